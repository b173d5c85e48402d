/*
 * Lists the rights already held, read from the LegalRightBean in the "data" extra, through
 * LegalRightAdapter. It also opens ActivityGetRight with the same bean so the user can gain more.
 * That screen's result code is passed back up, and RESULT_OK closes this page as well.
 */
package sjz.cn.bill.dman.personal_center.box_right;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.personal_center.box_right.adapter.LegalRightAdapter;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;

/**
 * sjz.cn.bill.dman.personal_center.box_right.ActivityRightDetail
 * 权限详情页面（该页面用于查看已获得的权限）
 */

public class ActivityRightDetail extends BaseActivity
{

	private final int RQC_GET_RIGHT = 1033;	    //获取更多权限

	private ListView mlvRight;
	private LegalRightAdapter mAdapter;

	LegalRightBean data;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_right_detail);
		initView();
		initData();
	}


	private void initView()
	{
		mlvRight = (ListView) findViewById(R.id.lv_right);
	}

	private void initData()
	{
		data = (LegalRightBean) getIntent().getSerializableExtra("data");
		if(data == null || data.list == null)
			MyToast.showToast(this,"数据出错");
		else{
			mAdapter = new LegalRightAdapter(this,data.list);
			mlvRight.setAdapter(mAdapter);
		}
	}


	//==============================required method==================================================

	/**
	 * 返回
	 */
	public void onClick(View view)
	{
		this.finish();
	}

	/**
	 * 获取更多权限
	 */
	public void OnClickGetMoreRight(View view)
	{
		// Only a null bean is refused; a bean with a null list is still passed on, and
		// ActivityGetRight then shows its own error toast.
		if(data == null)
			MyToast.showToast(this,"数据出错");
		else{
			Intent intent = new Intent(this,ActivityGetRight.class);
			intent.putExtra("data",data);
			startActivityForResult(intent,RQC_GET_RIGHT);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is forwarded regardless of requestCode; RESULT_OK from a grant closes
		// this screen too.
		setResult(resultCode);
		if(resultCode == RESULT_OK)
			finish();
	}

}
