/*
 * Builds a month-calendar popup for choosing a past day, covering the current month up to today
 * and the six months before it. Each day becomes a DateInfo entry in mListData, in ascending
 * order, preceded by blank entries so day 1 falls under its weekday. The grid shows these entries
 * through AdapterBillPickupDay. The arrow buttons move showMonth between 0 and -6 and call setDate
 * to rebuild the list. Tapping a cell records the selection, passes that cell's DateInfo to the
 * listener and closes the popup. initDateData must build mListData before initListener creates the
 * adapter around it.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.adapter.AdapterBillPickupDay;
import sjz.cn.bill.dman.bill_new.model.DateInfo;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

/**
 * 修改时间选择的弹窗
 */

public class PopupWindowCalendar extends BasePopupWindow {

    private View mrlTitle;
    private View mrlContent;
    private View mrlCancel;
    ImageView mivLast;
    ImageView mivNext;
    TextView mtvMonth;
    GridView mGridView;

    /**
     * Grid adapter created in initListener; setDate relies on it already existing.
     */
    AdapterBillPickupDay mAdapterQueryTime;

    OnSelectedDateListener mListener;

    public void setmListener(OnSelectedDateListener mListener) {
        this.mListener = mListener;
    }

    List<DateInfo> mListData;

    @Override
    protected void initListener() {
        // Taps on the backdrop close the popup. The title and content areas get empty listeners,
        // so taps on them are consumed instead.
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
        // mListData must already exist here. setDate later clears and refills this same list
        // object rather than replacing it.
        mAdapterQueryTime = new AdapterBillPickupDay(mContext,mListData);
        mGridView.setAdapter(mAdapterQueryTime);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position also counts the blank padding cells, so selectDay is an index into the
                // padded list, not a day number.
                mAdapterQueryTime.setSelectedIndex(position);
                // Remembering the month offset lets setDate restore the highlight only when that
                // month is shown again.
                selectMonth = showMonth;
                selectDay = position;
                if(mListener!= null)
                {
                    mListener.onSelectedDate(mListData.get(position));
                }
                dismiss();
            }
        });

        mivNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves forward one month only while a past month is shown. Once back at 0, the
                // current month, the next arrow is hidden.
                if(showMonth <0)
                {
                    showMonth = showMonth+1;
                    setDate();

                }
                if(showMonth == 0)
                {
                    mivNext.setVisibility(View.INVISIBLE);
                }
                mivLast.setVisibility(View.VISIBLE);
            }
        });
        mivLast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves back until showMonth reaches -6; a further tap only shows a toast. At -6
                // the previous arrow is hidden.
                if(showMonth > -6)
                {
                    showMonth = showMonth-1;
                    setDate();
                }else
                {
                    MyToast.showToast(mContext,"最多可查过去6个月的记录");
                }
                if(showMonth == -6)
                {
                    mivLast.setVisibility(View.INVISIBLE);
                }
                mivNext.setVisibility(View.VISIBLE);
            }
        });

    }
    /**
     * Current zero-based month; setDate and initDateData both overwrite the initial value before
     * it is used.
     */
    int cMonth = 1;
    /**
     * Offset in months from the current month to the month on display, from 0 down to -6.
     */
    int showMonth = 0;
    /**
     * Month offset and padded grid index of the last tapped cell; a selectDay of -1 means nothing
     * is selected.
     */
    int selectMonth = 0;
    int selectDay = -1;
    /**
     * Rebuilds mListData for the month at offset showMonth and pads it to the weekday of day 1. It
     * then reapplies the selection and tells the adapter to redraw.
     */
    private void setDate()
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int cYear =  calendar.get(Calendar.YEAR);
        cMonth = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        mListData.clear();

        // For the current month, walks back from today to day 1, inserting each day at the front
        // so the list ends ascending. Only today's entry gets 1 as the last DateInfo argument.
        if(showMonth == 0)
        {
            mtvMonth.setText(cMonth +1+"月");
            for(int i =0;i<dayOfMonth;i++)
            {
                calendar.set(cYear,cMonth,(dayOfMonth - i));
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                DateInfo dto = new DateInfo(year,month,day,week,calendar.getTimeInMillis(),(i==0?1:0));
                mListData.add(0,dto);
                System.out.println(i +"条"+"\tmain : year = " + year
                        + "\tmonth = " + month
                        + "\tdayOfMonth = " + day
                        + "\tdayOfWeek = " + week);
            }
        }else
        {
            // Shifts to the shown month. Calendar adjusts the day when it does not exist there,
            // for example the 31st moved back into a 30-day month.
            calendar.add(Calendar.MONTH,showMonth);
            int tempMonth = calendar.get(Calendar.MONTH) +1;
            int tempYear = calendar.get(Calendar.YEAR);
            int tempMonth1 = calendar.get(Calendar.MONTH);
            // Day 0 of the following month resolves to the last day of the shown month. For March,
            // MONTH is 2 and tempMonth is 3, so set(year, 3, 0) gives March 31 and endNum is 31.
            // For December, month 12 rolls into the next January, whose day 0 is again December
            // 31.
            calendar.set(tempYear,tempMonth,0);
            mtvMonth.setText(calendar.get(Calendar.MONTH)+1+"月");
            int endNum = calendar.get(Calendar.DAY_OF_MONTH);
            System.out.println(tempYear+"-"+tempMonth1+"    共"+endNum);
            // Fills days endNum down to 1, inserting each at the front, so the list runs from 1 to
            // endNum; past-month entries all carry 0 as the flag.
            for(int i =0;i<endNum;i++)
            {
                calendar.set(Calendar.DAY_OF_MONTH,(endNum-i));
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int week = calendar.get(Calendar.DAY_OF_WEEK);
                DateInfo dto = new DateInfo(tempYear,tempMonth1,day,week,calendar.getTimeInMillis(),0);

                mListData.add(0,dto);
                System.out.println(i +"条"+"\tmain : year = " + tempYear
                        + "\tmonth = " + tempMonth1
                        + "\tdayOfMonth = " + day
                        + "\tdayOfWeek = " + week);
            }
        }
        // The first entry is day 1 at this point. Calendar numbers Sunday as 1, so blankNum is the
        // weekday minus 1: a month starting on Wednesday (4) gets 3 blank cells, placing day 1
        // fourth in a Sunday-first week.
        int cWeek = mListData.get(0).dayOfWeek;
        int blankNum = (cWeek -1+7)%7;
        for(int i = 0;i<blankNum;i++)
        {
            // Blank cells have all-zero fields and -1 as the flag.
            DateInfo dtoBlank = new DateInfo(0,0,0,0,0,-1);
            mListData.add(0,dtoBlank);
        }
        // The stored selection index is reapplied only when the month holding it is shown; other
        // months show no highlight.
        if(showMonth == selectMonth)
        {
            mAdapterQueryTime.setSelectedIndex(selectDay);
        }else
        {
            mAdapterQueryTime.setSelectedIndex(-1);
        }
        mAdapterQueryTime.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        initDateData();
    }

    /**
     * Builds the initial current-month list the same way setDate does for showMonth 0, but without
     * touching the adapter, which does not exist yet.
     */
    private void initDateData()
    {
        mListData = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int cYear =  calendar.get(Calendar.YEAR);
        cMonth = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        mtvMonth.setText(cMonth +1+"月");
        for(int i =0;i<dayOfMonth;i++)
        {
            calendar.set(cYear,cMonth,(dayOfMonth - i));
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int week = calendar.get(Calendar.DAY_OF_WEEK);
            DateInfo dto = new DateInfo(year,month,day,week,calendar.getTimeInMillis(),(i==0?1:0));

            mListData.add(0,dto);
            System.out.println(i +"条"+"\tmain : year = " + year
                    + "\tmonth = " + month
                    + "\tdayOfMonth = " + day
                    + "\tdayOfWeek = " + week);
        }
        int cWeek = mListData.get(0).dayOfWeek;
        int blankNum = (cWeek -1+7)%7;
        for(int i = 0;i<blankNum;i++)
        {
            DateInfo dtoBlank = new DateInfo(0,0,0,0,0,-1);
            mListData.add(0,dtoBlank);
        }


    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_calendar, null);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mrlContent = mContentView.findViewById(R.id.ll_content);
        mrlCancel = mContentView.findViewById(R.id.tv_cancel);
        mivLast =(ImageView) mContentView.findViewById(R.id.iv_last);
        mivNext =(ImageView) mContentView.findViewById(R.id.iv_next);
        mtvMonth = (TextView)mContentView.findViewById(R.id.tv_month);
        mGridView=(GridView)mContentView.findViewById(R.id.gd_querytime);
    }

    public PopupWindowCalendar(Context context) {
        super(context);
    }

    public interface OnSelectedDateListener {

        /**
         * Receives the DateInfo of the tapped cell.
         */
        void onSelectedDate(DateInfo info);
    }
}
