/*
 * Sends the quality-inspector queries to the business API through Retrofit and RxJava. Each public
 * method builds a BaseRequestBody whose interface parameter selects the server operation. It posts
 * that body to the same endpoint through InspectorService. It then passes the resulting Observable
 * to the inherited subscribe or subscribe2, together with the caller's callback and, where given,
 * the needLoading flag.
 */
package sjz.cn.bill.dman.quality_inspector.model;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.RetrofitFactory;
import sjz.cn.bill.dman.quality_inspector.myinspect.ActivityCheckBoxDetail;

public class InspectorLoader extends BaseHttpLoader<InspectorLoader.InspectorService> {
    /**
     * All three calls post to one path, so the server tells them apart by the interface parameter
     * in the body, not by the URL.
     */
    interface InspectorService {
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<TodayCheckBean>> queryTodayList(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<BoxCheckListBean> queryCheckList(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<ActivityCheckBoxDetail.BoxCheckRecord>> queryCheckItemList(@Body RequestBody requestBody);

    }


    public InspectorLoader(Context context, View container) {
        super(context, container);
        // The service is created once per loader and kept in the inherited service field, which
        // every query method uses.
        service = new RetrofitFactory().getInstance().create(InspectorService.class);
    }

    public void queryTodayList(CallBack<BaseListResponse<TodayCheckBean>> callBack) {
        subscribe(service.queryTodayList(new BaseRequestBody()
                .addParams("interface", "query_label_checked_statistics")
                .getBody()), callBack);
    }

    /**
     * Adds the queryFlag filter to the other parameters; startPos and maxCount set the page
     * window.
     */
    public void queryCheckList(int queryToday, int queryFlag, int labelType, int startPos, int maxCount, boolean needLoading, CallBack2<BoxCheckListBean> callBack) {

        subscribe2(service.queryCheckList(new BaseRequestBody()
                .addParams("interface", "query_checked_box")
                .addParams("startPos", startPos)
                .addParams("labelType", labelType)
                .addParams("queryToday", queryToday)
                .addParams("queryFlag", queryFlag)
                .addParams("maxCount", maxCount)
                .getBody()), callBack, needLoading);

    }

    /**
     * Builds the same request as the other overload but leaves queryFlag out of the body.
     */
    public void queryCheckList(int queryToday, int labelType, int startPos, int maxCount, boolean needLoading, CallBack2<BoxCheckListBean> callBack) {

        subscribe2(service.queryCheckList(new BaseRequestBody()
                .addParams("interface", "query_checked_box")
                .addParams("startPos", startPos)
                .addParams("labelType", labelType)
                .addParams("queryToday", queryToday)
                .addParams("maxCount", maxCount)
                .getBody()), callBack, needLoading);

    }

    /**
     * Reuses the query_checked_box interface with only a code parameter, and the reply is parsed
     * as a list of box check records instead of a BoxCheckListBean.
     */
    public void queryCheckItemList(int code, boolean needLoading, CallBack<BaseListResponse<ActivityCheckBoxDetail.BoxCheckRecord>> calBack) {
        subscribe(service.queryCheckItemList(new BaseRequestBody().addParams("interface", "query_checked_box")
                .addParams("code", code).getBody()), calBack, needLoading);
    }
}
