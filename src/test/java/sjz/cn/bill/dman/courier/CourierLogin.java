package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.start.Phone;
import standin.BusinessServer;

/**
 * What the courier tests share: a fresh install logged in as a user (StartAndLoginTest's steps),
 * and asking the stand-in, as the logged-in user, what it now holds.
 */
final class CourierLogin {

    private CourierLogin() {
    }

    /** Resets the stand-in and the app's statics, launches, agrees and logs in; the role's main screen shows. */
    static Phone login(BusinessServer server, String phoneNumber) {
        server.reset();
        PrefUtils.preferences = null;
        ActivityLogin.clearStaticNumber();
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

    /** Posts one request to the stand-in in the session of the logged-in user and returns its answer. */
    static JsonObject ask(BusinessServer server, String json) {
        UserInfo user = LocalConfig.getUserInfo();
        JsonObject body = JsonParser.parseString(json).getAsJsonObject();
        body.addProperty("userId", user.userId);
        body.addProperty("sessionId", user.sessionId);
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.address() + "/sjz_business_api/").openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                in.transferTo(bytes);
            }
            return JsonParser.parseString(bytes.toString(StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The bill as the stand-in now holds it for the logged-in courier. */
    static JsonObject bill(BusinessServer server, int courierBillId) {
        return ask(server, "{\"interface\":\"query_bill_detail_courier\",\"courierBillId\":" + courierBillId + "}");
    }
}
