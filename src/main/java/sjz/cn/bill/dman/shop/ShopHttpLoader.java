/*
 * Wraps the shop owner's actions on the business API: registering and opening the shop, goods
 * types, goods, bills, statistics and comments. Each public method builds a RequestBody with
 * BaseRequestBody. It always sets an "interface" parameter that names the operation, adds its own
 * fields, then passes the matching ShopService Observable and the caller's callback to the
 * inherited subscribe or subscribe2. Every ShopService method posts to the same path, so the
 * interface value is what tells one operation from another. The paged list queries use subscribe2
 * with a CallBack2 and a showDlg flag; the rest use subscribe.
 */
package sjz.cn.bill.dman.shop;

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
import sjz.cn.bill.dman.shop.model.AddGoodsTypeBean;
import sjz.cn.bill.dman.shop.model.CommentsListBean;
import sjz.cn.bill.dman.shop.model.GoodsListBean;
import sjz.cn.bill.dman.shop.model.GoodsTypeListBean;
import sjz.cn.bill.dman.shop.model.ShopBillListBean;
import sjz.cn.bill.dman.shop.model.ShopBillStatistics;
import sjz.cn.bill.dman.shop.model.ShopInfoBean;
import sjz.cn.bill.dman.shop.model.ShopRegisterResponseBean;
import sjz.cn.bill.dman.shop.model.ShopTypeListBean;

/***
 * 商店 相关的网络方法
 */
public class ShopHttpLoader extends BaseHttpLoader<ShopHttpLoader.ShopService> {
    /**
     * The loading view goes to the base class. The service proxy is created here from a new
     * RetrofitFactory, so service is set before any request method can be called.
     */
    public ShopHttpLoader(Context context, View loadingView) {
        super(context, loadingView);
        RetrofitFactory factory = new RetrofitFactory();
        service = factory.getInstance().create(ShopService.class);
    }

    /***
     * 查询商店分类列表用于申请商店时选择
     */
    public void queryShopType(final CallBack<ShopTypeListBean> callBack) {
        // The only parameter is the interface name. The resulting ShopTypeListBean is the type
        // that PopupWindowShopType renders for choosing a business type.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_supplier_business_type")
                .getBody();
        subscribe(service.queryShopType(requestBody), callBack);
    }

    //申请商家
    public void applyForShop(final ShopInfoBean bean, final CallBack<ShopRegisterResponseBean> callBack) {
        // The application fields are copied one by one from the ShopInfoBean, including the
        // businessTypeId chosen from the shop type list. A field added to the bean reaches the
        // server only if it is also added here.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "supplier_register")
                .addParams("shopName", bean.shopName)
                .addParams("address", bean.address)
                .addParams("addressDetail", bean.addressDetail)
                .addParams("shopLogo", bean.shopLogo)
                .addParams("contactName", bean.contactName)
                .addParams("contactPhoneNumber", bean.contactPhoneNumber)
                .addParams("location", bean.location)
                .addParams("inputAddress", bean.inputAddress)
                .addParams("regionProvince", bean.regionProvince)
                .addParams("regionCity", bean.regionCity)
                .addParams("regionArea", bean.regionArea)
                .addParams("businessTypeId", bean.businessTypeId)
                .getBody();

        subscribe(service.applyForShop(requestBody), callBack);
    }

    // 查询商家信息
    public void queryShopInfo(final CallBack<ShopInfoBean> callBack) {
        // Sends only the interface name, so the request carries no shop id.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_my_shop")
                .getBody();

        subscribe(service.queryShopInfo(requestBody), callBack);
    }

    //添加商品分类
    public void addGoodsType(String typeName, final CallBack<AddGoodsTypeBean> callBack) {
        // The new type is sent by name only; the AddGoodsTypeBean response is handed to the
        // callback as is.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "new_my_goods_type")
                .addParams("typeName", typeName)
                .getBody();
        subscribe(service.addGoodsType(requestBody), callBack);
    }

    //删除商品分类
    public void delGoodsType(int typeId, final CallBack<BaseResponse> callBack) {
        // typeId is sent under the key myGoodsTypeId, the same key that addGoods and
        // queryGoodsList use for a goods type.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "remove_my_goods_type")
                .addParams("myGoodsTypeId", typeId)
                .getBody();
        subscribe(service.delGoodsType(requestBody), callBack);
    }

    //查询商品分类列表
    public void queryGoodsType(final CallBack<GoodsTypeListBean> callBack) {
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_my_goods_type")
                .getBody();
        subscribe(service.queryGoodsType(requestBody), callBack);
    }

    //修改商家营业状态
    public void updateShopOpenStatus(boolean isOpen, final CallBack<BaseResponse> callBack) {
        // Sends only currentStatus, as 1 for open and 0 for closed. It shares the
        // update_my_shop_status interface and service method with updateShopRecieveBillStatus,
        // which sends receiveBillStatus instead, so each call carries one of the two flags.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "update_my_shop_status")
                .addParams("currentStatus", isOpen ? 1 : 0)
                .getBody();
        subscribe(service.updateShopStatus(requestBody), callBack);
    }

    //修改商家接单状态
    public void updateShopRecieveBillStatus(boolean isReceive, final CallBack<BaseResponse> callBack) {
        // isReceive is sent as 1 for true and 0 for false, with no currentStatus field.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "update_my_shop_status")
                .addParams("receiveBillStatus", isReceive ? 1 : 0)
                .getBody();
        subscribe(service.updateShopStatus(requestBody), callBack);
    }

    //添加商品
    public void addGoods(GoodsListBean.GoodsBean bean, final CallBack<BaseResponse> callBack) {
        // Sends every goods field except goodsId, and places the item under myGoodsTypeId.
        // modifyGoods is the reverse: it sends goodsId but not myGoodsTypeId.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "new_my_goods")
                .addParams("myGoodsTypeId", bean.myGoodsTypeId)
                .addParams("name", bean.name)
                .addParams("description", bean.description)
                .addParams("tags", bean.tags)
                .addParams("specs", bean.specs)
                .addParams("salePrice", bean.salePrice)
                .addParams("otherFee", bean.otherFee)
                .addParams("otherFeeDescription", bean.otherFeeDescription)
                .addParams("restGoodsCount", bean.restGoodsCount)
                .addParams("remarks", bean.remarks)
                .addParams("imageURL", bean.imageURL)
                .getBody();
        subscribe(service.addGoods(requestBody), callBack);
    }

    /***删除商品**/
    public void delGoods(int goodsId, final CallBack<BaseResponse> callBack) {
        // Goes through the updateGoodsStatus service method but with the remove_my_goods
        // interface. All service methods share one path and this one returns BaseResponse, so only
        // the interface value selects removal.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "remove_my_goods")
                .addParams("goodsId", goodsId)
                .getBody();
        subscribe(service.updateGoodsStatus(requestBody), callBack);
    }

    /***查询商品列表**/
    public void queryGoodsList(int myGoodsTypeId, int startPos, int maxCount, boolean showDlg, final CallBack2<GoodsListBean> callBack) {
        // startPos and maxCount are passed through unchanged for paging. showDlg is forwarded to
        // subscribe2 together with the callback.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_my_goods")
                .addParams("myGoodsTypeId", myGoodsTypeId)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody();
        subscribe2(service.queryGoodsList(requestBody), callBack, showDlg);
    }

    //查询商品详情
    public void queryGoodsDetail(int myGoodsId, final CallBack<GoodsListBean.GoodsBean> callBack) {
        // The response is a single GoodsBean, the same type modifyGoods takes, so a loaded detail
        // can be edited and sent back.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_my_goods_detail")
                .addParams("goodsId", myGoodsId)
                .getBody();
        subscribe(service.queryGoodsDetail(requestBody), callBack);
    }

    /**
     * 更新商品 状态
     *
     * @param goodsId  商品ID
     * @param action   操作
     * @param callBack 回调
     */
    public void updateGoodsStatus(int goodsId, int action, final CallBack<BaseResponse> callBack) {
        // The action code is forwarded as given, with no check on its value here.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "update_my_goods")
                .addParams("goodsId", goodsId)
                .addParams("action", action)
                .getBody();
        subscribe(service.updateGoodsStatus(requestBody), callBack);
    }

    //编辑商品
    public void modifyGoods(GoodsListBean.GoodsBean mGoodsDetailBean, final CallBack<BaseResponse> callBack) {
        // The item is identified by goodsId. myGoodsTypeId is not part of this request.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "modify_my_goods")
                .addParams("goodsId", mGoodsDetailBean.goodsId)
                .addParams("name", mGoodsDetailBean.name)
                .addParams("description", mGoodsDetailBean.description)
                .addParams("tags", mGoodsDetailBean.tags)
                .addParams("specs", mGoodsDetailBean.specs)
                .addParams("salePrice", mGoodsDetailBean.salePrice)
                .addParams("otherFee", mGoodsDetailBean.otherFee)
                .addParams("otherFeeDescription", mGoodsDetailBean.otherFeeDescription)
                .addParams("restGoodsCount", mGoodsDetailBean.restGoodsCount)
                .addParams("remarks", mGoodsDetailBean.remarks)
                .addParams("imageURL", mGoodsDetailBean.imageURL)
                .getBody();
        subscribe(service.modifyGoods(requestBody), callBack);
    }

    //查询订单列表
    public void queryBillList(int queryStatus, int startPos, int maxCount, boolean showDlg, final CallBack2<ShopBillListBean> callBack) {
        // queryStatus filters the bills. startPos, maxCount and showDlg are handled the same way
        // as in queryGoodsList.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_my_bills")
                .addParams("queryStatus", queryStatus)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody();
        subscribe2(service.queryBillList(requestBody), callBack, showDlg);
    }

    //查询订单统计
    public void queryBillToday(final CallBack<ShopBillStatistics> callBack) {
        // The request carries no date or range parameter, only the query_bill_statistics interface
        // name.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_bill_statistics")
                .getBody();
        subscribe(service.queryBillStatistics(requestBody), callBack);
    }

    //查询评论列表
    public void queryCommentsList(int mreplyType, int startPos, int maxCount, boolean showDlg, final CallBack2<CommentsListBean> callBack) {
        // The mreplyType argument is sent under the key showType. Paging and showDlg work as in
        // the other list queries.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "query_my_comments")
                .addParams("showType", mreplyType)
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .getBody();
        subscribe2(service.queryCommentsList(requestBody), callBack, showDlg);
    }

    //接单
    public void accept_bill(int billId,int partnerId, final CallBack<BaseResponse> callBack) {
        // action is fixed at 1 for accepting, and partnerId is sent under the key buyerId.
        RequestBody requestBody = new BaseRequestBody()
                .addParams("interface", "process_my_bill")
                .addParams("billId", billId)
                .addParams("action", 1)
                .addParams("buyerId", partnerId)
                .getBody();

        subscribe(service.accept_bill(requestBody), callBack);
    }

    /**
     * Retrofit maps each method to a POST of the prebuilt body to one shared path. The methods
     * differ only in the response bean they parse, so choosing the wrong method still sends the
     * request but parses the reply into another type.
     */
    interface ShopService {
        /**
         * 查询商店分类列表
         */
        @POST("/sjz_business_api/")
        Observable<ShopTypeListBean> queryShopType(@Body RequestBody body);

        /**
         * 申请商家
         */
        @POST("/sjz_business_api/")
        Observable<ShopRegisterResponseBean> applyForShop(@Body RequestBody body);

        /**
         * 查询商家信息
         */
        @POST("/sjz_business_api/")
        Observable<ShopInfoBean> queryShopInfo(@Body RequestBody body);

        /**
         * 添加商品分类
         */
        @POST("/sjz_business_api/")
        Observable<AddGoodsTypeBean> addGoodsType(@Body RequestBody body);

        /**
         * 删除商品分类
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> delGoodsType(@Body RequestBody body);

        /**
         * 查询商品分类列表
         */
        @POST("/sjz_business_api/")
        Observable<GoodsTypeListBean> queryGoodsType(@Body RequestBody body);

        /**
         * 修改商店状态
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> updateShopStatus(@Body RequestBody body);

        /**
         * 添加商品
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> addGoods(@Body RequestBody body);

        /**
         * 查询商品列表
         */
        @POST("/sjz_business_api/")
        Observable<GoodsListBean> queryGoodsList(@Body RequestBody body);

        /**
         * 查询商品详细
         */
        @POST("/sjz_business_api/")
        Observable<GoodsListBean.GoodsBean> queryGoodsDetail(@Body RequestBody body);

        /**
         * Called by both updateGoodsStatus and delGoods.
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> updateGoodsStatus(@Body RequestBody body);

        /**
         * Returns only a BaseResponse, so the edited goods are not sent back in the reply.
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> modifyGoods(@Body RequestBody body);

        /**
         * Returns the page of bills requested by queryBillList.
         */
        @POST("/sjz_business_api/")
        Observable<ShopBillListBean> queryBillList(@Body RequestBody body);

        /**
         * Parses the reply of queryBillToday.
         */
        @POST("/sjz_business_api/")
        Observable<ShopBillStatistics> queryBillStatistics(@Body RequestBody body);

        /**
         * Parses the reply of queryCommentsList.
         */
        @POST("/sjz_business_api/")
        Observable<CommentsListBean> queryCommentsList(@Body RequestBody body);

        /***
         * 接单
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> accept_bill(@Body RequestBody body);
    }
}
