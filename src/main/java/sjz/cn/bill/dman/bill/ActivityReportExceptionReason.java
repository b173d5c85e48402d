/*
 * Shows a selectable list of exception reasons; which reasons appear depends on
 * EXCEPTION_FACE_TYPE from the launching intent. Pick-up and receive-box get the same six codes,
 * and any other type gets five delivery reasons. In each list the last entry is the free-text
 * option: selecting it shows the description field and keyboard, and click_finish then requires
 * text. For pick-up the chosen ExceptionReason is returned under REASON_EXCEPTION, receive-box
 * only shows a toast before finishing, and delivery posts "error_delivered" itself, finishing with
 * RESULT_OK only on returnCode 0.
 */
package sjz.cn.bill.dman.bill;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.adapter.AdapterReportException;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.ui.ListViewForScrollView;
import sjz.cn.bill.dman.zero_deliveryman.model.ExceptionReason;

public class ActivityReportExceptionReason extends BaseActivity {
	public static final String REASON_EXCEPTION = "reason_execption";
	public static final String DESCRIBE_EXCEPTION = "describe_execption";
	public static final String EXCEPTION_DELIVERY_BILLID = "exception_billId";
	public static final String EXCEPTION_FACE_TYPE = "exception_face_type";
	/**
	 * Face types. A missing extra gives 0, which falls through to the delivery branches.
	 */
	public static final int EXCEPTION_PICK_UP = 1;
	public static final int EXCEPTION_DELIVERY = 2;
    public static final int EXCEPTION_RECEIVE_BOX = 12;

	/**
	 * Read from the intent only for the delivery type; it stays 0 otherwise.
	 */
	int mBillId = 0; //快递单号
	int face_type = 0;
	List<ExceptionReason> mListData;
	ListViewForScrollView mListView;
	AdapterReportException myAdapter;
	TextView mtvTilte;

	RelativeLayout mrlExceptionDetail;
	EditText metDescribeException;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_report_exception_reason);

		Intent intent = getIntent();
		face_type = intent.getIntExtra(ActivityReportExceptionReason.EXCEPTION_FACE_TYPE, 0);
		if (face_type == ActivityReportExceptionReason.EXCEPTION_DELIVERY) {
			mBillId = intent.getIntExtra(ActivityReportExceptionReason.EXCEPTION_DELIVERY_BILLID, 0);
		}

		// EditText描述异常原因的描述
		mrlExceptionDetail = (RelativeLayout) findViewById(R.id.rl_exception_detail);
		// Stays hidden until the last list entry is selected.
		mrlExceptionDetail.setVisibility(View.GONE);

		metDescribeException = (EditText) findViewById(R.id.et_input_exception_reason);

		mtvTilte = (TextView) findViewById(R.id.tv_title);

		mListView = (ListViewForScrollView) findViewById(R.id.lv_exception_reason);
		mListData = new ArrayList<ExceptionReason>();
		// Must run before the adapter is built, because it fills mListData and may set the title
		// on mtvTilte, which is found just above.
		initData();
		myAdapter = new AdapterReportException(this, mListData);
		mListView.setAdapter(myAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				myAdapter.setSelectItem(position);
				// The last index is the free-text entry in every list: code 32 for pick-up and
				// receive-box, 16 for delivery.
				if (position == mListData.size() - 1) {
					mrlExceptionDetail.setVisibility(View.VISIBLE);

					//显示键盘
					showSoftInputFromWindow(metDescribeException);
				}else {

					//隐藏键盘
					Utils.hideInputMethod(ActivityReportExceptionReason.this,metDescribeException);
					mrlExceptionDetail.setVisibility(View.GONE);
				}
				myAdapter.notifyDataSetChanged();
			}
		});
	}

	//显示键盘
    public void showSoftInputFromWindow(EditText editText) {
        // showSoftInput only takes effect on a focused view, so focus is requested first.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }




	private void initData() {
		if (face_type == EXCEPTION_PICK_UP) {
			// These codes become errorType in the reports. The list order is not the numeric
			// order: 16 comes first and 32 is last.
			mListData.add(new ExceptionReason(16, getString(R.string.exception_reason_not_found)));
			mListData.add(new ExceptionReason(1, getString(R.string.exception_reason_box_destroyed)));
			mListData.add(new ExceptionReason(2, getString(R.string.exception_reason_goods_lost)));
			mListData.add(new ExceptionReason(4, getString(R.string.exception_reason_goods_damaged)));
			mListData.add(new ExceptionReason(8, getString(R.string.exception_reason_lock_destroyed)));
			mListData.add(new ExceptionReason(32, getString(R.string.exception_reason_other_reason)));
		}
        else if(face_type == EXCEPTION_RECEIVE_BOX){
            mListData.add(new ExceptionReason(16, getString(R.string.exception_reason_not_found)));
            mListData.add(new ExceptionReason(1, getString(R.string.exception_reason_box_destroyed)));
            mListData.add(new ExceptionReason(2, getString(R.string.exception_reason_goods_lost)));
            mListData.add(new ExceptionReason(4, getString(R.string.exception_reason_goods_damaged)));
            mListData.add(new ExceptionReason(8, getString(R.string.exception_reason_lock_destroyed)));
            mListData.add(new ExceptionReason(32, getString(R.string.exception_reason_other_reason)));
        }
        else {
			// Delivery list for every other face type; its last entry, code 16, takes the
			// free-text description.
			mListData.add(new ExceptionReason(1, "客户不在家"));
			mListData.add(new ExceptionReason(2, "客户拒收"));
			mListData.add(new ExceptionReason(4, "东西破损，客户拒收"));
			mListData.add(new ExceptionReason(8, "收件地错误"));
			mListData.add(new ExceptionReason(16, "其他"));

			// The title is replaced only for delivery; the other types keep the layout's title.
			mtvTilte.setText("选择派送异常原因");

		}
	}

	/**
	 * Without isfinish no result is set, so the caller receives the default RESULT_CANCELED.
	 */
	private void back(boolean isfinish, Intent intent) {
		if (isfinish == true) {
			setResult(RESULT_OK, intent);
		}

		finish();
	}

	public void click_back(View view) {
		back(false, null);
	}

	public void click_finish(View view) {
		int item_position = myAdapter.getSelectItem();
		// Any position outside the list is rejected, which also covers the case where nothing has
		// been selected.
		if (item_position < 0 || item_position >= mListData.size()){
			
			MyToast.showToast(this, "请先选择异常原因！");
			return ;
		}
		
		if (item_position == mListData.size() - 1){
			if (TextUtils.isEmpty(metDescribeException.getText())){
				MyToast.showToast(this, "请填写异常原因");
				return ;
			}
		}


		ExceptionReason item = mListData.get(item_position);

		Intent intent = new Intent();
		// The shared list item is changed in place. Non-last choices get "" so that text typed
		// earlier for the last entry is not carried over.
		item.remarks = item_position == mListData.size() - 1 ? metDescribeException.getText().toString() : "";
		if (face_type == EXCEPTION_PICK_UP) {
			intent.putExtra(REASON_EXCEPTION, item);
		}
        else if(face_type == EXCEPTION_RECEIVE_BOX) {
			// No request is sent for receive-box; it still falls through to back(true, intent)
			// with an empty intent.
			report_exception_receivebox();
		}
		else {
			report_exception(view,item);
			return;
		}

		// Runs for pick-up and receive-box types; delivery finishes with RESULT_OK only once its
		// request succeeds.
		back(true, intent);
	}

	//集散点收件异常上报
	private void report_exception_receivebox() {
		Toast.makeText(this,"集散点收件异常", Toast.LENGTH_SHORT).show();
	}

	//派送异常上报
	private void report_exception(final View view,ExceptionReason reason) {
		// Disabled while the request runs; the callback re-enables it whatever the outcome.
		view.setEnabled(false);
		// JSONObject.quote adds the quotes and escapes the text, which is why %s has no quotes
		// around it. For example, remarks "" give "errorDescription":"".
		String param = String.format("{\n" +
				"	\"interface\":\"error_delivered\",\n" +
				"	\"billId\":%d,\n" +
				"	\"errorType\":%d,\n" +
				"	\"errorDescription\":%s\n" +
				"}\n", mBillId, reason.id, JSONObject.quote(reason.remarks));

		TaskHttpPost task = new TaskHttpPost(this, param, null, null,
				new PostCallBack() {

					@Override
					public void onSuccess(String str) {
						view.setEnabled(true);
						if (str == null) {
							Toast.makeText(ActivityReportExceptionReason.this, getString(R.string.network_error), Toast.LENGTH_SHORT)
									.show();
						} else {
							try {
								JSONObject json = new JSONObject(str);
								int returnCode = json.getInt("returnCode");
								if (returnCode == 0) {
									// On success, ActivityDeliveryFinish is finished through
									// ActivityManager as well as this screen.
									ActivityManager.getInstance().finishActivity(ActivityDeliveryFinish.class);
									setResult(RESULT_OK, new Intent());
									finish();
								} else {
									Toast.makeText(ActivityReportExceptionReason.this, "上报派送异常出错:" + json.getString("errorMsg"),
											Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				});

		task.execute();
	}

}
