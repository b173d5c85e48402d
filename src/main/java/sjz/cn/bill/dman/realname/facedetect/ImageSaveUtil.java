package sjz.cn.bill.dman.realname.facedetect;

/**
 * 实名认证图片的保存与读取（与个人中心的实名认证相同）
 */
public class ImageSaveUtil extends sjz.cn.bill.dman.personal_center.realname.facedetect.ImageSaveUtil {
}
