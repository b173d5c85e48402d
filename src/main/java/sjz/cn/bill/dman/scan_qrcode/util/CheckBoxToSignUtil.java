/*
 * Checks, during sign-off, that the scanned code equals the box code passed in the "signBoxCode"
 * extra. A match shows a short dialog whose callback finishes the activity; a mismatch shows a
 * dialog and resumes scanning once it closes.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.DialogInterface;
import android.content.Intent;

import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * purpose 签收时核对扫描的快盆
 */
public class CheckBoxToSignUtil extends BaseUtil {
    /**
     * Null when the extra is missing, in which case no scan can match.
     */
    String signBoxCode;

    public CheckBoxToSignUtil(ToolsCaptureActivity activity, Intent intent, BaseUtil.OnDealWithResult callback) {
        super(activity, intent, callback);
        signBoxCode = mIntent.getStringExtra("signBoxCode");
    }

    @Override
    public void dealwithScanResult(String result) {
        // result must be non-null, since equals is called on it; the comparison is exact and
        // case-sensitive.
        if(result.equals(signBoxCode)){
            signMatchBoxSuccess();
        }else {
            signMatchBoxFailed();
        }
    }

    //此单号与扫描箱码关系匹配成功
    private void signMatchBoxSuccess() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogUtils dialog = new DialogUtils(mActivity,0);
                dialog.setHint("快盆匹配成功")
                        .setImageVisibility(false)
                        .setDialogParams(true,false)
                        .setAutoDismissMills(1000)
                        .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        dialog.dismiss();
                        // Only success is reported: the result string is empty, with result_type 1
                        // and code -1, and the scanned code itself is not returned.
                        scanResult("" , 1, -1);
                    }
                }).show();
            }
        });
    }

    //扫描箱码与运单号匹配失败
    private void signMatchBoxFailed() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final DialogUtils dialog = new DialogUtils(mActivity,0);
                dialog.setHint("扫码的快盆不匹配，继续扫描")
                        .setImageVisibility(false)
                        .setDialogParams(true,false)
                        .setAutoDismissMills(3500)
                        .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                            @Override
                            public void onCallback() {
                                dialog.dismiss();
                            }
                        })
                        .setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Scanning resumes from the dismiss listener rather than from the
                                // button callback, so it follows however the dialog closes.
                                if (mOnDealWithResult != null)   mOnDealWithResult.onContinueScan();
                            }
                        }).show();
            }
        });
    }

}
