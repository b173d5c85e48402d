/*
 * Supplier home tab: shows a paged list of unfinished bills with pull-to-refresh, lets the
 * supplier accept bills, and toggles the shop's open state from a header switch. onViewCreated
 * wires the views, creates the loader, registers a local new-bill receiver and starts the
 * shop-info and first-page queries. Every list load goes through query_bill_unfinish, which shares
 * startPos, mListBill and mLastRefreshTime: refreshes restart at offset 0, loads-more append from
 * the current list size. openStatus is seeded from the cached role, overwritten by the server,
 * drawn by setSwitch, and switch changes are written back to the stored user info.
 */
package sjz.cn.bill.dman.shop;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.shop.activity.bill.ActivityBillDetail;
import sjz.cn.bill.dman.shop.adapter.AdapterBillList;
import sjz.cn.bill.dman.shop.model.ShopBillListBean;
import sjz.cn.bill.dman.shop.model.ShopInfoBean;

/**
 * 出货商首页
 */

public class FrameSupplierMain extends BaseFragmentMain {
    private View mContentRootView;
    private RecyclerView mrecyclerView;
    private AdapterBillList mAdapter;
    private PullToRefreshRecyclerView mptr;
    private View mvEmpty;
    private View mvProgress;
    /**
     * The adapter is given this same list instance, so it must be changed in place and followed by
     * notifyDataSetChanged, never replaced.
     */
    private List<ShopBillListBean.ShopBillBean> mListBill = new ArrayList<>();
    NewSupplierBillReceiver newSupplierBillReceiver;
    /**
     * The switch UI only changes through setSwitch, after a server reply.
     */
    private boolean openStatus = false;
    final int REQUEST_CODE_DETAIL = 222;
    private ShopHttpLoader shopHttpLoader ;//网络连接类
    /**
     * Set only when the host is an ActivityMain.
     */
    private ActivityMain mActivityMain;
    @Override
    public View getFrameContent() {
        mContentRootView = LayoutInflater.from(mContext).inflate(
                R.layout.frame_main_supplier, null);
        return mContentRootView;
    }

    /**
     * Both attach overloads store the host, so whichever one the fragment framework invokes leaves
     * mActivityMain set.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityMain)
        {
            mActivityMain = (ActivityMain)context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityMain)
        {
            mActivityMain = (ActivityMain)activity;
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initListener, which uses mptr and the header switch, and before the
        // loader is made, which is handed mvProgress.
        initView(mContentRootView);
        shopHttpLoader = new ShopHttpLoader(mContext,mvProgress);
        initListener(mContentRootView);
        registerNewBillNotification();
        // Seeds openStatus from the cached role so the switch click has a value before
        // query_shop_info answers; the switch is not drawn until that reply.
        openStatus = LocalConfig.getUserInfo().getCurRole().isWorking == 1;
        query_shop_info();
        query_bill_unfinish(0,true);
    }

    @Override
    public void scanCode() {

    }

    private void initListener(View view)
    {
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // A pull-down within 2000 ms of the last finished load only stops the spinner; a
                // load that ended at 10,000 ms and a pull at 11,500 ms give 1,500, not over 2000,
                // so no request is sent.
                long current = System.currentTimeMillis();
                boolean flag = current - mLastRefreshTime > 2000;
                if (!flag)
                {
                    mptr.onRefreshComplete();
                }else {
                    query_bill_unfinish(0,false);
                }

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up is not throttled and appends from startPos, the current list size.
                query_bill_unfinish(1,false);
            }
        });
        // Requests the opposite of openStatus; nothing changes locally unless that request
        // succeeds.
        mrlSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (openStatus)
                {
                    query_change_shop_status(false);
                }else
                {
                    query_change_shop_status(true);
                }
            }
        });
    }

    private void initView(View view)
    {
        // These header views are not declared here, so they come from BaseFragmentMain; this tab
        // hides the message and scan entries and shows only the open switch.
        mrlMsgFlag.setVisibility(View.GONE);
        mrlScanCode.setVisibility(View.GONE);
        mrlSwitch.setVisibility(View.VISIBLE);
        mvEmpty = view.findViewById(R.id.rl_empty);
        mvProgress = view.findViewById(R.id.pg_list);
        mptr = view.findViewById(R.id.ptr_list);
        // BOTH enables the pull-down refresh and the pull-up load-more handled in initListener.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mrecyclerView = mptr.getRefreshableView();
        mrecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new AdapterBillList(mContext,mListBill);
        mAdapter.setListener(new AdapterBillList.OnItemClickListener() {
            @Override
            public void OnItemClick(int position) {
                // Passes the tapped bean as the "data" extra; a RESULT_OK from the detail screen
                // reloads the list.
                Intent i = new Intent(mContext, ActivityBillDetail.class);
                i.putExtra(
                        "data",
                        mListBill.get(position));
                startActivityForResult(i, REQUEST_CODE_DETAIL);
            }

            @Override
            public void OnOperateClick(int position) {
                ShopBillListBean.ShopBillBean shopBillBean = mListBill.get(position);
                // Only a bill whose currentStatus is 2 can be accepted from the row button; taps
                // on other statuses do nothing.
                if (shopBillBean.currentStatus == 2) {
                    accept_bill(shopBillBean);
                }
            }
        });
        mrecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the requestCode, reloads the first page with progress.
        if (resultCode == Activity.RESULT_OK)
        {
            query_bill_unfinish(0,true);
        }
    }

    /**
     * Offset of the next page, recomputed from the list size after each successful load.
     */
    int startPos = 0;
    int maxCount = 20;
    /**
     * Time the last bill query finished; 0 lets the first pull-down through.
     */
    long mLastRefreshTime = 0;
    /**
     * 查询网络订单，queryDataTypeRefresh为0时刷新，否则追加
     */
    private void  query_bill_unfinish(final int queryDataTypeRefresh,final boolean showProgress)
    {
        // Resetting before the request makes a refresh ask for offset 0 even after several
        // loads-more.
        if (queryDataTypeRefresh == 0)
        {
            startPos = 0;
        }
        shopHttpLoader.queryBillList(1,startPos,
                maxCount,showProgress,new BaseHttpLoader.CallBack2<ShopBillListBean>(){

            @Override
            public void onSuccess(ShopBillListBean response) {
                // Clearing waits for the reply, so the old rows stay on screen while a refresh is
                // in flight.
                if (queryDataTypeRefresh == 0)
                {
                    mListBill.clear();
                }
                if (response.billList!=null) {
                    mListBill.addAll(response.billList);
                }
                // A refresh returning 20 bills sets startPos to 20; a load-more returning 7 grows
                // the list to 27 and the next one asks from 27. A null billList adds nothing and
                // startPos stays at the list size.
                startPos = mListBill.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(ShopBillListBean response) {
                // 1004 on a refresh empties the list and resets paging instead of showing the
                // network toast; on a load-more the loaded rows stay.
                if (response.returnCode == 1004) {
                    if (queryDataTypeRefresh == 0) {
                        mListBill.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    }
                }else {
                    MyToast.showToast(mContext, getString(R.string.network_failed));
                }
            }

            @Override
            public void onFinished() {
                // Stamped at completion rather than at request time, so the 2000 ms throttle
                // counts from when the last load ended; the spinner and empty view are handled
                // here rather than in onSuccess or onFailed.
                mLastRefreshTime = System.currentTimeMillis();
                mptr.onRefreshComplete();
                checkEmpty();
            }
        });

    }

    /**
     * 显示隐藏空数据显示view
     */
    private void checkEmpty() {
        if (mListBill == null || mListBill.size() < 1) {
            mvEmpty.setVisibility(View.VISIBLE);

        } else {
            mvEmpty.setVisibility(View.GONE);
        }
    }

    /**
     * On success the first page is reloaded with progress so the accepted bill's new state shows;
     * on failure only a toast appears.
     */
    private void accept_bill(final ShopBillListBean.ShopBillBean billBean) {
        shopHttpLoader.accept_bill(billBean.billId, billBean.buyerId,
                new BaseHttpLoader.CallBack<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse response) {

                        MyToast.showToast(mContext, "接单成功");
                        query_bill_unfinish(0,true);

                    }

                    @Override
                    public void onFailed(BaseResponse response) {
                        MyToast.showToast(mContext, "接单失败");
                    }
                });


    }

    /**
     * 查询出货商信息
     */
    private void query_shop_info()
    {
        shopHttpLoader.queryShopInfo(new BaseHttpLoader.CallBack<ShopInfoBean>() {
            @Override
            public void onSuccess(ShopInfoBean response) {

                if (mContext instanceof ActivityMain)
                {
                    ((ActivityMain)mContext).setShopName(response.shopName);
                }
                // The server value replaces the cached seed set in onViewCreated.
                openStatus = response.isOpen();
                UserInfo userInfo = LocalConfig.getUserInfo();
                userInfo.shopName = response.shopName;
                LocalConfig.setUserInfo(userInfo);
                setSwitch();

            }

            @Override
            public void onFailed(ShopInfoBean response) {
                // The switch is still drawn on failure, using the seed from the cached role.
                setSwitch();
            }
        });
    }

    private void query_change_shop_status(final boolean isOpen)
    {
        shopHttpLoader.updateShopOpenStatus(isOpen,new BaseHttpLoader.CallBack<BaseResponse>()
        {

            @Override
            public void onSuccess(BaseResponse response) {

                // openStatus, the stored isWorking and the switch change only after success; a
                // failure leaves all three as they were.
                openStatus = isOpen;
                setJpush(isOpen);
                setSwitch();
            }

            @Override
            public void onFailed(BaseResponse response) {

            }
        });
    }
    /**
     * 保存营业状态到本地用户信息
     */
    private void setJpush(boolean isWorking) {
        // Reads, changes and writes back the stored user info; the value written here is what
        // onViewCreated reads as the seed next time.
        UserInfo userInfo = LocalConfig.getUserInfo();
        userInfo.getCurRole().isWorking = isWorking ? 1 : 0;
        LocalConfig.setUserInfo(userInfo);
    }
    /**
     * 刷新营业状态显示
     */
    private void setSwitch() {

        if (openStatus) {
            msbtnOpen.setChecked(true);
            mtvOpenStatus.setText("营业中");
            mtvOpenStatus.setTextColor(ContextCompat.getColor(mContext,R.color.color_theme_orange));
        } else {

            msbtnOpen.setChecked(false);
            mtvOpenStatus.setText("未营业");
            mtvOpenStatus.setTextColor(ContextCompat.getColor(mContext,R.color.middle_gray));
        }
    }
    /**
     * 注册新订单提醒
     */
    private void registerNewBillNotification() {
        newSupplierBillReceiver = new NewSupplierBillReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        // Must match the action checked in NewSupplierBillReceiver.onReceive.
        filter.addAction("sjz.cn.bill.dman.MESSAGE_SUPPLIER_NEW_BILL");
        // Registration is skipped when the fragment has no activity, and then new-bill broadcasts
        // trigger no refresh.
        if (getActivity()!= null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(
                    newSupplierBillReceiver, filter);
    }

    private void unregisterNewBill() {

        if (getActivity()!= null && newSupplierBillReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newSupplierBillReceiver);
    }

    //广播，提醒新订单
    public class NewSupplierBillReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if ("sjz.cn.bill.dman.MESSAGE_SUPPLIER_NEW_BILL".equals(intent.getAction())) {
                // Broadcasts arriving while the fragment has no activity are dropped; otherwise
                // the first page reloads on the UI thread without progress.
                if (getActivity() != null)
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            query_bill_unfinish(0,false);
                        }
                    });
            }

        }
    }
    @Override
    public void onDestroy() {
        // Unregisters the receiver set up in onViewCreated before the base teardown runs.
        unregisterNewBill();
        super.onDestroy();


    }
}
