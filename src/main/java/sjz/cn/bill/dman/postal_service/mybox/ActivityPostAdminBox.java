/*
 * A two-tab pager screen titled "快盆管理", with the tabs "所有快盆" and "我的快盆". The base
 * ActivityViewPager calls these overrides to fill the title, tab names and fragments.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;

public class ActivityPostAdminBox extends ActivityViewPager {

    @Override
    public void setTitle(TextView title) {
        title.setText("快盆管理");
    }

    @Override
    public void initTabData(List tabTitle) {
        tabTitle.add("所有快盆");
        tabTitle.add("我的快盆");
    }

    @Override
    public void initFragments(int tabSize, List<FragmentViewPager> listFragments) {
        // Tab 0 gets FragmentPostAdminAllBox and every other index gets FragmentPostAdminPickBox.
        // Each fragment is appended to the inherited mListFragments.
        for (int i = 0; i < tabSize; i++) {
            FragmentViewPager fragment;
            switch (i) {
                case 0:
                    fragment = new FragmentPostAdminAllBox();
                    break;
                default:
                    fragment = new FragmentPostAdminPickBox();
                    break;
            }
            mListFragments.add(fragment);
        }
    }

}
