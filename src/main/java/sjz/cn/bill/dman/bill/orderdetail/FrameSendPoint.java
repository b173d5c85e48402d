/*
 * Fills a detail page for a courier's pack and bill (times, earnings, addresses, goods, box
 * counts, contacts) and sends the pack's transport and delivery steps to the server. Data comes
 * from the mPackInfo and mBillInfo fields, which showData reads once the view is inflated. Which
 * action area is shown depends on the delivery type and the pack's current state. Each action
 * posts a JSON request through TaskHttpPost and, when the server returns returnCode 0, switches
 * the display, opens the finish screen or closes the host activity. A transit-point record, built
 * from the bill or returned by another screen, feeds the target address, the contact tags and a
 * repeating distance check.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.ActivityDeliveryFinish;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.heartbeat_msg.TaskQueryMessage;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.NodalPointBean;

/**
 * 已领取订单详情页
 */

public class FrameSendPoint extends BaseFragmentBillInfo implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches before it reads a returned transit point; results
     * with any other request code are ignored here.
     */
    public static final int TO_NODAL_POINT_ACTIVITY_CODE = 100;

    TextView mtvBillStatus; //订单的状态
    TextView mtvPickUpTime; //领取订单的时间
    TextView mtvMoney; //领取订单赚的钱
    TextView mtvRequireTime; //要求送达时间
    TextView mtvRequireTimeLabel; //要求送达时间的文本
    TextView mtvBoxType; //使用袋子的类型
    TextView mtvBoxCode; //取件码
    TextView mtvSendAddress; //发件地址
    TextView mtvSendAddressDetail; //发件详细地址
    TextView mtvTargetAddress; //收件地址
    TextView mtvTargetAddressDetail; //收件详细地址
    TextView mtvReceiverName; // 发货人
    TextView mtvBillCode; //订单编号
    TextView mtvGoodsType;//物品类型
    TextView mtvGoodsRemarks;//物品说明
    TextView mtvGoodsWeight;//物品重量

    TextView mtvSending; //送往转运点的状态
    TextView mtvWait; //等待状态
    RelativeLayout mrlSmallBox; //小袋号
    TextView mtvSmallBox; //小袋号的ID

    private RelativeLayout rlAddress;
    RelativeLayout mrlBeginSend;//开始送货的点击区域
    RelativeLayout mrlFinishSend;//完成送货的点击区域
    TextView mtvFinishSend;//完成送货按钮
    RelativeLayout mrlMore;
    TextView mtvMore; //更多

    Button mbtnBeginDeliver; //开始派送
    TextView mtvBeginDeliver;

    TagFlowLayout mFlowLayout; //联系人和电话的FlowLayout
    List<String> mTagList;
    TagAdapter<String> mTagAdapter; //联系人和电话的FlowLayout的适配器

    RelativeLayout mrlBack; //返回按钮
    RelativeLayout mrlCallServer; //呼叫客服

    View mProgressBar; //初始化进度圈

    /**
     * Set by initNodalData or by the result for TO_NODAL_POINT_ACTIVITY_CODE, and read by
     * showNodalPoint and mRunnable, which both dereference usedAddress, so it must be filled
     * before either runs.
     */
    NodalPointBean mNodalPointBean; //记录节点的信息

    /**
     * Starts true so the first onResume resets TaskQueryMessage; each onPause stores
     * TaskQueryMessage.isNeedFastQuery() here so the next onResume picks reset or restore.
     */
    boolean isNeedFastQuery = true;

    /**
     * 检查与节点距离的handler回调
     */
    private Handler mHandler = new Handler();
    /**
     * Polls the distance between the current GD location and the transit point and enables the
     * finish-send area only while within range; it keeps re-posting itself until in range, then
     * stops.
     */
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {

            float distance = GDLocationClient.getDistance(GDLocationClient.mGdCurLongitude, GDLocationClient.mGdCurLatitude,
                    mNodalPointBean.usedAddress.longitude, mNodalPointBean.usedAddress.latitude);
            // The threshold is 2E06F in whatever unit getDistance returns; a distance of exactly
            // 2E06F counts as in range.
            if (distance - 2E06F <= 0) {
                System.out.println("100m内");
                mrlFinishSend.setEnabled(true);
                mrlFinishSend.invalidate();
                mHandler.removeCallbacks(mRunnable);
            } else {
                System.out.println("100m外");
                mrlFinishSend.setEnabled(false);
                mrlFinishSend.invalidate();
                // Re-posts itself every 300 ms while out of range, so the check runs until it
                // succeeds or onDestroy removes it.
                mHandler.postDelayed(mRunnable, 300);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before initData because showData writes into the views that initView
        // looks up.
        View view = inflater.inflate(R.layout.frame_send_point_transit, container, false);
        initView(view);
        initData();
        TaskQueryMessage.reset();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks reset or restore from the flag saved in onPause, so leaving and returning keeps
        // the query mode held when the page was paused.
        if(isNeedFastQuery) {
            TaskQueryMessage.reset();
        }else {
            TaskQueryMessage.restore();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isNeedFastQuery = TaskQueryMessage.isNeedFastQuery();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending distance check so the runnable does not fire against this fragment
        // after it is destroyed.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    private void initView(View view) {
        // Only the views looked up here are bound; visibility changes elsewhere go through
        // setViewVisibility, which skips null views.
        mProgressBar = view.findViewById(R.id.progress_load_page);

        mtvPickUpTime = (TextView) view.findViewById(R.id.tv_pick_up_time);
        mtvMoney = (TextView) view.findViewById(R.id.tv_money);
        mtvRequireTime = (TextView) view.findViewById(R.id.tv_require_time);
        mtvRequireTimeLabel = (TextView) view.findViewById(R.id.tv_label_require_time);
        mtvBoxType = (TextView) view.findViewById(R.id.tv_box_type);
        mtvBoxCode = (TextView) view.findViewById(R.id.tv_box_code);
        mtvBillStatus = (TextView) view.findViewById(R.id.tv_bill_status);
        mtvSendAddress = (TextView) view.findViewById(R.id.tv_sender_address);
        mtvSendAddressDetail = (TextView) view.findViewById(R.id.tv_sender_address_detail);
        mtvTargetAddress = (TextView) view.findViewById(R.id.tv_target_address);
        mtvTargetAddressDetail = (TextView) view.findViewById(R.id.tv_target_address_detail);
        mtvReceiverName = (TextView) view.findViewById(R.id.tv_receiver_name);
        mtvBillCode = (TextView) view.findViewById(R.id.tv_billcode);
        mtvGoodsType = (TextView) view.findViewById(R.id.tv_goods_type);
        mtvGoodsRemarks = (TextView) view.findViewById(R.id.tv_goods_remarks);
        mtvGoodsWeight = (TextView) view.findViewById(R.id.tv_goods_weight);
        mrlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        rlAddress.setOnClickListener(this);

        mrlCallServer = (RelativeLayout) view.findViewById(R.id.rl_relative_server);
        mrlCallServer.setOnClickListener(this);
        RelativeLayout rlCallReceiver = (RelativeLayout) view.findViewById(R.id.rl_call_receiver);
        // The call areas get their own listeners instead of going through onClick, which has no
        // case for their ids.
        rlCallReceiver.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                click_call_receiver();
            }
        });
        RelativeLayout rlCallSender = (RelativeLayout) view.findViewById(R.id.rl_call_sender);
        rlCallSender.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                click_call_sender();
            }
        });

        mbtnBeginDeliver = (Button) view.findViewById(R.id.rl_begin_deliver);
        mbtnBeginDeliver.setOnClickListener(this);

        setLookAddressListener(mtvSendAddress);
        setLookAddressListener(mtvSendAddressDetail);
        setLookAddressListener(mtvTargetAddress);
        setLookAddressListener(mtvTargetAddressDetail);
    }

    /**
     * 刷新收件人信息
     */
    private void refreshFlowLayout(String name, String phoneNumber) {
        // Without a flow layout there is nowhere to show the tags, so nothing is built or updated.
        if (mFlowLayout == null) {
            return;
        }
        if (mTagList == null) {
            mTagList = new ArrayList<>();
        }
        // The adapter is created once around mTagList; later calls change that same list in place
        // and notify, so the list reference must not be replaced.
        if (mTagAdapter == null) {
            mTagAdapter = new TagAdapter<String>(mTagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity())
                            .inflate(R.layout.tv_name_phone, mFlowLayout, false);
                    // Position 1 is the phone only when name was non-null; with a null name the
                    // phone sits at position 0 and is shown as given.
                    if (position == 1) {
                        tv.setText(Utils.setPhoneSecret(s));
                    } else {
                        tv.setText(s);
                    }
                    return tv;
                }
            };
            mFlowLayout.setAdapter(mTagAdapter);
        }
        // Clearing first means each call replaces the tags; for example name "A" and phone "123"
        // give two tags, and a null phone gives only "A".
        mTagList.clear();
        if (name != null) {
            mTagList.add(name);
        }
        if (phoneNumber != null) {
            mTagList.add(phoneNumber);
        }
        mTagAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id to the address, back, begin-deliver and customer-service actions;
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.rl_address:
                click_map();
                break;
            case R.id.rl_back: //点击返回按钮事件
                click_back();
                break;
            case R.id.rl_begin_deliver: //开始派送的点击事件
                click_begin_deliver(v);
                break;
            case R.id.rl_relative_server: //联系客服
                if (getActivity() != null) {
                    Utils.relativeServer(getActivity());
                }
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Both beans are needed by showData; if either is null the page stays unfilled.
        if (mPackInfo == null || mBillInfo == null) {
            return;
        }

        showData();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TO_NODAL_POINT_ACTIVITY_CODE: {
                // Only a result code of 0 with non-null data is accepted; the transit point then
                // replaces mNodalPointBean and refreshes the target address and contact tags.
                if (resultCode == 0 && data != null) {
                    mNodalPointBean = (NodalPointBean) data.getSerializableExtra("nodal_point_info");
                    showNodalPoint();
                }
                break;
            }
        }
    }

    /**
     * 显示节点的详细信息
     */
    private void showNodalPoint() {
        // Overwrites the bill's target address shown by showData with the transit point's address.
        mtvTargetAddress.setText(mNodalPointBean.usedAddress.location);
        mtvTargetAddressDetail.setText(mNodalPointBean.usedAddress.locationDetail);

        refreshFlowLayout(mNodalPointBean.name, mNodalPointBean.phoneNumber);
    }

    /**
     * 填充页面
     */
    private void showData() {

        // Any exception stops the rest of the filling, so views after the failing step keep their
        // previous text.
        try {
            if (!TextUtils.isEmpty(mBillInfo.grabTime)) {
                mtvPickUpTime.setText(Utils.getHourTime(mBillInfo.grabTime));
            }

            int currentStatus = mPackInfo.currentStatus;

            // Delivery type 2 chooses the action area; other types only show the required delivery
            // time.
            if (mPackInfo.deliveryType == 2) {

                if (Utils.isTransitPack(mPackInfo.packType)) {
                    // State 64 shows the begin-send area and builds the transit point; state 128
                    // shows the sending status and the finish area; other states leave visibility
                    // unchanged.
                    if (Utils.getCurrentState(currentStatus) == 64) {
                        initNodalData();
                        setViewVisibility(mtvMore, View.VISIBLE);
                        setViewVisibility(mtvWait, View.GONE);
                        setViewVisibility(mtvSending, View.GONE);
                        setViewVisibility(mrlBeginSend, View.VISIBLE);
                        setViewVisibility(mrlFinishSend, View.GONE);
                        mbtnBeginDeliver.setVisibility(View.GONE);
                    } else if (Utils.getCurrentState(currentStatus) == 128) {
                        setViewVisibility(mtvSending, View.VISIBLE);
                        setViewVisibility(mtvWait, View.GONE);
                        setViewVisibility(mtvMore, View.GONE);
                        setViewVisibility(mrlFinishSend, View.VISIBLE);
                        setViewVisibility(mrlBeginSend, View.GONE);
                        mbtnBeginDeliver.setVisibility(View.GONE);
                    }
                } else {
                    // A non-transit pack under delivery type 2 shows the waiting status and the
                    // begin-deliver button only.
                    setViewVisibility(mtvWait, View.VISIBLE);
                    setViewVisibility(mtvMore, View.GONE);
                    setViewVisibility(mtvSending, View.GONE);
                    mbtnBeginDeliver.setVisibility(View.VISIBLE);
                    setViewVisibility(mrlBeginSend, View.GONE);
                    setViewVisibility(mrlFinishSend, View.GONE);
                }

            } else {
                if (!TextUtils.isEmpty(mBillInfo.estimatedDeliveryTime)) {
                    mtvRequireTime.setText(Utils.transDateTime2CharDes(mBillInfo.estimatedDeliveryTime));
                }
            }
            // The status text is fixed to the same value for every branch above.
            mtvBillStatus.setText("等待派送");
            mtvMoney.setText(Utils.formatMoney(mPackInfo.courierProfits));
            mtvSendAddress.setText(mPackInfo.sourceAddress + mPackInfo.sourceAddressUserInput);
            mtvSendAddressDetail.setText(mPackInfo.sourceAddressDetail);
            mtvTargetAddress.setText(mPackInfo.targetAddress + mPackInfo.targetAddressUserInput);
            mtvTargetAddressDetail.setText(mPackInfo.targetAddressDetail);
            mtvReceiverName.setText(mPackInfo.senderName); //发货人
            mtvBillCode.setText(mBillInfo.billCode);
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(getActivity(), mBillInfo.goodsTypeIds));
            mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
            // The weight is divided by 1000 and followed by the 公斤 unit; the arithmetic follows
            // the declared type of goodsWeight.
            mtvGoodsWeight.setText(mBillInfo.goodsWeight / 1000 + "公斤");

            if (Utils.isTransitPack(mPackInfo.packType)) {
                if (mPackInfo.list != null) {
                    // Counts boxes per spec type; a type without the 快盆 suffix gets it appended,
                    // so "A" and "A快盆" count together, for example ["A", "A快盆", "B"] gives A快盆 x2
                    // and B快盆 x1.
                    HashMap<String, Integer> boxTypeAndNumberMap = new HashMap<>();
                    for (int i = 0; i < mPackInfo.list.size(); i++) {
                        HasGrabBillInfoBean.BillInfo billBox = mPackInfo.list.get(i);
                        String boxSpecsType = billBox.specsType;
                        // Entries with an empty or null spec type are skipped and not counted.
                        if (!TextUtils.isEmpty(boxSpecsType)) {
                            if (!boxSpecsType.contains("快盆")) {
                                boxSpecsType += "快盆";
                            }

                            int boxNumber;
                            if (boxTypeAndNumberMap.containsKey(boxSpecsType)) {
                                boxNumber = boxTypeAndNumberMap.get(boxSpecsType) + 1;
                            } else {
                                boxNumber = 1;
                            }
                            boxTypeAndNumberMap.put(boxSpecsType, boxNumber);
                        }
                    }
                    // Joins entries as "type xN" separated by commas; HashMap iteration order
                    // decides the order shown, and an empty list yields an empty string.
                    String boxString = "";
                    Set<Map.Entry<String, Integer>> entries = boxTypeAndNumberMap.entrySet();
                    for (Map.Entry<String, Integer> entry : entries) {
                        if (TextUtils.isEmpty(boxString)) {
                            boxString = entry.getKey() + " x" + String.valueOf(entry.getValue());
                        } else {
                            boxString = boxString + "," + entry.getKey() + " x" + String.valueOf(entry.getValue());
                        }
                    }

                    //显示袋子类型
                    mtvBoxType.setText(boxString);
                }
            } else if (mBillInfo.specsType != null) {
                // Non-transit packs describe their box from the bill's package type, spec type and
                // last zip code, only when a spec type exists.
                mtvBoxType.setText(Utils.getUseBoxInfo(mBillInfo.packageType, mBillInfo.specsType, mBillInfo.lastZipCode));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null-tolerant visibility setter so showData can touch views that may not be bound.
     */
    private static void setViewVisibility(View v, int visibility) {
        if (v != null) {
            v.setVisibility(visibility);
        }
    }

    /**
     * 初始化转运点的数据
     */
    private void initNodalData() {
        try {
            // Reuses an existing record so a transit point returned earlier keeps its object, but
            // its name, phone and address are overwritten from the bill here.
            if (mNodalPointBean == null) {
                mNodalPointBean = new NodalPointBean();
            }

            mNodalPointBean.name = mBillInfo.receiverName;
            mNodalPointBean.phoneNumber = mBillInfo.receiverPhoneNumber;

            AddressInfo addressInfo = new AddressInfo();
            addressInfo.location = mBillInfo.targetAddress;
            addressInfo.userInputAddress = mBillInfo.targetUserInputAddress;
            addressInfo.locationDetail = mBillInfo.targetAddressDetail;
            addressInfo.longitude = mBillInfo.targetLongitude;
            addressInfo.latitude = mBillInfo.targetLatitude;
            // The new address carries the bill's target coordinates, which mRunnable compares with
            // the current location.
            mNodalPointBean.usedAddress = addressInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 点击返回按钮事件
     */
    public void click_back() {
        // Closes the host activity; getActivity must be non-null when this runs.
        getActivity().finish();
    }

    public void click_more() {

    }

    /**
     * 送往集散点（开始转运）
     */
    public void click_send_to_pos(View view) {
        // Disables the clicked view and posts begin_transport through startTransport.
        System.out.println("【送集散点】点击事件");

        startTransport(view);
    }

    public void click_call_receiver() {
        // Calls through the host activity, which must be a BaseActivity.
        String strPhone = mBillInfo.receiverPhoneNumber;
        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    public void click_call_sender() {
        String strPhone = mBillInfo.senderPhoneNumber;
        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    /**
     * 点击导航事件
     */
    public void click_map() {
        try {
            // Sends the bill's target address and coordinates to the navigation screen with
            // key_type 2.
            Intent intent = new Intent(getActivity(), ActivityNavi.class);
            AddressInfo targetAddressInfo = new AddressInfo();
            targetAddressInfo.location = mBillInfo.targetAddress;
            targetAddressInfo.locationDetail = mBillInfo.targetAddressDetail;
            targetAddressInfo.longitude = mBillInfo.targetLongitude;
            targetAddressInfo.latitude = mBillInfo.targetLatitude;
            intent.putExtra("targetAddressInfo", targetAddressInfo);
            intent.putExtra("key_type", 2);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 切换为转运中的页面显示
     */
    private void flushView() {
        // Shows the waiting status and the finish area in place of the more text and the
        // begin-send area; these calls assume the views are bound.
        mtvMore.setVisibility(View.GONE);
        mtvWait.setVisibility(View.VISIBLE);
        mrlBeginSend.setVisibility(View.GONE);
        mrlFinishSend.setVisibility(View.VISIBLE);
    }

    /**
     * 点击完成送货（送到网点）
     */
    public void click_finish(View view) {
        System.out.println("【送货完成】点击事件");
        // Posts complete_transport for the current pack.
        finishSend(view);
    }

    /**
     * 点击开始派送
     */
    private void click_begin_deliver(View view) {
        startDelivery(view);
    }

    /**
     * 开始转运
     */
    private void startTransport(final View view) {
        // The view stays disabled until the server answers, which blocks repeat taps on the same
        // view.
        view.setEnabled(false);
        // Builds the request by string formatting: packId is written as a number and the current
        // location as a quoted string.
        String jsonRequest = String.format("{\n" +
                        "\"interface\": \"begin_transport\",\n" +
                        "\"%s\": %d,\n" +
                        "\"currentLocation\": \"%s\"\n" +
                        "}",
                "packId", mPackInfo.packId,
                GDLocationClient.getGdCurrentLocation());
        new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // Re-enabled before the activity check so the view is usable again even if the
                // page is closing.
                view.setEnabled(true);

                if (getActivity() == null || getActivity().isFinishing())
                    return;

                if (response == null) {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject2 = new JSONObject(response);
                        int returnCode = jsonObject2.getInt("returnCode");
                        // Only returnCode 0 switches the display; other codes leave the page
                        // unchanged with no message, and a missing returnCode ends in the
                        // JSONException catch.
                        if (returnCode == 0) {
                            flushView(); //页面显示切换
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }

    /**
     * 开始派送
     */
    private void startDelivery(final View view) {
        // Same guard against repeat taps as startTransport; the request carries only the packId.
        view.setEnabled(false);
        String jsonRequest = String.format("{\n" +
                        "\"interface\": \"begin_deliver\",\n" +
                        "\"%s\": %d\n" +
                        "}",
                "packId", mPackInfo.packId);
        new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // The view is re-enabled only when the fragment still has an activity.
                if (getActivity() != null) {
                    view.setEnabled(true);
                    if (getActivity() == null || getActivity().isFinishing())
                        return;

                    if (response == null) {
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else {
                        try {
                            JSONObject jsonObject2 = new JSONObject(response);
                            int returnCode = jsonObject2.getInt("returnCode");
                            if (returnCode == 0) {

                                // 跳转到成功页面
                                Intent intent = new Intent(getActivity(), ActivityDeliveryFinish.class);
                                // Passes the base class's mBundle to the finish screen and then
                                // closes this page, so returning does not land on a delivered
                                // pack.
                                intent.putExtra("bill_bundle", mBundle);
                                startActivity(intent);
                                getActivity().finish();


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).execute();
    }

    /**
     * 完成送货（送到网点）
     */
    private void finishSend(final View view) {
        // Disables the view while complete_transport is pending; the location sent is read from
        // the GDLocationClient.mGdCurrentLocation field.
        view.setEnabled(false);
        String jsonRequest = String.format("{\n" +
                        "\"interface\": \"complete_transport\",\n" +
                        "\"%s\": %d,\n" +
                        "\"currentLocation\": \"%s\"\n" +
                        "}",
                "packId", mPackInfo.packId,
                GDLocationClient.mGdCurrentLocation);
        new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // A null response shows the network-error toast; returnCode 0 closes the host
                // activity and other codes leave the page open.
                view.setEnabled(true);

                if (getActivity() != null) {
                    if (response == null) {
                        Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    } else {

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                getActivity().finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).execute();
    }
}
