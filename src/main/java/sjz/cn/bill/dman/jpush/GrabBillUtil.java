/*
 * Runs a grab attempt for one courier bill and reports every outcome to the caller's Handler as a
 * message code. sendReqGrabBill checks for a location fix and disables the button, then sendReq
 * posts grab_bill and maps the server's returnCode to a message. On returnCode 0 it stores
 * processTime and starts a 10-second timer. The constructor registers a local broadcast receiver,
 * and a push for the same courierBillId that arrives within 10 seconds of the request is reported
 * as success or failure. The matching push or the timer, whichever comes first, calls
 * onDestoryGrab to cancel the timer and unregister the receiver, after which the instance gets no
 * more pushes.
 */
package sjz.cn.bill.dman.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.HasGrabBaseBillInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * 后台推送发来的 需要抢的   订单和物品的辅助类
 * 推送的消息，主要包括：
 * 1.id/ courierBillId
 */
public class GrabBillUtil {

    /**
     * Codes sent to mHandler. MyGrabBillHandler answers HAS_GRABED, BILL_CANCEL, NO_FINISH,
     * FAILURE and REQUEST_UNKOWN_ERROR by queuing HIDE_DIALOG.
     */
    public static final int MSG_WHAT_SUCCESS = 202;//抢单成功
    public static final int MSG_WHAT_FAILURE = 203;
    public static final int MSG_WHATT_HIDE_DIALOG = 204;//关闭dialog

    public static final int MSG_WHAT_NO_FINISH = 206;//单子已经被抢了
    public static final int MSG_WHAT_LOADING = 207;//加载中
    public static final int MSG_WHAT_HAS_GRABED = 208;//自己已经抢到单子了
    public static final int MSG_WHAT_BILL_CANCEL = 209;

    public static final int MSG_WHAT_REQUEST_SUCCESS = 210; //发送抢单请求成功
    public static final int MSG_WHAT_REQUEST_UNKOWN_ERROR=211; //接口请求未知错误
    public static final int MSG_WHAT_NEED_BOX_ERROR = 212;
    public static final int MSG_WHAT_LACK_DEPOSIT_ERROR=213; //缺押金错误
    public static final int MSG_WHAT_TIMEOUT_LIMIT_TODAY=214; //当日超时次数限制
    public static final int MSG_WHAT_TIMEOUT_LIMIT_TOTAL=215; //累计超时次数限制
    public static final int MSG_WHAT_LACK_SCORE=217; //积分不足
    public static final int MSG_WHAT_LACK_SCURITY=218;

    /**
     * Intent extra holding the push JSON, which is parsed into GrabNotification.
     */
    public static final String KEY_EXTRAS = "extras";
    /**
     * Only local broadcasts with this action reach the receiver.
     */
    public static final String MESSAGE_RECEIVED_ACTION = "sjz.cn.bill.dman.MESSAGE_GRAB_RECEIVED_ACTION";
    public static final String KEY_TITLE = "title";
    public static final String KEY_MESSAGE = "message";

    /** 可以抢单的商家实体类 */
    HasGrabBaseBillInfo mPackInfo;
    Context mContext;
    Handler mHandler;
    Gson mGson;
    /**
     * One Timer per instance. Once onDestoryGrab cancels it, scheduling on it throws
     * IllegalStateException.
     */
    Timer mTimer;//开始计时

    /**
     * Set when each request starts. Because it begins at 0, pushes that arrive before any request
     * fail the 10-second window check and are ignored.
     */
    private long mStartTime = 0;
    /**
     * The processTime from a successful grab response; it overwrites the processTime of each
     * matching push.
     */
    private String mGrabRequestTime;

    /**
     * Registers the receiver right away, so the instance listens from construction onward, not
     * just after a request.
     */
    public GrabBillUtil(Context context, HasGrabBaseBillInfo packInfo, Handler handler, Gson gson) {
        mContext = context;
        mPackInfo = packInfo;
        mHandler = handler;
        mGson = gson;
        mTimer = new Timer();
        registerMessageReceiver();
    }

    /**
     * 包裹 推送 订单信息的 实体类
     */
    public class GrabNotification {
        int courierBillId = -1;
        int isSuccessfully = -1;//是否抢单成功
        String processTime="";//请求时间

        /**
         * Returns "" when processTime is null or empty.
         */
        public String getProcessTime() {
            return TextUtils.isEmpty(processTime) ? "" : processTime;
        }
    }

    /** 发送抢单请求 */
    public void sendReqGrabBill(final View view) {
        // A coordinate of exactly 0 counts as having no fix yet. The method returns before the
        // view is disabled, so the button stays usable.
        if (GDLocationClient.mGdCurLatitude == 0||GDLocationClient.mGdCurLongitude==0) {
            Toast.makeText(mContext, "定位中...", Toast.LENGTH_SHORT).show();
            return;
        }
        // Disabled to block repeat taps while the request is in flight; onSuccess enables it
        // again.
        if (view != null)
            view.setEnabled(false);
        sendReq(view);
    }

    /** 发送抢单请求 */
    private void sendReq(final View view) {
        // Start of the 10-second window in which a matching push is accepted.
        mStartTime = System.currentTimeMillis();
        // LOADING goes out before the network call, so the loading state shows first.
        mHandler.sendEmptyMessage(MSG_WHAT_LOADING);

        // getRequestParams runs here, so the coordinates sent are the ones current at send time.
        TaskHttpPost task = new TaskHttpPost(mContext, getRequestParams(mPackInfo), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Enabled again before any other check, so every outcome below, including parse
                // errors, leaves the button usable.
                if (view != null)
                    view.setEnabled(true);
                if (mContext == null) {
                    mHandler.sendEmptyMessage(MSG_WHATT_HIDE_DIALOG);
                    return;
                }

                // A null result is treated as a network problem: a toast is shown and the dialog
                // is hidden.
                if (result == null) {
                    Toast.makeText(mContext, "网络配置错误，请检查您的网络", Toast.LENGTH_SHORT).show();
                    mHandler.sendEmptyMessage(MSG_WHATT_HIDE_DIALOG);
                    return;
                }

                try {
                    JSONObject obj = new JSONObject(result);
                    // If returnCode is missing, getInt throws, and the catch below hides the
                    // dialog.
                    int returnCode = obj.getInt("returnCode");
                    switch (returnCode) {
                        case 0://成功
                            // REQUEST_SUCCESS goes out before processTime is read. If processTime
                            // is missing, getString throws, no timer is scheduled and the catch
                            // sends HIDE_DIALOG.
                            mHandler.sendEmptyMessage(MSG_WHAT_REQUEST_SUCCESS);
                            mGrabRequestTime = obj.getString("processTime");
                            processGrabBillSuccess();
                            break;
                        case 35: //已经被别的骑手抢了
                            mHandler.sendEmptyMessage(MSG_WHAT_NO_FINISH);
                            break;
                        case 49: //订单已经撤销
                            mHandler.sendEmptyMessage(MSG_WHAT_BILL_CANCEL);
                            break;
                        case 38://缺押金
                            // The deposit amount travels as a boxed Integer in msg.obj.
                            int depositPrice = obj.getInt("depositPrice");
                            Message msg = new Message();
                            msg.what = MSG_WHAT_LACK_DEPOSIT_ERROR;
                            msg.obj = depositPrice;
                            mHandler.sendMessage(msg);
                            break;
                        case 105://当日即时单超时不接单次数超过租用套餐当日可超时次数上限
                            Message msg1 = new Message();
                            msg1.what = MSG_WHAT_TIMEOUT_LIMIT_TODAY;
                            // When the field is absent, arg1 is 0.
                            msg1.arg1 = (obj.has("maxCountPerdayOfNoPickup"))?obj.getInt("maxCountPerdayOfNoPickup"):0;
                            mHandler.sendMessage(msg1);
                            break;
                        case 106://累计即时单超时不接单次数超过平台限定的当前城市最大超时数次
                            Message msg2 = new Message();
                            msg2.what = MSG_WHAT_TIMEOUT_LIMIT_TOTAL;
                            msg2.arg1 = (obj.has("totalCountOfNoPickup"))?obj.getInt("totalCountOfNoPickup"):0;
                            mHandler.sendMessage(msg2);
                            break;
                        case 1013://已经有抢单记录
                            mHandler.sendEmptyMessage(MSG_WHAT_HAS_GRABED);
                            break;
                        case 2008://需要收纳箱
                            // The required box type travels as a String in msg.obj.
                            String specsType = obj.getString("specsType");
                            Message msg3 = new Message();
                            msg3.what = MSG_WHAT_NEED_BOX_ERROR;
                            msg3.obj = specsType;
                            mHandler.sendMessage(msg3);
                            break;
                        case 6108://保险不能抢单
                            Message msg5 = new Message();
                            msg5.what = GrabBillUtil.MSG_WHAT_LACK_SCURITY;
                            mHandler.sendMessage(msg5);
                            break;
                        case 107://积分过少不能投保
                            Message msg6 = new Message();
                            msg6.what = GrabBillUtil.MSG_WHAT_LACK_SCORE;
                            // arg1 carries the courier's score and arg2 the platform minimum; each
                            // is 0 when its field is absent.
                            msg6.arg1 = (obj.has("myScore"))?obj.getInt("myScore"):0;
                            msg6.arg2 = (obj.has("minScoreOnPlatform"))?obj.getInt("minScoreOnPlatform"):0;
                            mHandler.sendMessage(msg6);
                            break;
                        // Any returnCode not listed above, for example 1, ends up here.
                        default://未知错误
                            mHandler.sendEmptyMessage(MSG_WHAT_REQUEST_UNKOWN_ERROR);
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mHandler.sendEmptyMessage(MSG_WHATT_HIDE_DIALOG);
                }
            }
        });
        task.execute();
    }

    /** 抢单请求参数 */
    private String getRequestParams(HasGrabBaseBillInfo packInfo) {
        // Sends the current coordinates and the bill id. packInfo is cast to HasGrabBillInfoBean,
        // so any other subtype fails with ClassCastException.
        return new RequestBody().addParams("interface", "grab_bill")
                .addParams("latitude",  GDLocationClient.mGdCurLatitude)
                .addParams("longitude", GDLocationClient.mGdCurLongitude)
                .addParams("courierBillId", ((HasGrabBillInfoBean)packInfo).courierBillId)
                .getDataString();
    }

    Thread mThreadCheckNotify;

    public Thread getThreadCheckNotify() {
        return mThreadCheckNotify;
    }

    /** 抢单请求成功后 约定时间内，无论是否收到推送 均销毁 广播接收者监听 释放内存 */
    private void processGrabBillSuccess(){
        // Runs on the Timer's own thread and performs the same cleanup a matching push would.
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(MSG_WHATT_HIDE_DIALOG);
                onDestoryGrab();
            }
        };
        try {
            // 10 * 1000 ms matches the receiver's 10-second window, so by the time the timer
            // fires, any late push would already be ignored.
            mTimer.schedule(timerTask, 10 * 1000);//定时器 时间10秒 时间到后--》关闭dialog
        } catch (IllegalStateException e) {
            // The timer was already cancelled by a matching push, so there is nothing left to wait for.
            e.printStackTrace();
        }
    }

    /** 注册广播接收者 */
    private MessageReceiver mMessageReceiver;

    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);//优先级取值：-1000到1000，数值越大优先级越高
        filter.addAction(MESSAGE_RECEIVED_ACTION);
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mMessageReceiver, filter);
    }

    public class MessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {

                    long curTime = System.currentTimeMillis();
                    // Example: a request at t = 0 accepts a push at 9,999 ms and ignores one at
                    // 10,000 ms.
                    if (curTime - mStartTime >= 10 * 1000) return;

                    String extras = intent.getStringExtra(KEY_EXTRAS);
                    // If the extra is missing, fromJson returns null and the next line throws
                    // NullPointerException, which the outer catch logs.
                    GrabNotification n = mGson.fromJson(extras, GrabNotification.class);

                    //使用抢单请求返回的处理时间
                    n.processTime = mGrabRequestTime;
                    if (isNeedGrabInfo(n)) {
                        System.out.println("抢单了");
                        // Only 1 counts as success, and msg.obj carries the notification; any
                        // other value is reported as failure.
                        if (n.isSuccessfully == 1) {
                            Message msg = new Message();
                            msg.what = MSG_WHAT_SUCCESS;
                            msg.obj = n;
                            mHandler.sendMessage(msg);
                            System.out.println("抢单成功了");
                        } else {
                            mHandler.sendEmptyMessage(MSG_WHAT_FAILURE);
                            System.out.println("抢单失败了");
                        }
                        // Cleans up after the first matching push, so the pending timer task is
                        // discarded and later pushes are no longer received.
                        onDestoryGrab();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @param n .匹配前端用户 抢单的 订单 courierBillId
     */
    private boolean isNeedGrabInfo(GrabNotification n) {
        // Only courierBillId is compared. A push for another bill returns false, and the receiver
        // stays registered.
        if (((HasGrabBillInfoBean)mPackInfo).courierBillId == n.courierBillId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * May run on the Timer's thread or on the receiver's thread. Cancelling the Timer also
     * discards its pending task.
     */
    public void onDestoryGrab() {
        if (mTimer != null)
            mTimer.cancel();
        if (mContext != null && mMessageReceiver != null)
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mMessageReceiver);
    }
}
