/*
 * Shows a popup where the user picks a photo from the camera or the album. The photo is cropped to
 * 600 by 600 and the cropped file is uploaded. The returned URL is saved as the user's header
 * image and then passed to the listener. Each step starts an activity through the host activity,
 * so the host must pass its results to onActivityResult. That method chains take or choose, then
 * crop, then upload, using the shared srcFile and cropFile.
 */
package sjz.cn.bill.dman.personal_center.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.io.File;

import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common.photo_util.PhotoUtil;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.personal_center.PcenterLoader;

public class PopwindowUploadImage extends BasePopupWindow {

	/**
	 * Request codes given to startActivityForResult and matched again in onActivityResult.
	 */
	public static final int TAKE_BIG_PICTURE = 1;
	public static final int CROP_BIG_PICTURE = 2;
	public static final int CHOOSE_BIG_PICTURE = 3;
	View mrlShowType;
	View mrlTakePhoto; // 拍照
	View mrlFromAblum; // 本地相册
	View mrlCancel; // 取消

	BaseActivity mActvity;
	File srcFile, cropFile; // 原始图片 裁剪图片

	/**
	 * JSON key used to read the image URL from the upload response; the two-argument constructor
	 * keeps "path".
	 */
	String mResultUrl = "path";
	PcenterLoader mPcenterLoader;

	public PopwindowUploadImage(BaseActivity context, String resultUrl, OnUploadImageListener listener) {
		super(context);
		mActvity = context;
		mPcenterLoader = new PcenterLoader(context, null);
		this.mResultUrl = resultUrl;
		this.mUploadImageListener = listener;
	}

	public PopwindowUploadImage(BaseActivity context, OnUploadImageListener listener) {
		super(context);
		mActvity = context;
		mPcenterLoader = new PcenterLoader(context, null);
		this.mUploadImageListener = listener;
	}

	@Override
	protected void initView() {
		mContentView = mInflater.inflate(R.layout.dlg_photo_select, null);
		ButterKnife.bind(this, mContentView);

		// The show-type view is null-checked before use; a color of 0 makes its background fully
		// transparent.
		if (null != mrlShowType) {
			mrlShowType.setBackgroundColor(0);
		}
	}

	@Override
	protected void initData() {}


	private void takePhoto() {
		// Both files are created together on first use and then reused, so each later photo
		// overwrites the same pair.
		if (srcFile == null || cropFile == null) {
			srcFile = PhotoUtil.createFile();
			cropFile = PhotoUtil.createOutFile();
		}
		Intent intent = PhotoUtil.getTakePhotoIntent(mContext, srcFile);
		mActvity.startActivityForResult(intent, TAKE_BIG_PICTURE);
	}

	private void takeAblum() {
		Intent intent = PhotoUtil.getAlbumIntent();
		mActvity.startActivityForResult(intent, CHOOSE_BIG_PICTURE);
	}

	/**
	 * Any result other than RESULT_OK, such as a cancelled camera or crop, ends the chain without
	 * an upload.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode != Activity.RESULT_OK) {
			return;
		}
		Intent mIntent = null;
		switch (requestCode) {
			case TAKE_BIG_PICTURE:
				if(srcFile != null && cropFile != null) {
					// Crops the camera output in srcFile into cropFile; the crop comes back as
					// CROP_BIG_PICTURE.
					mIntent = PhotoUtil.getCropIntent(mActvity, srcFile, cropFile, 600, 600);
					if(mIntent != null) {
						mActvity.startActivityForResult(mIntent, CROP_BIG_PICTURE);
					}
				}
				break;
			case CHOOSE_BIG_PICTURE:
				Uri originUri = data.getData();
				// An album pick can come before any camera use, so cropFile alone may still need
				// creating here.
				if (cropFile == null) cropFile = PhotoUtil.createOutFile();
				mIntent = PhotoUtil.getCropIntent(originUri, cropFile, 600, 600);
				if(mIntent != null) {
					mActvity.startActivityForResult(mIntent, CROP_BIG_PICTURE);
				}
				break;
			case CROP_BIG_PICTURE:
				if(cropFile != null) {
					uploadHeader(cropFile.getAbsolutePath());
				}
				break;
			default:
				break;
		}
	}


	@Override
	protected void initListener() {
		mContentView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
			}
		});
		mrlShowType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
			}
		});
		mrlCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
			}
		});
		// Both photo options close the popup first; the request code then decides which activity
		// starts once permission is granted.
		mrlTakePhoto.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
				checkPms(TAKE_BIG_PICTURE);
			}
		});
		mrlFromAblum.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupwindow.dismiss();
				checkPms(CHOOSE_BIG_PICTURE);
			}
		});
	}
	
	/**
	 * On refusal nothing starts and the camera and storage dialog is shown instead.
	 */
	private void checkPms(final int type) {
		mActvity.checkPermission(mActvity.mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
			@Override
			public void onGrant() {
				if(type == TAKE_BIG_PICTURE) {
					takePhoto();
				} else {
					takeAblum();
				}
			}
			@Override
			public void onRefuse() {
				Utils.openCameraAndStroageDialog(mActvity);
			}
		});
	}
		
	private void uploadHeader(final String path) {
		new TaskHttpPost(mContext, null, path, null, new PostCallBack() {

			@Override
			public void onSuccess(String result) {
				try {
					// A null result is thrown into the catch so it gets the same failure toast as
					// a parse error.
					if (result == null) {
						throw new Exception("upload fail");
					}
					JSONObject bakJo = new JSONObject(result);
					int returnCode = bakJo.getInt("returnCode");
					// A returnCode of 0 means success, and the URL is read under mResultUrl; a
					// missing key also falls into the catch. Other codes show errInfo when it is
					// present, or else the default text.
					if (returnCode == 0) {
						String url = bakJo.getString(mResultUrl);
						bindHeader(url);
					} else {
						String errInfo = "上传图片失败";
						if (bakJo.has("errInfo")) {
							errInfo = bakJo.getString("errInfo");
						}
						MyToast.showToast(errInfo);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(mContext, "上传图片失败", Toast.LENGTH_LONG).show();
				}
			}
		}).execute();

	}

	private void bindHeader(final String path) {
		// The listener hears about the new image only after this save succeeds, and it receives
		// the URL rather than the local file path.
		mPcenterLoader.modifyUserInfo("headerImageURL", path, new BaseHttpLoader.CallBack<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse bean) {
				if (mUploadImageListener != null) {
					mUploadImageListener.onUploadResult(path);
				}
			}

			@Override
			public void onFailed(BaseResponse bean) {
				String errInfo = bean.getErrInfo();
				if (TextUtils.isEmpty(errInfo)) {
					errInfo = "上传图片失败";
				}
				Toast.makeText(mContext, errInfo, Toast.LENGTH_LONG).show();
			}
		});
	}

	OnUploadImageListener mUploadImageListener;

	public interface OnUploadImageListener {
		void onUploadResult(String path);
	}
}
