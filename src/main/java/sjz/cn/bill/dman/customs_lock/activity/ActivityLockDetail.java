/*
 * Shows one lock-purchase record, passed in the intent extra "lockBind", and pages through the
 * server's usage list for that record's categoryId. initData fills the header from the record,
 * wires the adapter to mListData and loads the first page. After that, the pull-to-refresh
 * callbacks drive queryLockList: pulling down reloads from position 0, and pulling up appends the
 * next page of up to MAX_COUNT items.
 */
package sjz.cn.bill.dman.customs_lock.activity;

import android.content.Intent;
import android.os.Bundle;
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
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.adapter.AdapterLockDetailList;
import sjz.cn.bill.dman.customs_lock.model.LockBindListBean;
import sjz.cn.bill.dman.customs_lock.model.SingleLockInfo;

/**
 * description 海关锁详情页面
 */
public class ActivityLockDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2
{
    /**
     * Sent as maxCount on each request. Because load-more uses the current list size as startPos,
     * two full pages give startPos 30 for the third request.
     */
    private final int MAX_COUNT = 15;
    LockBindListBean data;
    View mrlEmpty;
    View mProgressView;
    PullToRefreshRecyclerView mPtrView;
    RecyclerView mRecyclerView;
    TextView mtvBindDate, mtvLockCode, mtvLockCount, mtvUsedTimes;
    /**
     * Shared with the adapter, which is built over this same instance. queryLockList clears it on
     * refresh and appends to it on load-more, then notifies the adapter.
     */
    List<SingleLockInfo> mListData;
    AdapterLockDetailList myAdapter;// 海关锁列表适配器
    Gson mGson;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customs_lock_detail);

        initView();
        initData();
    }

    private void initView()
    {
        mrlEmpty = findViewById(R.id.rl_empty);
        mProgressView = findViewById(R.id.pg_list);
        mtvLockCode = (TextView) findViewById(R.id.tv_lock_code);// 锁包装上的最后一个批次码
        mtvBindDate = (TextView) findViewById(R.id.tv_bind_date);// 购锁日期
        mtvLockCount = (TextView) findViewById(R.id.tv_lock_count);
        mtvUsedTimes = (TextView) findViewById(R.id.tv_used_times);
        mPtrView = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // BOTH turns on pull-down and pull-up, which this activity receives as onPullDownToRefresh
        // and onPullUpToRefresh.
        mPtrView.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrView.setOnRefreshListener(this);
        // The inner RecyclerView needs a layout manager before it can show any rows.
        mRecyclerView = mPtrView.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    private void initData()
    {
        Intent intent = getIntent();
        data = ((LockBindListBean) intent.getSerializableExtra("lockBind"));
        if (data != null)
        {
            String formatDate = Utils.transDate2PointFormat(data.creationTime, "yyyy-MM-dd");
            mtvBindDate.setText(formatDate);
            mtvLockCode.setText(data.lastZipCode);
            // totalCount is turned into text by concatenation, because an int passed to setText
            // would be read as a resource id.
            mtvLockCount.setText(data.totalCount + "");
        }

        mListData = new ArrayList<>();
        // The cast holds because mListData was created as an ArrayList just above.
        myAdapter = new AdapterLockDetailList(this, (ArrayList<SingleLockInfo>) mListData);
        mRecyclerView.setAdapter(myAdapter);

        // 查询数据
        queryLockList(true);
    }

    /**
     * 查询锁列表
     */
    private synchronized void queryLockList(final boolean isRefresh)
    {
        // A refresh starts at 0. Load-more continues after the rows already shown.
        int startPos = isRefresh ? 0 : mListData.size();
        String jsonObject = String.format("{\n" +
                        "\t\"interface\": \"query_lock_use_situation\",\n" +
                        "\t\"categoryId\": %d,\n" +
                        "\t\"startPos\": %d,\n" +
                        "\t\"maxCount\": %d\n" +
                        "}",
                data.categoryId, startPos, MAX_COUNT);

        new TaskHttpPost(this, jsonObject, null, null, new PostCallBack()
        {
            @Override
            public void onSuccess(String response)
            {
                if (response == null)
                {
                    MyToast.showToast(ActivityLockDetail.this, getString(R.string.network_error));
                    // The pull indicator is stopped even when the request fails, so the list does
                    // not stay in its refreshing state.
                    if (mPtrView != null) mPtrView.onRefreshComplete();
                    return;
                }

                if (mPtrView != null) mPtrView.onRefreshComplete();

                try
                {
                    JSONObject jsObj = new JSONObject(response);
                    int returnCode = jsObj.getInt("returnCode");
                    // A non-zero returnCode leaves the rows and the used count as they were and
                    // shows no message.
                    if (returnCode != 0) return;

                    // The list is cleared only after a successful reply, so a failed refresh keeps
                    // the old rows.
                    if (isRefresh) mListData.clear();

                    // usedCount is taken from every page's reply, so the latest reply overwrites
                    // the shown value.
                    mtvUsedTimes.setText(jsObj.getInt("usedCount") + "");

                    JSONArray list = jsObj.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++)
                    {
                        // One Gson instance is created on first use and reused for every item and
                        // later page.
                        if (mGson == null) mGson = new Gson();

                        SingleLockInfo singleLockInfo = mGson.fromJson(list.get(i).toString(), SingleLockInfo.class);
                        mListData.add(singleLockInfo);
                    }
                    myAdapter.notifyDataSetChanged();
                }
                catch (Exception e)
                {
                    // Parse errors are only logged. Items added before the error stay in
                    // mListData.
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    public void onClickBack(View view)
    {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView)
    {
        queryLockList(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView)
    {
        queryLockList(false);
    }

}
