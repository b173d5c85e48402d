/*
 * Opens the back camera in onResume and releases it in onPause, while the surface callbacks track
 * whether the preview surface exists. The preview starts only once both camera and surface are
 * ready, whichever comes second. Each preview frame's luminance is rotated to portrait and handed
 * to ZBarDecoder. Once the layout has been measured, decoding is limited to the crop view's
 * rectangle. The first non-null decode result stops the frame callback and closes the screen with
 * it.
 */
package com.example.scanzbar_library.zbar;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.dtr.zbar.build.ZBarDecoder;
import com.example.scanzbar_library.R;

import java.io.IOException;

/**
 * 扫码页面：相机竖屏预览，每一帧交给 ZBar 识别扫码框内的码，识别到后把内容放在 "result_string" 里返回
 * (RESULT_OK)；返回键或相机打不开时不带结果返回。
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {
    /**
     * Null whenever the camera is not held: before onResume opens it and after onPause releases
     * it. surfaceCreated checks it before starting the preview.
     */
    private Camera mCamera;
    private SurfaceHolder mSurfaceHolder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so onResume knows whether it can
     * start the preview itself or must wait for surfaceCreated.
     */
    private boolean mHasSurface = false;
    private View mContainer, mCropView;
    /**
     * A single decoder instance is reused for every frame.
     */
    private ZBarDecoder mDecoder = new ZBarDecoder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capture);
        mContainer = findViewById(R.id.capture_container);
        mCropView = findViewById(R.id.capture_crop_view);
        mSurfaceHolder = ((SurfaceView) findViewById(R.id.capture_preview)).getHolder();
        mSurfaceHolder.addCallback(this);
        findViewById(R.id.capture_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Camera.open throws RuntimeException when the camera is busy or unavailable; the
            // screen then closes without setting a result.
            mCamera = Camera.open();
        } catch (RuntimeException e) {
            e.printStackTrace();
            Toast.makeText(this, "相机打开失败", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // 相机画面是横的，竖屏显示要转 90 度
        mCamera.setDisplayOrientation(90);
        // The callback must be registered on each newly opened camera, because onPause clears it
        // and releases the old camera.
        mCamera.setPreviewCallback(mPreviewCallback);
        if (mHasSurface) {
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            // The frame callback is cleared before stopping and releasing. The field is then
            // nulled so a later surfaceCreated will not start a preview on a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void startPreview() {
        try {
            // Needs a held camera and an existing surface. An IOException here is only printed,
            // and the screen stays without a preview.
            mCamera.setPreviewDisplay(mSurfaceHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mHasSurface = true;
        if (mCamera != null) {
            startPreview();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mHasSurface = false;
    }

    private Camera.PreviewCallback mPreviewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            // Frames arrive on the thread that opened the camera, here the main thread, which is
            // why views are read and finish is called directly.
            Camera.Size size = camera.getParameters().getPreviewSize();
            // 把横屏帧的亮度转成竖屏，与屏幕上看到的方向一致
            int width = size.height, height = size.width;
            // Only the first size.width * size.height bytes, the Y plane of the default NV21
            // frame, are read. For a 640x480 preview the output is 480 wide and 640 high. Source
            // pixel (x, y) goes to row x, column 479 - y, so the top-left source pixel ends up
            // top-right: a clockwise quarter turn.
            byte[] rotatedData = new byte[width * height];
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    rotatedData[x * width + width - 1 - y] = data[y * size.width + x];
                }
            }
            String result;
            // Before layout the container size is zero, which would divide by zero below. Example:
            // container 1080 wide, frame 480 wide and crop left 180 give 180 * 480 / 1080 = 80;
            // integer division truncates.
            if (mContainer.getWidth() > 0 && mContainer.getHeight() > 0) {
                // 扫码框在画面中的区域，按预览与画面的比例换算
                result = mDecoder.decodeCrop(rotatedData, width, height,
                        mCropView.getLeft() * width / mContainer.getWidth(),
                        mCropView.getTop() * height / mContainer.getHeight(),
                        mCropView.getWidth() * width / mContainer.getWidth(),
                        mCropView.getHeight() * height / mContainer.getHeight());
            } else {
                // 界面尚未布局，识别整帧
                result = mDecoder.decodeRaw(rotatedData, width, height);
            }
            if (result != null) {
                // Cleared first so that no later frame decodes again and repeats setResult and
                // finish while the activity closes.
                camera.setPreviewCallback(null);
                Intent intent = new Intent();
                intent.putExtra("result_string", result);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };
}
