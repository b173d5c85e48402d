/*
 * Runs the per-bill actions for one lock purchase bill: cancel, sign for receipt and delete each
 * show a two-button confirm dialog, and the right button posts a JSON request naming an interface
 * and the bill id. Pay opens ActivityBuyLock for a result instead of posting. For each request,
 * return code 0 shows a success toast and hands the same bill to the callback, 11 and 1017 get
 * their own toasts, and any other code gets a generic failure toast. The context, bill and
 * callback come in through the constructor, and all three actions read them.
 */
package sjz.cn.bill.dman.customs_lock.adapter.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.customs_lock.activity.ActivityBuyLock;
import sjz.cn.bill.dman.customs_lock.model.LockBillInfo;

/**
 * Each instance is bound to the one bill given at construction, so a list adapter needs one
 * instance per bill it acts on.
 */
public class LockListUtils {
    Context mContext;
    LockBillInfo mLockBillInfo;
    /**
     * May be null; every success branch checks it before calling.
     */
    CallbackLockList mCallback;


    public LockListUtils(Context context, LockBillInfo info, CallbackLockList callback){
        mContext = context;
        mLockBillInfo = info;
        mCallback = callback;
    }

    //取消订单
    public void onCancel(){
        // The right button sends the cancel request and the left button only closes the dialog, so
        // nothing is posted until the user confirms.
        DialogUtils dialog = new DialogUtils(mContext, 2);
        dialog.setHint("是否取消此订单？").setBtnLeftText("暂不取消").setBtnRightText("确认取消")
                .setDialogParams(true,false)
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                            reqCancelBill();
                    }

                    @Override
                    public void onClickLeft() {
                    }
                }).show();
    }

    //去支付
    public void onGoPayment() {
        // The bill goes in the extra "billInfo" with request code 12, so the result arrives in the
        // hosting Activity's onActivityResult; if the context is not an Activity, nothing is
        // started.
        Intent it = new Intent(mContext,ActivityBuyLock.class);
        it.putExtra("billInfo", mLockBillInfo);
        if(mContext instanceof Activity){
            ((Activity)mContext).startActivityForResult(it,12);
        }
    }


    //签收
    public void onGoSign(){
        DialogUtils dialog = new DialogUtils(mContext, 2);
        // Same dialog pattern as cancel, but the right button sends the sign request.
        dialog.setHint("确认已收到此物品？").setBtnLeftText("取消").setBtnRightText("确定")
                .setDialogParams(true,false)
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        reqSignBill();
                    }

                    @Override
                    public void onClickLeft() {
                    }
                }).show();
    }

    public void onDelete(){
        //是否删除此订单

        DialogUtils dialog = new DialogUtils(mContext, 2);
        // Same dialog pattern again; the right button sends the delete request.
        dialog.setHint("是否删除此订单？").setBtnLeftText("取消").setBtnRightText("删除")
                .setDialogParams(true,false)
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        reqDeleteBill();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();

    }


    //取消订单Http
    private void reqCancelBill(){
        // The body is built with String.format and %d, so billId must be an integral type or the
        // format call throws; for billId 42 the body carries "interface": "cancel_buy_lock_bill"
        // and "billId": 42, with newlines and tabs for layout.
        String req = String.format("{\n" +
                "\t\"interface\": \"cancel_buy_lock_bill\",\n" +
                "\t\"billId\": %d\n" +
                "}", mLockBillInfo.billId);

        new TaskHttpPost(mContext, req, null ,null , new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    // Only a null response counts as a network error here; an empty string reaches
                    // the JSONObject constructor, throws, and is only logged by the catch, so the
                    // user sees no toast.
                    if (response == null) {
                        MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws if "returnCode" is missing or not numeric, and that case also
                    // ends in the catch with no toast.
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        MyToast.showToast(mContext, "取消成功");
                        if (mCallback != null) {
                            // The callback gets the same bill object this helper holds, so the
                            // caller can find it and refresh or remove it from its list.
                            mCallback.onCallback(mLockBillInfo);
                        }
                    } else if(returnCode == 11){
                        // Code 11 says the bill information was incomplete; code 1017 tells the
                        // user the bill's state forbids the action and asks them to pull down to
                        // refresh.
                        MyToast.showToast(mContext, "取消失败，订单信息不完整");
                    } else if(returnCode == 1017){
                        MyToast.showToast(mContext, "当前订单状态不允许取消订单，请下拉刷新列表");
                    } else {
                        MyToast.showToast(mContext, "取消失败");
                    }
                } catch (Exception e) {
                    // Failures are printed and passed to MyLog, and no callback is made.
                    e.printStackTrace();
                    MyLog.toLog(e);
                }
            }
        }).execute();
    }


    //签收订单http
    private void reqSignBill(){
        // Same body shape as cancel, with the interface "sign_buy_lock_bill".
        String req = String.format("{\n" +
                "\t\"interface\": \"sign_buy_lock_bill\",\n" +
                "\t\"billId\": %d\n" +
                "}", mLockBillInfo.billId);
        new TaskHttpPost(mContext, req, null ,null , new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (response == null) {
                        MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        // This success toast tells the user the bill can now be found in the
                        // finished list.
                        MyToast.showToast(mContext, "收货成功，可到已完成列表中查看");
                        if (mCallback != null) {
                            mCallback.onCallback(mLockBillInfo);
                        }
                    } else if(returnCode == 11){
                        MyToast.showToast(mContext, "收货失败，订单信息不完整");
                    } else if(returnCode == 1017){
                        MyToast.showToast(mContext, "当前订单状态不允许收货订单，请下拉刷新列表");
                    } else {
                        MyToast.showToast(mContext, "收货失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.toLog(e);
                }
            }
        }).execute();
    }

    //删除订单http
    private void reqDeleteBill(){
        // Same body shape with the interface "delete_buy_lock_bill"; its response handling matches
        // cancel's code for code.
        String req = String.format("{\n" +
                "\t\"interface\": \"delete_buy_lock_bill\",\n" +
                "\t\"billId\": %d\n" +
                "}", mLockBillInfo.billId);
        new TaskHttpPost(mContext, req, null ,null , new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    if (response == null) {
                        MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(response);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        MyToast.showToast(mContext, "删除成功");
                        if (mCallback != null) {
                            mCallback.onCallback(mLockBillInfo);
                        }
                    } else if(returnCode == 11){
                        MyToast.showToast(mContext, "删除失败，订单信息不完整");
                    } else if(returnCode == 1017){
                        MyToast.showToast(mContext, "当前订单状态不允许删除订单，请下拉刷新列表");
                    } else {
                        MyToast.showToast(mContext, "删除失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyLog.toLog(e);
                }
            }
        }).execute();
    }


    //Callback
    public interface CallbackLockList{
        void onCallback(LockBillInfo info);
    }
}
