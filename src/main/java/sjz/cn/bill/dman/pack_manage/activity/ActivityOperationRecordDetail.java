/*
 * Shows the detail of one pack operation record passed in through the intent as "page_data". The
 * screen has a header with title, operator, time and codes, and a paged list of pack items below
 * it. onCreate binds the views, builds the list and then starts the first query, so the loader and
 * adapter exist before any callback runs. query_list fetches a page by offset through
 * PackHttpLoader, merges it into mList and fills the header. Header labels and visible rows follow
 * the record's action code, while the title follows the action code in the response.
 */
package sjz.cn.bill.dman.pack_manage.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.adapter.PackOperationAdapter;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackOperationDetaiBean;
import sjz.cn.bill.dman.pack_manage.util.PackHttpLoader;

public class ActivityOperationRecordDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    View mvPg;
    PackHttpLoader packHttpLoader;

    PullToRefreshRecyclerView mptr;
    RecyclerView mrcv;

    TextView mtvTitle;

    View mrlHeader;

    TextView mtvUserLabel;
    TextView mtvUser;

    TextView mtvTimeLabel;
    TextView mtvTime;

    View mllRemarks;
    TextView mtvRemarksLabel;
    TextView mtvRemarks;

    View mllSrc;
    TextView mtvSrcLabel;
    TextView mtvSrc;

    View mllSpecs;
    TextView mtvSpecs;
    TextView mtvCode;

    PackOperationAdapter mAdapter;
    List<PackItemBean> mList = new ArrayList<>();
    /**
     * startPos is the offset of the next page and equals the list size after each successful load.
     * maxCount is the page size sent with every request.
     */
    int startPos = 0, maxCount = 20;

    /**
     * Record taken from the intent. Its logId selects the detail to load, and its action,
     * labelType, specsType, lastZipCode and receiveAll shape the header and title.
     */
    OperationRecordBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_operation_detail);
        // Binding must happen before initData, because the loader is built with the bound progress
        // view mvPg.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initData() {
        data = (OperationRecordBean) getIntent().getSerializableExtra("page_data");
        // A missing record or a zero logId stops here after a toast, so no loader is created and
        // no query is made.
        if (data == null || data.logId == 0) {
            MyToast.showToast(mBaseContext, "数据出错");
            return;
        }
        packHttpLoader = new PackHttpLoader(mBaseContext, mvPg);
        query_list(0, true);
    }

    private void initView() {
        mptr = (PullToRefreshRecyclerView) findViewById(R.id.ptr_list);
        // Pull gestures are turned off in this state. The listener below would load the next page
        // if a refresh were triggered.
        mptr.setMode(PullToRefreshBase.Mode.DISABLED);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<RecyclerView>() {
            @Override
            public void onRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_list(1, false);
            }
        });
        mrcv = mptr.getRefreshableView();

        mAdapter = new PackOperationAdapter(mBaseContext, mList,2);
        mrcv.setLayoutManager(new LinearLayoutManager(mBaseContext));
        mrcv.setAdapter(mAdapter);
    }

    /**
     * A queryDataTypeRefresh of 0 reloads from the start and replaces the list. Any other value
     * appends the next page at startPos. isShowPg is handed to the loader with each request.
     */
    private void query_list(final int queryDataTypeRefresh, boolean isShowPg) {
        if (queryDataTypeRefresh == 0) {
            startPos = 0;
        }
        packHttpLoader.queryRecordDetail(startPos, maxCount, data.logId, isShowPg,
                new BaseHttpLoader.CallBack2<PackOperationDetaiBean>() {
                    @Override
                    public void onSuccess(PackOperationDetaiBean value) {
                        // The list is cleared in the callback rather than before the request, so
                        // the old rows stay in place until the reload answers.
                        if (queryDataTypeRefresh == 0) {
                            mList.clear();
                        }
                        if (value != null && value.items != null) {
                            mList.addAll(value.items);
                        }
                        // Example: a reload returning 20 items sets startPos to 20, so the next
                        // append asks for items from offset 20 with maxCount 20.
                        startPos = mList.size();
                        mrlHeader.setVisibility(View.VISIBLE);
                        mtvCode.setText(value.packZipCode);
                        mtvUser.setText(value.userName + " " + value.phoneNumber);
                        mtvTime.setText(value.updateTime);
                        mtvTitle.setText(getTitleText(value));

                        // Labels follow the action stored on the intent record, not the one in the
                        // response. Any code not listed keeps its existing labels.
                        switch (data.action) {
                            case 200://打包
                            case 210:
                                mtvUserLabel.setText("打包人");
                                mtvTimeLabel.setText("打包时间");
                                mtvRemarksLabel.setText("包备注");
                                mtvRemarks.setText(value.remarks);
                                break;
                            case 201://解包
                                mtvUserLabel.setText("解包人");
                                mtvTimeLabel.setText("解包时间");
                                mllRemarks.setVisibility(View.GONE);
                                break;
                            case 202://收取
                            case 212:
                                mtvUserLabel.setText("收取人");
                                mtvTimeLabel.setText("收取时间");
                                mtvRemarksLabel.setText("来源类型");
                                mllRemarks.setVisibility(View.GONE);

                                // A non-zero labelType shows the specs row and uses the first
                                // returned item's zipCode as the code. It then empties the list,
                                // so only the header describes the item. This branch needs a
                                // non-empty items list.
                                if (data.labelType != 0) {
                                    mllSpecs.setVisibility(View.VISIBLE);
                                    mtvSpecs.setText(data.specsType);
                                    mtvCode.setText(value.items.get(0).zipCode);
                                    mList.clear();
                                }
                                break;
                            case 211:
                                mtvUserLabel.setText("解包人");
                                mtvTimeLabel.setText("解包时间");
                                mllRemarks.setVisibility(View.GONE);
                                break;
                            case 216://更新
                            case 206://更新包
                                mtvUserLabel.setText("更新人");
                                mtvTimeLabel.setText("更新时间");
                                mtvRemarksLabel.setText("更新后包编号");
                                mtvRemarks.setText(value.newPackZipCode);
                                break;
                        }
                    }

                    @Override
                    public void onFailed(PackOperationDetaiBean value) {
                        // Return code 1004 is handled as no data: a reload empties the list, while
                        // a failed append shows the "no more" toast. Every other code only shows a
                        // generic failure toast and keeps the current list.
                        if (value.returnCode == 1004) {
                            if (queryDataTypeRefresh == 0) {
                                mList.clear();
                            } else {
                                MyToast.showToast(mBaseContext, "没有更多了");
                            }
                        } else {
                            MyToast.showToast(mBaseContext, "请求失败");
                        }
                    }

                    @Override
                    public void onFinished() {
                        // Ends any refresh indicator and redraws the list from mList, so a list
                        // cleared in either callback becomes visible here.
                        mptr.onRefreshComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                }
        );
    }

    /**
     * Builds the page title from the response's action code and returns an empty string for any
     * code not listed. Agent name and phone fall back to empty strings, so the formatted titles
     * never contain the text null. Example: action 210 with packLastZipCode 1234 and agent name A
     * gives 打包1234(A …), where the part after the name is whatever Utils.getPhoneLastWithDes
     * returns for the phone and 4.
     */
    private String getTitleText(PackOperationDetaiBean value) {
        String titleText = "";
        String agentName = TextUtils.isEmpty(value.agentUserName) ? "" : value.agentUserName;
        String agentPhone = TextUtils.isEmpty(value.agentPhoneNumber) ? "" : value.agentPhoneNumber;
        switch (value.action) {
            case 200://打包
                titleText = "打包" + value.packLastZipCode;
                break;
            case 201://解包
                titleText = "解包" + value.packLastZipCode;
                break;
            case 202://收取
                // The wording depends on the intent record. When labelType is 0, the title uses 包
                // plus the pack code; any other labelType uses the record's lastZipCode. 部分 is
                // appended only when both labelType and receiveAll are 0.
                titleText = "收取"
                        + (data.labelType == 0 ? "包" + value.packLastZipCode : data.lastZipCode)
                        + (data.receiveAll == 0 && data.labelType == 0 ? "部分" : "");
                break;
            case 210:
                titleText = String.format("打包%s(%s %s)", value.packLastZipCode, agentName, Utils.getPhoneLastWithDes("", agentPhone, 4));
                break;
            case 211:
                titleText = String.format("解包%s(%s %s)", value.packLastZipCode, agentName, Utils.getPhoneLastWithDes("", agentPhone, 4));
                break;
            case 212:
                titleText = String.format("收取%s(%s %s)%s"
                        , (data.labelType == 0 ? "包" + value.packLastZipCode : data.lastZipCode)
                        , agentName
                        , Utils.getPhoneLastWithDes("", agentPhone, 4)
                        , data.receiveAll == 0 && data.labelType == 0 ? "部分" : "");
                break;
            case 216://更新
                titleText = String.format("更新%s(%s %s)", value.packLastZipCode, agentName, Utils.getPhoneLastWithDes("", agentPhone, 4));
                break;
            case 206://更新包
                titleText = "更新包" + value.packLastZipCode;
                break;
        }
        return titleText;
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Pull-down reloads the first page without the progress view.
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_list(0, false);
    }

    /**
     * Pull-up appends the next page from startPos without the progress view.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_list(1, false);
    }
}
