/*
 * Lets a quality inspector record pass or fail results for a sign lock's QR code, outer packaging
 * and password setting, then submit them as one check result. onCreate reads a
 * NeedQualifyResultBean from the "data" intent extra, binds the views, sizes the radio-button
 * icons, wires the listeners and fills the header labels, in that order. Listeners on three of the
 * radio groups write 0 or 1 into status fields. onClickSubmit turns those fields into a pass or
 * fail code and a checklist array, and posts them to the submit_check_result interface. On a zero
 * returnCode the activity sets RESULT_OK and closes, either after a dialog or after a toast.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.SoftKeyBoardListener;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.quality_inspector.model.NeedQualifyResultBean;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

public class ActivityCheckSignLock extends BaseActivity {

    /**
     * Created in setSoftKeyBoradListener and kept in a field, so the keyboard callbacks stay
     * attached while the screen is open.
     */
    SoftKeyBoardListener mSoftKeyBoardListener;
    ScrollView mScrollView;
    TextView mtvBoxCode;
    TextView mtvBoxBatch;
    View mllUnqualified;
    View mrlUnqualifiedReason;
    TextView mtvLastCheckTime;
    TextView mtvLastCheckResult;
    TextView mtvLastCheckName;
    TextView mtvLastCheckCause;
    TextView mtvLastCheckRemark;

    RadioGroup mrgQrcode;           //二维码
    RadioGroup mrgPack;             //外包装
    RadioGroup mrgPwdInit;          //密码初始状态
    RadioGroup mrgPwdSet;           //密码设置
    RadioButton mRbtnQrcodeFail;    //二维码失败
    RadioButton mRbtnQrcodeSuccess; //二维码成功
    RadioButton mRbtnPackFail;      //包装失败
    RadioButton mRbtnPackSuccess;   //包装成功
    RadioButton mRbtnPwdSetFail;    //密码设置失败
    RadioButton mRbtnPwdSetSuccess; //密码设置成功
    RadioButton mRbtnPwdInitFail;   //密码初始状态备选
    RadioButton mRbtnPwdInitSuccess;//密码初始状态备选
    /**
     * initView fills this in the order QR code, packaging, password initial state, password
     * setting. setRadioButtonSize walks it, so it must be filled before that call.
     */
    RadioGroup[] mRadioGroups = new RadioGroup[4];

    EditText metInputRemarks;       //不合格备注
    TextView mtvNumberRestrict;//限定输入字数
    RelativeLayoutRemark mrlrk;

    View mProgressView;

    /**
     * The item under inspection, taken from the "data" intent extra. Its batch and last zip code
     * fill the header and its labelId goes into the request, so it must be non-null before iniData
     * and onClickSubmit run.
     */
    private NeedQualifyResultBean data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_inspector_check_sign_lock);

        data = (NeedQualifyResultBean) getIntent().getSerializableExtra("data");

        // Order matters: initView assigns the view fields and mRadioGroups, which
        // setRadioButtonSize, initListener and iniData all dereference.
        initView();
        setRadioButtonSize();
        initListener();
        iniData();
    }

    private void iniData() {
        // The last zip code, not the zip code, is what this screen shows as the box code.
        mtvBoxCode.setText(data.getLastZipCode());
        mtvBoxBatch.setText(data.getBatchCode());
    }

    private void initView() {
        mProgressView = findViewById(R.id.pg_list);
        mScrollView = (ScrollView) findViewById(R.id.sc_view);
        mtvBoxCode = (TextView) findViewById(R.id.tv_boxcode);
        mtvBoxBatch = (TextView) findViewById(R.id.tv_batch);
        mllUnqualified = findViewById(R.id.ll_unqualified);
        mrlUnqualifiedReason = findViewById(R.id.rl_unqualified_reason);
        mtvLastCheckTime = (TextView) findViewById(R.id.tv_last_checktime);
        mtvLastCheckResult = (TextView) findViewById(R.id.tv_last_checkresult);
        mtvLastCheckName = (TextView) findViewById(R.id.tv_last_checkname);
        mtvLastCheckCause = (TextView) findViewById(R.id.tv_last_checkreason);
        mtvLastCheckRemark = (TextView) findViewById(R.id.tv_last_checkremark);
        mrgQrcode = (RadioGroup) findViewById(R.id.rg_qrcode);
        mrgPack = (RadioGroup) findViewById(R.id.rg_pack);
        mrgPwdInit = (RadioGroup) findViewById(R.id.rg_pwd_init);
        mrgPwdSet = (RadioGroup) findViewById(R.id.rg_pwd_set);
        mRadioGroups[0] = mrgQrcode;
        mRadioGroups[1] = mrgPack;
        mRadioGroups[2] = mrgPwdInit;
        mRadioGroups[3] = mrgPwdSet;

        /*按钮初始化*/
        mRbtnQrcodeFail = (RadioButton) findViewById(R.id.rl_qrcode_failure);
        mRbtnQrcodeSuccess = (RadioButton) findViewById(R.id.rl_qrcode_success);
        mRbtnPackFail = (RadioButton) findViewById(R.id.rl_pack_failure);
        mRbtnPackSuccess = (RadioButton) findViewById(R.id.rl_pack_success);
        mRbtnPwdSetFail = (RadioButton) findViewById(R.id.rl_pwd_set_failure);
        mRbtnPwdSetSuccess = (RadioButton) findViewById(R.id.rl_pwd_set_success);
        mRbtnPwdInitFail = (RadioButton) findViewById(R.id.rl_pwd_init_failure);
        mRbtnPwdInitSuccess = (RadioButton) findViewById(R.id.rl_pwd_init_success);
        /*输入框初始化*/
        mrlrk = (RelativeLayoutRemark) findViewById(R.id.rl_rk);
        mrlrk.setSpecialCharFilter(this);
        // The remark EditText belongs to the RelativeLayoutRemark widget. Its text is sent as
        // "comment" on submit, even if it is empty.
        metInputRemarks = mrlrk.getEditText();
        mtvNumberRestrict = mrlrk.getTextView();
    }

    private void initListener() {
        // Each listener maps the failure button to 0 and the success button to 1 in its status
        // field. Any other id, such as -1 when the group is cleared, leaves the field as it was
        // and only shows a prompt.
        mrgPack.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rl_pack_failure) {
                    status_pack = 0;
                } else if (checkedId == R.id.rl_pack_success) {
                    status_pack = 1;
                } else {
                    Toast.makeText(mBaseContext, "请选择签收锁外包装是否合格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mrgQrcode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rl_qrcode_failure) {
                    status_code = 0;
                } else if (checkedId == R.id.rl_qrcode_success) {
                    status_code = 1;
                } else {
                    Toast.makeText(mBaseContext, "请选择签收锁二维码识别是否合格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mrgPwdSet.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rl_pwd_set_failure) {
                    status_pwd = 0;
                } else if (checkedId == R.id.rl_pwd_set_success) {
                    status_pwd = 1;
                } else {
                    Toast.makeText(mBaseContext, "请选择签收锁密码设置是否合格", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // 点击弹出键盘时弹起最后输入的地方
        setSoftKeyBoradListener();
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * All three start at 1, so a group the inspector never touches counts as passed when the form
     * is submitted.
     */
    private int status_code = 1;
    private int status_pack = 1;
    private int status_pwd = 1;

    public void onClickSubmit(View view) {
        // 35 检验合格，36 检验不合格
        int result = 36;
        // A pass needs all three fields at 1. For example, code 1, pack 0 and pwd 1 keeps result
        // at 36.
        if (status_code == 1 && status_pack == 1 && status_pwd == 1) {
            result = 35;
        }
        // The checklist holds one {id, ok} object per checked item, with ids taken from the Reason
        // codes. If a put throws, the exception is only printed and the possibly partial array is
        // still sent.
        JSONArray array = new JSONArray();
        try {
            JSONObject o = new JSONObject();
            o.put("id", NeedQualifyResultBean.Reason.PACKSIGN.getCode());       /*包装*/
            o.put("ok", status_pack);
            array.put(o);
            JSONObject o1 = new JSONObject();
            o1.put("id", NeedQualifyResultBean.Reason.QRCODESIGN.getCode());     /*二维码*/
            o1.put("ok", status_code);
            array.put(o1);
            JSONObject o2 = new JSONObject();
            o2.put("id", NeedQualifyResultBean.Reason.PWDSET.getCode());   /*密码设置*/
            o2.put("ok", status_pwd);
            array.put(o2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The request carries the label id, the overall result, the per-item checklist, the
        // logged-in user's real name and the remark text.
        String json = new RequestBody()
                .addParams("interface", "submit_check_result")
                .addParams("labelId", data.labelId)
                .addParams("checkResult", result)
                .addParams("checkList", array)
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("comment", metInputRemarks.getText().toString())
                .getDataString();
        // TaskHttpPost is given mProgressView, and onSuccess receives the raw response text.
        new TaskHttpPost(this, json, null, mProgressView, new PostCallBack() {

            @Override
            public void onSuccess(String jsonStr) {
                // A null or empty response is reported as a network error. Nothing else is
                // changed, so the user can submit again.
                if (jsonStr != null && !jsonStr.equals("")) {
                    Log.d("http", jsonStr);
                    try {
                        JSONObject jObject = new JSONObject(jsonStr);
                        boolean returnCodeExist = jObject.has("returnCode");
                        // Only a present returnCode of 0 counts as success, and any other code
                        // shows the failure toast. Malformed JSON reaches the catch below, which
                        // prints the exception and shows nothing.
                        if (returnCodeExist
                                && jObject.getInt("returnCode") == 0) {
                            // The result is set before either closing path, so the calling screen
                            // sees RESULT_OK whether the dialog or the toast branch finishes the
                            // activity.
                            setResult(RESULT_OK);
                            // The flag is static on UserInfo. Choosing the left "不再提示" button
                            // clears it, so later submissions take the toast branch instead of the
                            // dialog.
                            if (UserInfo.isShowDlgQInspectorCheckBox){
                                new DialogUtils(mBaseContext, 2)
                                        .setDialogParams(true,false)
                                        .setHint("提交检验信息成功，可在首页-我的检验中查看！")
                                        .setBtnLeftText("不再提示")
                                        .setBtnLeftTextColor(ContextCompat.getColor(mBaseContext,R.color.gray_bill_status))
                                        .setBtnRightText("我知道了")
                                        .setBtnRightTextColor(ContextCompat.getColor(mBaseContext,R.color.app_main_color))
                                        .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                                            @Override
                                            public void onClickLeft() {
                                                UserInfo.setIsShowDlgQInspectorCheckBox(false);
                                                finish();
                                            }

                                            @Override
                                            public void onClickRight() {
                                                finish();
                                            }
                                        })
                                        .show();
                            }else {
                                MyToast.showToast(mBaseContext,"提交检验信息成功");
                                finish();
                            }
                        } else {
                            Toast.makeText(mBaseContext, "提交检验信息失败",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(mBaseContext, getString(R.string.network_error),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    /**
     * 设置单选按钮的大小
     */
    private void setRadioButtonSize() {
        // Every child of each group is cast to RadioButton and must have a left compound drawable,
        // or this throws. The left drawable is given a 14dp square bound, converted to pixels, and
        // set back as the only compound drawable.
        for (int i = 0; i < mRadioGroups.length; i++) {
            for (int j = 0; j < mRadioGroups[i].getChildCount(); j++) {
                RadioButton rb = (RadioButton) mRadioGroups[i].getChildAt(j);
                Drawable drawable = rb.getCompoundDrawables()[0];
                drawable.setBounds(0, 0, Utils.dip2px(14), Utils.dip2px(14));
                rb.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * 点击弹出键盘时弹起最后输入的地方
     */
    private void setSoftKeyBoradListener() {
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {

            @Override
            public void keyBoardShow(int height) {
                // When the keyboard opens, the view scrolls to the bottom so that the input near
                // the end of the form stays visible.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard closes, the view returns to the top of the form.
                mScrollView.scrollTo(0, 0);
            }

        });
    }

}
