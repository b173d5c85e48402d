/*
 * Shows a pull-to-refresh list of bills fetched page by page through BillLoader.queryScanList.
 * onCreate binds the views, builds the list around the shared mList, and loads the first page.
 * query_list handles both a refresh from the start and loading more: a refresh resets the offset
 * and replaces the list, while loading more appends and moves the offset to the new list size. A
 * refresh that comes within one second of the last finished request is dropped. When the list ends
 * up empty a result view is shown, and tapping it reloads from the start.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.adapter.ScanBillAdapter;
import sjz.cn.bill.dman.bill_new.model.BillListBean;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.ui.LoadingResultView;

public class ActivityScanBillList extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{

    /**
     * Filled by ButterKnife.bind in onCreate and handed to BillLoader, so binding must happen
     * before initData.
     */
    View mvPg;
    LoadingResultView mvResult;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    ScanBillAdapter mAdapter;
    /**
     * The adapter holds this same list instance, so every change here must be followed by
     * notifyDataSetChanged.
     */
    List<HasGrabBillInfoBean> mList = new ArrayList<>();
    BillLoader mLoader;
    /**
     * Offset sent with each query; after a success it equals the number of rows loaded, for
     * example 20 after one full page.
     */
    int startPos = 0;//start from 0
    int maxCount = 20;
    /**
     * Time in milliseconds when the last request finished; starting at 0 lets the first refresh
     * through.
     */
    long mLastRefreshTime = 0;//pull to refresh limit to 1s
    //---------------------------------------------------------------------------------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_bill_list);
        ButterKnife.bind(this);
        initView();
        initData();
    }
    //---------------------------------------------------------------------------------------

    private void initData() {
        mLoader = new BillLoader(mBaseContext,mvPg);
        query_list(0,true);
    }

    private void initView() {
        //loading result view
        mvResult = (LoadingResultView)findViewById(R.id.lrv_result);
        mvResult.setResult(1);
        // Tapping the result view repeats a full refresh with the loading indicator shown.
        mvResult.setCallBack(new LoadingResultView.CallBack() {
            @Override
            public void onCallBack() {
                query_list(0,true);
            }
        });
        //ptr
        mptr = (PullToRefreshRecyclerView)findViewById(R.id.ptr_list);
        // Only pulling down from the top is enabled on this list.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mptr.setOnRefreshListener(this);
        //list
        mAdapter = new ScanBillAdapter(mBaseContext,mList);
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);
    }
    //---------------------------------------------------------------------------------------

    // queryDataTypeRefresh: 0 = refresh from start, 1 = load more
    private void query_list(final int queryDataTypeRefresh,boolean isShow){
        /*if refresh too fast return*/
        boolean canRefresh = System.currentTimeMillis() - mLastRefreshTime > 1000;
        // Only refreshes are throttled, and loading more is never blocked. Example: a pull 500 ms
        // after the last request finished gives 500, which is not over 1000, so the pull is
        // dropped.
        if (!canRefresh && queryDataTypeRefresh == 0){
            if (mptr != null){
                // Ends the pull animation even when the request is skipped, so the spinner does
                // not stay stuck.
                mptr.onRefreshComplete();
            }
            return;
        }
        /*pos init*/
        if (queryDataTypeRefresh == 0) {
            startPos = 0;
        }
        mLoader.queryScanList(startPos, isShow, new BaseHttpLoader.CallBack2<BillListBean>() {
            @Override
            public void onSuccess(BillListBean listBean) {
                // On a refresh the old rows are cleared only once new data arrives, so a failed
                // refresh leaves the old rows on screen.
                if (queryDataTypeRefresh == 0){
                    //refresh mList
                    mList.clear();
                }
                mList.addAll(listBean.list);
                // Example: a 20-row first page gives 20; a later page of 15 gives 35, which
                // becomes the next offset.
                startPos = mList.size();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BillListBean data) {
                // returnCode 1004 on a refresh empties the list; when loading more it shows a
                // toast instead. Any other code shows a failure toast.
                if (data.returnCode == 1004){
                    if (queryDataTypeRefresh == 0){
                        mList.clear();
                        startPos = 0;
                        mAdapter.notifyDataSetChanged();
                    }else {
                        MyToast.showToast(mBaseContext,"没有更多了");
                    }
                }else {
                    MyToast.showToast(mBaseContext,"请求失败");
                }
            }

            @Override
            public void onFinished() {
                // The one-second window is counted from the end of the last request, not its
                // start.
                mLastRefreshTime = System.currentTimeMillis();
                mptr.onRefreshComplete();
                showResultIfListEmpty();
            }
        });
    }
    private void showResultIfListEmpty() {
        if (mList.size() == 0)
            mvResult.setVisibility(View.VISIBLE);
        else
            mvResult.setVisibility(View.GONE);
    }
    //---------------------------------------------------------------------------------------
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // No loading indicator is requested here because the pull animation is already visible.
        query_list(0,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_list(1,false);
    }
    //---------------------------------------------------------------------------------------

    public void onBack(View view) {
        finish();
    }
}
