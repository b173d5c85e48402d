/*
 * Shows one bill passed by the caller under "data" and allows receiving it at the nodal point.
 * onCreate reads the bill and fills the views once; the status decides the time label and whether
 * the receive button appears. Receiving posts the bill's box label code with receive_bill_pack and
 * closes the page on success. The call button dials the sender's contact number.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * 集散点订单详情，订单由调用方放在"data"中传入（订单列表或扫码结果）。
 * 运输中的包裹到达集散点时可在此收件。
 */
public class ActivityBillDetailZero extends BaseActivity implements View.OnClickListener {

    /**
     * Null when the intent lacked the bill; the page then keeps the layout's contents and the
     * click handlers guard against it.
     */
    HasGrabBillInfoBean mPackInfo;
    /**
     * Taken from mPackInfo; showData and receiveBillPack read the bill code, goods and box label
     * from it.
     */
    HasGrabBillInfoBean.SourceBillInfo mBillInfo;

    View mProgressBar;
    TextView mtvBillStatus;
    TextView mtvMoney;
    TextView mtvSenderAddress;
    TextView mtvSenderAddressDetail;
    TextView mtvTargetAddress;
    TextView mtvTargetAddressDetail;
    TextView mtvBillCode;
    TextView mtvGoodsType;
    TextView mtvGoodsRemarks;
    TextView mtvGoodsWeight;
    TextView mtvRequireTime;
    TextView mtvRequireTimeLabel;
    TextView mtvUseBox;
    Button mbtnPickupBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_look_bill_detail);

        initView();
        mPackInfo = (HasGrabBillInfoBean) getIntent().getSerializableExtra("data");
        // The page stays open with empty fields rather than closing.
        if (mPackInfo == null) {
            Toast.makeText(this, "数据缺失", Toast.LENGTH_SHORT).show();
            return;
        }
        mBillInfo = mPackInfo.sourceBillInfo;
        showData();
    }

    private void initView() {
        mProgressBar = findViewById(R.id.progress_load_page);
        mtvBillStatus = (TextView) findViewById(R.id.tv_bill_status);
        mtvMoney = (TextView) findViewById(R.id.tv_money);
        mtvSenderAddress = (TextView) findViewById(R.id.tv_sender_address);
        mtvSenderAddressDetail = (TextView) findViewById(R.id.tv_sender_address_detail);
        mtvTargetAddress = (TextView) findViewById(R.id.tv_target_address);
        mtvTargetAddressDetail = (TextView) findViewById(R.id.tv_target_address_detail);
        mtvBillCode = (TextView) findViewById(R.id.tv_billcode);
        mtvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
        mtvGoodsRemarks = (TextView) findViewById(R.id.tv_goods_remarks);
        mtvGoodsWeight = (TextView) findViewById(R.id.tv_goods_weight);
        mtvRequireTime = (TextView) findViewById(R.id.tv_require_time);
        mtvRequireTimeLabel = (TextView) findViewById(R.id.tv_label_require_time);
        mtvUseBox = (TextView) findViewById(R.id.tv_use_box);
        mbtnPickupBox = (Button) findViewById(R.id.btn_pickup_box);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_call_delivery).setOnClickListener(this);
        mbtnPickupBox.setOnClickListener(this);

        //给地址添加监听器，监听文字展开
        setLookAddressDetailListener(mtvSenderAddress);
        setLookAddressDetailListener(mtvSenderAddressDetail);
        setLookAddressDetailListener(mtvTargetAddress);
        setLookAddressDetailListener(mtvTargetAddressDetail);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_call_delivery:
                // Guarded because onCreate returns early when the bill is missing.
                if (mPackInfo != null) {
                    makeCall(mBaseContext, mPackInfo.getSourceContactPhoneNumber());
                }
                break;
            case R.id.btn_pickup_box:
                receiveBillPack();
                break;
        }
    }

    /**
     * 显示订单信息；某一项出错时后面的项保持布局中的内容
     */
    private void showData() {
        // A null mBillInfo throws at the bill code line, so the goods fields below it keep their
        // layout text.
        try {
            mtvBillStatus.setText(Utils.getCurrentStateDescribe(mPackInfo.currentStatus, mPackInfo.packType));
            mtvMoney.setText(Utils.formatMoney(mPackInfo.mainPrice));
            mtvSenderAddress.setText(mPackInfo.getSourceAddressDisplay(true));
            mtvSenderAddressDetail.setText(mPackInfo.getSourceAddressDetailDisplay(true));
            mtvTargetAddress.setText(mPackInfo.getTargetAddressDisplay(true));
            mtvTargetAddressDetail.setText(mPackInfo.getTargetAddressDetailDisplay(true));
            //根据流水状态显示不同时间，运输中的包裹可以收件
            switch (Utils.getCurrentState(mPackInfo.currentStatus)) {
                // Only state 8 fills the time; the other states change only the label.
                case 8:
                    mtvRequireTime.setText(Utils.getHourTime(mPackInfo.creationTime));
                    mtvRequireTimeLabel.setText("收件");
                    break;
                case 128:
                    // State 128 is the only case that shows the receive button.
                    mbtnPickupBox.setText("收件");
                    mbtnPickupBox.setVisibility(View.VISIBLE);
                    mtvRequireTimeLabel.setText("送到");
                    break;
                case 512:
                    mtvRequireTimeLabel.setText("收件");
                    break;
                default:
                    mtvRequireTimeLabel.setText("抢单");
            }
            mtvBillCode.setText(mBillInfo.billCode);
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(this, mBillInfo.goodsTypeIds, mBillInfo.goodsTypeOther));
            mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
            mtvGoodsWeight.setText(mBillInfo.goodsWeight / 1000 + "公斤");
            // A missing box label is passed on as an empty type.
            mtvUseBox.setText(Utils.getUseBoxInfo(mBillInfo.getBoxLabel() == null ? "" : mBillInfo.getBoxLabel().specsType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 收件：提交包裹的快盆标签码，成功后关闭页面
     */
    private void receiveBillPack() {
        // The request needs the box label code, so nothing is sent without it.
        if (mBillInfo == null || mBillInfo.getBoxLabel() == null) {
            Toast.makeText(this, "数据缺失", Toast.LENGTH_SHORT).show();
            return;
        }
        String strData = new RequestBody()
                .addParams("interface", "receive_bill_pack")
                .addParams("list", new JSONArray().put(mBillInfo.getBoxLabel().code))
                .getDataString();
        new TaskHttpPost(this, strData, null, mProgressBar, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(ActivityBillDetailZero.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Any non-zero returnCode shows a failure and keeps the page open; a JSON
                    // error is only logged.
                    if (new JSONObject(result).getInt("returnCode") == 0) {
                        Toast.makeText(ActivityBillDetailZero.this, "收件成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(ActivityBillDetailZero.this, "收件失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
