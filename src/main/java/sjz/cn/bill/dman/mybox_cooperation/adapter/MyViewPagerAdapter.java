/*
 * Serves a fixed list of fragments to a ViewPager by position, and a null list yields zero pages.
 */
package sjz.cn.bill.dman.mybox_cooperation.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class MyViewPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> mListFragments;

    public MyViewPagerAdapter(FragmentManager fm, List mListFragments) {
        super(fm);
        this.mListFragments = mListFragments;
    }


    @Override
    public Fragment getItem(int position) {
        if(mListFragments!=null){
            return mListFragments.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        if(mListFragments!=null){
            return mListFragments.size();
        }
        return 0;
    }
}
