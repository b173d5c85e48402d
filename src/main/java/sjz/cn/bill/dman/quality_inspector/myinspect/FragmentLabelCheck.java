/*
 * Lists box check results for one label type, with a header of three filter tiles: checked,
 * qualified and unqualified. Tapping a tile toggles it and clears the other two. The chosen tile's
 * query flag, or QUERY_CHECK when none is chosen, goes into mQueryFlag, and the list reloads from
 * the start. queryData asks InspectorLoader.queryCheckList for five records at mStartPos. On
 * success it replaces or appends to mList and fills the tile counts on a refresh, while onFailed
 * treats code 1004 as no data. The adapter is created in initData, not in setModeAndAdapter, and
 * onFinished updates the pull indicator and the empty view after every request.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.quality_inspector.adapter.MyBoxCheckedAdapter;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckListBean;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckResultBean;
import sjz.cn.bill.dman.quality_inspector.model.InspectorLoader;

public class FragmentLabelCheck extends FragmentViewPager {

    //页面顶部标签与合格不合格标签
    RelativeLayout mrlTitleHasCheck;
    RelativeLayout mrlTitlePass;
    RelativeLayout mrlTitleNoPass;
    TextView mtvTitleCheckedLabel;
    TextView mtvTitleCheckedCount;
    TextView mtvTitleQualifiedLabel;
    TextView mtvTitleQualifiedCount;
    TextView mtvTitleUnqualifiedLabel;
    TextView mtvTitleUnqualifiedCount;
    /**
     * Found in the header but never written by the code shown.
     */
    TextView mtvTitleRate;

    /**
     * Created in initData with the progress view, which it shows when queryData asks for progress.
     */
    InspectorLoader mLoader;
    /**
     * Shared with MyBoxCheckedAdapter; cleared and appended in place so the adapter sees each
     * change.
     */
    List<BoxCheckResultBean> mList = new ArrayList<>();
    MyBoxCheckedAdapter mAdapter;

    /**
     * Replaced in initData by the page_type_data argument; 1 when that key is absent.
     */
    int labelType=1;//标签类型
    /**
     * Stamped after each request finishes; queryData does not read it, so refreshes here are not
     * throttled.
     */
    private long mLastRefreshTime = 0;//记录每次下拉刷新的时间
    /**
     * Offset for the next page, kept equal to mList.size() after each success.
     */
    private int mStartPos = 0;

    final int QUERY_CHECK = 0;//检查箱码 默认从检查开始
    final int QUERY_PASS = 1;//合格箱码
    final int QUERY_NO_PASS = 2;//不合格箱码
    /**
     * Sent as the filter in every query; each tile tap resets it, so it holds the selected tile's
     * flag or QUERY_CHECK.
     */
    int mQueryFlag = QUERY_CHECK;

    /**
     * Holds the three tiles, which the click handler scans to find the tapped one and restyle
     * each.
     */
    List<FilterTitle> mTitleViews = new ArrayList<>();

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mRecyclerView) {
        // No adapter is set here; initData creates and sets one after the label type is known.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();

        // Inflated with no parent; margins are applied through the params passed to addView.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.inspector_item_checked_box_title, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dip2px(10);
        params.bottomMargin = Utils.dip2px(6);
        params.leftMargin = Utils.dip2px(8);
        params.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(view, params);


        // These lookups must come before initTitle, which wraps these views, and before
        // initTitleData writes the counts.
        mrlTitleHasCheck = (RelativeLayout) view.findViewById(R.id.rl_has_checked);
        mrlTitlePass = (RelativeLayout) view.findViewById(R.id.rl_qualified);
        mrlTitleNoPass = (RelativeLayout) view.findViewById(R.id.rl_unqualified);
        mtvTitleCheckedLabel = (TextView) view.findViewById(R.id.tv_checked_count_label);
        mtvTitleQualifiedLabel = (TextView) view.findViewById(R.id.tv_qualified_count_label);
        mtvTitleUnqualifiedLabel = (TextView) view.findViewById(R.id.tv_unqualified_count_label);
        mtvTitleCheckedCount = (TextView) view.findViewById(R.id.tv_checked_count);
        mtvTitleQualifiedCount = (TextView) view.findViewById(R.id.tv_qualified_count);
        mtvTitleUnqualifiedCount = (TextView) view.findViewById(R.id.tv_unqualified_count);
        mtvTitleRate = (TextView) view.findViewById(R.id.tv_rate);

        initTitle();

    }

    private void initTitle() {
        // Cleared first so a second call does not leave six tiles with duplicate listeners.
        mTitleViews.clear();
        // Every tile starts unselected, so the first query uses QUERY_CHECK.
        mTitleViews.add(new FilterTitle(mrlTitleHasCheck, mtvTitleCheckedLabel,
                mtvTitleCheckedCount, QUERY_CHECK, false));
        mTitleViews.add(new FilterTitle(mrlTitlePass, mtvTitleQualifiedLabel,
                mtvTitleQualifiedCount, QUERY_PASS, false));
        mTitleViews.add(new FilterTitle(mrlTitleNoPass, mtvTitleUnqualifiedLabel,
                mtvTitleUnqualifiedCount, QUERY_NO_PASS, false));
        for (FilterTitle ft : mTitleViews) {
            ft.rlView.setOnClickListener(new View.OnClickListener() {
                @Override
                synchronized public void onClick(final View view) {
                    // A tap that Utils.isFastClick reports as too quick is ignored, with no state
                    // change and no query.
                    if (Utils.isFastClick()) {
                        return;
                    }
                    for (FilterTitle ft : mTitleViews) {
                        if (ft.rlView == view) {
                            // Tapping the selected tile again clears it: tap qualified twice and
                            // no tile is selected, so mQueryFlag returns to QUERY_CHECK.
                            ft.isChecked = !ft.isChecked;
                        } else {
                            ft.isChecked = false;
                        }
                    }
                    // Default for the case where the loop below finds no selected tile.
                    mQueryFlag = QUERY_CHECK;
                    for (FilterTitle ft : mTitleViews) {
                        if (ft.isChecked) {
                            ft.tvCount.setTextColor(getResources().getColor(R.color.orange_color));
                            ft.tvLabel.setTextColor(getResources().getColor(R.color.orange_color));
                            ft.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                            ft.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                            ft.tvCount.getPaint().setFakeBoldText(true);
                            ft.tvLabel.getPaint().setFakeBoldText(true);
                            // At most one tile is selected after the loop above, so this picks
                            // that tile's flag.
                            mQueryFlag = ft.queryFlag;
                        } else {
                            ft.tvCount.setTextColor(getResources().getColor(R.color.app_main_color));
                            ft.tvLabel.setTextColor(getResources().getColor(R.color.light_gray));
                            ft.tvCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                            ft.tvLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                            ft.tvCount.getPaint().setFakeBoldText(false);
                            ft.tvLabel.getPaint().setFakeBoldText(false);
                        }
                    }
                    // Any filter change reloads from offset 0 with the progress view shown.
                    queryData(0, true);
                }
            });
        }
    }


    @Override
    public void initData() {
        mLoader = new InspectorLoader(getActivity(),mProgressView);
        // getArguments must not be null here; the value is also passed to the adapter.
        labelType = getArguments().getInt("page_type_data",1);

        // Built after labelType is read, so the adapter gets the page's label type.
        mAdapter = new MyBoxCheckedAdapter(mContext, mList,labelType);
        mRecyclerView.setAdapter(mAdapter);

        mFlReservePlace.setVisibility(View.VISIBLE);

        // First load, using QUERY_CHECK because no tile is selected yet.
        queryData(0,true);
    }

    @Override
    public void onClick(int pos) {
    }

    @Override
    public void queryData(final int queryType, boolean showProgress) {
        // A refresh restarts at 0; load-more keeps the offset from the last success.
        if (queryType==0){
            mStartPos=0;
        }

        // Sends a fixed first argument 0, the current filter, the label type, the offset and a
        // page size of 5.
        mLoader.queryCheckList(0, mQueryFlag,labelType,mStartPos,5, showProgress,
                new BaseHttpLoader.CallBack2<BoxCheckListBean>() {
                    @Override
                    public void onSuccess(BoxCheckListBean bean) {

                        if (queryType == 0) {
                            mList.clear();
                            // Header counts update only on a refresh, so load-more does not change
                            // them.
                            initTitleData(bean);
                        }
                        mList.addAll(bean.list);
                        // Example: a refresh returning 5 sets the offset to 5; a load-more
                        // returning 3 sets it to 8.
                        mStartPos = mList.size();

                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(BoxCheckListBean bean) {
                        // Code 1004 means no records: a refresh empties the list, while load-more
                        // only shows a "no more" toast.
                        if (bean.returnCode == 1004) {
                            if (queryType == 0) {
                                mList.clear();
                                mStartPos = 0;
                                mAdapter.notifyDataSetChanged();
                            } else {
                                MyToast.showToast("没有更多了");
                            }
                        } else {
                            // Any other failure shows a generic failure toast and keeps the
                            // current list.
                            MyToast.showToast("请求失败");
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Runs after both success and failure, so the pull indicator is always
                        // reset.
                        mLastRefreshTime = System.currentTimeMillis();
                        mPullRefreshRecyclerView.onRefreshComplete();
                        checkViewShowType();
                    }
                });
    }

    /**
     * Fills the three tile counts; the rate view is not updated here.
     */
    private void initTitleData(BoxCheckListBean bean) {

        mtvTitleCheckedCount.setText(String.valueOf(bean.totalCount));
        mtvTitleQualifiedCount.setText(String.valueOf(bean.qualifiedCount));
        mtvTitleUnqualifiedCount.setText(String.valueOf(bean.unqualifiedCount));


    }

    /**
     * Groups one tile's clickable layout, its label and count views, the query flag it selects and
     * whether it is selected.
     */
    class FilterTitle {
        RelativeLayout rlView;
        TextView tvLabel;
        TextView tvCount;
        int queryFlag;
        boolean isChecked;

        public FilterTitle(RelativeLayout rlView, TextView tvLabel, TextView tvCount, int queryFlag, boolean isChecked) {
            this.rlView = rlView;
            this.tvLabel = tvLabel;
            this.tvCount = tvCount;
            this.queryFlag = queryFlag;
            this.isChecked = isChecked;
        }
    }

    /**
     * When the list is empty, the reserved frame is not hidden, so the filter tiles stay available
     * after a filter returns nothing.
     */
    private void checkViewShowType() {
        if (mList != null && mList.size() > 0) {


            hideOrShowEmptyView(true);
            mFlReservePlace.setVisibility(View.VISIBLE);

        } else {
            hideOrShowEmptyView(false);
        }
    }

}
