/*
 * Listens on an OkHttp WebSocket, reports connection state and subscription failures to an
 * optional SocketConnectListener, and turns push frames into UI actions. onMessage parses each
 * text frame as JSON. An actionType of 1 is a subscribe reply and 2 an unsubscribe reply; any
 * other actionType that carries pushType is posted to the main thread and handled by
 * processRecNotification. That method branches on pushType to send a local broadcast, post an
 * EventBus event, or call a dialog or refresh method on the activity that ActivityManager reports
 * as current. Frames without actionType are ignored, and JSON errors are printed and dropped.
 */
package sjz.cn.bill.dman.jpush.websocket;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetail;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailPoint;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetailShop;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.ForegroundCallbacks;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.model.UserActivityMessage;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.shop.activity.bill.ActivityShopBillList;

public class NotificationSocketListener extends WebSocketListener {

    private static final String TAG = "WebSocket";
    /**
     * Used for local broadcasts and ForegroundCallbacks; it is stored exactly as passed in.
     */
    private Context context;

    public NotificationSocketListener(Context context) {
        this.context = context;
    }

    /**
     * Optional; every call site checks it for null, so status changes that happen before
     * setSocketConnectListener are not reported.
     */
    private SocketConnectListener socketConnectListener;

    public void setSocketConnectListener(SocketConnectListener socketConnectListener) {
        this.socketConnectListener = socketConnectListener;
    }
    /**
     * Created lazily by the pushType 65 branch. That branch runs on the main thread, so the
     * no-argument Handler binds to the main Looper and is reused by later 65 pushes.
     */
    Handler mhandler;

    /**
     * Values passed to onStatusChanged. Both onClosing and onClosed report CLOSED, so one close
     * can produce two CLOSED reports.
     */
    public final static int SOCKECT_STATUS_OPEN = 1;
    public final static int SOCKECT_STATUS_FAIED = 2;
    public final static int SOCKECT_STATUS_CLOSED = 3;

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        if (socketConnectListener != null) socketConnectListener.onStatusChanged(SOCKECT_STATUS_CLOSED);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        if (socketConnectListener != null) socketConnectListener.onStatusChanged(SOCKECT_STATUS_CLOSED);
    }

    // 当连接失败时调用此方法
    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Reports FAIED for both connection failures and failures on an open socket, because
        // OkHttp routes both to onFailure.
        super.onFailure(webSocket, t, response);
        if (socketConnectListener != null) socketConnectListener.onStatusChanged(SOCKECT_STATUS_FAIED);
    }

    // 当接收到消息时调用此方法
    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Log.e("JIGUANG WS onMessage:", text);
        try {
            // The JSONException catch below covers malformed text and a non-integer actionType or
            // returnCode.
            JSONObject object = new JSONObject(text);
            // A frame without actionType is skipped entirely, even if it carries pushType.
            boolean isAction = object.has("actionType");
            if (isAction) {
                int action = object.getInt("actionType");
                switch (action) {
                    case 1: {
                        // A missing returnCode counts as failure; for example, {"actionType":1}
                        // triggers onReSubscribe.
                        if (object.has("returnCode") && object.getInt("returnCode") == 0) {
                            Log.d("JIGUANG WS MsgResult:", "订阅成功");
                        } else {
                            Log.d("JIGUANG WS MsgResult:", "订阅失败");
                            if (socketConnectListener != null) socketConnectListener.onReSubscribe();
                        }

                    }
                    break;

                    case 2: {
                        // An unsubscribe failure is only logged and never reported to the
                        // listener.
                        if (object.has("returnCode") && object.getInt("returnCode") == 0) {
                            Log.d("JIGUANG WS MsgResult:", "取消订阅成功");
                        } else {
                            Log.d("JIGUANG WS MsgResult:", "取消订阅失败");
                        }
                    }
                    break;

                    default: {
                        // Reached for any actionType other than 1 or 2; frames without pushType
                        // are dropped.
                        if (object.has("pushType")) {
                            // Passes the raw text on, so receivers get the whole JSON message as
                            // the "extras" extra. This runs on OkHttp's reader thread, and the
                            // dialogs and handlers the pushes open need the main thread.
                            new Handler(Looper.getMainLooper()).post(() -> processRecNotification(context, text));
                        }
                    }
                    break;
                }
            }


        } catch (JSONException e) {
            // The error is printed and the frame is discarded; nothing is reported to the
            // listener.
            e.printStackTrace();
        }

    }

    // 当接收到二进制消息时调用此方法
    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are not processed.
        super.onMessage(webSocket, bytes);
    }

    // 当连接成功时调用此方法
    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        // The listener is told OPEN only after OkHttp has completed the handshake.
        super.onOpen(webSocket, response);
        System.out.println("连接到了");
        if (socketConnectListener != null) socketConnectListener.onStatusChanged(SOCKECT_STATUS_OPEN);
    }

    //推送消息处理
    private void processRecNotification(Context context, String text) {
        // Parses text again because only the raw string is posted. A pushType with no branch does
        // nothing. Most branches act only when ActivityManager's current activity has the expected
        // type.
        try {
            JSONObject object = new JSONObject(text);
            int pushType = object.getInt("pushType");

            // Broadcasts to LocalBroadcastManager receivers no matter which screen is shown or
            // whether the app is in the foreground. sendBroadcastSync runs those receivers before
            // returning.
            if (pushType == 11) {
                //抢单信息提醒
                Intent msgIntent = new Intent("sjz.cn.bill.dman.MESSAGE_GRAB_RECEIVED_ACTION");
                msgIntent.putExtra("extras", text);
                msgIntent.setPackage(context.getPackageName());
                LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                manager.sendBroadcastSync(msgIntent);
            } else if (pushType == 4) {
                //user被禁用 弹出dlg
                Activity activity = ActivityManager.getInstance().currentActivity();
                // Skips the dialog when no activity is tracked.
                if (activity != null) {
                    Utils.dlg_user_forbidden(activity, LocalConfig.getUserInfo().servicePhoneNumber, false);
                }
            } else if (pushType == 6) {
                // 弹窗请上传小票
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity != null) {
                    // The prompt is shown only while ForegroundCallbacks reports the app as
                    // foreground; otherwise the push is dropped.
                    boolean isForeground = ForegroundCallbacks.get(context).isForeground();
                    if (isForeground) Utils.pushHasRecBill(activity);
                }

            } else if (pushType == 12) {
                //新单
                Activity activity = ActivityManager.getInstance().currentActivity();
                // The push is broadcast only when ActivityMain is current and the app is in the
                // foreground; in every other case it is dropped.
                if (activity == null) return;
                if (activity instanceof ActivityMain) {
                    if (ForegroundCallbacks.get().isForeground()) {
                        //前台在接单
                        Intent msgIntent = new Intent("sjz.cn.bill.dman.MESSAGE_NEW_BILL_ACTION");
                        msgIntent.setPackage(context.getPackageName());
                        msgIntent.putExtra("extras", text);
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                        manager.sendBroadcastSync(msgIntent);
                    }
                }
            } else if (pushType == 7) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity != null) {
                    // On the four bill screens the raw text goes out as an EventBus MessageEvent
                    // with code 18. On any other screen, Utils.cancelBillNotify handles it.
                    if (activity instanceof ActivityBillDetail
                            || activity instanceof ActivityRoutePlan
                            || activity instanceof ActivityPickUpFinish
                            || activity instanceof ActivityBillDetailShop) {
                        MessageEvent messageEvent = new MessageEvent(18, text);
                        EventBus.getDefault().post(messageEvent);
                    } else {
                        Utils.cancelBillNotify(activity, text);
                    }
                }
            } else if (pushType == 14) {
                //供应链新单提示
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity == null) return;
                // Same rule as pushType 12, except ActivityShopBillList also qualifies.
                if (activity instanceof ActivityMain || activity instanceof ActivityShopBillList) {
                    boolean isForeground = ForegroundCallbacks.get().isForeground();
                    if (isForeground) {
                        //供应链新单提示
                        Intent msgIntent = new Intent("sjz.cn.bill.dman.MESSAGE_SUPPLIER_NEW_BILL");
                        msgIntent.setPackage(context.getPackageName());
                        msgIntent.putExtra("extras", text);
                        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
                        manager.sendBroadcastSync(msgIntent);
                    }
                }
            } else if (pushType == 15) {
                // 后到的申请锁的 给出提示
                Gson gson = new Gson();
                // If Gson cannot map a field, it throws JsonSyntaxException, a runtime exception
                // that the JSONException catch does not handle.
                UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                Activity activity = ActivityManager.getInstance().currentActivity();
                // instanceof is false for null, so this test also skips the case where no activity
                // is current.
                if (activity instanceof BaseActivity && messageEntity != null) {
                    ((BaseActivity) activity).dealSignLockAuth(messageEntity);
                }
            } else if (pushType == 16) {
                //给出申请方的审核情况
                Gson gson = new Gson();
                UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity && messageEntity != null) {
                    ((BaseActivity) activity).showDealSignLockInfo(messageEntity);
                }
            } else if (pushType == 50) {
                //营运线新增结点
                Activity activity = ActivityManager.getInstance().currentActivity();
                // Acts only when currentStatus is present. A missing failedreason or
                // nodalpointName becomes an empty string; for example,
                // {"pushType":50,"currentStatus":1} calls showNodePointResult("", 1, "").
                if (activity instanceof BaseActivity) {
                    if (object.has("currentStatus")) {
                        int pickUpReulst = object.getInt("currentStatus");
                        String reason = "";
                        if (object.has("failedreason"))
                            reason = object.getString("failedreason");
                        String nodalpointName = "";
                        if (object.has("nodalpointName"))
                            nodalpointName = object.getString("nodalpointName");
                        ((BaseActivity) activity).showNodePointResult(nodalpointName, pickUpReulst, reason);
                    }
                }
            } else if (pushType == 666) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                // Refreshes only these three bill screens. This code already runs on the main
                // thread, so runOnUiThread runs the query immediately.
                if (activity instanceof ActivityBillDetail) {
                    ((ActivityBillDetail) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ActivityBillDetail) activity).query_bill_detail();
                        }
                    });
                } else if (activity instanceof ActivityRoutePlan) {
                    ((ActivityRoutePlan) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ActivityRoutePlan) activity).query_bill_detail();
                        }
                    });
                } else if (activity instanceof ActivityBillDetailPoint) {
                    ((ActivityBillDetailPoint) activity).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ActivityBillDetailPoint) activity).query_bill_detail();
                        }
                    });
                }
            } else if (pushType == 20) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                // For pushTypes 20 through 23, Gson parses only after the activity check passes,
                // so no parsing happens when the screen does not qualify.
                if (activity instanceof BaseActivity) {
                    Gson gson = new Gson();
                    UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                    ((BaseActivity) activity).showDialgPostRequest(messageEntity);
                }
            } else if (pushType == 21) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    Gson gson = new Gson();
                    UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                    ((BaseActivity) activity).showDialogPostResult(messageEntity);
                }
            } else if (pushType == 17) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    Gson gson = new Gson();
                    UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                    ((BaseActivity) activity).showDialgRequestAuth(messageEntity);
                }
            } else if (pushType == 18) {
                // Same handling as pushType 21: it also opens showDialogPostResult.
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    Gson gson = new Gson();
                    UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                    ((BaseActivity) activity).showDialogPostResult(messageEntity);
                }
            } else if (pushType == 22) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    Gson gson = new Gson();
                    UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                    ((BaseActivity) activity).showDialogPostTransAdmin(messageEntity);
                }
            } else if (pushType == 23) {
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    Gson gson = new Gson();
                    UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                    ((BaseActivity) activity).showDialogPostAdd(messageEntity);
                }
            } else if (pushType == 24) {
                //courier 主动请求解绑设备
                Gson gson = new Gson();
                // For pushTypes 24, 27 and 28, the text is parsed before the activity check.
                UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showDialogPostDel(messageEntity);
                }
            } else if (pushType == 27) {
                //收到代收
                Gson gson = new Gson();
                UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showDialogRequestProxy(messageEntity);
                }
            } else if (pushType == 28) {
                //代收结果
                Gson gson = new Gson();
                UserActivityMessage messageEntity = gson.fromJson(text, UserActivityMessage.class);
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof BaseActivity) {
                    ((BaseActivity) activity).showDialogRequestProxyResult(messageEntity);
                }
            } else if (pushType == 65) {
                // Each 65 push posts its own runnable, so several pushes within 5 seconds queue
                // several dialogs.
                if(mhandler==null)mhandler = new Handler();
                mhandler.postDelayed(new Runnable() {
                    public void run() {
                        // Looks up the current activity when the delay ends, not when the push
                        // arrived, so the dialog goes to whichever screen is showing 5 seconds
                        // later.
                        Activity activity = ActivityManager.getInstance().currentActivity();
                        if (activity instanceof BaseActivity && !(activity instanceof ActivityPackOperation)) {//跳转到包裹装袋界面就无需提示了
                            ((BaseActivity) activity).showDialogNeedPackNP();
                        }
                    }
                }, 5 * 1000);//定义5秒后弹出dialog
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
