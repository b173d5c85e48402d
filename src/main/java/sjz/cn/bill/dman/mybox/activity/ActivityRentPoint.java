/*
 * Shows a pull-to-refresh list of nearby points fetched page by page from MyBoxHttpLoader, and
 * offers a rent action that hands scanning and box lookup to RentBox. onCreate builds the views.
 * initData then reads the from_page and data extras, attaches RentPointAdapter to the shared
 * mListData and runs a first refresh. Pull-down and pull-up both go through queryData, which
 * throttles requests, resets or advances the mStartPos offset and fills mListData before the empty
 * view is updated. Scan results that come back to this activity are forwarded to the RentBox
 * instance, which exists only once the rent action has been used.
 */
package sjz.cn.bill.dman.mybox.activity;

import android.content.Intent;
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
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.NodalPointBean;
import sjz.cn.bill.dman.mybox.MyBoxHttpLoader;
import sjz.cn.bill.dman.mybox.activity.util.RentBox;
import sjz.cn.bill.dman.mybox.activity.util.RentBoxCallBack;
import sjz.cn.bill.dman.mybox.adapter.RentPointAdapter;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;

/**
 * 租箱点列表界面
 */

public class ActivityRentPoint extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * Refresh rebuilds mListData from offset zero, while load-more appends starting at the current
     * mStartPos.
     */
    public static final int QUERY_TYPE_REFRESH = 0;
    public static final int QUERY_TYPE_LOADMORE = 1;

    MyBoxHttpLoader mHttpLoader;
    List<NodalPointBean> mListData = new ArrayList<>();

    RentPointAdapter myBoxAdapter;
    PullToRefreshRecyclerView mPtrBoxList;
    RecyclerView mRecyclerView;

    TextView mtvTitle;
    RentBox mRentBox;

    View mllRentBox, mProgressView;
    RelativeLayout mRlEmpty;

    /**
     * Page size sent with each query; mStartPos is the offset of the next page and grows by the
     * number of items actually returned.
     */
    int MAX_COUNT = 8;
    int mStartPos = 0;
    public static final int SCAN_CODE_PICK_BOX = 223;

    /**
     * Time of the last successful response; queryData drops any request made within two seconds of
     * it.
     */
    private long mLastRefreshTime = 0;
    /**
     * Read from the launching intent: 666 hides the rent button and changes the title, and 555
     * makes a completed rent close this screen with RESULT_OK.
     */
    int from_page = 0;
    /**
     * Passed to RentBox.setNeedSpecs before each rent.
     */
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
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPtrBoxList.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrBoxList.setOnRefreshListener(this);

        mRecyclerView = mPtrBoxList.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);
        mRlEmpty = (RelativeLayout) findViewById(R.id.rl_empty);
        mllRentBox = findViewById(R.id.ll_rent_box);
        mtvTitle = (TextView) findViewById(R.id.tv_title);

        // Created here because initData calls queryData, which uses this loader.
        mHttpLoader = new MyBoxHttpLoader(this, mProgressView);
    }

    private void initData() {
        from_page=getIntent().getIntExtra("from_page",0);
        dataString=getIntent().getStringExtra("data");
        // mListData is only changed in place by clear and addAll, never reassigned, and each
        // change is followed by notifyDataSetChanged.
        myBoxAdapter = new RentPointAdapter(this, mListData,from_page);
        mRecyclerView.setAdapter(myBoxAdapter);
        // The first load starts before the from_page check, so the list is requested in every
        // entry mode.
        queryData(QUERY_TYPE_REFRESH, mProgressView);
        if (from_page==666){
            mllRentBox.setVisibility(View.GONE);
            mtvTitle.setText("网点");
        }

    }

    private void queryData(final int queryType, View loadingView) {
        // Requests are throttled: within 2000 ms of the last success the pull indicator is just
        // stopped. Example: a success at 10000 ms and a pull at 11500 ms gives 1500, not above
        // 2000, so no request is sent.
        boolean allowNext = (System.currentTimeMillis() - mLastRefreshTime > 2000);
        if (!allowNext) {
            if (mPtrBoxList != null) {
                mPtrBoxList.onRefreshComplete();
            }
            return;
        }
        // Only a refresh resets the offset; load-more keeps the offset built up by earlier pages.
        if (queryType == QUERY_TYPE_REFRESH) {
            mStartPos = 0;
        }
        // The current location from GDLocationClient is passed for both location arguments.
        mHttpLoader.queryNodalpointAround(mStartPos, MAX_COUNT, GDLocationClient.getGdCurrentLocation(), GDLocationClient.getGdCurrentLocation(),
                new BaseHttpLoader.CallBack2<BaseListResponse<NodalPointBean>>() {
                    @Override
                    public void onSuccess(BaseListResponse<NodalPointBean> response) {
                        // The throttle clock is set only on success, so a failed request does not
                        // delay the next one.
                        mLastRefreshTime = System.currentTimeMillis();
                        List<NodalPointBean> data = new ArrayList<>();
                        if (response.list != null) {
                            for (int i = 0; i < response.list.size(); i++) {
                                NodalPointBean point = response.list.get(i);
                                AddressInfo addressInfo = new AddressInfo();
                                addressInfo.location = point.address;
                                addressInfo.locationDetail = point.addressDetail;
                                // Coordinates arrive as strings and are parsed so each point
                                // carries its own AddressInfo in usedAddress.
                                addressInfo.latitude = Double.parseDouble(point.latitude);
                                addressInfo.longitude = Double.parseDouble(point.longitude);
                                point.usedAddress = addressInfo;
                                data.add(point);
                            }
                        }

                        // The list is cleared inside the callback, not before the request, so the
                        // old items stay visible until new data arrives.
                        if (queryType == QUERY_TYPE_REFRESH) {
                            mListData.clear();
                        }
                        mListData.addAll(data);
                        // Example: two full pages of 8 leave mStartPos at 16, a final page of 3
                        // makes it 19, and an empty page leaves it unchanged.
                        mStartPos = mStartPos + data.size();
                        myBoxAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(BaseListResponse<NodalPointBean> response) {
                        Toast.makeText(mBaseContext, "请求失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinished() {
                        // The pull indicator is stopped and the empty view toggled in the finish
                        // callback, after the success handler has updated the list.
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_REFRESH);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        queryData(QUERY_TYPE_LOADMORE);
    }

    private void checkViewShowType() {
        // The empty layout is visible exactly when mListData has no items.
        if (mListData != null && mListData.size() > 0) {
            mRlEmpty.setVisibility(View.GONE);
        } else {
            mRlEmpty.setVisibility(View.VISIBLE);
        }
    }

    public void onClickRight(View view) {
    }

    public void onBack(View view) {
        finish();
    }

    public void onRentBox(View view) {
        // RentBox is created once and reused, so onActivityResult forwards scan results to the
        // same instance that started the scan.
        if (mRentBox == null)
            mRentBox = new RentBox(this, new RentBoxCallBack() {
                @Override
                public void OnRentBoxCallBack() {
                    // Only when the screen was opened with from_page 555 does a completed rent
                    // close it with RESULT_OK; otherwise the callback does nothing.
                    if (from_page==555){
                        setResult(RESULT_OK);
                        finish();
                    }
                }
            });
        // needSpecs is refreshed from dataString on every rent, not just when RentBox is first
        // created.
        mRentBox.setNeedSpecs(dataString);
        mRentBox.rentBox();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // mRentBox is null until onRentBox has run, and RentBox ignores request codes other than
        // its own scan code.
        if (mRentBox != null) {
            mRentBox.onScanResult(requestCode, resultCode, data);
        }
    }
}
