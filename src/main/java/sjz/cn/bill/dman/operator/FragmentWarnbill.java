/*
 * Shows a paged, pull-to-refresh list of warning bills loaded through PostHttpLoader.queryWarnBill
 * into mlist, five rows per request. setModeAndAdapter must run before queryData, which returns
 * early until the loader and adapter exist. A fresh load (queryType 0) restarts at offset 0 and
 * replaces mlist; other loads append and move mstartPos to the new size. After each request the
 * list is redrawn, the empty view toggled, and a fresh load reports mtotalCount to an
 * ActivityPointEBillList host.
 */
package sjz.cn.bill.dman.operator;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.operator.adapter.AdapterWarnbill;
import sjz.cn.bill.dman.operator.model.WarnBillBean;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillList;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;

public class FragmentWarnbill extends FragmentViewPager {
    private AdapterWarnbill mAdapter;
    private PostHttpLoader mPostHttpLoader;
    /**
     * Offset of the next page; equal to mlist.size() after each successful load.
     */
    private int mstartPos = 0;

    private int mtotalCount;
    private List<WarnBillBean> mlist = new ArrayList<>();

    @Override
    public void onClick(@IdRes int id) {
    }

    @Override
    public void queryData(int queryType, boolean isShowProgress) {
        // queryType 0 restarts from the first row; any other value continues from mstartPos.
        if (queryType == 0) {
            mstartPos = 0;
        }
        if (mPostHttpLoader == null || mAdapter == null) {
            return;
        }
        // Fetches five rows from mstartPos, so after two full pages the next request starts at 10.
        mPostHttpLoader.queryWarnBill(mstartPos, 5, 0, "", isShowProgress, new BaseHttpLoader.CallBack2<BaseListResponse<WarnBillBean>>() {
            @Override
            public void onSuccess(BaseListResponse<WarnBillBean> baseListResponse) {
                List<WarnBillBean> list = baseListResponse.list;
                if (queryType == 0) {
                    mlist.clear();
                }
                mlist.addAll(list);
                mstartPos = mlist.size();
                mtotalCount = baseListResponse.totalCount;
            }

            @Override
            public void onFailed(BaseListResponse<WarnBillBean> baseListResponse) {
                if (queryType == 0) {
                    // Only a fresh load failing with 1004 empties the list; other failures keep
                    // the current rows.
                    if (baseListResponse.returnCode == 1004) {
                        mlist.clear();
                    }
                }
            }

            @Override
            public void onFinished() {
                // Once the request ends, stops the refresh indicator and syncs the empty view with
                // mlist.
                mPullRefreshRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                if (mlist.size() < 1) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else {
                    mRlEmpty.setVisibility(View.GONE);
                }

                // Only a fresh load updates tab 0 of the host, and only when the host is an
                // ActivityPointEBillList.
                if (queryType == 0 && getActivity() instanceof ActivityPointEBillList) {
                    ((ActivityPointEBillList) getActivity()).updateListTab(0, mtotalCount);
                }
            }
        });
    }

    @Override
    public void initData() {
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshView, RecyclerView recyclerView) {
        mPostHttpLoader = new PostHttpLoader(mContext, mProgressView);
        pullRefreshView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter holds mlist itself, so row positions in the listener index it directly.
        mAdapter = new AdapterWarnbill(mContext, mlist, new ItemListener() {

            @Override
            public void onClickItem(int position) {
                WarnBillBean bean = mlist.get(position);

            }

            @Override
            public void onClickOpt(int position) {
                WarnBillBean bean = mlist.get(position);
                goLoadPack(bean);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    private void goLoadPack(WarnBillBean bean) {
    }

}
