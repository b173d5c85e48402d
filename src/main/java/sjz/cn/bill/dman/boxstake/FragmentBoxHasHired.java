/*
 * Shows a paged, pull-to-refresh list of BoxOrder records from the query_label_record interface
 * with type 2. Pulling down and pulling up both call query_box_list, which refuses a new request
 * within two seconds of the last response. Otherwise it fetches MAX_COUNT (5) rows, from offset 0
 * for a refresh or from mStartPos for a load. A successful response clears the list on refresh,
 * appends the parsed rows to mlistData, which the adapter holds by reference, and advances
 * mStartPos by the row count. Fewer than five rows marks the end of the data.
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

public class FragmentBoxHasHired extends BaseFragmentBoxStake implements PullToRefreshBase.OnRefreshListener2 {

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected AdapterBoxStakeBase myAdapter;
    /**
     * Shared with AdapterBoxStakeBase by reference, and only the response callback changes it.
     */
    protected List<BoxOrder> mlistData = new ArrayList<BoxOrder>();
    private long mLastRefreshTime = 0;   //下拉刷新时间
    protected RecyclerView mRecyclerView;
    protected RecyclerView.LayoutManager mlayoutManager;

    /**
     * Offset sent with a load request. It is reset to 0 on a refresh response and advanced by each
     * page's row count.
     */
    private int mStartPos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.viewpager_box_layout_stake, null);

        mPullRefreshRecyclerView = (PullToRefreshRecyclerView) rootview.findViewById(R.id.refresh_list_contianer);
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);

        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();

        // Uses the mContext set by init, which therefore has to run before onCreateView.
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);

        myAdapter = new AdapterBoxStakeBase(getActivity(), mlistData);
        mRecyclerView.setAdapter(myAdapter);
        return rootview;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        query_box_list(REFRESHING_BOX_LIST);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        query_box_list(LOADING_BOX_LIST);
    }

    @Override
    public void query_box_list(final int loadType) {
        //2秒内不允许重复刷新
        boolean isAbleToRefresh = System.currentTimeMillis() - mLastRefreshTime > 2000;
        if (!isAbleToRefresh) {
            if (mPullRefreshRecyclerView != null) {
                //刷新完成
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }



        // Only type 2 differs from the FragmentBoxAll request. A refresh sends starPos 0, a load
        // sends mStartPos, and any other loadType sends 0.
        String pJson = String.format("{\n" +
                "\t\"interface\":\"query_label_record\",\n" +
                "\t\"type\":2,\n" +
                "\t\"starPos\":%d,\n" +
                "\t\"maxCount\":%d\n" +
                "}\n", (loadType == REFRESHING_BOX_LIST) ? 0 : ((loadType == LOADING_BOX_LIST) ? mStartPos : 0), MAX_COUNT);

        new TaskHttpPost(mContext, pJson, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String responseObje) {
                // Updated on every callback, failed or not, so the two-second window counts from
                // the latest response.
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null) {
                    //刷新完成
                    mPullRefreshRecyclerView.onRefreshComplete();
                }

                if (mlistData == null) {
                    mlistData = new ArrayList<BoxOrder>();
                }
                if (mContext == null) {
                    return;
                } else {
                    // A null body shows the network_error string and leaves the list and offset as
                    // they were.
                    if (responseObje == null) {
                        Toast.makeText(mContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        JSONObject jsonOobject = new JSONObject(responseObje);
                        int retCode = jsonOobject.getInt("returnCode");

                        // A non-zero returnCode shows errorMsg and returns, so a failed refresh
                        // keeps the old rows.
                        if (retCode != 0) {
                            String errorMsg = "查询失败：" + jsonOobject.getString("errorMsg");
                            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (loadType == REFRESHING_BOX_LIST) {
                            mlistData.clear();
                            mStartPos = 0;
                        }

                        JSONArray listArray = jsonOobject.getJSONArray("list");

                        for (int i = 0; i < listArray.length(); i++) {
                            BoxOrder boxOrder = mGson.fromJson(listArray.get(i).toString(), BoxOrder.class);
                            mlistData.add(boxOrder);
                        }

                        // Example: mStartPos 10 plus a page of 5 rows gives 15. A page of 2 would
                        // give 12 and set the adapter's no-data flag below.
                        mStartPos += listArray.length();

                        //通知更新前端View
                        if (myAdapter != null) {
                            if (listArray.length() < MAX_COUNT) {
                                myAdapter.setIsNoData(true);
                            } else {
                                myAdapter.setIsNoData(false);
                            }
                            myAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (mlistData == null || mlistData.size() <= 0) {
                }
            }
        }
        ).execute();
    }
}
