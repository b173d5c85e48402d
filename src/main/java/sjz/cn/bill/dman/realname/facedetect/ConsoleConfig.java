/*
 * Holds optional liveness-detection settings parsed from JSON. The fields are boxed, so a key
 * missing from the file stays null. Each getter returns the caller's default only when its field
 * is null; for example, getBlur(0.5f) gives 0.5 when blur was not in the file.
 */
package sjz.cn.bill.dman.realname.facedetect;

/**
 * 活体检测参数（百度云控制台导出的配置，见ConsoleJsonConfig）；配置中没有的项取调用处给的默认值
 */
public class ConsoleConfig {
    private Boolean faceVerifyRandom;// 活体动作是否随机
    private Float blur;// 模糊度阈值
    private Integer illumination;// 光照阈值
    private Float occlusion;// 遮挡阈值
    private Boolean checkLocalImageQuality;// 是否检测人脸图片质量

    public boolean isFaceVerifyRandom(boolean defaultValue) {
        return faceVerifyRandom == null ? defaultValue : faceVerifyRandom;
    }

    public float getBlur(float defaultValue) {
        return blur == null ? defaultValue : blur;
    }

    public int getIllumination(int defaultValue) {
        return illumination == null ? defaultValue : illumination;
    }

    public float getOcclusion(float defaultValue) {
        return occlusion == null ? defaultValue : occlusion;
    }

    public boolean isCheckLocalImageQuality(boolean defaultValue) {
        return checkLocalImageQuality == null ? defaultValue : checkLocalImageQuality;
    }
}
