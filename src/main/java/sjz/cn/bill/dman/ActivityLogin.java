/*
 * Runs a two-step login. onClickLogin validates input locally, check_verification_code asks the
 * server to verify the SMS code, and only on success does user_login sign in. The get-code
 * countdown and the wrong-code lockout live in static fields, so they outlive a recreated activity
 * within the process. setTime re-posts itself every second to redraw the countdown. onCreate drops
 * the stored session first, so the user counts as logged out while this screen is shown.
 */
package sjz.cn.bill.dman;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;

/**
 * 登录：手机号 + 短信验证码（一屏完成）
 * get_verification_code 取码，check_verification_code 验码，user_login 登录；登录成功后保存会话，
 * 由 InitializeActivity.loginSuccessActivity 决定进入角色选择还是主界面。
 */
public class ActivityLogin extends BaseActivity {

    /**
     * View fields are filled by ButterKnife.bind in onCreate and are null before that.
     */
    EditText metPhone;
    View mivClearPhone;
    View mvDivider1;
    View mvDivider2;
    TextView mtvPhoneTip;
    EditText metCode;
    View mivClearCode;
    TextView mtvGetCode;
    TextView mtvCodeTip;
    Button mbtnLogin;
    ImageView mivAgree;
    View mProgressView;

    /**验证码错误*/
    private final int ERROR_CODE_VC_INVAILD = 43;
    /**获取验证码后多少秒内不能重新获取*/
    private static final int COUNT_DOWN_SECONDS = 60;
    /**上次获取验证码成功的时间；0 表示可以立即获取（见 clearStaticNumber）*/
    static long mLastSuccessGetVerificationTime = 0;
    /**验证码连续输错次数，5 次后禁止验证 60 秒*/
    private static int mErrorTimes = 0;
    /**
     * Set when the fifth consecutive wrong code is counted. onClickLogin measures the 60-second
     * lock from it.
     */
    private static long mForbiddenStartTime = 0;

    /**是否已勾选同意服务协议和隐私协议*/
    boolean mIsAgree = false;
    /**
     * Notification extras from the launching intent. They are forwarded to the next screen only
     * when the same phone number logs in.
     */
    Bundle mNotifyBundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the views are looked up in the inflated layout.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        mNotifyBundle = intent.getBundleExtra("key_notify_bundle_info");
        // 从协议页同意后进入时，协议默认勾选
        mIsAgree = intent.getBooleanExtra("isAgree", false);
        showAgree();

        UserInfo userInfo = LocalConfig.getUserInfo();
        // 当前用户设置为未登录，并清除sessionID
        userInfo.userId = 0;
        userInfo.sessionId = "";
        LocalConfig.setUserInfo(userInfo);
        if (userInfo.phoneNumber != null) {
            metPhone.setText(userInfo.phoneNumber);
            metPhone.setSelection(userInfo.phoneNumber.length());
        }
        mivClearPhone.setVisibility(View.INVISIBLE);
        mivClearCode.setVisibility(View.INVISIBLE);
        mtvPhoneTip.setVisibility(View.INVISIBLE);
        mtvCodeTip.setVisibility(View.INVISIBLE);
        // With a prefilled phone and an empty code, this leaves the login button disabled.
        enableLogin();
        // 上次获取的验证码仍在倒计时内时继续倒计时
        mtvGetCode.post(setTime);
    }

    public void onFocusChangedPhone(boolean hasFocus) {
        // The divider takes the main colour while focused. The clear icon shows only when focused
        // and the field is non-empty.
        mvDivider1.setBackgroundColor(ContextCompat.getColor(this, hasFocus ? R.color.app_main_color : R.color.divider_gray_color));
        mivClearPhone.setVisibility(hasFocus && metPhone.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void AfterTextChangedPhone(Editable s) {
        String phone = s.toString().trim();
        mivClearPhone.setVisibility(metPhone.hasFocus() && phone.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // 输满11位且不以1开头时提示；onClickLogin/onClickGetCode 会再次检查
        if (phone.length() == 11 && !phone.startsWith("1")) {
            mtvPhoneTip.setText("请输入正确的手机号码");
            mtvPhoneTip.setVisibility(View.VISIBLE);
        } else {
            mtvPhoneTip.setVisibility(View.INVISIBLE);
        }
        enableLogin();
    }

    public void onFocusChangedCode(boolean hasFocus) {
        mvDivider2.setBackgroundColor(ContextCompat.getColor(this, hasFocus ? R.color.app_main_color : R.color.divider_gray_color));
        mivClearCode.setVisibility(hasFocus && metCode.length() > 0 ? View.VISIBLE : View.INVISIBLE);
    }

    public void AfterTextChangedCode(Editable s) {
        // Any edit of the code hides the previous code error tip.
        mivClearCode.setVisibility(metCode.hasFocus() && s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        mtvCodeTip.setVisibility(View.INVISIBLE);
        enableLogin();
    }

    /**手机号为11位且验证码为4位时才能点登录*/
    private void enableLogin() {
        // Only lengths of the trimmed text are compared, not digits. Example: an 11-character
        // phone with code "12345" keeps the button disabled.
        mbtnLogin.setEnabled(getPhone().length() == 11 && getCode().length() == 4);
    }

    private String getPhone() {
        return metPhone.getText().toString().trim();
    }

    private String getCode() {
        return metCode.getText().toString().trim();
    }

    private boolean checkPhone(String phoneNumber) {
        // The empty check comes first so the user gets the more specific tip; either failure shows
        // the tip and returns false.
        if (phoneNumber.isEmpty()) {
            showPhoneTip("请输入手机号码");
            return false;
        }
        if (!(phoneNumber.length() == 11 && phoneNumber.startsWith("1"))) {
            showPhoneTip("手机格式不正确");
            return false;
        }
        return true;
    }

    private void showPhoneTip(String tip) {
        mtvPhoneTip.setText(tip);
        mtvPhoneTip.setVisibility(View.VISIBLE);
    }

    private void showCodeTip(String tip) {
        mtvCodeTip.setText(tip);
        mtvCodeTip.setVisibility(View.VISIBLE);
    }

    public void onClickClearPhone(View view) {
        metPhone.setText("");
    }

    public void onClickClearCode(View view) {
        metCode.setText("");
    }

    public void onClickAgree(View view) {
        mIsAgree = !mIsAgree;
        showAgree();
    }

    private void showAgree() {
        mivAgree.setImageResource(mIsAgree ? R.drawable.icon8_selected_orange : R.drawable.icon9_unselected);
    }

    public void onRegisterProtocol(View view) {
        Utils.load_web_page(this, null, "sign_rules.html", null);
    }

    public void onPrivacyProtocol(View view) {
        Utils.load_web_page(this, null, "privacy_rules.html", null);
    }

    /**
     * 获取验证码
     */
    public void onClickGetCode(View view) {
        String phoneNumber = getPhone();
        if (!checkPhone(phoneNumber)) {
            return;
        }
        // While the countdown runs the click is ignored silently. Example: a code fetched 20 s ago
        // leaves 40 s, so nothing is sent.
        if (countDownRestSeconds() > 0) {
            return;
        }
        String userCmd = new RequestBody()
                .addParams("interface", "get_verification_code")
                .addParams("clientType", 2)
                .addParams("phoneNumber", phoneNumber)
                .getDataString();
        // 请求返回前禁止重复点击
        mtvGetCode.setEnabled(false);
        // The button is re-enabled before the response is handled, so every outcome, including a
        // null network failure, unlocks it. The countdown itself uses setClickable, which is a
        // separate state.
        new TaskHttpPost(this, userCmd, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                mtvGetCode.setEnabled(true);
                dealWithGetCode(response);
            }
        }).execute();
    }

    /**
     * Return code 0 records the fetch time and starts the countdown, 40 opens the forbidden-user
     * dialog, 37 reports too-frequent requests, and any other code gives a generic failure. A
     * verificationCode in the response is shown in a toast.
     */
    private void dealWithGetCode(String response) {
        if (response == null) {
            Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject jo = new JSONObject(response);
            int returnCode = jo.getInt("returnCode");
            if (returnCode == 0) {
                String vc = jo.optString("verificationCode");
                if (!TextUtils.isEmpty(vc)) {
                    Toast.makeText(this, "验证码： " + vc, Toast.LENGTH_LONG).show();
                }
                // The time is recorded before setTime is posted, so its first run already sees 60
                // seconds left.
                mLastSuccessGetVerificationTime = System.currentTimeMillis();
                metCode.requestFocus();
                mtvGetCode.post(setTime);
            } else if (returnCode == 40) {//用户禁用
                String tel = jo.has("servicePhoneNumber") ? jo.getString("servicePhoneNumber") : "";
                Utils.dlg_user_forbidden(this, tel, true);
            } else if (returnCode == 37) {
                Toast.makeText(this, "获取验证码操作频繁，请过一会再操作", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "获取验证码失败。", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private long countDownRestSeconds() {
        // Seconds elapsed are truncated. Example: 15,500 ms since the fetch gives 15, so 45
        // remain. A time of 0 makes the elapsed span huge, so the result is negative and fetching
        // is allowed at once.
        return COUNT_DOWN_SECONDS - ((System.currentTimeMillis() - mLastSuccessGetVerificationTime) / 1000);
    }

    /**
     * While time remains, it shows the remaining seconds, blocks clicks, and posts itself again
     * one second later. Once time is up it restores the button; the label reads "获取验证码" if no code
     * was ever fetched or the time was reset to 0, and "重新发送验证码" otherwise.
     */
    private Runnable setTime = new Runnable() {
        @Override
        public void run() {
            long restSeconds = countDownRestSeconds();
            if (restSeconds > 0) {
                mtvGetCode.setClickable(false);
                mtvGetCode.setTextColor(ContextCompat.getColor(ActivityLogin.this, R.color.text_hint_color));
                mtvGetCode.setText(restSeconds + "s重新获取");
                mtvGetCode.postDelayed(this, 1000);
            } else {
                mtvGetCode.setClickable(true);
                mtvGetCode.setTextColor(ContextCompat.getColor(ActivityLogin.this, R.color.app_main_color));
                mtvGetCode.setText(mLastSuccessGetVerificationTime == 0 ? "获取验证码" : "重新发送验证码");
                // Drops any other pending run, so no stray chain keeps redrawing the label after
                // the countdown ends.
                mtvGetCode.removeCallbacks(this);
            }
        }
    };

    /**
     * 登录：先检查验证码，正确后再登录
     */
    public void onClickLogin(View view) {
        // Repeated fast taps are dropped before any checks or requests.
        if (Utils.isFastClick()) {
            return;
        }
        String phoneNumber = getPhone();
        if (!checkPhone(phoneNumber)) {
            return;
        }
        if (getCode().length() != 4) {
            showCodeTip("请输入4位验证码");
            return;
        }
        if (!mIsAgree) {
            Toast.makeText(this, "请先阅读并同意服务协议和隐私协议", Toast.LENGTH_SHORT).show();
            return;
        }
        // 输错5次后60秒内禁止验证
        if (mErrorTimes >= 5) {
            // Example: the fifth error came 25 s ago, so rest is 35 and the attempt is refused.
            // Once 60 s have passed the counter resets to 0 and verification proceeds.
            long rest = 60 - (System.currentTimeMillis() - mForbiddenStartTime) / 1000;
            if (rest > 0) {
                Toast.makeText(this, "短时间内登录次数过多," + rest + "秒后重试", Toast.LENGTH_SHORT).show();
                return;
            }
            mErrorTimes = 0;
        }
        // The keyboard is hidden before the request so the progress view and any tips are visible.
        Utils.hideInputMethod(this, metCode);
        check_verification_code(phoneNumber, getCode());
    }

    /** 检查验证码 */
    private void check_verification_code(final String phoneNumber, final String code) {
        String userCmd = new RequestBody()
                .addParams("interface", "check_verification_code")
                .addParams("phoneNumber", phoneNumber)
                .addParams("verificationCode", code)
                .getDataString();
        // The button stays disabled during the request; the callback calls enableLogin, which
        // restores it from the current inputs.
        mbtnLogin.setEnabled(false);
        new TaskHttpPost(this, userCmd, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                enableLogin();
                if (response == null) {
                    Toast.makeText(ActivityLogin.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    // Success resets the error counter and goes on to user_login with the same
                    // phone and code. Any other code counts one error. Exactly the fifth error
                    // starts the lock and shows only the lock toast. Otherwise 1005 shows the
                    // expired-code tip and the rest show the wrong-code tip.
                    int returnCode = new JSONObject(response).getInt("returnCode");
                    if (returnCode == 0) {
                        mErrorTimes = 0;
                        user_login(phoneNumber, code);
                        return;
                    }
                    ++mErrorTimes;
                    if (mErrorTimes == 5) {
                        mForbiddenStartTime = System.currentTimeMillis();
                        Toast.makeText(ActivityLogin.this, "短时间内登录次数过多,60秒后重试", Toast.LENGTH_SHORT).show();
                    } else if (returnCode == 1005) {
                        showCodeTip("验证码已失效，请重新获取");
                    } else {
                        showCodeTip("请输入正确的验证码");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /** 用户登录 */
    private void user_login(final String phoneNumber, String code) {
        String userCmd = new RequestBody()
                .addParams("interface", "user_login")
                .addParams("verificationCode", code)
                .addParams("clientType", 2)
                .addParams("phoneNumber", phoneNumber)
                .getDataString();
        new TaskHttpPost(this, userCmd, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (response == null) {
                    Toast.makeText(ActivityLogin.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    int returnCode = obj.getInt("returnCode");
                    if (returnCode == 0) {
                        // 通知信息只交给同一个手机号的用户
                        final boolean samePhone = TextUtils.equals(phoneNumber, LocalConfig.getUserInfo().phoneNumber);
                        LocalConfig.saveUserInfo(phoneNumber, obj);
                        // loginSuccessActivity supplies the Intent of the next screen. This screen
                        // starts it and then finishes.
                        InitializeActivity.loginSuccessActivity(ActivityLogin.this, obj, new InitializeActivity.CallbackLoginResult() {
                            @Override
                            public void onSuccess(Intent i) {
                                if (mNotifyBundle != null && samePhone)
                                    i.putExtra("key_notify_bundle_info", mNotifyBundle);
                                startActivity(i);
                                finish();
                            }
                        });
                    } else if (returnCode == 40) {//用户禁用
                        String servicePhone = obj.has("servicePhoneNumber") ? obj.getString("servicePhoneNumber") : "";
                        Utils.dlg_user_forbidden(ActivityLogin.this, servicePhone, true);
                    } else if (returnCode == ERROR_CODE_VC_INVAILD) {
                        // 验证码失效，停止倒计时，可立即重新获取
                        mLastSuccessGetVerificationTime = 0;
                        // Removing the pending runs first means exactly one setTime runs. With the
                        // time set to 0 it runs once, re-enables the button, and shows "获取验证码".
                        mtvGetCode.removeCallbacks(setTime);
                        mtvGetCode.post(setTime);
                        showCodeTip("验证码失效，请重新获取");
                    } else {
                        Toast.makeText(ActivityLogin.this, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Only the countdown is reset; the wrong-code counter and lock time are kept.
     */
    public static void clearStaticNumber() {
        mLastSuccessGetVerificationTime = 0;
    }

    /**
     * 点击返回键，结束所有activity
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key closes every activity tracked by ActivityManager and this one, and consumes
        // the event so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            ActivityManager.getInstance().finishAllActivity();
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Pending setTime runs are removed so the countdown does not keep touching views of a
        // destroyed activity. The null check covers views that were never bound.
        super.onDestroy();
        if (mtvGetCode != null)
            mtvGetCode.removeCallbacks(setTime);
    }
}
