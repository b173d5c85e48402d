/*
 * Builds the "mine" menu screen. onCreate sets the layout, binds three row views through
 * ButterKnife, then initView hides or swaps rows based on the stored user's roles. onClick
 * dispatches on the clicked view's id: some cases start or finish directly, others set an intent
 * that is launched once after the switch, and the logout rows open confirmation dialogs. The
 * logout dialog in `dialog` is built lazily by showDialog and shared with the cancel and confirm
 * cases.
 */
package sjz.cn.bill.dman.postal_personal_point;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import sjz.cn.bill.dman.ActivityFeedback;
import sjz.cn.bill.dman.ActivityMessage;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.settings.ActivitySecurity;
import sjz.cn.bill.dman.settings.ActivityAboutus;
import sjz.cn.bill.dman.settings.ActivityChooseRole;

public class ActivityMine extends BaseActivity {

	@BindView(R.id.rl_setting)
	RelativeLayout mrlSetting;
	@BindView(R.id.rl_logout_proxy)
	View mrlLogoutProxy;
	@BindView(R.id.rl_logout)
	View mrlLogout;

	/**
	 * Request code passed when opening the message screen, so that screen's result can be told
	 * apart from others.
	 */
	final int RS_OPEN_MESSAGE = 200;
	/**
	 * Logout dialog: null until the first showDialog call, then reused on every later logout tap.
	 */
	Dialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine);
		// Must run after setContentView so the ids exist in the view tree, and before initView,
		// which reads the bound fields.
		ButterKnife.bind(this);
		initView();
	}

	private void initView() {
		// The two role checks are independent, so a user who is both supplier and agent gets both
		// changes: no settings row, and the proxy logout row instead of the normal one.
		if (LocalConfig.getUserInfo().isSupplier()) {
			mrlSetting.setVisibility(View.GONE);
		}
		if (LocalConfig.getUserInfo().isAgent()) {
			mrlLogoutProxy.setVisibility(View.VISIBLE);
			mrlLogout.setVisibility(View.GONE);
		}
	}

	public void onClick(View view) {
		// Stays null for cases that act by themselves, so only cases that assign it are started
		// after the switch.
		Intent intent = null;
		switch (view.getId()) {
			case R.id.rl_back:
				finish();
				break;
			case R.id.rl_setting:
				intent = new Intent(mBaseContext, ActivityPointList.class);
				break;

			case R.id.rl_security:
				startActivity(new Intent(mBaseContext, ActivitySecurity.class));
				break;
			case R.id.rl_logout:
				showDialog();
				break;
			case R.id.rl_logout_proxy:
				// Two-button confirmation: the left button does nothing here, the right one sends
				// the user to login.
				new DialogUtils(mBaseContext, 2)
						.setDialogParams(true, false)
						.setHint("确定退出代理？")
						.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
							@Override
							public void onClickLeft() {

							}

							@Override
							public void onClickRight() {
								Utils.goto_login(mBaseContext);
							}
						}).show();
				break;
			case R.id.rl_feedback:
				intent = new Intent(this, ActivityFeedback.class);
				break;
			case R.id.rl_msg:
				startActivityForResult(new Intent(mBaseContext, ActivityMessage.class), RS_OPEN_MESSAGE);

				break;
			case R.id.rl_about:
				intent = new Intent(this, ActivityAboutus.class);

				break;
			case R.id.rl_service:
				Utils.load_web_page(mBaseContext, "我的客服", "customer_service.html", null);
				break;
			case R.id.rl_change_role:
				intent = new Intent(mBaseContext, ActivityChooseRole.class);
				intent.putExtra("type", 1);//切换角色
				break;
			// Falls through to the cancel case, so tapping the blank area dismisses the logout
			// dialog too.
			case R.id.rl_blank:

			case R.id.rl_cancel:
				dialog.dismiss();
				break;
			case R.id.rl_real_logout:
				// Dismissed before going to login so the dialog is not left attached to this
				// activity's window.
				dialog.dismiss();
				Utils.goto_login(this);
				break;
			default:
				break;
		}
		if (intent != null)
			startActivity(intent);
	}

	private void showDialog() {
		// Built only once; later calls just show the same instance again.
		if (null == dialog) {
			dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			View v = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
			Utils.setDialogParams(this, dialog, v);
		}
		dialog.show();
	}

}
