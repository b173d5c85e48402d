/*
 * Runs one HTTP POST on a background thread with AsyncTask and hands the raw response to a
 * PostCallBack on the UI thread. onPreExecute shows an optional loading view. doInBackground
 * either uploads the file at mPath or posts mJsonData through HttpUtil. onPostExecute hides the
 * loading view, reacts to a few returnCode values in the JSON reply and then calls the callback.
 * Most constructors register the task in the static mTaskHashMap under its context's class name,
 * and onPostExecute removes it again, so the map holds tasks that have been created but have not
 * finished.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.InitializeActivity;
import sjz.cn.bill.dman.MApplication;
import sjz.cn.bill.dman.jpush.Logger;
import sjz.cn.bill.dman.jpush.TagAliasOperatorHelper;
import sjz.cn.bill.dman.settings.ActivityAgreement;

/**
 * http post异步请求
 */

public class TaskHttpPost extends AsyncTask<String, Integer, String> {

    private View mProgressView = null;            //Loading控件
    private String  mJsonData        = null;      //请求数据
    private String  mPath            = null;
    public PostCallBack mpcb      = null;      //回调接口
    private Context mContext;
    /**
     * Names the API passed to HttpUtil.httpPost; only the constructor taking a String param
     * changes it, and file uploads do not use it.
     */
    private String mSjzApi = "sjz_business_api";

    private MyProgressBar mProgressBar = new MyProgressBar();

    /**
     * Read timeout passed to HttpUtil.httpPost; only the seven-argument payment constructor sets a
     * value other than 10.
     */
    private int mReadTimeout = 10;

    private boolean mIsPay = false;  //是否为订单支付接口
    /**
     * Used only as an argument to mProgressBar.dismiss, together with the result, when the loading
     * view is hidden.
     */
    private boolean mIsLoadingError = false;  //是否定位失败自助记录上传
    List mListTask;
    /**
     * Shared by every task and keyed by context class name, so two live instances of the same
     * Activity class share one list.
     */
    public static HashMap<String, List<TaskHttpPost>> mTaskHashMap = new HashMap<>();
    /**
     * Holds the execute() arguments; the request is built from constructor values, not from these.
     */
    String[] mParams;

    public TaskHttpPost(Context context, String urlParams, String filePath, View progressView, PostCallBack pcb) {
        this.mProgressView = progressView;
        this.mJsonData = urlParams;
        this.mPath = filePath;
        this.mpcb = pcb;
        this.mContext = context;
        mProgressBar.init(progressView);

        saveTask(context);
    }

    /**
     * http post异步请求
     * 指定接口sjz_api
     */
    public TaskHttpPost(Context context, String urlParams, String filePath, View progressView, PostCallBack pcb, String param) {
        this.mProgressView = progressView;
        this.mJsonData = urlParams;
        this.mPath = filePath;
        this.mpcb = pcb;
        this.mContext = context;
        mProgressBar.init(progressView);
        this.mSjzApi = param;
        saveTask(context);
    }

    /**
     * 支付订单专用的http post异步请求
     */
    public TaskHttpPost(Context context, String urlParams, String filePath, View progressView, PostCallBack pcb, boolean isPay) {
        this.mProgressView = progressView;
        this.mJsonData = urlParams;
        this.mPath = filePath;
        this.mpcb = pcb;
        this.mContext = context;
        mProgressBar.init(progressView);
        // Unlike the other constructors, this one does not call saveTask, so mListTask stays null
        // and deleteForHashMap does nothing for this task.
        this.mIsPay = isPay;
    }

    /**
     * 支付订单专用的http post异步请求, 自定义读取超时时间
     */
    public TaskHttpPost(Context context, String urlParams, String filePath, View progressView, PostCallBack pcb, boolean isPay, int readTimeout) {
        this.mProgressView = progressView;
        this.mJsonData = urlParams;
        this.mPath = filePath;
        this.mpcb = pcb;
        this.mContext = context;
        mProgressBar.init(progressView);
        this.mIsPay = isPay;
        this.mReadTimeout = readTimeout;
        saveTask(context);
    }

    /**
     * http post异步请求
     * 定位失败自助Loading状态控制
     */
    public TaskHttpPost(Context context, String urlParams, String filePath, View progressView, boolean isLoadingError, PostCallBack pcb) {
        this.mProgressView = progressView;
        this.mJsonData = urlParams;
        this.mPath = filePath;
        this.mpcb = pcb;
        this.mContext = context;
        mProgressBar.init(progressView);
        this.mIsLoadingError = isLoadingError;
        saveTask(context);
    }

    /**
     * Adds this task to the list for its context's class, creating and storing that list on first
     * use; the contains check keeps one entry per task. A null context registers nothing.
     */
    private void saveTask(Context context) {
        if (context != null) {
            String clsName = context.getClass().getName();
            mListTask = mTaskHashMap.get(clsName);
            if (mListTask == null) {
                mListTask = new ArrayList<TaskHttpPost>();
                mTaskHashMap.put(clsName, (ArrayList<TaskHttpPost>) mListTask);
            }
            if (!mListTask.contains(this)) {
                mListTask.add(this);
            }
        }
    }

    /**
     * Removes this task from its list and drops the map entry once the list is empty, so no empty
     * lists stay behind. The key is rebuilt from mContext, the same context saveTask used.
     */
    private void deleteForHashMap() {
        if (mListTask != null) {
            this.cancel(true);
            mListTask.remove(this);
            if (mListTask.isEmpty() && mContext != null) {
                String clsName = mContext.getClass().getName();
                mTaskHashMap.remove(clsName);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (mProgressView != null) {
            mProgressView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected String doInBackground(String... params) {
        mParams = params;
        String result=null;

        Logger.i("ContentValues", "doInBackground: 请求数据---"+mJsonData);
        MyLog.toLog("请求数据：" + mJsonData, 1);

        // A non-null file path switches to a file upload that sends mJsonData with the file;
        // mIsPay, mReadTimeout and mSjzApi play no part there.
        if (mPath != null) {
            //文件上传
            result = HttpUtil.postFile(mPath, mJsonData);
        } else {
            //文字类提交
            result = HttpUtil.httpPost(mJsonData, mIsPay, mReadTimeout, mSjzApi);
        }

        Logger.i("ContentValues", "doInBackground: 获取结果---"+result);
        MyLog.toLog("获得结果：" + result, 1);
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);

        //处理loading操作
        if(null != mProgressView) {
            // The loading view is dismissed before any returnCode handling or callback, even when
            // result is null.
            mProgressBar.dismiss(mIsLoadingError, result);
        }
        // A null result or context skips all returnCode handling; a reply without an integer
        // returnCode throws JSONException, which is logged and also skips it.
        if (result != null && mContext != null) {


            try {
                JSONObject json = new JSONObject(result);
                int errorCode = json.getInt("returnCode");

                // The special codes do not stop the callback: a reply {"returnCode":1024} shows a
                // toast, calls Utils.go_out_proxy and still reaches mpcb.onSuccess below.
                if (Utils.isCodeInvaildSession(errorCode)) {
                    //session过期需要重新提示登录
                    TagAliasOperatorHelper.getInstance();
                    TagAliasOperatorHelper.deleteAlias(MApplication.getAppContext());
                    // On an invalid session the push alias is always deleted, but the re-login
                    // flow is not started from InitializeActivity or ActivityAgreement.
                    if (!(mContext instanceof InitializeActivity) && !(mContext instanceof ActivityAgreement)) {
                        Utils.reLogin(mContext);
                    }
                } else if(errorCode == 9200){
                    //当前企业用户被删除、注销
                    MyToast.showToast(mContext,"当前企业用户被删除或注销，请重新登录");
                    Utils.toChooseRolePage(mContext);
                } else if (errorCode == 1024) {
                    MyToast.showToast(mContext, "代理权限已失效");
                    Utils.go_out_proxy(mContext);
                } else if (errorCode == 16) {
                    MyToast.showToast(mContext, "尚未获取到位置信息");
                } else if (errorCode == 6) {
                    Toast.makeText(mContext, "数据库出问题6", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The callback receives null when the request produced no result, but it is skipped
        // entirely when the task has no context.
        if (mpcb != null && mContext != null) {
            mpcb.onSuccess(result);
        }

        // This runs last, so the task leaves mTaskHashMap only after the callback returns.
        deleteForHashMap();
    }
}
