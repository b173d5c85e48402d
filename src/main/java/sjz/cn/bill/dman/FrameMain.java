/*
 * Runs the courier's main order screen. It holds a two-page pager (new orders and orders to
 * handle), an on/off work toggle and a qualification guide. Start and stop requests go out as HTTP
 * posts through setWorkStatus, and each reply comes back into dealWithResult keyed by its
 * request-type constant. That reply updates the stored user info and redraws the work status.
 * Grabbing is enabled only when btnIsEnabled finds both the cached qualifications
 * (isRealNameAndExam) and the isOpenStartWork flag true. A local broadcast of new orders refreshes
 * the first page while it is shown.
 */
package sjz.cn.bill.dman;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.UIUtil;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;
import magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.bill_new.BillBsUtils;
import sjz.cn.bill.dman.bill_new.BillLoader;
import sjz.cn.bill.dman.bill_new.PopupWindowQualification;
import sjz.cn.bill.dman.bill_new.activity.ViewHasReceivedWaitGrab;
import sjz.cn.bill.dman.bill_new.activity.ViewListWaitGrab;
import sjz.cn.bill.dman.common.CallBackUtil;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.Global;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mybox.BoxUtils;
import sjz.cn.bill.dman.mywallet.RechargeSecurityActivity;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.shareaward.PopupWindowShareAds;
import sjz.cn.bill.dman.ui.ImageCycleView;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

/**
 * Relies on inherited members of BaseFragmentMain such as mContext, mtvTitleStatus,
 * mrlTitleStatus, mivTitleName and mbtnFinishWork. Its onClick and dealWithResult call the base
 * version first.
 */
public class FrameMain extends BaseFragmentMain implements View.OnClickListener {
    private static final String TAG = "FrameMain";
    RelativeLayout mrlStartWork;
    View mbtnStartWork;
    View mProgressListLoading;  //列表的加载进度条
    MagicIndicator mMagicIndicator;
    private ViewPager mViewPager;
    /**
     * Page indices; they must match the order of mListTitle and of the views added in
     * MyPageAdapter.
     */
    public static final int TYPE_WAIT_GRAB = 0;
    public static final int TYPE_HAS_GRAB = 1;
    public static final int AUTO_BILL_TYPE = 6;
    View mContentRootView;
    /**
     * Request-type codes passed to PostCallBackImpl and switched on in dealWithResult; they must
     * stay distinct from one another and from -1, which dealWithResult treats as a failed request.
     */
    private final int START_WORK = 20000, END_WORK = 30000;    //开工, 收工
    private final int QUERY_HAVE_BILL_TRANSIT = 500;    //查询是否有转接中订单
    private final int QUERY_HAVE_BILL_OPENING_WORK = 600;    //开工时查询是否有未完成订单
    private final int QUERY_SECURITY_DEPOSIT_FEE = 700;     //查询该角色的保证金信息
    public ImageCycleView micvAdv;
    List<String> mListTitle;
    ConcreteCommonNaviatorAdapter concreteCommonNaviatorAdapter;
    RelativeLayout mrlGrabBillLayout;   //抢单开工状态布局
    TextView mtvSecurityDepositFee;
    TextView mtvBtnGuide;
    TextView mtvGuideoff;
    BillLoader billLoader;
    PopuoWindowDropMenu mPopWinSetWork;
    PopupWindowQualification popupWindowQualification;
    ActivityMain mActivityMain;
    private IOpenWorkCallBack mIOpenWorkCallBack;
    MyPageAdapter myPageAdapter;

    ViewHasReceivedWaitGrab mViewHasGrabList;
    ViewListWaitGrab mViewWaitList;
    /**
     * Static, so shared by every instance; cleared on the first successful START_WORK reply so the
     * unfinished-order check runs only once until resetFirstOpenSuccess sets it again.
     */
    public static boolean isFirstOpenSuccess = true;
    NewBillReceiver newBillReceiver;
    BoxUtils mBoxUtils;
    int mLastBusinessType = -1;

    /**
     * Lets onResume push the stored working state to the server only on the first resume.
     */
    private boolean isFirstTime = true;
    private int mDepositFeeAmount = 0;
    /**
     * Mirrors the last work state confirmed by the server; only showStartOrEndWork writes it, and
     * btnIsEnabled reads it.
     */
    private boolean isOpenStartWork = false;
    int paddingRight = 0;
    /**
     * Request codes for startActivityForResult, told apart in onActivityResult.
     */
    public static final int SCAN_QR_CODE_REQUEST_DLIVERY = 224, SCAN_BOX_PICKUP_FROM_NODALPOINT = 225;
    /**
     * 重置第一次登陆时值为true
     */
    public static void resetFirstOpenSuccess() {
        FrameMain.isFirstOpenSuccess = true;
    }

    public FrameMain() {
    }

@Override
public View getFrameContent() {
    // Kept in a field because onViewCreated builds the screen from mContentRootView rather than
    // from its view argument.
    mContentRootView = LayoutInflater.from(mContext).inflate(R.layout.frame_main, null);
    return mContentRootView;
}

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Both onAttach overloads keep the host only when it is an ActivityMain; otherwise
        // mActivityMain stays null.
        if (context instanceof ActivityMain) {
            mActivityMain = (ActivityMain) context;
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        if (activity instanceof ActivityMain) {
            mActivityMain = (ActivityMain) activity;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: initView finds mViewPager and the progress view, initViewPager then
        // creates the two list helpers that MyPageAdapter reads, and initListener attaches to
        // views found by initView.
        initView(mContentRootView);
        initViewPager(mContentRootView);
        initListener(mContentRootView);
        Log.i(TAG, "onViewCreated: ");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        billLoader = new BillLoader(getActivity(), mProgressListLoading);
        Utils.getGoodsTypeStrByList(getActivity(), null);
        query_and_load_adv(micvAdv);
        query_message();
        // Registered here and unregistered in onDestroy, so the receiver outlives any one view of
        // the fragment.
        registerNewBillNotification();
        Log.i(TAG, "onActivityCreated: ");
    }

    private void showShareAds(){
        if (PrefUtils.getBoolean("isFirstLogin", true)) {
            mtvTitleStatus.postDelayed(new Runnable() {
                @Override
                public void run() {
                    PopupWindowShareAds popupWindowShareAds = new PopupWindowShareAds(getActivity());
                    popupWindowShareAds.showAtLocation(mtvTitleStatus, Gravity.NO_GRAVITY, 0, 10);
                    PrefUtils.setBoolean("isFirstLogin", false);
                }
            },800);

        }
    }

    private void initView(View view) {
        micvAdv = (ImageCycleView) view.findViewById(R.id.icv_adv);
        // Banner width is the window width less 16dp, and height keeps a fixed ratio. For example,
        // a 1080 px window where dip2px(16) gives 48 yields a width of 1032 px and a height of
        // about 294 px.
        float width = Utils.getWindowWidth(getActivity()) - Utils.dip2px(16);
        micvAdv.getLayoutParams().width = (int) width;
        micvAdv.getLayoutParams().height = (int) (width * 0.2849002849f);    //广告高宽比
        mrlStartWork = (RelativeLayout) view.findViewById(R.id.rl_start_work);
        // Hidden at start; setViewPageSelectedPager switches pages only while this panel stays
        // GONE.
        mrlStartWork.setVisibility(View.GONE);
        mbtnStartWork = view.findViewById(R.id.rl_start_work2);
        mrlGrabBillLayout = (RelativeLayout) view.findViewById(R.id.rl_grab_bill);
        mViewPager = (ViewPager) view.findViewById(R.id.vp_viewpager);
        mMagicIndicator = (MagicIndicator) view.findViewById(R.id.mi_indicator);
        mProgressListLoading = view.findViewById(R.id.pg_list);
        mtvBtnGuide = (TextView) view.findViewById(R.id.tv_guide_btn);
        mtvGuideoff = (TextView) view.findViewById(R.id.tv_guide_off);
        // Edits the inherited title's layout params in place, moving it 30dp from the left on the
        // next layout pass.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mrlTitleStatus.getLayoutParams();
        layoutParams.leftMargin = UIUtil.dip2px(getActivity(), 30);
    }

    //初始化vp切换页面
    private void initViewPager(View view) {
        // Title order fixes page order: index 0 is new orders (TYPE_WAIT_GRAB) and index 1 is
        // pending orders (TYPE_HAS_GRAB).
        mListTitle = new ArrayList<>();
        mListTitle.add("新订单");
        mListTitle.add("待处理");
        // Both list helpers share one loading progress view.
        mViewWaitList = new ViewListWaitGrab(getActivity(), view, mProgressListLoading);
        mViewHasGrabList = new ViewHasReceivedWaitGrab(getActivity(), view, mProgressListLoading);
        //绑定数据源
        MyPageAdapter adapter = myPageAdapter = new MyPageAdapter();
        mViewPager.setAdapter(adapter);
        initIndicator();
    }

    /**
     * 初始化vp标题下栏滑动条
     */
    private void initIndicator() {
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setAdjustMode(true);
        // A title tap moves the pager, and ViewPagerHelper.bind keeps the indicator in step when
        // the user swipes instead.
        concreteCommonNaviatorAdapter = new ConcreteCommonNaviatorAdapter(getActivity(), mListTitle) {
            @Override
            public void clickTitleItem(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = (SimplePagerTitleView) super.getTitleView(context, index);
                return simplePagerTitleView;
            }
        };
        commonNavigator.setAdapter(concreteCommonNaviatorAdapter);

        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    //只要是来回跳转该页面就要执行一次
    private void initData(UserInfo userInfo) {
        // The deposit fee is queried on every call, even when the method returns early below; its
        // reply may call initData again with updated user info.
        query_deposit_fee();
        // Skips the rebuild when certification, exam and deposit status all match the last seen
        // values. A change only in trainingStatus does not trigger a rebuild, and btnIsEnabled is
        // not run on this path.
        if (mLastUserInfo != null && mViewWaitList != null) {
            if (mLastUserInfo.certificationStatus == userInfo.certificationStatus
                    && mLastUserInfo.examStatus == userInfo.examStatus
                    && mLastUserInfo.securityDepositRecharged == userInfo.securityDepositRecharged) {
                return;
            }
        }
        // Stored before the popup is built so the next call compares against this state.
        mLastUserInfo = userInfo;
        if (isRealNameAndExam()) {
            mtvBtnGuide.setVisibility(View.GONE);
        } else {
            // The popup and its click handler are created once. The handler reads fresh user info
            // from LocalConfig at click time, not the userInfo passed here.
            if (popupWindowQualification == null) {
                popupWindowQualification = new PopupWindowQualification(getActivity(), new PopupWindowQualification.OnGuideClick() {
                    @Override
                    public void onClick(int key) {
                        UserInfo userInfo = LocalConfig.getUserInfo();
                        switch (key) {
                            case 1://实名认证
                                // Status 2 counts as verified, the same value isRealNameAndExam
                                // requires.
                                if (userInfo.certificationStatus != 2) {
                                    certRealName(userInfo);
                                }
                                break;
                            case 2://培训和考试
                                certTraining(userInfo);
                                break;
                            case 3://充值保证金
                                Intent intent = new Intent(mContext, RechargeSecurityActivity.class);
                                startActivity(intent);
                                break;
                        }
                    }
                });
            }
            mtvBtnGuide.setVisibility(View.VISIBLE);
            // Clears the pages and then adds one per unmet item. For example, a verified user with
            // an unpaid deposit and examStatus 0 gets the security page and the exam page.
            popupWindowQualification.reset();
            if (mLastUserInfo.certificationStatus != 2) {
                popupWindowQualification.addRealNamePage();
            }
            if (mLastUserInfo.securityDepositRecharged != Global.SECURITYDEPOSIT_STATUS_SUCCESS) {
                popupWindowQualification.addSecurityPage();
            }
            if (mLastUserInfo.trainingStatus != 1 || mLastUserInfo.examStatus != 1) {
                popupWindowQualification.addExamPage();
            }
        }
        btnIsEnabled();
    }

    /**
     * 根据资质和开工状态设置按钮是否可用
     */
    private void btnIsEnabled() {
        // Grabbing new orders needs all four qualifications plus working state, while the pending
        // list follows the working state alone.
        if (isRealNameAndExam() && isOpenStartWork) {   //实名认证和考试都通过了
            if (mViewWaitList != null) {
                mViewWaitList.setGrabIsEnabled(true);
            }
        } else {
            if (mViewWaitList != null) {
                mViewWaitList.setGrabIsEnabled(false);
            }
        }

        if (mViewHasGrabList != null)
            mViewHasGrabList.setIsEnabled(isOpenStartWork);
    }

    private void setStartOrEndWork(boolean isStart) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        // Stores isWorking as 1 or 0 on the current role, and that stored value is what the first
        // onResume sends to the server.
        userInfo.getCurRole().isWorking = isStart ? 1 : 0;
        LocalConfig.setUserInfo(userInfo);
        showStartOrEndWork(isStart);
    }

    private void showStartOrEndWork(boolean workStatus) {
        isOpenStartWork = workStatus;
        // Both states hide the ad banner and the title image and show the status text and the grab
        // layout.
        micvAdv.setVisibility(View.GONE);
        mivTitleName.setVisibility(View.GONE);
        mtvTitleStatus.setVisibility(View.VISIBLE);
        mrlGrabBillLayout.setVisibility(View.VISIBLE);

        if (workStatus) {
            mtvTitleStatus.setText("开工中");
        } else {
            mtvTitleStatus.setText("休息中");
        }
        btnIsEnabled();
    }

    public void setViewPageSelectedPager(int index) {
        if (mViewPager != null) {
            // Compares index with the pager's attached child views, not the adapter count.
            if (mViewPager.getChildCount() > index) {
                if (mrlStartWork.getVisibility() == View.GONE) {
                    // 已在待处理页时直接刷新列表
                    if (mViewPager.getCurrentItem() == index && index == 1) {
                        mViewHasGrabList.query_bill_list_refreshing(ViewHasReceivedWaitGrab.REFRESH_BILL, false);
                    }
                    mViewPager.setCurrentItem(index);
                }
            }
        }
    }

    public interface IOpenWorkCallBack {
        void callBack();
    }

    public void initListener(View view) {
        // Each page selection reloads that page: the grab list for page 0 and the pending list for
        // any other page.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position == TYPE_WAIT_GRAB) {
                    mViewWaitList.refresh_enabled_grab_bill();
                } else {
                    mViewHasGrabList.query_bill_list_refreshing(ViewHasReceivedWaitGrab.REFRESH_BILL, false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mbtnStartWork.setOnClickListener(this);
        mtvBtnGuide.setOnClickListener(this);
        mtvGuideoff.setOnClickListener(this);
        mtvTitleStatus.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Tapping the status title opens the start/rest menu, the start button opens work, and
            // the guide button shows the qualification popup.
            case R.id.tv_main_title_status:
                showPopupSetWork();
                break;
            case R.id.rl_start_work2://开启抢单状态
                open_working();
                break;
            case R.id.tv_guide_btn:
                showPopupQualification();
                break;
        }
    }

    private void showPopupSetWork() {
        if (mPopWinSetWork == null) {
            // The menu is built once, so whether the agent exit entry appears is decided on first
            // show; a later change of agent status is not reflected.
            mPopWinSetWork = new PopuoWindowDropMenu(mContext, -2, -2);
            List<String> strList = new ArrayList<>();
            strList.add("开工");
            strList.add("休息");
            UserInfo userInfo = LocalConfig.getUserInfo();
            if (userInfo.isAgent()) {
                strList.add("退出代理");
            }
            mPopWinSetWork.setmList(strList, new PopuoWindowDropMenu.OnClickMenu() {
                @Override
                public void OnClick(int key) {
                    // Key 1 closes work and key 2 asks for confirmation before leaving agent mode.
                    // Every other key, including the start entry, opens work.
                    switch (key) {
                        case 1:
                            close_working();
                            break;

                        case 2:
                            new DialogUtils(mContext, 2)
                                    .setDialogParams(true, false)
                                    .setHint("确定退出代理？")
                                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                        @Override
                                        public void onClickLeft() {

                                        }

                                        @Override
                                        public void onClickRight() {
                                            // Confirming goes to the login screen through
                                            // Utils.goto_login.
                                            Utils.goto_login(mContext);
                                        }
                                    }).show();
                            break;
                        default:
                            open_working();
                    }
                }
            });
        }
        // Dropped below the status title, offset 7dp right and 10dp up.
        mPopWinSetWork.showAsDropDown(mtvTitleStatus, Utils.dip2px(7), Utils.dip2px(-10));
    }

    private void showPopupQualification() {
        // Stays null until initData reaches the unqualified branch, so a tap before then does
        // nothing.
        if (popupWindowQualification != null) {
            popupWindowQualification.showAtLocation(mtvBtnGuide, Gravity.NO_GRAVITY, 0, 10);
        }
    }

    @Override
    protected void onFinishWork2(View view) {
        super.onFinishWork2(view);
        // The base class's finish-work action ends work through the same request as the menu's
        // rest entry.
        close_working();
    }

    @Override
    protected void onScanCode(View view) {
        super.onScanCode(view);
    }

    @Override
    public void scanCode() {
        Intent intent = new Intent(getActivity(), ToolsCaptureActivity.class);
        // Passes scan_from_page=1 to the scanner, and the result returns under
        // SCAN_QR_CODE_REQUEST_DLIVERY.
        intent.putExtra("scan_from_page", 1);
        startActivityForResult(intent, SCAN_QR_CODE_REQUEST_DLIVERY);
    }

    @Override
    public void onResume() {
        super.onResume();
        UserInfo userInfo = LocalConfig.getUserInfo();
        int workStatus = userInfo.getCurRole().isWorking;
        // Reloads whichever page is current on every resume.
        int currentItem = mViewPager.getCurrentItem();
        if (currentItem == TYPE_WAIT_GRAB) {
            mViewWaitList.refresh_enabled_grab_bill();
        } else
            mViewHasGrabList.query_bill_list_refreshing(ViewHasReceivedWaitGrab.REFRESH_BILL, false);
        // On the first resume only, sends the stored working state to the server. The title state
        // is drawn when the reply reaches setStartOrEndWork.
        if (isFirstTime) {
            Utils.checkLocServerEnabled(getActivity());
            setWorkStatus(workStatus == 1 ? START_WORK : END_WORK);
            isFirstTime = false;
        }
        // Set here on every resume because initData may return early without touching the guide
        // button.
        mtvBtnGuide.setVisibility(isRealNameAndExam() ? View.GONE : View.VISIBLE);
        initData(userInfo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN_QR_CODE_REQUEST_DLIVERY) {//箱入
            String result = Utils.getScanData(data);
            // A legal box code leads to a box-info query through a lazily created, reused BoxUtils
            // whose callback refreshes the pending list. Any other code shows an error only when
            // the host is an ActivityMain.
            if (Utils.isLegalBoxCode(result)) {

                if (mBoxUtils == null) {
                    mBoxUtils = new BoxUtils(getActivity(), new BoxUtils.ScanListener() {
                        @Override
                        public void onScan() {
                            mViewHasGrabList.query_bill_list_refreshing(ViewHasReceivedWaitGrab.REFRESH_BILL, true);
                        }
                    });
                }
                mBoxUtils.query_box_info(result);
            } else {
                if (getActivity() != null && getActivity() instanceof ActivityMain) {
                    Utils.showErrorQrCode(getActivity(), result);
                }
            }
        } else if (requestCode == SCAN_BOX_PICKUP_FROM_NODALPOINT) {//箱出
            dealScanBox(data);
        }
    }

    //result 站点扫描二维码返回
    private void dealScanBox(Intent data) {
        // The scanned result and the pending list's current pack go to BillBsUtils. Nothing
        // happens unless mContext is a BaseActivity.
        HasGrabBillInfoBean pack = mViewHasGrabList.getPack();
        if (mContext instanceof BaseActivity) {
            BillBsUtils billBsUtils = new BillBsUtils((BaseActivity) mContext);
            CallBackUtil callBackUtilc = new CallBackUtil() {
                @Override
                public void onCallback(int code) {
                    mViewHasGrabList.query_bill_list_refreshing(ViewHasReceivedWaitGrab.REFRESH_BILL, true);
                }
            };
            billBsUtils.scanBoxReslutPickup(pack, data, callBackUtilc);
        }
    }

    @Override
    protected void dealWithResult(int type, String result, Object extra) {
        super.dealWithResult(type, result, extra);
        // Re-enables both buttons on every reply, failed or not, because open_working and
        // close_working disable them before posting.
        mbtnStartWork.setEnabled(true);
        mbtnFinishWork.setEnabled(true);
        // A reply arriving after the fragment is detached is ignored.
        if (getActivity() == null) return;
        // A type of -1 or a null body is reported as a network error.
        if (type != -1 && result != null) {
            JSONObject json = null;

            try {
                json = new JSONObject(result);
                int code = json.getInt("returnCode");
                switch (type) {
                    case QUERY_HAVE_BILL_OPENING_WORK://首次开工时查询订单
                    case QUERY_HAVE_BILL_TRANSIT:
                        // A missing list makes getJSONArray throw JSONException, which the catch
                        // below handles.
                        JSONArray jsonArray = json.getJSONArray("list");//检查是否有待处理的订单
                        if (jsonArray == null) return;
                        // For a transfer, an empty list with a String extra continues the transfer
                        // using that extra; any existing order, or no String extra, shows the
                        // transfer-failed dialog.
                        if (type == QUERY_HAVE_BILL_TRANSIT) {
                            if (jsonArray.length() <= 0 && extra instanceof String) {
                                mBoxUtils.scan_transit_bill_result((String) extra);
                            } else {
                                mBoxUtils.dlg_operation_result(false, "转接失败", "存在未完成订单请先处理");
                            }
                        } else {
                            // The opening-work query asks for at most one order, so any returned
                            // entry means an unfinished order exists and the user is prompted.
                            if (jsonArray.length() > 0) {
                                Utils.hasUnFinishBill(getActivity());
                            }
                        }

                        break;
                    case START_WORK:
                        if (code == 0) {
                            // The callback is one-shot: cleared after it runs so a later start
                            // does not repeat it.
                            if (mIOpenWorkCallBack != null) {
                                mIOpenWorkCallBack.callBack();
                                mIOpenWorkCallBack = null;
                            }
                            // Cleared before querying so later starts skip the unfinished-order
                            // check and the initial list load.
                            if (isFirstOpenSuccess) {
                                isFirstOpenSuccess = false;
                                /** 开工成功首先查询未完成订单，然后初始化订单列表*/
                                query_is_have_bill(QUERY_HAVE_BILL_OPENING_WORK, null);
                                mViewWaitList.refresh_enabled_grab_bill();
                            }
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
                    case QUERY_SECURITY_DEPOSIT_FEE:
                        if (code == 0) {
                            // An amount of 0 means no deposit is due. For example, amount 0 with a
                            // stored status that is not yet successful marks the deposit paid
                            // locally and reruns initData, which now rebuilds the guide without
                            // the security page.
                            mDepositFeeAmount = json.getInt("amount");

                            //无需缴纳保证金时，将本地状态置为已缴纳
                            if (mDepositFeeAmount == 0 && LocalConfig.getUserInfo().securityDepositRecharged != Global.SECURITYDEPOSIT_STATUS_SUCCESS) {
                                UserInfo userInfo = LocalConfig.getUserInfo();
                                userInfo.securityDepositRecharged = Global.SECURITYDEPOSIT_STATUS_SUCCESS;
                                LocalConfig.setUserInfo(userInfo);
                                initData(userInfo);
                            }
                        }
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // getActivity() is known to be non-null here because of the check above.
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.network_error),
                    Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 开工即开启抢单
     */
    private void open_working() {
        checkLocationPermission(new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                // Without a current location no request is sent; the user sees a toast and must
                // tap again.
                if (GDLocationClient.mCurrentAmapLocation == null) {

                    MyToast.showToast(getActivity(), "定位中...", Toast.LENGTH_SHORT);
                    return;
                }
                // Stays disabled until dealWithResult re-enables it, so repeated taps cannot stack
                // requests.
                mbtnStartWork.setEnabled(false);
                setWorkStatus(START_WORK);
            }

            @Override
            public void onRefuse() {
                Utils.openLocationDialog(getActivity());
            }
        });
    }

    private void close_working() {
        mbtnFinishWork.setEnabled(false);
        setWorkStatus(END_WORK);
    }

    private void setWorkStatus(int mode) {
        RequestBody mRequestBody = new RequestBody();
        // workStatus is 1 for START_WORK and 0 for any other mode.
        mRequestBody.addParams("interface", "set_work_status")
                .addParams("workStatus", mode == START_WORK ? 1 : 0);

        // The mode doubles as the request type, so the reply lands in the START_WORK or END_WORK
        // case of dealWithResult.
        TaskHttpPost task = new TaskHttpPost(getActivity(), mRequestBody.getDataString(), null, null,
                new PostCallBackImpl(mode));
        task.execute();
    }

    private void query_is_have_bill(int type, String other) {
        String str_params = "{\n" +
                "\t\"interface\":\"query_bills_courier\",\n" +
                "\t\"status\":1,\n" +
                "\t\"startPos\":%d,\n" +
                "\t\"maxCount\":%d\n" +
                "}\n";

        // Fills startPos 0 and maxCount 1, so the reply lists at most one status-1 order; only
        // whether one exists is used.
        String json_params = String.format(str_params, 0, 1);

        TaskHttpPost task = new TaskHttpPost(getActivity(),
                json_params, null, null, new PostCallBackImpl(type, other));
        task.execute();
    }

    private void query_deposit_fee() {
        String str_params = "{\n" +
                "\"interface\": \"query_recharge_security_deposit_fee\"\n" +
                "}";
        // The reply is routed to the QUERY_SECURITY_DEPOSIT_FEE case, which reads the amount
        // field.
        TaskHttpPost task = new TaskHttpPost(getActivity(),
                str_params, null, null, new PostCallBackImpl(QUERY_SECURITY_DEPOSIT_FEE));
        task.execute();
    }


    //以下部分关于实名认证和培训考试的判断
    public static boolean isRealNameAndExam() {
        // Static and read fresh from LocalConfig on each call. It is true only when certification
        // is 2, training and exam are 1, and the deposit status is success.
        UserInfo userInfo = LocalConfig.getUserInfo();
        return userInfo.certificationStatus == 2
                && userInfo.trainingStatus == 1
                && userInfo.examStatus == 1
                && userInfo.securityDepositRecharged == Global.SECURITYDEPOSIT_STATUS_SUCCESS;//交纳保证金
    }

    /**
     * The last user info that initData acted on, used to skip rebuilding the guide when nothing
     * relevant changed.
     */
    UserInfo mLastUserInfo;

    /**
     * 证件实名认证
     */
    private void certRealName(UserInfo userInfo) {
        if (getActivity() == null) return;
        // Status 0 or 3 opens the ID-card page, and 2 means already verified. Any other value,
        // such as 1, is reported as under review.
        if (userInfo.certificationStatus == 0
                || userInfo.certificationStatus == 3) {
            Intent intent = new Intent(getActivity(), ActivityRealNameIDCard.class);
            startActivity(intent);
        } else if (userInfo.certificationStatus == 2) {
            MyToast.showToast(getActivity(), "请到\"个人中心\"查看", Toast.LENGTH_SHORT);
        } else {
            MyToast.showToast(getActivity(), "资料正在审核中！", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 证件线上培训、考试
     */
    private void certTraining(UserInfo userInfo) {
        // Training comes before the exam. If training is done and examStatus is neither 0 nor 1,
        // no page opens and no message shows.
        if (userInfo.trainingStatus == 1 && userInfo.examStatus == 1) {
            MyToast.showToast(getActivity(), "请到\"个人中心\"查看", Toast.LENGTH_SHORT);
        } else {
            if (userInfo.trainingStatus == 0) {
                Utils.load_web_page(getActivity(), "",
                        "online_training1.html", null);
            } else if (userInfo.examStatus == 0) {
                Utils.load_web_page(getActivity(), "",
                        "examination_1.html", null);
            }
        }
    }

    class MyPageAdapter extends PagerAdapter {
        /**
         * Holds the two fixed page views built once. instantiateItem re-adds the same view object
         * and destroyItem removes it, so isViewFromObject can compare by identity.
         */
        List<View> list = new ArrayList<>();

        public MyPageAdapter() {
            list.add(mViewWaitList.mView);
            list.add(mViewHasGrabList.mView);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(list.get(position));
            return list.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(list.get(position));
        }
    }

    private void registerNewBillNotification() {
        newBillReceiver = new NewBillReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction("sjz.cn.bill.dman.MESSAGE_NEW_BILL_ACTION");
        // Registration is skipped when there is no host activity, and unregisterNewBill then finds
        // the receiver unregistered.
        if (getActivity() != null)
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(newBillReceiver, filter);
    }

    private void unregisterNewBill() {
        // Needs both a host activity and a receiver; otherwise nothing is unregistered.
        if (getActivity() != null && newBillReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newBillReceiver);
        }
    }

    @Override
    public void onDestroy() {
        unregisterNewBill();
        super.onDestroy();
    }

    class NewBillReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Refreshes only while the new-order page is current, passing the broadcast's extras
            // string; the refresh is posted to the UI thread.
            if (intent.getAction().equals("sjz.cn.bill.dman.MESSAGE_NEW_BILL_ACTION")) {
                //先确保听到广播时APP是在运行的
                if (getActivity() != null) {
                    //处于第一个新订单页就执行查询
                    if (mViewPager != null && mViewPager.getCurrentItem() == TYPE_WAIT_GRAB) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mViewWaitList.refresh_enabled_grab_bill(intent.getStringExtra("extras"));
                            }
                        });
                    }
                }
            }
        }
    }


}
