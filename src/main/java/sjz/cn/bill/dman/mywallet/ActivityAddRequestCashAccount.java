/*
 * Shows the user's bound withdrawal accounts and lets them add one, make one the default, or
 * delete one. onCreate reads a face type and a withdrawable amount from the intent, binds an
 * adapter over mListData, and loads the bound accounts through WalletHttpLoader.
 * showDlgSetAccount, which is public and takes a list position, stores mClickPosition. The
 * set-default and delete actions later read that shared index, so it must be set before those
 * buttons run. The add-account row is hidden once there are two or more accounts and shown again
 * when a delete leaves fewer than two.
 */
package sjz.cn.bill.dman.mywallet;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.adapter.AdapterAlipayAccount;
import sjz.cn.bill.dman.mywallet.model.AccountBean;
import sjz.cn.bill.dman.mywallet.model.WithdrawAmount;
import sjz.cn.bill.dman.mywallet.util.WalletHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;

/**
 * @desc 添加、删除提现账户
 */

public class ActivityAddRequestCashAccount extends BaseActivity {

	ListView mListView;
	RelativeLayout mrlAddAccount;
	AdapterAlipayAccount alipayAdapter;
	List<AccountBean> mListData;
	WalletHttpLoader mHttpLoader;
	View mProgressBar;
	/**
	 * Index into mListData of the account whose settings dialog was opened last.
	 * set_default_account and deleteAccount both read it, including inside their asynchronous
	 * callbacks.
	 */
	int mClickPosition;
	/**
	 * This value and menable_withdraw_money are only forwarded, unchanged, to the Alipay add
	 * screen.
	 */
	int mwallet_face_type = 0;
	int menable_withdraw_money = 0;// 可提现余币
	/**
	 * Each dialog is created on its first show and reused after that. click_cancel dismisses
	 * whichever of them exist.
	 */
	Dialog dialogAddAccount = null;
	Dialog dialogSetAccount = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_request_cash_settings);
		Intent intent = getIntent();
		mwallet_face_type = intent.getIntExtra("mywallet_face_type",0);
		menable_withdraw_money = intent.getIntExtra("mywallet_withdraw_money",0);
		initView();
		// Created after initView so that mProgressBar has already been looked up when it is passed
		// in. It must also exist before initData, which starts the query.
		mHttpLoader = new WalletHttpLoader(this, mProgressBar);
		initData();
	}
	private void initView() {
		mListView = (ListView) findViewById(R.id.lv_pay_way);
		mProgressBar = findViewById(R.id.progress_load_page);
		mrlAddAccount = (RelativeLayout) findViewById(R.id.rl_add_account);
	}
	private void initData() {
		mListData = new ArrayList<AccountBean>();
		alipayAdapter = new AdapterAlipayAccount(this, mListData);
		mListView.setAdapter(alipayAdapter);
		query_alipay_account();
	}
	
	/**
	 * @Desc 查询绑定的账户
	 */
	private void query_alipay_account() {
		mHttpLoader.queryBindingAccount(0, new BaseHttpLoader.CallBack2<WithdrawAmount>() {

			@Override
			public void onSuccess(WithdrawAmount data) {
				// Rebuilds the list with any default account moved to the front. For example, A,
				// B(default), C: A gives [A], B is inserted at 0 giving [B, A], then C is appended
				// giving [B, A, C].
				mListData.clear();
				for(int i=0;i<data.list.size();i++){
					AccountBean account = data.list.get(i);
					if(account.isDefaultAccount()){
						mListData.add(0, account);
					}else{					
						mListData.add(account);
					}
				}
				// This branch only hides the row. Only deleteAccount makes it visible again.
				if(mListData.size() >= 2){
					mrlAddAccount.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFailed(WithdrawAmount response) {
				Toast.makeText(ActivityAddRequestCashAccount.this, getString(R.string.network_error),
						Toast.LENGTH_SHORT).show();
			}
			
			@Override
			public void onFinished() {
				// Runs after success or failure. On failure the list was not cleared, so the
				// previous entries stay shown.
				alipayAdapter.notifyDataSetChanged();
			}
		});
	}

	private void showDlgAddAccount(){
		if(dialogAddAccount == null){
			dialogAddAccount = new Dialog(ActivityAddRequestCashAccount.this, R.style.transparentFrameWindowStyle);//通过style加载进来
			View view = LayoutInflater.from(ActivityAddRequestCashAccount.this).inflate(R.layout.dialog_add_account, null);
			dialogAddAccount.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			settingDialog(dialogAddAccount);
		}
		dialogAddAccount.show();
	}
	/**
	 * @Desc 显示账户设置窗口
	 * @param position 点击的账户在列表中的位置
	 */
	public void showDlgSetAccount(int position){
		// Stored before the dialog shows, so the set-default and delete buttons act on this row.
		mClickPosition = position;
		if(dialogSetAccount == null){
			dialogSetAccount = new Dialog(ActivityAddRequestCashAccount.this, R.style.transparentFrameWindowStyle);//通过style加载进来
			View view = LayoutInflater.from(ActivityAddRequestCashAccount.this).inflate(R.layout.dialog_set_account, null);
			dialogSetAccount.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			settingDialog(dialogSetAccount);
		}
		dialogSetAccount.show();
	}
	/**
	 * @Desc 设置窗口属性
	 */
	private void settingDialog(Dialog dialog){
		Window window = dialog.getWindow();
		window.setWindowAnimations(R.style.payment_menu_animstyle);
		WindowManager.LayoutParams params = window.getAttributes();
		params.x = 0;
		// x is 0 and y is the full display height. Together with MATCH_PARENT width, this spans
		// the dialog across the screen at the offset given by y.
		params.y = getWindowManager().getDefaultDisplay().getHeight();// 该方法已过时
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Applies the edited attributes to the dialog's window.
		dialog.onWindowAttributesChanged(params);
		dialog.setCanceledOnTouchOutside(true);// 设置点击屏幕外Dialog消失
	}
	public void click_back(View v){
		finish();
	}
	public void click_add_account(View v){
		showDlgAddAccount();
	}
	public void click_add_alipay(View v){
		dialogAddAccount.dismiss();
		Intent intent = new Intent(this, ActivityAddAccountAlipay.class);
		intent.putExtra("mywallet_face_type", mwallet_face_type);
		intent.putExtra("mywallet_withdraw_money", menable_withdraw_money);
		// Hands any result requested from this activity on to the Alipay screen, so the caller of
		// this screen receives that screen's result. The bank-card screen below gets neither the
		// extras nor this flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
		startActivity(intent);
	}
	public void click_add_bank_card(View v){
		dialogAddAccount.dismiss();
		Intent intent = new Intent(this, ActivityAddAccountBankCard.class);
		startActivity(intent);
	}
	/**
	 * @Desc 设置默认提现账户
	 */
	public void click_set_default_account(View v){
		set_default_account();
	}
	private void showDlgDefaultAccount(boolean isSuccess){
		DialogUtils builder = new DialogUtils(ActivityAddRequestCashAccount.this, 0);
		builder.setImageType(isSuccess ? R.drawable.icon_finish_dlg : R.drawable.icon_failure);
		builder.setHint(isSuccess ? "默认账户设置成功" : "默认账户设置失败");
		builder.setDialogParams(true, false);
		builder
				.setAutoDismissMills(2000L);
		builder.show();
	}
	private void set_default_account() {
		// The chosen account moves to index 0 only after the server accepts. For example, position
		// 2 in [A, B, C] gives [C, A, B], which matches the default-first order of the query.
		mHttpLoader.setDefaultAccount(mListData.get(mClickPosition).withDrawAccountId, new BaseHttpLoader.CallBack2<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse data) {
				AccountBean account = mListData.get(mClickPosition);
				mListData.remove(mClickPosition);
				mListData.add(0, account);
				alipayAdapter.notifyDataSetChanged();
				if(dialogSetAccount != null){
					dialogSetAccount.dismiss();
				}
				showDlgDefaultAccount(true);
			}

			@Override
			public void onFailed(BaseResponse response) {
				// On failure the list and the settings dialog are left as they are, and only the
				// failure hint is shown.
				showDlgDefaultAccount(false);
			}
			
			@Override
			public void onFinished() {
			}
		});
	}
	public void click_delete_account(View v){
		// Opens a confirmation dialog. No request is sent until its delete button is pressed.
		deleteAlert();
		dialogSetAccount.dismiss();
	}
	public void click_cancel(View v){
		if(dialogAddAccount != null){
			dialogAddAccount.dismiss();
		}
		if(dialogSetAccount != null){
			dialogSetAccount.dismiss();
		}
	}
	
	private void deleteAlert() {
		// A new dialog is built on every call and is not cached like the two dialog fields.
		final Dialog dialog = new Dialog(ActivityAddRequestCashAccount.this,
				R.style.transparentFrameWindowStyle);// 通过style加载进来
		View view = LayoutInflater.from(ActivityAddRequestCashAccount.this).inflate(
				R.layout.dlg_delete_alipay_account, null);
		view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog is passed along so that a successful delete can close it.
				deleteAccount(dialog);
			}
		});
		Utils.setDialogParams(ActivityAddRequestCashAccount.this, dialog, view, true, false);
		dialog.show();
	}
	
	/**
	 * @Desc 删除账户
	 */
	private void deleteAccount(final DialogInterface dialog) {
		mHttpLoader.deleteDefaultAccount(mListData.get(mClickPosition).withDrawAccountId, new BaseHttpLoader.CallBack2<BaseResponse>() {

			@Override
			public void onSuccess(BaseResponse data) {
				// Removes by the stored index. For example, from [A, B] with mClickPosition 0 the
				// list becomes [B]. Its size is then 1, which is below 2, so the add row is shown
				// again.
				mListData.remove(mClickPosition);
				alipayAdapter.notifyDataSetChanged();
				if(mListData.size()<2 && mrlAddAccount != null){
					mrlAddAccount.setVisibility(View.VISIBLE);
				}
				if(mListData.size()==0){//如果没有提现账户了，则设置未绑定提现方式
					// Once the last account is gone, the locally stored user info is updated to
					// mark no binding.
					UserInfo userinfo = LocalConfig.getUserInfo();
					userinfo.isBindingAlipay = 0;
					LocalConfig.setUserInfo(userinfo);
				}
				// Closed only on success. After a failure the confirmation dialog stays open with
				// no message.
				dialog.dismiss();
			}

			@Override
			public void onFailed(BaseResponse response) {
			}
			
			@Override
			public void onFinished() {
			}
		});
	}
}
