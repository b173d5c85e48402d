/*
 * Collects a photo of the user holding their ID card, uploads whichever of the three ID images
 * (front, back, handheld) differ from the stored profile, then submits name, ID number and the
 * three server paths. The handheld photo comes from camera capture or gallery pick, and both
 * sources go through a crop activity; only a successful crop sets mResultImgUri. Each upload is a
 * separate asynchronous post whose callback stores the returned path, and the callback that finds
 * all three paths set calls submitIDInfo. On success the stored user info is updated and a dialog
 * is shown; closing it finishes this activity and ActivityInputIDCard.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;

public class ActivitySubmitIDCardInfo extends BaseActivity implements View.OnClickListener{

    RelativeLayout mrlBack = null;
    RelativeLayout mrlSubmitInfo = null;
    ImageView mivPhoto = null;
    LinearLayout mllExample = null;
    ImageView mivExample = null;

    //photo select
    RelativeLayout mrlPhotoSelect = null;
    LinearLayout mllBottomSelectHeader = null;
    LinearLayout mllUploadSuccess = null;
    LinearLayout mllTakePhoto = null;
    Button mbtnCancel = null;
    Button mbtnOk = null;
    Button mbtnIKnow = null;

    /**
     * Request codes for startActivityForResult, matched again in onActivityResult to chain capture
     * or pick into crop and crop into display.
     */
    private final static int TAKE_BIG_PICTURE = 1;
    private final static int CROP_BIG_PICTURE = 2;
    private final static int CHOOSE_BIG_PICTURE = 3;
    /**
     * Tags passed to uploadIdFaceImage so its callback knows which of the three path fields to
     * fill from the response.
     */
    private final static int ID_FACE_IMAGE = 100;
    private final static int ID_BACK_IMAGE = 200;
    private final static int ID_FACE_IMAGE_WITH_USER= 300;

    /**
     * mSrcImgUri is the camera target or picked image, mCropImgUri is where the latest crop was
     * asked to write, and mResultImgUri is the accepted handheld photo, which submit_user_info
     * requires to be non-null.
     */
    Uri mSrcImgUri = null;
    Uri mResultImgUri = null;
    Uri mCropImgUri = null;

    /**
     * Server paths for the three images, filled either from the stored profile when unchanged or
     * from upload responses; submitIDInfo sends them as they stand.
     */
    String mIdFaceImageURL = null;
    String mIdBackImageURL = null;
    String mIdFaceWithUserImageURL = null;

    Animation mAnimIn = null;
    Animation mAnimOut = null;
    /**
     * Set from the launching intent and read for trueName, IDNumber and the front and back image
     * references, so it must be non-null before submit_user_info runs.
     */
    UserInfo mUserInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit_id_card_info);

        initView();
        UserInfo userInfo = LocalConfig.getUserInfo();
        // The extra key includes the current user's ID, so the caller must put the object under
        // "userinfo" followed by that same ID.
        mUserInfo = (UserInfo) getIntent().getSerializableExtra("userinfo" + userInfo.userId);

        // Users already in certification see their stored handheld photo, and mResultImgUri is set
        // from it so that submitting passes the empty-photo check without taking a new one.
        if (userInfo.certificationStatus > 0 && userInfo.idFaceWithUserImageURL != null) {
            Utils.showImage(mivPhoto, userInfo.idFaceWithUserImageURL, R.drawable.icon_add_id_image);
            mResultImgUri = Uri.parse(userInfo.idFaceWithUserImageURL);
        }
    }

    private void initView() {
        mrlBack = findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mivPhoto = findViewById(R.id.iv_photo);

        mllExample = findViewById(R.id.ll_example);
        mivExample = findViewById(R.id.iv_example);

        mrlPhotoSelect = findViewById(R.id.dlg_click_image);
        mllBottomSelectHeader = findViewById(R.id.ll_show_type);
        mllUploadSuccess = findViewById(R.id.dlg_upload_success);

        mbtnCancel = findViewById(R.id.btn_cancel);
        mbtnCancel.setOnClickListener(this);
        mbtnOk = findViewById(R.id.btn_ok);
        mbtnOk.setOnClickListener(this);
        mbtnIKnow = findViewById(R.id.btn_know);
        mbtnIKnow.setOnClickListener(this);
        mbtnIKnow.setVisibility(View.GONE);

        mllTakePhoto = findViewById(R.id.ll_take_photo);
        mllTakePhoto.setOnClickListener(this);
        mrlSubmitInfo = findViewById(R.id.rl_submit_info);
        mrlSubmitInfo.setOnClickListener(this);

        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        // The overlay is hidden only when the slide-out ends, so the sheet finishes animating
        // before its container disappears.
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

    /**
     * Makes the example box and the take-photo box square by copying each measured width into its
     * height, e.g. a width of 480 px gives a height of 480 px; it is done here because widths are
     * only known after layout, and it repeats on every focus change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)mllExample.getLayoutParams();
        lp.height = mllExample.getWidth();
        mllExample.setLayoutParams(lp);

        LinearLayout.LayoutParams lp2 = (LinearLayout.LayoutParams)mllTakePhoto.getLayoutParams();
        lp2.height = mllTakePhoto.getWidth();
        mllTakePhoto.setLayoutParams(lp2);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                back(false, null);
                break;

            case R.id.ll_take_photo:
                openTakePhotoDialog();
                break;

            // The camera writes the full-size image to a fresh temporary URI; the TAKE_BIG_PICTURE
            // result then sends that URI to the crop step.
            case R.id.layout_take_photo:
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                mSrcImgUri = Utils.generate_temp_uri();
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mSrcImgUri);
                startActivityForResult(intent, TAKE_BIG_PICTURE);
                mrlPhotoSelect.setVisibility(View.GONE);
                break;

            case R.id.layout_from_local:
                // The gallery result comes back under CHOOSE_BIG_PICTURE, where the picked URI is
                // resolved to a file path if needed before cropping.
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), CHOOSE_BIG_PICTURE);
                mrlPhotoSelect.setVisibility(View.GONE);
                break;

            case R.id.layout_cancel:
                mllBottomSelectHeader.startAnimation(mAnimOut);
                break;

            // Both buttons close the success dialog and leave this screen together with
            // ActivityInputIDCard without opening any page.
            case R.id.btn_cancel :
            case R.id.btn_know :
                mllUploadSuccess.setVisibility(View.GONE);
                ActivityManager.getInstance().finishActivity(ActivityInputIDCard.class);
                finish();
                break;

            case R.id.btn_ok :
                mllUploadSuccess.setVisibility(View.GONE);

                // Opens the training page if training is not done, otherwise the exam page if the
                // exam is not done; if both are done, nothing opens before finishing.
                UserInfo userInfo = LocalConfig.getUserInfo();
                if (userInfo.trainingStatus == 0) {
                    Utils.load_web_page(this, "新手上岗培训", "online_training1.html", null);
                } else if (userInfo.examStatus == 0) {
                    Utils.load_web_page(this, "", "examination_1.html", null);
                }

                ActivityManager.getInstance().finishActivity(ActivityInputIDCard.class);
                finish();
                break;

            case R.id.rl_submit_info :
                submit_user_info(view);
                break;

            // Any other clicked view dismisses both the photo sheet and the success dialog.
            default:
                mllBottomSelectHeader.startAnimation(mAnimOut);
                mllUploadSuccess.setVisibility(View.GONE);
            break;
        }

    }

    /**
     * Disables the submit view to block repeat taps; it is re-enabled by the submit callback or by
     * an upload that fails. Each image whose stored URL equals the value being submitted is reused
     * instead of uploaded. For example, unchanged front and back with a new handheld photo cause
     * one upload, and that upload's callback finds all three paths set and submits.
     */
    private void submit_user_info(View view) {
        if (mResultImgUri == null) {
            MyToast.showToast(this, "请上传手持证件照", Toast.LENGTH_SHORT);
            return ;
        }

        view.setEnabled(false);

        boolean isNeedUploadIdFaceImage = true;
        boolean isNeedUploadIdBackImage = true;
        boolean isNeedUploadIdFaceWithUserImage = true;

        UserInfo userInfo = LocalConfig.getUserInfo();

        if (userInfo.idFaceImageURL != null && userInfo.idFaceImageURL.equals(mUserInfo.idFaceImageURL)) {
            isNeedUploadIdFaceImage = false;
            mIdFaceImageURL = userInfo.idFaceImageURL;
        }

        if (userInfo.idBackImageURL != null && userInfo.idBackImageURL.equals(mUserInfo.idBackImageURL)) {
            isNeedUploadIdBackImage = false;
            mIdBackImageURL = userInfo.idBackImageURL;
        }

        // Compares the stored handheld URL with the path part of mResultImgUri, since that path is
        // what would be uploaded.
        if (userInfo.idFaceWithUserImageURL != null && userInfo.idFaceWithUserImageURL.equals(mResultImgUri.getPath())) {
            isNeedUploadIdFaceWithUserImage = false;
            mIdFaceWithUserImageURL = userInfo.idFaceWithUserImageURL;
        }

        //upload id face image
        if (isNeedUploadIdFaceImage) {
            uploadIdFaceImage(mUserInfo.idFaceImageURL, view, ID_FACE_IMAGE);
        }

        //upload id back image
        if (isNeedUploadIdBackImage) {
            uploadIdFaceImage(mUserInfo.idBackImageURL, view, ID_BACK_IMAGE);
        }

        //upload id face with user
        if (isNeedUploadIdFaceWithUserImage) {
            uploadIdFaceImage(mResultImgUri.getPath(), view, ID_FACE_IMAGE_WITH_USER);
        }

        // With nothing to upload, no callback will trigger the submit, so it is sent here
        // directly.
        if (!isNeedUploadIdBackImage && !isNeedUploadIdFaceImage && !isNeedUploadIdFaceWithUserImage) {
            submitIDInfo(view);
        }
    }

    // escapes a value for use inside a JSON string literal; null stays null
    private static String jsonEscape(String value) {
        if (value == null) {
            return null;
        }
        // JSONObject.quote wraps the escaped text in double quotes, and the substring strips them,
        // e.g. ab"c becomes ab\"c, ready to sit inside the template's own quotes.
        String quoted = JSONObject.quote(value);
        return quoted.substring(1, quoted.length() - 1);
    }

    private void submitIDInfo(final View view) {
        // The request body is built by filling a template with String.format; a null argument is
        // formatted as the text null inside the quotes.
        String example = "{\n" +
                "    \"interface\": \"confirmed_real_name\",\n" +
                "    \"trueName\": \"%s\",\n" +
                "    \"idNumber\": \"%s\",\n" +
                "    \"idFaceImageURL\": \"%s\",\n" +
                "    \"idBackImageURL\": \"%s\",\n" +
                "    \"idFaceWithUserImageURL\": \"%s\"\n" +
                "}";

        String post_data = String.format(example, jsonEscape(mUserInfo.trueName), jsonEscape(mUserInfo.IDNumber),
                jsonEscape(mIdFaceImageURL), jsonEscape(mIdBackImageURL), jsonEscape(mIdFaceWithUserImageURL));
        new TaskHttpPost(this, post_data, null, null, new PostCallBack(){
            @Override
            public void onSuccess(String responseStr) {
                // Re-enabled on every response so the user can retry; a null response means the
                // post failed and only a network-error toast is shown.
                view.setEnabled(true);
                if (responseStr == null) {
                    Toast.makeText(ActivitySubmitIDCardInfo.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // A non-zero returnCode shows nothing; only a zero code updates local state
                    // and opens the dialog.
                    if (jsonObject.getInt("returnCode") == 0) {
                        //submit success, save user info and show dialog

                        UserInfo userInfo = LocalConfig.getUserInfo();
                        // Certification status 1 and the submitted values are saved locally, so
                        // the next visit shows the new handheld photo through onCreate.
                        userInfo.certificationStatus = 1;
                        userInfo.IDNumber = mUserInfo.IDNumber;
                        userInfo.idFaceImageURL = mIdFaceImageURL;
                        userInfo.idBackImageURL = mIdBackImageURL;
                        userInfo.idFaceWithUserImageURL = mIdFaceWithUserImageURL;
                        LocalConfig.setUserInfo(userInfo);

                        // Users who have finished both training and exam get only the acknowledge
                        // button; others get OK, which leads to the pending page, and Cancel.
                        if (userInfo.trainingStatus == 1 && userInfo.examStatus == 1) {
                            mbtnIKnow.setVisibility(View.VISIBLE);
                            mbtnOk.setVisibility(View.GONE);
                            mbtnCancel.setVisibility(View.GONE);
                        } else {
                            mbtnIKnow.setVisibility(View.GONE);
                            mbtnOk.setVisibility(View.VISIBLE);
                            mbtnCancel.setVisibility(View.VISIBLE);
                        }
                        mllUploadSuccess.setVisibility(View.VISIBLE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void openTakePhotoDialog() {
        mrlPhotoSelect.setVisibility(View.VISIBLE);
        // Clearing first stops a slide-out still in progress, so its end listener cannot hide the
        // overlay right after it is reopened.
        mllBottomSelectHeader.clearAnimation();
        mllBottomSelectHeader.startAnimation(mAnimIn);
    }

    /**
     * Posts the file at photoPath; the three possible uploads finish in no fixed order, and the
     * callback that sees all three path fields non-null sends the submit.
     */
    private void uploadIdFaceImage(String photoPath, final View view, final int imageType) {

        new TaskHttpPost(this, null, photoPath, null, new PostCallBack(){
            @Override
            public void onSuccess(String responseStr) {
                // A failed post only re-enables the submit view, leaving any paths already
                // received in their fields.
                if (responseStr == null) {
                    view.setEnabled(true);
                    return ;
                }

                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    if (jsonObject.getInt("returnCode") == 0) {
                        // A zero returnCode without a path counts as a failed upload: a toast is
                        // shown and the view is re-enabled for another try.
                        if (jsonObject.has("path")) {
                            if (imageType == ID_FACE_IMAGE) {
                                mIdFaceImageURL = jsonObject.getString("path");
                            } else if (imageType == ID_BACK_IMAGE){
                                mIdBackImageURL = jsonObject.getString("path");
                            } else {
                                mIdFaceWithUserImageURL = jsonObject.getString("path");
                            }

                            if (mIdFaceImageURL != null && mIdBackImageURL != null && mIdFaceWithUserImageURL != null) {
                                submitIDInfo(view);
                            }

                        }else {
                            Toast.makeText(ActivitySubmitIDCardInfo.this, "上传图片失败", Toast.LENGTH_LONG).show();
                            view.setEnabled(true);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * Launches the system crop action with aspect ratio 1 to Utils.getRateOfHW and a 600 by 600
     * output, writing to a file whose name is built from the source path with "_face.jpg"
     * appended. Because return-data is false, no bitmap comes back in the result, so the output
     * URI is kept in mCropImgUri for CROP_BIG_PICTURE to read.
     */
    private void cropImageUri(Uri uri, int requestCode) {
        Intent intent = new Intent( "com.android.camera.action.CROP" );
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");

        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", Utils.getRateOfHW(this));
        intent.putExtra("outputX", 600);
        intent.putExtra("outputY", 600);
        intent.putExtra("scale", true);

        //set output Uri
        String strPhotoFilePath = Utils.getPhotoPath(uri.getPath()) + "_face.jpg";
        Uri outputUri = Uri.fromFile(new File(strPhotoFilePath));
        mCropImgUri = outputUri;
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);

        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection

        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled capture, pick or crop leaves previous URIs in place; mResultImgUri is only
        // replaced once a crop succeeds.
        if(resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case TAKE_BIG_PICTURE:
                cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
                break;

            case CHOOSE_BIG_PICTURE:
                if (data == null) return;
                // A picked URI is often a content URI whose path is not a real file; in that case
                // the file path is read from the MediaStore DATA column of the first row.
                mSrcImgUri = data.getData();
                if (mSrcImgUri != null) {
                    File file = new File(mSrcImgUri.getPath());
                    if (!file.exists()) {
                        String [] proj={MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(mSrcImgUri, proj, null, null, null);
                        String path = null;
                        if (cursor != null) {
                            try {
                                if (cursor.moveToFirst()) {
                                    path = cursor.getString(cursor.getColumnIndex(proj[0]));
                                }
                            } finally {
                                cursor.close();
                            }
                        }
                        // If the path cannot be resolved the pick is dropped silently and no crop
                        // starts.
                        if (path == null) return;
                        mSrcImgUri = Uri.fromFile(new File(path));
                    }
                    cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
                }
                break;

            case CROP_BIG_PICTURE:
                // The displayed image and mResultImgUri come from the URI recorded before the crop
                // started, not from the result intent.
                if (mCropImgUri != null) {
                    mResultImgUri = mCropImgUri;
                    Utils.showImage(mivPhoto, mResultImgUri.getPath(), R.drawable.icon_add_id_image);
                }

                break;

            default:
                break;
        }
    }

    /**
     * With isFinish false the caller gets RESULT_OK; with true it gets RESULT_CANCELED plus the
     * given intent. Both paths finish the activity, and this class only calls it with false.
     */
    private void back(boolean isFinish, Intent intent) {
        if (isFinish) {
            setResult(RESULT_CANCELED, intent);
            this.finish();
        } else {
            setResult(RESULT_OK);
            this.finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key is swallowed while the success dialog is showing, so the user has to
            // leave through one of its buttons.
            if (mllUploadSuccess.getVisibility() == View.VISIBLE) {
                return true;
            } else {
                back (false, null);
                return true;
            }
        }

        return  super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
