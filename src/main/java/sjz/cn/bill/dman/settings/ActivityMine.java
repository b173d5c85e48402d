/*
 * Builds the personal settings menu. onCreate inflates the layout and binds the row views.
 * initView then shows or hides each row based on the current role in LocalConfig and on whether
 * the user is an agent. onClick dispatches on the clicked view's id: some cases act at once
 * (finishing, loading a web page, opening a logout confirmation), and others only choose an Intent
 * that is started once after the switch. The logout Dialog is built lazily by showDialog and kept
 * in a field, so the cancel, blank-area and confirm ids can dismiss that same instance.
 */
package sjz.cn.bill.dman.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import sjz.cn.bill.dman.ActivityFeedback;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.personal_center.ActivityOperationRecordList;
import sjz.cn.bill.dman.postal_service.ActivityPostRoleInfo;

public class ActivityMine extends BaseActivity {
    View mrlService;
    View mrlPointInfo;
    View mrlHelpPoint;
    View mrlChangeRole;
    RelativeLayout mrlMyPoint;
    RelativeLayout mrlFeedback;
    View mrlSecurityCenter;
    View mrlOperationLog;
    View mrlAbout;
    View mrlLogout;
    View mrlLogoutProxy;
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        // initView dereferences every row field, so the binding that assigns them must run first.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Each row's visibility comes only from the role flags. For example, a deliverer with no other
     * flag sees service, change role, my point, feedback, security center and about, but not point
     * info, help or operation log. A postal-only user sees point info, help, feedback and about,
     * and loses service, change role, my point and security center. This runs only from onCreate,
     * so the rows reflect the role at that moment.
     */
    private void initView() {
        UserInfo info = LocalConfig.getUserInfo();
        UserInfo.UserRole role = info.getCurRole();
        boolean isPostal = role.isPost();
        boolean isDeliver = role.isDeliver();
        boolean isQualityInspector = role.isQualityInspector();
        role.isProducer();
        boolean isOperator = role.isOperator();
        boolean isRegionManager = role.isRegionManager();
        mrlService.setVisibility(isDeliver || isRegionManager ? View.VISIBLE : View.GONE);
        mrlPointInfo.setVisibility(isPostal ? View.VISIBLE : View.GONE);
        mrlHelpPoint.setVisibility(isPostal ? View.VISIBLE : View.GONE);
        mrlChangeRole.setVisibility(isPostal ? View.GONE : View.VISIBLE);
        mrlMyPoint.setVisibility(isDeliver ? View.VISIBLE : View.GONE);
        mrlFeedback.setVisibility(isDeliver || isPostal || isRegionManager ? View.VISIBLE : View.GONE);
        // The security center is hidden for the postal and operator roles and shown for every
        // other role, including a role with none of the checked flags set.
        mrlSecurityCenter.setVisibility(isPostal || isOperator ? View.GONE : View.VISIBLE);
        mrlOperationLog.setVisibility(isQualityInspector ? View.VISIBLE : View.GONE);
        mrlAbout.setVisibility(isDeliver || isPostal || isRegionManager ? View.VISIBLE : View.GONE);
        // Exactly one logout row is visible. Agents get the proxy logout, which confirms through
        // DialogUtils; everyone else gets the plain logout dialog.
        if (info.isAgent()) {
            mrlLogoutProxy.setVisibility(View.VISIBLE);
            mrlLogout.setVisibility(View.GONE);
        } else {
            mrlLogoutProxy.setVisibility(View.GONE);
            mrlLogout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Cases that navigate only assign intent, and the single startActivity after the switch
     * launches it. Cases that act directly leave intent null, so nothing extra is started for
     * them.
     */
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_service://我的客服
                Utils.load_web_page(mBaseContext, "我的客服", "customer_service.html", null);
                break;
            case R.id.rl_point_info://网点信息
                intent = new Intent(this, ActivityPostRoleInfo.class);
                break;
            case R.id.rl_help_point://帮助信息
                Utils.load_web_page(this, "帮助信息", "help_for_enterprise.html", null);
                break;
            case R.id.rl_change_role://切换角色
                intent = new Intent(mBaseContext, ActivityChooseRole.class);
                intent.putExtra("type", 1);
                break;
            case R.id.rl_my_point://我的网点
                intent = new Intent(mBaseContext, ActivityPointList.class);
                break;
            case R.id.rl_feedback://意见反馈
                intent = new Intent(this, ActivityFeedback.class);
                break;
            case R.id.rl_security_center://安全中心
                intent = new Intent(mBaseContext, ActivitySecurity.class);
                break;
            case R.id.rl_operation_log://操作记录
                intent = new Intent(mBaseContext, ActivityOperationRecordList.class);
                break;
            case R.id.rl_about://关于我们
                intent = new Intent(this, ActivityAboutus.class);
                break;
            case R.id.rl_logout://退出登录
                showDialog();
                break;
            case R.id.rl_logout_proxy://代理退出登录
                // Only the right-hand choice of this DialogUtils confirmation goes to login; the
                // left callback is empty.
                new DialogUtils(mBaseContext, 2)
                        .setDialogParams(true, false)
                        .setHint("确定退出代理？")
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                Utils.goto_login(mBaseContext);
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        })
                        .show();
                break;
            // These three ids rely on dialog having been created by showDialog, and they dismiss
            // that cached instance.
            case R.id.rl_cancel:
            case R.id.rl_blank:
                dialog.dismiss();
                break;
            // Confirming logout closes the dialog first, then hands navigation to
            // Utils.goto_login.
            case R.id.rl_real_logout:
                dialog.dismiss();
                Utils.goto_login(this);
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * The dialog and its window params are set up once; later logout clicks only call show on the
     * same instance.
     */
    private void showDialog() {
        if (dialog == null) {
            dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_logout, null);
            Utils.setDialogParams(this, dialog, view);
        }
        dialog.show();
    }
}
