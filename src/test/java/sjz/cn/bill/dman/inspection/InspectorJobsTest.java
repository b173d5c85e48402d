/*
 * Drives the quality inspector's screens end to end through a Phone logged in against a
 * BusinessServer. Each test checks both what the screen shows and the JSON bodies the server
 * recorded for each interface. Every test starts on the main screen that setUp leaves open. Small
 * helpers open the drawer, the scanner or the depository list, and read back the newest request of
 * an interface, so each step can be asserted right after the click that caused it. setUp calls
 * BusinessServer.start() afresh for every test. Assertions pass phone.screen() as the message, so
 * a failure prints the whole screen.
 */
package sjz.cn.bill.dman.inspection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/**
 * The quality inspector's jobs, each from the inspector's main screen, as
 * 13800000004 with the business-server stand-in answering.
 */
@RunWith(StandinTestRunner.class)
public class InspectorJobsTest {

    /**
     * JUnit creates this folder before each test and deletes it afterwards. It holds the PNG files
     * handed to phone.photo in the photo tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Both fields are replaced in every setUp, and the phone is signed in against this server, so
     * every request the app makes is recorded here for last and received.
     */
    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        // The server has to be running before Login.as, which signs the phone in as the inspector
        // and leaves the main screen open for the test.
        server = BusinessServer.start();
        phone = Login.as(server, "13800000004", null);
    }

    @After
    public void tearDown() {
        // Only the phone is closed here; the next setUp starts a new server anyway.
        phone.close();
    }

    /**
     * Gives the simple class name of the top activity, or null when nothing is on top, so tests
     * can assert which screen a click opened. The null check keeps getClass from being called on
     * an empty stack.
     */
    private String screenName() {
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    /**
     * Opens the side menu by its view id, then clicks the given row, which only exists inside that
     * menu, so the two clicks must come in this order.
     */
    private void drawer(String row) {
        phone.click("rl_show_left_menu");
        phone.click(row);
    }

    /** The body of the last request of this interface. */
    private String last(String iface) {
        // received lists one interface's requests in arrival order, so the last element is the
        // newest. The assertion turns an empty list into a failure naming the interface, instead
        // of an index error from get(-1).
        List<BusinessServer.Received> received = server.received(iface);
        assertFalse("no " + iface, received.isEmpty());
        return received.get(received.size() - 1).body;
    }

    /** Today's box checks from a home row, then only the unqualified ones. */
    @Test
    public void todaysResultsFilterByQualified() {
        // The home ratio is checked first, so the test fails early if login did not reach the
        // inspector's home with its statistics loaded.
        assertTrue(phone.screen(), phone.shows("66.7%"));
        phone.click("快盆");
        assertEquals("ActivityCheckList", screenName());
        assertTrue(phone.shows("今日快盆检验列表"));
        assertTrue(phone.shows("4003"));
        assertTrue(phone.shows("4002"));
        // The list opened from a home row asks only for today's checks.
        assertTrue(last("query_checked_box").contains("\"queryToday\":1"));

        // The unqualified filter sends a new query with queryFlag 2. Afterwards 4003 remains and
        // 4002 is gone, which makes 4003 the unqualified check among today's.
        phone.click("rl_unqualified");
        assertTrue(last("query_checked_box").contains("\"queryFlag\":2"));
        assertTrue(phone.screen(), phone.shows("4003"));
        assertFalse(phone.shows("4002"));
    }

    /** The drawer's tabbed list, its customs-lock tab shows yesterday's check too. */
    @Test
    public void allResultsByLabelType() {
        drawer("检验列表");
        assertEquals("ActivityLabelCheckList", screenName());
        phone.click("海关锁");
        assertTrue(phone.screen(), phone.shows("4008"));
        // the pager loads the tabs beside the shown one too, in no fixed order
        assertTrue(server.received("query_checked_box").stream().anyMatch(r -> r.body.contains("\"labelType\":2")));
    }

    /** An item's history (two checks, newest first) and one check's items. */
    @Test
    public void itemHistoryAndRecordDetail() {
        phone.click("快盆");
        // The list is scrolled first so that row 4004 can be reached.
        phone.scroll("ptr_list");
        phone.click("4004");
        assertEquals("ActivityCheckBoxDetail", screenName());
        assertTrue(phone.screen(), phone.shows("K4004"));
        assertTrue(phone.shows("陈多"));
        assertTrue(phone.shows("钱进"));

        // Clicking one entry of the item's history opens that single check. historyId 1 in the
        // item query ties the detail screen to that entry.
        phone.click("陈多");
        assertEquals("ActivityCheckBoxRecordDetail", screenName());
        String screen = phone.screen();
        assertTrue(screen, screen.contains("外形有裂痕"));
        assertTrue(last("query_checked_box_item").contains("\"historyId\":1"));
    }

    /** Batches with their checked and qualified counts, and a batch's detail. */
    @Test
    public void batchResults() {
        drawer("批次列表");
        assertEquals("ActivityBatchList", screenName());
        assertTrue(phone.screen(), phone.shows("B240502"));
        assertTrue(phone.shows("已完成"));
        phone.click("B240502");
        assertEquals("ActivityCheckBatchDetail", screenName());
        assertTrue(phone.screen(), phone.shows("2024-05-02 07:00:00"));
    }

    /**
     * Starts from the main screen's scan button and feeds the code to the capture screen. Callers
     * then assert which form or screen the code was dispatched to.
     */
    private void scan(String code) {
        phone.click("扫码检验");
        assertEquals("ToolsCaptureActivity", screenName());
        phone.scan(code);
    }

    /** The box form: a failed shape and a remark are submitted; the home statistics count it. */
    @Test
    public void inspectABoxUnqualified() {
        assertTrue(phone.shows("66.7%"));
        scan("10000000000000004001");
        assertEquals("ActivityCheckBox", screenName());
        assertTrue(phone.screen(), phone.shows("B240501"));
        // The failed-shape toggle and the remark typed into rl_rk both go into one
        // submit_check_result request with labelId 4001.
        phone.click("rl_shape_failure");
        phone.type("rl_rk", "边缘破损");
        phone.click("提交");
        phone.click("我知道了");
        assertEquals("ActivityMain", screenName());
        // The ratio falls from 66.7% to 50.0% once the dialog is closed, so the home statistics
        // were reloaded and count the new unqualified check.
        assertTrue(phone.screen(), phone.shows("50.0%"));
        String submitted = last("submit_check_result");
        assertTrue(submitted, submitted.contains("\"labelId\":4001"));
        assertTrue(submitted, submitted.contains("\"checkResult\":36"));
        assertTrue(submitted, submitted.contains("边缘破损"));

        // The new check also appears under the unqualified filter of today's list.
        phone.click("快盆");
        phone.click("rl_unqualified");
        assertTrue(phone.screen(), phone.shows("4001"));
    }

    /** The customs-lock form: passed; its label type gets a row on the home screen. */
    @Test
    public void inspectACustomsLock() {
        // No customs-lock row exists on the home screen before the check. The row appears only
        // once a check of that label type has been submitted, showing 100.0%.
        assertFalse(phone.shows("海关锁"));
        scan("20000000000000004005");
        assertEquals("ActivityCheckLock", screenName());
        phone.click("提交");
        phone.click("我知道了");
        assertTrue(phone.screen(), phone.shows("海关锁"));
        assertTrue(phone.shows("100.0%"));
        assertTrue(last("submit_check_result").contains("\"checkResult\":35"));
    }

    /** The sign-lock form: a failed password check. */
    @Test
    public void inspectASignLock() {
        scan("40000000000000004006");
        assertEquals("ActivityCheckSignLock", screenName());
        phone.click("rl_pwd_set_failure");
        phone.click("提交");
        phone.click("我知道了");
        assertTrue(phone.screen(), phone.shows("签收锁"));
        assertTrue(last("submit_check_result").contains("\"checkResult\":36"));
    }

    /** The token form: not sent before its other side is scanned; then matched and passed. */
    @Test
    public void inspectATokenAfterScanningItsOtherSide() {
        scan("90000000000000004007");
        assertEquals("ActivityCheckToken", screenName());
        phone.click("提交");
        assertEquals("ActivityCheckToken", screenName());
        assertTrue(server.received("submit_check_result").isEmpty());

        // Scanning the same code as the other side counts as a match, after which the submit goes
        // through.
        phone.click("扫描快令另一面");
        phone.scan("90000000000000004007");
        assertEquals("ActivityCheckToken", screenName());
        phone.click("提交");
        phone.click("我知道了");
        assertTrue(phone.screen(), phone.shows("快令"));
        assertTrue(last("submit_check_result").contains("\"checkResult\":35"));
    }

    /** A checked box, a depository's code, a defective item's code, and a code nobody knows. */
    @Test
    public void scanDispatcher() {
        // An already checked box gets a notice instead of a form.
        scan("10000000000000004002");
        assertTrue(phone.screen(), phone.shows("快盆4002已检验"));
        phone.click("知道了");

        scan("87000000000000000001");
        assertEquals("ActivityDepositoryDetail", screenName());
        assertTrue(phone.screen(), phone.shows("一号质检仓"));
        phone.back();

        scan("88000000000000000001");
        assertEquals("ActivityUnqualifiedDetail", screenName());
        assertTrue(phone.screen(), phone.shows("盆底开裂"));
        phone.back();

        // An unknown code ends back on the main screen, which shows the code itself, and no check
        // is submitted.
        scan("12345678901234567890");
        assertEquals("ActivityMain", screenName());
        assertTrue(phone.screen(), phone.shows("12345678901234567890"));
        assertTrue(server.received("submit_check_result").isEmpty());
    }

    /** A barcode scanned twice and then the box's QR code are bound; a bound barcode is refused. */
    @Test
    public void bindABarcodeByScanning() {
        // The drawer row opens the binding list behind a dialog, which is dismissed before the
        // list is used.
        drawer("快盆关联");
        phone.click("知道了");
        assertTrue(phone.screen(), phone.shows("JD0000000004002"));
        phone.click("iv_image_right");
        assertEquals("ToolsCaptureActivity", screenName());
        // A barcode that is already bound is refused with a message, and the capture screen stays
        // open for the next scan.
        phone.scan("JD0000000004002");
        assertTrue(phone.screen(), phone.shows("条形码已被关联，请扫描未被关联的条形码"));
        phone.click("知道了");

        // The free barcode is scanned twice before the box's QR code. Only after all three scans
        // does the confirm screen show the box number.
        phone.scan("JD0000000004001");
        phone.scan("JD0000000004001");
        phone.scan("10000000000000004001");
        assertTrue(phone.screen(), phone.screen().contains("快盆编号： K4001"));
        phone.click("确定并继续");
        assertTrue(last("label_bind_1dimcode").contains("\"oneDimCode\":\"JD0000000004001\""));
        // Leaving the scanner returns to the binding list, which now lists the new barcode.
        phone.back();
        assertEquals("ActivityRelativeList", screenName());
        assertTrue(phone.screen(), phone.shows("JD0000000004001"));
        assertTrue(phone.shows("2"));
    }

    /** A search finds a binding, which is then undone. */
    @Test
    public void searchAndUnbind() {
        drawer("快盆关联");
        phone.click("知道了");
        // Typing into the search field sends query_bound_labels with the typed text as searchKey.
        phone.type("et_search", "4002");
        assertTrue(last("query_bound_labels").contains("\"searchKey\":\"4002\""));
        phone.longClick("K4002");
        phone.click("解除关联");
        phone.click("确定");
        // After the unbind, the filtered list is empty. Clearing the search reloads the full list,
        // which no longer holds K4002.
        assertTrue(phone.screen(), phone.shows("暂无数据"));
        assertTrue(last("unbind_between_label_and_barcode").contains("\"labelId\":4002"));
        phone.type("et_search", "");
        assertFalse(phone.screen(), phone.shows("K4002"));
    }

    /**
     * Opens the depository list from the drawer and checks that it arrived there. All depository
     * tests start from this list.
     */
    private void depository() {
        drawer("质检仓库");
        assertEquals("ActivityDepositoryList", screenName());
    }

    /** A depository viewed and edited from the long-press menu; the list shows the new name. */
    @Test
    public void viewAndEditADepository() {
        depository();
        assertTrue(phone.screen(), phone.shows("一号质检仓"));
        phone.longClick("一号质检仓");
        phone.click("查看");
        assertEquals("ActivityDepositoryDetail", screenName());
        assertTrue(phone.screen(), phone.shows("仓库A区") || phone.screen().contains("仓库A区"));
        assertTrue(phone.shows("13800000004"));
        phone.back();

        // Editing opens from the same long-press menu. Confirming returns to the list and sends
        // update_warehouse with the new name.
        phone.longClick("一号质检仓");
        phone.click("编辑");
        phone.type("et_name", "二号质检仓");
        phone.click("确定");
        assertEquals("ActivityDepositoryList", screenName());
        assertTrue(phone.screen(), phone.shows("二号质检仓"));
        assertTrue(last("update_warehouse").contains("二号质检仓"));
    }

    /** A depository's members: one removed, the last one can't go, a non-inspector can't join, an inspector joins. */
    @Test
    public void depositoryMembers() {
        depository();
        phone.longClick("一号质检仓");
        phone.click("编辑");
        assertTrue(phone.screen(), phone.shows("13800000009"));
        // The first delete removes the extra member with delUserId 1009.
        phone.click("删除");
        phone.click("确定");
        assertFalse(phone.screen(), phone.shows("13800000009"));
        assertTrue(last("delete_warehouse_user").contains("\"delUserId\":1009"));

        // The second delete is still sent, making two requests, but the phone's own number stays
        // listed, so the refusal comes from the server's answer.
        phone.click("删除");
        phone.click("确定");
        assertTrue("the last member stays", phone.shows("13800000004"));
        assertEquals(2, server.received("delete_warehouse_user").size());

        // A number the server does not take as an inspector is left out of the list. Both add
        // requests reach the server, as the count of 2 shows, so that refusal is also decided by
        // the server.
        phone.click("icon_add");
        phone.type("et_phonenumber", "13800000001");
        phone.type("et_name", "李明");
        phone.click("确定");
        assertFalse(phone.screen(), phone.shows("13800000001"));

        phone.click("icon_add");
        phone.type("et_phonenumber", "13800000009");
        phone.type("et_name", "陈多");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("13800000009"));
        assertEquals(2, server.received("add_warehouse_user").size());
    }

    /** A depository deleted from the long-press menu. */
    @Test
    public void deleteADepository() {
        depository();
        phone.longClick("一号质检仓");
        phone.click("删除");
        phone.click("确定");
        assertFalse(phone.screen(), phone.shows("一号质检仓"));
        // Removing the only depository also changes the figure shown on the list screen to 0.
        assertTrue(phone.shows("0"));
        assertTrue(last("remove_warehouse").contains("\"houseId\":1"));
    }

    /** The defective items of a depository, one deleted. */
    @Test
    public void defectiveItemsListAndDelete() {
        depository();
        phone.click("一号质检仓");
        assertEquals("ActivityUnqualifiedList", screenName());
        assertTrue(phone.screen(), phone.shows("破损快盆"));
        assertTrue(phone.shows("变形签收锁"));
        phone.longClick("破损快盆");
        phone.click("删除");
        phone.click("确定");
        assertFalse(phone.screen(), phone.shows("破损快盆"));
        assertTrue(phone.shows("1"));
        assertTrue(last("remove_warehouse_label").contains("\"labelMarkId\":1"));
    }

    /** A new defective item: its code scanned, named, two photos taken and uploaded; then edited. */
    @Test
    public void newDefectiveItemWithPhotosThenEdited() throws Exception {
        // The two images are 80 and 60 pixels, and 40 and 90 pixels, so their widths of 80 and 40
        // tell the uploaded photos apart and show their order.
        File wide = folder.newFile("wide.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", wide);
        File tall = folder.newFile("tall.png");
        ImageIO.write(new BufferedImage(40, 90, BufferedImage.TYPE_INT_RGB), "png", tall);
        depository();
        phone.click("一号质检仓");
        phone.click("rl_right");
        assertEquals("ActivityUnqualifiedDetail", screenName());
        phone.click("iv_scan");
        phone.scan("10000000000000004004");
        phone.type("et_name", "裂纹快盆");
        phone.type("et_remarks", "盆沿裂纹");
        // phone.photo is called before each tap on the add-picture row, so that tap takes that
        // picture. The order of these pairs becomes the order of the files field.
        phone.photo(wide);
        phone.click("点击，增加图片");
        phone.photo(tall);
        phone.click("点击，增加图片");
        phone.click("确定");
        assertEquals("ActivityUnqualifiedList", screenName());
        assertTrue(phone.screen(), phone.shows("裂纹快盆"));
        String added = last("add_warehouse_label");
        assertTrue(added, added.contains("\"codeFromScanning\":\"10000000000000004004\""));
        // The add request lists the wide picture first, as it was taken first.
        assertEquals(List.of(80, 40), widths(added));

        phone.click("裂纹快盆");
        assertTrue(phone.screen(), phone.shows("盆沿裂纹"));
        assertFalse(phone.shows("暂无照片"));
        phone.back();
        phone.longClick("裂纹快盆");
        phone.click("编辑");
        phone.type("et_name", "裂纹快盆二");
        // Dragging the second photo's handle onto the first swaps them, so the update lists 40
        // before 80.
        phone.drag("iv_clear#2", "iv_clear#1");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("裂纹快盆二"));
        String updated = last("update_warehouse_label");
        assertTrue(updated, updated.contains("裂纹快盆二"));
        assertEquals("the photos swapped places", List.of(40, 80), widths(updated));
    }

    /** The widths of the pictures a request names in its files, as the stand-in's file server holds them. */
    private List<Integer> widths(String request) throws Exception {
        // Takes the first files value of the JSON body. The regex stops at the next quote, so the
        // value must contain no escaped quote. If the body has no files field, find fails and the
        // assertion prints the body.
        java.util.regex.Matcher files = java.util.regex.Pattern.compile("\"files\":\"([^\"]*)\"").matcher(request);
        assertTrue(request, files.find());
        List<Integer> widths = new java.util.ArrayList<>();
        // The body escapes slashes as \/, so they are restored before the value is split on |.
        // Empty pieces are skipped. For "a.png|b.png" the loop reads server.address() + "/a.png"
        // and then "/b.png", and returns their widths in that order. An empty value gives an empty
        // list.
        for (String path : files.group(1).replace("\\/", "/").split("\\|")) {
            if (!path.isEmpty()) {
                // Each picture is read back over HTTP from the server, so the widths come from
                // what was uploaded, not from the local files.
                widths.add(ImageIO.read(new java.net.URL(server.address() + "/" + path)).getWidth());
            }
        }
        return widths;
    }

    /** A code already stored as a defective item is refused. */
    @Test
    public void aStoredCodeIsNotStoredTwice() throws Exception {
        // The picture is supplied before navigating. The later tap on the add-picture row takes
        // it.
        File picture = folder.newFile("item.png");
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", picture);
        phone.photo(picture);
        depository();
        phone.click("一号质检仓");
        phone.click("rl_right");
        phone.click("iv_scan");
        phone.scan("10000000000000004003");
        phone.type("et_name", "又一个");
        phone.click("点击，增加图片");
        phone.click("确定");
        // The form stays open after 确定 even though one add request was sent, so the server refused
        // the already stored code 4003. Going back shows nothing was added.
        assertEquals("ActivityUnqualifiedDetail", screenName());
        assertEquals(1, server.received("add_warehouse_label").size());
        phone.back();
        assertFalse(phone.screen(), phone.shows("又一个"));
    }

    /** A new depository with an address picked from the places near the phone. */
    @Test
    public void createADepository() {
        depository();
        phone.click("rl_right");
        assertEquals("ActivityDepositoryDetail", screenName());
        phone.type("et_name", "三号仓");
        phone.type("et_remarks", "新仓");
        phone.click("tv_address");
        assertEquals("ActivityFillAddressDetail", screenName());
        // Picking one of the nearby places fills the district. The text typed afterwards is sent
        // separately as addressUserInput.
        phone.click("建设大街10号");
        phone.type("et_address_input", "2号库房");
        phone.click("确定");
        assertEquals("ActivityDepositoryList", screenName());
        assertTrue(phone.screen(), phone.shows("三号仓"));
        String added = last("add_warehouse");
        assertTrue(added, added.contains("\"addressUserInput\":\"2号库房\""));
        assertTrue(added, added.contains("\"district\":\"长安区\""));

        phone.longClick("三号仓");
        phone.click("查看");
        assertTrue(phone.screen(), phone.shows("13800000004"));
        assertTrue(phone.shows("新仓") || phone.screen().contains("新仓"));
    }

    /** A GPS device bound to a vector code by scanning both; a box's own code is not a free vector code. */
    @Test
    public void bindAGpsDeviceByScanning() {
        drawer("GPS列表");
        assertEquals("ActivityGpsList", screenName());
        assertTrue(phone.screen(), phone.shows("860000701000701000701"));
        phone.click("iv_image_right");
        phone.scan("860000702000702000702");
        // A box's own code, scanned where the vector code is expected, brings up no confirm
        // button. The following vector code does.
        phone.scan("10000000000000004001");
        assertFalse(phone.screen(), phone.shows("确定关联"));
        phone.scan("30000000000000000702");
        assertTrue(phone.screen(), phone.screen().contains("向量码： 30000000000000000702"));
        phone.click("确定关联");
        assertEquals("ActivityGpsList", screenName());
        assertTrue(phone.screen(), phone.shows("860000702000702000702"));
        assertTrue(phone.shows("00000702"));
        // Exactly one bind request was sent, carrying the vector code that was accepted.
        List<BusinessServer.Received> binds = server.received("bind_gps_device");
        assertEquals(1, binds.size());
        assertTrue(binds.get(0).body.contains("\"vCode\":\"30000000000000000702\""));
    }
}
