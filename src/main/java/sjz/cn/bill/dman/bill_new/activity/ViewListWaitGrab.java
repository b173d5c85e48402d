/*
 * Shows a pull-to-refresh list of bills a courier can grab, along with the overlay panels and
 * dialogs used when grabbing one. Lists load through BillLoader.queryBillsCourier in pages of
 * MAX_COUNT. A refresh replaces mlistData from offset 0, and a pull-up appends from the current
 * size. Between start_query_bill_thread and stop_query_bill_thread, a background thread posts
 * MSG_WHAT_REFRESH to mHandler every minute. Tapping a row calls click_grab_bill, which checks
 * certification, training and exam state, may ask for confirmation, and then calls beginPickup;
 * mCurrentClickBean holds the chosen bill so the pickup path and the Handler cases can act on it.
 * The adapter is built over mlistData, and changes to the list are followed by
 * notifyDataSetChanged.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.adapter.AdapterWaitGrabViewBeehive;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mybox.activity.ActivityMyBox;
import sjz.cn.bill.dman.mywallet.RechargeSecurityActivity;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;

/**
 * Acts as the pull-to-refresh listener: pull-down maps to a throttled refresh and pull-up to
 * loading the next page.
 */
public class ViewListWaitGrab implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Page size sent with every list query, so each load-more asks for up to 5 bills.
     */
    public static final int MAX_COUNT = 5;
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;
    /**
     * Holds the rows in display order; it is handed to the adapter in init, so it must be changed
     * in place rather than replaced.
     */
    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<HasGrabBillInfoBean>();
    protected AdapterWaitGrabViewBeehive myAdapter;
    public View mView;
    private View mibRefresh;
    private View mtv_no_data;
    DialogUtils mDialogPickup;
    /**
     * Non-null only while the periodic refresh thread is meant to run; the thread's loop reads
     * this field to decide whether to continue.
     */
    Thread mThreadQueryBill;
    /**
     * Period of the background refresh, 60,000 ms; it also sits far above the 2,000 ms throttle in
     * sendReq, so timer refreshes are never skipped by it.
     */
    private static final int REFRESH_INTERVAL = 60 * 1000;
    /* 上一次刷新时间 */
    private long mLastRefreshTime = 0;

    // 以下是加载的几个Dialog的控件
    //region
    private View mrl_dialog;
    private LinearLayout mll_dialog_loading;
    private RelativeLayout mrl_dialog_success;
    private RelativeLayout mrl_dialog_failure;
    private RelativeLayout mrl_dialog_has_unfinish_bill;
    private RelativeLayout mrl_dialog_has_grabed;
    private View mrl_dialog_bill_cancel;
    private RelativeLayout mrl_dialog_unrealname;
    /**
     * Used to start activities and build dialogs; rechargeDeposit and the Handler's case 203 cast
     * it to Activity, so it must be an Activity for those paths.
     */
    Context mContext;
    private Button mbtn_continue_grab;
    private Button mbtn_go_pickup;
    private Button mbtn_real_name;
    private Button mbtn_cancel;
    private TextView mtv_realname_Status;

    BillLoader mBillLoader;
    //endregion

    // 以下是所需要使用到的几个消息
    //region

    private static final int LOADING_BILL_INFO = 101;
    private static final int REFRESH_BILL_INFO = 102;
    private static final int MSG_WHAT_REFRESH = 201;

    //endregion

    public ViewListWaitGrab(Context context, View in_dlg_grab_bill, View frLayouiShadow) {
        // mContext is assigned before init because init builds the adapter with it.
        mContext = context;
        init(context, in_dlg_grab_bill);

        // The BillLoader is created after init, so no request can be sent from inside init itself.
        mBillLoader = new BillLoader(mContext, frLayouiShadow);
    }

    /**
     * Starts at most one refresh thread, since a second call finds the field set and does nothing.
     * Each loop sleeps one minute and then posts MSG_WHAT_REFRESH, so the refresh itself runs on
     * the Handler's thread rather than this worker.
     */
    public void start_query_bill_thread(){
        if(mThreadQueryBill == null){
            mThreadQueryBill = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Both checks are needed: stop_query_bill_thread interrupts the thread and
                    // then nulls the field, and either one ends the loop on its next test.
                    while (mThreadQueryBill != null && !mThreadQueryBill.isInterrupted()) {
                        try {
                            Thread.sleep(REFRESH_INTERVAL);
                            mHandler.sendEmptyMessage(MSG_WHAT_REFRESH);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt during sleep arrives as InterruptedException, which
                            // clears the interrupted flag, so the break is what actually stops the
                            // loop.
                            break;
                        }
                    }
                }
            });
            mThreadQueryBill.start();
        }
    }

    /**
     * Interrupts the sleeping worker and clears the field, so a later start_query_bill_thread
     * creates a fresh thread instead of reusing a finished one.
     */
    public void stop_query_bill_thread(){
        if(mThreadQueryBill != null ){
            mThreadQueryBill.interrupt();
            mThreadQueryBill = null;
        }
    }

    /**
     * Inflates the list page and looks up the grab-dialog panels from in_dlg_grab_bill, which must
     * contain every id looked up here. It then wires the dialog buttons, the adapter and the
     * refresh button.
     */
    public void init(Context context, View in_dlg_grab_bill) {
        mView = LayoutInflater.from(context).inflate(R.layout.viewpager_child_layout, null);
        mibRefresh = mView.findViewById(R.id.ib_fast_key);
        mibRefresh.setVisibility(View.VISIBLE);
        mtv_no_data = mView.findViewById(R.id.rl_empty);
        mvProgress = mView.findViewById(R.id.pg_list);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) mView.findViewById(R.id.refresh_list_contianer);
        // BOTH enables pull-down, which triggers a refresh, and pull-up, which loads more.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);

        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        LinearLayoutManager linerManager = new LinearLayoutManager(context);
        mlayoutManager = linerManager;
        mRecyclerView.setLayoutManager(mlayoutManager);

        // 获取抢单Dialog中的控件
        mrl_dialog = in_dlg_grab_bill.findViewById(R.id.in_dlg_grab_bill);
        // 拦截点击，避免点到下层列表
        mrl_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mll_dialog_loading = (LinearLayout) in_dlg_grab_bill.findViewById(R.id.rl_dialog_layout_loading);
        mrl_dialog_success = (RelativeLayout) in_dlg_grab_bill.findViewById(R.id.rl_dialog_layout_success);
        mrl_dialog_failure = (RelativeLayout) in_dlg_grab_bill.findViewById(R.id.rl_dialog_layout_failure);
        mrl_dialog_has_unfinish_bill = (RelativeLayout) in_dlg_grab_bill.findViewById(R.id.rl_dialog_layout_has_unfinish_bill);
        mrl_dialog_has_grabed = (RelativeLayout) in_dlg_grab_bill.findViewById(R.id.rl_dialog_layout_has_grabed);
        mrl_dialog_bill_cancel = in_dlg_grab_bill.findViewById(R.id.rl_dialog_layout_bill_cancel);
        mrl_dialog_unrealname = (RelativeLayout) in_dlg_grab_bill.findViewById(R.id.rl_dialog_layout_realname);

        mbtn_continue_grab = (Button) in_dlg_grab_bill.findViewById(R.id.btn_continue_grabbill);
        mbtn_go_pickup = (Button) in_dlg_grab_bill.findViewById(R.id.btn_go_pickup);
        mbtn_real_name = (Button) in_dlg_grab_bill.findViewById(R.id.btn_real_name);
        mbtn_cancel = (Button) in_dlg_grab_bill.findViewById(R.id.btn_cancel);
        mtv_realname_Status = (TextView) in_dlg_grab_bill.findViewById(R.id.tv_real_name);

        // Dialog的点击事件监听
        initDialog();

        mGson = new Gson();
        // The adapter receives this instance so rows can call back into click_grab_bill and
        // related methods.
        myAdapter = new AdapterWaitGrabViewBeehive(this, mContext, mlistData);
        mRecyclerView.setAdapter(myAdapter);
        myAdapter.notifyDataSetChanged();

        // 刷新 onClick事件
        mibRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v != null)
                v.startAnimation(mAnimationRotate);
                // Asks for a refresh with the progress view but without showTip, so it is still
                // subject to the 2-second throttle in sendReq.
                refresh_enabled_grab_bill(false, true);
            }
        });

        //  加载刷新效果
        mAnimationRotate = AnimationUtils.loadAnimation(context, R.anim.anim_rotate_update_reserve);
    }
    Animation mAnimationRotate;

    /**
     * Skips redrawing when the adapter already has this state. Example: calling with true twice
     * redraws only on the first call.
     */
    public void setGrabIsEnabled(boolean isEnabled){
        if(myAdapter == null || myAdapter.getIsEnabled() == isEnabled)return;
        myAdapter.setIsEnabled(isEnabled);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing until sendReq(bean) has recorded a bill, so "go pickup" buttons are inert
     * before any grab.
     */
    private void goPickUp() {
        if(mCurrentClickBean != null){
            query_bill_detail(mCurrentClickBean);
        }
    }

    /**
     * Fetches fresh details for the bill and opens ActivityPickUpFinish with them. data_from is 0
     * for direct-type businesses and 2 otherwise. Failures are left to BillLoader, since both
     * other callbacks are empty.
     */
    private void query_bill_detail(HasGrabBillInfoBean bean) {

        mBillLoader.queryBillDetail(bean.courierBillId
                , true
                , new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean hasGrabBillInfoBean) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(mContext, ActivityPickUpFinish.class);
                bundle.putSerializable("pack_info", hasGrabBillInfoBean);
                bundle.putInt("data_from", BillUtils.isDirectType(hasGrabBillInfoBean.businessType) ? 0 : 2);
                intent.putExtra("bill_bundle", bundle);
                mContext.startActivity(intent);
            }

            @Override
            public void onFailed(HasGrabBillInfoBean hasGrabBillInfoBean) {

            }

            @Override
            public void onFinished() {

            }
        }) ;
    }

    Gson mGson;

    /**
    * 功能描述：初始化Dialog中几个按钮的点击事件
    */
    private void initDialog() {
        // go_pickup hides the overlay first so the overlay does not remain over the list when the
        // user comes back.
        mbtn_go_pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
                goPickUp();
            }
        });

        mbtn_continue_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

        mbtn_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen is chosen from the user's current status before the overlay is
                // hidden.
                go_real_name(mContext);
                hideDialog();
            }
        });

        mbtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideDialog();
            }
        });

    }

    /**
     * Routes by certificationStatus. 0 or 3 (rejected) opens ID-card verification. 2 (approved)
     * opens the training page if trainingStatus is 0, otherwise the exam page if examStatus is 0.
     * Any other combination, such as 1 or a fully trained user, starts nothing.
     */
    public void go_real_name(Context mContext){
        UserInfo userInfo = LocalConfig.getUserInfo();
        if(userInfo.certificationStatus == 0 || userInfo.certificationStatus == 3/*审核拒绝*/) {
            Intent intent = new Intent(mContext, ActivityRealNameIDCard.class);
            mContext.startActivity(intent);
        } else if(userInfo.certificationStatus == 2/*审核通过*/) {
            if (userInfo.trainingStatus == 0/*未参加培训*/) {
                Utils.load_web_page(mContext, "", "online_training1.html", null);
            } else if (userInfo.examStatus == 0/*未参加考试*/) {
                Utils.load_web_page(mContext, "", "examination_1.html", null);
            }
        }
    }

    /**
     * The deposit amount is shown through Utils.changeF2Y; the same raw integer is passed on to
     * rechargeDeposit unchanged when the user picks "去充值".
     */
    public void showDialogLackDeposit(final int mDepositPrice) {

        new DialogUtils(mContext, 2)// 2 = need_choose
                .setDialogParams(true, true)
                .setHint("本单需要快盆押金￥" + Utils.changeF2Y(mDepositPrice) + "，可退，您的押金不足,请确保押金充足")
                .setBtnLeftText("不抢了")
                .setBtnRightText("去充值")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        rechargeDeposit(mDepositPrice);
                    }
                })
                .show();
    }
    private void rechargeDeposit(final int mDepositPrice) {
        // Builds the JSON request body with the amount as a %d integer. For example, 500 produces
        // "amount": 500 together with "type": 1.
        String data = String.format("{\n" +
                "\t\"interface\": \"recharge_deposit\",\n" +
                "\t\"amount\": %d,\n" +
                "\t\"type\": 1\n" +
                "}",mDepositPrice);
        // Casts mContext to Activity, so this path requires an Activity context. Success is
        // ignored here, and failure only shows a toast.
        PayDialogUtil dialog = new PayDialogUtil((Activity) mContext, data,mDepositPrice,false) {
            @Override
            public void onSuccess(String value) {}
            @Override
            public void onFailure(int errCode) {
                Toast.makeText(mContext, "支付失败",Toast.LENGTH_SHORT).show();
            }
        };
        dialog.setBtnConfirmText("确认支付");
        dialog.showPaymentDialog();
    }

    /**
     * 功能描述：提示手中缺少所需规格的快盆，可去租赁
     */
    private void showDialogRentBox(final String specs) {

        // Same two-button layout as the deposit prompt. The right button opens ActivityMyBox with
        // the required spec string and a from_page marker.
        new DialogUtils(mContext, 2)// 2 = need_choose
                .setDialogParams(true, true)
                .setHint("本单需要"+specs+"快盆，请确保手中存在" + specs + "空闲的快盆")
                .setBtnLeftText("不抢了")
                .setBtnRightText("去租赁")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        Intent intent = new Intent(mContext, ActivityMyBox.class);
                        intent.putExtra("data", specs);
                        intent.putExtra("from_page", 555);
                        mContext.startActivity(intent);

                    }
                })
                .show();
    }

    /**
     * Shows the overlay with exactly one panel visible: all seven panels are hidden first, then
     * the requested one is shown. Passing a view that is not one of them shows it together with an
     * otherwise empty overlay.
     */
    private void showDiffDialog(View view) {
        mrl_dialog.setVisibility(View.VISIBLE);
        mll_dialog_loading.setVisibility(View.GONE);
        mrl_dialog_success.setVisibility(View.GONE);
        mrl_dialog_failure.setVisibility(View.GONE);
        mrl_dialog_has_unfinish_bill.setVisibility(View.GONE);
        mrl_dialog_has_grabed.setVisibility(View.GONE);
        mrl_dialog_unrealname.setVisibility(View.GONE);
        mrl_dialog_bill_cancel.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Hides only the container; the child panels keep their last visibility until the next
     * showDiffDialog resets them.
     */
    private void hideDialog() {
        mrl_dialog.setVisibility(View.GONE);
    }


    // 以下是加载所有订单的操作与操作结果
    //region

    /**
     * 分页加载更多可抢运单
     */
    public synchronized void query_enabled_grab_bill() {
        // showTip is true here, so paging bypasses the 2-second throttle and always sends a
        // request.
        sendReq(LOADING_BILL_INFO, true, false);
    }
    /**
     * 刷新可抢运单
     */
    public synchronized void refresh_enabled_grab_bill(boolean showTip, boolean showProgress) {
        sendReq(REFRESH_BILL_INFO, showTip, showProgress);
    }

    public synchronized void refresh_enabled_grab_bill() {
        refresh_enabled_grab_bill(false, false);
    }

    /**
     * Refreshes only for a non-null argument, whose content is otherwise ignored; a null call is a
     * no-op.
     */
    public synchronized void refresh_enabled_grab_bill(String s) {
        if (s != null) {
            refresh_enabled_grab_bill(false, false);
        }
    }

    /**
     * Common path for both refresh and load-more. MSG_WHAT selects the mode, showTip forces the
     * request past the throttle, and showProgress picks the progress view. The refresh button
     * stays disabled until onFinished re-enables it, which prevents overlapping requests from that
     * button.
     */
    private void sendReq(int MSG_WHAT, boolean showTip, boolean showProgress) {
        // 距上次刷新不足2秒且不强制时不再请求
        boolean isNeetUpdateData = (System.currentTimeMillis() - mLastRefreshTime > 2000 || showTip);
        // Throttle: mLastRefreshTime is set only after a successful refresh and starts at 0, so
        // the first call always passes. Example: last refresh at 10,000 ms and a pull-down at
        // 11,500 ms gives 1,500 ≤ 2,000 with showTip false, so the request is skipped.
        if (!isNeetUpdateData) {
            // The pull-to-refresh header must still be closed when skipping, or it would keep
            // spinning.
            if (mPullRefreshRecyclerView != null)
                mPullRefreshRecyclerView.onRefreshComplete();
            return;
        }
        mibRefresh.setEnabled(false);
        final int queryType = MSG_WHAT;
        // Refresh starts from 0; load-more starts after what is held. Example: with 12 bills
        // loaded, a pull-up asks for offset 12 and count MAX_COUNT = 5.
        int offset = queryType == REFRESH_BILL_INFO ? 0 : mlistData.size();
        final View view_toAnimator = showProgress ? mvProgress : null;
        // The fourth argument is true when the list is empty or a progress view was requested, and
        // false for a quiet refresh of a non-empty list.
        mBillLoader.queryBillsCourier(10
                , offset
                , MAX_COUNT
                , mlistData.size() == 0 || view_toAnimator != null
                , new BaseHttpLoader.CallBack2<BaseListResponse<HasGrabBillInfoBean>>() {
                    @Override
                    public void onSuccess(BaseListResponse<HasGrabBillInfoBean> hasGrabBillInfoBeanBaseListResponse) {
                        // Only a refresh clears the list, and it does so inside onSuccess so that
                        // a failed refresh keeps the old rows on screen.
                        if (queryType == REFRESH_BILL_INFO) {
                            //记录下刷新的时间。
                            mLastRefreshTime = System.currentTimeMillis();
                            mlistData.clear();
                        }
                        // New rows are appended in server order; a load-more does not check for
                        // duplicates against rows already held.
                        mlistData.addAll(hasGrabBillInfoBeanBaseListResponse.list);
                    }

                    @Override
                    public void onFailed(BaseListResponse<HasGrabBillInfoBean> hasGrabBillInfoBeanBaseListResponse) {
                        // 1004：没有数据
                        if (hasGrabBillInfoBeanBaseListResponse.returnCode == 1004 && queryType == REFRESH_BILL_INFO)
                            mlistData.clear();
                        else if (hasGrabBillInfoBeanBaseListResponse.returnCode == 1004)
                            MyToast.showToast("没有更多数据了");
                        else
                            Toast.makeText(mContext, hasGrabBillInfoBeanBaseListResponse.getErrInfo(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        mibRefresh.setEnabled(true);
                        if (mPullRefreshRecyclerView != null)
                            mPullRefreshRecyclerView.onRefreshComplete();
                        if (myAdapter != null)
                            myAdapter.notifyDataSetChanged();
                        if (mtv_no_data != null)
                            if (mlistData.size() == 0) {
                                mtv_no_data.setVisibility(View.VISIBLE);
                            } else
                                mtv_no_data.setVisibility(View.GONE);
                    }
                });
    }
    private View mvProgress;
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Uses the no-argument refresh, so a pull-down within 2 s of the last successful refresh
        // is skipped and only closes the header.
        refresh_enabled_grab_bill();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        query_enabled_grab_bill();
    }
    //endregion

    //region 抢单的操作逻辑

    private HasGrabBillInfoBean mCurrentClickBean;

    /**
     * position indexes mlistData and must be in range. Grabbing needs certificationStatus 2
     * together with trainingStatus 1 and examStatus 1; otherwise the real-name panel is filled in
     * according to the status and shown instead.
     */
    public void click_grab_bill(final int position) {

        UserInfo userInfo = LocalConfig.getUserInfo();
        if(userInfo.certificationStatus == 2 /*审核通过*/
                && userInfo.trainingStatus == 1/*已参加培训*/
                && userInfo.examStatus == 1/*已参加考试*/){
            // While the confirmation flag is set, the grab waits for the user to confirm;
            // otherwise it is sent straight away.
            if(UserInfo.isShowGrabHintDlg){
                // 抢单确认提示
                if(mDialogUtilsAdded == null){
                    mDialogUtilsAdded = new DialogUtils(mContext, 5)
                            .setDialogParams(true, false)
                            .setTitle("抢单确认")
                            .setHintOption("抢单不需要确认")
                            .setIsChecked(false)
                            .setCloseBtnVisible(false)
                            .setBtnLeftText("点错了")
                            .setBtnRightText("抢单");
                }
                // The bean is read now and captured by the callback, so the bill that is grabbed
                // is the one tapped, even if the list changes before the user confirms.
                final HasGrabBillInfoBean clickBean = mlistData.get(position);
                if(BillUtils.isNeedBox(clickBean)){
                    mDialogUtilsAdded.setHint("此单需要携带快盆，如您还没有快盆，请到附近网点领取，现在抢单？");
                }else{
                    mDialogUtilsAdded.setHint("抢单后，请按要求及时取件，确认接此订单？");
                }
                mDialogUtilsAdded.setmCallbackWithOptionNeedChoose(new DialogUtils.CallbackWithOptionNeedChoose() {
                    @Override
                    public void onClickLeft(boolean isChecked) {
                        // Ticking "no confirmation needed" turns the prompt off with either
                        // button, including "点错了", which otherwise only closes the dialog.
                        if(isChecked) UserInfo.setIsShowGrabHintDlg(false);
                    }

                    @Override
                    public void onClickRight(boolean isChecked) {
                        if(isChecked) UserInfo.setIsShowGrabHintDlg(false);
                        sendReq(clickBean);
                    }
                });
                mDialogUtilsAdded.show();
            }else {
                sendReq(position);
            }
            Log.i("ViewListWaitGrab", "click_grab_bill: " + position);
        } else{
            // 设置标题
            switch (userInfo.certificationStatus){
                // Status 1 (under review) also recolours the buttons. These colours are not reset
                // by the other cases, so later prompts keep them.
                case 0:
                    mtv_realname_Status.setText("实名认证");
                    mbtn_real_name.setText("未实名认证，去认证");
                    break;
                case 1:
                    mtv_realname_Status.setText("实名认证");
                    mbtn_real_name.setText("审核中");
                    mbtn_real_name.setTextColor(Color.GRAY);
                    mbtn_cancel.setTextColor(Color.RED);
                    break;
                case 2:
                    // With status 2, reaching here means training or exam is incomplete; when both
                    // flags are nonzero yet not 1, no text is set and the previous texts stay.
                    if(userInfo.trainingStatus == 0/*未参加培训*/){
                        mtv_realname_Status.setText("未通过培训");
                        mbtn_real_name.setText("去培训");
                    }else if(userInfo.examStatus == 0/*未参加考试*/){
                        mtv_realname_Status.setText("未通过考试");
                        mbtn_real_name.setText("去考试");
                    }
                    break;
                case 3:
                    mtv_realname_Status.setText("实名认证");
                    mbtn_real_name.setText("认证失败，查看失败原因");
                    break;
            }

            showDiffDialog(mrl_dialog_unrealname);
        }
    }

    DialogUtils mDialogUtilsAdded;
    /**
     * Resolves the position against the current list; it must still be in range at the time of the
     * call.
     */
    private void sendReq(final int position) {
        sendReq(mlistData.get(position));
    }

    private void sendReq(final HasGrabBillInfoBean bean) {
        // Recorded before the request so every later step, such as the success dialog's "去取件" or
        // the Handler's removal cases, refers to this bill.
        mCurrentClickBean = bean;
        // 通知后台进行抢单操作

        mBillLoader.beginPickup(mCurrentClickBean.courierBillId, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                // Built once and reused; the callback is set again after each successful grab.
                if (mDialogPickup == null) {
                    mDialogPickup = new DialogUtils(mContext, 2)// 2 = need_choose
                            .setDialogParams(true, false)
                            .setTitle("接单成功")
                            .setHint("请尽快去取件")
                            .setBtnLeftText("继续接单")
                            .setBtnRightText("去取件");
                }
                mDialogPickup.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                        // "继续接单" forces a refresh with showTip true, bypassing the throttle so the
                        // just-grabbed bill drops out of the list right away.
                        refresh_enabled_grab_bill(true, true);
                    }

                    @Override
                    public void onClickRight() {
                        goPickUp();
                    }
                })
                        .show();

            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                MyToast.showToast(baseResponse.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //endregion

    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_WHAT_REFRESH:
                    refresh_enabled_grab_bill();
                    break;
                case 203:// 抢单失败
                    System.out.println("抢单失败了");
                    hideDialog();
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                    new DialogUtils(mContext, 0)
                            .setHint("抢单失败")
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                        }
                    });
                    break;
                case 202:// 抢单成功，打开运单详情
                    hideDialog();
                    Bundle mBundle = new Bundle();
                    //传递订单
                    mBundle.putSerializable("pack_info", mCurrentClickBean);
                    // The detail screen class depends on the bill's business type, and the bill is
                    // passed under the same "pack_info"/"bill_bundle" keys used by
                    // query_bill_detail.
                    Class activityClz = BillUtils.getActivityDetailClz(mCurrentClickBean.businessType);
                    Intent intent = new Intent(mContext, activityClz);
                    intent.putExtra("bill_bundle", mBundle);
                    mContext.startActivity(intent);
                    break;
                case 204:
                    hideDialog();
                    break;
                case 213:// 押金不足
                    hideDialog();
                    // msg.obj must be a boxed Integer deposit amount, otherwise the cast fails.
                    showDialogLackDeposit((int) msg.obj);
                    break;
                case 212:// 缺少所需规格的快盆
                    hideDialog();
                    // msg.obj must be the String spec name shown in the rent-box prompt.
                    showDialogRentBox((String) msg.obj);
                    break;
                case 206:
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(mContext.getString(R.string.grab_bill_failure_unfinish))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
                case 207:// 显示加载中
                    showDiffDialog(mll_dialog_loading);
                    break;
                case 211:// 抢单失败
                    // Only redraws the rows; the bill stays in mlistData.
                    if (mCurrentClickBean != null && myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    hideDialog();
                    new DialogUtils(mContext, 0)
                                        .setHint("抢单失败")
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
                case 214:
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(
                                    String.format(mContext.getString(R.string.grab_bill_failure_timeout_today)
                                            ,msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
                case 215:
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(
                                    String.format(mContext.getString(R.string.grab_bill_failure_timeout_total)
                                            ,msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
                case 217:// 积分不足
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(
                                    String.format(mContext.getString(R.string.grab_bill_failure_lack_score)
                                            ,msg.arg1,msg.arg2))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
                case 218:// 保证金不足
                    hideDialog();

                    // Uses the two-button dialog type with an auto-dismiss delay, so the choice
                    // must be made within that time. "去充值" opens RechargeSecurityActivity.
                    new DialogUtils(mContext, 2)// 2 = need_choose
                            .setHint(mContext.getString(R.string.grab_bill_failure_lack_security))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setBtnLeftText("不抢了")
                            .setBtnRightText("去充值")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    Intent intent = new Intent( mContext, RechargeSecurityActivity.class);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            })
                            .show();

                    break;
                case 210:
                    // Removes the current bill silently. remove(Object) relies on
                    // HasGrabBillInfoBean equality and drops only the first match.
                    if (mCurrentClickBean != null && mlistData != null && myAdapter != null) {
                        mlistData.remove(mCurrentClickBean);
                        myAdapter.notifyDataSetChanged();
                    }
                    break;
                case 209:// 运单已取消

                    // Same removal as case 210, followed by the cancellation notice; case 208
                    // repeats it with the "already grabbed" notice.
                    if (mCurrentClickBean != null && mlistData != null && myAdapter != null) {
                        mlistData.remove(mCurrentClickBean);
                        myAdapter.notifyDataSetChanged();
                    }
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(mContext.getString(R.string.grab_bill_failure_cancel))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
                case 208:// 运单已被抢

                    if (mCurrentClickBean != null && mlistData != null && myAdapter != null) {
                        mlistData.remove(mCurrentClickBean);
                        myAdapter.notifyDataSetChanged();
                    }
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(mContext.getString(R.string.grab_bill_failure_grabed))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;
            }

        }
    };

}
