/*
 * Collects a real name, an ID number and cropped photos of the front and back of an ID card,
 * prefilling them from the stored UserInfo when certification has already started. Tapping either
 * card image slides in a bottom panel; taking a photo or picking one from the gallery leads
 * through onActivityResult to cropImageUri, and a successful crop stores the image for whichever
 * side click_add_ID_card names. The side flag, mSrcImgUri and mPendingImgUri carry state across
 * these asynchronous steps. nextPage checks every input and hands a new UserInfo to
 * ActivitySubmitIDCardInfo.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;

public class ActivityInputIDCard extends BaseActivity implements View.OnClickListener {

	
	RelativeLayout mrlBack;
	EditText metName;
	EditText metIDNumber;
	ImageView mivIDCardFace;
	ImageView mivIDCardBack;
	RelativeLayout mrlNextStep;
	TextView mtvHintInfo;
	
	/**
	 * Bottom panel offering camera, gallery or cancel; mAnimIn slides its header in and mAnimOut
	 * hides the panel once it has slid out.
	 */
	RelativeLayout mrlPhotoSelect;
	LinearLayout mllBottomSelectHeader;
	Animation mAnimIn, mAnimOut;

	public static final String USER_INFO_KEY = "userinfo";
	public static final String ID_CARD_FACE_KEY = "IDCardFaceImage";
	public static final String ID_CARD_BACK_KEY = "IDCardBackImage";
	public static final String ID_NUMBER_KEY = "IDNumber";
	
	/**
	 * Side flags and request codes are separate value spaces, so CLICK_ID_CARD_FACE and
	 * TAKE_BIG_PICTURE sharing the value 1 does not matter.
	 */
	private static final int CLICK_ID_CARD_BACK = 0;
	private static final int CLICK_ID_CARD_FACE = 1;
	private static final int TAKE_BIG_PICTURE = 1;
	private static final int CROP_BIG_PICTURE = 2;
	private static final int CHOOSE_BIG_PICTURE = 3;
	/**
	 * Records which card side the next crop result belongs to; set on tapping a card image and
	 * read when building the crop output path and when the crop returns.
	 */
	private int click_add_ID_card = CLICK_ID_CARD_FACE;
	
	Uri mSrcImgUri = null;
	/**
	 * A non-null value here is what nextPage treats as a supplied photo for that side, whether it
	 * comes from the stored profile or from a finished crop.
	 */
	Uri mResultImgFaceUri = null;
	Uri mResultImgBackUri = null;
	/**
	 * Crop output location, promoted to the face or back URI only after the crop returns
	 * RESULT_OK.
	 */
	Uri mPendingImgUri = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_id_card_info);
		initView();
		UserInfo user_info = LocalConfig.getUserInfo();
		mUserId = user_info.userId;
		// Only a positive certificationStatus prefills the form; each field is copied only when
		// the stored value is non-null.
		if (user_info.certificationStatus > 0) {
			if (user_info.trueName != null) {
				metName.setText(user_info.trueName);
			}
			if (user_info.IDNumber != null) {
				metIDNumber.setText(user_info.IDNumber);
			}
			if (user_info.idFaceImageURL != null) {
				Utils.showImage(mivIDCardFace, user_info.idFaceImageURL, R.drawable.icon_add_id_card);
				mResultImgFaceUri = Uri.parse(user_info.idFaceImageURL);
			}
			if (user_info.idBackImageURL != null) {
				Utils.showImage(mivIDCardBack, user_info.idBackImageURL, R.drawable.icon_add_id_card);
				mResultImgBackUri = Uri.parse(user_info.idBackImageURL);
			}
			// status 3: real-name authentication was refused
			if (user_info.certificationStatus == 3
			        && user_info.realNameRefusedReason != null) {
				mtvHintInfo.setText(user_info.realNameRefusedReason);
			}
		}
	}

	private void initView() {
		mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
		mrlBack.setOnClickListener(this);
		metIDNumber = (EditText) findViewById(R.id.et_id_number);
		mivIDCardFace = (ImageView) findViewById(R.id.iv_id_card_face);
        mivIDCardFace.setOnClickListener(this);
		mivIDCardBack = (ImageView) findViewById(R.id.iv_id_card_back);
        mivIDCardBack.setOnClickListener(this);
		mrlNextStep = (RelativeLayout) findViewById(R.id.rl_next_step);
		mrlNextStep.setOnClickListener(this);
		mtvHintInfo = (TextView) findViewById(R.id.tv_hint_info);

		mrlPhotoSelect = (RelativeLayout) findViewById(R.id.dlg_click_image);
		mllBottomSelectHeader = (LinearLayout) findViewById(R.id.ll_show_type);
		metName = (EditText) findViewById(R.id.et_name);
		metName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The watcher snapshots the text before each edit, so a rejected edit can be
					// rolled back to exactly that snapshot.
					ActivityInputIDCard.this.metName.addTextChangedListener(new TextWatcher() {

						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							inputAfterText = s.toString();
						}

						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}

						@Override
						public void afterTextChanged(Editable s) {
							// If the edited name contains an emoji or a special character, the
							// text reverts to its pre-edit value and the cursor moves to the end.
							// The revert fires the watcher again, but the restored text passes the
							// check, so it stops there.
							if (Utils.isEmoji(s.toString()) || Utils.isSpecialChar(s.toString())) {
								ActivityInputIDCard.this.metName.setText(inputAfterText);
								ActivityInputIDCard.this.metName.setSelection(metName.getText().length());
							}
						}
					});
				}
			}
		});
		Utils.hideInputMethod(this, metName);
		Utils.hideInputMethod(this, metIDNumber);
		
		mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
		mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
		mAnimOut.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mrlPhotoSelect.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
	}
	
	private String inputAfterText;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		int width = metIDNumber.getMeasuredWidth();
		// Candidate size is the current text size reduced by 3dp, converted back to dip, and it is
		// applied to both fields only when they are too narrow.
		float text_size = (float) Utils.px2dip(metIDNumber.getTextSize() - Utils.dip2px(3.0F));
		// Measures an 18-character sample ending in X to see whether a full ID number fits in the
		// field at its current size.
		if (width < (int) Math.ceil(metIDNumber.getPaint().measureText("00000000000000000X"))) {
			metIDNumber.setTextSize(text_size);
			metName.setTextSize(text_size);
		}
		metName.requestFocus();
	}
	
	/**
	 * Stays -1 until onCreate copies it from the stored UserInfo; it becomes part of the extra key
	 * in nextPage.
	 */
	private int mUserId = -1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_back:
			back(false, null);
			break;
		case R.id.iv_id_card_face:
			click_add_ID_card = CLICK_ID_CARD_FACE;
			mrlPhotoSelect.setVisibility(View.VISIBLE);
			// Clearing first restarts the slide-in even when the header is still animating from an
			// earlier tap.
			mllBottomSelectHeader.clearAnimation();
			mllBottomSelectHeader.startAnimation(mAnimIn);
			break;
		case R.id.iv_id_card_back:
			click_add_ID_card = CLICK_ID_CARD_BACK;
			mrlPhotoSelect.setVisibility(View.VISIBLE);
			mllBottomSelectHeader.clearAnimation();
			mllBottomSelectHeader.startAnimation(mAnimIn);
			break;
		case R.id.rl_next_step:
			nextPage();
			break;
		case R.id.layout_take_photo:
			Intent take_photo_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera writes to this temporary URI, which the TAKE_BIG_PICTURE result later
			// hands to the crop step.
			mSrcImgUri = Utils.generate_temp_uri();
			take_photo_intent.putExtra(MediaStore.EXTRA_OUTPUT, mSrcImgUri);
			startActivityForResult(take_photo_intent, TAKE_BIG_PICTURE);
			// Camera and gallery choices hide the panel at once, while cancel and any other click
			// slide it out and let the animation listener hide it.
			mrlPhotoSelect.setVisibility(View.GONE);
			break;
		case R.id.layout_from_local:
			Intent choose_photo_intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(choose_photo_intent, CHOOSE_BIG_PICTURE);
			mrlPhotoSelect.setVisibility(View.GONE);
			break;
		case R.id.layout_cancel:
			mllBottomSelectHeader.startAnimation(mAnimOut);
			break;
		default:
			mllBottomSelectHeader.startAnimation(mAnimOut);
			break;
		}
	}

	private void nextPage() {
		// Checks run in the order name, ID number, front photo, back photo; the first failure
		// shows a short toast and returns without starting the next screen.
		String name = metName.getText().toString().trim();
		if (name == null || name.equals("")) {
			Toast.makeText(this, "请填写真实姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String id_card_str = metIDNumber.getText().toString();
		boolean valid = Utils.is_valid_id(id_card_str);
		if (!valid) {
			Toast.makeText(this, "身份证号码错误", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (mResultImgFaceUri == null) {
			Toast.makeText(this, "请上传身份证正面照片", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (mResultImgBackUri == null) {
			Toast.makeText(this, "请上传身份证反面照片", Toast.LENGTH_SHORT).show();
			return;
		}

		UserInfo user_info = new UserInfo();
		user_info.trueName = metName.getText().toString().trim();
		user_info.IDNumber = metIDNumber.getText().toString().trim();
		user_info.idFaceImageURL = mResultImgFaceUri.getPath();
		user_info.idBackImageURL = mResultImgBackUri.getPath();
		
		Intent intent = new Intent(this, ActivitySubmitIDCardInfo.class);
		// The extra key joins the prefix and the user id, so user 42 gives "userinfo42", and the
		// default -1 gives "userinfo-1".
		intent.putExtra(USER_INFO_KEY + mUserId, user_info);
		startActivity(intent);
	}

	/**
	 * 裁剪选中的图片
	 */
    private void cropImageUri(Uri uri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        
        intent.putExtra("aspectX", 1);
        // Output is scaled to 570 by 360 pixels, with the vertical aspect supplied by
        // Utils.getRateOfHW.
        intent.putExtra("aspectY", Utils.getRateOfHW(this));
        intent.putExtra("outputX", 570);
        intent.putExtra("outputY", 360);
        intent.putExtra("scale", true);
        
        // The output file name is derived from the source: if Utils.getPhotoPath returns "/p/img",
        // the front crop is written to "/p/img_face.jpg" and the back crop to "/p/img_back.jpg".
        String src_file_path = Utils.getPhotoPath(uri.getPath());
        if (click_add_ID_card == CLICK_ID_CARD_FACE) {
            String result_img_face_path = src_file_path + "_face.jpg";
            File result_img_face_file = new File(result_img_face_path);
            // The result URI is kept pending until the crop succeeds, so a cancelled crop leaves
            // this side as it was.
            mPendingImgUri = Uri.fromFile(result_img_face_file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPendingImgUri);
        } else {
            String result_img_back_path = src_file_path + "_back.jpg";
            File result_img_back_file = new File(result_img_back_path);
            mPendingImgUri = Uri.fromFile(result_img_back_file);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mPendingImgUri);
        }
        
        // With return-data off, the crop result is read from the file at EXTRA_OUTPUT rather than
        // from the returned intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-OK result, such as a cancelled camera, picker or crop, leaves every stored URI
		// as it was.
		if (resultCode != RESULT_OK) return;
		switch (requestCode) {
		case TAKE_BIG_PICTURE:
			cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
			break;
		case CHOOSE_BIG_PICTURE:
			if (data == null) return;
			mSrcImgUri = data.getData();
			if (mSrcImgUri != null) {
				String src_file_path = mSrcImgUri.getPath();
				File src_file = new File(src_file_path);
				// A picked URI whose path is not an existing file is resolved through its
				// MediaStore DATA column; a null cursor, an empty result, a missing column or a
				// null value each ends the flow without cropping.
				if (!src_file.exists()) {
					String[] pro = { MediaStore.Images.Media.DATA };
					Cursor cursor = getContentResolver().query(mSrcImgUri, pro, null, null, null);
					if (cursor == null) return;
					if (!cursor.moveToFirst() || cursor.getColumnIndex(pro[0]) < 0) {
						cursor.close();
						return;
					}
					int columnIndex = cursor.getColumnIndex(pro[0]);
					String data_str = cursor.getString(columnIndex);
					cursor.close();
					if (data_str == null) return;
					mSrcImgUri = Uri.fromFile(new File(data_str));
				}
				cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
			}
			break;
		case CROP_BIG_PICTURE:
			// The pending URI is set in cropImageUri just before the crop starts, and the side
			// flag decides whether it becomes the front or the back image.
			if (mPendingImgUri == null) return;
			if (click_add_ID_card == CLICK_ID_CARD_FACE) {
				mResultImgFaceUri = mPendingImgUri;
				Utils.showImage(mivIDCardFace, mResultImgFaceUri.getPath(), R.drawable.icon_add_id_card);
			} else if (click_add_ID_card == CLICK_ID_CARD_BACK) {
				mResultImgBackUri = mPendingImgUri;
				Utils.showImage(mivIDCardBack, mResultImgBackUri.getPath(), R.drawable.icon_add_id_card);
			}
			break;
		}
	}

	/**
	 * Passing true finishes with RESULT_CANCELED and the given intent; passing false finishes with
	 * RESULT_OK and no data, which is what both callers here do.
	 */
	private void back(boolean is_set_result, Intent intent) {
		if (is_set_result) {
			setResult(RESULT_CANCELED, intent);
			finish();
		} else {
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through back(false, null), so it ends the screen the
		// same way as the on-screen back button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(false, null);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
