/*
 * Shows one box's code, spec, use count and status, passed in as the "page_data" extra, and below
 * them a paged list of that box's records loaded by its labelId. onCreate binds the views, sets up
 * the pull-to-refresh list, validates the extra and then runs the first refresh. In queryLoader,
 * pulling down reloads from offset 0 and pulling up appends the next page of maxCount rows, with
 * startPos kept equal to the list size.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostInnerBoxDetail;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerListBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

/**
 *  快盆管理明细
 */
public class ActivityPostInnerBoxDetail extends BaseActivity {

    BoxProductionBean data;
    List<BillPostInnerBean> list = new ArrayList<>();
    /**
     * Time of the last successful load; a refresh within one second of it is skipped. It starts at
     * 0, so the first refresh always runs.
     */
    long mLastRefreshTime = 0L;

    int startPos = 0;
    int maxCount = 10;

    @BindView(R.id.tv_boxcode) TextView mtvBoxCode;  // 编码
    @BindView(R.id.tv_specs) TextView mtvBoxSpecs;  // 规格
    @BindView(R.id.tv_count) TextView mtvBoxCount;  // 使用数
    @BindView(R.id.tv_status) TextView mtvBoxStatus;// 当前的状态
    @BindView(R.id.pg_list) View mvPg;

    /**
     * Not bound by annotation; initView looks it up and takes its inner RecyclerView.
     */
    PullToRefreshRecyclerView mptr;
    @BindView(R.id.rl_empty) View mrlEmpty;   //显示无数据
    RecyclerView mrcv;
    PostHttpLoader httpLoader;
    AdapterPostInnerBoxDetail mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_inner_box_detail);
        ButterKnife.bind(this);

        // The list is set up before the extra is checked, so it exists even when the screen closes
        // at once.
        initView();

        this.httpLoader = new PostHttpLoader(this.mBaseContext, this.mvPg);
        data = (BoxProductionBean) getIntent().getSerializableExtra("page_data");
        // A missing item or a labelId of 0 closes the screen, because every query needs labelId.
        if(data == null || data.labelId == 0){
            MyToast.showToast(mBaseContext, "数据出错");
            finish();
            return;
        }
        showData();

        queryLoader(0, true);
    }

    private void showData() {
        mtvBoxCode.setText(data.zipCode);
        mtvBoxCount.setText(data.useCount + "");
        mtvBoxSpecs.setText(data.specsType);
        mtvBoxStatus.setText(data.getCurrentStatusDescribe());
    }

    private void initView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // BOTH allows pull down (refresh, type 0) and pull up (load more, type 1).
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                queryLoader(0, false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                queryLoader(1, false);
            }
        });
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AdapterPostInnerBoxDetail(mBaseContext, list);
        mrcv.setAdapter(mAdapter);
    }

    /**
     * @param queryDataTypeRefresh 0：下拉刷新  1:上拉加载更多
     * @param showProgress  刷新时显示正在加载
     */
    protected void queryLoader(final int queryDataTypeRefresh, boolean showProgress) {
        if (queryDataTypeRefresh == 0) {
            // A refresh that comes within 1000 ms of the last success only stops the pull
            // animation and loads nothing.
            if (System.currentTimeMillis() - mLastRefreshTime <= 1000) {
                mptr.onRefreshComplete();
                return;
            }
            // A refresh restarts at offset 0, while a load-more keeps the startPos set by the last
            // onFinished.
            startPos = 0;
        }
        httpLoader.queryBoxDetail(data.labelId,startPos, maxCount, showProgress, new BaseHttpLoader.CallBack2<BillPostInnerListBean>() {

            // Here data is the response, which hides the box field of the same name.
            public void onSuccess(BillPostInnerListBean data) {
                mLastRefreshTime = System.currentTimeMillis();
                if (queryDataTypeRefresh == 0) {
                    list.clear();
                }
                list.addAll(data.list);
            }

            @Override
            public void onFailed(BillPostInnerListBean data) {
                if (queryDataTypeRefresh == 0) {
                    // Only on a refresh does code 1004 empty the list; other failures keep the
                    // rows already shown.
                    if (data.returnCode == 1004) {
                        list.clear();
                    }
                }
            }

            public void onFinished() {
                // Pages follow the list size, e.g. two full pages give startPos 20 for the next
                // pull up.
                startPos = list.size();
                mptr.onRefreshComplete();
                mAdapter.notifyDataSetChanged();
                mrlEmpty.setVisibility(list.size() == 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void onBack(View v) {
        finish();
    }
}
