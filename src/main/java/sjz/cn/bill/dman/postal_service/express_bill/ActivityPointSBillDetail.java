/*
 * Shows one pickup-point bill's detail and drives its receive, sign and location-photo actions.
 * Bill data either arrives as a serialized bean from a scan (page type 3) or is fetched by
 * pickup-point bill id; either way it lands in mPackInfo, and showData repaints every section from
 * it. While the bill is awaiting pickup, the operator must scan each linked box, which marks its
 * entry in mListBoxData, before the operate button posts receiveBill. After a receive or sign
 * succeeds, the detail is queried again, so the screen redraws from server state. Location photos
 * are taken through the camera screen and uploaded; before receipt the returned path is only held
 * for receiveBill, and afterwards it is written to the bill on the server.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.l.base.view.recyclerview.OnItemViewClick;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.adapter.BoxListPickupAdapter;
import sjz.cn.bill.dman.ccamera.CameraLogoActivity;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.network.UpLoadImageResponse;
import sjz.cn.bill.dman.postal_service.model.ReceiveCourierBillResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

/**
 * 驿站电子面单
 */
public class ActivityPointSBillDetail extends BaseActivity {
    private static final String TAG = "ActivityPointEBillShopD";

    @BindView(R.id.tv_delivery_type)
    TextView mtvDeliveryType;
    @BindView(R.id.tv_billcode)
    TextView mtvBillCode;
    @BindView(R.id.tv_address_detail_src)
    TextView mtvSrcAddressDetail;
    @BindView(R.id.tv_address_detail_tar)
    TextView mtvTarAddressDetail;
    @BindView(R.id.tv_address_src)
    TextView mtvSrcAddress;
    @BindView(R.id.tv_address_tar)
    TextView mtvTarAddress;
    @BindView(R.id.tv_distance_src)
    TextView mtvSrcDistance;
    @BindView(R.id.tv_distance_tar)
    TextView mtvTarDistance;
    @BindView(R.id.tv_unit_tar)
    TextView mtvUnitTar;
    @BindView(R.id.tv_unit_src)
    TextView mtvUnitSrc;
    @BindView(R.id.tv_status)
    TextView mtvStatus;
    @BindView(R.id.tv_time_string)
    TextView mtvTimeString;
    @BindView(R.id.iv_phone_tar)
    ImageView mivPhoneTar;
    @BindView(R.id.tv_income_label)
    TextView mtvIncomeLabel;
    @BindView(R.id.tv_income_amount)
    TextView mtvIncome;
    @BindView(R.id.ll_place_location)
    View mllPlaceLocation;
    @BindView(R.id.iv_empty_image)
    View mrlGoodsImageEmpty;
    @BindView(R.id.iv_content)
    RelativeLayoutFSBoxImage mrlGoodsImageContent;
    @BindView(R.id.v_address_src_divider)
    View mrlAddressDivider;
    @BindView(R.id.rl_address_src)
    View mrlSrcAddress;
    @BindView(R.id.rl_icon_src)
    View mrlSrcIcon;
    @BindView(R.id.rl_distance_src)
    View mrlSrcDistance;
    @BindView(R.id.rl_distance_tar)
    View mrlTarDistance;
    @BindView(R.id.rl_income_content)
    View mrlIncome;
    @BindView(R.id.rl_remarks)
    View mrlGoodsRemarks;
    @BindView(R.id.tv_remarks)
    TextView mtvRemarks;
    @BindView(R.id.lv_box_list)
    ListView mlvBoxList;
    @BindView(R.id.ll_btn_operate)
    View mllbtnOperate;
    @BindView(R.id.tv_operate)
    TextView mtvOperate;
    @BindView(R.id.rl_scan)
    View mrlBoxScan;
    @BindView(R.id.iv_scan)
    ImageView mivBoxScan;
    @BindView(R.id.tv_scan_hint)
    View mtvBoxScanHint;
    /**
     * Request code for the box scan screen; onActivityResult sends results carrying it to
     * dealScan.
     */
    final int SCAN_BOX_LIST = 666;
    @BindView(R.id.v_progress_wrap)
    View mvProgress;
    @BindView(R.id.ptr_scroll)
    PullToRefreshScrollView ptrScroll;
    @BindView(R.id.tv_update_photo)
    View mtvUpdatePhoto;

    /**
     * Zero or less means the bill came from a scan and has no pickup-point bill yet. That disables
     * pull-to-refresh, hides the time and makes query_bill_detail return at once. receiveBill
     * fills it from the server reply.
     */
    int mNodalpointBillId;
    /**
     * Bill model that every show method reads; a successful detail query replaces it whole.
     */
    HasGrabBillInfoBean mPackInfo;
    PostHttpLoader mPostLoader;
    CommonHttpLoader mCommonHttpLoader;
    BillBsUtils mBillBsUtils;
    // 预收件（即未收取前）是否可扫面（可收件）
    boolean mIsCanScanToPickup = false;
    BoxListPickupAdapter mAdapter;
    /**
     * Box entries built from the bill's labels; isSelected marks a box as scanned. showBoxInfo
     * fills the list only while it is empty, so later refreshes keep the first entries and their
     * marks.
     */
    List<Label> mListBoxData;
    /**
     * Launch mode from the intent, defaulting to 2. Value 3 means the bill bean was passed in from
     * a scan; any other value requires a bill id.
     */
    int mPageType;
    /**
     * Location photo path, taken from the bill or from an upload. receiveBill sends it, and
     * tapping the image opens it full size.
     */
    String mImageLocationUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_ebillshop_detail);
        ButterKnife.bind(this);
        mPostLoader = new PostHttpLoader(mBaseContext, mvProgress);
        mCommonHttpLoader = new CommonHttpLoader(mBaseContext, mvProgress);
        mBillBsUtils = new BillBsUtils(this);
        mListBoxData = new ArrayList<>();
        // Row taps never mark a box. They only prompt for a scan when the bill is awaiting pickup
        // and that box is still unmarked.
        mAdapter = new BoxListPickupAdapter(this, mListBoxData, new OnItemViewClick() {
            @Override
            public void onClick(int position) {
                if (mIsCanScanToPickup) {
                    if (!mListBoxData.get(position).isSelected) {
                        MyToast.showToast("请扫描快盆");
                    }
                }
            }
        });
        mlvBoxList.setAdapter(mAdapter);
        // Pull-to-refresh re-fetches the detail; setPullEnabled turns it off while there is no
        // bill id.
        ptrScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                query_bill_detail();
            }
        });
        // Runs last because showData and query_bill_detail use the loaders and adapter created
        // above.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        mPageType = intent.getIntExtra("from_some_page_to_ebilldetail", 2);
        mNodalpointBillId = intent.getIntExtra("nodalpointbillid", 0);
        if (mPageType == 3) {
            mPackInfo = (HasGrabBillInfoBean) intent.getSerializableExtra("np_scan_data");
        }
        // && binds tighter than ||. Example: page type 3 with no bean, or type 2 with id 0, both
        // show a toast and close the screen.
        if (mPageType == 3 && mPackInfo == null
                || mPageType != 3 && mNodalpointBillId <= 0) {
            MyToast.showToast("数据缺失");
            finish();
            return;
        }
        // A passed-in bean is shown at once; otherwise the screen stays empty until the
        // asynchronous fetch fills mPackInfo.
        if (mPackInfo != null) {
            showData();
        } else {
            query_bill_detail();
        }
        setPullEnabled();
    }

    private void setPullEnabled() {
        // Also called after receiveBill assigns an id, which turns pulling on.
        ptrScroll.setMode(mNodalpointBillId <= 0
                ? PullToRefreshBase.Mode.DISABLED : PullToRefreshBase.Mode.PULL_FROM_START);
    }

    private void showData() {
        mtvDeliveryType.setText(BillUtils.getBuisnessType(mPackInfo));
        mtvBillCode.setText(mPackInfo.sourceBillInfo.billCode);
        // Must be set before the show calls, because status, income, scan icon, box list and
        // button all read it.
        mIsCanScanToPickup = isWaitReceiveBill();

        showTime();
        showAddress();
        showStatusAndProfit();
        showNavigateImage();
        showPlaceLocationImage();
        showBoxInfo();
        showBtnOperate();
    }

    private void showTime() {
        if (mNodalpointBillId <= 0) {
            mtvTimeString.setVisibility(View.INVISIBLE);
        } else {
            // Index 1 holds a time and index 0 a label. The time is formatted and drawn in orange
            // in front of the label, but only when both entries exist and the time is non-empty.
            String[] timeArr = PostUtil.getNPOperationTime(mPackInfo);
            if (timeArr.length == 2 && !TextUtils.isEmpty(timeArr[1])) {
                mtvTimeString.setVisibility(View.VISIBLE);
                mtvTimeString.setText(Html.fromHtml(String.format("<font color=\"#fa7500\">%s</font>%s", Utils.transPickupTime(timeArr[1], false), timeArr[0])));
            } else {
                mtvTimeString.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void showAddress() {
        mBillBsUtils.setAddress(mPackInfo, mtvSrcAddress, mtvSrcAddressDetail, mtvTarAddress, mtvTarAddressDetail, true);
        mBillBsUtils.setDistance(mPackInfo, mtvSrcDistance, mtvUnitSrc, mtvTarDistance, mtvUnitTar);

        // Once the bill is signed, the target distance row is hidden.
        if (PostUtil.isHasSign(mPackInfo.currentStatus)) {
            mrlTarDistance.setVisibility(View.GONE);
        } else {
            mrlTarDistance.setVisibility(View.VISIBLE);
        }
        // The source side is always hidden; only the target address and distance remain.
        mrlSrcDistance.setVisibility(View.GONE);
        mrlSrcIcon.setVisibility(View.GONE);
        mrlSrcAddress.setVisibility(View.GONE);
        mrlAddressDivider.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results need only RESULT_OK. Photo results also need non-null data, because
        // dealTakePhoto reads the image path from it.
        if (resultCode == RESULT_OK && requestCode == SCAN_BOX_LIST) {
            dealScan(data);
        } else if (resultCode == RESULT_OK && requestCode == TAKE_PHOTO_BOX_LOCA && data != null) {
            dealTakePhoto(data);
        }
    }

    private void dealScan(Intent data) {
        String boxCode = Utils.getScanData(data);
        // Codes that fail the format check are rejected before the list is searched.
        if (!Utils.isLegalBoxCode(boxCode)) {
            MyToast.showToast("请扫描订单中的快盆");
            return;
        }
        boolean isFindBox = false;
        // Linear search by code; the first match wins, so a code listed twice only ever marks its
        // first entry. Scanning an already-marked box only shows a warning.
        for (int i = 0; i < mListBoxData.size(); i++) {
            Label boxData = mListBoxData.get(i);
            if (TextUtils.equals(boxCode, mListBoxData.get(i).getCode())) {
                isFindBox = true;
                if (boxData.isSelected) {
                    MyToast.showToast("您已扫描此快盆");
                } else {
                    boxData.isSelected = true;
                    MyToast.showToast("扫描成功");
                }
                break;
            }
        }
        if (!isFindBox) {
            MyToast.showToast("请扫描订单关联的快盆");
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * True only when every entry is marked, so an empty list also counts as complete.
     */
    private boolean isScanComplete() {
        boolean isScanComplete = false;
        for (int i = 0; i < mListBoxData.size(); i++) {
            Label boxData = mListBoxData.get(i);
            if (!boxData.isSelected) {
                return isScanComplete;
            }
        }
        return true;
    }

    private void showStatusAndProfit() {
        if (mIsCanScanToPickup) {
            mtvStatus.setText("待收取");
        } else {
            mtvStatus.setText(mPackInfo.statusName);
            // The income label changes only for signed bills; in other states the layout's default
            // text stays.
            if (PostUtil.isHasSign(mPackInfo.currentStatus)) {
                mtvIncomeLabel.setText("订单收入");
            }
        }
        // The profit line is set in every state, including while awaiting pickup.
        mtvIncome.setText("￥" + Utils.changeF2YWithDecimal(mPackInfo.nodalpointProfit));
    }

    private boolean isWaitReceiveBill() {
        return PostUtil.isCanReceiveByPointShopBill(mPackInfo);
    }

    private void showNavigateImage() {
        if (PostUtil.isHasSign(mPackInfo.currentStatus)) {
            mivPhoneTar.setVisibility(View.GONE);
        } else {
            mivPhoneTar.setVisibility(View.VISIBLE);
        }
    }

    private void showPlaceLocationImage() {
        mllPlaceLocation.setVisibility(View.VISIBLE);
        // The update link starts hidden. It is shown only when a photo exists and the bill is not
        // yet signed.
        mtvUpdatePhoto.setVisibility(View.INVISIBLE);
        if (!TextUtils.isEmpty(mPackInfo.packageLocationImageURL)) {
            mrlGoodsImageEmpty.setVisibility(View.GONE);
            mrlGoodsImageContent.setVisibility(View.VISIBLE);
            mImageLocationUrl = mPackInfo.packageLocationImageURL;
            // Both Glide caches are skipped, so each time the image is shown it is fetched again;
            // a failed load shows the default image.
            Glide.with(this).load(Utils.getAbsoluteURL(mImageLocationUrl))
                    .error(R.drawable.icon_default_image_with_bg).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true).into(mrlGoodsImageContent.getImageView());
            if (!PostUtil.isHasSign(mPackInfo.currentStatus)) {
                mtvUpdatePhoto.setVisibility(View.VISIBLE);
            }
        } else {
            // 1.扫描进入；2.已收未签
            if (mNodalpointBillId <= 0 && !PostUtil.isCanReceiveByPointShopBill(mPackInfo)) {
                // A scanned-in bill that cannot be received has no location section.
                mllPlaceLocation.setVisibility(View.GONE);
            } else {
                // A bill that has an id or can be received hides the section once signed.
                // Otherwise it shows the empty placeholder that invites a photo.
                if (PostUtil.isHasSign(mPackInfo.currentStatus)) {
                    mllPlaceLocation.setVisibility(View.GONE);
                } else {
                    mrlGoodsImageEmpty.setVisibility(View.VISIBLE);
                }
            }
            mrlGoodsImageContent.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a freshly uploaded photo and sets the path receiveBill will send. Unlike
     * showPlaceLocationImage, this load uses Glide's default caching.
     */
    private void updatePlaceLocationImage(String filePath) {
        mrlGoodsImageEmpty.setVisibility(View.GONE);
        mrlGoodsImageContent.setVisibility(View.VISIBLE);
        mtvUpdatePhoto.setVisibility(View.VISIBLE);
        mImageLocationUrl = filePath;
        Glide.with((Context) mBaseContext).load(Utils.getAbsoluteURL(filePath)).into(mrlGoodsImageContent.getImageView());
    }

    private void showBoxInfo() {
        // The scan icon and hint appear together, only while the bill is awaiting pickup.
        mivBoxScan.setVisibility(mIsCanScanToPickup ? View.VISIBLE : View.GONE);
        mtvBoxScanHint.setVisibility(!mIsCanScanToPickup ? View.GONE : View.VISIBLE);
        if (mListBoxData.size() <= 0) {
            Label boxdata;
            for (Label label : mPackInfo.sourceBillInfo.labels) {
                boxdata = label;
                // The label whose id equals the bill's labelId starts marked as scanned. Example:
                // labels 5 and 7 with labelId 7 leave only box 5 to scan.
                if (boxdata.labelId == mPackInfo.labelId) {
                    boxdata.isSelected = true;
                }
                mListBoxData.add(boxdata);
            }
        }
        mAdapter.setShowIcon(mIsCanScanToPickup);
        mAdapter.notifyDataSetChanged();
    }

    private void showBtnOperate() {
        // The button is hidden unless the bill can be received or signed. Its text comes from the
        // bill's status.
        if (!mIsCanScanToPickup && !PostUtil.isCanSign(mPackInfo.currentStatus)) {
            mllbtnOperate.setVisibility(View.GONE);
        } else {
            mllbtnOperate.setVisibility(View.VISIBLE);
            mtvOperate.setText(PostUtil.getBtnOperateTextByStatus(mPackInfo));
        }
    }

    private void dealTakePhoto(Intent data) {
        String imagePath = data.getStringExtra("imagePath");
        File imageFile = new File(imagePath);
        // Uploads the photo first. The returned path is then either held for receiveBill before
        // receipt, or saved to the existing bill through updatePlaceLocationNP2Server.
        mCommonHttpLoader.upLoadFile(imageFile.getAbsolutePath(), new BaseHttpLoader.CallBack2<UpLoadImageResponse>() {
            @Override
            public void onSuccess(UpLoadImageResponse bean) {
                if (mIsCanScanToPickup) {
                    updatePlaceLocationImage(bean.path);
                } else {
                    updatePlaceLocationNP2Server(bean.path);
                }
            }

            @Override
            public void onFailed(UpLoadImageResponse errInfo) {
                MyToast.showToast(mBaseContext, errInfo.getErrInfo() + "上传文件失败");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void onClickPhoneTar(View view) {
        // mPackInfo stays null until the first fetch finishes.
        if (mPackInfo != null) makeCall(this, mPackInfo.getTargetContactPhoneNumber());
    }

    public void scanBoxList(View view) {
        // Ignored unless the bill is awaiting pickup. The camera permission is checked before the
        // scanner opens.
        if (mIsCanScanToPickup) {
            checkPermission(mCameraPermission, new CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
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

    public void onClickUploadPlaceLocImage(View v) {
        // Tapping the image opens the current photo full size, or starts the camera when there is
        // no photo.
        if (!TextUtils.isEmpty(mImageLocationUrl)) {
            Utils.showBigImage(this, mImageLocationUrl);
        } else {
            takePhotoPlaceBoxLocation();
        }
    }

    public void onClickUpdatePlaceImage(View v) {
        takePhotoPlaceBoxLocation();
    }

    /**
     * Request code for the location photo; onActivityResult tells it apart from SCAN_BOX_LIST.
     */
    public final int TAKE_PHOTO_BOX_LOCA = 2;

    private void takePhotoPlaceBoxLocation() {
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                CameraLogoActivity.startMe(ActivityPointSBillDetail.this, TAKE_PHOTO_BOX_LOCA);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.tv_operate)
    public void onClickPickup() {
        // Receiving requires every box to be scanned. Otherwise the bill is signed if its status
        // allows, and in any other state nothing happens.
        if (mIsCanScanToPickup) {
            if (isScanComplete()) {
                receiveBill();
            } else {
                MyToast.showToast("请先扫描订单中相关快盆");
            }
        } else if (PostUtil.isCanSign(mPackInfo.currentStatus)) {
            signBill();
        }
    }

    private void receiveBill() {
        // mImageLocationUrl is null when no photo was taken and the bill had none.
        mPostLoader.receiveCourierBillNP(mPackInfo.courierBillId, "", mPackInfo.courierId, mImageLocationUrl, true, new BaseHttpLoader.CallBack2<ReceiveCourierBillResult>() {
            @Override
            public void onSuccess(ReceiveCourierBillResult bean) {
                // Keeping the returned id turns the screen into a normal detail page: pulling is
                // enabled and query_bill_detail now fetches.
                mNodalpointBillId = bean.nodalpointBillId;
                mllbtnOperate.setVisibility(View.GONE);
                setPullEnabled();
                query_bill_detail();
                MyToast.showToast("收取成功");
            }

            @Override
            public void onFailed(ReceiveCourierBillResult errInfo) {
                MyToast.showToast(errInfo.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void updatePlaceLocationNP2Server(final String filePath) {
        // Writes the photo to the existing pickup-point bill, using the id carried in mPackInfo.
        mPostLoader.updatePackageLocationNP(mPackInfo.nodalpointBillId, filePath, true, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                // The toast text depends on whether the bill already had a photo. The field is set
                // afterwards, so the next upload reports an update.
                if (TextUtils.isEmpty(mPackInfo.packageLocationImageURL)) {
                    MyToast.showToast("上传成功");
                } else {
                    MyToast.showToast("更新成功");
                }
                mPackInfo.packageLocationImageURL = filePath;
                updatePlaceLocationImage(filePath);
            }

            @Override
            public void onFailed(BaseResponse errInfo) {
                MyToast.showToast("更新失败，请重试");
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void signBill() {
        // Signing uses the source bill's user bill id, not the pickup-point bill id.
        mPostLoader.signBill(mPackInfo.sourceBillInfo.userBillId, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                MyToast.showToast("签收成功");
                // Re-fetches so status, button and photo section reflect the signed state.
                query_bill_detail();
            }

            @Override
            public void onFailed(BaseResponse errInfo) {
                MyToast.showToast(errInfo.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public void query_bill_detail() {
        // A scanned bill that has not been received has nothing to fetch.
        if (mNodalpointBillId <= 0) return;
        mPostLoader.queryNPointBillDetail(mNodalpointBillId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean bean) {
                // A reply with no source bill shows its error text and leaves the current data on
                // screen.
                if (bean == null || bean.sourceBillInfo == null) {
                    MyToast.showToast(bean == null ? "数据缺失" : bean.getErrInfo());
                } else {
                    mPackInfo = bean;
                    showData();
                }
            }

            @Override
            public void onFailed(HasGrabBillInfoBean errInfo) {
                MyToast.showToast(errInfo.getErrInfo());
            }

            @Override
            public void onFinished() {
                // Ends the pull animation after both success and failure.
                ptrScroll.onRefreshComplete();
            }
        });
    }
}
