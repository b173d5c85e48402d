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

/** The courier's box recycling from the drawer's 快盆回收: the recycling points map (B20). */
@RunWith(StandinTestRunner.class)
public class RecyclingJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = Login.as(server, "13800000001", "配送员");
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
    public void theRecyclingPointsNearbyShowAndOneIsCalledThroughAVirtualNumber() {
        phone.click("回收点");
        phone.click("定位");
        assertTrue(phone.screen(), phone.shows("裕华便民点"));
        assertTrue(phone.screen(), phone.shows("李明便民点"));
        assertFalse(phone.screen(), phone.shows("新华公益点"));

        phone.click("裕华便民点");
        assertTrue(phone.screen(), phone.shows("网点名称：  裕华便民点"));
        assertTrue(phone.screen(), phone.shows("网点地址:  槐中路"));
        phone.click("联系网点");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("act=android.intent.action.DIAL dat=tel:"));
        String pairs = server.rows("virtualNumbers");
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
        assertEquals("[]", server.rows("virtualNumbers"));
    }
}
