/*
 * Tests the route plan of a new bill, opened by tapping its row on the main screen: the distance
 * to the sender, navigation without a map app, and grabbing from the plan. A grab refused because
 * another courier took the bill first keeps the plan open.
 */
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

/** A new bill's route plan on the map, grabbing from it and its navigation. */
@RunWith(StandinTestRunner.class)
public class CourierRouteTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000001");
        phone.click("休息中");
        phone.click("开工");
        phone.click("取消");
        // Tapping the bill's row on the main screen opens its route plan.
        phone.click("长安区建设大街1号3单元");
        assertEquals(phone.screen(), "ActivityRoutePlan", phone.top().getClass().getSimpleName());
    }

    @After
    public void tearDown() {
        phone.close();
    }

    @Test
    public void theRoutePlanShowsTheWayToTheSenderAndGrabsTheBill() {
        assertTrue(phone.screen(), phone.shows("距取件291m"));
        // Waits out the toast gap so the navigation toast shows.
        phone.waitSeconds(3);
        phone.click("导航");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 您尚未安装任何第三方地图软件，请先安装!"));

        // Grabbing from the plan goes straight to the pickup screen and sets currentStatus 204.
        phone.click("确认接单");
        assertEquals(phone.screen(), "ActivityPickUpFinish", phone.top().getClass().getSimpleName());
        assertEquals(204, CourierLogin.bill(9001).get("currentStatus").getAsInt());
    }

    @Test
    public void aBillAnotherCourierTookMeanwhileIsRefused() {
        CourierLogin.OtherCourier other = new CourierLogin.OtherCourier(server, "13800000009");
        // The other courier grabs the bill directly on the server while the plan is open.
        assertEquals(0, other.ask("{\"interface\":\"begin_pickup\",\"courierBillId\":9001}").get("returnCode").getAsInt());
        phone.waitSeconds(3);
        phone.click("确认接单");
        String screen = phone.screen();
        assertEquals(screen, "ActivityRoutePlan", phone.top().getClass().getSimpleName());
        assertTrue(screen, screen.contains("订单已被其他配送员抢走"));
        // The phone's grab is refused, the plan stays on screen, and a direct request is answered
        // with 1013.
        assertEquals(1013, CourierLogin.ask("{\"interface\":\"begin_pickup\",\"courierBillId\":9001}").get("returnCode").getAsInt());
    }
}
