/*
 * Screen for entering and binding an Alipay account. Each time it resumes, it reloads the cached
 * user. Only when certificationStatus is 2 and a true name exists does it show the name and enable
 * input; otherwise it offers real-name verification. click_finish accepts only a phone number or
 * email and then shows an in-layout confirm panel. click_confirm sends the bind request, marks the
 * cached user as bound and routes onward by the wallet face type from the launching intent. The
 * face types 100, 512 and 768 count as the withdrawal path, both there and when going back.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Pattern;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;

/**
 * 添加支付宝账号，输入支付宝账号
 */
public class ActivityAddAccountAlipay extends BaseActivity {

    TextView mtvName;
    EditText metInputAccount;
    Button mbtnFinish;
    RelativeLayout mrl_dialog; // 确认添加的dialog

    TextView mtvAccountName, mtvAccountNumber;
    RelativeLayout mrlDialogCert;

    WalletHttpLoader mHttpLoader;
    UserInfo mUserInfo;
    /**
     * Both intent extras fall back to 0 when absent. The face type chooses the route after binding
     * and on back; the withdraw amount is only passed on to ActivityApplyForCash.
     */
    int mwallet_face_type = 0;
    int menable_withdraw_money = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_alipay);

        Intent intent = getIntent();
        mwallet_face_type = intent.getIntExtra("mywallet_face_type", mwallet_face_type);
        menable_withdraw_money = intent.getIntExtra("mywallet_withdraw_money", menable_withdraw_money);

        mHttpLoader = new WalletHttpLoader(this, null);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the verification screen checks the status
        // again and unlocks input once it passes.
        initData();
    }

    private void initView() {

        mtvName = (TextView) findViewById(R.id.tv_name);
        metInputAccount = (EditText) findViewById(R.id.et_input_account);
        mbtnFinish = (Button) findViewById(R.id.btn_finish);
        mrl_dialog = (RelativeLayout) findViewById(R.id.dlg_confirm_alipay_account);

        mtvAccountName = (TextView) findViewById(R.id.tv_account_name);
        mtvAccountNumber = (TextView) findViewById(R.id.tv_account_number);

        mrlDialogCert = (RelativeLayout) findViewById(R.id.rl_dlg_cert);
        mrlDialogCert.setVisibility(View.GONE);

        // 在没有实名认证还无法输入
        metInputAccount.setEnabled(false);
    }

    private void initData() {
        mUserInfo = LocalConfig.getUserInfo();
        // 2: 实名认证已通过
        if (mUserInfo.certificationStatus == 2 && !TextUtils.isEmpty(mUserInfo.trueName)) {

            mtvName.setText(mUserInfo.trueName);

            metInputAccount.setEnabled(true);
            metInputAccount.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The finish button follows only whether the text is empty. Phone or email
                    // format is checked later, in click_finish.
                    if (s.length() > 0) {
                        mbtnFinish.setEnabled(true);
                    } else {
                        mbtnFinish.setEnabled(false);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

        } else { // 需要实名认证


            showDialogRealName();
        }
    }

    private void showDialogRealName() {

        // A one-element array lets the anonymous listeners change the flag. It stays true on any
        // dismissal except after the right button, so declining or cancelling the dialog closes
        // this screen. Choosing verification keeps the screen alive to recheck on resume.
        final boolean[] isNeedFinish = {true};
        new DialogUtils(this, 2).
                setDialogParams(true, false).setTitle("需要实名认证").
                setHint("您还未实名认证，是否去认证？").setBtnRightText("去认证").
                setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                    }

                    @Override
                    public void onClickRight() {
                        isNeedFinish[0] = false;
                        Intent intent = new Intent(mBaseContext, ActivityRealNameIDCard.class);
                        startActivity(intent);


                    }
                }).setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (isNeedFinish[0])
                    finish();
            }
        }).show();
    }

    /**
     * Pattern.matches must match the whole string, so "abc 13800000000" fails both patterns. Null
     * or empty input returns false before any regex runs.
     */
    private boolean isLegalAccount(String s) {

        if (TextUtils.isEmpty(s))
            return false;

        if (Pattern.matches(Utils.regPhoneNumber, s)) // 是手机号码
            return true;
        if (Pattern.matches(Utils.regEmail, s)) // 是邮箱
            return true;

        return false;
    }

    public void click_finish(View view) {
        Utils.hideInputMethod(this, metInputAccount);
        mtvAccountName.setText(mtvName.getText().toString().trim());
        mtvAccountNumber.setText(metInputAccount.getText().toString().trim());
        // On failure the input is cleared and the finish button disabled. Clearing also fires the
        // TextWatcher, when one is attached, and it disables the button as well.
        if (isLegalAccount(metInputAccount.getText().toString()))
            mrl_dialog.setVisibility(View.VISIBLE);
        else {
            Toast.makeText(this, "支付宝账号不规范，支付宝账号通常为邮箱或者手机号码", Toast.LENGTH_SHORT).show();
            metInputAccount.setText("");
            mbtnFinish.setEnabled(false);
        }

    }

    public void click_confirm(View view) {

        // The confirm panel is hidden before the request is sent. The account sent is whatever the
        // input holds at the moment of the call.
        mrl_dialog.setVisibility(View.GONE);
        BaseHttpLoader.CallBack2<BaseResponse> callback = new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse) {
                UserInfo userInfo = LocalConfig.getUserInfo();
                // The flag only changes from 0 to 1 before being saved, so a user who is already
                // bound is not written again.
                if (userInfo.isBindingAlipay == 0) {
                    userInfo.isBindingAlipay = 1;
                    LocalConfig.setUserInfo(userInfo);
                }

                // Withdrawal path: it forwards face type and amount to ActivityApplyForCash.
                // FLAG_ACTIVITY_FORWARD_RESULT hands this activity's result target to the new
                // screen. It then closes ActivityAddRequestCashAccount and itself.
                if (mwallet_face_type == 100 ||
                        mwallet_face_type == 512 ||
                        mwallet_face_type == 768) { // 是提现进来的
                    Intent intent = new Intent(ActivityAddAccountAlipay.this, ActivityApplyForCash.class);
                    intent.putExtra("mywallet_face_type", mwallet_face_type);
                    intent.putExtra("mywallet_withdraw_money", menable_withdraw_money);
                    intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                    startActivity(intent);
                    ActivityManager.getInstance().finishActivity(ActivityAddRequestCashAccount.class);
                    finish();

                } else { // 是从管理提款方式进来的
                    // Management path: it closes any open ActivityAddRequestCashAccount and starts
                    // a new instance in its place before finishing.
                    ActivityManager.getInstance().finishActivity(ActivityAddRequestCashAccount.class);
                    Intent intent = new Intent(ActivityAddAccountAlipay.this, ActivityAddRequestCashAccount.class);
                    startActivity(intent);
                    finish();
                }
                mrl_dialog.setVisibility(View.GONE);

            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                // A null response, or any other code, falls through to the generic failure
                // message.
                if (baseResponse != null && baseResponse.returnCode == 50) // 即表示支付宝账号已存在
                    Toast.makeText(mBaseContext, "账户已存在", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(ActivityAddAccountAlipay.this, "添加账号失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        };

        mHttpLoader.bindAliAccount(metInputAccount.getText().toString(), callback);
    }

    /**
     * Returns to editing: focuses the input, puts the caret at the end, hides the panel and asks
     * for the soft keyboard if the service is available.
     */
    public void click_modify(View view) {
        metInputAccount.requestFocus();
        metInputAccount.setSelection(metInputAccount.getText().length());
        mrl_dialog.setVisibility(View.GONE);
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != inputManager) {
            inputManager.showSoftInput(metInputAccount, 0);
        }
        mrl_dialog.setVisibility(View.GONE);
    }

    public void click_back(View view) {
        onBack();
    }

    /**
     * Both branches finish this screen. The withdrawal face types also close
     * ActivityAddRequestCashAccount, so going back skips that screen.
     */
    public void onBack() {
        if (mwallet_face_type == 100 ||
                mwallet_face_type == 512 ||
                mwallet_face_type == 768) {
            ActivityManager.getInstance().finishActivity(ActivityAddRequestCashAccount.class);
            finish();

        } else
            finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The superclass still receives the key after onBack, so the default back handling runs as
        // well.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBack();
        }
        return super.onKeyDown(keyCode, event);
    }
}
