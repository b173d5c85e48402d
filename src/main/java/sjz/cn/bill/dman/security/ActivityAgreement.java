/*
 * Shows the privacy agreement and the service agreement in two ScrollWebViews inside a tabbed
 * ViewPager. The agree and disagree buttons stay hidden until a 12-second countdown ends or the
 * user scrolls either page to the bottom. The countdown runnable and both scroll listeners share
 * mtvTips and mllOperation, and whichever reveals the buttons first stops the countdown. Agreeing
 * stores the intent's page_data extra and then either opens ActivityLogin or tries an automatic
 * user_login call. Disagreeing, or pressing back twice, finishes all activities.
 */
package sjz.cn.bill.dman.security;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import magicindicator.MagicIndicator;
import magicindicator.ViewPagerHelper;
import magicindicator.buildins.commonnavigator.CommonNavigator;
import magicindicator.buildins.commonnavigator.abs.ConcreteCommonNaviatorAdapter;

import org.json.JSONException;
import org.json.JSONObject;

import sjz.cn.bill.dman.ActivityLogin;
import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.InitializeActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.ActivityManager;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.ui.ScrollWebView;

/**
 * 协议页面
 */
public class ActivityAgreement extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_btn_right)
    TextView mtvBtnRight;
    @BindView(R.id.view_pager)
    ViewPager mViewpager;

    @BindView(R.id.ll_operation)
    View mllOperation;
    @BindView(R.id.tv_tips)
    TextView mtvTips;
    @BindView(R.id.btn_ok)
    Button mbtnOk;
    @BindView(R.id.btn_no)
    Button mbtnNo;


    Handler handler;
    Runnable runnable;

    /**
     * Length of the countdown in seconds, read by countDownRestSeconds.
     */
    static final int FORBID_TIME = 12;//web页面下拉到底部，放开“同意按钮的倒计时秒数”

    /**
     * Time in milliseconds at which the countdown started. It is set in onCreate.
     */
    private static long mLastSuccessGetVerificationTime;
    ScrollWebView mWebView;
    ScrollWebView mWebView2;
    MagicIndicator mMagicIndicator;
    MyViewPagerAdapter myViewPageAdapter;
    /**
     * Page index 0 is privacy and index 1 is service. This matches the order of mListTitle,
     * because the indicator tabs and the pager adapter share these indices.
     */
    protected List<ScrollWebView> mListWeb = new ArrayList<ScrollWebView>();
    protected List<String> mListTitle = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);
        handler = new Handler();
        mListTitle.add("隐私协议");
        mListTitle.add("服务协议");
        // The start time is set before the runnable is posted, so the first tick reads the full 12
        // seconds.
        mLastSuccessGetVerificationTime = System.currentTimeMillis();
        runnable = new Runnable() {
            @Override
            public void run() {
                // Example: 4.5 s after onCreate, 4500/1000 is 4 and 12 - 4 is 8, so the tip reads
                // "8S后，或下拉到底查看". Once 12 s have passed, diff is 0 and the else branch shows the
                // buttons.
                long diff = countDownRestSeconds();

                if (diff > 0) {
                    if(mllOperation.getVisibility() == View.VISIBLE)
                        mllOperation.setVisibility(View.GONE);

                    mtvTips.setText(String.format("%sS后，或下拉到底查看", diff));
                    // Reposts itself through mtvTips's message queue, so the tip updates about
                    // once a second until diff reaches 0 or a scroll listener removes it.
                    mtvTips.postDelayed(runnable, 1000);
                } else {
                    mtvTips.setVisibility(View.GONE);
                    mllOperation.setVisibility(View.VISIBLE);
                    // Both removals target the same runnable object and clear any tick still
                    // pending.
                    mtvTips.removeCallbacks(this);
                    mtvTips.removeCallbacks(runnable);
                }
            }
        };
        // The first tick is queued on the main thread and runs after onCreate has finished laying
        // out the views.
        mbtnOk.post(runnable);

        mWebView = new ScrollWebView(mBaseContext);
        // No cache, so each visit loads the agreement text from the server under
        // LocalConfig.getHTTPAddress().
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(LocalConfig.getHTTPAddress() + "/web/dman/privacy_rules.html");

        mWebView2 = new ScrollWebView(mBaseContext);
        mWebView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView2.loadUrl(LocalConfig.getHTTPAddress() + "/web/dman/sign_rules.html");

        mWebView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {

                // Content height in pixels is contentHeight times scale, and the visible bottom is
                // height plus scrollY. Example: 2000 px of content, an 800 px view and scrollY
                // 1196 leave 4 px, which is within the 5 px margin, so the buttons appear and the
                // countdown stops.
                float webViewContentHeight = mWebView.getContentHeight()
                        * mWebView.getScale();//webview的高度

                float webViewCurrentHeight = (mWebView.getHeight() + mWebView
                        .getScrollY());// 当前webview的高度

                System.out.println("" + (webViewContentHeight - webViewCurrentHeight));

                if ((webViewContentHeight - webViewCurrentHeight) <= 5) {
                    mtvTips.removeCallbacks(runnable);
                    mtvTips.setVisibility(View.GONE);
                    mllOperation.setVisibility(View.VISIBLE);
                    System.out.println("WebView滑动到了底端");
                }
            }

        });

        // Same bottom test for the service page. Reaching the end of either page is enough to
        // unlock the buttons.
        mWebView2.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {

            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {

                float webViewContentHeight = mWebView2.getContentHeight()
                        * mWebView2.getScale();//webview的高度

                float webViewCurrentHeight = (mWebView2.getHeight() + mWebView2
                        .getScrollY());// 当前webview的高度

                System.out.println("" + (webViewContentHeight - webViewCurrentHeight));

                if ((webViewContentHeight - webViewCurrentHeight) <= 5) {
                    mtvTips.removeCallbacks(runnable);
                    mtvTips.setVisibility(View.GONE);
                    mllOperation.setVisibility(View.VISIBLE);
                    System.out.println("WebView滑动到了底端");
                }

            }
        });

        mListWeb.add(mWebView);
        mListWeb.add(mWebView2);

        mMagicIndicator = (MagicIndicator) findViewById(R.id.mi_indicator);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // Tapping a tab title moves the pager to the same index in mListWeb.
        commonNavigator.setAdapter(new ConcreteCommonNaviatorAdapter(this, mListTitle) {
            @Override
            public void clickTitleItem(int pos) {
                mViewpager.setCurrentItem(pos);
            }
        });
        mMagicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator's selected tab in step with swipes in the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);
        myViewPageAdapter = new MyViewPagerAdapter();
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        mViewpager.setCurrentItem(0);

    }

    /**
     * Integer division rounds the elapsed time down to whole seconds. The result is 12 at the
     * start, reaches 0 once 12 s have passed, and goes negative after that, which the caller also
     * treats as finished.
     */
    private long countDownRestSeconds() {
        return FORBID_TIME - (System.currentTimeMillis() - mLastSuccessGetVerificationTime) / 1000;
    }

    /**
     * 同意按钮点击响应事件
     *
     * @param view
     */
    public void onClickAgree(View view) {
        // getStringExtra gives null when the starting intent has no page_data extra.
        PrefUtils.setString("protocol_version_all", getIntent().getStringExtra("page_data"));
        goLogin();
    }

    /**
     * 不同意按钮点击响应事件
     *
     * @param view
     */
    public void onClickDisagree(View view) {
        finish();
        // Finishes this activity, then every activity ActivityManager tracks.
        ActivityManager.getInstance().finishAllActivity();
    }

    /**
     * 去自动登录或者去手动登录
     */
    private void goLogin() {
        // An empty sessionId or a userId of 0 or less means no stored login. In that case it opens
        // ActivityLogin and finishes both InitializeActivity and this screen.
        if (TextUtils.isEmpty(LocalConfig.getUserInfo().sessionId) || LocalConfig.getUserInfo().userId <= 0) {
            Intent intent = new Intent(ActivityAgreement.this, ActivityLogin.class);
            startActivity(intent);
            ActivityManager.getInstance().finishActivity(InitializeActivity.class);
            finish();
            return;
        }

        //自动去登录
        user_login();
    }

    /**
     * 自动登录。
     * 失败则去登录界面
     */
    private void user_login() {
        String info = String.format("" +
                "{\n" +
                "\t\"interface\":\"user_login\"\n" +
                "}\n");
        TaskHttpPost task = new TaskHttpPost(ActivityAgreement.this, info,
                null, null, new PostCallBack() {


            @Override
            public void onSuccess(String strInfo) {
                JSONObject jsonObj;
                try {
                    // A null response is replaced by returnCode -2, which takes the else branch
                    // and sends the user to ActivityLogin.
                    if (strInfo == null) {
                        strInfo = "{\"returnCode\": -2}";
                    }
                    jsonObj = new JSONObject(strInfo);
                    // Only returnCode 0 counts as success. The user info is saved first, then
                    // loginSuccessActivity supplies the Intent for the next screen.
                    if (jsonObj.getInt("returnCode") == 0) {
                        LocalConfig.saveUserInfo(null, jsonObj);
                        InitializeActivity.loginSuccessActivity(ActivityAgreement.this, jsonObj, new InitializeActivity.CallbackLoginResult() {
                            @Override
                            public void onSuccess(Intent intent) {
                                startActivity(intent);
                                setResult(RESULT_CANCELED);
                                ActivityManager.getInstance().finishActivity(InitializeActivity.class);
                                finish();
                            }
                        });
                    } else {
                        Intent intent = new Intent(mBaseContext, ActivityLogin.class);
                        startActivity(intent);
                        ActivityManager.getInstance().finishActivity(InitializeActivity.class);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        task.execute();
    }

    public void onClickBack(View view) {
        finish();
    }

    /**
     * Starts at 0, so the first back press always shows the toast and does not exit.
     */
    private long last_click_back_time = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The division rounds down, so only a gap of 4000 ms or more counts as a fresh first
            // press. Example: a second press 3.9 s later gives 3, which is not above 3, so every
            // activity is finished.
            if ((System.currentTimeMillis() - last_click_back_time) / 1000 > 3) {
                last_click_back_time = System.currentTimeMillis();
                Toast.makeText(ActivityAgreement.this, "再一次点击退出APP。", Toast.LENGTH_LONG).show();

                return true;
            }

            ActivityManager.getInstance().finishAllActivity();
        }
        // After finishAllActivity, the key event still goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }


    /**
     * ViewPager适配器
     */
    class MyViewPagerAdapter extends PagerAdapter {
        /**
         * Adds the web view stored at this position and returns it as the page key, which
         * isViewFromObject then matches by identity.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListWeb.get(position));
            return mListWeb.get(position);
        }

        @Override
        public int getCount() {
            return mListWeb.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
