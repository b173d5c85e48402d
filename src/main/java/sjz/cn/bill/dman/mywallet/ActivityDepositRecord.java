/*
 * Lists the user's deposit records in a pull-to-refresh RecyclerView, maxCount rows per page.
 * Pulling down resets the offset and replaces the list, but not within 2000 ms of the last
 * successful refresh. Pulling up appends the next page starting at startPos, and an empty page
 * marks the adapter's last item. Each request ends by stopping the refresh animation and toggling
 * the empty view.
 */
package sjz.cn.bill.dman.mywallet;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.mywallet.adapter.DepositRecordAdapter;
import sjz.cn.bill.dman.mywallet.model.DepositRecord;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;

/**
 * 押金记录
 */
public class ActivityDepositRecord extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private View mvEmpty;
    View mvProgress;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    DepositRecordAdapter mAdapter;
    WalletHttpLoader mHttpLoader;
    List<DepositRecord> mList = new ArrayList<>();
    /**
     * The paging offset, kept equal to the number of rows loaded so far.
     */
    int startPos = 0;
    int maxCount = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_record);
        initView();
        mHttpLoader = new WalletHttpLoader(this, mvProgress);
        iniData();
    }

    private void initView() {
        mvEmpty = findViewById(R.id.rl_empty);
        mvProgress = findViewById(R.id.pg_list);
        mptr = findViewById(R.id.ptr_list);
        // BOTH enables pull-down refresh and pull-up load-more.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new DepositRecordAdapter(this, mList);
        mrcv.setAdapter(mAdapter);
    }

    private void iniData() {
        query_deposit_record(0, true);
    }

    long mlastRefreshTime = 0;

    /**
     * queryDataTypeRefresh 0 means refresh from the start; any other value loads the next page.
     * needPg is passed through to the loader and is true only on the first load.
     */
    private void query_deposit_record(final int queryDataTypeRefresh, boolean needPg) {
        if (queryDataTypeRefresh == 0) {
            long current = System.currentTimeMillis();
            // For example, after a refresh that succeeded at 10000 ms, a pull at 11500 ms is 1500
            // ms later, so the spinner is stopped and no request is sent.
            if (current - mlastRefreshTime <= 2000) {
                mptr.onRefreshComplete();
                return;
            }
            startPos = 0;
        }
        mHttpLoader.queryDespositRecord(1, startPos, maxCount, needPg, new BaseHttpLoader.CallBack2<BaseListResponse<DepositRecord>>() {
            @Override
            public void onSuccess(BaseListResponse<DepositRecord> obj) {
                // The timestamp is updated only when a refresh succeeds, so a failed refresh can
                // be retried at once.
                if (queryDataTypeRefresh == 0)
                    mlastRefreshTime = System.currentTimeMillis();
                if (queryDataTypeRefresh == 0) {
                    mList.clear();
                    mAdapter.setLastItem(false);
                } else if (obj.list.size() == 0) {
                    mAdapter.setLastItem(true);
                } else
                    mAdapter.setLastItem(false);

                mList.addAll(obj.list);
                // After a first page of 20 rows, the next load-more asks from offset 20.
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();

            }

            @Override
            public void onFailed(BaseListResponse<DepositRecord> obj) {
                // The old rows stay, so the next page starts after them.
                startPos = mList.size();
                MyToast.showToast(mBaseContext, "请求失败");
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the spinner always stops and the empty view
                // matches the list.
                mptr.onRefreshComplete();
                checkEmpty();

            }
        });


    }

    private void checkEmpty() {
        if (mList.size() > 0)
            mvEmpty.setVisibility(View.GONE);
        else
            mvEmpty.setVisibility(View.VISIBLE);
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_deposit_record(0, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_deposit_record(1, false);
    }
}
