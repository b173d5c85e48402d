/*
 * Chooses and shows the start-pickup fragment for a grabbed package. The pack_info bean and the
 * data_from flag come from the bill_bundle extra. When data_from is 2 and the package is not a
 * direct one, the detail is fetched from the server first and the fresh bean is put back into the
 * bundle; otherwise the bundle is used as received. loadFragment then picks the fragment from
 * deliveryType and packType and hands it the bundle. Failures show a retry button that runs
 * queryBillInfo again.
 */
package sjz.cn.bill.dman.bill;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.orderdetail.FrameBeginPickUp;
import sjz.cn.bill.dman.bill.orderdetail.FrameBeginPickUpBeehiveDelivery;
import sjz.cn.bill.dman.bill.orderdetail.FrameBeginPickUpBeehiveDoor;
import sjz.cn.bill.dman.bill.orderdetail.FrameBeginPickUpBeehiveTransit;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * 去取货点：按包裹类型加载开始取件的页面。列表进入（data_from 1）直接用传入的数据显示，
 * data_from 2 的非直达包裹先向服务器查询最新详情。
 */
public class ActivityPickUp extends BaseActivity {
    private Bundle mBundle;
    private HasGrabBillInfoBean mPackInfo;
    /**
     * initData replaces this value with the intent's data_from. getInt gives 0 when the key is
     * absent, and 0 skips the server query.
     */
    private int mDataOrigin = 2;
    View mProgress, mBtnRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_up);
        mProgress = findViewById(R.id.view_progress);
        mBtnRetry = findViewById(R.id.tv_retry);
        initData();
    }

    private void initData() {
        mBundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) mBundle.getSerializable("pack_info");
        mDataOrigin = mBundle.getInt("data_from");

        queryBillInfo();
    }

    //请求服务器
    private void queryBillInfo() {
        mBtnRetry.setVisibility(View.GONE);
        // Only origin 2 with a non-direct package goes to the server. For example, origin 1, or
        // any direct package, loads the fragment at once from the passed bundle.
        if (mDataOrigin == 2 && !Utils.isDirectPack(mPackInfo.packType)) {
            String jsonRequest = String.format("{\n" +
                    "\"interface\": \"query_bill_detail_courier\",\n" +
                    "\"%s\": %d\n" +
                    "}", "packId", mPackInfo.packId);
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

    //解析数据
    private void dealWithResult(String response) {
        if (response == null) {
            mBtnRetry.setVisibility(View.VISIBLE);
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getInt("returnCode") == 0) {
                HasGrabBillInfoBean packInfo = new Gson().fromJson(jsonObject.toString(), HasGrabBillInfoBean.class);
                // Overwriting pack_info in the shared bundle is how the fresh detail reaches the
                // fragment's arguments.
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

    //加载fragment
    private void loadFragment(Bundle bundle) {
        Fragment fragment = null;
        // Delivery type 2 maps packType 10, 18 and 34 to their own fragments. Any other packType
        // there leaves fragment null, and nothing is shown. Every other delivery type uses
        // FrameBeginPickUp.
        if (mPackInfo.deliveryType == 2) {
            switch (mPackInfo.packType) {
                case 10: //蜂巢门到门
                    fragment = new FrameBeginPickUpBeehiveDoor();
                    break;
                case 18: //蜂巢中转
                    fragment = new FrameBeginPickUpBeehiveTransit();
                    break;
                case 34: //蜂巢送货
                    fragment = new FrameBeginPickUpBeehiveDelivery();
                    break;
                default:
                    break;
            }
        } else {
            fragment = new FrameBeginPickUp();
        }
        if (fragment != null) {
            // The fragment arguments always carry data_from 2, whatever value the activity
            // received.
            bundle.putInt("data_from", 2);
            fragment.setArguments(bundle);
            FragmentManager fm = getFragmentManager();
            fm.beginTransaction().replace(R.id.content_layout, fragment).commit();
        }
    }

    public void click_back(View view) {
        finish();
    }

    public void click_retry(View view) {
        queryBillInfo();
    }
}
