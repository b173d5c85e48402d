/*
 * Shows a courier's personal centre: profile details, a personal QR code, status rows for
 * real-name certification, training and box rights, and achievement counters fetched from the
 * server. onCreate fills the views from the locally stored UserInfo and wires the tab listeners,
 * and onResume re-reads that UserInfo each time the screen returns so the status rows follow any
 * change made on other screens. Changing the avatar runs as a chain through onActivityResult:
 * permission check, bottom sheet, camera or album, crop, then upload, with the crop target file
 * kept as shared state across activity recreation. Post-role users get a day, month or
 * custom-range tab row that sets startTime and endTime and then calls query_count. In member mode,
 * rights dialogs lead to a deposit or a credit authorization, and either path re-queries the
 * rights.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.airsaid.pickerviewlibrary.TimePickerView;
import com.airsaid.pickerviewlibrary.TimePickerViewTimeTwoByDay;
import com.example.scanzbar_library.zbar.utils.CodeUtils;
import com.google.gson.Gson;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.ZhimaUtil;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PermissionsChecker;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.common.photo_util.PhotoUtil;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.ActivityRecharge;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.box_right.GetMemberRightDialog;
import sjz.cn.bill.dman.personal_center.box_right.RightDetailDialog;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.postal_service.model.PostAchievementBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.shop.activity.register.ActivityRealNameIDCard;
import sjz.cn.bill.dman.ui.CircleImageView;

/**
 * 个人信息主页面
 */
public class ActivityPersonalCenterNew extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ActivityPersonalCenter";

    /**
     * Request codes that tell onActivityResult which step of the avatar chain, or which rights
     * recharge, has returned.
     */
    private static final int TAKE_BIG_PICTURE = 1;
    private static final int CROP_BIG_PICTURE = 2;
    private static final int CHOOSE_BIG_PICTURE = 3;
    private static final int GET_RIGHT = 4;
    /**
     * Set only after a successful avatar upload; goBack turns it into RESULT_OK so the calling
     * screen can tell the header image changed.
     */
    boolean header_changed = false;
    /**
     * Maps certification status codes to row labels. Code 2 is the only passed state, and code 3
     * is the rejected state that lets the user re-apply.
     */
    Map<Integer, String> map = new HashMap<>();

    private ImageView mivHeader;
    LinearLayout mll_right, mllBottomSelectHeader;
    RelativeLayout mrlBack, mrlMore, mrlSelectHeader;
    TextView mtvBillNumber, mtvFinishedCount, mtvIncomeCount, mtvCertStatus, mtvEduStatus, mtvRightStatus;
    ImageView mivCertPass, mivPass, miv_cert_status, miv_edu_status;
    LinearLayout mll_cert_status, mll_edu_status, mll_rights_status;
    private TextView mtvName, mtvPhone, mtvGradePointLabel, mtvGradeOrPoint, mtvRealNameLabel;
    ImageView mivPersonQrcode;
    View mProgressView, mllCert, mllEdu, mvwDivider, mvwDivider2, mrlInfo,mrlInfoPost;
    View vLine1, vLine2, vLine3;
    View llDay, llMonth, llSet, mllSelectTime;
    TextView mtvDay, mtvMonth, mtvSet, mtvConfirmCount, mtvInCount;
    TextView mtvStartTime, mtvEndTime;
    PermissionsChecker mPChecker;
    /**
     * srcFile receives the camera shot and cropFile receives the cropped result. cropFile is saved
     * in onSaveInstanceState so a crop can still be uploaded if the activity is recreated.
     */
    File srcFile, cropFile;
    Animation mAnimIn, mAnimOut;
    Gson mGson;
    TimePickerViewTimeTwoByDay mTimePickerView;
    SimpleDateFormat simpleDateFormat;
    PostHttpLoader postHttpLoader;
    /**
     * Dates formatted as yyyy-MM-dd, shared by click, the range picker and query_count. Whichever
     * of these last set them decides what query_count sends.
     */
    private String startTime, endTime;
    View vDivider3;
    View mllPermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes into the views it finds.
        // onRestoreData runs last so a restored crop path replaces any file created during setup.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_home_new);
        ButterKnife.bind(this);
        initView();
        initData();
        initListener();
        onRestoreData(savedInstanceState);
    }

    private void initListener() {
        // Tab indexes 1, 2 and 3 stand for today, this month and a custom range. click ignores a
        // tap on the tab that is already selected.
        llDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(1);
            }
        });
        llMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(2);
            }
        });
        llSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click(3);
            }
        });
        // The range row is visible only while tab 3 is selected, so the picker can only be opened
        // from that tab.
        mllSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTimeSelect();
            }
        });
    }

    String myQrCode = "";
    private boolean isMemberMode = false;

    private void initData() {
        UserInfo ui = LocalConfig.getUserInfo();
        myQrCode = ui.myQRcode;
        UserInfo.UserRole role = ui.getCurRole();
        // Read once here and reused by onResume and query_legal_right. A change to the member flag
        // while this screen is alive is not seen until the activity is created again.
        isMemberMode = LocalConfig.isMemberMode && LocalConfig.getUserInfo().isDeliver();

        mPChecker = new PermissionsChecker(this);
        mGson = new Gson();
        map.put(0, "去认证");//未认证
        map.put(1, "审核中");//审核中
        map.put(3, "审核未通过");//审核未通过
        map.put(2, "已认证");//审核通过

        // Type 0 is sent to query_achievement as the time type, and the result fills the three
        // counters through showData.
        query_achievement(0);

        String grade = "";
        // Post-role users see their company's point name next to the label, or an empty string
        // when there is no current company. Other users see a rank string passed in by the caller,
        // or "无" when none was passed.
        if (role.isPost()) {//邮递员
            mtvGradePointLabel.setText("网点");
            CompanyInfoBean cb = role.getCurCompany();
            grade = cb == null ? "" : cb.postName;
            mtvGradeOrPoint.setText(grade);
        } else {//配送员
            String dataWithRank = getIntent().getStringExtra("enter_person_center_with_rankdata");
            mtvGradePointLabel.setText("等级");
            grade = TextUtils.isEmpty(dataWithRank) ? "无" : dataWithRank;
            mtvGradeOrPoint.setText(grade);
        }

        // With an empty URL the layout's own header drawable stays in place; otherwise the default
        // drawable is the placeholder while the image loads.
        if (!TextUtils.isEmpty(ui.headerImageURL)) {
            Utils.showImage(mivHeader, ui.headerImageURL, R.drawable.header_delivery_default);
        }
        if (ui.phoneNumber != null) {
            String phone = Utils.setPhoneSecret(ui.phoneNumber);
            mtvPhone.setText(phone);
        }
        mtvName.setText(!TextUtils.isEmpty(ui.trueName) ? ui.trueName : "无");

        // The QR bitmap is square, 76dp converted to pixels on each side, and encodes the user's
        // own QR string.
        int imageWidth = Utils.dip2px(76);
        Bitmap qrImage = CodeUtils.createImage(myQrCode, imageWidth, imageWidth, null);
        mivPersonQrcode.setImageBitmap(qrImage);
    }


    /**
     * 查询法定权益
     */
    private void query_legal_right() {
        // Rights exist only in member mode, so no request is sent otherwise. This also makes the
        // calls from onResume, onActivityResult and zhima_credit harmless outside member mode.
        if (!isMemberMode) return;
        RequestBody body = new RequestBody().addParams("interface", "query_member_legalright");
        String postData = body.getDataString();

        TaskHttpPost task = new TaskHttpPost(this, postData, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                // An empty or null response is treated as a network failure, and rightBean keeps
                // its previous value.
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(ActivityPersonalCenterNew.this, getString(R.string.network_error));
                } else {
                    try {
                        JSONObject jo = new JSONObject(result);
                        int returnCode = jo.getInt("returnCode");
                        // On code 0 the whole response is parsed into rightBean and the row shows
                        // the total box count; for example, totalBoxCount 5 gives "拥有5个快盒使用资格".
                        // Any code other than 0 or 1004 leaves both the row and rightBean
                        // unchanged.
                        if (jo.getInt("returnCode") == 0) {
                            rightBean = new Gson().fromJson(jo.toString(), LegalRightBean.class);
                            String totalRight = String.format("拥有%d个快盒使用资格", rightBean.totalBoxCount);
                            mtvRightStatus.setText(totalRight);
                            mtvRightStatus.setTextColor(ContextCompat.getColor(ActivityPersonalCenterNew.this, R.color.black));
                        } else if (returnCode == 1004) {
                            mtvRightStatus.setText("无（完成注册获取更多快盒权益）");
                            mtvRightStatus.setTextColor(ContextCompat.getColor(ActivityPersonalCenterNew.this, R.color.app_main_color));

                            // Code 1004 gets an empty bean with an empty list rather than null, so
                            // onRight and the rights dialogs still get a usable object.
                            rightBean = new LegalRightBean();
                            rightBean.list = new ArrayList<>();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        task.execute();
    }


    @Override
    protected void onResume() {
        super.onResume();
        UserInfo ui = LocalConfig.getUserInfo();
        // Status 1, under review, disables both the certification and rights rows and shows the
        // label as a gray hint. Status 2 disables only the certification row, shows the passed
        // icon and loads the rights. Any other status shows the label as a hint and the
        // placeholder rights text.
        if (ui.certificationStatus == 1) {//审核中
            mll_cert_status.setEnabled(false);
            mll_rights_status.setEnabled(false);
            mtvCertStatus.setHint(map.get(ui.certificationStatus));
            mtvCertStatus.setTextColor(Color.GRAY);
            miv_cert_status.setVisibility(View.INVISIBLE);
        } else if (ui.certificationStatus == 2) {
            mll_cert_status.setEnabled(false);
            mtvCertStatus.setText(map.get(ui.certificationStatus));
            mivCertPass.setVisibility(View.VISIBLE);
            miv_cert_status.setVisibility(View.GONE);
            query_legal_right();
        } else {
            mtvCertStatus.setHint(map.get(ui.certificationStatus));
            mtvRightStatus.setText("无（完成注册获取更多快盒权益）");
            mtvRightStatus.setTextColor(ContextCompat.getColor(this, R.color.app_main_color));

        }

        // Capability and post users skip the training row entirely. Once training is done they
        // also lose the certification row. The pass marker for training is shown only to the
        // remaining users who have passed both training and exam.
        if (ui.isCapability() || ui.isPost()) {
            mvwDivider.setVisibility(View.GONE);
            mllEdu.setVisibility(View.GONE);

            if (ui.trainingStatus == 1) {
                mllCert.setVisibility(View.GONE);
            }

        } else if (ui.trainingStatus == 1 && ui.examStatus == 1) {//考试已通过
            mtvEduStatus.setText("再学习一遍");
            mivPass.setVisibility(View.VISIBLE);
            miv_edu_status.setVisibility(View.GONE);
        }
        vDivider3.setVisibility(View.VISIBLE);
        mllPermission.setVisibility(View.VISIBLE);
        // Outside member mode the rights row and its divider are hidden and the certification row
        // keeps a plain real-name label.
        if (!isMemberMode) {
            mll_right.setVisibility(View.GONE);
            mvwDivider2.setVisibility(View.GONE);
            mtvRealNameLabel.setText("实名认证");
        }
    }

    private void initView() {
        mll_rights_status = (LinearLayout) findViewById(R.id.ll_rights_status);
        mtvRightStatus = (TextView) findViewById(R.id.tv_ll_rights_status);
        mll_right = (LinearLayout) findViewById(R.id.ll_rights);
        mtvRealNameLabel = (TextView) findViewById(R.id.tv_real_name_label);
        mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
        mrlSelectHeader = (RelativeLayout) findViewById(R.id.dlg_select_header);
        mllBottomSelectHeader = (LinearLayout) findViewById(R.id.ll_show_type);
        mivHeader = (CircleImageView) findViewById(R.id.iv_header);
        mtvPhone = (TextView) findViewById(R.id.tv_phone);
        mtvName = (TextView) findViewById(R.id.tv_name);
        mtvGradePointLabel = (TextView) findViewById(R.id.tv_grade_point_label);
        mtvGradeOrPoint = (TextView) findViewById(R.id.tv_grade_point);
        mivPersonQrcode = (ImageView) findViewById(R.id.iv_person_qrcode);
        mrlMore = (RelativeLayout) findViewById(R.id.rl_more);
        mrlMore.setOnClickListener(this);
        mtvBillNumber = (TextView) findViewById(R.id.tv_bill_number);
        mtvFinishedCount = (TextView) findViewById(R.id.tv_finished_count);
        mtvIncomeCount = (TextView) findViewById(R.id.tv_income_count);
        mll_cert_status = (LinearLayout) findViewById(R.id.ll_cert_status);
        mtvCertStatus = (TextView) findViewById(R.id.tv_cert_status);
        miv_cert_status = (ImageView) findViewById(R.id.iv_right1);
        mivCertPass = (ImageView) findViewById(R.id.iv_cert_pass);
        mll_edu_status = (LinearLayout) findViewById(R.id.ll_edu_status);
        mtvEduStatus = (TextView) findViewById(R.id.tv_edu_status);
        miv_edu_status = (ImageView) findViewById(R.id.iv_right2);
        mivPass = (ImageView) findViewById(R.id.iv_pass);
        mProgressView = findViewById(R.id.progress_public_layout);
        mvwDivider = findViewById(R.id.divider1);
        mvwDivider2 = findViewById(R.id.divider2);
        mllCert = findViewById(R.id.ll_cert);
        mllEdu = findViewById(R.id.ll_edu);
        mrlInfo = findViewById(R.id.rl_info);
        mrlInfoPost = findViewById(R.id.rl_post_confirm_record);
        vLine1 = findViewById(R.id.v_line_1);
        vLine2 = findViewById(R.id.v_line_2);
        vLine3 = findViewById(R.id.v_line_3);
        mtvDay = (TextView) findViewById(R.id.tv_1);
        mtvMonth = (TextView) findViewById(R.id.tv_2);
        mtvSet = (TextView) findViewById(R.id.tv_3);
        llDay = findViewById(R.id.ll_today);
        llMonth = findViewById(R.id.ll_month);
        llSet = findViewById(R.id.ll_set);
        mtvConfirmCount = (TextView) findViewById(R.id.tv_confirm_count);//确认
        mtvInCount = (TextView) findViewById(R.id.tv_in_count);//入柜
        mllSelectTime = findViewById(R.id.ll_select_time);
        mtvStartTime = (TextView) findViewById(R.id.tv_select_time_s);
        mtvEndTime = (TextView) findViewById(R.id.tv_select_time_e);
        // Date-only format, so a day or month query covers whole days from startTime to endTime.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

        // Post-role users swap the courier counters for the confirm and stored-box counters and
        // start on the today tab. click(1) uses the fields assigned just above, so it has to come
        // after them.
        if (LocalConfig.getUserInfo().isPost()) {
            mrlInfo.setVisibility(View.GONE);
            mrlInfoPost.setVisibility(View.VISIBLE);
            click(1);
        }

        mAnimIn = AnimationUtils.loadAnimation(this, R.anim.slide_in_from_bottom);
        mAnimOut = AnimationUtils.loadAnimation(this, R.anim.slide_out_to_bottom);
        // The bottom sheet slides out first and only then is its full-screen overlay hidden.
        // Hiding it at the start of the animation would cut the animation off.
        mAnimOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mrlSelectHeader.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Each counter turns red when above zero and hint-colored at zero. A missing key throws at
     * that point, so the counters after it keep their previous text.
     */
    private void showData(JSONObject data) {

        try {
            mtvBillNumber.setText(data.getInt("grabedCount") + "");
            if (data.getInt("grabedCount") > 0)
                mtvBillNumber.setTextColor(getResources().getColor(R.color.china_red));
            else
                mtvBillNumber.setTextColor(getResources().getColor(R.color.text_hint_color));
            mtvFinishedCount.setText(data.getInt("signCount") + "");
            if (data.getInt("signCount") > 0)
                mtvFinishedCount.setTextColor(getResources().getColor(R.color.china_red));
            else
                mtvFinishedCount.setTextColor(getResources().getColor(R.color.text_hint_color));
            // The income value goes through Utils.changeF2Y before display, while the color check
            // still uses the raw integer.
            mtvIncomeCount.setText(Utils.changeF2Y(data.getInt("income")) + "");
            if (data.getInt("income") > 0)
                mtvIncomeCount.setTextColor(getResources().getColor(R.color.china_red));
            else
                mtvIncomeCount.setTextColor(getResources().getColor(R.color.text_hint_color));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private void showTimeSelect() {
        // The picker is created once and reused, so its range and listener are fixed at first use.
        // The range runs from the previous calendar year to the current year, and it opens on the
        // current time.
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type.YEAR_MONTH_DAY);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, Date date1) {
                    // If either date comes back null, the range falls back to one year ago up to
                    // today. end is formatted before it is moved back one year, so the same
                    // Calendar yields both bounds.
                    if (date == null || date1 == null) {
                        Calendar c = Calendar.getInstance();
                        Calendar end = Calendar.getInstance();
                        endTime = simpleDateFormat.format(end.getTime());
                        end.add(Calendar.YEAR, -1);
                        startTime = simpleDateFormat.format(end.getTime());
                    } else {
                        startTime = simpleDateFormat.format(date);
                        endTime = simpleDateFormat.format(date1);

                    }
                    mtvStartTime.setText(startTime);
                    mtvEndTime.setText(endTime);
                    query_count();
                }
            });
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            Calendar aCal = Calendar.getInstance();
            int year = aCal.get(Calendar.YEAR);
            mTimePickerView.setRange(year - 1, year);
            mTimePickerView.setTime(new Date(System.currentTimeMillis()));
        }
        mTimePickerView.show();
    }


    /**
     * Selected tab, starting at 0 so that the first click(1) from initView is not swallowed by the
     * repeat guard.
     */
    int index = 0;

    private void click(int i) {
        // Tapping the current tab again does nothing, so it does not send a duplicate request.
        if (index == i) return;
        index = i;
        // Counters reset to 0 before the new query answers, so stale numbers from the previous
        // range are never shown under the new tab.
        mtvConfirmCount.setText("0");
        mtvInCount.setText("0");
        mtvDay.setTextColor(ContextCompat.getColor(mBaseContext, R.color.bg_color_black));
        mtvMonth.setTextColor(ContextCompat.getColor(mBaseContext, R.color.bg_color_black));
        mtvSet.setTextColor(ContextCompat.getColor(mBaseContext, R.color.bg_color_black));
        vLine1.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.white));
        vLine2.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.white));
        vLine3.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.white));

        Calendar todayCal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar startCal;
        switch (i) {
            case 1:
                mllSelectTime.setVisibility(View.GONE);
                mtvDay.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                vLine1.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                endTime = simpleDateFormat.format(todayCal.getTime());
                startTime = simpleDateFormat.format(todayCal.getTime());
                query_count();
                break;
            case 2:
                mllSelectTime.setVisibility(View.GONE);
                mtvMonth.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                vLine2.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                endTime = simpleDateFormat.format(todayCal.getTime());
                // startCal is the same object as todayCal, so endTime has to be formatted before
                // the day is changed. For example, on the 15th the range is the 1st to the 15th of
                // the current month.
                startCal = todayCal;
                startCal.add(Calendar.MONTH, 0);
                startCal.set(Calendar.DAY_OF_MONTH, 1);//本月1号
                startTime = simpleDateFormat.format(startCal.getTime());
                query_count();
                break;
            case 3:
                // The custom tab sends no query by itself. The counters stay at 0 until a range is
                // picked in showTimeSelect.
                mllSelectTime.setVisibility(View.VISIBLE);
                mtvSet.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                vLine3.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));

                break;
        }

    }

    private void query_count() {
        // The loader is created on first use and reused. It is given the shared progress view and
        // the current startTime and endTime.
        if (postHttpLoader == null)
            postHttpLoader = new PostHttpLoader(mBaseContext, mProgressView);
        postHttpLoader.queryAchievement(startTime, endTime, new BaseHttpLoader.CallBack<PostAchievementBean>() {
            @Override
            public void onSuccess(PostAchievementBean bean) {
                mtvConfirmCount.setText(bean.confirmBoxCount + "");
                mtvInCount.setText(bean.receiverBoxCount + "");
            }

            @Override
            public void onFailed(PostAchievementBean bean) {
                MyToast.showToast(mBaseContext, "请求失败");
            }
        }, true);
    }

    /**
     * 更换头像
     */
    private void uploadHeader() {
        // With camera permission the photo-source sheet opens; if permission is refused, a
        // camera-permission dialog from Utils is shown instead.
        super.checkPermission(mCameraPermission, new BaseActivity.CallbackPermissionCheck() {
            @Override
            public void onGrant() {
                showBottom();
            }

            @Override
            public void onRefuse() {
                Utils.openCameraDialog(ActivityPersonalCenterNew.this);
            }
        });

    }


    /**
     * 从下方弹出窗口
     **/
    void showBottom() {
        mrlSelectHeader.setVisibility(View.VISIBLE);
        // Any running animation is cleared first, so a slide-out still in progress cannot end and
        // hide the overlay right after it was shown.
        mllBottomSelectHeader.clearAnimation();
        mllBottomSelectHeader.startAnimation(mAnimIn);
    }


    /**
     * 点击实名认证
     *
     * @param view
     */
    public void onCert(View view) {
        UserInfo ui = LocalConfig.getUserInfo();
        // Users who are already certified or under review get a toast instead. Status 0, 3 or any
        // other value opens the ID card screen to apply.
        if (ui.certificationStatus == 2) {  //已认证
            Toast.makeText(this, "您已通过实名认证", Toast.LENGTH_SHORT).show();
            return;
        } else if (ui.certificationStatus == 1) { //审核中
            Toast.makeText(this, "正在审核您的信息", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ActivityRealNameIDCard.class);
        startActivity(intent);
    }

    /**
     * 点击上岗培训
     *
     * @param view
     */
    public void onEdu(View view) {
        UserInfo ui = LocalConfig.getUserInfo();
        // After both training and exam are passed, the training page opens again and gets the
        // training status as an extra. Training not started opens the training page. Training done
        // with the exam not passed opens the exam page. Any other combination does nothing.
        if (ui.trainingStatus == 1 && ui.examStatus == 1) {
            Utils.load_web_page(this, "新手上岗培训", "online_training1.html", String.valueOf(ui.trainingStatus));
            return;
        } else if (ui.trainingStatus == 0) {
            Utils.load_web_page(this, "新手上岗培训", "online_training1.html", null);
        } else if (ui.examStatus == 0) {
            Utils.load_web_page(this, "", "examination_1.html", null);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                goBack();
                break;
            case R.id.iv_header://修改头像
                uploadHeader();
                break;
            case R.id.rl_more://我的业绩
                startActivity(new Intent(this, ActivityMyAchievement.class));
                break;
            case R.id.iv_person_qrcode://个人二维码
                startActivity(new Intent(this, ActivityMyQrCode.class));
                break;
            // Both photo sources hide the overlay at once, without the slide-out, since another
            // activity is about to cover the screen.
            case R.id.layout_take_photo:
                takePhoto();
                mrlSelectHeader.setVisibility(View.GONE);
                break;
            case R.id.layout_from_local:
                openAlbum();
                mrlSelectHeader.setVisibility(View.GONE);
                break;
            // Cancel and any other click that reaches this listener without its own case slide the
            // sheet out; the end listener set in initView then hides the overlay.
            case R.id.layout_cancel:
            default:
                mllBottomSelectHeader.startAnimation(mAnimOut);
        }
    }


    /**
     * 查询业绩
     */
    private void query_achievement(int timeType) {
        // The request body is built as a JSON string by hand, with timeType filled into the type
        // field.
        String postData = String.format("{\n" +
                "    \"interface\": \"query_achievement\",\n" +
                "    \"type\": %d\n" +
                "}", timeType);
        TaskHttpPost task_data = new TaskHttpPost(this, postData, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String data) {
                if (data == null) {
                    Toast.makeText(ActivityPersonalCenterNew.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jo = new JSONObject(data);
                    // Any code other than 0 is dropped silently, so the counters keep their layout
                    // defaults.
                    if (jo.getInt("returnCode") == 0) {
                        showData(jo);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        task_data.execute();
    }

    /**
     * 回退
     */
    void goBack() {
        if (header_changed) {
            setResult(RESULT_OK);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back first closes an open photo-source sheet and consumes the key. Otherwise
                // goBack sets the result and finishes, and the key still reaches the base handler.
                if (mrlSelectHeader.getVisibility() == View.VISIBLE) {
                    mrlSelectHeader.setVisibility(View.GONE);
                    return true;
                } else {
                    goBack();
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 拍照
     */
    void takePhoto() {
        // Both files are created together and then reused by later shots, so a second photo
        // overwrites the first.
        if (srcFile == null || cropFile == null) {
            srcFile = PhotoUtil.createFile();
            cropFile = PhotoUtil.createOutFile();
        }
        startActivityForResult(PhotoUtil.getTakePhotoIntent(this, srcFile), TAKE_BIG_PICTURE);
    }

    /**
     * 从相册中选择
     */
    void openAlbum() {
        startActivityForResult(PhotoUtil.getAlbumIntent(), CHOOSE_BIG_PICTURE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled steps end the chain here. For GET_RIGHT this means the rights are re-queried
        // only when the recharge screen returns RESULT_OK.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case TAKE_BIG_PICTURE:
                if (srcFile != null && cropFile != null) {
                    // The camera shot in srcFile is cropped into cropFile at 600 by 600.
                    Intent intent = PhotoUtil.getCropIntent(this, srcFile, cropFile, 600, 600);
                    if (intent != null) {
                        startActivityForResult(intent, CROP_BIG_PICTURE);
                    }
                }
                break;
            case CHOOSE_BIG_PICTURE:
                // The album returns a content URI rather than a file, so the crop reads from the
                // URI. cropFile is created here if the camera path has not already created it.
                Uri uri = data.getData();
                if (cropFile == null) {
                    cropFile = PhotoUtil.createOutFile();
                }
                Intent intent = PhotoUtil.getCropIntent(uri, cropFile, 600, 600);
                if (intent != null) {
                    startActivityForResult(intent, CROP_BIG_PICTURE);
                }
                break;
            case CROP_BIG_PICTURE://裁剪完成
                // The upload reads the crop result from cropFile's path. After recreation that
                // path comes from onRestoreData.
                if (cropFile != null) {
                    String path = cropFile.getAbsolutePath();
                    upload_header(path);
                }
                break;
            case GET_RIGHT:
                query_legal_right();
                break;
            default:
        }
    }


    /**
     * 上传头像
     *
     * @param imagePath
     */
    void upload_header(String imagePath) {
        // Only the interface name goes into the JSON body. The image travels as the file path
        // argument, and no progress view is passed.
        String postData = String.format("{\"interface\":\"upload_header\"}");
        TaskHttpPost task = new TaskHttpPost(this, postData, imagePath, null, new PostCallBack() {
            @Override
            public void onSuccess(String data) {
                if (data == null) {
                    Toast.makeText(getApplicationContext(), getString(R.string.network_error), Toast.LENGTH_LONG).show();
                } else {
                    try {
                        JSONObject jo = new JSONObject(data);
                        // The new URL is written back into the stored UserInfo so other screens
                        // see the new avatar, and header_changed makes goBack report RESULT_OK.
                        if (jo.getInt("returnCode") == 0) {//成功
                            UserInfo ui = LocalConfig.getUserInfo();
                            ui.headerImageURL = jo.getString("headerImageURL");
                            LocalConfig.setUserInfo(ui);
                            Utils.showImage(mivHeader, ui.headerImageURL, R.drawable.header_delivery_default);
                            header_changed = true;
                        } else {
                            Toast.makeText(getApplicationContext(), "上传头像失败。", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(getApplicationContext(), "上传头像失败。", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
        task.execute();
    }


    /**
     * Starts as an empty bean so onRight has something to show before query_legal_right has
     * answered.
     */
    LegalRightBean rightBean = new LegalRightBean();

    /**
     * 点击法定权益
     *
     * @param view
     */
    public void onRight(View view) {
        UserInfo ui = LocalConfig.getUserInfo();
        // Certified users get the rights detail dialog, and its callback opens the dialog for
        // getting more rights. Users under review get a toast, and everyone else is sent to the ID
        // card screen.
        if (ui.certificationStatus == 2) {  //已认证
            if (rightBean == null) return;
            RightDetailDialog dialog = new RightDetailDialog(this, rightBean);
            dialog.setCallBakcListener(new RightDetailDialog.OnCallBack() {
                @Override
                public void OnCallBack() {
                    showDialogGetRight();
                }
            });
            dialog.show();
        } else if (ui.certificationStatus == 1) { //审核中
            Toast.makeText(this, "正在审核您的信息", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(this, ActivityRealNameIDCard.class);
            startActivity(intent);

        }
    }

    private void showDialogGetRight() {
        GetMemberRightDialog dialog = new GetMemberRightDialog(this, rightBean);
        dialog.setCallBakcListener(new GetMemberRightDialog.OnGetRightCallBack() {
            @Override
            public void OnCallBack(int index) {
                // Choice 1 opens the recharge screen for a deposit and choice 2 starts the credit
                // authorization. Any other value does nothing.
                if (index == 1) {//缴纳押金
                    pay_deposit();
                } else if (index == 2) {//芝麻分
                    zhima_credit();
                }
            }
        });
        dialog.show();
    }

    private void pay_deposit() {
        Intent i = new Intent(this, ActivityRecharge.class);
        // Started for GET_RIGHT so that a successful recharge re-queries the rights in
        // onActivityResult.
        startActivityForResult(i, GET_RIGHT);
    }

    private void zhima_credit() {
        ZhimaUtil zm = new ZhimaUtil(this, new ZhimaUtil.ZhimaCallBack() {

            @Override
            public void onSuccess(String result) {
                MyToast.showToast(mBaseContext, "授权成功，获得5个快盒使用权");
                query_legal_right();
            }

            @Override
            public void onFailed(String error) {
                MyToast.showToast(mBaseContext, "授权取消，操作失败");
            }
        });
        zm.getZhima();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the crop target is saved. srcFile is not, so after recreation takePhoto creates
        // both files again.
        if (cropFile != null) {
            outState.putString("resultImgUri", cropFile.getAbsolutePath());
        }
    }

    /**
     * This runs after initView and initData. Any saved crop path is restored as the crop target so
     * that a crop finishing after the activity was recreated can still be uploaded.
     */
    protected void onRestoreData(Bundle savedInstanceState) {
        // The bundle is null on a first launch, and then the cropFile left by initView and
        // initData is kept.
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("resultImgUri");
            if (path != null) {
                cropFile = new File(path);
            }
        }
    }

    public void onPermission(View view) {
        // Opens the permission list screen, and the operation record list just below, each with no
        // extras.
        startActivity(new Intent(mBaseContext, ActivityPermissionList.class));
    }

    public void onOperationList(View view) {
        startActivity(new Intent(mBaseContext, ActivityOperationRecordList.class));
    }
}
