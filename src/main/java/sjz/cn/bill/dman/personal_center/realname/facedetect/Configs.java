/*
 * Two public, non-final static strings holding the face license settings, so any code may reassign
 * them.
 */
package sjz.cn.bill.dman.personal_center.realname.facedetect;

/**
 * 百度人脸识别SDK的授权信息：licenseID与assets中的授权文件名（在百度云控制台申请）
 */
public class Configs {
    public static String licenseID = "sjz-bill-dman-face-android";
    public static String licenseFileName = "idl-license.face-android";
}
