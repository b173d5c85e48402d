/*
 * Shows one courier bill that is about to be received at this point and lets the user confirm the
 * receipt. onCreate binds the views, builds the HTTP loader and the bill helper, then reads a
 * serialized HasGrabBillInfoBean from the intent and fills each section of the screen from it.
 * That bean, held in mPackInfo, is the state the display helpers and click handlers share. Tapping
 * the operate button posts the receipt through PostHttpLoader.receiveCourierBillNP, and on success
 * opens ActivityPointEBillDetail with the returned nodalpointBillId and closes this screen.
 * Tapping a photo opens it in the large-image view.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.GoodsImage;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.postal_service.model.ReceiveCourierBillResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;

public class ActivityPointReceiveEBill extends BaseActivity {

    /**
     * Set once in initData from the intent extras. The display helpers dereference it and its
     * sourceBillInfo without checks, so they may only run after the null check in initData.
     */
    HasGrabBillInfoBean mPackInfo;
    /**
     * Built in onCreate with mvProgress, so it can only be created after the view binding has
     * filled that field.
     */
    PostHttpLoader mPostLoader;

    /**
     * Used by showData to fill the address and distance views.
     */
    BillBsUtils mBillBsUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_ebill_receive);

        // Binding must come before the loader is built, because mvProgress is a bound field, and
        // before initData, because the display code writes into bound views.
        ButterKnife.bind(this);

        mPostLoader = new PostHttpLoader(mBaseContext, mvProgress);
        mBillBsUtils = new BillBsUtils(this);

        initView();
        initData();
    }

    private void initData() {
        // The bill is expected under "pack_info" inside the "bill_bundle" extra.
        Bundle bundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) bundle.getSerializable("pack_info");
        // Without a bill the screen toasts and finishes, and the return stops showData from
        // dereferencing null.
        if (mPackInfo == null) {
            MyToast.showToast(mBaseContext, "订单未查询到，请重试");
            finish();
            return;
        }

        showData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * ptrScroll has no binding, so it is looked up here by hand. DISABLED mode means pulling does
     * nothing, and the listener registered for it is empty.
     */
    private void initView() {
        ptrScroll = (PullToRefreshScrollView) findViewById(R.id.ptr_scroll);
        ptrScroll.setMode(PullToRefreshBase.Mode.DISABLED);
        ptrScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
            }
        });
    }

    /**
     * Fills the header fields, then calls the section helpers. Each of them reads
     * mPackInfo.sourceBillInfo, so a bill without a source bill cannot be shown.
     */
    private void showData() {
        String timeStr = mPackInfo.latestTime;
        // The pickup time from Utils.transPickupTime is wrapped in a colored font tag and followed
        // by a fixed suffix; Html.fromHtml turns this into styled text.
        timeStr = String.format("<font color=\"#fa7500\">%s</font>%s",
                Utils.transPickupTime(timeStr, false), "送网点");
        mtvTimeString.setText(Html.fromHtml(timeStr));
        // The profit goes through changeF2YWithDecimal with a currency sign prepended, and the row
        // is hidden right after, so the value is set but not shown.
        mtvIncome.setText("￥" + Utils.changeF2YWithDecimal(mPackInfo.nodalpointProfit));
        mtvIncome.setVisibility(View.GONE);

        mBillBsUtils.setAddress(mPackInfo, mtvSrcAddress, mtvSrcAddressDetail,
                mtvTarAddress, mtvTarAddressDetail, true);

        mBillBsUtils.setDistance(mPackInfo, mtvSrcDistance, mtvUnitSrc,
                mtvTarDistance, mtvUnitTar);
        // setDistance fills both distances; hiding the source distance and its unit leaves only
        // the target distance on screen.
        mtvUnitSrc.setVisibility(View.GONE);
        mtvSrcDistance.setVisibility(View.GONE);

        mtvDeliveryType.setText(BillUtils.getBuisnessType(mPackInfo));
        mtvBillCode.setText(mPackInfo.sourceBillInfo.billCode);

        showGoodsInfo();
        showNavigateImage();
        showTokenAndBoxInfo();
        showPhotos();
        showBottomOperate();
    }

    /**
     * The remarks row is shown only when goodsRemarks is non-empty, and hidden when it is null or
     * empty.
     */
    private void showGoodsInfo() {
        if (TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsRemarks)) {
            mrlGoodsRemarks.setVisibility(View.GONE);
        }else {
            mrlGoodsRemarks.setVisibility(View.VISIBLE);
            mtvRemarks.setText(mPackInfo.sourceBillInfo.goodsRemarks);
        }

        // The goods line is the type names from getGoodsTypeStrByList, a space, goodsWeight
        // divided by 1000, and a KG suffix.
        String goodsTypeInfo = Utils.getGoodsTypeStrByList(mBaseContext,
                mPackInfo.sourceBillInfo.goodsTypeIds, mPackInfo.sourceBillInfo.goodsTypeOther)
                + " " + mPackInfo.sourceBillInfo.goodsWeight / 1000 + "KG";
        // For direct business types the label changes and the package info from
        // BillUtils.getPackageInfo is appended after a slash. Other types show the goods line
        // alone.
        if (BillUtils.isDirectType(mPackInfo.businessType)) {
            mtvGoodsInfoLabel.setText("物品和包装");
            mtvGoodsInfo.setText(goodsTypeInfo + "/" + BillUtils.getPackageInfo(mPackInfo));
        }else {
            mtvGoodsInfoLabel.setText("物品信息");
            mtvGoodsInfo.setText(goodsTypeInfo);
        }
    }

    private void showNavigateImage() {
        mivPhoneSrc.setVisibility(View.VISIBLE);

    }

    /**
     * Builds a label and value pair for the token and, for direct business types, also for the
     * box. Without a token label the value falls back to a fixed text and the label to a default
     * name. With one, the label comes from PackItemBean.getLabelType and the value is the last zip
     * code.
     */
    private void showTokenAndBoxInfo() {
        Label labelToken = mPackInfo.sourceBillInfo.getTokenLabel();
        String tokenCode = labelToken == null ? "无" : labelToken.getLastZipCode();
        String tvTokenInfoLabel = labelToken == null ? "快令" : PackItemBean
                .getLabelType(labelToken.labelType);
        String tvTokenValue = null;
        // Direct types append the box to both strings. For example, token code A and box code B
        // with spec S give the value "A/B S", and a missing box gives "A/" followed by the
        // fallback text. Other types add a suffix to the label and show the token code alone.
        if (BillUtils.isDirectType(mPackInfo.businessType)) {
            Label packLabel = mPackInfo.sourceBillInfo.getBoxLabel();
            tvTokenInfoLabel += "/快盆";
            String strPackLabel = packLabel != null
                    ? packLabel.getLastZipCode() + " " + packLabel.getSpecsType()
                    : "无";
            tvTokenValue = tokenCode + "/" + strPackLabel;
        }else {
            tvTokenInfoLabel += "编号";
            tvTokenValue = tokenCode;
        }
        mtvTokenLabel.setText(tvTokenInfoLabel);
        mtvTokenInfo.setText(tvTokenValue);
    }

    /**
     * The whole photo block is hidden only when all three URLs are empty. Otherwise each non-empty
     * URL makes its own tile visible and loads the absolute URL with Glide, falling back to the
     * default image on error. Tiles with empty URLs keep whatever visibility the layout gives
     * them.
     */
    private void showPhotos() {
        if (TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsImageURL)
                && TextUtils.isEmpty(mPackInfo.sourceBillInfo.pickupImageURL)
                && TextUtils.isEmpty(mPackInfo.sourceBillInfo.boxImageURL)) {
            mllGoodsPicUser.setVisibility(View.GONE);
        }else {
            mllGoodsPicUser.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsImageURL)) {
                mrlGoodsPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.goodsImageURL))
                        .error(R.drawable.icon_default_image_with_bg)
                        .into(mivGoodsPic);
            }
            if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.pickupImageURL)) {
                mrlPickupPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL))
                        .error(R.drawable.icon_default_image_with_bg)
                        .into(mivPickupPic);
            }
            if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.boxImageURL)) {
                mrlLockPic1.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL))
                        .error(R.drawable.icon_default_image_with_bg)
                        .into(mivLockPic1);
            }
        }
    }

    /**
     * Shows the bottom bar; its button is wired to onClickPickupFromCourierDoorBill.
     */
    private void showBottomOperate() {
        mllOperate.setVisibility(View.VISIBLE);
        mtvOperate.setText("收件");
    }


    /**
     * The views from here on are assigned by ActivityPointReceiveEBill_ViewBinding when
     * ButterKnife.bind runs in onCreate, and are set back to null by its unbind.
     */
    @BindView(R.id.tv_time)
    TextView mtvTimeString;
    @BindView(R.id.tv_income)
    TextView mtvIncome;

    @BindView(R.id.tv_start_distance)
    TextView mtvSrcDistance;
    @BindView(R.id.tv_start_unit)
    TextView mtvUnitSrc;
    @BindView(R.id.tv_end_distance)
    TextView mtvTarDistance;
    @BindView(R.id.tv_end_unit)
    TextView mtvUnitTar;

    @BindView(R.id.tv_source_address)
    TextView mtvSrcAddress;
    @BindView(R.id.tv_source_address_detail)
    TextView mtvSrcAddressDetail;
    @BindView(R.id.tv_target_address)
    TextView mtvTarAddress;
    @BindView(R.id.tv_target_address_detail)
    TextView mtvTarAddressDetail;
    @BindView(R.id.iv_phone_src)
    ImageView mivPhoneSrc;
    @BindView(R.id.iv_route_tar)
    ImageView mivRouteTar;

    @BindView(R.id.tv_delivery_type)
    TextView mtvDeliveryType;
    @BindView(R.id.tv_bill_code)
    TextView mtvBillCode;

    @BindView(R.id.tv_goods_info_label)
    TextView mtvGoodsInfoLabel;
    @BindView(R.id.tv_goods_info)
    TextView mtvGoodsInfo;
    @BindView(R.id.rl_goods_remarks)
    View mrlGoodsRemarks;
    @BindView(R.id.tv_remarks)
    TextView mtvRemarks;
    @BindView(R.id.tv_token_info_label)
    TextView mtvTokenLabel;
    @BindView(R.id.tv_token_info)
    TextView mtvTokenInfo;
    @BindView(R.id.ll_goods_pic)
    View mllGoodsPicUser;
    @BindView(R.id.rl_goods_pic)
    View mrlGoodsPic;
    @BindView(R.id.iv_goods_pic)
    ImageView mivGoodsPic;
    @BindView(R.id.rl_pickup_pic)
    View mrlPickupPic;
    @BindView(R.id.iv_pickup_pic)
    ImageView mivPickupPic;

    @BindView(R.id.iv_lock_pic_1)
    ImageView mivLockPic1;
    @BindView(R.id.rl_lock_pic_1)
    View mrlLockPic1;

    @BindView(R.id.ll_operate)
    View mllOperate;
    @BindView(R.id.tv_operate)
    TextView mtvOperate;

    @BindView(R.id.v_pg)//进度条
    View mvProgress;
    /**
     * Not a bound field; initView assigns it with findViewById.
     */
    PullToRefreshScrollView ptrScroll;


    /**
     * Does nothing unless the bill, its source bill and its token label are all present, since the
     * request needs the token label's code. It sends courierBillId, that code and courierId.
     */
    @OnClick(R.id.tv_operate)
    public void onClickPickupFromCourierDoorBill(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null
                && mPackInfo.sourceBillInfo.getTokenLabel() != null) {
            mPostLoader.receiveCourierBillNP(mPackInfo.courierBillId, mPackInfo.sourceBillInfo.getTokenLabel().code,
                    mPackInfo.courierId, true, new BaseHttpLoader.CallBack2<ReceiveCourierBillResult>() {
                        @Override
                        public void onSuccess(ReceiveCourierBillResult result) {
                            MyToast.showToast("收件成功");

                            // The returned id is stored on mPackInfo and passed as
                            // "nodalpointbillid" to the detail screen, and this screen then
                            // finishes, so back navigation skips it.
                            mPackInfo.nodalpointBillId = result.nodalpointBillId;
                            Intent intent = new Intent(mBaseContext, ActivityPointEBillDetail.class);
                            intent.putExtra("nodalpointbillid", mPackInfo.nodalpointBillId);
                            startActivity(intent);
                            finish();
                        }
                        @Override
                        public void onFailed(ReceiveCourierBillResult result) {
                            // On failure the server's error text is shown and the screen stays
                            // open, so the user can tap again.
                            MyToast.showToast(result.getErrInfo());
                        }

                        @Override
                        public void onFinished() {
                        }
                    });
        }
    }

    @OnClick(R.id.iv_goods_pic)
    public void onClickGoodsPic(View view) {
        // The goods photo opens as a GoodsImage that carries its location, creation time, QR code
        // and last zip code along with the URL.
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            //转到大图界面
            Utils.showBigImage(this, new GoodsImage(
                    mPackInfo.sourceBillInfo.goodsImageURL,
                    mPackInfo.sourceBillInfo.goodsImageLocation,
                    mPackInfo.sourceBillInfo.creationTime,
                    mPackInfo.sourceBillInfo.billQRcode,
                    mPackInfo.sourceBillInfo.billLastZipCode));
        }
    }

    @OnClick(R.id.iv_pickup_pic)
    public void onClickPickupPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            // Unlike the goods photo, only the absolute URL is passed here.
            Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL));
        }
    }

    @OnClick(R.id.iv_lock_pic_1)
    public void onClickLockPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            // Shows the box photo the same way as the pickup photo, by absolute URL only.
            Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL));
        }
    }

    @OnClick(R.id.rl_back)
    public void onBack(View view) {
        // Closes the screen without setting a result.
        finish();
    }
}
