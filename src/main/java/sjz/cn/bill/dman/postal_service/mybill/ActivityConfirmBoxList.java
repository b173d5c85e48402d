/*
 * Sets up a tabbed screen for confirming boxes on the shared view-pager base: a fixed title, two
 * tab labels, and a FragmentConfirmBox for positions 0 and 1, each given its position as an int
 * argument.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.os.Bundle;
import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityConfirmBoxList extends ActivityViewPager {
    @Override
    public void setTitle(final TextView mtvTitle) {
        mtvTitle.setText("确认快盆");
    }

    @Override
    public void initTabData(List mListTab) {
        mListTab.add("待确认");
        mListTab.add("已确认");
    }

    @Override
    public void initFragments(int mSize,List<FragmentViewPager> listFragments) {
        Bundle bundle;
        for (int i = 0; i < mSize; i++) {
            FragmentViewPager fragment = null;
            // Both cases build the same fragment class.
            switch (i) {
                case 0:
                    fragment = new FragmentConfirmBox();
                    break;
                case 1:
                    fragment = new FragmentConfirmBox();
                    break;
            }
            bundle = new Bundle();
            // This int under "page_type_data" is the only thing that differs between the two
            // pages; the second tab gets 1.
            bundle.putInt("page_type_data", i);
            fragment.setArguments(bundle);
            mListFragments.add(fragment);
        }
    }
}
