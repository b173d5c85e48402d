/*
 * Shows one postal bill passed in the launching Intent, filling the sender, receiver, time and
 * sign sections according to the bill's status, and lists its boxes. When the bill is still
 * pending and its current holder is the logged-in user, the sign button is shown, and both sign
 * and pick-up stay disabled until every listed box has been scanned. Scan results come back
 * through onActivityResult, which marks matching entries in mListData, and setButtonStatus reads
 * the shared isAllChecked and isTipVisible flags. Sign and pick-up actions both go to one lazily
 * created SignAndPickBillUtils instance.
 */
package sjz.cn.bill.dman.postal_service.mybill;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.postal_service.ActivityPostRoutePlan;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostBillList;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostBoxList;
import sjz.cn.bill.dman.postal_service.model.BillInfoPost;
import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;
import sjz.cn.bill.dman.postal_service.model.BoxInfoPost;
import sjz.cn.bill.dman.postal_service.util.SignAndPickBillUtils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class ActivityPostAdminBillDetail extends BaseActivity {

    TextView tvBillNubmer;
    TextView tvBillStatus;
    TextView tvSenderAddress;
    TextView tvSenderNameAndPhone;
    TextView tvReceiverAddress;
    TextView tvReceiverNameAndPhone;
    LinearLayout mllScan;
    ImageView ivLookRoute;
    ListView mListView;
    Button mbtnPickupBox;
    Button mbtnSignBox;
    Button mbtnTip;

    TextView mtvTime1;
    TextView mtvTimeLabel1;
    TextView mtvTime2;
    TextView mtvTimeLabel2;
    LinearLayout mllTime2;
    TextView mtvSenderNameAndPhone;
    TextView mtvSenderNameLabel;
    TextView mtvSignerNameAndPhone;
    LinearLayout mllSigner;
    LinearLayout mllSender;

    TextView mtvSignType;
    TextView mtvSignReason;
    TextView mtvSignRemarks;
    View mllBillInfo;
    View mllSignInfo;
    View mllSignReason;
    View mllSignRemarks;

    /**
     * Ties the scanner launched in OnScan to the branch in onActivityResult that handles its
     * result.
     */
    private static final int SCAN_QR_CODE_REQUEST_CODE = 223;

    /**
     * Rows built from the bill's box list, recreated in showData; each entry's isChecked flag
     * records whether that box has been scanned on this screen.
     */
    List<BoxCodeSpecs> mListData;
    AdapterPostBoxList mAdapterAddBox;
    BillInfoPost mBillInfoPost;
    /**
     * Becomes true only after a scan pass finds every entry in mListData checked; it starts false,
     * so the action buttons begin disabled.
     */
    private boolean isAllChecked = false;
    /**
     * Set in showData; when false, setButtonStatus hides the tip and leaves the buttons' enabled
     * state untouched.
     */
    boolean isTipVisible = false;
    /**
     * Created on the first click of either button and reused afterwards, so it keeps the bill
     * object held at that moment.
     */
    SignAndPickBillUtils signBillDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_admin_bill_detail);

        // Views must be looked up before listeners attach to them and before initData writes into
        // them.
        initView();
        initListener();
        initData();
    }

    private void initView() {
        tvBillNubmer = findViewById(R.id.tv_bill_code);
        tvBillStatus = findViewById(R.id.tv_status_des);
        tvSenderAddress = findViewById(R.id.tv_sender_address);
        tvSenderNameAndPhone = findViewById(R.id.tv_sender_name_and_phone);
        tvReceiverAddress = findViewById(R.id.tv_rec_address);
        tvReceiverNameAndPhone = findViewById(R.id.tv_rec_name_and_phone);
        mllScan = findViewById(R.id.ll_scan);
        ivLookRoute = findViewById(R.id.iv_locus);
        mListView = findViewById(R.id.lv_box_list);
        mbtnPickupBox = findViewById(R.id.btn_pick);
        mbtnSignBox = findViewById(R.id.btn_sign);
        mbtnTip = findViewById(R.id.btn_tip);

        mtvTime1 = findViewById(R.id.tv_bill_time_1);
        mtvTimeLabel1 = findViewById(R.id.tv_time_label_1);
        mtvTime2 = findViewById(R.id.tv_bill_time_2);
        mtvTimeLabel2 = findViewById(R.id.tv_time_label_2);
        mllTime2 = findViewById(R.id.ll_bill_time_2);
        mtvSenderNameAndPhone = findViewById(R.id.tv_bill_sender);
        mtvSenderNameLabel = findViewById(R.id.tv_sender_label);
        mtvSignerNameAndPhone = findViewById(R.id.tv_bill_signer);
        mllSigner = findViewById(R.id.ll_bill_signer);
        mllSender = findViewById(R.id.ll_bill_sender);

        mllBillInfo = findViewById(R.id.ll_bill_info);
        mllSignInfo = findViewById(R.id.ll_sign_info);
        mllSignReason = findViewById(R.id.ll_sign_reason);
        mllSignRemarks = findViewById(R.id.ll_sign_remarks);
        mtvSignType = findViewById(R.id.tv_sign_type);
        mtvSignReason = findViewById(R.id.tv_sign_reason);
        mtvSignRemarks = findViewById(R.id.tv_sign_remarks);


        setLookAddressDetailListener(tvSenderAddress);
        setLookAddressDetailListener(tvReceiverAddress);
    }

    private void initListener() {
        //签收快递
        mbtnSignBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signBillDlg == null) {
                    signBillDlg = new SignAndPickBillUtils(ActivityPostAdminBillDetail.this, mBillInfoPost);
                }
                signBillDlg.showSignCodeDlg();
            }
        });
        mbtnPickupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (signBillDlg == null) {
                    signBillDlg = new SignAndPickBillUtils(ActivityPostAdminBillDetail.this, mBillInfoPost);
                }
                signBillDlg.pickUpBox();
            }
        });

    }

    private void initData() {
        // If the "bill_info" extra is absent, only a toast appears: the views keep their layout
        // text and no box list or adapter is built.
        mBillInfoPost = (BillInfoPost) getIntent().getSerializableExtra("bill_info");
        if (mBillInfoPost == null) {
            Toast.makeText(this, "信息缺失", Toast.LENGTH_SHORT).show();
        } else {
            showData(mBillInfoPost);
        }
    }

    //显示数据
    private void showData(BillInfoPost billInfo) {
        tvBillNubmer.setText(billInfo.billCode);
        tvBillStatus.setText(AdapterPostBillList.getBillStatus(billInfo));
        tvSenderAddress.setText(billInfo.sourceAddress + "  " + billInfo.sourceUserInputAddress);
        tvReceiverAddress.setText(billInfo.targetAddress + "  " + billInfo.targetUserInputAddress);
        tvSenderNameAndPhone.setText(billInfo.senderName + "  " + billInfo.senderPhoneNumber);
        tvReceiverNameAndPhone.setText(billInfo.receiverName + "  " + billInfo.receiverPhoneNumber);

        UserInfo localInfo = LocalConfig.getUserInfo();

        // A status value with no matching case leaves the time and person rows as the layout
        // defines them.
        switch (billInfo.currentStatus) {
            case 0: //下单 未签收
                mllSigner.setVisibility(View.GONE);
                mllTime2.setVisibility(View.GONE);
                // The ordering user is shown only when the current holder is the original sender
                // and the bill has never been transferred. Otherwise the current holder is shown
                // as the courier, and the same creation time is labelled as the pickup time.
                if (billInfo.currentUserId == billInfo.senderId && billInfo.transfered == 0) {
                    mtvTime1.setText(billInfo.creationTime);
                    mtvTimeLabel1.setText("下单时间");
                    mtvSenderNameLabel.setText("下单人");
                    mtvSenderNameAndPhone.setText(billInfo.orderUserName + "/" + billInfo.orderUserPhoneNumber);
                } else {
                    mtvTime1.setText(billInfo.creationTime);
                    mtvTimeLabel1.setText("收取时间");
                    mtvSenderNameLabel.setText("派送人");
                    mtvSenderNameAndPhone.setText(billInfo.currentUserName + "/" + billInfo.currentUserPhoneNumber);
                }
                break;
            case 1: //上交
                mllSigner.setVisibility(View.GONE);
                mllSender.setVisibility(View.GONE); //收取时间和中转时间没有收转人
                mtvTimeLabel1.setText("收取时间");
                mtvTime1.setText(billInfo.creationTime);
                mtvTimeLabel2.setText("中转时间");
                mtvTime2.setText(billInfo.handoverTime);
                break;
            case 2: //已签收 下单人，签收时间， 签收人
                mtvTime1.setText(billInfo.creationTime);
                mtvTimeLabel1.setText("下单时间");
                mtvSenderNameLabel.setText("下单人");
                mtvSenderNameAndPhone.setText(billInfo.orderUserName + "/" + billInfo.orderUserPhoneNumber);

                mtvTime2.setText(billInfo.signTime);
                mtvTimeLabel2.setText("签收时间");
                mtvSignerNameAndPhone.setText(billInfo.currentUserName + "/" + billInfo.currentUserPhoneNumber);
                showSignInfo(billInfo);
                break;
        }

        mListData = new ArrayList<>();
        // Scanning and signing are offered only for a pending bill held by the logged-in user. In
        // that case the sign button shows with its left margin cleared, pick-up is hidden, and the
        // adapter gets mode 1. Every other bill gets mode 2 and no actions.
        if (billInfo.currentStatus == 0 && (localInfo.userId == billInfo.currentUserId)) { //当前订单是自己的, 可以签收快递
            isTipVisible = true;
            mllScan.setVisibility(View.VISIBLE);
            mbtnSignBox.setVisibility(View.VISIBLE);
            ((LinearLayout.LayoutParams) mbtnSignBox.getLayoutParams()).leftMargin = 0;
            mbtnPickupBox.setVisibility(View.GONE);
            mAdapterAddBox = new AdapterPostBoxList(this, mListData, 1);
        } else {
            isTipVisible = false;
            mAdapterAddBox = new AdapterPostBoxList(this, mListData, 2);
        }

        mListView.setAdapter(mAdapterAddBox);
        // Runs while isAllChecked is still false, so for the user's own pending bill the sign
        // button starts disabled and the tip is visible.
        setButtonStatus();
        showBoxList(billInfo);


    }

    //显示签收信息
    private void showSignInfo(BillInfoPost billInfo) {
        // Clears the bill block's bottom margin so that the sign section, made visible next, sits
        // directly beneath it.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mllBillInfo.getLayoutParams();
        lp.bottomMargin = 0;
        mllBillInfo.setLayoutParams(lp);

        mllSignInfo.setVisibility(View.VISIBLE);
        //签收码签收，无异常
        if (TextUtils.isEmpty(billInfo.signReason)) {
            mtvSignType.setText("签收码签收");
            //无异常 隐藏内容
            mllSignReason.setVisibility(View.GONE);
            mllSignRemarks.setVisibility(View.GONE);
        } else {//无签收码签收
            mtvSignType.setText("无签收码签收");
            mtvSignReason.setText(billInfo.signReason);
            if (TextUtils.isEmpty(billInfo.signRemark))
                mllSignRemarks.setVisibility(View.GONE);
            else
                mtvSignRemarks.setText(billInfo.signRemark);

        }
    }

    private void showBoxList(BillInfoPost billInfo) {
        // Copies each box's code, zip codes and specs type into a list row, then refreshes the
        // adapter once after all rows are added.
        for (BoxInfoPost boxInfo : billInfo.boxList) {
            BoxCodeSpecs codeInfo = new BoxCodeSpecs(boxInfo.boxCode, boxInfo.zipCode, boxInfo.lastZipCode, boxInfo.specsType);
            mListData.add(codeInfo);
        }
        mAdapterAddBox.notifyDataSetChanged();
    }

    /**
     * 打开扫一扫界面
     */

    public void OnScan(View view) {
        // Opens the scanner for a result only if camera permission is granted; a refusal opens the
        // dialog provided by Utils instead.
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(ActivityPostAdminBillDetail.this, ToolsCaptureActivity.class);
                startActivityForResult(intent, SCAN_QR_CODE_REQUEST_CODE);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityPostAdminBillDetail.this);
            }
        });
    }

    //扫码结果，核对快盒编号
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_QR_CODE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) return;
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // Type 1 carries a decoded string and type 2 means the scan was not a QR code; any
            // other type is ignored.
            if (bundle.getInt("result_type") == 1) { //返回为字符串
                String barCode = bundle.getString("result_string");
                String sjzCode = Utils.getSjzScanCode(barCode); //抽取出规范快递码
                // Example with boxes A, B, C: scanning B misses at i=0, which is not the last
                // index, matches at i=1 and marks it. Scanning D misses at every index and warns
                // only at i=2, the last one. Scanning B again warns and returns without any
                // refresh or button update.
                for (int i = 0; i < mListData.size(); ++i) {
                    BoxCodeSpecs codeInfo = mListData.get(i);
                    if (sjzCode.equals(codeInfo.boxCode)) {
                        if (!codeInfo.isChecked) {
                            codeInfo.isChecked = true;
                            break;
                        } else {
                            Toast.makeText(this, "已扫描该快盒!", Toast.LENGTH_LONG).show();
                            return;
                        }
                    } else {
                        if (i == mListData.size() - 1) {
                            Toast.makeText(this, "请核对快盒编号是否正确！", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }
                }
                //验证所有快盒是否已经扫描
                mAdapterAddBox.notifyDataSetChanged();
                // Sets the flag true for each checked entry and false at the first unchecked one,
                // then stops. With A and B checked but not C, it ends false; only when all three
                // are checked does it end true.
                for (int i = 0; i < mListData.size(); ++i) {
                    if (!mListData.get(i).isChecked) {
                        isAllChecked = false;
                        break;
                    } else {
                        isAllChecked = true;
                    }
                }
                setButtonStatus();
            } else if (bundle.getInt("result_type") == 2) {  //返回不为二维码
                Toast.makeText(this, getString(R.string.scan_error_qrcode), Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * For a scannable bill, all boxes scanned enables pick-up and sign and hides the tip;
     * otherwise both buttons are disabled and the tip is shown.
     */
    private void setButtonStatus() {
        if (!isTipVisible) {
            mbtnTip.setVisibility(View.GONE);
            return;
        }
        if (isAllChecked) {
            mbtnPickupBox.setEnabled(true);
            mbtnSignBox.setEnabled(true);
            mbtnTip.setVisibility(View.GONE);
        } else {
            mbtnPickupBox.setEnabled(false);
            mbtnSignBox.setEnabled(false);
            mbtnTip.setVisibility(View.VISIBLE);
        }
    }

    //点击路由轨迹
    public void OnLookLocus(View view) {
        Intent intent = new Intent(this, ActivityPostRoutePlan.class);
        // Hands the whole bill to the route screen under the "info" key.
        intent.putExtra("info", mBillInfoPost);
        startActivity(intent);
    }

    //点击back
    public void onBack(View view) {
        finish();
    }

    /**
     * The tip button is visible only while some boxes remain unscanned, and clicking it repeats
     * that reminder.
     */
    public void OnClickTip(View view) {
        MyToast.showToast(this, "请扫描全部快盒");
    }
}
