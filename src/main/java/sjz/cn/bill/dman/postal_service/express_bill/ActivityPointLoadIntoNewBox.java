/*
 * Lets a collector put one bill's parcel into a newly scanned free box. It loads the bill by the
 * id from the Intent and shows it as the only row of the box list, then collects three inputs: a
 * scanned free box owned by the current user, one of three remaining-space choices, and a photo.
 * Finish checks these in that order and uploads the photo through TaskHttpPost, and the upload
 * result comes back through the Handler, which stores boxImageURL and calls upLoadResult. Only
 * after a successful upload is the load request sent with the box label id, the bill's userBillId,
 * the image path and the space id.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.ccamera.CameraLogoActivity;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.LoadIntoBoxAdapter;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillLoadBoxResult;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

/**
 * 收件端装新快盆：同目的地没有可用的快盆时，扫描一个空闲快盆，选择剩余空间并拍照，把快件装入新快盆
 */
public class ActivityPointLoadIntoNewBox extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell the camera
     * result (2) from the scanner result (111).
     */
    public final int TAKE_LOCK_PHOTO_1 = 2;
    public final int SCAN_BOX_CODE_REQUEST_CODE = 111;

    /**
     * Message codes the upload callback posts to handler; both kinds end in upLoadResult.
     */
    final int MSG_LOCK_PHOTO_SUCCESS_1 = 3;
    final int MSG_LOCK_PHOTO_FAILED_1 = 4;

    PullToRefreshScrollView mPtrSv;
    TextView mtvScanBox;
    ListView mListView;
    View mllSelect1;
    View mllSelect2;
    View mllSelect3;
    ImageView mivSelect1;
    ImageView mivSelect2;
    ImageView mivSelect3;
    View mllGoodsImageEmpty;
    RelativeLayoutFSBoxImage mrlGoodsImageContent;
    View mProgressBar;
    TextView mbtnFinish;

    /**
     * Both are read from the Intent with a default of 0; a bill id of 0 or less closes the page in
     * initData.
     */
    int mTargetAddressId = 0;
    int mNodalpointBillId = 0;
    /**
     * Set in showData; excuteCompletePickup reads sourceBillInfo.userBillId from it.
     */
    HasGrabBillInfoBean mPackInfo;
    PostHttpLoader postHttpLoader;

    /**
     * 装入新快盆的快件（本单）
     */
    List<LoadInfoBoxBean> mListDataBox = new ArrayList<>();
    LoadIntoBoxAdapter mBoxAdapter;

    /**
     * 扫描到的空闲快盆
     */
    Label mLabelScanbox;

    /**
     * cropFile is the last photo from the camera; boxImageURL is the server path of its upload and
     * stays empty until an upload succeeds.
     */
    File cropFile;
    String boxImageURL = "";
    /**
     * mIsTakePhoto gates Finish; mIsUploadSuccess lets a retry after a failed load request reuse
     * the uploaded image instead of uploading it again.
     */
    private boolean mIsTakePhoto = false;
    private boolean mIsUploadSuccess = false;

    /**
     * Parallel arrays filled in initView: index i pairs a tappable row, its icon and
     * PostUtil.BOX_SPACE_IDS[i]. mCurSelectSpace stays -1 until a row is tapped.
     */
    private ImageView[] mivUseSpace = new ImageView[3];
    private View[] mllUseSpace = new View[3];
    private int mCurSelectSpace = -1;

    /**
     * Created on the activity's thread, so the messages posted by the upload callback are handled
     * there; every message, success or failure, ends in upLoadResult.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCK_PHOTO_SUCCESS_1:
                    mIsUploadSuccess = true;
                    // The server path of the uploaded image, later sent with the load request.
                    boxImageURL = (String) msg.obj;
                    break;
                case MSG_LOCK_PHOTO_FAILED_1:
                    mIsUploadSuccess = false;
                    break;
            }
            upLoadResult();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_load_into_new_box);
        // Binding has to come first, because the loader below takes mProgressBar and initView
        // reads the view fields.
        ButterKnife.bind(this);
        postHttpLoader = new PostHttpLoader(mBaseContext, mProgressBar);
        initView();
        initData();
    }

    private void initView() {
        mivUseSpace[0] = mivSelect1;
        mivUseSpace[1] = mivSelect2;
        mivUseSpace[2] = mivSelect3;
        mllUseSpace[0] = mllSelect1;
        mllUseSpace[1] = mllSelect2;
        mllUseSpace[2] = mllSelect3;

        // Pull-down is the retry path for loading the bill; queryPointBillDetail turns it off once
        // a load succeeds.
        mPtrSv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                queryPointBillDetail();
            }
        });
        mBoxAdapter = new LoadIntoBoxAdapter(this, mListDataBox, new LoadIntoBoxAdapter.OnLoadBoxItemListener() {
            @Override
            public void onClickItem(int position) {
                Intent intent = new Intent(ActivityPointLoadIntoNewBox.this, ActivityPointEBillDetail.class);
                // Tapping the row opens the bill detail with page code 4 and the row's
                // nodalpointBillId.
                intent.putExtra("from_some_page_to_ebilldetail", 4);
                intent.putExtra("nodalpointbillid", mListDataBox.get(position).nodalpointBillId);
                startActivity(intent);
            }

            @Override
            public void onClickSelected(int position) {
            }
        });
        mListView.setAdapter(mBoxAdapter);
    }

    private void initData() {
        Intent intent = getIntent();
        mTargetAddressId = intent.getIntExtra("nodalpointtargetaddressid", 0);// 目的地
        mNodalpointBillId = intent.getIntExtra("nodalpointbillid", 0);// 网点账单id
        // Without a positive bill id there is nothing to load, so the page closes instead of
        // querying.
        if (mNodalpointBillId > 0) {
            queryPointBillDetail();
        } else {
            MyToast.showToast("数据错误");
            finish();
        }
    }

    private void queryPointBillDetail() {
        postHttpLoader.queryNPointBillDetail(mNodalpointBillId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean result) {
                // Disabled after a successful load so the single row is not loaded again; on
                // failure it stays enabled so the user can pull to retry.
                mPtrSv.setMode(PullToRefreshBase.Mode.DISABLED);
                showData(result);
            }

            @Override
            public void onFailed(HasGrabBillInfoBean result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                // Runs on both outcomes to stop the pull spinner.
                mPtrSv.onRefreshComplete();
            }
        });
    }

    private void showData(HasGrabBillInfoBean data) {
        // Without sourceBillInfo there is no parcel to load, so the page closes.
        if (data == null || data.sourceBillInfo == null) {
            MyToast.showToast("数据错误");
            finish();
            return;
        }
        mPackInfo = data;
        // 新快盆里只有本单快件
        LoadInfoBoxBean info = new LoadInfoBoxBean();
        info.userBillId = data.sourceBillInfo.userBillId;
        info.nodalpointBillId = mNodalpointBillId;
        info.pickupImageURL = data.sourceBillInfo.pickupImageURL;
        info.goodsNames = Utils.getGoodsTypeStrByList(this, data.sourceBillInfo.goodsTypeIds, data.sourceBillInfo.goodsTypeOther);
        Label tk = data.sourceBillInfo.getTokenLabel();
        // Shown as the label type text, a space, then the last zip code from the bill's token
        // label.
        info.lastZipCode = tk.getLabelTypeText(tk.labelType) + " " + tk.getLastZipCode();
        // Clearing before adding keeps exactly one row even when the query succeeds more than
        // once.
        mListDataBox.clear();
        mListDataBox.add(info);
        mBoxAdapter.notifyDataSetChanged();
    }

    //----------------------------------界面按钮响应----------------------------------
    void onClickBack(View view) {
        finish();
    }

    void onClickScanBox() {
        checkCameraPermission(new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                Intent intent = new Intent(mBaseContext, ToolsCaptureActivity.class);
                // The scanner is told it was opened from page 11, and its result comes back under
                // SCAN_BOX_CODE_REQUEST_CODE.
                intent.putExtra("scan_from_page", 11);
                startActivityForResult(intent, SCAN_BOX_CODE_REQUEST_CODE);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(mBaseContext);
            }
        });
    }

    //选择剩余空间
    public void onSelectUseSpace(View view) {
        // Matches the tapped view against the three rows by identity. The match gets the selected
        // icon and sets mCurSelectSpace from BOX_SPACE_IDS at the same index, and the others get
        // the unselected icon; for example, tapping mllSelect3 sets mCurSelectSpace to
        // BOX_SPACE_IDS[2].
        for (int i = 0; i < mllUseSpace.length; ++i) {
            if (mllUseSpace[i] == view) {
                mivUseSpace[i].setImageResource(R.drawable.icon_receivebox_exception_selected);
                mCurSelectSpace = PostUtil.BOX_SPACE_IDS[i];
            } else {
                mivUseSpace[i].setImageResource(R.drawable.icon_receivebox_exception_no_selected);
            }
        }
    }

    void onClickTakeGoodsPic(View view) {
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                // The photo comes back in onActivityResult under TAKE_LOCK_PHOTO_1, with its path
                // in the imagePath extra.
                CameraLogoActivity.startMe(ActivityPointLoadIntoNewBox.this, TAKE_LOCK_PHOTO_1);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityPointLoadIntoNewBox.this);
            }
        });
    }

    void onClickFinish(View view) {
        // Checks run in the order box, space, photo, and only the first missing input is reported.
        if (mLabelScanbox == null) {
            MyToast.showToast("请先扫描快盆");
            return;
        }
        if (mCurSelectSpace < 0) {
            MyToast.showToast("请选择快盆剩余空间");
            return;
        }
        if (!mIsTakePhoto) {
            MyToast.showToast("请先拍摄快盆图片");
            return;
        }
        // The button is disabled and progress is shown before any request; upLoadResult on
        // failure, or the load callback's onFinished, enables it again.
        isEnabledOrShow(false, true);
        // A photo already uploaded in an earlier attempt is not sent again.
        if (mIsUploadSuccess) {
            excuteCompletePickup();
        } else {
            uploadLockPic1();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens or missing data are ignored and leave the earlier state unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case SCAN_BOX_CODE_REQUEST_CODE:
                String boxNo = Utils.getScanData(data);
                if (TextUtils.isEmpty(boxNo)) {
                    MyToast.showToast("请扫描空闲快盆二维码");
                    return;
                }
                scanBox(boxNo);
                break;
            case TAKE_LOCK_PHOTO_1:
                showPhoto(data);
                break;
        }
    }

    private void scanBox(String boxNo) {
        // The scan interface depends on the current role, and the scanned text is sent as qrCode.
        String params = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", boxNo).getDataString();
        new TaskHttpPost(this, params, null, mProgressBar, new PostCallBack() {
            @Override
            public void onSuccess(String json) {
                // An empty response is treated as a network error.
                if (TextUtils.isEmpty(json)) {
                    MyToast.showToast(mBaseContext, getString(R.string.network_error));
                    return;
                }
                ScanResultBean bean = new Gson().fromJson(json, ScanResultBean.class);
                // The box must be free and mine must equal 1; otherwise any box scanned earlier
                // stays in mLabelScanbox.
                if (!bean.isFreeBox()) {
                    MyToast.showToast("请扫描空闲快盆二维码");
                    return;
                }
                if (bean.mine != 1) {
                    MyToast.showToast("请扫描自己名下的快盆");
                    return;
                }
                // A later successful scan replaces the earlier box.
                mLabelScanbox = new Label(bean.labelId, bean.labelType, bean.lastZipCode, bean.specsType);
                mtvScanBox.setText(String.format("快盆%s %s", mLabelScanbox.getLastZipCode(), mLabelScanbox.getSpecsType()));
            }
        }).execute();
    }

    private void showPhoto(Intent data) {
        // The camera screen returns the saved file's path in imagePath.
        cropFile = new File(data.getStringExtra("imagePath"));
        mllGoodsImageEmpty.setVisibility(View.GONE);
        mrlGoodsImageContent.setVisibility(View.VISIBLE);
        // 新拍的照片需要重新上传
        boxImageURL = "";
        mIsTakePhoto = true;
        mIsUploadSuccess = false;
        // Disk and memory caches are skipped so the view always decodes the file as it is now.
        Glide.with(this).load(cropFile.getAbsoluteFile()).error(R.drawable.icon_default_image_with_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(mrlGoodsImageContent.getImageView());
    }

    private void isEnabledOrShow(boolean isEnabled, boolean isShow) {
        if (mbtnFinish != null) {
            mbtnFinish.setEnabled(isEnabled);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void uploadLockPic1() {
        // Sends the file with no params and no progress view, since onClickFinish has already
        // shown mProgressBar.
        new TaskHttpPost(this, null, cropFile.getAbsolutePath(), null, new PostCallBack() {
            @Override
            public void onSuccess(String content) {
                if (TextUtils.isEmpty(content)) {
                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(content);
                    // Success needs returnCode 0 and a path key. An empty body, any other code, a
                    // missing path or unparsable JSON all post the failure message.
                    if (obj.getInt("returnCode") == 0 && obj.has("path")) {
                        Message message = new Message();
                        message.what = MSG_LOCK_PHOTO_SUCCESS_1;
                        message.obj = obj.getString("path");
                        handler.sendMessage(message);
                    } else {
                        handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    }
                } catch (JSONException e) {
                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    private void upLoadResult() {
        // On failure only the button comes back; the photo is kept, so the next Finish tries the
        // upload again.
        if (mIsUploadSuccess) {
            excuteCompletePickup();
        } else {
            isEnabledOrShow(true, false);
            MyToast.showToast(this, "图片上传失败，请重试!");
        }
    }

    private void excuteCompletePickup() {
        // The load request takes an array of user bill ids, and here it holds only this bill's id.
        JSONArray tids = new JSONArray();
        tids.put(mPackInfo.sourceBillInfo.userBillId);
        postHttpLoader.loadpackWithBoxNodalpoint(mLabelScanbox.labelId, tids, boxImageURL, mCurSelectSpace, true, new BaseHttpLoader.CallBack2<EBillLoadBoxResult>() {
            @Override
            public void onSuccess(EBillLoadBoxResult result) {
                // 装件完成，关闭账单详情和选择快盆页面
                ActivityManager.getInstance().finishActivity(ActivityPointEBillDetail.class);
                ActivityManager.getInstance().finishActivity(ActivityPointLoadIntoBox.class);
                finish();
            }

            @Override
            public void onFailed(EBillLoadBoxResult result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                // Runs after both success and failure, so the button and progress are reset even
                // when the load fails; the image stays marked as uploaded for the retry.
                isEnabledOrShow(true, false);
            }
        });
    }
}
