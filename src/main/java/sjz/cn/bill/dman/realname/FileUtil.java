package sjz.cn.bill.dman.realname;

/**
 * 身份证拍照的保存文件（与个人中心的实名认证共用同一组文件）
 */
public class FileUtil extends sjz.cn.bill.dman.personal_center.realname.utils.FileUtil {
}
