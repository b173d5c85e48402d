/*
 * Part of the business-server stand-in (see BusinessServer): the region manager's nodal points
 * (query_nodalpoints is MainScreens'), their audit, stock and the manager's profits. Rows come from
 * data-regions.json: nodalpointStorage (boxes in a point's store, by nodalpointId) and
 * regionalProfits (one row a profit, _userId the manager, profitType 1 partner, 2 collector share).
 * The zero-level point's receipt of a bill's box (receive_bill_pack) changes its nodepointBills row.
 * The supplier's orders (shopBills, listed by MainScreens) are accepted here, and its goods
 * catalogue is kept in shopGoodsTypes and shopGoods (_userId the supplier). A producer's shift
 * (workStations, workHistory: 1 open, 2 to confirm, 3 force-stopped, 4 done, 5 count wrong) and the
 * factory's statistics are worked out here too.
 * The regions where the service is opened (regions: province 1, city 2, district 3 by
 * parentRegionId; _opened) answer the address form's city picker (query_opened_region) and its
 * check before saving (check_opened_region).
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
    /** 当前工作状态不允许该操作 */
    static final int WRONG_STATE = 1017;
    /** 未找到用户，用户不属于该工厂 */
    static final int NOT_IN_FACTORY = 14;
    /** 有未结束的工位 / 工位被禁用 / 正在使用本工位 / 工位被他人占用 */
    static final int OTHER_OPEN_WORK = 4000;
    static final int STATION_DISABLED = 4002;
    static final int OWN_STATION = 4003;
    static final int STATION_OCCUPIED = 4004;
    /** 包裹已收件（ActivityZeroReceiveBox 当作成功） */
    static final int ALREADY_RECEIVED = 1015;
    /** 非法的城市参数 / 该地址区域暂未开通服务（ActivityFillAddress 处理的 6000、6005） */
    static final int BAD_CITY = 6000;
    static final int REGION_NOT_OPENED = 6005;

    private Regions() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        // an applicant's own point (Boxes, Shell) is answered by the handler registered before
        BusinessServer.Api applicants = apis.get("query_nodalpoint_detail");
        apis.put("query_nodalpoint_detail", call -> point(call) == null && applicants != null
                ? applicants.answer(call) : queryNodalpointDetail(call));
        apis.put("check_nodalpoint", Regions::checkNodalpoint);
        apis.put("query_nodalpoint_storage", Regions::queryNodalpointStorage);
        apis.put("query_profits_regionaluser", Regions::queryProfits);
        apis.put("query_profit_detail_regionaluser", Regions::queryProfitDetail);
        apis.put("receive_bill_pack", Regions::receiveBillPack);
        apis.put("process_my_bill", Regions::processMyBill);
        apis.put("query_my_goods_type", call -> Json.page(mine(call, "shopGoodsTypes"), new JsonObject(), "list"));
        apis.put("new_my_goods_type", Regions::newMyGoodsType);
        apis.put("remove_my_goods_type", Regions::removeMyGoodsType);
        apis.put("query_my_goods", Regions::queryMyGoods);
        apis.put("query_my_goods_detail", Regions::queryMyGoodsDetail);
        apis.put("update_my_goods", Regions::updateMyGoods);
        apis.put("remove_my_goods", Regions::removeMyGoods);
        apis.put("new_my_goods", Regions::saveMyGoods);
        apis.put("scan_production_labor_work_station", Regions::scanWorkStation);
        apis.put("set_production_labor_start_work", Regions::startWork);
        apis.put("set_production_labor_end_work", call -> reportCount(call, 1, 2, false));
        apis.put("modify_production_labor_work_box_count", call -> reportCount(call, 5, 2, false));
        apis.put("set_production_labor_end_work_admin", call -> reportCount(call, 1, 3, true));
        apis.put("confirm_production_labor_work_status_admin", Regions::confirmWork);
        apis.put("query_workers", Regions::queryWorkers);
        apis.put("query_work_statistics", Regions::queryWorkStatistics);
        apis.put("modify_my_goods", Regions::saveMyGoods);
        apis.put("query_opened_region", Regions::queryOpenedRegion);
        apis.put("check_opened_region", Regions::checkOpenedRegion);
    }

    /** 已开通的下级区域（parentRegionId 0：省）；一个也没有回答 1004（暂无开通城市） */
    static JsonObject queryOpenedRegion(BusinessServer.Call call) {
        int parent = call.getInt("parentRegionId", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : call.server.list("regions")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("parentRegionId").getAsInt() == parent && r.get("_opened").getAsBoolean()) {
                list.add(r);
            }
        }
        if (list.isEmpty()) {
            return Json.error(NOT_FOUND, "暂无开通城市");
        }
        return Json.page(list, call.body, "list");
    }

    /** The region of this id, or null. */
    private static JsonObject region(BusinessServer.Call call, int regionId) {
        for (JsonElement e : call.server.list("regions")) {
            if (e.getAsJsonObject().get("regionId").getAsInt() == regionId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the region is opened and (when a name is given) has this name. */
    private static boolean opened(JsonObject region, String name) {
        return region != null && region.get("_opened").getAsBoolean()
                && (name == null || name.isEmpty() || region.get("name").getAsString().equals(name));
    }

    /** 该省市区是否已开通服务：区、它的市和省都已开通（省名没给时不比）；市、区缺一回答 6000 */
    static JsonObject checkOpenedRegion(BusinessServer.Call call) {
        String city = call.getString("city");
        String area = call.getString("area");
        if (city == null || city.isEmpty() || area == null || area.isEmpty()) {
            return Json.error(BAD_CITY, "非法的城市参数");
        }
        for (JsonElement e : call.server.list("regions")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("regionType").getAsInt() == 3 && opened(a, area)) {
                JsonObject c = region(call, a.get("parentRegionId").getAsInt());
                if (opened(c, city) && opened(region(call, c.get("parentRegionId").getAsInt()), call.getString("province"))) {
                    return Json.ok();
                }
            }
        }
        return Json.error(REGION_NOT_OPENED, "该地址区域暂未开通服务");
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

    /** 发货点收件：list 为快盆码（或带 code 的快盆），运输中（128）的订单变为已收货（512），即已完成；已收过的答 1015 */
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
                    bill.addProperty("_finished", 1);
                    received++;
                }
            }
        }
        return received == 0 ? Json.error(NOT_FOUND, "没有要收的快盆") : Json.ok();
    }

    private static List<JsonObject> mine(BusinessServer.Call call, String name) {
        int userId = call.user.get("userId").getAsInt();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list(name)) {
            if (Json.intOf(e.getAsJsonObject(), "_userId", -1) == userId) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonObject mine(BusinessServer.Call call, String name, String idField, int id) {
        for (JsonObject row : mine(call, name)) {
            if (Json.intOf(row, idField, -2) == id) {
                return row;
            }
        }
        return null;
    }

    /** 接单（action 1）：只有待接单（2）的订单能接，接后为已接单（4） */
    static JsonObject processMyBill(BusinessServer.Call call) {
        JsonObject bill = mine(call, "shopBills", "billId", call.getInt("billId", -1));
        if (bill == null) {
            return Json.error(NOT_FOUND, "订单不存在");
        }
        if (call.getInt("action", 0) != 1 || bill.get("currentStatus").getAsInt() != 2) {
            return Json.error(NOT_FOUND, "订单已不能接单");
        }
        bill.addProperty("currentStatus", 4);
        return Json.ok();
    }

    private static int nextId(BusinessServer.Call call, String name, String idField) {
        int max = 0;
        for (JsonElement e : call.server.list(name)) {
            max = Math.max(max, Json.intOf(e.getAsJsonObject(), idField, 0));
        }
        return max + 1;
    }

    private static void add(BusinessServer.Call call, String name, JsonObject row) {
        if (!call.server.data.has(name)) {
            call.server.data.add(name, new com.google.gson.JsonArray());
        }
        call.server.data.getAsJsonArray(name).add(row);
    }

    /** 新建商品分类 */
    static JsonObject newMyGoodsType(BusinessServer.Call call) {
        JsonObject type = new JsonObject();
        int id = nextId(call, "shopGoodsTypes", "myGoodsTypeId");
        type.addProperty("myGoodsTypeId", id);
        type.addProperty("name", call.getString("typeName"));
        type.add("_userId", call.user.get("userId"));
        add(call, "shopGoodsTypes", type);
        JsonObject o = Json.ok();
        o.addProperty("myGoodsTypeId", id);
        return o;
    }

    /** 删除商品分类，连同其中的商品 */
    static JsonObject removeMyGoodsType(BusinessServer.Call call) {
        int id = call.getInt("myGoodsTypeId", -1);
        JsonObject type = mine(call, "shopGoodsTypes", "myGoodsTypeId", id);
        if (type == null) {
            return Json.error(NOT_FOUND, "分类不存在");
        }
        call.server.list("shopGoodsTypes").remove(type);
        for (JsonObject goods : mine(call, "shopGoods")) {
            if (goods.get("myGoodsTypeId").getAsInt() == id) {
                call.server.list("shopGoods").remove(goods);
            }
        }
        return Json.ok();
    }

    /** 某分类的商品 */
    static JsonObject queryMyGoods(BusinessServer.Call call) {
        int type = call.getInt("myGoodsTypeId", -1);
        List<JsonObject> goods = mine(call, "shopGoods");
        goods.removeIf(row -> row.get("myGoodsTypeId").getAsInt() != type);
        return Json.page(goods, call.body, "list");
    }

    static JsonObject queryMyGoodsDetail(BusinessServer.Call call) {
        JsonObject goods = mine(call, "shopGoods", "goodsId", call.getInt("goodsId", -1));
        if (goods == null) {
            return Json.error(NOT_FOUND, "商品不存在");
        }
        JsonObject o = (JsonObject) Json.visible(goods);
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 上架（action 1）或下架（2） */
    static JsonObject updateMyGoods(BusinessServer.Call call) {
        JsonObject goods = mine(call, "shopGoods", "goodsId", call.getInt("goodsId", -1));
        if (goods == null) {
            return Json.error(NOT_FOUND, "商品不存在");
        }
        goods.addProperty("currentStatus", call.getInt("action", 0) == 1 ? 1 : 0);
        return Json.ok();
    }

    static JsonObject removeMyGoods(BusinessServer.Call call) {
        JsonObject goods = mine(call, "shopGoods", "goodsId", call.getInt("goodsId", -1));
        if (goods == null) {
            return Json.error(NOT_FOUND, "商品不存在");
        }
        call.server.list("shopGoods").remove(goods);
        return Json.ok();
    }

    /** 新建（new_my_goods，下架状态）或修改（modify_my_goods，按 goodsId）商品 */
    static JsonObject saveMyGoods(BusinessServer.Call call) {
        JsonObject goods;
        if ("modify_my_goods".equals(call.getString("interface"))) {
            goods = mine(call, "shopGoods", "goodsId", call.getInt("goodsId", -1));
            if (goods == null) {
                return Json.error(NOT_FOUND, "商品不存在");
            }
        } else {
            if (mine(call, "shopGoodsTypes", "myGoodsTypeId", call.getInt("myGoodsTypeId", -1)) == null) {
                return Json.error(NOT_FOUND, "分类不存在");
            }
            goods = new JsonObject();
            goods.addProperty("goodsId", nextId(call, "shopGoods", "goodsId"));
            goods.add("myGoodsTypeId", call.body.get("myGoodsTypeId"));
            goods.addProperty("currentStatus", 0);
            goods.add("_userId", call.user.get("userId"));
            add(call, "shopGoods", goods);
        }
        for (String key : new String[]{"name", "description", "tags", "specs", "salePrice", "otherFee",
                "otherFeeDescription", "restGoodsCount", "remarks", "imageURL"}) {
            if (call.body.has(key)) {
                goods.add(key, call.body.get(key));
            }
        }
        return Json.ok();
    }

    private static String now() {
        return java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' ');
    }

    /** The open work (status 1) at this station, or of this user when station is -1. */
    private static JsonObject openWork(BusinessServer.Call call, int stationId, int userId) {
        for (JsonElement e : call.server.list("workHistory")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("workStatus").getAsInt() == 1 && (stationId == -1 ? Json.intOf(w, "_userId", -1) == userId
                    : Json.intOf(w, "_workStationId", -1) == stationId)) {
                return w;
            }
        }
        return null;
    }

    /** A work row with its worker (AdminConfirmListBean). */
    private static JsonObject withWorker(BusinessServer.Call call, JsonObject work) {
        JsonObject o = (JsonObject) Json.visible(work);
        JsonObject worker = call.server.user(work.get("_userId").getAsInt());
        JsonObject userInfo = new JsonObject();
        userInfo.add("userName", worker.get("trueName"));
        userInfo.add("phoneNumber", worker.get("phoneNumber"));
        o.add("userInfo", userInfo);
        return o;
    }

    private static boolean isAdmin(BusinessServer.Call call) {
        return Json.intOf(Accounts.currentRole(call.user), "isProductionAdmin", 0) == 1;
    }

    /** 扫工位码：空闲的答工序名与工位；被占用、被禁用、本人另有工位的各有其码 */
    static JsonObject scanWorkStation(BusinessServer.Call call) {
        String code = call.getString("stationCode");
        JsonObject station = null;
        for (JsonElement e : call.server.list("workStations")) {
            if (e.getAsJsonObject().get("stationCode").getAsString().equals(code)) {
                station = e.getAsJsonObject();
            }
        }
        if (station == null) {
            return Json.error(NOT_FOUND, "错误的二维码");
        }
        if (Json.intOf(station, "enabled", 1) == 0) {
            return Json.error(STATION_DISABLED, "工位被禁用");
        }
        int userId = call.user.get("userId").getAsInt();
        int stationId = station.get("workStationId").getAsInt();
        JsonObject occupied = openWork(call, stationId, -1);
        if (occupied != null) {
            if (!isAdmin(call) && Json.intOf(occupied, "_userId", -1) == userId) {
                return Json.error(OWN_STATION, "您正在使用本工位");
            }
            JsonObject o = withWorker(call, occupied);
            o.addProperty("returnCode", STATION_OCCUPIED);
            return o;
        }
        JsonObject step = step(call, station.get("workStepId").getAsInt());
        JsonObject mine = isAdmin(call) ? null : openWork(call, -1, userId);
        if (mine != null) {
            JsonObject o = Json.error(OTHER_OPEN_WORK, "您有未结束的工位");
            o.add("workStepName", mine.getAsJsonObject("workStepInfo").get("workStepName"));
            return o;
        }
        JsonObject o = Json.ok();
        o.add("workStepName", step.get("workStepName"));
        o.addProperty("workStationId", stationId);
        return o;
    }

    private static JsonObject step(BusinessServer.Call call, int workStepId) {
        for (JsonElement e : call.server.list("workSteps")) {
            if (e.getAsJsonObject().get("workStepId").getAsInt() == workStepId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** 开工：在空闲的工位上开一条工作记录 */
    static JsonObject startWork(BusinessServer.Call call) {
        int stationId = call.getInt("workStationId", -1);
        JsonObject station = null;
        for (JsonElement e : call.server.list("workStations")) {
            if (e.getAsJsonObject().get("workStationId").getAsInt() == stationId) {
                station = e.getAsJsonObject();
            }
        }
        if (station == null) {
            return Json.error(NOT_FOUND, "工位不存在");
        }
        int userId = call.user.get("userId").getAsInt();
        JsonObject occupied = openWork(call, stationId, -1);
        if (occupied != null) {
            JsonObject o = withWorker(call, occupied);
            o.addProperty("returnCode", STATION_OCCUPIED);
            return o;
        }
        JsonObject mine = openWork(call, -1, userId);
        if (mine != null) {
            JsonObject o = Json.error(OTHER_OPEN_WORK, "您有未结束的工位");
            o.add("workStepName", mine.getAsJsonObject("workStepInfo").get("workStepName"));
            return o;
        }
        JsonObject work = new JsonObject();
        work.addProperty("workHistoryId", nextId(call, "workHistory", "workHistoryId"));
        work.addProperty("_userId", userId);
        work.addProperty("_workStationId", stationId);
        work.add("workStepInfo", step(call, station.get("workStepId").getAsInt()).deepCopy());
        work.addProperty("boxCount", 0);
        work.addProperty("workStatus", 1);
        work.addProperty("startTime", now());
        work.addProperty("endTime", "");
        add(call, "workHistory", work);
        return Json.ok();
    }

    /** A work row this user may act on: their own, or any of their factory's for the admin. */
    private static JsonObject work(BusinessServer.Call call, boolean admin) {
        int id = call.getInt("workHistoryId", -1);
        for (JsonElement e : call.server.list("workHistory")) {
            JsonObject w = e.getAsJsonObject();
            if (w.get("workHistoryId").getAsInt() == id) {
                if (admin ? sameFactory(call, w.get("_userId").getAsInt())
                        : Json.intOf(w, "_userId", -1) == call.user.get("userId").getAsInt()) {
                    return w;
                }
            }
        }
        return null;
    }

    private static boolean sameFactory(BusinessServer.Call call, int userId) {
        String factory = Json.intOf(Accounts.currentRole(call.user), "isProductionAdmin", 0) == 1
                ? Accounts.currentRole(call.user).get("factoryName").getAsString() : null;
        for (JsonElement r : call.server.user(userId).getAsJsonArray("roles")) {
            JsonObject role = r.getAsJsonObject();
            if (factory != null && role.has("factoryName") && factory.equals(role.get("factoryName").getAsString())) {
                return true;
            }
        }
        return false;
    }

    /** 上报产量：收工（1→2）、改产量（5→2）、管理员强制收工（1→3） */
    private static JsonObject reportCount(BusinessServer.Call call, int from, int to, boolean admin) {
        if (admin && !isAdmin(call)) {
            return Json.error(MainScreens.NOT_ADMIN, "用户不是管理员");
        }
        JsonObject work = work(call, admin);
        if (work == null) {
            return Json.error(NOT_FOUND, "未找到工作记录");
        }
        if (work.get("workStatus").getAsInt() != from) {
            return Json.error(WRONG_STATE, "当前工作状态不允许该操作");
        }
        int specsId = call.getInt("specsId", 0);
        for (JsonElement e : call.server.list("boxSpecs")) {
            if (e.getAsJsonObject().get("specsId").getAsInt() == specsId) {
                work.addProperty("specsId", specsId);
                work.add("specsType", e.getAsJsonObject().get("specsType"));
            }
        }
        work.addProperty("boxCount", call.getInt("boxCount", 0));
        work.addProperty("workStatus", to);
        if (from == 1) {
            work.addProperty("endTime", now());
        }
        return Json.ok();
    }

    /** 管理员确认产量：待确认（2）的，无误为已完成（4），有误为数量有误（5） */
    static JsonObject confirmWork(BusinessServer.Call call) {
        if (!isAdmin(call)) {
            return Json.error(MainScreens.NOT_ADMIN, "用户不是管理员");
        }
        int id = call.getInt("workHistoryId", -1);
        JsonObject work = work(call, true);
        if (work == null) {
            for (JsonElement e : call.server.list("workHistory")) {
                if (e.getAsJsonObject().get("workHistoryId").getAsInt() == id) {
                    return Json.error(NOT_IN_FACTORY, "用户不属于该工厂");
                }
            }
            return Json.error(NOT_FOUND, "未找到工作记录");
        }
        if (work.get("workStatus").getAsInt() != 2) {
            return Json.error(WRONG_STATE, "当前工作状态不允许该操作");
        }
        work.addProperty("workStatus", call.getInt("isSuccess", 0) == 1 ? 4 : 5);
        return Json.ok();
    }

    /** The user ids of the admin's factory, or the user alone. */
    private static List<Integer> staff(BusinessServer.Call call) {
        List<Integer> ids = new ArrayList<>();
        for (JsonElement e : call.server.list("users")) {
            int userId = e.getAsJsonObject().get("userId").getAsInt();
            if (isAdmin(call) ? sameFactory(call, userId) : userId == call.user.get("userId").getAsInt()) {
                ids.add(userId);
            }
        }
        return ids;
    }

    /** 本厂人员（WorkerBean） */
    static JsonObject queryWorkers(BusinessServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (int userId : staff(call)) {
            JsonObject user = call.server.user(userId);
            JsonObject o = new JsonObject();
            o.addProperty("workerId", userId);
            o.addProperty("workerInfo", user.get("trueName").getAsString() + " " + user.get("phoneNumber").getAsString());
            rows.add(o);
        }
        return Json.page(rows, new JsonObject(), "list");
    }

    /**
     * 产量统计：已结单（已完成 4、强制收工 3）的工作按工序合计产量，可限人员（workerId，0 为全部）、
     * 工序（workStepIds，空为全部）与时间
     */
    static JsonObject queryWorkStatistics(BusinessServer.Call call) {
        int workerId = call.getInt("workerId", 0);
        List<Integer> steps = new ArrayList<>();
        JsonElement stepIds = call.body.get("workStepIds");
        if (stepIds != null && stepIds.isJsonArray()) {
            for (JsonElement e : stepIds.getAsJsonArray()) {
                steps.add(e.getAsInt());
            }
        }
        String start = call.getString("startTime");
        String end = call.getString("endTime");
        List<Integer> staff = staff(call);
        Map<Integer, JsonObject> byStep = new LinkedHashMap<>();
        for (JsonElement e : call.server.list("workHistory")) {
            JsonObject w = e.getAsJsonObject();
            JsonObject step = w.getAsJsonObject("workStepInfo");
            int stepId = step.get("workStepId").getAsInt();
            String time = w.get("startTime").getAsString();
            int status = w.get("workStatus").getAsInt();
            if ((status != 3 && status != 4)
                    || !staff.contains(w.get("_userId").getAsInt()) || (workerId != 0 && w.get("_userId").getAsInt() != workerId)
                    || (!steps.isEmpty() && !steps.contains(stepId))
                    || (start != null && !start.isEmpty() && time.compareTo(start) < 0)
                    || (end != null && !end.isEmpty() && time.compareTo(end) > 0)) {
                continue;
            }
            JsonObject sum = byStep.computeIfAbsent(stepId, id -> {
                JsonObject o = new JsonObject();
                o.addProperty("workStepId", id);
                o.addProperty("workerId", workerId);
                o.add("workStepName", step.get("workStepName"));
                o.addProperty("totalCount", 0);
                return o;
            });
            sum.addProperty("totalCount", sum.get("totalCount").getAsInt() + w.get("boxCount").getAsInt());
        }
        return Json.page(new ArrayList<>(byStep.values()), call.body, "list");
    }
}
