/*
 * Part of the business-server stand-in (see BusinessServer): point applications, rented boxes,
 * packing, collecting and box records.
 * Point applications (settings.ActivityPointList, postal_service.ActivityApplyForPoint and
 * ActivityApplyPointResult): query_nodalpoints for an applicant (a region manager's call goes on to
 * MainScreens), query_nodalpoint_detail, query_box_storage_area, register_nodalpoint,
 * cancel_nodalpoint_registration, logoff_person_nodalpoint. An application is a row of
 * "nodalpoints" with the applicant in _applicantUserId (as Shell reads it) and the region manager
 * who checks it in _regionalUserId (the one scanned on the form, else the manager of the point's
 * city in "regionalManagers"), so that it shows to both. The address chooser it opens
 * (ActivityPostSenderAddressDetail) gets get_history_address: the addresses of the user's points.
 * Boxes (快盆产品): each is a row of "labels" (labelType 1 a box, 0 a pack ...) held by the user in
 * _userId; a box inside a pack has the pack's labelId in _packId. Each move of a label is a row of
 * "labelMoves" for the user it concerns and the point a postal user works at (_postId): type 1
 * in, 2 out, 3 moved inside, with the other side in typeName/typeDetail; a pack's move keeps the
 * ids of what it held in _itemIds. They are read by
 * query_labels_in_out_history (box_manage.ActivityBoxRecordList) and query_pack_detail
 * (ActivityBoxRecordDetail, pack_manage.ActivityPackOperation).
 * Packing and collecting (ActivityPackOperation, ActivityCollectOperation, ActivityCollectPack): a
 * scanned label code on any role's scan interface (scan_qrcode_courier, _nodalpoint, _post; other
 * codes go on to the handler registered before), query_packs, pack, unpack and receive_label; a
 * box its holder lends only with leave is asked for by request_label_auth ("labelAuthRequests").
 * What a user holds outside any pack (heldBy) is added after the other box products of
 * query_my_labels (快盆产品, answered first by the handler registered before), so a packed box leaves
 * that list and its pack shows there instead.
 * Renting (mybox.activity.util.RentBox, BoxUtils, mybox.activity.ActivityMyBox): rent_box hands a
 * box held by someone else to the renter, whose box deposit (the wallet's _frozenDeposit) holds its
 * depositPrice ("rentDeposits" by specs), and query_rent_box_list lists the renter's boxes.
 * Rent points nearby (mybox.ActivityRentPoint): query_nodalpoints_around_location, the approved
 * points with storage, nearest first, at their straight-line distance (Places).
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

/**
 * All state lives in the server's data lists (nodalpoints, labels, labelMoves, wallets,
 * labelAuthRequests and the rest); rows found through rows() are edited in place. Every lookup
 * scans a whole list, so ids, holders and pack links are always read fresh.
 */
final class Boxes {

    /** 快盆产品已在包中 */
    static final int IN_A_PACK = 1999;
    /** 快盆产品不在你名下 */
    static final int NOT_YOURS = 1017;
    /** 已解包 / 包已失效 */
    static final int UNPACKED = 1015;
    /** 收取的快盒数超过上限（configReceiveBoxCount） */
    static final int OVER_LIMIT = 2005;
    /** 收取需要持有人授权 */
    static final int NEEDS_AUTH = 10005;
    /** 申请已发送 */
    static final int ALREADY_ASKED = 4520;
    /** 快盆产品归属发生变动 */
    static final int OWNER_CHANGED = 1039;
    /** 扫码：包里的快盆产品、不在包里的快盆产品、无主的快盆产品 */
    static final int SCAN_IN_PACK = 2000, SCAN_FREE = 2004, SCAN_NO_OWNER = 53;
    /** 押金不足，带 depositPrice（BoxUtils.rentBoxResult） */
    static final int DEPOSIT_SHORT = 38;
    /** 无效的请求：对象不存在或已注销 */
    static final int NOT_FOUND = 1004;
    /** 网点中尚有未转移的快盆（ActivityApplyPointResult.query_unregister） */
    static final int POINT_HAS_BOXES = 100;
    /** 网点有余额未提现 */
    static final int POINT_HAS_BALANCE = 104;

    private Boxes() {
    }

    /**
     * Must run after the handlers it wraps are in the map: it reads query_nodalpoints, the scan
     * names, query_my_labels, receive_label and request_label_auth, and keeps them as fallbacks.
     */
    static void register(Map<String, BusinessServer.Api> apis) {
        BusinessServer.Api regionManagerPoints = apis.get("query_nodalpoints");
        // Region managers, by their current role token, get the earlier handler; everyone else,
        // including a user with no current role, gets only their own applications.
        apis.put("query_nodalpoints", call -> "$TK_ROLE_REGIONAL_ADMIN$".equals(roleToken(call))
                ? regionManagerPoints.answer(call) : myPoints(call));
        apis.put("query_nodalpoint_detail", Boxes::pointDetail);
        // Passes an empty object instead of the request body, so the request's own paging fields
        // do not reach Json.page for storage areas.
        apis.put("query_box_storage_area", call -> Json.page(rows(call, "storageAreas"), new JsonObject(), "list"));
        apis.put("register_nodalpoint", Boxes::registerPoint);
        apis.put("cancel_nodalpoint_registration", Boxes::cancelRegistration);
        apis.put("logoff_person_nodalpoint", Boxes::logoffPoint);
        apis.put("get_history_address", Boxes::historyAddresses);
        apis.put("query_labels_in_out_history", Boxes::inOutHistory);
        apis.put("query_nodalpoints_around_location", Boxes::pointsAround);
        apis.put("rent_box", Boxes::rentBox);
        apis.put("query_rent_box_list", Boxes::rentBoxList);
        apis.put("query_pack_detail", Boxes::packDetail);
        // Each scan name wraps its own earlier handler: a text ending with a live label's code is
        // answered here, anything else goes to that handler, or gets 1004 when none was
        // registered.
        for (String scan : new String[]{"scan_qrcode_courier", "scan_qrcode_nodalpoint", "scan_qrcode_post"}) {
            BusinessServer.Api other = apis.get(scan);
            apis.put(scan, call -> {
                JsonObject label = labelByCode(call, call.getString("qrCode"));
                if (label != null) {
                    return scanLabel(call, label);
                }
                return other != null ? other.answer(call) : Json.error(NOT_FOUND, "二维码无效");
            });
        }
        BusinessServer.Api products = apis.get("query_my_labels");
        apis.put("query_my_labels", call -> withMyBoxes(call, products));
        apis.put("query_packs", Boxes::queryPack);
        apis.put("pack", Boxes::pack);
        apis.put("unpack", Boxes::unpack);
        // packList ids that are none of Boxes' labels go on to the earlier handler (Courier's)
        for (String name : new String[]{"receive_label", "request_label_auth"}) {
            BusinessServer.Api other = apis.get(name);
            BusinessServer.Api mine = name.equals("receive_label") ? Boxes::receiveLabel : Boxes::requestLabelAuth;
            // Boxes' own handler answers when any packList id is one of its labels or when no
            // handler was registered before, so a list mixing both kinds never reaches the earlier
            // handler.
            apis.put(name, call -> other != null && !hasLabelOf(call) ? other.answer(call) : mine.answer(call));
        }
    }

    /** Whether one of the request's packList ids is a label of Boxes. */
    private static boolean hasLabelOf(BusinessServer.Call call) {
        JsonElement list = call.body.get("packList");
        // A missing or non-array packList counts as empty; each element must be an object, and one
        // without id is looked up as -1.
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            if (label(call, Json.intOf(e.getAsJsonObject(), "id", -1)) != null) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------------------------ helpers

    private static int userId(BusinessServer.Call call) {
        // Needs a logged-in call: call.user is read without a null check.
        return call.user.get("userId").getAsInt();
    }

    private static String roleToken(BusinessServer.Call call) {
        JsonObject role = Accounts.currentRole(call.user);
        // An empty token when the user has no current role, so every comparison with a role token
        // fails.
        return role.has("roleToken") ? role.get("roleToken").getAsString() : "";
    }

    /**
     * A new Java list, but it holds the stored row objects, so changing one changes the data.
     */
    private static List<JsonObject> rows(BusinessServer.Call call, String name) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list(name)) {
            rows.add(e.getAsJsonObject());
        }
        return rows;
    }

    /**
     * Integer.MIN_VALUE as the default means a row without the key matches only a search for that
     * value; the first match in storage order wins.
     */
    private static JsonObject find(BusinessServer.Call call, String name, String key, int value) {
        for (JsonObject row : rows(call, name)) {
            if (Json.intOf(row, key, Integer.MIN_VALUE) == value) {
                return row;
            }
        }
        return null;
    }

    /**
     * One above the largest key and never below first: first 601 with no rows gives 601, rows 601
     * and 605 give 606. Rows without the key count as 0.
     */
    private static int nextId(BusinessServer.Call call, String name, String key, int first) {
        int max = first - 1;
        for (JsonObject row : rows(call, name)) {
            max = Math.max(max, Json.intOf(row, key, 0));
        }
        return max + 1;
    }

    /**
     * Creates and stores the array on first write, so writers work on an empty data set; readers
     * use rows instead.
     */
    private static JsonArray array(BusinessServer.Call call, String name) {
        JsonArray array = call.server.data.getAsJsonArray(name);
        if (array == null) {
            array = new JsonArray();
            call.server.data.add(name, array);
        }
        return array;
    }

    static String now() {
        // Fixed-width local time, so text order is time order; inOutHistory sorts and filters on
        // this text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ------------------------------------------------------------------------- point applications

    /** 我的网点：本人申请的网点，新的在前 */
    static JsonObject myPoints(BusinessServer.Call call) {
        int me = userId(call);
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject row : rows(call, "nodalpoints")) {
            if (Json.intOf(row, "_applicantUserId", -1) == me && Json.intOf(row, "_loggedOff", 0) == 0) {
                // Inserting at the front reverses storage order, so applications appended later
                // come first; logged-off points are left out, cancelled ones are already gone.
                points.add(0, row);
            }
        }
        return Json.page(points, call.body, "list");
    }

    /** The applicant's own point, or null. */
    private static JsonObject myPoint(BusinessServer.Call call) {
        JsonObject point = find(call, "nodalpoints", "nodalpointId", call.getInt("nodalpointId", -1));
        // Null for an unknown id, another user's point or a logged-off one; every handler that
        // reads or changes a point by id goes through this check.
        return point == null || Json.intOf(point, "_applicantUserId", -1) != userId(call) || Json.intOf(point, "_loggedOff", 0) != 0
                ? null : point;
    }

    /** 网点详情：网点的资料，带上区域管理员与存放空间的说明 */
    static JsonObject pointDetail(BusinessServer.Call call) {
        JsonObject point = myPoint(call);
        if (point == null) {
            return Json.error(NOT_FOUND, "该网点不存在或已注销");
        }
        JsonObject o = (JsonObject) Json.visible(point);
        // The manager's fields are added only when _regionalUserId names a stored user; an
        // application stored with 0 shows none.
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
        // Set by hand because the answer is built from the row, not from Json.ok().
        o.addProperty("returnCode", 0);
        return o;
    }

    /** 申请网点（带 nodalpointId 为审核失败后的重新申请）：进入审核中，区域管理员可见 */
    static JsonObject registerPoint(BusinessServer.Call call) {
        JsonObject point;
        // With nodalpointId the applicant's own row is edited in place; without, a new row is
        // appended with the next id from 601 up.
        if (call.body.has("nodalpointId")) {
            point = myPoint(call);
            if (point == null) {
                return Json.error(NOT_FOUND, "该网点不存在或已注销");
            }
        } else {
            point = new JsonObject();
            point.addProperty("nodalpointId", nextId(call, "nodalpoints", "nodalpointId", 601));
            point.addProperty("_applicantUserId", userId(call));
            array(call, "nodalpoints").add(point);
        }
        // Only these keys are copied, and only when sent, so a reapplication keeps any field it
        // leaves out; values are stored as sent.
        for (String key : new String[]{"enterpriseType", "postName", "longitude", "latitude", "address", "addressDetail",
                "addressUserInput", "province", "city", "area", "contactUserName", "contactPhoneNumber", "storageAreaId",
                "storageAreaBoxCount", "nearSceneImageURL", "farSceneImageURL", "rentShopExpiredTime", "enterpriseId",
                "isTrunkNodalpoint"}) {
            if (call.body.has(key)) {
                point.add(key, call.body.get(key));
            }
        }
        // An enterprise id that matches no enterprise leaves the enterpriseName of an earlier
        // application in place.
        JsonObject enterprise = find(call, "enterprises", "enterpriseId", Json.intOf(point, "enterpriseId", -1));
        if (enterprise != null) {
            point.add("enterpriseName", enterprise.get("name"));
        }
        int manager = call.getInt("regionalUserId", 0);
        // A scanned manager (id above 0) wins; otherwise the request's city picks the manager, the
        // last matching row winning. A reapplication without city finds none, and 0 is stored.
        if (manager <= 0) {
            String city = call.getString("city");
            for (JsonObject m : rows(call, "regionalManagers")) {
                if (m.get("city").getAsString().equals(city)) {
                    manager = m.get("_userId").getAsInt();
                }
            }
        }
        point.addProperty("_regionalUserId", manager);
        // Every application, new or repeated, goes back under review with storage not ready and
        // loses the result of any earlier check.
        point.addProperty("checkStatus", 0);
        point.addProperty("storageStatus", 0);
        point.addProperty("creationTime", now());
        point.remove("checkTime");
        point.remove("checkFailedReason");
        JsonObject o = Json.ok();
        o.add("nodalpointId", point.get("nodalpointId"));
        return o;
    }

    /** 历史地址：本人申请过的网点的地址，新的在前，同一地址只列一次 */
    static JsonObject historyAddresses(BusinessServer.Call call) {
        List<JsonObject> addresses = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (JsonObject point : rows(call, "nodalpoints")) {
            // Points of other users and points without longitude are skipped; a point with
            // longitude must also have latitude. Logged-off points still count.
            String lngAndLat = Json.intOf(point, "_applicantUserId", -1) != userId(call) || !point.has("longitude") ? null
                    : point.get("longitude").getAsString() + "," + point.get("latitude").getAsString();
            // Keyed by the "lng,lat" text, so two points at the same coordinates give one entry,
            // the earliest stored; putting each new entry in front lists later addresses first.
            if (lngAndLat == null || seen.contains(lngAndLat)) {
                continue;
            }
            seen.add(lngAndLat);
            JsonObject address = new JsonObject();
            address.add("location", point.get("address"));
            address.add("locationDetail", point.get("addressDetail"));
            address.add("userInputAddress", point.get("addressUserInput"));
            address.addProperty("lngAndLat", lngAndLat);
            address.add("province", point.get("province"));
            address.add("city", point.get("city"));
            address.add("area", point.get("area"));
            addresses.add(0, address);
        }
        return Json.page(addresses, call.body, "list");
    }

    /** 撤销申请：未通过的申请撤回后不再列出 */
    static JsonObject cancelRegistration(BusinessServer.Call call) {
        JsonObject point = myPoint(call);
        // Approved points (checkStatus 1) cannot be withdrawn and get the same 1004 as unknown
        // ones; pending or failed ones are removed outright, not marked.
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
        // Any label still tagged with this point blocks log-off (100) before the balance is
        // checked (104); the row stays, only marked, so nextId never reuses its id.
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

    /**
     * Direct contents only, not what nested packs hold; rows without _packId also match 0, so
     * callers pass real pack ids.
     */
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
        // The last 12 characters, or the whole code when shorter: a pack with id 5001 has code
        // P0000000000000005001 and tail 000000005001.
        o.addProperty("lastZipCode", zip.substring(Math.max(0, zip.length() - 12)));
        o.add("code", label.get("zipCode"));
        if (Json.intOf(label, "labelType", -1) == 0) {
            // Only packs get itemsInPack, counting direct contents, so a pack inside counts as one
            // pack, not as its boxes.
            o.add("itemsInPack", counts(itemsOf(call, label.get("labelId").getAsInt())));
        }
        JsonObject holder = call.server.user(Json.intOf(label, "_userId", -1));
        if (holder != null) {
            // Shows the label's own holder; items packed by the caller keep their holder, so the
            // holder shown matches the pack's.
            o.addProperty("currentUserInfo", holder.get("trueName").getAsString() + "/" + holder.get("phoneNumber").getAsString());
        }
        return o;
    }

    /** What a pack holds, counted by type and specs (LabelTypeBean). */
    private static JsonArray counts(List<JsonObject> items) {
        // Groups by labelType and specsType, a missing specs taken as empty text, in order of
        // first appearance: two boxes of specs A then a pack without specs give A with 2, then the
        // pack type with 1.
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
        // The id is one above the largest so far, from 1, found by scanning all moves.
        move.addProperty("moveHistoryId", nextId(call, "labelMoves", "moveHistoryId", 1));
        move.add("labelId", label.get("labelId"));
        move.addProperty("_userId", userId);
        // userId must name a stored user. _postId is the company selected in that user's current
        // role at the time of the move, so later changes of point leave old records where they
        // were.
        JsonObject role = Accounts.currentRole(call.server.user(userId));
        if (role.has("list")) {
            for (JsonElement company : role.getAsJsonArray("list")) {
                if (Json.intOf(company.getAsJsonObject(), "selected", 0) == 1) {
                    move.add("_postId", company.getAsJsonObject().get("postId"));
                }
            }
        }
        move.addProperty("type", type);
        move.addProperty("typeName", typeName);
        move.addProperty("typeDetail", typeDetail);
        move.addProperty("creationTime", now());
        // A pack's move keeps the ids of what it directly holds now, so packDetail can later show
        // the contents as they were.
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
        // A postal user sees every record of the point named by the request's enterpriseId,
        // whoever made it; without that field, and for other roles, only the caller's own records.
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
            // type 0 means any type and searchKey matches anywhere in zipCode; the time bounds
            // compare text, so an end given as a date alone drops moves later on that same day,
            // the longer text sorting after it.
            if (!mine || label == null || (type != 0 && move.get("type").getAsInt() != type)
                    || (key != null && !key.isEmpty() && !label.get("zipCode").getAsString().contains(key))
                    || (start != null && !start.isEmpty() && time.compareTo(start) < 0)
                    || (end != null && !end.isEmpty() && time.compareTo(end) > 0)) {
                continue;
            }
            // The label's current row with the move's visible fields laid over it: labelId, type,
            // typeName and creationTime come from the move, the holder info from the label now.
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
            // Front insertion and then a stable sort on creationTime, newest first, so moves
            // within the same second stay newest first.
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
        // moveHistoryId 0 or missing matches no move, since ids start at 1, so the pack's current
        // contents are shown; with a pack move, the ids saved then, skipping any no longer found.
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
        // An empty result, such as an unpacked pack asked for without a moveHistoryId, answers
        // 1004.
        if (items.isEmpty()) {
            return Json.error(NOT_FOUND, "包里没有快盆产品");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject item : items) {
            rows.add(labelRow(call, item));
        }
        JsonObject o = Json.page(rows, call.body, "list");
        JsonArray path = new JsonArray();
        // Walks up from the pack itself, putting each step in front, so the path runs outermost
        // first and ends with this pack: pack 5002 inside 5001 gives 5001, 5002.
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
        // A pack that never had remarks or an update time answers JSON null for them.
        o.add("remarks", pack.get("remarks"));
        o.add("updateTime", pack.get("updateTime"));
        JsonObject packer = call.server.user(Json.intOf(pack, "_packerUserId", -1));
        if (packer != null) {
            o.add("packerUserName", packer.get("trueName"));
            o.add("packerPhoneNumber", packer.get("phoneNumber"));
        }
        return o;
    }

    // ------------------------------------------------------------------------ packing, collecting

    /** The label whose code the scanned text is (or ends with: a code may come inside a link). */
    static JsonObject labelByCode(BusinessServer.Call call, String text) {
        // Matching the end of the text finds a code inside a link; a text ending with several
        // codes gets the first stored label, and unpacked packs are skipped.
        if (text == null || text.isEmpty()) {
            return null;
        }
        for (JsonObject row : rows(call, "labels")) {
            if (text.endsWith(row.get("zipCode").getAsString()) && Json.intOf(row, "_unpacked", 0) == 0) {
                return row;
            }
        }
        return null;
    }

    /** The outermost pack a label is in, or the label itself. */
    private static JsonObject root(BusinessServer.Call call, JsonObject label) {
        // Every _packId must name a stored label. The holder checks all use this outer label's
        // _userId, so a packed item counts as held by whoever holds the outermost pack.
        JsonObject p = label;
        while (Json.intOf(p, "_packId", 0) != 0) {
            p = label(call, p.get("_packId").getAsInt());
        }
        return p;
    }

    /** The labels a user holds that are in no pack (a pack counts once, with what it holds). */
    static List<JsonObject> heldBy(BusinessServer.Call call, int userId) {
        // Items inside packs are left out because their pack stands for them, and unpacked packs
        // are left out as well.
        List<JsonObject> held = new ArrayList<>();
        for (JsonObject row : rows(call, "labels")) {
            if (Json.intOf(row, "_userId", 0) == userId && Json.intOf(row, "_packId", 0) == 0 && Json.intOf(row, "_unpacked", 0) == 0) {
                held.add(row);
            }
        }
        return held;
    }

    /** The packs from the outermost one down to the one the label is in (PackPathBean). */
    private static JsonArray path(BusinessServer.Call call, JsonObject label) {
        JsonArray path = new JsonArray();
        // Starts at the label's parent, so unlike packDetail's path the label itself is no step;
        // empty for a label in no pack.
        for (JsonObject p = label(call, Json.intOf(label, "_packId", 0)); p != null; p = label(call, Json.intOf(p, "_packId", 0))) {
            JsonObject step = new JsonObject();
            step.add("packId", p.get("labelId"));
            step.add("packLastZipCode", labelRow(call, p).get("lastZipCode"));
            JsonArray longer = new JsonArray();
            longer.add(step);
            longer.addAll(path);
            path = longer;
        }
        return path;
    }

    /** 扫到快盆产品（ScanResultBean）：在包里为 2000，不在包里为 2004，无人持有为 53；mine 为本人持有 */
    static JsonObject scanLabel(BusinessServer.Call call, JsonObject label) {
        JsonObject o = labelRow(call, label);
        // The holder is the outermost pack's, so a box in someone's pack shows that person;
        // returnCode prefers 2000 (in a pack) over 53 (no holder) and 2004.
        JsonObject holder = call.server.user(Json.intOf(root(call, label), "_userId", 0));
        JsonArray path = path(call, label);
        o.addProperty("returnCode", path.size() > 0 ? SCAN_IN_PACK : holder == null ? SCAN_NO_OWNER : SCAN_FREE);
        o.add("path", path);
        if (path.size() > 0) {
            // The direct pack, not the outermost one, fills packId and its codes.
            JsonObject pack = label(call, label.get("_packId").getAsInt());
            o.add("packId", pack.get("labelId"));
            o.add("packLastZipCode", labelRow(call, pack).get("lastZipCode"));
            o.add("packZipCode", pack.get("zipCode"));
        }
        // == compares objects, so mine is 1 only when server.user gives the very object the call
        // holds as its user.
        o.addProperty("mine", holder != null && holder == call.user ? 1 : 0);
        o.addProperty("depositPrice", depositPrice(call, label));
        o.addProperty("existCurrentUser", holder != null ? 1 : 0);
        if (holder != null) {
            o.addProperty("currentUserInfo", holder.get("trueName").getAsString() + "/" + holder.get("phoneNumber").getAsString());
            // currentRoleId comes out as JSON null when the holder has no current role.
            o.add("currentRoleId", Accounts.currentRole(holder).get("roleId"));
        }
        return o;
    }

    /** 包（packId）的信息：PackItemBean 的 packId、包码与包里各项的数量 */
    static JsonObject queryPack(BusinessServer.Call call) {
        JsonObject pack = label(call, call.getInt("packId", -1));
        // Unlike unpack, an unpacked pack here answers 1004, the same as a missing one.
        if (pack == null || Json.intOf(pack, "labelType", -1) != 0 || Json.intOf(pack, "_unpacked", 0) == 1) {
            return Json.error(NOT_FOUND, "包不存在");
        }
        JsonObject o = labelRow(call, pack);
        o.add("packId", pack.get("labelId"));
        o.add("packLastZipCode", o.get("lastZipCode"));
        o.add("packZipCode", pack.get("zipCode"));
        o.addProperty("returnCode", 0);
        return o;
    }

    /** A refusal naming the label it is about (PackResultBean.getDes). */
    private static JsonObject refuse(BusinessServer.Call call, int code, String text, JsonObject label) {
        // Carries the refused label's type and short code so the client can name it in its
        // message.
        JsonObject o = Json.error(code, text);
        o.add("labelType", label.get("labelType"));
        o.add("lastZipCode", labelRow(call, label).get("lastZipCode"));
        return o;
    }

    /**
     * 打包 / 更新包：packId 为 0 时新建一个包，idList 中 action 11 的各项移出，其余（10，或快盆产品列表打包时不带）装入。
     * 各项须在本人名下、不在别的包里；每项的移动记入出入记录。
     */
    static JsonObject pack(BusinessServer.Call call) {
        // packId 0 or missing starts a new pack; otherwise it must be a live pack whose outermost
        // holder is the caller.
        int packId = call.getInt("packId", 0);
        JsonObject pack = null;
        if (packId != 0) {
            pack = label(call, packId);
            if (pack == null || Json.intOf(pack, "labelType", -1) != 0 || Json.intOf(pack, "_unpacked", 0) == 1) {
                return Json.error(UNPACKED, "包已失效");
            }
            if (root(call, pack).get("_userId").getAsInt() != userId(call)) {
                return refuse(call, NOT_YOURS, "不在你名下", pack);
            }
        }
        List<JsonObject> add = new ArrayList<>();
        List<JsonObject> remove = new ArrayList<>();
        JsonElement list = call.body.get("idList");
        // The whole list is checked before anything changes, so any refusal leaves every label as
        // it was.
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject item = label(call, Json.intOf(e.getAsJsonObject(), "id", -1));
            if (item == null || Json.intOf(item, "_unpacked", 0) == 1) {
                return Json.error(NOT_FOUND, "快盆产品不存在");
            }
            // Any action other than 11 adds, including a missing one, which defaults to 10.
            boolean adding = Json.intOf(e.getAsJsonObject(), "action", 10) != 11;
            if (root(call, item).get("_userId").getAsInt() != userId(call)) {
                return refuse(call, NOT_YOURS, "不在你名下", item);
            }
            // An item already in this same pack may be sent again as an add; it then gets another
            // move record.
            if (adding && Json.intOf(item, "_packId", 0) != 0 && Json.intOf(item, "_packId", 0) != packId) {
                return refuse(call, IN_A_PACK, "已在包中", item);
            }
            // Removing needs an existing pack with the item directly in it; an item in a nested
            // pack is refused.
            if (!adding && (pack == null || Json.intOf(item, "_packId", 0) != packId)) {
                return refuse(call, NOT_FOUND, "不在该包中", item);
            }
            (adding ? add : remove).add(item);
        }
        if (pack == null) {
            // A new pack needs at least two items to add, so an idList of one box answers 1004;
            // updating an existing pack has no minimum.
            if (add.size() < 2) {
                return Json.error(NOT_FOUND, "请选择2个及以上快盆产品打包");
            }
            // New packs share the labelId sequence, from 5001 up; the code is P and the id in 19
            // digits, so 5001 gives P0000000000000005001.
            int id = nextId(call, "labels", "labelId", 5001);
            pack = new JsonObject();
            pack.addProperty("labelId", id);
            pack.addProperty("labelType", 0);
            pack.addProperty("zipCode", String.format("P%019d", id));
            pack.addProperty("currentStatus", 0);
            pack.addProperty("_userId", userId(call));
            array(call, "labels").add(pack);
        }
        String remarks = call.getString("remarks");
        // Empty or missing remarks keep any earlier ones.
        if (remarks != null && !remarks.isEmpty()) {
            pack.addProperty("remarks", remarks);
        }
        pack.addProperty("_packerUserId", userId(call));
        pack.addProperty("updateTime", now());
        // The pack's short code names every move recorded by this call; all are type 3 (moved
        // inside) for the caller.
        String packName = "包" + labelRow(call, pack).get("lastZipCode").getAsString();
        for (JsonObject item : add) {
            item.addProperty("_packId", pack.get("labelId").getAsInt());
            item.addProperty("updateTime", now());
            move(call, item, userId(call), 3, packName, "打包");
        }
        for (JsonObject item : remove) {
            // A removed item goes outside any pack, not up to the pack's parent as unpack does.
            item.remove("_packId");
            item.addProperty("updateTime", now());
            move(call, item, userId(call), 3, packName, "移出包");
        }
        JsonObject o = Json.ok();
        o.add("packId", pack.get("labelId"));
        o.addProperty("labelType", 0);
        o.add("lastZipCode", labelRow(call, pack).get("lastZipCode"));
        return o;
    }

    /** 解包：包里的各项回到包外（仍在本人名下），包失效 */
    static JsonObject unpack(BusinessServer.Call call) {
        JsonObject pack = label(call, call.getInt("packId", -1));
        if (pack == null || Json.intOf(pack, "labelType", -1) != 0) {
            return Json.error(NOT_FOUND, "包不存在");
        }
        // An unpacked pack answers 1015 here, a missing one 1004.
        if (Json.intOf(pack, "_unpacked", 0) == 1) {
            return Json.error(UNPACKED, "已解包");
        }
        if (root(call, pack).get("_userId").getAsInt() != userId(call)) {
            return Json.error(NOT_YOURS, "不在你名下");
        }
        String packName = "包" + labelRow(call, pack).get("lastZipCode").getAsString();
        // Items move up one level: into the pack's own parent when nested, else outside any pack.
        int parent = Json.intOf(pack, "_packId", 0);
        for (JsonObject item : itemsOf(call, pack.get("labelId").getAsInt())) {
            if (parent != 0) {
                item.addProperty("_packId", parent);
            } else {
                item.remove("_packId");
            }
            item.addProperty("updateTime", now());
            move(call, item, userId(call), 3, packName, "解包");
        }
        // By now the items have left, so this move's _itemIds is empty.
        move(call, pack, userId(call), 3, packName, "解包");
        // The row stays, marked, so labelByCode, heldBy, pack and receive_label skip it while old
        // records still find it.
        pack.addProperty("_unpacked", 1);
        pack.remove("_packId");
        pack.addProperty("updateTime", now());
        return Json.ok();
    }

    private static int boxesOf(BusinessServer.Call call, JsonObject label) {
        // Counts boxes (labelType 1) through packs of any depth: a pack holding two boxes and a
        // pack of three gives 5; other label types count 0.
        int count = Json.intOf(label, "labelType", -1) == 1 ? 1 : 0;
        if (Json.intOf(label, "labelType", -1) == 0) {
            for (JsonObject item : itemsOf(call, label.get("labelId").getAsInt())) {
                count += boxesOf(call, item);
            }
        }
        return count;
    }

    /**
     * Gives the label and everything inside it, at every depth, to userId and takes it off any
     * point; the pack links are left as they are.
     */
    private static void handOver(BusinessServer.Call call, JsonObject label, int userId) {
        label.addProperty("_userId", userId);
        label.remove("_nodalpointId");
        label.addProperty("updateTime", now());
        if (Json.intOf(label, "labelType", -1) == 0) {
            for (JsonObject item : itemsOf(call, label.get("labelId").getAsInt())) {
                handOver(call, item, userId);
            }
        }
    }

    /**
     * 收取（packList）：各项（包连同包里的）转到本人名下，包里的单项先移出原来的包。失效的包为 1015；
     * 持有人设了出借授权而本人不在授权之列时，已申请授权的为 4520，否则为 10005；本人的快盒数将超过 configReceiveBoxCount 为 2005。
     * 收取记为本人的入库与原持有人的出库。
     */
    static JsonObject receiveLabel(BusinessServer.Call call) {
        int me = userId(call);
        List<JsonObject> labels = new ArrayList<>();
        JsonElement list = call.body.get("packList");
        // First pass only checks; nothing changes if any label is refused.
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject label = label(call, Json.intOf(e.getAsJsonObject(), "id", -1));
            // A missing id answers 1015 just like an unpacked pack.
            if (label == null || Json.intOf(label, "_unpacked", 0) == 1) {
                return Json.error(UNPACKED, "包已失效");
            }
            JsonObject holder = call.server.user(Json.intOf(root(call, label), "_userId", 0));
            // Leave is needed only when another user holds the outermost pack, this label's own
            // authMode is not 0 and the caller is not among its allowed users; an earlier request
            // answers 4520 instead of 10005.
            if (holder != null && holder != call.user && Json.intOf(label, "authMode", 0) != 0 && !authorized(label, me)) {
                if (asked(call, label) != null) {
                    return Json.error(ALREADY_ASKED, "申请已发送");
                }
                JsonObject o = Json.error(NEEDS_AUTH, "收取需要授权");
                o.add("authorizerName", holder.get("trueName"));
                o.add("authorizerPhoneNumber", holder.get("phoneNumber"));
                return o;
            }
            labels.add(label);
        }
        // A missing or empty packList answers 1004.
        if (labels.isEmpty()) {
            return Json.error(NOT_FOUND, "没有要收取的快盆产品");
        }
        // Counts what the caller holds now plus the boxes of labels held by others; labels under
        // the caller's own outer pack add nothing. With limit 10, 8 held and a pack of 3 boxes
        // taken, the answer is 2005 with myBoxCount 8.
        int mine = held(call);
        int adding = 0;
        for (JsonObject label : labels) {
            if (Json.intOf(root(call, label), "_userId", 0) != me) {
                adding += boxesOf(call, label);
            }
        }
        int limit = receiveLimit(call);
        if (mine + adding > limit) {
            JsonObject o = Json.error(OVER_LIMIT, "收取的快盒数超过上限");
            o.addProperty("configReceiveBoxCount", limit);
            o.addProperty("myBoxCount", mine);
            return o;
        }
        String meName = call.user.get("trueName").getAsString();
        String meInfo = meName + "/" + call.user.get("phoneNumber").getAsString();
        for (JsonObject label : labels) {
            JsonObject holder = call.server.user(Json.intOf(root(call, label), "_userId", 0));
            // A label the caller holds outside any pack is left alone; one inside the caller's own
            // pack is taken out of it and recorded as received.
            if (holder == call.user && Json.intOf(label, "_packId", 0) == 0) {
                continue;
            }
            // Taking the label out of its pack first makes a single box loose with the caller,
            // even from another holder's pack; handOver then moves it with all it holds.
            label.remove("_packId");
            handOver(call, label, me);
            String from = holder == null ? "无主快盆" : holder.get("trueName").getAsString();
            // The caller's in-record names the former holder, or 无主快盆 when nobody held it; a
            // former holder other than the caller gets an out-record naming the caller.
            move(call, label, me, 1, from, holder == null ? "收取" : from + "/" + holder.get("phoneNumber").getAsString());
            if (holder != null && holder != call.user) {
                move(call, label, holder.get("userId").getAsInt(), 2, meName, meInfo);
            }
        }
        JsonObject o = Json.ok();
        // The sum checked above, not a recount after the transfer.
        o.addProperty("myBoxCount", mine + adding);
        o.addProperty("configReceiveBoxCount", limit);
        return o;
    }

    /** The boxes the user holds as receive_label counts them: his labels' and packs' boxes and the courier's collected ones (Courier's). */
    static int held(BusinessServer.Call call) {
        // Courier's count plus the boxes of every loose label or outer pack the user holds, packs
        // counted through all their nesting.
        int mine = Courier.heldBoxes(call);
        for (JsonObject held : heldBy(call, userId(call))) {
            mine += boxesOf(call, held);
        }
        return mine;
    }

    /** How many boxes a user may hold when he collects (receive_label refuses more with 2005). */
    static int receiveLimit(BusinessServer.Call call) {
        // Without configReceiveBoxCount the limit is Integer.MAX_VALUE.
        return Json.intOf(call.server.data, "configReceiveBoxCount", Integer.MAX_VALUE);
    }

    static boolean authorized(JsonObject label, int userId) {
        JsonElement users = label.get("authedUsers");
        // Only authMode 2 has a list of allowed users; any other mode or a missing or non-array
        // list gives false, so with authMode 1 receive_label always asks for leave.
        if (Json.intOf(label, "authMode", 0) == 2 && users != null && users.isJsonArray()) {
            for (JsonElement u : users.getAsJsonArray()) {
                if (u.isJsonObject() && Json.intOf(u.getAsJsonObject(), "userId", -1) == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    // --------------------------------------------------------------------------------- rent points

    /** Where a point is: its own coordinates, else the stand-in's address of that name. */
    private static double[] position(JsonObject point) {
        // Latitude comes first in the pair; without both coordinates, the first Places match for
        // postName is used, and null, which pointsAround skips, when none matches.
        if (point.has("longitude") && point.has("latitude")) {
            return new double[]{point.get("latitude").getAsDouble(), point.get("longitude").getAsDouble()};
        }
        for (Places.Place place : Places.matching(point.get("postName").getAsString(), false)) {
            return new double[]{place.lat, place.lng};
        }
        return null;
    }

    /** 周边网点：审核通过、有存放空间的网点，离 location（经度,纬度）近的在前 */
    static JsonObject pointsAround(BusinessServer.Call call) {
        double lat;
        double lng;
        try {
            // location is "lng,lat": "116.4,39.9" gives lng 116.4 and lat 39.9; a missing text, no
            // comma or a non-number all fall into the catch and answer 2.
            String[] location = call.getString("location").split(",");
            lng = Double.parseDouble(location[0]);
            lat = Double.parseDouble(location[1]);
        } catch (RuntimeException e) {
            return Json.error(2, "位置不正确");
        }
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject point : rows(call, "nodalpoints")) {
            double[] at = position(point);
            // Only approved points (checkStatus 1) with storage ready (storageStatus not 0), not
            // logged off and with a known position are listed.
            if (at == null || Json.intOf(point, "checkStatus", 0) != 1 || Json.intOf(point, "storageStatus", 0) == 0
                    || Json.intOf(point, "_loggedOff", 0) != 0) {
                continue;
            }
            JsonObject row = new JsonObject();
            row.add("nodalpointId", point.get("nodalpointId"));
            row.add("nodalpointName", point.get("postName"));
            row.add("address", point.get("address"));
            row.add("addressDetail", point.get("addressDetail"));
            row.add("addressUserInput", point.get("addressUserInput"));
            row.add("contactUserName", point.get("contactUserName"));
            row.add("contactPhoneNumber", point.get("contactPhoneNumber"));
            row.addProperty("latitude", String.valueOf(at[0]));
            row.addProperty("longitude", String.valueOf(at[1]));
            // Places.distance rounded to the nearest whole unit.
            row.addProperty("distance", (int) Math.round(Places.distance(lat, lng, at[0], at[1])));
            points.add(row);
        }
        // Nearest first; points at equal distance keep storage order, since List.sort is stable.
        points.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
        return Json.page(points, call.body, "list");
    }

    // ------------------------------------------------------------------------------------ renting

    /** The deposit a box of this specs holds while rented, in fen. */
    static int depositPrice(BusinessServer.Call call, JsonObject label) {
        // First rentDeposits row with the same specs text; a label without specs matches a row
        // with empty specs, and no match means a deposit of 0.
        String specs = label.has("specsType") ? label.get("specsType").getAsString() : "";
        for (JsonObject row : rows(call, "rentDeposits")) {
            if (row.get("specsType").getAsString().equals(specs)) {
                return row.get("depositPrice").getAsInt();
            }
        }
        return 0;
    }

    /** The user's wallet row (Wallet's "wallets"), or null. */
    private static JsonObject wallet(BusinessServer.Call call) {
        return find(call, "wallets", "_userId", userId(call));
    }

    /**
     * Freezes this much of the user's box deposit (the wallet's _frozenDeposit) for boxes taken, or
     * answers 38 with the price when too little of it is free (the wallet is left as it was).
     */
    static JsonObject freezeDeposit(BusinessServer.Call call, int price) {
        // The free part is depositAmount minus what is frozen, and a missing wallet counts as 0
        // free. Null means frozen; otherwise the 38 answer. Deposit 10000, frozen 6000, price 5000
        // answers 38 with depositPrice 5000; price 0 passes even without a wallet.
        JsonObject wallet = wallet(call);
        int frozen = wallet == null ? 0 : Json.intOf(wallet, "_frozenDeposit", 0);
        int enable = wallet == null ? 0 : Json.intOf(wallet, "depositAmount", 0) - frozen;
        if (enable < price) {
            JsonObject o = Json.error(DEPOSIT_SHORT, "押金不足");
            o.addProperty("depositPrice", price);
            return o;
        }
        if (wallet != null) {
            wallet.addProperty("_frozenDeposit", frozen + price);
        }
        return null;
    }

    /**
     * 租快盒（boxCode）：别人手中不在包里的空闲快盒转到本人名下，押金中冻结该规格的押金；可用押金不足为 38。
     * 带本人的授权码（authCode，Wallet.paysByGrantCode）时由授权码支付、不冻结押金；错的授权码为 53。
     * 租赁记为本人的入库与原持有人的出库。
     */
    static JsonObject rentBox(BusinessServer.Call call) {
        JsonObject box = labelByCode(call, call.getString("boxCode"));
        // Only a live box (labelType 1) found by its scanned code; packs and other types answer
        // 1004.
        if (box == null || Json.intOf(box, "labelType", -1) != 1) {
            return Json.error(NOT_FOUND, "快盒不存在");
        }
        JsonObject holder = call.server.user(Json.intOf(root(call, box), "_userId", 0));
        // A box under the caller's own outer pack answers 1017; a box nobody holds can be rented.
        if (holder == call.user) {
            return Json.error(NOT_YOURS, "快盒已在自己名下");
        }
        // A packed box or one not free (currentStatus other than 0) answers 1999.
        if (Json.intOf(box, "_packId", 0) != 0 || Json.intOf(box, "currentStatus", 0) != 0) {
            return Json.error(IN_A_PACK, "快盒不能租赁");
        }
        int price = depositPrice(call, box);
        JsonObject[] refused = new JsonObject[1];
        // paysByGrantCode reports a refusal through refused[0] and a grant-code payment through
        // its result; a refusal stops before any deposit is touched.
        boolean granted = Wallet.paysByGrantCode(call, refused);
        if (refused[0] != null) {
            return refused[0];
        }
        // The deposit is frozen only without a grant code; everything before this line only
        // checks, so a short deposit leaves all as it was.
        JsonObject depositShort = granted ? null : freezeDeposit(call, price);
        if (depositShort != null) {
            return depositShort;
        }
        handOver(call, box, userId(call));
        // _rentTime marks the box as rented; no method here removes it, and rentBoxList lists the
        // box while the caller holds its outermost pack.
        box.addProperty("_rentTime", now());
        String meName = call.user.get("trueName").getAsString();
        String from = holder == null ? "无主快盆" : holder.get("trueName").getAsString();
        move(call, box, userId(call), 1, from, "租赁");
        if (holder != null) {
            move(call, box, holder.get("userId").getAsInt(), 2, meName, "出租");
        }
        return Json.ok();
    }

    /** 我租的快盒（MyBoxListBean），及按规格的个数（rent_list） */
    static JsonObject rentBoxList(BusinessServer.Call call) {
        List<JsonObject> boxes = new ArrayList<>();
        JsonArray counts = new JsonArray();
        for (JsonObject label : rows(call, "labels")) {
            // Any label with _rentTime whose outermost holder is the caller, even one now inside a
            // pack.
            if (label.has("_rentTime") && Json.intOf(root(call, label), "_userId", 0) == userId(call)) {
                JsonObject row = labelRow(call, label);
                row.add("rentTime", label.get("_rentTime"));
                boxes.add(row);
                JsonObject count = null;
                for (JsonElement e : counts) {
                    // Groups by the specsType element as stored, the first group per specs gaining
                    // each box.
                    if (e.getAsJsonObject().get("specsType").equals(label.get("specsType"))) {
                        count = e.getAsJsonObject();
                    }
                }
                if (count == null) {
                    count = new JsonObject();
                    count.add("specsType", label.get("specsType"));
                    count.addProperty("boxSpecsCount", 0);
                    counts.add(count);
                }
                count.addProperty("boxSpecsCount", count.get("boxSpecsCount").getAsInt() + 1);
            }
        }
        JsonObject o = Json.page(boxes, call.body, "list");
        o.add("rent_list", counts);
        return o;
    }

    /** Whether a label is one the 快盆产品 filters ([{labelType, specsId}], 8888 any specs) let through. */
    private static boolean passes(BusinessServer.Call call, JsonObject label) {
        // searchKey is checked first; then each filter pairs a labelType with a specsId, 8888
        // meaning any specs, and no filters lets every label through, so [{labelType 0, specsId
        // 8888}] keeps only packs.
        String key = call.getString("searchKey");
        if (key != null && !key.isEmpty() && !label.get("zipCode").getAsString().contains(key)) {
            return false;
        }
        JsonElement filters = call.body.get("filters");
        if (filters == null || !filters.isJsonArray() || filters.getAsJsonArray().size() == 0) {
            return true;
        }
        for (JsonElement f : filters.getAsJsonArray()) {
            int specs = Json.intOf(f.getAsJsonObject(), "specsId", 0);
            // The different defaults (-1 for the filter, -2 for the label) keep a filter and a
            // label that both lack labelType from matching.
            if (Json.intOf(f.getAsJsonObject(), "labelType", -1) == Json.intOf(label, "labelType", -2)
                    && (specs == 8888 || specs == Json.intOf(label, "specsId", 0))) {
                return true;
            }
        }
        return false;
    }

    /** 快盆产品：之前登记的回答，再加上本人手中不在包里的快盆产品（包带上包里各项的数量）与它们的类型数量 */
    static JsonObject withMyBoxes(BusinessServer.Call call, BusinessServer.Api products) {
        // The earlier handler's answer is the base; it is returned as it is, even an error, when
        // the user holds no matching loose labels.
        JsonObject o = products != null ? products.answer(call) : Json.error(NOT_FOUND, "没有快盆产品");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject label : heldBy(call, userId(call))) {
            if (passes(call, label)) {
                JsonObject row = labelRow(call, label);
                row.addProperty("currentStatusName", Json.intOf(label, "currentStatus", 0) == 0 ? "空闲" : "使用中");
                mine.add(row);
            }
        }
        if (mine.isEmpty()) {
            return o;
        }
        // A failed or missing earlier answer is replaced by an empty ok page once there are labels
        // of the user's own to add.
        if (Json.intOf(o, "returnCode", -1) != 0) {
            o = Json.ok();
            o.add("list", new JsonArray());
            o.add("items", new JsonArray());
            o.addProperty("totalCount", 0);
        }
        // The user's labels are appended to list only on the first page (startPos 0); later pages
        // carry just the earlier handler's rows.
        if (call.getInt("startPos", 0) == 0) {
            for (JsonObject row : mine) {
                o.getAsJsonArray("list").add(row);
            }
        }
        // Counts merge into the earlier items by labelType alone, raising labelCount and copying
        // it to specsCount; a new type takes specsId 0 and the specs of its first row.
        JsonArray items = o.has("items") ? o.getAsJsonArray("items") : new JsonArray();
        for (JsonObject row : mine) {
            JsonObject item = null;
            for (JsonElement e : items) {
                if (Json.intOf(e.getAsJsonObject(), "labelType", -1) == row.get("labelType").getAsInt()) {
                    item = e.getAsJsonObject();
                }
            }
            if (item == null) {
                item = new JsonObject();
                item.add("labelType", row.get("labelType"));
                item.addProperty("specsId", 0);
                item.add("specsType", row.get("specsType"));
                item.addProperty("labelCount", 0);
                items.add(item);
            }
            item.addProperty("labelCount", Json.intOf(item, "labelCount", 0) + 1);
            item.addProperty("specsCount", item.get("labelCount").getAsInt());
        }
        o.add("items", items);
        // totalCount grows by all of the user's matching labels, even on pages where they were not
        // listed.
        o.addProperty("totalCount", Json.intOf(o, "totalCount", 0) + mine.size());
        return o;
    }

    /** The user's request for leave to take this label, or null. */
    private static JsonObject asked(BusinessServer.Call call, JsonObject label) {
        for (JsonObject request : rows(call, "labelAuthRequests")) {
            // Matched by requester and labelId; nothing in this class removes a request, so once
            // asked, receive_label and request_label_auth answer 4520 for that label.
            if (Json.intOf(request, "_fromUserId", -1) == userId(call) && request.get("labelId").equals(label.get("labelId"))) {
                return request;
            }
        }
        return null;
    }

    /**
     * 申请授权（packList，actionName 为要做的事）：向持有人申请；失效的为 1015，已在本人名下的为 1039，
     * 已申请过的为 4520。
     */
    static JsonObject requestLabelAuth(BusinessServer.Call call) {
        List<JsonObject> labels = new ArrayList<>();
        JsonElement list = call.body.get("packList");
        // Every label is checked before any request is stored, so a refusal stores none.
        for (JsonElement e : list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray()) {
            JsonObject label = label(call, Json.intOf(e.getAsJsonObject(), "id", -1));
            if (label == null || Json.intOf(label, "_unpacked", 0) == 1) {
                return Json.error(UNPACKED, "快盆产品发生变动");
            }
            // A label under the caller's own outer pack answers 1039.
            if (Json.intOf(root(call, label), "_userId", 0) == userId(call)) {
                return Json.error(OWNER_CHANGED, "快盆产品已在自己名下");
            }
            if (asked(call, label) != null) {
                return Json.error(ALREADY_ASKED, "申请已发送");
            }
            labels.add(label);
        }
        // An empty or missing packList answers 1015.
        if (labels.isEmpty()) {
            return Json.error(UNPACKED, "没有要申请的快盆产品");
        }
        for (JsonObject label : labels) {
            JsonObject request = new JsonObject();
            request.addProperty("_fromUserId", userId(call));
            // The request goes to whoever holds the outermost pack at this moment, 0 when nobody
            // does.
            request.addProperty("_toUserId", Json.intOf(root(call, label), "_userId", 0));
            request.add("labelId", label.get("labelId"));
            // actionName is stored as sent, JSON null when missing.
            request.add("actionName", call.body.get("actionName"));
            request.addProperty("creationTime", now());
            array(call, "labelAuthRequests").add(request);
        }
        return Json.ok();
    }
}
