/*
 * Shows a web page, whose URL comes from a SysConfigInfo in the intent extras, inside a WebView
 * created in code, and bridges that page with native screens. Page script calls the
 * @JavascriptInterface methods through the "AndroidForJs" object. It also reports passed training
 * or exams through prompt() messages, which onJsPrompt parses as JSON and sends to the server with
 * TaskHttpPost before recording the status in LocalConfig. On the training and exam pages, back
 * presses inject script that asks the page its type; the answer returns through getHTMLElement,
 * which shows the matching quit dialog. onDestroy tears the WebView down and releases the share
 * SDK if a share flow was used.
 */
package sjz.cn.bill.dman;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.socialize.UMShareAPI;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.SysConfigInfo;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.personal_center.realname.ActivityRealNameIDCard;
import sjz.cn.bill.dman.postal_service.mybill.ActivityConfirmBoxList;
import sjz.cn.bill.dman.shareaward.ActivityShareRecord;
import sjz.cn.bill.dman.shareaward.SharePlatformUtil;

public class ActivityWebview extends BaseActivity {
    //训练:0 考试:1
    public final static int TYPE_PASS_TRAINING = 0;
    /**
     * These values appear in the "type" field of prompt messages, in the text returned through
     * getHTMLElement, and as the type sent in the set_train_or_exam request.
     */
    public final static int TYPE_PASS_EXAM = 1;
    TextView mtvTitle;
    /**
     * Last prompt result received from the page; click_ok and click_cancel answer it, so they need
     * a prompt to have arrived first or mResult is null.
     */
    JsPromptResult mResult;
    ProgressBar mProgressBar;
    /**
     * Dialog views overlaid on the page; the click_* handlers hide them, and getHTMLElement shows
     * the two quit dialogs.
     */
    View dialogFinishExam;
    View dialogQuitExam;
    View dlgQuitTraining;
    TextView mtvFinishOk;
    TextView mtvFinishCancel;
    TextView mtvFinishTips;
    FrameLayout mWebController;
    /**
     * Created and attached in onCreate; onDestroy detaches, destroys and nulls it.
     */
    private WebView m_webView = null;
    SysConfigInfo info = null;
    SharePlatformUtil sharePlatformUtil;
    /**
     * Set when the page starts a share or invite flow; it gates forwarding of activity results to
     * UMShareAPI and its release in onDestroy.
     */
    boolean isUmengShare = false;//友盟分享

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // enableSlowWholeDocumentDraw must be called before any WebView is created, so it comes
        // before setContentView and new WebView.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            //绘制整个网页文档,而不只是可见部分
            WebView.enableSlowWholeDocumentDraw();
        }

        setContentView(R.layout.activity_webview);
        mWebController = findViewById(R.id.fl_webView_center);
        m_webView = new WebView(this);
        mWebController.addView(m_webView);
        mtvTitle = findViewById(R.id.title_center_top);
        mProgressBar = findViewById(R.id.progress_bar);
        dialogFinishExam = findViewById(R.id.dlg_finish_exam);
        dialogQuitExam = findViewById(R.id.dlg_quit_exam);
        dlgQuitTraining = findViewById(R.id.dlg_quit_training);
        mtvFinishOk = findViewById(R.id.tv_finish_ok);
        mtvFinishCancel = findViewById(R.id.tv_finish_cancel);
        mtvFinishTips = findViewById(R.id.tv_finish_tips);
        //5.如果访问的页面中有Javascript，则webview必须设置支持Javascript
        m_webView.getSettings().setJavaScriptEnabled(true);
        //6.设置javascript的接口
        m_webView.addJavascriptInterface(this, "AndroidForJs");
        //不使用缓存,总是从网络加载
        m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        m_webView.getSettings().setDomStorageEnabled(true);
        m_webView.getSettings().setDatabaseEnabled(true);//是否启用数据库
        // Remote debugging of page content is enabled only for debuggable builds on KitKat and
        // later.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        m_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // For tel: links, the text after the last colon is dialled and the WebView does
                // not navigate, e.g. "tel:123456" passes "123456" to call.
                if (url.startsWith("tel:")) {
                    String tempUrl = url.substring(url.lastIndexOf(":") + 1);
                    call(tempUrl);
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onFormResubmission(WebView view, Message dontResend, Message resend) {
                //自动提交表单
                resend.sendToTarget();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The title is replaced only when the page supplies a non-empty one; backClick and
                // onKeyDown later compare this text to pick their behaviour.
                String title = view.getTitle();
                if (title != null && title.length() > 0) {
                    mtvTitle.setText(title);
                }
            }


            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.i("WebView", "onReceivedError: " + error);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                Log.i("WebView", "onReceivedHttpError: " + errorResponse);
            }
        });

        m_webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar stays visible during loading and becomes invisible only at exactly 100.
                mProgressBar.setProgress(newProgress);
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.INVISIBLE);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }

            //处理js中的alert
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Alerts become toasts and are confirmed at once, so page script continues without
                // a native dialog.
                Toast.makeText(ActivityWebview.this, message, Toast.LENGTH_SHORT).show();
                result.confirm();
                return true;
            }

            //处理js中的confirm
            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                return super.onJsConfirm(view, url, message, result);
            }

            //主要处理promopt
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
                //message：通知js的消息内容；defaultValue：js的输入框默认值。
                mResult = result;
                // The message must be a JSON object with an integer "type"; if parsing fails, the
                // catch logs it and the method still returns true, so WebView shows no prompt
                // dialog of its own.
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    Log.i("test ", "onJsPrompt: " + message);
                    int type = jsonObject.getInt("type");
                    switch (type) {
                        case TYPE_PASS_TRAINING:
                            // The prompt is confirmed before the request, so the page continues
                            // whatever the server answers.
                            result.confirm();
                            // Builds a body like {"interface": "set_train_or_exam", "type": 0}.
                            String resp = String.format("{\n" +
                                    "\t\"interface\": \"set_train_or_exam\",\n" +
                                    "\t\"type\": %d\n" +
                                    "}", TYPE_PASS_TRAINING);
                             new TaskHttpPost(ActivityWebview.this, resp, null, null, new PostCallBack(){
                                 @Override
                                 public void onSuccess(String response) {
                                     try {
                                         // A null response is treated as a network failure and
                                         // only a toast is shown.
                                         if(response == null){
                                             Toast.makeText(ActivityWebview.this, getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                                             return;
                                         }

                                         JSONObject json = new JSONObject(response);
                                         int code = json.getInt("returnCode");
                                         // Only returnCode 0 updates the stored user; other codes
                                         // leave local data unchanged with no message.
                                         if(code == 0)
                                         {
                                             //如果成功, 更新本地用户信息
                                             UserInfo info = LocalConfig.getUserInfo();
                                             info.trainingStatus = 1;
                                             LocalConfig.setUserInfo(info);
                                         }
                                     } catch (JSONException e) {
                                         e.printStackTrace();
                                     }
                                 }
                             }).execute();
                            break;
                        case TYPE_PASS_EXAM:
                            // Exam path: unlike training, a successful report also closes this
                            // screen.
                            result.confirm();
                            String resp1 = String.format("{\n" +
                                    "\t\"interface\": \"set_train_or_exam\",\n" +
                                    "\t\"type\": %d\n" +
                                    "}", TYPE_PASS_EXAM);
                            new TaskHttpPost(ActivityWebview.this, resp1, null, null, new PostCallBack(){
                                @Override
                                public void onSuccess(String response) {

                                    try {
                                        if(response == null){
                                            // The toast is posted through runOnUiThread because it
                                            // is built inside the request callback.
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    Toast.makeText(ActivityWebview.this, getString(R.string.network_error),Toast.LENGTH_SHORT).show();
                                                }
                                            });

                                            return;
                                        }
                                        Log.i("test ", "onJsPrompt onSuccess: " + response);
                                        JSONObject json = new JSONObject(response);
                                        int code = json.getInt("returnCode");
                                        // On returnCode 0, examStatus becomes 1 in the stored user
                                        // and the activity finishes, on the UI thread.
                                        if(code == 0) {
                                            //如果成功, 更新本地用户信息
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    UserInfo info = LocalConfig.getUserInfo();
                                                    info.examStatus = 1;
                                                    LocalConfig.setUserInfo(info);
                                                    finish();
                                                }
                                            });
                                        }
                                        else
                                            Toast.makeText(ActivityWebview.this, "成绩提交失败",Toast.LENGTH_SHORT).show();
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).execute();
                            break;
                        default:
                            break;
                    }
                    // Types other than 0 and 1 fall through to this return without any request
                    // being sent.
                    return true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }
        });

        m_webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                // Downloads are handed to a browsable ACTION_VIEW intent for another app rather
                // than saved here.
                Intent dwnIn = new Intent(Intent.ACTION_VIEW);
                dwnIn.addCategory(Intent.CATEGORY_BROWSABLE);
                dwnIn.setData(Uri.parse(url));
                startActivity(dwnIn);
            }
        });

        // getExtras() must be non-null; if "info" or its link is missing, a toast appears and the
        // activity stays open with a blank WebView.
        info = (SysConfigInfo) getIntent().getExtras().getSerializable("info");
        if (info == null || info.link == null) {
            Toast.makeText(this, "请传入页面信息,内部错误。", Toast.LENGTH_LONG).show();
            return;
        }
        Log.i("url_start", "onCreate: " + info.link);
        m_webView.loadUrl(info.link);
    }

    @JavascriptInterface
    public void getHTMLElement(String element) {
        // The argument is the innerHTML of the page's TrainOrExamType element; non-numeric text
        // throws NumberFormatException. Bridge calls arrive on a WebView thread, so view changes
        // are posted to the UI thread.
        switch (Integer.parseInt(element)) {
            case TYPE_PASS_TRAINING:
                m_webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != dlgQuitTraining) {
                            dlgQuitTraining.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            case TYPE_PASS_EXAM:
                m_webView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (null != dialogQuitExam) {
                            dialogQuitExam.setVisibility(View.VISIBLE);
                        }
                    }
                });
                break;
            default:
                break;
        }
    }

    public void click_cancel(View v) {
        // Cancels the saved prompt and closes without any further step.
        dialogFinishExam.setVisibility(View.GONE);
        mResult.cancel();
        finish();
    }

    public void click_ok(View v) {
        dialogFinishExam.setVisibility(View.GONE);
        // Confirms the saved prompt, closes the main screen's menu if ActivityMain is open, and
        // opens real-name verification when certificationStatus is 0 before finishing.
        mResult.confirm();
        Activity act = ActivityManager.getInstance().getClsActivity(ActivityMain.class);
        if (null != act) {
            ((ActivityMain) act).closeMenu();
        }
        if(LocalConfig.getUserInfo().certificationStatus == 0)//未实名认证
            startActivity(new Intent(ActivityWebview.this, ActivityRealNameIDCard.class));
        finish();
    }


    public void click_quit_training(View v) {
        // Leaving training just closes the screen; nothing is reported.
        dlgQuitTraining.setVisibility(View.GONE);
        finish();
    }

    public void click_continue_study(View v) {
        // Continuing only hides the dialog and leaves the page as it is.
        if (null != dlgQuitTraining) {
            dlgQuitTraining.setVisibility(View.GONE);
        }
    }

    public void click_continue_exam(View v) {
        if (null != dialogQuitExam) {
            dialogQuitExam.setVisibility(View.GONE);
        }
    }

    /**
     * Leaving the exam hides the dialog and closes the screen without sending a result.
     */
    public void click_quit_exam(View v) {
        if (null != dialogQuitExam) {
            dialogQuitExam.setVisibility(View.GONE);
        }
        finish();
    }


    public void call(String phone) {
        super.makeCall(this, phone);
    }

    public void backClick(View view) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The exam title always triggers the page query, the training title only with
                // network; e.g. offline on training, the button goes back in history or finishes.
                String tt = mtvTitle.getText().toString().trim();
                if (tt.equals("在线考试") || (tt.equals("在线培训") && Utils.is_network_enabled(mBaseContext))) {
                    // The injected script reads the TrainOrExamType element and passes its text to
                    // getHTMLElement, which shows the matching quit dialog.
                    m_webView.loadUrl("javascript:window.AndroidForJs.getHTMLElement(document.getElementById('TrainOrExamType').innerHTML);");
                } else {
                    if (m_webView.canGoBack()) {
                        m_webView.goBack();
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            String tt = mtvTitle.getText().toString().trim();
            // Unlike backClick, the hardware key requires network for both titles; offline it
            // falls through to normal history or close handling.
            if ((tt.equals("在线考试") || tt.equals("在线培训")) && Utils.is_network_enabled(this)) {
                m_webView.loadUrl("javascript:window.AndroidForJs.getHTMLElement(document.getElementById('TrainOrExamType').innerHTML);");
                // Returns false without calling super, so the default back handling is not run
                // here and the quit dialog decides.
                return false;
            }
            // With history, the key goes back in the WebView and is consumed; otherwise super
            // handles it as usual.
            if (m_webView.canGoBack()) {
                m_webView.goBack();
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }
    @JavascriptInterface
    public void inviteFriends(){
        // Bridge calls run off the UI thread, so the dialog work is moved onto it.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isUmengShare = true;
                if(sharePlatformUtil == null)
                    sharePlatformUtil = new SharePlatformUtil(ActivityWebview.this, 256);
                sharePlatformUtil.showShareDlg();
            }
        });
    }
    @JavascriptInterface

    public void queryInvitedAward(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Marks a share flow so results and release reach UMShareAPI, then opens the share
                // record list.
                isUmengShare = true;
                Intent intent = new Intent(ActivityWebview.this, ActivityShareRecord.class);
                startActivity(intent);
            }
        });
    }
    @JavascriptInterface
    public void queryConfirmRecord(){
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Opens the confirmed box list; no share flag is set for this call.
                Intent intent = new Intent(ActivityWebview.this, ActivityConfirmBoxList.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the share SDK only after a share flow began on this screen.
        if(isUmengShare)
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if(isUmengShare)
            UMShareAPI.get(this).release();
        // Teardown stops loading, blanks and clears the page, detaches it from mWebController, and
        // only then destroys it; nulling the field ends further use.
        if (m_webView != null) {
            m_webView.stopLoading();
            m_webView.loadUrl("about:blank");
            m_webView.removeAllViews();
            m_webView.clearHistory();
            m_webView.clearCache(true);
            if (mWebController != null)
                mWebController.removeView(m_webView);
            m_webView.destroy();
            m_webView = null;
        }
        super.onDestroy();
    }
}
