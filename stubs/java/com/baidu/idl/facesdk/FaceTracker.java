// Stand-in for the Baidu face SDK (com.baidu.idl.facesdk, a native library no registry serves).
// There is no face model here, so no face is ever found in a picture.
package com.baidu.idl.facesdk;

public class FaceTracker {
    /**
     * Result of prepare_data_for_verify when no face was found.
     */
    public static final int NO_FACE = -1;

    public enum ActionType {
        RECOGNIZE
    }

    public void clearTrackedFaces() {
    }

    public int prepare_data_for_verify(int[] argb, int rows, int cols, int imgType, int actionType) {
        return NO_FACE;
    }

    /**
     * @return the faces found by the last call, null when there are none
     */
    public FaceInfo[] get_TrackedFaceInfo() {
        return null;
    }
}
