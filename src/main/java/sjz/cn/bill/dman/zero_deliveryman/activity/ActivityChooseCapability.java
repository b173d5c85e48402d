/*
 * Lets the user pick one capability for each box spec type loaded from the server, then hands the
 * picks back to the calling activity. initData posts a query_distributive_capability request. Its
 * callback turns each list entry into a BoxTypeCapBean, preselects index 0, drops types with no
 * capabilities and refreshes the adapter, which shares mListData with this activity. The adapter's
 * check callback records the chosen index and enables the confirm button while some type has a
 * selection. onConfirmCapability gathers the valid selections into a CapabilityDetailBean under
 * the "data" extra and finishes.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.zero_deliveryman.adapter.ZeroCapabilityAdapter;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxTypeCapBean;
import sjz.cn.bill.dman.zero_deliveryman.model.CapabilityDetailBean;

public class ActivityChooseCapability extends BaseActivity {
    Button mbtnConfirmCapability;
    ListView mListView;
    ZeroCapabilityAdapter mAdapter;
    List<BoxTypeCapBean> mListData;
    View mProgressview;

    /**
     * Whether at least one spec type has a selection; it is recomputed on every check and mirrored
     * onto the confirm button.
     */
    boolean isEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_zero_choose_capability);
        mbtnConfirmCapability = (Button) findViewById(R.id.btn_confirm_capability);
        mListView = (ListView) findViewById(R.id.lv_capability_list);
        mProgressview = findViewById(R.id.pg_list);
        mListData = new ArrayList<>();
        mbtnConfirmCapability.setEnabled(true);
        mAdapter = new ZeroCapabilityAdapter(this, mListData, new ZeroCapabilityAdapter.OnCheckedListener() {
            @Override
            public void onChecked(int parentPos, int pos) {
                // parentPos picks the spec type row and pos the capability inside it; a
                // selectedIndex of -1 counts as no selection everywhere in this class.
                mListData.get(parentPos).selectedIndex = pos;
                isEnable = false;
                // The scan stops at the first selected type, so selections of [-1, 2] enable the
                // button, while all -1 disables it.
                for (BoxTypeCapBean item:mListData) {
                    if (item.selectedIndex != -1) {
                        isEnable = true;
                        break;
                    }
                }
                mbtnConfirmCapability.setEnabled(isEnable);
            }
        });
        mListView.setAdapter(mAdapter);

        initData();
    }

    private void initData() {
        String strData = new RequestBody()
                .addParams("interface", "query_distributive_capability")
                .getDataString();

        TaskHttpPost task = new TaskHttpPost(this, strData, null, mProgressview, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(ActivityChooseCapability.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jResult = new JSONObject(result);
                        if (jResult.has("returnCode") && jResult.getInt("returnCode") == 0) {
                            JSONArray jlist = jResult.getJSONArray("list");
                            List<BoxTypeCapBean> tmpBoxTypeCapBeans = new ArrayList<>();
                            for (int i = 0; i < jlist.length(); i++) {
                                BoxTypeCapBean item = new Gson().fromJson(jlist.get(i).toString(), BoxTypeCapBean.class);
                                // Each loaded type starts with its first capability selected, so
                                // confirming works without any tap.
                                item.selectedIndex = 0;
                                // Types with an empty capability list are skipped, so the preset
                                // index 0 is valid for every kept type.
                                if (item.getBoxCapability().size() > 0) {
                                    tmpBoxTypeCapBeans.add(item);
                                }
                            }
                            // New items are appended to the list the adapter already holds, so the
                            // notify call is enough to show them.
                            mListData.addAll(tmpBoxTypeCapBeans);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // A missing or non-zero returnCode both end here.
                            Toast.makeText(ActivityChooseCapability.this, "请求失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is only logged and the list stays empty.
                        e.printStackTrace();
                    }
                }
            }
        });
        task.execute();
    }

    public void onBack(View view) {
        finish();
    }

    public void onConfirmCapability(View view) {

        CapabilityDetailBean boxCap = new CapabilityDetailBean();
        for (int i = 0; i < mListData.size(); i++) {
            int selectedIndex = mListData.get(i).selectedIndex;
            // Only in-range indexes are used: with three capabilities, index 2 is added but index
            // 3 is skipped.
            if (selectedIndex != -1 && mListData.get(i).getBoxCapability().size() > selectedIndex) {
                boxCap.boxCapabilities.add(new CapabilityDetailBean.BoxCapabilitiesBean(mListData.get(i).getSpecsType(), mListData.get(i).getBoxCapability().get(selectedIndex)));
            }
        }

        Intent intent = new Intent();
        intent.putExtra("data", boxCap);
        setResult(RESULT_CANCELED, intent);
        finish();
    }
}
