/*
 * Shows and edits one IoT label's name, remarks and photo. The label id, zip code and page state
 * come from the intent. After a detail query, setData picks the view or edit layout from
 * pageStatus. The edit button opens another instance of this screen in state 2 with request code
 * 789, and its return triggers a reload here. Confirm uploads a newly cropped photo first, if
 * there is one, stores the returned path in the bean, and then sends the update request.
 */
package sjz.cn.bill.dman.iotcode;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common.photo_util.PhotoUtil;
import sjz.cn.bill.dman.iotcode.model.IotBean;
import sjz.cn.bill.dman.iotcode.utils.IotHttpLoader;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.network.UpLoadImageResponse;

public class ActivityIotDetail extends BaseActivity {

    /**
     * 0 is the default when the extra is missing, and initData treats it as bad input.
     */
    int labelId = 0;
    String lastZipCode = "";

    @BindView(R.id.bianhao)
    TextView mtvTitle;
    @BindView(R.id.pg)
    View mvPg;
    IotHttpLoader httpLoader;
    @BindView(R.id.bianhaoTv)
    TextView mtvCode;
    @BindView(R.id.iot_name)
    EditText metName;
    @BindView(R.id.iot_remarks)
    EditText metRemarks;
    @BindView(R.id.confirm)
    Button mbtnConfirm;
    @BindView(R.id.pic)
    ImageView mivPic;
    @BindView(R.id.rl_no_photo)
    View mrlTakePhoto;
    @BindView(R.id.tips)
    TextView mtvTips;
    @BindView(R.id.edit)
    View mbtnEdit;
    @BindView(R.id.v_bottom_line1)
    View mVline1;
    @BindView(R.id.v_bottom_line2)
    View mVline2;
    @BindView(R.id.rl_iot_name)
    View p1;
    @BindView(R.id.rl_iot_remark)
    View p2;

    IotBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_detail);
        ButterKnife.bind(this);
        initData();
    }

    // 更新输入的名字
    public void OnTextChanged(Editable editable) {
        // Copies each edit of the name into the bean that query_update sends, then rechecks
        // whether confirm may be enabled.
        if (data != null) data.setName(editable.toString());
        checkChanged();
    }

    // 更新输入备注
    public void OnTextChangedDes(Editable editable) {
        if (data != null) data.setDescription(editable.toString());
        checkChanged();
    }

    private void initData() {
        // 获取intent传递过来的数据
        labelId = getIntent().getIntExtra("page_data", 0);
        lastZipCode = getIntent().getStringExtra("page_data_2");
        pageStatus = getIntent().getIntExtra("page_type_data", 0);// 页面状态
        mtvTitle.setText("物联码" + lastZipCode);
        // Finishes before httpLoader is created, so no query is made for a missing label id.
        if (labelId == 0) {
            MyToast.showToast(mBaseContext, "数据错误");
            setResult(RESULT_OK);
            finish();
            return;
        }
        httpLoader = new IotHttpLoader(mBaseContext, mvPg);
        // 使用调用接口 查询到的数据回显到页面
        query_data();
    }

    /// 当前的页面状态，0.新扫码，1。已有数据显示，2，编辑，3，查看
    int pageStatus = 0;

    /**
     * Runs after every successful detail query, so the layout is rebuilt from the fresh bean each
     * time.
     */
    private void setData() {
        switch (pageStatus) {
            case 0:
                // There is no break here. State 0 sets the code and then runs the state 1 check,
                // so a fresh scan whose label already has data becomes a read-only view in state
                // 1.
                mtvCode.setText(data.getZipCode());
            case 1://查询
                if (!data.isEmpty()) {
                    pageStatus = 1;
                    setEditable(false);
                    initView();
                }
                break;
            case 2://编辑
                mbtnConfirm.setText("保存修改");
                setEditable(true);
                initView();
                // In edit mode confirm starts disabled until checkChanged finds both a name and a
                // remark.
                mbtnConfirm.setEnabled(false);
                break;
            case 3://隐藏编辑
                setEditable(false);
                initView();
                // Runs after setEditable(false), which made the edit button visible, so state 3
                // ends up with nothing editable and no edit button.
                mbtnEdit.setVisibility(View.GONE);
                break;
        }
    }

    private void initView() {
        metName.setText(data.getName());
        metRemarks.setText(data.getDescription());
        mtvCode.setText(data.getZipCode());
        Utils
                .showImageWithoutCache(mivPic, data.getUrl(),
                        R.drawable.icon_default_image_with_bg);
        // The take-photo prompt shows only when the bean has no stored files.
        if (TextUtils.isEmpty(data.getFiles())) {
            mrlTakePhoto.setVisibility(View.VISIBLE);
        } else {
            mrlTakePhoto.setVisibility(View.GONE);
        }

    }

    /**
     * The edit button is shown exactly when the fields are not editable. The confirm button, the
     * tip, the name and remark rows and both lines are shown exactly when they are.
     */
    private void setEditable(boolean isEditable) {
        metName.setEnabled(isEditable);
        metRemarks.setEnabled(isEditable);
        mivPic.setEnabled(isEditable);
        mrlTakePhoto.setEnabled(isEditable);
        mbtnEdit.setVisibility(isEditable ? View.GONE : View.VISIBLE);
        mbtnConfirm.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        mtvTips.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        mtvTips.setText("点击图片拍摄图片");
        p1.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        p2.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        mVline1.setVisibility(isEditable ? View.VISIBLE : View.GONE);
        mVline2.setVisibility(isEditable ? View.VISIBLE : View.GONE);
    }

    private void query_data() {
        // Clears the old bean before the request. On success it is replaced by the bean the server
        // returns, and on failure it stays cleared.
        if (data != null) {
            data.reset();
        }
        httpLoader.queryDetail(labelId, new BaseHttpLoader.CallBack<IotBean>() {
            @Override
            public void onSuccess(IotBean iotBean) {
                data = iotBean;
                setData();
            }

            @Override
            public void onFailed(IotBean iotBean) {
                MyToast.showToast(mBaseContext, "请求失败");
            }
        });
    }

    /**
     * Opens a separate instance in state 2 with the same label id and zip code. Request code 789
     * makes onActivityResult reload this screen when that instance closes.
     */
    public void onClickEdit(View view) {
        Intent intent = new Intent(this, ActivityIotDetail.class);
        intent.putExtra("page_data", labelId);
        intent.putExtra("page_data_2", lastZipCode);
        intent.putExtra("page_type_data", 2);
        startActivityForResult(intent, 789);
    }

    @OnClick(R.id.back)
    public void onBack(View view) {
        finish();
    }

    public void OnClickConfirm(View view) {
        upload_pic();
    }

    /// 上传相册和网络相关请求变量
    CommonHttpLoader fileUtil;

    private void upload_pic() {
        if (fileUtil == null) {
            fileUtil = new CommonHttpLoader(mBaseContext, mvPg);
        }
        // 如果拍摄的照片为空，直接发送更新数据请求
        if (null == cropFile) {
            query_update();
        } else {
            // 上传照片至服务器获取到url地址
            fileUtil.upLoadFile(cropFile.getAbsolutePath(), new BaseHttpLoader.CallBack2<UpLoadImageResponse>() {
                @Override
                public void onSuccess(UpLoadImageResponse response) {
                    IotBean iotBean = data;
                    // 向之前的请求数据中的files赋值新的照片路径
                    iotBean.setFiles(response.path);
                    // 接口update
                    query_update();
                }

                @Override
                public void onFailed(UpLoadImageResponse response) {
                    MyToast.showToast(response.getErrInfo() + "上传图片失败");
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    // 向服务器发送更新请求，更新物联码的备注和名称
    private void query_update() {
        // Sets the label id from the intent into the bean so the update targets the label this
        // screen was opened for.
        data.setLabelId(labelId);
        httpLoader.updateData(data, new BaseHttpLoader.CallBack<IotBean>() {
            @Override
            public void onSuccess(IotBean iotBean) {
                MyToast.showToast(mBaseContext, "更新成功");
                setResult(RESULT_OK);
                // The edit instance closes and returns RESULT_OK, and the caller reloads under
                // request code 789. Any other state reloads its own details.
                if (pageStatus == 2) {
                    finish();
                } else {
                    //重新请求详情
                    query_data();
                }

            }

            @Override
            public void onFailed(IotBean iotBean) {
                MyToast.showToast(mBaseContext, "更新失败");
            }
        });
    }

    File srcFile;

    File cropFile;
    public final int TAKE_LARGE_PHOTO = 1;
    public final int CROP_BIG_PICTURE = 11;

    // 检查相机权限，授权后拍照
    public void OnTakePhoto(View view) {
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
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

    private void takePhoto() {
        // Both files are created once and reused for later photos, so each new capture overwrites
        // the same paths.
        if (srcFile == null || cropFile == null) {
            srcFile = PhotoUtil.createFile();
            cropFile = PhotoUtil.createOutFile();
        }
        // The camera result comes back as TAKE_LARGE_PHOTO, which starts cropping from srcFile
        // into cropFile under CROP_BIG_PICTURE.
        startActivityForResult(PhotoUtil.getTakePhotoIntent(this, srcFile),
                TAKE_LARGE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_LARGE_PHOTO:// 照相，把原图裁剪
                if (resultCode == RESULT_OK) {
                    if (srcFile != null && cropFile != null) {
                        Intent intent = PhotoUtil.getCropIntent(this, srcFile, cropFile);
                        if (intent != null) {
                            startActivityForResult(intent, CROP_BIG_PICTURE);
                        }
                    }
                }
                break;

            case CROP_BIG_PICTURE:
                if (resultCode == RESULT_OK) {
                    if (cropFile != null) {
                        mIsTakePhoto = true;
                        // Disk and memory caching are turned off because cropFile keeps the same
                        // path, and a cached copy would show the earlier picture.
                        Glide.with(this).load(cropFile.getAbsoluteFile()).error(R.drawable.icon_default_image_with_bg).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mivPic);
                        mrlTakePhoto.setVisibility(View.GONE);
                        checkChanged();
                    }
                }
                break;
            // Reloads whenever the edit instance returns, whatever its result code.
            case 789:
                query_data();
                break;
        }
    }


    boolean mIsTakePhoto = false;

    /**
     * Enables confirm only when both fields are non-empty. A new photo alone does not enable it.
     * For example, name "A" with an empty remark leaves confirm disabled.
     */
    private void checkChanged() {
        //如果名字和备注都不为空
        boolean has_name = !TextUtils.isEmpty(metName.getText().toString());
        boolean has_remark = !TextUtils.isEmpty(metRemarks.getText().toString());
        mbtnConfirm.setEnabled(has_name && has_remark);
    }

    public void OnClickBlank(View v) {
        Utils.hideInputMethod(mBaseContext, metName);
        Utils.hideInputMethod(mBaseContext, metRemarks);
    }

}
