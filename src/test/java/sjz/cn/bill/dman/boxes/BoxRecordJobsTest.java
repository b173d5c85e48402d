/*
 * UI tests of the box in/out record screens, run against a BusinessServer that is reset before
 * each test. setUp logs in as the courier and walks the side menu through 快盆产品 and iv_right to
 * 出入记录, so every test begins on the record list. tearDown closes the phone. The tests cover list
 * order and the 出库 filter, an empty search, a pack record's contents, and a box from the box list
 * opening the same detail screen.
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

/** Box in and out records, box record detail, as the courier. */
@RunWith(StandinTestRunner.class)
public class BoxRecordJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        // Resetting first means every test sees the same seeded records, such as 5101 and 5104,
        // that the assertions name.
        server.reset();
        phone = BoxesLogin.asUser(server, "13800000001");
        phone.click("rl_show_left_menu");
        phone.click("快盆产品");
        phone.click("iv_right");
        phone.click("出入记录");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Expected screens are compared by the top activity's simple class name.
     */
    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void recordsNewestFirstAndFilteredByOut() {
        assertEquals("ActivityBoxRecordList", screenName());
        assertTrue(phone.screen(), phone.shows("000000005104"));
        assertTrue(phone.shows("2个小号快盆"));
        // Before any filter the list shows 5104 but not 5101, which is why the out filter below is
        // expected to swap them.
        assertFalse(phone.shows("000000005101"));
        phone.click("筛选");
        phone.click("出库");
        assertTrue(phone.screen(), phone.shows("000000005101"));
        assertFalse(phone.shows("000000005104"));
        // Index 1 is the second query_labels_in_out_history request, the one sent after 出库 was
        // picked. Index 0 is the list's first load, so only the second request is expected to
        // carry type 2.
        assertTrue(server.received("query_labels_in_out_history").get(1).body.contains("\"type\":2"));
    }

    @Test
    public void searchingACodeNobodyHeldShowsNothing() {
        phone.type("et_code", "K999");
        phone.click("搜索");
        assertTrue(phone.screen(), phone.shows("暂无数据"));
    }

    @Test
    public void aPackRecordShowsWhatThePackHeld() {
        // Clicking a pack's code opens its detail, which lists the boxes inside it as well as who
        // sent it and the remark.
        phone.click("000000005104");
        assertEquals("ActivityBoxRecordDetail", screenName());
        assertTrue(phone.screen(), phone.shows("王芳/13800000002"));
        assertTrue(phone.shows("城南网点发出"));
        assertTrue(phone.shows("000000005105"));
        assertTrue(phone.shows("000000005106"));
    }

    @Test
    public void aBoxOfTheBoxListOpensItsDetail() {
        // Going back from the record list lands on ActivityAuthorizationList, the box list.
        phone.back();
        assertEquals("ActivityAuthorizationList", screenName());
        phone.type("et_filter", "K0000000000000005102");
        // The one-second wait lets the typed filter take effect before the matching row is
        // clicked.
        phone.waitSeconds(1);
        phone.click("000000005102");
        assertEquals(phone.screen(), "ActivityBoxRecordDetail", screenName());
        assertTrue(phone.screen(), phone.shows("K0000000000000005102"));
        assertTrue(phone.shows("小号快盆"));
    }
}
