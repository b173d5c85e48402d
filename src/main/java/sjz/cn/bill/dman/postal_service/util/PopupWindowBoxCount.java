/*
 * Shows box stock statistics in a popup for a period chosen by three tabs: today, the current
 * month, or a custom day range picked in a two-date picker. click(type) resets the counts,
 * highlights the tab, computes the startTime/endTime strings and calls query_count. query_count
 * fetches a BoxStatisticsResult through PostHttpLoader, stores it in mBoxStatistics and writes the
 * counts into the text views. Tapping a count row opens ActivityPostRoleBoxStatisticsDetail with
 * the period, the row's type and count, the tab index and the warn flag. index, startTime, endTime
 * and mBoxStatistics are the state these paths share, and getTime relies on the formatters created
 * in initData.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.model.BoxStatisticsResult;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.ActivityPostRoleBoxStatisticsDetail;

public class PopupWindowBoxCount extends BasePopupWindow {

    /**
     * Tab containers, labels and underline views, in the order of DateTypeToday, DateTypeMonth and
     * DateTypeCustom.
     */
    View llDay, llMonth, llSet;
    View vLine1, vLine2, vLine3;
    TextView mtvDay, mtvMonth, mtvSet;

    View mllYesterday, mllOut, mllIn, mllToday;
    TextView mtvYesterday, mtvOut, mtvIn, mtvToday;
    private View mbtnCancel;
    private View mrlContent;
    private View mrlTitle;

    View mllSelectTime;
    TextView mtvStartTime, mtvEndTime;

    SimpleDateFormat simpleDateFormat;
    SimpleDateFormat simpleDateFormatEnd;
    BoxStatisticsResult mBoxStatistics;

    /**
     * startTime and endTime hold the current tab's period, formatted as day start and day end.
     * They are empty in the custom tab until a range has been picked. customStartTime and
     * customEndTime keep the last picked range so that returning to the custom tab restores it.
     */
    private String startTime;
    private String endTime;
    private String customStartTime;
    private String customEndTime;
    private View mProgressView;

    /**
     * Intent extra keys read by the statistics detail screen.
     */
    public static final String KEY_STS_STARTTIME = "key_statistics_starttime";
    public static final String KEY_STS_ENDTIME = "key_statistics_endtime";
    public static final String KEY_STS_TYPE = "key_statistics_type";//统计内容类型（STS_常量）
    public static final String KEY_STS_DATETYPE = "key_statistics_datetype";
    public static final String KEY_STS_WARN_FLAG = "key_statistics_warn_flag";
    public static final String KEY_STS_STOCK_COUNT = "key_statistics_stock_count";//在库箱子数量

    /**
     * Sent under KEY_STS_TYPE to tell which count row was tapped.
     */
    public static final int STS_YESTERDAY = 1;
    public static final int STS_TODAY = 2;
    public static final int STS_IN = 3;
    public static final int STS_OUT = 4;

    PostHttpLoader postHttpLoader;

    /**
     * Stored in index and sent under KEY_STS_DATETYPE.
     */
    public final static int DateTypeToday = 1;
    public final static int DateTypeMonth = 2;
    public final static int DateTypeCustom = 3;

    /**
     * 0 matches no DateType, so the first click on any tab is never skipped as a repeat.
     */
    int index = 0;

    public PopupWindowBoxCount(Context context, View progressview) {
        super(context);
        mProgressView = progressview;
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_box_count, null);

        mrlContent = mContentView.findViewById(R.id.rl_content);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mbtnCancel = mContentView.findViewById(R.id.btn_cancel);
        //标题部分
        vLine1 = mContentView.findViewById(R.id.v_line_1);
        vLine2 = mContentView.findViewById(R.id.v_line_2);
        vLine3 = mContentView.findViewById(R.id.v_line_3);
        mtvDay = (TextView)mContentView.findViewById(R.id.tv_1);
        mtvMonth = (TextView)mContentView.findViewById(R.id.tv_2);
        mtvSet = (TextView)mContentView.findViewById(R.id.tv_3);
        llDay = mContentView.findViewById(R.id.ll_today);
        llMonth = mContentView.findViewById(R.id.ll_month);
        llSet = mContentView.findViewById(R.id.ll_set);

        //内容区域
        mllYesterday = mContentView.findViewById(R.id.ll_yesterday_count);
        mllOut = mContentView.findViewById(R.id.ll_out_count);
        mllIn = mContentView.findViewById(R.id.ll_in_count);
        mllToday = mContentView.findViewById(R.id.ll_today_count);
        mtvYesterday = (TextView)mContentView.findViewById(R.id.tv_yesterday_count);
        mtvOut = (TextView)mContentView.findViewById(R.id.tv_out_count);
        mtvIn = (TextView)mContentView.findViewById(R.id.tv_in_count);
        mtvToday = (TextView)mContentView.findViewById(R.id.tv_today_count);
        //选中时间
        mllSelectTime = mContentView.findViewById(R.id.ll_select_time);
        mtvStartTime = (TextView)mContentView.findViewById(R.id.tv_select_time_s);
        mtvEndTime = (TextView)mContentView.findViewById(R.id.tv_select_time_e);

    }

    @Override
    protected void initData() {
        // Each format prints a fixed time, so any instant on a day becomes that day at 00:00:00 or
        // at 23:59:59. The default locale and time zone apply.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd 00:00:00");
        simpleDateFormatEnd = new SimpleDateFormat("yyyy-MM-dd 23:59:59");
    }

    public String getTime(Date date, boolean isStart){
        if (isStart)
            return simpleDateFormat.format(date);
        else
            return simpleDateFormatEnd.format(date);
    }

    @Override
    protected void initListener() {
        llDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(DateTypeToday);
            }
        });
        llMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(DateTypeMonth);
            }
        });
        llSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(DateTypeCustom);
            }
        });

        //选择时间段
        mllSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelect();
            }
        });

        //点击外面关闭窗口
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });
        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        //各个item的点击监听
        mllYesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStatisticsDetail(v);
            }
        });
        mllOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStatisticsDetail(v);
            }
        });
        mllIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStatisticsDetail(v);
            }
        });
        mllToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goStatisticsDetail(v);
            }
        });

        //点击内容区域
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mbtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();//取消
            }
        });
    }

    /**
     * 进入到统计详情界面（流转附带条件）
     * @param view
     */
    private void goStatisticsDetail(View view) {
        // The period is empty only in the custom tab before a range has been chosen.
        if(TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime)) {
            MyToast.showToast("请先选择时间");
            return;
        }
        // Does nothing before the first successful query or after a failed one.
        if (mBoxStatistics == null) {
            return;
        }
        // These defaults to the today row apply when the view id matches none of the cases.
        int showCount = mBoxStatistics.stockToday;
        int type = STS_TODAY;
        switch (view.getId()){
            case R.id.ll_in_count:
                type = STS_IN;
                showCount = mBoxStatistics.stockIn;
                break;
            case R.id.ll_out_count:
                showCount = mBoxStatistics.stockOut;
                type = STS_OUT;
                break;
            case R.id.ll_today_count:
                showCount = mBoxStatistics.stockToday;
                type = STS_TODAY;
                break;
            case R.id.ll_yesterday_count:
                showCount = mBoxStatistics.stockYesterday;
                type = STS_YESTERDAY;
                break;
        }

        Intent intent = new Intent(mContext, ActivityPostRoleBoxStatisticsDetail.class);
        intent.putExtra(KEY_STS_STARTTIME, startTime);
        intent.putExtra(KEY_STS_ENDTIME, endTime);
        intent.putExtra(KEY_STS_TYPE, type);
        intent.putExtra(KEY_STS_DATETYPE, index);
        // The warn flag and count come from the last stored result, not from the text views.
        intent.putExtra(KEY_STS_WARN_FLAG, mBoxStatistics.isNeedWarnFlag());
        intent.putExtra(KEY_STS_STOCK_COUNT, showCount);
        mContext.startActivity(intent);
    }

    TimePickerViewTimeTwoByDay mTimePickerView;
    /**
     * 显示时间选择器
     */
    private void showTimeSelect() {

        // The popup is closed so the picker is visible. The picker callback reopens it on
        // mvShowParent when that is set.
        dismiss();
        // The picker is created once and reused, so its listener and range are set only the first
        // time.
        if (mTimePickerView == null){
            mTimePickerView = new TimePickerViewTimeTwoByDay(mContext, TimePickerView.Type.YEAR_MONTH_DAY);   //选择年月日
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, Date date1) {
                    //时间选择后回调
                    if (date != null && date1 != null) {
                        startTime = getTime(date, true);
                        endTime = getTime(date1, false);
                    } else {
                        // When either date is missing, the range falls back to one year: from the
                        // same day a year ago at 00:00:00 up to today at 23:59:59.
                        Calendar calendar = Calendar.getInstance();
                        calendar = Calendar.getInstance();
                        endTime = getTime(calendar.getTime(), false);
                        calendar.add(Calendar.YEAR, -1);
                        startTime = getTime(calendar.getTime(), true);

                    }

                    // Remembered so that click(DateTypeCustom) can restore this range later.
                    customStartTime = startTime;
                    customEndTime = endTime;

                    mtvStartTime.setText(Utils.transDate2PointFormat(startTime, "yyyy-MM-dd"));
                    mtvEndTime.setText(Utils.transDate2PointFormat(endTime, "yyyy-MM-dd"));

                    // The picker row is visible only in the custom tab, so index is DateTypeCustom
                    // here and the query sends the chosen range unchanged.
                    query_count();

                    //重新显示弹窗
                    if (mvShowParent != null)
                        show(mvShowParent);

                }
            });
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            Calendar instance = Calendar.getInstance();
            mTimePickerView.setTextSize(3.75f);
            // Years offered are limited to last year and the current year.
            mTimePickerView.setRange(instance.get(Calendar.YEAR) - 1, instance.get(Calendar.YEAR));
            mTimePickerView.setTime(new Date(System.currentTimeMillis()));

        }
        mTimePickerView.show();
    }

    public void click(int type){
        // A second tap on the selected tab is ignored, so it does not query again.
        if (index == type) //已经选过了
            return;
        index = type;


        // Resets to the unqueried state: the picker row and yesterday row are hidden and the
        // counts show 0 until the new query answers.
        mllSelectTime.setVisibility(View.GONE);
        //恢复成未查询的状态
        mtvYesterday.setText("0");
        mllYesterday.setVisibility(View.GONE);

        showStatisticsItem(false);
        mtvOut.setText("0");
        mtvIn.setText("0");
        mtvToday.setText("0");

        mtvDay.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
        mtvMonth.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));
        mtvSet.setTextColor(ContextCompat.getColor(mContext, R.color.bg_color_black));

        vLine1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        vLine2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
        vLine3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        Calendar calendar = Calendar.getInstance();
        calendar = Calendar.getInstance();
        switch (type){
            case DateTypeToday:
                mllYesterday.setVisibility(View.VISIBLE);
                mtvDay.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                vLine1.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                // The today range is computed for the detail screen, but query_count sends empty
                // strings instead for this tab.
                endTime = getTime(calendar.getTime(), false);
                startTime = getTime(calendar.getTime(), true);
                query_count();
                break;
            case DateTypeMonth:
                mtvMonth.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                vLine2.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                endTime = getTime(calendar.getTime(), false);
                // Adding 0 months changes nothing, and setting DATE to 1 moves to the first of the
                // current month. The period therefore runs from the 1st at 00:00:00 to today at
                // 23:59:59.
                calendar.add(Calendar.MONTH,0);
                calendar.set(Calendar.DATE, 1);
                startTime = getTime(calendar.getTime(), true);
                query_count();
                break;
            case DateTypeCustom:
                mllSelectTime.setVisibility(View.VISIBLE);

                // Without a remembered range, both times become empty and no query runs; tapping a
                // row then shows the prompt to choose a time.
                if (customStartTime == null || customEndTime == null){
                    startTime = "";
                    endTime = "";
                }else {
                    startTime = customStartTime;
                    endTime = customEndTime;
                    query_count();
                }

                mtvSet.setTextColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                vLine3.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_theme_orange));
                break;
            default:
                break;
        }
        // The today, in and out rows are shown for every tab, while the yesterday row appears only
        // in the today tab.
        showStatisticsItem(true);
    }

    /**
     * 显示统计的item
     */
    private void showStatisticsItem(boolean bShow) {
        int visible = bShow?View.VISIBLE:View.GONE;
        mllToday.setVisibility(visible);
        mllIn.setVisibility(visible);
        mllOut.setVisibility(visible);
    }


    /**
     * The loader is created on first use with the progress view passed to the constructor, then
     * reused.
     */
    private void query_count(){
        if (postHttpLoader == null){
            postHttpLoader = new PostHttpLoader(mContext, mProgressView);
        }

        String query_st = startTime, query_et = endTime;
        // For the today tab, the query sends empty start and end instead of the computed range.
        if (index == DateTypeToday){
            query_st = "";
            query_et = "";
        }
        postHttpLoader.queryNPBoxStatistics(query_st, query_et, new BaseHttpLoader.CallBack2<BoxStatisticsResult>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(BoxStatisticsResult statisticsResult) {
                //找到
                mBoxStatistics = statisticsResult;
                mtvYesterday.setText("" + statisticsResult.getStockYesterday());
                mtvIn.setText("" + statisticsResult.getStockIn());
                mtvOut.setText("" + statisticsResult.getStockOut());
                mtvToday.setText("" + statisticsResult.getStockToday());
                if(statisticsResult.isNeedWarnFlag())
                    mtvToday.setTextColor(ContextCompat.getColor(mContext, R.color.china_red));
            }

            @Override
            public void onFailed(BoxStatisticsResult statisticsResult) {
                //没找到
                MyToast.showToast(mContext, "请求失败");
                // Clearing the result makes row taps do nothing, while the counts shown before
                // stay on screen.
                mBoxStatistics = null;
            }
        });
    }
}
