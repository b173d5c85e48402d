/*
 * Lets a courier finish picking up an order: it reads the pack from the intent bundle, shows the
 * bill's goods and codes, loads box specs into a selectable grid, and collects a scanned token
 * code and a goods photo. The finish button is enabled only when a photo exists, the token code is
 * legal and a spec is selected. Finishing first uploads the photo through TaskHttpPost, and the
 * handler records the result in isUploadSuccess and pickupImageURL. The completion request is then
 * built by generateParams and posted. A zero return code forwards the shared bundle to a bill
 * detail screen, and any other code is reported by a message chosen from that code.
 */
package sjz.cn.bill.dman.bill_new.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.PopupWindowEditGoodsInfo;
import sjz.cn.bill.dman.bill_new.RechargeUtil;
import sjz.cn.bill.dman.bill_new.adapter.BoxListCourierAdapter;
import sjz.cn.bill.dman.ccamera.CameraLogoActivity;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MessageEvent;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.jpush.NotifyActivity;
import sjz.cn.bill.dman.model.GoodsType;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.Label;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.mybox_cooperation.model.SjzBoxSpecs;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.RelativeLayoutFSBoxImage;

/**
 * Extends NotifyActivity and supplies getPackId, so the base class can tell which pack this page
 * shows.
 */
public class ActivityPickUpFinishNew extends NotifyActivity {

    /**
     * Bundle read from the intent extra "bill_bundle"; on a successful pickup it gets data_from=2
     * and is forwarded unchanged to the detail screen.
     */
    Bundle mBundle;
    Gson mGson = new Gson();

    /**
     * Request codes that onActivityResult uses to tell a camera result from a scanner result.
     */
    public final int TAKE_LARGE_PHOTO = 1;
    public final int SCAN_TK_CODE_REQUEST_CODE = 222;

    GridView mListView;
    /* 快令编号 */
    TextView mtvBoxCode;
    /* 运单号 */
    TextView mtvBillCode;
    /* 货物类型信息 */
    TextView mtvGoodsInfo;
    View mProgressBar;
    /* 完成取件按钮 */
    TextView mbtnFinish;

    /**
     * First entry of mPackInfo.list; goods edits, the scanned label and the upload URL are written
     * into it, and generateParams reads its goods fields.
     */
    HasGrabBillInfoBean.BillInfo mBillInfo;
    HasGrabBillInfoBean mPackInfo;
    /**
     * Set only by showPhoto; uploadGoodsPic reads its path, so an upload needs a photo taken
     * first, which the finish button's enable rule ensures.
     */
    File cropFile;
    /* 选中的快盆规格 */
    SjzBoxSpecs mSelectedSjzBoxSpes;
    /* 是否已拍摄货物照片 */
    private boolean[] mIsTakePhoto = new boolean[1];

    /* 扫码编号 */
    private String mTokenCode = "";
    /**
     * mTokenCode is the raw scanned code sent as "etCode"; this zip form is only the text shown in
     * mtvBoxCode.
     */
    private String mZipTokenCode = "";

    View mivScan;
    View tvPhotoExample;
    /**
     * 显示图片的控件
     */
    RelativeLayoutFSBoxImage mrlGoodsImageContent;
    /* 无照片时显示的视图 */
    View mllGoodsImageEmpty;
    /* 快盆规格列表适配器 */
    private BoxListCourierAdapter mAdapterBoxCourier;
    /**
     * Backing list shared with mAdapterBoxCourier; every change to it is followed by
     * notifyDataSetChanged so the grid stays in step.
     */
    private List<SjzBoxSpecs> mListBox = new ArrayList<>();

    /* 货物照片上传结果消息 */
    final int MSG_GOODS_PHOTO_SUCCESS = 1;
    /**
     * What values for messages posted by the upload callback to the handler;
     * MSG_GOODS_PHOTO_SUCCESS carries the server path in obj.
     */
    final int MSG_GOODS_PHOTO_FAILED = 2;
    /* 图片上传结果 0未上传,1已上传,2上传失败 */
    int[] isUploadSuccess = new int[1];
    /**
     * Server path of the uploaded goods photo, set by the handler on success; sent as
     * pickupImageURL and copied into mBillInfo after the pickup succeeds.
     */
    String pickupImageURL = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pickup_finish);

        // Binding must come before initData, because initData and the methods it calls use the
        // bound view fields.
        ButterKnife.bind(this);

        initData();
    }

    @OnClick(R.id.iv_scan)
    void onClickScan(View v) {
        click_btn_scan();
    }

    @OnClick(R.id.rl_add_photo)
    void onClickTakeGoodsPic(View v) {
        click_btn_camera();
    }

    @OnClick(R.id.btn_finish_pick_up)
    void onClickFinish(View v) {
        click_finish(v);
    }

    @OnClick(R.id.tv_example_scan)
    public void onClickLookPhotoExample(View v) {
        // Builds a transparent dialog from dlg_simple_pickup whose confirm text only dismisses it.
        Dialog dlg_setting = new Dialog(ActivityPickUpFinishNew.this, R.style.transparentFrameWindowStyle);
        View dlg_setting_view = LayoutInflater.from(this).inflate(R.layout.dlg_simple_pickup, null);
        TextView tv_confirm = dlg_setting_view.findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg_setting.dismiss();
            }
        });
        Utils.setDialogParams(this, dlg_setting, dlg_setting_view, true, true);
        dlg_setting.show();
    }

    @OnClick(R.id.tv_look_box_exp)
    public void onClickLookBoxExp(View v) {
        // Opens the local help page using_direction.html with an empty title.
        Utils.load_web_page(this, "", "using_direction.html", null);
    }

    @OnClick(R.id.tv_edit_goods_info)
    void onClickEditGoodsInfo(View v) {
        PopupWindowEditGoodsInfo ppwinEditGoodsInfo =
                new PopupWindowEditGoodsInfo(this);
        // The stored weight is divided by 1000 for the popup, and integer division drops the
        // fraction: 2500 becomes 2.
        ppwinEditGoodsInfo.setData(mBillInfo.goodsTypeIds,
                mBillInfo.goodsTypeOther, mBillInfo.goodsWeight / 1000, false, mBillInfo.packageType, new PopupWindowEditGoodsInfo.OnEditListener() {
                    @Override
                    public void onEdited(List<GoodsType> listGoodsType, int weight, int packageType) {
                        // Goods type ids are rebuilt from the popup's choice, and goodsTypeOther
                        // ends up holding the value of the last chosen type; an empty choice
                        // leaves goodsTypeOther unchanged.
                        mBillInfo.goodsTypeIds.clear();

                        String goodsType = "";
                        for (GoodsType goodsTypeBean : listGoodsType) {
                            mBillInfo.goodsTypeIds.add(goodsTypeBean.goodsTypeId);
                            // Each type shows its custom text when it has one and its name
                            // otherwise, followed by a space, so two types give "A B " before the
                            // weight.
                            goodsType += TextUtils.isEmpty(goodsTypeBean.goodsTypeOther) ? goodsTypeBean.goodsName : goodsTypeBean.goodsTypeOther;
                            goodsType += " ";

                            mBillInfo.goodsTypeOther = goodsTypeBean.goodsTypeOther;
                        }

                        // The label shows whole KG, for example a weight of 3700 gives "3KG",
                        // while the full weight value is kept for the request.
                        mtvGoodsInfo.setText(goodsType + (weight / 1000) + "KG");
                        mBillInfo.goodsWeight = weight;
                    }
                });

        // Shows the popup in the window of mtvBillCode, with gravity 0 and a y offset of 10.
        ppwinEditGoodsInfo.showAtLocation(mtvBillCode, 0, 0, 10);
    }

    @OnClick(R.id.iv_back)
    void onClickBack(View v) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBillCancel(MessageEvent event) {
        // Only events of type 18 are handled; their message is a JSON string that carries billCode
        // and packId.
        if (event.messageType == 18) {
            String billCode = "";
            int packId = -1;

            try {
                JSONObject jsonObject = new JSONObject(((String) event.message));
                billCode = jsonObject.getString("billCode");
                // If parsing fails, billCode stays empty and packId stays -1, and the tip is still
                // shown.
                packId = jsonObject.getInt("packId");
            } catch (JSONException e) {
                e.printStackTrace();
            }

            final int finalPackId = packId;
            Utils.showTips(this, String.format("您接的订单,已被用户取消,订单号%s,请知晓",
                    billCode), new Utils.CallBackUtils() {

                @Override
                public void onBack() {
                    // After the tip is dismissed, the page closes only when the cancelled pack is
                    // the one shown here; a cancellation of another pack leaves it open.
                    if (finalPackId == mPackInfo.packId) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        });
                    }
                }
            });
        }
    }

    private void initData() {
        // The caller must put a serializable HasGrabBillInfoBean under "pack_info" inside the
        // "bill_bundle" extra.
        mBundle = getIntent().getBundleExtra("bill_bundle");
        mPackInfo = (HasGrabBillInfoBean) mBundle.getSerializable("pack_info");
        // A missing pack or an empty bill list shows a toast and closes the page before any views
        // are filled.
        if (mPackInfo == null || mPackInfo.list.size() <= 0) {
            MyToast.showToast(mBaseContext, "订单未查询到，请重试");
            finish();
            return;
        }
        mBillInfo = mPackInfo.list.get(0);

        // The adapter is set before queryBoxSpecs, so the asynchronous spec results always find an
        // adapter to notify.
        initListView();
        //显示单号等信息
        showData();
        //查询快盆规格
        queryBoxSpecs();

        // Runs once at start-up; no spec is selected yet, so this disables the button even when
        // showData found a token label.
        setFinishPickUpEnabled();
    }

    private void initListView() {
        mAdapterBoxCourier = new BoxListCourierAdapter(this, mListBox);
        mListView.setAdapter(mAdapterBoxCourier);

        // Keeps a single selection: each click clears every other item's flag and stores the
        // clicked spec for the request.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < mListBox.size(); i++) {
                    mListBox.get(i).selected = i == position;
                }

                mSelectedSjzBoxSpes = mListBox.get(position);

                mAdapterBoxCourier.notifyDataSetChanged();
            }
        });
    }

    private void setFinishPickUpEnabled() {
        // All three are required: a photo taken, a legal token code, and a selected spec; losing
        // any one disables the button.
        if (mIsTakePhoto[0] && Utils.isLegalBoxCode(mTokenCode) && mSelectedSjzBoxSpes != null) {
            mbtnFinish.setEnabled(true);
        } else {
            mbtnFinish.setEnabled(false);
        }
    }

    private void showData() {
        // Goods types are turned into text by Utils.getGoodsTypeStrByList, followed by a space and
        // the weight divided by 1000 with "KG".
        String goodsType = Utils.getGoodsTypeStrByList(this, mBillInfo.goodsTypeIds, mBillInfo.goodsTypeOther);
        mtvGoodsInfo.setText(goodsType + " " + (mBillInfo.goodsWeight / 1000) + "KG");
        mtvBillCode.setText(mBillInfo.billCode);

        // A bill that already carries a token label starts with that code filled in, so no scan is
        // needed.
        Label tokenLabel = mBillInfo.getTokenLabel();
        if (tokenLabel != null) {
            setTokenCode(tokenLabel);
        }
    }

    public void click_back() {
        finish();
    }

    public void click_finish(View v) {
        completePickUp();
    }

    public void click_btn_camera() {
        // The camera opens only after permission is granted; a refusal shows the dialog from
        // Utils.openCameraDialog.
        checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                takePhoto();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(ActivityPickUpFinishNew.this);
            }
        });
    }

    public void click_btn_scan() {
        // The scanner uses the same camera permission check as the photo button.
        checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                scanCode();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(ActivityPickUpFinishNew.this);
            }
        });
    }

    private void scanCode() {
        Intent openCameraIntent = new Intent(ActivityPickUpFinishNew.this, ToolsCaptureActivity.class);
        // Tells the scanner which page opened it; the result returns to onActivityResult under
        // SCAN_TK_CODE_REQUEST_CODE.
        openCameraIntent.putExtra("scan_from_page", 6);
        startActivityForResult(openCameraIntent, SCAN_TK_CODE_REQUEST_CODE);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public int getPackId() {
        // Returns 0 when no pack is loaded, for example while initData is still closing the page.
        return mPackInfo != null ? mPackInfo.packId : 0;
    }

    /**
     * 照相获取图片
     */
    public void takePhoto() {
        // CameraLogoActivity returns the saved picture's path in the "imagePath" extra, which
        // showPhoto reads.
        Intent intent = new Intent(ActivityPickUpFinishNew.this, CameraLogoActivity.class);
        startActivityForResult(intent, TAKE_LARGE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TAKE_LARGE_PHOTO: {
                // 拍照所得
                if (resultCode == RESULT_OK && null != data) {
                    showPhoto(data);
                }

            }
            break;
            case SCAN_TK_CODE_REQUEST_CODE: {
                // The scanner's result bundle holds result_type, where 1 means a code was read and
                // 2 means a scan failure.
                if (data == null) {
                    return;
                }

                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }

                if (bundle.getInt("result_type") == 1) {
                    // The raw text is normalized by Utils.getSjzScanCode; an empty result or a
                    // code that fails isLegalBoxCode shows the scan error, and only a legal code
                    // is sent for server checks.
                    String scanCode = Utils.getSjzScanCode(bundle.getString("result_string"));
                    //扫码内容为空
                    if (TextUtils.isEmpty(scanCode)) {
                        Toast.makeText(ActivityPickUpFinishNew.this, getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                        return;
                    }

                    if (Utils.isLegalBoxCode(scanCode)) {
                        scanTokenCode(scanCode);
                    } else {
                        Toast.makeText(ActivityPickUpFinishNew.this, getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                    }
                }
                //扫码失败
                else if (bundle.getInt("result_type") == 2) {
                    // Other result_type values end without any message.
                    Toast.makeText(ActivityPickUpFinishNew.this, getString(R.string.scan_error_qrcode), Toast.LENGTH_LONG).show();
                }

            }
            break;
            default:
        }
    }

    /**
     * 显示拍摄的货物照片
     */
    private void showPhoto(Intent data) {
        String filePath = data.getStringExtra("imagePath");
        // A new File is made from the returned path, so a missing extra would leave filePath null
        // here.
        cropFile = new File(filePath);

        mllGoodsImageEmpty.setVisibility(View.GONE);
        mrlGoodsImageContent.setVisibility(View.VISIBLE);
        // Marks the photo as present, one of the three conditions for the finish button.
        mIsTakePhoto[0] = true;

        //换了新照片,需要重新上传
        if (isUploadSuccess[0] == 1) {
            isUploadSuccess[0] = 0;
        }

        // The disk and memory caches are skipped so a new photo saved under the same path is shown
        // and not an old cached image.
        Glide.with(this)
                .load(cropFile.getAbsoluteFile())
                .error(R.drawable.icon_default_image_with_bg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mrlGoodsImageContent.getImageView());

        setFinishPickUpEnabled();
    }


    /**
     * Toggles the finish button and the progress view together; the null checks let it run even if
     * the views were not bound.
     */
    private void isEnabledOrShow(boolean isEnable, boolean isShow) {
        if (mbtnFinish != null) {
            mbtnFinish.setEnabled(isEnable);
        }
        if (mProgressBar != null) {
            mProgressBar.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 完成拿取
     */
    private void completePickUp() {
        // Disables the button and shows progress before any request, so a second tap cannot start
        // a parallel upload or pickup.
        isEnabledOrShow(false, true);
        /*
         * 图片上传成功,直接进行取货接口的调用
         */
        if (isUploadSuccess[0] == 1) {
            String jsonRequest = generateParams(mPackInfo, mBillInfo);
            excuteCompletePickup(jsonRequest);

        } else if (isUploadSuccess[0] == 0 || isUploadSuccess[0] == 2) {
            //服务器上传
            uploadGoodsPic();
        }

    }

    /**
     * 上传货物照片
     */
    private void uploadGoodsPic() {

        // Posts the photo file with no JSON body and no progress view; the callback never touches
        // views, it only sends handler messages that the handler applies.
        TaskHttpPost task = new TaskHttpPost(this, null, cropFile.getAbsolutePath(), null, new PostCallBack() {

            @Override
            public void onSuccess(String content) {

                // Empty content, a non-zero returnCode, a missing "path" and bad JSON all count as
                // failures and send MSG_GOODS_PHOTO_FAILED.
                if (TextUtils.isEmpty(content)) {
                    handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                    return;
                }


                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int returnCode = jsonObject.getInt("returnCode");

                    if (returnCode != 0) {
                        handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                        return;
                    }

                    if (!jsonObject.has("path")) {
                        handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                        return;
                    }

                    String goodsPhotoImagePath = jsonObject.getString("path");
                    Message message = new Message();
                    message.what = MSG_GOODS_PHOTO_SUCCESS;
                    message.obj = goodsPhotoImagePath;
                    handler.sendMessage(message);

                } catch (JSONException e) {
                    handler.sendEmptyMessage(MSG_GOODS_PHOTO_FAILED);
                    e.printStackTrace();
                }

            }
        });

        task.execute();

    }

    /**
     * Called by the handler after every upload message; state 0 does nothing, state 1 goes on to
     * the pickup request, state 2 re-enables the button so the next tap uploads again.
     */
    private void upLoadResult() {
        if (isUploadSuccess[0] != 0) {
            //上传成功,此时开始请求接口
            if (isUploadSuccess[0] == 1) {
                String jsonRequest = generateParams(mPackInfo, mBillInfo);
                excuteCompletePickup(jsonRequest);
            }
            //上传失败,再次点击之后会单独触发该方法
            else {
                isEnabledOrShow(true, false);
                MyToast.showToast(ActivityPickUpFinishNew.this, "图片上传失败，请重试!");
            }
        }
    }

    private void excuteCompletePickup(final String jsonRequest) {
        // mProgressBar is passed to the task as its progress view, and isEnabledOrShow hides it
        // again in the callback.
        TaskHttpPost task = new TaskHttpPost(this, jsonRequest, null, mProgressBar, new PostCallBack() {

            @Override
            public void onSuccess(String content) {

                // The button is re-enabled on every reply, so a failed pickup can be retried
                // without re-uploading the photo.
                isEnabledOrShow(true, false);

                try {
                    // A null content is reported as a network error and nothing else changes.
                    if (content == null) {
                        Toast.makeText(ActivityPickUpFinishNew.this, getString(R.string.network_error),

                                Toast.LENGTH_SHORT).show();
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(content);
                    int status = jsonObject.getInt("returnCode");

                    if (status == 0) {
                        mBundle.putInt("data_from", 2);

                        //设置图片路径
                        mBillInfo.pickupImageURL = pickupImageURL;

                        Intent intent = null;

                        // The "无需快盆" option has specsId 0, so it always takes the else branch even
                        // for direct delivery.
                        if (/*直邮*/BillUtils.isDirectDeliveryType(mPackInfo.deliveryType) && /*选择了快盆规格*/mSelectedSjzBoxSpes.specsId > 0) {
                            mBillInfo.specsType = mSelectedSjzBoxSpes.specsType;
                            // Here the spec's type is stored on the bill and the pack status set
                            // to 600 before ActivityBillDetail opens.
                            mPackInfo.currentStatus = 600;
                            intent = new Intent(ActivityPickUpFinishNew.this, ActivityBillDetail.class);
                        } else {
                            // Otherwise the detail page depends on the delivery type:
                            // ActivityBillDetailPoint when BillUtils.isBeeHiveBill is true,
                            // ActivityBillDetail in all other cases.
                            Class<?> detailActivity =
                                    BillUtils.isBeeHiveBill(mPackInfo.deliveryType) ?
                                            ActivityBillDetailPoint.class : ActivityBillDetail.class;
                            intent = new Intent(ActivityPickUpFinishNew.this,
                                    detailActivity);
                        }

                        intent.putExtra("bill_bundle", mBundle);
                        startActivity(intent);
                        // The page closes after starting the detail screen, which receives the
                        // same bundle with data_from set to 2.
                        finish();
                    } else if (status == 38) {

                        try {
                            // Status 38 carries depositPrice; RechargeUtil is started with that
                            // amount, and on a successful recharge the same request string is
                            // posted again without a new upload.
                            final int shouldRechargeMoney = jsonObject.getInt("depositPrice");

                            RechargeUtil.CallbackRechargeSuccess callbackRechargeSuccess = () -> {
                                //充值成功 重试这条上传数据
                                excuteCompletePickup(jsonRequest);
                            };
                            new RechargeUtil(ActivityPickUpFinishNew.this, shouldRechargeMoney, callbackRechargeSuccess);
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.showToast(ActivityPickUpFinishNew.this, "押金不足，请先充值押金", Toast.LENGTH_SHORT);
                        }

                    } else {
                        // Each other status maps to a fixed message; any status not listed gets
                        // the general pickup failure message.
                        if (status == 1016) {
                            MyToast.showToast(ActivityPickUpFinishNew.this, "扫描的快盆规格必须和下单选择的快盆规格一致，若不一致则无法完成取件", Toast.LENGTH_SHORT);
                        } else if (status == 2000) {
                            MyToast.showToast(ActivityPickUpFinishNew.this, "快盆在包中，需先解包");
                        } else if (status == 80) {//单子状态变更 已取消

                            // Status 80 passes the cancelled-bill text to
                            // Utils.operateFailByBillHasCanceled.
                            Utils.operateFailByBillHasCanceled(ActivityPickUpFinishNew.this,
                                    getString(R.string.pickup_failure_has_cancel));

                        } else if (status == 11) {// 接口数据不完整 有误
                            MyToast.showToast(ActivityPickUpFinishNew.this, "订单信息缺失", Toast.LENGTH_SHORT);
                        } else if (status == 2008) {// 没传箱子标签
                            MyToast.showToast(ActivityPickUpFinishNew.this, "缺少快盆信息", Toast.LENGTH_SHORT);
                        } else if (status == 2009) {

                            MyToast.showToast(ActivityPickUpFinishNew.this, "快盆在使用中", Toast.LENGTH_SHORT);

                        } else if (status == 2005) {
                            MyToast.showToast(ActivityPickUpFinishNew.this, "该类型快盆运力已达到上限");
                        } else if (status == 2013) {
                            MyToast.showToast(ActivityPickUpFinishNew.this, getString(R.string.error_hint_box_has_assign_special_user));
                        } else if (status == 3002) {
                            MyToast.showToast(ActivityPickUpFinishNew.this, "请使用下单时指定的快盆完成取件");
                        } else if (status == 2015) {
                            MyToast.showToast(ActivityPickUpFinishNew.this, "该快盆无购买者，不可使用，请扫描其他快盆");
                        } else if (status == 4502) {
                            // Statuses 4502, 4503 and 4500 put the server's "errorLock" value into
                            // the message; if that key is missing, getString throws and the outer
                            // catch ends with no message.
                            MyToast.showToast(ActivityPickUpFinishNew.this,
                                    "海关锁" + jsonObject.getString(
                                            "errorLock") + "未绑定");
                        } else if (status == 4503) {
                            MyToast.showToast(ActivityPickUpFinishNew.this,
                                    "海关锁" + jsonObject.getString(
                                            "errorLock") + "已被使用，不可再次使用");
                        } else if (status == 4500) {
                            MyToast.showToast(ActivityPickUpFinishNew.this,
                                    "错误的海关锁：" + jsonObject.getString(
                                            "errorLock"));
                        } else if (status == 2007) {
                            MyToast.showToast(ActivityPickUpFinishNew.this,
                                    "此快盆异常不可使用，请使用其他快盆");
                        } else if (status == 9002) {
                            MyToast.showToast(ActivityPickUpFinishNew.this, "请离取件地再近一点完成取件");
                        }  else {
                            MyToast.showToast(ActivityPickUpFinishNew.this, "取件失败,请检查快盆状态,归属或海关锁",
                                    Toast.LENGTH_SHORT);
                        }

                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        });

        task.execute();
    }

    /**
     * 查询箱子规格
     */
    private void queryBoxSpecs() {
        // Asks the server for the box spec list; the request carries only the interface name.
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "query_box_specs");
        String params = requestBody.getDataString();

        TaskHttpPost task = new TaskHttpPost(this, params, null, null, new PostCallBack() {

            @Override
            public void onSuccess(String content) {

                // A null reply, a non-zero returnCode or any parse error reaches
                // queryBoxSpecsErrorDlg, which closes the page, because pickup needs a spec to
                // choose.
                if (content != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        int code = jsonObject.getInt("returnCode");
                        //数据正常
                        if (code == 0) {
                            generateListData(jsonObject);
                            return;
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                queryBoxSpecsErrorDlg();
            }
        });

        task.execute();
    }


    //显示查询快盆信息失败提示 并结束本页面
    private void queryBoxSpecsErrorDlg() {
        // The dialog's only callback is finish, so this error always ends the page once the dialog
        // is acknowledged.
        new DialogUtils(this, 1).setDialogParams(true, false)
                .setHint("查询快盆信息失败，请检查您的网络，稍后重试")
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        finish();
                    }
                }).show();
    }

    private void generateListData(JSONObject jsonObject) throws JSONException {
        // Clears the list first, so a repeated query replaces the specs rather than appending
        // duplicates.
        mListBox.clear();

        JSONArray jsonArray = jsonObject.getJSONArray("list");
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonBox = jsonArray.getJSONObject(i);
            SjzBoxSpecs box = mGson.fromJson(jsonBox.toString(), SjzBoxSpecs.class);

            /* 该类型订单显示全部规格 */
            if (mPackInfo.deliveryType == 2) {
                mListBox.add(box);
            }
            /* 其他订单只能选有数量的 */
            else if (box.specsCount > 0) {
                mListBox.add(box);
            }
        }

        // Delivery type 1 gets an extra "无需快盆" entry with specsId 0, appended after the server
        // specs.
        if (mPackInfo.deliveryType == 1) {
            //添加"无需快盆"选项
            SjzBoxSpecs sjzBoxSpecs = new SjzBoxSpecs(0, "", "无需快盆", 0);
            mListBox.add(sjzBoxSpecs);
        }

        // Small lists fill the row: two specs give two columns; four or more keep the column count
        // set by the layout.
        if (mListBox.size() <= 3) {
            mListView.setNumColumns(mListBox.size());
        }

        // The first entry is preselected, so a spec is always chosen once the list has items; an
        // empty list leaves the selection null.
        if (mListBox.size() > 0) {
            mListBox.get(0).selected = true;

            mSelectedSjzBoxSpes = mListBox.get(0);

            mAdapterBoxCourier.notifyDataSetChanged();
        }

    }

    /**
     * 箱子标签扫描
     */
    private void scanTokenCode(final String scanCode) {
        // Sends the scanned code to the server for checking before it is accepted as the token
        // code.
        RequestBody requestBody = new RequestBody();
        requestBody.addParams("interface", "scan_qrcode_courier");
        requestBody.addParams("qrCode", scanCode);
        String params = requestBody.getDataString();

        TaskHttpPost task = new TaskHttpPost(this, params, null, null, new PostCallBack() {

            @Override
            public void onSuccess(String content) {

                //网络请求失败
                if (content == null) {
                    Toast.makeText(ActivityPickUpFinishNew.this, getString(R.string.network_error),

                            Toast.LENGTH_SHORT).show();

                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(content);
                    int resultCode = jsonObject.getInt("returnCode");

                    // In this code, 4505 is the accepted result and leads to dealWithSuccess;
                    // every other code shows a message and leaves the current token code
                    // unchanged.
                    if (resultCode == 4505) {
                        dealWithSuccess(jsonObject, scanCode);
                    } else if (resultCode == 2003) {
                        MyToast.showToast("请扫描已质检快令");
                    } else if (resultCode == 4506) {
                        MyToast.showToast("快令未绑定");
                    } else if (resultCode == 1600) {
                        Toast.makeText(ActivityPickUpFinishNew.this, "该快令仅作为测试使用，暂时无法正常流通", Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 888) {
                        Toast.makeText(ActivityPickUpFinishNew.this, getString(R.string.scan_error_qrcode), Toast.LENGTH_SHORT).show();
                    } else if (resultCode == 2001
                            || resultCode == 1038
                            || resultCode == 1017) {
                        Toast.makeText(ActivityPickUpFinishNew.this, "请扫描空闲的快令",

                                Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(ActivityPickUpFinishNew.this, "请扫描可用的快令",

                                Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

        });

        task.execute();

    }

    private void dealWithSuccess(JSONObject jsonObject, String scanCode) throws JSONException {
        // The whole reply is mapped onto ScanBoxInfoNew.BoxInfo; only labelType 100 is accepted,
        // and any other type shows a tip and is ignored.
        ScanBoxInfoNew.BoxInfo boxInfoNew = new Gson().fromJson(jsonObject.toString(), ScanBoxInfoNew.BoxInfo.class);
        if (boxInfoNew.labelType != 100) {
            Utils.showTips(this, "请扫描快令二维码！");
            return;
        }

        // The label is built from the scanned code plus the zip codes the server returned.
        Label newLabel = new Label(scanCode, boxInfoNew.labelType, boxInfoNew.lastZipCode, boxInfoNew.zipCode);

        // The bill keeps only the newest label: an existing list is cleared, or a new one is made,
        // before the single label is added.
        if (mBillInfo.labels == null) {
            mBillInfo.labels = new ArrayList<>();
        } else {
            mBillInfo.labels.clear();
        }
        mBillInfo.labels.add(newLabel);

        setTokenCode(newLabel);
    }

    private void setTokenCode(Label tokenCode) {
        // code is kept for the request and zipCode is shown in bold black.
        mTokenCode = tokenCode.code;
        mZipTokenCode = tokenCode.zipCode;
        mtvBoxCode.setText(mZipTokenCode);
        mtvBoxCode.setTextColor(ContextCompat.getColor(this, R.color.bg_color_black));
        mtvBoxCode.getPaint().setFakeBoldText(true);
        // Rechecks the finish button, since a legal token code is one of its three conditions.
        setFinishPickUpEnabled();
    }

    /**
     * Builds the completion request: pickupType 2 posts complete_pickup_from_nodalpoint with
     * billId, and any other type posts complete_pickup_from_user with packId.
     */
    private String generateParams(HasGrabBillInfoBean packInfo,
                                  HasGrabBillInfoBean.BillInfo billInfo) {
        JSONObject jsonObject = new JSONObject();
        int currentId;
        String interfaceName;
        String currentIdName;

        if (packInfo.pickupType == 2) {
            // Example: pickupType 2 with billId 5 gives "billId":5, while pickupType 1 with packId
            // 9 gives "packId":9.
            currentId = billInfo.billId;
            interfaceName = "complete_pickup_from_nodalpoint";
            currentIdName = "billId";
        } else {
            currentId = packInfo.packId;
            interfaceName = "complete_pickup_from_user";
            currentIdName = "packId";
        }

        try {
            jsonObject.put("interface", interfaceName);
            jsonObject.put(currentIdName, currentId);
            jsonObject.put("pickupImageURL", pickupImageURL);
            // The token code, the selected spec id and the uploaded photo path come from this
            // activity's fields, not from the parameters.
            jsonObject.put("etCode", mTokenCode);
            jsonObject.put("specsId", mSelectedSjzBoxSpes.specsId);

            JSONArray jsonArray = new JSONArray();
            // Goods fields are read from mBillInfo, which holds any edits made in the goods popup.
            for (Integer goodsTypeId : mBillInfo.goodsTypeIds) {
                jsonArray.put(goodsTypeId);
            }

            // goodsTypeOther is added only when it is non-empty, so an empty value leaves the key
            // out.
            if (!TextUtils.isEmpty(mBillInfo.goodsTypeOther)) {
                jsonObject.put("goodsTypeOther", mBillInfo.goodsTypeOther);
            }

            jsonObject.put("realGoodsTypeIds", jsonArray);
            jsonObject.put("realGoodsWeight", mBillInfo.goodsWeight);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();
    }


    /**
     * Created as a field initializer while the activity is constructed on the main thread, so
     * upload results are applied on that thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_GOODS_PHOTO_SUCCESS:
                    // Success stores state 1 and the server path; failure stores state 2 and keeps
                    // the previous path.
                    isUploadSuccess[0] = 1;
                    pickupImageURL = (String) msg.obj;
                    break;

                case MSG_GOODS_PHOTO_FAILED:
                    isUploadSuccess[0] = 2;
                    break;
                default:
            }

            // Runs for every message, so each upload outcome either continues to the pickup
            // request or re-enables the button.
            upLoadResult();
        }

    };

}
