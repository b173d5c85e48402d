/*
 * A plain TextureView subclass with the three standard constructors, so it can be created in code
 * or inflated from layout XML, with or without a style.
 */
package sjz.cn.bill.dman.scan_qrcode.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * 扫码预览控件，MPScanner.setDisplayView 把相机画面画在这里
 */
public class APTextureView extends TextureView {

    public APTextureView(Context context) {
        super(context);
    }

    public APTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APTextureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
