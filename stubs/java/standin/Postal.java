/*
 * Part of the business-server stand-in (see BusinessServer): the postal points and express
 * companies (role $TK_ROLE_POSTAL_USER$). A point user works at the company chosen in the role
 * (its postId); each call is answered for that point, and refused when the user no longer belongs
 * to it. Express bills at a point (pointBills) move on: a bill brought to the point is received
 * (receive_bill_endnp), loaded into a box with other bills for the same next point (a pack,
 * load_pack_with_box_nodalpoint), the pack sent out, received at the next point
 * (receive_billpack_nodalpoint) and signed there at its end point (sign_bill). Each list and
 * detail is worked out from those rows. A box (pointBoxes) is free at its point or holds one pack
 * (pointPacks); sendOut is the courier's side of taking a loaded pack away (Courier's
 * complete_pickup_from_nodalpoint calls it for the pack of the courier's bill, its _packId).
 * Also: shop bills brought by couriers, the point's scans (scan_qrcode_post: point, bill, box
 * codes and users' own QR codes; other codes go on to the handler registered before), a request to
 * act for the user whose code was scanned (request_userauth), joining a point, its users,
 * switches, operation log (pointTrace) and box statistics (pointBoxMoves), rent-box bills
 * (rentBills; a courier lists the untaken ones and takes one from 确认快盆; the courier who took
 * one, its confirmedUserId, reaches it by scanning one of its boxes and confirms it with the boxes
 * he scanned, courierLabels ids in _boxes) and the express company's delivery orders (innerBills,
 * to an address of the sender's usualAddresses).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Postal {

    /** 数据未找到（Global.ERROR_CODE_DATA_NOT_FOUND） */
    static final int NOT_FOUND = 1004;
    /** 单据异常（Global.ERROR_CODE_BILL_STATUS_ERROR） */
    static final int BILL_STATUS = 29;
    /** 扫到用户二维码（Global.RETURNCODE_USER_INFO） */
    static final int USER_QRCODE = 15;

    /** 快件状态：待网点收件、待装盆、已到末端网点、已签收；快盆（包裹包）：已装盆、已发出 */
    static final int ARRIVED = 110;
    static final int WAIT_LOAD = 101;
    static final int AT_END = 112;
    static final int SIGNED = 116;
    static final int PACK_LOADED = 450;
    static final int PACK_SENT = 520;

    private Postal() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("query_bills_nodalpoint", Postal::queryBillsNodalpoint);
        apis.put("query_bill_detail_nodalpoint", Postal::queryBillDetailNodalpoint);
        apis.put("receive_bill_endnp", Postal::receiveBillEndnp);
        apis.put("sign_bill", Postal::signBill);
        apis.put("query_the_same_direction_bills_nodalpoint", Postal::querySameDirection);
        apis.put("search_receiver_nodalpoint", Postal::searchReceiver);
        BusinessServer.Api roles = apis.get("query_user_role");
        apis.put("query_user_role", call -> withPointInfo(call, roles.answer(call)));
        apis.put("enable_enterprise_applyfor", Postal::enableApplyfor);
        apis.put("unbind_enterprise_user", Postal::unbindEnterpriseUser);
        apis.put("query_enterprise_users", Postal::queryEnterpriseUsers);
        apis.put("add_enterprise_user", Postal::addEnterpriseUser);
        apis.put("modify_enterprise_user", Postal::modifyEnterpriseUser);
        apis.put("delete_enterprise_user", Postal::deleteEnterpriseUser);
        apis.put("transfer_enterprise_admin", Postal::transferEnterpriseAdmin);
        apis.put("enable_label_auth", Postal::enableLabelAuth);
        apis.put("query_enterprise_user_trace", Postal::queryUserTrace);
        apis.put("query_nodalpoint_box_statistics", Postal::queryBoxStatistics);
        apis.put("query_nodalpoint_box_statistics_detail", Postal::queryBoxStatisticsDetail);
        apis.put("query_innerbills", Postal::queryInnerbills);
        apis.put("submit_innerbill", Postal::submitInnerbill);
        apis.put("deliver_innerbill", call -> innerbillStep(call, 0, 1, "timeDeliver"));
        apis.put("delivered_innerbill", call -> innerbillStep(call, 1, 3, "timeDelivered"));
        apis.put("cancel_innerbill", call -> innerbillStep(call, 0, 5, "timeCanceled"));
        apis.put("receive_courierbill_nodalpoint", Postal::receiveCourierbill);
        apis.put("update_package_location_nodalpoint", Postal::updatePackageLocation);
        apis.put("load_pack_with_box_nodalpoint", Postal::loadPack);
        apis.put("query_billpack_detail_nodalpoint", Postal::queryBillpackDetail);
        apis.put("receive_billpack_nodalpoint", Postal::receiveBillpack);
        BusinessServer.Api scan = apis.get("scan_qrcode_post");
        apis.put("scan_qrcode_post", call -> scanQrcodePost(call, scan));
        apis.put("bind_enterprise_admin", Postal::bindEnterpriseAdmin);
        apis.put("applyfor_enterpriseuser", Postal::applyforEnterpriseuser);
        apis.put("request_userauth", Postal::requestUserauth);
        apis.put("query_bill_trace", Postal::queryBillTrace);
        apis.put("query_bill_path", Postal::queryBillPath);
        apis.put("query_confirm_box_bill_list", Postal::queryConfirmBoxBillList);
        apis.put("query_rentboxbill_detail", Postal::queryRentboxbillDetail);
        apis.put("confirm_rentboxbillpack", Postal::confirmRentboxbillpack);
        BusinessServer.Api courierScan = apis.get("scan_qrcode_courier");
        apis.put("scan_qrcode_courier", call -> scanRentBox(call, courierScan));
    }

    // ------------------------------------------------------------------------------ the point

    /** The company (point) the user works at now: the selected one of the postal role, or null. */
    static JsonObject curCompany(BusinessServer.Call call) {
        JsonObject role = Accounts.currentRole(call.user);
        JsonArray list = role.getAsJsonArray("list");
        if (list == null || !"$TK_ROLE_POSTAL_USER$".equals(role.get("roleToken").getAsString())) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject c = e.getAsJsonObject();
            if (list.size() == 1 || Json.intOf(c, "selected", 0) == 1) {
                return c;
            }
        }
        return null;
    }

    static int curPostId(BusinessServer.Call call) {
        JsonObject c = curCompany(call);
        return c == null ? -1 : c.get("postId").getAsInt();
    }

    static JsonObject point(BusinessServer.Call call, int postId) {
        return find(call, "points", "postId", postId);
    }

    static JsonObject find(BusinessServer.Call call, String list, String key, int value) {
        for (JsonElement e : call.server.list(list)) {
            if (Json.intOf(e.getAsJsonObject(), key, Integer.MIN_VALUE) == value) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonObject notAtPoint() {
        return Json.error(Accounts.NO_RIGHT, "您已不是该网点人员");
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    // ------------------------------------------------------------------------------ the bills

    private static List<JsonObject> billsAt(BusinessServer.Call call, int postId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("pointBills")) {
            JsonObject b = e.getAsJsonObject();
            if (Json.intOf(b, "_postId", -1) == postId) {
                rows.add(b);
            }
        }
        return rows;
    }

    /** The pack the bill is loaded in now, or null. */
    static JsonObject packOf(BusinessServer.Call call, JsonObject bill) {
        return find(call, "pointPacks", "nodalpointBillPackId", Json.intOf(bill, "_packId", -1));
    }

    /** A bill as the app reads it (HasGrabBillInfoBean): the pack's status while it is in a pack. */
    static JsonObject billView(BusinessServer.Call call, JsonObject bill) {
        JsonObject o = (JsonObject) Json.visible(bill);
        JsonObject pack = packOf(call, bill);
        int status = bill.get("currentStatus").getAsInt();
        if (pack != null) {
            status = pack.get("currentStatus").getAsInt();
            o.addProperty("nodalpointBillPackId", pack.get("nodalpointBillPackId").getAsInt());
            o.add("labelId", pack.get("labelId"));
        }
        o.addProperty("currentStatus", status);
        o.addProperty("statusName", statusName(status, Json.intOf(bill, "canAcceptByEndNodalpoint", 0)));
        return o;
    }

    static String statusName(int status, int canAccept) {
        if (canAccept > 0) {
            return "待网点收件";
        }
        switch (status) {
            case WAIT_LOAD:
                return "待装盆";
            case AT_END:
                return "已到末端网点";
            case SHOP_AT_POINT:
                return "待网点收取";
            case SIGNED:
                return "已签收";
            case PACK_LOADED:
                return "已装盆";
            case PACK_SENT:
                return "已发出";
            default:
                return "处理中";
        }
    }

    /** Finished at this point: signed here, or sent out from here in a pack. */
    private static boolean finishedAt(BusinessServer.Call call, JsonObject bill, int postId) {
        if (Json.intOf(bill, "_postId", -1) == postId) {
            JsonObject pack = packOf(call, bill);
            return bill.get("currentStatus").getAsInt() == SIGNED
                    || (pack != null && pack.get("currentStatus").getAsInt() >= PACK_SENT);
        }
        JsonArray done = bill.getAsJsonArray("_sentFrom");
        return done != null && done.contains(new com.google.gson.JsonPrimitive(postId));
    }

    /** 网点快件：status 0 处理中，1 已完成；receiverPhoneNumber 为收件人手机号（查单） */
    static JsonObject queryBillsNodalpoint(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        int status = call.getInt("status", 0);
        String phone = call.getString("receiverPhoneNumber");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("pointBills")) {
            JsonObject b = e.getAsJsonObject();
            boolean here = Json.intOf(b, "_postId", -1) == postId;
            boolean finished = finishedAt(call, b, postId);
            if ((status == 1 ? finished : here && !finished)
                    && (phone == null || phone.equals(str(b, "receiverPhoneNumber")))) {
                rows.add(billView(call, b));
            }
        }
        rows.sort((a, b) -> str(b, "creationTime").compareTo(str(a, "creationTime")));
        if (rows.isEmpty()) {
            return Json.error(NOT_FOUND, "暂无快件");
        }
        return Json.page(rows, call.body, "list");
    }

    static JsonObject billOfPoint(BusinessServer.Call call, String key, int id) {
        int postId = curPostId(call);
        for (JsonElement e : call.server.list("pointBills")) {
            JsonObject b = e.getAsJsonObject();
            int value = key.equals("userBillId")
                    ? Json.intOf(b.getAsJsonObject("sourceBillInfo"), "userBillId", -1) : Json.intOf(b, key, -1);
            if (value == id && (Json.intOf(b, "_postId", -1) == postId || finishedAt(call, b, postId))) {
                return b;
            }
        }
        return null;
    }

    /**
     * A call about one of the point's bills, the one the request's key names (billOfPoint): refused when
     * the user is at no point or the bill is not found here, else what the handler answers for it.
     */
    static JsonObject withBill(BusinessServer.Call call, String key, String notFound,
                               java.util.function.Function<JsonObject, JsonObject> handler) {
        if (curPostId(call) < 0) {
            return notAtPoint();
        }
        JsonObject bill = billOfPoint(call, key, call.getInt(key, -1));
        return bill == null ? Json.error(NOT_FOUND, notFound) : handler.apply(bill);
    }

    /** 网点快件详情（nodalpointBillId） */
    static JsonObject queryBillDetailNodalpoint(BusinessServer.Call call) {
        return withBill(call, "nodalpointBillId", "快件未找到", bill -> {
            JsonObject o = billView(call, bill);
            o.addProperty("returnCode", 0);
            return o;
        });
    }

    /** 一步收件：送到网点待收的快件；本点是终点则待签收，否则待装盆发往下一网点 */
    static JsonObject receiveBillEndnp(BusinessServer.Call call) {
        return withBill(call, "userBillId", "快件未找到", bill -> {
            if (Json.intOf(bill, "canAcceptByEndNodalpoint", 0) <= 0) {
                return Json.error(BILL_STATUS, "快件已收取");
            }
            bill.addProperty("canAcceptByEndNodalpoint", 0);
            boolean end = Json.intOf(bill, "_endPostId", -1) == curPostId(call);
            bill.addProperty("currentStatus", end ? AT_END : WAIT_LOAD);
            bill.addProperty("creationTime", now());
            bill.addProperty("operatorUserInfo", operatorInfo(call));
            trace(call, 42, "收件 " + str(bill.getAsJsonObject("sourceBillInfo"), "billCode"));
            JsonObject o = Json.ok();
            o.add("nodalpointBillId", bill.get("nodalpointBillId"));
            return o;
        });
    }

    static String operatorInfo(BusinessServer.Call call) {
        JsonObject c = curCompany(call);
        return (c == null ? "" : str(c, "userName")) + " " + str(call.user, "phoneNumber");
    }

    /** 签收：已到末端网点的快件 */
    static JsonObject signBill(BusinessServer.Call call) {
        return withBill(call, "userBillId", "快件未找到", bill -> {
            int status = bill.get("currentStatus").getAsInt();
            if (status != AT_END) {
                return Json.error(BILL_STATUS, status == SIGNED ? "快件已签收" : "快件未到末端网点");
            }
            bill.addProperty("currentStatus", SIGNED);
            bill.addProperty("latestTime", now());
            trace(call, 42, "签收 " + str(bill.getAsJsonObject("sourceBillInfo"), "billCode"));
            return Json.ok();
        });
    }

    /** 门店单：配送员送到网点（待网点收取） */
    static final int SHOP_AT_POINT = 209;

    /** 网点收取配送员送来的门店单（courierBillId），带上包裹存放照片；之后待收件人签收 */
    static JsonObject receiveCourierbill(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        JsonObject bill = null;
        for (JsonObject b : billsAt(call, postId)) {
            if (Json.intOf(b, "courierBillId", -1) == call.getInt("courierBillId", -2)) {
                bill = b;
            }
        }
        if (bill == null) {
            return Json.error(NOT_FOUND, "订单未找到");
        }
        if (bill.get("currentStatus").getAsInt() != SHOP_AT_POINT) {
            return Json.error(BILL_STATUS, "订单已收取");
        }
        bill.addProperty("currentStatus", AT_END);
        bill.addProperty("latestTime", now());
        if (call.getString("packageLocationImageURL") != null) {
            bill.addProperty("packageLocationImageURL", call.getString("packageLocationImageURL"));
        }
        bill.addProperty("operatorUserInfo", operatorInfo(call));
        trace(call, 42, "收取门店单 " + str(bill.getAsJsonObject("sourceBillInfo"), "billCode"));
        JsonObject o = Json.ok();
        o.add("nodalpointBillId", bill.get("nodalpointBillId"));
        return o;
    }

    /** 包裹存放位置照片 */
    static JsonObject updatePackageLocation(BusinessServer.Call call) {
        return withBill(call, "nodalpointBillId", "订单未找到", bill -> {
            bill.addProperty("packageLocationImageURL", call.getString("packageLocationImageURL"));
            return Json.ok();
        });
    }

    /**
     * 同方向：queryType 0 为本点发往 targetAddressId、尚未发出的快盆，1 为本点发往该处、待装盆的快件。
     */
    static JsonObject querySameDirection(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        int target = call.getInt("targetAddressId", -1);
        List<JsonObject> rows = new ArrayList<>();
        if (call.getInt("queryType", 0) == 0) {
            for (JsonElement e : call.server.list("pointPacks")) {
                JsonObject p = e.getAsJsonObject();
                if (Json.intOf(p, "_postId", -1) == postId && Json.intOf(p, "targetAddressId", -1) == target
                        && p.get("currentStatus").getAsInt() == PACK_LOADED) {
                    rows.add(packView(call, p));
                }
            }
        } else {
            for (JsonObject b : billsAt(call, postId)) {
                if (Json.intOf(b, "targetAddressId", -1) == target && b.get("currentStatus").getAsInt() == WAIT_LOAD
                        && packOf(call, b) == null && Json.intOf(b, "canAcceptByEndNodalpoint", 0) <= 0) {
                    rows.add(billItem(b));
                }
            }
        }
        JsonObject o = Json.page(rows, call.body, "list");
        o.addProperty("targetAddressId", target);
        o.addProperty("targetAddressType", 3);
        return o;
    }

    /** 收件人模糊搜索：本点快件的收件人手机号含 searchKey */
    static JsonObject searchReceiver(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        String key = call.getString("searchKey");
        List<JsonObject> rows = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject b : billsAt(call, postId)) {
            String phone = str(b, "receiverPhoneNumber");
            if (key != null && !key.isEmpty() && phone.contains(key) && !seen.contains(phone)) {
                seen.add(phone);
                JsonObject r = new JsonObject();
                r.addProperty("receiverPhoneNumber", phone);
                r.addProperty("userInfo", str(b, "receiverName") + " " + phone);
                rows.add(r);
            }
        }
        return Json.page(rows, call.body, "list");
    }

    // ------------------------------------------------------------------- the point and its users

    /** The users of a point: each user whose postal role lists it, with that entry. */
    private static List<JsonObject[]> members(BusinessServer.Call call, int postId) {
        List<JsonObject[]> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("users")) {
            JsonObject user = e.getAsJsonObject();
            JsonObject entry = entryOf(user, postId);
            if (entry != null) {
                rows.add(new JsonObject[]{user, entry});
            }
        }
        return rows;
    }

    private static JsonObject postRole(JsonObject user) {
        for (JsonElement r : user.getAsJsonArray("roles")) {
            if ("$TK_ROLE_POSTAL_USER$".equals(r.getAsJsonObject().get("roleToken").getAsString())) {
                return r.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject entryOf(JsonObject user, int postId) {
        JsonObject role = postRole(user);
        if (role != null && role.has("list")) {
            for (JsonElement c : role.getAsJsonArray("list")) {
                if (c.getAsJsonObject().get("postId").getAsInt() == postId) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** 身份列表里的网点：管理员、操作员数、申请开关、收取权限、机构代码取自网点现在的状态 */
    static JsonObject withPointInfo(BusinessServer.Call call, JsonObject answer) {
        JsonArray roles = answer.getAsJsonArray("roles");
        if (roles == null) {
            return answer;
        }
        for (JsonElement r : roles) {
            JsonArray list = r.getAsJsonObject().getAsJsonArray("list");
            for (JsonElement c : list == null ? new JsonArray() : list) {
                JsonObject company = c.getAsJsonObject();
                JsonObject point = point(call, company.get("postId").getAsInt());
                if (point == null) {
                    continue;
                }
                int operators = 0;
                for (JsonObject[] m : members(call, point.get("postId").getAsInt())) {
                    if (Json.intOf(m[1], "userFlag", 0) == 1) {
                        company.add("adminUserName", m[1].get("userName"));
                        company.add("adminPhoneNumber", m[0].get("phoneNumber"));
                    } else {
                        operators++;
                    }
                }
                company.addProperty("userCount", operators);
                company.add("enableUserApplyfor", point.get("enableApplyfor"));
                company.add("receiveAuthType", point.get("labelAuth"));
                company.add("code", point.get("code"));
                company.add("zipCode", point.get("zipCode"));
            }
        }
        return answer;
    }

    /** A change at the point, for its operation log (query_enterprise_user_trace). */
    static void trace(BusinessServer.Call call, int action, String content) {
        JsonObject company = curCompany(call);
        JsonObject row = new JsonObject();
        row.addProperty("_postId", company == null ? -1 : company.get("postId").getAsInt());
        row.addProperty("action", action);
        row.addProperty("updateTime", now());
        row.addProperty("userName", company == null ? "" : str(company, "userName"));
        row.addProperty("phoneNumber", str(call.user, "phoneNumber"));
        row.addProperty("postName", company == null ? "" : str(company, "postName"));
        row.addProperty("content", content);
        if (!call.server.data.has("pointTrace")) {
            call.server.data.add("pointTrace", new JsonArray());
        }
        call.server.data.getAsJsonArray("pointTrace").add(row);
    }

    /** The caller's point entry when the caller is its admin, else null. */
    private static JsonObject adminEntry(BusinessServer.Call call) {
        JsonObject c = curCompany(call);
        return c != null && Json.intOf(c, "userFlag", 0) == 1 ? c : null;
    }

    /** 开关：是否允许用户扫网点码申请加入（每次切换） */
    static JsonObject enableApplyfor(BusinessServer.Call call) {
        if (adminEntry(call) == null) {
            return Json.error(MainScreens.NOT_ADMIN, "用户不是管理员");
        }
        JsonObject point = point(call, curPostId(call));
        int now = Json.intOf(point, "enableApplyfor", 0) == 1 ? 0 : 1;
        point.addProperty("enableApplyfor", now);
        trace(call, 1, now == 1 ? "开启用户申请" : "关闭用户申请");
        return Json.ok();
    }

    /** 注销：离开网点；管理员须先没有操作员（9110） */
    static JsonObject unbindEnterpriseUser(BusinessServer.Call call) {
        int postId = call.getInt("postId", -1);
        JsonObject entry = entryOf(call.user, postId);
        if (entry == null) {
            return notAtPoint();
        }
        if (Json.intOf(entry, "userFlag", 0) == 1 && members(call, postId).size() > 1) {
            return Json.error(9110, "存在下属用户，不能注销");
        }
        trace(call, 2, "注销" + str(entry, "userName"));
        postRole(call.user).getAsJsonArray("list").remove(entry);
        return Json.ok();
    }

    /** 网点操作员（管理员以外的人员），staffId 为用户id */
    static JsonObject queryEnterpriseUsers(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject[] m : members(call, postId)) {
            if (Json.intOf(m[1], "userFlag", 0) != 1) {
                JsonObject r = new JsonObject();
                r.add("staffId", m[0].get("userId"));
                r.add("phoneNumber", m[0].get("phoneNumber"));
                r.add("userName", m[1].get("userName"));
                rows.add(r);
            }
        }
        return Json.page(rows, call.body, "list");
    }

    /** 添加操作员：手机号的用户（没有则注册）得到本网点的网点人员身份；已是成员为 9100 */
    static JsonObject addEnterpriseUser(BusinessServer.Call call) {
        JsonObject admin = adminEntry(call);
        if (admin == null) {
            return Json.error(MainScreens.NOT_ADMIN, "用户不是管理员");
        }
        String phone = call.getString("phoneNumber");
        String name = call.getString("userName");
        JsonObject user = Accounts.userByPhone(call.server, phone == null ? "" : phone);
        if (user == null) {
            int maxId = 0;
            for (JsonElement e : call.server.list("users")) {
                maxId = Math.max(maxId, e.getAsJsonObject().get("userId").getAsInt());
            }
            user = new JsonObject();
            user.addProperty("userId", maxId + 1);
            user.addProperty("phoneNumber", phone);
            user.addProperty("nickName", name);
            user.add("roles", new JsonArray());
            call.server.data.getAsJsonArray("users").add(user);
        }
        int postId = admin.get("postId").getAsInt();
        if (entryOf(user, postId) != null) {
            return Json.error(9100, "已是该网点成员");
        }
        JsonObject role = postRole(user);
        if (role == null) {
            role = new JsonObject();
            role.addProperty("roleId", 13);
            role.addProperty("roleToken", "$TK_ROLE_POSTAL_USER$");
            role.addProperty("roleName", "网点人员");
            role.addProperty("enabled", 1);
            role.addProperty("selected", user.getAsJsonArray("roles").size() == 0 ? 1 : 0);
            role.addProperty("userName", name);
            role.add("list", new JsonArray());
            user.getAsJsonArray("roles").add(role);
            user.addProperty("postUserLogoffTimeout", 1800);
        }
        JsonObject entry = admin.deepCopy();
        entry.addProperty("userFlag", 0);
        entry.addProperty("userName", name);
        entry.addProperty("selected", role.getAsJsonArray("list").size() == 0 ? 1 : 0);
        role.getAsJsonArray("list").add(entry);
        trace(call, 3, "添加操作员" + name + " " + phone);
        return Json.ok();
    }

    private static JsonObject[] staff(BusinessServer.Call call, JsonObject admin) {
        int staffId = call.getInt("staffId", -1);
        JsonObject user = call.server.user(staffId);
        JsonObject entry = user == null ? null : entryOf(user, admin.get("postId").getAsInt());
        return new JsonObject[]{user, entry};
    }

    static JsonObject modifyEnterpriseUser(BusinessServer.Call call) {
        JsonObject admin = adminEntry(call);
        if (admin == null) {
            return Json.error(MainScreens.NOT_ADMIN, "用户不是管理员");
        }
        JsonObject[] s = staff(call, admin);
        if (s[1] == null) {
            return Json.error(NOT_FOUND, "用户不存在");
        }
        s[1].addProperty("userName", call.getString("userName"));
        trace(call, 4, "修改操作员" + call.getString("userName"));
        return Json.ok();
    }

    /** 删除操作员：1023 不是管理员，1004 用户不存在，2500 不是本网点操作员 */
    static JsonObject deleteEnterpriseUser(BusinessServer.Call call) {
        JsonObject admin = adminEntry(call);
        if (admin == null) {
            return Json.error(1023, "不是管理员");
        }
        JsonObject[] s = staff(call, admin);
        if (s[0] == null) {
            return Json.error(NOT_FOUND, "用户不存在");
        }
        if (s[1] == null || Json.intOf(s[1], "userFlag", 0) == 1) {
            return Json.error(2500, "不是网点操作员");
        }
        postRole(s[0]).getAsJsonArray("list").remove(s[1]);
        trace(call, 5, "删除操作员" + str(s[1], "userName"));
        return Json.ok();
    }

    static JsonObject transferEnterpriseAdmin(BusinessServer.Call call) {
        JsonObject admin = adminEntry(call);
        if (admin == null) {
            return Json.error(MainScreens.NOT_ADMIN, "用户不是管理员");
        }
        JsonObject[] s = staff(call, admin);
        if (s[1] == null || Json.intOf(s[1], "userFlag", 0) == 1) {
            return Json.error(2500, "不是网点操作员");
        }
        s[1].addProperty("userFlag", 1);
        admin.addProperty("userFlag", 0);
        trace(call, 6, "管理员转让给" + str(s[1], "userName"));
        return Json.ok();
    }

    /** 收取快盆是否需要申请（每次切换）；非管理员 9200 */
    static JsonObject enableLabelAuth(BusinessServer.Call call) {
        if (adminEntry(call) == null) {
            return Json.error(9200, "非管理员无权操作");
        }
        JsonObject point = point(call, curPostId(call));
        int now = Json.intOf(point, "labelAuth", 1) == 1 ? 0 : 1;
        point.addProperty("labelAuth", now);
        trace(call, 7, now == 1 ? "收取快盆需要申请" : "收取快盆无需申请");
        return Json.ok();
    }

    /** 网点操作记录，新的在前 */
    static JsonObject queryUserTrace(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("pointTrace")) {
            if (Json.intOf(e.getAsJsonObject(), "_postId", -1) == postId) {
                rows.add(0, e.getAsJsonObject());
            }
        }
        return Json.page(rows, call.body, "list");
    }

    // ------------------------------------------------------------------------ box statistics

    /** A box came into (type 1) or left (type 2) the point. */
    static void boxMove(BusinessServer.Call call, int postId, int type, String zipCode, String specsType) {
        JsonObject row = new JsonObject();
        row.addProperty("_postId", postId);
        row.addProperty("_type", type);
        row.addProperty("zipCode", zipCode);
        row.addProperty("specsType", specsType);
        row.addProperty("operatorName", str(curCompany(call), "userName"));
        row.addProperty("updateTime", now());
        if (!call.server.data.has("pointBoxMoves")) {
            call.server.data.add("pointBoxMoves", new JsonArray());
        }
        call.server.data.getAsJsonArray("pointBoxMoves").add(row);
    }

    /** Range of the request: empty times are today. */
    private static String[] range(BusinessServer.Call call) {
        String start = call.getString("startTime");
        String end = call.getString("endTime");
        String today = now().substring(0, 10);
        return new String[]{start == null || start.isEmpty() ? today + " 00:00:00" : start,
                end == null || end.isEmpty() ? today + " 23:59:59" : end};
    }

    private static List<JsonObject> moves(BusinessServer.Call call, int postId) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("pointBoxMoves")) {
            if (Json.intOf(e.getAsJsonObject(), "_postId", -1) == postId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    /** 网点快盆统计：期初库存、入库、出库、期末库存 */
    static JsonObject queryBoxStatistics(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        String[] r = range(call);
        int before = 0;
        int in = 0;
        int out = 0;
        for (JsonObject m : moves(call, postId)) {
            String t = str(m, "updateTime");
            int sign = Json.intOf(m, "_type", 1) == 1 ? 1 : -1;
            if (t.compareTo(r[0]) < 0) {
                before += sign;
            } else if (t.compareTo(r[1]) <= 0) {
                if (sign > 0) {
                    in++;
                } else {
                    out++;
                }
            }
        }
        JsonObject o = Json.ok();
        o.addProperty("stockYesterday", before);
        o.addProperty("stockIn", in);
        o.addProperty("stockOut", out);
        o.addProperty("stockToday", before + in - out);
        return o;
    }

    /** 明细：queryType 1 期初在库、2 期末在库、3 入库、4 出库的快盆 */
    static JsonObject queryBoxStatisticsDetail(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        String[] r = range(call);
        int type = call.getInt("queryType", 2);
        List<JsonObject> rows = new ArrayList<>();
        java.util.Map<String, JsonObject> stock = new java.util.LinkedHashMap<>();
        for (JsonObject m : moves(call, postId)) {
            String t = str(m, "updateTime");
            boolean in = Json.intOf(m, "_type", 1) == 1;
            if ((type == 3 && in || type == 4 && !in) && t.compareTo(r[0]) >= 0 && t.compareTo(r[1]) <= 0) {
                rows.add(m);
            }
            if (t.compareTo(type == 1 ? r[0] : r[1]) <= 0 && (type == 1 || type == 2)) {
                if (in) {
                    stock.put(str(m, "zipCode"), m);
                } else {
                    stock.remove(str(m, "zipCode"));
                }
            }
        }
        rows.addAll(stock.values());
        return Json.page(rows, call.body, "list");
    }

    // ------------------------------------------------------------- express company: inner bills

    /**
     * 快递企业的配送订单：billId 为单个订单，否则 status 0 待派送、1 派送中（含已中转）、2 已结束（已完成、已签收、已取消）。
     */
    static JsonObject queryInnerbills(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        int billId = call.getInt("billId", -1);
        int status = call.getInt("status", 0);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("innerBills")) {
            JsonObject b = e.getAsJsonObject();
            int s = b.get("currentStatus").getAsInt();
            if (Json.intOf(b, "_postId", -1) == postId && (billId >= 0 ? Json.intOf(b, "billId", -1) == billId
                    : status == 0 ? s == 0 : status == 1 ? s == 1 || s == 2 : s >= 3)) {
                rows.add(0, b);
            }
        }
        if (billId >= 0 && rows.isEmpty()) {
            return Json.error(NOT_FOUND, "订单未找到");
        }
        return Json.page(rows, call.body, "list");
    }

    /**
     * 快递企业下单发货：收件人是下单人常用地址中的 targetAddressId（usualAddresses），快盆是扫描添加的 boxCodes；
     * 新订单待派送。
     */
    static JsonObject submitInnerbill(BusinessServer.Call call) {
        JsonObject company = curCompany(call);
        if (company == null || Json.intOf(company, "enterpriseType", 0) != 1) {
            return notAtPoint();
        }
        JsonObject address = null;
        for (JsonElement e : call.server.list("usualAddresses")) {
            JsonObject a = e.getAsJsonObject();
            if (Json.intOf(a, "addressId", -1) == call.getInt("targetAddressId", -2)
                    && Json.intOf(a, "_userId", -1) == call.user.get("userId").getAsInt()) {
                address = a;
            }
        }
        if (address == null) {
            return Json.error(NOT_FOUND, "收件地址未找到");
        }
        JsonArray boxes = new JsonArray();
        JsonElement codes = call.body.get("boxCodes");
        for (JsonElement c : codes != null && codes.isJsonArray() ? codes.getAsJsonArray() : new JsonArray()) {
            String code = c.getAsString();
            String zip = code.length() > 20 ? code.substring(code.length() - 20) : code;
            JsonObject label = byField(call, "labels", "zipCode", zip);
            JsonObject box = new JsonObject();
            box.addProperty("boxCode", code);
            box.addProperty("zipCode", zip);
            box.addProperty("lastZipCode", zip.length() > 4 ? zip.substring(zip.length() - 4) : zip);
            box.addProperty("specsType", label == null ? "" : str(label, "specsType"));
            boxes.add(box);
        }
        if (boxes.size() == 0) {
            return Json.error(BILL_STATUS, "请先添加快盆信息");
        }
        int id = 9500;
        for (JsonElement e : call.server.list("innerBills")) {
            id = Math.max(id, e.getAsJsonObject().get("billId").getAsInt());
        }
        JsonObject bill = new JsonObject();
        bill.addProperty("billId", id + 1);
        bill.addProperty("_postId", company.get("postId").getAsInt());
        bill.addProperty("billCode", "N" + now().replaceAll("[^0-9]", "").substring(0, 8) + (id + 1));
        bill.addProperty("currentStatus", 0);
        bill.addProperty("creationTime", now());
        bill.addProperty("senderName", str(company, "userName"));
        bill.addProperty("senderPhoneNumber", str(call.user, "phoneNumber"));
        JsonObject point = point(call, company.get("postId").getAsInt());
        bill.addProperty("sourceAddress", str(point, "address"));
        bill.addProperty("sourceAddressUserInput", "");
        bill.add("receiverName", address.get("contactUserName"));
        bill.add("receiverPhoneNumber", address.get("contactPhoneNumber"));
        bill.add("targetAddress", address.get("address"));
        bill.addProperty("targetAddressDetail", str(address, "regionProvince") + str(address, "regionCity")
                + str(address, "regionArea") + str(address, "address"));
        bill.add("targetAddressUserInput", address.get("addressUserInput"));
        bill.add("targetLatitude", address.get("latitude"));
        bill.add("targetLongitude", address.get("longitude"));
        bill.addProperty("remarks", call.getString("remarks"));
        bill.add("boxList", boxes);
        bill.addProperty("timeDeliver", "");
        bill.addProperty("timeDelivered", "");
        bill.addProperty("timeCanceled", "");
        if (!call.server.data.has("innerBills")) {
            call.server.data.add("innerBills", new JsonArray());
        }
        call.server.data.getAsJsonArray("innerBills").add(bill);
        return Json.ok();
    }

    /** 配送订单的一步：只有在 from 状态的本企业订单能变为 to，并记下时间和请求带的配送员位置（"经度,纬度"） */
    static JsonObject innerbillStep(BusinessServer.Call call, int from, int to, String timeField) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        JsonObject bill = find(call, "innerBills", "billId", call.getInt("billId", -1));
        if (bill == null || Json.intOf(bill, "_postId", -1) != postId) {
            return Json.error(NOT_FOUND, "订单未找到");
        }
        if (bill.get("currentStatus").getAsInt() != from) {
            return Json.error(BILL_STATUS, "订单状态已变化");
        }
        bill.addProperty("currentStatus", to);
        bill.addProperty(timeField, now());
        String location = call.getString("location");
        if (location != null) {
            String[] at = location.split(",");
            bill.addProperty("courierLongitude", Double.parseDouble(at[0]));
            bill.addProperty("courierLatitude", Double.parseDouble(at[1]));
        }
        return Json.ok();
    }

    /** 配送订单的物流：下单、开始派送、送达、取消，各有时间的一步，新的在前 */
    static JsonObject queryBillTrace(BusinessServer.Call call) {
        JsonObject bill = find(call, "innerBills", "billId", call.getInt("userBillId", -1));
        if (bill == null || Json.intOf(bill, "_postId", -1) != curPostId(call)) {
            return Json.error(NOT_FOUND, "订单未找到");
        }
        String[][] steps = {{"creationTime", "0", "已下单，待派送"}, {"timeDeliver", "1", "开始派送"},
                {"timeDelivered", "3", "已送达"}, {"timeCanceled", "5", "订单已取消"}};
        List<JsonObject> rows = new ArrayList<>();
        for (String[] step : steps) {
            if (!str(bill, step[0]).isEmpty()) {
                JsonObject r = new JsonObject();
                r.addProperty("actionTime", str(bill, step[0]));
                r.addProperty("currentStatus", Integer.parseInt(step[1]));
                r.addProperty("actionDescription", step[2]);
                rows.add(0, r);
            }
        }
        return Json.page(rows, call.body, "list");
    }

    /** 配送员走过的位置（"经度,纬度"），按时间先后分页 */
    static JsonObject queryBillPath(BusinessServer.Call call) {
        JsonObject bill = find(call, "innerBills", "billId", call.getInt("billId", -1));
        if (bill == null || Json.intOf(bill, "_postId", -1) != curPostId(call)) {
            return Json.error(NOT_FOUND, "订单未找到");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : bill.has("_path") ? bill.getAsJsonArray("_path") : new JsonArray()) {
            JsonObject r = new JsonObject();
            r.add("location", e);
            rows.add(r);
        }
        return Json.page(rows, call.body, "list");
    }

    // ------------------------------------------------------------------ rent-box bills (确认快盆)

    /** 本网点的租盆单（配送员的是 courierSees 的）：queryType 0 待确认（待收件），1 已确认的 */
    static JsonObject queryConfirmBoxBillList(BusinessServer.Call call) {
        int postId = curPostId(call);
        boolean courier = postId < 0 && Json.intOf(Accounts.currentRole(call.user), "roleId", -1) == 2;
        if (postId < 0 && !courier) {
            return notAtPoint();
        }
        int wanted = call.getInt("queryType", 0) == 0 ? 2 : 4;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("rentBills")) {
            JsonObject b = e.getAsJsonObject();
            if ((courier ? courierSees(call, b) : Json.intOf(b, "_postId", -1) == postId)
                    && b.get("currentStatus").getAsInt() == wanted) {
                rows.add(0, b);
            }
        }
        return Json.page(rows, call.body, "list");
    }

    /** 本网点的租盆单，或接了这一单的配送员（confirmedUserId）的，或配送员可接的 */
    private static JsonObject rentBill(BusinessServer.Call call) {
        JsonObject b = find(call, "rentBills", "billId", call.getInt("billId", -1));
        return b != null && (Json.intOf(b, "_postId", -1) == curPostId(call)
                || Json.intOf(b, "confirmedUserId", 0) == call.user.get("userId").getAsInt() || courierSees(call, b)) ? b : null;
    }

    /** 配送员（有奖入箱页的 queryConfirmRecord）看到的租盆单：他接了的，和还没人接的待确认单 */
    private static boolean courierSees(BusinessServer.Call call, JsonObject b) {
        int confirmed = Json.intOf(b, "confirmedUserId", 0);
        return Json.intOf(Accounts.currentRole(call.user), "roleId", -1) == 2
                && (confirmed == call.user.get("userId").getAsInt() || confirmed <= 0 && b.get("currentStatus").getAsInt() == 2);
    }

    /** 租盆单装入的快盆（_boxes 是配送员快盆 courierLabels 的 labelId） */
    private static JsonArray boxesOf(BusinessServer.Call call, JsonObject b) {
        JsonArray boxes = new JsonArray();
        for (JsonElement id : b.has("_boxes") ? b.getAsJsonArray("_boxes") : new JsonArray()) {
            JsonObject l = Courier.label(call, null, id.getAsInt());
            if (l != null) {
                boxes.add(Json.visible(l));
            }
        }
        return boxes;
    }

    /**
     * 配送员扫码：租盆单里的快盆是 2001（businessType 2，BoxUtils → ActivityGpsBox）带着租盆单和它的快盆；空闲的快盆
     * 还带上它自己的标签（currentObjectType、labels，ActivityPostConfirmBill 扫描快盆时读）；其余交给配送员的扫码。
     */
    static JsonObject scanRentBox(BusinessServer.Call call, BusinessServer.Api next) {
        JsonObject rent = rentBillOfBox(call, -1);
        if (rent != null) {
            return rent;
        }
        JsonObject l = Courier.label(call, call.getString("qrCode"), Integer.MIN_VALUE);
        JsonObject o = next.answer(call);
        if (l != null && Json.intOf(o, "returnCode", -1) == Courier.FREE_BOX) {
            o.addProperty("currentObjectType", 1);
            JsonArray labels = new JsonArray();
            labels.add(Json.visible(l));
            o.add("labels", labels);
        }
        return o;
    }

    /** The scanned box's rent-box bill (of point postId, or any point for -1) as the scan's 2001 answer, or null. */
    static JsonObject rentBillOfBox(BusinessServer.Call call, int postId) {
        JsonObject l = Courier.label(call, call.getString("qrCode"), Integer.MIN_VALUE);
        for (JsonElement e : l == null ? new JsonArray() : call.server.list("rentBills")) {
            JsonObject b = e.getAsJsonObject();
            if (b.has("_boxes") && b.getAsJsonArray("_boxes").contains(l.get("labelId"))
                    && (postId < 0 || Json.intOf(b, "_postId", -1) == postId)) {
                JsonObject o = Json.error(Courier.HAS_BILL, "");
                o.addProperty("businessType", 2);
                o.addProperty("currentObjectType", l.get("labelType").getAsInt() == 12 ? 12 : 1);
                o.add("currentObjectId", l.get("labelId"));
                o.addProperty("mine", Json.intOf(b, "confirmedUserId", 0) == call.user.get("userId").getAsInt() ? 1 : 0);
                o.add("billInfo", Json.visible(b));
                o.add("labels", boxesOf(call, b));
                return o;
            }
        }
        return null;
    }

    /** 租盆单详情（RentBillDetailBean）：billInfo、确认时装入的快盆 labels */
    static JsonObject queryRentboxbillDetail(BusinessServer.Call call) {
        JsonObject b = rentBill(call);
        if (b == null) {
            return Json.error(NOT_FOUND, "订单未找到");
        }
        JsonObject o = Json.ok();
        o.add("billInfo", Json.visible(b));
        o.addProperty("businessType", 1);
        o.addProperty("mine", 1);
        o.add("labels", boxesOf(call, b));
        o.add("actions", new JsonArray());
        return o;
    }

    /**
     * 租盆单：actionId 1 接单（记下确认人），2 确认（扫描的快盆、照片、快递单号；单号已用过为 4102，已被确认为 1022）。
     */
    static JsonObject confirmRentboxbillpack(BusinessServer.Call call) {
        JsonObject b = rentBill(call);
        if (b == null) {
            return Json.error(NOT_FOUND, "订单未找到");
        }
        if (b.get("currentStatus").getAsInt() != 2) {
            return Json.error(1022, "待确认的快盆，已被确认");
        }
        int userId = call.user.get("userId").getAsInt();
        if (call.getInt("actionId", 1) == 1) {
            b.addProperty("confirmedUserId", userId);
            return Json.ok();
        }
        String expressCode = call.getString("expressCode");
        for (JsonElement e : call.server.list("rentBills")) {
            if (expressCode != null && !expressCode.isEmpty() && e != b
                    && expressCode.equals(str(e.getAsJsonObject(), "expressCode"))) {
                return Json.error(4102, "物流单号重复");
            }
        }
        // 快盆须已在这一单里，或是本人名下空闲的（配送员的 courierLabels）
        JsonArray boxes = new JsonArray();
        List<JsonObject> taken = new ArrayList<>();
        JsonElement ids = call.body.get("labelIds");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject l = Courier.label(call, null, id.getAsInt());
            boolean inBill = b.has("_boxes") && b.getAsJsonArray("_boxes").contains(id);
            if (l == null || !inBill && (!"free".equals(str(l, "_state")) || Json.intOf(l, "_userId", -1) != userId)) {
                return Json.error(Courier.BOX_USED, "快盆不可用");
            }
            if (!inBill) {
                taken.add(l);
            }
            boxes.add(id);
        }
        for (JsonObject l : taken) {
            l.addProperty("_state", "used");
            l.addProperty("currentStatus", 1);
        }
        b.add("_boxes", boxes);
        b.addProperty("currentStatus", 4);
        b.addProperty("confirmedUserId", userId);
        b.addProperty("confirmedUserInfo", str(call.user, "trueName") + " " + str(call.user, "phoneNumber"));
        b.addProperty("confirmedTime", now());
        b.addProperty("expressCode", expressCode);
        b.addProperty("boxImageURL", call.getString("boxImageURL"));
        b.addProperty("goodsImageURL", call.getString("goodsImageURL"));
        trace(call, 253, "确认快盆 " + str(b, "billCode"));
        JsonObject o = Json.ok();
        o.add("nodalpointName", b.get("nodalpointName"));
        return o;
    }

    // ------------------------------------------------------------------ packs (快盆装快件)

    private static JsonObject byCode(BusinessServer.Call call, String list, String code) {
        return byField(call, list, "code", code);
    }

    private static JsonObject byField(BusinessServer.Call call, String list, String key, String code) {
        for (JsonElement e : call.server.list(list)) {
            if (code != null && code.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static List<JsonObject> billsIn(BusinessServer.Call call, JsonObject pack) {
        List<JsonObject> rows = new ArrayList<>();
        int packId = pack.get("nodalpointBillPackId").getAsInt();
        for (JsonElement e : call.server.list("pointBills")) {
            if (Json.intOf(e.getAsJsonObject(), "_packId", -1) == packId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject billByUserBillId(BusinessServer.Call call, int userBillId) {
        for (JsonElement e : call.server.list("pointBills")) {
            if (Json.intOf(e.getAsJsonObject().getAsJsonObject("sourceBillInfo"), "userBillId", -1) == userBillId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * 装盆：labelId 为本网点的空闲快盆（新盆），nodalpointBillPackId 为本网点未发出的快盆（装入已有的盆、修改快件）；
     * userBillIds 是盆里此后的全部快件，须是本网点待装盆、去往同一方向的快件。
     */
    static JsonObject loadPack(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        JsonObject pack;
        JsonObject box = null;
        if (call.body.has("nodalpointBillPackId")) {
            pack = find(call, "pointPacks", "nodalpointBillPackId", call.getInt("nodalpointBillPackId", -1));
            if (pack == null || Json.intOf(pack, "_postId", -1) != postId) {
                return Json.error(NOT_FOUND, "快盆未找到");
            }
            if (pack.get("currentStatus").getAsInt() != PACK_LOADED) {
                return Json.error(BILL_STATUS, "快盆已发出");
            }
        } else {
            box = find(call, "pointBoxes", "labelId", call.getInt("labelId", -1));
            if (box == null || Json.intOf(box, "_postId", -1) != postId) {
                return Json.error(NOT_FOUND, "不是本网点的快盆");
            }
            if (box.has("_packId")) {
                return Json.error(2000, "快盆已装有快件");
            }
            pack = null;
        }
        List<JsonObject> bills = new ArrayList<>();
        JsonElement ids = call.body.get("userBillIds");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject bill = billByUserBillId(call, id.getAsInt());
            boolean inThisPack = bill != null && pack != null
                    && Json.intOf(bill, "_packId", -1) == pack.get("nodalpointBillPackId").getAsInt();
            if (bill == null || Json.intOf(bill, "_postId", -1) != postId
                    || !inThisPack && (bill.get("currentStatus").getAsInt() != WAIT_LOAD || bill.has("_packId"))) {
                return Json.error(BILL_STATUS, "快件不是待装盆状态");
            }
            bills.add(bill);
        }
        if (bills.isEmpty() && pack == null) {
            return Json.error(BILL_STATUS, "请选择要装盆的快件");
        }
        if (bills.isEmpty()) {
            // 快件全部取出：快盆空了，回到网点的空闲快盆
            for (JsonObject old : billsIn(call, pack)) {
                old.remove("_packId");
            }
            JsonObject emptied = find(call, "pointBoxes", "labelId", Json.intOf(pack, "labelId", -1));
            if (emptied != null) {
                emptied.remove("_packId");
            }
            call.server.data.getAsJsonArray("pointPacks").remove(pack);
            trace(call, 42, "取出快盆" + str(pack, "lastZipCode") + "中的全部快件");
            JsonObject o = Json.ok();
            o.add("nodalpointBillPackId", pack.get("nodalpointBillPackId"));
            return o;
        }
        int target = Json.intOf(bills.get(0), "targetAddressId", -1);
        for (JsonObject bill : bills) {
            if (Json.intOf(bill, "targetAddressId", -1) != target
                    || pack != null && Json.intOf(pack, "targetAddressId", -1) != target) {
                return Json.error(BILL_STATUS, "目的地不一致，不可装入");
            }
        }
        if (pack == null) {
            int id = 8600;
            for (JsonElement e : call.server.list("pointPacks")) {
                id = Math.max(id, e.getAsJsonObject().get("nodalpointBillPackId").getAsInt());
            }
            pack = new JsonObject();
            pack.addProperty("nodalpointBillPackId", id + 1);
            pack.addProperty("_postId", postId);
            pack.addProperty("creationTime", now());
            for (String key : new String[]{"labelId", "labelType", "code", "zipCode", "lastZipCode", "specsType"}) {
                pack.add(key, box.get(key));
            }
            JsonObject first = bills.get(0);
            for (String key : new String[]{"targetAddressId", "targetAddressType", "targetAddress", "targetContactName", "targetContactPhoneNumber"}) {
                pack.add(key, first.get(key));
            }
            JsonObject here = point(call, postId);
            pack.addProperty("sourceAddress", str(here, "address"));
            pack.addProperty("sourceContactName", str(here, "postName"));
            pack.addProperty("nodalpointPackProfit", 100);
            box.addProperty("_packId", id + 1);
            if (!call.server.data.has("pointPacks")) {
                call.server.data.add("pointPacks", new JsonArray());
            }
            call.server.data.getAsJsonArray("pointPacks").add(pack);
        }
        int packId = pack.get("nodalpointBillPackId").getAsInt();
        for (JsonObject old : billsIn(call, pack)) {
            old.remove("_packId");
        }
        for (JsonObject bill : bills) {
            bill.addProperty("_packId", packId);
        }
        pack.addProperty("currentStatus", PACK_LOADED);
        pack.addProperty("latestTime", now());
        pack.addProperty("usingBoxSpaceRate", call.getInt("usingBoxSpaceRate", 0));
        pack.addProperty("billPackImageURL", call.getString("boxImageURL"));
        pack.addProperty("operatorUserInfo", operatorInfo(call));
        trace(call, 42, "装盆 快盆" + str(pack, "lastZipCode") + " " + bills.size() + "件");
        JsonObject o = Json.ok();
        o.addProperty("nodalpointBillPackId", packId);
        return o;
    }

    /** 快盆（包裹包）作为 NPBillPackDetail / LoadOverBox：盆里的快件、收益、是否本网点为终点 */
    static JsonObject packView(BusinessServer.Call call, JsonObject pack) {
        JsonObject o = (JsonObject) Json.visible(pack);
        JsonArray list = new JsonArray();
        JsonArray userBillIds = new JsonArray();
        int profit = 0;
        for (JsonObject bill : billsIn(call, pack)) {
            JsonObject source = bill.getAsJsonObject("sourceBillInfo");
            JsonObject item = billItem(bill);
            item.add("nodalpointBillPackId", pack.get("nodalpointBillPackId"));
            list.add(item);
            userBillIds.add(source.get("userBillId"));
            profit += Json.intOf(bill, "nodalpointProfit", 0) + Json.intOf(pack, "nodalpointPackProfit", 0);
        }
        o.add("list", list);
        o.add("userBillIds", userBillIds);
        o.addProperty("nodalpointProfit", profit);
        int status = pack.get("currentStatus").getAsInt();
        o.addProperty("statusName", statusName(status, 0));
        o.addProperty("isEndNodalpoint", Json.intOf(pack, "targetAddressId", -1) == curPostId(call) ? 1 : 0);
        return o;
    }

    /** A bill as one item of a box (LoadInfoBoxBean): its token's code is what the scanner matches. */
    private static JsonObject billItem(JsonObject bill) {
        JsonObject source = bill.getAsJsonObject("sourceBillInfo");
        JsonObject item = new JsonObject();
        item.add("userBillId", source.get("userBillId"));
        item.add("nodalpointBillId", bill.get("nodalpointBillId"));
        item.add("goodsTypeIds", source.get("goodsTypeIds"));
        item.add("goodsWeight", source.get("goodsWeight"));
        item.addProperty("goodsNames", str(source, "billCode"));
        for (JsonElement l : source.getAsJsonArray("labels")) {
            if (Json.intOf(l.getAsJsonObject(), "labelType", -1) == 100) {
                item.addProperty("lastZipCode", "快令 " + str(l.getAsJsonObject(), "lastZipCode"));
                item.add("code", l.getAsJsonObject().get("code"));
            }
        }
        return item;
    }

    /** 快盆详情：本网点装的，或发往本网点的 */
    static JsonObject queryBillpackDetail(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        JsonObject pack = find(call, "pointPacks", "nodalpointBillPackId", call.getInt("nodalpointBillPackId", -1));
        if (pack == null || Json.intOf(pack, "_postId", -1) != postId && Json.intOf(pack, "targetAddressId", -1) != postId) {
            return Json.error(NOT_FOUND, "快盆未找到");
        }
        JsonObject o = packView(call, pack);
        o.addProperty("returnCode", 0);
        return o;
    }

    /**
     * 发出：配送员从网点取走装好的快盆（配送员一方的取件接口调用它）。快盆离开网点。
     */
    static boolean sendOut(BusinessServer.Call call, JsonObject pack) {
        if (pack == null || pack.get("currentStatus").getAsInt() != PACK_LOADED) {
            return false;
        }
        pack.addProperty("currentStatus", PACK_SENT);
        pack.addProperty("latestTime", now());
        boxMove(call, pack.get("_postId").getAsInt(), 2, str(pack, "zipCode"), str(pack, "specsType"));
        JsonObject box = find(call, "pointBoxes", "labelId", Json.intOf(pack, "labelId", -1));
        if (box != null) {
            box.addProperty("_postId", -1);
        }
        return true;
    }

    /**
     * 收取配送员送来的快盆：发往本网点、已发出的快盆。快盆留在本网点（空闲），快件到本网点：终点是本网点的待签收，其余待装盆。
     */
    static JsonObject receiveBillpack(BusinessServer.Call call) {
        int postId = curPostId(call);
        if (postId < 0) {
            return notAtPoint();
        }
        JsonObject pack = find(call, "pointPacks", "nodalpointBillPackId", call.getInt("nodalpointBillPackId", -1));
        if (pack == null) {
            return Json.error(NOT_FOUND, "快盆未找到");
        }
        if (Json.intOf(pack, "targetAddressId", -1) != postId) {
            return Json.error(Accounts.NO_RIGHT, "快盆不是发往本网点的");
        }
        if (pack.get("currentStatus").getAsInt() != PACK_SENT) {
            return Json.error(BILL_STATUS, "快盆已收取");
        }
        int from = pack.get("_postId").getAsInt();
        for (JsonObject bill : billsIn(call, pack)) {
            bill.remove("_packId");
            JsonArray sent = bill.has("_sentFrom") ? bill.getAsJsonArray("_sentFrom") : new JsonArray();
            sent.add(from);
            bill.add("_sentFrom", sent);
            bill.addProperty("_postId", postId);
            bill.addProperty("currentStatus", Json.intOf(bill, "_endPostId", -1) == postId ? AT_END : WAIT_LOAD);
            bill.addProperty("creationTime", now());
            bill.addProperty("operatorUserInfo", operatorInfo(call));
        }
        pack.addProperty("currentStatus", 560);
        pack.addProperty("latestTime", now());
        JsonObject box = find(call, "pointBoxes", "labelId", Json.intOf(pack, "labelId", -1));
        if (box != null) {
            box.addProperty("_postId", postId);
            box.remove("_packId");
        }
        boxMove(call, postId, 1, str(pack, "zipCode"), str(pack, "specsType"));
        trace(call, 42, "收取快盆" + str(pack, "lastZipCode"));
        JsonObject o = Json.ok();
        o.add("nodalpointBillPackId", pack.get("nodalpointBillPackId"));
        return o;
    }

    // --------------------------------------------------------------------------- scan at a point

    /**
     * 网点扫码：网点码（9100 本网点人员进入，9010 没有管理员可申请为管理员，9101 可申请为员工，9108 管理员关闭了申请），
     * 快件的快令（2001，按业务类型进入详情），快递企业配送订单里的快盆（2001，业务类型 3），快盆（2001 已装快件的盆，
     * 2004 本网点空闲的盆），用户的个人二维码（15）；其他码交给之前登记的处理。
     */
    static JsonObject scanQrcodePost(BusinessServer.Call call, BusinessServer.Api other) {
        String code = call.getString("qrCode");
        JsonObject point = byCode(call, "points", code);
        if (point != null) {
            int postId = point.get("postId").getAsInt();
            boolean hasAdmin = false;
            for (JsonObject[] m : members(call, postId)) {
                hasAdmin |= Json.intOf(m[1], "userFlag", 0) == 1;
            }
            int returnCode = entryOf(call.user, postId) != null ? 9100 : !hasAdmin ? 9010
                    : Json.intOf(point, "enableApplyfor", 0) != 1 ? 9108 : 9101;
            JsonObject o = Json.error(returnCode, "");
            o.addProperty("postId", postId);
            o.add("name", point.get("postName"));
            o.add("postName", point.get("postName"));
            o.add("enterpriseName", point.get("enterpriseName"));
            return o;
        }
        int postId = curPostId(call);
        for (JsonElement e : call.server.list("pointBills")) {
            JsonObject bill = e.getAsJsonObject();
            for (JsonElement l : bill.getAsJsonObject("sourceBillInfo").getAsJsonArray("labels")) {
                if (code != null && code.equals(str(l.getAsJsonObject(), "code"))) {
                    if (Json.intOf(bill, "_postId", -1) != postId) {
                        return Json.error(1023, "非本网点快件");
                    }
                    JsonObject o = billView(call, bill);
                    o.addProperty("returnCode", 2001);
                    return o;
                }
            }
        }
        for (JsonElement e : call.server.list("innerBills")) {
            JsonObject bill = e.getAsJsonObject();
            for (JsonElement b : bill.getAsJsonArray("boxList")) {
                if (Json.intOf(bill, "_postId", -1) == postId && code != null && code.equals(str(b.getAsJsonObject(), "zipCode"))) {
                    JsonObject o = Json.error(2001, "");
                    o.addProperty("businessType", 3);
                    o.add("billInfo", Json.visible(bill));
                    return o;
                }
            }
        }
        JsonObject box = byCode(call, "pointBoxes", code);
        if (box != null) {
            JsonObject pack = find(call, "pointPacks", "nodalpointBillPackId", Json.intOf(box, "_packId", -1));
            if (pack != null && (Json.intOf(pack, "_postId", -1) == postId || Json.intOf(pack, "targetAddressId", -1) == postId)) {
                JsonObject o = packView(call, pack);
                o.addProperty("returnCode", 2001);
                o.addProperty("businessType", 6);
                List<JsonObject> in = billsIn(call, pack);
                o.add("nodalpointBillId", in.isEmpty() ? pack.get("nodalpointBillPackId") : in.get(0).get("nodalpointBillId"));
                return o;
            }
            if (pack == null && Json.intOf(box, "_postId", -1) == postId) {
                JsonObject o = (JsonObject) Json.visible(box);
                o.addProperty("returnCode", 2004);
                o.addProperty("mine", 1);
                o.addProperty("currentObjectType", 1);
                JsonArray labels = new JsonArray();
                labels.add(Json.visible(box));
                o.add("labels", labels);
                return o;
            }
            return Json.error(1023, "非本网点快盆产品");
        }
        JsonObject userCode = userQrcode(call, code);
        if (userCode != null) {
            return userCode;
        }
        JsonObject rent = rentBillOfBox(call, postId);
        if (rent != null) {
            return rent;
        }
        return other != null ? other.answer(call) : Json.error(NOT_FOUND, "二维码无效");
    }

    /**
     * 用户的个人二维码（users 的 _qrCode，取码的后20位，如 Utils.getSjzScanCode），各身份的扫码都如此回答：15 带上用户与
     * 手机号；被扫的用户已授权扫码人代理（Shell 的 agents）时 authType 1，带一个以被扫用户身份操作的会话
     * （Utils.go_to_proxy 以它登录，之后的请求带 agentId）。不是用户码为 null。
     */
    static JsonObject userQrcode(BusinessServer.Call call, String code) {
        JsonObject owner = byField(call, "users", "_qrCode", code != null && code.length() > 20 ? code.substring(code.length() - 20) : code);
        if (owner == null) {
            return null;
        }
        int ownerId = owner.get("userId").getAsInt();
        boolean authed = Shell.granted(call, ownerId);
        JsonObject o = Json.error(USER_QRCODE, "");
        o.addProperty("userId", ownerId);
        o.addProperty("userName", str(owner, "trueName"));
        o.add("phoneNumber", owner.get("phoneNumber"));
        o.addProperty("authType", authed ? 1 : 0);
        if (authed) {
            o.addProperty("sessionId", Accounts.openSession(call.server, ownerId));
        }
        return o;
    }

    private static JsonObject pointOfCode(BusinessServer.Call call) {
        return byCode(call, "points", call.getString("qrCode"));
    }

    /** 扫网点码申请为管理员：网点没有管理员时，用户成为管理员（已有管理员 9102） */
    static JsonObject bindEnterpriseAdmin(BusinessServer.Call call) {
        JsonObject point = pointOfCode(call);
        if (point == null) {
            return Json.error(NOT_FOUND, "网点未找到");
        }
        int postId = point.get("postId").getAsInt();
        for (JsonObject[] m : members(call, postId)) {
            if (Json.intOf(m[1], "userFlag", 0) == 1) {
                return Json.error(9102, "网点已有管理员");
            }
        }
        join(call, point, 1, call.getString("userName"));
        return Json.ok();
    }

    /** 申请为网点员工：申请等管理员通过（已申请过 4520，申请关闭 9108） */
    static JsonObject applyforEnterpriseuser(BusinessServer.Call call) {
        JsonObject point = pointOfCode(call);
        if (point == null) {
            return Json.error(NOT_FOUND, "网点未找到");
        }
        if (Json.intOf(point, "enableApplyfor", 0) != 1) {
            return Json.error(9108, "管理员已关闭了申请功能");
        }
        JsonArray applies = point.has("_applies") ? point.getAsJsonArray("_applies") : new JsonArray();
        for (JsonElement a : applies) {
            if (Json.intOf(a.getAsJsonObject(), "userId", -1) == call.user.get("userId").getAsInt()) {
                return Json.error(4520, "已申请");
            }
        }
        JsonObject apply = new JsonObject();
        apply.add("userId", call.user.get("userId"));
        apply.addProperty("userName", call.getString("userName"));
        apply.addProperty("creationTime", now());
        applies.add(apply);
        point.add("_applies", applies);
        return Json.ok();
    }

    /** 扫用户二维码后申请为其代理（actionId）：申请记在被扫用户的 _authRequests 上（同一申请已在 4520） */
    static JsonObject requestUserauth(BusinessServer.Call call) {
        JsonObject authorizer = call.server.user(call.getInt("authorizerId", -1));
        if (authorizer == null) {
            return Json.error(NOT_FOUND, "用户不存在");
        }
        int userId = call.user.get("userId").getAsInt();
        int actionId = call.getInt("actionId", -1);
        JsonArray requests = authorizer.has("_authRequests") ? authorizer.getAsJsonArray("_authRequests") : new JsonArray();
        for (JsonElement r : requests) {
            JsonObject request = r.getAsJsonObject();
            if (Json.intOf(request, "userId", -1) == userId && Json.intOf(request, "actionId", -1) == actionId) {
                return Json.error(4520, "已申请授权");
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("userId", userId);
        request.addProperty("actionId", actionId);
        request.addProperty("creationTime", now());
        requests.add(request);
        authorizer.add("_authRequests", requests);
        return Json.ok();
    }

    /** The user gets the postal role at this point (admin: userFlag 1). */
    private static void join(BusinessServer.Call call, JsonObject point, int userFlag, String name) {
        JsonObject user = call.user;
        JsonObject role = postRole(user);
        if (role == null) {
            role = new JsonObject();
            role.addProperty("roleId", 13);
            role.addProperty("roleToken", "$TK_ROLE_POSTAL_USER$");
            role.addProperty("roleName", "网点人员");
            role.addProperty("enabled", 1);
            role.addProperty("selected", 0);
            role.addProperty("userName", name);
            role.add("list", new JsonArray());
            user.getAsJsonArray("roles").add(role);
        }
        user.addProperty("postUserLogoffTimeout", 1800);
        JsonObject entry = new JsonObject();
        for (String key : new String[]{"postId", "postName", "enterpriseName", "enterpriseType", "province", "city", "area"}) {
            if (point.has(key)) {
                entry.add(key, point.get(key));
            }
        }
        entry.addProperty("userFlag", userFlag);
        entry.addProperty("userName", name);
        entry.addProperty("selected", 0);
        role.getAsJsonArray("list").add(entry);
    }
}
