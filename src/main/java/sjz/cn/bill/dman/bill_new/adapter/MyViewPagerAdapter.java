/*
 * Pages a ViewPager through a list of BaseFragmentFinishBill fragments, with each position mapped
 * straight to the same list index. A null list gives zero pages.
 */
package sjz.cn.bill.dman.bill_new.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

import sjz.cn.bill.dman.bill_new.activity.BaseFragmentFinishBill;

public class MyViewPagerAdapter extends FragmentPagerAdapter {

    List<BaseFragmentFinishBill> mListFragments;

    public MyViewPagerAdapter(FragmentManager fm, List<BaseFragmentFinishBill> listFragments) {
        super(fm);
        this.mListFragments = listFragments;
    }


    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when its FragmentManager has no fragment for the
        // position yet, and from then on it reuses the fragment added at that point.
        return mListFragments.get(position);
    }

    @Override
    public int getCount() {
        if(mListFragments != null){
            return mListFragments.size();
        }else{
            return 0;
        }
    }
}
