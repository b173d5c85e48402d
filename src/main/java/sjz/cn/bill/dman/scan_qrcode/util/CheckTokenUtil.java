/*
 * Verifies a scanned code against the "tokenCode" extra. An exact match finishes the activity with
 * result_type 1; a mismatch asks the user whether the scan is the other side of the same item,
 * finishing with result_type 2 on yes and resuming scanning on no.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * purpose 扫描货品核对向量码
 */
public class CheckTokenUtil extends BaseUtil {
    String tokenCode;
    /**
     * Carries the button choice to the dismiss listener, which acts on it; true means accept the
     * mismatched code.
     */
    boolean isFinishToken;
    public CheckTokenUtil(ToolsCaptureActivity activity, Intent intent, OnDealWithResult callback) {
        super(activity, intent, callback);
        tokenCode = mIntent.getStringExtra("tokenCode");
    }

    @Override
    public void dealwithScanResult(String result) {
        // TextUtils.equals tolerates nulls, so a null result matches only when the extra is also
        // missing.
        if(TextUtils.equals(result, tokenCode)){
            scanResult(result, 1, -1);
        }else {
            tokenMatchFailed(result);
        }
    }

    //向量码核对失败
    public void tokenMatchFailed(final String result) {
        if(mActivity == null)   return;

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogUtils dialog = new DialogUtils(mActivity,2);
                dialog.setHint("扫描的向量码与原向量码不一致，请确认是否为待质检快令另一面向量码？")
                        .setDialogParams(true,false)
                        .setCloseBtnVisible(false)
                        .setImageVisibility(false)
                        .setBtnLeftText("是")
                        .setBtnRightText("否")
                        .setBtnLeftTextColor(ContextCompat.getColor(mActivity, R.color.text_hint_color))
                        .setBtnRightTextColor(ContextCompat.getColor(mActivity, R.color.orange_color))
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {
                            dialog.dismiss();
                            isFinishToken = true;
                        }

                        @Override
                        public void onClickRight() {
                            dialog.dismiss();
                            isFinishToken = false;
                        }
                    }).setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Reads the flag set by the button handler: yes returns the scanned code
                        // with result_type 2 so the caller can tell it from a direct match, no
                        // resumes scanning.
                        if(isFinishToken){
                            scanResult(result, 2, -1);
                        }else {
                            executeCallback(0);
                        }
                    }
                }).show();
            }
        });

    }

}
