/*
 * Shows a day's completed and cancelled shop bills in two swipeable tabs, each backed by the same
 * fragment class set up with a different type value. onCreate finds the views, builds the fragment
 * and title lists, binds the tab indicator to the ViewPager and then installs a pager adapter that
 * serves the prebuilt fragments. The visible tab reloads its list on resume and whenever a tab is
 * selected. A date chosen from the calendar popup or the time picker callback is pushed to every
 * fragment as a DateFilter, but only the visible tab reloads, and only when that filter is not
 * equal to the one it held.
 */
package sjz.cn.bill.dman.bill.shopbill.todaybill;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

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
import sjz.cn.bill.dman.bill.shopbill.todaybill.fragment.SBBaseFragment;
import sjz.cn.bill.dman.bill.shopbill.todaybill.fragment.SBFragmentFinishedOrCancel;
import sjz.cn.bill.dman.bill.shopbill.todaybill.model.DateFilter;
import sjz.cn.bill.dman.bill_new.model.DateInfo;
import sjz.cn.bill.dman.bill.shopbill.util.PopupWindowPickDay;
import sjz.cn.bill.dman.ui.PopupWindowCalendar;

/**
 * 当天订单列表 已完成、已取消
 */
public class ShopBillActivityTodayBills extends BaseActivity implements TimePickerViewTimeTwoByDay.OnTimeSelectListener {
    MagicIndicator mMagicIndicator;
    ViewPager mViewpager;
    View mVWOverlay;
    TextView mtvTodaybillTitle;
    TextView mtvTime;//title部分的时间
    PopupWindowCalendar mpopupWindowCalendar;
    PopupWindowPickDay mpopupWindowPickDay;

    /**
     * Fragments in tab order: index i here matches pager position i and title i in mListTitle.
     */
    List<SBBaseFragment> mListFragments;
    List<String> mListTitle;//切换标题
    MyViewPagerAdapter myViewPageAdapter;

    private void initPagers() {
        mListTitle = new ArrayList<>();
        mListTitle.add("已完成");
        mListTitle.add("已取消");

        mListFragments = new ArrayList<>();
        // Type values passed to init by tab index: position 0 (已完成) gets 2 and position 1 (已取消)
        // gets 3.
        int fragmentTypes[] = {2, 3};
        for (int i = 0; i < mListTitle.size(); i++) {
            // Both tabs use the same fragment class and differ only by the type passed to init.
            // After recreation the fragment manager has already restored the pager's fragments
            // under the adapter's tags, so reuse them instead of creating detached copies.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + i);
            SBBaseFragment fragment = restored instanceof SBBaseFragment ? (SBBaseFragment) restored : new SBFragmentFinishedOrCancel();
            // init also runs on a reused fragment, so a restored instance is handed the current
            // activity and overlay view rather than the ones from before recreation.
            fragment.init(this, mVWOverlay, fragmentTypes[i]);
            mListFragments.add(fragment);
        }
    }

    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(0xFFFFFFFF);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);

        // Tapping a title moves the pager to that index, and ViewPagerHelper.bind below ties the
        // indicator to the pager's page changes.
        ConcreteCommonNaviatorAdapter commonNaviatorAdapter = new ConcreteCommonNaviatorAdapter(this, mListTitle) {

            @Override
            public void clickTitleItem(int index) {
                mViewpager.setCurrentItem(index);
            }
        };
        commonNavigator.setAdapter(commonNaviatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopbill_activity_todaybills);
        mViewpager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.mi_indicator);
        // Must be found before initPagers, because each fragment's init receives this view.
        mVWOverlay = findViewById(R.id.pg_list);
        mtvTodaybillTitle = findViewById(R.id.tv_todaybill_title);
        mtvTime = findViewById(R.id.tv_time);
        // initPagers must come first: initIndicator reads mListTitle, and the adapter's getCount
        // and getItem read mListFragments.
        initPagers();
        initIndicator();
        myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();
        // Each tab switch reloads the newly selected tab, so a tab that was given a new date
        // filter while hidden picks it up when shown.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                mListFragments.get(i).query_bill_user_list(SBBaseFragment.REFRESHING_BILL_LIST);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // onResume follows onCreate and issues the load for the current page.
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the visible tab each time the activity comes to the foreground, including the
        // first start.
        mListFragments.get(mViewpager.getCurrentItem()).query_bill_user_list(SBBaseFragment.REFRESHING_BILL_LIST);
    }

    public void click_back(View view) {
        finish();
    }

    public void clickTodayBillBack(View view) {
        finish();
    }

    public void clickTodayBillChooseDate(View view) {
        // The calendar popup and its listener are built on the first tap only, then reused on
        // later taps.
        if (mpopupWindowCalendar == null) {

            mpopupWindowCalendar = new PopupWindowCalendar(mBaseContext);
            mpopupWindowCalendar.setmListener(new PopupWindowCalendar.OnSelectedDateListener() {
                @Override
                public void onSelectedDate(DateInfo dateInfo) {
                    int currentPage = mViewpager.getCurrentItem();
                    // The previous filter must be read before the loop below overwrites it in
                    // every fragment; read afterwards, the comparison would be made against the
                    // new filter.
                    DateFilter last_DateFilter_completedelivery = mListFragments.get(currentPage).getCompleteDeliveryDateFilter();
                    DateFilter date_completedelivery = new DateFilter(dateInfo.getStartDate(), dateInfo.getEndDate());
                    mtvTime.setText(dateInfo.getDateString());
                    for (int i = 0; i < mListFragments.size(); i++) {
                        mListFragments.get(i).setCompleteDeliveryDateFilter(date_completedelivery);
                    }
                    // 判断时间是否发生变化，才刷新数据
                    if (!date_completedelivery.equals(last_DateFilter_completedelivery)) {
                        // Hidden tabs hold the new filter but are not queried here; onPageSelected
                        // reloads one when it is shown.
                        mListFragments.get(currentPage).query_bill_user_list(SBBaseFragment.MODITY_TIME_BILL_LIST);
                    }

                }
            });
        }
        mpopupWindowCalendar.showAtLocation(mtvTodaybillTitle, Gravity.NO_GRAVITY, 0, 10);
    }

    /**
     * Same flow as the calendar listener, applied to the time picker's two dates, except the title
     * time text is left unchanged.
     */
    @Override
    public void onTimeSelect(Date date_begin, Date date_end) {
        int currentPage = mViewpager.getCurrentItem();
        DateFilter last_DateFilter_completedelivery = mListFragments.get(currentPage).getCompleteDeliveryDateFilter();
        DateFilter date_completedelivery = new DateFilter(date_begin, date_end);

        for (int i = 0; i < mListFragments.size(); i++) {
            mListFragments.get(i).setCompleteDeliveryDateFilter(date_completedelivery);
        }
        if (!date_completedelivery.equals(last_DateFilter_completedelivery)) {
            mListFragments.get(currentPage).query_bill_user_list(SBBaseFragment.MODITY_TIME_BILL_LIST);
        }
    }

    /**
     * Returns the fragments already held in mListFragments instead of creating new ones in
     * getItem.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            // Reports 0 while the fragment list is null.
            return mListFragments != null ? mListFragments.size() : 0;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
