/*
 * Records at construction whether the popup was asked for full height. If so, it resizes the popup
 * before each drop-down show.
 */
package sjz.cn.bill.dman.ui;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 下拉弹窗：高度为 MATCH_PARENT 时，从 Android 7.0 起 showAsDropDown 会盖住整个屏幕（连锚点一起），
 * 这里把高度改为锚点下沿到屏幕底部，使弹窗从锚点下方展开
 */
public class CustomPopupWindow extends PopupWindow {
    private boolean mFillBelowAnchor;

    public CustomPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // Only the constructor height is checked; a later setHeight(MATCH_PARENT) does not turn
        // this on.
        mFillBelowAnchor = height == ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (mFillBelowAnchor && Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            // Example: a 1920 px display with the anchor's visible bottom at 300 gives a 1620 px
            // popup.
            int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
            setHeight(h);
        }
        super.showAsDropDown(anchor);
    }
}
