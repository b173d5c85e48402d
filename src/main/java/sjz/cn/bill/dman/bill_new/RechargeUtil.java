/*
 * Walks the user through paying a deposit. needRechargeMoney stores the amount and a success
 * callback, then shows a dialog saying the deposit is insufficient. Confirming opens a payment
 * dialog for a recharge_deposit request of that amount. A successful payment calls the stored
 * callback, and a failed one shows a toast. The three-argument constructor starts this flow
 * immediately.
 */
package sjz.cn.bill.dman.bill_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.common.Utils;

/**
 * 去充值辅助类
 */
public class RechargeUtil {

    /**
     * The same integer is shown in the hint through Utils.changeF2Y and sent as the request
     * amount.
     */
    int mDepositPrice = 0;
    Context mContext;
    CallbackRechargeSuccess mCallbackRechargeSuccess;

    public RechargeUtil(Context context) {
        mContext = context;
    }

    public RechargeUtil(Context context, int depositPrice, CallbackRechargeSuccess callback) {
        mContext = context;
        mDepositPrice = depositPrice;
        mCallbackRechargeSuccess = callback;
        //保证金不足
        needRechargeMoney(depositPrice, callback);
    }

    public void needRechargeMoney(int depositPrice, CallbackRechargeSuccess callback) {
        mDepositPrice = depositPrice;
        mCallbackRechargeSuccess = callback;

        dlg_pickupfinish_deposit_insuff();
    }

    /**
     * 押金不足
     */
    public void dlg_pickupfinish_deposit_insuff() {
        final Dialog dialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View view = View.inflate(mContext, R.layout.dlg_scanbox_transit_deposit_insuff, null);
        ((TextView)view.findViewById(R.id.tv_ok)).setText("去支付");
        ((TextView)view.findViewById(R.id.tv_hint)).setText("押金不足，使用快盆需支付押金￥" + Utils.changeF2Y(mDepositPrice) + "，可退还，是否支付？");
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.rl_rechage_deposit).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                rent_box_chooes_way();
                dialog.dismiss();
            }
        });
        Utils.setDialogParams(mContext, dialog, view, true, true);
        dialog.show();
    }

    /**
     * 交押金
     */
    private void rent_box_chooes_way() {

        int money = mDepositPrice;
        // The request body is JSON carrying the deposit as an integer amount with type 1.
        String postML = String.format("{\n" +
                "\t\"interface\": \"recharge_deposit\",\n" +
                "\t\"amount\": %d,\n" +
                "\t\"type\": 1\n" +
                "}", money);

        // The context is cast to Activity, so the payment step needs an Activity context or it
        // throws ClassCastException.
        final PayDialogUtil paymentDialog = new PayDialogUtil((Activity) mContext, postML, money, false) {
            @Override
            public void onSuccess(String arg0) {
                // With no callback set, a successful payment produces no further action here.
                if (mCallbackRechargeSuccess != null) {
                    mCallbackRechargeSuccess.onRechargeSuccess();
                }
            }

            @Override
            public void onFailure(int arg0) {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        };

        paymentDialog.setBtnConfirmText("确认支付");
        paymentDialog.showPaymentDialog();
    }

    public interface CallbackRechargeSuccess {
        void onRechargeSuccess();
    }
}
