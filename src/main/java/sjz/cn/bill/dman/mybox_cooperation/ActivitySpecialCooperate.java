/*
 * Shows cooperation records as four swipeable pages, each a FragmentAllCooperation given its page
 * index as query type, with a MagicIndicator title bar kept in step with the ViewPager. onCreate
 * builds the views, then the titles and fragments, then the indicator, then the pager adapter,
 * because each step reads fields set by the step before it. A page's records are queried again
 * whenever it is selected, and the current page is queried in every onResume, which also covers
 * the first load because onResume follows onCreate.
 */
package sjz.cn.bill.dman.mybox_cooperation;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.mybox_cooperation.adapter.MyViewPagerAdapter;
import sjz.cn.bill.dman.mybox_cooperation.fragment.BaseFragmentCooperate;
import sjz.cn.bill.dman.mybox_cooperation.fragment.FragmentAllCooperation;

public class ActivitySpecialCooperate extends BaseActivity {

    MagicIndicator mMagicIndicator;
    ViewPager mViewpager;
    /**
     * Titles and fragments are parallel lists where index i of each describes the same page, and
     * the number of titles decides how many fragments are created.
     */
    List<String> mListTitle;
    List<BaseFragmentCooperate> mListFragments;
    MyViewPagerAdapter myViewPageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_cooperate);
        initView();
        initPagers();
        initIndicator();
        initData();
    }

    private void initView(){
        mViewpager = findViewById(R.id.view_pager);
        mMagicIndicator = findViewById(R.id.mi_indicator);

    }

    private void initData(){
        myViewPageAdapter = new MyViewPagerAdapter(getSupportFragmentManager(), mListFragments);
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Because the query runs on every selection, a page reloads each time the user
                // switches to it, not only the first time.
                mListFragments.get(position).queryCooperationRecord(BaseFragmentCooperate.REFRESHING_BOX_LIST);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewpager.setCurrentItem(0);
    }

    private void initPagers(){
        mListTitle = new ArrayList<>();

        mListTitle.add("全部");
        mListTitle.add("收益中");
        mListTitle.add("待运营");
        mListTitle.add("已回收");

        mListFragments = new ArrayList<>();
        // The loop index is the query type, so page 0 gets type 0 and page 3 gets type 3;
        // reordering the titles changes which query each page runs.
        for(int i = 0; i< mListTitle.size(); i++){
            FragmentAllCooperation fragmentContract = new FragmentAllCooperation();
            fragmentContract.setQueryType(this,i);
            mListFragments.add(fragmentContract);
        }
    }

    private void initIndicator(){
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode makes the navigator spread the titles across the bar's width instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new ConcreteCommonNaviatorAdapter(this, mListTitle) {
            @Override
            public void clickTitleItem(int index) {
                // A title click only moves the pager; the page-change listener set in initData
                // then runs the query.
                mViewpager.setCurrentItem(index);
            }
        });

        mMagicIndicator.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator so its
        // highlight follows swipes.
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Depends on initData having set the adapter and listener; the current item starts at 0,
        // so the first resume queries the first page.
        mListFragments.get(mViewpager.getCurrentItem()).queryCooperationRecord(BaseFragmentCooperate.REFRESHING_BOX_LIST);
    }

    public void onBack(View view){
        finish();
    }


    public void onKnowMoreCooperation(View v){
        Toast.makeText(ActivitySpecialCooperate.this, "了解", Toast.LENGTH_SHORT).show();
    }

    /**
     * 合作申请
     */
    public void onNewCooperation(View v){
        startActivity(new Intent(ActivitySpecialCooperate.this, ActivityNewSpecialCooperation.class));
    }

    /*
        收益报表
     */
    public void onCooperationReport(View v){
        Toast.makeText(ActivitySpecialCooperate.this, "收益报表", Toast.LENGTH_SHORT).show();
    }
}
