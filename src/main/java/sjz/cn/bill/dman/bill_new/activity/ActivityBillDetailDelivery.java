/*
 * Shows one bill that is waiting to be delivered and lets the courier start delivering it.
 * onCreate binds the views, then initData reads an EBillPackInfo from the "bill_bundle" extra and
 * takes the first entry of its list as the detail to show. showData fills the status, goods,
 * address, token, photo and time sections and caches the sender and receiver strings used for
 * copying. The click handlers all read that same detail to copy text, call the receiver, enlarge
 * photos or open the route plan. The operation button asks BillLoader to begin delivery, and on
 * success this screen is replaced by ActivityBillDetailPoint for the returned pack.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.model.DeliverResult;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityRoutePlanPoint;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.GoodsImage;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.ui.ListViewForScrollView;
import sjz.cn.bill.dman.zero_deliveryman.adapter.ActionInfoAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.ActionInfo;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillPackInfo;

public class ActivityBillDetailDelivery extends BaseActivity {
    /**
     * The pack comes from the intent, and mEBillDetailInfo is its first list entry. Every display
     * method and click handler reads mEBillDetailInfo, which stays null when initData closes the
     * screen early.
     */
    EBillPackInfo mEBillPackInfo;
    EBillPackInfo.EBillDetailInfo mEBillDetailInfo;

    List<ActionInfo> mListActionTime;

    PullToRefreshScrollView ptrScroll;
    ListViewForScrollView mListView;
    ActionInfoAdapter mActionTimeAdapter;

    TextView mtvBillStatus;
    TextView mtvBillCode;
    TextView mtvRemarks;
    TextView mtvGoodsInfo;

    TextView mtvSrcNameAndPhone;
    TextView mtvSrcAddress;
    TextView mtvTarNameAndPhone;
    TextView mtvTarAddress;
    ImageView mivRouteSrc;
    ImageView mivRouteTar;
    TextView mtvSrcDistance;
    TextView mtvTarDistance;
    TextView mtvUnitSrc;
    TextView mtvUnitTar;

    View mrlBoxInfo;
    TextView mtvBoxInfo;
    View mrlTokenInfo;
    TextView mtvTokenInfo;

    View mllGoodsPicUser;
    View mrlGoodsPic;
    ImageView mivGoodsPic;

    View mrlPickupPic;
    ImageView mivPickupPic;
    View mrlLockPic1;
    ImageView mivLockPic1;

    View mrlGoodsRemarks;
    View mrlTimeCreation;
    TextView mtvTimeCreation;
    View mrlTimeReceiveByPoint;
    TextView mtvTimeReceiveByPoint;

    View mvProgress;

    /**
     * Created in onCreate with mvProgress, which it is handed as the progress view for its
     * requests.
     */
    BillLoader billLoader;

    /**
     * Both strings are set only by showAddressInfo and stay null until then; the copy handlers
     * treat null as no data.
     */
    private String senderAddressInfo;  //寄件人地址信息
    private String receiverAddressInfo;  //收件人地址信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_bill_detail_delivery);
        // Binding runs before the loader is built from mvProgress and before showData writes to
        // the view fields.
        ButterKnife.bind(this);
        billLoader = new BillLoader(mBaseContext, mvProgress);

        initView();
        initData();
    }

    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bill_bundle");
        mEBillPackInfo = (EBillPackInfo) bundle.getSerializable("pack_info");
        // A null pack, a null list or an empty list shows a data-error toast and closes the
        // screen. Otherwise only the first entry is ever displayed.
        if (mEBillPackInfo == null || mEBillPackInfo.list == null || mEBillPackInfo.list.size() <= 0) {
            MyToast.showToast("数据错误");
            finish();
        } else {
            mEBillDetailInfo = mEBillPackInfo.list.get(0);
            showData();
        }
    }

    /*
    查看大图

     */
    public void onClickGoodsPic(View view) {
        // The goods photo goes to the viewer as a GoodsImage that carries its stored URL along
        // with location, time, QR code and zip code. The pickup and lock handlers below pass only
        // an absolute URL.
        Utils.showBigImage(this, new GoodsImage(mEBillDetailInfo.goodsImageURL, mEBillDetailInfo.goodsImageLocation, mEBillDetailInfo.creationTime, mEBillDetailInfo.billQRcode, mEBillDetailInfo.billLastZipCode));
    }

    public void onClickPickupPic(View view) {
        Utils.showBigImage(this, Utils.getAbsoluteURL(mEBillDetailInfo.pickupImageURL));
    }

    public void onClickLockPic(View view) {
        Utils.showBigImage(this, Utils.getAbsoluteURL(mEBillDetailInfo.customsLockPath1));
    }

    /*
    点击复制寄件人/收件人地址

     */
    public void onClickCopySource(View view) {
        // senderAddressInfo is null until showData has run, so this also covers a screen closed by
        // initData.
        if (mEBillPackInfo == null || senderAddressInfo == null) {
            MyToast.showToast("数据为空");
        } else {
            Utils.setClipboard(this, senderAddressInfo);
            MyToast.showToast("复制成功");
        }
    }

    public void onClickCopyTarget(View view) {
        if (mEBillPackInfo == null || receiverAddressInfo == null) {
            MyToast.showToast("数据为空");
        } else {
            Utils.setClipboard(this, receiverAddressInfo);
            MyToast.showToast("复制成功");
        }
    }

    View mllCall;
    TextView mbtnContactSrc;
    TextView mbtnContactTar;

    /*
    联系收件人
     */
    public void onClickCall(View view) {
        if (mEBillPackInfo != null && mEBillDetailInfo != null) {
            // Dials the receiver's full number, not the last-four-digit form shown on screen.
            super.makeCall(mBaseContext, mEBillDetailInfo.receiverPhoneNumber);
        }
    }

    /*
     复制包裹号
    */
    public void onClickCopyBillCode(View view) {
        if (mEBillDetailInfo != null) {
            Utils.setClipboard(this, mEBillDetailInfo.billCode);
            MyToast.showToast("复制成功");
        } else {
            MyToast.showToast("数据为空");
        }
    }

    public void onBack(View view) {
        finish();
    }

    View mtvReserve;
    TextView mbtnOperation;
    View mrlOperation;

    private void initView() {
        ptrScroll = (PullToRefreshScrollView) findViewById(R.id.ptr_scroll);
        // Pull-to-refresh is switched off, so the scroll view never triggers a reload.
        ptrScroll.setMode(PullToRefreshBase.Mode.DISABLED);
    }

    private void showData() {
        // The status text is fixed, even though showAddressInfo still checks currentStatus for the
        // distance text.
        mtvBillStatus.setText("待派送");
        mtvBillCode.setText(mEBillDetailInfo.billCode);
        if (TextUtils.isEmpty(mEBillDetailInfo.goodsRemarks)) {
            mrlGoodsRemarks.setVisibility(View.GONE);
        } else {
            mrlGoodsRemarks.setVisibility(View.VISIBLE);
            mtvRemarks.setText(mEBillDetailInfo.goodsRemarks);
        }
        // The goods text is the goods-type names, a space, then goodsWeight divided by 1000
        // followed by "KG".
        mtvGoodsInfo.setText(Utils.getGoodsTypeStrByList(mBaseContext, mEBillDetailInfo.goodsTypeIds, mEBillDetailInfo.goodsTypeOther) + " " + mEBillDetailInfo.goodsWeight / 1000 + "KG");

        showAddressInfo();
        showTokenAndBoxInfo();

        showPhotos();
        showTime();

        // The operation button is enabled and labelled to start delivery. Tapping it runs
        // OnClickOperation.
        mbtnOperation.setVisibility(View.VISIBLE);
        mbtnOperation.setEnabled(true);
        mbtnOperation.setText("开始派送");

        // Only the receiver side gets a contact button and a route icon, because the sender side
        // is already marked as picked up.
        mllCall.setVisibility(View.VISIBLE);
        mbtnContactTar.setText("联系收件人");
        mbtnContactSrc.setVisibility(View.GONE);
        mbtnContactTar.setVisibility(View.VISIBLE);
        mivRouteSrc.setVisibility(View.GONE);
        mivRouteTar.setVisibility(View.VISIBLE);
    }

    /*
       显示寄件人/收件人地址信息

    */
    private void showAddressInfo() {
        // The sender column always shows the picked-up text, with its distance unit hidden.
        mtvSrcDistance.setText("已取");
        mtvUnitSrc.setVisibility(View.GONE);
        /*  根据包裹状态设置收件人距离显示*/
        if (BillUtils.isBHbillFinish(mEBillDetailInfo.currentStatus) || BillUtils.isBHbillSendArrived(mEBillDetailInfo.currentStatus)) {
            mtvUnitTar.setVisibility(View.GONE);
            mtvTarDistance.setText("已送");
        } else {
            new MapUtils(mBaseContext).setShowDistanceMainPage(mtvTarDistance, mtvUnitTar,
                    mEBillDetailInfo.getSourceLatitude(), mEBillDetailInfo.getSourceLongitude(),
                    mEBillDetailInfo.getTargetLatitude(), mEBillDetailInfo.getTargetLongitude());
        }

        // The formatted province, city, area and detail text is followed directly by the address
        // and the user input, with no separator between them.
        String fullSourceAddress = BillUtils.formatCompleteDetailAddress(mEBillDetailInfo.sourceProvince, mEBillDetailInfo.sourceCity, mEBillDetailInfo.sourceArea, mEBillDetailInfo.sourceAddressDetail) +
                mEBillDetailInfo.sourceAddress + mEBillDetailInfo.sourceAddressUserInput;

        String fullTargetAddress = BillUtils.formatCompleteDetailAddress(mEBillDetailInfo.targetProvince, mEBillDetailInfo.targetCity, mEBillDetailInfo.targetArea, mEBillDetailInfo.targetAddressDetail) +
                mEBillDetailInfo.targetAddress + mEBillDetailInfo.targetAddressUserInput;


        /*设置寄收件人姓名和手机号*/
        mtvSrcNameAndPhone.setText(mEBillDetailInfo.senderName + " " + Utils.getPhoneLast(mEBillDetailInfo.senderPhoneNumber, 4));
        mtvSrcAddress.setText(fullSourceAddress);

        mtvTarNameAndPhone.setText(mEBillDetailInfo.receiverName + " " + Utils.getPhoneLast(mEBillDetailInfo.receiverPhoneNumber, 4));
        mtvTarAddress.setText(fullTargetAddress);

        // The copied strings hold the full phone number, joined to the name and full address with
        // full-width commas.
        senderAddressInfo = mEBillDetailInfo.senderName + "，" + mEBillDetailInfo.senderPhoneNumber + "，" + fullSourceAddress;
        receiverAddressInfo = mEBillDetailInfo.receiverName + "，" + mEBillDetailInfo.receiverPhoneNumber + "，" + fullTargetAddress;
    }

    private void showTokenAndBoxInfo() {
        // The box row is always hidden and the token row always shown. The token text is set only
        // when a label exists; otherwise the row keeps its layout text.
        mrlBoxInfo.setVisibility(View.GONE);
        mrlTokenInfo.setVisibility(View.VISIBLE);
        Label label = mEBillDetailInfo.getTokenLabel();
        if (label != null) {
            mtvTokenInfo.setText(label.zipCode);
        }
    }

    /*
    显示包裹和寄件人上传的图片

     */
    private void showPhotos() {
        // The whole photo section is hidden only when all three URLs are empty.
        if (TextUtils.isEmpty(mEBillDetailInfo.goodsImageURL) && TextUtils.isEmpty(mEBillDetailInfo.pickupImageURL) && TextUtils.isEmpty(mEBillDetailInfo.customsLockPath1)) {
            mllGoodsPicUser.setVisibility(View.GONE);
        } else {
            mllGoodsPicUser.setVisibility(View.VISIBLE);

            // Each photo row is made visible only when its own URL is non-empty, so rows with an
            // empty URL keep their layout visibility. Glide loads the absolute URL and shows the
            // default image if loading fails.
            if (!TextUtils.isEmpty(mEBillDetailInfo.goodsImageURL)) {
                mrlGoodsPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mEBillDetailInfo.goodsImageURL)).error(R.drawable.icon_default_image_with_bg).into(mivGoodsPic);
            }
            if (!TextUtils.isEmpty(mEBillDetailInfo.pickupImageURL)) {
                mrlPickupPic.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mEBillDetailInfo.pickupImageURL)).error(R.drawable.icon_default_image_with_bg).into(mivPickupPic);
            }
            if (!TextUtils.isEmpty(mEBillDetailInfo.customsLockPath1)) {
                mrlLockPic1.setVisibility(View.VISIBLE);
                Glide.with(this).load(Utils.getAbsoluteURL(mEBillDetailInfo.customsLockPath1)).error(R.drawable.icon_default_image_with_bg).into(mivLockPic1);
            }
        }
    }

    private void showTime() {
        // The creation-time row is hidden even though its text is still filled. The receive time
        // comes from the pack, not from the detail.
        mrlTimeCreation.setVisibility(View.GONE);
        mtvTimeCreation.setText(mEBillDetailInfo.getCreationTime());
        mrlTimeReceiveByPoint.setVisibility(View.VISIBLE);
        mtvTimeReceiveByPoint.setText(mEBillPackInfo.getReceiveTimeByPoint());
    }

    /*
    查看路线规划

     */
    public void OnClickLookRoute(View view) {
        Intent intent = new Intent(mBaseContext, ActivityRoutePlanPoint.class);
        // The whole pack is passed, with page type 22, to the route planner.
        intent.putExtra("key_bill_data", mEBillPackInfo);
        intent.putExtra("page_type_data", 22);
        startActivityForResult(intent, 0x22b);
    }

    public void OnClickOperation(View view) {
        // Repeated taps close together are dropped, so the begin-delivery request is not sent
        // twice.
        if (Utils.isFastClick()) {
            return;
        }
        beginDeiver();
    }

    private void beginDeiver() {
        billLoader.beginDeiver2(mEBillDetailInfo.billId, true, new BaseHttpLoader.CallBack2<DeliverResult>() {
            @Override
            public void onSuccess(DeliverResult baseResponse) {
                MyToast.showToast("成功");

                //进入派送中的包裹详情界面
                HasGrabBillInfoBean hasGrabBillInfoBean = new HasGrabBillInfoBean();
                // Only the pack id from the response is set on the bean handed to the next screen,
                // together with data_from 2.
                hasGrabBillInfoBean.packId = baseResponse.packId;
                Intent intent = new Intent(ActivityBillDetailDelivery.this, ActivityBillDetailPoint.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("pack_info", hasGrabBillInfoBean);
                bundle.putInt("data_from", 2);

                intent.putExtra("bill_bundle", bundle);
                startActivity(intent);
                // Closing this screen keeps Back from returning to the pending-delivery view of a
                // bill already being delivered.
                finish();
            }

            @Override
            public void onFailed(DeliverResult baseResponse) {
                // Return code 29 means the bill is already being delivered, so the screen closes.
                // Any other failure keeps it open so the courier can retry.
                if (baseResponse.returnCode == 29) {
                    MyToast.showToast("订单已处于派送中");
                    finish();
                } else {
                    MyToast.showToast("请重试");
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
