/*
 * Builds and sends the wallet requests: each public method packs an interface name and its
 * parameters into a BaseRequestBody, calls the matching method on the WalletInterface service, and
 * hands the Observable and the caller's callback to subscribe2. All requests POST to the same
 * /sjz_business_api path, so the server tells operations apart by the interface parameter, not the
 * URL. The boolean given to subscribe2 is true for binding, account list, wallet, deposit detail
 * and invited amount, false for default-setting, deleting, balance detail and both totals, and
 * caller-chosen for the two record queries.
 */
package sjz.cn.bill.dman.mywallet.util;

import android.content.Context;
import android.view.View;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.model.DealDetailBean;
import sjz.cn.bill.dman.mywallet.model.DepositRecord;
import sjz.cn.bill.dman.mywallet.model.DespositDetail;
import sjz.cn.bill.dman.mywallet.model.MyWallet;
import sjz.cn.bill.dman.mywallet.model.ShareMoneyBean;
import sjz.cn.bill.dman.mywallet.model.WithdrawAmount;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.BaseListResponse;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.network.RetrofitFactory;

public class WalletHttpLoader extends BaseHttpLoader<WalletHttpLoader.WalletInterface> {

    public WalletHttpLoader(Context context, View loadView) {
        super(context, loadView);
        // The service is created here from RetrofitFactory's instance, so every request method can
        // use it once the loader is built.
        service = RetrofitFactory.getInstance().create(WalletInterface.class);
    }

    /**
     * Every method shares one POST path; only the declared return type differs, and it decides
     * which bean the reply is parsed into, which is why queryPaymentRecord serves two loader
     * methods.
     */
    interface WalletInterface {

        /** 绑定支付宝账号 */
        @POST("/sjz_business_api")
        Observable<BaseResponse> bindAccount(@Body RequestBody body);
        /** 查询绑定的账户 */
        @POST("/sjz_business_api")
        Observable<WithdrawAmount> queryBindingAccount(@Body RequestBody body);
        /** 设置默认支付宝账户 */
        @POST("/sjz_business_api")
        Observable<BaseResponse> setDefaultAccount(@Body RequestBody body);
        /** 删除支付宝账户 */
        @POST("/sjz_business_api")
        Observable<BaseResponse> deleteDefaultAccount(@Body RequestBody body);
        /** 查询我的钱包接口 */
        @POST("/sjz_business_api")
        Observable<MyWallet> queryMyWallet(@Body RequestBody body);
        /** 查询保证金详情 */
        @POST("/sjz_business_api")
        Observable<DespositDetail> queryDespositDetail(@Body RequestBody body);
        /** 充值记录/提现记录 */
        @POST("/sjz_business_api")
        Observable<BaseListResponse<DepositRecord>> queryDespositRecord(@Body RequestBody body);
        /** 查询邀请金额 */
        @POST("/sjz_business_api")
        Observable<ShareMoneyBean> queryShareMoney(@Body RequestBody body);
        /** 查询收入明细/支出明细/余额明细 */
        @POST("/sjz_business_api")
        Observable<BaseListResponse<DealDetailBean>> queryPaymentRecord(@Body RequestBody body);
        /** 查询收入,支出,充值,提现的总金额 */
        @POST("/sjz_business_api")
        Observable<BaseListResponse<String>> queryPaymentTotalAmount(@Body RequestBody body);
    }

    /**
     * 保存支付宝账号
     */
    public void bindAliAccount(String alipayAccount,CallBack2<BaseResponse> callBack){
        // clientType is always sent as 2, alongside the account string exactly as passed in.
        BaseRequestBody requestBody=new BaseRequestBody()
                .addParams("interface", "binding_alipay_account")
                .addParams("clientType", 2)
                .addParams("alipayAccount", alipayAccount);
        subscribe2(service.bindAccount(requestBody.getBody()),callBack,true);
    }

    /**
     *查询绑定的账户列表
     */
    public void queryBindingAccount(int type,CallBack2<WithdrawAmount> callBack){
        // type is sent as withDrawType; the reply is a WithdrawAmount listing AccountBean items
        // with availableAmount and poundage.
        BaseRequestBody requestBody=new BaseRequestBody()
                .addParams("interface","query_binding_account")
                .addParams("withDrawType",type);
        subscribe2(service.queryBindingAccount(requestBody.getBody()),callBack,true);
    }

    /**
     * 设置默认账户
     */
    public void setDefaultAccount(int accountId,CallBack2<BaseResponse> callBack){
        // accountId is sent as withDrawAccountId, the same id each AccountBean carries.
        BaseRequestBody requestBody=new BaseRequestBody()
                .addParams("interface","set_default_binding_account")
                .addParams("withDrawAccountId",accountId);
        subscribe2(service.setDefaultAccount(requestBody.getBody()),callBack,false);
    }


    /**
     * 删除绑定的账户
     */
    public void deleteDefaultAccount(int accountId,CallBack2<BaseResponse> callBack){
        // accountId goes to delete_binding_account as withDrawAccountId; nothing here checks
        // whether that account is the default one.
        BaseRequestBody requestBody=new BaseRequestBody()
                .addParams("interface","delete_binding_account")
                .addParams("withDrawAccountId",accountId);
        subscribe2(service.deleteDefaultAccount(requestBody.getBody()),callBack,false);
    }



    /** 查询我的钱包接口 */
    public void queryMyWallet(CallBack2<MyWallet> callBack) {
        // Sends only the interface name; the reply is a MyWallet.
        subscribe2(service.queryMyWallet(new BaseRequestBody()
                .addParams("interface", "query_wallet")
                .getBody()), callBack,true);
    }

    /** 查询保证金详情 */
    public void queryDespositDetail(CallBack2<DespositDetail> callBack) {
        // Sends only the interface name; the reply is a DespositDetail with deposit amounts and
        // the box list.
        subscribe2(service.queryDespositDetail(new BaseRequestBody()
                .addParams("interface", "query_deposit_detail")
                .getBody()), callBack,true);
    }

    /** 充值记录/提现记录 */
    public void queryDespositRecord(int queryTyoe,int startPos,int maxCount,boolean isShow,CallBack2<BaseListResponse<DepositRecord>> callBack) {
        // queryTyoe is sent as type, and the reply is parsed as a BaseListResponse of
        // DepositRecord, while SecurityLoader calls the same interface with type fixed at 2 and
        // its own reply bean.
        subscribe2(service.queryDespositRecord(new BaseRequestBody()
                .addParams("interface", "query_deposit_record")
                .addParams("type",queryTyoe)
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .getBody()), callBack,isShow);
    }
    /**
     * Fetches invited amounts as a ShareMoneyBean, sending only the interface name.
     */
    public void queryShareMoney(CallBack2<ShareMoneyBean> callBack) {
        subscribe2(service.queryShareMoney(new BaseRequestBody()
                .addParams("interface", "query_invited_amount")
                .getBody()), callBack,true);
    }

    /** 查询收入明细/支出明细/余额明细 */
    public void queryPaymentRecord(int queryTyoe,int startPos,int maxCount,String startTime,String endTime,boolean isShow,CallBack2<BaseListResponse<DealDetailBean>> callBack) {
        // queryTyoe is sent as queryBalance, and startTime and endTime are forwarded as given to
        // bound the range.
        subscribe2(service.queryPaymentRecord(new BaseRequestBody()
                .addParams("interface", "query_payment_record")
                .addParams("queryBalance",queryTyoe)
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .addParams("startTime",startTime)
                .addParams("endTime",endTime)
                .getBody()), callBack,isShow);
    }
    /** 按账本类型查询交易记录 */
    public void queryBalanceDetail(int queryTyoe,int startPos,int maxCount,int queryUserType,CallBack2<BaseListResponse<DealDetailBean>> callBack) {
        // Same interface and reply type as queryPaymentRecord, but sends queryUserType instead of
        // a time range and always passes false to subscribe2.
        subscribe2(service.queryPaymentRecord(new BaseRequestBody()
                .addParams("interface", "query_payment_record")
                .addParams("queryBalance",queryTyoe)
                .addParams("startPos",startPos)
                .addParams("maxCount",maxCount)
                .addParams("queryUserType",queryUserType)
                .getBody()), callBack,false);
    }

    /**
     * 查询收入,支出,充值,提现的总金额
     *
     * @param queryUserType 账本类型
     */
    public void queryPaymentTotalAmount(int queryUserType, CallBack2<BaseListResponse<String>> callBack) {
        // Overload with no date range; each item in the reply list is a String.
        subscribe2(service.queryPaymentTotalAmount(new BaseRequestBody()
                .addParams("interface", "query_payment_total_amount")
                .addParams("queryUserType", queryUserType)
                .getBody()), callBack, false);
    }

    /**
     * 查询收入,支出,充值,提现的总金额
     *
     * @param queryUserType 账本类型
     */
    public void queryPaymentTotalAmount(int queryUserType, String startDate, String endDate, CallBack2<BaseListResponse<String>> callBack) {
        // Same request as the overload above plus startDate and endDate, sent under the keys
        // startTime and endTime.
        subscribe2(service.queryPaymentTotalAmount(new BaseRequestBody()
                .addParams("interface", "query_payment_total_amount")
                .addParams("queryUserType", queryUserType)
                .addParams("startTime", startDate)
                .addParams("endTime", endDate)
                .getBody()), callBack, false);
    }

}
