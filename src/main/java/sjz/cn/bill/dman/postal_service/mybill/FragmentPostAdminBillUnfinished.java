/*
 * Shows an administrator's paged list of pending postal bills, filtered by a year and month picked
 * from a header row. queryData sends the body built by generateRequest; its callback either
 * replaces mlistData (refresh) or extends it (load-more), moves mstartPos, notifies the adapter
 * and toggles the empty view. Picking a month clears the throttle stamp and refreshes. Tapping a
 * row opens the detail screen, and an OK result from it triggers a refresh without the progress
 * view. The adapter's SMS button calls SendSms for the tapped row's bill.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTwo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostBillList;
import sjz.cn.bill.dman.postal_service.model.BillInfoPost;

/**
 * 管理人员的待取件信息
 */

public class FragmentPostAdminBillUnfinished extends FragmentViewPager {
    /**
     * Rows shown by the adapter; a refresh clears and refills this same list, and a load-more
     * appends to it.
     */
    protected List<BillInfoPost> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Offset sent as startPos on a load-more; each successful page adds its row count, so it
     * equals the rows loaded since the last refresh.
     */
    private int mstartPos = 0;
    /**
     * Time of the last server reply, used to drop refreshes that come within 2000 ms; 0 lets the
     * next refresh through.
     */
    private long mLastRefreshTime = 0;

    /**
     * Together with the month below, this is sent with every page; both set to 0 is how the
     * picker's 'all' choice is stored.
     */
    int mChooseQueryYear = 0;//选择的查询年
    int mChooseQueryMonth = 0;//选择的查询月
    TimePickerViewTwo mTimePickerView;
    TextView mtvQueryTime;
    /**
     * Request code for the detail screen; onActivityResult refreshes only when this code comes
     * back with RESULT_OK.
     */
    int requestCode = 205;


    @Override
    protected void addViewInReservePlace(){
        super.addViewInReservePlace();
        View headView =
                LayoutInflater.from(mContext).inflate(R.layout.layout_post_admin_billlist_title, null);
        RelativeLayout rlQueryOption = headView.findViewById(R.id.rl_query_option);
        mtvQueryTime = headView.findViewById(R.id.tv_time);

        rlQueryOption.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OnChooseQueryTime(view);
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mFlReservePlace.addView(headView, params);
    }

    /**
     * 点击选择指定的查询时段
     *
     */
    private void OnChooseQueryTime(View v){
        // Clearing the stamp keeps the 2000 ms throttle from swallowing the refresh issued after a
        // pick.
        mLastRefreshTime = 0;
        // The picker is built once and reused, so its listener is attached only on first use.
        if (mTimePickerView == null) {
            mTimePickerView =
                    new TimePickerViewTwo(mContext, TimePickerView.Type.YEAR_MONTH, true);
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleSize(16);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTwo.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date) {
                    // A null date is the picker's 'all' choice, which resets both filter values to
                    // 0.
                    if (date == null) {//全部
                        mChooseQueryMonth = 0;
                        mChooseQueryYear = 0;
                        mtvQueryTime.setText("全部");
                    } else {
                        // The current year and month are read before cal is moved to the chosen
                        // date; Calendar months count from 0, hence the +1.
                        Calendar cal = Calendar.getInstance();
                        int curYear = cal.get(Calendar.YEAR);
                        int curMonth = cal.get(Calendar.MONTH) + 1;

                        cal.setTime(date);
                        int selYear = cal.get(Calendar.YEAR);
                        int selMonth = cal.get(Calendar.MONTH) + 1;

                        // Months below 10 get a leading zero, so month 3 of year Y gives 'Y-03'
                        // and month 11 gives 'Y-11'; the current month is labelled '本月' instead.
                        String tvTime = selYear + "-" + (selMonth < 10 ? "0" : "")+ selMonth;
                        if (selYear == curYear && selMonth == curMonth) {
                            tvTime = "本月";
                        }

                        mtvQueryTime.setText(tvTime);
                        mChooseQueryYear = selYear;
                        mChooseQueryMonth = selMonth;
                    }
                    // Any pick, including 'all', restarts the list from offset 0 with the progress
                    // view.
                    queryData(0, true);
                }
            });
        }

        mTimePickerView.show();
    }

    @Override
    public void queryData(final int operType, boolean bshowProgressView) {
        // A refresh (operType 0) runs only if more than 2000 ms have passed since the last reply;
        // load-more calls are never throttled. For example, a refresh 1500 ms after a reply sends
        // nothing and only ends the pull indicator.
        if ((System.currentTimeMillis() - mLastRefreshTime > 2000) || 0!=operType) {
            View progressView = bshowProgressView ? mProgressView : null;
            new TaskHttpPost(getActivity(), generateRequest(operType), null, progressView, new PostCallBack() {

                @Override
                public void onSuccess(String resultCode) {

                    // Stamped before the empty-result check, so a failed reply also starts a new
                    // 2000 ms window.
                    mLastRefreshTime = System.currentTimeMillis();


                    if (null != mPullRefreshRecyclerView) {
                        // Ends the pull indicator on every reply, before any outcome is checked.
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }

                    if (TextUtils.isEmpty(resultCode)) {
                        MyToast.showToast(getActivity(), getString(R.string.network_error));
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(resultCode);
                        int iretcode = jsonObject.getInt("returnCode");
                        if (iretcode == 0) {
                            List<BillInfoPost> listArray = new ArrayList<>();
                            JSONArray jsonarray = jsonObject.getJSONArray("list");
                            for (int ik = 0; ik < jsonarray.length(); ik++) {
                                String sobj = jsonarray.get(ik).toString();
                                BillInfoPost item = mGson.fromJson(sobj, BillInfoPost.class);
                                listArray.add(item);
                            }

                            // On a refresh, the old rows and the offset are dropped before the new
                            // page is added; on a load-more, the page is appended. With maxCount
                            // 5, a refresh returning 5 rows sets mstartPos to 5, and a load-more
                            // returning 3 then moves it to 8.
                            if (0 == operType) {
                                mlistData.clear();
                                mstartPos = 0;
                            }
                            mlistData.addAll(listArray);
                            mstartPos += listArray.size();
                        } else if ((0==operType) && (1004 == iretcode)) {
                            mlistData.clear();
                            mstartPos = 0;
                        }

                        myAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // Shows the empty view when no rows remain after this reply.
                    if (mlistData.size() < 1) {
                        mRlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRlEmpty.setVisibility(View.GONE);
                    }

                }
            }).execute();
        } else {
            // Throttled refresh: no request is sent; only the pull indicator is reset.
            if (null != mPullRefreshRecyclerView) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    private String generateRequest(int operType) {
        // A refresh always asks from offset 0, and other operations continue at mstartPos. The
        // chosen year and month go with every page, which is why a filter change restarts the list
        // instead of appending.
        int startPos = (0 == operType) ? 0 : mstartPos;
        RequestBody rb = new RequestBody();
        rb.addParams("interface", "query_all_bill_by_admin_post")
                .addParams("startPos", startPos)
                .addParams("maxCount", 5)
                .addParams("queryYear", mChooseQueryYear)
                .addParams("queryMonth", mChooseQueryMonth)
                .addParams("type", 0);
        return rb.getDataString();
    }

    @Override
    public void onClick(int position) {
        // Passes the tapped bill to the detail screen and waits for its result, so a change made
        // there can refresh this list.
        Intent intent = new Intent(mContext, ActivityPostAdminBillDetail.class);
        intent.putExtra("bill_info", mlistData.get(position));
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            // Refreshes without the progress view; because operType is 0, the 2000 ms throttle
            // still applies.
            queryData(0, false);
        }
    }

    @Override
    public void initData() {
        // First load: refresh from offset 0 with the progress view.
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(final PullToRefreshRecyclerView pullView, RecyclerView recyclerView) {
        // Enables pulling at both ends of the list.
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        // The adapter gets mlistData and a listener that forwards SMS button taps, by row
        // position, to SendSms.
        myAdapter = new AdapterPostBillList(FragmentPostAdminBillUnfinished.this, mContext, mlistData, new AdapterPostBillList.OnClickSendSmsListener() {
            @Override
            public void OnSendSms(int position) {
                SendSms(position);
            }
        });
        recyclerView.setAdapter(myAdapter);
    }

    private void SendSms(int position){
        String interfaceName = "send_sms_to_receiver_by_post";
        // The bill id is taken from the row at the tapped position when the request is built.
        int billId = mlistData.get(position).billId;
        RequestBody rb = new RequestBody();
        rb.addParams("interface", interfaceName)
                .addParams("billId", billId);
        String data = rb.getDataString();
        new TaskHttpPost(mContext, data, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String resultCode) {
                if (TextUtils.isEmpty(resultCode)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resultCode);
                    int iretcode =  jsonObject.getInt("returnCode");
                    // Return code 0 shows a sent message, 11 or 29 an order-error message, and
                    // 2017 the message about exceeding three sends.
                    if (iretcode == 0) {
                        MyToast.showToast(mContext,  "发送成功！");
                    } else if ((iretcode == 11) || (iretcode == 29)) {
                        MyToast.showToast(mContext,  "订单出错,发送失败！");
                    } else if (iretcode == 2017){
                        MyToast.showToast(mContext,  "短信发送次数超过3次，请联系客服！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).execute();
    }
}
