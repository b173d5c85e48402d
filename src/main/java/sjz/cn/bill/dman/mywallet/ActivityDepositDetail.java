/*
 * Shows the deposit split into withdrawable, non-withdrawable and recently frozen amounts, plus a
 * collapsible list of boxes, all taken from one deposit-detail query. The deposit passed in by the
 * caller serves only to detect a mismatch with the server split, which makes back() return
 * RESULT_OK. Withdrawing and adding a cash account both start child screens with request code
 * DEPOSIT_MONEY. Returning from those screens re-runs the query, so the amounts and the list
 * always reflect the latest server state.
 */
package sjz.cn.bill.dman.mywallet;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterUsingBox;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.mywallet.model.DespositDetail;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;

public class ActivityDepositDetail extends BaseActivity {
    /**
     * Used both as the "mywallet_face_type" extra value and as the request code, here and in
     * ActivityDeposit.
     */
    public static final int DEPOSIT_MONEY = 512;

    ListView mListView;
    TextView mtvEnabled;
    ImageView mivSwitch;
    TextView mtvFrozen;
    List<DespositDetail.BoxInfo> mListData;
    /**
     * True means the box list is expanded; it starts true, so the first tap on click_open
     * collapses it.
     */
    private boolean switchFlag = true;
    RelativeLayout mrlBoxInfo;
    View mvwDivider;
    TextView mtvRecentlyFrozen;
    View mProgressBar;
    AdapterUsingBox myAdapter;
    int mDeposit = 0;
    int mEnabledMoney = 0; //可提现余额
    int mDisenabledMoney = 0; //不可提现余额
    int mRecentlyFrozenMoney = 0;//最近新冻结金额
    Gson mGson;
    WalletHttpLoader mHttpLoader;
    int resultCodeReturn = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hasfrozen_money);
        // A missing extra reads as 0; the value is used only in the mismatch check in
        // query_deposit().
        mDeposit = getIntent().getIntExtra("deposit", 0);
        mGson = new Gson();
        initView();
        // Built after initView() so that mProgressBar is already set.
        mHttpLoader = new WalletHttpLoader(this, mProgressBar);
        initData();
    }

    private void initData() {
        mListData = new ArrayList<>();
        myAdapter = new AdapterUsingBox(this, mListData);
        mListView.setAdapter(myAdapter);
        // The box section stays hidden until a query returns at least one box.
        isShowArrowDown(false);
        query_deposit();
    }


    private void query_deposit() {
        mHttpLoader.queryDespositDetail(new BaseHttpLoader.CallBack2<DespositDetail>() {
            @Override
            public void onSuccess(DespositDetail detail) {
                mEnabledMoney = detail.enableAmount;
                mDisenabledMoney = detail.disableAmount;
                mRecentlyFrozenMoney = detail.frozenRecentlyRechargeDepositAmount;
                // For example, a deposit of 500 against 200 + 250 = 450 marks the result as
                // RESULT_OK for back().
                if (mEnabledMoney + mDisenabledMoney != mDeposit) {
                    resultCodeReturn = RESULT_OK;
                }
                // Clearing before addAll makes each repeated query replace the list rather than
                // append to it.
                mListData.clear();
                mListData.addAll(detail.boxList);
                myAdapter.notifyDataSetChanged();
                mtvEnabled.setText(Utils.formatMoney(mEnabledMoney));
                mtvFrozen.setText(Utils.formatMoney(mDisenabledMoney));
                mtvRecentlyFrozen.setText(Utils.formatMoney(mRecentlyFrozenMoney));
                // An empty box list hides the box header and divider; a non-empty one shows them.
                boolean flag = mListData.size() == 0 ? false : true;
                isShowArrowDown(flag);

            }

            @Override
            public void onFailed(DespositDetail d) {
                ActivityDepositDetail context = ActivityDepositDetail.this;
                Toast.makeText(context, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_view_boxinfo);
        mProgressBar = findViewById(R.id.progress_load_page);
        mtvEnabled = (TextView) findViewById(R.id.tv_deposit);
        mtvFrozen = (TextView) findViewById(R.id.tv_frozen_money);
        mivSwitch = (ImageView) findViewById(R.id.iv_arrow_up_or_down);
        mrlBoxInfo = (RelativeLayout) findViewById(R.id.rl_box_info);
        mvwDivider = findViewById(R.id.vw_divider);
        mtvRecentlyFrozen = (TextView) findViewById(R.id.tv_recently_frozen);
    }

    //提现
    public void click_withdraw_cash(View v) {
        if (mEnabledMoney == 0) {
            MyToast.showToast(this, "无可退金额");
            return;
        }
        Intent intent = new Intent(this, ActivityApplyForCash.class);
        intent.putExtra("mywallet_face_type", DEPOSIT_MONEY);
        intent.putExtra("mywallet_withdraw_money", mEnabledMoney);
        startActivityForResult(intent, DEPOSIT_MONEY);
    }

    /**
     * Toggles the arrow icon, the list and the divider together, and flips switchFlag to match.
     */
    public void click_open(View v) {
        if (!switchFlag) {
            mivSwitch.setImageDrawable(getResources().getDrawable(R.drawable.arrow_up_black));
            mListView.setVisibility(View.VISIBLE);
            mvwDivider.setVisibility(View.VISIBLE);
            switchFlag = true;
        } else {
            mivSwitch.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down_black));
            mListView.setVisibility(View.GONE);
            mvwDivider.setVisibility(View.GONE);
            switchFlag = false;
        }

    }


    /**
     * When hidden, the frozen amount text gains right padding equal to the
     * ctrl_interval_left_or_right dimension; when shown, the padding is reset to zero.
     */
    private void isShowArrowDown(boolean flag) {
        if (flag) {
            mvwDivider.setVisibility(View.VISIBLE);
            mrlBoxInfo.setVisibility(View.VISIBLE);
            mtvFrozen.setPadding(0, 0, 0, 0);
        } else {
            mvwDivider.setVisibility(View.GONE);
            mrlBoxInfo.setVisibility(View.GONE);
            mtvFrozen.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.ctrl_interval_left_or_right), 0);
        }
    }

    Dialog mDialog;

    /**
     * The dialog is created once and reused, but its layout is inflated again on each call.
     */
    private void showDialog() {
        if (mDialog == null)
            mDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_hint_set_account, null);
        Utils.setDialogParams(this, mDialog, view);
        mDialog.show();
    }

    /**
     * Relies on showDialog() having created mDialog first.
     */
    public void click_cancel(View v) {
        mDialog.dismiss();
    }

    /**
     * Closes the hint, then opens account setup with the same extras and request code as a
     * withdrawal.
     */
    public void click_set_account(View v) {
        mDialog.dismiss();
        Intent intent = new Intent(this, ActivityAddRequestCashAccount.class);
        intent.putExtra("mywallet_face_type", DEPOSIT_MONEY);
        intent.putExtra("mywallet_withdraw_money", mEnabledMoney);
        startActivityForResult(intent, DEPOSIT_MONEY);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            resultCodeReturn = RESULT_OK;
            query_deposit();
        } else if (requestCode == DEPOSIT_MONEY) {
            query_deposit();
        }
    }


    /**
     * Only sets the result; click_back finishes explicitly, while the back key is passed on to the
     * superclass.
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
        return super.onKeyDown(keyCode, event);
    }
}
