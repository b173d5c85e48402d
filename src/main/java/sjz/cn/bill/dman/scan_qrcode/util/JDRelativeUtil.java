/*
 * Links a one-dimensional barcode to a box QR code in three scans, then binds them via
 * label_bind_1dimcode after confirmation. Step one scans a barcode (any legal code whose length is
 * not Utils.CODE_LENGTH_20), which label_bound_checked verifies before it is cached in
 * firstRelativeCode. Step two must repeat the same barcode, which sets bcSecondIsScan without a
 * server call. Step three scans a 20-length box code, which is checked again. It must return
 * labelId and zipCode before relativeDlg asks for confirmation. postBind1dimcode sends the
 * binding, and continueRelative then clears both fields so the cycle restarts.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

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

public class JDRelativeUtil extends BaseUtil {
    String firstRelativeCode = "";               //用来缓存一个未与二维码关联的诸如条形码码或ms类型码已经关联的快盆码之类的以后需要进行关联的一维码
    boolean bcSecondIsScan = false;             //用来标记当前是否正处于扫描最后一次选择的二维码

    public JDRelativeUtil(ToolsCaptureActivity activity, Intent intent, OnDealWithResult listener) {
        super(activity, intent, listener);
    }

    @Override
    public void dealwithScanResult(String result) {
        if (Utils.isLegalBoxCode(result)) {
            // The code type is decided only by length. Any legal code that is not CODE_LENGTH_20
            // long is treated as a barcode.
            boolean isBox = result.length() == Utils.CODE_LENGTH_20;
            // A box code scanned before any barcode is cached is refused, and scanning resumes
            // immediately.
            if (TextUtils.isEmpty(firstRelativeCode) && isBox) {
                showToastRunOnUi("请先扫描快盆箱体的条形码");
                executeCallback(0);
            } else if (!TextUtils.isEmpty(firstRelativeCode) && !bcSecondIsScan) {
                // The confirming second scan is compared locally. A match moves to the box-code
                // stage; a mismatch shows an error but keeps the cached barcode.
                if (firstRelativeCode.equals(result)) {
                    bcSecondIsScan = true;
                    setTitle("扫描快盆箱体二维码");
                    showToastRunOnUi("识别成功，请扫描快盆箱体二维码");
                } else {
                    errorHint(firstRelativeCode, bcSecondIsScan);
                }
                // Both the match and mismatch branches resume scanning after 1300.
                executeCallback(1300);          //延迟执行
            } else {
                //进行关联操作
                postRelative(isBox, result, firstRelativeCode, bcSecondIsScan);
            }
        } else {
            errorHint(firstRelativeCode, bcSecondIsScan);
            executeCallback(1000);
        }
    }

    /**
     * Reached for the first barcode (empty cache) and for the box code (bcSecondIsScan true). The
     * flags are passed in so later error hints match the step that was active when the request was
     * sent.
     */
    public void postRelative(final boolean isbox, final String code, final String firstCode, final boolean bcIsSecondScan) {
        RequestBody body = new RequestBody().addParams("interface", "label_bound_checked")
                .addParams("code", code);
        TaskHttpPost post = new TaskHttpPost(mActivity, body.getDataString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    if (TextUtils.isEmpty(responseInfo)) {
                        throw new Exception(mActivity.getString(R.string.network_error));
                    }
                    JSONObject jsonObject = new JSONObject(responseInfo);
                    // 0 continues the flow. 903 opens the already-bound dialog, worded by the
                    // scanned code's length. Any other code shows the step's error and resumes
                    // scanning.
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        postRelativeSuccess(isbox, code, jsonObject);
                    } else if (returnCode == 903) {
                        //表示当前扫到的二维码已经被关联，需要查阅没有被关联的
                        showDlgHadBinded(code.length() == Utils.CODE_LENGTH_20);
                    } else {
                        //表示扫描的内容有问题，需要从新开始
                        errorHint(firstCode, bcIsSecondScan);
                        executeCallback(1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A null exception message falls back to the network error string, so the
                    // toast is never empty.
                    showToastRunOnUi(e.getMessage() == null
                            ? mActivity.getString(R.string.network_error) : e.getMessage());
                    executeCallback(1000);
                }
            }
        });
        post.execute();
    }

    /**
     * The parameter named firstRelativeCode is the code just scanned. The this. prefix marks the
     * cached field it shadows.
     */
    private void postRelativeSuccess(boolean isBox, String firstRelativeCode, JSONObject jsonObject) {
        try {
            if (isBox) {    //表示本次扫描的代码是二维码，那么需要确认 labelId 和 zipCode
                // A box code without labelId or zipCode cannot be bound, because relativeDlg reads
                // both.
                if (!jsonObject.has("labelId") || !jsonObject.has("zipCode")) {
                    errorHint(this.firstRelativeCode, bcSecondIsScan);
                    executeCallback(1000);
                    return;
                }
            }

            // An empty cache means this was step one, so the scanned barcode becomes the cached
            // code.
            if (TextUtils.isEmpty(this.firstRelativeCode)) {
                setTitle("扫描快盆箱体另一侧的条形码");
                this.firstRelativeCode = firstRelativeCode;
                showToastRunOnUi(getTitleText());
                executeCallback(1000);
            } else {
                // With a barcode cached, only a box code scanned after the confirming rescan may
                // proceed. Any other state shows the step's error.
                if (!bcSecondIsScan || !isBox) {
                    errorHint(this.firstRelativeCode, bcSecondIsScan);
                    executeCallback(1000);
                    return;
                }
                relativeDlg(isBox, firstRelativeCode, jsonObject);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorHint(this.firstRelativeCode, bcSecondIsScan);
            executeCallback(1000);
        }
    }

    private void relativeDlg(boolean isBox, final String result, JSONObject jsonObject) throws JSONException {
        DialogUtils dialog = new DialogUtils(mActivity, 2);
        // oneCode is the cached barcode. result is the box code, which is used only when reporting
        // on dismissal.
        final String oneCode = firstRelativeCode;
        String labelText = "条形码： " + oneCode;
        final int finalLabelId = jsonObject.getInt("labelId");
        String zipText = "快盆编号： " + jsonObject.getString("zipCode");
        String finalText = labelText + "\n\n" + zipText + "\n\n确定关联？";
        // Each flag is a one-element array so the callbacks can change it. The dismiss listener
        // reads them to choose between reporting, resuming, or doing nothing.
        final boolean[] isFinishRelative = {false};         //若无法进行下一步动作，则判断当前是否是无法再进行下一步操作了
        final boolean[] isContinueScan = {true};       //决定当对话框完成后是否要继续扫描
        dialog.setHint(finalText).setHintTextSize(13f).setHintGravity(Gravity.CENTER).setDialogParams(true, false)
                .setCloseBtnVisible(false).setImageVisibility(false)
                .setBtnLeftText("取消").setBtnRightText("确定并继续")
                .setBtnLeftTextColor(ContextCompat.getColor(mActivity, R.color.text_hint_color))
                .setBtnRightTextColor(ContextCompat.getColor(mActivity, R.color.orange_color))
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                        isFinishRelative[0] = true;
                    }

                    @Override
                    public void onClickRight() {
                        // The dialog's own dismissal then does nothing. postBind1dimcode takes
                        // over resuming or showing dialogs.
                        isContinueScan[0] = false;      //对话框结束后停止扫描
                        postBind1dimcode(finalLabelId, oneCode, JDRelativeUtil.this.firstRelativeCode, JDRelativeUtil.this.bcSecondIsScan);
                    }
                }).setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Cancel reports the box code with status 2. A dismissal with neither button
                // pressed resumes scanning at once.
                if (isFinishRelative[0]) {
                    //表示已经关联成功了一侧或者停止继续扫下一侧
                    scanResult(result, 2, -1);
                } else if (isContinueScan[0]) {
                    executeCallback(0);
                }
            }
        }).show();
    }

    /**
     * 提交服务器进行绑定操作
     *
     * @param labelId       跟随数据由数字标签查询返回的信息中获取
     * @param code          关联的code码。）
     * @param firstCode     第一次关联的一维码
     * @param bcIsSecondScan 关联失败时判断从新开始扫快盆条形码还是箱体条形码
     */
    public void postBind1dimcode(int labelId, String code, String firstCode, final boolean bcIsSecondScan) {
        // Binds the box's labelId to the cached barcode. firstCode and bcIsSecondScan serve only
        // to word the error hint.
        RequestBody body = new RequestBody()
                .addParams("interface", "label_bind_1dimcode")
                .addParams("labelId", labelId)
                .addParams("oneDimCode", code);
        final String showCode = code;
        TaskHttpPost post = new TaskHttpPost(mActivity, body.getDataString(), null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String responseInfo) {
                        try {
                            if (TextUtils.isEmpty(responseInfo)) {
                                throw new Exception(mActivity.getString(R.string.network_error));
                            }
                            JSONObject jsonObject = new JSONObject(responseInfo);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                showToastRunOnUi("关联成功");
                                executeCallback(1000);
                            } else if (returnCode == 903) {
                                showDlgHadBinded(showCode.length() == Utils.CODE_LENGTH_20);
                            } else {
                                //表示扫描的内容有问题，需要从新开始
                                errorHint(firstCode, bcIsSecondScan);
                                executeCallback(1000);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToastRunOnUi(e.getMessage() == null ? "数据格式错误，请重新扫描" : e.getMessage());
                            executeCallback(1000);
                        }
                        // This runs after the try/catch on every outcome, so success, rejection
                        // and errors all clear the cached barcode and the step flag.
                        continueRelative();
                    }
                });
        post.execute();
    }

    private void showDlgHadBinded(boolean isZipBox) {
        String codeType;
        // For example, true gives "快盆已被关联，请扫描未被关联的快盆". Scanning resumes 1000 after this dialog
        // closes.
        if (isZipBox) {
            codeType = "快盆";
        } else {
            codeType = "条形码";
        }
        String hint = String.format("%s已被关联，请扫描未被关联的%s", codeType, codeType);
        new DialogUtils(mActivity, 1)
                .setDialogParams(true, false).setHint(hint)
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        executeCallback(1000);
                    }
                }).show();
    }

    private void continueRelative() {
        setTitle("扫描快盆箱体一侧的条形码");
        if (mActivity != null) {
            mActivity.setHint("");
        }
        firstRelativeCode = "";
        bcSecondIsScan = false;
    }

    public void setTitle(String text) {
        if (mActivity != null) {
            mActivity.setTitleText(text);
        }
    }

    private String getTitleText() {
        // Prefixes the title view's current text. If it shows "扫描快盆箱体另一侧的条形码", the toast reads
        // "识别成功，请扫描快盆箱体另一侧的条形码".
        return mActivity != null ? "识别成功，请" + mActivity.getTvTitle().getText().toString() : "识别成功";
    }

    public void errorHint(String firstCode, boolean bcIsSecondScan) {
        // true asks to rescan the box QR code; false asks to rescan the barcode.
        String hint = bcIsSecondScan ? "无法识别或错误的二维码，请重新扫描快盆箱体二维码" : "无法识别或错误的条形码，请重新扫描条形码";
        showToastRunOnUi(hint);
    }
}
