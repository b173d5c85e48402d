/*
 * Shows a paged list of AdapterBoxHasDrawback.ItemDrawbackBean rows from the query_box_list
 * interface (status 2) in a pull-to-refresh RecyclerView. A pull-down reloads from offset 0 and a
 * pull-up loads more; both call query_box_list. That method throttles, then posts a request for
 * five rows and appends the parsed rows to the list the adapter holds. mStartPos and
 * mLastRefreshTime carry the paging and throttle state between calls, and failed replies are
 * dropped without any message.
 */
package sjz.cn.bill.dman.boxstake;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterBoxHasDrawback;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;

public class FragmentBoxMore extends BaseFragmentBoxStake implements PullToRefreshBase.OnRefreshListener2 {

    /**
     * The adapter created in onCreateView holds this same instance, so the reply callback adds
     * rows here and then notifies the adapter.
     */
    protected List<AdapterBoxHasDrawback.ItemDrawbackBean> mlistData = new ArrayList<>();

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;
    protected RecyclerView.Adapter myAdapter;

    /**
     * Set whenever a reply callback runs; the initial 0 allows the first request.
     */
    private long mLastRefreshTime = 0;

    /**
     * Counts the rows received since the last successful refresh and is sent as boxStarPos on
     * load-more.
     */
    private int mStartPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.viewpager_box_layout_stake, null);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) rootView.findViewById(R.id.refresh_list_contianer);
        // BOTH turns on both gestures, which are routed to the two listener methods below.
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);

        myAdapter = new AdapterBoxHasDrawback(getActivity(), mlistData);
        mRecyclerView.setAdapter(myAdapter);

        return rootView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // A full reload from offset 0; the old rows are cleared only after a successful reply.
        query_box_list(REFRESHING_BOX_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Loads the next page starting at mStartPos.
        query_box_list(LOADING_BOX_LIST);
    }

    @Override
    public void query_box_list(final int loadingType) {
        long curTime = System.currentTimeMillis();
        // throttle: at most one request every 2 seconds
        boolean toRefresh = curTime - mLastRefreshTime > 2000;
        if (!toRefresh) {
            if (mPullRefreshRecyclerView != null) {
                // Resets the view's refreshing state so that a skipped request does not leave the
                // gesture indicator showing.
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        String queryJson = "{\n\t\"interface\":\"query_box_list\",\n\t\"status\":2,\n\t\"boxStarPos\":%d,\n\t\"boxMaxCount\":%d\n}\n";

        int curStartPos = 0;
        // The saved offset is sent only for LOADING_BOX_LIST; every other loading type asks from
        // position 0.
        if (loadingType != REFRESHING_BOX_LIST &&
                loadingType == LOADING_BOX_LIST) {
            curStartPos = mStartPos;
        }

        // For example, after a refresh that returned 5 rows, a load-more sends boxStarPos 5 and
        // boxMaxCount 5.
        queryJson = String.format(queryJson, curStartPos, 5);

        TaskHttpPost httpPost = new TaskHttpPost(mContext, queryJson, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String msg) {
                        // The 2-second window counts from when any reply arrives, even a null one.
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

                        // A null reply, or a non-zero returnCode below, returns with no message
                        // and leaves the list and offset unchanged.
                        if (null == msg) {
                            return;
                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                int retCode = jsonObject.getInt("returnCode");
                                if (retCode != 0) {
                                    return;
                                }

                                // Clearing and the offset reset happen only after a successful
                                // reply, so a failed reload keeps the old rows.
                                if (loadingType == REFRESHING_BOX_LIST) {
                                    mlistData.clear();
                                    mStartPos = 0;
                                }

                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    String itemStr = jsonArray.get(i).toString();
                                    AdapterBoxHasDrawback.ItemDrawbackBean item = mGson.fromJson(itemStr, AdapterBoxHasDrawback.ItemDrawbackBean.class);
                                    mlistData.add(item);
                                }

                                // The offset grows by the number of rows received, so 5 and then 3
                                // gives 8. No end-of-data flag is set, so a short page does not
                                // stop later pull-ups from sending requests.
                                mStartPos += jsonArray.length();

                                if (myAdapter != null) {
                                    myAdapter.notifyDataSetChanged();
                                }

                            } catch (Exception e) {
                                // JSON errors are only printed, and rows added before the error
                                // stay in the list.
                                e.printStackTrace();
                            }
                        }
                        mlistData.size();
                    }
                });

        httpPost.execute();
    }

    public void onClickItem() {
    }
}
