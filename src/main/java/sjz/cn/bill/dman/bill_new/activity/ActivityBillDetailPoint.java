/*
 * Shows one courier bill's detail screen and runs its pickup, box-loading, delivery and print
 * actions. The bill arrives as a serialized HasGrabBillInfoBean in the launching intent. It is
 * re-fetched by query_bill_detail on each resume, each pull-to-refresh and after actions, and each
 * fetched copy replaces mPackInfo and is redrawn by showData. Scans from the capture screen come
 * back through onActivityResult, are checked locally or by postScanData, and are kept in mLabelAB,
 * mLabelBox and mExpressCode. loadBoxCourier needs those fields before it sends the load request,
 * and refreshes do not overwrite them once they are set.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.PopupWindowModifyFee;
import sjz.cn.bill.dman.bill_new.model.PickupResult;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.CallBackUtil2;
import sjz.cn.bill.dman.common.ClipboardUtils;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlan;
import sjz.cn.bill.dman.model.GoodsImage;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PopupWindowQrCode;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.DragButton;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

/**
 * Relies on BaseActivity for mBaseContext, mCameraPermission, checkPermission and makeCall; the
 * public one-argument View methods below are click handlers wired from the layout.
 */
public class ActivityBillDetailPoint extends BaseActivity {
    /**
     * Looked up by hand in initView rather than bound; a completed drag asks mBillBsUtils to
     * finish the bill.
     */
    DragButton mbtnFinish;

    @BindView(R.id.iv_iconright)
    TextView mtvRight;
    @BindView(R.id.tv_reserve)
    TextView mtvReserve;
    @BindView(R.id.tv_time)
    TextView mtvTimeString;
    @BindView(R.id.iv_time_icon)
    ImageView mivTimeIcon;
    @BindView(R.id.tv_bill_status)
    TextView mtvBillStatus;

    @BindView(R.id.tv_srcaddress)
    TextView mtvSrcAddress;
    @BindView(R.id.tv_srcaddress_detail)
    TextView mtvSrcAddressDetail;
    @BindView(R.id.iv_route_src)
    ImageView mivRouteSrc;
    @BindView(R.id.tv_srcdistance)
    TextView mtvSrcDistance;
    @BindView(R.id.tv_unit_src)
    TextView mtvUnitSrc;

    @BindView(R.id.tv_deliverytype)
    TextView mtvDeliveryType;
    @BindView(R.id.tv_businesstype)
    TextView mtvBusinessType;

    @BindView(R.id.tv_tarddress)
    TextView mtvTarAddress;
    @BindView(R.id.tv_tarddress_detail)
    TextView mtvTarAddressDetail;
    @BindView(R.id.iv_route_tar)
    ImageView mivRouteTar;
    @BindView(R.id.tv_tardistance)
    TextView mtvTarDistance;
    @BindView(R.id.tv_unit_tar)
    TextView mtvUnitTar;
    @BindView(R.id.view_progress)
    View mvProgress;
    @BindView(R.id.rl_business_type)
    View mrlBusinessType;
    @BindView(R.id.rl_bill_code)
    View mrlBillCode;
    @BindView(R.id.tv_deliver_fee)
    TextView mtvDeliverFee;
    @BindView(R.id.tv_bill_code)
    TextView mtvBillCode;

    @BindView(R.id.rl_goods_remark)
    View mrlGoodsRemarks;
    @BindView(R.id.tv_remarks)
    TextView mtvRemarks;
    @BindView(R.id.rl_goods_package)
    View mrlGoodsPackage;
    @BindView(R.id.tv_goodsinfo)
    TextView mtvGoodsInfo;

    @BindView(R.id.ll_contact_info)
    View mllContactInfo;
    @BindView(R.id.tv_contact_tar)
    TextView mbtnContactTar;
    @BindView(R.id.tv_contact_src)
    TextView mbtnContactSrc;
    @BindView(R.id.btn_lookroute)
    TextView mbtnLookRoute;

    @BindView(R.id.ll_box_info)
    View mllBoxInfo;
    @BindView(R.id.tv_box_info)
    TextView mtvBoxInfo;
    @BindView(R.id.iv_scan_box)
    View mivScanBox;
    @BindView(R.id.ll_token_info)
    View mllTokenInfo;
    @BindView(R.id.tv_token_info)
    TextView mtvTokenInfo;
    @BindView(R.id.iv_scan_ab)
    View mivScanAb;

    @BindView(R.id.ll_express_fee)
    View mllExpressFee;
    @BindView(R.id.tv_exp_fee)
    TextView mtvExpFee;
    @BindView(R.id.tv_mod_fee)
    TextView mtvModFee;

    @BindView(R.id.rl_token_tkmini)
    View mrlTokenTKMINI;
    @BindView(R.id.tv_token_tkmini)
    TextView mtvTokenTKMINI;

    @BindView(R.id.ll_loadbox)
    View mllLoadbox;

    @BindView(R.id.btn_operation)
    TextView mbtnOperation;

    @BindView(R.id.iv_goods_pic)
    ImageView mivGoodsPic;
    @BindView(R.id.iv_pickup_pic)
    ImageView mivPickupPic;
    @BindView(R.id.iv_lock_pic_1)
    ImageView mivLockPic1;

    @BindView(R.id.rl_goods_pic)
    View mrlGoodsPic;
    @BindView(R.id.rl_pickup_pic)
    View mrlPickupPic;
    @BindView(R.id.rl_lock_pic_1)
    View mrlLockPic1;
    @BindView(R.id.ll_goods_pic_user)
    View mllGoodsPicUser;

    @BindView(R.id.rl_operation)
    View mrlOperation;

    @BindView(R.id.ll_scan_exp)
    View mivScanExp;

    @BindView(R.id.ll_express_info)
    View mllExpressInfo;
    @BindView(R.id.tv_express_info)
    TextView mtvExpressCode;


    /**
     * Pull-to-refresh wrapper; every path through query_bill_detail calls onRefreshComplete so the
     * spinner never stays stuck.
     */
    PullToRefreshScrollView ptrScroll;

    /**
     * The bill currently shown; every show method and action reads it, and each successful query
     * replaces the whole object rather than merging into it.
     */
    HasGrabBillInfoBean mPackInfo;

    BillLoader billLoader;

    DialogUtils mDialogPrint;
    PopuoWindowDropMenu mPopPrint;

    /**
     * The airbag, box and token labels and the express code are filled either from the server copy
     * or from the courier's scans, and once set they survive refreshes.
     */
    Label mLabelAB;
    Label mLabelBox;
    Label mLabelTokenFromTKMINI;
    String mExpressCode;
    PackHttpLoader mPackLoader;
    BillBsUtils mBillBsUtils;
    /**
     * Express fee used for the load-box request; 0 is treated as "not set yet", so
     * showTokenAndBoxInfo copies estimatedPrice into it, and a value picked in the fee popup
     * replaces it.
     */
    int mRealFee = 0;
    PopupWindowModifyFee popupWindowModifyFee;
    PopupWindowQrCode popupWindowQrCode;

    /**
     * Request codes for the capture screen; the same values are passed on as scanFrom so
     * postScanData knows which label a scan should fill.
     */
    final int SCAN_AB = 1;
    final int SCAN_BOX = 2;
    final int SCAN_EXPRESS = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bill_detail_point);
        // Views must be bound before initView and initData touch any of them.
        ButterKnife.bind(this);

        // Loaders and helpers are created before initView and initData so the drag callback and
        // the onResume query find them non-null.
        billLoader = new BillLoader(mBaseContext, mvProgress);
        mPackLoader = new PackHttpLoader(mBaseContext, mvProgress);
        mBillBsUtils = new BillBsUtils(this);

        initView();

        initData();
    }

    private void initData() {
        // The caller must put the bill under "pack_info" inside a bundle extra named
        // "bill_bundle".
        Bundle bundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) bundle.getSerializable("pack_info");
        // Without a bill there is nothing to show or refresh, so the screen closes right away and
        // shows a toast asking to retry.
        if (mPackInfo == null) {
            MyToast.showToast(mBaseContext, "订单未查询到，请重试");
            this.finish();
            return;
        }

        // A refreshable bill is drawn by the onResume query that follows onCreate; for any other
        // bill query_bill_detail(false) returns early, so the intent data is drawn here instead.
        if (!isCanRefresh()) {
            showData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // onResume also runs after onActivityResult, so returning from a scan or from the route
        // screen re-queries the bill; scanned labels survive because showTokenAndBoxInfo only
        // fills empty fields.
        query_bill_detail();
    }

    private void initView() {
        mbtnFinish = (DragButton) findViewById(R.id.btn_finish);
        mbtnFinish.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                // Callback type 0 means the finish succeeded and the bill is re-queried; type 1
                // slides the button back so the courier can try again; any other type is ignored.
                mBillBsUtils.dragToFinish(mPackInfo, billLoader, new CallBackUtil() {
                    @Override
                    public void onCallback(int type) {
                        if (type == 0) {
                            query_bill_detail();
                        } else if (type == 1) {
                            mbtnFinish.resetPosition();
                        }
                    }
                });
            }
        });

        ptrScroll = (PullToRefreshScrollView) findViewById(R.id.ptr_scroll);
        // Only pulling down from the top triggers a refresh.
        ptrScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                query_bill_detail();
            }
        });
    }

    /**
     * Some helpers below only ever turn views on (showPhotos) or off (the contact block in
     * showCallPhone), so a view that an earlier refresh changed keeps that state; sourceBillInfo
     * is read without null checks throughout.
     */
    private void showData() {
        mBillBsUtils.billTitleTime(mPackInfo, mtvReserve, mtvTimeString, false);
        mtvBillStatus.setText(BillUtils.getPackStatusDes(mPackInfo.businessType, mPackInfo.currentStatus, mPackInfo.isCanDeliveryByCourier()));

        mBillBsUtils.setAddress(mPackInfo, mtvSrcAddress, mtvSrcAddressDetail, mtvTarAddress, mtvTarAddressDetail, true);
        mBillBsUtils.setDistance(mPackInfo, mtvSrcDistance, mtvUnitSrc, mtvTarDistance, mtvUnitTar);

        showTitleRight();
        showNavigateImage();
        showCallPhone();
        showBusinessTypeAndCode();
        showGoodsInfo();

        showTokenAndBoxInfo();

        showProfit();

        showPhotos();

        showBottomOperation();
    }

    private void showBusinessTypeAndCode() {
        mtvDeliveryType.setText(BillUtils.getBuisnessType(mPackInfo));
        mtvBillCode.setText(mPackInfo.sourceBillInfo.billCode);
    }

    private void showProfit() {
        // A zero profit hides the label instead of showing a zero amount.
        if(mPackInfo.courierProfits == 0) {
            mtvDeliverFee.setVisibility(View.GONE);
        } else {
            mtvDeliverFee.setText("￥" + Utils.changeF2YWithDecimal(mPackInfo.courierProfits));
            mtvDeliverFee.setVisibility(View.VISIBLE);
        }
    }

    private void showGoodsInfo() {
        if (TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsRemarks)) {
            mrlGoodsRemarks.setVisibility(View.GONE);
        } else {
            mrlGoodsRemarks.setVisibility(View.VISIBLE);
            mtvRemarks.setText(mPackInfo.sourceBillInfo.goodsRemarks);
        }

        // Because / binds tighter than +, the weight is divided as a number before it is joined
        // into the string, followed by "KG".
        mtvGoodsInfo.setText(
                Utils.getGoodsTypeStrByList(mBaseContext,mPackInfo.sourceBillInfo.goodsTypeIds,mPackInfo.sourceBillInfo.goodsTypeOther)
                        + " "
                        + mPackInfo.sourceBillInfo.goodsWeight / 1000 + "KG"
        );
    }

    private void showTitleRight() {
        // Hidden first so that, after a status change on refresh, the print entry disappears once
        // the bill leaves the box-scan status.
        mtvRight.setVisibility(View.GONE);
        if (BillUtils.isBHScanBox(mPackInfo.currentStatus)) {
            mtvRight.setText("打印");
            mtvRight.setVisibility(View.VISIBLE);
        }
    }

    private void showNavigateImage() {
        // Exactly one route icon is shown: the source before pickup is finished, the target after.
        if (BillUtils.isPickupFinished(mPackInfo.currentStatus)) {
            mivRouteSrc.setVisibility(View.GONE);
            mivRouteTar.setVisibility(View.VISIBLE);
        } else {
            mivRouteSrc.setVisibility(View.VISIBLE);
            mivRouteTar.setVisibility(View.GONE);
        }
    }

    private void showCallPhone() {
        if (mPackInfo.isUserBill()) {
            mbtnContactSrc.setText("联系寄件人");
        } else if (mPackInfo.isPointBill()) {
            mbtnContactSrc.setText("联系发件网点");
        }

        if (mPackInfo.isToPointBill()) {
            mbtnContactTar.setText("联系收件网点");
        } else if (mPackInfo.isToReceiverBill()) {
            mbtnContactTar.setText("联系收件人");
        }

        // Point bills always show the target contact; other bills show it only after payment.
        // INVISIBLE keeps the row's layout space, whereas GONE would shift the row.
        if (mPackInfo.isPointBill() || BillUtils.isHasPayed(mPackInfo.businessType, mPackInfo.currentStatus)) {
            mbtnContactTar.setVisibility(View.VISIBLE);
        } else {
            mbtnContactTar.setVisibility(View.INVISIBLE);
        }

        // Finished or cancelled bills hide the whole contact block; this method never makes it
        // visible again.
        if (BillUtils.isDBillFinish(mPackInfo.currentStatus)
                || BillUtils.isBHbillFinish(mPackInfo.currentStatus)
                || BillUtils.isbillCancel(mPackInfo.currentStatus)) {
            mllContactInfo.setVisibility(View.GONE);
        }
    }

    private void showTokenAndBoxInfo() {
        // Each label is taken from the server copy only while it is still null, so a label the
        // courier scanned is not replaced by a later refresh that lacks it.
        if (mLabelAB == null) {
            Label label = mPackInfo.sourceBillInfo.getAirbagLabel();
            if (label != null) {
                mLabelAB = label;
                mtvTokenInfo.setText(label.getLastZipCode());
            }
        }
        if (mLabelBox == null) {
            Label label = mPackInfo.sourceBillInfo.getBoxLabel();
            if (label != null) {
                mLabelBox = label;
                mtvBoxInfo.setText(label.getLastZipCode());
            }
        }

        // Stored without updating any view; showPrintDialog and the helpers may read it through
        // mPackInfo instead.
        if (mLabelTokenFromTKMINI == null) {
            mLabelTokenFromTKMINI = mPackInfo.sourceBillInfo.getTokenLabel();
        }

        // isEmpty also treats "" as unset, so an empty code is refilled from the server on the
        // next refresh.
        if (TextUtils.isEmpty(mExpressCode)) {
            mExpressCode = mPackInfo.sourceBillInfo.expressCode;
            if (mExpressCode != null) {
                mtvExpressCode.setText(mExpressCode);
            }
        }

        if (mRealFee == 0) {
            mRealFee = mPackInfo.sourceBillInfo.estimatedPrice;
            // Written only when the fee was still 0; after the popup edits mRealFee, refreshes
            // leave the shown fee alone.
            mtvExpFee.setText("￥" + Utils.formatMoney(mRealFee));
        }

        // "Show" flags decide whether a row appears at all; "scan" flags decide whether the
        // courier can still change it.
        boolean isShowAb = BillUtils.isBHShowAb(mPackInfo.currentStatus);
        boolean isShowBox = BillUtils.isBHShowBox(mPackInfo.currentStatus);
        boolean isShowExpressFee = BillUtils.isBHShowExpressFee(mPackInfo.currentStatus);

        boolean isScanAb = BillUtils.isBHScanAirbag(mPackInfo.currentStatus);
        boolean isScanBox = BillUtils.isBHScanBox(mPackInfo.currentStatus);

        /*
         * 控制显示【气囊和快递盒】的显示和隐藏
         * */
        mllLoadbox.setVisibility(isShowAb || isShowBox ? View.VISIBLE : View.GONE);
        /*
         * 控制显示【气囊】的显示和隐藏
         * */
        mllTokenInfo.setVisibility(isShowAb ? View.VISIBLE : View.GONE);
        /*
         * 控制显示【快递盒和单号】的显示和隐藏
         * */
        mllBoxInfo.setVisibility(isShowBox ? View.VISIBLE : View.GONE);
        // The express-number row follows the box row, because both are captured at the same step.
        mllExpressInfo.setVisibility(isShowBox ? View.VISIBLE : View.GONE);

        mllExpressFee.setVisibility(isShowExpressFee ? View.VISIBLE : View.GONE);

        // The scan icons and the fee-edit button are offered only in statuses where scanning is
        // allowed; the express scan and fee edit both follow the box-scan status.
        mivScanAb.setVisibility(isScanAb ? View.VISIBLE : View.GONE);
        mivScanBox.setVisibility(isScanBox ? View.VISIBLE : View.GONE);
        mivScanExp.setVisibility(isScanBox ? View.VISIBLE : View.GONE);

        mtvModFee.setVisibility(isScanBox ? View.VISIBLE : View.GONE);

        // When box data is shown read-only, empty rows are hidden; e.g. isShowBox true, isScanBox
        // false and mLabelBox null leaves the box row gone even though it was just made visible.
        if (isShowBox && !isScanBox) {
            mllBoxInfo.setVisibility(mLabelBox == null ? View.GONE : View.VISIBLE);
            mllExpressInfo.setVisibility(TextUtils.isEmpty(mExpressCode) ? View.GONE : View.VISIBLE);
        }
    }

    private void showPhotos() {
        // Each picture row is only ever made visible here, when its URL is non-empty; a missing
        // image shows the default drawable through Glide's error().
        mllGoodsPicUser.setVisibility(View.VISIBLE);

        if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsImageURL)) {
            mrlGoodsPic.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.goodsImageURL))
                    .error(R.drawable.icon_default_image_with_bg)
                    .into(mivGoodsPic);
        }

        if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.pickupImageURL)) {
            mrlPickupPic.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL))
                    .error(R.drawable.icon_default_image_with_bg)
                    .into(mivPickupPic);
        }

        if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.boxImageURL)) {
            mrlLockPic1.setVisibility(View.VISIBLE);

            Glide.with(this)
                    .load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL))
                    .error(R.drawable.icon_default_image_with_bg)
                    .into(mivLockPic1);
        }
    }

    private void showBottomOperation() {
        // Picks one of three bottom controls: a "receive and deliver" button for
        // courier-deliverable bills, the drag button where BillUtils allows sliding to finish, or
        // a status-driven operation button.
        if (mPackInfo.isCanDeliveryByCourier()) {
            mbtnFinish.setVisibility(View.GONE);
            mbtnOperation.setVisibility(View.VISIBLE);

            mbtnOperation.setBackgroundResource(R.drawable.selector_orange_r24);
            mbtnOperation.setText("收取并派送");
        } else if (BillUtils.isCanSlideFinish(mPackInfo.businessType, mPackInfo.currentStatus)) {
            mbtnOperation.setVisibility(View.GONE);
            mbtnFinish.setVisibility(View.VISIBLE);
        } else {
            mbtnFinish.setVisibility(View.GONE);
            mbtnOperation.setVisibility(BillUtils.isBtnOperateVisible(mPackInfo.businessType, mPackInfo.currentStatus) ? View.VISIBLE : View.GONE);

            // When BillUtils reports an operation that needs a hint, the orangeunable shape is
            // used, but the button stays clickable and OnClickOperation decides what happens;
            // updateBtnOptBackground can later switch it back.
            mbtnOperation.setBackgroundResource(BillUtils.isBillCanOperationWithHint(mPackInfo.businessType, mPackInfo.currentStatus)
                    ? R.drawable.shape_solid_orangeunable_r24
                    : R.drawable.selector_orange_r24);

            mbtnOperation.setText(BillUtils.getBillListBtnString(mPackInfo.businessType, mPackInfo.currentStatus, false));
        }
    }

    /**
     * EventBus delivers this on the main thread; only message type 18 is acted on, and its payload
     * is the cancelled bill's code as a String.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent event) {
        if (event.messageType != 18) {
            return;
        }
        query_bill_detail();

        String billCode = (String) event.message;
        Utils.cancelBillNotify(mBaseContext, billCode);
    }

    void onClickQrCode() {
        // Does nothing when the bill has no QR string; the popup is created once and reused with
        // the latest code.
        if (mPackInfo == null
                || mPackInfo.sourceBillInfo == null
                || TextUtils.isEmpty(mPackInfo.sourceBillInfo.billQRcode)) {
            return;
        }

        if (popupWindowQrCode == null) {
            popupWindowQrCode = new PopupWindowQrCode(mBaseContext);
        }

        popupWindowQrCode.setCode(mPackInfo.sourceBillInfo.billQRcode);
        popupWindowQrCode.setTitleAndDes("订单二维码", "扫描订单二维码查看详情");
        popupWindowQrCode.showAtLocation(mtvBillCode, 0, 0, 10);
    }

    public void onClickGoodsPic(View v) {
        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) {
            return;
        }

        // The goods picture opens with its location, creation time, QR code and last zip code
        // attached, while the pickup and lock pictures below pass only the absolute URL.
        Utils.showBigImage(this, new GoodsImage(
                mPackInfo.sourceBillInfo.goodsImageURL,
                mPackInfo.sourceBillInfo.goodsImageLocation,
                mPackInfo.sourceBillInfo.creationTime,
                mPackInfo.sourceBillInfo.billQRcode,
                mPackInfo.sourceBillInfo.billLastZipCode
        ));
    }

    public void onClickPickupPic(View v) {
        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) {
            return;
        }

        Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL));
    }

    public void onClickLockPic(View v) {
        if (mPackInfo == null || mPackInfo.sourceBillInfo == null) {
            return;
        }

        Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL));
    }

    /**
     * Shared handler for the three scan views, told apart by view id; any view other than
     * iv_scan_ab and iv_scan_box scans the express number. The camera permission is checked first,
     * and a refusal opens the permission dialog.
     */
    public void onScanAb(final View view) {
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                if (view.getId() == R.id.iv_scan_ab) {
                    scanCodeAb(SCAN_AB, "扫描快递气囊二维码");
                } else if (view.getId() == R.id.iv_scan_box) {
                    scanCodeAb(SCAN_BOX, "扫描快盆上二维码");
                } else {
                    scanCodeAb(SCAN_EXPRESS, "扫描快递单号");
                }
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityBillDetailPoint.this);
            }
        });
    }

    /**
     * The type doubles as the request code, which is how onActivityResult routes the result to
     * scanResultAb, scanResultBox or scanResultExpress.
     */
    private void scanCodeAb(int type, String title) {
        Intent intent = new Intent(this, ToolsCaptureActivity.class);
        intent.putExtra("scan_from_page", 1);
        intent.putExtra("scan_title_text", title);
        startActivityForResult(intent, type);
    }

    public void onClickModifyFee(View v) {
        // Created once; its callback overwrites mRealFee, which sendReqLoadBox later sends, and
        // updates the fee text.
        if (popupWindowModifyFee == null) {
            popupWindowModifyFee = new PopupWindowModifyFee(this, new CallBackUtil2() {
                @Override
                public void onCallback(Object data) {
                    mRealFee = (int) data;
                    mtvExpFee.setText("￥" + Utils.formatMoney(mRealFee));
                }
            });
        }

        // Always seeded with the estimated price, not the current mRealFee, so each time the popup
        // opens it starts from the estimate again.
        popupWindowModifyFee.setData(mPackInfo.sourceBillInfo.estimatedPrice);
        popupWindowModifyFee.showAtLocation(v, 0, 0, 10);
    }

    public void OnClickContactTar(View view) {
        if (mPackInfo == null || mPackInfo == null) {
            return;
        }

        super.makeCall(mBaseContext, mPackInfo.targetContactPhoneNumber);
    }

    public void OnClickContactSrc(View view) {
        if (mPackInfo == null) {
            return;
        }

        super.makeCall(mBaseContext, mPackInfo.sourceContactPhoneNumber);
    }

    public void onBack(View view) {
        finish();
    }

    public void OnClickLookRoute(View view) {
        if (mPackInfo == null) {
            return;
        }

        // Returning from the route screen triggers onResume, which re-queries the bill.
        Intent intent = new Intent(mBaseContext, ActivityRoutePlan.class);
        intent.putExtra("key_bill_data", mPackInfo);
        intent.putExtra("page_type_data", 11);
        startActivityForResult(intent, 555);
    }

    public void OnClickOperation(View view) {
        // Courier-deliverable bills take priority over the status switch.
        if (mPackInfo.isCanDeliveryByCourier()) {
            recAndDeliver();
            return;
        }

        // Statuses 202, 204, 205 and 209 run the generic action through submitAct, 206 runs box
        // loading, and any other status makes the button do nothing.
        switch (mPackInfo.currentStatus) {
            case 202:
            case 204:
            case 205:
            case 209:
                submitAct();
                break;
            case 206:
                loadBoxCourier();
                break;
            default:
                break;
        }
    }

    private void loadBoxCourier() {
        // An airbag label and an express code are both required. A box is optional: e.g. with no
        // box scanned, boxId is 0 and the request is sent only after the courier confirms the
        // dialog.
        if (mLabelAB == null) {
            MyToast.showToast("请将物品装入快递气囊并扫描");
            return;
        }

        if (TextUtils.isEmpty(mExpressCode)) {
            MyToast.showToast("请扫描快递单号");
            return;
        }

        int boxId = mLabelBox == null
                ? 0 : mLabelBox.labelId;
        if (boxId > 0) {
            sendReqLoadBox(boxId);
        } else {
            new DialogUtils(this, 2, "尚未扫描快盆，是否继续完成装盆？")
                    .setBtnRightText("完成")
                    .setDialogParams(true, false)
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickRight() {
                            sendReqLoadBox(boxId);
                        }

                        @Override
                        public void onClickLeft() {

                        }
                    })
                    .show();
        }
    }

    private void recAndDeliver() {
        // A successful pickup returns a new courierBillId, which is stored before the query so it
        // fetches the courier's bill. The query is forced because isCanRefresh returns false for
        // courier-deliverable bills.
        mBillBsUtils.receiveAndDeliver(billLoader, mPackInfo, new CallBackUtil2() {
            @Override
            public void onCallback(Object result) {
                if(result instanceof PickupResult) {
                    mPackInfo.courierBillId = ((PickupResult) result).courierBillId;

                    query_bill_detail(true);
                }
            }
        });
    }

    private void sendReqLoadBox(int boxId) {
        // mLabelAB is non-null here because loadBoxCourier checks it first; every callback type,
        // success or not, re-queries the bill.
        mBillBsUtils.loadBoxCourier(billLoader, mPackInfo,
                boxId, mLabelAB.labelId, 0, mExpressCode, mRealFee, new CallBackUtil() {
                    @Override
                    public void onCallback(int type) {
                        query_bill_detail();
                    }
                });
    }

    private void submitAct() {
        // Result 0 forces a re-query even if the status would block a normal refresh; result 1
        // resets the drag button.
        mBillBsUtils.operateAct(mPackInfo, billLoader, new CallBackUtil() {
            @Override
            public void onCallback(int result) {
                if(result == 0) {
                    query_bill_detail(true);
                } else if(result == 1) {
                    mbtnFinish.resetPosition();
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored; request code 225 goes to the pickup box-scan
        // helper rather than to the label scans.
        if (requestCode == 225 && resultCode == RESULT_OK) {
            mBillBsUtils.scanBoxReslutPickup(mPackInfo, intent, new CallBackUtil() {
                @Override
                public void onCallback(int type) {
                    query_bill_detail();
                }
            });
        } else if (requestCode == SCAN_AB && resultCode == RESULT_OK) {
            scanResultAb(requestCode, intent);
        } else if (requestCode == SCAN_BOX && resultCode == RESULT_OK) {
            scanResultBox(requestCode, intent);
        } else if (requestCode == SCAN_EXPRESS && resultCode == RESULT_OK) {
            scanResultExpress(requestCode, intent);
        }
    }

    private void scanResultAb(int scanFrom, Intent intent) {
        String dataAb = Utils.getScanData(intent);
        // An empty scan shows a hint; scanning the code of the airbag already held is rejected
        // before any server call.
        if (TextUtils.isEmpty(dataAb)) {
            MyToast.showToast("请扫码快递气囊二维码");
        } else if (mLabelAB != null && dataAb.equals(mLabelAB.code)) {
            MyToast.showToast("扫描的是同一气囊");
        } else {
            postScanData(scanFrom, dataAb);
        }
    }

    private void scanResultBox(int scanFrom, Intent intent) {
        String dataBox = Utils.getScanData(intent);
        if (TextUtils.isEmpty(dataBox)) {
            MyToast.showToast("请扫描快盆二维码");
        } else {
            postScanData(scanFrom, dataBox);
        }
    }

    private void scanResultExpress(int scanFrom, Intent intent) {
        // The express number is accepted as scanned, with no server check, and only updates local
        // state and the button background.
        String dataBox = Utils.getScanData(intent);
        if (TextUtils.isEmpty(dataBox)) {
            MyToast.showToast("请扫描快递单号");
        } else {
            mExpressCode = dataBox;
            mtvExpressCode.setText(mExpressCode);

            updateBtnOptBackground();
        }
    }

    private void postScanData(final int scanFrom, String dataAb) {
        // In this flow onSuccess means the code is not a usable label, so it always shows a
        // rejection toast (-1 selects the generic text); onFailed carries the label data to check.
        mPackLoader.postScan(dataAb,true, new BaseHttpLoader.CallBack<ScanResultBean>() {
            @Override
            public void onSuccess(ScanResultBean scanResultBean) {
                scanToast(scanFrom, -1);
            }

            @Override
            public void onFailed(ScanResultBean scanResultBean) {
                // Only a free label of the expected type is kept: type 101 for airbag scans, type
                // 1 for box scans; anything else shows a toast naming what was scanned.
                if (scanFrom == SCAN_AB) {
                    // 101: airbag label
                    if (scanResultBean.labelType == 101 && scanResultBean.isFreeAirbag()) {
                        mLabelAB = scanResultBean.getLabel();
                        mtvTokenInfo.setText(mLabelAB.getLastZipCode());
                    } else {
                        scanToast(scanFrom, scanResultBean.labelType);
                    }
                } else if (scanFrom == SCAN_BOX) {
                    // 1: box label
                    if (scanResultBean.labelType == 1 && scanResultBean.isFreeBox()) {
                        mLabelBox = scanResultBean.getLabel();
                        mtvBoxInfo.setText(mLabelBox.getLastZipCode());
                    } else {
                        scanToast(scanFrom, scanResultBean.labelType);
                    }
                }

                // Runs only on the onFailed path, which is the one that can set a label.
                updateBtnOptBackground();
            }
        });
    }

    private void updateBtnOptBackground() {
        // Switches to the normal background only when airbag, box and express code are all set; it
        // never switches it back.
        if(mLabelAB != null &&
                mLabelBox != null && !TextUtils.isEmpty(mExpressCode)) {
            mbtnOperation.setBackgroundResource(R.drawable.selector_orange_r24);
        }
    }

    private void scanToast(int scanFrom, int labelType) {
        if (scanFrom == SCAN_AB) {
            // A label of the right type that is not free, or a type PackItemBean cannot name (such
            // as -1), both ask for a free label; a nameable wrong type is named in the toast.
            if (labelType == 101) {
                MyToast.showToast("请扫描空闲的快递气囊");
            } else if (TextUtils.isEmpty(PackItemBean.getLabelType(labelType))) {
                MyToast.showToast("请扫描空闲的快递气囊");
            } else {
                MyToast.showToast(String.format("当前扫描为%s，请扫描快递气囊", PackItemBean.getLabelType(labelType)));
            }
        } else if (scanFrom == SCAN_BOX) {
            if (labelType == 1) {
                MyToast.showToast("请扫描空闲的快盆");
            } else if (TextUtils.isEmpty(PackItemBean.getLabelType(labelType))) {
                MyToast.showToast("请扫描空闲的快盆");
            } else {
                MyToast.showToast(String.format("当前扫描为%s，请扫描快盆", PackItemBean.getLabelType(labelType)));
            }
        }
    }

    private boolean isCanRefresh() {
        // A bill waiting to be grabbed, already loaded into a box, or deliverable by the courier
        // is not refreshed unless a call forces it.
        return !BillUtils.isWaitingGrab(mPackInfo.currentStatus)
                && !BillUtils.isLoadBoxFinsih(mPackInfo.currentStatus)
                && !mPackInfo.isCanDeliveryByCourier();
    }

    /**
     * Both overloads lock on the activity so only one query is started at a time; the callbacks
     * arrive later, after the lock is released.
     */
    public synchronized void query_bill_detail() {
        query_bill_detail(false);
    }

    public synchronized void query_bill_detail(boolean force) {
        // A blocked, non-forced refresh still has to end the pull-to-refresh spinner.
        if (!force && !isCanRefresh()) {
            ptrScroll.onRefreshComplete();
            return;
        }

        // Single-element array so the callbacks can hand the result to onFinished; it stays null
        // if neither success nor failure ran.
        final HasGrabBillInfoBean[] tempResult = {null};
        billLoader.queryBillDetail(
                mPackInfo.courierBillId,
                true,
                new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
                    @Override
                    public void onSuccess(HasGrabBillInfoBean packInfo) {
                        tempResult[0] = packInfo;

                        mPackInfo = packInfo;
                        // The new bill always replaces mPackInfo, but the screen is redrawn only
                        // for the data formats these two checks accept.
                        if (BillUtils.isDataFormatSourceBillInfo(mPackInfo)) {
                            showData();
                        } else if(BillUtils.isBHP2Point(mPackInfo) || BillUtils.isBHP2Recevier(mPackInfo)) {
                            showData();
                        }
                    }

                    @Override
                    public void onFailed(HasGrabBillInfoBean packInfo) {
                        tempResult[0] = packInfo;
                    }

                    @Override
                    public void onFinished() {
                        // onFinished runs after either outcome, so the error check here covers a
                        // failure, a null result and a success with a non-zero return code.
                        ptrScroll.onRefreshComplete();

                        showErrorHint(tempResult[0]);
                    }
                }
        );
    }

    private void showErrorHint(HasGrabBillInfoBean packInfo) {
        // Error text comes from the response; if it is missing or empty the network-error string
        // is used, and the retry suffix is always appended.
        if (packInfo == null || packInfo.returnCode != 0) {
            String hint = packInfo == null ? "" : packInfo.getErrInfo();
            if (TextUtils.isEmpty(hint)) {
                hint = getString(R.string.network_error);
            }

            hint += "，可刷新重试";
            new DialogUtils(this, 1)
                    .setHint(hint)
                    .setDialogParams(true, true)
                    .show();
        }
    }

    public void OnRight(View view) {
        // Uses the same status check as showTitleRight, so the print menu opens only when the
        // print entry is visible.
        if (BillUtils.isBHScanBox(mPackInfo.currentStatus)) {
            showPopPrintChoose();
        }
    }

    private void showPopPrintChoose() {
        // The menu is built once. Index 0 prints the waybill text, and any other index prints the
        // token text.
        if (mPopPrint == null) {
            mPopPrint = new PopuoWindowDropMenu(mBaseContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            List<String> mList = new ArrayList<>();
            mList.add("打印面单");
            mList.add("打印调牌");
            mPopPrint.setmList(mList, new PopuoWindowDropMenu.OnClickMenu() {
                @Override
                public void OnClick(int index) {
                    if (index == 0) {
                        showPrintDialog(false);
                    } else {
                        showPrintDialog(true);
                    }
                }
            });
        }
        mPopPrint.showAsDropDown(mtvRight, Utils.dip2px(-4), Utils.dip2px(-10));
    }

    private void showPrintDialog(final boolean isPrintToken) {
        // The dialog is created once and retitled on every call, and the copy button puts
        // genePrintCopyInfo's text on the clipboard, which can differ from the shown hint.
        if (mDialogPrint == null) {
            mDialogPrint = new DialogUtils(ActivityBillDetailPoint.this, 2)
                    .setDialogParams(true, false);
        }
        mDialogPrint.setTitle(isPrintToken ? "打印调牌" : "打印面单")
                .setHint(mBillBsUtils.genePrintTokenInfo(mPackInfo,isPrintToken))
                .setBtnLeftText("关闭")
                .setBtnRightText("复制")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                    }

                    @Override
                    public void onClickRight() {
                        String texts = mBillBsUtils.genePrintCopyInfo(mPackInfo,isPrintToken);
                        ClipboardUtils.copyText(mBaseContext, texts);
                    }
                })
                .show();
    }

    private void cancel_bill() {
        // Opens the cancel screen with the courier bill id.
        Intent intent = new Intent(mBaseContext, ActivityCancelBill.class);
        intent.putExtra("courierBillId", mPackInfo.courierBillId);
        startActivity(intent);
    }
}
