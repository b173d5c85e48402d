/*
 * Shows a popup calendar grid of the last 30 days, oldest first and today last. Blank filler cells
 * at the front put each date under its weekday column in a Sunday-first grid. initListener reads
 * mGridView and mListData, so initView and initData must both have run before it. Tapping a cell
 * marks it selected in the adapter, passes its DateInfo to the listener if one is set, and closes
 * the popup. Tapping the background or the cancel view also closes it, without notifying the
 * listener.
 */
package sjz.cn.bill.dman.bill.shopbill.util;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.shopbill.todaybill.adapter.AdapterBillPickupDay;
import sjz.cn.bill.dman.bill_new.model.DateInfo;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

public class PopupWindowPickDay extends BasePopupWindow {
    private View mrlTitle;
    private View mrlContent;
    private View mrlCancel;
    AdapterBillPickupDay mAdapterQueryTime;
    GridView mGridView;
    List<DateInfo> mListData;
    OnSelectedDateListener mListener;
    public PopupWindowPickDay(Context context) {
        super(context);
    }

    public void setmListener(OnSelectedDateListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void initListener() {
        // A tap on the root content view dismisses. The title and content panels below get empty
        // click handlers that consume their own taps, so taps inside them do not close the popup.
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
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

        // Both mListData (from initData) and mGridView (from initView) must already exist here. A
        // null grid would throw on setAdapter.
        mAdapterQueryTime = new AdapterBillPickupDay(mContext, mListData);
        mGridView.setAdapter(mAdapterQueryTime);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position indexes mListData directly, so the leading filler cells are counted
                // too.
                mAdapterQueryTime.setSelectedIndex(position);
                if (mListener != null) {
                    mListener.onSelectedDate(mListData.get(position));
                }
                dismiss();

            }
        });

    }



    @Override
    protected void initData() {
        initDateData();
    }

    /**
     * Builds dates from today back 29 days, inserting each one at index 0. The list ends oldest
     * first with today last, and only today gets the selected flag 1.
     */
    private void initDateData() {
        mListData = new ArrayList<DateInfo>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int cyear = calendar.get(Calendar.YEAR);
        int cmonth = calendar.get(Calendar.MONTH);
        int cdayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 30; ++i) {
            // Calendar is lenient by default, so a day below 1 rolls back into the previous month.
            // For example, on March 3 with i = 5 the day -2 becomes February 26, or February 27 in
            // a leap year. Only the date fields are set, so getTimeInMillis keeps the current time
            // of day.
            calendar.set(cyear, cmonth, cdayOfMonth - i);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int isSelected = 0;
            if (i == 0) {// 当日为0
                isSelected = 1;
            }
            DateInfo dateInfo = new DateInfo(year, month, dayOfMonth,dayOfWeek, calendar.getTimeInMillis(), isSelected);
            mListData.add(0, dateInfo);
            System.out.println(i + "条\tmain : year = " + year + "\tmonth = " + month + "\tdayOfMonth = " + dayOfMonth + "\tdayOfWeek = " + dayOfWeek);
        }
        int firstDataDayofWeek = mListData.get(0).dayOfWeek;
        // 处理日历开头的数据对应星期
        int fillDataCount = (firstDataDayofWeek - 1 + 7) % 7;
        DateInfo dateInfo;
        for (int i = 0; i < fillDataCount; ++i) {
            // Filler cells have all fields zero and the selected flag -1, which sets them apart
            // from real dates (0 or 1).
            dateInfo = new DateInfo(0, 0, 0,0, 0, -1);
            mListData.add(0, dateInfo);
        }
    }


    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_pick_up_day,
                null);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mrlContent = mContentView.findViewById(R.id.ll_content);
        mrlCancel = mContentView.findViewById(R.id.tv_cancel);

        mGridView = (GridView)mContentView.findViewById(R.id.gd_querytime);
    }

    public interface OnSelectedDateListener {
        void onSelectedDate(DateInfo info);
    }
}
