/*
 * Sets up the shared view-pager screen with a pack/unpack title, two tabs (pack and unpack) and
 * one fragment per tab.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.zero_deliveryman.fragment.FragmentMyPackage;
import sjz.cn.bill.dman.zero_deliveryman.fragment.FragmentMyUnpack;

public class ActivityPackageMain extends ActivityViewPager {

    @Override
    public void setTitle(TextView tvTitle) {
        tvTitle.setText("打包解包");
    }

    @Override
    public void initTabData(List mListTitles) {
        mListTitles.add("打包");
        mListTitles.add("解包");
    }

    @Override
    public void initFragments(int size, List<FragmentViewPager> mListFragments) {
        // Index 0 gets FragmentMyPackage and every later index gets FragmentMyUnpack, so a size of
        // 2 gives one of each in tab order; each fragment goes into the activity's own
        // mListFragments field.
        for (int i = 0; i < size; i++) {
            FragmentViewPager fragment = null;
            switch (i) {
                case 0:
                    fragment = new FragmentMyPackage();
                    break;
                default:
                    fragment = new FragmentMyUnpack();
            }
            this.mListFragments.add(fragment);
        }
    }
}
