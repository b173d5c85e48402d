/*
 * Loads the bound-lock list from "query_lock_list" in pages and shows it in a pull-to-refresh
 * RecyclerView. queryData with what 0 reloads from the start and is throttled to once every 2
 * seconds; any other value appends from the current list size. Responses fill mlistData, which is
 * the list the adapter reads, and then the empty view is shown or hidden.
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
import sjz.cn.bill.dman.customs_lock.adapter.AdapterLockListBound;
import sjz.cn.bill.dman.customs_lock.model.LockBindListBean;

public class FragmentLockBind extends FragmentViewPager {
    protected RecyclerView.Adapter myAdapter;
    /**
     * This is the same list object handed to the adapter, so it is changed in place and
     * notifyDataSetChanged is enough to redraw it.
     */
    protected List<LockBindListBean> mlistData = new ArrayList<>();

    /**
     * Written by generateRequest just before each request is sent.
     */
    private int mstartPos = 0;
    /**
     * Set whenever a response arrives, whether it came from a refresh or a load-more, and read
     * only to throttle refreshes.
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
        // For example, if a response arrived at 10000 ms, a refresh at 11500 is refused (1500 is
        // not over 2000) and one at 12100 runs; a load-more with what other than 0 always runs,
        // and the first refresh passes because the time starts at 0.
        if (System.currentTimeMillis()-mLastRefreshTime > 2000 || what != 0) {
            //超过2秒才能刷新一次
            View progressBar;
            if (isShowProgress){
                progressBar = mProgressView;
            }else{
                // A null view is passed to TaskHttpPost instead of mProgressView.
                progressBar = null;
            }

            new TaskHttpPost(getActivity(), generateRequest(what), null, progressBar, new PostCallBack() {

                @Override
                public void onSuccess(String response) {
                    // The time is stored before the response is checked, so a failed request also
                    // starts the 2-second window.
                    mLastRefreshTime = System.currentTimeMillis();
                    if (mPullRefreshRecyclerView != null) {
                        // Stops the pull indicator in every outcome, including an empty response.
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }
                    if (TextUtils.isEmpty(response)) {
                        MyToast.showToast(getActivity(), getString(R.string.network_error));
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        // Codes 0 and 1004 both load the list; with any other code the list is
                        // kept, but the adapter is still notified and the empty view is still
                        // updated.
                        if (returnCode == 0 || returnCode == 1004) {
                            if (what == 0) {
                                // Only a refresh clears the list, so a load-more appends to it.
                                mlistData.clear();
                            }
                            // A missing "list" throws JSONException, and the catch below still
                            // calls notifyDataSetChanged. The empty view below is still updated.
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each array element is turned back into a string and parsed with
                                // the inherited mGson.
                                LockBindListBean data = mGson.fromJson(jsonArray.get(i).toString(), LockBindListBean.class);
                                mlistData.add(data);
                            }
                        }

                        myAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        myAdapter.notifyDataSetChanged();
                    }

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
        // A refresh sends startPos 0; a load-more sends the current size, so with 5 rows loaded it
        // sends startPos 5 and maxCount 5.
        mstartPos = what == 0 ? 0 : mlistData.size() ;

        return new RequestBody()
                .addParams("interface", "query_lock_list")
                .addParams("startPos", mstartPos)
                .addParams("maxCount", 5)
                .getDataString();
    }

    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView lv, RecyclerView insideView) {
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        // myAdapter stays null until this runs, so it must be set up before any response reaches
        // notifyDataSetChanged.
        myAdapter = new AdapterLockListBound(getActivity(), mlistData);
        insideView.setAdapter(myAdapter);
    }
}
