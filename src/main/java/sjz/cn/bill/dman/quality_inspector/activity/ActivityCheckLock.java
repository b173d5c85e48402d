/*
 * Records one quality inspection of a lock, identified by the serialized NeedQualifyResultBean
 * passed in the intent under "data". Three radio groups mark packaging, count and QR code as
 * passed or failed in int status fields. onClickSubmit turns these into an overall result code and
 * a per-item check list and posts them as submit_check_result together with a remark. On success
 * the activity sets RESULT_OK and closes, optionally after a dialog.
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

/**
 * 质检-海关锁
 */

public class ActivityCheckLock extends BaseActivity {
	TextView mtvLastCheckTime, mtvLastCheckResult, mtvLastCheckName, mtvLastCheckCause,
			mtvLastCheckRemark, mtvNumberRestrict;
	RadioGroup mrgPack, mrgCount, mrgQrcode;
	/**
	 * Filled in initView and read by setRadioButtonSize.
	 */
	RadioGroup[] mRadioGroups = new RadioGroup[3];
	RadioButton mRbtnPackFail, mRbtnPackSuccess,
			mRbtnCountFail, mRbtnCountSuccess,
			mRbtnQrcodeFail, mRbtnQrcodeSuccess;
	EditText metInputRemarks;
	TextView mtvBoxCode, mtvSpecs;
	View mllUnqualified, mrlUnqualifiedReason, mProgressView;
	ScrollView mScrollView;
    RelativeLayoutRemark mrlrk;
	SoftKeyBoardListener mSoftKeyBoardListener;
	
	private NeedQualifyResultBean data;

	/**
	 * 是否合格的状态
	 */
	private int status_code = 1, status_pack = 1, status_count = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order matters: the views must be found before sizing the drawables and attaching
		// listeners, and the intent bean must be read before iniData uses it.
		setContentView(R.layout.activity_quality_inspector_check_lock);
		data = (NeedQualifyResultBean) getIntent().getSerializableExtra("data");
		initView();
		setRadioButtonSize();
		initListener();
		iniData();
	}
	
	/*
	* 将序列化的数据取出 给界面赋值
	* */
	private void iniData() {
		mtvBoxCode.setText(data.getLastZipCode());
		mtvSpecs.setText(data.getSpecsType());
	}
	
	private void initView() {
		mProgressView = findViewById(R.id.pg_list);
		mScrollView = (ScrollView) findViewById(R.id.sc_view);
		mtvBoxCode = (TextView) findViewById(R.id.tv_boxcode);
		mtvSpecs = (TextView) findViewById(R.id.tv_boxtype);
		mllUnqualified = findViewById(R.id.ll_unqualified);
		mrlUnqualifiedReason = findViewById(R.id.rl_unqualified_reason);
		mtvLastCheckTime = (TextView) findViewById(R.id.tv_last_checktime);
		mtvLastCheckResult = (TextView) findViewById(R.id.tv_last_checkresult);
		mtvLastCheckName = (TextView) findViewById(R.id.tv_last_checkname);
		mtvLastCheckCause = (TextView) findViewById(R.id.tv_last_checkreason);
		mtvLastCheckRemark = (TextView) findViewById(R.id.tv_last_checkremark);
		mrgPack = (RadioGroup) findViewById(R.id.rg_pack);
		mrgCount = (RadioGroup) findViewById(R.id.rg_count);
		mrgQrcode = (RadioGroup) findViewById(R.id.rg_qrcode);
		mRadioGroups[0] = mrgPack;
		mRadioGroups[1] = mrgCount;
		mRadioGroups[2] = mrgQrcode;
		
		mRbtnPackFail = (RadioButton) findViewById(R.id.rl_pack_failure);
		mRbtnPackSuccess = (RadioButton) findViewById(R.id.rl_pack_success);
		mRbtnCountFail = (RadioButton) findViewById(R.id.rl_count_failure);
		mRbtnCountSuccess = (RadioButton) findViewById(R.id.rl_count_success);
		mRbtnQrcodeFail = (RadioButton) findViewById(R.id.rl_qrcode_failure);
		mRbtnQrcodeSuccess = (RadioButton) findViewById(R.id.rl_qrcode_success);
		mrlrk = (RelativeLayoutRemark) findViewById(R.id.rl_rk);
		mrlrk.setSpecialCharFilter(this);
		metInputRemarks = mrlrk.getEditText();
		mtvNumberRestrict = mrlrk.getTextView();
	}
	
	private void initListener() {
		mrgPack.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				// Any other id, such as -1 when the group is cleared, leaves the status unchanged
				// and only shows a prompt.
				if (i == R.id.rl_pack_failure){
					status_pack = 0;
				}else if (i == R.id.rl_pack_success){
					status_pack = 1;
				}else {
					Toast.makeText(mBaseContext, "请选择海关锁外包装是否合格", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mrgCount.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rl_count_failure){
					status_count = 0;
				}else if (i == R.id.rl_count_success){
					status_count = 1;
				}else {
					Toast.makeText(mBaseContext, "请选择海关锁包装数量是否正确", Toast.LENGTH_SHORT).show();
				}
			}
		});
		mrgQrcode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup radioGroup, int i) {
				if (i == R.id.rl_qrcode_failure) {
					status_code = 0;
				}else if (i == R.id.rl_qrcode_success){
					status_code = 1;
				}else {
					Toast.makeText(mBaseContext, "请选择海关锁包装二维码是否合格", Toast.LENGTH_SHORT).show();
				}
			}
		});
		setSoftKeyBoradListener();
	}
	
	/**
	 * Finishes without setResult, so the caller receives the default RESULT_CANCELED.
	 */
	public void onBack(View v) {
		finish();
	}

	public void onClickSubmit(View view) {
		int checkResult;
		// The overall result is 35 only when all three items pass; any single 0, such as failed
		// packaging, makes it 36.
		if (status_code == 1 && status_pack == 1 && status_count == 1){
			checkResult = 35;   // 海关锁检验合格
		}else {
			checkResult = 36;   // 不合格
		}
		// The list holds one {"id", "ok"} entry per item in the order packaging, QR code, count,
		// with ok set to 1 or 0 from the matching status field.
		JSONArray jsonArray = new JSONArray();
		try {
			JSONObject jb = new JSONObject();
			jb.put("id", NeedQualifyResultBean.Reason.PACK.getCode());
			jb.put("ok", status_pack);
			jsonArray.put(jb);

			JSONObject jb2 = new JSONObject();
			jb2.put("id", NeedQualifyResultBean.Reason.QRCODE.getCode());
			jb2.put("ok", status_code);
			jsonArray.put(jb2);

			JSONObject jb3 = new JSONObject();
			jb3.put("id", NeedQualifyResultBean.Reason.COUNT.getCode());
			jb3.put("ok", status_count);
			jsonArray.put(jb3);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Sends the label id from the intent bean, the inspector's real name from the stored user
		// info, and the free-text remark.
		RequestBody body = new RequestBody()
				.addParams("interface", "submit_check_result")
				.addParams("labelId", data.labelId)
				.addParams("checkResult", checkResult)
				.addParams("checkList", jsonArray)
				.addParams("userName", LocalConfig.getUserInfo().trueName)
				.addParams("comment", metInputRemarks.getText().toString());
		
		String params = body.getDataString();
		new TaskHttpPost(this, params, null, mProgressView, new PostCallBack() {
			@Override
			public void onSuccess(String result) {
				// A null or empty response is reported as a network error and changes nothing.
				if (result == null || result.equals("")) {
					Toast.makeText(mBaseContext, getString(R.string.network_error), Toast.LENGTH_SHORT).show();
					return;
				}
				Log.d("http", result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.has("returnCode") && json.getInt("returnCode") == 0) {
						// Set before the dialog or finish, so the calling screen sees RESULT_OK
						// whichever path closes this activity.
						setResult(RESULT_OK);
						//弹提示对话框或直接finish，并提示
						if (UserInfo.isShowDlgQInspectorCheckBox) {
							DialogUtils builder = new DialogUtils(mBaseContext, 2);
							DialogUtils dialog2 = builder.setDialogParams(true, false)
									.setHint("提交检验信息成功，可在首页-我的检验中查看！")
									.setBtnLeftText("不再提示")
									.setBtnLeftTextColor(ContextCompat.getColor(mBaseContext, R.color.gray_bill_status))
									.setBtnRightText("我知道了")
									.setBtnRightTextColor(ContextCompat.getColor(mBaseContext, R.color.app_main_color))
									.setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
										@Override
										public void onClickLeft() {
											UserInfo.setIsShowDlgQInspectorCheckBox(false);
											ActivityCheckLock.this.finish();
										}

										@Override
										public void onClickRight() {
											ActivityCheckLock.this.finish();
										}
									});
							dialog2.show();
						} else {
							MyToast.showToast(mBaseContext, "提交检验信息成功");
							finish();
						}
					} else {
						// A non-zero or missing returnCode leaves the activity open, so the form
						// can be submitted again.
						Toast.makeText(mBaseContext, "提交检验信息失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).execute();
	}
    /**
     * Gives the left drawable of every button in the three groups 14 dp square bounds.
     * setCompoundDrawables uses these bounds as they are, unlike the intrinsic-bounds variant.
     * Each child of the groups is cast to RadioButton.
     */
    private void setRadioButtonSize(){
        for (int i=0; i<mRadioGroups.length; i++){
            for (int j=0; j<mRadioGroups[i].getChildCount(); j++){
                RadioButton temp = (RadioButton) mRadioGroups[i].getChildAt(j);
                Drawable leftDrawable = temp.getCompoundDrawables()[0];
                // 设置图片大小  x 和 y 同时设置
                leftDrawable.setBounds(0, 0, Utils.dip2px(14f), Utils.dip2px(14f));
                temp.setCompoundDrawables(leftDrawable, null, null, null);
            }
        }
    }
	
	/**
	 * Scrolling to the bottom keeps the remark field above the opened keyboard, and scrolling back
	 * to the top restores the start of the form.
	 */
	private void setSoftKeyBoradListener() {
		mSoftKeyBoardListener = new SoftKeyBoardListener(this);
		mSoftKeyBoardListener.setOnSoftKeyBoardChangeListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				//输入法打开
				mScrollView.fullScroll(ScrollView.FOCUS_DOWN);//滚到底
			}
			
			@Override
			public void keyBoardHide(int height) {
				//输入法关闭
				mScrollView.scrollTo(0, 0);//回到最上方
			}
		});
	}
}
