/*
 * A vertically centred horizontal LinearLayout that holds one single-line TextView created in
 * init. When built from XML, it copies its own textSize, textColor and text attributes onto that
 * inner view. Callers reach the inner view through getTextView to change it later.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 包着一个 TextView 的布局（如总价），内层文字的字号、颜色和初始文字取自本控件的
 * android:textSize / android:textColor / android:text，由 getTextView 取出内层 TextView 设置内容
 */
public class MyTextView extends LinearLayout {
    // Attribute ids in ascending order, as obtainStyledAttributes requires.
    private static final int[] ATTRS = {android.R.attr.textSize, android.R.attr.textColor, android.R.attr.text};

    private TextView mTextView;

    public MyTextView(Context context) {
        super(context);
        // There are no attributes from code, so the inner TextView keeps its default size and
        // colour and has no text.
        init(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public MyTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER_VERTICAL);
        mTextView = new TextView(context);
        mTextView.setSingleLine(true);
        if (attrs != null) {
            // Indexes 0, 1 and 2 of the TypedArray follow the order of ATTRS: size, colour, text.
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
            if (a.hasValue(0)) {
                // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being
                // scaled a second time as sp.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimensionPixelSize(0, 0));
            }
            // A ColorStateList keeps pressed and disabled colours from a selector; a missing
            // attribute gives null, and the default colour stays.
            ColorStateList color = a.getColorStateList(1);
            if (color != null) {
                mTextView.setTextColor(color);
            }
            CharSequence text = a.getText(2);
            if (text != null) {
                mTextView.setText(text);
            }
            // The TypedArray is recycled once read and not touched afterwards.
            a.recycle();
        }
        // Added after its attributes are applied; it wraps its content, so its width follows the
        // text.
        addView(mTextView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public TextView getTextView() {
        return mTextView;
    }
}
