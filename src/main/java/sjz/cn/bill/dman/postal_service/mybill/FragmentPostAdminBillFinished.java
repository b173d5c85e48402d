/*
 * Shows an administrator's list of post bills, optionally filtered by a year and month chosen from
 * a picker placed in the reserved header area. queryData posts query_all_bill_by_admin_post for
 * five rows with type 1 and parses each list element into BillInfoPost. It then replaces or
 * appends rows and keeps mstartPos equal to the number of rows loaded. Choosing a month clears the
 * refresh timestamp and forces a refresh. Tapping a row opens the admin detail screen with that
 * bill.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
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

public class FragmentPostAdminBillFinished extends FragmentViewPager {

    /**
     * The adapter is built around this same list, and onClick indexes into it by position.
     */
    protected List<BillInfoPost> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Changed only when a reply arrives: reset on a refresh, then advanced by the rows received.
     */
    private int mstartPos = 0;
    private long mLastRefreshTime = 0;
    TextView mtvQueryTime;
    /**
     * Year and month filters: both 0 means no filter (the "all" label); otherwise a calendar year
     * and a month from 1 to 12.
     */
    int mChooseQueryYear = 0;
    int mChooseQueryMonth = 0;
    TimePickerViewTwo mTimePickerView;
    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();
        // Inflated without a parent; the WRAP_CONTENT params below size it when it is added to
        // mFlReservePlace.
        View optionTop = LayoutInflater.from(mContext).inflate(R.layout.layout_post_admin_billlist_title, null);
        RelativeLayout relativeLayout = optionTop.findViewById(R.id.rl_query_option);
        mtvQueryTime = optionTop.findViewById(R.id.tv_time);
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnChooseQueryTime(v);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        mFlReservePlace.addView(optionTop, layoutParams);
    }

    //选择查询的时间
    private void OnChooseQueryTime(View v) {
        // Cleared when the header is tapped, so the refresh after a pick is not dropped by the
        // 2000 ms check.
        mLastRefreshTime = 0;  //点击查询时强制刷新
        // The picker is created once and reused, keeping its listener.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTwo(mContext,TimePickerView.Type.YEAR_MONTH,true);
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleSize(16);
            mTimePickerView
                    .setOnTimeSelectListener(new TimePickerViewTwo.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date) {
                            // A null date clears the filter, and both values go back to 0.
                            if (date == null) {
                                mChooseQueryYear = 0;
                                mChooseQueryMonth = 0;
                                mtvQueryTime.setText("全部");
                            } else {
                                Calendar currentCal = Calendar.getInstance();
                                int currentYear = currentCal.get(Calendar.YEAR);
                                // Calendar.MONTH counts from zero, so adding one gives 1 to 12.
                                int currentMonth = currentCal.get(Calendar.MONTH)+1;
                                Calendar pickerCal = Calendar.getInstance();
                                pickerCal.setTime(date);
                                int queryYear = pickerCal.get(Calendar.YEAR);
                                int queryMonth = pickerCal.get(Calendar.MONTH)+1;
                                String zeroChar = "";
                                // Months below 10 get a leading zero, e.g. month 3 gives "year-03"
                                // and month 11 gives "year-11"; the current month is shown with
                                // its own label instead.
                                if (queryMonth < 10) {
                                    zeroChar = "0";
                                }
                                String text = queryYear + "-" + zeroChar + queryMonth;
                                if (queryYear == currentYear && queryMonth == currentMonth) {
                                    text = "本月";
                                }
                                mtvQueryTime.setText(text);
                                mChooseQueryYear = queryYear;
                                mChooseQueryMonth = queryMonth;
                            }
                            //刷新数据
                            queryData(0, true);
                        }
                    });
        }
        mTimePickerView.show();
    }

    @Override
    public void queryData(final int queryDataTypeRefresh, boolean needProgressView) {
        // A refresh within 2000 ms of the last reply only closes the gesture; load-more always
        // runs.
        if ((System.currentTimeMillis() - mLastRefreshTime <= 2000) && (queryDataTypeRefresh == 0)) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        View progressView = null;
        if (needProgressView) {
            progressView = mProgressView;
        }
        TaskHttpPost taskHttpPost = new TaskHttpPost(getActivity(), generateRequest(queryDataTypeRefresh), null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Set for every reply, empty or not, which starts the next 2000 ms window.
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            // Each array element is turned back into JSON text and parsed
                            // separately into a BillInfoPost.
                            List<BillInfoPost> newlistData = new ArrayList<>();
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                String item = jsonArray.get(i).toString();
                                newlistData.add(mGson.fromJson(item, BillInfoPost.class));
                            }
                            if (queryDataTypeRefresh == 0) {
                                mlistData.clear();
                                mstartPos = 0;
                            }
                            mlistData.addAll(newlistData);
                            // A refresh reset the offset to 0 above. So
                            // a refresh of 5 rows gives 5, and a following load-more of 3 gives 8.
                            mstartPos += newlistData.size();
                        } else {
                            // 1004: 没有数据
                            if ((queryDataTypeRefresh == 0) && (returnCode == 1004)) {
                                mlistData.clear();
                                mstartPos = 0;
                            }
                        }
                        // Runs for both success and error codes, but a JSON parse error skips it.
                        myAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Worked out from the rows now held, so it also runs after a parse error.
                    if (mlistData.size() < 1) {
                        //找不到相关数据
                        mRlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRlEmpty.setVisibility(View.GONE);
                    }
                }
            }
        });
        taskHttpPost.execute();
    }

    private String generateRequest(int queryDataTypeRefresh) {
        // A refresh asks from offset 0; the offset itself is reset when its reply arrives.
        int startPos = (queryDataTypeRefresh == 0) ? 0 : mstartPos;

        // The chosen year and month are sent as they are, with 0 for no filter.
        return new RequestBody()
                .addParams("interface", "query_all_bill_by_admin_post")
                .addParams("startPos", startPos)
                .addParams("maxCount", 5)
                .addParams("queryYear", mChooseQueryYear)
                .addParams("queryMonth", mChooseQueryMonth)
                .addParams("type", 1)
                .getDataString();
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(mContext, ActivityPostAdminBillDetail.class);
        // The position must match an index in mlistData, which the adapter displays.
        intent.putExtra("bill_info", mlistData.get(position));
        startActivity(intent);
    }

    @Override
    public void initData() {
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView pullToRefreshRecyclerView, RecyclerView recyclerView) {
        pullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // The fragment itself is passed to the adapter along with the shared list.
        myAdapter = new AdapterPostBillList(this,mContext, mlistData);
        recyclerView.setAdapter(myAdapter);
    }
}
