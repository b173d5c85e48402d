/*
 * Shows one internal delivery bill and lets its sender start or finish the delivery. onCreate
 * binds views, then initData takes the bill passed in the intent under "page_data", asks the
 * server for fresh detail through PostHttpLoader and draws the passed-in bill with showData. A
 * successful query replaces billInfo with the server copy and redraws. The start click and the
 * drag-to-finish button each send a request whose success re-queries the detail, so status, times
 * and buttons follow the new state. billInfo is the state that every drawing and request method
 * reads.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostBoxList;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerListBean;
import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.ui.DragButton;

public class ActivityBillPostInnerDetail extends BaseActivity {
    /**
     * Filled by ButterKnife.bind in onCreate; every other view here is looked up by hand in
     * initView.
     */
    @BindView(R.id.v_pg)
    View mvPg;
    TextView tvBillNubmer;
    BillPostInnerBean billInfo;
    PostHttpLoader postHttpLoader;
    AdapterPostBoxList mAdapterAddBox;
    /**
     * Refilled in place by showData, which then calls notifyDataSetChanged on the adapter built
     * from it in initView.
     */
    List<BoxCodeSpecs> mListData = new ArrayList<>();
    TextView mbtnStart;
    DragButton mbtnFinish;
    ListView mListView;
    TextView tvSenderAddress, tvSenderNameAndPhone, tvRemarks;
    TextView tvReceiverAddress, tvReceiverNameAndPhone, tvBillStatus;
    LinearLayout mllTime2, mllTime3, mllTime4;
    TextView mtvTime1, mtvTime2, mtvTime3, mtvTime4;
    View mllBillInfo, mrlRemarks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_post_inner_detail);
        ButterKnife.bind(this);
        // initView must run before initData, since showData writes into these views and the
        // adapter.
        initView();
        initData();
    }

    private void initData() {
        billInfo = new BillPostInnerBean();
        BillPostInnerBean bean = (BillPostInnerBean) getIntent().getSerializableExtra("page_data");
        billInfo = bean;
        // A missing bean or a billId of 0 is treated as bad input: the screen shows an error toast
        // and closes before any loader is created or request sent.
        if (bean == null || bean.billId == 0) {
            MyToast.showToast(mBaseContext, "数据出错");
            finish();
            return;
        }
        postHttpLoader = new PostHttpLoader(mBaseContext, mvPg);
        queryBillDetail();
        // The passed-in bean is drawn at once; the query's onSuccess redraws with the server copy.
        showData();
    }

    private void queryBillDetail() {
        // Fetches the bill by id and, on a usable reply, makes the first list entry the new
        // billInfo.
        postHttpLoader.queryBillDetailRetry(billInfo.billId, new BaseHttpLoader.CallBackRetry<BillPostInnerListBean>() {
            @Override
            public Observable<BillPostInnerListBean> onError(BillPostInnerListBean response) {
                // Decides whether a reply is accepted: when the first bill reports empty times it
                // becomes an error stream with message "000"; any other reply, including null or
                // an empty list, passes through unchanged. Example: a list of one bill whose
                // isTimeEmpty() is true yields Observable.error, while one whose times are set
                // yields Observable.just(response).
                if (response != null && response.list != null && response.list.size() > 0 && response.list.get(0).isTimeEmpty()) {
                    Throwable t = new Throwable("000");
                    return Observable.error(t);
                } else {
                    return Observable.just(response);
                }
            }

            @Override
            public void onSuccess(BillPostInnerListBean response) {
                // Null responses and empty lists are ignored, leaving the current billInfo and
                // views as they are.
                if (response != null && response.list != null && response.list.size() > 0) {
                    billInfo = response.list.get(0);
                    showData();
                }
            }

            @Override
            public void onFailed(BillPostInnerListBean response) {
                MyToast.showToast(mBaseContext, "请求订单数据失败");
            }
        });
    }

    /**
     * Redraws the screen from billInfo; it can follow each refresh because it clears the box list
     * before refilling it and recomputes the time rows and button visibility.
     */
    private void showData() {
        tvBillNubmer.setText(billInfo.billCode);
        if (TextUtils.isEmpty(billInfo.remarks)) {
            mrlRemarks.setVisibility(View.GONE);
        } else {
            tvRemarks.setText(billInfo.remarks);
        }
        UserInfo mUserInfo = LocalConfig.getUserInfo();
        // Sender and receiver lines pair a name with the phone passed through
        // Utils.setPhoneSecret; the second sender line shows the postName of the logged-in user's
        // current company from LocalConfig.
        tvSenderAddress.setText(billInfo.senderName + " " + Utils.setPhoneSecret(billInfo.senderPhoneNumber));
        tvSenderNameAndPhone.setText("配送网点：" + mUserInfo.getCurRole().getCurCompany().postName);
        tvReceiverAddress.setText(billInfo.receiverName + " " + Utils.setPhoneSecret(billInfo.receiverPhoneNumber));
        tvReceiverNameAndPhone.setText(billInfo.targetAddressDetail + billInfo.targetAddressUserInput);
        mListData.clear();
        mListData.addAll(billInfo.boxList);
        mAdapterAddBox.notifyDataSetChanged();
        mtvTime1.setText(billInfo.creationTime);
        mtvTime2.setText(billInfo.timeDeliver);
        // Each later time row is shown only when its string is non-empty; e.g. a bill with
        // timeDeliver set but timeDelivered and timeCanceled empty shows rows 1 and 2 only.
        mllTime2.setVisibility(TextUtils.isEmpty(billInfo.timeDeliver) ? View.GONE : View.VISIBLE);
        mtvTime3.setText(billInfo.timeDelivered);
        mllTime3.setVisibility(TextUtils.isEmpty(billInfo.timeDelivered) ? View.GONE : View.VISIBLE);
        mtvTime4.setText(billInfo.timeCanceled);
        mllTime4.setVisibility(TextUtils.isEmpty(billInfo.timeCanceled) ? View.GONE : View.VISIBLE);
        tvBillStatus.setText(billInfo.getStatus());
        // Status 0 shows only the start button, status 1 only the finish button, and any other
        // status neither.
        if (billInfo.currentStatus == 0) {
            mbtnStart.setVisibility(View.VISIBLE);
        } else {
            mbtnStart.setVisibility(View.GONE);
        }
        if (billInfo.currentStatus == 1) {
            mbtnFinish.setVisibility(View.VISIBLE);
        } else {
            mbtnFinish.setVisibility(View.GONE);
        }
        // Both actions are then hidden unless the bill's sender phone equals the logged-in user's
        // phone. Example: status 1 with a matching phone leaves just the finish button; the same
        // status with another phone shows none.
        if (!billInfo.senderPhoneNumber.equals(LocalConfig.getUserInfo().phoneNumber)) {
            mbtnStart.setVisibility(View.GONE);
            mbtnFinish.setVisibility(View.GONE);
        }
    }

    private void initView() {
        mrlRemarks = findViewById(R.id.rl_remarks);
        tvBillNubmer = findViewById(R.id.tv_bill_code);
        tvBillStatus = findViewById(R.id.tv_status_des);
        tvSenderAddress = findViewById(R.id.tv_sender_address);
        tvSenderNameAndPhone = findViewById(R.id.tv_sender_name_and_phone);
        tvRemarks = findViewById(R.id.tv_remarks);
        tvReceiverAddress = findViewById(R.id.tv_rec_address);
        tvReceiverNameAndPhone = findViewById(R.id.tv_rec_name_and_phone);
        mListView = findViewById(R.id.lv_box_list);
        mbtnFinish = findViewById(R.id.btn_finish);
        mbtnStart = findViewById(R.id.btn_start);
        mtvTime1 = findViewById(R.id.tv_bill_time_1);
        mtvTime2 = findViewById(R.id.tv_bill_time_2);
        mtvTime3 = findViewById(R.id.tv_bill_time_3);
        mtvTime4 = findViewById(R.id.tv_bill_time_4);
        mllTime2 = findViewById(R.id.ll_bill_time_2);
        mllTime3 = findViewById(R.id.ll_bill_time_3);
        mllTime4 = findViewById(R.id.ll_bill_time_4);
        mllBillInfo = findViewById(R.id.ll_bill_info);
        mAdapterAddBox = new AdapterPostBoxList(mBaseContext, mListData, 2);
        mListView.setAdapter(mAdapterAddBox);
        // A completed drag sends the finish request and then resets the button, so it is back in
        // its start position whatever the request returns.
        mbtnFinish.setListener(new DragButton.OnDragListener() {
            @Override
            public void onDrag() {
                deliveryFinish();
                mbtnFinish.resetPosition();
            }
        });
    }

    private void delivery() {
        // Starts the delivery for the current billId; success re-queries the detail so showData
        // updates the status and buttons.
        postHttpLoader.delivery(billInfo.billId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                queryBillDetail();
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(mBaseContext, "开始派送失败");
            }
        }, false);
    }

    private void deliveryFinish() {
        postHttpLoader.deliveryFinish(billInfo.billId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                // Re-queries first so the view moves to the finished state, then confirms with a
                // toast.
                queryBillDetail();
                MyToast.showToast(mBaseContext, "派送完成");
            }

            @Override
            public void onFailed(BaseResponse response) {
                MyToast.showToast(mBaseContext, "派送完成失败");
            }
        }, false);
    }

    /**
     * Has the public void (View) form a layout onClick attribute calls; it just closes the screen.
     */
    public void onBack(View view) {
        finish();
    }

    /**
     * Same onClick form; it sends the start-delivery request for the current billInfo.
     */
    public void OnClickOperation(View view) {
        delivery();
    }
}
