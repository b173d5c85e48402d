/*
 * Lets a quality inspector record a check of one box and submit it. onCreate reads a
 * NeedQualifyResultBean from the intent, binds the views, resizes the radio drawables, wires the
 * listeners and fills the screen. Filling the screen presets the factory-activation and
 * factory-test results from the bean's times and reason codes. The box-code and shape groups are
 * user choices tracked in status_code and status_shape. onClickSubmit combines them with the bean
 * into an overall result and a four-item check list, posts it with TaskHttpPost and on success
 * returns RESULT_OK, sometimes after a dialog.
 */
package sjz.cn.bill.dman.quality_inspector.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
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

public class ActivityCheckBox extends BaseActivity {

    /**
     * The box record under inspection, passed in as the "data" serializable extra. Every later
     * step reads it without a null check, so the extra is required.
     */
    private NeedQualifyResultBean data;
    View mProgressView;
    ScrollView mScrollView;
    TextView mtvBoxCode;
    TextView mtvBoxBatch;
    TextView mtvBoxType;
    TextView mtvActiveTime;
    TextView mtvProductTime;
    View mllUnqualified;
    View mrlUnqualifiedReason;
    TextView mtvLastCheckTime;
    TextView mtvLastCheckResult;
    TextView mtvLastCheckName;
    TextView mtvLastCheckCause;
    TextView mtvLastCheckRemark;
    RadioGroup mrgActive, mrgProduct, mrgBoxCode, mrgShape;
    /**
     * Holds the four groups in a fixed order (active, product, box code, shape) so
     * setRadioButtonSize can walk them. It is filled in initView.
     */
    RadioGroup[] mRadioGroups = new RadioGroup[4];


    RadioButton mRbtnActiveFail, mRbtnActiveSuccess;
    RadioButton mRbtnProductFail, mRbtnProductSuccess;
    RadioButton mRbtnShapeFail, mRbtnShapeSuccess;
    RadioButton mRbtnCodeFail, mRbtnCodeSuccess;
    RelativeLayoutRemark mrlrk;
    EditText metInputRemarks;
    TextView mtvNumberRestrict;
    SoftKeyBoardListener mSoftKeyBoardListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_inspector_check_box);

        data = (NeedQualifyResultBean) getIntent().getSerializableExtra("data");
        // Order matters: initView must fill the fields and mRadioGroups before setRadioButtonSize
        // and iniData use them. iniData checks buttons only in the active and product groups,
        // which have no listener, so it never changes status_code or status_shape.
        initView();
        setRadioButtonSize();
        initListener();
        iniData();
    }

    private void iniData() {
        mtvBoxCode.setText(data.getLastZipCode());
        mtvBoxBatch.setText(data.getBatchCode());
        mtvBoxType.setText(data.getSpecsType());
        // This text is always replaced below, where the test time is shown only if that check
        // passes.
        mtvProductTime.setText(data.getProductTestTime());
        // Activation passes only when a time is present and the reason list lacks code 3. For
        // example, a non-empty time with reasons [3] blanks the time and checks the fail button.
        if (data.getProductActiveTime() != null && !data.getProductActiveTime().equals("")) {
            if (!data.getReason().contains(3)) {
                mtvActiveTime.setText(data.getProductActiveTime());
                mRbtnActiveSuccess.setChecked(true);
            } else {
                mtvActiveTime.setText("");
                mRbtnActiveFail.setChecked(true);
            }
        } else {
            mtvActiveTime.setText("");
            mRbtnActiveFail.setChecked(true);
        }

        // The factory test follows the same rule, using reason code 4.
        if (data.getProductTestTime() != null && !data.getProductTestTime().equals("")) {
            if (!data.getReason().contains(4)) {
                mtvProductTime.setText(data.getProductTestTime());
                mRbtnProductSuccess.setChecked(true);
            } else {
                mtvProductTime.setText("");
                mRbtnProductFail.setChecked(true);
            }
        } else {
            mtvProductTime.setText("");
            mRbtnProductFail.setChecked(true);
        }
    }

    private void initView() {
        mProgressView = findViewById(R.id.pg_list);
        mScrollView = findViewById(R.id.sc_view);
        mtvBoxCode = findViewById(R.id.tv_boxcode);
        mtvBoxBatch = findViewById(R.id.tv_batch);
        mtvBoxType = findViewById(R.id.tv_boxtype);
        mtvActiveTime = findViewById(R.id.tv_activetime);
        mtvProductTime = findViewById(R.id.tv_producttime);

        mllUnqualified = findViewById(R.id.ll_unqualified);
        mrlUnqualifiedReason = findViewById(R.id.rl_unqualified_reason);
        mtvLastCheckTime = findViewById(R.id.tv_last_checktime);
        mtvLastCheckResult = findViewById(R.id.tv_last_checkresult);
        mtvLastCheckName = findViewById(R.id.tv_last_checkname);
        mtvLastCheckCause = findViewById(R.id.tv_last_checkreason);
        mtvLastCheckRemark = findViewById(R.id.tv_last_checkremark);

        mrgActive = findViewById(R.id.rg_active);
        mrgProduct = findViewById(R.id.rg_product);
        mrgBoxCode = findViewById(R.id.rg_boxcode);
        mrgShape = findViewById(R.id.rg_shape);

        mRadioGroups[0] = mrgActive;
        mRadioGroups[1] = mrgProduct;
        mRadioGroups[2] = mrgBoxCode;
        mRadioGroups[3] = mrgShape;

        mRbtnActiveFail = findViewById(R.id.rl_active_failure);
        mRbtnActiveSuccess = findViewById(R.id.rl_active_success);
        mRbtnProductFail = findViewById(R.id.rl_product_failure);
        mRbtnProductSuccess = findViewById(R.id.rl_product_success);
        mRbtnShapeFail = findViewById(R.id.rl_shape_failure);
        mRbtnShapeSuccess = findViewById(R.id.rl_shape_success);
        mRbtnCodeFail = findViewById(R.id.rl_boxcode_failure);
        mRbtnCodeSuccess = findViewById(R.id.rl_boxcode_success);
        mrlrk = findViewById(R.id.rl_rk);
        mrlrk.setSpecialCharFilter(this);
        metInputRemarks = mrlrk.getEditText();
        mtvNumberRestrict = mrlrk.getTextView();
    }

    private void initListener() {
        mrgBoxCode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the box-code choice onto status_code (0 fail, 1 pass), which onClickSubmit
                // reads. Any other id, such as -1 when the group is cleared, leaves the value
                // unchanged and shows a prompt.
                if (checkedId == R.id.rl_boxcode_failure) {
                    status_code = 0;
                } else if (checkedId == R.id.rl_boxcode_success) {
                    status_code = 1;
                } else {
                    Toast.makeText(ActivityCheckBox.this, "请选择快盒向量码检验是否合格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        mrgShape.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The same mapping applies to the shape group, writing status_shape.
                if (checkedId == R.id.rl_shape_failure) {
                    status_shape = 0;
                } else if (checkedId == R.id.rl_shape_success) {
                    status_shape = 1;
                } else {
                    Toast.makeText(ActivityCheckBox.this, "请选择快盒形状检验是否合格", Toast.LENGTH_SHORT).show();
                }
            }
        });
        setSoftKeyBoradListener();
    }

    public void onBack(View v) {
        finish();
    }

    /**
     * Both start at 1 and change only through the listeners above, so a group the inspector never
     * touches counts as passed at submit.
     */
    private int status_code = 1;
    private int status_shape = 1;

    public void onClickSubmit(View v) {
        // checkResult: 35 all items passed, 36 otherwise
        int acceptFlag = 36;
        // 35 requires both manual checks passed and both factory times non-empty. Reason codes 3
        // and 4 also rule it out, matching the check list below.
        if (status_code == 1 && status_shape == 1 && !TextUtils.isEmpty(data.productActiveTime) && !TextUtils.isEmpty(data.productTestTime)
                && !data.reason.contains(3) && !data.reason.contains(4)) {
            acceptFlag = 35;
        }
        //checkList	包含各项检验结果的JSON列表，列表每一项都是一个JSON对象
        int checkStatus = 0;
        // Entries go in the order shape, code, activation, test. The two factory entries apply the
        // same pass rules as iniData and also carry the raw time as updateTime.
        JSONArray jsonArray = new JSONArray();
        try {
            JSONObject jsonObject0 = new JSONObject();
            jsonObject0.put("id", NeedQualifyResultBean.Reason.SHAPE.getCode());//快盒形状	1：合格；0：不合格
            jsonObject0.put("ok", status_shape);
            jsonArray.put(jsonObject0);

            JSONObject jsonObject1 = new JSONObject();
            jsonObject1.put("id", NeedQualifyResultBean.Reason.CODE.getCode());//快盒向量码	1：合格；0：不合格
            jsonObject1.put("ok", status_code);
            jsonArray.put(jsonObject1);

            JSONObject jsonObject2 = new JSONObject();
            jsonObject2.put("id", NeedQualifyResultBean.Reason.PRODUCTACTIVE.getCode());//出厂激活	1：合格；0：不合格
            // checkStatus is reused for both factory entries. For example, an empty activation
            // time gives ok 0 even when the reason list lacks 3.
            checkStatus = !TextUtils.isEmpty(data.productActiveTime) && !data.reason.contains(3) ? 1 : 0;
            jsonObject2.put("ok", checkStatus);
            jsonObject2.put("updateTime", data.productActiveTime);
            jsonArray.put(jsonObject2);

            JSONObject jsonObject3 = new JSONObject();
            jsonObject3.put("id", NeedQualifyResultBean.Reason.PRODUCTTEST.getCode());//出厂测试	1：合格；0：不合格
            checkStatus = !TextUtils.isEmpty(data.productTestTime) && !data.reason.contains(4) ? 1 : 0;
            jsonObject3.put("ok", checkStatus);
            jsonObject3.put("updateTime", data.productTestTime);
            jsonArray.put(jsonObject3);
        } catch (JSONException e) {
            // If a put throws, the array keeps only the entries added before it, and the request
            // is still sent.
            e.printStackTrace();
        }

        // The body also carries the label id, the overall 35/36 result, the inspector's real name
        // from LocalConfig and the free-text remark.
        String body = new RequestBody().addParams("interface", "submit_check_result")
                .addParams("labelId", data.labelId)
                .addParams("checkResult", acceptFlag)
                .addParams("checkList", jsonArray)
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("comment", metInputRemarks.getText().toString())
                .getDataString();
        // Runs the post through TaskHttpPost with mProgressView as its progress indicator.
        // onSuccess receives the raw response text, and a null or empty response is treated as a
        // network error.
        new TaskHttpPost(this, body, null, mProgressView, new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                if (response != null && !response.equals("")) {
                    Log.d("http", response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Only returnCode 0 counts as success. A missing or different code shows
                        // the failure toast.
                        if (jsonObject.has("returnCode") && jsonObject.getInt("returnCode") == 0) {
                            // RESULT_OK is set before any dialog, so the caller sees success
                            // however the screen is then closed.
                            setResult(RESULT_OK);
                            // The dialog appears while the static UserInfo flag is true. Its left
                            // button clears that flag, so later submissions go straight to the
                            // toast-and-finish path, and both buttons close the screen.
                            if (UserInfo.isShowDlgQInspectorCheckBox) {
                                DialogUtils dialogUtils = new DialogUtils(ActivityCheckBox.this, 2)
                                        .setDialogParams(true, false)
                                        .setHint("提交检验信息成功，可在首页-我的检验中查看！")
                                        .setBtnLeftText("不再提示")
                                        .setBtnLeftTextColor(ContextCompat.getColor(ActivityCheckBox.this, R.color.gray_bill_status))
                                        .setBtnRightText("我知道了")
                                        .setBtnRightTextColor(ContextCompat.getColor(ActivityCheckBox.this, R.color.app_main_color))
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
                                        });
                                dialogUtils.show();
                            } else {
                                MyToast.showToast(ActivityCheckBox.this, "提交检验信息成功");
                                finish();
                            }
                        } else {
                            Toast.makeText(ActivityCheckBox.this, "提交检验信息失败", Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(ActivityCheckBox.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                }
            }
        }).execute();
    }

    //设置radiobutton的选中图片大小
    private void setRadioButtonSize() {
        // Every child of the four groups must be a RadioButton with a left compound drawable,
        // because the cast and setBounds run unchecked. Each drawable becomes a 14dp square,
        // converted to pixels by Utils.dip2px.
        for (int i = 0; i < mRadioGroups.length; i++) {
            for (int j = 0; j < mRadioGroups[i].getChildCount(); j++) {
                RadioButton sb = (RadioButton) mRadioGroups[i].getChildAt(j);
                Drawable drawable = sb.getCompoundDrawables()[0];
                drawable.setBounds(0, 0, Utils.dip2px(14), Utils.dip2px(14));
                // setCompoundDrawables draws with the bounds already set on each drawable, unlike
                // the WithIntrinsicBounds variant, so the bounds must be set first.
                sb.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }

    /**
     * Scrolls the form to the bottom when the soft keyboard opens and back to the top when it
     * closes. The height argument is not used.
     */
    private void setSoftKeyBoradListener() {
        mSoftKeyBoardListener = new SoftKeyBoardListener(this);
        mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                mScrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }

            @Override
            public void keyBoardHide(int height) {
                mScrollView.scrollTo(0, 0);
            }
        });
    }
}
