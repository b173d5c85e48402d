/*
 * Builds request bodies for personal-center operations and sends them through a Retrofit service
 * whose responses arrive as RxJava Observables. Each public method fills a BaseRequestBody with an
 * "interface" value plus its own parameters, converts it with getBody, calls the matching
 * PcenterService method, and hands the Observable and callback to the inherited subscribe or
 * subscribe2. Methods that take CallBack2 use subscribe2 with a dialog flag, and most that take
 * CallBack use subscribe. Many service methods post to the same path, so in those calls the
 * interface value is the only thing that tells the requests apart.
 */
package sjz.cn.bill.dman.personal_center;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.gps.model.GpsBillBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordListBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.personal_center.box_right.model.LegalRightBean;
import sjz.cn.bill.dman.personal_center.model.AchievementBean;
import sjz.cn.bill.dman.personal_center.model.AllPermissionBean;
import sjz.cn.bill.dman.personal_center.model.OperateEventListResult;
import sjz.cn.bill.dman.personal_center.model.OperationRecordListResult;
import sjz.cn.bill.dman.personal_center.model.PermissionListBean;
import sjz.cn.bill.dman.personal_center.model.ScanUserBean;
import sjz.cn.bill.dman.personal_center.model.UserCode;
import sjz.cn.bill.dman.recover.model.BoxLocationListResult;

public class PcenterLoader extends BaseHttpLoader<PcenterLoader.PcenterService> {

    public PcenterLoader(Context context, View loadingView) {
        super(context, loadingView);
        // The service field has to be assigned before any query method runs, so it is created as
        // soon as the base constructor has received the context and loading view.
        service = new RetrofitFactory().getInstance().create(PcenterService.class);
    }

    /**
     *
     * @param start
     * @param maxCount
     * @param isShowDialog
     * @param callBack
     */
    public void queryList(int start, int maxCount, boolean isShowDialog, CallBack2<PermissionListBean> callBack) {
        // queryList and queryAuthList differ only in queryType, which is 0 here and 1 there, and
        // both use the same queryList service call. Paging works through startPos and maxCount:
        // queryList(20, 10, ...) asks for up to 10 items starting at position 20.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_agents")
                .addParams("queryType", 0)
                .addParams("startPos", start)
                .addParams("maxCount", maxCount);

        subscribe2(service.queryList(body.getBody()), callBack, isShowDialog);
    }

    public void queryAuthList(int start, int maxCount, boolean isShowDialog, CallBack2<PermissionListBean> callBack) {
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_agents")
                .addParams("queryType", 1)
                .addParams("startPos", start)
                .addParams("maxCount", maxCount);

        subscribe2(service.queryList(body.getBody()), callBack, isShowDialog);
    }

    /**
     * 查询代理人的所有操作记录
     *
     * @param authorizerId
     * @param startPos
     * @param maxCount
     * @param isShowDialog
     * @param callBack
     */
    public void queryRecordList(int authorizerId, int startPos, int maxCount, boolean isShowDialog, CallBack2<OperationRecordListBean> callBack){
        // Narrows the paged query to one authorizerId. The queryRecordList service call used here
        // is also used by queryOperationRecordList, which sends a different interface value.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_agent_processlog")
                .addParams("authorizerId", authorizerId)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount);

        subscribe2(service.queryRecordList(body.getBody()), callBack, isShowDialog);
    }

    /**
     *
     * @param authorizerId
     * @param qrCode
     * @param isShowDialog
     * @param callBack
     */
    public void postScanProxy(int authorizerId, String qrCode, boolean isShowDialog, CallBack<ScanResultBean> callBack){
        // The interface name comes from ApiUtils based on the current role instead of being fixed,
        // and authorizerRoleId is always sent as 2. Unlike most CallBack methods, this call passes
        // the dialog flag on to subscribe.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("authorizerId", authorizerId)
                .addParams("authorizerRoleId", 2)
                .addParams("qrCode", qrCode);
        subscribe(service.postScan(body.getBody()), callBack, isShowDialog);
    }
    
	public void queryPermissionAll(CallBack<AllPermissionBean> callBack){
		// Sends only the interface value, with no paging, and subscribes without a dialog flag.
		BaseRequestBody body = new BaseRequestBody()
				.addParams("interface", "query_authed_action");
		subscribe(service.queryPermissionAll(body.getBody()), callBack);
	}

    public void queryDel(int type, int id, CallBack<BaseResponse> callBack){
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "update_agent")
                .addParams("id", type)
                .addParams("enabled", id);
        subscribe(service.queryDel(body.getBody()), callBack);
    }

    public void addUser(int phoneNumber, int proxyCode, CallBack<BaseResponse> callBack){
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "add_agent")
                .addParams("myAgentId", phoneNumber)
                .addParams("actionId", proxyCode);
        subscribe(service.addUser(body.getBody()), callBack);
    }

    /**
     * 查询用户信息
     *
     * @param phoneNumber
     * @param callBack
     */
    public void queryUser(String phoneNumber, CallBack<ScanUserBean> callBack){
        // Looks up a user by phone number on the user API path and always sends queryRoleId as 2.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_user_info")
                .addParams("queryPhoneNumber", phoneNumber)
                .addParams("queryRoleId", 2);

        subscribe(service.queryUser(body.getBody()), callBack);
    }

    public void queryQrCode(int role, CallBack<UserCode> callBack){
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_user_code")
                .addParams("maxCount", role);
        subscribe(service.queryUserCode(body.getBody()), callBack);
    }

    /**
     * 查询操作记录
     * @param start
     * @param pageSize
     * @param isShowDialog
     * @param callBack
     */
    public void queryOperationRecordList(int start, int pageSize, boolean isShowDialog, CallBack2<OperationRecordListBean> callBack){
        // Uses the same service call as queryRecordList but sends the query_user_trace interface
        // and no authorizerId, so only the paging values go with it.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_user_trace")
                .addParams("startPos", start)
                .addParams("maxCount", pageSize);
        subscribe2(service.queryRecordList(body.getBody()), callBack, isShowDialog);
    }

    /**
     * 查询操作记录日志
     *
     * @param start
     * @param pageSize
     * @param isShowDialog
     * @param callBack
     */
    public void queryOperationLog(String startTime, String endTime, JSONArray actions, int start, int pageSize, boolean isShowDialog, CallBack2<OperationRecordListResult> callBack){
        // startTime and endTime are passed on as the strings given; this method does not parse or
        // check them.
        BaseRequestBody body = new BaseRequestBody().addParams("interface", "show_trace")
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("startPos", start)
                .addParams("maxCount", pageSize);
        // When actions is null, the key is left out of the body entirely instead of being sent
        // empty.
        if (actions != null) {
            body.addParams("actions", actions);
        }

        subscribe2(service.queryOperationLog(body.getBody()), callBack, isShowDialog);
    }

    /**
     * 查询操作记录日志
     *
     * @param id
     * @param type
     * @param start
     * @param pageSize
     * @param isShowDialog
     * @param callBack
     */
    public void queryOperationLogById(int id,  String type, int start, int pageSize, boolean isShowDialog, CallBack2<OperationRecordListResult> callBack){
        // Sends the same show_trace interface through the same service call as queryOperationLog,
        // but filters by id and type instead of a time range. It also builds the body with
        // getBody(2) instead of getBody().
        BaseRequestBody body = new BaseRequestBody().addParams("interface", "show_trace")
                .addParams("id", id)
                .addParams("type", type)
                .addParams("startPos", start)
                .addParams("maxCount", pageSize);

        subscribe2(service.queryOperationLog(body.getBody(2)), callBack, isShowDialog);
    }

    /**
     * Gps echo bill
     *
     * @param start
     * @param pageSize
     * @param isShowDialog
     * @param callBack
     */
    public void queryGpsBill(int start, int pageSize, boolean isShowDialog, CallBack2<BaseListResponse<GpsBillBean>> callBack){
        // Only paging values go with the interface value, and the body is built with getBody(2) as
        // in queryOperationLogById.
        BaseRequestBody body = new BaseRequestBody().addParams("interface", "query_bills_around_location")
                .addParams("startPos", start)
                .addParams("maxCount", pageSize);

        subscribe2(service.queryGpsBill(body.getBody(2)), callBack, isShowDialog);
    }

    /**
     * 查询操作日志分类
     * @param isShowDialog
     * @param callBack
     */
    public void queryOperationEvents(boolean isShowDialog, CallBack2<OperateEventListResult> callBack){
        // Has no parameters besides the interface value and posts to the trace API path, like the
        // two log queries.
        BaseRequestBody body = new BaseRequestBody().addParams("interface", "query_events");

        subscribe2(service.queryOperateEvents(body.getBody()), callBack, isShowDialog);
    }

    /**
     * 查询当前用户的积分
     *
     * @param callBack
     */
    public void queryAchievement(int roleId, CallBack2<AchievementBean> callBack){
        BaseRequestBody body = new BaseRequestBody().addParams("interface", "query_achievement")
                .addParams("type", roleId);
        // The dialog flag is always false here, whatever the caller's context.
        subscribe2(service.queryAchievement(body.getBody()), callBack, false);
    }

    /**
     * 会员权益
     *
     * @param callBack
     */
    public void queryMemberMoreRight(CallBack2<LegalRightBean> callBack){
        // queryMemberMoreRight and queryMemberRight both return LegalRightBean. They differ only
        // in the interface value and the dialog flag, which is false here and true in
        // queryMemberRight.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_member_more_legalright");
        subscribe2(service.queryMemberMoreRight(body.getBody()), callBack, false);
    }

    /**
     * 用户合法权益
     *
     * @param callBack
     */
    public void queryMemberRight(CallBack2<LegalRightBean> callBack){
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_member_legalright");
        subscribe2(service.queryMemberRight(body.getBody()), callBack, true);
    }

    /**
     *
     * @param name
     * @param cardId
     * @param faceUrl
     * @param backUrl
     * @param badgeUrl
     * @param callBack
     */
    public void confirmRealname(String name, String cardId, String faceUrl, String backUrl, String badgeUrl, CallBack2<BaseResponse> callBack){
        // The name, ID number and three image URLs are forwarded under the server's field names,
        // and this method does not check them first.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "confirmed_real_name")
                .addParams("trueName", name)
                .addParams("idNumber", cardId)
                .addParams("idFaceImageURL", faceUrl)
                .addParams("idBackImageURL", backUrl)
                .addParams("idFaceWithUserImageURL", badgeUrl);
        subscribe2(service.confirmRealname(body.getBody()), callBack, false);
    }

    /**
     * Pick up Grab box
     *
     * @param id
     * @param callBack
     */
    public void pickupGrabbedBox(int id, CallBack2<BaseResponse> callBack){
        // The id is sent under the key labelId, and the loading dialog is always requested for
        // this call.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "pickup_grabbed_box")
                .addParams("labelId", id);
        subscribe2(service.pickupGrabbedBox(body.getBody()), callBack, true);
    }

    /**
     * Query recyclable boxes
     *
     * @param startPos
     * @param maxCount
     * @param currentLatitude
     * @param currentLongitude
     * @param callBack
     */
    public void queryRecyclableBoxes(int startPos, int maxCount, double currentLatitude, double currentLongitude, CallBack2<BoxLocationListResult> callBack){
        // Latitude and longitude are sent as doubles next to the paging values, and the dialog
        // flag is always false.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "query_recyclable_boxes")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .addParams("currentLatitude", currentLatitude)
                .addParams("currentLongitude", currentLongitude);
        subscribe2(service.queryRecyclableBoxes(body.getBody())
                , callBack, false);
    }

    /**
     * 编辑信息：
     *
     * @param key
     * @param value
     * @param callBack
     */
    public void modifyUserInfo(String key, Object value, CallBack<BaseResponse> callBack){
        // The caller chooses the field name, so each call sends one key and its value next to the
        // interface entry and edits a single field.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "modify_user_info")
                .addParams(key, value);

        subscribe(service.modityUserInfo(body.getBody()), callBack);
    }

    /**
     * 定义接口
     *
     * */
    interface PcenterService {
        /**
         * Every method posts its body and returns an Observable of its response type. Most use the
         * business API path; the user lookup, user code and two trace calls use their own paths.
         */
        @POST("/sjz_business_api/")
        Observable<PermissionListBean> queryList(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<OperationRecordListBean> queryRecordList(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<ScanResultBean> postScan(@Body RequestBody body);

		@POST("/sjz_business_api/")
		Observable<AllPermissionBean> queryPermissionAll(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> queryDel(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> addUser(@Body RequestBody body);

        @POST("/sjz_user_api/")
        Observable<ScanUserBean> queryUser(@Body RequestBody body);

        @POST("/sjz_authorization_api/")
        Observable<UserCode> queryUserCode(@Body RequestBody body);

        @POST("/sjz_trace_api")
        Observable<OperationRecordListResult> queryOperationLog(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<GpsBillBean>> queryGpsBill(@Body RequestBody body);

        @POST("/sjz_trace_api")
        Observable<OperateEventListResult> queryOperateEvents(@Body RequestBody body);

        @POST("/sjz_business_api")
        Observable<AchievementBean> queryAchievement(@Body RequestBody body);

        @POST("/sjz_business_api")
        Observable<LegalRightBean> queryMemberMoreRight(@Body RequestBody body);

        @POST("/sjz_business_api")
        Observable<LegalRightBean> queryMemberRight(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> confirmRealname(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> pickupGrabbedBox(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BoxLocationListResult> queryRecyclableBoxes(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> modityUserInfo(@Body RequestBody body);
    }

}
