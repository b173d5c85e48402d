/*
 * Shows the details of a bill pack that arrives through a box scan, and lets the courier receive
 * it. onCreate binds the views and click listeners, then initData reads the serialized
 * ScanBoxInfoNew and the box code from the intent. If either is missing, or the pack has no source
 * bill, initData returns early and leaves the screen unfilled. Otherwise it sets mPackInfo and
 * mBillInfo and calls showData to fill the fields. The pickup button runs receiveBillPack, which
 * posts receive_bill_pack with the bill's box label code and closes the screen when the server
 * returns 0.
 */
package sjz.cn.bill.dman.zero_deliveryman.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;

public class ActivityZeroLookBillDetail extends BaseActivity implements View.OnClickListener {

    String mScanBoxCode;
    ScanBoxInfoNew mScanBoxInfoNew;
    /**
     * Both are set only in initData once the intent data passes its checks; until then they stay
     * null.
     */
    HasGrabBillInfoBean mPackInfo;
    HasGrabBillInfoBean.SourceBillInfo mBillInfo;


    View mProgressBar;
    TextView mtvBillStatus;
    TextView mtvMoney;
    TextView mtvSenderAddress;
    TextView mtvSenderAddressDetail;
    RelativeLayout mrlCallDelivery;
    TextView mtvTargetAddress;
    TextView mtvTargetAddressDetail;
    TextView mtvBillCode;
    TextView mtvGoodsType;
    TextView mtvGoodsRemarks;
    TextView mtvGoodsWeight;
    TextView mtvRequireTime;
    TextView mtvRequireTimeLabel;
    TextView mtvUseBox;
    RelativeLayout mrlBack;
    Button mbtnPickupBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zero_look_bill_detail);

        initView();
        initData();
    }

    private void initView() {
        mProgressBar = findViewById(R.id.progress_load_page);
        mtvBillStatus = (TextView) findViewById(R.id.tv_bill_status);
        mtvMoney = (TextView) findViewById(R.id.tv_money);
        mtvSenderAddress = (TextView) findViewById(R.id.tv_sender_address);
        mtvSenderAddressDetail = (TextView) findViewById(R.id.tv_sender_address_detail);
        mrlCallDelivery = (RelativeLayout) findViewById(R.id.rl_call_delivery);
        mrlCallDelivery.setOnClickListener(this);
        mtvTargetAddress = (TextView) findViewById(R.id.tv_target_address);
        mtvTargetAddressDetail = (TextView) findViewById(R.id.tv_target_address_detail);
        mtvBillCode = (TextView) findViewById(R.id.tv_billcode);
        mtvGoodsType = (TextView) findViewById(R.id.tv_goods_type);
        mtvGoodsRemarks = (TextView) findViewById(R.id.tv_goods_remarks);
        mtvGoodsWeight = (TextView) findViewById(R.id.tv_goods_weight);
        mtvRequireTime = (TextView) findViewById(R.id.tv_require_time);
        mtvRequireTimeLabel = (TextView) findViewById(R.id.tv_label_require_time);
        mtvUseBox = (TextView) findViewById(R.id.tv_use_box);
        mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mbtnPickupBox = (Button) findViewById(R.id.btn_pickup_box);
        mbtnPickupBox.setOnClickListener(this);

        //给地址添加监听器，监听文字展开
        setLookAddressDetailListener(mtvSenderAddress);
        setLookAddressDetailListener(mtvSenderAddressDetail);
        setLookAddressDetailListener(mtvTargetAddress);
        setLookAddressDetailListener(mtvTargetAddressDetail);
    }

    private void initData() {
        Intent intent = getIntent();
        mScanBoxInfoNew = (ScanBoxInfoNew) intent.getSerializableExtra("key_scan_box_info");
        mScanBoxCode = intent.getStringExtra("key_scan_box_code");
        // Both extras must be present before anything is shown.
        if (mScanBoxInfoNew == null || mScanBoxCode == null) return;
        // This check keeps currentScanBox and showData from reading a null pack or source bill.
        if (mScanBoxInfoNew.packInfo == null || mScanBoxInfoNew.packInfo.sourceBillInfo == null) return;
        mPackInfo = mScanBoxInfoNew.packInfo;
        mBillInfo = currentScanBox(mPackInfo, mScanBoxCode);

        showData();
    }

    /**
     * Returns the pack's sourceBillInfo; the scanned box code has no effect on the result.
     */
    private HasGrabBillInfoBean.SourceBillInfo currentScanBox(HasGrabBillInfoBean packInfo, String scanBoxCode) {
        return packInfo.sourceBillInfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_call_delivery:
                callDeliveryPhone();
                break;
            case R.id.btn_pickup_box:
                receiveBillPack();
                break;
        }
    }

    //接订单
    public void receiveBillPack() {
        // Without a box label there is no code to send, so the failure toast is shown and no
        // request is made.
        if (mBillInfo.getBoxLabel() == null) {
            Toast.makeText(ActivityZeroLookBillDetail.this, "收件失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // The request's list holds exactly one element, the box label code.
        String strData = String.format("{\n" +
                "    \"interface\": \"receive_bill_pack\",\n" +
                "    \"list\": [\n" +
                "        \"%s\"\n" +
                "    ]\n" +
                "}", mBillInfo.getBoxLabel().code);
        PostCallBack callBack = new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (result == null) {
                    Toast.makeText(ActivityZeroLookBillDetail.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // If returnCode is absent, getInt throws a JSONException, which is caught
                        // below and only logged.
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            Toast.makeText(ActivityZeroLookBillDetail.this, "收件成功", Toast.LENGTH_SHORT).show();
                            // On success the screen closes and returns to the previous one.
                            finish();
                        } else {
                            Toast.makeText(ActivityZeroLookBillDetail.this, "收件失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        TaskHttpPost task = new TaskHttpPost(this, strData, null, mProgressBar, callBack);
        task.execute();
    }


    //拨打电话
    private void callDeliveryPhone() {
        DialogUtils dialog = new DialogUtils(this, 2, "您确定拨打派送员的电话吗？");
        // The left button is labelled confirm and the right button cancel.
        dialog.setBtnLeftText("确定")
                .setBtnRightText("取消")
                .setDialogParams(true, false)
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                        HasGrabBillInfoBean.SourceBillInfo billInfo = mBillInfo;
                    }

                    @Override
                    public void onClickRight() {

                    }
                }).show();
    }


    private void showData() {
        // Every field is filled inside one try, so an exception from any line stops the remaining
        // fields from being filled, and it is only logged.
        try {
            mtvBillStatus.setText(Utils.getCurrentStateDescribe(mPackInfo.currentStatus, mPackInfo.packType));
            mtvMoney.setText(Utils.formatMoney(mPackInfo.mainPrice));
            mtvSenderAddress.setText(mPackInfo.getSourceAddressDisplay(true));
            mtvSenderAddressDetail.setText(mPackInfo.getSourceAddressDetailDisplay(true));
            mtvTargetAddress.setText(mPackInfo.getTargetAddressDisplay(true));
            mtvTargetAddressDetail.setText(mPackInfo.getTargetAddressDetailDisplay(true));
            mtvBillCode.setText(mBillInfo.billCode);
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(this, mBillInfo.goodsTypeIds, mBillInfo.goodsTypeOther));
            mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
            // goodsWeight is divided by 1000 for the kilogram label, so 3000 shows as 3公斤.
            mtvGoodsWeight.setText(mBillInfo.goodsWeight / 1000 + "公斤");
            // A bill without a box label passes an empty spec type.
            mtvUseBox.setText(Utils.getUseBoxInfo(mBillInfo.getBoxLabel() == null ? "" : mBillInfo.getBoxLabel().specsType));
            //根据流水状态显示不同时间
            switch (Utils.getCurrentState(mPackInfo.currentStatus)) {
                case 8:
                    mtvRequireTime.setText(Utils.getHourTime(mBillInfo.creationTime));
                    mtvRequireTimeLabel.setText("收件");
                    break;

                case 128:
                    // This is the only branch that shows the pickup button.
                    mbtnPickupBox.setVisibility(View.VISIBLE);
                    mtvRequireTimeLabel.setText("送到");
                    break;

                case 512:
                    mtvRequireTimeLabel.setText("收件");
                    break;
                // Any other state gets the grab-order label and no time.
                default:
                    mtvRequireTimeLabel.setText("抢单");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
