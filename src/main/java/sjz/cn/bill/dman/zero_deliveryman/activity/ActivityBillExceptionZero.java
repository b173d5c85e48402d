/*
 * Lists the nodal point's exception bills page by page. setData attaches the adapter and calls
 * query_list; queryLoader posts query_bill_list_nodepoint with the current startPos and maxCount,
 * keeps only bills whose status Utils.isExceptionPack accepts, and refreshes the adapter. type 0
 * replaces the list, other types append to it. The empty view is shown whenever the list ends up
 * empty.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.text.TextUtils;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.zero_deliveryman.adapter.MainBillListAdapter;

/**
 * 集散点的异常订单列表：从未完成订单中分页查询，只显示异常状态的订单。
 */
public class ActivityBillExceptionZero extends ActivityBaseList {

    List<HasGrabBillInfoBean> mList = new ArrayList<>();
    MainBillListAdapter mAdapter;

    @Override
    protected void setData() {
        mtvTitle.setText("异常订单");
        mAdapter = new MainBillListAdapter(mBaseContext, mList);
        mrcv.setAdapter(mAdapter);
        query_list(0, true, true);
    }

    @Override
    protected void queryLoader(boolean isLoading, final int type) {
        String content = new RequestBody().addParams("interface", "query_bill_list_nodepoint")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .addParams("status", 0).getDataString();
        // The progress view is shown only when isLoading is true.
        new TaskHttpPost(mBaseContext, content, null, isLoading ? mvPg : null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // The pull-to-refresh indicator is stopped before the result is checked, so it
                // also stops on failure.
                mptr.onRefreshComplete();
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int code = jsonObject.getInt("returnCode");
                    if (code == 0) {
                        // type 0 replaces the list, other types append to it.
                        if (type == 0) mList.clear();
                        JSONArray array = jsonObject.getJSONArray("list");
                        // 偏移量按服务器返回的条数增加，包括被过滤掉的非异常订单
                        startPos += array.length();
                        // Example: a page of 20 bills with 3 exceptions advances startPos by 20
                        // and adds 3 rows, so a page can add no rows while more bills remain.
                        for (int i = 0; i < array.length(); i++) {
                            HasGrabBillInfoBean item = mGson.fromJson(array.get(i).toString(), HasGrabBillInfoBean.class);
                            if (Utils.isExceptionPack(item.currentStatus)) {
                                mList.add(item);
                            }
                        }
                    } else if (type == 0 && code == 1004) {
                        mList.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Not reached after a null or empty result, which returns early.
                mvResult.setVisibility(mList.size() == 0 ? View.VISIBLE : View.GONE);
            }
        }).execute();
    }
}
