/*
 * Sends four shop-bill requests (begin pickup, complete pickup, confirm receive and query) that
 * all POST to one path and differ only in the "interface" value placed in the body. Each public
 * method builds a BaseRequestBody from the bill info's buyerId and billId and gets an Observable
 * from the Retrofit service created in the constructor. It then passes that Observable to the
 * inherited subscribe with the caller's callback and the flag true. The three action calls return
 * a ShopBillResultBean, and the query returns a HasGrabShopBillDetailBean.
 */
package sjz.cn.bill.dman.bill.shopbill.util;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.bill.shopbill.model.ShopBillResultBean;
import sjz.cn.bill.dman.model.HasGrabBaseBillInfo;
import sjz.cn.bill.dman.model.HasGrabShopBillDetailBean;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class BillHttpLoader extends BaseHttpLoader<BillHttpLoader.BillService> {

    public BillHttpLoader(Context mContext, View progressView) {
        super(mContext, progressView);
        // service is inherited from BaseHttpLoader and is assigned only here. Every request method
        // calls through it, so the constructor must have run first.
        service = new RetrofitFactory().getInstance().create(BillService.class);
    }




    public void beginPickup(HasGrabBaseBillInfo info, CallBack<ShopBillResultBean> callBack){
        // The interface name is what selects the server action, because the path is identical for
        // all four calls. A wrong string here reaches a different action or none.
        Observable<ShopBillResultBean> observable = service.beginPickup(new BaseRequestBody().addParams("interface","begin_pick_up")
                .addParams("buyerId",info.buyerId)
                .addParams("billId",info.billId).getBody());
        subscribe(observable,callBack,true);
    }

    public void completePickup(HasGrabBaseBillInfo info, CallBack<ShopBillResultBean> callBack){
        Observable<ShopBillResultBean> observable = service.completePickup(new BaseRequestBody().addParams("interface","complete_pick_up")
                .addParams("buyerId",info.buyerId)
                .addParams("billId",info.billId).getBody());
        subscribe(observable,callBack,true);
    }

    public void confirmReceive(HasGrabBaseBillInfo info, CallBack<ShopBillResultBean> callBack){
        Observable<ShopBillResultBean> observable = service.confirmReceive(new BaseRequestBody().addParams("interface","confirm_receive")
                .addParams("buyerId",info.buyerId)
                .addParams("billId",info.billId).getBody());
        subscribe(observable,callBack,true);
    }

    /**
     * Unlike the three action calls, this also sends the info's businessType.
     */
    public void queryShopBill(HasGrabBaseBillInfo billInfo, CallBack<HasGrabShopBillDetailBean> callBack){
        Observable<HasGrabShopBillDetailBean> observable = service.queryShopBill(new BaseRequestBody().addParams("interface","query_bill")
                .addParams("buyerId",billInfo.buyerId)
                .addParams("billId", billInfo.billId)
                .addParams("businessType", billInfo.businessType)
                .getBody());
        subscribe(observable,callBack,true);
    }

    /**
     * All endpoints share the path /sjz_business_api/, so the Java method names are seen only by
     * Retrofit on the client. The server side is chosen by the body's interface parameter.
     */
    public interface BillService{

        /***
         * 开始取货
         *参数：
         * billId 订单ID
         * buyerId 买家ID
         * interface 接口名称
         */
        @POST("/sjz_business_api/")
        Observable<ShopBillResultBean> beginPickup(@Body RequestBody body);

        /***
         * 完成取货
         * 参数：
         * billId 订单ID
         * buyerId 买家ID
         * interface 接口名称
         */
        @POST("/sjz_business_api/")
        Observable<ShopBillResultBean> completePickup(@Body RequestBody body);

        /***
         * 确认送达
         * 参数：
         * billId 订单ID
         * buyerId 买家ID
         * interface 接口名称
         */
        @POST("/sjz_business_api/")
        Observable<ShopBillResultBean> confirmReceive(@Body RequestBody body);


        /**
         * Query bill detail. Parameters: billId, buyerId, businessType and interface, as built by
         * queryShopBill above.
         */
        @POST("/sjz_business_api/")
        Observable<HasGrabShopBillDetailBean> queryShopBill(@Body RequestBody body);

    }

}
