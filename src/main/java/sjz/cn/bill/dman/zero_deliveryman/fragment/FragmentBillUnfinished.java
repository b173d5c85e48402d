/*
 * Same paged loading as the finished list, but it requests status 0 and starts with a first-page
 * query from initData. Each response either replaces or extends mlist, depending on whether type
 * is 0. mstartPos then moves past the received items, the adapter bound in setModeAndAdapter is
 * refreshed, and the empty view shows when no items remain. mContext is used for the request, the
 * toast and the adapter.
 */
package sjz.cn.bill.dman.zero_deliveryman.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.FragmentViewPager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.zero_deliveryman.adapter.MainBillListAdapter;

public class FragmentBillUnfinished extends FragmentViewPager {

    private List<HasGrabBillInfoBean> mlist = new ArrayList<>();
    /**
     * Number of items loaded so far, reused as the startPos of the next request.
     */
    private int mstartPos = 0;
    private MainBillListAdapter mAdapter;

    public FragmentBillUnfinished() {
    }

    @Override
    public void initData() {
        // Loads the first page and replaces any existing items.
        queryData(0, true);
    }

    @Override
    public void queryData(int type, boolean showDialog) {
        // A refresh (type 0) starts again at offset 0, and other types page onward from the items
        // already loaded.
        if (type == 0) mstartPos = 0;
        String content = new RequestBody().addParams("interface", "query_bill_list_nodepoint")
                .addParams("startPos", mstartPos)
                .addParams("maxCount", 5)
                .addParams("status", 0).getDataString();
        new TaskHttpPost(mContext, content, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Called before any result check, so both the empty-result return and the parsing
                // path end the refresh state.
                if (mPullRefreshRecyclerView != null) mPullRefreshRecyclerView.onRefreshComplete();
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext, getString(R.string.network_error), 0);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("returnCode");
                    if (code == 0) {
                        List<HasGrabBillInfoBean> temlist = new ArrayList<>();
                        JSONArray array = jsonObject.getJSONArray("list");
                        for (int i = 0; i < array.length(); i++) {
                            String item = array.get(i).toString();
                            HasGrabBillInfoBean newItem = mGson.fromJson(item, HasGrabBillInfoBean.class);
                            temlist.add(newItem);
                        }
                        // The old list is dropped only once the new page parsed fully, so a parse
                        // failure leaves the previous items shown.
                        if(type == 0) mlist.clear();
                        mlist.addAll(temlist);
                        // With 5 items already loaded and 4 received, the next request asks from
                        // startPos 9.
                        mstartPos += temlist.size();
                    } else if(type == 0 && code == 1004){
                        mlist.clear();
                    }
                    // Needed because the adapter reads mlist directly and is not told about
                    // changes otherwise.
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (mlist.size() < 1) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else
                    mRlEmpty.setVisibility(View.GONE);
            }
        }).execute();
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mRecyclerView, RecyclerView mRecycler) {
        // Mode BOTH turns on both pull-down and pull-up gestures for this list.
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MainBillListAdapter(mContext, mlist);
        mRecycler.setAdapter(mAdapter);
    }

    @Override
    public void onClick(int position) {

    }
}
