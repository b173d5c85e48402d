/*
 * Shows a paged list of box bills, with a label for the total count, and opens the detail screen
 * when a row is tapped. setData builds the label, adapter and loader, then starts the first load.
 * The base list class then calls queryLoader for each refresh or next page. Its callback updates
 * the list, startPos, the count label and the empty-result view. The adapter shares the list, so
 * the list is changed in place and followed by notifyDataSetChanged.
 */
package sjz.cn.bill.dman.operator;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.operator.adapter.AdapterBoxbillList;
import sjz.cn.bill.dman.operator.model.BoxBillInfo;
import sjz.cn.bill.dman.operator.model.BoxBillInfoResultList;
import sjz.cn.bill.dman.operator.util.OperatorHttpLoader;

public class ActivityOperatorBoxbillList extends ActivityBaseList {

    /**
     * Backing data for mAdapter: cleared only on a type-0 load, and appended to otherwise.
     */
    List<BoxBillInfo> list = new ArrayList<>();

    OperatorHttpLoader mHttpLoader;
    AdapterBoxbillList mAdapter;

    @Override
    protected void setData() {
        initReserverView();
        mtvTitle.setText("快盆订单");
        mtvRight.setVisibility(View.GONE);
        mAdapter = new AdapterBoxbillList(mBaseContext, list, new OnItemClickListener() {
            @Override
            public void onClick(int position) {
                enterDetail(position);
            }
        });
        mrcv.setAdapter(mAdapter);

        // BOTH allows pulling down to refresh and pulling up to load the next page.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);

        mHttpLoader = new OperatorHttpLoader(this, mvPg);
        query_list(0, true);
    }


    TextView mtvBillCount;
    /**
     * The label goes into the base layout's reserved frame. It starts at zero and is rewritten
     * only on a type-0 load.
     */
    private void initReserverView() {
        mFlReservePlace.setPadding(Utils.dip2px(19), Utils.dip2px(8), Utils.dip2px(19), Utils.dip2px(8));
        mtvBillCount = new TextView(this);
        mtvBillCount.setText("已完成：0");
        mtvBillCount.setTextColor(ContextCompat.getColor(this, R.color.middle_gray));
        mtvBillCount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        mFlReservePlace.addView(mtvBillCount);
    }
    private void enterDetail(int position) {
        BoxBillInfo bill = list.get(position);
        Intent intent = new Intent(this, ActivityOperatorBoxbillDetail.class);
        // The id is sent under the key "box_bill_id", the same key the status and trace screens
        // read.
        intent.putExtra("box_bill_id", bill.billId);
        startActivity(intent);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void queryLoader(boolean refresh, final int queryDataTypeRefresh) {
        // Paging comes from the base class's startPos and maxCount, so each call asks for the rows
        // after those already shown.
        mHttpLoader.queryBoxBills(startPos, maxCount, 1, true, new BaseHttpLoader.CallBack2<BoxBillInfoResultList>() {
            @Override
            public void onSuccess(BoxBillInfoResultList result) {
                if (queryDataTypeRefresh == 0) {
                    list.clear();
                    if (result != null) mtvBillCount.setText("已完成："+result.totalCount);
                }
                if (result != null && result.list != null) list.addAll(result.list);
                // startPos becomes the number of loaded rows, so the next page begins after them:
                // once 20 rows are loaded, the next request starts at 20.
                startPos = list.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BoxBillInfoResultList boxListResult) {
                MyToast.showToast(boxListResult.getErrInfo());
            }

            @Override
            public void onFinished() {
                mptr.onRefreshComplete();
                // Stops the pull indicator, then shows the empty-result view only while the list
                // has no rows.
                if (list.size() == 0) {
                    mvResult.setVisibility(View.VISIBLE);
                } else {
                    mvResult.setVisibility(View.GONE);
                }
            }
        });

    }

}
