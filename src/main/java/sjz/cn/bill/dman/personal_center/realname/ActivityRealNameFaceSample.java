/*
 * Prepares the Baidu face SDK for real-name verification and starts liveness capture. onCreate
 * fills the shared liveness action list, reads the ID card extras, then builds the SDK face config
 * and starts license initialization. That order matters because setFaceConfig copies the action
 * list into the config. The init callbacks set mIsInitSuccess on the UI thread. The start handler
 * waits until that flag is true, then checks camera permission and forwards the ID card extras to
 * OfflineFaceLivenessActivity. The SDK singleton is released when the activity is destroyed.
 */
package sjz.cn.bill.dman.personal_center.realname;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.idl.face.platform.listener.IInitCallback;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.personal_center.realname.face.ExampleApplication;
import sjz.cn.bill.dman.personal_center.realname.face.manager.QualityConfigManager;
import sjz.cn.bill.dman.personal_center.realname.face.model.QualityConfig;
import sjz.cn.bill.dman.personal_center.realname.face.utils.SharedPreferencesUtil;
import sjz.cn.bill.dman.personal_center.realname.facedetect.Configs;

/**
 * 实名认证 人脸识别
 */
public class ActivityRealNameFaceSample extends BaseActivity {
    private static final String TAG = "ActivityRealNameFaceSample";

    /**
     * Written only on the UI thread by the init callbacks. It is false until initialization
     * succeeds, and it stays false if setFaceConfig fails, because initialization is then never
     * started.
     */
    private boolean mIsInitSuccess;
    UserInfo mUserInfo = null;
    String mIdValidDate = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_real_name_face);

        // Must run before initLicense, because setFaceConfig passes
        // ExampleApplication.livenessList into the config.
        addActionLive();
        initData();
        // 授权/初始化
        initLicense();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the shared SDK instance; the next launch of this screen initializes it again in
        // onCreate.
        FaceSDKManager.getInstance().release();
    }

    private void initData() {
        Intent intent = this.getIntent();
        // Both extras are null if the caller did not put them; this activity only forwards them
        // and never checks them.
        mUserInfo = (UserInfo) intent.getSerializableExtra("id_card_data_info");
        mIdValidDate = intent.getStringExtra("id_card_expirydate");
    }

    private void addActionLive() {
        // The list is static, so it is cleared first; otherwise it would gain another three
        // entries on every launch of this screen.
        ExampleApplication.livenessList.clear();
        ExampleApplication.livenessList.add(LivenessTypeEnum.Eye);
        ExampleApplication.livenessList.add(LivenessTypeEnum.Mouth);
        ExampleApplication.livenessList.add(LivenessTypeEnum.HeadDown);
    }


    /***
     * 初始化,包括证书效验，角度值的设置
     */
    private void initLicense() {
        // A null quality config stops before SDK initialization. mIsInitSuccess then stays false,
        // and the start button keeps showing the waiting toast.
        if (!setFaceConfig()) {
            MyToast.showToast("初始化失败 = json配置文件解析出错");
            return;
        }
        FaceSDKManager.getInstance().initialize(ActivityRealNameFaceSample.this, Configs.licenseID,
                Configs.licenseFileName, new IInitCallback() {

                    @Override
                    public void initSuccess() {
                        // Posting to the UI thread keeps the flag write on the same thread where
                        // OnClickStartFaceId reads it.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "初始化成功");
                                mIsInitSuccess = true;
                            }
                        });
                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.e(TAG, "初始化失败 = " + errCode + " " + errMsg);
                                MyToast.showToast("初始化失败 = " + errCode + ", " + errMsg);
                                mIsInitSuccess = false;
                            }
                        });
                    }
                });
    }


    /**
     * 实名认证人脸采集
     */
    public void OnClickStartFaceId(View view) {
        // Blocks capture until the license callback has reported success, including after a
        // reported failure.
        if (!mIsInitSuccess) {
            MyToast.showToast("初始化中，请稍候...");
            return;
        }

        // The base activity handles the permission check. Only a grant launches the liveness
        // screen, and it passes the same two extra keys this activity received.
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, OfflineFaceLivenessActivity.class);
                intent.putExtra("id_card_data_info", mUserInfo);
                intent.putExtra("id_card_expirydate", mIdValidDate);
                startActivity(intent);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    /***
     * 人脸SDK 配置
     */
    private boolean setFaceConfig() {
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // A saved quality_save value overrides the application default. For example, a stored 2
        // selects level 2, while a missing entry (or a stored -1) gives -1 and falls back to
        // ExampleApplication.qualityLevel. The cast assumes the preference holds an Integer.
        int qualitySaveValue = (int) new SharedPreferencesUtil(this).getSharedPreference(
                "quality_save", -1);
        int qualityLevel = -1;
        if (qualitySaveValue != -1) {
            qualityLevel = qualitySaveValue;
        } else {
            qualityLevel = ExampleApplication.qualityLevel;
        }
        QualityConfigManager manager = QualityConfigManager.getInstance();
        // Loads the thresholds for the chosen level; if getConfig then returns null, this method
        // returns false.
        manager.readQualityFile(getApplicationContext(), qualityLevel);
        QualityConfig qualityConfig = manager.getConfig();
        if (qualityConfig == null) {
            return false;
        }
        // These quality thresholds come from the loaded level, while the face size, not-face,
        // eye-closed and cache settings below are the same for every level.
        config.setBlurnessValue(qualityConfig.getBlur());
        config.setBrightnessValue(qualityConfig.getMinIllum());
        config.setBrightnessMaxValue(qualityConfig.getMaxIllum());
        config.setOcclusionLeftEyeValue(qualityConfig.getLeftEyeOcclusion());
        config.setOcclusionRightEyeValue(qualityConfig.getRightEyeOcclusion());
        config.setOcclusionNoseValue(qualityConfig.getNoseOcclusion());
        config.setOcclusionMouthValue(qualityConfig.getMouseOcclusion());
        config.setOcclusionLeftContourValue(qualityConfig.getLeftContourOcclusion());
        config.setOcclusionRightContourValue(qualityConfig.getRightContourOcclusion());
        config.setOcclusionChinValue(qualityConfig.getChinOcclusion());
        config.setHeadPitchValue(qualityConfig.getPitch());
        config.setHeadYawValue(qualityConfig.getYaw());
        config.setHeadRollValue(qualityConfig.getRoll());
        config.setMinFaceSize(200);
        config.setNotFaceValue(0.6f);
        config.setEyeClosedValue(0.7f);
        config.setCacheImageNum(3);

        // Uses the list filled by addActionLive, so the config receives the Eye, Mouth and
        // HeadDown actions.
        config.setLivenessTypeList(ExampleApplication.livenessList);
        config.setLivenessRandom(ExampleApplication.isLivenessRandom);
        config.setSound(ExampleApplication.isOpenSound);

        config.setScale(1.0f);
        // The crop output is 480 wide by 640 high.
        config.setCropHeight(640);
        config.setCropWidth(480);

        config.setEnlargeRatio(1.5f);
        config.setTimeDetectModule(15000);
        config.setFaceFarRatio(0.4f);

        config.setFaceClosedRatio(1.0f);

        // Writes the adjusted config back to the SDK singleton before initLicense calls
        // initialize.
        FaceSDKManager.getInstance().setFaceConfig(config);
        return true;
    }

    public void onBack(View view) {
        finish();
    }
}
