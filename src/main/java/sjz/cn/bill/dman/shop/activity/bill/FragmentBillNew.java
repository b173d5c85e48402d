/*
 * Loads a paged list of shop bills for the category named by the showType argument, and opens the
 * detail screen or accepts a bill from a row. Requests go through ShopHttpLoader.queryBillList
 * with startPos as the offset and maxCount as the page size; a refresh resets the offset and
 * replaces the list, while a load-more appends. Accepting a bill here, or a RESULT_OK from the
 * detail screen, triggers a refresh. Only the showType 1 tab loads at creation and listens for the
 * local new-bill broadcast, registering in initData and unregistering in onDestroy.
 */
package sjz.cn.bill.dman.shop.activity.bill;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.shop.ShopHttpLoader;
import sjz.cn.bill.dman.shop.adapter.AdapterBillList;
import sjz.cn.bill.dman.shop.model.ShopBillListBean;

public class FragmentBillNew extends FragmentViewPager {
    private List<ShopBillListBean.ShopBillBean> mListBill = new ArrayList<>();

    ShopHttpLoader shopHttpLoader;
    /**
     * Offset for the next page; after each successful load it equals the number of rows held, e.g.
     * a first page of 20 rows makes the next request start at 20.
     */
    int startPos = 0;
    int maxCount = 20;
    AdapterBillList mAdapter;

    /**
     * 显示新订单时，监听新单通知并及时刷新
     */
    NewSupplierBillReceiver newSupplierBillReceiver;
    /**
     * Stays 1 unless the argument says otherwise, and also decides whether the receiver is
     * registered and unregistered.
     */
    int showType = 1;

    @Override
    public void onClick(int id) {

    }

    @Override
    public void initData() {
        shopHttpLoader = new ShopHttpLoader(mContext, mProgressView);

        Bundle data = getArguments();
        // A missing or zero showType keeps the default of 1.
        if (data.getInt("showType") != 0) {
            showType = data.getInt("showType");
        }
        // Other tabs make no request here and wait for queryData.
        if (showType == 1) {
            query_bill_list(0, true);
            registerNewBillNotification();
        }
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mRecyclerView) {
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new AdapterBillList(mContext, mListBill);
        mAdapter.setListener(new AdapterBillList.OnItemClickListener() {
            @Override
            public void OnItemClick(int pos) {
                Intent intent = new Intent(mContext, ActivityBillDetail.class);
                intent.putExtra("data", mListBill.get(pos));
                startActivityForResult(intent, REQUEST_CODE_DETAIL);
            }

            @Override
            public void OnOperateClick(int pos) {
                ShopBillListBean.ShopBillBean data = mListBill.get(pos);
                // The row action only sends an accept for status 2; for any other status the tap
                // does nothing.
                if (data.currentStatus == 2) {
                    accept_bill(data);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    final int REQUEST_CODE_DETAIL = 222;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK triggers a refresh, whatever the request code; ActivityBillDetail sets it
        // after a successful accept.
        if (resultCode == Activity.RESULT_OK) {
            query_bill_list(0, true);
        }
    }

    /**
     * Time the last request finished; it starts at 0 so the first refresh is never throttled.
     */
    long mLastRefreshTime = 0;

    @Override
    public void queryData(int type, boolean needHint) {
        // A refresh (type 0) within 2000 ms of the last finished request only closes the pull
        // indicator, e.g. finished at 10000 and pulled at 11500 gives 1500, so no request is sent;
        // load-more is not throttled.
        boolean isRefresh = System.currentTimeMillis() - mLastRefreshTime > 2000;
        if (type == 0 && !isRefresh) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }
        query_bill_list(type, needHint);
    }


    private void query_bill_list(final int type, boolean needHint) {
        // A refresh always asks from offset 0.
        if (type == 0) {
            startPos = 0;
        }
        shopHttpLoader.queryBillList(showType, startPos, maxCount, needHint, new BaseHttpLoader.CallBack2<ShopBillListBean>() {
            @Override
            public void onSuccess(ShopBillListBean response) {
                if (type == 0) {
                    mListBill.clear();
                }
                if (response.billList != null) {
                    mListBill.addAll(response.billList);
                }
                // Taking the offset from the list size keeps it in step after both a replace and
                // an append.
                startPos = mListBill.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ShopBillListBean response) {
                // returnCode 1004 on a refresh empties the list and resets the offset instead of
                // showing the network error; on a load-more the loaded rows stay.
                if (response.returnCode == 1004) {
                    if (type == 0) {
                        mListBill.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyToast.showToast(mContext, getString(R.string.network_failed));
                }
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the throttle clock, the pull indicator and the
                // empty view are updated either way.
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                checkEmpty();
            }
        });
    }

    private void checkEmpty() {
        // Passes false to hideOrShowEmptyView when there are no rows and true otherwise.
        if (mListBill == null || mListBill.size() < 1) {
            hideOrShowEmptyView(false);
        } else {
            hideOrShowEmptyView(true);
        }
    }

    private void accept_bill(ShopBillListBean.ShopBillBean billInfo) {
        shopHttpLoader.accept_bill(billInfo.billId, billInfo.buyerId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(mContext, "接单成功");
                // Reloads from offset 0 so the list reflects the accepted bill.
                query_bill_list(0, true);
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(mContext, "接单失败");
            }
        });
    }

    private void registerNewBillNotification() {
        newSupplierBillReceiver = new NewSupplierBillReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // The filter listens only for the supplier new-bill action, on the LocalBroadcastManager
        // of the host activity.
        intentFilter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        intentFilter.addAction("sjz.cn.bill.dman.MESSAGE_SUPPLIER_NEW_BILL");
        if (getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newSupplierBillReceiver, intentFilter);
        }
    }

    private void unregisterNewBill() {
        // The receiver field stays null unless registration was attempted, so tabs that never
        // created one skip the call.
        if (getActivity() != null && newSupplierBillReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newSupplierBillReceiver);
        }
    }

    public class NewSupplierBillReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("sjz.cn.bill.dman.MESSAGE_SUPPLIER_NEW_BILL".equals(intent.getAction())) {
                if (getActivity() == null) return;
                // Posts the reload to the UI thread because it touches the list and adapter, and
                // runs it with needHint false.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (showType == 1) {
                            query_bill_list(0, false);
                        }
                    }
                });
            }
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters only for showType 1, the same condition under which initData registered.
        if (showType == 1) {
            unregisterNewBill();
        }
        super.onDestroy();
    }
}
