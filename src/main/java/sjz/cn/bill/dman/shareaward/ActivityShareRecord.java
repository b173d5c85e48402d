/*
 * Shows the paged list of invitation rewards together with the reward balance. setData builds a
 * balance label above the list, wires the adapter and starts the first load with query_list(0,
 * true). queryLoader sends the current startPos and maxCount, and showData merges each reply into
 * mList and advances startPos. Type 0 is a refresh that replaces the list; any other type appends
 * a further page.
 */
package sjz.cn.bill.dman.shareaward;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.adapter.AdapterInvitedUser;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.InvitedUserBean;

/**
 * 分享奖励记录：query_invited_result 分页查询邀请奖励，顶部显示奖励余额
 */
public class ActivityShareRecord extends ActivityBaseList {
    AdapterInvitedUser mAdapter;
    List<InvitedUserBean> mList = new ArrayList<>();
    TextView mtvBalance;

    @Override
    protected void setData() {
        mtvTitle.setText("奖励记录");
        mrlRight.setVisibility(View.GONE);
        // Built in code and placed in the reserved frame; it shows zero until a reply carries a
        // balance.
        mtvBalance = new TextView(mBaseContext);
        mtvBalance.setPadding(Utils.dip2px(16), Utils.dip2px(12), Utils.dip2px(16), Utils.dip2px(12));
        mtvBalance.setText("奖励金额：0.00元");
        mFlReservePlace.addView(mtvBalance, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mAdapter = new AdapterInvitedUser(mBaseContext, mList, 1);
        mrcv.setAdapter(mAdapter);
        query_list(0, true);
    }

    @Override
    protected void queryLoader(boolean isLoading, final int type) {
        String data = new RequestBody().addParams("interface", "query_invited_result")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getDataString();
        new TaskHttpPost(mBaseContext, data, null, isLoading ? mvPg : null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Ends the pull-to-refresh state whether or not the request returned data.
                mptr.onRefreshComplete();
                if (result == null) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    showData(result, type);
                }
                // Rechecked after every reply, so the empty view follows the list, including after
                // a failed first load.
                mvResult.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }

    private void showData(String result, int type) {
        try {
            JSONObject json = new JSONObject(result);
            if (json.getInt("returnCode") != 0) {
                // A nonzero return code on a later page is read as the end of the data; on a
                // refresh it empties the list.
                if (type != 0)
                    MyToast.showToast(mBaseContext, "没有更多了");
                else
                    mList.clear();
                mAdapter.notifyDataSetChanged();
                return;
            }
            // The balance is updated only when present, so a reply without it keeps the amount
            // last shown.
            if (json.has("balance")) {
                mtvBalance.setText("奖励金额：" + Utils.formatMoney(json.getInt("balance")) + "元");
            }
            if (type == 0) {
                mLastRefreshTime = System.currentTimeMillis();
                mList.clear();
            }
            JSONArray list = json.optJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.length(); i++) {
                    InvitedUserBean bean = mGson.fromJson(list.getJSONObject(i).toString(), InvitedUserBean.class);
                    // Entries equal, by the bean's own equals, to ones already listed are skipped,
                    // so overlapping pages add no duplicates.
                    if (!mList.contains(bean))
                        mList.add(bean);
                }
            }
            // The next page starts after the entries actually kept. For example, 10 kept items
            // give startPos 10, and when duplicates are dropped this can be less than pages times
            // maxCount.
            startPos = mList.size();
            mAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
