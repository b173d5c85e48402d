/*
 * Runs a two-step credit payment. getZhima posts a query_zm_credit request with a fixed amount,
 * and when the server answers returnCode 0, its alipayToken goes to creditPay, which calls the
 * Alipay SDK's blocking payV2 on a new thread. The SDK result map comes back through mHandler as a
 * message tagged SDK_CREDIT_FLAG, and handleMessage turns its resultStatus into onSuccess or
 * onFailed on callBack. Every reply path calls callBack without a null check, so getZhima needs
 * the two-argument constructor.
 */
package sjz.cn.bill.dman.alipay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

import org.json.JSONObject;

import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;

/**
 * 信用分支付类，发起信用分支付请求；
 */
public class ZhimaUtil {
    private Activity activity;

    /**
     * Receives every outcome of getZhima; the single-argument constructor leaves it null.
     */
    private ZhimaCallBack callBack;

    public ZhimaUtil(Activity activity, ZhimaCallBack callBack) {
        this.activity = activity;
        this.callBack = callBack;
    }

    public ZhimaUtil(Activity activity) {
        this.activity = activity;
    }

    /**
     * 获取免押金额度
     * 查询信用分
     */
    public void getZhima() {
        int price = 50000;

        //获取信用分
        String json = "{\n" +
                "  \"interface\" : \"query_zm_credit\",\n" +
                "  \"amount\" : %d\n" +
                "}";
        // String.format fills the %d, so the body carries "amount" : 50000.
        json = String.format(json, price);
        new TaskHttpPost(activity, json, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result, a missing field or malformed JSON reaches the callback as
                // onFailed(null).
                if (null != result) {
                    JSONObject dataJson;
                    try {
                        dataJson = new JSONObject(result);
                        int code = dataJson.getInt("returnCode");
                        if (code == 0) {
                            String alipayToken = dataJson.getString("alipayToken");
                            //发起信用分支付
                            creditPay(alipayToken);
                        } else {
                            // A non-zero returnCode is reported as its decimal string, so 3
                            // becomes "3".
                            callBack.onFailed(String.valueOf(code));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        callBack.onFailed(null);
                    }
                } else {
                    callBack.onFailed(null);
                }
            }
        }).execute();
    }

    /**
     * Tags the pay result message; handleMessage ignores any other what value.
     */
    private static final int SDK_CREDIT_FLAG = 6;
    /**
     * 发起信用分支付
     * @param alipay_token
     */
    private void creditPay(final String alipay_token) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                //   支付宝信用支付
                //  SDK PAY MODE
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why it runs on payThread
                // instead of the UI thread; the returned map is what PayResult reads.
                Map<String, String> result = alipay.payV2(alipay_token, true);

                Message msg = new Message();
                msg.what = SDK_CREDIT_FLAG;
                msg.obj = result;
                // mHandler was created with the looper of the thread that built this object, so
                // the callback runs there, not on payThread.
                mHandler.sendMessage(msg);
            }
        };

        // 在子线程中调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 处理支付 信用分返回
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_CREDIT_FLAG:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     对于支付成功的状态需要商户侧根据 支付宝侧同步通知的支付结果（即：resultStatus=9000），再结合异步通知中的支付结果（即：trade_status=TRADE_SUCCESS），才能做最终判定，对于支付结果以异步通知为准。
                     */
                    String resultInfo;
                    String resultStatus;
                    resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                        callBack.onSuccess(resultStatus);
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        callBack.onFailed(resultStatus);
                    }
                    break;
            }
        }
    };

    /**
     * @param auth_no 预授权冻结返回的JSON，从中取出auth_no字段
     */
    private void unFreeze(String auth_no) {
        try {
            // The argument is freeze response JSON text, not a bare auth number; any parse failure
            // is only printed, and no request is sent.
            JSONObject rootJson = new JSONObject(auth_no);
            JSONObject dataJson = rootJson.getJSONObject("alipay_fund_auth_order_app_freeze_response");
            double amount_double = Double.parseDouble(dataJson.getString("amount"));
            // The decimal amount is scaled by 100 and rounded, so "12.34" becomes 1234; rounding
            // keeps a product such as 12.34 * 100 from landing just below the whole number when
            // cast.
            int amount = (int) Math.round(amount_double * 100);
            String auth_numb = dataJson.getString("auth_no");
            String out_order_no = dataJson.getString("out_order_no");
            String out_request_no = dataJson.getString("out_request_no");
            @SuppressLint("DefaultLocale")
            String info = "信用授权:\n auth_no:\t" + auth_numb +
                    "\nout_order_no:\t" + out_order_no +
                    "\nout_request_no:\t" + out_request_no;
            MyLog.toLog(info, 1);

            //解冻json
            String json = "{\n" +
                    "  \"interface\" : \"alipay_fund_auth_unfreeze\",\n" +
                    "  \"amount\" : %d,\n" +
                    "  \"auth_no\" : \"%s\"\n" +
                    "}";
            // amount fills %d and auth_numb fills %s, giving for example "amount" : 1234 in the
            // unfreeze body.
            json = String.format(json, amount, auth_numb);
            new TaskHttpPost(activity, json, null, null,
                    new PostCallBack() {
                        // The unfreeze reply goes to callBack.onSuccess as raw text, without its
                        // returnCode being read.
                        @Override
                        public void onSuccess(String freeze_result) {
                            //解冻结果
                           callBack.onSuccess(freeze_result);
                        }
                    }, true).execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onFailed receives either a server returnCode or an Alipay resultStatus, depending on the
     * step that failed, or null when the credit query gives no usable reply.
     */
    public interface ZhimaCallBack {
        void onSuccess(String msg);

        void onFailed(String errorCode);
    }
}
