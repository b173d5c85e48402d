/*
 * Shows paged trace records from the query_enterprise_user_trace interface in a pull-to-refresh
 * RecyclerView. Pull-down (type 0) requests from position 0 and replaces the list. Pull-up (type
 * 1) requests from startPos and appends. mList is handed to the adapter and then changed in place,
 * followed by notifyDataSetChanged.
 */
package sjz.cn.bill.dman.postal_service;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import sjz.cn.bill.dman.postal_service.adapter.PostOperationAdapter;
import sjz.cn.bill.dman.postal_service.model.PostOperationBean;

public class ActivityPostOperationInfo extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Filled by the ButterKnife.bind call in onCreate and shown as the progress view only on the
     * first load.
     */
    @BindView(R.id.v_pg)
    View mvProgress;
    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;
    List<PostOperationBean> mList = new ArrayList<>();
    PostOperationAdapter mAdapter;
    /**
     * Holds the number of loaded items, so it is the next page's start.
     */
    int startPos = 0;
    /**
     * Page size sent with every request.
     */
    int maxCount = 20;
    /**
     * Starts at 0, so the first reload is never throttled.
     */
    long mLastRefreshTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_operation_info_list);
        // Binding must come before initData, because the first request passes mvProgress.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mptr = findViewById(R.id.ptr_list);
        mrcv = mptr.getRefreshableView();
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(this);
        mAdapter = new PostOperationAdapter(mBaseContext, mList);
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);

    }

    private void initData() {
        query_operation_list(0,true);
    }

    private void query_operation_list(final int queryDataTypeRefresh, boolean showPrg) {
        // A reload within 2000 ms of the last reply is dropped and the spinner is stopped; loading
        // more is never throttled. For example, a pull-down 1500 ms after a reply does nothing.
        if (!(System.currentTimeMillis() - mLastRefreshTime > 2000 || queryDataTypeRefresh != 0)) {
            if (mptr != null) {
                mptr.onRefreshComplete();
            }
            return;
        }
        int reqStartPos = queryDataTypeRefresh == 0 ? 0 : startPos;
        RequestBody mRequestBody = new RequestBody();
        mRequestBody.addParams("interface", "query_enterprise_user_trace");
        mRequestBody.addParams("startPos", reqStartPos);
        mRequestBody.addParams("maxCount", maxCount);
        String body = mRequestBody.getDataString();
        View showPrgView = showPrg ? mvProgress : null;
        new TaskHttpPost(this, body, null, showPrgView, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // Stamped on every reply, including errors, so the throttle counts from the last
                // answer.
                mLastRefreshTime = System.currentTimeMillis();
                mptr.onRefreshComplete();
                if (TextUtils.isEmpty(response)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            List<PostOperationBean> mTempList = new ArrayList<>();
                            Gson gson = new Gson();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PostOperationBean mPostOperationBean = gson.fromJson(jsonArray.get(i).toString(), PostOperationBean.class);
                                mTempList.add(mPostOperationBean);
                            }
                            // A reload clears the old pages first; after the first 20 items,
                            // startPos is 20, and the next pull-up asks from 20.
                            if (queryDataTypeRefresh == 0) {
                                mList.clear();
                            }
                            mList.addAll(mTempList);
                            startPos = mList.size();
                            mAdapter.notifyDataSetChanged();
                        } else {
                            MyToast.showToast(mBaseContext, "请求失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).execute();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_operation_list(0,false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_operation_list(1,false);
    }


    public void onBack(View view) {
        finish();
    }

}
