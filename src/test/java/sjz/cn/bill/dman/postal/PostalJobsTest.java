package sjz.cn.bill.dman.postal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.start.Phone;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;

/**
 * The jobs of a postal point (13800000002 its admin, 13800000021 its operator) and of an express
 * company (13800000023), each from the role's main screen with the stand-in answering.
 */
@RunWith(StandinTestRunner.class)
public class PostalJobsTest {

    private BusinessServer server;
    private Phone phone;

    @Before
    public void setUp() {
        server = BusinessServer.start();
        server.reset();
        PrefUtils.preferences = null;
        ActivityLogin.clearStaticNumber();
        phone = new Phone();
    }

    @After
    public void tearDown() {
        phone.close();
    }

    private String screenName() {
        return phone.top() == null ? null : phone.top().getClass().getSimpleName();
    }

    /** Agreement, login with the SMS code the stand-in issued: the role's main screen opens. */
    private void login(String phoneNumber) {
        phone.launch();
        phone.scroll("view_pager");
        phone.click("同意");
        phone.type("et_phone_number", phoneNumber);
        phone.click("获取验证码");
        String code = server.issuedCode(phoneNumber);
        assertNotNull("the stand-in issued no code", code);
        phone.type("et_verify_code", code);
        phone.click("登录");
        assertEquals(phone.screen(), "ActivityMain", screenName());
        Fragment main = phone.fragmentIn("content_layout");
        assertEquals("FramePostMain", main == null ? null : main.getClass().getSimpleName());
    }

    private void drawer(String item) {
        phone.click("rl_show_left_menu");
        phone.click(item);
    }

    private String bill(int id) {
        String rows = server.rows("pointBills");
        int at = rows.indexOf("\"nodalpointBillId\":" + id + ",");
        assertTrue("no bill " + id, at >= 0);
        int end = rows.indexOf("\"nodalpointBillId\":", at + 10);
        return rows.substring(at, end < 0 ? rows.length() : end);
    }

    // ---------------------------------------------------------------------------- J1 home

    @Test
    public void pointHomeOffersScanAndSearchOnly() {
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
        phone.click("提示");
        assertTrue(phone.screen().contains("请填写终点地址信息"));
        assertTrue(server.received("submit_innerbill").isEmpty());
    }

    // ------------------------------------------------------------------- J4, J5 express bills

    @Test
    public void receiveABillBroughtToThePointThenItWaitsForABox() {
        login("13800000002");
        drawer("快递订单");
        assertEquals(phone.screen(), "ActivityPointEBillList", screenName());
        assertTrue(phone.shows("处理中(3)"));
        phone.click("待网点收件");
        assertEquals(phone.screen(), "ActivityPointEBillDetail", screenName());
        assertTrue(phone.shows("E20240502001"));
        phone.click("收件");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("收取成功"));
        assertTrue(screen, phone.shows("去装盆"));
        assertTrue(bill(9401).contains("\"currentStatus\":101"));
        assertTrue(bill(9401).contains("\"canAcceptByEndNodalpoint\":0"));
        phone.back();
        phone.settle();
        assertTrue(phone.screen(), phone.shows("处理中(3)"));
        assertFalse(phone.shows("待网点收件"));
    }

    @Test
    public void signABillAtItsEndPointMovesItToFinished() {
        login("13800000002");
        drawer("快递订单");
        phone.click("已到末端网点");
        assertEquals(phone.screen(), "ActivityPointEBillDetail", screenName());
        phone.click("签收");
        assertTrue(phone.screen().contains("签收成功"));
        assertTrue(phone.shows("已签收"));
        assertTrue(bill(9403).contains("\"currentStatus\":116"));
        phone.back();
        phone.click("已完成");
        assertTrue(phone.screen(), phone.shows("已完成(2)"));
    }
}
