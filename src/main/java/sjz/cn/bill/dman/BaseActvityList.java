/*
 * Base screen for paged lists with pull-to-refresh and load-more. onCreate inflates a shared
 * layout, binds its views with ButterKnife, then runs initView (which ends by calling the
 * subclass's setData) and initData. Refresh and load-more gestures, and the retry callback of the
 * result view, all go through query_list. query_list resets mStartPos to 0 for a refresh and then
 * calls the subclass's queryLoader. When results arrive, the subclass calls one of the
 * finishRefreshOrLoadMore overloads to stop the active indicator and, for the list overload, to
 * show or hide the empty-result view.
 */
package sjz.cn.bill.dman;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import sjz.cn.bill.dman.ui.LoadingResultView;
import sjz.cn.bill.dman.ui.ShadowLayout;

public abstract class BaseActvityList  extends BaseActivity implements OnRefreshLoadMoreListener {
    protected ShadowLayout mSLayout;
    protected TextView mtvRight;
    protected TextView mtvTitle;
    protected View mvPg;
    protected SmartRefreshLayout mSmRefresh;
    protected RecyclerView mrcv;
    protected LoadingResultView mvResult;
    protected FrameLayout mFlReservePlace;
    protected View mrlRight;
    protected RelativeLayout mvRoot;
    protected Gson mGson = new Gson();
    /**
     * Start offset of the next page; this class only resets it to 0 on refresh and never advances
     * it.
     */
    protected int mStartPos = 0;
    /**
     * Page size available to subclasses when building queries.
     */
    protected final int mMAX_COUNT = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_list_2);
        // Binding must precede initView, which uses mSmRefresh, mrcv and mvResult right away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    protected abstract void setData();

    public void onBack(View v) {
        finish();
    }

    private void initView() {
        mSmRefresh.setOnRefreshLoadMoreListener(this);
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mvResult.setResult(1);
        mvResult.setCallBack(new LoadingResultView.CallBack() {
            @Override
            public void onCallBack() {
                // A retry acts as a refresh with the progress indicator shown, starting again from
                // offset 0.
                query_list(0, true);
            }
        });
        setData();
    }

    /**
     * @param type 0=refresh 1=loadmore
     */
    protected void query_list(int type, boolean showPgLoading) {
        // Type 0 restarts from the first page; type 1 keeps the current mStartPos.
        if (type == 0) {
            mStartPos = 0;
        }
        queryLoader(showPgLoading, type);
    }

    protected abstract void queryLoader(boolean showPgLoading, int type);

    protected void initData(){

    }

    public void finishRefreshOrLoadMore(int type, List list) {
        // Finishing happens only while an animation is active, so a call after a retry-triggered
        // query leaves the layout alone.
        if (mSmRefresh.isRefreshing() || mSmRefresh.isLoading()) {
            if (type == 0) {
                mSmRefresh.finishRefresh();
            } else {
                mSmRefresh.finishLoadMore();
            }
        }
        if (null != list) {
            // An empty list shows the result view and a non-empty one hides it; a null list leaves
            // its visibility unchanged.
            mvResult.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    public void finishRefreshOrLoadMore(int type, boolean success,
                                         boolean noMoreData) {
        if (mSmRefresh.isRefreshing() || mSmRefresh.isLoading()) {
            if (type == 0) {
                // A refresh ends after a 1000 ms delay and load-more ends at once; noMoreData is
                // passed on to the layout.
                mSmRefresh.finishRefresh(1000, success, noMoreData);
            } else {
                mSmRefresh.finishLoadMore(0, success, noMoreData);
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Gesture queries pass false for the progress indicator because the refresh layout shows
        // its own.
        query_list(0, false);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        query_list(1, false);
    }

    public void OnClickRight(View v) {
    }

    public void onClickImageRight(View v) {

    }

}
