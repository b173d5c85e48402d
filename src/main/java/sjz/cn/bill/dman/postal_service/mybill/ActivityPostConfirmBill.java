/*
 * Shows one rental bill of boxes and monitoring modules and, when the signed-in non-courier user
 * is the confirmed deliverer of a bill still awaiting pickup (status 2), lets them photograph the
 * goods and the customs lock, scan an express waybill and the rented items, and submit the
 * confirmation. onCreate reads the bill from the launching intent, and initData chooses which
 * sections are visible from the bill status and the user's role. Photos go through the camera or
 * the album, then a crop step, then showPhoto. Scanned item codes pass through dealScanRentBox,
 * scanRentBox and addBox into mlistDataBox, which the inner adapter displays. On confirm,
 * completeConfirm uploads each photo not yet uploaded, the handler records each result in
 * isUploadSuccess, and upLoadResult calls query_confirm only after both uploads have succeeded.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common.photo_util.PhotoUtil;
import sjz.cn.bill.dman.gps.ActivityGps;
import sjz.cn.bill.dman.gps.ActivityGpsBox;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 物流租赁首页确认租赁-快递员
 */

public class ActivityPostConfirmBill extends BaseActivity{
    public static final String DATA_BILL = "bill_data";
    //完善租赁信息View
    @BindView(R.id.ll_hint_confirm)
    View mllHintConfirm;
    /**
     * Submit button; it is hidden while the photo bottom sheet is open and shown again afterwards,
     * and isEnabledOrShow disables it while uploads and the confirm request run.
     */
    @BindView(R.id.rl_confrim)
    Button mbtnConfirm;
    @BindView(R.id.ll_goods_info)
    View mllGoodsPic;
    @BindView(R.id.ll_scan_info)
    View mllScanInfo;
    //完善信息View
    @BindView(R.id.ll_post_code)
    View mllPostCode;
    /**
     * Overlay for taking the lock photo; showPhoto hides it once a cropped lock image is loaded,
     * so the image view underneath shows.
     */
    @BindView(R.id.ll_lock_pic_1)
    View mrlTakeLockPic1;
    @BindView(R.id.iv_lock_pic_1)
    ImageView mivLock1;
    @BindView(R.id.tv_lock_pic_text_1)
    TextView mtvLock1;
    /**
     * Caption of the goods photo; initData replaces it with a fixed label for read-only bills.
     */
    @BindView(R.id.tv_goods_pic_text)
    TextView mtvGoodsPic;

    @BindView(R.id.btn_pickup_bill)
    Button mbtnPickupBill;

    @BindView(R.id.rl_scan_info)
    View mrlScan;
    @BindView(R.id.rl_View)
    View mrlView;
    @BindView(R.id.rl_scan_box)
    View mrlScanBox;
    /**
     * Express waybill number; filled by hand or by the REQUEST_CODE_SCAN result, made read-only
     * with the stored code for bills past status 2, and sent as expressCode by query_confirm.
     */
    @BindView(R.id.et_post_code)
    EditText metPostCode;
    @BindView(R.id.iv_goods_pic)
    ImageView mivPhoto;
    @BindView(R.id.rl_goods_pic)
    View mrlTakePhotoGoods;
    /**
     * Bottom sheet for choosing camera or album; while it is visible, checkIsTakeGoodsOrLock
     * ignores further photo taps.
     */
    @BindView(R.id.rl_dlg)
    View mrlDlg;
    @BindView(R.id.ll_dlg)
    View mllDlg;
    @BindView(R.id.lv_list)
    ListView mlvList;
    /**
     * Adapter over mlistDataBox; every change to that list is followed by notifyDataSetChanged so
     * the ListView stays in step.
     */
    MyAdapter myAdapter;
    @BindView(R.id.tv_name_src)
    TextView mtvNameSrc;
    @BindView(R.id.tv_name_tar)
    TextView mtvNameTar;
    @BindView(R.id.tv_time1)
    TextView mtvTime1;
    @BindView(R.id.tv_bill_status)
    TextView mtvBillStatus;
    @BindView(R.id.tv_box_need)
    TextView mtvBoxNeed;
    @BindView(R.id.ll_box_info)
    View mllBoxInfo;
    @BindView(R.id.ll_box_need)
    View mllBoxNeed;
    @BindView(R.id.rl_point_deal)
    View mllPointDeal;
    @BindView(R.id.tv_point_deal)
    TextView mtvPointDeal;
    @BindView(R.id.rl_user_pickup)
    View mllUserPickup;
    @BindView(R.id.tv_user_pickup)
    TextView mtvUserPickup;
    @BindView(R.id.tv_confirm_time)
    TextView mtvConfirmTime;
    @BindView(R.id.tv_address_src)
    TextView mtvAddressSrc;
    @BindView(R.id.tv_address_tar)
    TextView mtvAddressTar;
    /**
     * Progress view toggled by isEnabledOrShow and also handed to TaskHttpPost for the confirm and
     * pickup requests.
     */
    @BindView(R.id.iv_progress)
    View mvProgress;
    @BindView(R.id.tv_box_count)
    TextView mtvBoxCount;
    /**
     * Slide animations for the bottom sheet; the listener on mAnimOut does the actual hiding.
     */
    Animation mAnimIn, mAnimOut;
    /**
     * Files for the goods photo (1) and the lock photo (2): the camera writes to srcFile and the
     * crop step writes to cropFile, which showPhoto displays and the upload sends. Each pair is
     * created lazily and then reused for retakes.
     */
    File srcFile1, srcFile2, cropFile1, cropFile2;

    /**
     * Bill passed in by the caller; most methods dereference data.billInfo and so depend on
     * onCreate having found a valid bean.
     */
    RentBillDetailBean data;
    /**
     * Request codes: camera 1 and 2, crop of goods and lock 11 and 22, album 1111 and 2222, so
     * onActivityResult can tell each step and each photo apart.
     */
    public final int TAKE_LARGE_PHOTO = 1, CROP_BIG_PICTURE = 11, TAKE_LOCK_PHOTO_1 = 2, CROP_BIG_PICTURE_1 = 22;
    /**
     * Handler message codes; they share values with the request codes but are only read in
     * handler.handleMessage.
     */
    final int MSG_GOODS_PHOTO_SUCCESS = 1, MSG_GOODS_PHOTO_FAILED = 2, MSG_LOCK_PHOTO_SUCCESS_1 = 3, MSG_LOCK_PHOTO_FAILED_1 = 4;
    private final int REQUEST_CODE_SCAN_RENT_BOX = 333;
    private final int REQUEST_CODE_SCAN = 222;
    private static final int CHOOSE_BIG_PICTURE = 1111, CHOOSE_BIG_PICTURE2 = 2222;
    /**
     * Server paths of the uploaded lock and goods photos, set by the handler on upload success and
     * sent by query_confirm as boxImageURL and goodsImageURL.
     */
    String boxImageURL = "", pickupImageURL = "";
    /**
     * Which photo the bottom sheet serves: 1 for goods, 2 for lock; onClickTakePhoto and
     * onClickPicPhoto choose files and request codes from it.
     */
    int type = 1;
    /**
     * Upload state per photo, index 0 for goods and 1 for lock: 0 means not uploaded or still in
     * flight, 1 succeeded, 2 failed.
     */
    int[] isUploadSuccess = new int[2];
    /**
     * Receives upload results posted from the TaskHttpPost callbacks, stores the state and the
     * returned URL, then lets upLoadResult decide what to do next.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Default error text; it is replaced only when a failure message carries a String
            // payload.
            String errInfo = "图片上传失败，请重试!";
            switch (msg.what){
                case MSG_GOODS_PHOTO_SUCCESS:
                    isUploadSuccess[0] = 1;
                    pickupImageURL = (String) msg.obj;
                    break;
                case MSG_GOODS_PHOTO_FAILED:
                    isUploadSuccess[0] = 2;
                    if (msg.obj != null && msg.obj instanceof String){
                        errInfo = (String) msg.obj;
                    }
                    break;
                case MSG_LOCK_PHOTO_SUCCESS_1:
                    isUploadSuccess[1] = 1;
                    boxImageURL = (String) msg.obj;
                    break;
                case MSG_LOCK_PHOTO_FAILED_1:
                    isUploadSuccess[1] = 2;
                    if (msg.obj != null && msg.obj instanceof String){
                        errInfo = (String) msg.obj;
                    }
                    break;
            }
            // Runs for every message, including the first of the two results, so upLoadResult has
            // to wait for both by itself.
            upLoadResult(errInfo);
        }
    };
    /**
     * Scanned items for this bill, seeded from the bill's existing labels; its contents are
     * checked against data.billInfo.labels and its label ids are sent on confirm.
     */
    List<RentBillDetailBean.RentLabel> mlistDataBox = new ArrayList<>();
    /**
     * Whether a cropped photo exists, index 0 goods and 1 lock; set only when a crop returns
     * RESULT_OK in onActivityResult.
     */
    private boolean[] mIsTakePhoto = new boolean[2];
    /**
     * How the screen was entered, read from "key_gps_enter_way"; initData uses it only to hide box
     * info for couriers who did not arrive with 1.
     */
    int mEnterWay = 4;
    boolean mIsPostUser = true;//默认是快递员
    /**
     * Readable summary of the required items, built from data.billInfo.labels in initData; stays
     * empty when the bill lists none.
     */
    String mRentBoxSpecsStr = "";
    /**
     * Computed once in onCreate and reused for section visibility, the confirm button and the
     * adapter's delete buttons.
     */
    boolean mIsDeliverConfirm = false;//当前用户是否是待确认的单的派件者

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_confirm_bill);
        ButterKnife.bind(this);
        mivLock1 = (ImageView) findViewById(R.id.iv_lock_pic_1);
        mivPhoto = (ImageView) findViewById(R.id.iv_goods_pic);
        mlvList = (ListView) findViewById(R.id.lv_list);
        myAdapter = new MyAdapter();
        mlvList.setAdapter(myAdapter);
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra("key_rent_bill");
        // Without a RentBillDetailBean the method stops after the toast, so data stays null and
        // initData, the animations and the listeners below are not set up.
        if (serializable == null || !(serializable instanceof RentBillDetailBean)){
            MyToast.showToast(mBaseContext, "数据出错");
            return;
        }
        data = (RentBillDetailBean) serializable;
        // Keeps the default 4 when the caller passed no enter way.
        mEnterWay = intent.getIntExtra("key_gps_enter_way", mEnterWay);
        mIsPostUser = LocalConfig.getUserInfo().isPost();
        // Must follow the assignments of data and mIsPostUser, which checkIsDeliverConfirm reads,
        // and precede initData, which uses its result.
        mIsDeliverConfirm = checkIsDeliverConfirm();
        initData();
        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        // Hiding the sheet waits for the slide-out to finish so the animation stays visible; the
        // confirm button returns only for the deliver-confirm user.
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mrlDlg.setVisibility(View.GONE);
                mbtnConfirm.setVisibility(mIsDeliverConfirm ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        metPostCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                setFinishPickUpEnabled();
            }
        });
        // Tapping a scanned item opens its detail page: labelType 12 opens ActivityGps, 1 opens
        // ActivityGpsBox, other types do nothing; both pass enter way 4.
        mlvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RentBillDetailBean.RentLabel rentLabel = mlistDataBox.get(position);
                if (rentLabel.labelType == 12){
                    Intent intent = new Intent(ActivityPostConfirmBill.this.mBaseContext, ActivityGps.class);
                    intent.putExtra("key_rent_bill", rentLabel);
                    intent.putExtra("key_gps_enter_way", 4);
                    startActivity(intent);
                } else if (rentLabel.labelType == 1){
                    Intent intent = new Intent(ActivityPostConfirmBill.this.mBaseContext, ActivityGpsBox.class);
                    intent.putExtra("key_rent_bill", rentLabel);
                    intent.putExtra("key_gps_enter_way", 4);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Fills the header from billInfo, copies the bill's labels into mlistDataBox, then sets
     * sections by status: 1 shows only required items and the node; 2 adds the confirmed user when
     * there is one and, for the deliver-confirm user, opens the capture sections; any other status
     * shows the stored waybill and photos read-only.
     */
    private void initData() {
        mtvAddressSrc.setText(data.billInfo.getSourceCompleteAddress());
        mtvAddressTar.setText(data.billInfo.getTargetCompleteAddress());
        mtvNameSrc.setText(data.billInfo.renterName + " " + Utils.setPhoneSecret(data.billInfo.renterPhoneNumber));
        mtvNameTar.setText(data.billInfo.receiverName + " " + Utils.setPhoneSecret(data.billInfo.receiverPhoneNumber));
        mtvConfirmTime.setText(Utils.transDate2PointFormat(data.billInfo.creationTime, "yyyy-MM-dd"));
        mtvBillStatus.setText(GpsUtils.getStatusDes(mIsPostUser, data.billInfo.currentStatus, data.billInfo.confirmedUserId, data.billInfo.delivered));
        // The summary is computed only when labels exist, so mRentBoxSpecsStr stays "" otherwise.
        if (data.billInfo.labels != null && data.billInfo.labels.size()>0){
            mRentBoxSpecsStr = GpsUtils.getRentNeedListText(data.billInfo.labels, true);
            mtvBoxCount.setText(String.format("租赁产品(%s)", mRentBoxSpecsStr));
        }
        if (data.labels != null){
            mlistDataBox.clear();
            // Each label inherits the bill-level minPowerWhenUsing and mine, the same fields
            // addBox copies onto newly scanned monitoring modules.
            for (RentBillDetailBean.RentLabel rentLabel : data.labels) {
                rentLabel.minPowerWhenUsing = data.minPowerWhenUsing;
                rentLabel.mine = data.mine;
                mlistDataBox.add(rentLabel);
            }
            myAdapter.notifyDataSetChanged();
        }
        mtvTime1.setText(data.billInfo.creationTime);
        mtvBoxNeed.setText(mRentBoxSpecsStr);
        mtvPointDeal.setText(data.billInfo.nodalpointName);
        mtvUserPickup.setText(data.billInfo.getConfirmedUserInfo());
        if (data.billInfo.currentStatus == 1){
            mllPostCode.setVisibility(View.GONE);
            mllGoodsPic.setVisibility(View.GONE);
            mllScanInfo.setVisibility(View.GONE);
            mllBoxInfo.setVisibility(View.GONE);
            mllBoxNeed.setVisibility(View.VISIBLE);
            mllPointDeal.setVisibility(View.VISIBLE);
            mllUserPickup.setVisibility(View.GONE);
        } else if (data.billInfo.currentStatus == 2) {//待收件
            mllPostCode.setVisibility(View.GONE);
            mllGoodsPic.setVisibility(View.GONE);
            mllScanInfo.setVisibility(View.GONE);
            mllBoxInfo.setVisibility(View.GONE);
            mllBoxNeed.setVisibility(View.VISIBLE);
            mllPointDeal.setVisibility(View.VISIBLE);
            // A confirmedUserId of 0 or less means there is no user to show.
            mllUserPickup.setVisibility(data.billInfo.confirmedUserId > 0 ? View.VISIBLE : View.GONE);
            if (mIsDeliverConfirm) {
                //待收件,确认单页面
                mllPostCode.setVisibility(View.VISIBLE);
                mllGoodsPic.setVisibility(View.VISIBLE);
                mllScanInfo.setVisibility(View.VISIBLE);
                mllBoxInfo.setVisibility(View.VISIBLE);
                mrlScanBox.setVisibility(View.VISIBLE);
                mllPointDeal.setVisibility(View.GONE);
                mllUserPickup.setVisibility(View.GONE);
                mbtnConfirm.setVisibility(View.VISIBLE);
                mllHintConfirm.setVisibility(View.VISIBLE);
                // A bottom padding of 98dp keeps the last content clear of the confirm button and
                // hint shown in this mode.
                mrlView.setPadding(0,0,0,Utils.dip2px(98));
            }
        } else {
            mllPostCode.setVisibility(View.VISIBLE);
            mllGoodsPic.setVisibility(View.VISIBLE);
            mllScanInfo.setVisibility(View.VISIBLE);
            mllBoxInfo.setVisibility(View.VISIBLE);
            mllBoxNeed.setVisibility(View.GONE);
            mllPointDeal.setVisibility(View.GONE);
            mllUserPickup.setVisibility(View.VISIBLE);
            mrlScan.setVisibility(View.GONE);
            // Past status 2 the stored waybill and images are shown; the take-photo overlays are
            // hidden so the stored images are visible, and checkIsTakeGoodsOrLock opens them full
            // size instead of a camera.
            metPostCode.setText(data.billInfo.expressCode);
            metPostCode.setEnabled(false);
            mbtnConfirm.setVisibility(View.GONE);
            mrlTakeLockPic1.setVisibility(View.GONE);
            mrlTakePhotoGoods.setVisibility(View.GONE);
            mtvLock1.setText("海关锁");
            mtvGoodsPic.setText("物品照片");
            Utils.showImage(mivPhoto, Utils.getAbsoluteURL(data.billInfo.goodsImageURL), R.drawable.icon_default_image_with_bg);
            Utils.showImage(mivLock1, Utils.getAbsoluteURL(data.billInfo.boxImageURL), R.drawable.icon_default_image_with_bg);
        }
        // Applied last, so for couriers it overrides the VISIBLE set above unless they arrived
        // with enter way 1.
        if (mIsPostUser && mEnterWay != 1){
            mllBoxInfo.setVisibility(View.GONE);
        }
    }

    /**
     * True only for a non-courier who is the bill's confirmed user while the bill is in status 2;
     * for example user 57 with confirmedUserId 57 and status 2 qualifies, while the same bill at
     * status 3 does not.
     */
    private boolean checkIsDeliverConfirm() {
        return !mIsPostUser && data.billInfo.confirmedUserId == LocalConfig.getUserInfo().userId && data.billInfo.currentStatus == 2;
    }

    /**
     * Names the first missing photo: without the goods photo it asks for that; with the goods
     * photo but no lock photo it asks for the lock.
     */
    private void showProgressDialog(){
        String hintText = "请拍摄物品照片！";
        if (!mIsTakePhoto[1]){
            hintText = "请拍摄海关锁照片！";
        }
        MyToast.showToast(mIsTakePhoto[0] ? hintText : "请拍摄物品照片！");
    }
    /**
     * Entry for the goods photo; after the checks, type 1 makes the bottom sheet work with
     * srcFile1 and cropFile1.
     */
    void onClickTakeGoodsPic(View view) {
        if (!checkIsTakeGoodsOrLock(1)){
            return;
        }
        type = 1;
        click_btn_camera();
    }

    /**
     * Entry for the lock photo; type 2 routes the bottom sheet to srcFile2 and cropFile2.
     */
    void onClickTakeLockPic1(View view) {
        if (!checkIsTakeGoodsOrLock(2)){
            return;
        }
        type = 2;
        click_btn_camera();
    }

    /**
     * Returns false and does nothing on a fast repeat click or while the bottom sheet is open. For
     * status 1 or 2 a new photo may be taken; for any other status it opens the stored goods (type
     * 1) or lock image full size and returns false. The parameter shadows the type field, which
     * the callers set only after this returns true.
     */
    private boolean checkIsTakeGoodsOrLock(int type) {
        boolean isTake = false;
        if (Utils.isFastClick() || mrlDlg.getVisibility() == View.VISIBLE){
            return isTake;
        }
        //需要傳
        if (data.billInfo.currentStatus == 1
                || data.billInfo.currentStatus == 2){
            isTake = true;
        }else{
            Utils.showBigImage(this, Utils.getAbsoluteURL(type == 1 ? data.billInfo.goodsImageURL : data.billInfo.boxImageURL));
        }
        return isTake;
    }

    /**
     * Files are created once per photo and reused, so a retake overwrites the same paths. Request
     * code 1 or 2 equals TAKE_LARGE_PHOTO or TAKE_LOCK_PHOTO_1, which routes the result to the
     * matching crop.
     */
    void onClickTakePhoto() {
        Intent intent;
        if (type == 1){
            if(srcFile1 == null || cropFile1 == null){
                srcFile1 = PhotoUtil.createFile();
                cropFile1 = PhotoUtil.createOutFile();
            }
            intent = PhotoUtil.getTakePhotoIntent(this, srcFile1);
        } else{
            if(srcFile2 == null || cropFile2 == null){
                srcFile2 = PhotoUtil.createFile();
                cropFile2 = PhotoUtil.createOutFile();
            }
            intent = PhotoUtil.getTakePhotoIntent(this, srcFile2);
        }
        startActivityForResult(intent, this.type == 1 ? 1 : 2);
        mrlDlg.setVisibility(View.GONE);
        mbtnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Album results come back under CHOOSE_BIG_PICTURE or CHOOSE_BIG_PICTURE2 and are cropped into
     * the matching crop file.
     */
    void onClickPicPhoto() {
        startActivityForResult(PhotoUtil.getAlbumIntent(), type == 1 ? CHOOSE_BIG_PICTURE : CHOOSE_BIG_PICTURE2);
        mrlDlg.setVisibility(View.GONE);
        mbtnConfirm.setVisibility(View.VISIBLE);
    }

    /**
     * Only starts the slide-out; mAnimOut's listener hides the sheet when it ends.
     */
    void onClickTakePhotoCancel(View view) {
        mllDlg.startAnimation(mAnimOut);
    }

    /**
     * Waybill scanning is allowed only after both photos exist; otherwise showProgressDialog names
     * the missing one.
     */
    public void OnClickScan(View view){
        if (!mIsTakePhoto[0] || !mIsTakePhoto[1]){
            showProgressDialog();
            return;
        }
        super.checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                // Same page tag 11 as the box scan; the two scans are told apart only by their
                // request codes.
                intent.putExtra("scan_from_page",11);
                startActivityForResult(intent, REQUEST_CODE_SCAN);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    /**
     * Scans one rented item; the result comes back in onActivityResult under
     * REQUEST_CODE_SCAN_RENT_BOX.
     */
    public void OnClickScanBox(View view){
        super.checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                intent.putExtra("scan_from_page",11);
                startActivityForResult(intent, REQUEST_CODE_SCAN_RENT_BOX);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    /**
     * The bottom sheet opens only after camera permission is granted; a refusal shows the
     * permission dialog instead.
     */
    public void click_btn_camera() {
        super.checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                showBottom();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });

    }

    /**
     * Shows the sheet, hides the confirm button behind it and restarts the slide-in from a cleared
     * animation state.
     */
    void showBottom() {
        mrlDlg.setVisibility(View.VISIBLE);
        mbtnConfirm.setVisibility(View.GONE);
        mllDlg.clearAnimation();
        mllDlg.startAnimation(mAnimIn);
    }

    /**
     * Glide caching is turned off because the crop file path is reused; a cached entry for that
     * path could show the previous image after a retake. Hiding the overlay then reveals the new
     * image.
     */
    private void showPhoto(int requestCode) {
        switch (requestCode){
            case CROP_BIG_PICTURE:
                Glide.with(this)
                        .load(cropFile1.getAbsoluteFile())
                        .error(R.drawable.icon_default_image_with_bg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(mivPhoto);
                mrlTakePhotoGoods.setVisibility(View.GONE);
                break;
            case CROP_BIG_PICTURE_1:
                Glide.with(this)
                        .load(cropFile2.getAbsoluteFile())
                        .error(R.drawable.icon_default_image_with_bg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(mivLock1);
                mrlTakeLockPic1.setVisibility(View.GONE);
                break;
        }
        setFinishPickUpEnabled();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        Intent intent;
        switch (requestCode) {
            case CHOOSE_BIG_PICTURE:
                if (data == null) {
                    break;
                }
                Uri uri = data.getData();
                // An album pick can arrive before any camera use, so the crop file may still have
                // to be created here.
                if (cropFile1 == null){
                    cropFile1 = PhotoUtil.createOutFile();
                }
                intent = PhotoUtil.getCropIntent(uri, cropFile1);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE);
                }
                break;
            case TAKE_LARGE_PHOTO:
                // Without both files there is nothing to crop, and the result is dropped.
                if (srcFile1 == null || cropFile1 == null)
                    break;
                intent = PhotoUtil.getCropIntent(this, srcFile1, cropFile1);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE);
                }
                break;
            case CROP_BIG_PICTURE:
                mIsTakePhoto[0] = true;
                // Lets the waybill field take focus once a goods photo exists.
                metPostCode.setFocusableInTouchMode(true);
                // A new goods photo has to be uploaded again, so an earlier success is reset to 0;
                // a failure (2) is left as is, since completeConfirm retries both 0 and 2.
                if (isUploadSuccess[0] == 1){//只有上传成功过才重置
                    isUploadSuccess[0] = 0;
                }
                showPhoto(CROP_BIG_PICTURE);
                break;
            case REQUEST_CODE_SCAN://处理扫码结果
                if(resultCode== Activity.RESULT_OK){
                    if (data!=null){
                        Bundle bundle=data.getExtras();
                        if (bundle!=null){
                            String code = bundle.getString("result_string");
                            // A code rejected by Utils.isILLegalCode ends the method with a toast
                            // and leaves the field unchanged.
                            if (Utils.isILLegalCode(code)){
                                MyToast.showToast(mBaseContext, "错误的运单号");
                                return;
                            }
                            metPostCode.setText(code);
                            setFinishPickUpEnabled();
                        } else{
                            MyToast.showToast(mBaseContext, "错误的运单号");
                        }
                    } else{
                        MyToast.showToast(mBaseContext, "错误的运单号");
                    }
                }

                break;
            case CHOOSE_BIG_PICTURE2:
                if (data == null) {
                    break;
                }
                Uri uri2 = data.getData();
                if (cropFile2 == null){
                    cropFile2 = PhotoUtil.createOutFile();
                }
                intent = PhotoUtil.getCropIntent(uri2, cropFile2);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE_1);
                }
                break;
            case TAKE_LOCK_PHOTO_1:
                if (srcFile2 == null || cropFile2 == null)
                    break;
                intent = PhotoUtil.getCropIntent(this, srcFile2, cropFile2);
                if (intent != null){
                    startActivityForResult(intent, CROP_BIG_PICTURE_1);
                }
                break;
            case CROP_BIG_PICTURE_1:
                mIsTakePhoto[1] = true;
                // Same reset as for the goods photo, so a retaken lock photo is uploaded again.
                if (isUploadSuccess[1] == 1){//只有上传成功过才重置
                    isUploadSuccess[1] = 0;
                }
                showPhoto(CROP_BIG_PICTURE_1);
                break;
            case REQUEST_CODE_SCAN_RENT_BOX:
                dealScanRentBox(resultCode, data);
                break;
        }
    }

    /**
     * isEnabled drives the confirm button and isShow the progress view; completeConfirm passes
     * (false, true) and a failed upload (true, false).
     */
    private void isEnabledOrShow(boolean isEnabled, boolean isShow){
        if (mbtnConfirm != null){
            mbtnConfirm.setEnabled(isEnabled);
        }
        if (mvProgress != null){
            mvProgress.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Rejects, in this order, an empty scan, a code already in mlistDataBox and a list that
     * already covers all required items; only then asks the server about the code.
     */
    private void dealScanRentBox(int resultCode, Intent dataBox){
        if (resultCode == Activity.RESULT_OK){
            String boxNo = Utils.getScanData(dataBox);
            if (TextUtils.isEmpty(boxNo)){
                MyToast.showToast("请扫描空闲快盆或监控模块二维码");
                return;
            }
            if (GpsUtils.checkIsAddRentLabel(boxNo, mlistDataBox)){
                MyToast.showToast("您已扫描此快盆产品");
                return;
            }
            if (GpsUtils.checkScanList(data.billInfo.labels, mlistDataBox)){
                MyToast.showToast("您已经扫描了" + mRentBoxSpecsStr + "，无需添加更多");
                return;
            }
            scanRentBox(boxNo);
        } else{
            MyToast.showToast("请扫描空闲快盆或监控模块二维码");
        }
    }

    /**
     * Shows the waybill number for a last check; only the right button goes on to completeConfirm.
     * Any dismissal re-enables the tapped view.
     */
    private void showDialog(View view){
        String content = String.format("快盆关联快递单号%s,确定无误？", metPostCode.getText().toString());
        new DialogUtils(this, 2)
                .setDialogParams(true, false)
                .setHint(content)
                .setBtnLeftText("有误")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        completeConfirm();
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (view != null){
                            view.setEnabled(true);
                        }
                    }
                })
                .show();
    }

    /**
     * If both photos were uploaded in an earlier attempt, the confirmation goes straight to the
     * server. Otherwise each photo whose state is 0 or 2 is set to 0 and uploaded; holding 0 until
     * a result arrives makes upLoadResult wait. Example: goods 1 and lock 2 means only the lock is
     * re-uploaded, and its success message leads to query_confirm.
     */
    private void completeConfirm(){
        isEnabledOrShow(false, true);
        if (isUploadSuccess[0] == isUploadSuccess[1] && isUploadSuccess[1] == 1){
            query_confirm();
            return;
        }
        if (isUploadSuccess[1] == 0 || isUploadSuccess[1] == 2){
            isUploadSuccess[1] = 0;
            uploadLockPic1();
        }
        if (isUploadSuccess[0] == 0 || isUploadSuccess[0] == 2){
            isUploadSuccess[0] = 0;
            uploadGoodsPic();
        }
    }

    /**
     * Uploads cropFile1 and reports through the handler: MSG_GOODS_PHOTO_SUCCESS with the returned
     * path when returnCode is 0 and "path" exists, otherwise MSG_GOODS_PHOTO_FAILED carrying the
     * server errInfo, a default text, or no payload for an empty or unparsable reply.
     */
    private void uploadGoodsPic() {
        new TaskHttpPost(mBaseContext, null, cropFile1.getPath(), null, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                // A missing context also counts as a failure, so the upload state still receives a
                // result.
                if (mBaseContext == null){
                    handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                    return;
                }
                if (TextUtils.isEmpty(json)) {
                    handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                    return;
                }
                try {
                    JSONObject jsonObjectUnit = new JSONObject(json);
                    int returnCode = jsonObjectUnit.getInt("returnCode");
                    if (returnCode == 0) {
                        if (!jsonObjectUnit.has("path")) {
                            handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                            return;
                        }
                        String url = jsonObjectUnit.getString("path");
                        Message message = new Message();
                        message.what = MSG_GOODS_PHOTO_SUCCESS;
                        message.obj = url;
                        handler.sendMessage(message);
                    } else{
                        String errInfo = jsonObjectUnit.has("errInfo") ? jsonObjectUnit.getString("errInfo") : "上传图片失败";
                        Message message = new Message();
                        message.what = MSG_GOODS_PHOTO_FAILED;
                        message.obj = errInfo;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Same protocol as uploadGoodsPic for cropFile2, using the MSG_LOCK_PHOTO codes so the result
     * lands in index 1 and in boxImageURL.
     */
    private void uploadLockPic1() {
        new TaskHttpPost(mBaseContext, null, cropFile2.getPath(), null, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                if (mBaseContext == null){
                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    return;
                }
                if (TextUtils.isEmpty(json)) {
                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    return;
                }
                try {
                    JSONObject jsonObjectUnit = new JSONObject(json);
                    int returnCode = jsonObjectUnit.getInt("returnCode");
                    if (returnCode == 0) {
                        if (!jsonObjectUnit.has("path")) {
                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            return;
                        }
                        String url = jsonObjectUnit.getString("path");
                        Message message = new Message();
                        message.what = MSG_LOCK_PHOTO_SUCCESS_1;
                        message.obj = url;
                        handler.sendMessage(message);
                    } else{
                        String errInfo = jsonObjectUnit.has("errInfo") ? jsonObjectUnit.getString("errInfo") : "上传图片失败";
                        Message message = new Message();
                        message.what = MSG_LOCK_PHOTO_FAILED_1;
                        message.obj = errInfo;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Returns while either upload is still 0. Once both are settled, two successes trigger
     * query_confirm; any failure re-enables the button, hides progress and shows errInfo from the
     * message that settled the pair, so when the lock fails first and the goods upload then
     * succeeds, the default text is shown.
     */
    private void upLoadResult(String errInfo){
        if(0 == isUploadSuccess[0]
                || 0 == isUploadSuccess[1])
            return;
        //只有两张图都上传成功才能确认
        if (isUploadSuccess[0] == 1 && isUploadSuccess[1] == 1){
            query_confirm();
        } else {
            isEnabledOrShow(true, false);
            MyToast.showToast(mBaseContext, errInfo);
        }
    }

    /**
     * Ids in list order, covering both the labels already on the bill and those scanned here.
     */
    private JSONArray getLabelIds(){
        JSONArray jsonArray = new JSONArray();
        for (int i=0; i<mlistDataBox.size(); i++){
            jsonArray.put(mlistDataBox.get(i).labelId);
        }
        return jsonArray;
    }
    /**
     * Sends the confirmation with the uploaded image paths, scanned label ids and waybill number.
     * returnCode 0 shows the success dialog with the node name or "网点"; 4102 reports a duplicate
     * waybill and keeps the screen open; 80 (cancelled) and 1022 (already confirmed) close the
     * screen when their dialog is dismissed; other codes show a generic toast, and a JSON error is
     * only printed.
     */
    private void query_confirm() {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "confirm_rentboxbillpack")
                .addParams("actionId", 2)
                .addParams("billId", data.billInfo.billId)
                .addParams("labelIds", getLabelIds())
                .addParams("boxImageURL", boxImageURL)
                .addParams("goodsImageURL", pickupImageURL)
                .addParams("expressCode", metPostCode.getText().toString());

        new TaskHttpPost(this, requestBody.getDataString(), null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        String nodalpointName = jsonObject.has("nodalpointName") ? jsonObject.getString("nodalpointName") : "网点";
                        showDialogConfirmSuccess(nodalpointName);
                    } else if(returnCode == 4102){
                        new DialogUtils(mBaseContext, 1)
                                .setDialogParams(true, false)
                                .setHint("物流单号重复，请重新识别").show();
                    } else if (returnCode == 80) {
                        new DialogUtils(mBaseContext, 1)
                                .setDialogParams(true, false)
                                .setHint("待确认的快盆，已被用户取消")
                                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                    @Override
                                    public void onCallback() {
                                    }
                                })
                                .setDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                })
                                .show();
                    }  else if (returnCode == 1022){
                        new DialogUtils(mBaseContext, 1)
                                .setDialogParams(true, false)
                                .setHint("待确认的快盆，已被确认")
                                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                                    @Override
                                    public void onCallback() {
                                    }
                                })
                                .setDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                })
                                .show();
                    }
                    else {
                        MyToast.showToast(mBaseContext, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    /**
     * Receives the bill with only its id; returnCode 0 toasts and closes the screen, any other
     * code toasts a failure.
     */
    private void pickupRentBill() {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "receive_rentboxbillpack")
                .addParams("billId", data.billInfo.billId);
        new TaskHttpPost(this, requestBody.getDataString(), null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        MyToast.showToast("收取成功");
                        finish();
                    } else{
                        MyToast.showToast(mBaseContext, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * The interface name depends on the current role through ApiUtils; no progress view is passed,
     * and the reply is handed to addScanRentLabel.
     */
    private void scanRentBox(String boxNo){
        RequestBody requestBody = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", boxNo);
        new TaskHttpPost(this, requestBody.getDataString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                addScanRentLabel(json);
            }
        }).execute();

    }
    /**
     * Created on first use in addBox.
     */
    Gson mGson;
    /**
     * Accepts two cases: a free box (by GpsUtils.isFreeBox on returnCode) whose currentObjectType
     * is 1, or any object of type 12, whose freeness addBox checks from its status. Anything else
     * gets the toast asking for a free box or module; exceptions, including those from addBox, are
     * only printed.
     */
    private void addScanRentLabel(String json){
        try{
            JSONObject object = new JSONObject(json);
            int returnCode = object.getInt("returnCode");
            if (GpsUtils.isFreeBox(returnCode) && object.has("currentObjectType")
                    && object.getInt("currentObjectType") == 1){
                addBox(object);
            } else if (object.has("currentObjectType") && object.getInt("currentObjectType") == 12){
                addBox(object);
            } else{
                MyToast.showToast("请扫描空闲快盆或监控模块二维码");
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the reply to RentBillDetailBean, requires mine == 1 and takes the first label whose
     * labelType equals currentObjectType; a monitoring module (12) must also be free. It then
     * compares the count of that type the bill needs with the count already in mlistDataBox: need
     * 2 with 1 scanned leaves 1, so it is added; need 2 with 2 scanned gives the "enough" toast; a
     * type absent from the bill (need 0) gives the "not included" toast.
     */
    private void addBox(JSONObject object) throws Exception {
        if (mGson == null) {
            mGson = new Gson();
        }
        RentBillDetailBean rentBillDetailBean = mGson.fromJson(object.toString(), RentBillDetailBean.class);
        if (rentBillDetailBean.mine != 1){
            MyToast.showToast(String.format("请扫描自己名下的%s",
                    PackItemBean.getLabelType(rentBillDetailBean.currentObjectType)));
            return;
        }
        RentBillDetailBean.RentLabel rentLabel = null;
        for (int i = 0; i < rentBillDetailBean.labels.size(); i++) {
            RentBillDetailBean.RentLabel rentLabelTmp = rentBillDetailBean.labels.get(i);
            if (rentLabelTmp.labelType == rentBillDetailBean.currentObjectType) {
                rentLabel = rentLabelTmp;
                break;
            }
        }
        if (rentLabel.labelType == 12) {
            if (!GpsUtils.isFreeGps(rentLabel.currentStatus)) {
                MyToast.showToast("请扫描空闲的监控设备");
                return;
            }
            // Modules take ownership and the power threshold from the reply, matching what
            // initData does for the bill's own labels.
            rentLabel.mine = rentBillDetailBean.mine;
            rentLabel.minPowerWhenUsing = rentBillDetailBean.minPowerWhenUsing;
        }
        int needCount = 0;
        for (RentBillDetailBean.RentNeedLabel rentNeedLabel : data.billInfo.labels) {
            if (rentNeedLabel.labelType == rentLabel.labelType) {
                needCount = rentNeedLabel.count;
                break;
            }
        }
        int scanCount = 0;
        for (RentBillDetailBean.RentLabel rentLabelTmp : mlistDataBox) {
            if (rentLabelTmp.labelType == rentLabel.labelType) {
                scanCount++;
            }
        }
        if ((needCount - scanCount) > 0) {
            // Modules are added at once; boxes go through the power check first.
            if (rentLabel.labelType == 12){
                updateAddLabels(rentLabel);
            } else{
                checkPowerDlg(rentLabel);
            }
        } else {
            // Labels without specsType are named as monitoring modules in the message.
            String specsType = TextUtils.isEmpty(rentLabel.specsType) ? "监控模块" : rentLabel.specsType + "快盆";
            if (needCount == 0){
                MyToast.showToast(String.format("租赁产品不含有%s，不可添加", specsType));
            } else{
                MyToast.showToast(String.format("%s已足够，不需添加", specsType));
            }
        }
    }

    /**
     * Below the threshold the user decides: only the right button adds the label, while the left
     * one drops the scan. Example: leftPower 15 with a minimum of 20 shows the dialog, 25 adds
     * directly, and an equal value counts as enough.
     */
    private void checkPowerDlg(final RentBillDetailBean.RentLabel rentLabel){
        if (rentLabel.leftPower < rentLabel.minPowerWhenUsing){
            new DialogUtils(this, 2)
                    .setDialogParams(true, false)
                    .setTitle("提示")
                    .setHint(String.format("监控设备无充足电量%s，，请充电延长续航能力，继续使用，需要承担责任，是否继续使用或先去充电？", rentLabel.leftPower + "%"))
                    .setBtnLeftText("先去充电")
                    .setBtnLeftTextColor(ContextCompat.getColor(mBaseContext, R.color.app_main_color))
                    .setBtnRightText("继续使用")
                    .setBtnRightTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange))
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {
                            updateAddLabels(rentLabel);
                        }
                    })
                    .show();
        } else{
            updateAddLabels(rentLabel);
        }
    }

    /**
     * The single point where scanned labels enter the list, keeping the adapter in step.
     */
    private void updateAddLabels(RentBillDetailBean.RentLabel rentLabel) {
        mlistDataBox.add(rentLabel);
        myAdapter.notifyDataSetChanged();
        setFinishPickUpEnabled();
    }

    private void setFinishPickUpEnabled(){
    }

    /**
     * Passes when the bill lists no required items; otherwise GpsUtils.checkScanList must report
     * the list complete, or a toast names what still has to be scanned.
     */
    private boolean checkIsScanBox() {
        boolean result = true;
        if (data.billInfo.labels != null && data.billInfo.labels.size() > 0 && !GpsUtils.checkScanList(data.billInfo.labels, mlistDataBox)) {
            MyToast.showToast("请扫描" + mRentBoxSpecsStr);
            result = false;
        }
        return result;
    }

    /**
     * Closes the screen when the dialog's callback fires.
     */
    private void showDialogConfirmSuccess(String nodalpointName) {
        new DialogUtils(this, 1)
                .setDialogParams(true, false)
                .setHint("确认成功，请尽快送往附近的" + nodalpointName)
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        finish();
                    }
                })
                .show();
    }
    //----------------------------------界面按钮响应----------------------------------
    public void onBack(View view){
        finish();
    }

    /**
     * Checks run in a fixed order so the user sees one problem at a time: scanned items, lock
     * photo, goods photo, then a valid waybill; only after all of them does the confirmation
     * dialog open.
     */
    public void onClickConfirm(View view){
        //检查快盒
        if (!checkIsScanBox()){
            return;
        }
        //提示拍照
        if (!mIsTakePhoto[1]){
            MyToast.showToast("请拍摄海关锁照片！");
            return;
        }
        if (!mIsTakePhoto[0]){
            MyToast.showToast("请拍摄物品照片！");
            return;
        }
        if (Utils.isILLegalCode(metPostCode.getText().toString())){
            MyToast.showToast("错误的快递单号");
            return;
        }
        showDialog(view);
    }


    public void onClickPickupBill(View view){
        pickupRentBill();
    }

    /**
     * Tapping empty space hides the keyboard of the waybill field.
     */
    public void OnClickBlank(View view){
        Utils.hideInputMethod(this, metPostCode);
    }


    /**
     * Shows mlistDataBox rows with a 1-based number, the label's lastZipCode and its specs text;
     * the delete button appears only for the deliver-confirm user.
     */
    private class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mlistDataBox.size();
        }

        @Override
        public Object getItem(int position) {
            return mlistDataBox.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Holder reuse: the child views are looked up once per inflated row and kept in its
            // tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mBaseContext).inflate(R.layout.item_post_box_list, parent, false);
                holder = new ViewHolder();
                holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                holder.tvBoxCode = (TextView) convertView.findViewById(R.id.tv_boxcode);
                holder.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
                holder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_boxtype);
                holder.tvBoxTypeEnd = (TextView) convertView.findViewById(R.id.tv_boxtype_end);
                holder.rlBtn = (RelativeLayout) convertView.findViewById(R.id.rl_icon);
                holder.ivBtn = (ImageView) convertView.findViewById(R.id.iv_icon);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final RentBillDetailBean.RentLabel data = mlistDataBox.get(position);
            holder.rlBtn.setVisibility(mIsDeliverConfirm ? View.VISIBLE : View.GONE);
            // Position 0 is shown as "1、".
            holder.tvNumber.setText(String.format("%d、", position + 1));
            holder.tvBoxCode.setText(data.lastZipCode);
            holder.tvBoxType.setText(GpsUtils.getSpecsText(data.specsType));
            // The listener is set again on every bind, so a recycled row deletes the label it
            // currently shows, captured as data.
            holder.rlBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new DialogUtils(mBaseContext, 2)
                            .setDialogParams(true, false)
                            .setTitle("删除")
                            .setHint("确定删除" + data.lastZipCode)
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickLeft() {

                                }

                                @Override
                                public void onClickRight() {
                                    // Removes the entry from the shared list, so a later confirm
                                    // sends only the remaining ids and dealScanRentBox counts one
                                    // fewer item.
                                    mlistDataBox.remove(data);
                                    notifyDataSetChanged();
                                }
                            })
                            .show();
                }
            });
            return convertView;
        }

        /**
         * Cached child views of one row, filled when the row is inflated.
         */
        private class ViewHolder {
            TextView tvNumber;//序号
            TextView tvBoxCode;//快盒编号
            TextView tvLine;//线
            TextView tvBoxType;//快盒规格
            TextView tvBoxTypeEnd;//快盒规格后缀
            RelativeLayout rlBtn;
            ImageView ivBtn;
        }
    }
}
