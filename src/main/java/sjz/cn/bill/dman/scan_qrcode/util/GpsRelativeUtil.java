/*
 * Pairs a GPS device code with a box ("vector") code, scanned in either order, and binds them on
 * the server once the user confirms. Each scan enters dealwithScanResult. A GPS code goes straight
 * to checkBind. A box code must first pass a server check in scanBoxCode before it is cached. The
 * two string fields act as the shared pairing cache. Once both are non-empty, checkBind opens a
 * confirm dialog whose right button posts bind_gps_device. Cancelling calls reset, which clears
 * both fields and resumes scanning.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.core.content.ContextCompat;

import org.json.JSONObject;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class GpsRelativeUtil extends BaseUtil {
    /**
     * An empty string means "not yet scanned". checkBind only treats a pair as complete when both
     * fields are non-empty.
     */
    String scanGpsCode = "";            //在扫描向量二维码之前需要先将扫到的gps二维码码缓存起来
    String scanBoxCode = "";            //在扫描gps二维码之前需要先将扫到的向量二维码码缓存起来

    public GpsRelativeUtil(ToolsCaptureActivity activity, Intent intent, OnDealWithResult listener) {
        super(activity, intent, listener);
    }

    @Override
    public void dealwithScanResult(String result) {
        // GPS codes are also legal box codes, so the GPS test is only reached inside this branch.
        // Anything failing isLegalBoxCode is rejected before any network call.
        if (Utils.isLegalBoxCode(result)) {
            if (Utils.checkIsGpsNumber(result)) {
                //表示本次扫到的是gps设备码
                checkBind(result, true);
            } else {
                //表示本次扫到的是向量码，则需要调用向量码检测接口，验证是否已经绑定过
                scanBoxCode(result);
            }
        } else {
            // The hint follows the cache state. A cached GPS code asks for the box code.
            // Otherwise, a cached box code asks for the GPS code. With neither cached, it asks for
            // either one.
            String hint = "请扫描向量二维码或GPS二维码";
            if (!TextUtils.isEmpty(scanGpsCode)) {
                hint = "请扫描向量二维码";
            } else if (!TextUtils.isEmpty(scanBoxCode)) {
                hint = "请扫描GPS二维码";
            }
            errorHint(hint);
            executeCallback(1000);
        }
    }

    /**
     * 检查是否可以进行绑定
     */
    private void scanBoxCode(String result) {
        // Sends the scanned code to the current role's scan interface. The answer decides whether
        // this box code may be cached for binding.
        RequestBody mCheckedRequest = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface()).addParams("qrCode", result);
        TaskHttpPost mHttpPost = new TaskHttpPost(mActivity, mCheckedRequest.getDataString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String responseInfo) {
                try {
                    // An empty response is turned into an exception, so the single catch block
                    // shows the message and reschedules scanning.
                    if (TextUtils.isEmpty(responseInfo)) {
                        throw new Exception("网络错误，请重新扫描");
                    }
                    JSONObject mJsonObject = new JSONObject(responseInfo);
                    int returnCode = mJsonObject.getInt("returnCode");
                    // Only returnCode 4507 lets the box code through. Any other value is rejected,
                    // using the server's errInfo when present and the default text otherwise.
                    if (returnCode != 4507) {
                        String errInfo = "请扫描未绑定向量二维码";
                        if (mJsonObject.has("errInfo")) {
                            errInfo = mJsonObject.getString("errInfo");
                        }
                        throw new Exception(errInfo);
                    }
                    // Reached only on 4507; the accepted box code is then cached as the pair's
                    // second half.
                    checkBind(result, false);
                } catch (Exception e) {
                    e.printStackTrace();
                    errorHint(e.getMessage());
                    executeCallback(1000);
                }
            }
        });
        mHttpPost.execute();
    }

    /**
     * 检查已绑定两个二维码并进行绑定
     */
    private void checkBind(String result, boolean isScanGps) {
        // The newest code overwrites any earlier code of the same type. Scanning a second GPS code
        // before a box code therefore replaces the first one.
        if (isScanGps) {
            scanGpsCode = result;
        } else {
            scanBoxCode = result;
        }
        // When this is empty, the code just stored must be a GPS code, because a box code would
        // have filled scanBoxCode. So the "GPS succeeded" message is always accurate here.
        if (TextUtils.isEmpty(scanBoxCode)) {
            setTitle("扫描向量二维码");    //设置提示界面的文本内容
            String hint = "扫描GPS成功，请继续扫描向量二维码";
            errorHint(hint);
            executeCallback(1000);               //延迟1秒钟再方便用户查看提示
            return;
        }
        // Reached only with scanBoxCode set. An empty GPS field here means a box code was just
        // cached.
        if (TextUtils.isEmpty(scanGpsCode)) {
            setTitle("扫描GPS二维码");    //设置提示界面的文本内容
            String hint = "扫描向量码成功，请继续扫描GPS二维码";
            errorHint(hint);
            executeCallback(1000);               //延迟1秒钟再方便用户查看提示
            return;
        }
        //表示已经缓存两种二维码
        bindDlg(scanGpsCode, scanBoxCode);
    }

    /**
     * setClickIsDismiss(false) stops the buttons from closing the dialog on their own. The left
     * button dismisses it explicitly. The right button leaves it open until postBindGps dismisses
     * it after the server replies.
     */
    private void bindDlg(final String gpsCode, final String boxCode) {
        final DialogUtils dialogUtils = new DialogUtils(mActivity, 2);
        String gpsHint = "GPS码： " + gpsCode;
        String boxHint = "向量码： " + boxCode;
        String hint = gpsHint + "\n\n" + boxHint + "\n\n关联后不可解除，确定是否关联？";
        // A one-element array lets the anonymous callbacks change the flag, since captured locals
        // must be effectively final in Java.
        final boolean[] isContinueScan = {true};       //决定当对话框完成后是否要继续扫描
        dialogUtils.setHint(hint).setHintTextSize(13f).setHintGravity(Gravity.CENTER).setDialogParams(true, false)
                .setCloseBtnVisible(false).setImageVisibility(false).setClickIsDismiss(false)
                .setBtnLeftText("取消").setBtnRightText("确定关联")
                .setBtnLeftTextColor(ContextCompat.getColor(mActivity, R.color.text_hint_color))
                .setBtnRightTextColor(ContextCompat.getColor(mActivity, R.color.orange_color))
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                        isContinueScan[0] = true;
                        dialogUtils.dismiss();
                    }

                    @Override
                    public void onClickRight() {
                        // Clearing the flag means the later dismissal from postBindGps neither
                        // resets the cache nor resumes scanning. The result goes through
                        // scanResult instead.
                        isContinueScan[0] = false;
                        postBindGps(gpsCode, boxCode, dialogUtils);
                    }
                }).setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a dismissal with the flag still true (for example after cancel) clears both
                // codes and resumes scanning with no delay.
                if (isContinueScan[0]) {
                    reset();
                    executeCallback(0);
                }
            }
        }).show();
    }

    /**
     * Clears both cached codes so the next scan starts a fresh pair, and restores the title and
     * hint for the first step.
     */
    private void reset() {
        scanBoxCode = "";
        scanGpsCode = "";
        setTitle("扫描向量二维码或GPS二维码");    //设置提示界面的文本内容
        errorHint("请扫描向量二维码或GPS二维码");
    }

    /**
     * 提交服务器请求进行绑定
     */
    public void postBindGps(String gpsCode, String boxCode, final DialogUtils dialogUtils) {
        // The GPS code goes under gpsCode and the box code under vCode.
        RequestBody request = new RequestBody()
                .addParams("interface", "bind_gps_device")
                .addParams("gpsCode", gpsCode)
                .addParams("vCode", boxCode);
        TaskHttpPost mPostTask = new TaskHttpPost(mActivity, request.getDataString(), null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String responseInfo) {
                        try {
                            // An empty response only shows a toast and returns without dismissing
                            // the dialog. The user can then press the confirm button again.
                            if (TextUtils.isEmpty(responseInfo)) {
                                errorHint(mActivity.getString(R.string.network_error));
                                return;
                            }
                            JSONObject mJsonObject = new JSONObject(responseInfo);
                            int returnCode = mJsonObject.getInt("returnCode");
                            // returnCode 0 dismisses the dialog and reports status 1 for gpsCode.
                            // Every other code, and any JSON error, reaches the catch block and
                            // reports status 2.
                            if (returnCode == 0) {
                                dialogUtils.dismiss();
                                errorHint("关联成功");
                                scanResult(gpsCode, 1, -1);
                            } else {
                                String errInfo = "关联失败";
                                if (mJsonObject.has("errInfo")) {
                                    errInfo = mJsonObject.getString("errInfo");
                                }
                                // Throwing sends server rejections through the same
                                // dismiss-and-report path as parse failures.
                                throw new Exception(errInfo);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            dialogUtils.dismiss();
                            errorHint(e.getMessage());
                            scanResult(gpsCode, 2, -1);
                        }
                    }
                });
        mPostTask.execute();
    }

    /**
     * The null check lets this run safely if the activity reference is missing.
     */
    public void setTitle(String text) {
        if (mActivity != null) {
            mActivity.setTitleText(text);
        }
    }

    /**
     * Despite the name, this only shows text through showToastRunOnUi. It is also used for success
     * and progress messages.
     */
    public void errorHint(String text) {
        showToastRunOnUi(text);
    }
}
