// Stand-in for Android-PullToRefresh (not served by any registry): only what this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical LinearLayout that holds the refreshable view between a header ("下拉刷新") and a footer
 * ("上拉加载更多"). Dragging down at the top of the content (or up at its end) past a threshold and
 * releasing starts a refresh and calls the listener; onRefreshComplete ends it. Children declared
 * inside it in a layout go into the refreshable view.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final float FRICTION = 2.0f;

    private final T mRefreshableView;
    private final TextView mHeaderView;
    private final TextView mFooterView;
    private final int mTouchSlop;
    private final int mTriggerDistance;

    private Mode mMode = Mode.PULL_FROM_START;
    private Mode mCurrentMode = Mode.PULL_FROM_START;
    private boolean mRefreshing;
    private boolean mIsBeingDragged;
    private float mInitialY;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // Layout attributes such as ptrMode are never read here, unlike the library; the mode
        // stays PULL_FROM_START until setMode changes it.
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // A fixed 48 dp of pull is needed to trigger a refresh, measured after FRICTION halves the
        // finger's travel, so the finger must move 96 dp; the library instead compares the pull
        // with the header's height.
        mTriggerDistance = (int) (48 * density);

        mHeaderView = createLoadingView(context, density);
        mFooterView = createLoadingView(context, density);
        mRefreshableView = createRefreshableView(context, attrs);

        super.addView(mHeaderView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(mRefreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(mFooterView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView createLoadingView(Context context, float density) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        tv.setPadding(pad, pad, pad, pad);
        tv.setTextColor(0xFF666666);
        tv.setVisibility(GONE);
        return tv;
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** true when the content shows its first row, so a pull down may start. */
    protected abstract boolean isReadyForPullStart();

    /** true when the content shows its last row, so a pull up may start. */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final void setMode(Mode mode) {
        if (mode == null || mode == mMode) {
            return;
        }
        mMode = mode;
        if (!mRefreshing) {
            mCurrentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /** Ends the refresh started by a pull: the header or footer goes away. */
    public final void onRefreshComplete() {
        mRefreshing = false;
        mIsBeingDragged = false;
        mHeaderView.setVisibility(GONE);
        mFooterView.setVisibility(GONE);
    }

    /** Layout children go into the refreshable view, as the content of a PullToRefreshScrollView. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (mRefreshableView instanceof ViewGroup) {
            ((ViewGroup) mRefreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkDragStart(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mMode == Mode.DISABLED || mRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mInitialY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    checkDragStart(event);
                }
                if (mIsBeingDragged) {
                    showPullState(pullDistance(event) >= mTriggerDistance);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP && pullDistance(event) >= mTriggerDistance) {
                        startRefreshing();
                    } else {
                        onRefreshComplete();
                    }
                    return true;
                }
                break;
        }
        return false;
    }

    private void checkDragStart(MotionEvent event) {
        float dy = event.getY() - mInitialY;
        // Only vertical travel is tested here; the library also requires the vertical travel to
        // exceed the horizontal travel before a pull starts.
        if (dy > mTouchSlop && mMode.permitsPullFromStart() && isReadyForPullStart()) {
            mIsBeingDragged = true;
            mCurrentMode = Mode.PULL_FROM_START;
        } else if (dy < -mTouchSlop && mMode.permitsPullFromEnd() && isReadyForPullEnd()) {
            mIsBeingDragged = true;
            mCurrentMode = Mode.PULL_FROM_END;
        }
    }

    private float pullDistance(MotionEvent event) {
        float dy = (event.getY() - mInitialY) / FRICTION;
        return mCurrentMode == Mode.PULL_FROM_START ? dy : -dy;
    }

    /**
     * Only shows or hides a text row, and the content never moves with the finger; the library
     * scrolls the header into view by the pull distance and animates it back.
     */
    private void showPullState(boolean releaseToRefresh) {
        if (mCurrentMode == Mode.PULL_FROM_START) {
            mHeaderView.setText(releaseToRefresh ? "松开刷新" : "下拉刷新");
            mHeaderView.setVisibility(VISIBLE);
        } else {
            mFooterView.setText(releaseToRefresh ? "松开加载更多" : "上拉加载更多");
            mFooterView.setVisibility(VISIBLE);
        }
    }

    private void startRefreshing() {
        mRefreshing = true;
        if (mCurrentMode == Mode.PULL_FROM_START) {
            mHeaderView.setText("正在刷新...");
            mHeaderView.setVisibility(VISIBLE);
        } else {
            mFooterView.setText("正在加载...");
            mFooterView.setVisibility(VISIBLE);
        }
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            if (mCurrentMode == Mode.PULL_FROM_START) {
                mOnRefreshListener2.onPullDownToRefresh(this);
            } else {
                mOnRefreshListener2.onPullUpToRefresh(this);
            }
        }
    }
}
