/*
 * Part of the business-server stand-in (see BusinessServer): point applications, rented boxes,
 * packing, collecting and box records (issue 17).
 * Point applications (settings.ActivityPointList, postal_service.ActivityApplyForPoint and
 * ActivityApplyPointResult): query_nodalpoints for an applicant (a region manager's call goes on to
 * MainScreens), query_nodalpoint_detail, query_box_storage_area, register_nodalpoint,
 * cancel_nodalpoint_registration, logoff_person_nodalpoint. An application is a row of
 * "nodalpoints" with the applicant in _userId and the region manager who checks it in
 * _regionalUserId (the one scanned on the form, else the manager of the point's city in
 * "regionalManagers"), so that it shows to both.
 * Boxes (快盆产品): each is a row of "labels" (labelType 1 a box, 0 a pack ...) held by the user in
 * _userId; a box inside a pack has the pack's labelId in _packId. Each move of a label is a row of
 * "labelMoves" for the user it concerns (type 1 in, 2 out, 3 moved inside, with the other side in
 * typeName/typeDetail; a pack's move keeps the ids of what it held in _itemIds):
 * query_labels_in_out_history (box_manage.ActivityBoxRecordList) and query_pack_detail
 * (ActivityBoxRecordDetail, pack_manage.ActivityPackOperation).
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

final class Boxes {

    /** 无效的请求：对象不存在或已注销 */
    static final int NOT_FOUND = 1004;
    /** 网点中尚有未转移的快盆（ActivityApplyPointResult.query_unregister） */
    static final int POINT_HAS_BOXES = 100;
    /** 网点有余额未提现 */
    static final int POINT_HAS_BALANCE = 104;

    private Boxes() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        BusinessServer.Api regionManagerPoints = apis.get("query_nodalpoints");
        apis.put("query_nodalpoints", call -> "$TK_ROLE_REGIONAL_ADMIN$".equals(roleToken(call))
                ? regionManagerPoints.answer(call) : myPoints(call));
        apis.put("query_nodalpoint_detail", Boxes::pointDetail);
        apis.put("query_box_storage_area", call -> Json.page(rows(call, "storageAreas"), new JsonObject(), "list"));
        apis.put("register_nodalpoint", Boxes::registerPoint);
        apis.put("cancel_nodalpoint_registration", Boxes::cancelRegistration);
        apis.put("logoff_person_nodalpoint", Boxes::logoffPoint);
        apis.put("query_labels_in_out_history", Boxes::inOutHistory);
        apis.put("query_pack_detail", Boxes::packDetail);
    }

    // ------------------------------------------------------------------------------------ helpers

    private static int userId(BusinessServer.Call call) {
        return call.user.get("userId").getAsInt();
    }

    private static String roleToken(BusinessServer.Call call) {
        JsonObject role = Accounts.currentRole(call.user);
        return role.has("roleToken") ? role.get("roleToken").getAsString() : "";
    }

    private static List<JsonObject> rows(BusinessServer.Call call, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    private static JsonObject find(BusinessServer.Call call, String name, String key, int value) {
        for (JsonObject row : rows(call, name)) {
            if (Json.intOf(row, key, Integer.MIN_VALUE) == value) {
                return row;
            }
        }
        return null;
    }

    private static int nextId(BusinessServer.Call call, String name, String key, int first) {
        int max = first - 1;
        for (JsonObject row : rows(call, name)) {
            max = Math.max(max, Json.intOf(row, key, 0));
        }
        return max + 1;
    }

    private static JsonArray array(BusinessServer.Call call, String name) {
        JsonArray array = call.server.data.getAsJsonArray(name);
        if (array == null) {
            array = new JsonArray();
            call.server.data.add(name, array);
        }
        return array;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------------- point applications

    /** 我的网点：本人申请的网点，新的在前 */
    static JsonObject myPoints(BusinessServer.Call call) {
        int me = userId(call);
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject row : rows(call, "nodalpoints")) {
            if (Json.intOf(row, "_userId", -1) == me && Json.intOf(row, "_loggedOff", 0) == 0) {
                points.add(0, row);
            }
        }
        return Json.page(points, call.body, "list");
    }

    /** The applicant's own point, or null. */
    private static JsonObject myPoint(BusinessServer.Call call) {
        JsonObject point = find(call, "nodalpoints", "nodalpointId", call.getInt("nodalpointId", -1));
        return point == null || Json.intOf(point, "_userId", -1) != userId(call) || Json.intOf(point, "_loggedOff", 0) != 0
                ? null : point;
    }

    /** 网点详情：网点的资料，带上区域管理员与存放空间的说明 */
    static JsonObject pointDetail(BusinessServer.Call call) {
        JsonObject point = myPoint(call);
        if (point == null) {
            return Json.error(NOT_FOUND, "该网点不存在或已注销");
        }
        JsonObject o = (JsonObject) Json.visible(point);
        JsonObject manager = call.server.user(Json.intOf(point, "_regionalUserId", -1));
        if (manager != null) {
            o.add("regionalUserId", manager.get("userId"));
            o.add("regionalUserName", manager.get("trueName"));
            o.add("regionalUserPhoneNumber", manager.get("phoneNumber"));
        }
        JsonObject area = find(call, "storageAreas", "storageAreaId", Json.intOf(point, "storageAreaId", -1));
        if (area != null) {
            o.add("storageAreaDescription", area.get("description"));
        }
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 申请网点（带 nodalpointId 为审核失败后的重新申请）：进入审核中，区域管理员可见 */
    static JsonObject registerPoint(BusinessServer.Call call) {
        JsonObject point;
        if (call.body.has("nodalpointId")) {
            point = myPoint(call);
            if (point == null) {
                return Json.error(NOT_FOUND, "该网点不存在或已注销");
            }
        } else {
            point = new JsonObject();
            point.addProperty("nodalpointId", nextId(call, "nodalpoints", "nodalpointId", 601));
            point.addProperty("_userId", userId(call));
            array(call, "nodalpoints").add(point);
        }
        for (String key : new String[]{"enterpriseType", "postName", "longitude", "latitude", "address", "addressDetail",
                "addressUserInput", "province", "city", "area", "contactUserName", "contactPhoneNumber", "storageAreaId",
                "storageAreaBoxCount", "nearSceneImageURL", "farSceneImageURL", "rentShopExpiredTime", "enterpriseId",
                "isTrunkNodalpoint"}) {
            if (call.body.has(key)) {
                point.add(key, call.body.get(key));
            }
        }
        JsonObject enterprise = find(call, "enterprises", "enterpriseId", Json.intOf(point, "enterpriseId", -1));
        if (enterprise != null) {
            point.add("enterpriseName", enterprise.get("name"));
        }
        int manager = call.getInt("regionalUserId", 0);
        if (manager <= 0) {
            String city = call.getString("city");
            for (JsonObject m : rows(call, "regionalManagers")) {
                if (m.get("city").getAsString().equals(city)) {
                    manager = m.get("_userId").getAsInt();
                }
            }
        }
        point.addProperty("_regionalUserId", manager);
        point.addProperty("checkStatus", 0);
        point.addProperty("storageStatus", 0);
        point.addProperty("creationTime", now());
        point.remove("checkTime");
        point.remove("checkFailedReason");
        JsonObject o = Json.ok();
        o.add("nodalpointId", point.get("nodalpointId"));
        return o;
    }

    /** 撤销申请：未通过的申请撤回后不再列出 */
    static JsonObject cancelRegistration(BusinessServer.Call call) {
        JsonObject point = myPoint(call);
        if (point == null || point.get("checkStatus").getAsInt() == 1) {
            return Json.error(NOT_FOUND, "该网点不存在或已注销");
        }
        array(call, "nodalpoints").remove(point);
        return Json.ok();
    }

    /** 注销网点：网点里还有快盆或有未提现的余额时不能注销 */
    static JsonObject logoffPoint(BusinessServer.Call call) {
        JsonObject point = myPoint(call);
        if (point == null) {
            return Json.error(NOT_FOUND, "该网点不存在或已注销");
        }
        int id = point.get("nodalpointId").getAsInt();
        for (JsonObject label : rows(call, "labels")) {
            if (Json.intOf(label, "_nodalpointId", -1) == id) {
                return Json.error(POINT_HAS_BOXES, "网点中尚有快盆");
            }
        }
        if (Json.intOf(point, "_balance", 0) > 0) {
            return Json.error(POINT_HAS_BALANCE, "有余额未提现");
        }
        point.addProperty("_loggedOff", 1);
        return Json.ok();
    }

    // ---------------------------------------------------------------------------------------- boxes

    private static JsonObject label(BusinessServer.Call call, int labelId) {
        return find(call, "labels", "labelId", labelId);
    }

    private static List<JsonObject> itemsOf(BusinessServer.Call call, int packId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject row : rows(call, "labels")) {
            if (Json.intOf(row, "_packId", 0) == packId) {
                items.add(row);
            }
        }
        return items;
    }

    /** A label as the lists read it (AuthItemBean, PackItemBean, BoxProductionBean): a pack counts what it holds. */
    static JsonObject labelRow(BusinessServer.Call call, JsonObject label) {
        JsonObject o = (JsonObject) Json.visible(label);
        String zip = label.get("zipCode").getAsString();
        o.addProperty("lastZipCode", zip.substring(Math.max(0, zip.length() - 12)));
        o.add("code", label.get("zipCode"));
        if (Json.intOf(label, "labelType", -1) == 0) {
            o.add("itemsInPack", counts(itemsOf(call, label.get("labelId").getAsInt())));
        }
        JsonObject holder = call.server.user(Json.intOf(label, "_userId", -1));
        if (holder != null) {
            o.addProperty("currentUserInfo", holder.get("trueName").getAsString() + "/" + holder.get("phoneNumber").getAsString());
        }
        return o;
    }

    /** What a pack holds, counted by type and specs (LabelTypeBean). */
    private static JsonArray counts(List<JsonObject> items) {
        JsonArray counts = new JsonArray();
        for (JsonObject item : items) {
            String specs = item.has("specsType") ? item.get("specsType").getAsString() : "";
            JsonObject count = null;
            for (JsonElement e : counts) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("labelType").getAsInt() == item.get("labelType").getAsInt() && c.get("specsType").getAsString().equals(specs)) {
                    count = c;
                }
            }
            if (count == null) {
                count = new JsonObject();
                count.add("labelType", item.get("labelType"));
                count.addProperty("specsType", specs);
                count.addProperty("count", 0);
                counts.add(count);
            }
            count.addProperty("count", count.get("count").getAsInt() + 1);
        }
        return counts;
    }

    /** Records a move of a label for the user it concerns; a pack keeps what it holds now. */
    static void move(BusinessServer.Call call, JsonObject label, int userId, int type, String typeName, String typeDetail) {
        JsonObject move = new JsonObject();
        move.addProperty("moveHistoryId", nextId(call, "labelMoves", "moveHistoryId", 1));
        move.add("labelId", label.get("labelId"));
        move.addProperty("_userId", userId);
        move.addProperty("type", type);
        move.addProperty("typeName", typeName);
        move.addProperty("typeDetail", typeDetail);
        move.addProperty("creationTime", now());
        if (Json.intOf(label, "labelType", -1) == 0) {
            JsonArray ids = new JsonArray();
            for (JsonObject item : itemsOf(call, label.get("labelId").getAsInt())) {
                ids.add(item.get("labelId"));
            }
            move.add("_itemIds", ids);
        }
        array(call, "labelMoves").add(move);
    }

    /** 出入记录：本人（网点人员为本网点）的快盆产品出入，新的在前；按编码、出入类型与时间筛选 */
    static JsonObject inOutHistory(BusinessServer.Call call) {
        int me = userId(call);
        int postId = "$TK_ROLE_POSTAL_USER$".equals(roleToken(call)) ? call.getInt("enterpriseId", -1) : -1;
        int type = call.getInt("type", 0);
        String key = call.getString("searchKey");
        String start = call.getString("startTime");
        String end = call.getString("endTime");
        List<JsonObject> records = new ArrayList<>();
        for (JsonObject move : rows(call, "labelMoves")) {
            JsonObject label = label(call, move.get("labelId").getAsInt());
            String time = move.get("creationTime").getAsString();
            boolean mine = postId > 0 ? Json.intOf(move, "_postId", -1) == postId : Json.intOf(move, "_userId", -1) == me;
            if (!mine || label == null || (type != 0 && move.get("type").getAsInt() != type)
                    || (key != null && !key.isEmpty() && !label.get("zipCode").getAsString().contains(key))
                    || (start != null && !start.isEmpty() && time.compareTo(start) < 0)
                    || (end != null && !end.isEmpty() && time.compareTo(end) > 0)) {
                continue;
            }
            JsonObject row = labelRow(call, label);
            for (Map.Entry<String, JsonElement> e : ((JsonObject) Json.visible(move)).entrySet()) {
                row.add(e.getKey(), e.getValue());
            }
            JsonObject user = call.server.user(Json.intOf(move, "_userId", -1));
            if (user != null) {
                row.add("currentUser", user.get("trueName"));
                row.add("currentUserName", user.get("trueName"));
                row.add("currentUserPhoneNumber", user.get("phoneNumber"));
            }
            records.add(0, row);
        }
        records.sort((a, b) -> b.get("creationTime").getAsString().compareTo(a.get("creationTime").getAsString()));
        return Json.page(records, call.body, "list");
    }

    /**
     * 包详情：包里的各项（moveHistoryId 为出入记录时，为那时包里的各项），从最外层的包到它的路径，打包人与备注。
     * 不在的包、空包为 1004。
     */
    static JsonObject packDetail(BusinessServer.Call call) {
        JsonObject pack = label(call, call.getInt("packId", -1));
        if (pack == null || Json.intOf(pack, "labelType", -1) != 0) {
            return Json.error(NOT_FOUND, "包不存在");
        }
        List<JsonObject> items = new ArrayList<>();
        JsonObject move = find(call, "labelMoves", "moveHistoryId", call.getInt("moveHistoryId", 0));
        if (move != null && move.has("_itemIds")) {
            for (JsonElement id : move.getAsJsonArray("_itemIds")) {
                JsonObject item = label(call, id.getAsInt());
                if (item != null) {
                    items.add(item);
                }
            }
        } else {
            items = itemsOf(call, pack.get("labelId").getAsInt());
        }
        if (items.isEmpty()) {
            return Json.error(NOT_FOUND, "包里没有快盆产品");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : items) {
            rows.add(labelRow(call, item));
        }
        JsonObject o = Json.page(rows, call.body, "list");
        JsonArray path = new JsonArray();
        for (JsonObject p = pack; p != null; p = label(call, Json.intOf(p, "_packId", 0))) {
            JsonObject step = new JsonObject();
            step.add("packId", p.get("labelId"));
            step.add("packLastZipCode", labelRow(call, p).get("lastZipCode"));
            JsonArray longer = new JsonArray();
            longer.add(step);
            longer.addAll(path);
            path = longer;
        }
        o.add("path", path);
        o.add("remarks", pack.get("remarks"));
        o.add("updateTime", pack.get("updateTime"));
        JsonObject packer = call.server.user(Json.intOf(pack, "_packerUserId", -1));
        if (packer != null) {
            o.add("packerUserName", packer.get("trueName"));
            o.add("packerPhoneNumber", packer.get("phoneNumber"));
        }
        return o;
    }
}
