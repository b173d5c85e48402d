/*
 * Hosts the waybill list as three swipeable pages with a tab indicator on top, titled and ordered
 * as built in initPagers. Each page is a BaseFragment that receives this activity and a shared
 * progress overlay before it is attached. Tabs and pager stay in sync through ViewPagerHelper and
 * the title click handler. Whenever a page becomes selected, and on each resume for the current
 * page, that page is asked to reload its list in refreshing mode.
 */
package sjz.cn.bill.dman.bill.list;

import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

/**
 * 运单
 */
public class ActivityMainBill extends BaseActivity {

    ViewPager mViewpager;
    MagicIndicator mMagicIndicator;
    List<BaseFragment> mListFragments;
    List<String> mListTitle;
    MyViewPagerAdapter myViewPageAdapter;
    private FragmentUnfinished baseFragment1;
    private FragmentTransiting baseFragment2;
    private FragmentFinished baseFragment3;

    View mVWOverlay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_bill);

        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
        mVWOverlay = findViewById(R.id.pg_list);
        // initPagers must run before initIndicator, which reads mListTitle, and before the adapter
        // is set, because getItem and getCount read mListFragments.
        initPagers();
        initIndicator();
        myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();

        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Reloads on every selection, including tab clicks that arrive through
                // setCurrentItem.
                mListFragments.get(position).query_bill_user_list(BaseFragment.REFRESHING_BILL_LIST);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Position 0 is already the default, so onPageSelected may not fire here. The first load
        // of page 0 comes from onResume.
        mViewpager.setCurrentItem(0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs after onCreate, so the list already exists. Each return to this screen,
        // for example from a detail screen, reloads the visible page.
        mListFragments.get(mViewpager.getCurrentItem()).query_bill_user_list(BaseFragment.REFRESHING_BILL_LIST);
    }

    public void click_back(View view) {
        finish();
    }

    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);

        }

        @Override
        public Fragment getItem(int position) {
            // Returns the pre-built instances, so the adapter shows the same fragments that
            // received init.
            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            // Yields 0 while the list is null, and 3 once initPagers has run.
            return mListFragments != null ? mListFragments.size() : 0;
        }

    }

    private void initPagers() {
        mListTitle = new ArrayList<>();
        mListTitle.add("未完成");
        mListTitle.add("进行中");
        mListTitle.add("已完成");

        mListFragments = new ArrayList<>();
        baseFragment1 = new FragmentUnfinished();
        // All three pages share one overlay view, which BaseFragment shows while a query is
        // running.
        baseFragment1.init(this, mVWOverlay);
        baseFragment2 = new FragmentTransiting();
        baseFragment2.init(this, mVWOverlay);
        baseFragment3 = new FragmentFinished();
        baseFragment3.init(this, mVWOverlay);
        mListFragments.add(baseFragment1);
        mListFragments.add(baseFragment2);
        mListFragments.add(baseFragment3);
    }

    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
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
    protected void onDestroy() {
        super.onDestroy();
    }
}
