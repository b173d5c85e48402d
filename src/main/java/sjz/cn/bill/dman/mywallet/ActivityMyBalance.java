/*
 * Shows the user's withdrawable balance and decides whether the withdraw action may go ahead. The
 * starting balance comes from the "balance" extra. For post users it is then refreshed by the
 * wallet query, which rewrites mBalance and the withdraw button state. Tapping withdraw checks
 * real-name status first, then a bound Alipay account, and only then opens the apply screen for a
 * result. A RESULT_OK from a child screen is kept in resultCodeReturn and handed back to the
 * caller on leaving, so the caller can reload; the in-layout alert panes share one container and
 * overlay and are switched by showDiffDialog.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.model.MyWallet;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;

public class ActivityMyBalance extends BaseActivity {
    TextView mtvPriceBalance;
    RelativeLayout mrlDialog;
    RelativeLayout mrlOverlay;
    LinearLayout mllDlgSettingAccount;
    LinearLayout mllDlgNoBalance;
    LinearLayout mllDlgNoDeposit;
    View mrlSetting;
    WalletHttpLoader mHttpLoader;
    /**
     * Balance shown on screen; -1 means none was passed in. Every check here uses <= 0, so -1 and
     * 0 both leave withdrawal disabled.
     */
    int mBalance = -1;
    /**
     * Used both as the request code for the withdraw and account screens and as the
     * "mywallet_face_type" extra value sent to them.
     */
    public static final int BALANCE_MONEY = 0x300;
    TextView mtvApply;
    /**
     * Result handed back by back(); it stays RESULT_CANCELED until some child screen returns
     * RESULT_OK.
     */
    int resultCodeReturn = RESULT_CANCELED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance);
        initView();
        mHttpLoader = new WalletHttpLoader(this, null);
        // Runs after initView because it writes the balance text and the button state into the
        // bound views.
        initData();
    }

    private void initView() {
        mtvPriceBalance = (TextView) findViewById(R.id.tv_price_balance);
        mrlDialog = (RelativeLayout) findViewById(R.id.rl_dialog);
        mrlOverlay = (RelativeLayout) findViewById(R.id.rl_overlay);
        mllDlgSettingAccount = (LinearLayout) findViewById(R.id.ll_dialog_alert_no_account);
        mllDlgNoBalance = (LinearLayout) findViewById(R.id.ll_dialog_alert_no_balance);
        mllDlgNoDeposit = (LinearLayout) findViewById(R.id.ll_dialog_alert_no_deposit);
        mrlSetting = findViewById(R.id.rl_get_cash);
        mtvApply = (TextView) findViewById(R.id.tv_request_cash);
    }

    private void initData() {
        Intent intent = getIntent();
        mBalance = intent.getIntExtra("balance", -1);
        // 获取余额
        if (mBalance <= 0) {
            // Zero or missing balance shows 0 and disables withdrawal; a caller whose own wallet
            // load has not finished sends -1 and lands here.
            mtvApply.setEnabled(false);
            mtvPriceBalance.setText(Utils.formatMoney(0.0));
        } else {
            mtvPriceBalance.setText(Utils.formatMoney(mBalance));
            mtvApply.setEnabled(true);
        }
        // Only post users refresh from the server and see the cash account setting row; everyone
        // else keeps the value passed in.
        if (LocalConfig.getUserInfo().isPost()) {
            query_wallet_info();
            mrlSetting.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 根据传入的弹框布局显示对应的提示弹框
     */
    private void showDiffDialog(View view) {
        // Container and overlay are shown first; the switch then leaves exactly one of the three
        // panes visible, matched by the id of the view passed in. An unknown id shows the
        // container without touching any pane.
        mrlDialog.setVisibility(View.VISIBLE);
        mrlOverlay.setVisibility(View.VISIBLE);
        switch (view.getId()) {
            case R.id.ll_dialog_alert_no_account:
                mllDlgSettingAccount.setVisibility(View.VISIBLE);
                mllDlgNoBalance.setVisibility(View.GONE);
                mllDlgNoDeposit.setVisibility(View.GONE);
                break;
            case R.id.ll_dialog_alert_no_balance:
                mllDlgSettingAccount.setVisibility(View.GONE);
                mllDlgNoBalance.setVisibility(View.VISIBLE);
                mllDlgNoDeposit.setVisibility(View.GONE);
                break;
            case R.id.ll_dialog_alert_no_deposit:

                mllDlgSettingAccount.setVisibility(View.GONE);
                mllDlgNoBalance.setVisibility(View.GONE);
                mllDlgNoDeposit.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void hideDialog() {
        mrlDialog.setVisibility(View.GONE);
    }

    public void click_dialog(View view) {
        // do nothing to intercept click event
    }

    public void click_cash_setting(View view) {
        Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
        startActivity(intent);
    }

    public void click_check_balance_detail(View view) {
        Intent intent = new Intent(this, ActivityMyBalanceDealDetail.class);
        // mBalance may still be -1 here; the detail screen treats -1 as a cue to query the wallet
        // itself.
        intent.putExtra("balance", mBalance);
        startActivity(intent);
    }

    /**
     * 申请提现
     */
    public void click_request_cash(View view) {
        // Guards taps that still reach this handler while the balance is zero or unknown.
        if (mBalance <= 0) {
            return;
        }
        UserInfo userinfo = LocalConfig.getUserInfo();
        // Certification (status 2) is checked before the Alipay binding, so an unverified user is
        // sent to certification even when no account is bound.
        if (userinfo.certificationStatus != 2) { // 未实名认证
            new DialogUtils(ActivityMyBalance.this, 2, "您还未实名，请先实名认证")
                    .setDialogParams(true, true)
                    .setBtnLeftText("取消")
                    .setBtnRightText("去认证")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {
                        }

                        @Override
                        public void onClickRight() {
                            Intent intent = new Intent(mBaseContext, ActivityRealNameIDCard.class);
                            startActivity(intent);
                        }
                    }).show();
        } else if (userinfo.isBindingAlipay == 0) {
            // No bound Alipay account: show the set-account pane, whose button opens the account
            // screen for a result.
            showDiffDialog(mllDlgSettingAccount);
        } else {
            Intent intent = new Intent(ActivityMyBalance.this, ActivityApplyForCash.class);
            intent.putExtra("mywallet_face_type", BALANCE_MONEY);
            // The whole balance is passed as the amount to withdraw; the outcome comes back
            // through onActivityResult.
            intent.putExtra("mywallet_withdraw_money", mBalance);
            startActivityForResult(intent, BALANCE_MONEY);
        }

    }

    /**
     * 点击蒙层关闭弹框
     */
    public void click_overlay(View view) {
        hideDialog();
    }

    /**
     * 跳转到设置提现账户界面
     */
    public void click_go_setting_account(View view) {
        hideDialog();
        Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
        intent.putExtra("mywallet_face_type", BALANCE_MONEY);
        intent.putExtra("mywallet_withdraw_money", mBalance);
        // Started for a result so that a successful account setup refreshes the balance here.
        startActivityForResult(intent, BALANCE_MONEY);
    }

    /**
     * 用户选择取消
     */
    public void click_cancel(View view) {
        hideDialog();
    }

    /**
     * 用户选择知道了
     */
    public void click_know(View view) {
        hideDialog();
    }

    /**
     * 用户选择继续提现，跳转到设置提现账户界面
     */
    public void click_continue_get_cash(View view) {
        hideDialog();
        Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
        // Unlike click_go_setting_account this is not started for a result, so returning from it
        // does not refresh the balance.
        startActivity(intent);
    }

    /**
     * 用户选择立即充值
     */
    public void click_go_recharge(View view) {
        hideDialog();
        Intent intent = new Intent(this, ActivityRecharge.class);
        startActivity(intent);
    }

    /**
     * 查询钱包信息
     */
    private void query_wallet_info() {
        mHttpLoader.queryMyWallet(new BaseHttpLoader.CallBack2<MyWallet>() {
            @Override
            public void onSuccess(MyWallet myWalletBean) {
                // The server value overwrites the one from the intent, and the button state is
                // recomputed with the same <= 0 rule.
                mBalance = myWalletBean.balance;
                mtvPriceBalance.setText("" + Utils.formatMoney(mBalance));
                if (mBalance <= 0) {
                    mtvApply.setEnabled(false);
                } else {
                    mtvApply.setEnabled(true);
                }
            }

            @Override
            public void onFailed(MyWallet basePojo) {
                // On failure the earlier balance and button state stay as they were.
                Toast.makeText(ActivityMyBalance.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked: any child returning RESULT_OK marks the result to pass back
        // and reloads the balance.
        if (resultCode == RESULT_OK) {
            resultCodeReturn = RESULT_OK;
            query_wallet_info();
        }
    }

    void back() {
        // Must run before finish() so the caller receives the result.
        setResult(resultCodeReturn);
    }

    public void click_back(View view) {
        back();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Sets the result whenever back is pressed; the key still goes on to the default
            // handling.
            back();
        }
        return super.onKeyDown(keyCode, event);
    }
}
