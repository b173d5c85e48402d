/*
 * Fragment screen where a courier finishes picking up a pack of boxes before transit or delivery.
 * It turns each entry of mPackInfo.list into a row, and the courier either scans each box's QR
 * code or reports it as an exception through another activity. Both results come back through
 * onActivityResult, which updates the rows and the pending-code list, then calls showButton to
 * decide which finish button to offer. Finishing pickup checks location and distance, then posts a
 * complete_pick_up request listing only scanned boxes. Return code 38 starts a deposit recharge
 * and resends the same request.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterPickupBox;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.bill.ActivityReportException;
import sjz.cn.bill.dman.bill.ActivitySendPoint;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.BoxInfoBean;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.ListViewForScrollView;

public class FrameFinishPickUpBeehiveTransitDelivery extends BaseFragmentBillInfo implements View.OnClickListener
	, ActivityCompat.OnRequestPermissionsResultCallback{

	RelativeLayout mrlFinishPickUp, mrlFinish, mrlBack;
	ListViewForScrollView mListView;
	View mViewProgress;

	public static final String EXCEPTION_BOXINFO_KEY = "exception_boxinfo";

	public static final String EXCEPTION_PACKBILL_ID_KEY = "exception_packbill_id";

	/**
	 * Per-row status kept on each BoxInfoBean: neither scanned nor reported, scanned, or reported
	 * as an exception.
	 */
	public static final int EXCEPTION_STATUS_NOMAL = 0;
	public static final int EXCEPTION_STATUS_SCAN_SUCCESS = 1;
	public static final int EXCEPTION_STATUS_REPORT_SUCCESS = 2;
	RelativeLayout mrlScanTips;

	AdapterPickupBox myAdapter;
	/**
	 * mListData backs the adapter rows; mListBoxCode holds codes of boxes not yet scanned or
	 * reported; mListExceptionBox holds codes reported as exceptions.
	 */
	List<BoxInfoBean> mListData;
	List<String> mListBoxCode;
	List<String> mListExceptionBox;

	ImageView mivScan;

	/**
	 * Row index of the box whose exception report is open, read back when REPORT_EXCEPTION_CODE
	 * returns.
	 */
	private int mPosition = 0;
	final int SCAN_QR_CODE_REQUEST_CODE = 222;
	final int REPORT_EXCEPTION_CODE = 100;

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frame_pickup_transit_finish, container, false);
		initView(view);
		initData();
		return view;
	}

	private void initView(View v) {

		mListView = (ListViewForScrollView)v.findViewById(R.id.lv_pos_pickup_box);
		mListView.smoothScrollToPosition(0, 0);
		mViewProgress = v.findViewById(R.id.progress_public_layout);

		mrlScanTips = (RelativeLayout)v.findViewById(R.id.rl_scan_tips);

		mrlFinishPickUp = (RelativeLayout)v.findViewById(R.id.rl_finish_pickup);
		mrlFinishPickUp.setOnClickListener(this);

		mrlFinish = (RelativeLayout)v.findViewById(R.id.rl_finish);
		mrlFinish.setOnClickListener(this);

		mrlBack = (RelativeLayout)v.findViewById(R.id.rl_back);
		mrlBack.setOnClickListener(this);

		mivScan = (ImageView)v.findViewById(R.id.iv_scan);
		mivScan.setOnClickListener(this);

		// Stays disabled until showButton finds no pending box code.
		mrlFinishPickUp.setEnabled(false);
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()){
			case R.id.rl_finish_pickup:
				click_finish_pickup(view);
				break;
			case R.id.rl_finish:
				click_finish_bill();
				break;
			case R.id.rl_back:
				click_back();
				break;
			case R.id.iv_scan:
				click_scan();
				break;
			default:
				break;
		}
	}

	private void initData() {
		mListData = new ArrayList<>();
		mListBoxCode = new ArrayList<>();
		mListExceptionBox = new ArrayList<>();

		myAdapter = new AdapterPickupBox(getActivity(), mListData, new AdapterPickupBox.OnReportExceptionListener() {
			@Override
			public void onReportException(int position) {
				reportException(position);
			}
		});
		mListView.setAdapter(myAdapter);

		// With no pack or an empty list, no rows are built and the buttons keep their initial
		// state.
		if(mPackInfo != null && mPackInfo.list != null && mPackInfo.list.size() != 0){
			showData(mPackInfo);
			showButton();
		}
	}

	private void showButton(){

		// Any pending box keeps the screen in scanning mode. If every box was reported (for
		// example 3 rows, 3 reported), or the pack status is an exception status, only the plain
		// finish button is shown. A mix such as 1 scanned and 2 reported enables finish pickup.
		if(mListBoxCode.size() > 0){
			return;
		}
		mrlScanTips.setVisibility(View.GONE);

		if(mListExceptionBox.size() == mListData.size() || Utils.isExceptionPack(mPackInfo.currentStatus)){
			mrlFinish.setVisibility(View.VISIBLE);
			mrlFinishPickUp.setVisibility(View.GONE);
		}else{
			mrlFinishPickUp.setEnabled(true);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// 处理扫描和异常上报的结果
		if (null != data) {

			if(requestCode == SCAN_QR_CODE_REQUEST_CODE) {
				Bundle bundle = data.getExtras();
				if (bundle == null) {
					return;
				}
				// Result type 1 carries the decoded text, and the box code is whatever follows the
				// last '/'. For example "a/b/ABC" gives "ABC". Text without '/' gives lastIndexOf
				// -1, so the whole string is used.
				if (bundle.getInt("result_type") == 1) {
					String result = bundle.getString("result_string");
					System.out.println("解析出来的二维码：" + result);
					int index = result.lastIndexOf("/");
					String boxCode = result.substring(index+1);

					// The first matching row decides the outcome: a row already scanned or
					// reported only shows a toast. Otherwise the row is marked scanned and its
					// code leaves the pending list. With no match, the final iteration shows the
					// mismatch toast. An empty mListData skips the loop entirely.
					for(int i = 0; i < mListData.size(); i++){
						BoxInfoBean boxInfoBean = mListData.get(i);
						if(boxCode.equals(boxInfoBean.getBoxCode())){
							if(boxInfoBean.getExceptionStatus() == EXCEPTION_STATUS_SCAN_SUCCESS){
								Toast.makeText(getActivity(), "已扫描该快盒!", Toast.LENGTH_LONG).show();
								return;
							}else if(boxInfoBean.getExceptionStatus() == EXCEPTION_STATUS_REPORT_SUCCESS){
								Toast.makeText(getActivity(), "该快盒出错了！", Toast.LENGTH_LONG).show();
								return;
							}
							boxInfoBean.setExceptionStatus(EXCEPTION_STATUS_SCAN_SUCCESS);
							updateNoOpertionBoxList(boxCode, mListBoxCode, false);
							break;
						}
						if(i == mListData.size() - 1){
							Toast.makeText(getActivity(), "请核对快盒编号是否正确！", Toast.LENGTH_LONG).show();
							return;
						}
					}
					myAdapter.notifyDataSetChanged();
					mrlScanTips.setVisibility(View.GONE);
				}else if(bundle.getInt("result_type") == 2){
				}
			}else if(requestCode == REPORT_EXCEPTION_CODE){
				BoxInfoBean box = (BoxInfoBean) data.getSerializableExtra(EXCEPTION_BOXINFO_KEY);
				if(box != null){
					String code = box.getBoxCode();
					updateNoOpertionBoxList(code, mListBoxCode, true);
					mListData.get(mPosition).setExceptionStatus(EXCEPTION_STATUS_REPORT_SUCCESS);
					myAdapter.notifyDataSetChanged();
				}
			}
			// Runs after every non-null result, so the buttons reflect the latest pending count.
			showButton();
		}
	}

	public void reportException(int position){
		mPosition = position;
		Intent intent = new Intent(getActivity(), ActivityReportException.class);
		BoxInfoBean box = mListData.get(position);
		intent.putExtra(EXCEPTION_BOXINFO_KEY, box);
		intent.putExtra(EXCEPTION_PACKBILL_ID_KEY, mPackInfo.packId);
		startActivityForResult(intent, REPORT_EXCEPTION_CODE);
	}

	public void click_back(){
		getActivity().finish();
	}

	public void click_scan(){

		Activity activity = getActivity();
		// The permission check only runs when the host is a BaseActivity; otherwise tapping scan
		// does nothing.
		if(activity != null && activity instanceof BaseActivity){
			((BaseActivity)activity).checkPermission(((BaseActivity)activity).mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
				@Override
				public void onGrant() {
					scanCode();
				}

				@Override
				public void onRefuse() {
					Utils.openCameraDialog(getActivity());
				}
			});
		}
	}

	private void scanCode(){

		Intent intent = new Intent(getActivity(), ToolsCaptureActivity.class);
		startActivityForResult(intent, SCAN_QR_CODE_REQUEST_CODE);
	}

	public void click_finish_pickup(View v){

		// The button is disabled during the checks and re-enabled on each early exit.
		isEnabledOrShow(v,  false);
		if(GDLocationClient.mCurrentAmapLocation == null){

			MyToast.showToast(getActivity(), "暂无定位信息，请打开定位。。。");
			isEnabledOrShow(v, true);
			return;
		}
		// Distance from the current fix to the bill's source coordinates, truncated to int. Values
		// over 500, in getDistance's units, block completion.
		int distance = (int) GDLocationClient.getDistance(GDLocationClient.mGdCurLongitude, GDLocationClient.mGdCurLatitude,
			mBillInfo.sourceLongitude, mBillInfo.sourceLatitude);
		if(distance > 500){
			MyToast.showToast(getActivity(), "距离取件地址太远，无法完成取件");
			isEnabledOrShow(v, true);
			return;
		}

		completePickUp(v);
	}

	private void isEnabledOrShow(View v, boolean enabledOrShow){
		if(v != null){
			v.setEnabled(enabledOrShow);
		}
	}

	public void click_finish_bill(){

		getActivity().finish();
	}

	private void completePickUp(View v){

		// Stays disabled until the HTTP callback re-enables it.
		v.setEnabled(false);

		// Filled with the pack id and the comma-joined, quoted codes of scanned boxes. For
		// example, scanned A and B give "list":[ "A","B" ]. With nothing scanned, the list is
		// empty.
		final String baseJsonAll = "{\n" +
			"\t\"interface\":\"complete_pick_up\",\n" +
			"\t\"%s\":%d,\n" +
			"\t\"list\":[\n" +
			"\t%s\n" +
			"]\n" +
			"}\n";
		String boxCodeList = getBoxList(mListData);
		String jsonRequest = String.format(baseJsonAll, "packId", mPackInfo.packId, boxCodeList);
		excuteCompletePickup(v, jsonRequest);
	}

	private void excuteCompletePickup(final View v, final String jsonRequest){
		// A null value is treated as a network error. If the fragment is no longer attached, the
		// response is ignored.
		new TaskHttpPost(getActivity(), jsonRequest, null, mViewProgress, new PostCallBack() {
			@Override
			public void onSuccess(String value) {
				if(v != null){
					v.setEnabled(true);
				}
				if(getActivity() == null){
					return;
				}
				if (value == null) {
					Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					return;
				}
				try {
					dealWithResult(v, jsonRequest, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}

	/**
	 * Rows are numbered from 1. For an exception-status pack, every row starts as reported and no
	 * code is added to the pending list.
	 */
	private void showData(HasGrabBillInfoBean packInfo) {

		for(int i = 0; i < mPackInfo.list.size(); i++) {
			HasGrabBillInfoBean.BillInfo billInfo = mPackInfo.list.get(i);
			BoxInfoBean box = new BoxInfoBean();
			box.setBoxCode(billInfo.boxCode);
			box.setLastZipCode(billInfo.lastZipCode);
			box.setSpecsType(billInfo.specsType);
			box.setBillId(billInfo.billId);
			box.setBoxNumber(i+1);
		    int status = Utils.isExceptionPack(packInfo.currentStatus) ? EXCEPTION_STATUS_REPORT_SUCCESS : EXCEPTION_STATUS_NOMAL;
		    box.setExceptionStatus(status);
		    if(status == EXCEPTION_STATUS_NOMAL) {
			    mListBoxCode.add(billInfo.boxCode);
		    }
			mListData.add(box);
		}

		myAdapter.notifyDataSetChanged();
	}

	/**
	 * Removes the first matching code and, for exceptions, records it in mListExceptionBox. A code
	 * not in the list changes nothing, so it is never recorded twice.
	 */
	private void updateNoOpertionBoxList(String boxCode, List<String> list, boolean isException){

		for(int i = 0; i < list.size(); i++){
			if(boxCode.equals(list.get(i))){
				if(isException){
					mListExceptionBox.add(boxCode);
				}
				list.remove(i);
				return;
			}
		}
	}

	/**
	 * Only rows with scan-success status are included; normal and reported rows are skipped.
	 */
	private String getBoxList(List<BoxInfoBean> list){

		String str = "";
		for(int i = 0; list != null && i < list.size(); i++){

			if(list.get(i).getExceptionStatus() == EXCEPTION_STATUS_SCAN_SUCCESS) {
				if (!TextUtils.isEmpty(str)) {
					str += ",";
				}

				str += "\"" + list.get(i).getBoxCode() + "\"";
			}
		}
		return str;
	}

	private void dealWithResult(final View v, final String jsonRequest, String value) throws JSONException {

		JSONObject resultObject = new JSONObject(value);
		int returnCode = resultObject.getInt("returnCode");
		if (returnCode == 0) {

			// On success, a transit pack opens the send-point screen with data_from 2 in the
			// shared bundle, and a bee delivery pack shows a toast. The host activity finishes in
			// both cases.
			if(Utils.isTransitPack(mPackInfo.packType)){
				Intent intent = new Intent(getActivity(), ActivitySendPoint.class);
				mBundle.putInt("data_from", 2);
				intent.putExtra("bill_bundle", mBundle);
				startActivity(intent);
			}else if(Utils.isBeeDeliveryPack(mPackInfo.packType)){
				MyToast.showToast(getActivity(), "取件完成，可以开始派送了！");
			}
			getActivity().finish();
		}else if(returnCode == 38){//押金不足

			try {
				final ActivityPickUpFinish activity = (ActivityPickUpFinish) getActivity();
				activity.needRechargeMoney(resultObject.getInt("depositPrice"), new ActivityPickUpFinish.CallbackRechargeSuccess() {
					@Override
					public void onRechargeSuccess() {
						excuteCompletePickup(v, jsonRequest);
					}
				});
			}catch (Exception e){
				e.printStackTrace();
				MyToast.showToast(getActivity(), "押金不足，请先充值押金", Toast.LENGTH_SHORT);
			}
		}else if(returnCode == 2013){
			MyToast.showToast(getActivity(), getActivity().getString(R.string.error_hint_box_has_assign_special_user));
		}else if(returnCode == 2015){
			MyToast.showToast(getActivity(), "该快盒无购买者，不可使用，请扫描其他快盒");
		}else{
			// Any other code only logs errMsg. A missing errMsg throws JSONException, which the
			// caller catches.
			String errMsg = resultObject.getString("errMsg");
			Log.i("返回结果", errMsg);
		}
	}

}
