/*
 * Binds the views of the withdrawal form: payment method icon, name and account, requested amount,
 * service cost, real amount and estimate. It reacts to three click handlers with the signature
 * Android's layout onClick attribute calls. They close the screen, show a notice, or open the
 * screen for adding a cash account.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;

public class ActivityWithdrawDeposit extends BaseActivity {

    ImageView mivPayWayIcon;
    TextView mtvPayWayName;
    TextView mtvPayAccount;
    TextView mtvTitlePrice;
    EditText metRequestPrice;
    TextView mtvServiceCost;
    TextView mtvRealPrice;
    TextView mtvEstimatePrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_applyfor_withdraw_deposit);

        // initView must come after setContentView, because findViewById searches only the inflated
        // layout; called earlier, every field would stay null.
        initView();
        initData();
    }

    private void initView() {
        mivPayWayIcon = (ImageView)findViewById(R.id.iv_pay_way_icon);
        mtvPayWayName = (TextView)findViewById(R.id.tv_pay_way_name);
        mtvPayAccount = (TextView)findViewById(R.id.tv_pay_account);

        mtvTitlePrice = (TextView)findViewById(R.id.tv_title_price);
        metRequestPrice = (EditText)findViewById(R.id.et_request_price);
        mtvServiceCost = (TextView)findViewById(R.id.tv_service_cost);
        mtvRealPrice = (TextView)findViewById(R.id.tv_real_price);
        mtvEstimatePrice = (TextView)findViewById(R.id.tv_estimate_price);

    }

    private void initData() {

    }

    /**
     * Finishing pops this activity, so the user returns to whatever screen started it.
     */
    public void click_back(View v){
        finish();
    }

    /**
     * Only shows a short toast saying the function is not yet open; no request is sent and the
     * entered amount is not read.
     */
    public void click_finish(View v){
        Toast.makeText(this,"此功能暂未开通，敬请期待...",Toast.LENGTH_SHORT).show();
    }

    /**
     * Starts the account screen on top of this one, so finishing that screen comes back here with
     * the same views.
     */
    public void click_change_way(View v){
        Intent intent = new Intent(this,ActivityAddRequestCashAccount.class);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
