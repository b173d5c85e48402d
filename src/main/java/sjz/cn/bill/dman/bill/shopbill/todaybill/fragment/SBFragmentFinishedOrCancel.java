/*
 * Shows a pull-to-refresh list of the courier's bills, filtered by status and by the inherited
 * date range, fetching MAX_COUNT at a time. Pulling down reloads from position 0 and pulling up
 * appends from the current size. Both gestures go through query_bill_user_list, whose callback
 * fills mlistData in place and toggles the empty-list label. Row taps and transit taps go to the
 * base class, and a row whose refreshed state has changed is removed from the list.
 */
package sjz.cn.bill.dman.bill.shopbill.todaybill.fragment;

import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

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

public class SBFragmentFinishedOrCancel extends SBBaseFragment implements PullToRefreshBase.OnRefreshListener2 {

    protected RecyclerView.LayoutManager mlayoutManager;
    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    /**
     * The adapter is built on this same instance, so rows are changed in place and then the
     * adapter is notified.
     */
    protected List<HasGrabBillInfoBean> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;
    private TextView mtv_no_data;
    private long mLastRefreshTime = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = null;
        view = inflater.inflate(R.layout.viewpager_child_layout, null);
        mtv_no_data = (TextView) view.findViewById(R.id.tv_no_data);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.refresh_list_contianer);
        // BOTH enables pull-down and pull-up, which map to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        // Uses mContext from init, so init must run before the view is created.
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);
        // The call and pick/send hooks are left empty, so those actions do nothing in this list.
        myAdapter = new AdapterHasGrabViewBeehive(mContext, mlistData) {
            @Override
            public void onItemClick(HasGrabBillInfoBean billInfoBean) {
                SBFragmentFinishedOrCancel.this.onItemClick(billInfoBean);
            }

            @Override
            public void onCallPhone(HasGrabBillInfoBean abilInfoBean) {

            }

            @Override
            public void onPickOrSend(HasGrabBillInfoBean abilInfoBean) {

            }

            @Override
            public void onTransitBill(HasGrabBillInfoBean billInfoBean) {
                // Passes this fragment as the operation object, so after the transit dialog the
                // base class reloads this list with loading type 300.
                SBFragmentFinishedOrCancel.super.onTransitBill(billInfoBean,SBFragmentFinishedOrCancel.this);
            }

        };
        mRecyclerView.setAdapter(myAdapter);

        return view;
    }

    /**
     * Removes the tapped bean and redraws only when the base class reports a state change, keeping
     * the list limited to the filtered status.
     */
    public void onItemClick(final HasGrabBillInfoBean billInfoBean) {
        super.onItemClick(billInfoBean, new BillStatusChangeListener() {
            @Override
            public void isChangeListener(boolean isChangeStatus) {
                if(isChangeStatus && mlistData != null && myAdapter != null) {
                    mlistData.remove(billInfoBean);
                    myAdapter.notifyDataSetChanged();
                }
            }
        });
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
     * Example of paging: with 20 rows shown, a pull-up sends startPos 20 and maxCount 10 and
     * appends what comes back; any other type sends startPos 0.
     */
    public void query_bill_user_list(int loadingType) {

        // A date change clears the rows at once, so the old range disappears while the request
        // runs.
        if (loadingType == MODITY_TIME_BILL_LIST && mlistData != null && myAdapter != null) {
            mlistData.clear();
            myAdapter.notifyDataSetChanged();
        }

        int startPackIndex;
        if (loadingType == LOADING_BILL_LIST) {
            startPackIndex = mlistData.size();
        } else {
            startPackIndex = 0;
        }

        // Widens the dates to whole days, from 00:00:00 on the start date to 23:59:59 on the end
        // date. Both strings are sent empty when there is no filter or its start date is empty.
        String strStartDate =
                (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getStartDateStr())) ?
                        mCompleteDeliveryDateFilter.getStartDateStr() + " 00:00:00" : "";
        String strEndDate =
                (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getStartDateStr())) ?
                        mCompleteDeliveryDateFilter.getEndDateStr() + " 23:59:59" : "";
        // The status comes from init, and sort is always 1.
        String jsonData = String.format("{\n" +
                "\t\"interface\": \"query_bills_courier\",\n" +
                "\t\"status\": %d,\n" +
                "\t\"sort\": %d,\n" +
                "\t\"startDate\": \"%s\",\n" +
                "\t\"endDate\": \"%s\",\n" +
                "\t\"startPos\": %d,\n" +
                "\t\"maxCount\": %d\n" +
                "}", mCurBillFinishOrCancel, 1, strStartDate, strEndDate, startPackIndex, MAX_COUNT);

        new TaskHttpPost(
                mContext,
                jsonData,
                null,
                null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String response) {
                        // Ends the pull spinner for every reply, whether it succeeds or fails.
                        mLastRefreshTime = System.currentTimeMillis();

                        if (mPullRefreshRecyclerView != null) {
                            mPullRefreshRecyclerView.onRefreshComplete();
                        }

                        if (mlistData == null) {
                            mlistData = new ArrayList<>();
                        }

                        if (mContext == null) return;

                        if (response == null) {
                            Toast.makeText(
                                    mContext,
                                    getString(R.string.network_error),
                                    Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(response);

                                int returnCode = jsonObject.getInt("returnCode");
                                if (returnCode == 0) {
                                    // Only a load-more keeps the current rows; a refresh or a date
                                    // change replaces them, but only after a successful reply.
                                    if (loadingType != LOADING_BILL_LIST) {
                                        mlistData.clear();
                                    }

                                    JSONArray jsonArr = jsonObject.getJSONArray("list");
                                    for (int i = 0; i < jsonArr.length(); i++) {
                                        HasGrabBillInfoBean bean = mGson.fromJson(jsonArr.get(i).toString(), HasGrabBillInfoBean.class);
                                        mlistData.add(bean);
                                    }

                                    if (myAdapter != null)
                                        myAdapter.notifyDataSetChanged();
                                } else {
                                    Toast.makeText(mContext, "查询失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Runs after success or a caught parse error, showing the "no data"
                            // label only when the list is empty.
                            if (mtv_no_data != null) {
                                if (mlistData.size() == 0) {
                                    mtv_no_data.setVisibility(View.VISIBLE);
                                } else {
                                    mtv_no_data.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }

        ).execute();
    }
}
