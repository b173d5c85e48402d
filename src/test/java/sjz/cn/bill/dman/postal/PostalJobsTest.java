/*
 * Covers the postal roles against the BusinessServer and phone inherited from PhoneTest: a point's
 * admin and operators, an express company and a courier. Most checks read the server's stored rows
 * to see what an action changed. login signs in on the current phone and checks the postal main
 * fragment. switchTo replaces the phone and clears preferences, so a second user acts on the same
 * server state. bill and row cut one record out of the JSON that server.rows returns, and
 * scanAtHome feeds codes through the home scanner with a URL prefix. picture writes the PNG handed
 * to phone.photo.
 */
package sjz.cn.bill.dman.postal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.PhoneTest;
import sjz.cn.bill.dman.start.StandinTestRunner;

/**
 * The jobs of a postal point (13800000002 its admin, 13800000021 its operator) and of an express
 * company (13800000023), each from the role's main screen with the stand-in answering.
 */
@RunWith(StandinTestRunner.class)
public class PostalJobsTest extends PhoneTest {

    /**
     * JUnit deletes this folder after each test. picture names its file box.png, and newFile
     * refuses a name that already exists, so picture can be called once per test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Logs in on this test's phone: the postal role's main screen opens. */
    private void login(String phoneNumber) {
        // Signs in on the inherited phone, then requires FramePostMain in content_layout. A number
        // that leads to another role's main screen fails here rather than in a later click.
        Login.signIn(server, phone, phoneNumber, null);
        Fragment main = phone.fragmentIn("content_layout");
        assertEquals("FramePostMain", main == null ? null : main.getClass().getSimpleName());
    }

    /** Another user on a new phone, the stand-in's state kept: the app is installed afresh and logged in. */
    private void switchTo(String phoneNumber) {
        // The phone is closed first, then PrefUtils.clear drops what the app saved, so the new
        // Phone starts like a fresh install. The server object is left alone, so earlier changes
        // stay visible to the next user.
        phone.close();
        PrefUtils.clear();
        phone = Login.signIn(server, new Phone(), phoneNumber, null);
    }

    private void drawer(String item) {
        // The menu is opened only when the item is not already on screen, so the helper works
        // whether the item is visible or sits in the closed menu.
        if (!phone.shows(item)) {
            phone.click("rl_show_left_menu");
        }
        phone.click(item);
    }

    /**
     * Finds "nodalpointBillId":id followed by a comma, so 940 cannot match inside 9401. The slice
     * runs from that key to the next row's key, or to the end for the last row, so it holds the
     * fields written after the key. For bill(9401) it is the text from "nodalpointBillId":9401, up
     * to the next "nodalpointBillId":.
     */
    private String bill(int id) {
        String rows = server.rows("pointBills");
        int at = rows.indexOf("\"nodalpointBillId\":" + id + ",");
        assertTrue("no bill " + id, at >= 0);
        // The search restarts 10 characters past the match's start, which is inside the current
        // key, so it finds the following row's key and not this one.
        int end = rows.indexOf("\"nodalpointBillId\":", at + 10);
        return rows.substring(at, end < 0 ? rows.length() : end);
    }

    // ------------------------------------------------------------------------------- home

    @Test
    public void pointHomeOffersScanAndSearchOnly() {
        // A point admin's home offers scanning and search but not shipping. query_msg is requested
        // while the home loads.
        login("13800000002");
        assertTrue(phone.screen(), phone.shows("城南网点"));
        assertTrue(phone.shows("扫码收件"));
        assertTrue(phone.shows("查询订单"));
        assertFalse(phone.shows("确认发货"));
        assertFalse(server.received("query_msg").isEmpty());
    }

    @Test
    public void expressCompanyHomeAsksForTheReceiverBeforeSending() {
        login("13800000023");
        assertTrue(phone.screen(), phone.shows("顺达快递"));
        assertTrue(phone.shows("添加快盆"));
        assertFalse(phone.shows("扫码收件"));
        // With no receiver chosen, the hint asks for the destination and nothing is submitted.
        phone.click("提示");
        assertTrue(phone.screen().contains("请填写终点地址信息"));
        assertTrue(server.received("submit_innerbill").isEmpty());
    }

    @Test
    public void expressCompanySendsItsBoxesToAReceiver() {
        login("13800000023");
        // Choosing a saved address fills the receiver, and the hint then asks for boxes instead.
        // After one scanned box, shipping creates innerBills row 9503 with that receiver and the
        // box code as zipCode.
        phone.click("rl_common_address_target");
        phone.click("陈先生");
        assertTrue(phone.screen(), phone.shows("陈先生 13600000001"));
        phone.click("提示");
        assertTrue(phone.screen().contains("请先添加快盆信息"));
        phone.click("添加快盆");
        phone.scan("https://code.example/b/K0000000000007010003");
        phone.click("添加完成");
        phone.click("确认发货");
        assertTrue(phone.screen().contains("下单成功"));
        assertTrue(row("innerBills", "billId", 9503).contains("\"receiverName\":\"陈先生\""));
        assertTrue(row("innerBills", "billId", 9503).contains("\"zipCode\":\"K0000000000007010003\""));
        // The new order shows up in the delivery list with its box and address line.
        drawer("配送订单");
        assertTrue(phone.screen(), phone.shows("0003/小号快盆"));
        assertTrue(phone.shows("中华大街8号 3单元401 陈先生"));
    }

    // ---------------------------------------------------------------------- express bills

    @Test
    public void receiveABillBroughtToThePointThenItWaitsForABox() {
        login("13800000002");
        drawer("快递订单");
        assertEquals(phone.screen(), "ActivityPointEBillList", screenName());
        assertTrue(phone.shows("处理中(6)"));
        phone.click("待网点收件");
        assertEquals(phone.screen(), "ActivityPointEBillDetail", screenName());
        assertTrue(phone.shows("E20240502001"));
        // Receiving sets bill 9401 to status 101, sets canAcceptByEndNodalpoint to 0, and offers
        // 去装盆.
        phone.click("收件");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("收取成功"));
        assertTrue(screen, phone.shows("去装盆"));
        assertTrue(bill(9401).contains("\"currentStatus\":101"));
        assertTrue(bill(9401).contains("\"canAcceptByEndNodalpoint\":0"));
        phone.back();
        // settle lets the list reload after going back. The in-progress count stays 6 while the
        // bill leaves the 待网点收件 group.
        phone.settle();
        assertTrue(phone.screen(), phone.shows("处理中(6)"));
        assertFalse(phone.shows("待网点收件"));
    }

    @Test
    public void signABillAtItsEndPointMovesItToFinished() {
        login("13800000002");
        drawer("快递订单");
        phone.click("已到末端网点");
        assertEquals(phone.screen(), "ActivityPointEBillDetail", screenName());
        // Signing at the end point sets bill 9403 to 116, and the finished tab then counts 2.
        phone.click("签收");
        assertTrue(phone.screen().contains("签收成功"));
        assertTrue(phone.shows("已签收"));
        assertTrue(bill(9403).contains("\"currentStatus\":116"));
        phone.back();
        phone.click("已完成");
        assertTrue(phone.screen(), phone.shows("已完成(2)"));
    }

    /**
     * Slices one record the same way bill does, for any list and key. For row("innerBills",
     * "billId", 9501) it matches "billId":9501, and ends at the next "billId": key. Skipping 10
     * characters moves past the start of the current match for keys such as billId, postId and
     * labelId.
     */
    private String row(String list, String key, int id) {
        String rows = server.rows(list);
        int at = rows.indexOf("\"" + key + "\":" + id + ",");
        assertTrue("no " + list + " " + id, at >= 0);
        int end = rows.indexOf("\"" + key + "\":", at + 10);
        return rows.substring(at, end < 0 ? rows.length() : end);
    }

    // -------------------------------------------------------------------- express company

    @Test
    public void expressCompanyStartsDeliveringAnOrderFromTheList() {
        login("13800000023");
        drawer("配送订单");
        assertEquals(phone.screen(), "ActivityBillPostInner", screenName());
        assertTrue(phone.screen(), phone.shows("待派送"));
        assertTrue(phone.shows("0001/小号快盆"));
        // Starting delivery from the list sets status 1, removes the order from the waiting group
        // and stores a courierLatitude of 38.0475 on the row.
        phone.click("开始派送");
        assertTrue(row("innerBills", "billId", 9501).contains("\"currentStatus\":1"));
        assertFalse(phone.screen(), phone.shows("0001/小号快盆"));
        assertTrue(row("innerBills", "billId", 9501), row("innerBills", "billId", 9501).contains("\"courierLatitude\":38.0475"));
    }

    @Test
    public void expressCompanyCancelsAnOrderNotYetOnItsWay() {
        login("13800000023");
        drawer("配送订单");
        // Cancelling an order not yet on its way sets status 5.
        phone.click("取消订单");
        phone.click("确定");
        assertTrue(phone.screen().contains("取消成功"));
        assertTrue(row("innerBills", "billId", 9501).contains("\"currentStatus\":5"));
    }

    @Test
    public void deliveryOrderDetailStartsDelivering() {
        login("13800000023");
        drawer("配送订单");
        phone.click("0001/小号快盆");
        assertEquals(phone.screen(), "ActivityBillPostInnerDetail", screenName());
        assertTrue(phone.shows("N20240502001"));
        phone.click("开始派送");
        assertTrue(phone.screen(), phone.shows("派送中"));
        assertTrue(row("innerBills", "billId", 9501).contains("\"currentStatus\":1"));
    }

    // ---------------------------------------------------------------------------- rent boxes

    @Test
    public void rentBoxListOpensTheBillToConfirm() {
        login("13800000002");
        drawer("确认快盆");
        assertEquals(phone.screen(), "ActivityConfirmBoxList", screenName());
        // For this role the bill to confirm has no confirm button. Its detail is loaded with
        // billId 9601.
        phone.click("待神传手接单");
        assertEquals(phone.screen(), "ActivityPostConfirmBill", screenName());
        assertTrue(phone.shows("小号快盆 * 1"));
        assertFalse(phone.shows("btn_confirm"));
        assertTrue(server.received("query_rentboxbill_detail").get(0).body.contains("\"billId\":9601"));
    }

    // ---------------------------------------------------------------------------- point info

    private void pointInfo() {
        // Reaches the point info screen through the 我的 page of the drawer.
        drawer("我的");
        phone.click("网点信息");
        assertEquals(phone.screen(), "ActivityPostRoleInfo", screenName());
    }

    @Test
    public void pointInfoSwitchesUserApplications() {
        login("13800000002");
        pointInfo();
        assertTrue(phone.screen(), phone.shows("网点操作员数1人"));
        assertTrue(phone.shows("注销管理员"));
        // The switch writes enableApplyfor 0 into point 501's row. The screen dump shows it
        // unchecked as "[ ] (swbtn_work_apply)".
        phone.click("rl_switch");
        assertTrue(row("points", "postId", 501).contains("\"enableApplyfor\":0"));
        assertTrue(phone.screen(), phone.screen().contains("[ ] (swbtn_work_apply)"));
    }

    @Test
    public void anAdminWithOperatorsCannotUnregister() {
        login("13800000002");
        pointInfo();
        // Unregistering is refused while the point has operators, and the admin's user row keeps
        // userFlag 1.
        phone.click("注销管理员");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("存在下属用户，不能注销"));
        assertTrue(server.rows("users").contains("\"userFlag\":1,\"userName\":\"王芳\""));
    }

    @Test
    public void adminAddsAndRemovesOperatorsAndTheRemovedOneIsRefused() {
        login("13800000002");
        pointInfo();
        phone.click("网点操作员数1人");
        assertEquals(phone.screen(), "ActivityManagePostUser", screenName());
        // A new operator is added, then the existing one is deleted, so the count is still 1. The
        // deleted operator's row loses userFlag 0.
        phone.click("添加员工");
        phone.type("et_phonenumber", "13800000091");
        phone.type("et_name", "赵六");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("赵六"));
        assertTrue(phone.shows("刘青"));
        phone.click("删除");
        phone.click("确定");
        assertFalse(phone.screen(), phone.shows("刘青"));
        assertFalse(server.rows("users").contains("\"userFlag\":0,\"userName\":\"刘青\""));
        phone.back();
        assertTrue(phone.screen(), phone.shows("网点操作员数1人"));
        phone.back();
        phone.back();
        // After logout the deleted operator can still get a code and sign in, but has no role left
        // to choose.
        drawer("我的");
        phone.click("退出登录");
        phone.click("退出登录");
        assertEquals(phone.screen(), "ActivityLogin", screenName());
        phone.type("et_phone_number", "13800000021");
        phone.click("获取验证码");
        phone.type("et_verify_code", server.issuedCode("13800000021"));
        phone.click("iv_agreement");
        phone.click("登录");
        assertEquals(phone.screen(), "ActivityChooseRole", screenName());
        assertTrue(phone.shows("暂无可用身份"));
    }

    @Test
    public void adminHandsThePointToAnOperator() {
        login("13800000002");
        pointInfo();
        phone.click("网点操作员数1人");
        // Handing the point over makes the chosen operator the admin with userFlag 1. The info
        // screen then shows that person and offers 注销用户.
        phone.click("转让管理员");
        phone.click("确定");
        phone.click("刘青");
        phone.click("确认转让");
        assertEquals(phone.screen(), "ActivityPostRoleInfo", screenName());
        assertTrue(phone.screen(), phone.shows("刘青 13800000021"));
        assertTrue(phone.shows("注销用户"));
        assertTrue(server.rows("users").contains("\"userFlag\":1,\"userName\":\"刘青\""));
    }

    @Test
    public void boxReceivePermissionIsSwitchedByTheAdmin() {
        login("13800000002");
        pointInfo();
        // Switching to no authorisation stores labelAuth 0 for point 501 and updates the label on
        // the info screen.
        phone.click("收取需要申请");
        assertEquals(phone.screen(), "ActivityPointBoxAuth", screenName());
        phone.click("不需要授权");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("收取无需申请"));
        assertTrue(row("points", "postId", 501).contains("\"labelAuth\":0"));
    }

    @Test
    public void operationLogShowsWhatWasDoneAtThePoint() {
        login("13800000002");
        // The sign done first shows up in the operation log, next to the earlier entry for adding
        // an operator.
        drawer("快递订单");
        phone.click("已到末端网点");
        phone.click("签收");
        phone.back();
        phone.back();
        pointInfo();
        phone.click("操作记录");
        assertEquals(phone.screen(), "ActivityPostOperationInfo", screenName());
        assertTrue(phone.screen(), phone.shows("签收 E20240501003"));
        assertTrue(phone.shows("添加操作员刘青 13800000021"));
    }

    @Test
    public void boxStatisticsShowTheStockAndItsBoxes() {
        login("13800000002");
        pointInfo();
        phone.click("快盆统计");
        assertTrue(phone.screen(), phone.shows("当前库存"));
        // The today count opens the stock detail with 3 boxes, K5010003 among them.
        phone.click("ll_today_count");
        assertEquals(phone.screen(), "ActivityPostRoleBoxStatisticsDetail", screenName());
        assertTrue(phone.screen(), phone.shows("今日库存(3)"));
        assertTrue(phone.shows("K5010003"));
    }

    // ----------------------------------------------------------------------- with the scanner

    private void scanAtHome(String code) {
        phone.click("扫码收件");
        assertEquals(phone.screen(), "ToolsCaptureActivity", screenName());
        phone.scan("https://code.example/k/w/" + code);
    }

    /**
     * Writes an 80 by 60 PNG, all pixels zero, named box.png. Callers pass it to phone.photo
     * before the tap that takes a photo.
     */
    private java.io.File picture() throws java.io.IOException {
        java.io.File file = folder.newFile("box.png");
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(80, 60, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    @Test
    public void scanningTellsPointBillAndUnknownCodesApart() {
        login("13800000002");
        // The codes lead to different screens by their first letter: T to the express bill, P to
        // the point info, S to the shop bill, and an unknown X back to the main screen. All four
        // go through scan_qrcode_post.
        scanAtHome("T0000000000000009402");
        assertEquals(phone.screen(), "ActivityPointEBillDetail", screenName());
        assertTrue(phone.shows("E20240502002"));
        phone.back();
        scanAtHome("P0000000000000000501");
        assertEquals(phone.screen(), "ActivityPostRoleInfo", screenName());
        phone.back();
        scanAtHome("S0000000000000009406");
        assertEquals(phone.screen(), "ActivityPointSBillDetail", screenName());
        phone.back();
        scanAtHome("X0000000000000000000");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertEquals(4, server.received("scan_qrcode_post").size());
    }

    @Test
    public void scanningAReceiversCodeAsksToActForHimOnce() {
        login("13800000002");
        // The first application stores an auth request from user 1002. The same code scanned again
        // is answered as already applied, without a second request being accepted.
        scanAtHome("U0000000013700000013");
        assertTrue(phone.screen(), phone.shows("申请为李四(137****0013)代理操作？"));
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("申请授权成功，请等待对方处理"));
        assertTrue(server.rows("users").contains("\"_authRequests\":[{\"userId\":1002,\"actionId\":2"));
        phone.click("知道了");
        scanAtHome("U0000000013700000013");
        phone.click("确定");
        assertTrue(phone.screen(), phone.shows("已申请授权，请等待对方处理，无需重复申请"));
    }

    @Test
    public void scanningAPointWithoutAdminMakesTheUserItsAdmin() {
        login("13800000002");
        // Point 503 has no admin. Accepting with a name makes this user its admin, and the user's
        // row gains the point's fields with userFlag 1.
        scanAtHome("P0000000000000000503");
        assertTrue(phone.screen(), phone.shows("城西网点暂未设置管理员，现在设置吗？"));
        phone.type("et_name", "王芳");
        phone.click("btn_operation_right");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertTrue(phone.screen(), phone.shows("城西网点"));
        assertTrue(server.rows("users").contains("\"postId\":503,\"postName\":\"城西网点\",\"enterpriseName\":\"城南快递\",\"enterpriseType\":0,\"province\":\"河北省\",\"city\":\"石家庄市\",\"area\":\"桥西区\",\"userFlag\":1"));
    }

    @Test
    public void scanningAnotherPointAppliesToJoinItOnce() {
        login("13800000002");
        // Applying to point 502 appends this user, 1002, to that point's _applies list.
        scanAtHome("P0000000000000000502");
        assertTrue(phone.screen(), phone.shows("申请"));
        phone.type("et_name", "王芳");
        phone.click("申请");
        assertTrue(phone.screen(), phone.shows("申请已发送，申请通过后，会有信息通知，请留意APP信息。"));
        assertTrue(row("points", "postId", 502).contains("\"_applies\":[{\"userId\":1002"));
    }

    @Test
    public void aPointThatClosedApplicationsRefusesThem() {
        // 13800000022 first turns off applications at its own point. On a new phone, the 501
        // admin's scan of point 502 is refused, so the test relies on that point being 502.
        login("13800000022");
        drawer("我的");
        phone.click("网点信息");
        phone.click("rl_switch");
        switchTo("13800000002");
        scanAtHome("P0000000000000000502");
        assertTrue(phone.screen(), phone.shows("管理员已关闭了申请功能，暂时无法申请。"));
    }

    @Test
    public void aBillIsLoadedIntoTheOpenBoxForItsDirection() throws Exception {
        login("13800000002");
        // Bill 9402 goes into open box 5013. Choosing 2/3 as the space left and taking a photo,
        // then finishing, links the bill to pack 8601, whose image URL points under files/.
        scanAtHome("T0000000000000009402");
        phone.click("去装盆");
        assertEquals(phone.screen(), "ActivityPointLoadIntoBox", screenName());
        assertTrue(phone.shows("5013"));
        phone.click("扫描快盆");
        phone.scan("https://code.example/k/w/B0000000000000005013");
        phone.click("2/3");
        phone.photo(picture());
        phone.click("拍摄物品照片");
        phone.click("完成");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        assertTrue(bill(9402).contains("\"_packId\":8601"));
        assertTrue(row("pointPacks", "nodalpointBillPackId", 8601).contains("\"billPackImageURL\":\"files/"));
    }

    @Test
    public void aBillWithNoOpenBoxGoesIntoANewOne() throws Exception {
        login("13800000002");
        drawer("快递订单");
        phone.click("待网点收件");
        phone.click("收件");
        phone.click("去装盆");
        assertEquals(phone.screen(), "ActivityPointLoadIntoBox", screenName());
        // With no fitting open box, 换新盆 opens the new-box screen. Finishing there is refused until
        // a box is scanned.
        phone.click("换新盆");
        assertEquals(phone.screen(), "ActivityPointLoadIntoNewBox", screenName());
        // the app drops a toast that comes 3 s or less after the last one (收件's)
        phone.waitSeconds(4);
        phone.click("完成");
        assertTrue(phone.screen().contains("请先扫描快盆"));
        phone.click("rl_scan_box");
        // After box 5011 is scanned, the half-full choice and a photo complete the pack. Both bill
        // 9401 and box 5011 then carry _packId 8603.
        phone.scan("https://code.example/k/w/B0000000000000005011");
        assertTrue(phone.screen(), phone.shows("快盆5011 小号快盆"));
        phone.click("剩余一半");
        phone.photo(picture());
        phone.click("拍摄快盆照片");
        phone.click("完成");
        assertTrue(bill(9401).contains("\"_packId\":8603"));
        assertTrue(row("pointBoxes", "labelId", 5011).contains("\"_packId\":8603"));
    }

    @Test
    public void aLoadedBoxIsReviewedAndABillTakenOut() {
        login("13800000002");
        scanAtHome("B0000000000000005013");
        assertEquals(phone.screen(), "ActivityPointLoadOver", screenName());
        assertTrue(phone.screen(), phone.shows("快令 9407"));
        // Ticking the bill's flag before finishing takes it out of the pack, so bill 9407 loses
        // its _packId.
        phone.click("ll_flag_select");
        phone.click("完成");
        assertFalse(bill(9407).contains("_packId"));
    }

    @Test
    public void aBoxSentToThePointIsReceivedAndItsBillsArriveHere() {
        login("13800000002");
        scanAtHome("B0000000000000005021");
        assertEquals(phone.screen(), "ActivityPointLoadSendout", screenName());
        assertTrue(phone.shows("快令 9408"));
        // Receiving a box sent to this point moves its bill 9408 to point 501 with status 112, and
        // the box row follows it to 501.
        phone.click("收取快盆");
        assertTrue(phone.screen(), phone.shows("收件成功"));
        assertTrue(bill(9408).contains("\"_postId\":501"));
        assertTrue(bill(9408).contains("\"currentStatus\":112"));
        assertTrue(row("pointBoxes", "labelId", 5021).contains("\"_postId\":501"));
    }

    @Test
    public void aShopBillIsStoredAndSignedForAtThePoint() throws Exception {
        login("13800000002");
        scanAtHome("S0000000000000009405");
        assertEquals(phone.screen(), "ActivityPointSBillDetail", screenName());
        phone.photo(picture());
        // Uploading the storage photo stores packageLocationImageURL under files/ and turns the
        // button into 更新照片. Signing then sets status 116.
        phone.click("上传放置位置照片");
        assertTrue(phone.screen(), phone.shows("更新照片"));
        assertTrue(bill(9405), bill(9405).contains("\"packageLocationImageURL\":\"files/"));
        phone.click("签收");
        assertTrue(phone.screen(), phone.shows("已签收"));
        assertTrue(bill(9405).contains("\"currentStatus\":116"));
    }

    @Test
    public void findBillsByTheReceiversNumber() {
        login("13800000002");
        phone.click("查询订单");
        assertEquals(phone.screen(), "ActivityPointSBillSearch", screenName());
        // Ten digits are enough for the search to list the matching receiver as the text is typed.
        phone.type("et_input", "1370000001");
        assertTrue(phone.screen(), phone.shows("张三 13700000011"));
        phone.click("张三 13700000011");
        assertEquals(phone.screen(), "ActivityPointEBillDetail", screenName());
        assertTrue(phone.shows("E20240502001"));
    }

    @Test
    public void aReceiverWithSeveralBillsGetsTheirListAndASignedOneLeavesIt() {
        login("13800000022");
        phone.click("查询订单");
        phone.type("et_input", "13700000016");
        phone.click("冯七 13700000016");
        // A receiver with more than one bill opens a list. Once one is signed, going back drops it
        // from the list and keeps the other.
        assertEquals(phone.screen(), "ActivityPointSBillSearchList", screenName());
        phone.click("05-02 10:20收件");
        phone.click("签收");
        assertTrue(bill(9409).contains("\"currentStatus\":116"));
        phone.back();
        assertFalse(phone.screen(), phone.shows("05-02 10:20收件"));
        assertTrue(phone.shows("05-02 10:40收件"));
    }

    @Test
    public void theCourierTakesALoadedPackFromThePointToTheNext() {
        // Login.signIn is called directly, so no FramePostMain check applies to the courier.
        Login.signIn(server, phone, "13800000024", null);
        phone.click("休息中");
        phone.click("开工");
        phone.click("取消");
        phone.click("待处理");
        phone.click("取件中");
        assertEquals(phone.screen(), "ActivityBillDetailPoint", screenName());
        phone.click("继续取件");
        // Scanning the loaded box picks up pack 8601 and sets its status to 520.
        phone.scan("https://code.example/k/w/B0000000000000005013");
        assertTrue(phone.screen().contains("取件成功"));
        assertTrue(row("pointPacks", "nodalpointBillPackId", 8601).contains("\"currentStatus\":520"));
        phone.back();
        phone.click("新订单");
        phone.click("待处理");
        assertTrue(phone.screen(), phone.shows("已取"));
        // 城南网点 has sent the pack's bill out
        switchTo("13800000002");
        drawer("快递订单");
        phone.click("已完成");
        assertTrue(phone.screen(), phone.shows("已完成(2)"));
        assertTrue(phone.shows("已发出"));
        // 城北网点 can receive it
        switchTo("13800000022");
        scanAtHome("B0000000000000005013");
        assertEquals(phone.screen(), "ActivityPointLoadSendout", screenName());
        assertTrue(phone.shows("快令 9407"));
        assertTrue(phone.shows("收取快盆"));
    }

    @Test
    public void findBillsByTheReceiversQrCode() {
        login("13800000002");
        phone.click("查询订单");
        phone.click("扫码");
        // A bill's code is refused here. Only a receiver's personal /u/ code searches, and the
        // phone number is taken from that code.
        phone.scan("https://code.example/k/w/T0000000000000009402");
        assertTrue(phone.screen().contains("请扫描收件人个人二维码"));
        phone.click("扫码");
        phone.scan("https://code.example/u/U0000000013700000013");
        assertEquals(phone.screen(), "ActivityPointEBillDetail", screenName());
        assertTrue(phone.shows("E20240501003"));
        assertTrue(server.received("query_bills_nodalpoint").get(0).body.contains("\"receiverPhoneNumber\":\"13700000013\""));
    }

    @Test
    public void aSameDirectionBillIsAddedToALoadedBox() {
        login("13800000002");
        scanAtHome("B0000000000000005013");
        assertEquals(phone.screen(), "ActivityPointLoadOver", screenName());
        // Adding a bill of the same direction lists it next to 9407. Finishing then leaves both
        // bills in pack 8601.
        phone.click("追加包裹");
        assertEquals(phone.screen(), "ActivityPointLoadOverAddToken", screenName());
        assertTrue(phone.screen(), phone.shows("快令 9402"));
        phone.click("rl_scan_box");
        phone.scan("https://code.example/k/w/T0000000000000009402");
        phone.click("btn_finish");
        assertEquals(phone.screen(), "ActivityPointLoadOver", screenName());
        assertTrue(phone.screen(), phone.shows("快令 9407") && phone.shows("快令 9402"));
        phone.click("btn_finish");
        assertTrue(bill(9402).contains("\"_packId\":8601"));
        assertTrue(bill(9407).contains("\"_packId\":8601"));
    }

    @Test
    public void scanningABoxOfARentBoxBillOpensThatBill() {
        login("13800000002");
        scanAtHome("KP000000000000000021");
        // The scanned box opens a box screen, from which the rent-box bill R0021 is reached.
        assertEquals(phone.screen(), "ActivityGpsBox", screenName());
        phone.click("R0021");
        assertEquals(phone.screen(), "ActivityPostConfirmBill", screenName());
        assertTrue(phone.shows("周先生 137****0033"));
    }

    @Test
    public void aDeliveryOrdersLogisticsShowItsSteps() {
        login("13800000023");
        drawer("配送订单");
        phone.click("派送中");
        phone.click("查看物流");
        assertEquals(phone.screen(), "ActivityBillInnerLogistcs", screenName());
        assertTrue(phone.shows("开始派送"));
        assertTrue(phone.shows("2024-05-01 15:00:00"));
        assertFalse(server.received("query_bill_path").isEmpty());
        // Navigation needs a third-party map app. With none installed, the phone shows the install
        // prompt.
        phone.click("导航");
        assertTrue(phone.screen().contains("您尚未安装任何第三方地图软件，请先安装!"));
    }

    @Test
    public void aShopBillIsReceivedOnceItsBoxesAreScanned() throws Exception {
        login("13800000002");
        scanAtHome("S0000000000000009406");
        assertEquals(phone.screen(), "ActivityPointSBillDetail", screenName());
        // Receiving is refused until the order's box is scanned. After the scan and a goods photo,
        // the bill moves to 112 with its photo URL stored, and 签收 is offered.
        phone.click("收件");
        assertTrue(phone.screen().contains("请先扫描订单中相关快盆"));
        phone.click("rl_box_title");
        phone.scan("https://code.example/k/w/S0000000000000009406");
        phone.photo(picture());
        phone.click("rl_goods_image_empty");
        phone.click("收件");
        assertTrue(bill(9406).contains("\"currentStatus\":112"));
        assertTrue(bill(9406), bill(9406).contains("\"packageLocationImageURL\":\"files/"));
        assertTrue(phone.screen(), phone.shows("签收"));
    }

    @Test
    public void expressCompanyScansABoxOfADeliveryOrderToItsDetail() {
        login("13800000023");
        phone.click("rl_scan_code");
        assertEquals(phone.screen(), "ToolsCaptureActivity", screenName());
        phone.scan("https://code.example/b/K0000000000007010002");
        assertEquals(phone.screen(), "ActivityBillPostInnerDetail", screenName());
        assertTrue(phone.shows("N20240501002"));
        assertTrue(phone.shows("派送中"));
    }

    /** Drags the slider of a DragButton to its right end, as a finger does. */
    private void slide(String idName) throws Exception {
        // Finds the view by its id name, then reads the private mbtnBlock field by reflection,
        // because the touches have to reach the slider block itself.
        android.view.View drag = phone.top().findViewById(phone.top().getResources().getIdentifier(idName, "id", phone.top().getPackageName()));
        java.lang.reflect.Field field = drag.getClass().getDeclaredField("mbtnBlock");
        field.setAccessible(true);
        android.view.View block = (android.view.View) field.get(drag);
        long t = android.os.SystemClock.uptimeMillis();
        // A down at x 0, a move to the view's full width and an up there, 100 ms apart, stand for
        // a finger dragged to the right end. settle lets the resulting request and screen update
        // finish.
        block.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 0, 0, 0));
        block.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 100, android.view.MotionEvent.ACTION_MOVE, drag.getWidth(), 0, 0));
        block.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 200, android.view.MotionEvent.ACTION_UP, drag.getWidth(), 0, 0));
        phone.settle();
    }

    @Test
    public void aDeliveryOrderOnItsWayIsFinishedBySliding() throws Exception {
        login("13800000023");
        phone.click("rl_scan_code");
        phone.scan("https://code.example/b/K0000000000007010002");
        assertEquals(phone.screen(), "ActivityBillPostInnerDetail", screenName());
        // Sliding to the end finishes the delivery, and order 9502 is stored with status 3.
        slide("btn_finish");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("派送完成"));
        assertTrue(row("innerBills", "billId", 9502).contains("\"currentStatus\":3"));
    }
}
