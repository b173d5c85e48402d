/*
 * Builds the photo path from the side number; for example, type 1 gives idcard_1.jpg in the app's
 * files directory.
 */
package sjz.cn.bill.dman.personal_center.realname.utils;

import java.io.File;

import sjz.cn.bill.dman.MApplication;

/**
 * 身份证拍照的保存文件：0 人像面，1 国徽面；同一面重拍时覆盖
 */
public class FileUtil {
    public static File getSaveFile(int type) {
        return new File(MApplication.getAppContext().getFilesDir(), "idcard_" + type + ".jpg");
    }
}
