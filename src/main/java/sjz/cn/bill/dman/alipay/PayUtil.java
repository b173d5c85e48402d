/*
 * Runs one payment. It posts the caller's request JSON with a pay type added and reads the
 * server's reply. When an Alipay payment is still needed, it hands the returned order string to
 * the Alipay SDK on a worker thread. The SDK result comes back through a Handler to the thread
 * that built the object, and each path shown here ends in one call to server_check_pay_result or
 * payment_error, which subclasses supply; startPayTask is the entry that starts the flow.
 */
package sjz.cn.bill.dman.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;

public abstract class PayUtil {

    /**
     * Local codes passed to payment_error alongside the server's own returnCode values, so both
     * share one int space.
     */
    public static final int ERROR_NULL = 4369;
    public static final int ERROR_ORDER = 4370;
    public static final int ERROR_PAY = 4371;

    /**
     * Tag that marks SDK result messages for mHandler.
     */
    private static final int SDK_PAY_FLAG = 4352;
    Activity mActivity;
    String mInterfaceParams;
    boolean mIsPayServer = true;
    /**
     * 支付宝异步请求得到的结果数据
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings({"rawtypes", "unused"})
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);

                    String resultInfo = payResult.getResult();

                    //支付宝返回此次支付结果及加签
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        server_check_pay_result("");
                    } else {
                        // Every status other than the success value becomes ERROR_PAY.
                        payment_error(ERROR_PAY);
                    }
                    break;
                }
            }
        }
    };

    public PayUtil(Activity activity, String interfaceParams) {
        mActivity = activity;
        mInterfaceParams = interfaceParams;
        //此处设置沙箱环境
        if (LocalConfig.alipay_payment_environment == 2) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
    }

    public PayUtil(Activity activity, String interfaceParams, boolean isPayServer) {
        mActivity = activity;
        mInterfaceParams = interfaceParams;
        mIsPayServer = isPayServer;
        //此处设置沙箱环境
        if (LocalConfig.alipay_payment_environment == 2) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);
        }
    }

    //获取支付
    public void startPayTask(int payType) {
        server_generate_order(payType);
    }

    /**
     * 向服务器请求获取支付订单信息
     */
    private void server_generate_order(final int payType) {
        JSONObject jsonPay;
        try {
            // The caller's params must be a JSON object string; if parsing fails, ERROR_PAY is
            // reported and no request is sent. Otherwise the object gains "payType", e.g. 1 for
            // Alipay.
            jsonPay = new JSONObject(mInterfaceParams);
            jsonPay.put("payType", (int) payType);

        } catch (JSONException e1) {
            e1.printStackTrace();
            payment_error(ERROR_PAY);
            return;
        }
        new TaskHttpPost(mActivity, jsonPay.toString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // Checked before parsing: a missing activity or a null reply both report
                    // ERROR_NULL.
                    if (mActivity == null) {
                        payment_error(ERROR_NULL);
                        return;
                    }
                    if (result == null) {
                        payment_error(ERROR_NULL);
                        return;
                    }
                    JSONObject json = new JSONObject(result);
                    int code = json.getInt("returnCode");
                    if (code == 0) {
                        if (json.has("needPay")) {
                            // A needPay of 0 skips Alipay and reports success; a reply without
                            // needPay falls through to the checks below.
                            if (json.getInt("needPay") == 0) {
                                server_check_pay_result("");
                                return;
                            }
                        }
                        // Balance payments (pay type 3) end here on code 0; only other types go on
                        // to read an Alipay token.
                        if (payType == 3) {
                            server_check_pay_result("");
                            return;
                        }
                        //成功后获得token
                        dealWithPayToken(json);
                    } else { //交易失败无需进行异步验证
                        // A non-zero returnCode is passed straight to the subclass.
                        payment_error(code);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    payment_error(ERROR_ORDER);
                }
            }
        }, mIsPayServer).execute();
    }

    /**
     * 处理服务器返回的支付宝订单信息
     *
     * @param json 原始数据
     * @throws JSONException JSON错误
     */
    private void dealWithPayToken(JSONObject json) throws JSONException {
        //获取支付宝订单信息
        String payInfo = json.getString("alipayToken");
        // A missing key already threw inside getString, which the caller turns into ERROR_ORDER;
        // this branch handles a token that is present but empty.
        if (!TextUtils.isEmpty(payInfo)) {
            //获取成功，随后进行支付宝交易
            alipayOperation(payInfo);
        } else {
            payment_error(ERROR_ORDER);
        }
    }

    /**
     * 支付宝支付交易
     */
    public void alipayOperation(final String orderInfo) {
        // 必须异步调用
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // payV2 blocks until the Alipay flow returns, which is why this runs on its own
                // thread rather than the caller's.
                PayTask alipay = new PayTask(mActivity);
                Map<String, String> result = alipay.payV2(orderInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // The raw result map is posted to mHandler, so the callbacks run on the handler's
                // thread rather than on this worker.
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    //错误返回
    public abstract void payment_error(int errType);

    //支付成功返回
    public abstract void server_check_pay_result(String info);

}
