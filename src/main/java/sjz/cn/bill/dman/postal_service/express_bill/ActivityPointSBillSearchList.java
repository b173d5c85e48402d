/*
 * Shows the bills found for one receiver phone number, taken from the launching intent, in a
 * pull-to-refresh list. setData builds the loader and an adapter that shares mlist with this
 * activity. onResume asks for the first page, and queryLoader fills or extends mlist, then
 * refreshes the list and the empty view. Tapping a row opens a detail page picked by business type
 * and status. The load button first asks the server whether the row's target address already has a
 * box, then opens the matching loading page.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.PointEBillListAdapter;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillListResult;

//  本页用来展示按收件人手机号查询得到的订单列表
public class ActivityPointSBillSearchList extends ActivityBaseList {

    private PostHttpLoader mPostHttpLoader;
    private PointEBillListAdapter mAdapter;
    private List<HasGrabBillInfoBean> mlist;

    /**
     * Read once in setData and sent with every page query.
     */
    String mReceiverPhoneNumber;

    @Override
    protected void setData() {
        mtvTitle.setText("用户订单");
        mtvRight.setVisibility(View.GONE);

        mReceiverPhoneNumber = getIntent().getStringExtra("np_search_receiver_phonenumber");
        mPostHttpLoader = new PostHttpLoader(this, mvPg);
        mlist = new ArrayList<>();
        // The adapter holds this same mlist object, so changes made in queryLoader show up after
        // notifyDataSetChanged without handing it a new list.
        mAdapter = new PointEBillListAdapter(this, mlist, new PointEBillListAdapter.OnClickCallbackEBill() {
            @Override
            public void onClickItem(int position) {
                HasGrabBillInfoBean eBillInfo = mlist.get(position);
                // 根据业务类型和运单状态决定跳转的详情页
                Class toPage = PostUtil.getEnterToPointDetail(eBillInfo.businessType, eBillInfo.currentStatus);
                Intent intent = new Intent(mBaseContext, toPage);
                // The detail page gets the bill, target address and pack ids of the tapped row.
                intent.putExtra("nodalpointbillid", eBillInfo.nodalpointBillId);
                intent.putExtra("nodalpointtargetaddressid", eBillInfo.targetAddressId);
                intent.putExtra("nodalpointpackid", eBillInfo.nodalpointBillPackId);
                startActivity(intent);
            }

            @Override
            public void onGoLoad(int position) {
                HasGrabBillInfoBean eBillInfo = mlist.get(position);
                goLoadPack(eBillInfo);
            }
        });
        mrcv.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from the first page on every resume, so rows reflect changes made on the detail
        // or loading pages opened from here.
        query_list(0, true);
    }

    @Override
    protected void queryLoader(boolean refresh, int queryType) {
        // Guards against a query arriving before setData has created the loader and adapter.
        if (mPostHttpLoader == null || mAdapter==null)
            return;
        mPostHttpLoader.queryBillsNodalpoint(startPos, maxCount, 0, mReceiverPhoneNumber, refresh, new BaseHttpLoader.CallBack2<EBillListResult>() {
            @Override
            public void onSuccess(EBillListResult result) {
                List<HasGrabBillInfoBean> list = result.list;

                // Type 0 is a fresh load, so the old rows are dropped; any other type appends the
                // page to the end.
                if (queryType == 0) {
                    mlist.clear();
                }
                mlist.addAll(list);
                // The next page starts after the rows already held, e.g. 20 rows plus a page of 10
                // gives startPos 30.
                startPos = mlist.size();
            }

            @Override
            public void onFailed(EBillListResult result) {
                // Only a first-page load that fails with code 1004 empties the list; any other
                // failure keeps the rows already shown.
                if ((queryType == 0) && (result.returnCode == 1004)) {
                    mlist.clear();
                }
            }

            @Override
            public void onFinished() {
                // Runs after either outcome, so the refresh spinner always stops and the empty
                // view always follows the current row count.
                mptr.onRefreshComplete();
                mAdapter.notifyDataSetChanged();

                if (mlist.size() < 1) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
            }
        });
    }

    // 预校验：根据目标地址是否已有货箱，跳转到 "选择货箱" 页或 "创建货箱" 页
    private void goLoadPack(HasGrabBillInfoBean eBillInfo) {
        // Asks for boxes already bound to this bill's target address; the answer only decides
        // which page to open.
        mPostHttpLoader.querySameTargetPack(eBillInfo.targetAddressId, 0, 0, 1, new BaseHttpLoader.CallBack2<SameTargetAddressResult>() {
            @Override
            public void onSuccess(SameTargetAddressResult result) {
                Intent intent = null;
                // A null result is treated the same as an empty list.
                if (result == null || result.list.size() <= 0) {
                    intent = new Intent(mBaseContext, ActivityPointLoadIntoNewBox.class); // 此目标地址没有货箱，进入创建货箱页面
                } else {
                    intent = new Intent(mBaseContext, ActivityPointLoadIntoBox.class); // 有货箱，进入选择货箱页面
                }
                // Both possible pages receive the same two ids.
                intent.putExtra("nodalpointtargetaddressid", eBillInfo.targetAddressId);
                intent.putExtra("nodalpointbillid", eBillInfo.nodalpointBillId);
                startActivity(intent);
            }

            @Override
            public void onFailed(SameTargetAddressResult result) {
                // On failure only a toast is shown and no page opens.
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
            }
        });
    }

}
