/*
 * Popup month calendar for choosing one day, limited to the current month and the six months
 * before it. initView inflates the layout and finds its views, initData fills mListData with the
 * current month, and initListener then wires that shared list into AdapterBillPickupDay. Because
 * of this, initData must run before initListener. The arrows shift showMonth and call setDate,
 * which refills the same list in place and pads its front with blank cells. Tapping a day records
 * it, passes that DateInfo to the listener and closes the popup.
 */
package sjz.cn.bill.dman.bill_finish.util;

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
import sjz.cn.bill.dman.bill_finish.adapter.AdapterBillPickupDay;
import sjz.cn.bill.dman.bill_finish.model.DateInfo;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

/**
 * Description: 日历
 */
public class PopupWindowCalendar extends BasePopupWindow {
    private View mrlTitle;
    private View mrlContent;
    private View mrlCancel;
    ImageView mivLast;
    ImageView mivNext;
    TextView mtvMonth;
    GridView mGridView;
    List<DateInfo> mListData;
    OnSelectedDateListener mListener;
    int cMonth = 1;
    /**
     * Offset in months from the current month of the month on screen, running from 0 down to -6.
     */
    int showMonth = 0;
    /**
     * selectMonth and selectDay record the month offset and list position (padding included) of
     * the last tap, so the highlight comes back only when paging back to that month.
     */
    int selectMonth = 0;
    int selectDay = -1;
    AdapterBillPickupDay mAdapterQueryTime;

    public interface OnSelectedDateListener {
        void onSelectedDate(DateInfo dateInfo);
    }

    public PopupWindowCalendar(Context context) {
        super(context);
    }

    public void setmListener(OnSelectedDateListener mListener) {
        this.mListener = mListener;
    }

    @Override
    protected void initListener() {
        // Tapping outside the inner panels dismisses the popup; the title and content panels below
        // consume their own clicks, so taps on them do not reach this handler.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupwindow.dismiss();
            }
        });

        mrlTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽点击操作
            }
        });

        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //屏蔽点击操作
            }
        });

        mrlCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

        mAdapterQueryTime = new AdapterBillPickupDay(mContext, mListData);
        mGridView.setAdapter(mAdapterQueryTime);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // position counts padding cells, and disabled padding cells never reach this
                // handler, so the stored index matches the cell the adapter highlights.
                mAdapterQueryTime.setSelectedIndex(position);
                selectMonth = showMonth;
                selectDay = position;
                if (mListener != null) {
                    mListener.onSelectedDate(mListData.get(position));
                }
                dismiss();
            }
        });

        mivNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Next stops at the current month (offset 0) and hides its arrow there; Last
                // becomes visible again because an earlier month now exists.
                if (showMonth < 0) {
                    showMonth++;
                    setDate();
                }
                if (showMonth == 0) {
                    mivNext.setVisibility(View.INVISIBLE);
                }
                mivLast.setVisibility(View.VISIBLE);
            }
        });
        mivLast.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Last is capped at six months back; at -6 its arrow hides, and a further tap
                // would only show the toast.
                if (showMonth > -6) {
                    showMonth--;
                    setDate();
                } else {
                    MyToast.showToast(mContext, "最多可查过去6个月的记录");
                }
                if (showMonth == -6) {
                    mivLast.setVisibility(View.INVISIBLE);
                }
                mivNext.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Rebuilds mListData for the month at offset showMonth from now. The current month lists only
     * day 1 through today, with today flagged; earlier months list every day. Entries are inserted
     * at index 0 while counting down, so the list ends in ascending order.
     */
    private void setDate() {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int nYear = c.get(Calendar.YEAR);
        int nMonth = c.get(Calendar.MONTH);
        cMonth = nMonth;
        int nDay = c.get(Calendar.DAY_OF_MONTH);
        mListData.clear();
        if (showMonth == 0) {
            mtvMonth.setText((nMonth + 1) + "月");
            // Counts down from today: i = 0 is today, so if today is the 3rd the front inserts
            // leave the list as 1, 2, 3.
            for (int i = 0; i < nDay; ++i) {
                c.set(nYear, nMonth, nDay - i);
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                //里面包含的属性包括年/月/日/周几
                DateInfo info = new DateInfo(year,month, dayOfMonth,
                        dayOfWeek,c.getTimeInMillis(),i == 0 ? DateInfo.DATATYPE_TODAY : DateInfo.DATATYPE_NORMAL);

                mListData.add(0, info);
                System.out.println(i + "条\tmain "
                        + ": year = " + year + "\tmonth = " + month + "\tdayOfMonth = "
                        + dayOfMonth + "\tdayOfWeek = " + dayOfWeek);
            }
        } else {
            // add clamps the day if the target month is shorter. month is one past the target's
            // zero-based index, so day 0 of it lands on the target's last day: three months back
            // from a March gives nowMonth 11, and set(year, 12, 0) rolls back to December 31, so
            // nDay is 31.
            c.add(Calendar.MONTH,showMonth);
            int month = c.get(Calendar.MONTH) + 1;
            int year = c.get(Calendar.YEAR);
            int nowMonth = c.get(Calendar.MONTH);
            // 第0天即上个月的最后一天
            c.set(year,month,0);
            mtvMonth.setText((c.get(Calendar.MONTH)+1) + "月");
            nDay = c.get(Calendar.DAY_OF_MONTH);
            System.out.println(year+"-"+nowMonth+"    共"+nDay);
            for (int i = 0; i < nDay; ++i) {
                // Only the day changes here, so year and month stay on the target month while
                // counting down from its last day.
                c.set(Calendar.DAY_OF_MONTH,nDay - i);

                int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
                int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                DateInfo info = new DateInfo(year,nowMonth, dayOfMonth,
                        dayOfWeek,c.getTimeInMillis(), DateInfo.DATATYPE_NORMAL);

                mListData.add(0, info);
                System.out.println(i + "条\tmain "
                        + ": year = " + year + "\tmonth = " + nowMonth + "\tdayOfMonth = "
                        + dayOfMonth + "\tdayOfWeek = " + dayOfWeek);
            }
        }

        //补齐星期
        int firstWeek = (mListData.get(0).dayOfWeek - 1 + 7) % 7;
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so firstWeek is 0 for a month
        // starting on Sunday and 6 for one starting on Saturday. That many blank, disabled cells
        // are prepended, one for each weekday before day 1, counting from Sunday.
        for (int i = 0; i < firstWeek; i++) {
            DateInfo info = new DateInfo(0, 0, 0, 0,0, DateInfo.DATATYPE_FILL_INVAILD);
            mListData.add(0, info);
        }

        // Only the month of the last tap restores its position; other months pass -1, which lets
        // the adapter fall back to the today cell if the month has one.
        if (showMonth == selectMonth) {
            mAdapterQueryTime.setSelectedIndex(selectDay);
        } else {
            mAdapterQueryTime.setSelectedIndex(-1);
        }
        mAdapterQueryTime.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
        initDateData();
    }

    /**
     * Builds the opening month the same way as the showMonth 0 branch of setDate, and also creates
     * the list instance that the adapter shares. setDate later clears and refills this same
     * instance, which keeps the adapter pointing at it.
     */
    private void initDateData() {
        mListData = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(System.currentTimeMillis());
        int nYear = c.get(Calendar.YEAR);
        int nMonth = c.get(Calendar.MONTH);
        cMonth = nMonth;
        int nDay = c.get(Calendar.DAY_OF_MONTH);
        // Uses mtvMonth, so initView must already have run.
        mtvMonth.setText((nMonth + 1) + "月");

        for (int i = 0; i < nDay; ++i) {
            c.set(nYear, nMonth, nDay - i);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int dayOfMonth = c.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            //里面包含的属性包括年/月/日/周几
            DateInfo info = new DateInfo(year, month,dayOfMonth,
                    dayOfWeek,c.getTimeInMillis(),i == 0 ? DateInfo.DATATYPE_TODAY : DateInfo.DATATYPE_NORMAL);

            mListData.add(0, info);
            System.out.println(i + "条\tmain "
                    + ": year = " + year + "\tmonth = " + month + "\tdayOfMonth = "
                    + dayOfMonth + "\tdayOfWeek = " + dayOfWeek);
        }

        //补齐星期
        int firstWeek = (mListData.get(0).dayOfWeek - 1 + 7) % 7;
        for (int i = 0; i < firstWeek; i++) {
            DateInfo info = new DateInfo(0, 0, 0, 0,0, DateInfo.DATATYPE_FILL_INVAILD);
            mListData.add(0, info);
        }
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_calendar, null);
        mrlTitle = mContentView.findViewById(R.id.rl_title);
        mrlContent = mContentView.findViewById(R.id.ll_content);
        mrlCancel = mContentView.findViewById(R.id.tv_cancel);
        mivLast = (ImageView) mContentView.findViewById(R.id.iv_last);
        mivNext = (ImageView) mContentView.findViewById(R.id.iv_next);
        mtvMonth = (TextView) mContentView.findViewById(R.id.tv_month);
        mGridView = (GridView) mContentView.findViewById(R.id.gd_querytime);

    }
}
