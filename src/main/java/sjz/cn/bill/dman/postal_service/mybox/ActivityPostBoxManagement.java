/*
 * A box management screen built on ActivityViewPager. It supplies the title and two tab labels,
 * and initFragments creates the branch box list for index 0 and a record list for every other
 * index, adding each to the inherited mListFragments.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityPostBoxManagement extends ActivityViewPager{

    @Override
    public void setTitle(TextView tv) {
        tv.setText("快盒管理");
    }

    @Override
    public void initTabData(List strs) {
        strs.add("网点快盒");
        strs.add("出入记录");
    }

    @Override
    public void initFragments(int size, List<FragmentViewPager> fragments) {
        for (int i = 0; i < size; i++) {
            FragmentViewPager fragment;
            if (i == 0) {
                fragment = new FragmentBranchBox();
            } else {
                fragment = new FragmentRecordBox();
            }
            mListFragments.add(fragment);
        }
    }

}
