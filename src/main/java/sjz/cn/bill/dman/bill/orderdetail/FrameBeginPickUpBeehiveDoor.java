/*
 * Shows one bill's pickup details and lets the courier start the pickup. onCreateView inflates the
 * layout, binds views and click handlers in initView, then fills them in showData from the
 * inherited mPackInfo and mBillInfo. Taps go through onClick to helpers that call the sender or
 * receiver, open navigation to the sender's location, open the cancel screen, or post
 * begin_pick_up to the server. A successful post replaces this screen with the pickup-finish
 * activity and passes the inherited mBundle along. A Handler and Runnable pair rechecks the
 * courier's distance to the source point and toggles the start button.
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
 * 开始取件页面（蜂箱上门）
 */
public class FrameBeginPickUpBeehiveDoor extends BaseFragmentBillInfo implements View.OnClickListener {
    TextView mtvBillStatus;
    TextView mtvMoney,mtvDistance;
    TextView mtvSenderName, mtvSenderAddress, mtvSenderAddressDetail;
    RelativeLayout mrlCallSender;
    TextView mtvTargetAddress, mtvTargetAddressDetail;
    RelativeLayout mrlCallReceiver;
    TextView mtvBillCode;
    TextView mtvGoodsType;
    TextView mtvGoodsRemarks;
    TextView mtvGoodsWeight;
    TextView mtvRequireTime;
    TextView mtvRequireTimeLabel;
    TextView mtvUseBox;
    RelativeLayout mrlBtnStartPickUp;
    RelativeLayout mrlBack;
    /**
     * Pop-up panel holding the related-service and cancel-order choices; it is shown by the "more"
     * button and hidden again by the overlay or by either choice.
     */
    RelativeLayout mllContractAndCancelOrder;
    RelativeLayout mrlMuchMore;
    RelativeLayout mrlRelativeServer;
    RelativeLayout mrlOverlayoutBlank;
    TextView mtvRelativeService;
    TextView mtvCancleOrder;
    View mProgressBar;
    MapUtils mMapUtils;
    TextView mtvSourceAddressDistance;
    TextView mtvTargetAddressDistance;

    /**
     * Declared here but not assigned anywhere in this class, so helpers use getActivity() as their
     * context instead.
     */
    protected Context mcontext;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // MapUtils is built before the views are bound, and initView runs before initData because
        // showData writes into the views that initView looks up.
        final View view = inflater.inflate(R.layout.frame_pickup_door, container, false);
        mMapUtils = new MapUtils(getActivity());
        initView(view);
        initData();

        return view;
    }


    private void initView(final View view) {
        mProgressBar = view.findViewById(R.id.progress_load_page);
        mtvBillStatus = (TextView) view.findViewById(R.id.tv_bill_status);

        mtvMoney = (TextView) view.findViewById(R.id.tv_money);

        mtvDistance = (TextView)view.findViewById(R.id.tv_distance);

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
        mtvRequireTimeLabel = (TextView)view.findViewById(R.id.tv_label_require_time);
        mtvUseBox = (TextView) view.findViewById(R.id.tv_use_box);

        RelativeLayout rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        // The whole address block opens navigation to the sender's source location, separately
        // from the per-text listeners set at the end of this method.
        rlAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_map();
            }
        });

        mrlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mllContractAndCancelOrder = (RelativeLayout) view.findViewById(R.id.dlg_relative_and_cancel_order);
        mrlMuchMore = (RelativeLayout) view.findViewById(R.id.rl_much_more);
        mrlMuchMore.setOnClickListener(this);
        mrlMuchMore.setVisibility(View.VISIBLE);
        mrlOverlayoutBlank = (RelativeLayout) view.findViewById(R.id.rl_overlay_blank);
        mrlOverlayoutBlank.setOnClickListener(this);
        mtvRelativeService = (TextView) view.findViewById(R.id.tv_relative_service);
        mtvRelativeService.setOnClickListener(this);
        mrlBtnStartPickUp = (RelativeLayout) view.findViewById(R.id.rl_begin_pickup_bill);
        mrlBtnStartPickUp.setOnClickListener(this);
        mtvCancleOrder = (TextView) view.findViewById(R.id.tv_cancel_order);
        mtvCancleOrder.setOnClickListener(this);

        setLookAddressListener(mtvSenderAddress);
        setLookAddressListener(mtvSenderAddressDetail);
        setLookAddressListener(mtvTargetAddress);
        setLookAddressListener(mtvTargetAddressDetail);
    }

    @Override
    public void onClick(View v) {
        // Both panel choices hide the pop-up before acting, so it is not left open over the cancel
        // screen or the service dialog when the user returns.
        switch (v.getId()) {
            case R.id.rl_back:
                click_back();
                break;
            case R.id.rl_call_sender:
                click_call_sender();
                break;
            case R.id.rl_call_receiver:
                click_call_receiver();
                break;
            case R.id.rl_much_more:
                mllContractAndCancelOrder.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_relative_service:
                mllContractAndCancelOrder.setVisibility(View.GONE);
                click_relative_service();
                break;
            case R.id.rl_overlay_blank:
                mllContractAndCancelOrder.setVisibility(View.GONE);
                break;
            case R.id.tv_cancel_order:
                mllContractAndCancelOrder.setVisibility(View.GONE);
                click_cancel_order();
                break;
            case R.id.rl_begin_pickup_bill:
                click_btn_start_pickup(v);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Nothing is displayed unless both inherited models are present; otherwise the views keep
        // their layout defaults.
        if (mPackInfo != null && mBillInfo != null) {
            showData();
        }
    }

    private void showData() {
        // Any exception while formatting fields is only printed, so a bad field leaves the
        // remaining views unfilled rather than crashing the fragment.
        try {
            // The status text depends on both the pack's current status and its pack type.
            mtvBillStatus.setText(Utils.getCurrentStateDescribe(mPackInfo.currentStatus, mPackInfo.packType));
            mtvMoney.setText(Utils.formatMoney(mBillInfo.price));

            mtvSenderName.setText(mBillInfo.senderName);
            // Each address line is the base address followed by a space and the user-typed part.
            mtvSenderAddress.setText(mBillInfo.sourceAddress + " " + mBillInfo.sourceUserInputAddress);
            mtvSenderAddressDetail.setText(mBillInfo.sourceAddressDetail);
            mtvTargetAddress.setText(mBillInfo.targetAddress + " " + mBillInfo.targetUserInputAddress);
            mtvTargetAddressDetail.setText(mBillInfo.targetAddressDetail);

            mtvBillCode.setText(mBillInfo.billCode);
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(getActivity(), mBillInfo.goodsTypeIds));
            mtvGoodsRemarks.setText(mBillInfo.remarks);
            mtvGoodsWeight.setText(mBillInfo.objectWeight / 1000 + "公斤");
            // A set rapidPickUpTime is shown as an hour time; an empty one shows the
            // immediate-pickup text. The label is hidden in both branches, so only the text
            // differs.
            if (!TextUtils.isEmpty(mBillInfo.rapidPickUpTime)) {
                mtvRequireTime.setText(Utils.getHourTime(mBillInfo.rapidPickUpTime));
                mtvRequireTimeLabel.setVisibility(View.GONE);
            } else {
                mtvRequireTime.setText("立即取件");
                mtvRequireTimeLabel.setVisibility(View.GONE);
            }
            mtvDistance.setVisibility(View.GONE);
            // The box text is derived from whether the sender's box is used, the box specs type
            // and the last zip code.
            mtvUseBox.setText(Utils.getUseBoxInfo(mBillInfo.isUseSenderBox, mBillInfo.specsType, mBillInfo.lastZipCode));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_back() {
        getActivity().finish();
    }

    public void click_btn_start_pickup(View view) {
        startPickUp(view);
    }


    public void click_call_sender() {
        // Assumes the host activity is a BaseActivity; any other host fails on the cast.
        String strPhone = mBillInfo.senderPhoneNumber;
        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    public void click_call_receiver() {
        String strPhone = mBillInfo.receiverPhoneNumber;
        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    public void click_relative_service() {
        if (getActivity() != null) {
            Utils.relativeServer(getActivity());
        }
    }

    public void click_cancel_order() {
        Intent intent = new Intent(getActivity(), ActivityCancelBill.class);
        // The cancel screen identifies the order only by packId.
        intent.putExtra("packId", mPackInfo.packId);
        startActivity(intent);
    }

    public void click_map() {
        Intent intent = new Intent(getActivity(), ActivityNavi.class);
        AddressInfo targetAddressInfo = new AddressInfo();
        try {
            // Navigation always targets the sender side: location is the source address, and the
            // detail string joins province, city, area and address with no separators.
            targetAddressInfo.location = mBillInfo.sourceAddress;
            targetAddressInfo.locationDetail = mBillInfo.sourceProvince + mBillInfo.sourceCity + mBillInfo.sourceArea + mBillInfo.sourceAddress;
            targetAddressInfo.longitude = mBillInfo.sourceLongitude;
            targetAddressInfo.latitude = mBillInfo.sourceLatitude;
            targetAddressInfo.userInputAddress = mBillInfo.sourceUserInputAddress;
            intent.putExtra("targetAddressInfo", targetAddressInfo);
            // key_type 1 is passed so the navigation screen can tell which kind of target it
            // received.
            intent.putExtra("key_type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void startPickUp(final View view) {
        // The button is disabled until the callback fires so repeated taps cannot send several
        // begin_pick_up requests; it is re-enabled on every callback, whether or not the call
        // succeeded.
        view.setEnabled(false);
        // packId is formatted with %d, so it must be an integer type. For packId 42 the body is
        // {"interface": "begin_pick_up", "packId": 42}, written over several lines.
        String jsonRequest = String.format("{\n" +
                "\"interface\": \"begin_pick_up\",\n" +
                "\"%s\": %d\n" +
                "}", "packId", mPackInfo.packId);

        new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                view.setEnabled(true);
                // The fragment may already be detached when the response arrives, so nothing is
                // shown or started without an activity.
                if (getActivity() != null) {
                    // A null response is treated as a network failure.
                    if (response == null) {
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject jobjRet = new JSONObject(response);
                            int returnCode = jobjRet.getInt("returnCode");
                            if (returnCode == 0) {
                                // returnCode 0 moves on to the finish screen with the same bill
                                // bundle and closes this one, so Back does not return here.
                                Intent intent = new Intent(getActivity(), ActivityPickUpFinish.class);
                                intent.putExtra("bill_bundle", mBundle);
                                startActivity(intent);
                                getActivity().finish();
                            } else if (returnCode == 80) {
                                // returnCode 80 means the bill was cancelled, and Utils handles
                                // the shared failure flow. Any other code only shows a toast, and
                                // a malformed body is just printed.
                                Utils.operateFailByBillHasCanceled(getActivity(), getString(R.string.pickup_failure_has_cancel));
                            } else {
                                Toast.makeText(getActivity(), "开始取件失败", Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending polls are removed because the runnable touches the start button and would
        // otherwise keep rescheduling itself after the fragment is gone.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the fragment, normally the main thread where the button may be changed.
     */
    private Handler mHandler = new Handler();
    // Polls the distance to the pickup location and enables the start button once close enough
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // Uses the last position stored in GDLocationClient's static fields against the bill's
            // source coordinates, truncated to int.
            int distance = (int) GDLocationClient.getDistance(GDLocationClient.mGdCurLongitude,
                    GDLocationClient.mGdCurLatitude,mBillInfo.sourceLongitude, mBillInfo.sourceLatitude);
            // At or below 2000000 (in the units getDistance returns) the button is enabled and
            // polling stops. Above it, the button stays disabled and the check repeats every 1000
            // ms until the threshold is reached or onDestroy removes it.
            if (distance - 2000000 <= 0) {
                System.out.println("***************************************100m内"+distance);
                mrlBtnStartPickUp.setEnabled(true);
                mHandler.removeCallbacks(mRunnable);
            }else{
                System.out.println("**************************************100m外"+distance);
                mrlBtnStartPickUp.setEnabled(false);
                mHandler.postDelayed(mRunnable,1000);
            }
        }

    };
}
