/*
 * Pull-to-refresh page listing nodal points returned by queryNodalpoints with a first argument of
 * 1. setModeAndAdapter has to run first, creating the loader and binding an adapter over
 * mListPoints. queryData loads up to 500 points per call, replacing the list on a full refresh or
 * appending from mStartPos. On finish it reports the count under title index 0 and updates the
 * list and empty view. Tapping a point opens its detail screen with the point's id and spec info;
 * the return only writes a log line.
 */
package sjz.cn.bill.dman.region_manager;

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

public class FragChildEnterPoint extends FragmentViewPager {
  /**
   * Shared with the adapter and changed in place; notifyDataSetChanged in onFinished makes the
   * changes visible.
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
        recyclerView.setAdapter(mAdapter = new AdapterPointList(mListPoints, mContext, new OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(mContext, ActivityRMNodalpointDetail.class);
                // Passes both the point's nodalpointId ("page_data") and its specsInfo
                // ("page_data_2") to the detail screen, with request code 10.
                PointDetailBean pdb=mListPoints.get(pos);
                intent.putExtra("page_data",pdb.nodalpointId);
                intent.putExtra("page_data_2",pdb.specsInfo);
                startActivityForResult(intent, 10);
            }
        }));
    }
    @Override
    public void queryData(final int queryType, boolean showLoading) {
        // Loader and adapter come from setModeAndAdapter; a call made before then does nothing.
        if (mRMangeHttpLoader == null || mAdapter == null) {
            return;
        }
        // Type 0 restarts from offset 0; any other type pages on from mStartPos.
        if (queryType == 0) {
            mStartPos = 0;
        }
        mRMangeHttpLoader.queryNodalpoints(1, -1, mStartPos, 500, showLoading, new BaseHttpLoader.CallBack2<BaseListResponse<PointDetailBean>>() {
            @Override
            public void onFinished() {
                if (queryType == 0) {
                    // Only full refreshes report, under index 0, which the parent maps to this
                    // page's tab title.
                    if (mOnRefreshResultListener != null) {//刷新结果回调
                        mOnRefreshResultListener.onRefreshResult(0, mListPoints.size());
                    }
                }
                mPullRefreshRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                //设置空布局是否显示
                mRlEmpty.setVisibility(mListPoints.size() > 0 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onSuccess(BaseListResponse<PointDetailBean> baseListResponse) {
                // A refresh replaces the rows and paging appends. Example: a refresh returning 120
                // points sets mStartPos to 120 for the next page.
                if (queryType == 0)
                    mListPoints.clear();
                mListPoints.addAll(baseListResponse.list);
                mStartPos = mListPoints.size();
            }

            @Override
            public void onFailed(BaseListResponse<PointDetailBean> baseListResponse) {
                // A refresh rejected with return code 1004 drops the previously loaded rows.
                if (queryType == 0 && baseListResponse.returnCode == 1004) {
                    mListPoints.clear();
                }
            }
        });
    }

  private boolean mIsFirstResume=true;
    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads from offset 0 with the loading indicator while the flag is true.
        if(mIsFirstResume){
            queryData(0,true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No reload happens here, so returning from the detail screen leaves the list as it was.
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("F_A_R","fragment child enter point");
    }
    @Override
    public void initData() {
    }

    @Override
    public void onClick(int v) {

    }
}
