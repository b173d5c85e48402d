// Stand-in for the Baidu face SDK (com.baidu.idl.facesdk, a native library no registry serves):
// picture formats.
package com.baidu.idl.facesdk;

public class FaceSDK {
    public enum ImgType {
        ARGB
    }
}
