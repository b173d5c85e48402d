// Stand-in for the Baidu face SDK (com.baidu.idl.facesdk, a native library no registry serves):
// one tracked face.
package com.baidu.idl.facesdk;

public class FaceInfo {
    public int mWidth;
    public int mCenter_x;
    public int mCenter_y;
}
