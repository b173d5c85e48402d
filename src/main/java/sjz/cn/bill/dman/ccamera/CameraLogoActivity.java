/*
 * Produces a cropped goods photo. onCreate opens the system image picker and onActivityResult
 * decodes the chosen image into a Bitmap. savePhoto centre-crops it to a height/width ratio of
 * mwhRatio and writes it as JPEG at quality 90 under a millisecond-timestamp name. The path goes
 * back in the imagePath extra with RESULT_OK; a failure in decoding or saving leaves the result
 * canceled.
 */
package sjz.cn.bill.dman.ccamera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import sjz.cn.bill.dman.common.Utils;

/**
 * 拍货物照片：照片按 mwhRatio 的高宽比从中间裁好，存成 jpg，路径放在 "imagePath" 里返回(RESULT_OK)；
 * 取消时返回 RESULT_CANCELED。
 * 相机是设备，这里由系统的图片选择页代替：用户选中的图片就是"拍到"的照片。
 */
public class CameraLogoActivity extends Activity {
    /**
     * 照片的高宽比(与 Utils.mwhRatio 相同)
     */
    public static float mwhRatio = 0.7506667f;

    private static final int REQUEST_PICK_IMAGE = 1;

    public static void startMe(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraLogoActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first creation launches the picker; a recreated activity waits for the pending
        // result instead.
        if (savedInstanceState == null) {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap photo = MediaStore.Images.Media.getBitmap(getContentResolver(), data.getData());
                String imagePath = savePhoto(photo);
                Intent intent = new Intent();
                intent.putExtra("imagePath", imagePath);
                setResult(RESULT_OK, intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }

    /**
     * 从中间裁出 mwhRatio 高宽比的部分，存到缓存目录
     *
     * @return 照片文件的路径
     */
    private String savePhoto(Bitmap photo) throws IOException {
        int width = photo.getWidth(), height = photo.getHeight();
        // The crop keeps the largest box of this ratio that fits. For 1000x1000,
        // 1000*0.7506667=750.67 is less than 1000, so height becomes 750 and width stays 1000. For
        // 1000 wide by 500 high, width becomes 500/0.7506667, which is 666.
        if (height > width * mwhRatio) {
            height = (int) (width * mwhRatio);
        } else {
            width = (int) (height / mwhRatio);
        }
        // The offsets halve the leftover pixels to centre the crop; for the 1000x1000 case that is
        // (1000-750)/2=125 rows from the top.
        Bitmap crop = Bitmap.createBitmap(photo, (photo.getWidth() - width) / 2, (photo.getHeight() - height) / 2, width, height);
        Utils.initCacheFolder(this);
        String imagePath = Utils.CACHE_FOLDER + System.currentTimeMillis() + ".jpg";
        try (OutputStream out = new FileOutputStream(new File(imagePath))) {
            crop.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return imagePath;
    }
}
