/*
 * Shows a grid of days in a popup so the user can pick one day, or every date, from the current
 * month back to six months earlier. initView finds the views and initDateData fills mListData with
 * the current month. initListener then binds that same list to the grid adapter, so the three must
 * run in that order. Arrow taps move showMonth and rebuild the list in place through setDate. A
 * day tap records selectMonth and selectDay, passes that DateInfo to mListener and closes the
 * popup.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Context;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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

public class PopupWindowCalendar extends BasePopupWindow{
	
	OnSelectedDateListener mListener;
	private View mrlTitle;
	private View mrlContent;
	private View mrlCancel;
	List<DateInfo> mListData;
	AdapterBillPickupDay mAdapterQueryTime;
	ImageView mivLast;
	ImageView mivNext;
	TextView mtvAllDate;
	TextView mtvMonth;
	GridView mGridView;
	int cMonth = 1;
	/**
	 * Offset in months from the current month: 0 is now, and the arrows keep it between -6 and 0.
	 */
	int showMonth = 0;
	/**
	 * selectMonth and selectDay remember the last picked cell so setDate can highlight it again
	 * only when that month is shown. selectDay is a grid position that counts the leading blank
	 * cells, and -1 means nothing is picked.
	 */
	int selectMonth = 0;
	int selectDay =  -1; 

	public interface OnSelectedDateListener{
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
		// Taps on the root outside the panel close the popup. The empty title and content
		// listeners below consume taps inside the panel, so those taps never reach this one.
		mContentView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
			}
		});
		mrlTitle.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		mrlContent.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
		mrlCancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
			}
		});
		
		// The adapter keeps this list instance, so setDate must clear and refill mListData rather
		// than assign a new list.
		mAdapterQueryTime = new AdapterBillPickupDay(mContext, mListData);
		mGridView.setAdapter(mAdapterQueryTime );
		mGridView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 更改选中时间
				mAdapterQueryTime.setSelectedIndex(position);
				// Recorded before the callback so that a later rebuild of this month restores the
				// highlight.
				selectMonth = showMonth;
				selectDay = position;
				
				if (mListener != null) {
					mListener.onSelectedDate(mListData.get(position));
				}
				dismiss();
			}
		});
		mtvAllDate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					// A shared DateInfo sentinel stands for choosing every date instead of a
					// single day.
					mListener.onSelectedDate(DateInfo.sAllDate);
				}
				dismiss();
			}
		});
		mivNext.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Moves forward only while behind the current month, and hides the arrow on
				// reaching it. The back arrow is shown again because at least one earlier month is
				// now reachable.
				if (showMonth < 0) {
					showMonth ++;
					setDate();
				}
				if (showMonth == 0) {
					mivNext.setVisibility(View.INVISIBLE);
				}
				mivLast.setVisibility(View.VISIBLE);
			}
		});
		mivLast.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Steps back no further than -6, and a tap already at -6 only shows a toast. For
				// example, from -5 one tap makes -6, rebuilds the grid and hides this arrow.
				if (showMonth > -6) {
					showMonth --;
					setDate();
				}else {
					MyToast.showToast(mContext, "\u6700\u591a\u53ef\u67e5\u8fc7\u53bb6\u4e2a\u6708\u7684\u8bb0\u5f55");
				}
				if (showMonth == -6) {
					mivLast.setVisibility(View.INVISIBLE);
				}
				mivNext.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Rebuilds mListData for showMonth. Each day is built newest-first and inserted at index 0, so
	 * the list ends in ascending date order. Blank cells are then prepended and the highlight is
	 * reset.
	 */
	private void setDate() {

		// 实例化日历(取得一个日历对象，其中包含了当前年月日，时分秒等信息)
		Calendar mycal = Calendar.getInstance();
		// 指定一个日期
		mycal.setTimeInMillis(System.currentTimeMillis());
		int year = mycal.get(Calendar.YEAR);// 年
		int month = mycal.get(Calendar.MONTH);// 月 【注意】mycal.get (Calendar.MONTH)数据范围：【0~11】
		this.cMonth = month;
		int day = mycal.get(Calendar.DATE);// 日
		mListData.clear();
		// The current month lists only day 1 through today, and only today's entry is flagged 1.
		if (showMonth == 0) {
			mtvMonth.setText((month + 1) + "月");
			for (int i = 0; i < day; i++) {
				mycal.set(year, month, day - i);
				// 年
				int y = mycal.get(Calendar.YEAR);
				// 月 【注意】mycal.get (Calendar.MONTH)数据范围：【0~11】
				int m = mycal.get(Calendar.MONTH);
				// 日
				int d = mycal.get(Calendar.DATE);
				// 获取当前日期是星期几【注意】mycal.get (Calendar.DAY_OF_WEEK)数据范围：【1~7】
				int dd = mycal.get(Calendar.DAY_OF_WEEK);
				
				DateInfo dateInfo = new DateInfo(y, m, d, dd, mycal.getTimeInMillis(), i == 0 ? 1 : 0);
				mListData.add(0, dateInfo);
				System.out.println(i + "条" + "\tmain : year = " + y + "\tmonth = " + m + "\tdayOfMonth = " + d + "\tdayOfWeek = " + dd);
				
			}
		}else {
			// Calendar.add keeps the day inside the target month, so the month read back is right
			// even from the 31st. For example, on March 15 with showMonth -1 this gives February
			// and month2 is 2. set(year2, 2, 0) then rolls back to the last day of February, so
			// day2 is 28 or 29.
			mycal.add(Calendar.MONTH, showMonth);
			int month2 = mycal.get(Calendar.MONTH) + 1;
			int year2 = mycal.get(Calendar.YEAR);
			int month3 = mycal.get(Calendar.MONTH);
			// 下个月的第0天即本月最后一天
			mycal.set(year2, month2, 0);
			mtvMonth.setText((mycal.get(Calendar.MONTH) + 1) + "月");
			int day2 = mycal.get(Calendar.DATE);// 日
			System.out.println(year2 + "-" + month3 + "    共" + day2);
			for (int i = 0; i < day2; i++) {
				// 指定一个日期
				mycal.set(Calendar.DATE, day2 - i);
				int d = mycal.get(Calendar.DATE);
				// 获取当前日期是星期几【注意】mycal.get (Calendar.DAY_OF_WEEK)数据范围：【1~7】
				int dd = mycal.get(Calendar.DAY_OF_WEEK);
				DateInfo dateInfo = new DateInfo(year2, month3, d, dd, mycal.getTimeInMillis(), 0);
				mListData.add(0, dateInfo);
				System.out.println(i + "条" + "\tmain : year = " + year2 + "\tmonth = " + month3 + "\tdayOfMonth = " + d + "\tdayOfWeek = " + dd);
			}
		}
		// 在首日前补空白占位，使首日对齐星期
		int insertCount = (mListData.get(0).dayOfWeek - 1 + 7) % 7;
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so insertCount is the first day's offset from
		// Sunday. A month starting on a Wednesday (4) gets 3 blank entries flagged -1.
		for (int i = 0; i < insertCount; i++) {
			DateInfo dateInfo = new DateInfo(0, 0, 0, 0, 0, -1);
			mListData.add(0, dateInfo);
		}
		// selectDay only has meaning for the month it was picked in, so any other month shows no
		// highlight.
		if (showMonth == selectMonth) {
			mAdapterQueryTime.setSelectedIndex(selectDay);
		}else {
			mAdapterQueryTime.setSelectedIndex(-1);
		}
		mAdapterQueryTime.notifyDataSetChanged();
	}

	@Override
	protected void initData() {
		initDateData();
		
	}

	/**
	 * Creates the list and fills it with the current month the same way setDate does when
	 * showMonth is 0. It assigns mListData, so it must run before initListener hands the list to
	 * the adapter.
	 */
	private void initDateData() {

		mListData = new ArrayList<DateInfo>();

		// 实例化日历(取得一个日历对象，其中包含了当前年月日，时分秒等信息)
		Calendar mycal = Calendar.getInstance();
		// 指定一个日期
		mycal.setTimeInMillis(System.currentTimeMillis());
		int year = mycal.get(Calendar.YEAR);// 年
		int month = mycal.get(Calendar.MONTH);// 月 【注意】mycal.get (Calendar.MONTH)数据范围：【0~11】
		this.cMonth = month;
		int day = mycal.get(Calendar.DATE);// 日
		mtvMonth.setText((month + 1) + "月");
		for (int i = 0; i < day; i++) {
			mycal.set(year, month, day - i);
			// 年
			int y = mycal.get(Calendar.YEAR);
			// 月 【注意】mycal.get (Calendar.MONTH)数据范围：【0~11】
			int m = mycal.get(Calendar.MONTH);
			// 日
			int d = mycal.get(Calendar.DATE);
			// 获取当前日期是星期几【注意】mycal.get (Calendar.DAY_OF_WEEK)数据范围：【1~7】
			int dd = mycal.get(Calendar.DAY_OF_WEEK);
			
			DateInfo dateInfo = new DateInfo(y, m, d, dd, mycal.getTimeInMillis(), i == 0 ? 1 : 0);
			mListData.add(0, dateInfo);
			System.out.println(i + "条" + "\tmain : year = " + y + "\tmonth = " + m + "\tdayOfMonth = " + d + "\tdayOfWeek = " + dd);
			
		}
		// 在首日前补空白占位，使首日对齐星期
		int insertCount = (mListData.get(0).dayOfWeek - 1 + 7) % 7;
		for (int i = 0; i < insertCount; i++) {
			DateInfo dateInfo = new DateInfo(0, 0, 0, 0, 0, -1);
			mListData.add(0, dateInfo);
		}
		
	}

	@Override
	protected void initView() {
		mContentView = mInflater.inflate(R.layout.popupwindow_calendar, null);
		mrlTitle =  mContentView.findViewById(R.id.rl_title);
		mrlContent =  mContentView.findViewById(R.id.ll_content);
		mrlCancel =  mContentView.findViewById(R.id.tv_cancel);
		mtvAllDate = (TextView) mContentView.findViewById(R.id.tv_all_date);
		mivLast = (ImageView) mContentView.findViewById(R.id.iv_last);
		mivNext = (ImageView) mContentView.findViewById(R.id.iv_next);
		mtvMonth = (TextView) mContentView.findViewById(R.id.tv_month);
		mGridView = (GridView) mContentView.findViewById(R.id.gd_querytime);
	}

}
