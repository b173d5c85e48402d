/*
 * Brings a Phone from first launch to a role's ActivityMain through the app's real login screens.
 * as resets the BusinessServer and takes a new Phone. signIn launches the app and accepts the
 * agreement, and switchUser logs out from a main screen. All three end in logIn, which types the
 * number, reads the SMS code the server issued, and picks the role when the role screen appears.
 * Every path asserts that ActivityMain is on top at the end.
 */
package sjz.cn.bill.dman.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import sjz.cn.bill.dman.FrameMain;
import standin.BusinessServer;

/** A fresh install logged in as one of the stand-in's users, on the main screen of the role chosen. */
public final class Login {

    /**
     * No instances: the class only holds static helpers.
     */
    private Login() {
    }

    /** Resets the stand-in, then signs in on a new phone. */
    public static Phone as(BusinessServer server, String phoneNumber, String roleName) {
        server.reset();
        return signIn(server, new Phone(), phoneNumber, roleName);
    }

    /**
     * Launches this new phone (the courier's main screen checks again for unfinished bills on its
     * first open), agrees, logs in with the SMS code the stand-in issued and, where the role choice
     * shows, picks roleName (null: the user has one role).
     */
    public static Phone signIn(BusinessServer server, Phone phone, String phoneNumber, String roleName) {
        // The flag is static, so it is reset before launch; otherwise it would carry over from an
        // earlier test.
        FrameMain.resetFirstOpenSuccess();
        phone.launch();
        // The view_pager is scrolled down first, then 同意 is clicked.
        phone.scroll("view_pager");
        phone.click("同意");
        return logIn(server, phone, phoneNumber, roleName);
    }

    /** From a role's main screen: Mine → 退出登录 (confirmed), then logs in on the login screen as this user. */
    public static Phone switchUser(BusinessServer server, Phone phone, String phoneNumber, String roleName) {
        // When 我的 is not visible yet, the side menu is opened to reach it.
        if (!phone.shows("我的")) {
            phone.click("rl_show_left_menu");
        }
        phone.click("我的");
        phone.click("退出登录");
        // Clicked a second time: the first click brings up a confirmation whose button has the
        // same text.
        phone.click("退出登录");
        // The agreement box on the login screen is ticked again before logging in.
        phone.click("iv_agreement");
        return logIn(server, phone, phoneNumber, roleName);
    }

    /** On the login screen: the phone number, the SMS code the stand-in issued, 登录, and the role where asked. */
    public static Phone logIn(BusinessServer server, Phone phone, String phoneNumber, String roleName) {
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        // The code can only be read after 获取验证码 has sent its request, so these steps must stay in
        // this order.
        String code = server.issuedCode(phoneNumber);
        assertNotNull("the stand-in issued no code", code);
        phone.type("et_verify_code", code);
        phone.click("登录");
        if (phone.top().getClass().getSimpleName().equals("ActivityChooseRole")) {
            // the roles come from query_user_role, which the key handshake may send twice
            phone.waitUntil("the roles do not show", () -> phone.shows(roleName));
            phone.click(roleName);
            phone.click("确定");
        }
        // Fails with the screen's texts attached when a role or login leaves the app somewhere
        // other than ActivityMain.
        assertEquals(phone.screen(), "ActivityMain", phone.top().getClass().getSimpleName());
        return phone;
    }
}
