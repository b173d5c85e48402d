// Stand-in for the Baidu OCR camera UI (com.baidu.ocr.ui), not served by any registry. Its native
// picture-quality check needs a native library that is not here, so starting it reports error 10
// (native library not loaded).
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    /**
     * The native library could not be loaded.
     */
    public static final int ERROR_LOAD_SO = 10;

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);

        void onSuccess();
    }

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        if (callback != null) {
            // Always reports ERROR_LOAD_SO; the real helper loads its native quality check and
            // calls onSuccess once it has loaded.
            callback.onError(ERROR_LOAD_SO, new UnsatisfiedLinkError("native ID-card quality check not available"));
        }
    }

    public static void release() {
    }
}
