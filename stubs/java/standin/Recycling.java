/*
 * Part of the business-server stand-in (see BusinessServer): box recycling (recover/). Points that
 * take recycled boxes (FragmentRecoverPoint, B20): query_recyclable_nodalpoints, the approved points
 * of "nodalpoints" with storage and not logged off, nearest to the map's centre first
 * (currentLatitude, currentLongitude), each where its own coordinates say, else at the stand-in's
 * address of its name (Places). The recyclable boxes, collecting them and the history (B19, B21)
 * are Courier's.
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

    /** 数据未找到（Global.ERROR_CODE_DATA_NOT_FOUND）：附近没有回收网点 */
    static final int NOT_FOUND = 1004;

    private Recycling() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("query_recyclable_nodalpoints", Recycling::recyclablePoints);
        apis.put("query_virtual_phone_number", Recycling::virtualNumber);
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
            row.addProperty("latitude", at[0]);
            row.addProperty("longitude", at[1]);
            row.addProperty("_distance", Places.distance(lat, lng, at[0], at[1]));
            points.add(row);
        }
        if (points.isEmpty()) {
            return Json.error(NOT_FOUND, "附近没有回收网点");
        }
        points.sort((a, b) -> Double.compare(a.get("_distance").getAsDouble(), b.get("_distance").getAsDouble()));
        return Json.page(points, call.body, "list");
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
