package sjz.cn.bill.dman.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.start.StandinTestRunner;

/**
 * Each role's drawer (menu rows open their screens; header, rank and share rows), and Mine and
 * logout.
 */
@RunWith(StandinTestRunner.class)
public class DrawerJobsTest extends ShellTestBase {

    /** Opens the drawer, then taps each row in turn and comes back to the drawer (it stays open). */
    private void rowsOpen(String... rowAndScreen) {
        phone.click("rl_show_left_menu");
        for (int i = 0; i < rowAndScreen.length; i += 2) {
            open(rowAndScreen[i], rowAndScreen[i + 1]);
            if (phone.shows("返回")) {
                phone.click("返回");
            } else {
                phone.back();
            }
            assertEquals(phone.screen(), "ActivityMain", screenName());
        }
    }

    @Test
    public void courierDrawer() {
        loginAs("13800000001");
        rowsOpen("我的订单", "ActivityFinishBills", "快盆产品", "ActivityAuthorizationList",
                "快盆回收", "ActivityRecoverBox", "我的钱包", "ActivityMyWallet", "我的", "ActivityMine");
        // header: real-name badge; rank row: the stand-in's level for the user's score, then its history
        assertTrue(phone.screen(), phone.shows("已实名"));
        open("白银", "ActivityRank");
        assertTrue(phone.screen(), phone.shows("完成配送"));
        assertTrue(phone.screen(), phone.shows("+10分"));
        // the entry's bill is a type-1 (direct) bill, so its detail is the plain one
        open("完成配送", "ActivityBillDetail");
        phone.back();
        phone.back();
        open("推广奖励", "ActivityWebview");
        assertTrue(loadedUrl(), loadedUrl().contains("/web/dman/recommend_reward.html"));
        phone.back();
        open("iv_header", "ActivityPersonalCenter");
        assertTrue(phone.screen(), phone.shows("李明"));
    }

    @Test
    public void pointDrawer() {
        loginAs("13800000002");
        rowsOpen("确认快盆", "ActivityConfirmBoxList", "快递订单", "ActivityPointEBillList", "网点收益", "ActivityMyBalanceDealDetail",
                "快盆产品", "ActivityAuthorizationList", "我的钱包", "ActivityMyBalance", "我的", "ActivityMine");
        assertTrue(phone.screen(), phone.shows("城南网点"));
        assertTrue(phone.screen(), phone.shows("网点人员/管理员"));
        open("iv_header", "ActivityPersonalCenter");
    }

    @Test
    public void zeroLevelPointDrawer() {
        loginAs("13800000003", "发货点");
        rowsOpen("我的订单", "ActivityBillListZero", "快盆产品", "ActivityAuthorizationList",
                "我的钱包", "ActivityMyWallet", "我的", "ActivityMine");
        open("iv_header", "ActivityPersonalCenter");
    }

    @Test
    public void inspectorDrawer() {
        loginAs("13800000004");
        rowsOpen("检验列表", "ActivityLabelCheckList", "批次列表", "ActivityBatchList", "质检仓库", "ActivityDepositoryList",
                "快盆关联", "ActivityRelativeList", "GPS列表", "ActivityGpsList", "我的", "ActivityMine");
        // the header opens nothing for an inspector
        phone.click("iv_header");
        assertEquals("ActivityMain", screenName());
    }

    @Test
    public void producerDrawer() {
        loginAs("13800000005");
        rowsOpen("生产统计", "ActivityProducerStatistics", "我的", "ActivityMine");
        assertTrue(phone.screen(), phone.shows("一号工厂"));
        assertTrue(phone.screen(), phone.shows("生产人员/普通员工"));
    }

    @Test
    public void regionManagerDrawer() {
        loginAs("13800000006");
        rowsOpen("快盆管理", "ActivityRMBoxMain", "收益信息", "ActivityRMProfits", "我的", "ActivityMine");
        // the share row offers the share platforms (the share service stand-in shares nothing)
        phone.click("推广共享合作");
        assertTrue(phone.screen(), phone.shows("分享到"));
        phone.click("取消");
        open("iv_header", "ActivityMyQrCode");
    }

    @Test
    public void supplierDrawer() {
        loginAs("13800000007");
        rowsOpen("订单", "ActivityShopBillList", "钱包", "ActivityMyWallet", "商品", "ActivityGoodsList",
                "活动", "ActivityShopActivity", "我的", "ActivityMine");
        open("iv_header", "ActivityPersonalCenter");
    }

    @Test
    public void operatorDrawer() {
        loginAs("13800000008");
        rowsOpen("快盆订单", "ActivityOperatorBoxbillList", "查找快盆", "ActivityOperatorLookBox", "我的", "ActivityMine");
        open("iv_header", "ActivityMyQrCode");
    }

    private static String pushAlias() {
        return org.robolectric.util.ReflectionHelpers.getStaticField(cn.jpush.android.api.JPushInterface.class, "sAlias");
    }

    /** Mine → 退出登录 → confirm: the login screen, and the saved session is gone; so is the push alias. */
    @Test
    public void logoutFromMine() {
        loginAs("13800000001");
        assertEquals("standin_1001", pushAlias());
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        phone.click("退出登录");
        assertTrue(phone.screen(), phone.shows("确定退出登录？"));
        open("退出登录", "ActivityLogin");
        assertEquals("", LocalConfig.getUserInfo().sessionId);
        assertEquals("", pushAlias());

        // the next start asks for a login again
        phone.close();
        phone = new sjz.cn.bill.dman.start.Phone();
        phone.launch();
        assertEquals(phone.screen(), "ActivityLogin", screenName());
    }

    /** Cancelling the logout dialog keeps the user on Mine, logged in. */
    @Test
    public void logoutCancelled() {
        loginAs("13800000001");
        phone.click("rl_show_left_menu");
        open("我的", "ActivityMine");
        phone.click("退出登录");
        phone.click("取消");
        assertEquals("ActivityMine", screenName());
        assertEquals(1001, LocalConfig.getUserInfo().userId);
    }
}
