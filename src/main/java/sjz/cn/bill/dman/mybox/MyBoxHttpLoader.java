/*
 * Sends three paged queries to one business endpoint, and the server tells them apart by the
 * "interface" value in the request body. Each public method packs its arguments with
 * BaseRequestBody, gets an Observable from the Retrofit service and passes it to the base class's
 * subscribe2 together with the caller's CallBack2. The constructor creates that service, so it
 * must run before any query.
 */
package sjz.cn.bill.dman.mybox;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.gps.model.RecyclePointBean;
import sjz.cn.bill.dman.model.NodalPointBean;
import sjz.cn.bill.dman.mybox.model.RentBoxList;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class MyBoxHttpLoader extends BaseHttpLoader<MyBoxHttpLoader.MyBoxService> {
    public MyBoxHttpLoader(Context context, View progress) {
        super(context, progress);
        // The service comes from the shared RetrofitFactory instance and is stored in the base
        // class's service field, which every query below uses.
        service = RetrofitFactory.getInstance().create(MyBoxService.class);
    }

    /**
     * All three calls post to the same path, so the server can only pick the operation from the
     * body's "interface" parameter.
     */
    interface MyBoxService{

        @POST("/sjz_business_api")
        Observable<RentBoxList> queryRentBox(@Body RequestBody params);

        @POST("/sjz_business_api")
        Observable<BaseListResponse<NodalPointBean>> queryNodalpointAround(@Body RequestBody params);

        @POST("/sjz_business_api")
        Observable<BaseListResponse<RecyclePointBean>> queryNodalpointRecycle(@Body RequestBody params);
    }

    /**
     * 查询已租车筐列表
     * @param startPos
     * @param maxCount
     * @param callBack2
     */
    public void queryRentBox(int startPos, int maxCount,  CallBack2<RentBoxList> callBack2){
        // startPos is the offset of the first record and maxCount the page size, so callers page
        // by moving startPos forward.
        RequestBody params=new BaseRequestBody()
                .addParams("interface","query_rent_box_list")
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .getBody();
        subscribe2(service.queryRentBox(params),callBack2,true);
    }

    /**
     * 查询周边网点
     * @param startPos
     * @param maxCount
     * @param location
     * @param centerLocation
     * @param callBack2
     */
    public void queryNodalpointAround(int startPos, int maxCount, String location, String centerLocation,  CallBack2<BaseListResponse<NodalPointBean>> callBack2){
        // Both locations are passed on as the caller's strings, with no parsing or formatting
        // here.
        RequestBody params=new BaseRequestBody()
                .addParams("interface","query_nodalpoints_around_location")
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .addParams("location",location)
                .addParams("centerLocation",centerLocation)
                .getBody();
        subscribe2(service.queryNodalpointAround(params),callBack2,true);
    }

    /**
     * 查询周边可回收车筐网点
     * @param startPos
     * @param maxCount
     * @param locLatitude
     * @param locLongitude
     * @param callBack2
     */
    public void queryNodalpointRecycle(int startPos, int maxCount, double locLatitude, double locLongitude,  CallBack2<BaseListResponse<RecyclePointBean>> callBack2){
        // The coordinates go out as doubles under the keys currentLatitude and currentLongitude,
        // with latitude first in the parameter list.
        RequestBody params=new BaseRequestBody()
                .addParams("interface","query_recyclable_nodalpoints")
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .addParams("currentLatitude",locLatitude)
                .addParams("currentLongitude",locLongitude)
                .getBody();
        subscribe2(service.queryNodalpointRecycle(params),callBack2,true);
    }
}
