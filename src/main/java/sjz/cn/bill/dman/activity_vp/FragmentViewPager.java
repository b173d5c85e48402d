/*
 * Abstract list page hosted by ActivityViewPager. It inflates viewpager_base once, wires a
 * pull-to-refresh RecyclerView and an empty-state view, and leaves mode, adapter, data and queries
 * to subclasses. Pull-down maps to QUERY_TYPE_REFRESH and pull-up to QUERY_TYPE_LOADING. The
 * hosting activity also calls queryData when this page is selected. The root view is kept when the
 * view is recreated, so the setup and initData run once per fragment instance.
 */
package sjz.cn.bill.dman.activity_vp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;

public abstract class FragmentViewPager extends Fragment implements PullToRefreshBase.OnRefreshListener2 {
    public static final int QUERY_TYPE_REFRESH=0;
    public static final int QUERY_TYPE_LOADING=1;

    /**
     * Limits queryType arguments to the two constants for lint checks. SOURCE retention keeps
     * nothing at runtime.
     */
    @IntDef({QUERY_TYPE_REFRESH,QUERY_TYPE_LOADING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface QueryType { } //QueryType只是一个注解，不是一个具体类型

    /**
     * Page size for subclasses. This class does not read it.
     */
    protected final int MAX_COUNT=5;

    protected Gson mGson=new Gson();


    protected Context mContext;
    protected RelativeLayout  mRootView;


    protected FrameLayout mFlReservePlace;

    protected View mProgressView;
    protected RelativeLayout mRlEmpty;
    protected ImageView mIvNoData;
    protected TextView mTvNoData;

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;


    /**
     * Set through setOnRefreshResultListener. This class never calls it, so it stays null unless
     * set.
     */
    public OnRefreshReslutListener mOnRefreshResultListener;

    public interface OnRefreshReslutListener {
        void onRefreshResult(int result, int keepCount);
    }




    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    /**
     * This older overload also stores the context, so mContext is set whichever attach callback
     * the platform delivers.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // When the pager recreates the view, the same view tree is returned and all setup below,
        // including initData, is skipped.
        if (mRootView == null) {

            mRootView = (RelativeLayout)inflater.inflate(R.layout.viewpager_base, container, false);

            mFlReservePlace= (FrameLayout)mRootView.findViewById(R.id.fl_reserve_place);
            mProgressView = mRootView.findViewById(R.id.pg_list);
            mRlEmpty = (RelativeLayout)mRootView.findViewById(R.id.rl_empty);
            mIvNoData = (ImageView)mRootView.findViewById(R.id.iv_no_data);
            mTvNoData = (TextView)mRootView.findViewById(R.id.tv_no_data);
            // The empty view starts visible until a subclass calls hideOrShowEmptyView(true).
            hideOrShowEmptyView(false);
            mPullRefreshRecyclerView=(PullToRefreshRecyclerView)mRootView.findViewById(R.id.refresh_list_contianer);
            mPullRefreshRecyclerView.setOnRefreshListener(this);
            mRecyclerView =mPullRefreshRecyclerView.getRefreshableView();
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Runs before addViewInReservePlace and initData, so the subclass has its adapter in
            // place before loading any data.
            setModeAndAdapter(mPullRefreshRecyclerView, mRecyclerView);
            addViewInReservePlace();
            initData();
        }
        return mRootView;
    }

    public abstract void initData();

    @Override
    public void onStop() {
        super.onStop();
        // Hides a visible progress view when the fragment stops, so a spinner is not left showing
        // when the page comes back.
        if (mProgressView != null) {
            if (mProgressView.isShown()) {
                mProgressView.setVisibility(View.GONE);
            }
        }
    }

    public  View getProgressView() {
        return mProgressView;
    }

    /**
     * Shifts the empty-state view by the reserve area's measured height minus bottomLayoutHeight,
     * after the next layout pass. Example: a reserve of 300 px and a bottom of 100 px give a top
     * padding of 200. A reserve of 80 px and a bottom of 100 px give -20, which becomes a bottom
     * padding of 20.
     */
    protected  void setEmptyDataLayoutPadding(final int bottomLayoutHeight) {
        if (mFlReservePlace != null && mRlEmpty != null) {
            ViewTreeObserver viewTreeObserver = mRootView.getViewTreeObserver();
            viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself on its first call, so each call of this method
                    // adjusts the padding once.
                    if (viewTreeObserver.isAlive()) {
                        mRootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    int paddingHeight = mFlReservePlace.getMeasuredHeight() - bottomLayoutHeight;
                    Log.d("testheight", String.valueOf(paddingHeight));
                    if (paddingHeight > 0) {
                        mRlEmpty.setPadding(0, paddingHeight, 0, 0);
                    } else {
                        mRlEmpty.setPadding(0, 0, 0, -paddingHeight);
                    }
                }
            });
        }
    }
    /**
     * set empty data view
     * @param isDataExist
     */
    protected void hideOrShowEmptyView(boolean isDataExist) {
        // mRlEmpty is null before onCreateView, and then nothing happens.
        if (mRlEmpty != null) {
            if (isDataExist) {
                mRlEmpty.setVisibility(View.GONE);
            } else {
                mRlEmpty.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles a click identified by a resource id. This class never calls it.
     */
    public abstract  void onClick(int resId);

    /**
     * 下拉刷新
     *
     * @param refreshView
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_REFRESH,false);
    }

    /**
     * 上拉加载
     *
     * @param refreshView
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_LOADING,false);
    }
    public abstract  void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshListView, RecyclerView rcv);


    /**
     * queryType is QUERY_TYPE_REFRESH (0) or QUERY_TYPE_LOADING (1). Every call in this class and
     * in ActivityViewPager passes false for forceQuery.
     */
    public abstract void queryData(@QueryType int queryType, boolean forceQuery) ;

    /**
     * Empty hook run once, after setModeAndAdapter and before initData, so subclasses can fill
     * mFlReservePlace.
     */
    protected void addViewInReservePlace(){

    }

    public void setOnRefreshResultListener(OnRefreshReslutListener listener) {
        mOnRefreshResultListener = listener;
    }

}
