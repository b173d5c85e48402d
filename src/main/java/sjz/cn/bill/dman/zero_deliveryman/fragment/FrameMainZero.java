/*
 * Shows the main screen for the zero delivery-man role: a paginated list of unfinished bills, a
 * work-status request on start-up, and the handling of every scan result that comes back to this
 * fragment. Each server request passes a type constant, and sometimes an extra value, to
 * PostCallBackImpl, and dealWithResult branches on those same constants. The bill list is owned by
 * mlist and the paging offset mstartPos; only dealWithResult changes the list, and the adapter
 * shares it. initView must run before initListener and before any query reaches dealWithResult,
 * since both use the views it looks up.
 */
package sjz.cn.bill.dman.zero_deliveryman.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.pack_manage.activity.ActivityCollectOperation;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.personal_center.ActivityMyQrCode;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.postal_service.model.ScanCompanyBean;
import sjz.cn.bill.dman.postal_service.util.DialogPostUserRegister;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;
import sjz.cn.bill.dman.zero_deliveryman.activity.ActivityBillDetailZero;
import sjz.cn.bill.dman.zero_deliveryman.activity.ActivityZeroReceiveBox;
import sjz.cn.bill.dman.zero_deliveryman.adapter.MainBillListAdapter;

public class FrameMainZero extends BaseFragmentMain {

    /**
     * Set in both onAttach overloads only when the host is an ActivityMain, so it stays null under
     * any other host.
     */
    private ActivityMain mActivityMain;
    private PullToRefreshRecyclerView mpullToRefreshRecyclerView;
    /**
     * The adapter is built over this same list object, so it is changed in place (clear/addAll)
     * and never reassigned, followed by notifyDataSetChanged.
     */
    List<HasGrabBillInfoBean> mlist = new ArrayList<>();
    private MainBillListAdapter mAdapter;
    private RecyclerView mrecyclerView;
    private View mProgressListLoading;
    /**
     * Time of the last "locating" toast, used by open_working to show that toast at most once
     * every 2500 ms.
     */
    private long mLastestToastTime = 0;
    /**
     * Lets the location service and permission checks in onResume run only on the first resume.
     */
    private boolean isFirstTime = true;
    private View mrlEmpty;
    private View mContentRootView;
    private RelativeLayout mrlGrabBillLayout;

    /**
     * Sent as "pack_type" when result code 11 opens the pick-up finish screen.
     */
    public final int AUTO_BILL_TYPE = 6;

    /**
     * onActivityResult handles only results that carry this request code and ignores all others.
     */
    public final int SCAN_QR_CODE_REQUEST_ZERO = 222;
    /**
     * Type tags for the work-status requests; they differ from the query tags 201–203, so
     * dealWithResult can tell every request apart.
     */
    private final int START_WORK = 20000;
    private final int END_WORK = 30000;

    private final int QUERY_BILL_LIST_UNFINISHED = 201;
    private final int QUERY_REGISTER_POST_ADMIN = 202;// 注册网点管理员
    private final int QUERY_REGISTER_POST_USER = 203;// 申请成为网点人员
    /**
     * Paging offset sent as startPos. It is reset to 0 on a refresh and set to mlist.size() after
     * each successful page, e.g. 5 after a first page of 5 bills, so the next pull-up asks from
     * position 5.
     */
    int mstartPos = 0;
    /**
     * Page size sent as maxCount with every bill-list request.
     */
    int MAX_COUNT = 5;


    /**
     * Inflates with a null parent and keeps the root, because onViewCreated looks up views through
     * mContentRootView rather than its view argument.
     */
    @Override
    public View getFrameContent() {
        mContentRootView = LayoutInflater.from(mContext).inflate(R.layout.frame_main_zero, null);
        return mContentRootView;
    }

    @Override
    public void onAttach(android.content.Context context) {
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // initView has to come first, because initListener registers on the pull-to-refresh view
        // that initView finds; the first page of bills is then requested with status 0, which
        // replaces the list.
        super.onViewCreated(view, savedInstanceState);
        initView(mContentRootView);
        initListener(mContentRootView);

        Utils.getGoodsTypeStrByList(getActivity(), null);
        query_bill_unfinish(0);
        query_message();
    }

    /**
     * Found in initView; a tap starts the camera and location permission check from the base
     * class.
     */
    View mbtnScan;

    /**
     * Wires the bill list to the shared mlist, shows the working layout right away, then asks the
     * server to set working status, and swaps the title for a tappable status label when the user
     * is an agent.
     */
    private void initView(View root) {
        mrlEmpty = root.findViewById(R.id.rl_empty);
        mrlGrabBillLayout = root.findViewById(R.id.rl_grab_bill);
        mProgressListLoading = root.findViewById(R.id.pg_list);
        mpullToRefreshRecyclerView = root.findViewById(R.id.rcv_bill_list);
        // BOTH enables pull-down to refresh and pull-up to load more, which map to statuses 0 and
        // 1 in initListener.
        mpullToRefreshRecyclerView.setMode(PullToRefreshBase.Mode.BOTH);
        mAdapter = new MainBillListAdapter(getActivity(), mlist);
        mrecyclerView = mpullToRefreshRecyclerView.getRefreshableView();
        mrecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mrecyclerView.setAdapter(mAdapter);

        // These base-class title controls are hidden first, but showStartOrEndWork(true) just
        // below makes the left menu visible again.
        mrlLeftMenu.setVisibility(View.GONE);
        mrlScanCode.setVisibility(View.GONE);
        mrlScanCode.setVisibility(View.GONE);

        mbtnScan = root.findViewById(R.id.rl_scan);
        showStartOrEndWork(true);

        // Sends nothing if there is no location fix yet; the layout still shows the working state
        // set on the line above.
        open_working();

        // Only agents get the status label registered with this fragment as its click listener, so
        // onClick's popup can open only for them.
        if (LocalConfig.getUserInfo().isAgent()) {
            mivTitleName.setVisibility(View.GONE);
            mtvTitleStatus.setVisibility(View.VISIBLE);
            mtvTitleStatus.setText("零传手");
            mtvTitleStatus.setOnClickListener(this);
            mtvProxy.setVisibility(View.VISIBLE);
        }

        mbtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkCameraAndLocationPermission();
            }
        });
    }

    public void initListener(View root) {
        // Pull-down passes 0 to reset the offset and replace the list; pull-up passes 1 to append
        // the next page from mstartPos.
        mpullToRefreshRecyclerView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_bill_unfinish(0);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                query_bill_unfinish(1);
            }
        });
    }


    /**
     * Called only after the server returns code 0 for a start or end request; stores isWorking as
     * 1 or 0 in the cached user info, saves it, then updates the views.
     */
    private void setStartOrEndWork(boolean isStart) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        userInfo.getCurRole().isWorking = isStart ? 1 : 0;
        LocalConfig.setUserInfo(userInfo);
        showStartOrEndWork(isStart);
    }


    PopuoWindowDropMenu popuoWindowDropMenu;

    /**
     * Both branches hide the finish-work button and the scan-code control; they differ only in
     * whether the grab-bill layout and the left menu are shown.
     */
    private void showStartOrEndWork(boolean isStart) {
        if (isStart) {
            mrlGrabBillLayout.setVisibility(View.VISIBLE);
            mbtnFinishWork.setVisibility(View.GONE);
            mrlScanCode.setVisibility(View.GONE);
            mrlLeftMenu.setVisibility(View.VISIBLE);
        } else {
            mrlGrabBillLayout.setVisibility(View.GONE);
            mbtnFinishWork.setVisibility(View.GONE);
            mrlScanCode.setVisibility(View.GONE);
            mrlLeftMenu.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; this override adds only the agent status
        // label.
        super.onClick(v);

        if (v.getId() == R.id.tv_main_title_status) {
            showPopupExit();
        }
    }

    /**
     * The drop menu is built once on first use and then reused. Its single entry opens a confirm
     * dialog: the right button goes to login through Utils.goto_login, and the left button only
     * closes it. The menu is shown below the label, offset by 17 dp right and 10 dp up.
     */
    private void showPopupExit() {
        if (popuoWindowDropMenu == null) {
            popuoWindowDropMenu = new PopuoWindowDropMenu(mContext, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            List<String> list = new ArrayList<>();
            list.add("退出代理");
            popuoWindowDropMenu.setmList(list, new PopuoWindowDropMenu.OnClickMenu() {
                @Override
                public void OnClick(int position) {
                    new DialogUtils(mContext, 2)
                            .setDialogParams(true, false)
                            .setHint("确定退出代理？")
                            .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                @Override
                                public void onClickRight() {
                                    Utils.goto_login(mContext);
                                }

                                @Override
                                public void onClickLeft() {

                                }
                            })
                            .show();
                }
            });
        }
        popuoWindowDropMenu.showAsDropDown(mtvTitleStatus, Utils.dip2px(17), Utils.dip2px(-10));
    }

    @Override
    protected void onFinishWork2(View v) {
        super.onFinishWork2(v);
    }

    @Override
    protected void onScanCode(View v) {
        super.onScanCode(v);
    }

    /**
     * Left empty, so a call to scanCode on this fragment does nothing; scanning here starts from
     * the mbtnScan click.
     */
    @Override
    public void scanCode() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first page is refreshed each time the fragment resumes, so the list reflects changes
        // made on screens opened from it.
        query_bill_unfinish(0);

        if (isFirstTime) {
            Utils.checkLocServerEnabled(getActivity());
            Utils.checkLocPermissionIsGranted(getActivity());
            isFirstTime = false;
        }
    }

    /**
     * resultCode here is not the standard RESULT_OK but a code from the scan flow that picks the
     * branch, while the "response" extra holds JSON for that branch. A null intent or missing
     * extras ends handling at once. Codes 2004, 4510, 4506 and 4516 are consumed with no feedback,
     * and an unknown code falls through to the raw-content check on "result_type".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_QR_CODE_REQUEST_ZERO) {

            if (data == null)
                return;

            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("response");

            // An empty response shows the generic QR error. Otherwise mine == 0 opens the collect
            // screen and any other value opens the pack screen; both receive the same bean wrapped
            // twice, with the flag false under "page_data_2" and true under "page_data".
            if (resultCode == 2000) {
                if (TextUtils.isEmpty(result)) {
                    if (getActivity() != null && getActivity() instanceof ActivityMain) {
                        Utils.showErrorQrCode(getActivity(), "");
                    }
                    return;
                }
                ScanResultBean scanResultBean = new Gson().fromJson(result, ScanResultBean.class);
                Intent goToOperateIntent;
                if (scanResultBean.mine == 0) {
                    goToOperateIntent = new Intent(mContext, ActivityCollectOperation.class);
                    goToOperateIntent.putExtra("page_data_2", new PackItemBean(scanResultBean, false));
                    goToOperateIntent.putExtra("page_data", new PackItemBean(scanResultBean, true));
                } else {
                    goToOperateIntent = new Intent(mContext, ActivityPackOperation.class);
                    goToOperateIntent.putExtra("page_data_2", new PackItemBean(scanResultBean, false));
                    goToOperateIntent.putExtra("page_data", new PackItemBean(scanResultBean, true));
                }
                mContext.startActivity(goToOperateIntent);
            } else if (resultCode == 1998) {
                Utils.showTips(mContext, "该包已被解包或失效");
            } else if (resultCode == 53) {
                ScanResultBean scanResultBean = new Gson().fromJson(result, ScanResultBean.class);
                Intent goToCollectPageIntent = new Intent(mContext, ActivityCollectOperation.class);
                goToCollectPageIntent.putExtra("page_data", new PackItemBean(scanResultBean, false));
                mContext.startActivity(goToCollectPageIntent);
            } else if (resultCode == 2004
                    || resultCode == 4510
                    || resultCode == 4506
                    || resultCode == 4516
            ) {
            } else if (resultCode == 4501) {
                Utils.showTips(mContext, "海关锁已被绑定");
            } else if (resultCode == 4513) {
                Utils.showTips(mContext, "海关锁未质检或检验不合格。");
            } else if (resultCode == 1600) {
                Utils.showTips(mContext, "该快盆仅作为测试使用，暂时无法正常流通");
            } else if (resultCode == 4511) {
                Utils.showTips(mContext, "签收锁已被绑定");
            } else if (resultCode == 4505) {
                Utils.showTips(mContext, "快令已被绑定");
            } else if (resultCode == 4509) {
                Utils.showTips(mContext, "物联码已被绑定");
            } else if (resultCode == 84) {
                Utils.showTips(mContext, "向量打标码，请在快盆APP中扫描查看");
            } else if (resultCode == 6110) {
                Utils.showTips(mContext, "此向量码不关联快盆");
            } else if (resultCode == 87) {
                Utils.showTips(mContext, "质检仓库，质检员可查看");
            } else if (resultCode == 88) {
                Utils.showTips(mContext, "次品管理，质检员可查看");
            } else if (resultCode == 4512) {
                Utils.showTips(mContext, "签收锁未出厂设置");
            } else if (resultCode == 4514) {
                Utils.showTips(mContext, "签收锁未质检或检验不合格。");
            } else if (resultCode == 21) {
                // Codes 21 and 24 read their data from the bundle inside the helpers below rather
                // than from result.
                nodePointLookDetail(bundle);
            } else if (resultCode == 24) {//收快盒
                nodePointReceiveBoxResult(bundle, ActivityZeroReceiveBox.class);
            } else if (resultCode == 15) {// 扫码个人二维码，看是否授权
                ScanUserBean scanUserBean = new Gson().fromJson(result, ScanUserBean.class);
                if (scanUserBean.userId == LocalConfig.getUserInfo().userId) {
                    Intent intent = new Intent(mContext, ActivityMyQrCode.class);
                    mContext.startActivity(intent);
                } else {
                    if (scanUserBean.isAuthed()) {
                        new DialogUtils(mContext, 2)
                                .setDialogParams(true, false)
                                .setCloseBtnVisible(true)
                                .setHint(String.format("您已具备代理%s操作的权限,是否进入操作页面？", scanUserBean.userName))
                                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                    @Override
                                    public void onClickRight() {
                                        Utils.go_to_proxy(mContext, scanUserBean);
                                    }

                                    @Override
                                    public void onClickLeft() {

                                    }
                                })
                                .show();
                    } else {
                        new DialogUtils(mContext, 2)
                                .setDialogParams(true, false)
                                .setCloseBtnVisible(true)
                                .setHint(String.format("申请为%s(%s)代理操作？", scanUserBean.userName, Utils.setPhoneSecret(scanUserBean.phoneNumber)))
                                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                    @Override
                                    public void onClickRight() {
                                        query_auth(scanUserBean.userId);
                                    }

                                    @Override
                                    public void onClickLeft() {

                                    }
                                })
                                .show();
                    }
                }
            } else if (resultCode == 18) {
                Utils.showTips(mContext, "系统暂不支持多级代理");
            } else if (resultCode == 9010) {
                // The scanned "params" string is passed on as the third argument of
                // query_register_post_admin and sent as qrCode; dialog mode 0 is the admin
                // registration variant.
                ScanCompanyBean scanCompanyBean = new Gson().fromJson(result, ScanCompanyBean.class);
                String request = bundle.getString("params");
                DialogPostUserRegister dialogPostUserRegister = new DialogPostUserRegister(mContext, 0, scanCompanyBean)
                        .setCallBack(new DialogPostUserRegister.OnCallBack() {
                            @Override
                            public void onClickRight(String s) {
                                query_register_post_admin(scanCompanyBean, s, request);
                            }
                        });
                dialogPostUserRegister.show();
            } else if (resultCode == 1040) {
                Utils.showTips(mContext, "该网点已注销");
            } else if (resultCode == 9100) {
                ScanCompanyBean scanCompanyBean = new Gson().fromJson(result, ScanCompanyBean.class);
                // Falls back to the company area when its name is empty, so the prompt always has
                // a title.
                String title = TextUtils.isEmpty(scanCompanyBean.name) ? scanCompanyBean.getArea() : scanCompanyBean.name;
                DialogUtils dialogUtils = new DialogUtils(mContext, 2)
                        .setDialogParams(true, false)
                        .setBtnLeftText("暂不进入")
                        .setBtnRightText("进入")
                        .setHint(String.format("%s，是否进入？", title))
                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                            @Override
                            public void onClickRight() {
                                Utils.changeRoleToPost(mContext, scanCompanyBean.postId, "正在进入页面，请稍候...");
                            }

                            @Override
                            public void onClickLeft() {

                            }
                        });
                dialogUtils.show();
            } else if (resultCode == 9101) {
                ScanCompanyBean scanCompanyBean = new Gson().fromJson(result, ScanCompanyBean.class);
                String request = bundle.getString("params");
                // Dialog mode 1 is the staff application variant; the entered name and the scanned
                // "params" string go to query_register_post_user.
                DialogPostUserRegister dialogPostUserRegister = new DialogPostUserRegister(mContext, 1, scanCompanyBean)
                        .setCallBack(new DialogPostUserRegister.OnCallBack() {
                            @Override
                            public void onClickRight(String s) {
                                query_register_post_user(s, request);
                            }
                        });
                dialogPostUserRegister.show();
            } else if (resultCode == 9108) {
                Utils.showTips(mContext, "管理员已关闭了申请功能，暂时无法申请。");
            } else if (resultCode == 9109) {
                Utils.showTips(mContext, "网点人员数量已达上限，暂时无法申请。");
            } else if (resultCode == 11) {
                try {
                    Intent intent = new Intent(getActivity(), ActivityPickUpFinish.class);
                    Bundle bundle1 = new Bundle();
                    String response = bundle.getString("response");
                    HasGrabBillInfoBean billInfoBean = mGson.fromJson(response, HasGrabBillInfoBean.class);
                    bundle1.putSerializable("bill_info", billInfoBean);
                    bundle1.putInt("pack_type", AUTO_BILL_TYPE);
                    intent.putExtra("bill_bundle", bundle1);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // result_type 1 carries raw scanned text: if it normalizes to null nothing
                // happens, a transit code gets a toast that this role cannot receive transfer
                // orders, and any other code shows an error with its content. result_type 2 shows
                // the error with no content; other values are ignored.
                if (bundle.getInt("result_type") == 1) {
                    String result_new = Utils.getSjzScanCode(bundle.getString("result_string"));
                    if (result_new == null)
                        return;

                    if (!TextUtils.isEmpty(isTransitBillQrcode(result_new))) {
                        Toast.makeText(getActivity(), "零传手无法收取转移订单", Toast.LENGTH_SHORT).show();
                    } else {
                        if (getActivity() != null && getActivity() instanceof ActivityMain) {
                            Utils.showErrorQrCode(getActivity(), result_new);
                        }
                    }
                } else if (bundle.getInt("result_type") == 2) {
                    if (getActivity() != null && getActivity() instanceof ActivityMain) {
                        Utils.showErrorQrCode(getActivity(), "");
                    }
                }
            }
        }
    }

    /**
     * Sends request_userauth with actionId 2 and reads the reply in its own callback instead of
     * dealWithResult. An empty reply shows a network error, 0 confirms the request, 4520 says a
     * request is already pending, and any other code shows a failure; bad JSON is only printed.
     */
    private void query_auth(int authorizerId) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "request_userauth")
                .addParams("authorizerId", authorizerId)
                .addParams("actionId", 2);
        String data = requestBody.getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (TextUtils.isEmpty(response)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int returnCode = jsonObject.getInt("returnCode");
                    if (returnCode == 0) {
                        Utils.showTips(mContext, "申请授权成功，请等待对方处理");
                    } else if (returnCode == 4520) {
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


    /**
     * 是否转移订单，如果是，返回订单号
     */
    private String isTransitBillQrcode(String result_new) {
        // Splits at the last slash: "B123/transit" returns "B123" and "A/B/transit" returns "A/B",
        // while "B123", "B123/other", "B123/" and null all return null, so a non-empty result
        // means a transit bill.
        if (result_new != null) {
            String transitType = null;
            if (result_new.contains("/")) {
                transitType = result_new.substring(result_new.lastIndexOf("/") + 1, result_new.length());
                result_new = result_new.substring(0, result_new.lastIndexOf("/"));
            }
            if (TextUtils.equals(transitType, "transit")) {
                return result_new;
            }
        }
        return null;
    }


    /**
     * Parses "response" into box info and passes the raw "params" string along as the box code. A
     * response that parses to null, such as an empty one, opens nothing.
     */
    private void nodePointReceiveBoxResult(Bundle bundle, Class clazz) {
        String resultStr = bundle.getString("response"); //res.data
        String bundleJson = bundle.getString("params"); //二维码内容
        ScanBoxInfoNew scanBoxInfo = mGson.fromJson(resultStr, ScanBoxInfoNew.class);
        if (scanBoxInfo != null) {
            Intent intentScan = new Intent(getActivity(), clazz);
            intentScan.putExtra("key_scan_box_info", scanBoxInfo);
            intentScan.putExtra("key_scan_box_code", bundleJson);
            getActivity().startActivity(intentScan);
        }
    }

    /**
     * Only the "packInfo" object of the response is used; if that key is missing nothing opens,
     * and malformed JSON is only printed.
     */
    private void nodePointLookDetail(Bundle bundle) {
        String resultStr = bundle.getString("response"); //res.data
        try {
            JSONObject object = new JSONObject(resultStr);
            if (object.has("packInfo")) {
                String bundleJson = object.getString("packInfo");
                HasGrabBillInfoBean billInfoBean = mGson.fromJson(bundleJson, HasGrabBillInfoBean.class);
                if (billInfoBean != null) {
                    Intent intentScan = new Intent(getActivity(), ActivityBillDetailZero.class);
                    intentScan.putExtra("data", billInfoBean);
                    getActivity().startActivity(intentScan);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void dealWithResult(int type, String response, Object extraInfo) {
        super.dealWithResult(type, response, extraInfo);
        // Runs before any other check, so the pull indicator stops for every reply, including
        // errors and replies that come after the fragment is detached.
        if (mpullToRefreshRecyclerView != null) {
            mpullToRefreshRecyclerView.onRefreshComplete();
        }
        if (getActivity() == null)
            return;

        // A type of -1 or a null response is reported as a network error. For the bill list,
        // extraInfo is the status passed to query_bill_unfinish; for admin registration it is the
        // ScanCompanyBean.
        if (type != -1 && response != null) {
            try {
                JSONObject resObj = new JSONObject(response);
                int code = resObj.getInt("returnCode");
                switch (type) {
                    case QUERY_BILL_LIST_UNFINISHED:
                        // Status 0 replaces the list and status 1 appends to it, after which the
                        // offset follows the size; e.g. 5 bills from a refresh then 3 from a
                        // pull-up give 8 bills and mstartPos 8.
                        if (code == 0) {
                            List<HasGrabBillInfoBean> orderList = new ArrayList<>();
                            JSONArray orderArray = resObj.getJSONArray("list");
                            for (int i = 0; i < orderArray.length(); i++) {
                                String orderString = orderArray.get(i).toString();
                                HasGrabBillInfoBean orderBean = mGson.fromJson(orderString, HasGrabBillInfoBean.class);
                                orderList.add(orderBean);
                            }
                            if (((int) extraInfo) == 0) {
                                mlist.clear();
                                mlist.addAll(orderList);
                            } else {
                                mlist.addAll(orderList);
                            }
                            mstartPos = mlist.size();
                        } else if (code == 1004) {
                            if (((int) extraInfo) == 0) {
                                mlist.clear();
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                        if (mlist.size() > 0) {
                            mrlEmpty.setVisibility(View.GONE);
                        } else {
                            mrlEmpty.setVisibility(View.VISIBLE);
                        }
                        break;
                    case START_WORK:
                        if (code == 0) {
                            // After the server accepts the start, the list is reloaded from offset
                            // 0 and the working state is saved.
                            query_bill_unfinish(0);
                            setStartOrEndWork(true);
                        } else {
                            Toast.makeText(getActivity(), "开工失败", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case END_WORK:
                        if (code == 0) {
                            setStartOrEndWork(false);
                        } else {
                            Toast.makeText(getActivity(), "收工失败", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case QUERY_REGISTER_POST_ADMIN:
                        // Success switches to the company role with the postId of the scanned
                        // company bean carried through extraInfo, and 9102 means the company
                        // already has an admin.
                        if (code == 0) {
                            Utils.changeRoleToPost(mContext, ((ScanCompanyBean) extraInfo).postId, "绑定成功\n页面切换中，请稍候");
                        } else if (code == 9102) {
                            // 该网点已存在管理员
                            Utils.showTips(mContext, "该网点已存在管理员");
                        } else {
                            MyToast.showToast(mContext, "申请失败");
                        }
                        break;
                    case QUERY_REGISTER_POST_USER:
                        // 0 and 4520 show the same "application sent" message, so a repeat
                        // application looks like a fresh one.
                        if (code == 0) {
                            Utils.showTips(mContext, "申请已发送，申请通过后，会有信息通知，请留意APP信息。");
                        } else if (code == 4520) {
                            Utils.showTips(mContext, "申请已发送，申请通过后，会有信息通知，请留意APP信息。");
                        } else if (code == 9108) {
                            Utils.showTips(mContext, "管理员已关闭了申请功能，暂时无法申请。");
                        } else if (code == 9109) {
                            Utils.showTips(mContext, "网点人员数量已达上限，暂时无法申请。");
                        } else {
                            MyToast.showToast(mContext, "申请失败");
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_error),
                    Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 绑定网点管理员
     */
    private void query_register_post_admin(ScanCompanyBean companyBean, String name, String phoneNum) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "bind_enterprise_admin")
                .addParams("userName", name)
                .addParams("qrCode", phoneNum);
        String data = requestBody.getDataString();
        new TaskHttpPost(mContext, data, null, null, new BaseFragmentMain.PostCallBackImpl(QUERY_REGISTER_POST_ADMIN, companyBean)).execute();
    }

    /**
     * 申请成为网点人员
     */
    private void query_register_post_user(String name, String phoneNum) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "applyfor_enterpriseuser")
                .addParams("userName", name)
                .addParams("qrCode", phoneNum);
        String data = requestBody.getDataString();
        new TaskHttpPost(mContext, data, null, null, new BaseFragmentMain.PostCallBackImpl(QUERY_REGISTER_POST_USER)).execute();
    }

    /**
     * With no location fix it only shows a toast, throttled to once per 2500 ms (calls at t,
     * t+1000 and t+3000 show it at t and t+3000), and sends nothing, so no START_WORK reply
     * arrives.
     */
    private void open_working() {
        if (GDLocationClient.mCurrentAmapLocation == null) {
            if (System.currentTimeMillis() - mLastestToastTime > 2500) {
                mLastestToastTime = System.currentTimeMillis();
                Toast.makeText(getActivity(), "定位中...", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        String data = "{\n" +
                "    \"interface\": \"set_work_status\",\n" +
                "    \"workStatus\": 1\n" +
                "}";
        new TaskHttpPost(getActivity(), data, null, null, new BaseFragmentMain.PostCallBackImpl(START_WORK)).execute();
    }

    /**
     * Disables the finish-work button before sending workStatus 0. The END_WORK reply branch does
     * not enable it again.
     */
    private void close_working() {
        mbtnFinishWork.setEnabled(false);
        String data = "{\n" +
                "    \"interface\": \"set_work_status\",\n" +
                "    \"workStatus\": 0\n" +
                "}";
        new TaskHttpPost(getActivity(), data, null, null, new BaseFragmentMain.PostCallBackImpl(END_WORK)).execute();
    }

    /**
     * The status argument picks refresh (0) or append (1) and travels as extraInfo; the "status"
     * sent to the server is always 0. A refresh resets mstartPos, so it requests startPos 0 and
     * maxCount 5.
     */
    private void query_bill_unfinish(int status) {
        if (status == 0) {
            mstartPos = 0;
        }
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "query_bill_list_nodepoint")
                .addParams("startPos", mstartPos)
                .addParams("maxCount", MAX_COUNT)
                .addParams("status", 0);
        String data = requestBody.getDataString();
        new TaskHttpPost(getActivity(), data, null, null, new BaseFragmentMain.PostCallBackImpl(QUERY_BILL_LIST_UNFINISHED, status)).execute();
    }
}
