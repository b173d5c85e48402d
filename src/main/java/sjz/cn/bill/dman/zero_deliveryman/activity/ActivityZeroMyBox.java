/*
 * Sets up the shared view-pager screen with its title and two tabs, the first listing picked-up
 * boxes and the second the lending record, each backed by its own fragment.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityZeroMyBox extends ActivityViewPager {

    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("我的快盆");
    }

    @Override
    public void initTabData(List mListTitles) {
        mListTitles.add("我的");
        mListTitles.add("借出记录");
    }

    @Override
    public void initFragments(int size, List<FragmentViewPager> mListFragments) {
        // Index 0 gets FragmentZeroPickup and every later index gets FragmentZeroRentout; each
        // fragment is added to the activity's mListFragments field in tab order.
        for (int i = 0; i < size; i++) {
            FragmentViewPager fragment = null;
            switch (i) {
                case 0:
                    fragment = new FragmentZeroPickup();
                    break;
                default:
                    fragment = new FragmentZeroRentout();
            }
            this.mListFragments.add(fragment);
        }
    }
}
