/*
 * Completes delivery of a pack: the courier either types a six-character sign code or scans a sign
 * lock, and the server then confirms the delivery. onCreate reads the pack from the "bill_bundle"
 * extra and fills the sender, receiver, goods and box details from its first bill. chooseType
 * picks the mode, and setBtnFinishDeliveryEnabled decides when the finish button can be pressed.
 * The lock path runs camera permission, then the scanner, then a "scan_sign_lock_courier" query,
 * then a detail screen; only a RESULT_OK return from that screen moves mTempSignLock into
 * mCurSignLock. On a successful "complete_deliver" the same bundle goes on to either the no-box
 * finish screen or the price confirmation screen, and this one closes.
 */
package sjz.cn.bill.dman.bill;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.BoxInfoBean;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.signlock.activity.ActivitySignLockDetail;
import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;

/**
 * Most buttons go through the single onClick switch below; the two call rows and the address texts
 * get their own listeners in initView.
 */
public class ActivityDeliveryFinish extends BaseActivity implements View.OnClickListener {

    /**
     * Exact length a typed sign code must have before the finish button turns on and before
     * checkReceiveCode sends it; any other length is treated as no code.
     */
    private final int SIGN_CODE_LENGTH = 6;
    RelativeLayout mrlStopDeliver;
    RelativeLayout mrlFinishDeliver;
    RelativeLayout mrlDelete;
    RelativeLayout mrlAddress;
    EditText metReceiveCode;
    TextView mtvNameTar;
    TextView mtvTargetLocation;
    TextView mtvTargetLocationDetail;
    TextView mtvSourceLocation;
    TextView mtvSourceLocationDetail;

    TextView mtvBoxCode;
    TextView mtvBoxType;
    TextView mtvLockId;

    TextView mtvBillCode;
    TextView mtvGoodsType;
    TextView mtvGoodsRemarks;
    TextView mtvGoodsWeight;

    TextView mtvBoxCodeLabel;
    TextView mtvLockIdLabel;

    RelativeLayout mrlBack;
    RelativeLayout mrlRelativeServer;

    LinearLayout  mllBoxInfo;
    View          mllSignLock;

    ImageView mivSignCodeChoose;
    ImageView mivSignLockChoose;

    TextView           mtvSignLock;
    TextView           mtvSignLockPwd;
    SignLockInfoBean mTempSignLock;   // 临时存储, 确认后赋值到mCurSignLock
    SignLockInfoBean mCurSignLock;    // 当前的签收锁

    /**
     * Pack passed in by the caller; its packId keys the completion request, and its address and
     * receiver fields fill the top of the screen.
     */
    HasGrabBillInfoBean     mPackInfo;
    /**
     * First entry of the pack's bill list, the only one this screen uses; it stays null when the
     * bundle carries no pack, and then showData is skipped.
     */
    HasGrabBillInfoBean.BillInfo   mBillInfo;

    /**
     * Incoming bundle, kept so it can be forwarded unchanged to the next screen after a successful
     * completion, with "data_from" and possibly "price" added.
     */
    Bundle                          mBundle;
    /**
     * Set from the bill's courierProfit in showData and forwarded only for direct packs.
     */
    int                             mPrice = 0;

    /**
     * Loading view handed to the completion and bill queries so it shows while they run.
     */
    View                            mProgress;

    Gson mGson;

    /**
     * Request codes that tell the scanner's return apart from the sign-lock detail screen's return
     * in onActivityResult.
     */
    private final int RS_SCAN_SIGN_LOCK = 16;
    private final int RS_GET_SIGN_LOCK_PWD = 17;

    /**
     * Every handler that changes the mode re-runs the button check, because the enabling rule
     * reads this value.
     */
    int chooseType = 0;   //0: 签收码  1 签收锁

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.frame_pickup_deliver_finish);

        // The caller must supply this extra; without it the next line has no bundle to write into.
        mBundle = getIntent().getBundleExtra("bill_bundle");
        // Tags the bundle with data_from = 2 before it is forwarded after completion.
        mBundle.putInt("data_from", 2);
        mPackInfo = (HasGrabBillInfoBean)mBundle.getSerializable("pack_info");
        if (mPackInfo != null)
        {
            // Only the first bill of the pack is read; any further entries are ignored here.
            mBillInfo = mPackInfo.list.get(0);
        }

        mGson = new Gson();
        // initView must run before initData, because showData writes into the views that initView
        // looks up.
        initView();

        initData();
    }



    private void initView()
    {
        mProgress = this.findViewById(R.id.progress_load_page);

        mrlBack = findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);

        mllSignLock = findViewById(R.id.ll_sign_lock);
        mllSignLock.setOnClickListener(this);

        mtvSignLock = findViewById(R.id.tv_sign_lock);
        mtvSignLockPwd = findViewById(R.id.tv_sign_lock_pwd);

        mtvNameTar = findViewById(R.id.tv_receiver_name);
        mtvTargetLocation = findViewById(R.id.tv_target_address);
        mtvTargetLocationDetail = findViewById(R.id.tv_target_address_detail);
        RelativeLayout rlCallTar = findViewById(R.id.rl_call_receiver);
        rlCallTar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_call_tar();

            }
        });

        mtvSourceLocation = findViewById(R.id.tv_sender_address);
        mtvSourceLocationDetail = findViewById(R.id.tv_sender_address_detail);

        RelativeLayout rlCallSrc = findViewById(R.id.rl_call_sender);
        rlCallSrc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_call_src();
            }
        });

        mtvBoxCode = findViewById(R.id.tv_box_code);
        mtvBoxType = findViewById(R.id.tv_box_type);
        mtvLockId = findViewById(R.id.tv_lock_id);

        mtvBillCode = findViewById(R.id.tv_billcode);
        mtvGoodsType = findViewById(R.id.tv_goods_type);
        mtvGoodsRemarks = findViewById(R.id.tv_goods_remarks);
        mtvGoodsWeight = findViewById(R.id.tv_goods_weight);

        mllBoxInfo = findViewById(R.id.ll_box_info);
        // Box section starts hidden; showData reveals it only when box code, type and lock id are
        // all present.
        mllBoxInfo.setVisibility(View.GONE);

        metReceiveCode = findViewById(R.id.tv_receive_code);
        metReceiveCode.requestFocus();   // 编辑框默认获取焦点
        metReceiveCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the finish button on every edit, so it turns on when the sixth
                // character is typed and off again when one is deleted.
                setBtnFinishDeliveryEnabled();
            }
        });

        mivSignCodeChoose = findViewById(R.id.iv_sign_code_choose);
        mivSignLockChoose = findViewById(R.id.iv_sign_lock_choose);
        mivSignCodeChoose.setOnClickListener(this);
        mivSignLockChoose.setOnClickListener(this);

        mrlDelete = findViewById(R.id.rl_delete);
        mrlDelete.setOnClickListener(this);
        mrlAddress = findViewById(R.id.rl_address);
        mrlAddress.setOnClickListener(this);
        mrlFinishDeliver = findViewById(R.id.rl_finish_deliver);
        mrlFinishDeliver.setEnabled(false);  // 先禁用完成派件按钮，当输入验证码的时候，激活完成派件按钮
        mrlFinishDeliver.setOnClickListener(this);
        mrlRelativeServer = findViewById(R.id.rl_relative_server);
        mrlRelativeServer.setOnClickListener(this);

        // 签收锁控件初始不可点击
        mllSignLock.setClickable(false);

        // 点击地址查看详情
        setLookAddressDetailListener(mtvSourceLocation);
        setLookAddressDetailListener(mtvSourceLocationDetail);
        setLookAddressDetailListener(mtvTargetLocation);
        setLookAddressDetailListener(mtvTargetLocationDetail);
    }

    private void setBtnFinishDeliveryEnabled()
    {
        // In code mode exactly six characters are needed; in lock mode a lock confirmed on the
        // detail screen is needed. For example, five characters in code mode, or a lock that was
        // scanned but not confirmed, keeps the button disabled.
        if ((metReceiveCode.length() == SIGN_CODE_LENGTH && chooseType == 0) || (mCurSignLock !=null && chooseType == 1 )) {
            mrlFinishDeliver.setEnabled(true);
        } else {
            mrlFinishDeliver.setEnabled(false);
        }
    }

private void initData()
{
    // With no bill the views keep their layout defaults.
    if(mBillInfo != null)
    {
        showData();
    }

}


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Code mode re-enables typing and stops the lock row from opening the scanner; a lock
            // confirmed earlier stays in mCurSignLock.
            case R.id.iv_sign_code_choose:
                chooseType = 0;
                mivSignCodeChoose.setImageResource(R.drawable.mark_checked_red);
                mivSignLockChoose.setImageResource(R.drawable.mark_checked_stroke);
                setBtnFinishDeliveryEnabled();
                metReceiveCode.setEnabled(true);
                mllSignLock.setClickable(false);
                break;
            // Lock mode disables typing and makes the lock row clickable, so the scanner can be
            // reached only in this mode.
            case R.id.iv_sign_lock_choose:
                chooseType = 1;
                mivSignLockChoose.setImageResource(R.drawable.mark_checked_red);
                mivSignCodeChoose.setImageResource(R.drawable.mark_checked_stroke);
                setBtnFinishDeliveryEnabled();
                metReceiveCode.setEnabled(false);
                mllSignLock.setClickable(true);
                break;
            case R.id.rl_back:
                click_back();
                break;
            case R.id.rl_delete:
                click_delete();
                break;
            case R.id.rl_address:
                click_map();
                break;
            case R.id.rl_finish_deliver:
                click_finish_deliver();
                break;
            case R.id.rl_relative_server:
                Utils.relativeServer(this);
                break;
            case R.id.ll_sign_lock:
                // The scanner needs the camera; if permission is refused, a dialog is shown
                // instead of opening the scanner.
                super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
                    @Override
                    public void onGrant() {
                        Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                        intent.putExtra("scan_from_page", 12);
                        startActivityForResult(intent, RS_SCAN_SIGN_LOCK); // 扫描签收锁
                    }

                    @Override
                    public void onRefuse() {
                        Utils.openCameraDialog(mBaseContext);
                    }
                });
                break;
            default:
                break;
        }
    }
    public void click_back()
    {
        finish();
    }

    private void click_delete()
    {
        // Clearing the text fires the watcher, which disables the finish button again.
        metReceiveCode.setText("");
    }

    private void click_map()
    {
        Intent intent = new Intent(this, ActivityNavi.class);
        AddressInfo targetAddressInfo = new AddressInfo();
        targetAddressInfo.location = mBillInfo.targetAddress;
        targetAddressInfo.locationDetail = mBillInfo.targetAddressDetail;

        // Navigation opens only when both target coordinates are non-zero; a bill whose latitude
        // or longitude is 0 makes the tap do nothing.
        if (mBillInfo.targetLongitude != 0 && mBillInfo.targetLatitude != 0)
        {
            targetAddressInfo.longitude = mBillInfo.targetLongitude;
            targetAddressInfo.latitude = mBillInfo.targetLatitude;

            intent.putExtra("targetAddressInfo", targetAddressInfo);
            intent.putExtra("key_type", 2);

            startActivity(intent);
        }
    }

    private void  click_finish_deliver()
    {
        checkReceiveCode();

    }

    private void click_stop_deliver()
    {
        // Opens the exception report only when the bill has both a box code and a specs type; it
        // passes the packId, face type 2 and a BoxInfoBean built from those two values.
        if(mBillInfo != null && (!TextUtils.isEmpty(mBillInfo.boxCode)) && (!TextUtils.isEmpty(mBillInfo.specsType)))
        {
            Intent intent = new Intent(this, ActivityReportExceptionReason.class);
            intent.putExtra("exception_billId", mPackInfo.packId);
            intent.putExtra("exception_face_type", 2);

            BoxInfoBean boxInfoBean = new BoxInfoBean();
            boxInfoBean.setBoxCode(mBillInfo.boxCode);
            boxInfoBean.setSpecsType(mBillInfo.specsType);

            intent.putExtra("exception_boxinfo", boxInfoBean);
            startActivity(intent);
        }

    }

    public void click_call_tar()
    {
        // Both call helpers read phone numbers from mBillInfo, so they rely on the bill having
        // been loaded.
        super.makeCall(this, mBillInfo.receiverPhoneNumber);
    }

    public void click_call_src()
    {
        super.makeCall(this, mBillInfo.senderPhoneNumber);
    }

    private void showData()
    {
        // 寄件人地址
        if (!TextUtils.isEmpty(mPackInfo.sourceAddress)) {
            String sourceAddressStr;
            if (TextUtils.isEmpty(mPackInfo.sourceAddressUserInput)) {
                sourceAddressStr = mPackInfo.sourceAddress;
            }
            else {
                sourceAddressStr = mPackInfo.sourceAddress + mPackInfo.sourceAddressUserInput;
            }

            mtvSourceLocation .setText(sourceAddressStr);
        }

        // 寄件人详细地址
        if(!TextUtils.isEmpty(mPackInfo.sourceAddressDetail)) {
            mtvSourceLocationDetail.setText(mPackInfo.sourceAddressDetail);
        }

        // 收件人地址
        if (!TextUtils.isEmpty(mPackInfo.targetAddress)) {
            String targetAddressStr;
            if (TextUtils.isEmpty(mPackInfo.targetAddressUserInput)) {
                targetAddressStr = mPackInfo.targetAddress;
            }
            else {
                targetAddressStr = mPackInfo.targetAddress + mPackInfo.targetAddressUserInput;
            }
            mtvTargetLocation .setText(targetAddressStr);
        }

        // 收件人详细地址
        if(!TextUtils.isEmpty(mPackInfo.targetAddressDetail)) {
            mtvTargetLocationDetail.setText(mPackInfo.targetAddressDetail);
        }

        // 收件人姓名
        if (!TextUtils.isEmpty(mPackInfo.receiverName))
        {
            mtvNameTar.setText(mPackInfo.receiverName);
        }

        // 订单号
        if(mBillInfo.billCode != null)
        {
            mtvBillCode.setText(mBillInfo.billCode);
        }

        // 货物类型
        if (mBillInfo.goodsTypeIds != null)
        {
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(this, mBillInfo.goodsTypeIds));
        }

        // 货物备注
        if (mBillInfo.goodsRemarks != null)
        {
            mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
        }

        // 货物重量
        mtvGoodsWeight.setText((mBillInfo.goodsWeight / 1000) + "公斤");

        // 箱子编号
        String boxCode = null;
        String boxType = null;
        String lockId = null;

        // lastZipCode, not boxCode, is what the box code row shows.
        if(!TextUtils.isEmpty(mBillInfo.lastZipCode))
        {
            boxCode = mBillInfo.lastZipCode;
        }

        if(!TextUtils.isEmpty(mBillInfo.specsType))
        {
            boxType = mBillInfo.specsType;
        }

        if(!TextUtils.isEmpty(mBillInfo.lockCode))
        {
            lockId = mBillInfo.lockCode;
        }

        // Box section appears only when code, type and lock id are all non-empty; one missing
        // value hides the whole section.
        if(TextUtils.isEmpty(boxCode) || TextUtils.isEmpty(boxType) || TextUtils.isEmpty(lockId))
        {
            mllBoxInfo.setVisibility(View.GONE);
        }
        else
        {
            mllBoxInfo.setVisibility(View.VISIBLE);
            mtvBoxCode.setText(boxCode);
            // Raw specs type is turned into display text by Utils.getUseBoxInfo with 0 as its
            // first argument.
            mtvBoxType.setText(Utils.getUseBoxInfo(0, boxType));
            // 锁id
            mtvLockId.setText(lockId);
        }

        // 确定钱数
        mPrice = mBillInfo.courierProfit;
    }

    /**
     * 检查签收码是否正确
     */
    private void checkReceiveCode() {
        mrlFinishDeliver.setEnabled(false);   // 点击完成派件以后，马上设为不可用，防止重复点击
        String signCode = "";
        // A code of any other length stays empty, so code mode stops at the prompt below.
        if(metReceiveCode.length() == SIGN_CODE_LENGTH)
        {
            signCode = metReceiveCode.getText().toString();
        }

        String signLockCode = "";
        if(mCurSignLock == null ){
            signLockCode = "";
        }else{
            signLockCode = mCurSignLock.code;
        }

        // Only the value for the chosen mode is checked, but both values are sent; in code mode
        // with a lock confirmed earlier, the request carries both.
        if(chooseType == 0){
            if(signCode.isEmpty())
            {
                MyToast.showToast(mBaseContext,"请输入签收码");
                return;
            }
        }else {
            if (signLockCode.isEmpty()) {
                MyToast.showToast(mBaseContext, "请扫描签收锁");
                return;
            }
        }

        // Builds the request by string formatting: packId is written as a number, and the two
        // codes go inside quotes exactly as they are.
        final String jsonRequest = String.format(
                "{\n" +
                "\"interface\": \"complete_deliver\",\n" +
                "\"%s\": %d,\n" +
                "\"signCode\": \"%s\",\n" +
                "\"signLockCode\": \"%s\"\n" +
                "}",
                "packId", mPackInfo.packId, signCode, signLockCode);

        new TaskHttpPost(this, jsonRequest, null, mProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // Re-enables the button as soon as any response arrives, including a null one, so
                // the courier can try again.
                mrlFinishDeliver.setEnabled(true);
                try
                {
                    // A null result means the request failed, and it is shown as a network error.
                    if (result == null) {
                        Toast.makeText(ActivityDeliveryFinish.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0)
                        {
                            // 跳转到直发件 派件完成页面(无须确认价格)或 中转件 派件完成页面(确认价格)
                            Intent it;
                            // Direct packs go to the no-box finish screen with the price added to
                            // the bundle; other packs go to price confirmation. finish() then
                            // removes this screen, so back does not return to it.
                            if(Utils.isDirectPack(mPackInfo.packType)) {
                                mBundle.putInt("price", mPrice);
                                it = new Intent(ActivityDeliveryFinish.this, ActivityDeliveryFinishNoBox.class);
                            }else {
                                it = new Intent(ActivityDeliveryFinish.this, ActivityConfirmPrice.class);
                            }
                            it.putExtra("bill_bundle", mBundle);
                            startActivity(it);

                            finish();
                        }
                        else
                        {
                            // Any non-zero return code is reported as a wrong code.
                            MyToast.showToast(ActivityDeliveryFinish.this, "收件码错误");
                        }
                    }
                }catch(JSONException e)
                {
                    // Unparseable responses are only logged; the user sees no message.
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Fetches the bill by packId and replaces mBillInfo with the whole response parsed as a
     * BillInfo, then redraws; non-zero return codes are ignored without a message.
     */
    private void queryBillInfo()
    {
        String jsonRequest = String.format(
                "{\n" +
                "\"interface\": \"query_bill\",\n" +
                "\"%s\": %d\n" +
                "}",
                "packId", mPackInfo.packId);

        new TaskHttpPost(this, jsonRequest, null, mProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if(result != null)
                {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0)
                        {
                            mBillInfo = mGson.fromJson(jsonObject.toString(), HasGrabBillInfoBean.BillInfo.class);
                            if(mBillInfo != null)
                            {
                                showData();
                            }
                        }
                    }catch(JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    Toast.makeText(ActivityDeliveryFinish.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode)
        {
            // Scanner results must pass Utils.isLegal20Number before the server lookup; missing
            // data or extras are ignored without a message.
            case RS_SCAN_SIGN_LOCK:
                if(data != null)
                {
                    Bundle bundle = data.getExtras();
                    if (bundle != null)
                    {
                        String signCode = bundle.getString("result_string");
                        if (Utils.isLegal20Number(signCode))
                        {
                            querySignLockByCode(signCode);
                        }
                        else
                        {
                            MyToast.showToast(mBaseContext, "无效的二维码");
                        }
                    }
                }
                break;
            case RS_GET_SIGN_LOCK_PWD:
                // Any result other than RESULT_OK, such as backing out of the detail screen, keeps
                // the previous mCurSignLock and leaves the new lookup unconfirmed.
                if(resultCode != RESULT_OK)
                {
                    return;
                }
                // Confirms the scanned lock, shows its zip code and password, and re-checks the
                // button, which lock mode needs in order to enable it.
                mCurSignLock = mTempSignLock;
                mtvSignLock.setText(mCurSignLock.zipCode);
                mtvSignLockPwd.setText(mCurSignLock.signLockPwd);
                setBtnFinishDeliveryEnabled();
                break;
        }
    }

    private void querySignLockByCode(final String code)
    {
        // Sends the scanned code with the packId taken from mBillInfo; no loading view is passed,
        // so this lookup runs without one.
        String jsonRequest = String.format(
                "{\n" +
                "\t\"interface\": \"scan_sign_lock_courier\",\n" +
                "\t\"code\": \"%s \",\n" +
                "\t\"packId\": %d\n" +
                "}", code, mBillInfo.packId);

        new TaskHttpPost(this, jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if(result == null)
                {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                else
                {
                    try{
                        JSONObject jsonObject = new JSONObject(result);
                        // Any failure while parsing or handling the response is caught here and
                        // only logged.
                        signLockResult(jsonObject, code);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * 签收锁查询结果
     */
    private void signLockResult(JSONObject jsonObject, final String code) throws Exception
    {
        // Code 0 parses the lock into mTempSignLock and opens its detail screen with
        // sign_lock_type 1, awaiting RS_GET_SIGN_LOCK_PWD. Codes 1004, 1023 and 4524 show specific
        // messages, and other codes give no feedback.
        int returnCode = jsonObject.getInt("returnCode");
        if (returnCode == 0)
        {
            mTempSignLock = mGson.fromJson(jsonObject.toString(), SignLockInfoBean.class);
            // 进入签收锁详情页面
            Intent intent = new Intent(this, ActivitySignLockDetail.class);
            intent.putExtra("lock_info", mTempSignLock);
            intent.putExtra("sign_lock_type", 1);
            startActivityForResult(intent, RS_GET_SIGN_LOCK_PWD);
        }
        else if (returnCode == 1004)
        {
            MyToast.showToast(mBaseContext, code + "非签收锁编号");
        }
        else if (returnCode == 1023)
        {
            MyToast.showToast(mBaseContext, "无权操作此签收锁(1023)");
        }
        else if (returnCode == 4524)
        {
            MyToast.showToast(mBaseContext, "无权操作此签收锁(4524)");
        }
    }



    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Runs on every focus change, but the null check limits the body to the first call. By
        // then layout is done, so the box-code label's measured width can be copied to the lock-id
        // label to line the two rows up.
        if(mtvBoxCodeLabel == null)
        {
            mtvBoxCodeLabel = (TextView)findViewById(R.id.tv_box_code_label);
            mtvLockIdLabel = (TextView)findViewById(R.id.tv_lock_id_label);

            int width = mtvBoxCodeLabel.getWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mtvLockIdLabel.getLayoutParams();
            layoutParams.width = width;
            mtvLockIdLabel.setLayoutParams(layoutParams);
        }
    }
}
