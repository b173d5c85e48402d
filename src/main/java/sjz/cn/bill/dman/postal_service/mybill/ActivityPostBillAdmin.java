/*
 * Hosts the bill-management pager, with a fixed title and two tabs: bills being delivered and
 * finished bills.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityPostBillAdmin extends ActivityViewPager {

    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("订单管理");
    }

    @Override
    public void initTabData(List tabTxt) {
        tabTxt.add("派送中");
        tabTxt.add("已完成");
    }

    @Override
    public void initFragments(int count, List<FragmentViewPager> mListFragment) {
        for (int i = 0; i < count; i++) {
            // Index 0 gets the unfinished-bills fragment and every later index gets the finished
            // one, matching the tab order.
            FragmentViewPager fragment = i == 0 ? new FragmentPostAdminBillUnfinished() : new FragmentPostAdminBillFinished();
            mListFragments.add(fragment);
        }
    }
}
