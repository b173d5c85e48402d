package sjz.cn.bill.dman.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** J26 rent points nearby (postal.md, section B), as the courier, from 快盆产品's menu. */
@RunWith(StandinTestRunner.class)
public class RentPointJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        server.reset();
        phone = BoxesLogin.asUser(server, "13800000001");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private void openRentPoints() {
        phone.click("rl_show_left_menu");
        phone.click("快盆产品");
        phone.click("iv_right");
        phone.click("租赁快盆");
        assertEquals(phone.screen(), "ActivityRentPoint", phone.top().getClass().getSimpleName());
    }

    @Test
    public void theNearestPointWithRoomComesFirst() {
        phone.location(114.535, 38.018);
        openRentPoints();
        assertTrue(phone.screen(), phone.shows("0米"));
        assertTrue(phone.shows("3.8公里"));
        assertFalse(phone.shows("新华公益点"));
        assertTrue(server.received("query_nodalpoints_around_location").get(0).body.contains("114.535,38.018"));

        phone.click("裕华便民点");
        assertEquals("ActivityNavi", phone.top().getClass().getSimpleName());
    }
}
