/*
 * Shows one page of bills with a single status in a pull-to-refresh RecyclerView that can be
 * pulled both ways. Pulling down reloads from position 0, pulling up appends from the current list
 * size, and a date change clears the list first. Each case sends a query_bills_courier request
 * with status, a date range and paging. The reply's "list" array is parsed into mlistData, which
 * the adapter reads by reference. Item taps and transit buttons go to the base class, which opens
 * details or runs a transit.
 */
package sjz.cn.bill.dman.bill_finish;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterHasGrabViewBeehive;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * 类描述：已完成和已取消的Fragment
 */
public class FragmentFinishedOrCancel extends BaseFragmentFinishBill implements PullToRefreshBase.OnRefreshListener2 {

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.Adapter myAdapter;
    protected RecyclerView.LayoutManager mlayoutManager;

    // 列表初始内容
    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<HasGrabBillInfoBean>();

    /**
     * Empty-state view, shown when mlistData has no rows after a handled reply.
     */
    private View mtv_no_data;

    /**
     * Set to the current time when each list reply arrives.
     */
    private long mLastRefreshTime = 0l;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_child_layout, null);

        mtv_no_data = rootView.findViewById(R.id.rl_empty);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.refresh_list_contianer);
        // BOTH enables pull-down, which refreshes, and pull-up, which loads more; they reach the
        // two callbacks below.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        // mContext comes from init, so init must have been called before the view is created.
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);

        // The adapter keeps the mlistData list itself, which is why later code changes that list
        // in place and then calls notifyDataSetChanged.
        myAdapter = new AdapterHasGrabViewBeehive(mContext, mlistData) {
            //点我送/点我取按钮
            @Override
            public void onPickOrSend(HasGrabBillInfoBean hasGrabBillInfoBean) {

            }

            //运单点击
            @Override
            public void onItemClick(HasGrabBillInfoBean hasGrabBillInfoBean) {

                // All tap variants of the adapter lead to the same detail handling in the base
                // class.
                onBillListItemClick(hasGrabBillInfoBean);
            }

            //传单按钮
            @Override
            public void onTransitBill(HasGrabBillInfoBean hasGrabBillInfoBean) {

                // The base method is reached through FragmentFinishedOrCancel.super because the
                // anonymous adapter has its own onTransitBill; passing this fragment as origin
                // makes the transit callback refresh this page.
                FragmentFinishedOrCancel.super.onTransitBill(hasGrabBillInfoBean, FragmentFinishedOrCancel.this);
            }

            //蜜蜂运单点击
            @Override
            public void onItemClickBeeHive(HasGrabBillInfoBean hasGrabBillInfoBean) {

                onBillListItemClick(hasGrabBillInfoBean);
            }

            @Override
            public void onItemOperateBeeHive(HasGrabBillInfoBean hasGrabBillInfoBean) {

                onBillListItemClick(hasGrabBillInfoBean);
            }

            @Override
            public void onItemOperate(HasGrabBillInfoBean hasGrabBillInfoBean) {

            }
        };

        mRecyclerView.setAdapter(myAdapter);
        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {

        query_bill_user_list(REFRESHING_BILL_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

        query_bill_user_list(LOADING_BILL_LIST);
    }

    /**
     * 查询用户列表（完成或取消）
     *
     * @param tag ：是载入 还是 刷新
     */
    @Override
    public void query_bill_user_list(@BaseFragmentFinishBill.BILLTYPE
                                             final int tag) {

        // On a date change the list is emptied at once, so rows from the old range are not shown
        // while the request runs.
        if (tag == MODITY_TIME_BILL_LIST) {
            if (mlistData != null && myAdapter != null) {
                mlistData.clear();
                myAdapter.notifyDataSetChanged();
            }
        }

        int stratPos = 0;
        // Loading more starts after the rows already held: with 20 rows the request sends startPos
        // 20 and maxCount 10.
        if (tag == LOADING_BILL_LIST) {
            stratPos = mlistData.size();
        } // 刷新

        // Dates cover whole days: a one-day filter on day D gives "D 00:00:00" to "D 23:59:59".
        // Without a start date both strings stay empty.
        String dateStart = "";
        if (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getStartDateStr())) {
            dateStart = mCompleteDeliveryDateFilter.getStartDateStr() + " 00:00:00";
        }

        String dateEnd = "";
        if (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getStartDateStr())) {
            dateEnd = mCompleteDeliveryDateFilter.getEndDateStr() + " 23:59:59";
        }

        int startPos = stratPos;
        // status is the page type (2 for finished, 3 for cancelled); sort is fixed at 1; the date
        // strings go inside quotes with no escaping.
        final String postData = String.format("{\n" +
                "\t\"interface\": \"query_bills_courier\",\n" +
                "\t\"status\": %d,\n" +
                "\t\"sort\": %d,\n" +
                "\t\"startDate\": \"%s\",\n" +
                "\t\"endDate\": \"%s\",\n" +
                "\t\"startPos\": %d,\n" +
                "\t\"maxCount\": %d\n" +
                "}", mCurBillFinishOrCancel, 1, dateStart, dateEnd, startPos, MAX_COUNT);

        new TaskHttpPost(mContext, postData, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {

                mLastRefreshTime = System.currentTimeMillis();

                if (mPullRefreshRecyclerView != null) {
                    // Stops the pull spinner on every reply, including failures, before any early
                    // return.
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (mlistData == null) {
                    mlistData = new ArrayList<HasGrabBillInfoBean>();
                }
                // Without a context nothing more is done.
                if (mContext == null) {
                    return;
                }

                if (response == null) {
                    Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObj = new JSONObject(response);
                    int returnCode = jsonObj.getInt("returnCode");
                    if (returnCode == 0) {
                        // Refresh and date change replace the contents; only loading more appends.
                        if (tag != LOADING_BILL_LIST) {
                            mlistData.clear();
                        }

                        JSONArray jsonListbill = jsonObj.getJSONArray("list");
                        for (int i = 0; i < jsonListbill.length(); i++) {
                            HasGrabBillInfoBean packInfo = mGson.fromJson(jsonListbill.get(i).toString(), HasGrabBillInfoBean.class);
                            mlistData.add(packInfo);
                        }

                        if (myAdapter != null) {
                            myAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a non-zero code the toast shows errorMsg and the method returns, so
                        // the list and empty view stay as they were.
                        Toast.makeText(mContext, "查询失败：" + jsonObj.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                        return;
                    }
                } catch (Exception e) {
                    // A parse failure still falls through to the empty-view update below.
                    e.printStackTrace();
                }

                if (mtv_no_data != null) {
                    // The empty view follows the final row count, including a refresh that
                    // returned no rows.
                    if (mlistData.size() == 0) {
                        mtv_no_data.setVisibility(View.VISIBLE);
                    } else {
                        mtv_no_data.setVisibility(View.GONE);
                    }
                }
            }
        }).execute();
    }
}
