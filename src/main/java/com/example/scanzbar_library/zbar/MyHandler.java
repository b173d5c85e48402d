/*
 * Turns server replies to box-code scans into Handler messages and then into UI reactions on the
 * CaptureActivity. sendMessageByType parses the reply's returnCode and maps it, per request type,
 * to a message code. It posts that code either as an empty message or with a Bundle holding the
 * reply JSON and the box code. handleMessage then runs on the thread whose Looper the handler was
 * bound to at construction, and it shows a toast or dialog, resumes scanning after SCAN_INTERVAL,
 * or reports an outcome through OnDealWithResult. mBoxCode and mAutoBillInfo carry state from one
 * step to a later one, and onDestory drops every pending message and delayed continue-scan task.
 */
package com.example.scanzbar_library.zbar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.scanzbar_library.R;
import com.example.scanzbar_library.zbar.utils.DialogUtils;
import com.example.scanzbar_library.zbar.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyHandler extends Handler {

    /**
     * Delay in milliseconds before onContinueScan is called after a toast or dialog, so the camera
     * does not at once re-read the same code.
     */
    private final long SCAN_INTERVAL = 1000;
    /**
     * Message codes posted by sendMessageByType and matched in handleMessage; they share one
     * switch with raw server codes such as 888, 1034 or 2001, so a new constant must not reuse any
     * of those values.
     */
    public final int RESULTCODE_RECYCLE_SUCCESS = 101;//回收成功
    public final int RESULTCODE_RECYCLE_FAIL = 111;//回收失败
    public final int RESULTCODE_RECEIVE_SUCCESS = 12;//收件成功
    public final int RESULTCODE_RECEIVE_FAIL = 13;//收件失败
    public static final int RESULTCODE_QUERY_AUTO_BILL_SUCCESS = 14;//获取自提订单信息成功
    public final int RESULTCODE_QUERY_AUTO_BILL_FAILURE = 15;//获取自提订单信息失败

    private CaptureActivity mCaptureActivity;
    private int mUserId = 0;
    /**
     * Zero means no node point is set, and scanAutoBill and scanBoxWithBill then treat no box or
     * order as belonging to this node.
     */
    private int mNodePointId = 0;

    private OnDealWithResult mCallbackResult;//调用者回调结果
    /**
     * Set only by scanAutoBill and read later by dealWithAutoBillReceiveSuccess, so a self-pickup
     * success can only be reported after a 261 reply has been handled.
     */
    Bundle mAutoBillInfo = null;//扫描二维码返回的结果
    /**
     * Bundle keys for the raw reply JSON and the box code; forwarded Intents carry them as extras,
     * so callers read the results under these names.
     */
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_PARAMS = "params";
    /**
     * Last box code passed to sendMessageByType; the 888 case reads it because that message is
     * sent empty and carries no box code of its own.
     */
    String mBoxCode; //二维码号码

    public MyHandler(CaptureActivity captureActivity, int NodePointId, int UserId, OnDealWithResult OnDealWithResult) {
        super();
        this.mCaptureActivity = captureActivity;
        this.mCallbackResult = OnDealWithResult;
        this.mNodePointId = NodePointId;
        this.mUserId = UserId;
    }


    /**
     * 根据请求类型和返回码分发消息
     *
     * @param responseResult 返回的信息
     * @param requestType    请求类型
     * @param boxCode        二维码号码
     */
    public void sendMessageByType(String responseResult, int requestType, String boxCode) {
        // Stored before parsing, so even an unparsable reply leaves the code available to a later
        // 888 dialog.
        mBoxCode = boxCode;
        int returnCode = 0;//返回码
        try {
            JSONObject responseJson = new JSONObject(responseResult);
            // A reply that is not JSON or lacks an integer returnCode throws here and ends in the
            // catch block, which posts -10.
            returnCode = responseJson.getInt("returnCode");
            // A requestType other than 256, 257, 259, 260 or 261 posts no message at all, so no
            // reaction follows.
            switch (requestType) {
                case 256: { //接收件
                    if (returnCode == 0) {
                        sendEmptyMessage(RESULTCODE_RECEIVE_SUCCESS);
                    } else if (returnCode == 888) {
                        sendEmptyMessage(888); //二维码无法识别
                    } else {
                        sendEmptyMessage(RESULTCODE_RECEIVE_FAIL);
                    }
                    break;
                }
                case 257: { //回收
                    if (returnCode == 0) {
                        sendEmptyMessage(RESULTCODE_RECYCLE_SUCCESS);
                    } else if (returnCode == 888) {
                        sendEmptyMessage(888);
                    } else {
                        sendEmptyMessage(RESULTCODE_RECYCLE_FAIL);
                    }
                    break;
                }
                case 259: { //扫快盒号码或二维码
                    // Codes 2000, 2001, 2004 and 1017 keep the reply and box code in the message
                    // because their handlers read them; 2003, 2007 and 2013 are posted bare, and
                    // any other code becomes -10.
                    if (returnCode == 2000) {
                        sendMessage(generateMessage(returnCode, responseResult, boxCode));
                    } else if (returnCode == 2001) {
                        sendMessage(generateMessage(returnCode, responseResult, boxCode));
                    } else if (returnCode == 2003) {
                        sendEmptyMessage(returnCode);
                    } else if (returnCode == 2004) {
                        sendMessage(generateMessage(returnCode, responseResult, boxCode));
                    } else if (returnCode == 2007) {
                        sendEmptyMessage(returnCode);
                    } else if (returnCode == 2013) {
                        sendEmptyMessage(returnCode);
                    } else if (returnCode == 888 || returnCode == 1004) {
                        sendEmptyMessage(888);
                    } else if (returnCode == 1017) {
                        sendMessage(generateMessage(returnCode, responseResult, boxCode));
                    } else {
                        sendEmptyMessage(-10);
                    }
                    break;
                }
                case 260: {
                    // Both 0 and 1033 become message 11 with the reply attached; 1034 is posted as
                    // itself, and every other code becomes -11.
                    if (returnCode == 0 || returnCode == 1033) {
                        sendMessage(generateMessage(11, responseResult, boxCode));
                    } else if (returnCode == 1034) {
                        sendEmptyMessage(returnCode);
                    } else {
                        sendEmptyMessage(-11);
                    }
                    break;
                }
                case 261: {//自提自取
                    // For example returnCode 0 posts what 14, which scanAutoBill handles; any
                    // other code posts 15 and leads to the "未获取到订单信息" toast.
                    if (returnCode == 0) {
                        sendMessage(generateMessage(MyHandler.RESULTCODE_QUERY_AUTO_BILL_SUCCESS, responseResult, boxCode));
                    } else {
                        sendMessage(generateMessage(RESULTCODE_QUERY_AUTO_BILL_FAILURE, responseResult, boxCode));
                    }
                    break;
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            sendEmptyMessage(-10);
        }
    }

    /**
     * Packs the raw reply under KEY_RESPONSE and the box code under KEY_PARAMS, the two keys that
     * handleMessage and the forwarded Intents rely on.
     */
    private Message generateMessage(int what, String response, String boxCode) {
        Message message = new Message();
        message.what = what;
        Bundle bundle = new Bundle();
        bundle.putString(KEY_RESPONSE, response);
        bundle.putString(KEY_PARAMS, boxCode);
        message.setData(bundle);
        return message;
    }


    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // For empty messages getData() lazily returns a new empty Bundle, so bundle is never null
        // and boxCode stays null. boxCode holds the box code stored under KEY_PARAMS, not the
        // reply JSON.
        String boxCode = "";
        Bundle bundle = msg.getData();
        if (bundle != null) {
            boxCode = bundle.getString(KEY_PARAMS);
        }
        // msg.what is either a constant above, a raw server returnCode, or a synthetic code such
        // as -10, -11 or 11; callers may also post -100, 4501, 4510 or 4511 directly.
        switch (msg.what) {
            case -100://无网络连接
                Toast.makeText(mCaptureActivity, "请检查您的网络", Toast.LENGTH_SHORT).show();
                continueScanDelayed(SCAN_INTERVAL);
                break;
            case RESULTCODE_RECYCLE_SUCCESS://回收成功
            case RESULTCODE_RECYCLE_FAIL: //回收失败
                break;
            case RESULTCODE_RECEIVE_SUCCESS://收件成功
            case RESULTCODE_RECEIVE_FAIL://收件失败
                boxBillReceiveResult(msg.what);
                break;
            case 888: //二维码无法识别
                // Uses the field rather than boxCode because the 888 message is sent empty.
                showErrorQrCode(mBoxCode);
                break;
            case 1017://扫码获取
                // Reads the box's zipCode and specsType from the reply and shows them in the
                // box-status dialog, whose dismissal reports 1017 to the caller.
                String responseResult = bundle.getString(KEY_RESPONSE);
                try {
                    JSONObject jsonObject = new JSONObject(responseResult);
                    String zipCode = jsonObject.getString("zipCode");
                    String specsType = jsonObject.getString("specsType");
                    int currentStatus = jsonObject.getInt("currentStatus");

                    showErrorBoxInfo(1017, zipCode, specsType, "快盒已绑定订单");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 2007:// 异常快盒
                Toast.makeText(mCaptureActivity, "异常快盒", Toast.LENGTH_SHORT).show();
                mCallbackResult.onFinish(msg.what, null);
                break;
            case 2013:// 属于专属用户快盒，请扫描其他快盒
                Toast.makeText(mCaptureActivity, "属于专属用户快盒，请扫描其他快盒", Toast.LENGTH_SHORT).show();
                continueScanDelayed(SCAN_INTERVAL);
                break;
            case 4501:
                mCallbackResult.onFinish(msg.what, null);
                break;
            case 2003:
                boxNoQualityInspector(msg.what, null);
                break;
            case 2001: {
                scanBoxWithBill(msg.what, bundle, boxCode);
                break;
            }
            case -10: //无法操作的二维码
                Toast.makeText(mCaptureActivity, "无法操作的二维码", Toast.LENGTH_SHORT).show();
                mCallbackResult.onFinish(msg.what, null);
                break;
            case RESULTCODE_QUERY_AUTO_BILL_FAILURE: {//15  获取自提订单信息失败
                Toast.makeText(mCaptureActivity, "未获取到订单信息", Toast.LENGTH_SHORT).show();
                mCallbackResult.onFinish(RESULTCODE_QUERY_AUTO_BILL_FAILURE, null);
                break;
            }
            case RESULTCODE_QUERY_AUTO_BILL_SUCCESS: { //14 获取自提订单信息成功
                scanAutoBill(RESULTCODE_QUERY_AUTO_BILL_SUCCESS, bundle, boxCode);
                break;
            }

            // These codes pass the message Bundle straight to the caller as Intent extras, so the
            // caller gets the reply JSON and the box code under KEY_RESPONSE and KEY_PARAMS.
            case 2000:
            case 2004:
            case 4510:
            case 4511:
                Intent intent = new Intent();
                intent.putExtras(bundle);
                mCallbackResult.onFinish(msg.what, intent);
                break;
            // Code 11 comes from a 260 reply with returnCode 0 or 1033.
            case 11:
                autoBillReceiveSuccess(msg.what);
                break;
            case 1034:
            case -11:
                autoBillReceiveFailure(msg.what, null);
                break;
            // Any unmatched code simply resumes scanning after the usual delay.
            default:
                continueScanDelayed(SCAN_INTERVAL);
                break;
        }
    }


    /**
     * Posted on this handler, so onDestory's removeCallbacksAndMessages cancels it; the null check
     * lets a handler built without a callback still accept these tasks.
     */
    private void continueScanDelayed(long intervalTime) { //继续扫描
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCallbackResult != null) {
                    mCallbackResult.onContinueScan();
                }
            }
        }, intervalTime);
    }

    /**
     * 显示收件结果
     */
    private void boxBillReceiveResult(int type) {
        // Shows a success or failure hint for message 12 or 13; its callback closes the dialog and
        // resumes scanning after one second instead of finishing.
        final DialogUtils dialog = new DialogUtils(mCaptureActivity, 0);
        dialog.setHint(type == RESULTCODE_RECEIVE_SUCCESS ? "收件成功" : "收件失败") //
                .setHideImageType(true) //
                .setDialogParams(true, false)//
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        dialog.dismiss();
                        continueScanDelayed(SCAN_INTERVAL);
                    }
                }).show();
    }


    /**
     * 处理自提单的网络请求
     *
     * @param returnCode 返回码
     * @param bundle     扫描二维码返回的结果
     * @param boxCode    二维码号码
     */
    private void scanAutoBill(int returnCode, Bundle bundle, String boxCode) {
        try {
            // Kept for dealWithAutoBillReceiveSuccess, which forwards it later once the user
            // confirms or the receive succeeds.
            mAutoBillInfo = bundle;
            String responseResult = bundle.getString(KEY_RESPONSE);
            JSONObject jsonObject = new JSONObject(responseResult);
            int currentStatus = jsonObject.getInt("currentStatus");
            int nodePointId = jsonObject.getInt("nodePointId");
            // Requires a non-zero own node, so a handler built with node id 0 never counts an
            // order as its own.
            boolean isSelfBox = mNodePointId == nodePointId && mNodePointId != 0; //属于本集散点的快盒
            boolean isAutoBillReceive = isAutoBillPickUpFinish(currentStatus);// 主动收取完成
            boolean isAutoBillPickUp = isAutoBillPickUp(currentStatus);//  主动收取
            // Example: status 0x80 with the own node gives the 1034 "已取件" dialog, and 0x80 at
            // another node gives the no-authority dialog. 0x40 at another node also gives that
            // dialog, while 0x40 at the own node or 0x10 anywhere goes on to autoBillReceive.
            if (isAutoBillReceive && isSelfBox) { //已取件
                autoBillReceiveFailure(1034, null);
            } else if (isAutoBillReceive) { //他人已完成收取
                noAuthorityReceiveAutoBill();
            } else if (isAutoBillPickUp && !isSelfBox) {
                noAuthorityReceiveAutoBill();
            } else { //正常处理
                autoBillReceive(returnCode, boxCode, currentStatus);
            }
        } catch (Exception e) {
            // Any failure, such as a missing currentStatus or nodePointId, ends the flow with code
            // 14 and no Intent.
            Toast.makeText(mCaptureActivity, "收件失败", Toast.LENGTH_SHORT).show();
            mCallbackResult.onFinish(returnCode, null);
        }
    }

    /**
     * 自提单
     *
     * @param returnCode    返回码
     * @param params        重新请求网络时使用的参数
     * @param currentStatus 订单状态
     */
    private void autoBillReceive(int returnCode, final String params, final int currentStatus) {
        // A set 0x40 bit selects the "continue pickup" wording, and any other status selects the
        // "receive" wording.
        String hint = null, btnLeft = null, btnRight = null;
        if (isAutoBillPickUp(currentStatus)) {
            btnLeft = "暂不取件";
            btnRight = "继续取件";
            hint = "快件已在您的名下，尚未完成取件？";
        } else {
            btnLeft = "暂不收取";
            btnRight = "收取";
            hint = "确定收取用户的快件？";
        }
        final int resultCode = returnCode;
        new DialogUtils(mCaptureActivity, 2)//
                .setHint(hint)//
                .setBtnLeftText(btnLeft)//
                .setBtnRightText(btnRight)//
                .setDialogParams(true, false)//
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {//no
                        // Declining reports the incoming code, 14 from scanAutoBill, with no data.
                        mCallbackResult.onFinish(resultCode, null);
                    }

                    @Override
                    public void onClickRight() {//yes
                        // An order already in pickup finishes at once with code 11 and the saved
                        // order info. Otherwise the caller is asked to send a new request with the
                        // box code; if that reply comes back with requestType 260, returnCode 0 or
                        // 1033 becomes message 11.
                        if (isAutoBillPickUp(currentStatus)) {
                            dealWithAutoBillReceiveSuccess(11);
                        } else {
                            mCallbackResult.onPostRequest(resultCode, params);//重新请求网络
                        }
                    }
                }).show();
    }

    /**
     * 自提单 收取成功,未完成取件
     */
    private void autoBillReceiveSuccess(final int returnCode) {
        // Shows a "收取成功" hint set to auto-dismiss after 1000 ms; its callback then forwards the
        // saved order info with code 11.
        final DialogUtils dialog = new DialogUtils(mCaptureActivity, 0);
        dialog.setHint("收取成功") //
                .setHideImageType(true) //
                .setDialogParams(true, false)//
                .setAutoDismissMills(1000)
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        dialog.dismiss();
                        dealWithAutoBillReceiveSuccess(returnCode);
                    }
                }).show();
    }

    /**
     * 处理自提单网络请求结果
     **/
    private void dealWithAutoBillReceiveSuccess(int returnCode) {
        // Depends on mAutoBillInfo having been set by an earlier scanAutoBill; the Intent carries
        // that reply JSON and box code as extras.
        Intent intent = new Intent();
        intent.putExtras(mAutoBillInfo);
        mCallbackResult.onFinish(returnCode, intent);
    }

    /**
     * 自提单收取失败或已完成取件
     *
     * @param returnCodeCallback 订单已完成取件(1034) 或 收取失败
     * @param data               未使用
     */
    private void autoBillReceiveFailure(final int returnCodeCallback, final Intent data) {
        String hint = null;
        // Only 1034 reads as already picked up; any other code, such as -11 from a 260 reply,
        // reads as a failed receive.
        hint = (returnCodeCallback == 1034) ? "订单已完成取件" : "收取失败";
        final DialogUtils dialog = new DialogUtils(mCaptureActivity, 0);
        dialog.setHint(hint) //
                .setHideImageType(true) //
                .setDialogParams(true, false)//
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        dialog.dismiss();
                        mCallbackResult.onFinish(returnCodeCallback, null);
                    }
                }).show();

    }


    /**
     * 快盒未质检
     *
     * @param returnCode 返回码
     * @param params     回调时返回的数据
     */
    private void boxNoQualityInspector(final int returnCode, final Intent params) {
        // Reached for 2003 replies; the callback reports 2003 and the passed Intent, which
        // handleMessage always gives as null.
        new DialogUtils(mCaptureActivity, 1)//
                .setDialogParams(true, false)
                .setBtnOkText("我知道了")
                .setHint("快盒未质检")
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        mCallbackResult.onFinish(returnCode, params);
                    }
                }).show();
    }

    /**
     * 扫描存在订单的快盒
     *
     * @param requestType 2001
     */
    private void scanBoxWithBill(int requestType, Bundle bundle, String boxCode) {
        // Expects boxInfo with zipCode, currentUserId and buyerId, and packInfo with currentStatus
        // and a non-empty list; a missing field or an empty list throws and lands in the catch
        // block.
        String responseResult = bundle.getString(KEY_RESPONSE);
        try {
            JSONObject jsonObject = new JSONObject(responseResult);
            String zipCode = jsonObject.getJSONObject("boxInfo").getString("zipCode");
            JSONObject packInfo = jsonObject.getJSONObject("packInfo");
            int currentStatus = packInfo.getInt("currentStatus");//快盒状态
            // Only the first pack in the list decides the node checks below.
            JSONObject firstPack = packInfo.getJSONArray("list").getJSONObject(0);
            int billNodePointId = firstPack.getInt("nodePointId");
            int billTargetNodePointId = firstPack.getInt("targetNodePointId");
            int currentUserId = jsonObject.getJSONObject("boxInfo").getInt("currentUserId");
            int buyId = jsonObject.getJSONObject("boxInfo").getInt("buyerId");
            boolean isSelf = mNodePointId != 0;
            // Example: own node 5, status 0x20 and first pack nodePointId 5 open the detail view
            // with code 21. Status 0x80 with targetNodePointId 5 asks for receiving with code 24.
            // Status 0x100, or any node mismatch, shows the no-authority dialog and ends with 22.
            if (isSelf && (currentStatus < 0x40 || currentStatus == 0x200) && mNodePointId == billNodePointId) {
                lookBillDetail(bundle);//直接跳转到详情界面
            } else if (isSelf && currentStatus == 0x80 && mNodePointId == billTargetNodePointId) {
                // 目标集散点为当前集散点时领件下单
                receiveBox(bundle);
            } else {
                //当前快盒存在订单，暂无权限操作
                noAuthority(zipCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A malformed order reply does not end the flow; it shows a toast and scanning resumes
            // after the delay.
            Toast.makeText(mCaptureActivity, "订单信息异常", Toast.LENGTH_SHORT).show();
            continueScanDelayed(SCAN_INTERVAL);
        }
    }

    /**
     * 进入订单详情界面
     *
     * @param bundle
     */
    private void lookBillDetail(Bundle bundle) {
        // Code 21 tells the caller to open the order detail, with the reply and box code as
        // extras.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        mCallbackResult.onFinish(21, intent);
    }


    /**
     * 需要领件下单
     *
     * @param bundle
     */
    private void receiveBox(Bundle bundle) {
        // Code 24 tells the caller that this node should receive the box and place an order,
        // passing the same extras.
        Intent intent = new Intent();
        intent.putExtras(bundle);
        mCallbackResult.onFinish(24, intent);
    }

    private void noAuthority(String zipCode) {
        // Its callback ends with 22, the same code used by noAuthorityReceiveAutoBill, so the
        // caller cannot tell the two cases apart by code.
        String hint = "快盒" + zipCode + "存在订单, 暂无权操作！";
        new DialogUtils(mCaptureActivity, 1, hint)//
                .setDialogParams(true, false)//
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        mCallbackResult.onFinish(22, null);
                    }
                }).show();
    }

    private void noAuthorityReceiveAutoBill() {
        // Shown when the self-pickup order is finished elsewhere or in pickup at another node; it
        // ends with 22.
        new DialogUtils(mCaptureActivity, 1, "此订单已被其他集散点收取")//
                .setDialogParams(true, false)//
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override
                    public void onCallback() {
                        mCallbackResult.onFinish(22, null);
                    }
                }).show();
    }

    /**
     * 快盒二维码无法识别
     */
    public void showErrorQrCode(String boxCode) {
        // Shows the unreadable code text, or an empty string for null, in a custom dialog; the
        // button only dismisses it.
        final Dialog dialog = new Dialog(mCaptureActivity, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(mCaptureActivity).inflate(R.layout.dlg_scan_errorcode, null);
        TextView mTvHint = ((TextView) view.findViewById(R.id.tv_hint));
        Button mBtnKnow = ((Button) view.findViewById(R.id.btn_know));
        mTvHint.setText(boxCode == null ? "" : boxCode);
        mBtnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Scanning resumes from the dismiss listener rather than the button, so it resumes however
        // the dialog is closed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                continueScanDelayed(SCAN_INTERVAL);
            }
        });
        Utils.setDialogParams(mCaptureActivity, dialog, view, true, false);
        dialog.show();
    }

    /**
     * 显示快盒信息+失败原因
     */
    public void showErrorBoxInfo(final int returnCode, String zipCode, String boxSpecify, String bindResult) {
        // Fills the size, spec and status views, writing a null status as empty text, and reports
        // returnCode to the caller when the dialog closes.
        final Dialog dialog = new Dialog(mCaptureActivity, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(mCaptureActivity).inflate(R.layout.dlg_scan_box_status, null);
        TextView mTvBoxSize = ((TextView) view.findViewById(R.id.tv_box_size_vaule));
        TextView mTvBoxSpecs = ((TextView) view.findViewById(R.id.tv_box_specs_vaule));
        TextView mTvBoxStatus = ((TextView) view.findViewById(R.id.tv_box_status_vaule));
        mTvBoxSize.setText(zipCode);
        mTvBoxSpecs.setText(boxSpecify);
        mTvBoxStatus.setText(bindResult == null ? "" : bindResult);
        Button mBtnKnow = ((Button) view.findViewById(R.id.btn_know));
        mBtnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Listening on dismiss means the result is reported however the dialog closes, not only
        // through the button.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                mCallbackResult.onFinish(returnCode, null);
            }
        });
        Utils.setDialogParams(mCaptureActivity, dialog, view, true, true);
        dialog.show();
    }

    //处理完成后释放handler
    public void onDestory() {
        // Removes every queued message and runnable on this handler, including delayed
        // continue-scan tasks, so no callback fires after teardown.
        removeCallbacksAndMessages(null);
    }


    /**
     * Caller-side hooks: onContinueScan resumes the camera, onFinish ends handling with a result
     * code and optional Intent, and onPostRequest asks for a new network request with the box
     * code.
     */
    public interface OnDealWithResult {
        void onContinueScan();//继续扫描

        void onFinish(int returnCode, Intent data);//处理完成结果

        void onPostRequest(int returnCode, String params); //重新请求网络
    }


    /**
     * True when bit 0x40 is set; for example 0x40 and 0xC0 give true, while 0x80 gives false
     * because 0x80 & 0x40 is 0.
     */
    private boolean isAutoBillPickUp(int currentStatus) {
        int status = currentStatus & 0x40;
        return status > 0;
    }

    /**
     * A plain threshold rather than a bit test, so any status of 0x80 or above, such as 0xC0 or
     * 0x200, counts as finished.
     */
    private boolean isAutoBillPickUpFinish(int currentStatus) {
        return currentStatus >= 0x80;
    }

}
