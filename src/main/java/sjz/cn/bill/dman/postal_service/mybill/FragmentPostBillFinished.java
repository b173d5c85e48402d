/*
 * Shows a paged list of finished postal bills, fetched through the query_bill_post interface with
 * type 1. queryData sends the body built by generateRequest; in the callback it replaces mlistData
 * on a refresh or appends to it on a load-more, advances mstartPos, notifies the adapter and
 * toggles the empty view. Tapping a row opens the bill detail screen without waiting for a result.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.content.Intent;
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
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostBillList;
import sjz.cn.bill.dman.postal_service.model.BillInfoPost;

/**
 * 已完成的邮政订单列表
 */

public class FragmentPostBillFinished extends FragmentViewPager {

    protected List<BillInfoPost> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Offset for the next load-more; it grows by each returned page's size and goes back to 0 on a
     * refresh.
     */
    private int mstartPos = 0;
    /**
     * Time of the last reply; refreshes within 2000 ms of it are skipped.
     */
    private long mLastRefreshTime = 0;


    @Override
    public void queryData(final int operType, boolean bshowProgressView) {
        // A load-more (non-zero operType) always runs, while a refresh runs only after more than
        // 2000 ms. For example, a refresh 800 ms after the last reply only ends the pull
        // indicator.
        if ((System.currentTimeMillis() - mLastRefreshTime > 2000) || 0!=operType) {
            View progressView = bshowProgressView ? mProgressView : null;
            new TaskHttpPost(getActivity(), generateRequest(operType), null, progressView, new PostCallBack() {

                @Override
                public void onSuccess(String resultCode) {
                    // Set before the empty check, so a failed reply also opens a new 2000 ms
                    // window.
                    mLastRefreshTime = System.currentTimeMillis();


                    if (null != mPullRefreshRecyclerView) {
                        mPullRefreshRecyclerView.onRefreshComplete();
                    }

                    if (TextUtils.isEmpty(resultCode)) {
                        MyToast.showToast(getActivity(), getString(R.string.network_error));
                        return;
                    }
                    try {
                        JSONObject jsonObject = new JSONObject(resultCode);
                        int iretcode = jsonObject.getInt("returnCode");
                        if (iretcode == 0) {
                            List<BillInfoPost> listArray = new ArrayList<>();
                            JSONArray jsonarray = jsonObject.getJSONArray("list");
                            for (int ik = 0; ik < jsonarray.length(); ik++) {
                                String sobj = jsonarray.get(ik).toString();
                                BillInfoPost item = mGson.fromJson(sobj, BillInfoPost.class);
                                listArray.add(item);
                            }

                            // A refresh drops the old rows before adding the page; with maxCount
                            // 5, a full refresh followed by a full load-more leaves mstartPos at
                            // 10.
                            if (0 == operType) {
                                mlistData.clear();
                                mstartPos = 0;
                            }
                            mlistData.addAll(listArray);
                            mstartPos += listArray.size();
                        } else if ((0==operType) && (1004 == iretcode)) {
                            mlistData.clear();
                            mstartPos = 0;
                        }

                        myAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    if (mlistData.size() < 1) {
                        mRlEmpty.setVisibility(View.VISIBLE);
                    } else {
                        mRlEmpty.setVisibility(View.GONE);
                    }

                }
            }).execute();
        } else {
            if (null != mPullRefreshRecyclerView) {
                mPullRefreshRecyclerView.onRefreshComplete();
            }
        }
    }

    private String generateRequest(int operType) {
        // A refresh always starts at 0; any other operType continues from mstartPos.
        int startPos = (0 == operType) ? 0 : mstartPos;
        RequestBody rb = new RequestBody();
        rb.addParams("interface", "query_bill_post")
                .addParams("startPos", startPos)
                .addParams("maxCount", 5)
                .addParams("type", 1);
        return rb.getDataString();
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(mContext, ActivityPostBillDetail.class);
        intent.putExtra("bill_info", mlistData.get(position));
        // No result is awaited, so returning from the detail screen does not refresh this list.
        startActivity(intent);
    }


    @Override
    public void initData() {
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(final PullToRefreshRecyclerView pullView, RecyclerView recyclerView) {
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        // This adapter is built without an SMS listener.
        myAdapter = new AdapterPostBillList(FragmentPostBillFinished.this, mContext, mlistData);
        recyclerView.setAdapter(myAdapter);
    }
}
