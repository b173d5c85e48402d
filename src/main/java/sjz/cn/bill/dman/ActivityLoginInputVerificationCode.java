/*
 * Runs a four-box SMS code entry screen for phone login. Each box moves focus forward when a
 * character is typed and back on delete, and once all four boxes hold a character the code is sent
 * to the server for checking. If the check succeeds and the last code request reported that the
 * user exists, login starts at once; otherwise the privacy layout is shown and its agree button
 * logs in. Server replies come back through PostCallBackImpl, which passes the request tag to
 * dealWithResult. Static fields hold the error count, the existence flag and the time of the last
 * code request, so the 60-second resend countdown and the five-failure lockout carry over when the
 * screen is closed and reopened.
 */
package sjz.cn.bill.dman;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;

public class ActivityLoginInputVerificationCode extends BaseActivity {


	/**
	 * Single-character boxes; vCode joins them in order 0 to 3 to form the code.
	 */
	private EditText metVC0, metVC1, metVC2, metVC3;
	private RelativeLayout mLayoutPrivacy;
	private RelativeLayout mrlGetCode;
	private TextView mtvGetCode;
	private TextView mtvPromptVC;
	DataBindingUtil dataBindingUtil;
	private View mProgressView;
	/**
	 * Read from the "phoneNumber" extra in dealWithCountDown, sent in every request and handed
	 * back to the caller by onBack.
	 */
	private String mPhoneNumber = null;
	private final int ID_CHECK_VERIFICATIONCODE = 100;//验证验证码
	private final int ID_USER_LOGIN = 101;//用户登录
	private final int ID_GET_VC = 102;//获取验证码号码
	/**验证码错误*/
	private final int ERROR_CODE_VC_INVAILD = 43;

	/**
	 * Text of a box just before its latest change, captured in beforeTextChanged so that reset can
	 * strip the old character out of a two-character value.
	 */
	private String mPreChar = "";
	/**
	 * Static, so failures count across instances; at exactly 5, check_verification_code refuses to
	 * send.
	 */
	private static int mErrorTimes = 0;//验证码输错次数
	/**
	 * Set from the server's "userExists" field; it decides whether a correct code logs in directly
	 * or shows the privacy layout first.
	 */
	private static boolean mUserExists = false;//号码是否存在
	/**
	 * countDownRestSeconds measures from this; at 0 (after clearStaticNumber) the countdown is
	 * already over and resend is enabled at once.
	 */
	static long mLastSuccessGetVerificationTime = 0;//上次获取验证码成功的时间：该时刻后60秒内不能重新获取
	/**
	 * Decremented each second by forbiddenTimeTask; resetErrorTimes puts it back to 60.
	 */
	static int forbiddenTime = 60;//验证码错误5次后禁止用户验证的剩余秒数

	/**
	 * Forwarded to the activity started after a successful login.
	 */
	Bundle mNotifyBundle = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_verification_code_input);
		mrlGetCode = (RelativeLayout) findViewById(R.id.rl_resend);
		mtvGetCode = (TextView) findViewById(R.id.tv_resend);
		mProgressView = findViewById(R.id.progress_public_layout);
		mLayoutPrivacy = (RelativeLayout) findViewById(R.id.layout_privacy);
		mLayoutPrivacy.setVisibility(View.GONE);
		metVC0 = (EditText) findViewById(R.id.et_vc1);
		metVC1 = (EditText) findViewById(R.id.et_vc2);
		metVC2 = (EditText) findViewById(R.id.et_vc3);
		metVC3 = (EditText) findViewById(R.id.et_vc4);
		mtvPromptVC = (TextView) findViewById(R.id.tv_ac);

		mNotifyBundle = getIntent().getBundleExtra("key_notify_bundle_info");
		// Reads the phone number and starts the resend countdown, and resumes the lockout if one
		// is pending.
		dealWithCountDown();

		// The first box has no previous box and the last has no next one, so delete stops at the
		// first box and typing stops moving at the last.
		key_event_del_back(metVC0, null);
		add_listener(metVC0, metVC1);

		key_event_del_back(metVC1, metVC0);
		add_listener(metVC1, metVC2);

		key_event_del_back(metVC2, metVC1);
		add_listener(metVC2, metVC3);

		key_event_del_back(metVC3, metVC2);
		add_listener(metVC3, null);

		setOnChangeFocusListener();
  	}

	private void add_listener(final EditText curText, final EditText nextText) {
		curText.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				mPreChar = s.toString();
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				reset(s, curText, nextText);
			}
		});
	}

	/**
	 * Delete on a filled box clears it; on an empty box it clears the previous box and focuses it.
	 * In both cases the event is consumed. Back returns to the caller, and returning false lets
	 * other keys proceed normally.
	 */
	private void key_event_del_back(final EditText curText, final EditText preText) {
		curText.setOnKeyListener(new View.OnKeyListener()
		{
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if ((keyCode == KeyEvent.KEYCODE_DEL) &&
						(event.getAction() == KeyEvent.ACTION_DOWN))
				{
					if (curText.length() > 0) {
						curText.setText("");
					}else{
						if (preText != null) {

							if (preText.length() > 0) {
								preText.setText("");
							}
							preText.requestFocus();
						}
					}
					return true;
				}
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
					onBack(null);
				}
				return false;
			}
		});
	}

	/**
	 * Keeps one character per box: two equal characters collapse to one, otherwise the previous
	 * content is removed. For example, box "3" with "7" typed gives "37", and replace("3","")
	 * leaves "7".
	 */
	private void reset(CharSequence s, EditText curText, EditText nextText) {
		// An emptied box (delete or clear) triggers no check and no focus move.
		if (s.length() == 0) {
			return;
		}
		if (s.length() >= 2) {
			String tmp = s.toString();
			String ss = tmp.charAt(0) == tmp.charAt(1) ? String.valueOf(tmp.charAt(0)) : tmp.replace(mPreChar, "");
			curText.setText(ss);
		}
		// Sends nothing until all four boxes are filled.
		check_verification_code();
		if (nextText != null) {
			nextText.requestFocus();
		}
	}

	/**
	 * A filled box keeps the focus background after losing focus; only an empty box goes back to
	 * the normal background.
	 */
	private void onChangeFocus(final EditText editText) {
		editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					editText.setBackgroundResource(R.drawable.bg_edit_focus);
				} else {
					if (editText.getText().length() > 0) {
						editText.setBackgroundResource(R.drawable.bg_edit_focus);
					} else {
						editText.setBackgroundResource(R.drawable.bg_edit_normal);
					}
				}
			}
		});
	}

	/**
	 * Used while a check request is in flight; dealWithResult turns input back on.
	 */
	private void forbidInput(){
		metVC0.setEnabled(false);
		metVC1.setEnabled(false);
		metVC2.setEnabled(false);
		metVC3.setEnabled(false);
	}

	private void allowInput(){
		metVC0.setEnabled(true);
		metVC1.setEnabled(true);
		metVC2.setEnabled(true);
		metVC3.setEnabled(true);
	}

	private void setOnChangeFocusListener() {
		onChangeFocus(metVC0);
		onChangeFocus(metVC1);
		onChangeFocus(metVC2);
		onChangeFocus(metVC3);
	}

	/**
	 * Resets all boxes for a fresh entry; the setText("") calls reach reset with length 0, so they
	 * trigger no check.
	 */
	private void clear()
	{
		metVC0.setText("");
		metVC0.setBackgroundResource(R.drawable.bg_edit_normal);
		metVC1.setText("");
		metVC1.setBackgroundResource(R.drawable.bg_edit_normal);
		metVC2.setText("");
		metVC2.setBackgroundResource(R.drawable.bg_edit_normal);
		metVC3.setText("");
		metVC3.setBackgroundResource(R.drawable.bg_edit_normal);
		metVC0.requestFocus();
	}
	/**
	 * Returns the phone number as "lastPhoneNumber" with RESULT_OK.
	 */
	public void onBack(View v)
	{
		Intent data = new Intent();
		data.putExtra("lastPhoneNumber", mPhoneNumber);
		setResult(RESULT_OK, data);
		finish();
	}

	public void onDisagree(View v)
	{
		onBack(v);
	}

	/**
	 * The agree button on the privacy layout logs in with the code still in the boxes, because a
	 * successful check does not clear them.
	 */
	public void onAgree(View v)
	{
		user_login();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			onBack(null);
		}
		return super.onKeyDown(keyCode, event);
	}

	public void onSendVC(View view){
		get_verification_code();
	}

	private String vCode() {
		return metVC0.getText().toString()
				+ metVC1.getText().toString()
				+ metVC2.getText().toString()
				+ metVC3.getText().toString();
	}

	/**
	 * Enabled shows the clickable resend label in black. Disabled greys it out and shows the
	 * prompt; setTime then writes the remaining seconds.
	 */
	private void enableGetCode(boolean bEnable){
		if(bEnable){
			mrlGetCode.setClickable(true);
			mtvGetCode.setTextColor(Color.BLACK);
			mtvGetCode.setText("重新发送验证码");
		}else{
			mrlGetCode.setClickable(false);
			mtvPromptVC.setVisibility(View.VISIBLE);
			mtvGetCode.setTextColor(ContextCompat.getColor(this, R.color.text_hint_color));
		}
	}

	/**
	 * Dispatches on the request tag. A tag of -1 or a null response counts as a network failure:
	 * boxes are cleared, and input is re-enabled if a check was pending. JSON errors are only
	 * logged.
	 */
	private void dealWithResult(int what, String response){
		try {
			if (what == -1 || response == null) {
				if (what == ID_CHECK_VERIFICATIONCODE) {
					allowInput();
				}
				clear();
				Toast.makeText(this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				return;
			}
			JSONObject obj = new JSONObject(response);
			int returnCode = obj.getInt("returnCode");
			switch (what) {

				case ID_CHECK_VERIFICATIONCODE://检查登陆流程

					allowInput();
					if (returnCode == 0) {
						if (!mUserExists) {//用户不存在
							Utils.hideInputMethod(ActivityLoginInputVerificationCode.this, metVC0);
							Utils.hideInputMethod(ActivityLoginInputVerificationCode.this, metVC1);
							Utils.hideInputMethod(ActivityLoginInputVerificationCode.this, metVC2);
							Utils.hideInputMethod(ActivityLoginInputVerificationCode.this, metVC3);
							mLayoutPrivacy.setVisibility(View.VISIBLE);
						} else {
							user_login();
						}
						resetErrorTimes();
					} else {
						mLayoutPrivacy.setVisibility(View.GONE);
						// Each wrong result counts. The fifth starts the lockout countdown instead
						// of the per-code message (4 wrong code, 1005 expired), and the boxes are
						// always cleared.
						++mErrorTimes;
						if (mErrorTimes == 5) {
							mHandle.post(forbiddenTimeTask);
							Toast.makeText(ActivityLoginInputVerificationCode.this, "短时间内登录次数过多,60秒后重试", Toast.LENGTH_SHORT).show();
						}else {
							if (returnCode == 4) {
								Toast.makeText(this, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
							} else if (returnCode == 1005) {
								Toast.makeText(this, "验证码已失效，请重新获取", Toast.LENGTH_SHORT).show();
							}
						}
						clear();
					}
					break;

				case ID_USER_LOGIN://用户登陆流程
					clear();
					if (returnCode == 0) {

						mLayoutPrivacy.setVisibility(View.GONE);
						// After saving the user info, the success callback starts the next screen
						// with the notify bundle and finishes with RESULT_CANCELED, unlike the
						// RESULT_OK that onBack returns.
						LocalConfig.saveUserInfo(mPhoneNumber, obj);
						InitializeActivity.loginSuccessActivity(ActivityLoginInputVerificationCode.this, obj, new InitializeActivity.CallbackLoginResult() {
							public void onSuccess(Intent i)
							{
								if (mNotifyBundle != null)
									i.putExtra("key_notify_bundle_info", mNotifyBundle);
								startActivity(i);
								setResult(RESULT_CANCELED);
								finish();
							}
						});
					} else if (returnCode == 40) {//用户禁用

						mLayoutPrivacy.setVisibility(View.GONE);
						String servicePhone = obj.has("servicePhoneNumber") ?
								obj.getString("servicePhoneNumber") : "";
						Utils.dlg_user_forbidden(ActivityLoginInputVerificationCode.this, servicePhone, true);
					} else if (returnCode == ERROR_CODE_VC_INVAILD) {

						mLayoutPrivacy.setVisibility(View.GONE);
						// Expired code: stops the countdown and enables resend at once.
						mtvGetCode.removeCallbacks(setTime);
						mtvPromptVC.setVisibility(View.INVISIBLE);
						enableGetCode(true);
						Toast.makeText(this, "验证码失效，请重新获取", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
					}
					break;

				case ID_GET_VC://获取验证码

					if (returnCode == 0) {

						String verificationCode = obj.getString("verificationCode");
						// A non-empty code in the reply is shown in a long toast.
						if (!TextUtils.isEmpty(verificationCode)) {
							Toast.makeText(ActivityLoginInputVerificationCode.this,"验证码： " + verificationCode, Toast.LENGTH_LONG).show();
						}
						// Records the request time and the existence flag, then restarts the
						// countdown from 60.
						ActivityLoginInputVerificationCode.setSuccessGetVCTimeAndExist(obj.getInt("userExists") > 0);
						mtvGetCode.post(setTime);
					} else if(returnCode == 40){//用户禁用

						String servicePhone = obj.has("servicePhoneNumber") ?
								obj.getString("servicePhoneNumber") : "";
						Utils.dlg_user_forbidden(ActivityLoginInputVerificationCode.this, servicePhone, true);
					} else if (returnCode == 37) {

						Toast.makeText(ActivityLoginInputVerificationCode.this, "获取验证码操作频繁，请过一会再操作", Toast.LENGTH_SHORT).show();
					} else {

						Toast.makeText(ActivityLoginInputVerificationCode.this, "获取验证码失败。", Toast.LENGTH_SHORT).show();
					}
					break;

				default:
					break;
			}
		}catch(JSONException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * While time remains, reschedules itself each second on mtvGetCode. It disables the resend
	 * button only while that button is still clickable. For example, 15 s after a request it shows
	 * 60−15=45.
	 */
	private Runnable setTime = new Runnable() {
		@Override
		public void run() {

			long restSeconds = countDownRestSeconds();
			if (restSeconds > 0) {
				if (mrlGetCode.isClickable()) {
					enableGetCode(false);
				}
				mtvGetCode.setText(restSeconds + "s重新获取");
				mtvGetCode.postDelayed(this, 1000);
			}else{
				enableGetCode(true);
				mtvGetCode.removeCallbacks(this);
			}
		}
	};

	/**
	 * A non-empty "vertificationCode" extra clears any lockout; otherwise, if 5 errors were
	 * reached before, the lockout resumes from the static forbiddenTime.
	 */
	private void dealWithCountDown(){

		Intent intent = getIntent();
		mPhoneNumber = intent.getStringExtra("phoneNumber");
		String verificationCode = intent.getStringExtra("vertificationCode");
		if (!TextUtils.isEmpty(verificationCode)) {
			resetErrorTimes();
		} else {//若已输错5次，则重新计时禁用时间
			if(mErrorTimes >= 5){
				mHandle.post(forbiddenTimeTask);
			}
		}
		mtvGetCode.post(setTime);
	}

	public static void setSuccessGetVCTimeAndExist(boolean bExist){
		mUserExists = bExist;
		mLastSuccessGetVerificationTime = System.currentTimeMillis();
	}

	/**
	 * Uses integer division, so 59.5 s elapsed gives 60−59=1.
	 */
	private long countDownRestSeconds(){
		return 60 - ((System.currentTimeMillis() - mLastSuccessGetVerificationTime) / 1000);
	}

	private Handler mHandle = new Handler();
	/**
	 * Counts the static forbiddenTime down once per second on mHandle; at 0 it clears the error
	 * count and stops rescheduling.
	 */
	private Runnable forbiddenTimeTask = new Runnable() {
		@Override
		public void run() {
			--forbiddenTime;
			if(forbiddenTime == 0){
				resetErrorTimes();
			}else{
				mHandle.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * Clears the count, restores 60 seconds and cancels any pending lockout tick.
	 */
	private void resetErrorTimes(){
		mErrorTimes = 0;
		forbiddenTime = 60;
		mHandle.removeCallbacks(forbiddenTimeTask);
	}

	public static void clearStaticNumber(){
		mLastSuccessGetVerificationTime = 0;
	}

	/**
	 * onSuccess stores the reply and sends an empty message carrying the tag, so dealWithResult
	 * runs on the looper of the thread that built this Handler.
	 */
	class PostCallBackImpl extends Handler implements PostCallBack {
		String response = null;
		int tag = -1;
		public PostCallBackImpl(int tag){
			this.tag = tag;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dealWithResult(msg.what, response);
		}

		@Override
		public void onSuccess(String response) {
			this.response = response;
			sendEmptyMessage(tag);
		}
	}

	public void onBlank(View view) {

	}

	public void onRegisterProtocol(View view){

		Utils.load_web_page(this, null, "sign_rules.html", null);
	}

	public void onPrivacyProtocol(View view){

        Utils.load_web_page(this, null, "privacy_rules.html", null);
	}

	/** 获取短信验证码 */
	private void get_verification_code() {

		// The reply is handled under ID_GET_VC, which restarts the countdown on success.
		String userCmd = String.format("{\n" +
				"\t\"interface\":\"get_verification_code\",\n" +
				"\t\"clientType\":%d,\n" +
				"\t\"phoneNumber\":\"%s\"" +
				"}\n", 2, mPhoneNumber);
		TaskHttpPost task = new TaskHttpPost(this, userCmd, null, null,
				new PostCallBackImpl(ID_GET_VC));
		task.execute();
	}

	/** 检查验证码 */
	private void check_verification_code() {

		String code = vCode();
		if(code.length() != 4){
			return;
		}
		// While locked, shows the remaining seconds and clears the boxes instead of sending.
		if(mErrorTimes == 5) {
			Toast.makeText(ActivityLoginInputVerificationCode.this, "短时间内登录次数过多," + forbiddenTime +"秒后重试", Toast.LENGTH_SHORT).show();
			clear();
			return;
		}
		// Input stays disabled until dealWithResult handles the reply.
		forbidInput();
		String userCmd = String.format("{\n" +
				"\t\"interface\":\"check_verification_code\",\n" +
				"\t\"phoneNumber\":\"%s\"," +
				"\t\"verificationCode\":\"%s\"" +
				"}\n", mPhoneNumber, code);
		TaskHttpPost task = new TaskHttpPost(this, userCmd, null, null,
				new PostCallBackImpl(ID_CHECK_VERIFICATIONCODE));
		task.execute();
	}

	/** 用户登录 */
	private void user_login() {

		String userCmd = String.format("{\n" +
				"\t\"interface\":\"user_login\",\n" +
				"\t\"verificationCode\":\"%s\",\n" +
				"\t\"clientType\":%d,\n" +
				"\t\"phoneNumber\":\"%s\" " +
				"}\n", vCode(), 2, mPhoneNumber);
		// Only the login request passes the progress view.
		TaskHttpPost task = new TaskHttpPost(this, userCmd, null,
				mProgressView, new PostCallBackImpl(ID_USER_LOGIN));
		task.execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops both timers; the lockout state stays in static fields for dealWithCountDown to
		// resume.
		mtvGetCode.removeCallbacks(setTime);
		mHandle.removeCallbacks(forbiddenTimeTask);
	}
}
