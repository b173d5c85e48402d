/*
 * Shows the details of a grabbed transit bill and lets the courier start the pickup. onCreateView
 * inflates the layout, initView binds the views and click listeners, and initData fills them from
 * the inherited mPackInfo and mBillInfo only when both are present. Sender and target addresses,
 * the sender's name and phone as tags, and a per-type count of the boxes in the pack are rendered
 * once. The start button posts a begin_pick_up request for the pack, and a zero return code opens
 * the pickup-finished screen and closes the current activity.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;

/**
 * 蜂巢中转入库领取页
 */
public class FrameBeginPickUpBeehiveTransit extends BaseFragmentBillInfo implements View.OnClickListener {
    View mProgressBar;

    //状态栏
    TextView mtvGrabTime;
    TextView mtvBillStatus;
    //寄件相关信息
    TextView mtvSendAddress; //寄件地址
    TextView mtvSendAddressDetail; //寄件地址详情
    TextView mtvTargetAddress; //目的地址
    TextView mtvTargetAddressDetail; //目的地址详情
    TagFlowLayout mFlowLayout;//寄件人姓名电话
    TextView mtvMore;//...small_box_info
    RelativeLayout mrlSmallBox;//小盒子item
    TextView mtvSmallBox;//小盒子
    //底部
    RelativeLayout mrlBack;
    RelativeLayout mrlBtnStartPickUp;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frame_pickup_transit, container, false);
        // initView must run before initData, because showData writes straight into the views that
        // initView looks up.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mProgressBar = view.findViewById(R.id.progress_load_page);
        //顶部状态岛
        mtvGrabTime = view.findViewById(R.id.tv_pick_up_time);
        mtvBillStatus = view.findViewById(R.id.tv_bill_status);
        //订单信息
        mtvSendAddress = view.findViewById(R.id.tv_sender_address);
        mtvSendAddressDetail = view.findViewById(R.id.tv_sender_address_detail);
        mtvTargetAddress = view.findViewById(R.id.tv_target_address);
        mtvTargetAddressDetail = view.findViewById(R.id.tv_target_address_detail);
        mFlowLayout = view.findViewById(R.id.tag_flow);
        mtvMore = view.findViewById(R.id.tv_more);
        mrlSmallBox = view.findViewById(R.id.rl_small_box);
        mtvSmallBox = view.findViewById(R.id.tv_small_box);

        // Tapping the address row opens navigation to the sender's source address (see click_map).
        RelativeLayout rlMap = view.findViewById(R.id.rl_address);
        rlMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_map();
            }
        });
        RelativeLayout rlCallSender = view.findViewById(R.id.rl_call_sender);
        rlCallSender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click_call();
            }
        });
        //底部
        mrlBack = view.findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mrlBtnStartPickUp = view.findViewById(R.id.rl_begin_pickup_bill);
        mrlBtnStartPickUp.setOnClickListener(this);
        //设置地址点击事件
        setLookAddressListener(mtvSendAddress);
        setLookAddressListener(mtvSendAddressDetail);
        setLookAddressListener(mtvTargetAddress);
        setLookAddressListener(mtvTargetAddressDetail);
    }

    /**
     * 刷新电话和联系人
     */
    List<String> mTagList;
    TagAdapter<String> mTagAdapter;

    /**
     * Builds the adapter lazily on the first call and reuses it afterwards; a null name or phone
     * is left out, so the list holds zero, one or two tags.
     */
    private void refreshFlowLayout(String name, String phoneNumber) {
        if (mTagList == null) {
            mTagList = new ArrayList<>();
        }
        if (mTagAdapter == null) {
            mTagAdapter = new TagAdapter<String>(mTagList) {
                @Override
                public View getView(FlowLayout parent, final int position, String s) {
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).
                            inflate(R.layout.tv_name_phone, mFlowLayout, false);
                    // Only the tag at position 1 goes through Utils.setPhoneSecret; when the name
                    // is null the phone sits at position 0 and is shown as given.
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
        mTagList.clear();
        if (name != null) mTagList.add(name);
        if (phoneNumber != null) mTagList.add(phoneNumber);
        mTagAdapter.notifyDataChanged();
    }

    @Override
    public void onClick(View v) {
        // Only the back and start buttons route here; the map and call rows use their own
        // anonymous listeners.
        switch (v.getId()) {
            case R.id.rl_back:
                click_back();
                break;
            case R.id.rl_begin_pickup_bill:
                click_btn_start_pickup(v);
                break;
        }
    }

    public void initData() {
        // If either bean is missing the fragment returns silently and the views keep their layout
        // defaults.
        if (mPackInfo == null || mBillInfo == null) {
            return;
        }
        showData();
    }

    private void showData() {
        // Any exception here is only printed, so the fields after the failing one stay unset.
        try {
            //状态岛-------------------------------------------------
            if (!TextUtils.isEmpty(mBillInfo.grabTime)) {
                mtvGrabTime.setText(Utils.getHourTime(mBillInfo.grabTime));
            }
            mtvBillStatus.setText(Utils.getCurrentStateDescribe(mPackInfo.currentStatus, mPackInfo.packType));
            //订单信息--------------------------------------------------
            mtvSendAddress.setText(mBillInfo.sourceAddress + mBillInfo.sourceUserInputAddress);
            mtvSendAddressDetail.setText(mBillInfo.sourceProvince + mBillInfo.sourceCity + mBillInfo.sourceArea + mBillInfo.sourceAddress);
            String senderName = mBillInfo.senderName;
            String senderPhoneNumber = mBillInfo.senderPhoneNumber;
            refreshFlowLayout(senderName, senderPhoneNumber);
            mtvTargetAddress.setText(mBillInfo.targetAddress + mBillInfo.targetUserInputAddress);
            mtvTargetAddressDetail.setText(mBillInfo.targetProvince + mBillInfo.targetCity + mBillInfo.targetArea + mBillInfo.targetAddress);
            //快递盒信息
            if (mPackInfo.list != null) {
                //盒子类型 -> 数量
                HashMap<String, Integer> boxTypeAndNumberMap = new HashMap<>();
                // Counts boxes per spec type: specsType values "A", "A", "B" give the key "A" plus
                // the suffix with count 2 and "B" plus the suffix with count 1; empty types are
                // skipped.
                for (int i = 0; i < mPackInfo.list.size(); i++) {
                    HasGrabBillInfoBean.BillInfo billBox = mPackInfo.list.get(i);
                    String boxSpecsType = billBox.specsType;
                    if (TextUtils.isEmpty(boxSpecsType)) {
                        continue;
                    }
                    // The fixed suffix is added only when it is missing, so a type with and
                    // without the suffix falls under one key.
                    if (!boxSpecsType.contains("\u5feb\u76c6")) {
                        boxSpecsType = boxSpecsType + "\u5feb\u76c6";
                    }
                    int boxNumber = 1;
                    if (boxTypeAndNumberMap.containsKey(boxSpecsType)) {
                        boxNumber = boxTypeAndNumberMap.get(boxSpecsType) + 1;
                    }
                    boxTypeAndNumberMap.put(boxSpecsType, boxNumber);
                }
                // Joins the entries as "key xN" separated by commas; their order follows HashMap
                // iteration rather than the list order, and an empty map sets empty text.
                String boxString = "";
                Set<Map.Entry<String, Integer>> entries = boxTypeAndNumberMap.entrySet();//返回此映射中包含的映射关系的 Set 视图
                for (Map.Entry<String, Integer> entry : entries) {
                    if (TextUtils.isEmpty(boxString)) {
                        boxString = entry.getKey() + " x" + String.valueOf(entry.getValue());
                    } else {
                        boxString += "," + entry.getKey() + " x" + String.valueOf(entry.getValue());
                    }
                }
                mtvSmallBox.setText(boxString);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void click_back() {
        // Finishes the host activity, not just this fragment.
        getActivity().finish();
    }

    public void click_call() {
        // The host activity must be a BaseActivity, otherwise the cast throws a
        // ClassCastException.
        String strPhone = mBillInfo.senderPhoneNumber;
        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    /**
     * Passes the sender's source location, coordinates and typed-in address to ActivityNavi as the
     * target, with key_type set to 1.
     */
    public void click_map() {
        try {
            Intent intent = new Intent(getActivity(), ActivityNavi.class);
            AddressInfo targetAddressInfo = new AddressInfo();
            targetAddressInfo.location = mBillInfo.sourceAddress;
            targetAddressInfo.locationDetail = mBillInfo.sourceAddressDetail;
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

    public void click_btn_start_pickup(View view) {
        //请求后台修改快拿盒状态
        startPickUp(view);
    }

    /**
     * 请求后台开始领取，成功后跳转到领取完成页
     */
    private void startPickUp(final View view) {
        // The button stays disabled until the request's callback runs, which blocks repeated taps
        // while the request is in flight.
        view.setEnabled(false);
        // With packId 123 this yields {"interface": "begin_pick_up", "packId": 123}; %d requires
        // packId to be an integral type, or String.format throws.
        String jsonRequest = String.format("{\n" + "\"interface\": \"begin_pick_up\",\n" + "\"%s\": %d\n" + "}", "packId", mPackInfo.packId);
        new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // The button is enabled again before the lifecycle check, so a later tap is
                // possible even when the result is ignored.
                view.setEnabled(true);
                // The response can arrive after the fragment has left its activity, so nothing is
                // shown or started in that case.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // A null result is reported as a network error.
                if (result == null) {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        // Only returnCode 0 moves on; any other code shows nothing, and a reply
                        // without returnCode is only printed as a JSONException.
                        if (returnCode == 0) {//成功
                            Intent intent = new Intent(getActivity(), ActivityPickUpFinish.class);
                            // The inherited mBundle is forwarded under "bill_bundle", and
                            // finishing this activity keeps Back from returning to the pre-pickup
                            // screen.
                            intent.putExtra("bill_bundle", mBundle);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).execute();
    }
}
