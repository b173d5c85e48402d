/*
 * Drives the courier's pickup-completion screen for one bill: the courier photographs the goods,
 * scans a box QR code (optional or required depending on the bill), photographs two locks once a
 * box is held, may edit the goods info, and then submits. Each photo goes from camera to crop to
 * preview through chained startActivityForResult calls, keyed by the request-code fields. Each
 * capture sets a flag in mIsTakePhoto, and setFinishPickUpEnabled reads those flags to gate the
 * finish button. Pressing finish uploads the cropped images through TaskHttpPost. Each upload
 * callback posts a message to handler, which records the outcome in isUploadSuccess and, once
 * every slot is settled, sends the request built by generateParams. The bill data (mBillInfo,
 * mPackInfo, mDataOrigin, mBundle) is read from BaseFragmentBillInfo; when mBillInfo is null at
 * view creation, showData is skipped.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.bill_new.PopupWindowEditGoodsInfo;
import sjz.cn.bill.dman.bill_new.activity.ActivityBillDetail;
import sjz.cn.bill.dman.model.GoodsType;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

@SuppressWarnings("unused")
public class FrameFinishPickUp extends BaseFragmentBillInfo implements ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "FramePickUpDoorFinish";
    /**
     * Looked up by id in initView rather than bound by ButterKnife; it previews the cropped goods
     * photo from ResUriPic.
     */
    ImageView mivPhoto;
    @BindView(R.id.rl_btn_photo)
    View mrlTakePhotoGoods;
    @BindView(R.id.tv_bill_code)
    TextView mtvBillCode;
    @BindView(R.id.tv_goods_pic)
    TextView mtvGoodsPic;
    @BindView(R.id.tv_goods_remarks)
    TextView mtvGoodsRemarks;
    @BindView(R.id.ll_goods_remarks)
    View mllGoodsRemarks;
    @BindView(R.id.btn_finish)
    TextView mbtnFinish;
    @BindView(R.id.iv_btn_clear)
    View mivClear;
    @BindView(R.id.progress_load_page)
    View mProgressBar;
    /**
     * Where the camera writes the full-size goods photo. takePhoto sets it before the camera
     * starts, and onActivityResult reads it to launch the crop, so it must still hold the same
     * value when the camera result returns.
     */
    public Uri fileUri;
    /**
     * Output file of the goods crop, set in cropImageUri. A non-null value in onActivityResult
     * marks a usable goods photo, and uploadGoodsPic later sends this file.
     */
    public Uri ResUriPic;

    /**
     * Camera results use codes 1, 2 and 3, and the matching crop results use 11, 22 and 33. This
     * lets onActivityResult tell which of the three photos a result belongs to and which step it
     * finished.
     */
    public final int TAKE_LARGE_PHOTO = 1;
    public final int CROP_BIG_PICTURE = 11;

    /**
     * Camera output files for the two lock photos. They are filled by takePhoto the same way as
     * fileUri and cleared by onClickClear.
     */
    public Uri fileUriLock1;
    public Uri fileUriLock2;

    @SuppressWarnings("FieldCanBeLocal")  //  在存储锁图片之后还需要再用到，所以不能设为局部变量
    public Uri ResUriLock1;
    public Uri ResUriLock2;

    /**
     * Camera and crop code pair for lock photo 1, handled exactly like the goods pair but writing
     * to the lock-1 fields.
     */
    public final int TAKE_LOCK_PHOTO_1 = 2;
    public final int CROP_BIG_PICTURE_1 = 22;

    /**
     * Camera and crop code pair for lock photo 2.
     */
    public final int TAKE_LOCK_PHOTO_2 = 3;
    public final int CROP_BIG_PICTURE_2 = 33;

    /**
     * Request code for the QR scanner. It differs from all six photo codes, so the switch in
     * onActivityResult routes scanner results separately.
     */
    public final int SCAN_QR_CODE_REQUEST_CODE = 222;

    /**
     * Whether a cropped photo exists, by slot: 0 is goods, 1 is lock 1, 2 is lock 2.
     * onActivityResult sets the flags, onClickClear clears slots 1 and 2, and
     * setFinishPickUpEnabled reads them.
     */
    private boolean[] mIsTakePhoto = new boolean[3];

    @SuppressWarnings("FieldCanBeLocal")  // 是否为非盆件，默认为非盆件
    private boolean mIsNoBasinBill = true;

    @BindView(R.id.tv_goods_info)
    TextView mtvGoodsInfo;

    @BindView(R.id.tv_box_code)
    TextView mtvBoxCode;

    /**
     * Box state from an accepted scan: the raw scanned code, the displayed specs-plus-zip label,
     * and the box specs. All three stay empty until dealWithSuccess accepts a scan, and
     * onClickClear empties them again.
     */
    private String mBoxCode = "";
    private String mLastZipCode = "";
    private String mBoxSize = "";

    @BindView(R.id.ll_lock)
    View mllLock;

    /**
     * Lock previews, looked up in initView like mivPhoto.
     */
    ImageView mivLock1;
    ImageView mivLock2;
    @BindView(R.id.rl_btn_lock_1)
    View mrlTakeLockPic1;
    @BindView(R.id.rl_btn_lock_2)
    View mrlTakeLockPic2;

    @BindView(R.id.iv_btn_clear_2)
    View mivClear2;
    @BindView(R.id.iv_btn_clear_3)
    View mivClear3;

    @BindView(R.id.ll_scan)
    View mllScan;
    @BindView(R.id.iv_scan)
    View mivScan;
    @BindView(R.id.iv_clear)
    View mivClearScan;
    @BindView(R.id.ll_goods_pic)
    View mllGoodsPic;

    /**
     * Handler message codes for upload outcomes, one success/failure pair per isUploadSuccess
     * slot; odd values are successes and even values are failures.
     */
    final int MSG_GOODS_PHOTO_SUCCESS = 1;
    final int MSG_GOODS_PHOTO_FAILED = 2;
    final int MSG_LOCK_PHOTO_SUCCESS_1 = 3;
    final int MSG_LOCK_PHOTO_FAILED_1 = 4;
    final int MSG_LOCK_PHOTO_SUCCESS_2 = 5;
    final int MSG_LOCK_PHOTO_FAILED_2 = 6;

    /**
     * Slot order matches mIsTakePhoto. A slot returns to 0 when a new crop replaces an already
     * uploaded image, or when completePickUp retries a failure.
     */
    int[] isUploadSuccess = new int[3]; // 0：尚未执行上传 1：成功 2：失败

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this fragment instance across configuration changes. The photo URIs and flags set
        // before launching the camera or cropper are therefore still present when onActivityResult
        // arrives after a rotation.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_pickup_door_finish, container, false);
        // Binding must come before initView and initData, because both touch views; showData
        // inside initData also needs mBillInfo from the base class.
        ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ll_scan)
    void onClickScan(View v) {
        click_btn_scan();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.iv_clear)
    void onClickClear(View v) {
        // Clearing the box also discards both lock photos and their flags, since lock photos are
        // only required alongside a scanned box. The goods photo and every isUploadSuccess slot
        // are left as they are.
        mBoxCode = "";
        mLastZipCode = "";
        mBoxSize = "";
        mivClearScan.setVisibility(View.GONE);
        mivScan.setVisibility(View.VISIBLE);

        mrlTakeLockPic1.setVisibility(View.VISIBLE);
        mrlTakeLockPic2.setVisibility(View.VISIBLE);
        mivLock1.setImageResource(R.drawable.icon_default_image_with_bg);
        mivLock2.setImageResource(R.drawable.icon_default_image_with_bg);
        fileUriLock1 = null;
        fileUriLock2 = null;
        ResUriLock1 = null;
        ResUriLock2 = null;
        mIsTakePhoto[1] = false;
        mIsTakePhoto[2] = false;

        // Only a non-basin bill hides the lock row again and marks the scan optional; a basin bill
        // keeps the row because its scan is required.
        if (mIsNoBasinBill) {
            mllLock.setVisibility(View.GONE);
            mtvBoxCode.setText("\u626b\u63cf\u5feb\u76c6\u4e0a\u7684\u4e8c\u7ef4\u7801(\u9009\u586b)");
        } else {
            mtvBoxCode.setText("\u626b\u63cf\u5feb\u76c6\u4e0a\u7684\u4e8c\u7ef4\u7801");
        }

        mtvBoxCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_hint_color_gray));
        // Re-evaluates the button now that mBoxCode is empty. For example, a non-basin bill that
        // already has a goods photo becomes finishable again.
        setFinishPickUpEnabled();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ll_goods_pic)
    void onClickGoodsPic(View view) {
        // Opens the bill's existing goods image, built from the configured HTTP address, a slash
        // and the relative goodsImageURL. showData hides this row when that URL is empty.
        Utils.showBigImage(getActivity(), LocalConfig.getHTTPAddress() + "/" + mBillInfo.goodsImageURL);
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.rl_btn_photo, R.id.iv_btn_camera_1})
    void onClickTakeGoodsPic(View v) {
        click_btn_camera();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.rl_btn_lock_1, R.id.iv_btn_camera_2})
    void onClickTakeLockPic1(View v) {
        take_lock_photo_1();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.rl_btn_lock_2, R.id.iv_btn_camera_3})
    void onClickTakeLockPic2(View v) {
        take_lock_photo_2();
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btn_finish)
    void onClickFinish(View v) {
        click_finish(v);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.iv_edit)
    void onClickEditGoodsInfo(View v) {
        // Opens the goods-info editor anchored under the bill code.
        final PopupWindowEditGoodsInfo popupWindowEditGoodsInfo = new PopupWindowEditGoodsInfo(getActivity());
        // The popup is seeded with the current type ids, the other-type text and the weight
        // divided by 1000. The listener replaces goodsTypeIds wholesale and stores the returned
        // weight without scaling; generateParams later sends it as realGoodsWeight.
        popupWindowEditGoodsInfo.setData(mBillInfo.goodsTypeIds, mBillInfo.goodsTypeOther, mBillInfo.goodsWeight / 1000, false, mBillInfo.packageType, new PopupWindowEditGoodsInfo.OnEditListener() {
            @Override
            public void onEdited(List<GoodsType> list, int weight, int packageType) {
                mBillInfo.goodsTypeIds.clear();
                String tempStr = "";
                for (GoodsType goodsTypeInfo : list) {
                    mBillInfo.goodsTypeIds.add(goodsTypeInfo.goodsTypeId);
                    tempStr += goodsTypeInfo.goodsName + " ";
                }

                // The label is each type name followed by a space, then weight / 1000 in integer
                // division. For example, two types with weight 2500 display as "A B 2KG".
                mtvGoodsInfo.setText(tempStr + weight / 1000 + "KG");
                mBillInfo.goodsWeight = weight;
            }
        });
        popupWindowEditGoodsInfo.showAtLocation(mtvBillCode, Gravity.NO_GRAVITY, 0, 10);
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.ll_back)
    void onClickBack(View v) {
        getActivity().finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered here and unregistered in onDestroyView, so the subscription lasts exactly as
        // long as the view that onBillCancel works with.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent msg) {
        // Type 18 carries a JSON string with billCode and packId. If parsing fails, the tip still
        // appears with an empty bill code, and packId stays -1 for the comparison below.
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

            // Copied into a final local so the anonymous callback can read it.
            final int finalPackId = packId;
            Utils.showTips(getActivity(), String.format("\u60a8\u63a5\u7684\u8ba2\u5355,\u5df2\u88ab\u7528\u6237\u53d6\u6d88,\u8ba2\u5355\u53f7%s,\u8bf7\u77e5\u6653", billCode), new Utils.CallBackUtils() {
                @Override
                public void onBack() {
                    // The tip appears for any cancelled bill, but only a cancellation of this
                    // screen's own pack closes it. Posting to a view defers finish until after the
                    // dialog callback has returned.
                    if (finalPackId == mPackInfo.packId) {
                        mivClear.post(new Runnable() {
                            @Override
                            public void run() {
                                getActivity().finish();
                            }
                        });
                    }
                }
            });
        }
    }

    private void initView(View view) {
        // The three previews are found manually here. showPhoto and onClickClear dereference them,
        // so this must run before any photo result is shown.
        mivPhoto = (ImageView) view.findViewById(R.id.iv_goods_pic);
        mivLock1 = (ImageView) view.findViewById(R.id.iv_lock_pic_1);
        mivLock2 = (ImageView) view.findViewById(R.id.iv_lock_pic_2);

    }

    /**
     * Requests the camera permission through the host BaseActivity and then captures lock photo 1;
     * a refusal opens the camera-permission dialog. Nothing happens if the host is not a
     * BaseActivity.
     */
    private void take_lock_photo_1() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission,
                    new BaseActivity.CallbackPermissionCheck() {
                        @Override
                        public void onGrant() {
                            takePhoto(TAKE_LOCK_PHOTO_1);
                        }

                        @Override
                        public void onRefuse() {
                            Utils.openCameraDialog(getActivity());
                        }
                    });
        }
    }

    /**
     * Same permission gate as take_lock_photo_1, but for lock photo 2.
     */
    private void take_lock_photo_2() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission,
                    new BaseActivity.CallbackPermissionCheck() {
                        @Override
                        public void onGrant() {
                            takePhoto(TAKE_LOCK_PHOTO_2);
                        }

                        @Override
                        public void onRefuse() {
                            Utils.openCameraDialog(getActivity());
                        }
                    });
        }
    }

    private void initData() {
        // No photo has been taken yet, so the button starts disabled under either basin mode. The
        // default mIsNoBasinBill used here therefore does not affect the result, even though
        // showData may change it afterwards.
        setFinishPickUpEnabled();
        if (mBillInfo != null) {
            showData();
        }
    }

    private void setFinishPickUpEnabled() {
        // 无盆订单扫码后需上传三张图片，不扫码上传一张图片即可完成取件
        if (mIsNoBasinBill) {
            if (Utils.isLegalBoxCode(mBoxCode) && mIsTakePhoto[0] && mIsTakePhoto[1] && mIsTakePhoto[2]) {
                mbtnFinish.setEnabled(true);
            } else if (!Utils.isLegalBoxCode(mBoxCode) && mIsTakePhoto[0]) {
                mbtnFinish.setEnabled(true);
            } else {
                mbtnFinish.setEnabled(false);
            }
        } else {
            // A basin bill has no optional path: a legal box code and all three photos are
            // required. The button stays disabled until the scan and both lock photos exist.
            if (mIsTakePhoto[0] && mIsTakePhoto[1] && mIsTakePhoto[2] && Utils.isLegalBoxCode(mBoxCode)) {
                mbtnFinish.setEnabled(true);
            } else {
                mbtnFinish.setEnabled(false);
            }
        }
    }

    private void showData() {
        // Data origin 3 makes the box scan required whatever the packageType, and the lock row is
        // not hidden in that branch.
        if (mDataOrigin == 3) {
            mIsNoBasinBill = false; // 扫描框号为必填项
            mtvBoxCode.setText("\u626b\u63cf\u5feb\u76c6\u4e0a\u7684\u4e8c\u7ef4\u7801");
        } else {
            // 分开判断是否为盆件订单
            if (mBillInfo.packageType == 0) {
                mIsNoBasinBill = true; //扫描框号为选填项
                mllLock.setVisibility(View.GONE);
                mtvBoxCode.setText("\u626b\u63cf\u5feb\u76c6\u4e0a\u7684\u4e8c\u7ef4\u7801(\u9009\u586b)");
            } else {
                mIsNoBasinBill = false; // 扫描框号为必填项
                mtvBoxCode.setText("\u626b\u63cf\u5feb\u76c6\u4e0a\u7684\u4e8c\u7ef4\u7801");
            }
        }

        String goodsInfo = Utils.getGoodsTypeStrByList(getActivity(), mBillInfo.goodsTypeIds);
        // Shows goodsWeight / 1000 with a KG suffix, the same scaling the edit popup applies.
        mtvGoodsInfo.setText(goodsInfo + " " + mBillInfo.goodsWeight / 1000 + "KG");

        // An empty remark hides the whole remarks row instead of showing blank text.
        if (TextUtils.isEmpty(mBillInfo.goodsRemarks)) {
            mllGoodsRemarks.setVisibility(View.GONE);
        } else {
            mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
        }

        if (TextUtils.isEmpty(mBillInfo.goodsImageURL)) {
            mllGoodsPic.setVisibility(View.GONE);
        }
        mtvBillCode.setText(mBillInfo.billCode);
    }

    @SuppressWarnings("unused")
    public void click_back() {
        getActivity().finish();
    }

    public void click_finish(View view) {
        // Goes straight to completePickUp; the button's enabled state is the only guard against
        // submitting too early.
        completePickUp();
    }

    /**
     * Same permission gate as the lock-photo helpers, here for the goods photo.
     */
    public void click_btn_camera() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission,
                    new BaseActivity.CallbackPermissionCheck() {
                        @Override
                        public void onGrant() {
                            takePhoto(TAKE_LARGE_PHOTO);
                        }

                        @Override
                        public void onRefuse() {
                            Utils.openCameraDialog(getActivity());
                        }
                    });
        }

    }

    public void click_btn_scan() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission,
                    new BaseActivity.CallbackPermissionCheck() {
                        @Override
                        public void onGrant() {
                            scanCode();
                        }

                        @Override
                        public void onRefuse() {
                            Utils.openCameraDialog(getActivity());
                        }
                    });
        }

    }

    /**
     * Passes scan_from_page 1 to the scanner. Its result comes back to onActivityResult under
     * SCAN_QR_CODE_REQUEST_CODE.
     */
    private void scanCode() {
        Intent intent = new Intent(getActivity(), ToolsCaptureActivity.class);
        intent.putExtra("scan_from_page", 1);
        startActivityForResult(intent, SCAN_QR_CODE_REQUEST_CODE);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each photo takes two round trips. The camera result (1, 2, 3) launches the cropper on
        // the file just written, and the crop result (11, 22, 33) records the photo and previews
        // it. A cancelled step or a null URI ends the chain without changing any flag.
        switch (requestCode) {
            case TAKE_LARGE_PHOTO:
                if (resultCode == Activity.RESULT_OK && fileUri != null)
                    cropImageUri(fileUri, CROP_BIG_PICTURE);
                break;
            case TAKE_LOCK_PHOTO_1:
                if (resultCode == Activity.RESULT_OK && fileUriLock1 != null)
                    cropImageUri(fileUriLock1, CROP_BIG_PICTURE_1);
                break;
            case TAKE_LOCK_PHOTO_2:
                if (resultCode == Activity.RESULT_OK && fileUriLock2 != null)
                    cropImageUri(fileUriLock2, CROP_BIG_PICTURE_2);
                break;
            case CROP_BIG_PICTURE:
                if (resultCode == Activity.RESULT_OK && ResUriPic != null) {
                    mIsTakePhoto[0] = true;
                    // A new crop replaces an image that was already uploaded, so the slot goes
                    // back to 0 to force a fresh upload. A failed slot (2) is left for
                    // completePickUp to reset.
                    if (isUploadSuccess[0] == 1)
                        isUploadSuccess[0] = 0;
                    showPhoto(CROP_BIG_PICTURE);
                }
                break;
            case CROP_BIG_PICTURE_1:
                if (resultCode == Activity.RESULT_OK && ResUriLock1 != null) {
                    mIsTakePhoto[1] = true;
                    if (isUploadSuccess[1] == 1)
                        isUploadSuccess[1] = 0;
                    showPhoto(CROP_BIG_PICTURE_1);
                }
                break;
            case CROP_BIG_PICTURE_2:
                if (resultCode == Activity.RESULT_OK && ResUriLock2 != null) {
                    mIsTakePhoto[2] = true;
                    if (isUploadSuccess[2] == 1)
                        isUploadSuccess[2] = 0;
                    showPhoto(CROP_BIG_PICTURE_2);
                }
                break;
            // result_type 1 carries the decoded text in result_string, and only a string that
            // Utils.isLegalBoxCode accepts is looked up on the server. Every other outcome just
            // toasts scan_error_qrcode, and a null intent or bundle is ignored.
            case SCAN_QR_CODE_REQUEST_CODE:
                if (data != null) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        if (bundle.getInt("result_type") == 1) {
                            String optimizeResult = bundle.getString("result_string");
                            if (TextUtils.isEmpty(optimizeResult)) {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                                break;
                            }
                            if (Utils.isLegalBoxCode(optimizeResult))
                                query_box_specs(optimizeResult);
                            else
                                Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                        } else if (bundle.getInt("result_type") == 2) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_LONG).show();
                        }
                    }
                }
                break;
        }
    }

    private void cropImageUri(Uri uri, int requestCode) {
        // Asks the system crop action for a 1:1 crop scaled to 650 by 650 pixels and saved as
        // JPEG.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 650);
        intent.putExtra("outputY", 650);
        intent.putExtra("scale", true);
        // The crop target is derived from the source path by Utils.getPhotoPath, with _crop.jpg
        // appended.
        String cropPath = Utils.getPhotoPath(uri.getPath()) + "_crop.jpg";

        // The output URI is stored in the slot's field before launching, because onActivityResult
        // checks that field, not the returned intent, to find the cropped file.
        switch (requestCode) {
            case CROP_BIG_PICTURE:
                ResUriPic = Uri.fromFile(new File(cropPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, ResUriPic);
                break;
            case CROP_BIG_PICTURE_1:
                ResUriLock1 = Uri.fromFile(new File(cropPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, ResUriLock1);
                break;
            case CROP_BIG_PICTURE_2:
                ResUriLock2 = Uri.fromFile(new File(cropPath));
                intent.putExtra(MediaStore.EXTRA_OUTPUT, ResUriLock2);
                break;
        }

        // With return-data false, the cropper writes to EXTRA_OUTPUT instead of returning a bitmap
        // inside the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    /**
     * Loads the cropped file into the slot's preview without caching and hides that slot's
     * take-photo button. It then re-evaluates the finish button using the flag set just before
     * this call.
     */
    private void showPhoto(int type) {
        switch (type) {
            case CROP_BIG_PICTURE:
                Utils.showImageWithoutCache(mivPhoto, ResUriPic.getPath(), R.drawable.icon_default_image_with_bg);
                mrlTakePhotoGoods.setVisibility(View.GONE);
                break;
            case CROP_BIG_PICTURE_1:
                Utils.showImageWithoutCache(mivLock1, ResUriLock1.getPath(), R.drawable.icon_default_image_with_bg);
                mrlTakeLockPic1.setVisibility(View.GONE);
                break;
            case CROP_BIG_PICTURE_2:
                Utils.showImageWithoutCache(mivLock2, ResUriLock2.getPath(), R.drawable.icon_default_image_with_bg);
                mrlTakeLockPic2.setVisibility(View.GONE);
                break;
        }
        setFinishPickUpEnabled();
    }

    /**
     * Toggles the finish button and progress bar together. The null checks let upload and request
     * callbacks call it even when a view is not bound.
     */
    private void isEnabledOrShow(boolean isEnabled, boolean isShow) {
        if (mbtnFinish != null) {
            mbtnFinish.setEnabled(isEnabled);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds a timestamped JPEG path in Utils.CACHE_FOLDER, stores its URI in the slot's field,
     * and hands it to the camera through EXTRA_OUTPUT so the full-size image lands in that file.
     * Without mounted external storage nothing is launched and a toast is shown instead.
     */
    public void takePhoto(int requestCode) {

        //android.os.Environment为android的环境变量
        //getExternalStorageState 方法可以取得目前外部存储设备的状态
        //MEDIA_MOUNTED :手机存储卡已经挂在到系统中，可进行写入的操作。
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); //约定action
                switch (requestCode) {
                    case TAKE_LARGE_PHOTO:
                        String fileName = Utils.CACHE_FOLDER + "/goods(" +
                                new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(new Date()) + ").jpg";
                        fileUri = Uri.fromFile(new File(fileName));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);  //存储目录
                        break;
                    case TAKE_LOCK_PHOTO_1:
                        String fileNameLock1 = Utils.CACHE_FOLDER + "/goods(" +
                                new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(new Date()) + "lock1).jpg";
                        fileUriLock1 = Uri.fromFile(new File(fileNameLock1));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriLock1);  //存储目录
                        break;
                    case TAKE_LOCK_PHOTO_2:
                        String fileNameLock2 = Utils.CACHE_FOLDER + "/goods(" +
                                new SimpleDateFormat("yyyyMMdd_HHmmss")
                                        .format(new Date()) + "lock1).jpg";
                        fileUriLock2 = Uri.fromFile(new File(fileNameLock2));
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUriLock2);  //存储目录
                        break;
                }

                intent.putExtra("orientation", 1);  //存储的是竖屏
                startActivityForResult(intent, requestCode);  //打开相机
            } catch (ActivityNotFoundException e) {
                Toast.makeText(getActivity(), "\u6ca1\u6709\u627e\u5230\u50a8\u5b58\u76ee\u5f55", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getActivity(), "\u6ca1\u6709\u50a8\u5b58\u5361", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Disables finish and shows progress before any network work, so a second tap cannot start a
     * parallel submit.
     */
    private void completePickUp() {
        isEnabledOrShow(false, true);
        // Submits at once when all three slots are already 1, reusing the server paths stored by
        // handler.
        if (isUploadSuccess[0] == isUploadSuccess[1] && isUploadSuccess[1] == isUploadSuccess[2] && isUploadSuccess[0] == 1) {
            excuteCompletePickup(generateParams(mPackInfo, mBillInfo));
        } else {
            // 上传失败的图片重新上传
            for (int i = 0; i < isUploadSuccess.length; i++) {
                if (isUploadSuccess[i] == 2)
                    isUploadSuccess[i] = 0;
            }
            if (isUploadSuccess[0] == 0)
                uploadGoodsPic();
            if (isUploadSuccess[1] == 0)
                uploadLockPic1();
            if (isUploadSuccess[2] == 0)
                uploadLockPic2();
        }
    }

    private void uploadGoodsPic() {
        // Posts the cropped goods file. The callback only forwards an outcome to handler, so
        // isUploadSuccess is written on the handler's thread. Success requires a non-empty
        // response with returnCode 0 and a path field, which becomes pickupImageURL. Any other
        // case, including a detached fragment, counts as a failure.
        new TaskHttpPost(getActivity(), null, ResUriPic.getPath(), null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() == null)
                    handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                else if (TextUtils.isEmpty(response))
                    handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                else {
                    try {
                        JSONObject jsonRes = new JSONObject(response);
                        if (jsonRes.getInt("returnCode") == 0) {
                            if (!jsonRes.has("path"))
                                handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                            else {
                                String imagePath = jsonRes.getString("path");
                                Message msg = new Message();
                                msg.what = MSG_GOODS_PHOTO_SUCCESS;
                                msg.obj = imagePath;
                                handler.sendMessage(msg);
                            }
                        } else {
                            handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    private void uploadLockPic1() {
        // Lock photos are uploaded only while a legal box code is held. Without one, a success
        // carrying an empty path is posted directly, so slot 1 settles as 1 and customsLockPath1
        // is sent as an empty string.
        if (Utils.isLegalBoxCode(mBoxCode)) {
            new TaskHttpPost(getActivity(), null, ResUriLock1.getPath(), null,
                    new PostCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            if (getActivity() == null)
                                handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            else if (TextUtils.isEmpty(response))
                                handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            else {
                                try {
                                    JSONObject jsonRes = new JSONObject(response);
                                    if (jsonRes.getInt("returnCode") == 0) {
                                        if (!jsonRes.has("path"))
                                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                                        else {
                                            String imagePath = jsonRes.getString("path");
                                            Message msg = new Message();
                                            msg.what = MSG_LOCK_PHOTO_SUCCESS_1;
                                            msg.obj = imagePath;
                                            handler.sendMessage(msg);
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
            Message msg = new Message();
            msg.what = MSG_LOCK_PHOTO_SUCCESS_1;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    }

    private void uploadLockPic2() {
        // Same rule as uploadLockPic1, for slot 2 and customsLockPath2.
        if (Utils.isLegalBoxCode(mBoxCode)) {
            new TaskHttpPost(getActivity(), null, ResUriLock2.getPath(), null,
                    new PostCallBack() {
                        @Override
                        public void onSuccess(String response) {
                            if (getActivity() == null)
                                handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_2);
                            else if (TextUtils.isEmpty(response))
                                handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_2);
                            else {
                                try {
                                    JSONObject jsonRes = new JSONObject(response);
                                    if (jsonRes.getInt("returnCode") == 0) {
                                        if (!jsonRes.has("path"))
                                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_2);
                                        else {
                                            String imagePath = jsonRes.getString("path");
                                            Message msg = new Message();
                                            msg.what = MSG_LOCK_PHOTO_SUCCESS_2;
                                            msg.obj = imagePath;
                                            handler.sendMessage(msg);
                                        }
                                    } else {
                                        handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_2);
                                    }
                                } catch (JSONException e) {
                                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_2);
                                    e.printStackTrace();
                                }
                            }
                        }
                    }).execute();
        } else {
            Message msg = new Message();
            msg.what = MSG_LOCK_PHOTO_SUCCESS_2;
            msg.obj = "";
            handler.sendMessage(msg);
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * constructs the fragment. Each message updates one slot and, on success, its server path,
     * then upLoadResult checks whether every slot is settled.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GOODS_PHOTO_SUCCESS:
                    isUploadSuccess[0] = 1;
                    pickupImageURL = (String) msg.obj;
                    break;
                case MSG_GOODS_PHOTO_FAILED:
                    isUploadSuccess[0] = 2;
                    break;
                case MSG_LOCK_PHOTO_SUCCESS_1:
                    isUploadSuccess[1] = 1;
                    customsLockPath1 = (String) msg.obj;
                    break;
                case MSG_LOCK_PHOTO_FAILED_1:
                    isUploadSuccess[1] = 2;
                    break;
                case MSG_LOCK_PHOTO_SUCCESS_2:
                    isUploadSuccess[2] = 1;
                    customsLockPath2 = (String) msg.obj;
                    break;
                case MSG_LOCK_PHOTO_FAILED_2:
                    isUploadSuccess[2] = 2;
                    break;
            }
            upLoadResult();
        }
    };

    /**
     * Acts only when no slot is 0. For example, goods 1, lock1 1 and lock2 2 re-enable the button,
     * hide the progress and show a retry toast; pressing finish again resets slot 2 and re-uploads
     * only that image. Three 1s submit the completion request.
     */
    private void upLoadResult() {
        Log.d("testHandler1", isUploadSuccess[0] + "");
        Log.d("testHandler2", isUploadSuccess[1] + "");
        Log.d("testHandler3", isUploadSuccess[2] + "");
        if (isUploadSuccess[0] != 0 && isUploadSuccess[1] != 0 && isUploadSuccess[2] != 0) {
            if (isUploadSuccess[0] == isUploadSuccess[1] && isUploadSuccess[1] == isUploadSuccess[2] && isUploadSuccess[0] == 1) {
                excuteCompletePickup(generateParams(mPackInfo, mBillInfo));
            } else {
                isEnabledOrShow(true, false);
                MyToast.showToast(getActivity(), "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25\uff0c\u8bf7\u91cd\u8bd5!");
            }
        }
    }

    /**
     * Sends the prepared completion JSON, with mProgressBar handed to TaskHttpPost. The callback
     * first re-enables finish and hides progress, then ignores the response if the fragment has no
     * activity.
     */
    private void excuteCompletePickup(final String jsonRequest) {
        new TaskHttpPost(getActivity(), jsonRequest, null, mProgressBar,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        isEnabledOrShow(true, false);
                        if (getActivity() != null) {
                            try {
                                if (response == null)
                                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                else {
                                    JSONObject jsonObj = new JSONObject(response);
                                    int returnCode = jsonObj.getInt("returnCode");
                                    // On success the box fields are copied into mBillInfo,
                                    // data_from 2 is put in mBundle, the bundle is passed to the
                                    // bill detail screen, and this screen closes.
                                    if (returnCode == 0) {
                                        mBundle.putInt("data_from", 2);
                                        mBillInfo.boxCode = mBoxCode;
                                        mBillInfo.specsType = mBoxSize;
                                        mBillInfo.lastZipCode = mLastZipCode;
                                        Intent intent = new Intent(getActivity(), ActivityBillDetail.class);
                                        intent.putExtra("bill_bundle", mBundle);
                                        startActivity(intent);
                                        getActivity().finish();

                                    } else if (returnCode == 38) {
                                        // 抵押金不足，充值
                                        try {
                                            // The host is cast to ActivityPickUpFinish to request
                                            // a recharge of depositPrice. After recharge the same
                                            // JSON is resent, so no image is uploaded again. If
                                            // the host is a different activity, the cast throws
                                            // and a fixed toast is shown instead.
                                            ActivityPickUpFinish activityPickUpFinish = (ActivityPickUpFinish) getActivity();
                                            activityPickUpFinish.needRechargeMoney(jsonObj.getInt("depositPrice"), new ActivityPickUpFinish.CallbackRechargeSuccess() {
                                                @Override
                                                public void onRechargeSuccess() {
                                                    // 充值成功后重新完成取件
                                                    excuteCompletePickup(jsonRequest);
                                                }
                                            });
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            MyToast.showToast(getActivity(), "\u62bc\u91d1\u4e0d\u8db3\uff0c\u8bf7\u5148\u5145\u503c\u62bc\u91d1", 0);
                                        }

                                    } else if (returnCode == 1016) {
                                        MyToast.showToast(getActivity(), "\u626b\u63cf\u7684\u5feb\u76c6\u89c4\u683c\u5fc5\u987b\u548c\u4e0b\u5355\u9009\u62e9\u7684\u5feb\u76c6\u89c4\u683c\u4e00\u81f4\uff0c\u82e5\u4e0d\u4e00\u81f4\u5219\u65e0\u6cd5\u5b8c\u6210\u53d6\u4ef6", 0);
                                    } else if (returnCode == 2000) {
                                        MyToast.showToast(getActivity(), "\u5feb\u76c6\u5728\u5305\u4e2d\uff0c\u9700\u5148\u89e3\u5305");
                                    } else if (returnCode == 80) {
                                        //用户取消订单
                                        Utils.operateFailByBillHasCanceled(getActivity(), getString(R.string.pickup_failure_has_cancel));
                                    } else if (returnCode == 11) {
                                        MyToast.showToast(getActivity(), "\u8ba2\u5355\u4fe1\u606f\u7f3a\u5931", 0);
                                    } else if (returnCode == 2008) {
                                        MyToast.showToast(getActivity(), "\u7f3a\u5c11\u5feb\u76c6\u4fe1\u606f", 0);
                                    } else if (returnCode == 2009) {
                                        MyToast.showToast(getActivity(), "\u5feb\u76c6\u5728\u4f7f\u7528\u4e2d", 0);
                                    } else if (returnCode == 2005) {
                                        MyToast.showToast(getActivity(), "\u8be5\u7c7b\u578b\u5feb\u76c6\u8fd0\u529b\u5df2\u8fbe\u5230\u4e0a\u9650");
                                    } else if (returnCode == 2013) {
                                        MyToast.showToast(getActivity(), getActivity().getString(R.string.error_hint_box_has_assign_special_user));
                                    } else if (returnCode == 3002) {
                                        MyToast.showToast(getActivity(), "\u8bf7\u4f7f\u7528\u4e0b\u5355\u65f6\u6307\u5b9a\u7684\u5feb\u76c6\u5b8c\u6210\u53d6\u4ef6");
                                    } else if (returnCode == 2015) {
                                        MyToast.showToast(getActivity(), "\u8be5\u5feb\u76c6\u65e0\u8d2d\u4e70\u8005\uff0c\u4e0d\u53ef\u4f7f\u7528\uff0c\u8bf7\u626b\u63cf\u5176\u4ed6\u5feb\u76c6");
                                    } else if (returnCode == 4502) {
                                        // Codes 4502, 4503 and 4500 embed the errorLock value from
                                        // the response in the toast; the other codes map to fixed
                                        // messages.
                                        MyToast.showToast(getActivity(), "\u6d77\u5173\u9501" + jsonObj.getString("errorLock") + "\u672a\u7ed1\u5b9a");
                                    } else if (returnCode == 4503) {
                                        MyToast.showToast(getActivity(), "\u6d77\u5173\u9501" + jsonObj.getString("errorLock") + "\u5df2\u88ab\u4f7f\u7528\uff0c\u4e0d\u53ef\u518d\u6b21\u4f7f\u7528");
                                    } else if (returnCode == 4500) {
                                        MyToast.showToast(getActivity(), "\u9519\u8bef\u7684\u6d77\u5173\u9501\uff1a" + jsonObj.getString("errorLock"));
                                    } else if (returnCode == 2007) {
                                        MyToast.showToast(getActivity(), "\u6b64\u5feb\u76c6\u5f02\u5e38\u4e0d\u53ef\u4f7f\u7528\uff0c\u8bf7\u4f7f\u7528\u5176\u4ed6\u5feb\u76c6");
                                    } else if (returnCode == 9002) {
                                        MyToast.showToast(getActivity(), "\u8bf7\u79bb\u53d6\u4ef6\u5730\u518d\u8fd1\u4e00\u70b9\u5b8c\u6210\u53d6\u4ef6");
                                    } else {
                                        // Any returnCode not listed above falls through to one
                                        // generic failure toast.
                                        MyToast.showToast(getActivity(), "\u53d6\u4ef6\u5931\u8d25,\u8bf7\u68c0\u67e5\u5feb\u76c6\u72b6\u6001,\u5f52\u5c5e\u6216\u6d77\u5173\u9501", 0);
                                    }
                                }
                            } catch (JSONException e) {
                                // A malformed response, such as one missing returnCode, is only
                                // logged. Finish was already re-enabled above, so the courier can
                                // retry.
                                e.printStackTrace();
                            }
                        }
                    }
                }).execute();
    }

    /**
     * Looks the scanned code up through the scan_qrcode_courier interface. Codes 2000 and 2004 are
     * both accepted and passed to dealWithSuccess; 888 shows scan_error_qrcode, and any other code
     * shows a fixed toast. Box state changes only through dealWithSuccess.
     */
    private void query_box_specs(final String boxCode) {
        String jsonData = new RequestBody().addParams("interface", "scan_qrcode_courier").addParams("qrCode", boxCode).getDataString();
        new TaskHttpPost(getActivity(), jsonData, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (getActivity() != null) {
                    if (response == null)
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    else {
                        try {
                            JSONObject obj = new JSONObject(response);
                            int returnCode = obj.getInt("returnCode");
                            if (returnCode == 2000 || returnCode == 2004) {
                                dealWithSuccess(obj, boxCode);
                            } else if (returnCode == 888) {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getActivity(), "\u5f53\u524d\u5feb\u76c6\u4e0d\u53ef\u7528", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).execute();
    }

    private void dealWithSuccess(JSONObject obj, String boxCode) throws JSONException {
        // Maps the whole response onto ScanBoxInfoNew.BoxInfo. labelType must be 1, otherwise the
        // scan is rejected with a tip and no state changes.
        ScanBoxInfoNew.BoxInfo bean = new Gson().fromJson(obj.toString(),
                ScanBoxInfoNew.BoxInfo.class);

        if (bean.labelType != 1) {
            Utils.showTips(getActivity(), "\u8bf7\u626b\u63cf\u5feb\u76c6\u4e8c\u7ef4\u7801\uff01");
            return;
        }

        // packageType 0 and 1 accept any scanned box. Type 2 accepts only the box already on the
        // bill and otherwise shows a mismatch dialog without storing anything; any other type
        // stores nothing. The label is specsType, a space, then lastZipCode.
        switch (mBillInfo.packageType) {
            case 0:  // 无盆订单
                mBoxSize = bean.specsType;
                mBoxCode = boxCode;
                mLastZipCode = bean.specsType + " " + bean.lastZipCode;
                mtvBoxCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_color_black));
                mtvBoxCode.setText(mLastZipCode);
                mllLock.setVisibility(View.VISIBLE);
                mivScan.setVisibility(View.GONE);
                mivClearScan.setVisibility(View.VISIBLE);
                break;
            case 1:  // 盆件发货
                mBoxSize = bean.specsType;
                mBoxCode = boxCode;
                mLastZipCode = bean.specsType + " " + bean.lastZipCode;
                mtvBoxCode.setText(mLastZipCode);
                mtvBoxCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_color_black));
                mllLock.setVisibility(View.VISIBLE);
                mivScan.setVisibility(View.GONE);
                mivClearScan.setVisibility(View.VISIBLE);
                break;
            case 2:  // 盆件收货
                // mBillInfo.boxCode is dereferenced here, so it must be non-null for packageType 2
                // bills.
                if (!mBillInfo.boxCode.equals(boxCode)) {
                    DialogUtils dialogUtils = new DialogUtils(getActivity(),
                            1).setDialogParams(true, false).setHint("\u626b\u63cf\u7684\u5feb\u76c6\u4e0e\u8ba2\u5355\u5feb\u76c6\u4e0d\u4e00\u81f4\uff01");
                    dialogUtils.show();
                    break;
                } else {
                    mBoxSize = bean.specsType;
                    mBoxCode = boxCode;
                    mLastZipCode = bean.specsType + " " + bean.lastZipCode;
                    mtvBoxCode.setText(mLastZipCode);
                    mtvBoxCode.setTextColor(ContextCompat.getColor(getActivity(), R.color.bg_color_black));
                    mllLock.setVisibility(View.VISIBLE);
                    mivScan.setVisibility(View.GONE);
                    mivClearScan.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Runs after every branch, including a rejected mismatch, so the button always reflects
        // the stored box state.
        setFinishPickUpEnabled();
    }

    /**
     * Server paths set by handler after uploads. They stay empty until an upload succeeds, and a
     * lock path also stays empty when no box was held.
     */
    String pickupImageURL = "";
    String customsLockPath1 = "";
    String customsLockPath2 = "";

    /**
     * pickupType 2 selects the nodal-point interface keyed by billId; any other value uses the
     * user interface keyed by packId. For example, pickupType 2 with billId 57 gives interface
     * complete_pickup_from_nodalpoint and billId 57.
     */
    private String generateParams(HasGrabBillInfoBean packInfo, HasGrabBillInfoBean.BillInfo billInfo) {
        JSONObject jsonReq = new JSONObject();
        String interfaceName, packOrBillStr;
        int id;
        if (packInfo.pickupType == 2) {
            interfaceName = "complete_pickup_from_nodalpoint";
            packOrBillStr = "billId";
            id = billInfo.billId;
        } else {
            interfaceName = "complete_pickup_from_user";
            packOrBillStr = "packId";
            id = packInfo.packId;
        }
        try {
            jsonReq.put("interface", interfaceName);
            jsonReq.put(packOrBillStr, id);
            jsonReq.put("pickupImageURL", pickupImageURL);
            jsonReq.put("customsLockPath1", customsLockPath1);
            jsonReq.put("customsLockPath2", customsLockPath2);

            // boxCode is omitted when no box was scanned, which the enable rules allow only on a
            // non-basin bill.
            if (!TextUtils.isEmpty(mBoxCode))
                jsonReq.put("boxCode", mBoxCode);

            // Goods type ids and weight come from mBillInfo, so any edits made through the popup
            // are what gets sent.
            JSONArray jsonArray = new JSONArray();
            for (Integer i : mBillInfo.goodsTypeIds) {
                jsonArray.put(i);
            }
            jsonReq.put("realGoodsTypeIds", jsonArray);
            jsonReq.put("realGoodsWeight", mBillInfo.goodsWeight);

            Log.i(TAG, "generateParams: " + jsonReq.toString());
        } catch (JSONException e) {
            // A JSON error is only logged, and whatever was already put is still returned.
            e.printStackTrace();
        }

        return jsonReq.toString();
    }
}
