/*
 * Receives grab result codes from GrabBillUtil on this Handler's thread and holds the dialog view
 * fields that MyGrabBillHandler_ViewBinding fills. For the outcomes that end an attempt,
 * handleMessage queues MSG_WHATT_HIDE_DIALOG to itself two seconds later. Other codes, including
 * that hide message, are not matched by the switch. mGrabType records which screen started the
 * grab, as one of the GrabType values.
 */
package sjz.cn.bill.dman.jpush;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;

/**
 * 统一处理抢单结果消息，并管理抢单dialog
 */

public class MyGrabBillHandler extends Handler {

    Context mContext;
    Dialog mDialog = null;

    int mGrabType;

    /**
     * @param context
     * @param grabType 由分类参数 确定调用页面
     */
    public MyGrabBillHandler(Context context, int grabType) {
        mContext = context;
        mGrabType = grabType;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {
            case GrabBillUtil.MSG_WHAT_HAS_GRABED://已经有自抢的单
            case GrabBillUtil.MSG_WHAT_BILL_CANCEL://订单已经取消
            case GrabBillUtil.MSG_WHAT_NO_FINISH://已经被抢了
            case GrabBillUtil.MSG_WHAT_FAILURE://抢单失败
            case GrabBillUtil.MSG_WHAT_REQUEST_UNKOWN_ERROR://其他错误
              {
                // The hide message comes back to this same handler 2000 ms later, so the dialog
                // shows the result for that long first.
                sendEmptyMessageDelayed(GrabBillUtil.MSG_WHATT_HIDE_DIALOG, 2000);
            }
            break;
        }
    }

    /** 初始化对话框 */
    private void initDlg() {
        // Builds the dialog only once; later calls keep the existing one.
        if (mDialog != null) { return; }

        mDialog = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View lyContent = LayoutInflater.from(mContext).inflate(R.layout.dialog_grab_bill_common, null);
        ButterKnife.bind(mContext, lyContent);
        Utils.setDialogParams(mContext, mDialog, lyContent, true, false);
    }

    View mrlLayoutLoading;

    View mrlLayoutSuccessBeehive;

    Button mbtnGoPickup;

    Button mbtnContinueGrabBill;

    View mrlLayoutResult;

    ImageView mivResult;

    TextView mtvHintResult;

    //显示加载动画
    private void showLoading() {
        // Uses the bound layout fields, so binding must have run first; before that they are null.
        mrlLayoutResult.setVisibility(View.GONE);
        mrlLayoutSuccessBeehive.setVisibility(View.GONE);
        mrlLayoutLoading.setVisibility(View.VISIBLE);
    }

    private void showSuccessBeehive() {
    }

    /**
     * Does nothing if the dialog has not been built or is not showing.
     */
    public void dismiss() {
        if (mDialog != null && mDialog.isShowing()) mDialog.dismiss();
    }

    public void continueGrabBill() {
    }

    public void goPickup() {

    }

    /**
     * SOURCE retention keeps the annotation only in source; the int constants are compiled into
     * the code that uses them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GrabType {
        int GRABLIST = 1;//抢单列表 抢单(所有点击抢单的地方）
        int PUSHBILL = 2; //推单页面
        int GRABDETAIL = 3;//抢单详情页
    }
}
