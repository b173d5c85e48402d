// Stand-in for the Baidu face liveness SDK (com.baidu.idl), not served by any registry: the
// settings of a liveness check. They are kept; no check runs here.
package com.baidu.idl.face.platform;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings can only be written here and are never read back, unlike the SDK's FaceConfig,
 * which also has a getter for each of them.
 */
public class FaceConfig {
    private float blurnessValue;
    private float brightnessValue;
    private float brightnessMaxValue;
    private float occlusionValue;
    private float occlusionLeftEyeValue;
    private float occlusionRightEyeValue;
    private float occlusionNoseValue;
    private float occlusionMouthValue;
    private float occlusionLeftContourValue;
    private float occlusionRightContourValue;
    private float occlusionChinValue;
    private int headPitchValue;
    private int headYawValue;
    private int headRollValue;
    private int minFaceSize;
    private float notFaceValue;
    private float eyeClosedValue;
    private int cacheImageNum;
    private int cropFaceValue;
    private int cropHeight;
    private int cropWidth;
    private float scale;
    private float enlargeRatio;
    private long timeDetectModule;
    private float faceFarRatio;
    private float faceClosedRatio;
    private boolean checkFaceQuality;
    private boolean livenessRandom;
    private boolean sound;
    private List<LivenessTypeEnum> livenessTypeList = new ArrayList<>();

    public void setBlurnessValue(float value) { blurnessValue = value; }
    public void setBrightnessValue(float value) { brightnessValue = value; }
    public void setBrightnessMaxValue(float value) { brightnessMaxValue = value; }
    public void setOcclusionValue(float value) { occlusionValue = value; }
    public void setOcclusionLeftEyeValue(float value) { occlusionLeftEyeValue = value; }
    public void setOcclusionRightEyeValue(float value) { occlusionRightEyeValue = value; }
    public void setOcclusionNoseValue(float value) { occlusionNoseValue = value; }
    public void setOcclusionMouthValue(float value) { occlusionMouthValue = value; }
    public void setOcclusionLeftContourValue(float value) { occlusionLeftContourValue = value; }
    public void setOcclusionRightContourValue(float value) { occlusionRightContourValue = value; }
    public void setOcclusionChinValue(float value) { occlusionChinValue = value; }
    public void setHeadPitchValue(int value) { headPitchValue = value; }
    public void setHeadYawValue(int value) { headYawValue = value; }
    public void setHeadRollValue(int value) { headRollValue = value; }
    public void setMinFaceSize(int value) { minFaceSize = value; }
    public void setNotFaceValue(float value) { notFaceValue = value; }
    public void setEyeClosedValue(float value) { eyeClosedValue = value; }
    public void setCacheImageNum(int value) { cacheImageNum = value; }
    public void setCropFaceValue(int value) { cropFaceValue = value; }
    public void setCropHeight(int value) { cropHeight = value; }
    public void setCropWidth(int value) { cropWidth = value; }
    public void setScale(float value) { scale = value; }
    public void setEnlargeRatio(float value) { enlargeRatio = value; }
    public void setTimeDetectModule(long value) { timeDetectModule = value; }
    public void setFaceFarRatio(float value) { faceFarRatio = value; }
    public void setFaceClosedRatio(float value) { faceClosedRatio = value; }
    public void setCheckFaceQuality(boolean value) { checkFaceQuality = value; }
    public void setLivenessRandom(boolean value) { livenessRandom = value; }
    public void setSound(boolean value) { sound = value; }
    public void setLivenessTypeList(List<LivenessTypeEnum> list) { livenessTypeList = list; }
}
