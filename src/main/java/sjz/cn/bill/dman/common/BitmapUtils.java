/*
 * Builds bitmaps for printing or sharing. It draws QR codes from CodeUtils.getPixel onto one of
 * three bases: a poster resource, a blank white 1080x1920 canvas, or a photo loaded by Glide. It
 * then adds centered or wrapped text with Paint and can save a result to MediaStore as a JPEG.
 * Each generator wraps a mutable bitmap in its own Canvas and writes the code pixels directly with
 * setPixels, so each code grid must fit inside the bitmap at its offset. mergeBitmap and
 * scaleBitmap place a foreground on a fixed 750x1334 frame using the public, non-final static size
 * and coordinate fields, so changing those fields moves every later merge.
 */
package sjz.cn.bill.dman.common;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.scanzbar_library.zbar.utils.CodeUtils;

import java.io.OutputStream;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.model.GoodsImage;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;

public class BitmapUtils {

    /**
     * Frame size that every mergeBitmap result is scaled to and created at; QRCODE_X/Y and
     * TEXT_CENTER_X/TEXT_Y are positions inside this frame.
     */
    public static int IMG_DEFAULT_WIDTH = 750;
    public static int IMG_DEFAULT_HEIGHT = 1334;

    //规格详情界面二维码坐标
    public static int QRCODE_X = 236;
    public static int QRCODE_Y = 886;

    //规格详情界面文本坐标
    public static int TEXT_CENTER_X = 375;
    public static int TEXT_Y = 1262;

    //机点条形码
    public static Bitmap getPointPost(Context context, @NonNull String code,
                                      String topText, String bottomText) {
        // inScaled false keeps the resource at its stored pixel size, so the fixed coordinates
        // below match on any screen density. The copy with mutable true gives the Canvas a bitmap
        // it can draw on.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;    // 表示不缩放
        Bitmap sourceBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.bg_point_post, options).copy(Bitmap.Config.RGB_565, true);

        Log.d("testbitmap", sourceBitmap.getWidth() + "--------------" + sourceBitmap.getHeight());
        // These locals shadow the static fields. The 930x930 grid at (765,1364) needs a background
        // at least 1695 pixels wide and 2294 tall, or setPixels throws.
        int QRCODE_X = 765;
        int QRCODE_Y = 1364;
        int width = 930;
        int height = 930;
        Canvas canvas = new Canvas(sourceBitmap);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_logo_init, options);
        int[] pixel = CodeUtils.getPixel(code, width, height, logo);
        // Stride equals width because getPixel returns one row-major block of width by height
        // pixels.
        sourceBitmap.setPixels(pixel, 0, width, QRCODE_X, QRCODE_Y, width, height);
        // The text block runs if either string is present, and each string is still checked
        // separately before it is drawn.
        if (!TextUtils.isEmpty(topText) || !TextUtils.isEmpty(bottomText)) {
            Paint paint = new Paint();
            paint.setTextSize(140);
            paint.setColor(ContextCompat.getColor(context, R.color.color_theme_orange));
            paint.setFakeBoldText(true);
            paint.setTextAlign(Paint.Align.CENTER);
            //文字左边缘从x=900开始
            if (!TextUtils.isEmpty(bottomText)) {
                // With CENTER alignment, adding half the measured width to 900 puts the left edge
                // at 900: a 400-pixel-wide string is centered at x=1100. The width is measured at
                // size 140, which is already set on the paint.
                canvas.drawText(bottomText, 900 + paint.measureText(bottomText) / 2, 802, paint);
            }
            // topText is drawn at the smaller size, centered on x=1240 at y=3170, so the
            // background must be taller than 3170 pixels for it to show.
            paint.setTextSize(72);
            if (!TextUtils.isEmpty(topText)) {
                canvas.drawText(topText, 1240, 3170, paint);
            }
        }
        return sourceBitmap;
    }

    //机构二维码
    public static Bitmap getDepositoryQrCode(Context context, @NonNull DepositoryBean depositoryBean) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;    // 表示不缩放
        // RGB_565 has no alpha, so the white rectangle below sets the background explicitly. The
        // 700-pixel code at x=190 is centered on x=540, the same center the text lines use.
        Bitmap sourceBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(sourceBitmap);
        Paint paint = new Paint();
        int cx = 190;
        int cy = 610;
        int width = 700;
        int height = 700;
        // 去锯齿
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        canvas.drawRect(0, 0, 1080, 1920, paint);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
        int[] pixel = CodeUtils.getPixel(depositoryBean.getCode(), width, height, logo);
        sourceBitmap.setPixels(pixel, 0, width, cx, cy, width, height);
        // Once name or zip code is non-empty, all four lines are drawn centered on x=540: name and
        // zip code in bold orange at size 60, then the address joined with the user's input and
        // the creation time in gray at size 40.
        if (!TextUtils.isEmpty(depositoryBean.getName()) || !TextUtils.isEmpty(depositoryBean.getZipCode())) {
            paint.setFakeBoldText(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(60);
            paint.setColor(ContextCompat.getColor(context, R.color.color_theme_orange));
            canvas.drawText(depositoryBean.getName(), 540, 400, paint);
            canvas.drawText(depositoryBean.getZipCode(), 540, 500, paint);
            paint.setTextSize(40);
            paint.setColor(ContextCompat.getColor(context, R.color.text_hint_color_gray));
            canvas.drawText(depositoryBean.getAddress() + depositoryBean.getAddressUserInput(), 540, 1500, paint);
            canvas.drawText(depositoryBean.getCreationTime(), 540, 1600, paint);
        }
        return sourceBitmap;
    }

    /**
     * 设置物品详情图片文字
     */
    public static void setGoodsImage(Context context, final GoodsImage item, ImageView imageView) {
        // Both listener callbacks return false, so Glide still delivers the bitmap, or the error
        // drawable, to imageView. The overlay is drawn into the loaded resource inside
        // onResourceReady, before it is shown.
        Glide.with(context).asBitmap().load(Utils.getAbsoluteURL(item.goodsImageURL)).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                int width = resource.getWidth();
                int height = resource.getHeight();
                // For example, with a qrCodeHeight of 210 on a 1080x1440 image: cx=230, cy=1230,
                // textY=1265, and maxWidth=800. The code square sits at the bottom-left, and the
                // text column starts 20 pixels to its right.
                int qrCodeHeight = Utils.dip2px(70);
                int cx = qrCodeHeight + 20;
                int cy = height - qrCodeHeight;
                int textY = cy + 35;
                int maxWidth = width - cx - 50;
                Canvas canvas = new Canvas(resource);
                Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
                if (!TextUtils.isEmpty(item.billQRcode)) {
                    int[] pixel = CodeUtils.getPixel(item.billQRcode, qrCodeHeight, qrCodeHeight, logo);
                    // The square is written at x=0 so that its bottom edge meets the image's
                    // bottom edge.
                    resource.setPixels(pixel, 0, qrCodeHeight, 0, cy, qrCodeHeight, qrCodeHeight);
                }
                Paint paint = new Paint();
                paint.setTextAlign(Paint.Align.LEFT);
                paint.setTextSize(35);
                paint.setColor(Color.DKGRAY);
                // The text rows are the zip code at textY, the wrapped location 50 pixels lower,
                // and the creation time 2 pixels above the bottom edge.
                if (!TextUtils.isEmpty(item.billLastZipCode)) {
                    canvas.drawText(item.billLastZipCode, cx, textY, paint);
                }
                if (!TextUtils.isEmpty(item.goodsImageLocationDes)) {
                    // Count 0 makes the first wrapped line land at textY+50. Later lines follow 36
                    // pixels apart, which is text size 35 plus 1.
                    drawText(canvas, paint, item.goodsImageLocationDes, maxWidth, 0, cx, textY + 50);
                }
                if (!TextUtils.isEmpty(item.creationTime)) {
                    canvas.drawText(item.creationTime, cx, height - 2, paint);
                }
                return false;
            }
        }).error(R.drawable.icon_default_image_with_bg).into(imageView);
    }

    /**
     * Wraps text over several lines by recursion: count is the line index, and each line is drawn
     * the text size plus 1px below the previous one. For example, at text size 25 count 2 draws at
     * startY + 52. The recursion ends when the remaining text fits or is empty.
     */
    public static void drawText(Canvas canvas, Paint paint, String text, int maxWidth, int count, int startX, int startY) {
        // An empty remainder ends the recursion; this also covers an empty string on the first
        // call.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        float measureText = paint.measureText(text);
        int lineSpacing = (int) paint.getTextSize() + 1;
        if (measureText <= maxWidth) {
            canvas.drawText(text, startX, startY + count * lineSpacing, paint);
        } else {
            // mCurrent stops at the first prefix length whose width exceeds maxWidth. The whole
            // text is wider than maxWidth, so the loop breaks by text.length() at the latest.
            int mCurrent = 0;
            while (true) {
                mCurrent++;
                if (paint.measureText(text.substring(0, mCurrent)) > maxWidth) {
                    break;
                }
            }
            canvas.drawText(text.substring(0, mCurrent), startX, startY + count * lineSpacing, paint);
            // The remainder keeps the original startY and a higher count, so line spacing comes
            // only from count.
            drawText(canvas, paint, text.substring(mCurrent, text.length()), maxWidth, count + 1, startX, startY);
        }
    }

    /**
     * 生成不合格二维码
     */
    public static Bitmap getUnqualifiedCode(Context context, @NonNull UnqualifiedDetailBean item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;    // 表示不缩放
        // Uses the same layout as getDepositoryQrCode, with no address line: only the creation
        // time is drawn in gray.
        Bitmap sourceBitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(sourceBitmap);
        Paint paint = new Paint();
        int cx = 190;
        int cy = 610;
        int width = 700;
        int height = 700;
        // 去锯齿
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(context, R.color.white));
        canvas.drawRect(0, 0, 1080, 1920, paint);
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_logo);
        int[] pixel = CodeUtils.getPixel(item.getCode(), width, height, logo);
        sourceBitmap.setPixels(pixel, 0, width, cx, cy, width, height);
        // Once name or zip code is non-empty, name, zip code and creation time are all drawn.
        if (!TextUtils.isEmpty(item.getName()) || !TextUtils.isEmpty(item.getLastZipCode())) {
            paint.setFakeBoldText(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(60);
            paint.setColor(ContextCompat.getColor(context, R.color.color_theme_orange));
            canvas.drawText(item.getName(), 540, 400, paint);
            canvas.drawText(item.getLastZipCode(), 540, 500, paint);
            paint.setTextSize(40);
            paint.setColor(ContextCompat.getColor(context, R.color.text_hint_color_gray));
            canvas.drawText(item.getCreationTime(), 540, 1600, paint);
        }
        return sourceBitmap;
    }

    /**
     * 保存为jpg到相册
     */
    public static void saveBitmap(Context context, Bitmap sourceBitmap) {
        try {
            // Inserts a MediaStore image row and then streams the JPEG into it. The display name
            // is the current millis plus a suffix, with no extension; MIME_TYPE identifies the
            // format.
            ContentResolver resolver = context.getContentResolver();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME,
                    System.currentTimeMillis() + "sjz");
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    contentValues);
            // insert can return null, and in that case nothing is written. Any exception is only
            // printed, so the caller gets no signal that the save failed.
            if (uri != null) {
                try (OutputStream out = resolver.openOutputStream(uri)) {
                    // 100 表示最高质量
                    sourceBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single-method callback for handing back a finished bitmap.
     */
    public interface CallbackBitmap {
        void onBitmap(Bitmap bitmap);
    }

    /**
     * 合并图片
     *
     * @param background bitmap
     * @param foreground bitmap
     * @param tips       底部文字
     * @param resId      图片无效时使用的背景资源
     * @return 返回合并后的bitmap
     */
    public static Bitmap mergeBitmap(Context context, Bitmap background, Bitmap foreground, String tips, int resId) {
        // If either input is null or recycled, the background is replaced with resId. A valid
        // foreground is still drawn on that replacement, but an invalid foreground leaves just the
        // resource background, even when the given background was valid.
        boolean isBackgroundOk = background != null && !background.isRecycled();
        boolean isForegroundOk = foreground != null && !foreground.isRecycled();
        if (!isBackgroundOk || !isForegroundOk) {
            background = BitmapFactory.decodeResource(context.getResources(), resId);
        }
        // Scaling to the frame keeps the fixed foreground and text coordinates aligned, whatever
        // size the background had.
        background = scaleBitmap(background, IMG_DEFAULT_WIDTH, IMG_DEFAULT_HEIGHT);
        //create the new blank bitmap 创建一个默认宽高的位图
        Bitmap newBitmap = Bitmap.createBitmap(IMG_DEFAULT_WIDTH, IMG_DEFAULT_HEIGHT, Bitmap.Config.RGB_565);
        Canvas cv = new Canvas(newBitmap);
        //draw bg into
        cv.drawBitmap(background, 0, 0, null);
        //draw fg into
        if (isForegroundOk) {
            // The foreground is drawn at its own size without scaling, so anything past 514 pixels
            // wide or 448 pixels tall from (236,886) falls outside the frame.
            cv.drawBitmap(foreground, QRCODE_X, QRCODE_Y, null);
        }
        if (!TextUtils.isEmpty(tips)) {
            Paint paint = new Paint();
            // 20sp is converted with scaledDensity, so the tip follows the user's font scale. It
            // is centered on x=375, the middle of the 750-wide frame.
            paint.setTextSize(sp2px(context, 20));
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            cv.drawText(tips, TEXT_CENTER_X, TEXT_Y, paint);
        }
        return newBitmap;
    }

    /**
     * 缩放bitmap
     *
     * @param origin :原图
     * @param newWidth : 缩放后宽度
     * @param newHeight : 缩放后高度
     */
    private static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        // The x and y factors are computed independently, so the aspect ratio is not kept. For
        // example, 1080x1920 scales by about 0.694 and 0.695 to reach 750x1334. A matching
        // dimension keeps a factor of 1.
        int height = origin.getHeight();
        int width = origin.getWidth();
        float scaleWidth = 1f;
        float scaleHeight = 1f;
        if (width != newWidth) {
            scaleWidth = (newWidth * 1.0f) / width;
        }
        if (height != newHeight) {
            scaleHeight = (newHeight * 1.0f) / height;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);// 使用后乘
        Bitmap newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix, false);
        return newBM;
    }

    /**
     * sp转px
     *
     * @param context 上下文
     * @param spVal   需要转化的sp值
     * @return 转化后的px值
     */
    private static float sp2px(Context context, float spVal) {
        // scaledDensity includes the system font-size setting, unlike plain density.
        return spVal * context.getResources().getDisplayMetrics().scaledDensity;
    }
}
