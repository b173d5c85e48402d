/*
 * Drives the operator's screens through a Phone logged in against a BusinessServer started for
 * each test: box bills, their logistics status and traces, and looking up boxes by scanning. Tests
 * assert the top screen by class name and inspect the request bodies the server recorded. count
 * shows when a form was refused on the phone before anything was sent.
 */
package sjz.cn.bill.dman.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/**
 * The operator's jobs, each from the operator's workbench, as 13800000008 with
 * the business-server stand-in answering.
 */
@RunWith(StandinTestRunner.class)
public class OperatorJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = Login.as(server, "13800000008", null);
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Gives the top activity's simple class name, or null when none is on top, so getClass is
     * never called on null.
     */
    private String screenName() {
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    /**
     * The number of requests of one interface the server has recorded so far. A count of 0 after a
     * click shows that the phone refused the form itself.
     */
    private int count(String iface) {
        return server.received(iface).size();
    }

    /** The workbench's pending bill, and the drawer's finished one. */
    @Test
    public void boxBillLists() {
        // The workbench lists only pending bills, so the finished bill's receiver does not appear
        // here.
        assertTrue(phone.screen(), phone.shows("待处理：1"));
        assertTrue(phone.shows("刘女士"));
        assertFalse(phone.shows("周先生"));

        phone.click("rl_show_left_menu");
        phone.click("快盆订单");
        assertEquals("ActivityOperatorBoxbillList", screenName());
        assertTrue(phone.screen(), phone.shows("已完成：1"));
        assertTrue(phone.shows("周先生"));
        // The drawer's list loads with queryType 1 in its newest query_bills_admin request.
        List<BusinessServer.Received> queries = server.received("query_bills_admin");
        assertTrue(queries.get(queries.size() - 1).body.contains("\"queryType\":1"));
    }

    /** A bill's detail, its logistics status (newest first) and its trace history. */
    @Test
    public void boxBillDetailStatusAndTrace() {
        phone.click("rl_show_left_menu");
        phone.click("快盆订单");
        phone.click("周先生");
        assertEquals("ActivityOperatorBoxbillDetail", screenName());
        assertTrue(phone.screen(), phone.shows("YT1000002"));
        assertFalse("a closed trace offers no new one", phone.shows("添加跟踪"));

        // Clicking the waybill number opens its logistics status, with the newest step listed
        // first.
        phone.click("YT1000002");
        assertEquals("ActivityOperatorBoxbillStatus", screenName());
        assertTrue(phone.screen(), phone.shows("黄女士已签收"));
        phone.back();

        phone.click("查看跟踪");
        assertEquals("ActivityOperatorBoxbillTrace", screenName());
        assertTrue(phone.screen(), phone.shows("快盆已回收，关闭跟踪"));
    }

    /** A trace is added (an empty one is not sent), then the trace is closed. */
    @Test
    public void addTraceThenCloseIt() {
        phone.click("刘女士");
        phone.click("添加跟踪");
        assertEquals("ActivityOperatorBoxbillAddTrace", screenName());
        // An empty trace is refused on the phone: the add screen stays open and no request is
        // counted.
        phone.click("添加");
        assertEquals("ActivityOperatorBoxbillAddTrace", screenName());
        assertEquals(0, count("add_bill_trace_admin"));

        phone.type("rl_rk", "已电话联系收件人");
        phone.click("添加");
        assertEquals("ActivityOperatorBoxbillDetail", screenName());
        phone.click("查看跟踪");
        assertTrue(phone.screen(), phone.shows("已电话联系收件人"));
        assertTrue(phone.shows("来自 郑和 13800000008"));
        phone.back();

        // Closing the trace is a second add_bill_trace_admin request, told apart from the first by
        // traceStatus 1. After it the detail no longer offers 添加跟踪.
        phone.click("添加跟踪");
        phone.click("快盆已回收");
        phone.click("关闭跟踪");
        phone.click("确定");
        assertEquals("ActivityOperatorBoxbillDetail", screenName());
        assertFalse(phone.screen(), phone.shows("添加跟踪"));
        List<BusinessServer.Received> adds = server.received("add_bill_trace_admin");
        assertEquals(2, adds.size());
        assertTrue(adds.get(1).body.contains("\"traceStatus\":1"));

        phone.back();
        phone.click("刘女士");
        assertFalse("the closed trace stays closed", phone.shows("添加跟踪"));
    }

    /** Boxes looked up by scanning: one with a buyer, one without, then done. */
    @Test
    public void lookUpBoxesByScanning() {
        phone.click("rl_show_left_menu");
        phone.click("查找快盆");
        assertEquals("ActivityOperatorLookBox", screenName());
        phone.click("扫码查看快盆");
        assertEquals("ToolsCaptureActivity", screenName());
        // A box that has a buyer shows no exit dialog, so scanning goes on in the capture screen.
        phone.scan("10000000000000004002");
        assertFalse(phone.screen(), phone.shows("退出"));
        phone.scan("10000000000000004001");
        assertTrue(phone.screen(), phone.shows("发现快盆4001没有购买人"));
        phone.click("退出");
        assertEquals("ActivityOperatorLookBox", screenName());
        // Both scans reached the server in scan order, so the first request carries the first
        // code.
        List<BusinessServer.Received> scans = server.received("scan_qrcode_admin");
        assertEquals(2, scans.size());
        assertTrue(scans.get(0).body.contains("\"qrCode\":\"10000000000000004002\""));
    }
}
