// Stand-in for MagicIndicator (package magicindicator, not served by any registry): only what this app calls.
package magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import magicindicator.abs.IPagerNavigator;
import magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.model.PositionData;

/**
 * A horizontal row of titles from the adapter with the adapter's indicator drawn over it. In adjust
 * mode the titles share the width evenly; otherwise they keep their own width and the row scrolls.
 */
public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter mAdapter;
    private boolean mAdjustMode;
    private HorizontalScrollView mScrollView;
    private LinearLayout mTitleContainer;
    private IPagerIndicator mIndicator;
    private int mCurrentIndex;
    private final List<PositionData> mPositionDataList = new ArrayList<>();

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            init();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        mAdjustMode = adjustMode;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        if (mAdapter == adapter) {
            return;
        }
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // Built when attached to the MagicIndicator; rebuilt here once it has been.
        if (mTitleContainer != null) {
            init();
        }
    }

    private int getTotalCount() {
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    private void init() {
        removeAllViews();
        mScrollView = null;
        mTitleContainer = null;
        mIndicator = null;
        mPositionDataList.clear();
        if (mAdapter == null) {
            return;
        }
        FrameLayout content = new FrameLayout(getContext());
        if (mAdjustMode) {
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            mScrollView = new HorizontalScrollView(getContext());
            mScrollView.setHorizontalScrollBarEnabled(false);
            mScrollView.setFillViewport(true);
            mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        mTitleContainer = new LinearLayout(getContext());
        mTitleContainer.setOrientation(LinearLayout.HORIZONTAL);
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int count = getTotalCount();
        if (mCurrentIndex >= count) {
            mCurrentIndex = Math.max(0, count - 1);
        }
        for (int i = 0; i < count; i++) {
            IPagerTitleView titleView = mAdapter.getTitleView(getContext(), i);
            if (titleView instanceof View) {
                // In adjust mode every title gets weight 1 here. The library asks the adapter's
                // getTitleWeight for each index, which is 1 unless overridden.
                LinearLayout.LayoutParams lp = mAdjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                mTitleContainer.addView((View) titleView, lp);
                if (i == mCurrentIndex) {
                    titleView.onSelected(i, count);
                } else {
                    titleView.onDeselected(i, count);
                }
            }
        }

        mIndicator = mAdapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            content.addView((View) mIndicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (mIndicator != null) {
            mIndicator.onPageSelected(mCurrentIndex);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mTitleContainer == null) {
            return;
        }
        mPositionDataList.clear();
        for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
            View v = mTitleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.mLeft = v.getLeft();
            data.mTop = v.getTop();
            data.mRight = v.getRight();
            data.mBottom = v.getBottom();
            mPositionDataList.add(data);
        }
        if (mIndicator != null) {
            mIndicator.onPositionDataProvide(mPositionDataList);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Only the indicator follows the drag here: the title row neither scrolls with the finger
        // nor passes enter or leave fractions to the titles. The library's navigator does both
        // while following touch, so the row moves only when a page is selected, in onSelected.
        if (mIndicator != null) {
            mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int count = getTotalCount();
        if (position < 0 || position >= count) {
            return;
        }
        int old = mCurrentIndex;
        mCurrentIndex = position;
        IPagerTitleView oldTitle = getTitleView(old);
        if (old != position && oldTitle != null) {
            oldTitle.onDeselected(old, count);
        }
        onSelected(position, count);
        if (mIndicator != null) {
            mIndicator.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mIndicator != null) {
            mIndicator.onPageScrollStateChanged(state);
        }
    }

    /** Draws the title at index as selected and, when the row scrolls, brings it into view. */
    public void onSelected(int index, int totalCount) {
        IPagerTitleView titleView = getTitleView(index);
        if (titleView == null) {
            return;
        }
        titleView.onSelected(index, totalCount);
        if (mScrollView != null) {
            View v = (View) titleView;
            int target = v.getLeft() + v.getWidth() / 2 - mScrollView.getWidth() / 2;
            mScrollView.smoothScrollTo(Math.max(0, target), 0);
        }
    }

    private IPagerTitleView getTitleView(int index) {
        if (mTitleContainer == null || index < 0 || index >= mTitleContainer.getChildCount()) {
            return null;
        }
        View v = mTitleContainer.getChildAt(index);
        return v instanceof IPagerTitleView ? (IPagerTitleView) v : null;
    }

    @Override
    public void onAttachToMagicIndicator() {
        init();
    }

    @Override
    public void notifyDataSetChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
