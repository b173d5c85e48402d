/*
 * Keeps one list of ImageInfo that the dot row, the pager adapter and the cycle timer all read.
 * loadData replaces that list, builds one dot per image, installs a new adapter and moves to the
 * start page. Page selections drive updateIndication. A main-thread Handler drives the auto cycle:
 * attach, touch release and setting changes restart it, and detach and touch down remove it. The
 * adapter reports a huge page count and maps each page back to an image by remainder.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 循环轮播的广告图：ViewPager 加底部的页码指示点。
 * 图片由 loadData 传入的 LoadImageCallBack 生成并加载，多于一张时可左右无限滑动，
 * setAutoCycle(true) 后每隔 setCycleDelayed 的时间自动翻到下一张（手指按住时暂停），点击图片回调 OnPageClickListener。
 */
public class ImageCycleView extends FrameLayout {

    /**
     * 指示点的样式：DRAWABLE 为未选中/选中各用一个 drawable 资源作背景
     */
    public enum IndicationStyle {
        DRAWABLE
    }

    /**
     * One slide. image is handed unchanged to LoadImageCallBack, and the same object is passed
     * back to OnPageClickListener; this view never reads text or value.
     */
    public static class ImageInfo {
        public Object image;    // 图片地址或 drawable 资源 id
        public String text;
        public Object value;

        public ImageInfo(Object image, String text, Object value) {
            this.image = image;
            this.text = text;
            this.value = value;
        }
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }

    public interface LoadImageCallBack {
        /**
         * Should return a new ImageView on each call, because each one is added to the pager as
         * its own page; the view may already show the image or load it later.
         */
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    private ViewPager mViewPager;
    private LinearLayout mIndicationGroup;
    private final List<ImageInfo> mData = new ArrayList<>();
    private LoadImageCallBack mLoadCallBack;
    private OnPageClickListener mOnPageClickListener;

    /**
     * Zero resource ids leave a dot's background untouched.
     */
    private int mUnFocusRes, mFocusRes;
    /**
     * Multiplies the selected dot's width to size the other dots; 1 keeps all dots the same width.
     */
    private float mUnFocusScale = 1f;
    /**
     * Null means 16 x 16 px dots.
     */
    private LinearLayout.LayoutParams mIndicationParams;

    private boolean mAutoCycle = false;
    private long mCycleDelayed = 5000;
    /**
     * Remembered so that a page chosen before loadData is used once the adapter exists.
     */
    private int mStartItem = 0;
    /**
     * Bound to the main looper, so the cycle runnable always runs on the UI thread, where the
     * ViewPager may be changed.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mCycleRunnable = new Runnable() {
        @Override
        public void run() {
            // Checked again on every tick, so turning auto cycle off or loading a single image
            // ends the loop even if a tick is still queued.
            if (mAutoCycle && mData.size() > 1) {
                // Moves forward only. Because the page count is Integer.MAX_VALUE for several
                // images, current + 1 keeps wrapping back to the first image by remainder.
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
                // Reposting itself turns the runnable into a repeating timer, one tick every
                // mCycleDelayed milliseconds.
                mHandler.postDelayed(this, mCycleDelayed);
            }
        }
    };

    public ImageCycleView(Context context) {
        super(context);
        init(context);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicationGroup = new LinearLayout(context);
        mIndicationGroup.setOrientation(LinearLayout.HORIZONTAL);
        mIndicationGroup.setGravity(Gravity.CENTER);
        // 8 dp converted to px; for example, density 3 gives 24 px.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mIndicationGroup.setPadding(padding, padding, padding, padding);
        // Added after the pager, so the dot row is drawn above the images along the bottom edge.
        addView(mIndicationGroup, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions can be very large; updateIndication reduces them by remainder.
                updateIndication(position);
            }
        });
    }

    /**
     * @param style       指示点样式
     * @param unFocus     未选中的指示点背景
     * @param focus       选中的指示点背景
     * @param scale       未选中的指示点宽度是选中的几倍
     * @param gravity     指示点在底部一行中的对齐方式
     * @param params      选中的指示点的大小和边距
     * @param transformer 翻页动画
     */
    public void setIndicationStyle(IndicationStyle style, int unFocus, int focus, float scale, int gravity,
                                   LinearLayout.LayoutParams params, ViewPager.PageTransformer transformer) {
        // These values are only stored. Dots take them when loadData creates them, and when
        // updateIndication restyles them at the next page selection.
        mUnFocusRes = unFocus;
        mFocusRes = focus;
        mUnFocusScale = scale;
        mIndicationParams = params;
        mIndicationGroup.setGravity(gravity);
        mViewPager.setPageTransformer(false, transformer);
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mOnPageClickListener = listener;
    }

    public void setAutoCycle(boolean autoCycle) {
        mAutoCycle = autoCycle;
        // Starting first cancels any pending tick, so repeated calls never stack two timers.
        if (autoCycle) {
            startCycle();
        } else {
            stopCycle();
        }
    }

    public void setCycleDelayed(long delayed) {
        mCycleDelayed = delayed;
        // Restarting applies the new delay to the next tick instead of waiting out the old one.
        if (mAutoCycle) {
            startCycle();
        }
    }

    /**
     * 跳到第 item 页（页数多于图片数时按图片数取余显示）；在 loadData 之前调用时作为起始页
     */
    public void setCurrentItem(int item) {
        // Stored even when it can't be applied now, so a later loadData starts there. With several
        // images any non-negative item fits, because the count is Integer.MAX_VALUE.
        mStartItem = item;
        if (mViewPager.getAdapter() != null && item < mViewPager.getAdapter().getCount()) {
            mViewPager.setCurrentItem(item, false);
        }
    }

    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        // The caller's list is copied, so later changes to it don't reach the pager until loadData
        // is called again.
        mData.clear();
        if (list != null) {
            mData.addAll(list);
        }
        mLoadCallBack = callBack;
        mIndicationGroup.removeAllViews();
        // Dots are made only for two or more images; a single image or none shows no indicator.
        if (mData.size() > 1) {
            for (int i = 0; i < mData.size(); i++) {
                View v = new View(getContext());
                // Each dot gets its own copy of the params, because updateIndication changes
                // widths dot by dot.
                mIndicationGroup.addView(v, mIndicationParams == null
                        ? new LinearLayout.LayoutParams(16, 16) : new LinearLayout.LayoutParams(mIndicationParams));
            }
        }
        // A new adapter each time makes ViewPager drop all its pages and rebuild them from the new
        // list.
        mViewPager.setAdapter(new CyclePagerAdapter());
        // Falls back to page 0 when the stored start is out of range. Example: start 3 with one
        // image, whose count is 1.
        int start = mStartItem < mViewPager.getAdapter().getCount() ? mStartItem : 0;
        mViewPager.setCurrentItem(start, false);
        // Called directly so the dots are styled even when setCurrentItem does not change the page
        // and so reports no selection.
        updateIndication(start);
        if (mAutoCycle) {
            startCycle();
        }
    }

    private void updateIndication(int position) {
        // Guards the remainder below against division by zero.
        if (mData.size() == 0) {
            return;
        }
        // Example: with 3 images, page 7 maps to image 1.
        int current = position % mData.size();
        for (int i = 0; i < mIndicationGroup.getChildCount(); i++) {
            View v = mIndicationGroup.getChildAt(i);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) v.getLayoutParams();
            // A negative width such as WRAP_CONTENT or MATCH_PARENT is never scaled, because of
            // the check below.
            int width = mIndicationParams == null ? 16 : mIndicationParams.width;
            if (i == current) {
                if (mFocusRes != 0) v.setBackgroundResource(mFocusRes);
                lp.width = width;
            } else {
                if (mUnFocusRes != 0) v.setBackgroundResource(mUnFocusRes);
                // Example: width 30 and scale 0.5 make unselected dots 15 px wide, while the
                // selected dot stays 30 px.
                lp.width = width > 0 ? (int) (width * mUnFocusScale) : width;
            }
            // Setting the params again requests a new layout with the changed width.
            v.setLayoutParams(lp);
        }
    }

    private void startCycle() {
        // The pending tick is removed first, so the timer restarts from zero and at most one
        // runnable is queued.
        mHandler.removeCallbacks(mCycleRunnable);
        if (mAutoCycle && mData.size() > 1) {
            mHandler.postDelayed(mCycleRunnable, mCycleDelayed);
        }
    }

    private void stopCycle() {
        mHandler.removeCallbacks(mCycleRunnable);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停自动轮播，松开后重新计时
        int action = ev.getAction();
        // dispatchTouchEvent sees every event before the pager or an image handles it, so the
        // pause holds even when a child consumes the touch.
        if (action == MotionEvent.ACTION_DOWN) {
            stopCycle();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        // The event is always passed on, so paging and clicks behave as usual.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts the timer when the view returns to a window, provided auto cycle is still on.
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending runnable stops it from paging a view that is no longer shown and
        // stops the handler from holding on to this view.
        stopCycle();
        super.onDetachedFromWindow();
    }

    private class CyclePagerAdapter extends PagerAdapter {
        /**
         * For one image or none the real size is used, so such a pager cannot be swiped.
         */
        @Override
        public int getCount() {
            // 多于一张时页数取很大的值，按图片数取余实现无限循环
            return mData.size() > 1 ? Integer.MAX_VALUE : mData.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is identified by its ImageView, which is the same object instantiateItem
            // returns.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps any page position to an image. mData is never empty here, because the count is
            // 0 when it is.
            final ImageInfo info = mData.get(position % mData.size());
            // A view is made per page position, so the callback runs again each time a page is
            // recreated while swiping.
            final ImageView imageView = mLoadCallBack.loadAndDisplay(info);
            // Only the default scale type is replaced, so the image fills the full-page layout
            // params given below.
            if (imageView.getScaleType() == ImageView.ScaleType.FIT_CENTER) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so one set after loadData still gets
                    // clicks.
                    if (mOnPageClickListener != null) {
                        mOnPageClickListener.onClick(imageView, info);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets ViewPager keep only the pages near the current one.
            container.removeView((View) object);
        }
    }
}
