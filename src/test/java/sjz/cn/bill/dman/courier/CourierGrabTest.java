package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** The courier's main screen: grabbing new bills (B1), the qualification guide (B3) and the pending bills (B2). */
@RunWith(StandinTestRunner.class)
public class CourierGrabTest {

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

    private void startWork() {
        phone.click("休息中");
        phone.click("开工");
        assertTrue(phone.screen(), phone.shows("开工中"));
        if (phone.shows("您有未完成订单，请立即处理")) {
            phone.click("取消");
        }
    }

    @Test
    public void aGrabbedBillLeavesTheNewBillsAndShowsUnderPending() {
        phone = CourierLogin.login(server, "13800000001");
        startWork();
        assertTrue(phone.screen(), phone.shows("长安区建设大街1号3单元"));
        phone.click("抢单");
        assertTrue(phone.screen(), phone.shows("抢单确认"));
        phone.click("抢单");
        assertTrue(phone.screen(), phone.shows("接单成功"));
        phone.click("继续接单");
        assertFalse(phone.screen(), phone.shows("长安区建设大街1号3单元"));
        assertTrue(phone.screen(), phone.shows("新华区友谊大街20号"));

        phone.click("待处理");
        assertTrue(phone.screen(), phone.shows("长安区建设大街1号3单元"));
        assertTrue(phone.screen(), phone.shows("取件中"));
        JsonObject bill = CourierLogin.bill(9001);
        assertEquals(204, bill.get("currentStatus").getAsInt());
        assertEquals(1, bill.get("status").getAsInt());
    }

    @Test
    public void aBillAnotherCourierGrabsLeavesTheNewBillsByThePush() {
        phone = CourierLogin.login(server, "13800000001");
        startWork();
        assertTrue(phone.screen(), phone.shows("长安区建设大街1号3单元"));
        phone.waitUntil("the main screen subscribed no channel", () -> server.subscriptions(1001) == 1);
        // the list loads again on a push only 2 s after its last load
        phone.waitSeconds(2);

        CourierLogin.OtherCourier other = new CourierLogin.OtherCourier(server, "13800000009");
        assertEquals(0, other.ask("{\"interface\":\"begin_pickup\",\"courierBillId\":9001}").get("returnCode").getAsInt());
        phone.waitUntil("the push did not load the new bills again", () -> !phone.shows("长安区建设大街1号3单元"));
        assertTrue(phone.screen(), phone.shows("新华区友谊大街20号"));
        assertEquals(1013, CourierLogin.ask("{\"interface\":\"begin_pickup\",\"courierBillId\":9001}").get("returnCode").getAsInt());
    }

    @Test
    public void withoutTrainingAndExamTheCourierCannotGrabAndTheGuideLeadsToTheExam() {
        phone = CourierLogin.login(server, "13800000101");
        assertTrue(phone.screen(), phone.shows("获取抢单资格后可以查看"));
        startWork();
        phone.waitSeconds(3);
        phone.click("抢单");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 请先开工并获取抢单资格"));
        assertTrue(server.received("begin_pickup").isEmpty());

        phone.click("抢单资格");
        assertTrue(phone.screen(), phone.shows("请先完成培训考试"));
        phone.click("去考试");
        assertEquals(phone.screen(), "ActivityWebview", phone.top().getClass().getSimpleName());
    }

    @Test
    public void aPendingBillStartsThePickup() {
        phone = CourierLogin.login(server, "13800000001");
        startWork();
        phone.click("待处理");
        phone.click("开始取件");
        assertEquals(phone.screen(), "ActivityPickUpFinish", phone.top().getClass().getSimpleName());
        assertEquals(204, CourierLogin.bill(9003).get("currentStatus").getAsInt());
    }

    @Test
    public void aPaidBillStartsItsDeliveryFromItsRow() {
        phone = CourierLogin.login(server, "13800000001");
        startWork();
        phone.click("待处理");
        phone.scroll("长安区和平路5号");
        assertTrue(phone.screen(), phone.shows("待派送"));
        phone.click("开始派送");
        assertTrue(phone.screen(), phone.shows("派送中") && phone.shows("滑动完成"));
        assertFalse(phone.screen(), phone.shows("开始派送"));
        JsonObject bill = CourierLogin.bill(9008);
        assertEquals(209, bill.get("currentStatus").getAsInt());
        assertEquals(1, server.received("start_to_deliver_courier").size());
    }

    @Test
    public void aDeliveringBillIsDeliveredBySlidingItsRow() {
        phone = CourierLogin.login(server, "13800000001");
        startWork();
        phone.click("待处理");
        phone.slide("桥东区胜利大街15号");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 用户快件已送达"));
        assertFalse(screen, phone.shows("桥东区胜利大街15号"));
        JsonObject bill = CourierLogin.bill(9005);
        assertEquals(210, bill.get("currentStatus").getAsInt());
        assertEquals(2, bill.get("status").getAsInt());
    }
}
