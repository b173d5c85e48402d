/*
 * Part of the business-server stand-in (see BusinessServer): the quality inspector's and the
 * operator's interfaces. The inspector scans labels (qcLabels: boxes, customs locks, sign locks,
 * tokens) and submits a check of each (qcRecords, which the home statistics, the result lists and
 * an item's history read); batches (qcBatches) count their labels' checks; QC depositories
 * (qcWarehouses) hold defective items (qcWarehouseLabels); box QR codes are bound to barcodes (the
 * field oneDimCode of qcLabels) and GPS devices to vector codes (qcGpsDevices). The operator reads the box bills of
 * data.json's boxBills with their logistics (boxBillLogistics) and traces (boxBillTraces), adds
 * traces and closes a bill's trace (its traceStatus).
 * Data: data-inspection.json. A row's updateTime may be given as _daysAgo and _at (days before
 * today and the time of day), so that "today" lists keep rows whatever day the stand-in runs.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

final class Inspection {

    /** 没有数据（查询结果为空、对象不存在） */
    static final int NO_DATA = 1004;
    /** submit_check_result: checkResult 合格 / 不合格 */
    static final int QUALIFIED = 35;
    static final int UNQUALIFIED = 36;
    /** scan_qrcode_checker: 需要质检、已检验 */
    static final int NEED_QUALIFY = 2003;
    static final int CHECKED = 2002;
    /** 快令已检验 */
    static final int TOKEN_CHECKED = 4505;
    /** 仓库二维码、次品标签二维码 */
    static final int WAREHOUSE_CODE = 87;
    static final int MARK_CODE = 88;
    /** 扫描的标识已入库 */
    static final int MARK_STORED = 86;
    /** 无法删除最后一个操作员 */
    static final int LAST_MEMBER = 89;
    /** 非质检员用户 */
    static final int NOT_CHECKER = 2500;
    /** 该用户已被添加 */
    static final int MEMBER_EXISTS = 1026;
    /** 向量码未绑定（不是已知的标签、仓库或次品的二维码） */
    static final int UNBOUND_VCODE = 4507;
    /** 已经关联过 */
    static final int ALREADY_BOUND = 903;

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Inspection() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("scan_qrcode_checker", Inspection::scanQrcodeChecker);
        apis.put("submit_check_result", Inspection::submitCheckResult);
        apis.put("query_checked_box", Inspection::queryCheckedBox);
        apis.put("query_checked_box_item", Inspection::queryCheckedBoxItem);
        apis.put("query_batch_info", Inspection::queryBatchInfo);
        apis.put("query_bound_labels", Inspection::queryBoundLabels);
        apis.put("unbind_between_label_and_barcode", Inspection::unbindBarcode);
        apis.put("label_bound_checked", Inspection::labelBoundChecked);
        apis.put("label_bind_1dimcode", Inspection::labelBind1dimcode);
        apis.put("bind_gps_device", Inspection::bindGpsDevice);
        apis.put("query_warehouse", Inspection::queryWarehouse);
        apis.put("query_warehouse_detail", Inspection::queryWarehouseDetail);
        apis.put("add_warehouse", Inspection::addWarehouse);
        apis.put("update_warehouse", Inspection::updateWarehouse);
        apis.put("remove_warehouse", Inspection::removeWarehouse);
        apis.put("add_warehouse_user", Inspection::addWarehouseUser);
        apis.put("delete_warehouse_user", Inspection::deleteWarehouseUser);
        apis.put("query_warehouse_label", Inspection::queryWarehouseLabel);
        apis.put("add_warehouse_label", Inspection::addWarehouseLabel);
        apis.put("update_warehouse_label", Inspection::updateWarehouseLabel);
        apis.put("remove_warehouse_label", Inspection::removeWarehouseLabel);
        apis.put("query_bill_detail_admin", Inspection::queryBillDetailAdmin);
        apis.put("query_logistics_admin", Inspection::queryLogisticsAdmin);
        apis.put("query_bill_trace_admin", Inspection::queryBillTraceAdmin);
        apis.put("query_trace_hotkeys_admin", Inspection::queryTraceHotkeysAdmin);
        apis.put("add_bill_trace_admin", Inspection::addBillTraceAdmin);
        apis.put("scan_qrcode_admin", Inspection::scanQrcodeAdmin);
    }

    // ------------------------------------------------------------------------------- helpers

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

    private static JsonObject first(BusinessServer.Call call, String name, Predicate<JsonObject> keep) {
        List<JsonObject> found = rows(call, name, keep);
        return found.isEmpty() ? null : found.get(0);
    }

    private static JsonArray array(BusinessServer.Call call, String name) {
        JsonArray array = call.server.data.getAsJsonArray(name);
        if (array == null) {
            array = new JsonArray();
            call.server.data.add(name, array);
        }
        return array;
    }

    private static int nextId(BusinessServer.Call call, String name, String key, int first) {
        int max = first - 1;
        for (JsonObject row : rows(call, name, r -> true)) {
            max = Math.max(max, Json.intOf(row, key, 0));
        }
        return max + 1;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** The row's time field, filled in once from _daysAgo and _at where the data gives those. */
    static String time(JsonObject row, String key) {
        if (!row.has(key) && row.has("_daysAgo")) {
            row.addProperty(key, LocalDate.now().minusDays(row.get("_daysAgo").getAsInt()) + " " + str(row, "_at"));
        }
        return str(row, key);
    }

    private static boolean today(String time) {
        return time.startsWith(LocalDate.now().toString());
    }

    /** A new 20-digit QR code content and the number shown for it (its last 8 digits). */
    private static void newCode(JsonObject row, String prefix, int id) {
        String code = prefix + String.format("%018d", id);
        row.addProperty("code", code);
        row.addProperty("zipCode", code.substring(12));
        row.addProperty("lastZipCode", code.substring(12));
    }

    // ----------------------------------------------------------------------------- inspections

    private static JsonObject label(BusinessServer.Call call, Predicate<JsonObject> keep) {
        return first(call, "qcLabels", keep);
    }

    private static JsonObject labelById(BusinessServer.Call call, int labelId) {
        return label(call, l -> Json.intOf(l, "labelId", -1) == labelId);
    }

    /** The label's checks, newest first. */
    private static List<JsonObject> checksOf(BusinessServer.Call call, int labelId) {
        List<JsonObject> checks = rows(call, "qcRecords", r -> Json.intOf(r, "labelId", -1) == labelId);
        checks.sort((a, b) -> time(b, "updateTime").compareTo(time(a, "updateTime")));
        return checks;
    }

    private static String flag(JsonObject record) {
        return Json.intOf(record, "checkResult", 0) == QUALIFIED ? "合格" : "不合格";
    }

    /** Today's checks of the inspector by label type (FrameQualityInspectorMain, TodayCheckBean). */
    static List<JsonObject> todayStatistics(BusinessServer.Call call) {
        int me = userId(call);
        Map<Integer, JsonObject> byType = new LinkedHashMap<>();
        List<JsonObject> mine = rows(call, "qcRecords", r -> Json.intOf(r, "_userId", -1) == me && today(time(r, "updateTime")));
        mine.sort((a, b) -> Json.intOf(labelById(call, a.get("labelId").getAsInt()), "labelType", 0)
                - Json.intOf(labelById(call, b.get("labelId").getAsInt()), "labelType", 0));
        for (JsonObject record : mine) {
            int type = Json.intOf(labelById(call, record.get("labelId").getAsInt()), "labelType", 1);
            JsonObject stat = byType.computeIfAbsent(type, t -> {
                JsonObject s = new JsonObject();
                s.addProperty("labelType", t);
                s.addProperty("totalCount", 0);
                s.addProperty("qualifiedCount", 0);
                s.addProperty("unqualifiedCount", 0);
                return s;
            });
            String counter = Json.intOf(record, "checkResult", 0) == QUALIFIED ? "qualifiedCount" : "unqualifiedCount";
            stat.addProperty("totalCount", stat.get("totalCount").getAsInt() + 1);
            stat.addProperty(counter, stat.get(counter).getAsInt() + 1);
        }
        return new ArrayList<>(byType.values());
    }

    /**
     * 质检员扫码：还没检验或上次不合格的标签要检验（2003，带上标签信息与上次检验）；检验合格的标签报
     * 已检验；仓库与次品的
     * 二维码带回仓库（87）、次品（88）的信息，无权查看时 houseId / labelMarkId 为 0；用户的个人二维码 15
     * （Postal.userQrcode）。
     */
    static JsonObject scanQrcodeChecker(BusinessServer.Call call) {
        String qrCode = str(call.body, "qrCode");
        JsonObject label = label(call, l -> qrCode.equals(str(l, "code")));
        if (label != null) {
            List<JsonObject> checks = checksOf(call, label.get("labelId").getAsInt());
            JsonObject o = (JsonObject) Json.visible(label);
            if (checks.isEmpty() || Json.intOf(checks.get(0), "checkResult", 0) != QUALIFIED) {
                if (!checks.isEmpty()) {
                    JsonObject last = checks.get(0);
                    o.addProperty("checkTime", time(last, "updateTime"));
                    o.addProperty("checkResult", flag(last));
                    o.add("comment", last.get("comment"));
                    o.add("checker", last.get("userName"));
                }
                o.addProperty("returnCode", NEED_QUALIFY);
                return o;
            }
            if (Json.intOf(label, "labelType", 1) == 100) {
                return Json.error(TOKEN_CHECKED, "快令已检验");
            }
            JsonObject pwdNotSet = Locks.pwdNotSet(label);
            if (pwdNotSet != null) {
                return pwdNotSet;
            }
            o.addProperty("returnCode", CHECKED);
            return o;
        }
        JsonObject house = first(call, "qcWarehouses", h -> qrCode.equals(str(h, "code")));
        if (house != null) {
            JsonObject o = member(call, house) ? warehouseDetail(call, house) : new JsonObject();
            o.addProperty("returnCode", WAREHOUSE_CODE);
            if (!o.has("houseId")) {
                o.addProperty("houseId", 0);
            }
            return o;
        }
        JsonObject mark = first(call, "qcWarehouseLabels", m -> qrCode.equals(str(m, "code")));
        if (mark != null) {
            JsonObject markHouse = warehouse(call, Json.intOf(mark, "houseId", -1));
            JsonObject o = markHouse != null && member(call, markHouse) ? (JsonObject) Json.visible(mark) : new JsonObject();
            o.addProperty("returnCode", MARK_CODE);
            if (!o.has("labelMarkId")) {
                o.addProperty("labelMarkId", 0);
            }
            return o;
        }
        JsonObject userCode = Postal.userQrcode(call, qrCode);
        return userCode != null ? userCode : Json.error(UNBOUND_VCODE, "向量码未绑定");
    }

    /** 提交检验结果：记下一次检验，今日统计、检验列表与该标签的检验记录随之增加 */
    static JsonObject submitCheckResult(BusinessServer.Call call) {
        int labelId = call.getInt("labelId", -1);
        JsonObject label = labelById(call, labelId);
        if (label == null) {
            return Json.error(NO_DATA, "标签不存在");
        }
        List<JsonObject> checks = checksOf(call, labelId);
        if (!checks.isEmpty() && Json.intOf(checks.get(0), "checkResult", 0) == QUALIFIED) {
            return Json.error(CHECKED, "已检验合格");
        }
        JsonObject record = new JsonObject();
        record.addProperty("historyId", nextId(call, "qcRecords", "historyId", 1));
        record.addProperty("_userId", userId(call));
        record.addProperty("labelId", labelId);
        record.addProperty("checkResult", call.getInt("checkResult", UNQUALIFIED) == QUALIFIED ? QUALIFIED : UNQUALIFIED);
        JsonElement list = call.body.get("checkList");
        record.add("checkList", list != null && list.isJsonArray() ? list : new JsonArray());
        record.addProperty("comment", str(call.body, "comment"));
        record.addProperty("userName", str(call.user, "trueName"));
        record.addProperty("updateTime", now());
        array(call, "qcRecords").add(record);
        return Json.ok();
    }

    /**
     * 检验列表：有 code 时为该标签的全部检验记录（新的在前）；否则为本人的检验，按类型、今日与
     * queryFlag（0 全部，1 合格，2 不合格）筛选，统计数不随 queryFlag 变。没有数据时为 1004。
     */
    static JsonObject queryCheckedBox(BusinessServer.Call call) {
        if (call.body.has("code")) {
            String code = str(call.body, "code");
            JsonObject label = label(call, l -> code.equals(str(l, "code")));
            if (label == null) {
                return Json.error(NO_DATA, "没有检验记录");
            }
            List<JsonObject> checks = checksOf(call, label.get("labelId").getAsInt());
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject record : checks) {
                JsonObject row = new JsonObject();
                row.add("historyId", record.get("historyId"));
                row.addProperty("updateTime", time(record, "updateTime"));
                row.addProperty("flag", flag(record));
                row.addProperty("latestFlag", flag(checks.get(0)));
                row.add("userName", record.get("userName"));
                list.add(row);
            }
            return Json.page(list, new JsonObject(), "list");
        }
        int me = userId(call);
        int labelType = call.getInt("labelType", 1);
        boolean onlyToday = call.getInt("queryToday", 0) == 1;
        int queryFlag = call.getInt("queryFlag", 0);
        List<JsonObject> mine = rows(call, "qcRecords", r -> Json.intOf(r, "_userId", -1) == me
                && Json.intOf(labelById(call, r.get("labelId").getAsInt()), "labelType", 1) == labelType
                && (!onlyToday || today(time(r, "updateTime"))));
        mine.sort((a, b) -> time(b, "updateTime").compareTo(time(a, "updateTime")));
        int qualified = 0;
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject record : mine) {
            boolean ok = Json.intOf(record, "checkResult", 0) == QUALIFIED;
            qualified += ok ? 1 : 0;
            if (queryFlag == 0 || (queryFlag == 1) == ok) {
                JsonObject label = labelById(call, record.get("labelId").getAsInt());
                JsonObject row = new JsonObject();
                for (String key : new String[]{"code", "zipCode", "lastZipCode", "specsType", "batchCode"}) {
                    row.addProperty(key, str(label, key));
                }
                row.addProperty("updateTime", time(record, "updateTime"));
                row.addProperty("flag", flag(record));
                shown.add(row);
            }
        }
        JsonObject o = Json.page(shown, call.body, "list");
        if (o.getAsJsonArray("list").size() == 0) {
            return Json.error(NO_DATA, "没有数据");
        }
        o.addProperty("totalCount", mine.size());
        o.addProperty("qualifiedCount", qualified);
        o.addProperty("unqualifiedCount", mine.size() - qualified);
        return o;
    }

    /** 一次检验的各检验项与备注 */
    static JsonObject queryCheckedBoxItem(BusinessServer.Call call) {
        int historyId = call.getInt("historyId", -1);
        JsonObject record = first(call, "qcRecords", r -> Json.intOf(r, "historyId", -1) == historyId);
        if (record == null) {
            return Json.error(NO_DATA, "没有该检验记录");
        }
        JsonObject o = Json.ok();
        o.add("checkList", record.get("checkList"));
        o.add("comment", record.get("comment"));
        return o;
    }

    /**
     * 批次：分给本人的该类型批次；count 为批次的标签数，checkedCount 为检验过的，qualifiedCount
     * 为最近一次检验合格的；全部检验过的批次已完成，其余生产中。
     */
    static JsonObject queryBatchInfo(BusinessServer.Call call) {
        int me = userId(call);
        int labelType = call.getInt("labelType", 1);
        List<JsonObject> batches = new ArrayList<>();
        int finished = 0;
        for (JsonObject batch : rows(call, "qcBatches", b -> Json.intOf(b, "_userId", -1) == me
                && Json.intOf(b, "labelType", 1) == labelType)) {
            String batchCode = str(batch, "batchCode");
            int count = 0;
            int checked = 0;
            int qualified = 0;
            for (JsonObject label : rows(call, "qcLabels", l -> batchCode.equals(str(l, "batchCode")))) {
                count++;
                List<JsonObject> checks = checksOf(call, label.get("labelId").getAsInt());
                if (!checks.isEmpty()) {
                    checked++;
                    qualified += Json.intOf(checks.get(0), "checkResult", 0) == QUALIFIED ? 1 : 0;
                }
            }
            JsonObject row = (JsonObject) Json.visible(batch);
            row.addProperty("count", count);
            row.addProperty("checkedCount", checked);
            row.addProperty("qualifiedCount", qualified);
            row.addProperty("flag", checked == count ? "已完成" : "生产中");
            finished += checked == count ? 1 : 0;
            batches.add(row);
        }
        JsonObject o = Json.page(batches, call.body, "list");
        o.addProperty("finishedCount", finished);
        o.addProperty("inProductionCount", batches.size() - finished);
        return o;
    }

    // -------------------------------------------------------------------------- bindings

    private static JsonObject bound(JsonObject label) {
        JsonObject row = new JsonObject();
        row.add("labelId", label.get("labelId"));
        row.addProperty("vCode", str(label, "code"));
        row.addProperty("zipCode", str(label, "zipCode"));
        row.addProperty("lastZipCode", str(label, "lastZipCode"));
        row.addProperty("oneDimCode", str(label, "oneDimCode"));
        row.addProperty("creationTime", str(label, "_boundTime"));
        return row;
    }

    /**
     * 关联列表：queryType 1 为GPS设备与向量码的绑定（GPS编号在 oneDimCode），否则为绑了条形码的快盆；
     * searchKey 按编号、条形码查找
     */
    static JsonObject queryBoundLabels(BusinessServer.Call call) {
        if (call.getInt("queryType", 0) == 1) {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject device : rows(call, "qcGpsDevices", d -> true)) {
                JsonObject row = (JsonObject) Json.visible(device);
                row.add("oneDimCode", device.get("gpsCode"));
                list.add(0, row);
            }
            return Json.page(list, call.body, "list");
        }
        String key = str(call.body, "searchKey");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject label : rows(call, "qcLabels", l -> !str(l, "oneDimCode").isEmpty())) {
            if (key.isEmpty() || str(label, "zipCode").contains(key) || str(label, "oneDimCode").contains(key)) {
                list.add(bound(label));
            }
        }
        list.sort((a, b) -> str(b, "creationTime").compareTo(str(a, "creationTime")));
        return Json.page(list, call.body, "list");
    }

    static JsonObject unbindBarcode(BusinessServer.Call call) {
        int labelId = call.getInt("labelId", -1);
        JsonObject label = labelById(call, labelId);
        if (label == null || str(label, "oneDimCode").isEmpty()) {
            return Json.error(NO_DATA, "没有该关联");
        }
        label.remove("oneDimCode");
        return Json.ok();
    }

    /**
     * 关联前的检查：快盆二维码要是快盆且未关联条形码（带回 labelId、zipCode），条形码要未被关联；
     * 已关联的为 903
     */
    static JsonObject labelBoundChecked(BusinessServer.Call call) {
        String code = str(call.body, "code");
        JsonObject label = label(call, l -> code.equals(str(l, "code")));
        if (label != null) {
            if (!str(label, "oneDimCode").isEmpty()) {
                return Json.error(ALREADY_BOUND, "快盆已关联条形码");
            }
            if (Json.intOf(label, "labelType", 1) != 1) {
                return Json.error(NO_DATA, "不是快盆二维码");
            }
            JsonObject o = Json.ok();
            o.add("labelId", label.get("labelId"));
            o.addProperty("zipCode", str(label, "zipCode"));
            return o;
        }
        if (label(call, l -> code.equals(str(l, "oneDimCode"))) != null) {
            return Json.error(ALREADY_BOUND, "条形码已关联快盆");
        }
        return Json.ok();
    }

    static JsonObject labelBind1dimcode(BusinessServer.Call call) {
        String oneDimCode = str(call.body, "oneDimCode");
        JsonObject label = labelById(call, call.getInt("labelId", -1));
        if (label == null) {
            return Json.error(NO_DATA, "标签不存在");
        }
        if (!str(label, "oneDimCode").isEmpty() || label(call, l -> oneDimCode.equals(str(l, "oneDimCode"))) != null) {
            return Json.error(ALREADY_BOUND, "已关联");
        }
        label.addProperty("oneDimCode", oneDimCode);
        label.addProperty("_boundTime", now());
        return Json.ok();
    }

    /** GPS设备绑定一个未绑定的向量码；两者都只能绑定一次 */
    static JsonObject bindGpsDevice(BusinessServer.Call call) {
        String gpsCode = str(call.body, "gpsCode");
        String vCode = str(call.body, "vCode");
        if (first(call, "qcGpsDevices", d -> gpsCode.equals(str(d, "gpsCode"))) != null) {
            return Json.error(ALREADY_BOUND, "GPS设备已关联");
        }
        if (first(call, "qcGpsDevices", d -> vCode.equals(str(d, "vCode"))) != null) {
            return Json.error(ALREADY_BOUND, "向量码已关联");
        }
        JsonObject device = new JsonObject();
        device.addProperty("gpsDeviceId", nextId(call, "qcGpsDevices", "gpsDeviceId", 1));
        device.addProperty("gpsCode", gpsCode);
        device.addProperty("vCode", vCode);
        device.addProperty("zipCode", vCode.substring(Math.max(0, vCode.length() - 8)));
        device.addProperty("lastZipCode", vCode.substring(Math.max(0, vCode.length() - 8)));
        device.addProperty("creationTime", now());
        array(call, "qcGpsDevices").add(device);
        return Json.ok();
    }

    // ------------------------------------------------------------------------ depositories

    private static JsonObject warehouse(BusinessServer.Call call, int houseId) {
        return first(call, "qcWarehouses", h -> Json.intOf(h, "houseId", -1) == houseId);
    }

    private static boolean member(BusinessServer.Call call, JsonObject house) {
        int me = userId(call);
        for (JsonElement u : house.getAsJsonArray("list")) {
            if (Json.intOf(u.getAsJsonObject(), "userId", -1) == me) {
                return true;
            }
        }
        return false;
    }

    /** The user's depository with this houseId, or null when it is none of theirs. */
    private static JsonObject myWarehouse(BusinessServer.Call call) {
        JsonObject house = warehouse(call, call.getInt("houseId", -1));
        return house != null && member(call, house) ? house : null;
    }

    private static List<JsonObject> marksOf(BusinessServer.Call call, int houseId) {
        return rows(call, "qcWarehouseLabels", m -> Json.intOf(m, "houseId", -1) == houseId);
    }

    private static JsonObject warehouseDetail(BusinessServer.Call call, JsonObject house) {
        JsonObject o = (JsonObject) Json.visible(house);
        o.addProperty("labelCount", marksOf(call, house.get("houseId").getAsInt()).size());
        return o;
    }

    /** 质检仓库：本人所在的仓库，新的在前 */
    static JsonObject queryWarehouse(BusinessServer.Call call) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject house : rows(call, "qcWarehouses", h -> member(call, h))) {
            list.add(0, warehouseDetail(call, house));
        }
        return Json.page(list, call.body, "list");
    }

    static JsonObject queryWarehouseDetail(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        if (house == null) {
            return Json.error(NO_DATA, "仓库不存在");
        }
        JsonObject o = warehouseDetail(call, house);
        o.addProperty("returnCode", 0);
        return o;
    }

    private static final String[] ADDRESS = {"province", "city", "district", "address", "addressDetail",
            "addressUserInput", "wareHouseLocation"};

    private static void setWarehouse(BusinessServer.Call call, JsonObject house) {
        house.addProperty("name", str(call.body, "name"));
        house.addProperty("description", str(call.body, "description"));
        for (String key : ADDRESS) {
            house.addProperty(key, str(call.body, key));
        }
    }

    /** 新建仓库：创建者为第一个成员，仓库得到自己的二维码 */
    static JsonObject addWarehouse(BusinessServer.Call call) {
        if (str(call.body, "name").isEmpty()) {
            return Json.error(2, "仓库名称为空");
        }
        JsonObject house = new JsonObject();
        int houseId = nextId(call, "qcWarehouses", "houseId", 1);
        house.addProperty("houseId", houseId);
        newCode(house, "87", houseId);
        setWarehouse(call, house);
        house.addProperty("creator", str(call.user, "trueName"));
        house.addProperty("creationTime", now());
        JsonArray users = new JsonArray();
        users.add(memberRow(call.user));
        house.add("list", users);
        array(call, "qcWarehouses").add(house);
        return Json.ok();
    }

    private static JsonObject memberRow(JsonObject user) {
        JsonObject row = new JsonObject();
        row.add("userId", user.get("userId"));
        row.addProperty("userName", str(user, "trueName"));
        row.addProperty("phoneNumber", str(user, "phoneNumber"));
        return row;
    }

    static JsonObject updateWarehouse(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        if (house == null) {
            return Json.error(NO_DATA, "仓库不存在");
        }
        setWarehouse(call, house);
        return Json.ok();
    }

    /** 删除仓库，连同其中的次品 */
    static JsonObject removeWarehouse(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        if (house == null) {
            return Json.error(NO_DATA, "仓库不存在");
        }
        array(call, "qcWarehouses").remove(house);
        for (JsonObject mark : marksOf(call, house.get("houseId").getAsInt())) {
            array(call, "qcWarehouseLabels").remove(mark);
        }
        return Json.ok();
    }

    /** 添加仓库人员：按手机号找到的质检员（2500 非质检员，1026 已添加） */
    static JsonObject addWarehouseUser(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        if (house == null) {
            return Json.error(NO_DATA, "仓库不存在");
        }
        String phone = str(call.body, "phoneNumber");
        JsonObject found = null;
        for (JsonElement e : call.server.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (phone.equals(str(user, "phoneNumber"))) {
                for (JsonElement r : user.getAsJsonArray("roles")) {
                    if ("$TK_ROLE_CHECKER$".equals(str(r.getAsJsonObject(), "roleToken"))) {
                        found = user;
                    }
                }
            }
        }
        if (found == null) {
            return Json.error(NOT_CHECKER, "非质检员用户");
        }
        for (JsonElement u : house.getAsJsonArray("list")) {
            if (u.getAsJsonObject().get("userId").equals(found.get("userId"))) {
                return Json.error(MEMBER_EXISTS, "该用户已被添加");
            }
        }
        JsonObject row = memberRow(found);
        if (!str(call.body, "userName").isEmpty()) {
            row.addProperty("userName", str(call.body, "userName"));
        }
        house.getAsJsonArray("list").add(row);
        return Json.ok();
    }

    /** 删除仓库人员（89：最后一个不能删） */
    static JsonObject deleteWarehouseUser(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        if (house == null) {
            return Json.error(NO_DATA, "仓库不存在");
        }
        JsonArray users = house.getAsJsonArray("list");
        int delUserId = call.getInt("delUserId", -1);
        for (JsonElement u : users) {
            if (Json.intOf(u.getAsJsonObject(), "userId", -1) == delUserId) {
                if (users.size() == 1) {
                    return Json.error(LAST_MEMBER, "无法删除最后一个操作员");
                }
                users.remove(u);
                return Json.ok();
            }
        }
        return Json.error(NO_DATA, "没有该人员");
    }

    /** 仓库中的次品：有 labelMarkId 时为这一件的详情，否则为一页列表（新的在前）与总数 */
    static JsonObject queryWarehouseLabel(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        if (house == null) {
            return Json.error(NO_DATA, "仓库不存在");
        }
        List<JsonObject> marks = marksOf(call, house.get("houseId").getAsInt());
        if (call.body.has("labelMarkId")) {
            int labelMarkId = call.getInt("labelMarkId", -1);
            for (JsonObject mark : marks) {
                if (Json.intOf(mark, "labelMarkId", -1) == labelMarkId) {
                    JsonObject o = (JsonObject) Json.visible(mark);
                    o.addProperty("returnCode", 0);
                    return o;
                }
            }
            return Json.error(NO_DATA, "次品不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject mark : marks) {
            list.add(0, mark);
        }
        JsonObject o = Json.page(list, call.body, "list");
        o.addProperty("labelCount", list.size());
        return o;
    }

    private static JsonObject markByScan(BusinessServer.Call call, String scanned, int except) {
        return scanned.isEmpty() ? null : first(call, "qcWarehouseLabels",
                m -> scanned.equals(str(m, "codeFromScanning")) && Json.intOf(m, "labelMarkId", -1) != except);
    }

    private static String files(BusinessServer.Call call) {
        JsonElement files = call.body.get("files");
        return files == null || files.isJsonNull() ? "" : files.getAsString();
    }

    /** 次品入库：得到自己的标签二维码；同一扫描标识只能入库一次（86） */
    static JsonObject addWarehouseLabel(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        if (house == null) {
            return Json.error(NO_DATA, "仓库不存在");
        }
        String scanned = str(call.body, "codeFromScanning");
        if (markByScan(call, scanned, -1) != null) {
            return Json.error(MARK_STORED, "扫描的标识已入库");
        }
        JsonObject mark = new JsonObject();
        int id = nextId(call, "qcWarehouseLabels", "labelMarkId", 1);
        mark.addProperty("labelMarkId", id);
        mark.add("houseId", house.get("houseId"));
        newCode(mark, "88", id);
        mark.remove("zipCode");
        mark.addProperty("name", str(call.body, "name"));
        mark.addProperty("description", str(call.body, "description"));
        mark.addProperty("codeFromScanning", scanned);
        mark.addProperty("files", files(call));
        mark.addProperty("creator", str(call.user, "trueName"));
        mark.addProperty("creationTime", now());
        array(call, "qcWarehouseLabels").add(mark);
        return Json.ok();
    }

    static JsonObject updateWarehouseLabel(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        int labelMarkId = call.getInt("labelMarkId", -1);
        JsonObject mark = house == null ? null : first(call, "qcWarehouseLabels",
                m -> Json.intOf(m, "labelMarkId", -1) == labelMarkId && m.get("houseId").equals(house.get("houseId")));
        if (mark == null) {
            return Json.error(NO_DATA, "次品不存在");
        }
        String scanned = str(call.body, "codeFromScanning");
        if (markByScan(call, scanned, labelMarkId) != null) {
            return Json.error(MARK_STORED, "扫描的标识已入库");
        }
        mark.addProperty("name", str(call.body, "name"));
        mark.addProperty("description", str(call.body, "description"));
        mark.addProperty("codeFromScanning", scanned);
        mark.addProperty("files", files(call));
        return Json.ok();
    }

    static JsonObject removeWarehouseLabel(BusinessServer.Call call) {
        JsonObject house = myWarehouse(call);
        int labelMarkId = call.getInt("labelMarkId", -1);
        JsonObject mark = house == null ? null : first(call, "qcWarehouseLabels",
                m -> Json.intOf(m, "labelMarkId", -1) == labelMarkId && m.get("houseId").equals(house.get("houseId")));
        if (mark == null) {
            return Json.error(NO_DATA, "次品不存在");
        }
        array(call, "qcWarehouseLabels").remove(mark);
        return Json.ok();
    }

    // -------------------------------------------------------------------------- operator

    private static JsonObject boxBill(BusinessServer.Call call) {
        int billId = call.getInt("billId", -1);
        return first(call, "boxBills", b -> Json.intOf(b, "billId", -1) == billId);
    }

    private static JsonObject notAdmin(BusinessServer.Call call) {
        return Json.intOf(Accounts.currentRole(call.user), "isAdminUser", 0) != 1
                ? Json.error(MainScreens.NOT_ADMIN, "用户不是管理员") : null;
    }

    static JsonObject queryBillDetailAdmin(BusinessServer.Call call) {
        JsonObject refused = notAdmin(call);
        if (refused != null) {
            return refused;
        }
        JsonObject bill = boxBill(call);
        if (bill == null) {
            return Json.error(NO_DATA, "运单不存在");
        }
        JsonObject o = (JsonObject) Json.visible(bill);
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 物流状态，新的在前 */
    static JsonObject queryLogisticsAdmin(BusinessServer.Call call) {
        return billList(call, "boxBillLogistics", "updateTime");
    }

    /** 跟踪记录，新的在前 */
    static JsonObject queryBillTraceAdmin(BusinessServer.Call call) {
        return billList(call, "boxBillTraces", "creationTime");
    }

    private static JsonObject billList(BusinessServer.Call call, String name, String timeKey) {
        JsonObject refused = notAdmin(call);
        if (refused != null) {
            return refused;
        }
        JsonObject bill = boxBill(call);
        if (bill == null) {
            return Json.error(NO_DATA, "运单不存在");
        }
        List<JsonObject> list = rows(call, name, r -> r.get("billId").equals(bill.get("billId")));
        list.sort((a, b) -> str(b, timeKey).compareTo(str(a, timeKey)));
        return Json.page(list, call.body, "list");
    }

    static JsonObject queryTraceHotkeysAdmin(BusinessServer.Call call) {
        JsonObject refused = notAdmin(call);
        if (refused != null) {
            return refused;
        }
        JsonObject o = Json.ok();
        o.add("list", call.server.data.has("traceHotkeys") ? call.server.data.get("traceHotkeys") : new JsonArray());
        return o;
    }

    /** 跟踪：traceStatus 0 加一条记录，1 关闭跟踪（关闭后不能再加） */
    static JsonObject addBillTraceAdmin(BusinessServer.Call call) {
        JsonObject refused = notAdmin(call);
        if (refused != null) {
            return refused;
        }
        JsonObject bill = boxBill(call);
        if (bill == null) {
            return Json.error(NO_DATA, "运单不存在");
        }
        if (Json.intOf(bill, "traceStatus", 0) == 1) {
            return Json.error(2, "跟踪已关闭");
        }
        int traceStatus = call.getInt("traceStatus", 0);
        String content = str(call.body, "content");
        if (traceStatus == 0 && content.isEmpty()) {
            return Json.error(2, "跟踪信息为空");
        }
        JsonObject trace = new JsonObject();
        trace.add("billId", bill.get("billId"));
        trace.addProperty("creationTime", now());
        trace.addProperty("operatorName", str(call.user, "trueName"));
        trace.addProperty("operatorPhoneNumber", str(call.user, "phoneNumber"));
        trace.addProperty("content", traceStatus == 1 && content.isEmpty() ? "关闭跟踪" : content);
        array(call, "boxBillTraces").add(trace);
        if (traceStatus == 1) {
            bill.addProperty("traceStatus", 1);
        }
        return Json.ok();
    }

    /** 运营人员扫码找快盆：快盆的类型、编号与购买人（0 为没有） */
    static JsonObject scanQrcodeAdmin(BusinessServer.Call call) {
        JsonObject refused = notAdmin(call);
        if (refused != null) {
            return refused;
        }
        String qrCode = str(call.body, "qrCode");
        String code = qrCode.length() > 20 ? qrCode.substring(qrCode.length() - 20) : qrCode;
        JsonObject label = label(call, l -> code.equals(str(l, "code")));
        if (label == null) {
            return Json.error(NO_DATA, "请扫描快盆二维码");
        }
        JsonObject o = Json.ok();
        o.add("labelType", label.get("labelType"));
        o.addProperty("lastZipCode", str(label, "lastZipCode"));
        o.addProperty("buyerId", Json.intOf(label, "buyerId", 0));
        return o;
    }
}
