/*
 * Lets a shop user create a goods item or edit an existing one, then submit it to the server.
 * onCreate reads the mode from the intent: add mode needs a goods type id, while modify mode takes
 * a serialized bean and fills the form from it. Each text watcher writes straight into the shared
 * bean, and the watchers for required fields rerun checkComplete to enable or disable the confirm
 * button. A picture taken with the camera or chosen from the gallery goes through a square crop
 * into mResultImgUri. On confirm that file is uploaded first, its returned path is stored on the
 * bean, and only then is the add or modify request sent.
 */
package sjz.cn.bill.dman.shop.activity.goods;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import java.io.File;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.network.UpLoadImageResponse;
import sjz.cn.bill.dman.shop.ShopHttpLoader;
import sjz.cn.bill.dman.shop.model.GoodsListBean;

public class ActivityAddGoods extends BaseActivity {

    private static final String TAG = "CompleteShopinfo";
    //edit标示，用于记录当前到底是添加菜品还是修改菜品
    public final static String FUNCTION_LABEL = "function";
    /**
     * Also used as the default when the intent carries no mode extra.
     */
    public final static int FUNCTION_ADD = 0;
    public final static int FUNCTION_MODIFY = 1;
    /**
     * Intent extra keys: in modify mode the bean key holds the serialized goods, and in add mode
     * the id key holds the goods type id.
     */
    public static String DATA_LABEL_BEAN = "bean";
    public static String DATA_LABEL_ID = "id";
    /**
     * Request codes for startActivityForResult, routed back in onActivityResult.
     */
    private static final int TAKE_BIG_PICTURE = 1;
    private static final int CROP_BIG_PICTURE = 2;
    private static final int CHOOSE_BIG_PICTURE = 3;
    @BindView(R.id.mll_dlg)
    View mllDlg;
    @BindView(R.id.selectLogo)
    View mvSelectLogo;
    @BindView(R.id.scv_complete_shop_info)
    ScrollView mscv;
    @BindView(R.id.iv_pic)
    ImageView mivPic;

    @BindView(R.id.et_goods_name)
    EditText metGoodsName;
    @BindView(R.id.et_goods_describe)
    EditText metGoodsDes;
    @BindView(R.id.et_goods_tags)
    EditText metGoodsTag;
    @BindView(R.id.et_goods_specifications)
    EditText metGoodsSpecs;


    @BindView(R.id.et_goods_other_charge)
    EditText metOtherPrice;
    @BindView(R.id.et_goods_price)
    EditText metGoodsPrice;
    @BindView(R.id.et_goods_other_charge_describe)
    EditText metOtherDes;
    @BindView(R.id.et_goods_reserve)
    EditText metReserve;
    @BindView(R.id.et_goods_remarks)
    EditText metRemarks;

    @BindView(R.id.progress)
    View mvProgress;
    @BindView(R.id.tv_title)
    TextView mtvTitle;
    @BindView(R.id.btn_confirm)
    Button mbtnConfirm;
    CommonHttpLoader commonHttpLoader;
    Animation mAnimIn, mAnimOut;
    /**
     * mSrcImgUri is the camera or gallery source, and mCropImgUri is where the crop app writes.
     * mResultImgUri is set only after a crop succeeds, and it is the file that gets uploaded.
     */
    Uri mSrcImgUri = null;
    Uri mResultImgUri = null;
    Uri mCropImgUri = null;
    /**
     * Gates the confirm button; it is true from the start in modify mode because the goods already
     * has an image URL.
     */
    private boolean isPicAdded = false;
    /**
     * Shared state that every watcher writes into and that the add or modify request sends; modify
     * mode replaces it with the intent's bean.
     */
    GoodsListBean.GoodsBean bean = new GoodsListBean.GoodsBean();
    int funciton = FUNCTION_ADD;
    ShopHttpLoader shopHttpLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods);
        ButterKnife.bind(this);
        funciton = getIntent().getIntExtra(FUNCTION_LABEL, FUNCTION_ADD);
        if (funciton == FUNCTION_ADD) {
            // -1 means no type id was passed.
            bean.myGoodsTypeId = getIntent().getIntExtra(DATA_LABEL_ID, -1);
            if (bean.myGoodsTypeId == -1) {
                MyToast.showToast(mBaseContext, "数据出错");
                finish();
            }
        } else {
            bean = (GoodsListBean.GoodsBean) getIntent().getSerializableExtra(DATA_LABEL_BEAN);
            if (bean == null) {
                MyToast.showToast(mBaseContext, "数据出错");
                finish();
            }
            mtvTitle.setText("修改商品信息");
            mbtnConfirm.setText("修改");
            // The watchers are already bound by ButterKnife, so each setText in initData also runs
            // them. They copy the values back into the bean and compute the confirm button state.
            initData();
        }
        // Returning false leaves scrolling intact while any drag also hides the keyboard.
        mscv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == motionEvent.ACTION_MOVE) {
                    hideInputSoftKeyBoard();
                }
                return false;
            }
        });

        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        // The picker container is hidden only when the slide-out ends, so the panel stays visible
        // while it animates away.
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mvSelectLogo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        shopHttpLoader = new ShopHttpLoader(mBaseContext, mvProgress);
        commonHttpLoader = new CommonHttpLoader(mBaseContext, mvProgress);
        // Runs last so the views and loaders already exist when a saved picture is shown again.
        onRestoreData(savedInstanceState);
    }

    //初始化数据，用于修改
    private void initData() {
        Utils.showImage(mivPic, bean.imageURL, R.drawable.icon_default_image_with_bg);
        // The picture counts as present, so confirming without a new one skips the upload.
        isPicAdded = true;

        metGoodsName.setText(bean.name);
        metGoodsTag.setText(bean.tags);
        metGoodsDes.setText(bean.description);
        metGoodsSpecs.setText(bean.specs);
        metOtherDes.setText(bean.otherFeeDescription);
        // The watchers parse these formatted amounts back into hundredths.
        metOtherPrice.setText(Utils.formatMoney(bean.otherFee));
        metGoodsPrice.setText(Utils.formatMoney(bean.salePrice));
        metReserve.setText(String.valueOf(bean.restGoodsCount));
        metRemarks.setText(bean.remarks);
    }

    @OnTextChanged(value = R.id.et_goods_name, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedGoodsName(Editable s) {
        // The name is required, so the button state is rechecked here.
        bean.name = s.toString();
        checkComplete();
    }

    @OnTextChanged(value = R.id.et_goods_describe, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedGoodsDes(Editable s) {
        bean.description = s.toString();
    }

    @OnTextChanged(value = R.id.et_goods_tags, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedGoodsTag(Editable s) {
        bean.tags = s.toString();
    }

    @OnTextChanged(value = R.id.et_goods_specifications, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedGoodsSpece(Editable s) {
        bean.specs = s.toString();
    }

    @OnTextChanged(value = R.id.et_goods_price, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedGoodsPrice(Editable s) {

        String str = s.toString();
        // A lone "." becomes "0."; the insert fires this watcher again, so the return stops work
        // on the stale string.
        if (str.equals(".")) {
            s.insert(0, "0");
            return;
        }
        if (TextUtils.isEmpty(str)) {
            bean.salePrice = 0;
        } else {
            // Prices are kept in hundredths and rounded to the nearest one, e.g. "12.5" gives 1250.
            bean.salePrice = (int) Math.round(Double.parseDouble(s.toString()) * 100);
        }
        // More than two decimals drops the third one. For example "1.234" has posDot 1 and 5 - 1 -
        // 1 = 3 > 2, so delete(4, 5) leaves "1.23". That edit fires the watcher again, which
        // resets salePrice to 123.
        int posDot = str.indexOf(".");
        if (posDot > 0 && (str.length() - posDot - 1) > 2) {
            s.delete(posDot + 3, posDot + 4);
            return;
        }
        // Anything above 999999900 hundredths is reset to 9999999; setText fires the watcher again
        // with the capped value.
        if (bean.salePrice > 999999900) {
            metGoodsPrice.setText("9999999");
            return;
        }
        checkComplete();
    }

    @OnTextChanged(value = R.id.et_goods_other_charge, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedOtherPrice(Editable s) {

        String str = s.toString();
        if (str.equals(".")) {
            s.insert(0, "0");
            return;
        }
        if (TextUtils.isEmpty(str)) {
            bean.otherFee = 0;
        } else {
            // Same conversion to hundredths as the sale price; "0.5" gives 50.
            bean.otherFee = (int) Math.round(Double.parseDouble(s.toString()) * 100);
        }
        int posDot = str.indexOf(".");
        if (posDot > 0 && (str.length() - posDot - 1) > 2) {
            // This trim does not return, so the cap check and checkComplete still run on this pass
            // before the edit fires the watcher again.
            s.delete(posDot + 3, posDot + 4);
        }
        if (bean.otherFee > 999999900) {
            metOtherPrice.setText("9999999");
            return;
        }
        checkComplete();
    }

    @OnTextChanged(value = R.id.et_goods_other_charge_describe, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedOtherDes(Editable s) {
        // This description has to agree with the fee (see checkComplete), so it triggers a
        // recheck.
        bean.otherFeeDescription = s.toString();
        checkComplete();
    }

    @OnTextChanged(value = R.id.et_goods_reserve, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedGoodsReserve(Editable s) {
        if (TextUtils.isEmpty(s.toString())) {
            bean.restGoodsCount = 0;
        } else {
            // A whole number; an empty field counts as zero stock.
            bean.restGoodsCount = Integer.parseInt(s.toString());
        }
    }

    @OnTextChanged(value = R.id.et_goods_remarks, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onTextChangedRemarkds(Editable s) {
        bean.remarks = s.toString();
    }

    //根据提交商品所需的参数，来设置buttons是否能够被点击
    private void checkComplete() {

        // Enabled only with a name, a price above zero, a picture, and an extra fee and its
        // description either both given or both absent. For example, fee 500 with an empty
        // description gives true == true, so the button is disabled; fee 0 with no description
        // gives true == false, which is allowed.
        if (TextUtils.isEmpty(bean.name)
                || bean.salePrice <= 0
                || !isPicAdded
                || (TextUtils.isEmpty(bean.otherFeeDescription) == (bean.otherFee > 0))
        ) {
            mbtnConfirm.setEnabled(false);
        } else {
            mbtnConfirm.setEnabled(true);
        }
    }

    private void hideInputSoftKeyBoard() {
        // Each field is handled because any of them might hold focus.
        Utils.hideInputMethod(this, metGoodsName);
        Utils.hideInputMethod(this, metGoodsDes);
        Utils.hideInputMethod(this, metGoodsTag);
        Utils.hideInputMethod(this, metGoodsSpecs);
        Utils.hideInputMethod(this, metOtherPrice);
        Utils.hideInputMethod(this, metGoodsPrice);
        Utils.hideInputMethod(this, metOtherDes);
        Utils.hideInputMethod(this, metReserve);
        Utils.hideInputMethod(this, metRemarks);
    }

    @OnClick(R.id.iv_back)
    public void onBack(View view) {
        finish();
    }

    @OnClick(R.id.btn_confirm)
    public void OnClickConfirm(View view) {
        hideInputSoftKeyBoard();
        // Add mode always uploads. The button only enables once isPicAdded is true, and in add
        // mode that happens only after a crop or a restore has set mResultImgUri.
        if (funciton == FUNCTION_ADD) {
            up_load_image();
        } else {
            //如果没有获取到文件呢，就不提交图片了
            if (mResultImgUri == null || TextUtils.isEmpty(mResultImgUri.getPath())) {
                // Keeps the bean's existing imageURL.
                modify_goods();
            } else {
                up_load_image();
            }
        }
    }

    @OnClick(R.id.ll_base)
    public void OnClickBlank(View view) {
        hideInputSoftKeyBoard();
    }

    @OnClick(R.id.iv_pic_hint)
    public void onChooseLogo(View view) {
        hideInputSoftKeyBoard();
        go_toake_photo();
    }

    /**
     * dlg is the backdrop behind the picker; tapping it slides the panel out.
     */
    @OnClick({R.id.dlg, R.id.layout_take_photo, R.id.layout_from_local})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_take_photo:
                //调用系统相机  将图片保存到指定路径
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes to a fresh temp URI, which is kept so the TAKE_BIG_PICTURE
                // result can pass it to the crop.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mSrcImgUri = Utils.generate_temp_uri());
                startActivityForResult(intent, TAKE_BIG_PICTURE);
                // The picker hides at once, without the slide-out, because another app takes over
                // the screen.
                mvSelectLogo.setVisibility(View.GONE);
                break;
            case R.id.layout_from_local:
                Intent choseIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(choseIntent, CHOOSE_BIG_PICTURE);
                mvSelectLogo.setVisibility(View.GONE);
                break;
            default:
                mllDlg.startAnimation(mAnimOut);
                break;
        }
    }

    private void up_load_image() {
        commonHttpLoader.upLoadFile(mResultImgUri.getPath(), new BaseHttpLoader.CallBack2<UpLoadImageResponse>() {
            @Override
            public void onSuccess(UpLoadImageResponse response) {
                // The server path replaces any old image URL before the matching request is sent,
                // so add and modify run only after a successful upload.
                bean.imageURL = response.path;//设置返回的 path
                if (funciton == FUNCTION_ADD) {
                    add_goods();
                } else {
                    modify_goods();
                }
            }

            @Override
            public void onFailed(UpLoadImageResponse response) {
                MyToast.showToast(mBaseContext, response.getErrInfo() + "上传图片失败");
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void add_goods() {
        shopHttpLoader.addGoods(bean, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(mBaseContext, "提交成功");
                // RESULT_OK tells the caller the goods list changed.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(BaseResponse failedCallBack) {
                MyToast.showToast(mBaseContext, "提交失败");
            }
        });
    }

    private void modify_goods() {
        shopHttpLoader.modifyGoods(bean, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                MyToast.showToast(mBaseContext, "提交成功");
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailed(BaseResponse failedCallBack) {

            }
        });
    }

    private void go_toake_photo() {
        // checkPermission comes from BaseActivity; the picker only opens once the camera
        // permission set is granted.
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                showBottom();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityAddGoods.this);
            }
        });
    }

    void showBottom() {
        mvSelectLogo.setVisibility(View.VISIBLE);
        // Stops any slide-out still running before the slide-in starts.
        mllDlg.clearAnimation();
        mllDlg.startAnimation(mAnimIn);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop step leaves the current picture unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case TAKE_BIG_PICTURE: //直接拍照
                if (mSrcImgUri != null) {
                    cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
                }
                break;
            case CHOOSE_BIG_PICTURE://从相册选取图片
                if (data == null) {
                    return;
                }

                // The returned URI may be a content URI whose path is not a real file, so the DATA
                // column is tried next.
                mSrcImgUri = data.getData();
                if (mSrcImgUri != null) {
                    // In case that some apps return an malformed URI,
                    // we do a certainty check here.
                    String picturePath = mSrcImgUri.getPath();
                    File f = new File(picturePath);
                    if (!f.exists()) {
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = getContentResolver().query(mSrcImgUri, filePathColumn, null, null, null);
                        if (cursor == null) {
                            return;
                        }
                        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                        // A path is used only if the cursor has a first row and the column exists.
                        picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                        cursor.close();
                        if (picturePath == null) {
                            return;
                        }
                        // Rebuilt as a file URI so cropImageUri can derive its output path from
                        // it.
                        mSrcImgUri = Uri.fromFile(new File(picturePath));
                    }
                    cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
                }
                break;
            case CROP_BIG_PICTURE://截取图片结束
                // mCropImgUri was set in cropImageUri before the crop started. The crop app
                // writes its result there.
                if (mCropImgUri != null) {
                    mResultImgUri = mCropImgUri;
                    // Loads without cache because the crop output may overwrite a file of the same
                    // name.
                    Utils.showImageWithoutCache(mivPic, mResultImgUri.getPath(), R.drawable.icon_default_image_with_bg);
                    isPicAdded = true;
                    checkComplete();
                }
                break;
            default:
                break;
        }
    }

    private void cropImageUri(Uri orgUri, int requestCode) {
        // Asks the system crop activity for a 1:1 image scaled to 500 by 500.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);//去黑边

        // The crop output sits next to the source, named after its path with a "_logo.jpg" suffix.
        String picturePath = Utils.getPhotoPath(orgUri.getPath()) + "_logo.jpg";
        Uri file = Uri.fromFile(new File(picturePath));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCropImgUri = file);

        // No bitmap is returned in the intent; the result is read only from the EXTRA_OUTPUT file.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i(TAG, "onSaveInstanceState: start 开始了");
        // The cropped result and any pending crop output are saved, so a chosen picture survives
        // the activity being recreated while another app is in front.
        if (mCropImgUri != null) {
            // These keys must match the ones read in onRestoreData.
            outState.putParcelable("cropImgUri", mCropImgUri);
        }
        if (mResultImgUri != null) {
            outState.putParcelable("resultImgUri", mResultImgUri);
            Log.i(TAG, "onSaveInstanceState: " + mResultImgUri.getPath());
        }
        Log.i(TAG, "onSaveInstanceState: end 结束");
    }


    /**
     * Called at the end of onCreate; the bundle is null on a first launch, so nothing is restored.
     */
    protected void onRestoreData(Bundle savedInstanceState) {
        Log.i(TAG, "onRestoreData: start 开始了");
        if (savedInstanceState != null) {
            mCropImgUri = savedInstanceState.getParcelable("cropImgUri");
            mResultImgUri = savedInstanceState.getParcelable("resultImgUri");
            // A restored picture redraws the preview and counts as added again.
            if (mResultImgUri != null) {
                Utils.showImageWithoutCache(mivPic, mResultImgUri.getPath(), R.drawable.icon_default_image_with_bg);
                isPicAdded = true;
                Log.i(TAG, "onRestoreData: " + mResultImgUri.getPath());
            }
        }
        Log.i(TAG, "onRestoreData: end 结束");
    }


}
