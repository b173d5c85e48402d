/*
 * Tests the drawer's box-recycling screen. setUp logs in as a courier, sets the phone's location,
 * opens the screen and dismisses its notice, so each test starts on the recycling map. Scanning a
 * recyclable box offers to collect it; each collect lowers the map's count and the remaining
 * quota, and it is written to the server's labels and recycle records. Boxes and points on the map
 * can be called through a virtual number paired on the server, which the tests read back from its
 * rows.
 */
package sjz.cn.bill.dman.courier;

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
 * The courier's box recycling from the drawer's 快盆回收: collecting a recyclable box by scan, the
 * recycling history and the recycling points map.
 */
@RunWith(StandinTestRunner.class)
public class RecyclingJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = Login.as(server, "13800000001", "配送员");
        // The position is given as longitude then latitude; the map's distances are measured from
        // it.
        phone.location(114.5210, 38.0475);
        phone.click("rl_show_left_menu");
        phone.click("快盆回收");
        assertEquals(phone.screen(), "ActivityRecoverBox", phone.top().getClass().getSimpleName());
        phone.click("知道了");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void aScannedRecyclableBoxIsCollectedLeavesTheMapAndShowsInTheHistory() {
        String map = phone.screen();
        // The map starts with 2 boxes and expected earnings of 4, i.e. 2 per box; after one
        // collect it shows 1 and 2.
        assertTrue(map, map.contains("快盆数\n  2\n  预计收益\n  4\n"));
        phone.click("扫码回收");
        phone.scan("K0000000000000005501");
        assertTrue(phone.screen(), phone.shows("可回收的快盆000000005501，送到网点回收后，获取收益,是否收取"));
        phone.click("收取");
        // Each collect lowers the remaining quota by one: 4 after the first, 3 after the second.
        assertTrue(phone.screen(), phone.shows("收取成功，你还可以收取4个快盆"));
        phone.click("知道了");
        // Relocating reloads the map so the collected box leaves the count.
        phone.click("定位");
        map = phone.screen();
        assertTrue(map, map.contains("快盆数\n  1\n  预计收益\n  2\n"));
        phone.click("扫码回收");
        phone.scan("K0000000000000005502");
        phone.click("收取");
        assertTrue(phone.screen(), phone.shows("收取成功，你还可以收取3个快盆"));
        phone.click("知道了");
        String labels = server.rows("labels");
        // The collected box's row now carries _recyclable 2 and the courier's user id.
        assertTrue(labels, labels.contains("\"labelId\":5501,\"labelType\":1,\"zipCode\":\"K0000000000000005501\",\"specsType\":\"小号快盆\",\"_recyclable\":2,\"enterpriseName\":\"城南快递\""));
        assertTrue(labels, labels.contains("\"contactPhoneNumber\":\"13700000001\",\"_userId\":1001"));
        String records = server.rows("recycleRecords");
        assertTrue(records, records.contains("\"lastZipCode\":\"000000005501\",\"zipCode\":\"K0000000000000005501\""));

        phone.click("回收记录");
        assertEquals(phone.screen(), "ActivityRecoverRecord", phone.top().getClass().getSimpleName());
        String screen = phone.screen();
        // In the record list, 5501 must appear before 5509.
        assertTrue(screen, screen.indexOf("000000005501") >= 0 && screen.indexOf("000000005501") < screen.indexOf("000000005509"));
        assertTrue(screen, screen.contains("城南快递"));
        assertFalse(screen, phone.shows("0009"));
    }

    @Test
    public void aBoxOnTheMapShowsItsDistanceAndItsHolderIsCalledThroughAVirtualNumber() {
        phone.click("ll_recyclable_box");
        // The box popup shows its distance from the set location and its code and size.
        assertTrue(phone.screen(), phone.shows("距离：  261米"));
        assertTrue(phone.screen(), phone.shows("快盆:  000000005501(小号快盆)"));
        phone.click("去联系");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("act=android.intent.action.DIAL dat=tel:"));
        String pairs = server.rows("virtualNumbers");
        // Calling the holder pairs the courier and the holder on the server and opens the dialer.
        assertTrue(pairs, pairs.contains("\"caller\":\"13800000001\",\"callee\":\"13700000001\""));
    }

    @Test
    public void aBoxAnotherCourierCollectedMeanwhileIsRefused() {
        phone.click("扫码回收");
        phone.scan("K0000000000000005502");
        CourierLogin.OtherCourier other = new CourierLogin.OtherCourier(server, "13800000009");
        // The other courier collects the box directly on the server after the phone scanned it but
        // before it taps 收取.
        assertEquals(0, other.ask("{\"interface\":\"receive_label\",\"packList\":[{\"id\":5502,\"type\":1}]}").get("returnCode").getAsInt());
        phone.click("收取");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 包已失效，无法收取"));
        phone.click("回收记录");
        // The refused box does not appear in the phone's history.
        assertFalse(phone.screen(), phone.shows("000000005502"));
    }

    @Test
    public void aBoxThatIsNotRecyclableIsNotOffered() {
        phone.click("扫码回收");
        phone.scan("K0000000000000005201");
        assertTrue(phone.screen(), phone.shows("请扫描可回收快盆"));
        // A box that is not recyclable gets the hint and no collect button.
        assertFalse(phone.screen(), phone.shows("收取"));
    }

    @Test
    public void theRecyclingPointsNearbyShowAndOneIsCalledThroughAVirtualNumber() {
        phone.click("回收点");
        assertTrue(phone.screen(), phone.shows("裕华便民点"));
        assertTrue(phone.screen(), phone.shows("李明便民点"));
        // The third point must be missing from the nearby list.
        assertFalse(phone.screen(), phone.shows("新华公益点"));

        phone.click("裕华便民点");
        assertTrue(phone.screen(), phone.shows("网点名称：  裕华便民点"));
        assertTrue(phone.screen(), phone.shows("网点地址:  槐中路"));
        phone.click("联系网点");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("act=android.intent.action.DIAL dat=tel:"));
        String pairs = server.rows("virtualNumbers");
        // The pairing records the virtual number, the courier as caller and the point's number as
        // callee.
        assertTrue(pairs, pairs.contains("\"vPhoneNumber\":\"17000000001\",\"caller\":\"13800000001\",\"callee\":\"13900000001\""));
    }

    @Test
    public void aPointOfTheCouriersOwnNumberIsNotCalled() {
        phone.click("回收点");
        phone.click("定位");
        phone.click("李明便民点");
        phone.click("联系网点");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 无法拨打自己的电话"));
        // The refusal happens before any pairing, so the virtualNumbers rows stay empty.
        assertEquals("[]", server.rows("virtualNumbers"));
    }
}
