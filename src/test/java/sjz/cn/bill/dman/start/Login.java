package sjz.cn.bill.dman.start;

import static org.junit.Assert.assertEquals;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.common.PrefUtils;
import standin.BusinessServer;

/** A fresh install logged in as one of the stand-in's users, on the main screen of the role chosen. */
public final class Login {

    private Login() {
    }

    /**
     * Resets the stand-in and the app's statics, launches, agrees, logs in with the SMS code the
     * stand-in issued and, where the role choice shows, picks roleName.
     */
    public static Phone as(BusinessServer server, String phoneNumber, String roleName) {
        server.reset();
        PrefUtils.preferences = null;
        ActivityLogin.clearStaticNumber();
        Phone phone = new Phone().launch();
        phone.scroll("view_pager");
        phone.click("同意");
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        phone.type("et_verify_code", server.issuedCode(phoneNumber));
        phone.click("登录");
        if (phone.top().getClass().getSimpleName().equals("ActivityChooseRole")) {
            org.junit.Assert.assertTrue(phone.screen(), phone.shows(roleName));
            phone.click(roleName);
            phone.click("确定");
        }
        assertEquals(phone.screen(), "ActivityMain", phone.top().getClass().getSimpleName());
        return phone;
    }
}
