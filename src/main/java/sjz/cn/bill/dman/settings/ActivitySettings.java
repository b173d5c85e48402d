/*
 * Settings screen whose rows change with the signed-in user's role. On creation it asks the server
 * for the user's roles with query_user_role, replaces the roles in the shared LocalConfig user
 * info, and then initData lays out the rows, shows the selected postal company and makes the
 * content visible. On each resume the current role token decides which rows and labels show; for
 * the distributive role it also queries the nodal-point review status into capability_status. That
 * status then sets the labels and decides which screen the transfer-center row opens in onClick.
 * onClick sends each row tap to another screen, a confirm dialog or logout.
 */
package sjz.cn.bill.dman.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.postal_service.ActivityApplyForPoint;
import sjz.cn.bill.dman.postal_service.ActivityPostRoleInfo;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.settings.ActivitySecurity;
import sjz.cn.bill.dman.shop.activity.register.ActivityRealNameIDCard;
import sjz.cn.bill.dman.zero_deliveryman.activity.ActivityApplyForZeroNodal;
import sjz.cn.bill.dman.zero_deliveryman.activity.ActivityApplyResult;

/**
 * 功能：设置页面
 */
public class ActivitySettings extends BaseActivity implements View.OnClickListener {

    /**
     * 关于
     */
    View rlAbout;
    /**
     * 退出账号
     */
    View rlLoginout;
    /**
     * 切换角色
     */
    View rlChangeRole;
    View rlExitRole;
    View rlCompany;
    View rlHelpPost;
    View rlSecurity;
    /**
     * 成为零担网点
     */
    View mvZeroDeliver;
    View mllContent;
    TextView mtvPointResult;
    View mvPg;
    /**
     * 零担网点状态/进度
     */
    private TextView mTvApplyCapability;
    private TextView mTvGuide;
    TextView mTvExclusiveLab;
    View mvExclusiveUser;
    ListView mlvCompany;
    MyAdapterPostCompany mAdapter;
    TextView mtvExit;
    /**
     * Stays null until showDialog first runs; the rl_blank, rl_cancel and rl_real_logout cases in
     * onClick call dismiss on it, so they depend on that dialog having been created.
     */
    Dialog dialog = null;
    /**
     * Time of the last "not implemented" toast, used to throttle repeat taps on the FAQ row.
     */
    long mLastToastTime = 0;
    /**
     * Stays -1 until query_nodalpoint returns returnCode 0, then holds checkStatus; the code
     * treats 0 as under review, 1 as passed and 2 as rejected, and any other value leaves the
     * labels unchanged.
     */
    private int capability_status = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        mTvApplyCapability = (TextView) findViewById(R.id.tv_apply_capability_status);
        mTvGuide = (TextView) findViewById(R.id.tv_guide_label);
        mTvExclusiveLab = (TextView) findViewById(R.id.tv_exclusive_user);
        mtvPointResult = (TextView) findViewById(R.id.tv_point_result);
        mvExclusiveUser = findViewById(R.id.rl_become_exclusive_user);
        mvZeroDeliver = findViewById(R.id.rl_become_transfer_center);
        rlHelpPost = findViewById(R.id.rl_help_post);
        rlAbout = findViewById(R.id.rl_about);
        rlChangeRole = findViewById(R.id.rl_change_role);
        rlExitRole = findViewById(R.id.rl_exit_role);
        // Looks up the same view id as mvExclusiveUser, so both fields point at one row.
        rlCompany = findViewById(R.id.rl_become_exclusive_user);
        rlLoginout = findViewById(R.id.rl_logout);
        mlvCompany = (ListView) findViewById(R.id.lv_company);
        mvPg = findViewById(R.id.v_pg);
        mtvExit = (TextView) findViewById(R.id.tv_exit);
        rlSecurity = findViewById(R.id.rl_security);
        mllContent = findViewById(R.id.ll_content);
        // Runs asynchronously. initData, which is what makes mllContent visible, runs only after a
        // successful response, so onResume may already have adjusted the rows by then.
        queryUserRole();
    }

    /**
     * 获取完角色信息，在这里对数据进行初始化
     */
    private void initData() {
        // A deliverer loses the about, change-role and logout rows. Both branches then build the
        // company list.
        if (LocalConfig.getUserInfo().isDeliver()) {
            rlAbout.setVisibility(View.GONE);
            rlChangeRole.setVisibility(View.GONE);
            rlLoginout.setVisibility(View.GONE);
            initList();
        } else {
            initList();
        }
        mllContent.setVisibility(View.VISIBLE);
    }

    /**
     * The adapter is built around this one list instance, so initList clears and refills it in
     * place rather than replacing it; a new list would not reach the adapter.
     */
    List<CompanyInfoBean> list = new ArrayList<>();

    private void initList() {
        list.clear();
        UserInfo info = LocalConfig.getUserInfo();

        // Keeps at most one company. The labeled loop1 break leaves both loops on the first bean
        // in a postal role with selected == 1 and a postId equal to the current post id. Example:
        // roles [postal{A(selected 0), B(selected 1, postId 7)}] with current post id 7 yields
        // [B].
        if (info.isPost()) {
            loop1:
            for (UserInfo.UserRole role : info.roles) {
                if (!role.isPost()) {
                    continue;
                }

                if (role.list != null) {
                    for (CompanyInfoBean bean : role.list) {
                        if (bean.selected == 1 &&
                                bean.postId == info.getCurPostId()) {
                            list.add(bean);
                            break loop1;
                        }
                    }
                }

            }
        }

        if (list != null && list.size() > 0) {
            // Once a company is listed, the apply-for-point row is hidden.
            rlCompany.setVisibility(View.GONE);

            // The adapter and its click handler are created only once. Later calls only refresh
            // the adapter, and a tap passes the tapped bean to ActivityPostRoleInfo under
            // "page_data".
            if (mAdapter == null) {
                mAdapter = new MyAdapterPostCompany(mBaseContext, list);
                mlvCompany.setOnItemClickListener((parent, view, position, id) -> {
                    Intent intent = new Intent(this, ActivityPostRoleInfo.class);
                    intent.putExtra("page_data", list.get(position));
                    startActivity(intent);
                });
                mlvCompany.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // With no matching company the list is hidden, and nothing in this method shows it
            // again.
            mlvCompany.setVisibility(View.GONE);
        }
    }

    private void queryUserRole() {
        // mvPg is passed to the task together with the fixed query_user_role request.
        new TaskHttpPost(this, "{\"interface\": \"query_user_role\"}", null,
                mvPg, new PostCallBack() {
            @Override
            public void onSuccess(String sRet) {
                // A null reply is treated as a network failure and shows a toast. A malformed
                // reply is only printed, so in both cases the content view stays as it was.
                if (sRet == null) {
                    Toast.makeText(mBaseContext,
                            getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject res = new JSONObject(sRet);
                    dealWithQueryUserRole(res);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Only returnCode 0 and 40 are handled; any other code changes nothing on screen.
     */
    private void dealWithQueryUserRole(JSONObject res) throws JSONException {
        int nRet = res.getInt("returnCode");

        switch (nRet) {
            case 0: {
                Gson gson = new Gson();

                UserInfo info = LocalConfig.getUserInfo();

                JSONArray ary = res.getJSONArray("roles");

                // The roles list is reused: it is created if missing, cleared, and refilled by
                // converting each element of "roles" with Gson. The user info is then stored back
                // before initData reads it.
                if (info.roles == null) {
                    info.roles = new ArrayList<>();
                }
                info.roles.clear();
                for (int i = 0; i < ary.length(); i++) {
                    JSONObject obj = ary.getJSONObject(i);

                    UserInfo.UserRole role = gson.fromJson(obj.toString(), UserInfo.UserRole.class);

                    info.roles.add(role);
                }

                LocalConfig.setUserInfo(info);

                initData();
            }
            break;

            // Code 40 opens the forbidden-user dialog. The service phone is passed along when the
            // reply has one; otherwise an empty string is passed.
            case 40: {
                String phone = "";

                if (res.has("servicePhoneNumber")) {
                    phone = res.getString("servicePhoneNumber");
                }

                Utils.dlg_user_forbidden(this, phone, true);
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the layout follows the current role token. Tokens
        // other than these three leave the rows as they are.
        switch (LocalConfig.getUserInfo().getCurRole().roleToken) {
            // A distributive user's review status is fetched again on each resume. The
            // exclusive-user row and the company list are hidden, and agents see the exit row
            // labelled as leaving agency.
            case "$TK_ROLE_DISTRIBUTIVE_USER$":
                // 集散点
                queryCapabilityStatus();
                mvExclusiveUser.setVisibility(View.GONE);
                mlvCompany.setVisibility(View.GONE);
                if (LocalConfig.getUserInfo().isAgent()) {
                    mtvExit.setText("退出代理");
                }
                break;
            // Postal users see the help row and an exit row that leaves the postal point; the role
            // switch and nodal-point rows are hidden.
            case "$TK_ROLE_POSTAL_USER$":
                // 网点用户
                mTvExclusiveLab.setText("企业用户");
                mvZeroDeliver.setVisibility(View.GONE);
                rlChangeRole.setVisibility(View.GONE);
                rlHelpPost.setVisibility(View.VISIBLE);
                mtvExit.setText("退出网点");
                break;

            // This role loses the nodal-point, about, change-role and logout rows. The
            // exclusive-user row is relabelled as applying for a point.
            case "$TK_ROLE_SHENCHUANSHOU$":
                mvZeroDeliver.setVisibility(View.GONE);
                rlAbout.setVisibility(View.GONE);
                rlChangeRole.setVisibility(View.GONE);
                rlLoginout.setVisibility(View.GONE);

                mTvExclusiveLab.setText("申请网点");
                mtvPointResult.setText("点击申请");

                break;
        }

    }

    /**
     * 查询零担网点状态
     */
    private void queryCapabilityStatus() {
        RequestBody body = new RequestBody();
        body.addParams("interface", "query_nodalpoint");
        String requestContent = body.getDataString();
        new TaskHttpPost(this, requestContent, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String sRet) {
                if (sRet == null) {
                    Toast.makeText(ActivitySettings.this,
                            getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject result = new JSONObject(sRet);
                    int nRet = result.getInt("returnCode");
                    // When returnCode is not 0, capability_status keeps its earlier value
                    // (initially -1), and the switch below still redraws from it.
                    if (nRet == 0)  //success
                    {
                        capability_status = result.getInt("checkStatus");
                    }


                    switch (capability_status) {
                        // No application on record. A user who already holds the distributive role
                        // is shown as a nodal point; any other user is invited to apply.
                        case -1:
                            //UI显示不是集散点
                            if (isExistAppointRole("$TK_ROLE_DISTRIBUTIVE_USER$")) {
                                mTvGuide.setText("集散点");
                                mTvApplyCapability.setText("");
                            } else {
                                mTvApplyCapability.setText("申请集散点");
                                mTvGuide.setText("成为集散点");
                            }
                            break;
                        case 0:
                            //审核中
                            mTvApplyCapability.setText("审核中");
                            mTvGuide.setText("申请集散点");
                            break;
                        case 1:
                            //UI显示通过
                            mTvApplyCapability.setText("");
                            mTvGuide.setText("集散点");
                            break;
                        case 2:
                            //审核不通过
                            mTvApplyCapability.setText("审核未通过");
                            mTvGuide.setText("申请集散点");
                            break;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back: {
                finish();
            }
            break;

            case R.id.rl_FAQ: {
                // Shows at most one toast per 2500 ms. With mLastToastTime starting at 0 the first
                // tap always shows; if that toast is at t, a tap at t+1000 is ignored and one at
                // t+3000 shows again.
                if (System.currentTimeMillis() - mLastToastTime > 2500) {
                    mLastToastTime = System.currentTimeMillis();
                    Toast.makeText(this, "功能未实现，敬请期待...", Toast.LENGTH_SHORT).show();
                }
            }
            break;

            case R.id.rl_about: {
                Intent intent = new Intent(this, ActivityAboutus.class);
                startActivity(intent);
            }
            break;

            case R.id.rl_change_role: {
                Intent intent = new Intent(this, ActivityChooseRole.class);
                intent.putExtra("type", 1);
                startActivity(intent);
            }
            break;

            case R.id.rl_help_post: {
                Utils.load_web_page(this, "帮助信息", "help_for_enterprise.html", null);
            }
            break;

            case R.id.rl_exit_role: {
                // -1 is the same argument the postal-exit confirm uses to switch back to the 神传手
                // role.
                Utils.changeRoleToPost(mBaseContext, -1, "正在切换至神传手...");
            }
            break;

            // Three cases, checked in order. An agent with capability confirms and then goes to
            // login. A postal user confirms and then switches role back. Anyone else gets the
            // custom logout dialog.
            case R.id.rl_logout: {   //退出 or 退出集散点
                UserInfo info = LocalConfig.getUserInfo();
                if (info.isAgent() && info.isCapability())  //代理 集散点退出
                {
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
                } else if (info.isPost())   //网点退出
                {
                    new DialogUtils(mBaseContext, 2)
                            .setDialogParams(true, false)
                            .setBtnLeftText("暂不退出")
                            .setBtnRightText("确定退出")
                            .setHint("退出后可通过再次扫描网点二维码进入，确定退出？")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickLeft() {
                                }

                                @Override
                                public void onClickRight() {
                                    Utils.changeRoleToPost(mBaseContext, -1, "正在切换至神传手...");
                                }
                            }).show();
                } else    //普通退出
                {
                    showDialog();
                }
            }
            break;

            case R.id.rl_blank: {
                dialog.dismiss();
            }
            break;

            case R.id.rl_cancel: {
                dialog.dismiss();
            }
            break;

            // The dialog is dismissed before leaving for the login screen.
            case R.id.rl_real_logout: {
                dialog.dismiss();
                Utils.goto_login(this);
            }
            break;

            case R.id.rl_security: {
                Intent intent = new Intent(mBaseContext, ActivitySecurity.class);
                startActivity(intent);
            }
            break;

            case R.id.rl_become_exclusive_user: {
                Intent intent = new Intent(this, ActivityApplyForPoint.class);
                startActivity(intent);
            }
            break;
            //成为零担网点
            case R.id.rl_become_transfer_center: {
                // Users without real-name verification are offered the ID-card screen instead. The
                // return ends onClick so no application screen opens.
                if (!LocalConfig.getUserInfo().isRealName()) {
                    new DialogUtils(mBaseContext, 2)
                            .setDialogParams(true, false)
                            .setHint("您还未实名认证，是否去认证？")
                            .setBtnRightText("去认证")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    Intent intent = new Intent(mBaseContext, ActivityRealNameIDCard.class);
                                    startActivity(intent);
                                }

                                @Override
                                public void onClickLeft() {
                                }
                            }).show();
                    return;
                }
                // Example: a status of 0 opens ActivityApplyResult with FROM_PAGE_STATUS 0. A
                // status of -1 from a user without the distributive role opens the application
                // form. A user who already holds the role always sees the result screen.
                if (isExistAppointRole("$TK_ROLE_DISTRIBUTIVE_USER$") ||
                        capability_status != -1) {
                    Intent intent = new Intent(this, ActivityApplyResult.class);
                    intent.putExtra("FROM_PAGE_STATUS", capability_status);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(this, ActivityApplyForZeroNodal.class);
                    startActivity(intent);
                }
            }
            break;
        }
    }

    private void showDialog() {
        // The dialog is inflated once and the same instance is shown again on later logouts.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_logout, null);
            Utils.setDialogParams(this, dialog, view);
        }

        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity and the key is still passed to the superclass, whose result
        // is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Checks the shared user info as it is at call time, so its answer depends on whether
     * query_user_role has already refreshed the roles.
     */
    private boolean isExistAppointRole(String roleName) {
        UserInfo info = LocalConfig.getUserInfo();
        return info.isExistAppointRole(roleName);
    }
}
