/*
 * Turns the result of a code scan, delivered in an Intent, into an action inside the app. Building
 * the object runs checkResult at once: a text result that passes the box-code check is posted to
 * the server's scan_qrcode_post interface, and the reply's returnCode picks a handler. Handlers
 * map the same JSON into different beans with Gson, then start a detail or operation activity,
 * show a dialog, or show a tip for an error code. Some dialogs send a follow-up request: binding
 * as outlet admin, applying as outlet employee, or asking for proxy authorization. All requests go
 * through TaskHttpPost with a PostCallBack, and the held Context hosts every toast, dialog and
 * activity start.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityMain;
import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.bill_new.BillUtils;
import sjz.cn.bill.dman.bill_new.activity.ActivityPickUpFinish;
import sjz.cn.bill.dman.common.DialogUtils;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyToast;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.gps.ActivityGps;
import sjz.cn.bill.dman.gps.ActivityGpsBox;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.mybox.model.ScanBoxInfoNew;
import sjz.cn.bill.dman.pack_manage.activity.ActivityCollectOperation;
import sjz.cn.bill.dman.pack_manage.activity.ActivityPackOperation;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.personal_center.ActivityMyQrCode;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.postal_service.ActivityPostRoleInfo;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointEBillDetail;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointReceiveEBill;
import sjz.cn.bill.dman.postal_service.express_bill.ActivityPointSBillDetail;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerBean;
import sjz.cn.bill.dman.postal_service.model.ScanCompanyBean;
import sjz.cn.bill.dman.postal_service.mybill.ActivityBillPostInnerDetail;
import sjz.cn.bill.dman.postal_service.mybill.ActivityPostConfirmBill;

/**
 * 处理扫码结果的工具类
 * **/
public class ScanPostUtil {
    /**
     * Host for all UI work. Several error dialogs are shown only when this is an ActivityMain, so
     * the same scan can stay silent in another screen.
     */
    Context mContext;
    /**
     * Shared by most handlers to parse one response into whichever bean class fits the returnCode.
     * pickupBillFromUser and goRecBillFromUserOrPickup create their own Gson instead.
     */
    Gson mGson = new Gson();

    public static final String EXTRA_BOX_BILL_INFO = "extra_box_in_bill";

    /**
     * The context is assigned before checkResult runs because every later step uses it.
     * Constructing an instance is therefore the call that starts the whole scan flow.
     */
    public ScanPostUtil(Context context, Intent data) {
        mContext = context;
        checkResult(data);
    }

    /**
     * Type 1 carries text and type 2 leads straight to the error dialog with an empty string. A
     * null Intent, null extras or any other type does nothing.
     */
    public void checkResult(Intent data) {
        if(data == null) return;
        Bundle bundle = data.getExtras();
        if (bundle == null) return;
        String code;
        int type = bundle.getInt("result_type");
        if (type == 1) {
            code = bundle.getString("result_string");
            // The code is normalized before the legality check, so the check and the request see
            // the same string.
            code = Utils.getSjzScanCode(code);
            if(Utils.isLegalBoxCode(code)){
                scanBoxPost(code);
            }else {
                // An illegal code gives feedback only in ActivityMain; from any other context it
                // is dropped without a message.
                if (mContext instanceof ActivityMain) {
                    Utils.showErrorQrCode(mContext, code);
                }
            }
        } else if (type == 2){
            if (mContext instanceof ActivityMain) {
                Utils.showErrorQrCode(mContext, "");
            }
        }
    }

    /**
     * The original scanned code goes along with the response because the outlet registration
     * requests later send it again as qrCode.
     */
    public void scanBoxPost(final String boxScan) {
        String jsonParams = new RequestBody()
                .addParams("interface", "scan_qrcode_post")
                .addParams("qrCode", boxScan)
                .getDataString();

        new TaskHttpPost(mContext, jsonParams, null, null,new PostCallBack() {
            @Override
            public void onSuccess(String response) {
                // The reply can arrive after the context is gone, so it is ignored in that case.
                if(mContext==null) return;
                dealWithReponse(response,boxScan);
            }

        }).execute();
    }
    /** 提交 业主申请-网点申请为管理员 二维码**/
    private void query_register_post_admin(final ScanCompanyBean bean , String userName , String company_qrcode){
        // The userName comes from the registration dialog and the qrCode is the scanned outlet
        // code. An empty reply toasts a network error, and JSON that cannot be parsed is only
        // printed. returnCode 0 switches role, 9102 reports that the outlet already has an admin,
        // and any other code toasts a failure.
        String jsonParams = new RequestBody()
                .addParams("interface", "bind_enterprise_admin")
                .addParams("userName", userName)
                .addParams("qrCode", company_qrcode)
                .getDataString();
        new TaskHttpPost(mContext, jsonParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int errorCode = object.getInt("returnCode");
                    if(errorCode==0){
                        // The postId comes from the bean parsed from the earlier scan response,
                        // not from this reply, which is only checked for its returnCode.
                        Utils.changeRoleToPost(mContext,bean.postId,"绑定成功\n页面切换中，请稍候");
                    }else if(errorCode==9102) { //网点已有管理员
                        //注册失败
                        Utils.showTips(mContext,"该网点已存在管理员");
                    }else {
                        MyToast.showToast(mContext,"申请失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
    /** 提交 申请代理授权 用户id**/
    private void query_auth(final int authorizerId){
        // authorizerId is the scanned user's id and actionId is fixed at 2. Code 0 shows a
        // please-wait tip, 4520 a tip that the request already exists, and other codes a failure
        // toast.
        String jsonParams = new RequestBody()
                .addParams("interface", "request_userauth")
                .addParams("authorizerId",authorizerId)
                .addParams("actionId",2)
                .getDataString();
        new TaskHttpPost(mContext, jsonParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int errorCode = object.getInt("returnCode");
                    if(errorCode==0){
                        Utils.showTips(mContext,"申请授权成功，请等待对方处理");
                    }else if (errorCode==4520){
                        Utils.showTips(mContext,"已申请授权，请等待对方处理，无需重复申请");
                    }else{
                        MyToast.showToast(mContext,"请求失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }
    /** 提交 业主申请-网点绑定员工 二维码**/
    private void query_register_post_user(String userName , String company_qrcode){
        // Codes 0 and 4520 show the same "application sent" tip. 9108 and 9109 show the same
        // closed and full-capacity tips that scanBoxErrorHint uses.
        String jsonParams = new RequestBody()
                .addParams("interface", "applyfor_enterpriseuser")
                .addParams("userName", userName)
                .addParams("qrCode", company_qrcode)
                .getDataString();
        new TaskHttpPost(mContext, jsonParams, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    MyToast.showToast(mContext, mContext.getString(R.string.network_error));
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    int errorCode = object.getInt("returnCode");
                    if(errorCode==0){
                        Utils.showTips(mContext,"申请已发送，申请通过后，会有信息通知，请留意APP信息。");
                    }else if (errorCode==4520){
                        Utils.showTips(mContext,"申请已发送，申请通过后，会有信息通知，请留意APP信息。");
                    }else if(errorCode == 9108){
                        Utils.showTips(mContext,"管理员已关闭了申请功能，暂时无法申请。");
                    }else if(errorCode == 9109){
                        Utils.showTips(mContext,"网点人员数量已达上限，暂时无法申请。");
                    }else{
                        MyToast.showToast(mContext,"申请失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).execute();
    }

    /** 处理扫码结果 **/
    private void dealWithReponse(String result , String s_qrCode ){
        // Only null is checked here. An empty or non-JSON reply makes JSONObject throw, and that
        // lands in the catch below.
        if(result==null) {
            Toast.makeText(mContext, mContext.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            JSONObject object = new JSONObject(result);
            // returnCode selects the handler. For example, 2001 with businessType 1 goes through
            // scanBoxBindBill to scanDirectBill and opens ActivityPointEBillDetail.
            int errorCode = object.getInt("returnCode");
            if(errorCode==0){//Gps详情页
                scanGpsLabel(mGson, object);
                return;
            }else if(errorCode==19) {
                pickupBillFromUser(result);
            }else if(errorCode==15) {
                scanUserQrcode(result);
            }else if(errorCode==2000){
                scanSjzProductInpack(result);
            }else if(errorCode==53) { // 向量码扫码
                scanVcodeOther(result);
            }else if(errorCode==2004 || errorCode == 4510
                    || errorCode == 4506 || errorCode == 4516){ // 未绑定的固化码
                scanBoxFree(result);
            }else if(errorCode==2001){//快盆已绑定单子
                scanBoxBindBill(object, result);
            }else if(errorCode == 9010){  //业主申请网点(申请为管理员)
                scanPostQrApplyAdmin(result,s_qrCode);
            }else if(errorCode == 9100){  //员工/管理员进入网点(界面)
                scanPostQrcodeEnter(result);
            }else if(errorCode == 9101){  //业主申请网点(申请为员工)
                scanBoxCanBecomePoster(result,s_qrCode);
            }else{
                // Any code not matched above, including unknown ones, goes to the error mapper,
                // which ends in an "operation failed" toast.
                scanBoxErrorHint(errorCode, object, result);
            }
        } catch (Exception e) {
            // Parse errors and handler exceptions, including JSONException from scanBoxErrorHint,
            // stop here with only a stack trace and no message to the user.
            e.printStackTrace();
        }
    }
    /** 用户二维码**/
    private void scanUserQrcode(final String result){
        // A returnCode 15 reply describes a user. Your own code opens ActivityMyQrCode. An already
        // authorized user gets a confirm dialog that leads to Utils.go_to_proxy. Anyone else gets
        // a dialog, showing the masked phone, that sends query_auth.
        final ScanUserBean bean = mGson.fromJson(result, ScanUserBean.class);
        if(bean.userId == LocalConfig.getUserInfo().userId){ //自己的二维码
            Intent intent = new Intent(mContext,ActivityMyQrCode.class);
            mContext.startActivity(intent);
        }else if(bean.isAuthed()){   //已经授权
            //切换身份
            new DialogUtils(mContext,2).setDialogParams(true,false)
                    .setCloseBtnVisible(true)
                    .setHint(String.format("您已具备代理%s操作的权限,是否进入操作页面？", bean.userName))
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        // The left button only closes the dialog; only the right button continues.
                        @Override
                        public void onClickLeft() {
                        }

                        @Override
                        public void onClickRight() {
                            //切换身份 + 去操作
                            Utils.go_to_proxy(mContext,bean);
                        }
                    }).show();
        }else{  //没有权限，申请
            // This dialog shows the name with the phone number passed through
            // Utils.setPhoneSecret. Confirming sends the request with that user's id.
            new DialogUtils(mContext,2).setDialogParams(true,false)
                    .setCloseBtnVisible(true)
                    .setHint(String.format("申请为%s(%s)代理操作？",bean.userName, Utils.setPhoneSecret(bean.phoneNumber)))
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {

                        }

                        @Override
                        public void onClickRight() {
                            //请求授权
                            query_auth(bean.userId);
                        }
                    }).show();
        }
    }

    /** 扫描已打包的快盆产品**/
    private void scanSjzProductInpack(final String result) {
        // mine 0 opens the collect page and any other value opens the pack page. Both receive two
        // PackItemBean built from the same bean: flag false under page_data_2 and flag true under
        // page_data.
        Intent intent;
        final ScanResultBean bean = mGson.fromJson(result, ScanResultBean.class);
        if(bean.mine==0){  //收件
            intent = new Intent(mContext, ActivityCollectOperation.class);
            intent.putExtra("page_data_2",new PackItemBean(bean,false));   //操作
            intent.putExtra("page_data",new PackItemBean(bean,true));    //盒子
        }else{  //派件
            intent = new Intent(mContext, ActivityPackOperation.class);
            intent.putExtra("page_data_2",new PackItemBean(bean,false));   //操作
            intent.putExtra("page_data",new PackItemBean(bean,true));    //盒子
        }
        mContext.startActivity(intent);
    }

    /** 向量码扫码**/
    private void scanVcodeOther(final String result) {
        // Always opens the collect page, whatever mine is. Only page_data is set, and it is built
        // with flag false, unlike the packed-product case.
        Intent intent;
        final ScanResultBean bean = mGson.fromJson(result, ScanResultBean.class);

        //收件
        intent = new Intent(mContext, ActivityCollectOperation.class);
        intent.putExtra("page_data", new PackItemBean(bean,false));    //盒子

        mContext.startActivity(intent);
    }

    /**  固化码：未绑定的固化码 **/
    private void scanBoxFree(final String result) {
        // Branches on mine like scanSjzProductInpack, but passes only page_data built with flag
        // false.
        Intent intent;
        final ScanResultBean bean = mGson.fromJson(result, ScanResultBean.class);
        if(bean.mine==0){  //收件
            intent = new Intent(mContext, ActivityCollectOperation.class);
            intent.putExtra("page_data", new PackItemBean(bean,false));    //盒子
        }else{  //派件
            intent = new Intent(mContext, ActivityPackOperation.class);
            intent.putExtra("page_data", new PackItemBean(bean,false));    //盒子
        }
        mContext.startActivity(intent);
    }


    /** 快盒绑定了单子，处理**/
    private void scanBoxBindBill(JSONObject object, String result) {
        // businessType picks the page: 3 is inner transfer, 2 is rent/GPS, 6 or 10 is beehive, 1
        // is direct and 30 is shop. Any other value shows the no-permission toast. A missing
        // businessType or a failed handler throws into the catch, which shows the same toast.
        try {
            int entType = object.getInt("businessType");
            if(entType == 3){ //企业内部转寄
                scanEnterpriseInnerBill(mGson,object);
            }else if(entType == 2){
                scanPostRentBill(mGson,object);
            }else if(entType == 6 || entType==10){  //蜂巢单
                scanExpressBeeHive(mGson, object);
            }else if(entType == 1){   //直发单
                scanDirectBill(mGson, result);
            } else if (entType == 30){  //门店单
                // Whether currentStatus is present decides how scanShopBill parses the reply.
                scanShopBill(mGson, result, object.has("currentStatus"));
            }else{
                MyToast.showToast(mContext,"无权操作");
            }
        } catch (Exception e) {
            e.printStackTrace();
            MyToast.showToast(mContext,"无权操作");
        }
    }

    /** 注册：申请为网点管理员**/
    private void scanPostQrApplyAdmin(final String result ,final String s_qrCode){
        // Dialog mode 0 is the admin application. The bean is kept so that a successful bind can
        // switch to its postId.
        final ScanCompanyBean bean =  mGson.fromJson(result, ScanCompanyBean.class);
        new DialogPostUserRegister(mContext,0,bean).setCallBack(new DialogPostUserRegister.OnCallBack() {
            @Override
            public void onClickRight(String userName) {
                //网络请求
                query_register_post_admin(bean,userName,s_qrCode);
            }
        }).show();
    }
    /** 该网点的员工扫描网点二维码**/
    private void scanPostQrcodeEnter(final String result){
        // An empty outlet name is replaced by bean.getArea() for the prompt. If the outlet is the
        // user's current post, the role info page opens directly. Otherwise a prompt asks before
        // switching role to that postId.
        final ScanCompanyBean bean = mGson.fromJson(result, ScanCompanyBean.class);
        String company = TextUtils.isEmpty(bean.name) ? bean.getArea() : bean.name;
        //当前所在网点
        if(bean.postId == LocalConfig.getUserInfo().getCurPostId()) {
            Intent intent = new Intent(mContext, ActivityPostRoleInfo.class);
            mContext.startActivity(intent);
        }else{
            //切换身份 + 去操作
            new DialogUtils(mContext,2).setDialogParams(true,false)
                    .setBtnLeftText("暂不进入")
                    .setBtnRightText("进入")
                    .setHint(String.format("%s，是否进入？",company))
                    .setCallbackNeedChoose(new DialogUtils.CallbackNeedChoose() {
                        @Override
                        public void onClickLeft() {
                        }

                        @Override
                        public void onClickRight() {
                            // Entering a different outlet means changing role first; this call
                            // does the switch and shows the waiting message.
                            Utils.changeRoleToPost(mContext,bean.postId,"正在进入页面，请稍候...");
                        }
                    }).show();
        }
    }

    /** 非员工扫描网点二维码**/
    private void scanBoxCanBecomePoster(final String result,final String s_qrCode){
        // Same pattern as the admin flow, but dialog mode 1 and the employee request. The bean is
        // not needed after the dialog.
        final ScanCompanyBean bean = mGson.fromJson(result, ScanCompanyBean.class);
        new DialogPostUserRegister(mContext,1,bean).setCallBack(new DialogPostUserRegister.OnCallBack() {
            @Override
            public void onClickRight(String userName) {
                //网络请求
                query_register_post_user(userName,s_qrCode);
            }
        }).show();
    }

    /** 扫码：其他错误码   **/
    private void scanBoxErrorHint(int errorCode,JSONObject object,final String result) throws JSONException{

        // Codes 0, 1004 and 888 share one branch. Code 0 with currentObjectType 12 toasts the
        // hint_go_mini string. Otherwise the raw response goes to the error QR dialog, but only
        // inside ActivityMain.
        if (errorCode == 0  || errorCode==1004
                || errorCode==888) {//888 失败码
            if(errorCode == 0 && object.has("currentObjectType") && object.getInt("currentObjectType")==12){
                MyToast.showToast(mContext.getString(R.string.hint_go_mini));
            }else if (mContext instanceof ActivityMain) {
                Utils.showErrorQrCode(mContext, result);
            }
        } else if (errorCode == 1017) {
            // For 1017, errInfo defaults to null, and zipCode and specsType default to empty
            // strings when missing.
            String errInfo = null;
            if(object.has("errInfo")){
                errInfo = object.getString("errInfo");
            }

            String zipCode = "";
            if(object.has("zipCode")){
                zipCode = object.getString("zipCode");
            }
            String specsType = "";
            if(object.has("specsType")){
                specsType = object.getString("specsType");
            }
            // When zipCode and labelType are both present, a detail dialog opens only inside
            // ActivityMain. labelType 1 uses the box dialog with specsType, and other types use
            // showErrorTokenInfo with the label name. Without them, a plain tip shows errInfo or a
            // generic no-permission text.
            if(object.has("zipCode") && object.has("labelType")) {
                int labelType = object.has("labelType") ? object.getInt("labelType") : 1;
                if (mContext != null && mContext instanceof ActivityMain) {
                    if (labelType == 1) {
                        Utils.showErrorBoxInfo(mContext, zipCode, specsType, errInfo==null?"无权查看该快盆订单":errInfo);
                    } else {
                        showErrorTokenInfo(mContext,labelType, zipCode, errInfo==null?"无权查看该快盆订单":errInfo);
                    }
                }
            }else{
                Utils.showTips(mContext,errInfo != null ? errInfo : "无权查看");
            }
        } else if (errorCode == 1023) {// 非本网点快盆产品，无权操作
            // Uses the layout-based dialog from showErrorHint rather than a plain tip.
            showErrorHint("非本网点快盆产品，无权操作","我知道了");
        }else if(errorCode == 9108){
            Utils.showTips(mContext,"管理员已关闭了申请功能，暂时无法申请。");
        }else if(errorCode == 1040){
            Utils.showTips(mContext,"该网点已注销");
        }else if(errorCode == 9109){
            Utils.showTips(mContext,"网点人员数量已达上限，暂时无法申请。");
        }else if(errorCode == 2003){
            if(object.has("labelType")) {
                // The label name comes from PackItemBean.getLabelType, so the message names the
                // scanned label kind. When labelType is missing, a generic box text is used
                // instead.
                Utils.showTips(mContext,PackItemBean.getLabelType(object.getInt("labelType")) +"未质检或检验不合格。");
            }else{
                Utils.showTips(mContext,"快盆产品未质检或检验不合格。");
            }
        }else if(errorCode == 4514){
            Utils.showTips(mContext,"签收锁未质检或检验不合格。");
        }else if(errorCode == 4511){
            // Codes 4511, 4509, 4512, 4501 and 4513 use the scanner library's DialogUtils with one
            // fixed message instead of Utils.showTips.
            new com.example.scanzbar_library.zbar.utils.DialogUtils(mContext,1).setDialogParams(true,false)
                    .setHint("签收锁已被绑定")
                    .show();
        }else if(errorCode == 4505){
            if(object.has("labelType") && object.has("lastZipCode")) {
                // With labelType and lastZipCode present, the tip joins the label name, the last
                // zip code and an idle status. Otherwise it falls back to a fixed bound message.
                Utils.showTips(mContext,String.format("%s%s,当前状态空闲",PackItemBean.getLabelType(object.getInt("labelType")),object.getString("lastZipCode")));
            }else{
                Utils.showTips(mContext,"快令已绑定");
            }
        }else if(errorCode == 4509){
            new com.example.scanzbar_library.zbar.utils.DialogUtils(mContext,1).setDialogParams(true,false)
                    .setHint("物联码已被绑定")
                    .show();
        }else if(errorCode == 84){
            Utils.showTips(mContext,"向量打标码，请在快盆APP中扫描查看");
        }else if(errorCode == 6110){
            Utils.showTips(mContext,"此向量码不关联快盆");
        }else if(errorCode == 87){
            Utils.showTips(mContext,"质检仓库，质检员可查看");
        }else if(errorCode == 88){
            Utils.showTips(mContext,"次品管理，质检员可查看");
        }else if(errorCode == 4512){
            new com.example.scanzbar_library.zbar.utils.DialogUtils(mContext,1).setDialogParams(true,false)
                    .setHint("签收锁未出厂设置")
                    .show();
        }else if(errorCode == 4501) { //海关锁已被绑定
            new com.example.scanzbar_library.zbar.utils.DialogUtils(mContext,1).setDialogParams(true,false)
                    .setHint("海关锁已被绑定")
                    .show();
        }else if(errorCode== 4513) {//海关锁未质检或检验不合格
            new com.example.scanzbar_library.zbar.utils.DialogUtils(mContext,1).setDialogParams(true,false)
                    .setHint("海关锁未质检或检验不合格。")
                    .show();
        }else if(errorCode == 1038) {//您无权查看
            Utils.showTips(mContext,"无权查看");
        }else if(errorCode == 18){  //系统暂不支持多级代理
            Utils.showTips(mContext,"系统暂不支持多级代理");
        }else if(errorCode == 1998){
            Utils.showTips(mContext,"该包已被解包或失效");
        }else if(errorCode == 1600){
            Utils.showTips(mContext,"该快盆仅作为测试使用，暂时无法正常流通");
        }else{
            // Default for every code not listed above.
            Toast.makeText(mContext, "操作失败", Toast.LENGTH_SHORT).show();
        }
    }

    /** 企业内部转寄单详情**/
    private void scanEnterpriseInnerBill(Gson mGson,JSONObject object) throws Exception{
        // The bill sits in a nested billInfo string. If that field is missing, getString throws
        // and scanBoxBindBill shows its no-permission toast.
        BillPostInnerBean innerBillBean = mGson.fromJson(object.getString("billInfo"),BillPostInnerBean.class);
        Intent intent = new Intent(mContext, ActivityBillPostInnerDetail.class);
        intent.putExtra("page_data", innerBillBean);
        mContext.startActivity(intent);
    }

    /** Gps详情页**/
    private void scanGpsLabel(Gson mGson,JSONObject object) throws Exception{
        // Only currentObjectType 12 opens ActivityGps. It passes the whole response as a
        // RentBillDetailBean with enter way 2. Anything else toasts a request to scan a box code.
        if(object.has("currentObjectType") && object.getInt("currentObjectType")==12) {
            RentBillDetailBean billBean = mGson.fromJson(object.toString(), RentBillDetailBean.class);
            Intent intent = new Intent(mContext, ActivityGps.class);
            intent.putExtra("key_gps_enter_way",2);
            intent.putExtra("key_rent_bill", billBean);
            mContext.startActivity(intent);
        }else{
            MyToast.showToast("请扫描快盆产品二维码");
        }
    }
    /** 按当前对象类型进入对应的详情页**/
    private void scanPostRentBill(Gson mGson,JSONObject object) throws Exception{
        if(object.has("currentObjectType")) {
            int objectType = object.getInt("currentObjectType");
            // Type 12 opens ActivityGps, type 1 opens ActivityGpsBox, and any other type opens
            // ActivityPostConfirmBill. For example, objectType 5 goes to the confirm page. Enter
            // way is 1 here, not the 2 used by scanGpsLabel.
            Class cls = objectType==12 ? ActivityGps.class : (objectType==1 ? ActivityGpsBox.class : ActivityPostConfirmBill.class);
            Intent intent = new Intent(mContext, cls);
            RentBillDetailBean billBean = mGson.fromJson(object.toString(), RentBillDetailBean.class);
            intent.putExtra("key_gps_enter_way",1);
            intent.putExtra("key_rent_bill", billBean);
            mContext.startActivity(intent);
        }else{
            MyToast.showToast("请扫描快盆产品二维码");
        }
    }
    /** 扫描别人写的单子的二维码**/
    private void pickupBillFromUser(final String result) {
        // Beehive bills, as judged by BillUtils.isBeeHiveBill, go to the status-based point page.
        // Other bills open ActivityPickUpFinish with pack_info and data_from in a bundle.
        HasGrabBillInfoBean bean = new Gson().fromJson(result, HasGrabBillInfoBean.class);
        Bundle bundle = new Bundle();
        if(BillUtils.isBeeHiveBill(bean.businessType)){ //蜂巢单，跳转到对应状态页面
            goEnterToPointDetail(bean);
        }else{
            bundle.putSerializable("pack_info", bean );
            Intent intent = new Intent(mContext, ActivityPickUpFinish.class);
            // data_from is 4 for a direct bill and 5 for any other bill, so the finish page can
            // tell them apart.
            bundle.putInt("data_from", bean.isDirectBill() ? 4 : 5);
            intent.putExtra("bill_bundle", bundle);
            mContext.startActivity(intent);
        }
    }
    /** 直发单 ===》跳转到详情页**/
    public void scanDirectBill(Gson mGson,String result) {
        // Only the nodal point bill id is passed; the detail page works from that id alone.
        HasGrabBillInfoBean bean = mGson.fromJson(result,HasGrabBillInfoBean.class);
        Intent intent = new Intent(mContext,ActivityPointEBillDetail.class);
        intent.putExtra("nodalpointbillid",bean.nodalpointBillId);
        mContext.startActivity(intent);
    }

    /** 蜂巢单**/
    private void scanExpressBeeHive(Gson mGson,JSONObject object) throws Exception{
        // A null bean shows a no-permission toast instead of opening a page.
        HasGrabBillInfoBean bean = mGson.fromJson(object.toString(),HasGrabBillInfoBean.class);
        if(bean!=null) {
            goEnterToPointDetail(bean);
        }else{
            MyToast.showToast("无权查看");
        }
    }
    /** 按业务类型和状态进入网点单详情页**/
    void goEnterToPointDetail(HasGrabBillInfoBean bean){
        // The target class comes from PostUtil.getEnterToPointDetail using businessType and
        // currentStatus. A null bean does nothing.
        if (bean != null) {
            Class cls = PostUtil.getEnterToPointDetail(bean.businessType,bean.currentStatus);
            Intent intent = new Intent(mContext,cls);
            // A positive nodalpointBillId sends three ids. Zero or a negative id sends the whole
            // bean as np_scan_data instead. For example, nodalpointBillId 0 takes the np_scan_data
            // path.
            if(bean.nodalpointBillId > 0){
                intent.putExtra("nodalpointbillid",bean.nodalpointBillId);
                intent.putExtra("nodalpointtargetaddressid",bean.targetAddressId);
                intent.putExtra("nodalpointpackid",bean.nodalpointBillPackId);
            }else{
                intent.putExtra("np_scan_data",bean);
            }
            mContext.startActivity(intent);
        }
    }
    /***
     * <p> 直接跳转到下一个页面</p>
     */
    private void goRecBillFromUserOrPickup(JSONObject object) {
        // Returns early without sourceBillInfo. If a label of type 100 exists, it opens
        // ActivityPointReceiveEBill without data_from. Otherwise it opens ActivityPickUpFinish
        // with data_from 1. pack_info is set in both cases.
        HasGrabBillInfoBean infoBean = new Gson().fromJson(object.toString(),HasGrabBillInfoBean.class);
        if(infoBean == null || infoBean.sourceBillInfo==null) return;
        Intent intent;
        Bundle bundle = new Bundle();
        if(infoBean.sourceBillInfo.getLabelByType(100)!=null){
            intent = new Intent(mContext, ActivityPointReceiveEBill.class);
        }else{ //掌上取件
              intent = new Intent(mContext, ActivityPickUpFinish.class);
              bundle.putInt("data_from", 1);
        }
        bundle.putSerializable("pack_info", infoBean);
        intent.putExtra("bill_bundle",bundle);
        mContext.startActivity(intent);
    }

    /** 门店单**/
    private void scanShopBill(Gson mGson, String result, boolean hasCurrentStatus){
        // With currentStatus, the response is the bill itself. Without it, the bill sits in
        // packInfo of a ScanBoxInfoNew, and a null packInfo ends the method without any UI.
        HasGrabBillInfoBean grabBillInfoBean = null;
        if (hasCurrentStatus){
            grabBillInfoBean = mGson.fromJson(result,HasGrabBillInfoBean.class);
        }else {
            ScanBoxInfoNew boxInfoNew = mGson.fromJson(result,ScanBoxInfoNew.class);
            grabBillInfoBean = boxInfoNew.packInfo;
            if (grabBillInfoBean == null){
                return;
            }
            // labelId is read from the outer object and copied onto the bill, so the detail page
            // gets it with np_scan_data.
            grabBillInfoBean.labelId = boxInfoNew.labelId;
        }

        Intent intent = new Intent(mContext,ActivityPointSBillDetail.class);
        intent.putExtra("from_some_page_to_ebilldetail",3);
        // nodalpointbillid is sent only when currentStatus was present.
        // from_some_page_to_ebilldetail is always 3 and np_scan_data is always set.
        if (hasCurrentStatus){
            intent.putExtra("nodalpointbillid",grabBillInfoBean.nodalpointBillId);
        }
        intent.putExtra("np_scan_data",grabBillInfoBean);
        mContext.startActivity(intent);
    }

    private void showErrorHint(String hint,String confirm){
        // A one-message dialog from dlg_post_operation. Tapping rl_know dismisses it, and the hint
        // and confirm texts come from the caller.
        final Dialog dlg = new Dialog(mContext, R.style.transparentFrameWindowStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dlg_post_operation, null);
        RelativeLayout rl_know = (RelativeLayout) view.findViewById(R.id.rl_know);
        rl_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView tv_hint = (TextView) view.findViewById(R.id.tv_hint);
        TextView tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        tv_hint.setText(hint);
        tv_confirm.setText(confirm);
        Utils.setDialogParams(mContext, dlg, view, true, false);
        dlg.show();
    }

    public void showErrorTokenInfo(Context context, int labelType, String boxId, String boxStatus) {
        // Used for non-box labels with error 1017. The title shows the label name from
        // getLabelType and the usage-limit row is hidden. The id goes in the size-value field and
        // the status goes in the status-value field, with null replaced by an empty string or a
        // no-permission text. btn_know dismisses the dialog.
        final Dialog dlg_show_box_info = new Dialog(context, R.style.NotitleDialogStyle);
        View view_dlg = LayoutInflater.from(context).inflate(R.layout.dlg_scan_box_status, null);
        TextView tv_box_size = (TextView) view_dlg.findViewById(R.id.tv_box_size);
        tv_box_size.setText(PackItemBean.getLabelType(labelType));
        view_dlg.findViewById(R.id.ll_box_uselimit).setVisibility(View.GONE);
        TextView tv_box_size_vaule = (TextView) view_dlg.findViewById(R.id.tv_box_size_vaule);
        TextView tv_box_status_vaule = (TextView) view_dlg.findViewById(R.id.tv_box_status_vaule);

        tv_box_size_vaule.setText(boxId == null ? "" : boxId);
        tv_box_status_vaule.setText(boxStatus == null ? "无权操作" : boxStatus);

        Button btn_know = (Button) view_dlg.findViewById(R.id.btn_know);
        btn_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg_show_box_info.dismiss();
            }
        });
        Utils.setDialogParams(context, dlg_show_box_info, view_dlg, true, true);
        dlg_show_box_info.show();
    }
}
