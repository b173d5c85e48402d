/*
 * Drives the quality inspector's home screen: it shows today's inspection records in a
 * pull-to-refresh list, scans QR codes and reacts to the server's verdict on each scan.
 * getFrameContent inflates the layout into mView, and onViewCreated then builds the views from
 * mView, so inflation has to happen first. The list is reloaded when the host grants its
 * permissions in onStart and on every pull in either direction. A scan runs from scanCode through
 * the capture screen to onActivityResult, then to the scan_qrcode_checker request and to
 * dealwithresponse, which picks an inspection screen, dialog, toast or tip by the returned code.
 * In agent mode the title bar gets a drop-down menu for leaving the agent role.
 */
package sjz.cn.bill.dman.quality_inspector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.personal_center.ActivityMyQrCode;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityCheckBox;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityCheckLock;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityCheckSignLock;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityCheckToken;
import sjz.cn.bill.dman.quality_inspector.adapter.AdapterMainList;
import sjz.cn.bill.dman.quality_inspector.model.InspectorLoader;
import sjz.cn.bill.dman.quality_inspector.model.NeedQualifyResultBean;
import sjz.cn.bill.dman.quality_inspector.model.TodayCheckBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorydetail.detail.ActivityDepositoryDetail;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model.DepositoryBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.ActivityUnqualifiedDetail;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.signlock.activity.ActivitySetLockPwd;
import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

/**
 * Title-bar views such as mtvTitleStatus, mrlScanCode, mrlLeftMenu and mtvProxy are not declared
 * here, so they come from BaseFragmentMain together with mContext.
 */
public class FrameQualityInspectorMain extends BaseFragmentMain {
    /**
     * Root view from getFrameContent; initView searches this view rather than the one passed to
     * onViewCreated.
     */
    View mView;
    /**
     * Stays null unless the host is ActivityMain; dealwithresponse uses it as the Toast context
     * for network and request errors.
     */
    ActivityMain mActivityMain;
    /**
     * Created in initView; query_today_list depends on it, so no list load may run before the view
     * is initialised.
     */
    InspectorLoader mLoader;
    /**
     * Built on the first showPopupExit call and reused afterwards.
     */
    PopuoWindowDropMenu popuoWindowDropMenu;
    private PullToRefreshRecyclerView mptr;
    private RecyclerView mrcv;
    private AdapterMainList mAdapter;
    View mrlScanCheck;
    ImageView mivLeftmenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ActivityMain) {
            mActivityMain = (ActivityMain) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityMain) {
            mActivityMain = (ActivityMain) activity;
        }
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        initView(mView);
        initListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).checkPermission(((BaseActivity) getActivity()).permissions, new BaseActivity.CallbackPermissionCheck() {
                @Override
                public void onGrant() {
                    // Loads only after the grant, so no list request is sent while the required
                    // permissions are missing.
                    query_today_list();
                }

                @Override
                public void onRefuse() {
                    // Refusal shows the forced-permission dialog and loads nothing.
                    Utils.forceNecessaryDialog(getActivity());
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_scan:
                onScanCode(v);
                break;
            case R.id.tv_main_title_status:
                showPopupExit();
                break;
        }
    }

    /**
     * The menu has a single entry, so the position passed to OnClick is never read; choosing it
     * opens a two-button confirmation and only the right button goes to login.
     */
    private void showPopupExit() {
        if (null == popuoWindowDropMenu) {
            popuoWindowDropMenu = new PopuoWindowDropMenu(mContext,
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            List<String> mList = new ArrayList<>();
            mList.add("退出代理");
            popuoWindowDropMenu.setmList(mList, new PopuoWindowDropMenu.OnClickMenu() {
                @Override
                public void OnClick(int position) {
                    new DialogUtils(mContext, 2)
                            .setDialogParams(true, false)
                            .setHint("确定退出代理?")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    Utils.goto_login(mContext);
                                }

                                @Override
                                public void onClickLeft() {
                                }
                            }).show();
                }
            });
        }
        // Anchors the menu under the title status label, shifted 17dp right and 10dp up.
        popuoWindowDropMenu.showAsDropDown(mtvTitleStatus, Utils.dip2px(17), Utils.dip2px(-10));
    }

    @Override
    protected void onScanCode(View v) {
        super.onScanCode(v);
    }

    @Override
    public void scanCode() {
        // Opens the capture screen with scan_from_page 5; its result comes back through
        // onActivityResult under REQUEST_CODE_SCAN_BOX.
        Intent intent = new Intent(getActivity(),
                ToolsCaptureActivity.class);
        intent.putExtra("scan_from_page", 5);
        startActivityForResult(intent, REQUEST_CODE_SCAN_BOX);
    }

    /**
     * Last scanned code that passed Utils.isLegalBoxCode; the default branch of dealwithresponse
     * shows it in the error dialog, and it stays empty until the first legal scan.
     */
    private String box_code_scan = "";

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Request code for the capture screen, matched in onActivityResult.
     */
    private final int REQUEST_CODE_SCAN_BOX = 0x10;
    /**
     * Request code passed when an inspection screen is started from dealwithresponse.
     */
    private final int REQUEST_CODE_CHECK_BOX = 0x20;
    /**
     * The adapter gets this same list instance, so query_today_list changes it in place instead of
     * replacing it, so the adapter keeps seeing the current data.
     */
    List<TodayCheckBean> mList = new ArrayList<>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SCAN_BOX && data != null && data.getExtras() != null) {
            Bundle bundle = data.getExtras();
            if (bundle.getInt("result_type") == 1) {
                // The raw scan text is normalised by Utils.getSjzScanCode before the legality
                // check and before it is sent as qrCode.
                final String result = Utils.getSjzScanCode(bundle.getString("result_string"));
                if (Utils.isLegalBoxCode(result)) {
                    // Stored before the request so the default branch of dealwithresponse can
                    // report exactly this code.
                    this.box_code_scan = result;
                    String parameters = new RequestBody()
                            .addParams("interface", "scan_qrcode_checker")
                            .addParams("qrCode", result)
                            .getDataString();
                    // The callback passes both the raw response and the scanned code, because the
                    // 4512 branch attaches the code to the sign-lock data.
                    new TaskHttpPost(getActivity(), parameters, null, null, new PostCallBack() {
                        @Override
                        public void onSuccess(String strResult) {
                            dealwithresponse(strResult, result);
                        }
                    }).execute();
                } else {
                    // Illegal codes only produce the error dialog while the fragment is attached
                    // to an ActivityMain; otherwise the scan is dropped silently.
                    if (null == getActivity()) return;
                    if (!(getActivity() instanceof ActivityMain)) return;
                    Utils.showErrorQrCode(getActivity(), result);
                }
            } else {
                Toast toast = Toast.makeText(getActivity(), "请扫描正确的二维码", Toast.LENGTH_SHORT);
                toast.show();
            }
        }
    }

    /**
     * Server returnCode values matched in dealwithresponse; several other codes in that switch are
     * written as literals.
     */
    public static final int SCAN_CODE_TYPE_IN_PACKAGE = 2000;
    public static final int SCAN_CODE_TYPE_IN_ORDER = 2001;
    public static final int SCAN_CODE_TYPE_NOT_IN_PACKAGE = 2002;
    public static final int SCAN_CODE_TYPE_NEED_QUALIFY = 2003;
    public static final int SCAN_CODE_TYPE_ERROE_BOX = 2007;
    public static final int SCAN_CODE_TYPE_BELONG_TO_SPECIAL = 2013;
    public static final int SCAN_CODE_TYPE_NO_AUTHORITY = 1020;

    /**
     * A null response shows a network error, and a JSON object without returnCode shows a request
     * error. Any JSONException, including a missing field inside a branch, is only logged, so the
     * user gets no feedback in that case.
     */
    private void dealwithresponse(String response, String code) {
        if (response == null) {
            Toast.makeText(mActivityMain, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("returnCode")) {
                switch (obj.getInt("returnCode")) {
                    case SCAN_CODE_TYPE_NEED_QUALIFY: {//需要质检
                        // The whole response is mapped to NeedQualifyResultBean, and its labelType
                        // picks the screen: 2 opens the lock check, 4 the sign-lock check, 100 the
                        // token check, and any other value, for example 3, falls to the box check.
                        NeedQualifyResultBean bean = new Gson().fromJson(obj.toString(), NeedQualifyResultBean.class);
                        Intent intent;
                        switch (bean.labelType) {
                            case 2: {
                                intent = new Intent(getActivity(), ActivityCheckLock.class);
                            }
                            break;
                            case 4: {  //签收锁
                                intent = new Intent(getActivity(), ActivityCheckSignLock.class);
                            }
                            break;
                            case 100: {
                                intent = new Intent(getActivity(), ActivityCheckToken.class);
                            }
                            break;
                            default: {
                                intent = new Intent(getActivity(), ActivityCheckBox.class);
                            }
                            break;
                        }
                        // The parsed bean goes along as the data extra, and the screen is started
                        // for a result under REQUEST_CODE_CHECK_BOX.
                        intent.putExtra("data", bean);
                        startActivityForResult(intent, REQUEST_CODE_CHECK_BOX);
                    }
                    break;
                    case 15: {
                        // Code 15 means a user's QR code was scanned. The user's own code opens
                        // the personal QR page; for another user, an authorised user is offered
                        // entry into agent operation, and otherwise a dialog offers to request
                        // authorisation through query_auth.
                        final ScanUserBean data = new Gson().fromJson(response, ScanUserBean.class);
                        if (data.userId == LocalConfig.getUserInfo().userId) {
                            Intent intent_activity_my_qr_code = new Intent(mContext, ActivityMyQrCode.class);
                            mContext.startActivity(intent_activity_my_qr_code);
                        } else {
                            if (data.isAuthed()) {
                                new DialogUtils(mContext, 2)
                                        .setDialogParams(true, false)
                                        .setCloseBtnVisible(true)
                                        .setHint(String.format("您已具备代理%s操作的权限,是否进入操作页面？", data.userName))
                                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                            @Override
                                            public void onClickRight() {
                                                Utils.go_to_proxy(mContext, data);
                                            }

                                            @Override
                                            public void onClickLeft() {

                                            }
                                        }).show();
                            } else {
                                new DialogUtils(mContext, 2)
                                        .setDialogParams(true, false)
                                        .setCloseBtnVisible(true)
                                        .setHint(String.format("申请为%s(%s)代理操作？", data.userName, Utils.setPhoneSecret(data.phoneNumber)))
                                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                            @Override
                                            public void onClickRight() {
                                                query_auth(data.userId);
                                            }

                                            @Override
                                            public void onClickLeft() {

                                            }
                                        }).show();
                            }
                        }
                    }
                    break;
                    case SCAN_CODE_TYPE_IN_PACKAGE:
                    case SCAN_CODE_TYPE_NOT_IN_PACKAGE: {
                        ScanResultBean scanResultBean = new Gson().fromJson(response, ScanResultBean.class);
                        // Label type 5 shows the type name with zipCode; every other type shows
                        // the type name with lastZipCode followed by the already-checked text.
                        if (scanResultBean.labelType == 5) {
                            Utils.showTips(getActivity(),
                                    String.format("%s:%s", PackItemBean.getLabelType(scanResultBean.labelType), scanResultBean.zipCode));
                        } else {
                            Utils.showTips(getActivity(),
                                    String.format("%s%s已检验", PackItemBean.getLabelType(scanResultBean.labelType), scanResultBean.lastZipCode));
                        }
                    }
                    break;
                    // 4505 and 4506 fall through to the same already-checked toast.
                    case 4505:
                    case 4506: {//快令已检验
                        MyToast.showToast(mContext, "快令已检验");
                    }
                    break;
                    case 4509: {//物联码已被绑定
                        Utils.showTips(mContext, "物联码已被绑定");
                    }
                    break;
                    case 4512: {  //4512：尚未设置出厂密码
                        //代表：签收锁设备尚未配置出厂密码
                        SignLockInfoBean signLockInfoBean = new Gson().fromJson(response.toString(), SignLockInfoBean.class);
                        signLockInfoBean.code = code;
                        String message = String.format("签收锁 %s尚未设置出厂密码，请先设置出厂密码。", signLockInfoBean.zipCode);
                        DialogUtils dir = new DialogUtils(mContext, 2)
                                .setDialogParams(true, false)
                                .setHint(message)
                                .setCloseBtnVisible(true)
                                .setBtnLeftText("暂不设置")
                                .setBtnLeftTextColor(ContextCompat.getColor(mContext, R.color.black))
                                .setBtnRightText("设置")
                                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                    @Override
                                    public void onClickRight() {
                                        Intent intent = new Intent(mContext, ActivitySetLockPwd.class);
                                        intent.putExtra("page_type_data", 1);
                                        intent.putExtra("lock_info", signLockInfoBean);
                                        mContext.startActivity(intent);
                                    }

                                    @Override
                                    public void onClickLeft() {

                                    }
                                });
                        dir.show();
                    }
                    break;
                    case 4516: {  //4516：快递气囊已检验
                        MyToast.showToast(mContext, "快递气囊已检验");
                    }
                    break;
                    case 54: {
                        // Code 54 only reports the zipCode from the response.
                        ScanResultBean scanResultBean = new Gson().fromJson(response, ScanResultBean.class);
                        Utils.showTips(getActivity(),
                                String.format("物联码：%s", scanResultBean.zipCode));
                    }
                    break;
                    case SCAN_CODE_TYPE_IN_ORDER: {
                        // Code 2001 reads zipCode and specsType directly; if either is missing,
                        // getString throws and the outer catch only logs it.
                        JSONObject obj1 = new JSONObject(response);
                        final String zipCode = obj1.getString("zipCode");
                        final String specsType = obj1.getString("specsType");
                        if (null != getActivity()) {
                            if (getActivity() instanceof ActivityMain) {
                                Utils.showErrorBoxInfo(getActivity(), zipCode, specsType, "快盆已绑定订单");
                            }
                        }
                    }
                    break;
                    case SCAN_CODE_TYPE_ERROE_BOX: {
                        // Single-button dialog (type 1) that only informs; it has no callback.
                        new DialogUtils(getActivity(), 1).setDialogParams(true, false)
                                .setBtnOkText("我知道了")
                                .setHint(getResources().getString(R.string.scan_code_errortips_error_box)).show();
                    }
                    break;
                    case 1600: {
                        new DialogUtils(getActivity(), 1).setDialogParams(true, false)
                                .setBtnOkText("我知道了")
                                .setHint("该快盆仅作为测试使用，暂时无法正常流通").show();
                    }
                    break;
                    case 87: {
                        // Code 87 opens the depository detail with request code 555 and type 1
                        // only when houseId is nonzero; a zero id is treated as no permission to
                        // view the depository.
                        DepositoryBean bean = new Gson().fromJson(response, DepositoryBean.class);
                        if (bean.getHouseId() != 0) {
                            ActivityDepositoryDetail.startActivityForResult(getActivity(),
                                    555
                                    , 1, bean);
                        } else {
                            Utils.showTips(mContext, "无权查看该仓库信息");
                        }
                    }
                    break;
                    case 84: {
                        Utils.showTips(mContext, "向量打标码，请在快盆APP中扫描查看");
                    }
                    break;
                    case 88: {
                        // Code 88 works the same way: a labelMarkId of 0 shows the no-permission
                        // tip instead of opening the unqualified-item detail.
                        UnqualifiedDetailBean data = new Gson().fromJson(response, UnqualifiedDetailBean.class);
                        if (0 != data.getLabelMarkId()) {
                            ActivityUnqualifiedDetail.startActivity(mContext, 1, data);
                        } else {
                            Utils.showTips(mContext, "无权查看该次品管理信息");
                        }
                    }
                    break;
                    case 6110: {//6110：此向量码不关联快盆
                        Utils.showTips(mContext, "此向量码不关联快盆");
                    }
                    break;
                    case SCAN_CODE_TYPE_BELONG_TO_SPECIAL: {
                        MyToast.showToast(mContext, mContext.getString(R.string.error_hint_box_has_assign_special_user));
                    }
                    break;
                    default:
                        // Any unlisted code, for example 0, shows the generic QR error for
                        // box_code_scan, but only while the host is ActivityMain.
                        if (null != getActivity() && getActivity() instanceof ActivityMain) {
                            Utils.showErrorQrCode(getActivity(), box_code_scan);
                        }
                        break;
                }
            } else {
                Toast.makeText(mActivityMain, "网络请求出错。。", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException ex) {
            Log.e("JSONException", ex.toString());
        }
    }

    /**
     * Sends request_userauth with the scanned user's id as authorizerId and actionId 2. An empty
     * response shows a network error, returnCode 0 confirms the request, 4520 says one is already
     * pending, any other code shows a failure toast, and parse errors are only printed.
     */
    private void query_auth(int authId) {
        String parameters = new RequestBody()
                .addParams("interface", "request_userauth")
                .addParams("authorizerId", authId)
                .addParams("actionId", 2)
                .getDataString();
        new TaskHttpPost(mContext, parameters, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String strResult) {
                if (TextUtils.isEmpty(strResult)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(strResult);
                    int code = obj.getInt("returnCode");
                    if (code == 0) {
                        Utils.showTips(mContext, "申请授权成功，请等待对方处理");
                    } else if (code == 4520) {
                        Utils.showTips(mContext, "已申请授权，请等待对方处理，无需重复申请");
                    } else {
                        MyToast.showToast(mContext, "请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    @Override
    public View getFrameContent() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.frame_main_quality_inspector, null);
        return mView;
    }

    private void initView(View view) {
        // Must exist before query_today_list is called, either from onStart or from a pull.
        mLoader = new InspectorLoader(getActivity(), null);
        mptr = view.findViewById(R.id.ptr_list);
        // Mode BOTH with both callbacks doing a full reload means a pull-up refreshes the whole
        // list; it does not add a page.
        mptr.setMode(PullToRefreshBase.Mode.BOTH);
        mptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_today_list();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_today_list();
            }
        });
        mrcv = mptr.getRefreshableView();
        mrcv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter shares mList, so later in-place updates followed by notifyDataSetChanged
        // redraw the list.
        mAdapter = new AdapterMainList(mList, getActivity());
        mrcv.setAdapter(mAdapter);
        // The inherited title bar is reshaped for this role: the left menu gets the personal icon,
        // and the finish-work, scan and message-flag areas are hidden.
        mrlLeftMenu.setVisibility(View.VISIBLE);
        mbtnFinishWork.setVisibility(View.GONE);
        mrlScanCode.setVisibility(View.GONE);
        mrlMsgFlag.setVisibility(View.GONE);
        mivLeftmenu = mrlLeftMenu.findViewById(R.id.iv_icon_leftmenu);
        mivLeftmenu.setImageDrawable(getResources().getDrawable(R.drawable.home_personal_normal));
        mrlScanCheck = view.findViewById(R.id.rl_scan);
        mrlScanCheck.setOnClickListener(this);
        // For agents, the title image is replaced by the clickable status label, which opens
        // showPopupExit, and the proxy label is shown.
        if (LocalConfig.getUserInfo().isAgent()) {
            mtvProxy.setVisibility(View.VISIBLE);
            mivTitleName.setVisibility(View.GONE);
            mtvTitleStatus.setVisibility(View.VISIBLE);
            mtvTitleStatus.setText("质检员");
            mtvTitleStatus.setOnClickListener(this);
            // Centres the status container in its parent, changing its layout params in place.
            RelativeLayout.LayoutParams layoutParams_mrltitle = (RelativeLayout.LayoutParams) mrlTitleStatus.getLayoutParams();
            layoutParams_mrltitle.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
    }

    /**
     * The refresh indicator is closed before the request is sent, not when data arrives. On
     * success the list is replaced as a whole; on failure the old rows stay and a toast asks the
     * user to pull again.
     */
    private void query_today_list() {
        mptr.onRefreshComplete();
        mLoader.queryTodayList(new BaseHttpLoader.CallBack<BaseListResponse<TodayCheckBean>>() {
            @Override
            public void onSuccess(BaseListResponse<TodayCheckBean> baseListResponse) {
                mList.clear();
                mList.addAll(baseListResponse.list);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(BaseListResponse<TodayCheckBean> baseListResponse) {
                MyToast.showToast(getActivity(), "获取数据失败，请下拉重新");
            }
        });
    }

    private void initListener() {
        // Registers the fragment as the click handler for the inherited scan area, so its clicks
        // also go through onClick and its id-based switch.
        mrlScanCode.setOnClickListener(this);
    }
}
