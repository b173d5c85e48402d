/*
 * Collects request parameters in one JSONObject through chained addParams calls. It then turns
 * them into a JSON request body after Utils.newJson adds the shared fields.
 */
package sjz.cn.bill.dman.network;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import sjz.cn.bill.dman.common.Utils;

/**
 * Retrofit 接口的请求参数
 * new BaseRequestBody().addParams("interface", "...").addParams(...).getBody()
 */
public class BaseRequestBody {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private JSONObject mJson = new JSONObject();

    /**
     * value may be a String, a number, a boolean, a JSONArray, a JSONObject or a collection (sent
     * as a JSON array, e.g. BillLoader's labelids). A null value removes the key, so it is not sent.
     */
    public BaseRequestBody addParams(String key, Object value) {
        try {
            // Collections are wrapped in a JSONArray so they are sent as arrays. A failed put is
            // only logged, and the builder carries on.
            mJson.put(key, value instanceof java.util.Collection ? new org.json.JSONArray((java.util.Collection<?>) value) : value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * 加上基本信息（clientType、定位、登录后的 userId、sessionId、roleId）后的json字符串
     */
    public String addBaseInfo() {
        String json = Utils.newJson(mJson.toString());
        // If Utils.newJson returns null, the parameters are sent without the added base fields.
        return json == null ? mJson.toString() : json;
    }

    /**
     * 请求体，RetrofitFactory 的拦截器原样发出
     */
    public RequestBody getBody() {
        return RequestBody.create(JSON_TYPE, addBaseInfo());
    }

    /**
     * 指定 clientType 的请求体
     */
    public RequestBody getBody(int clientType) {
        String json = addBaseInfo();
        try {
            // The given clientType overwrites any value the base fields put there. If parsing
            // fails, the base JSON is sent unchanged.
            json = new JSONObject(json).put("clientType", clientType).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return RequestBody.create(JSON_TYPE, json);
    }
}
