package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.start.StandinTestRunner;

/**
 * A7: the training and exam pages. Robolectric runs no page script, so the test calls what the
 * page's script calls: prompt({type}) reaches the screen's WebChromeClient.onJsPrompt.
 */
@RunWith(StandinTestRunner.class)
public class WebPageJobsTest extends ShellTestBase {

    /** What the page's script does when the course or the exam is passed: prompt('{"type":N}'). */
    private void pagePrompts(int type) {
        ViewGroup frame = phone.top().findViewById(R.id.fl_webView_center);
        WebView web = (WebView) frame.getChildAt(0);
        Class<?> receiver = JsResult.class.getDeclaredClasses()[0];
        Object done = Proxy.newProxyInstance(receiver.getClassLoader(), new Class<?>[]{receiver}, (p, m, a) -> null);
        JsPromptResult result = ReflectionHelpers.callConstructor(JsPromptResult.class,
                ReflectionHelpers.ClassParameter.from(receiver, done));
        Shadows.shadowOf(web).getWebChromeClient().onJsPrompt(web, loadedUrl(), "{\"type\":" + type + "}", "", result);
        phone.settle();
    }

    @Test
    public void trainingThenExamArePassed() throws JSONException {
        loginAs("13800000041");
        phone.click("rl_show_left_menu");
        open("iv_header", "ActivityPersonalCenter");
        open("培训学习", "ActivityWebview");
        assertTrue(loadedUrl(), loadedUrl().endsWith("/web/dman/online_training1.html"));
        pagePrompts(0);
        assertEquals(1, user("13800000041").getInt("trainingStatus"));
        assertEquals(1, LocalConfig.getUserInfo().trainingStatus);

        phone.click("返回");
        assertEquals(phone.screen(), "ActivityPersonalCenter", screenName());
        open("培训学习", "ActivityWebview");
        assertTrue(loadedUrl(), loadedUrl().endsWith("/web/dman/examination_1.html"));
        pagePrompts(1);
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
        ((sjz.cn.bill.dman.ActivityWebview) phone.top()).inviteFriends();
        phone.settle();
        assertTrue(phone.screen(), phone.shows("分享到"));
    }
}
