/*
 * Builds request bodies for the warehouse and unqualified-label operations and sends each one as a
 * POST to a single shared endpoint, where the "interface" parameter in the body names the
 * operation. Each public method fills a BaseRequestBody with that name and its own parameters. It
 * then picks the service method whose return type matches the expected reply and hands the
 * resulting Observable and the caller's callback to the inherited subscribe. No state is kept
 * between calls apart from the inherited service.
 */
package sjz.cn.bill.dman.quality_inspector.unqualified.depositorylist.model;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

import sjz.cn.bill.dman.baseclass.basemodel.BaseMvvmLoader;
import sjz.cn.bill.dman.model.AddressInfo;
import sjz.cn.bill.dman.network.BaseRequestBody;
import sjz.cn.bill.dman.network.BaseResponse;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedDetailBean;
import sjz.cn.bill.dman.quality_inspector.unqualified.unqualifieddetail.model.UnqualifiedListBean;

public class DepositoryLoader extends BaseMvvmLoader<DepositoryLoader.DepositoryService> {
    /**
     * All five declarations post to the same path, so the JSON body picks the operation and the
     * declared return type only decides how the reply is parsed.
     */
    public interface DepositoryService {
        @POST("/sjz_business_api/")
        Observable<DepositoryListBean> queryList(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<DepositoryBean> queryDetail(@Body RequestBody body);

        /**
         * Every write operation goes through this one, since each of them only needs the generic
         * BaseResponse.
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> baseQueryType(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<UnqualifiedListBean> queryUnqualifiedList(@Body RequestBody body);

        @POST("/sjz_business_api/")
        Observable<UnqualifiedDetailBean> queryUnqualifiedDetail(@Body RequestBody body);
    }

    /**
     * Requests one page of warehouses. startPos and maxCount are sent unchanged, so paging
     * arithmetic belongs to the caller, as with DepositoryListModel's inherited startPos and
     * maxCount.
     */
    public void queryList(int startPos, int maxCount, CallBack<DepositoryListBean> callBack) {
        subscribe((mService).queryList(new BaseRequestBody()
                .addParams("interface", "query_warehouse")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount).getBody()), callBack);
    }

    /**
     * Fetches one warehouse by houseId and parses the reply straight into a DepositoryBean, not a
     * list wrapper.
     */
    public void queryDetail(int houseId, CallBack<DepositoryBean> callBack) {
        subscribe((mService).queryDetail(new BaseRequestBody()
                .addParams("interface", "query_warehouse_detail")
                .addParams("houseId", houseId).getBody()), callBack);
    }

    /**
     * Creates a warehouse from the bean's name and description plus the address fields. Both
     * arguments are dereferenced directly, so neither may be null. Several keys differ from the
     * AddressInfo field names: area is sent as district, location as address and lngAndLat as
     * wareHouseLocation.
     */
    public void newDepository(DepositoryBean depositoryBean, AddressInfo addressInfo, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "add_warehouse")
                .addParams("name", depositoryBean.getName())
                .addParams("description", depositoryBean.getDescription())
                .addParams("province", addressInfo.province)
                .addParams("city", addressInfo.city)
                .addParams("district", addressInfo.area)
                .addParams("address", addressInfo.location)
                .addParams("addressDetail", addressInfo.locationDetail)
                .addParams("addressUserInput", addressInfo.userInputAddress)
                .addParams("wareHouseLocation", addressInfo.lngAndLat)
                .getBody()), callBack);
    }

    /**
     * Uses the same field mapping as newDepository, plus the houseId read from the bean to
     * identify the warehouse being updated, so the bean must already carry that id.
     */
    public void editDepository(DepositoryBean depositoryBean, AddressInfo addressInfo, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "update_warehouse")
                .addParams("houseId", depositoryBean.getHouseId())
                .addParams("description", depositoryBean.getDescription())
                .addParams("name", depositoryBean.getName())
                .addParams("province", addressInfo.province)
                .addParams("city", addressInfo.city)
                .addParams("district", addressInfo.area)
                .addParams("address", addressInfo.location)
                .addParams("addressDetail", addressInfo.locationDetail)
                .addParams("addressUserInput", addressInfo.userInputAddress)
                .addParams("wareHouseLocation", addressInfo.lngAndLat)
                .getBody()), callBack);
    }

    /**
     * Adds a user to warehouse houseId by name and phone number; the reply is only the generic
     * BaseResponse.
     */
    public void addDepositoryUser(int houseId, String userName, String phoneNumber, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "add_warehouse_user")
                .addParams("houseId", houseId)
                .addParams("userName", userName)
                .addParams("phoneNumber", phoneNumber)
                .getBody()), callBack);
    }

    /**
     * Removes the user delUserId from warehouse houseId.
     */
    public void delDepositoryUser(int houseId, int delUserId, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "delete_warehouse_user")
                .addParams("houseId", houseId)
                .addParams("delUserId", delUserId)
                .getBody()), callBack);
    }


    /**
     * Pages through the labels of one warehouse. startPos and maxCount are passed through as in
     * queryList, and houseId limits the result to that warehouse.
     */
    public void queryUnqualifiedList(int houseId, int startPos, int maxCount, CallBack<UnqualifiedListBean> callBack) {
        subscribe((mService).queryUnqualifiedList(new BaseRequestBody()
                .addParams("interface", "query_warehouse_label")
                .addParams("startPos", startPos)
                .addParams("maxCount", maxCount)
                .addParams("houseId", houseId).getBody()), callBack);
    }

    /**
     * Fetches one label by labelMarkId within warehouse houseId and parses the reply as an
     * UnqualifiedDetailBean.
     */
    public void queryUnqualifiedDetail(int houseId, int labelMarkId, CallBack<UnqualifiedDetailBean> callBack) {
        subscribe((mService).queryUnqualifiedDetail(new BaseRequestBody()
                .addParams("interface", "query_warehouse_label")
                .addParams("labelMarkId", labelMarkId)
                .addParams("houseId", houseId)
                .getBody()), callBack);
    }

    /**
     * Creates a label in warehouse houseId from the bean's name, description, scanned code and
     * files. Files goes to addParams exactly as getFiles returns it, so its serialized form
     * depends on BaseRequestBody.
     */
    public void newUnqualified(UnqualifiedDetailBean unqualifiedDetailBean, int houseId, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "add_warehouse_label")
                .addParams("description", unqualifiedDetailBean.getDescription())
                .addParams("name", unqualifiedDetailBean.getName())
                .addParams("houseId", houseId)
                .addParams("codeFromScanning", unqualifiedDetailBean.getCodeFromScanning())
                .addParams("files", unqualifiedDetailBean.getFiles())
                .getBody()), callBack);
    }

    /**
     * Like newUnqualified, but it also sends the bean's labelMarkId so that the existing label is
     * updated rather than a new one added.
     */
    public void editUnqualified(UnqualifiedDetailBean unqualifiedDetailBean, int houseId, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "update_warehouse_label")
                .addParams("description", unqualifiedDetailBean.getDescription())
                .addParams("name", unqualifiedDetailBean.getName())
                .addParams("labelMarkId", unqualifiedDetailBean.getLabelMarkId())
                .addParams("houseId", houseId)
                .addParams("codeFromScanning", unqualifiedDetailBean.getCodeFromScanning())
                .addParams("files", unqualifiedDetailBean.getFiles())
                .getBody()), callBack);
    }

    /**
     * Deletes label labelMarkId from warehouse houseId.
     */
    public void delUnqualified(int houseId, int labelMarkId, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "remove_warehouse_label")
                .addParams("labelMarkId", labelMarkId)
                .addParams("houseId", houseId)
                .getBody()), callBack);
    }

    /**
     * Deletes warehouse houseId; the id is the only parameter sent besides the interface name.
     */
    public void delDepository(int houseId, CallBack<BaseResponse> callBack) {
        subscribe((mService).baseQueryType(new BaseRequestBody()
                .addParams("interface", "remove_warehouse")
                .addParams("houseId", houseId)
                .getBody()), callBack);
    }
}
