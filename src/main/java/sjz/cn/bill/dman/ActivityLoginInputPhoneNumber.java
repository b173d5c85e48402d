/*
 * First step of the login flow. It marks the stored user as logged out, pre-fills the saved phone
 * number and checks that the number has 11 characters and starts with 1. It then requests a
 * verification code and opens the verification-code screen for a result. A RESULT_OK result
 * records the number it returns, so the next request for that same number skips the server and
 * opens the screen directly. A cancelled result closes this screen, and the back key finishes
 * every activity tracked by ActivityManager.
 */
package sjz.cn.bill.dman;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;

/**
 * 类描述 输入手机号的activity
 * 
 */
public class ActivityLoginInputPhoneNumber extends BaseActivity {
	private EditText mEdtPhoneNumber;
	private ImageView mIvNext;
	/**
	 * Request code for the verification-code screen; its result decides whether this screen closes
	 * or remembers lastPhoneNumber.
	 */
	private final int REQCODE_TRIGGER_VC = 1001;
	private int need_query_verification_code = 0;
	/**
	 * Forwarded only when the entered number equals the stored user's number.
	 */
	Bundle mNotifyBundle = null;
	/**
	 * Number returned by the verification screen on RESULT_OK; while it matches the entered
	 * number, the server request is skipped.
	 */
	String lastPhoneNumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_number_input);
		mEdtPhoneNumber = (EditText) findViewById(R.id.et_input_phonenumber);
		mIvNext = (ImageView) findViewById(R.id.iv_next);
		Intent intent = getIntent();
		mNotifyBundle = intent.getBundleExtra("key_notify_bundle_info");
		need_query_verification_code = intent.getIntExtra(
				"need_query_verification_code", 0);
		mEdtPhoneNumber.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Acts only at exactly 11 trimmed characters. For example, 12345678901 moves focus
				// to the next button, while 22345678901 shows a toast; other lengths do nothing.
				if (s.toString().trim().length() == 11) {
					if (s.toString().trim().startsWith("1")) {
						System.out.println("lll");
						mIvNext.requestFocus();
					} else {
						Toast.makeText(ActivityLoginInputPhoneNumber.this,
								"请输入正确的手机号码", Toast.LENGTH_SHORT).show();

					}
				}
			}
		});
		// Every time this screen is created, userId is set to 0 and sessionId to "", and the
		// result is saved. The phone number is kept and filled in with the cursor at its end.
		UserInfo userInfo = LocalConfig.getUserInfo();
		// 当前用户设置为未登录，并清除sessionID
		userInfo.userId = 0;
		userInfo.sessionId = "";
		LocalConfig.setUserInfo(userInfo);
		if (userInfo.phoneNumber != null) {
			mEdtPhoneNumber.setText(userInfo.phoneNumber);
			mEdtPhoneNumber.setSelection(userInfo.phoneNumber.length());
		}
	}

	/**
	 * 
	 * 函数功能： 获取验证码
	 * 
	 */
	public void onNext(View view) {
		String phoneNumber = mEdtPhoneNumber.getText().toString().trim();
		if (phoneNumber.isEmpty()) {
			Toast.makeText(ActivityLoginInputPhoneNumber.this, "请输入手机号码",
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Same rule as the text watcher, but enforced here, because the watcher only warns.
		if (!(phoneNumber.length() == 11 && phoneNumber.startsWith("1"))) {
			Toast.makeText(ActivityLoginInputPhoneNumber.this, "手机格式不正确",
					Toast.LENGTH_SHORT).show();
			return;
		}
		get_verification_code(view, phoneNumber);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelling the verification step also closes this screen. On RESULT_OK with no data,
		// lastPhoneNumber is cleared, so the next request goes to the server.
		if (requestCode == REQCODE_TRIGGER_VC && resultCode == RESULT_CANCELED) {
			finish();
		}
		else if(requestCode == REQCODE_TRIGGER_VC && resultCode == RESULT_OK) {
			if(data != null) {
				lastPhoneNumber = data.getStringExtra("lastPhoneNumber");
			} else {
				lastPhoneNumber = null;
			}
		}
	}

	private void get_verification_code(final View view, final String phoneNumber) {
		// lastPhoneNumber starts as null, so the first request always goes to the server. A repeat
		// of the remembered number opens the next screen with an empty code.
		if(phoneNumber.equals(lastPhoneNumber)) {
			toNextActivity(phoneNumber, "");
			return;
		} 
		String strBody = "{\n" + "\t\"interface\":" + "\""
				+ "get_verification_code" + "\",\n" + "\t\"clientType\":" + "%d"
				+ ",\n" + "\t\"phoneNumber\":\"" + "%s"
				+ "\"}\n";
		// For example, 12345678901 gives
		// {"interface":"get_verification_code","clientType":2,"phoneNumber":"12345678901"}, with
		// clientType fixed at 2.
		strBody = String.format(strBody, 2, phoneNumber);
		// The tapped view stays disabled until the callback runs, so further taps are ignored
		// while a request is pending.
		view.setEnabled(false);
		TaskHttpPost task = new TaskHttpPost(
				ActivityLoginInputPhoneNumber.this, strBody, null, null,
				new PostCallBack() {

					@Override
					public void onSuccess(String response) {
						view.setEnabled(true);
						dealWithVerificaion(response, phoneNumber);
					}
				});
		task.execute();
	}

	private void dealWithVerificaion(String response, String phoneNumber) {
		if (response == null) {
			Toast.makeText(ActivityLoginInputPhoneNumber.this,
					getString(R.string.network_error), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			JSONObject jo = new JSONObject(response);
			int returnCode = jo.getInt("returnCode");
			// On 0, a non-empty verificationCode is shown in a long toast, and userExists > 0 is
			// passed to the next screen's static setter before navigating. Code 40 opens the
			// forbidden dialog with servicePhoneNumber or "". Code 37 reports too-frequent
			// requests. A missing key throws a JSONException, which is only printed, so no
			// navigation happens.
			if (returnCode == 0) {
				String vc = jo.getString("verificationCode");
				if (!TextUtils.isEmpty(vc)) {
					Toast.makeText(ActivityLoginInputPhoneNumber.this,
							"验证码： " + vc, Toast.LENGTH_LONG).show();
				}
				ActivityLoginInputVerificationCode.setSuccessGetVCTimeAndExist(jo.getInt("userExists") > 0);
				toNextActivity(phoneNumber, vc);
			} else if (returnCode == 40) {
				String tel = jo.has("servicePhoneNumber") ? jo
						.getString("servicePhoneNumber") : "";
				Utils.dlg_user_forbidden(this, tel, true);
			} else if(returnCode == 37){
				Toast.makeText(ActivityLoginInputPhoneNumber.this,
						"获取验证码操作频繁，请过一会再操作", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(ActivityLoginInputPhoneNumber.this, "获取验证码失败。",
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void toNextActivity(String phoneNumber, String vc) {
		Intent intent = null;
		intent = new Intent(ActivityLoginInputPhoneNumber.this,
				ActivityLoginInputVerificationCode.class);
		if (mNotifyBundle != null
				&& TextUtils.equals(phoneNumber,
						LocalConfig.getUserInfo().phoneNumber)) {
			intent.putExtra("key_notify_bundle_info", mNotifyBundle);
		}
		intent.putExtra("phoneNumber", phoneNumber);
		intent.putExtra("vertificationCode", vc);
		startActivityForResult(intent, REQCODE_TRIGGER_VC);
	}

	/**
	 * 点击返回键，结束所有activity
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key after finishing all tracked activities and this one, so the key
		// does not go to the previous screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ActivityManager.getInstance().finishAllActivity();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
}
}
