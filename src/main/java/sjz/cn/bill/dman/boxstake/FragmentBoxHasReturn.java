/*
 * Shows a paged list of BoxOrder records from the query_label_record interface (type 1) in a
 * pull-to-refresh RecyclerView. Pulling down calls query_box_list with REFRESHING_BOX_LIST, and
 * pulling up calls it with LOADING_BOX_LIST. Both paths post a JSON request for five rows and, in
 * the reply callback, add the parsed rows to mlistData, the list the adapter reads. mStartPos
 * keeps the paging offset and mLastRefreshTime throttles requests between calls.
 */
package sjz.cn.bill.dman.boxstake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterBoxStakeBase;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.BoxOrder;

public class FragmentBoxHasReturn extends BaseFragmentBoxStake implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * The adapter is given this same instance in onCreateView, so rows added by the reply callback
     * appear after notifyDataSetChanged.
     */
    protected List<BoxOrder> mlistData = new ArrayList<>();

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;
    protected AdapterBoxStakeBase myAdapter;

    /**
     * Holds the time of the last reply callback in milliseconds; 0 lets the first request pass the
     * throttle.
     */
    private long mLastRefreshTime = 0;

    /**
     * Counts the rows received since the last successful refresh and is sent as the offset for the
     * next load-more.
     */
    private int mStartPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_box_layout_stake, null);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.refresh_list_contianer);
        // BOTH enables the pull-down and pull-up gestures, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);

        myAdapter = new AdapterBoxStakeBase(getActivity(), mlistData);
        mRecyclerView.setAdapter(myAdapter);

        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A full reload; the list is cleared only once the reply succeeds, so a failed reload
        // keeps the old rows.
        query_box_list(REFRESHING_BOX_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the next page from mStartPos.
        query_box_list(LOADING_BOX_LIST);
    }

    @Override
    public void query_box_list(final int loadingType) {
        long curTime = System.currentTimeMillis();
        // throttle: at most one request every 2 seconds
        boolean toRefresh = curTime - mLastRefreshTime > 2000;
        if (!toRefresh) {
            if (mPullRefreshRecyclerView != null) {
                // Resets the pull-to-refresh view so the gesture's indicator does not stay shown
                // when the request is skipped.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        String queryJson = "{\n\t\"interface\":\"query_label_record\",\n\t\"type\":1,\n\t\"starPos\":%d,\n\t\"maxCount\":%d\n}\n";

        int curStartPos = 0;
        // Only LOADING_BOX_LIST uses the saved offset; REFRESHING_BOX_LIST and any other code
        // start from 0.
        if (loadingType != REFRESHING_BOX_LIST &&
                loadingType == LOADING_BOX_LIST) {
            curStartPos = mStartPos;
        }

        // Fills in the offset and a page size of 5. For example, a load-more after a refresh that
        // returned 5 rows sends starPos 5 and maxCount 5.
        queryJson = String.format(queryJson, curStartPos, 5);

        TaskHttpPost httpPost = new TaskHttpPost(mContext, queryJson, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        // The 2-second window starts when any reply callback runs, including one
                        // with a null message, not when the request was sent.
                        mLastRefreshTime = System.currentTimeMillis();
                        if (mPullRefreshRecyclerView != null) {
                            mPullRefreshRecyclerView.onRefreshComplete();
                        }

                        if (mlistData == null) {
                            mlistData = new ArrayList<>();
                        }

                        if (null == mContext) {
                            return;
                        }

                        if (null == msg) {
                            Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                int retCode = jsonObject.getInt("returnCode");
                                // A non-zero returnCode shows the server's errorMsg and leaves the
                                // list and offset unchanged.
                                if (retCode != 0) {
                                    Toast.makeText(mContext, "查询失败：" + jsonObject.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // Clearing happens only here, after a successful reply, and the
                                // offset is reset before the new rows are counted.
                                if (loadingType == REFRESHING_BOX_LIST) {
                                    mlistData.clear();
                                    mStartPos = 0;
                                }

                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String itemStr = jsonArray.get(i).toString();
                                    BoxOrder item = mGson.fromJson(itemStr, BoxOrder.class);
                                    mlistData.add(item);
                                }

                                // For example, a refresh returning 5 rows sets mStartPos to 5, and
                                // a following load-more returning 3 rows makes it 8.
                                mStartPos += jsonArray.length();

                                if (myAdapter != null) {
                                    // A page shorter than 5 tells the adapter there is nothing
                                    // more to load: 3 rows pass true, 5 rows pass false.
                                    if (jsonArray.length() < 5) {
                                        myAdapter.setIsNoData(true);
                                    } else {
                                        myAdapter.setIsNoData(false);
                                    }
                                    myAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                // Parse or missing-field errors are only printed, with no toast,
                                // and any rows already added in this pass stay in the list.
                                e.printStackTrace();
                            }
                        }
                        mlistData.size();
                    }
                });

        httpPost.execute();
    }

}
