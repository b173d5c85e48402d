/*
 * Tests the courier's main screen: starting work, grabbing and reloading new bills, the
 * grab-qualification guide, acting on pending bills from their rows, and scanning a user's own
 * code to act as that user's agent. Each test logs in by itself, because the user and role differ
 * between tests; setUp only starts the server, and tearDown closes whichever phone the test
 * created. Bill states are read back through CourierLogin.bill in the logged-in courier's session,
 * and the server's received requests show which interfaces the app called. Tests that depend on
 * pushes or reloads either poll with waitUntil or wait past the app's 2 s reload limit.
 */
package sjz.cn.bill.dman.courier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/**
 * The courier's main screen: grabbing new bills, the qualification guide, the pending bills and a
 * user's own QR code scanned from the title bar (acting for a user who granted it).
 */
@RunWith(StandinTestRunner.class)
public class CourierGrabTest {

    /**
     * Assigned by each test through its own login, not in setUp.
     */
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

    /**
     * Switches from rest to work. The unfinished-bills prompt is dismissed only when it shows,
     * because not every courier gets it.
     */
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
        // The grab must be recorded on the server for bill 9001 with currentStatus 204 and status
        // 1.
        JsonObject bill = CourierLogin.bill(9001);
        assertEquals(204, bill.get("currentStatus").getAsInt());
        assertEquals(1, bill.get("status").getAsInt());
    }

    @Test
    public void aBillAnotherCourierGrabsLeavesTheNewBillsByThePush() {
        phone = CourierLogin.login(server, "13800000001");
        startWork();
        assertTrue(phone.screen(), phone.shows("长安区建设大街1号3单元"));
        // Waits until the app has exactly one push subscription for user 1001, so that the other
        // courier's grab reaches this phone.
        phone.waitUntil("the main screen subscribed no channel", () -> server.subscriptions(1001) == 1);
        // the list loads again on a push only 2 s after its last load
        phone.waitSeconds(2);

        // A second courier grabs the same bill straight through the server, outside the phone.
        CourierLogin.OtherCourier other = new CourierLogin.OtherCourier(server, "13800000009");
        assertEquals(0, other.ask("{\"interface\":\"begin_pickup\",\"courierBillId\":9001}").get("returnCode").getAsInt());
        phone.waitUntil("the push did not load the new bills again", () -> !phone.shows("长安区建设大街1号3单元"));
        assertTrue(phone.screen(), phone.shows("新华区友谊大街20号"));
        // The first courier's own grab of that bill is then answered with 1013.
        assertEquals(1013, CourierLogin.ask("{\"interface\":\"begin_pickup\",\"courierBillId\":9001}").get("returnCode").getAsInt());
    }

    @Test
    public void theRefreshButtonLoadsTheNewBillsAgain() {
        phone = CourierLogin.login(server, "13800000001");
        startWork();
        assertTrue(phone.screen(), phone.shows("长安区建设大街1号3单元"));
        // the button loads again only 2 s after the last load
        phone.waitSeconds(2);
        // Counts the list requests before the click, so exactly one more request proves that the
        // button reloaded the list.
        int loads = server.received("query_bills_courier").size();
        phone.click("ib_fast_key");
        assertEquals(phone.screen(), loads + 1, server.received("query_bills_courier").size());
    }

    @Test
    public void withoutTrainingAndExamTheCourierCannotGrabAndTheGuideLeadsToTheExam() {
        phone = CourierLogin.login(server, "13800000101");
        // This user has no grab qualification, so the list is replaced by the qualification hint.
        assertTrue(phone.screen(), phone.shows("获取抢单资格后可以查看"));
        startWork();
        // Waits out the toast gap after starting work.
        phone.waitSeconds(3);
        phone.click("抢单");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 请先开工并获取抢单资格"));
        // The refusal happens in the app: no grab request reaches the server.
        assertTrue(server.received("begin_pickup").isEmpty());

        phone.click("抢单资格");
        assertTrue(phone.screen(), phone.shows("请先完成培训考试"));
        phone.click("去考试");
        // The exam opens in a web view.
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
        // Scrolls until the paid bill's row is visible in the pending list.
        phone.scroll("长安区和平路5号");
        assertTrue(phone.screen(), phone.shows("待派送"));
        phone.click("开始派送");
        assertTrue(phone.screen(), phone.shows("派送中") && phone.shows("滑动完成"));
        assertFalse(phone.screen(), phone.shows("开始派送"));
        JsonObject bill = CourierLogin.bill(9008);
        assertEquals(209, bill.get("currentStatus").getAsInt());
        // Exactly one start-of-delivery request must reach the server, and the row switches to its
        // sliding state.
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

    /**
     * Body of the most recent login request. Entering and leaving agent mode each change it, so it
     * shows which session is current; it fails with an index error if no login was received.
     */
    private String lastLogin() {
        java.util.List<BusinessServer.Received> logins = server.received("user_login");
        return logins.get(logins.size() - 1).body;
    }

    @Test
    public void aGrantersOwnCodeLetsTheCourierActForHimUntilHeLeaves() {
        phone = Login.as(server, "13800000009", "配送员");
        CourierLogin.OtherCourier granter = new CourierLogin.OtherCourier(server, "13800000001");
        // The first courier grants user 1009 agency for action 2 directly on the server before the
        // scan, so the scan finds an existing grant.
        assertEquals(0, granter.ask("{\"interface\":\"add_agent\",\"myAgentId\":1009,\"actionId\":2}").get("returnCode").getAsInt());
        phone.click("扫码");
        phone.scan("U0000000013800000001");
        assertTrue(phone.screen(), phone.shows("您已具备代理李明操作的权限,是否进入操作页面？"));
        phone.click("确定");
        // tv_proxy_status only shows in agent mode; waiting for it keeps the checks from running
        // before the switch finishes.
        phone.waitUntil("the main screen is not in agent mode", () -> phone.shows("tv_proxy_status"));
        phone.click("rl_show_left_menu");
        assertTrue(phone.screen(), phone.shows("李明"));
        // the session the scan answered is 李明's, and the login in it names the agent
        assertTrue(lastLogin(), lastLogin().contains("\"agentId\":1009") && lastLogin().contains("\"userId\":1001"));

        phone.back();
        phone.click("休息中");
        phone.click("退出代理");
        phone.click("确定");
        phone.waitUntil("the main screen is still in agent mode", () -> !phone.shows("tv_proxy_status"));
        phone.click("rl_show_left_menu");
        assertTrue(phone.screen(), phone.shows("陈多"));
        // After leaving agent mode, the latest login is user 1009's own and names no agent.
        assertTrue(lastLogin(), !lastLogin().contains("agentId") && lastLogin().contains("\"userId\":1009"));
    }

    @Test
    public void aUsersOwnCodeWithoutAGrantAsksHimForOne() {
        phone = Login.as(server, "13800000009", "配送员");
        phone.click("扫码");
        phone.scan("U0000000013800000001");
        assertTrue(phone.screen(), phone.shows("申请为李明(138****0001)代理操作？"));
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("申请授权成功，请等待对方处理"));
        // Reads the granter's user record to find the pending request from user 1009 for action 2.
        String granter = standin.Shell.user(server, "13800000001");
        assertTrue(granter, granter.contains("\"_authRequests\":[{\"userId\":1009,\"actionId\":2"));
        // No grant exists yet, so the phone stays out of agent mode.
        assertFalse(phone.screen(), phone.shows("tv_proxy_status"));
    }
}
