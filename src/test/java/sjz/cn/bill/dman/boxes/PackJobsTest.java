/*
 * UI tests of packing, unpacking, updating a pack and collecting boxes. Each test starts from a
 * reset BusinessServer with no phone until it logs in. scanFromMain logs in as the default courier
 * only when no phone exists yet, so a test that needs another user must call loginAs first. After
 * driving the screens, tests read the server's labels and labelMoves rows through label and
 * hasMove to check who holds each box, which pack it is in and which moves were recorded.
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

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/** Pack, unpack and update a pack, collect boxes, as the courier and the point user, by scan. */
@RunWith(StandinTestRunner.class)
public class PackJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        server.reset();
    }

    /**
     * Replaces the phone field. tearDown closes only the phone held at the end of the test.
     */
    private void loginAs(String phoneNumber) {
        phone = BoxesLogin.asUser(server, phoneNumber);
    }

    @After
    public void tearDown() {
        // setUp does not log in, so a test that fails before any login leaves phone null.
        if (phone != null) {
            phone.close();
        }
    }

    private String screenName() {
        return phone.top().getClass().getSimpleName();
    }

    /** The main screen's 扫码 reads this code. */
    private void scanFromMain(String code) {
        if (phone == null) {
            loginAs("13800000001");
        }
        phone.click("扫码");
        // The screen dump is the assertion message, so a failure shows what was on screen instead
        // of the capture screen.
        assertEquals(phone.screen(), "ToolsCaptureActivity", screenName());
        phone.scan(code);
    }

    private JsonObject label(int labelId) {
        return BoxesLogin.row(server, "labels", "labelId", labelId);
    }

    /**
     * Scans every labelMoves row and returns true when one matches labelId, _userId and type
     * together. The fields are read without has(), so every row must carry all three.
     */
    private boolean hasMove(int labelId, int userId, int type) {
        for (com.google.gson.JsonElement e : com.google.gson.JsonParser.parseString(server.rows("labelMoves")).getAsJsonArray()) {
            JsonObject move = e.getAsJsonObject();
            if (move.get("labelId").getAsInt() == labelId && move.get("_userId").getAsInt() == userId
                    && move.get("type").getAsInt() == type) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void twoFreeBoxesArePackedTogether() {
        scanFromMain("K0000000000000005102");
        assertEquals(phone.screen(), "ActivityPackOperation", screenName());
        phone.click("扫码添加");
        phone.scan("K0000000000000005103");
        phone.click("添加完成");
        assertTrue(phone.screen(), phone.shows("000000005103"));
        phone.click("btn_pack");
        phone.type("et_remarks", "送城南");
        phone.click("确认打包");
        assertTrue(phone.screen().contains("操作成功"));
        assertEquals("ActivityMain", screenName());

        // A box's _packId holds the pack's own labelId, so label(pack) fetches the pack row, whose
        // holder and remarks are checked next. Both boxes must point at the same pack.
        int pack = label(5102).get("_packId").getAsInt();
        assertEquals(pack, label(5103).get("_packId").getAsInt());
        assertEquals(1001, label(pack).get("_userId").getAsInt());
        assertEquals("送城南", label(pack).get("remarks").getAsString());
        assertTrue(hasMove(5102, 1001, 3));
    }

    @Test
    public void aPackIsUnpacked() {
        scanFromMain("P0000000000000005104");
        assertEquals(phone.screen(), "ActivityPackOperation", screenName());
        phone.click("000000005104");
        assertTrue(phone.screen(), phone.shows("000000005105"));
        assertTrue(phone.shows("城南网点发出"));
        phone.click("btn_unpack");
        phone.click("确定");
        assertTrue(phone.screen().contains("解包成功"));

        // After unpacking, the inner boxes have no _packId at all, so get returns null. The pack
        // row itself stays and is marked _unpacked 1.
        assertNull(label(5105).get("_packId"));
        assertNull(label(5106).get("_packId"));
        assertEquals(1, label(5104).get("_unpacked").getAsInt());
        assertTrue(hasMove(5105, 1001, 3));
    }

    @Test
    public void aBoxIsTakenOutOfAPack() {
        scanFromMain("P0000000000000005104");
        phone.click("000000005104");
        phone.click("rl_btn");
        phone.click("btn_pack");
        phone.click("确认更新");
        assertTrue(phone.screen().contains("操作成功"));

        // After the update, 5105 has no _packId while 5106 still points at pack 5104, so the
        // update removed one box and kept the other.
        assertNull(label(5105).get("_packId"));
        assertEquals(5104, label(5106).get("_packId").getAsInt());
    }

    @Test
    public void aBoxOfAnotherUserIsCollected() {
        scanFromMain("K0000000000000005301");
        assertEquals(phone.screen(), "ActivityCollectOperation", screenName());
        assertTrue(phone.screen(), phone.shows("王芳/13800000002"));
        phone.click("btn_collect");
        phone.click("收取");
        assertTrue(phone.screen().contains("收取成功"));

        assertEquals(1001, label(5301).get("_userId").getAsInt());
        // One collect records two moves for the same box: type 1 under the collector 1001 and type
        // 2 under the former holder 1002.
        assertTrue(hasMove(5301, 1001, 1));
        assertTrue(hasMove(5301, 1002, 2));
    }

    @Test
    public void collectingABoxLentOnlyWithLeaveAsksForItAndTheHoldersLeaveLetsItGo() {
        scanFromMain("K0000000000000005302");
        phone.click("btn_collect");
        phone.click("收取");
        assertTrue(phone.screen(), phone.shows("收取需要王芳 138****0002授权，是否申请授权？"));
        phone.click("申请");
        assertTrue(phone.screen().contains("申请已发送"));
        // Asking for leave does not move the box. The holder stays 1002 and only a
        // labelAuthRequests row for 5302 is added.
        assertEquals(1002, label(5302).get("_userId").getAsInt());
        assertTrue(server.rows("labelAuthRequests").contains("\"labelId\":5302"));

        // Switching to the holder changes 5302's permission to 无需授权 through 设置权限, so that the
        // courier's next collect needs no request.
        Login.switchUser(server, phone, "13800000002", null);
        phone.click("rl_show_left_menu");
        phone.click("快盆产品");
        phone.click("iv_right");
        phone.click("设置权限");
        phone.scroll("000000005302");
        phone.click("000000005302");
        phone.click("btn_ok");
        phone.click("去设置");
        phone.click("无需授权");
        // the app drops a toast that comes 3 s or less after the last one (申请's)
        phone.waitSeconds(4);
        phone.click("确认");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("toast: 设置成功"));
        phone.back();
        // After switching back, scanFromMain reuses the existing phone instead of logging in
        // again, because phone is not null.
        Login.switchUser(server, phone, "13800000001", null);
        scanFromMain("K0000000000000005302");
        phone.click("btn_collect");
        // Same wait as before 确认: the 收取成功 toast would otherwise come within 3 s of the 设置成功 toast
        // and be dropped.
        phone.waitSeconds(4);
        phone.click("收取");
        screen = phone.screen();
        assertTrue(screen, screen.contains("收取成功"));
        assertEquals(1001, label(5302).get("_userId").getAsInt());
    }

    @Test
    public void thePointCollectsACouriersBoxAndSeesItInItsRecords() {
        // Logging in first keeps scanFromMain from signing in as the default courier.
        loginAs("13800000002");
        scanFromMain("K0000000000000005102");
        assertEquals(phone.screen(), "ActivityCollectOperation", screenName());
        assertTrue(phone.shows("李明/13800000001"));
        phone.click("btn_collect");
        phone.click("收取");
        assertTrue(phone.screen().contains("收取成功"));
        assertEquals(1002, label(5102).get("_userId").getAsInt());

        phone.click("rl_show_left_menu");
        phone.click("快盆产品");
        phone.click("iv_right");
        phone.click("出入记录");
        assertTrue(phone.screen(), phone.shows("000000005102"));
        assertTrue(phone.shows("000000005301"));
        // The courier who gave up 5102 gets the type 2 move, as the former holder did in the
        // collect test above.
        assertTrue(hasMove(5102, 1001, 2));
    }

    /** The courier's 快盆产品 list, filtered to the codes this test's boxes share. */
    private void openBoxProducts() {
        loginAs("13800000001");
        phone.click("rl_show_left_menu");
        phone.click("快盆产品");
        phone.type("et_filter", "K000000000000000510");
        phone.waitSeconds(1);
        assertEquals(phone.screen(), "ActivityAuthorizationList", screenName());
    }

    @Test
    public void aPackUnpackedFromTheBoxListGivesBackItsBoxes() {
        loginAs("13800000001");
        phone.click("rl_show_left_menu");
        phone.click("快盆产品");
        phone.type("et_filter", "P0000000000000005104");
        phone.waitSeconds(1);
        phone.click("000000005104");
        assertEquals(phone.screen(), "ActivityPackOperation", screenName());
        phone.click("000000005104");
        phone.click("btn_unpack");
        phone.click("确定");
        assertTrue(phone.screen().contains("解包成功"));
        // Unpacking from the box list returns to that list, not to the main screen. The freed box
        // 5105 can then be found there by its code.
        assertEquals("ActivityAuthorizationList", screenName());
        phone.type("et_filter", "K0000000000000005105");
        phone.waitSeconds(1);
        assertTrue(phone.screen(), phone.shows("000000005105"));
    }

    @Test
    public void boxesPickedInTheBoxListArePackedAndLeaveIt() {
        openBoxProducts();
        assertTrue(phone.screen(), phone.shows("000000005102"));
        phone.click("iv_right");
        phone.click("打包");
        phone.click("000000005101");
        phone.click("000000005102");
        phone.click("btn_ok");
        phone.click("确认打包");
        assertTrue(phone.screen().contains("打包成功"));

        int pack = label(5102).get("_packId").getAsInt();
        assertEquals(pack, label(5101).get("_packId").getAsInt());
        // Packed boxes leave the list: 5103 was not picked and still shows, while 5102 no longer
        // does.
        assertTrue(phone.screen(), phone.shows("000000005103"));
        assertFalse(phone.shows("000000005102"));
    }
}
