/*
 * Wraps the inspector's label queries and unbind actions as Retrofit calls. Each public method
 * builds a JSON body with BaseRequestBody and names the server operation in an "interface"
 * parameter. It passes that body to the matching InspectorService method and hands the resulting
 * Observable to subscribe2 from BaseHttpLoader, along with the caller's callback and loading flag.
 * All three service methods POST to the same path, so only the "interface" value tells the server
 * which operation to run.
 */
package sjz.cn.bill.dman.quality_inspector;

import android.content.Context;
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
import sjz.cn.bill.dman.quality_inspector.model.BoxRelativeBean;

public class InspectorHttpLoader extends BaseHttpLoader<InspectorHttpLoader.InspectorService> {

    /**
     * The context and progress view go to the base class. The service is created here from
     * RetrofitFactory and must exist before any request method runs.
     */
    public InspectorHttpLoader(Context context, View mProgressView) {
        super(context,mProgressView);
        service = new RetrofitFactory().getInstance().create(InspectorService.class);
    }

    /**
     * Pages through bound labels filtered by a search string. startPos and maxCoun are sent as
     * startPos and maxCount. This overload differs from the next one only in sending searchKey
     * instead of queryType.
     */
    public void queryBoundLabels(int startPos, int maxCoun, String searchKey, boolean showLoading, CallBack2<BaseListResponse<BoxRelativeBean>> callBack){
        Observable<BaseListResponse<BoxRelativeBean>> observable = service.queryBoundLables(new BaseRequestBody()
                .addParams("interface","query_bound_labels")
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCoun)
                .addParams("searchKey",searchKey)
                .getBody());
        subscribe2(observable,callBack,showLoading);
    }

    public void queryBoundLabels(int startPos, int maxCoun, int queryType, boolean showLoading, CallBack2<BaseListResponse<BoxRelativeBean>> callBack){
        Observable<BaseListResponse<BoxRelativeBean>> observable = service.queryBoundLables(new BaseRequestBody()
                .addParams("interface","query_bound_labels")
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCoun)
                .addParams("queryType",queryType)
                .getBody());
        subscribe2(observable,callBack,showLoading);
    }

    public void unBindLabelAndBarcode(int labelId,boolean show,CallBack2<BaseResponse> callBack){
        Observable<BaseResponse> observable = service.unBindLabelAndBarcode(new BaseRequestBody()
                .addParams("interface","unbind_between_label_and_barcode")
                .addParams("labelId",labelId)
                .getBody());
        subscribe2(observable,callBack,show);
    }

    /**
     * The labelId argument is sent under the key gpsDeviceId, so callers must pass the GPS device
     * id here.
     */
    public void unBindLabelAndGps(int labelId,boolean show,CallBack2<BaseResponse> callBack){
        Observable<BaseResponse> observable = service.unBindLabelAndGps(new BaseRequestBody()
                .addParams("interface","unbind_gps_device")
                .addParams("gpsDeviceId",labelId)
                .getBody());
        subscribe2(observable,callBack,show);
    }

    public interface InspectorService{
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<BoxRelativeBean>> queryBoundLables(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> unBindLabelAndBarcode(@Body RequestBody requestBody);

        @POST("/sjz_business_api/")
        Observable<BaseResponse> unBindLabelAndGps(@Body RequestBody requestBody);
    }
}
