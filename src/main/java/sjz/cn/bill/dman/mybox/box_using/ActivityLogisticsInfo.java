/*
 * Shows the logistics history of a box's latest bill. The box passed in the intent supplies
 * latestBillId, and query_bill_path is called page by page. Each row is parsed with Gson into a
 * BoxAction and appended to mListData. Pages are requested one after another until a short page
 * arrives, and the no-data text appears only if nothing was loaded.
 */
package sjz.cn.bill.dman.mybox.box_using;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mybox.adapter.AdapterLogisticInfo;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;

/**
 * 快盆物流信息：按快盆最近一单（latestBillId）分页查询运单轨迹（query_bill_path），
 * 每条为操作时间、位置（经度,纬度）和操作类型。
 */
public class ActivityLogisticsInfo extends BaseActivity {
    /**
     * Page size; a page that returns this many rows triggers a request for the next one.
     */
    private static final int MAX_COUNT = 20;

    TextView mtvBoxCode, mtvNoData;
    RecyclerView mrcvLogistics;
    View mProgress;
    AdapterLogisticInfo mAdapter;
    List<BoxAction> mListData = new ArrayList<>();
    ScanBoxInfoNew mScanBoxInfo;
    Gson mGson = new Gson();
    /**
     * Offset of the next page, advanced by the number of rows received.
     */
    int mStartPos = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_using_logistics);

        mtvBoxCode = (TextView) findViewById(R.id.tv_box_code);
        mtvNoData = (TextView) findViewById(R.id.tv_no_data);
        mrcvLogistics = (RecyclerView) findViewById(R.id.rcv_logistics);
        mProgress = findViewById(R.id.progress_public_layout);
        mrcvLogistics.setLayoutManager(new LinearLayoutManager(this));

        Intent intent = getIntent();
        mScanBoxInfo = (ScanBoxInfoNew) intent.getSerializableExtra(BoxUtils.SCAN_BOX_INFO);
        // 当前持有该快盆的用户才显示解析后的地址和操作描述
        boolean isAuthorized = mScanBoxInfo != null && mScanBoxInfo.boxInfo != null
                && mScanBoxInfo.boxInfo.currentUserId == LocalConfig.getUserInfo().userId;
        // The adapter receives the authorization flag once, here; it does not change while the
        // page is open.
        mAdapter = new AdapterLogisticInfo(this, mListData, isAuthorized);
        mrcvLogistics.setAdapter(mAdapter);

        // Without a box or a positive latestBillId there is no bill to query, so the no-data text
        // is shown and no request is made.
        if (mScanBoxInfo == null || mScanBoxInfo.boxInfo == null || mScanBoxInfo.boxInfo.latestBillId <= 0) {
            mtvNoData.setVisibility(View.VISIBLE);
            return;
        }
        String boxCode = mScanBoxInfo.boxInfo.getZipCode() + " " + mScanBoxInfo.boxInfo.getSpecsType();
        // trim drops the joining space when the code or the specs text is empty.
        mtvBoxCode.setText(boxCode.trim());
        queryLogistics();
    }

    private void queryLogistics() {
        String data = new RequestBody().addParams("interface", "query_bill_path")
                .addParams("billId", mScanBoxInfo.boxInfo.latestBillId)
                .addParams("startPos", mStartPos)
                .addParams("maxCount", MAX_COUNT)
                .getDataString();
        new TaskHttpPost(this, data, null, mProgress, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null response is treated as a network error; rows loaded by earlier pages stay
                // visible.
                if (response == null) {
                    Toast.makeText(ActivityLogisticsInfo.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    showEmpty();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getInt("returnCode") == 0 && object.has("list")) {
                        JSONArray list = object.getJSONArray("list");
                        for (int i = 0; i < list.length(); i++) {
                            mListData.add(mGson.fromJson(list.get(i).toString(), BoxAction.class));
                        }
                        // Example: 45 records load as pages at offsets 0, 20 and 40, with sizes
                        // 20, 20 and 5. The short last page ends the chain.
                        mStartPos += list.length();
                        mAdapter.notifyDataSetChanged();
                        // 一页取满时继续取下一页
                        if (list.length() >= MAX_COUNT) {
                            queryLogistics();
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Reached after the last page, a non-zero returnCode, a missing list or a parse
                // error. The empty text therefore reflects whatever has been loaded so far.
                showEmpty();
            }
        }).execute();
    }

    private void showEmpty() {
        mtvNoData.setVisibility(mListData.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void click_back(View v) {
        finish();
    }
}
