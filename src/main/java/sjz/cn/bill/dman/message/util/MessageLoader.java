/*
 * Sends the two message requests: a paged query of the message list, and the processing of one
 * message with an action code. Both are POSTs to the same endpoint path and are told apart only by
 * the interface parameter in the body built with BaseRequestBody. The resulting Observable goes to
 * the BaseHttpLoader subscribe helpers along with the caller's callback and shouldBlock flag.
 */
package sjz.cn.bill.dman.message.util;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.message.model.MessageListBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class MessageLoader extends BaseHttpLoader<MessageLoader.MessageService> {
    // 只查看
    public static final int DEAL_MSG_ACTION_READ = 1000;
    // 特殊消息处理
    public static final int DEAL_MSG_ACTION_AGREE = 911;
    public static final int DEAL_MSG_ACTION_DENY = 912;
    public static final int DEAL_MSG_ACTION_AGREE_AUTH = 1011;
    public static final int DEAL_MSG_ACTION_DENY_AUTH = 1012;
    public static final int DEAL_MSG_ACTION_REQUEST_PROXY = 927;
    public static final int DEAL_MSG_ACTION_REQUEST_PROXY_AGREE = 928;
    public static final int DEAL_MSG_ACTION_REQUEST_PROXY_DENY = 929;
    public MessageLoader(Context context, View blockView) {
        super(context, blockView);
        // Both request methods call service, so it must be created here; Retrofit builds the
        // MessageService implementation from its annotations.
        service = new RetrofitFactory().getInstance().create(MessageService.class);
    }

    /**
     * Both calls share one URL, so the operation is chosen only by the interface field in the
     * request body.
     */
    public interface MessageService {
        // 获取消息列表
        @POST("/sjz_business_api/")
        Observable<MessageListBean> queryMessage(@Body RequestBody body);
        // 处理消息
        @POST("/sjz_business_api/")
        Observable<BaseResponse> dealMessage(@Body RequestBody body);
    }

    /**
     * startPos and maxCount are sent unchanged as the paging fields. The result is delivered
     * through subscribe2 and a CallBack2, unlike dealMessage.
     */
    public void queryMessage(int startPos, int maxCount, boolean shouldBlock, CallBack2<MessageListBean> callback) {
        RequestBody body = new BaseRequestBody()
                .addParams("interface", "query_msg")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody();
        subscribe2(service.queryMessage(body), callback, shouldBlock);
    }

    /**
     * msgId and action are boxed explicitly before being added. The reply is a plain BaseResponse
     * delivered through subscribe and a CallBack.
     */
    public void dealMessage(int msgId, int action, boolean shouldBlock, CallBack<BaseResponse> callback) {
        RequestBody body = new BaseRequestBody()
                .addParams("interface", "process_msg")
                .addParams("msgId", Integer.valueOf(msgId))
                .addParams("action", Integer.valueOf(action))
                .getBody();
        subscribe(service.dealMessage(body), callback, shouldBlock);
    }
}
