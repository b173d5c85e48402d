/*
 * Collects request fields in one JSONObject through chained addParams calls, and getDataString
 * serializes it for TaskHttpPost. Adding a key again replaces its earlier value.
 */
package sjz.cn.bill.dman.Api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口请求参数（TaskHttpPost 使用）
 * new RequestBody().addParams("interface", "...").addParams(...).getDataString()
 * The session fields (userId, sessionId, roleId...) are not added here: HttpUtil adds them to
 * every post through Utils.newJson.
 */
public class RequestBody {

    private JSONObject mJson = new JSONObject();

    /**
     * value may be a String, a number, a boolean, a JSONArray or a JSONObject. A null value
     * removes the key, so it is not sent.
     */
    public RequestBody addParams(String key, Object value) {
        try {
            // JSONObject.put throws JSONException for a NaN or infinite number. The exception is
            // printed, the field is skipped, and the chain continues.
            mJson.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 请求数据的json字符串
     */
    public String getDataString() {
        return mJson.toString();
    }
}
