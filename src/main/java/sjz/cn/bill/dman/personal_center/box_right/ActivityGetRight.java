/*
 * Lets the user pick one of two ways to gain a right: paying a deposit or authorizing Zhima
 * credit. It reads a LegalRightBean from the "data" extra and greys out the credit option if item
 * 2 is already held. It then asks the server through PcenterLoader, and the reply sets that
 * option's state again. Confirming dispatches on currentSelected to the recharge screen or to
 * ZhimaUtil. A successful path sets RESULT_OK and finishes, so the caller can close as well.
 */
package sjz.cn.bill.dman.personal_center.box_right;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.core.content.ContextCompat;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.ZhimaUtil;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.mywallet.ActivityRecharge;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.personal_center.PcenterLoader;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;

/**
 * sjz.cn.bill.dman.personal_center.box_right.ActivityGetRight
 * 获取权限详情页面
 */
public class ActivityGetRight extends BaseActivity
{

	private static final String TAG = "ActivityGetRight";

	public static final int RC_RECHARGE_DEPOSIT = 1010;


	/**
	 * 0 means deposit and 1 means Zhima credit; it starts at 0, so confirming without touching the
	 * group takes the recharge path.
	 */
	private int currentSelected = 0;


	private RadioGroup mrgGetRight;
	private RadioButton mrbCertCredit;
	private RadioButton mrbRechargeDesposit;

	private LegalRightBean data;


	PcenterLoader mHttpLoader;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_get_right);
		initView();
		initData();
	}


	private void initView()
	{
		mrbRechargeDesposit = (RadioButton) findViewById(R.id.rb_charge_deposit);
		mrbCertCredit = (RadioButton) findViewById(R.id.rb_zhima);
		mrgGetRight = (RadioGroup) findViewById(R.id.rg_get_right);
		mrgGetRight.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				// An id matching neither button leaves the previous selection unchanged.
				if (checkedId == R.id.rb_zhima)
					currentSelected = 1;
				else if (checkedId == R.id.rb_charge_deposit)
					currentSelected = 0;
			}
		});

		//请求接口
		mHttpLoader = new PcenterLoader(this, null);
	}


	private void initData()
	{
		data = (LegalRightBean) getIntent().getSerializableExtra("data");
		// A missing or list-less bean only shows a toast; the server query below still runs.
		if(data == null || data.list == null){
			MyToast.showToast(this,"数据错误");
		}else{
			if (data.isContainItem(2)){
				mrbCertCredit.setClickable(false);
				mrbCertCredit.setTextColor(ContextCompat.getColor(this,R.color.text_hint_color));
				mrbCertCredit.setText("查询芝麻分(已验证)");
			}
		}

		// Runs regardless of the extra, and its reply overrides the option state set above from
		// the intent bean.
		query_enable_right();
	}


	//=========================================查询权限接口============================================

	/**
	 * 查询会员更多权限
	 */
	private void query_enable_right()
	{
		mHttpLoader.queryMemberMoreRight(new BaseHttpLoader.CallBack2<LegalRightBean>() {
			@Override
			public void onSuccess(LegalRightBean data) {
				dealWithResult(data);
			}

			@Override
			public void onFailed(LegalRightBean data) {
				MyToast.showToast(mBaseContext, getString(R.string.network_error));
			}

			@Override
			public void onFinished() {

			}
		});
	}


	private void dealWithResult(LegalRightBean data) {
		try{
			// If data is null, the resulting exception is caught and printed, so the option keeps
			// whatever state initData gave it.
			if(data.isEnableItem(2)){
				mrbCertCredit.setClickable(true);
				mrbCertCredit.setTextColor(ContextCompat.getColor(this,R.color.black));
				mrbCertCredit.setText("查询芝麻分-跳转查询芝麻分页面");
			}else{
				mrbCertCredit.setClickable(false);
				mrbCertCredit.setTextColor(ContextCompat.getColor(this,R.color.text_hint_color));
				mrbCertCredit.setText("查询芝麻分(已验证)");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	//=========================================按钮事件=================================================

	/**
	 * 交押金
	 */
	private void pay_deposit()
	{
		startActivityForResult(new Intent(this, ActivityRecharge.class), RC_RECHARGE_DEPOSIT);
	}

	/**
	 * 芝麻信用认证
	 */
	private void zhima_credit()
	{
		ZhimaUtil zhimaUtil = new ZhimaUtil(ActivityGetRight.this, new ZhimaUtil.ZhimaCallBack() {
			@Override
			public void onSuccess(String message)
			{
				MyToast.showToast(ActivityGetRight.this, "授权成功，获得5个快盆使用权");
				// RESULT_OK here makes ActivityRightDetail's onActivityResult finish too,
				// unwinding both screens.
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onFailed(String message)
			{
				MyToast.showToast(ActivityGetRight.this, "授权取消，操作失败");
				Log.i(TAG,"onFailed: "+message);
			}
		});

		zhimaUtil.getZhima();
	}

	public void onClick(View v)
	{
		finish();
	}

	public void OnClickOk(View v)
	{
		if (currentSelected == 0)
			pay_deposit();
		else
			zhima_credit();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// requestCode is not checked, so any child result code is forwarded unchanged; only
		// RESULT_OK closes this page, otherwise the user stays to choose again.
		setResult(resultCode);

		if (resultCode == RESULT_OK)
			finish();
	}
}
