/*
 * Part of the business-server stand-in (see BusinessServer): the courier's bills after the main
 * screen's lists (MainScreens answers query_bills_courier). A bill's currentStatus moves along
 * 202 new → 204 picking up → 205/206 picked up → 209 delivering → 210 delivered, or to 212 when the
 * courier cancels it, and its status (the list it shows under: 10 new, 1 pending, 2 finished,
 * 3 cancelled) follows. query_bill_detail_courier (bill details), begin_pickup (the grab, and the
 * start of a pickup), start_to_deliver_courier, deliver_completely_courier, query_cancel_types and
 * cancel_bill_by_courier (ActivityCancelBill).
 * A rented GPS device is held by currentUserId and is that user's box product (Wallet's "myLabels", the
 * same labelId): its authMode and authedUsers (set_label_auth) say who may collect it (receive_label);
 * another courier asks the holder by request_label_auth, which the device's log (show_trace) shows.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

final class Courier {

    /** 单据被撤销（Global.ERROR_CODE_BILL_HAS_CANCELED） */
    static final int BILL_CANCELED = 74;
    /** 单据异常：不在可做这一步的状态（Global.ERROR_CODE_BILL_STATUS_ERROR） */
    static final int BILL_STATUS_ERROR = 29;
    /** 已经被抢过了（Global.RETURNCODE_HAS_GRABED） */
    static final int HAS_GRABBED = 1013;
    /** 地址已删除（CommonAddressActivity 处理的 46） */
    static final int ADDRESS_DELETED = 46;
    /** 重复添加常用地址（Global.ERROR_CODE_REPEAT_COMMON_ADDRESS） */
    static final int REPEAT_ADDRESS = 52;
    /** 箱番不存在（Global.ERROR_CODE_BOXCODE_NOT_EXIST） */
    static final int BOXCODE_NOT_EXIST = 888;
    /** 箱子已在使用中（Global.ERROR_CODE_BOX_STATUS_USED） */
    static final int BOX_USED = 2009;
    /** 空闲的快盆（BoxUtils.RETURNCODE_FREE，GpsUtils.isFreeBox） */
    static final int FREE_BOX = 2004;
    /** 箱子在租赁单中（BoxUtils.RETURNCODE_HAS_BILL） */
    static final int HAS_BILL = 2001;
    /** 可回收的快盆（FragmentRecoverBox） */
    static final int RECYCLABLE = 2029;
    /** 包已失效（FragmentRecoverBox 处理的 1015） */
    static final int PACK_INVALID = 1015;
    /** 收取需要持有人授权（ActivityGps、FragmentRecoverBox 处理的 10005） */
    static final int NEED_AUTH = 10005;
    /** 已申请过（Global.ERROR_CODE_SIGN_LOCK_HAS_REQUESTED） */
    static final int AUTH_REQUESTED = 4520;
    /** 已达到应当接收箱子的上限（Global.ERROR_CODE_LIMIT_CAPABILITY） */
    static final int LIMIT_CAPABILITY = 2005;
    /** 空闲的气囊（ScanResultBean.isFreeAirbag） */
    static final int FREE_AIRBAG = 4516;
    /** 数据未找到（Global.ERROR_CODE_DATA_NOT_FOUND） */
    static final int NOT_FOUND = 1004;
    /** 质检仓库的二维码（Global.RETURNCODE_DEPOSITORY_CODE） */
    static final int DEPOSITORY_CODE = 87;
    /** 次品的二维码（Global.RETURNCODE_UNQUALIFIED_CODE） */
    static final int UNQUALIFIED_CODE = 88;

    private Courier() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("query_bill_detail_courier", Courier::queryBillDetail);
        apis.put("begin_pickup", Courier::beginPickup);
        apis.put("start_to_deliver_courier", Courier::startToDeliver);
        apis.put("deliver_completely_courier", Courier::deliverCompletely);
        apis.put("query_cancel_types", call -> Json.page(rows(call, "cancelTypes"), new JsonObject(), "list"));
        apis.put("cancel_bill_by_courier", Courier::cancelBill);
        apis.put("scan_qrcode_courier", Courier::scanQrcode);
        apis.put("complete_pickup_from_user", Courier::completePickupFromUser);
        apis.put("receive_label", Courier::receiveLabel);
        apis.put("request_label_auth", Courier::requestLabelAuth);
        apis.put("show_trace", Courier::showTrace);
        apis.put("query_gpsdevice_detail", Courier::gpsDetail);
        apis.put("load_with_box_courier", Courier::loadWithBox);
        apis.put("complete_pickup_from_nodalpoint", Courier::completePickupFromPoint);
        apis.put("query_usual_address", Courier::queryUsualAddress);
        apis.put("used_address_set_top", Courier::setAddressTop);
        apis.put("delete_usual_address", Courier::deleteUsualAddress);
        apis.put("add_usual_address", call -> saveUsualAddress(call, null));
        apis.put("modify_usual_address", call -> saveUsualAddress(call, address(call, call.getInt("addressId", -1))));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static List<JsonObject> rows(BusinessServer.Call call, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    static JsonObject bill(BusinessServer.Call call, int courierBillId) {
        for (JsonElement e : call.server.list("courierBills")) {
            if (Json.intOf(e.getAsJsonObject(), "courierBillId", -1) == courierBillId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static boolean mine(BusinessServer.Call call, JsonObject bill) {
        return Json.intOf(bill, "_courierUserId", 0) == call.user.get("userId").getAsInt();
    }

    static boolean canceled(JsonObject bill) {
        int s = Json.intOf(bill, "currentStatus", 0);
        return s == 211 || s == 212 || s == 229;
    }

    /** Why the caller may not work on this bill: not found, another courier's, or cancelled; null if it may. */
    static JsonObject refusal(BusinessServer.Call call, JsonObject bill) {
        if (bill == null) {
            return Json.error(NOT_FOUND, "订单不存在");
        }
        if (!mine(call, bill)) {
            return Json.error(Accounts.NO_RIGHT, "这不是您的订单");
        }
        if (canceled(bill)) {
            return Json.error(BILL_CANCELED, "订单已取消");
        }
        return null;
    }

    /** A bill moves to the next step, and to the list that step belongs to. */
    static void move(JsonObject bill, int currentStatus) {
        bill.addProperty("currentStatus", currentStatus);
        int status = currentStatus == 211 || currentStatus == 212 || currentStatus == 229 ? 3
                : currentStatus == 210 || currentStatus == 218 || currentStatus == 228 || currentStatus == 250 ? 2 : 1;
        bill.addProperty("status", status);
        if (status != 1) {
            bill.addProperty("_doneTime", now());
        }
    }

    /** 订单详情：本人的订单，或尚无人抢的新订单 */
    static JsonObject queryBillDetail(BusinessServer.Call call) {
        JsonObject bill = bill(call, call.getInt("courierBillId", -1));
        if (bill == null) {
            return Json.error(NOT_FOUND, "订单不存在");
        }
        if (!mine(call, bill) && Json.intOf(bill, "_courierUserId", 0) != 0) {
            return Json.error(Accounts.NO_RIGHT, "这不是您的订单");
        }
        JsonObject o = (JsonObject) Json.visible(bill);
        o.addProperty("returnCode", 0);
        return o;
    }

    /**
     * 抢单（新订单，需实名认证、培训、考试都已通过）或开始取件（本人待取件的订单）：都进入取件中（204）。
     * 别人已抢的订单、已取消的订单被拒绝。
     */
    static JsonObject beginPickup(BusinessServer.Call call) {
        JsonObject bill = bill(call, call.getInt("courierBillId", -1));
        if (bill == null) {
            return Json.error(NOT_FOUND, "订单不存在");
        }
        if (canceled(bill)) {
            return Json.error(BILL_CANCELED, "订单已取消");
        }
        int courier = Json.intOf(bill, "_courierUserId", 0);
        int status = Json.intOf(bill, "currentStatus", 0);
        if (courier == 0) {
            JsonObject user = call.user;
            if (Json.intOf(user, "realNameStatus", 0) != 2 || Json.intOf(user, "trainingStatus", 0) != 1
                    || Json.intOf(user, "examStatus", 0) != 1) {
                return Json.error(Accounts.NO_RIGHT, "请先完成实名认证、培训和考试再抢单");
            }
            bill.addProperty("_courierUserId", user.get("userId").getAsInt());
            bill.addProperty("_grabTime", now());
            move(bill, 204);
            grabbed(call, bill);
            return Json.ok();
        } else if (!mine(call, bill)) {
            return Json.error(HAS_GRABBED, "订单已被其他配送员抢走");
        } else if (status != 202 && status != 203) {
            return Json.error(BILL_STATUS_ERROR, "订单不在待取件状态");
        }
        move(bill, 204);
        return Json.ok();
    }

    /**
     * The grab's push: every other courier at work is told (pushType 12, as for a new bill) that the
     * new bills changed, so that their 新订单 list loads again without the grabbed bill.
     */
    private static void grabbed(BusinessServer.Call call, JsonObject bill) {
        int grabber = call.user.get("userId").getAsInt();
        for (JsonElement e : call.server.list("users")) {
            JsonObject user = e.getAsJsonObject();
            int userId = user.get("userId").getAsInt();
            JsonObject role = Accounts.currentRole(user);
            if (userId != grabber && role.has("roleToken") && "$TK_ROLE_SHENCHUANSHOU$".equals(role.get("roleToken").getAsString())
                    && Json.intOf(role, "isWorking", 0) == 1) {
                JsonObject message = new JsonObject();
                message.addProperty("content", "订单" + bill.getAsJsonObject("sourceBillInfo").get("billCode").getAsString() + "已被抢");
                message.addProperty("courierBillId", bill.get("courierBillId").getAsInt());
                call.server.push(userId, 12, message.toString());
            }
        }
    }

    /** 开始派送：userBillId 为本人订单的 courierBillId 或其源订单号；待派送（206，商家订单 205）进入派送中（209） */
    static JsonObject startToDeliver(BusinessServer.Call call) {
        int id = call.getInt("userBillId", -1);
        JsonObject bill = null;
        for (JsonElement e : call.server.list("courierBills")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject source = b.getAsJsonObject("sourceBillInfo");
            if (Json.intOf(b, "courierBillId", -1) == id || (source != null && Json.intOf(source, "userBillId", -1) == id)) {
                bill = b;
            }
        }
        JsonObject refused = refusal(call, bill);
        if (refused != null) {
            return refused;
        }
        int status = Json.intOf(bill, "currentStatus", 0);
        boolean shop = Json.intOf(bill, "businessType", 0) == 30;
        if (status != 206 && !(shop && status == 205)) {
            return Json.error(BILL_STATUS_ERROR, "订单不在待派送状态");
        }
        move(bill, 209);
        return Json.ok();
    }

    /** 送达：派送中（209）的本人订单完成（210） */
    static JsonObject deliverCompletely(BusinessServer.Call call) {
        JsonObject bill = bill(call, call.getInt("courierBillId", -1));
        JsonObject refused = refusal(call, bill);
        if (refused != null) {
            return refused;
        }
        if (Json.intOf(bill, "currentStatus", 0) != 209) {
            return Json.error(BILL_STATUS_ERROR, "订单不在派送中");
        }
        move(bill, 210);
        return Json.ok();
    }

    static JsonObject label(BusinessServer.Call call, String code, int labelId) {
        for (JsonObject l : rows(call, "courierLabels")) {
            if ((code != null && code.equals(l.get("code").getAsString())) || Json.intOf(l, "labelId", -1) == labelId) {
                return l;
            }
        }
        return null;
    }

    /**
     * 配送员扫码：标签的类型与状态由 returnCode 表示（空闲的气囊 4516、空闲的快盆 2004、使用中的快盆 2009、
     * 可回收的快盆 2029），
     * 用户的个人二维码 15（Postal.userQrcode），不认识的码 888。
     */
    static JsonObject scanQrcode(BusinessServer.Call call) {
        // a point's QR code (the courier may apply to work there) is answered as at a point
        for (JsonObject p : rows(call, "points")) {
            if (p.get("code").getAsString().equals(call.getString("qrCode"))) {
                return Postal.scanQrcodePost(call, null);
            }
        }
        // the QR code of one of the courier's own bills (billQRcode, 订单二维码) or a label on it opens that bill's
        // detail (2001 with packInfo)
        for (JsonObject b : rows(call, "courierBills")) {
            JsonObject source = b.getAsJsonObject("sourceBillInfo");
            if (!mine(call, b) || source == null || !source.has("labels")) {
                continue;
            }
            boolean hit = source.has("billQRcode") && source.get("billQRcode").getAsString().equals(call.getString("qrCode"));
            for (JsonElement x : source.getAsJsonArray("labels")) {
                hit |= x.getAsJsonObject().has("code") && x.getAsJsonObject().get("code").getAsString().equals(call.getString("qrCode"));
            }
            if (hit) {
                JsonObject o = Json.error(HAS_BILL, "");
                o.add("packInfo", Json.visible(b));
                return o;
            }
        }
        // a QC depository's or defective item's code (Inspection's rows) is for the inspectors
        for (JsonObject q : rows(call, "qcWarehouses")) {
            if (q.get("code").getAsString().equals(call.getString("qrCode"))) {
                return Json.error(DEPOSITORY_CODE, "质检仓库，质检员可查看");
            }
        }
        for (JsonObject q : rows(call, "qcWarehouseLabels")) {
            if (q.get("code").getAsString().equals(call.getString("qrCode"))) {
                return Json.error(UNQUALIFIED_CODE, "次品管理，质检员可查看");
            }
        }
        JsonObject userCode = Postal.userQrcode(call, call.getString("qrCode"));
        if (userCode != null) {
            return userCode;
        }
        JsonObject l = label(call, call.getString("qrCode"), -1);
        if (l == null) {
            return Json.error(BOXCODE_NOT_EXIST, "无法识别的二维码");
        }
        String state = l.get("_state").getAsString();
        if ("rented".equals(state)) {
            JsonObject o = rented(l);
            o.addProperty("mine", Json.intOf(l, "currentUserId", -1) == call.user.get("userId").getAsInt() ? 1 : 0);
            return o;
        }
        boolean free = "free".equals(state);
        int type = l.get("labelType").getAsInt();
        JsonObject o = (JsonObject) Json.visible(l);
        o.addProperty("returnCode", "recyclable".equals(state) ? RECYCLABLE
                : type == 101 ? (free ? FREE_AIRBAG : BOX_USED) : (free ? FREE_BOX : BOX_USED));
        o.addProperty("mine", Json.intOf(l, "_userId", -1) == call.user.get("userId").getAsInt() ? 1 : 0);
        o.addProperty("errInfo", free ? "" : "该标签正在使用中");
        return o;
    }

    /**
     * 上门取件完成：本人取件中（204）的订单记下扫到的标签（须是空闲的）、取件照片、物品与重量；同城订单等待寄件人
     * 付款（205），其他订单待装盆（206）。用了快盆时冻结其押金，可用押金不足为 38。
     */
    static JsonObject completePickupFromUser(BusinessServer.Call call) {
        JsonObject bill = bill(call, call.getInt("courierBillId", -1));
        JsonObject refused = refusal(call, bill);
        if (refused != null) {
            return refused;
        }
        if (Json.intOf(bill, "currentStatus", 0) != 204) {
            return Json.error(BILL_STATUS_ERROR, "订单不在取件中");
        }
        JsonArray labels = new JsonArray();
        JsonElement ids = call.body.get("labelids");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject l = label(call, null, id.getAsInt());
            if (l == null || !"free".equals(l.get("_state").getAsString())) {
                return Json.error(BOX_USED, "标签已在使用中");
            }
            labels.add(l);
        }
        // a box taken for the bill freezes its specs' deposit (Boxes' rentDeposits) in the courier's
        // deposit (Wallet's wallets); too little free deposit is 38 with the price (ActivityPickUpFinish → RechargeUtil)
        int price = 0;
        for (JsonElement l : labels) {
            price += Json.intOf(l.getAsJsonObject(), "labelType", 0) == 1 ? Boxes.depositPrice(call, l.getAsJsonObject()) : 0;
        }
        JsonObject depositShort = price > 0 ? Boxes.freezeDeposit(call, price) : null;
        if (depositShort != null) {
            return depositShort;
        }
        JsonObject source = bill.getAsJsonObject("sourceBillInfo");
        JsonArray kept = new JsonArray();
        for (JsonElement l : labels) {
            l.getAsJsonObject().addProperty("_state", "used");
            kept.add(Json.visible(l));
        }
        source.add("labels", kept);
        source.addProperty("pickupImageURL", String.valueOf(call.getString("pickupImageURL")));
        if (call.body.has("realGoodsTypeIds")) {
            source.add("goodsTypeIds", call.body.get("realGoodsTypeIds"));
        }
        source.addProperty("goodsWeight", call.getInt("realGoodsWeight", Json.intOf(source, "goodsWeight", 0)));
        if (call.body.has("goodsTypeOther")) {
            source.addProperty("goodsTypeOther", call.getString("goodsTypeOther"));
        }
        move(bill, Json.intOf(bill, "businessType", 0) == 1 ? 205 : 206);
        return Json.ok();
    }

    /**
     * A box in a rent bill (2001, businessType 2): the bill and its labels, the scanned one named by
     * currentObjectType (1 box, 12 GPS) and currentObjectId (BoxUtils → ActivityGpsBox / ActivityGps).
     */
    private static JsonObject rented(JsonObject l) {
        JsonObject o = Json.error(HAS_BILL, "");
        o.addProperty("businessType", 2);
        o.addProperty("currentObjectType", l.get("labelType").getAsInt() == 12 ? 12 : 1);
        o.addProperty("currentObjectId", l.get("labelId").getAsInt());
        o.add("billInfo", l.get("_rentBill"));
        JsonArray labels = new JsonArray();
        labels.add(Json.visible(l));
        o.add("labels", labels);
        return o;
    }

    /** 设备详情（gpsDeviceId）：设备、所在的租赁单，以及是否本人持有 */
    static JsonObject gpsDetail(BusinessServer.Call call) {
        JsonObject l = label(call, null, call.getInt("gpsDeviceId", -1));
        if (l == null || l.get("labelType").getAsInt() != 12) {
            return Json.error(NOT_FOUND, "设备不存在");
        }
        JsonObject o = Json.ok();
        JsonArray labels = new JsonArray();
        labels.add(Json.visible(l));
        o.add("labels", labels);
        if (l.has("_rentBill")) {
            o.add("billInfo", l.get("_rentBill"));
        }
        o.addProperty("mine", Json.intOf(l, "currentUserId", -1) == call.user.get("userId").getAsInt() ? 1 : 0);
        return o;
    }

    /** 运行日志：某个标签（id）的操作记录，新的在前 */
    static JsonObject showTrace(BusinessServer.Call call) {
        // without a box's id, show_trace is the user's own operation log (Shell's)
        if (!call.body.has("id")) {
            return Shell.showTrace(call);
        }
        int id = call.getInt("id", -1);
        List<JsonObject> traces = new ArrayList<>();
        for (JsonObject t : rows(call, "traces")) {
            if (Json.intOf(t, "_labelId", -1) == id) {
                traces.add(t);
            }
        }
        traces.sort((a, b) -> b.get("updateTime").getAsString().compareTo(a.get("updateTime").getAsString()));
        if (call.getInt("startPos", 0) > 0 && call.getInt("startPos", 0) >= traces.size()) {
            return Json.error(NOT_FOUND, "没有更多数据了");
        }
        return Json.page(traces, call.body, "list");
    }

    /** The recyclable boxes the courier collected and holds (Boxes.held counts them with his other boxes). */
    static int heldBoxes(BusinessServer.Call call) {
        int held = 0;
        for (JsonObject l : rows(call, "courierLabels")) {
            if ("collected".equals(l.get("_state").getAsString()) && Json.intOf(l, "_userId", -1) == call.user.get("userId").getAsInt()) {
                held++;
            }
        }
        return held;
    }

    /**
     * 收取（packList 的 id）：可回收的快盆记到本人名下并记入回收记录（Recycling.record）；已不可回收的 1015，
     * 超出额度（Boxes.held 与 receiveLimit）的 2005。
     * 别人持有的设备须持有人的出借授权（其快盆产品的 authMode 为 0，或 2 且本人在 authedUsers 中），否则 10005；
     * 收取后设备与快盆产品都转到本人名下。
     */
    static JsonObject receiveLabel(BusinessServer.Call call) {
        JsonElement list = call.body.get("packList");
        int me = call.user.get("userId").getAsInt();
        List<JsonObject> labels = new ArrayList<>();
        List<JsonObject> lent = new ArrayList<>();
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject l = label(call, null, Json.intOf(e.getAsJsonObject(), "id", -1));
            if (l != null && "rented".equals(l.get("_state").getAsString()) && Json.intOf(l, "currentUserId", -1) != me) {
                JsonObject product = product(call, l);
                if (product == null || Json.intOf(product, "authMode", 0) != 0 && !Boxes.authorized(product, me)) {
                    JsonObject holder = call.server.user(Json.intOf(l, "currentUserId", -1));
                    JsonObject o = Json.error(NEED_AUTH, "收取需要持有人授权");
                    o.add("authorizerName", holder.get("trueName"));
                    o.add("authorizerPhoneNumber", holder.get("phoneNumber"));
                    return o;
                }
                lent.add(l);
                continue;
            }
            if (l == null || !"recyclable".equals(l.get("_state").getAsString())) {
                return Json.error(PACK_INVALID, "包已失效");
            }
            labels.add(l);
        }
        if (labels.isEmpty() && lent.isEmpty()) {
            return Json.error(PACK_INVALID, "包已失效");
        }
        if (Boxes.held(call) + labels.size() > Boxes.receiveLimit(call)) {
            return Json.error(LIMIT_CAPABILITY, "已达到可收取快盆的上限");
        }
        for (JsonObject l : labels) {
            l.addProperty("_state", "collected");
            l.addProperty("_userId", call.user.get("userId").getAsInt());
            Recycling.record(call, l, l.get("lastZipCode"));
        }
        for (JsonObject l : lent) {
            l.addProperty("currentUserId", me);
            l.addProperty("currentUserInfo", call.user.get("trueName").getAsString() + " " + call.user.get("phoneNumber").getAsString());
            product(call, l).addProperty("_userId", me);
            product(call, l).addProperty("updateTime", now());
            trace(call, l, "收取");
        }
        JsonObject o = Json.ok();
        o.addProperty("configReceiveBoxCount", Boxes.receiveLimit(call));
        o.addProperty("myBoxCount", Boxes.held(call));
        return o;
    }

    /** The holder's box product (Wallet's "myLabels") that a device is, or null. */
    private static JsonObject product(BusinessServer.Call call, JsonObject l) {
        for (JsonObject p : rows(call, "myLabels")) {
            if (p.get("labelId").equals(l.get("labelId")) && p.get("labelType").equals(l.get("labelType"))) {
                return p;
            }
        }
        return null;
    }

    /** A row of the device's log (show_trace): what the calling user did, where the device is. */
    private static void trace(BusinessServer.Call call, JsonObject l, String action) {
        JsonObject t = new JsonObject();
        t.add("_labelId", l.get("labelId"));
        JsonObject a = new JsonObject();
        a.addProperty("show", action);
        t.add("action", a);
        JsonObject op = new JsonObject();
        op.addProperty("idType", "USER");
        op.add("show", call.user.get("trueName"));
        JsonArray ops = new JsonArray();
        ops.add(op);
        t.add("ops", ops);
        t.add("location", l.get("currentLocation"));
        t.addProperty("updateTime", now());
        call.server.list("traces").add(t);
    }

    /** 向持有人申请收取的授权：同一批标签只申请一次（4520）；持有人在设备的运行日志里看到申请 */
    static JsonObject requestLabelAuth(BusinessServer.Call call) {
        String key = call.user.get("userId").getAsString() + ":" + call.body.get("packList");
        for (JsonElement e : call.server.list("authRequests")) {
            if (e.getAsJsonObject().get("_key").getAsString().equals(key)) {
                return Json.error(AUTH_REQUESTED, "申请已发送，无需重复发起");
            }
        }
        JsonObject request = new JsonObject();
        request.addProperty("_key", key);
        request.addProperty("actionName", call.getString("actionName"));
        if (!call.server.data.has("authRequests")) {
            call.server.data.add("authRequests", new JsonArray());
        }
        call.server.data.getAsJsonArray("authRequests").add(request);
        for (JsonElement e : call.body.getAsJsonArray("packList")) {
            JsonObject l = label(call, null, Json.intOf(e.getAsJsonObject(), "id", -1));
            if (l != null) {
                trace(call, l, "申请收取授权");
            }
        }
        return Json.ok();
    }

    /** 从网点或商家取件完成：本人取件中（204）的订单，商家订单待送网点（205），其他待派送（206） */
    static JsonObject completePickupFromPoint(BusinessServer.Call call) {
        JsonObject bill = bill(call, call.getInt("courierBillId", -1));
        JsonObject refused = refusal(call, bill);
        if (refused != null) {
            return refused;
        }
        if (Json.intOf(bill, "currentStatus", 0) != 204) {
            return Json.error(BILL_STATUS_ERROR, "订单不在取件中");
        }
        move(bill, Json.intOf(bill, "businessType", 0) == 30 ? 205 : 206);
        // a point's pack (_packId) leaves the point with the courier
        Postal.sendOut(call, Postal.find(call, "pointPacks", "nodalpointBillPackId", Json.intOf(bill, "_packId", -1)));
        JsonObject o = Json.ok();
        o.addProperty("courierBillId", bill.get("courierBillId").getAsInt());
        return o;
    }

    /** 装盆：本人待装盆（206）的蜂巢订单装入扫到的气囊与快盆（须空闲），记下快递单号与运费，成为已装盆（250） */
    static JsonObject loadWithBox(BusinessServer.Call call) {
        JsonObject bill = bill(call, call.getInt("courierBillId", -1));
        JsonObject refused = refusal(call, bill);
        if (refused != null) {
            return refused;
        }
        if (Json.intOf(bill, "currentStatus", 0) != 206 || Json.intOf(bill, "businessType", 1) == 1) {
            return Json.error(BILL_STATUS_ERROR, "订单不在待装盆状态");
        }
        List<JsonObject> labels = new ArrayList<>();
        JsonElement ids = call.body.get("labelids");
        for (JsonElement id : ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray()) {
            JsonObject l = label(call, null, id.getAsInt());
            if (l == null || !"free".equals(l.get("_state").getAsString())) {
                return Json.error(BOX_USED, "标签已在使用中");
            }
            labels.add(l);
        }
        JsonObject source = bill.getAsJsonObject("sourceBillInfo");
        JsonArray kept = new JsonArray();
        for (JsonObject l : labels) {
            l.addProperty("_state", "used");
            kept.add(Json.visible(l));
        }
        source.add("labels", kept);
        if (call.body.has("expressCode")) {
            source.addProperty("expressCode", call.getString("expressCode"));
        }
        bill.addProperty("mainPrice", call.getInt("realPayFee", Json.intOf(bill, "mainPrice", 0)));
        move(bill, 250);
        return Json.ok();
    }

    /** 常用地址：本人该类型的地址，置顶的在前 */
    static JsonObject queryUsualAddress(BusinessServer.Call call) {
        int type = call.getInt("addressType", -1);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : rows(call, "usualAddresses")) {
            if (Json.intOf(a, "_userId", -1) == call.user.get("userId").getAsInt() && Json.intOf(a, "addressType", -1) == type) {
                list.add(a);
            }
        }
        list.sort((a, b) -> Json.intOf(a, "_order", 0) - Json.intOf(b, "_order", 0));
        return Json.page(list, call.body, "list");
    }

    static JsonObject address(BusinessServer.Call call, int addressId) {
        for (JsonObject a : rows(call, "usualAddresses")) {
            if (Json.intOf(a, "addressId", -1) == addressId && Json.intOf(a, "_userId", -1) == call.user.get("userId").getAsInt()) {
                return a;
            }
        }
        return null;
    }

    /** 置顶：排在本人所有地址之前 */
    static JsonObject setAddressTop(BusinessServer.Call call) {
        JsonObject a = address(call, call.getInt("addressId", -1));
        if (a == null) {
            return Json.error(ADDRESS_DELETED, "地址已删除");
        }
        int first = 0;
        for (JsonObject other : rows(call, "usualAddresses")) {
            first = Math.min(first, Json.intOf(other, "_order", 0));
        }
        a.addProperty("_order", first - 1);
        return Json.ok();
    }

    /** 删除常用地址；已不在的回答 46（地址已删除） */
    static JsonObject deleteUsualAddress(BusinessServer.Call call) {
        JsonObject a = address(call, call.getInt("addressId", -1));
        if (a == null) {
            return Json.error(ADDRESS_DELETED, "地址已删除");
        }
        call.server.list("usualAddresses").remove(a);
        return Json.ok();
    }

    /**
     * 新增（existing 为 null）或修改常用地址：姓名、手机号、城市依次检查（6000、6001、6002），同一个人同一地址
     * 不重复新增（52）。回答新地址的 addressId。
     */
    static JsonObject saveUsualAddress(BusinessServer.Call call, JsonObject existing) {
        String name = call.getString("contactUserName");
        String phone = call.getString("contactPhoneNumber");
        String city = call.getString("regionCity");
        if (call.body.has("addressId") && existing == null) {
            return Json.error(ADDRESS_DELETED, "地址已删除");
        }
        if (name == null || name.isEmpty() || !name.matches("[\\p{L}\\p{N} ·]+")) {
            return Json.error(6000, "姓名不能包含特殊字符");
        }
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Json.error(6001, "请输入正确的手机号");
        }
        if (city == null || city.isEmpty()) {
            return Json.error(6002, "城市名称错误");
        }
        String[] keys = {"contactUserName", "contactPhoneNumber", "regionProvince", "regionCity", "regionArea",
                "longitude", "latitude", "address", "addressDetail", "addressUserInput"};
        if (existing == null) {
            for (JsonObject a : rows(call, "usualAddresses")) {
                if (Json.intOf(a, "_userId", -1) == call.user.get("userId").getAsInt()
                        && Json.intOf(a, "addressType", -1) == call.getInt("addressType", -1)
                        && name.equals(a.get("contactUserName").getAsString()) && phone.equals(a.get("contactPhoneNumber").getAsString())
                        && String.valueOf(call.getString("address")).equals(a.get("address").getAsString())
                        && String.valueOf(call.getString("addressUserInput")).equals(a.get("addressUserInput").getAsString())) {
                    return Json.error(REPEAT_ADDRESS, "该地址已添加");
                }
            }
            int max = 700;
            int last = 0;
            for (JsonObject a : rows(call, "usualAddresses")) {
                max = Math.max(max, Json.intOf(a, "addressId", 0));
                last = Math.max(last, Json.intOf(a, "_order", 0));
            }
            existing = new JsonObject();
            existing.addProperty("addressId", max + 1);
            existing.addProperty("_userId", call.user.get("userId").getAsInt());
            existing.addProperty("addressType", call.getInt("addressType", 0));
            existing.addProperty("_order", last + 1);
            call.server.list("usualAddresses").add(existing);
        }
        for (String key : keys) {
            JsonElement value = call.body.get(key);
            existing.add(key, value == null || value.isJsonNull() ? new com.google.gson.JsonPrimitive("") : value);
        }
        JsonObject o = Json.ok();
        o.addProperty("addressId", existing.get("addressId").getAsInt());
        return o;
    }

    /** 配送员取消订单：本人未付款的寄件人订单（202-205），记下原因 */
    static JsonObject cancelBill(BusinessServer.Call call) {
        JsonObject bill = bill(call, call.getInt("courierBillId", -1));
        JsonObject refused = refusal(call, bill);
        if (refused != null) {
            return refused;
        }
        int status = Json.intOf(bill, "currentStatus", 0);
        if (status < 202 || status > 205 || Json.intOf(bill, "sourceAddressType", 0) != 0) {
            return Json.error(BILL_STATUS_ERROR, "订单已付款，不能取消");
        }
        move(bill, 212);
        bill.addProperty("_cancelTypeId", call.getInt("cancelTypeId", 0));
        bill.addProperty("_cancelDescription", call.getString("cancelDescription"));
        return Json.ok();
    }
}
