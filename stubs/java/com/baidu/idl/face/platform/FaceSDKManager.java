// Stand-in for the Baidu face liveness SDK (com.baidu.idl), not served by any registry. Starting
// it checks the SDK's licence, and a licence check always refuses here; the liveness page itself
// detects no face (see FaceLivenessActivity).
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
            callback.initFailure(-1, "licence refused");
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
