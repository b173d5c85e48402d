/*
 * Polls the server in a loop for up to 50 notifications and stores each one not yet in the local
 * database, keyed by its message id. It then reads up to 5 unread type-4 messages from that
 * database and shows a user-forbidden dialog for each one on the UI thread. The sleep between
 * rounds comes from a static interval that reset() shortens to 2 seconds and restore() returns to
 * 45 seconds. The sleep checks the interval once a second, so a change ends the current wait
 * early.
 */
package sjz.cn.bill.dman.heartbeat_msg;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.DBUtils;
import sjz.cn.bill.dman.common.HttpUtil;
import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.ForbidNotification;
import sjz.cn.bill.dman.model.UserMessage;

public class TaskQueryMessage extends Thread {
    private static final String TAG = "TaskQueryMessage";
    public static int DEFAULT_QUERY_MSG_TIME = 45 * 1000; // 默认的每次查询休眠时长=45s
    /**
     * Static and shared by every instance, and read afresh at the start of each sleep phase.
     */
    public static int time_interval_query_msg = DEFAULT_QUERY_MSG_TIME;
    private static Context gContext;
    public final int IS_NEW = 1;
    public final int ASC = 2; // 排序方式（asc升序）
    Gson mGson;

    public static void reset() {
        time_interval_query_msg = 2000;
    }

    public static void restore() {
        time_interval_query_msg = DEFAULT_QUERY_MSG_TIME;
    }

    /**
     * True while reset() is in effect, meaning the interval differs from the 45-second default.
     */
    public static boolean isNeedFastQuery() {
        return time_interval_query_msg != DEFAULT_QUERY_MSG_TIME;
    }

    public TaskQueryMessage(Context context) {
        // The context is stored statically, so each new instance replaces it for every instance's
        // database access in run.
        gContext = context;
        mGson = new Gson();
    }

    @Override
    public void run() {
        while (!isInterrupted()) {

            // 请求获取后台发来的所有信息列表
            String queryWifiParam = Utils.newJson(String.format("{\"interface\":\"query_notify\",\"maxCount\":%d}", 50));
            Log.i(TAG, "doInBackground query_notify  请求数据: " + queryWifiParam);
            if (null != queryWifiParam) {
                String response = HttpUtil.httpPost(queryWifiParam, false); // 获取所有消息列表类型
                if (response != null) {
                    Log.i(TAG, "doInBackground query_notify  请求结果: " + response);
                    MyLog.toLog("Received http message: " + response, 1);
                    List<UserMessage> userMessageList = parse_message(response);
                    if (userMessageList != null) {
                        // 将消息完整列表存入本地数据库
                        for (int i = 0; i < userMessageList.size(); i++) {
                            // The exists check skips message ids that are already stored, so a
                            // message the server returns again is not inserted twice.
                            DBUtils mdb = new DBUtils(gContext);
                            if (!(mdb.exists(userMessageList.get(i).messageId))) {
                                mdb.addUserMessage(userMessageList.get(i));
                            }
                        }
                    }
                }
            }

            // Runs every round whether or not the server query succeeded, since it reads only the
            // local table.
            queryUserForbiddenMsg();

            // Takes a snapshot of the interval and sleeps one second at a time. At 45000 that is
            // 45 one-second sleeps, and if reset() sets 2000 partway through, the loop breaks
            // after the current second and the next round waits 2 seconds. An interval under 1000
            // gives 0 iterations and no sleep.
            int _interval = time_interval_query_msg;
            int seconds = _interval / 1000;
            for (int i = 0; i < seconds; ++i) {
                try {
                    Thread.sleep(1000);
                    if (_interval != time_interval_query_msg) {
                        break;
                    }
                } catch (InterruptedException e) {
                    MyLog.toLog("Exception triggered when sleep,error message: " + e.getMessage(), 3);
                    // The exception clears the interrupt flag, so it is set again here and
                    // the outer loop ends at its next isInterrupted() check.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    }

    /**
     * Returns null when the text is null, when returnCode is missing or not 0, when list is
     * missing, or on any exception, including an element that is not a JSON object. An empty list
     * comes back only for an empty array or when no entry qualifies.
     */
    private List<UserMessage> parse_message(String jsMessage) {
        if (null == jsMessage) {
            return null;
        }

        List<UserMessage> list = new ArrayList<UserMessage>();

        try {
            JSONObject object = new JSONObject(jsMessage);
            if (object.has("returnCode") && object.getInt("returnCode") == 0) {
                if (!object.has("list")) {
                    return null;
                }

                JSONArray array = object.getJSONArray("list");
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject msg = (JSONObject) array.get(i);
                    // 每条消息使用独立的用户信息对象
                    UserMessage um = new UserMessage();

                    // 设置消息详情
                    if (msg.has("content")) {
                        // Keeps the content object as a JSON string, which queryUserForbiddenMsg
                        // later decodes into ForbidNotification with Gson.
                        um.content = msg.getJSONObject("content").toString();
                    }
                    // 消息id
                    if (msg.has("msgId") && msg.has("msgType")
                            && msg.has("creationTime")) {
                        um.messageId = msg.getInt("msgId");
                        // Marks the stored message as unread, which is the state
                        // queryUserForbiddenMsg selects by.
                        um.isNew = IS_NEW;// 判断未读
                        // 消息类型
                        um.msgType = msg.getInt("msgType");


                        // 信息创建时间
                        um.creationTime = msg.getString("creationTime");
                        list.add(um);
                    }


                }
                return list;
            }
        } catch (Exception exception) {
            Log.i(TAG, "parse_message IOException：" + exception.getMessage());
            return null;
        }

        return null;

    }

    // 调用DBUtils方法，查询用户强制退出消息（调兵，配货，用户禁用）
    private void queryUserForbiddenMsg() {
        final Activity activity = ActivityManager.getInstance().currentActivity();
        // The database helper is created once, with the activity current at that time as its
        // context, and is reused on later rounds.
        if (null == mdb) {
            mdb = new DBUtils(activity);
        }
        // 从缓存表中获取用户账普禁用、调兵、配货的通知（类型=4）
        final int msgForbidden = 4;
        // Selects type-4, unread messages, starting at index 0, at most 5 of them, in ascending
        // order.
        List<UserMessage> listMsg = mdb.getUserMessage(msgForbidden,
                IS_NEW, start_index, max_count, ASC);

        for (int i = 0; i < listMsg.size(); i++) {
            UserMessage msg = listMsg.get(i);
            final ForbidNotification forbid_notify = mGson.fromJson(msg.content, ForbidNotification.class);
            Log.i(TAG, "query_notify 本地: " + msg.content);
            MyLog.toLog("查询本地数据库：" + msg.content, 1);
            // This code runs on the polling thread, so the dialog is posted to the activity's UI
            // thread. Each listed message gets its own dialog.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 弹出提示框
                    Utils.dlg_user_forbidden(activity,forbid_notify.servicePhoneNumber,false);
                }
            });
        }
    }

    DBUtils mdb;
    private int start_index = 0;
    private int max_count = 5;//一次最多读多少条未处理消息
    private final int msgForbidden = 4; // 账号禁用消息消息类型（调兵、配货）
}
