/*
 * Base scan strategy: holds the capture activity, its launching Intent and the OnDealWithResult
 * listener, and gives subclasses UI-thread helpers for toasts and error dialogs. Subclasses
 * override dealwithScanResult and then either end the scan through scanResult or resume scanning
 * through executeCallback.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;

import java.util.List;

import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class BaseUtil {
    protected Intent mIntent;
    public OnDealWithResult mOnDealWithResult;
    protected ToolsCaptureActivity mActivity;
    /**
     * Shared Gson instance for subclasses; this class itself does not use it.
     */
    protected Gson mGson = new Gson();
    public BaseUtil(ToolsCaptureActivity activity, Intent intent, OnDealWithResult callback) {
        mActivity = activity;
        mIntent = intent;
        mOnDealWithResult = callback;
    }
    //显示错误信息
    public void showToastRunOnUi(final String content) {
        if(mActivity != null){
            // Posted to the UI thread so subclasses can call it from background callbacks; nothing
            // is shown when mActivity is null.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    MyToast.showToast(content);
                }
            });
        }
    }

    public void showErrorAfterRescan(String content) {
        showErrorAfterRescan(content,0);
    }
    //显示错误信息,点击消失弹窗
    public void showErrorAfterRescan(final String hint,final int timeOut) {
        if(mActivity != null){
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Scanning resumes only from the dialog's dismiss callback, through
                    // executeCallback; timeOut is just passed along.
                    Utils.showTipsOnListerDismiss(mActivity, hint, false, new CallBackUtil() {
                        @Override
                        public void onCallback(int type) {
                            executeCallback(timeOut);
                        }
                    });
                }
            });
        }

    }
    //封装成scanutil
    public <T> int isIndexOf(String _scanVcode, List<T> mList) {
        return ScanUtils.isIndexOf(_scanVcode,mList);
    }


    /**
     * 通知继续扫描
     * @param timeOut  未使用
     */
    public void executeCallback(int timeOut) {
        if (mOnDealWithResult != null)
            mOnDealWithResult.onContinueScan();
    }


    /**
     * Sets the result and finishes the activity directly, bypassing OnDealWithResult.onFinish and
     * so the ScanHelper callback; result_type tells the caller how the code was accepted, e.g. 1
     * for a direct match and 2 for a confirmed mismatch in CheckTokenUtil.
     */
    public void scanResult(String result, int type, int result_code) {
        if (mActivity != null) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("result_string", result);
            bundle.putInt("result_type", type);
            intent.putExtras(bundle);
            mActivity.setResult(result_code, intent);
            mActivity.finish();
        }
    }
    public void updateListAdapter() {
        if(mOnDealWithResult != null)   mOnDealWithResult.updateAdapter();
    }
    /**
     * Does nothing here; ScanHelper only routes scans to it for statuses that have a subclass.
     */
    public void dealwithScanResult(String data) {

    }


    public interface OnDealWithResult {
        void onFinish(int result_code, Intent intent);
        void onContinueScan();
        void onSetHint(CharSequence hint);
        void updateAdapter();
    }
}
