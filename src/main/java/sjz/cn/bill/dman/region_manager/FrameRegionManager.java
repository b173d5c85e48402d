/*
 * Region manager main tab hosting two point-list pages in a ViewPager under a MagicIndicator title
 * bar. onViewCreated looks up views in the inflated layout and builds the pager. onActivityCreated
 * then creates a loader and restyles the inherited title bar. Each page reports its item count
 * through a refresh listener, which rewrites the matching title to "label(count)". mListFragments,
 * mListTitle, mTitleLabels and mTitlePCounts share one index order: 0 is FragChildEnterPoint and 1
 * is FragChildAuditingPoint. Selecting a page reloads it, and the create-point button, shown only
 * on page 0, opens the apply screen; its return reloads page 0.
 */
package sjz.cn.bill.dman.region_manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.postal_service.ActivityApplyForPoint;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;

public class FrameRegionManager extends BaseFragmentMain implements View.OnClickListener {


    List<String> mListTitle;
    List<FragmentViewPager> mListFragments;
    FragmentViewPager mFragEnterPoint;
    FragmentViewPager mFragAuditingPoint;
    private ViewPager mViewPager;
    MagicIndicator mMagicIndicator;
    ConcreteCommonNaviatorAdapter concreteCommonNaviatorAdapter;
    CommonNavigator commonNavigator;
    MyPageAdapter myPageAdapter;
    RMangeHttpLoader billLoader;
    final int REQ_APPLY_FOR_POINT = 100;
    Button mbtnCreatePoint;
    String[] mTitleLabels = new String[]{"已加入网点", "待审核网点"};
    /**
     * Last count shown for each tab; starting at 0 matches the initial "(0)" titles, so a first
     * report of 0 causes no redraw.
     */
    int[] mTitlePCounts = new int[]{0, 0};
    View mContentRootView;
    View mProgressListLoading;

    @Override
    public View getFrameContent() {
        // Inflated without a parent, and kept so onViewCreated can look up views in it rather than
        // in the view passed to it.
        mContentRootView = LayoutInflater.from(mContext).inflate(R.layout.frame_main_region_manager, null);
        return mContentRootView;
    }


    ActivityMain mActivityMain;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host is kept only when it is an ActivityMain; otherwise mActivityMain stays null.
        if (context instanceof ActivityMain) {
            mActivityMain = (ActivityMain) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityMain) {
            mActivityMain = (ActivityMain) activity;
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView must find the pager and button before initViewPager and
        // initListener use them.
        initView(mContentRootView);
        initViewPager(mContentRootView);
        initListener(mContentRootView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here because it needs mProgressListLoading, which initView has already found in
        // onViewCreated.
        billLoader = new RMangeHttpLoader(getActivity(),mProgressListLoading);
        initData();
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    private void initView(View rootView) {
        mViewPager = (ViewPager) rootView.findViewById(R.id.vp_viewpager);
        mMagicIndicator = (MagicIndicator) rootView.findViewById(R.id.mi_indicator);
        mbtnCreatePoint = (Button) rootView.findViewById(R.id.btn_create_point);
        mProgressListLoading = rootView.findViewById(R.id.pg_list);
    }

    private  void initViewPager(View rootView) {
        mListTitle = new ArrayList<>();
        // Both titles show 0 until each page reports its real count.
        mListTitle.add(mTitleLabels[0] + "(0)");
        mListTitle.add(mTitleLabels[1] + "(0)");
        mListFragments = new ArrayList<>();
        mFragEnterPoint = new FragChildEnterPoint();
        mFragAuditingPoint = new FragChildAuditingPoint();

        mListFragments.add(mFragEnterPoint);
        mListFragments.add(mFragAuditingPoint);

        // Pages are nested in this fragment, so they are managed by the child fragment manager.
        myPageAdapter = new MyPageAdapter(getChildFragmentManager());
        mViewPager.setAdapter(myPageAdapter);

        // Listeners are attached before any page can load. The indicator is built over mListTitle,
        // which those listeners later edit in place.
        initFragListener();
        initIndicator();
    }

    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        concreteCommonNaviatorAdapter = new ConcreteCommonNaviatorAdapter(getActivity(),mListTitle) {
            @Override
            public void clickTitleItem(int pos) {
                // Skips only a tap on tab 0 while page 0 is already current; any other tap, even
                // tab 1 while on tab 1, calls setCurrentItem.
                if (mViewPager.getCurrentItem() != pos || pos != 0) {
                    mViewPager.setCurrentItem(pos);
                }
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) super.getTitleView(context, index);

                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(concreteCommonNaviatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's highlighted title in step with swipes on the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }


    private void initFragListener() {
        for (int pos = 0; pos < mListFragments.size(); pos++) {
            /*0：刷新结果的回调方法
             * index为位置（0.1）
             * totalCount :item总数、
             * 作用：修改各个指示器上的文字
             * */
            mListFragments.get(pos).setOnRefreshResultListener(new FragmentViewPager.OnRefreshReslutListener() {
                @Override
                public void onRefreshResult(int index, int totalCount) {
                    // Example: page 0 reports 3 while the stored count is 0, so the title becomes
                    // "已加入网点(3)" and the navigator redraws; a repeated report of 3 returns early.
                    if (mTitlePCounts[index] == totalCount) {
                        return;
                    }
                    mTitlePCounts[index] = totalCount;
                    String title = mTitleLabels[index] + "(" + totalCount + ")";
                    mListTitle.set(index, title);
                    concreteCommonNaviatorAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    private void initData() {
        /* 继承父类初始化顶部视图*/

        RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)mrlTitleStatus.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mivTitleName.setVisibility(View.GONE);
        mtvTitleStatus.setVisibility(View.VISIBLE);
        mtvTitleStatus.setText("区域管理");
        mtvTitleStatus.setCompoundDrawables(null,null,null,null);
        mrlMsgFlag.setVisibility(View.GONE);
        mrlScanCode.setVisibility(View.GONE);
        mViewPager.setCurrentItem(0);
    }

    public void initListener(View rootView) {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // The create-point button belongs to page 0 only; the newly selected page also
                // reloads from offset 0 without the loading indicator.
                mbtnCreatePoint.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
                mListFragments.get(position).queryData(0,false);
            }
        });
   /*申请网点*/
        mbtnCreatePoint.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_create_point:
                startActivityForResult(new Intent(mContext,ActivityApplyForPoint.class), REQ_APPLY_FOR_POINT);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 0 on any result code, including a cancelled application.
        if (requestCode == REQ_APPLY_FOR_POINT) {  //申请网点 处理结果
            if (mFragEnterPoint != null) {
                mFragEnterPoint.queryData(0,true);
            }
        }
        Log.i("F_A_R","fragment Region Manager");
    }

    @Override
    protected void onScanCode(View v) {
        super.onScanCode(v);
    }

    @Override
    public void scanCode() {

    }

    /**
     * Serves the fragment instances held in mListFragments, so the pager and the refresh listeners
     * act on the same two objects.
     */
    class MyPageAdapter extends FragmentStatePagerAdapter {

        public MyPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return mListFragments.get(position);
        }

        @Override
        public int getCount() {
            return mListFragments.size();
        }
    }
}
