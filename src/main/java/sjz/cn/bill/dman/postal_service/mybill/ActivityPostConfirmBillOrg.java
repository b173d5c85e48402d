/*
 * Shows a box rental bill that is sent by post, and lets the courier confirm it by attaching a
 * goods photo, a lock photo and an express tracking code. The bill arrives in the Intent under
 * DATA_BILL, and initData fills the screen and picks edit or read-only mode from the bill's
 * currentStatus. Photos go camera or album, then crop, then preview, with the shared type field
 * deciding which of the two file pairs and request codes is used. Confirming uploads whichever
 * photos are not yet uploaded, collects the results on the main-thread handler through
 * isUploadSuccess, and posts the confirm_box_bill_by_post request only when both uploads have
 * succeeded.
 */
package sjz.cn.bill.dman.postal_service.mybill;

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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common.photo_util.PhotoUtil;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 邮寄方式确认快盆单
 */

public class ActivityPostConfirmBillOrg extends BaseActivity {

    @BindView(R.id.mtv_boxcount)
    TextView mtvBoxCount;    // 快盆（X个型号的盆）
    @BindView(R.id.mtv_address_src)
    TextView mtvAddressSrc;  // 出发地址
    @BindView(R.id.mtv_name_src)
    TextView mtvNameSrc;     // 发货人姓名
    @BindView(R.id.mtv_address_tar)
    TextView mtvAddressTar;  // 目的地址
    @BindView(R.id.mtv_name_tar)
    TextView mtvNameTar;     // 收货人姓名
    @BindView(R.id.mtv_confirm_time)
    TextView mtvConfirmTime; // 日期
    @BindView(R.id.tv_bottom)
    Button mbtnConfirm;      // 确认
    @BindView(R.id.lv_list)
    ListView mlvList;
    @BindView(R.id.mtv_time_1)
    TextView mtvTime1;
    @BindView(R.id.mtv_time_2)
    TextView mtvTime2;
    @BindView(R.id.mtv_lock_1)
    TextView mtvLock1;
    @BindView(R.id.mtv_posr)
    TextView mtvPostr;
    @BindView(R.id.mtv_goods_pic)
    TextView mtvGoodsPic;
    @BindView(R.id.mtv_bill_status)
    TextView mtvBillStatus;
    @BindView(R.id.met_postcode)
    EditText metPostCode;

    @BindView(R.id.rl_scan)
    View mrlScan;    // 扫一扫
    @BindView(R.id.label_flag)
    View mvProgress;
    @BindView(R.id.ll_post_code)
    View mllPostCode;
    @BindView(R.id.ll_goods)
    View mllGoodsPic;
    @BindView(R.id.ll_lock_pic_1)
    View mllTime1;
    @BindView(R.id.ll_lock_pic_2)
    View mllTime2;
    @BindView(R.id.ll_user)
    View mllUser;
    @BindView(R.id.ll_dlg)
    View mllDlg;
    @BindView(R.id.rl_dlg)
    View mrlDlg;
    @BindView(R.id.iv_lock_pic_1)
    ImageView mivLock1;
    @BindView(R.id.iv_goods_pic)
    ImageView mivPhoto;
    @BindView(R.id.rl_take_photo_goods)
    View mrlTakePhotoGoods;        // 物品拍照
    @BindView(R.id.rl_take_lock_pic_1)
    View mrlTakeLockPic1;          // 海关锁拍照


    /**
     * Feeds mlistDataBox into mlvList; call notifyDataSetChanged after changing the list.
     */
    MyAdapter myAdapter;

    // 送货单数据的 Intent 键
    public static final String DATA_BILL = "bill_data";
    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so they must
     * stay distinct compile-time constants (1, 11, 2, 22, 1111, 2222, 222).
     */
    public final int TAKE_LARGE_PHOTO = 1;
    public final int CROP_BIG_PICTURE = 11;
    public final int TAKE_LOCK_PHOTO_1 = 2;
    public final int CROP_BIG_PICTURE_1 = 22;
    /**
     * Album-pick request codes; their results go to the same crop codes as the camera path, so
     * both sources end in the same preview step.
     */
    private static final int CHOOSE_BIG_PICTURE = 1111;
    private static final int CHOOSE_BIG_PICTURE2 = 2222;
    /**
     * Handler message codes from the upload callbacks; they are separate from the request codes,
     * so the overlap of 1 and 2 with TAKE_LARGE_PHOTO and TAKE_LOCK_PHOTO_1 causes no conflict.
     */
    final int MSG_GOODS_PHOTO_SUCCESS = 1;
    final int MSG_GOODS_PHOTO_FAILED = 2;
    final int MSG_LOCK_PHOTO_SUCCESS_1 = 3;
    final int MSG_LOCK_PHOTO_FAILED_1 = 4;
    private final int REQUEST_CODE_SCAN = 222;      // 扫描事件

    RentBillDetailBean data;        // 送货单信息
    File srcFile1;   			    // 物品照片原始文件
    File cropFile1;                 // 物品照片裁剪文件
    File srcFile2;   			    // 海关锁照片原始文件
    File cropFile2;                 // 海关锁照片裁剪文件
    /**
     * Rows shown by MyAdapter, rebuilt from data.labels in initData.
     */
    List<RentBillDetailBean.RentLabel> mlistDataBox = new ArrayList<>();
    private boolean[] mIsTakePhoto = new boolean[2];   // 是否拍过照 0 物品照片 1 海关锁照片
    /**
     * Server path of the uploaded lock photo, set by the handler on MSG_LOCK_PHOTO_SUCCESS_1 and
     * sent as boxImageURL.
     */
    String boxImageURL = "";
    /**
     * Server path of the uploaded goods photo, set on MSG_GOODS_PHOTO_SUCCESS and sent as
     * goodsImageURL.
     */
    String pickupImageURL = "";
    /**
     * Photo target chosen before opening the sheet: 1 for the goods photo (srcFile1/cropFile1),
     * any other value for the lock photo (srcFile2/cropFile2).
     */
    int type = 1;

    // 动画
    Animation mAnimIn;
    /**
     * Slide-out for the photo sheet; its listener hides mrlDlg only when the animation ends, so
     * the sheet stays visible while it slides away.
     */
    Animation mAnimOut;

    /**
     * Moves from 0 to 1 or 2 through the handler; completeConfirm puts 2 back to 0 before a retry,
     * and a new crop puts 1 back to 0 so the new photo gets uploaded.
     */
    int [] isUploadSuccess =  new int[2]; // 0 未上传 1上传成功 2上传失败

    /**
     * Binds views, reads the bill, prepares the sheet animations, fills the screen and then
     * watches the code field so the confirm button follows every edit.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_confirm_bill_org);

        ButterKnife.bind(this);
        mivLock1 = (ImageView) findViewById(R.id.iv_lock_pic_1);
        mivPhoto = (ImageView) findViewById(R.id.iv_goods_pic);
        mlvList  = (ListView) findViewById(R.id.lv_list);
        myAdapter = new MyAdapter();
        mlvList.setAdapter(myAdapter);

        // The bill must be Serializable in the Intent; without it the activity cannot show
        // anything.
        data = (RentBillDetailBean) getIntent().getSerializableExtra(DATA_BILL);
        if (data == null) {
            MyToast.showToast(mBaseContext, "数据出错");
            // Returns early, so the animations, initData and the text watcher are all skipped and
            // the screen stays open with empty views.
            return;
        }

        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {}
            @Override
            public void onAnimationEnd(Animation animation) {
                mrlDlg.setVisibility(View.GONE);
            }
            @Override
            public void onAnimationRepeat(Animation animation) {}
        });

        // Must run after data is set, because initData reads data.billInfo and data.labels
        // directly.
        initData();

        //注册监听
        metPostCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the confirm button after each edit, whether typed, set from a scan or
                // cleared.
                setFinishPickUpEnabled();

            }
        });
    }

    /**
     * Copies the bill fields into the views, rebuilds the box list and switches the layout on
     * currentStatus.
     */
    private void initData() {
        // 出发地址
        mtvAddressSrc.setText(data.billInfo.getSourceCompleteAddress());
        // 目的地址
        mtvAddressTar.setText(data.billInfo.getTargetCompleteAddress());
        // 发货人
        mtvNameSrc.setText(data.billInfo.renterName + " " + Utils.setPhoneSecret(data.billInfo.renterPhoneNumber));
        // 收货人
        mtvNameTar.setText(data.billInfo.receiverName + " " + Utils.setPhoneSecret(data.billInfo.receiverPhoneNumber));
        // 日期
        mtvConfirmTime.setText(Utils.transDate2PointFormat(data.billInfo.creationTime, "yyyy-MM-dd"));
        //盆的信息：id 和 size
        if (data.labels != null && data.labels.size() > 0) {
            // getCount here is the activity's own method; inside MyAdapter the same name resolves
            // to the adapter's row count instead.
            mtvBoxCount.setText(String.format("快盆(%s)", getCount()));
            mlistDataBox.clear();
            mlistDataBox.addAll(data.labels);
        } else {
            mlistDataBox.clear();
            mtvBoxCount.setText("快盆");
        }

        // Notifies in both branches, so an empty label list also clears rows shown earlier.
        myAdapter.notifyDataSetChanged();

        mtvTime1.setText(data.billInfo.creationTime);	 // 成功下单
        // Status 1 hides the code and goods rows, status 2 shows the confirm button, and every
        // other status becomes read-only with the saved code and server images.
        switch (data.billInfo.currentStatus) {
            case 1:
                mllPostCode.setVisibility(View.GONE);
                mllGoodsPic.setVisibility(View.GONE);
                break;
            // Only statuses 1 and 2 leave the photo tiles active; checkIsTakeGoodsOrLock uses the
            // same two values to allow new photos.
            case 2:
                mbtnConfirm.setVisibility(View.VISIBLE);
                break;
            // Read-only mode: the code field shows the saved expressCode and is disabled, the
            // take-photo tiles are hidden, and the images load from the bill's stored URLs.
            default:
                mrlScan.setVisibility(View.GONE);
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
    }

    // 计算盆型号的个数
    private String getCount() {
        // Counts labels per specsType. For example, types A, A, B give A→2 and B→1, which is built
        // into "2个A盆 1个B盆".
        Map<String, Integer> sizecount = new HashMap<>();   // 每个型号的件数
        for (RentBillDetailBean.RentLabel box : data.labels) {
            if (sizecount.containsKey(box.specsType)) {
                sizecount.put(box.specsType, sizecount.get(box.specsType) + 1);
            } else {
                sizecount.put(box.specsType,  1);
            }
        }
        String shape = "";
        // HashMap iteration order is unspecified, so the order of the types in the text can differ
        // from the order of the labels.
        for (Map.Entry<String, Integer> entry: sizecount.entrySet()) {
            if (!TextUtils.isEmpty(shape)) shape += " ";
            shape += String.format("%d个%s盆", entry.getValue(), entry.getKey());
        }
        return shape;
    }

    /**
     * Asks the user for a missing photo before scanning. It is only reached when at least one of
     * the two photos is missing.
     */
    private void showProgressDialog() {
        // 提示缺少的照片
        String str = !mIsTakePhoto[1] ? "请拍摄海关锁照片！" : "请拍摄物品照片！";
        // Goods missing gives the goods hint; goods present and lock missing gives the lock hint.
        // With both present the goods hint shows, a case OnClickScan never reaches.
        String tip = mIsTakePhoto[0] ? str : "请拍摄物品照片！";
        new DialogUtils(mBaseContext, 1)
                .setDialogParams(true, true)
                .setHint(tip)
                .show();
    }

    // 拍摄物品照片
    void onClickTakeGoodsPic(View v) {
        if (checkIsTakeGoodsOrLock(1)) {
            type = 1;
            click_btn_camera();
        }
    }

    // 拍摄海关锁照片
    void onClickTakeLockPic1(View v) {
        if (checkIsTakeGoodsOrLock(2)) {
            type = 2;
            click_btn_camera();
        }
    }

    // 是否可以拍照，不可拍照时查看大图
    private boolean checkIsTakeGoodsOrLock(int i) {
        // Ignores rapid taps and taps while the sheet is open. In read-only statuses it opens the
        // stored image full size instead (i == 1 for goods, otherwise the lock image).
        if (Utils.isFastClick() || mrlDlg.getVisibility() == View.VISIBLE) return false;
        if (data.billInfo.currentStatus == 1
                || data.billInfo.currentStatus == 2) return true;
        Utils.showBigImage(this, Utils.getAbsoluteURL(i == 1 ? data.billInfo.goodsImageURL : data.billInfo.boxImageURL));
        return false;
    }

    /**
     * Starts the camera for the current type, writing to that type's source file; onActivityResult
     * then crops it into the matching crop file.
     */
    void onClickTakePhoto() {
        Intent intent;
        if (type == 1) {
            // The file pair is created once per type and reused on later shots of that type, so a
            // retake writes to the same paths.
            if (srcFile1 == null || cropFile1 == null) {
                srcFile1 = PhotoUtil.createFile();
                cropFile1 = PhotoUtil.createOutFile();
            }
            intent = PhotoUtil.getTakePhotoIntent(this, srcFile1);
        } else {
            if (srcFile2 == null || cropFile2 == null) {
                srcFile2 = PhotoUtil.createFile();
                cropFile2 = PhotoUtil.createOutFile();
            }
            intent = PhotoUtil.getTakePhotoIntent(this, srcFile2);
        }
        // The request code carries the type into onActivityResult, because type itself can change
        // before the result arrives.
        startActivityForResult(intent, type == 1 ? TAKE_LARGE_PHOTO : TAKE_LOCK_PHOTO_1);
        // Hides the sheet at once without the slide-out animation, since the camera activity
        // covers the screen.
        mrlDlg.setVisibility(View.GONE);
    }

    // 点击从相册
    void onClickPicPhoto() {
        // The album result comes back under CHOOSE_BIG_PICTURE or CHOOSE_BIG_PICTURE2 depending on
        // type, and needs only a crop file, not a source file.
        Intent intent = PhotoUtil.getAlbumIntent();
        startActivityForResult(intent, type == 1 ? CHOOSE_BIG_PICTURE : CHOOSE_BIG_PICTURE2);
        mrlDlg.setVisibility(View.GONE);
    }

    // 取消拍照
    void onClickTakePhotoCancel(View v) {
        // Only starts the animation; mrlDlg is hidden by the mAnimOut listener when it ends.
        mllDlg.startAnimation(mAnimOut);
    }

    // 扫描快递单号
    public void OnClickScan(View view) {
        // Scanning is allowed only after both photos have been cropped; otherwise
        // showProgressDialog names the missing one.
        if (mIsTakePhoto[0] && mIsTakePhoto[1]) {
            super.checkPermission(this.mCameraPermission, new CallbackPermissionCheck() {

                @Override
                public void onGrant() {
                    Intent openCameraIntent = new Intent(mBaseContext,
                            ToolsCaptureActivity.class);
                    // The extra value 11 is passed to the capture screen, and the scanned text
                    // comes back under "result_string" with REQUEST_CODE_SCAN.
                    openCameraIntent.putExtra("scan_from_page", 11);
                    startActivityForResult(openCameraIntent, REQUEST_CODE_SCAN);
                }

                @Override
                public void onRefuse() {
                    Utils.openCameraAndStroageDialog(mBaseContext);
                }
            });
            // Returns so the missing-photo hint below does not also show once both photos are
            // present.
            return;
        }
        showProgressDialog();
    }

    // 拍摄照片
    public void click_btn_camera() {
        // The sheet opens only after the camera permission is granted; if it is refused, the
        // settings dialog opens instead.
        super.checkPermission(this.mCameraPermission, new CallbackPermissionCheck() {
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

    // 展示底部
    void showBottom() {
        mrlDlg.setVisibility(View.VISIBLE);
        // Clears any slide-out still running so its end callback cannot hide the sheet right after
        // it reopens.
        mllDlg.clearAnimation();
        mllDlg.startAnimation(mAnimIn);
    }

    // 显示图片
    private void showPhoto(int type) {
        // Loads the cropped file without disk or memory cache, because the same file path is
        // reused on retakes and a cached copy would show the old photo.
        switch (type) {
            case CROP_BIG_PICTURE:
                Glide.with(this)
                        .load(cropFile1.getAbsoluteFile())
                        .error(R.drawable.icon_default_image_with_bg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE )   // 不做磁盘缓存
                        .skipMemoryCache( true )                      // 不做内存缓存
                        .into(mivPhoto);
                // Hiding the take-photo tile shows the preview; the user can still tap the image
                // row to retake while the status allows it.
                mrlTakePhotoGoods.setVisibility(View.GONE);
                break;

            case CROP_BIG_PICTURE_1:
                Glide.with(this)
                        .load(cropFile2.getAbsoluteFile())
                        .error(R.drawable.icon_default_image_with_bg)
                        .diskCacheStrategy(DiskCacheStrategy.NONE )   // 不做磁盘缓存
                        .skipMemoryCache( true )                      // 不做内存缓存
                        .into(mivLock1);
                mrlTakeLockPic1.setVisibility(View.GONE);
                break;
        }
        // Re-checks the button, since a photo was just marked as taken.
        setFinishPickUpEnabled();
    }

    // 判断是否启用完成提货按钮

    private void setFinishPickUpEnabled(){
        if (mIsTakePhoto[0] && mIsTakePhoto[1] && !TextUtils.isEmpty(metPostCode.getText().toString())){
            mbtnConfirm.setEnabled(true);
        }else {
            mbtnConfirm.setEnabled(false);
        }
    }


    /**
     * Chains camera or album, then crop, then preview, and handles the scan result. In here, data
     * is the result Intent parameter, which hides the bill field of the same name.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped, so a cancelled crop leaves the photo flag and
        // upload state unchanged.
        if (resultCode != RESULT_OK) return;
        Intent intent;
        switch (requestCode) {
            case TAKE_LARGE_PHOTO:
                // The files can be null if the activity was recreated while the camera was open;
                // in that case the shot is dropped.
                if (srcFile1 == null || cropFile1 == null) return;

                intent = PhotoUtil.getCropIntent(this,srcFile1, cropFile1);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE);
                }
                break;
            case CROP_BIG_PICTURE:
                // A photo counts as taken only after a successful crop, not after the raw shot.
                mIsTakePhoto[0] = true;
                metPostCode.setFocusableInTouchMode(true);
                // A goods photo already uploaded is marked as not uploaded, so completeConfirm
                // sends the new crop instead of keeping the old server path.
                if(isUploadSuccess[0] == 1){
                    isUploadSuccess[0] = 0;
                }
                showPhoto(CROP_BIG_PICTURE);
                break;

            case TAKE_LOCK_PHOTO_1:
                if (srcFile2 == null || cropFile2 == null) return;

                intent = PhotoUtil.getCropIntent(this, srcFile2, cropFile2);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE_1);
                }
                break;
            case CROP_BIG_PICTURE_1:
                mIsTakePhoto[1] = true;
                if(isUploadSuccess[1] == 1){
                    isUploadSuccess[1] = 0;
                }
                showPhoto(CROP_BIG_PICTURE_1);
                break;
            case CHOOSE_BIG_PICTURE:
                // No result Intent means no picked image URI, so there is nothing to crop.
                if (data == null) return;
                Uri uri = data.getData();
                // Creates only the crop file when the camera path has never run for this type; an
                // existing crop file is reused and overwritten.
                if (cropFile1 == null) {
                    cropFile1 = PhotoUtil.createOutFile();
                }
                intent = PhotoUtil.getCropIntent(uri, cropFile1);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE);
                }
                break;

            case CHOOSE_BIG_PICTURE2:
                if (data == null) return;
                uri = data.getData();
                if (cropFile2 == null) {
                    cropFile2 = PhotoUtil.createOutFile();
                }
                intent = PhotoUtil.getCropIntent(uri, cropFile2);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE_1);
                }
                break;

            //扫描二维码取得的结果
            case REQUEST_CODE_SCAN: {
                 // Each failure case (no Intent, no extras, or a code rejected by
                 // Utils.isILLegalCode) shows the same toast and leaves the field unchanged.
                 if (data!= null) {
                     Bundle bundle = data.getExtras();// 返回的数据
                     if(bundle==null){
                         MyToast.showToast(mBaseContext, "错误的运单号");
                         return ;
                     }
                     String billCode = bundle.getString("result_string");
                     if(Utils.isILLegalCode(billCode)){
                         MyToast.showToast(mBaseContext, "错误的运单号");
                     }else{
                         metPostCode.setText(billCode);
                         setFinishPickUpEnabled();
                     }
                 }else {
                     MyToast.showToast(mBaseContext, "错误的运单号");
                 }
             }
                break;
            default:
        }
    }

    /**
     * 设置确认按钮是否可用及进度条是否显示
     * @param isEnable
     * @param show
     */
    private void isEnabledOrShow(boolean isEnable, boolean show) {
        // The null checks allow this to run from async callbacks whatever the state of the views.
        if (mbtnConfirm != null) {
            mbtnConfirm.setEnabled(isEnable);
        }
        if (mvProgress != null) {
            mvProgress.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 弹框，点确定才请求
     * @param v
     */
    private void showDialog(final View v){
        // 快盆关联快递单号XXXXXX,确定无误
        String str = String.format("快盆关联快递单号%s,确定无误？", metPostCode.getText().toString());
        // Confirmation dialog; only the right button calls completeConfirm, and the left "有误"
        // button just closes it.
        new DialogUtils(this, 2)
                .setDialogParams(true, false)
                .setHint(str)
                .setBtnLeftText("有误")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        completeConfirm();
                    }

                    @Override
                    public void onClickLeft() {

                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // v is the view passed to onClickConfirm; it is enabled again whenever the
                        // dialog closes, whichever button was pressed.
                        if(v!= null){
                            v.setEnabled(true);
                        }
                    }
                })
                .show();
    }

    /**
     * 上传照片
     */
    private void completeConfirm() {
        // Disables the button and shows progress until upLoadResult or the confirm response
        // settles the flow.
        isEnabledOrShow(false, true);
        // Both photos already have server paths from an earlier attempt, so they go straight to
        // the confirm request.
        if (isUploadSuccess[0] == isUploadSuccess[1] && isUploadSuccess[1] == 1) {
            query_confirm();   // 两张图片都上传成功
        } else {
            // Sets the retried slot to 0 first, so upLoadResult waits for this upload. For
            // example, goods 1 and lock 2: only the lock photo is re-sent, and its success gives 1
            // and 1, which triggers query_confirm.
            if (isUploadSuccess[1] == 0 || isUploadSuccess[1] == 2){
                isUploadSuccess[1] = 0;
                uploadLockPic1();
            }
            // The lock upload is started before the goods upload, but upLoadResult acts only once
            // both slots are non-zero, so the order in which they finish does not matter.
            if (isUploadSuccess[0] == 0 || isUploadSuccess[0] == 2){
                isUploadSuccess[0] = 0;
                uploadGoodsPic();
            }
        }
    }

    /**
     * 物品照片
     */
    private void uploadGoodsPic(){
        // Uploads the cropped goods file. Every outcome posts exactly one goods message, so
        // isUploadSuccess[0] always leaves 0.
        TaskHttpPost task = new TaskHttpPost(mBaseContext, null, cropFile1.getPath(), null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Reported as a failure so the handler still records a final state for
                        // this slot.
                        if(mBaseContext == null){
                            handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(response);
                            int returnCode = jo.getInt("returnCode");
                            // Any non-zero returnCode counts as an upload failure.
                            if (returnCode != 0) {
                                switch (returnCode) {
                                    default:
                                        handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                                        return;
                                }
                            }
                            if (!jo.has("path")) {
                                handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                                return;
                            }
                            String path = jo.getString("path");
                            // The server path goes to the handler in msg.obj; the handler stores
                            // it in pickupImageURL.
                            Message mgr = new Message();
                            mgr.what = MSG_GOODS_PHOTO_SUCCESS;
                            mgr.obj = path;
                            handler.sendMessage(mgr);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                            e.printStackTrace();
                        }
                    }
                });
        task.execute();
    }

    /**
     * A Handler built without a Looper argument binds to the thread that creates the activity, so
     * both upload results change isUploadSuccess on the main thread one at a time.
     */
    Handler handler = new Handler() {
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
                    boxImageURL = (String) msg.obj;
                    break;
                case MSG_LOCK_PHOTO_FAILED_1:
                    isUploadSuccess[1] = 2;
                    break;
            }
            // Runs after every message, so the second upload to finish is the one that decides
            // between confirming and showing the retry toast.
            upLoadResult();
        }
    };

    /**
     * 海关锁照片
     */
    private void uploadLockPic1(){
        // Same flow as uploadGoodsPic for cropFile2, posting the lock message codes and filling
        // boxImageURL on success.
        TaskHttpPost task = new TaskHttpPost(mBaseContext, null, cropFile2.getPath(), null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        if(mBaseContext == null){
                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(response);
                            int returnCode = jo.getInt("returnCode");
                            if (returnCode != 0) {
                                switch (returnCode) {
                                    default:
                                        handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                                        return;
                                }
                            }
                            if (!jo.has("path")) {
                                handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                                return;
                            }
                            String path = jo.getString("path");
                            Message mgr = new Message();
                            mgr.what = MSG_LOCK_PHOTO_SUCCESS_1;
                            mgr.obj = path;
                            handler.sendMessage(mgr);
                        } catch (JSONException e) {
                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            e.printStackTrace();
                        }
                    }
                });
        task.execute();
    }

    private void upLoadResult() {
        // Waits while either slot is still 0, meaning its upload is still running.
        if(isUploadSuccess[0] != 0 && isUploadSuccess[1] != 0){
            if (isUploadSuccess[0] == 1 && isUploadSuccess[1] == 1) {
                query_confirm();
            } else {
                // On any failure the button is enabled again for a retry; the next completeConfirm
                // re-sends only the slots marked 2.
                isEnabledOrShow(true, false);
                MyToast.showToast(mBaseContext, "图片上传失败，请重试!");
            }
        }
    }

    /**
     * 提交确认
     */
    private void query_confirm() {
        // Sends both server paths, the bill id and the current code text; the code is read again
        // here, not taken from the value shown in the dialog.
        RequestBody body = new RequestBody()
                .addParams("interface", "confirm_box_bill_by_post")
                .addParams("boxImageURL", boxImageURL)
                .addParams("goodsImageURL", pickupImageURL)
                .addParams("billId", data.billInfo.billId)
                .addParams("expressCode",metPostCode.getText().toString());

        // The progress view is passed to the task; isEnabledOrShow(false, true) had already shown
        // it before the uploads.
        TaskHttpPost task = new TaskHttpPost(this, body.getDataString(), null, mvProgress,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // An empty response shows the network error and leaves the button
                        // disabled.
                        if(TextUtils.isEmpty(response)) {
                            MyToast.showToast(mBaseContext, getString(R.string.network_error));
                            return;
                        }
                        try {
                            JSONObject jo = new JSONObject(response);
                            int returnCode = jo.getInt("returnCode");
                            if (returnCode != 0) {
                                switch (returnCode) {
                                    // 4102 means the express code is already used; the screen
                                    // stays open so the user can scan again.
                                    case 4102:
                                        new DialogUtils(mBaseContext, 1)
                                                .setDialogParams(true, false)
                                                .setHint("物流单号重复，请重新识别")
                                                .show();
                                        return;
                                    // 80 (bill cancelled by the user) and 1022 (bill already
                                    // confirmed) both close the screen when their dialog is
                                    // dismissed.
                                    case 80:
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
                                        return;
                                    case 1022:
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
                                        return;
                                }
                                // Any other non-zero code shows a generic failure toast.
                                MyToast.showToast(mBaseContext, "请求失败");
                                return;
                            }
                            // Reached only when returnCode is 0.
                            showDialogConfirmSuccess();
                        } catch (JSONException e) {
                            // A malformed response is only logged.
                            e.printStackTrace();
                        }
                    }
                });
        task.execute();
    }

    /**
     * 显示确认成功Dialog
     */
    private void showDialogConfirmSuccess() {
        // Pressing the dialog's button closes the activity.
        new DialogUtils(this, 1)
                .setDialogParams(true, false)
                .setHint("确认成功")
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        finish();
                    }
                })
                .show();
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * 点击确认操作
     * @param v
     */
    public void onClickConfirm(View v) {
        // Checks the typed or scanned code again before asking for confirmation.
        if(Utils.isILLegalCode(metPostCode.getText().toString())){
            MyToast.showToast("错误的快递单号");
            return;
        }
        showDialog(v);
    }

    /**
     * 点击空白位置
     */
    public void OnClickBlank(View view){
        // Hides the keyboard for the code field when the background is tapped.
        Utils.hideInputMethod(this, metPostCode);
    }

    /**
     * Shows one row per box label with a 1-based index, the lastZipCode and the specsType.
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // Inflates each row once and keeps its views in a ViewHolder tag, so recycled rows
                // skip findViewById.
                convertView = LayoutInflater.from(mBaseContext).inflate(R.layout.item_post_box_list, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
                viewHolder.tvBoxCode = (TextView) convertView.findViewById(R.id.tv_boxcode);
                viewHolder.tvLine = (TextView) convertView.findViewById(R.id.tv_line);
                viewHolder.tvBoxType = (TextView) convertView.findViewById(R.id.tv_boxtype);
                viewHolder.tvBoxTypeEnd = (TextView) convertView.findViewById(R.id.tv_boxtype_end);
                viewHolder.rlBtn = (RelativeLayout) convertView.findViewById(R.id.rl_icon);
                viewHolder.ivBtn = (ImageView) convertView.findViewById(R.id.iv_icon);
                // The row action icon is hidden for every row on this screen.
                viewHolder.rlBtn.setVisibility(View.GONE);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            RentBillDetailBean.RentLabel item = mlistDataBox.get(position);
            // Row numbers start at 1, so position 0 shows as "1、".
            viewHolder.tvNumber.setText(String.format("%d、", position + 1));
            viewHolder.tvBoxCode.setText(item.lastZipCode);
            viewHolder.tvBoxType.setText(item.specsType);

            return convertView;
        }

        /**
         * Holds the row's views found at inflate time.
         */
        private class ViewHolder {
            TextView tvNumber;
            TextView tvBoxCode;
            TextView tvLine;
            TextView tvBoxType;
            TextView tvBoxTypeEnd;
            RelativeLayout rlBtn;
            ImageView ivBtn;
        }
    }
}
