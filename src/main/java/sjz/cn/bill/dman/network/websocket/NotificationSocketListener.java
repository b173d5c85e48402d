/*
 * Handles events from an OkHttp websocket. Connection changes are reported to an optional
 * SocketConnectListener, and text messages are parsed as JSON and routed. Messages with actionType
 * 1 or 2 are replies to subscribe and unsubscribe requests. Any other actionType that carries a
 * pushType is a push, which processRecNotification dispatches by pushType to a local broadcast, an
 * EventBus event or a method on the activity ActivityManager reports as current. Most branches
 * call the activity on the thread that delivered the message; only pushType 666 and 65 move the
 * work to the main thread.
 */
package sjz.cn.bill.dman.network.websocket;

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
    /**
     *  网络开启
     **/
    public static final int SOCKECT_STATUS_OPEN = 1;
    /**
     *  网络请求失败
     **/
    public static final int SOCKECT_STATUS_FAIED = 2;
    /**
     *  网络连接关闭
     **/
    public static final int SOCKECT_STATUS_CLOSED = 3;


    /**
     * Used for broadcasts, for foreground checks and for the package name in
     * processRecNotification.
     */
    private Context context;
    /**
     * Optional: every callback checks it for null, so status changes that arrive before it is set
     * are dropped.
     */
    private SocketConnectListener socketConnectListener;
    /**
     * Main-thread handler, created on the first pushType 65 message and reused afterwards.
     */
    Handler mhandler;

    public NotificationSocketListener(Context context) {
        this.context = context;
    }

    public void setSocketConnectListener(SocketConnectListener socketConnectListener) {
        this.socketConnectListener = socketConnectListener;
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        // Both onClosing and onClosed report CLOSED, so one orderly shutdown can notify the
        // listener twice.
        super.onClosed(webSocket, code, reason);
        if(socketConnectListener!=null){
            socketConnectListener.onStatusChanged(SOCKECT_STATUS_CLOSED);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        super.onClosing(webSocket, code, reason);
        if(socketConnectListener!=null){
            socketConnectListener.onStatusChanged(SOCKECT_STATUS_CLOSED);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);

        if(socketConnectListener!=null){
            // Failures report FAIED whether or not a response was received.
            socketConnectListener.onStatusChanged(SOCKECT_STATUS_FAIED);
        }

    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        Log.d("notificationMsgRec:",text);
        try{
            JSONObject reJson = new JSONObject(text);
            // Messages without actionType are ignored entirely, even if they carry a pushType.
            if(reJson.has("actionType")){
                int actionType = reJson.getInt("actionType");
                if(actionType==1){//订阅服务器返回
                    // A missing returnCode counts as failure, so {"actionType":1} alone asks the
                    // listener to resubscribe.
                    if(reJson.has("returnCode") && reJson.getInt("returnCode")==0){
                        Log.d("notificationMsgResult:","订阅成功");
                    }else {
                        Log.d("notificationMsgResult:","订阅失败");
                        if(socketConnectListener!=null){
                            socketConnectListener.onReSubscribe();
                        }
                    }
                }else if(actionType==2){//取消订阅服务器返回
                    if(reJson.has("returnCode") && reJson.getInt("returnCode")==0){
                        Log.d("notificationMsgResult:","取消订阅成功");
                    }else {
                        // A failed unsubscribe is only logged; nothing is retried.
                        Log.d("notificationMsgResult:","取消订阅失败");
                    }
                }else {//订阅消息处理
                    // The raw text is passed on, not the parsed object, so each branch can reparse
                    // it and forward it unchanged as broadcast extras.
                    if (reJson.has("pushType")) {
                        processRecNotification(context,text);
                    }
                }
            }
        }catch (JSONException e){
            // Malformed JSON, or a non-integer actionType or returnCode, is printed and the
            // message is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, ByteString bytes) {
        // Binary frames are ignored.
        super.onMessage(webSocket, bytes);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        System.out.println("连接到了");
        if(socketConnectListener!=null){
            // Reports OPEN only when a listener is set.
            socketConnectListener.onStatusChanged(SOCKECT_STATUS_OPEN);
        }

    }

    /**
     * A pushType that matches no branch does nothing. A missing or non-integer pushType throws
     * JSONException, which is caught below. Branches that test with instanceof need no null check,
     * because instanceof is false for null.
     */
    private void processRecNotification(Context context, String extra) {
        try{
            JSONObject reJson = new JSONObject(extra);
            int pushType = reJson.getInt("pushType");
            if(pushType==11){
                // sendBroadcastSync runs the matching receivers before it returns, and setPackage
                // keeps the intent inside this app.
                Intent msgIntent = new Intent("sjz.cn.bill.dman.MESSAGE_GRAB_RECEIVED_ACTION");
                msgIntent.putExtra("extras",extra);
                msgIntent.setPackage(context.getPackageName());
                LocalBroadcastManager.getInstance(context).sendBroadcastSync(msgIntent);
            }else if(pushType ==4){//冻结账户
                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                if(currentActivity!=null){
                    // The dialog gets the service phone number from the stored user info, with
                    // callByPhone false.
                    String phone = LocalConfig.getUserInfo().servicePhoneNumber;
                    boolean callByPhone = false;
                    Utils.dlg_user_forbidden(currentActivity,phone,callByPhone);
                }
            }else if(pushType == 6){
                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                // Shown only while the app is in the foreground; otherwise the push is dropped.
                if(currentActivity!=null&& ForegroundCallbacks.get(context).isForeground()){
                    Utils.pushHasRecBill(currentActivity);
                }
            }else if(pushType == 12){
                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                if(currentActivity==null) return;
                // Forwarded only when ActivityMain is on top and the app is in the foreground.
                if(currentActivity instanceof ActivityMain && ForegroundCallbacks.get().isForeground()){
                    Intent msgIntent = new Intent("sjz.cn.bill.dman.MESSAGE_NEW_BILL_ACTION");
                    msgIntent.setPackage(context.getPackageName());
                    msgIntent.putExtra("extras",extra);
                    LocalBroadcastManager.getInstance(context).sendBroadcastSync(msgIntent);
                }
            }else if(pushType ==7){//运单被撤销
                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                if(currentActivity==null) return;
                // On these four screens the push becomes a MessageEvent with code 18 and the raw
                // text, for EventBus subscribers. On any other screen, Utils.cancelBillNotify
                // handles it with the current activity.
                if(currentActivity instanceof ActivityBillDetail
                        ||currentActivity instanceof ActivityRoutePlan
                        ||currentActivity instanceof ActivityPickUpFinish
                        ||currentActivity instanceof ActivityBillDetailShop
                        ){
                    MessageEvent messageEvent = new MessageEvent(18,extra);
                    EventBus.getDefault().post(messageEvent);
                }else{
                    Utils.cancelBillNotify(currentActivity,extra);
                }
            }else if(pushType ==14){
                Activity currentActivity = ActivityManager.getInstance().currentActivity();
                if(currentActivity==null) return;
                // Same foreground rule as pushType 12, except that ActivityShopBillList also
                // qualifies.
                if((currentActivity instanceof ActivityMain || currentActivity instanceof ActivityShopBillList) && ForegroundCallbacks.get().isForeground()){
                    Intent msgIntent = new Intent("sjz.cn.bill.dman.MESSAGE_SUPPLIER_NEW_BILL");
                    msgIntent.setPackage(context.getPackageName());
                    msgIntent.putExtra("extras",extra);
                    LocalBroadcastManager.getInstance(context).sendBroadcastSync(msgIntent);
                }
            }else if(pushType ==15){//登录账号被标记异常,需要身份验证
                // Gson throws its own unchecked exceptions, which the JSONException catch does not
                // cover. A null result skips the call.
                UserActivityMessage userAM = new Gson().fromJson(extra,UserActivityMessage.class);
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity && userAM != null){
                    ((BaseActivity) topActivity).dealSignLockAuth(userAM);
                }
            }else if(pushType==16){//账号被标记异常,身份验证成功
                UserActivityMessage userAM = new Gson().fromJson(extra,UserActivityMessage.class);
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity && userAM != null){
                    ((BaseActivity) topActivity).showDealSignLockInfo(userAM);
                }
            }else if(pushType ==50){
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    // Handled only when currentStatus is present. failedreason and nodalpointName
                    // default to empty strings when absent.
                    if(reJson.has("currentStatus")){
                        int state = reJson.getInt("currentStatus");
                        String faile = "";
                        if(reJson.has("failedreason")){
                            faile = reJson.getString("failedreason");
                        }
                        String nodalpointName = "";
                        if(reJson.has("nodalpointName")){
                            nodalpointName = reJson.getString("nodalpointName");
                        }
                        ((BaseActivity) topActivity).showNodePointResult(nodalpointName,state,faile);
                    }
                }
            }else if(pushType ==666){//有运单的状态改变
                final Activity currentActivity = ActivityManager.getInstance().currentActivity();
                if(currentActivity instanceof ActivityBillDetail){
                    // runOnUiThread makes the detail requery run on the main thread. On screens
                    // other than these three the push does nothing.
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ActivityBillDetail) currentActivity).query_bill_detail();
                        }
                    });
                }else if(currentActivity instanceof  ActivityRoutePlan){
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ActivityRoutePlan) currentActivity).query_bill_detail();
                        }
                    });
                }else if(currentActivity instanceof ActivityBillDetailPoint){
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((ActivityBillDetailPoint) currentActivity).query_bill_detail();
                        }
                    });
                }
            }else if(pushType ==20){//获取投递权限申请
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    // Unlike pushType 15 and 16, the parsed message is passed on without a null
                    // check.
                    UserActivityMessage message =  new Gson().fromJson(extra,UserActivityMessage.class);
                    ((BaseActivity) topActivity).showDialgPostRequest(message);
                }
            }else if(pushType == 21){//投递员请求权限结果
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    // pushType 18 below reuses this same showDialogPostResult handler.
                    UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                    ((BaseActivity)topActivity).showDialogPostResult(message);
                }
            }else if(pushType == 17){//投递员请求职员权限通知
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                    ((BaseActivity) topActivity).showDialgRequestAuth(message);
                }
            }else if(pushType ==18){//职员回复推广员请求结果
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                    ((BaseActivity) topActivity).showDialogPostResult(message);
                }
            }else if(pushType == 22){//投递员被职员转移权限
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                    ((BaseActivity) topActivity).showDialogPostTransAdmin(message);
                }
            }else if(pushType ==23){//被添加投递员
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                    ((BaseActivity) topActivity).showDialogPostAdd(message);
                }
            }else if(pushType == 24){//被删除投递员
                // Parsed before the activity check, so parsing happens even when no BaseActivity
                // is on top.
                UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    ((BaseActivity) topActivity).showDialogPostDel(message);
                }
            }else if(pushType == 27){//请求作为代理收/派
                UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    ((BaseActivity) topActivity).showDialogRequestProxy(message);
                }
            }else if(pushType == 28){//作为代理收/派结果
                UserActivityMessage message = new Gson().fromJson(extra,UserActivityMessage.class);
                Activity topActivity = ActivityManager.getInstance().currentActivity();
                if(topActivity instanceof BaseActivity){
                    ((BaseActivity) topActivity).showDialogRequestProxyResult(message);
                }
            }else if(pushType ==65){//推荐关联自己的网点
                if(null ==mhandler){
                    // Bound to the main looper so the delayed dialog runs on the UI thread.
                    mhandler = new Handler(Looper.getMainLooper());
                }
                // Each such push posts its own runnable, so repeated pushes within 5 seconds
                // schedule separate calls.
                mhandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The top activity is read when the runnable fires, 5000 ms after the
                        // push, so the dialog goes to whatever screen is on top then.
                        // ActivityPackOperation is skipped.
                        Activity topActivity = ActivityManager.getInstance().currentActivity();
                        if(topActivity instanceof BaseActivity){
                            if(!(topActivity instanceof ActivityPackOperation)){
                                ((BaseActivity) topActivity).showDialogNeedPackNP();
                            }
                        }
                    }
                },5000l);
            }
        }catch (JSONException e){
            // A parse error in any branch ends processing of this message only.
            e.printStackTrace();
        }

    }

}
