/*
 * Walks a courier through the web pages under the personal center: the training page, then the
 * exam page, the invite page's share sheet, and the confirm-record list. Each test reaches the
 * page by clicking through the menus. The page scripts never run, so each test calls the prompt or
 * the bridge method through phone.page. It then checks both the server's stored user or rows and
 * what the next screen shows. loginAs, open, user, rows and loadedUrl come from ShellTestBase.
 */
package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.start.StandinTestRunner;

/**
 * The training and exam pages. Robolectric runs no page script, so the test calls what the
 * page's script calls (Phone.page): prompt({type}) reaches the screen's WebChromeClient.onJsPrompt.
 */
@RunWith(StandinTestRunner.class)
public class WebPageJobsTest extends ShellTestBase {

    @Test
    public void trainingThenExamArePassed() throws JSONException {
        loginAs("13800000041");
        phone.click("rl_show_left_menu");
        open("iv_header", "ActivityPersonalCenter");
        open("培训学习", "ActivityWebview");
        // The same 培训学习 entry is expected to load the training page first and, after
        // trainingStatus has become 1, the exam page.
        assertTrue(loadedUrl(), loadedUrl().endsWith("/web/dman/online_training1.html"));
        phone.page("prompt", "{\"type\":0}");
        // Checked on both sides: the server's record of the user and the app's cached LocalConfig
        // user must both hold the new status.
        assertEquals(1, user("13800000041").getInt("trainingStatus"));
        assertEquals(1, LocalConfig.getUserInfo().trainingStatus);

        // 返回 must lead back to ActivityPersonalCenter, so that the same entry can be opened again
        // for the exam.
        phone.click("返回");
        assertEquals(phone.screen(), "ActivityPersonalCenter", screenName());
        open("培训学习", "ActivityWebview");
        assertTrue(loadedUrl(), loadedUrl().endsWith("/web/dman/examination_1.html"));
        phone.page("prompt", "{\"type\":1}");
        // the exam page closes itself once the result is kept
        assertEquals(phone.screen(), "ActivityPersonalCenter", screenName());
        assertEquals(1, user("13800000041").getInt("examStatus"));
        assertTrue(phone.screen(), phone.shows("再学习一遍"));
    }

    /** The invite page's script asks to invite friends: the share platforms show. */
    @Test
    public void invitePageSharesTheRegisterLink() {
        loginAs("13800000001");
        phone.click("rl_show_left_menu");
        open("推广奖励", "ActivityWebview");
        // An empty text calls the no-argument bridge method of that name.
        phone.page("inviteFriends", "");
        assertTrue(phone.screen(), phone.shows("分享到"));
    }

    /** The page's script asks for the confirm records: a courier sees the rent-box bills to take, and takes one. */
    @Test
    public void confirmRecordsLetACourierTakeARentBill() throws JSONException {
        loginAs("13800000001");
        phone.click("rl_show_left_menu");
        open("推广奖励", "ActivityWebview");
        // The bridge method opens a native list screen rather than another web page.
        phone.page("queryConfirmRecord", "");
        assertEquals(phone.screen(), "ActivityConfirmBoxList", screenName());
        assertTrue(phone.screen(), phone.shows("待抢单"));
        assertTrue(phone.screen(), phone.shows("待确认"));
        phone.click("抢单");
        open("确认", "ActivityPostConfirmBill");
        // The first rent bill, read back from the server's rows, now records the courier who took
        // it.
        assertEquals(1001, rows("rentBills").getJSONObject(0).getInt("confirmedUserId"));
    }
}
