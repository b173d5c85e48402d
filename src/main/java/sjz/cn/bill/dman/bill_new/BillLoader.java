/*
 * Wraps courier bill operations as calls to one POST endpoint. Each public method builds a
 * BaseRequestBody whose "interface" parameter names the server operation and adds that operation's
 * ids. It then turns the body into a request with getBody, obtains an Observable from the
 * Retrofit-generated BillService, and hands it to the subscribe helpers inherited from
 * BaseHttpLoader along with the caller's callback and loading flag. Because every service method
 * posts to the same path, the body alone decides what the server does. The service methods only
 * tell Retrofit which model to parse the JSON reply into.
 */
package sjz.cn.bill.dman.bill_new;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.bill_new.model.BillListBean;
import sjz.cn.bill.dman.bill_new.model.DeliverResult;
import sjz.cn.bill.dman.bill_new.model.PickupResult;
import sjz.cn.bill.dman.model.HasGrabBillInfoBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;

/**
 * The type argument tells the base class which service interface the inherited service field
 * holds, so the methods below can call BillService methods on it.
 */
public class BillLoader extends BaseHttpLoader<BillLoader.BillService> {


    public BillLoader(Context context, View loadingView) {
        super(context, loadingView);
        // The service is built once here and reused by every request on this instance. Each
        // request method dereferences it directly, so it must be set before any of them runs.
        service = new RetrofitFactory().getInstance().create(BillService.class);
    }

    /**
     * Every method posts to the identical path. Choosing a method here chooses only the reply
     * model Retrofit deserialises into, not the server operation, which comes from the body's
     * interface parameter.
     */
    public interface BillService {
        @POST("/sjz_business_api/")
        Observable<HasGrabBillInfoBean> queryBillDetail(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BillListBean> queryScanList(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> beginPickup(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> transitBill(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> beginDeiver(@Body RequestBody body);

        /**
         * Same request as beginDeiver, but the reply is parsed as DeliverResult instead of the
         * plain BaseResponse.
         */
        @POST("/sjz_business_api/")
        Observable<DeliverResult> beginDeiver2(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> completeDeiver(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> receiveBillpackNodalpoint(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<PickupResult> completePickupFromNodalpoint(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> signWithAuth(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<PickupResult> pickAndStartDeliver(@Body RequestBody body);

        /**
         * The generic list wrapper lets paged results arrive as HasGrabBillInfoBean items.
         */
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<HasGrabBillInfoBean>> queryBillsCourier(@Body RequestBody body);
    }

    /**
     * Asks for one bill by courierBillId under the query_bill_detail_courier operation and
     * delivers the reply, parsed as HasGrabBillInfoBean, to callBack.
     */
    public void queryBillDetail(int courierBillId, boolean isShowLoading, CallBack2<HasGrabBillInfoBean> callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "query_bill_detail_courier")
                .addParams("courierBillId", courierBillId);
        // A raw Observable is used, so the compiler does not check that the reply type matches the
        // callback's type argument. Keep the two in step by hand when editing.
        Observable ob = service.queryBillDetail(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * Sends exactly the same interface name and id as queryBillDetail. Only the reply type
     * differs, being read here as BillListBean.
     */
    public void queryScanList(int courierBillId, boolean isShowLoading, CallBack2<BillListBean> callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "query_bill_detail_courier")
                .addParams("courierBillId", courierBillId);
        Observable ob = service.queryScanList(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * Unlike the other operations, this one goes through subscribe with a CallBack rather than
     * subscribe2 with a CallBack2, so callers must supply that callback type.
     */
    public void transitBill(int courierBillId, boolean isShowLoading, CallBack<BaseResponse> callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "transit_bill")
                .addParams("courierBillId", Integer.valueOf(courierBillId));
        Observable ob = service.transitBill(baseRequestBody.getBody());
        subscribe(ob, callBack, isShowLoading);
    }

    /**
     * 开始取件
     */
    public void beginPickup(int courierBillId, boolean isShowLoading, CallBack2<BaseResponse> callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "begin_pickup")
                .addParams("courierBillId", courierBillId);
        Observable ob = service.beginPickup(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 完成派送
     */
    public void completeDeiver(int courierBillId, boolean isShowLoading, CallBack2<BaseResponse> callBack) {
        // Sends the deliver_completely_courier operation for one courier bill, with the result
        // handled as a plain BaseResponse.
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "deliver_completely_courier")
                .addParams("courierBillId", courierBillId);
        Observable ob = service.completeDeiver(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 完成派送（蜂巢）
     */
    public void completeDeiverBH(int courierBillId, boolean isShowLoading, CallBack2<BaseResponse> callBack) {
        // Builds the same body and uses the same service method as completeDeiver, so the server
        // receives identical requests from both.
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "deliver_completely_courier")
                .addParams("courierBillId", courierBillId);
        Observable ob = service.completeDeiver(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 蜂巢相关-装盆并上传标签（只上传大于0的标签）
     *
     * @param courierBillId 订单
     * @param expressCode   为空时不上传
     * @param realPayFee    运费
     */
    public void loadBoxCourier(int courierBillId, int labelId1, int labelId2, int labelId3,
                               String expressCode, int realPayFee, boolean isShowLoading, CallBack2<BaseResponse>
                                       callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "load_with_box_courier")
                .addParams("courierBillId", courierBillId)
                .addParams("realPayFee", realPayFee);
        // Only positive label ids are kept, in argument order. For example, labels 15, 0 and 8
        // produce the list [15, 8].
        List<Integer> labels = new ArrayList<>();
        if (labelId1 > 0) {
            labels.add(labelId1);
        }
        if (labelId2 > 0) {
            labels.add(labelId2);
        }
        if (labelId3 > 0) {
            labels.add(labelId3);
        }
        // The labelids key is always added. When all three ids are zero or below, an empty list is
        // sent rather than the key being left out.
        baseRequestBody.addParams("labelids", labels);

        if (!TextUtils.isEmpty(expressCode)) {
            baseRequestBody.addParams("expressCode", expressCode);
        }

        // Goes out through the completeDeiver service method. Since every service method shares
        // one path, the load_with_box_courier interface value decides the operation, and the reply
        // is read as a BaseResponse.
        Observable ob = service.completeDeiver(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 蜂巢相关-网点接单
     */
    public void receiveBillpackNodalpoint(int nodalpointBillPackId, boolean isShowLoading, CallBack2<BaseResponse> callBack) {
        // This operation is keyed by nodalpointBillPackId rather than by a courier bill id.
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "receive_billpack_nodalpoint")
                .addParams("nodalpointBillPackId", nodalpointBillPackId);
        Observable ob = service.receiveBillpackNodalpoint(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 蜂巢相关-完成从网点取件
     */
    public void completePickupFromNP(int courierBillId, boolean isShowLoading, CallBack2<PickupResult> callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "complete_pickup_from_nodalpoint")
                .addParams("courierBillId", courierBillId);
        Observable<PickupResult> ob = service.completePickupFromNodalpoint(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 签收
     *
     * @param authCode           验证码
     * @param billId             订单ID
     * @param checkerPhoneNumber 验证码接收方
     */
    public void signWithAuth(String authCode, int billId, String checkerPhoneNumber, boolean isShowLoading, CallBack2<BaseResponse> callBack) {
        // Identifies the bill under the billId key instead of courierBillId. authCode and
        // checkerPhoneNumber are added exactly as passed, with no emptiness check here.
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "sign_with_auth")
                .addParams("authCode", authCode)
                .addParams("billId", billId)
                .addParams("checkerPhoneNumber", checkerPhoneNumber);
        Observable ob = service.signWithAuth(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 开始取件&开始派送
     */
    public void pickAndStartDeliver(int courierBillId, boolean isShowLoading, CallBack2<PickupResult> callBack) {
        // Uses the same start_to_deliver_courier operation as beginDeiver and beginDeiver2. The
        // three differ only in the reply model: PickupResult here, BaseResponse and DeliverResult
        // there.
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "start_to_deliver_courier")
                .addParams("userBillId", courierBillId);
        Observable ob = service.pickAndStartDeliver(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 开始派送
     */
    public void beginDeiver(int userBillId, boolean isShowLoading, CallBack2<BaseResponse> callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "start_to_deliver_courier")
                .addParams("userBillId", userBillId);
        Observable ob = service.beginDeiver(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    /**
     * 开始派送，返回派送包裹的packId
     */
    public void beginDeiver2(int billId, boolean isShowLoading, CallBack2<DeliverResult> callBack) {
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "start_to_deliver_courier")
                .addParams("userBillId", billId);
        Observable ob = service.beginDeiver2(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);
    }

    public void queryBillsCourier(int sta, int startPos, int maxC, boolean isShowLoading, CallBack2<BaseListResponse<HasGrabBillInfoBean>> callBack) {

        // Passes sta, startPos and maxC under the keys status, startPos and maxCount. Any paging
        // arithmetic, such as advancing startPos by maxCount for the next page, is left to the
        // caller.
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "query_bills_courier")
                .addParams("status", sta)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxC);
        Observable ob = service.queryBillsCourier(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);

    }

    public void queryBillsCourier(int sta, int startPos, int maxC, String startDate, String endDate, boolean isShowLoading, CallBack2<BaseListResponse<HasGrabBillInfoBean>> callBack) {

        // Adds a fixed sort value of 1 on top of the shorter overload's parameters, plus startDate
        // and endDate exactly as given. They must already be in the form the server accepts,
        // because nothing here parses or checks them.
        BaseRequestBody baseRequestBody = new BaseRequestBody()
                .addParams("interface", "query_bills_courier")
                .addParams("sort", 1)
                .addParams("status", sta)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxC)
                .addParams("startDate", startDate)
                .addParams("endDate", endDate);
        Observable ob = service.queryBillsCourier(baseRequestBody.getBody());
        subscribe2(ob, callBack, isShowLoading);

    }


}
