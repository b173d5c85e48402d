/*
 * Builds the intents and target files for taking a photo, picking one from the gallery and
 * cropping it. Files live in the app's external pictures directory, or in an internal one when
 * that is unavailable, and are named by prefix plus a millisecond timestamp. Every file handed to
 * another app is shared through the FileProvider at AUTHORITY with read and write grants. A caller
 * creates a file, launches the camera intent to write into it, then passes that file or a gallery
 * Uri to getCropIntent, together with a second file for the result.
 */
package sjz.cn.bill.dman.common.photo_util;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import sjz.cn.bill.dman.MApplication;

/**
 * 拍照、相册选图和裁剪：拍照写入 createFile 的文件，裁剪（缩放）结果写入 createOutFile 的文件，
 * 调用方再上传裁剪后的文件。
 */
public class PhotoUtil {
    /**
     * Must match the provider authority the app declares; FileProvider.getUriForFile throws
     * IllegalArgumentException when no configured path covers the file.
     */
    public static final String AUTHORITY = "sjz.cn.bill.dman.fileprovider";

    /**
     * 拍照原图文件
     */
    public static File createFile() {
        return newImageFile("IMG_");
    }

    /**
     * 裁剪输出文件
     */
    public static File createOutFile() {
        return newImageFile("CROP_");
    }

    private static File newImageFile(String prefix) {
        Context context = MApplication.getAppContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Millisecond precision keeps files created within the same second apart, such as a photo
        // and its crop output.
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.CHINA).format(new Date());
        return new File(dir, prefix + time + ".jpg");
    }

    private static Uri getUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    /**
     * 调用系统相机，照片写入 file
     */
    public static Intent getTakePhotoIntent(Context context, File file) {
        Uri uri = getUri(context, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Grant flags reach URIs in the data and ClipData but not in extras, so the output Uri is
        // also placed in ClipData to let the camera app write to it.
        intent.setClipData(ClipData.newRawUri("output", uri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }

    /**
     * 从相册选图，结果的 getData() 为所选图片
     */
    public static Intent getAlbumIntent() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        return intent;
    }

    /**
     * 裁剪拍得的照片；照片不存在（未拍成功）时返回 null
     */
    public static Intent getCropIntent(Context context, File srcFile, File outFile) {
        return getCropIntent(context, srcFile, outFile, 0, 0);
    }

    public static Intent getCropIntent(Context context, File srcFile, File outFile, int outputX, int outputY) {
        // A missing or zero-length source means nothing was written, so no crop is attempted and
        // the caller gets null.
        if (srcFile == null || !srcFile.exists() || srcFile.length() == 0) {
            return null;
        }
        return getCropIntent(getUri(context, srcFile), outFile, outputX, outputY);
    }

    /**
     * 裁剪相册中选择的图片
     */
    public static Intent getCropIntent(Uri srcUri, File outFile) {
        return getCropIntent(srcUri, outFile, 0, 0);
    }

    /**
     * outputX、outputY 大于 0 时按 1:1 裁剪并缩放到该尺寸，否则自由裁剪、不缩放
     */
    public static Intent getCropIntent(Uri srcUri, File outFile, int outputX, int outputY) {
        if (srcUri == null || outFile == null) {
            return null;
        }
        Uri outUri = getUri(MApplication.getAppContext(), outFile);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(srcUri, "image/*");
        intent.putExtra("crop", "true");
        if (outputX > 0 && outputY > 0) {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", outputX);
            intent.putExtra("outputY", outputY);
            intent.putExtra("scale", true);
        }
        // The cropped image goes to outUri instead of being returned as a bitmap in the result
        // intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.setClipData(ClipData.newRawUri("output", outUri));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        return intent;
    }
}
