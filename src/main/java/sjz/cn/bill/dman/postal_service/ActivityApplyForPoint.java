/*
 * Form for applying for a nodal point, either personal or enterprise. initData fills the form from
 * a rejected application passed as "data", from an auto-create request for an express company, or
 * with defaults, then loads the storage space choices. Picker pages report back through
 * onActivityResult, which updates shared fields such as mAddressInfo, mEnterpriseId, mListCity and
 * the crop files. On submit, checkInfo validates the form, then uploadNext uploads each photo that
 * has no URL yet, one at a time, with each success calling uploadNext again. submit then posts
 * register_nodalpoint and opens the result page.
 */
package sjz.cn.bill.dman.postal_service;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common.photo_util.PhotoUtil;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.postal_service.model.Enterprise;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.postal_service.model.PointSpaceListBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * 网点申请：个人网点（存放空间、门店照片、店面到期时间、区域管理员）或企业网点（所属企业、是否干线及到达城市）。
 * 提交成功后进入审核进度页 ActivityApplyPointResult。
 */
public class ActivityApplyForPoint extends BaseActivity {
    /**
     * mvPg and mtvProgresstext show photo upload progress: uploadImage shows them, and uploadNext
     * or a failed upload hides them again.
     */
    View mvPg;
    TextView mtvProgresstext;
    TextView mtvTitle;
    View mvProgress;
    ImageView mivAgree;
    /**
     * mrlDlg is the backdrop of the photo source sheet and mllDlg is the sheet that slides in; the
     * end of mAnimOut hides mrlDlg.
     */
    View mrlDlg;
    View mllDlg;
    ImageView mivLogo;
    View mbtnTakePhoto;
    ImageView mivLogo2;
    View mbtnTakePhoto2;
    /**
     * Hidden in the auto-create case, where the point type is fixed to enterprise.
     */
    View mllPointType;
    RadioGroup mrgPointType;
    RadioButton mrbPointPerson;
    RadioButton mrbPointEnterprise;
    View mrlChooseFatherEnterprise;
    TextView mtvChooseCompany;
    TextView mtvLabelChooseAddress;
    TextView mtvStarDoor;
    TextView mtvLabelDoorNumber;
    TextView mtvLabelContact;
    View mllOtherPersonInfo;
    View mllOtherEnterpriseInfo;
    TextView mtvOtherLabel;
    RadioGroup mrgTrunkChoose;
    RadioButton mrbNotTrunk;
    RadioButton mrbIsTrunk;
    View mrlCityArrive;
    TextView mtvCity;
    View mrlManager;
    TextView mtvRManager;
    View mlineRManager;

    EditText metNodalName;
    TextView mtvAddress;
    EditText metDoorNumber;
    EditText metName;
    EditText metPhone;
    TextView mtvShopTime;
    RadioGroup mrgSpace;

    /**
     * These request codes do not overlap the photo codes 1, 2, 11, 22, 111 and 222, so
     * onActivityResult can tell every result apart by requestCode alone.
     */
    public static final int REQUEST_CODE_ADDRESS = 100;
    public static final int REQUEST_CODE_ENTERPRISE = 101;
    public static final int REQUEST_CODE_CITY = 102;
    public static final int REQUEST_CODE_SCAN_MANAGER = 103;
    /**
     * 拍照、相册、裁剪的请求码，1 为近景图，2 为远景图
     */
    public final int TAKE_PHOTO_1 = 1, TAKE_PHOTO_2 = 2, CHOOSE_PHOTO_1 = 11, CHOOSE_PHOTO_2 = 22,
            CROP_PHOTO_1 = 111, CROP_PHOTO_2 = 222;

    /**
     * Switched only through setPointType. It decides which fields checkInfo requires and which
     * parameters submit sends.
     */
    private boolean mIsPointPerson = true;//是否是个人网点
    /**
     * Toggled by onClickAgree; checkInfo refuses to submit while it is false.
     */
    private boolean mIsAgree = false;
    /**
     * Set only when re-applying. Its nodalpointId is then added to the request and used as the
     * fallback id for the result page.
     */
    PointDetailBean data;
    AddressInfo mAddressInfo;
    /**
     * 0 means no enterprise is chosen; checkInfo rejects an enterprise point while it is 0.
     */
    int mEnterpriseId = 0;
    /**
     * Stays 0 until a manager is scanned or carried over from a re-application; submit sends it as
     * it stands.
     */
    int mRegionalUserId = 0;
    /**
     * 0 means no space is chosen. queryPointSpace checks the radio button whose storageAreaId
     * matches, so a carried-over id shows as selected.
     */
    int mStorageAreaId = 0;
    int mStorageAreaBoxCount = 0;
    /**
     * Replaced by the city picker's result, or built from the saved trunk cities when re-applying;
     * submit sends its regionIds only for trunk points.
     */
    List<City> mListCity = new ArrayList<>();
    List<PointSpaceListBean.PointSpaceBean> mListSpace = new ArrayList<>();

    /**
     * 1 for the near-scene photo and 2 for the far-scene photo. It is set before the source sheet
     * opens and read when the camera, album and request codes are chosen.
     */
    int mPhotoType = 1;
    /**
     * srcFile holds the camera output and cropFile the cropped image that is shown and uploaded.
     * Both are created on first use and reused for retakes.
     */
    File srcFile1, srcFile2, cropFile1, cropFile2;
    /**
     * 已上传图片的地址；重新申请时沿用原图片，重新拍照后清空
     */
    String mNearSceneImageURL = "", mFarSceneImageURL = "";
    Animation mAnimIn, mAnimOut;
    PostHttpLoader mHttpLoader;
    Gson mGson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_point);
        ButterKnife.bind(this);
        // initView must run before initData, because it creates the loader and registers the radio
        // listeners that initData's setChecked calls and queryPointSpace's results rely on.
        initView();
        initData();
    }

    private void initView() {
        metNodalName = findViewById(R.id.et_nodal_name);
        mtvAddress = findViewById(R.id.tv_address);
        metDoorNumber = findViewById(R.id.et_door_number);
        metName = findViewById(R.id.et_name);
        metPhone = findViewById(R.id.et_phone);
        mtvShopTime = findViewById(R.id.tv_shop_time);
        mrgSpace = findViewById(R.id.rg_space);
        mHttpLoader = new PostHttpLoader(mBaseContext, mvProgress);
        mtvTitle.setText("网点申请");

        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        // The sheet's backdrop is hidden only when the slide-out ends, so the animation stays
        // visible.
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mrlDlg.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        mrgPointType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Runs both on user taps and on the setChecked calls in initData.
                setPointType(checkedId == R.id.rb_point_person);
            }
        });
        mrgTrunkChoose.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the row is hidden; a chosen city list is kept, but submit sends cities only
                // while the trunk option is checked.
                mrlCityArrive.setVisibility(checkedId == R.id.rb_is_trunk ? View.VISIBLE : View.GONE);
            }
        });
        mrgSpace.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // 每个选项的 id 为存储区域在列表中的位置加 1
                int index = checkedId - 1;
                // The range check ignores ids outside the list: a cleared group reports -1, giving
                // index -2. Conversely, id 2 gives index 1, the second space.
                if (index >= 0 && index < mListSpace.size()) {
                    mStorageAreaId = mListSpace.get(index).storageAreaId;
                    mStorageAreaBoxCount = mListSpace.get(index).maxBoxCount;
                }
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Defaults to the logged-in user's name and phone; a re-application overwrites both below.
        metName.setText(LocalConfig.getUserInfo().trueName);
        metPhone.setText(LocalConfig.getUserInfo().phoneNumber);
        data = (PointDetailBean) intent.getSerializableExtra("data");
        if (data != null) {
            // 审核失败后重新申请，带入上次填写的信息
            mIsPointPerson = data.enterpriseType == 2;
            metNodalName.setText(data.postName);
            metDoorNumber.setText(data.addressUserInput);
            metName.setText(data.contactUserName);
            metPhone.setText(data.contactPhoneNumber);
            // The saved address is rebuilt as an AddressInfo, so checkInfo sees an address and
            // submit can send its fields without choosing the address again.
            mAddressInfo = new AddressInfo();
            mAddressInfo.location = data.address;
            mAddressInfo.locationDetail = data.addressDetail;
            mAddressInfo.latitude = data.latitude;
            mAddressInfo.longitude = data.longitude;
            mAddressInfo.province = data.province;
            mAddressInfo.city = data.city;
            mAddressInfo.area = data.area;
            mtvAddress.setText(data.address);
            mEnterpriseId = data.enterpriseId;
            mtvChooseCompany.setText(data.enterpriseName);
            mStorageAreaId = data.storageAreaId;
            mStorageAreaBoxCount = data.storageAreaBoxCount;
            mtvShopTime.setText(data.rentShopExpiredTime);
            // The old image URLs are kept so that uploadNext skips those uploads; they are cleared
            // only when a new photo is cropped.
            mNearSceneImageURL = data.nearSceneImageURL;
            mFarSceneImageURL = data.farSceneImageURL;
            Utils.showImage(mivLogo, Utils.getAbsoluteURL(data.nearSceneImageURL), R.drawable.icon_default_image_with_bg);
            Utils.showImage(mivLogo2, Utils.getAbsoluteURL(data.farSceneImageURL), R.drawable.icon_default_image_with_bg);
            // Only a positive id counts as a carried-over manager.
            if (data.regionalUserId > 0) {
                mRegionalUserId = data.regionalUserId;
                setRegionManager(data.regionalUserName, data.regionalUserPhoneNumber);
            }
            if (data.isTrunkNodalpoint == 1) {
                mrbIsTrunk.setChecked(true);
                // The saved trunk cities become the preselected list that onChooseCity passes to
                // the city picker.
                mListCity = PostUtil.initSelected(data.targetTrunkCities);
                mtvCity.setText(PostUtil.getTrunkCityName(data.targetTrunkCities));
            } else {
                mrbNotTrunk.setChecked(true);
            }
        } else if (intent.getIntExtra("autoCreate", 0) == 1) {
            // 收件时当前位置没有网点：为快件所属的快递公司创建企业网点
            mIsPointPerson = false;
            // A missing extra gives id 0, which checkInfo then rejects as no enterprise chosen.
            mEnterpriseId = intent.getIntExtra("expressCompanyId", 0);
            mtvChooseCompany.setText(intent.getStringExtra("expressCompanyName"));
            mllPointType.setVisibility(View.GONE);
            // The company is fixed to the express company, so its picker row is disabled.
            mrlChooseFatherEnterprise.setEnabled(false);
            mrbNotTrunk.setChecked(true);
        } else {
            mrbNotTrunk.setChecked(true);
        }
        // Checking a button fires the type listener only on a change. setPointType is still called
        // directly so the layout is right even when the button was already checked.
        if (mIsPointPerson) {
            mrbPointPerson.setChecked(true);
        } else {
            mrbPointEnterprise.setChecked(true);
        }
        setPointType(mIsPointPerson);
        // Loaded after mStorageAreaId may have been carried over, so the matching button can be
        // checked once the list arrives.
        queryPointSpace();
    }

    /**
     * 个人网点与企业网点显示的资料不同
     */
    private void setPointType(boolean isPerson) {
        // Only visibility and labels change. Values already typed for the other type stay in their
        // fields and are ignored by checkInfo and submit for this type.
        mIsPointPerson = isPerson;
        if (isPerson) {
            mrlChooseFatherEnterprise.setVisibility(View.GONE);
            mllOtherPersonInfo.setVisibility(View.VISIBLE);
            mllOtherEnterpriseInfo.setVisibility(View.GONE);
            mtvLabelChooseAddress.setText("网点地址");
            mtvLabelDoorNumber.setText("门牌号");
            mtvStarDoor.setVisibility(View.VISIBLE);
            mtvLabelContact.setText("联系人");
            mtvOtherLabel.setText("其他信息");
        } else {
            mrlChooseFatherEnterprise.setVisibility(View.VISIBLE);
            mllOtherPersonInfo.setVisibility(View.GONE);
            mllOtherEnterpriseInfo.setVisibility(View.VISIBLE);
            mtvLabelChooseAddress.setText("网点位置");
            mtvLabelDoorNumber.setText("详细地址");
            // INVISIBLE hides the required mark but keeps its space; checkInfo requires the door
            // number only for personal points.
            mtvStarDoor.setVisibility(View.INVISIBLE);
            mtvLabelContact.setText("负责人");
            mtvOtherLabel.setText("网点设置");
        }
    }

    /**
     * With a name, the text is the name, a slash and the phone masked by Utils.setPhoneSecret;
     * without a name, only the phone is shown, unmasked.
     */
    private void setRegionManager(String name, String phone) {
        String str = "";
        if (!TextUtils.isEmpty(name)) {
            str += name + "/" + Utils.setPhoneSecret(phone);
        } else {
            str += phone;
        }
        mtvRManager.setText(str);
    }

    /**
     * 个人网点可选的存放空间
     */
    private void queryPointSpace() {
        mHttpLoader.queryPointSpace(new BaseHttpLoader.CallBack<PointSpaceListBean>() {
            @Override
            public void onSuccess(PointSpaceListBean bean) {
                // Each reply rebuilds the group: old entries and buttons are removed first so that
                // button ids keep matching list positions plus one.
                mListSpace.clear();
                mrgSpace.removeAllViews();
                // With no list the group stays empty; a carried-over mStorageAreaId still counts
                // as chosen in checkInfo.
                if (bean.list == null) return;
                mListSpace.addAll(bean.list);
                for (int i = 0; i < mListSpace.size(); i++) {
                    PointSpaceListBean.PointSpaceBean space = mListSpace.get(i);
                    RadioButton rb = new RadioButton(mBaseContext);
                    // Id i+1 lets the group listener map back to mListSpace.get(i), so the third
                    // space gets id 3.
                    rb.setId(i + 1);
                    rb.setText(space.description + "（可放" + space.maxBoxCount + "个）");
                    mrgSpace.addView(rb);
                    // Checking here runs the group listener, which also refreshes
                    // mStorageAreaBoxCount from the newly loaded list.
                    if (space.storageAreaId == mStorageAreaId) {
                        rb.setChecked(true);
                    }
                }
            }

            @Override
            public void onFailed(PointSpaceListBean bean) {
                MyToast.showToast(mBaseContext, bean.getErrInfo("查询存放空间失败"));
            }
        });
    }

    //----------------------------------界面按钮响应----------------------------------
    public void onBack(View view) {
        finish();
    }

    public void onClickBlank(View view) {
        Utils.hideInputMethod(this, view);
    }

    public void onClickChooseAddress(View view) {
        Intent intent = new Intent(this, ActivityPostSenderAddressDetail.class);
        // The address picker answers with result code 0, which onActivityResult handles before its
        // RESULT_OK check.
        intent.putExtra("face_tag", "choose_address");
        startActivityForResult(intent, REQUEST_CODE_ADDRESS);
    }

    public void onClickChooseEnterprise(View view) {
        Intent intent = new Intent(this, ActivityChooseEnterprise.class);
        // The current enterprise is passed to the picker only once one has been chosen.
        if (mEnterpriseId > 0) {
            Enterprise enterprise = new Enterprise();
            enterprise.enterpriseId = mEnterpriseId;
            enterprise.name = mtvChooseCompany.getText().toString();
            intent.putExtra("data", enterprise);
        }
        startActivityForResult(intent, REQUEST_CODE_ENTERPRISE);
    }

    void onChooseCity(View view) {
        Intent intent = new Intent(this, ActivityChooseCity.class);
        // The current list is sent as Serializable, and the edited list comes back under the same
        // "city" key.
        intent.putExtra("city", (Serializable) mListCity);
        startActivityForResult(intent, REQUEST_CODE_CITY);
    }

    void onClickScanManagerAuthCode(View view) {
        checkCameraPermission(new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                intent.putExtra("scan_from_page", 11);
                startActivityForResult(intent, REQUEST_CODE_SCAN_MANAGER);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    public void onClickShopTime(View view) {
        Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months start at 0, so one is added: a picker month of 0 becomes "01",
                // and day and month are zero-padded to two digits.
                mtvShopTime.setText(String.format("%04d-%02d-%02d", year, month + 1, day));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    public void onClickTakePic1(View view) {
        // mPhotoType records which photo slot the sheet is for before the permission check opens
        // it.
        mPhotoType = 1;
        click_btn_camera();
    }

    public void onClickTakePic2(View view) {
        mPhotoType = 2;
        click_btn_camera();
    }

    public void onClickAgree(View view) {
        mIsAgree = !mIsAgree;
        mivAgree.setImageResource(mIsAgree ? R.drawable.icon_cancel_reason_check_2x : R.drawable.icon_cancel_reason_uncheck_2x);
    }

    public void OnClickAgreement(View view) {
        Utils.load_web_page(this, null, "cooperation_protocol_of_nodalpoint.html", null);
    }

    private void click_btn_camera() {
        // The source sheet opens only with camera permission; on refusal,
        // Utils.openCameraAndStroageDialog is shown instead.
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                mrlDlg.setVisibility(View.VISIBLE);
                mllDlg.clearAnimation();
                mllDlg.startAnimation(mAnimIn);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    void onClickTakePhoto() {
        Intent intent;
        if (mPhotoType == 1) {
            // A slot's files are created once and reused, so a retake writes to the same crop file
            // again.
            if (srcFile1 == null || cropFile1 == null) {
                srcFile1 = PhotoUtil.createFile();
                cropFile1 = PhotoUtil.createOutFile();
            }
            intent = PhotoUtil.getTakePhotoIntent(this, srcFile1);
        } else {
            if (srcFile2 == null || cropFile2 == null) {
                srcFile2 = PhotoUtil.createFile();
                cropFile2 = PhotoUtil.createOutFile();
            }
            intent = PhotoUtil.getTakePhotoIntent(this, srcFile2);
        }
        startActivityForResult(intent, mPhotoType == 1 ? TAKE_PHOTO_1 : TAKE_PHOTO_2);
        // The sheet is hidden at once, without mAnimOut, as the camera page starts.
        mrlDlg.setVisibility(View.GONE);
    }

    void onClickPicPhoto() {
        startActivityForResult(PhotoUtil.getAlbumIntent(), mPhotoType == 1 ? CHOOSE_PHOTO_1 : CHOOSE_PHOTO_2);
        mrlDlg.setVisibility(View.GONE);
    }

    void onClickTakePhotoCancel(View view) {
        mllDlg.startAnimation(mAnimOut);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 地址选择页以 0 返回所选地址，其余页面以 RESULT_OK 返回
        if (requestCode == REQUEST_CODE_ADDRESS) {
            // Result code 0 equals Activity.RESULT_CANCELED, which is why this branch returns
            // before the RESULT_OK check below.
            if (resultCode == 0 && data != null) {
                mAddressInfo = (AddressInfo) data.getSerializableExtra(ActivityPostSenderAddressDetail.LOCATION_INFO);
                mtvAddress.setText(mAddressInfo.location);
            }
            return;
        }
        // Every other request is ignored unless the page returned RESULT_OK.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Intent intent;
        switch (requestCode) {
            case REQUEST_CODE_ENTERPRISE:
                Enterprise enterprise = (Enterprise) data.getSerializableExtra("data");
                mEnterpriseId = enterprise.enterpriseId;
                mtvChooseCompany.setText(enterprise.name);
                break;
            case REQUEST_CODE_CITY:
                mListCity = (List<City>) data.getSerializableExtra("city");
                mtvCity.setText(getCityNames());
                break;
            case REQUEST_CODE_SCAN_MANAGER:
                String code = Utils.getScanData(data);
                // The scanned code must pass Utils.isLegalBoxCode before it is sent to the server.
                if (Utils.isLegalBoxCode(code)) {
                    queryManager(code);
                } else {
                    MyToast.showToast(mBaseContext, "请扫描区域管理员的二维码");
                }
                break;
            case TAKE_PHOTO_1:
                // The camera wrote to srcFile1, which is then cropped into cropFile1 and comes
                // back as CROP_PHOTO_1; a null crop intent ends the flow without a photo.
                intent = PhotoUtil.getCropIntent(this, srcFile1, cropFile1);
                if (intent != null) startActivityForResult(intent, CROP_PHOTO_1);
                break;
            case TAKE_PHOTO_2:
                intent = PhotoUtil.getCropIntent(this, srcFile2, cropFile2);
                if (intent != null) startActivityForResult(intent, CROP_PHOTO_2);
                break;
            case CHOOSE_PHOTO_1:
            case CHOOSE_PHOTO_2:
                // An album pick crops the returned Uri straight into the slot's crop file, which
                // is created here if that slot never took a photo.
                if (data == null) break;
                Uri uri = data.getData();
                if (requestCode == CHOOSE_PHOTO_1) {
                    if (cropFile1 == null) cropFile1 = PhotoUtil.createOutFile();
                    intent = PhotoUtil.getCropIntent(uri, cropFile1);
                } else {
                    if (cropFile2 == null) cropFile2 = PhotoUtil.createOutFile();
                    intent = PhotoUtil.getCropIntent(uri, cropFile2);
                }
                if (intent != null)
                    startActivityForResult(intent, requestCode == CHOOSE_PHOTO_1 ? CROP_PHOTO_1 : CROP_PHOTO_2);
                break;
            case CROP_PHOTO_1:
                // 新照片需要重新上传
                mNearSceneImageURL = "";
                showPhoto(mivLogo, cropFile1);
                // The take-photo button is hidden once a cropped photo is shown.
                mbtnTakePhoto.setVisibility(View.GONE);
                break;
            case CROP_PHOTO_2:
                // Same as the near-scene case: the old far-scene URL is cleared so uploadNext
                // uploads the new crop.
                mFarSceneImageURL = "";
                showPhoto(mivLogo2, cropFile2);
                mbtnTakePhoto2.setVisibility(View.GONE);
                break;
        }
    }

    private void showPhoto(ImageView view, File file) {
        // 裁剪文件路径复用，跳过缓存才能显示重拍的照片
        Glide.with(this)
                .load(file.getAbsoluteFile())
                .error(R.drawable.icon_default_image_with_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(view);
    }

    /**
     * Joins names with commas, so cities A and B give "A,B"; an empty list gives an empty string.
     */
    private String getCityNames() {
        String names = "";
        for (City city : mListCity) {
            if (!TextUtils.isEmpty(names)) {
                names += ",";
            }
            names += city.name;
        }
        return names;
    }

    /**
     * 扫描区域管理员的个人二维码（returnCode 15 为用户二维码）
     */
    private void queryManager(String code) {
        String params = new RequestBody().addParams("interface", "scan_qrcode_post")
                .addParams("qrCode", code).getDataString();
        new TaskHttpPost(this, params, null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    // A missing returnCode makes getInt throw JSONException, which is only logged
                    // and shows no toast.
                    if (new JSONObject(result).getInt("returnCode") == 15) {
                        ScanUserBean bean = mGson.fromJson(result, ScanUserBean.class);
                        // Only mRegionalUserId is sent on submit; the name and phone are for
                        // display.
                        mRegionalUserId = bean.userId;
                        setRegionManager(bean.userName, bean.phoneNumber);
                    } else {
                        MyToast.showToast(mBaseContext, "请扫描区域管理员的二维码");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * 提交前检查必填项，缺少时提示并返回 false
     */
    private boolean checkInfo() {
        // Checks run in form order, and only the first missing item is reported.
        String hint = null;
        if (TextUtils.isEmpty(metNodalName.getText().toString().trim())) {
            hint = "请填写网点名称";
        } else if (mAddressInfo == null) {
            hint = "请选择网点地址";
        } else if (mIsPointPerson && TextUtils.isEmpty(metDoorNumber.getText().toString().trim())) {
            hint = "请填写门牌号";
        } else if (TextUtils.isEmpty(metName.getText().toString().trim())) {
            // The label text is reused, so the hint names the contact or the person in charge
            // according to the point type.
            hint = "请填写" + mtvLabelContact.getText();
        } else if (!Utils.isLegalPhoneNumber(metPhone.getText().toString().trim())) {
            hint = "请填写正确的手机号";
        } else if (mIsPointPerson && mStorageAreaId == 0) {
            hint = "请选择存放空间";
        } else if (mIsPointPerson && (cropFile1 == null && TextUtils.isEmpty(mNearSceneImageURL)
                || cropFile2 == null && TextUtils.isEmpty(mFarSceneImageURL))) {
            hint = "请拍摄网点照片";
        } else if (mIsPointPerson && TextUtils.isEmpty(mtvShopTime.getText())) {
            hint = "请选择店面到期时间";
        } else if (!mIsPointPerson && mEnterpriseId == 0) {
            hint = "请选择所属企业";
        } else if (!mIsPointPerson && mrbIsTrunk.isChecked() && mListCity.size() == 0) {
            hint = "请选择到达城市";
        } else if (!mIsAgree) {
            hint = "请阅读并同意网点合作协议";
        }
        if (hint != null) {
            MyToast.showToast(mBaseContext, hint);
            return false;
        }
        return true;
    }

    public void onClickSubmit(View view) {
        // A true Utils.isFastClick result or a failed check stops the submit before any upload
        // starts.
        if (Utils.isFastClick() || !checkInfo()) {
            return;
        }
        uploadNext();
    }

    /**
     * 个人网点依次上传近景图、远景图，全部上传后提交申请
     */
    private void uploadNext() {
        // Each call does one step: near photo first, then far. Since uploadImage calls back here
        // on success, two uploads and a submit take three calls, and enterprise points go straight
        // to submit.
        if (mIsPointPerson && TextUtils.isEmpty(mNearSceneImageURL)) {
            uploadImage(cropFile1, 1);
        } else if (mIsPointPerson && TextUtils.isEmpty(mFarSceneImageURL)) {
            uploadImage(cropFile2, 2);
        } else {
            mvPg.setVisibility(View.GONE);
            submit();
        }
    }

    private void uploadImage(File file, final int type) {
        mvPg.setVisibility(View.VISIBLE);
        mtvProgresstext.setText(String.format("正在上传第%d张图片", type));
        // Only the file path is posted, with no params. The reply's path becomes the stored URL
        // for this slot.
        new TaskHttpPost(mBaseContext, null, file.getAbsolutePath(), null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("returnCode") == 0 && obj.has("path")) {
                        if (type == 1) {
                            mNearSceneImageURL = obj.getString("path");
                        } else {
                            mFarSceneImageURL = obj.getString("path");
                        }
                        uploadNext();
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any failure, such as a non-zero returnCode or a missing path, hides progress and
                // stops. URLs already stored are kept, so a retry uploads only what is still
                // missing.
                mvPg.setVisibility(View.GONE);
                MyToast.showToast(mBaseContext, "图片上传失败，请重试!");
            }
        }).execute();
    }

    private void submit() {
        // enterpriseType is 2 for personal and 1 for enterprise, mirroring initData.
        RequestBody body = new RequestBody()
                .addParams("interface", "register_nodalpoint")
                .addParams("enterpriseType", mIsPointPerson ? 2 : 1)
                .addParams("postName", metNodalName.getText().toString().trim())
                .addParams("longitude", mAddressInfo.longitude)
                .addParams("latitude", mAddressInfo.latitude)
                .addParams("address", mAddressInfo.location)
                .addParams("addressDetail", mAddressInfo.locationDetail)
                .addParams("addressUserInput", metDoorNumber.getText().toString().trim())
                .addParams("province", mAddressInfo.province)
                .addParams("city", mAddressInfo.city)
                .addParams("area", mAddressInfo.area)
                .addParams("contactUserName", metName.getText().toString().trim())
                .addParams("contactPhoneNumber", metPhone.getText().toString().trim());
        if (data != null) {
            body.addParams("nodalpointId", data.nodalpointId);
        }
        if (mIsPointPerson) {
            body.addParams("storageAreaId", mStorageAreaId)
                    .addParams("storageAreaBoxCount", mStorageAreaBoxCount)
                    .addParams("nearSceneImageURL", mNearSceneImageURL)
                    .addParams("farSceneImageURL", mFarSceneImageURL)
                    .addParams("rentShopExpiredTime", mtvShopTime.getText().toString())
                    .addParams("regionalUserId", mRegionalUserId);
        } else {
            // Cities are added only for trunk points; otherwise an empty array is sent along with
            // isTrunkNodalpoint 2.
            JSONArray targetCityRegionIds = new JSONArray();
            if (mrbIsTrunk.isChecked()) {
                for (City city : mListCity) {
                    targetCityRegionIds.put(city.regionId);
                }
            }
            body.addParams("enterpriseId", mEnterpriseId)
                    .addParams("isTrunkNodalpoint", mrbIsTrunk.isChecked() ? 1 : 2)
                    .addParams("targetCityRegionIds", targetCityRegionIds);
        }
        new TaskHttpPost(this, body.getDataString(), null, mvProgress, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getInt("returnCode") == 0) {
                        // The id comes from the reply, else from the re-applied point, else 0.
                        int nodalpointId = obj.has("nodalpointId") ? obj.getInt("nodalpointId") : data != null ? data.nodalpointId : 0;
                        Intent intent = new Intent(mBaseContext, ActivityApplyPointResult.class);
                        intent.putExtra("FROM_PAGE_STATUS", PointDetailBean.sPAStatusSubmit);
                        intent.putExtra("page_data", nodalpointId);
                        startActivity(intent);
                        // RESULT_OK tells the calling page the application was sent before this
                        // page closes.
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        // errInfo is appended only when present, so a bare failure shows just
                        // "申请失败".
                        MyToast.showToast(mBaseContext, "申请失败" + (obj.has("errInfo") ? obj.getString("errInfo") : ""));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
}
