/*
 * Defers push and OCR start-up until the user has accepted the privacy agreement, and keeps that
 * consent in preferences so later launches can start the SDKs without asking again. A caller
 * records consent with set_user_agree and calls init with the answer; on later launches
 * checkIsInitSdk reads the stored flag instead. The singleton's mHasInit flag lets start-up run at
 * most once per process. The OCR step is asynchronous: the token request runs first, and the
 * native quality-control setup starts only from its success callback, which then writes
 * sInitOCRNativeSuccess.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.ui.camera.CameraNativeHelper;

import cn.jpush.android.api.JPushInterface;

import sjz.cn.bill.dman.MApplication;

/**
 * 第三方SDK（极光推送，百度OCR）的初始化：用户同意隐私协议之后才初始化。
 */
public class InitSDK {
    private static final String TAG = "InitSDK";
    private static final String KEY_USER_AGREE = "user_agree_privacy";//是否已同意隐私协议

    /**
     * Written only from the CameraNativeHelper callbacks, so it stays false until that setup
     * succeeds. It also stays false when the token request fails, because the native setup is then
     * never started.
     */
    public static boolean sInitOCRNativeSuccess = false;//百度OCR本地质量控制是否初始化成功

    private static InitSDK mInstance;
    private boolean mHasInit = false;

    private InitSDK() {
    }

    public static synchronized InitSDK getInstance() {
        if (mInstance == null) {
            mInstance = new InitSDK();
        }
        return mInstance;
    }

    /**
     * 保存用户是否同意隐私协议
     */
    public void set_user_agree(boolean agree) {
        PrefUtils.setBoolean(KEY_USER_AGREE, agree);
    }

    /**
     * 之前已同意隐私协议、本次启动尚未初始化时初始化
     */
    public void checkIsInitSdk() {
        if (!mHasInit) {
            init(PrefUtils.getBoolean(KEY_USER_AGREE, false));
        }
    }

    /**
     * @param isAgree 用户是否同意隐私协议，不同意时SDK不初始化
     */
    public void init(boolean isAgree) {
        Context context = MApplication.getAppContext();
        if (!isAgree || mHasInit) {
            return;
        }
        // Set before the SDK calls, so any later init or checkIsInitSdk returns at the guard above
        // even while the OCR setup is still in flight.
        mHasInit = true;
        JPushInterface.init(context);
        initOCR(context);
    }

    /**
     * 百度OCR：获取token后初始化本地质量控制
     */
    private void initOCR(final Context context) {
        OCR.getInstance(context).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken result) {
                MApplication.setORCToken(true);
                CameraNativeHelper.init(context, OCR.getInstance(context).getLicense(),
                        new CameraNativeHelper.CameraNativeInitCallback() {
                            @Override
                            public void onError(int errorCode, Throwable e) {
                                sInitOCRNativeSuccess = false;
                                Log.i(TAG, "OCR本地质量控制初始化失败: " + errorCode);
                            }

                            @Override
                            public void onSuccess() {
                                sInitOCRNativeSuccess = true;
                            }
                        });
            }

            @Override
            public void onError(OCRError error) {
                Log.i(TAG, "OCR token获取失败: " + error.getMessage());
            }
        }, context);
    }
}
