/*
 * Shows a single defective-item record, or a blank form for a new one, and lets the user scan a
 * code, type a name and remarks, and attach up to three cropped photos. It reads the page type and
 * the record from the launching intent and hands them to UnqualifiedDetailVm, which owns the
 * state. onCreate binds the picture grid and text fields to that view model and subscribes to its
 * LiveData events for big-image preview, camera capture, drag start and list refresh. Camera and
 * scanner results come back through onActivityResult, which passes cleaned codes and cropped files
 * to the view model.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.Collections;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.EmojiCharFilter;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common.photo_util.PhotoUtil;
import sjz.cn.bill.dman.databinding.UnqualifiedDetailBinding;
import sjz.cn.bill.dman.postal_service.util.PopupWindowPoster;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemTouchCallBack;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemTouchHelper;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicItemVm;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.picitem.PicListAdapter;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

public class ActivityUnqualifiedDetail extends BaseActivity<UnqualifiedDetailBinding, UnqualifiedDetailVm> {
    /**
     * Request codes that onActivityResult uses to tell scanner, camera and crop results apart.
     */
    private final int REQUEST_SCAN_CODE = 555;
    private final int REQUEST_TAKE_PIC = 666;
    private final int REQUEST_CROP_PIC = 777;
    PicListAdapter mAdapter;
    RelativeLayoutRemark mrlRemarks;
    EditText metRemarks;
    PopupWindowPoster popupWindowPoster;
    PicItemTouchHelper itemTouchHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.unqualified_detail;
    }

    @Override
    protected void setViewModel() {
        Intent intent = getIntent();
        // A missing type falls back to 1, the read-only view mode. The bean goes straight to the
        // view model, whose constructor reads houseId from it, so callers must supply one.
        int type = intent.getIntExtra("page_type_data", 1);
        UnqualifiedDetailBean data = (UnqualifiedDetailBean) intent.getSerializableExtra("page_data");
        mActivityViewModel = new UnqualifiedDetailVm(data, type);
        mActivityDataBinding.setVm(mActivityViewModel);
    }

    /**
     * Writes the same two extras that setViewModel reads. Use this launcher when the caller wants
     * the RESULT_OK that onActivityResult sets after any successful sub-step.
     */
    public static void startActivityForResult(Activity activity, int requestCode, int type, UnqualifiedDetailBean data) {
        Intent intent = new Intent(activity, ActivityUnqualifiedDetail.class);
        intent.putExtra("page_type_data", type);
        intent.putExtra("page_data", data);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivity(Context context, int type, UnqualifiedDetailBean data) {
        Intent intent = new Intent(context, ActivityUnqualifiedDetail.class);
        intent.putExtra("page_type_data", type);
        intent.putExtra("page_data", data);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new PicListAdapter();
        mAdapter.setList(mActivityViewModel.listItemViewModels);
        mActivityDataBinding.rcvPic.setItemAnimator(new DefaultItemAnimator());
        mActivityDataBinding.rcvPic.setLayoutManager(new GridLayoutManager(this, 3));
        mActivityDataBinding.rcvPic.setAdapter(mAdapter);
        // Lets a picture be dragged within the three-column grid. The drag itself is started from
        // the view model's dragPic event, not by touch alone.
        itemTouchHelper = new PicItemTouchHelper(new PicItemTouchCallBack() {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // 不同Type不允许拖拽
                int position = target.getAdapterPosition();
                // Uses the target's adapter position to refuse a drop onto the add-picture cell,
                // so that cell stays last.
                PicItemVm PicItemVm = mActivityViewModel.listItemViewModels.get(position);
                if (PicItemVm.isAddPic.get()) {
                    return false;
                }
                // Swaps the backing list first, then renumbers the item view models, then tells
                // the adapter. Without renumbering, click positions would point at the old slots.
                Collections.swap(mActivityViewModel.listItemViewModels, source.getAdapterPosition(), target.getAdapterPosition());
                mActivityViewModel.resetItemViewModelPosition();
                mAdapter.notifyItemMoved(source.getAdapterPosition(), target.getAdapterPosition());
                return true;
            }
        });
        itemTouchHelper.attachToRecyclerView(mActivityDataBinding.rcvPic);
        // Each edit of the code or name re-runs checkChanged, which recomputes whether the confirm
        // button is enabled.
        mActivityDataBinding.tvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mActivityViewModel.checkChanged();
            }
        });
        // setFilters replaces every filter already on the field, so this emoji filter is the code
        // field's only filter.
        InputFilter[] filters = new InputFilter[1];
        filters[0] = new EmojiCharFilter(mBaseContext);
        mActivityDataBinding.tvCode.setFilters(filters);
        mActivityDataBinding.etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mActivityViewModel.checkChanged();
            }
        });

        // Remarks stay read-only only in view mode (type 1).
        mActivityDataBinding.etRemarks.getEditText().setEnabled(mActivityViewModel.pageType.get() != 1);
        mrlRemarks = findViewById(R.id.et_remarks);
        metRemarks = mrlRemarks.getEditText();
        // Typed remarks go into tvRemarks, the value addUnqualified submits. etRemarks below
        // carries text the other way. Setting the text from that observer also fires this watcher,
        // so both fields stay equal.
        metRemarks.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                mActivityViewModel.tvRemarks.set(editable.toString());
            }
        });
        mActivityViewModel.etRemarks.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String str) {
                metRemarks.setText(str);
            }
        });
        mActivityViewModel.showBigImage.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                Utils.showBigImage(mBaseContext, Utils.getAbsoluteURL(url));
            }
        });
        mActivityViewModel.isRefreshFinished.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isRefreshFinished) {
                mAdapter.notifyDataSetChanged();
            }
        });
        // Each takePic event asks for camera permission. Only a grant opens the camera; a refusal
        // shows the permission dialog instead.
        mActivityViewModel.takePic.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                checkPermission(mCameraPermission, new CallbackPermissionCheck() {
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
        });
        mActivityViewModel.dragPic.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // dragPic carries the adapter position of the long-pressed picture, which is
                // turned into its view holder to start the drag.
                itemTouchHelper.startDrag(mActivityDataBinding.rcvPic.findViewHolderForAdapterPosition(integer));
            }
        });
        // The view model already ran initPage in its constructor. Running it again here, once the
        // observers are attached, rebuilds the list and item listeners and posts the refresh event
        // to the adapter that now exists.
        mActivityViewModel.initPage();

    }

    public void onBack(View view) {
        finish();
    }

    /**
     * Hides the keyboard for both the name field and the remarks field.
     */
    public void OnClickBlank(View view) {
        Utils.hideInputMethod(this, (View) mActivityDataBinding.etName);
        Utils.hideInputMethod(this, (View) mActivityDataBinding.etRemarks.getEditText());
    }

    /**
     * The popup is created on first use and reused after that. It gets the current record each
     * time before it is shown, anchored to the confirm button.
     */
    public void OnClickRight(View view) {
        if (popupWindowPoster == null) {
            popupWindowPoster = new PopupWindowPoster(mBaseContext);
        }
        popupWindowPoster.setUnqualifiedCode(mActivityViewModel.mData);
        popupWindowPoster.showAtLocation(mActivityDataBinding.btnConfirm, Gravity.NO_GRAVITY, 0, 10, 1f);
    }

    public void OnClickScan(View view) {
        super.checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                intent.putExtra("scan_title_text", "扫描标识");
                startActivityForResult(intent, REQUEST_SCAN_CODE);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A scan result that is missing, or has no extras, is ignored without a message. Only an
        // empty string triggers a toast.
        if (requestCode == REQUEST_SCAN_CODE && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            String result = bundle.getString("result_string");
            if (TextUtils.isEmpty(result)) {
                MyToast.showToast("二维码或条形码数据为空");
            } else {
                String temp = "";
                for (char c : result.toCharArray()) {
                    if (c != 0xfeff)
                        temp += c;
                }
                mActivityViewModel.codeFromScanning.set(temp);
                mActivityViewModel.checkChanged();
            }
        } else if (requestCode == REQUEST_TAKE_PIC && resultCode == RESULT_OK) {
            // srcFile and cropFile were set by takePhoto before the camera opened. With both
            // present, the photo is sent to the crop screen, which writes to cropFile.
            if (srcFile != null) {
                if (resultCode == RESULT_OK && srcFile != null) {
                    if (srcFile == null)
                        return;
                    if (cropFile == null)
                        return;
                    Intent intent = PhotoUtil.getCropIntent(this, srcFile, cropFile);
                    if (intent != null) {
                        startActivityForResult(intent, REQUEST_CROP_PIC);
                    }
                }
            } else {
                MyToast.showToast(mBaseContext, "照片保存失败");
            }
        } else if (requestCode == REQUEST_CROP_PIC && resultCode == RESULT_OK) {
            // The cropped file becomes a new picture. The view model replaces the add cell with it
            // and appends a new add cell while fewer than three pictures remain.
            if (cropFile != null) {
                mActivityViewModel.add(cropFile);
            } else {
                MyToast.showToast(mBaseContext, "照片裁剪失败");
            }
        } else if (requestCode == 999 && resultCode == RESULT_OK) {
            mActivityViewModel.onRefresh();
        }
        // Any successful sub-result, whatever its request code, marks this activity's result as
        // RESULT_OK for the caller.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
        }
    }

    /**
     * Paths of the current capture, shared between takePhoto and onActivityResult. Each new
     * capture overwrites both.
     */
    File srcFile;
    File cropFile;

    /**
     * Both target files are created before the camera intent is built. The crop step needs
     * cropFile ready when the photo comes back.
     */
    private void takePhoto() {
        srcFile = PhotoUtil.createFile();
        cropFile = PhotoUtil.createOutFile();
        Intent intent = PhotoUtil.getTakePhotoIntent(this, srcFile);
        startActivityForResult(intent, REQUEST_TAKE_PIC);
    }
}
