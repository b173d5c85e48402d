/*
 * Shows the details of one label transfer record passed in through the intent. The record's label
 * type and the page type extra decide which in/out rows are visible and what they contain.
 * onCreate binds the views, initView sets up the pull-to-refresh list, and initData fills the
 * header and rows. For label type 0 with a known label id, query_list loads pack operation items
 * from the server page by page into mList, which the adapter shares, and keeps startPos as the
 * next offset. A visible recycle-point row opens the recycle point screen.
 */
package sjz.cn.bill.dman.box_manage.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.ActivityRecyclePoint;
import sjz.cn.bill.dman.gps.utils.GpsUtils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.adapter.PackOperationAdapter;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackOperationDetaiBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

/**
 * 标签流转记录详情：按页面类型和流转类型显示转入、转出信息。
 */
public class ActivityBoxRecordDetail extends BaseActivity {


    View mvBaseInfo;
    TextView mtvCodeLabel;
    TextView mtvCode;

    View mllSpecs;
    TextView mtvSpecsLabel;//关联名称
    TextView mtvSpecs;
    //周转箱状态
    View mllStatus;
    TextView mtvStatus;

    View mllIn;
    TextView mtvIn;
    View mllInTime;
    TextView mtvInTime;

    //从哪里来
    View mllInFrom;
    TextView mtvInFrom;

    View mllOut;
    TextView mtvOut;

    View mllSrc;
    TextView mtvSrc;

    View mllTar;
    TextView mtvTar;

    View mllOutFrom;
    TextView mtvOutFrom;
    TextView mtvOutFromLabel;//转出人
    TextView mtvOutLabel;//接收人
    TextView mtvOutTimeLabel;//转移时间
    View mllOutTime;
    TextView mtvOutTime;
    TextView mtvTitle;
    View mllRemarks;
    TextView mtvRemarks;
    PullToRefreshRecyclerView mptr;
    View mvProgress;
    RecyclerView mrcv;
    View mllBoxRecyclePoint;
    /**
     * The adapter in initView is given this same list object, so the list is changed in place and
     * then followed by notifyDataSetChanged rather than replaced.
     */
    List<PackItemBean> mList = new ArrayList<>();
    PackOperationAdapter mAdapter;

    private PackHttpLoader packHttpLoader;
    BoxProductionBean datasource;

    /**
     * Page types are read from the "page_type_data" extra, and initData picks a row layout for
     * each one. Any other value leaves the in/out rows untouched.
     */
    public static final int PAGE_ZERO_RECORD = 11;
    public static final int PAGE_ZERO_LIST = 22;
    public static final int PAGE_POST_RECORD = 33;
    public static final int PAGE_POST_LIST = 44;

    int page_type = PAGE_ZERO_RECORD;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_record_detail);
        // initData uses bound views such as mvProgress and mtvTitle, so binding must happen first.
        // initView must also run before initData, because a label type 0 record starts a query at
        // once and needs mptr and mAdapter.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * Offset of the next page to request. A refresh resets it to 0, and each successful load sets
     * it to mList.size(). maxCount is the page size.
     */
    int startPos = 0;
    int maxCount = 20;

    private void initView() {
        mptr = findViewById(R.id.ptr_list);
        mrcv = mptr.getRefreshableView();

        // The list starts in BOTH mode, but query_list narrows it to PULL_FROM_END once a query is
        // sent. Pull-down passes 0, which resets and clears the list; pull-up passes 1, which
        // appends from startPos without a progress view.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_list(0, true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_list(1, false);

            }
        });
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mAdapter = new PackOperationAdapter(mBaseContext, mList, 2);
        mrcv.setAdapter(mAdapter);

    }

    private void initData() {
        packHttpLoader = new PackHttpLoader(mBaseContext, mvProgress);
        // initData reads fields of datasource directly, so the "page_data" extra is required.
        datasource = (BoxProductionBean) getIntent().getSerializableExtra("page_data");
        page_type = getIntent().getIntExtra("page_type_data", PAGE_ZERO_RECORD);
        //header
        mtvTitle.setText(PackItemBean.getLabelType(datasource.labelType) + datasource.lastZipCode);
        mtvCode.setText(datasource.zipCode);
        // Label type 0 shows the list and remarks and starts the first query with progress. Types
        // 1 and 2 show the specs row, and type 5 shows the same row relabelled. Other types leave
        // these rows as the layout has them.
        switch (datasource.labelType) {
            case 0:
                mptr.setVisibility(View.VISIBLE);
                query_list(0, true);
                mllRemarks.setVisibility(View.VISIBLE);
                break;
            case 1:
            case 2:
                mllSpecs.setVisibility(View.VISIBLE);
                mtvSpecs.setText(datasource.specsType);
                break;
            case 5:
                mllSpecs.setVisibility(View.VISIBLE);
                mtvSpecsLabel.setText("关联名称");
                mtvSpecs.setText(datasource.specsType);
                break;
        }
        switch (page_type) {
            case PAGE_ZERO_RECORD: {
                // Type 1 counts as incoming: the outgoing rows are hidden and the source is shown.
                // Any other type is outgoing. Either way the time comes from creationTime.
                if (datasource.type == 1) {
                    mllOut.setVisibility(View.GONE);
                    mllOutTime.setVisibility(View.GONE);

                    mllInFrom.setVisibility(View.VISIBLE);
                    mllIn.setVisibility(View.GONE);
                    mtvInFrom.setText(datasource.typeDetail);
                    mllSrc.setVisibility(View.VISIBLE);
                    mtvSrc.setText(datasource.typeName);
                    mtvInTime.setText(Utils.transDate2PointFormat(datasource.creationTime, "yyyy-MM-dd HH:mm"));
                } else {
                    mllIn.setVisibility(View.GONE);
                    mllInTime.setVisibility(View.GONE);

                    mtvOut.setText(datasource.typeDetail);
                    mllTar.setVisibility(View.VISIBLE);
                    mtvTar.setText(datasource.typeName);
                    mtvOutTime.setText(Utils.transDate2PointFormat(datasource.creationTime, "yyyy-MM-dd HH:mm"));
                }
                break;
            }
            // List pages hide the in, out and out-time rows and fill the in-time row from
            // updateTime rather than creationTime.
            case PAGE_ZERO_LIST: {
                mllOut.setVisibility(View.GONE);
                mllOutTime.setVisibility(View.GONE);
                mllIn.setVisibility(View.GONE);
                mtvInTime.setText(Utils.transDate2PointFormat(datasource.updateTime, "yyyy-MM-dd HH:mm"));
                switch (datasource.labelType) {
                    case 1:
                        mllStatus.setVisibility(View.VISIBLE);
                        mtvStatus.setText(GpsUtils.getBoxStatus(datasource.currentStatus));
                         // The recycle point row appears only for label type 1 when GpsUtils
                         // accepts the current status. Its click leads to lookGpsRecyclePoint.
                         if (GpsUtils.checkIsStatusRecycleBox(datasource.currentStatus)) {
                            mllBoxRecyclePoint.setVisibility(View.VISIBLE);
                        }
                        break;
                }
                break;
            }
            case PAGE_POST_RECORD: {
                // Post records have three cases: 1 is incoming with currentUser as receiver, 2 is
                // outgoing with currentUser as sender, and any other value is a hand-over whose
                // row labels are rewritten.
                if (datasource.type == 1) {
                    mllOut.setVisibility(View.GONE);
                    mllOutTime.setVisibility(View.GONE);
                    mllInFrom.setVisibility(View.VISIBLE);
                    mtvInFrom.setText(datasource.typeDetail);
                    mllSrc.setVisibility(View.VISIBLE);
                    mtvSrc.setText(datasource.typeName);
                    mtvIn.setText(datasource.currentUser);
                    mtvInTime.setText(Utils.transDate2PointFormat(datasource.creationTime, "yyyy-MM-dd HH:mm"));
                } else if (datasource.type == 2) {
                    mllIn.setVisibility(View.GONE);
                    mllInTime.setVisibility(View.GONE);
                    mllOutFrom.setVisibility(View.VISIBLE);
                    mtvOutFrom.setText(datasource.currentUser);
                    mllTar.setVisibility(View.VISIBLE);
                    mtvTar.setText(datasource.typeName);
                    mtvOut.setText(datasource.typeDetail);
                    mtvOutTime.setText(Utils.transDate2PointFormat(datasource.creationTime, "yyyy-MM-dd HH:mm"));
                } else {
                    mllIn.setVisibility(View.GONE);
                    mllInTime.setVisibility(View.GONE);
                    mllOutFrom.setVisibility(View.VISIBLE);

                    mtvOutFromLabel.setText("转出人");
                    mtvOutLabel.setText("接收人");
                    mtvOutTimeLabel.setText("转移时间");
                    // In a hand-over, the out-from row shows "typeName/typeDetail" and the out row
                    // shows "currentUserName/currentUserPhoneNumber".
                    mtvOutFrom.setText(datasource.typeName + "/" + datasource.typeDetail);
                    mtvOut.setText(datasource.currentUserName + "/" + datasource.currentUserPhoneNumber);
                    mtvOutTime.setText(Utils.transDate2PointFormat(datasource.creationTime, "yyyy-MM-dd HH:mm"));
                }
                break;
            }
            // This is the last case, so falling out of it without a break is harmless.
            case PAGE_POST_LIST: {
                if (datasource.labelType == 1) {
                    mllStatus.setVisibility(View.VISIBLE);
                    mtvStatus.setText(GpsUtils.getBoxStatus(datasource.currentStatus));
                }
                //只显示接收人和接收时间
                mllOut.setVisibility(View.GONE);
                mllOutTime.setVisibility(View.GONE);

                mtvIn.setText(datasource.currentUserInfo);
                mtvInTime.setText(Utils.transDate2PointFormat(datasource.updateTime, "yyyy-MM-dd HH:mm"));
            }
        }
    }

    /**
     * A queryDataTypeRefresh of 0 reloads from the start, and any other value fetches the next
     * page at startPos. Only label type 0 records with a labelId other than -1 reach the server;
     * all others get the list hidden.
     */
    private void query_list(int queryDataTypeRefresh, final boolean showProgress) {
        if (queryDataTypeRefresh == 0) {
            startPos = 0;
        }

        if (datasource.labelType == 0 && datasource.labelId != -1) {
            // After the first query only pull-up stays active, so later loads only append pages.
            mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
            packHttpLoader.queryPackDetail(datasource.moveHistoryId, startPos, maxCount,
                    datasource.labelId, showProgress, new BaseHttpLoader.CallBack2<PackOperationDetaiBean>() {

                        @Override
                        public void onSuccess(PackOperationDetaiBean dataSource) {
                            // For example, a refresh returning 20 items clears the list, leaving
                            // 20 and startPos 20. A following pull-up returning 7 appends them,
                            // giving 27 and startPos 27.
                            if (queryDataTypeRefresh == 0) {
                                mList.clear();
                            }
                            if (dataSource.list != null) {
                                mList.addAll(dataSource.list);
                            }
                            startPos = mList.size();
                            mAdapter.notifyDataSetChanged();
                            mtvRemarks.setText(dataSource.remarks);
                        }

                        @Override
                        public void onFailed(PackOperationDetaiBean dataSource) {
                            // 没有额外数据
                            if (dataSource.returnCode == 1004) {
                                // On a refresh, this empty answer clears stale items; on a
                                // load-more, it only tells the user there is nothing more.
                                if (queryDataTypeRefresh == 0) {
                                    mList.clear();
                                    mAdapter.notifyDataSetChanged();
                                } else {
                                    MyToast.showToast(mBaseContext, "没有更多了");
                                }
                            }
                        }

                        @Override
                        public void onFinished() {
                            // Ends the pull indicator so that another pull can start.
                            mptr.onRefreshComplete();
                        }
                    });
        } else {
            mptr.setVisibility(View.GONE);
        }
    }


    public void onBack(View view) {
        finish();
    }

    public void lookGpsRecyclePoint(View view) {
        // Rapid repeat taps are ignored so that only one recycle point screen is started.
        if(Utils.isFastClick()){return;}
        startActivity(new Intent(ActivityBoxRecordDetail.this, ActivityRecyclePoint.class));
    }
}
