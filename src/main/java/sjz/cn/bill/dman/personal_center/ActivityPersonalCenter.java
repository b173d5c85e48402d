/*
 * Shows the personal center screen: the user's header image, masked phone, name, grade or post
 * name, a QR code, achievement counts, and the real-name, training and box-right status rows.
 * onCreate binds the views, creates the loader, loads the data and wires the tabs, in that order.
 * onResume refreshes the status rows from the locally stored user. For post users, three tabs
 * (today, this month, custom range) write a shared startTime/endTime pair that query_count sends
 * to the server. Child screens opened for a result (QR code, recharge) and the header upload popup
 * feed back through onActivityResult, and goBack reports RESULT_OK only when the header changed.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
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

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.ZhimaUtil;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PermissionsChecker;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mywallet.ActivityRecharge;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.box_right.GetMemberRightDialog;
import sjz.cn.bill.dman.personal_center.box_right.RightDetailDialog;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;
import sjz.cn.bill.dman.personal_center.model.AchievementBean;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;
import sjz.cn.bill.dman.personal_center.utils.PopwindowUploadImage;
import sjz.cn.bill.dman.postal_service.model.CompanyInfoBean;
import sjz.cn.bill.dman.postal_service.model.PostAchievementBean;
import sjz.cn.bill.dman.postal_service.util.PostHttpLoader;
import sjz.cn.bill.dman.ui.CircleImageView;

/**
 * 个人中心
 */
public class ActivityPersonalCenter extends BaseActivity implements View.OnClickListener {
    private static final int CHOOSE_BIG_PICTURE = 3;
    private static final int CROP_BIG_PICTURE = 2;
    private static final int TAKE_BIG_PICTURE = 1;
    /**
     * Request code for the recharge screen; an OK result under this code queries the box rights
     * again.
     */
    private static final int GET_RIGHT = 4;
    /**
     * End of the range sent by query_count, as yyyy-MM-dd; written by click and by the time
     * picker, together with startTime.
     */
    private String endTime;
    View llDay;
    View llMonth;
    View llSet;
    Gson mGson;
    /**
     * Created in onCreate after initView, because it needs mProgressView; used for the achievement
     * and member-right queries.
     */
    PcenterLoader mHttpLoader;
    PermissionsChecker mPChecker;
    PopwindowUploadImage mPopUploadImage;
    View mProgressView;
    TimePickerViewTimeTwoByDay mTimePickerView;
    ImageView mivCertPass;
    private ImageView mivHeader;
    ImageView mivPass;
    ImageView mivPersonQrcode;
    ImageView miv_cert_status;
    ImageView miv_edu_status;
    View mllCert;
    View mllEdu;
    View mllPermission;
    View mllSelectTime;
    LinearLayout mll_cert_status;
    LinearLayout mll_edu_status;
    LinearLayout mll_right;
    LinearLayout mll_rights_status;
    RelativeLayout mrlBack;
    View mrlInfo;
    View mrlInfoPost;
    RelativeLayout mrlMore;
    TextView mtvBillNumber;
    TextView mtvCertStatus;
    TextView mtvConfirmCount;
    TextView mtvDay;
    TextView mtvEduStatus;
    TextView mtvEndTime;
    TextView mtvFinishedCount;
    TextView mtvGradeOrPoint;
    TextView mtvGradePointLabel;
    TextView mtvInCount;
    TextView mtvIncomeCount;
    TextView mtvMonth;
    TextView mtvName;
    TextView mtvPhone;
    private TextView mtvRealNameLabel;
    TextView mtvRightStatus;
    TextView mtvSet;
    TextView mtvStartTime;
    View mvwDivider;
    View mvwDivider2;
    PostHttpLoader postHttpLoader;
    /**
     * Day-only yyyy-MM-dd format shared by the tab handlers and the time picker, so both ends of a
     * range have the same shape.
     */
    SimpleDateFormat simpleDateFormat;
    /**
     * Start of the range sent by query_count, same format as endTime.
     */
    private String startTime;
    View vDivider3;
    View vLine1;
    View vLine2;
    View vLine3;
    /**
     * Request code for the QR code screen; an OK result is treated as a possible header change.
     */
    final int RC_OPEN_PERSONAL_CENTER = 100;
    /**
     * Set when the header image is replaced here or in the QR screen; goBack turns it into
     * RESULT_OK for the caller.
     */
    boolean header_changed = false;
    /**
     * Maps certificationStatus codes to labels: 0 and 3 need action, 1 is under review, 2 is
     * certified. A code missing from the map gives null.
     */
    Map<Integer, String> map = new HashMap<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info_home);
        ButterKnife.bind(this);
        // initView must run first: it finds the views and, for post users, already runs click(1),
        // which uses its own lazily made PostHttpLoader, not mHttpLoader.
        initView();
        mHttpLoader = new PcenterLoader(this, mProgressView);
        // initData needs mHttpLoader, because it calls query_achievement at once, so the loader is
        // built just before it.
        initData();
        initListener();
    }

    private void initListener() {
        llDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(1);
            }
        });
        llMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(2);
            }
        });
        llSet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click(3);
            }
        });
        mllSelectTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeSelect();
            }
        });
    }

    /**
     * Fills the parts of the screen that don't change while it is open: member mode, the status
     * label map, the first achievement query, the grade or post line, header, phone, name and QR
     * image.
     */
    private void initData() {
        UserInfo userInfo = LocalConfig.getUserInfo();
        myQrCode = userInfo.myQRcode;
        UserInfo.UserRole role = userInfo.getCurRole();
        // Member mode needs both the global flag and a deliver user; it gates the rights row in
        // onResume and every call to query_legal_right.
        isMemberMode = LocalConfig.isMemberMode && LocalConfig.getUserInfo().isDeliver();
        mPChecker = new PermissionsChecker(this);
        mGson = new Gson();
        map.put(0, "去认证");
        map.put(1, "审核中");
        map.put(3, "审核未通过");
        map.put(2, "已认证");
        query_achievement(0);
        // Post users see their company's post name, or an empty string when there is no current
        // company; other users see the rank passed in the launching intent, or 无 when none was
        // passed.
        if (role.isPost()) {//如果是网点
            mtvGradePointLabel.setText("网点");
            CompanyInfoBean company = role.getCurCompany();
            String postName = company == null ? "" : company.postName;
            mtvGradeOrPoint.setText(postName);
        } else {
            String rankdata = getIntent().getStringExtra("enter_person_center_with_rankdata");
            mtvGradePointLabel.setText("等级");
            mtvGradeOrPoint.setText(TextUtils.isEmpty(rankdata) ? "无" : rankdata);
        }
        if (!TextUtils.isEmpty(userInfo.headerImageURL))
            Utils.showImage(mivHeader, userInfo.headerImageURL, R.drawable.header_delivery_default);
        if (userInfo.phoneNumber != null)
            mtvPhone.setText(Utils.setPhoneSecret(userInfo.phoneNumber));
        mtvName.setText(TextUtils.isEmpty(userInfo.trueName) ? "无" : userInfo.trueName);
        // The QR bitmap is a 76dp square with the app logo drawn into it, built from the stored
        // myQRcode string.
        int w_h = Utils.dip2px(76);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
        Bitmap bitmap = CodeUtils.createImage(myQrCode, w_h, w_h, logo);
        mivPersonQrcode.setImageBitmap(bitmap);
    }

    /**
     * Runs on each return to the screen, so status changes made in child screens, such as
     * real-name submission, show up here. The views are reset from LocalConfig's user, not from
     * the server.
     */
    @Override
    protected void onResume() {
        super.onResume();
        UserInfo userInfo = LocalConfig.getUserInfo();
        // Status 1 (under review) disables both the cert and rights rows and hides the arrow, so
        // neither row leads anywhere while review is pending.
        if (userInfo.certificationStatus == 1) {
            mll_cert_status.setEnabled(false);
            mll_rights_status.setEnabled(false);
            mtvCertStatus.setHint(map.get(userInfo.certificationStatus));
            mtvCertStatus.setTextColor(Color.GRAY);
            miv_cert_status.setVisibility(View.INVISIBLE);
        } else if (userInfo.certificationStatus == 2) {
            mll_cert_status.setEnabled(false);
            mtvCertStatus.setText(map.get(userInfo.certificationStatus));
            mivCertPass.setVisibility(View.VISIBLE);
            miv_cert_status.setVisibility(View.GONE);
            query_legal_right();
        } else {
            mtvCertStatus.setHint(map.get(userInfo.certificationStatus));
            mtvRightStatus.setText("无（完成注册获取更多快盆权益）");
            mtvRightStatus.setTextColor(ContextCompat.getColor(this, R.color.app_main_color));
        }
        // Capability and post users never see the training row; once trained, they lose the cert
        // row too. Other users get the study-again text only when both training and exam are 1.
        if (userInfo.isCapability() || userInfo.isPost()) {
            mvwDivider.setVisibility(View.GONE);
            mllEdu.setVisibility(View.GONE);
            if (userInfo.trainingStatus == 1)
                mllCert.setVisibility(View.GONE);
        } else {
            if (userInfo.trainingStatus == 1 && userInfo.examStatus == 1) {
                mtvEduStatus.setText("再学习一遍");
                mivPass.setVisibility(View.VISIBLE);
                miv_edu_status.setVisibility(View.GONE);
            }
        }
        vDivider3.setVisibility(View.VISIBLE);
        mllPermission.setVisibility(View.VISIBLE);
        // Without member mode the rights row and its divider are hidden and the label is set to
        // the plain real-name text.
        if (!isMemberMode) {
            mll_right.setVisibility(View.GONE);
            mvwDivider2.setVisibility(View.GONE);
            mtvRealNameLabel.setText("实名认证");
        }
    }

    private void initView() {
        mll_rights_status = findViewById(R.id.ll_rights_status);
        mtvRightStatus = findViewById(R.id.tv_ll_rights_status);
        mll_right = findViewById(R.id.ll_rights);
        mtvRealNameLabel = findViewById(R.id.tv_real_name_label);
        mrlBack = (RelativeLayout) findViewById(R.id.rl_back);
        mrlBack.setOnClickListener(this);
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
        mtvConfirmCount = (TextView) findViewById(R.id.tv_confirm_count);
        mtvInCount = (TextView) findViewById(R.id.tv_in_count);

        mllSelectTime = findViewById(R.id.ll_select_time);
        mtvStartTime = (TextView) findViewById(R.id.tv_select_time_s);
        mtvEndTime = (TextView) findViewById(R.id.tv_select_time_e);
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Post users get the post record panel in place of the delivery stats, and the today tab
        // is selected at once; index starts at 0, so click(1) is not skipped.
        if (LocalConfig.getUserInfo().isPost()) {
            mrlInfo.setVisibility(View.GONE);
            mrlInfoPost.setVisibility(View.VISIBLE);
            click(1);
        }
    }

    /**
     * Writes grabbed, signed and income figures; each turns china_red when above zero and uses the
     * hint color at zero or below. Income goes through Utils.changeF2Y before display. Any
     * exception, such as a null bean, is caught and printed, so the screen keeps its previous
     * values.
     */
    private void showData(AchievementBean bean) {
        try {
            mtvBillNumber.setText(bean.grabedCount + " ");
            if (bean.grabedCount > 0) {
                mtvBillNumber.setTextColor(getResources().getColor(R.color.china_red));
            } else {
                mtvBillNumber.setTextColor(getResources().getColor(R.color.text_hint_color));
            }
            mtvFinishedCount.setText(bean.signCount + "");
            if (bean.signCount > 0) {
                mtvFinishedCount.setTextColor(getResources().getColor(R.color.china_red));
            } else {
                mtvFinishedCount.setTextColor(getResources().getColor(R.color.text_hint_color));
            }
            mtvIncomeCount.setText(Utils.changeF2Y(bean.income));
            if (bean.income > 0) {
                mtvIncomeCount.setTextColor(getResources().getColor(R.color.china_red));
            } else {
                mtvIncomeCount.setTextColor(getResources().getColor(R.color.text_hint_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The picker is built once, on first use, then shown again on later taps, so its listener and
     * range setup run only once.
     */
    private void showTimeSelect() {
        if (mTimePickerView == null) {
            mTimePickerView = new TimePickerViewTimeTwoByDay(mBaseContext, TimePickerView.Type.YEAR_MONTH_DAY);
            mTimePickerView.setOnTimeSelectListener(new TimePickerViewTimeTwoByDay.OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, Date date2) {
                    // If either end is missing, the range falls back to one year up to today:
                    // endTime is today's date, then the same Calendar goes back one year for
                    // startTime.
                    if (date == null || date2 == null) {
                        final Calendar c = Calendar.getInstance();
                        Calendar c2 = Calendar.getInstance();
                        endTime = simpleDateFormat.format(c2.getTime());
                        c2.add(Calendar.YEAR, -1);
                        startTime = simpleDateFormat.format(c2.getTime());
                    } else {
                        startTime = simpleDateFormat.format(date);
                        endTime = simpleDateFormat.format(date2);
                    }
                    mtvStartTime.setText(startTime);
                    mtvEndTime.setText(endTime);
                    // Each pick, including the fallback, both updates the two labels and queries
                    // the counts.
                    query_count();
                }
            });
            mTimePickerView.setTitle("选择时间");
            mTimePickerView.setTitleColor(Color.BLACK);
            mTimePickerView.setTextSize(3.75f);
            Calendar c = Calendar.getInstance();
            // Years offered run from last year to the current year.
            mTimePickerView.setRange(c.get(Calendar.YEAR) - 1, c.get(Calendar.YEAR));
            mTimePickerView.setTime(new Date(System.currentTimeMillis()));
        }
        mTimePickerView.show();
    }

    /**
     * Selected tab: 1 today, 2 this month, 3 custom range; 0 means none yet.
     */
    int index = 0;

    /**
     * Re-tapping the active tab returns at once, with no reset and no new query. Otherwise both
     * counts go back to 0, all tab colors and underlines are reset, and the chosen tab is
     * highlighted.
     */
    private void click(int index) {
        if (this.index == index)
            return;
        else this.index = index;
        mtvConfirmCount.setText("0");
        mtvInCount.setText("0");
        mtvDay.setTextColor(ContextCompat.getColor(mBaseContext, R.color.bg_color_black));
        mtvMonth.setTextColor(ContextCompat.getColor(mBaseContext, R.color.bg_color_black));
        mtvSet.setTextColor(ContextCompat.getColor(mBaseContext, R.color.bg_color_black));
        vLine1.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.white));
        vLine2.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.white));
        vLine3.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.white));
        final Calendar c = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        Calendar clendar = Calendar.getInstance();
        switch (index) {
            case 1:
                mllSelectTime.setVisibility(View.GONE);
                mtvDay.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                vLine1.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                // Today: start and end are the same date, for example both are today's yyyy-MM-dd
                // string.
                endTime = simpleDateFormat.format(clendar.getTime());
                startTime = simpleDateFormat.format(clendar.getTime());
                query_count();
                break;
            case 2:
                mllSelectTime.setVisibility(View.GONE);
                mtvMonth.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                vLine2.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                // This month: end is today and start is day 1 of the current month, so on the 17th
                // the range covers the 1st through the 17th.
                endTime = simpleDateFormat.format(clendar.getTime());
                clendar.add(Calendar.MONTH, 0);
                clendar.set(Calendar.DATE, 1);
                startTime = simpleDateFormat.format(clendar.getTime());
                query_count();
                break;
            case 3:
                // Custom range only reveals the date row; no query runs until a range is picked in
                // showTimeSelect, so the counts stay at 0 until then.
                mllSelectTime.setVisibility(View.VISIBLE);
                mtvSet.setTextColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                vLine3.setBackgroundColor(ContextCompat.getColor(mBaseContext, R.color.color_theme_orange));
                break;
        }
    }

    /**
     * Sends the current startTime/endTime to the post achievement query; the loader is created on
     * first call. Success writes confirmed and received box counts, and failure leaves the counts
     * as they were and shows a toast.
     */
    private void query_count() {
        if (postHttpLoader == null)
            postHttpLoader = new PostHttpLoader(mBaseContext, mProgressView);
        postHttpLoader.queryAchievement(startTime, endTime, new BaseHttpLoader.CallBack<PostAchievementBean>() {
            @Override
            public void onSuccess(PostAchievementBean bean) {
                mtvConfirmCount.setText("" + bean.confirmBoxCount);
                mtvInCount.setText("" + bean.receiverBoxCount);
            }

            @Override
            public void onFailed(PostAchievementBean info) {
                MyToast.showToast(mBaseContext, "请求失败");
            }

        }, true);
    }

    /**
     * Certified users and users under review get a toast; every other status opens real-name ID
     * card entry.
     */
    public void onCert(View v) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        if (userInfo.certificationStatus == 2) {
            Toast.makeText(ActivityPersonalCenter.this, "您已通过实名认证", Toast.LENGTH_SHORT).show();
        } else if (userInfo.certificationStatus == 1) {
            Toast.makeText(ActivityPersonalCenter.this, "正在审核您的信息", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, ActivityRealNameIDCard.class));
        }
    }

    private boolean isMemberMode = false;

    /**
     * Trained and passed users reopen the training page with the training status passed as "1".
     * Untrained users open it without that value. Trained users whose exam is 0 go to the exam
     * page. Any other combination does nothing.
     */
    public void onEdu(View v) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        if (userInfo.trainingStatus == 1 && userInfo.examStatus == 1) {
            Utils.load_web_page(this, "新手上岗培训", "online_training1.html", String.valueOf(userInfo.trainingStatus));
        } else if (userInfo.trainingStatus == 0) {
            Utils.load_web_page(this, "新手上岗培训", "online_training1.html", null);
        } else if (userInfo.examStatus == 0) {
            Utils.load_web_page(this, "", "examination_1.html", null);
        }
    }

    /**
     * The upload popup is built once and reused. When an upload finishes it stores the new URL in
     * LocalConfig, redraws the header and sets header_changed, so the caller is told on exit.
     */
    public void onClickUpdateHeader(View v) {
        if (mPopUploadImage == null) {
            mPopUploadImage = new PopwindowUploadImage(this, new PopwindowUploadImage.OnUploadImageListener() {
                @Override
                public void onUploadResult(String headerUrl) {
                    UserInfo userInfo = LocalConfig.getUserInfo();
                    userInfo.headerImageURL = headerUrl;
                    LocalConfig.setUserInfo(userInfo);
                    Utils.showImage(mivHeader, userInfo.headerImageURL, R.drawable.header_delivery_default);
                    header_changed = true;
                }
            });
        }
        mPopUploadImage.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                goBack();
                break;
            case R.id.rl_more:
                Intent intent = new Intent(this, ActivityMyAchievement.class);
                startActivity(intent);
                break;
            case R.id.iv_person_qrcode:
                // Opened for a result so that onActivityResult can redraw the header and mark it
                // changed when the QR screen returns OK.
                startActivityForResult(new Intent(this, ActivityMyQrCode.class), RC_OPEN_PERSONAL_CENTER);
                break;
            default:
                break;
        }
    }

    String myQrCode = "";

    /**
     * Does nothing outside member mode. Success keeps the bean in rightBean for the rights dialogs
     * and shows its totalBoxCount. A failure with code 1004 resets the row to the no-rights text;
     * other failures leave the row unchanged.
     */
    private void query_legal_right() {
        if (!isMemberMode)
            return;
        mHttpLoader.queryMemberRight(new BaseHttpLoader.CallBack2<LegalRightBean>() {
            @Override
            public void onSuccess(LegalRightBean bean) {
                rightBean = bean;
                String amount = String.format("拥有%d个快盆使用资格", rightBean.totalBoxCount);
                mtvRightStatus.setText(amount);
                mtvRightStatus.setTextColor(ContextCompat.getColor(ActivityPersonalCenter.this, R.color.black));
            }

            @Override
            public void onFailed(LegalRightBean bean) {
                //=1004：用户未实名认证
                if (bean.returnCode == 1004) {
                    mtvRightStatus.setText("无（完成注册获取更多快盆权益）");
                    mtvRightStatus.setTextColor(ContextCompat.getColor(ActivityPersonalCenter.this, R.color.app_main_color));
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Starts as an empty bean, so the rights dialogs get an object even before query_legal_right
     * succeeds.
     */
    LegalRightBean rightBean = new LegalRightBean();

    /**
     * Loads the delivery stats into showData; a failure only shows the network error toast. It is
     * called once, from initData, with 0.
     */
    private void query_achievement(int day_or_year) {
        mHttpLoader.queryAchievement(day_or_year, new BaseHttpLoader.CallBack2<AchievementBean>() {
            @Override
            public void onSuccess(AchievementBean bean) {
                showData(bean);
            }

            @Override
            public void onFailed(AchievementBean bean) {
                Toast.makeText(ActivityPersonalCenter.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sets the result from header_changed before finishing, so the launching screen can tell
     * whether to reload the header.
     */
    void goBack() {
        if (header_changed)
            setResult(RESULT_OK);
        else setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back key goes through goBack, so the result is set before finishing; the event is still
        // passed to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Non-OK results are dropped before anything else, including the popup forwarding, so a
        // cancelled picture step never reaches mPopUploadImage.
        if (resultCode != RESULT_OK)
            return;
        // Every OK result goes to the upload popup first, whatever its request code, when the
        // popup exists; the switch below then handles this screen's own codes.
        if (mPopUploadImage != null)
            mPopUploadImage.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GET_RIGHT:
                query_legal_right();
                break;
            // The QR screen may have changed the header, so it is redrawn from LocalConfig and
            // counted as a change.
            case RC_OPEN_PERSONAL_CENTER:
                header_changed = true;
                Utils.showImage(mivHeader, LocalConfig.getUserInfo().headerImageURL, R.drawable.header_delivery_default);
                break;
        }
    }

    /**
     * Certified users get the rights detail dialog, whose callback opens the get-right choice.
     * Users under review get a toast; everyone else goes to real-name entry, the same branching as
     * onCert.
     */
    public void onRight(View v) {
        UserInfo userInfo = LocalConfig.getUserInfo();
        if (userInfo.certificationStatus == 2) {
            if (rightBean == null)
                return;
            RightDetailDialog rightDetailDialog = new RightDetailDialog(this, rightBean);
            rightDetailDialog.setCallBakcListener(new RightDetailDialog.OnCallBack() {

                @Override
                public void OnCallBack() {
                    showDialogGetRight();
                }
            });
            rightDetailDialog.show();
        } else if (userInfo.certificationStatus == 1) {
            Toast.makeText(ActivityPersonalCenter.this, "正在审核您的信息", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, ActivityRealNameIDCard.class));
        }
    }

    /**
     * Choice 1 pays a deposit through recharge, and choice 2 uses the Zhima credit flow; other
     * indexes are ignored. Both paths end by querying the rights again.
     */
    private void showDialogGetRight() {
        GetMemberRightDialog getMemberRightDialog = new GetMemberRightDialog(this, rightBean);
        getMemberRightDialog.setCallBakcListener(new GetMemberRightDialog.OnGetRightCallBack() {
            @Override
            public void OnCallBack(int rightIndex) {
                if (rightIndex == 1) {
                    pay_deposit();
                } else if (rightIndex == 2) {
                    zhima_credit();
                }
            }
        });
        getMemberRightDialog.show();
    }

    /**
     * Started for a result so that a successful recharge comes back as GET_RIGHT and refreshes the
     * rights row.
     */
    private void pay_deposit() {
        Intent intent = new Intent(this, ActivityRecharge.class);
        startActivityForResult(intent, GET_RIGHT);
    }

    /**
     * On success the toast announces the granted boxes and the rights are fetched again so the row
     * shows the new count; a cancel shows only a failure toast.
     */
    private void zhima_credit() {
        new ZhimaUtil(ActivityPersonalCenter.this, new ZhimaUtil.ZhimaCallBack() {
            @Override
            public void onSuccess(String result) {
                MyToast.showToast(mBaseContext, "授权成功，获得5个快盆使用权");
                query_legal_right();
            }

            @Override
            public void onFailed(String result) {
                MyToast.showToast(mBaseContext, "授权取消，操作失败");
            }
        }).getZhima();
    }

    public void onPermission(View view) {
        startActivity(new Intent(mBaseContext, ActivityPermissionList.class));
    }

    public void onOperationList(View view) {
        startActivity(new Intent(mBaseContext, ActivityOperationRecordList.class));
    }
}
