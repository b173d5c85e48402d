/*
 * Shows a courier's bills in two swipeable pages, completed (state 2) and cancelled (state 3),
 * with a MagicIndicator tab bar tied to a ViewPager. initPagers builds the titles and fragments in
 * matching order, and every fragment gets the same overlay view and its own state. Selecting a
 * page makes that fragment query its list again. A calendar popup, created on first use, gives
 * every fragment the same date filter and re-queries only the visible page, and only when the
 * filter actually changed.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.PopupWindowCalendar;
import sjz.cn.bill.dman.bill_new.adapter.MyViewPagerAdapter;
import sjz.cn.bill.dman.bill_new.model.DateFilter;
import sjz.cn.bill.dman.bill_new.model.DateInfo;

/**
 * 已完成与已取消
 */
public class ActivityFinishBills extends BaseActivity {

    ViewPager mViewpager;
    MagicIndicator mMagicIndicator;
    MyViewPagerAdapter myViewPageAdapter;
    List<String> mListTitle;

    /**
     * Index i here matches index i in mListTitle and in the billStatus array used by initPagers.
     */
    List<BaseFragmentFinishBill> mListFragments;
    View mVWOverlay;
    TextView mtvTodaybillTitle, mtvTime;
    /**
     * Created lazily on the first date click and reused afterwards, so its listener is attached
     * only once.
     */
    PopupWindowCalendar mpopupWindowCalendar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopbill_activity_todaybills);

        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
        mVWOverlay = findViewById(R.id.pg_list);
        mtvTodaybillTitle = (TextView) findViewById(R.id.tv_todaybill_title);
        mtvTime = (TextView) findViewById(R.id.tv_time);


        Log.i("ActvityFinishBills ", "onCreate: ");

        // initPagers must run first: initIndicator reads mListTitle, and the adapter below reads
        // mListFragments.
        initPagers();
        initIndicator();

        myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mListFragments);
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page selection queries that fragment again from the start, so swiping back
                // to a page reloads it.
                BaseFragmentFinishBill bill = mListFragments.get(position);
                bill.query_bill_user_list(BaseFragmentFinishBill.REFRESHING_BILL_LIST);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewpager.setCurrentItem(0);
    }

    public void click_back(View view){
        finish();
    }

    private void initPagers() {
        mListTitle = new ArrayList<>();
        mListTitle.add("已完成");
        mListTitle.add("已取消");

        mListFragments = new ArrayList<>();
        // bill_state : 2->已完成; 3->已取消
        int[] billStatus = {2, 3};
        // The loop bound is the title count, so billStatus needs at least as many entries; with
        // two titles the fragments get states 2 and 3.
        for (int i = 0; i < mListTitle.size(); i++) {
            BaseFragmentFinishBill billUserListFragment = new FragmentFinishedOrCancel();
            billUserListFragment.init(this, mVWOverlay, billStatus[i]);
            mListFragments.add(billUserListFragment);
        }
    }

    private void initIndicator(){
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        ConcreteCommonNaviatorAdapter adapter = new ConcreteCommonNaviatorAdapter(this, mListTitle) {
            @Override
            public void clickTitleItem(int clickedIndex) {
                // Tapping a tab moves the pager, and the page-change listener then re-queries that
                // page.
                mViewpager.setCurrentItem(clickedIndex);
            }
        };
        commonNavigator.setAdapter(adapter);

        mMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the tab highlight in step with swipes on the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }

    /***
     * 返回
     *
     * @param view
     */
    public void clickTodayBillBack(View view) {
        finish();
    }

    /***
     * 设置日历
     *
     * @param view
     */
    public void clickTodayBillChooseDate(View view) {

        if (mpopupWindowCalendar == null) {
            mpopupWindowCalendar = new PopupWindowCalendar(mBaseContext);
            mpopupWindowCalendar.setmListener(new PopupWindowCalendar.OnSelectedDateListener() {
                @Override
                public void onSelectedDate(DateInfo date) {
                    int currentItem = mViewpager.getCurrentItem();
                    BaseFragmentFinishBill fragment;
                    fragment = mListFragments.get(currentItem);
                    // The current page's filter is read before it is overwritten so the change can
                    // be detected below.
                    DateFilter oldDateFilter = fragment.getCompleteDeliveryDateFilter();
                    DateFilter newDateFilter = new DateFilter(date.getStartDate(), date.getEndDate());

                    mtvTime.setText(date.getDateString());
                    // Every fragment gets the same DateFilter object, so both pages share one date
                    // range.
                    for (int i = 0; i < mListFragments.size(); i++) {
                        fragment = mListFragments.get(i);
                        fragment.setCompleteDeliveryDateFilter(newDateFilter);
                    }

                    // Only the visible page is re-queried here; the other page picks up the new
                    // filter when it is next selected through onPageSelected.
                    if (!newDateFilter.equals(oldDateFilter)) {
                        fragment = mListFragments.get(currentItem);
                        fragment.query_bill_user_list(BaseFragmentFinishBill.MODITY_TIME_BILL_LIST);
                    }
                }
            });
        }
        // The popup is placed relative to the title view, offset 10 pixels vertically.
        mpopupWindowCalendar.showAtLocation(mtvTodaybillTitle, Gravity.NO_GRAVITY, 0, 10);
    }
}
