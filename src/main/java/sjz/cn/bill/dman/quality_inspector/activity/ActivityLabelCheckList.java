/*
 * Sets up a four-tab pager of label check results, with one FragmentLabelCheck per tab. Each
 * fragment learns its data kind through the "page_type_data" argument. Tab titles from initTabData
 * and the switch in initFragments are matched by index, so reordering one requires reordering the
 * other.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.quality_inspector.myinspect.FragmentLabelCheck;

public class ActivityLabelCheckList extends ActivityViewPager {

    @Override
    public void setTitle(TextView mtv) {
        mtv.setText("检验信息");
    }

    @Override
    public void initTabData(List list) {
        list.add("快盆");
        list.add("签收锁");
        list.add("海关锁");
        list.add("快令");
    }

    @Override
    public void initFragments(int size, List<FragmentViewPager> list) {
        for (int i = 0; i < size; i++) {
            FragmentViewPager mFragment;
            Bundle mBundle = new Bundle();
            // Tab index maps to a data kind: 0 gives 1, 1 gives 4, 2 gives 2.
            switch (i) {
                case 0:
                    mFragment = new FragmentLabelCheck();
                    mBundle.putInt("page_type_data", 1);
                    break;
                case 1:
                    mFragment = new FragmentLabelCheck();
                    mBundle.putInt("page_type_data", 4);
                    break;
                case 2:
                    mFragment = new FragmentLabelCheck();
                    mBundle.putInt("page_type_data", 2);
                    break;
                // Index 3, and any index above it if size grew, gets 100.
                default:
                    mFragment = new FragmentLabelCheck();
                    mBundle.putInt("page_type_data", 100);
                    break;
            }
            mFragment.setArguments(mBundle);
            // Fragments go into the inherited mListFragments, not into the list parameter.
            mListFragments.add(mFragment);
        }
    }
}
