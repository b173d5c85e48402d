/*
 * Builds the bill list screen on the ActivityViewPager base with two tab titles, and creates one
 * fragment per tab index: unfinished bills for tab 0 and finished bills for every other tab.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityPostBillList extends ActivityViewPager {
    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("我的订单");
    }

    @Override
    public void initTabData(List list){
        list.add("派送中");
        list.add("已完成");
    }
    @Override
    public void initFragments(int tabsize,List<FragmentViewPager> list) {
        for (int i = 0; i < tabsize; i++) {
            FragmentViewPager fragment;
            switch (i){
                case 0:
                    fragment=new FragmentPostBillUnfinished();
                    break;
                // The default label falls through into case 1, so any index from 1 upward gets a
                // finished-bills fragment.
                default:
                case 1:
                    fragment=new FragmentPostBillFinished();
                    break;
            }
            mListFragments.add(fragment);
        }
    }


}
