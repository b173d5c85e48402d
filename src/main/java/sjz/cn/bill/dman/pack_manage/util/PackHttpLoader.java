/*
 * Builds request bodies for pack and box management calls and posts them through a Retrofit
 * service. Every call goes to the same endpoint: the "interface" parameter in the body picks the
 * server operation, and the return type of the matching PackSercive method picks the bean the
 * reply is parsed into. Each public method fills a new BaseRequestBody, calls one service method
 * and passes the resulting Observable to the inherited subscribe (for CallBack) or subscribe2 (for
 * CallBack2), together with the progress flag.
 */
package sjz.cn.bill.dman.pack_manage.util;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.Api.ApiUtils;
import sjz.cn.bill.dman.box_manage.model.BoxManageListBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;
import sjz.cn.bill.dman.pack_manage.model.CollectResultBean;
import sjz.cn.bill.dman.pack_manage.model.OperationRecordListBean;
import sjz.cn.bill.dman.pack_manage.model.PackItemBean;
import sjz.cn.bill.dman.pack_manage.model.PackManageListBean;
import sjz.cn.bill.dman.pack_manage.model.PackOperationDetaiBean;
import sjz.cn.bill.dman.pack_manage.model.PackResultBean;
import sjz.cn.bill.dman.pack_manage.model.ScanResultBean;
import sjz.cn.bill.dman.recover.model.RecoverRecordBean;
import sjz.cn.bill.dman.zero_deliveryman.model.BoxProductionBean;

/**
 * The type argument binds the inherited service field to PackSercive, so every method can call its
 * endpoints directly.
 */
public class PackHttpLoader extends BaseHttpLoader<PackHttpLoader.PackSercive> {

    /**
     * context and viewNeedClick go to the base loader. The service proxy is created once per
     * loader and reused by every call on it.
     */
    public PackHttpLoader(Context context, View viewNeedClick) {
        super(context, viewNeedClick);
        service = new RetrofitFactory().getInstance().create(PackSercive.class);
    }

    /**
     * 查询组托记录详情
     */
    public void queryPackDetail(int moveLogId, int startPos, int maxCount, int packId, boolean showProgress, CallBack2<PackOperationDetaiBean> CallBack) {
        // This overload sends no labelId or labelType keys at all; the server receives only the
        // paging, move-history and pack identifiers.
        BaseRequestBody baseRequestBody = new BaseRequestBody().addParams("interface", "query_pack_detail")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .addParams("moveHistoryId", moveLogId)
                .addParams("packId", packId);
        PackSercive service = this.service;
        subscribe2(service.queryPackDetail(baseRequestBody.getBody()), CallBack, showProgress);
    }

    /**
     * 查询组托记录详情
     *
     * @param labelId
     * @param labelType
     * @param moveLogId
     * @param packId
     * @param CallBack
     */
    public void queryPackDetail(int labelId, int labelType, int moveLogId, int startPos, int maxCount, int packId, boolean showProgress, CallBack2<PackOperationDetaiBean> CallBack) {
        // Same interface and service method as the shorter overload, plus labelId and labelType to
        // narrow the detail to one label. The reply is parsed into the same bean.
        BaseRequestBody baseRequestBody = new BaseRequestBody().addParams("interface", "query_pack_detail")
                .addParams("startPos", startPos)
                .addParams("labelId", labelId)
                .addParams("labelType", labelType)
                .addParams("maxCount", maxCount)
                .addParams("moveHistoryId", moveLogId)
                .addParams("packId", packId);
        PackSercive service = this.service;
        subscribe2(service.queryPackDetail(baseRequestBody.getBody()), CallBack, showProgress);
    }

    /**
     * 扫码
     *
     * @param qrCode
     * @param CallBack
     */
    public void postScan(String qrCode, boolean showProgress, CallBack<ScanResultBean> CallBack) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // The interface name comes from ApiUtils according to the current role, so one scan call
        // can reach different server operations for different roles.
        subscribe(service.postScan(baseRequestBody.addParams("interface", ApiUtils.getCurrentRoleScanInterface())
                .addParams("qrCode", qrCode)
                .getBody()), CallBack, showProgress);
    }


    /**
     * 组托
     *
     * @param usedList
     * @param packId
     * @param CallBack
     */
    public void pack(JSONArray usedList, int packId, String remarks, CallBack<PackResultBean> CallBack) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // Always shows progress. usedList is sent as a JSON array under idList, and remarks is
        // sent as given.
        subscribe(service.pack(baseRequestBody.addParams("interface", "pack")
                .addParams("packId", Integer.valueOf(packId))
                .addParams("remarks", remarks)
                .addParams("idList", usedList)
                .getBody()), CallBack, true);
    }

    /**
     * 集件
     *
     * @param usedList
     * @param CallBack
     */
    public void collect(JSONArray usedList, CallBack<CollectResultBean> CallBack) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // As with scanning, the interface name depends on the current role. The array is sent
        // under packList and progress is always shown.
        subscribe(service.collect(baseRequestBody.addParams("interface", ApiUtils.getCurrentRoleCollectInterface())
                .addParams("packList", usedList)
                .getBody()), CallBack, true);
    }

    /**
     * Sends only the pack id. The reply is a plain BaseResponse, so callers get only its common
     * status fields.
     */
    public void unpack(int packId, CallBack<BaseResponse> CallBack) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        subscribe(service.unpack(baseRequestBody.addParams("interface", "unpack")
                .addParams("packId", Integer.valueOf(packId))
                .getBody()), CallBack, true);
    }

    /**
     * 查询活动集件码列表
     *
     * @param startPos  起始id
     * @param maxCount  最大查询数量
     * @param CallBack2
     */
    public void queryPackList(int startPos, int maxCount, boolean showProgress, CallBack2<PackManageListBean> CallBack2) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // A paged list request; startPos and maxCount are passed through unchanged.
        subscribe2(service.queryList(baseRequestBody
                .addParams("interface", "query_packs")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody()), CallBack2, showProgress);
    }

    /**
     * 查询单个快盆
     *
     * @param packId
     * @param CallBack2
     */
    public void queryPackListItem(int packId, boolean showProgress, CallBack2<PackItemBean> CallBack2) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // Reuses the query_packs interface with startPos and maxCount set to 0 plus a packId. The
        // reply goes through queryListItem, so it is parsed as a single PackItemBean instead of a
        // PackManageListBean.
        subscribe2(service.queryListItem(baseRequestBody
                .addParams("interface", "query_packs")
                .addParams("startPos", Integer.valueOf(0))
                .addParams("packId", packId)
                .addParams("maxCount", Integer.valueOf(0))
                .getBody()), CallBack2, showProgress);
    }

    /**
     * 查询操作记录
     *
     * @param actions    操作类型列表
     * @param startPos   起始id
     * @param maxCount   最大查询数量
     * @param showProgress
     * @param CallBack2
     */
    public void queryRecordList(JSONArray actions, String startTime, String endTime, int startPos, int maxCount, boolean showProgress, CallBack2<OperationRecordListBean> CallBack2) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // actions is sent as a JSON array of action types. The start and end time strings are sent
        // exactly as given, with no parsing or checks here.
        subscribe2(service.queryRecordList(baseRequestBody.addParams("interface", "query_pack_trace")
                .addParams("actions", actions)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody()), CallBack2, showProgress);
    }


    /**
     * 查询操作记录详情
     * @param startPos
     * @param maxCount
     * @param logId
     * @param showProgress
     * @param CallBack2
     */
    public void queryRecordDetail(int startPos, int maxCount, int logId, boolean showProgress, CallBack2<PackOperationDetaiBean> CallBack2){
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // logId selects the record whose details are paged by startPos and maxCount. The reply is
        // parsed into the same bean as queryPackDetail.
        subscribe2(service.queryRecordDetail(baseRequestBody.addParams("interface", "query_pack_trace_detail")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .addParams("logId",logId)
                .getBody()), CallBack2, showProgress);
    }

    /**
     * 查询包材
     *
     * @param enterpriseId
     * @param startPos
     * @param maxCount
     * @param showProgress
     * @param CallBack2
     */
    public void queryBoxList(int enterpriseId, int startPos, int maxCount, boolean showProgress, BaseHttpLoader.CallBack2<BoxManageListBean> CallBack2) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // Lists labels for one enterprise, with paging.
        subscribe2(service.queryBoxList(baseRequestBody.addParams("interface", "query_labels_in_station")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .addParams("enterpriseId", enterpriseId)
                .getBody()), CallBack2, showProgress);
    }

    /**
     * 查询包材出入记录
     *
     * @param searchKey
     * @param type
     * @param enterpriseId
     * @param startTime
     * @param endTime
     * @param startPos
     * @param maxCount
     * @param showProgress
     * @param CallBack2
     */
    public void queryBoxRecordList(String searchKey, int type, int enterpriseId, String startTime, String endTime, int startPos, int maxCount, boolean showProgress, CallBack2<BaseListResponse<BoxProductionBean>> CallBack2) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // searchKey, type, enterpriseId and the time range filter the history. The reply is parsed
        // as a generic list response of BoxProductionBean.
        subscribe2(service.queryBoxRecordList(baseRequestBody.addParams("interface", "query_labels_in_out_history")
                .addParams("startPos", startPos)
                .addParams("type", type)
                .addParams("searchKey",  searchKey)
                .addParams("enterpriseId", enterpriseId)
                .addParams("startTime",  startTime)
                .addParams("endTime",  endTime)
                .addParams("maxCount", maxCount)
                .getBody()), CallBack2, showProgress);
    }

    /**
     * 查询回收记录
     *
     * @param startPos
     * @param maxCount
     * @param showProgress
     * @param CallBack2
     */
    public void queryRecoverRecord(int startPos, int maxCount, boolean showProgress, CallBack2<BaseListResponse<RecoverRecordBean>> CallBack2) {
        PackSercive service = this.service;
        BaseRequestBody baseRequestBody = new BaseRequestBody();
        // Only paging parameters are sent; no filter applies.
        subscribe2(service.queryRecoverRecordList(baseRequestBody.addParams("interface", "query_recycle_box_history")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody()), CallBack2, showProgress);
    }


    /**
     * Every method posts to the same path. Retrofit uses each method's declared return type to
     * choose how to convert the reply, which is why one endpoint has several methods.
     */
    public interface PackSercive {
        @POST("/sjz_business_api/")
        Observable<PackOperationDetaiBean> queryPackDetail(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<ScanResultBean> postScan(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<PackResultBean> pack(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<CollectResultBean> collect(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> unpack(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<PackManageListBean> queryList(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<PackItemBean> queryListItem(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<OperationRecordListBean> queryRecordList(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<PackOperationDetaiBean> queryRecordDetail(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<BoxManageListBean> queryBoxList(@Body RequestBody requestBody);

        /**
         * Retrofit reads the full generic return type, so the element type of the list survives
         * conversion.
         */
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<BoxProductionBean>> queryBoxRecordList(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<RecoverRecordBean>> queryRecoverRecordList(@Body RequestBody requestBody);


    }

}
