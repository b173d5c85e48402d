/*
 * Runs the ID-card step of real-name verification: a tap on the front or back slot checks camera
 * permission and opens the OCR camera activity, which saves the photo to a per-side file (request
 * code 0 for the front, 1 for the back). onActivityResult loads that file and sends it to
 * recognizeIDCard, whose callback validates the fields, stores them and sets that side's flag in
 * mIsRecArr. Once both flags are true, the summary is shown and Next is enabled. Next checks the
 * ID number with the server, then uploads both images in parallel. When both mIsUploadArr flags
 * are set, sampleFace passes everything to the face sampling screen.
 */
package sjz.cn.bill.dman.personal_center.realname;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idcardquality.IDcardQualityProcess;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;

import java.io.File;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.InitSDK;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.network.UpLoadImageResponse;
import sjz.cn.bill.dman.personal_center.realname.facedetect.ImageSaveUtil;
import sjz.cn.bill.dman.personal_center.realname.utils.FileUtil;

/**
 * 实名认证界面
 */
public class ActivityRealNameIDCard extends BaseActivity {
    /**
     * Log tag used by the recognition callbacks.
     */
    private String TAG = "realnameIdcard";
    @BindView(R.id.tv_tip_front)
    TextView mtvTipFront;

    @BindView(R.id.tv_tip_back)
    TextView mtvTipBack;

    @BindView(R.id.view_progress)
    View mvProgress;

    @BindView(R.id.tv_progresstext)
    TextView mtvProgresstext;

    @BindView(R.id.iv_idcard_back)
    ImageView mivIdcardBack;

    @BindView(R.id.iv_idcard_front)
    ImageView mivIdcardFront;

    @BindView(R.id.tv_name)
    TextView mtvName;

    @BindView(R.id.tv_idnumber)
    TextView mtvIdNumber;

    @BindView(R.id.tv_valid_time)
    TextView mtvValidTime;

    @BindView(R.id.tv_tips)
    TextView mtvTips;

    @BindView(R.id.btn_next)
    Button mbtnNext;

    @BindView(R.id.iv_clear_front)
    View mivClearFront;

    @BindView(R.id.iv_clear_back)
    View mivClearBack;

    CommonHttpLoader commonHttpLoader;

    /**
     * The two image paths hold server paths returned by uploadFile and are reset to "" by the
     * clear handlers. Name, birthday and number come from the front side. The valid and sign times
     * are the raw back-side strings from OCR.
     */
    String mPathImageFace,mPathImageBack,mName,mBirthday,mIDNumber,mIdValidTime,mIdSignTime;

    /**
     * Index 0 is the front and 1 is the back. checkSuccess resets both before each pair of
     * uploads, so a retry needs both uploads to succeed again.
     */
    boolean[] mIsUploadArr =new boolean[]{false, false};//上传是否成功

    /**
     * The initial 2 is only overwritten by a successful front recognition, which sets 1 or 0.
     */
    int mGender = 2;// 性别

    /**
     * Index 0 is the front and 1 is the back. Both true triggers successResult. dealWithError and
     * the clear handlers set a side back to false.
     */
    boolean[] mIsRecArr = new boolean[]{false, false};// 正反面是否识别成功

    /**
     * Set before the permission check and reset in onRefuse and onActivityResult, so a second tap
     * while a camera request is pending is ignored.
     */
    boolean isOpenCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_idcard);
        // Binding must come before iniView, which writes to the bound views.
        ButterKnife.bind(this);
        iniView();
        initData();
    }

    private void initData() {
        // Created here so that OnClickNext and uploadFile can use it. The loader is given
        // mvProgress.
        commonHttpLoader = new CommonHttpLoader(mBaseContext,mvProgress);
        // The access token is requested only when the native OCR init flag is false.
        if (!InitSDK.sInitOCRNativeSuccess) {
            initAccessTokenWithAkSk();
        }
    }

    private void iniView() {
        // Html.fromHtml lets part of each tip appear in orange.
        mtvTipFront.setText(Html.fromHtml("点击上传<font color=\"#fa7500\">人面像</font>"));
        mtvTipBack.setText(Html.fromHtml("点击上传<font color=\"#fa7500\">国徽面"));
        mtvTips.setText(Html.fromHtml("拍摄时，请确保身份证 <font color=\"#fa7500\">边框完整，字体清晰，亮度均匀</font>"));
    }

    /**
     * 是否显示 进度条信息
     * @param isSHow
     */
    private void isShowProgress(final boolean isSHow){
        // Posted to the UI thread because it is called from an OCR callback. The null check covers
        // a view that is no longer bound.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mvProgress !=null){
                    if(isSHow){
                        mvProgress.setVisibility(View.VISIBLE);
                    }else {
                        mvProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    private void initAccessTokenWithAkSk() {
        // A received token is only logged. On failure, progress is hidden and a dialog is shown
        // whose dismissal finishes the activity, so the screen cannot be used without a token.
        // Error code 283602 selects a different message string.
        OCR.getInstance(getApplicationContext()).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                Log.d("orc","access token received");
            }

            @Override
            public void onError(OCRError error) {
                isShowProgress(false);
                if(error.getErrorCode() == 283602){
                    showOCRInitFailForError(getString(R.string.ocr_init_failure_by_error_time));
                }else {
                    showOCRInitFailForError(getString(R.string.ocr_init_failure));
                }
                error.printStackTrace();
            }
        }, getApplicationContext());
    }

    private Dialog mDialogOCRInitFailed;
    /**
     * 启动OCR失败 提示框
     * @param hint
     */
    private void showOCRInitFailForError(final String hint) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is built once and cached. Its hint text is set only at creation, so
                // later calls reuse the first hint.
                if (mDialogOCRInitFailed == null) {
                    mDialogOCRInitFailed = new Dialog(ActivityRealNameIDCard.this,R.style.transparentFrameWindowStyle);
                    View view = LayoutInflater.from(ActivityRealNameIDCard.this).inflate(R.layout.dlg_time_error_realname,null);
                    final TextView tvHint = (TextView)view.findViewById(R.id.tv_hint);
                    tvHint.setText(hint);
                    view.findViewById(R.id.rl_know).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogOCRInitFailed.dismiss();
                        }
                    });
                    // Dismissing the dialog by any route finishes the activity, not just the
                    // "know" button.
                    mDialogOCRInitFailed.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            ActivityRealNameIDCard.this.finish();
                        }
                    });
                    Utils.setDialogParams(ActivityRealNameIDCard.this,mDialogOCRInitFailed,view,true,false);
                }
                mDialogOCRInitFailed.show();
            }
        });
    }

    private Dialog mDialogQuit;
    /**
     * 中途退出 提示
     */
    private void showQuitDialog(){
        // Built once and reused on later back presses.
        if(mDialogQuit == null){
            mDialogQuit = new Dialog(this,R.style.transparentFrameWindowStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dlg_quit_realname,null);
            view.findViewById(R.id.rl_quit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissed before finish so the dialog window is closed along with the
                    // activity.
                    mDialogQuit.dismiss();
                    ActivityRealNameIDCard.this.finish();
                }
            });

            view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogQuit.dismiss();
                }
            });

            Utils.setDialogParams(this,mDialogQuit,view,true,true);
        }
        mDialogQuit.show();
    }

    /**
     * type is 0 for the front and 1 for the back. It is passed on unchanged as the
     * startActivityForResult request code that onActivityResult switches on.
     */
    private void checkCameraPermission(final int type){
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                idCardScanInit(type);
            }

            @Override
            public void onRefuse() {
                // Cleared so the user can tap again after refusing the permission.
                isOpenCamera = false;
                Utils.openCameraAndStroageDialog(ActivityRealNameIDCard.this);
            }
        },"1.相机权限：需要您的同意才能使用相机权限，用于扫描身份证件. \r\n\n 2.存储权限：需要那您的同意才能访问您的相册，可用于从识别本地二维码图片并将图片缓存到本地");
    }

    private void idCardScanInit(int type){
        // The output path comes from FileUtil.getSaveFile(type), the same file read back in
        // onActivityResult and uploaded in checkSuccess, so each new photo of a side overwrites
        // the previous one.
        Intent intent = new Intent(mBaseContext, CameraActivity.class);
        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                FileUtil.getSaveFile(type).getAbsolutePath());
        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE, type == 0 ? CameraActivity.CONTENT_TYPE_ID_CARD_FRONT : CameraActivity.CONTENT_TYPE_ID_CARD_BACK);

        // Below API 23 the native mode is always disabled. On 23 and up, native mode with manual
        // capture is used only when sInitOCRNativeSuccess is true.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M){
            // Android版本< 6.0
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                    false);
            startActivityForResult(intent, type);
        }else {
            // Android版本>= 6.0
            if (InitSDK.sInitOCRNativeSuccess){
                try {
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            true);

                    intent.putExtra(CameraActivity.KEY_NATIVE_MANUAL, true);
                    startActivityForResult(intent, type);
                }catch (Throwable e){
                    // Reached if setting the extras or starting in native mode throws. The same
                    // intent is started again with native mode disabled.
                    intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                            false);
                    startActivityForResult(intent, type);
                }
            }else {
                // 初始化失败
                intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE,
                        false);
                startActivityForResult(intent, type);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reset for every result, including cancel, so the camera can be opened again.
        isOpenCamera = false;
        // 识别成功回调，身份证识别
        if (requestCode == 0 || requestCode == 1) {
            // A cancelled capture or null data leaves the current images and flags untouched.
            if (resultCode == Activity.RESULT_OK && data != null) {
                File file = FileUtil.getSaveFile(requestCode);
                // An unreadable file aborts silently. The bitmap is decoded again below for
                // display.
                if (ImageSaveUtil.loadBitmapFromPath(this, file.getAbsolutePath()) == null){
                    return;
                }

                if (requestCode == 0) {
                    mivIdcardFront.setImageBitmap(ImageSaveUtil.loadBitmapFromPath(this, file.getAbsolutePath()));
                    recIDCard("front", file);
                } else {
                    mivIdcardBack.setImageBitmap(ImageSaveUtil.loadBitmapFromPath(this, file.getAbsolutePath()));
                    recIDCard("back", file);
                }
            }
        }
    }

    /**
     * 百度 识别身份证
     * @param idCardSide
     * @param file
     */
    private void recIDCard(final String idCardSide, File file) {
        // Progress is shown here and hidden at the start of either callback.
        mtvProgresstext.setText("正在识别身份证信息...");
        mvProgress.setVisibility(View.VISIBLE);
        IDCardParams param = new IDCardParams();
        // The side string ("front" or "back") picks which fields OCR returns. Risk detection fills
        // riskType, which the check methods require to be "normal". Image quality is set to 20.
        param.setImageFile(file);

        // 设置身份证正反面
        param.setIdCardSide(idCardSide);

        // 设置风险检测
        param.setDetectRisk(true);

        // 设置方向检测
        param.setDetectDirection(true);

        // 设置图像压缩质量
        param.setImageQuality(20);

        // onResult validates and stores the fields for the side given by idCardSide, then checks
        // whether both sides are done. onError resets the side and shows a toast.
        OCR.getInstance(ActivityRealNameIDCard.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {
                mvProgress.setVisibility(View.GONE);
                if (result != null) {
                    String logTxt = "识别结果 onResult: " + result.toString()
                            + ", riskType = " + (result.getRiskType() != null ? result.getRiskType() : "")
                            + ", imageStatus = " + (result.getImageStatus() != null ? result.getImageStatus() : "");
                    Log.i(TAG,logTxt);
                    MyLog.toLog(logTxt,1);
                    // Front example: gender words "男" give mGender 1, and any other words give 0.
                    // The check method has already shown a toast when it returns false.
                    if (idCardSide.equals("front")){
                        if (checkIDCardFaceInfo(result)){
                            // 姓名
                            mName = result.getName().getWords();
                            // 身份证
                            mIDNumber = result.getIdNumber().getWords();
                            // 性别
                            mGender = result.getGender().getWords().equals("男")?1:0;
                            // 生日
                            mBirthday = Utils.transIDCardBirthday(result.getBirthday().getWords());
                            // 正面识别成功
                            mIsRecArr[0] = true;
                            mivClearFront.setVisibility(View.VISIBLE);
                        }else {
                            // Puts the placeholder back for this side and clears its flag, so Next
                            // stays disabled.
                            dealWithError(idCardSide);
                        }
                    }else {
                        // Only the expiry and sign dates are kept from the back side. The issuing
                        // authority is checked but not stored.
                        if (checkIDCardBackInfo(result)){
                            mIdValidTime = result.getExpiryDate().getWords();
                            mIdSignTime = result.getSignDate().getWords();
                            // 反面识别成功
                            mIsRecArr[1] = true;
                            mivClearBack.setVisibility(View.VISIBLE);
                        }else {
                            dealWithError(idCardSide);
                        }
                    }

                    // Runs after either side, so whichever side succeeds second shows the summary.
                    // A failed side keeps its flag false and blocks it.
                    if (mIsRecArr[0] == true && mIsRecArr[1] == true){
                        successResult();
                    }
                } else {
                    // A null result resets the side without a toast.
                    dealWithError(idCardSide);
                }
            }

            @Override
            public void onError(OCRError error) {
                Log.i(TAG, "onError: " + error.getCause());
                Log.i(TAG, "onError: " + error.getErrorCode());
                Log.i(TAG, "onError: " + error.getMessage());
                mvProgress.setVisibility(View.GONE);
                // The side is reset first, then a generic retry toast is shown.
                dealWithError(idCardSide);
                alertText("识别失败，请重试");
            }
        });
    }

    /**
     * Returns true only when address, number, name, gender, ethnic and birthday are all present
     * and non-empty, and riskType and imageStatus are both "normal". A missing or empty value
     * shows the retry toast. Any other risk or status value shows the toast asking for the
     * original card. Address and ethnic are checked but not stored.
     */
    private boolean checkIDCardFaceInfo(IDCardResult result){
        if (result.getAddress() == null || result.getIdNumber() == null || result.getName() == null || result.getGender() == null
                || result.getEthnic() == null || result.getBirthday() == null
                ){
            alertText("识别失败，请重试");
            return false;
        }

        String address = result.getAddress().getWords();
        String idNumber = result.getIdNumber().getWords();
        String name = result.getName().getWords();
        String gender = result.getGender().getWords();
        String ethnic = result.getEthnic().getWords();
        String birthday = result.getBirthday().getWords();
        String riskType = result.getRiskType();
        String imageStatus = result.getImageStatus();

        if (TextUtils.isEmpty(address)
                || TextUtils.isEmpty(idNumber)
                || TextUtils.isEmpty(name)
                || TextUtils.isEmpty(gender)
                || TextUtils.isEmpty(ethnic)
                || TextUtils.isEmpty(birthday)
                || TextUtils.isEmpty(riskType)
                || TextUtils.isEmpty(imageStatus)){
            alertText("识别失败，请重试");
            return false;
        }

        if (riskType.equals("normal") && imageStatus.equals("normal")){
            return true;
        }else {
            alertText("识别失败，请使用身份证原件");
            return false;
        }
    }

    /**
     * Returns true only when sign date, expiry, authority, riskType and imageStatus are all
     * non-empty and the last two are "normal". The expiry must also contain "长期" (long-term) or
     * parse as yyyyMMdd to a time at or after now. A parse failure shows the retry toast and
     * returns false.
     */
    private boolean checkIDCardBackInfo(IDCardResult result){
        if (result.getSignDate() == null || result.getExpiryDate() == null || result.getIssueAuthority() == null
                || TextUtils.isEmpty(result.getRiskType()) || TextUtils.isEmpty(result.getImageStatus())){
            alertText("识别失败，请重试");
            return false;
        }

        String signDate = result.getSignDate().getWords();
        String expiryDate = result.getExpiryDate().getWords();
        String issueAuthority = result.getIssueAuthority().getWords();
        String riskType = result.getRiskType();
        String imageStatus = result.getImageStatus();

        if (TextUtils.isEmpty(signDate) || TextUtils.isEmpty(expiryDate)
                || TextUtils.isEmpty(issueAuthority)
                || TextUtils.isEmpty(riskType) || TextUtils.isEmpty(imageStatus)){
            alertText("识别失败，请重试");
            return false;
        }

        if (riskType.equals("normal") && imageStatus.equals("normal")){
            if (expiryDate.contains("长期")){
                return true;
            }else {
                try {
                    long timeExpiryDate = Utils.getStrToDate(expiryDate,"yyyyMMdd").getTime();
                    // Example: an expiry of "20200101" checked at any later time is rejected with
                    // the expired toast. A later date passes.
                    if (timeExpiryDate >= System.currentTimeMillis()){
                        return true;
                    }else {
                        alertText("身份证已过期，请上传有效的身份证证件！");
                        return false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    alertText("识别失败，请重试");
                    return false;
                }
            }
        }else {
            alertText("识别失败，请使用身份证原件");
            return false;
        }
    }

    private void successResult(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Name, number and expiry must be non-empty to show the summary. The sign time may
                // be empty and then formats as an empty string.
                if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mIDNumber) && !TextUtils.isEmpty(mIdValidTime)){
                    mtvName.setText("姓名："+mName);
                    mtvIdNumber.setText("身份证号："+mIDNumber);
                    mtvValidTime.setText("有效期限："+formatValidTime(mIdSignTime,mIdValidTime));

                    showOrHideLayout(true);
                }
            }
        });
    }

    /**
     * Example: sign "20150301" and valid "20350301" give "2015.03.01-2035.03.01". Sign "20150301"
     * with valid "长期" gives "2015.03.01-长期", because only 8-character strings are reformatted.
     */
    private String formatValidTime(String singTime,String validTime){
        String sign = addCharInDate(singTime);
        String valid = addCharInDate(validTime);
        return sign+"-"+valid;
    }

    /**
     * Only strings of exactly 8 characters are split into year, month and day with dots. Other
     * non-empty strings are returned unchanged, and null or empty become "".
     */
    private String addCharInDate(String date){
        if (date != null && date.length() == 8){
            String year = date.substring(0,4);
            String month = date.substring(4,6);
            String day = date.substring(6,8);
            date = year + "."  + month + "."  + day;
        }

        if (TextUtils.isEmpty(date)){
            date = "";
        }
        return date;
    }

    /**
     * Keeps the Next button enabled only while the recognized summary is visible.
     */
    private void showOrHideLayout(boolean isShow){
        if (isShow){
            mtvName.setVisibility(View.VISIBLE);
            mtvIdNumber.setVisibility(View.VISIBLE);
            mtvValidTime.setVisibility(View.VISIBLE);
            mbtnNext.setEnabled(true);
        }else {
            mtvName.setVisibility(View.GONE);
            mtvIdNumber.setVisibility(View.GONE);
            mtvValidTime.setVisibility(View.GONE);
            mbtnNext.setEnabled(false);
        }
    }

    /**
     * Runs on the UI thread because it is also called from OCR callbacks. A failure on either side
     * hides the whole summary, but only that side's flag, clear button and placeholder image are
     * reset.
     */
    private void dealWithError(final String idCardSide){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOrHideLayout(false);
                if (idCardSide.equals("front")){
                    mIsRecArr[0] = false;
                    mivClearFront.setVisibility(View.GONE);
                    mivIdcardFront.setImageResource(R.drawable.icon_idcard_front);
                }else {
                    mIsRecArr[1] = false;
                    mivClearBack.setVisibility(View.GONE);
                    mivIdcardBack.setImageResource(R.drawable.icon_idcard_back);
                }
            }
        });
    }

    private void alertText(final String message){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mBaseContext, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks for confirmation before leaving instead of finishing directly.
     */
    public void onBack(View view) {
        showQuitDialog();
    }

    /**
     * Ignored while a camera request is already open. The flag is set before the asynchronous
     * permission check to block repeated taps.
     */
    public void OnClickFront(View view) {
        if (isOpenCamera){
            return;
        }
        isOpenCamera = true;
        checkCameraPermission(0);
    }

    public void OnClickBack(View view) {
        if (isOpenCamera){
            return;
        }
        isOpenCamera = true;
        checkCameraPermission(1);
    }

    /**
     * Sends mIDNumber to the server; Next is enabled only after both sides are recognized. Success
     * starts both uploads. returnCode 49 opens the "already verified by someone else" dialog. 51
     * shows a wrong-number toast, and any other failure shows a generic info-error toast.
     */
    public void OnClickNext(View view) {

        // 验证身份证 是否被用过
        commonHttpLoader.checkIdCardNo(mIDNumber, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                checkSuccess();
            }

            @Override
            public void onFailed(BaseResponse bean) {
                if (bean.returnCode == 49){
                    checkErrorIdHasUsed();
                }else if(bean.returnCode == 51){
                    MyToast.showToast("身份证号码错误请重试");
                }else {
                    MyToast.showToast("身份证信息错误请重试");
                }
            }
        });
    }

    /**
     * Returns the front to its unrecognized state, so the summary is hidden and a new front photo
     * must pass recognition before Next is enabled again.
     */
    public void OnClickClearFront(View view) {
        mivIdcardFront.setImageResource(R.drawable.icon_idcard_front);
        mivClearFront.setVisibility(View.GONE);
        showOrHideLayout(false);
        mIsRecArr[0] = false;
        mPathImageFace = "";
    }

    /**
     * Same reset as the front handler, applied to the back side.
     */
    public void OnClickClearBack(View view) {
        mivIdcardBack.setImageResource(R.drawable.icon_idcard_back);
        mivClearBack.setVisibility(View.GONE);
        showOrHideLayout(false);
        mIsRecArr[1] = false;
        mPathImageBack = "";
    }

    private void checkSuccess(){
        // Both upload flags are cleared, then both uploads start without waiting for each other.
        // Whichever upload finishes second calls sampleFace.
        mIsUploadArr[0] = mIsUploadArr[1] = false;
        mtvProgresstext.setText("文件上传中...");
        uploadFile(0, FileUtil.getSaveFile(0).getAbsolutePath());//上传人脸
        uploadFile(1, FileUtil.getSaveFile(1).getAbsolutePath());//上传国徽面
    }

    private void checkErrorIdHasUsed(){
        // The right button dials the service phone number from the stored user info. The left
        // button only closes the dialog.
        DialogUtils dialogUtils = new DialogUtils(ActivityRealNameIDCard.this,2);
        dialogUtils.setDialogParams(true,false).
                setCloseBtnVisible(true).
                setTitle("实名认证").
                setHint("该身份证已被他人实名认证，如有疑问，请和客服联系").
                setBtnLeftText("取消").
                setBtnRightText("联系客服").
                setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {}

                    @Override
                    public void onClickRight() {
                        makeCall(ActivityRealNameIDCard.this, LocalConfig.getUserInfo().servicePhoneNumber);
                    }
                }).show();
    }

    /**
     * 释放识别SDK
     */
    @Override
    protected void onDestroy() {
        // Released under the same condition that made initData request an access token.
        if (!InitSDK.sInitOCRNativeSuccess){
            // 释放内存资源
            OCR.getInstance(getApplication()).release();
        }
        super.onDestroy();
    }

    /**
     * 清理 ocr 使用的资源
     */
    private void doClear() {
        // Frees the native camera helper and the ID-card quality model.
        CameraNativeHelper.release();
        IDcardQualityProcess.getInstance().releaseModel();
    }

    /**
     * 上传文件
     * @param idCardSide 0 表示 正面
     * @param filePath
     */
    private void uploadFile(final int idCardSide, String filePath){
        // On success, the returned path and flag are stored for this side. When both flags are
        // true, sampleFace runs. On failure a toast is shown and the flag stays false, so pressing
        // Next again repeats both uploads.
        commonHttpLoader.upLoadFile(filePath, new BaseHttpLoader.CallBack2<UpLoadImageResponse>() {
            @Override
            public void onSuccess(UpLoadImageResponse response) {
                if(idCardSide == 0){
                    mPathImageFace = response.path;
                    Log.d("testSFZ",mPathImageFace);
                    mIsUploadArr[0] = true;
                }else {
                    mIsUploadArr[1] = true;
                    mPathImageBack = response.path;
                    Log.d("testSFZ",mPathImageBack);
                }

                if(mIsUploadArr[0] && mIsUploadArr[1]){
                    sampleFace();
                }
            }

            @Override
            public void onFailed(UpLoadImageResponse response) {
                MyToast.showToast(mBaseContext,response.getErrInfo() + "上传文件失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Extra keys under which sampleFace puts the collected card data and the expiry string.
     */
    public static final String KEY_IDCARD_INFO = "id_card_data_info";

    public static final String KEY_IDCARD_INFO_EXPILYDATE = "id_card_expirydate";
    /**
     * Packs the uploaded image paths and the recognized name, number, gender and birthday into a
     * UserInfo. The expiry is added as a separate raw string, and the sign date is not passed on.
     */
    private void sampleFace(){
        Intent intent = new Intent(mBaseContext,ActivityRealNameFaceSample.class);
        UserInfo userInfo = new UserInfo();
        userInfo.idFaceImageURL = mPathImageFace;
        userInfo.idBackImageURL = mPathImageBack;
        userInfo.trueName = mName;
        userInfo.IDNumber = mIDNumber;
        userInfo.gender = mGender;
        userInfo.birthday = mBirthday;
        intent.putExtra(KEY_IDCARD_INFO,userInfo);
        intent.putExtra(KEY_IDCARD_INFO_EXPILYDATE,mIdValidTime);
        startActivity(intent);
    }
}
