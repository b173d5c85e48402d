/*
 * Retrofit loader that fetches one page of deposit records through the query_deposit_record
 * interface, posting to the business endpoint and passing the parsed DepositRecordListBean to the
 * caller's callback via the base loader's subscribe.
 */
package sjz.cn.bill.dman.mywallet.securitydetail.model;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.baseclass.basemodel.BaseMvvmLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;

public class SecurityLoader extends BaseMvvmLoader<SecurityLoader.SecurityService> {

    interface SecurityService {
        @POST("/sjz_business_api/")
        Observable<DepositRecordListBean> queryList(@Body RequestBody body);

    }

    /**
     * type is fixed at 2 here; startPos and maxCount select the page, for example 0 and 10 for the
     * first ten rows.
     */
    public void queryList(int startPos,int maxCount,CallBack<DepositRecordListBean> back) {
        BaseRequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_deposit_record")
                .addParams("startPos", startPos)
                .addParams("type",2)
                .addParams("maxCount", maxCount);
        subscribe(mService.queryList(requestBody.getBody()), back);
    }

}
