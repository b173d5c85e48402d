/*
 * Shows the current user's company and postal-point profile and lets them toggle worker
 * applications, unregister, open the poster or box-count popups, and reach the management screens.
 * onCreate binds the views, then queries the user's roles. On success the roles are written into
 * LocalConfig and the current company is read back into data. showData renders data, and the QR,
 * switch and unregister handlers later read it. Which rows and buttons are visible depends on
 * whether the user is admin and whether the post role is active. Returning from a child screen
 * with RESULT_OK repeats the role query.
 */
package sjz.cn.bill.dman.postal_service;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.model.UserRoleListResult;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.postal_service.util.PopupWindowBoxCount;
import sjz.cn.bill.dman.postal_service.util.PopupWindowPoster;
import sjz.cn.bill.dman.postal_service.util.PopupWindowQrCode;

public class ActivityPostRoleInfo extends BaseActivity {

    @BindView(R.id.tv_company_name)
    TextView mtvCompanyName;
    @BindView(R.id.tv_location)
    TextView mtvLocation;
    @BindView(R.id.tv_point_name)
    TextView mtvPointName;
    @BindView(R.id.tv_box_auth)
    TextView mtvBoxAuth;
    @BindView(R.id.tv_admin_info)
    TextView mtvAdminName;
    @BindView(R.id.tv_worker_count)
    TextView mtvWorkCount;
    @BindView(R.id.swbtn_work_apply)
    Switch msbtn;
    @BindView(R.id.rl_admin_info)
    View mrlAdminInfo;
    @BindView(R.id.rl_work_count)
    View mrlWorkCount;
    @BindView(R.id.rl_work_apply)
    View mrlWorkApply;
    @BindView(R.id.rl_box_auth)
    View mrlBoxAuth;

    @BindView(R.id.v_pg)
    View mvPg;

    @BindView(R.id.btn_unregister)
    Button mbtnUnRegister;

    @BindView(R.id.rl_operation_info)
    View mrlOperationInfo;
    @BindView(R.id.tv_apply_status)
    TextView mtvApplyStauts;

    CommonHttpLoader mHttpLoader;

    /**
     * Current company from the last successful role query; null until one arrives.
     */
    CompanyInfoBean data;

    /**
     * Popups are created on first use and reused afterwards.
     */
    PopupWindowPoster popupWindowPoster;
    PopupWindowQrCode popupWindowQrCode;
    PopupWindowBoxCount popupWindowBoxCount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_role_info);
        // Binding must come first so mvPg is set before initView hands it to the loader.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        mHttpLoader = new CommonHttpLoader(mBaseContext, mvPg);
    }

    private void initData() {
        queryUserRole();
    }

    private void queryUserRole() {
        // Success and failure share one handler, which itself checks for null and for the return
        // code.
        mHttpLoader.queryUserRole(true, new BaseHttpLoader.CallBack2<UserRoleListResult>() {
            @Override
            public void onSuccess(UserRoleListResult baseResponse) {
                dealWithQueryUserRole(baseResponse);
            }

            @Override
            public void onFailed(UserRoleListResult baseResponse) {
                dealWithQueryUserRole(baseResponse);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * returnCode 0 stores the roles and renders them; 40 shows the forbidden-user dialog; any
     * other code is ignored without a message.
     */
    private void dealWithQueryUserRole(UserRoleListResult baseResponse) {
        if (baseResponse == null) {
            Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        if (baseResponse.returnCode == 0) {
            // Reads the stored user, replaces only its roles and writes it back, so the company is
            // then taken from the updated current role.
            UserInfo userInfo = LocalConfig.getUserInfo();
            userInfo.roles = baseResponse.roles;
            LocalConfig.setUserInfo(userInfo);
            data = LocalConfig.getUserInfo().getCurRole().getCurCompany();
            showData();
        }else if (baseResponse.returnCode == 40) {//被踢后处理
            Utils.dlg_user_forbidden(this, baseResponse.getServicePhoneNumber(), true);
        }
    }

    private void showData() {
        // Any exception while filling the views is printed, and rendering stops at that point.
        try {
            if (data == null) {
                MyToast.showToast(mBaseContext, "数据错误");
                return;
            }
            mtvAdminName.setText(data.adminUserName + " " + data.adminPhoneNumber);
            mtvCompanyName.setText(data.enterpriseName);
            // Location is set only when province, city and area are all present; otherwise the old
            // text stays.
            if (data.province != null && data.city != null && data.area != null) {
                mtvLocation.setText(String.format("%s%s%s", data.province, data.city, data.area));
            }
            mtvWorkCount.setText("网点操作员数" + data.userCount + "人");
            mtvPointName.setText(data.postName);
            // receiveAuthType 0 shows that no application is needed; any other value shows that
            // one is required.
            mtvBoxAuth.setText(data.receiveAuthType == 0 ? "收取无需申请" : "收取需要申请");
            if (data.isAdmin()) {//管理员有注销按钮
                mbtnUnRegister.setVisibility(View.VISIBLE);
                mrlAdminInfo.setVisibility(View.GONE);

                mrlWorkApply.setVisibility(View.VISIBLE);

                mrlWorkCount.setVisibility(View.VISIBLE);
                mrlBoxAuth.setVisibility(View.VISIBLE);
                mbtnUnRegister.setText("注销管理员");
                msbtn.setChecked(data.isApplyAble());
            } else {//普通用户没有上方布局,只有注销按钮
                mbtnUnRegister.setVisibility(View.VISIBLE);
                mbtnUnRegister.setText("注销用户");
                mrlWorkApply.setVisibility(View.GONE);
                mrlWorkCount.setVisibility(View.GONE);
                mrlBoxAuth.setVisibility(View.GONE);
                mrlAdminInfo.setVisibility(View.VISIBLE);

            }
            // Runs after the admin branch and overrides it: users without the post role lose the
            // unregister button, the switch and the worker count, and see their apply status
            // instead.
            if (!LocalConfig.getUserInfo().isPost()) {//操作员没有上方布局
                mbtnUnRegister.setVisibility(View.GONE);
                msbtn.setVisibility(View.GONE);
                mrlWorkCount.setVisibility(View.GONE);
                mtvApplyStauts.setVisibility(View.VISIBLE);
                mtvApplyStauts.setText(data.getApplyStatusDes());
                mrlOperationInfo.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for confirmation; only the right-hand button goes on to unregister.
     */
    @OnClick(R.id.btn_unregister)
    void onClickUnRegistger(){
        (new DialogUtils(mBaseContext, 2)).setDialogParams(true,true)
                .setCancelable(true)
                .setCloseBtnVisible(true)
                .setHint("注销用户后，无法进入企业页面，确定注销？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        unregister_user();
                    }
                }).show();
    }

    @OnClick(R.id.tv_qrcode)
    void onClickQrCode(){
        if (popupWindowPoster == null) {
            popupWindowPoster = new PopupWindowPoster(mBaseContext);
        }
        // The poster gets a link built from data.code, a "company - point" caption and characters
        // 10 to 18 of zipCode, so zipCode must hold at least 19 characters.
        popupWindowPoster.setCode("https://code.example/k/w/" + data.code, String.format("%s - %s", data.enterpriseName, data.postName), data.zipCode.substring(10, 19));
        popupWindowPoster.showAtLocation(mtvAdminName, Gravity.NO_GRAVITY, 0, 10, 1.0f);
    }
    @OnClick(R.id.rl_switch)
    void onClickSwitch(){
        // Sends the opposite of the current state: when applying is enabled it sends 0, otherwise
        // 1.
        if (data.isApplyAble()) {
            update_status(0);
        } else {
            update_status(1);
        }
    }

    /**
     * The request carries only the interface name. The new status is written into data only when
     * the server returns 0, and setSwitch then syncs the switch. Other codes show a failure toast,
     * and parse errors are only printed.
     */
    private void update_status(final int status) {
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "enable_enterprise_applyfor");
        // This local string shadows the data field, so the callback reaches the company through
        // ActivityPostRoleInfo.this.data.
        String data = requestBody.getDataString();
        TaskHttpPost loadWareInfo = new TaskHttpPost(mBaseContext, data, null, mvPg, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int resultCode = jsonObject.getInt("returnCode");
                    if (resultCode == 0) {
                        ActivityPostRoleInfo.this.data.enableUserApplyfor = status;
                        setSwitch();
                    } else {
                        MyToast.showToast(mBaseContext, "请求失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        loadWareInfo.execute();
    }


    /**
     * Sends postId. Code 0 shows a success dialog whose callback switches the role with -1. Codes
     * 9110, 1017 and 9111 explain the refusal: there are subordinate users, the user is not an
     * admin, or boxes must first be handed to a colleague. Any other code shows a generic failure
     * toast.
     */
    private void unregister_user() {
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "unbind_enterprise_user")
                .addParams("postId",data.postId);

        // Shadows the data field; postId was already read from the company on the line above.
        String data = requestBody.getDataString();
        TaskHttpPost loadWareInfo = new TaskHttpPost(mBaseContext, data, null, mvPg, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int resultCode = jsonObject.getInt("returnCode");
                    if (resultCode == 0) {
                        Utils.operationAuto(mBaseContext,R.drawable.icon_finish_dlg,"注销成功\n页面切换中，请稍候",(v)->{
                            Utils.changeRoleToPost(mBaseContext,-1,"正在切换至神传手...");
                        });
                    } else if(resultCode == 9110){
                        Utils.showTips(mBaseContext,"存在下属用户，不能注销");
                    } else if (resultCode == 1017) {
                        Utils.showTips(mBaseContext,"不是管理员无法注销！");
                    } else if(resultCode == 9111){
                        Utils.showTips(mBaseContext,"转交当前公司角色名下的快盆给同公司同事后，才可注销");
                    } else{
                        MyToast.showToast(mBaseContext, "注销失败");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        loadWareInfo.execute();
    }




    /**
     * Mirrors data.isApplyAble onto the switch; it is called after a status change succeeds.
     */
    private void setSwitch() {
        if (data.isApplyAble()) {
            msbtn.setChecked(true);
        } else {
            msbtn.setChecked(false);
        }
    }


    public void onBack(View v) {
        finish();
    }

    /**
     * Request code 66; onActivityResult does not check it.
     */
    public void OnClickManage(View view) {
        startActivityForResult(new Intent(mBaseContext, ActivityManagePostUser.class), 66);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any child screen that returns RESULT_OK, whether request 66 or 111, triggers a fresh
        // role query and re-render.
        if (resultCode == RESULT_OK) {
            queryUserRole();
        }
    }

    public void OnClickOperation(View view) {
        startActivity(new Intent(mBaseContext, ActivityPostOperationInfo.class));

    }


    /**
     * click(1) runs only when the popup is first created; later clicks reuse it as it was left.
     */
    public void OnClickBox(View view) {
        if (popupWindowBoxCount == null) {
            popupWindowBoxCount = new PopupWindowBoxCount(this, mvPg);
            popupWindowBoxCount.click(1);
        }
        popupWindowBoxCount.showAtLocation(mtvCompanyName, Gravity.NO_GRAVITY, 0, 10);
    }

    public void OnClickBoxAuth(View view) {
        startActivityForResult(new Intent(mBaseContext, ActivityPointBoxAuth.class), 111);

    }
}
