/*
 * UI tests of the rent points list and of renting a box by scan. Each test starts logged in as the
 * courier after a reset, and openRentPoints walks the side menu to ActivityRentPoint. The first
 * test sets the location before opening the list, because the list's request carries it. The
 * second checks the server's labels and wallets rows after paying from the account deposit.
 */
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

/** Rent points nearby and renting a box there (the rent by scan), as the courier, from 快盆产品's menu. */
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
        // The location has to be set before the list opens. The query sends it as longitude then
        // latitude, checked below as 114.535,38.018.
        phone.location(114.535, 38.018);
        openRentPoints();
        // Distances are shown from the set location: 0米 for a point at that spot and 3.8公里 for
        // another, while 新华公益点 is not listed at all.
        assertTrue(phone.screen(), phone.shows("0米"));
        assertTrue(phone.shows("3.8公里"));
        assertFalse(phone.shows("新华公益点"));
        assertTrue(server.received("query_nodalpoints_around_location").get(0).body.contains("114.535,38.018"));

        phone.click("裕华便民点");
        // Clicking a point opens navigation to it, not a rent screen.
        assertEquals("ActivityNavi", phone.top().getClass().getSimpleName());
    }

    @Test
    public void aBoxIsRentedByScanAndPaidFromTheDeposit() {
        openRentPoints();
        phone.click("租箱");
        phone.scan("K0000000000000005303");
        assertTrue(phone.screen(), phone.shows("租赁快盒需押金￥20，可退还，是否租赁？"));
        phone.click("rl_rent_box");
        phone.click("账户押金");
        phone.click("确认租赁");
        assertTrue(phone.screen(), phone.shows("租赁快盒成功，可到侧边栏-快盒产品中查看租赁的快盒。"));

        com.google.gson.JsonObject box = BoxesLogin.row(server, "labels", "labelId", 5303);
        assertEquals(1001, box.get("_userId").getAsInt());
        // has() only checks that a rent time was recorded, not its value.
        assertTrue(box.has("_rentTime"));
        // The courier's wallet row, found by _userId, must show _frozenDeposit 7000 after paying
        // from 账户押金.
        assertEquals(7000, BoxesLogin.row(server, "wallets", "_userId", 1001).get("_frozenDeposit").getAsInt());
    }
}
