/*
 * Reads a JSON string from the launching intent under KEY_BOX_STAKE_SYN_RESULT and lets the user
 * either rent or return a box with it. onCreate parses the extra into mStakeInfo once, and both
 * click handlers check that field and show a toast instead of going on when it is null. Renting
 * hands the whole JSON string to ActivityBoxHire. Returning pulls the boxList strings and
 * specsType out of it and opens ActivityBoxReturnResult. Each path closes this screen after
 * starting the next one.
 */
package sjz.cn.bill.dman.boxstake;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

public class ActivityScanResultChoose extends BaseActivity {

    public static final String KEY_BOX_STAKE_SYN_RESULT = "key_box_stake_syn_result";
    /**
     * Stays null when the extra is absent or is not valid JSON, and the click handlers treat null
     * as a scan error.
     */
    JSONObject mStakeInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result_choose);

        Intent intent = getIntent();
        String stakeInfo = intent.getStringExtra(KEY_BOX_STAKE_SYN_RESULT);
        if (stakeInfo != null) {
            try {
                mStakeInfo = new JSONObject(stakeInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 返回
     *
     * @param v
     */
    public void click_back(View v) {
        finish();
    }

    /**
     * 租赁快盒
     *
     * @param v
     */
    public void click_rent_box(View v) {
        if (mStakeInfo == null) {
            Toast.makeText(this, "扫描桩信息错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // rentResult runs only when ActivityBoxHire.isDlgUnfinishBoxOrder returns false for this
        // context and view.
        if (!ActivityBoxHire.isDlgUnfinishBoxOrder(this, v)) {
            rentResult(mStakeInfo);
        }
    }

    /**
     * 退快盒
     *
     * @param v
     */
    public void click_return_box(View v) {
        if (mStakeInfo == null) {
            Toast.makeText(this, "扫描桩信息错误", Toast.LENGTH_SHORT).show();
            return;
        }
        getReturnBoxInfo(mStakeInfo);
    }

    /**
     * 跳转到租赁快盒页面
     *
     * @param stakeInfo
     */
    private void rentResult(JSONObject stakeInfo) {
        Intent intent = new Intent(this, ActivityBoxHire.class);
        intent.putExtra("stake_info", stakeInfo.toString());
        startActivity(intent);
        // finish closes this chooser, so going back from the next screen does not land here again.
        finish();
    }

    /**
     * 退快盒
     *
     * @param jsonObj
     */
    private void getReturnBoxInfo(JSONObject jsonObj) {
        try {
            // A missing boxList or specsType key throws JSONException, which is only printed, so
            // the user sees nothing and stays on this screen. An empty array instead falls through
            // to the toast below.
            JSONArray boxListArray = jsonObj.getJSONArray("boxList");
            ArrayList<String> stringArray = new ArrayList<String>();

            for (int index = 0; index < boxListArray.length(); ++index) {
                stringArray.add((String) boxListArray.get(index));
            }

            if (stringArray.size() > 0) {
                Intent intent = new Intent(this, ActivityBoxReturnResult.class);

                intent.putStringArrayListExtra("key_result_returnbox", stringArray);
                intent.putExtra("key_result_boxtype", jsonObj.getString("specsType"));

                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, "您当前没有可退快盆！", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
