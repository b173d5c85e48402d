// Stand-in for the Baidu face liveness SDK (com.baidu.idl), not served by any registry. Starting
// it always succeeds, so the liveness page can open; that page then detects no face (see
// FaceLivenessActivity).
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;
import com.baidu.idl.facesdk.FaceTracker;

public class FaceSDKManager {
    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig mFaceConfig = new FaceConfig();
    private FaceTracker mFaceTracker;

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        initialize(context, licenseId, licenseFileName);
        if (callback != null) {
            callback.initSuccess();
        }
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        if (mFaceTracker == null) {
            mFaceTracker = new FaceTracker();
        }
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig config) {
        mFaceConfig = config;
    }

    public FaceTracker getFaceTracker() {
        return mFaceTracker;
    }

    public void release() {
        mFaceTracker = null;
    }
}
