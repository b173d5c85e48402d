/*
 * Sends the operator's bill requests to the business API. Every InspectorService method posts to
 * the same path, so each wrapper names the server operation in the body's interface parameter and
 * then adds its own arguments. It passes the resulting Observable to subscribe2 together with the
 * callback and the dialog flag. The methods return nothing, so callers get results only through
 * the CallBack2 they pass in.
 */
package sjz.cn.bill.dman.operator.util;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;
import sjz.cn.bill.dman.operator.model.BoxBillInfo;
import sjz.cn.bill.dman.operator.model.BoxBillInfoResultList;
import sjz.cn.bill.dman.operator.model.BoxbillHotkeyList;
import sjz.cn.bill.dman.operator.model.BoxbillStatusResultList;
import sjz.cn.bill.dman.operator.model.BoxbillTraceResultList;

/**
 * 快运员服务接口
 */
public class OperatorHttpLoader extends BaseHttpLoader<OperatorHttpLoader.InspectorService> {

    /**
     * Retrofit interface. Each method's return type tells Retrofit what to produce from the reply,
     * while only the request body tells the server which operation to perform.
     */
    public interface InspectorService{
        /**
         * 查询运单
         * @param requestBody
         * @return
         */
        @POST("/sjz_business_api/")
        Observable<BoxBillInfoResultList> queryBoxBills(@Body RequestBody requestBody);

        /**
         * 查询运单状态
         * @param requestBody
         * @return
         */
        @POST("/sjz_business_api/")
        Observable<BoxbillStatusResultList> queryBbillStatus(@Body RequestBody requestBody);

        /**
         * 查询运单轨迹
         * @param requestBody
         * @return
         */
        @POST("/sjz_business_api/")
        Observable<BoxbillTraceResultList> queryBbillTrace(@Body RequestBody requestBody);

        /**
         * 查询运单详情
         * @param requestBody
         * @return
         */
        @POST("/sjz_business_api/")
        Observable<BoxBillInfo> queryBoxBillDetail(@Body RequestBody requestBody);

        /**
         * 添加运单轨迹
         * @param requestBody
         * @return
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> addBbillTrace(@Body RequestBody requestBody);

        /**
         * 查询轨迹热词
         * @param requestBody
         * @return
         */
        @POST("/sjz_business_api/")
        Observable<BoxbillHotkeyList> queryBbillHotKeys(@Body RequestBody requestBody);

    }

    /**
     * context and noDataView go straight to BaseHttpLoader.
     */
    public OperatorHttpLoader(Context context, View noDataView) {
        super(context, noDataView);
        // The service is created once per loader, and every request method below uses it.
        service = new RetrofitFactory().getInstance().create(OperatorHttpLoader.InspectorService.class);
    }

    /**
     * 查询运单
     * @param startPos
     * @param maxCount
     * @param queryType 查询类型 0：未完成，1：已完成
     * @param isShowDialog
     * @param backCall
     */
    public void queryBoxBills(int startPos, int maxCount, int queryType, boolean isShowDialog, CallBack2<BoxBillInfoResultList> backCall){

        // A fresh parameter set is built per call, so separate requests never share parameters.
        BaseRequestBody base = new BaseRequestBody();
        // interface selects the server operation, because all requests go to the same URL.
        base.addParams("interface","query_bills_admin");
        // Paging values are sent exactly as given, with no range checks here.
        base.addParams("startPos",startPos);
        base.addParams("maxCount",maxCount);
        // queryType takes UtilOperator.sQueryBillUnFinish (0) or sQueryBillFinish (1); any other
        // value is sent unchanged.
        base.addParams("queryType",queryType);
        Observable<BoxBillInfoResultList> observable = service.queryBoxBills(base.getBody());
        // isShowDialog and backCall are handed unchanged to BaseHttpLoader's subscribe2.
        subscribe2(observable,backCall,isShowDialog);
    }

    /**
     * 查询运单状态
     * @param billId 运单Id
     * @param isShowDialog
     * @param backCall
     */
    public void queryBbillStatus(int billId, boolean isShowDialog, CallBack2<BoxbillStatusResultList> backCall){
        BaseRequestBody base = new BaseRequestBody();
        base.addParams("interface","query_logistics_admin");
        // billId is sent as is; the status, trace and detail queries each send only this id
        // besides the interface name.
        base.addParams("billId",billId);
        Observable<BoxbillStatusResultList> observable = service.queryBbillStatus(base.getBody());
        subscribe2(observable,backCall,isShowDialog);
    }

    /**
     * 查询运单轨迹
     * @param billId 运单id
     * @param isShowDialog
     * @param backCall
     */
    public void queryBbillTrace(int billId, boolean isShowDialog, CallBack2<BoxbillTraceResultList> backCall){
        BaseRequestBody base = new BaseRequestBody();
        base.addParams("interface","query_bill_trace_admin");
        base.addParams("billId",billId);
        // Same body shape as the status query, but this one names query_bill_trace_admin and is
        // parsed as BoxbillTraceResultList.
        Observable<BoxbillTraceResultList> observable = service.queryBbillTrace(base.getBody());
        subscribe2(observable,backCall,isShowDialog);
    }

    /**
     * 查询运单详情
     * @param billId 运单id
     * @param isShowDialog
     * @param backCall
     */
    public void queryBbillDetail(int billId, boolean isShowDialog, CallBack2<BoxBillInfo> backCall){
        BaseRequestBody base = new BaseRequestBody();
        base.addParams("interface","query_bill_detail_admin");
        base.addParams("billId",billId);
        // The reply is parsed as a single BoxBillInfo rather than as a result list.
        Observable<BoxBillInfo> observable = service.queryBoxBillDetail(base.getBody());
        subscribe2(observable,backCall,isShowDialog);
    }

    /**
     * 添加运单轨迹
     * @param billId 运单id
     * @param traceStatus 轨迹状态
     * @param content 轨迹内容
     * @param isShowDialog
     * @param backCall
     */
    public void addBbillTrace(int billId, int traceStatus, String content, boolean isShowDialog, CallBack2<BaseResponse> backCall){
        BaseRequestBody base = new BaseRequestBody();
        base.addParams("interface","add_bill_trace_admin");
        base.addParams("billId",billId);
        // traceStatus is sent as an int; UtilOperator defines sTraceStatusOpen (0) and
        // sTraceStatusClose (1) as trace status values.
        base.addParams("traceStatus",traceStatus);
        // The content text goes into the body unchanged.
        base.addParams("content",content);
        // The reply is a plain BaseResponse, so only the shared response fields come back.
        Observable<BaseResponse> observable = service.addBbillTrace(base.getBody());
        subscribe2(observable,backCall,isShowDialog);
    }

    /**
     * 查询热词
     *
     * @param isShowDialog
     * @param backCall
     */
    public void queryBbillHotKeys(boolean isShowDialog, CallBack2<BoxbillHotkeyList> backCall){
        BaseRequestBody base = new BaseRequestBody();
        // Takes no arguments, so the body carries only the interface name.
        base.addParams("interface","query_trace_hotkeys_admin");
        Observable<BoxbillHotkeyList> observable = service.queryBbillHotKeys(base.getBody());
        subscribe2(observable,backCall,isShowDialog);
    }
}
