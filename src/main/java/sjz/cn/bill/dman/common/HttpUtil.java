/*
 * Sends JSON business requests and file uploads with OkHttp and returns the body text, or null on
 * failure. httpPost wraps the data through Utils.newJson, picks the URL and calls post. post makes
 * a random AES password, puts it in a header encrypted with the stored RSA key, and decrypts the
 * reply with that password when the reply is marked encrypted. One shared PubKeyInfo holds the key
 * and its version, and updatePubKey replaces them on a 555 reply, after which httpPost repeats the
 * request once.
 */
package sjz.cn.bill.dman.common;

import android.text.TextUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

import sjz.cn.bill.dman.encrypt.MyAES;
import sjz.cn.bill.dman.encrypt.RSAUtils;

/**
 * 与后台服务器的同步http请求，须在后台线程中调用（TaskHttpPost、心跳和消息线程）。
 * 失败时返回 null。
 */
public class HttpUtil {

    private static final int CONNECT_TIME_OUT = 10;//秒
    private static final int DEFAULT_READ_TIME_OUT = 10;//秒
    /**
     * 10 * 1024 * 1024 is 10485760 bytes; a file of exactly this size is also refused.
     */
    private static final long MAX_FILE_LENGTH = 10 * 1024 * 1024;//大于等于10M不上传
    private static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType TYPE_FILE = MediaType.parse("text/x-markdown; charset=utf-8");

    //服务器公钥，服务器返回555时更新
    private static final PubKeyInfo mPubKeyInfo = new PubKeyInfo();

    /**
     * One shared client; post makes per-call copies through newBuilder, and those copies share its
     * connection pool.
     */
    private static final OkHttpClient mClient = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .writeTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS)
            .readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS)
            .build();

    /**
     * 服务器的RSA公钥，尚未从服务器获取时为 null
     */
    public static String getRSAPubKey() {
        return mPubKeyInfo.pubKey;
    }

    public static String httpPost(String jsonData, boolean isPay) {
        return httpPost(jsonData, isPay, DEFAULT_READ_TIME_OUT, Global.SJZ_API_BUSINESS);
    }

    /**
     * 文字类提交：jsonData 加上基本信息（clientType、定位、userId、sessionId...）后 post 到
     * sjzApi 接口（sjz_business_api、sjz_user_api...）。支付接口（isPay）同样发出，只是由调用者
     * 给出读取超时。服务器返回555（公钥已更新）时保存新公钥并重发一次。
     */
    public static String httpPost(String jsonData, boolean isPay, int readTimeout, String sjzApi) {
        String json = Utils.newJson(jsonData);
        if (json == null) {
            return null;
        }
        // Business requests use the configured API server address as it is. Other APIs append
        // their name, so a base H with api sjz_user_api gives H/sjz_user_api.
        String url = Global.SJZ_API_BUSINESS.equals(sjzApi) ? LocalConfig.getApiServerAddress()
                : LocalConfig.getHTTPAddress() + "/" + sjzApi;
        String result = post(url, json, readTimeout);
        // Only one repeat is made: the second reply is returned without another key check, even if
        // it is 555 again.
        if (updatePubKey(result)) {
            result = post(url, json, readTimeout);
        }
        return result;
    }

    private static String post(String url, String json, int readTimeout) {
        // 随机AES密码用服务器公钥加密后放在头里，服务器用它加密返回的数据（encryption:1）
        String randomPassword = Utils.generate_random_string(32);
        String encryptedPassword = null;
        // Until a key is known the password header is sent empty.
        if (mPubKeyInfo.pubKey != null) {
            encryptedPassword = RSAUtils.encrypt_from_pubkey(randomPassword.getBytes(), mPubKeyInfo.pubKey);
        }
        Request request = new Request.Builder().url(url)
                .header("Connection", "close")
                .header("sjzencode", "0")
                .header("random_aes_password", encryptedPassword == null ? "" : encryptedPassword)
                .header("pubkey_version", mPubKeyInfo.pubKeyVersion)
                .post(RequestBody.create(TYPE_JSON, json))
                .build();
        OkHttpClient client = mClient.newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            String body = response.body().string();
            // A missing encryption header counts as 0, so a plain body passes through untouched.
            if ("1".equals(response.header("encryption", "0"))) {
                body = MyAES.decrypt(body, randomPassword);
            }
            return body;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 返回码555带着服务器的新公钥和版本号
     */
    private static boolean updatePubKey(String result) {
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(result);
            // The code must be 555 and a pubKey field must be present; when version is missing the
            // old version is kept.
            if (json.optInt("returnCode") == 555 && json.has("pubKey")) {
                mPubKeyInfo.pubKey = json.getString("pubKey");
                mPubKeyInfo.pubKeyVersion = json.optString("version", mPubKeyInfo.pubKeyVersion);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 上传文件到文件服务器：jsonData（加上基本信息）在前，文件内容在后，json_length 头给出
     * json 的长度。文件不存在或大于等于10M时不上传，返回 null。
     */
    public static String postFile(String filePath, String jsonData) {
        if (filePath == null) {
            return null;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() >= MAX_FILE_LENGTH) {
            return null;
        }
        String fileExt = "";
        // The extension is the text after the last dot, so /a/b.jpg gives jpg. For /a.b/c that
        // text is b/c, and the slash empties it.
        int dotIndex = filePath.lastIndexOf('.');
        if (dotIndex > 0) {
            fileExt = filePath.substring(dotIndex + 1);
            if (fileExt.contains("/") || fileExt.contains("\\")) {
                fileExt = "";
            }
        }
        // Null or unwrappable json becomes an empty prefix, so json_length is 0 and the body is
        // the file alone.
        String json = jsonData == null ? null : Utils.newJson(jsonData);
        if (json == null) {
            json = "";
        }
        byte[] jsonBytes = json.getBytes();
        byte[] rawBytes = Utils.mergeByteArr(jsonBytes, Utils.getFileToByte(file));
        try {
            // json_length is the byte count of the JSON prefix in the platform default charset,
            // not its character count, so multi-byte text makes the two differ.
            Request request = new Request.Builder().url(LocalConfig.getApiFileServerAddress())
                    .header("json_length", Long.toString(jsonBytes.length))
                    .header("file_ext", fileExt)
                    .header("is_file", "1")
                    .post(RequestBody.create(TYPE_FILE, rawBytes))
                    .build();
            try (Response response = mClient.newCall(request).execute()) {
                return response.isSuccessful() ? response.body().string() : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
