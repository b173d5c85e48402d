/*
 * Shows the waiting-for-pickup details of a beehive delivery pack and lets the courier start the
 * pickup. onCreateView binds the views, then fills them from the inherited pack data when a bill
 * is present. showData builds one pager page per bill in the pack and shows a summary of box types
 * and counts. The start button posts a begin_pick_up request for the pack. On success it opens the
 * pickup-finish screen and closes the host activity. mViewList is shared between showData, which
 * fills it, and MyPageAdapter, which reads it by position.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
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
import sjz.cn.bill.dman.ui.MyViewPager;

/**
 * 蜂巢送货待取件详情界面
 **/
public class FrameBeginPickUpBeehiveDelivery extends BaseFragmentBillInfo implements View.OnClickListener {
	RelativeLayout mrlBack;//返回按钮
	RelativeLayout mrlBtnStartPickUp;//开始取件按钮
	TextView mtvGrabTime;//抢单时间
	/**
	 * These four fields start out bound to the fragment layout in initView. setViewData then
	 * rebinds them to each page's views, so after showData they point at the last page built.
	 */
	TextView mtvSendAddress;
	TextView mtvSendAddressDetail;
	TextView mtvTargetAddress;
	TextView mtvTargetAddressDetail;
	TextView mtvBoxType;//快盆类型及数量
	TagFlowLayout mFlowLayout;
	View mProgressBar;
	MyViewPager mViewPager;
	/**
	 * Holds one page per bill, in list order. MyPageAdapter serves these pages by position, so
	 * they must be added before the adapter is notified.
	 */
	List<View> mViewList;
	MyPageAdapter mAdapter;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// attachToRoot is false because the fragment framework attaches the returned view itself.
		View view = inflater.inflate(R.layout.frame_pickup_deliver, container, false);
		initView(view);
		// Must run after initView, because showData writes into the bound views and adds pages for
		// mAdapter.
		initData();
		return view;
	}

	private void initView(View view) {
		mProgressBar = view.findViewById(R.id.progress_load_page);
		mtvGrabTime = (TextView) view.findViewById(R.id.tv_pick_up_time);
		mtvSendAddress = (TextView) view.findViewById(R.id.tv_sender_address);
		mtvSendAddressDetail = (TextView) view.findViewById(R.id.tv_sender_address_detail);
		mtvTargetAddress = (TextView) view.findViewById(R.id.tv_receiver_address);
		mtvTargetAddressDetail = (TextView) view.findViewById(R.id.tv_receiver_address_detail);
		mtvBoxType = (TextView) view.findViewById(R.id.tv_box_type);
		mrlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
		mrlBack.setOnClickListener(this);
		mrlBtnStartPickUp = (RelativeLayout) view.findViewById(R.id.rl_begin_pickup_bill);
		mrlBtnStartPickUp.setOnClickListener(this);
		mViewPager = (MyViewPager) view.findViewById(R.id.vp_address);
		mViewList = new ArrayList<>();
		mAdapter = new MyPageAdapter();
		mViewPager.setAdapter(mAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				click_back();
				break;
			case R.id.rl_begin_pickup_bill:
				click_btn_start_pickup(v);
				break;
			default:
				break;
		}
	}

	/*有订单信息时更新界面*/
	public void initData() {
		if (mBillInfo != null)
			showData();
	}

	/*展示界面数据*/
	private void showData() {
		/**
		 * 为每个订单创建一个地址页面并加入ViewList，再通知Adapter刷新
		 * 之后统计各类快盆的数量
		 */
		int i;
		// Each bill gets its own page, and setViewData fills it and wires its listeners.
		for (i = 0; i < mPackInfo.list.size(); i++) {
			View viewAddress = LayoutInflater.from(getActivity()).inflate(R.layout.item_viewpager_bill_detail, null);
			setViewData(viewAddress, mPackInfo.list.get(i));
			mViewList.add(viewAddress);
		}
		// Notifying once, after every page is added, keeps the pager count in step with mViewList.
		mAdapter.notifyDataSetChanged();
		String basinInfo = "";
		HashMap<String, Integer> boxTypeAndNumberMap = new HashMap<>();
		for (i = 0; i < mPackInfo.list.size(); i++) {
			String boxSpecsType = mPackInfo.list.get(i).specsType;
			if (!TextUtils.isEmpty(boxSpecsType)) {
				// Adds the suffix to the type name so both spellings share one key. For example,
				// the types "小", "小快盆" and "大" count as {"小快盆":2, "大快盆":1} and display as "小快盆
				// x2,大快盆 x1". The order follows HashMap iteration, not the bill order.
				if (!boxSpecsType.contains("快盆")) {
					boxSpecsType += "快盆";
				}
				// The first bill of a type counts 1, and later bills add one to the stored count.
				// Bills with an empty type are not counted.
				int boxNumber = 1;
				if (boxTypeAndNumberMap.containsKey(boxSpecsType)) {
					boxNumber = boxTypeAndNumberMap.get(boxSpecsType) + 1;
				}
				boxTypeAndNumberMap.put(boxSpecsType, boxNumber);
			}
		}
		Set<Map.Entry<String, Integer>> entries = boxTypeAndNumberMap.entrySet();
		for (Map.Entry<String, Integer> entry : entries) {
			// Only the first entry is written without a leading comma.
			if (TextUtils.isEmpty(basinInfo)) {
				basinInfo = entry.getKey() + " x" + entry.getValue();
			} else {
				basinInfo = basinInfo + "," + entry.getKey() + " x" + entry.getValue();
			}
		}
		mtvBoxType.setText(basinInfo);
	}

	private void setViewData(View view, final HasGrabBillInfoBean.BillInfo billInfo) {
		mtvSendAddress = (TextView) view.findViewById(R.id.tv_sender_address);
		mtvSendAddressDetail = (TextView) view.findViewById(R.id.tv_sender_address_detail);
		mtvTargetAddress = (TextView) view.findViewById(R.id.tv_target_address);
		mtvTargetAddressDetail = (TextView) view.findViewById(R.id.tv_target_address_detail);
		mFlowLayout = (TagFlowLayout) view.findViewById(R.id.tag_flow);
		// The grab-time view is shared by all pages, so the last bill processed sets the time
		// shown.
		mtvGrabTime.setText(Utils.getHourTime(billInfo.grabTime));
		mtvSendAddress.setText(billInfo.sourceAddress + billInfo.sourceUserInputAddress);
		mtvSendAddressDetail.setText(billInfo.sourceAddressDetail);
		mtvTargetAddress.setText(billInfo.targetAddress + billInfo.targetUserInputAddress);
		mtvTargetAddressDetail.setText(billInfo.targetAddressDetail);
		setLookAddressListener(mtvSendAddress);
		setLookAddressListener(mtvSendAddressDetail);
		setLookAddressListener(mtvTargetAddress);
		setLookAddressListener(mtvTargetAddressDetail);
		//用户姓名和电话号码用标签显示
		List<String> listNameAndPhone = new ArrayList<>();
		// Null values are skipped. If senderName is null, the phone number lands at position 0 and
		// is shown unmasked.
		if (billInfo.senderName != null) {
			listNameAndPhone.add(billInfo.senderName);
		}
		if (billInfo.senderPhoneNumber != null) {
			listNameAndPhone.add(billInfo.senderPhoneNumber);
		}
		mFlowLayout.setAdapter(new TagAdapter<String>(listNameAndPhone) {

			@Override
			public View getView(FlowLayout parent, int position, String s) {
				TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tv_name_phone,
						mFlowLayout, false);
				// Masks only the second tag, which is the phone number when both name and phone
				// are present.
				if (position == 1) {//显示电话标签显示隐私保护
					tv.setText(Utils.setPhoneSecret(s));
				} else {
					tv.setText(s);
				}
				return tv;
			}
		});
		RelativeLayout rlCallSender = (RelativeLayout) view.findViewById(R.id.rl_call_sender);
		// Casts the host to BaseActivity to place the call, so this fragment must live in a
		// BaseActivity.
		rlCallSender.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseActivity) getActivity()).makeCall(getActivity(), billInfo.senderPhoneNumber);
			}
		});
		/*点击地址，进入到地图界面，导航到发件地址*/
		RelativeLayout rlAddress = (RelativeLayout) view.findViewById(R.id.rl_address);
		// Navigates to the sender's location (source address and coordinates) from the bill
		// captured for this page.
		rlAddress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/*进入导航界面*/
				Intent intent = new Intent(getActivity(), ActivityNavi.class);
				AddressInfo targetAddressInfo = new AddressInfo();
				targetAddressInfo.location = billInfo.sourceAddress;
				targetAddressInfo.locationDetail = billInfo.sourceAddressDetail;
				targetAddressInfo.longitude = billInfo.sourceLongitude;
				targetAddressInfo.latitude = billInfo.sourceLatitude;
				intent.putExtra("targetAddressInfo", targetAddressInfo);
				// key_type is passed to ActivityNavi together with the target address.
				intent.putExtra("key_type", 1);
				startActivity(intent);
			}
		});
	}

	public void click_back() {
		getActivity().finish();
	}

	public void click_btn_start_pickup(final View view) {
		//更新订单状态，从待取件状态转为已取件状态
		startPickUp(view);
	}

	/*开始取件，更新状态为已取*/
	private void startPickUp(final View view) {
		// Disabled so repeated taps do not send duplicate requests. The callback enables it again
		// whatever the response.
		view.setEnabled(false);
		// With packId 123 this produces {"interface": "begin_pick_up", "packId": 123}. %d requires
		// packId to be an integer type.
		String jsonRequest = String.format("{\n" +
				"\"interface\": \"begin_pick_up\",\n" +
				"\"%s\": %d\n" +
				"}", "packId", mPackInfo.packId);
		TaskHttpPost task = new TaskHttpPost(getActivity(), jsonRequest, null, null, new PostCallBack() {
			@Override
			public void onSuccess(String response) {
				view.setEnabled(true);
				// The request is asynchronous, so the fragment may have been detached by the time
				// it returns.
				if (getActivity() == null)
					return;
				// A null response is treated as a network failure.
				if (response == null) {
					Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
				} else {
					JSONObject jsonObject;
					try {
						jsonObject = new JSONObject(response);
						int returnCode = jsonObject.getInt("returnCode");
						// On success the bill bundle is forwarded to the finish screen, and the
						// detail screen closes so going back does not return to it.
						if (returnCode == 0) {//开始取件成功
							Intent intent = new Intent(getActivity(), ActivityPickUpFinish.class);
							intent.putExtra("bill_bundle", mBundle);
							startActivity(intent);
							getActivity().finish();
						} else {//开始取件失败
							String errorMsg = jsonObject.getString("errorMsg");
							Toast.makeText(getActivity(), "取件失败：" + errorMsg, Toast.LENGTH_SHORT).show();
						}
					} catch (JSONException e) {
						// A malformed response is only logged. No message is shown, but the button
						// is already enabled, so the courier can retry.
						e.printStackTrace();
					}
				}
			}
		});
		task.execute();
	}

	/**
	 * Serves the prebuilt pages from mViewList instead of creating views per position.
	 */
	class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return mViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page view is its own key object, as returned by instantiateItem.
			return view == object;
		}

		@Override//给新Item创建View
		public Object instantiateItem(ViewGroup container, int position) {
			// Adds the prebuilt page into the container. The same view instance is reused each
			// time the pager brings it back.
			container.addView(mViewList.get(position));
			return mViewList.get(position);
		}

		@Override//销毁之前的View
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mViewList.get(position));
		}
	}
}
