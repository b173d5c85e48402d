/*
 * Sends three queries to the business API and passes the results to callbacks: production work
 * steps, workers, and work statistics for a date range. Each method builds a request body whose
 * "interface" parameter names the server operation, obtains an Observable from the Retrofit
 * service and hands it to the base class's subscribe2. The caller's callback and showLoading flag
 * go along with it. The service is created once, in the constructor.
 */
package sjz.cn.bill.dman.producer;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.RetrofitFactory;
import sjz.cn.bill.dman.producer.model.ProcessListBean;
import sjz.cn.bill.dman.producer.model.ProduceStsBean;
import sjz.cn.bill.dman.producer.model.WorkerBean;

public class ProducerHttpLoader extends BaseHttpLoader<ProducerHttpLoader.ProducerService> {

    public ProducerHttpLoader(Context context, View container) {
        super(context, container);
        // The service comes from the Retrofit instance, and all three endpoints share one path
        // starting with a slash. Retrofit therefore resolves that path against the host of the
        // base URL.
        service = new RetrofitFactory().getInstance().create(ProducerService.class);
    }

    public void queryProductionWorkStep(boolean showLoading, CallBack2<BaseListResponse<ProcessListBean>> callBack) {
        // A raw Observable is used here, unlike the other two methods, so the callback's element
        // type is not checked at compile time.
        Observable ob = service.queryProductionWorkStep(new BaseRequestBody().addParams("interface", "query_production_labor_work_step").getBody());
        subscribe2(ob, callBack, showLoading);
    }

    public void queryWorkers(boolean showLoading, CallBack2<BaseListResponse<WorkerBean>> callBack) {
        Observable<BaseListResponse<WorkerBean>> ob = service.queryWorkers(new BaseRequestBody().addParams("interface", "query_workers").getBody());
        subscribe2(ob, callBack, showLoading);
    }

    /**
     * The dates are sent as the given strings, the JSONArray goes out as workStepIds, and
     * workForId is sent as workerId.
     */
    public void queryWorkStatistics(String startDate,String endDate,JSONArray processIds,int workForId,boolean showLoading, CallBack2<BaseListResponse<ProduceStsBean>> callBack) {
        Observable<BaseListResponse<ProduceStsBean>> ob = service.queryWorkStatistics(new BaseRequestBody().addParams("interface", "query_work_statistics")
                .addParams("startTime",startDate)
                .addParams("endTime",endDate)
                .addParams("workStepIds",processIds)
                .addParams("workerId",workForId)
                .getBody());
        subscribe2(ob, callBack, showLoading);
    }


    /**
     * All three calls POST to the same path; only the "interface" value in the body tells the
     * server which query to run.
     */
    public interface ProducerService {

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<ProcessListBean>> queryProductionWorkStep(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<WorkerBean>> queryWorkers(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<BaseListResponse<ProduceStsBean>> queryWorkStatistics(@Body RequestBody body);
    }
}
