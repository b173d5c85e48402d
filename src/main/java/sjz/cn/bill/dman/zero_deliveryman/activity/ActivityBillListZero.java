/*
 * Supplies the base pager with its title, the two tab titles and one fragment per tab, unfinished
 * first and finished second.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.zero_deliveryman.fragment.FragmentBillFinished;
import sjz.cn.bill.dman.zero_deliveryman.fragment.FragmentBillUnfinished;

/**
 * 集散点的我的订单：未完成、已完成两个标签页。
 */
public class ActivityBillListZero extends ActivityViewPager {

    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("我的订单");
    }

    @Override
    public void initTabData(List mListTitles) {
        mListTitles.add("未完成");
        mListTitles.add("已完成");
    }

    @Override
    public void initFragments(int size, List<FragmentViewPager> mListFragments) {
        // 顺序与 initTabData 中的标题一致
        for (int i = 0; i < size; i++) {
            FragmentViewPager fragment = null;
            switch (i) {
                case 0:
                    fragment = new FragmentBillUnfinished();
                    break;
                default:
                    // Every index after 0 gets a finished-bills fragment.
                    fragment = new FragmentBillFinished();
            }
            this.mListFragments.add(fragment);
        }
    }
}
