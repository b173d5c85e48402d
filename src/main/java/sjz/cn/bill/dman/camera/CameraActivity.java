/*
 * Gives a caller a photo file at a path it chooses. startMe puts the path in the intent, onCreate
 * opens the system image picker, and onActivityResult copies the picked image's bytes unchanged to
 * that path before finishing. RESULT_OK is set only after the whole copy succeeds; a cancel,
 * missing data or an IOException leaves the default canceled result.
 */
package sjz.cn.bill.dman.camera;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍照页面：照片存到调用者给的路径后返回 RESULT_OK，取消时返回 RESULT_CANCELED。
 * 相机是设备，这里由系统的图片选择页代替：用户选中的图片就是"拍到"的照片，原样存到该路径。
 */
public class CameraActivity extends Activity {
    private static final String KEY_SAVE_PATH = "save_path";
    private static final int REQUEST_PICK_IMAGE = 1;

    /**
     * 取景框上的蒙层(只用来引导拍摄，不影响照片)
     */
    public enum MongolianLayerType {
        IDCARD_POSITIVE
    }

    /**
     * @param path 照片保存的路径
     */
    public static void startMe(Activity activity, int requestCode, MongolianLayerType type, String path) {
        Intent intent = new Intent(activity, CameraActivity.class);
        intent.putExtra(KEY_SAVE_PATH, path);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation savedInstanceState is non-null, so the picker is not launched a second
        // time while its result is still pending.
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
            File file = new File(getIntent().getStringExtra(KEY_SAVE_PATH));
            file.getParentFile().mkdirs();
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(file)) {
                // The 8 KB buffer streams the image in chunks, so the whole file is never held in
                // memory at once.
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                setResult(RESULT_OK);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
