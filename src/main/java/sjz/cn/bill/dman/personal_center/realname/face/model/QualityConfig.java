/*
 * Thresholds for one quality level, filled by Gson from the matching object in the quality JSON
 * file. Gson maps JSON keys to field names, and any key missing from the file leaves its field at
 * 0. There are only getters, so values are fixed once parsed.
 */
package sjz.cn.bill.dman.personal_center.realname.face.model;

/**
 * 一个质量等级的人脸图片质量阈值：模糊度、光照范围、各部位遮挡、头部角度
 */
public class QualityConfig {
    private float blur;// 模糊度
    private float minIllum;// 最小光照
    private float maxIllum;// 最大光照
    private float leftEyeOcclusion;// 左眼遮挡
    private float rightEyeOcclusion;// 右眼遮挡
    private float noseOcclusion;// 鼻子遮挡
    /**
     * Gson reads this field from the key with exactly this name, so renaming the field changes
     * which JSON key it is read from.
     */
    private float mouseOcclusion;// 嘴巴遮挡
    private float leftContourOcclusion;// 左脸颊遮挡
    private float rightContourOcclusion;// 右脸颊遮挡
    private float chinOcclusion;// 下巴遮挡
    private int pitch;// 低头抬头角度
    private int yaw;// 左右摇头角度
    private int roll;// 偏头角度

    public float getBlur() {
        return blur;
    }

    public float getMinIllum() {
        return minIllum;
    }

    public float getMaxIllum() {
        return maxIllum;
    }

    public float getLeftEyeOcclusion() {
        return leftEyeOcclusion;
    }

    public float getRightEyeOcclusion() {
        return rightEyeOcclusion;
    }

    public float getNoseOcclusion() {
        return noseOcclusion;
    }

    public float getMouseOcclusion() {
        return mouseOcclusion;
    }

    public float getLeftContourOcclusion() {
        return leftContourOcclusion;
    }

    public float getRightContourOcclusion() {
        return rightContourOcclusion;
    }

    public float getChinOcclusion() {
        return chinOcclusion;
    }

    public int getPitch() {
        return pitch;
    }

    public int getYaw() {
        return yaw;
    }

    public int getRoll() {
        return roll;
    }
}
