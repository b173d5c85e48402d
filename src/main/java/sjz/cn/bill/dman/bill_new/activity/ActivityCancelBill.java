/*
 * Lets a courier choose a reason for cancelling a bill and sends that cancellation to the server.
 * On creation the screen reads the bill id from the intent, binds an empty reason list to the
 * adapter and fetches the reasons; tapping a reason marks it selected in the adapter and enables
 * the confirm button. The confirm button only shows a dialog, and the "insist" handler reads the
 * selected reason and posts the cancel request. The result comes back through PostCallBackImpl, a
 * Handler that stores the response and sends itself a message tagged with the request code, so
 * dealWithResult runs on the looper thread.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import sjz.cn.bill.dman.bill_new.adapter.CancelReasonAdapter;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.heartbeat_msg.TaskQueryMessage;
import sjz.cn.bill.dman.model.CancelBillReason;

public class ActivityCancelBill extends BaseActivity {

    ListView mListView;
    View mProgress;
    CancelReasonAdapter myCancelReasonAdapter;
    RelativeLayout mrlDialog;
    List<CancelBillReason> mListData;
    Button mbtnConfirmCancel;
    /**
     * Request code used as the Handler message tag for the cancel request; dealWithResult only
     * acts on a message whose what equals this value.
     */
    private final int REQUSET_CODE = 100;
    /**
     * Bill id read from the "courierBillId" extra; if the extra is absent it stays 0, and that 0
     * is what cancelBill sends.
     */
    int mPackId = 0;
    Gson mGson = new Gson();
    /**
     * Id and description of the chosen reason, filled in click_insist_cancel just before the
     * request is sent.
     */
    int cancelId;
    String cancelReasonDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_canncel_bill);
        mListView = (ListView) findViewById(R.id.lv_nodal_point_list);
        initview();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with TaskQueryMessage.restore in onPause, so the two calls bracket the time this
        // screen is in the foreground.
        TaskQueryMessage.reset();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TaskQueryMessage.restore();
    }

    private void initview() {
        mrlDialog = (RelativeLayout) findViewById(R.id.dlg_ensure_cancel_order);
        mbtnConfirmCancel = (Button) findViewById(R.id.btn_confirm_cancel);
        mProgress = findViewById(R.id.view_progress);
    }

    private void initData() {
        Intent intent = getIntent();
        mPackId = intent.getIntExtra("courierBillId", 0);

        // The adapter holds this same list object, so reasons appended later by the query show up
        // after notifyDataSetChanged.
        mListData = new ArrayList<>();
        myCancelReasonAdapter = new CancelReasonAdapter(this, mListData);
        mListView.setAdapter(myCancelReasonAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selected position is kept in the adapter; click_insist_cancel reads it back
                // to index mListData.
                myCancelReasonAdapter.setSelectItem(position);
                myCancelReasonAdapter.notifyDataSetChanged();

                // The confirm button becomes usable only after a reason is tapped, and nothing
                // here disables it again.
                setConfirmCancelEnable(true);
            }
        });

        query_bill_cancel_reason();
    }

    /***
     * 查询取消原因列表
     */
    private void query_bill_cancel_reason() {
        String json = new RequestBody()
                .addParams("interface", "query_cancel_types")
                .getDataString();

        // The progress view is handed to the task; an empty or null response is treated as a
        // network error.
        new TaskHttpPost(this, json, null, mProgress, new PostCallBack() {
            @Override
            public void onSuccess(String res) {
                if (TextUtils.isEmpty(res)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject object = new JSONObject(res);
                        int returnCode = object.getInt("returnCode");
                        // On returnCode 0 each element of "list" is turned back into text and
                        // parsed by Gson into a CancelBillReason, appended in server order; any
                        // other code shows a "no data" toast and leaves the list unchanged.
                        if (returnCode == 0) {
                            JSONArray jsonArray = object.getJSONArray("list");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                Object reasonJson = jsonArray.get(i);
                                CancelBillReason cancelBillReason = mGson.fromJson(reasonJson.toString(), CancelBillReason.class);
                                mListData.add(cancelBillReason);
                            }
                            myCancelReasonAdapter.notifyDataSetChanged();
                        } else {
                            MyToast.showToast(mBaseContext, "暂无数据");
                        }
                    } catch (JSONException e) {
                        // A malformed response is only printed, so the list keeps whatever was
                        // added before the failure.
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /***
     * 设置取消原因按钮可用
     *
     * @param canEnable
     */
    private void setConfirmCancelEnable(boolean canEnable) {
        mbtnConfirmCancel.setEnabled(canEnable);
    }

    public void onBack(View view) {
        finish();
    }

    /***
     * 于“取消运单”按钮的监听事件
     *
     * @param view
     */
    public void click_sure_cancel(View view) {
        // Only shows the confirmation dialog; nothing is sent until click_insist_cancel runs.
        mrlDialog.setVisibility(View.VISIBLE);
    }

    /***
     * 于“我再想想”按钮的监听事件
     *
     * @param view
     */
    public void click_think_more(View view) {
        System.out.print("我再想想");
        mrlDialog.setVisibility(View.GONE);
    }


    /***
     * 于“坚定取消按钮”的监听事件
     *
     * @param view
     */
    public void click_insist_cancel(View view) {
        System.out.println("取消订单原因序号：" +
                myCancelReasonAdapter.getSelectItem());
        System.out.println("取消订单原因：" +
                mListData.get(myCancelReasonAdapter.getSelectItem()));
        // The adapter position indexes mListData directly, so the reason id and description come
        // from the same element.
        int selectId = myCancelReasonAdapter.getSelectItem();
        cancelId = mListData.get(selectId).cancelTypeId;
        cancelReasonDes = mListData.get(selectId).description;

        cancelBill(cancelId, cancelReasonDes);
        // The dialog is hidden right after the request starts, without waiting for the server's
        // answer.
        mrlDialog.setVisibility(View.GONE);
    }

    private void dealWithResult(int what, String response) {
        // A what of -1 or a null response is reported as a network error before any JSON parsing.
        if (what == -1 || response == null) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject(response);
            int returnCode = object.getInt("returnCode");
            // For the cancel request, 0 closes the screen; 74 or 29 and 80 go to
            // Utils.operateFailByBillHasCanceled with different messages; any other code shows a
            // failure toast.
            if (what == REQUSET_CODE) {
                if (returnCode == 0) {
                    finish();
                } else if (returnCode == 74 || returnCode == 29) {
                    Utils.operateFailByBillHasCanceled(this, getString(R.string.cancel_failure_has_cancel));
                } else if (returnCode == 80) {
                    Utils.operateFailByBillHasCanceled(this, getString(R.string.cancel_success_again_cancel));
                } else {
                    Toast.makeText(this, "取消订单失败！", Toast.LENGTH_SHORT).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /***
     * 取消运单
     *
     * @param cancelTypeId
     * @param cancelDescription
     */
    private void cancelBill(int cancelTypeId, String cancelDescription) {
        System.out.println("需要取消的订单id=" + mPackId);
        // Builds the body with String.format: the bill id and reason id go in as decimal integers,
        // and the description is placed between the quotes as given.
        String jsonData = String.format("{\n" +
                "\t\"interface\": \"cancel_bill_by_courier\",\n" +
                "\t\"courierBillId\": %d,\n" +
                "\t\"cancelTypeId\": %d,\n" +
                "\t\"cancelDescription\": \"%s\"\n" +
                "}", mPackId, cancelTypeId, cancelDescription);
        System.out.println(jsonData);
        // Results return through PostCallBackImpl tagged with REQUSET_CODE, so dealWithResult
        // receives what = 100.
        new TaskHttpPost(this, jsonData, null, mProgress,
                new PostCallBackImpl(REQUSET_CODE)).execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * Handler that also serves as the POST callback; it is built inside cancelBill from a click,
     * so its messages are handled on the main thread's looper.
     */
    class PostCallBackImpl extends Handler implements PostCallBack{
        /**
         * Stays null until onSuccess stores the server reply, which handleMessage then passes to
         * dealWithResult.
         */
        String response = null;
        int tag = -1;

        public PostCallBackImpl(int tag) {
            this.tag = tag;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dealWithResult(msg.what, response);
        }

        @Override
        public void onSuccess(String response) {
            this.response = response;
            // For example, tag 100 sends an empty message with what 100, and handleMessage calls
            // dealWithResult(100, response).
            sendEmptyMessage(tag);
        }
    }
}
