/*
 * Covers the rows of the Mine screen reached from the drawer. Each test logs in, acts on a row,
 * then checks the resulting screen and the server's data: the stored opinions, the user record
 * deleted or its roles reduced, or the page the web screen loaded. The deregistration tests differ
 * by seeded user: one with nothing in the way, one with a pending bill and extra roles, one who
 * agreed to a pushed share, and one leaving a role other than courier.
 */
package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.StandinTestRunner;

/**
 * The rows of Mine: feedback, about, account deregistration with its blockers, and the web pages
 * they open.
 */
@RunWith(StandinTestRunner.class)
public class MineJobsTest extends ShellTestBase {

    /**
     * Only for users that land on a role without choosing one; tests that must pick a role use
     * loginAs with a role and open Mine themselves.
     */
    private void openMine(String phoneNumber) {
        loginAs(phoneNumber);
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
    }

    @Test
    public void feedbackIsSubmitted() throws JSONException {
        openMine("13800000001");
        open("意见反馈", "ActivityFeedback");
        phone.type("et_remark", "希望增加夜间模式");
        // The counter shows typed characters against a 120 limit, so the eight-character remark
        // reads 8/120.
        assertTrue(phone.screen(), phone.shows("8/120"));
        phone.click("提交");
        // 提交成功 shows for 2 s, then the screen closes
        assertEquals(phone.screen(), "ActivityMine", screenName());
        JSONArray opinions = rows("opinions");
        assertEquals(1, opinions.length());
        assertEquals("希望增加夜间模式", opinions.getJSONObject(0).getString("content"));
        // The server records the submitter under _userId, which is 1001 for this courier.
        assertEquals(1001, opinions.getJSONObject(0).getInt("_userId"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        openMine("13800000002");
        open("意见反馈", "ActivityFeedback");
        phone.click("提交");
        // With an empty remark the screen stays open and no submit_user_opinion request is sent.
        assertEquals("ActivityFeedback", screenName());
        assertTrue(server.received("submit_user_opinion").isEmpty());
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreements() {
        openMine("13800000006");
        open("关于我们", "ActivityAboutus");
        assertTrue(phone.screen(), phone.shows("1.0"));
        open("服务协议", "ActivityWebview");
        assertTrue(loadedUrl(), loadedUrl().endsWith("/web/dman/sign_rules.html"));
    }

    @Test
    public void customerServicePage() {
        openMine("13800000001");
        open("我的客服", "ActivityWebview");
        assertTrue(loadedUrl(), loadedUrl().endsWith("/web/dman/customer_service.html"));
    }

    /** A courier with nothing in the way deregisters; the stand-in forgets him and the login screen shows. */
    @Test
    public void deregistration() {
        openMine("13800000041");
        open("安全中心", "ActivitySecurity");
        phone.click("注销账号");
        assertTrue(phone.screen(), phone.shows("注销后，平台将清除用户信息，确认注销？"));
        // Confirming deletes the user on the server, so user() returns null, and the app falls
        // back to the login screen.
        phone.click("确定");
        assertEquals(phone.screen(), "ActivityLogin", screenName());
        assertNull(user("13800000041"));
    }

    /** A pending bill and a second role block it; the dialog lists both, and the user stays. */
    @Test
    public void deregistrationRefusedForWhatIsLeft() {
        // This user has several roles, so the courier role is picked explicitly.
        loginAs("13800000009", "配送员");
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        open("安全中心", "ActivitySecurity");
        phone.click("注销账号");
        phone.click("确定");
        // The failure dialog lists each blocker: the pending bill's id and the name of the role
        // still held.
        assertTrue(phone.screen(), phone.shows("账号注销失败，原因如下："));
        assertTrue(phone.screen(), phone.shows("有订单未处理：9004"));
        assertTrue(phone.screen(), phone.shows("有其他身份未注销：质检员"));
        assertEquals("ActivitySecurity", screenName());
        assertNotNull(user("13800000009"));
        // A refused deregistration removes nothing, so all three roles remain.
        assertEquals(3, user("13800000009").optJSONArray("roles").length());
    }

    /** A sign-lock share he agreed to (the owner's answer to a share request) blocks it too. */
    @Test
    public void deregistrationRefusedForAnAgreedShare() {
        loginAs("13800000001");
        // The share request is pushed only after the subscription exists; otherwise no dialog
        // could appear.
        phone.waitUntil("the main screen subscribed no channel", () -> server.subscriptions(1001) == 1);
        server.push(1001, 15, "{\"code\":\"40000000000000004101\",\"zipCode\":\"Q4101\",\"authedUserId\":1009,"
                + "\"userName\":\"陈多\",\"userPhoneNumber\":\"13800000009\",\"authStatus\":0}");
        // The dialog masks the requester's phone number to its first three and last four digits,
        // so 13800000009 shows as 138****0009.
        phone.waitUntil("the push shows no dialog", () -> phone.shows("快盆用户陈多 138****0009申请签收锁 Q4101的共享,是否同意？"));
        // Agreeing creates the share that later blocks deregistration; it is listed under the code
        // from the push.
        phone.click("同意");
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        open("安全中心", "ActivitySecurity");
        phone.click("注销账号");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("有共享合作未结束：40000000000000004101"));
        assertNotNull(user("13800000001"));
    }

    /** Another role than the courier's is deregistered alone, and the user goes on as a courier. */
    @Test
    public void deregisteringAnotherRoleGoesBackToTheCourier() throws JSONException {
        // Logging in under the inspector role makes that role alone the one deregistered.
        loginAs("13800000009", "质检员");
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        open("安全中心", "ActivitySecurity");
        phone.click("注销账号");
        phone.click("确定");
        // Once the role is gone, the app switches to the courier role and shows its FrameMain
        // fragment.
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals("FrameMain", mainFragment());
        JSONArray roles = user("13800000009").getJSONArray("roles");
        assertEquals(2, roles.length());
        assertEquals("配送员", roles.getJSONObject(0).getString("roleName"));
        // Two of the three roles remain, and the courier role is now first and selected.
        assertEquals(1, roles.getJSONObject(0).getInt("selected"));
        assertEquals("生产人员", roles.getJSONObject(1).getString("roleName"));
    }
}
