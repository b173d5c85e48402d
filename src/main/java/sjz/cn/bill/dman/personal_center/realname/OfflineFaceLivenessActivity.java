/*
 * Finishes a real-name check on top of the face SDK's liveness screen. After a successful liveness
 * pass it takes the top-scoring action image and saves it as a JPEG. It then uploads that file,
 * asks the server to match it against the ID card's face image, and submits the ID details, in the
 * order onLivenessCompletion, getBestImage, saveImage, uploadFile, face_match, submitIDInfo,
 * successResult. A failed save, upload, match or unrecognised submit result calls reset to restart
 * capture, while a timeout shows a dialog instead. mUserInfo and mIdValidDate come from the
 * intent, mPathFaceness is set by the upload and read later, and mIsReleaseFaceSDK decides whether
 * onDestroy also closes the sample screen.
 */
package sjz.cn.bill.dman.personal_center.realname;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.model.ImageInfo;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ccamera.PermissionUtils;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.personal_center.realname.face.widget.TimeoutDialog;
import sjz.cn.bill.dman.personal_center.realname.facedetect.ImageSaveUtil;

public class OfflineFaceLivenessActivity extends FaceLivenessActivity {

    /**
     * ID card data read from the "id_card_data_info" extra in onCreate; face_match, submitIDInfo
     * and successResult read its fields, so it must be present before liveness completes.
     */
    UserInfo mUserInfo = null;
    /**
     * Expiry date from the "id_card_expirydate" extra, sent only as idValidTime; String.valueOf
     * sends a missing value as the text "null".
     */
    String mIdValidDate = null;
    /**
     * Server path of the uploaded liveness photo, set only when the upload returns returnCode 0
     * with a non-empty path; used for matching, submission and the locally stored user.
     */
    String mPathFaceness = null;
    /**
     * Set to true just before finish on the terminal paths (success, code 49 cancel, code 51,
     * placed call) so onDestroy also closes ActivityRealNameFaceSample; finishing from the timeout
     * dialog leaves it false.
     */
    boolean mIsReleaseFaceSDK= false;
    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    /**
     *  PERMISSIONS_REQUEST_CAMERA 相机权限申请的请求码
     * */
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The base liveness screen is set up first; the extras are then read without touching the
        // view.
        super.onCreate(savedInstanceState);
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("id_card_data_info");
        mIdValidDate = getIntent().getStringExtra("id_card_expirydate");
    }

    /**
     * 活体检测完成回调
     *
     * @param status            活体检测的结果类型
     * @param message           活体检测状态信息
     * @param base64ImageMap    活体检测照片集
     * @param base64ImageEvents 活体检测动作照片集
     * @param delta             风险系数
     */
    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message,
                                     HashMap<String, ImageInfo> base64ImageMap,
                                     HashMap<String, ImageInfo> base64ImageEvents, int delta) {
        // The base class handles completion first; only the OK-and-completed and timeout statuses
        // get extra handling here, and any other status does nothing more.
        super.onLivenessCompletion(status, message, base64ImageMap, base64ImageEvents, delta);
        if (status == FaceStatusNewEnum.OK && mIsCompletion) {
            getBestImage(base64ImageMap, base64ImageEvents);
            // 活体检测通过
            // base64ImageMap、base64ImageEvents根据key_type_score方式排序
        } else if (status == FaceStatusNewEnum.DetectRemindCodeTimeout) {
            // 活体超时
            if(mViewBg!=null)
            {
                // The background view is shown behind the timeout dialog and hidden again by its
                // recollect button.
                mViewBg.setVisibility(View.VISIBLE);
            }
            showMessageDialog();
        }
    }

    private TimeoutDialog mTimeoutDialog;
    /**
     * Builds a fresh timeout dialog on each timeout and pauses detection while it is shown.
     * Recollect dismisses it, clears the shown flag, hides the background and calls onResume to
     * restart detection. Return finishes without setting mIsReleaseFaceSDK, so the sample screen
     * is left open.
     */
    private void showMessageDialog() {
        mTimeoutDialog = new TimeoutDialog(this);
        mTimeoutDialog.setDialogListener(new TimeoutDialog.OnTimeoutDialogClickListener() {
            @Override
            public void onRecollect() {
                if (mTimeoutDialog != null) {
                    mTimeoutDialog.dismiss();
                    mHasShownTimeoutDialog = false;
                }
                if(mViewBg!=null)
                {
                    mViewBg.setVisibility(View.GONE);
                }
                onResume();
            }

            @Override
            public void onReturn() {
                if (mTimeoutDialog != null) {
                    mTimeoutDialog.dismiss();
                    mHasShownTimeoutDialog = false;
                }
                finish();
            }
        });

        // Back and outside touches cannot close the dialog, so one of the two buttons always runs
        // and clears mHasShownTimeoutDialog again.
        mTimeoutDialog.setCanceledOnTouchOutside(false);
        mTimeoutDialog.setCancelable(false);

        mTimeoutDialog.show();
        mHasShownTimeoutDialog = true;
        // 停止加载视图loading and warning
        onPause();
    }

    @Override
    public void finish() {
        // Only delegates; mIsReleaseFaceSDK is set by callers before they call finish.
        super.finish();
    }

    /**
     * 重置
     */
    private synchronized void reset() {
        onPause();
        onResume();
    }
    private void getBestImage(HashMap<String, ImageInfo> base64ImageMap,
                              HashMap<String, ImageInfo> base64ImageEvents) {
        // 照片集数据
        if (base64ImageMap != null && base64ImageMap.size() > 0) {
            List<Map.Entry<String, ImageInfo>> arrayList =
                    new ArrayList<>(base64ImageMap.entrySet());

            Collections.sort(arrayList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {
                        // 降序排序
                        @Override
                        public int compare(
                                Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                            String[] key1Array = o1.getKey().split("_");
                            // Keys must hold at least three underscore-separated parts with a
                            // number in the third, else this throws; e.g. "a_b_0.93" yields 0.93.
                            String key1 = key1Array[2];
                            String[] key2Array = o2.getKey().split("_");
                            String key2 = key2Array[2];
                            // Comparing key2 to key1 gives descending order: scores 0.87 and 0.95
                            // yield Float(0.95).compareTo(0.87) > 0, so 0.95 sorts first.
                            return Float.valueOf(key2).compareTo(Float.valueOf(key1));
                        }
                    });
        }

        // 动作照片集数据
        String video = null;
        // If the events map is null or empty, video stays null and saveImage treats that as a
        // failed capture.
        if (base64ImageEvents != null && base64ImageEvents.size() > 0) {
            List<Map.Entry<String, ImageInfo>> arrayList =
                    new ArrayList<>(base64ImageEvents.entrySet());
            Collections.sort(arrayList,
                    new Comparator<Map.Entry<String, ImageInfo>>() {
                        // 降序排序
                        @Override
                        public int compare(
                                Map.Entry<String, ImageInfo> o1, Map.Entry<String, ImageInfo> o2) {
                            String[] key1Array = o1.getKey().split("_");
                            String key1 = key1Array[2];
                            String[] key2Array = o2.getKey().split("_");
                            String key2 = key2Array[2];
                            return Float.valueOf(key2).compareTo(Float.valueOf(key1));
                        }
                    });

            // Only the first entry, the highest score after the sort, is taken.
            for (Map.Entry<String, ImageInfo> mapEntry : arrayList) {
                video = mapEntry.getValue().getBase64();
                // 获取第一个值后跳出循环
                break;
            }
        }

        // 保存分数最高的照片
        saveImage(video);
    }

    /**
     * 活体照片
     * @param base64Image 活体照片
     */
    private void saveImage(String base64Image) {
        // An empty or null image skips saving and yields null; otherwise the Base64 text is
        // decoded to a Bitmap and stored as "faceness.jpg", and the returned path is what gets
        // uploaded.
        String img = TextUtils.isEmpty(base64Image) ? null : ImageSaveUtil.saveCameraBitmap(
                this, base64ToBitmap(base64Image), "faceness.jpg");

        uploadFile(img);
    }

    private void uploadFile(String fileName)
    {
        // A null or empty path means nothing was saved, so the user is told and capture restarts.
        if(TextUtils.isEmpty(fileName))
        {
            Toast.makeText(this, "采集失败！请重新采集", Toast.LENGTH_SHORT).show();
            reset();
        }else {
            // Posts the saved file; the server reply arrives in onSuccess as a string, or null.
            new TaskHttpPost(this, null, fileName, null, new PostCallBack() {
                @Override
                public void onSuccess(String msg) {
                    // The defaults -1 and "" make a null reply, bad JSON or a missing key fail: a
                    // reply with returnCode 0 but no "path" throws on getString, so imagePath
                    // stays "" and the failure branch runs.
                    int returnCode = -1;
                    String imagePath = "";
                    if (msg != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(msg);
                            returnCode = jsonObject.getInt("returnCode");
                            imagePath = jsonObject.getString("path");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    if (returnCode == 0&& !TextUtils.isEmpty(imagePath)) {
                        mPathFaceness = imagePath;
                        // Matching compares the ID card face image already on the server with the
                        // newly uploaded photo.
                        face_match(mUserInfo.idFaceImageURL, mPathFaceness);
                    } else {
                        reset();
                        Toast.makeText(OfflineFaceLivenessActivity.this,
                                "上传文件失败，请重新采集上传",
                                Toast.LENGTH_SHORT).show();
                    }
                }
            }).execute();
        }
    }
    /**
     * Sends both image paths under interface "face_match"; String.valueOf turns a null path into
     * "null" rather than dropping the key.
     */
    private void face_match(final String idFaceImageURL,final String facenessImageURL)
    {
        JSONObject params = new JSONObject();
        try {
            params.put("interface", "face_match");
            params.put("idFaceImageURL", String.valueOf(idFaceImageURL));
            params.put("facenessImageURL", String.valueOf(facenessImageURL));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strParams = params.toString();

        new TaskHttpPost(this, strParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String msg) {
                int returnCode = -1;
                if (msg != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        returnCode = jsonObject.getInt("returnCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A match goes straight to submission with a null view, so no button is disabled
                // or re-enabled.
                if (returnCode == 0) {
                    // 通过，提交资料 interface=confirmed_real_name
                    submitIDInfo(null);
                } else {
                    // With no reply the user sees the network error and then the mismatch message
                    // before capture restarts.
                    if (msg == null) {
                        Toast.makeText(
                                OfflineFaceLivenessActivity.this,
                                OfflineFaceLivenessActivity.this.getString(R.string.network_error),
                                Toast.LENGTH_SHORT).show();
                    }

                    // 认证失败, 重新采集
                    Toast.makeText(OfflineFaceLivenessActivity.this,
                            "认证失败，信息不匹配,请重试",
                            Toast.LENGTH_SHORT).show();
                    reset();
                }
            }
        }).execute();
    }

    /**
     * Submits the confirmed identity under interface "confirmed_real_name". When a view is given
     * it stays disabled until the reply arrives. The result picks success, a dialog for code 49,
     * finishing for 51, or a retry for anything else.
     */
    public void submitIDInfo(final View view) {
        if (view != null) view.setEnabled(false);

        JSONObject params = new JSONObject();
        try {
            params.put("interface", "confirmed_real_name");
            params.put("trueName", String.valueOf(mUserInfo.trueName));
            params.put("idNumber", String.valueOf(mUserInfo.IDNumber));
            params.put("birthday", String.valueOf(mUserInfo.birthday));
            params.put("gender", mUserInfo.gender);
            params.put("idFaceImageURL", String.valueOf(mUserInfo.idFaceImageURL));
            params.put("idBackImageURL", String.valueOf(mUserInfo.idBackImageURL));
            // The liveness photo path uploaded earlier is sent as the face-with-user image.
            params.put("idFaceWithUserImageURL", String.valueOf(mPathFaceness));
            params.put("idValidTime", String.valueOf(mIdValidDate));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String strParams = params.toString();

        new TaskHttpPost(OfflineFaceLivenessActivity.this, strParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String msg) {
                // The view is re-enabled before any branch runs, including the ones that finish
                // the activity.
                if (view != null) view.setEnabled(true);
                int returnCode = -1;
                if (msg != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(msg);
                        returnCode = jsonObject.getInt("returnCode");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // A null reply leaves returnCode at -1, so after this toast the mismatch
                    // branch also runs and capture restarts.
                    Toast.makeText(OfflineFaceLivenessActivity.this,
                            OfflineFaceLivenessActivity.this.getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                }

                // Codes 0 and 46 are both handled as success.
                if (returnCode == 0|| returnCode == 46) {
                    // 认证成功, 释放activity
                    Toast.makeText(OfflineFaceLivenessActivity.this,
                            "认证成功",
                            Toast.LENGTH_SHORT).show();
                    successResult();
                } else if (returnCode == 49) {
                    // For code 49 the user either cancels, which finishes with the sample screen
                    // released, or contacts support through callServerPhonenumber.
                    new DialogUtils(OfflineFaceLivenessActivity.this,
                            2)
                            .setDialogParams(true, false)
                            .setCloseBtnVisible(true)
                            .setTitle("实名认证")
                            .setHint("该身份证已被他人实名认证，如有疑问，请和客服联系")
                            .setBtnLeftText("取消")
                            .setBtnRightText("联系客服")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickLeft() {
                                    mIsReleaseFaceSDK = true;
                                    finish();
                                }

                                @Override
                                public void onClickRight() {
                                    callServerPhonenumber();
                                }
                            }).show();
                } else if (returnCode == 51) {
                    // 身份证错误
                    Toast.makeText(OfflineFaceLivenessActivity.this,
                            "身份证号码错误请重试",
                            Toast.LENGTH_SHORT).show();
                    // Code 51 ends the flow instead of retrying, and the sample screen is closed
                    // too.
                    mIsReleaseFaceSDK = true;
                    finish();
                }else{
                    // 认证失败, 重新采集
                    Toast.makeText(OfflineFaceLivenessActivity.this,
                            "认证失败，信息不匹配",
                            Toast.LENGTH_SHORT).show();
                    reset();
                }
            }
        }).execute();
    }

    private void successResult() {
        // Copies the verified fields into the locally stored user, sets certification status 2 and
        // writes it back, so other screens read the new state from LocalConfig.
        UserInfo info = LocalConfig.getUserInfo();
        info.certificationStatus = 2; // 实名认证通过
        info.trueName = mUserInfo.trueName;
        info.IDNumber = mUserInfo.IDNumber;
        info.birthday = mUserInfo.birthday;
        info.gender = mUserInfo.gender;
        info.idFaceImageURL = mUserInfo.idFaceImageURL;
        info.idBackImageURL = mUserInfo.idBackImageURL;
        info.idFaceWithUserImageURL = mPathFaceness;
        LocalConfig.setUserInfo(info);

        // 关闭身份证信息页面
        ActivityManager.getInstance().finishActivity(ActivityRealNameIDCard.class);
        // The flag is set before finish so onDestroy also closes the sample screen, leaving none
        // of the real-name screens open.
        mIsReleaseFaceSDK = true;
        finish();
    }

    /**
     * 拨打电话（直接拨打）
     */
    private void callServerPhonenumber() {
        // Requests CALL_PHONE first; the activity only finishes if the call is placed, and on
        // refusal it stays open with the dialog flow done.
        PermissionUtils.applicationPermissions(this,new PermissionUtils.PermissionListener() {
            @Override
            public void onSuccess(Context context) {
                // The support number comes from the locally stored user, not from mUserInfo.
                Utils.doCall(context, LocalConfig.getUserInfo().servicePhoneNumber);
                mIsReleaseFaceSDK = true;
                finish();
            }

            @Override
            public void onFailed(Context context) {
                // Only a permanently denied permission opens the system settings page; the toast
                // is shown on every failure.
                if (AndPermission.hasAlwaysDeniedPermission(context,
                        Manifest.permission.CALL_PHONE)) {
                    // 权限已被拒绝且不再提示，跳转到设置页
                    AndPermission.with(context)
                            .runtime()
                            .setting()
                            .start(-1);
                }
                Toast.makeText(context,
                        context.getString(R.string.permission_phone),Toast.LENGTH_SHORT).show();
            }
        },Manifest.permission.CALL_PHONE);
    }

    /**
     * Asks for the camera permission with request code 800; returning false reports that nothing
     * has been granted yet at this point.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public boolean onRequestPermission() {
            ActivityCompat.requestPermissions(OfflineFaceLivenessActivity.this,
                    new String[]{Manifest.permission.CAMERA},
                    PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
    };

    /**
     * BASE64字符串转Bitmap
     */
    private static Bitmap base64ToBitmap(String base64) {
        // BitmapFactory returns null when the decoded bytes are not an image, and saveImage passes
        // that result on to ImageSaveUtil.
        byte[] decode = Base64Utils.decode(base64, 2);
        return BitmapFactory.decodeByteArray(decode, 0, decode.length);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs after the base teardown; the sample screen is closed only when a terminal path set
        // the flag, so a retry from the timeout dialog returns the user to it.
        if (mIsReleaseFaceSDK) {
            ActivityManager.getInstance().finishActivity(ActivityRealNameFaceSample.class);
        }
    }
}
