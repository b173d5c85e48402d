/*
 * Tests the message centre against seeded messages. Messages are looked up by msgId in the
 * server's "messages" rows, and the main-screen badge is identified by the drawable resource it
 * was created from. Each test opens the list from the main screen's message icon, opens a message,
 * then checks the server's read and processStatus fields and the badge after coming back. The push
 * test waits for the main screen's channel subscription before the server pushes anything.
 */
package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.start.StandinTestRunner;

/** The message centre from the message icon of a role's main screen: list, read, requests answered. */
@RunWith(StandinTestRunner.class)
public class MessageJobsTest extends ShellTestBase {

    private JSONObject message(int msgId) throws JSONException {
        // The rows are fetched again on every call, so repeated lookups see the server's latest
        // state; an unknown id fails the test instead of returning null.
        JSONArray messages = rows("messages");
        for (int i = 0; i < messages.length(); i++) {
            if (messages.getJSONObject(i).getInt("msgId") == msgId) {
                return messages.getJSONObject(i);
            }
        }
        throw new AssertionError("no message " + msgId);
    }

    private int badge() {
        // The shadow records which resource the drawable came from, which is how the with-news and
        // no-news selectors are told apart; the screen on top must contain iv_msg_flag.
        ImageView flag = phone.top().findViewById(R.id.iv_msg_flag);
        return Shadows.shadowOf(flag.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void readingEveryMessageClearsTheBadge() throws JSONException {
        loginAs("13800000001");
        open("iv_msg_flag", "ActivityMessageList");
        assertTrue(phone.screen(), phone.shows("新订单提醒"));
        assertTrue(phone.screen(), phone.shows("授权请求"));

        phone.click("新订单提醒");
        assertTrue(phone.screen(), phone.shows("附近有新的订单可以抢"));
        phone.click("知道了");
        assertEquals(1, message(8001).getInt("read"));
        // Reading a plain message marks it read but leaves processStatus at 0.
        assertEquals(0, message(8001).getInt("processStatus"));

        phone.click("授权请求");
        // Closing the authorisation dialog with rl_close marks the request read without answering
        // it, so processStatus stays 0.
        phone.click("rl_close");
        assertEquals(1, message(8101).getInt("read"));
        assertEquals(0, message(8101).getInt("processStatus"));

        phone.back();
        assertEquals("ActivityMain", screenName());
        assertEquals(R.drawable.message_no_news_selector, badge());
    }

    @Test
    public void anAuthorisationRequestIsAgreed() throws JSONException {
        loginAs("13800000001");
        open("iv_msg_flag", "ActivityMessageList");
        phone.click("授权请求");
        assertTrue(phone.screen(), phone.shows("陈多请求您授权快盆产品K0001,是否同意？"));
        phone.click("同意");
        toast("处理成功");
        // Agreeing stores processStatus 1011, while refusing in the push test stores 1012.
        assertEquals(1011, message(8101).getInt("processStatus"));
        // the list is reloaded: the handled request shows its content, not the dialog again
        phone.click("授权请求");
        assertTrue(phone.screen(), phone.shows("知道了"));
        phone.click("知道了");
        // the other message is still unread, so the badge stays
        phone.back();
        assertEquals(R.drawable.message_with_news_selector, badge());
    }

    @Test
    public void noMessages() {
        loginAs("13800000041");
        open("iv_msg_flag", "ActivityMessageList");
        assertTrue(phone.screen(), phone.shows("暂无数据"));
    }

    /** A pushed authorisation request shows its dialog on whatever screen is open; agreeing answers it. */
    @Test
    public void aPushedRequestIsAgreedFromItsDialog() throws JSONException {
        loginAs("13800000001");
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        // A push sent before the user's channel count reaches 1 would have no receiver.
        phone.waitUntil("the main screen subscribed no channel", () -> server.subscriptions(1001) == 1);
        // The returned count is expected to match the single subscription awaited above.
        assertEquals(1, server.push(1001, 17, "{\"msgId\":8101,\"content\":\"陈多请求您授权快盆产品K0001\"}"));
        phone.waitUntil("the push shows no dialog", () -> phone.shows("陈多请求您授权快盆产品K0001,是否同意？"));
        // 不同意 still answers the request, with its own status and the same success toast.
        phone.click("不同意");
        toast("处理成功");
        assertEquals(1012, message(8101).getInt("processStatus"));
    }
}
