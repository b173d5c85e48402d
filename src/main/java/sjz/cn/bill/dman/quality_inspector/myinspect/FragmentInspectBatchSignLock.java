/*
 * Shows a paged list of batch records for label type 4, with three totals in a header row placed
 * in the reserved frame. setModeAndAdapter binds MyBatchCheckedAdapter to mlistData. queryData
 * sends the JSON built by generateRequest through TaskHttpPost, and the callback hands a good
 * reply to dealWithSuccess. A queryType of 0 reloads from the start and refreshes the totals; any
 * other value appends the next five records at mStartPos. checkViewShowType then shows or hides
 * the empty view and the header according to the list size.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.quality_inspector.adapter.MyBatchCheckedAdapter;
import sjz.cn.bill.dman.quality_inspector.model.BatchCheckResultBean;

public class FragmentInspectBatchSignLock extends FragmentViewPager {
    TextView mtvTitleBatchCount;
    TextView mtvTitleInProductCount;
    TextView mtvTitleFinishCount;


    /**
     * Kept so dealWithSuccess can notify it; stays null until setModeAndAdapter has run.
     */
    protected RecyclerView.Adapter myAdapter;
    /**
     * The adapter reads this list, so a refresh clears and refills it in place rather than
     * replacing it.
     */
    protected List<BatchCheckResultBean> mlistData = new ArrayList<>();
    /**
     * A refresh that comes within 2000 ms of this time is skipped.
     */
    private long mLastRefreshTime = 0;//记录每次下拉刷新的时间
    /**
     * Offset for the next page; equals the number of records appended since the last refresh.
     */
    private int mStartPos = 0;


    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mRecyclerView) {
        // BOTH allows pull-down refresh and pull-up load-more, which reach queryData as queryType
        // 0 and non-zero.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // Must match the label type hard-coded in generateRequest, or the adapter and the server
        // query differ.
        int labelType = 4;
        mRecyclerView.setAdapter(myAdapter = new MyBatchCheckedAdapter(this, mContext, mlistData, labelType));
    }

    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();

        // Inflated with no parent; the margins are applied through the params given to addView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.inspector_item_checked_batch_title, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.topMargin = Utils.dip2px(10);
        params.bottomMargin = Utils.dip2px(6);
        params.leftMargin = Utils.dip2px(8);
        params.rightMargin = Utils.dip2px(8);
        mFlReservePlace.addView(view, params);
    }

    @Override
    public void initData() {
        initHeaderView();
        // The header shows before any data arrives; checkViewShowType hides it again if a reply
        // leaves the list empty.
        mFlReservePlace.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(int pos)
    {
    }

    /**
     * Must run before the first refresh reply, because showStatisticsInfo writes to these views
     * without null checks.
     */
    private void initHeaderView(){
        mtvTitleBatchCount = mRootView.findViewById(R.id.tv_batch_count);
        mtvTitleInProductCount = mRootView.findViewById(R.id.tv_producting_count);
        mtvTitleFinishCount = mRootView.findViewById(R.id.tv_finish_count);
    }

    private String generateRequest(int queryType) {
        // A refresh always asks from offset 0, whatever mStartPos holds.
        int startPos = queryType == 0 ? 0 : mStartPos;
        final String request =
                "{\n" +
                        "\t\"interface\": \"query_batch_info\",\n" +
                        "\t\"labelType\": %d,\n" +
                        "\t\"startPos\": %d,\n" +
                        "\t\"maxCount\": %d\n" +
                        "}";
        // Example: after a refresh returns 5 records, mStartPos is 5, so the next load-more sends
        // startPos 5 and maxCount 5.
        return String.format(request, 4, startPos, 5);
    }
    @Override
    public void queryData(final int queryType, boolean showLoadingDialog) {
        // A refresh is throttled, but load-more is not: a refresh 1500 ms after the last reply is
        // skipped, while one after 2500 ms is sent.
        if (System.currentTimeMillis() - mLastRefreshTime > 2000 || queryType != 0) {
            View loadingView = null;
            if (showLoadingDialog) {
                loadingView = mProgressView;
            }

            String param = generateRequest(queryType);
            TaskHttpPost task = new TaskHttpPost(mContext, param, null, loadingView,
                    new PostCallBack() {
                        @Override
                        public void onSuccess(String result) {
                            // Stamped on every reply, even failed or empty ones, so a failure also
                            // starts the 2000 ms window.
                            mLastRefreshTime = System.currentTimeMillis();
                            if (mPullRefreshRecyclerView != null) {
                                mPullRefreshRecyclerView.onRefreshComplete();
                            }
                            if (mlistData == null) {
                                mlistData = new ArrayList<>();
                            }
                            // Stops before any Toast or view update once the fragment has no
                            // context.
                            if (mContext == null) return;
                            // Runs before parsing so the empty state is correct even when a null
                            // result returns early below.
                            checkViewShowType();
                            if (result == null) {
                                Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                                return;
                            }

                            try {
                                JSONObject json = new JSONObject(result);
                                // A non-zero returnCode shows the server's errorMsg and leaves the
                                // list as it was.
                                if (json.getInt("returnCode") != 0) {
                                    Toast.makeText(mContext, "查询失败：" + json.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                } else {
                                    dealWithSuccess(queryType, json);
                                }

                            } catch (Exception e) {
                                // A JSON error is only logged; records added before the error stay
                                // in the list.
                                e.printStackTrace();
                            }
                            checkViewShowType();
                        }
                    });
            task.execute();
        } else {
            // The skipped refresh still resets the pull indicator, even though no request is sent.
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    private void dealWithSuccess(int queryType, JSONObject json) throws JSONException {
        if (queryType == 0) {
            mlistData.clear();
            mStartPos = 0;
            // The totals change only on a refresh, not on load-more.
            showStatisticsInfo(json);
        }
        // If "list" is missing, getJSONArray throws and the callback's catch ends the update.
        JSONArray ja = json.getJSONArray("list");
        for (int i = 0; i < ja.length(); i++) {
            BatchCheckResultBean bean = mGson.fromJson(ja.get(i).toString(),
                    BatchCheckResultBean.class);
            mlistData.add(bean);
        }
        // Example: mStartPos is 5, the page holds 3 records, and mStartPos becomes 8.
        mStartPos += ja.length();
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    private void showStatisticsInfo(JSONObject json) throws JSONException {
        // Each total is written only when its key is present; otherwise the old text stays.
        if (json.has("totalCount")) {
            mtvTitleBatchCount.setText(json.getInt("totalCount") + "");
        }
        if (json.has("finishedCount")) {
            mtvTitleFinishCount.setText(json.getInt("finishedCount") + "");
        }
        if (json.has("inProductionCount")) {
            mtvTitleInProductCount.setText(json.getInt("inProductionCount") + "");
        }
    }


    /**
     * A non-empty list shows the header and passes true to hideOrShowEmptyView; an empty list
     * hides the header and passes false.
     */
    private void checkViewShowType() {
        if (mlistData != null && mlistData.size() > 0) {
            hideOrShowEmptyView(true);
            mFlReservePlace.setVisibility(View.VISIBLE);

        } else {
            hideOrShowEmptyView(false);
            mFlReservePlace.setVisibility(View.GONE);
        }
    }

}
