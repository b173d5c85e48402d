/*
 * Sets up a two-tab pager screen. It sets the title text, adds two tab labels and creates one
 * fragment per tab, with labels and fragments in the same order. On refresh it lets the base class
 * run first and then asks every fragment in the pager list to query again.
 */
package sjz.cn.bill.dman.personal_center;

import android.widget.TextView;

import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityViewPager;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.personal_center.permission.FragmentMyAuth;
import sjz.cn.bill.dman.personal_center.permission.FragmentPermission;

/**
 * 类功能：Tab管理，查询权限设置，我授权的，我代理的
 */
public class ActivityPermissionList extends ActivityViewPager {


	public void setTitle(TextView tvTitle) {
		tvTitle.setText("权限设置");
	}


	/**
	 * 初始化Tab数据
	 *
	 * @param data
	 */
	public void initTabData(List data) {
		data.add("我授权的");
		data.add("我代理的");
	}

	/**
	 * 初始化fragment
	 *
	 * @param iTabSize
	 * @param fragments
	 */
	public void initFragments(int iTabSize, List<FragmentViewPager> fragments) {
		// The fragment at index i pairs with the label at the same index from initTabData. Any
		// index past 1 matches no case, so null is added, which means iTabSize has to equal the
		// two labels.
		for (int i = 0; i < iTabSize; i++) {
			FragmentViewPager fragment = null;
			switch (i) {
				case 0:
					fragment = new FragmentPermission();
					break;

				case 1:
					fragment = new FragmentMyAuth();
					break;
			}
			fragments.add(fragment);
		}
	}

	@Override
	protected void OnRefresh() {
		super.OnRefresh();

		// After the base refresh runs, each fragment gets queryData(0, true), so every tab
		// reloads, including tabs that are not showing.
		for (FragmentViewPager fragmentViewPager : mListFragments) {
			fragmentViewPager.queryData(0, true);
		}
	}
}
