/*
 * Lists the courier's boxes page by page from the server and shows a summary row with one count
 * per box spec. setData builds the adapter, the loader and the empty summary row, then starts the
 * first load. queryLoader fetches a page at startPos, and on a refresh (type 0) it replaces both
 * the list and the spec totals. initTotalData rebuilds the summary row with one view per spec,
 * then spreads those views across the row once its width is known. Tapping a row opens
 * ActivityPostInnerBoxDetail with that item, and the right title button opens the in/out record
 * list.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.box_manage.view.ActivityBoxRecordList;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.adapter.AdapterBoxPostInner;
import sjz.cn.bill.dman.postal_service.model.BoxPostInnerBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.ui.MyBoxTotalView;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxSpecsInfoBean;

/**
 * 快盆管理
 */
public class ActivityPostInnerBox extends ActivityBaseList {

    /**
     * Sum of the natural widths of all spec views now in mParentView; it is reset to 0 before each
     * rebuild so refreshes do not add up.
     */
    private int mChildsWidth;
    /**
     * Inner width of the summary row (measured width minus left and right padding); it is 0 until
     * the first layout pass, then cached and reused.
     */
    private int mParentWidth;
    /**
     * Backing list shared with mAdapter; pages are appended to it and startPos follows its size.
     */
    List<BoxProductionBean> list = new ArrayList<>();
    List<BoxSpecsInfoBean>  mTotalData = new ArrayList<>();
    /**
     * One count TextView per spec view, in the same order as mTotalData, so index i of each list
     * refers to the same spec.
     */
    private List<TextView> mListTexts = new ArrayList<>();
    LinearLayout mParentView;
    AdapterBoxPostInner mAdapter;
    PostHttpLoader httpLoader;
    @Override
    protected void setData() {
        mtvTitle.setText("快盆管理");
        mtvRight.setText("出入记录");
        mtvRight.setVisibility(View.VISIBLE);
        mAdapter = new AdapterBoxPostInner(mBaseContext ,list);
        mAdapter.setListener(new AdapterBoxPostInner.OnClickItem() {
            @Override
            public void onClick(int position) {
                Intent intent = new Intent(mBaseContext, ActivityPostInnerBoxDetail.class);
                // The item is handed over as the "page_data" extra, which the detail screen reads
                // back and rejects if it is null or has labelId 0.
                intent.putExtra("page_data", list.get(position));
                startActivity(intent);
            }
        });

        mrcv.setAdapter(mAdapter);
        this.httpLoader = new PostHttpLoader(this.mBaseContext, this.mvPg);
        initTotalView();
        // The first load is a refresh (type 0) with the progress view shown, so it also fills the
        // summary row.
        queryLoader(true, 0);
    }

    @Override
    public void OnClickRight(View v) {
        super.OnClickRight(v);
        Intent intent = new Intent(mBaseContext, ActivityBoxRecordList.class);
        startActivity(intent);
    }

    /**
     * 初始化顶部总计数量
     */
    private void initTotalView() {
        mParentView = new LinearLayout(mBaseContext);
        mParentView.setOrientation(LinearLayout.HORIZONTAL);
        mParentView.setBackgroundResource(R.drawable.bg_with_shadow_type_2_4_6);
        mParentView.setPadding(Utils.dip2px(28f), Utils.dip2px(24f), Utils.dip2px(28f), Utils.dip2px(29f));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams
                (FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dip2px(10f);
        params.leftMargin = Utils.dip2px(8f);
        params.rightMargin = Utils.dip2px(8f);
        // The row is placed in mFlReservePlace and starts empty; queryLoader fills it and shows or
        // hides it.
        mFlReservePlace.addView(mParentView, params);
    }

    /**
     * @param showProgress 刷新时显示正在加载
     * @param queryDataTypeRefresh 0：下拉刷新
     */
    @Override
    protected void queryLoader(boolean showProgress, final int queryDataTypeRefresh) {
        this.httpLoader.queryBoxList(this.startPos, this.maxCount, showProgress, new BaseHttpLoader.CallBack2<BoxPostInnerBean>() {
            public void onSuccess(BoxPostInnerBean data) {
                mLastRefreshTime = System.currentTimeMillis();
                // Only a refresh replaces data: the old list and totals are dropped, and the
                // summary row is rebuilt, or hidden when the server sends no specs. A load-more
                // keeps the current totals.
                if (queryDataTypeRefresh == 0) {
                    ActivityPostInnerBox.this.list.clear();
                    mTotalData.clear();
                    if (data.specsList != null) {
                        mTotalData.addAll(data.specsList);
                    }
                    if (mTotalData.size() > 0) {
                        initTotalData();
                        mParentView.setVisibility(View.VISIBLE);
                    } else {
                        mParentView.setVisibility(View.GONE);
                    }
                }
                // Page rows are appended in every case, so on a refresh they land in the
                // just-cleared list.
                ActivityPostInnerBox.this.list.addAll(data.labelList);
            }

            public void onFailed(BoxPostInnerBean data) {
                if (queryDataTypeRefresh == 0) {
                    // On a failed refresh, return code 1004 empties the list so the empty view
                    // shows; any other failure keeps the rows already shown.
                    if (data.returnCode == 1004) {
                        ActivityPostInnerBox.this.list.clear();
                    }
                }
            }

            public void onFinished() {
                // The next page starts after the rows now held, e.g. 20 rows loaded gives startPos
                // 20.
                ActivityPostInnerBox.this.startPos = list.size();
                ActivityPostInnerBox.this.mptr.onRefreshComplete();
                ActivityPostInnerBox.this.mAdapter.notifyDataSetChanged();
                ActivityPostInnerBox.this.mvResult.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initTotalData() {
        // Clearing first keeps mListTexts aligned with mTotalData and stops mChildsWidth from
        // growing across refreshes.
        resetTotalInfo();
        generateView(mParentView,mTotalData,mListTexts);
        // generateView adds exactly one TextView per spec, so both lists have the same size here.
        for (int i = 0; i < mListTexts.size(); i++) {
            mListTexts.get(i).setText(mTotalData.get(i).count+"");
        }
        // Until the row has been laid out its width is unknown, so the spacing waits for the next
        // global layout and removes the listener after one pass. Later rebuilds reuse the cached
        // width.
        if (mParentWidth == 0) {
            final ViewTreeObserver vto = mParentView.getViewTreeObserver();
            vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                public void onGlobalLayout() {
                    if (vto.isAlive()) {
                        vto.removeGlobalOnLayoutListener(this);
                    }
                    mParentWidth = mParentView.getMeasuredWidth()
                            - mParentView.getPaddingLeft() - mParentView.getPaddingRight();
                    setLayout(mParentView, mParentWidth, mChildsWidth);
                }
            });
        } else {
            setLayout(mParentView, mParentWidth, mChildsWidth);
        }
    }

    /**
     * 重置已存在的基本信息
     */
    private void resetTotalInfo() {
        mParentView.removeAllViews();
        mListTexts.clear();
        mChildsWidth = 0;
    }

    /**
     * 生成基础信息展示组件
     * @param layout 父布局
     * @param list 数据源
     * @param listTexts 存放数字的widget
     */
    private void generateView(LinearLayout layout, List<BoxSpecsInfoBean> list, List<TextView> listTexts) {
        MyBoxTotalView ll;
        for (int i = 0; i < list.size(); i++) {
            BoxSpecsInfoBean specsBox = list.get(i);
            ll = new MyBoxTotalView(mBaseContext, specsBox, false);
            View view = ll.getView();
            // Measuring with spec 0 (UNSPECIFIED) gives the view's natural width before it is
            // attached; that width is summed for setLayout.
            view.measure(0,0);
            mChildsWidth += view.getMeasuredWidth();
            listTexts.add(ll.getTextViewCount());
            layout.addView(view);
        }
    }

    private void setLayout(LinearLayout layout, int parentWidth, int childsWidth) {
        // A single child gets no margin and stays at the left.
        if (layout.getChildCount() > 1) {
            // Free width is split equally into the gaps between children and set as the left
            // margin of each child but the first. Example: inner width 900, children totalling 600
            // and 4 children give a margin of 100, so 600 + 3 × 100 fills 900. Integer division
            // leaves any remainder at the right end.
            int margin = (parentWidth - childsWidth) / (layout.getChildCount() - 1);
            for (int i = 1; i < layout.getChildCount(); i++) {
                View view = layout.getChildAt(i);
                // Children added to a LinearLayout carry LinearLayout.LayoutParams, so this cast
                // holds.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.leftMargin = margin;
                view.setLayoutParams(params);
            }
        }
    }

}
