/*
 * Shows the deposit balance passed in by the caller (the "deposit" extra and the serialized
 * "walletdetail" wallet), then queries the deposit breakdown to show how much is frozen. The
 * frozen amount is the deposit minus the withdrawable part. Recharge and withdraw open other
 * screens for a result. Any RESULT_OK coming back refetches the wallet, which in turn refetches
 * the breakdown, and sets resultCodeReturn. Leaving through the back button or the hardware back
 * key hands resultCodeReturn to the caller with setResult.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.model.DespositDetail;
import sjz.cn.bill.dman.mywallet.model.MyWallet;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;

public class ActivityDeposit extends BaseActivity {

    ImageView mivNoLimit;
    ImageView mivDoubleAward;
    ImageView mivCrossArea;
    ImageView mivWithdrawCash;
    ImageView mivBirthdayRight, mivIntegral;
    TextView mtvNoLimit;
    TextView mtvDoubleAward;
    TextView mtvCrossArea;
    TextView mtvWithdrawCash;
    TextView mtvBirthdayRight, mtvIntegral;

    TextView mtvDepositRemaining;
    View mllNoMoneyHint;
    TextView mtvDeposit;
    //当前钱包信息
    MyWallet mWalletDetail;
    /**
     * Written nowhere in this class; the amounts below are kept in the same integer units that
     * Utils.formatMoney receives.
     */
    int mRechargeAmount = 0;//充值金额
    int mDeposit = 0; //押金余额
    int mEnabledMoney = 0; //可提现余额
    int mDisenabledMoney = 0; //不可提现余额
    int mRecentlyFrozenMoney = 0;//最近新冻结金额

    WalletHttpLoader mHttpLoader;
    TextView mtvFrozen;
    View mvPg;
    public static final int RC_RECHARGE_DEPOSIT = 1010;
    public static final int RC_WITHDRAW_DEPOSIT = 1011;
    int resultCodeReturn = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        initView();
        // The loader is given mvPg, so it must be built after initView() has looked that view up.
        mHttpLoader = new WalletHttpLoader(this, mvPg);

        //从上个页面获取押金金额
        Intent intent = getIntent();
        // A missing extra reads as 0, which shows the no-money hint.
        mDeposit = intent.getIntExtra("deposit", 0);

        mWalletDetail = (MyWallet) intent.getSerializableExtra("walletdetail");
        // A negative deposit leaves both texts and the hint as the layout set them.
        if (mDeposit >= 0) {
            mtvDepositRemaining.setText(Utils.formatMoney(mDeposit));
            mtvDeposit.setText(Utils.formatMoney(mDeposit));
            if (mDeposit == 0)
                mllNoMoneyHint.setVisibility(View.VISIBLE);
        }
        // query_deposit() computes the frozen amount from mDeposit, so mDeposit must be assigned
        // before this call.
        query_deposit();
    }

    //初始化界面
    private void initView() {
        mllNoMoneyHint = findViewById(R.id.ll_no_money_hint);
        mllNoMoneyHint.setVisibility(View.GONE);

        mtvDepositRemaining = (TextView) findViewById(R.id.tv_deposit_price);
        mtvNoLimit = (TextView) findViewById(R.id.tv_no_limit);
        mivNoLimit = (ImageView) findViewById(R.id.iv_no_limit);
        mtvDoubleAward = (TextView) findViewById(R.id.tv_double_award);
        mivDoubleAward = (ImageView) findViewById(R.id.iv_double_award);
        mtvCrossArea = (TextView) findViewById(R.id.tv_cross_area);
        mivCrossArea = (ImageView) findViewById(R.id.iv_cross_area);
        mtvWithdrawCash = (TextView) findViewById(R.id.tv_withdraw_cash);
        mivWithdrawCash = (ImageView) findViewById(R.id.iv_withdraw_cash);
        mtvBirthdayRight = (TextView) findViewById(R.id.tv_birthday_right);
        mivBirthdayRight = (ImageView) findViewById(R.id.iv_birthday_right);
        mtvIntegral = (TextView) findViewById(R.id.tv_integral);
        mivIntegral = (ImageView) findViewById(R.id.iv_integral);

        mtvDeposit = (TextView) findViewById(R.id.tv_deposit);
        mtvFrozen = (TextView) findViewById(R.id.tv_balance_frozen);
        mvPg = findViewById(R.id.v_pg);
    }


    /**
     * Refreshes mWalletDetail and mDeposit from the server. The breakdown is re-queried only on a
     * non-negative deposit, so the frozen amount is always computed against the new deposit; on
     * failure only a toast is shown.
     */
    private void query_wallet_info() {
        mHttpLoader.queryMyWallet(new BaseHttpLoader.CallBack2<MyWallet>() {
            @Override
            public void onSuccess(MyWallet obj) {
                mWalletDetail = obj;
                mDeposit = mWalletDetail.depositAmount;
                if (mDeposit >= 0) {
                    mtvDepositRemaining.setText(Utils.formatMoney(mDeposit) + "元");
                    mtvDeposit.setText(Utils.formatMoney(mDeposit));
                    // The hint is hidden first because an earlier zero balance may have left it
                    // visible.
                    mllNoMoneyHint.setVisibility(View.GONE);
                    if (mDeposit == 0) {
                        mllNoMoneyHint.setVisibility(View.VISIBLE);
                    }
                    query_deposit();
                }
            }

            @Override
            public void onFailed(MyWallet obj) {
                ActivityDeposit context = ActivityDeposit.this;
                Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void query_deposit() {
        mHttpLoader.queryDespositDetail(new BaseHttpLoader.CallBack2<DespositDetail>() {
            @Override
            public void onSuccess(DespositDetail obj) {
                //押金金额-可提现金额是冻结金额
                mEnabledMoney = Math.max(0, obj.enableAmount);
                // Unlike the withdrawable amount, the non-withdrawable and recently frozen values
                // are taken as returned.
                mDisenabledMoney = obj.disableAmount;
                mRecentlyFrozenMoney = obj.frozenRecentlyRechargeDepositAmount;
                // For example, deposit 500 with enableAmount 200 shows 300 frozen; an enableAmount
                // of -20 is clamped to 0, so all 500 shows as frozen.
                int frozenMoney = mDeposit - mEnabledMoney;
                // If the server split disagrees with the local deposit, back() reports RESULT_OK;
                // for example 200 + 250 = 450 against a deposit of 500.
                if (mEnabledMoney + mDisenabledMoney != mDeposit) {
                    resultCodeReturn = RESULT_OK;
                }
                mtvFrozen.setText(String.format("冻结金额  %s元", Utils.formatMoney(frozenMoney)));
            }

            @Override
            public void onFailed(DespositDetail obj) {
                Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Only sets the result; click_back finishes explicitly, while the hardware key path leaves
     * closing to the superclass.
     */
    void back() {
        setResult(resultCodeReturn);
    }

    public void click_back(View v) {
        back();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        // The back key is still passed on to the superclass after the result is set.
        return super.onKeyDown(keyCode, event);
    }

    //查看押金规则
    public void click_deposit_rule(View v) {
        Utils.load_web_page(this, "押金规则", "deposit_rule.html", null);
    }

    //充值
    public void click_recharge_deposit(View v) {
        Intent intent = new Intent(this, ActivityRecharge.class);
        // Hands on whichever wallet is current, either the one from the intent or the one from the
        // last refresh.
        intent.putExtra("walletdetail", mWalletDetail);
        startActivityForResult(intent, RC_RECHARGE_DEPOSIT);
    }

    //提现
    public void click_withdraw_deposit(View v) {
        // mEnabledMoney stays 0 until query_deposit() succeeds, so withdrawing is refused before
        // the breakdown has loaded.
        if (mEnabledMoney <= 0) {
            MyToast.showToast(this, "无可退金额");
            return;
        }
        Intent intent = new Intent(mBaseContext, ActivityApplyForCash.class);
        intent.putExtra("mywallet_face_type", ActivityDepositDetail.DEPOSIT_MONEY);
        intent.putExtra("mywallet_withdraw_money", mEnabledMoney);
        // Reuses the detail screen's DEPOSIT_MONEY as both face type and request code;
        // onActivityResult ignores the request code, so the code has no effect here.
        startActivityForResult(intent, ActivityDepositDetail.DEPOSIT_MONEY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child that returns RESULT_OK triggers the refresh chain and marks this screen's own
        // result as RESULT_OK.
        if (resultCode == RESULT_OK) {
            query_wallet_info();
            resultCodeReturn = RESULT_OK;
        }
    }

    public void click_deposit_record(View v) {
        Intent intent = new Intent(this, ActivityDepositRecord.class);
        startActivity(intent);
    }

}
