/*
 * Wraps the region manager's server calls, which all post to one path. Each public method builds a
 * BaseRequestBody whose "interface" value selects the server operation, adds that operation's
 * parameters, and passes the service's Observable to subscribe2 along with the caller's callback
 * and a loading flag. The service proxy is created in the constructor from the shared
 * RetrofitFactory instance, so a loader must be constructed before any query runs. The endpoints
 * differ only in the response type Retrofit is asked to produce.
 */
package sjz.cn.bill.dman.region_manager.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;
import sjz.cn.bill.dman.postal_service.model.PointDetailBean;
import sjz.cn.bill.dman.region_manager.model.NpStorageBoxResultList;
import sjz.cn.bill.dman.region_manager.model.ProfitsDetailResultList;
import sjz.cn.bill.dman.region_manager.model.ProfitsResultList;

public class RMangeHttpLoader extends BaseHttpLoader<RMangeHttpLoader.RManageService> {


    public RMangeHttpLoader(Context context, View loadView) {
        super(context, loadView);
        // service is not declared here, so it is the base loader's field; every query method below
        // dereferences it and relies on this assignment.
        service = RetrofitFactory.getInstance().create(RMangeHttpLoader.RManageService.class);
    }

    /**
     * Sends check and type under the keys checkStatus and storageStatus, with no sort key at all,
     * unlike the overload below.
     */
    public void queryNodalpoints(int check, int type, int startPos, int maxCount, boolean load, BaseHttpLoader.CallBack2<BaseListResponse<PointDetailBean>> callBack2) {
        subscribe2(service.queryNodalpoints(new BaseRequestBody().addParams("interface", "query_nodalpoints")
                .addParams("checkStatus", check)
                .addParams("storageStatus", type)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount).getBody()), callBack2, load);
    }

    /**
     * Same body as the overload above plus an integer sort key; both overloads use the same
     * service method, because the "interface" value rather than the path selects the operation.
     */
    public void queryNodalpoints(int check, int type, int sort, int startPos, int maxCount, boolean load, BaseHttpLoader.CallBack2<BaseListResponse<PointDetailBean>> callBack2) {
        subscribe2(service.queryNodalpoints(new BaseRequestBody().addParams("interface", "query_nodalpoints")
                .addParams("checkStatus", check)
                .addParams("storageStatus", type)
                .addParams("sort", sort)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount).getBody()), callBack2, load);
    }

    /**
     * 站点人查看加盟列表详情
     * @param nodalpointId
     * @param callBack2
     */
    public void queryNodalDetial(int nodalpointId, BaseHttpLoader.CallBack2<PointDetailBean> callBack2) {
        // The loading flag is fixed to true here, unlike the list queries, which let the caller
        // choose.
        subscribe2(service.queryNodalpointDetail(new BaseRequestBody().addParams("interface", "query_nodalpoint_detail")
                .addParams("nodalpointId", nodalpointId)
                .getBody()), callBack2, true);
    }

    /**
     * 站点人查看佣金明细
     * @param startTime
     * @param endTime
     * @param callBack2
     */
    public void queryProfitsRegionalUser(String startTime, String endTime, boolean showLoading, BaseHttpLoader.CallBack2<ProfitsResultList> callBack2) {
        // The start and end time strings are sent exactly as given; this method does no format or
        // range check.
        subscribe2(service.queryProfits(new BaseRequestBody().addParams("interface", "query_profits_regionaluser")
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .getBody()), callBack2, showLoading);
    }

    /**
     * 查看收支明细
     * @param profitType PROFIT_TYPE_COOPERATION             合作伙伴收益
     *                                                     PROFIT_TYPE_SHARE            揽件员分成
     * @param startTime
     * @param endTime
     * @param startPos
     * @param maxCount
     * @param callBack2
     */
    public void queryProfitDetailRegionalUser(int profitType, String startTime, String endTime, int startPos, int maxCount, boolean showLoading, BaseHttpLoader.CallBack2<ProfitsDetailResultList> callBack2) {
        // profitType carries UtilRManager's PROFIT_TYPE_COOPERATION (1) or PROFIT_TYPE_SHARE (2);
        // for example type 2 with startPos 0 and maxCount 20 sends those three integers unchanged
        // alongside the two time strings.
        subscribe2(service.queryProfitDetail(new BaseRequestBody().addParams("interface", "query_profit_detail_regionaluser")
                .addParams("profitType", profitType)
                .addParams("startTime", startTime)
                .addParams("endTime", endTime)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody()), callBack2, showLoading);
    }

    /**
     * 站点审核
     * @param nodalpointId
     * @param checkStatus  审核状态（0待审核 1审核通过 2不通过）
     * @param reason        审核不通过填写原因
     * @param callBack2
     */
    public void checkNodalpoint(int nodalpointId, int checkStatus, String reason, BaseHttpLoader.CallBack2<BaseResponse> callBack2) {
        // The body is built in steps so that the failure reason can be added only when one is
        // supplied.
        BaseRequestBody requestBody = new BaseRequestBody().addParams("interface", "check_nodalpoint")
                .addParams("checkStatus", checkStatus);
        requestBody.addParams("nodalpointId", nodalpointId);
        // TextUtils.isEmpty is true for both null and "", so an approval passing either sends only
        // interface, checkStatus and nodalpointId.
        if (!TextUtils.isEmpty(reason)) {
            requestBody.addParams("checkFailedReason", reason);
        }
        subscribe2(service.checkNodalpoint(requestBody
                .getBody()), callBack2, true);
    }

    /**
     * The nodeId argument goes out under the key nodalpointId, the same key the detail and check
     * calls use.
     */
    public void queryNPStorage(int nodeId, int startPos, int maxCount, boolean show, BaseHttpLoader.CallBack2<NpStorageBoxResultList> callBack2) {
        subscribe2(service.queryNPStorage(new BaseRequestBody().addParams("interface", "query_nodalpoint_storage")
                .addParams("nodalpointId", nodeId)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody()), callBack2, show);
    }


    /**
     * Retrofit interface whose six methods all POST a raw RequestBody to "/sjz_business_api/"; the
     * body's "interface" field tells them apart, and the declared Observable type decides what the
     * response is parsed into.
     */
    public interface RManageService {
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<PointDetailBean>> queryNodalpoints(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<PointDetailBean> queryNodalpointDetail(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<ProfitsResultList> queryProfits(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<ProfitsDetailResultList> queryProfitDetail(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> checkNodalpoint(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<NpStorageBoxResultList> queryNPStorage(@Body RequestBody body);
    }
}
