/*
 * Shows batch information on ActivityViewPager: it sets the title, supplies three tab labels and
 * creates one fragment per tab, in the same order as the labels.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.quality_inspector.myinspect.FragmentInspectBatch;
import sjz.cn.bill.dman.quality_inspector.myinspect.FragmentInspectBatchSignLock;
import sjz.cn.bill.dman.quality_inspector.myinspect.FragmentInspectBatchToken;

public class ActivityBatchList extends ActivityViewPager {

    @Override
    public void setTitle(TextView title) {
        title.setText("批次信息");
    }

    @Override
    public void initTabData(List data) {
        data.add("快盒");
        data.add("签收锁");
        data.add("快令");
    }

    @Override
    public void initFragments(int size, List<FragmentViewPager> fragments) {
        // The position picks the fragment. Indexes 0 and 1 get their own classes and every later
        // index falls to the default, so a size above 3 repeats the last fragment type. Fragments
        // are added to the inherited mListFragments, not to the fragments parameter.
        for (int i = 0; i < size; i++) {
            FragmentViewPager fragment;
            switch (i) {
                case 0://快盒
                    fragment = new FragmentInspectBatch();
                    break;
                case 1://签收锁
                    fragment = new FragmentInspectBatchSignLock();
                    break;
                default://快令
                    fragment = new FragmentInspectBatchToken();
                    break;
            }
            mListFragments.add(fragment);
        }
    }
}
