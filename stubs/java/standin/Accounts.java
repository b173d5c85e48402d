/*
 * Part of the business-server stand-in (see BusinessServer): start, login and role choice.
 * query_app_info (InitializeActivity), the SMS code and login of ActivityLogin and of the older
 * ActivityLoginInputPhoneNumber / ActivityLoginInputVerificationCode (get_verification_code,
 * check_verification_code, user_login with phone and code), user_login on sjz_user_api with a saved
 * session (InitializeActivity, ActivityAgreement), query_user_role and active_user_role
 * (ActivityChooseRole, InitializeActivity.loginSuccessActivity, CommonHttpLoader).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Holds no state of its own: every handler reads and changes what the call's server carries (its
 * data, the codes map from phone to issued code, the sessions map from session id to user id, and
 * its random source), so a user JsonObject changed here is what later calls see.
 */
final class Accounts {

    /** 验证码错误（ActivityLoginInputVerificationCode：请输入正确的验证码） */
    static final int CODE_WRONG = 4;
    /** 验证码已失效，请重新获取 */
    static final int CODE_EXPIRED = 1005;
    /** 无效的验证码（Global.ERROR_CODE_VC_INVAILD，user_login 的回答） */
    static final int CODE_INVALID_AT_LOGIN = 43;
    /** 用户禁用 */
    static final int USER_FORBIDDEN = 40;
    /** 无权限执行此操作（Global.ERROR_CODE_BILL_NO_RIGHT） */
    static final int NO_RIGHT = 1038;

    private Accounts() {
    }

    /**
     * Map.put replaces an earlier entry of the same name, so a part registered later can read one
     * of these handlers with get and wrap it under the same name.
     */
    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("query_app_info", Accounts::queryAppInfo);
        apis.put("get_verification_code", Accounts::getVerificationCode);
        apis.put("check_verification_code", Accounts::checkVerificationCode);
        apis.put("user_login", Accounts::userLogin);
        apis.put("query_user_role", Accounts::queryUserRole);
        apis.put("active_user_role", Accounts::activeUserRole);
    }

    /** 查询APP信息：type 的最新版本号与下载地址（InitializeActivity 与本机版本比较） */
    static JsonObject queryAppInfo(BusinessServer.Call call) {
        // A request without type falls back to -1, which matches no app unless one is stored with
        // type -1; the first stored app of the type answers.
        int type = call.getInt("type", -1);
        for (JsonElement e : call.server.list("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (app.get("type").getAsInt() == type) {
                JsonObject o = Json.ok();
                o.add("newVersion", app.get("newVersion"));
                o.add("downloadPath", app.get("downloadPath"));
                return o;
            }
        }
        // No stored app has the type, so the answer is 1004 with no version fields.
        return Json.error(1004, "没有该类型的APP");
    }

    /** 获取短信验证码：发出的验证码打印在替身的控制台上，不在回答里 */
    static JsonObject getVerificationCode(BusinessServer.Call call) {
        String phone = call.getString("phoneNumber");
        // Only a 1 followed by exactly ten more digits passes; a null, shorter, longer or
        // non-digit number answers 2 before any lookup.
        if (phone == null || !phone.matches("1\\d{10}")) {
            return Json.error(2, "手机号码不正确");
        }
        JsonObject user = userByPhone(call.server, phone);
        // A known user whose _enabled is 0 is refused before a code is made; a user row without
        // _enabled counts as enabled, and an unknown phone still gets a code.
        if (user != null && Json.intOf(user, "_enabled", 1) == 0) {
            JsonObject o = Json.error(USER_FORBIDDEN, "用户已被禁用");
            o.add("servicePhoneNumber", call.server.data.get("servicePhoneNumber"));
            return o;
        }
        // Four digits with leading zeros: nextInt(10000) giving 42 yields "0042". Putting it under
        // the phone replaces any earlier code, so only the newest one works.
        String code = String.format("%04d", call.server.random.nextInt(10000));
        call.server.codes.put(phone, code);
        System.out.println("[stand-in] SMS to " + phone + ": 验证码 " + code);
        JsonObject o = Json.ok();
        // The answer's code is always empty; the real one only appears on the console line above.
        // userExists tells the client whether login will register a new user.
        o.addProperty("verificationCode", "");
        o.addProperty("userExists", user != null ? 1 : 0);
        return o;
    }

    /** 检查验证码：未发过码为已失效，与发出的不同为错误 */
    static JsonObject checkVerificationCode(BusinessServer.Call call) {
        // Checking does not use the code up; only user_login removes it, so the client can check
        // and then log in with the same code.
        String issued = call.server.codes.get(call.getString("phoneNumber"));
        if (issued == null) {
            return Json.error(CODE_EXPIRED, "验证码已失效，请重新获取");
        }
        if (!issued.equals(call.getString("verificationCode"))) {
            return Json.error(CODE_WRONG, "验证码错误");
        }
        return Json.ok();
    }

    /**
     * 登录。带 verificationCode 的是手机号登录（验证码用过即失效，新手机号注册为没有身份的新用户，开始新会话）；
     * 不带的是已保存会话的登录（sjz_user_api），会话须有效。
     */
    static JsonObject userLogin(BusinessServer.Call call) {
        BusinessServer server = call.server;
        // Whether verificationCode is present, not its value, picks the path: even an empty one
        // means a phone login.
        if (!call.body.has("verificationCode")) {
            if (call.user == null) {
                return Json.error(1003, "会话已失效，请重新登录");
            }
            // A saved-session login answers with the sessionId sent in the body and opens no new
            // session.
            return loginAnswer(server, call.user, call.getString("sessionId"));
        }
        String phone = call.getString("phoneNumber");
        // A request without a phone is treated as having no issued code, so it answers 43.
        String issued = phone == null ? null : server.codes.get(phone);
        if (issued == null || !issued.equals(call.getString("verificationCode"))) {
            return Json.error(CODE_INVALID_AT_LOGIN, "验证码无效");
        }
        // The code is removed only after it matched, so a wrong code leaves it valid for another
        // try; a disabled user below has already used it up.
        server.codes.remove(phone);
        JsonObject user = userByPhone(server, phone);
        if (user == null) {
            // An unknown phone with a right code registers a new user with no roles.
            user = newUser(server, phone);
        } else if (Json.intOf(user, "_enabled", 1) == 0) {
            JsonObject o = Json.error(USER_FORBIDDEN, "用户已被禁用");
            o.add("servicePhoneNumber", server.data.get("servicePhoneNumber"));
            return o;
        }
        int userId = user.get("userId").getAsInt();
        // Drops every earlier session of this user before opening the new one, so a phone login
        // ends the user's sessions on other devices.
        server.sessions.values().removeIf(id -> id == userId);
        return loginAnswer(server, user, openSession(server, userId));
    }

    /** A new session of this user (a login's, or an agent's acting for the user). */
    static String openSession(BusinessServer server, int userId) {
        // Two random longs in hex without leading zeros, so the id is up to 32 hex digits long and
        // its length varies.
        String sessionId = Long.toHexString(server.random.nextLong()) + Long.toHexString(server.random.nextLong());
        server.sessions.put(sessionId, userId);
        return sessionId;
    }

    /** 用户信息（LocalConfig.saveUserInfo 读的字段）与身份列表 */
    private static JsonObject loginAnswer(BusinessServer server, JsonObject user, String sessionId) {
        JsonObject o = Json.ok();
        // Copies the fields that Json.visible keeps of the user to the top level of the answer,
        // ahead of the session and server settings.
        for (Map.Entry<String, JsonElement> e : ((JsonObject) Json.visible(user)).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        o.addProperty("sessionId", sessionId);
        o.addProperty("https_fileServer", server.address() + "/" + BusinessServer.FILE_API);
        o.add("servicePhoneNumber", server.data.get("servicePhoneNumber"));
        // 网点人员的超时剔除时长（TaskHeartBeat），服务器的设置，答给每个用户：配送员也可扫码成为网点人员
        o.add("postUserLogoffTimeout", server.data.get("postUserLogoffTimeout"));
        // 推送别名的前缀（TagAliasOperatorHelper.setAlias: serverEnv_userId）
        o.add("serverEnv", server.data.get("serverEnv"));
        // Unlike the add calls above, which pass a missing entry on as JSON null, this line needs
        // privacyVersion to be present in data.
        o.addProperty("privacyProtocolVersion", server.data.get("privacyVersion").getAsString());
        o.addProperty("signMode", 1);
        return o;
    }

    /** 账户 - 查询用户角色列表 */
    static JsonObject queryUserRole(BusinessServer.Call call) {
        JsonObject o = Json.ok();
        // Needs a session: call.user is read without a null check.
        o.add("roles", Json.visible(call.user.getAsJsonArray("roles")));
        o.add("servicePhoneNumber", call.server.data.get("servicePhoneNumber"));
        return o;
    }

    /** 账户 - 选择角色：newRoleId 须是用户可用的身份，邮政身份另带所选网点的 postId */
    static JsonObject activeUserRole(BusinessServer.Call call) {
        // Integer.MIN_VALUE as fallback so that a request without newRoleId matches no role; when
        // several enabled roles share the id, the last one is chosen.
        int roleId = call.getInt("newRoleId", Integer.MIN_VALUE);
        JsonObject chosen = null;
        for (JsonElement e : call.user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            if (role.get("roleId").getAsInt() == roleId && Json.intOf(role, "enabled", 0) == 1) {
                chosen = role;
            }
        }
        if (chosen == null) {
            return Json.error(NO_RIGHT, "没有该身份");
        }
        JsonArray companies = chosen.getAsJsonArray("list");
        // Only the postal role must name one of its own companies; for other roles postId is read
        // but only used when clearing selections.
        boolean isPost = "$TK_ROLE_POSTAL_USER$".equals(chosen.get("roleToken").getAsString());
        int postId = call.getInt("postId", -1);
        // hasCompany gives false for a role without a list, so a postal role lacking companies can
        // never be activated.
        if (isPost && !hasCompany(companies, postId)) {
            return Json.error(NO_RIGHT, "没有该网点");
        }
        // Leaves exactly the chosen role with selected 1, so currentRole picks it afterwards;
        // within it only the company whose postId was sent is selected. For a non-postal role, a
        // missing postId (-1) leaves all its companies unselected.
        for (JsonElement e : call.user.getAsJsonArray("roles")) {
            JsonObject role = e.getAsJsonObject();
            role.addProperty("selected", role == chosen ? 1 : 0);
            if (role.has("list")) {
                for (JsonElement c : role.getAsJsonArray("list")) {
                    JsonObject company = c.getAsJsonObject();
                    company.addProperty("selected", role == chosen && company.get("postId").getAsInt() == postId ? 1 : 0);
                }
            }
        }
        return Json.ok();
    }

    private static boolean hasCompany(JsonArray companies, int postId) {
        if (companies != null) {
            for (JsonElement c : companies) {
                if (c.getAsJsonObject().get("postId").getAsInt() == postId) {
                    return true;
                }
            }
        }
        return false;
    }

    static JsonObject userByPhone(BusinessServer server, String phone) {
        // Gives the first user whose phoneNumber equals the given text exactly; every user row
        // must have a phoneNumber.
        for (JsonElement e : server.list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("phoneNumber").getAsString().equals(phone)) {
                return user;
            }
        }
        return null;
    }

    /** 新注册的用户：还没有任何身份 */
    private static JsonObject newUser(BusinessServer server, String phone) {
        // The new id is one above the largest stored userId: ids 3 and 7 give 8, no users give 1.
        int maxId = 0;
        for (JsonElement e : server.list("users")) {
            maxId = Math.max(maxId, e.getAsJsonObject().get("userId").getAsInt());
        }
        JsonObject user = new JsonObject();
        user.addProperty("userId", maxId + 1);
        user.addProperty("phoneNumber", phone);
        // Only phones that passed the eleven-digit check get codes, so substring(7) here is always
        // the last four digits.
        user.addProperty("nickName", "用户" + phone.substring(7));
        user.add("roles", new JsonArray());
        server.data.getAsJsonArray("users").add(user);
        return user;
    }

    /** The role the user works in now: the selected enabled one, or the only enabled one (UserInfo.getCurRole). */
    static JsonObject currentRole(JsonObject user) {
        // A role counts when enabled and either the only role or marked selected: one enabled role
        // with no selected flag is current, but of two enabled roles neither is until
        // active_user_role marks one. The first match in list order wins.
        JsonArray roles = user.getAsJsonArray("roles");
        for (JsonElement e : roles) {
            JsonObject role = e.getAsJsonObject();
            if (Json.intOf(role, "enabled", 0) == 1 && (roles.size() == 1 || Json.intOf(role, "selected", 0) == 1)) {
                return role;
            }
        }
        // No current role gives an empty object, not null, so callers must test has before reading
        // a field.
        return new JsonObject();
    }
}
