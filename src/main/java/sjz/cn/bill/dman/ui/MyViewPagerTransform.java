/*
 * Pages at or left of the current position are held in place instead of scrolling away.
 */
package sjz.cn.bill.dman.ui;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class MyViewPagerTransform implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position <= 0) {
            // A position of -0.5 on a 1000 px page gives a translation of 500.
            page.setTranslationX( -position * page.getWidth());
        }

    }
}
