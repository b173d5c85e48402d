/*
 * Shows the user's nodal points fetched from the server in a pull-to-refresh list. setData sets
 * the title and help link, attaches an adapter over `list`, allows pulling from the top only,
 * loads once and adds a bottom "apply" button; onResume reloads every time the screen returns.
 * queryLoader posts the query_nodalpoints request, and on a good reply it refills `list` in place
 * and notifies the adapter, which holds that same list object.
 */
package sjz.cn.bill.dman.postal_personal_point;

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
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.postal_personal_point.adapter.AdapterPointList;
import sjz.cn.bill.dman.postal_service.ActivityApplyForPoint;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;

public class ActivityPointList extends ActivityBaseList {
    /**
     * The same instance is handed to the adapter, so it must be changed in place, never
     * reassigned, or the adapter would keep showing the old rows.
     */
    List<PointDetailBean> list = new ArrayList<>();
    AdapterPointList mAdapter;

    @Override
    protected void setData() {
        mtvTitle.setText("网点");
        mtvRight.setText("帮助");
        mtvRight.setVisibility(View.VISIBLE);
        mAdapter = new AdapterPointList(list, mBaseContext);
        mrcv.setAdapter(mAdapter);

        mptr.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        query_list(0, true);
        initViewChild();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here lets a point applied for through the bottom button appear when the user
        // comes back.
        query_list(0, true);
    }


    @Override
    public void OnClickRight(View view) {
        super.OnClickRight(view);
        Utils.load_web_page(this, null, "nodalpoint_help.html", null);
    }

    private void initViewChild() {
        Button button = new Button(mBaseContext);
        // Full width and 42dp tall, with 38dp margins; pinned to the bottom, it sits over the list
        // end, which is why the adapter gives the last row an 80dp bottom margin (42 + 38) so it
        // can scroll clear of the button.
        RelativeLayout.LayoutParams LP = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Utils.dip2px(42));
        button.setBackgroundResource(R.drawable.selector_orange_r21);
        button.setText("申请网点");
        button.setTextColor(ContextCompat.getColor(mBaseContext, R.color.white));
        button.setGravity(Gravity.CENTER);
        LP.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        LP.leftMargin = Utils.dip2px(38);
        LP.topMargin = Utils.dip2px(38);
        LP.rightMargin = Utils.dip2px(38);
        LP.bottomMargin = Utils.dip2px(38);
        mvRoot.addView(button, LP);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(mBaseContext, ActivityApplyForPoint.class));
            }
        });
    }

    @Override
    protected void queryLoader(boolean showLoadingDialog, int type) {
        String s = new RequestBody().addParams("interface", "query_nodalpoints").getDataString();
        new TaskHttpPost(this, s, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Stopped first, so the refresh spinner ends even on a network error or a failed
                // returnCode.
                mptr.onRefreshComplete();
                // A null result is treated as a network failure; the list and the empty view are
                // left as they were.
                if (result == null) {
                    Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        JSONArray jsonArray = jsonObject.getJSONArray("list");
                        // Cleared only on returnCode 0; any other code keeps the previous rows and
                        // just shows a toast.
                        list.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each array element is turned back into a string and parsed by Gson
                            // into a PointDetailBean.
                            PointDetailBean bean = new Gson().fromJson(jsonArray.get(i).toString(), PointDetailBean.class);
                            list.add(bean);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        MyToast.showToast(mBaseContext, "查询网点列表失败");
                    }

                    // The empty-state view tracks the final list size, so it also shows after a
                    // failed first query with no earlier rows.
                    if (list.size() == 0) {
                        mvResult.setVisibility(View.VISIBLE);
                    } else {
                        mvResult.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    // A missing returnCode or list throws before the clear, so the rows and empty
                    // view stay unchanged and the error is only logged.
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
