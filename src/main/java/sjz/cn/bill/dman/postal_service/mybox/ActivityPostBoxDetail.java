/*
 * Shows a bill found by scanning one of its boxes and requires every box in that bill to be
 * scanned before sign or pick-up is allowed. initData reads a ScanBoxResult from the intent and
 * closes the screen if the result, its bill or its box list is missing. showData then fills the
 * bill fields and time row according to whether the logged-in user holds or sent the bill, and
 * showBoxList builds a checklist with the opening box already ticked. Each later scan returns
 * through onActivityResult, which ticks the matching box and recomputes isAllChecked.
 * setButtonStatus uses that flag to enable both action buttons and hide the tip button.
 */
package sjz.cn.bill.dman.postal_service.mybox;

import android.content.Intent;
import android.os.Bundle;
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
import sjz.cn.bill.dman.postal_service.model.ScanBoxResult;
import sjz.cn.bill.dman.postal_service.util.SignAndPickBillUtils;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 说明：此页面展示物品包含快盒
 */

public class ActivityPostBoxDetail extends BaseActivity implements View.OnClickListener{
    /**
     * Request code that matches the scanner's result in onActivityResult.
     */
    private final static int SCAN_QR_CODE_REQUEST_CODE = 222;
    TextView tvBillNubmer ;
    TextView tvBillStatus;
    TextView tvSenderAddress ;
    TextView tvSenderNameAndPhone ;
    TextView tvReceiverAddress ;
    TextView tvReceiverNameAndPhone ;
    LinearLayout mllScan;
    ImageView ivLookRoute;
    ListView mListView;
    Button mbtnPickupBox, mbtnSignBox,mbtnTip;
    /**
     * Created on the first sign or pick-up click and reused by both buttons, always for the bill
     * loaded in initData.
     */
    SignAndPickBillUtils signBillDlg;

    AdapterPostBoxList mAdapterAddBox;
    List<BoxCodeSpecs> mListData;

    TextView mtvTime1, mtvTime2;
    TextView mtvTimeLabel1, mtvTimeLabel2;
    LinearLayout mlltime1, mllTime2;
    /**
     * Gates the sign and pick-up buttons through setButtonStatus.
     */
    private boolean isAllChecked = false;
    /**
     * The scan that opened this screen: the bill with its box list, plus the box actually scanned.
     */
    ScanBoxResult mScanBoxResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_box_detail_new);
        initView();
        initListener();
        initData();
        setLookAddressDetailListener(tvSenderAddress);
        setLookAddressDetailListener(tvReceiverAddress);
    }

    @Override
    public void onClick(View v) {

    }

    private void initView(){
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
        mlltime1 = findViewById(R.id.ll_bill_time_1);
        mllTime2 = findViewById(R.id.ll_bill_time_2);

    }

    private void initListener(){
        mbtnSignBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScanBoxResult != null){
                    // Whichever button is clicked first builds the shared helper, and the other
                    // button then reuses it.
                    if(signBillDlg == null){
                        signBillDlg = new SignAndPickBillUtils(ActivityPostBoxDetail.this,mScanBoxResult.billInfo);
                    }
                    signBillDlg.showSignCodeDlg();
                }
            }
        });

        mbtnPickupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mScanBoxResult != null){
                    if(signBillDlg == null){
                        signBillDlg = new SignAndPickBillUtils(ActivityPostBoxDetail.this,mScanBoxResult.billInfo);
                    }
                    signBillDlg.pickUpBox();
                }
            }
        });
    }

    private void initData(){
        Intent intent = getIntent();

        mScanBoxResult = (ScanBoxResult) intent.getSerializableExtra("extra_box_in_bill");
        // Every level is checked here, so showData and showBoxList can dereference the bill and
        // its list without further checks.
        if(mScanBoxResult == null || mScanBoxResult.billInfo == null ||
                mScanBoxResult.billInfo.boxList == null || mScanBoxResult.billInfo.boxList.isEmpty()){
            Toast.makeText(this, "信息缺失", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        showData(mScanBoxResult);
    }

    private void showData(ScanBoxResult scanBoxResult){
        BillInfoPost billInfoPost = scanBoxResult.billInfo;
        tvBillNubmer.setText(billInfoPost.billCode);
        tvBillStatus.setText(AdapterPostBillList.getBillStatus(billInfoPost));
        tvSenderAddress.setText(billInfoPost.sourceAddress+ "  " + billInfoPost.sourceUserInputAddress );
        tvReceiverAddress.setText((billInfoPost.targetAddress) + "  " +billInfoPost.targetUserInputAddress);
        tvSenderNameAndPhone.setText((billInfoPost.senderName) + "  " + billInfoPost.senderPhoneNumber);
        tvReceiverNameAndPhone.setText(billInfoPost.receiverName + "  " +billInfoPost.receiverPhoneNumber);

        UserInfo userInfo = LocalConfig.getUserInfo();

        mllTime2.setVisibility(View.GONE);
        mtvTime1.setText(billInfoPost.creationTime);
        mllScan.setVisibility(View.VISIBLE);
        mbtnSignBox.setVisibility(View.VISIBLE);
        // When the user is the bill's current holder, the pick-up button is hidden, the sign
        // button's left margin is set to 0, and the first time row is shown. Otherwise pick-up is
        // shown and that time row is hidden.
        if (userInfo.userId == billInfoPost.currentUserId) {
            mbtnPickupBox.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mbtnSignBox.getLayoutParams();
            layoutParams.leftMargin = 0;
            mlltime1.setVisibility(View.VISIBLE);
        } else {
            mbtnPickupBox.setVisibility(View.VISIBLE);
            mlltime1.setVisibility(View.GONE);
        }

        // The label of the first time row depends on whether the user is the bill's sender; the
        // creation time shown under it is the same either way.
        if (userInfo.userId == billInfoPost.senderId) {
            mtvTimeLabel1.setText("派送时间");
        } else {
            mtvTimeLabel1.setText("收取时间");
        }

        mListData = new ArrayList<>();
        mAdapterAddBox = new AdapterPostBoxList(this, mListData, 1);
        mListView.setAdapter(mAdapterAddBox);

        // Runs before the list is filled, so the buttons start disabled with the tip shown until
        // showBoxList sets the flag.
        setButtonStatus();
        showBoxList(scanBoxResult);
    }

    private void showBoxList(ScanBoxResult scanBoxResult) {
        List<BoxInfoPost> boxList = scanBoxResult.billInfo.boxList;
        for (int i = 0; i < boxList.size(); i++) {
            BoxInfoPost boxInfoPost = boxList.get(i);
            BoxCodeSpecs boxCodeSpecs = new BoxCodeSpecs(boxInfoPost.boxCode,boxInfoPost.zipCode,boxInfoPost.lastZipCode,boxInfoPost.specsType);
            // Only the box scanned to open the screen starts ticked. Example: a bill with boxes A,
            // B and C opened by scanning B ticks only B, so isAllChecked stays false.
            if (mScanBoxResult.boxInfo.boxCode.equals(boxInfoPost.boxCode)) {
                boxCodeSpecs.isChecked = true;
            }
            mListData.add(boxCodeSpecs);
        }
        // A one-box bill counts as fully scanned here without looking at its tick.
        if (mListData.size() == 1) {
            isAllChecked = true;
        }

        setButtonStatus();
        mAdapterAddBox.notifyDataSetChanged();
    }

    public void OnScan(View v) {
        // The scanner opens only after camera permission is granted; on refusal Utils shows a
        // dialog instead.
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(ActivityPostBoxDetail.this, ToolsCaptureActivity.class);
                startActivityForResult(intent, SCAN_QR_CODE_REQUEST_CODE);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityPostBoxDetail.this);
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_QR_CODE_REQUEST_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            // result_type 1 carries a decoded code and 2 a failed decode; any other value is
            // ignored.
            if (bundle.getInt("result_type") == 1) {
                String result = bundle.getString("result_string");
                // The raw text is reduced by Utils.getSjzScanCode before it is compared with box
                // codes.
                result = Utils.getSjzScanCode(result);
                // The first matching box either triggers a repeat-scan toast or is ticked, and the
                // loop stops. Reaching the last entry with no match shows a mismatch toast and
                // returns without refreshing. Example: list A, B, C and a scan of D gives a toast
                // at i=2.
                for (int i = 0; i < mListData.size(); i++) {
                    BoxCodeSpecs boxCodeSpecs = mListData.get(i);
                    if(!result.equals(boxCodeSpecs.boxCode)){
                        if(i == mListData.size() - 1){
                            Toast.makeText(this, "请核对快盒编号是否正确！", Toast.LENGTH_LONG).show();
                            return;
                        }
                    }else {
                        if( boxCodeSpecs.isChecked){
                            Toast.makeText(this, "已扫描该快盒!", Toast.LENGTH_LONG).show();
                            return;
                        }else {
                            boxCodeSpecs.isChecked = true;
                            break;
                        }
                    }
                }
                mAdapterAddBox.notifyDataSetChanged();
                // Recomputes completeness from scratch and stops at the first unticked box.
                // Example: A and B ticked but C not gives false.
                for (int i = 0; i < mListData.size(); i++) {
                    if( !mListData.get(i).isChecked){
                        isAllChecked = false;
                        break;
                    }else {
                        isAllChecked = true;
                    }
                }

                setButtonStatus();

            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, getString(R.string.scan_error_qrcode), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void setButtonStatus() {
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

    public void OnLookLocus(View v) {
        Intent intent = new Intent(this, ActivityPostRoutePlan.class);
        // isSigned is set to 0 on the bill object itself before it is passed to the route screen,
        // along with a flag marking that the screen was opened from a box scan.
        mScanBoxResult .billInfo.isSigned = 0;
        intent.putExtra("info", mScanBoxResult .billInfo);
        intent.putExtra("key_scan_box", true);

        startActivity(intent);
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * The tip button is only visible while some box is still unscanned.
     */
    public void OnClickTip(View v) {
        MyToast.showToast(this, "请扫描全部快盒");
    }
}
