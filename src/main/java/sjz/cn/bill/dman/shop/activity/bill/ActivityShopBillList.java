/*
 * Sets up the shop bill list screen as a pager of five tabs, each a FragmentBillNew showing one
 * bill category. initTabData supplies the tab labels in order, and initFragments builds one
 * fragment per tab whose showType argument equals the tab index plus one.
 */
package sjz.cn.bill.dman.shop.activity.bill;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityShopBillList extends ActivityViewPager {

    @Override
    public void setTitle(TextView tv) {
        // Writes to the inherited title view rather than to the passed-in tv.
        mTvTitle.setText("订单列表");
    }

    @Override
    public void initTabData(List mListTabData) {
        mListTabData.add("新订单");
        mListTabData.add("进行中");
        mListTabData.add("已完成");
        mListTabData.add("已取消");
        mListTabData.add("异常单");
    }

    @Override
    public void initFragments(int count, List<FragmentViewPager> mListFragments) {
        // Indexes 0 to 3 map to showType 1 to 4; index 4 and any larger index fall to the default
        // and get showType 5, e.g. a count of 6 would give two fragments with showType 5.
        for (int i = 0; i < count; i++) {
            Bundle bundle = new Bundle();
            FragmentBillNew fragmentBillNew;
            switch (i) {
                case 0:
                    fragmentBillNew = new FragmentBillNew();
                    bundle.putInt("showType", 1);
                    break;
                case 1:
                    fragmentBillNew = new FragmentBillNew();
                    bundle.putInt("showType", 2);
                    break;
                case 2:
                    fragmentBillNew = new FragmentBillNew();
                    bundle.putInt("showType", 3);
                    break;
                case 3:
                    fragmentBillNew = new FragmentBillNew();
                    bundle.putInt("showType", 4);
                    break;
                default:
                    fragmentBillNew = new FragmentBillNew();
                    bundle.putInt("showType", 5);
                    break;
            }
            fragmentBillNew.setArguments(bundle);
            this.mListFragments.add(fragmentBillNew);
        }
    }
}
