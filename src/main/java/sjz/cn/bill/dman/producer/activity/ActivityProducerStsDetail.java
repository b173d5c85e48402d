/*
 * Shows a paged list of work-history records for one work step and worker, which arrive through
 * the intent, and supports pull-to-refresh in both directions. onCreate builds the status filter,
 * binds the views, then reads the extras, attaches the adapter and starts the first load.
 * query_process_detail sends a request built by generateRequest, and dealwithresult parses the
 * reply into mListData and moves start_pos forward. Pulling down reloads from position 0, at most
 * once per 2 seconds after the last reply; pulling up appends the next page of 20. Admin users
 * call a different interface name.
 */
package sjz.cn.bill.dman.producer.activity;

import android.content.Intent;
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
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.producer.Adapter.ProducerStsDetailAdapter;
import sjz.cn.bill.dman.producer.Adapter.ProducerWorkListAdapter;
import sjz.cn.bill.dman.producer.model.AdminConfirmListBean;
import sjz.cn.bill.dman.producer.model.ProduceStsBean;
import sjz.cn.bill.dman.producer.model.WorkListBean;

public class ActivityProducerStsDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    private PullToRefreshRecyclerView mPtrView;
    private RecyclerView mRcv;
    private ProducerStsDetailAdapter madapter;
    private ProduceStsBean mProduceStsBean;
    private View mProgressView;
    private View mRlEmpty;

    private long mLastRefreshTime = 0;

    Gson mGson = new Gson();

    TextView mtvStsTotalCount;
    TextView mtvTitle;
    TextView mtvStsTime;
    String mStartTime;
    String mEndTime;
    boolean mIsAdmin = false;
    List<AdminConfirmListBean> mListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_producer_sts_detail);
        // Status filter sent as workStatusList in every request. It must exist before initData
        // runs, because the first query reads it.
        mJsonEventsIds = new JSONArray();
        mJsonEventsIds.put(4);
        mJsonEventsIds.put(3);
        initView();
        initData();
    }

    private void initView() {
        mtvTitle = findViewById(R.id.tv_title);
        mtvStsTime = findViewById(R.id.tv_sts_time);
        mtvStsTotalCount = findViewById(R.id.tv_total_count);
        mPtrView = findViewById(R.id.rcv_work_list);
        mRcv = mPtrView.getRefreshableView();
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        mProgressView = findViewById(R.id.pg_list);
        mRlEmpty = findViewById(R.id.rl_empty);
    }

    private void initData() {
        Intent intent = getIntent();
        // If this extra is missing, the method stops after the toast. No adapter is attached and
        // no query is sent.
        mProduceStsBean = (ProduceStsBean) intent.getSerializableExtra("key_of_produce_sts");
        mStartTime = intent.getStringExtra("startTime");
        mEndTime = intent.getStringExtra("endTime");

        if (mProduceStsBean == null) {
            MyToast.showToast(this, "数据出错");
            return;
        }
        mIsAdmin = LocalConfig.getUserInfo().isProducerAdmin();//True,表示管理员;false,表示非管理员

        mListData = new ArrayList<>();
        // A tapped row opens ActivityProducerDetail with the row item and its active flag. The
        // button callback does nothing here.
        madapter = new ProducerStsDetailAdapter(mListData, this, mIsAdmin, new ProducerWorkListAdapter.OnClickListener() {
            @Override
            public void onItemClicked(WorkListBean item, boolean isActive) {
                Intent intent = new Intent(mBaseContext, ActivityProducerDetail.class);
                intent.putExtra("data", item);
                intent.putExtra("isActive", isActive);
                startActivity(intent);
            }

            @Override
            public void onBtnClicked(WorkListBean item) {
            }
        });
        initDisplay();
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        mRcv.setAdapter(madapter);

        // The first load is a reload (type 0) with the progress view shown.
        query_process_detail(0, true);
    }

    private void initDisplay() {
        if (TextUtils.isEmpty(mStartTime) || TextUtils.isEmpty(mEndTime)) {
            mtvStsTime.setText("全部");
        } else {
            mtvStsTime.setText(mStartTime + " ~ " + mEndTime);
        }

        mtvTitle.setText(mProduceStsBean.workStepName);
    }

    /*
     * 获取网络数据
     * */
    private final int MAX_COUNT = 20;//每页请求20条数据
    /**
     * Offset of the next page. It is reset to 0 on reload and set to the list size after each
     * reply, so after two full pages it is 40.
     */
    private int start_pos = 0;

    private void query_process_detail(final int query_type_refresh, boolean shouldShowPg) {
        // 0 重新加载（2秒内不重复刷新），1 加载更多
        if ((System.currentTimeMillis() - mLastRefreshTime) > 2000 || query_type_refresh != 0) {
            if (query_type_refresh == 0) {
                start_pos = 0;
            }

            // Pull-up passes false, so paging shows no progress view.
            View pgView = shouldShowPg ? mProgressView : null;
            TaskHttpPost httpPost = new TaskHttpPost(this, generateRequest(query_type_refresh), null, pgView, new PostCallBack() {
                @Override
                public void onSuccess(String response) {
                    dealwithresult(response, query_type_refresh);
                }
            });
            httpPost.execute();
        } else {
            if (mPtrView != null) {
                // A skipped request must still end the pull animation, or the refresh indicator
                // would keep spinning.
                mPtrView.onRefreshComplete();
            }
        }
    }

    private String generateRequest(int queryRefreshType) {
        // Plain dates get " 00:00:00" added to the start and " 23:59:59" to the end, so the whole
        // end day is covered. A missing date is sent as an empty string.
        String startTime = TextUtils.isEmpty(mStartTime) ? "" : mStartTime + " 00:00:00";
        String endTime = TextUtils.isEmpty(mEndTime) ? "" : mEndTime + " 23:59:59";

        RequestBody body = new RequestBody().
                addParams("maxCount", MAX_COUNT).
                addParams("startPos", start_pos).
                addParams("startTime", startTime).
                addParams("endTime", endTime).
                addParams("workStatusList", mJsonEventsIds).
                addParams("workStepId", mProduceStsBean.workStepId).
                addParams("workerId", mProduceStsBean.workerId);

        // Only the interface name depends on the admin flag; all other parameters are the same.
        if (mIsAdmin) {
            body.addParams("interface", "query_production_labor_work_history_admin");
        } else {
            body.addParams("interface", "query_production_labor_work_history");
        }

        return body.getDataString();
    }

    private void dealwithresult(String response, int refresherTye) {
        // The time is stamped on every reply, even an empty or failed one. The 2-second reload
        // check measures from this moment.
        mLastRefreshTime = System.currentTimeMillis();
        if (mPtrView != null)
            mPtrView.onRefreshComplete();

        // An empty response leaves the list and the count unchanged.
        if (TextUtils.isEmpty(response)) {
            MyToast.showToast(this, getString(R.string.network_error));
            return;
        }

        try {
            JSONObject resp = new JSONObject(response);
            int return_code = resp.getInt("returnCode");
            // A non-zero returnCode keeps the current rows. Only the empty view is refreshed.
            if (return_code != 0) {
                checkIsDataEmpty();
                return;
            }

            JSONArray workList = resp.getJSONArray("list");
            List<AdminConfirmListBean> tempWorkList = new ArrayList<>();
            for (int i = 0; i < workList.length(); i++) {
                AdminConfirmListBean item = mGson.fromJson(workList.get(i).toString(), AdminConfirmListBean.class);
                tempWorkList.add(item);
            }

            // A reload shows totalBoxCount, or "0" if that field is absent, and clears the list
            // before the new rows go in. A load-more appends instead.
            if (refresherTye == 0) {
                String totalCount = resp.has("totalBoxCount") ? resp.getInt("totalBoxCount") + "" : "0";
                mtvStsTotalCount.setText(totalCount);
                mListData.clear();
            }
            mListData.addAll(tempWorkList);
            // The next page starts after the rows already held. For example, 20 rows from a reload
            // plus 13 from paging gives 33.
            start_pos = mListData.size();

            madapter.notifyDataSetChanged();
            checkIsDataEmpty();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void checkIsDataEmpty() {
        // The empty view is shown when there are zero rows, even after a successful reply.
        if (mListData == null || mListData.size() < 1) {
            mRlEmpty.setVisibility(View.VISIBLE);
        } else {
            mRlEmpty.setVisibility(View.GONE);
        }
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
        // Pull-up asks for the next page at start_pos.
        query_process_detail(1, false);
    }

    /**
     * Filter list built in onCreate and read by generateRequest.
     */
    JSONArray mJsonEventsIds;
}
