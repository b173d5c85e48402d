/*
 * Connects the capture screen to one scan-handling strategy chosen for each launch. start() reads
 * the page status and title from the launching Intent, reports a ScanConfig to the ScanCallback,
 * then builds the BaseUtil subclass for that status. Each decoded code then goes through
 * scanSuccessResult, either to that strategy or straight back to the screen as a result.
 * Strategies report back through the OnDealWithResult methods, which this class forwards to the
 * ScanCallback. setScanCallback must be called before start(), or the config and label list are
 * never delivered.
 */
package sjz.cn.bill.dman.scan_qrcode.tool;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.scan_qrcode.util.BaseUtil;
import sjz.cn.bill.dman.scan_qrcode.util.BoxManageUtil;
import sjz.cn.bill.dman.scan_qrcode.util.CheckBoxToSignUtil;
import sjz.cn.bill.dman.scan_qrcode.util.CheckTokenUtil;
import sjz.cn.bill.dman.scan_qrcode.util.GpsRelativeUtil;
import sjz.cn.bill.dman.scan_qrcode.util.JDRelativeUtil;
import sjz.cn.bill.dman.scan_qrcode.util.LoadIntoHasLoadBoxUtil;
import sjz.cn.bill.dman.scan_qrcode.util.LoadIntoNewBoxUtil;
import sjz.cn.bill.dman.scan_qrcode.util.LoadIntoPointBoxUtil;
import sjz.cn.bill.dman.scan_qrcode.util.OperatorLookForBoxUtil;
import sjz.cn.bill.dman.scan_qrcode.util.PickupUtil;
import sjz.cn.bill.dman.scan_qrcode.util.ScanConfig;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

/**
 * purpose 扫码帮助类
 */
public class ScanHelper implements BaseUtil.OnDealWithResult {
    /**
     * Screen code read from the "scan_from_page" extra; it is -1 when the extra is absent, which
     * lands in the default branch of start().
     */
    int pageStatus = 0;
    ToolsCaptureActivity mToosCaptureActivity;
    /**
     * Built by start(); scanSuccessResult dereferences it for the statuses in isNeedSpecial, so
     * start() must run first.
     */
    BaseUtil mbaseUtil;
    ScanCallback mScanCallback;
    Intent mIntent;

    public ScanHelper(ToolsCaptureActivity activity, Intent intent) {
        mToosCaptureActivity = activity;
        mIntent = intent;
    }

    public void start(){
        initData();
        // Maps each status to a strategy; 13, 14 and 15 share BoxManageUtil, which receives the
        // status to tell them apart, and any unlisted status, including -1, gets the plain
        // BaseUtil.
        switch (pageStatus){
            case 4:
                mbaseUtil = new CheckTokenUtil(mToosCaptureActivity, mIntent, this);
                break;
            case 13:
            case 14:
            case 15:
                mbaseUtil = new BoxManageUtil(mToosCaptureActivity, mIntent, pageStatus, this);
                break;
            case 16:
                mbaseUtil = new LoadIntoHasLoadBoxUtil(mToosCaptureActivity, mIntent, this);
                break;
            case 8:
                mbaseUtil = new LoadIntoNewBoxUtil(mToosCaptureActivity, mIntent, this);
                // Gives the screen's adapter the list returned by the strategy, together with the
                // strategy itself; case 6 passes null in its place.
                if (mScanCallback != null)
                    mScanCallback.setLabelAdapter(((LoadIntoNewBoxUtil) mbaseUtil).getPickupList(),mbaseUtil);
                break;
            case 10:
                mbaseUtil = new LoadIntoPointBoxUtil(mToosCaptureActivity, mIntent, this);
                break;
            case 9:
                mbaseUtil = new CheckBoxToSignUtil(mToosCaptureActivity, mIntent, this);
                break;
            case 107://操作员找箱
                mbaseUtil = new OperatorLookForBoxUtil(mToosCaptureActivity, mIntent, this);
                break;
            case 106:
                mbaseUtil = new JDRelativeUtil(mToosCaptureActivity, mIntent, this);
                break;
            case 606:
                mbaseUtil = new GpsRelativeUtil(mToosCaptureActivity, mIntent, this);
                break;
            case 6:
                mbaseUtil = new PickupUtil(mToosCaptureActivity, mIntent, this);
                if (mScanCallback != null)
                    mScanCallback.setLabelAdapter(((PickupUtil) mbaseUtil).getPickupList(),null);
                break;
            default:
                mbaseUtil = new BaseUtil(mToosCaptureActivity, mIntent, this);
                break;
        }
    }

    public void setScanCallback(ScanCallback scanCallback) {
        mScanCallback = scanCallback;
    }

    private void initData() {
        // Runs before the switch in start() so pageStatus is set; the title extra may be null and
        // is passed on as is.
        pageStatus = mIntent.getIntExtra("scan_from_page", -1);
        String result_title = mIntent.getStringExtra("scan_title_text");
        ScanConfig config = ScanConfig.getScanCofig(pageStatus,result_title);
        if(mScanCallback != null) mScanCallback.onScanConfig(config);
    }
    /**
     * Only BoxManageUtil holds an added-item bean; for every other strategy, and before start(),
     * this returns null because instanceof is false for null.
     */
    public ScanAddListBean getAddedBean() {
        if(mbaseUtil instanceof BoxManageUtil){
            return ((BoxManageUtil)mbaseUtil).getAddedBean();
        }else {
            return null;
        }
    }
    public ScanAddListBean getmListAdd() {
        if(mbaseUtil instanceof BoxManageUtil){
            return ((BoxManageUtil)mbaseUtil).getmListAdd();
        }else {
            return null;
        }
    }

    public void displayBoxStsInfo() {
        if(mbaseUtil instanceof BoxManageUtil){
            ((BoxManageUtil)mbaseUtil).displayBoxStsInfo();
        }
    }
    /**
     * The fallback is a new empty list on each call, so anything added to it reaches no strategy.
     */
    public List<Label> getBoxTkLabels(){
        if(mbaseUtil instanceof PickupUtil){
            return ((PickupUtil)mbaseUtil).getPickupList();
        }else  if(mbaseUtil instanceof LoadIntoNewBoxUtil){
            return ((LoadIntoNewBoxUtil)mbaseUtil).getPickupList();
        }else {
            return new ArrayList<>();
        }
    }
    /**
     * Same fallback rule as getBoxTkLabels: only LoadIntoNewBoxUtil supplies recommendations,
     * every other case gets a fresh empty list.
     */
    public List<LoadInfoBoxBean> getListRecommend(){
        if(mbaseUtil instanceof LoadIntoNewBoxUtil){
            return ((LoadIntoNewBoxUtil)mbaseUtil).getListRecommend();
        }else {
            return new ArrayList<>();
        }
    }

    /**
     * For statuses in isNeedSpecial the raw text is first normalized by Utils.getSjzScanCode and
     * the strategy decides the outcome; otherwise the raw text goes straight back, e.g. status -1
     * scanning "A1" yields result code -1 with result_type 1 and result_string "A1".
     */
    public void scanSuccessResult(String result) {
        if (isNeedSpecial()) {
            String scan = Utils.getSjzScanCode(result);
            mbaseUtil.dealwithScanResult(scan);
        } else {
            scanResult(result, 1, -1);
        }
    }

    /**
     * Lists exactly the statuses that get a dedicated strategy in start(), so the default
     * BaseUtil, whose dealwithScanResult does nothing, is never handed a scan; a new case in
     * start() must be added here too.
     */
    private boolean isNeedSpecial() {
        return pageStatus == 9
                || pageStatus == 13
                || pageStatus == 15
                || pageStatus == 14
                || pageStatus == 4
                || pageStatus == 106
                || pageStatus == 606
                || pageStatus == 107
                || pageStatus == 6
                || pageStatus == 8
                || pageStatus == 10
                || pageStatus == 16;
    }


    /**
     * Unlike BaseUtil.scanResult, this does not finish the activity itself but hands the Intent to
     * the ScanCallback; -1 is the value of Activity.RESULT_OK.
     */
    private void scanResult(String result, int type, int result_code) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("result_type", type);
        bundle.putString("result_string", result);
        intent.putExtras(bundle);
        setResultFinish(result_code, intent);
    }

    //监听器
    private void setResultFinish(int result_code,Intent intent){
        // With no callback set, the result is dropped and the screen stays open.
        if (mScanCallback != null) {
            mScanCallback.setResultFinish(result_code, intent);
        }
    }
    /**
     * 由扫码处理类通知结束页面
     */
    @Override
    public void onFinish(int result, Intent intent) {
        setResultFinish(result,intent);
    }

    @Override
    public void onContinueScan() {
        // Strategies reach this after an error or mismatch dialog closes, so decoding resumes only
        // then.
        if (mScanCallback != null) {
            mScanCallback.restartScan();
        }
    }

    @Override
    public void onSetHint(CharSequence charSequence) {
        if (mScanCallback != null) {
            mScanCallback.setHint(charSequence);
        }
    }
    @Override
    public void updateAdapter() {
        if (mScanCallback != null) {
            mScanCallback.updateAdapter();
        }
    }

    /**
     * Implemented by the capture screen; onScanConfig and setLabelAdapter are called only from
     * start(), the rest whenever the strategy calls back.
     */
    public interface ScanCallback {
        void onScanConfig(ScanConfig scanCofig);
        void setResultFinish(int resultCode, Intent intent);
        void restartScan();
        void setHint(CharSequence hint);
        void setLabelAdapter(List<Label> list,BaseUtil baseUtil);
        void updateAdapter();
    }
}
