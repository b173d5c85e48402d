/*
 * Extends the shared face-detect settings with static API key fields for the OCR service.
 */
package sjz.cn.bill.dman.realname.facedetect;

/**
 * 百度人脸识别SDK的授权信息（与个人中心的实名认证相同），以及百度OCR的apiKey、secretKey（在百度云控制台申请）
 */
public class Configs extends sjz.cn.bill.dman.personal_center.realname.facedetect.Configs {
    public static String apiKey = "";
    public static String secretKey = "";
}
