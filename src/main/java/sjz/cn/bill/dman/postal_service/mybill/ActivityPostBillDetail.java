/*
 * Shows one postal bill passed in the "bill_info" extra: its code, status, addresses and contacts,
 * time rows chosen by status and by whether the logged-in user is the sender or the current
 * holder, and a signing block for signed bills. When the bill is at status 0 and held by the
 * logged-in user, a scan mode is enabled. In scan mode, each scanned QR code that matches a box
 * marks that box checked, and the sign and pickup buttons stay disabled until every box is
 * checked. Both buttons go through one lazily created SignAndPickBillUtils. onCreate binds views
 * before listeners and data because showData writes into those views.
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

public class ActivityPostBillDetail  extends BaseActivity{
    /**
     * Identifies the capture activity's reply in onActivityResult; results with other request
     * codes are passed to super and otherwise ignored.
     */
    private static final int SCAN_QR_CODE_REQUEST_CODE = 223;

    TextView tvBillNubmer, tvBillStatus, tvSenderAddress, tvSenderNameAndPhone, tvReceiverAddress, tvReceiverNameAndPhone;
    LinearLayout mllScan;
    ImageView ivLookRoute;
    ListView mListView;
    AdapterPostBoxList mAdapterAddBox;
    Button mbtnPickupBox,mbtnSignBox,mbtnTip;

    TextView mtvTime1,mtvTime2,mtvTimeLabel1,mtvTimeLabel2;
    TextView mtvSignType,mtvSignReason,mtvSignRemarks;
    LinearLayout mllTime2;
    View mllBillInfo,mllSignInfo,mllSignReason,mllSignRemarks;

    List<BoxCodeSpecs> mListData;
    BillInfoPost mBillInfoPost;
    /**
     * Created on the first click of either the sign or the pickup button and reused afterwards, so
     * both actions share the bill object held at that moment.
     */
    SignAndPickBillUtils signBillDlg;
    /**
     * True only when the bill is at status 0 and the logged-in user is its current holder;
     * setButtonStatus reads it to decide whether the tip button and the scan gating apply.
     */
    boolean isTipVisible = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_bill_detail_new);
        initView();
        initListener();
        initData();
    }


    private void initView(){
        tvBillNubmer = (TextView)findViewById(R.id.tv_bill_code);
        tvBillStatus = (TextView)findViewById(R.id.tv_status_des);
        tvSenderAddress = (TextView)findViewById(R.id.tv_sender_address);
        tvSenderNameAndPhone = (TextView)findViewById(R.id.tv_sender_name_and_phone);
        tvReceiverAddress = (TextView)findViewById(R.id.tv_rec_address);
        tvReceiverNameAndPhone = (TextView)findViewById(R.id.tv_rec_name_and_phone);


        mllScan = (LinearLayout)findViewById(R.id.ll_scan);
        ivLookRoute = (ImageView)findViewById(R.id.iv_locus);
        mListView = (ListView)findViewById(R.id.lv_box_list);
        mbtnPickupBox=(Button)findViewById(R.id.btn_pick);
        mbtnSignBox=(Button)findViewById(R.id.btn_sign);
        mbtnTip=(Button)findViewById(R.id.btn_tip);

        mtvTime1=(TextView)findViewById(R.id.tv_bill_time_1);
        mtvTimeLabel1=(TextView)findViewById(R.id.tv_time_label_1);
        mtvTime2=(TextView)findViewById(R.id.tv_bill_time_2);
        mtvTimeLabel2=(TextView)findViewById(R.id.tv_time_label_2);
        mllTime2=(LinearLayout)findViewById(R.id.ll_bill_time_2);
        mllBillInfo=findViewById(R.id.ll_bill_info);
        mllSignInfo=findViewById(R.id.ll_sign_info);
        mllSignReason=findViewById(R.id.ll_sign_reason);
        mllSignRemarks=findViewById(R.id.ll_sign_remarks);
        mtvSignType=(TextView)findViewById(R.id.tv_sign_type);
        mtvSignReason=(TextView)findViewById(R.id.tv_sign_reason);
        mtvSignRemarks=(TextView)findViewById(R.id.tv_sign_remarks);

        setLookAddressDetailListener(tvSenderAddress);
        setLookAddressDetailListener(tvReceiverAddress);
    }

    private void initListener(){
        //签收
        mbtnSignBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(signBillDlg==null){
                    signBillDlg = new SignAndPickBillUtils(ActivityPostBillDetail.this,mBillInfoPost);
                }
                signBillDlg.showSignCodeDlg();
            }
        });
        //领取快盒
        mbtnPickupBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(signBillDlg==null){
                    signBillDlg = new SignAndPickBillUtils(ActivityPostBillDetail.this,mBillInfoPost);
                }
                signBillDlg.pickUpBox();
            }
        });
    }

    private void initData() {
        // If the extra is missing, only a toast is shown: mBillInfoPost stays null and every view
        // keeps its layout default.
        BillInfoPost info = (BillInfoPost) getIntent().getSerializableExtra("bill_info");
        mBillInfoPost=info;
        if (info == null) {
            Toast.makeText(this, "信息缺失", Toast.LENGTH_SHORT).show();
        } else {
            showData(info);
        }
    }
    private void showData(BillInfoPost info){
        tvBillNubmer.setText(info.billCode);
        tvBillStatus.setText(AdapterPostBillList.getBillStatus(info));
        tvSenderAddress.setText(info.sourceAddress+"  "+info.sourceUserInputAddress);
        tvReceiverAddress.setText(info.targetAddress+"  "+info.targetUserInputAddress);
        tvSenderNameAndPhone.setText(info.senderName+"  "+info.senderPhoneNumber);
        tvReceiverNameAndPhone.setText(info.receiverName+"  "+info.receiverPhoneNumber);

        UserInfo userInfo=LocalConfig.getUserInfo();

        // Status values other than 0, 1 and 2 leave the time rows as laid out.
        switch (info.currentStatus) {
            case 0:
                // Example: the user is the sender but another user currently holds the bill, so
                // the creation time and handover time are both shown.
                if (userInfo.userId == info.senderId && info.senderId != info.currentUserId) {//发件人为本人
                    mtvTime1.setText(info.creationTime);
                    mtvTimeLabel1.setText("派送时间");
                    mtvTime2.setText(info.handoverTime);
                    mtvTimeLabel2.setText("中转时间");
                    mllTime2.setVisibility(View.VISIBLE);
                } else if (userInfo.userId != info.senderId) {
                    mtvTime1.setText(info.creationTime);
                    mtvTimeLabel1.setText("收取时间");
                    mllTime2.setVisibility(View.GONE);
                } else {
                    mtvTime1.setText(info.creationTime);
                    mtvTimeLabel1.setText("派送时间");
                    mllTime2.setVisibility(View.GONE);
                }
                break;
            case 1:
                mtvTime1.setText(info.creationTime);
                mtvTimeLabel1.setText("收取时间");
                mtvTime2.setText(info.handoverTime);
                mtvTimeLabel2.setText("中转时间");
                mllTime2.setVisibility(View.VISIBLE);
                break;
            // The second row always shows the sign time here; only the first label depends on
            // whether the user is the sender.
            case 2:
                if(userInfo.userId ==info.senderId){
                    mtvTime1.setText(info.creationTime);
                    mtvTimeLabel1.setText("派送时间");
                    mtvTime2.setText(info.signTime);
                    mtvTimeLabel2.setText("签收时间");
                    mllTime2.setVisibility(View.VISIBLE);
                }else {
                    mtvTime1.setText(info.creationTime);
                    mtvTimeLabel1.setText("收取时间");
                    mtvTime2.setText(info.signTime);
                    mtvTimeLabel2.setText("签收时间");
                    mllTime2.setVisibility(View.VISIBLE);
                }
                // The signing block is filled only for status 2.
                showSignInfo(info);
                break;
        }

        // A new list is built on each call. The adapter gets mode 1 in the scan branch and mode 2
        // otherwise.
        mListData = new ArrayList<>();
        if (info.currentStatus == 0 && userInfo.userId == info.currentUserId) {
            isTipVisible=true;
            mllScan.setVisibility(View.VISIBLE);
            mbtnSignBox.setVisibility(View.VISIBLE);
            // The sign button's left margin is zeroed in its existing params object while the
            // pickup button is set GONE.
            LinearLayout.LayoutParams llp=(LinearLayout.LayoutParams)mbtnSignBox.getLayoutParams();
            llp.leftMargin=0;
            mbtnPickupBox.setVisibility(View.GONE);
            mAdapterAddBox=new AdapterPostBoxList(this,mListData,1);
        } else {
            isTipVisible=false;
            mAdapterAddBox=new AdapterPostBoxList(this,mListData,2);
        }
        mListView.setAdapter(mAdapterAddBox);
        // isAllChecked is still false here, so in scan mode both buttons start disabled and the
        // tip button is shown.
        setButtonStatus();

        // Boxes are added after the adapter is attached, so the notify inside showBoxList
        // refreshes the list that is shown.
        showBoxList(info);
    }

    //显示签收信息
    private void showSignInfo(BillInfoPost info){
        // Removes the bill block's bottom margin so the signing block that is made visible next
        // sits directly below it.
        LinearLayout.LayoutParams llp= (LinearLayout.LayoutParams) mllBillInfo.getLayoutParams();
        llp.bottomMargin=0;
        mllBillInfo.setLayoutParams(llp);
        mllSignInfo.setVisibility(View.VISIBLE);
        // An empty signReason is treated as signing by code, and the reason and remarks rows are
        // hidden; otherwise the reason is filled in.
        if(TextUtils.isEmpty(info.signReason)){//签收码签收
            mtvSignType.setText("签收码签收");
            mllSignReason.setVisibility(View.GONE);
            mllSignRemarks.setVisibility(View.GONE);
        }else {//无签收码签收
            mtvSignType.setText("无签收码签收");
            mtvSignReason.setText(info.signReason);
            // The remarks row is hidden only when there is no remark.
            if(TextUtils.isEmpty(info.signRemark)){
                mllSignRemarks.setVisibility(View.GONE);
            }else {
                mtvSignRemarks.setText(info.signRemark);
            }
        }
    }

    private void showBoxList(BillInfoPost info) {
        // Each BoxInfoPost becomes a BoxCodeSpecs carrying its box code, both zip codes and its
        // specs type; these are the entries that scanning matches against.
        for (BoxInfoPost boxInfoOrder : info.boxList) {
            BoxCodeSpecs boxInfo1 = new BoxCodeSpecs(boxInfoOrder.boxCode, boxInfoOrder.zipCode, boxInfoOrder.lastZipCode,boxInfoOrder.specsType);
            mListData.add(boxInfo1);
        }
        mAdapterAddBox.notifyDataSetChanged();
    }


    /**
     * Checks the camera permission through the BaseActivity helper. If it is granted, the capture
     * screen opens for a result under SCAN_QR_CODE_REQUEST_CODE; if it is refused, the dialog from
     * Utils is shown.
     */
    public void OnScan(View v) {
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(ActivityPostBillDetail.this, ToolsCaptureActivity.class);
                startActivityForResult(intent, SCAN_QR_CODE_REQUEST_CODE);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityPostBillDetail.this);
            }
        });
    }


    /**
     * Recomputed after each accepted scan; it becomes true only when every entry in mListData is
     * checked.
     */
    private boolean isAllChecked = false;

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

            // A result_type of 1 carries a scanned string; 2 only shows the scan-error toast.
            if (bundle.getInt("result_type") == 1) {
                String qrcodeString = bundle.getString("result_string");
                // The raw string is passed through Utils.getSjzScanCode before it is compared with
                // the box codes.
                qrcodeString = Utils.getSjzScanCode(qrcodeString);
                // On the first matching box: if it is already checked, a toast is shown and the
                // method returns with nothing changed; otherwise the box is marked and the search
                // stops. If no box matches, the toast at the last index returns before any
                // refresh. Example: with three boxes and no match, the toast fires at i = 2. With
                // an empty list, the loop does not run at all.
                for (int i = 0; i < mListData.size(); i++) {
                    BoxCodeSpecs boxInfo = mListData.get(i);
                    if (qrcodeString.equals(boxInfo.boxCode)) {
                        if (boxInfo.isChecked) {
                            Toast.makeText(this, "已扫描该快盒!", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            boxInfo.isChecked = true;
                            break;
                        }

                    } else {
                        if (i == mListData.size() - 1) {
                            Toast.makeText(this, "请核对快盒编号是否正确！", Toast.LENGTH_LONG).show();
                            return;
                        } else {
                            continue;
                        }
                    }
                }
                mAdapterAddBox.notifyDataSetChanged();

                // Stops at the first unchecked box with false; otherwise it ends true. Example:
                // checked, unchecked, checked gives false at i = 1.
                for (int i = 0; i < mListData.size(); i++) {
                    BoxCodeSpecs boxInfo = mListData.get(i);
                    if (!boxInfo.isChecked) {
                        isAllChecked = false;
                        break;
                    } else {
                        isAllChecked = true;
                        continue;
                    }
                }

                setButtonStatus();
            } else if (bundle.getInt("result_type") == 2) {
                Toast.makeText(this, getString(R.string.scan_error_qrcode), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Outside scan mode, only the tip button is hidden. In scan mode, both buttons are enabled and
     * the tip hidden once all boxes are checked; otherwise both are disabled and the tip is shown.
     */
    private void setButtonStatus(){
        if(!isTipVisible) {
            mbtnTip.setVisibility(View.GONE);
        }else {
            if(isAllChecked) {
                mbtnPickupBox.setEnabled(true);
                mbtnSignBox.setEnabled(true);
                mbtnTip.setVisibility(View.GONE);
            }else {
                mbtnPickupBox.setEnabled(false);
                mbtnSignBox.setEnabled(false);
                mbtnTip.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Opens the route plan screen with the whole bill under the "info" key.
     */
    public void OnLookLocus(View v) {
        Intent intent=new Intent(this,ActivityPostRoutePlan.class);
        intent.putExtra("info",mBillInfoPost);
        startActivity(intent);
    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Click handler for the tip button, shown while boxes remain unscanned, reminding the user to
     * scan every box.
     */
    public void OnClickTip(View v){
        MyToast.showToast(this,"请扫描全部快盒");
    }
}
