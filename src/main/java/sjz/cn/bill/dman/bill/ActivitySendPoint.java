/*
 * Shows the delivery-point screen for one pack. It reads the pack bundle passed in the launching
 * intent, may refresh the pack from the server, and then puts a fragment chosen from the pack's
 * delivery type and pack type into the content layout. When the data origin is 2 and the pack is
 * not direct, queryBillInfo posts a detail request, and dealWithResult writes the parsed pack back
 * into the same bundle before loadFragment runs. Every other case loads the fragment straight from
 * the incoming bundle. A null or failed response shows the retry view, and its click handler
 * repeats the query.
 */
package sjz.cn.bill.dman.bill;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.orderdetail.FrameSendPoint;
import sjz.cn.bill.dman.bill.orderdetail.FrameSendPointBeehiveDoor;
import sjz.cn.bill.dman.bill.orderdetail.FrameSendPointBeehiveTransitDelivery;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

public class ActivitySendPoint extends BaseActivity {
    private Bundle mBundle;
    private HasGrabBillInfoBean mPackInfo;
    /**
     * The default of 2 is overwritten in initData by the bundle's "data_from" int, and
     * Bundle.getInt yields 0 when that key is absent.
     */
    private int mDataOrigin = 2;
    View mProgress, mBtnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_point);
        mProgress = findViewById(R.id.view_progress);
        mBtnRetry = findViewById(R.id.tv_retry);
        initData();
    }

    private void initData() {
        // Expects an extra "bill_bundle" that holds a serializable "pack_info"; queryBillInfo and
        // loadFragment both dereference these values.
        mBundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) mBundle.getSerializable("pack_info");
        mDataOrigin = mBundle.getInt("data_from");

        queryBillInfo();
    }

    //请求服务器
    private void queryBillInfo() {
        // Hidden on each attempt, so it shows again only if this attempt fails.
        mBtnRetry.setVisibility(View.GONE);
        // Only origin 2 with a non-direct pack is refreshed from the server. For example, a launch
        // from BaseFragment sets data_from to 1 and goes straight to loadFragment.
        if (mDataOrigin == 2 && !Utils.isDirectPack(mPackInfo.packType)) {
            String jsonRequest = generateRequestParams();
            new TaskHttpPost(this, jsonRequest, null, mProgress, new PostCallBack() {
                @Override
                public void onSuccess(String response) {
                    dealWithResult(response);
                }
            }).execute();
        } else {
            loadFragment(mBundle);
        }
    }

    //准备参数
    private String generateRequestParams() {
        String requestStr = "packId";
        int requestId = mPackInfo.packId;
        // Produces a body such as {"interface": "query_bill_detail_courier", "packId": 57}.
        String jsonRequest = String.format("{\n" +
                "\"interface\": \"query_bill_detail_courier\",\n" +
                "\"%s\": %d\n" +
                "}", requestStr, requestId);
        return jsonRequest;
    }

    //解析数据
    private void dealWithResult(String response) {
        if (response == null) {
            mBtnRetry.setVisibility(View.VISIBLE);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(response);
                int returnCode = jsonObject.getInt("returnCode");
                if (returnCode == 0) {
                    Gson gson = new Gson();
                    // The whole response object is mapped onto the bean, so the pack fields are
                    // read from the top level next to returnCode. The result replaces "pack_info"
                    // in the shared bundle, while loadFragment still chooses from mPackInfo.
                    HasGrabBillInfoBean packInfo = gson.fromJson(jsonObject.toString(), HasGrabBillInfoBean.class);
                    mBundle.putSerializable("pack_info", packInfo);
                    loadFragment(mBundle);
                } else {
                    mBtnRetry.setVisibility(View.VISIBLE);
                    Toast.makeText(this, "获取订单信息失败，请重试！", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                mBtnRetry.setVisibility(View.VISIBLE);
            }
        }
    }

    //加载fragment
    private void loadFragment(Bundle bundle) {
        // With deliveryType 2 and a packType other than 10, 18 or 34, fragment stays null and no
        // fragment is attached.
        Fragment fragment = null;
        if (mPackInfo.deliveryType == 2) {
            switch (mPackInfo.packType) {
                case 10: //蜂巢门到门
                    fragment = new FrameSendPointBeehiveDoor();
                    break;
                case 18:
                    fragment = new FrameSendPointBeehiveTransitDelivery();
                    break;
                case 34:
                    fragment = new FrameSendPointBeehiveTransitDelivery();
                    break;
                default:
                    break;
            }
        } else {
            fragment = new FrameSendPoint();
        }
        if (fragment != null) {
            // The fragment always gets origin 2, whatever origin this activity received.
            bundle.putInt("data_from", 2);
            fragment.setArguments(bundle);
            FragmentManager fm = getFragmentManager();
            // Uses replace, so a later successful retry swaps out an earlier fragment instead of
            // stacking a second one.
            fm.beginTransaction().replace(R.id.content_layout, fragment).commit();
        }
    }

    public void click_back(View view) {
        finish();
    }

    public void click_retry(View view) {
        queryBillInfo();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
