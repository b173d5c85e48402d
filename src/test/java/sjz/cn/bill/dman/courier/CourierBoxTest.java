/*
 * Drives the courier app through scans of a rented box, point codes, a quality-check depository
 * code and a GPS device, and checks both the screen that opens and what the server recorded. setUp
 * starts a new server, logs the first courier in and scans one box from the main screen's title
 * bar, so every test begins on that box's detail screen. Tests that need another code first go
 * back to the main screen and scan again. Assertions pass phone.screen() as their message, so a
 * failure prints the whole screen. The last two tests share one flow: the first courier asks the
 * device's holder for authorization, and the holder later switches that need off.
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
 * A rented box scanned from the main screen's title bar: its detail, its log, a logged place and a
 * point shown to navigate to, and the points that take it back; a GPS device's detail and
 * collecting it.
 */
@RunWith(StandinTestRunner.class)
public class CourierBoxTest {

    /**
     * A new server is started in every setUp, so no test sees rows that another test changed.
     */
    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        phone = CourierLogin.login(server, "13800000001");
        phone.click("扫码");
        phone.scan("KP000000000000000005");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    /**
     * Simple class name of the activity on top of the phone's stack, compared with the expected
     * screen class.
     */
    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void theBoxDetailLeadsToItsLogAndAPlaceInIt() {
        assertEquals(phone.screen(), "ActivityGpsBox", screenName());
        assertTrue(phone.screen(), phone.shows("Z8005"));
        assertTrue(phone.screen(), phone.shows("可回收"));
        assertTrue(phone.screen(), phone.shows("R0005"));

        phone.click("箱子日志");
        assertEquals(phone.screen(), "ActivityGpsLog", screenName());
        assertTrue(phone.screen(), phone.shows("租用"));
        // The log screen must have asked the server for the trace, and its first show_trace
        // request must carry id 8005, matching the Z8005 shown on the detail.
        assertTrue(server.received("show_trace").get(0).body.contains("\"id\":8005"));

        phone.click("查看位置");
        assertEquals(phone.screen(), "ActivityNavi", screenName());
        assertTrue(phone.screen(), phone.shows("建设大街10号"));
        // Lets 3 s pass so that the navigation toast is not dropped for coming too soon after an
        // earlier toast.
        phone.waitSeconds(3);
        phone.click("导航");
        String screen = phone.screen();
        // The test phone has no third-party map app installed, so navigation ends in this toast
        // instead of opening another app.
        assertTrue(screen, screen.contains("toast: 您尚未安装任何第三方地图软件，请先安装!"));
    }

    @Test
    public void theNearestPointsThatTakeTheBoxBack() {
        phone.click("回收网点");
        assertEquals(phone.screen(), "ActivityRecyclePoint", screenName());
        // The list must show one distance in metres and another in kilometres.
        assertTrue(phone.screen(), phone.shows("291米"));
        assertTrue(phone.screen(), phone.shows("3.5公里"));
        assertTrue(phone.screen(), phone.shows("长安区建设大街1号门面"));
        phone.click("李明便民点");
        assertEquals(phone.screen(), "ActivityNavi", screenName());
        assertTrue(phone.screen(), phone.shows("网点位置"));
    }

    @Test
    public void theBoxOfOneOfTheCouriersBillsOpensThatBill() {
        // Goes back to the main screen first, because setUp left the phone on the box detail.
        phone.back();
        phone.click("扫码");
        phone.scan("KP000000000000000006");
        assertEquals(phone.screen(), "ActivityBillDetailShop", screenName());
        assertTrue(phone.screen(), phone.shows("S20240501001"));
        phone.click("二维码");
        assertTrue(phone.screen(), phone.shows("订单二维码"));
        phone.back();
        phone.back();
        phone.click("扫码");
        // A bill's own code must open the same shop-bill detail screen that scanning its box
        // opened.
        phone.scan("B0000000000000009007");
        assertEquals(phone.screen(), "ActivityBillDetailShop", screenName());
    }

    @Test
    public void aPointsCodeOffersToApplyAsItsOperator() {
        phone.back();
        phone.click("扫码");
        phone.scan("https://code.example/k/w/P0000000000000000501");
        assertTrue(phone.screen(), phone.shows("城南网点已设置了管理员，现在申请成为该网点操作员吗？"));
        phone.type("et_name", "李明");
        phone.click("申请");
        assertTrue(phone.screen(), phone.shows("申请已发送，申请通过后，会有信息通知，请留意APP信息。"));
        // The application is checked in the server's points rows: the applicant is user 1001 with
        // the name typed into et_name.
        String points = server.rows("points");
        assertTrue(points, points.contains("\"_applies\":[{\"userId\":1001,\"userName\":\"李明\""));
    }

    @Test
    public void aCourierWhoSetsHimselfAsAPointsAdminStaysAtThePoint() {
        phone.back();
        phone.click("扫码");
        phone.scan("https://code.example/k/w/P0000000000000000503");
        phone.type("et_name", "李明");
        phone.click("btn_operation_right");
        // Waits long enough that a timeout message, if the app raised one, would be on screen; the
        // point's name must still show.
        phone.waitSeconds(10);
        assertTrue(phone.screen(), phone.shows("城西网点"));
        assertFalse(phone.screen(), phone.shows("业务操作超时"));
    }

    @Test
    public void aQcDepositorysCodeIsLeftToTheInspectors() {
        phone.back();
        phone.click("扫码");
        phone.scan("87000000000000000001");
        assertTrue(phone.screen(), phone.shows("质检仓库，质检员可查看"));
    }

    @Test
    public void aGpsDeviceAnotherCourierHoldsIsCollectedOnlyWithTheirAuthorization() {
        phone.back();
        phone.click("扫码");
        phone.scan("GP000000000000000012");
        assertEquals(phone.screen(), "ActivityGps", screenName());
        assertTrue(phone.screen(), phone.shows("G8012"));
        assertTrue(phone.screen(), phone.shows("河北省石家庄市长安区建设大街10号"));
        phone.click("取件");
        // The device is held by another courier, so collecting it first asks for that courier's
        // authorization.
        assertTrue(phone.screen(), phone.shows("收取需要陈多 138****0009授权，是否申请授权？"));
        // Waits out the toast gap so that the "sent" toast is not dropped.
        phone.waitSeconds(3);
        phone.click("申请");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 申请已发送"));
        // After the request is sent, the app returns to the main screen.
        assertEquals("ActivityMain", screenName());
        assertEquals(1, server.received("request_label_auth").size());
        // Sending the same request again directly, in the first courier's session, must be
        // answered with returnCode 4520.
        assertEquals(4520, CourierLogin.ask("{\"interface\":\"request_label_auth\",\"actionName\":\"收取\",\"packList\":[{\"id\":8012,\"type\":12}]}")
                .get("returnCode").getAsInt());
    }

    @Test
    public void theHoldersLeaveInTheirBoxProductsLetsTheCourierCollectTheGpsDevice() {
        phone.back();
        phone.click("扫码");
        phone.scan("GP000000000000000012");
        phone.click("取件");
        phone.waitSeconds(3);
        phone.click("申请");
        // Switches the phone to the holder, who sees the request in the device's location log and
        // then sets the device to need no authorization.
        Login.switchUser(server, phone, "13800000009", "配送员");
        phone.click("菜单");
        phone.click("快盆产品");
        phone.click("0012");
        phone.click("定位日志");
        assertTrue(phone.screen(), phone.shows("申请收取授权") && phone.shows("李明"));
        phone.back();
        phone.back();
        phone.click("iv_right");
        phone.click("设置权限");
        phone.click("0012");
        phone.click("btn_ok");
        phone.click("去设置");
        phone.click("无需授权");
        // the app drops a toast that comes 3 s or less after the last one (申请's)
        phone.waitSeconds(4);
        phone.click("确认");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 设置成功"));
        phone.back();
        // Back as the first courier, the same scan and 取件 now collect the device without any
        // authorization request.
        Login.switchUser(server, phone, "13800000001", null);
        phone.click("扫码");
        phone.scan("GP000000000000000012");
        // More than 3 s after the previous toast, so the collect toast shows.
        phone.waitSeconds(4);
        phone.click("取件");
        screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 收取成功"));
        JsonObject device = CourierLogin.ask("{\"interface\":\"query_gpsdevice_detail\",\"gpsDeviceId\":8012}");
        // The server now reports the device as the first courier's own, with his name and number
        // as current user, and his labels rows hold it.
        assertEquals(1, device.get("mine").getAsInt());
        assertEquals("李明 13800000001", device.getAsJsonArray("labels").get(0).getAsJsonObject().get("currentUserInfo").getAsString());
        assertTrue(server.rows("myLabels").contains("\"labelId\":8012,\"_userId\":1001"));
    }
}
