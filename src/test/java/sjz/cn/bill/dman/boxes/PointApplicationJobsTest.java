/*
 * UI tests of the courier's point applications. Each test starts on ActivityPointList, reached
 * through 我的 and 我的网点 after a reset and login. Tests read the server's nodalpoints rows with
 * BoxesLogin.row to check what the screens changed: a point that still holds boxes is not logged
 * off, a withdrawn application's row is gone, a resubmitted one is pending again, and a new one is
 * stored and shown to another user after a logout.
 */
package sjz.cn.bill.dman.boxes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** My point applications and point detail, apply for a point, as the courier. */
@RunWith(StandinTestRunner.class)
public class PointApplicationJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        server.reset();
        phone = BoxesLogin.asUser(server, "13800000001");
        phone.click("rl_show_left_menu");
        phone.click("我的");
        phone.click("我的网点");
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    @Test
    public void myPointsListAndAnApprovedPointsDetail() {
        assertEquals("ActivityPointList", screenName());
        assertTrue(phone.screen(), phone.shows("李明二号点"));
        assertTrue(phone.shows("申请失败"));
        phone.click("李明便民点");
        assertEquals("ActivityApplyPointResult", screenName());
        assertTrue(phone.screen(), phone.shows("网点详情"));
        assertTrue(phone.shows("货架1"));
        assertTrue(phone.shows("冯远/138****0031"));
        assertFalse(phone.shows("干线网点"));
    }

    @Test
    public void aPointWithBoxesInItCannotBeLoggedOff() {
        phone.click("李明便民点");
        phone.click("注销网点");
        phone.click("确定");
        assertTrue(phone.screen(), phone.screen().contains("网点中尚有未转移的快盆"));
        // The row's _loggedOff field maps to 0 when absent and 1 when present. The assertion
        // therefore passes only while the refused log-off left no _loggedOff on point 621.
        assertEquals(0, BoxesLogin.row(server, "nodalpoints", "nodalpointId", 621).get("_loggedOff") == null ? 0 : 1);
    }

    @Test
    public void aFailedApplicationIsWithdrawn() {
        phone.click("李明二号点");
        assertTrue(phone.screen(), phone.shows("审核失败"));
        phone.click("撤销");
        phone.click("确定");
        assertTrue(phone.screen().contains("撤销成功"));
        assertEquals("ActivityPointList", screenName());
        assertFalse(phone.shows("李明二号点"));
        // A null row means the withdrawal removed point 622 from the server, not just from the
        // list.
        assertNull(BoxesLogin.row(server, "nodalpoints", "nodalpointId", 622));
    }

    @Test
    public void aFailedApplicationIsSentAgainAndShowsAsPending() {
        phone.click("李明二号点");
        phone.click("重新申请");
        assertEquals("ActivityApplyForPoint", screenName());
        phone.type("et_door_number", "底商2号");
        phone.click("提交");
        // The first submit, made without the agreement ticked, is refused and sends nothing.
        // Clicking iv_agreement ticks it before the second submit.
        assertTrue(phone.screen().contains("请阅读并同意网点合作协议"));
        phone.click("iv_agreement");
        phone.click("提交");
        assertEquals("ActivityApplyPointResult", screenName());
        assertTrue(phone.screen(), phone.shows("提交成功"));

        phone.back();
        assertEquals("ActivityPointList", screenName());
        assertTrue(phone.screen(), phone.shows("审核中"));
        // The resubmission updates the same row 622 instead of adding a new one, which is why it
        // is looked up by the same id.
        JsonObject point = BoxesLogin.row(server, "nodalpoints", "nodalpointId", 622);
        assertEquals(0, point.get("checkStatus").getAsInt());
        assertEquals("底商2号", point.get("addressUserInput").getAsString());
        assertEquals(1031, point.get("_regionalUserId").getAsInt());
    }

    @Test
    public void aNewApplicationNeedsAName() {
        phone.click("申请网点");
        assertEquals("ActivityApplyForPoint", screenName());
        phone.click("提交");
        assertTrue(phone.screen().contains("请填写网点名称"));
        assertTrue(server.received("register_nodalpoint").isEmpty());
    }

    @Test
    public void aNewPersonalPointIsAppliedForAndShowsToTheRegionManager() throws java.io.IOException {
        phone.click("申请网点");
        phone.type("et_nodal_name", "李明三号点");
        phone.click("网点地址");
        assertTrue(phone.screen(), phone.shows("建设大街1号"));
        phone.click("历史地址");
        phone.click("自强路");
        phone.type("et_door_number", "2号门");
        phone.click("货架1（可放20个）");
        // An 8×8 PNG written to a temp file is handed to phone.photo, so both 拍照 clicks below take
        // that picture.
        java.io.File picture = java.io.File.createTempFile("shop", ".png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(picture)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.photo(picture);
        phone.click("拍摄近景图");
        phone.click("拍照");
        phone.click("拍摄远景图");
        phone.click("拍照");
        phone.click("提交");
        // Submitting without a store expiry date is refused before the agreement check is reached.
        assertTrue(phone.screen().contains("请选择店面到期时间"));
        phone.click("店面到期时间");
        phone.click("OK");
        phone.click("iv_agreement");
        phone.click("提交");
        assertEquals(phone.screen(), "ActivityApplyPointResult", screenName());
        assertTrue(phone.shows("提交成功"));
        phone.back();
        assertTrue(phone.screen(), phone.shows("李明三号点"));

        // The new point is row 623. Its address comes from the history entry picked above rather
        // than the located one, the near-scene image was uploaded under files/, and storageAreaId
        // 1 follows the shelf option clicked.
        JsonObject point = BoxesLogin.row(server, "nodalpoints", "nodalpointId", 623);
        assertEquals("李明三号点", point.get("postName").getAsString());
        assertEquals("自强路", point.get("address").getAsString());
        assertTrue(point.get("nearSceneImageURL").getAsString().startsWith("files/"));
        assertEquals(1, point.get("storageAreaId").getAsInt());

        // Leaves the list and logs out through rl_logout and rl_real_logout. The agreement must be
        // ticked again on the login screen before Login.logIn signs in as the other user, who must
        // also see the new point.
        phone.back();
        phone.click("rl_logout");
        phone.click("rl_real_logout");
        phone.click("iv_agreement");
        sjz.cn.bill.dman.start.Login.logIn(server, phone, "13800000006", null);
        assertTrue(phone.screen(), phone.shows("李明三号点"));
    }
}
