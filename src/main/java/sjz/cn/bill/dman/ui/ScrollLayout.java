/*
 * A vertical panel laid over a map that slides by scrolling its own content: a negative scrollY
 * pushes the children down, so when closed only the first child (the head) shows at the bottom.
 * onInterceptTouchEvent takes over a drag that starts on the head from any child, and onTouchEvent
 * handles touches no child consumed, letting touches above the panel fall through. On release, a
 * Scroller animates to fully open (scrollY 0) or closed, computeScroll steps each frame, and
 * onLayout restores the resting offset after size changes. The touch fields mDownY, mLastY and
 * mDragging are shared by both touch methods.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 盖在地图上的上拉面板（竖向 LinearLayout）：收起时只露出第一个子控件（头部），
 * 拖动头部上下滑动展开/收起；面板上方的空白处不拦截触摸，地图照常可拖动
 */
public class ScrollLayout extends LinearLayout {

    public enum Status {
        OPENED, CLOSED
    }

    /**
     * Animation length in milliseconds passed to Scroller.startScroll.
     */
    private static final int DURATION = 300;

    /**
     * Starts closed, so the first onLayout already applies the closed offset.
     */
    private Status mCurrentStatus = Status.CLOSED;
    private Scroller mScroller;
    private int mTouchSlop;
    private float mDownY, mLastY;
    private boolean mDragging;

    public ScrollLayout(Context context) {
        super(context);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Status getCurrentStatus() {
        return mCurrentStatus;
    }

    /**
     * The status is set before the animation starts, so getCurrentStatus reports the target state
     * while the panel is still moving.
     */
    public void scrollToClose() {
        mCurrentStatus = Status.CLOSED;
        smoothScrollTo(-getCloseOffset());
    }

    private void scrollToOpen() {
        mCurrentStatus = Status.OPENED;
        smoothScrollTo(0);
    }

    /**
     * How far the content moves down when closed: everything below the first child.
     */
    private int getCloseOffset() {
        if (getChildCount() == 0) {
            return 0;
        }
        // Example: view height 600 and head bottom 120 give 480, so scrollY -480 puts the head at
        // the very bottom; max keeps it 0 when the head is as tall as the view.
        return Math.max(0, getHeight() - getChildAt(0).getBottom());
    }

    private void smoothScrollTo(int y) {
        // A running animation is stopped and the new one starts from the current scrollY, so
        // reversing direction mid-animation does not jump.
        if (!mScroller.isFinished()) {
            mScroller.abortAnimation();
        }
        // The distance is relative: from scrollY -480 to 0 it is +480.
        mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), DURATION);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true until the animation ends; postInvalidate requests another
        // frame, which calls computeScroll again.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
            postInvalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Skipped during a drag or an animation so a relayout does not snap the panel away from
        // where the finger or the animation has it.
        if (!mDragging && mScroller.isFinished()) {
            scrollTo(0, mCurrentStatus == Status.CLOSED ? -getCloseOffset() : 0);
        }
    }

    /**
     * True when y (in this view's coordinates) lies on the first child as it is drawn now.
     */
    private boolean isOnHead(float y) {
        if (getChildCount() == 0) {
            return false;
        }
        // With scrollY -480 the head is drawn from y 480 down to 480 plus its bottom.
        float top = -getScrollY();
        return y >= top && y <= top + getChildAt(0).getBottom();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down position is kept here because a child may consume the down event, and
                // then onTouchEvent never sees it.
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a drag that starts on the head moves the panel; lists below scroll themselves.
                if (isOnHead(mDownY) && Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                    // Returning true routes the rest of the gesture to onTouchEvent; mLastY is
                    // reset so the first moved step does not include the touch slop.
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Above the panel the touch belongs to the views underneath (the map).
                if (y < -getScrollY()) {
                    // Returning false on down gives the whole gesture to the views underneath;
                    // this view receives no more of its events.
                    return false;
                }
                mDownY = mLastY = y;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                // Claiming the down keeps the move and up events coming, even when the touch
                // started on empty space in the panel.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moving the finger down 20 px lowers scrollY by 20, moving the content down;
                    // the next line clamps it between -closeOffset (closed) and 0 (open).
                    int scrollY = (int) (getScrollY() - (y - mLastY));
                    scrollY = Math.max(-getCloseOffset(), Math.min(0, scrollY));
                    scrollTo(0, scrollY);
                }
                mLastY = y;
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    // The panel follows the direction of the drag.
                    if (y < mDownY) {
                        scrollToOpen();
                    } else {
                        scrollToClose();
                    }
                }
                // A tap with no drag leaves the panel where it is.
                return true;
        }
        return super.onTouchEvent(ev);
    }
}
