/*
 * Runs the launch screen and decides where the app goes next. Either a guide fragment is shown, or
 * the app-info query runs at once. If the server version differs from the local one, an update
 * panel appears and the APK can be downloaded into a resumable cache file, with progress reported
 * through mHandler messages. Otherwise the privacy-agreement version is checked, then the
 * agreement screen opens or the stored session logs in. Every navigation path assigns mIntent
 * first and then posts setTime, which starts mIntent and finishes this screen.
 */
package sjz.cn.bill.dman;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.Api.RequestBody;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.encrypt.MD5;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.network.BaseHttpLoader;
import sjz.cn.bill.dman.network.CommonHttpLoader;
import sjz.cn.bill.dman.settings.ActivityAgreement;
import sjz.cn.bill.dman.settings.ActivityChooseRole;
import sjz.cn.bill.dman.ui.PopupWindowAgreement;

/**
 * Launch activity: network callbacks, the download thread and the connectivity receiver all share
 * its fields, and all UI changes are funnelled back onto the main thread through handler or
 * mHandler.
 */
@SuppressWarnings("unused")
public class InitializeActivity extends BaseActivity {
    private View mProgressView;
    private TextView mtvProgressPrompt;
    private View mLayoutUpdate;
    private TextView tvPromptIntroduce, tvMobilePrompt;
    private View mbtnFinger;
    private LinearLayout mll_retry;
    private FrameLayout mfl_content_guide;
    /**
     * Extras passed in under "key_notify_bundle_info"; setTime forwards them unchanged to
     * whichever screen comes next.
     */
    Bundle mBundle;
    UserInfo mUserInfo;
    /**
     * Destination screen; every path assigns it before posting setTime, whose run() dereferences
     * it.
     */
    Intent mIntent;
    /**
     * Created during field initialisation on the main thread, so posted runnables run there; used
     * both for delayed navigation and to leave network callback threads.
     */
    Handler handler = new Handler();
    /**
     * Taken in onCreate; postSettime measures from it so the splash stays up at least 3000 ms.
     */
    long startRequestTime = 0;
    final int APP_TYPE_BOX                       = 2;        //app类型
    /**
     * These two codes select the branch inside requestSuccess; APP_TYPE_BOX is sent as the "type"
     * of the app-info query.
     */
    final int REQUEST_QUERY_APP_INFO            = 1;//查询APP信息
    final int REQUEST_QUERY_LOGIN               = 2; //登录接口
    PopupWindowAgreement popupWindowAgreement;
    /**
     * Set only when an update is detected; onDownloadAPK downloads from it.
     */
    private String mDownloadPath = null;

    /**
     * Final navigation step: forwards the incoming bundle under the same key it was read with,
     * starts mIntent and closes this screen.
     */
    Runnable setTime = new Runnable() {
        @Override
        public void run() {
            if (mBundle != null)
                mIntent.putExtra("key_notify_bundle_info", mBundle);
            startActivity(mIntent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_initalize);

        // If other activities already sit below this one in the task, this instance finishes
        // before any field is set; onDestroy copes because the receiver field stays null.
        if (!this.isTaskRoot()) {    //不是任务栈的根就结束
            finish();
            return;
        }
        mBundle = getIntent().getBundleExtra("key_notify_bundle_info");
        mProgressView = this.findViewById(R.id.pb_status);
        mtvProgressPrompt = (TextView) this.findViewById(R.id.prompt_status);
        mLayoutUpdate = this.findViewById(R.id.layout_update);
        mLayoutUpdate.setVisibility(View.GONE);
        tvPromptIntroduce = (TextView) this.findViewById(R.id.tv_prompt);
        tvMobilePrompt = (TextView) this.findViewById(R.id.tv_mobile_prompt);
        tvMobilePrompt.setVisibility(View.GONE);

        mbtnFinger = this.findViewById(R.id.v_finger);

        mll_retry = (LinearLayout) this.findViewById(R.id.ll_layout);
        mfl_content_guide = (FrameLayout) findViewById(R.id.fl_content_guide);
        mUserInfo = LocalConfig.getUserInfo();
        // Marks the start of the flow; both the retry path and the guide path measure the minimum
        // splash time from this moment.
        startRequestTime = System.currentTimeMillis();

        //标致位，判断是否是第一次启动,如果是显示引导页面，进而调用接口
        if(PrefUtils.getBoolean("is_first_start",false)){
            mfl_content_guide.setVisibility(View.VISIBLE);
            showGuidePage();
        }else {
            mfl_content_guide.setVisibility(View.GONE);
            this.query_app_info(null, false);//获取版本更新信息
        }
    }

    /**
     * Puts FrameGuide into the guide container; commit() applies the transaction asynchronously.
     */
    private void showGuidePage() {
        FrameGuide fragment=new FrameGuide();
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content_guide,fragment).commit();
    }

    /**
     * Retry handler: passes the view so it stays disabled until the app-info response arrives.
     */
    public void click_retry(View view) {
        showStatus("正在加载数据,请稍后...", true);
        query_app_info(view, false);
    }

    /**
     * Clearing both handlers stops a pending setTime from starting a screen after destruction and
     * drops queued download messages; the receiver is unregistered only if an update registered
     * it.
     */
    @Override
    protected void onDestroy() {
        if(mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        if(handler != null)
            handler.removeCallbacksAndMessages(null);

        unregisterIntentReceiver();
        super.onDestroy();
    }

    /**
     * Hides the update panel and starts or resumes the download of the URL built in
     * requestSuccess.
     */
    public void onDownloadAPK(View view) {
        mLayoutUpdate.setVisibility(View.GONE);
        showStatus("正在加载数据,请稍后...", true);
        downloadFile(mDownloadPath);
    }

    /**
     * Single handler for both text requests. For app info, a null result means no response, so the
     * retry prompt is shown and the flow stops. A JSONException from either branch is only logged,
     * and no navigation follows.
     */
    private void requestSuccess(String result, int requestType) {
        try {
            if (requestType == REQUEST_QUERY_APP_INFO) {
                JSONObject json = null;
                int code = 1;
                if (result == null) {
                    showStatus("请检查您的网络,点击重试", false);
                    if(isFromGudie) {
                        Toast.makeText(this,"请检查您的网络,点击重试!",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    json = new JSONObject(result);
                    code = json.getInt("returnCode");
                    // A nonzero code or a missing field skips the update check and goes straight
                    // to the privacy-version query.
                    if (code == 0 && json.has("newVersion") && json.has("downloadPath")){
                        String newVersion = json.getString("newVersion");
                        String oldVersion = Utils.get_local_version(getApplicationContext());
                        // Any difference counts, not only a newer version: for example "1.2.0"
                        // against "1.1.9", or the reverse, both show the update panel.
                        if (newVersion.compareTo(oldVersion) != 0) {
                            // Warns about mobile data only when Wi-Fi is down and a mobile
                            // connection is up.
                            if (!Utils.is_wifi_connect(this) && Utils.is_mobile_connect(this))
                                tvMobilePrompt.setVisibility(View.VISIBLE);
                            // Listening for connectivity lets NetReceiver hide the panel while
                            // offline and offer to resume after an interrupted download.
                            registerIntentReceiver();
                            mfl_content_guide.setVisibility(View.GONE);
                            mProgressView.setVisibility(View.GONE);
                            mLayoutUpdate.setVisibility(View.VISIBLE);
                            // Relative server path joined to the configured host, e.g. host + "/"
                            // + "app.apk"; the early return leaves the flow waiting for the user.
                            mDownloadPath = LocalConfig.getHTTPAddress() + "/" + json.getString("downloadPath");
                            return;
                        }
                        //版本相同的,不用更新就走这里
                        else{
                            query_privacy_version();
                        }
                    }else {
                        //查询相关协议版本
                        query_privacy_version();
                    }
                }

            } else if (requestType == REQUEST_QUERY_LOGIN) {
                JSONObject json = null;
                int code = 1;
                // A missing login response is treated as returnCode -2, so it falls through to the
                // login screen instead of failing in the parser.
                if (result == null) {
                    result = "{\"returnCode\": -2}";
                }
                json = new JSONObject(result);
                code = json.getInt("returnCode");
                // On success the user data is saved and the destination is chosen from the roles;
                // otherwise the login screen opens once the minimum splash time has passed.
                if(code == 0){
                    LocalConfig.saveUserInfo(null,json);
                    goMain(json);
                } else {
                    mIntent = new Intent(this, ActivityLogin.class);
                    postSettime();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback can fire later, after the role-activation request, and still respects the
     * minimum splash time through postSettime.
     */
    private void goMain(JSONObject json) throws JSONException {
        loginSuccessActivity(this, json, new CallbackLoginResult() {
            @Override
            public void onSuccess(Intent intent) {
                mIntent = intent;
                postSettime();
            }});
    }

    /**
     * Reads the whole body, joining lines without separators, and compares it with the stored
     * "protocol_version_all" (default ""). An empty body or an equal version goes to login. A
     * different version opens ActivityAgreement with request code 777. A failed request also goes
     * to login.
     */
    private void query_privacy_version() {
        new CommonHttpLoader(mBaseContext, null).getPrivacyVersion(new BaseHttpLoader.CallBack<ResponseBody>() {
            @Override
            public void onSuccess(ResponseBody data) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(data.byteStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                String result = "";
                try {
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    result  = sb.toString();
                    Log.d("getVersion",sb.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }
                if(!TextUtils.isEmpty(result)
                        && !result.equals(PrefUtils.getString("protocol_version_all",""))){//版本号不同需要弹出隐私协议收集的对话框
                    String finalVersion = result;
                    // This callback runs on an io thread: the activity's handler takes it to the
                    // main thread (View.post from another thread is lost if it lands while the
                    // view is being attached).
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent= new Intent(mBaseContext, ActivityAgreement.class);
                            intent.putExtra("page_data", finalVersion);
                            startActivityForResult(intent,777);
                        }
                    });
                } else {//版本号相同不需要弹出对话框，直接走登录流程
                    goLogin();
                }
            }

            @Override
            public void onFailed(ResponseBody data) {
                goLogin();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing only when finishing keeps the popup across a plain pause but removes its
        // window before the activity goes away.
        if(isFinishing() && popupWindowAgreement != null && popupWindowAgreement.isShowing()){
            popupWindowAgreement.dismiss();
        }
    }

    /**
     * Without a session id or a positive userId, the login screen opens: immediately, with the
     * flag cleared, when reached from the guide, or after 2000 ms otherwise. With both present,
     * the stored session is verified through user_login.
     */
    private void goLogin() {
        if (TextUtils.isEmpty(mUserInfo.sessionId) || mUserInfo.userId <= 0) {
            mIntent = new Intent(this, ActivityLogin.class);
            if(isFromGudie){
                handler.post(setTime);
                isFromGudie = false;
            }else {
                handler.postDelayed(setTime, 2000);
            }
        } else {
            this.user_login();
        }
    }

    /**
     * Pads navigation to 3000 ms after startRequestTime: an elapsed time of 1200 ms posts with an
     * 1800 ms delay, while 3500 ms posts at once.
     */
    private void postSettime() {
        long time = System.currentTimeMillis() - startRequestTime;
        if(time>= 3000){
            handler.post(setTime);
        }else {
            handler.postDelayed(setTime, 3000 - time);
        }
    }

    /**
     * Records whether the flow was started from the guide; requestSuccess uses it to add a toast
     * and goLogin uses it to skip the delay.
     */
    boolean isFromGudie;
    /**
     * Disables the given view until the response arrives, so repeated taps cannot start parallel
     * queries.
     */
    public void query_app_info(final View view, boolean isFromGudie) {
        if (view != null)
            view.setEnabled(false);
        this.isFromGudie = isFromGudie;
        // Builds {"interface":"query_app_info","type":2} (with a newline and tab) as the request
        // body.
        String data = String.format("{\n\t\"interface\":\"query_app_info\",\"type\":%d}", APP_TYPE_BOX);
        TaskHttpPost thp = new TaskHttpPost(this, data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                if (view != null)
                    view.setEnabled(true);
                requestSuccess(result, REQUEST_QUERY_APP_INFO);
            }
        });
        thp.execute();
    }

    /**
     * Session check request; the extra "sjz_user_api" argument is handed to TaskHttpPost, and the
     * answer comes back through requestSuccess as a login result.
     */
    private void user_login() {
        String data = String.format("{\n\t\"interface\":\"user_login\"\n}\n");
        TaskHttpPost thp = new TaskHttpPost(this, data, null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                requestSuccess(result, REQUEST_QUERY_LOGIN);
            }
        },"sjz_user_api");
        thp.execute();
    }

    /**
     * Updates the status text; it is reached from click handlers and from mHandler, so it always
     * runs on the main thread.
     */
    void showStatus(String text, boolean is_progress_bar) {
        mtvProgressPrompt.setText(text);
        if (is_progress_bar) {
            mProgressView.setVisibility(View.INVISIBLE);
        } else {
            mProgressView.setVisibility(View.INVISIBLE);
        }
    }

    private long mContentLength = 0;
    /**
     * Bytes already saved in the temp file, written on the OkHttp thread; it doubles as the resume
     * offset.
     */
    private long mCurDownloadLength = 0;
    /**
     * True only while the body is being streamed, so an exception during that phase is reported as
     * a network error, and NetReceiver offers to resume.
     */
    private boolean mIsDownloading = false;
    final int DO_INSTALL = 1;
    final int DO_SHOW_PROGRESS = 2;
    final int DO_DOWNLOAD_FAILED = 3;
    final int DO_NET_EXCEPTION = 4;
    private String mAPKPath = null;
    private String mTempApkPath = null;

    /**
     * The file name is the MD5 of the URL, so the same URL always maps to the same cache files. A
     * finished APK installs at once. An existing temp file sets the resume offset to its length.
     * Otherwise the cache folder is created if needed.
     */
    public void downloadFile(String download_path) {
        mIsDownloading = false;
        String fileName = MD5.enc32(download_path);
        mAPKPath = Utils.CACHE_FOLDER + fileName + ".apk";
        mTempApkPath = mAPKPath + ".temp";

        File file = new File(mAPKPath);
        File file_temp = new File(mTempApkPath);
        if (file.exists()) {
            sendMessage(DO_INSTALL, -1);
            return;
        }
        if (file_temp.exists()) {
            mCurDownloadLength = file_temp.length();
        } else {
            File fcache = new File(Utils.CACHE_FOLDER);
            if (!fcache.exists()) {
                fcache.mkdirs();
            }
        }


        // No Range header is sent, so the full file is requested and writeApkToFile discards the
        // bytes already on disk.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(download_path)
                .build();
//得到请求对象
        okhttp3.Call call = okHttpClient.newCall(request);
//异步请求
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                sendMessage(DO_DOWNLOAD_FAILED, -1);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-success status closes the response and reports failure without touching
                // the temp file.
                if (!response.isSuccessful()) {
                    response.close();
                    sendMessage(DO_DOWNLOAD_FAILED, -1);
                    return;
                }
                writeApkToFile(response);
            }
        });
    }
    /**
     * 将网络流写入文件
     *
     * @param response        网络请求
     */
    private synchronized void writeApkToFile(Response response) {
        byte[] buff = new byte[1024 * 5];
        int len = 0;

        InputStream is = null;
        RandomAccessFile tempFile_rd = null;

        boolean download_exception = false;
        try {
            mIsDownloading = true;
            is = response.body().byteStream();
            mContentLength = response.body().contentLength();

            File file_temp = new File(mTempApkPath);
            // Mode "rwd" writes file content to storage on each write, so the temp length stays a
            // usable resume offset if the process dies.
            tempFile_rd = new RandomAccessFile(file_temp, "rwd");

            tempFile_rd.seek(mCurDownloadLength);
            skipBytesFromStream(is, mCurDownloadLength);
            while ((len = is.read(buff)) != -1) {
                tempFile_rd.write(buff, 0, len);
                mCurDownloadLength += len;
                int progress = (int)(1.0f * mCurDownloadLength / mContentLength * 100);
                Log.d("h_bl", "progress=" + progress);
                sendMessage(DO_SHOW_PROGRESS, progress);
            }
            mIsDownloading = false;

            File apk_status = new File(mAPKPath);
            if (file_temp.renameTo(apk_status)) {
                sendMessage(DO_INSTALL, -1);
            } else {
                Toast.makeText(getApplicationContext(), "重命名安装包失败。", Toast.LENGTH_LONG).show();
                sendMessage(DO_DOWNLOAD_FAILED, -1);
            }
        } catch (Exception e) {
            download_exception = true;
        } finally {
            // An exception while streaming (mIsDownloading still true) becomes a network error;
            // one before or after streaming becomes a download failure.
            if (download_exception) {
                if(mIsDownloading) {
                    sendMessage(DO_NET_EXCEPTION, -1);
                } else {
                    sendMessage(DO_DOWNLOAD_FAILED, -1);
                }
            }
            // Both handles are closed on every path; close errors are only logged.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (tempFile_rd != null) {
                try {
                    tempFile_rd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private NetReceiver mNetRecevier = null;

    /**
     * Called when an update is found; the receiver stays registered until onDestroy.
     */
    private void registerIntentReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mNetRecevier = new NetReceiver();
        this.registerReceiver(mNetRecevier, filter);
    }

    private void unregisterIntentReceiver() {
        if (mNetRecevier != null)
            this.unregisterReceiver(mNetRecevier);
    }

    /**
     * When the network comes back while a download was interrupted, the update panel reappears,
     * and onDownloadAPK resumes from the temp file. On disconnect the panel is hidden.
     */
    class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = null;
            if (intent == null || intent.getAction() == null) {
                Log.e("onReceive", "广播异常了");
                return;
            }
            action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                if (Utils.is_network_enabled(context)) {
                    if (mIsDownloading) {
                        tvPromptIntroduce.setText("网络已恢复正常，点击【确定】继续更新");
                        mLayoutUpdate.setVisibility(View.VISIBLE);
                        tvMobilePrompt.setVisibility(Utils.is_mobile_connect(context) ? View.VISIBLE : View.GONE);
                    }
                } else {//网络断开
                    mLayoutUpdate.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 从stream中跳过skipBytes个字节，如果失败则不再跳转
     *
     * @param response  网络流
     * @param skipBytes 要跳过的字节数
     * @return 成功跳过的字节数
     */
    private long skipBytesFromStream(InputStream response, long skipBytes) {
        byte[] readBuffer = new byte[2048];
        if (skipBytes <= 0)
            return 0;
        long remained = skipBytes;
        int ret = 0;
        while (remained > 0) {
            try {
                ret = response.read(readBuffer, 0, (int) Math.min(2048, remained));
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
            if(ret<0)
                break;
            remained -= ret;
        }
        return skipBytes - remained;
    }

    /**
     * Created on the main thread, so handleMessage updates views there; it carries download
     * results from the OkHttp thread.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            String text;
            switch (msg.what) {
                case DO_INSTALL:
                    // Installs the cached APK at mAPKPath and closes the launch screen, so no
                    // navigation follows.
                    Utils.install(getApplicationContext(), mAPKPath);
                    finish();
                    break;
                case DO_SHOW_PROGRESS:
                    // %% yields a literal percent sign, e.g. 42 becomes "(42%)".
                    text = String.format("正在下载安装包(%d%%)，请稍后...", msg.arg1);
                    showStatus(text, true);
                    break;
                case DO_DOWNLOAD_FAILED:
                    text = "下载安装包失败。";
                    showStatus(text, false);
                    break;
                case DO_NET_EXCEPTION:
                    text = "网络错误，请检查您的网络";
                    showStatus(text, false);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * arg1 carries the progress percentage; callers pass -1 when there is no value.
     */
    void sendMessage(int statusCode, int data) {
        Message msg = mHandler.obtainMessage();
        msg.what = statusCode;
        msg.arg1 = data;
        mHandler.sendMessage(msg);
    }

    public void OnClickFingerPrint(View view) {
    }

    /**
     * Receives the screen chosen after login; implementers decide when to open it.
     */
    public interface CallbackLoginResult{
        void onSuccess(Intent intent);
    }

    /**
     * A null callback returns before any side effect. The first role that is non-zero and either
     * selected and enabled, or enabled as the only role, decides the screen. A selected post role
     * with a current company goes to main, without one to role choice. A selected other role goes
     * to main, and an unselected one is activated first. With no match, the role-choice screen
     * opens with type 0.
     */
    public static void loginSuccessActivity(Activity curActivity, JSONObject json, final CallbackLoginResult callbackLoginResult) throws JSONException {
        if (callbackLoginResult == null)
            return;
        UserInfo.setIsShowDlgQInspectorCheckBox(true);
        PrefUtils.setBoolean("isFirstBindCustomsLock", true);
        Gson gson = new Gson();
        // A missing "roles" array throws JSONException to the caller after the two flags above are
        // already set.
        JSONArray jsa = json.getJSONArray("roles");
        for (int i = 0 ; i < jsa.length() ; i++) {
            JSONObject js = jsa.getJSONObject(i);
            UserInfo.UserRole aRole = gson.fromJson(js.toString(), UserInfo.UserRole.class);
            if(!aRole.isZero() &&
               ((aRole.selected == 1 && aRole.enabled == 1)
                    || (aRole.enabled == 1 && jsa.length() == 1))) {
                if(aRole.selected == 1) {
                    if (aRole.isPost()) {
                        //if select another company
                        if (aRole.getCurCompany() != null) {
                            callbackLoginResult.onSuccess(new Intent(curActivity, ActivityMain.class));
                        }
                        else {
                            Intent intent = new Intent(curActivity, ActivityChooseRole.class);
                            intent.putExtra("type", 0);
                            callbackLoginResult.onSuccess(intent);
                        }
                    } else {
                        callbackLoginResult.onSuccess(new Intent(curActivity, ActivityMain.class));
                    }
                } else {
                    activeUserRole(curActivity, aRole, callbackLoginResult);
                }
                return;
            }
        }
        Intent intent = new Intent(curActivity, ActivityChooseRole.class);
        intent.putExtra("type", 0);
        callbackLoginResult.onSuccess(intent);
    }

    /**
     * Asks the server to switch to the role's roleId. Only returnCode 0 leads to ActivityMain; a
     * null, nonzero or malformed answer leads to ActivityChooseRole with type 0. The callback is
     * always invoked once.
     */
    private static void activeUserRole(final Activity curActivity, UserInfo.UserRole aRole, final CallbackLoginResult callbackLoginResult) {
        RequestBody rb = new RequestBody();
        rb.addParams("interface","active_user_role").addParams("newRoleId", aRole.roleId);
        TaskHttpPost thp = new TaskHttpPost(curActivity, rb.getDataString(), null, null, new PostCallBack() {
            @Override
            public void onSuccess(String result) {
                boolean isSuccess = false;
                if (null != result) {
                    try {
                        JSONObject json = new JSONObject(result);
                        int returnCode = json.getInt("returnCode");
                        if (returnCode == 0) {
                            isSuccess = true;
                        } else {
                            isSuccess = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                Intent intent;
                if (isSuccess) {
                    intent = new Intent(curActivity, ActivityMain.class);
                } else {
                    intent = new Intent(curActivity, ActivityChooseRole.class);
                    intent.putExtra("type", 0);
                }
                callbackLoginResult.onSuccess(intent);
            }
        });
        thp.execute();
    }
}
