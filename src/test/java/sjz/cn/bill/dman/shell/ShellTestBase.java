/*
 * Gives the job tests shared steps over the inherited phone and server. There are two login paths:
 * loginAs hands the whole start to Login.signIn, while login works on a login screen that is
 * already showing. The other helpers read screen state (the main fragment, toasts, the web page's
 * URL) and server data through Shell, turning JSON parse failures into AssertionError so that
 * tests need not declare them.
 */
package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import androidx.fragment.app.Fragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.PhoneTest;
import standin.Shell;

/**
 * Setup of the shell's job tests: a fresh install with the stand-in reset, then (loginAs) the
 * agreement, the login of a role's user and that role's main screen (Login.signIn).
 */
abstract class ShellTestBase extends PhoneTest {

    String mainFragment() {
        Fragment fragment = phone.fragmentIn("content_layout");
        // Returns the simple class name of the fragment in content_layout, or null when there is
        // none.
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }

    /** Starts the app, agrees, logs in with the SMS code the stand-in issued; lands on the role's main screen. */
    void loginAs(String phoneNumber) {
        loginAs(phoneNumber, null);
    }

    /** The same, choosing this role on the role screen (users that do not land on a role by themselves). */
    void loginAs(String phoneNumber, String role) {
        Login.signIn(server, phone, phoneNumber, role);
    }

    /** On the login screen: phone number, the SMS code, the role if asked; lands on the role's main screen. */
    void login(String phoneNumber, String role) {
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        // The code is read from the server's record, so it must be requested first; a null code
        // means the request never arrived.
        String code = server.issuedCode(phoneNumber);
        assertNotNull("the stand-in issued no code", code);
        phone.type("et_verify_code", code);
        phone.click("登录");
        if (role != null) {
            // The role screen is expected only when a role is given; without one the user must
            // land directly on the main screen.
            assertEquals(phone.screen(), "ActivityChooseRole", screenName());
            // the roles come from query_user_role, which the key handshake may send twice
            phone.waitUntil("the roles do not show", () -> phone.shows(role));
            phone.click(role);
            phone.click("确定");
        }
        assertEquals(phone.screen(), "ActivityMain", screenName());
    }

    /** Mine → 退出登录 → confirm: back on the login screen. */
    void logout() {
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        phone.click("退出登录");
        open("退出登录", "ActivityLogin");
    }

    /** Opens a screen and checks which one is on top. */
    void open(String textOrId, String screen) {
        phone.click(textOrId);
        // The screen dump serves as the failure message, so a wrong screen reports what was
        // actually showing.
        assertEquals(phone.screen(), screen, screenName());
    }

    /** A toast with this text showed since the screen was last read. */
    void toast(String text) {
        String screen = phone.screen();
        // Toasts appear in the screen dump with a "toast: " prefix, so only those shown since the
        // last read are found.
        org.junit.Assert.assertTrue(screen, screen.contains("toast: " + text));
    }

    /** The page the web screen on top loaded. */
    String loadedUrl() {
        android.view.ViewGroup frame = phone.top().findViewById(sjz.cn.bill.dman.R.id.fl_webView_center);
        // The WebView is the first child of fl_webView_center, and its shadow reports the last URL
        // loaded into it.
        return org.robolectric.Shadows.shadowOf((android.webkit.WebView) frame.getChildAt(0)).getLastLoadedUrl();
    }

    JSONObject user(String phoneNumber) {
        try {
            String text = Shell.user(server, phoneNumber);
            // Null text means the server has no user with this number, and null is passed on, as
            // the deregistration test expects.
            return text == null ? null : new JSONObject(text);
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    JSONArray rows(String name) {
        try {
            return new JSONArray(Shell.rows(server, name));
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }
}
