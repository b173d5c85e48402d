/*
 * Shows a paged list of batch records for label type 100, with a header of three totals in the
 * reserved frame. The adapter shares mlistData, and queryData posts the JSON from generateRequest
 * with TaskHttpPost. The reply goes to dealWithSuccess, which replaces the list on queryType 0 or
 * appends to it on any other value, and moves mStartPos forward. checkViewShowType runs before and
 * after parsing so the empty view and the header match the list.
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

public class FragmentInspectBatchToken extends FragmentViewPager {
    TextView mtvTitleBatchCount;
    TextView mtvTitleInProductCount;
    TextView mtvTitleFinishCount;

    /**
     * Null until setModeAndAdapter runs; dealWithSuccess checks for that before notifying.
     */
    protected RecyclerView.Adapter myAdapter;
    /**
     * Shared with the adapter, so it is cleared and refilled rather than reassigned when data is
     * good.
     */
    protected List<BatchCheckResultBean> mlistData = new ArrayList<>();
    /**
     * Compared with the current time to throttle repeated refreshes within 2000 ms.
     */
    private long mLastRefreshTime = 0;//记录每次下拉刷新的时间
    /**
     * Server offset of the next page; reset to 0 on every successful refresh.
     */
    private int mStartPos = 0;


    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mPullRefreshRecyclerView, RecyclerView mRecyclerView) {
        // Turns on both pull directions: pull-down refreshes and pull-up loads more.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        // Same value that generateRequest sends; the two must change together.
        int labelType=100;
        mRecyclerView.setAdapter(myAdapter=new MyBatchCheckedAdapter(this, mContext, mlistData,labelType));
    }
    @Override
    protected void addViewInReservePlace() {
        super.addViewInReservePlace();

        // No parent is passed to inflate; the margins come from the FrameLayout params used in
        // addView.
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
        // Visible until a reply shows an empty list, when checkViewShowType sets it to GONE.
        mFlReservePlace.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(int pos)
    {
    }

    /**
     * The views found here are written by showStatisticsInfo on refresh, so this must run first.
     */
    private void initHeaderView(){
        mtvTitleBatchCount = mRootView.findViewById(R.id.tv_batch_count);
        mtvTitleInProductCount = mRootView.findViewById(R.id.tv_producting_count);
        mtvTitleFinishCount = mRootView.findViewById(R.id.tv_finish_count);
    }

    private String generateRequest(int queryType) {
        // Only load-more uses the saved offset; a refresh always restarts at 0.
        int startPos = queryType == 0 ? 0 : mStartPos;
        final String request =
                "{\n" +
                        "\t\"interface\": \"query_batch_info\",\n" +
                        "\t\"labelType\": %d,\n" +
                        "\t\"startPos\": %d,\n" +
                        "\t\"maxCount\": %d\n" +
                        "}";
        // Example: with 10 records loaded, load-more sends labelType 100, startPos 10, maxCount 5.
        return String.format(request, 100, startPos, 5);
    }
    @Override
    public void queryData(final int queryType, boolean showLoadingDialog) {
        // Example: a refresh 800 ms after the last reply only resets the pull indicator and
        // returns; load-more (non-zero queryType) is never blocked.
        if (System.currentTimeMillis() - mLastRefreshTime <= 2000 && queryType == 0) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }
        View loadingView = null;
        if (showLoadingDialog) {
            loadingView = mProgressView;
        }

        String param = generateRequest(queryType);
        TaskHttpPost task = new TaskHttpPost(mContext, param, null, loadingView,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        // Set on every reply, including errors, so the throttle window starts from
                        // the last answer.
                        mLastRefreshTime = System.currentTimeMillis();
                        if (mPullRefreshRecyclerView != null) {
                            mPullRefreshRecyclerView.onRefreshComplete();
                        }
                        if (mlistData == null) {
                            mlistData = new ArrayList<>();
                        }
                        // Nothing touches views or Toasts once the fragment has lost its context.
                        if (mContext == null) return;
                        // Also covers the early return on a null result, so the empty view still
                        // matches the list.
                        checkViewShowType();
                        if (result == null) {
                            // A null result is shown as a network error; the list is left as it
                            // was.
                            Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            return;
                        }

                        try {
                            JSONObject json = new JSONObject(result);
                            // A server error shows errorMsg and leaves the list and offset
                            // unchanged.
                            if (json.getInt("returnCode") != 0) {
                                Toast.makeText(mContext, "查询失败：" + json.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            } else {
                                dealWithSuccess(queryType, json);
                            }

                        } catch (Exception e) {
                            // Parse failures are only logged, and any records already appended
                            // remain.
                            e.printStackTrace();
                        }
                        checkViewShowType();
                    }
                });
        task.execute();
    }

    private void dealWithSuccess(int queryType, JSONObject json) throws JSONException {
        // A refresh clears the old records, restarts the offset and refreshes the header totals.
        if (queryType == 0) {
            mlistData.clear();
            mStartPos = 0;
            showStatisticsInfo(json);
        }
        JSONArray ja = json.getJSONArray("list");
        for (int i = 0; i < ja.length(); i++) {
            // Each array element is turned back into a string and mapped to a bean by Gson.
            BatchCheckResultBean bean = mGson.fromJson(ja.get(i).toString(),
                    BatchCheckResultBean.class);
            mlistData.add(bean);
        }
        // Example: from offset 0, a page of 5 gives 5; a following page of 2 gives 7.
        mStartPos += ja.length();
        if (myAdapter != null) {
            myAdapter.notifyDataSetChanged();
        }
    }

    private void showStatisticsInfo(JSONObject json) throws JSONException {
        // A key missing from the reply leaves that total showing its previous value.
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
     * Called twice per reply; with at least one record the header frame is VISIBLE, otherwise
     * GONE.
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
