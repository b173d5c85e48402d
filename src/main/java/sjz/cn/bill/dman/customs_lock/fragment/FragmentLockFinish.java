/*
 * Loads the finished purchase bills, sending "query_buy_lock_bill" with status 1, in pages into a
 * pull-to-refresh RecyclerView. A refresh (what 0) starts from position 0 and may run only once
 * every 2 seconds; a load-more continues from the current list size without that limit. The list
 * passed to the adapter is filled in place, and the empty view follows its size.
 */
package sjz.cn.bill.dman.customs_lock.fragment;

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
import sjz.cn.bill.dman.customs_lock.adapter.AdapterLockListUnBind;
import sjz.cn.bill.dman.customs_lock.model.LockBillInfo;

public class FragmentLockFinish extends FragmentViewPager {
    protected RecyclerView.Adapter myAdapter;
    /**
     * This list is shared with AdapterLockListUnBind, so changes here show up after the adapter is
     * notified.
     */
    protected List<LockBillInfo> mlistData = new ArrayList<>();

    private int mstartPos = 0;
    /**
     * Updated on every response, so a load-more also delays the next refresh.
     */
    private long mLastRefreshTime = 0;


    @Override
    public void initData() {
    }
    @Override
    public void onClick(int posit) {
    }

    @Override
    public void queryData(final int what, boolean isShowProgress) {
        // The check is skipped when what is not 0. For example, a refresh 1800 ms after the last
        // response is refused, and one at 2100 ms is sent.
        if (System.currentTimeMillis()-mLastRefreshTime > 2000 || what != 0) {
            //超过2秒才能刷新一次
            View progressBar;
            if (isShowProgress){
                progressBar = mProgressView;
            }else{
                progressBar = null;
            }

            new TaskHttpPost(getActivity(), generateRequest(what), null, progressBar, new PostCallBack() {

                @Override
                public void onSuccess(String response) {
                    // Recorded even when the response turns out to be empty or fails to parse.
                    mLastRefreshTime = System.currentTimeMillis();
                    if (mPullRefreshRecyclerView != null) {
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }
                    // A null or empty response shows the network-error toast and leaves the list
                    // and empty view as they were.
                    if (TextUtils.isEmpty(response)) {
                        MyToast.showToast(getActivity(), getString(R.string.network_error));
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        // Any code other than 0 or 1004 adds nothing, but the code below still
                        // notifies the adapter and sets the empty view.
                        if (returnCode == 0 || returnCode == 1004) {
                            if (what == 0) {
                                // Clearing only on refresh lets a load-more keep the rows it
                                // already has.
                                mlistData.clear();
                            }
                            // Without a "list" field a JSONException is thrown, the catch below
                            // still calls notifyDataSetChanged, and the empty view is still set
                            // below.
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                LockBillInfo data = mGson.fromJson(jsonArray.get(i).toString(), LockBillInfo.class);
                                mlistData.add(data);
                            }
                        }

                        myAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        myAdapter.notifyDataSetChanged();
                    }

                    // Runs after both a successful parse and a JSONException, so the empty view
                    // matches whatever the list now holds.
                    if(mlistData.size()<1){
                        mRlEmpty.setVisibility(View.VISIBLE);
                    }else {
                        mRlEmpty.setVisibility(View.GONE);
                    }
                }
            }).execute();
        }else{
            //小于2秒，拒绝刷新
            if (mPullRefreshRecyclerView != null) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    private String generateRequest(int what) {
        // For example, with 10 rows loaded, a load-more sends startPos 10 and a refresh sends 0.
        mstartPos = what == 0 ? 0 : mlistData.size() ;

        return new RequestBody()
                .addParams("interface", "query_buy_lock_bill")
                .addParams("startPos", mstartPos)
                .addParams("maxCount", 5)
                .addParams("status", 1)
                .getDataString();
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView lv, RecyclerView insideView) {
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        // myAdapter must exist before a response arrives, because the callback calls it without a
        // null check.
        myAdapter = new AdapterLockListUnBind(getActivity(), mlistData);
        insideView.setAdapter(myAdapter);
    }
}
