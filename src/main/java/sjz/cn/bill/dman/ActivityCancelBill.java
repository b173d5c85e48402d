/*
 * Lets the user pick a cancellation reason for the pack whose packId arrives in the intent, then
 * cancel it after a second confirmation. On creation the reason list is fetched through the
 * query_cancel_types request and appended to the adapter. A row tap marks it selected and enables
 * the confirm button, which opens an in-page confirmation dialog. Insisting on cancelling reads
 * the selected reason and posts cancel_bill_by_courier; the reply goes through PostCallBackImpl,
 * which stores it and sends a Handler message that dealWithResult turns into finishing, a dialog
 * or a toast.
 */
package sjz.cn.bill.dman;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.adapter.CancelReasonAdapter;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.heartbeat_msg.TaskQueryMessage;
import sjz.cn.bill.dman.model.CancelBillReason;

/*******************************************************************************
 * Class Name: ActivityCancelBill
 * 
 * Notes: 取消订单模块，提供取消订单功能
 ******************************************************************************/
public class ActivityCancelBill extends BaseActivity {
	ListView mListView;
	List<CancelBillReason> mListData;
	CancelReasonAdapter myCancelReasonAdapter;
	RelativeLayout mrlDialog;
	View mProgress;
	Button mbtnConfirmCancel;
	/**
	 * Filled from the selected reason just before cancelBill is called.
	 */
	int cancelId;
	String cancelReasonDes;
	/**
	 * Tag given to PostCallBackImpl; it comes back as msg.what and is matched in dealWithResult's
	 * switch.
	 */
	private final int REQUSET_CODE = 100;
	/**
	 * Defaults to 0 when the intent has no packId extra; it is sent unchanged in the cancel
	 * request.
	 */
	int mPackId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_canncel_bill);
		mListView = (ListView) findViewById(R.id.lv_nodal_point_list);
		initview();
		initData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with TaskQueryMessage.restore in onPause, so the reset holds only while this
		// screen is in the foreground.
		TaskQueryMessage.reset();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TaskQueryMessage.restore();
	}

	private void initview() {
		mrlDialog = (RelativeLayout) findViewById(R.id.dlg_ensure_cancel_order);
		mbtnConfirmCancel = (Button) findViewById(R.id.btn_confirm_cancel);
		mProgress = findViewById(R.id.view_progress);
	}

	private void initData() {
		mPackId = getIntent().getIntExtra("packId", 0);
		mListData = new ArrayList<CancelBillReason>();
		myCancelReasonAdapter = new CancelReasonAdapter(this, mListData);
		mListView.setAdapter(myCancelReasonAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The adapter keeps the selected index; click_insist_cancel later uses
				// getSelectItem as an index into mListData.
				myCancelReasonAdapter.setSelectItem(position);
				// 刷新adapter，将选中变为True
				myCancelReasonAdapter.notifyDataSetChanged();
				// 设置确定按的可用性
				setConfirmCancelEnable(true);
			}
		});
		// Issued after the adapter is attached, so notifyDataSetChanged in the callback refreshes
		// the visible list.
		query_bill_cancel_reason();
	}

	/**
	 * @Function: query_bill_cancel_reason
	 * @Description: 请求订单取消类型数据
	 */
	private void query_bill_cancel_reason() {
		String body = new RequestBody().addParams("interface",
				"query_cancel_types").getDataString();
		TaskHttpPost task = new TaskHttpPost(this, body, null, mProgress,
				new PostCallBack() {

					@Override
					public void onSuccess(String response) {
						if (TextUtils.isEmpty(response)) {
							MyToast.showToast(mBaseContext,
									getString(R.string.network_error));
							return;
						}
						try {
							JSONObject jsonObject = new JSONObject(response);
							// On returnCode 0 each element of list is parsed by Gson and appended,
							// so a second call would add the same reasons again. Any other code
							// shows a no-data toast, and a JSONException is only printed.
							if (jsonObject.getInt("returnCode") == 0) {
								JSONArray jsonArray = jsonObject
										.getJSONArray("list");
								for (int i = 0; i < jsonArray.length(); i++) {
									CancelBillReason cancelBillReason = new Gson()
											.fromJson(jsonArray.get(i)
													.toString(),
													CancelBillReason.class);
									mListData.add(cancelBillReason);
								}
								myCancelReasonAdapter.notifyDataSetChanged();
							} else {
								MyToast.showToast(mBaseContext, "暂无数据");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
		task.execute();
	}

	private void setConfirmCancelEnable(boolean b) {
		mbtnConfirmCancel.setEnabled(b);
	}

	/**
	 * @Function: onBack
	 * @Description: 返回上一页
	 */
	public void onBack(View view) {
		finish();
	}

	/**
	 * @Function: click_sure_cancel
	 * @Description: 确定取消，弹出二次提示框
	 */
	public void click_sure_cancel(View view) {
		// The confirmation dialog is a layout inside this screen that is shown and hidden, not a
		// separate window.
		mrlDialog.setVisibility(View.VISIBLE);
	}

	/**
	 * @Function: click_think_more
	 * @Description: 继续考虑，不退出
	 */
	public void click_think_more(View view) {
		System.out.print("我再想想");
		mrlDialog.setVisibility(View.GONE);
	}

	/**
	 * @Function: click_insist_cancel
	 * @Description: 坚持退出，读取选中取消订单原因序号，取消订单
	 */
	public void click_insist_cancel(View view) {
		System.out.println("取消订单原因序号："
				+ myCancelReasonAdapter.getSelectItem());
		System.out.println("取消订单原因："
				+ mListData.get(myCancelReasonAdapter.getSelectItem()));
		// Assumes a row was tapped first, so that getSelectItem is a valid index; enabling the
		// confirm button on a row tap is what leads here.
		cancelId = mListData.get(myCancelReasonAdapter.getSelectItem()).cancelTypeId;
		cancelReasonDes = mListData.get(myCancelReasonAdapter.getSelectItem()).description;
		cancelBill(cancelId, cancelReasonDes);
		mrlDialog.setVisibility(View.GONE);
	}

	/**
	 * @Function: dealWithResult
	 * @Description: 对后台请求返回数据进行处理
	 * @param tag
	 *            请求标示
	 * @param response
	 *            返回请求数据
	 */
	private void dealWithResult(int tag, String response) {
		// A null response is treated as a network failure before any JSON is parsed.
		if (tag == -1 || response == null) {
			Toast.makeText(ActivityCancelBill.this,
					getString(R.string.network_error), Toast.LENGTH_SHORT)
					.show();
			return;
		}
		try {
			JSONObject jo = new JSONObject(response);
			int returnCode = jo.getInt("returnCode");
			switch (tag) {
			case REQUSET_CODE: {
				// returnCode 0 closes the screen. Codes 74 and 29 share one message and 80 uses
				// another, both shown through Utils.operateFailByBillHasCanceled. Any other code
				// shows a failure toast.
				if (returnCode == 0) {
					finish();
				} else if (returnCode == 74 || returnCode == 29) {
					Utils.operateFailByBillHasCanceled(
							ActivityCancelBill.this,
							getString(R.string.cancel_failure_has_cancel));
				} else if (returnCode == 80) {
					Utils.operateFailByBillHasCanceled(ActivityCancelBill.this,
							getString(R.string.cancel_success_again_cancel));
				} else {
					Toast.makeText(ActivityCancelBill.this, "取消订单失败！",
							Toast.LENGTH_SHORT).show();
				}
			}
				break;

			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * @Function: cancelBill
	 * @Description: 取消订单
	 */
	private void cancelBill(int cancelTypeId, String cancelreason) {
		System.out.println("需要取消的订单id=" + mPackId);
		// For example, packId 12, type 3 and reason x give {"interface": "cancel_bill_by_courier",
		// "packId": 12, "cancelTypeId": 3, "cancelDescription": "x"}, with the description placed
		// between quotes as given.
		String body = String.format("{\n" + "\t\"interface\": \""
				+ "cancel_bill_by_courier" + "\",\n" + "\t\"packId\": %d,\n"
				+ "\t\"cancelTypeId\": %d,\n" + "\t\"cancelDescription\": \""
				+ "%s" + "\"\n}", mPackId, cancelTypeId, cancelreason);
		System.out.println(body);
		TaskHttpPost task = new TaskHttpPost(this, body, null, mProgress,
				new PostCallBackImpl(REQUSET_CODE));
		task.execute();
	}

	/**
	 * Created with a no-argument Handler constructor on the thread that runs cancelBill, so
	 * handleMessage runs on that thread's looper. onSuccess saves the reply in a field and sends
	 * an empty message whose what is the tag. handleMessage then passes both to dealWithResult.
	 */
	class PostCallBackImpl extends Handler implements PostCallBack {
		String response = null;
		int tag = -1;

		public PostCallBackImpl(int tag) {
			this.tag = tag;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			dealWithResult(msg.what, response);
		}

		@Override
		public void onSuccess(String response) {
			this.response = response;
			this.sendEmptyMessage(tag);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
