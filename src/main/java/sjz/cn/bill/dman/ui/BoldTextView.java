/*
 * Draws its text with the paint's fake-bold flag, which init sets in every constructor. A label
 * then looks heavier without switching to a bold typeface and without changing the glyph widths.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 加粗显示的 TextView（中文标签用的伪粗体，字宽不变）
 */
public class BoldTextView extends TextView {
    public BoldTextView(Context context) {
        super(context);
        init();
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        getPaint().setFakeBoldText(true);
    }
}
