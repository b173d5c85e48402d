/*
 * Shows a paged list of pending postal bills (query_bill_post with type 0) and lets the user send
 * an SMS to a bill's receiver. queryData builds its body with generateRequest; in the callback it
 * refreshes or extends mlistData, advances mstartPos, notifies the adapter and toggles the empty
 * view. Rows open the detail screen for a result, and a RESULT_OK reply refreshes the list without
 * a progress view. The adapter's SMS button goes through SendSms, which reports known server
 * return codes as toasts.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.app.Activity;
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

/*
    邮政代派员的待取件信息
 */

public class FragmentPostBillUnfinished extends FragmentViewPager {
    protected List<BillInfoPost> mlistData = new ArrayList<>();
    protected RecyclerView.Adapter myAdapter;
    /**
     * Offset for a load-more; it equals the rows loaded since the last refresh.
     */
    private int mstartPos = 0;
    /**
     * Time of the last reply; a refresh within 2000 ms of it is dropped.
     */
    private long mLastRefreshTime = 0;

    /**
     * Matched in onActivityResult; only this code arriving with RESULT_OK triggers a refresh.
     */
    private int requestCode = 204;

    @Override
    public void queryData(final int operType, boolean bshowProgressView) {
        // A refresh (operType 0) needs more than 2000 ms since the last reply, while a load-more
        // never waits. For example, a refresh 1200 ms after a reply sends nothing.
        if ((System.currentTimeMillis() - mLastRefreshTime > 2000) || 0!=operType) {
            View progressView = bshowProgressView ? mProgressView : null;
            new TaskHttpPost(getActivity(), generateRequest(operType), null, progressView, new PostCallBack() {

                @Override
                public void onSuccess(String resultCode) {

                    // Stamped before the empty-result check, so a failed reply also restarts the
                    // 2000 ms window.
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

                            // A refresh replaces the rows and a load-more appends them; a refresh
                            // of 5 rows followed by a load-more of 2 leaves mstartPos at 7.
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
        int startPos = (0 == operType) ? 0 : mstartPos; // 操作类型是0，认为是下拉刷新改成默认0，否则从页面开始；
        RequestBody rb = new RequestBody();
        // This is the same interface as the finished list; the two requests differ only in sending
        // type 0 here.
        rb.addParams("interface", "query_bill_post")
                .addParams("startPos", startPos)
                .addParams("maxCount", 5)
                .addParams("type", 0);
        return rb.getDataString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes without a progress view when the detail screen returns OK; the 2000 ms
        // throttle still applies.
        if (this.requestCode == requestCode && resultCode == Activity.RESULT_OK) {
            queryData(0, false);
        }
    }

    @Override
    public void onClick(int position) {
        Intent intent = new Intent(mContext, ActivityPostBillDetail.class);
        intent.putExtra("bill_info", mlistData.get(position));
        // Waits for the detail screen's result under requestCode.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void initData() {
        queryData(0, true);
    }

    @Override
    public void setModeAndAdapter(final PullToRefreshRecyclerView pullView, RecyclerView recyclerView) {
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        // The listener routes the adapter's SMS button, by row position, to SendSms.
        myAdapter = new AdapterPostBillList(FragmentPostBillUnfinished.this, mContext, mlistData, new AdapterPostBillList.OnClickSendSmsListener() {
            @Override
            public void OnSendSms(int position) {
                SendSms(position);
            }
        });
        recyclerView.setAdapter(myAdapter);
    }

    private void SendSms(int position){
        String interfaceName = "send_sms_to_receiver_by_post";
        // Reads the bill id from the row at the tapped position.
        int billId = mlistData.get(position).billId;
        RequestBody rb = new RequestBody();
        rb.addParams("interface", interfaceName)
                .addParams("billId", billId);
        String data = rb.getDataString();
        new TaskHttpPost(mContext, data, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String resultCode) {
                if (TextUtils.isEmpty(resultCode)) {
                    MyToast.showToast(getActivity(), getString(R.string.network_error));
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resultCode);
                    int iretcode =  jsonObject.getInt("returnCode");
                    // Code 0 shows a sent message, 11 or 29 an order-error message, and 2017 the
                    // message about exceeding three sends.
                    if (iretcode == 0) {
                        MyToast.showToast(mContext,  "发送成功！");
                    } else if ((iretcode == 11) || (iretcode == 29)) {
                        MyToast.showToast(mContext,  "订单出错,发送失败！");
                    } else if (iretcode == 2017){
                        MyToast.showToast(mContext,  "短信发送次数超过3次，请联系客服！");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }).execute();
    }
}
