/*
 * Shows the courier's grabbed bills in a pull-to-refresh list, inflated from a layout and handed
 * to a host page through the public mView field. Pulling down reloads the first page and pulling
 * up appends the next one; both go through queryBillsList, which fills the list the adapter
 * shares. Row clicks open bill details through a lazily created fragment, and row buttons are
 * switched on the bill's currentStatus to pickup, delivery or completion calls on BillLoader. Each
 * successful action reloads the list, and a bill that has just been picked up is sent straight on
 * to the next pickup step (detail query, shop detail page or QR scan).
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.adapter.AdapterHasGrabViewBeehive;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 已抢单
 */
public class ViewHasReceivedWaitGrab implements PullToRefreshBase.OnRefreshListener2<RecyclerView> {
    /**
     * Query type for appending the next page after the rows already held; a load never clears the
     * list.
     */
    public static final int LOADING_BILL = 300;
    /**
     * Query type that restarts from offset 0 and, on success, replaces the whole list.
     */
    public static final int REFRESH_BILL = 301;
    /**
     * Page size sent with every list query.
     */
    final int MAX_COUNT = 5;
    public View mView;
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;
    /**
     * The same list instance is handed to the adapter, so every change here must be followed by
     * notifyDataSetChanged, as onFinished does.
     */
    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<>();
    protected AdapterHasGrabViewBeehive myAdapter;
    private View mtv_no_data;
    /**
     * Time of the last successful refresh in milliseconds; it stays 0 until one succeeds, so the
     * first pull-down is never throttled.
     */
    private long mLastRefreshTime = 0;
    private ImageButton mibToTop;
    /**
     * Set only once camera permission is granted, just before the scan screen starts, and read
     * back through getPack.
     */
    HasGrabBillInfoBean packInfoScan; //正在扫码的订单

    Context mContext;
    Gson mGson;

    BillLoader mBillLoader;
    /**
     * Created on the first row click and reused for all later clicks.
     */
    private BaseFragmentFinishBill mFragment;
    private View mPgListLoading;


    /**
     * init runs before BillLoader is built, which is fine because none of the listeners that init
     * installs can fire until after construction.
     */
    public ViewHasReceivedWaitGrab(Context context, View view, View pgListLoading) {
        mContext = context;
        mPgListLoading = pgListLoading;
        init(context);
        mBillLoader = new BillLoader(mContext, mPgListLoading);
    }

    public void init(final Context context) {

        mView = LayoutInflater.from(context).inflate(R.layout.viewpager_child_layout, null);
        mibToTop = (ImageButton) mView.findViewById(R.id.ib_fast_key);
        mibToTop.setImageResource(R.drawable.top);
        // The back-to-top button starts hidden and nothing in this class shows it.
        mibToTop.setVisibility(View.GONE);

        mtv_no_data = mView.findViewById(R.id.rl_empty);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) mView.findViewById(R.id.refresh_list_contianer);
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mlayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mlayoutManager);

        mGson = new Gson();
        // Both click paths, normal and beehive, open details through onItemClick; only the operate
        // buttons are split into two status handlers.
        myAdapter = new AdapterHasGrabViewBeehive(mContext, mlistData) {
            @Override
            public void onItemClick(HasGrabBillInfoBean pack) {
                ViewHasReceivedWaitGrab.this.onItemClick(pack);
            }

            @Override
            public void onItemOperate(HasGrabBillInfoBean pack) {
                ViewHasReceivedWaitGrab.this.onItemOperate(pack);
            }

            @Override
            public void onItemClickBeeHive(HasGrabBillInfoBean pack) {
                ViewHasReceivedWaitGrab.this.onItemClick(pack);
            }

            @Override
            public void onItemOperateBeeHive(HasGrabBillInfoBean pack) {
                ViewHasReceivedWaitGrab.this.onItemOperateBeeHive(pack);
            }
        };
        mRecyclerView.setAdapter(myAdapter);
        mibToTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Scrolling is skipped on an empty list, where there is no position 0.
                if (mlistData.size() > 0) {
                    mRecyclerView.scrollToPosition(0);
                }
            }
        });

    }

    public void setIsEnabled(boolean isEnabled) {
        if (myAdapter != null) {
            // The adapter is rebound only when the flag really changes, so repeated calls with the
            // same value cost nothing.
            if (myAdapter.getIsEnabled() != isEnabled) {
                myAdapter.setIsEnabled(isEnabled);
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * The fragment is set up once with the context, the loading view and mode 2, then every click
     * is handed to its onBillListItemClick.
     */
    public void onItemClick(HasGrabBillInfoBean pack) {
        if (mFragment == null) {
            mFragment = new FragmentFinishedOrCancel();
            mFragment.init(mContext, mPgListLoading, 2);
        }
        mFragment.onBillListItemClick(pack);
    }

    //订单状态按钮点击操作
    private void onItemOperate(HasGrabBillInfoBean pack) {
        // For example, a bill in status 205 that is a shop bill shows the shop hint dialog and
        // starts delivery only after it is confirmed, while a non-shop bill in 205 only gets a
        // toast. Any status not listed opens the details.
        int status = pack.currentStatus;
        switch (status) {
            case 202:
            case 203:
                //立即取件
                mBillLoader.beginPickup(pack.courierBillId, true, createCallback(pack));
                break;
            case 204:
                //继续取件
                continuePickup(pack);
                break;
            case 205:
                //开始配送，网点订单先提示
                if (BillUtils.isShopBill(pack.businessType)) {
                    startDeliverHintAboutShop(pack.getTargetAddressDisplay(false), new CallBackUtil() {
                        @Override
                        public void onCallback(int position) {
                            // Delivery is started with the source bill's userBillId, not the
                            // courierBillId that pickup and completion use.
                            mBillLoader.beginDeiver(pack.sourceBillInfo.userBillId, true, createCallback(pack));
                        }
                    });
                } else {
                    MyToast.showToast(mContext.getString(R.string.paying_hint_delivering));
                }
                break;
            case 206:
                //开始配送
                mBillLoader.beginDeiver(pack.sourceBillInfo.userBillId, true, createCallback(pack));
                break;
            case 209:
                //配送完成
                mBillLoader.completeDeiver(pack.courierBillId, true, createCallback(pack));
                break;
            default:
                onItemClick(pack);
                break;
        }
    }

    private void onItemOperateBeeHive(HasGrabBillInfoBean bill) {
        // Beehive bills follow their own table: 206 and 250 open details instead of starting
        // delivery, 205 only shows a hint, and 209 completes through completeDeiverBH.
        int status = bill.currentStatus;
        switch (status) {
            case 202:
            case 203:
                //立即取件
                mBillLoader.beginPickup(bill.courierBillId, true, createCallback(bill));
                break;
            case 204:
                //继续取件
                continuePickup(bill);
                break;
            case 206:
                onItemClick(bill);
                break;
            case 209:
                mBillLoader.completeDeiverBH(bill.courierBillId, true, createCallback(bill));
                break;
            case 205:
                MyToast.showToast(mContext.getString(R.string.paying_hint_go_load_box));
                break;
            case 250:
                onItemClick(bill);
                break;
            default:
                onItemClick(bill);
                break;
        }
    }

    public HasGrabBillInfoBean getPack() {
        return packInfoScan;
    }

    /**
     * mContext must be a BaseActivity; both the permission check and startActivityForResult are
     * reached through that cast.
     */
    private void scan_code(final HasGrabBillInfoBean pack, final int requestCode) {
        ((BaseActivity) mContext).checkPermission(((BaseActivity) mContext).mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                // The bill is stored before the scan screen opens so the caller can get it back
                // with getPack once the scan result arrives.
                packInfoScan = pack;
                Intent it = new Intent(mContext, ToolsCaptureActivity.class);
                it.putExtra("scan_from_page", 3);
                // The title depends on whether the source bill carries a box label; a null pack,
                // source bill or label picks the second title.
                if (pack != null && pack.sourceBillInfo != null && pack.sourceBillInfo.getBoxLabel() != null) {
                    it.putExtra("scan_title_text", "\u626b\u63cf\u5feb\u76c6\u4e8c\u7ef4\u7801");
                } else {
                    it.putExtra("scan_title_text", "扫描快令二维码");
                }
                ((BaseActivity) mContext).startActivityForResult(it, requestCode);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mContext);
            }
        });
    }


    //访问网络拿到数据再打开activity
    private void query_bill_detail(final HasGrabBillInfoBean pack) {
        // The fetched detail, not the list row, is what goes into the bundle; the list row only
        // decides whether an activity opens.
        mBillLoader.queryBillDetail(pack.courierBillId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean data) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("pack_info", data);
                Intent it = null;
                // Only a bill in status 204 gets a target screen; for any other status the detail
                // is fetched and then dropped.
                if (pack.currentStatus == 204) {
                    it = new Intent(mContext, ActivityPickUpFinish.class);
                }
                // data_from is 0 for direct bills and 2 for all others.
                bundle.putInt("data_from", BillUtils.isDirectType(data.businessType) ? 0 : 2);
                bundle.putInt("pack_type", 33);
                if (it != null) {
                    it.putExtra("bill_bundle", bundle);
                    mContext.startActivity(it);
                }

            }

            @Override
            public void onFailed(HasGrabBillInfoBean mQueryResp) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * The callback keeps a reference to the row's own object, so the status checks below see the
     * value it held when the action began.
     */
    private BaseHttpLoader.CallBack2<BaseResponse> createCallback(final HasGrabBillInfoBean pack) {
        return new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse mQueryResp) {
                //如果是接单，需要刷新自己的列表
                if (pack.currentStatus == 202) {
                    MyToast.showToast("接单成功，请尽快取件");
                } else if (pack.currentStatus == 209) {
                    MyToast.showToast("用户快件已送达");
                }
                // The reload is forced with isCheck true, so it runs even within two seconds of
                // the last refresh.
                query_bill_list_refreshing(REFRESH_BILL, true);
                //如果是取件，马上打开详情
                if (pack.currentStatus == 203) {
                    // The status is moved to 204 by hand so continuePickup, and query_bill_detail
                    // after it, treat the bill as picked up without waiting for the reloaded list.
                    pack.currentStatus = 204;
                    continuePickup(pack);
                }
            }

            @Override
            public void onFailed(BaseResponse mQueryResp) {
                MyToast.showToast(mQueryResp.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        };
    }

    /**
     * Direct-door and beehive bills fetch details and open the pickup-finish screen, shop bills
     * open the shop detail page at once with the list row's data, and every other bill goes to a
     * QR scan with request code 225.
     */
    private void continuePickup(HasGrabBillInfoBean pack) {
        //直达和蜂巢先查询详情，网点直接打开网点详情，其余扫码
        if (BillUtils.isDirectDoorBill(pack)) {
            query_bill_detail(pack);
        } else if (BillUtils.isBeeHiveBill(pack.businessType)) {
            query_bill_detail(pack);
        } else if (BillUtils.isShopBill(pack.businessType)) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pack_info", pack);
            Intent it = new Intent(mContext, ActivityBillDetailShop.class);
            it.putExtra("bill_bundle", bundle);
            mContext.startActivity(it);
        } else {
            scan_code(pack, 225);
        }
    }


    //订单送达
    private void showEndCourierArrive(final HasGrabBillInfoBean pack) {
        DialogUtils dialogUtils = new DialogUtils(mContext, 2);
        dialogUtils.setDialogParams(true, false);
        dialogUtils.setTitle("送达");
        dialogUtils.setHint("确定订单已送达？");
        dialogUtils.setBtnLeftText("取消");
        dialogUtils.setBtnRightText("确定");
        dialogUtils.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {

            }

            @Override
            public void onClickRight() {
                if (pack == null) return;
                mBillLoader.completeDeiver(pack.courierBillId, true, createCallback(pack));

            }
        });

        dialogUtils.show();
    }

    /**
     * 配送开始 温馨提示
     *
     * @param address 配送地址
     */
    public void startDeliverHintAboutShop(String address, final CallBackUtil callBackUtil) {
        // The address is put into the HTML string unescaped and shown in orange; any markup it
        // contains would be read by Html.fromHtml.
        final Spanned ssb = Html.fromHtml(String.format("请把快件送往网点：<font color=\"#fa7500\">%s</font> 待工作人员收件后即可完成派送", address));
        DialogUtils dialogUtils = new DialogUtils(mContext, 1);
        dialogUtils.setTitle("提示");
        dialogUtils.setHint(ssb);
        dialogUtils.setBtnOkTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
        dialogUtils.setBtnOkText("确定");
        dialogUtils.setDialogParams(true, false);
        dialogUtils.setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
            @Override
            public void onCallback() {
                // The position passed on is always 0; the caller ignores it.
                callBackUtil.onCallback(0);
            }
        });
        dialogUtils.show();

    }

    //下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A pull-down is not forced, so it is dropped if it comes within two seconds of the last
        // successful refresh.
        query_bill_list_refreshing(REFRESH_BILL, false);//不是强制刷新
    }

    //加载
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
        // A pull-up is always forced, so loading more is never throttled.
        queryBillsList(LOADING_BILL, true);//强制加载
    }


    public void query_bill_list_refreshing(int queryType, boolean isCheck) {
        queryBillsList(queryType, isCheck);
    }

    private void queryBillsList(final int queryType, boolean isCheck) {
        // For example, a pull-down 1500 ms after the last refresh gives false here; with isCheck
        // false the method only stops the pull animation and returns without a request.
        boolean pass60s = (System.currentTimeMillis() - mLastRefreshTime) > 2000;
        if (!(pass60s || isCheck)) { //不满2秒，并且不是强制刷新，直接返回
            if (mPullRefreshRecyclerView != null) {
                // The pull animation must be ended even when no request is made, or the view stays
                // stuck in its refreshing state.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        boolean needRefresh = (queryType == REFRESH_BILL);
        // For a load the offset is the number of rows held; with 10 rows the request asks for rows
        // from 10, at most 5 of them. A refresh asks from 0.
        int startCount = mlistData.size();
        if (needRefresh) {
            startCount = 0;
        }
        // The fourth argument is true only while the list is empty.
        mBillLoader.queryBillsCourier(1, startCount, MAX_COUNT, mlistData.size() == 0, new BaseHttpLoader.CallBack2<BaseListResponse<HasGrabBillInfoBean>>() {
            @Override
            public void onSuccess(BaseListResponse<HasGrabBillInfoBean> data) {
                if (queryType == REFRESH_BILL) {
                    // The throttle clock moves only on a successful refresh, so failed refreshes
                    // and loads never hold back the next pull-down.
                    mLastRefreshTime = System.currentTimeMillis();
                    // The old rows are cleared only when the reply arrives, so the list keeps
                    // showing them while the request runs.
                    mlistData.clear();
                }

                mlistData.addAll(data.list);
            }

            @Override
            public void onFailed(BaseListResponse<HasGrabBillInfoBean> mQueryResp) {
                // Code 1004 on a refresh empties the list, so the empty view appears; the same
                // code on a load only reports that there is nothing more.
                if (mQueryResp.returnCode == 1004 && queryType == REFRESH_BILL) {
                    mlistData.clear();//没有数据，清理一下list
                } else if (mQueryResp.returnCode == 1004) {
                    MyToast.showToast("没有更多数据了");
                } else {
                    Toast.makeText(mContext, mQueryResp.getErrInfo(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure: it stops the pull animation, rebinds the
                // adapter and shows the empty view only when no rows are left.
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (myAdapter != null) {
                    myAdapter.notifyDataSetChanged();
                }
                if (mtv_no_data != null) {
                    if (mlistData.size() == 0) {
                        mtv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        mtv_no_data.setVisibility(View.GONE);
                    }
                }
            }
        });

    }
}
