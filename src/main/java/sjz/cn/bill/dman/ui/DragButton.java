/*
 * Slide-to-confirm control: the user drags the inner block to the right, and a release near the
 * right edge calls OnDragListener.onDrag, while an earlier release animates the block back to the
 * start. The block's position is its leftMargin inside this RelativeLayout. The touch listener set
 * up in init moves the block, performAnim returns it and resetPosition snaps it back at once.
 * isPressed and isFinished are shared by the touch listener and the animation, so moves are
 * dropped between a short release and the end of the return animation. dispatchTouchEvent keeps an
 * enclosing ViewPager from taking the horizontal drag.
 */
package sjz.cn.bill.dman.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.Utils;

public class DragButton extends RelativeLayout {
    ImageView mivIcon;
    View mbtnBlock;

    boolean isPressed = false;
    boolean isMoving = false;
    /**
     * True from a short release until the return animation ends; while it is set, ACTION_MOVE is
     * ignored, so the block cannot be grabbed mid-animation.
     */
    boolean isFinished = false;
    /**
     * Raw screen X of the last ACTION_DOWN; the block's leftMargin is the finger's distance to the
     * right of this point.
     */
    float x=0;

    public DragButton(Context context) {
        super(context);
        init(context);
    }

    public DragButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_drag_button, this, true);
        mbtnBlock = findViewById(R.id.btn_block);
        mivIcon = (ImageView) findViewById(R.id.iv_icon);

        mbtnBlock.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        isPressed = true;
                        x = event.getRawX();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if(!isPressed)return true;
                        if(isFinished)return true;
                        isMoving = true;
                        float newX = event.getRawX();
                        // Only rightward movement updates the margin; moving back to or left of
                        // the down point leaves the margin at its last value.
                        if(newX>x) {
                            // Clamp so the block stops at the right edge: with a width of 300 and
                            // dip2px(59.0F) returning 100, a 250 drag is cut to margin 200.
                            if (newX - x > getWidth() - Utils.dip2px(59.0F)) newX = x + getWidth() - Utils.dip2px(59.0F);
                            LayoutParams mParams = (LayoutParams) mbtnBlock.getLayoutParams();
                            mParams.leftMargin =(int) (newX - x);
                            mbtnBlock.setLayoutParams(mParams);
                        }
                        return  true;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        isPressed = false;
                        LayoutParams mParams = (LayoutParams) mbtnBlock.getLayoutParams();
                        Log.d("eventTest>>1",mParams.leftMargin+"    "+Utils.dip2px(124.0F));
                        Log.d("eventTest>>2",mParams.leftMargin+"    "+getWidth()+"   "+Utils.dip2px(75.0F));
                        // The success threshold subtracts dip2px(75.0F), which is more than the
                        // clamp subtracts, so a full drag always passes it: with width 300 and 140
                        // here, any margin above 160 fires onDrag. The block then stays at the end
                        // until resetPosition. setListener must have been called before this can
                        // be reached, because listener is used without a null check.
                        if (mParams.leftMargin > getWidth()-Utils.dip2px(75.0F)) {
                            listener.onDrag();
                            return true;

                        }
                        // A short release slides the block back over 500 ms.
                        moveToStart();
                        break;
                }

                return true;
            }
        });
    }

    private boolean isPointInButton(float rawX, float rawY) {
        int[]location = new int[2];
        getLocationOnScreen(location);
        int x0 = location[0];
        int y0 = location[1];
        if (rawY > y0 && rawY < y0 +Utils.dip2px(38.0F)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Prevent ParentView steal this view's touch event.
        ViewParent parent = this;
        // On every dispatched event, walks at most 10 ancestors and stops at the first ViewPager,
        // asking it not to intercept, so a horizontal drag on the block is not turned into a page
        // swipe.
        for (int i=0; i<10; i++) {
            parent =  parent.getParent();
            if (parent == null) {
                break;
            }
            if (parent instanceof ViewPager) {
                parent.requestDisallowInterceptTouchEvent(true);
                break;
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    private void moveToStart() {
        // isFinished is raised before the animation starts, so moves made during it are dropped.
        x = 0;
        isFinished = true;
        isMoving = false;
        performAnim();
    }

    private void performAnim() {

        LayoutParams layoutParams = (LayoutParams) mbtnBlock.getLayoutParams();
        // Animates from the current margin down to 0; each frame writes the margin and requests a
        // layout.
        ValueAnimator animator = ValueAnimator.ofInt(layoutParams.leftMargin, 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value  = (int) animation.getAnimatedValue();
                LayoutParams layoutParams = (LayoutParams) mbtnBlock.getLayoutParams();
                layoutParams.leftMargin = value;
                mbtnBlock.requestLayout();
            }
        });
        animator.setDuration(500);
        animator.start();
        // Clearing isFinished when the animation ends lets the block be dragged again.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isFinished = false;
            }
        });
    }

    /**
     * Needed before a drag can complete; see the release branch in the touch listener.
     */
    OnDragListener listener;
    public void setListener(OnDragListener listener) {
        this.listener = listener;
    }

    public interface OnDragListener {
        public void onDrag();
    }

    /**
     * Snaps the block to margin 0 with no animation and leaves isFinished alone, for example after
     * onDrag has handled a completed slide.
     */
    public void resetPosition(){
        LayoutParams layoutParams = (LayoutParams) mbtnBlock.getLayoutParams();
        layoutParams.leftMargin = 0;
        mbtnBlock.requestLayout();
    }

}
