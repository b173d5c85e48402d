/*
 * Loads bills requested with status 1 from the query_bill_list_nodepoint interface in pages of
 * five and shows them in a pull-to-refresh list. setModeAndAdapter builds the adapter over mlist.
 * Each queryData response is parsed into beans that either replace mlist (type 0) or are appended
 * to it. The adapter is then notified and the empty view is toggled. mstartPos counts the items
 * loaded so far and is sent as the next page's offset.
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

public class FragmentBillFinished extends FragmentViewPager {

    /**
     * The adapter is built over this same list instance, so changes here reach it once
     * notifyDataSetChanged runs.
     */
    private List<HasGrabBillInfoBean> mlist = new ArrayList<>();
    /**
     * Offset for the next page request: after two full pages of five it is 10, and a type 0 query
     * resets it to 0.
     */
    private int mstartPos = 0;
    private MainBillListAdapter madapter;

    @Override
    public void initData() {
    }

    @Override
    public void queryData(int type, boolean showDialog) {
        // Type 0 restarts from the first item, while any other type continues from the current
        // offset.
        if (type == 0) mstartPos = 0;
        String content = new RequestBody().addParams("interface", "query_bill_list_nodepoint")
                .addParams("startPos", mstartPos)
                .addParams("maxCount", 5)
                .addParams("status", 1).getDataString();
        new TaskHttpPost(getActivity(), content, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Ends the refresh indicator before the early return below, so an empty response
                // does not leave it running.
                if (mPullRefreshRecyclerView != null) mPullRefreshRecyclerView.onRefreshComplete();
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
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
                        // Clearing only after the whole array has been parsed keeps the old items
                        // if reading the list throws.
                        if (type == 0) mlist.clear();
                        mlist.addAll(temlist);
                        // Advances by the number of items actually received, so a short page of 3
                        // moves the offset from 10 to 13.
                        mstartPos += temlist.size();
                    } else if (type == 0 && code == 1004) {
                        mlist.clear();
                    }
                    madapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Also runs after a JSONException, so the empty view matches whatever mlist holds
                // at that point.
                if (mlist.size() < 1) {
                    mRlEmpty.setVisibility(View.VISIBLE);
                } else
                    mRlEmpty.setVisibility(View.GONE);
            }
        }).execute();
    }

    @Override
    public void onClick(int position) {

    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView mRecyclerView, RecyclerView mRecycler) {
        mRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        madapter = new MainBillListAdapter(getActivity(), mlist);
        mRecycler.setAdapter(madapter);
    }
}
