/*
 * Pull-to-refresh page listing nodal points returned by queryNodalpoints with a first argument of
 * 0. setModeAndAdapter must run first: it creates the loader and binds an adapter over
 * mListPoints. queryData then fetches up to 500 points per request, either replacing the list on a
 * full refresh or appending from mStartPos. Its finish step reports the count under title index 1,
 * stops the refresh animation and toggles the empty view. Tapping a point opens its detail screen,
 * and a RESULT_OK return reloads the list.
 */
package sjz.cn.bill.dman.region_manager;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.region_manager.activity.ActivityRMNodalpointDetail;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;
import sjz.cn.bill.dman.settings.adapter.AdapterPointList;

public class FragChildAuditingPoint extends FragmentViewPager {
/**
 * Shared with the adapter and changed in place, so notifyDataSetChanged is enough to show new
 * rows.
 */
List<PointDetailBean>mListPoints=new ArrayList<>();
    RMangeHttpLoader mRMangeHttpLoader;
    /**
     * Offset of the next request: 0 for a full refresh, otherwise the number of points already
     * loaded.
     */
    int mStartPos = 0;
    final int MAXCOUNT = 500;
    AdapterPointList mAdapter;

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullToRefreshRecyclerView, RecyclerView recyclerView) {
        mRMangeHttpLoader = new RMangeHttpLoader(mContext,mProgressView);
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // Only the tapped point's nodalpointId travels to the detail screen, under "page_data";
        // REQ_GO_DETAIL lets onActivityResult recognise the return.
        recyclerView.setAdapter(mAdapter = new AdapterPointList(mListPoints, mContext, new OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(mContext, ActivityRMNodalpointDetail.class);
                intent.putExtra("page_data",mListPoints.get(pos).nodalpointId);
                startActivityForResult(intent, REQ_GO_DETAIL);
            }
        }));
    }

    @Override
    public void queryData(final int queryType, boolean showLoading) {
        // Both are created in setModeAndAdapter, so a call made before that is silently dropped.
        if (mRMangeHttpLoader == null || mAdapter == null) {
            return;
        }
        // Type 0 is a full refresh starting at offset 0; any other type continues from mStartPos.
        if (queryType == 0) {
            mStartPos = 0;
        }
        mRMangeHttpLoader.queryNodalpoints(0, -1, mStartPos, 500, showLoading, new BaseHttpLoader.CallBack2<BaseListResponse<PointDetailBean>>() {
            @Override
            public void onFinished() {
                if (queryType == 0) {
                    // Only full refreshes report the count, under index 1, which the parent uses
                    // to rewrite this page's tab title.
                    if (mOnRefreshResultListener != null) {//刷新结果回调
                        mOnRefreshResultListener.onRefreshResult(1, mListPoints.size());
                    }
                }
                mPullRefreshRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                //设置空布局是否显示
                mRlEmpty.setVisibility(mListPoints.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(BaseListResponse<PointDetailBean> baseListResponse) {
                // A refresh replaces the rows and paging appends. Example: a refresh returning 500
                // points sets mStartPos to 500, so the next page asks from offset 500.
                if (queryType == 0)
                    mListPoints.clear();
                mListPoints.addAll(baseListResponse.list);
                mStartPos = mListPoints.size();
            }

            @Override
            public void onFailed(BaseListResponse<PointDetailBean> baseListResponse) {
                // A refresh rejected with return code 1004 drops the old rows instead of leaving
                // them on screen.
                if (queryType == 0 && baseListResponse.returnCode == 1004)
                    mListPoints.clear();
            }
        });
    }
    boolean mIsFirstResume =true;
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from offset 0 with the loading indicator on each resume while the flag is true.
        if(mIsFirstResume){
            queryData(0,true);
        }
    }
    final int REQ_GO_DETAIL = 0x10;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the detail screen reloads the list, so changes made there
        // show up here.
        if(requestCode==REQ_GO_DETAIL&&resultCode==Activity.RESULT_OK){
            queryData(0,true);
        }
        Log.i("F_A_R","fragment child auditing point");
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(int v) {

    }
}
