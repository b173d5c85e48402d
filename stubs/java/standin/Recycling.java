/*
 * Part of the business-server stand-in (see BusinessServer): box recycling (recover/). Points that
 * take recycled boxes (FragmentRecoverPoint): query_recyclable_nodalpoints, the approved points
 * of "nodalpoints" with storage and not logged off, nearest to the map's centre first
 * (currentLatitude, currentLongitude), each where its own coordinates say, else at the stand-in's
 * address of its name (Places).
 * Recyclable boxes (FragmentRecoverBox) are rows of "labels" (Boxes' boxes) with _recyclable 1:
 * left with a customer at target*, held by nobody. query_recyclable_boxes lists them nearest the
 * map's centre first, with their count and the profit of recycling them all (recycleProfitPerBox
 * each); a scanned one (scan_qrcode_courier, other codes go on to the handler registered before)
 * is 2029; collecting it (receive_label, which Boxes answers: it comes to the courier) makes it
 * _recyclable 2, off the map, and writes a row of "recycleRecords" for the courier, the history
 * (ActivityRecoverRecord: query_recycle_box_history). A box another courier collected
 * meanwhile is refused 1015.
 * Calling someone from a screen (BaseActivity.makeCall: a recycling point's or a box holder's
 * phone, and every other call button but the service number's): query_virtual_phone_number binds
 * the caller, who must be the session's own number, to the callee through a virtual number
 * (1700000 and four digits, one per pair, kept in "virtualNumbers"), which the app then dials.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Recycling {

    /** 可回收的快盆（FragmentRecoverBox 的 2029） */
    static final int RECYCLABLE = 2029;
    /** 包已失效，无法收取（FragmentRecoverBox 处理的 1015） */
    static final int GONE = 1015;

    /** 数据未找到（Global.ERROR_CODE_DATA_NOT_FOUND）：附近没有回收网点 */
    static final int NOT_FOUND = 1004;

    private Recycling() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("query_recyclable_nodalpoints", Recycling::recyclablePoints);
        apis.put("query_virtual_phone_number", Recycling::virtualNumber);
        apis.put("query_recyclable_boxes", Recycling::recyclableBoxes);
        BusinessServer.Api scan = apis.get("scan_qrcode_courier");
        apis.put("scan_qrcode_courier", call -> {
            JsonObject label = Boxes.labelByCode(call, call.getString("qrCode"));
            return label != null && Json.intOf(label, "_recyclable", 0) != 0 ? scanned(call, label) : scan.answer(call);
        });
        BusinessServer.Api receive = apis.get("receive_label");
        apis.put("receive_label", call -> collect(call, receive));
        apis.put("query_recycle_box_history", Recycling::history);
        // what a courier may still collect after a collect is Shell's member rights; Courier's copy
        // reads labels as its own rows only (code, _state), which Boxes' boxes are not
        apis.put("query_member_legalright", Shell::queryMemberLegalright);
    }

    /** 回收网点（RecoverPointBean）：离地图中心近的在前 */
    static JsonObject recyclablePoints(BusinessServer.Call call) {
        JsonElement latitude = call.body.get("currentLatitude");
        JsonElement longitude = call.body.get("currentLongitude");
        if (latitude == null || longitude == null) {
            return Json.error(2, "位置不正确");
        }
        double lat = latitude.getAsDouble();
        double lng = longitude.getAsDouble();
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : call.server.list("nodalpoints")) {
            JsonObject point = e.getAsJsonObject();
            double[] at = position(point);
            if (at == null || Json.intOf(point, "checkStatus", 0) != 1 || Json.intOf(point, "storageStatus", 0) == 0
                    || Json.intOf(point, "_loggedOff", 0) != 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("nodalpointId", point.get("nodalpointId"));
            row.add("name", point.get("postName"));
            row.add("phoneNumber", point.get("contactPhoneNumber"));
            row.add("address", point.get("address"));
            row.add("addressUserInput", point.get("addressUserInput"));
            // ActivityRecyclePoint shows addressDetail + address + userInputAddress
            row.add("addressDetail", point.get("area"));
            row.add("userInputAddress", point.get("addressUserInput"));
            row.addProperty("latitude", at[0]);
            row.addProperty("longitude", at[1]);
            row.addProperty("_distance", Places.distance(lat, lng, at[0], at[1]));
            row.addProperty("distance", (int) Math.round(Places.distance(lat, lng, at[0], at[1])));
            points.add(row);
        }
        if (points.isEmpty()) {
            return Json.error(NOT_FOUND, "附近没有回收网点");
        }
        points.sort((a, b) -> Double.compare(a.get("_distance").getAsDouble(), b.get("_distance").getAsDouble()));
        return Json.page(points, call.body, "list");
    }

    private static int me(BusinessServer.Call call) {
        return call.user.get("userId").getAsInt();
    }

    private static JsonObject label(BusinessServer.Call call, int labelId) {
        for (JsonElement e : call.server.list("labels")) {
            if (Json.intOf(e.getAsJsonObject(), "labelId", Integer.MIN_VALUE) == labelId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 附近可回收的快盆（BoxLocationListResult）：离 current* 近的在前，附总数与预计收益（分） */
    static JsonObject recyclableBoxes(BusinessServer.Call call) {
        JsonElement latitude = call.body.get("currentLatitude");
        JsonElement longitude = call.body.get("currentLongitude");
        if (latitude == null || longitude == null) {
            return Json.error(2, "位置不正确");
        }
        double lat = latitude.getAsDouble();
        double lng = longitude.getAsDouble();
        List<JsonObject> boxes = new ArrayList<>();
        for (JsonElement e : call.server.list("labels")) {
            JsonObject label = e.getAsJsonObject();
            if (Json.intOf(label, "_recyclable", 0) == 1) {
                JsonObject row = Boxes.labelRow(call, label);
                row.addProperty("_distance", Places.distance(lat, lng, label.get("targetLatitude").getAsDouble(),
                        label.get("targetLongitude").getAsDouble()));
                boxes.add(row);
            }
        }
        boxes.sort((a, b) -> Double.compare(a.get("_distance").getAsDouble(), b.get("_distance").getAsDouble()));
        JsonObject o = Json.page(boxes, call.body, "list");
        o.addProperty("labelCount", boxes.size());
        o.addProperty("estimatedProfitForRecycling", boxes.size() * Json.intOf(call.server.data, "recycleProfitPerBox", 0));
        return o;
    }

    /** 扫到可回收的快盆（ScanResultBean）：2029，mine 为已由本人收取 */
    private static JsonObject scanned(BusinessServer.Call call, JsonObject label) {
        JsonObject o = Boxes.labelRow(call, label);
        o.addProperty("returnCode", RECYCLABLE);
        o.addProperty("mine", Json.intOf(label, "_userId", 0) == me(call) ? 1 : 0);
        return o;
    }

    /**
     * 收取：Boxes 收取各项；其中可回收的快盆不再可回收，记入本人的回收记录。别的配送员已收取的可回收快盆为 1015。
     */
    static JsonObject collect(BusinessServer.Call call, BusinessServer.Api receive) {
        List<JsonObject> recycled = new ArrayList<>();
        JsonElement list = call.body.get("packList");
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject label = label(call, Json.intOf(e.getAsJsonObject(), "id", -1));
            int state = Json.intOf(label, "_recyclable", 0);
            if (state == 2 && Json.intOf(label, "_userId", 0) != me(call)) {
                return Json.error(GONE, "快盆已被收取");
            }
            if (state == 1) {
                recycled.add(label);
            }
        }
        JsonObject o = receive.answer(call);
        if (Json.intOf(o, "returnCode", -1) != 0) {
            return o;
        }
        for (JsonObject label : recycled) {
            label.addProperty("_recyclable", 2);
            record(call, label, Boxes.labelRow(call, label).get("lastZipCode"));
        }
        return o;
    }

    /** The one writer of the recycling history: a row of "recycleRecords" for the courier who collected the box. */
    static void record(BusinessServer.Call call, JsonObject label, JsonElement lastZipCode) {
        if (!call.server.data.has("recycleRecords")) {
            call.server.data.add("recycleRecords", new JsonArray());
        }
        JsonObject record = new JsonObject();
        record.addProperty("_userId", me(call));
        record.add("enterpriseName", label.get("enterpriseName"));
        record.addProperty("creationTime", Boxes.now());
        record.add("lastZipCode", lastZipCode);
        record.add("zipCode", label.get("zipCode"));
        record.add("specsType", label.get("specsType"));
        call.server.data.getAsJsonArray("recycleRecords").add(record);
    }

    /** 回收记录：本人的，新的在前；再往后没有时为 1004 */
    static JsonObject history(BusinessServer.Call call) {
        List<JsonObject> records = new ArrayList<>();
        for (JsonElement e : call.server.list("recycleRecords")) {
            if (Json.intOf(e.getAsJsonObject(), "_userId", -1) == me(call)) {
                records.add(e.getAsJsonObject());
            }
        }
        records.sort((a, b) -> b.get("creationTime").getAsString().compareTo(a.get("creationTime").getAsString()));
        int start = call.getInt("startPos", 0);
        if (start > 0 && start >= records.size()) {
            return Json.error(NOT_FOUND, "没有更多了");
        }
        return Json.page(records, call.body, "list");
    }

    /** 虚拟号码：主叫（本人登录号码）与被叫的一对用同一个号码 */
    static JsonObject virtualNumber(BusinessServer.Call call) {
        String caller = call.getString("caller");
        String callee = call.getString("callee");
        if (caller == null || !caller.equals(call.user.get("phoneNumber").getAsString())) {
            return Json.error(Accounts.NO_RIGHT, "主叫不是登录号码");
        }
        if (callee == null || callee.isEmpty() || callee.equals(caller)) {
            return Json.error(2, "被叫号码不正确");
        }
        if (!call.server.data.has("virtualNumbers")) {
            call.server.data.add("virtualNumbers", new JsonArray());
        }
        JsonArray pairs = call.server.data.getAsJsonArray("virtualNumbers");
        JsonObject pair = null;
        for (JsonElement e : pairs) {
            JsonObject p = e.getAsJsonObject();
            if (caller.equals(p.get("caller").getAsString()) && callee.equals(p.get("callee").getAsString())) {
                pair = p;
            }
        }
        if (pair == null) {
            pair = new JsonObject();
            pair.addProperty("vPhoneNumber", String.format("1700000%04d", pairs.size() + 1));
            pair.addProperty("caller", caller);
            pair.addProperty("callee", callee);
            pairs.add(pair);
        }
        JsonObject o = Json.ok();
        o.add("vPhoneNumber", pair.get("vPhoneNumber"));
        return o;
    }

    /** Where a point is: its own coordinates, else the stand-in's address of that name. */
    private static double[] position(JsonObject point) {
        if (point.has("longitude") && point.has("latitude")) {
            return new double[]{point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble()};
        }
        JsonElement name = point.get("postName");
        for (Places.Place place : Places.matching(name == null ? null : name.getAsString(), false)) {
            return new double[]{place.lat, place.lng};
        }
        return null;
    }
}
