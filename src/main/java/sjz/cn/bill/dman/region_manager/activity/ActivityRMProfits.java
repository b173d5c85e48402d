/*
 * Lists a regional manager's profit totals per profit type, optionally limited to a day range
 * chosen in a two-date picker. setData builds a header with the range chooser, a clear button and
 * the grand total, binds the adapter to mListPoints and triggers the first load. Each queryLoader
 * call fetches the whole list for mStartTime and mEndTime, replaces the rows held and updates the
 * total from the response. Choosing or clearing a range rewrites both times and reloads. Tapping a
 * row opens ActivityRMProfitDetail with that row's type and amount and the current range.
 */
package sjz.cn.bill.dman.region_manager.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.region_manager.adapter.AdapterRMProfit;
import sjz.cn.bill.dman.region_manager.model.ProfitsResultList;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;

public class ActivityRMProfits extends ActivityBaseList {

    RMangeHttpLoader mHttpRMLoader;

    List<ProfitsResultList.Profits> mListPoints;

    AdapterRMProfit mAdapter;

    TextView mtvChooseTime;
    TextView mtvTotalProfit;
    View mrlDel;

    /**
     * Empty strings mean no range filter; the picker listener and the clear button always set both
     * ends together.
     */
    String mStartTime = "";
    String mEndTime = "";

    @Override
    protected void setData() {
        mHttpRMLoader = new RMangeHttpLoader(mBaseContext, mvPg);
        mtvTitle.setText("收益信息");
        mrlRight.setVisibility(View.GONE);

        initReserveView();

        mListPoints = new ArrayList<>();

        mAdapter = new AdapterRMProfit(this, (ArrayList<ProfitsResultList.Profits>) mListPoints, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                // The row is read from the same list the adapter renders, so position indexes it
                // directly.
                ProfitsResultList.Profits profits = mListPoints.get(position);
                Intent intent = new Intent(mBaseContext, ActivityRMProfitDetail.class);
                intent.putExtra("profitType", profits.profitType);
                intent.putExtra("profits", profits.profits);
                // Passing the current range lets the detail page query and label the same period.
                intent.putExtra("startTime", mStartTime);
                intent.putExtra("endTime", mEndTime);
                startActivity(intent);
            }
        });

        mrcv.setAdapter(mAdapter);

        // Only pull-down refresh is enabled, since queryLoader loads the whole list at once rather
        // than in pages.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        query_list(0, true, true);

    }

    private void initReserveView() {
        View vTitle = LayoutInflater.from(this).inflate(R.layout.item_region_manage_sts_profits_title, null);

        mtvChooseTime = vTitle.findViewById(R.id.tv_choose_time);
        mrlDel = vTitle.findViewById(R.id.rl_del);
        mtvTotalProfit = vTitle.findViewById(R.id.tv_total_profit);

        mFlReservePlace.addView(vTitle);
        // The clear button stays hidden until a range is chosen, and the total stays blank until
        // the first successful load.
        mrlDel.setVisibility(View.GONE);
        mtvTotalProfit.setText("");

        mtvChooseTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickChooseTime(v);
            }
        });


        mrlDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickDelFilterTime(v);
            }
        });
    }

    /**
     * Resets the range to unfiltered and reloads with refresh type 0.
     */
    public void onClickDelFilterTime(View view) {
        mEndTime = "";
        mStartTime = "";

        mtvChooseTime.setText("");
        mrlDel.setVisibility(View.GONE);
        queryLoader(true, 0);
    }

    TimePickerViewTimeTwoByDay mTimePickerView;

    public void onClickChooseTime(View view) {
        // The picker is built once and reused, so its listener and the default of one month back
        // are set only on the first open.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type.YEAR_MONTH_DAY);

            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date1, Date date2) {
                    // If either date is missing, both ends are cleared together; only the branch
                    // with two dates reloads.
                    if (date1 == null || date2 == null) {
                        mStartTime = "";
                        mEndTime = "";
                        mtvChooseTime.setText("");
                        mrlDel.setVisibility(View.GONE);

                    } else {
                        // Formats each day as yyyy-MM-dd, and the chooser shows the pair as "start
                        // ~ end".
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        String t1 = sdf.format(date1);
                        String t2 = sdf.format(date2);

                        mStartTime = t1;
                        mEndTime = t2;

                        mtvChooseTime.setText(mStartTime + " ~ " + mEndTime);
                        mrlDel.setVisibility(View.VISIBLE);

                        queryLoader(true, 0);
                    }
                }
            });

            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            //默认时间为一个月前
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.MONTH, -1);
            mTimePickerView.setTime(calendar.getTime());
        }

        mTimePickerView.show();
    }

    @Override
    protected void queryLoader(boolean showLoading, int queryDataTypeRefresh) {

        if (mHttpRMLoader == null || mAdapter == null) {
            return;
        }

        // Unlike the paged detail list, each success clears and refills the rows whatever the
        // refresh type, then sets the total from totalProfits.
        mHttpRMLoader.queryProfitsRegionalUser(mStartTime, mEndTime, true, new BaseHttpLoader.CallBack2<ProfitsResultList>() {
            @Override
            public void onSuccess(ProfitsResultList result) {
                mListPoints.clear();
                mListPoints.addAll(result.list);

                initTotalProfit(result.totalProfits);
            }

            @Override
            public void onFailed(ProfitsResultList result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                mAdapter.notifyDataSetChanged();
                mptr.onRefreshComplete();
                // Shows the empty view when no rows remain once the request ends, whether it
                // succeeded or failed.
                mvResult.setVisibility(mListPoints.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void initTotalProfit(int profits) {
        mtvTotalProfit.setText("￥" + Utils.formatMoney(profits));
    }

}
