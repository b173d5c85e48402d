/*
 * Shows the user's service points in a pull-to-refresh list built on ActivityBaseList. setData
 * sets the titles, attaches an AdapterPointList backed by the list field, allows only pull-down
 * refresh, runs a first query and adds an apply button at the bottom. queryLoader posts a
 * query_nodalpoints request and, on success, refills list in place and notifies the adapter, so
 * the adapter and the item click handler read the same object. onResume queries again, so the list
 * is reloaded whenever the activity comes back to the foreground.
 */
package sjz.cn.bill.dman.settings;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.activity_vp.ActivityBaseList;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.OnItemClickListener;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_service.ActivityApplyForPoint;
import sjz.cn.bill.dman.postal_service.ActivityApplyPointResult;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.settings.adapter.AdapterPointList;

public class ActivityPointList extends ActivityBaseList {
    /**
     * This field is never reassigned because the adapter holds this instance; updates must clear
     * and refill it in place.
     */
    List<PointDetailBean> list = new ArrayList<>();
    AdapterPointList mAdapter;

    @Override
    protected void setData() {
        mtvTitle.setText("网点");
        mtvRight.setText("帮助");
        mtvRight.setVisibility(View.VISIBLE);
        // Opens ActivityApplyPointResult with the tapped point's check status, enterprise type and
        // id. pos indexes list directly, which matches the adapter's rows because both share the
        // same list.
        mAdapter = new AdapterPointList(list, mBaseContext, new OnItemClickListener() {
            @Override
            public void onClick(int pos) {
                Intent intent = new Intent(mBaseContext, ActivityApplyPointResult.class);
                PointDetailBean bean = list.get(pos);
                intent.putExtra("FROM_PAGE_STATUS", bean.checkStatus);
                intent.putExtra("page_data_2", bean.enterpriseType);
                intent.putExtra("page_data", bean.nodalpointId);
                startActivity(intent);
            }
        });
        mrcv.setAdapter(mAdapter);
        // Only pull-down refresh is allowed; queryLoader ignores pageNum and always reloads the
        // whole list, so there is no load-more step.
        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        query_list(0, true);
        initViewChild();
    }

    @Override
    protected void onResume() {
        super.onResume();
        query_list(0, true);
    }

    @Override
    public void OnClickRight(View view) {
        super.OnClickRight(view);
        Utils.load_web_page(this, null, "nodalpoint_help.html", null);
    }

    /**
     * The apply button is created in code and added to mvRoot with RelativeLayout params. It is
     * full width minus 38 dp margins on each side, 42 dp tall as converted by Utils.dip2px, and
     * aligned to the bottom edge.
     */
    private void initViewChild() {
        Button button = new Button(mBaseContext);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                Utils.dip2px(42));
        button.setBackgroundResource(R.drawable.selector_orange_r21);
        button.setText("申请网点");
        button.setTextColor(ContextCompat.getColor(mBaseContext, R.color.white));
        button.setGravity(Gravity.CENTER);
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lp.leftMargin = Utils.dip2px(38);
        lp.topMargin = Utils.dip2px(38);
        lp.rightMargin = Utils.dip2px(38);
        lp.bottomMargin = Utils.dip2px(38);
        mvRoot.addView(button, lp);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mBaseContext, ActivityApplyForPoint.class));
            }
        });
    }


    @Override
    protected void queryLoader(boolean isShowDlg, int pageNum) {
        // Only the interface name is sent; the request carries no page number.
        RequestBody requestBody = new RequestBody().addParams("interface", "query_nodalpoints");
        String data = requestBody.getDataString();
        View loader = null;
        // isShowDlg only decides whether mvPg is handed to TaskHttpPost as the loader view.
        if (isShowDlg) {
            loader = mvPg;
        }
        new TaskHttpPost(this, data, null, loader, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Refresh is completed before any other check, so the pull indicator stops for a
                // null result and for bad JSON as well.
                mptr.onRefreshComplete();
                // A null result is treated as a network error; list and the empty view keep their
                // previous state.
                if (result == null) {
                    Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(result);
                    int returnCode = jo.getInt("returnCode");
                    // Only returnCode 0 replaces the list. Any other code shows a failure toast
                    // and keeps the old items.
                    if (returnCode == 0) {
                        JSONArray jar = jo.getJSONArray("list");
                        list.clear();
                        for (int i = 0; i < jar.length(); i++) {
                            PointDetailBean bean = new Gson().fromJson(jar.get(i).toString(), PointDetailBean.class);
                            list.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext, "查询网点列表失败");
                    }
                    // The empty view follows the list after the attempt. A failed query with old
                    // items keeps it hidden, and a successful empty result shows it.
                    if (list.size() == 0) {
                        mvResult.setVisibility(View.VISIBLE);
                    } else {
                        mvResult.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
