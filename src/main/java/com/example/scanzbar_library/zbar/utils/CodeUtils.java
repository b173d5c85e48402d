/*
 * createImage encodes the text as a QR matrix with QRCodeWriter and paints each module black or
 * white into an ARGB bitmap of the requested size. It can optionally scale a logo into the centre.
 * getPixel calls createImage, copies the bitmap's pixels into an array, and recycles the temporary
 * bitmap.
 */
package com.example.scanzbar_library.zbar.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.EnumMap;
import java.util.Map;

/**
 * 生成二维码图片(zxing 编码)，可在中间放一个 logo。
 */
public class CodeUtils {
    /**
     * logo 的边长占二维码边长的比例
     */
    private static final float LOGO_SCALE = 0.2f;

    /**
     * 生成二维码
     *
     * @param text 二维码内容
     * @param w    宽(像素)
     * @param h    高(像素)
     * @param logo 中间的 logo，null 时不放
     * @return 二维码图片，内容为空或编码失败时为 null
     */
    public static Bitmap createImage(String text, int w, int h, Bitmap logo) {
        // Null or empty text returns null before any encoding is attempted.
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // 最高容错，logo 盖住中间的码点后仍能识别
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        // Leaves a quiet zone of one module around the code.
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix bitMatrix;
        try {
            // The matrix is sized to fill w x h. A WriterException is printed and yields null.
            bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, w, h, hints);
        } catch (WriterException e) {
            e.printStackTrace();
            return null;
        }
        // Row-major order: pixel (x, y) is stored at y * w + x, matching the stride w passed to
        // setPixels.
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        if (logo != null) {
            // Example: w = h = 400 gives an 80 x 80 logo drawn into (160, 160)-(240, 240). The
            // logo is stretched into that square whatever its own size, covering 4% of the image.
            float logoW = w * LOGO_SCALE, logoH = h * LOGO_SCALE;
            new Canvas(bitmap).drawBitmap(logo, null,
                    new RectF((w - logoW) / 2, (h - logoH) / 2, (w + logoW) / 2, (h + logoH) / 2), null);
        }
        return bitmap;
    }

    /**
     * 二维码的像素，供直接写入另一张图片(setPixels，每行 w 个)
     *
     * @return w * h 个 ARGB 像素，内容为空或编码失败时为 null
     */
    public static int[] getPixel(String text, int w, int h, Bitmap logo) {
        Bitmap bitmap = createImage(text, w, h, logo);
        if (bitmap == null) {
            return null;
        }
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // The bitmap is not handed out, so it is recycled as soon as its pixels are copied.
        bitmap.recycle();
        return pixels;
    }
}
