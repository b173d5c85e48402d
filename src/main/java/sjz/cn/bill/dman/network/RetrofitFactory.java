/*
 * Builds a Retrofit instance on an OkHttp client with 10-second timeouts, Gson conversion and
 * RxJava2 call adapters, plus an interceptor that rewraps POST requests. For a POST with no
 * is_file header, or with is_file "0", a random 32-character password is RSA-encrypted with the
 * shared public key and sent in headers. The response is AES-decrypted with that password when the
 * server marks it as encrypted. The public key and its version are static, so a key change seen by
 * any instance applies to every later request.
 */
package sjz.cn.bill.dman.network;

import android.text.TextUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.encrypt.MyAES;
import sjz.cn.bill.dman.encrypt.RSAUtils;
import sjz.cn.bill.dman.jpush.Logger;

public class RetrofitFactory {
    private static final int DEFAULT_TIME_OUT = 10;
    private static final int DEFAULT_READ_TIME_OUT = 10;
    private static Charset APP_CHARSET = Charset.forName("UTF-8");
    private static final String TAG = "RetrofitFactory";
    private static final boolean needEncrypt = false;
    private static String APP_PUBKEY = "firstkey";
    private static String APP_PUBKEY_VERSION = "v1";
    private Retrofit mRetrofit;

    /**
     * Holder class: the shared instance, which uses the default base URL, is created only on the
     * first getInstance call.
     */
    private static final class RetrofitFactoryInstance {
        private static final RetrofitFactory INSTANCE = new RetrofitFactory();
    }

    public static RetrofitFactory getInstance() {
        return RetrofitFactoryInstance.INSTANCE;
    }

    public RetrofitFactory(String url){
        createRetrofitFactory(url);
    }

    public RetrofitFactory(){
        createRetrofitFactory(null);
    }


    private void createRetrofitFactory(String baseurl){
        OkHttpClient.Builder mBuilder = new OkHttpClient.Builder();
        mBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        mBuilder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        mBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        mBuilder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                String is_file = request.header("is_file");
                // A missing, empty or "0" is_file header sends the request through the rewrap
                // path. Any other value, such as the "1" from file uploads, is sent as is.
                boolean needEncry = TextUtils.isEmpty(is_file) || is_file.equals("0")?true:false;
                if(request.method().equals("POST")&&needEncry){
                    String randompassword = Utils.generate_random_string(32);
                    Request newRequest = getNewRequset(request,randompassword);
                    Response response = chain.proceed(newRequest);
                    if(response.isSuccessful()){
                        // Reading the body consumes it, which is why a new ResponseBody is built
                        // before returning.
                        String body_content = response.body().string();
                        String res = body_content;
                        // Only an encryption header of exactly 1 triggers decryption; a missing
                        // header defaults to "0".
                        String enc = response.header("encryption","0");
                        int encryption = Integer.valueOf(enc);
                        boolean needD = encryption==1?true:false;
                        if(needD) res = MyAES.decrypt(body_content,randompassword);
                        try {
                            JSONObject responseJson = new JSONObject(res);
                            int returnCode = responseJson.getInt("returnCode");
                            // On returnCode 555 the server's pubKey and version replace the static
                            // values used by every later request.
                            if(returnCode==555){
                                APP_PUBKEY = responseJson.getString("pubKey");
                                APP_PUBKEY_VERSION = responseJson.getString("version");
                            }
                        } catch (JSONException e) {
                            // A body that can't be parsed, or has no returnCode, is still passed
                            // on to the caller.
                            e.printStackTrace();
                        }
                        MediaType type = response.body().contentType();
                        Logger.i(TAG,"doInbackground 请求结果: "+res);
                        // Rebuilt with the original content type so the Gson converter reads the
                        // plain text.
                        return response.newBuilder().body(ResponseBody.create(type,res)).build();
                    }else{
                        // Unsuccessful responses skip both decryption and key handling.
                        return response;
                    }
                }else{
                    return chain.proceed(request);
                }
            }
        });
        // A null or empty base URL falls back to LocalConfig.getHTTPAddress(). The trailing slash
        // is added because Retrofit requires a base URL to end with one.
        baseurl = TextUtils.isEmpty(baseurl)? LocalConfig.getHTTPAddress():baseurl;
        mRetrofit = new Retrofit.Builder()
                .client(mBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(baseurl+"/")
                .build();
    }

    /**
     * Copies the body into a buffer as UTF-8 text and trims it. It then rebuilds the request with
     * the same method, that text and the original media type, adding the encrypted password and
     * the current key version as headers.
     */
    private Request getNewRequset(Request request , String randompassword) throws IOException {
        RequestBody rb = request.body();
        MediaType mt = rb.contentType();
        Buffer buffer = new Buffer();
        rb.writeTo(buffer);
        String reresult = buffer.readString(APP_CHARSET).trim();
        reresult = URLEncoder.encode(reresult,"utf-8");
        reresult = URLDecoder.decode(reresult,"utf-8");
        Logger.i(TAG," doInBackground 请求数据 ----"+reresult);
        String password = "";
        password = getEncryptRadomPwd(randompassword);
        request = request.newBuilder().header("Connection","close").header("sjzencode",""+0).header("random_aes_password",password).header("pubkey_version",APP_PUBKEY_VERSION).method(request.method(),RequestBody.create(mt,reresult)).build();
        return request;
    }

    /**
     * Returns "" when RSA encryption yields null, so the header always gets a non-null value.
     */
    private String getEncryptRadomPwd(String randompassword){
        String encryPwd = RSAUtils.encrypt_from_pubkey(randompassword.getBytes(),APP_PUBKEY);
        return encryPwd==null?"":encryPwd;
    }



    public <T> T create(Class<T> service) {
        return mRetrofit.create(service);
    }
}
