package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Stand-in for the business server's sign-lock interfaces that the reached screens send: the
 * inspector's factory password (set_signlock_pwd_before_sale, after scan_qrcode_checker answers
 * 4512 for a qualified sign lock that has none) and the owner's answer to a share request
 * (confirm_sign_lock_auth, which pushes the answer to the requester as pushType 16).
 * Data: data-locks.json. signLocks: {code, zipCode, _userId (owner)}; signLockAuths: {code,
 * _authedUserId (requester), authStatus 0 open, 1 agreed, 2 refused, 3 cancelled}. A sign lock's
 * factory password is kept on its qcLabels row (_signLockPwd, _signLockImageURL).
 */
final class Locks {

    /** 签收锁尚未设置出厂密码（scan_qrcode_checker） */
    static final int PWD_NOT_SET = 4512;
    /** 不是锁主人 */
    static final int NOT_OWNER = 1023;
    static final int NO_DATA = 1004;
    /** 申请已处理过 */
    static final int HANDLED = 4520;
    private static final int LABEL_SIGN_LOCK = 4;
    private static final int PUSH_SIGN_LOCK_AUTH_RESULT = 16;

    private Locks() {
    }

    static void register(Map<String, BusinessServer.Api> apis) {
        apis.put("set_signlock_pwd_before_sale", Locks::setPwdBeforeSale);
        apis.put("confirm_sign_lock_auth", Locks::confirmAuth);
    }

    /** A qualified sign lock's label without a factory password: the 4512 answer for the inspector's scan, else null. */
    static JsonObject pwdNotSet(JsonObject label) {
        if (Json.intOf(label, "labelType", 1) != LABEL_SIGN_LOCK || label.has("_signLockPwd")) {
            return null;
        }
        JsonObject o = (JsonObject) Json.visible(label);
        o.addProperty("returnCode", PWD_NOT_SET);
        return o;
    }

    private static JsonObject row(BusinessServer.Call call, String name, String code, String key, int id) {
        for (JsonElement e : call.server.list(name)) {
            JsonObject r = e.getAsJsonObject();
            if (code.equals(str(r, "code")) && (key == null || Json.intOf(r, key, -1) == id)) {
                return r;
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** 出厂密码设置：质检员给合格的、尚无密码的签收锁设密码，再扫不再提示 */
    static JsonObject setPwdBeforeSale(BusinessServer.Call call) {
        String code = str(call.body, "code").trim();
        String pwd = str(call.body, "pwd");
        JsonObject label = row(call, "qcLabels", code, null, 0);
        if (label == null || Json.intOf(label, "labelType", 1) != LABEL_SIGN_LOCK) {
            return Json.error(NO_DATA, "不是签收锁");
        }
        if (label.has("_signLockPwd")) {
            return Json.error(HANDLED, "出厂密码已设置");
        }
        if (pwd.length() != 3) {
            return Json.error(NO_DATA, "密码须为3位");
        }
        label.addProperty("_signLockPwd", pwd);
        label.addProperty("_signLockImageURL", str(call.body, "signLockImageURL"));
        return Json.ok();
    }

    /** 锁主人处理共享申请：同意或不同意，结果推送给申请人（pushType 16） */
    static JsonObject confirmAuth(BusinessServer.Call call) {
        String code = str(call.body, "code").trim();
        int me = call.user.get("userId").getAsInt();
        int authedUserId = call.getInt("authedUserId", -1);
        int status = call.getInt("authStatus", -1);
        JsonObject lock = row(call, "signLocks", code, null, 0);
        if (lock == null) {
            return Json.error(NO_DATA, "无此签收锁");
        }
        if (Json.intOf(lock, "_userId", -1) != me) {
            return Json.error(NOT_OWNER, "不是锁主人");
        }
        JsonObject auth = row(call, "signLockAuths", code, "_authedUserId", authedUserId);
        if (auth == null || (status != 1 && status != 2)) {
            return Json.error(NO_DATA, "无此申请");
        }
        if (Json.intOf(auth, "authStatus", 0) != 0) {
            return Json.error(HANDLED, "申请已处理");
        }
        auth.addProperty("authStatus", status);
        JsonObject message = new JsonObject();
        message.addProperty("code", code);
        message.addProperty("zipCode", str(lock, "zipCode"));
        message.addProperty("authStatus", status);
        message.addProperty("authedUserId", authedUserId);
        message.addProperty("userName", str(call.user, "trueName"));
        message.addProperty("userPhoneNumber", str(call.user, "phoneNumber"));
        call.server.push(authedUserId, PUSH_SIGN_LOCK_AUTH_RESULT, message.toString());
        return Json.ok();
    }
}
