/*
 * Lets an operator scan a box and check whether it already has a buyer. A legal code is posted
 * with the interface "scan_qrcode_admin". On returnCode 0, showBoxInfo reads the reply. Other
 * return codes, and any exception, show a toast and call executeCallback(1000). For a labelType 1
 * box with no buyer, a dialog asks whether to exit or keep scanning. Exiting passes the code to
 * scanResult with RESULT_OK.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 操作员查找快盆
 */
public class OperatorLookForBoxUtil extends BaseUtil {

    public OperatorLookForBoxUtil(ToolsCaptureActivity activity, Intent i, OnDealWithResult onDealWithResult) {
        super(activity, i, onDealWithResult);

    }

    @Override
    public void dealwithScanResult(final String qrCode) {
        // Illegal codes never reach the server; the operator is told to scan a box code and
        // scanning resumes through executeCallback.
        if (Utils.isLegalBoxCode(qrCode)) {
            scanBox(qrCode);
        } else {
            showToastRunOnUi("请扫描快盆二维码");
            executeCallback(1000);
        }
    }

    /**
     * 扫描快盆
     */
    public void scanBox(final String qrCode) {
        // The interface name is fixed here, unlike the role-dependent one used when loading a new
        // box.
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "scan_qrcode_admin")
                .addParams("qrCode", qrCode);
        new TaskHttpPost(mActivity, requestBody.getDataString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    // An empty response is turned into an exception carrying the network_error
                    // string, so the catch block shows that message.
                    if (TextUtils.isEmpty(result)) {
                        throw new Exception(mActivity.getString(R.string.network_error));
                    }
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getInt("returnCode") == 0) {
                        // success
                        showBoxInfo(jsonObject, qrCode);

                    } else {
                        // This default is used when the failure reply has no errInfo field.
                        String errInfo = "请扫描快盆二维码";
                        if (jsonObject.has("errInfo")) {
                            errInfo = jsonObject.getString("errInfo");
                        }
                        showToastRunOnUi(errInfo);
                        executeCallback(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String errInfo = e.getMessage();
                    // An exception with no message falls back to the network_error string, so the
                    // toast is never given null.
                    if (errInfo == null) {
                        errInfo = mActivity.getString(R.string.network_error);
                    }
                    showToastRunOnUi(errInfo);
                    executeCallback(1000);
                }
            }
        }).execute();
    }

    private void showBoxInfo(JSONObject jsonObject, final String qrCode) throws JSONException {
        // 获取扫描到的快盆信息
        int labelType = jsonObject.getInt("labelType");
        String lastZipCode = jsonObject.getString("lastZipCode");
        int buyerId = jsonObject.getInt("buyerId");

        if (labelType == 1) {
            // A positive buyerId means the box already has a buyer. Zero or a negative value leads
            // to the dialog.
            if (buyerId > 0) {
                showToastRunOnUi(String.format("快盆%s已有购买人", lastZipCode));
                executeCallback(1000);
            } else {
                // A one-element array lets the anonymous listeners write the flag. It starts
                // false, so any dismissal not preceded by the left button keeps scanning.
                final boolean[] isFinishLookBox = {false};
                new DialogUtils(mActivity, 2).setHint(String.format("发现快盆%s没有购买人", lastZipCode))
                        .setHintTextSize(13).setHintGravity(Gravity.CENTER)
                        .setDialogParams(true, false)
                        .setTitleVisibility(View.GONE)
                        .setImageTitleVisibility(View.VISIBLE)
                        .setCloseBtnVisible(false).setImageVisibility(false)
                        .setBtnLeftText("退出").setBtnRightText("继续扫描")
                        .setBtnLeftTextColor(ContextCompat.getColor(mActivity, R.color.text_hint_color))
                        .setBtnRightTextColor(ContextCompat.getColor(mActivity, R.color.orange_color))
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickLeft() {
                                isFinishLookBox[0] = true;
                            }

                            @Override
                            public void onClickRight() {
                                isFinishLookBox[0] = false;
                            }
                        })
                        .setDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // The decision is made on dismiss rather than in the click
                                // handlers, so one place handles every way the dialog closes. Only
                                // the left "exit" button leads to scanResult; otherwise
                                // executeCallback runs.
                                if (isFinishLookBox[0]) {
                                    scanResult(qrCode, 2, Activity.RESULT_OK);
                                } else {
                                    executeCallback(1000);
                                }
                            }
                        }).show();
            }
        } else {
            // Any labelType other than 1 is treated as not a box.
            showToastRunOnUi("请扫描快盆二维码");
            executeCallback(1000);
        }
    }
}
