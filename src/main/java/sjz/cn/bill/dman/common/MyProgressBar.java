/*
 * Hides a loading overlay view with an 800 ms fade-out, or swaps it to an error panel. init must
 * run first to bind the view and build the animation, whose end listener sets the view GONE. Until
 * init has run, both dismiss methods do nothing.
 */
package sjz.cn.bill.dman.common;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import sjz.cn.bill.dman.R;

public class MyProgressBar {


    private static final int ANIMA_TIME_INTERVAL = 800; //消失动画执行持续时间
    View mpb_status;

    Animation disappearAnimation = null;

    public void init(View progressBar) {

        mpb_status = progressBar;

        // Fades from fully opaque to fully transparent; the view leaves the layout only when the
        // animation ends.
        disappearAnimation = new AlphaAnimation(1f,0f);
        disappearAnimation.setDuration(ANIMA_TIME_INTERVAL);  //设置持续时长
        disappearAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mpb_status.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 消失
     */
    public void dismiss() {
        if(mpb_status != null) {
            mpb_status.startAnimation(disappearAnimation);
        }
    }

    /**
     * 消失
     */
    public void dismiss(boolean isShowTips, String errMsg) {
        if(mpb_status != null) {
            // Only a requested tip with no error message shows the error panel, and the overlay
            // then stays visible. If either child view is absent, it falls back to fading out.
            if(isShowTips && errMsg == null) {
                View rl_loading = mpb_status.findViewById(R.id.rl_loading);
                View rl_error = mpb_status.findViewById(R.id.rl_error);
                if(rl_loading == null || rl_error == null)
                    mpb_status.startAnimation(disappearAnimation);
                else {
                    rl_error.setVisibility(View.VISIBLE);
                    rl_loading.setVisibility(View.GONE);
                }
            }
            else
                mpb_status.startAnimation(disappearAnimation);
        }
    }
}
