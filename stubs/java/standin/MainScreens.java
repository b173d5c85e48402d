/*
 * Part of the business-server stand-in (see BusinessServer): what ActivityMain and each role's main
 * screen load first. ActivityMain: send_heart_beat (TaskHeartBeat), query_user_rank; FrameMain
 * (courier): query_goods_type, query_advertisement, query_msg, query_bills_courier, set_work_status,
 * query_recharge_security_deposit_fee; FramePostMain (point): query_advertisement, query_msg,
 * query_goods_type; FrameMainZero (zero-level point): query_bill_list_nodepoint;
 * FrameQualityInspectorMain: query_label_checked_statistics; FragmentMainProducer:
 * query_production_labor_work_step, query_box_specs, query_production_labor_work_history(_admin);
 * FrameRegionManager: query_nodalpoints; FrameSupplierMain: query_my_shop, query_my_bills,
 * update_my_shop_status; FrameOperatorMain: query_bills_admin; the message badge: process_msg.
 * Rows are read from data.json and belong to a user through their _userId (_courierUserId,
 * _regionalUserId) field.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

final class MainScreens {

    /** 用户不是管理员（Global.ERROR_CODE_USER_NOT_ADMIN） */
    static final int NOT_ADMIN = 20;

    private MainScreens() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("send_heart_beat", MainScreens::sendHeartBeat);
        apis.put("query_user_rank", MainScreens::queryUserRank);
        apis.put("query_goods_type", MainScreens::queryGoodsType);
        apis.put("query_advertisement", MainScreens::queryAdvertisement);
        apis.put("query_msg", MainScreens::queryMsg);
        apis.put("process_msg", MainScreens::processMsg);
        apis.put("query_bills_courier", MainScreens::queryBillsCourier);
        apis.put("set_work_status", MainScreens::setWorkStatus);
        apis.put("query_recharge_security_deposit_fee", MainScreens::queryDepositFee);
        apis.put("query_bill_list_nodepoint", MainScreens::queryBillListNodepoint);
        apis.put("query_label_checked_statistics", MainScreens::queryLabelCheckedStatistics);
        apis.put("query_production_labor_work_step", call -> all(call, "workSteps"));
        apis.put("query_box_specs", call -> all(call, "boxSpecs"));
        apis.put("query_production_labor_work_history", MainScreens::queryWorkHistory);
        apis.put("query_production_labor_work_history_admin", MainScreens::queryWorkHistoryAdmin);
        apis.put("query_nodalpoints", MainScreens::queryNodalpoints);
        apis.put("query_my_shop", MainScreens::queryMyShop);
        apis.put("update_my_shop_status", MainScreens::updateMyShopStatus);
        apis.put("query_my_bills", MainScreens::queryMyBills);
        apis.put("query_bills_admin", MainScreens::queryBillsAdmin);
    }

    private static int userId(BusinessServer.Call call) {
        return call.user.get("userId").getAsInt();
    }

    private static List<JsonObject> rows(BusinessServer.Call call, String name, Predicate<JsonObject> keep) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list(name)) {
            if (keep.test(e.getAsJsonObject())) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static List<JsonObject> mine(BusinessServer.Call call, String name, String ownerField) {
        int userId = userId(call);
        return rows(call, name, row -> Json.intOf(row, ownerField, -1) == userId);
    }

    private static JsonObject all(BusinessServer.Call call, String name) {
        return Json.page(rows(call, name, row -> true), new JsonObject(), "list");
    }

    /** 心跳：记下用户最后的位置 */
    static JsonObject sendHeartBeat(BusinessServer.Call call) {
        String location = call.getString("location");
        if (location != null) {
            call.user.addProperty("_location", location);
        }
        return Json.ok();
    }

    /** 用户等级：积分达到的最高一级（RankBean） */
    static JsonObject queryUserRank(BusinessServer.Call call) {
        int score = Json.intOf(call.user, "_score", 0);
        JsonObject level = null;
        for (JsonElement e : call.server.list("rankLevels")) {
            JsonObject l = e.getAsJsonObject();
            if (l.get("minScore").getAsInt() <= score
                    && (level == null || l.get("minScore").getAsInt() > level.get("minScore").getAsInt())) {
                level = l;
            }
        }
        if (level == null) {
            return Json.error(1004, "没有等级");
        }
        JsonObject o = Json.ok();
        o.add("name", level.get("name"));
        o.addProperty("score", score);
        o.addProperty("imageURL", "");
        o.add("rights", level.get("rights"));
        return o;
    }

    /** 物品分类：可用的分类（最后一项是“其他”） */
    static JsonObject queryGoodsType(BusinessServer.Call call) {
        return Json.page(rows(call, "goodsTypes", row -> Json.intOf(row, "enabled", 1) == 1), new JsonObject(), "list");
    }

    static JsonObject queryAdvertisement(BusinessServer.Call call) {
        return all(call, "advertisements");
    }

    /** 消息：新的在前，unreadMsgCount 为未读数 */
    static JsonObject queryMsg(BusinessServer.Call call) {
        List<JsonObject> messages = mine(call, "messages", "_userId");
        messages.sort((a, b) -> b.get("msgId").getAsInt() - a.get("msgId").getAsInt());
        int unread = 0;
        for (JsonObject m : messages) {
            if (Json.intOf(m, "read", 0) == 0) {
                unread++;
            }
        }
        JsonObject o = Json.page(messages, call.body, "list");
        o.addProperty("unreadMsgCount", unread);
        return o;
    }

    /** 处理消息：消息变为已读，请求消息记下处理动作 */
    static JsonObject processMsg(BusinessServer.Call call) {
        int msgId = call.getInt("msgId", -1);
        for (JsonObject m : mine(call, "messages", "_userId")) {
            if (m.get("msgId").getAsInt() == msgId) {
                // 1000 只是读过（MessageLoader.DEAL_MSG_ACTION_READ），其他动作才是处理了请求
                if (call.getInt("action", 0) != 1000) {
                    m.addProperty("processStatus", call.getInt("action", 0));
                }
                m.addProperty("read", 1);
                return Json.ok();
            }
        }
        return Json.error(1004, "消息未找到");
    }

    /**
     * 配送员订单：status 10 为尚无人抢的新订单，其他为本人该状态的订单。历史订单（已完成 2、已取消 3）按
     * startDate、endDate 筛选完成或取消的时间，sort 1 新的在前；再往后没有时回答 1004。
     */
    static JsonObject queryBillsCourier(BusinessServer.Call call) {
        int status = call.getInt("status", -1);
        int owner = status == 10 ? 0 : userId(call);
        String start = call.getString("startDate");
        String end = call.getString("endDate");
        List<JsonObject> bills = rows(call, "courierBills",
                row -> row.get("status").getAsInt() == status && Json.intOf(row, "_courierUserId", 0) == owner);
        bills.removeIf(row -> {
            String done = row.has("_doneTime") ? row.get("_doneTime").getAsString() : "";
            return (start != null && !start.isEmpty() && done.compareTo(start) < 0)
                    || (end != null && !end.isEmpty() && done.compareTo(end) > 0);
        });
        if (call.getInt("sort", 0) == 1) {
            bills.sort((a, b) -> (b.has("_doneTime") ? b.get("_doneTime").getAsString() : "")
                    .compareTo(a.has("_doneTime") ? a.get("_doneTime").getAsString() : ""));
        }
        if (call.getInt("startPos", 0) > 0 && call.getInt("startPos", 0) >= bills.size()) {
            return Json.error(1004, "没有更多数据了");
        }
        return Json.page(bills, call.body, "list");
    }

    /** 开工/收工：记在当前身份的 isWorking 上，下次登录带回 */
    static JsonObject setWorkStatus(BusinessServer.Call call) {
        JsonObject role = Accounts.currentRole(call.user);
        if (!role.has("roleId")) {
            return Json.error(Accounts.NO_RIGHT, "没有当前身份");
        }
        role.addProperty("isWorking", call.getInt("workStatus", 0) == 1 ? 1 : 0);
        return Json.ok();
    }

    /** 保证金金额（分）；为0时不用缴纳 */
    static JsonObject queryDepositFee(BusinessServer.Call call) {
        JsonObject o = Json.ok();
        o.add("amount", call.server.data.get("securityDepositFee"));
        return o;
    }

    /** 发货点订单：status 0 为本点未完成的订单，1 为已完成的 */
    static JsonObject queryBillListNodepoint(BusinessServer.Call call) {
        int status = call.getInt("status", 0);
        List<JsonObject> bills = mine(call, "nodepointBills", "_userId");
        bills.removeIf(row -> Json.intOf(row, "_finished", 0) != status);
        return Json.page(bills, call.body, "list");
    }

    /** 质检员今日检验统计：本人今天的检验按标签类型计数（Inspection） */
    static JsonObject queryLabelCheckedStatistics(BusinessServer.Call call) {
        return Json.page(Inspection.todayStatistics(call), new JsonObject(), "list");
    }

    /** 生产人员的工作记录，按工序（-1 为全部）与状态列表（空为全部）筛选 */
    static JsonObject queryWorkHistory(BusinessServer.Call call) {
        List<JsonObject> rows = mine(call, "workHistory", "_userId");
        filterWork(call, rows);
        return withBoxCount(Json.page(rows, call.body, "list"), rows);
    }

    /** 生产管理员：本厂所有人员的工作记录，带上人员信息 */
    static JsonObject queryWorkHistoryAdmin(BusinessServer.Call call) {
        JsonObject role = Accounts.currentRole(call.user);
        if (Json.intOf(role, "isProductionAdmin", 0) != 1) {
            return Json.error(NOT_ADMIN, "用户不是管理员");
        }
        String factory = role.get("factoryName").getAsString();
        Set<Integer> staff = new HashSet<>();
        for (JsonElement e : call.server.list("users")) {
            for (JsonElement r : e.getAsJsonObject().getAsJsonArray("roles")) {
                JsonObject other = r.getAsJsonObject();
                if (other.has("factoryName") && factory.equals(other.get("factoryName").getAsString())) {
                    staff.add(e.getAsJsonObject().get("userId").getAsInt());
                }
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(call, "workHistory", row -> staff.contains(Json.intOf(row, "_userId", -1)))) {
            JsonObject withUser = row.deepCopy();
            JsonObject worker = call.server.user(row.get("_userId").getAsInt());
            JsonObject userInfo = new JsonObject();
            userInfo.add("userName", worker.get("trueName"));
            userInfo.add("phoneNumber", worker.get("phoneNumber"));
            withUser.add("userInfo", userInfo);
            rows.add(withUser);
        }
        filterWork(call, rows);
        return withBoxCount(Json.page(rows, call.body, "list"), rows);
    }

    /** totalBoxCount: the boxes of all the rows that match (ActivityProducerStsDetail's total). */
    private static JsonObject withBoxCount(JsonObject page, List<JsonObject> rows) {
        int total = 0;
        for (JsonObject row : rows) {
            total += Json.intOf(row, "boxCount", 0);
        }
        page.addProperty("totalBoxCount", total);
        return page;
    }

    /** By work step (-1: all), worker (workerId, 0 or absent: all) and status list (empty: all). */
    private static void filterWork(BusinessServer.Call call, List<JsonObject> rows) {
        int worker = call.getInt("workerId", 0);
        rows.removeIf(row -> worker != 0 && Json.intOf(row, "_userId", -1) != worker);
        int step = call.getInt("workStepId", -1);
        Set<Integer> statuses = new HashSet<>();
        JsonElement list = call.body.get("workStatusList");
        if (list != null && list.isJsonArray()) {
            for (JsonElement s : list.getAsJsonArray()) {
                statuses.add(s.getAsInt());
            }
        }
        rows.removeIf(row -> (step != -1 && row.getAsJsonObject("workStepInfo").get("workStepId").getAsInt() != step)
                || (!statuses.isEmpty() && !statuses.contains(row.get("workStatus").getAsInt())));
    }

    /** 区域管理员的网点：checkStatus 审核状态（-1 为全部），storageStatus -1 为全部、0 无仓库空间、其他有 */
    static JsonObject queryNodalpoints(BusinessServer.Call call) {
        int check = call.getInt("checkStatus", -1);
        int storage = call.getInt("storageStatus", -1);
        List<JsonObject> points = mine(call, "nodalpoints", "_regionalUserId");
        points.removeIf(row -> (check != -1 && row.get("checkStatus").getAsInt() != check)
                || (storage == 0 && Json.intOf(row, "storageStatus", 0) != 0)
                || (storage > 0 && Json.intOf(row, "storageStatus", 0) == 0));
        return Json.page(points, call.body, "list");
    }

    private static JsonObject myShop(BusinessServer.Call call) {
        List<JsonObject> shops = mine(call, "shops", "_userId");
        return shops.isEmpty() ? null : shops.get(0);
    }

    /** 出货商信息（ShopInfoBean） */
    static JsonObject queryMyShop(BusinessServer.Call call) {
        JsonObject shop = myShop(call);
        if (shop == null) {
            return Json.error(1004, "没有店铺");
        }
        JsonObject o = (JsonObject) Json.visible(shop);
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 营业状态 currentStatus / 接单状态 receiveBillStatus，每次只带其一 */
    static JsonObject updateMyShopStatus(BusinessServer.Call call) {
        JsonObject shop = myShop(call);
        if (shop == null) {
            return Json.error(1004, "没有店铺");
        }
        for (String key : new String[]{"currentStatus", "receiveBillStatus"}) {
            if (call.body.has(key)) {
                shop.addProperty(key, call.getInt(key, 0));
            }
        }
        return Json.ok();
    }

    /**
     * 出货商订单，queryStatus 为页签（showType）：1 新订单（待接单），2 进行中，3 已完成，4 已取消，5 异常单；
     * 其他为全部
     */
    static JsonObject queryMyBills(BusinessServer.Call call) {
        int queryStatus = call.getInt("queryStatus", 0);
        List<JsonObject> bills = mine(call, "shopBills", "_userId");
        if (queryStatus >= 1 && queryStatus < SHOP_BILL_TABS.length) {
            String statuses = SHOP_BILL_TABS[queryStatus];
            bills.removeIf(row -> !statuses.contains("," + row.get("currentStatus").getAsInt() + ","));
        }
        return Json.page(bills, call.body, "billList");
    }

    /** The currentStatus values (ShopBillBean.getStatusDes) that each tab of the shop's bills lists. */
    private static final String[] SHOP_BILL_TABS = {"", ",2,", ",4,5,20,6,", ",7,11,", ",3,9,", ",8,"};

    /** 运营人员的快盆运单：queryType 0 未完成，1 已完成 */
    static JsonObject queryBillsAdmin(BusinessServer.Call call) {
        if (Json.intOf(Accounts.currentRole(call.user), "isAdminUser", 0) != 1) {
            return Json.error(NOT_ADMIN, "用户不是管理员");
        }
        int finished = call.getInt("queryType", 0) == 1 ? 1 : 0;
        return Json.page(rows(call, "boxBills", row -> Json.intOf(row, "_finished", 0) == finished), call.body, "list");
    }
}
