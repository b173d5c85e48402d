/*
 * Shows a paged list of box statistic records for one statistic type and date range, all taken
 * from the launching Intent. setData reads the extras, attaches the adapter, enables
 * pull-to-refresh in both directions, sets the title and empty-result hint, then asks the base
 * list screen for the first page. queryLoader fetches one page starting at startPos. A refresh
 * type of 0 replaces the shared list and any other type appends to it. startPos is then moved to
 * the list size so the next page follows the rows already held.
 */
package sjz.cn.bill.dman.postal_service;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.postal_service.adapter.AdapterBoxStatistics;
import sjz.cn.bill.dman.postal_service.model.BoxStatistic;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;

public class ActivityPostRoleBoxStatisticsDetail extends ActivityBaseList {

    String startTime;
    String endTime;
    /**
     * Total shown in parentheses in the title; it comes from the Intent, not from the number of
     * rows loaded.
     */
    int count;
    PostHttpLoader mHttpLoader;
    int curStatisticsType = 2;      //1.昨日库存，2.今日库存，3.今日入库，4.今日出库
    int curDateType = 1;        //1. 今日 2. 本月
    /**
     * Overwritten in setData; although the field starts false, a missing extra makes it true.
     */
    boolean isNeedWarnFlag=false;

    AdapterBoxStatistics mAdapter;
    List<BoxStatistic> list = new ArrayList<>();


    @Override
    protected void setData() {
        mHttpLoader=new PostHttpLoader(this,mvPg);
        Intent intent=getIntent();
        startTime = intent.getStringExtra("key_statistics_starttime");
        endTime = intent.getStringExtra("key_statistics_endtime");
        curStatisticsType = intent.getIntExtra("key_statistics_type", 2);
        curDateType  = intent.getIntExtra("key_statistics_datetype", 1);
        // Defaults to true when the extra is absent, so the stock title is highlighted unless the
        // caller passes false.
        isNeedWarnFlag = intent.getBooleanExtra("key_statistics_warn_flag",true);
        count = intent.getIntExtra("key_statistics_stock_count",0);
        mrlRight.setVisibility(View.GONE);
        mAdapter = new AdapterBoxStatistics(list, mBaseContext);
        mrcv.setAdapter(mAdapter);
        // BOTH allows pull-down to refresh and pull-up to load the next page.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        setTitleText();
        // Refresh type 0, so the first response replaces whatever the list holds.
        query_list(0,true);
    }

    /**
     * Builds the title from the date label, the type and count; for example type 3 with
     * curDateType 2 and count 5 gives "本月入库(5)". Type 1 ignores the date label. An unknown type
     * leaves the title and hint empty, and a date type other than 1 or 2 leaves the label empty.
     */
    private void setTitleText() {
        String title = "";
        String hitTips="";

        String dateType = "";
        if (curDateType == 1){
            dateType = "今日";
        }else if (curDateType==2){
            dateType = "本月";
        }
        switch (curStatisticsType){
            case 1:
                title =  "昨日库存(" + count + ")";
                hitTips="昨日没有库存";
                break;
            case 2:
                title =dateType + "库存(" + count + ")";
                hitTips=dateType+"没有库存";
                break;
            case 3:
                title = dateType + "入库(" + count + ")";
                hitTips=dateType+"没有入库";
                break;
            case 4:
                title = dateType + "出库(" + count + ")";
                hitTips=dateType+"没有出库";
                break;
        }
        mtvTitle.setText(title);
        // Replaces the plain title set just above with an HTML one that shows the count in red;
        // this applies to stock (type 2) only.
        if (isNeedWarnFlag && curStatisticsType == 2 ){
            mtvTitle.setText(Html.fromHtml(String.format("%s库存(<font color=\"#f14845\">%s</font>)",dateType,count)));
        }
        // The result view or its text view may be absent, so the hint is set only when both exist.
        if (mvResult!=null && mvResult.getTvNoData()!=null) {
            mvResult.getTvNoData().setText(hitTips);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void queryLoader(boolean showWaitingDlg, final int queryDataTypeRefresh) {
        // Local copies keep the stored range intact while yesterday's stock sends an empty one.
        String localStartTime = startTime;
        String localEndTime = endTime;
        if (curStatisticsType == 1) {
            localStartTime = "";
            localEndTime = "";
        }
        mHttpLoader.queryNPBoxStatisticsDetail(curStatisticsType,localStartTime,localEndTime,startPos,maxCount, showWaitingDlg,
                new BaseHttpLoader.CallBack2<BaseListResponse<BoxStatistic>>() {
                    @Override
                    public void onSuccess(BaseListResponse<BoxStatistic> baseResponse) {
                        // Type 0 means a refresh, so old rows are dropped; any other type appends
                        // the page.
                        if (queryDataTypeRefresh == 0) {
                            list.clear();
                        }
                        for (int i = 0; i < baseResponse.list.size(); i++) {
                            BoxStatistic boxStatistic = baseResponse.list.get(i);
                            list.add(boxStatistic);
                        }
                        // Next page starts after the rows held; with 20 rows loaded, startPos
                        // becomes 20.
                        startPos = list.size();
                        mAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onFailed(BaseListResponse<BoxStatistic> baseResponse) {
                        MyToast.showToast(mBaseContext, "获取失败，请重试");
                    }
                    @Override
                    public void onFinished() {
                        // Stops the pull spinner and shows the empty-result view only when no rows
                        // are held.
                        mptr.onRefreshComplete();
                        if (list.size() == 0) {
                            mvResult.setVisibility(View.VISIBLE);
                        } else {
                            mvResult.setVisibility(View.GONE);
                        }
                    }
                });
    }

}
