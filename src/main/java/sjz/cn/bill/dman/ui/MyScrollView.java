/*
 * Forwards every scroll position change of this ScrollView to one optional listener. It passes the
 * view itself with the new and old left and top offsets in pixels.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView
 */
public class MyScrollView extends ScrollView {
    private OnMyScrollChangedListener mListener;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnMyScrollChangedListener(OnMyScrollChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass handles the change first; the listener then gets the same four values
        // unchanged.
        super.onScrollChanged(l, t, oldl, oldt);
        // With no listener set, changes are simply not reported.
        if (mListener != null) {
            mListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    /**
     * Only one listener is held; setting another replaces it, and setting null turns reporting
     * off.
     */
    public interface OnMyScrollChangedListener {
        void onScrollChanged(View view, int l, int t, int oldl, int oldt);
    }
}
