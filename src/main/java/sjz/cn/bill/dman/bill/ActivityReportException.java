/*
 * Lets a courier report a pick-up exception for a box. It shows the box code and size passed in by
 * the launching intent, gets a reason from ActivityReportExceptionReason, and takes a photo from
 * the camera or gallery that is then cropped to a square. onActivityResult drives that chain by
 * request code: a camera or album result feeds cropImageUri, and the crop result shows the image
 * and marks it ready. click_finish uploads the cropped file first. Only after the server returns a
 * path and a reason has been chosen does it post the "error_pick_up" report. The photo URIs go
 * into the saved-instance bundle so a recreated activity can continue the camera and crop chain.
 */
package sjz.cn.bill.dman.bill;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.BoxInfoBean;
import sjz.cn.bill.dman.zero_deliveryman.model.ExceptionReason;

public class ActivityReportException extends BaseActivity {
	/**
	 * Request codes that tell the four child-activity results apart in onActivityResult.
	 */
	final int RESULT_GET_REASON = 1000;
	final int TAKE_PHOTO_REQUEST_CODE = 333;
	final int ALBUM_PHOTO_REQUEST_CODE = 444;
	final int CROP_BIG_PICTURE = 555;
	/**
	 * Gate for click_finish; it becomes true only when a cropped image has actually been
	 * displayed, in onActivityResult or onRestoreData.
	 */
	private boolean isSuccessCrop=false;

	ExceptionReason mExceptionReason = null;
	int mPackId = 0;
	BoxInfoBean mBoxInfo;
	TextView mtvBoxCode, mtvShowExceptionReason, mtvBoxSize;
	ImageView mivArrowRight, mivReportExcetionImage;
	String uploadDirName = "exception";
	String uploadFileName = "exception_image.png";
	/**
	 * fileUri is the camera's output file, chosen before the camera starts. mResultImgUri is the
	 * last crop that displayed, and it is the file that gets uploaded. mCropImgUri is the target
	 * of the crop in progress.
	 */
	Uri fileUri = null;
	Uri mResultImgUri = null;
	Uri mCropImgUri = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// fileUri and mCropImgUri must survive if the activity is recreated while the camera or
		// cropper is in front, or the returning result could not be matched to a file.
		if (savedInstanceState != null) {
			fileUri = (Uri) savedInstanceState.getParcelable("fileUri");
			mResultImgUri = (Uri) savedInstanceState.getParcelable("resultUri");
			mCropImgUri = (Uri) savedInstanceState.getParcelable("cropImgUri");
		}

		setContentView(R.layout.activity_report_exception);

		initView();
		initData();
		// Runs after initView because restoring redraws the image into mivReportExcetionImage.
		onRestoreData(savedInstanceState);
	}

	private void initView() {
		mtvBoxCode = (TextView) findViewById(R.id.tv_box_code);
		mtvBoxSize = (TextView) findViewById(R.id.tv_box_type);
		mtvShowExceptionReason = (TextView) findViewById(R.id.tv_show_exception_reason);
		mivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
		mivReportExcetionImage = (ImageView) findViewById(R.id.iv_report_image);
	}

	private void initData() {
		Intent intent = getIntent();
		mBoxInfo = (BoxInfoBean) intent
				.getSerializableExtra("exception_boxinfo");
		mPackId = intent.getIntExtra("exception_packbill_id", 0);

		// Precondition: the launching intent must carry a BoxInfoBean under "exception_boxinfo",
		// because it is dereferenced here without a check.
		mtvBoxCode.setText(mBoxInfo.getLastZipCode());
		mtvBoxSize.setText(Utils.getUseBoxInfo(0, mBoxInfo.getSpecsType()));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		if (requestCode == RESULT_GET_REASON && resultCode == RESULT_OK) {
			if (intent != null) {
				mExceptionReason = (ExceptionReason) intent
						.getSerializableExtra("reason_execption");
				// The reason screen returns an ExceptionReason under this key; its description is
				// shown and its id and remarks are used later in click_finish.
				mtvShowExceptionReason.setText(mExceptionReason.description);
			}
		} else if (requestCode == TAKE_PHOTO_REQUEST_CODE
				&& resultCode == RESULT_OK) {		
			// The camera writes to EXTRA_OUTPUT, so the photo is read from fileUri set in
			// takePhoto rather than from the result intent.
			if (fileUri != null) {			
				cropImageUri(fileUri, CROP_BIG_PICTURE);				
			}

		} else if (requestCode == ALBUM_PHOTO_REQUEST_CODE && intent != null) {
			Uri selectedImage = intent.getData();
			if (selectedImage != null) {
				String path = selectedImage.getPath();
				File file = new File(path);
				// A content URI's path is usually not a real file, so the media DATA column is
				// queried for a filesystem path that cropImageUri can derive its output name from.
				if (!file.exists()) {
					String[] filePathColumn = { MediaStore.Images.Media.DATA };
					Cursor cursor = this.getContentResolver().query(
							selectedImage, filePathColumn, null, null, null);
					// If the path cannot be resolved, the selection is dropped without a message.
					if (cursor == null) {
						return;
					}
					String imagePath = null;
					if (cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
						if (columnIndex >= 0) {
							imagePath = cursor.getString(columnIndex);
						}
					}
					cursor.close();
					if (imagePath == null) {
						return;
					}
					selectedImage = Uri.fromFile(new File(imagePath));
				}
				
				cropImageUri(selectedImage, CROP_BIG_PICTURE);
			}
		
		} else if (requestCode == CROP_BIG_PICTURE && resultCode == RESULT_OK) {
			// Null when no crop target was recorded, so there is no file to show.
			if (mCropImgUri == null) {
				return;
			}
			
			// An earlier successful crop stays valid if showing a later one fails.
			if (Utils.showImage(mivReportExcetionImage,
							mCropImgUri.getPath(), R.drawable.upload_default)) {
				mResultImgUri = mCropImgUri;
				isSuccessCrop = true;
			}
		}

	}

	/**
	 * Launches the system crop activity for a 500x500 square and writes the result to a file
	 * beside the source, recorded in mCropImgUri before the crop starts.
	 */
	private void cropImageUri(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 500);
		intent.putExtra("outputY", 500);
		intent.putExtra("scale", true);
		// The output name is the value of Utils.getPhotoPath for the source path with "_face.jpg"
		// appended.
		String newFilePath = Utils.getPhotoPath(uri.getPath()) + "_face.jpg";
		mCropImgUri = Uri.fromFile(new File(newFilePath));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropImgUri);
		// With return-data false the cropped bitmap is not passed back in the intent; the result
		// is read from the EXTRA_OUTPUT file instead.
		intent.putExtra("return-data", false);
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, requestCode);
	}

	/**
	 * Created on first use and reused afterwards. click_open_camera, click_open_album and
	 * click_cancel dismiss it, so they rely on showDialog having run first.
	 */
	Dialog dialog = null;

	private void showDialog() {

		if (dialog == null) {
			dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
			View view = LayoutInflater.from(this).inflate(
					R.layout.dialog_photo_upload, null);
			Utils.setDialogParams(this, dialog, view);
		}
		dialog.show();

	}

	/**
	 * 拍照上传
	 */
	public void takePhoto() {
		/*
		 * 判断sd卡是否存在
		 */
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			// The file name follows img_yyyyMMdd_HHmmss.jpg, so it is unique only to the second.
			try {
				// 创建文件夹
				File image_dir = new File(Environment.getExternalStorageDirectory(), uploadDirName);

				if (!image_dir.exists()) {
					image_dir.mkdirs();
				}
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

				SimpleDateFormat dateFormat = new SimpleDateFormat(
						"yyyyMMdd_HHmmss");
				String fileName = "img_"
						+ dateFormat.format(new Date()) + ".jpg";
				File f = new File(image_dir, fileName);
				// Stored before launching so that onActivityResult and onSaveInstanceState can
				// find the photo.
				fileUri = Uri.fromFile(f);
				intent.putExtra("orientation", 1);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
				startActivityForResult(intent, TAKE_PHOTO_REQUEST_CODE);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(this, "没有找到储存目录", Toast.LENGTH_LONG).show();
			}

		} else {
			Toast.makeText(this, "没有储存卡", Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * 通过相册上传
	 */
	private void takeAlbum() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

		startActivityForResult(intent, ALBUM_PHOTO_REQUEST_CODE);

	}

	/**
	 * When isfinish is true the result is RESULT_CANCELED and carries the given intent; when it is
	 * false the result is RESULT_OK with no data. Both paths finish the activity.
	 */
	private void back(boolean isfinish, Intent intent) {
		if (isfinish == true) {
			setResult(RESULT_CANCELED, intent);
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean rtn = false;
		// The back key is consumed and routed through back(false, null) instead of the default
		// handling.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			back(false, null);
			rtn = true;
			break;

		default:
			rtn = super.onKeyDown(keyCode, event);
			break;
		}

		return rtn;
	}

	public void click_back(View view) {
		back(false, null);
	}

	public void click_choose_reason(View view) {
		Intent intent = new Intent(this, ActivityReportExceptionReason.class);
		// EXCEPTION_PICK_UP makes the reason screen offer pick-up reasons and hand the choice back
		// instead of posting a report itself.
		intent.putExtra(ActivityReportExceptionReason.EXCEPTION_FACE_TYPE,
				ActivityReportExceptionReason.EXCEPTION_PICK_UP);
		startActivityForResult(intent, RESULT_GET_REASON);
	}

	public void click_report_exception_image(View view) {
		showDialog();
	}

	public void click_open_camera(View view) {
		dialog.dismiss();
		openCameraOrAlbum(false);
	}

	public void click_open_album(View view) {
		dialog.dismiss();
		openCameraOrAlbum(true);
	}

	/**
	 * Camera and album are both gated on mCameraPermission. On refusal Utils.openCameraDialog
	 * runs, and on grant the chosen source is launched.
	 */
	private void openCameraOrAlbum(final boolean isUploadFromAlbum) {
		checkPermission(mCameraPermission,new CallbackPermissionCheck() {
			
			@Override
			public void onRefuse() {
				Utils.openCameraDialog(ActivityReportException.this);
			}
			
			@Override
			public void onGrant() {
				if (isUploadFromAlbum) {
					takeAlbum();
				}else {
					takePhoto();
				}
			}
		});
	}

	public void click_cancel(View view) {
		dialog.dismiss();
	}

	public void click_finish(final View view) {
		// Disabled to block repeat submissions. Every early return and failure path re-enables it,
		// and the success path finishes the activity.
		view.setEnabled(false);
		if (!isSuccessCrop) {
			Toast.makeText(this, "请上传图片", Toast.LENGTH_SHORT).show();
			view.setEnabled(true);
			return;
		}

		// The first request uploads the file at mResultImgUri with no JSON parameters. Its
		// response needs returnCode 0 and a "path".
		TaskHttpPost task = new TaskHttpPost(this, null,
				mResultImgUri.getPath(), null, new PostCallBack() {

					@Override
					public void onSuccess(String response) {
						if (response == null) {
							view.setEnabled(true);
							return;
						}

						try {
							JSONObject json = new JSONObject(response);
							int returnCode = json.getInt("returnCode");
							if (returnCode == 0) {
								String path = json.has("path") ? json
										.getString("path") : null;
								if (path == null) {
									Toast.makeText(
											ActivityReportException.this,
											"上传图片失败", Toast.LENGTH_LONG).show();
									view.setEnabled(true);
								} else {
									// The reason is checked only after the upload, so a missing
									// reason still costs one upload.
									if (mExceptionReason == null) {
										Toast.makeText(
												ActivityReportException.this,
												"请选择异常原因", Toast.LENGTH_SHORT)
												.show();
										view.setEnabled(true);
									} else {
										// For example, packId 7, path "a/b.png", billId 12 and
										// reason id 2 give
										// {"interface":"error_pick_up","packId":7,"imageURL":"a/b.png","billId":12,"errorType":2}.
										String param = String.format(
												"{\n"
														+ "    \"interface\": \"error_pick_up\",\n"
														+ "    \"packId\": %d,\n"
														+ "    \"imageURL\": \"%s\",\n"
														+ "    \"billId\": %d,\n"
														+ "    \"errorType\": %d\n"
														+ "}", mPackId, json
														.getString("path"),
												mBoxInfo.getBillId(),
												mExceptionReason.id);

										// 异常其他原因，需要设置描述
										if (!TextUtils.isEmpty(mExceptionReason.remarks)) {
											// The text is parsed and written back so that
											// errorDescription is added with JSON escaping instead
											// of being formatted into the string.
											JSONObject jsonParam = new JSONObject(
													param);
											jsonParam.put("errorDescription",
													mExceptionReason.remarks);
											param = jsonParam.toString();
										}

										TaskHttpPost task2 = new TaskHttpPost(
												ActivityReportException.this,
												param, null, null,
												new PostCallBack() {

													@Override
													public void onSuccess(
															String str) {
														// Re-enabled before the outcome is known; a non-zero
														// returnCode leaves the screen open with no message.
														view.setEnabled(true);
														if (str == null) {
															Toast.makeText(
																	ActivityReportException.this,
																	getString(R.string.network_error),
																	Toast.LENGTH_SHORT)
																	.show();
														} else {
															try {
																JSONObject json = new JSONObject(
																		str);
																int returnCode = json
																		.getInt("returnCode");
																if (returnCode == 0) {
																	Intent intent = ActivityReportException.this
																			.getIntent();
																	// Success returns the launching intent to the caller
																	// with RESULT_CANCELED through back(true, ...).
																	back(true,
																			intent);
																}
															} catch (JSONException e) {
																e.printStackTrace();
															}
														}

													}
												});
										task2.execute();
									}

								}

							} else {
								// If "errorMsg" is missing, getString throws a JSONException,
								// which is caught below and also re-enables the button.
								view.setEnabled(true);
								Toast.makeText(
										ActivityReportException.this,
										"请求失败:"
												+ json.getString("errorMsg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
							view.setEnabled(true);
						}

					}
				});

		task.execute();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Each URI is saved only when it is non-null, so absent keys read back as null.
		if (fileUri != null) {
			outState.putParcelable("fileUri", fileUri);
		}
		if (mResultImgUri != null) {
			outState.putParcelable("resultImgUri", mResultImgUri);
		}
		if (mCropImgUri != null) {
			outState.putParcelable("cropImgUri", mCropImgUri);
		}
	}

	protected void onRestoreData(Bundle savedInstanceState) {
		if (savedInstanceState != null) {
			// 还原数据
			mResultImgUri = savedInstanceState.getParcelable("resultImgUri");
			if (mResultImgUri != null) {
				// isSuccessCrop becomes true only if the saved result image still loads from disk.
				isSuccessCrop = Utils.showImage(mivReportExcetionImage,
								mResultImgUri.getPath(),
								R.drawable.upload_default)
						|| isSuccessCrop;
			}
		}
	}

}
