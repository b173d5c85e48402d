package sjz.cn.bill.dman.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/**
 * Share and invite (E1), box products and their authorization (F1), IoT labels (F2), sign locks
 * (G1) and customs locks (G2) of shared/jobs/account.md, from the role's main screen.
 */
@RunWith(StandinTestRunner.class)
public class ShareProductsLocksTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        server.reset();
        PrefUtils.preferences = null;
        ActivityLogin.clearStaticNumber();
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void regionManagerSharesNothingButShowsTheQrCode() {
        WalletJobsTest.login(server, phone, "13800000006");
        phone.click("菜单");
        phone.click("推广共享合作");
        assertTrue(phone.screen(), phone.shows("分享到"));
        phone.click("微信");
        assertTrue(phone.screen().contains("toast: 请先安装微信应用"));
        phone.click("二维码");
        assertTrue(phone.screen(), phone.shows("关闭"));
        ImageView shown = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            ImageView v = d.findViewById(R.id.iv_qr_code);
            if (v != null) {
                shown = v;
            }
        }
        assertNotNull(shown);
        assertTrue(shown.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void courierOpensTheInvitePage() {
        WalletJobsTest.login(server, phone, "13800000001");
        phone.click("菜单");
        phone.click("推广奖励");
        assertEquals("ActivityWebview", screenName());
        WebView page = (WebView) find(phone.top().getWindow().getDecorView(), WebView.class);
        assertTrue(page.getUrl(), page.getUrl().contains("recommend_reward.html"));
    }

    static android.view.View find(android.view.View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
