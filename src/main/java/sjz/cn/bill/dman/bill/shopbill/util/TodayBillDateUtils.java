package sjz.cn.bill.dman.bill.shopbill.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.shopbill.todaybill.adapter.AdapterShopBillQueryTime;
import sjz.cn.bill.dman.bill_new.model.DateInfo;
import sjz.cn.bill.dman.ui.CustomPopupWindow;

/**
 * Shows a full-screen dropdown popup below an anchor view, holding a calendar grid of the last 30
 * days. The grid is padded at the front with blank cells so each date sits under its weekday in a
 * Sunday-first layout. The date list and popup are both built on the first showDlgChooseTime call
 * and reused afterwards. Each later opening sets the header text to the date last chosen in the
 * adapter. Picking a cell records it in the adapter, passes that DateInfo to the listener if one
 * is set, and dismisses. The close button and background view dismiss without notifying.
 */
public class TodayBillDateUtils {
    AdapterShopBillQueryTime mAdapterQueryTime;
    GridView mGridView;
    CustomPopupWindow mPopWin;
    List<DateInfo> mListData = new ArrayList<DateInfo>();
    TextView mtvCurTime;
    Context mContext;
    View mAnchorView;
    private OnSelectedDateListener mListener;

    public TodayBillDateUtils(Context context, View anchor) {
        this.mContext = context;
        mAnchorView = anchor;
    }

    public void showDlgChooseTime() {
        // initDateData runs before initPupWin so mListData is already filled when initView hands
        // it to the adapter. Because mPopWin stays set afterwards, both run only once.
        if (mPopWin == null) {
            initDateData();
            initPupWin();
        }
        // Returning while visible avoids calling showAsDropDown a second time on a window that is
        // already shown.
        if (mPopWin.isShowing()) {
            return;
        }
        // If the adapter's index is negative or past the list end, the header keeps its last text.
        // At first that text is today's date, set in initView.
        if (mAdapterQueryTime.getSelectedIndex() >= 0 && mAdapterQueryTime.getSelectedIndex() < mListData.size()) {
            mtvCurTime.setText(mListData.get(mAdapterQueryTime.getSelectedIndex()).getDateString());
        }
        mPopWin.showAsDropDown(mAnchorView);
    }

    public void dismiss() {
        if (mPopWin != null && mPopWin.isShowing()) {
            mPopWin.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopWin != null && mPopWin.isShowing();
    }

    private View initView() {

        View dialog = LayoutInflater.from(mContext).inflate(R.layout.shopbill_grid_querytime, null);
        mGridView = (GridView) dialog.findViewById(R.id.shopbill_gd_querytime);
        mtvCurTime = (TextView) dialog.findViewById(R.id.tv_shopbill_curtime);
        View rlClose = dialog.findViewById(R.id.rl_shopbill_close);
        View vwBg = dialog.findViewById(R.id.vw_bg);
        mAdapterQueryTime = new AdapterShopBillQueryTime(mContext, mListData);
        mGridView.setAdapter(mAdapterQueryTime);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // position is an index into mListData, including the leading filler cells.
                mAdapterQueryTime.setSelectedIndex(position);
                if (mListener != null) {
                    mListener.onSelectedDate(mListData.get(position));
                }
                dismiss();

            }
        });
        rlClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        vwBg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // Starts as today's date from the device clock in yyyy-MM-dd. showDlgChooseTime overwrites
        // it with the selected cell's getDateString when the index is valid.
        mtvCurTime.setText(sdf.format(new Date()));

        return dialog;
    }

    /**
     * Adds to the existing mListData without clearing it, so it must run only once. A second call
     * would add another 30 days plus filler. showDlgChooseTime calls it only while mPopWin is
     * null.
     */
    private void initDateData() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        int cyear = calendar.get(Calendar.YEAR);
        int cmonth = calendar.get(Calendar.MONTH);
        int cdayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < 30; ++i) {
            // Lenient Calendar rolls days below 1 into earlier months. For example, on January 2
            // with i = 3 the day -1 becomes December 30 of the previous year. The current time of
            // day is kept in getTimeInMillis.
            calendar.set(cyear, cmonth, cdayOfMonth - i);
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
            int isSelected = 0;
            if (i == 0) {// 当日为0
                isSelected = 1;
            }
            DateInfo dateInfo = new DateInfo(year, month, dayOfMonth,
                    dayOfWeek, calendar.getTimeInMillis(), isSelected);
            // Inserting at index 0 reverses the loop order, so the oldest day comes first and
            // today ends up last.
            mListData.add(0, dateInfo);
            System.out.println(i + "条\tmain : year = " + year + "\tmonth = "
                    + month + "\tdayOfMonth = " + dayOfMonth + "\tdayOfWeek = "
                    + dayOfWeek);
        }
        int firstDataDayofWeek = mListData.get(0).dayOfWeek;
        // 处理日历开头的数据对应星期
        int fillDataCount = (firstDataDayofWeek - 1 + 7) % 7;
        DateInfo dateInfo;
        for (int i = 0; i < fillDataCount; ++i) {
            // Blank cells use zeros and the selected flag -1 to tell them apart from real dates.
            dateInfo = new DateInfo(0, 0, 0, 0, 0, -1);
            mListData.add(0, dateInfo);
        }
    }

    /**
     * 初始化弹出框的参数。
     */
    private void initPupWin() {
        // The popup is touchable, and the interceptor returns false, so every touch goes on to the
        // content views' own click handlers.
        if (mPopWin == null) {
            mPopWin = new CustomPopupWindow(initView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mPopWin.setTouchable(true);
            mPopWin.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
            mPopWin.setAnimationStyle(R.style.top_animstyle);
        }
    }

    public void setOnSelectedDateListener(OnSelectedDateListener listener) {
        mListener = listener;
    }

    public interface OnSelectedDateListener {
        void onSelectedDate(DateInfo info);
    }
}
