/*
 * Lets the user view their security deposit, pay it in, or withdraw it. On start it requests the
 * deposit fee and then the wallet. The fee reply fills the amount and rule text. The wallet reply
 * decides whether the recharge block or the refund view shows, and writes the matching status into
 * the locally stored user. Paying goes through a payment dialog that uses the fee last loaded, and
 * withdrawing asks for confirmation first. Either success returns RESULT_OK and closes the screen.
 */
package sjz.cn.bill.dman.mywallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.Global;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.model.MyWallet;
import sjz.cn.bill.dman.mywallet.securitydetail.ActivitySecurityDetailList;

public class RechargeSecurityActivity extends BaseActivity {

	TextView mtvSecurity;
	TextView mtvRefund;
	private View mvProgress;
	private View mvRecharge;
	TextView mtvRechargeAmount;
	TextView mtvRuleContent;
	private Button mbtnRecharge;
    /**
     * Last wallet reply parsed by query_deposit; it is null until that reply arrives.
     */
    private MyWallet walletBean;
	/**
	 * Deposit currently held, taken from the wallet reply; 10 or more counts as paid in.
	 */
	private int securityDepositAmount = 0;
	/**
	 * Fee charged for the deposit. The value 50000 stays in use by query_pay if the fee query
	 * fails or has not answered yet.
	 */
	private int depositFeeAmount = 50000;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_security);
		initView();
	}

	private void initView() {
		mtvSecurity = findViewById(R.id.tv_deposit);
		mtvRefund = findViewById(R.id.tv_deposit_refund);
		mvProgress = findViewById(R.id.v_progress);
		mvRecharge = findViewById(R.id.ll_recharge);
		mtvRechargeAmount = findViewById(R.id.tv_recharge_amount);
		mtvRuleContent = findViewById(R.id.tv_rule_content);
		mbtnRecharge = findViewById(R.id.btn_recharge);

		//设置隐藏状态，加载数据后，根据保证金额度再做调整
		if (LocalConfig.getUserInfo().securityDepositRecharged != Global.SECURITYDEPOSIT_STATUS_SUCCESS) {
			mvRecharge.setVisibility(View.VISIBLE);
			mbtnRecharge.setVisibility(View.VISIBLE);
			mtvRefund.setVisibility(View.GONE);
		}

		// Both requests share mvProgress as their progress view.
		query_deposit_fee();
		query_deposit();
	}

	/**
	 * Fetches the wallet and sets the deposit text. A null or empty reply shows a network error
	 * and a nonzero returnCode shows a failure toast. A reply that is not valid JSON is only
	 * printed as a stack trace, so the views stay as they were.
	 */
	private void query_deposit() {
		String strData = String.format("{\n" +
				"    \"interface\": \"query_wallet\"\n" +
				"}");
		new TaskHttpPost(RechargeSecurityActivity.this, strData, null, mvProgress, new PostCallBack() {
			@Override
			public void onSuccess(String result) {
				if (TextUtils.isEmpty(result)) {
					MyToast.showToast(mBaseContext, getString(R.string.network_error));
					return;
				}
				try {
					JSONObject jsonResponse = new JSONObject(result);
					int returnCode = jsonResponse.getInt("returnCode");
					if (returnCode == 0) {//查询成功
						Gson gson = new Gson();
						// The whole reply is mapped onto MyWallet, so the wallet fields must sit
						// at the top level of the JSON.
						walletBean = gson.fromJson(jsonResponse.toString(), MyWallet.class);
						securityDepositAmount = walletBean.securityDepositAmount;
						mtvSecurity.setText(Utils.formatMoney(securityDepositAmount));

						//保证金不少于10时，显示退保页面；否则显示充值页面
						if (securityDepositAmount >= 10) {
							mvRecharge.setVisibility(View.GONE);
							mbtnRecharge.setVisibility(View.GONE);
							mtvRefund.setVisibility(View.VISIBLE);
							//修改用户本地状态
							UserInfo user = LocalConfig.getUserInfo();
							user.securityDepositRecharged = Global.SECURITYDEPOSIT_STATUS_SUCCESS;
							LocalConfig.setUserInfo(user);
						} else {
							mvRecharge.setVisibility(View.VISIBLE);
							mbtnRecharge.setVisibility(View.VISIBLE);
							mtvRefund.setVisibility(View.GONE);
							//修改用户本地状态
							UserInfo user = LocalConfig.getUserInfo();
							user.securityDepositRecharged = Global.SECURITYDEPOSIT_STATUS_FAILED;
							LocalConfig.setUserInfo(user);
						}
					} else {
						MyToast.showToast(mBaseContext, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	/**
	 * Loads the deposit fee into depositFeeAmount and shows it in the amount line and the rule
	 * text. Any failure leaves the previous fee and texts in place.
	 */
	private void query_deposit_fee() {
		String strData = String.format("{\n" +
				"    \"interface\": \"query_recharge_security_deposit_fee\"\n" +
				"}");
		new TaskHttpPost(RechargeSecurityActivity.this, strData, null, mvProgress, new PostCallBack() {
			@Override
			public void onSuccess(String result) {
				if (TextUtils.isEmpty(result)) {
					MyToast.showToast(mBaseContext, getString(R.string.network_error));
					return;
				}
				try {
					JSONObject jsonResponse = new JSONObject(result);
					int returnCode = jsonResponse.getInt("returnCode");
					if (returnCode == 0) {//查询成功
						depositFeeAmount = jsonResponse.getInt("amount");
						mtvRechargeAmount.setText("￥" + Utils.formatMoney(depositFeeAmount));
						// The rule format string takes the fee twice; with 50000, both
						// placeholders get Utils.formatMoney(50000).
						String rule = String.format(getString(R.string.deposit_rules_explain),
								Utils.formatMoney(depositFeeAmount), Utils.formatMoney(depositFeeAmount));
						mtvRuleContent.setText(rule);
					} else {
						MyToast.showToast(mBaseContext, "请求失败");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	public void OnClickRecharge(View v) {
		query_pay();
	}

	public void OnClickRule(View v) {
		Utils.load_web_page(mBaseContext,"","CoverageRule.html",null);
	}

	/**
	 * Builds the recharge request with the current fee, so 50000 gives "amount": 50000 with type
	 * 2, and passes the same amount to PayDialogUtil.
	 */
	private void query_pay() {
		String strData = String.format("{\n" +
				"\t\"interface\": \"recharge_deposit\",\n" +
				"\t\"amount\": %d,\n" +
				"\t\"type\": 2\n" +
				"}", depositFeeAmount);
		PayDialogUtil payDialogUtil = new PayDialogUtil(this, strData, depositFeeAmount, false) {
			@Override
			public void onSuccess(String result) {
				MyToast.showToast(mBaseContext, "充值成功");

				//修改用户本地状态
				UserInfo user = LocalConfig.getUserInfo();
				user.securityDepositRecharged = Global.SECURITYDEPOSIT_STATUS_SUCCESS;
				LocalConfig.setUserInfo(user);

				// Reports success to the starting activity, then closes.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailure(int returnCode) {
				MyToast.showToast(mBaseContext, "支付失败");
			}
		};
		payDialogUtil.setTitleText("充值");
		payDialogUtil.setSubTitleText("充值费用");
		payDialogUtil.showPaymentDialog();

	}

	public void OnClickBack(View v) {
		this.finish();
	}

	/**
	 * Asks for confirmation first; only the right button calls withdraw, and the left button does
	 * nothing.
	 */
	public void OnClickWithDraw(View v){
		new DialogUtils(mBaseContext, 2)
				.setDialogParams(true, false)
				.setCancelable(true)
				.setHint("提出保证金后将无法接单，确定提现？")
				.setBtnRightText("确定提现")
				.setBtnLeftText("取消")
				.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
					@Override
					public void onClickRight() {
						withdraw();
					}

					@Override
					public void onClickLeft() {
					}
				})
				.show();

	}

	/**
	 * Requests withdrawal of deposit type 11. A returnCode of 0 reports success and closes with
	 * RESULT_OK. A code of 55 says unfinished orders block the withdrawal. Any other code shows a
	 * failure and calls query_deposit to refresh the amount and views.
	 */
	private void withdraw(){
		String strData = new RequestBody()
				.addParams("interface","withdraw_deposit")
				.addParams("depositType",11)
				.getDataString();
		new TaskHttpPost(mBaseContext, strData, null, mvProgress, new PostCallBack() {
			@Override
			public void onSuccess(String response) {
				if (TextUtils.isEmpty(response)) {
					MyToast.showToast(mBaseContext, getString(R.string.network_error));
					return;
				}
				try {
					JSONObject jsonResponse = new JSONObject(response);
					int returnCode = jsonResponse.getInt("returnCode");
					if (returnCode == 0) {
						MyToast.showToast(mBaseContext, "提现成功");
						setResult(RESULT_OK);
						finish();
					} else if(returnCode == 55){
						Toast.makeText(RechargeSecurityActivity.this,"对不起，您有未完成订单，暂时无法退出保证金",Toast.LENGTH_SHORT).show();
					}else{
						MyToast.showToast(mBaseContext, "提现失败");
						query_deposit();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	/**
	 * Opens the list of deposit records.
	 */
	public void OnClickRecord(View v){
		startActivity(new Intent(this, ActivitySecurityDetailList.class));
	}
}
