/*
 * Lets the user top up a deposit through a payment dialog, using either a preset amount or a typed
 * whole amount. The daily limit and today's total arrive in hundredths in the MyWallet extra and
 * are kept here in whole units. The typed amount, the presets and the protocol checkbox all work
 * through mMoneyRecharge and the recharge button's enabled state. Recharging checks the daily
 * limit, sends a JSON request with the amount scaled back by 100, and closes the screen once
 * payment succeeds.
 */
package sjz.cn.bill.dman.mywallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.EnvUtils;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.model.MyWallet;

/**
 * 提交充值费信息
 */
public class ActivityRecharge extends BaseActivity {

    public static final String KEY_FACE = "face_type";
    public static final int FACE_BOX_STAKE = 2;

    EditText metInput, metSpecial;
    TextView mtvRechargeAccount;
    CheckBox mcbReadProtocol;
    Button mbtnRecharge;
    RadioButton mrbSpecial, mrbSpecialTwo;
    RelativeLayout mrlReadProtocol;

    /**
     * Face type from the intent; FACE_BOX_STAKE closes without a result, and any other value
     * returns RESULT_OK.
     */
    int mType = 0;
    MyWallet mWalletDetail;

    /**
     * Amount in whole units; it starts at the 600 preset until a preset click or a typed value
     * replaces it.
     */
    int mMoneyRecharge = 600;
    /**
     * Daily limit and the amount already recharged today, both in whole units; 10000 and 0 stay
     * when no wallet limit is passed.
     */
    int maxValue = 10000, rechargedToday = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_recharge);

        if (LocalConfig.alipay_payment_environment == 2) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX);//开通沙箱环境使用。
        }

        Intent intent = getIntent();
        mType = intent.getIntExtra(KEY_FACE, 0);

        mWalletDetail = (MyWallet) intent.getSerializableExtra("walletdetail");
        // A null wallet or a zero limit keeps the defaults. Integer division drops the fraction,
        // so 150050 becomes 1500.
        if (mWalletDetail != null && mWalletDetail.rechargeDepositMaxAmountToday != 0) {
            maxValue = mWalletDetail.rechargeDepositMaxAmountToday / 100;
            rechargedToday = mWalletDetail.rechargedDepositAmountToday / 100;
        }

        // Runs after the limits are read, so the input hint shows the real maximum.
        initView();
        initData();
    }

    private void initView() {
        metInput = (EditText) findViewById(R.id.et_input);
        mtvRechargeAccount = (TextView) findViewById(R.id.tv_recharge_account);
        mrlReadProtocol = (RelativeLayout) findViewById(R.id.rl_read_protocol);
        mcbReadProtocol = (CheckBox) findViewById(R.id.cb_read_protocol);
        mbtnRecharge = (Button) findViewById(R.id.btn_recharge);
        mrbSpecial = (RadioButton) findViewById(R.id.rb_special);
        mrbSpecialTwo = (RadioButton) findViewById(R.id.rb_special_two);
        metSpecial = (EditText) findViewById(R.id.edt_special);
        // metSpecial serves as a focus sink, so the amount field does not start focused.
        metSpecial.requestFocus();
        metInput.setHint(String.format("请输入1~%d的金额", maxValue));
        metInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // Text that is not a valid int, such as a value past the int range, throws
                        // here and is caught below, which leaves mMoneyRecharge unchanged.
                        mMoneyRecharge = Integer.parseInt(s.toString());
                        if (!mbtnRecharge.isEnabled() && mcbReadProtocol.isChecked()) {
                            mbtnRecharge.setEnabled(true);
                        }
                        make_rbvaild_unchecked();
                        if (mMoneyRecharge > maxValue) {// 最大金额限制
                            // Drops the last typed digit. setText re-enters this listener, which
                            // parses the shorter text again: with maxValue 10000, typing 10001
                            // becomes 1000, and mMoneyRecharge ends at 1000.
                            metInput.setText(s.toString().substring(0, s.length() - 1));
                            metInput.setSelection(metInput.getText().length());
                            MyToast.showToast(ActivityRecharge.this, String.format("请输入1~%d的金额", maxValue));
                        }
                        if (mMoneyRecharge == 0) {// 金额为0，则不可进行支付操作
                            mbtnRecharge.setEnabled(false);
                        }
                    } else {
                        // An emptied field zeroes the amount only when both radio buttons are
                        // checked; otherwise the previous amount stays.
                        if (mrbSpecial.isChecked() && mrbSpecialTwo.isChecked()) {
                            mMoneyRecharge = 0;
                            mbtnRecharge.setEnabled(false);
                        }
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void initData() {
        mtvRechargeAccount.setText(LocalConfig.getUserInfo().phoneNumber);
    }

    public void click_back(View v) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    public void click_money(View v) {
        switch (v.getId()) {
            case R.id.rb_menoy_first:
                mMoneyRecharge = 100;
                mrbSpecialTwo.setChecked(true);
                break;
            case R.id.rb_menoy_second:
                mMoneyRecharge = 200;
                mrbSpecialTwo.setChecked(true);
                break;
            case R.id.rb_menoy_third:
                mMoneyRecharge = 400;
                mrbSpecialTwo.setChecked(true);
                break;
            case R.id.rb_menoy_fourth:
                mMoneyRecharge = 600;
                mrbSpecial.setChecked(true);
                break;
            case R.id.rb_menoy_fifth:
                mMoneyRecharge = 800;
                mrbSpecial.setChecked(true);
                break;
            case R.id.rb_menoy_sixth:
                mMoneyRecharge = 1000;
                mrbSpecial.setChecked(true);
                break;
        }
        // The button is enabled only after the protocol box has been checked.
        if (!mbtnRecharge.isEnabled()) {
            if (mcbReadProtocol.isChecked()) {
                mbtnRecharge.setEnabled(true);
            }
        }
        // Clearing the typed amount fires afterTextChanged with empty text after the preset is
        // stored, so the empty-text branch there can set the amount back to 0 when both radio
        // buttons are checked.
        metInput.setText("");
        if (v instanceof RadioButton) {
            ((RadioButton) v).setChecked(true);
        }
        make_edtmoney_lose_focus();
    }

    private void make_edtmoney_lose_focus() {
        // 用于让金额输入框脱去焦点
        metSpecial.requestFocus();
    }

    private void make_rbvaild_unchecked() {
        mrbSpecial.setChecked(true);
        mrbSpecialTwo.setChecked(true);
    }

    /**
     * Toggles the protocol box by hand. Unchecking always disables recharge, while checking
     * enables it only for a positive amount.
     */
    public void click_agree_protocol(View v) {
        if (mcbReadProtocol.isChecked()) {
            mcbReadProtocol.setChecked(false);
            mbtnRecharge.setEnabled(false);
        } else {
            mcbReadProtocol.setChecked(true);
            if (mMoneyRecharge > 0) {
                mbtnRecharge.setEnabled(true);
            }
        }
        make_edtmoney_lose_focus();
    }

    public void click_recharge(View v) {
        make_edtmoney_lose_focus();
        // Limit check in whole units. With maxValue 10000 and 9500 recharged today, choosing 600
        // gives 10100, and the toast says 500 more is allowed. When today's total already exceeds
        // the limit, the limit-reached message is shown instead.
        if (mMoneyRecharge + rechargedToday > maxValue) {
            MyToast.showToast(this, maxValue < rechargedToday ? "今日押金充值已达到上限" :
                    String.format("超出今日最大可充值金额，您今日还可最多充值%d元", maxValue - rechargedToday));
            return;
        }

        // Converts back to the hundredths the wallet amounts use, so 600 becomes 60000.
        int amount = mMoneyRecharge * 100;
        String param = String.format("{\n" +
                "\t\"interface\": \"recharge_deposit\",\n" +
                "\t\"amount\": %d,\n" +
                "\t\"type\": 1\n" +
                "}", amount);
        // A successful payment goes to server_check_pay_result; a failure only shows a toast and
        // leaves the screen open.
        PayDialogUtil util = new PayDialogUtil(this, param, mMoneyRecharge * 100, false) {
            @Override
            public void onSuccess(String response) {
                server_check_pay_result(response);
            }

            @Override
            public void onFailure(int code) {
                Toast.makeText(ActivityRecharge.this, "支付失败", Toast.LENGTH_SHORT).show();
            }
        };
        util.showPaymentDialog();
        util.setTitleText("充值");
        util.setSubTitleText("充值费用");

    }

    /*
     * 查看充值协议内容
     */
    public void click_read_protocol(View v) {
        Utils.load_web_page(this, null, "recharge_protocol.html", null);
    }

    /*
     * 支付成功后关闭页面
     */
    public void server_check_pay_result(String charge) {
        // Both branches close the screen; only a face other than FACE_BOX_STAKE reports RESULT_OK
        // to the caller.
        if (mType == FACE_BOX_STAKE) {// 押金充值
            finish();
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
