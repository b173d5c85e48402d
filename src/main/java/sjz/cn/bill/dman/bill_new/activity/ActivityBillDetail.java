/*
 * Shows one courier order in full and lets the courier act on it. onCreate reads the order passed
 * in the "bill_bundle" intent extra into mPackInfo, and onResume, pull-to-refresh, EventBus cancel
 * events and every successful action re-query the server through BillLoader. After each successful
 * query, showData redraws all sections from the new mPackInfo. Orders still waiting to be grabbed
 * never refresh and are drawn only once, from the passed-in data. Order actions are handled by
 * BillBsUtils, and its callbacks trigger a fresh query.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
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
import sjz.cn.bill.dman.ui.DragButton;

/**
 * 订单详情
 */

public class ActivityBillDetail extends BaseActivity {

    /**
     * Built in onCreate with mvProgress as its progress view; the detail query goes through it and
     * it is also handed to BillBsUtils for the finish and operate actions.
     */
    BillLoader billLoader;
    BillBsUtils mBillBsUtils;
    /**
     * Holds the order every method reads. It starts as the passed-in order and is replaced by each
     * successful query result.
     */
    HasGrabBillInfoBean mPackInfo;
    /**
     * Created on the first QR-code click and reused after that.
     */
    PopupWindowQrCode popupWindowQrCode;

    TextView mtvSrcAddress, mtvSrcAddressDetail, mtvTarAddress, mtvTarAddressDetail,
            mtvDeliverFee, mtvSrcDistance, mtvUnitSrc, mtvTarDistance, mtvUnitTar, mtvDeliveryFeeLabel,
            mtvBillStatus, mtvDeliveryType, mtvBillCode, mtvRemarks, mtvGoodsInfo, mtvRight, mtvTimeString, mtvReserve,
        mbtnLookRoute, mbtnContactSrc, mbtnContactTar;
    ImageView mivPickupPic, mivLockPic1, mivGoodsPic, mivRouteSrc, mivRouteTar;
    View mllGoodsPicUser, mrlCourierProfit, mrlGoodsRemarks, mrlGoodsPic, mrlPickupPic,
            mrlLockPic1, mrlOperation;
    DragButton mbtnFinish;
    TextView mbtnOperation;

    View mvProgress;
    PullToRefreshScrollView ptrScroll;

    View mrlTokenInfo, mllContactInfo;

    TextView mtvTokenInfo, mtvBusinessType, mtvTokenLabel;
    ImageView mivTimeIcon;



    /**
     * The layout must be set and bound before the loader, BillBsUtils, views and data are set up,
     * since those steps use the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bill_detail);
        ButterKnife.bind(this);
        billLoader = new BillLoader(mBaseContext, mvProgress);
        mBillBsUtils = new BillBsUtils(this);
        initView();
        initData();
    }

    /**
     * A missing "pack_info" shows a toast and closes the screen, so no later method runs against a
     * null order.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) bundle.getSerializable("pack_info");
        if (mPackInfo == null) {
            MyToast.showToast(mBaseContext, "订单未查询到，请重试");
            finish();
            return;
        }
        //不能刷新的订单，直接显示传入的数据
        if(!isCanRefresh()){
            // Refreshable orders are not drawn here; the query started in onResume draws them once
            // it succeeds.
            showData();
        }

    }

    /**
     * This runs on first start and on every return to the screen, so data changed on other screens
     * (cancel, route, scan) is reloaded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //执行查询，接口会返回最新的封装数据
        query_bill_detail();
    }

    private void initView() {
        mbtnFinish = findViewById(R.id.btn_finish);
        mbtnFinish.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                // A code of 0 re-queries the order. A code of 1 slides the drag button back so the
                // courier can try again. Other codes change nothing.
                mBillBsUtils.dragToFinish(mPackInfo, billLoader, new CallBackUtil() {
                    @Override
                    public void onCallback(int actionCode) {
                        if (actionCode == 0) {//成功
                            query_bill_detail();
                        } else if (actionCode == 1) {//失败
                            mbtnFinish.resetPosition();
                        }
                    }
                });
            }
        });

        ptrScroll = findViewById(R.id.ptr_scroll);
        // Only the pull-down-from-top gesture is enabled, and it simply re-runs the detail query.
        ptrScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                query_bill_detail();
            }
        });

    }

    /**
     * Redraws every section from mPackInfo and needs a non-null sourceBillInfo, which it reads
     * without checking. The query path checks this before calling.
     */
    private void showData() {

        //时间文字
        mBillBsUtils.billTitleTime(mPackInfo, mtvReserve, mtvTimeString, false);

        if (BillUtils.isDBillFinish(mPackInfo.currentStatus)) {//已完成
            mtvDeliveryFeeLabel.setText("订单收入");
        }
        //收益
        if (mPackInfo.courierProfits == 0) {
            mrlCourierProfit.setVisibility(View.GONE);
        } else {
            mrlCourierProfit.setVisibility(View.VISIBLE);
            mtvDeliverFee.setText("￥" + Utils.changeF2YWithDecimal(mPackInfo.courierProfits));
        }
        //地址
        mBillBsUtils.setAddress(mPackInfo, mtvSrcAddress, mtvSrcAddressDetail,
                mtvTarAddress, mtvTarAddressDetail, true);
        //距离
        mBillBsUtils.setDistance(mPackInfo, mtvSrcDistance, mtvUnitSrc, mtvTarDistance, mtvUnitTar);
        //状态
        mtvBillStatus.setText(BillUtils.getPackStatusDes(mPackInfo.businessType, mPackInfo.currentStatus));
        //类型
        mtvDeliveryType.setText(BillUtils.getBuisnessType(mPackInfo));
        //编码
        mtvBillCode.setText(mPackInfo.sourceBillInfo.billCode);
        //商品
        if(TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsRemarks)){
            mrlGoodsRemarks.setVisibility(View.GONE);
        }else{
            mrlGoodsRemarks.setVisibility(View.VISIBLE);
            mtvRemarks.setText(mPackInfo.sourceBillInfo.goodsRemarks);
        }
        // The text is built as the goods types, a space, goodsWeight divided by 1000 followed by
        // "KG", a slash, and the package info.
        mtvGoodsInfo.setText(Utils.getGoodsTypeStrByList(mBaseContext, mPackInfo.sourceBillInfo.goodsTypeIds,
                mPackInfo.sourceBillInfo.goodsTypeOther) + " "
                + (mPackInfo.sourceBillInfo.goodsWeight / 1000) + "KG" + "/" + BillUtils.getPackageInfo(mPackInfo));

        showTitleRight();
        showNavigateImage();
        showCallPhone();
        showTokenAndBoxInfo();
        showPhotos();
        showBottomOperation();

    }

    /**
     * The right title button shows only for unpaid user orders; an unpaid order gets the "取消订单"
     * (cancel order) text.
     */
    private void showTitleRight() {
        mtvRight.setVisibility(isShowRightBtn() ? View.VISIBLE : View.GONE);
        if(!BillUtils.isHasPayed(mPackInfo.businessType, mPackInfo.currentStatus)){
            mtvRight.setText("取消订单");
        }else if(mPackInfo.currentStatus == 209){
            mtvRight.setText("转单求助");
        }else if(mPackInfo.currentStatus == 207){
            mtvRight.setText("取消转单");
        }
    }

    /**
     * Before pickup, only the route icon at the source is shown; once pickup is finished, only the
     * icon at the target is shown.
     */
    private void showNavigateImage() {
        if(BillUtils.isPickupFinished(mPackInfo.currentStatus)){
            mivRouteSrc.setVisibility(View.GONE);
            mivRouteTar.setVisibility(View.VISIBLE);
        }else {
            mivRouteSrc.setVisibility(View.VISIBLE);
            mivRouteTar.setVisibility(View.GONE);
        }
    }

    /**
     * Source and target labels come from the order's kind. If none of the kind checks match, the
     * label keeps its layout text.
     */
    private void showCallPhone() {
        if(mPackInfo.isUserBill()){
            mbtnContactSrc.setText("联系寄件人");
        }else if(mPackInfo.isPointBill()){
            mbtnContactSrc.setText("联系发件网点");
        }
        if(mPackInfo.isToPointBill()){
            mbtnContactTar.setText("联系收件网点");
        }else if(mPackInfo.isToReceiverBill()){
            mbtnContactTar.setText("联系收件人");
        }
        // INVISIBLE rather than GONE keeps the button's space in the row before payment.
        if(BillUtils.isHasPayed(mPackInfo.businessType, mPackInfo.currentStatus)){
            mbtnContactTar.setVisibility(View.VISIBLE);
        }else{
            mbtnContactTar.setVisibility(View.INVISIBLE);
        }
        // For finished or cancelled orders the whole contact block is hidden. Nothing in this
        // method shows it again.
        if (BillUtils.isDBillFinish(mPackInfo.currentStatus) || BillUtils.isBHbillFinish(mPackInfo.currentStatus)
                || BillUtils.isbillCancel(mPackInfo.currentStatus)) {
            mllContactInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a "type/value" pair. Before pickup, a direct-door order shows only the airbag code.
     * Otherwise the airbag code and the box code plus its specs are joined, with "无" for a missing
     * label. Example: after pickup with an airbag but no box, the value is "<airbag code>/无" and
     * the label text ends in "/快盆".
     */
    private void showTokenAndBoxInfo() {
        boolean isFinish = BillUtils.isPickupFinished(mPackInfo.currentStatus);
        Label airbagLabel = mPackInfo.sourceBillInfo.getAirbagLabel();
        Label boxLabel = mPackInfo.sourceBillInfo.getBoxLabel();
        String labelTypeText = "快递气囊";
        String result = "无";
        if (airbagLabel != null) {
            labelTypeText = airbagLabel.getLabelTypeText();
        }
        // This branch applies only when pickup is not finished and the order is a direct-door
        // order.
        if (isFinish == false && BillUtils.isDirectDoorBill(mPackInfo)) { //直递订单,只显示气囊信息
            if (airbagLabel != null) {
                result = airbagLabel.getLastZipCode();
            }
            mtvTokenInfo.setText(result);
        } else {
            labelTypeText += "/快盆";
            result = "无";
            if (airbagLabel != null) {
                result = airbagLabel.getLastZipCode();
            }
            String secondStr = "无";
            if (boxLabel != null) {
                secondStr = boxLabel.getLastZipCode()
                        + " " + boxLabel.getSpecsType(); //箱子要显示规格
            }
            result += "/" + secondStr;
            mtvTokenInfo.setText(result);

        }
        //气囊箱子
        mtvTokenLabel.setText(labelTypeText);
    }

    /**
     * The section is hidden only when all three image URLs are empty. Each photo row is only ever
     * switched to visible here, so it keeps any visibility it had before.
     */
    private void showPhotos() {
        if(TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsImageURL) &&
                TextUtils.isEmpty(mPackInfo.sourceBillInfo.pickupImageURL) &&
                TextUtils.isEmpty(mPackInfo.sourceBillInfo.boxImageURL)){//如果三个一起无，就不显示
            mllGoodsPicUser.setVisibility(View.GONE);
        }else {
            mllGoodsPicUser.setVisibility(View.VISIBLE);
            if(!TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsImageURL)){
                mrlGoodsPic.setVisibility(View.VISIBLE);
                Utils.showImage(mivGoodsPic, mPackInfo.sourceBillInfo.goodsImageURL, R.drawable.icon_default_image_with_bg);
            }
            if(!TextUtils.isEmpty(mPackInfo.sourceBillInfo.pickupImageURL)){
                mrlPickupPic.setVisibility(View.VISIBLE);
                Utils.showImage(mivPickupPic, mPackInfo.sourceBillInfo.pickupImageURL, R.drawable.icon_default_image_with_bg);
            }

            if(!TextUtils.isEmpty(mPackInfo.sourceBillInfo.boxImageURL)){
                mrlLockPic1.setVisibility(View.VISIBLE);
                Utils.showImage(mivLockPic1, mPackInfo.sourceBillInfo.boxImageURL, R.drawable.icon_default_image_with_bg);
            }
        }

    }

    /**
     * When the order can be slid to finish, the drag button replaces the plain operation button.
     * Otherwise the operation button's enabled state, background and text all come from the
     * business type and status.
     */
    private void showBottomOperation() {
        //底部按钮
        mrlOperation.setVisibility(BillUtils.isBtnOperateVisible(mPackInfo.businessType, mPackInfo.currentStatus) ?
                View.VISIBLE : View.GONE);
        if (BillUtils.isCanSlideFinish(mPackInfo.businessType, mPackInfo.currentStatus)) {
            mbtnOperation.setVisibility(View.GONE);
            mbtnFinish.setVisibility(View.VISIBLE);
        } else {
            mbtnFinish.setVisibility(View.GONE);
            mbtnOperation.setVisibility(View.VISIBLE);
            mbtnOperation.setEnabled(BillUtils.isBillCanOperation(mPackInfo.currentStatus));
            mbtnOperation.setBackgroundResource(BillUtils.isBillCanOperationWithHint(mPackInfo.businessType, mPackInfo.currentStatus) ?
                    R.drawable.shape_solid_orangeunable_r24 : R.drawable.selector_orange_r24);
            mbtnOperation.setText(BillUtils.getBillListBtnString(mPackInfo.businessType, mPackInfo.currentStatus, false));

        }
    }

    //订单取消 重新加载
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent messageEvent) {
        // Only events of type 18 are handled. Their message is cast to String and used as the id
        // for clearing the cancel notification.
        if (messageEvent.messageType == 18) {
            query_bill_detail();
            String pkId = (String) messageEvent.message;
            Utils.cancelBillNotify(mBaseContext, pkId);
        }
    }

    /**
     * Does nothing unless the order has a non-empty QR code.
     */
    void onClickQrCode() {
        if (mPackInfo != null &&
                mPackInfo.sourceBillInfo != null &&
                !TextUtils.isEmpty(mPackInfo.sourceBillInfo.billQRcode)) {/*二维码*/
            if (null == popupWindowQrCode) {
                popupWindowQrCode = new PopupWindowQrCode(mBaseContext);
            }
            popupWindowQrCode.setCode(mPackInfo.sourceBillInfo.billQRcode);
            popupWindowQrCode.setTitleAndDes("订单二维码", "扫描订单二维码查看详情");
            // mtvBillCode only supplies the window; with NO_GRAVITY the popup is placed at x 0, y
            // 10 in that window.
            popupWindowQrCode.showAtLocation(mtvBillCode, Gravity.NO_GRAVITY, 0, 10);
        }
    }

    /**
     * Unlike the pickup and lock photos, the goods photo viewer also gets the location, creation
     * time, QR code and last zip code.
     */
    public void onClickGoodsPic(View view) {
        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) return;
        Utils.showBigImage(this, new GoodsImage(mPackInfo.sourceBillInfo.goodsImageURL,
                mPackInfo.sourceBillInfo.goodsImageLocation, mPackInfo.sourceBillInfo.creationTime,
                mPackInfo.sourceBillInfo.billQRcode, mPackInfo.sourceBillInfo.billLastZipCode));
    }

    public void onClickPickupPic(View view) {
        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) return;
        Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL));
    }

    public void onClickLockPic(View view) {
        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) return;
        Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL));
    }

    /**
     * The call goes to the target contact number stored in the order.
     */
    public void OnClickContactTar(View view) {
        if (mPackInfo == null || mPackInfo == null) {
            return;
        }
        super.makeCall(mBaseContext, mPackInfo.targetContactPhoneNumber);
    }

    public void OnClickContactSrc(View view) {
        if (mPackInfo == null) return;
        super.makeCall(mBaseContext, mPackInfo.sourceContactPhoneNumber);

    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Opens route planning with the whole order and page type 11, under request code 555.
     */
    public void OnClickLookRoute(View view) {
        if (mPackInfo == null) {
            return;
        }
        Intent intent = new Intent(mBaseContext, ActivityRoutePlan.class);
        intent.putExtra("key_bill_data", mPackInfo);
        intent.putExtra("page_type_data", 11);
        startActivityForResult(intent, 555);

    }

    /**
     * Uses the same callback codes as the drag finish: 0 re-queries the order and 1 calls
     * resetPosition on the drag button.
     */
    public void OnClickOperation(View view) {
        mBillBsUtils.operateAct(mPackInfo, billLoader, new CallBackUtil() {
            @Override
            public void onCallback(int actionCode) {
                if (actionCode == 0) {//成功
                    query_bill_detail();
                } else if (actionCode == 1) {//失败
                    mbtnFinish.resetPosition();
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 225 with RESULT_OK passes the scan result to pickup handling. Its
        // callback re-queries whatever code it reports.
        if (requestCode == 225 && resultCode == RESULT_OK) {
            mBillBsUtils.scanBoxReslutPickup(mPackInfo, data, new CallBackUtil() {
                @Override
                public void onCallback(int actionCode) {
                    query_bill_detail();
                }
            });
        }
    }


    /**
     * An order still waiting to be grabbed is not refreshed, so its passed-in data stays on
     * screen.
     */
    private boolean isCanRefresh() {//未抢单，不能刷新
        return !BillUtils.isWaitingGrab(mPackInfo.currentStatus);
    }

    /**
     * For non-refreshable orders it only stops the pull spinner. Otherwise it stores the result
     * from either callback in a one-element array, because the anonymous callback cannot reassign
     * a local variable. onFinished reads it to stop the spinner and decide on an error dialog.
     */
    public synchronized void query_bill_detail() {
        if (!isCanRefresh()) {
            ptrScroll.onRefreshComplete();
            return;
        }

        final HasGrabBillInfoBean[] tempResult = {null};
        billLoader.queryBillDetail(mPackInfo.courierBillId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean data) {
                tempResult[0] = data;
                // mPackInfo takes the result even when its sourceBillInfo is null; only the redraw
                // is skipped in that case.
                mPackInfo = data;
                if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
                    showData();
                }
            }

            @Override
            public void onFailed(HasGrabBillInfoBean data) {
                tempResult[0] = data;

            }

            @Override
            public void onFinished() {
                ptrScroll.onRefreshComplete();
                showErrorHint(tempResult[0]);
            }
        });
    }

    /**
     * Stays silent only when the result exists, has returnCode 0 and has order data. Otherwise it
     * shows the server's error text, or the network-error string when that text is empty or there
     * is no result, followed by "，可刷新重试".
     */
    private void showErrorHint(HasGrabBillInfoBean bean) {
        if(bean != null && bean.returnCode == 0 && bean.sourceBillInfo != null){
            return;
        }
        String info = "";
        if(bean != null){
            info = bean.getErrInfo();
        }
        if(TextUtils.isEmpty(info)){
            info = getString(R.string.network_error);
        }
        info += "，可刷新重试";
        new DialogUtils(this, 1).setHint(info).setDialogParams(true, true).show();
    }

    /**
     * Acts only on unpaid orders. The right dialog button opens the cancel screen, and the left
     * button adds nothing.
     */
    public void OnRight(View view) {
        if (!BillUtils.isHasPayed(mPackInfo.businessType, mPackInfo.currentStatus)) {
            //取消
            new DialogUtils(mBaseContext, 2)
                    .setDialogParams()
                    .setHint("确定取消订单？")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {
                            cancel_bill();
                        }
                    })
                    .show();
        }
    }


    /**
     * The cancel screen gets only courierBillId. This screen is refreshed afterwards through
     * onResume or the cancel event.
     */
    private void cancel_bill() {
        Intent intent = new Intent(mBaseContext, ActivityCancelBill.class);
        intent.putExtra("courierBillId", mPackInfo.courierBillId);
        startActivity(intent);

    }

    /**
     * Requires both an unpaid order and a user order.
     */
    private boolean isShowRightBtn() {
        //已支付不显示取消
        return !BillUtils.isHasPayed(mPackInfo.businessType, mPackInfo.currentStatus) &&
                mPackInfo.isUserBill();
    }


}
