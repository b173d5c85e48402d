/*
 * Two-tab pager screen for express bills: the first tab holds FragmentEBillUnpack ("processing")
 * and the second holds FragmentEBillPacked ("completed"). A "choose date" action in the title bar
 * opens a calendar popup. The chosen range is stored in mCompleteDeliveryDateFilter, and the
 * visible fragment re-queries only when that range changes. Fragments read the range back as
 * day-bounded strings through getQueryStartDate and getQueryEndDate. updateListTab appends a bill
 * count to a tab title, and onResume refreshes the visible fragment.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.buildins.commonnavigator.CommonNavigator;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.bill_new.PopupWindowCalendar;
import sjz.cn.bill.dman.bill_new.model.DateFilter;
import sjz.cn.bill.dman.bill_new.model.DateInfo;
import sjz.cn.bill.dman.postal_service.express_bill.fragment.FragmentEBillPacked;
import sjz.cn.bill.dman.postal_service.express_bill.fragment.FragmentEBillUnpack;

public class ActivityPointEBillList extends ActivityViewPager {

    /**
     * Starts as an empty DateFilter; while its date strings are empty, both query getters return
     * "".
     */
    public DateFilter mCompleteDeliveryDateFilter = new DateFilter();
    /**
     * Created on the first date click and then reused, so its listener is attached only once.
     */
    PopupWindowCalendar mpopupWindowCalendar;
    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("快递订单");
        // The right-hand button starts hidden, so its listener below only fires once something
        // makes mrlRight visible.
        mrlRight.setVisibility(View.GONE);
        mtvRight.setText("选择日期");

        mrlRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickTodayBillChooseDate(v);
            }
        });
    }

    @Override
    public void initTabData(List list) {
        list.add("处理中");
        list.add("已完成");
    }

    @Override
    public void initFragments(int count, List<FragmentViewPager> fragments) {
        FragmentViewPager fPage = null;
        // Index 0 gets the unpack fragment and every other index gets the packed one; with the two
        // tabs from initTabData, that is one of each.
        for (int i = 0; i < count; i ++) {
            if (0 == i ) {
                fPage = new FragmentEBillUnpack();
            } else {
                fPage = new FragmentEBillPacked();
            }
            mListFragments.add(fPage);
        }
    }

    /**
     * 刷新页面
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first display, so returning from a detail screen
        // reloads the current tab.
        mListFragments.get(getCurrentFragment()).queryData(0, false);
    }


    /**
     * 更新标题
     */
    public void updateListTab(final int position, final int billCount) {
        final List<String> listTab = getListTab();
        final MagicIndicator magicIndicator = getMagicIndicator();

        // Rejects out-of-range positions; since initTabData adds two titles, only 0 and 1 get past
        // this check.
        if ( null == listTab || null == magicIndicator || position < 0 || position >= listTab.size() ) {
            return;
        }

        String title = "";
        switch (position) {
            case 0:
                title = "处理中";
                break;
            case 1:
                title = "已完成";
                break;
        }

        // For example, position 0 with billCount 5 gives "处理中(5)". A count of 0 or less leaves the
        // bare tab name, which removes any earlier count.
        if (billCount > 0) {
            title = title + "(" + billCount + ")";
        }

        // The navigator is refreshed only when the text actually changed, so repeated updates with
        // the same count do nothing.
        if (!TextUtils.equals(title, listTab.get(position))) {
            listTab.set(position, title);
            magicIndicator.getNavigator().notifyDataSetChanged();

            // 位置不变，其它改变了，需要通知更新下，刷新页面
            if (null != mTvTitle) {
                // After the navigator refresh, the current tab is selected again 100 ms later so
                // the indicator redraws it as selected. The call is posted on the title view and
                // is skipped when mTvTitle is null.
                mTvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        CommonNavigator navigator = (CommonNavigator)magicIndicator.getNavigator();
                        navigator.onSelected(position, listTab.size());
                    }
                }, 100);
            }
        }
    }

    /**
     * 选择日期（已完成单据）
     */
    public void clickTodayBillChooseDate(View view) {

        if (mpopupWindowCalendar == null) {
            mpopupWindowCalendar = new PopupWindowCalendar(mBaseContext);
            mpopupWindowCalendar.setmListener(new PopupWindowCalendar.OnSelectedDateListener() {
                @Override
                public void onSelectedDate(DateInfo data) {
                    // The tab index is read each time a date is chosen, so the query goes to
                    // whichever tab is visible at that moment.
                    int curfragment = mViewpager.getCurrentItem();
                    DateFilter oldFilter = getCompleteDeliveryDateFilter();
                    DateFilter filter = new DateFilter(data.getStartDate(), data.getEndDate());
                    // The button label takes the new date string even when the range is unchanged
                    // and no query follows.
                    mtvRight.setText(data.getDateString());

                    // Whether to re-query depends on DateFilter.equals; a range equal to the
                    // current one causes no reload.
                    if (!filter.equals(oldFilter)) {
                        setCompleteDeliveryDateFilter(filter);
                        FragmentViewPager fragment = mListFragments.get(curfragment);
                        fragment.queryData(0, true);
                    }
                }
            });
        }

        // Shown at absolute offsets (0, 10) in the window of mtvRight, because Gravity.NO_GRAVITY
        // is used.
        mpopupWindowCalendar.showAtLocation(mtvRight, Gravity.NO_GRAVITY, 0, 10);
    }

    private void setCompleteDeliveryDateFilter(DateFilter filter) {
        mCompleteDeliveryDateFilter = filter;
    }

    private DateFilter getCompleteDeliveryDateFilter() {
        return mCompleteDeliveryDateFilter;
    }

    public String getQueryStartDate() {
        if (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getStartDateStr())) {
            // A start string S becomes "S 00:00:00" and the end string E becomes "E 23:59:59", so
            // the query covers whole days from the start of S through the last second of E.
            return mCompleteDeliveryDateFilter.getStartDateStr() + " 00:00:00";
        }
        // No filter or an empty start string yields "", and the end getter below behaves the same
        // way.
        return "";
    }

    public String getQueryEndDate() {
        if (mCompleteDeliveryDateFilter != null && !TextUtils.isEmpty(mCompleteDeliveryDateFilter.getEndDateStr())) {
            return mCompleteDeliveryDateFilter.getEndDateStr() + " 23:59:59";
        }
        return "";
    }
}
