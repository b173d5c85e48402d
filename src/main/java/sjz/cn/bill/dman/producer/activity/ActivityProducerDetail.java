/*
 * Lists, page by page, the boxes counted as activated or as passing product check for one work
 * record. onCreate reads the WorkListBean and the isActive flag from the intent, sets the title
 * and adapter, and loads the first page. Pulling down reloads from offset 0, and pulling up
 * appends from start_pos. Each successful response sets the total count, replaces or extends
 * mListData, moves start_pos to the list size and toggles the empty view. start_pos and mListData
 * form the shared paging state that both query kinds depend on.
 */
package sjz.cn.bill.dman.producer.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.producer.Adapter.ProcessDetailAdapter;
import sjz.cn.bill.dman.producer.UtilProducer;
import sjz.cn.bill.dman.producer.model.ProcessBoxBean;
import sjz.cn.bill.dman.producer.model.WorkListBean;

/**
 * 产量明细：一条工作记录（extra "data"）中激活（"isActive" 为 true）或成品检验的快盆，分页显示。
 */
public class ActivityProducerDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshRecyclerView mPtrView;
    private View mProgressView;
    private View mRlEmpty;
    private TextView mtvTitle;
    private TextView mtvTotalCount;

    private WorkListBean mWorkBean;
    private boolean mIsActive;
    private List<ProcessBoxBean> mListData = new ArrayList<>();
    private ProcessDetailAdapter mAdapter;
    private Gson mGson = new Gson();

    /**
     * Sent as maxCount on every request.
     */
    private final int MAX_COUNT = 20;//每页请求20条数据
    /**
     * Offset of the next page, reset to the loaded item count after each successful response;
     * after two full pages it is 40.
     */
    private int start_pos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producer_detail);
        initView();
        initData();
    }

    private void initView() {
        mtvTitle = findViewById(R.id.tv_title);
        mtvTotalCount = findViewById(R.id.tv_total_count);
        mPtrView = findViewById(R.id.rcv_work_list);
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        mProgressView = findViewById(R.id.pg_list);
        mRlEmpty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        mWorkBean = (WorkListBean) getIntent().getSerializableExtra("data");
        // Falls back to the active mode when the extra is missing.
        mIsActive = getIntent().getBooleanExtra("isActive", true);
        // Without a bean, the title, the adapter and the first query are all skipped, so the
        // screen stays empty after the toast.
        if (mWorkBean == null) {
            MyToast.showToast(this, "数据出错");
            return;
        }
        String operation = mIsActive ? "激活" : "成品检验";
        mtvTitle.setText(operation + "明细");

        RecyclerView rcv = mPtrView.getRefreshableView();
        rcv.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ProcessDetailAdapter(this, mListData, operation);
        rcv.setAdapter(mAdapter);

        // The first load shows the progress view; load-more passes false, so only the pull footer
        // shows activity.
        query_process_detail(0, true);
    }

    /**
     * @param query_type_refresh 0 重新加载，1 加载更多
     */
    private void query_process_detail(final int query_type_refresh, boolean shouldShowPg) {
        // A reload resets the offset before the request is built; load-more reuses the start_pos
        // left by the previous response.
        if (query_type_refresh == 0) {
            start_pos = 0;
        }
        String request = new RequestBody().addParams("interface", "query_production_labor_work_detail")
                .addParams("workHistoryId", mWorkBean.workHistoryId)
                .addParams("queryActive", mIsActive ? UtilProducer.sQueryProducerActive : UtilProducer.sQueryProducerCheck)
                .addParams("startPos", start_pos)
                .addParams("maxCount", MAX_COUNT).getDataString();
        new TaskHttpPost(this, request, null, shouldShowPg ? mProgressView : null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                dealwithresult(response, query_type_refresh);
            }
        }).execute();
    }

    private void dealwithresult(String response, int refreshType) {
        // Stops the pull animation before any check, so it ends on every path, including errors.
        mPtrView.onRefreshComplete();
        // An empty response is reported as a network error and leaves the list unchanged.
        if (TextUtils.isEmpty(response)) {
            MyToast.showToast(this, getString(R.string.network_error));
            return;
        }
        try {
            JSONObject resp = new JSONObject(response);
            // A non-zero returnCode keeps the current rows and only refreshes the empty view.
            if (resp.getInt("returnCode") != 0) {
                checkIsDataEmpty();
                return;
            }
            // The total is read from activeCount or checkCount depending on the mode and defaults
            // to 0; in active mode, 35 shows as 35 items.
            int count = resp.optInt(mIsActive ? "activeCount" : "checkCount", 0);
            mtvTotalCount.setText(String.format(mIsActive ? "激活：%d个" : "成品检验：%d个", count));

            // Clearing only after a good response keeps the old rows visible when a reload fails.
            if (refreshType == 0) {
                mListData.clear();
            }
            JSONArray list = resp.optJSONArray("list");
            // A missing list array adds nothing, so a load-more past the end leaves start_pos
            // where it was.
            for (int i = 0; list != null && i < list.length(); i++) {
                mListData.add(mGson.fromJson(list.get(i).toString(), ProcessBoxBean.class));
            }
            // Using the list size instead of adding MAX_COUNT keeps the offset right for short
            // pages; pages of 20 and 7 give 27.
            start_pos = mListData.size();
            mAdapter.notifyDataSetChanged();
            checkIsDataEmpty();
        } catch (JSONException e) {
            // A body that cannot be parsed is only logged; the list, the offset and the empty view
            // stay as they were.
            e.printStackTrace();
        }
    }

    private void checkIsDataEmpty() {
        mRlEmpty.setVisibility(mListData.size() < 1 ? View.VISIBLE : View.GONE);
    }

    public void onBack(View view) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_process_detail(0, true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_process_detail(1, false);
    }
}
