/*
 * Shows a picked-up bill headed to a collection point and drives the courier's begin and finish
 * transport steps. onCreateView binds views, builds a two-tag name/phone flow layout and, when the
 * inherited bill info is present, fills every field and copies the target address and receiver
 * contact into mNodalPointBean. Clicks go through onClick to navigation, calling, changing the
 * nodal point through NodalPointShowActivity, or posting begin_transport and complete_transport
 * requests. After a successful begin_transport, a Handler-driven Runnable rechecks the distance to
 * the nodal point every 5000 ms and enables the finish control once that distance falls under the
 * threshold. onDestroy removes that Runnable and calls TaskQueryMessage.restore, which pairs with
 * the reset made in onCreateView.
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

import com.google.gson.Gson;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.NodalPointShowActivity;
import sjz.cn.bill.dman.R;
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
 * 揽件 去配送点 蜂巢派送
 */
public class FrameSendPointBeehiveDoor extends BaseFragmentBillInfo implements View.OnClickListener {

	/**
	 * Request code passed to startActivityForResult in click_more; onActivityResult reads the
	 * returned nodal point only when this code comes back.
	 */
	public static final int TO_NODAL_POINT_ACTIVITY_CODE = 100;

	private Gson mGson;
	View mProgressView;

	TextView mtvPickUpTime;
	TextView mtvBillStatus;
	TextView mtvSenderAddress;
	TextView mtvSenderAddressDetail;
	TextView mtvTargetAddress;
	TextView mtvTargetAddressDetail;
	TextView mtvMore;
	TextView mtvWait;
	TagFlowLayout mFlowLayout;

	TextView mtvGoodsType;
	TextView mtvGoodsRemarks;
	TextView mtvWeight;
	TextView mtvRequireTime;
	TextView mtvUseBox;

	RelativeLayout mrlBack;
	RelativeLayout mrlBeginSend;
	RelativeLayout mrlFinishSend;

	/**
	 * Current nodal point destination. initNodalData builds it from the bill, and onActivityResult
	 * replaces it whole with the object returned from NodalPointShowActivity; click_call,
	 * click_map and mRunnable all read it.
	 */
	NodalPointBean mNodalPointBean;

	private Handler mHandler = new Handler();
	/**
	 * Compares the last GDLocationClient fix with the nodal point coordinates and reschedules
	 * itself every 5000 ms until distance minus 2000000 is zero or less. For example, distance
	 * 2500000 gives extra 500000 and another post, while 1999000 gives -1000 and enables
	 * mrlFinishSend.
	 */
	private Runnable mRunnable = new Runnable() {
		@Override
		public void run() {
			float distance = GDLocationClient.getDistance(GDLocationClient.mGdCurLongitude, GDLocationClient.mGdCurLatitude,
					mNodalPointBean.usedAddress.longitude, mNodalPointBean.usedAddress.latitude);

			Log.i("dev", "FrameSendPointDoor run: 距离集散点 distance = " + distance);
			float extra = distance-2000000;
			if(extra <= 0){
				// 到达目的地
				mrlFinishSend.setEnabled(true);
				// Removing callbacks also drops any second post still queued, so polling stops
				// once the threshold is reached.
				mHandler.removeCallbacks(mRunnable);
			}else {
				mHandler.postDelayed(mRunnable,5000);
			}
		}
	};

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frame_send_point_door, container, false);
		mGson = new Gson();

		initView(view);
		// initData must follow initView, because initFlowLayou sets its adapter on mFlowLayout,
		// which initView looks up.
		initData();
		// Paired with TaskQueryMessage.restore in onDestroy.
		TaskQueryMessage.reset();
		return view;
	}

	private void initView(View view) {
		mtvPickUpTime = (TextView) view.findViewById(R.id.tv_pick_up_time);
		mtvBillStatus = (TextView) view.findViewById(R.id.tv_bill_status);
		mtvSenderAddress = (TextView) view.findViewById(R.id.tv_sender_address);
		mtvSenderAddressDetail = (TextView) view.findViewById(R.id.tv_sender_address_detail);
		mtvTargetAddress = (TextView) view.findViewById(R.id.tv_target_address);
		mtvTargetAddressDetail = (TextView) view.findViewById(R.id.tv_target_address_detail);
		mtvMore = (TextView) view.findViewById(R.id.tv_more);
		mtvMore.setOnClickListener(this);
		mtvWait = (TextView) view.findViewById(R.id.tv_wait);

		mtvGoodsType = (TextView) view.findViewById(R.id.tv_goods_type_description);
		mtvGoodsRemarks = (TextView)view.findViewById(R.id.tv_goods_remarks_description);
		mtvWeight = (TextView)view.findViewById(R.id.tv_weight);
		mtvRequireTime = (TextView)view.findViewById(R.id.tv_require_time);
		mtvUseBox = (TextView) view.findViewById(R.id.tv_use_box);

		RelativeLayout rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
		rlAddress.setOnClickListener(this);
		RelativeLayout rlCallSender = (RelativeLayout) view.findViewById(R.id.rl_call);
		rlCallSender.setOnClickListener(this);

		mrlBack = (RelativeLayout)view.findViewById(R.id.rl_back);
		mrlBack.setOnClickListener(this);
		mrlBeginSend = (RelativeLayout)view.findViewById(R.id.rl_begin_send);
		mrlBeginSend.setOnClickListener(this);
		mrlFinishSend = (RelativeLayout)view.findViewById(R.id.rl_finish_send);
		mrlFinishSend.setOnClickListener(this);
		// The finish control starts disabled; only mRunnable enables it, once the distance check
		// passes.
		mrlFinishSend.setEnabled(false);
		mFlowLayout = (TagFlowLayout)view.findViewById(R.id.tag_flow);

		mProgressView = view.findViewById(R.id.progress_load_page);

		setLookAddressListener(mtvSenderAddress);
		setLookAddressListener(mtvSenderAddressDetail);
		setLookAddressListener(mtvTargetAddress);
		setLookAddressListener(mtvTargetAddressDetail);
	}

	/**
	 * Copies the receiver contact, target address, coordinates and targetNodePointId from
	 * mBillInfo into mNodalPointBean, creating the bean on first use. An existing bean keeps its
	 * other fields, while name, phone, usedAddress and capabilityId are overwritten. Any exception
	 * is printed and swallowed, which can leave the bean partly filled.
	 */
	private void initNodalData(){
		try {
			if(mNodalPointBean == null){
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
			mNodalPointBean.usedAddress = addressInfo;
			mNodalPointBean.capabilityId = mBillInfo.targetNodePointId;

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initData() {
		initFlowLayou();

		if (mBillInfo != null) {
			showData();
		}
	}

	List<String> mListNamePhone;
	TagAdapter<String> mTagAdapter;
	/**
	 * The list backs the adapter; refreshNodalInfo is its only writer and keeps it as [name,
	 * phone], so position 1 is the phone.
	 */
	private void initFlowLayou() {
		mListNamePhone = new ArrayList<String>();
		mTagAdapter = new TagAdapter<String>(mListNamePhone) {
			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) LayoutInflater.from(getActivity())
						.inflate(R.layout.tv_name_phone, parent, false);

				if(position == 1){
					// Only the phone tag goes through Utils.setPhoneSecret before display; the
					// name is shown as is.
					tv.setText(Utils.setPhoneSecret(s));
				}else {
					tv.setText(s);
				}

				return tv;
			}
		};
		mFlowLayout.setAdapter(mTagAdapter);
	}

	/**
	 * 根据订单状态显示不同的布局
	 * 由mBillInfo中获取时间信息
	 */
	private void showData(){
		try{
			// 时，分
			if (!TextUtils.isEmpty(mBillInfo.grabTime)) {
				mtvPickUpTime.setText(Utils.getHourTime(mBillInfo.grabTime));
			}

			// The status comes from the pack, not the bill; Utils.getCurrentState maps it to the
			// operation code tested below.
			int status = mPackInfo.currentStatus;

			// Rebuilds mNodalPointBean from the bill on every showData call, so a nodal point
			// chosen earlier through onActivityResult is overwritten by the bill's target.
			initNodalData();

			mtvBillStatus.setText("已取件");
				// 发货人地址 需要与用户输入一起显示
			mtvSenderAddress.setText(mBillInfo.sourceAddress + " " + mBillInfo.sourceUserInputAddress);
			mtvSenderAddressDetail.setText(mBillInfo.sourceAddressDetail);
				// 集散点联系点和电话不用和用户输入一起显示
			refreshNodalInfo(mBillInfo.receiverName, mBillInfo.receiverPhoneNumber);
			mtvTargetAddress.setText(mBillInfo.targetAddress + " " + mBillInfo.targetUserInputAddress);
			mtvTargetAddressDetail.setText(mBillInfo.targetAddressDetail );
			// 物品信息
			mtvGoodsType.setText(Utils.getGoodsTypeStrByList(getActivity(),mBillInfo.goodsTypeIds));
			mtvWeight.setText(Utils.valueOfWeight(mBillInfo.objectWeight) + "公斤");
			mtvGoodsRemarks.setText(mBillInfo.remarks);
			// 取件要求
			if(!TextUtils.isEmpty(mBillInfo.rapidPickUpTime)) {
				mtvRequireTime.setText(Utils.getHourTime(mBillInfo.rapidPickUpTime) + "取件");
			}else{
				mtvRequireTime.setText("立即取件");
			}
			// 使用智能箱 需要发送者箱子型号
			mtvUseBox.setText(Utils.getUseBoxInfo(mBillInfo.isUseSenderBox,mBillInfo.specsType,mBillInfo.lastZipCode));

			// Only operation code 128 shows the waiting state; any other value shows the
			// change-point link and the begin button.
			int curOpr = Utils.getCurrentState(status);

			// 在途状态显示等待配送
			if(curOpr == 128){
				flushView(true);
			}else{
				flushView(false);
			}
		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Clears the two tags and refills them in fixed order, name then phone; notifyDataChanged
	 * makes the flow layout redraw them.
	 */
	private void refreshNodalInfo(String name,String phone){
		mListNamePhone.clear();
		mListNamePhone.add(name);
		mListNamePhone.add(phone);
		mTagAdapter.notifyDataChanged();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 0 with non-null data replaces mNodalPointBean; any other result keeps
		// the current point and display.
		if(requestCode == TO_NODAL_POINT_ACTIVITY_CODE){
				if (resultCode == 0) {
					if (data != null) {
						// 修改过集散点信息
						mNodalPointBean = (NodalPointBean) data.getSerializableExtra("nodal_point_info");
						showNodalPoint();
					}
				}
		}
	}

	/**
	 * Appends userInputAddress after a space only when it is non-empty. For example, location A
	 * with input B gives "A B", and location A with empty input gives "A".
	 */
	private void showNodalPoint(){
		String address = mNodalPointBean.usedAddress.location;
		if(!TextUtils.isEmpty(mNodalPointBean.usedAddress.userInputAddress)){
			address =mNodalPointBean.usedAddress.location + " " + mNodalPointBean.usedAddress.userInputAddress;
		}
		mtvTargetAddress.setText(address);
		mtvTargetAddressDetail.setText(mNodalPointBean.usedAddress.locationDetail);

		refreshNodalInfo(mNodalPointBean.name,mNodalPointBean.phoneNumber);
	}

	public void click_back(){
        getActivity().finish();
    }

    /**
     * 修改集散点
     */
    public void click_more(){
        // Needs at least one bill in the pack: the first bill's billId is sent as the target-point
        // key together with packId. With a null or empty list, nothing happens.
        if(mPackInfo.list != null && !mPackInfo.list.isEmpty()){
            Intent intent = new Intent( getActivity(),NodalPointShowActivity.class);
            intent.putExtra("nodal_key_face_type",0);
            intent.putExtra("nodal_key_bill_targetnodepoint_id",mPackInfo.list.get(0).billId);
            intent.putExtra("nodal_key_pack_id",mPackInfo.packId);
            startActivityForResult(intent, TO_NODAL_POINT_ACTIVITY_CODE);
        }

    }

	public void btnBeginSend(View view) {
		startTransport(view);
	}

	public void btnFinish(View view) {

		finishSend(view);
	}

	public void click_call(){
		// Uses the phone of the current nodal point, which may be one returned by
		// NodalPointShowActivity rather than the bill's receiver.
		String strPhone = mNodalPointBean.phoneNumber;
		((BaseActivity)getActivity()).makeCall(getActivity(),strPhone);
	}

	public void click_map(){
		if(mNodalPointBean == null){
			return;
		}

		if(mNodalPointBean.usedAddress == null){
			return;
		}

		Intent intent = new Intent(getActivity(),ActivityNavi.class);
		intent.putExtra("targetAddressInfo", mNodalPointBean.usedAddress);

		intent.putExtra("key_type", 2);
		startActivity(intent);
	}

	/**
	 * 根据是否在途刷新按钮显示
	 */
	private void flushView(boolean isTransiting){
		// In transit, the change-point link and begin button are hidden and the waiting text is
		// shown; otherwise the reverse. The finish control is set GONE in both branches.
		if(isTransiting){
			mtvMore.setVisibility(View.GONE);
			mtvWait.setVisibility(View.VISIBLE);
			mrlBeginSend.setVisibility(View.GONE);
			mrlFinishSend.setVisibility(View.GONE);
		}else{
			mtvMore.setVisibility(View.VISIBLE);
			mtvWait.setVisibility(View.GONE);
			mrlBeginSend.setVisibility(View.VISIBLE);
			mrlFinishSend.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取订单详细信息
	 */
	private void queryBillInfo(int packId){
		// Builds the query_bill JSON by hand with String.format: the key name is a format
		// argument, and packId is written as a bare integer.
		String strFormat = "{\n" +
				"\"interface\": \"query_bill\",\n" +
				"\"%s\": %d\n" +
				"}";
		String SzInfo = String.format(strFormat,
				"packId",packId);

		new TaskHttpPost(getActivity(), SzInfo,null,
				mProgressView, new PostCallBack() {
			@Override
			public void onSuccess(String info) {
				// The response can arrive after the fragment is detached; a null getActivity()
				// drops the result.
				if(getActivity() == null){
					return ;
				}

				if(info == null ){
					Toast.makeText(getActivity(),getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					return;
				}

				JSONObject jObject;
				try {
					jObject = new JSONObject(info);
					int returnCode = jObject.getInt("returnCode");
					if(returnCode == 0) {
						// On returnCode 0, the whole response object is parsed into a new BillInfo
						// and the page is redrawn; other codes are ignored without a message.
						mBillInfo = mGson.fromJson(jObject.toString(),HasGrabBillInfoBean.BillInfo.class);
						showData();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	/**
	 * 开始派送
	 */
	private void startTransport(final View view){
		// The pressed view is disabled for the request and re-enabled at the start of the callback
		// for every outcome, so a repeat tap cannot send a second begin_transport while one is
		// pending.
		view.setEnabled(false);
		String strFormat = "{\n" +
				"\"interface\": \"begin_transport\",\n" +
				"\"%s\": %d,\n" +
				"\"currentLocation\": \"%s\"\n" +
				"}";
		// currentLocation comes from GDLocationClient.getGdCurrentLocation() and is placed inside
		// quotes in the JSON.
		String SzInfo = String.format(strFormat,
				"packId",mPackInfo.packId,
				GDLocationClient.getGdCurrentLocation());

		new TaskHttpPost(getActivity(), SzInfo, null,
				null, new PostCallBack() {
			@Override
			public void onSuccess(String info) {
				view.setEnabled(true);
				if(getActivity() == null){
					return ;
				}

				if(info == null ){
					Toast.makeText(getActivity(),getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				}else{
					JSONObject jObject;
					try {
						jObject = new JSONObject(info);
						int returnCode = jObject.getInt("returnCode");
						if(returnCode == 0){
							flushView(true);
							// Starts the distance poll at once; it keeps reposting itself until
							// the threshold is met or onDestroy removes it.
							mHandler.post(mRunnable);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).execute();
	}

	/**
	 * 完成派送
	 */
	private void finishSend(final View view){
		view.setEnabled(false);
		String strFormat = "{\n" +
				"\"interface\": \"complete_transport\",\n" +
				"\"%s\": %d,\n" +
				"\"currentLocation\": \"%s\"\n" +
				"}";
		// Here the location is read from the static field mGdCurrentLocation rather than through
		// the getter that startTransport uses.
		String SzInfo = String.format(strFormat,
				"packId",mPackInfo.packId,
				GDLocationClient.mGdCurrentLocation);
		new TaskHttpPost(getActivity(), SzInfo,null,
				null, new PostCallBack() {
			@Override
			public void onSuccess(String info) {
				view.setEnabled(true);
				if(getActivity() == null){
					return ;
				}

				if(info == null ){
					Toast.makeText(getActivity(),getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					return;
				}

				JSONObject jObject;
				try {
					jObject = new JSONObject(info);
					int returnCode = jObject.getInt("returnCode");
					if(returnCode == 0){
						// A successful complete_transport closes the host activity; other return
						// codes leave the page open with the control re-enabled.
						getActivity().finish();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	@Override
	public void onClick(View v) {
		// Sends each registered view id to its handler; ids not listed fall to default and do
		// nothing.
		switch (v.getId()){
			case R.id.rl_back:
				click_back();
				break;
			case R.id.tv_more:
				click_more();
				break;
			case R.id.rl_call:
				click_call();
				break;
			case R.id.rl_address:
				click_map();
				break;
			case R.id.rl_begin_send:
				btnBeginSend(v);
				break;
			case R.id.rl_finish_send:
				btnFinish(v);
				break;
            default:
                break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes any pending distance check so the Runnable does not run after the fragment is
		// destroyed.
		if(mHandler != null && mRunnable != null)
		mHandler.removeCallbacks(mRunnable);
		TaskQueryMessage.restore();
	}
}
