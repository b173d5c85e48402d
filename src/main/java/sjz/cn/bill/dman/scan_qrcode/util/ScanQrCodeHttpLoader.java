/*
 * Sends scan-related requests to the server and hands each reply to a ScanQrCodeHandler or to a
 * callback. Each post_ method builds a RequestBody whose "interface" parameter picks the server
 * action, serializes it with getDataString and sends it through TaskHttpPost. On success the reply
 * goes to dealWithResult with a fixed message code, or with the caller's pageStatus, so the
 * handler given to the constructor can dispatch it. postRelative and postBind1dimcode read
 * returnCode themselves and report to a CallbackRela, and errorHint shows a toast or dialog for
 * non-zero codes.
 */
package sjz.cn.bill.dman.scan_qrcode.util;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.pack_manage.model.IdListBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.scan_qrcode.ScanQrCodeHandler;

public class ScanQrCodeHttpLoader {

    /**
     * Passed to every TaskHttpPost and used for dialogs and string lookup, including inside reply
     * callbacks.
     */
    Context mContext;

    /**
     * Receives every reply from the post_ methods through dealWithResult; replies from
     * postRelative and postBind1dimcode never reach it.
     */
    ScanQrCodeHandler mMyHandler;

    public ScanQrCodeHttpLoader(Context context, ScanQrCodeHandler myHandler) {
        this.mContext = context;
        this.mMyHandler = myHandler;
    }

    /**
     * Sends the code under the scan_qrcode_nodalpoint action and reports the reply with message
     * code 259, with boxCode travelling alongside the message.
     */
    public void post_scan_code_request(final String boxCode) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "scan_qrcode_nodalpoint")
                .addParams("qrCode", boxCode);
        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(259, result, boxCode);
            }
        }).execute();
    }

    /**
     * The server action comes from ApiUtils.getCurrentRoleScanInterface, so it depends on the
     * current role; pageStatus is used directly as the message code, letting the caller choose how
     * the reply is routed.
     */
    public void post_scan_code_add_box(final int pageStatus, final String boxCode) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", boxCode);
        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(pageStatus, result, boxCode);
            }
        }).execute();
    }

    /**
     * Same request as post_scan_code_add_box, but the reply always goes out with message code 265.
     */
    public void post_scan_code_post_add_box(final String boxCode) { // 扫描快盆箱二维码
        RequestBody requestBody = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", boxCode);
        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(265, result, boxCode);
            }
        }).execute();
    }

    /**
     * Collects one pack or label: the packList array holds a single {id, type} object built from
     * the scan result.
     */
    public void post_gather_box(ScanResultBean scanResultBean) {
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        try {
            // For returnCode 2000 the id is the packId of the first path entry with type 0, so
            // path must not be empty; any other code sends labelId with labelType. Example:
            // returnCode 2000 with path[0].packId 15 yields {"id":15,"type":0}.
            if (scanResultBean.returnCode == 2000) {
                jsonObject.put("id", scanResultBean.path.get(0).packId).put("type", 0);
            } else {
                jsonObject.put("id", scanResultBean.labelId).put("type", scanResultBean.labelType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonArray.put(jsonObject);

        RequestBody requestBody = new RequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleCollectInterface())
                .addParams("userName", LocalConfig.getUserInfo().trueName)
                .addParams("packList", jsonArray);

        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                // No scanned code applies here, so an empty string fills the boxCode slot.
                dealWithResult(263, result, "");
            }
        }).execute();
    }

    /**
     * Requests authorization for a single pack or label and reports the reply with message code
     * 264.
     */
    public void post_request_auth(ScanResultBean bean) {
        IdListBean idListBean = new IdListBean();
        // Same id/type rule as post_gather_box, except the pack id comes from bean.packId rather
        // than from the first path entry; the list is sent as the packList value via getJsonArr.
        idListBean.idList.add(
                new IdListBean.IdTypeBean(bean.returnCode == 2000 ? bean.packId : bean.labelId,
                        (bean.returnCode == 2000 ? 0 : bean.labelType)));

        RequestBody requestBody = new RequestBody()
                .addParams("interface", "request_label_auth")
                .addParams("actionName", "收取")
                .addParams("packList", idListBean.getJsonArr());

        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(264, result, "");
            }
        }).execute();
    }

    /**
     * Queries a pack by the packId of the first path entry, so bean.path must not be empty, with
     * startPos 0 and maxCount 0; the reply goes out with message code 272.
     */
    public void post_pack_detail(ScanResultBean bean) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "query_pack_detail")
                .addParams("interface", "query_packs")
                .addParams("startPos", 0)
                .addParams("packId", bean.path.get(0).packId)
                .addParams("maxCount", 0);

        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(272, result, "");

            }
        }).execute();
    }

    /**
     * Sends the code wrapped in brackets as a plain string, e.g. boxCode "A1" becomes "[A1]", and
     * reports with message code 256.
     */
    public void post_receive_bill_pack(final String boxCode) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "receive_bill_pack")
                .addParams("list", "[" + boxCode + "]");

        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(256, result, boxCode);
            }
        }).execute();
    }

    /**
     * Sends the code as boxCode under recover_box and reports the reply with message code 257.
     */
    public void post_recover_box(final String boxCode) {  // 快盆回收
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "recover_box")
                .addParams("boxCode", boxCode);

        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(257, result, String.valueOf(boxCode));
            }
        }).execute();
    }

    /**
     * Queries a bill by id and reports with message code 261; the id is turned into a string so it
     * fits the boxCode slot of dealWithResult.
     */
    public void post_query_status_auto_bill(final int billId) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "query_bill_detail_nodalpoint")
                .addParams("billId", billId);

        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(261, result, String.valueOf(billId));
            }
        }).execute();
    }

    /**
     * Works like post_query_status_auto_bill but under receive_userbill_nodalpoint, and reports
     * with message code 260.
     */
    public void post_receive_auto_bill(final int billId) {
        RequestBody requestBody = new RequestBody()
                .addParams("interface", "receive_userbill_nodalpoint")
                .addParams("billId", billId);

        String dataStr = requestBody.getDataString();

        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                dealWithResult(260, result, String.valueOf(billId));
            }
        }).execute();
    }

    /**
     * Common exit for every post_ reply: null or empty text, which TextUtils.isEmpty treats alike,
     * becomes the bare message -100; otherwise the raw reply is forwarded with its message code
     * and code string. Example: post_recover_box("A1") with reply "{...}" becomes
     * sendMessageByType("{...}", 257, "A1").
     */
    private void dealWithResult(int what, String result, String boxCode) {
        if (TextUtils.isEmpty(result)) {
            mMyHandler.sendEmptyMessage(-100);
        } else {
            mMyHandler.sendMessageByType(result, what, boxCode);
        }
    }

    /**
     * Sends msg under label_bound_checked. The callback gets 100 with the raw reply when
     * returnCode is 0. It gets 101 with null on an empty reply, on unparsable JSON, or when
     * returnCode is absent, since getInt then throws. Other codes go to errorHint, which decides
     * when 101 is sent.
     */
    public void postRelative(final String msg, final String firstCode, final boolean bcIsSecondScan, final CallbackRela callbackRela) {
        boolean isBox = msg.length() == Utils.CODE_LENGTH_20;
        RequestBody params = new RequestBody()
                .addParams("interface", "label_bound_checked")
                .addParams("code", msg);
        String dataStr = params.getDataString();
        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext.getString(R.string.network_error));
                    callbackRela.onCallback(101, null);
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            callbackRela.onCallback(100, result);
                        } else {
                            errorHint(msg, firstCode, bcIsSecondScan, returnCode, callbackRela);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast("数据格式错误，请重新扫描");
                        callbackRela.onCallback(101, null);
                    }
                }
            }
        }).execute();
    }

    /**
     * Sends labelId with msg as oneDimCode under label_bind_1dimcode and reports through the same
     * 100/101 scheme as postRelative, including errorHint for non-zero codes.
     */
    public void postBind1dimcode(int labelId, final String msg, final String firstCode, final boolean bcIsSecondScan, final CallbackRela callbackRela) {
        RequestBody params = new RequestBody()
                .addParams("interface", "label_bind_1dimcode")
                .addParams("labelId", labelId)
                .addParams("oneDimCode", msg);
        String dataStr = params.getDataString();
        new TaskHttpPost(mContext, dataStr, null, null, new PostCallBack() {
            @Override public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext.getString(R.string.network_error));
                    callbackRela.onCallback(101, null);
                } else {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        int returnCode = jsonObject.getInt("returnCode");
                        if (returnCode == 0) {
                            callbackRela.onCallback(100, result);
                        } else {
                            errorHint(msg, firstCode, bcIsSecondScan, returnCode, callbackRela);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        MyToast.showToast("数据格式错误，请重新扫描");
                        callbackRela.onCallback(101, null);
                    }
                }
            }
        }).execute();
    }


    /**
     * Handles a non-zero returnCode. For 903 the dialog is shown and 101 reaches the callback only
     * when it is dismissed; any other code shows the toast and sends 101 at once. A msg whose
     * length equals Utils.CODE_LENGTH_20 selects the first noun for the dialog text, and any other
     * length selects the second.
     */
    public void errorHint(final String msg, String boxCodeTemp, boolean bcIsSecondScan, int s, CallbackRela callbackRela) {
        boolean isbox = msg.length() == Utils.CODE_LENGTH_20;
        if (s == 903) {
            showDlgHadBinded(isbox, callbackRela);
        } else {
            errorHint(boxCodeTemp, bcIsSecondScan);
            callbackRela.onCallback(101, null);
        }
    }

    /**
     * Shows a DialogUtils dialog of type 1 whose text puts the same noun into both %s slots; the
     * choose callback does nothing, so the caller only learns of the dialog through the 101 sent
     * from the dismiss listener.
     */
    private void showDlgHadBinded(boolean isbox, final CallbackRela callbackRela) {
        String hint = isbox ? "快盆" : "条形码";
        String hintShow = String.format("%s已被关联，请扫描未被关联的%s", hint, hint);
        new DialogUtils(mContext, 1)
                .setDialogParams(true, false)
                .setHint(hintShow)
                .setCallbackWithoutChoose(new DialogUtils.CallbackWithoutChoose() {
                    @Override public void onCallback() {
                    }
                })
                .setDismissListener(new DialogInterface.OnDismissListener() {
                    @Override public void onDismiss(DialogInterface dialog) {
                        callbackRela.onCallback(101, null);
                    }
                })
                .show();
    }

    /**
     * Picks one of two toast texts: bcIsSecondScan true gives the QR code message, false gives the
     * barcode message.
     */
    public static void errorHint(String firstCode, boolean bcIsSecondScan) {
        String hint = bcIsSecondScan ? "无法识别或错误的二维码，请重新扫描快盆箱体二维码"
                : "无法识别或错误的条形码，请重新扫描条形码";
        MyToast.showToast(hint);
    }


    /**
     * Status 100 comes with the server reply as content; 101 comes with null content on every
     * failure path, including after the 903 dialog closes.
     */
    public interface CallbackRela {
        void onCallback(int status, String content);
    }

}
