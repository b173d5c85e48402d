/*
 * Issues shared account, region and upload requests through a Retrofit CommonService. Most methods
 * build a BaseRequestBody whose "interface" parameter names the operation, get an Observable from
 * the service, and hand it to subscribe or subscribe2 from BaseHttpLoader. Those methods add the
 * retries, threading, progress and returnCode routing. upLoadFile first reads the file inside
 * Observable.create and chains the upload onto it. getPrivacyVersion subscribes on its own and
 * skips all of that handling.
 */
package sjz.cn.bill.dman.network;

import android.content.Context;
import android.util.Log;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.customs_lock.model.City;
import sjz.cn.bill.dman.customs_lock.model.HotCity;
import sjz.cn.bill.dman.model.UserRoleListResult;
import sjz.cn.bill.dman.settings.model.LoginOffDealBean;
import sjz.cn.bill.dman.settings.model.LogoFailReason;

/**
 * 公共的网络请求
 */
public class CommonHttpLoader extends BaseHttpLoader<CommonHttpLoader.CommonService> {
    /**
     * Uses the application context and no progress view, so progress calls do nothing.
     */
    public CommonHttpLoader(){
        super(MApplication.getAppContext(), null);
        new RetrofitFactory();
        service = RetrofitFactory.getInstance().create(CommonService.class);
    }

    public CommonHttpLoader(Context context, View progressView){
        super(context,progressView);
        new RetrofitFactory();
        // Both constructors create the service the same way, so service is set before any request
        // method runs.
        service = RetrofitFactory.getInstance().create(CommonService.class);
    }

    /**
     * 上传文件（不带data）
     */
    public void upLoadFile(String filePath,CallBack2<UpLoadImageResponse> back){
        // Passes null data, so the prefix is whatever Utils.newJson(null) returns, or empty if
        // that is null.
        upLoadFile(null, filePath, back);
    }

    /**
     * 上传文件
     */
    public void upLoadFile(final String data, final String filePath, CallBack2<UpLoadImageResponse> back){
        // The file is read inside create, and subscribe2 applies subscribeOn(io) downstream, so
        // the disk work runs on the io scheduler rather than the calling thread.
        Observable<FileRequestBody> observable = Observable.create(new ObservableOnSubscribe<FileRequestBody>() {
            @Override
            public void subscribe(ObservableEmitter<FileRequestBody> emitter) throws Exception {
                // These early returns end the stream with an error, so back still gets onFinished.
                if (filePath == null) {
                    emitter.onError(new IllegalArgumentException("File path is null"));
                    return;
                }

                File file = new File(filePath);
                if (!file.exists()){
                    emitter.onError(new IllegalArgumentException("File does not exist"));
                    return;
                }

                // 大于等于10M，不允许上传
                if (file.length() >= 10485760L){
                    emitter.onError(new IllegalArgumentException("File is too large"));
                    return;
                }

                String fileExt="";
                //文件扩展名
                int dotIndex = filePath.lastIndexOf('.');
                // dotIndex > 0 only rules out a path that begins with its last dot, such as
                // ".jpg". A dot in a directory name yields a piece with a slash, which is dropped:
                // "/a/b.c/photo" gives "c/photo" and then "", while "/a/pic.jpg" gives "jpg".
                if (dotIndex > 0) {
                    fileExt = filePath.substring(dotIndex + 1);
                    if (fileExt.contains("/") || fileExt.contains("\\")) {
                        fileExt = "";
                    }
                }

                String json = Utils.newJson(data);

                // A null from Utils.newJson becomes an empty prefix, so json_length is 0 and the
                // body holds only the file bytes.
                if (json == null) {
                    json = "";
                }

                // json数据在前，文件内容在后
                byte[] jsonBytes = json.getBytes();
                // The header must count bytes: getBytes uses the platform charset, UTF-8 on
                // Android, where "中" is one char but three bytes, so json.length() would
                // understate the prefix.
                byte[] rawBytes = Utils.mergeByteArr(jsonBytes, Utils.getFileToByte(file));
                MediaType mediaType = MediaType.parse("text/x-markdown; charset=utf-8");//需要开发者自己指定文件类型
                RequestBody requestBody = RequestBody.create(mediaType, rawBytes);

                // No onComplete follows, so the chain ends only by error or cancel(). The
                // json_length header is the byte length of the prefix that comes before the file
                // bytes.
                emitter.onNext(new FileRequestBody(requestBody,fileExt,Long.toString(jsonBytes.length)));
            }
        });

        // subscribe2 wraps both steps, so a 555 retry resubscribes all the way up to create and
        // reads the file again.
        subscribe2(observable.flatMap(new Function<FileRequestBody, Observable<UpLoadImageResponse>>() {
            @Override
            public Observable<UpLoadImageResponse> apply(FileRequestBody body) throws Exception {
                // The address is read on each upload, and @Url replaces the Retrofit base URL with
                // it.
                String url = LocalConfig.getApiFileServerAddress();
                return service.upLoadImage(url,body.requestBody,body.fileLength,body.fileExt,"1");
            }
        }),back,true);
    }

    /**
     * 账户-选择角色
     */
    public void chooseRole(int roleId, CallBack<BaseResponse> back) {
        // The deprecated subscribe shows the progress view and gives the callback no finish
        // notification.
        Observable<BaseResponse> observable = service.activeRole(new BaseRequestBody()
                .addParams("interface", "active_user_role")
                .addParams("newRoleId", roleId)
                .getBody());
        subscribe(observable,back);
    }

    /**
     * 账户 - 注销
     */
    public void loginOff(CallBack<LogoFailReason> back) {
        Observable<LogoFailReason> observable = service.userLogoff(new BaseRequestBody()
                .addParams("interface", "user_logoff")
                .getBody());
        subscribe(observable,back);
    }

    /**
     * 账户 - 查询注销流程处理结果
     */
    public void queryLoginOffDeal(CallBack<LoginOffDealBean> back) {
        Observable<LoginOffDealBean> observable = service.queryLoginOffDeal(new BaseRequestBody()
                .addParams("interface", "query_logoff_items")
                .getBody());
        subscribe(observable,back);
    }

    /**
     * 账户 - 获取协议版本信息
     */
    public void getPrivacyVersion(CallBack<ResponseBody> callBack) {
        // Bypasses the base wrappers: no observeOn, retry, progress or returnCode routing, and the
        // Disposable is not added to the composite, so cancel() cannot stop it.
        Observable<ResponseBody> observable = service.getPrivacyV();
        // Without observeOn the callbacks run off the main thread, so a callback that touches
        // views has to switch threads itself.
        observable.subscribeOn(Schedulers.io()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d("doi","获取协议版本信息");
            }

            @Override
            public void onNext(ResponseBody body) {

                // Exceptions thrown by onSuccess are printed and swallowed, so they never reach
                // onError.
                try {
                    callBack.onSuccess(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("doi","获取协议版本信息失败");
                // Failure passes null, so a callback here must handle a null body.
                callBack.onFailed(null);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 公共资源 - 验证身份证号码合法性
     */
    public void checkIdCardNo(String idCardNo, CallBack<BaseResponse> back) {
        Observable<BaseResponse> observable = service.checkIdCardNo(new BaseRequestBody()
                .addParams("interface", "check_id_card_no")
                .addParams("idCardNo", idCardNo)
                .getBody());
        subscribe(observable,back);
    }

    /**
     * 账户 - 查询用户角色列表
     */
    public void queryUserRole(final boolean isShowProgress, CallBack2<UserRoleListResult> back) {
        // The caller chooses whether the progress view shows.
        Observable<UserRoleListResult> observable = service.queryUserRole(new BaseRequestBody()
                .addParams("interface", "query_user_role")
                .getBody());
        subscribe2(observable,back,isShowProgress);
    }

    /**
     * 公共 - 判断某个地址点所在的区域是否已开通
     */
    public void checkOpenRegion(String province, String city, String area, final boolean isShowProgress, CallBack2<BaseResponse> back) {
        Observable<BaseResponse> observable = service.checkOpenRegion(new BaseRequestBody()
                .addParams("interface", "check_opened_region")
                .addParams("province", province)
                .addParams("city", city)
                .addParams("area", area)
                .getBody());
        subscribe2(observable,back,isShowProgress);
    }

    /**
     * 公共 - 查询热门城市列表
     */
    public void queryHotCities(CallBack2<BaseListResponse<HotCity>> back) {
        // Sends maxCount 8 and shows no progress view.
        Observable<BaseListResponse<HotCity>> observable = service.queryHotCities(new BaseRequestBody()
                .addParams("interface", "query_hot_cities")
                .addParams("maxCount", 8)
                .getBody());
        subscribe2(observable,back,false);
    }

    /**
     * 公共 - 查询下级区域列表
     */
    public void queryRegion(int pid, CallBack2<BaseListResponse<City>> back) {
        // pid goes out under the name regionId.
        Observable<BaseListResponse<City>> observable = service.queryRegion(new BaseRequestBody()
                .addParams("interface", "query_region")
                .addParams("regionId", pid)
                .getBody());
        subscribe2(observable,back,false);
    }

    interface CommonService {

        /**
         * 账户 - 选择角色
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> activeRole(@Body RequestBody body);

        /**
         * 账户 - 注销
         */
        @POST("/sjz_business_api/")
        Observable<LogoFailReason> userLogoff(@Body RequestBody body);

        /**
         * 账户 - 查询注销流程处理结果
         */
        @POST("/sjz_business_api/")
        Observable<LoginOffDealBean> queryLoginOffDeal(@Body RequestBody body);

        /**
         * 账户 - 获取协议版本信息
         */
        @GET("/web/dman/privacy_version.conf")
        Observable<ResponseBody> getPrivacyV();

        /**
         * 公共资源 - 验证身份证号码合法性
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> checkIdCardNo(@Body RequestBody body);

        /**
         * 账户 - 查询用户角色列表
         */
        @POST("/sjz_user_api/")
        Observable<UserRoleListResult> queryUserRole(@Body RequestBody body);

        /**
         * 公共 - 文件上传
         */
        @POST
        Observable<UpLoadImageResponse> upLoadImage(@Url String url, @Body RequestBody body, @Header("json_length") String json_length, @Header("file_ext") String file_ext, @Header("is_file") String is_file);

        /**
         * 公共 - 判断某个地址点所在的区域是否已开通
         */
        @POST("/sjz_business_api/")
        Observable<BaseResponse> checkOpenRegion(@Body RequestBody body);

        /**
         * 公共 - 查询热门城市列表
         */
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<HotCity>> queryHotCities(@Body RequestBody body);

        /**
         * 公共 - 查询下级区域列表
         */
        @POST("/sjz_business_api/")
        Observable<BaseListResponse<City>> queryRegion(@Body RequestBody body);

    }
}
