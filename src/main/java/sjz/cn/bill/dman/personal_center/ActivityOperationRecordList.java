/*
 * Shows a paged list of operation records fetched through PcenterLoader, narrowed by an optional
 * date range and a set of selected event types chosen on ActivityLogFilter. The filter lives in
 * mStartTime, mEndTime and mListEvents; it is sent to ActivityLogFilter, comes back through
 * onActivityResult, and is turned into query arguments by getTime and getActionIds each time
 * queryLoader runs. Each page is appended to mList, and the list's size becomes the next startPos.
 * Tapping a record picks a detail screen from its action id, either directly or after fetching
 * bill or pack details through PostHttpLoader.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.adapter.AdapterOperationList;
import sjz.cn.bill.dman.personal_center.model.OperateEvent;
import sjz.cn.bill.dman.personal_center.model.OperationRecord;
import sjz.cn.bill.dman.personal_center.model.OperationRecordListResult;
import sjz.cn.bill.dman.personal_center.utils.EventUtils;
import sjz.cn.bill.dman.postal_service.ActivityApplyPointResult;
import sjz.cn.bill.dman.postal_service.model.NPBillPackDetail;
import sjz.cn.bill.dman.postal_service.mybill.ActivityPostConfirmBill;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;

//  操作记录列表
public class ActivityOperationRecordList extends ActivityBaseList {
    AdapterOperationList mAdapter;
    /**
     * Shared with mAdapter, so it is changed in place and followed by notifyDataSetChanged rather
     * than replaced.
     */
    List<OperationRecord> mList=new ArrayList<>();
    TextView mtvFilterEvents;  // 选择的事件
    ImageView mivFilterDel;   // 删除过滤条件的图标
    TextView mbtnFilter;     // 选择过滤条件按钮
    LinearLayout mViewFilter;
    List<OperateEvent> mListEvents;  // 所有事件的列表
    /**
     * Dates as returned by ActivityLogFilter; an empty value means no bound, and getTime adds a
     * time of day only to non-empty values.
     */
    String mStartTime=""; // 选择的起始时间
    String mEndTime="";   //  选择的尾部时间
    /**
     * Page size sent as the query limit.
     */
    int maxCount=10;
    PcenterLoader httpLoader;
    PostHttpLoader mPostLoader;
    /**
     * Request code that onActivityResult matches to accept only the filter screen's result.
     */
    final int RSQ_CODE=256;

    @Override
    protected void setData() {
        mtvTitle.setText("操作日志");
        mtvRight.setText("日志筛选");
        mtvRight.setVisibility(View.GONE);
        // The adapter reports a position into mList, which onClickLookDetail reads directly.
        mAdapter=new AdapterOperationList(mBaseContext,mList);
        mAdapter.setListener(new AdapterOperationList.OnClickItem() {
            @Override
            public void OnCallBack(int position) {
                onClickLookDetail(position);
            }
        });
        mrcv.setAdapter(mAdapter);
        // Both loaders share the same progress view.
        httpLoader=new PcenterLoader(mBaseContext,mvPg);
        mPostLoader=new PostHttpLoader(mBaseContext,mvPg);
        query_list(0,true);
    }

    // 创建过滤view
    private void initFilterView(){
        // Builds the filter bar in code and places it into mFlReservePlace with an 8dp top margin.
        mViewFilter=new LinearLayout(mBaseContext);
        mViewFilter.setOrientation(LinearLayout.HORIZONTAL);
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin= Utils.dip2px(8);
        View view= LayoutInflater.from(this).inflate(R.layout.item_list_log_filter,
                null);
        mbtnFilter=view.findViewById(R.id.tv_choose_filter);  // 选择过滤条件按钮
        mtvFilterEvents=view.findViewById(R.id.tv_event_filter); // 选择的事件显示
        mivFilterDel=view.findViewById(R.id.iv_filter_delete);  // 清除过滤条件按钮
        mbtnFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onChooseFilter(view);
            }
        });
        mivFilterDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearFilter();
            }
        });
        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewFilter.addView(view,params2);
        mFlReservePlace.addView(mViewFilter,params);
        // The event text and delete icon stay hidden until showFilterView finds a non-empty filter
        // description.
        mtvFilterEvents.setVisibility(View.GONE);
        mivFilterDel.setVisibility(View.GONE);
    }
    // 选择过滤条件
    public void  onChooseFilter(View view){
        // The current filter is passed along so the filter screen opens with it; events are only
        // sent once a list exists.
        Intent intent=new Intent(mBaseContext, ActivityLogFilter.class);
        intent.putExtra("starttime",mStartTime);
        intent.putExtra("endtime",mEndTime);
        if(mListEvents!=null)
            intent.putExtra("log_events",(Serializable) mListEvents);
        startActivityForResult(intent,RSQ_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the current filter and list untouched.
        if(requestCode==RSQ_CODE  && resultCode==RESULT_OK  &&  data!=null){
            // Replaces the whole event list, including each event's isSelected flag.
            mListEvents= ( List<OperateEvent>) data.getSerializableExtra("log_events");
            mStartTime=data.getStringExtra("starttime");
            mEndTime=data.getStringExtra("endtime");
            showFilterView();
            query_list(0,true,true);
        }
    }

    @Override
    protected void queryLoader( boolean isRefresh,final int queryDataTypeRefresh) {
        // Example: with both dates empty, both bounds are "" and the range is open; with events A
        // (id 3, selected) and B (id 5, not selected), the action ids are [3].
        httpLoader.queryOperationLog(getTime(mStartTime,true),getTime(mEndTime,false),getActionIds(),
                startPos,maxCount,isRefresh,new BaseHttpLoader.CallBack2<OperationRecordListResult>() {
                    @Override
                    public void onSuccess(OperationRecordListResult operationRecordListResult) {
                        // Type 0 replaces the list with this page; any other type appends to it.
                        if(queryDataTypeRefresh==0) {  //刷新
                            mLastRefreshTime =System.currentTimeMillis();
                            mList.clear();
                        }
                        mList.addAll(operationRecordListResult.list);
                        // The next page starts after the last loaded row; e.g. after two full
                        // pages of 10, startPos is 20.
                        startPos=mList.size();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onFailed(OperationRecordListResult operationRecordListResult) {
                        // On a refresh, the empty-data code empties the list and resets startPos;
                        // when loading more, it only shows a toast and keeps the rows already
                        // loaded.
                        if(operationRecordListResult.returnCode==1004){ //空数据
                            if(queryDataTypeRefresh==0) {  //刷新
                                mList.clear();
                                startPos=0;
                                mAdapter.notifyDataSetChanged();
                            }
                            else{   //上刷新
                                MyToast.showToast(mBaseContext,"没有更多了");
                            }
                        }
                        else
                            MyToast.showToast(mBaseContext,"请求失败");
                    }

                    @Override
                    public void onFinished() {
                        // Stops the pull indicator and shows mvResult only when no rows are
                        // loaded.
                        mptr.onRefreshComplete();
                        if(mList.size()==0)
                            mvResult.setVisibility(View.VISIBLE);
                        else
                            mvResult.setVisibility(View.GONE);
                    }
                });
    }

    // 清除事件筛选
    private void onClearFilter(){
        mtvFilterEvents.setVisibility(View.GONE);
        mivFilterDel.setVisibility(View.GONE);
        mStartTime="";
        mEndTime="";
        // Clearing in place empties the list that will next be sent to ActivityLogFilter, and
        // makes getActionIds return an empty array.
        mListEvents.clear();
        startPos=0;
        // Calls queryLoader with type 0 so the unfiltered result replaces the list.
        queryLoader(true,0);
    }
    // 展示筛选的事件
    private void showFilterView(){
        // Builds text like "start ~ end/EventA EventB"; the "/" is added only when both parts are
        // present, so with no dates and events A and B the text is "A B".
        String str="";
        if(TextUtils.isEmpty(mStartTime) != true || TextUtils.isEmpty(mStartTime)!=true) {
            str=mStartTime+" ~ "+mEndTime;
        }
        // 选择的事件文字
        String strEvents=getFilterEventText();
        if(TextUtils.isEmpty(strEvents)!=true) {
            if(TextUtils.isEmpty(str)!=true)
                str+="/";
            str+=strEvents;
        }
        // When the text is empty, the views keep whatever visibility they had.
        if(TextUtils.isEmpty(str)!=true){
            mtvFilterEvents.setVisibility(View.VISIBLE);
            mivFilterDel.setVisibility(View.VISIBLE);
            mtvFilterEvents.setText(str);
        }
    }

    // 获取起始/终止 时间字符串
    private String getTime(String strDate,boolean isStart){
        if(TextUtils.isEmpty(strDate))
            return "";
        // A start date X becomes "X 00:00:00" and an end date "X 23:59:59", so the whole end day
        // is included.
        return isStart?(strDate+" 00:00:00"):(strDate+" 23:59:59");
    }
    // 得到 选择的事件文字
    private String getFilterEventText(){
        // Names of the selected events in list order, separated by single spaces; "" when none are
        // selected or there is no list.
        String str="";
        if(mListEvents!=null){
            for(OperateEvent ev:mListEvents){
                if(ev.isSelected){
                    if(TextUtils.isEmpty(str) !=true)
                        str+=" ";
                    str+=ev.name;
                }
            }
        }
        return str;
    }
    // 获取选择的事件id
    private JSONArray getActionIds(){
        // Ids of the selected events in list order; an empty array when none are selected or there
        // is no list.
        JSONArray array=new JSONArray();
        if(mListEvents!=null){
            for(OperateEvent ev:mListEvents){
                if(ev.isSelected){
                    array.put(ev.id);
                }
            }
        }
        return array;
    }

    // 点击查看详情
    private void onClickLookDetail(int pos){
        OperationRecord record=mList.get(pos);
        Intent intent=null;
        // The action id selects the target. Several ids open ActivityPackageLogDetail, which
        // chooses its layout from the same id. For 42 and 253, data is fetched first and the
        // screen is started in the callback, so intent stays null.
        switch (record.action.id){
            case 206:  // 更新包
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 200:   //打包
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 201:
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 202:
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 42:
                loadBoxDetail(record);
                break;
            case 43:  //  增加快盆关联
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 44:
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 422:
                // For 422 the result screen opens only when the record carries a NODALPOINT
                // object, whose id is passed as page data.
                OperationRecord.OperationObj  operationObj = EventUtils.getARObjByType(record,"NODALPOINT");
                if(operationObj !=null){
                    intent=new Intent(mBaseContext,ActivityApplyPointResult.class);
                    intent.putExtra("page_data",operationObj.id);
                    intent.putExtra("event_log_id",422);
                }
                break;
            case 815:
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 816: //  回收快盆
                intent=new Intent(this, ActivityPackageLogDetail.class);
                break;
            case 253:  // 查看订单
                confirmRentBill(record);
                break;
            default:break;
        }
        // Every directly opened screen receives the record itself; ids not handled here do
        // nothing.
        if(intent!=null) {
            intent.putExtra("event_log_record", record);
            startActivity(intent);
        }
    }

    // 查看订单
    private void confirmRentBill(OperationRecord record){
        // Needs a BILL object with a positive id; otherwise the tap does nothing.
        final OperationRecord.OperationObj operationObj = EventUtils.getARObjByType(record,"BILL");
        if(operationObj !=null&& operationObj.id >0){
            // On success the fetched bill is handed to ActivityPostConfirmBill; a failure is
            // silent.
            mPostLoader.queryRentBillDetail(operationObj.id, true, new BaseHttpLoader.CallBack2<RentBillDetailBean>() {
                @Override
                public void onSuccess(RentBillDetailBean rentBillDetailBean) {
                    Intent intentConfirmBill = new Intent(mBaseContext, ActivityPostConfirmBill.class);
                    intentConfirmBill.putExtra("key_rent_bill",rentBillDetailBean);
                    startActivity(intentConfirmBill);
                }

                @Override
                public void onFailed(RentBillDetailBean rentBillDetailBean) {
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void loadBoxDetail( OperationRecord record){  // 查看快盆包详情
        final OperationRecord.OperationObj operationObj = EventUtils.getARObjByType(record,"BILL");
        if(operationObj !=null&& operationObj.id >0){
            mPostLoader.queryNPointPackbillDetail(operationObj.id, true, new BaseHttpLoader.CallBack2<NPBillPackDetail>() {
                @Override
                public void onSuccess(NPBillPackDetail nPbillInfo) {
                    // PostUtil picks the screen class from the pack's business type and current
                    // status.
                    Class<?> cls = PostUtil.getEnterToPointDetail(nPbillInfo.businessType, nPbillInfo.currentStatus);
                    Intent intent = new Intent(ActivityOperationRecordList.this.mBaseContext, cls);
                    intent.putExtra("nodalpointtargetaddressid", nPbillInfo.targetAddressId);
                    intent.putExtra("nodalpointpackid", nPbillInfo.nodalpointBillPackId);
                    startActivity(intent);
                }

                @Override
                public void onFailed(NPBillPackDetail nPbillInfo) {
                    // Shown when the pack detail can no longer be fetched.
                    MyToast.showToast("快盆包已变化，不可查看");
                }

                @Override
                public void onFinished() {
                }
            });
        }
    }
}
