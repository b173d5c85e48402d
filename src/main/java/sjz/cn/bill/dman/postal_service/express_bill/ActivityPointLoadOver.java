/*
 * Shows a nodal-point bill pack that is already loaded and lets the courier change which bills
 * stay in it, then send the change back. onCreate binds the views, builds the list adapter and
 * reads the pack id from the intent. The detail query then fills the header, the list (with every
 * bill marked selected), the income, the box space, the box label and the stored photo. Bills
 * added on ActivityPointLoadOverAddToken come back through onActivityResult, and tapping a row
 * toggles it through selectToken; both recompute the income and enable the finish button only when
 * checkIsChangeListTk sees a change. Finishing either submits at once, when the current photo URL
 * counts as uploaded, or first uploads the new photo, whose result comes back through the Handler
 * into upLoadResult.
 */
package sjz.cn.bill.dman.postal_service.express_bill;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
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
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.postal_service.express_bill.adapter.LoadBoxHasFinishAdapter;
import sjz.cn.bill.dman.postal_service.model.NPBillPackDetail;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.postal_service.util.PostUtil;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillLoadBoxResult;
import sjz.cn.bill.dman.zero_deliveryman.model.LoadInfoBoxBean;

/**
 * 节点配送
 */

public class ActivityPointLoadOver extends BaseActivity {

    private static final String TAG = "ActivityPointLoadIntoBo";

    /**
     * Butter Knife fills these fields in onCreate's bind call, so they are null before it.
     */
    @BindView(R.id.ll_goods_image_empty)     View mllGoodsImageEmpty;
    /**
     * Despite its name, this holds the goods photo container view; it is given to PostHttpLoader
     * and shown or hidden by isEnabledOrShow.
     */
    @BindView(R.id.rl_goods_photo)           View mProgressBar;
    @BindView(R.id.tv_nodalpoint_detail_time)TextView mtvTime;
    @BindView(R.id.tv_load_point_target_address_display) TextView mtvTarAddress;
    @BindView(R.id.tv_load_point_target_address_detail_display) TextView mtvTarAddressDetail;
    @BindView(R.id.tv_status)                TextView mtvStatus;
    @BindView(R.id.tv_income)                TextView mtvIncome;
    @BindView(R.id.tv_person_load)           TextView mtvPersonLoad;
    @BindView(R.id.tv_scan_box)              TextView tvScanBox;
    @BindView(R.id.prl_box_content)          PullToRefreshScrollView mPtrSv;
    @BindView(R.id.lv_load_point)            ListView mListView;
    @BindView(R.id.rl_goods_image_content)   RelativeLayoutFSBoxImage mrlGoodsImageContent;
    @BindView(R.id.tv_next)                  TextView mbtnFinish;
    @BindView(R.id.iv_receive_belongings1)   ImageView mivSelect1;
    @BindView(R.id.iv_receive_belongings2)   ImageView mivSelect2;
    @BindView(R.id.iv_receive_belongings3)   ImageView mivSelect3;
    @BindView(R.id.ll_select1)               View mllSelect1;
    @BindView(R.id.ll_select2)               View mllSelect2;
    @BindView(R.id.ll_select3)               View mllSelect3;

    /**
     * The adapter works on mListDataBox directly, so any change to that list must be followed by
     * notifyDataSetChanged.
     */
    LoadBoxHasFinishAdapter mBoxAdapter;

    /**
     * onActivityResult switches on these request codes: TAKE_LOCK_PHOTO_1 for the camera screen
     * and SCAN_BOX_CODE_REQUEST_CODE for the add-token screen.
     */
    public final int TAKE_LOCK_PHOTO_1 = 2;
    public final int SCAN_BOX_CODE_REQUEST_CODE = 111;
    public final int SCAN_EXPRESS_CODE_REQUEST_CODE = 222;

    /**
     * These are the message codes that uploadLockPic1's callback posts to the Handler.
     */
    final int MSG_LOCK_PHOTO_SUCCESS_1 = 3;
    final int MSG_LOCK_PHOTO_FAILED_1 = 4;

    /**
     * This label is shown in tvScanBox; showBoxInfo builds it from the pack fields the first time
     * it runs.
     */
    Label mLabelScanbox;

    /**
     * showPhoto sets this file and uploadLockPic1 reads its path.
     */
    File cropFile;

    //上传图片后url
    String boxImageURL = "";

    /**
     * Both ids default to 0 when the intent lacks them; a pack id of 0 makes initData close the
     * screen.
     */
    int mTargetAddressId = 0;
    int mNodalpointBillPackId = 0;
    PostHttpLoader postHttpLoader;

    /**
     * This is the pack's profit without the per-bill pack share, computed once in showData from
     * the original list size.
     */
    int mProfitWithoutPack = 0;

    /**
     * This stays null until the detail query succeeds, and most handlers below read it.
     */
    NPBillPackDetail mNPBillPack;
    boolean misPackSendout = false;

    /**
     * The adapter's backing list holds the original bills first and appends added bills in the
     * order they return.
     */
    List<LoadInfoBoxBean> mListDataBox = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_load_box_over);
        ButterKnife.bind(this);

        // The loader must exist before initData, because the detail query uses it.
        postHttpLoader = new PostHttpLoader(mBaseContext, mProgressBar);

        initView();
        initData();
    }

    //添加快件标签
    public void onClickAddToken(View view) {
        Intent intent = new Intent(ActivityPointLoadOver.this, ActivityPointLoadOverAddToken.class);
        // This reads mNPBillPack, so the detail must already be loaded.
        intent.putExtra("nodalpointtargetaddressid", mNPBillPack.targetAddressId);
        // The add screen gets the current list, both added and original, and returns only the new
        // entries, which are appended.
        intent.putExtra("box_has_add_finish_list", (Serializable)  mListDataBox);
        startActivityForResult(intent, SCAN_BOX_CODE_REQUEST_CODE);
    }

    void onClickTakeGoodsPic(View view) {
        // The photo may be retaken only while the bill list differs from the loaded one.
        if (checkIsChangeListTk()) {
            take_lock_photo_1();
        } else {
            MyToast.showToast("快盆中快件没有变化不可修改");
        }


    }

    void onClickFinish(View view) {
        click_finish(view);
    }

    void onClickBack(View view){
        finish();
    }

    /**
     * 图片 上传
     */
    private boolean mIsTakePhoto = false;
    /**
     * When true, boxImageURL holds a server path that can be submitted as is; showBoxImage sets it
     * to true with the stored URL, and showPhoto sets it to false so that finishing uploads first.
     */
    private boolean mIsUploadSuccess = false;
    /**
     * This Handler is created with the activity on the main thread, so handleMessage runs on the
     * UI thread; every message, even one with an unknown code, ends in upLoadResult.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOCK_PHOTO_SUCCESS_1:
                    mIsUploadSuccess = true;
                    String str = (String) msg.obj;
                    boxImageURL = str;
                    break;
                case MSG_LOCK_PHOTO_FAILED_1:
                    mIsUploadSuccess = false;
                    break;
                default:
                    break;
            }
            upLoadResult();
        }
    };


    //选择剩余空间
    private ImageView[] mivUseSpace = new ImageView[3];
    private View[] mllUseSpace = new View[3];
    /**
     * The value is -1 until showBoxSpace copies the pack's usingBoxSpaceRate; tapping a row
     * replaces it with the matching PostUtil.BOX_SPACE_IDS entry, and excuteCompletePickup submits
     * it.
     */
    private int mCurSelectSpace = -1;
    public void onSelectUseSpace(View view) {
        if (checkIsChangeListTk()) {
            // Rows are matched by view identity: the tapped row gets the selected icon and the
            // other two get the unselected one.
            for (int i = 0; i < mllUseSpace.length; ++i) {
                if (mllUseSpace[i] == view) {
                    mivUseSpace[i].setImageResource(R.drawable.icon_receivebox_exception_selected);
                    mCurSelectSpace = PostUtil.BOX_SPACE_IDS[i];
                } else {
                    mivUseSpace[i].setImageResource(R.drawable.icon_receivebox_exception_no_selected);
                }
            }
        } else {
            MyToast.showToast("快盆中快件没有变化不可修改");
        }
    }


    /**
     * 初始化
     */
    private void initData() {
        Intent intent = getIntent();
        mTargetAddressId = intent.getIntExtra("nodalpointtargetaddressid", 0);
        mNodalpointBillPackId = intent.getIntExtra("nodalpointpackid", 0);
        // Only a positive pack id starts the query; anything else shows a toast and closes the
        // screen.
        if (mNodalpointBillPackId > 0) {
            queryPointBillDetail();
        } else {
            MyToast.showToast("数据错误");
            finish();
        }
    }

    private void queryPointBillDetail() {

        postHttpLoader.queryNPointPackbillDetail(mNodalpointBillPackId, true, new BaseHttpLoader.CallBack2<NPBillPackDetail>() {
            @Override
            public void onSuccess(NPBillPackDetail entity) {
                showData(entity);
            }

            @Override
            public void onFailed(NPBillPackDetail entity) {
                // On failure the screen stays open with its views unfilled, and mNPBillPack stays
                // null.
                MyToast.showToast(entity.getErrInfo());
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void showData(NPBillPackDetail spb) {
        mNPBillPack = spb;
        if (spb != null) {
            misPackSendout = PostUtil.isHasSentout(mNPBillPack.currentStatus);
            String postTime[] = PostUtil.getNPOperationTime(mNPBillPack);
            // The time is shown only when the helper returns two parts and the second is not
            // empty; that part is formatted in orange and followed by the first part.
            if (postTime.length == 2 && !TextUtils.isEmpty(postTime[1])) {
                mtvTime.setText(Html.fromHtml(String.format("<font color=\"#fa7500\">%s</font>%s", Utils.transPickupTime(postTime[1], false), postTime[0])));
            } else {
                mtvTime.setVisibility(View.INVISIBLE);
            }
            // For example, a profit of 500 with a pack profit of 100 and 3 bills leaves 200, to
            // which updateProfit adds 100 for each bill still selected.
            mProfitWithoutPack = mNPBillPack.nodalpointProfit - mNPBillPack.nodalpointPackProfit * mNPBillPack.list.size();
            mtvTarAddress.setText(spb.getTargetAddressDisplay(true));
            mtvTarAddressDetail.setText(spb.getTargetAddressDetailDisplay(true));

            mtvPersonLoad.setText(mNPBillPack.operatorUserInfo);
            mtvStatus.setText(mNPBillPack.getStatusName());

            // initListData must run before updateProfit, because the income counts the selected
            // entries in mListDataBox.
            initListData();
            updateProfit();
            showBoxSpace();
            // On the first load mLabelScanbox is still null, so the label is built from the pack
            // fields.
            showBoxInfo(mLabelScanbox);
            showBoxImage();
        }else{
            MyToast.showToast("数据查询失败");
        }
    }

    //初始化列表
    private void initListData() {
        if (mNPBillPack.list != null) {
            for (LoadInfoBoxBean loadInfoBoxBean : mNPBillPack.list) {
                // Marking every loaded bill as selected makes the starting state count as
                // unchanged in checkIsChangeListTk.
                loadInfoBoxBean.isSelected = true;
                mListDataBox.add(loadInfoBoxBean);
            }
            mBoxAdapter.notifyDataSetChanged();
        }
    }

    //快盆
    private void showBoxSpace() {

        // A rate r maps to icon index 3 - r, so rate 3 is index 0 and rate 1 is index 2; the range
        // check skips anything outside 1 to 3, such as the initial -1, which would give index 4.
        if (mivUseSpace.length - mCurSelectSpace >= 0  && mivUseSpace.length - mCurSelectSpace < mivUseSpace.length) {
            mivUseSpace[mivUseSpace.length - mCurSelectSpace].setImageResource(R.drawable.icon_receivebox_exception_no_selected);
        }

        mCurSelectSpace = mNPBillPack.usingBoxSpaceRate;
        // The rate just loaded from the pack gets the selected icon, using the same mapping and
        // range check as the line above.
        if (mivUseSpace.length - mCurSelectSpace >= 0 && mivUseSpace.length - mCurSelectSpace < mivUseSpace.length) {
            mivUseSpace[mivUseSpace.length - mCurSelectSpace].setImageResource(R.drawable.icon_receivebox_exception_selected);
        }
    }

    private void initView() {
        mivUseSpace[0] = mivSelect1;
        mivUseSpace[1] = mivSelect2;
        mivUseSpace[2] = mivSelect3;
        mllUseSpace[0] = mllSelect1;
        mllUseSpace[1] = mllSelect2;
        mllUseSpace[2] = mllSelect3;

        // Pull-to-refresh is turned off, so this view only scrolls.
        mPtrSv.setMode(PullToRefreshBase.Mode.DISABLED);

        mBoxAdapter = new LoadBoxHasFinishAdapter(this, mListDataBox, new LoadBoxHasFinishAdapter.OnLoadBoxItemListener() {
            @Override
            public void onClickSelected(int position) {
                selectToken(position);
            }

            @Override
            public void onClickItem(int position) {
                // Tapping an item opens its detail with source code 4 and the item's
                // nodalpointBillId.
                LoadInfoBoxBean entity = mListDataBox.get(position);
                Intent intent = new Intent(ActivityPointLoadOver.this, ActivityPointEBillDetail.class);
                intent.putExtra("from_some_page_to_ebilldetail", 4);
                intent.putExtra("nodalpointbillid", entity.nodalpointBillId);
                startActivity(intent);
            }
        });
        mListView.setAdapter(mBoxAdapter);
    }

    //拍照前检查相机权限
    private void take_lock_photo_1() {
        checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                takePhoto(TAKE_LOCK_PHOTO_1);
            }

            @Override
            public void onRefuse() {
                Utils.openCameraAndStroageDialog(ActivityPointLoadOver.this);
            }
        });
    }

    public void click_back() {
        finish();
    }

    public void click_finish(View view) {
       completePickUp();
    }

    private void showBoxInfo(Label scanLabel) {
        if (mLabelScanbox == null) {
            // The label is built from the pack only once; later calls keep the existing object
            // unless a new label is passed.
            mLabelScanbox = new Label(mNPBillPack.labelId, mNPBillPack.labelType, mNPBillPack.lastZipCode, mNPBillPack.specsType);
        }

        if (scanLabel != null) {
            mLabelScanbox = scanLabel;
        }
        // The box text reads "快盆" followed by the label's last zip code and its specs type.
        tvScanBox.setText(String.format("快盆%s %s", mLabelScanbox.getLastZipCode(), mLabelScanbox.getSpecsType()));
    }

    private void showBoxImage() {
        mllGoodsImageEmpty.setVisibility(View.GONE);
        mrlGoodsImageContent.setVisibility(View.VISIBLE);

        boxImageURL = mNPBillPack.billPackImageURL;
        // The stored photo counts as uploaded, so finishing without a new photo resubmits the
        // existing URL.
        mIsTakePhoto = true;
        mIsUploadSuccess = true;
        Glide.with(this).load(Utils.getAbsoluteURL(boxImageURL)).into(mrlGoodsImageContent.getImageView());
    }

    public void takePhoto(int requestCode) {
        CameraLogoActivity.startMe(ActivityPointLoadOver.this, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case SCAN_BOX_CODE_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned list is appended without any check against existing entries;
                    // after that the income and the finish button are updated.
                    List<LoadInfoBoxBean> addlist = (List<LoadInfoBoxBean>) data.getSerializableExtra("box_has_add_finish_list");
                    mListDataBox.addAll(addlist);
                    mBoxAdapter.notifyDataSetChanged();
                    updateProfit();
                    setFinishPickUpEnabled();
                }
                break;
            case TAKE_LOCK_PHOTO_1:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The camera screen returns the file path in the "imagePath" extra, which
                    // showPhoto reads.
                    showPhoto(data);
                }
                break;
        }
    }

    private void showPhoto(Intent data) {
        String photoPath = data.getStringExtra("imagePath");
        cropFile = new File(photoPath);
        // Clearing the URL and the success flag makes completePickUp upload this file before it
        // submits.
        boxImageURL = "";
        mIsTakePhoto = true;
        mIsUploadSuccess = false;
        // Both disk and memory caching are off, so each call reads the file again and does not
        // reuse an earlier image.
        Glide.with(this).load(cropFile.getAbsoluteFile()).error(R.drawable.icon_default_image_with_bg).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(mrlGoodsImageContent.getImageView());
    }

    private void updateProfit() {
        // The income uses the count of selected ids and is clamped at 0; for example, a base of
        // 200 with 0 selected bills shows 200, and a base of -50 with 0 selected shows 0.
        int income = Math.max(mProfitWithoutPack + getSelectBillId().length() * mNPBillPack.nodalpointPackProfit, 0);
        mtvIncome.setText("￥" + Utils.changeF2YWithDecimal(income));
    }

    private boolean setFinishPickUpEnabled() {
        if (checkIsChangeListTk()) {
            mbtnFinish.setEnabled(true);
            return true;
        } else {
            mbtnFinish.setEnabled(false);
            return false;
        }
    }

    private void selectToken(int position) {
        LoadInfoBoxBean entity = mListDataBox.get(position);
        entity.isSelected = !entity.isSelected;
        mBoxAdapter.notifyDataSetChanged();
        updateProfit();
        if (!setFinishPickUpEnabled()) {
            // When the list is back to its loaded state, the box space selection is reset to the
            // pack's stored value.
            if (mCurSelectSpace != mNPBillPack.usingBoxSpaceRate) {
                showBoxSpace();
            }
        }
    }

    private void isEnabledOrShow(boolean isEnabled, boolean isShow) {
        if (mbtnFinish != null) {
            mbtnFinish.setEnabled(isEnabled);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    private void completePickUp() {
        // This disables the button and shows the progress view before either path; the button is
        // enabled again by onFinished or by a failed upload in upLoadResult.
        isEnabledOrShow(false, true);
        if (mIsUploadSuccess) {
            excuteCompletePickup();
        } else {
            uploadLockPic1();
        }
    }

    private boolean checkIsChangeListTk() {
        // A size difference means bills were added; with equal sizes, any deselected bill counts
        // as a change.
        if (mListDataBox.size() != mNPBillPack.list.size()) {
            return true;
        }
        for (LoadInfoBoxBean entity : mListDataBox) {
            if (!entity.isSelected) {
                return true;
            }
        }
        return false;
    }

    //上传图片
    private void uploadLockPic1() {
        // This posts the photo file; the callback turns the JSON reply into a success or failure
        // message for the Handler.
        TaskHttpPost task1 = new TaskHttpPost(this, null, cropFile.getAbsolutePath(), null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int status = jsonObject.getInt("returnCode");
                        // Success requires returnCode 0 and a "path" field; an empty reply, a
                        // missing field or unparseable JSON all count as failure.
                        if (status == 0) {
                            if (jsonObject.has("path")) {
                                String urlpath = jsonObject.getString("path");
                                Message msg = new Message();
                                msg.what = MSG_LOCK_PHOTO_SUCCESS_1;
                                msg.obj = urlpath;
                                handler.sendMessage(msg);
                            } else {
                                handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                            }
                        } else {
                            handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                        }
                    } catch (JSONException e) {
                        handler.sendEmptyMessage(MSG_LOCK_PHOTO_FAILED_1);
                        e.printStackTrace();
                    }
                }
            }
        });
        task1.execute();
    }

    private void upLoadResult() {
        // After a good upload, the submission runs at once with the new path.
        if (mIsUploadSuccess) {
            excuteCompletePickup();
        } else {
            isEnabledOrShow(true, false);
            MyToast.showToast(this, "图片上传失败，请重试!");
        }
    }

    private void excuteCompletePickup() {
        // This sends the pack id, the selected userBillIds, the image URL and the space selection;
        // on success the screen closes.
        postHttpLoader.loadpackUpdateBoxNodalpoint(mNodalpointBillPackId, getSelectBillId(), boxImageURL, mCurSelectSpace, true, new BaseHttpLoader.CallBack2<EBillLoadBoxResult>() {
            @Override
            public void onSuccess(EBillLoadBoxResult entity) {
                MyToast.showToast("成功");
                finish();
            }

            @Override
            public void onFailed(EBillLoadBoxResult entity) {
                MyToast.showToast(entity.getErrInfo());
            }

            @Override
            public void onFinished() {
                // onFinished enables the button again and hides the progress view after both
                // success and failure.
                isEnabledOrShow(true, false);
            }
        });
    }

    /**
     * The ids keep the list order; updateProfit also uses this array's length as the count of
     * selected bills.
     */
    private JSONArray getSelectBillId() {
        JSONArray array = new JSONArray();
        for (LoadInfoBoxBean entity : mListDataBox) {
            if (entity.isSelected) {
                array.put(entity.userBillId);
            }
        }
        return array;
    }

    public void onClickChangeBox(View view) {
    }

}
