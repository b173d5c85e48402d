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
}
