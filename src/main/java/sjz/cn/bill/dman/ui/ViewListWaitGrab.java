/*
 * Shows the bills open for grabbing in a pull-to-refresh RecyclerView and runs the grab flow for a
 * tapped bill. A refresh comes from a pull-down, the refresh button, a 60-second polling thread or
 * an outside notification, and it reloads from position 0. A pull-up asks for the next MAX_COUNT
 * bills after the ones already held. Both kinds post a query_bill_for_grab request, and
 * PostCallBackImpl routes the reply to dealWithResult. Tapping grab checks the user's
 * certification, training and exam status, stores the bill in mCurrentClickBean and hands mHandler
 * to GrabBillUtil; mHandler then turns the result codes it gets into dialogs, list removals or
 * navigation.
 */
package sjz.cn.bill.dman.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.PopWinFilterGrabBillList;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterWaitGrabViewBeehive;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.bill_finish.util.BillHttpLoader;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetail;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinishNew;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.jpush.GrabBillUtil;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mybox.activity.ActivityMyBox;
import sjz.cn.bill.dman.mywallet.RechargeSecurityActivity;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.shop.activity.register.ActivityRealNameIDCard;

/**
 * Implements OnRefreshListener2 so the pull-to-refresh list in init calls onPullDownToRefresh for
 * a reload and onPullUpToRefresh for the next page.
 */
public class ViewListWaitGrab implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    Context mContext;
    public View mView;

    private LinearLayout mll_dialog_loading;

    /**
     * Page size sent as maxCount by both requests. For example, with 5 bills loaded, a pull-up
     * sends startPos 5 and maxCount 5.
     */
    public static final int MAX_COUNT = 5;
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;
    /**
     * The same list instance is given to the adapter in init, so every change here is followed by
     * notifyDataSetChanged to keep the rows in step.
     */
    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<>();

    protected AdapterWaitGrabViewBeehive myAdapter;
    Gson mGson;
    /**
     * These two tags become the message what values in PostCallBackImpl, and dealWithResult
     * compares against them to choose between replacing the list and appending to it.
     */
    private static final int REFRESH_BILL_INFO=102;
    private static final int LOADING_BILL_INFO=101;
    /**
     * 60,000 ms sleep between automatic refresh messages in the polling thread.
     */
    private static final int REFRESH_INTERVAL=1000*60;
    private static final int MSG_WHAT_REFRESH = 201;
    /**
     * A request goes out only when more than this many ms have passed since the last successful
     * load. For example, a last load at 10,000 ms and a call at 11,500 ms gives 1,500, which is
     * not above 2,000, so the call is skipped.
     */
    private static final int REFRESH_BT_DEALY = 2000;//刷新按钮禁用时间
    /**
     * Starts at 0, so the first request always passes the throttle. dealWithResult updates it only
     * for returnCode 0, or 1004 on a refresh, so failed replies do not delay the next attempt.
     */
    private long mLastRefreshTime = 0;//上次刷新时间

    private View mrl_dialog;
    private RelativeLayout mrl_dialog_success;
    private RelativeLayout mrl_dialog_failure;
    private RelativeLayout mrl_dialog_has_unfinish_bill;
    private RelativeLayout mrl_dialog_has_grabed;
    private RelativeLayout mrl_dialog_unrealname;
    private View mrl_dialog_bill_cancel;

    private Button mbtn_continue_grab;
    private Button mbtn_go_pickup;
    private Button mbtn_real_name;
    private Button mbtn_cancel;
    private TextView mtv_realname_Status;

    /**
     * Set in click_grab_bill just before the grab request. The handler cases and goPickUp read it,
     * so it always refers to the most recently tapped bill.
     */
    private HasGrabBillInfoBean mCurrentClickBean;
    PopWinFilterGrabBillList mPopWinFilter;

    /**
     * Null means no polling is running. stop_query_bill_thread sets it back to null, which also
     * ends the polling loop because the loop tests this field.
     */
    Thread mThreadQueryBill;//查询订单列表线程

    //无数据时的view
    private View mtv_no_data;
    private View mvProgress;
    private ImageButton mibRefresh;

    BillHttpLoader mHttpLoader;
    BillLoader mBillLoader;

    /**
     * Created without an explicit Looper, so it binds to the Looper of the thread that constructs
     * this object, normally the main thread. Polling ticks and the grab results from GrabBillUtil
     * both run their UI work here.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // Posted every REFRESH_INTERVAL by the polling thread. It does a silent refresh
                // that is still subject to the 2-second throttle.
                case MSG_WHAT_REFRESH:
                    refresh_enabled_grab_bill();
                    break;
                // Closes the overlay and shows a two-button dialog. The right button goes to
                // goPickUp for mCurrentClickBean, and the left button only closes the dialog.
                case 202:
                    hideDialog();
                    new DialogUtils(mContext, 2)
                            .setHint("抢单成功")
                            .setDialogParams(true, true)
                            .setCloseBtnVisible(true)
                            .setBtnLeftText("继续抢单")
                            .setBtnRightText("去取件")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    goPickUp();
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            }).show();
                    break;

                case 203:
                    System.out.println("抢单失败了");
                    hideDialog();
                    ((Activity)mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new DialogUtils(mContext, 0)
                                    .setHint("抢单失败")
                                    .setDialogParams(true, false)
                                    .setAutoDismissMills(2 * 1000)
                                    .setImageType(R.drawable.icon_failure).show();
                        }
                    });

                    break;

                // Shows the unfinished-bill failure string from resources, and the dialog
                // dismisses itself after 2 seconds.
                case 206:
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(mContext.getString(R.string.grab_bill_failure_unfinish))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;

                // Opens the overlay with only the loading panel visible. The other cases close it
                // through hideDialog.
                case 207:
                    showDiffDialog(mll_dialog_loading);
                    break;

                case 204:
                    hideDialog();
                    break;

                // Removes the tapped bill by equality, then shows a failure dialog, so the user no
                // longer sees a bill that cannot be grabbed. Case 208 does the same with a
                // different string.
                case 209:
                    if (mCurrentClickBean != null && mlistData != null && myAdapter != null) {
                        mlistData.remove(mCurrentClickBean);
                        myAdapter.notifyDataSetChanged();
                    }
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(mContext.getString(R.string.grab_bill_failure_cancel))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;

                case 208:
                    if (mCurrentClickBean != null && mlistData != null && myAdapter != null) {
                        mlistData.remove(mCurrentClickBean);
                        myAdapter.notifyDataSetChanged();
                    }
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(mContext.getString(R.string.grab_bill_failure_grabed))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;

                // Drops the tapped bill from the list silently: no dialog, and the overlay is left
                // as it is.
                case 210:
                    if (mCurrentClickBean != null && mlistData != null && myAdapter != null) {
                        mlistData.remove(mCurrentClickBean);
                        myAdapter.notifyDataSetChanged();
                    }
                    break;

                // Only redraws the list; the bill stays, and a generic failure dialog follows.
                case 211:
                    if (mCurrentClickBean != null && myAdapter != null) {
                        myAdapter.notifyDataSetChanged();
                    }
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint("抢单失败")
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure).show();
                    break;

                // msg.arg1 fills the single format placeholder of the daily-limit string; case 215
                // uses the total-limit string the same way.
                case 214:
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(String.format(mContext.getString(R.string.grab_bill_failure_timeout_today), msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure).show();
                    break;

                case 215:
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(String.format(mContext.getString(R.string.grab_bill_failure_timeout_total), msg.arg1))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure).show();
                    break;

                // msg.obj must be a String here; it becomes the box specification shown in the
                // rent dialog and passed to ActivityMyBox.
                case 212:
                    hideDialog();
                    showDialogRentBox((String) msg.obj);
                    break;

                // msg.arg1 and msg.arg2 fill, in that order, the two placeholders of the
                // lack-of-score string.
                case 217:
                    hideDialog();
                    hideDialog();
                    new DialogUtils(mContext, 0)
                            .setHint(String.format(mContext.getString(R.string.grab_bill_failure_lack_score), msg.arg1, msg.arg2))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure).show();
                    break;

                // msg.obj must be an Integer. It is the deposit amount, which is both displayed
                // and later charged by rechargeDeposit.
                case 213://显示充值压金dialog
                    hideDialog();
                    showDialogLackDeposit((Integer) msg.obj);
                    break;

                case 218://显示安全金不足dialog
                    hideDialog();
                    // The right button opens RechargeSecurityActivity; the left button just closes
                    // the dialog.
                    new DialogUtils(mContext, 2)
                            .setHint(mContext.getString(R.string.grab_bill_failure_lack_security))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2 * 1000)
                            .setImageType(R.drawable.icon_failure)
                            .setBtnLeftText("不抢了")
                            .setBtnRightText("去充值")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    Intent intent = new Intent(mContext, RechargeSecurityActivity.class);
                                    mContext.startActivity(intent);
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            }).show();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * context must be an Activity, because handler case 203 and rechargeDeposit cast it. view is
     * the host layout that holds the grab overlay panels, and both loaders share progressbar as
     * their busy indicator.
     */
    public ViewListWaitGrab(Context context, View view, View progressbar) {
        mContext = context;
        init(context,view);

        mHttpLoader = new BillHttpLoader(mContext, progressbar);
        mBillLoader = new BillLoader(mContext, progressbar);

    }

    //自动刷新线程 60s刷新
    public void start_query_bill_thread() {
        // The null check keeps at most one polling thread alive; a second start call while one
        // runs does nothing.
        if (mThreadQueryBill == null) {
            mThreadQueryBill = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread sleeps before its first tick, so the first automatic refresh
                    // comes 60 s after start.
                    while (mThreadQueryBill != null && !mThreadQueryBill.isInterrupted()) {
                        try {
                            Thread.sleep(REFRESH_INTERVAL);
                            mHandler.sendEmptyMessage(MSG_WHAT_REFRESH);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            // An interrupt during sleep ends the loop, which is how
                            // stop_query_bill_thread ends the thread.
                            break;
                        }
                    }
                }
            });
            mThreadQueryBill.start();
        }
    }

    public void stop_query_bill_thread() {
        if (mThreadQueryBill != null) {
            // Interrupting wakes the sleeping thread. Clearing the field lets a later start create
            // a fresh thread and also fails the loop condition.
            mThreadQueryBill.interrupt();
            mThreadQueryBill = null;
        }
    }

    /**
     * mView is inflated without a parent, so the caller must attach it. The overlay views are
     * looked up in view, not in mView.
     */
    public void init(final Context context, View view) {
        mView = LayoutInflater.from(context).inflate(R.layout.viewpager_child_layout, null);
        mibRefresh = (ImageButton)mView.findViewById(R.id.ib_fast_key);
        mibRefresh.setVisibility(View.VISIBLE);

        mtv_no_data = mView.findViewById(R.id.rl_empty);
        mvProgress = mView.findViewById(R.id.pg_list);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView)mView.findViewById(R.id.refresh_list_contianer);
        // BOTH enables pull-down and pull-up, which map to a full reload and to loading the next
        // page.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mlayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mlayoutManager);

        mrl_dialog = view.findViewById(R.id.in_dlg_grab_bill);
        // The empty listener makes the overlay clickable, so while it is visible it consumes taps
        // that would otherwise reach the list underneath.
        mrl_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        mll_dialog_loading = (LinearLayout)view.findViewById(R.id.rl_dialog_layout_loading);
        mrl_dialog_success = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout_success);
        mrl_dialog_failure = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout_failure);
        mrl_dialog_has_unfinish_bill = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout_has_unfinish_bill);
        mrl_dialog_has_grabed = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout_has_grabed);
        mrl_dialog_bill_cancel = view.findViewById(R.id.rl_dialog_layout_bill_cancel);
        mrl_dialog_unrealname = (RelativeLayout) view.findViewById(R.id.rl_dialog_layout_realname);

        mbtn_continue_grab = (Button) view.findViewById(R.id.btn_continue_grabbill);
        mbtn_go_pickup = (Button) view.findViewById(R.id.btn_go_pickup);
        mbtn_real_name = (Button) view.findViewById(R.id.btn_real_name);
        mbtn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        mtv_realname_Status = (TextView) view.findViewById(R.id.tv_real_name);
        initDialog();
        mGson = new Gson();

        // The adapter receives mlistData itself, not a copy made here, which is why later edits to
        // the list only need a notify.
        myAdapter = new AdapterWaitGrabViewBeehive(this,mContext,mlistData);
        mRecyclerView.setAdapter(myAdapter);

        myAdapter.notifyDataSetChanged();


        mibRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The manual button shows the progress view but does not bypass the 2-second
                // throttle, because isChanged is false.
                refresh_enabled_grab_bill(false, true);
            }
        });


    }

    /*供给其他地方使用，视图不可点击就不可抢单*/
    public void setGrabIsEnabled(boolean isEnabled) {
        // The list is redrawn only when the flag actually changes, avoiding needless rebinds on
        // repeated calls.
        if (myAdapter != null && myAdapter.getIsEnabled() != isEnabled) {
            myAdapter.setIsEnabled(isEnabled);
            myAdapter.notifyDataSetChanged();
        }
    }

    private void goPickUp(){
        // Without a tapped bill there is nothing to pick up; this guards the success dialog and
        // the go-pickup button.
        if (mCurrentClickBean == null) {
            return;
        }

        //前往取件
        mBillLoader.beginPickup(
                mCurrentClickBean.packId,
                true,
                new BaseHttpLoader.CallBack2<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse s) {
                        if (mCurrentClickBean.sourceType == 3) {
                            // sourceType为3时不再查询单据详情，直接跳转
                            Intent intent = new Intent(mContext, ActivityBillDetail.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("pack_info", mCurrentClickBean);
                            bundle.putInt("data_from", 2);
                            intent.putExtra("bill_bundle", bundle);
                            mContext.startActivity(intent);
                        } else {
                            // For other source types the full bill detail is fetched first, and
                            // navigation happens in its callback.
                            query_bill_detail(mCurrentClickBean);
                        }
                    }

                    @Override
                    public void onFailed(BaseResponse error) {
                        // Only returnCode 9001 gives feedback; every other failure ends silently.
                        if (error.returnCode == 9001) {
                            MyToast.showToast(mContext, "请离收件地再近一点确认送达。");
                        }
                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    /**
     * On success it opens ActivityPickUpFinishNew with the freshly fetched bean, not the list
     * item, tagged with pack_type 33. A failure leaves the user on this screen.
     */
    private void query_bill_detail(final HasGrabBillInfoBean packInfo) {
        mBillLoader.queryBillDetail(packInfo.packId,
                true,
                new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
                    @Override
                    public void onSuccess(HasGrabBillInfoBean bean) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("pack_info", bean);
                        bundle.putInt("pack_type", 33);
                        Intent intent = new Intent(mContext, ActivityPickUpFinishNew.class);
                        intent.putExtra("bill_bundle", bundle);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onFailed(HasGrabBillInfoBean error) {

                    }

                    @Override
                    public void onFinished() {

                    }
                }
        );
    }

    private void initDialog() {
        // The overlay is hidden before navigating, so it is not left open when the user comes
        // back.
        mbtn_go_pickup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();

                //跳转到取件页面
                goPickUp();

            }
        });

        mbtn_continue_grab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });

        mbtn_real_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Routes to whichever step the user still lacks, then closes the overlay.
                go_real_name(mContext);
                hideDialog();
            }
        });

        mbtn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideDialog();
            }
        });
    }

    /**
     * Certification status 0 or 3 opens ID-card verification. Status 2 opens the training page
     * when training is not done, otherwise the exam page when the exam is not done. Status 1 and
     * any other value open nothing.
     */
    public void go_real_name(Context context) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        //实名认证
        if (userInfo.certificationStatus == 0
                || userInfo.certificationStatus == 3) {
            Intent intent = new Intent(context, ActivityRealNameIDCard.class);
            context.startActivity(intent);
        } else if (userInfo.certificationStatus == 2) {
            //去培训
            if (userInfo.trainingStatus == 0) {
                Utils.load_web_page(context, "", "online_training1.html", null);
            } else if (userInfo.examStatus == 0){
                //去考试
                Utils.load_web_page(context, "", "examination_1.html", null);
            }
        }
    }

    /*押金不足dialog*/
    public void showDialogLackDeposit(final int mDepositPrice){
        // The amount is formatted through Utils.changeF2Y for the hint, and the same raw int is
        // handed to rechargeDeposit when the right button is tapped.
        new DialogUtils(mContext, 2)
                .setDialogParams(true, true)
                .setHint("本单需要快盆押金￥" + Utils.changeF2Y(mDepositPrice)
                        + "，可退，您的押金不足,请确保押金充足")
                .setBtnLeftText("不抢了")
                .setBtnRightText("去充值")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        rechargeDeposit(mDepositPrice);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();
    }

    private void rechargeDeposit(int mDepositPrice){//充值押金
        // Builds the payment request body with the raw int amount through %d and type 1.
        // PayDialogUtil receives both the body and the amount.
        String content = String.format("{\n" +
                "\t\"interface\": \"recharge_deposit\",\n" +
                "\t\"amount\": %d,\n" +
                "\t\"type\": 1\n" +
                "}", mDepositPrice);
        // The cast requires mContext to be an Activity. Success does nothing here, and a failure
        // only shows a toast.
        PayDialogUtil mPayDialog = new PayDialogUtil((Activity)mContext, content,mDepositPrice, false) {
            @Override
            public void onSuccess(String message) {

            }
            @Override
            public void onFailure(int errorCode) {
                Toast.makeText(mContext, "支付失败", Toast.LENGTH_SHORT).show();
            }
        };
        mPayDialog.setBtnConfirmText("确认支付");
        mPayDialog.showPaymentDialog();

    }

    //提示租赁快盆
    private void showDialogRentBox(final String specs) {
        new DialogUtils(mContext, 2)
                .setDialogParams(true, true)
                .setHint("本单需要" + specs + "快盆，请确保手中存在" + specs + "空闲的快盆")
                .setBtnLeftText("不抢了")
                .setBtnRightText("去租赁")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        // Opens ActivityMyBox with the required spec under "data" and from_page
                        // 555.
                        Intent intent = new Intent(mContext, ActivityMyBox.class);
                        intent.putExtra("data", specs);
                        intent.putExtra("from_page", 555);
                        mContext.startActivity(intent);
                    }

                    @Override
                    public void onClickLeft() {

                    }
                }).show();

    }

    private void showDiffDialog(View view) {
        // Shows the overlay, hides all seven panels, then reveals only the one passed in. The
        // argument should be one of those panels, or the overlay would show nothing inside.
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

    private void hideDialog() {
        // Hides only the container; panel visibility is left as is and reset by the next
        // showDiffDialog.
        mrl_dialog.setVisibility(View.GONE);
    }

    //重载刷新方法，从后台添加数据
    synchronized public void query_enabled_grab_bill() {

        // Pull-up load has no isChanged bypass, so it is skipped within 2 seconds of the last
        // successful load, and the spinner is stopped so it does not hang.
        boolean isRefresh = false;
        if (System.currentTimeMillis() - mLastRefreshTime > REFRESH_BT_DEALY) {
            isRefresh = true;
        }

        // No request is sent while the current location equals the fixed zero-coordinate string.
        if (GDLocationClient.getGdCurrentLocation().equals("00.00,00.00")
                || !isRefresh) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }
        // Disabled until dealWithResult re-enables it when the reply arrives.
        mibRefresh.setEnabled(false);//暂时禁用刷新按钮
        // startPos is the number of bills already held, so the server continues after them and
        // dealWithResult appends the reply.
        String content = String.format("{\n" +
                "\t\"interface\":\"query_bill_for_grab\",\n" +
                "\t\"currentLocation\":\"%s\",\n" +
                "\t\"startPos\":%d,\n" +
                "\t\"currentProvince\":%s,\n" +
                "\t\"currentCity\":%s,\n" +
                "\t\"currentArea\":%s,\n" +
                "\t\"maxCount\":%d\n" +
                "}\n", GDLocationClient.getGdCurrentLocation(),
                mlistData.size(),
                GDLocationClient.mCurrentAmapLocation.getProvince(),
                GDLocationClient.mCurrentAmapLocation.getCity(),
                GDLocationClient.mCurrentAmapLocation.getDistrict(),
                MAX_COUNT);
        // No progress view is passed, so loading more relies on the pull-up spinner alone.
        new TaskHttpPost(mContext, content, null, null, new PostCallBackImpl(LOADING_BILL_INFO)).execute();


    }



    //重载刷新方法，从后台添加数据
    synchronized public void refresh_enabled_grab_bill(boolean isChanged, boolean isShowProgress) {
        // isChanged bypasses the 2-second throttle, for example when the map area changes. The
        // location check still applies.
        boolean isRefresh = false;
        //刷新时距离上次刷新已经大于2s，或地图区划变化，则刷新
        if (System.currentTimeMillis() - mLastRefreshTime > REFRESH_BT_DEALY
                || isChanged) {
            isRefresh = true;
        }

        if (GDLocationClient.getGdCurrentLocation().equals("00.00,00.00")
                || !isRefresh) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }
        mibRefresh.setEnabled(false);//暂时禁用刷新按钮
        // startPos is fixed at 0, so the reply holds the first page, which dealWithResult uses to
        // replace the whole list.
        String content = String.format("{\n" +
                        "\t\"interface\":\"query_bill_for_grab\",\n" +
                        "\t\"currentLocation\":\"%s\",\n" +
                        "\t\"startPos\":%d,\n" +
                        "\t\"currentProvince\":%s,\n" +
                        "\t\"currentCity\":%s,\n" +
                        "\t\"currentArea\":%s,\n" +
                        "\t\"maxCount\":%d\n" +
                        "}\n", GDLocationClient.getGdCurrentLocation(),
                0,
                GDLocationClient.mCurrentAmapLocation.getProvince(),
                GDLocationClient.mCurrentAmapLocation.getCity(),
                GDLocationClient.mCurrentAmapLocation.getDistrict(),
                MAX_COUNT);

        // The list's own progress view is shown only when the caller asks for it, for example from
        // the refresh button.
        View progress = isShowProgress ? mvProgress : null;
        new TaskHttpPost(mContext, content, null, progress, new PostCallBackImpl(REFRESH_BILL_INFO)).execute();
    }


    //默认刷新，不显示进度
    public synchronized void refresh_enabled_grab_bill() {
        // Used by polling and pull-down: no throttle bypass and no progress view.
        refresh_enabled_grab_bill(false, false);
    }

    //外界通知有新的单子要刷新
    public synchronized void refresh_enabled_grab_bill(String notificationExtra) {
        // Any non-null extra triggers a silent refresh; its content is not read.
        if (notificationExtra != null){
            refresh_enabled_grab_bill(false, false);
        }
    }

    //点击抢单 先判断实名是否认证成功，再显示抢单结果
    public void click_grab_bill(int position) {
        // Grabbing is allowed only when certification status is 2 and both training and exam
        // status are 1; any other combination shows the real-name panel instead.
        UserInfo userInfo = LocalConfig.getUserInfo();
        if (userInfo.certificationStatus == 2
                && userInfo.trainingStatus == 1
                && userInfo.examStatus == 1) {
            // Stored before sending so that mHandler's result cases and goPickUp act on this exact
            // bill.
            mCurrentClickBean = mlistData.get(position);
            new GrabBillUtil(mContext, mCurrentClickBean, mHandler, mGson).sendReqGrabBill(null);
            return;
        }
        // Fills the panel's title and button to match what go_real_name will do when the button is
        // tapped.
        switch (userInfo.certificationStatus) {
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
                if (userInfo.trainingStatus == 0) {
                    mtv_realname_Status.setText("未通过培训");
                    mbtn_real_name.setText("去培训");
                } else if (userInfo.examStatus == 0) {
                    mtv_realname_Status.setText("未通过考试");
                    mbtn_real_name.setText("去考试");
                }
                break;
            case 3://实名失败
                mtv_realname_Status.setText("实名认证");
                mbtn_real_name.setText("认证失败，查看失败原因");
                break;
            default:
                break;
        }
        // The panel is shown for every failed check, including statuses that hit the default
        // branch.
        showDiffDialog(mrl_dialog_unrealname);
    }

    /**
     * Runs on the Looper of the thread that created the PostCallBackImpl. tag is that callback's
     * message what, and response is the raw reply text, or null when none was stored.
     */
    private void dealWithResult(int tag, String response) {
        // The button and the pull spinner are reset before parsing, so they recover even when the
        // reply is bad.
        mibRefresh.setEnabled(true);//恢复刷新按钮
        if (mPullRefreshRecyclerView != null) {
            mPullRefreshRecyclerView.onRefreshComplete();
        }
        if (mlistData == null) {
            mlistData = new ArrayList<>();
        }
        if (mContext == null) {
            hideDialog();
            return;
        }
        if (tag != -1 && response != null){
            try {
                JSONObject json;
                json = new JSONObject(response);
                // A load-more reply appends to the current list. A returnCode other than 0 leaves
                // the list and mLastRefreshTime unchanged.
                if (tag == LOADING_BILL_INFO) {
                    if (json.getInt("returnCode") == 0) {
                        JSONArray array = json.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            HasGrabBillInfoBean infoBean = mGson.fromJson(array.get(i).toString(), HasGrabBillInfoBean.class);
                            mlistData.add(infoBean);
                        }
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                        mLastRefreshTime = System.currentTimeMillis();

                    }
                } else if (tag == REFRESH_BILL_INFO) {
                    if (json.getInt("returnCode") == 0) {
                        // A refresh with returnCode 0 clears first. A reply without "list"
                        // therefore leaves the list empty.
                        mlistData.clear();
                        if (json.has("list")) {
                            JSONArray array = json.getJSONArray("list");
                            for (int i = 0; i < array.length(); i++) {
                                HasGrabBillInfoBean infoBean = mGson.fromJson(array.get(i).toString(), HasGrabBillInfoBean.class);
                                mlistData.add(infoBean);
                            }
                        }
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                        mLastRefreshTime = System.currentTimeMillis();
                    } else if (json.getInt("returnCode") == 1004) {
                        mlistData.clear();
                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                        mLastRefreshTime = System.currentTimeMillis();
                    }

                }



                // Shows the empty-state view exactly when no bills remain after this reply.
                if (mtv_no_data != null) {
                    if (mlistData.size() == 0) {
                        mtv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        mtv_no_data.setVisibility(View.GONE);
                    }
                }
            } catch (JSONException e) {
                // A JSON error stops parsing; bills added before the error stay in the list, and
                // the empty-state view is not updated.
                e.printStackTrace();
            }
        } else {
            // Without a usable reply, the empty view is only turned on, never off, so existing
            // rows stay visible.
            if (mlistData.size() ==0 && mtv_no_data != null) {
                mtv_no_data.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called when pull down to refresh, 刷新数据
     *
     * @param refreshView - View that initiated the refresh event
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Silent refresh; the 2-second throttle and the location check still apply.
        refresh_enabled_grab_bill();
    }

    /**
     * Called when pull up to refresh, 拉取更多
     *
     * @param refreshView - View that initiated the refresh event
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // Loads the next page after the bills already shown.
        query_enabled_grab_bill();
    }

    //订单列表请求回调
    class PostCallBackImpl extends Handler implements PostCallBack {
        String response = null;
        int tag = -1;

        public PostCallBackImpl(int t) {
            tag = t;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what equals the tag set in the constructor, because onSuccess sends the tag as
            // an empty message.
            dealWithResult(msg.what,response);
        }

        @Override
        public void onSuccess(String response) {
            // The text is kept in a field because an empty message carries no payload;
            // handleMessage reads it when the message arrives.
            this.response = response;
            sendEmptyMessage(tag);
        }
    }
}
