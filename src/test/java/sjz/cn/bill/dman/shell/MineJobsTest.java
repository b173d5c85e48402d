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
 * The rows of Mine: B2 feedback, B3 about, B4 account deregistration with its blockers, and the
 * web pages they open (A7).
 */
@RunWith(StandinTestRunner.class)
public class MineJobsTest extends ShellTestBase {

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
        assertTrue(phone.screen(), phone.shows("8/120"));
        phone.click("提交");
        // 提交成功 shows for 2 s, then the screen closes
        assertEquals(phone.screen(), "ActivityMine", screenName());
        JSONArray opinions = rows("opinions");
        assertEquals(1, opinions.length());
        assertEquals("希望增加夜间模式", opinions.getJSONObject(0).getString("content"));
        assertEquals(1001, opinions.getJSONObject(0).getInt("_userId"));
    }

    @Test
    public void emptyFeedbackIsNotSent() {
        openMine("13800000002");
        open("意见反馈", "ActivityFeedback");
        phone.click("提交");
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

    /** B4: a courier with nothing in the way deregisters; the stand-in forgets him and the login screen shows. */
    @Test
    public void deregistration() {
        openMine("13800000011");
        open("安全中心", "ActivitySecurity");
        phone.click("注销账号");
        assertTrue(phone.screen(), phone.shows("注销后，平台将清除用户信息，确认注销？"));
        phone.click("确定");
        assertEquals(phone.screen(), "ActivityLogin", screenName());
        assertNull(user("13800000011"));
    }

    /** B4: a pending bill and a second role block it; the dialog lists both, and the user stays. */
    @Test
    public void deregistrationRefusedForWhatIsLeft() {
        loginAs("13800000009", "配送员");
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        open("安全中心", "ActivitySecurity");
        phone.click("注销账号");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("账号注销失败，原因如下："));
        assertTrue(phone.screen(), phone.shows("有订单未处理：9004"));
        assertTrue(phone.screen(), phone.shows("有其他身份未注销：质检员"));
        assertEquals("ActivitySecurity", screenName());
        assertNotNull(user("13800000009"));
        assertEquals(3, user("13800000009").optJSONArray("roles").length());
    }

    /** B5: a courier's outlets are the points he applied for; a row opens its review progress. */
    @Test
    public void myOutlets() {
        openMine("13800000001");
        open("我的网点", "ActivityPointList");
        assertTrue(phone.screen(), phone.shows("建设大街便民点"));
        assertTrue(phone.screen(), phone.shows("审核中"));
        assertTrue(phone.screen(), !phone.shows("裕华便民点"));
        open("建设大街便民点", "ActivityApplyPointResult");
        assertTrue(phone.screen(), phone.shows("正在审核"));
        assertTrue(server.received("query_nodalpoint_detail").get(0).body.contains("\"nodalpointId\":611"));
    }
}
