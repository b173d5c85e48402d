/*
 * Lets the user apply for boxes. query_box_specs fills the specs list, a tap selects one spec
 * through the adapter, and both the count field and the selection refresh the total price.
 * onSubmit then sends apply_for_contract with one spec and its count. The chosen spec is held only
 * by the adapter, so getSelectedBoxSpec is the single source for both the price and the
 * submission. The page closes after a successful submission.
 */
package sjz.cn.bill.dman.mybox_cooperation;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mybox_cooperation.adapter.SjzBoxSpecsOptAdapter;
import sjz.cn.bill.dman.mybox_cooperation.model.SjzBoxSpecs;

/**
 * 合作申请：选择快盆规格（query_box_specs）和数量，提交后合同进入审核中，
 * 返回列表页时 onResume 会刷新。
 */
public class ActivityNewSpecialCooperation extends BaseActivity {

    ListView mlvBoxSpecs;
    EditText metCount;
    TextView mtvTotalPrice;
    View mProgress;
    /**
     * Filled only from query_box_specs; each entry is tagged as a sub item before it is listed.
     */
    List<SjzBoxSpecs> mListSpecs = new ArrayList<>();
    SjzBoxSpecsOptAdapter mAdapter;
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_special_cooperation);
        mlvBoxSpecs = findViewById(R.id.lv_box_specs);
        metCount = findViewById(R.id.et_count);
        mtvTotalPrice = findViewById(R.id.tv_total_price);
        mProgress = findViewById(R.id.progress_public_layout);

        mAdapter = new SjzBoxSpecsOptAdapter(this, mListSpecs);
        mlvBoxSpecs.setAdapter(mAdapter);
        mlvBoxSpecs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter keeps the selection. The total is recomputed right after, so it
                // always matches the highlighted spec.
                mAdapter.clickTempSelectItem(position);
                showTotalPrice();
            }
        });
        metCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit recomputes the total, so a cleared or non-numeric field shows a zero
                // total.
                showTotalPrice();
            }
        });
        queryBoxSpecs();
    }

    private void queryBoxSpecs() {
        String data = new RequestBody().addParams("interface", "query_box_specs").getDataString();
        new TaskHttpPost(this, data, null, mProgress, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // On a non-zero returnCode the old list is kept, because it is cleared only
                    // after a successful response.
                    if (object.getInt("returnCode") != 0) {
                        MyToast.showToast(mBaseContext, "查询快盆规格失败");
                        return;
                    }
                    mListSpecs.clear();
                    JSONArray list = object.getJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        SjzBoxSpecs specs = mGson.fromJson(list.get(i).toString(), SjzBoxSpecs.class);
                        // Each spec is given the adapter's BOXTYPE_SUB_ITEM type before it is
                        // added to the list.
                        specs.setBoxItemType(SjzBoxSpecsOptAdapter.BOXTYPE_SUB_ITEM);
                        mListSpecs.add(specs);
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private int getCount() {
        // Empty, blank, non-numeric or too-large input all yield 0 instead of throwing; negative
        // numbers parse as they are.
        try {
            return Integer.parseInt(metCount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 合计 = 所选规格单价（分） * 数量
    private void showTotalPrice() {
        SjzBoxSpecs specs = mAdapter.getSelectedBoxSpec();
        // Example: a spec priced 1500 with a count of 3 gives 4500, which is shown after
        // Utils.changeF2Y. With no selection the total is 0.
        int price = specs == null ? 0 : specs.specsPrice * getCount();
        mtvTotalPrice.setText("合计：¥" + Utils.changeF2Y(price));
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * 提交合作申请
     */
    public void onSubmit(final View v) {
        SjzBoxSpecs specs = mAdapter.getSelectedBoxSpec();
        // Checks run in order: a spec must be chosen before the count is looked at.
        if (specs == null) {
            MyToast.showToast(mBaseContext, "请选择快盆规格");
            return;
        }
        int count = getCount();
        // Zero and negative counts are refused, which also covers empty or unparsable input.
        if (count <= 0) {
            MyToast.showToast(mBaseContext, "请输入申请数量");
            return;
        }
        JSONArray boxList = new JSONArray();
        try {
            // The request carries a boxList with one element, even though the field is an array.
            boxList.put(new JSONObject().put("specsId", specs.specsId).put("count", count));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = new RequestBody().addParams("interface", "apply_for_contract")
                .addParams("boxList", boxList)
                .getDataString();
        // Disabling the button blocks a second submission while the request runs. It is re-enabled
        // when the response arrives, whether or not the response is null.
        v.setEnabled(false);
        new TaskHttpPost(this, data, null, mProgress, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                v.setEnabled(true);
                if (response == null) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    // Only returnCode 0 closes the page; any other code keeps the filled form so
                    // the user can retry.
                    if (new JSONObject(response).getInt("returnCode") == 0) {
                        MyToast.showToast(mBaseContext, "合作申请已提交，请等待审核");
                        finish();
                    } else {
                        MyToast.showToast(mBaseContext, "申请失败，请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
