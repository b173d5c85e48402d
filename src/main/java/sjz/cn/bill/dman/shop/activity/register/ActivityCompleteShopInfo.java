/*
 * Collects a new shop's details, uploads its logo and registers the shop, then switches the user
 * to the new shop role. The text handlers and pickers write into the shared ShopInfoBean and call
 * checkComplete, which enables Next only when every required value is present. The logo comes from
 * the camera or the gallery and is passed through the system crop in both cases, so mResultImgUri
 * points at a square JPEG. onClickNext uploads that file, applyForShop submits the bean with the
 * returned path, and activeRole selects the new role and returns to the main screen.
 */
package sjz.cn.bill.dman.shop.activity.register;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.io.File;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common_address.ActivityFillAddressDetail;
import sjz.cn.bill.dman.model.LocationBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.network.UpLoadImageResponse;
import sjz.cn.bill.dman.shop.PopupWindowShopType;
import sjz.cn.bill.dman.shop.ShopHttpLoader;
import sjz.cn.bill.dman.shop.model.ShopInfoBean;
import sjz.cn.bill.dman.shop.model.ShopRegisterResponseBean;
import sjz.cn.bill.dman.shop.model.ShopTypeListBean;

/**
 * 注册-填写商家信息界面：店铺名称、logo、经营类型、地址、联系人和电话都填好后才能提交，
 * 提交时先上传logo，再申请商家，成功后切换到商家身份
 */
public class ActivityCompleteShopInfo extends BaseActivity {
    /**
     * Request codes for startActivityForResult; onActivityResult tells the four flows apart by
     * them, so they must stay distinct.
     */
    private static final int TAKE_BIG_PICTURE = 1;
    private static final int CROP_BIG_PICTURE = 2;
    private static final int CHOOSE_BIG_PICTURE = 3;
    private static final int RESULT_GET_ADDRESS = 4;

    EditText metShopName;
    ImageView mivLogo;
    View mbtnTakePhoto;
    View mbtnClear;
    TextView mtvShopType;
    TextView mtvLocation;
    EditText metAddressInput;
    EditText metName;
    EditText metPhone;
    Button mbtnNext;
    View mvProgress;
    View mvSelectLogo;
    View mllDlg;

    ShopHttpLoader shopHttpLoader;
    CommonHttpLoader commonHttpLoader;
    Animation mAnimIn, mAnimOut;
    /**
     * Source image for the crop: either the camera's output file or the gallery picture resolved
     * to a file.
     */
    Uri mSrcImgUri = null;
    /**
     * The cropped logo file; set when the crop is started and read by showLogo, checkComplete and
     * the upload.
     */
    Uri mResultImgUri = null;
    /**
     * Accumulates every field sent when applying for the shop; shopLogo is filled only after the
     * upload.
     */
    ShopInfoBean bean = new ShopInfoBean();
    /**
     * Cached after the first successful query, so the type list is fetched at most once per
     * screen.
     */
    ShopTypeListBean mShopTypeList;
    ShopTypeListBean.ShopTypeBean mSelectedType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_shop_info);
        ButterKnife.bind(this);

        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        // The selection sheet is hidden only when the slide-out ends, so the animation stays
        // visible.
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
        // Puts the logo area into its empty state and runs checkComplete, so Next starts disabled.
        showLogo();
    }

    void onTextChangedShopName(Editable s) {
        // Each edit stores the trimmed text in the bean and rechecks whether the form is complete.
        bean.shopName = s.toString().trim();
        checkComplete();
    }

    void onTextChangedAddress(Editable s) {
        // The typed detail address is not required, so unlike the other fields it does not rerun
        // checkComplete.
        bean.inputAddress = s.toString().trim();
    }

    void onTextChangedName(Editable s) {
        bean.contactName = s.toString().trim();
        checkComplete();
    }

    void onTextChangedPhone(Editable s) {
        bean.contactPhoneNumber = s.toString().trim();
        checkComplete();
    }

    //店铺名称、logo、经营类型、地址、联系人、电话都有了才能提交
    private void checkComplete() {
        // bean.location is filled only by the address picker, so typing an address alone never
        // enables Next.
        mbtnNext.setEnabled(!TextUtils.isEmpty(bean.shopName)
                && mResultImgUri != null
                && mSelectedType != null
                && !TextUtils.isEmpty(bean.location)
                && !TextUtils.isEmpty(bean.contactName)
                && !TextUtils.isEmpty(bean.contactPhoneNumber));
    }

    //有logo时显示删除按钮，没有时显示添加按钮
    private void showLogo() {
        if (mResultImgUri == null) {
            mivLogo.setImageResource(R.drawable.icon_default_image_with_bg);
            mbtnTakePhoto.setVisibility(View.VISIBLE);
            mbtnClear.setVisibility(View.GONE);
        } else {
            Utils.showImageWithoutCache(mivLogo, mResultImgUri.getPath(), R.drawable.icon_default_image_with_bg);
            mbtnTakePhoto.setVisibility(View.GONE);
            mbtnClear.setVisibility(View.VISIBLE);
        }
        checkComplete();
    }

    private void hideInputSoftKeyBoard() {
        Utils.hideInputMethod(this, metShopName);
        Utils.hideInputMethod(this, metAddressInput);
        Utils.hideInputMethod(this, metName);
        Utils.hideInputMethod(this, metPhone);
    }

    public void onBack(View view) {
        finish();
    }

    public void OnClickBlank(View view) {
        hideInputSoftKeyBoard();
    }

    public void onClickLogo(View view) {
        hideInputSoftKeyBoard();
        // The choice sheet opens only once the camera permission is granted; a refusal calls
        // Utils.openCameraAndStroageDialog instead.
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                mvSelectLogo.setVisibility(View.VISIBLE);
                mllDlg.clearAnimation();
                mllDlg.startAnimation(mAnimIn);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityCompleteShopInfo.this);
            }
        });
    }

    /**
     * Clearing the logo disables Next again through the checkComplete inside showLogo.
     */
    public void onClickClearLogo(View view) {
        mResultImgUri = null;
        showLogo();
    }

    void onClickTakePhoto() {
        //调用系统相机  将图片保存到指定路径
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The temp URI is kept in mSrcImgUri because the camera writes to that file and returns no
        // data, and onActivityResult then crops that file.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mSrcImgUri = Utils.generate_temp_uri());
        startActivityForResult(intent, TAKE_BIG_PICTURE);
        // Hidden at once, without the slide-out animation, since another screen is opening.
        mvSelectLogo.setVisibility(View.GONE);
    }

    void onClickPicPhoto() {
        Intent choseIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(choseIntent, CHOOSE_BIG_PICTURE);
        mvSelectLogo.setVisibility(View.GONE);
    }

    public void onClickTakePhotoCancel(View view) {
        mllDlg.startAnimation(mAnimOut);
    }

    //经营类型列表只查询一次
    public void onClickShopType(View view) {
        hideInputSoftKeyBoard();
        if (mShopTypeList != null) {
            showShopType();
            return;
        }
        shopHttpLoader.queryShopType(new BaseHttpLoader.CallBack<ShopTypeListBean>() {
            @Override
            public void onSuccess(ShopTypeListBean data) {
                mShopTypeList = data;
                showShopType();
            }

            @Override
            public void onFailed(ShopTypeListBean data) {
                // On failure mShopTypeList stays null, so the next tap queries again.
                MyToast.showToast(mBaseContext, data.getErrInfo("查询经营类型失败"));
            }
        });
    }

    private void showShopType() {
        // Passing the current choice lets the popup mark it; a pick updates the bean, the label
        // and the Next state.
        PopupWindowShopType popupWindowShopType = new PopupWindowShopType(mBaseContext, mShopTypeList, mSelectedType);
        popupWindowShopType.setSelectedListener(new PopupWindowShopType.OnselectedListener() {
            @Override
            public void onClick(ShopTypeListBean.ShopTypeBean type) {
                mSelectedType = type;
                bean.businessTypeId = type.businessTypeId;
                bean.businessTypeName = type.name;
                mtvShopType.setText(type.name);
                checkComplete();
            }
        });
        popupWindowShopType.show(mtvShopType);
    }

    public void onClickAddress(View view) {
        hideInputSoftKeyBoard();
        Intent intent = new Intent(this, ActivityFillAddressDetail.class);
        // The picked place comes back under RESULT_GET_ADDRESS as a LocationBean in
        // address_detail_data.
        intent.putExtra("address_type", 2);
        startActivityForResult(intent, RESULT_GET_ADDRESS);
    }

    public void onClickNext(View view) {
        hideInputSoftKeyBoard();
        // Relies on Next being enabled only when checkComplete saw a non-null mResultImgUri.
        commonHttpLoader.upLoadFile(mResultImgUri.getPath(), new BaseHttpLoader.CallBack2<UpLoadImageResponse>() {
            @Override
            public void onSuccess(UpLoadImageResponse response) {
                bean.shopLogo = response.path;
                // Registration waits for the upload because the bean must carry the server path of
                // the logo.
                applyForShop();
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

    private void applyForShop() {
        shopHttpLoader.applyForShop(bean, new BaseHttpLoader.CallBack<ShopRegisterResponseBean>() {
            @Override
            public void onSuccess(ShopRegisterResponseBean data) {
                MyToast.showToast(mBaseContext, "提交成功");
                UserInfo userInfo = LocalConfig.getUserInfo();
                // The new role is added and saved locally before activation, so it is kept even if
                // switching to it fails.
                UserInfo.UserRole role = userInfo.new UserRole(1, data.roleId, "商家", data.roleToken, 0, "");
                userInfo.roles.add(role);
                LocalConfig.setUserInfo(userInfo);
                activeRole(role);
            }

            @Override
            public void onFailed(ShopRegisterResponseBean data) {
                MyToast.showToast(mBaseContext, data.getErrInfo("提交失败"));
            }
        });
    }

    //切换到新的商家身份，失败时留在原身份
    private void activeRole(final UserInfo.UserRole role) {
        commonHttpLoader.chooseRole(role.roleId, new BaseHttpLoader.CallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                UserInfo userInfo = LocalConfig.getUserInfo();
                userInfo.resetSelectedRole();
                userInfo.setRoleSelected(role);
                LocalConfig.setUserInfo(userInfo);
                // A running ActivityMain is refreshed for the new role; otherwise a fresh one is
                // started. This screen closes either way.
                Activity activity = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
                if (activity instanceof ActivityMain) {
                    ((ActivityMain) activity).changeRole();
                } else {
                    startActivity(new Intent(mBaseContext, ActivityMain.class));
                }
                finish();
            }

            @Override
            public void onFailed(BaseResponse data) {
                // The shop is already registered at this point, so the screen still closes and the
                // user is pointed to settings to switch role.
                MyToast.showToast(mBaseContext, "可在我的设置中进行角色切换");
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case TAKE_BIG_PICTURE: //直接拍照
                // The photo was written to mSrcImgUri, which now goes to the crop.
                if (mSrcImgUri != null) {
                    cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
                }
                break;
            case CHOOSE_BIG_PICTURE://从相册选取图片
                if (data == null || data.getData() == null) {
                    return;
                }
                mSrcImgUri = data.getData();
                String picturePath = mSrcImgUri.getPath();
                // When the URI's path is not an existing file, the file path is looked up in the
                // media store's DATA column, and the pick is dropped if no path is found.
                if (!new File(picturePath).exists()) {
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(mSrcImgUri, filePathColumn, null, null, null);
                    if (cursor == null) {
                        return;
                    }
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // Null is used when the cursor is empty or lacks the column.
                    picturePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                    cursor.close();
                    if (picturePath == null) {
                        return;
                    }
                    // From here the crop receives a file URI for the picked image.
                    mSrcImgUri = Uri.fromFile(new File(picturePath));
                }
                cropImageUri(mSrcImgUri, CROP_BIG_PICTURE);
                break;
            case CROP_BIG_PICTURE://截取图片结束
                // The cropped file is already at mResultImgUri, so only the preview and the Next
                // state need refreshing.
                showLogo();
                break;
            case RESULT_GET_ADDRESS://选择地址
                LocationBean locationBean = (LocationBean) data.getSerializableExtra("address_detail_data");
                if (locationBean == null) {
                    return;
                }
                bean.address = locationBean.getLocationTitle();
                bean.addressDetail = locationBean.getLocationDetail();
                // Stored as longitude then latitude joined by a comma; for example 114.5 and 38.0
                // give "114.5,38.0".
                bean.location = locationBean.getLongitude() + "," + locationBean.getLatitude();
                bean.regionProvince = locationBean.getProvince();
                bean.regionCity = locationBean.getCity();
                bean.regionArea = locationBean.getArea();
                mtvLocation.setText(locationBean.getLocationTitle());
                checkComplete();
                break;
            default:
                break;
        }
    }

    //裁剪成500x500的logo，结果写到mResultImgUri
    private void cropImageUri(Uri orgUri, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 500);
        intent.putExtra("outputY", 500);
        intent.putExtra("scale", true);//去黑边
        // The output path is the source path passed through Utils.getPhotoPath with _logo.jpg
        // appended, and mResultImgUri is set before the crop runs.
        String picturePath = Utils.getPhotoPath(orgUri.getPath()) + "_logo.jpg";
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mResultImgUri = Uri.fromFile(new File(picturePath)));
        // return-data false asks for the result in the output file rather than as a bitmap in the
        // reply intent.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, requestCode);
    }
}
