/*
 * Runs the finish-pickup screen for one grabbed bill. It shows the bill's address, code, goods and
 * remarks, and collects a goods photo and scanned labels. On finish it uploads the photo if needed
 * and then posts "complete_pickup_from_user". The int `mCurrentBsType`, read from the bundle's
 * "data_from", picks the flow. Values 1, 2 and 5 count as BH, and 1, 4 and 5 count as point
 * receive. Upload state lives in `isUploadSuccess`, which `showPhoto`, the handler and
 * `completePickUp` all share. The response then decides whether to retry after a recharge, open a
 * detail or box-loading screen, or simply close.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.PopupWindowEditGoodsInfo;
import sjz.cn.bill.dman.bill_new.RechargeUtil;
import sjz.cn.bill.dman.ccamera.CameraLogoActivity;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.jpush.NotifyActivity;
import sjz.cn.bill.dman.model.GoodsType;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillDetail;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointLoadIntoBox;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointLoadIntoNewBox;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

/**
 * 完成取件的页面
 */
public class ActivityPickUpFinish extends NotifyActivity {

    /**
     * Each request code is matched in onActivityResult to route the returned intent to the photo,
     * label-scan or express-code handler.
     */
    public final int TAKE_LARGE_PHOTO = 1;
    public final int SCAN_TK_CODE_REQUEST_CODE = 222;
    private final int SCAN_EXPRESS_CODE_REQUEST_CODE = 333;

	/**
	 * Computed once in initData from isFromBH() and then only read, so it does not follow later
	 * changes to the bundle.
	 */
	boolean mIsFromBH=false;
    /**
     * Values seen here: 0, 2, 4 and 5 show the edit button, 1 reuses an existing pickup photo,
     * 1/2/5 are BH flows and 1/4/5 are point-receive flows.
     */
    int mCurrentBsType = 0; //业务来源，取自 bundle 中的 data_from

	@BindView(R.id.tv_title)TextView mtvTitle;

	@BindView(R.id.tv_tar_address)TextView mtvTarAddress;
	@BindView(R.id.tv_tar_address_detail)TextView mtvTarAddressDetail;

	@BindView(R.id.tv_bill_code)TextView mtvBillCode;
	@BindView(R.id.tv_business_type)TextView mtvBusinessType;

	@BindView(R.id.tv_goods_remarks_key)TextView mtvGoodsRemarks;
	@BindView(R.id.rl_goods_remark_container)View mrlGoodsRemarks;

	@BindView(R.id.tv_goods_label)TextView mtvGoodsLabel;
	@BindView(R.id.tv_goods_type)TextView mtvGoodsInfo;
	/**
	 * Points at mPackInfo.sourceBillInfo, so goods edits made through it are the ones
	 * generateParams later sends.
	 */
	HasGrabBillInfoBean.SourceBillInfo mBillInfo;
	@BindView(R.id.tv_edit_goods_info)TextView mtvEditGoods;

	@BindView(R.id.rl_goods_image_empty) View mllGoodsImageEmpty;
	@BindView(R.id.rl_goods_image_content) RelativeLayoutFSBoxImage mrlGoodsImageContent;
	@BindView(R.id.rl_photo_navigation_right_btn) View tvPhotoExample;

	@BindView(R.id.btn_expr_code_scan)View mivScanExpCode;
	@BindView(R.id.btn_take_goods_pic) View mivScan;
	/**
	 * Camera permission is checked in click_btn_scan before the label scanner opens.
	 */
	void onClickScan(View view){
		click_btn_scan();
	}
	/**
	 * The scanned express code comes back under SCAN_EXPRESS_CODE_REQUEST_CODE and is written into
	 * metExpCode.
	 */
	void onClickScanExpCode(View view){
		checkPermission(mCameraPermission, new CallbackPermissionCheck() {
			@Override
			public void onGrant() {
				scanCodeExpress();
			}
			@Override
			public void onRefuse() {
				Utils.openCameraAndStroageDialog(ActivityPickUpFinish.this);
			}
		});
	}
	/**
	 * In flow 1 the pickup photo already exists on the server, so tapping only enlarges it; every
	 * other flow opens the camera. It returns silently if the pack info is missing.
	 */
	void onClickTakeGoodsPic(View view) {
		if (isPointReceiveCourier()){
			if (mPackInfo == null || mPackInfo.sourceBillInfo == null)
				return;
			Utils.showBigImage(ActivityPickUpFinish.this, Utils.getAbsoluteURL(mPackInfo.sourceBillInfo.pickupImageURL));
		}else{
			click_btn_camera();
		}
	}

 	@BindView(R.id.btn_finish_pickup)TextView mbtnFinish;
	void onClickFinish(View view){
		click_finish(view);
	}

	@BindView(R.id.et_exp_code) EditText metExpCode;
	@BindView(R.id.ll_exp_code) View mllExpCode;

	@BindView(R.id.tv_tk_box_label)TextView mtvTkBoxLabel;
	@BindView(R.id.et_code) TextView mtvCode;

	@BindView(R.id.ll_loading)View mProgressBar;
	HasGrabBillInfoBean mPackInfo;
	/**
	 * Filled by scanCodeResult from a label with labelType 1; null means no box has been scanned,
	 * and click_finish blocks when a box is required.
	 */
	Label mLabelBox;
	/**
	 * Holds a label with labelType 101, either the bill's airbag label from initPickupList or a
	 * scanned one; it is required for point-receive flows.
	 */
	Label mLabelToken;
	/**
	 * Set by showViewByBsType for flow 1 or by showPhoto, and it alone decides whether
	 * setFinishPickUpEnabled turns the finish button on.
	 */
	private boolean[] mIsTakePhoto = new boolean[1]; //是否已经拍摄快递包裹的图片
	Bundle mBundle;
    /**
     * Set in showPhoto from the camera result path; uploadGoodsPic reads its absolute path.
     */
    File cropFile ;
	/**
	 * Sent to the scanner as "page_data" and replaced wholesale by the list the scanner returns.
	 */
	private List<Label> mListPickupList = new ArrayList<>();
	/*
	订单中已有的气囊标签
	 */
    Label mLabelTkFromBill;
    /*
	从快递气囊小程序录入中找到快递气囊标签
	 */
	Label mLabelTokenFromTKMINI;
    /*
	从快递气囊小程序录入中找到快递箱标签
	 */
	Label mLabelBoxFromMKMINI;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pickup_finish);
		ButterKnife.bind(this);
		initData();
	}


	void onClickBack(View view){
		finish();
	}
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBillCancel(MessageEvent event) {
		if (event.messageType == 18) {
			String billCodeCanceled = "";
			int billIdCanceled = -1;
			try {
				JSONObject jsonObject = new JSONObject((String) event.message);
				billCodeCanceled = jsonObject.getString("billCode");
				billIdCanceled = jsonObject.getInt("courierBillId");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final int billId = billIdCanceled;
			Utils.showTips(this,String.format("您接的订单,已被用户取消,订单号%s,请知晓",billCodeCanceled),dlg ->{
				if (billId == mPackInfo.courierBillId) {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							finish();
						}
					});
				}
			});
		}
	}

	private void initData() {
		// The "bill_bundle" extra must be present; a missing "data_from" reads as 0, which takes
		// the default edit-enabled path.
		mBundle = getIntent().getBundleExtra("bill_bundle");
		mPackInfo = (HasGrabBillInfoBean) mBundle.getSerializable("pack_info");
		mCurrentBsType = mBundle.getInt("data_from");

		if(mPackInfo == null || mPackInfo.sourceBillInfo==null){
			MyToast.showToast(mBaseContext,"订单未查询到，请重试");
			finish();
			return;
		}
		mBillInfo = mPackInfo.sourceBillInfo;
		mIsFromBH = isFromBH();
		showData();
	}

	/**
	 * Flows 0, 2, 4 and 5 show the edit button. Flow 1 hides it, shows the stored pickup image and
	 * marks both photo taken and upload done, so completePickUp skips the upload. Any other value
	 * leaves the layout's defaults.
	 */
	private void showViewByBsType(){
        if(mCurrentBsType != 0 && mCurrentBsType != 2 && mCurrentBsType != 4 && mCurrentBsType !=5){
		 	if(mCurrentBsType == 1) {
				mtvEditGoods.setVisibility(View.GONE);
				mtvGoodsInfo.setPadding(0, Utils.dip2px(15), Utils.dip2px(19), Utils.dip2px(15));
				mllGoodsImageEmpty.setVisibility(View.GONE);
				mrlGoodsImageContent.setVisibility(View.VISIBLE);

				mIsTakePhoto[0] = true;
				isUploadSuccess[0] = 1;
				Glide.with(this).load(Utils.getAbsoluteURL(mBillInfo.pickupImageURL)).into(mrlGoodsImageContent.getImageView());
			}
        } else {
            mtvEditGoods.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Seeds the pickup list and token with the bill's airbag label so the scanner starts from it.
	 * It also records the box and token labels found in MINI entry, then refreshes the label
	 * section.
	 */
	private void initPickupList(){
		Label label = mBillInfo.getAirbagLabel();
		if(label != null) {
			mLabelToken = label;
			mListPickupList.add(label);
			mLabelTkFromBill = label;
		}
		mLabelBoxFromMKMINI = mBillInfo.getBoxLabel();
		mLabelTokenFromTKMINI = mBillInfo.getTokenLabel();

		updateTkBoxRelativeInfo();
	}

	/*
	能否完成取件
	 */
	private void setFinishPickUpEnabled(){
		if (mIsTakePhoto[0]) {
			mbtnFinish.setEnabled(true);
		} else {
			mbtnFinish.setEnabled(false);
		}
	}

	/**
	 * showViewByBsType must run before setFinishPickUpEnabled, because flow 1 sets the photo flag
	 * there and that is what enables the button.
	 */
	private void showData(){
		mtvTitle.setText(isPointReceive()?"收件":"取件");
		mtvTarAddress.setText(mPackInfo.getTargetAddressDisplay());
		mtvTarAddressDetail.setText(mPackInfo.getTargetAddressDetailDisplay(true));

		mtvBillCode.setText(mBillInfo.billCode);
		mtvBusinessType.setText(BillUtils.getBuisnessType(mPackInfo));
		if(TextUtils.isEmpty(mBillInfo.goodsRemarks)){
			mrlGoodsRemarks.setVisibility(View.GONE);
		}else{
			mtvGoodsRemarks.setText(mBillInfo.goodsRemarks);
			mrlGoodsRemarks.setVisibility(View.VISIBLE);
		}

		showViewByBsType();
		showGoodsLabelAndType();

		initPickupList();

		setFinishPickUpEnabled();
	}

	private void showGoodsLabelAndType(){
		// The stored weight is divided by 1000 for the KG text.
		String packageInfo = Utils.getGoodsTypeStrByList(this, mBillInfo.goodsTypeIds, mBillInfo.goodsTypeOther) + " " + mBillInfo.goodsWeight / 1000 + "KG";

		// BH flows show goods only; other flows append the package description after a slash.
		if (mIsFromBH) {
			mtvGoodsLabel.setText("物品信息");
			mtvGoodsInfo.setText(packageInfo);
		} else {
			mtvGoodsLabel.setText("物品和包装");
			mtvGoodsInfo.setText(packageInfo + "/" + BillUtils.getPackageInfo(mPackInfo));
		}
	}

	/**
	 * 返回键关闭
	 */

	public void click_back() {
		finish();
	}

	/*
	完成取件
	 */
	public void click_finish(View btnFinish) {
		if (isPointReceive() && mLabelToken == null) {
			MyToast.showToast("无法完成取件，请先扫描快令");
			return;
		}
		if (mLabelBox == null && BillUtils.isNeedBox(mPackInfo)) {
			MyToast.showToast("用户选择使用快盆，请扫描快盆");
			return;
		}
		if(mLabelToken == null && mIsFromBH){
			new DialogUtils(this,2,"请先扫描快递气囊，若无请回到网点后补充，是否继续完成取件？")
					.setDialogParams(true,false)
					.setBtnLeftText("取消")
					.setBtnRightText("完成取件")
					.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
						@Override
						public void onClickLeft() {
						}
						@Override
						public void onClickRight() {
							completePickUp();
						}
					})
					.show();
		} else {
			completePickUp();
		}
	}


	/**
	 * 跳转到相机
	 */

	public void click_btn_camera() {
		checkPermission(mCameraPermission, new CallbackPermissionCheck() {
			@Override
			public void onGrant() {
				takePhoto();
			}
			@Override
			public void onRefuse() {
				Utils.openCameraAndStroageDialog(ActivityPickUpFinish.this);
			}
		});
	}

	/**
	 * 跳转到扫描
	 */

	public void click_btn_scan() {
		checkPermission(mCameraPermission, new CallbackPermissionCheck() {
			@Override
			public void onGrant() {
				scanCode();
			}
			@Override
			public void onRefuse() {
				Utils.openCameraAndStroageDialog(ActivityPickUpFinish.this);
			}
		});
	}

	/**
	 * Extras: source page 6, the current label list, whether a box must be scanned, whether the
	 * flow is not BH, and the title. The bill's own airbag label is added when one exists.
	 */
	private void scanCode() {
		Intent intent = new Intent(this, ToolsCaptureActivity.class);
		intent.putExtra("scan_from_page", 6);
		intent.putExtra("page_data", (Serializable) mListPickupList);
		intent.putExtra("page_data_2", isDRNeedBox());
		intent.putExtra("page_data_3", !mIsFromBH);
		intent.putExtra("scan_title_text", getScanTitleText());

		if (mLabelTkFromBill != null) {
			intent.putExtra("tkFromBill", mLabelTkFromBill);
		}
		startActivityForResult(intent, SCAN_TK_CODE_REQUEST_CODE);
	}

	/**
	 * The title depends only on isDRNeedBox; both BH branches yield the same airbag text.
	 */
	String getScanTitleText(){
		boolean isDRNeedBox = isDRNeedBox();
		String title=(isDRNeedBox? "扫描快盆和快递气囊二维码":(mIsFromBH? "扫描快递气囊二维码":"扫描快递气囊二维码"));
		return title;
	}

	/**
	 * Source page 1 marks this scan as the plain express-code scanner rather than the label
	 * scanner.
	 */
	private void scanCodeExpress() {
		Intent intent = new Intent(this, ToolsCaptureActivity.class);
		intent.putExtra("scan_from_page", 1);
		startActivityForResult(intent, SCAN_EXPRESS_CODE_REQUEST_CODE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public int getPackId() {
		if(mPackInfo != null)
			return mPackInfo.courierBillId;
		else return 0;
	}

    public void takePhoto() {
		Intent intent = new Intent(this, CameraLogoActivity.class);
		startActivityForResult(intent, TAKE_LARGE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled results and null intents fall through every branch and change nothing.
        super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == TAKE_LARGE_PHOTO && resultCode == RESULT_OK && intent != null) {
			// 显示返回的图像
			showPhoto(intent);
		} else if (requestCode == SCAN_TK_CODE_REQUEST_CODE && resultCode == RESULT_OK && intent != null){
			List<Label>listResualt = (List<Label>) intent.getSerializableExtra("page_data");
			if(listResualt != null) {
				scanCodeResult(listResualt);
			}
		} else if (requestCode == SCAN_EXPRESS_CODE_REQUEST_CODE && resultCode == RESULT_OK && intent != null){
			metExpCode.setText(Utils.getScanData(intent));
		}

	}

    /**
     * 显示结果图片
     *
     * @param intent
     */
    private void showPhoto(final Intent intent) {
        String imageFileFath = intent.getStringExtra("imagePath");
        cropFile = new File(imageFileFath);

        mllGoodsImageEmpty.setVisibility(View.GONE);
		mrlGoodsImageContent.setVisibility(View.VISIBLE);

        mIsTakePhoto[0] = true;
		if(isUploadSuccess[0] == 1){
			isUploadSuccess[0] = 0;
		}
		Glide.with(this)
				.load(cropFile.getAbsoluteFile())
				.error(R.drawable.icon_default_image_with_bg)
				//不做缓存，避免同一路径下的旧图片被缓存住
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.skipMemoryCache(true)
				.into(mrlGoodsImageContent.getImageView());

		setFinishPickUpEnabled();
    }

	/* 编辑物品信息 */
	void onClickEditGoodsInfo(View view){
		PopupWindowEditGoodsInfo mPopupWindowEditGoodsInfo = new PopupWindowEditGoodsInfo(this);
		mPopupWindowEditGoodsInfo.setData(mBillInfo.goodsTypeIds,
				mBillInfo.goodsTypeOther,
				mBillInfo.goodsWeight/1000,
				!mIsFromBH,
				mBillInfo.packageType,
				new PopupWindowEditGoodsInfo.OnEditListener() {
					@Override
					public void onEdited(List<GoodsType> mListSelectedGoodsType, int goodsWeight,int packageType) {
						// The goods ids are rebuilt from the selection. goodsTypeOther takes the
						// last selected type's value and stays unchanged when the selection is
						// empty.
						mBillInfo.goodsTypeIds.clear();
						for(GoodsType info : mListSelectedGoodsType){
							mBillInfo.goodsTypeIds.add(info.goodsTypeId);
							mBillInfo.goodsTypeOther = info.goodsTypeOther;
						}
						if(!mIsFromBH) {
							// Only non-BH flows edit the package type. A change re-runs
							// updateTkBoxRelativeInfo, since whether a box is needed is judged
							// from mPackInfo.
							if (mBillInfo.packageType != packageType) {
								mBillInfo.packageType = packageType;
								updateTkBoxRelativeInfo();
							}
						}
						mBillInfo.goodsWeight = goodsWeight;
						showGoodsLabelAndType();
					}
				});
		mPopupWindowEditGoodsInfo.showAtLocation(mtvBillCode, Gravity.NO_GRAVITY, 0, 10);
	}

	/* 显示案例图片 */
	public void onClickLookPhotoExample(View view){
		final Dialog dialog = new Dialog(this,R.style.transparentFrameWindowStyle);
		View view2 = LayoutInflater.from(ActivityPickUpFinish.this).inflate(R.layout.dlg_simple_pickup, null);
		if(mIsFromBH){
			String url = BillUtils.getSampleImage4BH();

			ImageView mivExample = (ImageView)view2.findViewById(R.id.iv_example);
			TextView mtvTips = (TextView)view2.findViewById(R.id.tv_tips);
			Glide.with(this)
					.load(url)
					.placeholder(R.drawable.icon_default_image)
					.error(R.drawable.icon_default_image_with_bg)
					.into(mivExample);
			mtvTips.setText("说明：\n1.拍照时保证光线充足；\n2.拍摄范围为物品全景。");
		}

		TextView mtvConfirm = (TextView) view2.findViewById(R.id.tv_confirm);
		mtvConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		Utils.setDialogParams(this,dialog,view2,true,true);
		dialog.show();
	}

	final int MSG_GOODS_PHOTO_SUCCESS = 1;//图片上传成功
	final int MSG_GOODS_PHOTO_FAILED = 2;///图片上传失败


	/**
	 * Starts at 0; showViewByBsType sets it to 1 for flow 1, and showPhoto resets 1 back to 0.
	 */
	int[] isUploadSuccess = new int[1];//0 初始状态，1 上传图片成功；  2 上传图片失败；
	@SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_GOODS_PHOTO_SUCCESS:
					isUploadSuccess[0]=1;
					pickupImageURL = (String) msg.obj;
					break;
				case MSG_GOODS_PHOTO_FAILED:
					isUploadSuccess[0]=2;
					break;
			}
			upLoadResult();
	   }
	};

	/**
	 * 完成取件
	 */
	String pickupImageURL = "";
	/**
	 * Disables the button and shows loading first. State 1 posts the completion at once, while
	 * states 0 and 2 upload the photo and continue through the handler.
	 */
	private void completePickUp() {
		isEnabledOrShow(false, true);
		if (isUploadSuccess[0] == 1) {
			excuteCompletePickup(generateParams(mPackInfo,mBillInfo));
		}else if(isUploadSuccess[0] == 0 || isUploadSuccess[0] == 2){
			uploadGoodsPic();
		}
	}

	//设置完成按钮是否可用，以及加载框是否显示
	private void isEnabledOrShow(boolean isEnabled,boolean isShow){
		if(mbtnFinish != null){
			mbtnFinish.setEnabled(isEnabled);
		}
		if(mProgressBar!=null){
			mProgressBar.setVisibility(isShow? View.VISIBLE : View.GONE);
		}

	}

	/**
	 * 上传物品图片
	 */
	private void uploadGoodsPic() {
		// The callback reports failure for an empty body, returnCode 0 without "path", a non-zero
		// code or bad JSON, and toasts errInfo when present. Results go through the handler so
		// state changes happen on the main thread.
		TaskHttpPost post = new TaskHttpPost(this, null, cropFile.getAbsolutePath(),
				null,new PostCallBack() {
			@Override
			public void onSuccess(final String param) {
				if (null == param || param.length() < 1) {
					handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
					return;
				}
				try {
					JSONObject jsonMessage = new JSONObject(param);
					int returnCode = jsonMessage.getInt("returnCode");
					if (returnCode == 0) {
						if(jsonMessage.has("path")){
							String path = jsonMessage.getString("path");
							Message msg =new Message();
							msg.what = MSG_GOODS_PHOTO_SUCCESS;
							msg.obj = path;
							handler.sendMessage(msg);
						}else{
							handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
						}
						} else {
						if(jsonMessage.has("errInfo"))
							MyToast.showToast(jsonMessage.getString("errInfo"));
						handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
					}
				}catch (JSONException e) {
					handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
					e.printStackTrace();
				}
			}
		});
		post.execute();
	}

	/**
	 * 上传图片完成
	 */
	private void upLoadResult() {
		// State 0 means no result yet, so nothing is done.
		if(isUploadSuccess[0] == 0) return;
		// 是否完成上传获取
		if (isUploadSuccess[0] == 1) {
			excuteCompletePickup(generateParams(mPackInfo,mBillInfo));
		} else {
			isEnabledOrShow(true, false);
			MyToast.showToast(this, "图片上传失败，请重试!");
		}
	}

	/* 执行完成取件任务 */
	private void excuteCompletePickup(final String postParams){
		// The button and loading view are reset before any branch. Code 0 completes, while code 38
		// opens a recharge for depositPrice and resends the same params on success. Other codes
		// toast errInfo. Exceptions, such as a missing errInfo, are only printed.
		TaskHttpPost post = new TaskHttpPost(ActivityPickUpFinish.this, postParams, null, mProgressBar, new PostCallBack() {
			@Override
			public void onSuccess(String param) {
				try {
					isEnabledOrShow(true, false);

					if (param == null) {
						Toast.makeText(ActivityPickUpFinish.this,
								ActivityPickUpFinish.this.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
						return;
					}

					JSONObject jsonObject = new JSONObject(param);
					int returnCode = jsonObject.getInt("returnCode");
					if(returnCode ==0)
						pickupSuccess(jsonObject);
					else if (returnCode == 38) {
						try {
							int depositPrice = jsonObject.getInt("depositPrice");
							new RechargeUtil(ActivityPickUpFinish.this,depositPrice,()->{
								excuteCompletePickup(postParams);
							});
						}catch (Exception e){
							e.printStackTrace();
							MyToast.showToast(ActivityPickUpFinish.this,"押金不足，请先充值押金",Toast.LENGTH_SHORT);
						}
					} else {
						MyToast.showToast(jsonObject.getString("errInfo"));
					}
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		post.execute();
	}

	private void pickupSuccess(JSONObject jsonObject) throws JSONException {
		// The bundle's data_from is rewritten to 2 for the next screen, while mCurrentBsType keeps
		// its old value for the branches below.
		mBundle.putInt("data_from", 2);
		mBillInfo.pickupImageURL = pickupImageURL;

		if (isPointReceive()) {
			mPackInfo.nodalpointBillId = jsonObject.has("nodalpointBillId") ? jsonObject.getInt("nodalpointBillId") : 0;
			mPackInfo.targetAddressId = jsonObject.has("targetAddressId") ? jsonObject.getInt("targetAddressId") : 0;
			// Missing fields default to 0 for the ids and 3 for the address type; only type 1
			// counts as an address receive.
			int targetAddressType = jsonObject.has("targetAddressType") ? jsonObject.getInt("targetAddressType") : 3;
			boolean isAddressReceive = (targetAddressType == 1);
			if (isAddressReceive) {
				MyToast.showToast("收件成功");
				finish();
			} else if(mCurrentBsType == 1) {
				// The dismiss listener finishes the activity, so the screen closes after the
				// dialog goes away. Choosing "now" first starts the box-loading lookup.
				new DialogUtils(this,2)
						.setDialogParams(true, false)
						.setTitle("收件成功")
						.setHint("是否现在去装盆？")
						.setBtnLeftText("稍后装盆")
						.setBtnRightText("现在装盆")
						.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
							@Override
							public void onClickRight() {
								querySameTargetPack();
							}

							@Override
							public void onClickLeft() {
							}
						})
						.setDismissListener(new DialogInterface.OnDismissListener() {
							@Override
							public void onDismiss(DialogInterface dialog) {
								finish();
							}
						})
						.show();
			} else {
				MyToast.showToast("收件成功");
				Intent intent = new Intent(this, ActivityPointEBillDetail.class);
				intent.putExtra("nodalpointbillid", mPackInfo.nodalpointBillId);
				startActivity(intent);
				finish();
			}
		} else {
			MyToast.showToast("取件成功");
			// The detail screen is chosen by the original flow, not by the rewritten bundle value.
			Class c = isFromBH() ? ActivityBillDetailPoint.class : ActivityBillDetail.class;
			Intent intent = new Intent(this, c);
			intent.putExtra("bill_bundle", mBundle);
			startActivity(intent);
			finish();
		}
	}

	/*
	查询到相同目的地的运单
	 */
	private void querySameTargetPack(){
		PostHttpLoader postHttpLoader = new PostHttpLoader(ActivityPickUpFinish.this,null);
		// A non-empty result opens the existing-box screen and an empty or null one opens the
		// new-box screen. A failed query also falls back to the existing-box screen.
		postHttpLoader.querySameTargetPack(mPackInfo.targetAddressId,0,0,1, new BaseHttpLoader.CallBack2<SameTargetAddressResult>() {
			@Override
			public void onSuccess(SameTargetAddressResult result) {
				Intent intent;
				if (result != null && result.list.size() > 0) {
					intent = new Intent(ActivityPickUpFinish.this, ActivityPointLoadIntoBox.class);
				} else {
					intent = new Intent(ActivityPickUpFinish.this, ActivityPointLoadIntoNewBox.class);
				}
				intent.putExtra("nodalpointtargetaddressid", mPackInfo.targetAddressId);
				intent.putExtra("nodalpointbillid", mPackInfo.nodalpointBillId);
				startActivity(intent);
			}

			@Override
			public void onFailed(SameTargetAddressResult sameTargetAddressResult) {
				Intent intent = new Intent(ActivityPickUpFinish.this, ActivityPointLoadIntoBox.class);
				intent.putExtra("nodalpointtargetaddressid", mPackInfo.targetAddressId);
				intent.putExtra("nodalpointbillid", mPackInfo.nodalpointBillId);
				startActivity(intent);
			}

			@Override
			public void onFinished() {
			}
		});
	}

	/*
	扫描快盆和快递气囊返回之后，解析并显示
	 */
	private void scanCodeResult(List<Label> listResualt){
		mListPickupList = listResualt;
		mLabelToken = null;
		mLabelBox = null;
		for(int i =0;i<mListPickupList.size();i++){
			Label tempLabel = mListPickupList.get(i);
			if(tempLabel.labelType == 101){
				mLabelToken = tempLabel;
			}else if(tempLabel.labelType == 1){
				mLabelBox = tempLabel;
			}
		}
		showLabels();
	}

	/*
	显示二维码相关的信息
	 */
	private void showLabels(){
		// An empty list clears the text and returns without touching the finish button.
		if(mListPickupList.size() == 0){
			mtvCode.setText("");
			mtvCode.getPaint().setFakeBoldText(false);
			return ;
		}
		// When a box is needed the text is "token/box", with "无" for either missing part, for
		// example "<token>/无" when only the token is scanned.
		if(isDRNeedBox()){
			String showTokenText = mLabelToken != null? mLabelToken.getLastZipCode() : "无";
			String showBoxText =  mLabelBox != null ? (mLabelBox.getLastZipCode()+" " + mLabelBox.getSpecsType()): "无";
			mtvCode.setText(showTokenText + "/" + showBoxText);
		}else {
			String showTokenText = mLabelToken != null ? mLabelToken.getLastZipCode() : "";
			mtvCode.setText(showTokenText);
		}
		mtvCode.getPaint().setFakeBoldText(true);
		setFinishPickUpEnabled();
	}

	/**
	 * When no box is needed, any scanned box is removed from both the list and mLabelBox so
	 * generateParams will not send it.
	 */
	private void updateTkBoxRelativeInfo(){
		if(isDRNeedBox()){
			mtvTkBoxLabel.setText("气囊和快盆");
			mtvCode.setHint("请扫描快递气囊和快盆二维码");
		} else {
			String title = mIsFromBH?"快递气囊":"快递气囊";
			mtvTkBoxLabel.setText(title);
			mtvCode.setHint(String.format("请扫描%s二维码",title));
			if(mListPickupList.contains(mLabelBox))
				mListPickupList.remove(mLabelBox);
			mLabelBox = null;
		}
		showLabels();
	}

	/**
	 * labelids are added in the order box, token, MINI box. pickupImageURL is the path the upload
	 * handler stored, and goodsTypeOther is sent only when non-empty.
	 */
	private String generateParams(HasGrabBillInfoBean packInfo,HasGrabBillInfoBean.SourceBillInfo billInfo) {

		JSONObject jsObject = new JSONObject();
		try {
			jsObject.put("interface", "complete_pickup_from_user");
			jsObject.put("courierBillId", packInfo.courierBillId);
			jsObject.put("pickupImageURL", pickupImageURL);

			JSONArray labelIds = new JSONArray();
			if (mLabelBox != null) {
				labelIds.put(mLabelBox.labelId);
			}
			if (mLabelToken != null) {
				labelIds.put(mLabelToken.labelId);
			}
			//快递小程序录入的快盆信息
			if(mLabelBoxFromMKMINI != null){
				labelIds.put(mLabelBoxFromMKMINI.labelId);
			}
			jsObject.put("labelids", labelIds);

			JSONArray goodsTypeIds = new JSONArray();
			for(Integer goodsTypeId: mBillInfo.goodsTypeIds){
				goodsTypeIds.put(goodsTypeId);
			}
			if(!TextUtils.isEmpty(mBillInfo.goodsTypeOther)){
				jsObject.put("goodsTypeOther", mBillInfo.goodsTypeOther);
			}
			jsObject.put("realGoodsTypeIds", goodsTypeIds);
			jsObject.put("realGoodsWeight", mBillInfo.goodsWeight);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsObject.toString();
	}

	/**
	 * Flows 1, 2 and 5 count as BH; flow 1 is also a point-receive flow.
	 */
	private boolean isFromBH(){
		return (mCurrentBsType == 2
				|| mCurrentBsType == 1
				|| mCurrentBsType == 5);
	}
	/**
	 * A box is scanned only outside BH flows, and only when BillUtils.isNeedBox requires it for
	 * this pack.
	 */
	private boolean isDRNeedBox(){
		return !isFromBH() && BillUtils.isNeedBox(mPackInfo);
	}
	/**
	 * 是否为收件流程
	 */
	private boolean isPointReceive(){
		return mCurrentBsType == 4
				|| mCurrentBsType == 5
				|| mCurrentBsType == 1;
	}
	/**
	 * 取件图片已存在、只能查看图片的收件流程
	 */
	private boolean isPointReceiveCourier(){
		return mCurrentBsType == 1;
	}

	/**
	 * 押金不足时充值，充值成功后回调（供订单详情中的取件页面使用）
	 */
	public void needRechargeMoney(int depositPrice, RechargeUtil.CallbackRechargeSuccess callback) {
		new RechargeUtil(this, depositPrice, callback);
	}

	/**
	 * Declares no members of its own and only re-exposes RechargeUtil's callback type under this
	 * class.
	 */
	public interface CallbackRechargeSuccess extends RechargeUtil.CallbackRechargeSuccess {
	}
}
