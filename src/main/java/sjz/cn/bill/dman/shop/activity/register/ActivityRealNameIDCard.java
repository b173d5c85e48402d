/*
 * Walks the user through photographing both sides of an ID card, reading them with the Baidu OCR
 * SDK, and uploading the images before the face-verification screen opens. onCreate binds the
 * views and requests an OCR access token. Tapping a side guards against double taps, checks the
 * camera permission and opens the OCR camera with request code 0 (front) or 1 (back).
 * onActivityResult shows the saved photo and hands it to recIDCard, whose checked results fill the
 * fields and the mIsRecArr flags; once both sides pass, the summary shows and Next is enabled.
 * Next checks the ID number with the server, uploads both images in parallel, and the handler then
 * launches ActivityRealNameFaceID with the collected data.
 */
package sjz.cn.bill.dman.shop.activity.register;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import java.util.Date;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.network.UpLoadImageResponse;
import sjz.cn.bill.dman.realname.FileUtil;
import sjz.cn.bill.dman.realname.facedetect.Configs;
import sjz.cn.bill.dman.realname.facedetect.ImageSaveUtil;

public class ActivityRealNameIDCard extends BaseActivity {
    private String TAG = "realnameIdcard";
    @BindView(R.id.mtv_tip_front)
    TextView mtvTipFront;

    TextView mtvValidTime;
    TextView mtvIdNumber;
    @BindView(R.id.miv_idcard_front)
    ImageView mivIdcardFront;

    @BindView(R.id.miv_clear_front)
    View mivClearFront;
    @BindView(R.id.miv_clear_back)
    View mivClearBack;
    @BindView(R.id.mtv_tip_back)
    TextView mtvTipBack;
    @BindView(R.id.miv_idcard_back)
    ImageView mivIdcardBack;
    @BindView(R.id.mtv_name)
    TextView mtvName;
    @BindView(R.id.mtv_tips)
    TextView mtvTips;
    @BindView(R.id.v_progress)
    View mvProgress;
    @BindView(R.id.mtv_progresstext)
    TextView mtvProgresstext;
    @BindView(R.id.mbtn_next)
    Button mbtnNext;
    CommonHttpLoader commonHttpLoader;
    /**
     * Upload completion flags, index 0 for the front image and 1 for the back; the face screen is
     * only scheduled once both are true, and checkSuccess resets both before each new upload
     * round.
     */
    boolean[] mIsUploadArr = new boolean[]{false, false};
    public static final String KEY_IDCARD_INFO = "id_card_data_info";
    public static final String KEY_IDCARD_INFO_EXPILYDATE = "id_card_expirydate";
    int mGender = 2;    //0 女 ，1 男 2 未知
    String mPathImageFace;      //0正面URL；1反面URL
    String mPathImageBack;
    String mName;
    String mBirthday;
    String mIDNumber;
    String mIdValidTime;
    String mIdSignTime;

    /**
     * Recognition flags, index 0 for the front and 1 for the back; a side's flag is set only after
     * its OCR result passes validation, and it is cleared by dealWithError or the clear buttons,
     * which also disables Next.
     */
    boolean[] mIsRecArr = {false, false};
    /**
     * Set when a camera launch starts so repeated taps are ignored; it is reset on permission
     * refusal, on a missing token and in onActivityResult.
     */
    boolean isOpenCamera = false;
    /**
     * Receives MSG_SUCCESS, which uploadFile posts after both uploads succeed, and builds the
     * UserInfo carried to the face-verification screen from the recognized and uploaded values.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            switch (what) {
                case MSG_SUCCESS:
                    Intent intent = new Intent(mBaseContext, ActivityRealNameFaceID.class);
                    UserInfo userInfo = new UserInfo();
                    userInfo.idFaceImageURL = mPathImageFace;
                    userInfo.idBackImageURL = mPathImageBack;
                    userInfo.trueName = mName;
                    userInfo.IDNumber = mIDNumber;
                    userInfo.gender = mGender;
                    userInfo.birthday = mBirthday;
                    intent.putExtra("from_page", "read_name_id_card");
                    intent.putExtra(KEY_IDCARD_INFO, userInfo);
                    // The expiry date travels as its own extra next to the UserInfo, under
                    // KEY_IDCARD_INFO_EXPILYDATE.
                    intent.putExtra(KEY_IDCARD_INFO_EXPILYDATE, mIdValidTime);
                    startActivity(intent);
                    // Drops any other MSG_SUCCESS still queued, so a second send does not start
                    // the face screen again.
                    mHandler.removeMessages(MSG_SUCCESS);
                    break;
            }
        }
    };
    private static final int MSG_SUCCESS = 256;
    private static boolean mIsFirstInitQualityProcess = true;
    private Dialog mDialogOCRInitFailed;
    private Dialog mDialogQuit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_idcard);
        ButterKnife.bind(this);
        iniView();
        initData();
    }

    private void initData() {
        // The loader gets the progress view, and the same loader serves both the ID number check
        // and the image uploads.
        commonHttpLoader = new CommonHttpLoader(mBaseContext, mvProgress);
        // The token is requested at once because idCardScanInit refuses to open the camera until
        // the OCR instance holds a non-empty access token.
        initAccessTokenWithAkSk();

    }

    private void iniView() {
        mtvTipFront.setText(Html.fromHtml("点击上传<font color=\"#fa7500\">人面像</font>"));
        mtvTipBack.setText(Html.fromHtml("点击上传<font color=\"#fa7500\">国徽面"));
        mtvTips.setText(Html.fromHtml("拍摄时，请确保身份证 <font color=\"#fa7500\">边框完整，字体清晰，亮度均匀</font>"));
    }

    /**
     * Wraps the visibility change in runOnUiThread so SDK callbacks that may arrive off the main
     * thread can call it; a null progress view is skipped.
     */
    private void isShowProgress(final boolean isShowing) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mvProgress != null) {
                    if (isShowing) {
                        mvProgress.setVisibility(View.VISIBLE);
                    } else {
                        mvProgress.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * 用明文ak，sk初始化
     */
    private void initAccessTokenWithAkSk() {
        // Authenticates the OCR SDK with the API key and secret from Configs; on success only an
        // application-wide flag is set, and the token itself is later read back from the OCR
        // instance.
        OCR.getInstance(this).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                MApplication.setORCToken(true);
                Log.d("orc", "access token ready");
            }

            @Override
            public void onError(OCRError error) {
                isShowProgress(false);
                // One specific SDK error code selects a separate message resource; every other
                // failure uses the general init-failure text.
                if (error.getErrorCode() == 283602) {
                    showOCRInitFailForError(getString(R.string.ocr_init_failure_by_error_time));
                } else {
                    showOCRInitFailForError(getString(R.string.ocr_init_failure));
                }
                error.printStackTrace();
            }
        }, getApplicationContext(), Configs.apiKey, Configs.secretKey);
    }

    /**
     * 初始化CameraNativeHelper
     */
    private void initOCRCamerNativeHelper() {
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {
                String msg;
                switch (errorCode) {
                    case 10:
                        msg = "加载so失败，请确保apk中存在ui部分的so";
                        break;
                    case 11:
                        msg = "授权本地质量控制token获取失败";
                        break;
                    case 12:
                        msg = "本地质量控制";
                        break;
                    default:
                        msg = String.valueOf(errorCode);
                }
                isShowProgress(false);
                alertText("本地图片质量控制初始化错误，错误原因：" + msg);
            }

            @Override
            public void onSuccess() {
                isShowProgress(false);
            }
        });
    }

    /**
     * The dialog is built only once, so its text stays the hint from the first call. Dismissing it
     * by any path finishes the activity, because the page cannot work without OCR.
     */
    private void showOCRInitFailForError(final String hint) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialogOCRInitFailed == null) {
                    mDialogOCRInitFailed = new Dialog(ActivityRealNameIDCard.this, R.style.transparentFrameWindowStyle);
                    View view = LayoutInflater.from(ActivityRealNameIDCard.this).inflate(R.layout.dlg_time_error_realname, null);
                    ((TextView) view.findViewById(R.id.tv_hint)).setText(hint);
                    view.findViewById(R.id.rl_know).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialogOCRInitFailed.dismiss();
                        }
                    });
                    // Tying finish to dismissal covers both the button tap and any other way the
                    // dialog closes.
                    mDialogOCRInitFailed.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            finish();
                        }
                    });
                    // The last two flags differ from the quit dialog's call, which passes true for
                    // both.
                    Utils.setDialogParams(ActivityRealNameIDCard.this, mDialogOCRInitFailed, view, true, false);
                }
                mDialogOCRInitFailed.show();
            }

        });
    }

    /**
     * Built lazily and reused; the quit button dismisses the dialog and finishes the activity,
     * while cancel only dismisses it.
     */
    private void showQuitDialog() {
        if (mDialogQuit == null) {
            mDialogQuit = new Dialog(this, R.style.transparentFrameWindowStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dlg_quit_realname, null);
            view.findViewById(R.id.rl_quit).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogQuit.dismiss();
                    finish();
                }
            });
            view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogQuit.dismiss();
                }
            });
            Utils.setDialogParams(this, mDialogQuit, view, true, true);
        }
        mDialogQuit.show();
    }

    /**
     * The type argument is 0 for the front and 1 for the back, and is passed on unchanged as the
     * camera request code.
     */
    private void checkCameraPermission(final int type) {
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                idCardScanInit(type);
            }

            @Override
            public void onRefuse() {
                // The camera never opened, so the guard is released here to let the user tap again
                // after granting access.
                isOpenCamera = false;
                Utils.openCameraDialog(ActivityRealNameIDCard.this);
            }
        });
    }

    /**
     * 身份证扫描初始化
     */
    private void idCardScanInit(int idCardType) {
        // Without a token the camera would start but recognition could not run, so a missing or
        // empty token sends the flow to the else branch.
        AccessToken accessToken = OCR.getInstance(ActivityRealNameIDCard.this).getAccessToken();
        if (accessToken != null && !TextUtils.isEmpty(accessToken.getAccessToken())) {
            Intent intent = new Intent(mBaseContext, CameraActivity.class);
            // FileUtil.getSaveFile with the same type is used again in onActivityResult and
            // checkSuccess, so the captured photo, the preview and the uploaded file are all the
            // same path for a given side.
            intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                    FileUtil.getSaveFile(idCardType).getAbsolutePath());
            intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                    (idCardType == 0 ? CameraActivity.CONTENT_TYPE_ID_CARD_FRONT : CameraActivity.CONTENT_TYPE_ID_CARD_BACK));
            intent.putExtra(CameraActivity.KEY_NATIVE_TOKEN, OCR.getInstance(ActivityRealNameIDCard.this).getLicense());
            // Passing the license as the native token with native mode on lets the camera activity
            // run its local quality check on the card.
            intent.putExtra(CameraActivity.KEY_NATIVE_ENABLE, true);
            // The request code doubles as the side: 0 front, 1 back, matched again in
            // onActivityResult.
            startActivityForResult(intent, idCardType);
        } else {
            // Fetches the token again and asks the user to retry, releasing the tap guard so the
            // retry is accepted.
            isOpenCamera = false;
            initAccessTokenWithAkSk();
            Toast.makeText(ActivityRealNameIDCard.this, "OCR token 正在拉取，请稍后再试 ", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cleared for every result, including cancelled captures, so the user can always tap again
        // after the camera closes.
        isOpenCamera = false;
        if ((requestCode == 0 || requestCode == 1) && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The result intent's contents are not read; the photo is loaded from the fixed
                // save path that idCardScanInit passed as the output file.
                File file = FileUtil.getSaveFile(requestCode);
                Bitmap bitmap = ImageSaveUtil.loadBitmapFromPath(ActivityRealNameIDCard.this, file.getAbsolutePath());
                // An unreadable file leaves the side untouched, without a message and without
                // recognition.
                if (bitmap == null) {
                    return;
                } else {
                    if (requestCode == 0) {
                        mivIdcardFront.setImageBitmap(ImageSaveUtil.loadBitmapFromPath(ActivityRealNameIDCard.this,
                                file.getAbsolutePath()));
                        recIDCard("front", file);
                    } else {
                        mivIdcardBack.setImageBitmap(ImageSaveUtil.loadBitmapFromPath(ActivityRealNameIDCard.this,
                                file.getAbsolutePath()));
                        recIDCard("back", file);
                    }
                }
            }
        }

    }

    /**
     * idCardSide is the SDK side string, "front" or "back", and also picks which flag, fields and
     * preview the result updates.
     */
    private void recIDCard(final String idCardSide, File file) {
        mtvProgresstext.setText("正在识别身份证信息...");
        mvProgress.setVisibility(View.VISIBLE);
        IDCardParams param = new IDCardParams();
        param.setImageFile(file);
        // 设置身份证正反面
        param.setIdCardSide(idCardSide);
        // 设置方向检测
        param.setDetectDirection(true);
        param.setImageQuality(20);
        // 设置是否验证敏感加密信息
        param.setDetectRisk(true);

        OCR.getInstance(ActivityRealNameIDCard.this).recognizeIDCard(param, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(IDCardResult result) {
                // The spinner is hidden first so every later branch, success or error, leaves it
                // hidden.
                mvProgress.setVisibility(View.GONE);
                if (result != null) {
                    String riskType;
                    String imageStatus;
                    String message = "识别结果 onResult: " + result.toString();
                    riskType = result.getRiskType() != null ? result.getRiskType().toString() : "";
                    message += ", riskType = " + riskType;
                    imageStatus = result.getImageStatus() != null ? result.getImageStatus().toString() : "";
                    message += ", imageStatus = " + imageStatus;
                    Log.i(TAG, message);
                    MyLog.toLog(message, 1);
                    // Only the front stores name, number, gender and birthday; only the back
                    // stores the issue and expiry dates.
                    if (idCardSide.equals("front")) {
                        //设置身份证基本信息
                        if (checkIDCardFaceInfo(result)) {
                            mName = result.getName().getWords();
                            mIDNumber = result.getIdNumber().getWords();
                            // Any value other than "男" becomes 0, so the unknown value 2 from the
                            // field default never survives a recognized front.
                            mGender = result.getGender().getWords().equals("男") ? 1 : 0;
                            mBirthday = Utils.transIDCardBirthday(result.getBirthday().getWords());
                            // The flag is set after the fields, so successResult never sees a flag
                            // without its data.
                            mIsRecArr[0] = true;
                            mivClearFront.setVisibility(View.VISIBLE);
                        } else {
                            dealWithError(idCardSide);
                        }
                    } else {
                        //设置身份证有效期等信息
                        if (checkIDCardBackInfo(result)) {
                            mIdValidTime = result.getExpiryDate().getWords();
                            mIdSignTime = result.getSignDate().getWords();
                            mIsRecArr[1] = true;
                            mivClearBack.setVisibility(View.VISIBLE);
                        } else {
                            dealWithError(idCardSide);
                        }
                    }
                    // Checked after either side finishes, so the summary appears whichever side is
                    // recognized last.
                    if (mIsRecArr[0] && mIsRecArr[1]) {
                        successResult();
                    }
                } else {
                    // A null result is treated like a failed check: the side is reset to its
                    // placeholder image and Next is disabled.
                    dealWithError(idCardSide);
                }
            }

            // Unlike the check failures, which each show their own toast from inside the check, an
            // SDK error always shows the generic retry text here.
            @Override
            public void onError(OCRError error) {
                mvProgress.setVisibility(View.GONE);
                dealWithError(idCardSide);
                alertText("识别失败，请重试");

            }

        });
    }


    /**
     * Passes only when address, ID number, name, gender, ethnicity and birthday are all present
     * with non-empty text and both riskType and imageStatus equal "normal". Each failing case
     * shows its own toast before returning false, so callers only reset the side.
     */
    private boolean checkIDCardFaceInfo(IDCardResult result) {
        //验证结果
        if (result.getAddress() == null ||
            result.getIdNumber() == null ||
            result.getName() == null
            || result.getGender() == null
            || result.getEthnic() == null
            || result.getBirthday() == null) {
            // 请保持身份证照片横平,竖直,居中,若识别失败请使用清晰照片
            alertText("识别失败，请重试");
            return false;
        } else {
            String address = result.getAddress().getWords();
            String idNumber = result.getIdNumber().getWords();
            String name = result.getName().getWords();
            String gender = result.getGender().getWords();
            String nationality = result.getEthnic().getWords();
            String birthday = result.getBirthday().getWords();
            String riskType = result.getRiskType();
            String imageStatus = result.getImageStatus();
            if (TextUtils.isEmpty(address) ||
                TextUtils.isEmpty(idNumber) ||
                TextUtils.isEmpty(name) ||
                TextUtils.isEmpty(gender) ||
                TextUtils.isEmpty(nationality) ||
                TextUtils.isEmpty(birthday) ||
                TextUtils.isEmpty(riskType) ||
                TextUtils.isEmpty(imageStatus)) {
                // 未获取到身份证内容,检测是否已使用原件，若识别失败请使用清晰照片
                alertText("识别失败，请重试");
                return false;
            } else {
                // Risk is checked before image status, so a card flagged on both shows the single
                // original-card message once.
                if (riskType.equals("normal")) {
                    if (imageStatus.equals("normal")) {
                        //正常，且验证是否通过
                        return true;
                    } else {
                        //未使用原件
                        alertText("识别失败，请使用身份证原件");
                        return false;
                    }
                } else {
                    //身份证处于复印、翻拍、临时身份证或身份证框缺失等状态，请使用身份证原件
                    alertText("识别失败，请使用身份证原件");
                    return false;
                }
            }
        }
    }


    /**
     * Requires sign date, expiry date and issuing authority with non-empty text, both risk fields
     * equal to "normal", and an expiry date that is either the open-ended marker or not before
     * now.
     */
    private boolean checkIDCardBackInfo(IDCardResult result) {
        //验证结果
        if (result.getSignDate() == null ||
            result.getExpiryDate() == null ||
            result.getIssueAuthority() == null
            ) {
            // 请保持身份证照片横平,竖直,居中,若识别失败请使用清晰照片
            alertText("识别失败，请重试");
            return false;
        } else {
            String signDate = result.getSignDate().getWords();
            String expiryDate = result.getExpiryDate().getWords();
            String issueAuthority = result.getIssueAuthority().getWords();
            String riskType = result.getRiskType();
            String imageStatus = result.getImageStatus();
            if (TextUtils.isEmpty(signDate) ||
                TextUtils.isEmpty(expiryDate) ||
                TextUtils.isEmpty(issueAuthority) ||
                TextUtils.isEmpty(riskType) ||
                TextUtils.isEmpty(imageStatus)) {
                // 未获取到身份证内容,检测是否已使用原件，若识别失败请使用清晰照片
                alertText("识别失败，请重试");
                return false;
            } else {
                if (riskType.equals("normal")) {
                    if (imageStatus.equals("normal")) {
                        //正常，且验证是否通过
                        if (expiryDate.contains("长期")) {
                            return true;
                        } else {
                            try {
                                Date tmpDate = Utils.getStrToDate(expiryDate, "yyyyMMdd");
                                // The expiry date is parsed as yyyyMMdd and its time must be at or
                                // after the current time; an earlier date shows the expired-card
                                // message.
                                if (tmpDate.getTime() >= System.currentTimeMillis()) {
                                    return true;
                                } else {
                                    alertText("身份证已过期，请上传有效的身份证证件！");
                                    return false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Reached only when parsing or comparing threw, so an expiry text that is
                        // not eight digits in yyyyMMdd form ends in the generic retry toast.
                        alertText("识别失败，请重试");
                        return false;
                    } else {
                        //未使用原件
                        alertText("识别失败，请使用身份证原件");
                        return false;
                    }
                } else {
                    //身份证处于复印、翻拍、临时身份证或身份证框缺失等状态，请使用身份证原件
                    alertText("识别失败，请使用身份证原件");
                    return false;
                }
            }
        }
    }


    /**
     * Runs on the UI thread because it is called from the OCR callback; the summary is filled only
     * when name, ID number and expiry date are all non-empty, so reaching here with one empty
     * leaves Next disabled.
     */
    private void successResult() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(mName) && !TextUtils.isEmpty(mIDNumber) && !TextUtils.isEmpty(mIdValidTime)) {
                    mtvName.setText("姓名：" + mName);
                    mtvIdNumber.setText("身份证号：" + mIDNumber);
                    mtvValidTime.setText("有效期限：" + formatValidTime(mIdSignTime, mIdValidTime));
                    showOrHideLayout(true);
                }
            }
        });
    }

    private String formatValidTime(String from, String to) {
        // Joins issue and expiry dates with a dash, e.g. "20200101" and "20301231" give
        // "2020.01.01-2030.12.31", while a non-date expiry such as "长期" is kept as written.
        return addCharInDate(from) + "-" + addCharInDate(to);
    }

    /**
     * Only eight-character strings get dots, split 4-2-2 as in "20301231" to "2030.12.31"; any
     * other length is returned unchanged and null becomes an empty string.
     */
    private String addCharInDate(String date) {
        if (date != null && date.length() == 8) {
            date = date.substring(0, 4) + "." + date.substring(4, 6) + "." + date.substring(6, 8);
        }
        return TextUtils.isEmpty(date) ? "" : date;
    }

    /**
     * Next is enabled only together with the summary, so it cannot be tapped while either side is
     * unrecognized.
     */
    private void showOrHideLayout(boolean isshow) {
        if (isshow) {
            mtvName.setVisibility(View.VISIBLE);
            mtvIdNumber.setVisibility(View.VISIBLE);
            mtvValidTime.setVisibility(View.VISIBLE);
            mbtnNext.setEnabled(true);
        } else {
            mtvName.setVisibility(View.GONE);
            mtvIdNumber.setVisibility(View.GONE);
            mtvValidTime.setVisibility(View.GONE);
            mbtnNext.setEnabled(false);
        }
    }


    /**
     * Resets one side after a failed recognition: clears its flag, hides its clear button, puts
     * back its placeholder image and hides the summary. The fields from an earlier success are
     * left in place but cannot be used until the flag is set again.
     */
    private void dealWithError(final String idCardSide) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showOrHideLayout(false);
                if (idCardSide.equals("front")) {
                    mIsRecArr[0] = false;
                    mivClearFront.setVisibility(View.GONE);
                    mivIdcardFront.setImageResource(R.drawable.icon_idcard_front);
                } else {
                    mIsRecArr[1] = false;
                    mivClearBack.setVisibility(View.GONE);
                    mivIdcardBack.setImageResource(R.drawable.icon_idcard_back);
                }

            }
        });
    }

    /**
     * Safe to call from SDK callbacks because the toast is posted to the UI thread.
     */
    private void alertText(final String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mBaseContext, s, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void onBack(View view) {
        showQuitDialog();
    }

    /**
     * The guard is set before the permission check, so a second tap during the permission prompt
     * or while the camera is open is ignored.
     */
    public void OnClickFront(View v) {
        if (isOpenCamera){
            return;
        }
        isOpenCamera = true;
        checkCameraPermission(0);
    }

    public void OnClickBack(View v) {
        if (isOpenCamera){
            return;
        }
        isOpenCamera = true;
        checkCameraPermission(1);
    }

    /**
     * 点击下一步去验证身份证
     *
     * @param view
     */
    public void OnClickNext(View view) {
        // The server check comes before any upload, so an ID number the server rejects never sends
        // the images.
        commonHttpLoader.checkIdCardNo(mIDNumber, new BaseHttpLoader.CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse response) {
                checkSuccess();
            }


            @Override
            public void onFailed(BaseResponse response) {
                // Code 49 opens the dialog saying the card is already verified by someone else, 51
                // reports a wrong number, and any other failure shows a general error.
                if (response.returnCode == 49) {
                    checkErrorIdHasUsed();
                } else if (response.returnCode == 51) {
                    MyToast.showToast("身份证号码错误请重试");
                } else {
                    MyToast.showToast("身份证信息错误请重试");
                }
            }
        });

    }

    /**
     * 点击清空正面信息
     *
     * @param view
     */
    public void OnClickClearFront(View view) {
        // Only clears the display and state; the saved photo file stays at its path and is
        // overwritten by the next capture of the same side.
        mivIdcardFront.setImageResource(R.drawable.icon_idcard_front);
        mivClearFront.setVisibility(View.GONE);
        showOrHideLayout(false);
        mIsRecArr[0] = false;
        mPathImageFace = "";
    }

    /**
     * 点击清空反面信息
     *
     * @param view
     */
    public void OnClickClearBack(View view) {
        mivIdcardBack.setImageResource(R.drawable.icon_idcard_back);
        mivClearBack.setVisibility(View.GONE);
        showOrHideLayout(false);
        mIsRecArr[1] = false;
        mPathImageBack = "";
    }

    /**
     * Both flags are reset before both uploads start, so a retry after a failed upload needs both
     * to succeed again before the face screen is scheduled.
     */
    private void checkSuccess() {
        mIsUploadArr[0] = false;
        mIsUploadArr[1] = false;
        mtvProgresstext.setText("文件上传中...");
        // The uploads run in parallel and may finish in either order; uploadFile checks both flags
        // after each success.
        uploadFile(0, FileUtil.getSaveFile(0).getAbsolutePath());
        uploadFile(1, FileUtil.getSaveFile(1).getAbsolutePath());
    }

    /**
     * A two-button dialog: the left button only closes it, the right one calls the service number
     * stored in the locally saved user info.
     */
    private void checkErrorIdHasUsed() {
        new DialogUtils(this, 2).setDialogParams(true, false).setCloseBtnVisible(true).setTitle("实名认证")
                .setHint("该身份证已被他人实名认证，如有疑问，请和客服联系").setBtnLeftText("取消").setBtnRightText("联系客服")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickRight() {
                        makeCall(ActivityRealNameIDCard.this, LocalConfig.getUserInfo().servicePhoneNumber);
                    }

                    @Override
                    public void onClickLeft() {
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a pending delayed MSG_SUCCESS so the face screen is not started after this
        // activity is destroyed.
        mHandler.removeMessages(MSG_SUCCESS);
    }

    private void doClear() {
        CameraNativeHelper.release();
        IDcardQualityProcess.getInstance().releaseModel();
    }

    /**
     * idCardSide here is the numeric side, 0 front or 1 back, and decides which URL field and flag
     * the returned server path fills.
     */
    private void uploadFile(final int idCardSide, String filePath) {
        commonHttpLoader.upLoadFile(filePath, new BaseHttpLoader.CallBack2<UpLoadImageResponse>() {

            @Override
            public void onSuccess(UpLoadImageResponse response) {
                if (idCardSide == 0) {
                    mPathImageFace = response.path;
                    Log.d("testSFZ", mPathImageFace);
                    mIsUploadArr[0] = true;
                } else {
                    mIsUploadArr[1] = true;
                    mPathImageBack = response.path;
                    Log.d("testSFZ", mPathImageBack);
                }
                // Whichever upload finishes second finds both flags true and schedules the handler
                // message; a first finisher finds one flag still false and does nothing.
                if (mIsUploadArr[0] && mIsUploadArr[1]) {
                    // The face screen starts 500 ms after the second success, through the handler
                    // rather than directly.
                    mHandler.sendEmptyMessageDelayed(MSG_SUCCESS, 500);
                }
            }

            // A failure only shows a toast and leaves its flag false, so MSG_SUCCESS is not sent
            // and the user must press Next again, which rechecks the ID and re-uploads both
            // images.
            @Override
            public void onFailed(UpLoadImageResponse response) {
                MyToast.showToast(mBaseContext, "上传文件失败");
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
