/*
 * Holds the app's static configuration and its local store of the signed-in user's profile. The
 * server type id picks which base HTTP, API and WebSocket addresses the getters return. The file
 * server address is taken lazily from the saved profile and then cached for the life of the
 * process. User data comes in as a login JSON object through saveUserInfo, which builds a UserInfo
 * and hands it to setUserInfo to write field by field into PrefUtils; getUserInfo reads the same
 * keys back with per-key defaults. Roles are kept as one JSON array string and converted with Gson
 * in both directions.
 */
package sjz.cn.bill.dman.common;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.model.UserInfo;

public class LocalConfig {

    //使用哪个后台服务器,1：公用服务器，2：开发环境
    public static int use_server_type_id = 1;

    //是否需要捕获所有异常，以免程序挂掉。
    public static boolean isNeedCatchAllException = true;

    //数据接口的根域名（系统属性dman.server可指向别的服务器，如本机的服务端替身）
    private static String HTTP_SERVER_ADDRESS = System.getProperty("dman.server", "https://api.example:443");
    /**
     * Built once when the class initialises, from the dman.server system property or its built-in
     * default. Setting the property after this class has loaded therefore changes neither this
     * value nor ADV_DEFAULT_LINK.
     */
    private static String HTTP_API_SERVER_ADDRESS = HTTP_SERVER_ADDRESS + "/sjz_business_api";
    //数据接口的根域名，开发环境
    private static String HTTP_SERVER_ADDRESS_DEV= "https://dev.example:1443";
    //数据接口的根域名，开发环境
    private static String HTTP_API_SERVER_ADDRESS_DEV = HTTP_SERVER_ADDRESS_DEV + "/sjz_business_api";
    //数据接口的根域名，测试用
    private static String HTTP_SERVER_ADDRESS_TEST="https://dev.example:6443";
    //数据接口的根域名，测试用
    private static String HTTP_API_SERVER_ADDRESS_TEST = HTTP_SERVER_ADDRESS_TEST + "/sjz_business_api";
    //数据接口文件操作时的根域名
    private static String HTTP_API_FILE_SERVER_ADDRESS = null;

    //聊天系统的服务器：
    //开发者测试环境
    public final static String WEBSOCKET_NOFITICATION_ADDRESS_TEST = "ws://192.168.101.206:7070";

    //开发环境
    public final static String WEBSOCKET_NOTIFICATION_ADDRESS_DEV = "ws://192.168.101.201:7070";
    //正式发布环境
    public final static String WEBSOCKET_NOTIFICATION_ADDRESS = System.getProperty("dman.websocket", "ws://api.example:7070");

    /**
     * 支付宝支付业务
     *
     */
    public static  int alipay_payment_environment = 1;//支付环境


    public static boolean isMemberMode = true;//判断正常模式和会员模式



    //返回当前是否是公用服务器
    public static boolean isPublicNetwork(){
        return use_server_type_id == 1;
    }

    //返回当前是否是开发服务器
    public static boolean isDevelopNetwork(){
        return use_server_type_id == 2;
    }

    //返回是否需要捕获所有异常
    public static boolean isNeedCatchAllException(){
        return isNeedCatchAllException;
    }


    //返回当前的数据HTTP服务器地址
    public static String getHTTPAddress(){
        // use_server_type_id is read on every lookup: 1 selects the public server, 2 the
        // development one, and any other value falls through to the test address, so for example 3
        // returns the test host.
        if(use_server_type_id == 1)
            return HTTP_SERVER_ADDRESS;
        else if(use_server_type_id == 2)
            return HTTP_SERVER_ADDRESS_DEV;
        else
            return HTTP_SERVER_ADDRESS_TEST;
    }

    //返回当前的API服务器地址
    public static String getApiServerAddress(){
        // Makes the same three-way choice as getHTTPAddress, but returns the base address with the
        // API path already appended.
        if(use_server_type_id == 1)
            return HTTP_API_SERVER_ADDRESS;
        else if(use_server_type_id == 2)
            return HTTP_API_SERVER_ADDRESS_DEV;
        else
            return HTTP_API_SERVER_ADDRESS_TEST;
    }

    /**
     * Throws when there is no cached value and the saved profile has no non-empty
     * https_fileServer. That is the case before any login has stored one, because getUserInfo
     * defaults that key to an empty string.
     */
    public static String getApiFileServerAddress() throws Exception {
        // Filled on the first success and never refreshed, so a file server address saved later by
        // another login is not picked up in the same process.
        if(HTTP_API_FILE_SERVER_ADDRESS == null){
            UserInfo userInfo = LocalConfig.getUserInfo();
            if(!TextUtils.isEmpty(userInfo.https_fileServer))
                HTTP_API_FILE_SERVER_ADDRESS = userInfo.https_fileServer;
            else
                throw new Exception("file server address miss");
        }

        return HTTP_API_FILE_SERVER_ADDRESS;
    }

    public static String getApiFileServerHost() throws Exception {
        String fileAddress = getApiFileServerAddress();
        int index = fileAddress.lastIndexOf(File.separator);
        if(index >= 0 && index < fileAddress.length())
            return fileAddress.substring(0, index);
        else
            throw new Exception("file server address illegal");
    }

    public static String getApiFileModuleName() throws Exception {
        String fileAddress = getApiFileServerAddress();
        int index = fileAddress.lastIndexOf(File.separator);
        // The index + 1 bound rejects an address that ends in the separator, where the module name
        // would be empty.
        if(index >= 0 && (index + 1) < fileAddress.length())
            return fileAddress.substring(index + 1);
        else
            throw new Exception("file server address module illegal");
    }

    /**
     * This is always the public HTTP address, whatever use_server_type_id says.
     */
    public static final String ADV_DEFAULT_LINK =
            HTTP_SERVER_ADDRESS;

    //返回当前的WEBSOCKET服务器地址
    public static String getWSServerAddress(){
        // Mirrors the HTTP choice; only the public WebSocket address can be redirected, through
        // the dman.websocket system property.
        if(use_server_type_id == 1)
            return WEBSOCKET_NOTIFICATION_ADDRESS;
        else if(use_server_type_id == 2)
            return WEBSOCKET_NOTIFICATION_ADDRESS_DEV;
        else
            return WEBSOCKET_NOFITICATION_ADDRESS_TEST;
    }




    /**
     * 保存用户信息
     * @param userInfo
     */
    public static void setUserInfo(UserInfo userInfo){
        // Null input is ignored, so nothing is stored or cleared.
        if(userInfo == null)
            return;

        // Merges rather than replaces: ids are written only when positive, status ints only when
        // above -1 and strings only when non-null. Any field left unset keeps the value already
        // stored under its key.
        if(userInfo.userId > 0)
            PrefUtils.setInt("userId", userInfo.userId);
        if(userInfo.agentId > 0)
            PrefUtils.setInt("agentId", userInfo.agentId);
        if(userInfo.sessionId != null)
            PrefUtils.setString("sessionId", userInfo.sessionId);
        if(userInfo.sessionIdAgent != null)
            PrefUtils.setString("sessionIdAgent", userInfo.sessionIdAgent);
        if(userInfo.phoneNumberAgent != null)
            PrefUtils.setString("phoneNumberAgent", userInfo.phoneNumberAgent);
        if(userInfo.headerImageURL != null)
            PrefUtils.setString("headerImageURL", userInfo.headerImageURL);
        if(userInfo.nickName != null)
            PrefUtils.setString("nickName", userInfo.nickName);
        if(userInfo.trueName != null)
            PrefUtils.setString("trueName", userInfo.trueName);
        if(userInfo.gender > -1)
            PrefUtils.setInt("gender", userInfo.gender);
        if(userInfo.phoneNumber != null)
            PrefUtils.setString("phoneNumber", userInfo.phoneNumber);
        if(userInfo.privacyProtocolVersion != null)
            PrefUtils.setString("privacyProtocolVersion", userInfo.privacyProtocolVersion);
        if(userInfo.certificationStatus > -1)
            PrefUtils.setInt("certificationStatus", userInfo.certificationStatus);
        if(userInfo.trainingStatus > -1)
            PrefUtils.setInt("trainingStatus", userInfo.trainingStatus);
        if(userInfo.IDNumber != null)
            PrefUtils.setString("idNumber", userInfo.IDNumber);
        if(userInfo.idBackImageURL != null)
            PrefUtils.setString("idBackImageURL", userInfo.idBackImageURL);
        if(userInfo.idFaceImageURL != null)
            PrefUtils.setString("idFaceImageURL", userInfo.idFaceImageURL);
        if(userInfo.idFaceWithUserImageURL != null)
            PrefUtils.setString("idFaceWithUserImageURL", userInfo.idFaceWithUserImageURL);
        if(userInfo.realNameRefusedReason != null)
            PrefUtils.setString("realNameRefusedReason", userInfo.realNameRefusedReason);
        if(userInfo.examStatus > -1)
            PrefUtils.setInt("examStatus", userInfo.examStatus);
        if(userInfo.isBindingAlipay > -1)
            PrefUtils.setInt("isBindingAlipay", userInfo.isBindingAlipay);
        if(userInfo.isCapability > -1)
            PrefUtils.setInt("isCapability", userInfo.isCapability);
        if(userInfo.sharedBgURL != null)
            PrefUtils.setString("sharedBgURL", userInfo.sharedBgURL);
        if(userInfo.servicePhoneNumber != null)
            PrefUtils.setString("servicePhoneNumber", userInfo.servicePhoneNumber);
        if(userInfo.isPostalUser > -1)
            PrefUtils.setInt("isPostalUser", userInfo.isPostalUser);
        // Roles are stored as a single JSON array string, which getUserRoles parses back.
        if(userInfo.roles != null)
            PrefUtils.setString("roles", getRoleJsonString(userInfo.roles));
        if(userInfo.serverEnv != null)
            PrefUtils.setString("serverEnv", userInfo.serverEnv);
        if(userInfo.shopName != null)
            PrefUtils.setString("shopName", userInfo.shopName);
        if(userInfo.myQRcode!=null)
            PrefUtils.setString("myQRcode", userInfo.myQRcode);
        if(userInfo.https_fileServer!=null)
            PrefUtils.setString("https_fileServer", userInfo.https_fileServer);

        // These five ints are written unconditionally. Whatever the passed UserInfo holds for them
        // replaces the stored value, even when the login data lacked those keys.
        PrefUtils.setInt("securityDepositRecharged", userInfo.securityDepositRecharged);
        PrefUtils.setInt("nodePointId", userInfo.nodePointId);
        PrefUtils.setInt("isEnterprise", userInfo.isEnterprise);
        PrefUtils.setInt("signMode", userInfo.signMode);
        PrefUtils.setInt("postUserLogoffTimeout", userInfo.postUserLogoffTimeout);
    }

    /**将用户角色列表转换为字符串**/
    private static String getRoleJsonString(List<UserInfo.UserRole> roles){
        // Each role goes through Gson to a JSON string and then into a JSONObject before being
        // added; an empty list yields "[]".
        JSONArray array = new JSONArray();
        JSONObject jRole;
        Gson gson = new Gson();
        try {
            for(int i = 0; i < roles.size(); i++) {
                jRole = new JSONObject(gson.toJson(roles.get(i)));
                array.put(jRole);
            }

        } catch (JSONException e) {
            // On a JSONException the roles converted so far are still returned as the array
            // string.
            e.printStackTrace();
        }
        return array.toString();
    }

    /**
     * 读取用户信息
     * @return
     */
    public static UserInfo getUserInfo(){
        // Builds a new UserInfo from preferences on every call, so changes made to the result are
        // not kept unless it is passed back to setUserInfo.
        UserInfo userInfo = new UserInfo();
        // A userId of -1 means no user has been saved yet.
        userInfo.userId = PrefUtils.getInt("userId", -1);
        userInfo.agentId = PrefUtils.getInt("agentId", -1);
        userInfo.headerImageURL = PrefUtils.getString("headerImageURL", null);
        userInfo.nickName = PrefUtils.getString("nickName", null);
        userInfo.sessionId = PrefUtils.getString("sessionId", null);
        userInfo.sessionIdAgent = PrefUtils.getString("sessionIdAgent", null);
        userInfo.phoneNumber = PrefUtils.getString("phoneNumber", null);
        userInfo.phoneNumberAgent = PrefUtils.getString("phoneNumberAgent", null);
        userInfo.privacyProtocolVersion = PrefUtils.getString("privacyProtocolVersion", null);
        userInfo.trueName = PrefUtils.getString("trueName", null);
        userInfo.gender = PrefUtils.getInt("gender", 1);
        userInfo.certificationStatus = PrefUtils.getInt("certificationStatus", 0);
        userInfo.trainingStatus = PrefUtils.getInt("trainingStatus", 0);
        userInfo.examStatus = PrefUtils.getInt("examStatus", 0);
        userInfo.IDNumber = PrefUtils.getString("idNumber", null);
        userInfo.idBackImageURL = PrefUtils.getString("idBackImageURL", null);
        userInfo.idFaceImageURL = PrefUtils.getString("idFaceImageURL", null);
        userInfo.idFaceWithUserImageURL = PrefUtils.getString("idFaceWithUserImageURL", null);
        userInfo.realNameRefusedReason = PrefUtils.getString("realNameRefusedReason", null);
        userInfo.isBindingAlipay = PrefUtils.getInt("isBindingAlipay", 0);
        userInfo.isCapability = PrefUtils.getInt("isCapability", 0);
        userInfo.sharedBgURL = PrefUtils.getString("sharedBgURL", null);
        userInfo.servicePhoneNumber = PrefUtils.getString("servicePhoneNumber", null);
        userInfo.isPostalUser = PrefUtils.getInt("isPostalUser", 0);
        // When no roles are stored, the empty default makes getUserRoles return an empty list.
        userInfo.roles = getUserRoles(PrefUtils.getString("roles", ""));
        // serverEnv falls back to "dev" when it was never saved.
        userInfo.serverEnv = PrefUtils.getString("serverEnv", "dev");
        userInfo.nodePointId = PrefUtils.getInt("nodePointId", 0);
        userInfo.isEnterprise = PrefUtils.getInt("isEnterprise", -1);
        userInfo.shopName=PrefUtils.getString("shopName", "");
        userInfo.myQRcode=PrefUtils.getString("myQRcode", "");
        // This empty default is what makes getApiFileServerAddress throw before a file server is
        // known.
        userInfo.https_fileServer=PrefUtils.getString("https_fileServer", "");
        userInfo.signMode = PrefUtils.getInt("signMode", 0);
        userInfo.postUserLogoffTimeout = PrefUtils.getInt("postUserLogoffTimeout", 0);
        userInfo.securityDepositRecharged = PrefUtils.getInt("securityDepositRecharged", 0);
        return userInfo;
    }

    /**获取多角色**/
    private static List<UserInfo.UserRole> getUserRoles(String rolesString){
        List<UserInfo.UserRole> roles = new ArrayList();

        Gson gson = new Gson();
        try {
            // An empty or malformed string makes the JSONArray constructor throw. The exception is
            // printed and the roles parsed so far are returned, so the result is never null.
            JSONArray array = new JSONArray(rolesString);
            for(int i = 0; i < array.length(); i++){
                roles.add(gson.fromJson(array.get(i).toString(), UserInfo.UserRole.class));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return roles;
    }

    public static void saveUserInfo(String phoneNum, JSONObject loginData){
        try {
            UserInfo userInfo = new UserInfo();
            // userId and sessionId are required; if either is missing, the JSONException is caught
            // and nothing is written.
            userInfo.userId = loginData.getInt("userId");
            userInfo.sessionId = loginData.getString("sessionId");
            userInfo.phoneNumber = phoneNum;
            // A null phone number keeps the stored agent fields, rereading the whole profile once
            // per field. Otherwise the agent session and agent phone become empty strings, which
            // setUserInfo writes. agentId -1 fails setUserInfo's positive check, so the stored
            // agentId stays.
            if(phoneNum == null) {
                userInfo.agentId = getUserInfo().agentId;
                userInfo.sessionIdAgent = getUserInfo().sessionIdAgent;
                userInfo.phoneNumberAgent = getUserInfo().phoneNumberAgent;
            }
            else{
                userInfo.agentId = -1;
                userInfo.sessionIdAgent = "";
                userInfo.phoneNumberAgent = "";
            }

            // Optional keys are copied only when present. Absent ones keep the value a new
            // UserInfo starts with, and the checks in setUserInfo decide whether that value
            // overwrites storage.
            if(loginData.has("trainingStatus"))
                userInfo.trainingStatus = loginData.getInt("trainingStatus");

            if(loginData.has("privacyProtocolVersion"))
                userInfo.privacyProtocolVersion = loginData.getString("privacyProtocolVersion");

            // The server's realNameStatus key is stored locally as certificationStatus.
            if(loginData.has("realNameStatus"))
                userInfo.certificationStatus = loginData.getInt("realNameStatus");

            if(loginData.has("nickName"))
                userInfo.nickName = loginData.getString("nickName");

            if(loginData.has("headerImageURL"))
                userInfo.headerImageURL = loginData.getString("headerImageURL");

            if(loginData.has("trueName"))
                userInfo.trueName = loginData.getString("trueName");

            if(loginData.has("gender"))
                userInfo.gender = loginData.getInt("gender");

            if(loginData.has("idNumber"))
                userInfo.IDNumber = loginData.getString("idNumber");

            if(loginData.has("idBackImageURL"))
                userInfo.idBackImageURL = loginData.getString("idBackImageURL");

            if(loginData.has("idFaceImageURL"))
                userInfo.idFaceImageURL = loginData.getString("idFaceImageURL");

            if(loginData.has("idFaceWithUserImageURL"))
                userInfo.idFaceWithUserImageURL = loginData.getString("idFaceWithUserImageURL");

            if(loginData.has("realNameRefusedReason"))
                userInfo.realNameRefusedReason = loginData.getString("realNameRefusedReason");

            if(loginData.has("examStatus"))
                userInfo.examStatus = loginData.getInt("examStatus");

            if(loginData.has("isBindingAlipay"))
                userInfo.isBindingAlipay = loginData.getInt("isBindingAlipay");

            if(loginData.has("isCapability"))
                userInfo.isCapability = loginData.getInt("isCapability");

            if(loginData.has("sharedBgURL"))
                userInfo.sharedBgURL = loginData.getString("sharedBgURL");

            if(loginData.has("myQRcode"))
                userInfo.myQRcode = loginData.getString("myQRcode");

            if(loginData.has("servicePhoneNumber"))
                userInfo.servicePhoneNumber = loginData.getString("servicePhoneNumber");

            if(loginData.has("https_fileServer"))
                userInfo.https_fileServer = loginData.getString("https_fileServer");

            if(loginData.has("isPostalUser"))
                userInfo.isPostalUser = loginData.getInt("isPostalUser");

            if(loginData.has("serverEnv"))
                userInfo.serverEnv = loginData.getString("serverEnv");
            // roles must be a JSON array here; any other type throws and aborts the whole save.
            if(loginData.has("roles"))
                userInfo.roles = generateRoles(loginData.getJSONArray("roles"));

            if(loginData.has("nodePointId"))
                userInfo.nodePointId = loginData.getInt("nodePointId");
            if(loginData.has("isEnterprise"))
                userInfo.isEnterprise = loginData.getInt("isEnterprise");
            if(loginData.has("signMode"))
                userInfo.signMode = loginData.getInt("signMode");
            if(loginData.has("postUserLogoffTimeout"))
                userInfo.postUserLogoffTimeout = loginData.getInt("postUserLogoffTimeout");
            if(loginData.has("securityDepositRecharged"))
                userInfo.securityDepositRecharged = loginData.getInt("securityDepositRecharged");

            LocalConfig.setUserInfo(userInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** 将用户角色转换为对象 ***/
    public static List<UserInfo.UserRole> generateRoles(JSONArray roles) throws JSONException {
        // A null array gives an empty list. Otherwise each element is turned back into text and
        // parsed by Gson into a UserRole.
        List<UserInfo.UserRole> rls = new ArrayList();
        Gson gson = new Gson();
        if(roles != null) {
            for (int i = 0; i < roles.length(); i++) {
                rls.add(gson.fromJson(roles.get(i).toString(),UserInfo.UserRole.class ));
            }
        }
        return rls;
    }

    public static void set_location(String address){
        // Null is stored as an empty string, so get_location returns null only when no location
        // was ever set.
        if(address!=null)
            PrefUtils.setString("current_location", address);
        else
             PrefUtils.setString("current_location","");
    }
    public static String get_location(){
        return PrefUtils.getString("current_location", null);
    }


    /**
     * 正常模式和会员模式
     * @return true 正常模式
     *          false 会员模式
     */
    public static boolean isNormalMarket(){
        // Returns true unconditionally, so callers always take the normal-mode branch.
        return  true;
    }
}
