/*
 * Wraps the delivery app's postal and nodal-point server operations as one-call Java methods. Each
 * public method builds a BaseRequestBody whose "interface" parameter names the server operation,
 * adds that operation's fields, and hands the resulting RequestBody to a PostService method. The
 * Observable type that method declares decides how the reply is parsed. The Observable then goes
 * to one of the inherited subscribe, subscribe2 or subscribeRetry helpers, together with the
 * caller's callback and, in most calls, a flag for the loading indicator. The service proxy is
 * created once in the constructor and shared by every request on the instance.
 */
package sjz.cn.bill.dman.postal_service.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.bill_new.model.BoxStatisticsResult;
import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;
import sjz.cn.bill.dman.operator.model.ExceptionBoxBean;
import sjz.cn.bill.dman.operator.model.RecycleBoxBean;
import sjz.cn.bill.dman.operator.model.WarnBillBean;
import sjz.cn.bill.dman.postal_service.model.BillPostInnerListBean;
import sjz.cn.bill.dman.postal_service.model.BoxPostInnerBean;
import sjz.cn.bill.dman.postal_service.model.BoxStatistic;
import sjz.cn.bill.dman.postal_service.model.CityResult;
import sjz.cn.bill.dman.postal_service.model.CourierPathBean;
import sjz.cn.bill.dman.postal_service.model.NPBillPackDetail;
import sjz.cn.bill.dman.postal_service.model.PointSpaceListBean;
import sjz.cn.bill.dman.postal_service.model.PostAchievementBean;
import sjz.cn.bill.dman.postal_service.model.ReceiveCourierBillResult;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResult;
import sjz.cn.bill.dman.postal_service.model.SameTargetAddressResultTK;
import sjz.cn.bill.dman.postal_service.model.SearchSBillResult;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillListResult;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillLoadBoxResult;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillPackInfo;
import sjz.cn.bill.dman.zero_deliveryman.model.EBillReceiveResult;

/**
 * Typed on PostService so the inherited service field holds the Retrofit proxy of the nested
 * interface.
 */
public class PostHttpLoader extends BaseHttpLoader<PostHttpLoader.PostService> {

    /**
     * Context and errorView go to BaseHttpLoader first; the service proxy is assigned afterwards
     * in this constructor.
     */
    public PostHttpLoader(Context context, View errorView) {
        super(context, errorView);
        // Every request method dereferences service, so this assignment must happen here;
        // Retrofit's create returns a proxy that turns each annotated PostService call into a
        // POST.
        service = new RetrofitFactory().getInstance().create(PostService.class);
    }

    //    查询成就值
    public void queryAchievement(String startTime, String endTime, CallBack<PostAchievementBean> callBack, Boolean showLoading) {
        // The caller passes bare day strings, and the suffixes widen them to whole days, so
        // startTime d and endTime d yield d 00:00:00 to d 23:59:59. By Java string concatenation,
        // a null argument is sent as "null 00:00:00".
        subscribe(service.queryAchievement(new BaseRequestBody()
                .addParams("interface", "query_enterprise_user_achievement")
                .addParams("startTime", startTime + " 00:00:00")
                .addParams("endTime", endTime + " 23:59:59")
                .getBody()), callBack, showLoading);
    }

//    查询网点箱子统计
    public void queryNPBoxStatistics(String startTime, String endTime,CallBack2<BoxStatisticsResult> callBack) {
        // Unlike queryAchievement, the times are forwarded unchanged, and the loading indicator is
        // always requested.
        subscribe2(service.queryNPBoxStatistics(new BaseRequestBody()
                .addParams("interface", "query_nodalpoint_box_statistics")
                .addParams("startTime",startTime)
                .addParams("endTime",endTime)
                .getBody()), callBack, true);
    }

    /**
     * Paged companion of queryNPBoxStatistics: startPos and maxCount select a window of rows, and
     * queryType is forwarded as given.
     */
    public void queryNPBoxStatisticsDetail(int queryType,String startTime, String endTime,
                                           int startPos, int maxCount,boolean showLoading, CallBack2<BaseListResponse<BoxStatistic>> callBack) {
        // The reply is parsed as a BaseListResponse of BoxStatistic through
        // queryNPBoxStatisticsDetail; the loading flag follows the caller's showLoading.
        subscribe2(service.queryNPBoxStatisticsDetail(new BaseRequestBody()
                .addParams("interface", "query_nodalpoint_box_statistics_detail")
                .addParams("queryType",queryType)
                .addParams("startTime",startTime)
                .addParams("endTime",endTime)
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .getBody()), callBack, showLoading);
    }

    //    发送标签内的包裹
    public void submitInnerbill(String remarks, int boxId, JSONArray bills, CallBack<BaseResponse> callBack) {
        // boxId goes out under the key targetAddressId and the JSONArray under boxCodes;
        // baseRequest parses only the common BaseResponse, and no loading indicator is requested.
        subscribe(service.baseRequest(new BaseRequestBody()
                .addParams("interface", "submit_innerbill")
                .addParams("targetAddressId", Integer.valueOf(boxId))
                .addParams("remarks", remarks)
                .addParams("boxCodes", bills)
                .getBody()), callBack, false);
    }


    //    查询包裹列表
    public void queryBillList(int pos, int count, boolean showProgress, int status, CallBack2<BillPostInnerListBean> callBack2) {
        // Shares the query_innerbills operation with queryBillDetail; this variant sends the
        // paging window and a status filter instead of a billId.
        subscribe2(service.queryBillList(new BaseRequestBody()
                .addParams("interface", "query_innerbills")
                .addParams("startPos", pos)
                .addParams("maxCount", count)
                .addParams("status", status)
                .getBody()), callBack2, showProgress);
    }

    //    查询包裹详情
    public void queryBillDetail(int billId, CallBack<BillPostInnerListBean> callBack) {
        // Same operation as queryBillList but keyed by billId alone; this two-argument subscribe
        // passes no loading flag, so the base class decides its handling.
        subscribe(service.queryBillDetail(new BaseRequestBody()
                .addParams("interface", "query_innerbills")
                .addParams("billId", Integer.valueOf(billId))
                .getBody()), callBack);
    }

    /**
     * Sends exactly the request queryBillDetail sends, but routes it through subscribeRetry with a
     * CallBackRetry callback, passing 1 and true as that helper's extra arguments.
     */
    public void queryBillDetailRetry(int billId, CallBackRetry<BillPostInnerListBean> callBack) {
        subscribeRetry(service.queryBillDetail(new BaseRequestBody()
                .addParams("interface", "query_innerbills")
                .addParams("billId", Integer.valueOf(billId))
                .getBody()), 1, callBack,true);
    }


    //  包裹配送
    public void delivery(int billId, CallBack<BaseResponse> callBack, boolean showProgress) {
        // delivery and deliveryFinish differ only in the operation name (deliver_innerbill versus
        // delivered_innerbill), so that string alone selects which server operation runs for the
        // billId.
        subscribe(service.baseRequest(new BaseRequestBody()
                .addParams("interface", "deliver_innerbill")
                .addParams("billId", Integer.valueOf(billId))
                .getBody()), callBack, showProgress);
    }

//    完成配送
    public void deliveryFinish(int billId, CallBack<BaseResponse> callBack, boolean showProgress) {
        // Like delivery, the reply is a plain BaseResponse and the loading flag follows
        // showProgress.
        subscribe(service.baseRequest(new BaseRequestBody()
                .addParams("interface", "delivered_innerbill")
                .addParams("billId", Integer.valueOf(billId))
                .getBody()), callBack, showProgress);
    }

//    取消包裹

    public void cancelBill(int billId,CallBack<BaseResponse> callBack){
        // Always shows the loading indicator; the reply carries only the common BaseResponse
        // fields.
        subscribe(service.baseRequest(new BaseRequestBody()
                .addParams("interface","cancel_innerbill")
                .addParams("billId",Integer.valueOf(billId))
                .getBody()),callBack,true);
    }



    //    查询标签列表
    public void queryBoxList(int pos, int count, boolean showProgress, CallBack2<BoxPostInnerBean> callBack) {
        // Paging keys match queryBillList; results are parsed as BoxPostInnerBean.
        subscribe2(service.queryBoxList(new BaseRequestBody()
                .addParams("interface", "query_labels_inner")
                .addParams("startPos", pos)
                .addParams("maxCount", count)
                .getBody()), callBack, showProgress);
    }

    //    查询标签详情
    public void queryBoxDetail(int id, int pos, int count, boolean showProgress, CallBack2<BillPostInnerListBean> callBack) {
        // Reuses service.queryBillList because the label use log comes back in the same
        // BillPostInnerListBean shape; labelId selects the label, and startPos and maxCount page
        // its history.
        subscribe2(service.queryBillList(new BaseRequestBody()
                .addParams("interface", "query_label_uselog_inner")
                .addParams("startPos", pos)
                .addParams("labelId", id)
                .addParams("maxCount", count)
                .getBody()), callBack, showProgress);
    }

    //    查询包裹路径
    public void queryPath(int billId, int startPos, int maxCount, final CallBack<CourierPathBean> callBack) {
        // Paging by startPos and maxCount, with no loading indicator requested.
        subscribe(service.queryPath(new BaseRequestBody()
                .addParams("interface", "query_bill_path")
                .addParams("billId", Integer.valueOf(billId))
                .addParams("startPos", Integer.valueOf(startPos))
                .addParams("maxCount", Integer.valueOf(maxCount))
                .getBody()), callBack, false);
    }

    //    查询存放点空间
    public void queryPointSpace(CallBack<PointSpaceListBean> callBack) {
        // The request carries nothing but the operation name; the reply is parsed as
        // PointSpaceListBean.
        subscribe(service.queryPointSpace(new BaseRequestBody()
                .addParams("interface", "query_box_storage_area")
                .getBody()), callBack, true);
    }

    //  注销人员取接单点
    public void logOffNodalpoint(int nodalpointId, CallBack<BaseResponse> callBack) {
        // Sends a log-off for the given nodal point.
        subscribe(service.baseRequest(new BaseRequestBody()
                .addParams("interface", "logoff_person_nodalpoint")
                .addParams("nodalpointId", Integer.valueOf(nodalpointId))
                .getBody()), callBack, true);
    }

//    取消网点注册

    public void cancelNodalpointRegistration(int nodalpointId, CallBack<BaseResponse> callBack) {
        // Sends a request to cancel the nodal point registration.
        subscribe(service.baseRequest(new BaseRequestBody()
                .addParams("interface", "cancel_nodalpoint_registration")
                .addParams("nodalpointId", Integer.valueOf(nodalpointId))
                .getBody()), callBack, true);
    }

//    包裹详情
    public void queryNPointBillDetail(int billId, boolean showProgress, CallBack2<HasGrabBillInfoBean> callBack) {
        // Sends billId under nodalpointBillId and parses the reply as HasGrabBillInfoBean.
        subscribe2(service.queryNPointBillDetail(new BaseRequestBody()
                .addParams("interface", "query_bill_detail_nodalpoint")
                .addParams("nodalpointBillId", billId)
                .getBody()), callBack, showProgress);
    }

//    包裹详情（按包裹包和账单）
    public void queryNPointBillDetail(int packId, int billId, CallBack<EBillPackInfo> callBack) {
        // Overload of the method above using the same operation but adding nodalpointBillPackId.
        // It goes through queryNPointEBillPackInfo, so the reply is parsed as EBillPackInfo; it
        // takes a CallBack instead of a CallBack2 and always shows loading.
        subscribe(service.queryNPointEBillPackInfo(new BaseRequestBody()
                .addParams("interface", "query_bill_detail_nodalpoint")
                .addParams("nodalpointBillPackId", packId)
                .addParams("nodalpointBillId", billId)
                .getBody()), callBack, true);
    }

//    包裹包详情

    public void queryNPointPackbillDetail(int billId,boolean showProgress,CallBack2<NPBillPackDetail> callBack){
        // The parameter named billId is sent as nodalpointBillPackId, so callers pass a pack id
        // here.
        subscribe2(service.queryNPointBillPackDetail(new BaseRequestBody()
                .addParams("interface","query_billpack_detail_nodalpoint")
                .addParams("nodalpointBillPackId",billId)
                .getBody()),callBack,showProgress);
    }

    //    查询相同方向包
    public void querySameTargetPack(int addressId, int addressType, int pos, int count, CallBack2<SameTargetAddressResult> callBack2) {
        // querySameTargetPack and querySameTargetBill send identical bodies to the same operation.
        // Only the service method, and therefore the parsed type (SameTargetAddressResult versus
        // SameTargetAddressResultTK), differs. addressType travels as queryType.
        subscribe2(service.querySameTargetPack(new BaseRequestBody()
                .addParams("interface", "query_the_same_direction_bills_nodalpoint")
                .addParams("targetAddressId", addressId)
                .addParams("queryType", addressType)
                .addParams("startPos", pos)
                .addParams("maxCount", count)
                .getBody()), callBack2, false);
    }

    //    查询相同方向包裹
    public void querySameTargetBill(int addressId, int addressType, int pos, int count, CallBack2<SameTargetAddressResultTK> callBack2) {
        // Counterpart of querySameTargetPack with the TK result type; both run without a loading
        // indicator.
        subscribe2(service.querySameTargetBill(new BaseRequestBody()
                .addParams("interface", "query_the_same_direction_bills_nodalpoint")
                .addParams("targetAddressId", addressId)
                .addParams("queryType", addressType)
                .addParams("startPos", pos)
                .addParams("maxCount", count)
                .getBody()), callBack2, false);
    }

    /**
     * 查询网点所有包裹
     */
    public void queryBillsNodalpoint(int startPos, int maxCount, int status, String searchKey,
                                     boolean showProgress, CallBack2<EBillListResult> callback) {
        // Built into a local so the optional search key can be appended before the body is
        // serialized.
        BaseRequestBody request = new BaseRequestBody()
                .addParams("interface", "query_bills_nodalpoint")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .addParams("status", status);
        // TextUtils.isEmpty treats both null and "" as empty, so either sends no filter; searchKey
        // "1234" adds receiverPhoneNumber "1234".
        if (!TextUtils.isEmpty(searchKey)) {
            request.addParams("receiverPhoneNumber", searchKey);
        }
        // getBody is called only after the optional key is added; calling it earlier would
        // serialize the body without the filter.
        subscribe2(service.queryBillsNodalpoint(request.getBody()), callback, showProgress);
    }

    /**
     *   网点装箱(包裹包)
     */
    public void loadpackUpdateBoxNodalpoint(int labelCode, JSONArray userBillIds,String imagePath, int status,
                                            boolean showProgress, CallBack2<EBillLoadBoxResult> callback2) {
        // Same operation as loadpackWithBoxNodalpoint, but the labelCode value goes under
        // nodalpointBillPackId instead of labelId.
        subscribe2(service.loadpackWithBoxNodalpoint(new BaseRequestBody()
                .addParams("interface", "load_pack_with_box_nodalpoint")
                .addParams("nodalpointBillPackId", labelCode)
                .addParams("userBillIds", userBillIds)
                .addParams("boxImageURL", imagePath)
                .addParams("usingBoxSpaceRate", status)
                .getBody()),callback2, showProgress);
    }

    /**
     * Sends labelCode under labelId, the bill ids as userBillIds, the image path as boxImageURL
     * and status as usingBoxSpaceRate.
     */
    public void loadpackWithBoxNodalpoint(int labelCode, JSONArray userBillIds,String imagePath, int status,
                                            boolean showProgress, CallBack2<EBillLoadBoxResult> callback2) {
        // Both loading variants parse the reply as EBillLoadBoxResult through the same service
        // method.
        subscribe2(service.loadpackWithBoxNodalpoint(new BaseRequestBody()
                .addParams("interface", "load_pack_with_box_nodalpoint")
                .addParams("labelId", labelCode)
                .addParams("userBillIds", userBillIds)
                .addParams("boxImageURL", imagePath)
                .addParams("usingBoxSpaceRate", status)
                .getBody()),callback2, showProgress);
    }


//    网点获取当前城市

    public void queryRegion(int cityId, boolean showProgress, CallBack2<CityResult> callBack2) {
        // cityId is forwarded as regionId; the reply is parsed as CityResult.
        subscribe2(service.queryRegion(new BaseRequestBody()
                .addParams("interface", "query_region")
                .addParams("regionId", cityId)
                .getBody()), callBack2, showProgress);
    }

    /**
     * Convenience overload for callers without a package-location image.
     */
    public void receiveCourierBillNP(int billId, String receiverPhone, int addressId, boolean showProgress,
                                     CallBack2<ReceiveCourierBillResult> callback2) {
        // Passing null for code means the delegate's isEmpty check skips packageLocationImageURL
        // entirely.
        receiveCourierBillNP(billId,receiverPhone,addressId,null, showProgress, callback2);
    }

    /**
     *  快递接单,包裹存放图片为空时不上传
     */

    public void receiveCourierBillNP(int billId, String receiverPhone, int addressId, String code, boolean showProgress,
                                     CallBack2<ReceiveCourierBillResult> callback2) {
        // receiverPhone goes out under etCode and addressId under courierId; these keys, not the
        // Java parameter names, are what the request carries.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "receive_courierbill_nodalpoint")
                .addParams("courierBillId", billId)
                .addParams("etCode", receiverPhone)
                .addParams("courierId", addressId);
        // The image key is sent only for a non-empty code, so null or "" leaves it out of the
        // body.
        if (!TextUtils.isEmpty(code)){
            body.addParams("packageLocationImageURL", code);
        }
        // Serialized only after the optional key has been appended to body.
        subscribe2(service.receiveCourierBillNP(body.getBody()), callback2, showProgress);
    }


    //    完成接单(接包裹包)
    public void receiveCourierBillPackNP(int billPackId, boolean showProgress, CallBack2<ReceiveCourierBillResult> callback2) {
        // Pack-level receipt sends only nodalpointBillPackId, and the reply shares
        // ReceiveCourierBillResult with the single-bill receipt.
        subscribe2(service.receiveCourierBillPackNP(new BaseRequestBody()
                .addParams("interface", "receive_billpack_nodalpoint")
                .addParams("nodalpointBillPackId", billPackId)
                .getBody()), callback2, showProgress);
    }
//    终点网点接收包裹

    public void receiveCourierBillNPEnd(int billPackId, boolean showProgress, CallBack2<ReceiveCourierBillResult> callback2) {
        // The billPackId value is sent under userBillId.
        BaseRequestBody body = new BaseRequestBody()
                .addParams("interface", "receive_bill_endnp")
                .addParams("userBillId", billPackId);
        // Reuses service.receiveCourierBillNP because the reply type is the same
        // ReceiveCourierBillResult; the interface name in the body selects the receive_bill_endnp
        // operation.
        subscribe2(service.receiveCourierBillNP(body.getBody()), callback2, showProgress);
    }

//    上传包裹存放图片

    public void updatePackageLocationNP(int billId, String localImage, boolean showProgress, CallBack2<BaseResponse> callback2) {
        // localImage is forwarded as packageLocationImageURL without an emptiness check, unlike
        // receiveCourierBillNP, which omits an empty one.
        subscribe2(service.updatePackageLocationNodalpoint(new BaseRequestBody()
                .addParams("interface", "update_package_location_nodalpoint")
                .addParams("nodalpointBillId", billId)
                .addParams("packageLocationImageURL", localImage)
                .getBody()), callback2, showProgress);
    }


//    签收订单

    public void signBill(int billId,CallBack2<BaseResponse> callBack){
        // Always shows the loading indicator; the bill goes under userBillId.
        subscribe2(service.signBill(new BaseRequestBody()
                .addParams("interface","sign_bill")
                .addParams("userBillId",billId)
                .getBody()),callBack,true);
    }


    //    查询租箱账单详情
    public void queryRentBillDetail(int billId, boolean showProgress, CallBack2<RentBillDetailBean> callback2) {
        // Sends billId to query_confirm_box_bill and parses the reply as RentBillDetailBean,
        // passing true for loading.
        subscribe2(service.queryRentBillDetail(new BaseRequestBody()
                .addParams("interface", "query_confirm_box_bill")
                .addParams("billId", billId)
                .getBody()), callback2, true);
    }

    //    模糊搜索接口
    public void searchReceiverNP(String key, CallBack2<BaseListResponse<SearchSBillResult>> callback2) {
        // key is sent as searchKey without an emptiness check, and results come back as a list of
        // SearchSBillResult.
        subscribe2(service.searchReceiverNodalpoint(new BaseRequestBody()
                .addParams("interface", "search_receiver_nodalpoint")
                .addParams("searchKey", key)
                .getBody()), callback2, true);
    }

    //    包裹包资产确认
    public void confirmRentBoxBillPack(int boxId, int boxBillBill, CallBack2<BaseResponse> callback) {
        // boxId is sent under billId and boxBillBill under actionId, with loading always shown.
        subscribe2(service.confirmRentBoxBillPack(new BaseRequestBody()
                .addParams("interface", "confirm_rentboxbillpack")
                .addParams("billId", boxId)
                .addParams("actionId", boxBillBill)
                .getBody()), callback, true);
    }

//    查询回收箱任务

    public void queryRecycleBox(int pos, int count, int status, String searchKey, boolean showProgress,
                                CallBack2<BaseListResponse<RecycleBoxBean>> callback) {
        // Sends the search_receiver_nodalpoint operation name, and the reply is parsed as a
        // BaseListResponse of RecycleBoxBean via queryRecycleBox.
        subscribe2(service.queryRecycleBox(new BaseRequestBody()
                .addParams("interface", "search_receiver_nodalpoint")
                .getBody()), callback, true);
    }

//    查询异常箱

    public void queryExceptionBox(int pos, int count, int status, String searchKey, boolean showProgress,
                                  CallBack2<BaseListResponse<ExceptionBoxBean>> callback) {
        // Parsed as a BaseListResponse of ExceptionBoxBean through queryException.
        subscribe2(service.queryException(new BaseRequestBody()
                .addParams("interface", "search_receiver_nodalpoint")
                .getBody()), callback, true);
    }


//    查询异常件

    public void queryWarnBill(int pos,int count,int status,String searchKey, boolean showProgress,
                              CallBack2<BaseListResponse<WarnBillBean>> callback){
        // Parsed as a BaseListResponse of WarnBillBean through queryWarnBill.
        subscribe2(service.queryWarnBill(new BaseRequestBody()
                .addParams("interface","search_receiver_nodalpoint")
                .getBody()),callback,true);
    }

    /**
     * Retrofit reads this interface in the constructor. Each method is a POST whose body comes
     * from BaseRequestBody.getBody, and the Observable's type parameter tells the converter which
     * model to fill. Several methods share one type and are reused across operations.
     */
    public interface PostService {

        /**
         * Generic entry for operations whose reply needs only the common BaseResponse fields;
         * submitInnerbill, delivery, deliveryFinish, cancelBill, logOffNodalpoint and
         * cancelNodalpointRegistration all use it.
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> baseRequest(@Body RequestBody requestBody);

        //        查询获得的成就值
        @POST("/sjz_business_api/")
        Observable<PostAchievementBean> queryAchievement(@Body RequestBody requestBody);

//        查询网点箱子统计

        @POST("/sjz_business_api/")
        Observable<BoxStatisticsResult> queryNPBoxStatistics(@Body RequestBody requestBody);


        /**
         * Lists of box statistics are wrapped in BaseListResponse rather than a dedicated result
         * class.
         */
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<BoxStatistic>> queryNPBoxStatisticsDetail(@Body RequestBody requestBody);
        //        查询包裹列表
        @POST("/sjz_business_api/")
        Observable<BillPostInnerListBean> queryBillList(@Body RequestBody requestBody);

        //        查询包裹详情
        @POST("/sjz_business_api/")
        Observable<BillPostInnerListBean> queryBillDetail(@Body RequestBody requestBody);

        //        查询标签列表
        @POST("/sjz_business_api/")
        Observable<BoxPostInnerBean> queryBoxList(@Body RequestBody requestBody);

        //        查询配送人员点位
        @POST("/sjz_business_api/")
        Observable<CourierPathBean> queryPath(@Body RequestBody requestBody);

        //        查询定点空间
        @POST("/sjz_business_api/")
        Observable<PointSpaceListBean> queryPointSpace(@Body RequestBody requestBody);

//        查询包裹详情

        @POST("/sjz_business_api/")
        Observable<HasGrabBillInfoBean> queryNPointBillDetail(@Body RequestBody requestBody);

//        查询包裹包详情

        @POST("/sjz_business_api/")
        Observable<NPBillPackDetail> queryNPointBillPackDetail(@Body RequestBody requestBody);

        /**
         * Separate from queryNPointBillDetail so the same operation can be parsed as
         * EBillPackInfo.
         */
        @POST("/sjz_business_api/")
        Observable<EBillPackInfo> queryNPointEBillPackInfo(@Body RequestBody requestBody);

//        查询相同方向包裹

        @POST("/sjz_business_api/")
        Observable<SameTargetAddressResult> querySameTargetPack(@Body RequestBody requestBody);

        /**
         * Same endpoint and body as querySameTargetPack; only the parsed type differs.
         */
        @POST("/sjz_business_api/")
        Observable<SameTargetAddressResultTK> querySameTargetBill(@Body RequestBody requestBody);

//        查询网点包裹列表

        @POST("/sjz_business_api/")
        Observable<EBillListResult> queryBillsNodalpoint(@Body RequestBody requestBody);

//        网点装箱

        @POST("/sjz_business_api/")
        Observable<EBillLoadBoxResult> loadpackWithBoxNodalpoint(@Body RequestBody requestBody);

//        查询城市接口

        @POST("/sjz_business_api/")
        Observable<CityResult> queryRegion(@Body RequestBody requestBody);

//        快递员完成接单

        @POST("/sjz_business_api/")
        Observable<ReceiveCourierBillResult> receiveCourierBillNP(@Body RequestBody requestBody);

        //        快递员完成接单(包裹包)
        @POST("/sjz_business_api/")
        Observable<ReceiveCourierBillResult> receiveCourierBillPackNP(@Body RequestBody requestBody);
//        上传包裹存放图片

        @POST("/sjz_business_api/")
        Observable<BaseResponse> updatePackageLocationNodalpoint(@Body RequestBody requestBody);

//      签收

        @POST("/sjz_business_api/")
        Observable<BaseResponse> signBill(@Body RequestBody requestBody);

//        查询租箱账单

        @POST("/sjz_business_api/")
        Observable<RentBillDetailBean> queryRentBillDetail(@Body RequestBody requestBody);

//        模糊搜索

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<SearchSBillResult>> searchReceiverNodalpoint(@Body RequestBody requestBody);

//        资产包确认

        @POST("/sjz_business_api/")
        Observable<BaseResponse> confirmRentBoxBillPack(@Body RequestBody requestBody);


        //           查询回收箱列表

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<RecycleBoxBean>> queryRecycleBox(@Body RequestBody requestBody);

//        查询异常箱

        @POST("/sjz_business_api")
        Observable<BaseListResponse<ExceptionBoxBean>> queryException(@Body RequestBody requestBody);

//        查询异常件列表

        @POST("/sjz_business_api")
        Observable<BaseListResponse<WarnBillBean>> queryWarnBill(@Body RequestBody requestBody);

//        接收快递单

        @POST("/sjz_business_api/")
        Observable<EBillReceiveResult> receiveCourierbill(@Body RequestBody body);

    }


}
