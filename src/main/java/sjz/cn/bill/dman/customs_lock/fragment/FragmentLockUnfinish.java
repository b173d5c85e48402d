/*
 * Loads the unfinished purchase bills, sending "query_buy_lock_bill" with status 0, and is the
 * only one of these fragments whose initData starts a query. A refresh (what 0) reloads from
 * position 0 and is allowed once every 2 seconds; a load-more appends from the current list size.
 * Results go into the list shared with the adapter, and the empty view is shown only when that
 * list is empty.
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

public class FragmentLockUnfinish extends FragmentViewPager {
    private static final String TAG = "FragmentLockUnfinish";
    protected RecyclerView.Adapter myAdapter;
    /**
     * The adapter gets this exact list, so it is filled in place and never replaced.
     */
    protected List<LockBillInfo> mlistData = new ArrayList<>();
    private int mstartPos = 0;
    private long mLastRefreshTime = 0;


    @Override
    public void initData() {
        // Starts with a refresh that shows the progress view; it goes through the 2-second check,
        // which passes on the first call because mLastRefreshTime starts at 0.
        queryData(0, true);
    }

    @Override
    public void onClick(int posit) {
    }

    @Override
    public void queryData(final int what, boolean isShowProgress) {
        // For example, after a response at 5000 ms, a refresh at 6000 is refused and only the pull
        // indicator is reset, while a load-more at 6000 is still sent.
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
                    // Setting the time before the response is checked means errors also count
                    // toward the throttle.
                    mLastRefreshTime = System.currentTimeMillis();
                    if (mPullRefreshRecyclerView != null) {
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }
                    // An empty or null body only shows a toast, so the old rows stay on screen.
                    if (TextUtils.isEmpty(response)) {
                        MyToast.showToast(getActivity(), getString(R.string.network_error));
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        // Codes 0 and 1004 fill the list; other codes fall through to the adapter
                        // notify and the empty-view update with the list unchanged.
                        if (returnCode == 0 || returnCode == 1004) {
                            if (what == 0) {
                                // Cleared only when refreshing, so pages from a load-more
                                // accumulate.
                                mlistData.clear();
                            }
                            // A response without "list" throws JSONException, the catch below
                            // still calls notifyDataSetChanged, and the empty view is still
                            // updated.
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

                    // Checked after every handled response, including one that failed to parse.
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
        // The start position is fixed when the request is built, so it reflects the list size at
        // that moment; for example, 5 rows give startPos 5.
        mstartPos = what == 0 ? 0 : mlistData.size() ;

        return new RequestBody()
                .addParams("interface", "query_buy_lock_bill")
                .addParams("startPos", mstartPos)
                .addParams("maxCount", 5)
                .addParams("status", 0)
                .getDataString();
    }


    @Override
    public void setModeAndAdapter(PullToRefreshRecyclerView lv, RecyclerView insideView) {
        // Mode.BOTH lets the list be pulled from the top and from the bottom.
        lv.setMode(PullToRefreshBase.Mode.BOTH);
        myAdapter = new AdapterLockListUnBind(getActivity(), mlistData);
        insideView.setAdapter(myAdapter);
    }
}
