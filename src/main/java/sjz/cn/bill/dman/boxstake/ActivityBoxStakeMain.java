/*
 * Hosts the box record list as four tabbed fragments in a ViewPager, kept in step with a
 * MagicIndicator title bar. Whenever a page is selected or the activity resumes, the visible
 * fragment reloads its list from the start. A dialog built on first use offers hire or return, and
 * either choice opens ActivityBoxHireOrReturn with KEY_HIRE_WITHDRAW set to FACE_HIRE or
 * FACE_WITHDRAW. initPagers must run before the indicator and the adapter are set up, because both
 * read the title and fragment lists it fills.
 */
package sjz.cn.bill.dman.boxstake;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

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

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

public class ActivityBoxStakeMain extends BaseActivity {

    ViewPager mViewpager;
    MagicIndicator mMagicIndicator;

    MyViewPagerAdapter myViewPageAdapter;
    List<BaseFragmentBoxStake> mListFragments;
    List<String> mListTitle;

    RelativeLayout mRlMenu;

    /**
     * Intent key and its two values, which ActivityBoxHireOrReturn reads to choose between the
     * hire flow and the return flow.
     */
    public static final String KEY_HIRE_WITHDRAW  = "hire_or_withdraw";
    public static final int FACE_HIRE = 1;
    public static final int FACE_WITHDRAW = 2;
    private Dialog mDlgApplyWithdraw;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_stake);
        initView();
        initData();
        // The returned flag is not used here.
        ActivityBoxHire.isDlgUnfinishBoxOrder(this,null);
    }

    private void initView(){
        mRlMenu = findViewById(R.id.rl_menu);
        mViewpager = (ViewPager) findViewById(R.id.view_pager);
        mMagicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
    }

    private void initData(){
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
                // Each tab reloads its list from the start when selected.
                mListFragments.get(position).query_box_list(BaseFragmentBoxStake.REFRESHING_BOX_LIST);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewpager.setCurrentItem(0);//激活第一页的界面
    }


    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first page's initial load happens here.
        // The index comes from the pager, so returning from another screen refreshes whichever tab
        // was showing.
        mListFragments.get(mViewpager.getCurrentItem()).query_box_list(BaseFragmentBoxStake.REFRESHING_BOX_LIST);
    }

    private void initPagers(){
        mListTitle = new ArrayList<>();
        mListTitle.add("全部");
        mListTitle.add("已租赁");
        mListTitle.add("已退还");
        mListTitle.add("更多");

        mListFragments = new ArrayList<>();
        for (int i =0; i < mListTitle.size(); i ++){
            fragmentCreate(mListFragments,i);
        }
    }

    /**
     * Shows the menu layout only when it is the view passed in, and hides it for any other view.
     */
    private void showDiffView(View view){
        if (view == mRlMenu){
            mRlMenu.setVisibility(View.VISIBLE);
        }else{
            mRlMenu.setVisibility(View.GONE);
        }
    }

    /**
     * Serves the fragments built in initPagers by position instead of creating new ones; the count
     * is zero while the list is null.
     */
    class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
           return mListFragments.get(i);
        }

        @Override
        public int getCount() {
            if (mListFragments != null){
                return mListFragments.size();
            }
            return 0;
        }
    }

    public void click_back(View view){
        finish();
    }

    /**
     * The dialog is built once and then reused. Its content is attached through the first
     * fragment's setDialog, so later taps only show the same dialog again.
     */
    public void click_apply_or_withdraw(View view){
        if (mDlgApplyWithdraw == null){
            mDlgApplyWithdraw = new Dialog(this,R.style.transparentFrameWindowStyle);
            View diaoutView = LayoutInflater.from(this).inflate(R.layout.dialog_box_apply_withdraw_stake,null);
            if (mListFragments.size() > 0 && mListFragments.get(0) != null) {//  设置第一页的窗口
                mListFragments.get(0).setDialog(mDlgApplyWithdraw, diaoutView, false);
            }
        }
        mDlgApplyWithdraw.show();
    }

    //弹出框的退还
    public void click_dlg_withdraw(View view){
        mDlgApplyWithdraw.dismiss();//退还
        //退还
        Intent intent = new Intent(this,ActivityBoxHireOrReturn.class);
        intent.putExtra(KEY_HIRE_WITHDRAW,FACE_WITHDRAW);
        startActivity(intent);
    }

    public void click_dlg_apply(View view){
        mDlgApplyWithdraw.dismiss();//租赁
        // A true result from isDlgUnfinishBoxOrder blocks the hire screen; the return path above
        // has no such check.
        if (!ActivityBoxHire.isDlgUnfinishBoxOrder(this,view)){
            Intent intent = new Intent(this,ActivityBoxHireOrReturn.class);
            intent.putExtra(KEY_HIRE_WITHDRAW,FACE_HIRE);
            startActivity(intent);
        }
    }

    public void click_dlg_cancel(View view){
        mDlgApplyWithdraw.dismiss();
    }


    /**
     * Maps indexes 0 to 3 to the four fragment types, and any other index adds nothing. init(this)
     * runs before the fragment is added. The parameter shadows the field but receives the same
     * list from initPagers.
     */
    private void fragmentCreate(List  mListFragments,int index){
        BaseFragmentBoxStake fragmentView = null;
        switch (index){
            case 0:
                fragmentView = new FragmentBoxAll();
                break;
            case 1:
                fragmentView = new FragmentBoxHasHired();
                break;
            case 2:
                fragmentView = new FragmentBoxHasReturn();//已归还
                break;
            case 3:
                fragmentView = new FragmentBoxMore();
                break;
            default:
                break;
        }
        if (fragmentView != null) {
            fragmentView.init(this);
            mListFragments.add(fragmentView);
        }
    }

    private void initIndicator()
    {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles over the full width of the bar.
        commonNavigator.setAdjustMode(true);
        ConcreteCommonNaviatorAdapter adpter = new ConcreteCommonNaviatorAdapter(this, mListTitle) {
            @Override//点中每个标题切换到相应的页面
            public void clickTitleItem(int selectIndex) {
                mViewpager.setCurrentItem(selectIndex);
            }
        };
        commonNavigator.setAdapter(adpter);

        mMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator in step with swipes, while clickTitleItem handles the other
        // direction.
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
