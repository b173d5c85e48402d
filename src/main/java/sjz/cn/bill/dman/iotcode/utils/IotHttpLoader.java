/*
 * Sends IoT label requests to one POST endpoint, where the "interface" body parameter picks the
 * operation. query_vcode_info reads a label by id, and update_vcode_info writes its name, files
 * and description. Both go through the inherited subscribe and both answer with an IotBean.
 */
package sjz.cn.bill.dman.iotcode.utils;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.iotcode.model.IotBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class IotHttpLoader extends BaseHttpLoader<IotHttpLoader.MyService> {
    public IotHttpLoader(Context context, View content) {
        super(context, content);
        // The service is created in the constructor, so it exists before either request method
        // runs.
        service = RetrofitFactory.getInstance().create(MyService.class);
    }

    public interface MyService {
        /**
         * A single path and method serve both operations; only the body's "interface" value tells
         * them apart.
         */
        @POST("/sjz_business_api/")
        Observable<IotBean> queryDetail(@Body RequestBody param);
    }

    /**
     * The int code is sent as labelId.
     */
    public void queryDetail(int code, CallBack<IotBean> callBack) {
        subscribe(service.queryDetail(new BaseRequestBody()
                .addParams("interface", "query_vcode_info")
                .addParams("labelId", code)
                .getBody()), callBack, true);
    }


    /**
     * 传递labelId、name、files、description四个字段内容
     */
    public void updateData(IotBean bean, CallBack<IotBean> callBack) {
        // Reuses the queryDetail service method because the endpoint and response type match; only
        // the interface name and the extra fields differ.
        subscribe(service.queryDetail(new BaseRequestBody()
                .addParams("interface", "update_vcode_info")
                .addParams("labelId", bean.getLabelId())
                .addParams("name", bean.getName())
                .addParams("files", bean.getFiles())
                .addParams("description", bean.getDescription())
                .getBody()), callBack, true);
    }

}
