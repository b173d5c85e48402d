/*
 * Helpers for the scan screens: finding a scanned code in a list of beans by reflection, and
 * loading a gallery image reduced in size for decoding.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.util.List;

/**
 * 扫码页面的公共方法
 */
public class ScanUtils {

    /**
     * 扫到的码在列表中的位置
     *
     * @param scanCode 扫码内容
     * @param list     元素带 public 的 code 字段(如 LoadInfoBoxBean、LoadOverBox)
     * @return 第一个 code 与扫码内容相同的元素的下标，没有时为 -1
     */
    public static <T> int isIndexOf(String scanCode, List<T> list) {
        if (scanCode == null || list == null) {
            return -1;
        }
        for (int i = 0; i < list.size(); i++) {
            T item = list.get(i);
            try {
                // getField finds only public fields, including inherited ones, and equals returns
                // false when the field value is null.
                if (scanCode.equals(item.getClass().getField("code").get(item))) {
                    return i;
                }
            } catch (Exception e) {
                // 没有 code 字段的元素不算匹配
            }
        }
        return -1;
    }

    /**
     * 读取本地图片，大图缩小到约 160000 像素再识别
     *
     * @return 图片，读取失败时为 null
     */
    public static Bitmap uri2Bitmap(Context context, Uri uri) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
            if (bitmap == null) {
                return null;
            }
            // Integer ratio of pixel count to 160000; any result below 2 returns the image
            // unscaled. For example, 800x600 gives 3.
            int size = bitmap.getWidth() * bitmap.getHeight() / 160000;
            if (size <= 1) {
                return bitmap;
            }
            Matrix matrix = new Matrix();
            // Scaling both sides by 1/sqrt(size) divides the area by size. For example, 4000x3000
            // gives size 75 and a scale of about 0.115, producing roughly 462x346 pixels.
            matrix.postScale((float) (1 / Math.sqrt(size)), (float) (1 / Math.sqrt(size)));
            return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
