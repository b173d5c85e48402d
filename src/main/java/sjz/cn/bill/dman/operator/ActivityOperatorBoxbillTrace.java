/*
 * Shows the tracking records of one box bill, chosen by the "box_bill_id" extra, through the base
 * list flow. setData checks the id and starts a load. queryLoader fetches the trace for that id
 * and fills the shared list, then notifies the adapter. Unlike the status screen, it clears the
 * list only when queryDataTypeRefresh is 0.
 */
package sjz.cn.bill.dman.operator;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.operator.adapter.AdapterBoxbillTrace;
import sjz.cn.bill.dman.operator.model.BoxbillTraceBean;
import sjz.cn.bill.dman.operator.model.BoxbillTraceResultList;
import sjz.cn.bill.dman.operator.util.OperatorHttpLoader;

public class ActivityOperatorBoxbillTrace extends ActivityBaseList {

    List<BoxbillTraceBean> mListBbillTrace = new ArrayList<>();

    int mBillId;
    AdapterBoxbillTrace mAdapter;
    OperatorHttpLoader mHttpLoader;

    @Override
    protected void setData() {
        // Only top padding is added to the reserved frame. This runs before the id check, so it
        // applies even when the screen closes at once.
        mFlReservePlace.setPadding(0, Utils.dip2px(8), 0, 0);
        // A missing extra defaults to 0 and fails the check below. Returning after finish skips
        // all further setup.
        mBillId = getIntent().getIntExtra("box_bill_id", 0);
        if (mBillId <= 0) {
            MyToast.showToast("数据缺失");
            finish();
            return;
        }
        mtvTitle.setText("跟踪信息");
        mtvRight.setVisibility(View.GONE);
        mAdapter = new AdapterBoxbillTrace(mBaseContext, mListBbillTrace);
        mrcv.setAdapter(mAdapter);

        // Only pull-down refresh is offered; no pull-up paging is set.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        mHttpLoader = new OperatorHttpLoader(this, mvPg);
        query_list(0, true);
    }

    @Override
    protected void queryLoader(boolean refresh, final int queryDataTypeRefresh) {
        mHttpLoader.queryBbillTrace(mBillId, true, new BaseHttpLoader.CallBack2<BoxbillTraceResultList>() {
            @Override
            public void onSuccess(BoxbillTraceResultList result) {
                // Type 0 replaces the rows; any other value appends the results to the rows
                // already shown.
                if (queryDataTypeRefresh == 0)
                    mListBbillTrace.clear();
                if (result != null && result.list != null) mListBbillTrace.addAll(result.list);
                // startPos is kept equal to the row count after every successful load.
                startPos = mListBbillTrace.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BoxbillTraceResultList boxListResult) {
                MyToast.showToast(boxListResult.getErrInfo());
            }

            @Override
            public void onFinished() {
                // If no rows remain, the empty-result view is shown before the pull indicator is
                // stopped.
                if (mListBbillTrace.size() == 0) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
                mptr.onRefreshComplete();
            }
        });
    }

}
