/*
 * Base screen for the app's activities. When a subclass supplies a nonzero layout id, it binds
 * that layout with data binding, has the subclass create its view model, and routes the model's
 * page state, item clicks, long clicks and loading flag to overridable hooks and a shared loading
 * dialog. Each instance registers with ActivityManager and EventBus on creation. On destroy it
 * undoes both registrations and cancels the pending HTTP tasks filed under its class name.
 * Permission checks share one lazily made PermissionsChecker and one stored callback, which
 * onRequestPermissionsResult answers. The rest are dialogs for incoming messages that post the
 * user's choice to the server and may call OnRefresh.
 */
package sjz.cn.bill.dman;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.authorization.view.ActivityAuthorizationList;
import sjz.cn.bill.dman.baseclass.baseviewmodel.BaseCommonViewModel;
import sjz.cn.bill.dman.baseclass.baseviewmodel.PageStates;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PermissionsChecker;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.jpush.Logger;
import sjz.cn.bill.dman.message.ActivityMessageList;
import sjz.cn.bill.dman.message.util.MessageLoader;
import sjz.cn.bill.dman.model.UserActivityMessage;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.ActivityDeposit;
import sjz.cn.bill.dman.mywallet.ActivityMyBalance;
import sjz.cn.bill.dman.mywallet.ActivityMyWallet;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.personal_center.ActivityPermissionList;
import sjz.cn.bill.dman.signlock.activity.ActivitySetLockPwd;
import sjz.cn.bill.dman.signlock.activity.ActivitySignLockDetail;
import sjz.cn.bill.dman.signlock.activity.SignLockInterface;
import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;
import sjz.cn.bill.dman.statusbar.StatusBar;

/**
 * T is the generated binding and VM the view model. A subclass that returns a nonzero getLayoutId
 * must assign mActivityViewModel in setViewModel, because onCreate subscribes to its LiveData
 * right after that call and would throw NullPointerException on a null model.
 */
public class BaseActivity<T extends ViewDataBinding, VM extends BaseCommonViewModel> extends AppCompatActivity {
    private final static String TAG = "BaseActivity";
    /**
     * Stays null when getLayoutId returns 0, since binding is skipped in that case.
     */
    protected T mActivityDataBinding;
    protected VM mActivityViewModel;
    /**
     * Assigned only after binding and setViewModel have run, so it is still null inside
     * setViewModel and in anything that hook calls.
     */
    protected Context mBaseContext;
    /**
     * For each check, at most one of these runs. If the explanation dialog is closed with its left
     * button, neither runs.
     */
    public interface CallbackPermissionCheck{
        void onRefuse();

        void onGrant();
    }
    /**
     * Holds only the latest check's callback. A second check started before the first result
     * arrives replaces it, and only the newer caller hears the outcome.
     */
    CallbackPermissionCheck mCallback;
    /**
     * Created on the first checkPermission call and reused afterwards.
     */
    PermissionsChecker mPChecker;
    /**
     * The loading dialog and its inflated view are built once on the first showPg and then shown
     * or dismissed again as often as needed.
     */
    private Dialog mDialog;
    private View mViewDlg;
    /**
     * Only permission results carrying this code (0x1000) are forwarded to mCallback.
     */
    private final int PERMISSION_CHECKER_REQUEST_CODE = 0x1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.i(TAG, getClass().getName() + "\tinstance");
        // The base getLayoutId returns 0, so screens that don't override it get no binding, no
        // view model and no LiveData observers.
        if (getLayoutId() != 0){
            mActivityDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
            setViewModel();
            // Observers are bound to this activity's lifecycle, so they receive values only while
            // it is started and are removed when it is destroyed.
            mActivityViewModel.mPageStates.observe(this, new Observer<PageStates>() {
                @Override
                public void onChanged(@Nullable PageStates pageStates) {
                    OnPageStatesChanged(pageStates);
                }
            });
            mActivityViewModel.itemClickPosition.observe(this, new Observer<Integer>() {
                @Override
                public void onChanged(@Nullable Integer pos) {
                    OnItemClick(pos);
                }
            });
            // A true value shows the loading dialog and false dismisses it, so the view model can
            // drive the spinner without touching views.
            mActivityViewModel.isShow.observe(this, new Observer<Boolean>() {
                @Override
                public void onChanged(@Nullable Boolean aBoolean) {
                    setPg(aBoolean);
                }
            });
            mActivityViewModel.itemLongClickPosition.observe(this, new Observer<View>() {
                @Override
                public void onChanged(@Nullable View view) {
                    OnItemLongClick(view);
                }
            });
            // Adding the view model as a lifecycle observer lets it receive this activity's
            // lifecycle events.
            getLifecycle().addObserver(mActivityViewModel);
        }
        // Registration must come before any code that asks ActivityManager for the current
        // activity, such as onChangeRole.
        ActivityManager.getInstance().addActivity(this);
        setStatusBarColor();
        mBaseContext = this;
        // EventBus rejects a class with no @Subscribe method. onChangeRole below is declared here,
        // so every subclass can register.
        EventBus.getDefault().register(this);
        // The first-launch permission prompt runs only when LocalConfig reports the normal market
        // setup.
        if (LocalConfig.isNormalMarket())
            applicationCheckPms();
    }

    private void applicationCheckPms(){
        // The preference defaults to true and is cleared once the check starts, whatever the user
        // answers. The automatic prompt therefore runs once and only from ActivityMain.
        if (PrefUtils.getBoolean("first_auto_check_pms_application", true) && this instanceof ActivityMain){
            // The dialog check stops a second prompt from starting while the settings dialog is
            // already on screen.
            if (mDlgNecessaryPms== null || !mDlgNecessaryPms.isShowing()) {
                checkNecessaryPermission(this);
                PrefUtils.setBoolean("first_auto_check_pms_application", false);
            }
        }
    }
    public void setPg(boolean isShow) {
        if (isShow) {
            showPg();
        } else {
            hidePg();
        }
    }

    /**
     * Calling this before showPg has ever run does nothing, because the dialog is still null.
     */
    private void hidePg() {
        if (mDialog != null) mDialog.dismiss();
    }


    //展示dialog
    protected void showPg() {
        // Inflates with mBaseContext, so it relies on onCreate having set that field.
        if (mViewDlg == null) mViewDlg = LayoutInflater.from(mBaseContext).inflate(R.layout.loading_dialog, null, false);
        if (mDialog == null) {
            mDialog = new Dialog(mBaseContext, R.style.LoadingDialgStyle);
            mDialog.setContentView(mViewDlg, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            mDialog.setCanceledOnTouchOutside(false);
            // The back key can close the spinner but a touch outside cannot. Closing it this way
            // does not change the view model's isShow value.
            mDialog.setCancelable(true);
        }
        mDialog.show();
    }


    /**
     * Empty hook. query_deal_auth_post and showDialogRequestProxyResult call it so list screens
     * can reload after a message is handled.
     */
    protected void OnRefresh() {

    }

    protected void OnItemClick(int pos){

    }
    protected void OnItemLongClick(View v){

    }

    /**
     * DESTROY finishes the screen. DESTROY_RESULT_OK sets RESULT_OK before finishing, so the
     * caller's onActivityResult sees OK. Every other state is ignored here, so overrides that
     * still want this behavior must call super.
     */
    protected void OnPageStatesChanged(PageStates pageStates){
        switch (pageStates){
            case DESTROY:
                finish();
                break;
            case DESTROY_RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }



    /**
     * Subclasses with a layout must create and assign mActivityViewModel here.
     */
    protected void setViewModel(){

    }

    protected int getLayoutId(){
        return 0;
    }

    /**
     * 修改状态栏颜色，
     */
    private void setStatusBarColor() {
        // Any exception from StatusBar is caught and printed, so a status bar problem cannot abort
        // onCreate.
        try {
            // ActivityMain and the three wallet screens get their own status bar settings. Every
            // other screen falls through to plain white.
            if (this instanceof ActivityMain)
                StatusBar.setStatusBar(this, Color.WHITE, 0, true);
            else if (this instanceof ActivityMyWallet || this instanceof ActivityMyBalance || this instanceof ActivityDeposit) {
                StatusBar.setStatusBar(this, ContextCompat.getColor(this, R.color.navi_color), 2, false);
            } else {
                StatusBar.setStatusBar(this, Color.WHITE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Whenever any subclass restores saved state, ActivityMain's static startAllThread is
        // called again.
        super.onRestoreInstanceState(savedInstanceState);
        // 恢复时也重新启动所有线程
        ActivityMain.startAllThread();
    }

    @Override
    protected void onDestroy() {
        // Removes this instance from ActivityManager, cancels its HTTP tasks and unregisters from
        // EventBus before the framework teardown in super.
        ActivityManager.getInstance().removeActivity(this);
        cancelTaskPost();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 角色切换成功后的改变
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeRole(MessageEvent event) {
        // Every live instance receives the event, but only the top activity runs the role switch.
        // It is skipped while the top activity is the login or initialize screen. The "tips_1"
        // flag is set only when the switch is started.
        if (event.messageType == 17 && ActivityManager.getInstance().currentActivity() == this && !(ActivityManager.getInstance().currentActivity() instanceof ActivityLogin) && !(ActivityManager.getInstance().currentActivity() instanceof InitializeActivity)) {
            Utils.changeRoleToPost(mBaseContext, -1, "正在切换");
            PrefUtils.setBoolean("tips_1", true);
        }
    }


    /**
     * Tasks are stored in a static map keyed by class name. Every task under this activity's class
     * is cancelled, including any started by another live instance of the same class. The list is
     * then removed and cleared.
     */
    private void cancelTaskPost() {
        String flag = getClass().getName();
        List<TaskHttpPost> list = TaskHttpPost.mTaskHashMap.get(flag);
        if (list != null) {
            for (TaskHttpPost task : list) {
                task.cancel(true);
            }
            TaskHttpPost.mTaskHashMap.remove(flag);
            list.clear();
        }
    }
    /**
     * The permission arrays below are compared by reference in checkPermission. Only these exact
     * fields select an explanation text, and an equal copy gets none.
     */
    public String[] mLocationPermission = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
    public String[] mCameraPermission = new String[]{Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public String[] mCameraAndLocationPermission = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};

    protected String[] mReadContactPermissions = new String[]{
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.GET_ACCOUNTS};
    public String[] mStoragePermission = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * The four-permission set used by the one-time first-launch check from ActivityMain.
     */
    public String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public void checkPermission(String[] permissions, CallbackPermissionCheck callBack) {
        // The explanation is picked by array identity. Any other array yields null, which skips
        // the hint dialog and requests the permissions directly.
        String explain = permissions == mCameraPermission?"1.相机权限使用说明：用于扫描，拍照场景.\r\n\n" +
                " 2.存储权限使用说明：用于读取本地图片，以及下载图片到本地等场景":
                permissions == mLocationPermission?"1.位置权限使用说明：用于获取周围推荐，地图展示等场景.":
                permissions == mStoragePermission?"1.存储权限使用说明：用于读取本地图片，以及下载图片到本地等场景":
                permissions == mCameraAndLocationPermission?"1.相机权限使用说明：用于拍摄图片，扫描等场景.\r\n\n" +
                        " 2.位置权限使用说明：用于记录拍摄的地址，周围推荐等场景.":
                permissions == mReadContactPermissions?"1.手机状态使用说明：用于极光推送等初始化场景.\r\n\n " +
                        "2.读取联系人信息使用说明：用于用户信息的填写，便于快速填写联系人信息. \r\n\n" +
                        " 3.通讯录使用说明：用于快速联系通讯录中联系人等场景.":null;
        checkPermission(permissions, callBack, explain);
    }

    /**
     * If everything is already granted, onGrant runs synchronously before this method returns.
     * Otherwise, on API 23+ the explanation dialog is shown first when there is text, or the
     * system request is made at once. Below API 23 a missing permission goes straight to onRefuse.
     */
    public void checkPermission(String[] permissions, CallbackPermissionCheck callback, String explain) {
        if (mPChecker == null)
            mPChecker = new PermissionsChecker(this);
        // The callback is stored before any request, because the system result arrives later in
        // onRequestPermissionsResult and is answered from this field.
        this.mCallback = callback;
        // 缺少权限时，请求权限
        if (mPChecker.lacksPermissions(permissions)) {
            if (!TextUtils.isEmpty(explain) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showPermissionHintDlg(explain, permissions, PERMISSION_CHECKER_REQUEST_CODE);
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, PERMISSION_CHECKER_REQUEST_CODE);
                }else {
                    if (mCallback != null)
                        mCallback.onRefuse();
                }
            }
        } else {
            if (mCallback != null)
                mCallback.onGrant();
        }
    }
    /**
     * The system request is made only from the right button, with the caller's request code. The
     * left button does nothing, so no callback fires.
     */
    private void showPermissionHintDlg(String explain, String[] permissions, int code){
        new DialogUtils(this, 2, explain)
                .setDialogParams(true, false).setTitle("权限说明").setHintTextSize(12f).setHintGravity(Gravity.LEFT).setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {

            }
            @Override
            public void onClickRight() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(permissions, code);
                }
            }
        }).show();
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // A result is dropped if no check has created the checker or no callback is stored. A
        // partial grant counts as refusal.
        if (requestCode == PERMISSION_CHECKER_REQUEST_CODE) {
            if (mPChecker != null && mCallback != null) {
                if (mPChecker.hasAllPermissionsGranted(grantResults)) {
                    mCallback.onGrant();
                } else {
                    mCallback.onRefuse();
                }
            }
        }
    }

    /**
     * 拨打电话
     *
     * @param phoneNumber
     */
    public void makeCall(final Context context, final String phoneNumber) {
        // Asks for CALL_PHONE with its own explanation. A refusal opens Utils.openCallDialog. A
        // grant dials service numbers directly and routes any other number through a virtual
        // number lookup.
        String explain = "1.电话权限：需要您的同意才能使用电话权限，用于电话联系. \r\n\n";
        checkPermission(new String[]{
                Manifest.permission.CALL_PHONE
        }, new CallbackPermissionCheck() {
            @Override
            public void onRefuse() {
                Utils.openCallDialog(context);
            }

            @Override
            public void onGrant() {
                if (isServerPhoneNumber(phoneNumber)) {
                    Utils.doCall(context, phoneNumber);
                } else {
                    getVirtualPhoneNumber(phoneNumber);
                }
            }
        }, explain);

    }

    private boolean isServerPhoneNumber(String p) {
        // Matches only the logged-in user's servicePhoneNumber, and an empty or null number never
        // matches. For example, calling the service number dials it as is, while a customer's
        // number goes to getVirtualPhoneNumber.
        return !TextUtils.isEmpty(p) && p.equals(LocalConfig.getUserInfo().servicePhoneNumber);
    }

    /**
     * 获取虚拟手机号，关联到被拨打者
     *
     * @param p
     */
    private void getVirtualPhoneNumber(final String p) {
        // An empty target is ignored silently, and the user's own number is refused with a toast
        // before any request is sent.
        if (TextUtils.isEmpty(p)) return;
        final UserInfo userInfo = LocalConfig.getUserInfo();
        if (p.equals(userInfo.phoneNumber)) {
            MyToast.showToast(mBaseContext, "无法拨打自己的电话");
            return;
        }
        // The request body names the logged-in user's number as caller and the target as callee.
        String jsonStr = String.format("{\n" +
                "\t\"interface\": \"query_virtual_phone_number\",\n" +
                "\t\"caller\": \"%s\",\n" +
                "\t\"callee\": \"%s\"\n" +
                "}", userInfo.phoneNumber, p);
        new TaskHttpPost(this, jsonStr, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // A null result is treated as a network failure and only shows a toast.
                if (result == null) {
                    Toast.makeText(BaseActivity.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int code = object.getInt("returnCode");
                    // On returnCode 0, a dialog reminds the user to dial from the login number and
                    // closes on its own after 2000 ms. Its callback then dials the returned
                    // vPhoneNumber rather than the original number. Any other code shows a busy
                    // toast.
                    if (code == 0) {
                        final String virtualPhone = object.getString("vPhoneNumber");
                        new DialogUtils(BaseActivity.this, 0).setHint("请使用登录号码：" + userInfo.phoneNumber + "拨打")
                                .setAutoDismissMills(2000).setDialogParams(true, false).setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                            @Override
                            public void onCallback() {
                                Utils.doCall(BaseActivity.this, virtualPhone);
                            }
                        }).show();
                    } else {
                        MyToast.showToast(BaseActivity.this, "系统忙线中，请稍后再试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * These wrappers pass the field arrays themselves, so checkPermission's identity test finds
     * the matching explanation.
     */
    public void checkLocationPermission(CallbackPermissionCheck callback) {
        checkPermission(mLocationPermission, callback);
    }

    public void checkCameraPermission(CallbackPermissionCheck callback) {
        checkPermission(mCameraPermission, callback);
    }

    public void checkCameraPermission(CallbackPermissionCheck callback, String explain) {
        checkPermission(mCameraPermission, callback, explain);
    }

    public void checkStoragePermission(CallbackPermissionCheck callback) {
        checkPermission(mStoragePermission, callback);
    }



    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Checks the four-permission set. A refusal shows the settings dialog, and a grant needs no
     * further action.
     */
    private void checkNecessaryPermission(final Context context) {
        checkPermission(permissions, new CallbackPermissionCheck() {
            @Override
            public void onRefuse() {
                showNecessaryPermissionDlg(context);
            }

            @Override
            public void onGrant() {
            }
        });

    }

    /**
     * Built once with the context of the first call and reused afterwards. applicationCheckPms
     * also reads it to avoid prompting again while it is showing.
     */
    private Dialog mDlgNecessaryPms = null;
    public void showNecessaryPermissionDlg(final Context context) {
        if (mDlgNecessaryPms == null)
            mDlgNecessaryPms = new AlertDialog.Builder(context).setTitle("手机缺少定位、存储、获取电话状态权限").setMessage("您需要在系统权限设置中打开").setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            }).setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                    // The lowercased brand name chooses the matching vendor permission page in
                    // Utils. Unmatched brands open the app's detail settings page.
                    String brand = Build.BRAND;
                    if (TextUtils.equals(brand.toLowerCase(), "redmi") || TextUtils.equals(brand.toLowerCase(), "xiaomi")) {
                        Utils.gotoMiuiPermission(context);
                    } else if (TextUtils.equals(brand.toLowerCase(), "meizu")) {
                        Utils.gotoMeizuPermission(context);
                    } else if (TextUtils.equals(brand.toLowerCase(), "huawei") || TextUtils.equals(brand.toLowerCase(), "honor")) {
                        Utils.gotoHuaweiPermission(context);
                    } else {
                        Utils.getAppDetailSettingIntent(context);
                    }
                }
            }).setCancelable(false).create();
        if (!mDlgNecessaryPms.isShowing())
            mDlgNecessaryPms.show();
    }

    /**
     * The right button (同意) sends authStatus 1 and the left (不同意) sends 2, both through
     * query_deal_auth.
     */
    public void dealSignLockAuth(UserActivityMessage bean) {
        final UserActivityMessage message = bean;
        String hint = "";
        hint = String.format("快盆用户%s %s申请签收锁 %s的共享,是否同意？", bean.userName, bean.getSecretPhone(), bean.zipCode);
        new DialogUtils(this, 2).setDialogParams(true, true).setHint(hint)
                .setBtnRightText("同意").setBtnLeftText("不同意").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {
                query_deal_auth(message, 2);
            }

            @Override
            public void onClickRight() {
                query_deal_auth(message, 1);
            }
        }).show();
    }

    /**
     * Posts confirm_sign_lock_auth with the message code, the chosen status and the authed user
     * id. An empty result shows the network error text and a nonzero returnCode shows 处理失败.
     * Success changes nothing on screen.
     */
    private void query_deal_auth(final UserActivityMessage bean, final int status) {
        RequestBody requestBody = new RequestBody();
        String data = requestBody.addParams("interface", "confirm_sign_lock_auth")
                .addParams("code", bean.code).addParams("authStatus", status)
                .addParams("authedUserId", bean.authedUserId).getDataString();
        new TaskHttpPost(this, data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject object = new JSONObject(result);
                        int code = object.getInt("returnCode");
                        if (code == 0) {

                        } else {
                            MyToast.showToast(mBaseContext, "处理失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * authStatus 0 to 3 each choose a text. Any other value leaves the hint empty.
     */
    public void showDealSignLockInfo(final UserActivityMessage bean) {
        String hint = "";
        switch (bean.authStatus) {
            case 0:
                hint = String.format("向快盆用户%s %s申请签收锁 %s的共享,暂未处理", bean.userName, bean.getSecretPhone(), bean.zipCode);
                break;
            case 1:
                hint =  String.format("快盆用户%s %s已同意签收锁 %s共享申请", bean.userName, bean.getSecretPhone(), bean.zipCode);
                break;
            case 2:
                hint = String.format("快盆用户%s %s不同意 签收锁 %s共享申请", bean.userName, bean.getSecretPhone(), bean.zipCode);
                break;
            case 3:
                //关闭提示后，如果当前页面展示的正是该签收锁，需要关闭签收锁相关页面
                hint = String.format("快盆用户%s %s取消了您的 签收锁 %s的共享权限", bean.userName, bean.getSecretPhone(), bean.zipCode);
                break;
        }
        new DialogUtils(this, 1).setDialogParams(true, true).setHint(hint).setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only this activity is checked. If it shows the lock whose zipCode matches the
                // revoked one, both lock screens are finished through ActivityManager.
                if (bean.authStatus == 3 && BaseActivity.this instanceof SignLockInterface) {
                    SignLockInfoBean signLockInfo = ((SignLockInterface) BaseActivity.this).getCurrentSignLockInfo();
                    if (signLockInfo != null && TextUtils.equals(bean.zipCode, signLockInfo.zipCode)) {
                        ActivityManager.getInstance().finishActivity(ActivitySetLockPwd.class);
                        ActivityManager.getInstance().finishActivity(ActivitySignLockDetail.class);
                    }
                }
            }
        }).show();
    }

    /**
     * Builds a new dialog on each call, and a null hint is shown as empty text.
     */
    public void showDetailAddressDlg(String hint) {
        final Dialog d = new Dialog(this, R.style.NotitleDialogStyle);
        View vDetail = LayoutInflater.from(this).inflate(R.layout.dlg_common_addressdetail, null);
        TextView tv_hint = vDetail.findViewById(R.id.tv_hint);
        Button btn_konw = vDetail.findViewById(R.id.btn_know);
        tv_hint.setText(hint == null ? "" : hint);
        btn_konw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                d.dismiss();
            }
        });
        Utils.setDialogParams(this, d, vDetail, true, true);
        d.show();
    }

    /**
     * The text is read at click time, so later changes to the TextView are what the dialog shows.
     */
    public void setLookAddressDetailListener(TextView addressTv) {
        if (addressTv == null)
            return;
        addressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view instanceof TextView) {
                    showDetailAddressDlg(((TextView) view).getText().toString());
                }
            }
        });
    }

    /**
     * 网点员工填写资料结果消息
     */
    public void showNodePointResult(String representName, int status, String remark) {
        // Status 1 appends the pass text and any other value appends the failure text with the
        // remark. A null remark is concatenated as the text null.
        String content = representName;
        if (status == 1) {
            content += "审核已通过！";
        } else {
            content += "审核未通过，原因：" + remark;
        }
        Utils.showTips(mBaseContext, content);
    }

    /**
     * 暂时处理注册网点员工接口 展示结果
     *
     * @param bean
     */
    public void showDialogPostResult(UserActivityMessage bean) {
        Utils.showTips(mBaseContext, bean.content);
    }

    //同意/不同意帮别人申请岗位,呼出dialog
    public void showDialgPostRequest(final UserActivityMessage bean) {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseContext).create();
        View view = View.inflate(mBaseContext, R.layout.dlg_common_two_button, null);
        dialog.setView(view);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        Button btn_operation_left = (Button) view.findViewById(R.id.btn_operation_left);
        Button btn_operation_right = (Button) view.findViewById(R.id.btn_operation_right);
        View rl_close = view.findViewById(R.id.rl_close);
        tv_hint.setText(bean.content + ",是否同意？");

        rl_close.setVisibility(View.VISIBLE);
        btn_operation_left.setText("不同意");
        btn_operation_right.setText("同意");
        btn_operation_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                query_deal_auth_post(bean, 912);
                dialog.dismiss();
            }
        });
        btn_operation_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                query_deal_auth_post(bean, 911);
            }
        });
        rl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(Utils.dip2px(264), LinearLayout.LayoutParams.WRAP_CONTENT);
    }
    //同意/不同意授权请求,呼出dialog
    public void showDialgRequestAuth(final UserActivityMessage bean) {
        final AlertDialog dialog = new AlertDialog.Builder(mBaseContext).create();
        View view = View.inflate(mBaseContext, R.layout.dlg_common_two_button, null);
        dialog.setView(view);
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        Button btn_operation_left = (Button) view.findViewById(R.id.btn_operation_left);
        Button btn_operation_right = (Button) view.findViewById(R.id.btn_operation_right);
        View rl_close = view.findViewById(R.id.rl_close);
        tv_hint.setText(bean.content + ",是否同意？");

        rl_close.setVisibility(View.VISIBLE);
        btn_operation_left.setText("不同意");
        btn_operation_right.setText("同意");
        btn_operation_left.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                query_deal_auth_post(bean, 1012);
                dialog.dismiss();
            }
        });
        btn_operation_right.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                query_deal_auth_post(bean, 1011);
            }
        });
        rl_close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        dialog.getWindow().setLayout(Utils.dip2px(264), LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 处理用户申请帮注册岗位，或授权等请求消息 接口请求
     *
     * @param bean
     */
    private void query_deal_auth_post(final UserActivityMessage bean, int status) {
        // Sends the message id with the chosen status through MessageLoader. The caller's dialog
        // has already been dismissed or is dismissed right after, whatever the outcome.
        MessageLoader messageLoader = new MessageLoader(mBaseContext, null);
        messageLoader.dealMessage(bean.msgId, status, false, new BaseHttpLoader.CallBack<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse baseResponse) {
                MyToast.showToast(mBaseContext, "处理成功");
                // The hook runs on this instance, and only when the top activity is one of the
                // four listed list screens.
                Activity activity = ActivityManager.getInstance().currentActivity();
                if (activity instanceof ActivityAuthorizationList || activity instanceof ActivityPackOperation || activity instanceof ActivityPermissionList || activity instanceof ActivityMessageList) {
                    OnRefresh();
                }
            }

            @Override
            public void onFailed(BaseResponse baseResponse) {
                // When an accept with status 1011 fails with returnCode 1017, an ownership toast
                // is shown as well as the general failure toast that follows.
                if((baseResponse.returnCode==1017) && status == 1011) {
                    MyToast.showToast(mBaseContext, "快盆产品已不在自己名下，无法处理");
                }
                MyToast.showToast(mBaseContext, "处理失败");
            }
        });
    }

    /**
     * 网点填写资料被暂时删除
     *
     * @param bean
     */
    public void showDialogPostDel(final UserActivityMessage bean) {
        // The role-switch dialog appears only when the user is in a post role and the current
        // company's postId equals the message's. Otherwise the content is shown as a plain tip.
        UserInfo userInfo = LocalConfig.getUserInfo();
        if (userInfo.isPost() && userInfo.getCurRole().getCurCompany().postId == bean.postId) {
            new DialogUtils(mBaseContext, 1).setDialogParams(true, false).setHint(bean.content).setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                @Override
                public void onCallback() {
                    Utils.changeRoleToPost(mBaseContext, -1, "正在切换至神传手...");
                }
            }).show();
        } else {
            Utils.showTips(mBaseContext, bean.content);
        }
    }

    /**
     * 网点填写资料被暂时录用
     *
     * @param bean
     */
    public void showDialogPostAdd(final UserActivityMessage bean) {
        new DialogUtils(mBaseContext, 1).setDialogParams(true, false).setHint(bean.content).setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
            @Override
            public void onCallback() {

            }
        }).show();
    }

    /**
     * 网点调动通知消息
     *
     * @param bean
     */
    public void showDialogPostTransAdmin(final UserActivityMessage bean) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        // The reverse of showDialogPostDel: the role switch is offered only when the user's
        // current post differs from the message's postId.
        if (userInfo.isPost() && userInfo.getCurRole().getCurCompany().postId != bean.postId) {
            //管理员切换走
            new DialogUtils(mBaseContext, 1).setDialogParams(true, false).setHint(bean.content).setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                @Override
                public void onCallback() {
                    Utils.changeRoleToPost(mBaseContext, -1, "正在切换至神传手...");
                }
            }).show();
        } else {
            Utils.showTips(mBaseContext, bean.content);
        }

    }

    /**
     * 网点员工代填资料请求顾客同意
     *
     * @param msg
     */
    public void showDialogRequestProxy(final UserActivityMessage msg) {
        // The right button (同意) sends 928 and the left (拒绝) sends 929. The dialog can also be
        // cancelled without sending anything.
        DialogUtils dialog = new DialogUtils(mBaseContext, 2);
        dialog.setDialogParams(true, false).setCancelable(true).setHint(msg.content + ",是否同意？").setBtnLeftText("拒绝").setBtnRightText("同意").setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
            @Override
            public void onClickLeft() {
                query_deal_auth_post(msg, 929);
            }

            @Override
            public void onClickRight() {
                query_deal_auth_post(msg, 928);
            }
        }).show();
    }

    /**
     * 网点填写者提交资料之后，申请者处理结果的消息
     *
     * @param bean
     */
    public void showDialogRequestProxyResult(UserActivityMessage bean) {
        // OnRefresh runs right after the tip is shown, whether or not the user has read it.
        Utils.showTips(mBaseContext, bean.content);
        OnRefresh();
    }

    /**
     * 网点入库快盆达到10个时的打包提示
     */
    public void showDialogNeedPackNP() {
        // Shows fixed text with an empty callback, so closing the dialog has no further effect.
        new DialogUtils(mBaseContext, 1, " 网点入库快盆数量已达10个，您可对快盆进行打包操作，以方便出库和他人收取使用").setDialogParams(true, true).setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
            @Override
            public void onCallback() {

            }
        }).show();
    }

}
