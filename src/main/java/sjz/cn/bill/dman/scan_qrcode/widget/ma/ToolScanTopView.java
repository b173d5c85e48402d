/*
 * Draws the scan overlay on top of the camera preview and forwards its two buttons to a
 * TopViewCallback. The owning screen sets the callback, calls onStartScan and onStopScan as
 * scanning starts and stops, and uses getScanRect to map the on-screen frame into camera preview
 * coordinates for cropping. The torch label follows the boolean the callback returns, and
 * onStopScan resets the label to the off text.
 */
package sjz.cn.bill.dman.scan_qrcode.widget.ma;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import sjz.cn.bill.dman.R;

/**
 * 盖在预览画面上的扫码界面：扫码框、扫描线、提示文字、手电筒和本地相册按钮
 */
public class ToolScanTopView extends RelativeLayout implements View.OnClickListener {
    private View mScanFrame, mScanRay;
    private TextView mtvHint, mtvTorch;
    private ImageView mivPic;
    private TopViewCallback mTopViewCallback;

    public ToolScanTopView(Context context) {
        super(context);
        init(context);
    }

    public ToolScanTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToolScanTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_tool_scan_top, this, true);
        // An ARGB color: a partly transparent black that dims the preview around the frame.
        setBackgroundColor(0x66000000);
        mScanFrame = findViewById(R.id.scan_frame);
        mScanRay = findViewById(R.id.scan_ray);
        mtvHint = (TextView) findViewById(R.id.tv_scan_hint);
        mtvTorch = (TextView) findViewById(R.id.tv_torch);
        mivPic = (ImageView) findViewById(R.id.iv_local_pic);
        mtvTorch.setOnClickListener(this);
        mivPic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that arrive before a callback is set are ignored.
        if (mTopViewCallback == null) {
            return;
        }
        if (v == mtvTorch) {
            // 按手电筒实际的开关状态显示文字
            mtvTorch.setText(mTopViewCallback.turnTorch() ? "轻触关闭" : "轻触照亮");
        } else if (v == mivPic) {
            mTopViewCallback.getLocalPic(v);
        }
    }

    public void setTopViewCallback(TopViewCallback callback) {
        mTopViewCallback = callback;
    }

    public ImageView getMivPic() {
        return mivPic;
    }

    public void setLocalPicVisible(boolean isVisible) {
        // GONE also frees the button's layout space, unlike INVISIBLE.
        mivPic.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void setHint(CharSequence hint) {
        mtvHint.setText(hint);
    }

    // 扫码中显示扫描线
    public void onStartScan() {
        mScanRay.setVisibility(VISIBLE);
    }

    public void onStopScan() {
        mScanRay.setVisibility(INVISIBLE);
        // 相机关闭后手电筒也随之熄灭
        mtvTorch.setText("轻触照亮");
    }

    /**
     * 扫码框在相机画面中的区域。预览竖屏显示(画面顺时针转了 90 度)，所以相机画面的宽对应控件的高。
     *
     * @param previewWidth  预览控件的宽
     * @param previewHeight 预览控件的高
     * @return 相机画面坐标下的区域，没有相机或预览控件尚未布局时为 null
     */
    public Rect getScanRect(Camera camera, int previewWidth, int previewHeight) {
        if (camera == null || previewWidth <= 0 || previewHeight <= 0) {
            return null;
        }
        // Reads the camera's current preview size, so this should be called after the preview
        // parameters are applied.
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Preview sizes are given in landscape, so the camera height maps to the view width and
        // the camera width to the view height. For example, a 1920x1080 preview in a 1080x1920
        // view gives both scales 1.0.
        float scaleX = (float) size.height / previewWidth;
        // The returned Rect takes the frame's top and bottom as its left and right, and mirrors
        // the frame's right and left across previewWidth as its top and bottom. For example, with
        // width 1080, a frame spanning 240..840 across and 500..1100 down, and scales of 1, the
        // result is Rect(500, 240, 1100, 840).
        float scaleY = (float) size.width / previewHeight;
        // 本控件与预览控件叠放在同一位置，扫码框的坐标即预览控件中的坐标
        return new Rect((int) (mScanFrame.getTop() * scaleY), (int) ((previewWidth - mScanFrame.getRight()) * scaleX),
                (int) (mScanFrame.getBottom() * scaleY), (int) ((previewWidth - mScanFrame.getLeft()) * scaleX));
    }

    /**
     * @return 扫码框的宽(像素)，尚未布局时为 0
     */
    public float getCropWidth() {
        return mScanFrame.getWidth();
    }

    public interface TopViewCallback {
        /**
         * @return 手电筒现在是否打开
         */
        boolean turnTorch();

        void getLocalPic(View view);
    }
}
