/*
 * Wallet hub that loads the user's wallet on create and shows the balance, shared, deposit and
 * security amounts from it. Rows are shown or hidden by user role before loading. Each amount row
 * opens its own screen for a result, passing the loaded figures where needed, and any RESULT_OK
 * reloads the whole wallet.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.model.MyWallet;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;

public class ActivityMyWallet extends BaseActivity {
    TextView mtvMyCredits;
    TextView mtvPriceRemaining;
    TextView mtvSecurity;
    View mvllSecurity;
    TextView mtvPriceDeposit;
    WalletHttpLoader mHttpLoader;
    int mShareTotalAmount = 0; // 共享金额
    int mDepositAmount = 0; // 保证金余额
    /**
     * Stays -1 until the first load succeeds; ActivityMyBalance treats that as no balance and
     * disables withdrawal.
     */
    int mBalance = -1; // 余额
    int mSecurity = 0; // 安全保障金
    View mProgressBar;
    private LinearLayout mllShareMoney; // 共享金额
    /**
     * Whole last wallet reply, forwarded to the deposit screen; null until a load succeeds.
     */
    MyWallet mwalletDetail;

    /**
     * ActivityMyBalance and the detail screen read the balance under this same "balance" key.
     */
    public static final String BALANCE_AMOUNT = "balance";
    public static final String DEPOSIT_AMOUNT = "deposit";
    public static final String SHARE_AMOUNT = "share";
    public static final String WALLETDETAI = "walletdetail";
    /**
     * Request codes for the child screens; onActivityResult does not tell them apart.
     */
    public static final int RC_SHARE_MOENY = 0x64;
    public static final int RC_DEPOSIT = 0x65;
    public static final int RC_WITHDRAW_BALANCE = 0x66;
    public static final int RC_SECURITY = 0x67;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        mvllSecurity = findViewById(R.id.ll_security);
        mtvPriceRemaining = (TextView) findViewById(R.id.tv_price_remaining);
        mtvPriceDeposit = (TextView) findViewById(R.id.tv_price_deposit);
        mtvMyCredits = (TextView) findViewById(R.id.tv_credits);
        mtvSecurity = (TextView) findViewById(R.id.tv_security);
        mProgressBar = findViewById(R.id.progress_load_page);
        mllShareMoney = (LinearLayout) findViewById(R.id.rl_my_credits);
        // Capability and post users never see the shared amount row.
        if (LocalConfig.getUserInfo().isCapability() || LocalConfig.getUserInfo().isPost()) {// 隐藏共享金额
            mllShareMoney.setVisibility(View.GONE);
        }

        if (LocalConfig.getUserInfo().isDeliver()) { // 仅配送员工
            mvllSecurity.setVisibility(View.VISIBLE);
        }
        // The loader is given the page progress view here, while the balance screens pass null.
        mHttpLoader = new WalletHttpLoader(this, mProgressBar);
        initData();
    }

    private void initData() {
        query_wallet_info();
    }

    /**
     * 我的余额
     */
    public void click_remaining(View view) {
        Intent intent = new Intent(this, ActivityMyBalance.class);
        // Opened before the first load finishes, this sends -1.
        intent.putExtra(BALANCE_AMOUNT, mBalance);
        startActivityForResult(intent, RC_WITHDRAW_BALANCE);
    }

    /**
     * 我的保证金
     */
    public void click_deposit(View view) {
        Intent intent = new Intent(this, ActivityDeposit.class);
        intent.putExtra(DEPOSIT_AMOUNT, mDepositAmount);
        // May be null if opened before the first load succeeds.
        intent.putExtra(WALLETDETAI, mwalletDetail);
        startActivityForResult(intent, RC_DEPOSIT);
    }

    /**
     * 我的共享金额
     */
    public void click_credits(View view) {
        Intent intent = new Intent(this, ActivityShareMoney.class);
        startActivityForResult(intent, RC_SHARE_MOENY);
    }

    /**
     * 我的安全保障金
     */
    public void click_security(View view) {
        Intent intent = new Intent(this, RechargeSecurityActivity.class);
        startActivityForResult(intent, RC_SECURITY);
    }

    /**
     * 设置提现账户
     */
    public void click_cash_setting(View view) {
        Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child returning RESULT_OK reloads every amount, not just the one it changed.
        if (resultCode == RESULT_OK) {
            // 重新加载数据
            query_wallet_info();
        }
    }

    public void click_back(View view) {
        finish();
    }

    private void showData(MyWallet walletDetail) {
        // Balance and deposit go through formatMoney, shared and security amounts through
        // changeF2Y. The fields are kept in step with the text, so later clicks pass the fresh
        // values.
        mBalance = walletDetail.balance;
        mtvPriceRemaining.setText(Utils.formatMoney(mBalance));
        mShareTotalAmount = walletDetail.sharedAmount;
        mtvMyCredits.setText(Utils.changeF2Y(mShareTotalAmount));
        mDepositAmount = walletDetail.depositAmount;
        mtvPriceDeposit.setText(Utils.formatMoney(mDepositAmount));
        mSecurity = walletDetail.securityDepositAmount;
        mtvSecurity.setText(Utils.changeF2Y(mSecurity));
        mwalletDetail = walletDetail;
    }

    /**
     * 查询钱包信息
     */
    private void query_wallet_info() {
        mHttpLoader.queryMyWallet(new BaseHttpLoader.CallBack2<MyWallet>() {
            @Override
            public void onSuccess(MyWallet myWalletBean) {
                showData(myWalletBean);
            }

            @Override
            public void onFailed(MyWallet basePojo) {
                // On failure the previous figures and mwalletDetail are kept.
                Toast.makeText(ActivityMyWallet.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }
}
