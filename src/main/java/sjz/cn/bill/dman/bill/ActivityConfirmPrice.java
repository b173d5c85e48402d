/*
 * Shows a delivered package's status and courier profit from the HasGrabBillInfoBean passed in the
 * intent, then asks the server for the package detail and redraws with the fresh copy. Any failure
 * (no response, a non-zero returnCode or unparsable JSON) reveals the retry button, which runs the
 * same query again. Both confirm and back only close the page.
 */
package sjz.cn.bill.dman.bill;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * 中转件派件完成页面：向服务器查询包裹的最新状态，显示本单收入供神传手确认
 */
public class ActivityConfirmPrice extends BaseActivity {
    private HasGrabBillInfoBean mPackInfo;
    TextView mtvStatus, mtvPrice;
    View mProgress, mBtnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_price);
        mtvStatus = (TextView) findViewById(R.id.tv_status);
        mtvPrice = (TextView) findViewById(R.id.tv_price);
        mProgress = findViewById(R.id.view_progress);
        mBtnRetry = findViewById(R.id.tv_retry);

        // The caller must put pack_info inside a bill_bundle extra. The first showData draws this
        // passed-in copy before the server answers.
        Bundle bundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) bundle.getSerializable("pack_info");
        showData(mPackInfo);
        queryBillInfo();
    }

    private void showData(HasGrabBillInfoBean packInfo) {
        mtvStatus.setText(Utils.getCurrentStateDescribe(packInfo.currentStatus, packInfo.packType));
        mtvPrice.setText(Utils.changeF2Y(packInfo.courierProfits));
    }

    //请求服务器
    private void queryBillInfo() {
        // Retry stays hidden while a request runs and comes back only on failure, so it cannot
        // start a second query in parallel.
        mBtnRetry.setVisibility(View.GONE);
        // With packId 123 the body becomes {"interface": "query_bill_detail_courier", "packId":
        // 123}, and the id is unquoted because of %d.
        String jsonRequest = String.format("{\n" +
                "\"interface\": \"query_bill_detail_courier\",\n" +
                "\"%s\": %d\n" +
                "}", "packId", mPackInfo.packId);
        new TaskHttpPost(this, jsonRequest, null, mProgress, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null response is treated as a network error.
                if (response == null) {
                    mBtnRetry.setVisibility(View.VISIBLE);
                    Toast.makeText(ActivityConfirmPrice.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getInt("returnCode") == 0) {
                        // The whole reply object is parsed as the bean, so the detail fields sit
                        // at the top level beside returnCode.
                        mPackInfo = new Gson().fromJson(jsonObject.toString(), HasGrabBillInfoBean.class);
                        showData(mPackInfo);
                    } else {
                        mBtnRetry.setVisibility(View.VISIBLE);
                        Toast.makeText(ActivityConfirmPrice.this, "获取订单信息失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mBtnRetry.setVisibility(View.VISIBLE);
                }
            }
        }).execute();
    }

    public void click_confirm(View view) {
        finish();
    }

    public void click_back(View view) {
        finish();
    }

    public void click_retry(View view) {
        queryBillInfo();
    }
}
