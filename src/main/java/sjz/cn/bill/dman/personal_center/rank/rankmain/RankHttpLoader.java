/*
 * Network calls for the rank screens. Each query builds a POST body with BaseRequestBody, naming
 * the server operation in an interface parameter, and passes the Retrofit observable and the
 * caller's callback to subscribe. Both requests go to the same path, so only the interface value
 * tells them apart on the server.
 */
package sjz.cn.bill.dman.personal_center.rank.rankmain;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.baseclass.basemodel.BaseMvvmLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.personal_center.model.RankBean;
import sjz.cn.bill.dman.personal_center.rank.model.RankHistoryListBean;

public class RankHttpLoader extends BaseMvvmLoader<RankHttpLoader.RankService> {

    public void queryList(int startPos, int maxCount, CallBack<RankHistoryListBean> callBack) {
        // startPos and maxCount are sent exactly as given, with no checks; HistoryListModel
        // supplies them from its paging state.
        RequestBody body = new BaseRequestBody()
                .addParams("interface", "query_user_score_history")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody();
        subscribe(mService.queryList(body), callBack);
    }

    public void queryRank(CallBack<RankBean> callBack) {
        // The rank query sends nothing but the operation name.
        RequestBody body = new BaseRequestBody()
                .addParams("interface", "query_user_rank")
                .getBody();
        subscribe(mService.queryRank(body), callBack);
    }

    /**
     * Both methods POST to the same path and differ only in the response type they parse the
     * result into.
     */
    public interface RankService {
        @POST("/sjz_business_api/")
        Observable<RankHistoryListBean> queryList(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<RankBean> queryRank(@Body RequestBody body);
    }
}
