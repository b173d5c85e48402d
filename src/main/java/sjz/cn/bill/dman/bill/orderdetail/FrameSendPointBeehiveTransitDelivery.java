/*
 * Shows one bill's pickup time, source and target addresses, contact tags and box summary, and
 * drives its next step through server calls. onCreateView inflates the layout, initView binds the
 * views and routes clicks to onClick, and initData fills the views from the inherited mBillInfo
 * and mPackInfo through showData. showData first copies the bill's target into mNodalPointBean,
 * then showFaceType decides which action rows are visible. The action rows post JSON requests
 * (begin_transport, begin_delivered, complete_transport) through TaskHttpPost and act only when
 * the reply's returnCode is 0. click_more opens a nodal point screen whose result replaces
 * mNodalPointBean and the displayed target.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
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
import sjz.cn.bill.dman.NodalPointShowActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill.ActivityDeliveryFinish;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.map.ActivityNavi;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.NodalPointBean;

/**
 * Most fields below are view references assigned in initView, so they stay null until onCreateView
 * has run.
 */
public class FrameSendPointBeehiveTransitDelivery extends BaseFragmentBillInfo implements View.OnClickListener {

    View mProgressView;
    TextView mtvPickUpTime;
    TextView mtvBillStatus;
    TextView mtvSendAddress;
    TextView mtvSendAddressDetail;

    private RelativeLayout rlAddress;

    TextView mtvTargetAddress;
    TextView mtvTargetAddressDetail;
    TagFlowLayout mFlowLayout;
    /**
     * Created lazily in refreshFlowLayout; the adapter wraps the same mTagList instance, so
     * refilling that list and calling notifyDataChanged redraws the tags.
     */
    TagAdapter<String> mTagAdapter;
    List<String> mTagList;
    TextView mtvSending; // 配送中
    TextView mtvSmallBox; // 物品描述
    TextView mtvFinishSend; // 完成配送
    RelativeLayout mrlFinishSend; // 完成配送
    RelativeLayout mrlBack;

    RelativeLayout mrlBeginSend;
    RelativeLayout mrlBeginDeliver;
    RelativeLayout mrlSmallBox;
    TextView mtvWait;
    TextView mtvMore;
    RelativeLayout mrlMore;
    /**
     * Request code that click_more passes to startActivityForResult; onActivityResult uses it to
     * pick out the nodal point screen's reply.
     */
    final int TO_NODAL_POINT_ACTIVITY_CODE = 100;
    /**
     * Built from the bill in initNodalData and replaced by the nodal point screen's result;
     * click_more reads its capabilityId and showNodalPoint displays it.
     */
    NodalPointBean mNodalPointBean;
    private Handler mHandler = new Handler();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.frame_send_point_transit_beehive, container, false);
        // initView must run before initData, since showData writes into the views found there.
        initView(view);
        initData();
        return view;
    }

    private void initView(View view) {
        mProgressView = view.findViewById(R.id.progress_load_page);
        mtvPickUpTime = (TextView) view.findViewById(R.id.tv_pick_up_time);
        mtvBillStatus = view.findViewById(R.id.tv_bill_status);
        mtvSendAddress = view.findViewById(R.id.tv_sender_address);
        mtvSendAddressDetail = view.findViewById(R.id.tv_sender_address_detail);
        mtvTargetAddress = view.findViewById(R.id.tv_target_address);
        mtvTargetAddressDetail = view.findViewById(R.id.tv_target_address_detail);
        mFlowLayout = view.findViewById(R.id.tag_flow);
        mtvMore = view.findViewById(R.id.tv_more);
        mtvMore.setOnClickListener(this);
        mtvWait = view.findViewById(R.id.tv_wait);
        mtvSending = view.findViewById(R.id.tv_sending);
        mrlSmallBox = (RelativeLayout) view.findViewById(R.id.rl_small_box);
        mtvSmallBox = view.findViewById(R.id.tv_small_box);
        mtvFinishSend = view.findViewById(R.id.tv_finish_send);
        mrlBack = view.findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
        rlAddress.setOnClickListener(this);
        // The row with id rl_call_receiver is held in a local named rlCallSender; onClick sends
        // its clicks to click_call_receiver.
        RelativeLayout rlCallSender = (RelativeLayout) view.findViewById(R.id.rl_call_receiver);
        rlCallSender.setOnClickListener(this);
        mrlBeginSend = (RelativeLayout) view.findViewById(R.id.rl_send_to_pos);
        mrlBeginSend.setOnClickListener(this);
        mrlFinishSend = (RelativeLayout) view.findViewById(R.id.rl_finish_send);
        mrlFinishSend.setOnClickListener(this);
        mrlBeginDeliver = (RelativeLayout) view.findViewById(R.id.rl_begin_deliver);
        mrlBeginDeliver.setOnClickListener(this);

        setLookAddressListener(mtvSendAddress);
        setLookAddressListener(mtvSendAddressDetail);

        setLookAddressListener(mtvTargetAddress);
        setLookAddressListener(mtvTargetAddressDetail);
    }

    private void refreshFlowLayout(String name, String phoneNumber) {
        // The list and adapter are created on the first call only; later calls reuse them and just
        // replace the contents.
        if (mTagList == null) {
            mTagList = new ArrayList<>();
        }
        if (mTagAdapter == null) {
            mTagAdapter = new TagAdapter<String>(mTagList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {

                    // Each tag is inflated from tv_name_phone against mFlowLayout without
                    // attaching, so the flow layout sizes it with its own parameters.
                    TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_name_phone, mFlowLayout, false);
                    // Position 1 is masked through Utils.setPhoneSecret; with both a name and a
                    // phone the list is [name, phone], so the phone is masked, but with a null
                    // name the phone sits at position 0 and is shown as given.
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

        // Clearing first makes a second call, such as showNodalPoint after showData, replace the
        // tags rather than append; null values are skipped, so the list holds zero to two items.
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
        // Every clickable view bound in initView has a case here; the address text views use
        // setLookAddressListener instead.
        switch (v.getId()) {
            case R.id.rl_address:
                click_map();
                break;
            case R.id.tv_more:
                click_more();
                break;
            case R.id.rl_send_to_pos:
                click_send_to_pos(v);
                break;
            case R.id.rl_call_receiver:
                click_call_receiver();
                break;
            case R.id.rl_begin_deliver:
                click_begin_deliver(v);
                break;
            case R.id.rl_back:
                click_back();
                break;
            case R.id.rl_finish_send:
                click_finish(v);
                break;
        }
    }

    // 初始化界面
    private void initData() {
        // Only mBillInfo is checked here; showData also reads mPackInfo and relies on its own
        // try/catch if that is null.
        if (mBillInfo != null) {
            showData();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the reply to request code 100 with result code 0 and a non-null intent updates the
        // target.
        if (requestCode == TO_NODAL_POINT_ACTIVITY_CODE && resultCode == 0) {
            if (data != null) {
                mNodalPointBean = (NodalPointBean) data.getSerializableExtra("nodal_point_info");
                showNodalPoint();
            }
        }
    }

    private void showNodalPoint() {
        // Shows usedAddress.location alone, whereas showData shows the bill's target address
        // joined with the user-input address.
        mtvTargetAddress.setText(mNodalPointBean.usedAddress.location);
        mtvTargetAddressDetail.setText(mNodalPointBean.usedAddress.locationDetail);
        refreshFlowLayout(mNodalPointBean.name, mNodalPointBean.phoneNumber);
    }

    private void showData() {

        try {
            // Runs first so mNodalPointBean is filled even if a later display step throws and is
            // caught below.
            initNodalData();

            // showFaceType dereferences mPackInfo; if that throws, the catch skips every text
            // update after it.
            showFaceType();
            // 显示取件时间 "HH:MM"
            if (!TextUtils.isEmpty(mBillInfo.grabTime)) {
                mtvPickUpTime.setText(Utils.getHourTime(mBillInfo.grabTime));
            }

            // The status text is fixed for this screen rather than taken from the bill.
            mtvBillStatus.setText("已取件");
            // Address and user-input address are joined by plain string concatenation with no
            // separator.
            mtvSendAddress.setText(mBillInfo.sourceAddress + mBillInfo.sourceUserInputAddress);
            mtvSendAddressDetail.setText(mBillInfo.sourceAddressDetail);
            // 集散点地址
            mtvTargetAddress.setText(mBillInfo.targetAddress + mBillInfo.targetUserInputAddress);
            mtvTargetAddressDetail.setText(mBillInfo.targetAddressDetail);

            String receiverName = mBillInfo.receiverName;
            String receiverPhoneNumber = mBillInfo.receiverPhoneNumber;

            refreshFlowLayout(receiverName, receiverPhoneNumber);

            // The box summary comes from getBoxDescribe, which reads mPackInfo for transit packs
            // and mBillInfo otherwise.
            mtvSmallBox.setText(getBoxDescribe());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化集散点数据 集散点名称, 集散点联系方式, 集散点地址, 集散点id
     */
    private void initNodalData() {

        try {
            // The existing bean is reused, so each run overwrites any nodal point chosen earlier
            // with the bill's own target values.
            if (mNodalPointBean == null) {
                mNodalPointBean = new NodalPointBean();
            }
            // 集散点名称
            mNodalPointBean.name = mBillInfo.receiverName;
            // 集散点联系方式
            mNodalPointBean.phoneNumber = mBillInfo.receiverPhoneNumber;

            // 集散点地址
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.location = mBillInfo.targetAddress;
            addressInfo.userInputAddress = mBillInfo.targetUserInputAddress;
            addressInfo.locationDetail = mBillInfo.targetAddressDetail;
            addressInfo.longitude = mBillInfo.targetLongitude;
            addressInfo.latitude = mBillInfo.targetLatitude;

            mNodalPointBean.usedAddress = addressInfo;
            // 集散点id
            mNodalPointBean.capabilityId = mBillInfo.targetNodePointId;

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showFaceType() {
        // 当前状态
        int currentStatus = mPackInfo.currentStatus;

        // 是否是中转件
        if (Utils.isTransitPack(mPackInfo.packType)) {
            // Utils.getCurrentState's result picks the layout; the two checks are independent, and
            // in a transit pack any value other than 64 or 128 leaves every row as the layout
            // declared it.
            if (Utils.getCurrentState(currentStatus) == 64) {
                // For state 64 only the more link and the send-to-point row show.
                mtvMore.setVisibility(View.VISIBLE);
                mtvWait.setVisibility(View.GONE);
                mtvSending.setVisibility(View.GONE);
                mrlBeginSend.setVisibility(View.VISIBLE);
                mrlFinishSend.setVisibility(View.GONE);

                mrlBeginDeliver.setVisibility(View.GONE);
            }
            if (Utils.getCurrentState(currentStatus) == 128) {
                // For state 128 only the sending label shows, with no action row.
                mtvSending.setVisibility(View.VISIBLE);
                mtvWait.setVisibility(View.GONE);
                mtvMore.setVisibility(View.GONE);
                mrlFinishSend.setVisibility(View.GONE);
                mrlBeginSend.setVisibility(View.GONE);

                mrlBeginDeliver.setVisibility(View.GONE);
            }
        } else {
            // Non-transit packs show the wait label and the begin-deliver row only.
            mtvWait.setVisibility(View.VISIBLE);
            mtvMore.setVisibility(View.GONE);
            mtvSending.setVisibility(View.GONE);
            mrlBeginDeliver.setVisibility(View.VISIBLE);

            mrlBeginSend.setVisibility(View.GONE);
            mrlFinishSend.setVisibility(View.GONE);
        }
    }

    // 返回上一级
    public void click_back() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    public void click_more() {
        // Without a pack or a nodal point there is no id to send, so the click does nothing.
        if (mPackInfo == null || mNodalPointBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NodalPointShowActivity.class);
        // Face type 1, the target node point id and the pack id are what the nodal point screen
        // receives; its reply arrives in onActivityResult.
        intent.putExtra("nodal_key_face_type", 1);

        intent.putExtra("nodal_key_bill_targetnodepoint_id", mNodalPointBean.capabilityId);
        intent.putExtra("nodal_key_pack_id", mPackInfo.packId);

        startActivityForResult(intent, TO_NODAL_POINT_ACTIVITY_CODE);

    }

    // 送集散点 点击事件
    public void click_send_to_pos(View view) {
        System.out.println("【送集散点】点击事件");
        // The clicked row is passed along so startTransport can disable it while the request runs.
        startTransport(view);
    }


    // 联系收件人
    public void click_call_receiver() {
        String strPhone;
        // The host activity must be a BaseActivity for the makeCall cast on the following line;
        // the number is passed on without checks.
        strPhone = mBillInfo.receiverPhoneNumber;

        ((BaseActivity) getActivity()).makeCall(getActivity(), strPhone);
    }

    // 地图导航
    public void click_map() {

        try {
            // Any exception while building the intent, for example a null mBillInfo, is caught and
            // only printed.
            Intent intent = new Intent(getActivity(), ActivityNavi.class);
            // 送达地址信息
            AddressInfo targetAddressInfo = new AddressInfo();
            targetAddressInfo.location = mBillInfo.targetAddress;
            targetAddressInfo.locationDetail = mBillInfo.targetAddressDetail;
            targetAddressInfo.longitude = mBillInfo.targetLongitude;
            targetAddressInfo.latitude = mBillInfo.targetLatitude;
            // Only location, detail and coordinates of the target are passed, with key_type 2 for
            // the navigation screen.
            intent.putExtra("targetAddressInfo", targetAddressInfo);
            intent.putExtra("key_type", 2);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新界面
     */
    private void flushView() {
        // Reproduces the state-128 layout from showFaceType so the screen reflects a started
        // transport without reloading the bill; mrlBeginDeliver is left as is, and it is already
        // hidden in both transit states.
        mtvMore.setVisibility(View.GONE);
        mtvWait.setVisibility(View.GONE);
        mtvSending.setVisibility(View.VISIBLE);
        mrlBeginSend.setVisibility(View.GONE);
        mrlFinishSend.setVisibility(View.GONE);
    }


    // 完成送货
    public void click_finish(View view) {
        System.out.println("【送货完成】点击事件");
        // The row is passed along so finishSend can disable it during the request.
        finishSend(view);
    }

    private void click_begin_deliver(View view) {
        // 开始配送
        startDelivery(view);
    }

    /**
     * Returns an empty string when no branch produces a description.
     */
    private String getBoxDescribe() {
        String boxDescribe = "";



        if (Utils.isTransitPack(mPackInfo.packType)) {
            // With a null list the result stays empty.
            if (mPackInfo.list != null) {
                // 格式: 类型快盆 x数量,类型快盆 x数量
                HashMap<String, Integer> boxTypeAndNumberMap = new HashMap<>();
                String boxString = "";
                for (int i = 0; i < mPackInfo.list.size(); i++) {
                    HasGrabBillInfoBean.BillInfo billBox = mPackInfo.list.get(i);

                    String boxSpecsType = billBox.specsType;

                    // Boxes with no specs type are skipped and not counted.
                    if (TextUtils.isEmpty(boxSpecsType)) {
                        continue;
                    }

                    // The suffix is appended only when missing, so "S" and "S快盆" count under the
                    // same key.
                    if (!boxSpecsType.contains("快盆")) {
                        boxSpecsType += "快盆";
                    }

                    int boxNumber;

                    // Counts per type; for types "S", "S快盆", "M" the map ends as S快盆→2 and M快盆→1.
                    if (boxTypeAndNumberMap.containsKey(boxSpecsType)) {
                        boxNumber = boxTypeAndNumberMap.get(boxSpecsType) + 1;
                    } else {
                        boxNumber = 1;
                    }

                    boxTypeAndNumberMap.put(boxSpecsType, boxNumber);
                }

                // HashMap iteration order is unspecified, so the example above may read "S快盆
                // x2,M快盆 x1" or the reverse.
                Set<Map.Entry<String, Integer>> entries = boxTypeAndNumberMap.entrySet();

                for (Map.Entry<String, Integer> entry : entries) {
                    // The first entry starts the string and later ones are prefixed with a comma,
                    // so there is no leading or trailing separator.
                    if (TextUtils.isEmpty(boxString)) {
                        boxString = entry.getKey() + " x" + String.valueOf(entry.getValue());
                    } else {
                        boxString += "," + entry.getKey() + " x" + String.valueOf(entry.getValue());
                    }
                }

                boxDescribe = boxString;
            }
        } else {
            // Non-transit bills describe a single box from the bill's own specs type and last zip
            // code, with 0 as the first argument to Utils.getUseBoxInfo.
            if (!TextUtils.isEmpty(mBillInfo.specsType)) {
                String boxSpecsType = mBillInfo.specsType;
                String boxCode = mBillInfo.lastZipCode;
                boxDescribe = Utils.getUseBoxInfo(0, boxSpecsType, boxCode);
            }
        }

        return boxDescribe;
    }

    // ---------------- 访问网络 -------------------------

    // 开始送往集散点
    private void startTransport(View view) {

        // 防止重复点击
        view.setEnabled(false);

        // The key name comes in through the first %s and the pack id through %d, so packId must be
        // an integer type or format throws; the location string is inserted between quotes as is.
        String jsonRequest = String.format("{\n" +
                        "\"interface\": \"begin_transport\",\n" +
                        "\"%s\": %d,\n" +     // pack_id
                        "\"currentLocation\": \"%s\"\n" +
                        "}",
                "packId", mPackInfo.packId,
                GDLocationClient.getGdCurrentLocation()
        );

        // The request runs asynchronously; the result comes back in onSuccess.
        TaskHttpPost taskHttpPost = new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {

                // The row is re-enabled on every callback, including failures, before the activity
                // check.
                view.setEnabled(true);

                // A missing or finishing activity means the fragment can no longer show a toast or
                // change its views.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }

                // A null response is treated as a network error.
                if (response == null) {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {

                    try {

                        JSONObject jsonObject;
                        jsonObject = new JSONObject(response);
                        int returnCode;
                        returnCode = jsonObject.getInt("returnCode");
                        // Only returnCode 0 changes the screen; any other code or a parse failure
                        // leaves it unchanged.
                        if (returnCode == 0) {
                            flushView();

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        taskHttpPost.execute(new String[0]);
    }

    /**
     * 开始配送
     */
    private void startDelivery(final View view) {

        // 防止重复点击
        view.setEnabled(false);
        // Unlike the transport requests, this one sends only the pack id, with no location.
        String jsonRequest = String.format(
                "{\n" +
                        "\"interface\": \"begin_delivered\",\n" +
                        "\"%s\": %d\n" +     // pack_id
                        "}",
                "packId", mPackInfo.packId);
        // Same callback pattern as startTransport: re-enable the row, bail out if the activity is
        // gone, toast on a null response.
        TaskHttpPost taskHttpPost = new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                view.setEnabled(true);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                if (response == null) {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            // On success the inherited mBundle is forwarded as bill_bundle to
                            // ActivityDeliveryFinish, and the current activity closes so the
                            // finish screen replaces it.
                            Intent intent = new Intent(getActivity(), ActivityDeliveryFinish.class);
                            intent.putExtra("bill_bundle", mBundle);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        taskHttpPost.execute(new String[0]);
    }

    private void finishSend(final View view) {

        // 防止重复点击
        view.setEnabled(false);
        // Sends the location read directly from GDLocationClient.mGdCurrentLocation, whereas
        // startTransport calls getGdCurrentLocation.
        String jsonRequest = String.format("{\n" +
                        "\"interface\": \"complete_transport\",\n" +
                        "\"%s\": %d,\n" +     // pack_id
                        "\"currentLocation\": \"%s\"\n" +
                        "}",
                "packId",
                mPackInfo.packId,
                GDLocationClient.mGdCurrentLocation
        );

        TaskHttpPost taskHttpPost = new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                view.setEnabled(true);
                // Only a null activity stops the callback here; there is no isFinishing check as
                // in the other two requests.
                if (getActivity() == null) {
                    return;
                }
                if (response == null) {
                    Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int returnCode = jsonObject.getInt("returnCode");
                        // A successful completion simply closes the host activity.
                        if (returnCode == 0) {
                            getActivity().finish();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        taskHttpPost.execute(new String[0]);
    }

    // 未进入范围时每5秒检查一次与集散点的距离
    private Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            float distance = GDLocationClient.getDistance(
                    GDLocationClient.mGdCurLongitude,
                    GDLocationClient.mGdCurLatitude,
                    mNodalPointBean.usedAddress.longitude,
                    mNodalPointBean.usedAddress.latitude
            );

            Log.i("doi", "FrameSendPointTransit_Beehive run: 距离集散点 distance = " + distance);
            if (distance - 2E06F <= 0) {

                mrlFinishSend.setEnabled(true);
                mrlFinishSend.invalidate();

                mHandler.removeCallbacks(mRunnable);
            } else {
                mrlFinishSend.setEnabled(false);
                mrlFinishSend.invalidate();

                mHandler.postDelayed(mRunnable, 1000 * 5);
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending run of mRunnable on mHandler so it cannot touch this fragment's
        // views after destruction.
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

}
