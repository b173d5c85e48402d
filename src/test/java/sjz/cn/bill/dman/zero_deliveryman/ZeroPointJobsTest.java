package sjz.cn.bill.dman.zero_deliveryman;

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

/** The zero-level point's jobs, as 13800000003 from the point's home. */
@RunWith(StandinTestRunner.class)
public class ZeroPointJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = Login.as(server, "13800000003", "发货点");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void aBillInTransitIsReceivedFromItsDetail() {
        phone.click("桥东区胜利街2号");
        assertEquals(phone.screen(), "ActivityBillDetailZero", screenName());
        assertTrue(phone.shows("中转中"));
        phone.click("收件");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertTrue(server.received("receive_bill_pack").get(0).body.contains("K9101000000000000001"));
        // received is finished: off the home and 未完成, under 已完成
        assertFalse(phone.screen(), phone.shows("桥东区胜利街2号"));
        phone.click("rl_show_left_menu");
        phone.click("我的订单");
        assertFalse(phone.screen(), phone.shows("桥东区胜利街2号"));
        phone.click("已完成");

        phone.click("桥东区胜利街2号");
        assertTrue(phone.screen(), phone.shows("已中转"));
        assertFalse(phone.shows("btn_pickup_box"));
    }

    @Test
    public void theBillListsSplitUnfinishedAndFinishedBills() {
        phone.click("rl_show_left_menu");
        phone.click("我的订单");
        assertEquals(phone.screen(), "ActivityBillListZero", screenName());
        phone.click("已完成");
        assertTrue(phone.screen(), phone.shows("长安区光华路6号"));
        assertTrue(server.received("query_bill_list_nodepoint").stream().anyMatch(r -> r.body.contains("\"status\":1")));
    }
}
