/*
 * Sends the authorization requests. Each public method builds a body with BaseRequestBody whose
 * interface value names the server operation, hands it to the matching AuthService call and passes
 * the resulting Observable with the caller's callback to the base class's subscribe or subscribe2.
 * The constructor creates the Retrofit service that every method uses and gives the context and
 * loading view to the base. queryRequest, queryUserPhone, querySetAuth and querySetAuthAdmin
 * always ask for loading, while queryList and queryFilter let the caller choose.
 */
package sjz.cn.bill.dman.authorization.util;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONArray;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.authorization.model.AuthListBean;
import sjz.cn.bill.dman.authorization.model.AuthUserBean;
import sjz.cn.bill.dman.authorization.model.LabelTypeFilterBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class AuthHttpLoader extends BaseHttpLoader<AuthHttpLoader.AuthService> {
    public AuthHttpLoader(Context context, View loading) {
        super(context, loading);
        // Every public method reads this service, built once per loader.
        service = new RetrofitFactory().getInstance().create(AuthService.class);
    }

    //借出授权状态申请请求
    public void queryRequest(JSONArray ids,
                             String fromUserInfo,
                             CallBack<BaseResponse> callBack) {
        // fromUserInfo travels under the key actionName and the ids under packList.
        Observable<BaseResponse> observable = service.queryBaseRequest(new BaseRequestBody()
                .addParams("interface", "request_label_auth")
                .addParams("actionName", fromUserInfo)
                .addParams("packList", ids)
                .getBody());
        subscribe(observable, callBack, true);
    }

    interface AuthService {
        /**
         * All four calls post to the same path; only the body's interface value and the declared
         * reply type differ.
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> queryBaseRequest(@Body RequestBody request);

        @POST("/sjz_business_api/")
        Observable<AuthUserBean> queryUserPhone(@Body RequestBody request);

        @POST("/sjz_business_api/")
        Observable<AuthListBean> queryList(@Body RequestBody request);

        @POST("/sjz_business_api/")
        Observable<LabelTypeFilterBean> queryFilter(@Body RequestBody request);
    }

    //用户查询
    public void queryUserPhone(String phoneNumber, CallBack<AuthUserBean> callBack) {
        Observable<AuthUserBean> observable = service.queryUserPhone(new BaseRequestBody()
                .addParams("interface", "check_enterprise_user")
                .addParams("phoneNumber", phoneNumber)
                .getBody());
        subscribe(observable, callBack, true);
    }

    //设置借出授权
    public void querySetAuth(int authMode,
                             JSONArray authedUsers,
                             JSONArray ids,
                             CallBack<BaseResponse> callBack) {
        Observable<BaseResponse> observable = service.queryBaseRequest(new BaseRequestBody()
                .addParams("interface", "set_label_auth")
                .addParams("authedUsers", authedUsers)
                .addParams("authMode", Integer.valueOf(authMode))
                .addParams("ids", ids)
                .getBody());
        subscribe(observable, callBack, true);
    }

    //企业管理员设置可用包裹
    public void querySetAuthAdmin(CallBack<BaseResponse> callBack) {
        // Only the interface name is sent; no label ids or users go with it.
        Observable<BaseResponse> observable = service.queryBaseRequest(new BaseRequestBody()
                .addParams("interface", "enable_label_auth")
                .getBody());
        subscribe(observable, callBack, true);
    }

    //查询包裹列表
    public void queryList(String searchKey,
                          JSONArray filters,
                          int startPos,
                          int maxCount,
                          boolean showLoading,
                          CallBack2<AuthListBean> callBack) {
        Observable<AuthListBean> observable = service.queryList(new BaseRequestBody()
                .addParams("interface", "query_my_labels")
                .addParams("startPos", startPos)
                .addParams("filters", filters)
                .addParams("searchKey", searchKey)
                .addParams("maxCount", maxCount)
                .getBody());
        // Unlike the other calls, this goes through subscribe2 with a CallBack2, and loading shows
        // only when the caller asks.
        subscribe2(observable, callBack, showLoading);
    }

    //查询包裹过滤器
    public void queryFilter(boolean showLoading,
                            CallBack<LabelTypeFilterBean> callBack) {
        Observable<LabelTypeFilterBean> observable = service.queryFilter(new BaseRequestBody()
                .addParams("interface", "query_label_filter")
                .getBody());
        subscribe(observable, callBack, showLoading);
    }

}
