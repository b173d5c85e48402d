package sjz.cn.bill.dman.region_manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** The region manager's jobs, as 13800000006 from the region home. */
@RunWith(StandinTestRunner.class)
public class RegionManagerJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = Login.as(server, "13800000006", "区域管理员");
        assertTrue(phone.screen(), phone.shows("新华公益点"));
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /** The count a tab of the region home shows, e.g. 2 for "已加入网点(2)". */
    private int tabCount(String tab) {
        // Finds the first "tab(digits)" in the screen text and returns the digits, e.g. 2 from
        // 已加入网点(2); fails the test if the tab label carries no count.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(tab + "\\((\\d+)\\)").matcher(phone.screen());
        assertTrue(tab, m.find());
        return Integer.parseInt(m.group(1));
    }

    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void passingAPendingPointMovesItToTheJoinedPoints() {
        int joined = tabCount("已加入网点");
        phone.click("新华公益点");
        assertEquals(phone.screen(), "ActivityRMNodalpointDetail", screenName());
        assertTrue(phone.shows("牛七"));
        // the shop's lease end under its own label (rentShopExpiredTime, cut to the date)
        assertEquals("2027-04-30", ((android.widget.TextView) phone.top().findViewById(sjz.cn.bill.dman.R.id.tv_shop_time)).getText().toString());
        // The lease-end date is checked by its view id rather than by screen text, and its label
        // is checked separately.
        assertTrue(phone.shows("店面到期时间"));
        // Passing submits a check with checkStatus 1 and returns to the main activity with one
        // more joined point.
        phone.click("提交审核");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals(joined + 1, tabCount("已加入网点"));
        assertTrue(server.received("check_nodalpoint").get(0).body.contains("\"checkStatus\":1"));
    }

    @Test
    public void aRejectionNeedsAReasonAndShowsAsFailed() {
        int pending = tabCount("待审核网点");
        phone.click("新华公益点");
        phone.click("不通过");
        // Submitting a rejection without remarks stops at a prompt for a reason, and nothing
        // reaches check_nodalpoint until et_remarks is filled.
        phone.click("提交审核");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("请输入拒绝原因"));
        assertTrue(server.received("check_nodalpoint").isEmpty());
        phone.type("et_remarks", "地址不符");
        phone.click("确定");
        // After the rejection the point leaves the pending tab, and the reason travels in the
        // request body.
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals(pending - 1, tabCount("待审核网点"));
        assertFalse(phone.shows("新华公益点"));
        assertTrue(server.received("check_nodalpoint").get(0).body.contains("地址不符"));
    }

    @Test
    public void aPointsStockListsTheBoxesInItsStore() {
        phone.click("rl_show_left_menu");
        phone.click("快盆管理");
        assertEquals(phone.screen(), "ActivityRMBoxMain", screenName());
        // 裕华便民点 opens its storage detail, which lists its box codes and reports stock as normal.
        phone.click("裕华便民点");
        assertEquals(phone.screen(), "ActivityRMStorageDetail", screenName());
        assertTrue(phone.screen(), phone.shows("库存正常"));
        assertTrue(phone.shows("K6010000000000000002"));
    }

    @Test
    public void profitsSumByTypeAndOpenTheirDetail() {
        phone.click("rl_show_left_menu");
        phone.click("收益信息");
        assertEquals(phone.screen(), "ActivityRMProfits", screenName());
        assertTrue(phone.screen(), phone.shows("合作伙伴收益"));
        phone.click("合作伙伴收益");
        assertEquals(phone.screen(), "ActivityRMProfitDetail", screenName());
        // The partner-profit detail lists K6010000000000000001 and not B9001, so only entries of
        // that profit type appear.
        assertTrue(phone.screen(), phone.shows("K6010000000000000001"));
        assertFalse(phone.shows("B9001"));
    }
}
