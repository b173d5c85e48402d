/*
 * Shows one box's usage records for a chosen year and month, loading them from the server in pages
 * of eight. onCreate binds the views, then initData reads the box, year and month from the intent
 * and starts a refresh query. Pull-down and pull-up both go through queryData, which skips any
 * request made within 2000 ms of the last handled reply. dealwithresult parses the JSON reply,
 * fills the current-user header and the two stored locations, and either replaces or extends the
 * record list that the adapter displays. onLookPickboxAddress later hands those stored locations
 * to a map screen.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.postal_service.ActivityMapPickboxAddress;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostAdminUsedRecord;
import sjz.cn.bill.dman.postal_service.model.BoxInfoPostAdmin;
import sjz.cn.bill.dman.postal_service.model.BoxInfoPostUsedRecord;

public class ActivityPostAdministratorUsedDetail extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    /**
     * Intent extra keys: the box arrives as a serializable BoxInfoPostAdmin, and the year and
     * month arrive as ints.
     */
    public static final String BOX_INFO = "current_box";
    public static final String BOX_QUERY_YEAR = "query_time_year";
    public static final String BOX_QUERY_MONTH = "query_time_month";

    TextView mtvBoxCode;
    RelativeLayout mRlEmpty;
    View progressView;
    TextView mtvUsedTimes, mtvCurrentUser, mtvConfirmTime;
    View mllInTitle, mrlCurrentUser;

    /**
     * Year and month sent with every query; both stay 0 when the intent does not carry them.
     */
    int mQueryYear = 0;
    int mQueryMonth = 0;
    /**
     * Offset of the next page. A refresh resets it to 0, and each successful reply advances it by
     * the number of records it returned.
     */
    int mStartPos = 0;
    /**
     * Sent as maxCount. A reply with fewer entries than this marks the end of the list.
     */
    int MAX_COUNT = 8;

    public static final int QUERY_TYPE_REFRESH = 0;
    public static final int QUERY_TYPE_LOADMORE = 1;

    AdapterPostAdminUsedRecord myBoxAdapter;
    PullToRefreshRecyclerView mPtrBoxList;
    RecyclerView mRecyclerView;

    BoxInfoPostAdmin mBoxInfoPostAdmin;
    List<BoxInfoPostUsedRecord> mListData;

    /**
     * Time the last reply was handled, which queryData uses as its throttle. It starts at 0 so the
     * first query always passes.
     */
    private long mLastRefreshTime = 0;

    /**
     * Both locations stay "0,0" until a successful reply sets them.
     */
    String mCurrentBoxLocation = "0,0";
    String mHistoryBoxLocation = "0,0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_administrator_used_detail);
        initView();
        initData();
    }

    private void initView() {
        mPtrBoxList = findViewById(R.id.ptr_list);
        mPtrBoxList.setMode(PullToRefreshBase.Mode.BOTH);
        mPtrBoxList.setOnRefreshListener(this);
        mRecyclerView = mPtrBoxList.getRefreshableView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        mRlEmpty = findViewById(R.id.rl_empty);
        progressView = findViewById(R.id.pg_list);

        mllInTitle = findViewById(R.id.in_title);
        mtvBoxCode = findViewById(R.id.tv_boxcode);
        mtvUsedTimes = findViewById(R.id.tv_used_times);
        mrlCurrentUser = findViewById(R.id.rl_currentuser);
        mtvCurrentUser = findViewById(R.id.tv_current_user);
        mtvConfirmTime = findViewById(R.id.tv_confirm_time);
    }

    private void initData() {
        Intent intent = getIntent();
        mBoxInfoPostAdmin = (BoxInfoPostAdmin) intent.getSerializableExtra(BOX_INFO);
        mQueryYear = intent.getIntExtra(BOX_QUERY_YEAR, 0);
        mQueryMonth = intent.getIntExtra(BOX_QUERY_MONTH, 0);

        // If the box is missing, the method returns before the adapter is built, and queryData's
        // null-box check then blocks every later request.
        if (mBoxInfoPostAdmin == null) {
            Toast.makeText(this, "信息不完整", Toast.LENGTH_SHORT).show();
            return;
        }

        mtvBoxCode.setText(mBoxInfoPostAdmin.lastZipCode);
        mtvUsedTimes.setText(mBoxInfoPostAdmin.useCount + "次");
        String confirmTime = mBoxInfoPostAdmin.confirmTime == null ? "" : mBoxInfoPostAdmin.confirmTime;
        mtvConfirmTime.setText(confirmTime);

        mListData = new ArrayList<>();
        myBoxAdapter = new AdapterPostAdminUsedRecord(this, mListData);
        mRecyclerView.setAdapter(myBoxAdapter);

        checkViewShowType();
        // Only this first load shows the progress view; pull gestures query without it.
        queryData(QUERY_TYPE_REFRESH, true);
    }

    private void queryData(final int queryType, boolean isShowProgress) {
        // Example: a reply is handled at 10000 ms and the user pulls at 11500 ms; 1500 is not over
        // 2000, so the pull indicator is closed and nothing is sent. A pull at 12100 ms goes
        // through.
        boolean isRefresh = (System.currentTimeMillis() - mLastRefreshTime) > 2000;
        if (!isRefresh || mBoxInfoPostAdmin == null) {
            if (mPtrBoxList != null) {
                mPtrBoxList.onRefreshComplete();
            }
            return;
        }

        // A load-more keeps mStartPos, so the server continues after the records already appended.
        if (queryType == QUERY_TYPE_REFRESH) {
            mStartPos = 0;
        }
        // The local progressView shadows the field; it stays null unless a progress view was asked
        // for.
        View progressView = null;
        if (isShowProgress) {
            progressView = this.progressView;
        }
        String data = new RequestBody()
                .addParams("interface", "query_box_detail_by_admin_post")
                .addParams("labelId", mBoxInfoPostAdmin.labelId)
                .addParams("queryYear", mQueryYear)
                .addParams("queryMonth", mQueryMonth)
                .addParams("startPos", mStartPos)
                .addParams("maxCount", MAX_COUNT)
                .getDataString();
        TaskHttpPost task = new TaskHttpPost(this, data, null, progressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // queryType is captured so the reply knows whether to replace the list or append
                // to it.
                dealwithresult(result, queryType);
            }
        });
        task.execute();
    }

    private void dealwithresult(String result, int queryType) {
        // Stamped on every reply, including failed or empty ones, so the throttle counts from the
        // response, not from the request.
        mLastRefreshTime = System.currentTimeMillis();
        if (mPtrBoxList != null) {
            mPtrBoxList.onRefreshComplete();
        }

        if (mListData == null) {
            mListData = new ArrayList<>();
        }
        checkViewShowType();
        if (result != null && !result.equals("")) {
            try {
                JSONObject object = new JSONObject(result);
                // A missing or non-zero returnCode only shows a toast, leaving the list and the
                // offset unchanged.
                if (object.has("returnCode") && object.getInt("returnCode") == 0) {
                    // initCurrentUser uses getString, so a reply lacking any of its four keys
                    // throws JSONException. The catch below then skips the whole list update.
                    initCurrentUser(object);

                    List<BoxInfoPostUsedRecord> list = new ArrayList<>();
                    JSONArray array = object.getJSONArray("list");
                    for (int i = 0, l = array.length(); i < l; i++) {
                        // Each element is turned back into a JSON string and mapped by Gson onto
                        // BoxInfoPostUsedRecord.
                        BoxInfoPostUsedRecord box = new Gson().fromJson(array.get(i).toString(), BoxInfoPostUsedRecord.class);
                        list.add(box);
                    }

                    if (queryType == QUERY_TYPE_REFRESH) {
                        mListData.clear();
                        mListData.addAll(list);
                    } else {
                        mListData.addAll(list);
                    }

                    // Example: the first page returns 8 records, so mStartPos becomes 8 and more
                    // may follow. A load-more returning 3 sets mStartPos to 11 and marks no more
                    // data.
                    mStartPos += list.size();
                    boolean isNoMoreData = array.length() < MAX_COUNT;
                    myBoxAdapter.setIsNoMoreData(isNoMoreData);
                    myBoxAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(this, "请求失败", Toast.LENGTH_SHORT).show();
                }
                checkViewShowType();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void checkViewShowType() {

    }

    private void initCurrentUser(JSONObject object) throws JSONException {
        String modifierName = object.getString("userName");
        String modifierPhoneNumber = object.getString("phoneNumber");
        mCurrentBoxLocation = object.getString("currentBoxLocation");
        mHistoryBoxLocation = object.getString("historyBoxLocation");
        // The current holder is shown as name/phone.
        mtvCurrentUser.setText(modifierName + "/" + modifierPhoneNumber);
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Before any successful reply, both extras passed here are "0,0".
     */
    public void onLookPickboxAddress(View v) {
        Intent intent = new Intent(this, ActivityMapPickboxAddress.class);
        intent.putExtra("current_box_location", mCurrentBoxLocation);
        intent.putExtra("pick_box_location", mHistoryBoxLocation);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from offset 0 without the progress view.
        queryData(QUERY_TYPE_REFRESH, false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page from the current offset.
        queryData(QUERY_TYPE_LOADMORE, false);
    }
}
