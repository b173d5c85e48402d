/*
 * Hosts the main screen: a drawer side menu and a content area whose fragment depends on the
 * current role of the user stored in LocalConfig. On creation it builds the drawer from that user
 * info, puts the role's fragment into the content area, starts the heartbeat and location
 * services, sets the push alias and opens a websocket. The drawer's rows, texts and menu entries
 * are rebuilt from the same user info on resume and in changeRole. A menu tap maps the entry's id
 * constant to a screen or web page. Activity results go to the share SDK, the header image and the
 * content fragment, and the back key closes the drawer or exits only on a second press.
 */
package sjz.cn.bill.dman;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.adapter.LeftMenuAdapter;
import sjz.cn.bill.dman.authorization.view.ActivityAuthorizationList;
import sjz.cn.bill.dman.bill_new.activity.ActivityFinishBills;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.InitSDK;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.activity.ActivityLockMain;
import sjz.cn.bill.dman.heartbeat_msg.TaskHeartBeat;
import sjz.cn.bill.dman.jpush.NotificationUtils;
import sjz.cn.bill.dman.jpush.TagAliasOperatorHelper;
import sjz.cn.bill.dman.jpush.websocket.WebSocketUtils;
import sjz.cn.bill.dman.model.LeftMenuBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.ActivityMyBalance;
import sjz.cn.bill.dman.mywallet.ActivityMyBalanceDealDetail;
import sjz.cn.bill.dman.mywallet.ActivityMyWallet;
import sjz.cn.bill.dman.operator.ActivityOperatorBoxbillList;
import sjz.cn.bill.dman.operator.ActivityOperatorLookBox;
import sjz.cn.bill.dman.operator.FrameOperatorMain;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackManage;
import sjz.cn.bill.dman.personal_center.ActivityMyQrCode;
import sjz.cn.bill.dman.personal_center.ActivityPersonalCenter;
import sjz.cn.bill.dman.personal_center.model.RankBean;
import sjz.cn.bill.dman.personal_center.rank.rankmain.ActivityRank;
import sjz.cn.bill.dman.postal_service.FramePostMain;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillList;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.postal_service.mybill.ActivityBillPostInner;
import sjz.cn.bill.dman.postal_service.mybill.ActivityConfirmBoxList;
import sjz.cn.bill.dman.producer.activity.ActivityProducerStatistics;
import sjz.cn.bill.dman.producer.fragment.FragmentMainProducer;
import sjz.cn.bill.dman.quality_inspector.FrameQualityInspectorMain;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityBatchList;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityGpsList;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityLabelCheckList;
import sjz.cn.bill.dman.quality_inspector.activity.ActivityRelativeList;
import sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.ActivityDepositoryList;
import sjz.cn.bill.dman.recover.ActivityRecoverBox;
import sjz.cn.bill.dman.region_manager.FrameRegionManager;
import sjz.cn.bill.dman.region_manager.activity.ActivityRMBoxMain;
import sjz.cn.bill.dman.region_manager.activity.ActivityRMProfits;
import sjz.cn.bill.dman.ActivityFeedback;
import sjz.cn.bill.dman.settings.ActivityMine;
import sjz.cn.bill.dman.shareaward.SharePlatformUtil;
import sjz.cn.bill.dman.shop.FrameSupplierMain;
import sjz.cn.bill.dman.shop.activity.ActivityShopActivity;
import sjz.cn.bill.dman.shop.activity.bill.ActivityShopBillList;
import sjz.cn.bill.dman.shop.activity.goods.ActivityGoodsList;
import sjz.cn.bill.dman.zero_deliveryman.activity.ActivityBillListZero;
import sjz.cn.bill.dman.zero_deliveryman.fragment.FrameMainZero;

/**
 * Keeps the drawer's views as fields, so setLeftMenuLayout, setLeftMenuLayoutData and initLeftData
 * can reconfigure the same views in place when the role changes instead of inflating a new menu.
 */
public class ActivityMain extends BaseActivity {
    Gson mGson = new Gson();
    TextView mtvRecommendAward;
    private DrawerLayout mDrawerLayout;
    RelativeLayout rl_status, left_menu_layout;
    LeftMenuAdapter mLeftListAdapter;
    ListView mLeftListView;
    /**
     * Owned by this activity and handed to mLeftListAdapter once; later rebuilds clear and refill
     * this same list so the adapter keeps pointing at it.
     */
    List<LeftMenuBean> mLeftListData;
    /**
     * The blank block inside the drawer whose touches are consumed in initLeftListener.
     */
    LinearLayout mllBlankBlock;

    FrameLayout mflContent;
    ImageView mivHeader = null;
    ImageView mivRank;
    TextView mtvUserPhone = null;
    TextView mtvFactoryName = null;
    TextView mtvRealName = null;
    TextView mtvRealNameStatus = null;
    TextView mtvCurrentRole = null;
    TextView mtvRank;
    View mLeftMenuView = null;

    /**
     * The role-specific fragment shown in content_layout. page_add_images replaces it, and
     * onActivityResult and setViewPageSelectedPager call into it, so it must be set before either
     * can run.
     */
    BaseFragmentMain mFrameMain = null;

    /**
     * Starts the heartbeat task and then the location service; onCreate calls it each time this
     * activity is created.
     */
    public static void startAllThread() {
        TaskHeartBeat.heartBeatStart();
        GDLocationClient.startLocationServer();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs the SDK initialisation check before any view or service setup below.
        InitSDK.getInstance().checkIsInitSdk();
        if (savedInstanceState != null) {
            // Drops the support fragment state entry from the saved bundle; the content fragment
            // is not taken from it, since page_add_images always installs a new one built from the
            // stored user info.
            savedInstanceState.remove("android:support:fragments");
        }
        setContentView(R.layout.activity_main);
        initView();
        // Services, push alias and notification setup run only after initView, so the drawer and
        // content fragment exist first.
        startAllThread();
        initJpush();
        init_notify();
    }

    private void initView() {
        rl_status = findViewById(R.id.layout_status);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        mDrawerLayout.setScrimColor(getResources().getColor(R.color.my_gray_color_trans));
        mflContent = findViewById(R.id.content_layout);
        left_menu_layout = findViewById(R.id.main_left_drawer_layout);
        // The user info is read once here and passed to every setup step, so all of them see the
        // same role.
        UserInfo userInfo = LocalConfig.getUserInfo();
        // Must run first: it finds the drawer fields that setLeftMenuLayout, initLeftData and
        // initLeftListener use.
        initLeftLayout();
        setLeftMenuLayout(userInfo);
        initLeftData(userInfo);
        initLeftListener();
        // The header image is loaded after the content fragment is installed; both depend only on
        // userInfo.
        page_add_images(userInfo);
        show_user_header(userInfo);
    }

    public void initJpush() {
        // Registers the push alias for this device using the base context.
        TagAliasOperatorHelper.setAlias(mBaseContext);
    }

    private void init_notify() {
        // When notifications are disabled, the user is sent to the notification settings; the
        // websocket below is started in either case.
        if (!NotificationUtils.checkNotifySetting(mBaseContext)) {
            NotificationUtils.goToSet(mBaseContext);
        }

        // Connects with the application context rather than this activity.
        WebSocketUtils.startConnect(getApplicationContext());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(MessageEvent event) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the user info on every resume so the drawer texts follow changes made on other
        // screens. For a deliverer this also sends a new rank request each time.
        UserInfo userInfo = LocalConfig.getUserInfo();
        setLeftMenuLayoutData(userInfo);
    }

    View mrlRank, mrlFeedback, mrlRecomShare;
    /**
     * Request code shared by the QR code and personal center screens; a RESULT_OK with it reloads
     * the header image.
     */
    final int RC_OPEN_PERSONAL_CENTER = 100;

    /**
     * Picks the content fragment in two steps: the role token gives a page index, then the index
     * gives the fragment. For example "$TK_ROLE_POSTAL_USER$" gives 2 and so FramePostMain.
     * Operators skip the token lookup entirely.
     */
    void page_add_images(UserInfo userInfo) {
        int sel_page = 0;
        // Unlocks the drawer each time, so it can be swiped open after any role change.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        UserInfo.UserRole userRole = userInfo.getCurRole();
        // The operator check comes before the token switch, so an operator gets FrameOperatorMain
        // whatever its roleToken is.
        if (userRole.isOperator()) {
            mFrameMain = new FrameOperatorMain();
        } else {
            switch (userRole.roleToken) {
                case "$TK_ROLE_CHECKER$":
                    sel_page = 0;
                    break;
                case "$TK_ROLE_FACTORY_WORKER$":
                    sel_page = 1;
                    break;
                case "$TK_ROLE_SUPPLIER$":
                    sel_page = 5;
                    break;
                // Index 6 has no case in the second switch, so this role ends up with FrameMain,
                // the same as an unknown token.
                case "$TK_ROLE_SHENCHUANSHOU$":
                    sel_page = 6;
                    break;
                case "$TK_ROLE_POSTAL_USER$":
                    sel_page = 2;
                    break;
                case "$TK_ROLE_DISTRIBUTIVE_USER$":
                    sel_page = 4;
                    break;
                case "$TK_ROLE_REGIONAL_ADMIN$":
                    sel_page = 3;
                    break;
                default:
                    // An unmatched token gives -1, which falls to the default FrameMain below.
                    sel_page = -1;
                    break;
            }

            switch (sel_page) {
                case 0:
                    mFrameMain = new FrameQualityInspectorMain();
                    break;
                case 1:
                    mFrameMain = new FragmentMainProducer();
                    break;
                case 2:
                    mFrameMain = new FramePostMain();
                    break;
                case 3:
                    mFrameMain = new FrameRegionManager();
                    break;
                case 4:
                    mFrameMain = new FrameMainZero();
                    break;
                case 5:
                    mFrameMain = new FrameSupplierMain();
                    break;
                default:
                    mFrameMain = new FrameMain();
            }
        }

        // Replaces whatever fragment was in content_layout. commitAllowingStateLoss lets the
        // commit go through even after the activity state has been saved, at the cost of that
        // change not being kept in the saved state.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_layout, mFrameMain).commitAllowingStateLoss();
        // Closes the drawer so the new page is visible after a role switch.
        mDrawerLayout.closeDrawer(left_menu_layout);
    }

    /**
     * Rebuilds everything that depends on the role from freshly read user info. setLeftMenuLayout
     * must come before setLeftMenuLayoutData, because the former hides the factory name row and
     * the latter may show it again for a post user.
     */
    public void changeRole() {
        UserInfo userInfo = LocalConfig.getUserInfo();
        setLeftMenuLayout(userInfo);
        setLeftMenuLayoutData(userInfo);
        initLeftData(userInfo);
        page_add_images(userInfo);
        closeMenu();
    }

    public void initLeftLayout() {
        // Inflated without a parent, then added to left_menu_layout with explicit MATCH_PARENT
        // params so it fills the drawer.
        mLeftMenuView = getLayoutInflater().inflate(R.layout.item_menu, null);
        mrlRank = mLeftMenuView.findViewById(R.id.rl_rank);
        mivRank = mLeftMenuView.findViewById(R.id.iv_rank);
        mtvRank = mLeftMenuView.findViewById(R.id.tv_rank);
        mllBlankBlock = mLeftMenuView.findViewById(R.id.items);
        mtvUserPhone = mLeftMenuView.findViewById(R.id.tv_user_phone);
        mtvRealNameStatus = mLeftMenuView.findViewById(R.id.tv_realname_status);
        mtvRealName = mLeftMenuView.findViewById(R.id.tv_real_name);
        mivHeader = mLeftMenuView.findViewById(R.id.iv_header);
        mtvFactoryName = mLeftMenuView.findViewById(R.id.tv_point_name);
        mtvCurrentRole = mLeftMenuView.findViewById(R.id.tv_current_role);
        mLeftListView = mLeftMenuView.findViewById(R.id.left_listview);
        mrlRecomShare = mLeftMenuView.findViewById(R.id.rl_recommend_share);
        mrlFeedback = mLeftMenuView.findViewById(R.id.rl_feedback);
        mtvRecommendAward = mLeftMenuView.findViewById(R.id.tv_recommend_award);
        left_menu_layout.addView(mLeftMenuView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Starts by hiding every optional row and resetting the share label, so a role change never
     * leaves a row or the region manager's label from the previous role. Then at most one branch
     * turns rows back on, and branches are tried in this order: producer, then post or capability,
     * then deliverer, then region manager, then supplier.
     */
    private void setLeftMenuLayout(UserInfo userInfo) {
        mrlRank.setVisibility(View.GONE);
        mtvRealNameStatus.setVisibility(View.GONE);
        mtvFactoryName.setVisibility(View.GONE);
        mrlRecomShare.setVisibility(View.GONE);
        mrlFeedback.setVisibility(View.GONE);
        mtvRecommendAward.setText("推广奖励");
        if (userInfo.isProducer()) {
            mtvFactoryName.setVisibility(View.VISIBLE);
        } else if (userInfo.isPost() || userInfo.isCapability()) {
            mtvFactoryName.setVisibility(View.VISIBLE);
        } else if (userInfo.isDeliver()) {
            mrlRank.setVisibility(View.VISIBLE);
            mtvRealNameStatus.setVisibility(View.VISIBLE);
            mrlRecomShare.setVisibility(View.VISIBLE);
        } else if (userInfo.isRegionManager()) {
            mrlRecomShare.setVisibility(View.VISIBLE);
            // Only region managers get this label; onUserShare also sends them to the share dialog
            // instead of the web page.
            mtvRecommendAward.setText("推广共享合作");
        } else if (userInfo.isSupplier()) {
            mrlRecomShare.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills texts only and leaves most visibility to setLeftMenuLayout. The name falls back to the
     * role's userName when trueName is empty; a post user's company userName then overrides both.
     */
    private void setLeftMenuLayoutData(UserInfo userInfo) {
        String roleName = userInfo.getCurRole().roleName;
        mtvCurrentRole.setText(roleName);
        setRealName(TextUtils.isEmpty(userInfo.trueName) ? userInfo.getCurRole().userName : userInfo.trueName);
        mtvUserPhone.setText(Utils.setPhoneSecret(userInfo.phoneNumber));
        if (userInfo.isProducer()) {
            mtvFactoryName.setText(userInfo.getFactoryName());
            // For producers the role label is replaced by a fixed producer text with an admin or
            // ordinary-staff suffix.
            mtvCurrentRole.setText("生产人员/" + (userInfo.isProducerAdmin() ? "管理员" : "普通员工"));
        } else if (userInfo.isPost()) {
            CompanyInfoBean infoBean = userInfo.getCurRole().getCurCompany();
            // With no current company, the post user keeps the plain role name and the name chosen
            // above.
            if (infoBean != null) {
                setRealName(infoBean.userName);
                mtvFactoryName.setVisibility(View.VISIBLE);
                mtvFactoryName.setText(infoBean.postName);
                mtvCurrentRole.setText(roleName + (infoBean.isAdmin() ? "/管理员" : "/普通员工"));
            }
        } else if (userInfo.isDeliver()) {
            mtvRealNameStatus.setText(userInfo.isRealName() ? "已实名" : "未实名");
            // Deliverers also fetch their rank on each call, which means on each resume.
            query_rank();
        }
    }

    /**
     * Shows and sets the name only when it is non-empty. An empty value never hides or clears the
     * view, so a name shown earlier stays on screen.
     */
    private void setRealName(String trueName) {
        if (!TextUtils.isEmpty(trueName)) {
            mtvRealName.setVisibility(View.VISIBLE);
            mtvRealName.setText(trueName);
        }
    }

    /**
     * Posts a request with interface query_user_rank. On a non-empty reply the JSON is parsed into
     * RankBean, whose name and image fill the rank row. An empty reply changes nothing, and
     * exceptions thrown while building or starting the task are only printed.
     */
    private void query_rank() {
        try {
            String strParam = new RequestBody().addParams("interface", "query_user_rank").getDataString();
            TaskHttpPost task = new TaskHttpPost(mBaseContext, strParam, null, null,
                    new PostCallBack() {

                        @Override
                        public void onSuccess(String strData) {
                            if (!TextUtils.isEmpty(strData)) {
                                RankBean rankBean = mGson.fromJson(strData, RankBean.class);

                                // The header click passes this text to the personal center, so it
                                // carries whatever the latest successful reply set here.
                                mtvRank.setText(rankBean.name);
                                Utils.showImageWithoutCache(mivRank, rankBean.imageURL, R.drawable.icon_default_image);
                            }
                        }
                    });
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the menu list for the current role. The first call creates the list and adapter;
     * later calls clear the same list, so the adapter needs only the notify at the end. Only the
     * first matching branch adds entries, and a role that matches none leaves the menu empty.
     */
    private void initLeftData(UserInfo userInfo) {
        if (mLeftListData == null) {
            mLeftListData = new ArrayList<>();
            mLeftListAdapter = new LeftMenuAdapter(ActivityMain.this, mLeftListData);
            mLeftListView.setAdapter(mLeftListAdapter);
        } else {
            mLeftListData.clear();
        }
        if (userInfo.isOperator()) {
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_bill_v2, "快盆订单", "", ID_MY_BOX_BILLS));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "查找快盆", "", ID_OPERATOR_LOOK_BOX));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
        } else if (userInfo.isCapability()) {
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_bill_v2, "我的订单", "", ID_MY_BILLS));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "快盆产品", "", ID_MY_BOX));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_wallet_v2, "我的钱包", "6", ID_MY_WALLET));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
        } else if (userInfo.isQualityInspector()) {
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "检验列表", "", ID_QUALITY_BOX));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_batch, "批次列表", "", ID_QUALITY_BATCH));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_check_lock, "质检仓库", "", ID_QUALITY_DEPOSITORY));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "快盆关联", "", ID_QUALITY_RELATIVE));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "GPS列表", "", ID_QUALITY_RELATIVE_GPS));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
        } else if (userInfo.isQualityInspector() || userInfo.isProducer()) {
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_record, "生产统计", "", ID_PRODUCE_STATISTICS));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
        } else if (userInfo.isPost()) {
            UserInfo.UserRole userRole = userInfo.getCurRole();
            CompanyInfoBean infoBean = userRole.getCurCompany();
            // No current company, or an enterpriseType other than 0, 1 or 2, adds nothing and
            // leaves the menu empty.
            switch (infoBean == null ? -1 : infoBean.enterpriseType) {
                case 0:
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_record, "确认快盆", "", ID_CONFIRM_BOX));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_bill_v2, "快递订单", "", ID_MY_BILLS));
                    // Types 0 and 2 produce the same entries; the profit entry appears only when
                    // the current company reports an admin user.
                    if (userRole.getCurCompany().isAdmin()) {
                        mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_profit, "网点收益", "", ID_POINT_PROFIT));
                    }
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "快盆产品", "", ID_MY_BOX));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_wallet_v2, "我的钱包", "", ID_MY_WALLET));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
                    break;
                case 1:
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_bill_v2, "配送订单", "", ID_MY_BILLS));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "快盆产品", "", ID_MY_BOX));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
                    break;
                case 2:
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_record, "确认快盆", "", ID_CONFIRM_BOX));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_bill_v2, "快递订单", "", ID_MY_BILLS));
                    if (userRole.getCurCompany().isAdmin()) {
                        mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_profit, "网点收益", "", ID_POINT_PROFIT));
                    }
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "快盆产品", "", ID_MY_BOX));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_wallet_v2, "我的钱包", "", ID_MY_WALLET));
                    mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
                    break;
            }
        } else if (userInfo.isRegionManager()) {
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "快盆管理", "", ID_REGION_BOX_MANAGE));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_wallet_v2, "收益信息", "", ID_REGION_PROFIT_INFO));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
        } else if (userInfo.isDeliver()) {
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_bill_v2, "我的订单", "", ID_MY_BILLS));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box_v2, "快盆产品", "", ID_MY_BOX));
            mLeftListData.add(new LeftMenuBean(R.drawable.icon_menu_recover, "快盆回收", "", ID_RECOVER));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_wallet_v2, "我的钱包", "6", ID_MY_WALLET));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_mine_v2, "我的", "", ID_MINE));
        } else if (userInfo.isSupplier()) {
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_bills, "订单", "", ID_MY_BILLS));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_wallet, "钱包", "6", ID_MY_WALLET));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box, "商品", "", ID_GOODS));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_box, "活动", "", ID_ACTIVITY));
            mLeftListData.add(new LeftMenuBean(R.drawable.menu_icon_settings, "我的", "", ID_MINE));
        }
        // Needed after both the first fill and a refill, because the adapter shares this list
        // rather than copying it.
        mLeftListAdapter.notifyDataSetChanged();
    }

    /**
     * A null URL leaves the current image in place; otherwise the image is loaded with
     * header_delivery_default as the placeholder.
     */
    void show_user_header(UserInfo userInfo) {
        if (userInfo.headerImageURL != null) {
            Utils.showImageWithoutCache(mivHeader, userInfo.headerImageURL, R.drawable.header_delivery_default);
        }
    }

    /**
     * Region managers get the share dialog, which also marks that share SDK results must be
     * forwarded; everyone else gets the recommend_reward.html web page with the common web
     * parameters.
     */
    public void onUserShare(View view) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        if (userInfo.isRegionManager()) {
            shareCooperationUrl();
        } else {
            Utils.load_web_page(this, "", "recommend_reward.html", Utils.getWebParams());
        }
    }

    /**
     * 投诉建议
     */
    public void onUserFaceback(View v) {
        Intent intent = new Intent(this, ActivityFeedback.class);
        startActivity(intent);
    }

    public void OnClickRank(View v) {
        Intent intent = new Intent(this, ActivityRank.class);
        startActivity(intent);
    }


    private void initLeftListener() {

        // Returning true consumes every touch on the blank area, so touches there are not passed
        // on to the views beneath it.
        mllBlankBlock.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        mivHeader.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfo userInfo = LocalConfig.getUserInfo();
                // For quality inspectors and producers the header click does nothing, and the
                // drawer stays open.
                if (!userInfo.isQualityInspector() && !userInfo.isProducer()) {
                    if (userInfo.isOperator() || userInfo.isRegionManager()) {
                        Intent intent = new Intent(ActivityMain.this, ActivityMyQrCode.class);
                        // Both targets are started for a result with RC_OPEN_PERSONAL_CENTER, so
                        // returning with RESULT_OK reloads the header image.
                        startActivityForResult(intent, RC_OPEN_PERSONAL_CENTER);
                    } else {
                        Intent intent = new Intent(ActivityMain.this, ActivityPersonalCenter.class);
                        intent.putExtra("enter_person_center_with_rankdata", mtvRank.getText().toString());
                        startActivityForResult(intent, RC_OPEN_PERSONAL_CENTER);
                    }

                    mDrawerLayout.closeDrawer(left_menu_layout);
                }
            }
        });

        mLeftListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfo userInfo = LocalConfig.getUserInfo();
                // Marks the tapped row as selected before acting on it, so the highlight changes
                // even for entries that only show a toast or a web page.
                mLeftListAdapter.setSelectedItem(position);
                mLeftListAdapter.notifyDataSetChanged();
                Intent intent = null;
                // The switch compares the adapter's item id with the ID_ constants used when
                // initLeftData built the entries.
                int anInt = (int) id;
                switch (anInt) {
                    case ID_MY_BILLS:
                        // Post users pick the bill screen by the current company's enterpriseType:
                        // 0 and 2 open the point list and 1 opens the inner list. Any other type
                        // leaves intent null, so nothing starts.
                        if (userInfo.isPost()) {
                            UserInfo.UserRole role = userInfo.getCurRole();
                            int enterpriseTypeE = role.getCurCompany().enterpriseType;
                            if (enterpriseTypeE == 0) {
                                intent = new Intent(ActivityMain.this, ActivityPointEBillList.class);
                            } else if (enterpriseTypeE == 1) {
                                intent = new Intent(ActivityMain.this, ActivityBillPostInner.class);
                            } else if (enterpriseTypeE == 2) {
                                intent = new Intent(ActivityMain.this, ActivityPointEBillList.class);
                            }
                        } else if (userInfo.isCapability()) {
                            intent = new Intent(ActivityMain.this, ActivityBillListZero.class);
                        } else if (userInfo.isSupplier()) {
                            intent = new Intent(ActivityMain.this, ActivityShopBillList.class);
                        } else {
                            intent = new Intent(ActivityMain.this, ActivityFinishBills.class);
                        }
                        break;
                    case ID_MY_WALLET:
                        if (userInfo.isPost()) {
                            intent = new Intent(ActivityMain.this, ActivityMyBalance.class);
                        } else {
                            intent = new Intent(ActivityMain.this, ActivityMyWallet.class);
                        }
                        break;
                    case ID_MY_BOX:
                        intent = new Intent(ActivityMain.this, ActivityAuthorizationList.class);
                        break;
                    case ID_MY_ONLINE_TRAIN:
                        // Both statuses 1 shows a toast. Otherwise a training status of 0 opens
                        // the training page first. Only after that does an exam status of 0 open
                        // the exam page, so training 1 with exam 0 goes to the exam. Other
                        // combinations do nothing.
                        if (userInfo.trainingStatus == 1 && userInfo.examStatus == 1) {
                            Toast.makeText(ActivityMain.this, "您已通过培训", Toast.LENGTH_SHORT).show();
                        } else if (userInfo.trainingStatus == 0) {
                            Utils.load_web_page(ActivityMain.this, "新手上岗培训", "online_training1.html", null);
                        } else if (userInfo.examStatus == 0) {
                            Utils.load_web_page(ActivityMain.this, "", "examination_1.html", null);
                        }
                        break;
                    case ID_MY_CUSTOM_SERVICE:
                        if (userInfo.isPost()) {
                            Utils.load_web_page(ActivityMain.this, "帮助信息", "help_for_enterprise.html", null);
                        } else {
                            Utils.load_web_page(ActivityMain.this, "我的客服", "customer_service.html", null);
                        }

                        break;
                    case ID_MY_PACKAGE_UNPACK:
                        intent = new Intent(ActivityMain.this, ActivityPackManage.class);
                        break;
                    case ID_CUSTOMS_LOCK:
                        intent = new Intent(ActivityMain.this, ActivityLockMain.class);
                        break;
                    case ID_MINE:
                        intent = new Intent(ActivityMain.this, ActivityMine.class);
                        break;
                    case ID_GOODS:
                        intent = new Intent(ActivityMain.this, ActivityGoodsList.class);
                        break;
                    case ID_ACTIVITY:
                        intent = new Intent(ActivityMain.this, ActivityShopActivity.class);
                        break;
                    case ID_RECOVER:
                        intent = new Intent(ActivityMain.this, ActivityRecoverBox.class);
                        break;
                    case ID_CONFIRM_BOX:
                        intent = new Intent(ActivityMain.this, ActivityConfirmBoxList.class);
                        break;
                    case ID_POINT_PROFIT:
                        intent = new Intent(ActivityMain.this, ActivityMyBalanceDealDetail.class);
                        // The same detail screen is opened with the isPoint flag, which marks the
                        // point-profit view.
                        intent.putExtra("isPoint", true);
                        break;
                    case ID_AUTHORIZATION:
                        intent = new Intent(ActivityMain.this, ActivityAuthorizationList.class);
                        break;
                    case ID_QUALITY_BOX:
                        intent = new Intent(ActivityMain.this, ActivityLabelCheckList.class);
                        break;
                    case ID_QUALITY_BATCH:
                        intent = new Intent(ActivityMain.this, ActivityBatchList.class);
                        break;
                    case ID_QUALITY_DEPOSITORY:
                        intent = new Intent(ActivityMain.this, ActivityDepositoryList.class);
                        break;
                    case ID_QUALITY_RELATIVE:
                        intent = new Intent(ActivityMain.this, ActivityRelativeList.class);
                        break;
                    case ID_QUALITY_RELATIVE_GPS:
                        intent = new Intent(ActivityMain.this, ActivityGpsList.class);
                        break;
                    case ID_PRODUCE_STATISTICS:
                        intent = new Intent(ActivityMain.this, ActivityProducerStatistics.class);
                        break;
                    case ID_MY_BOX_BILLS:
                        intent = new Intent(ActivityMain.this, ActivityOperatorBoxbillList.class);
                        break;
                    case ID_REGION_BOX_MANAGE:
                        intent = new Intent(ActivityMain.this, ActivityRMBoxMain.class);
                        break;
                    case ID_REGION_PROFIT_INFO:
                        intent = new Intent(ActivityMain.this, ActivityRMProfits.class);
                        break;
                    case ID_OPERATOR_LOOK_BOX:
                        intent = new Intent(ActivityMain.this, ActivityOperatorLookBox.class);
                        break;
                    default:
                        break;
                }
                // Branches that show a toast or a web page leave intent null, and so does an
                // unknown id, so nothing more is started for them.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        });
    }

    // 侧边菜单项的 id
    final int ID_MY_WALLET = 1;
    /**
     * These are final ints with constant initialisers, so they can be used as case labels above;
     * the values must stay distinct because the switch cannot hold two equal labels.
     */
    final int ID_MY_BILLS = 0;
    final int ID_MY_BOX = 2;
    final int ID_MY_ONLINE_TRAIN = 4;
    final int ID_MY_CUSTOM_SERVICE = 5;
    final int ID_MY_PACKAGE_UNPACK = 7;
    final int ID_CUSTOMS_LOCK = 9;
    final int ID_MINE = 10;
    final int ID_GOODS = 11;
    final int ID_ACTIVITY = 12;
    final int ID_RECOVER = 13;
    final int ID_CONFIRM_BOX = 14;
    final int ID_POINT_PROFIT = 15;
    final int ID_AUTHORIZATION = 16;
    final int ID_QUALITY_BOX = 17;
    final int ID_QUALITY_BATCH = 20;
    final int ID_QUALITY_DEPOSITORY = 21;
    final int ID_QUALITY_RELATIVE = 22;
    final int ID_QUALITY_RELATIVE_GPS = 23;
    final int ID_PRODUCE_STATISTICS = 25;
    final int ID_MY_BOX_BILLS = 26;
    final int ID_REGION_BOX_MANAGE = 27;
    final int ID_REGION_PROFIT_INFO = 28;
    final int ID_OPERATOR_LOOK_BOX = 29;

    /**
     * The null checks let this be called before initView has found the drawer views.
     */
    public void closeMenu() {
        if (null != mDrawerLayout && null != left_menu_layout) {
            mDrawerLayout.closeDrawer(left_menu_layout);
        }
    }

    public void showMenu(View view) {
        // Every tap on the menu button first goes through the permission check using the inherited
        // permissions list and the explanation text below; the drawer toggles only when permission
        // is granted.
        checkPermission(permissions, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                if (mDrawerLayout.isDrawerOpen(left_menu_layout)) {
                    mDrawerLayout.closeDrawer(left_menu_layout);
                } else {
                    mDrawerLayout.openDrawer(left_menu_layout);
                }
            }

            @Override
            public void onRefuse() {
                showNecessaryPermissionDlg(ActivityMain.this);
            }
        }, "1.定位权限：需要您的同意才能获取位置信息，基于位置信息自动获取附近的订单信息，更好的为用户提供周围的订单. \r\n\n 2.存储权限：需要您的同意才能使用存储权限，从本地上传图片或将图片下载到本地，用于图片上传和保存");

    }

    /**
     * Takes effect only when the content fragment is a FrameMain; other role fragments ignore the
     * call.
     */
    public void setViewPageSelectedPager(int pagerIndex) {
        if (mFrameMain != null && mFrameMain instanceof FrameMain) {
            ((FrameMain) mFrameMain).setViewPageSelectedPager(pagerIndex);
        }
    }

    SharePlatformUtil mSharePlatformUtil;
    /**
     * Set by shareCooperationUrl and never cleared, so the share SDK is fed results and released
     * only once a share has been started.
     */
    boolean mIsUmengShare = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK only after a share dialog has been shown in this
        // activity.
        if (mIsUmengShare) {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == RC_OPEN_PERSONAL_CENTER && resultCode == RESULT_OK) {
            show_user_header(LocalConfig.getUserInfo());
        }
        // 扫码等页面的结果交给当前主页面处理
        if (requestCode == 555
                || requestCode == 224
                || requestCode == 225) {
            // These request codes are passed to whichever role fragment is current, so that
            // fragment must handle them.
            mFrameMain.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Starts at zero, so the first back press with the drawer closed always shows the toast.
     */
    private long last_click_back_time;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(left_menu_layout)) {
                mDrawerLayout.closeDrawer(left_menu_layout);
                return true;
            } else if ((System.currentTimeMillis() - last_click_back_time) / 1000 > 3) {
                last_click_back_time = System.currentTimeMillis();
                Toast.makeText(this, "再一次点击退出系统。", Toast.LENGTH_LONG).show();
                return true;
            } else {
                // After finish the key still goes on to the superclass handler below.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Sets the text only; the row is visible only where setLeftMenuLayout or setLeftMenuLayoutData
     * turned it on.
     */
    public void setShopName(String factoryName) {
        mtvFactoryName.setText(factoryName);
    }

    @Override
    protected void onDestroy() {
        if (mIsUmengShare) {
            // Releases the share SDK before the superclass teardown, and only when it was used.
            UMShareAPI.get(this).release();
        }
        super.onDestroy();
    }

    private void shareCooperationUrl() {
        // Set before showing the dialog, so results from the share flow are forwarded in
        // onActivityResult. The share helper is created once and reused on later shares.
        mIsUmengShare = true;
        if (mSharePlatformUtil == null) {
            mSharePlatformUtil = new SharePlatformUtil(this, 257);
        }
        mSharePlatformUtil.showShareDlg();
    }
}
