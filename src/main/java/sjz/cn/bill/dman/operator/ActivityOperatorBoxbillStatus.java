/*
 * Shows the status history of one box bill, whose id comes in the "box_bill_id" extra. setData
 * checks the id, sets up the adapter and loader, and starts a load. queryLoader then fetches the
 * whole history on each call and replaces the rows the adapter shows. It ignores paging and the
 * query type.
 */
package sjz.cn.bill.dman.operator;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.operator.adapter.AdapterBoxbillStatus;
import sjz.cn.bill.dman.operator.model.BoxbillStatusBean;
import sjz.cn.bill.dman.operator.model.BoxbillStatusResultList;
import sjz.cn.bill.dman.operator.util.OperatorHttpLoader;

public class ActivityOperatorBoxbillStatus extends ActivityBaseList {

    List<BoxbillStatusBean> mListBbillStatus = new ArrayList<>();

    int mBillId;
    AdapterBoxbillStatus mAdapter;
    OperatorHttpLoader mHttpLoader;

    @Override
    protected void setData() {
        // A missing extra yields 0, so it fails the same check as a negative id. Returning right
        // after finish keeps the adapter and loader from being set up.
        mBillId = getIntent().getIntExtra("box_bill_id", 0);
        if (mBillId <= 0) {
            MyToast.showToast("数据缺失");
            finish();
            return;
        }
        mtvTitle.setText("快递信息");
        mtvRight.setVisibility(View.GONE);
        mAdapter = new AdapterBoxbillStatus(mBaseContext, mListBbillStatus);
        mrcv.setAdapter(mAdapter);

        // Only pull-down is allowed, because queryLoader always reloads the full history.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mHttpLoader = new OperatorHttpLoader(this, mvPg);
        query_list(0, true);
    }

    @Override
    protected void queryLoader(boolean refresh, int queryDataType) {
        mHttpLoader.queryBbillStatus(mBillId, true, new BaseHttpLoader.CallBack2<BoxbillStatusResultList>() {
            @Override
            public void onSuccess(BoxbillStatusResultList result) {
                // The list is cleared on every success, whatever queryDataType is, so a refresh
                // never duplicates rows.
                mListBbillStatus.clear();
                if (result != null && result.list != null) mListBbillStatus.addAll(result.list);
                startPos = mListBbillStatus.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BoxbillStatusResultList boxListResult) {
                MyToast.showToast(boxListResult.getErrInfo());
            }

            @Override
            public void onFinished() {
                // If a load leaves no rows, the empty-result view is shown; then the pull
                // indicator is stopped.
                if (mListBbillStatus.size() == 0) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
                mptr.onRefreshComplete();
            }
        });
    }

}
