/*
 * Lets a quality inspector record a token's packaging check and QR-code check, then submit both as
 * one result. The packaging result comes from a radio group. The QR-code result can only come from
 * a scan in ToolsCaptureActivity, which onActivityResult turns into status_code while checking the
 * matching radio button. onClickSubmit refuses to send until a scan has moved status_code off DEF,
 * then posts a pass or no-pass code and a two-item checklist to submit_check_result. A zero
 * returnCode sets RESULT_OK and closes the screen after a dialog or a toast.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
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
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

public class ActivityCheckToken extends BaseActivity {

    SoftKeyBoardListener mSoftKeyBoardListener;
    ScrollView mScrollView;
    TextView mtvTokenCode;      /*口令编号*/
    TextView mtvBatchCode;      /*批号*/
    RadioGroup mrgPack;         /*包装*/
    RadioGroup mrgQrcode;       /*二维码*/
    /**
     * initView fills this with packaging first and QR code second. setRadioButtonSize iterates it
     * after initView.
     */
    RadioGroup[] mRadioGroups = new RadioGroup[2];

    EditText metInputRemarks;       //不合格备注
    TextView mtvNumberRestrict;     //限定输入字数
    RelativeLayoutRemark mrlrk;
    RelativeLayout mrlScanToken;    //扫描二维码

    View mProgressView;

    /**
     * The item under inspection. Its code is handed to the scanner and its labelId goes into the
     * request. Inside onActivityResult, this name is shadowed by the result Intent parameter.
     */
    private NeedQualifyResultBean data;
    /**
     * These are the values sent as "ok" in the checklist. DEF means no scan result has arrived
     * yet.
     */
    final int SUCCESS = 1;
    final int FAILED = 0;
    final int DEF = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_inspector_check_token);

        data = (NeedQualifyResultBean) getIntent().getSerializableExtra("data");

        initView();
        setRadioButtonSize();
        initListener();
        iniData();
    }

    private void iniData() {
        // The zip code is shown as the token code, and the view with id tv_boxtype shows the batch
        // code.
        mtvTokenCode.setText(data.getZipCode());
        mtvBatchCode.setText(data.getBatchCode());
    }

    private void initView() {
        mProgressView = findViewById(R.id.pg_list);
        mScrollView = (ScrollView) findViewById(R.id.sc_view);
        mtvTokenCode = (TextView) findViewById(R.id.tv_boxcode);
        mtvBatchCode = (TextView) findViewById(R.id.tv_boxtype);
        mrgPack = (RadioGroup) findViewById(R.id.rg_pack);
        mrgQrcode = (RadioGroup) findViewById(R.id.rg_qrcode);
        mRadioGroups[0] = mrgPack;
        mRadioGroups[1] = mrgQrcode;
        /*输入框初始化*/
        mrlrk = (RelativeLayoutRemark) findViewById(R.id.rl_rk);
        mrlrk.setSpecialCharFilter(this);
        metInputRemarks = mrlrk.getEditText();
        mtvNumberRestrict = mrlrk.getTextView();
        /*扫描二维码*/
        mrlScanToken = (RelativeLayout) findViewById(R.id.rl_scan_tkcode);
    }

    private void initListener() {
        // Failure maps to FAILED and success to SUCCESS. Any other id leaves status_shape
        // unchanged, with no prompt.
        mrgPack.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rl_pack_failure) {
                    status_shape = FAILED;
                } else if (checkedId == R.id.rl_pack_success) {
                    status_shape = SUCCESS;
                }
            }
        });
        //二维码检测结果只能通过扫描快令另一面得到
        mrgQrcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mBaseContext,"请扫描快令另一面进行检测",Toast.LENGTH_SHORT).show();
            }
        });
        mrlScanToken.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scanCode();
            }
        });
        // 点击弹出键盘时弹起最后输入的地方
        setSoftKeyBoradListener();
    }

    /**
     * 口令编号唯一检测
     */
    private void scanCode() {
        // Request code 4 must match the check in onActivityResult. The token's code is passed as
        // "tokenCode" so that the scanner can report a match or a mismatch.
        Intent intent = new Intent(this, ToolsCaptureActivity.class);
        intent.putExtra("scan_from_page",4);    //扫描页面跳转
        intent.putExtra("tokenCode",data.getCode());
        startActivityForResult(intent, 4);
    }

    //1 成功，0 失败， -1未进行扫码验证的值
    private int status_code = DEF;      //扫描二维码检测值
    /**
     * Starts as SUCCESS, so packaging that is never touched counts as passed.
     */
    private int status_shape = 1;       //包装检测值

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Here data is the returned Intent, not the bean field. Cancelled scans and other request
        // codes leave status_code as it was.
        if (requestCode == 4 && resultCode == RESULT_OK && data != null
                && data.getExtras() != null) {
            // 扫码结果：1 匹配，2 不匹配
            int resultType = data.getExtras().getInt("result_type");
            // Result type 1 gives SUCCESS and 2 gives FAILED. Any other value keeps the previous
            // status_code, including DEF on a first scan.
            if (resultType == 1) {
                status_code = SUCCESS;
            } else if (resultType == 2) {
                status_code = FAILED;
            }
            // Only SUCCESS checks the success button, while FAILED and a still-unset DEF both
            // check the failure button. A later scan overwrites the earlier result.
            mrgQrcode.check(status_code == SUCCESS ? R.id.rl_qrcode_success : R.id.rl_qrcode_failure);
        }
    }

    public void onBack(View v) {
        finish();
    }

    final int CHECK_RESULT_PASS = 35;
    final int CHECK_RESULT_NO_PASS = 36;

    public void onClickSubmit(View view) {
        // This is the only guard on submit: without a scan result, nothing is sent.
        if (status_code == DEF) {
            Toast.makeText(mBaseContext,"请先扫描快令另一面二维码",Toast.LENGTH_SHORT).show();
            return;
        }

        int result = CHECK_RESULT_NO_PASS;
        // Both checks must be SUCCESS. For example, a matching scan (1) with failed packaging (0)
        // gives 36.
        if (status_code == SUCCESS && status_shape == SUCCESS) {
            result = CHECK_RESULT_PASS;
        }
        // The checklist holds two {id, ok} objects, for shape and code. A JSONException is only
        // printed, and the request is still built with whatever the array holds.
        JSONArray array = new JSONArray();
        try {
            JSONObject o = new JSONObject();
            o.put("id", NeedQualifyResultBean.Reason.TOKEN_SHAPE.getCode());    /*包装*/
            o.put("ok", status_shape);
            array.put(o);
            JSONObject o2 = new JSONObject();
            o2.put("id", NeedQualifyResultBean.Reason.TOKEN_CODE.getCode());    /*二维码*/
            o2.put("ok", status_code);
            array.put(o2);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same request shape as the other inspection screens: label id, overall result, checklist,
        // the user's real name and the remark text.
        String json = new RequestBody()
                .addParams("interface", "submit_check_result")
                .addParams("labelId", data.labelId)
                .addParams("checkResult", result)
                .addParams("checkList", array)
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("comment", metInputRemarks.getText().toString())
                .getDataString();
        new TaskHttpPost(this, json, null, mProgressView, new PostCallBack() {

            @Override
            public void onSuccess(String jsonStr) {
                // A null or empty response shows the network error string and leaves the form as
                // it is, so the user can resubmit.
                if (jsonStr != null && !jsonStr.equals("")) {
                    Log.d("http", jsonStr);
                    try {
                        JSONObject jObject = new JSONObject(jsonStr);
                        boolean returnCodeExist = jObject.has("returnCode");
                        // Success requires returnCode to be present and equal to 0. Other codes
                        // show the failure toast, and malformed JSON is only printed.
                        if (returnCodeExist
                                && jObject.getInt("returnCode") == 0) {
                            // Set before either closing path, so the caller gets RESULT_OK however
                            // the screen is finished.
                            setResult(RESULT_OK);
                            // "不再提示" clears the static flag, so later successful submissions show
                            // only a toast and close.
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
        // Each child of the two groups must be a RadioButton with a left drawable. That drawable
        // is bounded to a 14dp square and set back as the only compound drawable.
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
                // When the keyboard appears, the view scrolls to the bottom so that the remark
                // input near the end of the form is not covered.
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void keyBoardHide(int height) {
                // When the keyboard hides, the view scrolls back to the top.
                mScrollView.scrollTo(0, 0);
            }

        });
    }

}
