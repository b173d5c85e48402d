/*
 * Collects free-text feedback from a RelativeLayoutRemark editor and posts it as a
 * submit_user_opinion request. Backing out with text typed opens a dialog offering to continue or
 * quit; with no text the screen simply closes. Submitting empty text shows a hint. Otherwise the
 * back control is disabled until the callback runs, and returnCode 0 or 71 shows an
 * auto-dismissing success hint that then finishes the screen.
 */
package sjz.cn.bill.dman;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

/**
 * 意见反馈界面
 */
public class ActivityFeedback extends BaseActivity {
	private static final String TAG = "ActivityFeedback";
	/**
	 * Supplies the edit text and the counter view used by this screen.
	 */
	RelativeLayoutRemark mrlrk;
	EditText metInputFaceback;
	TextView mtvInputNumber;
	/**
	 * Disabled while a submission is in flight and re-enabled when its callback runs.
	 */
	RelativeLayout mRlBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_suggestion_feedback);
		mrlrk = (RelativeLayoutRemark) findViewById(R.id.rl_rk);
		metInputFaceback = mrlrk.getEditText();
		mtvInputNumber = mrlrk.getTextView();
		mrlrk.setSpecialCharFilter(this);
		mRlBack = (RelativeLayout) findViewById(R.id.rl_feedback_back);
	}

	/**
	 * 返回键监听事件
	 */

	public void click_back(View view) {
		final Dialog diaFeedback = new Dialog(ActivityFeedback.this,
				R.style.transparentFrameWindowStyle);
		LayoutInflater inflater = LayoutInflater.from(this);
		View content = inflater.inflate(R.layout.dlg_quit_feedback, null);
		// The raw length counts spaces, so whitespace-only input still leads to the confirmation
		// dialog.
		int inputNumber = metInputFaceback.getText().toString().length();
		if (inputNumber == 0) {
			finish();
		} else if (inputNumber != 0) {
			content.findViewById(R.id.rl_continue).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							diaFeedback.dismiss();
						}
					});
			content.findViewById(R.id.rl_quit).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							diaFeedback.dismiss();
							finish();
						}
					});
			// The dialog is only configured and shown for non-empty input; the empty case has
			// already finished the screen.
			Utils.setDialogParams(this, diaFeedback, content, true, false);
			diaFeedback.show();
		}
	}

	/**
	 * 提交意见反馈监听按钮事件
	 */
	public void click_submit_faceback(View view) {
		// Untrimmed length, so text made only of spaces is submitted.
		int inputNumber = metInputFaceback.getText().toString().length();
		if (inputNumber == 0) {
			showHintDlg(view, "请输入您的意见！", false);
		} else {
			submitFaceback(view, metInputFaceback.getText().toString());
		}
	}

	/**
	 * 向服务器提交意见反馈
	 */

	private void submitFaceback(final View view, String content) {
		mRlBack.setEnabled(false);
		// The %s has no surrounding quotes because JSONObject.quote adds them along with escaping.
		// For example, he said "hi" is sent as "he said \"hi\"".
		String strBody = "{\n" + "\t\"interface\": \"" + "submit_user_opinion"
				+ "\",\n" + "\t\"content\": " + "%s" + "\n" + "}";
		// 对用户输入做JSON转义，避免破坏请求体
		strBody = String.format(strBody, JSONObject.quote(content));
		TaskHttpPost task = new TaskHttpPost(ActivityFeedback.this, strBody,
				null, null, new PostCallBack() {

					@Override
					public void onSuccess(String response) {
						// Re-enabled before any check, so every outcome, including a null
						// response, gives the back control back. A returnCode other than 0 or 71
						// shows nothing.
						mRlBack.setEnabled(true);
						if (response == null) {
							Toast.makeText(ActivityFeedback.this,
									getString(R.string.network_error),
									Toast.LENGTH_SHORT).show();
							return;
						}
						try {
							JSONObject jo = new JSONObject(response);
							int returnCode = jo.getInt("returnCode");
							if (returnCode == 0 || returnCode == 71) {
								showHintDlg(view, "提交成功！", true);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
		task.execute();
	}

	private void showHintDlg(View view, String hint, final boolean isFinish) {
		// The hint auto-dismisses after 2000 ms. Its callback finishes the screen only when
		// isFinish is true, so the empty-input hint leaves the user on the form.
		DialogUtils dlgUtils = new DialogUtils(this, 0);
		dlgUtils.setDialogParams(true, false).setImageVisibility(false)
				.setHint(hint).setAutoDismissMills(2000L)
				.setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {

					@Override
					public void onCallback() {
						if (isFinish) {
							finish();
						}
					}
				}).show();
	}

}
