package sjz.cn.bill.dman.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.start.Phone;
import standin.BusinessServer;

/** A fresh install logged in as one user (as StartAndLoginTest does), and what the stand-in holds. */
final class BoxesLogin {

    private BoxesLogin() {
    }

    /** Launches, agrees, logs in with the issued SMS code; the user's one role opens its main screen. */
    static Phone asUser(BusinessServer server, String phoneNumber) {
        PrefUtils.preferences = null;
        ActivityLogin.clearStaticNumber();
        Phone phone = new Phone();
        phone.launch();
        phone.scroll("view_pager");
        phone.click("同意");
        login(server, phone, phoneNumber);
        return phone;
    }

    /** On the login screen: the phone number, the SMS code the stand-in issued, 登录. */
    static void login(BusinessServer server, Phone phone, String phoneNumber) {
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        String code = server.issuedCode(phoneNumber);
        assertNotNull("the stand-in issued no code", code);
        phone.type("et_verify_code", code);
        phone.click("登录");
        assertEquals(phone.screen(), "ActivityMain", phone.top().getClass().getSimpleName());
    }

    /** The stand-in's row of this list whose key has this value, or null. */
    static JsonObject row(BusinessServer server, String list, String key, int value) {
        for (JsonElement e : JsonParser.parseString(server.rows(list)).getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            if (row.has(key) && row.get(key).getAsInt() == value) {
                return row;
            }
        }
        return null;
    }
}
