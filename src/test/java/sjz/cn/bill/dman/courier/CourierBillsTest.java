/*
 * UI tests of the courier's bills, logged in through CourierLogin.login. openHistory walks the
 * side menu to ActivityFinishBills. The tests switch its tabs, pick a date, open a bill's detail,
 * and cancel a pending bill from the main screen. The cancelled bill is then read back from the
 * server with CourierLogin.bill and found in today's cancelled history.
 */
package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** The courier's bills: history, a bill's detail and cancelling a bill. */
@RunWith(StandinTestRunner.class)
public class CourierBillsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000001");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    private void openHistory() {
        phone.click("rl_show_left_menu");
        phone.click("我的订单");
        assertEquals(phone.screen(), "ActivityFinishBills", screenName());
    }

    @Test
    public void historyListsFinishedAndCancelledBillsAndOpensTheirDetail() {
        openHistory();
        assertTrue(phone.screen(), phone.shows("新华区和平西路66号"));
        phone.click("已取消");
        assertTrue(phone.screen(), phone.shows("桥西区维明南大街18号"));

        phone.click("新华区和平西路66号");
        assertEquals(phone.screen(), "ActivityBillDetail", screenName());
        assertTrue(phone.screen(), phone.shows("已送达"));
        assertTrue(phone.screen(), phone.shows("C20240428010"));
        assertTrue(phone.screen(), phone.shows("订单收入"));
        // A finished bill's detail offers no 取消订单.
        assertFalse(phone.screen(), phone.shows("取消订单"));
        phone.click("二维码");
        assertTrue(phone.screen(), phone.shows("订单二维码"));
    }

    @Test
    public void historyOfOneDayShowsOnlyWhatWasDoneThatDay() {
        openHistory();
        phone.click("选择日期");
        // Picking 今 limits the list to today, so the seeded finished bill disappears and the empty
        // text shows.
        phone.click("今");
        assertFalse(phone.screen(), phone.shows("新华区和平西路66号"));
        assertTrue(phone.screen(), phone.shows("暂无订单"));
        List<BusinessServer.Received> sent = server.received("query_bills_courier");
        // The last query_bills_courier request is the one sent after the date pick. The "20 prefix
        // only checks that some startDate was sent, not which day.
        String last = sent.get(sent.size() - 1).body;
        assertTrue(last, last.contains("\"startDate\":\"20"));
    }

    @Test
    public void cancellingAPendingBillMovesItToTheCancelledHistory() {
        // The clicks go from 休息中 through 开工 and 取消 to the 待处理 tab, whose list holds the pending
        // bill opened next.
        phone.click("休息中");
        phone.click("开工");
        phone.click("取消");
        phone.click("待处理");
        phone.click("长安区和平路5号");
        assertEquals(phone.screen(), "ActivityBillDetail", screenName());
        assertTrue(phone.screen(), phone.shows("待取件"));

        phone.click("取消订单");
        phone.click("确定");
        assertEquals(phone.screen(), "ActivityCancelBill", screenName());
        phone.click("寄件人不想寄了");
        phone.click("确定取消");
        // Cancelling takes two confirmations, 确定取消 and then 坚持取消, after which the detail screen
        // returns showing the cancelled state.
        phone.click("坚持取消");
        assertEquals(phone.screen(), "ActivityBillDetail", screenName());
        assertTrue(phone.screen(), phone.shows("神传手已取消"));

        JsonObject bill = CourierLogin.bill(9003);
        // On the server, bill 9003 must now have currentStatus 212 and status 3.
        assertEquals(212, bill.get("currentStatus").getAsInt());
        assertEquals(3, bill.get("status").getAsInt());

        phone.back();
        // Back on the main screen, the cancelled bill is gone from the pending list before the
        // history is checked.
        assertFalse(phone.screen(), phone.shows("长安区和平路5号"));
        openHistory();
        phone.click("选择日期");
        phone.click("今");
        phone.click("已取消");
        assertTrue(phone.screen(), phone.shows("长安区和平路5号"));
    }
}
