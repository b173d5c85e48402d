/*
 * Shows recycle points near the current location in a pull-to-refresh list, eight per page.
 * onCreate builds the views and then calls initData, which makes the adapter and starts the first
 * refresh. Pulls call queryData, which throttles repeat requests, asks MyBoxHttpLoader for a page
 * at the GDLocationClient coordinates, wraps each point's address and coordinates into an
 * AddressInfo, and merges the page into mListData. The empty view is updated after every finished
 * request.
 */
package sjz.cn.bill.dman.gps;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.gps.adapter.RecyclePointAdapter;
import sjz.cn.bill.dman.gps.model.RecyclePointBean;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.mybox.MyBoxHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;

public class ActivityRecyclePoint extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    public static final int SCAN_CODE_PICK_BOX = 223;
    public static final int QUERY_TYPE_REFRESH = 0;
    public static final int QUERY_TYPE_LOADMORE = 1;
    TextView mtvTitle;
    PullToRefreshRecyclerView mPtrBoxList;
    RecyclerView mRecyclerView;
    RelativeLayout mRlEmpty;
    View mllRentBox;
    View mProgressView;
    MyBoxHttpLoader mHttpLoader;
    List<RecyclePointBean> mListData = new ArrayList<RecyclePointBean>();
    RecyclePointAdapter myBoxAdapter;
    /**
     * Page size sent with each request; mStartPos is the offset of the next page and advances by
     * the number of items received.
     */
    int MAX_COUNT = 8;
    int mStartPos = 0;
    /**
     * Time of the last successful response; it starts at 0 so the first query is never throttled.
     */
    private long mLastRefreshTime = 0;

    int from_page = 0;
    String dataString = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rent_point_list);

        initView();
        initData();
    }

    private void initView() {
        mProgressView = findViewById(R.id.pg_list);
        mPtrBoxList = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // PULL_FROM_START allows only the pull-down gesture, which calls onPullDownToRefresh.
        mPtrBoxList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrBoxList.setOnRefreshListener(this);
        mRecyclerView = mPtrBoxList.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mllRentBox = findViewById(R.id.ll_rent_box);
        mtvTitle = (TextView) findViewById(R.id.tv_title);
        mllRentBox.setVisibility(View.GONE);
        mtvTitle.setText("回收网点");

        mHttpLoader = new MyBoxHttpLoader(this, mProgressView);
    }


    private void initData() {
        from_page = getIntent().getIntExtra("from_page", 0);
        dataString = getIntent().getStringExtra("data");
        // from_page is handed to the adapter; with no extra in the intent it is 0.
        myBoxAdapter = new RecyclePointAdapter(this, mListData, from_page);
        mRecyclerView.setAdapter(myBoxAdapter);

        queryData(QUERY_TYPE_REFRESH, mProgressView);
    }


    public void onClickRight(View v) {

    }


    private void queryData(final int queryType, View progressView) {
        // Within 2000 ms of the last success the call only stops the pull indicator: a success at
        // 10000 ms and a pull at 11500 ms differ by 1500, so the call returns here. Failures do
        // not set the time, so they never throttle.
        if (System.currentTimeMillis() - mLastRefreshTime <= 2000) {   // 防止重复刷新
            if (mPtrBoxList != null) {
                mPtrBoxList.onRefreshComplete();
            }
            return;
        }
        if (queryType == QUERY_TYPE_REFRESH) {
            // A refresh resets the offset before the request, but old rows are cleared only on
            // success, so a failed refresh keeps them shown.
            mStartPos = 0;
        }

        mHttpLoader.queryNodalpointRecycle(mStartPos, MAX_COUNT, GDLocationClient.mGdCurLatitude, GDLocationClient.mGdCurLongitude, new BaseHttpLoader.CallBack2<BaseListResponse<RecyclePointBean>>() {
            @Override
            public void onSuccess(BaseListResponse<RecyclePointBean> response) {
                mLastRefreshTime = System.currentTimeMillis();
                List<RecyclePointBean> tempList = new ArrayList<RecyclePointBean>();
                if (response.list != null) {
                    for (int i = 0; i < response.list.size(); i++) {
                        RecyclePointBean bean = response.list.get(i);
                        AddressInfo addressInfo = new AddressInfo();
                        addressInfo.location = bean.address;
                        addressInfo.locationDetail = bean.addressDetail;
                        // latitude and longitude arrive as strings and must parse as numbers.
                        addressInfo.latitude = Double.parseDouble(bean.latitude);
                        addressInfo.longitude = Double.parseDouble(bean.longitude);
                        bean.usedAddress = addressInfo;
                        tempList.add(bean);
                    }
                }

                // A refresh replaces the list even when the page is empty or list is null, which
                // then shows the empty view.
                if (queryType == QUERY_TYPE_REFRESH) {
                    mListData.clear();
                }
                mListData.addAll(tempList);

                mStartPos += tempList.size();
                myBoxAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BaseListResponse<RecyclePointBean> response) {
                Toast.makeText(mBaseContext, "请求失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {
                // Called after both success and failure, so the pull indicator stops and the empty
                // view matches mListData either way.
                if (mPtrBoxList != null) {
                    mPtrBoxList.onRefreshComplete();
                }

                checkViewShowType();
            }
        });
    }

    private void queryData(final int queryType) {
        queryData(queryType, null);
    }

    public void onBack(View v) {
        finish();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_LOADMORE);
    }


    private void checkViewShowType() {
        if (mListData != null && mListData.size() > 0) {
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }
}
