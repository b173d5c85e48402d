/*
 * A pager page listing bills that are not yet packed, loaded five at a time through the
 * nodal-point bill query with status argument 0. Refresh and paging keep one shared list that the
 * adapter renders, and on refresh the total is reported to tab 0 of the hosting activity. Tapping
 * a row opens a detail screen. The load action first asks the server whether the bill's
 * destination already has a pack, then opens either the load-into-existing-box screen or the
 * load-into-new-box screen.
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
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillList;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointLoadIntoBox;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointLoadIntoNewBox;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.PointEBillListAdapter;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillListResult;

public class FragmentEBillUnpack extends FragmentViewPager {

    private PostHttpLoader mPostHttpLoader;
    private PointEBillListAdapter mAdapter;
    private List<HasGrabBillInfoBean> mlist=new ArrayList<>();
    private int mstartPos=0;
    private int mtotalCount;

    @Override
    public void initData() {
        // Starts a refresh. It does nothing until setModeAndAdapter has created the loader and
        // adapter.
        queryData(0,true);
    }

    @Override
    public void queryData(final int queryType, boolean isTimer) {
        if (queryType==0){
            // A refresh restarts paging at offset 0 before the request is sent.
            mstartPos=0;
        }
        if (mPostHttpLoader==null||mAdapter==null) return;
        mPostHttpLoader.queryBillsNodalpoint(mstartPos,5, 0,
                "", isTimer, new BaseHttpLoader.CallBack2<EBillListResult>() {
            @Override
            public void onSuccess(EBillListResult model) {
                List<HasGrabBillInfoBean> billInfoBeens=model.list;
                if (queryType==0)mlist.clear();
                mlist.addAll(billInfoBeens);
                // The offset is the list size after appending. For example, 5 rows followed by a
                // page of 4 sets it to 9.
                mstartPos=mlist.size();
                mtotalCount=model.totalCount;
            }

            @Override
            public void onFailed(EBillListResult model) {
                // Only return code 1004 during a refresh clears the rows. Other failures leave
                // them as they are.
                if (queryType==0&&model.returnCode==1004){
                    mlist.clear();
                }
            }

            @Override
            public void onFinished() {
                // Always runs after the request, resetting the spinner, the adapter and the empty
                // view whatever the outcome.
                mPullRefreshRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                if (mlist.size()<1){
                    mRlEmpty.setVisibility(View.VISIBLE);
                }else{
                    mRlEmpty.setVisibility(View.GONE);
                }
                if (queryType==0){
                    if (getActivity() instanceof ActivityPointEBillList){
                        ((ActivityPointEBillList)getActivity()).updateListTab(0,mtotalCount);
                    }
                }
            }
        });
    }


    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullRefreshRecyclerView, RecyclerView recyclerView) {
        mPostHttpLoader=new PostHttpLoader(mContext,mProgressView);
        pullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        recyclerView.setAdapter(mAdapter=new PointEBillListAdapter(mContext, mlist,
                new PointEBillListAdapter.OnClickCallbackEBill() {
            @Override
            public void onGoLoad(int i) {
                // The position is looked up in the same list the adapter renders.
                final HasGrabBillInfoBean eBillInfo=mlist.get(i);
                goLoadPack(eBillInfo);
            }
            @Override
            public void onClickItem(int i) {
                final HasGrabBillInfoBean billInfo=mlist.get(i);
                Class clazz=PostUtil.getEnterToPointDetail(billInfo.businessType,billInfo.currentStatus);
                Intent intent=new Intent(mContext,clazz);

                // The same three extras are sent whichever detail class PostUtil picks.
                intent.putExtra("nodalpointbillid",billInfo.nodalpointBillId);
                intent.putExtra("nodalpointtargetaddressid", billInfo.targetAddressId);
                intent.putExtra("nodalpointpackid", billInfo.nodalpointBillPackId);
                startActivity(intent);
            }
        }));
    }

    private void goLoadPack(final HasGrabBillInfoBean eBillInfo) {

        // Asks for packs already going to the same target address. The arguments after the address
        // id are passed as they stand.
        mPostHttpLoader.querySameTargetPack(eBillInfo.targetAddressId, 0, 0, 1,
                new BaseHttpLoader.CallBack2<SameTargetAddressResult>() {
                    @Override
                    public void onSuccess(SameTargetAddressResult result) {
                        Intent intent;
                        if (result==null||result.list.size()<=0){//需要打板型回箱子
                            intent=new Intent(mContext, ActivityPointLoadIntoNewBox.class);
                        }else{//该目的地有箱子,需要回箱
                            intent=new Intent(mContext, ActivityPointLoadIntoBox.class);
                        }
                        // Both load screens receive the target address id and the bill id.
                        intent.putExtra("nodalpointtargetaddressid", eBillInfo.targetAddressId);
                        intent.putExtra("nodalpointbillid", eBillInfo.nodalpointBillId);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailed(SameTargetAddressResult result) {
                        // Shows the server's error text and starts no screen.
                        MyToast.showToast(result.getErrInfo());
                    }

                    @Override
                    public void onFinished() {
                    }
                });
    }

    @Override
    public void onClick(int viewId) {

    }
}
