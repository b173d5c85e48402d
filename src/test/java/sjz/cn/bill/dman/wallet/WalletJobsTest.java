package sjz.cn.bill.dman.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.util.ReflectionHelpers;

import sjz.cn.bill.dman.start.Login;
import sjz.cn.bill.dman.start.PhoneTest;
import sjz.cn.bill.dman.start.StandinTestRunner;
import standin.BusinessServer;
import standin.Wallet;

/**
 * The wallet jobs, each from the role's main screen through its
 * drawer, with the business-server stand-in answering.
 */
@RunWith(StandinTestRunner.class)
public class WalletJobsTest extends PhoneTest {

    static final int COURIER = 1001;

    /** What the stand-in holds: its rows of this list that belong to the user. */
    static JsonArray rows(BusinessServer server, String name, int userId) {
        return JsonParser.parseString(Wallet.rowsOf(server, name, userId)).getAsJsonArray();
    }

    private int wallet(int userId, String field) {
        return rows(server, "wallets", userId).get(0).getAsJsonObject().get(field).getAsInt();
    }

    private void openWallet() {
        Login.signIn(server, phone, "13800000001", null);
        phone.click("菜单");
        phone.click("我的钱包");
        assertEquals("ActivityMyWallet", screenName());
    }

    @Test
    public void walletShowsTheAmountsAndAWithdrawalLowersTheBalance() {
        // a service fee of 2.00, which the real amount leaves out
        // (the stand-in's data is of another class loader, so it is reached by reflection)
        ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(server, "data"), "addProperty",
                ReflectionHelpers.ClassParameter.from(String.class, "withdrawPoundage"),
                ReflectionHelpers.ClassParameter.from(Number.class, 200));
        openWallet();
        assertTrue(phone.screen(), phone.shows("350.00"));
        assertTrue(phone.shows("200.00"));

        phone.click("余额(元)");
        assertEquals("ActivityMyBalance", screenName());
        phone.click("提现");
        assertEquals("ActivityApplyForCash", screenName());
        phone.type("et_request_price", "120");
        assertTrue(phone.screen(), phone.shows("118.00"));
        phone.click("提现");
        assertEquals(phone.screen(), "ActivityOperationSuccess", screenName());
        phone.back();
        assertEquals("ActivityMyBalance", screenName());
        assertTrue(phone.screen(), phone.shows("230.00"));
        assertEquals(23000, wallet(COURIER, "balance"));

        phone.click("余额明细");
        assertTrue(phone.screen(), phone.shows("-120.00元"));
        assertTrue(phone.shows("总金额(元)：230.00"));
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() {
        openWallet();
        phone.click("余额(元)");
        phone.click("提现");
        phone.type("et_request_price", "351");
        assertTrue(phone.screen().contains("toast: 超过可提现总额"));
        // the field is emptied; the app's toasts come at most one in 3 s, so the next one is not shown
        phone.click("提现");
        assertEquals("ActivityApplyForCash", screenName());
        assertTrue(server.received("withdraw_user_account").isEmpty());
        assertEquals(35000, wallet(COURIER, "balance"));
    }

    @Test
    public void withdrawalAccountsAreAddedMadeDefaultAndDeleted() {
        openWallet();
        phone.click("提现设置");
        assertEquals("ActivityAddRequestCashAccount", screenName());
        assertTrue(phone.shows("0001"));
        phone.click("添加提现账户");
        phone.click("添加支付宝账户");
        phone.type("et_input_account", "wang@example.com");
        phone.click("完成");
        phone.click("确认");
        assertEquals("ActivityAddRequestCashAccount", screenName());
        assertTrue(phone.screen(), phone.shows("@example.com"));
        assertFalse("two accounts: no more may be added", phone.shows("添加提现账户"));

        phone.click("@example.com");
        phone.click("设为默认账户");
        phone.click("0001");
        phone.click("删除账户");
        phone.click("删除");
        assertFalse(phone.screen(), phone.shows("0001"));
        assertTrue(phone.shows("添加提现账户"));

        JsonArray accounts = rows(server, "withdrawAccounts", COURIER);
        assertEquals(1, accounts.size());
        JsonObject left = accounts.get(0).getAsJsonObject();
        assertEquals("wang@example.com", left.get("alipayAccount").getAsString());
        assertEquals(1, left.get("isDefault").getAsInt());
    }

    @Test
    public void anAlipayAccountThatIsNeitherPhoneNorMailIsNotSent() {
        openWallet();
        phone.click("提现设置");
        phone.click("添加提现账户");
        phone.click("添加支付宝账户");
        phone.type("et_input_account", "wang");
        phone.click("完成");
        assertTrue(phone.screen().contains("toast: 支付宝账号不规范"));
        assertFalse(phone.shows("确认"));
        assertTrue(server.received("binding_alipay_account").isEmpty());
    }

    private String screenAfterAlipay(String expected) {
        // the Alipay SDK answers on a thread of its own, and the app hears it through a handler
        StringBuilder seen = new StringBuilder(phone.screen());
        for (int i = 0; i < 10 && !seen.toString().contains(expected); i++) {
            phone.waitSeconds(1);
            seen.append(phone.screen());
        }
        return seen.toString();
    }

    @Test
    public void securityDepositWithdrawnShowsOnTheQualificationPopup() {
        Login.signIn(server, phone, "13800000052", null);
        assertFalse(phone.shows("抢单资格"));
        phone.click("菜单");
        phone.click("我的钱包");
        phone.click("保证金(元)");
        assertEquals("RechargeSecurityActivity", screenName());
        assertTrue(phone.shows("200.00"));
        phone.click("退还保证金");
        phone.click("确定提现");
        assertTrue(phone.screen().contains("toast: 提现成功"));
        assertEquals("ActivityMyWallet", screenName());
        assertEquals(0, wallet(1202, "securityDepositAmount"));
        JsonObject record = rows(server, "depositRecords", 1202).get(0).getAsJsonObject();
        assertEquals(11, record.get("businessType").getAsInt());

        phone.click("保证金(元)");
        assertTrue(phone.screen(), phone.shows("￥200.00"));
        phone.back();
        phone.back();
        assertEquals("ActivityMain", screenName());
        phone.click("抢单资格");
        assertTrue(phone.screen(), phone.shows("请先缴纳保证金"));
    }

    @Test
    public void securityDepositIsNotReturnedWhileABillIsOpen() {
        openWallet();
        phone.click("保证金(元)");
        phone.click("退还保证金");
        phone.click("确定提现");
        assertTrue(phone.screen().contains("toast: 对不起，您有未完成订单，暂时无法退出保证金"));
        assertEquals("RechargeSecurityActivity", screenName());
        assertEquals(20000, wallet(COURIER, "securityDepositAmount"));
    }

    @Test
    public void securityDepositPaidByAlipayStaysUnpaid() {
        Login.signIn(server, phone, "13800000051", null);
        phone.click("抢单资格");
        phone.click("去缴纳");
        assertEquals("RechargeSecurityActivity", screenName());
        phone.click("btn_recharge");
        assertTrue(phone.shows("支付宝支付"));
        phone.click("确认付款");
        assertTrue(screenAfterAlipay("toast: 支付失败").contains("toast: 支付失败"));
        assertEquals("RechargeSecurityActivity", screenName());

        JsonObject order = rows(server, "alipayOrders", 1201).get(0).getAsJsonObject();
        assertEquals(20000, order.get("amount").getAsInt());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals(0, wallet(1201, "securityDepositAmount"));
        assertTrue(server.received("recharge_deposit").get(0).body.contains("\"payType\":1"));
    }

    private boolean holds(int userId, int labelId) {
        for (com.google.gson.JsonElement e : rows(server, "labels", userId)) {
            if (e.getAsJsonObject().get("labelId").getAsInt() == labelId) {
                return true;
            }
        }
        return false;
    }

    /** Renting the point user's box K…5303 (20.00 deposit) from 快盆产品's rent points, up to the payment dialog. */
    private void openRentPayment(String phoneNumber, String roleName) {
        Login.signIn(server, phone, phoneNumber, roleName);
        phone.click("菜单");
        phone.click("快盆产品");
        phone.click("iv_right");
        phone.click("租赁快盆");
        phone.click("租箱");
        phone.scan("K0000000000000005303");
        phone.click("rl_rent_box");
    }

    private void rentByGrantCode() {
        openRentPayment("13800000001", null);
        phone.click("授权码");
        phone.click("确认租赁");
    }

    @Test
    public void aRentedBoxIsPaidFromTheBoxDeposit() {
        openRentPayment("13800000001", null);
        assertTrue(phone.screen(), phone.shows("账户余额150元"));
        assertFalse(phone.shows("支付宝支付"));
        phone.click("确认租赁");
        assertTrue(phone.screen(), phone.shows("租赁快盒成功，可到侧边栏-快盒产品中查看租赁的快盒。"));
        assertTrue(holds(COURIER, 5303));
        assertEquals(7000, wallet(COURIER, "_frozenDeposit"));
    }

    @Test
    public void aDepositTooLowIsRechargedByAlipayAndStaysUnpaid() {
        openRentPayment("13800000009", "配送员");
        assertTrue(phone.screen(), phone.shows("押金不足请充值"));
        phone.click("充值并租赁");
        assertTrue(phone.screen(), phone.shows("支付宝支付"));
        phone.click("充值并租赁");
        assertTrue(screenAfterAlipay("toast: 充值失败").contains("toast: 充值失败"));
        assertTrue(holds(1002, 5303));
        JsonObject order = rows(server, "alipayOrders", 1009).get(0).getAsJsonObject();
        assertEquals(2000, order.get("amount").getAsInt());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals(0, wallet(1009, "depositAmount"));
    }

    @Test
    public void aRentedBoxIsPaidByTheUsersGrantCode() {
        rentByGrantCode();
        phone.type("et_input_grant_code", "8K3D");
        assertTrue(phone.screen(), phone.shows("租赁快盒成功，可到侧边栏-快盒产品中查看租赁的快盒。"));
        assertTrue(holds(COURIER, 5303));
        assertEquals("the code pays, not the deposit", 5000, wallet(COURIER, "_frozenDeposit"));
    }

    @Test
    public void aGrantCodeNotTheUsersIsRefused() {
        rentByGrantCode();
        phone.type("et_input_grant_code", "1234");
        assertTrue(phone.screen().contains("toast: 请输入正确的授权码"));
        assertTrue(phone.shows("et_input_grant_code"));
        assertTrue(holds(1002, 5303));
        assertEquals(5000, wallet(COURIER, "_frozenDeposit"));
    }

    @Test
    public void boxDepositNotHeldByBoxesIsRefundedAndRecorded() {
        openWallet();
        phone.click("押金(元)");
        assertEquals("ActivityDeposit", screenName());
        assertTrue(phone.screen(), phone.shows("冻结金额  50.00元"));
        phone.click("提取押金");
        assertEquals("ActivityApplyForCash", screenName());
        assertTrue(phone.shows("退押金"));
        phone.click("提现");
        assertEquals(phone.screen(), "ActivityOperationSuccess", screenName());
        phone.back();
        assertEquals("ActivityDeposit", screenName());
        assertTrue(phone.screen(), phone.shows("50.00元"));
        assertEquals(5000, wallet(COURIER, "depositAmount"));

        phone.click("押金记录");
        assertTrue(phone.screen(), phone.shows("-150.00元"));
        assertTrue(phone.shows("+200.00元"));
        phone.back();
        phone.click("提取押金");
        assertTrue(phone.screen().contains("toast: 无可退金额"));
        assertEquals(1, server.received("withdraw_deposit").size());
    }

    @Test
    public void boxDepositRechargedByAlipayStaysUnpaid() {
        openWallet();
        phone.click("押金(元)");
        phone.click("充值押金");
        assertEquals("ActivityRecharge", screenName());
        phone.click("400元");
        phone.click("我已阅读并同意");
        phone.click("充值");
        phone.click("确认付款");
        assertTrue(screenAfterAlipay("toast: 支付失败").contains("toast: 支付失败"));
        assertEquals("ActivityRecharge", screenName());

        JsonObject order = rows(server, "alipayOrders", COURIER).get(0).getAsJsonObject();
        assertEquals(40000, order.get("amount").getAsInt());
        assertEquals(0, order.get("paid").getAsInt());
        assertEquals(20000, wallet(COURIER, "depositAmount"));
    }

    @Test
    public void shareEarningsAreWithdrawnAndTheirRecordsShow() {
        openWallet();
        phone.click("分享收益(元)");
        assertEquals("ActivityShareMoney", screenName());
        assertTrue(phone.screen(), phone.shows("15.00"));
        assertTrue(phone.shows("5.00"));
        phone.click("提现");
        assertEquals("ActivityApplyForCash", screenName());
        phone.click("提现");
        assertEquals(phone.screen(), "ActivityOperationSuccess", screenName());
        phone.back();
        assertEquals("ActivityShareMoney", screenName());
        assertTrue(phone.screen(), phone.shows("0.00"));
        assertEquals(0, wallet(COURIER, "sharedAmount"));
        assertTrue(server.received("withdraw_shared_account").get(0).body.contains("\"withDrawAccountId\":1"));
        phone.pull("ptr_list");
        assertTrue(phone.screen(), phone.shows("-15.00元"));

        phone.click("提现");
        assertTrue(phone.screen().contains("toast: 没有可提现金额"));
        assertEquals(1, server.received("withdraw_shared_account").size());

        phone.click("全部时间");
        assertEquals("ActivityShareRecord", screenName());
        assertTrue(phone.screen(), phone.shows("注册有奖"));
        assertTrue(phone.shows("139****1111"));
    }

    @Test
    public void aPointSeesItsBalanceAndEarningsAndMustSetAnAccountFirst() {
        Login.signIn(server, phone, "13800000002", null);
        phone.click("菜单");
        phone.click("我的钱包");
        assertEquals("ActivityMyBalance", screenName());
        assertTrue(phone.screen(), phone.shows("88.00"));
        phone.click("提现");
        assertTrue(phone.screen(), phone.shows("您还没有设置提现账户"));
        assertEquals("ActivityMyBalance", screenName());
        phone.click("取消");
        phone.back();
        assertEquals(phone.screen(), "ActivityMain", screenName());
        phone.click("网点收益");
        assertEquals("ActivityMyBalanceDealDetail", screenName());
        assertTrue(phone.screen(), phone.shows("总金额(元)：3.00"));
        assertTrue(phone.shows("+3.00元"));
        assertTrue(server.received("query_payment_record").get(0).body.contains("\"queryUserType\":1"));
    }
}
