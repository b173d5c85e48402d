/*
 * Shows finished bills in two tabs, "已完成" and "已取消", using a ViewPager with a MagicIndicator tab
 * strip. Each tab is a FragmentFinishedOrCancel set up with its status type and the shared
 * progress overlay. onCreate builds the fragment and title lists before the indicator and adapter,
 * because both read those lists. Selecting a page and resuming the activity each make the visible
 * page reload its list. A date range picked from the calendar popup or the time picker becomes one
 * DateFilter shared by both pages. Only the visible page re-queries, and only when the range has
 * changed.
 */
package sjz.cn.bill.dman.bill_finish;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_finish.model.DateFilter;
import sjz.cn.bill.dman.bill_finish.model.DateInfo;
import sjz.cn.bill.dman.bill_finish.util.PopupWindowCalendar;

/**
 * 类描述：已完成运单界面
 */
public class ActivityFinishBills extends BaseActivity implements TimePickerViewTimeTwoByDay.OnTimeSelectListener {
    ViewPager mViewpager;
    MagicIndicator mMagicIndicator;
    /**
     * Progress overlay (R.id.pg_list) handed to every page; the base fragment shows it while
     * fetching a bill's detail.
     */
    View mVWOverlay;
    /**
     * Pages in tab order: index i matches mListTitle index i and pager position i.
     */
    List<BaseFragmentFinishBill> mListFragments;
    List<String> mListTitle;
    TextView mtvTodaybillTitle;
    /**
     * Created on the first date tap and reused after that, together with its listener.
     */
    PopupWindowCalendar mpopupWindowCalendar;
    TextView mtvTime;
    MyViewPagerAdapter myViewPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.shopbill_activity_todaybills);

        mViewpager = (ViewPager) this.findViewById(R.id.view_pager);
        mMagicIndicator = (MagicIndicator) this.findViewById(R.id.mi_indicator);
        mVWOverlay = this.findViewById(R.id.pg_list);
        mtvTodaybillTitle = (TextView) this.findViewById(R.id.tv_todaybill_title);
        mtvTime = (TextView) this.findViewById(R.id.tv_time);

        // Must run before initIndicator and the adapter, which read mListTitle and mListFragments.
        initPagers();

        initIndicator();

        myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Each newly selected page reloads from the first row using the shared date
                // filter, so a range chosen on the other tab takes effect here.
                mListFragments.get(i).query_bill_user_list(BaseFragmentFinishBill.REFRESHING_BILL_LIST);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloads the visible page whenever the activity returns to the foreground, for example
        // after a bill detail screen closes.
        mListFragments.get(mViewpager.getCurrentItem()).query_bill_user_list(BaseFragmentFinishBill.REFRESHING_BILL_LIST);
    }

    public void click_back(View view) {
        finish();
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // FragmentPagerAdapter calls getItem only when no fragment is attached under its
            // "android:switcher" tag, which is the tag initPagers uses to find existing instances.
            return mListFragments.get(i);
        }

        @Override
        public int getCount() {
            // Returns zero until initPagers has built the list.
            if (mListFragments != null) {
                return mListFragments.size();
            }
            return 0;
        }
    }

    private void initPagers() {
        // 数据
        mListTitle = new ArrayList<String>();
        mListTitle.add("已完成");
        mListTitle.add("已取消");

        mListFragments = new ArrayList<>();

        // Page types follow title order: position 0 gets FINSIH_BILL and position 1 gets
        // CANCEL_BILL.
        int[] pagerTypes = {BaseFragmentFinishBill.FINSIH_BILL, BaseFragmentFinishBill.CANCEL_BILL};
        //mListFragments是放页卡的容器
        for (int i = 0; i < mListTitle.size(); i++) {
            // After recreation the fragment manager already holds the pages under the pager's tags,
            // so those instances are reused and initialised instead of creating detached copies.
            Fragment existing = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            BaseFragmentFinishBill fragment = existing instanceof BaseFragmentFinishBill
                    ? (BaseFragmentFinishBill) existing : new FragmentFinishedOrCancel();

            // Reused instances are initialised as well, because context, overlay and type are
            // plain fields that nothing in this code saves across recreation.
            fragment.init(this, mVWOverlay, pagerTypes[i]);
            mListFragments.add(fragment);
        }
    }

    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        ConcreteCommonNaviatorAdapter adapter = new ConcreteCommonNaviatorAdapter(this, mListTitle) {
            @Override
            public void clickTitleItem(int idx) {
                // A tab tap moves the pager; ViewPagerHelper.bind keeps the indicator in step with
                // swipes.
                mViewpager.setCurrentItem(idx);
            }
        };
        commonNavigator.setAdapter(adapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }


    public void clickTodayBillBack(View view) {

        finish();
    }

    public void clickTodayBillChooseDate(View view) {

        if (mpopupWindowCalendar == null) {
            mpopupWindowCalendar = new PopupWindowCalendar(this.mBaseContext);
            mpopupWindowCalendar.setmListener(new PopupWindowCalendar.OnSelectedDateListener() {
                @Override
                public void onSelectedDate(DateInfo dateInfo) {

                    // The old filter is read from the visible page before all pages are
                    // overwritten, so the comparison below sees the previous range.
                    int pos = mViewpager.getCurrentItem();
                    DateFilter oldDateFilter = mListFragments.get(pos).getCompleteDeliveryDateFilter();
                    DateFilter dateFilter = new DateFilter(dateInfo.getStartDate(), dateInfo.getEndDate());
                    mtvTime.setText(dateInfo.getDateString());
                    // Every page gets the same filter instance, so switching tabs keeps the chosen
                    // range.
                    for (int i = 0; i < mListFragments.size(); i++) {
                        mListFragments.get(i).setCompleteDeliveryDateFilter(dateFilter);
                    }
                    // Reloads only when DateFilter.equals reports a new range;
                    // MODITY_TIME_BILL_LIST empties the visible list before the request.
                    if (!dateFilter.equals(oldDateFilter)) {
                        mListFragments.get(pos).query_bill_user_list(BaseFragmentFinishBill.MODITY_TIME_BILL_LIST);
                    }
                }
            });

        }
        // With showAtLocation the title view only supplies the window; x 0 and y 10 are window
        // coordinates.
        mpopupWindowCalendar.showAtLocation(mtvTodaybillTitle, Gravity.NO_GRAVITY, 0, 10);
    }

    @Override
    public void onTimeSelect(Date start_date, Date end_date) {

        int pos = mViewpager.getCurrentItem();
        DateFilter oldDateFilter = mListFragments.get(pos).getCompleteDeliveryDateFilter();
        DateFilter dateFilter = new DateFilter(start_date, end_date);
        for (int i = 0; i < mListFragments.size(); i++) {
            mListFragments.get(i).setCompleteDeliveryDateFilter(dateFilter);
        }
        if (!dateFilter.equals(oldDateFilter)) {
            mListFragments.get(pos).query_bill_user_list(BaseFragmentFinishBill.MODITY_TIME_BILL_LIST);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
