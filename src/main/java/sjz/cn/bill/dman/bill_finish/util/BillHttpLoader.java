/*
 * Sends the handling requests for a purchase bill: begin pickup, complete pickup, confirm receive,
 * and fetch bill details. Each method builds a request body with BaseRequestBody, carrying an
 * "interface" name plus the bill's buyerId and billId. It hands that body to a Retrofit service
 * and passes the resulting Observable and the caller's callback to the inherited subscribe. All
 * four service methods post to the same path, so the server tells the operations apart only by the
 * "interface" value in the body.
 */
package sjz.cn.bill.dman.bill_finish.util;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.bill_finish.model.ShopBillResultBean;
import sjz.cn.bill.dman.model.HasGrabBaseBillInfo;
import sjz.cn.bill.dman.model.HasGrabShopBillDetailBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class BillHttpLoader extends BaseHttpLoader<BillHttpLoader.BillService> {

    /**
     * Every method posts to one path; the interface value in the body picks the operation, and the
     * declared return type picks how the response is parsed.
     */
    public interface BillService {
        @POST("/sjz_business_api/")
        Observable<ShopBillResultBean> beginPickup(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<ShopBillResultBean> completePickup(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<ShopBillResultBean> confirmReceive(@Body RequestBody body);
        
        @POST("/sjz_business_api/")
        Observable<HasGrabShopBillDetailBean> queryShopBill(@Body RequestBody body);
    }

    /**
     * The service is created right after the base constructor, so it is set before any request
     * method can be called; progressView is only passed on to the base class.
     */
    public BillHttpLoader(Context context, View progressView) {
        super(context, progressView);
        service = new RetrofitFactory().getInstance().create(BillService.class);
    }

    /**
     * 开始取货
     *
     * @param hasGrabBillInfoBean
     * @param callBack
     */
    public void beginPickup(HasGrabBaseBillInfo hasGrabBillInfoBean, CallBack<ShopBillResultBean> callBack) {
        // Same three-parameter body as completePickup and confirmReceive; only the interface value
        // differs.
        Observable<ShopBillResultBean> observable =
                service.beginPickup(new BaseRequestBody()
                        .addParams("interface", "begin_pick_up")
                        .addParams("buyerId", hasGrabBillInfoBean.buyerId)
                        .addParams("billId", hasGrabBillInfoBean.billId)
                        .getBody());
        // Passes true to the inherited subscribe, as every request method in this class does.
        subscribe(observable, callBack, true);
    }

    /**
     * 完成取货
     *
     * @param hasGrabBillInfoBean
     * @param callBack
     */
    public void completePickup(HasGrabBaseBillInfo hasGrabBillInfoBean, CallBack<ShopBillResultBean> callBack) {
        Observable<ShopBillResultBean> observable =
                service.completePickup(new BaseRequestBody()
                        .addParams("interface", "complete_pick_up")
                        .addParams("buyerId", hasGrabBillInfoBean.buyerId)
                        .addParams("billId", hasGrabBillInfoBean.billId)
                        .getBody());
        subscribe(observable, callBack, true);
    }

    /**
     * 确认收货
     *
     * @param hasGrabBillInfoBean
     * @param callBack
     */
    public void confirmReceive(HasGrabBaseBillInfo hasGrabBillInfoBean, CallBack<ShopBillResultBean> callBack) {
        Observable<ShopBillResultBean> observable =
                service.confirmReceive(new BaseRequestBody()
                        .addParams("interface", "confirm_receive")
                        .addParams("buyerId", hasGrabBillInfoBean.buyerId)
                        .addParams("billId", hasGrabBillInfoBean.billId)
                        .getBody());
        subscribe(observable, callBack, true);
    }
    
    /**
     * 查询代购单详情
     * 
     * @param hasGrabBillInfoBean
     * @param callBack
     */
    public void queryShopBill(HasGrabBaseBillInfo hasGrabBillInfoBean,CallBack<HasGrabShopBillDetailBean> callBack) {
        // The detail query also sends businessType, which the three status calls do not send.
        Observable<HasGrabShopBillDetailBean> observable = 
                service.queryShopBill(new BaseRequestBody()
                .addParams("interface", "query_bill")
                .addParams("buyerId", hasGrabBillInfoBean.buyerId)
                .addParams("billId", hasGrabBillInfoBean.billId)
                .addParams("businessType", hasGrabBillInfoBean.businessType)
                .getBody());
        subscribe(observable, callBack, true);
    }
}
