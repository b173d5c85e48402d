/*
 * Part of the business-server stand-in (see BusinessServer): the wallet. Each user's wallet row
 * (balance, box deposit, share earnings, security deposit; amounts in fen) sits in data-wallet.json
 * under "wallets", with the payment records (balance book 1, share book 2), the deposit records
 * (box deposit type 1, security deposit type 2) and the bound withdrawal accounts. A withdrawal
 * takes its amount off the wallet and writes a record; one above what is there is refused.
 * Payments (PayUtil: payType 1 Alipay, 3 account balance) come through pay(): the balance pays at
 * once from the wallet; Alipay gets an order string for the Alipay SDK, and nothing is paid until
 * Alipay reports it, which it never does here. A grant code (rent_box's authCode) pays a box's
 * rental deposit when it is one given to the user ("grantCodes").
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class Wallet {

    /** 余额不足（屏幕只显示“提现失败”/“支付失败”） */
    static final int NOT_ENOUGH = 1032;
    /** 有未完成的订单，不能退保证金（Global.ERROR_CODE_DEPOSIT_BY_BILL） */
    static final int HAS_BILL = 55;
    /** 提现金额低于最低金额（Global.ERROR_CODE_WITHDRAW_AMOUNT_MIN） */
    static final int BELOW_MIN = 1530;
    /** 已存在（Global.ERROR_CODE_EXIST） */
    static final int EXIST = 50;
    static final int PAY_ALIPAY = 1;
    static final int PAY_BALANCE = 3;

    private Wallet() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("query_wallet", Wallet::queryWallet);
        apis.put("query_payment_record", Wallet::queryPaymentRecord);
        apis.put("query_payment_total_amount", Wallet::queryPaymentTotalAmount);
        apis.put("query_binding_account", Wallet::queryBindingAccount);
        apis.put("binding_alipay_account", Wallet::bindingAlipayAccount);
        apis.put("set_default_binding_account", Wallet::setDefaultBindingAccount);
        apis.put("delete_binding_account", Wallet::deleteBindingAccount);
        apis.put("withdraw_user_account", Wallet::withdrawUserAccount);
        apis.put("withdraw_shared_account", Wallet::withdrawSharedAccount);
        apis.put("withdraw_deposit", Wallet::withdrawDeposit);
        apis.put("query_invited_amount", Wallet::queryInvitedAmount);
        apis.put("query_invited_result", Wallet::queryInvitedResult);
        apis.put("query_deposit_detail", Wallet::queryDepositDetail);
        apis.put("query_deposit_record", Wallet::queryDepositRecord);
        apis.put("recharge_deposit", Wallet::rechargeDeposit);
        apis.put("query_my_labels", Wallet::queryMyLabels);
        apis.put("query_label_filter", Wallet::queryLabelFilter);
        apis.put("set_label_auth", Wallet::setLabelAuth);
        apis.put("check_enterprise_user", Wallet::checkEnterpriseUser);
        apis.put("query_vcode_info", Wallet::queryVcodeInfo);
        apis.put("update_vcode_info", Wallet::updateVcodeInfo);
    }

    /**
     * The rows of one of the stand-in's lists that belong to a user (_userId), as they are now, as
     * JSON text (tests load their own JSON classes).
     */
    public static String rowsOf(BusinessServer server, String name, int userId) {
        synchronized (server) {
            com.google.gson.JsonArray rows = new com.google.gson.JsonArray();
            for (JsonElement e : server.list(name)) {
                if (Json.intOf(e.getAsJsonObject(), "_userId", -1) == userId) {
                    rows.add(e);
                }
            }
            return rows.toString();
        }
    }

    static int userId(BusinessServer.Call call) {
        return call.user.get("userId").getAsInt();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static List<JsonObject> mine(BusinessServer.Call call, String name) {
        int userId = userId(call);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list(name)) {
            if (Json.intOf(e.getAsJsonObject(), "_userId", -1) == userId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** The user's wallet; a user without one gets an empty wallet. */
    static JsonObject wallet(BusinessServer.Call call) {
        List<JsonObject> rows = mine(call, "wallets");
        if (!rows.isEmpty()) {
            return rows.get(0);
        }
        JsonObject w = new JsonObject();
        w.addProperty("_userId", userId(call));
        for (String key : new String[]{"balance", "depositAmount", "sharedAmount", "securityDepositAmount"}) {
            w.addProperty(key, 0);
        }
        add(call, "wallets", w);
        return w;
    }

    static int amount(JsonObject wallet, String key) {
        return Json.intOf(wallet, key, 0);
    }

    static void change(JsonObject wallet, String key, int by) {
        wallet.addProperty(key, amount(wallet, key) + by);
    }

    private static void add(BusinessServer.Call call, String name, JsonObject row) {
        if (!call.server.data.has(name)) {
            call.server.data.add(name, new com.google.gson.JsonArray());
        }
        call.server.data.getAsJsonArray(name).add(row);
    }

    private static int nextId(BusinessServer.Call call, String name, String idField) {
        int max = 0;
        for (JsonElement e : call.server.list(name)) {
            max = Math.max(max, Json.intOf(e.getAsJsonObject(), idField, 0));
        }
        return max + 1;
    }

    /** A payment record in book 1 (balance) or 2 (share earnings). */
    static void record(BusinessServer.Call call, int book, int paymentType, int amount, String typeName) {
        JsonObject r = new JsonObject();
        r.addProperty("paymentRecordId", nextId(call, "paymentRecords", "paymentRecordId"));
        r.addProperty("_userId", userId(call));
        r.addProperty("_book", book);
        r.addProperty("_point", 0);
        r.addProperty("amount", amount);
        r.addProperty("paymentType", paymentType);
        r.addProperty("creationTime", now());
        JsonObject d = new JsonObject();
        d.addProperty("remunerateTypeName", typeName);
        r.add("description", d);
        add(call, "paymentRecords", r);
    }

    /** A deposit record of the box deposit (type 1) or the security deposit (type 2). */
    static void depositRecord(BusinessServer.Call call, int type, int businessType, int amount, int payType) {
        JsonObject r = new JsonObject();
        r.addProperty("_userId", userId(call));
        r.addProperty("_type", type);
        r.addProperty("businessType", businessType);
        r.addProperty("amount", amount);
        r.addProperty("payType", payType);
        r.addProperty("currentStatus", 1);
        r.addProperty("creationTime", now());
        add(call, "depositRecords", r);
    }

    /** 我的钱包 */
    static JsonObject queryWallet(BusinessServer.Call call) {
        JsonObject o = (JsonObject) Json.visible(wallet(call));
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 交易记录：queryBalance 1 余额、2 分享收益；queryUserType 1 为网点收益；可按时间段 */
    static JsonObject queryPaymentRecord(BusinessServer.Call call) {
        List<JsonObject> rows = inBook(call);
        rows.sort((a, b) -> b.get("creationTime").getAsString().compareTo(a.get("creationTime").getAsString()));
        return Json.page(rows, call.body, "list");
    }

    private static List<JsonObject> inBook(BusinessServer.Call call) {
        int book = call.getInt("queryBalance", 1);
        int point = call.getInt("queryUserType", 0);
        String start = call.getString("startTime");
        String end = call.getString("endTime");
        List<JsonObject> rows = mine(call, "paymentRecords");
        rows.removeIf(r -> Json.intOf(r, "_book", 1) != book || Json.intOf(r, "_point", 0) != point
                || (start != null && !start.isEmpty() && r.get("creationTime").getAsString().compareTo(start) < 0)
                || (end != null && !end.isEmpty() && r.get("creationTime").getAsString().compareTo(end) >= 0));
        return rows;
    }

    /** 余额账本（或网点收益）在时间段内的合计 */
    static JsonObject queryPaymentTotalAmount(BusinessServer.Call call) {
        call.body.addProperty("queryBalance", 1);
        int total = 0;
        for (JsonObject r : inBook(call)) {
            total += r.get("amount").getAsInt();
        }
        JsonObject o = Json.ok();
        o.add("list", new com.google.gson.JsonArray());
        o.addProperty("totalAmount", total);
        return o;
    }

    /** 绑定的提现账户，和这类提现（withDrawType 0 余额、4 保证金、20 分享）可提的金额与手续费 */
    static JsonObject queryBindingAccount(BusinessServer.Call call) {
        JsonObject o = Json.page(mine(call, "withdrawAccounts"), new JsonObject(), "list");
        JsonObject wallet = wallet(call);
        int type = call.getInt("withDrawType", 0);
        o.addProperty("availableAmount", amount(wallet, type == 20 ? "sharedAmount" : type == 4 ? "depositAmount" : "balance"));
        o.addProperty("poundage", Json.intOf(call.server.data, "withdrawPoundage", 0));
        return o;
    }

    private static void setBound(BusinessServer.Call call) {
        call.user.addProperty("isBindingAlipay", mine(call, "withdrawAccounts").isEmpty() ? 0 : 1);
    }

    /** 绑定支付宝账号：第一个账户为默认账户；已绑定的账号不再添加 */
    static JsonObject bindingAlipayAccount(BusinessServer.Call call) {
        String account = call.getString("alipayAccount");
        if (account == null || account.isEmpty()) {
            return Json.error(2, "缺少支付宝账号");
        }
        List<JsonObject> accounts = mine(call, "withdrawAccounts");
        for (JsonObject a : accounts) {
            if (account.equals(a.get("alipayAccount").getAsString())) {
                return Json.error(EXIST, "该账号已绑定");
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("withDrawAccountId", nextId(call, "withdrawAccounts", "withDrawAccountId"));
        a.addProperty("_userId", userId(call));
        a.addProperty("alipayAccount", account);
        a.addProperty("isDefault", accounts.isEmpty() ? 1 : 0);
        add(call, "withdrawAccounts", a);
        setBound(call);
        return Json.ok();
    }

    private static JsonObject account(BusinessServer.Call call) {
        int id = call.getInt("withDrawAccountId", -1);
        for (JsonObject a : mine(call, "withdrawAccounts")) {
            if (a.get("withDrawAccountId").getAsInt() == id) {
                return a;
            }
        }
        return null;
    }

    static JsonObject setDefaultBindingAccount(BusinessServer.Call call) {
        JsonObject chosen = account(call);
        if (chosen == null) {
            return Json.error(1004, "账户未找到");
        }
        for (JsonObject a : mine(call, "withdrawAccounts")) {
            a.addProperty("isDefault", a == chosen ? 1 : 0);
        }
        return Json.ok();
    }

    static JsonObject deleteBindingAccount(BusinessServer.Call call) {
        JsonObject gone = account(call);
        if (gone == null) {
            return Json.error(1004, "账户未找到");
        }
        call.server.list("withdrawAccounts").remove(gone);
        List<JsonObject> left = mine(call, "withdrawAccounts");
        if (Json.intOf(gone, "isDefault", 0) == 1 && !left.isEmpty()) {
            left.get(0).addProperty("isDefault", 1);
        }
        setBound(call);
        return Json.ok();
    }

    /** Takes a withdrawal off the wallet's field, or says why not (null when done). */
    private static JsonObject withdraw(BusinessServer.Call call, String field, int amount) {
        JsonObject wallet = wallet(call);
        int min = Json.intOf(call.server.data, "withdrawMinAmount", 0);
        if (amount <= 0 || amount > amount(wallet, field)) {
            return Json.error(NOT_ENOUGH, "余额不足");
        }
        if (amount < min) {
            JsonObject o = Json.error(BELOW_MIN, "提现金额低于最低金额");
            o.addProperty("withdrawMinAmount", min);
            return o;
        }
        change(wallet, field, -amount);
        return null;
    }

    /** 余额提现到绑定的账户 */
    static JsonObject withdrawUserAccount(BusinessServer.Call call) {
        if (account(call) == null) {
            return Json.error(1004, "提现账户未找到");
        }
        int amount = call.getInt("amount", 0);
        JsonObject refused = withdraw(call, "balance", amount);
        if (refused != null) {
            return refused;
        }
        record(call, 1, 0, -amount, "提现");
        return Json.ok();
    }

    /** 分享收益全部提现到绑定的账户 */
    static JsonObject withdrawSharedAccount(BusinessServer.Call call) {
        if (account(call) == null) {
            return Json.error(1004, "提现账户未找到");
        }
        int amount = amount(wallet(call), "sharedAmount");
        JsonObject refused = withdraw(call, "sharedAmount", amount);
        if (refused != null) {
            return refused;
        }
        record(call, 2, 20, -amount, "提现");
        return Json.ok();
    }

    /** Whether the user has a bill of the courier area still under way (status 1..9). */
    private static boolean hasOpenBill(BusinessServer.Call call) {
        int userId = userId(call);
        for (JsonElement e : call.server.list("courierBills")) {
            JsonObject b = e.getAsJsonObject();
            int status = Json.intOf(b, "status", 0);
            if (Json.intOf(b, "_courierUserId", 0) == userId && status >= 1 && status < 10) {
                return true;
            }
        }
        return false;
    }

    /** 退保证金（depositType 11）或退押金（可退部分全部退回） */
    static JsonObject withdrawDeposit(BusinessServer.Call call) {
        JsonObject wallet = wallet(call);
        if (call.getInt("depositType", 0) == 11) {
            int amount = amount(wallet, "securityDepositAmount");
            if (hasOpenBill(call)) {
                return Json.error(HAS_BILL, "有未完成的订单");
            }
            JsonObject refused = withdraw(call, "securityDepositAmount", amount);
            if (refused != null) {
                return refused;
            }
            call.user.addProperty("securityDepositRecharged", 0);
            depositRecord(call, 2, 11, amount, 0);
            return Json.ok();
        }
        int amount = enableDeposit(call);
        JsonObject refused = withdraw(call, "depositAmount", amount);
        if (refused != null) {
            return refused;
        }
        depositRecord(call, 1, 4, -amount, 0);
        return Json.ok();
    }

    /** The box deposit that may be taken out: what is not held by the boxes in use. */
    private static int enableDeposit(BusinessServer.Call call) {
        JsonObject wallet = wallet(call);
        return Math.max(0, amount(wallet, "depositAmount") - amount(wallet, "_frozenDeposit"));
    }

    /** 分享收益：累计与可提现 */
    static JsonObject queryInvitedAmount(BusinessServer.Call call) {
        JsonObject wallet = wallet(call);
        JsonObject o = Json.ok();
        o.addProperty("availableAmount", amount(wallet, "sharedAmount"));
        o.addProperty("totalAmount", amount(wallet, "sharedAmount") + amount(wallet, "_frozenShared"));
        return o;
    }

    /** 邀请奖励记录（新的在前），balance 为可提现的分享收益 */
    static JsonObject queryInvitedResult(BusinessServer.Call call) {
        List<JsonObject> rows = mine(call, "inviteRecords");
        rows.sort((a, b) -> b.get("creationTime").getAsString().compareTo(a.get("creationTime").getAsString()));
        JsonObject o = Json.page(rows, call.body, "list");
        o.addProperty("balance", amount(wallet(call), "sharedAmount"));
        return o;
    }

    /** 押金详情：可退与冻结（使用中的快盆占用） */
    static JsonObject queryDepositDetail(BusinessServer.Call call) {
        JsonObject wallet = wallet(call);
        int enable = enableDeposit(call);
        JsonObject o = Json.ok();
        o.addProperty("enableAmount", enable);
        o.addProperty("disableAmount", amount(wallet, "depositAmount") - enable);
        o.addProperty("frozenRecentlyRechargeDepositAmount", 0);
        o.addProperty("refundDepositInterval", 0);
        o.add("boxList", new com.google.gson.JsonArray());
        return o;
    }

    /** 押金（type 1）或保证金（type 2）的充值、提现记录，新的在前 */
    static JsonObject queryDepositRecord(BusinessServer.Call call) {
        int type = call.getInt("type", 1);
        List<JsonObject> rows = mine(call, "depositRecords");
        rows.removeIf(r -> Json.intOf(r, "_type", 1) != type);
        rows.sort((a, b) -> b.get("creationTime").getAsString().compareTo(a.get("creationTime").getAsString()));
        return Json.page(rows, call.body, "list");
    }

    /** 充值押金（type 1）或保证金（type 2）：付款之后才记入 */
    static JsonObject rechargeDeposit(BusinessServer.Call call) {
        int amount = call.getInt("amount", 0);
        int type = call.getInt("type", 1);
        if (amount <= 0) {
            return Json.error(2, "金额错误");
        }
        return pay(call, amount, "充值", () -> {
            JsonObject wallet = wallet(call);
            if (type == 2) {
                change(wallet, "securityDepositAmount", amount);
                call.user.addProperty("securityDepositRecharged", 1);
                depositRecord(call, 2, 10, amount, call.getInt("payType", 0));
            } else {
                change(wallet, "depositAmount", amount);
                depositRecord(call, 1, 3, amount, call.getInt("payType", 0));
            }
        });
    }

    /**
     * A payment as PayUtil asks it (its payType added to the caller's request): the account
     * balance pays at once, or is refused when it is short; Alipay gets an order string for its
     * SDK and what is bought stays unpaid until Alipay reports the payment (it never does here).
     */
    static JsonObject pay(BusinessServer.Call call, int amount, String what, Runnable paid) {
        int payType = call.getInt("payType", PAY_ALIPAY);
        if (payType == PAY_BALANCE) {
            JsonObject wallet = wallet(call);
            if (amount(wallet, "balance") < amount) {
                return Json.error(NOT_ENOUGH, "余额不足");
            }
            change(wallet, "balance", -amount);
            record(call, 1, 7, -amount, what);
            paid.run();
            JsonObject o = Json.ok();
            o.addProperty("needPay", 0);
            return o;
        }
        JsonObject order = new JsonObject();
        String orderNo = "SJZ" + System.nanoTime();
        order.addProperty("_userId", userId(call));
        order.addProperty("outTradeNo", orderNo);
        order.addProperty("amount", amount);
        order.addProperty("what", what);
        order.addProperty("paid", 0);
        add(call, "alipayOrders", order);
        JsonObject o = Json.ok();
        o.addProperty("needPay", 1);
        o.addProperty("alipayToken", "app_id=0&biz_content=" + "{\"out_trade_no\":\"" + orderNo
                + "\",\"total_amount\":\"" + String.format("%.2f", amount / 100.0) + "\",\"subject\":\"" + what
                + "\"}&method=alipay.trade.app.pay&charset=utf-8&sign_type=RSA2&sign=");
        return o;
    }

    /** 授权码错误（Global.ERROR_CODE_POST_ERROR_GRANTCODE） */
    static final int WRONG_GRANT_CODE = 53;

    /**
     * A payment by grant code (PayDialogUtil's way 38: the request's authCode): true when the code
     * is one given to the user ("grantCodes"), which then pays instead of their deposit; false
     * when the request has none; a code that is not theirs is refused (53) through refused[0].
     */
    static boolean paysByGrantCode(BusinessServer.Call call, JsonObject[] refused) {
        String code = call.getString("authCode");
        if (code == null || code.isEmpty()) {
            return false;
        }
        for (JsonObject g : mine(call, "grantCodes")) {
            if (code.equalsIgnoreCase(g.get("grantCode").getAsString())) {
                return true;
            }
        }
        refused[0] = Json.error(WRONG_GRANT_CODE, "授权码错误");
        return false;
    }

    // ----------------------------------------------------------------- 快盆产品（authorization）

    /** 该码未激活或已失效 / 不在自己名下（Global.ERROR_CODE_ERROR_STATUS） */
    static final int NOT_MINE = 1017;
    /** 手机号未注册（Global.ERROR_CODE_NOT_EXSIT_PHONE） */
    static final int NO_SUCH_PHONE = 2027;
    /** 不属于任何网点（Global.ERROR_CODE_NOT_POINT_USER） */
    static final int NOT_POINT_USER = 2028;

    /** The key a label counts under: its type, and for boxes and customs locks its specs. */
    private static String kind(JsonObject label) {
        return label.get("labelType").getAsInt() + "/" + Json.intOf(label, "specsId", 0);
    }

    /** 我名下的快盆产品：searchKey 按编码筛选，filters 按类型与规格（[{labelType,specsId}]）；items 为筛出的各类数量 */
    static JsonObject queryMyLabels(BusinessServer.Call call) {
        List<JsonObject> labels = mine(call, "myLabels");
        String key = call.getString("searchKey");
        java.util.Set<String> kinds = new java.util.HashSet<>();
        JsonElement filters = call.body.get("filters");
        if (filters != null && filters.isJsonArray()) {
            for (JsonElement f : filters.getAsJsonArray()) {
                kinds.add(Json.intOf(f.getAsJsonObject(), "labelType", 0) + "/" + Json.intOf(f.getAsJsonObject(), "specsId", 0));
            }
        }
        labels.removeIf(l -> (key != null && !key.isEmpty() && !l.get("zipCode").getAsString().contains(key))
                || (!kinds.isEmpty() && !kinds.contains(kind(l)) && !kinds.contains(l.get("labelType").getAsInt() + "/8888")));
        // counted as found, as Boxes counts the boxes it adds
        com.google.gson.JsonArray items = counts(labels, "labelCount", false);
        JsonObject o = Json.page(labels, call.body, "list");
        if (o.getAsJsonArray("list").size() == 0) {
            return Json.error(1004, "没有快盆产品");
        }
        o.add("items", items);
        return o;
    }

    /** One LabelTypeBean per type (and specs), with how many of the labels are of it. */
    private static com.google.gson.JsonArray counts(List<JsonObject> labels, String countField, boolean bySpecs) {
        Map<String, JsonObject> byKind = new java.util.LinkedHashMap<>();
        for (JsonObject l : labels) {
            String k = bySpecs ? kind(l) : l.get("labelType").getAsString();
            JsonObject c = byKind.get(k);
            if (c == null) {
                c = new JsonObject();
                c.add("labelType", l.get("labelType"));
                c.addProperty("specsId", Json.intOf(l, "specsId", 0));
                c.add("specsType", l.get("specsType"));
                c.addProperty(countField, 0);
                byKind.put(k, c);
            }
            c.addProperty(countField, c.get(countField).getAsInt() + 1);
            c.addProperty("specsCount", c.get(countField).getAsInt());
        }
        com.google.gson.JsonArray a = new com.google.gson.JsonArray();
        for (JsonObject c : byKind.values()) {
            a.add(c);
        }
        return a;
    }

    /** The user's box products: their own rows here and what they hold of Boxes' labels outside any pack. */
    private static List<JsonObject> products(BusinessServer.Call call) {
        List<JsonObject> labels = mine(call, "myLabels");
        labels.addAll(Boxes.heldBy(call, userId(call)));
        return labels;
    }

    /** 筛选项：我名下快盆产品的类型与规格 */
    static JsonObject queryLabelFilter(BusinessServer.Call call) {
        JsonObject o = Json.ok();
        o.add("list", counts(products(call), "count", true));
        return o;
    }

    /** 设置借出授权：authMode 0 无需、1 需授权、2 授权给 authedUsers；ids 须都在自己名下 */
    static JsonObject setLabelAuth(BusinessServer.Call call) {
        List<JsonObject> chosen = new ArrayList<>();
        for (JsonElement e : call.body.getAsJsonArray("ids")) {
            JsonObject id = e.getAsJsonObject();
            JsonObject found = null;
            for (JsonObject l : products(call)) {
                if (l.get("labelId").getAsInt() == Json.intOf(id, "id", -1)
                        && l.get("labelType").getAsInt() == Json.intOf(id, "type", -1)) {
                    found = l;
                }
            }
            if (found == null) {
                return Json.error(NOT_MINE, "存在快盆产品不在自己名下");
            }
            chosen.add(found);
        }
        int mode = call.getInt("authMode", 0);
        for (JsonObject l : chosen) {
            l.addProperty("authMode", mode);
            l.add("authedUsers", mode == 2 ? call.body.getAsJsonArray("authedUsers").deepCopy() : new com.google.gson.JsonArray());
            l.addProperty("updateTime", now());
        }
        return Json.ok();
    }

    /** 按手机号查找可授权的用户：须是网点用户 */
    static JsonObject checkEnterpriseUser(BusinessServer.Call call) {
        JsonObject user = Accounts.userByPhone(call.server, call.getString("phoneNumber"));
        if (user == null) {
            return Json.error(NO_SUCH_PHONE, "用户不存在");
        }
        boolean point = false;
        for (JsonElement r : user.getAsJsonArray("roles")) {
            point |= r.getAsJsonObject().get("roleId").getAsInt() == 13;
        }
        if (!point) {
            return Json.error(NOT_POINT_USER, "用户不属于任何网点");
        }
        JsonObject o = Json.ok();
        o.add("userId", user.get("userId"));
        o.add("userName", user.get("trueName"));
        o.add("phoneNumber", user.get("phoneNumber"));
        return o;
    }

    // ------------------------------------------------------------------------ 物联码（iotcode）

    /** The IoT label (labelType 5) with this labelId, whoever holds it. */
    private static JsonObject iotLabel(BusinessServer.Call call) {
        int labelId = call.getInt("labelId", -1);
        for (JsonElement e : call.server.list("myLabels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("labelId").getAsInt() == labelId && l.get("labelType").getAsInt() == 5) {
                return l;
            }
        }
        return null;
    }

    /** 物联码详情：编号、名称、备注与照片 */
    static JsonObject queryVcodeInfo(BusinessServer.Call call) {
        JsonObject label = iotLabel(call);
        if (label == null) {
            return Json.error(1004, "物联码未找到");
        }
        JsonObject o = Json.ok();
        o.addProperty("labelId", label.get("labelId").getAsInt());
        o.add("zipCode", label.get("zipCode"));
        for (String key : new String[]{"name", "description", "files"}) {
            o.addProperty(key, label.has(key) ? label.get(key).getAsString() : "");
        }
        return o;
    }

    /** 更新物联码的名称、备注与照片（文件服务器上的路径） */
    static JsonObject updateVcodeInfo(BusinessServer.Call call) {
        JsonObject label = iotLabel(call);
        if (label == null) {
            return Json.error(1004, "物联码未找到");
        }
        for (String key : new String[]{"name", "description", "files"}) {
            String value = call.getString(key);
            if (value != null) {
                label.addProperty(key, value);
            }
        }
        label.addProperty("updateTime", now());
        return Json.ok();
    }
}
