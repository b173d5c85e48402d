/*
 * Runs the face-liveness step of real-name verification and then has the server confirm and record
 * the user's identity. The SDK is set up in onCreate, and the inherited liveness screen then runs.
 * A successful run saves the best frame as a file and uploads it. The returned server path, kept
 * in mPathFaceness, is then matched against the ID-card face photo, and if they match it is
 * submitted together with the ID data passed in through the intent. A failure at any step calls
 * reset so the user can capture again; a success stores the verified details locally and closes
 * the registration screens.
 */
package sjz.cn.bill.dman.shop.activity.register;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;
import com.baidu.idl.face.platform.utils.Base64Utils;
import com.baidu.idl.facesdk.FaceInfo;
import com.baidu.idl.facesdk.FaceSDK;
import com.baidu.idl.facesdk.FaceTracker;
import com.baidu.ocr.ui.camera.PermissionCallback;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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
import sjz.cn.bill.dman.realname.facedetect.Configs;
import sjz.cn.bill.dman.realname.facedetect.ConsoleConfig;
import sjz.cn.bill.dman.realname.facedetect.ImageSaveUtil;
import sjz.cn.bill.dman.realname.utils.ConsoleJsonConfig;

public class OfflineFaceLivenessActivity extends FaceLivenessActivity {


    private static final int REQUEST_CODE_PICK_IMAGE = 100;
    private AlertDialog.Builder alertDialog;
    private String bestImagePath;

    /**
     * ID-card details from the earlier step, taken from the intent. face_match, submitIDInfo and
     * successResult all dereference it, so the caller must supply it under "id_card_data_info".
     */
    UserInfo mUserInfo = null;
    /**
     * Card expiry string passed through unchanged as idValidTime in the confirmation request.
     */
    String mIdValidDate = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInfo = (UserInfo)getIntent().getSerializableExtra("id_card_data_info");
        mIdValidDate = getIntent().getStringExtra("id_card_expirydate");

        // The SDK is initialized after super.onCreate, so the configuration is in place before the
        // inherited liveness flow is used.
        initFaceSDK();
        alertDialog = new AlertDialog.Builder(this);

    }

    /** 初始化人脸识别SDK */
    private void initFaceSDK(){
        // initialize must run before setFaceConfig, because setFaceConfig reads and edits the
        // manager's current FaceConfig.
        FaceSDKManager.getInstance().initialize(this, Configs.licenseID, Configs.licenseFileName);
        setFaceConfig();
    }

    /** 设置人脸识别的活体检测参数 */
    private void setFaceConfig() {
        // Each getter takes the fallback used when the console configuration has no value, e.g.
        // getBlur(0.5f) yields 0.5 unless configured otherwise.
        ConsoleConfig config = ConsoleJsonConfig.getInstance(this).getConfig();
        // SDK初始化已经设置完默认参数（推荐参数），您也根据实际需求进行数值调整
        FaceConfig faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作，通过设置list，LivenessTypeEunm.Eye, LivenessTypeEunm.Mouth,LivenessTypeEunm.HeadUp,
        // LivenessTypeEunm.HeadDown, LivenessTypeEunm.HeadLeft, LivenessTypeEunm.HeadRight, LivenessTypeEunm.HeadLeftOrRight
        List<LivenessTypeEnum> livenessList = new ArrayList<>();
        // Only two actions are required: mouth first, then eye. Their order may be shuffled when
        // random liveness is enabled below.
        livenessList.add(LivenessTypeEnum.Mouth);
        livenessList.add(LivenessTypeEnum.Eye);
        faceConfig.setLivenessTypeList(livenessList);
        // 设置动作活体是否随机
        faceConfig.setLivenessRandom(config.isFaceVerifyRandom(false));

        faceConfig.setBlurnessValue(config.getBlur(0.5f));
        faceConfig.setBrightnessValue(config.getIllumination(40));
        faceConfig.setOcclusionValue(config.getOcclusion(0.5f));
        // These crop, head-pose, minimum-size and non-face thresholds are fixed here rather than
        // taken from the console configuration.
        faceConfig.setCropFaceValue(400);
        faceConfig.setHeadPitchValue(10);
        faceConfig.setHeadRollValue(10);
        faceConfig.setHeadYawValue(10);
        faceConfig.setMinFaceSize(200);
        faceConfig.setNotFaceValue(0.2f);
        // 是否检测人脸图片质量
        faceConfig.setCheckFaceQuality(config.isCheckLocalImageQuality(true));

        // 开启提示音
        faceConfig.setSound(true);
        // Writes the edited configuration back to the manager so the liveness screen uses these
        // values.
        FaceSDKManager.getInstance().setFaceConfig(faceConfig);
    }

    /**
     * 活体检测完成后返回的处理函数
     * @param status 活体状态码
     * @param message 状态码解释
     * @param base64ImageMap 检测过程中截取的图片，以Map的方式返回
     */
    @Override
    public void onLivenessCompletion(FaceStatusEnum status,
                                     String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        // Only an OK status with the base class's mIsCompletion flag set starts the
        // save-and-upload chain. Every other status leaves the screen as the base class handles
        // it.
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            saveImage(base64ImageMap);
        } else if (status != FaceStatusEnum.Error_DetectTimeout &&
                status != FaceStatusEnum.Error_LivenessTimeout) {
            FaceStatusEnum timeoutStatus = FaceStatusEnum.Error_Timeout;
        }
    }


    @Override
    public void finish() {
        super.finish();

    }

    private synchronized void reset() {
        onStop();
        onResume();
        // 恢复初始状态
        mIsCompletion = false;
    }

    /**
     *  保存自拍照并上传，上传成功后调用人像比对
     */
    private void saveImage(HashMap<String, String> base64ImageMap){
        // The capture is taken from the "bestImage0" entry of the map and decoded with
        // base64ToBitmap.
        Bitmap resultBmp = base64ToBitmap(base64ImageMap.get("bestImage0"));
        String filName = "faceness.jpg";
        // The saved path is checked for emptiness in uploadFile, which stops the chain there.
        String path = ImageSaveUtil.saveCameraBitmap(this, resultBmp, filName);
        uploadFile(path);
    }

    /** 上传自拍照 */
    private void uploadFile (String path){
        // An empty path means the image was not written: the user is told to capture again and the
        // flow restarts.
        if (TextUtils.isEmpty(path)){
            Toast.makeText(this, "采集失败！请重新采集", Toast.LENGTH_SHORT).show();
            reset();
            return;
        }

        // Only the file path is given, with no JSON request body, so this post uploads the image
        // file.
        TaskHttpPost httpPost = new TaskHttpPost(this,null,path,null,new PostCallBack(){

            @Override
            public void onSuccess(String result) {
                // Stays -1 when the result is null or the JSON lacks returnCode or path, which
                // leads to the reset below.
                int returnCode = -1;
                if(result!=null){
                    try {
                        JSONObject obj = new JSONObject(result);
                        returnCode = obj.getInt("returnCode");
                        String f_path =  obj.getString("path");

                        // Success needs both returnCode 0 and a non-empty path. The early return
                        // skips the reset and failure message at the end.
                        if(returnCode==0 && !TextUtils.isEmpty(f_path)){
                            mPathFaceness = f_path;
                            // 人像比对，初步判断是不是本人
                            face_match(mUserInfo.idFaceImageURL, mPathFaceness);

                            return;
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                reset();
                Toast.makeText(OfflineFaceLivenessActivity.this,"上传文件失败，请重新采集上传",Toast.LENGTH_SHORT).show();

            }
        });
        httpPost.execute();
    }

    /**
     * Server path of the uploaded selfie, set only on a successful upload. It is read by
     * face_match, by submitIDInfo as idFaceWithUserImageURL, and by successResult.
     */
    String mPathFaceness = null;
    /** 后台人像比对 */
    private void face_match(String idFaceImageURL,String facenessImageURL){
        // Asks the server to compare the ID-card face image with the uploaded selfie, both given
        // as server paths or URLs.
        String req_str = String.format("{\n" +
                "\t\"interface\": \"face_match\",\n" +
                "\t\"idFaceImageURL\": \"%s\",\n" +
                "\t\"facenessImageURL\": \"%s\"\n" +
                "}",idFaceImageURL,facenessImageURL);

        TaskHttpPost httpPost = new TaskHttpPost(this,req_str,null,null,new PostCallBack(){

            @Override
            public void onSuccess(String result) {
                // If the result is null, the network-error toast shows and returnCode stays -1, so
                // the failure toast and reset also run.
                int returnCode = -1;

                if(result!=null){
                    try {
                        JSONObject obj = new JSONObject(result);
                        returnCode = obj.getInt("returnCode");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else {
                    Toast.makeText(OfflineFaceLivenessActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }


                // A match goes straight to submission with a null view, so no button is disabled
                // or re-enabled.
                if(returnCode==0){
                    // 匹配成功
                    submitIDInfo(null);
                }else {
                    Toast.makeText(OfflineFaceLivenessActivity.this, "认证失败，信息不匹配,请重试", Toast.LENGTH_SHORT).show();
                    reset();
                }

            }
        });

        httpPost.execute();
    }

    /** 提交信息 */
    public void submitIDInfo(final View view) {
        // A view is passed only when a UI control triggers the submission. It is disabled to block
        // repeat taps and re-enabled when the response arrives.
        if (view != null) {
            view.setEnabled(false);
        }

        // Sends the ID-card fields, the selfie path and the expiry date. gender is formatted as a
        // number and the other fields as quoted strings.
        String req_str = String.format("{\n" +
                "    \"interface\": \"confirmed_real_name\",\n" +
                "    \"trueName\": \"%s\",\n" +
                "    \"idNumber\": \"%s\",\n" +
                "    \"birthday\": \"%s\",\n" +
                "    \"gender\": %d,\n" +
                "    \"idFaceImageURL\": \"%s\",\n" +
                "    \"idBackImageURL\": \"%s\",\n" +
                "    \"idFaceWithUserImageURL\": \"%s\",\n" +
                "    \"idValidTime\": \"%s\"\n" +
                "}",mUserInfo.trueName,mUserInfo.IDNumber,mUserInfo.birthday,mUserInfo.gender,
                mUserInfo.idFaceImageURL,mUserInfo.idBackImageURL,mPathFaceness,mIdValidDate);

        TaskHttpPost httpPost = new TaskHttpPost(this,req_str,null,null,new PostCallBack(){

            @Override
            public void onSuccess(String result) {
                if(view!=null){
                    view.setEnabled(true);
                }

                int returnCode = -1;
                if(result!=null){
                    try {
                        JSONObject obj = new JSONObject(result);
                        returnCode = obj.getInt("returnCode");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{

                    Toast.makeText(OfflineFaceLivenessActivity.this,getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                }

                // Server codes 0 and 46 are both treated as successful verification.
                if(returnCode==0||returnCode==46){
                    Toast.makeText(OfflineFaceLivenessActivity.this, "认证成功", Toast.LENGTH_SHORT).show();
                    // 认证成功
                    successResult();
                }else if(returnCode==49){
                    // Code 49 shows a two-button dialog: cancel closes the face-ID screen and this
                    // one, and the other button goes to the customer-service call.
                    new DialogUtils(OfflineFaceLivenessActivity.this,2)
                            .setDialogParams(true, false)
                            .setCloseBtnVisible(true)
                            .setTitle("实名认证")
                            .setHint("该身份证已被他人实名认证，如有疑问，请和客服联系")
                            .setBtnLeftText("取消")
                            .setBtnRightText("联系客服")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickLeft() {
                                    ActivityManager.getInstance().finishActivity(ActivityRealNameFaceID.class);
                                    OfflineFaceLivenessActivity.this.finish();
                                }

                                @Override
                                public void onClickRight() {
                                    callServerPhonenumber();
                                }
                            })
                            .show();
                }else if(returnCode==51){
                    // Code 51 reports a wrong ID number and closes both screens instead of
                    // allowing another capture.
                    Toast.makeText(OfflineFaceLivenessActivity.this, "身份证号码错误请重试", Toast.LENGTH_SHORT).show();
                    ActivityManager.getInstance().finishActivity(ActivityRealNameFaceID.class);
                    OfflineFaceLivenessActivity.this.finish();
                }else {
                    // Any other code, including -1 from a missing or unparsable response, allows a
                    // fresh capture.
                    Toast.makeText(OfflineFaceLivenessActivity.this, "认证失败，信息不匹配", Toast.LENGTH_SHORT).show();
                    reset();
                }
            }
        });

        httpPost.execute();
    }

    /**
     * 人脸认证成功
     */
    private void successResult() {
        // Copies the verified ID fields and selfie path into the locally stored user, sets
        // certificationStatus to 2 and saves it. It then closes the ID-card screen, the face-ID
        // screen and this one.
        UserInfo userInfo = LocalConfig.getUserInfo();
        userInfo.certificationStatus = 2;
        userInfo.trueName = mUserInfo.trueName;
        userInfo.IDNumber = mUserInfo.IDNumber;
        userInfo.birthday = mUserInfo.birthday;
        userInfo.gender = mUserInfo.gender;
        userInfo.idFaceImageURL = mUserInfo.idFaceImageURL;
        userInfo.idBackImageURL = mUserInfo.idBackImageURL;
        userInfo.idFaceWithUserImageURL = mPathFaceness;
        LocalConfig.setUserInfo(userInfo);
        ActivityManager.getInstance().finishActivity(ActivityRealNameIDCard.class);
        ActivityManager.getInstance().finishActivity(ActivityRealNameFaceID.class);
        finish();
    }
    /** 拨打客服电话 */
    private void callServerPhonenumber() {
        // Asks for CALL_PHONE at runtime. If granted, it dials the service number from the stored
        // user info and closes the verification screens.
        PermissionUtils.applicationPermissions(this, new PermissionUtils.PermissionListener(){
            @Override
            public void onSuccess(Context context) {
                Utils.doCall(context,LocalConfig.getUserInfo().servicePhoneNumber);
                ActivityManager.getInstance().finishActivity(ActivityRealNameFaceID.class);
                OfflineFaceLivenessActivity.this.finish();
            }

            @Override
            public void onFailed(Context context) {
                // When the permission is permanently denied, the app's permission settings page
                // opens, because asking again would show no prompt.
                if (AndPermission.hasAlwaysDeniedPermission(context, "android.permission.CALL_PHONE")) {
                    AndPermission.with(context).runtime().setting().start(-1);
                }
                Toast.makeText(context,context.getString(R.string.permission_phone),Toast.LENGTH_SHORT).show();
            }
        }, "android.permission.CALL_PHONE");
    }


    /**
     * Runs the face tracker on the bitmap's ARGB pixels after clearing earlier tracked faces, and
     * always returns the same bitmap. When faces are found, a square box of side mWidth around the
     * first face's centre is computed and clipped at the right and bottom. For example, a centre
     * of (300, 400) and a width of 200 give x 200–400 and y 300–500; on a 350-pixel-wide bitmap x2
     * becomes 350.
     */
    private Bitmap detect(Bitmap bitmap) {
        FaceTracker faceTracker = FaceSDKManager.getInstance().getFaceTracker();
        faceTracker.clearTrackedFaces();
        //具体参数设置含义可以参照文档中的API说明

        int[] argb = new int[bitmap.getHeight() * bitmap.getWidth()];
        bitmap.getPixels(argb, 0, bitmap.getWidth(), 0, 0,
                bitmap.getWidth(), bitmap.getHeight());
        int ret = faceTracker.prepare_data_for_verify(argb,
                bitmap.getHeight(),
                bitmap.getWidth(),
                FaceSDK.ImgType.ARGB.ordinal(),
                FaceTracker.ActionType.RECOGNIZE.ordinal());
        FaceInfo[] faces = faceTracker.get_TrackedFaceInfo();
        Log.i("detect", ret + " faces->" + faces);

        if (faces != null) {
            FaceInfo face = faces[0];
            int width = face.mWidth;
            int cx = face.mCenter_x;
            int cy = face.mCenter_y;
            int x1 = cx - width / 2;
            int y1 = cy - width / 2;
            int x2 = cx + width / 2;
            int y2 = cy + width / 2;
            if (x2 > bitmap.getWidth()) {
                x2 = bitmap.getWidth();
            }
            if (y2 > bitmap.getHeight()) {
                y2 = bitmap.getHeight();
            }
            faceTracker.clearTrackedFaces();
            return bitmap;

        } else {
            return bitmap;
        }
    }

    private void alertText(final String title, final String message) {
        // The dialog is built on the UI thread, so this can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                alertDialog.setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming returns RESULT_OK to the caller with bestImagePath
                                // under "bestimage_path", then closes this screen.
                                Intent intent = new Intent();
                                intent.putExtra("bestimage_path", bestImagePath);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }).show();
            }
        });
    }

    private static Bitmap base64ToBitmap(String base64Data) {
        // 2: 不换行的Base64格式
        byte[] bytes = Base64Utils.decode(base64Data, 2);
        // BitmapFactory returns null when the bytes are not a decodable image, and that null
        // reaches saveCameraBitmap.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }




    /**
     * Request codes used to tell permission results apart.
     */
    private static final int PERMISSIONS_EXTERNAL_STORAGE = 801;
    /**
     * 动态添加系统权限
     **/
    private static final int PERMISSIONS_REQUEST_CAMERA = 800;
    /**
     * Requests the camera permission with code 800. Returning false tells the caller that the
     * permission was not yet available when asked.
     */
    private PermissionCallback permissionCallback = new PermissionCallback() {

        @Override
        public boolean onRequestPermission() {
            ActivityCompat.requestPermissions(OfflineFaceLivenessActivity.this,
                    new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CAMERA);
            return false;
        }
    };

}
