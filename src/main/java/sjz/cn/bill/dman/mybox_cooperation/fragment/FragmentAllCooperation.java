/*
 * Shows the contract list in a pull-to-refresh RecyclerView. Pulling down or up calls
 * queryCooperationRecord, which posts a query_contract request for one page and, in the callback,
 * parses the returned list into CooperationBill objects. Those objects are appended to mlistData,
 * the same list the adapter holds. mStartPos tracks how many rows have been loaded so that the
 * next load-more asks for the page after them. mLastRefreshTime limits requests to one per two
 * seconds. The empty-state panel is shown whenever the list ends up empty.
 */
package sjz.cn.bill.dman.mybox_cooperation.fragment;

import android.content.Context;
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
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.mybox_cooperation.adapter.AdapterCooperationAll;
import sjz.cn.bill.dman.mybox_cooperation.model.CooperationBill;

/**
 * 合同--所有合同
 */

public class FragmentAllCooperation extends BaseFragmentCooperate implements PullToRefreshBase.OnRefreshListener2 {

    protected PullToRefreshRecyclerView mPullRefreshRecyclerView;
    protected RecyclerView mRecyclerView;

    protected RecyclerView.LayoutManager mlayoutManager;

    //下拉刷新，上拉加载更多 相关
    protected List<CooperationBill> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;

    /**
     * Time of the last response callback; starts at 0, so the first query always passes the
     * throttle.
     */
    private long mLastRefreshTime = 0;
    /**
     * Offset sent as boxStarPos on load-more; reset to 0 on each refresh response.
     */
    private int mStartPos = 0;

    private int mQueryType;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.viewpager_base, null);

        initEmptyView(view,false);

        // The empty panel stays visible until a response fills the list.
        hideOrShowEmptyView(false);

        mPullRefreshRecyclerView = view.findViewById(R.id.refresh_list_contianer);
        // BOTH enables pull-down (refresh) and pull-up (load more).
        mPullRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshRecyclerView.setOnRefreshListener(this);
        mRecyclerView = mPullRefreshRecyclerView.getRefreshableView();

        // 使用一个线性布局管理器
        mlayoutManager = new LinearLayoutManager(mContext);
        mRecyclerView.setLayoutManager(mlayoutManager);

        // 使用一个RecyclerView的适配器
        myAdapter = new AdapterCooperationAll(this,mContext, mlistData);
        mRecyclerView.setAdapter(myAdapter);

        initData();

        return view;

    }

    public void initData() {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        queryCooperationRecord(REFRESHING_BOX_LIST);
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        queryCooperationRecord(LOADING_BOX_LIST);
    }

    @Override
    public void setQueryType(Context context, int contractQueryType) {
        mContext = context;
        mQueryType = contractQueryType;
    }

    @Override
    public void queryCooperationRecord(@LoadingType final int loadingType) {

        // Throttle: if the last callback was 2000 ms or less ago, the gesture is only ended and no
        // request goes out. For example, last callback at 10000 ms and a pull at 11500 gives a
        // difference of 1500, so the pull is dropped.
        boolean lExceedTime = ((System.currentTimeMillis() - mLastRefreshTime) > 2000);
        if (lExceedTime == false) {
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
            return;
        }

        // Refresh always asks from offset 0 and load-more from mStartPos, with 10 per page. For
        // example, after 25 rows a pull-up sends boxStarPos 25 and boxMaxCount 10.
        String sendData = String.format("" +
                        "{\n" +
                        "\t\"interface\":\"query_contract\",\n" +
                        "\t\"status\":2,\n" +
                        "\t\"boxStarPos\":%d,\n" +
                        "\t\"boxMaxCount\":%d\n" +
                        "}\n",
                ((loadingType == REFRESHING_BOX_LIST) ? 0 : ((loadingType == LOADING_BOX_LIST) ? mStartPos : 0)),
                MAX_COUNT);


        TaskHttpPost getGoodsList = new TaskHttpPost(mContext,
                sendData, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {

                //结束刷新
                mLastRefreshTime = System.currentTimeMillis();
                if (mPullRefreshRecyclerView != null) {
                    mPullRefreshRecyclerView.onRefreshComplete();
                }
                if (mlistData == null) {
                    mlistData = new ArrayList<>();
                }

                // A null context means the fragment can no longer show toasts, so the result is
                // ignored.
                if (mContext == null) {
                    return;
                }

                if (result == null) {
                    Toast.makeText(mContext,
                            getString(R.string.network_error),
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    try {
                        JSONObject jsonObjRecv = new JSONObject(result);
                        int returnCode = jsonObjRecv.getInt("returnCode");
                        // A non-zero returnCode shows errorMsg and returns before the empty-view
                        // update, leaving the list as it was.
                        if (returnCode != 0) {
                            Toast.makeText(mContext,
                                    "查询失败：" + jsonObjRecv.getString("errorMsg"), Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // The list is cleared only once a refresh has succeeded, so a failed
                            // refresh keeps the old rows on screen.
                            if (loadingType == REFRESHING_BOX_LIST) {
                                mlistData.clear();
                                mStartPos = 0;
                            }
                            JSONArray jsonArrayResult = jsonObjRecv.getJSONArray("list");
                            for (int pos = 0; pos < jsonArrayResult.length(); pos++) {
                                CooperationBill cooperationBill = mGson.fromJson(jsonArrayResult.get(pos).toString(), CooperationBill.class);
                                mlistData.add(cooperationBill);
                            }

                            //有加载更多时，下一次起始位置+向后获取的数目
                            mStartPos += jsonArrayResult.length();
                            if (myAdapter != null) {
                                myAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception e) {
                        // Parse errors are only printed; execution continues to the empty-view
                        // check below.
                        e.printStackTrace();
                    }

                    // An empty list shows the panel and a non-empty one hides it.
                    if (mlistData.size() == 0) {
                        hideOrShowEmptyView(false);
                    } else {
                        hideOrShowEmptyView(true);

                    }

                }
            }
        });
        getGoodsList.execute();
    }

    public void onClickItem(){

    }
}
