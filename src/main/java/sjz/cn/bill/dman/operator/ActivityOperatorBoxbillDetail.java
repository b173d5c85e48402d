/*
 * Shows one box bill's sender, receiver, express code, bill and box status, courier and recovery
 * point, fetched by id through OperatorHttpLoader. The bill id comes from the "box_bill_id" intent
 * extra; query_bill_detail loads the data into mBBillInfo and showData fills the views from it.
 * The same query runs on pull-to-refresh and when the express-status screen returns RESULT_OK.
 * From here the operator can open the status screen, add or view traces, call phone numbers and
 * enlarge the bill photo. The child screens receive the same bill id.
 */
package sjz.cn.bill.dman.operator;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.operator.model.BoxBillInfo;
import sjz.cn.bill.dman.operator.util.OperatorHttpLoader;
import sjz.cn.bill.dman.operator.util.UtilOperator;

public class ActivityOperatorBoxbillDetail extends BaseActivity {
    int mBillId; //快递单id
    BoxBillInfo mBBillInfo;

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the two child
     * screens apart.
     */
    final int RESULT_EXPRESS_STATUS = 0x100;
    final int RESULT_CLOSE_ADD_TRACE = 0x101;

    PullToRefreshScrollView ptrScroll;
    TextView mtvSrcNamePhone;
    TextView mtvSrcAddress;
    TextView mtvTarNamePhone;
    TextView mtvTarAddress;
    @BindView(R.id.iv_phone_rec)
    ImageView mivPhoneRec;
    @BindView(R.id.tv_exp_code)
    TextView mtvExpressCode;
    @BindView(R.id.tv_exp_bill_status)
    TextView mtvExpressBillStatus;
    @BindView(R.id.tv_box_zipcode)
    TextView mtvBoxZipcode;
    @BindView(R.id.tv_box_status)
    TextView mtvStatusBox;
    @BindView(R.id.ll_courier)
    View mllCourier;
    @BindView(R.id.tv_cn_and_cp)
    TextView mtvCourierNamePhone;
    @BindView(R.id.ll_point_recover)
    View mllPointRecover;
    @BindView(R.id.tv_point_recover)
    TextView mtvPointRecover;
    @BindView(R.id.v_pg)
    View mvProgress;
    @BindView(R.id.rl_trace_add)
    View mrlTraceAdd;
    View mllTraceLook;
    @BindView(R.id.iv_phone_cu)
    ImageView mivPhoneCourier;

    OperatorHttpLoader mHttpLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator_boxbill_detail);
        ButterKnife.bind(this);
        // The loader must exist before initData, because initData may start the first query right
        // away.
        mHttpLoader = new OperatorHttpLoader(mBaseContext, mvProgress);
        initView();
        initData();
    }

    private void initData() {
        // A missing extra defaults to 0; any id of 0 or below shows a toast and finishes before
        // any query is sent.
        mBillId = getIntent().getIntExtra("box_bill_id", 0);
        if (mBillId <= 0) {
            MyToast.showToast("数据缺失");
            finish();
            return;
        }
        query_bill_detail();
    }

    //拨打电话
    public void onClickPhoneCourier(View v) {
        // Taps before the first successful load are ignored because there is no bill data to read
        // a number from.
        if (mBBillInfo == null) {
            return;
        }
        // Dials targetUserPhoneNumber, not the courier number, which onClickCourier uses.
        makeCall(this, mBBillInfo.targetUserPhoneNumber);
    }

    //点击单号
    public void onClickExpressCode(View v) {
        Intent intent = new Intent(this, ActivityOperatorBoxbillStatus.class);
        intent.putExtra("box_bill_id", mBillId);
        // The status screen's result decides whether the details are queried again.
        startActivityForResult(intent, RESULT_EXPRESS_STATUS);
    }

    //点击单据图片
    public void onClickBillPhoto(View v) {
        if (mBBillInfo == null) {
            return;
        }
        Utils.showBigImage(this,Utils.getAbsoluteURL(mBBillInfo.expressImageURL));
    }

    //添加跟踪
    public void onClickTraceAdd(View v) {
        Intent intent = new Intent(this, ActivityOperatorBoxbillAddTrace.class);
        intent.putExtra("box_bill_id", mBillId);
        // Only a RESULT_OK from this screen, which the add-trace screen sets when it closes
        // tracing, changes this screen.
        startActivityForResult(intent, RESULT_CLOSE_ADD_TRACE);
    }

    //查看跟踪
    public void onClickTraceLook(View v) {
        Intent intent = new Intent(this, ActivityOperatorBoxbillTrace.class);
        intent.putExtra("box_bill_id", mBillId);
        startActivity(intent);
    }

    //打电话
    public void onClickCourier(View v) {
        if (mBBillInfo == null) {
            return;
        }
        makeCall(this, mBBillInfo.courierPhoneNumber);
    }

    //返回
    public void onClickBack(View v) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A status change re-queries the whole bill, so every field is redrawn.
        if (requestCode == RESULT_EXPRESS_STATUS && resultCode == RESULT_OK) {
            //刷新
            query_bill_detail();
        } else if (requestCode == RESULT_CLOSE_ADD_TRACE && resultCode == RESULT_OK) {
            // A closed trace is applied locally, with no new query: traceStatus is set to 1 and
            // the add-trace row is hidden.
            mBBillInfo.traceStatus = 1;
            mrlTraceAdd.setVisibility(View.GONE);
        }
    }

    private void initView() {
        ptrScroll =(PullToRefreshScrollView)findViewById(R.id.ptr_scroll);
        // Only pulling down from the top triggers a refresh; the listener runs the same query as
        // the first load.
        ptrScroll.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        ptrScroll.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                query_bill_detail();
            }
        });
    }

    private void showData() {
        mtvSrcNamePhone.setText(mBBillInfo.getSourceNameAndPhone());
        mtvSrcAddress.setText(mBBillInfo.getSourceNodalpointName());

        mtvTarNamePhone.setText(mBBillInfo.getTaregetNameAndPhone());
        mtvTarAddress.setText(mBBillInfo.getTargetAddressInfo());

        // The receiver phone icon appears only while UtilOperator does not report the box status
        // as recycled.
        if (UtilOperator.isRecycledText(mBBillInfo.boxStatus)) {
            mivPhoneRec.setVisibility(View.GONE);
        } else {
            mivPhoneRec.setVisibility(View.VISIBLE);
        }

        mtvExpressCode.setText(mBBillInfo.getExpressCode());
        mtvExpressBillStatus.setText(mBBillInfo.getBillStatus());

        mtvBoxZipcode.setText(mBBillInfo.getZipCode());
        mtvStatusBox.setText(mBBillInfo.getBoxStatus());

        // The courier row is hidden only when both the name and the phone are empty; either one
        // alone is enough to show it.
        if (TextUtils.isEmpty(mBBillInfo.courierName) && TextUtils.isEmpty(mBBillInfo.courierPhoneNumber)) {
            mllCourier.setVisibility(View.GONE);
        } else {
            mllCourier.setVisibility(View.VISIBLE);
            mtvCourierNamePhone.setText(mBBillInfo.getCourierNameAndPhone());
            // When the box can be recycled the phone icon is shown and the right padding drops to
            // 8dp to make room; otherwise the padding is 19dp on both sides and the icon is
            // hidden.
            if(UtilOperator.isRecyclableText(mBBillInfo.boxStatus)){
                mllCourier.setPadding(Utils.dip2px(19),0,Utils.dip2px(8),0);
                mivPhoneCourier.setVisibility(View.VISIBLE);
            }else{
                mllCourier.setPadding(Utils.dip2px(19),0,Utils.dip2px(19),0);
                mivPhoneCourier.setVisibility(View.GONE);
            }
        }

        // The recovery-point row appears only when a recycled nodal point name is present.
        if (TextUtils.isEmpty(mBBillInfo.recycledNodalpointName)) {
            mllPointRecover.setVisibility(View.GONE);
        } else {
            mllPointRecover.setVisibility(View.VISIBLE);
            mtvPointRecover.setText(mBBillInfo.recycledNodalpointName);
        }

        // Whether traces can still be added comes from traceStatus through UtilOperator, so a
        // reload also restores or hides the row.
        if (UtilOperator.isCanAddTrace(mBBillInfo.traceStatus)) {
            mrlTraceAdd.setVisibility(View.VISIBLE);
        } else {
            mrlTraceAdd.setVisibility(View.GONE);
        }

    }

    public void query_bill_detail() {
        // The query is called with true, as every loader call here is, and the loader was given
        // mvProgress. A successful but null result shows the missing-data toast and leaves the
        // views as they were.
        mHttpLoader.queryBbillDetail(mBillId, true, new BaseHttpLoader.CallBack2<BoxBillInfo>() {
            @Override
            public void onSuccess(BoxBillInfo data) {
                mBBillInfo = data;
                if (mBBillInfo != null) {
                    showData();
                } else {
                    MyToast.showToast("数据缺失");
                }

            }

            @Override
            public void onFailed(BoxBillInfo baseResponse) {
                MyToast.showToast(baseResponse.getErrInfo());
            }

            @Override
            public void onFinished() {
                // Runs at the end of the request so the pull-to-refresh indicator stops whether
                // the load came from a pull or not.
                ptrScroll.onRefreshComplete();
            }
        });
    }

}
