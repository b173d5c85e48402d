/*
 * Turns server responses from QR-scan requests into Handler messages, then drives the capture
 * screen's dialogs, toasts and callbacks from them. sendMessageByType parses the response's
 * returnCode and chooses a message `what` from the request type and that code, attaching the raw
 * response and the scanned params in a Bundle. handleMessage dispatches on `what`. Shared state
 * covers items added in this session (mListAdd), the caller's to-collect list (addedBean, set
 * through setAddedBean), an item waiting on a gather request (gatherBean) and a flag that replaces
 * the success dialog with a toast (isContinual). Many paths end in OnDealWithResult.onFinish, or
 * resume scanning after SCAN_INTERVAL through continueScanDelayed.
 */
package sjz.cn.bill.dman.scan_qrcode;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.pack_manage.activity.ActivityCollectPack;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackPathBean;
import sjz.cn.bill.dman.pack_manage.model.ScanAddListBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.scan_qrcode.tool.ToolsCaptureActivity;

/**
 * Built with the implicit no-argument Handler constructor, so it binds to the Looper of the
 * constructing thread; UI work inside still goes through mActivity.runOnUiThread.
 */
public class ScanQrCodeHandler extends Handler {

	/**
	 * Delay in milliseconds before onContinueScan is called again after a result has been shown.
	 */
	private final long SCAN_INTERVAL = 1000;
	// 回收成功/失败
	public final int RESULTCODE_RECYCLE_SUCCESS = 101;
	/**
	 * Message codes posted by sendMessageByType for request types 256 and 257; they are instance
	 * fields, so they cannot be used from static code.
	 */
	public final int RESULTCODE_RECYCLE_FAIL = 111;
	// 收件成功/失败
	public final int RESULTCODE_RECEIVE_SUCCESS = 12;
	public final int RESULTCODE_RECEIVE_FAIL = 13;
	// 自动派件查询结果
	public final static int RESULTCODE_QUERY_AUTO_BILL_SUCCESS = 14;
	/**
	 * Because this value is 15, the failed auto-bill query falls into handleMessage's shared
	 * onFinish group, which also lists case 15.
	 */
	public final int RESULTCODE_QUERY_AUTO_BILL_FAILURE = 15;
	public final static int RESULTCODE_GATHER = 16;
	/**
	 * Bundle keys under which generateMessage stores the raw JSON response and the scanned params;
	 * every branch of handleMessage that reads data uses these keys.
	 */
	public static final String KEY_RESPONSE = "response";
	public static final String KEY_PARAMS = "params";

	private ToolsCaptureActivity mActivity;
	private OnDealWithResult mCallbackResult;
	/**
	 * Items added during this scan session, newest first (add at index 0); counts and duplicate
	 * checks merge it with addedBean.list.
	 */
	List<PackItemBean> mListAdd = new ArrayList<PackItemBean>();
	/**
	 * When true, a successful add shows a centered toast and resumes scanning instead of opening
	 * the dialog; it takes the checkbox state from the add dialog's buttons.
	 */
	boolean isContinual = false;
	/**
	 * Created lazily on first success and reused afterwards; addToCollect and addItemToList each
	 * overwrite its hint and callback before showing it.
	 */
	DialogUtils dialogUtilsAdded;
	/**
	 * Bundle of the last auto-bill query; dealWithAutoBillReceiveSuccess sends it back as Intent
	 * extras.
	 */
	Bundle mAutoBillInfo = null;
	/**
	 * Scan result remembered while the user decides whether to gather an item not under their
	 * name; the 263 branch adds it once gathering returns 0, and the 10005 branch passes it to the
	 * authorization dialog.
	 */
	ScanResultBean gatherBean;
	/**
	 * To-collect list supplied by the caller; the 273 branch, isExist, showCollectType and
	 * addToCollect dereference it without a null check, so it must be set before those responses
	 * arrive.
	 */
	ScanAddListBean addedBean;
	/**
	 * Params of the most recent sendMessageByType call; the 888 branch shows it, because 888 is
	 * sent as an empty message with no Bundle data.
	 */
	String mBoxCode;

	/**
	 * Callbacks the capture screen implements; this handler calls them to finish, resume scanning,
	 * start follow-up requests and update the count hint.
	 */
	public interface OnDealWithResult {

		/**
		 * Receives a result code and an optional Intent of extras; many terminal branches pass
		 * null.
		 */
		void onFinish(int msg, Intent extra);

		/**
		 * Called for items with returnCode 2000 that are ready to be added.
		 */
		void onQueryPack(ScanResultBean result);

		/**
		 * 自动领取请求
		 */
		void onPostRequest(int resultCode, String billId);

		/**
		 * 继续扫描
		 */
		void onContinueScan();

		/**
		 * Called with gatherBean after the user agrees to request authorization (response code
		 * 10005 under type 263).
		 */
		void onAuthRequest(ScanResultBean result);

		/**
		 * Called when the user chooses to gather an item whose `mine` flag is not 1.
		 */
		void onGather(ScanResultBean result);

		/**
		 * Receives the HTML-styled count summary that getCount builds.
		 */
		void onSetHint(CharSequence msg);

		void onSetBlockHint(String content);

	}

	public ScanQrCodeHandler(ToolsCaptureActivity activity,
							 OnDealWithResult callbackDealWithResult) {
		this.mActivity = activity;
		mCallbackResult = callbackDealWithResult;
	}

	/**
	 * Returns null for a null or empty session list; otherwise returns a ScanAddListBean built
	 * around mListAdd.
	 */
	public ScanAddListBean getmListAdd() {
		if (mListAdd == null || mListAdd.size() == 0) {
			return null;
		}
		return new ScanAddListBean(mListAdd);
	}

	public ScanAddListBean getAddedBean() {
		return addedBean;
	}

	public void setAddedBean(ScanAddListBean addedBean) {
		this.addedBean = addedBean;
	}

	/**
	 * Maps a request type and the response's returnCode to a message. For example, type 260 with
	 * returnCode 1033 posts what=11, which handleMessage handles as a successful pickup. Type 259
	 * posts the returnCode itself, which is where codes such as 1017, 2001 and 2003 come from.
	 * Types 262–265, 272 and 273 post the type number and leave the code to handleMessage.
	 */
	public void sendMessageByType(String response, int type, String params) {
		// Set before parsing, so the 888 error dialog can show the scanned content.
		mBoxCode = params;
		try {
			JSONObject jsonObject = new JSONObject(response);
			// getInt throws when returnCode is missing or not numeric; the catch below then
			// reports the response as -10.
			int returnCodeType = jsonObject.getInt("returnCode");
			switch (type) {
				case 256:
					if (returnCodeType == 0) {
						// 收件成功
						sendEmptyMessage(RESULTCODE_RECEIVE_SUCCESS);
					} else if (returnCodeType == 888) {
						// 888 is sent without data and handled by showErrorQrCode using mBoxCode.
						sendEmptyMessage(888);
					} else {
						sendEmptyMessage(RESULTCODE_RECEIVE_FAIL);
					}
					break;
				case 257:
					if (returnCodeType == 0) {
						// 回收成功
						sendEmptyMessage(RESULTCODE_RECYCLE_SUCCESS);
					} else if (returnCodeType == 888) {
						sendEmptyMessage(888);
					} else {
						sendEmptyMessage(RESULTCODE_RECYCLE_FAIL);
					}
					break;
				case 259:
					// 按返回码分发
					sendMessage(generateMessage(returnCodeType, response, params));
					break;
				case 260:
					// Codes 0 and 1033 are both treated as a successful pickup and mapped to 11,
					// with the response attached.
					if (returnCodeType == 0 || returnCodeType == 1033) {
						sendMessage(generateMessage(11, response, params));
					} else if (returnCodeType == 1034) {
						// 1034 is forwarded unchanged; handleMessage shows the
						// pickup-already-completed dialog for it.
						sendEmptyMessage(returnCodeType);
					} else {
						// Any other code becomes -11, shown as a generic receive failure.
						sendEmptyMessage(-11);
					}
					break;
				case 261:
					// Only success (code 0) maps to 14, which scanAutoBill handles; every other
					// code maps to 15 and goes to onFinish with the response as extras.
					if (returnCodeType == 0) {
						sendMessage(generateMessage(
								RESULTCODE_QUERY_AUTO_BILL_SUCCESS, response,
								params));
					} else {
						sendMessage(generateMessage(
								RESULTCODE_QUERY_AUTO_BILL_FAILURE, response,
								params));
					}
					break;
				case 262:
				case 263:
				case 264:
				case 265:
				case 272:
				case 273:
					// The type itself becomes `what`, so the matching handleMessage branch parses
					// the response again with Gson.
					if (jsonObject.has("returnCode")) {
						sendMessage(generateMessage(type, response, params));
					}
					break;
				default:
					break;
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Parse failures post -10, which shows an inoperable-QR-code toast and finishes.
			sendEmptyMessage(-10);
		}

	}

	/**
	 * Every handleMessage branch that reads the Bundle depends on the two keys used here.
	 */
	private Message generateMessage(int mType, String response, String params) {
		Message message = new Message();
		message.what = mType;
		Bundle bundle = new Bundle();
		bundle.putString(KEY_RESPONSE, response);
		bundle.putString(KEY_PARAMS, params);
		message.setData(bundle);
		return message;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		// Empty messages yield an empty Bundle from getData, so for those, boxCode and json end up
		// null from getString rather than "".
		String boxCode = "";
		String json = "";
		String message = "";
		if (data != null) {
			boxCode = data.getString(KEY_PARAMS);
			json = data.getString(KEY_RESPONSE);
		}

		Intent intentResult = new Intent();
		// Every Bundle entry, including the raw response, is copied into the Intent that the
		// generic onFinish group passes on.
		intentResult.putExtras(data);
		String result;
		ScanResultBean entityCollect;
		BaseResponse entity;
		switch (msg.what) {
			case -11:
			case 1034:
				// autoBillReceiveFailure picks its text from the code: 1034 shows the
				// pickup-completed message, and -11 shows the generic failure.
				autoBillReceiveFailure(msg.what, null);
				break;
			case -10:
				showToast("无法操作的二维码");
				mCallbackResult.onFinish(msg.what, null);
				break;
			// 返回信息code：-100（无法连接到服务器）
			case -100:
				showToast("请检查您的网络");
				// Shows a network toast and resumes scanning after one interval instead of
				// finishing.
				continueScanDelayed(SCAN_INTERVAL);
				break;
			// 领取成功
			case 11:
				// Posted by type 260 for codes 0 and 1033.
				autoBillReceiveSuccess(msg.what);
				break;
			case RESULTCODE_RECEIVE_SUCCESS:
			case RESULTCODE_RECEIVE_FAIL:
				// Both codes share one dialog; its text depends on whether msg.what is the success
				// code.
				boxBillReceiveResult(msg.what);
				break;
			case RESULTCODE_QUERY_AUTO_BILL_SUCCESS:
				// 可收取单子
				scanAutoBill(msg.what, data, boxCode);
				break;
			case RESULTCODE_RECYCLE_SUCCESS:
			case RESULTCODE_RECYCLE_FAIL:
				// Recycle results take no further action in this handler.
				break;
			case 888:
				showErrorQrCode(mBoxCode);
				break;
			case 1017:
			case 1023:
				// 没权看订单
				String zipCode = "";
				String specsType = "";
				try {
					// Reads display fields from the response; if either key is missing, the values
					// stay "" and the dialog still opens.
					JSONObject state = new JSONObject(json);
					zipCode = state.getString("zipCode");
					specsType = state.getString("specsType");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Passes 1017 for both 1017 and 1023, so onFinish receives 1017 when the dialog is
				// dismissed.
				showErrorBoxInfo(1017, zipCode, specsType, "无权查看该订单");
				break;
			case 2001:
				scanBoxWithBill(msg.what, data, boxCode);
				break;
			// 快盆未质检或检验不合格
			case 2003:
				boxNoQualityInspector(msg.what, json);
				break;
			case 2007:
				showToast("异常快盆");
				mCallbackResult.onFinish(msg.what, null);
				break;
			case 2013:
				showToast("属于专属用户快盆，请扫描其他快盆");
				continueScanDelayed(SCAN_INTERVAL);
				break;
			case 15:
			case 18:
			case 53:
			case 84:
			case 87:
			case 88:
			case 1600:
			case 1998:
			case 2000:
			case 2004:
			case 4501:
			case 4505:
			case 4506:
			case 4509:
			case 4510:
			case 4511:
			case 4512:
			case 4513:
			case 6110:
			case 9010:
			case 9100:
			case 9101:
			case 9108:
			case 9109:
				// These codes go straight to the caller with the full response and params as
				// extras; no dialog is shown here.
				mCallbackResult.onFinish(msg.what, intentResult);
				break;
			case 272:
				// 查询包信息
				json = data.getString(KEY_RESPONSE);
				PackItemBean entityPackInfo = new Gson().fromJson(json,
						PackItemBean.class);
				// A 0 code adds the scanned pack to mListAdd as a pack entry (isPack true).
				if (entityPackInfo.returnCode == 0) {
					addItemToList(new ScanResultBean(entityPackInfo), true);
				} else {
					addItemToListFailed("包信息获取失败", entityPackInfo.returnCode);
				}
				break;
			case 273:
				// 收取添加
				result = data.getString(KEY_RESPONSE);
				entityCollect = new Gson().fromJson(result,
						ScanResultBean.class);
				// Only these codes are eligible for adding to the to-collect list; any other code
				// falls to the else branch, where an empty message makes addItemToListFailed
				// choose its reason from the code.
				if (entityCollect.returnCode == 2000
						|| entityCollect.returnCode == 2004
						|| entityCollect.returnCode == 4510
						|| entityCollect.returnCode == 4506
						|| entityCollect.returnCode == 2029
						|| entityCollect.returnCode == 53) {
					// Rejects items already under the user's name. When the to-collect list is
					// non-empty, it also rejects items whose ownership differs. For example, a
					// list with currentRoleId 3 rejects a scan with currentRoleId 5.
					if (entityCollect.mine == 1) {
						addItemToListFailed(String.format(
								"%s%s已在自己名下，无需收取。",
								entityCollect.getLabelType(),
								entityCollect.lastZipCode),
								entityCollect.returnCode);
					} else if (addedBean.list.size() > 0
							&& (entityCollect.existCurrentUser != addedBean.existCurrentUser
							|| addedBean.currentRoleId != entityCollect.currentRoleId
							|| !addedBean.currentUserInfo
							.equals(entityCollect.currentUserInfo))) {
						// 归属人与待收取列表不一致
						addItemToListFailed(String.format(
								"%s%s与待收取列表中快盆产品归属不一致，无法添加。",
								entityCollect.getLabelType(),
								entityCollect.lastZipCode),
								entityCollect.returnCode);
					} else {
						// Code 2000 asks whether to collect the single item or its whole pack;
						// other codes add the item directly, unless isExistCollect reports a
						// duplicate.
						if (entityCollect.returnCode == 2000) {
							showCollectType(entityCollect);
						} else {
							collectListAddlabel(entityCollect);
						}
						return;
					}
				} else {
					addItemToListFailed("", entityCollect.returnCode);
				}
				break;
			case 262:
				result = data.getString(KEY_RESPONSE);
				entityCollect = new Gson().fromJson(result,
						ScanResultBean.class);
				if (entityCollect.returnCode == 2000
						|| entityCollect.returnCode == 2004
						|| entityCollect.returnCode == 4510
						|| entityCollect.returnCode == 4506
						|| entityCollect.returnCode == 2029
						|| entityCollect.returnCode == 53) {
					// Recreated here because isAdded iterates mListAdd without a null check.
					if (mListAdd == null) {
						mListAdd = new ArrayList<PackItemBean>();
					}
					if (isExist(entityCollect)) {
						addItemToListFailed(String.format(
								"%s%s已在包中，不能添加。",
								entityCollect.getLabelType(),
								entityCollect.lastZipCode),
								entityCollect.returnCode);
					} else if (isAdded(entityCollect)) {
						addItemToListFailed(String.format("%s%s已添加。",
								entityCollect.getLabelType(),
								entityCollect.lastZipCode),
								entityCollect.returnCode);
					} else {
						// An item not under the user's name is held in gatherBean until the gather
						// response (type 263) arrives; nothing is added yet.
						if (entityCollect.mine != 1) {
							this.gatherBean = entityCollect;
							showGatherDlg(entityCollect);
							return;
						}
						// Code 2000 goes to the caller through onQueryPack instead of being added
						// here.
						if (entityCollect.returnCode == 2000) {
							mCallbackResult.onQueryPack(entityCollect);
						} else {
							addItemToList(entityCollect, false);
						}
						return;
					}
				} else {
					addItemToListFailed("", entityCollect.returnCode);
				}
				break;
			case 263:
				// 收取成功或失败
				result = data.getString(KEY_RESPONSE);
				entity = new Gson().fromJson(result, BaseResponse.class);
				// A successful gather completes the add that was deferred at the 262 branch, using
				// the remembered gatherBean.
				if (entity.returnCode == 0) {
					if (gatherBean != null) {
						if (gatherBean.returnCode == 2000) {
							mCallbackResult.onQueryPack(gatherBean);
						} else {
							addItemToList(gatherBean, false);
						}
						return;
					}
				}
				// 10005 asks whether to request authorization; 2005 and every other code show a
				// failure dialog that resumes scanning when dismissed.
				if (entity.returnCode == 10005) {
					showAuthDlg(gatherBean);
				} else if (entity.returnCode == 2005) {
					addItemToListFailed("超出了可收取的最大限制个数",
							entity.returnCode);
				} else {
					addItemToListFailed("收取添加失败", entity.returnCode);
				}
				return;
			case 264:
				// 请求授权结果
				result = data.getString(KEY_RESPONSE);
				entity = new Gson().fromJson(result, BaseResponse.class);

				// Every outcome, including success, is shown with addItemToListFailed, whose
				// dismissal resumes scanning; only unlisted codes use the generic
				// authorization-failed text.
				if (entity.returnCode == 0) {
					message = "请求授权成功，请等待对方处理";
				} else if (entity.returnCode == 1015) {
					message = "该快盆产品发生变动,请重新扫描";
				} else if (entity.returnCode == 4520) {
					message = "申请已发送，无需重复发起";
				} else if (entity.returnCode == 1039) {
					message = "列表中快盆产品归属发生变动";
				} else {
					addItemToListFailed("请求授权失败", entity.returnCode);
					return;
				}
				addItemToListFailed(message, entity.returnCode);
				return;
			case 265:
				result = data.getString(KEY_RESPONSE);
				entityCollect = new Gson().fromJson(result, ScanResultBean.class);
				// The scanned params are stored as `code` so that isAddedPost can detect
				// duplicates by code string.
				entityCollect.code = boxCode;
				if (entityCollect.returnCode == 2000
						|| entityCollect.returnCode == 2004
						|| entityCollect.returnCode == 2029) {
					if (mListAdd == null) {
						mListAdd = new ArrayList<PackItemBean>();
					}
					// Only labelType 1 is accepted; other label types report a non-matching QR
					// code with code 0.
					if (entityCollect.labelType != 1) {
						addItemToListFailed("非快盆二维码", 0);
					} else if (isAddedPost(entityCollect)) {
						addItemToListFailed(
								String.format("快盆%s已添加。",
										entityCollect.lastZipCode),
								entityCollect.returnCode);
					} else {
						entityCollect.labelType = 1;
						addItemToList(entityCollect, false);
					}
				} else if ((entityCollect.returnCode == 2003 && entityCollect.labelType != 1) ||
						entityCollect.returnCode == 4512 ||
						entityCollect.returnCode == 4511 ||
						entityCollect.returnCode == 4505 ||
						entityCollect.returnCode == 4501 ||
						entityCollect.returnCode == 4509 ||
						entityCollect.returnCode == 53 ||
						entityCollect.returnCode == 4513) {
					addItemToListFailed("非快盆二维码", 0);
				} else {
					addItemToListFailed("", entityCollect.returnCode);
				}
				break;
			default:
				// Unhandled codes resume scanning without showing anything.
				continueScanDelayed(SCAN_INTERVAL);
				break;
		}

	}

	/**
	 * Builds a pack-level list from addedBean entries whose parent root equals this item's parent
	 * root, then opens ActivityCollectPack with request code 588. page_data_3 carries that list,
	 * page_data_2 the single item and page_data the item as a pack.
	 */
	private void collectListAddPack(ScanResultBean entityCollect) {
		ScanAddListBean beanPackToList = new ScanAddListBean(
				new ArrayList<PackItemBean>());
		beanPackToList.packId = entityCollect.getParentRoot();
		beanPackToList.currentRoleId = entityCollect.currentRoleId;
		beanPackToList.currentUserInfo = entityCollect.currentUserInfo;
		for (PackItemBean beanPackItem : addedBean.list) {
			if (beanPackItem.getParentRoot() == beanPackToList.packId) {
				beanPackToList.list.add(beanPackItem);
			}
		}
		Intent intentResult = new Intent(mActivity, ActivityCollectPack.class);
		intentResult.putExtra("page_data_3", beanPackToList);
		// 收取单个快盆Bean
		intentResult.putExtra("page_data_2", new PackItemBean(
				entityCollect, false));

		intentResult.putExtra("page_data", new PackItemBean(
				entityCollect, true));
		mActivity.startActivityForResult(intentResult, 588);
	}

	/**
	 * When the item is a duplicate, isExistCollect has already shown the explanation dialog, so
	 * nothing further happens here.
	 */
	private void collectListAddlabel(ScanResultBean entityCollect) {
		// 不在待收取列表中才添加
		if (!isExistCollect(entityCollect)) {
			addToCollect(entityCollect, false);
		}

	}

	/**
	 * Prepends to addedBean.list. If the item is under the current user, addedBean takes over its
	 * owner fields, which later 273 scans are compared against.
	 */
	private void addToCollect(final ScanResultBean ScanResultBean,
							  boolean isPack) {
		PackItemBean item = new PackItemBean(ScanResultBean, isPack);
		addedBean.list.add(0, item);
		// 是否存在自己名下的标签
		if (ScanResultBean.existCurrentUser == 1) {
			addedBean.existCurrentUser = 1;
			// 归属人
			addedBean.currentUserInfo = ScanResultBean.currentUserInfo;
			addedBean.currentRoleId = ScanResultBean.currentRoleId;
		}
		final String sucAdded = String.format("%s%s添加成功",
				item.getLabelType(), item.lastZipCode);
		getCount();
		// In continual mode, a toast replaces the dialog. Otherwise, "continue" resumes scanning,
		// and "done" finishes with RESULT_OK and addedBean as page_data.
		if (isContinual) {
			showToastCenter(sucAdded);
			continueScanDelayed(SCAN_INTERVAL);
		} else {

			if (dialogUtilsAdded == null) {
				dialogUtilsAdded = new DialogUtils(mActivity, 5)
						.setDialogParams(true, false).setHintOption("再次添加不弹框")
						.setBtnLeftText("添加完成")
						.setBtnRightText("继续添加");
			}
			dialogUtilsAdded
					.setHint(sucAdded)
					.setmCallbackWithOptionNeedChoose(
							new DialogUtils.CallbackWithOptionNeedChoose() {
								@Override
								public void onClickRight(boolean isCheck) {
									isContinual = isCheck;
									continueScanDelayed(SCAN_INTERVAL);
								}

								@Override
								public void onClickLeft(boolean isCheck) {
									isContinual = isCheck;
									Intent intentResult = new Intent();
									intentResult.putExtra("page_data",
											addedBean);
									mCallbackResult
											.onFinish(Activity.RESULT_OK,
													intentResult);
								}

							});
			dialogUtilsAdded.show();
		}
	}

	/**
	 * For code 2000 with a path, the item counts as already in the pack when the outermost path
	 * entry's packId equals firstItem.labelId. Otherwise, labelType and labelId must both match
	 * firstItem. addedBean.firstItem must be non-null.
	 */
	private boolean isExist(ScanResultBean entityAddCollection) {
		if (entityAddCollection.returnCode == 2000
				&& entityAddCollection.path != null
				&& entityAddCollection.path.size() > 0
				&& addedBean.firstItem.labelId == entityAddCollection.path
				.get(0).packId) {
			return true;
		}

		return entityAddCollection.labelType == addedBean.firstItem.labelType
				&& entityAddCollection.labelId == addedBean.firstItem.labelId;
	}

	/**
	 * 待收取列表中是否已存在
	 *
	 * @return 已存在
	 */
	private boolean isExistCollect(ScanResultBean entityAddCollection) {
		// For code 2000, any pack entry whose labelId appears anywhere in the scanned path is a
		// match. For example, a path of packIds [9, 4] matches a listed pack with labelId 4.
		// Non-pack entries match on labelId plus labelType. Each match shows its own dialog before
		// returning true.
		if (entityAddCollection.returnCode == 2000) {
			if (addedBean.list.size() < 1) {
				return false;
			}
			for (final PackItemBean item : addedBean.list) {
				if (item.isPack()) {
					int packId = item.labelId;
					PackPathBean packItem = null;
					for (PackPathBean packItemTemp : entityAddCollection.path) {
						if (packId == packItemTemp.packId) {
							packItem = packItemTemp;
							break;
						}
					}
					if (packItem != null) {
						addItemToListFailed(String.format("%s%s已在包%s中",
								entityAddCollection.getLabelType(),
								entityAddCollection.lastZipCode,
								packItem.packLastZipCode), 0);
						return true;
					}

				} else {
					if (item.labelId == entityAddCollection.labelId
							&& item.labelType == entityAddCollection.labelType) {
						addItemToListFailed(String.format("%s%s已在待收取列表中",
								entityAddCollection.getLabelType(),
								entityAddCollection.lastZipCode), 0);
						return true;
					}
				}
			}
		} else {
			// Items without code 2000 match any list entry with the same labelId and labelType.
			if (addedBean.list.size() < 1) {
				return false;
			}
			for (PackItemBean item : addedBean.list) {
				if (item.labelId == entityAddCollection.labelId
						&& item.labelType == entityAddCollection.labelType) {
					addItemToListFailed(String.format("%s%s已添加，无需重复添加",
							entityAddCollection.getLabelType(),
							entityAddCollection.lastZipCode), 0);
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Searches both addedBean.list and mListAdd. For code 2000, only labelType 0 entries are
	 * compared, against path.get(0).packId; otherwise, only entries with a non-zero labelType are
	 * compared, by labelId and labelType. mListAdd must be non-null.
	 */
	private boolean isAdded(ScanResultBean entityAddCollection) {
		if (entityAddCollection.returnCode == 2000) {
			if (addedBean != null
					&& addedBean.list != null
					&& addedBean.list.size() > 0) {
				for (PackItemBean item : addedBean.list) {
					if (item.labelType == 0
							&& entityAddCollection.path != null
							&& entityAddCollection.path.size() > 0
							&& item.labelId == entityAddCollection.path.get(0).packId) {
						return true;
					}
				}
			}

			if (mListAdd.size() > 0) {
				for (PackItemBean item : mListAdd) {
					if (item.labelType == 0
							&& entityAddCollection.path != null
							&& entityAddCollection.path.size() > 0
							&& item.labelId == entityAddCollection.path.get(0).packId) {
						return true;

					}
				}
			}

		} else {
			if (addedBean != null
					&& addedBean.list != null
					&& addedBean.list.size() > 0) {
				for (PackItemBean item : addedBean.list) {
					if (item.labelType != 0
							&& item.labelId == entityAddCollection.labelId
							&& item.labelType == entityAddCollection.labelType) {
						return true;
					}
				}
			}

			if (mListAdd.size() > 0) {
				for (PackItemBean item : mListAdd) {
					if (item.labelType != 0
							&& item.labelId == entityAddCollection.labelId
							&& item.labelType == entityAddCollection.labelType) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Compares scanned code strings across both lists; each entry's `code` must be non-null
	 * because equals is called on it.
	 */
	private boolean isAddedPost(ScanResultBean entityAddCollection) {
		if (addedBean != null && addedBean.list != null
				&& addedBean.list.size() > 0) {
			for (PackItemBean item : addedBean.list) {
				if (item.code.equals(entityAddCollection.code)) {
					return true;
				}
			}
		}

		if (mListAdd.size() > 0) {
			for (PackItemBean item : mListAdd) {
				if (item.code.equals(entityAddCollection.code)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Rejects the item when a pack entry already in the list equals the first path entry; it
	 * checks only path.get(0), unlike isExistCollect. Otherwise it asks whether to collect the
	 * single item (left) or the whole pack (right).
	 */
	private void showCollectType(final ScanResultBean entityCollect) {
		for (PackItemBean item : addedBean.list) {
			if (item.isPack()) {
				int packId = item.labelId;
				if (entityCollect.path.get(0).packId == packId) {
					addItemToListFailed("该包已在待收取列表中，无需添加！",
							1);
					return;
				}
			}
		}

		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				String hintTemp = String.format("该%s%s在包中，收取单个快盆还是包？",
						entityCollect.getLabelType(), entityCollect.lastZipCode);
				new DialogUtils(mActivity, 2)
						.setDialogParams(true, false)
						.setHint(hintTemp)
						.setBtnRightText("收取包")
						.setBtnLeftText("收取快盆")
						.setCallbackNeedChoose(
								new DialogUtils.CallbackNeedChoose() {
									@Override
									public void onClickLeft() {
										// 收取快盆
										collectListAddlabel(entityCollect);
									}

									@Override
									public void onClickRight() {
										// 收取包
										collectListAddPack(entityCollect);
									}
								}).show();
			}
		});

	}

	private void showGatherDlg(final ScanResultBean entityCollect) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				// For code 2000, the dialog names the outermost pack (path.get(0).packLastZipCode)
				// instead of the scanned item.
				String hintTemp = String
						.format("该%s%s不在您名下，是否收取并添加？",
								entityCollect.returnCode == 2000 ? "包"
										: entityCollect.getLabelType(),
								entityCollect.returnCode == 2000 ? entityCollect.path
										.get(0).packLastZipCode
										: entityCollect.lastZipCode);
				new DialogUtils(mActivity, 2)
						.setDialogParams(true, false)
						.setHint(hintTemp)
						.setBtnRightText("收取并添加")
						.setBtnLeftText("暂不添加")
						.setCallbackNeedChoose(
								new DialogUtils.CallbackNeedChoose() {
									// Confirming hands the item to onGather; declining only
									// resumes scanning, and gatherBean keeps its value.
									public void onClickRight() {
										mCallbackResult.onGather(entityCollect);
									}

									@Override
									public void onClickLeft() {
										continueScanDelayed(SCAN_INTERVAL);
									}
								}).show();
			}
		});

	}

	/**
	 * Receives gatherBean; "yes" passes it to onAuthRequest, and "no" resumes scanning.
	 */
	private void showAuthDlg(final ScanResultBean entityCollect) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				String hintTemp = String.format("收取该产品需要用户授权同意，是否发起授权？");
				new DialogUtils(mActivity, 2)
						.setDialogParams(true, false)
						.setHint(hintTemp)
						.setBtnRightText("是")
						.setBtnLeftText("否")
						.setCallbackNeedChoose(
								new DialogUtils.CallbackNeedChoose() {
									public void onClickRight() {
										mCallbackResult.onAuthRequest(entityCollect);
									}

									@Override
									public void onClickLeft() {

										continueScanDelayed(SCAN_INTERVAL);
									}
								}).show();
			}
		});

	}

	/**
	 * A non-empty message is shown as-is; an empty one selects text from the code. For example,
	 * ("", 4509) selects the bound-IoT-code text, and an unlisted code gets the default. Dismissal
	 * always resumes scanning, so this also serves informational messages.
	 */
	private void addItemToListFailed(String message, int returnCode) {
		String reason = "";
		if (TextUtils.isEmpty(message)) {
			switch (returnCode) {
				case 84:
					reason = "向量打标码，请在快盆APP中扫描查看";
					break;
				case 87:
					reason = "质检仓库，质检员可查看";
					break;
				case 88:
					reason = "次品管理，质检员可查看";
					break;
				case 1017:
				case 1023:
				case 2001:
					reason = "快盆在订单中";
					break;
				case 1600:
					reason = "该快盆仅作为测试使用，暂时无法正常流通";
					break;
				case 1998:
					reason = "该包已被解包或失效";
					break;
				case 2003:
					reason = "快盆未质检或检验不合格。";
					break;
				case 2007:
					reason = "快盆异常";
					break;
				case 4501:
					reason = "海关锁已被绑定";
					break;
				case 4505:
					reason = "快令已被绑定";
					break;
				case 4509:
					reason = "物联码已被绑定";
					break;
				case 4511:
					reason = "签收锁已被绑定";
					break;
				case 4512:
					reason = "签收锁未出厂设置";
					break;
				case 4513:
					reason = "海关锁未质检或检验不合格。";
					break;
				default:
					reason = "此向量码不关联快盆";
					break;
			}
		} else {
			reason = message;
		}
		final String hintTemp = String.format("%s", reason);
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				new DialogUtils(mActivity, 1)
						.setDialogParams(true, false)
						.setHint(hintTemp)
						.setCallbackWithoutChoose(
								new DialogUtils.CallbackWithoutChoose() {
									@Override
									public void onCallback() {
										continueScanDelayed(SCAN_INTERVAL);
									}
								}).show();
			}
		});
	}

	/**
	 * Prepends to mListAdd and refreshes the count before the success feedback. The "done" button
	 * returns a new ScanAddListBean around mListAdd as page_data.
	 */
	private void addItemToList(ScanResultBean entityAdd, boolean isPack) {
		PackItemBean entity = new PackItemBean(entityAdd, isPack);
		mListAdd.add(0, entity);
		this.getCount();
		final String sucAdded = String.format("%s%s添加成功",
				entity.getLabelType(), entity.lastZipCode);
		if (isContinual) {
			showToastCenter(sucAdded);
			continueScanDelayed(SCAN_INTERVAL);
		} else {

			if (dialogUtilsAdded == null) {
				dialogUtilsAdded = new DialogUtils(mActivity, 5)
						.setDialogParams(true, false).setHintOption("再次添加不弹框")
						.setBtnLeftText("添加完成")
						.setBtnRightText("继续添加");
			}
			dialogUtilsAdded
					.setHint(sucAdded)
					.setmCallbackWithOptionNeedChoose(
							new DialogUtils.CallbackWithOptionNeedChoose() {
								@Override
								public void onClickRight(boolean isCheck) {
									isContinual = isCheck;
									continueScanDelayed(SCAN_INTERVAL);
								}

								@Override
								public void onClickLeft(boolean isCheck) {
									isContinual = isCheck;
									Intent intentResult = new Intent();
									intentResult.putExtra("page_data",
											new ScanAddListBean(mListAdd));
									mCallbackResult
											.onFinish(Activity.RESULT_OK,
													intentResult);
								}

							});
			dialogUtilsAdded.show();
		}
	}

	/**
	 * Counts label types across mListAdd and addedBean.list; types other than 0, 1, 2, 4, 5 and
	 * 100 are not counted. Output order is 0, 1, 4, 2, 5, 100. For example, two type-1 items and
	 * one type-5 item give the type-1 name with a red 2 followed by the type-5 name with a red 1.
	 */
	public void getCount() {
		if (mListAdd == null) {
			// A null session list shows only the scan prompt and skips addedBean entirely.
			mCallbackResult.onSetHint("请扫描快盆产品二维码");
			return;
		}
		String countHint = "";
		int hintUser = 0;
		int hintOrganization = 0;
		int hintTraditional = 0;
		int hintFreight = 0;
		int hintPackage = 0;
		int hintDevice = 0;
		for (PackItemBean item : mListAdd) {
			switch (item.labelType) {
				case 0:
					hintTraditional = hintTraditional + 1;
					break;
				case 1:
					hintUser = hintUser + 1;
					break;
				case 2:
					hintOrganization = hintOrganization + 1;
					break;
				case 4:
					hintFreight = hintFreight + 1;
					break;
				case 5:
					hintPackage = hintPackage + 1;
					break;
				case 100:
					hintDevice = hintDevice + 1;
					break;
			}
		}
		// 加上已在待收取列表中的标签
		if (addedBean != null && addedBean.list != null
				&& addedBean.list.size() > 0) {
			for (int index = 0; index < addedBean.list.size(); index++) {
				PackItemBean item = addedBean.list.get(index);
				switch (item.labelType) {
					case 0:
						hintTraditional = hintTraditional + 1;
						break;
					case 1:
						hintUser = hintUser + 1;
						break;
					case 2:
						hintOrganization = hintOrganization + 1;
						break;
					case 4:
						hintFreight = hintFreight + 1;
						break;
					case 5:
						hintPackage = hintPackage + 1;
						break;
					case 100:
						hintDevice = hintDevice + 1;
						break;
				}
			}
		}
		if (hintTraditional > 0) {
			countHint += String.format(
					"%s<font color=\"#F14845\">%d</font>个",
					PackItemBean.getLabelType(0), hintTraditional);
		}
		if (hintUser > 0) {
			countHint += String.format(
					"%s<font color=\"#F14845\">%d</font>个",
					PackItemBean.getLabelType(1), hintUser);
		}
		if (hintFreight > 0) {
			countHint += String.format(
					"%s<font color=\"#F14845\">%d</font>个",
					PackItemBean.getLabelType(4), hintFreight);
		}
		if (hintOrganization > 0) {
			countHint += String.format(
					"%s<font color=\"#F14845\">%d</font>个",
					PackItemBean.getLabelType(2), hintOrganization);
		}
		if (hintPackage > 0) {
			countHint += String.format(
					"%s<font color=\"#F14845\">%d</font>个",
					PackItemBean.getLabelType(5), hintPackage);
		}
		if (hintDevice > 0) {
			countHint += String.format(
					"%s<font color=\"#F14845\">%d</font>个",
					PackItemBean.getLabelType(100), hintDevice);
		}
		if (countHint == "") {
			countHint += String.format("<font color=\"#F14845\">0</font>项");
		}
		// Html.fromHtml turns the font tags into colored spans before the text reaches onSetHint.
		mCallbackResult.onSetHint(Html.fromHtml(String.format("已添加%s",
				countHint)));
	}

	private void showToast(final String msg) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mActivity, msg, Toast.LENGTH_LONG).show();
			}
		});
	}

	private void showToastCenter(final String msg) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast
						.makeText(mActivity, msg, Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		});
	}

	/**
	 * The runnable is posted on this handler, so onDestory's removeCallbacksAndMessages also
	 * cancels pending resumes.
	 */
	private void continueScanDelayed(long mills) {
		postDelayed(new Runnable() {
			public void run() {
				if (mCallbackResult != null) {
					mCallbackResult.onContinueScan();
				}
			}
		}, mills);
	}

	/**
	 * 收件成功/失败展示
	 */
	private void boxBillReceiveResult(final int msgWhat) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				final DialogUtils dialog = new DialogUtils(mActivity, 0);
				dialog.setHint(msgWhat == RESULTCODE_RECEIVE_SUCCESS ? "收件成功" : "收件失败")
						.setImageVisibility(false)
						.setDialogParams(true, false)
						.setCallbackWithoutChoose(
								new DialogUtils.CallbackWithoutChoose() {
									@Override
									public void onCallback() {
										dialog.dismiss();
										continueScanDelayed(SCAN_INTERVAL);
									}
								}).show();
			}
		});
	}

	/**
	 * @param returnCode 返回码
	 * @param bundle     result
	 * @param billId     自动领取的快单Id
	 */
	private void scanAutoBill(final int returnCode, final Bundle bundle,
							  final String billId) {
		try {
			mAutoBillInfo = bundle;
			String result = bundle.getString(KEY_RESPONSE);
			JSONObject jsonObject = new JSONObject(result);
			int currentStatus = jsonObject.getInt("currentStatus");
			int nodePointId = jsonObject.getInt("nodePointId");
			int pointIdInPreference = LocalConfig.getUserInfo().nodePointId;
			boolean isCurrentNodePoint = pointIdInPreference == nodePointId
					&& pointIdInPreference != 0;
			boolean isBillPickUpFinish = isAutoBillPickUpFinish(currentStatus);
			boolean isPickUp = isAutoBillPickUp(currentStatus);
			if (isBillPickUpFinish && isCurrentNodePoint) {
				autoBillReceiveFailure(1034, null);
			} else if (isBillPickUpFinish || (isPickUp && !isCurrentNodePoint)) {
				noAuthorityReceiveAutoBill();
			} else {
				autoBillReceive(returnCode, billId, currentStatus);
			}
		} catch (Exception e) {
			showToast("收件失败");
			mCallbackResult.onFinish(returnCode, null);
		}

	}

	/**
	 * @param returnCode 待发送的接口码
	 * @param billId     自动领取的快单Id
	 * @param status     自动领取的快单状态
	 */
	private void autoBillReceive(final int returnCode, final String billId,
								 final int status) {
		String hintTemp = "";
		String leftBtnText = "";
		String rightBtnText = "";
		if (isAutoBillPickUp(status)) {
			hintTemp = "快件已在您的名下，尚未完成取件？";
			leftBtnText = "暂不取件";
			rightBtnText = "继续取件";
		} else {
			hintTemp = "确定收取用户的快件？";
			leftBtnText = "暂不收取";
			rightBtnText = "收取";
		}
		final String hint = hintTemp;
		final String leftBtn = leftBtnText;
		final String rightBtn = rightBtnText;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new DialogUtils(mActivity, 2)
						.setHint(hint)
						.setBtnLeftText(leftBtn)
						.setBtnRightText(rightBtn)
						.setDialogParams(true, false)
						.setCallbackNeedChoose(
								new DialogUtils.CallbackNeedChoose() {
									@Override
									public void onClickLeft() {
										mCallbackResult.onFinish(returnCode,
												null);
									}

									@Override
									public void onClickRight() {
										if (isAutoBillPickUp(status)) {
											dealWithAutoBillReceiveSuccess(11);
										} else {
											mCallbackResult.onPostRequest(
													returnCode, billId);
										}
									}
								}).show();
			}
		});
	}

	/**
	 * 领取成功
	 */
	private void autoBillReceiveSuccess(final int returnCode) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final DialogUtils dialog = new DialogUtils(mActivity, 0);
				dialog.setHint("收取成功").setImageVisibility(false)
						.setDialogParams(true, false).setAutoDismissMills(1000)
						.setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
							@Override
							public void onCallback() {
								dialog.dismiss();
								dealWithAutoBillReceiveSuccess(returnCode);
							}
						}).show();

			}
		});
	}

	/**
	 * Relies on mAutoBillInfo having been set by scanAutoBill earlier in the same flow.
	 */
	private void dealWithAutoBillReceiveSuccess(int returnCode) {
		Intent intent = new Intent();
		intent.putExtras(mAutoBillInfo);
		mCallbackResult.onFinish(returnCode, intent);
	}

	/**
	 * 领取失败
	 */
	private void autoBillReceiveFailure(final int returnCode, final Intent bundle) {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				final DialogUtils dialog = new DialogUtils(mActivity, 0);
				dialog.setHint(returnCode == 1034 ? "订单已完成取件" : "收取失败")
						.setImageVisibility(false)
						.setDialogParams(true, false)
						.setCallbackWithoutChoose(
								new DialogUtils.CallbackWithoutChoose() {
									@Override
									public void onCallback() {
										dialog.dismiss();
										mCallbackResult.onFinish(returnCode, null);
									}
								}).show();
			}
		});
	}

	/**
	 * Replaces the generic text with the label type's name when the response carries labelType; a
	 * parse failure keeps the default. Acknowledging finishes with resultCode.
	 */
	private void boxNoQualityInspector(final int resultCode, String json) {
		final String hintTemp;
		String temp = "快盆产品未质检或检验不合格。";
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("labelType")) {
				temp = PackItemBean.getLabelType(jsonObject.getInt("labelType")) + "未质检或检验不合格。";
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hintTemp = temp;
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new DialogUtils(mActivity, 1)
						.setDialogParams(true, false)
						.setBtnOkText("我知道了")
						.setHint(hintTemp)
						.setCallbackWithoutChoose(
								new DialogUtils.CallbackWithoutChoose() {
									@Override
									public void onCallback() {
										mCallbackResult.onFinish(resultCode, null);
									}
								}).show();
			}
		});
	}

	/**
	 * A response without boxInfo.zipCode shows an order-information toast and resumes scanning
	 * instead of finishing.
	 */
	private void scanBoxWithBill(int resultCode, Bundle bundle, final String boxCode) {
		String result = bundle.getString(KEY_RESPONSE);
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONObject jsonBox = jsonObject.getJSONObject("boxInfo");
			String zipCode = jsonBox.getString("zipCode");
			noAuthority(zipCode);
		} catch (Exception e) {
			e.printStackTrace();
			showToast("订单信息异常");
			continueScanDelayed(SCAN_INTERVAL);
		}
	}

	/**
	 * Forwards the whole Bundle as extras under result code 21; receiveBox below does the same
	 * under 24.
	 */
	private void lookBillDetail(Bundle bundle) {
		Intent intentResult = new Intent();
		intentResult.putExtras(bundle);
		mCallbackResult.onFinish(21, intentResult);
	}

	private void receiveBox(Bundle bundle) {
		Intent intentResult = new Intent();
		intentResult.putExtras(bundle);
		mCallbackResult.onFinish(24, intentResult);
	}

	/**
	 * Both this method and noAuthorityReceiveAutoBill finish with code 22 once their dialog is
	 * acknowledged.
	 */
	private void noAuthority(String boxCode) {
		final String hintTemp = "快盆" + boxCode + "存在订单, 暂无权操作！";
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new DialogUtils(mActivity, 1, hintTemp)
						.setDialogParams(true, false)
						.setCallbackWithoutChoose(
								new DialogUtils.CallbackWithoutChoose() {
									@Override
									public void onCallback() {
										mCallbackResult.onFinish(22, null);
									}
								}).show();
			}
		});
	}

	private void noAuthorityReceiveAutoBill() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new DialogUtils(mActivity, 1, "此订单已被其他集散点收取")
						.setDialogParams(true, false)
						.setCallbackWithoutChoose(
								new DialogUtils.CallbackWithoutChoose() {
									@Override
									public void onCallback() {
										mCallbackResult.onFinish(22, null);
									}
								}).show();
			}
		});
	}

	/**
	 * Scanning resumes from the dismiss listener, so the button and any other way of dismissing
	 * the dialog both resume it.
	 */
	public void showErrorQrCode(final String content) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog dialog = new Dialog(mActivity,
						R.style.transparentFrameWindowStyle);
				View view = LayoutInflater.from(mActivity).inflate(
						R.layout.dlg_scan_errorcode, null);
				TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
				Button btnKnow = (Button) view.findViewById(R.id.btn_know);
				tvHint.setText(content == null ? "" : content);
				btnKnow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {

						continueScanDelayed(SCAN_INTERVAL);
					}
				});
				Utils.setDialogParams(mActivity, dialog, view, true, false);
				dialog.show();
			}
		});

	}

	/**
	 * Finishes with `code` from the dismiss listener, however the dialog is closed.
	 */
	public void showErrorBoxInfo(final int code, final String size,
								 final String specs, final String status) {
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				final Dialog dialog = new Dialog(mActivity,
						R.style.transparentFrameWindowStyle);
				View view = LayoutInflater.from(mActivity).inflate(
						R.layout.dlg_scan_box_status, null);
				TextView tvBoxSizeVal = (TextView) view
						.findViewById(R.id.tv_box_size_vaule);
				TextView tvBoxSpecsVal = (TextView) view
						.findViewById(R.id.tv_box_specs_vaule);
				TextView tvBoxStatusVal = (TextView) view
						.findViewById(R.id.tv_box_status_vaule);
				tvBoxSizeVal.setText(size);
				tvBoxSpecsVal.setText(specs);
				tvBoxStatusVal.setText(status == null ? "" : status);
				Button btnKnow = (Button) view.findViewById(R.id.btn_know);
				btnKnow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						mCallbackResult.onFinish(code, null);
					}
				});
				Utils.setDialogParams(mActivity, dialog, view, true, true);
				dialog.show();
			}
		});

	}

	/**
	 * Removes every pending message and delayed runnable, including scan resumes; call it from the
	 * owner's teardown.
	 */
	public void onDestory() {
		removeCallbacksAndMessages(null);
	}

	/**
	 * True when bit 0x40 is set; for example, 0x41 gives true and 0x80 gives false.
	 */
	private boolean isAutoBillPickUp(int currentStatus) {
		return (currentStatus & 0x0040) > 0;
	}

	/**
	 * Any status of 0x80 or more counts, whatever its lower bits are; for example, 0xC0 gives
	 * true.
	 */
	private boolean isAutoBillPickUpFinish(int currentStatus) {
		return currentStatus >= 0x0080;
	}
}
