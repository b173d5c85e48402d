/*
 * Part of the business-server stand-in (see BusinessServer): the postal points and express
 * companies (role $TK_ROLE_POSTAL_USER$). A point user works at the company chosen in the role
 * (its postId); each call is answered for that point, and refused when the user no longer belongs
 * to it. Express bills at a point (pointBills) move on: a bill brought to the point is received
 * (receive_bill_endnp), loaded into a box with other bills for the same next point (a pack,
 * load_pack_with_box_nodalpoint), the pack sent out, received at the next point
 * (receive_billpack_nodalpoint) and signed there at its end point (sign_bill). Each list and
 * detail is worked out from those rows.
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

    /** 网点快件详情（nodalpointBillId） */
    static JsonObject queryBillDetailNodalpoint(BusinessServer.Call call) {
        if (curPostId(call) < 0) {
            return notAtPoint();
        }
        JsonObject bill = billOfPoint(call, "nodalpointBillId", call.getInt("nodalpointBillId", -1));
        if (bill == null) {
            return Json.error(NOT_FOUND, "快件未找到");
        }
        JsonObject o = billView(call, bill);
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 一步收件：送到网点待收的快件；本点是终点则待签收，否则待装盆发往下一网点 */
    static JsonObject receiveBillEndnp(BusinessServer.Call call) {
        if (curPostId(call) < 0) {
            return notAtPoint();
        }
        JsonObject bill = billOfPoint(call, "userBillId", call.getInt("userBillId", -1));
        if (bill == null) {
            return Json.error(NOT_FOUND, "快件未找到");
        }
        if (Json.intOf(bill, "canAcceptByEndNodalpoint", 0) <= 0) {
            return Json.error(BILL_STATUS, "快件已收取");
        }
        bill.addProperty("canAcceptByEndNodalpoint", 0);
        boolean end = Json.intOf(bill, "_endPostId", -1) == curPostId(call);
        bill.addProperty("currentStatus", end ? AT_END : WAIT_LOAD);
        bill.addProperty("creationTime", now());
        bill.addProperty("operatorUserInfo", operatorInfo(call));
        JsonObject o = Json.ok();
        o.add("nodalpointBillId", bill.get("nodalpointBillId"));
        return o;
    }

    static String operatorInfo(BusinessServer.Call call) {
        JsonObject c = curCompany(call);
        return (c == null ? "" : str(c, "userName")) + " " + str(call.user, "phoneNumber");
    }

    /** 签收：已到末端网点的快件 */
    static JsonObject signBill(BusinessServer.Call call) {
        if (curPostId(call) < 0) {
            return notAtPoint();
        }
        JsonObject bill = billOfPoint(call, "userBillId", call.getInt("userBillId", -1));
        if (bill == null) {
            return Json.error(NOT_FOUND, "快件未找到");
        }
        int status = bill.get("currentStatus").getAsInt();
        if (status != AT_END && !(Json.intOf(bill, "businessType", 0) == 30 && status == WAIT_STORE)) {
            return Json.error(BILL_STATUS, status == SIGNED ? "快件已签收" : "快件未到末端网点");
        }
        bill.addProperty("currentStatus", SIGNED);
        bill.addProperty("latestTime", now());
        return Json.ok();
    }

    /** 门店单：已入库待取 */
    static final int WAIT_STORE = 212;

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
                    rows.add(billView(call, b));
                }
            }
        }
        JsonObject o = Json.page(rows, call.body, "list");
        o.addProperty("targetAddressId", target);
        o.addProperty("targetAddressType", 3);
        return o;
    }

    static JsonObject packView(BusinessServer.Call call, JsonObject pack) {
        return (JsonObject) Json.visible(pack);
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
}
