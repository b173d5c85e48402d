/*
 * Turns a scanned QR code into the courier app's next step. query_box_info posts the code to the
 * server, and the returnCode in the reply picks what happens next: open a screen, show a dialog,
 * or send a follow-up request such as renting a box, handing over a bill, binding a sign lock or
 * applying to join a point. Each request goes through TaskHttpPost with a PostCallBackImpl
 * carrying a tag and parameters; the reply is re-posted through a Handler to dealWithResult, which
 * routes on the tag. mDepositPrice is shared between replies and the pay dialogs, and mCallBack is
 * told when a rent, handover or pickup completes.
 */
package sjz.cn.bill.dman.mybox;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.scanzbar_library.zbar.utils.CodeUtils;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.alipay.PayDialogUtil;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.CallBackUtil2;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.HttpUtil;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.encrypt.RSAUtils;
import sjz.cn.bill.dman.gps.ActivityGps;
import sjz.cn.bill.dman.gps.ActivityGpsBox;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.mybox.activity.ActivityMyBox;
import sjz.cn.bill.dman.mybox.model.BoxCallBack;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.pack_manage.activity.ActivityCollectOperation;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.personal_center.ActivityMyQrCode;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;
import sjz.cn.bill.dman.postal_service.ActivityApplyForPoint;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillDetail;
import sjz.cn.bill.dman.postal_service.model.ScanCompanyBean;
import sjz.cn.bill.dman.postal_service.mybill.ActivityPostConfirmBill;
import sjz.cn.bill.dman.postal_service.util.DialogPostUserRegister;
import sjz.cn.bill.dman.signlock.activity.ActivitySetLockPwd;
import sjz.cn.bill.dman.signlock.activity.ActivitySignLockDetail;
import sjz.cn.bill.dman.signlock.model.ScanLockBean;
import sjz.cn.bill.dman.signlock.model.SignLockInfoBean;

public class BoxUtils {
    /**
     * Public keys and box states. BOX_IS_LEISURE and BOX_IS_USING are matched against
     * boxInfo.currentStatus in scan_box_result, which ignores any other status.
     */
    public static final String SCAN_BOX_CODE = "key_scan_box_code";
    public static final String SCAN_BOX_INFO = "key_scan_box_info";
    public static final int BOX_IS_LEISURE = 0;
    public static final int BOX_IS_USING = 1;
    /**
     * Field name read from rent and handover replies that carry return code 38 to learn the
     * deposit amount the server asks for.
     */
    final String STR_DEPOSITPRICE = "depositPrice";
    Context mContext;
    Gson mGson;
    /**
     * Pay dialog opened by rent_box_chooes_way. rentBoxResult looks at it later, to close its
     * password dialog after a successful rent or to clear input after a wrong grant code, so it
     * must stay assigned after the dialog is shown.
     */
    private PayDialogUtil payDialogUtilRent;
    /**
     * Deposit amount last set from box info or from a server reply. It is shown through
     * Utils.changeF2Y in hint texts and used as the recharge amount, so it must be set before the
     * deposit dialogs or pay dialogs are built.
     */
    int mDepositPrice = 0;
    /**
     * Stays null when the two-argument constructor with a callback is not used, which is why every
     * call site checks for null first.
     */
    private BoxCallBack mCallBack;

    public BoxUtils(Context context) {
        mContext = context;
        mGson = new Gson();
    }

    /**
     * Stores the callback that rentBoxResult, transferBoxResult, transit_bill and the transit QR
     * dialog fire when their step is finished.
     */
    public BoxUtils(Context context, BoxCallBack callback) {
        mContext = context;
        mCallBack = callback;
        mGson = new Gson();
    }

    /**
     * 扫码处理完成的通知：与 BoxCallBack 同时机回调（租赁、转接、取件成功等）。
     */
    public interface ScanListener {
        void onScan();
    }

    /**
     * Wraps a ScanListener in a BoxCallBack, so ScanListener users are notified at exactly the
     * points where mCallBack would be called.
     */
    public BoxUtils(Context context, final ScanListener listener) {
        this(context, new BoxCallBack() {
            @Override
            public void onBoxCallBack() {
                listener.onScan();
            }
        });
    }

    /**
     * Request tags. Each one travels in PostCallBackImpl, comes back as Message.what and selects
     * the branch in dealWithResult, so every tag must be distinct and must differ from -1, which
     * dealWithResult treats as a failure.
     */
    private final int QUERY_BOX_INFO = 500,
            RENT_BOX = 600,
            TRANSIT_BOX = 700,
            QUERY_DEPOSIT = 800,
            QUERY_SIGN_LOCK = 900,
            QUERY_SHARE = 1000,
            QUERY_BIND = 1100,
            QUERY_UNBIND = 1200,
            QUERY_REGISTER_POST_ADMIN = 1300,
            QUERY_REGISTER_POST_USER = 1400,
            QUERY_AUTH = 1500;

    /**
     * Named forms of server return codes. The handlers below test the same values as literals; for
     * example, 2001 routes a scan reply to queryBoxInfoBindBill.
     */
    private final int RETURNCODE_HAS_BILL = 2001,
            RETURNCODE_NOT_INSPECT = 2003,
            RETURNCODE_IN_PACAGE = 2000,
            RETURNCODE_FREE = 2004,
            RETURNCODE_ERROR_BOX = 2007;

    /**
     * Entry point for a scanned code. JSONObject.quote wraps the code in quotes and escapes it, so
     * codes containing quotes or backslashes still make valid JSON. The raw code is kept as the
     * callback parameter so later handlers can reuse it: the code-888 error dialog and the point
     * admin and worker applications.
     */
    public void query_box_info(String boxCode) {
        String data = String.format("{\n" +
                "\t\"interface\": \"%s\",\n" +
                "\t\"qrCode\": %s\n" +
                "}", "scan_qrcode_courier", JSONObject.quote(boxCode));
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_BOX_INFO, boxCode)).execute();
    }

    private void trans_box(String boxCode) {
        // Without a server public key nothing is sent; the user only sees a QR-code parse error
        // toast.
        if (HttpUtil.getRSAPubKey() == null) {
            Toast.makeText(mContext, "解析二维码错误", Toast.LENGTH_SHORT).show();
            return;
        }
        // The handover payload is the box code RSA-encrypted with the server public key and placed
        // in the data field, unlike the other requests, which send plain fields.
        String data = String.format("{\n" +
                "\t\"interface\": \"handover_bill\",\n" +
                "\t\"data\": \"%s\"\n" +
                "}", RSAUtils.encrypt_from_pubkey(boxCode.getBytes(), HttpUtil.getRSAPubKey()));
        Log.i("doi", "trans_box: billid = " + boxCode);
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(TRANSIT_BOX, boxCode)).execute();
    }

    /**
     * Rent types carried with a rent request to rentBoxResult, which shows a recall message for 3
     * and a rental success dialog for 4. Every rent_box call in this class passes 4.
     */
    private final int RENT_TYPE_OWN_USE = 1;  // 个人使用
    private final int RENT_TYPE_OWN_SURE = 2;
    private final int RENT_TYPE_OWN_RECLCYE = 3; // 回收
    private final int RENT_TYPE_OTHER_RENT = 4;

    /**
     * grantCode is the auth code returned by the pay dialog, or "" when renting again after a
     * recharge. The box code is kept as the callback parameter so a deposit shortfall (code 38)
     * can start a recharge for the same box.
     */
    private void rent_box(String boxCode, String grantCode, int rentType) {
        String data = String.format("{\n" +
                "\t\"interface\": \"rent_box\",\n" +
                "\t\"boxCode\": %s,\n" +
                "\t\"authCode\": %s\n" +
                "}", JSONObject.quote(boxCode), JSONObject.quote(grantCode));
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(RENT_BOX, boxCode, rentType)).execute();
    }

    /**
     * Asks only for the account's deposit details; the box code rides along so queryDepositResult
     * can open the pay dialog for that box.
     */
    private void query_account_deposit(String boxCode) {
        String data = "{\"interface\": \"query_deposit_detail\"}";
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_DEPOSIT, boxCode)).execute();
    }

    /**
     * isToPwdPage is boxed and travels as the callback object; querySignLockResult casts it back
     * to choose between the set-password page and the lock detail page.
     */
    private void query_lock_info(ScanLockBean bean, boolean isToPwdPage) {
        String data = new RequestBody().addParams("interface", "query_sign_lock_detail")
                .addParams("code", bean.code).getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_SIGN_LOCK, isToPwdPage)).execute();
    }

    /**
     * Requests authorization to use someone else's sign lock; only the return code matters, and
     * sendSignLockAuthApplyResult turns it into a toast.
     */
    private void query_request_share(ScanLockBean bean) {
        String data = new RequestBody().addParams("interface", "request_sign_lock_auth").addParams("code", bean.code).getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_SHARE, bean)).execute();
    }

    /**
     * Binds the scanned sign lock to the current user. The bean is kept so that, on success,
     * signLockBindResult can reload the lock's details by its code.
     */
    private void query_bind_sign_lock(ScanLockBean bean) {
        String data = new RequestBody().addParams("interface", "bind_sign_lock").addParams("code", bean.code).getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_BIND, bean)).execute();
    }

    /**
     * Unbinds a lock by code; signLockUnbindResult maps the return code to a toast.
     */
    private void query_unbind(String code) {
        String data = new RequestBody().addParams("interface", "unbind_sign_lock").addParams("code", code).getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_UNBIND, code)).execute();
    }

    /**
     * Registers the user as admin of the scanned point. bean is kept so postAdminApplyResult can
     * switch the role to bean.postId on success; qrCode is the original scanned code passed on by
     * queryQrcodeApplyAdmin.
     */
    private void query_register_post_admin(ScanCompanyBean bean, String userName, String qrCode) {
        RequestBody body = new RequestBody().addParams("interface", "bind_enterprise_admin")
                .addParams("userName", userName)
                .addParams("qrCode", qrCode);
        String data = body.getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_REGISTER_POST_ADMIN, bean)).execute();
    }

    /**
     * Applies to become a worker at the scanned point; no parameter is kept because
     * postUserRegisterApplyResult only needs the return code.
     */
    private void query_register_post_user(String userName, String qrCode) {
        String data = new RequestBody().addParams("interface", "applyfor_enterpriseuser")
                .addParams("userName", userName).addParams("qrCode", qrCode)
                .getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_REGISTER_POST_USER)).execute();
    }

    /**
     * Asks the scanned user, identified by authorizerId, for proxy authorization with a fixed
     * actionId of 2; sendAuthResult reports the outcome.
     */
    private void query_auth(int userId) {
        String data = new RequestBody().addParams("interface", "request_userauth")
                .addParams("authorizerId", userId)
                .addParams("actionId", 2)
                .getDataString();
        new TaskHttpPost(mContext, data, null, null, new PostCallBackImpl(QUERY_AUTH)).execute();
    }

    /**
     * Bridges TaskHttpPost's callback to the Handler. A Handler built without a Looper argument
     * binds to the thread that creates it, so dealWithResult runs on the calling UI thread
     * whichever thread calls onSuccess. response is written to a field before the message is sent
     * and read when it is handled, so each instance serves exactly one request.
     */
    class PostCallBackImpl extends Handler implements PostCallBack {
        String response = null;
        int tag = -1;
        Object obj = null;

        public PostCallBackImpl(int tag) {
            this.tag = tag;
        }

        public PostCallBackImpl(int tag, Object obj) {
            this.tag = tag;
            this.obj = obj;
        }

        /**
         * Default rent type for callbacks created without one; only RENT_BOX replies read it.
         */
        int paramsRentType = RENT_TYPE_OTHER_RENT;

        public PostCallBackImpl(int tag, Object obj, int paramsRentType) {
            this.tag = tag;
            this.obj = obj;
            this.paramsRentType = paramsRentType;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what is the tag sent by onSuccess, so the request kind and the stored response
            // and parameter are handed on together.
            dealWithResult(msg.what, response, obj, paramsRentType);
        }

        @Override
        public void onSuccess(String string) {
            // A null string is stored as-is and reaches dealWithResult, which shows a
            // network-failure toast.
            response = string;
            sendEmptyMessage(tag);
        }
    }

    /**
     * Central dispatcher for replies. It does nothing without a context and shows a network toast
     * for a null response. Any reply must be JSON with an integer returnCode; otherwise the
     * JSONException is only printed and the user sees nothing. A tag not listed in the switch is
     * ignored.
     */
    private void dealWithResult(int tag, String response, Object objParams, int rentType) {
        if (mContext == null) return;
        if (tag == -1 || response == null) {
            Toast.makeText(mContext, "获取数据失败，请检查您的网络。", Toast.LENGTH_LONG).show();
            return;
        }
        try {

            JSONObject object = new JSONObject(response);
            int ret = object.getInt("returnCode");
            switch (tag) {
                case QUERY_BOX_INFO:
                    queryBoxInfoResult(ret, objParams, object, response);
                    break;
                case RENT_BOX:
                    rentBoxResult(rentType, ret, objParams, object);
                    break;
                case TRANSIT_BOX:
                    transferBoxResult(ret, objParams, object);
                    break;
                case QUERY_DEPOSIT:
                    queryDepositResult(ret, objParams, object);
                    break;
                case QUERY_SIGN_LOCK:
                    querySignLockResult(ret, objParams, object);
                    break;
                case QUERY_SHARE:
                    sendSignLockAuthApplyResult(ret);
                    break;
                case QUERY_BIND:
                    signLockBindResult(ret, objParams, object);
                    break;
                case QUERY_UNBIND:
                    signLockUnbindResult(ret);
                    break;
                case QUERY_REGISTER_POST_ADMIN:
                    postAdminApplyResult(ret, objParams);
                    break;
                case QUERY_REGISTER_POST_USER:
                    postUserRegisterApplyResult(ret);
                    break;
                case QUERY_AUTH:
                    sendAuthResult(ret);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 待接单id 相关
     */
    private void queryBoxInfoBindBill(Object objParams, JSONObject object, int ret) throws JSONException {
        // Handles return code 2001. If businessType is missing or not 2, the reply is read as a
        // bill in pack form, and without packInfo the user gets a "no permission" toast. Otherwise
        // currentObjectType picks a GPS or confirm screen, opened with enter way 1 and the reply
        // as a RentBillDetailBean.
        if (!object.has("businessType") || object.getInt("businessType") != 2) {
            ScanBoxInfoNew sbi = mGson.fromJson(object.toString(), ScanBoxInfoNew.class);
            if (sbi.packInfo != null) {
                // The order of checks matters: acceptance at the user's own end point wins, then
                // direct transit when canReceiveBill is 1, and only otherwise the bill detail
                // page.
                if (sbi.packInfo.isCanAcceptByEndNP()) { // 到达的网点是否是属于自己的网点
                    goRecBillWithChangeRole(sbi.packInfo);
                } else if (sbi.packInfo.canReceiveBill == 1) { // 是否可直接中转
                    transit_bill(sbi.packInfo.courierBillId);
                } else { // 进入详情
                    goEnterDetail(sbi.packInfo);
                }
            } else {
                MyToast.showToast("无权查看");
            }
            return;
        }
        int businessType = object.getInt("currentObjectType");
        // For example, currentObjectType 12 opens ActivityGps, 1 opens ActivityGpsBox, and any
        // other value, such as 5, opens ActivityPostConfirmBill.
        Class clz = businessType == 12 ? ActivityGps.class : businessType == 1 ? ActivityGpsBox.class : ActivityPostConfirmBill.class;
        Intent intent = new Intent(mContext, clz);
        intent.putExtra("key_gps_enter_way", 1);
        RentBillDetailBean bean = mGson.fromJson(object.toString(), RentBillDetailBean.class);
        intent.putExtra("key_rent_bill", (Serializable) bean);
        mContext.startActivity(intent);
    }

    /**
     * BillUtils chooses the detail activity from businessType. The bundle layout, pack_info plus
     * data_from 2 inside bill_bundle, is the same one scan_box_result builds for a box that is in
     * use.
     */
    void goEnterDetail(HasGrabBillInfoBean packInfo) {
        if (mContext != null) {
            Class clz = BillUtils.getActivityDetailClz(packInfo.businessType);
            Intent intent = new Intent(mContext, clz);
            Bundle bundle = new Bundle();
            bundle.putSerializable("pack_info", packInfo);
            bundle.putInt("data_from", 2);
            intent.putExtra("bill_bundle", bundle);
            mContext.startActivity(intent);
        }
    }

    /**
     * Opens the point e-bill detail in mode 3 with the pack as np_scan_data; it is reached only
     * after a role switch to the point has finished.
     */
    void goEnterDetailPoint(HasGrabBillInfoBean packInfo) {
        if (mContext != null) {
            Intent intent = new Intent(mContext, ActivityPointEBillDetail.class);
            intent.putExtra("from_some_page_to_ebilldetail", 3);
            intent.putExtra("np_scan_data", packInfo);
            mContext.startActivity(intent);
        }
    }

    /**
     * A positive canSwitch2Nodalpoint means there is a point the user can switch to, so a switch
     * is offered; zero or a negative value leads to the offer to create a point.
     */
    public void goRecBillWithChangeRole(HasGrabBillInfoBean packInfo) {
        if (packInfo.canSwitch2Nodalpoint > 0) {
            changeToNPDlg(packInfo);
        } else {
            createNPDlg(packInfo);
        }
    }

    /**
     * Only the right button acts; the left button closes the dialog without further effect.
     */
    private void changeToNPDlg(HasGrabBillInfoBean packInfo) {
        if (mContext != null) {
            new DialogUtils(mContext, 2)
                    .setDialogParams(true, false)
                    .setTitle("收件")
                    .setHint(String.format("需要切换到网点【%s】，是否现在切换？", packInfo.getSwitch2NodalpointName()))
                    .setBtnRightText("立即切换")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {
                            changeToNP(packInfo);
                        }
                    }).show();
        }
    }

    /**
     * The detail page opens from the callback of Utils.changeRoleToPost, so it appears only once
     * the role switch has finished.
     */
    private void changeToNP(HasGrabBillInfoBean packInfo) {
        Utils.changeRoleToPost(mContext, packInfo.switch2NodalpointId, "正在切换到网点，请稍候...", new CallBackUtil2() {
            @Override
            public void onCallback(Object obj) {
                goEnterDetailPoint(packInfo);
            }
        });
    }

    /**
     * Choosing to create a point opens the application screen with autoCreate 1 and the express
     * company's name and id prefilled from the pack.
     */
    private void createNPDlg(HasGrabBillInfoBean packInfo) {
        if (mContext != null) {
            new DialogUtils(mContext, 2)
                    .setDialogParams(true, false)
                    .setTitle("收件")
                    .setHint("当前位置无网点需创建网点进行收件，是否创建网点？")
                    .setBtnRightText("去创建")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {
                            Intent intent = new Intent(mContext, ActivityApplyForPoint.class);
                            intent.putExtra("autoCreate", 1);
                            intent.putExtra("expressCompanyName", packInfo.expressCompanyName);
                            intent.putExtra("expressCompanyId", packInfo.expressCompanyId);
                            mContext.startActivity(intent);
                        }
                    }).show();
        }
    }

    /**
     * Only replies with currentObjectType 12 lead anywhere: ActivityGps opens with enter way 2,
     * where the 2001 path uses 1. Replies without the field, or with any other type, are dropped
     * silently.
     */
    private void queryBoxInfoSuccess(Object objParams, JSONObject object, int ret) throws JSONException {
        if (ret == 0 && object.has("currentObjectType")) {
            int businessType = object.getInt("currentObjectType");
            if (businessType == 12) {
                Intent intent = new Intent(mContext, ActivityGps.class);
                intent.putExtra("key_gps_enter_way", 2);
                RentBillDetailBean bean = mGson.fromJson(object.toString(), RentBillDetailBean.class);
                intent.putExtra("key_rent_bill", (Serializable) bean);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Routes a scan reply by return code. Each code is handled by exactly one branch, so the order
     * of the branches does not matter, and every code not listed, including the plain errors,
     * falls through to queryBoxErrorHint.
     */
    private void queryBoxInfoResult(int ret, Object objParams, JSONObject object, String response) throws JSONException {
        if (ret == 0) {
            queryBoxInfoSuccess(objParams, object, ret);
        } else if (ret == 2001) {
            queryBoxInfoBindBill(objParams, object, ret);
        } else if (ret == 15) {  // 个人二维码
            queryQrcodeUserCode(response);
        } else if (ret == 2000) {  // 进行中的快盒
            queryQrcodeSjzProducInpack(objParams, response);
        } else if (ret == 53) {  // 无主的快友盒
            queryQrcodeNoOwner(response);
        } else if (ret == 2029) {  // 可回收的快盒
            queryQrcodeRecycleBox(objParams, response);
        } else if (ret == 2004) {  // 空闲的快盒
            queryQrcodeFreeSjzProduct(objParams, response);
        } else if (ret == 4510 || ret == 4506 || ret == 4516) {  // 未绑定的快令，快收气囊，物联码，签收锁
            queryQrcodeUnbindSL_TK_AB(response);
        } else if (ret == 9010) {  // 申请成为网点管理员
            queryQrcodeApplyAdmin(objParams, response);
        } else if (ret == 9100) {  // 进入网点
            queryQrcodeEnterNp(object);
        } else if (ret == 9101) {  // 申请成为网点工作人员
            queryQrcodeApplyNpWorker(objParams, object);
        } else {
            queryBoxErrorHint(ret, objParams, object);
        }
    }

    /**
     * A scan of your own user code opens your QR page. For another user, an existing authorization
     * leads to an offer to enter proxy mode; otherwise the dialog offers to apply, sending
     * query_auth with that user's id. The phone number in the hint is passed through
     * Utils.setPhoneSecret before it is shown.
     */
    private void queryQrcodeUserCode(String response) {
        ScanUserBean bean = mGson.fromJson(response, ScanUserBean.class);
        if (bean.userId == (LocalConfig.getUserInfo().userId)) {
            Intent intent = new Intent(mContext, ActivityMyQrCode.class);
            mContext.startActivity(intent);
        } else if (bean.isAuthed() ) {
            new DialogUtils(mContext, 2).setDialogParams(true, false)
                    .setCloseBtnVisible(true)
                    .setHint(String.format("您已具备代理%s操作的权限,是否进入操作页面？", bean.userName))
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {
                        }

                        @Override
                        public void onClickRight() {
                            Utils.go_to_proxy(mContext, bean);
                        }
                    }).show();
        } else {
            new DialogUtils(mContext, 2).setDialogParams(true, false)
                    .setCloseBtnVisible(true)
                    .setHint(String.format("申请为%s(%s)代理操作？", bean.userName, Utils.setPhoneSecret(bean.phoneNumber)))
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {
                        }

                        @Override
                        public void onClickRight() {
                            query_auth(bean.userId);
                        }
                    }).show();
        }
    }

    /**
     * Builds two PackItemBeans from the same reply, flagged true under page_data and false under
     * page_data_2. A mine value of 1 opens the pack operation screen; any other value opens the
     * collect operation screen.
     */
    private void queryQrcodeSjzProducInpack(Object objParams, String response) {
        ScanResultBean bean = mGson.fromJson(response, ScanResultBean.class);
        boolean isMyOldBox = bean.mine == 1;
        if (isMyOldBox) { // 我的快盒
            Intent intent = new Intent(mContext, ActivityPackOperation.class);
            intent.putExtra("page_data_2", new PackItemBean(bean, false));
            intent.putExtra("page_data", new PackItemBean(bean, true));
            mContext.startActivity(intent);
        } else { // 我的历史快盒
            Intent intent = new Intent(mContext, ActivityCollectOperation.class);
            intent.putExtra("page_data_2", new PackItemBean(bean, false));
            intent.putExtra("page_data", new PackItemBean(bean, true));
            mContext.startActivity(intent);
        }
    }

    /**
     * An ownerless box can only be taken on after real-name verification; without it the user is
     * offered the verification page instead.
     */
    private void queryQrcodeNoOwner(String response) {
        ScanResultBean bean = mGson.fromJson(response, ScanResultBean.class);
        if (!LocalConfig.getUserInfo().isRealName()) {
            showDialogRealName();
        } else {
            Intent intent = new Intent(mContext, ActivityCollectOperation.class);
            intent.putExtra("page_data", new PackItemBean(bean, false));
            mContext.startActivity(intent);
        }
    }

    /**
     * The tip about the recyclable box is shown first, and the operation screen opens from the
     * tip's click callback, so nothing opens until the tip is acknowledged.
     */
    private void queryQrcodeRecycleBox(Object objParams, String response) {
        ScanResultBean bean = mGson.fromJson(response, ScanResultBean.class);
        Utils.showTips(mContext, "可回收的快盒，送到网点回收后，获取收益！", v -> {
            if (bean.mine == 1) { // 我的快盒
                Intent intent = new Intent(mContext, ActivityPackOperation.class);
                intent.putExtra("page_data", new PackItemBean(bean, false));
                mContext.startActivity(intent);
            } else { // 我的历史快盒
                Intent intent = new Intent(mContext, ActivityCollectOperation.class);
                intent.putExtra("page_data", new PackItemBean(bean, false));
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Same routing as a box in progress, but only page_data is passed, with the flag set to false.
     */
    private void queryQrcodeFreeSjzProduct(Object objParams, String response) {
        ScanResultBean bean = mGson.fromJson(response, ScanResultBean.class);
        boolean isMyOldBox = bean.mine == 1;
        if (isMyOldBox) {
            Intent intent = new Intent(mContext, ActivityPackOperation.class);
            intent.putExtra("page_data", new PackItemBean(bean, false));
            mContext.startActivity(intent);
        } else {
            Intent intent = new Intent(mContext, ActivityCollectOperation.class);
            intent.putExtra("page_data", new PackItemBean(bean, false));
            mContext.startActivity(intent);
        }
    }

    /**
     * Here the test is mine == 0, so values other than 0 and 1 route differently from the other
     * scans: mine 2 opens ActivityPackOperation here but ActivityCollectOperation in the free-box
     * path.
     */
    private void queryQrcodeUnbindSL_TK_AB(String response) {
        ScanResultBean bean = mGson.fromJson(response, ScanResultBean.class);
        Intent intent;
        if (bean.mine == 0) {
            intent = new Intent(mContext, ActivityCollectOperation.class);
            intent.putExtra("page_data", new PackItemBean(bean, false));
        } else {
            intent = new Intent(mContext, ActivityPackOperation.class);
            intent.putExtra("page_data", new PackItemBean(bean, false));
        }
        mContext.startActivity(intent);
    }

    /**
     * objParams is the raw scanned string stored by query_box_info; it is sent back as qrCode
     * along with the user name typed into the registration dialog, which is opened in mode 0.
     */
    private void queryQrcodeApplyAdmin(Object objParams, String response) {
        ScanCompanyBean bean = mGson.fromJson(response, ScanCompanyBean.class);
        new DialogPostUserRegister(mContext, 0, bean)
                .setCallBack(new DialogPostUserRegister.OnCallBack() {
                    @Override
                    public void onClickRight(String userName) {
                        query_register_post_admin(bean, userName, (String) objParams);
                    }
                }).show();
    }

    /**
     * The hint falls back to the point's area when its name is empty. Choosing enter switches the
     * role to the scanned postId.
     */
    private void queryQrcodeEnterNp(JSONObject object) {
        ScanCompanyBean bean = new Gson().fromJson(object.toString(), ScanCompanyBean.class);
        String hint = TextUtils.isEmpty(bean.name) ? bean.getArea() : bean.name;
        new DialogUtils(mContext, 2)
                .setDialogParams(true, false)
                .setBtnLeftText("暂不进入")
                .setBtnRightText("进入")
                .setHint(String.format("%s，是否进入？", hint))
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        Utils.changeRoleToPost(mContext, bean.postId, "正在进入页面，请稍候...");
                    }
                }).show();
    }

    /**
     * Same flow as the admin application, but the dialog opens in mode 1 and the request needs no
     * bean afterwards.
     */
    private void queryQrcodeApplyNpWorker(Object objParams, JSONObject object) {
        ScanCompanyBean bean = new Gson().fromJson(object.toString(), ScanCompanyBean.class);
        new DialogPostUserRegister(mContext, 1, bean)
                .setCallBack(new DialogPostUserRegister.OnCallBack() {
                    @Override
                    public void onClickRight(String userName) {
                        query_register_post_user(userName, (String) objParams);
                    }
                }).show();
    }

    /**
     * Each known code shows a fixed tip and returns, so codes 18 to 1017 never reach the fallback.
     * Any other code shows the reply's errInfo, or "查询失败" when the field is missing.
     */
    private void queryBoxErrorHint(int ret, Object objParams, JSONObject object) throws JSONException {
        if (ret == 18) { // 暂不支持多级代理
            Utils.showTips(mContext, "系统暂不支持多级代理");
            return;
        } else if (ret == 1600) { // 测试package
            Utils.showTips(mContext, "该快盒仅作为测试使用，暂时无法正常流通");
            return;
        } else if (ret == 1050 || ret == 1051) {
            Utils.showTips(mContext, "请扫描快盒后扫描或在订单中扫描");
            return;
        } else if (ret == 84) {
            Utils.showTips(mContext, "向量打标码，请在快盒APP中扫描查看");
            return;
        } else if (ret == 6110) {
            Utils.showTips(mContext, "此向量码不关联快盒");
            return;
        } else if (ret == 87) { // 质检仓库，质检员可查看
            Utils.showTips(mContext, "质检仓库，质检员可查看");
            return;
        } else if (ret == 88) { // 次品管理，质检员可查看
            Utils.showTips(mContext, "次品管理，质检员可查看");
            return;
        } else if (ret == 4514) {
            Utils.showTips(mContext, "签收锁未质检或检验不合格。");
            return;
        } else if (ret == 4513) {
            Utils.showTips(mContext, "海关锁未质检或检验不合格。");
            return;
        } else if (ret == 4512) {
            Utils.showTips(mContext, "签收锁未质检或检验不合格。");
            return;
        } else if (ret == 4623) {
            Utils.showTips(mContext, "签收锁在使用中");
            return;
        } else if (ret == 4511) {
            Utils.showTips(mContext, "签收锁在使用中");
            return;
        } else if (ret == 4505) {
            // When both labelType and lastZipCode are present, the tip reads label name plus zip
            // code followed by "currently idle"; otherwise a fixed "already bound" text is shown.
            if (object.has("labelType") && object.has("lastZipCode")) {
                Utils.showTips(mContext, String.format("%s%s,当前状态空闲", PackItemBean.getLabelType(object.getInt("labelType")), object.getString("lastZipCode")));
            } else {
                Utils.showTips(mContext, String.format("%s已绑定", ret == 4505 ? "快令" : "快递气囊"));
            }
            return;
        } else if (ret == 4509) {
            Utils.showTips(mContext, "物联码已被绑定");
            return;
        } else if (ret == 4626) {
            Utils.showTips(mContext, "签收锁在使用中");
            return;
        } else if (ret == 4622) {
            Utils.showTips(mContext, "签收锁在使用中");
            return;
        } else if (ret == 4624 || ret == 4625) {
            Utils.showTips(mContext, "签收锁在使用中");
            return;
        } else if (ret == 2013) {
            MyToast.showToast(mContext, mContext.getString(R.string.error_hint_box_has_assign_special_user));
            return;
        } else if (ret == 888) {
            // Code 888 shows the scanned string itself in the error dialog; this relies on
            // objParams being the String passed by query_box_info.
            showErrorQrCode((String) objParams);
            return;
        } else if (ret == 2003) {
            // The label name from PackItemBean.getLabelType replaces the generic product wording
            // when labelType is present.
            if (object.has("labelType")) {
                Utils.showTips(mContext, PackItemBean.getLabelType(object.getInt("labelType")) + "未质检或检验不合格。");
            } else {
                Utils.showTips(mContext, "快盒产品未质检或检验不合格。");
            }
            return;
        } else if (ret == 2007) {
            // A missing zipCode becomes an empty string, so the dialog still shows the "abnormal
            // box" text without a number.
            String data = object.has("zipCode") && object.getString("zipCode") != null ? object.getString("zipCode") : "";
            new DialogUtils(mContext, 1)
                    .setDialogParams(true, false)
                    .setHint(String.format("异常快盒%s！",data))
                    .show();
            return;
        } else if (ret == 1040) {
            Utils.showTips(mContext, "该网点已注销");
            return;
        } else if (ret == 9108) {
            Utils.showTips(mContext, "管理员已关闭了申请功能，暂时无法申请。");
            return;
        } else if (ret == 9109) {
            Utils.showTips(mContext, "网点人员数量已达上限，暂时无法申请。");
            return;
        } else if (ret == 1017) {
            Utils.showTips(mContext, "无权查看关联的订单");
            return;
        }
        String errInfo = object.has("errInfo") ? object.getString("errInfo") : "查询失败";
        Utils.showTips(mContext, errInfo);
    }

    /**
     * Code 4520 means a request is already pending, so the user is told to wait rather than that
     * the request failed.
     */
    private void sendAuthResult(int ret) {
        if (ret == 0) {
            Utils.showTips(mContext, "申请授权成功，请等待对方处理");
        } else if (ret == 4520) {
            Utils.showTips(mContext, "已申请授权，请等待对方处理，无需重复申请");
        } else {
            MyToast.showToast(mContext, "请求失败");
        }
    }

    /**
     * On success the dialog shows the initial password, or nothing if signLockPwd is missing. Both
     * buttons reload the lock details with query_lock_info: "no" leads to the detail page, "yes"
     * to the password page.
     */
    private void signLockBindResult(int ret, Object objParams, JSONObject object) throws JSONException {
        if (ret == 0) {
            ScanLockBean bean = (ScanLockBean) objParams;
            String signLockPwd = object.has("signLockPwd") ? object.getString("signLockPwd") : "";
            new DialogUtils(mContext, 2)
                    .setDialogParams(true, true)
                    .setHint("签收锁绑定成功,初始密码为" + signLockPwd + ",是否重置密码密码?")
                    .setBtnLeftText("否")
                    .setBtnRightText("是")
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {
                            query_lock_info(bean, false);
                        }

                        @Override
                        public void onClickRight() {
                            query_lock_info(bean, true);
                        }
                    })
                    .show();
        } else {
            MyToast.showToast(mContext, "请求失败");
        }
    }

    /**
     * The cast relies on query_register_post_admin having stored the ScanCompanyBean; on success
     * the role switches straight to that point.
     */
    private void postAdminApplyResult(int ret, Object objParams) {
        if (ret == 0) {
            Utils.changeRoleToPost(mContext, ((ScanCompanyBean) objParams).postId, "绑定成功\n页面切换中，请稍候");
        } else if (ret == 9102) {
            Utils.showTips(mContext, "该网点已存在管理员");
        } else {
            MyToast.showToast(mContext, "申请失败");
        }
    }

    /**
     * Return codes 0 and 4520 get the same "application sent" message, so a repeated application
     * looks like a new one to the user.
     */
    private void postUserRegisterApplyResult(int ret) {
        if (ret == 0) {
            Utils.showTips(mContext, "申请已发送，申请通过后，会有信息通知，请留意APP信息。");
        } else if (ret == 4520) {
            Utils.showTips(mContext, "申请已发送，申请通过后，会有信息通知，请留意APP信息。");
        } else if (ret == 9108) {
            Utils.showTips(mContext, "管理员已关闭了申请功能，暂时无法申请。");
        } else if (ret == 9109) {
            Utils.showTips(mContext, "网点人员数量已达上限，暂时无法申请。");
        } else {
            MyToast.showToast(mContext, "申请失败");
        }
    }

    /**
     * Each refusal code gets its own toast explaining why the unbind cannot go ahead; unknown
     * codes show a generic failure.
     */
    private void signLockUnbindResult(int ret) {
        if (ret == 0) {
            MyToast.showToast(mContext, "解绑成功");
        } else if (ret == 4523) {
            MyToast.showToast(mContext, "签收锁存在共享，无法解绑，请取消共享后再解绑");
        } else if (ret == 1023) {
            MyToast.showToast(mContext, "不是锁主人无法解绑");
        } else if (ret == 4502) {
            MyToast.showToast(mContext, "锁未被绑定");
        } else if (ret == 48) {
            MyToast.showToast(mContext, "签收锁所在的订单未完成，无法解绑，待订单结束后再解绑");
        } else {
            MyToast.showToast(mContext, "请求失败");
        }
    }

    /**
     * 4520 means a request was already sent and 4521 means the lock is the user's own; both end
     * the flow with a toast.
     */
    private void sendSignLockAuthApplyResult(int ret) {
        if (ret == 0) {
            MyToast.showToast(mContext, "请求已发出");
        } else if (ret == 4520) {
            MyToast.showToast(mContext, "已发出请求");
        } else if (ret == 4521) {
            MyToast.showToast(mContext, "自己的签收锁，无需授权");
        } else {
            MyToast.showToast(mContext, "请求失败");
        }
    }

    /**
     * After a bind, the lock is marked as the user's own, and the host name and phone are filled
     * from the local user before opening. objParams must be the Boolean stored by query_lock_info.
     */
    private void querySignLockResult(int ret, Object objParams, JSONObject object) throws JSONException {
        if (ret == 0) {
            SignLockInfoBean bean = new Gson().fromJson(object.toString(), SignLockInfoBean.class);
            bean.isMine = true;
            bean.hostPhoneNumber = LocalConfig.getUserInfo().phoneNumber;
            bean.hostName = LocalConfig.getUserInfo().trueName;
            boolean isToLogin = (boolean) objParams;
            Class clz = isToLogin ? ActivitySetLockPwd.class : ActivitySignLockDetail.class;
            Intent intent = new Intent(mContext, clz);
            intent.putExtra("lock_info", bean);
            mContext.startActivity(intent);
        } else {
            MyToast.showToast(mContext, "查询签收锁信息失败");
        }
    }

    /**
     * On success, the pay-password dialog is closed when the pay dialog reports way 38. Type 3
     * shows a recall message, type 4 shows a dialog whose close fires mCallBack, and other types
     * are silent. On failure, the order matters: with way 38 and fewer than 3 grant-code attempts,
     * any code, including 38, only clears the input.
     */
    private void rentBoxResult(int rentType, int ret, Object objParams, JSONObject object) throws JSONException {
        if (ret == 0) {
            if (payDialogUtilRent != null
                    && payDialogUtilRent.getPayForWayId() == 38
                    && payDialogUtilRent.getDialogPaySecret() != null) {
                payDialogUtilRent.getDialogPaySecret().dismiss();
            }
            if (rentType == 3) {
                dlg_operation_result2("收回快盒成功可到我的快盒中查看快盒信息");
                return;
            }
            // 其他人租赁
            if (rentType == 4) {
                new DialogUtils(mContext, 1, "租赁快盒成功，可到侧边栏-快盒产品中查看租赁的快盒。")
                        .setDialogParams(true, true)
                        .setCallbackWithoutChoose(
                                new DialogUtils.CallbackWithoutChoose() {
                                    @Override
                                    public void onCallback() {
                                        if (mCallBack != null) {
                                            mCallBack.onBoxCallBack();
                                        }
                                    }
                                })
                        .show();
                return;
            }
            return;
        } else {
            if (payDialogUtilRent != null && payDialogUtilRent.getPayForWayId() == 38
                    && payDialogUtilRent.getInputGrantCodeTimes() < 3) {
                Toast.makeText(mContext, "请输入正确的授权码", Toast.LENGTH_SHORT).show();
                payDialogUtilRent.clear();
            } else if (ret == 38 && objParams instanceof String) {
                if (object.has(STR_DEPOSITPRICE)) {
                    mDepositPrice = object.getInt(STR_DEPOSITPRICE);
                    recharge_for_deposit_insuff(RENT_BOX, (String) objParams);
                } else {
                    MyToast.showToast(mContext, "缺少租赁快盒所需金额");
                }
                return;
            } else if (ret == 2013) {
                MyToast.showToast(mContext, mContext.getString(R.string.error_hint_box_has_assign_special_user));
            } else {
                Toast.makeText(mContext, "租赁失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * On success, mCallBack fires before the result dialog is shown. Code 38 stores the deposit
     * amount and offers a recharge. Code 2008 offers to rent a box only if specsType is present;
     * otherwise it returns without telling the user anything.
     */
    private void transferBoxResult(int ret, Object objParams, JSONObject object) throws JSONException {
        if (ret == 0) {
            if (mCallBack != null) {
                mCallBack.onBoxCallBack();
            }
            dlg_operation_result2("订单转接成功可到我的订单或者已接单中查看处理");

        } else if (ret == 38 && objParams instanceof String) {
            if (object.has("depositPrice")) {
                mDepositPrice = object.getInt("depositPrice");
                dlg_transit_deposit_insuff((String) objParams);
            } else {
                MyToast.showToast(mContext, "缺少租赁快盒所需金额");
            }
            return;
        } else if (ret == 2013) {
            Toast.makeText(mContext, mContext.getString(R.string.error_hint_box_has_assign_special_user), Toast.LENGTH_SHORT).show();
            return;
        } else if (ret == 2008) {
            if (object.has("specsType")) {
                // 提示快盒不足
                dlg_transit_miss_box(object.getString("specsType"));
            }
            return;
        } else {
            Toast.makeText(mContext, "转接失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Available deposit is enableAmount plus frozenRecentlyRechargeDepositAmount; for example, 500
     * + 200 gives 700. If either field is missing the value stays 0, so the pay dialog treats the
     * deposit as empty.
     */
    private void queryDepositResult(int ret, Object objParams, JSONObject object) throws JSONException {
        if (ret == 0 && objParams instanceof String) {
            int deposit = 0;
            if (object.has("enableAmount") && object.has("frozenRecentlyRechargeDepositAmount")) {
                deposit = object.getInt("enableAmount") + object.getInt("frozenRecentlyRechargeDepositAmount");
            }
            rent_box_chooes_way((String) objParams, deposit);
        } else {
            Toast.makeText(mContext, "租赁失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Confirming opens the ID-card verification screen; cancelling does nothing.
     */
    private void showDialogRealName() {
        new DialogUtils(mContext, 2)
                .setDialogParams(true, false)
                .setHint("您还未实名认证，是否去认证？")
                .setBtnRightText("去认证")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        Intent intent = new Intent(mContext, ActivityRealNameIDCard.class);
                        mContext.startActivity(intent);
                    }
                }).show();
    }

    /**
     * A null code is shown as empty text. The dialog closes only through its button or the options
     * set by Utils.setDialogParams.
     */
    public void showErrorQrCode(String code) {
        final Dialog dialog = new Dialog(mContext, R.style.NotitleDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_scan_errorcode, null);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        Button btnKnow = (Button) view.findViewById(R.id.btn_know);
        tvHint.setText(code == null ? "" : code);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Utils.setDialogParams(mContext, dialog, view, true, true);
        dialog.show();
    }

    /**
     * Handles an already parsed box scan. A missing boxInfo shows an error only when the context
     * is ActivityMain. mDepositPrice is taken from boxInfo first, because the rent dialog reads
     * it.
     */
    public void scan_box_result(ScanBoxInfoNew data, String boxCode) {
        if (data.boxInfo == null) {
            if (mContext instanceof ActivityMain) {
                Utils.showErrorQrCode(mContext, boxCode);
            }
            return;
        }
        UserInfo userInfo = LocalConfig.getUserInfo();
        int userId = userInfo.userId;
        mDepositPrice = data.boxInfo.depositPrice;
        switch (data.boxInfo.currentStatus) {
            case BOX_IS_USING:  // 使用中
                // packInfo is read only after the user ids match, because && stops early; in that
                // case the reply must carry packInfo or this line fails.
                if (userId == data.boxInfo.currentUserId && BillUtils.isDirectType(data.packInfo.businessType)) {
                    HasGrabBillInfoBean packInfo = new HasGrabBillInfoBean();
                    packInfo.courierBillId = data.packInfo.courierBillId;
                    packInfo.labelId = data.labelId;
                    Class clz = BillUtils.getActivityDetailClz(data.packInfo.businessType);
                    Intent intent = new Intent(mContext, clz);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pack_info", packInfo);
                    bundle.putInt("data_from", 2);
                    intent.putExtra("bill_bundle", bundle);
                    mContext.startActivity(intent);
                } else {
                    // Outside ActivityMain, a box in use by someone else, or not of a direct type,
                    // produces no feedback.
                    if (mContext instanceof ActivityMain) {
                        showErrorBoxInfo(mContext, data.boxInfo.getZipCode(), data.boxInfo.getSpecsType(), data.boxInfo.currentStatus);
                    }
                }
                break;
            case BOX_IS_LEISURE: // 空闲中
                // The box counts as already rented only when both the user and the current role
                // match; for the same user under another role the rent offer is shown again.
                if ( userId == data.boxInfo.currentUserId
                        && userInfo.getCurRole().roleId == data.boxInfo.currentRoleId) {
                    Toast.makeText(mContext, "您已成功租赁此快盒", Toast.LENGTH_SHORT).show();
                } else {
                    dlg_other_rent(data, boxCode);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Receives a transit bill directly. Unlike the other requests, this uses an inline callback
     * instead of PostCallBackImpl, and its return codes are handled here: 0 reports completion and
     * fires mCallBack, while 29 and 1017 get specific toasts.
     */
    private void transit_bill(int billId) {
        String data = new RequestBody()
                .addParams("interface", "receive_transit_bill")
                .addParams("courierBillId", billId)
                .getDataString();
        new TaskHttpPost(mContext, data, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String json) {
                        if (mContext == null) return;
                        if (json == null) {
                            Toast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                JSONObject object = new JSONObject(json);
                                int ret = object.getInt("returnCode");
                                if (ret == 0) {
                                    MyToast.showToast(mContext, "取件完成");
                                    if (mCallBack != null) {
                                        mCallBack.onBoxCallBack();
                                    }
                                } else if (ret == 29) {
                                    MyToast.showToast(mContext, "订单状态错误中转失败");
                                } else if (ret == 1017) {
                                    MyToast.showToast(mContext, "无权查看此订单");
                                } else {
                                    MyToast.showToast(mContext, "中转失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }).execute();
    }

    /**
     * Shows the rent offer with the deposit from mDepositPrice, which the caller must set first.
     * Confirming queries the account deposit, which then opens the pay dialog; the box details are
     * filled only when data and boxInfo are present.
     */
    public void dlg_other_rent(ScanBoxInfoNew data, String boxCode) {
        final Dialog dlg = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View view = View.inflate(mContext, R.layout.dlg_scanbox_leisure_other, null);
        if (data != null && data.boxInfo != null) {
            TextView tvBoxSize = (TextView) view.findViewById(R.id.tv_box_size_vaule);
            TextView tvBoxLimitWeight = (TextView) view.findViewById(R.id.tv_box_limit_weight_vaule);
            TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
            TextView tvDot = (TextView) view.findViewById(R.id.tv_dot);
            String msg = "租赁快盒需押金￥" + Utils.changeF2Y(mDepositPrice) + "，可退还，是否租赁？";
            tvHint.setText(msg);
            setDotMarginTop(tvHint, tvDot);// 设置圆点的位置。
            tvBoxSize.setText(data.boxInfo.lastZipCode);
            tvBoxLimitWeight.setText(data.boxInfo.specsType);
        }
        // 取消
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        // 是否租赁
        view.findViewById(R.id.rl_rent_box).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                query_account_deposit(boxCode);
                dlg.dismiss();
            }
        });
        Utils.setDialogParams(mContext, dlg, view, true, true);
        dlg.show();
    }

    /**
     * Aligns the bullet dot with the first text line. Worked example: with ascent -28 and top -32,
     * topSpace is 4; with descent 7, linesHeight is 35; if dip2px(4) is 12, margin = 4 + (35 - 12)
     * / 2 = 15 after integer division. The cast requires tvDot to sit in a LinearLayout.
     */
    private void setDotMarginTop(TextView tvHint, TextView tvDot) {
        TextPaint paint = tvHint.getPaint();
        Paint.FontMetricsInt fontMetricsInt = tvHint.getPaint().getFontMetricsInt();
        Log.i("BoxUtils", "dlg_other_rent: density = " + paint.density + "\n "
                + paint.getFontMetricsInt().toString());


        // 计算圆点的位置
        int topSpace = fontMetricsInt.ascent - fontMetricsInt.top;
        int linesHeight = fontMetricsInt.descent - fontMetricsInt.ascent;
        int ivDotHeight = tvDot.getMeasuredHeight();
        int margin = topSpace + (linesHeight - Utils.dip2px(4)) / 2;
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) tvDot.getLayoutParams();
        param.topMargin = margin;
        tvDot.setLayoutParams(param);
    }

    /**
     * Offers a recharge for a handover. After payment succeeds, recharge_for_deposit_insuff
     * retries trans_box with the same box code.
     */
    public void dlg_transit_deposit_insuff(final String boxCode) {
        final Dialog dlg = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View view = View.inflate(mContext, R.layout.dlg_scanbox_transit_deposit_insuff, null);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint.setText("转接订单需交快盒押金￥" + Utils.changeF2Y(mDepositPrice) + "，可退还，您当前押金不足，是否充值？");
        // 取消
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        // 充值并中转
        view.findViewById(R.id.rl_rechage_deposit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recharge_for_deposit_insuff(TRANSIT_BOX, boxCode);
                dlg.dismiss();
            }
        });
        Utils.setDialogParams(mContext, dlg, view, true, true);
        dlg.show();
    }

    /**
     * 提示租赁快盒不足
     */
    public void dlg_transit_miss_box(String boxSpecsType) {
        // The right button opens the box list with the required specs type under data and
        // from_page 555.
        new DialogUtils(mContext, 2)
                .setDialogParams(true, true)
                .setHint("本单需要" + boxSpecsType + "快盒，请确保手中存在" + boxSpecsType + "空闲的快盒")
                .setBtnLeftText("取消")
                .setBtnRightText("去租赁")
                .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                    @Override
                    public void onClickLeft() {

                    }

                    @Override
                    public void onClickRight() {
                        Intent intent = new Intent(mContext, ActivityMyBox.class);
                        intent.putExtra("data", boxSpecsType);
                        intent.putExtra("from_page", 555);
                        mContext.startActivity(intent);
                    }
                }).show();
    }

    /**
     * Shows the QR code another courier scans to take over the bill. The code is drawn after the
     * dialog is shown, and closing the dialog fires mCallBack.
     */
    public void dlg_transit_bill(final int billId) {
        final Dialog dlg = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View view = View.inflate(mContext, R.layout.dlg_scanbox_transit_bill_qrcode, null);
        // 取消
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
                if (mCallBack != null) mCallBack.onBoxCallBack();
            }
        });
        ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
        Utils.setDialogParams(mContext, dlg, view, true, false);
        dlg.show();
        generate_code(ivQrCode, billId);
    }

    /**
     * The dialog closes itself after 3000 ms and shows a finish or failure icon depending on
     * isSuccess.
     */
    public void dlg_operation_result(boolean isSuccess, String title, String content) {
        new DialogUtils(mContext, 0)
                .setAutoDismissMills(3000L)
                .setDialogParams(true, false)
                .setImageType(isSuccess ? R.drawable.icon_finish_dlg : R.drawable.icon_failure)
                .setHint(title + "\n" + content)
                .show();
    }

    /**
     * Single-button dialog showing only the given text; used after a successful recall or
     * handover.
     */
    public void dlg_operation_result2(String title) {
        new DialogUtils(mContext, 1, title)
                .setDialogParams(true, true)
                .show();
    }

    /**
     * Confirming starts trans_box with the scanned code; cancelling only closes the dialog.
     */
    public void scan_transit_bill_result(final String boxCode) {
        final Dialog dlg = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View view = View.inflate(mContext, R.layout.dlg_scancode_transit_bill, null);
        // 取消
        view.findViewById(R.id.rl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dlg.dismiss();
            }
        });
        view.findViewById(R.id.rl_receiver_transit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                trans_box(boxCode);
                dlg.dismiss();
            }
        });
        Utils.setDialogParams(mContext, dlg, view, true, true);
        dlg.show();
    }

    private void showBillAddressInfo(View view, ScanBoxInfoNew packInfo) {
        TextView tvSenderAddress = (TextView) view.findViewById(R.id.tv_sender_address);
        TextView tvSenderAddressDetail = (TextView) view.findViewById(R.id.tv_sender_address_detail);
        TextView tvReceiverAddress = (TextView) view.findViewById(R.id.tv_receiver_address);
        TextView tvReceiverAddressDetail = (TextView) view.findViewById(R.id.tv_receiver_address_detail);
        // Views are looked up before this check, so with no pack info the address fields keep the
        // text they have in the layout.
        if (packInfo == null || packInfo.packInfo == null) {
            return;
        }
        tvSenderAddress.setText(packInfo.packInfo.getSourceAddressDisplay(true));
        tvSenderAddressDetail.setText(packInfo.packInfo.getSourceAddressDetailDisplay(true));
        tvReceiverAddress.setText(packInfo.packInfo.getTargetAddressDisplay(true));
        tvReceiverAddressDetail.setText(packInfo.packInfo.getTargetAddressDetailDisplay(true));
    }

    /**
     * Encodes userId,billId followed by /transit; for example, user 15 and bill 302 give
     * "15,302/transit". The code is drawn as a 275 dp square and passed the app logo bitmap.
     */
    private void generate_code(ImageView imageView, int billid) {
        int width = Utils.dip2px(275);
        int height = Utils.dip2px(275);
        Bitmap mBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.app_logo);
        int userId = LocalConfig.getUserInfo().userId;
        String boxCode = userId + "," + billid;
        Bitmap bitmap = CodeUtils.createImage(boxCode + "/transit", width, height, mBitmap);
        imageView.setImageBitmap(bitmap);
        Log.i("doi", "boxCode generate_code: " + boxCode);
    }

    /**
     * The pay dialog attaches to the activity that ActivityManager reports as current, not to
     * mContext. It allows both a grant code and the existing deposit; on success it rents with the
     * returned auth code and type 4. It is assigned inside the expression so rentBoxResult can
     * inspect it later.
     */
    private void rent_box_chooes_way(final String boxCode, int deposit) {
        String data = String.format("{\n" +
                "\t\"interface\": \"recharge_deposit\",\n" +
                "\t\"amount\": %d,\n" +
                "\t\"type\": 1\n" +
                "}", mDepositPrice);
        (payDialogUtilRent = new PayDialogUtil(ActivityManager.getInstance().currentActivity(), data, mDepositPrice, false) {
            @Override
            public void onSuccess(String authCode) {
                rent_box(boxCode, authCode, 4);
            }

            @Override
            public void onFailure(int errCode) {
                Toast.makeText(mContext, "充值失败", Toast.LENGTH_SHORT).show();
            }
        }).isAllowGrantCodeForPay(true);
        payDialogUtilRent.isAllowDepositForPay(true, deposit);
        payDialogUtilRent.setBtnConfirmText("确认租赁");
        payDialogUtilRent.showPaymentDialog();
    }

    /**
     * 押金不足时充值。
     */
    private void recharge_for_deposit_insuff(final int tag, final String boxCode) {
        // Recharges exactly mDepositPrice. After payment, a RENT_BOX tag rents again with an empty
        // auth code, and any other tag retries the handover with trans_box.
        String data = String.format("{\n" +
                "\t\"interface\": \"recharge_deposit\",\n" +
                "\t\"amount\": %d,\n" +
                "\t\"type\": 1\n" +
                "}", mDepositPrice);
        PayDialogUtil util = new PayDialogUtil(ActivityManager.getInstance().currentActivity(), data, mDepositPrice, false) {
            @Override
            public void onSuccess(String s) {
                // 继续租赁
                if (tag == RENT_BOX) {
                    rent_box(boxCode, "", 4);
                } else {  // 继续中转
                    trans_box(boxCode);
                }
            }

            @Override
            public void onFailure(int i) {
                Toast.makeText(mContext, "充值失败", Toast.LENGTH_SHORT).show();
            }
        };
        String btnText = tag == RENT_BOX ? "充值并租赁" : tag == TRANSIT_BOX ? "充值并交接" : "确认租赁";
        util.setBtnConfirmText(btnText);
        util.showPaymentDialog();
    }


    /**
     * The first argument fills the size field and the second the specs field; scan_box_result
     * passes the zip code and the specs type in that order. Status 1 reads "in use" and any other
     * value reads "idle".
     */
    public void showErrorBoxInfo(Context context, String specsType, String boxLimitWeight, int status) {
        final Dialog dialog = new Dialog(context, R.style.NotitleDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dlg_scan_box_status, null);
        TextView tvBoxSize = (TextView) view.findViewById(R.id.tv_box_size_vaule);
        TextView tvBoxLimitWeight = (TextView) view.findViewById(R.id.tv_box_specs_vaule);
        TextView tvBoxStatus = (TextView) view.findViewById(R.id.tv_box_status_vaule);
        tvBoxSize.setText(specsType);
        tvBoxLimitWeight.setText(boxLimitWeight);
        tvBoxStatus.setText(status == 1 ? "使用中" : "空闲中");
        Button btnKnow = (Button) view.findViewById(R.id.btn_know);
        btnKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        Utils.setDialogParams(context, dialog, view, true, true);
        dialog.show();
    }

}
