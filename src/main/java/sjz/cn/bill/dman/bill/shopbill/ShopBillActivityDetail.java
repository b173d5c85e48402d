/*
 * Shows one bill's details over a map and moves the bill through its delivery steps from a single
 * action button. onCreate reads the bill from the intent, builds the map helper, binds the bottom
 * panel and fills it, and sets up the grab overlay. showUiByStatus uses the bill's currentStatus
 * to pick the button text, the navigation target and the call rows. Each button tap sends the
 * request for the current status; on success updateData(int, String) writes the new status and
 * time into mBillDetail and redraws. Grab results come back as messages to MyHandler.
 */
package sjz.cn.bill.dman.bill.shopbill;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.shopbill.model.ShopBillResultBean;
import sjz.cn.bill.dman.bill.shopbill.util.BillHttpLoader;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.jpush.GrabBillUtil;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.HasGrabShopBillDetailBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.ui.ScrollLayout;

/**
 * 商城单详情：根据订单状态显示操作按钮、导航和联系方式
 */
public class ShopBillActivityDetail extends BaseActivity {
    /**
     * Intent extra key under which the caller must put a serializable HasGrabShopBillDetailBean;
     * without it onCreate sets up nothing.
     */
    public static final String KEY_SHOP_BILL_DETAIL_INFO = "key_shopbill_detail_info";
    /**
     * The one state object every view reads from; status changes mutate it in place rather than
     * reloading it from the server.
     */
    HasGrabShopBillDetailBean mBillDetail;

    MapView mMapView;
    MapUtils mMapUtils;
    /**
     * Built with the bill so it can draw the bill's markers; showUiByStatus calls removeData on it
     * for any status outside 4, 5, 6 and 20.
     */
    ShopBillMapHelper mMapHelper;
    BillHttpLoader mBillHttpLoader;

    //底部滚动区域view
    private ScrollLayout mScrollLayout;
    private Button mBtnOperation;
    private View mRlNavi;
    View mllRequireTime;//区分送达和取货时间
    TextView mtvRequireTime;
    TextView mtvRequireTimeLabel;
    TextView mtvBillPrice;
    ListView mlvBillsInfo;
    View mllSupplierCall;
    TextView mtvBillCode;
    TextView mtvBillType;
    TextView mtvInvoice;
    TextView mtvBillRemarks;
    TextView mtvDeliveryFee;
    TextView mtvEarnThisBill;
    View mllReceiverCall;
    TextView mtvGrabTime;
    TextView mtvPickupTime;
    TextView mtvSignTime;

    //抢单弹窗
    private RelativeLayout mrl_dialog;//父容器
    private LinearLayout mll_dialog_loading;//载入中...
    private RelativeLayout mrl_dialog_success;//抢单成功
    private RelativeLayout mrl_dialog_failure;//抢单失败
    private RelativeLayout mrl_dialog_has_unfinish_bill;//您有未完成的订单
    private RelativeLayout mrl_dialog_has_grabed;//该订单已经被抢了
    private RelativeLayout mrl_dialog_bill_cancel;//该订单抢单以后，无法再次抢单 -- 【取消】
    /**
     * Created on the thread that builds the activity (the main thread), so handleMessage may touch
     * views directly.
     */
    Handler mHandler = new MyHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopbill_activity_detail);
        // Every later step reads fields of this bean, so all setup is skipped when it is null.
        mBillDetail = (HasGrabShopBillDetailBean) getIntent().getSerializableExtra(KEY_SHOP_BILL_DETAIL_INFO);
        if (mBillDetail != null) {
            initMapView(savedInstanceState);
            initBottomView();
            initData();
            //初始化抢单弹窗
            initGrabDialog();
        }

    }

    private void initMapView(Bundle savedInstanceState) {
        mMapView = (MapView) findViewById(R.id.mv_map);
        mMapView.onCreate(savedInstanceState);
        // Needs mMapView to have received onCreate first, which is why the map view is set up
        // before the helper.
        mMapHelper = new ShopBillMapHelper(this, mMapView, mBillDetail);

    }

    private void initBottomView() {
        mScrollLayout = (ScrollLayout) findViewById(R.id.scroll_down_layout);
        mBtnOperation = (Button) findViewById(R.id.btn_shopbill_operation);
        mRlNavi = findViewById(R.id.rl_navi);
        mllRequireTime = findViewById(R.id.ll_time_require);
        mtvRequireTime = (TextView) findViewById(R.id.tv_time_require);
        mtvRequireTimeLabel = (TextView) findViewById(R.id.tv_time_require_label);
        mtvBillPrice = (TextView) findViewById(R.id.tv_bill_price);
        mlvBillsInfo = (ListView) findViewById(R.id.lv_shopbill_bills);
        mllSupplierCall = findViewById(R.id.ll_pickup_call);
        mtvBillCode = (TextView) findViewById(R.id.tv_shopbill_billcode);
        mtvBillType = (TextView) findViewById(R.id.tv_shopbill_billtype);
        mtvInvoice = (TextView) findViewById(R.id.tv_shopbill_invoice);
        mtvBillRemarks = (TextView) findViewById(R.id.tv_shopbill_remarks);
        mtvDeliveryFee = (TextView) findViewById(R.id.tv_shopbill_deliveryfee);
        mtvEarnThisBill = (TextView) findViewById(R.id.tv_shopbill_earn_thisbill);
        mllReceiverCall = findViewById(R.id.ll_receiver_call);
        mtvGrabTime = (TextView) findViewById(R.id.tv_shopbill_grabtime);
        mtvPickupTime = (TextView) findViewById(R.id.tv_shopbill_pickuptime);
        mtvSignTime = (TextView) findViewById(R.id.tv_shopbill_signtime);
    }

    private void initData() {
        // Kept as a field so the button handler can reuse one loader for the pickup,
        // complete-pickup and confirm-receive requests.
        mBillHttpLoader = new BillHttpLoader(this, null);
        mtvRequireTime.setText(mBillDetail.getDeliveryTime());
        mtvRequireTimeLabel.setText("送达");
        // priceCourier is converted by Utils.changeF2Y and shown with a ￥ prefix; the delivery fee
        // and earnings rows below show the same value.
        mtvBillPrice.setText("￥" + Utils.changeF2Y(mBillDetail.priceCourier));
        SimpleAdapter simpleAdapter = new SimpleAdapter(this, generateGoodsListData(), R.layout.shopbill_lv_item_goods,
                new String[]{"goodsName", "goodsCount"}, new int[]{R.id.tv_shopbill_goodsname, R.id.tv_shopbill_goodscount});
        mlvBillsInfo.setAdapter(simpleAdapter);
        mtvBillCode.setText(mBillDetail.getBillCode());
        // Only businessType 1 gets the first label; every other value, including 0, shows the
        // second.
        mtvBillType.setText(mBillDetail.businessType == 1 ? "配送单" : "商城单");
        mtvBillRemarks.setText(mBillDetail.getDescription());
        mtvDeliveryFee.setText("￥" + Utils.changeF2Y(mBillDetail.priceCourier));
        mtvEarnThisBill.setText("￥" + Utils.changeF2Y(mBillDetail.priceCourier));


        // Runs last so the process times and status-driven visibility are applied after the static
        // fields are bound.
        updateData();
    }

    /**
     * 更新过程数据
     */
    private void updateData() {
        // With no process record the time rows keep their layout text, but the status-driven UI is
        // still refreshed.
        if (mBillDetail.billProcess != null) {
            mtvGrabTime.setText(mBillDetail.billProcess.getTimeGrab());
            mtvPickupTime.setText(mBillDetail.billProcess.getTimePickup());
            mtvSignTime.setText(mBillDetail.billProcess.getTimeSigned());
        }
        showUiByStatus();
    }

    /**
     * Applies a successful step locally: the switch stores processTime in the matching time field,
     * then the status is overwritten and the screen redrawn. Example: status 5 → beginPickup
     * succeeds → updateData(20, t) sets timePickup = t and the button becomes "完成取货". Status 20 →
     * updateData(6, "") matches no case, so only the status changes.
     */
    private void updateData(int currentStatus, String processTime) {
        switch (currentStatus) {
            case 5:
                if (mBillDetail.billProcess != null) {
                    mBillDetail.billProcess.timeGrab = processTime;
                }
                break;
            case 7:
                if (mBillDetail.billProcess != null) {
                    mBillDetail.billProcess.timeSigned = processTime;
                }
                break;
            case 20:
                if (mBillDetail.billProcess != null) {
                    mBillDetail.billProcess.timePickup = processTime;
                }
                break;
        }
        // Set even when billProcess is null, so the button still advances although no time is
        // recorded.
        mBillDetail.currentStatus = currentStatus;
        updateData();
    }

    /**
     * 根据订单状态切换操作按钮、导航和联系方式
     */
    private void showUiByStatus() {
        // Reset to visible first because the default branch hides them and a later status may need
        // them again.
        mBtnOperation.setVisibility(View.VISIBLE);
        mRlNavi.setVisibility(View.VISIBLE);
        String description = "";
        switch (mBillDetail.currentStatus) {
            case 4:
                description = "抢单";
                mllSupplierCall.setVisibility(View.GONE);
                mllReceiverCall.setVisibility(View.GONE);
                break;

            case 5:
                //已抢单，未开始取货
                description = "开始取货";
                mllSupplierCall.setVisibility(View.VISIBLE);
                mllReceiverCall.setVisibility(View.GONE);
                break;

            case 6:
                //已完成取货，待送达
                description = "送达";
                mllSupplierCall.setVisibility(View.VISIBLE);
                mllReceiverCall.setVisibility(View.VISIBLE);
                break;

            case 20:
                description = "完成取货";
                mllSupplierCall.setVisibility(View.VISIBLE);
                mllReceiverCall.setVisibility(View.GONE);
                break;

            // Any status without a case, for example 7 after confirmReceive succeeds, is treated
            // as finished: all actions are hidden and the map markers are cleared.
            default:
                //移除按钮
                mBtnOperation.setVisibility(View.GONE);
                //移除底部界面
                mRlNavi.setVisibility(View.GONE);
                mllRequireTime.setVisibility(View.GONE);
                mllSupplierCall.setVisibility(View.GONE);
                mllReceiverCall.setVisibility(View.GONE);
                //移除地图标记
                mMapHelper.removeData();
                break;
        }
        // In the default branch description stays empty, so the hidden button is also blanked.
        mBtnOperation.setText(description);
    }

    /**
     * Builds SimpleAdapter rows whose keys must equal the from-array in initData ("goodsName",
     * "goodsCount"). A null goodsItems gives an empty list and an empty ListView.
     */
    private List<Map<String, ?>> generateGoodsListData() {
        List<Map<String, ?>> list = new ArrayList<>();
        if (mBillDetail != null && mBillDetail.goodsItems != null) {
            for (HasGrabShopBillDetailBean.GoodsItem goodsItem : mBillDetail.goodsItems) {
                Map<String, String> map = new HashMap<>();
                map.put("goodsName", goodsItem.getName());
                // A count of 3 is shown as "x 3".
                map.put("goodsCount", "x " + goodsItem.count);
                list.add(map);
            }
        }
        return list;
    }

    public void clickShopbillBack(View view) {
        finish();
    }

    public void clickShopbillNavi(View view) {
        // Created on the first tap and reused on later taps.
        if (mMapUtils == null) {
            mMapUtils = new MapUtils(this);
        }
        // Status 4 and 5 navigate to the supplier (goods not yet picked up); 6 and 20 navigate to
        // the receiver. Other statuses do nothing.
        switch (mBillDetail.currentStatus) {
            case 4:
            case 5:
                mMapUtils.startNavi(mBillDetail.getSupplierLocation(), mBillDetail.getSupplierAddress());
                break;

            case 6:
            case 20:
                mMapUtils.startNavi(mBillDetail.getReceiverLocation(), mBillDetail.getReceiverAddress());
                break;

            //其余状态导航按钮已隐藏，不需要作导航了
        }
    }

    public void clickShopbillOperation(View view) {
        switch (mBillDetail.currentStatus) {
            case 4:
                // A new GrabBillUtil is built per tap with mHandler, so its outcome reaches
                // MyHandler as message codes and not as a return value.
                GrabBillUtil mGrabBillUtil = new GrabBillUtil(this, mBillDetail, mHandler, new Gson());
                mGrabBillUtil.sendReqGrabBill(view);
                break;


            case 5:
                // Only a successful response with returnCode 0 moves the bill to 20. Any other
                // code, or onFailed, leaves the status and button unchanged so the courier can tap
                // again.
                mBillHttpLoader.beginPickup(mBillDetail, new BaseHttpLoader.CallBack<ShopBillResultBean>() {
                    @Override
                    public void onSuccess(ShopBillResultBean baseResponse) {
                        // A non-zero returnCode counts as not done, even though onSuccess was
                        // called.
                        if (baseResponse.returnCode == 0) {
                            updateData(20, baseResponse.processTime);
                        }
                    }

                    @Override
                    public void onFailed(ShopBillResultBean baseResponse) {

                    }
                });
                break;


            case 6:
                // On returnCode 0 the bill moves to 7 and takes the server's processTime as the
                // signed time; 7 then hides the button and navigation through the default branch.
                mBillHttpLoader.confirmReceive(mBillDetail, new BaseHttpLoader.CallBack<ShopBillResultBean>() {
                    @Override
                    public void onSuccess(ShopBillResultBean baseResponse) {
                        if (baseResponse.returnCode == 0) {
                            updateData(7, baseResponse.processTime);
                        }
                    }

                    @Override
                    public void onFailed(ShopBillResultBean baseResponse) {

                    }
                });
                break;


            case 20:
                // Moves 20 to 6 with an empty time, since no time field is stored for status 6.
                mBillHttpLoader.completePickup(mBillDetail, new BaseHttpLoader.CallBack<ShopBillResultBean>() {
                    @Override
                    public void onSuccess(ShopBillResultBean baseResponse) {
                        if (baseResponse.returnCode == 0) {
                            updateData(6, "");
                        }
                    }

                    @Override
                    public void onFailed(ShopBillResultBean baseResponse) {

                    }
                });
                break;

            default:
                break;
        }
    }

    public void clickShopbillInitSrollLayout(View view) {
        // Only collapses an opened panel; taps in any other state are ignored.
        if (mScrollLayout.getCurrentStatus() == ScrollLayout.Status.OPENED) {
            mScrollLayout.scrollToClose();
        }
    }

    public void clickShopbillCallSupplier(View view) {
        if (mBillDetail != null) {
            super.makeCall(mBaseContext, mBillDetail.getSupplierContactPhoneNumber());
        }
    }

    public void clickShopbillCallReceiver(View view) {
        if (mBillDetail != null) {
            super.makeCall(mBaseContext, mBillDetail.getReceiverPhoneNumber());
        }
    }

    /**
     * 抢单白色Dialog
     */
    private void initGrabDialog() {
        View viewDlg = findViewById(R.id.view_include_dialog);
        mrl_dialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        mll_dialog_loading = (LinearLayout) findViewById(R.id.rl_dialog_layout_loading);
        mrl_dialog_success = (RelativeLayout) findViewById(R.id.rl_dialog_layout_success);
        mrl_dialog_failure = (RelativeLayout) findViewById(R.id.rl_dialog_layout_failure);
        mrl_dialog_has_unfinish_bill = (RelativeLayout) findViewById(R.id.rl_dialog_layout_has_unfinish_bill);
        mrl_dialog_has_grabed = (RelativeLayout) findViewById(R.id.rl_dialog_layout_has_grabed);
        mrl_dialog_bill_cancel = (RelativeLayout) findViewById(R.id.rl_dialog_layout_bill_cancel);

        // The included dialog block is made visible while its inner container is hidden at once,
        // so nothing shows until showDiffDialog is called.
        viewDlg.setVisibility(View.VISIBLE);
        hideDialog();
    }

    //切换弹窗
    private void showDiffDialog(View view) {
        // Hides every panel before showing the requested one, so only one panel is visible at a
        // time whatever was shown before.
        mrl_dialog.setVisibility(View.VISIBLE);
        mll_dialog_loading.setVisibility(View.GONE);
        mrl_dialog_success.setVisibility(View.GONE);
        mrl_dialog_failure.setVisibility(View.GONE);
        mrl_dialog_has_unfinish_bill.setVisibility(View.GONE);
        mrl_dialog_has_grabed.setVisibility(View.GONE);
        mrl_dialog_bill_cancel.setVisibility(View.GONE);

        // The argument must be one of the panels inside mrl_dialog, or it shows without its
        // container.
        view.setVisibility(View.VISIBLE);
    }

    private void hideDialog() {
        mrl_dialog.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check covers the case where onCreate skipped map setup because the intent had
        // no bill.
        if (mMapView != null) {
            mMapView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onDestroy() {
        // A null token removes every pending message, so a late grab result cannot reach a
        // destroyed activity; this runs before super.onDestroy.
        mHandler.removeCallbacksAndMessages(null);
        if (mMapView != null) {
            mMapView.onDestroy();
        }
        super.onDestroy();
    }


    /**
     * Turns grab result codes into UI. 207 shows the loading panel; 204 only hides the overlay;
     * 202 and 203 hide it and show a two-second toast dialog; 206, 208 and 209 show a failure hint
     * and then close this screen.
     */
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 202://抢单成功
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint("抢单成功")
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_finish_dlg)
                            .show();
                    // The status only moves to 5 when the message carries a GrabNotification;
                    // otherwise the success dialog shows but the button still says "抢单".
                    if (msg.obj instanceof GrabBillUtil.GrabNotification) {
                        updateData(5, ((GrabBillUtil.GrabNotification) msg.obj).getProcessTime());
                    }
                    break;

                case 203://抢单失败
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .show();
                    break;

                case 207:
                    showDiffDialog(mll_dialog_loading);
                    break;

                case 204:
                    hideDialog();
                    break;

                case 206:
                    hideDialog();
                    // The callback runs after the hint dismisses itself, which closes the detail
                    // screen because the bill can no longer be grabbed here.
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_unfinish))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 208:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_grabed))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
                case 209:
                    hideDialog();
                    new DialogUtils(mBaseContext, 0)
                            .setHint(getString(R.string.grab_bill_failure_cancel))
                            .setDialogParams(true, false)
                            .setAutoDismissMills(2000)
                            .setImageType(R.drawable.icon_failure)
                            .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                @Override
                                public void onCallback() {
                                    finish();
                                }
                            })
                            .show();
                    break;
            }
        }
    }
}
