/*
 * Runs the order-entry screen for a courier company or service-point user: it shows the current
 * company in the title, collects a receiver address and a list of scanned boxes, and submits them
 * as one order. The view is inflated in getFrameContent, then onViewCreated runs initView,
 * initLister and initData in that order. Address and scan screens are opened with request codes
 * that onActivityResult uses to route results back. The receiver address (addressRec, isRecShow)
 * and the box list (mListData) are shared state that checkDeliverEnable reads to enable the submit
 * button, and submitBillStartDelivery sends them to the server.
 */
package sjz.cn.bill.dman.postal_service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import sjz.cn.bill.dman.BaseFragmentMain;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common_address.ActivityFillAddress;
import sjz.cn.bill.dman.common_address.CommonAddressActivity;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.postal_service.adapter.AdapterPostBoxList;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointSBillSearch;
import sjz.cn.bill.dman.postal_service.model.BoxCodeSpecs;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.postal_service.model.UserAddressInfo;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.ScanPostUtil;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.shareaward.PopupWindowShareAds;
import sjz.cn.bill.dman.ui.ImageCycleView;
import sjz.cn.bill.dman.ui.MyScrollView;
import sjz.cn.bill.dman.ui.PopuoWindowDropMenu;

/**
 * 快递公司，网点录入界面
 */
public class FramePostMain extends BaseFragmentMain {

    /**
     * Root view created in getFrameContent; initView, the layout listener and ScrollToBottom all
     * read it, so it must be inflated before onViewCreated runs.
     */
    View mView;
    EditText metRemarks;
    TextView mtvSendPoint;
    TextView mtvSendUser;
    RelativeLayout rlAddress;
    RelativeLayout rlRemarks;
    LinearLayout rlScanTip;
    ImageCycleView micAdv;
    TextView mtvBoxNumber;
    Button mbtnAddBox;
    ListView mListView;
    Button mbtnStartDelivery;
    Button mbtnTip;
    LinearLayout mLlBoxList;

    AdapterPostBoxList mAdapterAddBox;
    List<BoxCodeSpecs> mListData;

    Button mbtnAddboxTop;
    TextView mtvBoxNumberTop;

    MyScrollView mScrollView;
    View mViewAddBox, mViewAddBoxTop;
    /**
     * Top of the in-page add-box bar, filled in by the one-shot layout listener; it stays 0 until
     * the first layout pass.
     */
    int mAddBoxInitialTop = 0;
    int mAddBoxInitialMarginTop = 0;
    /**
     * Extra 10dp added to the scroll offset, so the floating bar takes over a little before the
     * in-page bar reaches the top edge.
     */
    int mAddBoxInitialMarginTopTitile = Utils.dip2px(10);

    private final int RESULT_GET_STARTADDRESS = 100;
    /**
     * Both the fill-address screen and the common-address screen return with this code, so a
     * single branch in onActivityResult handles the receiver address from either.
     */
    private final int RESULT_GET_ENDADDRESS = 101;
    /**
     * These two codes also serve as the scan type stored in mCurScanType, and they are reused as
     * the request code when the capture screen is started.
     */
    public final int ADD_SCAN_QR_REQUEST_CODE = 222;
    public final int SACN_SCAN_QR_REQUEST_CODE = 223;
    public static final String ADDRESS_INFO = "address_info";
    public static final String FACE_TAG = "face_tag";
    public static final String SENDER_ADDRESS = "sender_address";
    public static final String RECEIVER_ADDRESS = "receiver_address";
    public static final String EDIT_ADDRESS = "edit_address";
    public static final String ADD_ADDRESS = "add_address";
    public static final String CHOOSE_ADDRESS = "choose_address";

    TextView mtvSrcAddress, mtvTargetAddress;
    TextView mtvSrcAddressDetail, mtvTargetAddressDetail;
    TextView mtvSrcNamePhone, mtvTargetNamePhone;
    RelativeLayout rlSourceBlock, rlTargetBlock;
    RelativeLayout rlTargetCommonAddressBlock, rlSourceCommonAddressBlock;

    PostHttpLoader httpLoader;
    UserAddressInfo addressRec;
    View mbtnScan, mbtnSearchBill;
    Activity mActivityPostMain;

    /**
     * Defaults to the plain scan, so a scan with no type set first is treated as a bill lookup and
     * not as adding boxes.
     */
    int mCurScanType = SACN_SCAN_QR_REQUEST_CODE;
    PopuoWindowDropMenu popuoWindowDropMenu;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an Activity is kept; the Toasts in submitBillStartDelivery use this field.
        if (context instanceof Activity) {
            mActivityPostMain = (Activity) context;
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivityPostMain = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Order matters: listeners need the views bound first, and initData needs the adapter's
        // ListView and the submit buttons already found.
        initView(mView);
        initLister();
        initData();
    }

    private void showShareAds() {
        // The flag defaults to true, so the popup shows on the first call and the flag is then
        // cleared, which limits it to a single showing.
        boolean yes = PrefUtils.getBoolean("isFirstLoginPost", true);
        if (yes) {
            // Posted to the title view so the popup is shown only after that view is attached and
            // can act as an anchor.
            mtvTitleStatus.post(new Runnable() {
                @Override
                public void run() {

                    if (popupWindowShareAds == null) {
                        popupWindowShareAds = new PopupWindowShareAds(getActivity());
                    }
                    popupWindowShareAds.showAtLocation(mtvTitleStatus, Gravity.NO_GRAVITY, 0, 10);
                    PrefUtils.setBoolean("isFirstLoginPost", false);
                }
            });

        }
    }

    PopupWindowShareAds popupWindowShareAds;

    @Override
    public void onDestroy() {
        // Dismissed before the fragment is destroyed so its window is not left attached to a
        // finished host.
        if (popupWindowShareAds != null) {
            popupWindowShareAds.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public View getFrameContent() {
        mView = LayoutInflater.from(mContext).inflate(R.layout.frame_main_post, null);
        return mView;
    }

    private void initView(View view) {
        rlRemarks = view.findViewById(R.id.rl_remarks);
        metRemarks = view.findViewById(R.id.et_remarks);
        // The finish-work button comes from the base fragment and is hidden on this screen.
        mbtnFinishWork.setVisibility(View.GONE);
        mtvSendPoint = view.findViewById(R.id.tv_point_name);
        mtvSendUser = view.findViewById(R.id.tv_sender_name);
        rlAddress = view.findViewById(R.id.rl_address);
        rlScanTip = view.findViewById(R.id.rl_scan_tip);
        micAdv = view.findViewById(R.id.icv_adv);
        // Banner width is the window width minus 16dp, and the height keeps a fixed ratio: on a
        // 1080px window at density 3, width = 1080 - 48 = 1032 and height = (int)(1032 *
        // 0.28490028) = 294.
        float width = Utils.getWindowWidth(getActivity()) - Utils.dip2px(16);
        micAdv.getLayoutParams().width = (int) (width);
        micAdv.getLayoutParams().height = (int) (width * 0.28490028f);

        mtvBoxNumber = view.findViewById(R.id.tv_box_number);
        mbtnAddBox = view.findViewById(R.id.btn_add_box);
        mListView = view.findViewById(R.id.lv_box);
        mbtnStartDelivery = view.findViewById(R.id.btn_start_delivery); // 底部的提交按钮
        mbtnTip = view.findViewById(R.id.btn_tip);
        mLlBoxList = view.findViewById(R.id.ll_box_list);

        mScrollView = view.findViewById(R.id.scroll_view);
        mViewAddBox = view.findViewById(R.id.rl_box_opt);
        mViewAddBoxTop = view.findViewById(R.id.rl_box_opt_top);
        mbtnAddboxTop = view.findViewById(R.id.btn_add_box_top);
        mtvBoxNumberTop = view.findViewById(R.id.tv_box_number_top);

        mtvSrcAddress = view.findViewById(R.id.tv_address_source);
        mtvSrcAddressDetail = view.findViewById(R.id.tv_address_source_detail);
        mtvSrcNamePhone = view.findViewById(R.id.tv_source_name_phone);
        mtvTargetAddress = view.findViewById(R.id.tv_address_target);
        mtvTargetAddressDetail = view.findViewById(R.id.tv_address_target_detail);
        mtvTargetNamePhone = view.findViewById(R.id.tv_target_name_phone);
        rlSourceBlock = view.findViewById(R.id.rl_address_source);
        rlSourceCommonAddressBlock = view.findViewById(R.id.rl_common_address_source);
        rlTargetBlock = view.findViewById(R.id.rl_address_target);
        rlTargetCommonAddressBlock = view.findViewById(R.id.rl_common_address_target);
        mbtnScan = view.findViewById(R.id.ll_scan);
        mbtnSearchBill = view.findViewById(R.id.ll_search_bill);
        // Clears focus from the remarks field so it does not take focus when the screen opens.
        metRemarks.clearFocus();
    }

    private void initLister() {
        mbtnAddBox.setOnClickListener(this);
        mbtnAddboxTop.setOnClickListener(this);
        mbtnStartDelivery.setOnClickListener(this);
        mbtnTip.setOnClickListener(this);
        rlSourceBlock.setOnClickListener(this);
        rlSourceCommonAddressBlock.setOnClickListener(this);
        rlTargetBlock.setOnClickListener(this);
        rlTargetCommonAddressBlock.setOnClickListener(this);
        // Positions are only valid after layout, so this listener removes itself on its first call
        // and records the add-box bar's top and top margin once.
        mView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (mView.getViewTreeObserver().isAlive()) {
                    mView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                mAddBoxInitialTop = mViewAddBox.getTop();// 添加包裹悬浮窗初始高度
                mAddBoxInitialMarginTop = ((RelativeLayout.LayoutParams) mViewAddBox.getLayoutParams()).topMargin;// 悬浮窗的北距
            }
        });
        mScrollView.setOnMyScrollChangedListener(new MyScrollView.OnMyScrollChangedListener() {
            @Override
            public void onScrollChanged(View view, int l, int t, int oldl, int oldt) {
                // Swaps the in-page bar for the pinned copy once scrolled past it: with initial
                // top 600px and 10dp = 30px, t = 571 gives 601 > 600 and shows the pinned bar. If
                // layout has not been measured yet, the top is 0 and any scroll shows the pinned
                // bar.
                if (t + mAddBoxInitialMarginTopTitile > mAddBoxInitialTop) {
                    mViewAddBox.setVisibility(View.INVISIBLE);
                    mViewAddBoxTop.setVisibility(View.VISIBLE);
                } else {
                    mViewAddBox.setVisibility(View.VISIBLE);
                    mViewAddBoxTop.setVisibility(View.GONE);
                }
            }
        });
        mbtnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page's own scan button uses the plain scan type, the same as the title-bar
                // scan.
                startScan(SACN_SCAN_QR_REQUEST_CODE);
            }
        });
        mbtnSearchBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), ActivityPointSBillSearch.class);
                startActivity(intent);
            }
        });
    }

    private void initData() {
        httpLoader = new PostHttpLoader(mContext, null);
        mListData = new ArrayList<>();
        // Deleting a box removes it from the shared list, then updateBoxCount refreshes both
        // counters and the submit state before the adapter redraws.
        mAdapterAddBox = new AdapterPostBoxList(mContext, mListData, new AdapterPostBoxList.CallbackDelete() {
            @Override
            public void deleteBox(BoxCodeSpecs box) {
                mListData.remove(box);
                updateBoxCount();
                mAdapterAddBox.notifyDataSetChanged();
            }
        });
        mListView.setAdapter(mAdapterAddBox);
        // The list was just created and is empty, so the box section always starts hidden.
        if (mListData.size() < 1) { // 已经扫描的小框列表
            mLlBoxList.setVisibility(View.GONE);
        }

        UserInfo user = LocalConfig.getUserInfo();
        // The current role's company drives the title and layout; no null checks are made, so user
        // info must already be loaded.
        CompanyInfoBean company = user.getCurRole().getCurCompany();
        mivTitleName.setVisibility(View.GONE);
        mtvTitleStatus.setVisibility(View.VISIBLE);
        mtvTitleStatus.setText(company.postName);
        mtvTitleStatus.setOnClickListener(this);
        if (user.isAgent()) {
            mtvProxy.setVisibility(View.VISIBLE);
        }
        // Enterprise type 1 gets the full order form (address, remarks, box list, submit). Any
        // other type keeps the default layout and only hides the base title's scan entry.
        if (company.enterpriseType == 1) { // 快递企业
            mViewAddBox.setVisibility(View.VISIBLE);
            rlAddress.setVisibility(View.VISIBLE);
            rlRemarks.setVisibility(View.VISIBLE);
            rlScanTip.setVisibility(View.GONE);
            mbtnScan.setVisibility(View.GONE);
            mbtnStartDelivery.setVisibility(View.VISIBLE);
            mbtnTip.setVisibility(View.VISIBLE);
            mtvSendPoint.setText(company.postName);
            mtvSendUser.setText(company.userName + " " + user.phoneNumber);
        } else { // 网点
            mrlScanCode.setVisibility(View.GONE);
        }
        query_and_load_adv(micAdv); // 加载广告
        query_message();//加载信息
        //需要优先获取一次物品类型
        Utils.getGoodsTypeStrByList(getActivity(),null);
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own views first; the cases below cover this screen's buttons
        // and the title text.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_add_box:
            case R.id.btn_add_box_top:
                startScan(ADD_SCAN_QR_REQUEST_CODE);
                break;
            case R.id.btn_start_delivery: // 提交下单并发货
            case R.id.btn_tip:
                // The tip button calls the same submit path, which shows a hint Toast when the
                // address or boxes are missing.
                submitBillStartDelivery(v);
                break;
            case R.id.rl_address_target: // 跳转到地址界面
                Intent intent1 = new Intent(getActivity(), ActivityFillAddress.class);
                // The first visit creates an empty receiver with address type 1 and passes it on;
                // later visits pass the address chosen before.
                if (addressRec == null) {
                    addressRec = new UserAddressInfo();
                    addressRec.addressType = 1;
                }
                intent1.putExtra("address_type", addressRec);
                startActivityForResult(intent1, RESULT_GET_ENDADDRESS);
                break;
            case R.id.rl_common_address_target:
                Intent intent2 = new Intent(getActivity(), CommonAddressActivity.class);
                intent2.putExtra(FACE_TAG, RECEIVER_ADDRESS);
                startActivityForResult(intent2, RESULT_GET_ENDADDRESS);
                break;
            case R.id.tv_main_title_status:
                showPopupExit();
                break;
        }
    }

    /**
     * The menu is built once and cached, so the agent flag is read only on first display. For
     * agents the items are exit-agent at 0 and exit-point at 1; non-agents get one item, so any
     * position means exit point.
     */
    private void showPopupExit() {
        if (popuoWindowDropMenu == null) {
            popuoWindowDropMenu = new PopuoWindowDropMenu(mContext, -2, -2);
            List<String> list = new ArrayList<>();
            final boolean isAgent = LocalConfig.getUserInfo().isAgent();
            if (isAgent) {
                list.add("退出代理");
            }
            list.add("退出网点");

            popuoWindowDropMenu.setmList(list, new PopuoWindowDropMenu.OnClickMenu() {
                @Override
                public void OnClick(int pos) {
                    if (isAgent) {
                        if (pos == 1) {// 退出网点
                            new DialogUtils(mContext, 2).setDialogParams(true, false).setHint("确定退出网点？")
                                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                        @Override
                                        public void onClickLeft() {

                                        }

                                        @Override
                                        public void onClickRight() {
                                            // Leaves the service point by switching role with -1
                                            // and showing the progress text.
                                            Utils.changeRoleToPost(mContext, -1, "正在退出网点...");
                                        }
                                    }).show();
                        } else { // 退出代理
                            new DialogUtils(mContext, 2).setDialogParams(true, false).setHint("确定退出代理？")
                                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                        @Override
                                        public void onClickLeft() {

                                        }

                                        @Override
                                        public void onClickRight() {
                                            // Exiting agent mode goes straight to the login flow.
                                            Utils.goto_login(mContext);
                                        }
                                    }).show();
                        }
                    } else {
                        new DialogUtils(mContext, 2).setDialogParams(true, false).setHint("确定退出网点？")
                                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                    @Override
                                    public void onClickLeft() {

                                    }
                                    @Override
                                    public void onClickRight() {
                                        Utils.changeRoleToPost(mContext, -1, "正在退出网点...");
                                    }
                                }).show();
                    }
                }
            });
        }
        // Drops the menu below the title, 7dp to the right and 10dp up.
        popuoWindowDropMenu.showAsDropDown(mtvTitleStatus, Utils.dip2px(7), Utils.dip2px(-10));
    }

    @Override
    protected void onScanCode(View view) {
        startScan(SACN_SCAN_QR_REQUEST_CODE);
    }

    private void startScan(int scanType) {
        // The type is stored before the permission check because scanCode reads mCurScanType to
        // choose the page code and request code.
        mCurScanType = scanType;
        checkCameraAndLocationPermission();
    }

    @Override
    public void scanCode() {
        Intent intent1 = new Intent(getActivity(), ToolsCaptureActivity.class);
        // The capture screen gets page code 14 when adding boxes and 1 for a plain scan. Only the
        // add scan passes the boxes already entered, wrapped in a ScanAddListBean.
        intent1.putExtra("scan_from_page", mCurScanType == ADD_SCAN_QR_REQUEST_CODE ? 14 : 1);
        if (mCurScanType == ADD_SCAN_QR_REQUEST_CODE) {
            ScanAddListBean bean = new ScanAddListBean(mListData, 0); // 已经录入的快递
            intent1.putExtra("page_data", bean);
        }
        // The scan type doubles as the request code, so the result lands in the matching
        // onActivityResult branch.
        startActivityForResult(intent1, mCurScanType);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_GET_ENDADDRESS && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                UserAddressInfo address = (UserAddressInfo) data.getSerializableExtra("address_id_data");
                // An address is accepted only if name, phone and every used-address field are
                // non-null and neither latitude nor longitude is 0.0. Otherwise the result is
                // ignored and the earlier receiver is kept.
                if (address != null && address.name != null && address.phoneNumber != null
                        && address.usedAddress != null
                        && address.usedAddress.latitude != 0.0 && address.usedAddress.longitude != 0.0
                        && address.usedAddress.location != null && address.usedAddress.locationDetail != null
                        && address.usedAddress.province != null && address.usedAddress.city != null
                        && address.usedAddress.area != null) {
                    addressRec = null;
                    addressRec = address;
                    showReceiverInfo(address);
                    checkDeliverEnable();
                }
            }
        } else if (requestCode == SACN_SCAN_QR_REQUEST_CODE) {
            // Plain scan results go to ScanPostUtil whatever the result code, so data may be null
            // here.
            new ScanPostUtil(mContext, data);
        } else if (requestCode == ADD_SCAN_QR_REQUEST_CODE && Activity.RESULT_OK == resultCode) { // 添加扫描回来的数据
            // Unlike the address branch, data is used here without a null check. The returned
            // boxes are appended to what is already listed, with no de-duplication on this side.
            ScanAddListBean bean = (ScanAddListBean) data.getSerializableExtra("page_data");
            if (bean != null && bean.list.size() > 0) { // 添加包裹
                for (PackItemBean bean1 : bean.list) {
                    mListData.add(new BoxCodeSpecs(bean1));
                }
                updateBoxCount();
                mAdapterAddBox.notifyDataSetChanged();
                ScrollToBottom();
            }
        }
    }

    private void ScrollToBottom() {
        // Posted so the scroll runs after the list has laid out the new rows; the root view's
        // height is used as the scroll target.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.smoothScrollTo(0, mView.getHeight());
            }
        });
    }

    private void updateBoxCount() {
        // Both the in-page and the pinned counters show the list size, and the box section is
        // hidden when it drops to 0.
        mtvBoxNumber.setText("" + mListData.size());
        mtvBoxNumberTop.setText("" + mListData.size());
        if (mListData.size() < 1) {
            mLlBoxList.setVisibility(View.GONE);
        } else {
            mLlBoxList.setVisibility(View.VISIBLE);
        }
        // The count change can flip the submit state, so the enable rule is re-run on every count
        // update.
        checkDeliverEnable();
    }

    private void checkDeliverEnable() {
        // Submit is enabled only when a receiver is shown and at least one box is listed;
        // otherwise it is disabled and the tip button takes its place.
        if (!isRecShow || mListData.size() == 0) {
            mbtnStartDelivery.setEnabled(false);
            mbtnTip.setVisibility(View.VISIBLE);
        } else {
            mbtnStartDelivery.setEnabled(true);
            mbtnTip.setVisibility(View.GONE);
        }
    }


    private void showSenderInfo(UserAddressInfo addressInfo) {
        mtvSrcAddressDetail.setVisibility(View.GONE);
        mtvSrcAddress.setVisibility(View.VISIBLE);
        mtvSrcNamePhone.setVisibility(View.VISIBLE);
        mtvSrcNamePhone.setText(addressInfo.name + " " + addressInfo.phoneNumber);
        AddressInfo addr = addressInfo.getUsedAddress();
        // Builds the line from the map location, plus the user's typed supplement after a space
        // when that is non-empty.
        String info = addr.location;
        if (!TextUtils.isEmpty(addr.userInputAddress)) {
            info += " " + addr.userInputAddress;
        }
        mtvSrcAddress.setText(info);

    }

    /**
     * Set by showReceiverInfo; checkDeliverEnable and submitBillStartDelivery read it together
     * with addressRec.
     */
    boolean isRecShow = false;

    private void clearPageInfo() {
        addressRec = null;
        mtvSrcAddress.setText("");
        mtvSrcAddress.setHint("要寄的物品来自哪里");
        mtvSrcAddressDetail.setText("");
        mtvSrcNamePhone.setText("");
        mtvSrcNamePhone.setVisibility(View.GONE);
        mtvTargetAddress.setText("");
        mtvTargetAddress.setHint("物品要送到哪里去");
        mtvTargetAddressDetail.setText("");
        mtvTargetNamePhone.setText("");
        mtvTargetNamePhone.setVisibility(View.GONE);
        // Clears the shared box list in place, since the adapter holds this same list object.
        mListData.clear();
        mAdapterAddBox.notifyDataSetChanged();
        metRemarks.setText("");
        // Called last so the counters, section visibility and submit state all reflect the emptied
        // list.
        updateBoxCount();
    }

    private void showReceiverInfo(UserAddressInfo addressInfo) {
        mtvTargetAddressDetail.setVisibility(View.GONE);
        mtvTargetAddress.setVisibility(View.VISIBLE);
        mtvTargetNamePhone.setVisibility(View.VISIBLE);
        mtvTargetNamePhone.setText(addressInfo.name + " " + addressInfo.phoneNumber);
        AddressInfo addr = addressInfo.getUsedAddress();
        String info = addr.location;
        if (!TextUtils.isEmpty(addr.userInputAddress)) { // 添收件人地址补充信息
            info += " " + addr.userInputAddress;
        }
        mtvTargetAddress.setText(info);
        // Marks that a valid receiver is displayed, which is one of the two conditions for
        // enabling submit.
        isRecShow = true;
    }

    private void submitBillStartDelivery(View view) { // 结束包裹收集工作，正式快递网点开始发货
        // Both a receiver object and the shown flag are required; otherwise the user is asked for
        // the destination address.
        if (addressRec != null && isRecShow) {
            if (mListData.size() == 0) {
                Toast.makeText(mActivityPostMain, "请先添加快盆信息", Toast.LENGTH_SHORT).show();
                return;
            }
            JSONArray jsonArray = new JSONArray();
            // Only box codes are sent, in list order, as a JSON array along with the remarks text
            // and the receiver's address id.
            for (BoxCodeSpecs bean : mListData) {
                jsonArray.put(bean.boxCode);
            }
            httpLoader.submitInnerbill(metRemarks.getText().toString(), addressRec.addressId,
                    jsonArray, new BaseHttpLoader.CallBack<BaseResponse>() {
                        @Override
                        public void onSuccess(BaseResponse msg) {
                            MyToast.showToast(mContext, "下单成功");
                            // The page is reset only on success; on failure the address and boxes
                            // stay so the user can resubmit.
                            clearPageInfo();
                        }

                        @Override
                        public void onFailed(BaseResponse msg) {
                            MyToast.showToast(mContext, "下单失败");
                        }
                    });
        } else {
            Toast.makeText(mActivityPostMain, "请填写终点地址信息", Toast.LENGTH_SHORT).show();
        }
    }

}
