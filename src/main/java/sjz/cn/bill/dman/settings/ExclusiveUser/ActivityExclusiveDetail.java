/*
 * Lists the parent companies the server returns for the current user. On creation it attaches an
 * adapter over an empty list, posts query_parent_company_by_userid, parses each list entry into
 * ActivityApplyExclusiveUser.Company with Gson, and appends the results to that list before
 * refreshing the adapter.
 */
package sjz.cn.bill.dman.settings.ExclusiveUser;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;

/**
 * 专属用户情况明细
 */

public class ActivityExclusiveDetail extends BaseActivity {
    Gson mGson ;
    ListView mlv;
    List<ActivityApplyExclusiveUser.Company> mListData;
    ExclusiveDetailAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_exclusive_user_detail);
        initView();
        initData();
    }

    private void initView() {
        mlv = (ListView) findViewById(R.id.lv_company);
    }

    private void initData() {
        mGson =new Gson();
        mListData = new ArrayList<>();
        // The adapter is attached before the request so the list shows empty until the response
        // arrives.
        mAdapter = new ExclusiveDetailAdapter(mListData,this);
        mlv.setAdapter(mAdapter);
        queryData();
    }

    private void queryData() {
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "query_parent_company_by_userid");
        new TaskHttpPost(this, requestBody.getDataString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // An empty or null response is reported as a network error and the list stays
                // empty.
                if (TextUtils.isEmpty(response)) {
                    MyToast.showToast(ActivityExclusiveDetail.this, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        JSONArray mArray = jsonObject.getJSONArray("list");
                        List<ActivityApplyExclusiveUser.Company> mDateList = new ArrayList<>();
                        for (int i = 0; i < mArray.length(); i++) {
                            // Entries are read as JSON strings and mapped by field name, so only
                            // companyName and id are kept.
                            Object object = mGson.fromJson(mArray.get(i).toString(), ActivityApplyExclusiveUser.Company.class);
                            mDateList.add(((ActivityApplyExclusiveUser.Company) object));
                        }
                        // Results are appended rather than replacing the list; queryData runs only
                        // once, from onCreate.
                        mListData.addAll(mDateList);
                        mAdapter.notifyDataSetChanged();
                    } else
                        MyToast.showToast(ActivityExclusiveDetail.this, "请求失败");
                } catch (JSONException e) {
                    // A malformed response is only printed, leaving the list as it was.
                    e.printStackTrace();
                }
            }
        }).execute();
    }
    public void onBack(View view) {
        finish();
    }
}
