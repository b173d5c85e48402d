package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** Box recycling from the drawer's 快盆回收: the map of recyclable boxes and collecting one by scan (B19), the history (B21), the recycling points map (B20). */
@RunWith(StandinTestRunner.class)
public class CourierRecyclingTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000001");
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
    public void aScannedRecyclableBoxIsCollectedAndShowsInTheHistory() {
        assertTrue(phone.screen(), phone.shows("2"));
        phone.click("扫码回收");
        phone.scan("KP000000000000000003");
        assertTrue(phone.screen(), phone.shows("可回收的快盆0003，送到网点回收后，获取收益,是否收取"));
        phone.click("收取");
        assertTrue(phone.screen(), phone.shows("收取成功，你还可以收取4个快盆"));
        phone.click("知道了");
        assertEquals(1, CourierLogin.ask("{\"interface\":\"query_recyclable_boxes\",\"startPos\":0,\"maxCount\":100}")
                .get("labelCount").getAsInt());

        phone.click("回收记录");
        assertEquals(phone.screen(), "ActivityRecoverRecord", phone.top().getClass().getSimpleName());
        assertTrue(phone.screen(), phone.shows("0003"));
        assertTrue(phone.screen(), phone.shows("0009"));
    }

    @Test
    public void aBoxCollectedMeanwhileIsRefused() {
        phone.click("扫码回收");
        phone.scan("KP000000000000000004");
        CourierLogin.OtherCourier other = new CourierLogin.OtherCourier(server, "13800000009");
        assertEquals(0, other.ask("{\"interface\":\"receive_label\",\"packList\":[{\"id\":8004,\"type\":1}]}").get("returnCode").getAsInt());
        phone.waitSeconds(3);
        phone.click("收取");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 包已失效，无法收取"));
        phone.click("回收记录");
        assertTrue(phone.screen(), !phone.shows("0004"));
    }

    @Test
    public void thePointsThatTakeBoxesBackShowAroundTheCourier() {
        phone.click("回收点");
        phone.click("定位");
        assertTrue(phone.screen(), phone.shows("城南网点"));
        assertTrue(phone.screen(), phone.shows("裕华便民点"));
        phone.click("城南网点");
        assertTrue(phone.screen(), phone.shows("胜利街2号"));
        phone.waitSeconds(3);
        phone.click("导航");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 您尚未安装任何第三方地图软件，请先安装!"));
    }
}
