/*
 * Drives the last step of a courier pick-up. The user takes a goods photo, which is cropped to a
 * square. For bills that carry box info, the user also scans a box QR code and types two
 * six-character lock IDs. setFinishPickUpEnabled enables the finish control and is re-run after
 * each photo, scan or lock-input change. Finishing checks that the current position is within 500
 * of the pick-up source, uploads the photo, then sends a second request with the returned image
 * path; server return codes become messages or a deposit recharge and retry.
 */
package sjz.cn.bill.dman.bill.orderdetail;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityLookSenderInfo;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.bill.ActivitySendPoint;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.GDLocationClient;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

public class FrameFinishPickUpBeehiveDoor extends BaseFragmentBillInfo implements View.OnClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
	private static final String TAG = "FramePickUpDoorFinish";
	
	/**
	 * Holds the capture target first and, after cropImageUri, the cropped file; onActivityResult
	 * checks it before cropping or showing the photo.
	 */
	public Uri fileUri;// 拍照照片的地址
	public final int	TAKE_PHOTO_REQUEST_CODE			= 333;
	/**
	 * TAKE_LARGE_PHOTO and CROP_BIG_PICTURE form a chain: an OK capture result starts the crop,
	 * and only an OK crop result shows the photo.
	 */
	public final int	TAKE_LARGE_PHOTO				= 1;					// 拍照的请求码
	public final int	CROP_BIG_PICTURE				= 2;					// 裁剪大图
	public final int	SCAN_QR_CODE_REQUEST_CODE		= 222;					// 扫描二维码的请求码

	/**
	 * Set true when a crop returns OK and false when the capture is cancelled.
	 */
	private boolean mIsTakePhoto = false;
	
	/**
	 * Starts true and is cleared only in showData, so once bill info is shown, finishing also
	 * needs the box code and both lock IDs, and generateParams adds lockCode and boxCode.
	 */
	private boolean mIsNoBasinBill = true;		//是否小件单
	/**
	 * Set by takePhoto and replaced by the _crop.jpg path in cropImageUri. completePickUp uploads
	 * it, and click_finish and setFinishPickUpEnabled check it.
	 */
	public String filePath = null;// 照片path
	public String mStrGoodsType = null;			//物品类型
	/**
	 * Result of Utils.showImage; finishing stays disabled while this is false, even if filePath is
	 * set.
	 */
	boolean isSuccessShowPhoto = false;			//显示照片是否成功

	View	mProgressBar		= null;
	/**
	 * Read from the bundle, where a missing key reads as 0. Value 6 selects billId and
	 * complete_pick_up_nodepoint in generateParams and skips ActivitySendPoint after success.
	 */
	private int mPackType = -1;					// 订单类型，6-小件

	RelativeLayout mrlMore, mrlBack, mrlFinish, mrlSendOverlaylank, mrlLookSenderInfo, mrlRelativeServer;

	TextView mtvGoodsType, mtvWeight, mtvBillCode, mtvPhotoContent, mtvFinishPick, mtvBoxType, mtvGoodsRemarks, mtvQRCode;
	EditText metLockId, metLockId2;																	// 柜锁id

	LinearLayout mllBoxInfo;		// 容器体积信息栏
	ImageView	mivPhoto;
	Dialog		mDlgRelativeSender;

	/**
	 * Both lock fields must hold exactly this many characters, and the text watchers react only on
	 * reaching it.
	 */
	final int lockIdLength = 6;

	/**
	 * mBoxCode and mBoxSize are set on every non-empty specs query result, before the spec check;
	 * mLastZipCode is set only when the specs match and the response carries it.
	 */
	private String mBoxCode = "";									// 快柜码
	private String mLastZipCode = "";								// 物流码
	private String mBoxSize = "";									// 快柜规格

	RelativeLayout mllPickUpPart;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps this instance across configuration changes, so photo paths and scanned box data
		// survive a rotation while the camera or crop screen is open.
		setRetainInstance(true);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frame_pickup_door_finish, container, false);

		// Order matters: initData and initBillInfo write into views found by initView, and
		// initBillInfo must run before showPhoto so setFinishPickUpEnabled sees the final
		// mIsNoBasinBill.
		initView(view);
		initData();
		initBillInfo();

		// Restores a photo path and URI from the shared bundle, then removes the keys below so
		// they are applied only once.
		filePath = mBundle.getString("filePath", filePath);
		fileUri = mBundle.containsKey("fileUri") ? (Uri) mBundle.getParcelable("fileUri") : fileUri;
		// showData already ran inside initBillInfo with the earlier value, so the goods label
		// keeps what was set there; this value only applies from here on.
		mStrGoodsType = mBundle.getString("goodsType");
		Log.i(TAG, "onCreateView: " + mStrGoodsType);

		if (filePath != null) {
			showPhoto();
			mBundle.remove("filePath");
		}

		if (fileUri != null) {
			mBundle.remove("fileUri");
		}

		return view;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void initView(View view) {
		mProgressBar = view.findViewById(R.id.progress_load_page);
		mtvGoodsType = (TextView) view.findViewById(R.id.tv_goods_type);
		mtvGoodsRemarks = (TextView) view.findViewById(R.id.tv_goods_remarks);
		mtvBillCode = (TextView) view.findViewById(R.id.tv_billcode);
		mtvWeight = (TextView) view.findViewById(R.id.tv_goods_weight);
		mtvPhotoContent = (TextView) view.findViewById(R.id.tv_photo_content);
		mtvQRCode = (TextView) view.findViewById(R.id.tv_box_code);
		mtvBoxType = (TextView) view.findViewById(R.id.tv_box_type);
		metLockId = (EditText) view.findViewById(R.id.et_lock_id);
		metLockId2 = (EditText) view.findViewById(R.id.et_lock_id_2);
		mrlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
		mrlBack.setOnClickListener(this);
		mrlMore = (RelativeLayout) view.findViewById(R.id.rl_more);
		mrlMore.setOnClickListener(this);
		mrlMore.setVisibility(View.GONE);
		mrlFinish = (RelativeLayout) view.findViewById(R.id.rl_finish_pick);
		mrlFinish.setOnClickListener(this);
		mtvFinishPick = (TextView) view.findViewById(R.id.tv_finish_pick);

		mrlSendOverlaylank = (RelativeLayout) view.findViewById(R.id.rl_send_overlay_blank);
		mrlSendOverlaylank.setOnClickListener(this);
		mrlLookSenderInfo = (RelativeLayout) view.findViewById(R.id.rl_look_sender_info);
		mrlLookSenderInfo.setOnClickListener(this);
		mrlRelativeServer = (RelativeLayout) view.findViewById(R.id.rl_relative_server);
		mrlRelativeServer.setOnClickListener(this);

		mllBoxInfo = (LinearLayout) view.findViewById(R.id.ll_box_info);
		mllBoxInfo.setVisibility(View.GONE);				//小件单时隐藏

		RelativeLayout rlScan = (RelativeLayout) view.findViewById(R.id.rl_scan);
		rlScan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click_btn_scan();
			}
		});

		// 拍照管理
		mivPhoto = (ImageView) view.findViewById(R.id.iv_photo);
		RelativeLayout rlTakePhoto = (RelativeLayout) view.findViewById(R.id.rl_photo);
		rlTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				click_btn_camera();
			}
		});

		mllPickUpPart = (RelativeLayout) view.findViewById(R.id.dlg_relative_and_service_or_look_info);	//更多
	}

	@Override
	public void onClick(View v) {
		// The rl_more entry opens the mllPickUpPart panel, and choosing an entry or tapping the
		// overlay hides it again.
		switch (v.getId()) {
			case R.id.rl_back:
				click_back();
				break;
			case R.id.rl_finish_pick:
				click_finish(v);
				break;
			case R.id.rl_look_sender_info:
				mllPickUpPart.setVisibility(View.GONE);
				click_dlg_look_sender();
				break;
			case R.id.rl_more:
				mllPickUpPart.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_relative_server:
				mllPickUpPart.setVisibility(View.GONE);
				click_dlg_relative_server();
				break;
			case R.id.rl_send_overlay_blank:
				mllPickUpPart.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	private void initData() {
		mtvBoxType.setVisibility(View.VISIBLE);

		// Runs before any photo exists, so the finish control starts disabled.
		setFinishPickUpEnabled();
		metLockId.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires only when the text reaches exactly six characters: focus moves to the
				// second lock field and the finish state is re-evaluated, while shorter edits do
				// not re-run the check.
				if (s.length() == lockIdLength) {
					metLockId2.requestFocus();
					setFinishPickUpEnabled();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// 第二个柜锁
		metLockId2.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A complete second ID closes the keyboard before the finish state is
				// re-evaluated.
				if (s.length() == lockIdLength) {
					Utils.hideInputMethod(getActivity(), metLockId2);
					setFinishPickUpEnabled();
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	private void initBillInfo() {
		// Only pack type 6 reads bill_info from the bundle; for other types mBillInfo keeps
		// whatever the base class set. Any non-null bill info switches the page to box mode
		// through showData.
		mPackType = mBundle.getInt("pack_type");
		if (mPackType == 6) {			// 小件单
			mBillInfo = (HasGrabBillInfoBean.BillInfo) mBundle.getSerializable("bill_info");
		}

		if (mBillInfo != null) {
			showData();
		}
	}
	
	private void setFinishPickUpEnabled(){
		// Enabled only when a photo path exists and was displayed. Box bills also need a displayed
		// box code and both lock IDs at length six, so lock IDs of 6 and 5 characters keep it
		// disabled.
		if(!TextUtils.isEmpty(filePath) && isSuccessShowPhoto){
			if(mIsNoBasinBill){
				mrlFinish.setEnabled(true);
			}else{
				if(mtvQRCode.getText().length() > 0 && metLockId.getText().length() == lockIdLength && metLockId2.getText().length() == lockIdLength){
					mrlFinish.setEnabled(true);
				}else{
					mrlFinish.setEnabled(false);
				}
			}
		}else{
			mrlFinish.setEnabled(false);
		}
	}

	private void showData() {
		try {
			// Cleared first so that box mode applies even if a later line throws; the catch prints
			// and swallows any exception, leaving later labels unset.
			mIsNoBasinBill = false;
			mllBoxInfo.setVisibility(View.VISIBLE);
			
			mtvBoxType.setText(mBillInfo.specsType);
			
			Log.i(TAG, "showData 1: " + mStrGoodsType);
			//物品类型
			String goodsInfo = Utils.getGoodsTypeStrByList(getActivity(), mBillInfo.goodsTypeIds);
			// A goods type passed in the bundle takes precedence over the one derived from
			// goodsTypeIds.
			if(mStrGoodsType == null){
				mStrGoodsType = goodsInfo;
			}
			mtvGoodsType.setText(mStrGoodsType);
			Log.i(TAG, "showData 2: " + mStrGoodsType);
			Log.i("", "showData: "+ mBillInfo.goodsTypeIds.size() + "\thashmap : " + Utils.mHasHMapGoods.size());
			
			// 物品备注
			mtvGoodsRemarks.setText(mBillInfo.remarks);
			// 物品单号
			mtvBillCode.setText(mBillInfo.billCode);
			// 物品重量
			mtvWeight.setText(Utils.valueOfWeight(mBillInfo.objectWeight) + "公斤");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void click_back() {
		back();
		getActivity().finish();
	}
	
	private void back() {
		if (mIsTakePhoto) {
		}
	}

	/** 完成取件 */
	public void click_finish(final View view) {
		// Checks run in the order photo, box code, lock ID, lock ID2 and stop at the first missing
		// item. Only emptiness is checked here; the six-character length is enforced by the
		// enabled state.
		if (filePath == null) {
			Toast.makeText(getActivity(), "请先拍物品照片", Toast.LENGTH_LONG).show();
		} else {
			// 箱信息
			if(!mIsNoBasinBill){
				String boxCode = mtvQRCode.getText().toString();
				if(TextUtils.isEmpty(boxCode)){
					Toast.makeText(getActivity(), "请先扫描快盆二维码", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String lockId = metLockId.getText().toString();
				if(TextUtils.isEmpty(lockId)){
					Toast.makeText(getActivity(), "请填写锁ID", Toast.LENGTH_SHORT).show();
					return;
				}
				
				String lockId2 = metLockId2.getText().toString();
				if(TextUtils.isEmpty(lockId2)){
					Toast.makeText(getActivity(), "请填写锁ID2", Toast.LENGTH_SHORT).show();
					return;
				}
			}
			// Disables the button, without the progress bar, while the location is checked; every
			// rejection below re-enables it.
			isEnabledOrShow(view, false, false);
			//判断当前位置是否用户位置在500米范围
			if(GDLocationClient.mCurrentAmapLocation == null){
				MyToast.showToast(getActivity(), "暂无定位信息，请打开定位。。。");
				isEnabledOrShow(view, true, false);
			}else{
				// Distance from the current position to the bill's source coordinates, truncated
				// to int: 500.9 becomes 500 and passes, while 501 is refused.
				int d = (int) GDLocationClient.getDistance(GDLocationClient.mGdCurLongitude, GDLocationClient.mGdCurLatitude, 
						mBillInfo.sourceLongitude, mBillInfo.sourceLatitude);
				if(d > 500){
					MyToast.showToast(getActivity(), "距离取件地址太远，无法完成取件");
					isEnabledOrShow(view, true, false);
				}else{
					completePickUp(view);
				}
			}
		}
	}

	/**
	 * 联系客服
	 */
	public void click_dlg_relative_server() {
		// Guards against the fragment being detached from its activity.
		if (getActivity() != null) {
			Utils.relativeServer(getActivity());
		}
	}

	public void click_dlg_look_sender() {
		if (getActivity() != null) {
			if (mBillInfo != null) {
				Intent intent = new Intent(getActivity(), ActivityLookSenderInfo.class);
				intent.putExtra("key_sender_info", mBillInfo);
				startActivity(intent);
			} else {
				Toast.makeText(getActivity(), "订单信息错误", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void click_btn_camera() {
		Activity activity = getActivity();
		// Camera permission is requested through the hosting BaseActivity, so a host of any other
		// type makes the tap do nothing; on refusal a dialog from Utils is shown.
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission,
					new BaseActivity.CallbackPermissionCheck() {
						@Override
						public void onGrant() {
							takePhoto();
						}

						@Override
						public void onRefuse() {
							Utils.openCameraDialog(getActivity());
						}
					});
		}
	}

	public void click_btn_scan() {
		Activity activity = getActivity();
		if (activity != null && activity instanceof BaseActivity) {
			((BaseActivity) activity).checkPermission(((BaseActivity) activity).mCameraPermission,
					new BaseActivity.CallbackPermissionCheck() {
						@Override
						public void onGrant() {
							// The scanner result arrives in onActivityResult under
							// SCAN_QR_CODE_REQUEST_CODE.
							Intent intent = new Intent(getActivity(), ToolsCaptureActivity.class);
							intent.putExtra("scan_from_page", 1);
							startActivityForResult(intent, SCAN_QR_CODE_REQUEST_CODE);
						}

						@Override
						public void onRefuse() {
							Utils.openCameraDialog(getActivity());
						}
					});
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Bitmap图片保存到本地SD卡
	 */
	public static void saveImage(Bitmap photo, String spath) {
		// Writes the bitmap as a JPEG at quality 100, replacing any existing file at spath; errors
		// are printed and swallowed, so callers get no failure signal.
		try {
			BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(spath, false));
			photo.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case TAKE_LARGE_PHOTO:
				// A cancelled capture clears mIsTakePhoto; an OK result goes on to cropping rather
				// than showing the raw photo.
				if (resultCode != Activity.RESULT_OK) {
					mIsTakePhoto = false;
					System.out.println("放弃");
				} else {
					if (fileUri != null) {
						cropImageUri(fileUri, CROP_BIG_PICTURE);
					}
				}
				break;
			case CROP_BIG_PICTURE:
				if (resultCode == Activity.RESULT_OK) {
					if (fileUri != null) {
						mIsTakePhoto = true;
						showPhoto();
					}
				}
				break;
			case SCAN_QR_CODE_REQUEST_CODE: {
				if (data != null) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						// Type 1 carries text, accepted only if it is non-empty and
						// Utils.isLegalBoxCode approves it, after which the box specs are queried;
						// type 2 shows an error, and other types are ignored.
						if (bundle.getInt("result_type") == 1) {
							String result = bundle.getString("result_string");
							if(TextUtils.isEmpty(result)){
								Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
								// Leaves the switch, skipping the box-code check below.
								break;
							}
							if (Utils.isLegalBoxCode(result)) {			//判断是否是快盆码
								query_box_specs(result);
							} else {
								Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
							}
						} else if (bundle.getInt("result_type") == 2) {
							Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_LONG).show();
						}
					}
				}
			}
				break;
		}
	}

	/**
	 * 裁剪图片
	 * */
	private void cropImageUri(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");

		// aspectX , aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX , outputY 是裁剪图片宽高
		intent.putExtra("outputX", 650);
		intent.putExtra("outputY", 650);
		intent.putExtra("scale", true);
		// filePath and fileUri are replaced before launching because the crop writes to fileUri
		// instead of returning data, so the CROP_BIG_PICTURE result reads the cropped file.
		filePath = Utils.getPhotoPath(uri.getPath()) + "_crop.jpg";

		fileUri = Uri.fromFile(new File(filePath));
		intent.putExtra("output", fileUri);
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, requestCode);
	}

	private void showPhoto() {
		if(filePath != null){
			// showImage falls back to the take-photo drawable, and its return value decides
			// whether finishing can be enabled.
			isSuccessShowPhoto = Utils.showImage(mivPhoto, filePath, R.drawable.image_take_photo);
			mtvPhotoContent.setVisibility(View.GONE);
			setFinishPickUpEnabled();
		}
	}

	public void takePhoto() {
		String status = Environment.getExternalStorageState();
		if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断是否有SD卡
			try {
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE"); // 拍照
				// An existing path is reused, so a retake writes to the same file; otherwise a
				// timestamped name in Utils.CACHE_FOLDER is created.
				if (filePath == null) {
					filePath = Utils.CACHE_FOLDER + "/goods(" + (new SimpleDateFormat("yyyyMMdd_HHmmss")).format(new Date()) + ").jpg";
					fileUri = Uri.fromFile(new File(filePath));
				}
				intent.putExtra("orientation", 1);
				intent.putExtra("output", fileUri);
				startActivityForResult(intent, TAKE_LARGE_PHOTO);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getActivity(), "没有找到储存目录", Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(getActivity(), "没有储存卡", Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * Sets the enabled state of the tapped view and the visibility of the page progress bar;
	 * either may be null.
	 */
	private void isEnabledOrShow(@Nullable View view, boolean isEnabled, boolean isShow){		
		if(view != null){
			view.setEnabled(isEnabled);
		}
		if(mProgressBar != null){
			mProgressBar.setVisibility(isShow? View.VISIBLE: View.GONE);
		}
	}

	/** 完成取件 */
	private void completePickUp(final View view) {
		// Keeps the button disabled and shows the progress bar during the upload; every failure
		// path below re-enables the button and hides the bar.
		isEnabledOrShow(view, false, true);
		// 上传图片
		new TaskHttpPost(getActivity(), null, filePath, null, new PostCallBack() {
			
			@Override
			public void onSuccess(String response) {
				// If the fragment was detached in the meantime, only the button state is restored.
				if(getActivity() == null){
					isEnabledOrShow(view, true, false);
					return;
				}
				if (response == null) {
					isEnabledOrShow(view, true, false);
				} else {
					try {
						JSONObject jsonRes = new JSONObject(response);
						if (jsonRes.getInt("returnCode") == 0) {
							if( ! jsonRes.has("path")){
								Toast.makeText(getActivity(), "上传图片失败", Toast.LENGTH_LONG).show();
								isEnabledOrShow(view, true, false);
								return;
							}
							// 图片已成功上传
							String imagePath = jsonRes.getString("path");
							// 进入下一个
							String jsonRequest = generateParams(mIsNoBasinBill, mPackType, mPackInfo,  mBillInfo, imagePath);
							excuteCompletePickup(view, jsonRequest);
						}else {
							MyToast.showToast(getActivity(), "上传图片失败", 0);
							isEnabledOrShow(view, true, false);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						isEnabledOrShow(view, true, false);
					}
				}
			}
		}).execute();
	}

	private void excuteCompletePickup(final View view, final String jsonRequest){
		// mProgressBar is handed to TaskHttpPost here, and the button is re-enabled at the start
		// of the callback whatever the outcome.
		new TaskHttpPost(getActivity(), jsonRequest, null, mProgressBar, new PostCallBack() {
			@Override
			public void onSuccess(String response) {
				isEnabledOrShow(view, true, false);
				if(getActivity() != null){
					try {
						if (response == null) {
							Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						} else {
							JSONObject jsonObj = new JSONObject(response);
							int returnCode = jsonObj.getInt("returnCode");
							if (returnCode == 0) {
								
								// Marks the bundle data_from 2 and stores the box code, size, last
								// zip code and joined lock code (e.g. 123456-654321) in the bill
								// info. Non-6 types then open ActivitySendPoint with the bundle;
								// the page finishes either way.
								mBundle.putInt("data_from", 2);
								mBillInfo.boxCode = mBoxCode;
								mBillInfo.specsType = mBoxSize;
								mBillInfo.lastZipCode = mLastZipCode;
								mBillInfo.lockCode = metLockId.getText().toString() + "-" + metLockId2.getText().toString();
								
								if(mPackType != 6){		//小件单不进入该页面
									Intent intent = new Intent(getActivity(), ActivitySendPoint.class);
									intent.putExtra("bill_bundle", mBundle);
									startActivity(intent);
								}
								getActivity().finish();
							} else {
								
								// Code 38 passes depositPrice to the host, which must be an
								// ActivityPickUpFinish, and resends the same request string after
								// a successful recharge. If the cast or the depositPrice read
								// fails, a toast asks for a deposit instead.
								if (returnCode == 38) {	// 取件时，押金不足
									try {
										ActivityPickUpFinish activityPickUpFinish = (ActivityPickUpFinish) getActivity();
										activityPickUpFinish.needRechargeMoney(jsonObj.getInt("depositPrice"), new ActivityPickUpFinish.CallbackRechargeSuccess() {
											@Override
											public void onRechargeSuccess() {
												excuteCompletePickup(view, jsonRequest);
											}
										});
									} catch (Exception e) {
										e.printStackTrace();
										MyToast.showToast(getActivity(), "押金不足，请先充值押金", 0);
									}
								} else if (returnCode == 1016) {
									MyToast.showToast(getActivity(), "扫描的快盆规格必须和下单选择的快盆规格一致，若不一致则无法完成取件", 0);
								} else if (returnCode == 2000) {//箱在包中不能完成取件
									MyToast.showToast(getActivity(), "快盆在包中，需先解包");
								} else if (returnCode == 80) {
									Utils.operateFailByBillHasCanceled(getActivity(), getString(R.string.pickup_failure_has_cancel));
								} else if (returnCode == 11) {
									MyToast.showToast(getActivity(), "缺失订单信息", 0);
								} else if (returnCode == 2008) {
									MyToast.showToast(getActivity(), "缺少快盆信息", 0);
								} else if (returnCode == 2009) {
									MyToast.showToast(getActivity(), "快盆在使用中", 0);
								} else if (returnCode == 2005) {
									MyToast.showToast(getActivity(), "该类型快盆运力已达到上限");
								} else if (returnCode == 2013) {
									MyToast.showToast(getActivity(), getActivity().getString(R.string.error_hint_box_has_assign_special_user));
								} else if (returnCode == 4502) {
									// These lock errors read errorLock from the response; if the
									// field is absent, the outer catch takes the JSONException and
									// no message appears.
									MyToast.showToast(getActivity(), "海关锁" + jsonObj.getString("errorLock") + "未绑定");
								} else if (returnCode == 4503) {
									MyToast.showToast(getActivity(), "海关锁" + jsonObj.getString("errorLock") + "已被使用，不可再次使用");
								} else if (returnCode == 4500) {
									MyToast.showToast(getActivity(), "错误的海关锁：" + jsonObj.getString("errorLock"));
								} else if (returnCode == 2015) {		//该快盆无购买者
									MyToast.showToast(getActivity(), "该快盆无购买者，不可使用，请扫描其他快盆");
								} else if (returnCode == 2007) {		//快盆异常
									MyToast.showToast(getActivity(), "此快盆异常不可使用，请使用其他快盆");
								} else {
									MyToast.showToast(getActivity(), "取件失败,请检查快盆状态,归属或海关锁", 0);
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}).execute();
	}
	
	/**
	 * 根据订单类型生成完成取件的请求参数
	 * 
	 * @param isNoBasinBill
	 *            是否小件单
	 * @param packType
	 *            订单类型
	 * @param packInfo
	 *            包订单信息
	 * @param billInfo
	 *            快递单信息
	 * @param imagePath
	 *            已上传的图片路径
	 * @return 请求的json字符串
	 * @throws JSONException
	 */
	private String generateParams(boolean isNoBasinBill, int packType, HasGrabBillInfoBean packInfo, HasGrabBillInfoBean.BillInfo billInfo, String imagePath)
			throws JSONException {
		
		JSONObject jsonReq = new JSONObject();
		String interfaceName;
		String packOrBillStr;
		int id;
		// Type 6 posts to complete_pick_up_nodepoint with billId from billInfo; any other type
		// posts to complete_pick_up with packId from packInfo, so packInfo must then be non-null.
		if (packType == 6) { // 小件单
			interfaceName = "complete_pick_up_nodepoint";
			packOrBillStr = "billId";
			id = billInfo.billId;
		} else {
			interfaceName = "complete_pick_up";
			packOrBillStr = "packId";
			id = packInfo.packId;
		}

		jsonReq.put("interface", interfaceName);
		jsonReq.put(packOrBillStr, id);
		jsonReq.put("imageURL", imagePath);
	
		// Box bills add lockCode, the two IDs joined by a hyphen, and the boxCode stored by the
		// last specs query.
		if(!isNoBasinBill){			//大件单需上传快盆编码和锁id
			jsonReq.put("lockCode", metLockId.getText().toString() + "-" + metLockId2.getText().toString());
			jsonReq.put("boxCode", mBoxCode);
		}
		return jsonReq.toString();
	}
	
	private void query_box_specs(final String boxCode){
		// Builds the request text by hand, with boxCode inserted into the JSON string.
		String jsonData = String.format("{\n\t\"interface\":\"query_box_specs\",\n\t\"boxCode\":\"%s\"\n}\n", boxCode);
		new TaskHttpPost(getActivity(), jsonData, null, null, new PostCallBack() {
			@Override
			public void onSuccess(String response) {
				if(getActivity() != null){
					if (response == null) {
						Toast.makeText(getActivity(), getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					} else {
						try {
							JSONObject obj = new JSONObject(response);
							int returnCode = obj.getInt("returnCode");
							if(returnCode == 0){
								// Only the first list entry is used, and an empty list is reported
								// as an unrecognised code.
								JSONArray jsonArray = obj.getJSONArray("list");
								if(jsonArray.length() > 0){
									JSONObject jsonObj = jsonArray.getJSONObject(0);
									
									mBoxSize = jsonObj.getString("specsType");
									mBoxCode =  boxCode;
									//扫码时需要判断该快柜规格是否是订单中选择的规格
									if(jsonObj.getInt("specsId") == mBillInfo.specsId){		// 规格匹配，设置快柜编码
										if(obj.has("lastZipCode")){
											mLastZipCode = obj.getString("lastZipCode");
											
											// 柜子编码
											mtvQRCode.setText(mLastZipCode);
										}else{
											MyToast.showToast(getActivity(), "快盆信息缺失");
										}
									}else{							//订单规格和扫码规格不一致
										DialogUtils dialogUtils = new DialogUtils(getActivity(), 1).setDialogParams(true, false).setHint("扫描的快盆规格与订单快盆规格不一致！");
										dialogUtils.show();
									}
									// Re-evaluated after every non-empty result, whether or not
									// the specs matched.
									setFinishPickUpEnabled();
								}else{
									Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
								}
							}else if(returnCode == 888){
								Toast.makeText(getActivity(), getActivity().getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
							}else{
								Toast.makeText(getActivity(), "获取快盆信息失败", Toast.LENGTH_SHORT).show();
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
