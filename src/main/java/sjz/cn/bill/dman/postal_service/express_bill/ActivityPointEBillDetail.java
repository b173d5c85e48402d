/*
 * Shows one nodal-point express bill and lets the operator act on it from a bottom button.
 * onCreate binds the views and reads the intent. A bill bean passed in is rendered at once, and a
 * positive nodalpointbillid enables server refresh. Refresh runs through query_bill_detail, which
 * is called from onResume, from pull-to-refresh and after each successful action. Each good
 * response replaces mPackInfo and showData re-renders every section from that one bean. The bottom
 * button dispatches on the same bean's state to receive, load into a pack, or sign.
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

import java.io.Serializable;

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
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.postal_service.model.ReceiveCourierBillResult;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;

/**
 * All views are bound by ButterKnife in onCreate, so no field below may be used before
 * ButterKnife.bind has run.
 */
public class ActivityPointEBillDetail extends BaseActivity {
    @BindView(R.id.ptr_scroll)
    PullToRefreshScrollView ptrScroll;
    @BindView(R.id.iv_phone_src)
    ImageView mivPhoneSrc;
    @BindView(R.id.iv_phone_tar)
    ImageView mivPhoneTar;
    @BindView(R.id.mv_progress)
    View mvProgress;

    @BindView(R.id.tv_status)
    TextView mtvStatus;
    @BindView(R.id.tv_profit)
    TextView mtvIncome;

    @BindView(R.id.rl_src_distance)
    View mrlSrcDistance;
    @BindView(R.id.tv_src_distance)
    TextView mtvSrcDistance;
    @BindView(R.id.tv_src_unit)
    TextView mtvUnitSrc;
    @BindView(R.id.tv_tar_distance)
    TextView mtvTarDistance;
    @BindView(R.id.tv_tar_unit)
    TextView mtvUnitTar;

    @BindView(R.id.iv_src_icon)
    View mrlSrcIcon;
    @BindView(R.id.rl_src_address)
    View mrlSrcAddress;
    @BindView(R.id.tv_src)
    TextView mtvSrcAddress;
    @BindView(R.id.tv_src_number)
    TextView mtvSrcAddressDetail;
    @BindView(R.id.rl_address_divider)
    View mrlAddressDivider;
    @BindView(R.id.tv_tar)
    TextView mtvTarAddress;
    @BindView(R.id.tv_tar_number)
    TextView mtvTarAddressDetail;

    @BindView(R.id.tv_delivery_type)
    TextView mtvDeliveryType;
    @BindView(R.id.tv_serial_num_content)
    TextView mtvBillCode;

    @BindView(R.id.rl_operater)
    View mrlPOperator;
    @BindView(R.id.tv_operater_num)
    TextView mtvOperatorInfo;
    @BindView(R.id.tv_time)
    TextView mtvTimeString;

    @BindView(R.id.rl_product)
    View mllProduct;
    @BindView(R.id.tv_air_bag_content)
    TextView mtvAirbagCode;
    @BindView(R.id.tv_box_content)
    TextView mtvBoxCode;
    @BindView(R.id.tv_lock_box)
    TextView mtvExpressCode;

    @BindView(R.id.rl_token_message)
    View mrlTokenInfo;
    @BindView(R.id.tv_token)
    TextView mtvTokenLabel;
    @BindView(R.id.tv_token_num)
    TextView mtvTokenInfo;

    @BindView(R.id.rl_goods_info)
    View mrlGoodsRemarks;
    @BindView(R.id.tv_goods)
    TextView mtvRemarks;
    @BindView(R.id.tv_goods_info_content)
    TextView mtvGoodsInfo;
    @BindView(R.id.tv_goods_info_txt)
    TextView mtvGoodsInfoLabel;

    @BindView(R.id.ll_goods_pic_user)
    View mllGoodsPicUser;
    @BindView(R.id.rl_goods_pic)
    View mrlGoodsPic;
    @BindView(R.id.iv_goods_pic)
    ImageView mivGoodsPic;
    @BindView(R.id.rl_pickup_pic)
    View mrlPickupPic;
    @BindView(R.id.iv_pick_up_pic)
    ImageView mivPickupPic;
    @BindView(R.id.rl_lock_pic1)
    View mrlLockPic1;
    @BindView(R.id.iv_lock_pic1)
    ImageView mivLockPic1;

    @BindView(R.id.ll_operate)
    View mllOperate;
    @BindView(R.id.view_go_arrive)
    View mrlBox;
    @BindView(R.id.tv_operate)
    TextView mtvOperate;

    PostHttpLoader mPostLoader;
    /**
     * Bill being shown. It comes from the intent extra or from the latest successful query, and
     * every show and click method reads it.
     */
    HasGrabBillInfoBean mPackInfo;
    BillBsUtils mBillBsUtils;
    /**
     * Comes from the intent, with 2 as the default; only the value 4 counts as read-only (see
     * isReadOnly), which limits the bottom button.
     */
    int mPageType;
    /**
     * Server id used for refresh queries. A value of 0 or less disables refresh until receiveBill
     * stores the id that the server returns.
     */
    int mNodalpointBillId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_ebill_detail);
        // Binding must come before initView and initData, since both touch bound views; showData
        // can run inside initData.
        ButterKnife.bind(this);
        mPostLoader = new PostHttpLoader(mBaseContext, mvProgress);
        mBillBsUtils = new BillBsUtils(this);

        initView();
        initData();
    }


    private void initData() {
        Intent intent = getIntent();
        // A missing extra falls back to 2, which is not the read-only value 4.
        mPageType = intent.getIntExtra("from_some_page_to_ebilldetail", 2);
        mNodalpointBillId = intent.getIntExtra("nodalpointbillid", 0);
        Serializable serializable = intent.getSerializableExtra("np_scan_data");
        // instanceof is also false for a null extra, so mPackInfo stays null when no bean was
        // passed.
        if (serializable instanceof HasGrabBillInfoBean) {
            mPackInfo = (HasGrabBillInfoBean) serializable;
            showData();
        }
        // The page needs either a bean to show or an id to query. With id 0 and no bean it closes;
        // with id 0 and a bean it shows the bean but never refreshes.
        if (mNodalpointBillId <= 0 && mPackInfo == null) {
            MyToast.showToast("数据缺失");
            finish();
        }
    }

    private boolean isCanRefresh() {
        return mNodalpointBillId > 0;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and on every return from a started page, such as the load-into-box
        // screens, so changes made there appear here. Without an id the guard in query_bill_detail
        // makes this a no-op.
        query_bill_detail();
    }

    private void initView() {
        ptrScroll = (PullToRefreshScrollView) findViewById(R.id.ptr_scroll);
        // Only a pull down from the top of the scroll view triggers a refresh.
        ptrScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
                query_bill_detail();
            }
        });
    }

    private void showData() {
        // Read once and passed down, so the time row, the status text and the bottom button all
        // use the same answer.
        boolean isCanAcceptByEndNp = mPackInfo.isCanAcceptByEndNP();
        if (isCanAcceptByEndNp) {
            mtvTimeString.setVisibility(View.INVISIBLE);
        } else {
            mtvTimeString.setVisibility(View.VISIBLE);
            String[] timeString = PostUtil.getNPOperationTime(mPackInfo);
            // The helper's result is used only when it has exactly two entries and the second is
            // non-empty. The second entry is shown as an orange, formatted time, followed by the
            // first entry as plain text; any other shape hides the row.
            if (timeString.length == 2 && !TextUtils.isEmpty(timeString[1])) {
                mtvTimeString.setText(Html.fromHtml(String.format("<font color=\"#fa7500\">%s</font>%s",
                        Utils.transPickupTime(timeString[1], false), timeString[0])));
            } else {
                mtvTimeString.setVisibility(View.INVISIBLE);
            }
        }

        mBillBsUtils.setAddress(mPackInfo, mtvSrcAddress, mtvSrcAddressDetail, mtvTarAddress, mtvTarAddressDetail, true);
        mBillBsUtils.setDistance(mPackInfo, mtvSrcDistance, mtvUnitSrc, mtvTarDistance, mtvUnitTar);
        // setDistance fills both distance pairs, and the source pair is then hidden, so only the
        // target distance remains visible.
        mtvUnitSrc.setVisibility(View.GONE);
        mtvSrcDistance.setVisibility(View.GONE);
        mtvDeliveryType.setText(BillUtils.getBuisnessType(mPackInfo));
        mtvBillCode.setText(mPackInfo.sourceBillInfo.billCode);

        if (TextUtils.isEmpty(mPackInfo.operatorUserInfo)) {
            mrlPOperator.setVisibility(View.GONE);
        } else {
            mrlPOperator.setVisibility(View.VISIBLE);
            mtvOperatorInfo.setText(mPackInfo.operatorUserInfo);
        }
        hideSourceAddress();
        showStatusAndProfit(isCanAcceptByEndNp);
        showGoodsInfo();
        showNavigateImage();
        showTokenAndBoxInfo();
        showPhotos();
        showBottomOperate(isCanAcceptByEndNp);
    }

    private void hideSourceAddress() {
        // For end statuses the whole source block is hidden. Nothing in this class sets those
        // views visible again.
        if (PostUtil.isEndTkStatus(mPackInfo.currentStatus)) {
            mrlSrcDistance.setVisibility(View.GONE);
            mrlSrcIcon.setVisibility(View.GONE);
            mrlSrcAddress.setVisibility(View.GONE);
            mrlAddressDivider.setVisibility(View.GONE);
        }
    }

    /**
     * While the end point can still accept the bill, a fixed status text replaces the server's
     * status name and the income is hidden. Otherwise the income shows nodalpointProfit passed
     * through changeF2YWithDecimal, with a ￥ prefix.
     */
    private void showStatusAndProfit(boolean isCanAcceptByEndNp) {
        if (isCanAcceptByEndNp) {
            mtvStatus.setText("待网点收件");
            mtvIncome.setVisibility(View.GONE);
        } else {
            mtvStatus.setText(mPackInfo.statusName);
            mtvIncome.setText("￥" + Utils.changeF2YWithDecimal(mPackInfo.nodalpointProfit));
            mtvIncome.setVisibility(View.VISIBLE);
        }
    }

    private boolean isShowProfit() {
        return mPackInfo.currentStatus == 100 || mPackInfo.currentStatus == 101
                || mPackInfo.currentStatus == 110 || mPackInfo.currentStatus == 112;
    }

    private void showGoodsInfo() {
        if (TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsRemarks)) {
            mrlGoodsRemarks.setVisibility(View.GONE);
        } else {
            mrlGoodsRemarks.setVisibility(View.VISIBLE);
            mtvRemarks.setText(mPackInfo.sourceBillInfo.goodsRemarks);
        }
        // The text is the goods type string, a space, then goodsWeight divided by 1000 with a KG
        // suffix.
        String goodsInfo = Utils.getGoodsTypeStrByList(mBaseContext, mPackInfo.sourceBillInfo.goodsTypeIds,
                mPackInfo.sourceBillInfo.goodsTypeOther) + " " + (mPackInfo.sourceBillInfo.goodsWeight / 1000) + "KG";
        // Direct business types change the label and append the package info after a slash.
        if (BillUtils.isDirectType(mPackInfo.businessType)) {
            mtvGoodsInfoLabel.setText("物品和包装");
            mtvGoodsInfo.setText(goodsInfo + "/" + BillUtils.getPackageInfo(mPackInfo));
        } else {
            mtvGoodsInfoLabel.setText("物品信息");
            mtvGoodsInfo.setText(goodsInfo);
        }
    }

    private boolean isReadOnly() {
        return mPageType == 4;
    }

    private void showNavigateImage() {
        // Only the target phone icon is offered; its click dials the target contact number.
        mivPhoneSrc.setVisibility(View.GONE);
        mivPhoneTar.setVisibility(View.VISIBLE);
    }

    private void showTokenAndBoxInfo() {
        // A direct bill shows one token row that joins the airbag code and, when needed, the box
        // code. Other bills show the product row with three separate codes and hide the token row.
        // A missing label shows the 无 placeholder.
        if (mPackInfo.isDirectBill()) {
            mllProduct.setVisibility(View.GONE);
            Label airBagLabel = mPackInfo.sourceBillInfo.getAirbagLabel();
            String labelCode = airBagLabel == null ? "无" : airBagLabel.getLastZipCode();
            String labelType = airBagLabel == null ? "气囊" : PackItemBean.getLabelType(airBagLabel.labelType);
            String label;
            String boxCodeType;
            // Example: for a direct type that needs a box, the label reads "<labelType>/快盆" and
            // the value reads "<airbag code>/<box code> <specs>". Without a box, the value is just
            // the airbag code.
            if (BillUtils.isDirectType(mPackInfo.businessType) && BillUtils.isNeedBox(mPackInfo)) {
                label = labelType + "/快盆";
                Label boxLabel = mPackInfo.sourceBillInfo.getBoxLabel();
                boxCodeType = boxLabel == null ? "无" : (boxLabel.getLastZipCode() + " " + boxLabel.getSpecsType());
                mtvTokenInfo.setText(labelCode + "/" + boxCodeType);
            } else {
                label = labelType + "编号";
                mtvTokenInfo.setText(labelCode);
            }
            mtvTokenLabel.setText(label);
        } else {
            mllProduct.setVisibility(View.VISIBLE);
            mrlTokenInfo.setVisibility(View.GONE);
            Label airBagLabel = mPackInfo.sourceBillInfo.getAirbagLabel();
            Label boxLabel = mPackInfo.sourceBillInfo.getBoxLabel();
            String expressCode = mPackInfo.sourceBillInfo.getExpressCode();
            mtvAirbagCode.setText(airBagLabel == null ? "无" : airBagLabel.getLastZipCode());
            mtvBoxCode.setText(boxLabel == null ? "无" : boxLabel.getLastZipCode());
            mtvExpressCode.setText(expressCode);
        }
    }

    private void showPhotos() {
        // The photo block is hidden only when all three URLs are empty. Otherwise each picture row
        // is made visible for its own non-empty URL, and Glide shows a default image if loading
        // fails.
        boolean isEmptyPic = TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsImageURL)
                && TextUtils.isEmpty(mPackInfo.sourceBillInfo.pickupImageURL) && TextUtils.isEmpty(mPackInfo.sourceBillInfo.boxImageURL);
        if (isEmptyPic) {
            mllGoodsPicUser.setVisibility(View.GONE);
        } else {
            mllGoodsPicUser.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.goodsImageURL)) {
                mrlGoodsPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.goodsImageURL))
                        .error(R.drawable.icon_default_image_with_bg).into(mivGoodsPic);
            }
            if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.pickupImageURL)) {
                mrlPickupPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL))
                        .error(R.drawable.icon_default_image_with_bg).into(mivPickupPic);
            }

            if (!TextUtils.isEmpty(mPackInfo.sourceBillInfo.boxImageURL)) {
                mrlLockPic1.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL))
                        .error(R.drawable.icon_default_image_with_bg).into(mivLockPic1);
            }
        }
    }

    private void showBottomOperate(boolean isCanAcceptByEndNp) {
        // && binds tighter than ||, so the receive case shows the button even on a read-only page.
        // The load-pack and sign cases also need a page that is not read-only; for example, page
        // type 4 with a signable status hides the button.
        boolean isShow = isCanAcceptByEndNp || !isReadOnly() &&
                (PostUtil.isWaitLoadPack(mPackInfo.currentStatus) || PostUtil.isCanSign(mPackInfo.currentStatus));
        if (isShow) {
            mllOperate.setVisibility(View.VISIBLE);
            mtvOperate.setText(PostUtil.getBtnOperateTextByStatus(mPackInfo));
        } else {
            mllOperate.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.iv_phone_tar)
    public void onClickPhoneTar(View view) {
        // mPackInfo can still be null when only an id was passed and the first query has not
        // returned.
        if (mPackInfo != null) {
            makeCall(this, mPackInfo.getTargetContactPhoneNumber());
        }
    }

    @OnClick(R.id.iv_goods_pic)
    public void onClickGoodsPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            Utils.showBigImage(this, new GoodsImage(mPackInfo.sourceBillInfo.goodsImageURL, mPackInfo.sourceBillInfo.goodsImageLocation, mPackInfo.sourceBillInfo.creationTime,
                    mPackInfo.sourceBillInfo.billQRcode, mPackInfo.sourceBillInfo.billLastZipCode));
        }
    }

    @OnClick(R.id.iv_pick_up_pic)
    public void onClickPickupPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL));
        }
    }

    @OnClick(R.id.iv_lock_pic1)
    public void onClickLockPic(View view) {
        if (mPackInfo != null && mPackInfo.sourceBillInfo != null) {
            Utils.showBigImage(this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.boxImageURL));
        }
    }

    @OnClick(R.id.tv_back)
    public void onBack(View view) {
        finish();
    }

    //操作按钮
    @OnClick(R.id.view_go_arrive)
    public void onClickGoPack(View view) {
        // Receiving is checked first, and then the same two status tests that showBottomOperate
        // uses.
        if (mPackInfo.isCanAcceptByEndNP()) {//一步收件
            receiveBill();
        } else if (PostUtil.isWaitLoadPack(mPackInfo.currentStatus)) {//前往装包
            goLoadPack();
        } else if (PostUtil.isCanSign(mPackInfo.currentStatus)) {//前往签收
            signBill();
        }
    }

    private void receiveBill() {
        // On success, the returned nodal-point id enables later queries. canAcceptByEndNodalpoint
        // is cleared on the held bean before the fresh detail is fetched.
        mPostLoader.receiveCourierBillNPEnd(mPackInfo.sourceBillInfo.userBillId, true, new BaseHttpLoader.CallBack2<ReceiveCourierBillResult>() {

            @Override
            public void onSuccess(ReceiveCourierBillResult result) {
                MyToast.showToast("收取成功，尽快安排神传手派送");
                mNodalpointBillId = result.nodalpointBillId;
                mPackInfo.canAcceptByEndNodalpoint = 0;
                query_bill_detail();
            }

            @Override
            public void onFailed(ReceiveCourierBillResult response) {
                MyToast.showToast(response.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void goLoadPack() {
        // When the result is null or its list is empty, the new-box page opens; otherwise the page
        // for choosing an existing box opens. Both pages get the target address id and the bean's
        // own nodalpointBillId.
        mPostLoader.querySameTargetPack(mPackInfo.targetAddressId, 0, 0, 1, new BaseHttpLoader.CallBack2<SameTargetAddressResult>() {
            @Override
            public void onSuccess(SameTargetAddressResult result) {
                Intent intent;
                if (result == null || result.list.size() <= 0) {//新建包裹
                    intent = new Intent(mBaseContext, ActivityPointLoadIntoNewBox.class);
                } else {//选择已创建包裹
                    intent = new Intent(mBaseContext, ActivityPointLoadIntoBox.class);
                }
                intent.putExtra("nodalpointtargetaddressid", mPackInfo.targetAddressId);
                intent.putExtra("nodalpointbillid", mPackInfo.nodalpointBillId);
                startActivity(intent);
            }

            @Override
            public void onFailed(SameTargetAddressResult response) {
                MyToast.showToast(response.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void signBill() {
        // A successful sign re-queries the detail so that the new status and the new button state
        // are shown.
        mPostLoader.signBill(mPackInfo.sourceBillInfo.userBillId, new BaseHttpLoader.CallBack2<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse result) {
                MyToast.showToast("签收成功");
                query_bill_detail();
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(response.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void query_bill_detail() {
        // With no id there is nothing to ask for, but the pull-to-refresh indicator must still be
        // stopped or it keeps spinning.
        if (!isCanRefresh()) {
            ptrScroll.onRefreshComplete();
            return;
        }

        mPostLoader.queryNPointBillDetail(mNodalpointBillId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean bill) {
                // The held bean is kept when the response lacks sourceBillInfo. Rendering
                // is skipped then, because almost every show method dereferences sourceBillInfo.
                if (bill != null && bill.sourceBillInfo != null) {
                    mPackInfo = bill;
                    showData();
                } else {
                    MyToast.showToast(bill.getErrInfo());
                }
            }

            @Override
            public void onFailed(HasGrabBillInfoBean bill) {
                MyToast.showToast(bill.getErrInfo());
            }

            @Override
            public void onFinished() {
                // The indicator is stopped here rather than in onSuccess or onFailed, so that both
                // outcomes end the refresh.
                ptrScroll.onRefreshComplete();
            }
        });
    }
}
