/*
 * Configures the shared view-pager activity with a title and two tab labels. It supplies one list
 * fragment per tab, box inspection first and batch inspection second.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityMyQualityInspector extends ActivityViewPager {

    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("我的检验");
    }

    @Override
    public void initTabData(List tabs) {
        tabs.add("快盆检验");
        tabs.add("批次检验");
    }

    @Override
    public void initFragments(int count, List<FragmentViewPager> fragments) {
        // Index 0 gets the box fragment and every other index falls through to default, so a count
        // above 2 repeats the batch fragment.
        for (int i = 0; i < count; ++i){
            FragmentViewPager fragment;
            switch (i){
                case 0:
                   fragment = new FragmentInspectBox();
                    break;
                case 1:
                default:
                    fragment = new FragmentInspectBatch();
                    break;
            }
            mListFragments.add(fragment);
        }
    }
}
