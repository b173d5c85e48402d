/*
 * Fragment where a courier starts picking up a shipment. onCreateView inflates the layout, binds
 * views and click handlers, then fills them from the pack and first bill that the base class read
 * from the arguments. onClick routes taps to call, navigation, cancel, customer-service and
 * start-pickup actions. Start-pickup posts a begin_pickup request and, on success, opens the
 * pickup-finish screen with the same argument bundle and closes the host. A handler runnable can
 * enable or disable the start button by distance to the sender, and onDestroy removes it.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityCancelBill;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.map.MapUtils;
import sjz.cn.bill.dman.model.AddressInfo;

/**
 * 开始取件
 */

public class FrameBeginPickUp extends BaseFragmentBillInfo implements View.OnClickListener {

    protected Context mcontext;

    View mProgressBar;

    TextView mtvBillStatus;
    TextView mtvMoney;

    TextView mtvSenderName;
    TextView mtvSenderAddress;
    TextView mtvSenderAddressDetail;
    TextView mtvGoodsType;
    TextView mtvGoodsRemarks;
    TextView mtvGoodsWeight;
    TextView mtvBillCode;
    TextView mtvRequireTime;
    TextView mtvRequireTimeLabel;
    TextView mtvUseBox;
    TextView mtvDistance;
    /**
     * Created in onCreateView before initData, because showData shows the distance only when this
     * is non-null.
     */
    MapUtils mMapUtils;
    View mllSignLock;
    TextView mtvSignLock;
    TextView mtvSignLockPwd;
    RelativeLayout mrlCallSender;//打电话给发件人


    TextView mtvTargetAddress;
    TextView mtvTargetAddressDetail;
    RelativeLayout mrlCallReceiver;//打电话给收件人

    RelativeLayout mrlBack;//返回键
    RelativeLayout mrlMuchMore;//更多取消订单和联系客服悬浮层
    RelativeLayout mrlOverlayoutBlank;//more窗口消失层
    RelativeLayout mllContractAndCancelOrder;//联系客服和取消订单按钮可见区域
    TextView mtvRelativeService;//联系客服
    TextView mtvCancleOrder;//取消订单

    RelativeLayout mrlBtnStartPickUp;//开始取件按钮

    TextView mtvSourceAddressDistance;//开始点到取货点的换算
    TextView mtvTargetAddressDistance;//结束点到取货点的换算


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters here: initView must bind the views before initData writes into them.
        View view = inflater.inflate(R.layout.frame_pickup_door, container, false);
        mMapUtils = new MapUtils(getActivity());
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mProgressBar = view.findViewById(R.id.progress_load_page);
        mtvBillStatus = (TextView) view.findViewById(R.id.tv_bill_status);
        mtvMoney = (TextView) view.findViewById(R.id.tv_money);
        mtvDistance = (TextView) view.findViewById(R.id.tv_distance);

        mtvSenderName = (TextView) view.findViewById(R.id.tv_sender_name);
        mtvSenderAddress = (TextView) view.findViewById(R.id.tv_sender_address);
        mtvSenderAddressDetail = (TextView) view.findViewById(R.id.tv_sender_address_detail);
        mrlCallSender = (RelativeLayout) view.findViewById(R.id.rl_call_sender);
        mrlCallSender.setOnClickListener(this);

        mtvTargetAddress = (TextView) view.findViewById(R.id.tv_target_address);
        mtvTargetAddressDetail = (TextView) view.findViewById(R.id.tv_target_address_detail);
        mrlCallReceiver = (RelativeLayout) view.findViewById(R.id.rl_call_receiver);
        mrlCallReceiver.setOnClickListener(this);

        mtvBillCode = (TextView) view.findViewById(R.id.tv_billcode);
        mtvGoodsType = (TextView) view.findViewById(R.id.tv_goods_type);
        mtvGoodsRemarks = (TextView) view.findViewById(R.id.tv_goods_remarks);
        mtvGoodsWeight = (TextView) view.findViewById(R.id.tv_goods_weight);
        mtvRequireTime = (TextView) view.findViewById(R.id.tv_require_time);
        mtvRequireTimeLabel = (TextView) view.findViewById(R.id.tv_label_require_time);
        mtvUseBox = (TextView) view.findViewById(R.id.tv_use_box);
        // Tapping the address block opens navigation to the sender's address through click_map.
        RelativeLayout rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_map();
            }
        });


        mrlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        //弹出dlg_取消订单和联系客服按钮
        mllContractAndCancelOrder = (RelativeLayout) view.findViewById(R.id.dlg_relative_and_cancel_order);
        mrlMuchMore = (RelativeLayout) view.findViewById(R.id.rl_much_more);
        mrlMuchMore.setOnClickListener(this);
        mrlOverlayoutBlank = (RelativeLayout) view.findViewById(R.id.rl_overlay_blank);
        mrlOverlayoutBlank.setOnClickListener(this);
        mtvRelativeService = (TextView) view.findViewById(R.id.tv_relative_service);
        mtvRelativeService.setOnClickListener(this);
        mrlBtnStartPickUp = (RelativeLayout) view.findViewById(R.id.rl_begin_pickup_bill);
        mrlBtnStartPickUp.setOnClickListener(this);

        mtvCancleOrder = (TextView) view.findViewById(R.id.tv_cancel_order);
        mtvCancleOrder.setOnClickListener(this);

        mllSignLock = view.findViewById(R.id.ll_sign_lock);
        mtvSignLock = (TextView) view.findViewById(R.id.tv_sign_lock_code);
        mtvSignLockPwd = (TextView) view.findViewById(R.id.tv_sign_lock_pwd);

        // Each of these four views opens the host's full-address dialog with the text it currently
        // shows.
        setLookAddressListener(mtvSenderAddress);
        setLookAddressListener(mtvSenderAddressDetail);
        setLookAddressListener(mtvTargetAddress);
        setLookAddressListener(mtvTargetAddressDetail);
    }


    @Override
    public void onClick(View v) {
        // rl_much_more shows the cancel/service panel and the blank overlay hides it. Both menu
        // actions also hide the panel before they run.
        switch (v.getId()) {
            case R.id.rl_back:
                click_back();//返回键
                break;
            case R.id.rl_begin_pickup_bill://开始取件
                click_btn_start_pickup(v);
                break;
            case R.id.rl_call_receiver:
                click_call_receiver();
                break;
            case R.id.rl_call_sender:
                click_call_sender();
                break;
            case R.id.rl_much_more:
                //弹出dlg_取消订单和联系客服按钮
                mllContractAndCancelOrder.setVisibility(View.VISIBLE);
                break;
            case R.id.rl_overlay_blank://点击空白区域，取消联系客服按钮
                mllContractAndCancelOrder.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel_order:
                mllContractAndCancelOrder.setVisibility(View.GONE);
                click_cancel_order();//取消订单
                break;
            case R.id.tv_relative_service:
                mllContractAndCancelOrder.setVisibility(View.GONE);
                click_relative_service();//联系客服
                break;
        }
    }

    /**
     * Needs both the pack and its first bill, otherwise every view keeps its layout default.
     */
    private void initData() {
        if (mPackInfo != null && mBillInfo != null) {
            showData();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void showData() {
        // Any exception thrown while filling stops the remaining setText calls, and it is only
        // printed.
        try {
            mtvBillStatus.setText(Utils.getPackStatusDes(mPackInfo.currentStatus));
            mtvMoney.setText(Utils.formatMoney(mPackInfo.courierProfits));
            mtvSenderName.setText(mPackInfo.senderName);
            // The source and target lines are the pack-level address and the user's typed
            // supplement, joined by one space.
            mtvSenderAddress.setText(mPackInfo.sourceAddress + " " + mPackInfo.sourceAddressUserInput);
            mtvSenderAddressDetail.setText(mBillInfo.sourceAddressDetail);
            mtvTargetAddress.setText(mPackInfo.targetAddress + " " + mPackInfo.targetAddressUserInput);
            mtvTargetAddressDetail.setText(mBillInfo.targetAddressDetail);
            mtvBillCode.setText(mBillInfo.billCode);
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(getActivity(), mBillInfo.goodsTypeIds));
            mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
            mtvGoodsWeight.setText(mBillInfo.goodsWeight / 1000 + "公斤");
            // Both branches show the same estimated pickup time. A non-empty rapidPickUpTime only
            // changes the label to 取件.
            if (TextUtils.isEmpty(mBillInfo.rapidPickUpTime)) {
                mtvRequireTime.setText(Utils.getHourTime(mBillInfo.estimatedPickupTime));
            } else {
                mtvRequireTime.setText(Utils.getHourTime(mBillInfo.estimatedPickupTime));
                mtvRequireTimeLabel.setText("取件");
            }
            // The distance from the stored current location to the sender is shown only when all
            // four pack coordinates are non-zero, the map helper exists and a location fix is
            // stored.
            if (mPackInfo.getSourceLatitude() != 0 && mPackInfo.getSourceLongitude() != 0 && mPackInfo.getTargetLatitude() != 0 && mPackInfo.getTargetLongitude() != 0&&this.mMapUtils!=null
                    && GDLocationClient.mCurrentAmapLocation != null) {
                mMapUtils.setShowDistance(mtvDistance, true, GDLocationClient.mCurrentAmapLocation.getLatitude(), GDLocationClient.mCurrentAmapLocation.getLongitude(), mPackInfo.getSourceLatitude(), mPackInfo.getSourceLongitude());
            }
            mtvUseBox.setText(Utils.getUseBoxInfo(mBillInfo.packageType, mBillInfo.specsType, mBillInfo.lastZipCode));
            // The sign-lock row is made visible only when a lock code exists, and it is not hidden
            // again here.
            if (!TextUtils.isEmpty(mBillInfo.signLockZipCode)) {
                mtvSignLock.setText(mBillInfo.signLockZipCode);
                mtvSignLockPwd.setText(mBillInfo.signLockPwd);
                mllSignLock.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_back() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public void click_btn_start_pickup(View view) {
        startPickUp(view);
    }

    public void click_call_sender() {
        // Both call actions cast the host to BaseActivity, so the cast throws for any other host.
        String strPhone = mPackInfo.senderPhoneNumber;
        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    public void click_call_receiver() {
        String strPhone = mPackInfo.receiverPhoneNumber;
        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    public void click_relative_service() {
        if (getActivity() != null) {
            Utils.relativeServer(getActivity());
        }
    }

    public void click_cancel_order() {
        // Only the pack id is passed, and the outcome of cancelling is not read back here.
        Intent intent = new Intent(getActivity(), ActivityCancelBill.class);
        intent.putExtra("packId", mPackInfo.packId);
        startActivity(intent);
    }

    public void click_map() {
        // Navigation targets the first bill's source, that is the sender's address, and key_type 1
        // is passed to ActivityNavi.
        Intent intent = new Intent(getActivity(), ActivityNavi.class);
        AddressInfo targetAddressInfo = new AddressInfo();
        try {
            targetAddressInfo.location = mBillInfo.sourceAddress;
            // The parts are joined with no separators, so province A, city B, area C and address D
            // give ABCD.
            targetAddressInfo.locationDetail = mBillInfo.sourceProvince + mBillInfo.sourceCity + mBillInfo.sourceArea + mBillInfo.sourceAddress;
            targetAddressInfo.longitude = mBillInfo.sourceLongitude;
            targetAddressInfo.latitude = mBillInfo.sourceLatitude;
            targetAddressInfo.userInputAddress = mBillInfo.sourceUserInputAddress;
            intent.putExtra("targetAddressInfo", targetAddressInfo);
            intent.putExtra("key_type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 开始取件
     *
     * @param view 点击的按钮
     */
    private void startPickUp(final View view) {
        // Disabled so repeated taps are blocked while the request is pending. The callback
        // re-enables it whatever the result.
        view.setEnabled(false);
        // %d requires packId to be an integral type. For packId 123 the body is {"interface":
        // "begin_pickup", "packId": 123}, split across lines.
        String jsonRequest = String.format("{\n" +
                "\"interface\": \"begin_pickup\",\n" +
                "\"%s\": %d\n" +
                "}", "packId", mPackInfo.packId);
        new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                view.setEnabled(true);
                // The fragment may be detached by the time the response arrives, so nothing that
                // needs the activity runs without it.
                if (getActivity() == null) {
                    return;
                }
                // A null response is treated as a network failure.
                if (response == null) {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {//开始取件成功
                            Intent intent = new Intent(getActivity(), ActivityPickUpFinish.class);
                            // The whole argument bundle is forwarded, so the next screen gets the
                            // same pack_info and data_from.
                            intent.putExtra("bill_bundle", mBundle);
                            startActivity(intent);
                            getActivity().finish();
                        } else if (returnCode == 80) {// 运单已被取消，没有正在进行中的运单可执行取件
                            // Code 80 goes to the shared cancelled-bill handler with a
                            // pickup-specific message.
                            Utils.operateFailByBillHasCanceled(getActivity(), getString(R.string.pickup_failure_has_cancel));
                        } else {
                            Toast.makeText(getActivity(), "开始取件失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // Malformed JSON or a missing returnCode is only printed, and the user
                        // sees no message.
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    private Handler mHandler = new Handler();

    /**
     * Each run computes the distance from the current position to the first bill's source. At
     * 2000000 or less it enables the start button and stops polling. Above that, for example
     * 2500000, it disables the button and runs again after 1000 ms.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            int distance;
            // getDistance takes longitude before latitude for both points, and the result is
            // truncated to int.
            distance = (int) GDLocationClient.getDistance(GDLocationClient.mGdCurLongitude, GDLocationClient.mGdCurLatitude, mBillInfo.sourceLongitude, mBillInfo.sourceLatitude);
            if (distance - 2000000 <= 0) {
                System.out.println("***************************************100m内" + distance);
                mrlBtnStartPickUp.setEnabled(true);//可点击
                mHandler.removeCallbacks(mRunnable);
            } else {
                System.out.println("**************************************100m外" + distance);
                //不可点击
                mrlBtnStartPickUp.setEnabled(false);
                mHandler.postDelayed(mRunnable, 1000);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing pending callbacks keeps the runnable from touching views after the fragment is
        // destroyed.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }
}
