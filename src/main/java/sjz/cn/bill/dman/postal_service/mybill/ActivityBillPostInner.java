/*
 * Sets up a tabbed delivery order list on the shared view-pager base: a fixed title, three tab
 * labels, and one FragmentBillPostInner per position from 0 to mSize - 1. Each fragment receives
 * its position as an argument.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityBillPostInner extends ActivityViewPager {
    @Override
    public void setTitle(final TextView mtvTitle) {
        mtvTitle.setText("配送订单");
    }

    @Override
    public void initTabData(List mListTab) {
        mListTab.add("待派送");
        mListTab.add("派送中");
        mListTab.add("已结束");
    }

    @Override
    public void initFragments(int mSize,List<FragmentViewPager> listFragments) {
        Bundle bundle;
        for (int i = 0; i < mSize; i++) {
            bundle = new Bundle();
            FragmentViewPager fragment = null;
            // All three branches build the same fragment class, so the page argument below is the
            // only thing that differs between pages.
            switch (i) {
                case 0:
                    fragment=new FragmentBillPostInner();
                    break;
                case 1:
                    fragment=new FragmentBillPostInner();
                    break;
                default:
                    fragment=new FragmentBillPostInner();
                    break;
            }
            // Stores the tab index boxed as a Serializable under "page_type_data"; for example,
            // the second tab gets 1.
            bundle.putSerializable("page_type_data", i);
            fragment.setArguments(bundle);
            mListFragments.add(fragment);
        }
    }
}
