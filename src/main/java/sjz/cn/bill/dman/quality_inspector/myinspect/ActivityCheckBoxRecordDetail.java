/*
 * Displays one past quality inspection of a box, customs lock, sign lock or token (快令), picking
 * the layout from the integer extra "page_type_data". onCreate binds the views, puts the thirteen
 * RadioGroups into mRadioGroups, shows the section for the label type and resizes the radio button
 * icons. It then reads two serializable extras; only when both are present does
 * queryCheckedBoxDetails post the record's historyId. dealWithSuccess fills the header from those
 * extras and, from the reply, checks one button per returned checklist item and shows the comment
 * if there is one.
 */
package sjz.cn.bill.dman.quality_inspector.myinspect;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.quality_inspector.model.BoxCheckResultBean;
import sjz.cn.bill.dman.quality_inspector.model.IdOkRequest;
import sjz.cn.bill.dman.quality_inspector.model.NeedQualifyResultBean;
import sjz.cn.bill.dman.ui.RelativeLayoutRemark;

/**
 * Description:箱子检查历史详情页
 */
public class ActivityCheckBoxRecordDetail extends BaseActivity {

    //region variables
    ActivityCheckBoxDetail.BoxCheckRecord mBoxCheckRecord;
    /**
     * Basic data of the inspected item from the "page_data" extra; dealWithSuccess copies its
     * zipCode, batchCode and specsType into the header fields.
     */
    BoxCheckResultBean mBoxCheckResult;

    View mrlBatch;
    View mrlSpecs;
    View mrlActiveTime;
    View mrlProductTime;
    /**
     * Section containers for the box, customs lock, sign lock and token checklists; initView hides
     * or shows them according to labelType.
     */
    View mllBox, mllLock, mllSignLock, mllToken;
    /**
     * Progress view handed to TaskHttpPost while the checklist query runs.
     */
    View mViewProgress;
    ScrollView mScrollView;
    TextView mtvBoxCode;
    TextView mtvBoxBatch;
    TextView mtvBoxType;//箱子类型
    TextView mtvActiveTime;//激活日期
    TextView mtvProductTime;//生产日期
    View mllUnqualified;//不合格项
    View mrlCheckRemark;//备注
    /**
     * Custom remark layout; initView takes its EditText and counter TextView, and setView disables
     * the first and hides the second.
     */
    RelativeLayoutRemark mrlrk;//备注
    EditText metInputRemarks;//输入备注
    TextView mtvNumberRestrict;//限制输入字数

    TextView mtvLastCheckTimeLabel;//最近一次检查时间名称
    TextView mtvLastCheckResultLabel;//最近一次检查结果名称
    TextView mtvLastCheckNameLabel;//最近一次检查人标签

    private TextView mtvBoxCodeLabel;//编号标签

    TextView mtvLastCheckTime;//最近一次检查时间
    TextView mtvLastCheckResult;//最近一次检查结果
    TextView mtvLastCheckName;//最近一次检查人
    TextView mtvLastCheckCause;//最近一次检查原因

    RadioGroup mrgActive;//是否激活
    RadioGroup mrgProduct;//在有效时间内是否生产
    RadioGroup mrgBoxCode;//箱子二维码内容
    RadioGroup mrgShape;//外观是否完好
    RadioGroup mrgPack;//包装材质与规格是否合格
    RadioGroup mrgCount;//箱子标签封包数量和重量与实物是否一致
    RadioGroup mrgQrcode;//标签二维码内容与实物是否一致

    RadioGroup mrgQrcodeSign;//签收锁二维码是否完好
    RadioGroup mrgPackSign;//签收锁外观和包装是否完好
    RadioGroup mrgPwdInit;//签收锁初始密码是否正确
    RadioGroup mrgPwdSet;//能否重新设置密码
    RadioGroup mrgTKShape;//外观和外包装完好吗
    RadioGroup mrgTKCode;//快令二维码是否完好

    /**
     * Bound by ButterKnife.bind in onCreate; initView sets its text only for label types 2, 4 and
     * 100, so other types keep the layout's own title.
     */
    @BindView(R.id.tv_batch_code)
    TextView mtvTitle;

    //把所有RadioGroup放到数组中
    RadioGroup[] mRadioGroups = new RadioGroup[13];

    //endregion

    //region 常量
    final int REASON_SHAPE_EXCEPTION = 1;//外观破损
    final int REASON_CODE_EXCEPTION = 2;//二维码不合格

    /**
     * Kind of item inspected, read in initView with 1 as the default; it picks both the visible
     * sections and which checklist ids dealWithSuccess maps onto radio groups.
     */
    int labelType = 1;

    //endregion

    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quality_inspector_check_record);
        // Must run before initView, which writes mtvTitle; called later, mtvTitle would still be
        // null at that point.
        ButterKnife.bind(this);

        initView();
        // Depends on mRadioGroups being filled by initView, so it has to follow it; the loop reads
        // every one of the thirteen slots.
        setRadioButtonSize();
        // Runs last so the network reply lands on views that are already found and laid out.
        initData();
    }
    //endregion

    //region 初始化View
    private void initView() {
        mrlBatch = findViewById(R.id.rl_batch);
        mrlSpecs = findViewById(R.id.rl_label_specs);
        mrlActiveTime = findViewById(R.id.rl_active_time);
        mrlProductTime = findViewById(R.id.rl_producttime);
        mtvBoxCodeLabel = (TextView) findViewById(R.id.tv_boxcode_label);
        mllBox = findViewById(R.id.ll_box_check);
        mllLock = findViewById(R.id.ll_lock);
        mllSignLock = findViewById(R.id.ll_sign_lock);
        mllToken = findViewById(R.id.ll_token_check);
        mViewProgress = findViewById(R.id.pg_list);
        mScrollView = (ScrollView) findViewById(R.id.sc_view);
        mtvBoxCode = (TextView) findViewById(R.id.tv_boxcode);
        mtvBoxBatch = (TextView) findViewById(R.id.tv_batch);
        mtvBoxType = (TextView) findViewById(R.id.tv_boxtype);
        mtvActiveTime = (TextView) findViewById(R.id.tv_activetime);
        mtvProductTime = (TextView) findViewById(R.id.tv_producttime);
        mllUnqualified = findViewById(R.id.ll_unqualified);
        mrlCheckRemark = findViewById(R.id.rl_remark);
        mtvLastCheckTimeLabel = (TextView) findViewById(R.id.tv_last_checktime_label);
        mtvLastCheckResultLabel = (TextView) findViewById(R.id.tv_last_checkresult_label);
        mtvLastCheckNameLabel = (TextView) findViewById(R.id.tv_last_check_name_label);
        mtvLastCheckTime = (TextView) findViewById(R.id.tv_last_checktime);
        mtvLastCheckResult = (TextView) findViewById(R.id.tv_last_checkresult);
        mtvLastCheckName = (TextView) findViewById(R.id.tv_last_checkname);
        mtvLastCheckCause = (TextView) findViewById(R.id.tv_last_checkreason);
        mrgActive = (RadioGroup) findViewById(R.id.rg_active);
        mrgProduct = (RadioGroup) findViewById(R.id.rg_product);
        mrgBoxCode = (RadioGroup) findViewById(R.id.rg_boxcode);
        mrgShape = (RadioGroup) findViewById(R.id.rg_shape);
        mrgPack = (RadioGroup) findViewById(R.id.rg_pack);
        mrgCount = (RadioGroup) findViewById(R.id.rg_count);
        mrgQrcode = (RadioGroup) findViewById(R.id.rg_qrcode);
        mrgQrcodeSign = (RadioGroup) findViewById(R.id.rg_qrcode_sign);
        mrgPackSign = (RadioGroup) findViewById(R.id.rg_pack_sign);
        mrgPwdInit = (RadioGroup) findViewById(R.id.rg_pwd_init);
        mrgPwdSet = (RadioGroup) findViewById(R.id.rg_pwd_set);
        mrgTKCode = (RadioGroup) findViewById(R.id.rg_tkcode);
        mrgTKShape = (RadioGroup) findViewById(R.id.rg_tkshape);

        // Gathers every group so setRadioButtonSize and setInitStatus can loop over them; the
        // thirteen assignments fill exactly the thirteen slots of the array.
        mRadioGroups[0] = mrgActive;
        mRadioGroups[1] = mrgProduct;
        mRadioGroups[2] = mrgBoxCode;
        mRadioGroups[3] = mrgShape;
        mRadioGroups[4] = mrgPack;
        mRadioGroups[5] = mrgCount;
        mRadioGroups[6] = mrgQrcode;
        mRadioGroups[7] = mrgQrcodeSign;
        mRadioGroups[8] = mrgPackSign;
        mRadioGroups[9] = mrgPwdInit;
        mRadioGroups[10] = mrgPwdSet;
        mRadioGroups[11] = mrgTKCode;
        mRadioGroups[12] = mrgTKShape;

        mrlrk = (RelativeLayoutRemark) findViewById(R.id.rl_rk);
        // The remark text and its length counter live inside the custom layout, so they are
        // fetched from it rather than by id.
        metInputRemarks = mrlrk.getEditText();
        mtvNumberRestrict = mrlrk.getTextView();

        // Missing extra falls back to 1, which hits the default case below and keeps the layout's
        // initial visibility.
        labelType = getIntent().getIntExtra("page_type_data", 1);
        // Each listed type sets its number label and title, hides the box section and shows its
        // own; type 2 also hides the batch row but keeps specs, while types 4 and 100 hide specs
        // but keep the batch row.
        switch (labelType) {
            case 2:
                mtvBoxCodeLabel.setText("海关锁编号");
                //海关锁
                mllBox.setVisibility(View.GONE);
                mllLock.setVisibility(View.VISIBLE);
                mrlActiveTime.setVisibility(View.GONE);
                mrlBatch.setVisibility(View.GONE);
                mrlProductTime.setVisibility(View.GONE);
                mllToken.setVisibility(View.GONE);
                mtvTitle.setText("海关锁检验");
                break;
            case 4:
                mtvBoxCodeLabel.setText("签收锁编号");
                //签收锁
                mrlSpecs.setVisibility(View.GONE);
                mrlActiveTime.setVisibility(View.GONE);
                mrlProductTime.setVisibility(View.GONE);
                mllBox.setVisibility(View.GONE);
                mllSignLock.setVisibility(View.VISIBLE);
                mllToken.setVisibility(View.GONE);
                mtvTitle.setText("签收锁检验");
                break;
            case 100:
                mtvBoxCodeLabel.setText("快令编号");
                //快令
                mrlSpecs.setVisibility(View.GONE);
                mrlActiveTime.setVisibility(View.GONE);
                mrlProductTime.setVisibility(View.GONE);
                mllBox.setVisibility(View.GONE);
                mllSignLock.setVisibility(View.GONE);
                mllToken.setVisibility(View.VISIBLE);
                mtvTitle.setText("快令检验");
                break;
            default:

                break;
        }

        // Runs after the switch; it changes only the remark and last-check widgets, none of the
        // sections set above.
        setView();
    }

    /**
     * 设置View的显示状态
     */
    private void setView() {
        //初始隐藏
        mrlCheckRemark.setVisibility(View.GONE);

        // The remark only displays the stored comment here, so editing is disabled and the
        // character counter hidden.
        metInputRemarks.setEnabled(false);
        mtvNumberRestrict.setVisibility(View.GONE);
        // Result and inspector name are always drawn in black on this page.
        mtvLastCheckResult.setTextColor(ContextCompat.getColor(this, R.color.black));
        mtvLastCheckName.setTextColor(ContextCompat.getColor(this, R.color.black));
    }

    /**
     * 设置检查结果的初始值为否
     */
    private void setInitStatus() {
        // Selects child index 1 in each group that has at least two children; groups with fewer
        // are skipped.
        for (RadioGroup rg : mRadioGroups) {
            if (rg.getChildCount() >= 2) {
                ((RadioButton) rg.getChildAt(1)).setChecked(true);
            }
        }
    }

    /**
     * 初始化数据，并加载界面
     */
    private void initData() {
        // Both extras are required; if either is missing no query is sent and every field keeps
        // its layout text.
        mBoxCheckResult = (BoxCheckResultBean) getIntent().getSerializableExtra("page_data");//箱子检验的基本信息
        mBoxCheckRecord = (ActivityCheckBoxDetail.BoxCheckRecord) getIntent().getSerializableExtra("page_data_2");
        if (null != mBoxCheckResult && null != mBoxCheckRecord) {
            //查询各检查项的结果
            queryCheckedBoxDetails();
        }
    }

    //endregion

    //region 网络请求
    /**
     * 查询箱子各检查项的结果。
     */
    private void queryCheckedBoxDetails() {
        // historyId is formatted with %d, so it must be an integral value; the request is a
        // hand-built JSON string.
        String req = String.format("{\n" +
                "\t\"interface\": \"query_checked_box_item\",\n" +
                "\t\"historyId\": %d\n" +
                "}", mBoxCheckRecord.historyId);

        // TaskHttpPost shows mViewProgress while the request runs and calls onSuccess with null
        // when no reply arrives.
        new TaskHttpPost(this, req, null, mViewProgress, new PostCallBack() {
            @Override
            public void onSuccess(String jsonRet) {
                // A null reply is treated as a network failure: a toast is shown and nothing is
                // filled in.
                if (null == jsonRet) {
                    Toast.makeText(ActivityCheckBoxRecordDetail.this, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject jRet = new JSONObject(jsonRet);
                    // Any other returnCode leaves the page unchanged with no message, and a
                    // malformed reply is only logged by the catch below.
                    if (jRet.getInt("returnCode") == 0) {
                        //成功
                        dealWithSuccess(jRet);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /**
     * The header values come from the intent extras, not from the reply; the reply supplies only
     * checkList and comment, and a missing checkList throws JSONException, which onSuccess
     * catches.
     */
    private void dealWithSuccess(JSONObject jRet) throws JSONException {
        mtvBoxCode.setText(mBoxCheckResult.zipCode);
        mtvBoxBatch.setText(mBoxCheckResult.batchCode);
        mtvBoxType.setText(mBoxCheckResult.specsType);
        mtvLastCheckTime.setText(mBoxCheckRecord.updateTime);
        mtvLastCheckResult.setText(mBoxCheckRecord.flag);
        mtvLastCheckName.setText(mBoxCheckRecord.userName);

        //JSONArray 解析
        JSONArray jArray = jRet.getJSONArray("checkList");

        // Each array element is turned back into a string and parsed by Gson into an IdOkRequest
        // carrying id, ok and updateTime.
        for (int i = 0; i < jArray.length(); i++) {
            Gson gson = new Gson();
            IdOkRequest bean = gson.fromJson(jArray.get(i).toString(), IdOkRequest.class);
            //---------------获取激活日期、生产日期-----
            if (bean.ok == 1) {
                // Dates are shown only for passed items: the activation item's updateTime becomes
                // the active date, and the production-test item's becomes the production date; a
                // failed item leaves the date blank.
                if (bean.id == NeedQualifyResultBean.Reason.PRODUCTACTIVE.getCode()) {
                    mtvActiveTime.setText(bean.updateTime);
                }
                if (bean.id == NeedQualifyResultBean.Reason.PRODUCTTEST.getCode()) {
                    mtvProductTime.setText(bean.updateTime);
                }
            }
            //-----解析设置结果
            int k = 0;
            // k is the child index to check: ok == 1 selects child 1, any other value child 0; for
            // example ok 0 on the SHAPE item checks mrgShape's first button.
            if (bean.ok == 1) {
                k = 1;
            } else {
                k = 0;
            }
            // Only the ids belonging to the current label type are applied; for type 2, for
            // example, only COUNT, PACK and QRCODE change a group and any other id is skipped.
            switch (labelType) {
                case 1:
                    if (bean.id == NeedQualifyResultBean.Reason.SHAPE.getCode()) {
                        mrgShape.check(mrgShape.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.CODE.getCode()) {
                        mrgBoxCode.check(mrgBoxCode.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.PRODUCTACTIVE.getCode()) {
                        mrgActive.check(mrgActive.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.PRODUCTTEST.getCode()) {
                        mrgProduct.check(mrgProduct.getChildAt(k).getId());
                    }
                    break;
                case 2:
                    if (bean.id == NeedQualifyResultBean.Reason.COUNT.getCode()) {
                        mrgCount.check(mrgCount.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.PACK.getCode()) {
                        mrgPack.check(mrgPack.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.QRCODE.getCode()) {
                        mrgQrcode.check(mrgQrcode.getChildAt(k).getId());
                    }
                    break;
                case 4:
                    if (bean.id == NeedQualifyResultBean.Reason.PWD.getCode()) {
                        mrgPwdInit.check(mrgPwdInit.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.PACKSIGN.getCode()) {
                        mrgPackSign.check(mrgPackSign.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.QRCODESIGN.getCode()) {
                        mrgQrcodeSign.check(mrgQrcodeSign.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.PWDSET.getCode()) {
                        mrgPwdSet.check(mrgPwdSet.getChildAt(k).getId());
                    }
                    break;
                case 100:
                    //快令
                    if (bean.id == NeedQualifyResultBean.Reason.TOKEN_CODE.getCode()) {
                        mrgTKCode.check(mrgTKCode.getChildAt(k).getId());
                    } else if (bean.id == NeedQualifyResultBean.Reason.TOKEN_SHAPE.getCode()) {
                        mrgTKShape.check(mrgTKShape.getChildAt(k).getId());
                    }

                    break;
                default:

                    break;
            }
        }

        // With no comment key the remark row stays hidden from setView; an empty comment also
        // hides it, otherwise it shows the text.
        if (jRet.has("comment")) {
            String rk = jRet.getString("comment");
            if (TextUtils.isEmpty(rk)) {
                mrlCheckRemark.setVisibility(View.GONE);
            } else {
                metInputRemarks.setText(rk);
                mrlCheckRemark.setVisibility(View.VISIBLE);
            }
        }
    }
    //endregion

    //region 点击事件

    /**
     * 返回按钮
     */
    public void onBack(View view) {
        // Closes the page and returns to the previous screen.
        finish();
    }

    /**
     * 提交数据
     */
    public void onClickSubmit(View view) {
    }

    //endregion

    /**
     * 由于RadioButton不能设置图片大小，这里就通过代码修改图片大小
     */
    private void setRadioButtonSize() {
        // Takes the left compound drawable of every button in all thirteen groups, sets its bounds
        // to a 13dp square and puts it back, so each button needs a left drawable in the layout.
        for (int i = 0; i < mRadioGroups.length; i++) {
            for (int j = 0; j < mRadioGroups[i].getChildCount(); j++) {
                RadioButton rb = (RadioButton) mRadioGroups[i].getChildAt(j);
                Drawable drawable = rb.getCompoundDrawables()[0];
                drawable.setBounds(0, 0, Utils.dip2px(13), Utils.dip2px(13));//前两个0是左边和上边的位置，后两个是宽高
                rb.setCompoundDrawables(drawable, null, null, null);
            }
        }
    }
}
