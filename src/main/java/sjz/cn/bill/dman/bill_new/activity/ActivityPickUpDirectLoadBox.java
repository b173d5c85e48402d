/*
 * Drives the screen where a courier loads one bill's pack into a scanned box and finishes pickup.
 * The pack arrives serialized in the intent's "bill_bundle", its first bill is shown, and
 * pull-to-refresh reloads it from the server. Scanning a box code calls "scan_qrcode_courier", and
 * an accepted box fills mBoxCode, mLastZipCode and mSpecsType; a camera activity supplies the lock
 * photo. Finishing runs in order: upload the photo, receive the result through the main-thread
 * handler, then post "load_pack_with_box" and, on success, open the bill detail screen. The finish
 * button stays disabled until a photo exists and the box code is legal.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.RechargeUtil;
import sjz.cn.bill.dman.ccamera.CameraLogoActivity;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.GoodsImage;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 直装揽装订单主界面
 */
public class ActivityPickUpDirectLoadBox extends BaseActivity {
    private static final String TAG = "FramePickUpDoorFinish";
    /**
     * Bill whose details are shown; always the first entry of mPackInfo.list, reassigned whenever
     * the pack is loaded or refreshed.
     */
    HasGrabBillInfoBean.BillInfo mBillInfo;//订单的属性
    /**
     * Pack being loaded; its packId is sent on completion and matched against cancel events, and
     * its currentStatus decides whether the finish button may proceed.
     */
    HasGrabBillInfoBean mPackInfo;
    @BindView(R.id.mtv_goodsInfo)
    TextView mtvGoodsInfo;
    @BindView(R.id.mtv_goodsRemarks)
    TextView mtvGoodsRemarks;
    @BindView(R.id.mtv_goods_pic)
    TextView mtvGoodsPic;
    @BindView(R.id.mtv_billCode)
    TextView mtvBillCode;
    @BindView(R.id.miv_photo)
    ImageView mivPhoto;
    @BindView(R.id.mtv_tokenCode)
    TextView mtvTokenCode;
    @BindView(R.id.miv_lock1)
    ImageView mivLock1;
    @BindView(R.id.ll_goodsPic)
    View mllGoodsPic;
    @BindView(R.id.ll_goodsRemarks)
    View mllGoodsRemarks;
    @BindView(R.id.ll_llLock)
    View mllLock;
    @BindView(R.id.miv_scan)
    View mivScan;
    @BindView(R.id.mll_scan)
    View mllScan;
    @BindView(R.id.mtv_boxCode)
    TextView mtvBoxCode;
    @BindView(R.id.miv_clear)
    View mivClear;
    @BindView(R.id.miv_clear2)
    View mivClear2;
    @BindView(R.id.btn_finish)
    TextView mbtnFinish;
    @BindView(R.id.rl_takeLockPic1)
    View mrlTakeLockPic1;
    @BindView(R.id.progressBar)
    View mProgressBar;
    @BindView(R.id.ptr_sv)
    PullToRefreshScrollView mPtrSv;
    /**
     * Request codes for the camera and scanner activities; onActivityResult tells the two results
     * apart only by these values, so they must stay distinct.
     */
    public final int TAKE_LOCK_PHOTO_1 = 2;
    public final int SCAN_QR_CODE_REQUEST_CODE = 222;//扫描二维码的请求码
    /**
     * Only index 1 is read or written in this class; it turns true once a lock photo has come back
     * from the camera and is half of the condition for enabling the finish button.
     */
    private boolean[] mIsTakePhoto = new boolean[2];
    /**
     * Server path of the uploaded lock photo, set by the handler on upload success and sent as
     * customsLockPath1; empty until then, and set to empty when the box code is not legal.
     */
    String customsLockPath1 = "";
    Bundle mBundle;
    /**
     * Box code accepted by the last successful scan; it stays empty until dealWithSuccess stores
     * one, and a rejected later scan leaves the previous value in place.
     */
    private String mBoxCode = "";//扫描的二维码

    /**
     * Box details from the last accepted scan; when both are non-empty showData displays them
     * instead of the bill's own specs, and on success they are copied onto the bill.
     */
    private String mLastZipCode = "";
    private String mSpecsType = "";
    /**
     * Message codes the upload callback posts to the handler, moving isUploadSuccess[1] to 1 or 2.
     */
    final int MSG_LOCK_PHOTO_SUCCESS_1 = 3;//上传锁照片成功
    final int MSG_LOCK_PHOTO_FAILED_1 = 4;//上传锁照片失败
    /**
     * Upload state of the lock photo at index 1: 0 means not yet uploaded or a new photo was taken
     * since, 1 means uploaded with a path in customsLockPath1, 2 means the last upload failed.
     * completePickUp reads it to decide whether to upload first.
     */
    int[] isUploadSuccess = new int[2];
    BillLoader billLoader;
    /**
     * File of the latest lock photo, set by showPhoto and read by uploadLockPic1; it is null until
     * a photo has been taken.
     */
    File cropFile;

    /**
     * Handles pushed events of type 18 on the main thread: it reads billCode and packId from the
     * JSON message and shows a notice, and after the notice is acknowledged it closes this screen
     * only if the packId matches the pack shown here. If parsing fails, billCode stays empty and
     * packId stays -1, so the notice still appears and the screen closes only when the pack's id
     * is also -1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent msg) {
        if (msg.messageType == 18) {
            String billCode = "";
            int packId = -1;
            try {
                JSONObject jsonObject = new JSONObject((String) msg.message);
                billCode = jsonObject.getString("billCode");
                packId = jsonObject.getInt("packId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            final int finalPackId = packId;
            Utils.showTips(this, String.format("您接的订单,已被用户取消,订单号%s,请知晓", billCode), new Utils.CallBackUtils() {
                @Override
                public void onBack() {
                    // A cancel for another pack only shows the notice; this screen keeps running.
                    if (finalPackId == mPackInfo.packId) {
                        ActivityPickUpDirectLoadBox.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }

                }
            });
        }
    }


    /**
     * Only pulling from the top is enabled; each pull reloads the pack through queryBillDetail,
     * which ends the refresh indicator on both success and failure.
     */
    private void initView() {
        mPtrSv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                queryBillDetail();
            }
        });
    }

    /**
     * The view binding must run before the BillLoader is built, because the bound progress bar is
     * handed to it, and before initData, whose showData writes to the bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pickup_load_pack);
        ButterKnife.bind(this);
        billLoader = new BillLoader(mBaseContext, mProgressBar);
        initView();
        initData();
    }

    //扫描快盆二维码
    @OnClick({R.id.miv_scan})
    public void onClickScan(View view) {
        click_btn_scan();
    }

    @OnClick({R.id.tview_backbtn_title})
    void onClickBack(View view) {
        finish();
    }

    @OnClick({R.id.btn_finish})
    void onClickFinish(View view) {
        // Status 600 blocks completion with a waiting-for-payment toast; every other status goes
        // on to the upload and submit sequence.
        if (mPackInfo.currentStatus == 600) {//等待下单人支付
            MyToast.showToast("等待下单人支付可完成装盆");
        } else {
            click_finish(view);
        }
    }

    @OnClick({R.id.miv_lock1})
    void onClickTakeLockPic1(View view) {
        take_lock_photo_1();
    }

    @OnClick({R.id.ll_goodsPic})//货物图片
    void onClickGoodsPic(View view) {
        // Opens the goods image full size together with its location, creation time, QR code and
        // last zip code from the current bill.
        Utils.showBigImage(this, new GoodsImage(mBillInfo.goodsImageURL, mBillInfo.goodsImageLocation, mBillInfo.creationTime, mBillInfo.billQRcode, mBillInfo.billLastZipCode));
    }

    //揽件图片
    @OnClick({R.id.miv_photo})
    void onClickPickupPic(View view) {
        // The pickup image URL is made absolute before display, the same way as for the thumbnail
        // in showData.
        Utils.showBigImage(this, Utils.getAbsoluteURL(mBillInfo.pickupImageURL));
    }


    private void initData() {
        mBundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) mBundle.getSerializable("pack_info");
        // A missing pack or an empty bill list ends the screen with a toast; otherwise only the
        // first bill of the pack is used.
        if (mPackInfo != null && mPackInfo.list.size() > 0) {
            mBillInfo = mPackInfo.list.get(0);
            showData();
        } else {
            MyToast.showToast(mBaseContext, "订单未查询到，请重试");
            finish();
        }

    }

    public void queryBillDetail() {
        // Reloads the pack by its id; on success the new pack replaces mPackInfo and the first
        // bill is redisplayed, while the scanned box fields are kept, so showData still shows the
        // scanned box rather than the bill's specs.
        billLoader.queryBillDetail(mPackInfo.packId, false, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean entity) {
                mPtrSv.onRefreshComplete();
                mPackInfo = entity;
                if (mPackInfo != null && mPackInfo.list.size() > 0) {
                    mBillInfo = mPackInfo.list.get(0);
                    showData();
                } else {
                    MyToast.showToast(mBaseContext, "请重试");
                }
            }

            @Override
            public void onFailed(HasGrabBillInfoBean entity) {
                // Failure keeps the old pack and bill on screen and only ends the refresh
                // indicator.
                MyToast.showToast(mBaseContext, "请求失败,下拉刷新重试");
                mPtrSv.onRefreshComplete();

            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void setFinishPickUpEnabled() {
        // Both a taken lock photo and a legal scanned box code are required; with only one of them
        // the button is disabled. It is rechecked after each display, photo and scan change.
        if (mIsTakePhoto[1] && Utils.isLegalBoxCode(mBoxCode)) {
            mbtnFinish.setEnabled(true);
        } else {
            mbtnFinish.setEnabled(false);
        }
    }

    private void showData() {
        //货物类型和重量
        String goodsType = Utils.getGoodsTypeStrByList(this, mBillInfo.goodsTypeIds, mBillInfo.goodsTypeOther);
        // The stored weight is divided by 1000 before the KG label is added.
        mtvGoodsInfo.setText(goodsType + " " + mBillInfo.goodsWeight / 1000 + "KG");
        //货物备注
        if (TextUtils.isEmpty(mBillInfo.goodsRemarks)) {
            mllGoodsRemarks.setVisibility(View.GONE);
        } else {
            mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
        }
        //货物图片
        if (TextUtils.isEmpty(mBillInfo.goodsImageURL)) {
            mllGoodsPic.setVisibility(View.GONE);
        }
        //订单编号
        mtvBillCode.setText(mBillInfo.billCode);

        //揽件照片小图
        Glide.with(this).load(Utils.getAbsoluteURL(mBillInfo.pickupImageURL))
                .error(R.drawable.icon_default_image_with_bg).into(mivPhoto);
        //牌号
        if (mBillInfo.labels != null && mBillInfo.getTokenLabel() != null) {//牌号
            // The token label's zip code is shown only when the bill has labels and getTokenLabel
            // finds one; otherwise the text view keeps its previous content.
            mtvTokenCode.setText(mBillInfo.getTokenLabel().zipCode);
        }
        //快盆规格
        String specsType = mBillInfo.specsType;//未扫描快盆时显示订单中的快盆规格
        // Scanned values win once both are known; for example specs "S" with zip "0012" shows as
        // "S 0012", while an empty zip keeps the bill's own specsType on screen.
        if (!TextUtils.isEmpty(mSpecsType) && !TextUtils.isEmpty(mLastZipCode)) {
            specsType = mSpecsType + " " + mLastZipCode;
        }
        mtvBoxCode.setText(specsType);
        // Rechecked here so a refresh keeps the button in step with the current photo and box
        // state.
        setFinishPickUpEnabled();
    }

    public void click_back() {
        finish();
    }

    //完成装盆
    public void click_finish(View view) {
        completePickUp();
    }

    //扫描快盆二维码
    public void click_btn_scan() {
        // Camera permission is required before scanning; a refusal opens the camera permission
        // dialog instead of the scanner.
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                scanCode();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(ActivityPickUpDirectLoadBox.this);
            }
        });
    }

    private void scanCode() {
        Intent i = new Intent(ActivityPickUpDirectLoadBox.this, ToolsCaptureActivity.class);
        // The scanner is told it was opened from page 1, and its result returns to
        // onActivityResult under SCAN_QR_CODE_REQUEST_CODE.
        i.putExtra("scan_from_page", 1);
        startActivityForResult(i, SCAN_QR_CODE_REQUEST_CODE);
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    public void takePhoto() {
        // The camera activity reports back under TAKE_LOCK_PHOTO_1 with the saved image path in
        // the "imagePath" extra.
        Intent i = new Intent(this, CameraLogoActivity.class);
        startActivityForResult(i, TAKE_LOCK_PHOTO_1);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scan results are read regardless of resultCode, as long as extras exist; the lock photo
        // is accepted only with RESULT_OK and non-null data.
        switch (requestCode) {
            case SCAN_QR_CODE_REQUEST_CODE://扫描二维码的返回
                if (data == null) return;
                Bundle bundle = data.getExtras();
                if (bundle == null) return;
                // Type 1 carries the raw text, which getSjzScanCode reduces to a box code; only a
                // non-empty legal code is sent to the server for checking, and every other case
                // shows the same scan error toast. Type 2 means the code could not be decoded, and
                // any other type does nothing.
                if (bundle.getInt("result_type") == 1) {
                    String boxCode = bundle.getString("result_string");
                    boxCode = Utils.getSjzScanCode(boxCode);
                    if (TextUtils.isEmpty(boxCode)) {
                        Toast.makeText(ActivityPickUpDirectLoadBox.this, getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                    } else if (Utils.isLegalBoxCode(boxCode)) {
                        query_box_specs(boxCode);
                    } else {
                        Toast.makeText(ActivityPickUpDirectLoadBox.this, getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    //解析二维码失败
                    Toast.makeText(ActivityPickUpDirectLoadBox.this, getString(R.string.scan_error_qrcode), Toast.LENGTH_LONG).show();
                }
                break;
            case TAKE_LOCK_PHOTO_1://拍摄锁照片
                if (resultCode == RESULT_OK && data != null) {
                    showPhoto(data);
                }
                break;
        }
    }

    /**
     * 展示拍摄的照片
     */
    private void showPhoto(Intent data) {
        String picSavePath = data.getStringExtra("imagePath");
        cropFile = new File(picSavePath);
        mIsTakePhoto[1] = true;
        // Taking a new photo resets an earlier successful upload to 0, so the next finish uploads
        // this photo instead of reusing the old path.
        if (isUploadSuccess[1] == 1) {
            isUploadSuccess[1] = 0;
        }
        // Both Glide caches are skipped, so the preview is read from the file each time and a
        // retaken photo stored at the same path shows its new content.
        Glide.with(this).load(cropFile.getAbsoluteFile()).error(R.drawable.icon_default_image_with_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mivLock1);
        // The take-photo placeholder is hidden once a preview exists.
        mrlTakeLockPic1.setVisibility(View.GONE);
        setFinishPickUpEnabled();
    }

    private void take_lock_photo_1() {
        // Same permission gate as scanning: a grant opens the camera, a refusal opens the
        // permission dialog.
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                takePhoto();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(ActivityPickUpDirectLoadBox.this);
            }
        });
    }

    private void isEnabledOrShow(boolean isEnabled, boolean isShow) {
        // Called with (false, true) when a submit starts and with (true, false) when it ends, so
        // the button cannot be pressed again while a request runs; both views are null-checked
        // first.
        if (mbtnFinish != null) {
            mbtnFinish.setEnabled(isEnabled);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 完成装箱
     */
    private void completePickUp() {
        // With the photo already uploaded the request goes straight out; with state 0 or 2 the
        // photo is uploaded first and upLoadResult submits afterwards.
        isEnabledOrShow(false, true);
        if (isUploadSuccess[1] == 1) {
            String jsonRequest = generateParams(mPackInfo, mBillInfo);
            excuteCompletePickup(jsonRequest);
        } else if (isUploadSuccess[1] == 0 || isUploadSuccess[1] == 2) {
            uploadLockPic1();
        }
    }

    private void uploadLockPic1() {
        // Only a legal box code triggers the upload; otherwise a success message with an empty
        // path goes to the handler, which then submits with no lock photo path.
        if (Utils.isLegalBoxCode(mBoxCode)) {
            // The photo's absolute path is passed in place of a JSON body. Every outcome other
            // than returnCode 0 with a "path" field, including an empty result and unparsable
            // JSON, posts the failure message.
            new TaskHttpPost(this, null, cropFile.getAbsolutePath(), null, new PostCallBack() {
                @Override
                public void onSuccess(String result) {
                    if (TextUtils.isEmpty(result)) {
                        handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    } else {
                        try {
                            JSONObject data = new JSONObject(result);
                            int code = data.getInt("returnCode");
                            if (code == 0) {//调用http上传成功标识
                                if (data.has("path")) {
                                    String path = data.getString("path");
                                    Message message = new Message();
                                    message.what = MSG_LOCK_PHOTO_SUCCESS_1;
                                    message.obj = path;
                                    handler.sendMessage(message);
                                } else {
                                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                                }
                            } else {
                                handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            }
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            e.printStackTrace();
                        }
                    }
                }
            }).execute();
        } else {
            Message message = new Message();
            message.what = MSG_LOCK_PHOTO_SUCCESS_1;
            message.obj = "";
            handler.sendMessage(message);
        }

    }


    /**
     * Built with the default constructor while the activity is created on the main thread, so
     * messages are handled on that thread. Each message first updates isUploadSuccess[1] and then
     * always calls upLoadResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCK_PHOTO_SUCCESS_1://上传锁照片成功后
                    isUploadSuccess[1] = 1;
                    customsLockPath1 = (String) msg.obj;
                    break;
                case MSG_LOCK_PHOTO_FAILED_1:
                    isUploadSuccess[1] = 2;
                    break;
            }
            upLoadResult();
        }
    };


    /**
     * 完成上传返回调用
     */
    private void upLoadResult() {
        // State 1 submits the completion request; any other non-zero state re-enables the button,
        // hides progress and asks for a retry, so the next press uploads again; 0 does nothing.
        switch (isUploadSuccess[1]) {
            case 0:
                break;
            case 1:
                //照片上传成功后再提交完成装盆
                String jsonRequest = generateParams(mPackInfo, mBillInfo);
                excuteCompletePickup(jsonRequest);
                break;
            default:
                isEnabledOrShow(true, false);
                MyToast.showToast(this, "图片上传失败，请重试!");
                break;
        }

    }

    /**
     * Posts the completion request; the response first re-enables the finish button and hides
     * progress, then each returnCode maps to a toast or an action. A null result is reported as a
     * network error, and a JSONException while parsing is only logged.
     */
    private void excuteCompletePickup(final String jsonRequest) {
        new TaskHttpPost(this, jsonRequest, null, mProgressBar, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                isEnabledOrShow(true, false);
                JSONObject data = null;
                try {
                    if (result != null) {
                        data = new JSONObject(result);
                        if (data != null) {
                            int code = data.getInt("returnCode");
                            if (code == 0) {//调用http上传成功标识

                                // On code 0 the bundle is marked with data_from 2 and the scanned
                                // box values are written onto the bill before the detail screen
                                // receives the bundle, then this screen closes.
                                mBundle.putInt("data_from", 2);
                                mBillInfo.boxCode = mBoxCode;
                                mBillInfo.lastZipCode = mLastZipCode;
                                mBillInfo.specsType = mSpecsType;
                                Intent intent = new Intent(ActivityPickUpDirectLoadBox.this, ActivityBillDetail.class);
                                intent.putExtra("bill_bundle", mBundle);
                                startActivity(intent);
                                finish();
                            } else if (code == 38) {//您的押金不足，请充值
                                try {
                                    // For code 38 the needed deposit is read from depositPrice and
                                    // a recharge flow is started; after a successful recharge the
                                    // same request string is posted again. If depositPrice is
                                    // missing, only a toast is shown.
                                    int depositPrice = data.getInt("depositPrice");
                                    RechargeUtil.CallbackRechargeSuccess callback = new RechargeUtil.CallbackRechargeSuccess() {
                                        @Override
                                        public void onRechargeSuccess() {
                                            excuteCompletePickup(jsonRequest);
                                        }
                                    };
                                    new RechargeUtil(ActivityPickUpDirectLoadBox.this, depositPrice, callback);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    MyToast.showToast(ActivityPickUpDirectLoadBox.this, "押金不足，请先充值押金", Toast.LENGTH_SHORT);
                                }
                            } else if (code == 1016) {//取件失败，扫描快盆的规格需与下单选择的一致
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "扫描的快盆规格必须和下单选择的快盆规格一致，若不一致则无法完成取件", Toast.LENGTH_SHORT);
                            } else if (code == 2000) {//快盆在包中
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "快盆在包中，需先解包");
                            } else if (code == 80) {//订单已被取消
                                Utils.operateFailByBillHasCanceled(ActivityPickUpDirectLoadBox.this, getString(R.string.pickup_failure_has_cancel));
                            } else if (code == 11) {//订单信息缺失
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "订单信息缺失", Toast.LENGTH_SHORT);
                            } else if (code == 2008) {//缺少快盆信息
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "缺少快盆信息", Toast.LENGTH_SHORT);
                            } else if (code == 2009) {//快盆在使用中
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "快盆在使用中", Toast.LENGTH_SHORT);
                            } else if (code == 2005) {//该类型快盆运力已达上限
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "该类型快盆运力已达到上限");
                            } else if (code == 2013) {
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, getString(R.string.error_hint_box_has_assign_special_user));
                            } else if (code == 3002) {//需使用下单时指定的快盆
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "请使用下单时指定的快盆完成取件");
                            } else if (code == 2015) {//如果快盆无人购买则不能作为盒子使用
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "该快盆无购买者，不可使用，请扫描其他快盆");
                            } else if (code == 4502) {//海关锁相关错误码
                                // The lock codes 4502, 4503 and 4500 read errorLock and name it in
                                // the toast; if that field is missing, the JSONException ends the
                                // handling with no message.
                                String errorLock = data.getString("errorLock");
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "海关锁" + errorLock + "未绑定");
                            } else if (code == 4503) {
                                String errorLock = data.getString("errorLock");
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "海关锁" + errorLock + "已被使用，不可再次使用");
                            } else if (code == 4500) {
                                String errorLock = data.getString("errorLock");
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "错误的海关锁：" + errorLock);
                            } else if (code == 2007) {//此快盆异常不可使用
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "此快盆异常不可使用，请使用其他快盆");
                            } else if (code == 9002) {//距离取件地太远
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "请离取件地再近一点完成取件");
                            } else {
                                // Any code not listed above falls back to a generic failure toast.
                                MyToast.showToast(ActivityPickUpDirectLoadBox.this, "取件失败,请检查快盆状态,归属或海关锁", Toast.LENGTH_SHORT);
                            }
                        }
                    } else {// 网路错误
                        Toast.makeText(ActivityPickUpDirectLoadBox.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    /**
     * Asks the server about the scanned code before accepting it. Codes 2000, 2004 and 2029 count
     * as usable and are parsed by dealWithSuccess; each other listed code shows its own message,
     * anything else a generic one. A null result shows the network error, and a JSONException is
     * only logged, leaving the scan state unchanged.
     */
    private void query_box_specs(final String boxCode) {
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "scan_qrcode_courier");
        requestBody.addParams("qrCode", boxCode);
        final String jsonRequest = requestBody.getDataString();
        new TaskHttpPost(this, jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                JSONObject data;
                if (result != null) {
                    data = null;
                    try {
                        data = new JSONObject(result);
                        int code = data.getInt("returnCode");
                        if (code == 2000
                                || code == 2004
                                || code == 2029) {
                            dealWithSuccess(data, boxCode);
                        } else if (code == 1600) {
                            Toast.makeText(ActivityPickUpDirectLoadBox.this, "该快盆仅作为测试使用，暂时无法正常流通", Toast.LENGTH_SHORT).show();
                        } else if (code == 888) {
                            Utils.showTips(ActivityPickUpDirectLoadBox.this, "扫描对象不关联快盆产品，请扫描快盆！");
                        } else if (code == 2003) {//请扫描已质检快盆
                            MyToast.showToast("请扫描已质检快盆");
                        } else if (code == 2001
                                || code == 1038
                                || code == 1017) {
                            Toast.makeText(ActivityPickUpDirectLoadBox.this, "请扫描空闲的快盆", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActivityPickUpDirectLoadBox.this, "请扫描可用的快盆二维码", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ActivityPickUpDirectLoadBox.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }


    /**
     * Parses the whole response as a BoxInfo and accepts it only when labelType is 1; then the
     * code, last zip code and specs are stored and shown as specs, a space and zip, and the finish
     * button is rechecked. Any other label type shows a tip and keeps the previous box.
     */
    private void dealWithSuccess(JSONObject data, String boxCode) throws
            JSONException {
        Gson gson = new Gson();
        ScanBoxInfoNew.BoxInfo boxInfo = gson.fromJson(data.toString(), ScanBoxInfoNew.BoxInfo.class);
        if (boxInfo.labelType == 1) {//扫描的是快盆二维码
            mBoxCode = boxCode;
            mLastZipCode = boxInfo.lastZipCode;
            mSpecsType = boxInfo.specsType;
            mtvBoxCode.setText(boxInfo.specsType + " " + boxInfo.lastZipCode);
            setFinishPickUpEnabled();
        } else {
            Utils.showTips(this, "请扫描快盆二维码！");
        }
    }

    /**
     * Builds the completion request from the pack id, the uploaded lock path and the scanned box
     * code. If a put fails, the partly filled object is still returned as a string.
     */
    private String generateParams(HasGrabBillInfoBean mPackInfo, HasGrabBillInfoBean.BillInfo bill) {
        JSONObject data = new JSONObject();
        try {
            data.put("interface", "load_pack_with_box");
            data.put("packId", mPackInfo.packId);
            data.put("customsLockPath1", customsLockPath1);
            data.put("boxCode", mBoxCode);
            Log.i(TAG, "generateParams: " + data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data.toString();
    }
}
