/*
 * Sends JSON requests to one server URL, each carrying the user's id, session, client type and
 * role plus an interface name. Every public method passes post a numeric type tag and a key value
 * (box code, bill pack or bill id); the request runs asynchronously on OkHttp, and the response
 * body comes back through MyHandler.sendMessageByType with that tag and key, so the handler can
 * tell which request it answers. Transport failures are reported as Global.RC_NETWORK_ERROR
 * instead. Callers get nothing back directly; every result arrives through the handler.
 */
package com.example.scanzbar_library.zbar.utils;

import android.content.Context;
import android.util.Log;

import com.example.scanzbar_library.zbar.MyHandler;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Http {
    //服务器数据
    String mServerIp;//服务器IP
    int mUserId;//用户的ID
    String mSessionId;//用户的会话ID
    int mUserType;//用户的类型(安卓)
    int mRoleId = 0;//角色ID

    Context mContext;

    private final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Receives every outcome, called from OkHttp's background callback thread.
     */
    MyHandler myHandler;//接口数据获取完毕之后的回调

    public Http(Context context, String serverIp, int userId, String sessionId,
                int userType, int roleId, MyHandler handler) {
        mContext=context;
        mServerIp=serverIp;
        mUserId=userId;//用户的ID
        mSessionId=sessionId;//用户的会话ID
        mUserType=userType;//用户的类型(安卓)
        mRoleId = roleId;

        myHandler=handler;
    }

    //post数据
    public void post_scan_code_request(String boxCode){//扫码处理
        // If a put throws JSONException, nothing is posted and the handler gets no message.
        JSONObject json=new JSONObject();
        try {
            json.put("interface","scan_box_code_nodepoint").
                    put("userId",mUserId).
                    put("sessionId",mSessionId)
                    .put("clientType",mUserType)
                    .put("roleId",mRoleId)
                    .put("boxCode", boxCode);

            // Tag 259 marks a scan-code reply; the box code travels with it.
            post(json.toString(), 259, boxCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //批量揽件
    public void post_receive_bill_pack(String billPack){
        // Built by hand with String.format: JSONObject.quote escapes the session id and bill pack
        // into JSON strings, so "list" holds one string element, e.g. billPack "A,B" becomes
        // ["A,B"]. Tag 256.
        post(String.format("{\n" +
                "    \"interface\": \"receive_bill_pack\",\n" +
                "    \"userId\": %d,\n" +
                "    \"sessionId\": %s,\n" +
                "    \"clientType\": %d,\n" +
                "    \"roleId\": %d,\n" +
                "    \"list\": [\n" +
                "        %s\n" +
                "    ]\n" +
                "}",mUserId, JSONObject.quote(mSessionId), mUserType, mRoleId, JSONObject.quote(billPack)),
                256,billPack);
    }


    //箱子回收
    public void post_recover_box(String boxCode){//箱子回收
        // Same hand-built approach with quoted session id and box code; tag 257.
        post(String.format("{\n" +
                "\t\"interface\": \"recover_box\",\n" +
                "\t\"userId\": %d,\n" +
                "\t\"sessionId\": %s,\n" +
                "\t\"clientType\": %d,\n" +
                "\t\"roleId\": %d,\n" +
                "\t\"boxCode\": %s\n" +
                "}",mUserId, JSONObject.quote(mSessionId), mUserType, mRoleId, JSONObject.quote(boxCode)),257, boxCode);
    }

    //查询交接单的状态
    public void post_query_status_auto_bill(int bill_id){//查询交接单的状态
        JSONObject json=new JSONObject();
        try {
            json.put("interface", "query_bill").
                    put("userId", mUserId).
                    put("sessionId", mSessionId).
                    put("clientType", mUserType).
                    put("roleId", mRoleId).
                    put("billId",bill_id);

            // Tag 261; the bill id is passed to the handler as a string.
            post(json.toString(), 261,String.valueOf(bill_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //自动揽件
    public void post_receive_auto_bill(int bill_id){
        JSONObject json = new JSONObject();
        try {
            json.put("interface", "receive_bill").
                    put("userId", mUserId).
                    put("sessionId", mSessionId).
                    put("clientType", mUserType).
                    put("roleId", mRoleId).
                    put("billId", bill_id);

            // Tag 260 marks an auto-receive reply.
            post(json.toString(), 260, String.valueOf(bill_id));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronization covers only building and enqueuing; responses arrive later on OkHttp
     * threads. Each call makes its own client with 5-second connect, read and write timeouts. The
     * returned String is always null.
     */
    private synchronized String post(String json, int type, String params){
        try{
            Log.i("请求数据：doInBackground","doInBackground");
            RequestBody body = RequestBody.create(JSON, json);
            Request request = new Request.Builder()
                    .url(mServerIp)
                    .addHeader("sjzencode","0")//不需要加密
                    .post(body)
                    .build();
            if (request != null) {
                OkHttpClient okHttpClient = new OkHttpClient.Builder().
                        readTimeout(5, TimeUnit.SECONDS).
                        connectTimeout(5, TimeUnit.SECONDS).
                        writeTimeout(5, TimeUnit.SECONDS).
                        build();
                okHttpClient.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        e.printStackTrace();
                        Log.i("数据结果失败 doInBackground","doInBackground onFailure: Exception = " + e);
                        Log.i("数据结果失败 doInBackground","doInBackground onFailure: Exception Message = " + e.getMessage());
                        myHandler.sendEmptyMessage(Global.RC_NETWORK_ERROR);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // Reads the whole body as text; any HTTP status lands here and reaches the
                        // handler as data, only transport errors go to onFailure.
                        String returnData = response.body().string();
                        Log.i("数据结果成功 doInBackground","doInBackground: " + returnData);
                        myHandler.sendMessageByType(returnData, type, params);
                    }
                });
            }
        }catch(Exception e){
            // Build-time errors such as a bad URL are only printed; the handler hears nothing.
            e.printStackTrace();
        }
        return null;
    }
}
