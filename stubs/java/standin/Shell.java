/*
 * Part of the business-server stand-in (see BusinessServer): the shell around each role's main
 * screen. Feedback (ActivityFeedback: submit_user_opinion), about (ActivityAboutus:
 * query_server_version_info), account deregistration (ActivitySecurity: user_logoff), the web
 * pages' training and exam results (ActivityWebview: set_train_or_exam), the personal centre
 * (query_achievement, query_member_legalright, modify_user_info, and a point's
 * query_enterprise_user_achievement), my QR code (query_user_code), the score history
 * (query_user_score_history), permissions and agents (query_authed_action, query_agents,
 * query_user_info, add_agent, update_agent), the operation log (show_trace, query_events) and the
 * real-name check (check_id_card_no, confirmed_real_name). Rows belong to a user through their
 * _userId field; data-shell.json holds this part's data.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public final class Shell {

    /** 数据未找到（Global.ERROR_CODE_DATA_NOT_FOUND） */
    static final int NOT_FOUND = 1004;
    /** 用户不存在（ActivityPermissionSet） */
    static final int USER_NOT_EXIST = 2027;
    /** 该用户已被授权（ActivityPermissionSet） */
    static final int ALREADY_AGENT = 1026;
    /** 注销失败：名下还存在快盆产品、共享合作未结束、订单未处理、其他身份未注销、余额未提现（security.ActivityLoginOff） */
    static final int LOGOFF_BOXES = 100;
    static final int LOGOFF_SHARE = 101;
    static final int LOGOFF_BILLS = 102;
    static final int LOGOFF_ROLES = 103;
    static final int LOGOFF_BALANCE = 104;
    /** 身份证号不正确、已被他人认证（Global.RETURNCODE_ID_ERROR、RETURNCODE_ID_HAS_USED） */
    static final int ID_ERROR = 51;
    static final int ID_HAS_USED = 49;

    private Shell() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("submit_user_opinion", Shell::submitUserOpinion);
        apis.put("query_server_version_info", Shell::queryServerVersionInfo);
        apis.put("user_logoff", Shell::userLogoff);
        apis.put("set_train_or_exam", Shell::setTrainOrExam);
        apis.put("query_achievement", Shell::queryAchievement);
        apis.put("query_member_legalright", Shell::queryMemberLegalright);
        apis.put("modify_user_info", Shell::modifyUserInfo);
        apis.put("query_enterprise_user_achievement", Shell::queryEnterpriseUserAchievement);
        apis.put("query_user_score_history", Shell::queryUserScoreHistory);
        apis.put("query_user_code", Shell::queryUserCode);
        apis.put("query_authed_action", Shell::queryAuthedAction);
        apis.put("query_agents", Shell::queryAgents);
        apis.put("query_user_info", Shell::queryUserInfo);
        apis.put("add_agent", Shell::addAgent);
        apis.put("update_agent", Shell::updateAgent);
        apis.put("show_trace", Shell::showTrace);
        apis.put("query_events", Shell::queryEvents);
        apis.put("check_id_card_no", Shell::checkIdCardNo);
        apis.put("confirmed_real_name", Shell::confirmedRealName);
    }

    /** What the stand-in holds now, for a test to check: the user with this phone number, as JSON text (or null). */
    public static String user(BusinessServer server, String phone) {
        synchronized (server) {
            JsonObject user = Accounts.userByPhone(server, phone);
            return user == null ? null : user.toString();
        }
    }

    /** What the stand-in holds now, for a test to check: one of its lists, as JSON text. */
    public static String rows(BusinessServer server, String name) {
        synchronized (server) {
            return server.list(name).toString();
        }
    }

    /** A new release of the app (type 2, what InitializeActivity asks for): a test's own call, as the maker publishes one. */
    public static void publishVersion(BusinessServer server, String newVersion) {
        publishVersion(server, newVersion, null);
    }

    /** The same, with its package named at downloadPath (null keeps the one it has). */
    public static void publishVersion(BusinessServer server, String newVersion, String downloadPath) {
        synchronized (server) {
            for (JsonElement e : server.list("apps")) {
                if (e.getAsJsonObject().get("type").getAsInt() == 2) {
                    e.getAsJsonObject().addProperty("newVersion", newVersion);
                    if (downloadPath != null) {
                        e.getAsJsonObject().addProperty("downloadPath", downloadPath);
                    }
                }
            }
        }
    }

    private static int userId(BusinessServer.Call call) {
        return call.user.get("userId").getAsInt();
    }

    private static List<JsonObject> rows(BusinessServer.Call call, String name, String ownerField, int owner) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : call.server.list(name)) {
            if (Json.intOf(e.getAsJsonObject(), ownerField, -1) == owner) {
                rows.add(e.getAsJsonObject());
            }
        }
        return rows;
    }

    private static JsonArray listOf(BusinessServer server, String name) {
        if (!server.data.has(name)) {
            server.data.add(name, new JsonArray());
        }
        return server.data.getAsJsonArray(name);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** 意见反馈：记下内容 */
    static JsonObject submitUserOpinion(BusinessServer.Call call) {
        String content = call.getString("content");
        if (content == null || content.trim().isEmpty()) {
            return Json.error(2, "内容为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("_userId", userId(call));
        row.addProperty("content", content);
        row.addProperty("creationTime", now());
        listOf(call.server, "opinions").add(row);
        return Json.ok();
    }

    static JsonObject queryServerVersionInfo(BusinessServer.Call call) {
        JsonObject o = Json.ok();
        o.add("productVersion", call.server.data.get("serverVersion"));
        return o;
    }

    /**
     * 注销当前身份：配送员名下的快盆产品、未处理的订单、其他身份、未提现的余额都会挡住注销
     * （list 里列出每一项），否则去掉当前身份，没有身份了就删去这个用户和他的会话。
     */
    static JsonObject userLogoff(BusinessServer.Call call) {
        int me = userId(call);
        JsonObject role = Accounts.currentRole(call.user);
        JsonArray reasons = new JsonArray();
        int code = 0;
        // 配送员是基本身份：其他身份注销后回到配送员（ActivitySecurity: changeRoleToPost(-1)）；
        // 名下的快盆产品、订单、其他身份、余额都处理完了，配送员（账号）才能注销
        boolean courier = Json.intOf(role, "roleId", -1) == 2;
        if (courier && !rows(call, "labels", "_userId", me).isEmpty()) {
            code = reason(reasons, code, LOGOFF_BOXES, 2, "名下还存在快盆产品");
        }
        // 共享合作：他的签收锁已同意共享给别人，或别人的签收锁已共享给他（data-locks.json）
        List<String> myLocks = new ArrayList<>();
        for (JsonObject lock : rows(call, "signLocks", "_userId", me)) {
            myLocks.add(lock.get("code").getAsString());
        }
        for (JsonElement e : call.server.list("signLockAuths")) {
            JsonObject auth = e.getAsJsonObject();
            if (courier && Json.intOf(auth, "authStatus", 0) == 1
                    && (Json.intOf(auth, "_authedUserId", 0) == me || myLocks.contains(auth.get("code").getAsString()))) {
                code = reason(reasons, code, LOGOFF_SHARE, 2, "有共享合作未结束：" + auth.get("code").getAsString());
            }
        }
        for (JsonElement e : call.server.list("courierBills")) {
            JsonObject bill = e.getAsJsonObject();
            if (courier && Json.intOf(bill, "_courierUserId", 0) == me && Json.intOf(bill, "status", 0) == 1) {
                code = reason(reasons, code, LOGOFF_BILLS, 3, "有订单未处理：" + bill.get("billId").getAsInt());
            }
        }
        for (JsonElement e : call.user.getAsJsonArray("roles")) {
            JsonObject other = e.getAsJsonObject();
            if (courier && other != role && Json.intOf(other, "enabled", 0) == 1) {
                code = reason(reasons, code, LOGOFF_ROLES, 4, "有其他身份未注销：" + other.get("roleName").getAsString());
            }
        }
        for (JsonObject wallet : rows(call, "wallets", "_userId", me)) {
            if (courier && Json.intOf(wallet, "balance", 0) > 0) {
                code = reason(reasons, code, LOGOFF_BALANCE, 1, "有余额未提现");
            }
        }
        if (code != 0) {
            JsonObject o = Json.error(code, "注销失败");
            o.add("list", reasons);
            return o;
        }
        call.user.getAsJsonArray("roles").remove(role);
        if (call.user.getAsJsonArray("roles").size() == 0) {
            call.server.data.getAsJsonArray("users").remove(call.user);
            call.server.sessions.values().removeIf(id -> id == me);
        }
        return Json.ok();
    }

    private static int reason(JsonArray reasons, int code, int returnCode, int type, String info) {
        JsonObject r = new JsonObject();
        r.addProperty("type", type);
        r.addProperty("info", info);
        reasons.add(r);
        return code == 0 ? returnCode : code;
    }

    /** 网页培训/考试通过：type 0 培训，1 考试 */
    static JsonObject setTrainOrExam(BusinessServer.Call call) {
        int type = call.getInt("type", -1);
        if (type != 0 && type != 1) {
            return Json.error(2, "type 不对");
        }
        call.user.addProperty(type == 0 ? "trainingStatus" : "examStatus", 1);
        return Json.ok();
    }

    /**
     * 我的业绩：type 0 今日、1 今年里抢到的订单（待处理与已完成，按抢单时间 _grabTime，数据可给 _daysAgo 与
     * _at，未给时为 creationTime）、完成的订单与其收益（按完成时间 _doneTime），算自配送员订单
     */
    static JsonObject queryAchievement(BusinessServer.Call call) {
        int me = userId(call);
        String range = call.getInt("type", 0) == 1 ? String.valueOf(LocalDate.now().getYear()) : LocalDate.now().toString();
        int grabbed = 0;
        int signed = 0;
        int income = 0;
        for (JsonObject bill : rows(call, "courierBills", "_courierUserId", me)) {
            int status = Json.intOf(bill, "status", 0);
            String grabTime = Inspection.time(bill, "_grabTime");
            if ((status == 1 || status == 2) && (grabTime.isEmpty() ? Postal.str(bill, "creationTime") : grabTime).startsWith(range)) {
                grabbed++;
            }
            if (status == 2 && Postal.str(bill, "_doneTime").startsWith(range)) {
                signed++;
                income += Json.intOf(bill, "courierProfits", 0);
            }
        }
        JsonObject o = Json.ok();
        o.addProperty("grabedCount", grabbed);
        o.addProperty("signCount", signed);
        o.addProperty("income", income);
        o.addProperty("signRate", grabbed == 0 ? 0f : (float) signed / grabbed);
        return o;
    }

    /** 快盆权益：实名认证（3）、已交保证金（1）各给的快盆数；未实名的为 1004 */
    static JsonObject queryMemberLegalright(BusinessServer.Call call) {
        if (Json.intOf(call.user, "realNameStatus", 0) != 2) {
            return Json.error(NOT_FOUND, "用户未实名认证");
        }
        JsonObject counts = call.server.data.getAsJsonObject("legalRightBoxes");
        JsonArray list = new JsonArray();
        int total = 0;
        for (int id : new int[]{3, 1}) {
            boolean has = id == 3 || Json.intOf(call.user, "securityDepositRecharged", 0) == 1;
            int boxes = has ? Json.intOf(counts, String.valueOf(id), 0) : 0;
            JsonObject right = new JsonObject();
            right.addProperty("legalRightId", id);
            right.addProperty("boxCount", boxes);
            right.addProperty("enable", has ? 1 : 0);
            list.add(right);
            total += boxes;
        }
        JsonObject o = Json.ok();
        o.add("list", list);
        o.addProperty("totalBoxCount", total);
        // what the user may still collect: receive_label's own count (Boxes), 0 where it refuses with 2005
        o.addProperty("availableRentBoxCount", Math.max(0, Boxes.receiveLimit(call) - Boxes.held(call)));
        o.addProperty("surplusBoxCount", total);
        return o;
    }

    /** 网点人员的业绩：startTime..endTime 之间他收下的与确认送出的箱子数 */
    static JsonObject queryEnterpriseUserAchievement(BusinessServer.Call call) {
        String start = String.valueOf(call.getString("startTime"));
        String end = String.valueOf(call.getString("endTime"));
        int received = 0;
        int confirmed = 0;
        for (JsonObject row : rows(call, "pointBoxRecords", "_userId", userId(call))) {
            String time = Inspection.time(row, "time");
            if (time.compareTo(start) >= 0 && time.compareTo(end) <= 0) {
                if ("confirm".equals(row.get("action").getAsString())) {
                    confirmed += row.get("boxCount").getAsInt();
                } else {
                    received += row.get("boxCount").getAsInt();
                }
            }
        }
        JsonObject o = Json.ok();
        o.addProperty("confirmBoxCount", confirmed);
        o.addProperty("receiverBoxCount", received);
        return o;
    }

    /** 修改用户信息：每次一个字段（头像 headerImageURL、昵称 nickName），下次登录带回 */
    static JsonObject modifyUserInfo(BusinessServer.Call call) {
        boolean changed = false;
        for (String key : new String[]{"headerImageURL", "nickName"}) {
            if (call.body.has(key)) {
                call.user.add(key, call.body.get(key));
                changed = true;
            }
        }
        return changed ? Json.ok() : Json.error(2, "没有可修改的字段");
    }

    /** 积分记录：新的在前 */
    static JsonObject queryUserScoreHistory(BusinessServer.Call call) {
        List<JsonObject> rows = rows(call, "scoreHistory", "_userId", userId(call));
        rows.sort((a, b) -> b.get("creationTime").getAsString().compareTo(a.get("creationTime").getAsString()));
        return Json.page(rows, call.body, "list");
    }

    /** 我的二维码：用户码与最近 maxCount 个箱码 */
    static JsonObject queryUserCode(BusinessServer.Call call) {
        JsonObject o = Json.ok();
        o.addProperty("userCode", "U" + userId(call));
        JsonArray codes = new JsonArray();
        int max = call.getInt("maxCount", 1);
        for (int i = 0; i < max; i++) {
            JsonObject code = new JsonObject();
            // a user's own code (_qrCode) is what the scans know him by
            code.addProperty("code", call.user.has("_qrCode") ? call.user.get("_qrCode").getAsString() : "USER:" + userId(call) + ":" + i);
            code.addProperty("lastZipCode", Json.intOf(call.user, "_lastZipCode", 0) == 0 ? "" : call.user.get("_lastZipCode").getAsString());
            codes.add(code);
        }
        o.add("codeList", codes);
        return o;
    }

    static JsonObject queryAuthedAction(BusinessServer.Call call) {
        return Json.page(rows(call, "authActions", "_userId", -1), new JsonObject(), "list");
    }

    /** 代理：queryType 0 为我授权给别人的，1 为别人授权给我的；只列生效的 */
    static JsonObject queryAgents(BusinessServer.Call call) {
        String owner = call.getInt("queryType", 0) == 0 ? "userId" : "agentId";
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(call, "agents", owner, userId(call))) {
            if (Json.intOf(row, "enabled", 0) == 1) {
                rows.add(row);
            }
        }
        return Json.page(rows, call.body, "list");
    }

    /** userId 授权本人（扫码人）代理且生效（agents 行）：扫 userId 的个人二维码的本人可进入代理 */
    static boolean granted(BusinessServer.Call call, int userId) {
        for (JsonObject row : rows(call, "agents", "agentId", userId(call))) {
            if (row.get("userId").getAsInt() == userId && Json.intOf(row, "enabled", 0) == 1) {
                return true;
            }
        }
        return false;
    }

    /** 按手机号查用户 */
    static JsonObject queryUserInfo(BusinessServer.Call call) {
        JsonObject other = Accounts.userByPhone(call.server, String.valueOf(call.getString("queryPhoneNumber")));
        if (other == null) {
            return Json.error(USER_NOT_EXIST, "用户不存在");
        }
        JsonObject o = Json.ok();
        o.add("userId", other.get("userId"));
        o.add("userName", other.has("trueName") ? other.get("trueName") : other.get("nickName"));
        o.add("phoneNumber", other.get("phoneNumber"));
        o.addProperty("headerImageURL", other.has("headerImageURL") ? other.get("headerImageURL").getAsString() : "");
        return o;
    }

    private static String name(JsonObject user) {
        return user.has("trueName") ? user.get("trueName").getAsString() : user.get("nickName").getAsString();
    }

    /** 授权：把 actionId 的权限给 myAgentId；已生效的同一授权为 1026 */
    static JsonObject addAgent(BusinessServer.Call call) {
        int agentId = call.getInt("myAgentId", -1);
        int actionId = call.getInt("actionId", -1);
        JsonObject agent = call.server.user(agentId);
        if (agent == null) {
            return Json.error(USER_NOT_EXIST, "用户不存在");
        }
        JsonObject action = null;
        for (JsonElement e : call.server.list("authActions")) {
            if (e.getAsJsonObject().get("actionId").getAsInt() == actionId) {
                action = e.getAsJsonObject();
            }
        }
        if (action == null) {
            return Json.error(NOT_FOUND, "没有该权限");
        }
        JsonArray agents = listOf(call.server, "agents");
        int maxId = 0;
        for (JsonElement e : agents) {
            JsonObject row = e.getAsJsonObject();
            maxId = Math.max(maxId, row.get("id").getAsInt());
            if (row.get("userId").getAsInt() == userId(call) && row.get("agentId").getAsInt() == agentId
                    && Json.intOf(row, "_actionId", -1) == actionId && Json.intOf(row, "enabled", 0) == 1) {
                return Json.error(ALREADY_AGENT, "该用户已被授权");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("id", maxId + 1);
        row.add("userId", call.user.get("userId"));
        row.addProperty("userName", name(call.user));
        row.add("phoneNumber", call.user.get("phoneNumber"));
        row.addProperty("_actionId", actionId);
        row.add("actionName", action.get("actionName"));
        row.addProperty("agentId", agentId);
        row.addProperty("agentUserName", name(agent));
        row.add("agentPhoneNumber", agent.get("phoneNumber"));
        row.addProperty("enabled", 1);
        agents.add(row);
        return Json.ok();
    }

    /** 收回/退出代理：授权人或代理人都可以把 id 的授权停用 */
    static JsonObject updateAgent(BusinessServer.Call call) {
        int id = call.getInt("id", -1);
        for (JsonElement e : listOf(call.server, "agents")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("id").getAsInt() == id
                    && (row.get("userId").getAsInt() == userId(call) || row.get("agentId").getAsInt() == userId(call))) {
                row.addProperty("enabled", call.getInt("enabled", 0));
                return Json.ok();
            }
        }
        return Json.error(NOT_FOUND, "没有该授权");
    }

    /** 操作记录：本人在 startTime..endTime 之间的（空为不限），actions 为所选的操作类别，新的在前 */
    static JsonObject showTrace(BusinessServer.Call call) {
        String start = call.getString("startTime");
        String end = call.getString("endTime");
        JsonElement actions = call.body.get("actions");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject row : rows(call, "traces", "_userId", userId(call))) {
            String time = row.get("updateTime").getAsString();
            if ((start != null && !start.isEmpty() && time.compareTo(start) < 0)
                    || (end != null && !end.isEmpty() && time.compareTo(end) > 0)) {
                continue;
            }
            if (actions != null && actions.isJsonArray() && actions.getAsJsonArray().size() > 0
                    && !actions.getAsJsonArray().contains(row.getAsJsonObject("action").get("id"))) {
                continue;
            }
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("updateTime").getAsString().compareTo(a.get("updateTime").getAsString()));
        return Json.page(rows, call.body, "list");
    }

    static JsonObject queryEvents(BusinessServer.Call call) {
        return Json.page(rows(call, "traceEvents", "_userId", -1), new JsonObject(), "list");
    }

    /** 身份证号：18 位，且没有被别的用户认证过 */
    static JsonObject checkIdCardNo(BusinessServer.Call call) {
        String no = call.getString("idCardNo");
        if (no == null || !no.matches("\\d{17}[\\dXx]")) {
            return Json.error(ID_ERROR, "身份证号不正确");
        }
        for (JsonElement e : call.server.list("users")) {
            JsonObject other = e.getAsJsonObject();
            if (other != call.user && other.has("idNumber") && no.equalsIgnoreCase(other.get("idNumber").getAsString())) {
                return Json.error(ID_HAS_USED, "该身份证已被认证");
            }
        }
        return Json.ok();
    }

    /** 提交实名信息：进入审核中 */
    static JsonObject confirmedRealName(BusinessServer.Call call) {
        for (String key : new String[]{"trueName", "idNumber", "idFaceImageURL", "idBackImageURL", "idFaceWithUserImageURL"}) {
            if (call.getString(key) == null || call.getString(key).isEmpty()) {
                return Json.error(2, "缺少 " + key);
            }
        }
        for (String key : new String[]{"trueName", "idNumber", "idFaceImageURL", "idBackImageURL", "idFaceWithUserImageURL", "gender"}) {
            if (call.body.has(key)) {
                call.user.add(key, call.body.get(key));
            }
        }
        call.user.addProperty("realNameStatus", 1);
        return Json.ok();
    }
}
