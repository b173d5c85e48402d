/*
 * Runs the screen where a courier loads a network-point bill into a recommended box. On start it
 * reads the bill id and target address id from the intent and queries the bill details; only after
 * that succeeds does it load the boxes headed for the same target address. The user picks a box by
 * scanning, which returns an index into that list, takes a goods photo, then taps finish. Finish
 * uploads the photo first if needed, with the result coming back through the Handler, and then
 * submits the box's pack id, all bill ids and the image URL. isUploadSuccess[1] and
 * mIsTakePhoto[1] carry the photo state between these steps.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
import sjz.cn.bill.dman.postal_service.express_bill.adapter.PointEBoxListAdapter;
import sjz.cn.bill.dman.postal_service.model.LoadOverBox;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResult;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillLoadBoxResult;

/**
 * 收件端装小车操作
 */

public class ActivityPointLoadIntoBox extends BaseActivity {

    private static final String TAG = "ActivityPointLoadIntoBo";

    /**
     * 取货拍照
     */
    public final int TAKE_LOCK_PHOTO_1 = 2;

    /**
     * 扫描快盒
     */
    public final int SCAN_BOX_CODE_REQUEST_CODE = 111;

    /**
     * 上传锁柜图片正确
     */
    final int MSG_LOCK_PHOTO_SUCCESS_1 = 3;
    /**
     * 上传锁柜图片失败
     */
    final int MSG_LOCK_PHOTO_FAILED_1 = 4;

    /**
     * Server path returned by a successful upload and sent with the completion request; it stays
     * empty until an upload succeeds.
     */
    String boxImageURL = "";

    /**
     * 扫描快盒出来的数据 箱子对象
     */
    LoadOverBox mLabelScanbox;

    /**
     * Target address from the intent, 0 when absent; it is the key for the same-destination box
     * query.
     */
    int mTargetAddressId = 0;

    /**
     * 网点账单id
     */
    int mNodalpointBillId = 0;

    /**
     * 快盒列表
     */
    List<LoadOverBox> mListDataBox = new ArrayList<>();
    /**
     * Wraps mListDataBox itself, so list changes appear only after notifyDataSetChanged.
     */
    PointEBoxListAdapter mBoxAdapter;

    PostHttpLoader postHttpLoader;

    /**
     * Only index 1 is read or written: 0 means not uploaded yet or a new photo replaced an
     * uploaded one, 1 means uploaded, 2 means the last upload failed.
     */
    int[] isUploadSuccess = new int[2];

    /**
     * Bill details from the last successful query; null until then, and the new-box and detail
     * handlers do nothing while it is null.
     */
    HasGrabBillInfoBean mPackInfo;

    /// 拍照
    View tvPhotoExample;
    View mllGoodsImageEmpty;
    RelativeLayoutFSBoxImage mrlGoodsImageContent;
    View mProgressBar;
    TextView mbtnFinish;
    ImageView mivGoodsPic;
    //token
    TextView mtvTkCode;
    TextView mtvGoodsType;
    View mllTkContent;
    // 扫描小车
    View mrlScanBox;
    TextView tvScanBox;

    PullToRefreshScrollView mPtrSv;

    // 选择新小车
    ListView mListView;
    View mllNewBox;

    /**
     * Local photo file from the camera result; uploadLockPic1 reads it, and click_finish only
     * proceeds after showPhoto has set it.
     */
    File cropFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_load_into_box);
        // Binding must follow setContentView and come before the next line, which passes the bound
        // mProgressBar to PostHttpLoader.
        ButterKnife.bind(this);
        postHttpLoader = new PostHttpLoader(mBaseContext, mProgressBar);
        initView();
        initData();
    }

    /**
     * Refuses an empty recommendation list; otherwise it hands the whole list to the scan screen,
     * which returns the chosen position as "result_string".
     */
    void onClickScanBox() {
        if (mListDataBox.size() <= 0) {
            MyToast.showToast("没有可推荐的快盆，请使用新盆");
            return;
        }
        Intent intent1 = new Intent(ActivityPointLoadIntoBox.this, ToolsCaptureActivity.class);
        intent1.putExtra("scan_from_page", 10);
        intent1.putExtra("page_data", (Serializable) mListDataBox);
        startActivityForResult(intent1, SCAN_BOX_CODE_REQUEST_CODE);
    }

    /**
     * Forwards the target address and bill id taken from the loaded details, not from the intent,
     * to the new-box screen.
     */
    public void onClickNewBox(View v) {
        if (mPackInfo == null) {
            return;
        }
        Intent intent = new Intent(ActivityPointLoadIntoBox.this, ActivityPointLoadIntoNewBox.class);
        intent.putExtra("nodalpointtargetaddressid", mPackInfo.targetAddressId);// 目的地
        intent.putExtra("nodalpointbillid", mPackInfo.nodalpointBillId);// 网点账单id
        startActivity(intent);
    }

    public void onClickTKDetail(View v) {
        if (mPackInfo == null) {
            return;
        }
        Intent intent = new Intent(ActivityPointLoadIntoBox.this, ActivityPointEBillDetail.class);
        intent.putExtra("from_some_page_to_ebilldetail", 4);
        intent.putExtra("nodalpointbillid", mPackInfo.nodalpointBillId);// 网点账单id
        startActivity(intent);
    }

    // 取货拍照
    void onClickTakeGoodsPic(View view) {
        take_lock_photo_1();
    }

    // 完成
    void onClickFinish(View view) {
        click_finish(view);
    }

    void onClickBack(View view) {
        finish();
    }

    private void initView() {
        // Pulling from the top retries the detail query; onSuccess switches pull-to-refresh off
        // once the details have loaded.
        mPtrSv.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPtrSv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ScrollView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                queryPointBillDetail();
            }
        });
        mBoxAdapter = new PointEBoxListAdapter(ActivityPointLoadIntoBox.this,mListDataBox, new PointEBoxListAdapter.OnLoadBoxItemListener() {
            @Override
            public void onClickItem(int position) {

            }

            @Override
            public void onClickSelected(int position) {

            }
        });
        mListView.setAdapter(mBoxAdapter);
    }


    private void take_lock_photo_1() {
        // On grant the camera opens with TAKE_LOCK_PHOTO_1; on refusal a dialog about camera and
        // storage permission is shown instead.
        checkPermission(mCameraPermission, new CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                takePhoto(TAKE_LOCK_PHOTO_1);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityPointLoadIntoBox.this);
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        mTargetAddressId = intent.getIntExtra("nodalpointtargetaddressid", 0);// 起点网点目的地
        mNodalpointBillId = intent.getIntExtra("nodalpointbillid",0);// 网点账单id

        // An id of 0 or less means the intent did not carry one, so the screen closes rather than
        // query.
        if (mNodalpointBillId > 0) {
            queryPointBillDetail();
        } else {
            MyToast.showToast("数据错误");
            finish();
        }
    }

    /**
     * Null data or missing sourceBillInfo closes the screen; otherwise the details are stored
     * before the box query, so mPackInfo is non-null whenever the box list has entries.
     */
    private void showData(HasGrabBillInfoBean data) {
        if (data == null || data.sourceBillInfo == null) {
            MyToast.showToast( "数据错误");
            finish();
        } else {
            mPackInfo = data;
            Glide.with(this).load(Utils.getAbsoluteURL(data.sourceBillInfo.pickupImageURL)).into(mivGoodsPic);

            Label tk = data.sourceBillInfo.getTokenLabel();
            // Shows the label type text followed by the label's last zip code, separated by a
            // space.
            mtvTkCode.setText(tk.getLabelTypeText(tk.labelType) + " " + tk.getLastZipCode());
            mtvGoodsType.setText(Utils.getGoodsTypeStrByList(this,
                    data.sourceBillInfo.goodsTypeIds, data.sourceBillInfo.goodsTypeOther));

            // 查询快盒
            querySameTargetBillOrPack();
        }
    }

    /**
     * 调用查询网点账单详情接口
     */
    private void queryPointBillDetail() {
        // Only success disables pull-to-refresh, so after a failure the user can pull to retry;
        // onFinished ends the refresh animation in both cases.
        postHttpLoader.queryNPointBillDetail(mNodalpointBillId, true, new BaseHttpLoader.CallBack2<HasGrabBillInfoBean>() {
            @Override
            public void onSuccess(HasGrabBillInfoBean result) {
                mPtrSv.setMode(PullToRefreshBase.Mode.DISABLED);
                showData(result);
            }

            @Override
            public void onFailed(HasGrabBillInfoBean result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                mPtrSv.onRefreshComplete();
            }
        });
    }

    /**
     * 调用 查询同目的地的快件包或快件账单接口
     */
    private void querySameTargetBillOrPack() {
        postHttpLoader.querySameTargetPack(mTargetAddressId, 0, 0, 1000, new BaseHttpLoader.CallBack2<SameTargetAddressResult>() {
            @Override
            public void onSuccess(SameTargetAddressResult result) {
                // The list is replaced only when the result has entries, so an empty result leaves
                // the current list and adapter as they were.
                if (result != null) {
                    if (result.list.size() > 0) {
                        mListDataBox.clear();
                        mListDataBox.addAll(result.list);
                        mBoxAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(SameTargetAddressResult result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                mPtrSv.onRefreshComplete();
            }
        });
    }

    public void click_back() {
        finish();
    }

    /**
     * Both a chosen box and a taken photo are required; each missing step shows a toast and stops
     * before any upload.
     */
    public void click_finish(View view) {
        if (mLabelScanbox == null) {
            MyToast.showToast("请先扫描快盆");
            return;
        }
        if (!mIsTakePhoto[1]) {
            MyToast.showToast("请先拍摄快盆图片");
            return;
        }
        completePickUp();
    }

    /**
     * 拍照
     *
     * @param type 拍照类型
     */
    public void takePhoto(int type) {
        CameraLogoActivity.startMe(this, type);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case TAKE_LOCK_PHOTO_1:
                if (resultCode == RESULT_OK && data != null) {
                    showPhoto(data);
                }
                break;
            case SCAN_BOX_CODE_REQUEST_CODE:
                if (resultCode == RESULT_OK && data != null) {
                    // The scan result is parsed as a list index; setSelectedByIndex ignores values
                    // outside the list.
                    Bundle scanBundle = data.getExtras();
                    String scanResult = scanBundle.getString("result_string");
                    setSelectedByIndex(Integer.valueOf(scanResult));
                }
                break;
        }
    }

    // 扫描确定 选择推荐小车 或者录入 中 确定之后刷新布局
    private void setSelectedByIndex(int position) {
        if (position < 0 || position >= mListDataBox.size()) {
            return;
        }

        for (int i = 0; i < mListDataBox.size(); i++) {
            LoadOverBox loadBox = mListDataBox.get(i);
            if (loadBox.isSelected) {
                loadBox.isSelected = false;
                break;
            }
        }

        // 扫描的是推荐框
        mLabelScanbox = mListDataBox.get(position);
        mLabelScanbox.isSelected = true;
        // The current usage rate is copied into tempUsingBoxSpaceRate, which is the value sent
        // with the completion request.
        mLabelScanbox.tempUsingBoxSpaceRate = mLabelScanbox.usingBoxSpaceRate;
        mBoxAdapter.notifyDataSetChanged();
    }

    /**
     * Swaps the empty placeholder for the image view and marks the photo as taken.
     */
    private void showPhoto(Intent data) {
        cropFile = new File(data.getStringExtra("imagePath"));
        mllGoodsImageEmpty.setVisibility(View.GONE);
        mrlGoodsImageContent.setVisibility(View.VISIBLE);
        mIsTakePhoto[1] = true;
        // State 1 is reset to 0 so the new file is uploaded again; states 0 and 2 already lead
        // completePickUp to upload.
        if (isUploadSuccess[1] == 1) {
            // 新拍的照片需要重新上传
            isUploadSuccess[1] = 0;
        }
        // Both Glide caches are skipped so the view is filled from the file itself each time.
        Glide.with(ActivityPointLoadIntoBox.this)
                .load(cropFile.getAbsoluteFile())
                .error(R.drawable.icon_default_image_with_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mrlGoodsImageContent.getImageView());
        setFinishPickUpEnabled();
    }

    /**
     * Both views are null-checked before use.
     */
    private void isEnabledOrShow(boolean isEnabled, boolean isShow) {
        if (mbtnFinish != null) {
            mbtnFinish.setEnabled(isEnabled);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow?View.VISIBLE:View.GONE);
        }
    }

    /**
     * Disables finish and shows progress; with the photo already uploaded it submits at once,
     * otherwise it uploads and handler continues the flow.
     */
    private void completePickUp() {
        isEnabledOrShow(false,true);
        if (isUploadSuccess[1] == 1) {
            excuteCompletePickup();
        } else if (isUploadSuccess[1] == 0 || isUploadSuccess[1] == 2) {
            uploadLockPic1();
        }
    }

    /**
     * An empty body, non-zero returnCode, missing "path" or unparsable JSON all post the failure
     * message; only returnCode 0 with a path posts success, carrying the path in obj.
     */
    private void uploadLockPic1() {
        new TaskHttpPost(this, null, cropFile.getAbsolutePath(), null, new PostCallBack() {
            @Override
            public void onSuccess(String content) {
                if (TextUtils.isEmpty(content)) {
                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(content);
                    int returnCode = obj.getInt("returnCode");
                    if (returnCode == 0) {
                        if (!obj.has("path")) {
                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            return;
                        }
                        String path = obj.getString("path");
                        Message message = new Message();
                        message.what = MSG_LOCK_PHOTO_SUCCESS_1;
                        message.obj = path;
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

    /**
     * Created with the no-argument constructor on the thread that builds the activity, so upload
     * results update state and views on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCK_PHOTO_SUCCESS_1:
                    isUploadSuccess[1] = 1;
                    boxImageURL = (String) msg.obj;
                    break;
                case MSG_LOCK_PHOTO_FAILED_1:
                    isUploadSuccess[1] = 2;
                    break;
            }
            upLoadResult();
        }
    };

    /**
     * Only index 1 is used; showPhoto sets it and click_finish checks it.
     */
    private boolean[] mIsTakePhoto = new boolean[2];

    /**
     * 上传lock 是否成功 进一步操作
     */
    private void upLoadResult() {
        if (isUploadSuccess[1] == 0) {
            return;
        }
        if (isUploadSuccess[1] == 1) {// 完成订单&包裹流程
            excuteCompletePickup();
        } else {
            isEnabledOrShow(true,false);
            MyToast.showToast(this, "图片上传失败，请重试!");
        }
    }

    /**
     * On success it also closes the bill detail screen through ActivityManager before finishing
     * itself; onFinished re-enables finish and hides progress whether the request succeeded or
     * failed.
     */
    private void excuteCompletePickup() {
        postHttpLoader.loadpackUpdateBoxNodalpoint(mLabelScanbox.nodalpointBillPackId, getSelectBillId(), boxImageURL, mLabelScanbox.tempUsingBoxSpaceRate, true, new BaseHttpLoader.CallBack2<EBillLoadBoxResult>() {
            @Override
            public void onSuccess(EBillLoadBoxResult result) {
                // 完成装件成功。关闭账单详情页面
                ActivityManager.getInstance().finishActivity(ActivityPointEBillDetail.class);
                finish();
            }

            @Override
            public void onFailed(EBillLoadBoxResult result) {
                MyToast.showToast(result.getErrInfo());
            }

            @Override
            public void onFinished() {
                isEnabledOrShow(true,false);
            }
        });
    }

    /**
     * 选中的小车内所有快件账单ids
     */
    private JSONArray getSelectBillId(){
        // 装件小车内的所有账单id
        JSONArray tids = new JSONArray();
        // Bill ids already in the chosen box come first, and a null id list is skipped.
        if (mLabelScanbox != null && mLabelScanbox.userBillIds != null) {
            for (Integer tid : mLabelScanbox.userBillIds) {
                tids.put(tid.intValue());
            }
        }
        // This bill's id is appended last: a box holding 11 and 12 plus this bill 20 gives [11,
        // 12, 20].
        tids.put(mPackInfo.sourceBillInfo.userBillId);
        return tids;
    }

    private void setFinishPickUpEnabled() {
    }
}
