// Stand-in for the Baidu face liveness SDK (com.baidu.idl), not served by any registry: one
// picture taken during a liveness check.
package com.baidu.idl.face.platform.model;

public class ImageInfo {
    private final String mBase64;

    public ImageInfo(String base64) {
        mBase64 = base64;
    }

    public String getBase64() {
        return mBase64;
    }
}
