/*
 * A pager page listing bills that are already packed, loaded five at a time through the
 * nodal-point bill query with status argument 1. queryData either refreshes from offset 0 or
 * appends the next page to the shared list the adapter displays. Its callbacks update the list,
 * then stop the pull-to-refresh spinner, toggle the empty view and, on refresh, report the total
 * to the hosting activity's tab 1. setModeAndAdapter must run first, because queryData silently
 * returns until both the loader and the adapter exist.
 */
package sjz.cn.bill.dman.postal_service.express_bill.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillList;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.PointEBillListAdapter;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillListResult;

public class FragmentEBillPacked extends FragmentViewPager{

    private PostHttpLoader mPostHttpLoader;
    private PointEBillListAdapter mAdapter;
    private List<HasGrabBillInfoBean> mlist=new ArrayList<>();
    private int mstartPos=0;
    /**
     * Total reported by the server. It is shown on the tab and is not used to stop paging.
     */
    private int mtotalCount;

    @Override
    public void initData() {

    }

    @Override
    public void queryData(final int queryType, boolean isTimer) {
        if (queryType==0){
            // Query type 0 means a refresh. Any other value loads more from the current offset.
            mstartPos=0;
        }
        if (mPostHttpLoader==null||mAdapter==null) return;
        mPostHttpLoader.queryBillsNodalpoint(mstartPos,5, 1,
                "", isTimer, new BaseHttpLoader.CallBack2<EBillListResult>() {
            @Override
            public void onSuccess(EBillListResult model) {
                List<HasGrabBillInfoBean> billInfoBeens=model.list;
                if (queryType==0)mlist.clear();
                mlist.addAll(billInfoBeens);
                // Advances the offset by the page size. For example, a refresh returning 5 gives
                // 5, and a following page of 3 gives 8.
                mstartPos+=billInfoBeens.size();
                mtotalCount=model.totalCount;
            }

            @Override
            public void onFailed(EBillListResult model) {
                // Return code 1004 on a refresh empties the list. Other failures keep the rows
                // that are already shown.
                if (queryType==0&&model.returnCode==1004){
                    mlist.clear();
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the spinner always stops and the empty
                // view matches the list.
                mPullRefreshRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                if (mlist.size()<1){
                    mRlEmpty.setVisibility(View.VISIBLE);
                }else{
                    mRlEmpty.setVisibility(View.GONE);
                }
                if (queryType==0){
                    if (getActivity() instanceof ActivityPointEBillList){
                        ((ActivityPointEBillList)getActivity()).updateListTab(1,mtotalCount);
                    }
                }
            }
        });
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshRecyclerView, RecyclerView recyclerView) {
        mPostHttpLoader=new PostHttpLoader(mContext,mProgressView);
        // BOTH enables pull-down refresh and pull-up load-more.
        pullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(mAdapter=new PointEBillListAdapter(getActivity(), mlist,
                new PointEBillListAdapter.OnClickCallbackEBill() {
        @Override
        public void onGoLoad(int i) {

        }

        @Override
        public void onClickItem(int i) {

            HasGrabBillInfoBean billInfo=mlist.get(i);
            // The detail screen depends on the bill's business type and current status.
            Class clazz=PostUtil.getEnterToPointDetail(billInfo.businessType,billInfo.currentStatus);
            Intent intent=new Intent(mContext,clazz);
            intent.putExtra("nodalpointbillid",billInfo.nodalpointBillId);
            intent.putExtra("nodalpointtargetaddressid", billInfo.targetAddressId);
            intent.putExtra("nodalpointpackid", billInfo.nodalpointBillPackId);

            startActivity(intent);
        }
    }));

    }

    @Override
    public void onClick(int viewId) {

    }
}
