/*
 * Signs in as different users and goes from the menu into sharing, the invite web page and the
 * list of box products. Tests check screens, toasts, dialogs and the rows BusinessServer holds
 * afterwards. Label rows for the courier are read through WalletJobsTest.rows. The two find
 * helpers search the view tree depth first, either for a TextView with exact text or for the first
 * view of a class.
 */
package sjz.cn.bill.dman.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.PhoneTest;
import sjz.cn.bill.dman.start.StandinTestRunner;

/**
 * Share and invite, box products and their authorization, IoT labels, sign locks and customs
 * locks, from the role's main screen.
 */
@RunWith(StandinTestRunner.class)
public class ShareProductsLocksTest extends PhoneTest {

    @Test
    public void regionManagerSharesNothingButShowsTheQrCode() {
        Login.signIn(server, phone, "13800000006", null);
        phone.click("菜单");
        phone.click("推广共享合作");
        assertTrue(phone.screen(), phone.shows("分享到"));
        phone.click("微信");
        // This share option ends in a toast instead of leaving the screen; the next click opens
        // the QR code dialog.
        assertTrue(phone.screen().contains("toast: 请先安装微信应用"));
        phone.click("二维码");
        assertTrue(phone.screen(), phone.shows("关闭"));
        ImageView shown = null;
        // Every dialog shown so far is searched, and the last one holding iv_qr_code wins, so
        // earlier dialogs without it do not matter. The code must have been drawn as a
        // BitmapDrawable.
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
        Login.signIn(server, phone, "13800000001", null);
        phone.click("菜单");
        phone.click("推广奖励");
        assertEquals("ActivityWebview", screenName());
        // The WebView is found by walking the window's decor view, so no id is needed.
        WebView page = (WebView) find(phone.top().getWindow().getDecorView(), WebView.class);
        assertTrue(page.getUrl(), page.getUrl().contains("recommend_reward.html"));
    }

    private JsonObject label(int labelId) {
        // Returns the courier's myLabels row with this labelId, or null when there is none;
        // callers then fail on the null when they read a field.
        for (JsonElement e : WalletJobsTest.rows(server, "myLabels", WalletJobsTest.COURIER)) {
            if (e.getAsJsonObject().get("labelId").getAsInt() == labelId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private void openProducts() {
        Login.signIn(server, phone, "13800000001", null);
        phone.click("菜单");
        phone.click("快盆产品");
        assertEquals("ActivityAuthorizationList", screenName());
        assertTrue(phone.screen(), phone.shows("K0101"));
        assertFalse(phone.shows("退出"));
    }

    /**
     * Shared path for authorizing box K0101. It opens the product list, enters the permission mode
     * through iv_right, selects K0101 and opens ActivityAuthOperation. It then picks the
     * named-user mode and enters a phone number in et_remarks. It stops before the final 确认, so
     * callers can check the server's answer first.
     */
    private void authorizeK0101ToAPhone(String phoneNumber) {
        openProducts();
        phone.click("iv_right");
        phone.click("设置权限");
        phone.click("K0101");
        phone.click("设置权限");
        phone.click("去设置");
        assertEquals("ActivityAuthOperation", screenName());
        phone.click("指定授权人");
        phone.click("btn_add");
        phone.type("et_remarks", phoneNumber);
        phone.click("btn_operation_right");
    }

    @Test
    public void aBoxIsAuthorizedToANamedPointUser() {
        authorizeK0101ToAPhone("13800000002");
        // The number may show masked or in full, so either form passes.
        assertTrue(phone.screen(), phone.shows("138****0002") || phone.shows("13800000002"));
        phone.click("确认");
        assertTrue(phone.screen().contains("toast: 设置成功"));
        assertEquals("ActivityAuthorizationList", screenName());
        JsonObject box = label(3001);
        // K0101 is label 3001, which now has authMode 2 with user 1002 first in authedUsers. Label
        // 3002 keeps authMode 1, so only the selected box changed.
        assertEquals(2, box.get("authMode").getAsInt());
        assertEquals(1002, box.getAsJsonArray("authedUsers").get(0).getAsJsonObject().get("userId").getAsInt());
        assertEquals(1, label(3002).get("authMode").getAsInt());
    }

    @Test
    public void aBoxReceivedElsewhereIsCountedAndAuthorized() {
        openProducts();
        phone.click("筛选");
        // The filter must count five products in all and one in the 包 group, the box received
        // elsewhere included.
        assertTrue(phone.screen(), phone.shows("全部(5)"));
        assertTrue(phone.shows("包(1)"));
        phone.click("确定");
        phone.click("iv_right");
        phone.click("设置权限");
        phone.type("et_filter", "5103");
        // Time passes after typing so the filter has applied before the box is clicked.
        phone.waitSeconds(1);
        phone.click("000000005103");
        phone.click("设置权限");
        phone.click("去设置");
        phone.click("需要授权");
        phone.click("确认");
        assertTrue(phone.screen().contains("toast: 设置成功"));
        JsonObject box = null;
        // This box is read from the labels table rather than myLabels, keeping the last row with
        // labelId 5103; if there is no such row, box stays null and the test fails on get.
        for (JsonElement e : WalletJobsTest.rows(server, "labels", WalletJobsTest.COURIER)) {
            if (e.getAsJsonObject().get("labelId").getAsInt() == 5103) {
                box = e.getAsJsonObject();
            }
        }
        assertEquals(1, box.get("authMode").getAsInt());
    }

    @Test
    public void onlyPointUsersMayBeAuthorized() {
        authorizeK0101ToAPhone("13800000005");
        // A number whose user belongs to no point is refused with a toast. The screen stays on
        // ActivityAuthOperation and set_label_auth is never sent.
        assertTrue(phone.screen().contains("toast: 用户不属于任何网点"));
        phone.click("确认");
        assertEquals("ActivityAuthOperation", screenName());
        assertTrue(server.received("set_label_auth").isEmpty());
    }

    @Test
    public void anIotLabelIsNamedFromItsDetail() {
        openProducts();
        phone.type("et_filter", "W02");
        phone.waitSeconds(1);
        phone.click("W0201");
        assertEquals("ActivityIotDetail", screenName());
        // The button is found by its text: disabled with nothing typed, still disabled with only a
        // name, and clicked once the remark is typed too.
        assertFalse(phone.screen(), ((android.widget.TextView) find(phone.top().getWindow().getDecorView(), "确定")).isEnabled());
        phone.type("et_name", "冷链温度计");
        assertFalse(phone.screen(), ((android.widget.TextView) find(phone.top().getWindow().getDecorView(), "确定")).isEnabled());
        phone.type("et_remarks", "三号车");
        phone.click("确定");
        assertTrue(phone.screen().contains("toast: 更新成功"));
        assertTrue(phone.shows("编辑"));
        JsonObject iot = label(3101);
        assertEquals("冷链温度计", iot.get("name").getAsString());
        assertEquals("三号车", iot.get("description").getAsString());
    }

    /**
     * Depth-first search from view, checking a view before its children and the children in index
     * order. Returns the first TextView, Button and other subclasses included, whose text equals
     * text exactly, or null when none matches.
     */
    static android.view.View find(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(String.valueOf(((android.widget.TextView) view).getText()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.view.View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same depth-first order as the text search, returning the first view that is an instance of
     * type, the root included, or null when there is none.
     */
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
