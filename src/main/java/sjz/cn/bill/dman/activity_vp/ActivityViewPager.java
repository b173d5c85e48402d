/*
 * Abstract tabbed screen that shows subclass fragments in a ViewPager with a MagicIndicator tab
 * strip. onCreate fixes the order of setup. It finds the views, lets subclasses fill the reserve
 * areas, fills mListTitle, then builds mListFragments from the title count. Only after that does
 * it set the title, the indicator and the adapter, because the indicator and the adapter read
 * those lists. Each time a page is selected, that page's fragment queries again through queryData.
 */
package sjz.cn.bill.dman.activity_vp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

public  abstract class ActivityViewPager extends BaseActivity {
    protected ConcreteCommonNaviatorAdapter concreteCommonNaviatorAdapter;
    protected ViewPager mViewpager;
    protected MyViewPagerAdapter myViewPageAdapter;

    protected MagicIndicator mMagicIndicator ;

    protected TextView mTvTitle;
    protected View mrlRight;
    protected TextView mtvRight;


    /**
     * Fragments in page order. The adapter and the page listener index this list by position, so
     * it needs an entry for every title shown.
     */
    protected List<FragmentViewPager> mListFragments=new ArrayList<>();
    /**
     * Tab titles, filled by initTabData. Its size tells initFragments how many fragments to
     * create.
     */
    protected List<String> mListTitle=new ArrayList<>();


    protected RelativeLayout mRlTitleReservePlace;
    protected RelativeLayout mRlBottomReservePlace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewpager);
        initView();

        addTitleReservePlace(mRlTitleReservePlace);
        addBottomReservePlace(mRlBottomReservePlace);
        //父类中初始化tabData
        initTabData (mListTitle);
        //实现类中初始化fragment
        initFragments(mListTitle.size(), mListFragments);


        setTitle(mTvTitle);
        setIndicator();
        setViewPagerAdapter();
    }
    public void onClickBack(View view) {
        finish();
    }
    /**
     * Receives the title count and must add the fragments to the list in tab order.
     */
    public abstract void initFragments(int size, List<FragmentViewPager> list);

    /**
     * Receives mListTitle through a raw List, so entries should be Strings for the indicator.
     */
    public abstract void initTabData( List list);
    public abstract void setTitle(TextView tvTitle);
    private void initView() {

        mTvTitle = (TextView)findViewById(R.id.tv_title);
        mrlRight = findViewById(R.id.rl_right);
        mtvRight = (TextView)findViewById(R.id.tv_right);
        mRlTitleReservePlace = (RelativeLayout)findViewById(R.id.rl_title_reserve_place);
        mRlBottomReservePlace = (RelativeLayout)findViewById(R.id.rl_bottom_reserve_place);
        mViewpager = (ViewPager)findViewById(R.id.view_pager);
        mMagicIndicator=(MagicIndicator)findViewById(R.id.mi_indicator);

    }

    protected void setViewPagerAdapter() {
        myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager());
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Each selection runs a refresh-type query with forceQuery false on the fragment
                // at that position.
                mListFragments.get(position).queryData(FragmentViewPager.QUERY_TYPE_REFRESH, false);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mViewpager.setCurrentItem(0);
    }

    /**
     * Returns the index of the visible page, not the fragment itself.
     */
    public int getCurrentFragment(){
        return mViewpager.getCurrentItem();
    }

    private void setIndicator() {
        // Example: two fragments build a clickable strip bound to the pager. A single fragment
        // hides the strip, and no navigator is set.
        if(mListFragments.size()>1){
            mMagicIndicator.setBackgroundColor(Color.WHITE);
            CommonNavigator commonNavigator = new CommonNavigator(this);
            commonNavigator.setAdjustMode(true);//Indicator weight
            // Tabs are built from mListTitle, so the strip length follows that list, not
            // mListFragments.
            concreteCommonNaviatorAdapter=new ConcreteCommonNaviatorAdapter(this,mListTitle) {
                @Override
                public void clickTitleItem(int index) {
                    mViewpager.setCurrentItem(index);
                }
                @Override
                public IPagerTitleView getTitleView(Context context, final int index) {
                    // Returns the base title view unchanged. The cast throws ClassCastException if
                    // the base adapter builds any other view type.
                    SimplePagerTitleView newTitle = (SimplePagerTitleView)super.getTitleView(context, index);
                    return newTitle;
                }
            };
            commonNavigator.setAdapter(concreteCommonNaviatorAdapter);
            mMagicIndicator.setNavigator(commonNavigator);
            ViewPagerHelper.bind(mMagicIndicator, mViewpager);
        }else{
            mMagicIndicator.setVisibility(View.GONE);
        }

    }

    /**
     * Pages come straight from mListFragments, so the page count equals the size of that list.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {

        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int arg0) {
            return mListFragments.get(arg0);
        }
        @Override
        public int getCount() {
            return mListFragments.size();
        }
    }

    public List<String> getListTab(){
        return mListTitle;
    }

    public MagicIndicator getMagicIndicator(){
        return mMagicIndicator;
    }

    /**
     * Empty hook called from onCreate before the tab data is built, so subclasses can add views to
     * the title reserve area.
     */
    public void addTitleReservePlace(RelativeLayout rlTitleReservePlace){

    }
    /**
     * Empty hook for the bottom reserve area, called right after the title hook.
     */
    public void addBottomReservePlace(RelativeLayout rlActivityReservePlace){

    }
}
