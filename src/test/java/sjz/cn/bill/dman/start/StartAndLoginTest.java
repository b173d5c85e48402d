/*
 * Drives the app from its launcher intent through the agreement, SMS-code login, role choice and a
 * restart with a saved session. Each test checks the screen, the fragment in content_layout and
 * the requests BusinessServer recorded. agree leaves the phone on ActivityLogin, and login then
 * reads the code back from the server through issuedCode, so no code is hard-coded. Tests that
 * restart close the phone and build a new one; only what LocalConfig saved carries across.
 */
package sjz.cn.bill.dman.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.model.UserInfo;
import standin.BusinessServer;

/**
 * The start, login and role choice, each started the way the program starts: the launcher intent
 * of the manifest, with the business-server stand-in answering.
 */
@RunWith(StandinTestRunner.class)
public class StartAndLoginTest extends PhoneTest {

    private String mainFragment() {
        // Tells the roles' main screens apart by the simple class name of the fragment in
        // content_layout, or null when no fragment is attached.
        Fragment fragment = phone.fragmentIn("content_layout");
        return fragment == null ? null : fragment.getClass().getSimpleName();
    }

    /** First start: the agreement (its buttons show once the page is read to the end), agreed, then the login screen. */
    private void agree() {
        phone.launch();
        assertEquals(phone.screen(), "ActivityAgreement", screenName());
        // The accept button stays hidden until the agreement page is scrolled, so it must not show
        // before the scroll.
        assertFalse(phone.shows("同意"));
        phone.scroll("view_pager");
        phone.click("同意");
        assertEquals(phone.screen(), "ActivityLogin", screenName());
    }

    /** Phone number, the SMS code the stand-in issued, login. */
    private void login(String phoneNumber) {
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        // issuedCode gives the code the server sent to this number; a null fails the test here
        // instead of typing an empty code.
        String code = server.issuedCode(phoneNumber);
        assertNotNull("the stand-in issued no code", code);
        phone.type("et_verify_code", code);
        phone.click("登录");
    }

    @Test
    public void firstStartShowsAgreementThenLogin() {
        agree();
        assertTrue(phone.shows("手机号登录"));
        assertEquals(1, server.received("query_app_info").size());
        // history lists every activity opened, in order, so this also proves no other screen came
        // up in between.
        assertEquals(List.of("InitializeActivity", "ActivityAgreement", "ActivityLogin"), phone.history());
    }

    @Test
    public void loginOpensTheMainScreenOfTheRoleAndSavesTheSession() {
        agree();
        login("13800000001");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals("FrameMain", mainFragment());
        assertTrue(phone.screen(), phone.shows("休息中"));
        assertFalse(server.received("query_bills_courier").isEmpty());

        UserInfo saved = LocalConfig.getUserInfo();
        assertEquals(1001, saved.userId);
        assertEquals("13800000001", saved.phoneNumber);
        assertFalse(saved.sessionId.isEmpty());
        // The sessionId saved on the phone must be the one the app sends afterwards, found here
        // inside the first query_bills_courier body.
        assertTrue(server.received("query_bills_courier").get(0).body.contains("\"sessionId\":\"" + saved.sessionId + "\""));
    }

    @Test
    public void secondStartWithTheSavedSessionSkipsLogin() {
        agree();
        login("13800000002");
        assertEquals("FramePostMain", mainFragment());
        // A closed phone and a new Phone act as a new process; only what LocalConfig persisted
        // survives.
        phone.close();

        phone = new Phone();
        phone.launch();
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals("FramePostMain", mainFragment());
        assertEquals(List.of("InitializeActivity", "ActivityMain"), phone.history());
        List<BusinessServer.Received> logins = server.received("user_login");
        // The last user_login recorded comes from this restart, and it must have gone to the
        // sjz_user_api api.
        assertEquals("sjz_user_api", logins.get(logins.size() - 1).api);
        assertTrue(phone.screen(), phone.shows("城南网点"));
    }

    @Test
    public void aSavedSessionTheServerNoLongerKnowsGoesToLogin() {
        agree();
        login("13800000001");
        assertEquals("FrameMain", mainFragment());
        phone.close();
        // reset wipes the server's sessions, so the session saved on the phone is no longer known
        // and the app must fall back to ActivityLogin.
        server.reset();

        phone = new Phone();
        phone.launch();
        assertEquals(phone.screen(), "ActivityLogin", screenName());
        assertEquals(List.of("InitializeActivity", "ActivityLogin"), phone.history());
    }

    @Test
    public void choosingAnotherRoleOpensThatRolesMainScreen() {
        agree();
        login("13800000009");
        // This account offers more than one role, so login stops at the role choice instead of
        // opening a main screen.
        assertEquals(phone.screen(), "ActivityChooseRole", screenName());
        phone.click("质检员");
        phone.click("确定");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals("FrameQualityInspectorMain", mainFragment());

        phone.click("rl_show_left_menu");
        phone.click("我的");
        phone.click("切换角色");
        assertEquals(phone.screen(), "ActivityChooseRole", screenName());
        phone.click("生产人员");
        phone.click("确定");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals("FragmentMainProducer", mainFragment());
        List<BusinessServer.Received> chosen = server.received("active_user_role");
        // The last active_user_role body is the switch just made, and it must carry newRoleId 18.
        assertTrue(chosen.get(chosen.size() - 1).body.contains("\"newRoleId\":18"));
        assertFalse(server.received("query_production_labor_work_history_admin").isEmpty());
    }

    @Test
    public void aWrongCodeShowsTheCodesError() {
        agree();
        phone.type("et_phone_number", "13800000004");
        phone.click("获取验证码");
        // Builds a code that always differs from the issued one: add one and wrap to four digits,
        // so 0042 becomes 0043 and 9999 becomes 0000.
        String wrong = String.format("%04d", (Integer.parseInt(server.issuedCode("13800000004")) + 1) % 10000);
        phone.type("et_verify_code", wrong);
        phone.click("登录");
        assertEquals("ActivityLogin", screenName());
        assertTrue(phone.screen(), phone.shows("请输入正确的验证码"));
        List<BusinessServer.Received> checks = server.received("check_verification_code");
        assertTrue(checks.get(checks.size() - 1).body.contains(wrong));
        // A rejected code must stop the flow before any user_login is sent.
        assertTrue(server.received("user_login").isEmpty());
    }
}
