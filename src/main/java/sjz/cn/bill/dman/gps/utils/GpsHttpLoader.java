/*
 * Loads GPS device details over Retrofit. The constructor builds a GpsService from the
 * RetrofitFactory instance. queryGpsDetail posts a parameter body and passes the
 * RentBillDetailBean observable to the base class subscribe2 with the callback.
 */
package sjz.cn.bill.dman.gps.utils;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.gps.model.RentBillDetailBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class GpsHttpLoader extends BaseHttpLoader<GpsHttpLoader.GpsService> {

    public interface GpsService{
        //查询gps设备详情
        @POST("/sjz_business_api/")
        Observable<RentBillDetailBean> queryGpsDetail(@Body RequestBody body);
    }

    public GpsHttpLoader(Context context, View loadingHintView) {
        super(context, loadingHintView);
        new RetrofitFactory();
        // The inherited service field is set here, and queryGpsDetail depends on it.
        service = RetrofitFactory.getInstance().create(GpsService.class);
    }


    /**
     * 查询gps设备详情
     * */
    public void queryGpsDetail(int deviceId, CallBack2<RentBillDetailBean> load) {

        BaseRequestBody params = new BaseRequestBody();
        // GpsService posts to a single path, and the interface parameter names the operation.
        params.addParams("interface", "query_gpsdevice_detail");
        params.addParams("gpsDeviceId", deviceId);
        Observable<RentBillDetailBean> observable = service.queryGpsDetail(params.getBody());
        subscribe2(observable, load, true);
    }
}
