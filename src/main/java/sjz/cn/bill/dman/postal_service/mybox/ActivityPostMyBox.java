/*
 * A two-tab pager titled 我的快盆, with tab 0 labelled 已收取 and tab 1 labelled 已归还.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

/**
 *  我的快盆：已收取 / 已归还
 */
public class ActivityPostMyBox extends ActivityViewPager {
    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("我的快盆");
    }

    @Override
    public void initTabData(List list) {
        list.add("已收取");
        list.add("已归还");
    }

    @Override
    public void initFragments(int cnt, List<FragmentViewPager> list) {
        FragmentViewPager f;
        for (int i = 0; i < cnt; i++) {
            // Index 0 gets FragmentPostPickup and every later index gets FragmentPostRentout,
            // matching the tab order set in initTabData.
            if(i == 0){
                f = new FragmentPostPickup();
            }else{
                f = new FragmentPostRentout();
            }
            mListFragments.add(f);
        }
    }
}
