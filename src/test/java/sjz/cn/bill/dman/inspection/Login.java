package sjz.cn.bill.dman.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.start.Phone;
import standin.BusinessServer;

/** A fresh install started, agreed and logged in as a user of one role, on that role's main screen. */
final class Login {

    private Login() {
    }

    static Phone as(BusinessServer server, String phoneNumber) {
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
}
