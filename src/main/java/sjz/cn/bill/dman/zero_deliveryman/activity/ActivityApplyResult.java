/*
 * Shows the review status of a nodal point application and the submitted details. The status
 * passed by the caller is shown at once, then refresh queries query_nodalpoint and the reply
 * replaces the status and fills in the details. The button refreshes again, or, after a rejection
 * once details are loaded, reopens the application form with them and closes this page. status and
 * data are shared between the network callback and the click handler.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.zero_deliveryman.model.CapabilityDetailBean;
import sjz.cn.bill.dman.zero_deliveryman.model.WorkTimeBean;

/**
 * 集散点申请结果：审核进度和申请的资料。
 * FROM_PAGE_STATUS 为调用方已知的审核状态：-1 刚提交，0 审核中，1 审核通过，2 审核未通过；
 * 页面打开后以 query_nodalpoint 查询到的 checkStatus 为准。
 */
public class ActivityApplyResult extends BaseActivity {
    TextView mtvStatusNow, mtvStatusInfo;
    TextView mtvNodalName, mtvAddress, mtvName, mtvPhone, mtvCapability, mtvWorkTime;
    Button mBtn;
    View mvPg;

    /**
     * Review status codes as listed in the class comment; starts from the intent and is then
     * updated from the server.
     */
    private int status = -1;
    /**
     * True until the first successful reply; only that reply may keep the just-submitted text.
     */
    private boolean isFirstLoad = true;
    private CapabilityDetailBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_apply_result);
        mtvStatusNow = (TextView) findViewById(R.id.tv_status_now);
        mtvStatusInfo = (TextView) findViewById(R.id.tv_status_info);
        mtvNodalName = (TextView) findViewById(R.id.tv_nodal_name);
        mtvAddress = (TextView) findViewById(R.id.tv_address);
        mtvName = (TextView) findViewById(R.id.tv_name);
        mtvPhone = (TextView) findViewById(R.id.tv_phone);
        mtvCapability = (TextView) findViewById(R.id.tv_capability);
        mtvWorkTime = (TextView) findViewById(R.id.tv_work_time);
        mvPg = findViewById(R.id.v_pg);
        mBtn = (Button) findViewById(R.id.btn_refresh);
        mBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未通过时重新申请，带上原来的资料；其余状态重新查询
                if (status == 2 && data != null) {
                    Intent intent = new Intent(ActivityApplyResult.this, ActivityApplyForZeroNodal.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                    // Closed so going back from the form does not return to an outdated result.
                    finish();
                } else {
                    refresh();
                }
            }
        });

        status = getIntent().getIntExtra("FROM_PAGE_STATUS", -1);
        // Renders the intent's status before the network reply arrives.
        setStatus();
        refresh();
    }

    private void refresh() {
        String dataJson = new RequestBody().addParams("interface", "query_nodalpoint").getDataString();
        new TaskHttpPost(this, dataJson, null, mvPg, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result is shown as a network error and changes nothing.
                if (result == null) {
                    Toast.makeText(ActivityApplyResult.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    if (json.getInt("returnCode") == 0) {
                        // The whole reply is parsed into the bean, so the application fields are
                        // read from its top level.
                        data = new Gson().fromJson(result, CapabilityDetailBean.class);
                        // 刚提交后第一次查询到审核中时仍显示提交成功
                        if (!(isFirstLoad && status == -1 && data.checkStatus == 0)) {
                            // Example: opened with -1, a first reply of 0 keeps showing -1; the
                            // next refresh shows 0, and any other first reply such as 1 is shown
                            // straight away.
                            status = data.checkStatus;
                        }
                        isFirstLoad = false;
                        setStatus();
                        setData();
                    } else {
                        Toast.makeText(ActivityApplyResult.this, "请求失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    Toast.makeText(ActivityApplyResult.this, "请求失败", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void setStatus() {
        // Made visible again on every call because status 1 hides it.
        mBtn.setVisibility(View.VISIBLE);
        // Codes outside -1 to 2 leave the previous texts in place.
        switch (status) {
            case -1:
                mtvStatusNow.setText("提交成功");
                mtvStatusInfo.setText("您提交的资料上传成功，请耐心等待。");
                mBtn.setText("刷新");
                break;
            case 0:
                mtvStatusNow.setText("正在审核");
                mtvStatusInfo.setText("预计3个工作日内完成，请耐心等待。");
                mBtn.setText("刷新");
                break;
            case 1:
                mtvStatusNow.setText("审核通过");
                mtvStatusInfo.setText("恭喜您，集散点的申请通过了审核。");
                mBtn.setVisibility(View.GONE);
                break;
            case 2:
                mtvStatusNow.setText("审核失败");
                mtvStatusInfo.setText("很抱歉，您的集散点申请未通过审核。未通过原因："
                        + (data == null ? "" : data.checkFailedReason) + "，请修改后，重新提交。");
                mBtn.setText("重新申请");
                break;
        }
    }

    /**
     * 申请的资料
     */
    private void setData() {
        mtvNodalName.setText(data.nodalpointName);
        // The address is the address and the user's extra input joined, each missing part treated
        // as empty.
        mtvAddress.setText((data.address == null ? "" : data.address) + (data.addressUserInput == null ? "" : data.addressUserInput));
        mtvName.setText(data.contactUserName);
        mtvPhone.setText(data.contactPhoneNumber);
        String capabilities = "";
        if (data.boxCapabilities != null) {
            for (CapabilityDetailBean.BoxCapabilitiesBean item : data.boxCapabilities) {
                // Entries are joined with a full-width comma, each written as type*count.
                capabilities += (capabilities.length() > 0 ? "，" : "") + item.specsType + "*" + item.count;
            }
        }
        mtvCapability.setText(capabilities);
        if (data.workTimeRange != null && data.workTimeRange.size() > 0) {
            // Only the first work time range is shown; with none, the field keeps its previous
            // text.
            WorkTimeBean time = data.workTimeRange.get(0);
            mtvWorkTime.setText(time.onDutyTime + "-" + time.offDutyTime);
        }
    }

    public void onBack(View v) {
        finish();
    }
}
