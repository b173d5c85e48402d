/*
 * Stores and loads JPEG bitmaps in the app's private files directory. saveCameraBitmap returns the
 * written file's absolute path or an empty string, and loadBitmapFromPath turns such a path back
 * into a Bitmap.
 */
package sjz.cn.bill.dman.personal_center.realname.facedetect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 实名认证图片（身份证照片、活体照片）的保存与读取，保存在应用的私有目录
 */
public class ImageSaveUtil {

    /**
     * 以JPEG保存到应用私有目录
     *
     * @return 文件的绝对路径；bitmap为空或保存失败时返回""
     */
    public static String saveCameraBitmap(Context context, Bitmap bitmap, String fileName) {
        if (bitmap == null) {
            return "";
        }
        // A file with the same name is overwritten, since FileOutputStream truncates an existing
        // file.
        File file = new File(context.getFilesDir(), fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 keeps the most detail. When compress returns false, "" is returned, but
            // the finally block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                return "";
            }
            fos.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @return 文件不存在或无法解码时返回null
     */
    public static Bitmap loadBitmapFromPath(Context context, String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }
}
