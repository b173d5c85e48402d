/*
 * Infers keyboard show and hide from changes in the window's visible height, read from the decor
 * view on every global layout. The first layout only records the baseline. After that, a drop of
 * more than MIN_KEYBOARD_HEIGHT pixels reports a show and a rise of more than that reports a hide,
 * and each report moves the baseline. onDestory must be called when the page goes away, or the
 * layout listener stays attached to the view tree.
 */
package sjz.cn.bill.dman.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出、收起的监听：根据页面可见区域高度的变化判断
 */
public class SoftKeyBoardListener {

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);//键盘高度

        void keyBoardHide(int height);
    }

    private static final int MIN_KEYBOARD_HEIGHT = 200;//可见高度变化超过该值才算键盘弹出或收起

    private View mRootView;
    private int mRootViewVisibleHeight;
    private OnSoftKeyBoardChangeListener mListener;
    private final ViewTreeObserver.OnGlobalLayoutListener mLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            mRootView.getWindowVisibleDisplayFrame(r);
            int visibleHeight = r.height();
            if (mRootViewVisibleHeight == 0) {
                mRootViewVisibleHeight = visibleHeight;
                return;
            }
            if (mRootViewVisibleHeight == visibleHeight) {
                return;
            }
            // Example: with a baseline of 1920, the keyboard opens and the visible height becomes
            // 1100, so keyBoardShow(820) fires and the baseline becomes 1100; closing returns to
            // 1920 and fires keyBoardHide(820). A change of 200 or less leaves the baseline
            // unchanged, so such a shift is neither reported nor absorbed.
            if (mRootViewVisibleHeight - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (mListener != null) {
                    mListener.keyBoardShow(mRootViewVisibleHeight - visibleHeight);
                }
                mRootViewVisibleHeight = visibleHeight;
            } else if (visibleHeight - mRootViewVisibleHeight > MIN_KEYBOARD_HEIGHT) {
                if (mListener != null) {
                    mListener.keyBoardHide(visibleHeight - mRootViewVisibleHeight);
                }
                mRootViewVisibleHeight = visibleHeight;
            }
        }
    };

    public SoftKeyBoardListener(Activity activity) {
        mRootView = activity.getWindow().getDecorView();
        mRootView.getViewTreeObserver().addOnGlobalLayoutListener(mLayoutListener);
    }

    public void setOnSoftKeyBoardChangeListener(OnSoftKeyBoardChangeListener listener) {
        mListener = listener;
    }

    /**
     * 页面销毁时移除监听
     */
    public void onDestory() {
        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutListener);
        mListener = null;
    }
}
