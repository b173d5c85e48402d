package sjz.cn.bill.dman.producer;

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

/**
 * The producer's jobs: the worker 13800000005 and the production
 * admin 13800000009 (生产人员/管理员 of the same factory), from the production home.
 */
@RunWith(StandinTestRunner.class)
public class ProducerJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void theWorkerEndsTheOpenShiftWithTheBoxCountAndStartsAtAScannedStation() {
        phone = Login.as(server, "13800000005", "生产人员");
        phone.click("扫码");
        phone.scan("GW000000000000000001");
        String screen = phone.screen();
        // Scanning a station while a shift is still open is refused with a toast naming it, so the
        // shift must be ended before a new one starts.
        assertTrue(screen, screen.contains("toast: 您有未结束的工位 组装"));

        phone.click("btn_operation");
        assertTrue(phone.screen(), phone.shows("输入组装的产量"));
        phone.click("大号快盆");
        phone.type("et_box_count", "80");
        phone.click("确定收工");
        assertTrue(phone.screen(), phone.shows("80/大号快盆"));
        // Picking 大号快盆 with 80 boxes sends boxCount 80 and specsId 2 in the end-work request.
        String sent = server.received("set_production_labor_end_work").get(0).body;
        assertTrue(sent, sent.contains("\"boxCount\":80") && sent.contains("\"specsId\":2"));

        // With the shift ended, scanning the same station and confirming sends a start-work
        // request for station 1. The open tab then offers the operation button and no longer lists
        // the ended report.
        phone.click("扫码");
        phone.scan("GW000000000000000001");
        phone.click("确定");
        assertTrue(server.received("set_production_labor_start_work").get(0).body.contains("\"workStationId\":1"));
        phone.click("rb_open");
        assertTrue(phone.screen(), phone.shows("btn_operation"));
        assertFalse(phone.shows("80/大号快盆"));
    }

    @Test
    public void theAdminConfirmsReportedOutput() {
        phone = Login.as(server, "13800000009", "生产人员");
        // Waits a second after sign-in before switching to the wait-confirm tab.
        phone.waitSeconds(1);
        phone.click("rb_wait_confirm");
        assertTrue(phone.screen(), phone.shows("80/小号快盆"));
        phone.click("btn_operation");
        phone.click("确认无误");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 确认成功"));
        assertFalse(screen, phone.shows("80/小号快盆"));
        // Confirming removes the 80/小号快盆 report from the list and sends isSuccess 1; the tab still
        // shows 强制收工 afterwards.
        assertTrue(server.received("confirm_production_labor_work_status_admin").get(0).body.contains("\"isSuccess\":1"));
        phone.click("rb_wait_confirm");
        assertTrue(phone.screen(), phone.shows("强制收工"));
    }

    @Test
    public void statisticsSumEachStepAndDrillDownToItsWork() {
        phone = Login.as(server, "13800000009", "生产人员");
        phone.click("rl_show_left_menu");
        phone.click("生产统计");
        assertEquals(phone.screen(), "ActivityProducerStatistics", phone.top().getClass().getSimpleName());
        // "100 >" is a step's summed output; opening it lists the work behind it, here 100/大号快盆.
        assertTrue(phone.screen(), phone.shows("100 >"));
        phone.click("100 >");
        assertEquals(phone.screen(), "ActivityProducerStsDetail", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.shows("100/大号快盆"));
    }
}
