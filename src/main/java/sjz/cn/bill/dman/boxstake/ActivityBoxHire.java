/*
 * Lets the user choose how many boxes to rent from a scanned stake, then sends the rent request.
 * The stake JSON arrives as an intent extra and is parsed into the pole id, the maximum count and
 * the type. The minus, plus and confirm handlers adjust and check mApplyNumber before rent_box
 * posts it. On success the returned QR content, the time, the count and the type are saved in
 * preferences under per-user keys, and ActivityBoxHireGenerateQR is opened to show them; a deposit
 * shortage opens a recharge dialog instead. The static helpers own those keys, so other screens
 * can clear the saved QR or check whether it is still within its ten-minute life.
 */
package sjz.cn.bill.dman.boxstake;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.mywallet.ActivityRecharge;

public class ActivityBoxHire extends BaseActivity {

    TextView mtvStakeNo;
    TextView mtvStakeType;
    TextView mtvHireMaxNum;
    EditText medtInputNumber;
    LinearLayout mllAdd;
    LinearLayout mllDiv;
    Button mbtnConfirmHire;

    /**
     * Bounds for the minus and plus buttons. Plus stops at mMax even when the stake allows more;
     * only confirm checks against mStakeMaxNumber.
     */
    int mMin = 1;
    int mMax = 3;
    int mApplyNumber = mMin;
    /**
     * Filled from the stake JSON in showStakeInfo. If parsing fails before totalCount is read, it
     * stays 0 and setConfirmIsEnable disables confirm.
     */
    int mStakeMaxNumber = 0;
    int mDepositMoney = 0;
    int mStakePoleId = 0;
    String mStakeType;

    /**
     * Lifetime of a generated rent QR code in milliseconds: 10 * 60 * 1000 = 600000, ten minutes.
     * The QR screen and isDlgUnfinishBoxOrder both use it.
     */
    public static final int VAILD_QRCODE_TIME = 10 * 60 * 1000;

    /**
     * Server returnCode that rent_box treats as a deposit shortage; that response also carries the
     * count that can still be rented.
     */
    private static final int RETURNCODE_DESPOIT_INSUFFICIAL = 38;
    /**
     * Intent extra key under which ActivityBoxHireKnowledge passes the raw stake JSON string.
     */
    public static final String KEY_SCAN_STAKE_RESULT = "stake_info";

    /**
     * Deposit-shortage dialog and its hint text view, built on first use and reused after that.
     */
    Dialog mDlgDepositInSuf;
    TextView mDlgTextHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_box_hire);
        // Views must be bound before initData, because showStakeInfo writes into them.
        initView();
        initData();
    }

    private void initView() {
        mtvStakeNo = (TextView) findViewById(R.id.tv_stake_no);
        mtvStakeType = (TextView) findViewById(R.id.tv_stake_type);
        mtvHireMaxNum = (TextView) findViewById(R.id.tv_hire_max_num);
        medtInputNumber = (EditText) findViewById(R.id.et_input_number);
        mllAdd = (LinearLayout) findViewById(R.id.ll_add);
        mllDiv = (LinearLayout) findViewById(R.id.ll_div);
        mbtnConfirmHire = (Button) findViewById(R.id.btn_confirm_hire);
    }
    private void initData() {
        String stake_info = getIntent().getStringExtra(KEY_SCAN_STAKE_RESULT);
        showStakeInfo(stake_info);
        // Seeds mApplyNumber from the number field's starting text, so the minus and plus buttons
        // begin from the value shown.
        mApplyNumber=Integer.parseInt(medtInputNumber.getText().toString());
    }
    private void setConfirmIsEnable(){
        // Confirm is enabled only when both the requested count and the stake's maximum are
        // positive. showStakeInfo calls this after parsing, so a stake that failed to parse leaves
        // confirm disabled.
        if (mApplyNumber <=0 || mStakeMaxNumber <=0 )
            mbtnConfirmHire.setEnabled(false);
        else
            mbtnConfirmHire.setEnabled(true);
    }

    /**
     * Success path of rent_box, where qrcodeContent is the server's content field. An empty value
     * stops here with an error toast and nothing is saved.
     */
    private void dealWith(String qrcodeContent) {
        if (TextUtils.isEmpty(qrcodeContent)) {
            Toast.makeText(this,"信息错误",Toast.LENGTH_SHORT).show();
            return;
        }
        //保存二维码本地信息
        PrefUtils.setLong(getKeyRentQrcodeTime(),System.currentTimeMillis());
        PrefUtils.setString(getKeyRentQrcodeContent(),qrcodeContent);
        PrefUtils.setInt(getKeyRentQrcodeBoxNumber(),mApplyNumber);
        // The type is saved only when the stake reported one; otherwise the QR screen shows a
        // caption without it.
        if (!TextUtils.isEmpty(mStakeType))
            PrefUtils.setString(getKeyRentQrcodeBoxType(),mStakeType);

        // The time, content, count and type must be saved before the QR screen opens, because
        // ActivityBoxHireGenerateQR reads all four from preferences when it starts. The saved time
        // also starts the ten-minute countdown.
        Intent intent=new Intent(this,ActivityBoxHireGenerateQR.class);
        startActivity(intent);
        // ActivityManager is asked to finish ActivityBoxHireKnowledge as well, which closes the
        // earlier screens of the rent flow behind the QR screen.
        finish();
        ActivityManager.getInstance().finishActivity(ActivityBoxHireKnowledge.class);
    }
    /**
     * 处理押金不足
     * @param count 当前可租赁的个数
     */
    private void dealWith(int count){
        showFailureDialog(count);
    }


    private void showFailureDialog(int count) {
        // The dialog is inflated and sized to full width only on first use; later calls only
        // update the hint text.
        if (mDlgDepositInSuf==null) {
            mDlgDepositInSuf = new Dialog(this, R.style.transparentFrameWindowStyle);
            View view=LayoutInflater.from(this).inflate(R.layout.dialog_deposit_insufficient,null);
            mDlgTextHint= (TextView) view.findViewById(R.id.tv_hint);
            mDlgDepositInSuf.setContentView(view,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
            WindowManager.LayoutParams params = mDlgDepositInSuf.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            mDlgDepositInSuf.onWindowAttributesChanged(params);
            mDlgDepositInSuf.setCanceledOnTouchOutside(true);
        }
        StringBuffer sb=new StringBuffer();
        // A count of 0 shows the plain shortage message. A positive count, e.g. 2, adds that only
        // 2 boxes can be rented.
        if (count==0)
            sb.append("非常抱歉，您当前的押金余额不足!");
        else
            sb.append("非常抱歉，您当前的押金余额不足，只能租赁").append(count).append("个快盆");

        mDlgTextHint.setText(sb.toString());
        mDlgDepositInSuf.show();
    }

    /**
     * 取消充值
     * @param view
     */
    public void click_cancel(View view) {
        mDlgDepositInSuf.dismiss();
    }
    /**
     * 前往充值
     * @param view
     */
    public void click_go_recharge(View view) {
        // The shortage dialog is closed before leaving for ActivityRecharge, so it is not still
        // showing on return.
        mDlgDepositInSuf.dismiss();
        Intent intent=new Intent(this,ActivityRecharge.class);
        intent.putExtra("face_type", 2);
        startActivity(intent);
    }


    public void click_back(View view) {
        finish();
    }

    /**
     * The field is read again because the user may have typed a value. Non-numeric text returns
     * quietly and no request is sent.
     */
    public void click_confirm_hire(View view) {
        try {
            mApplyNumber = Integer.parseInt(medtInputNumber.getText().toString().trim());
        } catch (NumberFormatException e) {
            return;
        }
        // Only the upper bound, the stake's totalCount, is checked here. For example, with a
        // maximum of 2, an input of 3 shows a toast and sends nothing, while an input of 2 calls
        // rent_box.
        if (mApplyNumber > mStakeMaxNumber) {
            MyToast.showToast(this, "当前快盆扫描桩最大个数为" + mStakeMaxNumber + "个，请重新输入申请个数", Toast.LENGTH_SHORT);
        } else
            rent_box();
    }

    public void onDiv(View veiw) {
        // Steps from mApplyNumber, not from the field text, and writes the new value back into the
        // field. Reaching mMin stops it; at 1 a toast shows instead.
        if (mApplyNumber == mMin) {
            MyToast.showToast(this, "当前是最小个数", Toast.LENGTH_SHORT);
        } else {
            medtInputNumber.setText((--mApplyNumber) + "");
        }
    }

    public void onAdd(View view) {
        // The upper step limit is mMax, which is 3, whatever the stake's totalCount is.
        if (mApplyNumber == mMax) {
            MyToast.showToast(this, "当前是最大个数", Toast.LENGTH_SHORT);
        } else {
            medtInputNumber.setText((++mApplyNumber) + "");
        }
    }

    private void rent_box() {
        // Request body built with String.format. For example, pole 12 and count 2 give
        // {"interface": "rent_box", "scanPoleId": 12, "count": 2}.
        String param = "{\n" +
                "\t\"interface\": \"rent_box\",\n" +
                "\t\"scanPoleId\": %d,\n" +
                "\t\"count\": %d\n" +
                "}";
        param = String.format(param, mStakePoleId, mApplyNumber);
        new TaskHttpPost(this, param, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result is treated as a network failure.
                if (result == null) {
                    Toast.makeText(ActivityBoxHire.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject json = new JSONObject(result);
                    int returnCode = json.getInt("returnCode");
                    // returnCode 0 carries the QR content and the shortage code carries a count.
                    // Any other code shows a generic rent-failure toast, and a malformed response
                    // is only logged.
                    if (returnCode == 0) {
                        dealWith(json.getString("content"));
                    } else if (returnCode==RETURNCODE_DESPOIT_INSUFFICIAL){
                        int count=json.getInt("count");
                        dealWith(count);
                    }else {
                        Toast.makeText(ActivityBoxHire.this,"租赁失败！",Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Parses the JSON from ActivityBoxHireKnowledge. A JSONException on any field skips the fields
     * after it, but the confirm state is still updated.
     */
    private void showStakeInfo(String stake_info) {
        try {
            JSONObject json = new JSONObject(stake_info);
            mStakePoleId = json.getInt("scanPoleId");
            mStakeMaxNumber = json.getInt("totalCount");
            mtvHireMaxNum.setText(mStakeMaxNumber + "个");
            String specsType = json.getString("specsType");//规格
            // A type without the 快盆 suffix gets it appended, e.g. A becomes A快盆. The suffixed text
            // is both shown here and saved later with the QR.
            if (!TextUtils.isEmpty(specsType)){
                if (!specsType.contains("快盆"))
                    specsType+="快盆";
                mStakeType=specsType;
                mtvStakeType.setText(specsType);
            }

            mtvStakeNo.setText(json.getString("deviceId"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        setConfirmIsEnable();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Each preference key is prefixed with the current user's userId, so a saved QR belongs to the
     * user who made it.
     */
    public static String getKeyRentQrcodeTime() {
        return LocalConfig.getUserInfo().userId + "qrcode_generate_time";
    }

    public static String getKeyRentQrcodeContent() {
        return LocalConfig.getUserInfo().userId + "qrcode_content_info";
    }

    public static String getKeyRentQrcodeBoxNumber() {
        return LocalConfig.getUserInfo().userId + "key_box_number";
    }
    public static String getKeyRentQrcodeBoxType() {
        return LocalConfig.getUserInfo().userId + "key_boxtype";
    }

    /**
     * 删除二维码本地信息
     */
    public static void deleteInfoRentQrcode() {
        // Clears all four keys, so neither the QR screen nor isDlgUnfinishBoxOrder sees a stale
        // entry.
        PrefUtils.remove(getKeyRentQrcodeTime());
        PrefUtils.remove(getKeyRentQrcodeContent());
        PrefUtils.remove(getKeyRentQrcodeBoxNumber());
        PrefUtils.remove(getKeyRentQrcodeBoxType());
    }

    /**
     * Returns true and shows a dialog when a QR generated within the last ten minutes is still
     * saved. Otherwise it clears the saved info and returns false so the caller can go on. With no
     * saved time, the default 0 makes the elapsed time far above 600000, so it returns false.
     */
    public static boolean isDlgUnfinishBoxOrder(final Context context, final View view) {
        long timeQRcodeGenerate = PrefUtils.getLong(ActivityBoxHire.getKeyRentQrcodeTime(),0);
        if (System.currentTimeMillis() - timeQRcodeGenerate >= ActivityBoxHire.VAILD_QRCODE_TIME ){
            deleteInfoRentQrcode();
            return false;
        }
        // The optional trigger view is disabled while the dialog is up. The dismiss listener
        // re-enables it, which also covers a cancel by touching outside.
        if (view!=null)
            view.setEnabled(false);

        final Dialog dlgUnfinish = new Dialog(context, R.style.transparentFrameWindowStyle);
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_has_unfinish_boxorder, null);
        View tvLeft = inflate.findViewById(R.id.rl_cancel);
        View tvRight = inflate.findViewById(R.id.rl_entry);

        tvLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //删除二维码本地信息
                dlgUnfinish.dismiss();
                // The cancel choice discards the saved QR, so the next check returns false.
                deleteInfoRentQrcode();
            }
        });
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到ActivityBoxHireGenerateQR
                dlgUnfinish.dismiss();
                Intent intent=new Intent(context,ActivityBoxHireGenerateQR.class);
                // The entry choice reopens the QR screen, which reloads the still-valid code from
                // preferences.
                context.startActivity(intent);
            }
        });
        dlgUnfinish.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (view!=null)
                    view.setEnabled(true);
            }
        });

        dlgUnfinish.setContentView(inflate, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        WindowManager.LayoutParams params = dlgUnfinish.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dlgUnfinish.onWindowAttributesChanged(params);
        dlgUnfinish.setCanceledOnTouchOutside(true);
        dlgUnfinish.show();

        return true;
    }

}
