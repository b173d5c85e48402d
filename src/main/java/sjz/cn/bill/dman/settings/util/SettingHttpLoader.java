/*
 * Sends settings requests through Retrofit. The constructor creates the SettingService from the
 * shared RetrofitFactory instance. Each public method builds a request body and passes the
 * resulting Observable and its callback to subscribe2 from BaseHttpLoader. Both service calls post
 * to the same path, so the interface parameter in the body is what selects the server operation.
 */
package sjz.cn.bill.dman.settings.util;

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
import sjz.cn.bill.dman.settings.model.CapabilityBean;

public class SettingHttpLoader extends BaseHttpLoader<SettingHttpLoader.SettingService> {

    public SettingHttpLoader(Context context, View loadingView) {
        super(context, loadingView);
        new RetrofitFactory();
        service = RetrofitFactory.getInstance().create(SettingService.class);
    }

    interface SettingService {
        //网点和快递员提交意见或建议
        @POST("/sjz_business_api")
        Observable<BaseResponse> submitOpinion(@Body RequestBody body);

        @POST("/sjz_business_api")
        Observable<CapabilityBean> queryNodalpoint(@Body RequestBody body);
    }

    //提交意见或建议
    public void sumbitOpinion(String content, CallBack2<BaseResponse> callBack){
        // The content text is sent unchanged as the content parameter, alongside interface
        // submit_user_opinion.
        RequestBody body = new BaseRequestBody().addParams("interface", "submit_user_opinion")
                .addParams("content", content).getBody();
        subscribe2(service.submitOpinion(body), callBack, false);
    }

    //查询能力注销
    public void queryNodalpoint(CallBack2<CapabilityBean> callBack){
        // This request carries only the interface parameter, query_nodalpoint; the reply is parsed
        // as a CapabilityBean.
        RequestBody body = new BaseRequestBody().addParams("interface", "query_nodalpoint").getBody();
        subscribe2(service.queryNodalpoint(body), callBack, false);
    }

}
