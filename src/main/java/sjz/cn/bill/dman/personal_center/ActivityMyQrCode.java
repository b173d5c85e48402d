/*
 * Shows the signed-in user's electronic ID card: name, avatar, gender, a role-dependent title and
 * rows, the user's rank, and a rotating QR code. onCreate binds the views and builds the two
 * loaders. initView then sets the star icons, and initData fills the fields from the stored user
 * info and starts the code and rank requests. requestCode fetches up to MAX_COUNT codes into
 * qrCodeList, and createQrcode draws one and schedules a delayed handler message. When that
 * message fires, or the code image is tapped, updateCode shows the next code and fetches a fresh
 * batch once the list runs out. Tapping the avatar opens an upload popup; a successful upload sets
 * header_changed, so goBack returns RESULT_OK.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.example.scanzbar_library.zbar.utils.CodeUtils;

import java.util.List;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.baseclass.basemodel.BaseMvvmLoader;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.model.RankBean;
import sjz.cn.bill.dman.personal_center.model.UserCode;
import sjz.cn.bill.dman.personal_center.rank.rankmain.RankHttpLoader;
import sjz.cn.bill.dman.personal_center.utils.PopwindowUploadImage;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;

/**
 * Function: 我的二维码
 */

public class ActivityMyQrCode extends BaseActivity {
    private static final String TAG = "ActivityMyQrCode";
    ImageView mivHeader;
    View mllHeaderDef;
    ImageView mivQrCode;
    TextView mtvQrcode;
    TextView mtvName;
    TextView mtvSex;
    ImageView iv1;
    ImageView iv2;
    ImageView iv3;
    ImageView iv4;
    ImageView iv5;
    TextView tvPersonGrade;
    TextView mtvTitle;
    View mllServiceGrade;
    View mllPersonGrade;
    View mllPoint;
    TextView mtvPointName;
    View mllOperatorEnterDate;
    TextView mtvOperatorEnterDate;

    PcenterLoader pcenterLoader;
    /**
     * With five star views and countStar at 5, initView fills every star orange; a value of 3
     * would fill iv1 to iv3 and leave iv4 and iv5 outlined.
     */
    int countStar = 5;
    ImageView[] imageViews;
    PopwindowUploadImage mPopwindowUploadImage;
    RankHttpLoader rankHttpLoader;
    /**
     * Number of codes asked for in each queryQrCode call, which is how many updateCode steps
     * happen before another fetch.
     */
    final int MAX_COUNT = 10;
    /**
     * Message id used both to schedule and to cancel the refresh, so startTask and stopTask must
     * keep using the same value.
     */
    final int MSG_WHAT = 4096;
    /**
     * 1000 * 60 * 2 = 120000 ms, so the shown code changes every two minutes unless the user taps
     * it first.
     */
    final int INTERVAL_TIME_REFRESH = 1000 * 60 * 2;
    List<UserCode.CodeListBean> qrCodeList;
    /**
     * Index into qrCodeList of the code on screen; each successful fetch sets it back to 0.
     */
    int curQrcodeIndex = 0;

    /**
     * Built with the looper of the thread that creates the activity, so updateCode runs on that
     * thread and may touch views.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MSG_WHAT) {
                updateCode(mivQrCode);
            }
            // Returning false tells the Handler the message was not fully consumed, so its own
            // handleMessage also runs.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_qrcode);
        // Must come after setContentView so the views exist, and before initView and initData,
        // which dereference the bound fields.
        ButterKnife.bind(this);
        pcenterLoader = new PcenterLoader(this, null);
        rankHttpLoader = new RankHttpLoader();
        initView();
        initData();
    }

    private void initView() {
        // Array order sets star order: index i is filled when i < countStar.
        imageViews = new ImageView[]{iv1, iv2, iv3, iv4, iv5};
        for (int i = 0; i < imageViews.length; i++) {
            if (i < countStar) {
                imageViews[i].setImageResource(R.drawable.icon_star_orange);
            } else {
                imageViews[i].setImageResource(R.drawable.icon_star_stroke);
            }
        }
    }

    private void initData() {
        UserInfo userInfo = LocalConfig.getUserInfo();
        //姓名
        if (TextUtils.isEmpty(userInfo.trueName))
            mtvName.setVisibility(View.GONE);
        else
            mtvName.setText(userInfo.trueName);

        //头像
        if (TextUtils.isEmpty(userInfo.headerImageURL)) {
            // With no avatar URL the placeholder layout takes the image view's place.
            mivHeader.setVisibility(View.GONE);
            mllHeaderDef.setVisibility(View.VISIBLE);
        } else {
            mivHeader.setVisibility(View.VISIBLE);
            mllHeaderDef.setVisibility(View.GONE);
            Glide.with(this).load(Utils.getAbsoluteURL(userInfo.headerImageURL))
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Wrapped in runOnUiThread so the swap back to the placeholder happens
                            // on the main thread whichever thread reports the failure.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mivHeader.setVisibility(View.GONE);
                                    mllHeaderDef.setVisibility(View.VISIBLE);
                                }
                            });
                            // Returning false lets Glide go on with its default failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide put the loaded drawable into mivHeader as
                            // usual.
                            return false;
                        }
                    })
                    .into(mivHeader);
        }
        //性别
        mtvSex.setText(userInfo.gender == 1 ? "男" : "女");

        //服务表现评分、综合表现评分、所属网点的显示、运营入职日期
        UserInfo.UserRole userRole = userInfo.getCurRole();
        // Exactly one branch runs, and each one sets the title and the visibility of the point,
        // grade and entry date rows. Post staff see only the point row, operators see only the
        // entry date row (when creationTime is set), and region managers see none of them. Any
        // other role sees both grade rows.
        if (userRole.isPost()) {
            mtvTitle.setText("网点人员电子证件");
            CompanyInfoBean company = userInfo.getCurRole().getCurCompany();
            if (company != null) {
                // A null postName, or a null company, leaves the layout's default text in the
                // point row.
                if (company.postName != null) mtvPointName.setText(company.postName);
            }
            mllPoint.setVisibility(View.VISIBLE);
            mllServiceGrade.setVisibility(View.GONE);
            mllPersonGrade.setVisibility(View.GONE);
            mllOperatorEnterDate.setVisibility(View.GONE);
        } else if (userRole.isOperator()) {
            mtvTitle.setText("运营人员");
            if (TextUtils.isEmpty(userRole.creationTime)) {
                mllOperatorEnterDate.setVisibility(View.GONE);
            } else {
                mllOperatorEnterDate.setVisibility(View.VISIBLE);
                // Keeps only the day part of the stored date-time string and drops the time of
                // day.
                String date = Utils.transTime(userRole.creationTime, "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd");
                mtvOperatorEnterDate.setText(date);
            }
            mllPoint.setVisibility(View.GONE);
            mllServiceGrade.setVisibility(View.GONE);
            mllPersonGrade.setVisibility(View.GONE);
            mllPoint.setVisibility(View.GONE);
        } else if (userRole.isRegionManager()) {
            mtvTitle.setText("区域管理员");
            mllOperatorEnterDate.setVisibility(View.GONE);
            mllPoint.setVisibility(View.GONE);
            mllServiceGrade.setVisibility(View.GONE);
            mllPersonGrade.setVisibility(View.GONE);
            mllPoint.setVisibility(View.GONE);
        } else {
            mtvTitle.setText("神传手电子证件");
            mllServiceGrade.setVisibility(View.VISIBLE);
            mllPersonGrade.setVisibility(View.VISIBLE);
            mllPoint.setVisibility(View.GONE);
            mllOperatorEnterDate.setVisibility(View.GONE);
        }
        //二维码
        requestCode();
        //查询个人等级
        query_rank();

    }

    /**
     * 生成二维码并设置唯一编号
     *
     * @param codeListBean
     */
    private void createQrcode(UserCode.CodeListBean codeListBean) {
        //定时刷新
        stopTask();

        // stopTask above cancels any pending refresh before startTask below schedules a new one,
        // so at most one refresh message is queued. Without it, a tap would leave the old timer
        // running and the codes would advance twice.
        int wh = Utils.dip2px(100);
        Bitmap mLogo = BitmapFactory.decodeResource(mBaseContext.getResources(), R.drawable.app_logo);
        // Draws the code string as a square image, 100 dp on a side, with the app logo embedded.
        Bitmap bitmap = CodeUtils.createImage(codeListBean.code, wh, wh, mLogo);
        mivQrCode.setImageBitmap(bitmap);
        // The number shown under the image comes from lastZipCode, not from the encoded code
        // string.
        mtvQrcode.setText(codeListBean.lastZipCode);

        //开启定时刷新
        startTask();
    }

    /**
     * Set only by a successful avatar upload and read by goBack.
     */
    boolean header_changed = false;

    public void onClickUpdateHeader(View view) {
        // The popup is created on the first tap and reused after that, keeping the same upload
        // listener.
        if (mPopwindowUploadImage == null)
            mPopwindowUploadImage = new PopwindowUploadImage(this, "path", new PopwindowUploadImage.OnUploadImageListener() {
                @Override
                public void onUploadResult(String picURL) {
                    // Writes the new URL back into the stored user info so it persists beyond this
                    // screen, then shows it with the default header as fallback.
                    UserInfo userInfo = LocalConfig.getUserInfo();
                    userInfo.headerImageURL = picURL;
                    LocalConfig.setUserInfo(userInfo);
                    Utils.showImage(mivHeader, userInfo.headerImageURL, R.drawable.icon_header_def);
                    mivHeader.setVisibility(View.VISIBLE);
                    mllHeaderDef.setVisibility(View.GONE);
                    header_changed = true;
                }
            });
        mPopwindowUploadImage.showAtLocation(view, Gravity.NO_GRAVITY, 0, 10);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the popup once it exists; before the first avatar tap
        // nothing is forwarded.
        if (mPopwindowUploadImage != null)
            mPopwindowUploadImage.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Called both by the timer message and by taps on the code image. With 10 codes, moving from
     * index 9 to 10 triggers requestCode, and a successful fetch resets the index to 0. A failed
     * fetch schedules no new timer, so after a timer-driven failure the code stays on screen until
     * the next tap.
     */
    public void updateCode(View view) {
        curQrcodeIndex++;
        if (qrCodeList == null || curQrcodeIndex >= qrCodeList.size()) {
            requestCode();
        } else {
            createQrcode(qrCodeList.get(curQrcodeIndex));
        }
    }

    //查询用户等级
    private void query_rank() {
        rankHttpLoader.queryRank(new BaseMvvmLoader.CallBack<RankBean>() {
            @Override
            public void onSuccessDefault(RankBean rankBean) {
                // Only the default success path updates the rank text; the other outcomes leave
                // the layout's text unchanged.
                tvPersonGrade.setText(rankBean.name);
            }

            @Override
            public void onSuccessUnexpect(RankBean rankBean) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void requestCode() {
        //请求二维码
        pcenterLoader.queryQrCode(MAX_COUNT, new BaseHttpLoader.CallBack<UserCode>() {
            @Override
            public void onSuccess(UserCode userCode) {
                // A returnCode of 0 means success; any other value shows the same toast as a
                // network failure.
                if (userCode.returnCode == 0) {
                    Log.i(TAG, "onSuccess: ");
                    //生成二维码
                    qrCodeList = userCode.codeList;
                    // An empty or missing list leaves the previous code on screen and does not
                    // restart the timer.
                    if (qrCodeList != null && qrCodeList.size() > 0) {
                        curQrcodeIndex = 0;
                        createQrcode(qrCodeList.get(0));
                    }
                } else {
                    MyToast.showToast("刷新失败，请检查您的网络");
                }
            }

            @Override
            public void onFailed(UserCode userCode) {
                MyToast.showToast("刷新失败，请检查您的网络");
            }
        });
    }

    private void startTask() {
        // A one-shot delayed message; createQrcode arms it again every time it draws a code, which
        // makes the refresh repeat.
        handler.sendEmptyMessageDelayed(MSG_WHAT, INTERVAL_TIME_REFRESH);
    }

    private void stopTask() {
        handler.removeMessages(MSG_WHAT);
    }

    public void onBack(View view) {
        goBack();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A back press first closes the upload popup if it is showing and consumes the event.
            if (mPopwindowUploadImage != null && mPopwindowUploadImage.isShowing()) {
                mPopwindowUploadImage.dismiss();
                return true;
            }
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        // The caller gets RESULT_OK only when the avatar changed in this visit, so it can tell
        // whether to reload it.
        if (header_changed) setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending refresh so updateCode and its network request do not run after the
        // activity is destroyed.
        stopTask();
        super.onDestroy();
    }
}
