/*
 * Main rank screen, showing a rights list and a pull-to-refresh history list, both backed by one
 * RankMainVm. Each adapter is handed a list owned by the view model, so the models fill those
 * lists and the screen only calls notifyDataSetChanged when isRefreshFinished fires. Pull-down
 * reloads history from 0 and queries the rank again, while pull-up calls queryList(1, false).
 * Tapping a history row that carries a bill opens that bill's detail screen, with the detail class
 * chosen from the row's bill type.
 */
package sjz.cn.bill.dman.personal_center.rank.rankmain;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.databinding.ActivityRankMainBinding;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.personal_center.rank.list.item.HistoryAdapter;
import sjz.cn.bill.dman.personal_center.rank.rankmain.itemrights.RightsAdapter;

public class ActivityRank extends BaseActivity<ActivityRankMainBinding, RankMainVm> {
    RightsAdapter mAdapter;
    HistoryAdapter mHistoryAdapter;

    @Override
    protected void setViewModel() {
        mActivityViewModel = new RankMainVm();
        mActivityDataBinding.setVm(mActivityViewModel);
        mAdapter = new RightsAdapter();
        // RankMainModel only clears and refills listRights and never reassigns it, so the list
        // handed over here stays the one the view model fills.
        mAdapter.setList(mActivityViewModel.listRights);
        mActivityDataBinding.rcvRights.setLayoutManager(new LinearLayoutManager(this));
        mActivityDataBinding.rcvRights.setAdapter(mAdapter);

        mHistoryAdapter = new HistoryAdapter();
        // History rows follow the same pattern, and row taps later index this same
        // listItemViewModels by position.
        mHistoryAdapter.setList(mActivityViewModel.listItemViewModels);
        // BOTH turns on pull-down and pull-up, which are routed to the two callbacks below.
        mActivityDataBinding.ptrList.setMode(PullToRefreshBase.Mode.BOTH);
        mActivityDataBinding.ptrList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down refreshes both parts of the screen: the history from position 0, and
                // the rank header and rights through mainModel.
                mActivityViewModel.queryList(0, false);
                mActivityViewModel.mainModel.queryRank();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-up passes 1 instead of 0 and does not query the rank again.
                mActivityViewModel.queryList(1, false);
            }
        });
        mActivityDataBinding.ptrList.getRefreshableView().setLayoutManager(new LinearLayoutManager(this));
        mActivityDataBinding.ptrList.getRefreshableView().setAdapter(mHistoryAdapter);

        // Only the history is started here, because RankMainVm.initModel already issues the first
        // queryRank.
        mActivityViewModel.queryList(0, true);
        mActivityViewModel.isRefreshFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                mAdapter.notifyDataSetChanged();
                mHistoryAdapter.notifyDataSetChanged();
                // Ends the pull indicator once the data is in; without this call the refresh
                // animation stays on screen.
                mActivityDataBinding.ptrList.onRefreshComplete();
            }
        });
        mActivityViewModel.itemClickPosition.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer position) {
                // position indexes listItemViewModels directly, so it must refer to the same list
                // the history adapter displays.
                int billId = mActivityViewModel.listItemViewModels.get(position).data.getBillId();
                // Entries with billId 0 have no bill, which matches RankHistoryBean.getVisible,
                // and tapping them does nothing.
                if (billId != 0) {
                    // Only courierBillId and the entry's bill type are filled in. The detail class
                    // is chosen from that type.
                    HasGrabBillInfoBean bill = new HasGrabBillInfoBean();
                    bill.courierBillId = billId;
                    bill.businessType = mActivityViewModel.listItemViewModels.get(position).data.getBillType();
                    Class clz = BillUtils.getActivityDetailClz(bill.businessType);
                    Intent it = new Intent(mBaseContext, clz);
                    Bundle bundle = new Bundle();
                    // The extras are nested: the bill and data_from go into a Bundle, which is
                    // itself stored under bill_bundle, so the receiver must read that bundle
                    // first.
                    bundle.putSerializable("pack_info", bill);
                    bundle.putInt("data_from", 2);
                    it.putExtra("bill_bundle", bundle);
                    startActivity(it);
                }
            }
        });
    }

    public void onBack(View v) {
        finish();
    }

    public void onRight(View v) {
        // Opens the page rankstated.html through Utils.load_web_page, passing null for the other
        // two arguments.
        Utils.load_web_page(this, null, "rankstated.html", null);
    }

    public void onScore(View v) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rank_main;
    }
}
