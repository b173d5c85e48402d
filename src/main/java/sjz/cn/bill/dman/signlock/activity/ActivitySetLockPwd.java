/*
 * Screen for setting or changing the three-character password of a sign lock passed in through the
 * intent, together with a photo of the lock. The photo steps run in order: takePhoto starts the
 * camera writing to fileUri, onActivityResult sends that file to a crop activity writing to
 * mResultImgUri, and the cropped file is shown and marks the photo as present. The confirm button
 * is enabled only while the password has three characters and a photo is present. Confirming
 * uploads the cropped image first, then posts the password with the returned image path, and on
 * success returns the updated lock bean as the result. Helpers can also shrink an image, convert
 * it to YUV and read a code in it with ZBar.
 */
package sjz.cn.bill.dman.signlock.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dtr.zbar.build.ZBarDecoder;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.camera.CameraActivity;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;

/**
 * Implements SignLockInterface by exposing the lock bean through getCurrentSignLockInfo; data
 * holds the bean from the intent and is updated in place after a successful save.
 */
public class ActivitySetLockPwd extends BaseActivity implements SignLockInterface {
    private View mbtnClear;
    private View mbtnTakePic;
    /**
     * True only after a cropped photo is shown (crop result or restored state) and reset when the
     * photo is deleted; checkComplete reads it to gate the confirm button.
     */
    private boolean isPicToken = false;
    private static final String TAG = "ActivitySetpwd";
    TextView mtvLockCode;
    TextView mtvTime;
    EditText metPwd;
    ImageView mivLockPic;
    View mvProgress;
    Button mbtnConfirm;
    SignLockInfoBean data;
    /**
     * Mirrors the EditText text on every change; it is the value posted to the server and written
     * back into data on success.
     */
    String pwd;
    Dialog dialog;
    View mllBaseInfo;
    View mllTime;
    TextView mtvTitle;
    /**
     * Request codes that let onActivityResult tell the camera result from the crop result.
     */
    final int TAKE_PHOTO_REQUEST_CODE = 333;
    final int CROP_BIG_PICTURE = 555;
    String uploadDirName = "sign_lock_photo";
    /**
     * fileUri is the camera output file, set before the camera starts; mResultImgUri is the crop
     * output, set before the crop starts, and it is the one uploaded and the only one saved across
     * recreation.
     */
    Uri fileUri = null;
    Uri mResultImgUri = null;
    /**
     * Also chooses the page title, whether the date row shows, the server interface name and the
     * success message.
     */
    int pageType = 0;//0修改密码，1出厂密码设置


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_lock_set_pwd);
        // Binding must come before initData because mtvTitle and mllTime, used there when pageType
        // is 1, are assigned by the generated binding and not by initView.
        ButterKnife.bind(this);
        initView();
        initData();
        // Runs last so the views found in initView exist when a restored cropped photo is
        // displayed.
        onRestoreData(savedInstanceState);
    }

    private void initView() {
        mtvLockCode = findViewById(R.id.tv_lock_code);
        mtvTime = findViewById(R.id.tv_time);
        metPwd = findViewById(R.id.et_pwd);
        mivLockPic = findViewById(R.id.iv_lock_pic);
        mvProgress = findViewById(R.id.pg_list);
        mbtnConfirm = findViewById(R.id.btn_confirm);
        mllBaseInfo = findViewById(R.id.ll_base_info);
        mbtnClear = findViewById(R.id.iv_btn_clear);
        mbtnTakePic = findViewById(R.id.rl_btn_photo);

        metPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Also runs for the text set from data.signLockPwd in initData, so an existing
                // password already counts toward enabling confirm.
                pwd = s.toString();
                checkComplete();
                if (!TextUtils.isEmpty(pwd)) {
                    // Three characters is the length checkComplete requires, so the keyboard is
                    // hidden once the password is complete.
                    if (pwd.length() == 3) {
                        Utils.hideInputMethod(mBaseContext, metPwd);
                    }
                }
            }
        });
    }

    private void initData() {
        data = (SignLockInfoBean) getIntent().getSerializableExtra("lock_info");
        // Without a lock bean there is no code to send, so the screen closes; onCreate still goes
        // on to onRestoreData after this return.
        if (data == null) {
            MyToast.showToast(mBaseContext, "数据为空");
            finish();
            return;
        }
        // An absent extra defaults to 0, the change-password mode.
        pageType = getIntent().getIntExtra("page_type_data", 0);
        if (pageType == 1) {
            mtvTitle.setText("出厂密码设置");
            mllTime.setVisibility(View.GONE);
        }
        mtvLockCode.setText(data.zipCode);
        mtvTime.setText(Utils.transDate2PointFormat(data.creationTime, "yyyy-MM-dd"));
        if (!TextUtils.isEmpty(data.signLockPwd)) {
            metPwd.setText(data.signLockPwd);
        }
    }

    public void OnClickConfirm(View v) {
        // pageType picks the verb in the prompt, which also names the lock by its zipCode.
        String msg = String.format("确定%s签收锁 %s的密码?", pageType == 1 ? "设置" : "修改", data.zipCode);
        new DialogUtils(this, 2)
                .setDialogParams(true, true)
                .setHint(msg)
                .setBtnLeftText("我再想想")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                    }

                    @Override
                    public void onClickRight() {
                        // Saving starts only from the right button; the left one closes the dialog
                        // with no action.
                        uploadPic();
                    }
                })
                .show();
    }

    public void OnTakePhoto(View v) {
        // The camera opens only once the camera permission is granted; refusal shows a dialog from
        // Utils instead.
        super.checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                takePhoto();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    public void OnClearPhoto(View v) {
        new DialogUtils(this, 2)
                .setDialogParams(true, false)
                .setBtnLeftText("确定")
                .setBtnRightText("取消")
                .setHint("确认删除此照片吗？")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {
                        // In this dialog the left button is the confirming one; it drops both URIs
                        // so the next photo starts fresh, and setPhotoStatus(false) disables
                        // confirm.
                        fileUri = null;
                        mResultImgUri = null;
                        mivLockPic.setImageResource(R.drawable.shape_gray_radius_5);
                        setPhotoStatus(false);
                    }

                    @Override
                    public void onClickRight() {

                    }
                })
                .show();
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * The data parameter hides the lock bean field of the same name inside this method.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and crop are chained: a successful camera result starts the crop of fileUri, and
        // a successful crop shows mResultImgUri and marks the photo present; cancelled results
        // change nothing.
        if (requestCode == TAKE_PHOTO_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                if (fileUri != null) {
                    cropImageUri(fileUri, CROP_BIG_PICTURE);
                }

            }
        } else if (requestCode == CROP_BIG_PICTURE) {
            if (resultCode == RESULT_OK) {
                if (mResultImgUri != null) {
                    Utils.showImageWithoutCache(mivLockPic, mResultImgUri.getPath(), R.drawable.icon_default_image_with_bg);
                    setPhotoStatus(true);
                }
            }
        }
    }


    // 本地二维码识别
    private String decodePhoto(Uri bmUri) {
        // Returns an empty string for a null URI or an image that can't be loaded; otherwise the
        // image is shrunk, converted to YUV420SP and handed to ZBar.
        String qrcode = "";

        // 解析二维码/条码
        if (bmUri == null) {
            return qrcode;
        }


        Bitmap bmap = uri2Bitmap(bmUri);
        if (bmap != null) {

            // Width and height are read here because bitmap2YUVBytes recycles the bitmap before
            // decoding.
            int width = bmap.getWidth();
            int height = bmap.getHeight();

            byte[] ycData = bitmap2YUVBytes(bmap);
            qrcode = decodeYUVByZbar(ycData, width, height);
            bmap.recycle();
        }
        return qrcode;
    }

    /*功能：对图片进行尺寸压缩*/
    private Bitmap getSmallerBitmap(Bitmap bitmap) {
        if (null != bitmap) {

            // Integer count of 160,000-pixel blocks; e.g. 1600x1200 gives 1,920,000/160000 = 12.
            int size = bitmap.getWidth() * bitmap.getHeight() / 160000;

            // Images under 320,000 pixels give 0 or 1 and are returned unchanged.
            if (size <= 1) {
                return bitmap;
            }

            Matrix matrix = new Matrix();
            // Scaling both sides by 1/sqrt(size) divides the area by size, so 1600x1200 with size
            // 12 scales by about 0.289 to roughly 462x346, near 160,000 pixels.
            matrix.postScale((float) (1 / Math.sqrt(size)), (float) (1 / Math.sqrt(size)));

            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        }
        return bitmap;
    }

    private Bitmap uri2Bitmap(Uri uri) {
        Bitmap bitmap = null;
        try {
            // An IOException leaves null, which callers treat as no image.
            bitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri);
            bitmap = getSmallerBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    //将RGB颜色数据转为YUV420SP数据
    private void encodeYUV420SP(byte[] yuv420sp, int[] argb, int width, int height) {
        // Layout is a full Y plane of width*height bytes followed by interleaved V,U pairs, one
        // pair per 2x2 block, the NV21 order.
        final int frameSize = width * height;
        int yIndex = 0;
        int uvIndex = frameSize;
        int R, G, B, Y, U, V;
        int index = 0;

        for (int j = 0; j < height; j++) {
            for (int i = 0; i < width; i++) {
                // Alpha is dropped; only the low 24 bits carry color.
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff);
                index++;
                // Integer BT.601 studio-range coefficients; e.g. white (255,255,255) gives Y =
                // (56228>>8)+16 = 235 and U = V = 128.
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                U = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                V = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;
                // Clamping keeps each value a valid unsigned byte before the cast.
                Y = Math.max(0, Math.min(Y, 255));
                U = Math.max(0, Math.min(U, 255));
                V = Math.max(0, Math.min(V, 255));

                yuv420sp[yIndex++] = (byte) Y;
                // Chroma comes from the top-left pixel of each 2x2 block, on even rows and even
                // columns only.
                if (j % 2 == 0 && i % 2 == 0) {
                    yuv420sp[uvIndex++] = (byte)V;
                    yuv420sp[uvIndex++] = (byte)U;
                }
            }
        }
    }

    //把Bitmap数据转化为可供zbar分析的yuv数据
    private byte[] bitmap2YUVBytes(Bitmap bitmap) {
        byte[] ycData = null;
        // A null bitmap yields null, which decodeYUVByZbar rejects.
        if (bitmap != null) {
            int inputWidth = bitmap.getWidth();
            int inputHeight = bitmap.getHeight();

            int[] argb = new int[inputWidth * inputHeight];
            bitmap.getPixels(argb, 0, inputWidth, 0, 0, inputWidth, inputHeight);
            // 色度平面按偶数宽高计算
            int evenWidth = inputWidth % 2 == 0 ? inputWidth : inputWidth + 1;
            int evenHeight = inputHeight % 2 == 0 ? inputHeight : inputHeight + 1;
            // Odd sizes round up so there is room for the chroma pair written for a trailing odd
            // row or column; e.g. 5x3 needs 15 + 6*4/2 = 27 bytes, and the encoder writes 15 Y
            // bytes plus 2 rows x 3 columns of pairs = 12 bytes.
            ycData = new byte[inputWidth * inputHeight + evenWidth * evenHeight / 2];
            encodeYUV420SP(ycData, argb, inputWidth, inputHeight);
            // The input bitmap is recycled here, so callers must not use it after this call.
            bitmap.recycle();
        }
        return ycData;
    }

    /*Zbar方式解码数据*/
    private String decodeYUVByZbar(byte[] data, int width, int height) {
        String decodeStr = "";
        // Null data or a zero size skips ZBar and yields an empty string.
        if (data != null && width > 0 && height > 0) {
            ZBarDecoder decoder = new ZBarDecoder();
            decodeStr = decoder.decodeRaw(data, width, height);
        }

        // Logs every result at error level, empty ones included.
        Log.e("ActivitySetLockPwd", "decode by zbar, result = " + decodeStr);
        return decodeStr;
    }

    /**
     * Overload that decodes the full-size image straight from the content stream without
     * shrinking; any exception yields null.
     */
    private Bitmap uri2Bitmap(Context context, Uri uri) {
        Bitmap bm = null;
        try {
            InputStream input = context.getContentResolver().openInputStream(uri);
            bm = BitmapFactory.decodeStream(input);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bm;
    }

    //判断所有信息填写完毕？
    private void checkComplete() {
        // Confirm is enabled exactly when the password has three characters and a cropped photo is
        // present; this re-runs on each text change and when a photo is set.
        if (!TextUtils.isEmpty(pwd) && pwd.length() == 3 && isPicToken) {
            mbtnConfirm.setEnabled(true);
        } else {
            mbtnConfirm.setEnabled(false);
        }
    }

    //标志照片填写状态
    private void setPhotoStatus(boolean isComplete) {
        if (isComplete) {
            mbtnTakePic.setVisibility(View.GONE);
            mbtnClear.setVisibility(View.VISIBLE);
            isPicToken = true;
            checkComplete();
        } else {
            mbtnTakePic.setVisibility(View.VISIBLE);
            mbtnClear.setVisibility(View.GONE);
            isPicToken = false;
            // Disabling directly gives the same result checkComplete would, since the photo flag
            // is now false.
            mbtnConfirm.setEnabled(false);
        }
    }

//获取图片信息的方法
    public void takePhoto() {
        // Without mounted external storage no camera starts and fileUri keeps its previous value.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            try {
                File savePicDir = new File(Environment.getExternalStorageDirectory(), uploadDirName);
                if (!savePicDir.exists()) {
                    savePicDir.mkdirs();
                }
                Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
                // The file is named after the current local time to the second, inside the
                // sign_lock_photo folder.
                String dateNow = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                String fileName = "img_" + dateNow + ".jpg";
                // fileUri is set before launch because onActivityResult reads it to start the
                // crop.
                fileUri = Uri.fromFile(new File(savePicDir, fileName));
                CameraActivity.startMe(ActivitySetLockPwd.this, TAKE_PHOTO_REQUEST_CODE, CameraActivity.MongolianLayerType.IDCARD_POSITIVE, fileUri.getPath());
            } catch (Exception e) {
                MyToast.showToast(this, "没有找到储存目录");
            }
        } else {
            MyToast.showToast(this, "没有储存卡");
        }

    }

//裁剪图片的方法
    private void cropImageUri(Uri uri, int requestCode) {
        // Asks a crop activity for a square 168x168 JPEG written to mResultImgUri; return-data
        // false keeps the image out of the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        //设置宽高比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //设置裁剪图片宽高
        intent.putExtra("outputX", 168);
        intent.putExtra("outputY", 168);
        intent.putExtra("scale", true);
        String newPhotoPath = Utils.getPhotoPath(uri.getPath()) + "_tracecover.jpg";//新文件路径
        // Assigned before the crop starts so the result handler and onSaveInstanceState can find
        // the output file.
        mResultImgUri = Uri.fromFile(new File(newPhotoPath));
        //设置裁剪之后的图片路径文件
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mResultImgUri);
        intent.putExtra("return-data", false);
        //设置裁剪图片的格式
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }

    // 先保存数据
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the cropped image URI is kept; fileUri and the password field are not saved here.
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState: start 开始了");
        if (mResultImgUri != null) {
            outState.putParcelable("resultImgUri", mResultImgUri);
            Log.i(TAG, "onSaveInstanceState: " + mResultImgUri.getPath());
        }
        Log.i(TAG, "onSaveInstanceState: end 结束");
    }

    // 回复保存的数据
    protected void onRestoreData(Bundle data) {
        Log.i(TAG, "onRestoreData: start 开始了");
        if (data != null) {
            // The key must match the one in onSaveInstanceState; a restored URI shows the photo
            // again and re-evaluates confirm.
            mResultImgUri = data.getParcelable("resultImgUri");
            if (mResultImgUri != null) {
                Utils.showImageWithoutCache(mivLockPic, mResultImgUri.getPath(), R.drawable.icon_default_image_with_bg);
                setPhotoStatus(true);
                Log.i(TAG, "onRestoreData: " + mResultImgUri.getPath());
            }
        }
        Log.i(TAG, "onRestoreData: end 结束");

    }

    private void uploadPic() {
        // First of two requests: the cropped file is uploaded, and only a server path from it lets
        // set_pwd run.
        if (mResultImgUri != null) {
            mvProgress.setVisibility(View.VISIBLE);
            // No progress view is passed, so this callback hides mvProgress itself on each failure
            // and leaves it shown on success for set_pwd, whose task receives mvProgress.
            TaskHttpPost taskPost = new TaskHttpPost(this, null, mResultImgUri.getPath(), null, new PostCallBack() {
                @Override
                public void onSuccess(String json) {
                    if (TextUtils.isEmpty(json)) {
                        MyToast.showToast(mBaseContext, getString(R.string.network_error));
                        mvProgress.setVisibility(View.GONE);
                        return;
                    }
                    JSONObject mJson = null;
                    try {
                        mJson = new JSONObject(json);
                        // returnCode 0 with a path key is the only success; any other code or a
                        // missing path shows the upload failure toast.
                        int returnCode = mJson.getInt("returnCode");
                        if (returnCode == 0) {
                            if (mJson.has("path")) {
                                String path = mJson.getString("path");
                                set_pwd(path);
                            } else {
                                MyToast.showToast(mBaseContext, "上传图片失败！");
                                mvProgress.setVisibility(View.GONE);
                            }

                        } else {
                            MyToast.showToast(mBaseContext, "上传图片失败！");
                            mvProgress.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mvProgress.setVisibility(View.GONE);
                    }
                }
            });
            taskPost.execute();
        } else {
            MyToast.showToast(mBaseContext, "上传图片失败！请重试");
        }
    }

    private void set_pwd(final String path) {
        // pageType 1 calls the before-sale interface, anything else the reset one; both receive
        // the lock code, the three-character password and the uploaded image path.
        String interfaceName = pageType == 1 ? "set_signlock_pwd_before_sale" : "reset_sign_lock_pwd";
        String postData = new RequestBody()
                .addParams("interface", interfaceName)
                .addParams("code", data.code)
                .addParams("pwd", pwd)
                .addParams("signLockImageURL", path)
                .getDataString();
        TaskHttpPost taskPost = new TaskHttpPost(this, postData, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject mJson = new JSONObject(json);
                    int returnCode = mJson.getInt("returnCode");
                    if (returnCode == 0) {
                        if (pageType == 1) {
                            MyToast.showToast(mBaseContext, "出厂密码设置成功");
                        } else {
                            MyToast.showToast(mBaseContext, "修改成功");
                        }
                        Intent intent = new Intent();
                        // The bean is updated and returned under the same lock_info key it arrived
                        // with, so the caller can read the new password and image URL.
                        data.signLockPwd = pwd;
                        data.signLockImageURL = path;
                        intent.putExtra("lock_info", data);
                        setResult(RESULT_OK, intent);
                        finish();
                    } else if (returnCode == 1023) {
                        MyToast.showToast(mBaseContext, "非共享用户，无权操作此签收锁");
                    } else {
                        MyToast.showToast(mBaseContext, "请求失败请重试");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        taskPost.execute();
    }

    public void OnClickExample(View view) {
        // Kept in a field so the button's listener can dismiss it.
        dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        LayoutInflater inflater = LayoutInflater.from(this);
        View viewS = inflater.inflate(R.layout.dlg_sign_loc_set_example, null);

        ((TextView) viewS.findViewById(R.id.tv_confirm)).setOnClickListener(new View.OnClickListener() {
            // 点击事件
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Utils.setDialogParams(this, dialog, viewS, true, true);
        dialog.show();
    }

    @Override
    public SignLockInfoBean getCurrentSignLockInfo() {
        // Returns the bean passed in, including the password and image URL written after a
        // successful save.
        return data;
    }

}
