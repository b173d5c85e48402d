/*
 * Shows a paged, pull-to-refresh list of inner post bills for the status taken from the fragment
 * arguments, and handles the actions offered on each row. queryData asks PostHttpLoader for five
 * rows starting at startPos. A refresh (type 0) replaces the rows and a load-more appends them,
 * and onFinished then moves startPos to the new list size. The start-delivery, confirm-delivery
 * and cancel actions each call the server and, on success, force a refresh with the progress view.
 * Detail and route screens are opened for a result, and any result that comes back also triggers a
 * refresh.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.postal_service.adapter.AdapterBillPostInner;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerListBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;

/*
 * 收发货列表
 * */
public class FragmentBillPostInner extends FragmentViewPager {

    /**
     * Built in setModeAndAdapter around mListData itself, so the list is changed in place and
     * followed by notifyDataSetChanged rather than being reassigned.
     */
    AdapterBillPostInner mAdapter;
    List<BillPostInnerBean> mListData = new ArrayList<>();
    /**
     * Read from the "page_type_data" argument and sent with every list query.
     */
    int status = 0;

    PostHttpLoader postHttpLoader;
    /**
     * Set only after a successful list load, so a failed load never delays the next pull-down
     * refresh.
     */
    long mLastRefreshTime = 0;
    /**
     * Offset of the next page: reset to 0 for a refresh and set to the list size in onFinished.
     */
    int startPos = 0;

    @Override
    public void onClick(int position) {

    }

    @Override
    public void queryData(final int queryType, boolean needProgressView) {

        // A refresh runs if more than 1000 ms have passed since the last successful load, or if
        // the caller asks for the progress view; e.g. a pull 400 ms after a load with
        // needProgressView false gives false, so only the gesture is closed. Load-more ignores
        // this check.
        boolean needQuery = (System.currentTimeMillis()-mLastRefreshTime > 1000) || (needProgressView);
        // 0: 下拉刷新，刚刷新过时直接结束刷新
        if (queryType == 0) {
            if (!needQuery && mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
                return;
            }
            startPos = 0;
        }

        // Each call to this callback ends in onFinished, after either onSuccess or onFailed.
        postHttpLoader.queryBillList(startPos, 5, needProgressView, status, new BaseHttpLoader.CallBack2<BillPostInnerListBean>() {

            @Override
            public void onSuccess(BillPostInnerListBean response) {
                mLastRefreshTime = System.currentTimeMillis();
                // A refresh drops the old rows before the new page is added; a load-more keeps
                // them.
                if (queryType == 0) {
                    mListData.clear();
                }
                mListData.addAll(response.list);
            }

            @Override
            public void onFailed(BillPostInnerListBean response) {
                // 1004: 没有数据
                if (response.returnCode == 1004
                        &&queryType == 0) {
                    mListData.clear();
                }
            }

            @Override
            public void onFinished() {
                // The next page starts after the rows now held, e.g. a refresh of 5 and then a
                // load-more of 3 gives 8. This relies on mPullRefreshRecyclerView already being
                // set.
                startPos = mListData.size();
                mPullRefreshRecyclerView.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                hideOrShowEmptyView(mListData.size() > 0);
            }
        });
    }

    @Override
    public void initData() {
        // Only status 0 loads here; other statuses do no initial load in this method.
        status = getArguments().getInt("page_type_data");
        postHttpLoader = new PostHttpLoader(mContext, mProgressView);

        if (status == 0) {
            queryData(0, true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both started screens use request code 55, and any return from them refreshes without a
        // progress view, still subject to the one-second check.
        queryData(0, false);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullToRefreshRecyclerView, RecyclerView recyclerView) {
        // BOTH enables both pull-down refresh and pull-up loading on the list.
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new AdapterBillPostInner(mListData, mContext) {
            @Override
            public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                return super.onCreateViewHolder(parent, viewType);
            }

            @Override
            public void OnFinish(BillPostInnerBean billPostInnerBean) {
                super.OnFinish(billPostInnerBean);
                deliveryFinish(billPostInnerBean.billId);
            }

            @Override
            public void OnLookRoute(final BillPostInnerBean billInfo) {
                super.OnLookRoute(billInfo);
                //未取件 确定取消订单
                if (billInfo.currentStatus == 0){
                    DialogUtils dialogUtils = new DialogUtils(mContext, 2);
                    dialogUtils.setDialogParams(true, false)
                            .setHint("确定取消订单？")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickLeft() {

                                }

                                @Override
                                public void onClickRight() {
                                    cancel(billInfo.billId);
                                }
                            }).show();
                } else {  //已取件 查看路线
                    Intent intent = new Intent(getActivity(), ActivityBillInnerLogistcs.class);
                    intent.putExtra("page_data", billInfo.billId);
                    intent.putExtra("page_data_2", billInfo);
                    startActivityForResult(intent, 55);
                }
            }

            @Override
            public void onDelivery(BillPostInnerBean billPostInnerBean) {
                super.onDelivery(billPostInnerBean);
                delivery(billPostInnerBean.billId);
            }

            @Override
            public void onItemClick(BillPostInnerBean billPostInnerBean) {
                super.onItemClick(billPostInnerBean);
                //跳转订单详情
                Intent intent = new Intent(mContext, ActivityBillPostInnerDetail.class);
                intent.putExtra("page_data", billPostInnerBean);
                startActivityForResult(intent, 55);
            }
        };
        recyclerView.setAdapter(mAdapter);
    }

    private void delivery(int billId) {
        postHttpLoader.delivery(billId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Passing true for needProgressView makes the refresh skip the one-second check,
                // so the changed status shows at once.
                queryData(0, true);
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(mContext, "开始派送失败");
            }
        }, true);
    }

    // 确认送达
    private void deliveryFinish(int billId) {
        postHttpLoader.deliveryFinish(billId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // The list is refreshed before the toast is shown.
                queryData(0, true);
                MyToast.showToast(mContext, "派送完成");
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(mContext, "派送完成失败");
            }
        }, true);
    }

    // 取消订单
    private void cancel(int billId) {
        postHttpLoader.cancelBill(billId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Shows the bill's updated state by forcing a refresh with the progress view.
                queryData(0, true);
                MyToast.showToast(mContext, "取消成功");
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(mContext, "取消失败");
            }
        });
    }
}
