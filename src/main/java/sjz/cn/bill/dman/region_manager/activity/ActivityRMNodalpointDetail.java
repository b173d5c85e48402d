/*
 * Loads one network point by id, shows its details and photos, and lets the manager approve or
 * reject it. onCreate reads the id and a storage text from the intent and calls refresh; on
 * success refresh stores the bean in data and fills the views through showInfo. A checkStatus of 1
 * switches to a read-only storage section; any other status shows the audit section. There the
 * pass and fail rows set mIsAuditPass and the submit button sends the result. A rejection needs a
 * non-empty reason typed into a dialog, and a successful submit returns RESULT_OK to the caller
 * and closes the screen.
 */
package sjz.cn.bill.dman.region_manager.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import java.text.SimpleDateFormat;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.postal_service.util.PopupWindowPoster;
import sjz.cn.bill.dman.region_manager.util.RMangeHttpLoader;

/**
 *  管理员对网点点审详情
 */
public class ActivityRMNodalpointDetail extends BaseActivity {

    TextView mTvTitle;
    TextView mTvNodalName;
    TextView mTvAddress;
    TextView mTvDoorNumber;
    TextView mTvName;
    TextView mTvPhone;
    TextView mtvTime;
    TextView mtvShopTime;
    TextView mtvSpace;
    TextView mtvBoxCount;
    ImageView mivLogo;
    ImageView mivLogo2;
    View mllPointStorage;
    TextView mtvPointStorage;
    View mllAudit;
    ImageView mivSelectPass;
    ImageView mivSelectFail;
    Button mbtnAuditPoint;
    View mProgressView;

    /**
     * Becomes -1 when the intent carries no page_data, and that id is still sent to the detail
     * query.
     */
    int nodalpointId = 0;
    /**
     * getStringExtra can overwrite this default with null; showInfo handles that with
     * TextUtils.isEmpty and shows the same placeholder.
     */
    String specsInfo = "无";
    /**
     * Defaults to pass, so pressing submit without touching either row sends a pass result.
     */
    boolean mIsAuditPass = true;
    /**
     * Stays null until the detail query succeeds, which is why the picture handlers check it
     * first.
     */
    private PointDetailBean data;
    PopupWindowPoster popupWindowPoster;
    DialogUtils mDialogReject;
    RMangeHttpLoader mRMangerHttpLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_region_manage_point_detail);
        // Binding must come before the loader is built, because the loader is given mProgressView,
        // which is null until ButterKnife fills it.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        nodalpointId = intent.getIntExtra("page_data", -1);
        specsInfo = intent.getStringExtra("page_data_2");

        mRMangerHttpLoader = new RMangeHttpLoader(mBaseContext, mProgressView);
        refresh();
    }

    private void refresh() {
        mRMangerHttpLoader.queryNodalDetial(nodalpointId, new BaseHttpLoader.CallBack2<PointDetailBean>() {
            @Override
            public void onSuccess(PointDetailBean bean) {
                // On failure data stays null and the views keep their layout defaults.
                data = bean;
                showInfo();
            }
            @Override
            public void onFailed(PointDetailBean bean) {
                MyToast.showToast(bean.getErrInfo());
            }
            @Override
            public void onFinished() {

            }
        });
    }

    private void showInfo() {
        mTvTitle.setText("网点详情");
        mTvNodalName.setText(data.postName);
        mTvAddress.setText(data.address);
        mTvDoorNumber.setText(data.addressUserInput);
        mTvName.setText(data.contactUserName);
        mTvPhone.setText(data.contactPhoneNumber);
        mtvTime.setText(data.getTime());
        mtvSpace.setText(data.storageAreaDescription);
        mtvBoxCount.setText( data.storageAreaBoxCount +"");
        Utils.showImage(mivLogo, Utils.getAbsoluteURL(data.nearSceneImageURL), R.drawable.icon_default_image_with_bg);
        Utils.showImage(mivLogo2, Utils.getAbsoluteURL(data.farSceneImageURL), R.drawable.icon_default_image_with_bg);
        mtvShopTime.setText(data.rentShopExpiredTime);
        // A value longer than 10 characters in yyyy-MM-dd HH:mm:ss form is cut to its yyyy-MM-dd
        // part. A null or unparsable value throws here, the exception is caught, and the raw text
        // set just above stays.
        try {
            if (data.rentShopExpiredTime.length() > 10) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                mtvShopTime.setText(sdf2.format(sdf.parse(data.rentShopExpiredTime)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (isEnterd(data.checkStatus)) {
            mllPointStorage.setVisibility(View.VISIBLE);
            mllAudit.setVisibility(View.GONE);
            mbtnAuditPoint.setVisibility(View.GONE);
            // A null or empty storage text from the intent shows the placeholder instead.
            mtvPointStorage.setText(TextUtils.isEmpty(specsInfo) ? "无" : specsInfo);
        } else {
            mllAudit.setVisibility(View.VISIBLE);
            mllPointStorage.setVisibility(View.GONE);
        }
        Log.i("Nodalpoint Detail", " checkStatus showInfo: "+isEnterd(data.checkStatus));
    }


    public void onBack(View view) {
        finish();
    }


    public void OnClickQrCode(View view) {
        // A null data, or a zipCode shorter than 19 characters for substring(10,19), which takes
        // the 9 characters at indices 10 to 18, throws inside this try and is caught, so no poster
        // appears.
        try {
            // The poster popup is created on first use and reused on later taps.
            if (popupWindowPoster == null) {
                popupWindowPoster = new PopupWindowPoster(mBaseContext);
            }
            popupWindowPoster.setCode("https://box.example/k/w/"+data.code, String.format("%s - %s", data.enterpriseName, data.postName), data.zipCode.substring(10,19));
            popupWindowPoster.showAtLocation(mtvBoxCount, Gravity.NO_GRAVITY, 0, 10, 1.0f);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onClickBigPic(View view) {
        if (data == null) {
            return;
        }
        Utils.showBigImage(this, Utils.getAbsoluteURL(data.nearSceneImageURL));
    }

    public void OnClickPic2(View view) {
        if (data == null) {
            return;
        }
        Utils.showBigImage(this, Utils.getAbsoluteURL(data.farSceneImageURL));
    }

    public void onClickAuditPass(View view) {
        setAuditResult(true);
    }

    public void onClickAuditFail(View view) {
        setAuditResult(false);
    }

    /**
     * The two marks are exclusive: the chosen one is checked and the other turns gray. The flag
     * records the choice for onClickAuditPoint.
     */
    private void setAuditResult(boolean auditPass) {
        if (auditPass) {
            mivSelectPass.setImageResource(R.drawable.mark_checked_red);
            mivSelectFail.setImageResource(R.drawable.dot_gray);
        } else {
            mivSelectPass.setImageResource(R.drawable.dot_gray);
            mivSelectFail.setImageResource(R.drawable.mark_checked_red);
        }
        mIsAuditPass = auditPass;
    }

    public void onClickAuditPoint(View view) {
        if (mIsAuditPass) {
            // A pass is sent as result 1 with an empty reason, and a rejection is sent as 2 with
            // the typed reason.
            submitAuditResult(1, "");
        } else {
            showInputRejectReason();
        }
    }

    private void showInputRejectReason() {
        // The dialog is built once and reused for later rejections.
        if (mDialogReject == null) {
            mDialogReject = new DialogUtils(mBaseContext, 4)
                    .setDialogParams(true, true)
                    .setClickIsDismiss(false)
                    .setHint("请输入拒绝原因")
                    .setEditHint("请输入")
                    .setBtnLeftText("取消")
                    .setBtnRightText("确定")
                    .setmCallbackEdit(new DialogUtils.CallbackEdit() {
                        @Override
                        public void onClickLeft(String result) {
                            mDialogReject.dismiss();
                        }
                        @Override
                        public void onClickRight(String result) {
                            // Empty input keeps the dialog open with a prompt; each button
                            // dismisses the dialog itself.
                            if (TextUtils.isEmpty(result)) {
                                MyToast.showToast("请输入拒绝原因");
                                return;
                            }
                            mDialogReject.dismiss();
                            submitAuditResult(2, result);
                        }
                    });
        }
        mDialogReject.show();
    }

    private void submitAuditResult(int auditResult, String rejectReason) {
        mRMangerHttpLoader.checkNodalpoint(nodalpointId, auditResult, rejectReason, new BaseHttpLoader.CallBack2<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse bean) {
                // Tells the calling screen the audit succeeded before closing. On failure the
                // screen stays open so the manager can retry.
                setResult(RESULT_OK);
                finish();
            }
            @Override
            public void onFailed(BaseResponse bean) {
                MyToast.showToast(bean.getErrInfo());
            }
            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Only a status of exactly 1 counts as entered; every other value leads to the audit section.
     */
    private boolean isEnterd(int check_status) {
        return check_status == 1;
    }
}
