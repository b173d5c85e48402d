/*
 * Part of the business-server stand-in (see BusinessServer): the region manager's nodal points
 * (query_nodalpoints is MainScreens'), their audit, stock and the manager's profits. Rows come from
 * data-regions.json: nodalpointStorage (boxes in a point's store, by nodalpointId) and
 * regionalProfits (one row a profit, _userId the manager, profitType 1 partner, 2 collector share).
 * The zero-level point's receipt of a bill's box (receive_bill_pack) changes its nodepointBills row.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Regions {

    /** 网点未找到 */
    static final int NOT_FOUND = 1004;
    /** 包裹已收件（ActivityZeroReceiveBox 当作成功） */
    static final int ALREADY_RECEIVED = 1015;

    private Regions() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("query_nodalpoint_detail", Regions::queryNodalpointDetail);
        apis.put("check_nodalpoint", Regions::checkNodalpoint);
        apis.put("query_nodalpoint_storage", Regions::queryNodalpointStorage);
        apis.put("query_profits_regionaluser", Regions::queryProfits);
        apis.put("query_profit_detail_regionaluser", Regions::queryProfitDetail);
        apis.put("receive_bill_pack", Regions::receiveBillPack);
    }

    /** A nodal point of this manager's region, or null. */
    private static JsonObject point(BusinessServer.Call call) {
        int id = call.getInt("nodalpointId", -1);
        int userId = call.user.get("userId").getAsInt();
        for (JsonElement e : call.server.list("nodalpoints")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("nodalpointId").getAsInt() == id && Json.intOf(p, "_regionalUserId", -1) == userId) {
                return p;
            }
        }
        return null;
    }

    /** 网点详情（PointDetailBean），库存数为其仓库里的快盆数 */
    static JsonObject queryNodalpointDetail(BusinessServer.Call call) {
        JsonObject point = point(call);
        if (point == null) {
            return Json.error(NOT_FOUND, "网点不存在");
        }
        JsonObject o = (JsonObject) Json.visible(point);
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 审核网点：待审核的才能审核，1 通过、2 不通过（带原因） */
    static JsonObject checkNodalpoint(BusinessServer.Call call) {
        JsonObject point = point(call);
        if (point == null) {
            return Json.error(NOT_FOUND, "网点不存在");
        }
        if (point.get("checkStatus").getAsInt() != 0) {
            return Json.error(NOT_FOUND, "网点已审核");
        }
        int status = call.getInt("checkStatus", 0);
        point.addProperty("checkStatus", status);
        point.addProperty("checkTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        if (status == 2) {
            point.addProperty("checkFailedReason", call.getString("checkFailedReason"));
        }
        return Json.ok();
    }

    /** 网点仓库里的快盆 */
    static JsonObject queryNodalpointStorage(BusinessServer.Call call) {
        if (point(call) == null) {
            return Json.error(NOT_FOUND, "网点不存在");
        }
        int id = call.getInt("nodalpointId", -1);
        List<JsonObject> boxes = new ArrayList<>();
        for (JsonElement e : call.server.list("nodalpointStorage")) {
            if (e.getAsJsonObject().get("nodalpointId").getAsInt() == id) {
                boxes.add(e.getAsJsonObject());
            }
        }
        return Json.page(boxes, call.body, "list");
    }

    /** The manager's profit rows of this type (0: all) within startTime..endTime (days, empty: all). */
    private static List<JsonObject> profits(BusinessServer.Call call, int type) {
        int userId = call.user.get("userId").getAsInt();
        String start = call.getString("startTime");
        String end = call.getString("endTime");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list("regionalProfits")) {
            JsonObject row = e.getAsJsonObject();
            String day = row.get("creationTime").getAsString().substring(0, 10);
            if (Json.intOf(row, "_userId", -1) == userId && (type == 0 || row.get("profitType").getAsInt() == type)
                    && (start == null || start.isEmpty() || day.compareTo(start) >= 0)
                    && (end == null || end.isEmpty() || day.compareTo(end) <= 0)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** 收益汇总：按类型合计，totalProfits 为总和 */
    static JsonObject queryProfits(BusinessServer.Call call) {
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        int total = 0;
        for (JsonObject row : profits(call, 0)) {
            JsonObject sum = byType.computeIfAbsent(row.get("profitType").getAsInt(), type -> {
                JsonObject o = new JsonObject();
                o.addProperty("profitType", type);
                o.add("profitName", row.get("profitName"));
                o.addProperty("profits", 0);
                o.addProperty("startTime", call.getString("startTime"));
                o.addProperty("endTime", call.getString("endTime"));
                return o;
            });
            sum.addProperty("profits", sum.get("profits").getAsInt() + row.get("profit").getAsInt());
            total += row.get("profit").getAsInt();
        }
        JsonObject o = Json.page(new ArrayList<>(byType.values()), new JsonObject(), "list");
        o.addProperty("totalProfits", total);
        return o;
    }

    /** 收益明细：该类型的每一笔 */
    static JsonObject queryProfitDetail(BusinessServer.Call call) {
        return Json.page(profits(call, call.getInt("profitType", 0)), call.body, "list");
    }

    /** 发货点收件：list 为快盆码（或带 code 的快盆），运输中（128）的订单变为已收货（512）；已收过的答 1015 */
    static JsonObject receiveBillPack(BusinessServer.Call call) {
        List<String> codes = new ArrayList<>();
        JsonElement list = call.body.get("list");
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                codes.add(e.isJsonObject() ? e.getAsJsonObject().get("code").getAsString() : e.getAsString());
            }
        }
        int userId = call.user.get("userId").getAsInt();
        int received = 0;
        for (JsonElement e : call.server.list("nodepointBills")) {
            JsonObject bill = e.getAsJsonObject();
            JsonObject info = bill.getAsJsonObject("sourceBillInfo");
            if (Json.intOf(bill, "_userId", -1) != userId || info == null) {
                continue;
            }
            for (JsonElement label : info.getAsJsonArray("labels")) {
                if (codes.contains(label.getAsJsonObject().get("code").getAsString())) {
                    if (bill.get("currentStatus").getAsInt() == 512) {
                        return Json.error(ALREADY_RECEIVED, "已收件");
                    }
                    bill.addProperty("currentStatus", 512);
                    received++;
                }
            }
        }
        return received == 0 ? Json.error(NOT_FOUND, "没有要收的快盆") : Json.ok();
    }
}
