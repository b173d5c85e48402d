package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.FrameMain;
import sjz.cn.bill.dman.common.HttpUtil;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.start.Phone;
import standin.BusinessServer;

/**
 * What the courier tests share: a fresh install logged in as a user (StartAndLoginTest's steps),
 * and asking the stand-in, as the logged-in user and through the app's client, what it now holds.
 */
final class CourierLogin {

    private CourierLogin() {
    }

    /** Resets the stand-in and the app's statics, launches, agrees and logs in; the role's main screen shows. */
    static Phone login(BusinessServer server, String phoneNumber) {
        server.reset();
        PrefUtils.preferences = null;
        ActivityLogin.clearStaticNumber();
        FrameMain.resetFirstOpenSuccess();
        Phone phone = new Phone();
        phone.launch();
        phone.scroll("view_pager");
        phone.click("同意");
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        String code = server.issuedCode(phoneNumber);
        assertNotNull("the stand-in issued no code", code);
        phone.type("et_verify_code", code);
        phone.click("登录");
        assertEquals(phone.screen(), "ActivityMain", phone.top().getClass().getSimpleName());
        return phone;
    }

    /** Posts one request through the app's own client, in the session of the logged-in user, and returns the answer. */
    static JsonObject ask(String json) {
        String answer = HttpUtil.httpPost(json, false);
        if (answer != null && answer.contains("\"returnCode\":555")) {
            answer = HttpUtil.httpPost(json, false);
        }
        return JsonParser.parseString(answer).getAsJsonObject();
    }

    /** The bill as the stand-in now holds it for the logged-in courier. */
    static JsonObject bill(int courierBillId) {
        return ask("{\"interface\":\"query_bill_detail_courier\",\"courierBillId\":" + courierBillId + "}");
    }
}
