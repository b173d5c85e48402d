/*
 * Shows a courier's detail screen for a shop pickup bill and drives its pickup and delivery
 * actions. The bill bean comes from the intent bundle. It is re-fetched from the server on every
 * resume, on pull-to-refresh and after each operation, and each successful response replaces
 * mPackInfo and redraws every section through showData. The box list is filled once from the
 * bill's labels, with the label matching the passed labelId pre-selected. Scanned box codes mark
 * the remaining labels selected, and the pickup-finish request is sent only when every listed box
 * is selected.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.l.base.view.recyclerview.OnItemViewClick;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.adapter.BoxListPickupAdapter;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.model.GoodsImage;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PopupWindowQrCode;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.DragButton;

public class ActivityBillDetailShop extends BaseActivity {
    //固定信息
    HasGrabBillInfoBean mPackInfo;
    BillLoader billLoader;
    BillBsUtils mBillBsUtils;
    List<Label> mListBoxData;
    BoxListPickupAdapter mAdapter;
    //业务信息
    final int SCAN_BOX_LIST = 666;
    /**
     * Recomputed in each showData from whether the status is picking up. It gates the scan icon
     * and hint, the adapter's icons and the scan prompt on item taps.
     */
    boolean mIsCanScan = false;
    /**
     * Label id taken from the intent bean. The matching label is marked selected when the list is
     * first filled, so that box needs no scan.
     */
    int labelIdScan = 0;
    //界面对象

    View mllGoodsPicUser;

    View mrlCourierProfit;
    TextView mtvDeliveryFeeLabel;
    TextView mtvDeliverFee;

    TextView mtvDeliveryType, mtvBillStatus;//配送方式、订单状态
    TextView mtvBillCode;
    DragButton mbtnFinish;
    TextView mbtnLookRoute;

    TextView mtvReserve;
    TextView mtvTimeString;

    TextView mtvSrcAddress;
    TextView mtvSrcAddressDetail;
    TextView mtvSrcDistance;
    TextView mtvUnitSrc;
    TextView mtvTarAddress;
    TextView mtvTarAddressDetail;
    TextView mtvTarDistance;
    TextView mtvUnitTar;

    TextView mbtnContactTar;
    TextView mbtnContactSrc;
    View mrlOperation;
    TextView mtvBusinessType;
    TextView mtvRemarks;
    View mrlGoodsRemarks;

    TextView mtvGoodsInfo;

    View mrlLockPic1, mrlGoodsPic, mrlPickupPic;
    ImageView mivLockPic1, mivGoodsPic, mivPickupPic;

    //快盆信息
    View mrlTokenInfo;
    TextView mtvTokenInfo;
    TextView mtvTokenLabel;
    View mrlBoxScan;
    ImageView mivBoxScan;
    View mtvBoxScanHint;
    ListView mlvBoxList;

    ImageView mivRouteSrc;
    ImageView mivRouteTar;

    TextView mtvRight;
    TextView mbtnOperation;
    View mvProgress, mllContactInfo;


    PullToRefreshScrollView ptrScroll;
    PopupWindowQrCode popupWindowQrCode;

    ImageView mivTimeIcon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bill_pickup_shop);
        ButterKnife.bind(this);
        // ButterKnife.bind must run first because the loader is handed the bound mvProgress view.
        billLoader=new BillLoader(mBaseContext, mvProgress);
        mBillBsUtils=new BillBsUtils(this);
        initView();
        mListBoxData = new ArrayList<>();
        // A tap shows the scan prompt only while scanning is allowed and the tapped box is still
        // unselected. Every other tap does nothing.
        mAdapter = new BoxListPickupAdapter(ActivityBillDetailShop.this, mListBoxData, new OnItemViewClick() {
            @Override
            public void onClick(int position) {
                if (mIsCanScan && !mListBoxData.get(position).isSelected) {
                    MyToast.showToast("请扫描快盆");
                }
            }
        });
        mlvBoxList.setAdapter(mAdapter);
        // Only stores the incoming bean and its label id. Nothing is drawn until the first query
        // started in onResume succeeds.
        initData();
    }

    //////////////////////////////////////////////////////业务处理////////////////////////////////////////////////////////////////////
    //1、初始化
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bill_bundle");
        // A missing bundle, missing pack_info or null cast result each show the same toast and
        // close the screen.
        if (bundle != null && bundle.getSerializable("pack_info") != null) {
            mPackInfo = (HasGrabBillInfoBean) bundle.getSerializable("pack_info");
            if (mPackInfo == null) {
                MyToast.showToast(mBaseContext, "订单未查询到，请重试");
                finish();
                return;
            }
            labelIdScan = mPackInfo.labelId;
        } else {
            MyToast.showToast(mBaseContext, "订单未查询到，请重试");
            finish();
            return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onActivityResult when returning from the scanner. Because the box list is
        // refilled only when empty, scan selections survive this refresh.
        query_bill_detail();
    }

    private void initView() {
        mbtnFinish = (DragButton) findViewById(R.id.btn_finish);
        mbtnFinish.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                // Callback code 0 re-queries the bill and code 1 snaps the drag button back. Any
                // other code leaves the screen unchanged.
                mBillBsUtils.completeDeiver(mPackInfo, billLoader, new CallBackUtil() {
                    @Override
                    public void onCallback(int code) {
                        if (code == 0) {
                            query_bill_detail();
                        } else if (code == 1) {
                            mbtnFinish.resetPosition();
                        }
                    }
                });
            }
        });
        //下拉刷新订单信息
        ptrScroll = (PullToRefreshScrollView) findViewById(R.id.ptr_scroll);
        // Only pulling down from the top triggers a refresh, and it re-runs the same bill query.
        ptrScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                query_bill_detail();
            }
        });
    }

    //数据更新 界面更新
    private void showData() {
        // Callers must guarantee that mPackInfo and its sourceBillInfo are non-null, because
        // several lines below dereference them.
        mIsCanScan = BillUtils.isPickuping(mPackInfo.currentStatus);
        mBillBsUtils.billTitleTime(mPackInfo,mtvReserve,mtvTimeString,false);
        // The label is switched to order income when the bill is finished and is never switched
        // back here.
        if (BillUtils.isDBillFinish(mPackInfo.currentStatus)) {
            mtvDeliveryFeeLabel.setText("订单收入");
        }
        // A profit of 0 hides the whole row. Otherwise the amount is formatted by
        // Utils.changeF2YWithDecimal and prefixed with ￥.
        if (mPackInfo.courierProfits == 0) {
            mrlCourierProfit.setVisibility(View.GONE);
        } else {
            mrlCourierProfit.setVisibility(View.VISIBLE);
            mtvDeliverFee.setText("￥" + Utils.changeF2YWithDecimal(mPackInfo.courierProfits));
        }
        //地址
        mBillBsUtils.setAddress(mPackInfo,mtvSrcAddress,mtvSrcAddressDetail,mtvTarAddress,mtvTarAddressDetail,true);
        mBillBsUtils.setDistance(mPackInfo,mtvSrcDistance,mtvUnitSrc,mtvTarDistance,mtvUnitTar);
        //订单状态
        mtvBillStatus.setText(BillUtils.getPackStatusDes(mPackInfo.businessType, mPackInfo.currentStatus));
        mtvDeliveryType.setText(BillUtils.getBuisnessType(mPackInfo));
        mtvBillCode.setText(mPackInfo.sourceBillInfo.billCode);

        //业务相关
        showTitleRight();
        showNavigateImage();
        showCallPhone();
        showTokenAndBoxInfo();
        showPhotos();
        showBottomOperation();
    }

    //1.1 标题右边“撤单选项”
    private void showTitleRight() {
        mtvRight.setVisibility(View.GONE);
    }

    //1.2导航
    private void showNavigateImage() {
        // Before pickup is finished only the route-to-source icon shows, and afterwards only the
        // route-to-target icon.
        if (BillUtils.isPickupFinished(mPackInfo.currentStatus)) {
            mivRouteSrc.setVisibility(View.GONE);
            mivRouteTar.setVisibility(View.VISIBLE);
        } else {
            mivRouteSrc.setVisibility(View.VISIBLE);
            mivRouteTar.setVisibility(View.GONE);
        }
    }

    //1.3拨打电话
    private void showCallPhone() {
        mbtnContactSrc.setText("联系取件地");
        // If the bill is neither kind, the target button keeps whatever text it already had.
        if (mPackInfo.isToPointBill()) {
            mbtnContactTar.setText("联系收件网点");
        } else if (mPackInfo.isToReceiverBill()) {
            mbtnContactTar.setText("联系收件人");
        }
        // The target contact appears only once pickup is finished. INVISIBLE keeps its layout
        // space so the source button does not shift.
        if (BillUtils.isPickupFinished(mPackInfo.currentStatus)) {
            mbtnContactTar.setVisibility(View.VISIBLE);
        } else {
            mbtnContactTar.setVisibility(View.INVISIBLE);
        }
        //订单完成或取消后不需要联系电话
        if (BillUtils.isDBillFinish(mPackInfo.currentStatus) || BillUtils.isBHbillFinish(mPackInfo.currentStatus)
                || BillUtils.isbillCancel(mPackInfo.currentStatus)) {
            mllContactInfo.setVisibility(View.GONE);//联系人信息
        }
    }

    //1.4 快盆信息
    private void showTokenAndBoxInfo() {

        mivBoxScan.setVisibility(mIsCanScan ? View.VISIBLE : View.GONE);
        mtvBoxScanHint.setVisibility(mIsCanScan ? View.VISIBLE : View.GONE);

        // Filled only on the first successful query. Later responses replace mPackInfo but leave
        // these Label objects and their isSelected flags in place, so labels added by a later
        // response are not shown.
        if (mListBoxData.size() <= 0) {
            for (Label labelTemp : mPackInfo.sourceBillInfo.labels) {
                // Example: if labelIdScan equals one label's labelId, that box starts selected,
                // and isScanComplete then needs only the other boxes scanned.
                if (labelTemp.labelId == labelIdScan) {
                    labelTemp.isSelected = true;
                }
                mListBoxData.add(labelTemp);
            }
        }
        mAdapter.setShowIcon(mIsCanScan);
        mAdapter.notifyDataSetChanged();
    }

    //1.6 底部操作按钮
    private void showBottomOperation() {
        // The whole operation bar is hidden when the business type and status allow no action.
        mrlOperation.setVisibility(BillUtils.isBtnOperateVisible(mPackInfo.businessType, mPackInfo.currentStatus) ? View.VISIBLE : View.GONE);
        // In slide-to-finish states the drag button replaces the tap button. Otherwise the tap
        // button shows with its enabled state, background and text derived from type and status.
        if (BillUtils.isCanSlideFinish(mPackInfo.businessType, mPackInfo.currentStatus)) {
            mbtnOperation.setVisibility(View.GONE);
            mbtnFinish.setVisibility(View.VISIBLE);
        } else {
            mbtnFinish.setVisibility(View.GONE);
            mbtnOperation.setVisibility(View.VISIBLE);
            mbtnOperation.setEnabled(BillUtils.isBillCanOperation(mPackInfo.currentStatus));
            // When isBillCanOperationWithHint is true, the button gets the unable-looking orange
            // shape, independent of setEnabled above.
            mbtnOperation.setBackgroundResource(BillUtils.isBillCanOperationWithHint(mPackInfo.businessType, mPackInfo.currentStatus) ? R.drawable.shape_solid_orangeunable_r24 : R.drawable.selector_orange_r24);
            mbtnOperation.setText(BillUtils.getBillListBtnString(mPackInfo.businessType, mPackInfo.currentStatus, false));
            // During pickup the text from getBillListBtnString is overridden so the button reads
            // as completing the pickup.
            if (BillUtils.isPickuping(mPackInfo.currentStatus)) {
                mbtnOperation.setText("完成取件");
            }
        }
    }


    //////////////////////////////////////////////////////图片业务处理////////////////////////////////////////////////////////////////////
    private void showPhotos() {

    }

    public void scanBoxList(View view) {
        // The scanner opens only while the bill is being picked up. In any other status the tap
        // does nothing.
        if (BillUtils.isPickuping(mPackInfo.currentStatus)) {
            // The scanner starts only after camera permission is granted. A refusal opens the
            // permission settings dialog instead.
            checkPermission(mCameraPermission, new CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    Intent intent = new Intent(ActivityBillDetailShop.this, ToolsCaptureActivity.class);
                    intent.putExtra("scan_from_page", 1);
                    startActivityForResult(intent, SCAN_BOX_LIST);
                }

                @Override
                public void onRefuse() {
                    Utils.openCameraAndStroageDialog(mBaseContext);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //扫描结果回调
        if (resultCode == RESULT_OK && requestCode == SCAN_BOX_LIST) {
            dealScan(data);
        }
    }

    private void dealScan(Intent data) {
        String code = Utils.getScanData(data);

        // Codes that fail the box-code format check are rejected before any list search.
        if (!Utils.isLegalBoxCode(code)) {
            MyToast.showToast("请扫描订单中的快盆");
            return;
        }

        boolean hasBox=false;
        // The first label whose code equals the scan is used. Example: with boxes A and B,
        // scanning B marks it selected, and scanning B again only shows the already-scanned toast
        // without toggling it back.
        for (int i = 0; i < mListBoxData.size(); i++) {
            Label labelTemp = mListBoxData.get(i);
            if(TextUtils.equals(code, mListBoxData.get(i).getCode())){
                hasBox=true;
                if (labelTemp.isSelected) {
                    MyToast.showToast("您已扫描此快盆");
                } else {
                    labelTemp.isSelected = true;
                    MyToast.showToast("扫描成功");
                }
                break;
            }
        }
        if(!hasBox){
            MyToast.showToast("请扫描订单关联的快盆");
        }
        // The list is refreshed even when nothing matched, which is harmless because no label
        // changed.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false at the first unselected label and true otherwise. An empty list therefore
     * counts as complete.
     */
    private boolean isScanComplete() {
        boolean isScanComplete = false;
        for (int i = 0; i < mListBoxData.size(); i++) {
            Label labelTemp = mListBoxData.get(i);
            if (!labelTemp.isSelected) {
                return isScanComplete;
            }
        }
        isScanComplete = true;
        return isScanComplete;
    }

    //////////////////////////////////////////////////////接口///////////////////////////////////////////

    /**
     * 取消订单事件结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent event) {
        // Delivered on the main thread, so the re-query and the notification can touch views
        // directly. Other message types are ignored.
        if (event.messageType == 18) {//取消订单
            query_bill_detail();//查询订单结果
            Utils.cancelBillNotify(mBaseContext, (String) event.message);
        }
    }

    //////////////////////////////////////////////////////点击事件///////////////////////////////////////////

    void onClickQrCode() {
        // Shows the popup only when the bill has a non-empty QR code string.
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null && !TextUtils.isEmpty(mPackInfo.sourceBillInfo.billQRcode)) {
            // The popup is created once and reused, with its code refreshed on each show. It is
            // placed at window offset (0, 10) using the bill code view's window.
            if (popupWindowQrCode == null) {
                popupWindowQrCode = new PopupWindowQrCode(mBaseContext);
            }
            popupWindowQrCode.setCode(mPackInfo.sourceBillInfo.billQRcode);
            popupWindowQrCode.setTitleAndDes("订单二维码", "扫描订单二维码查看详情");
            popupWindowQrCode.showAtLocation(mtvBillCode, Gravity.NO_GRAVITY, 0, 10);
        }
    }

    public void onClickGoodsPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            // Passes the goods image URL together with its location, creation time, QR code and
            // last zip code for the large-image view.
            Utils.showBigImage(ActivityBillDetailShop.this, new GoodsImage(mPackInfo.sourceBillInfo.goodsImageURL, mPackInfo.sourceBillInfo.goodsImageLocation, mPackInfo.sourceBillInfo.creationTime, mPackInfo.sourceBillInfo.billQRcode, mPackInfo.sourceBillInfo.billLastZipCode));
        }
    }

    public void onClickPickupPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            // The stored pickup image path is turned into an absolute URL before display, and the
            // lock image below is handled the same way.
            Utils.showBigImage(ActivityBillDetailShop.this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL));
        }
    }

    public void onClickLockPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            Utils.showBigImage(ActivityBillDetailShop.this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL));
        }
    }

    //联系收件人
    public void OnClickContactTar(View view) {
        if (mPackInfo == null || mPackInfo == null) {
            return;
        }
        super.makeCall(mBaseContext, mPackInfo.targetContactPhoneNumber);
    }

    //联系取件人
    public void OnClickContactSrc(View view) {
        if (mPackInfo == null) {
            return;
        }
        super.makeCall(mBaseContext, mPackInfo.sourceContactPhoneNumber);
    }

    //标题 返回
    public void onBack(View view) {
        finish();
    }

    //导航
    public void OnClickLookRoute(View view) {
        if (mPackInfo == null) {
            return;
        }
        Intent intent = new Intent(mBaseContext, ActivityRoutePlan.class);
        intent.putExtra("key_bill_data", mPackInfo);
        intent.putExtra("page_type_data", 11);
        // No handler for request code 555 exists in onActivityResult. The screen refreshes through
        // onResume on return instead.
        startActivityForResult(intent, 555);
    }

    //执行业务方法
    public void OnClickOperation(View view) {
        // Callback code 0 re-queries the bill, code 3 tries to finish pickup after checking the
        // scans, and code 1 resets the drag button.
        mBillBsUtils.operateAct(mPackInfo, billLoader, new CallBackUtil() {
            @Override
            public void onCallback(int code) {
                if (code == 0) {
                    query_bill_detail();
                } else if (code == 3) {
                    pickupFinish();
                } else if (code == 1) {
                    mbtnFinish.resetPosition();
                }
            }
        });
    }

    private void pickupFinish() {
        // The pickup-finish request is blocked until every listed box is selected. Once it runs,
        // the bill is re-queried whatever code comes back.
        if (isScanComplete()) {
            mBillBsUtils.sendPickupFromNP(mPackInfo, new CallBackUtil() {
                @Override
                public void onCallback(int code) {
                    query_bill_detail();
                }
            });
        } else {
            MyToast.showToast("请先扫描订单中相关快盆");
        }

    }

    public synchronized void query_bill_detail() {
        // A one-element array lets the success and failure callbacks hand their bean to
        // onFinished, which decides whether to show the error dialog.
        final HasGrabBillInfoBean[] tempResult = {null};
        // Reads courierBillId from the current bean, so mPackInfo must be non-null when this is
        // called.
        billLoader.queryBillDetail(mPackInfo.courierBillId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean packInfo) {
                tempResult[0] = packInfo;
                // The shared bean is replaced even when the response lacks sourceBillInfo.
                // Redrawing happens only when both the bean and sourceBillInfo are present.
                mPackInfo = packInfo;
                if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
                    showData();
                }
            }

            @Override
            public void onFailed(HasGrabBillInfoBean packInfo) {
                tempResult[0] = packInfo;
            }

            @Override
            public void onFinished() {
                // The pull-to-refresh indicator is stopped on both success and failure before any
                // error hint is shown.
                ptrScroll.onRefreshComplete();
                showErrorHint(tempResult[0]);
            }
        });
    }

    private void showErrorHint(HasGrabBillInfoBean packInfo) {
        // Example: a null result shows the network error string followed by the retry suffix. A
        // bean with returnCode 5 and empty error info shows the same text, and one with error info
        // shows that info plus the suffix.
        if (packInfo == null || packInfo.returnCode != 0) {
            String errorInfo = "";
            if (packInfo != null) {
                errorInfo = packInfo.getErrInfo();
            }
            if (TextUtils.isEmpty(errorInfo)) {
                errorInfo = getString(R.string.network_error);
            }

            errorInfo = errorInfo + "，可刷新重试";
            new DialogUtils(ActivityBillDetailShop.this, 1).setHint(errorInfo).setDialogParams(true, true).show();
        }
    }

    public void OnRight(View view) {
        // Cancellation is offered only for unpaid bills, and confirming it opens the cancel
        // screen. showTitleRight keeps the right title view hidden.
        if (!BillUtils.isHasPayed(mPackInfo.businessType, mPackInfo.currentStatus)) {
            //未支付
            new DialogUtils(mBaseContext, 2).setDialogParams().setHint("确定取消订单？").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                @Override
                public void onClickRight() {
                    cancel_bill();
                }

                @Override
                public void onClickLeft() {
                }
            }).show();
        }
    }

    private void cancel_bill() {
        Intent intent = new Intent(mBaseContext, ActivityCancelBill.class);
        // The cancel screen receives only the courier bill id.
        intent.putExtra("courierBillId", mPackInfo.courierBillId);
        startActivity(intent);
    }

}
