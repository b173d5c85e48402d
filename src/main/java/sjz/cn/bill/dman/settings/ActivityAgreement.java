/*
 * Shows the privacy and service agreements in two swipeable web views, and makes the user wait
 * before the agree and disagree buttons appear. A runnable counts down FORBID_TIME seconds on the
 * tips view. Scrolling either page to its bottom cancels the countdown and reveals the buttons at
 * once. Agreeing stores the protocol version, starts the SDK and goes either to a silent re-login
 * with the saved session or to the login screen. Disagreeing or pressing back twice finishes every
 * activity.
 */
package sjz.cn.bill.dman.settings;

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
import sjz.cn.bill.dman.common.InitSDK;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.PostCallBack;
import sjz.cn.bill.dman.common.PrefUtils;
import sjz.cn.bill.dman.common.TaskHttpPost;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;
import sjz.cn.bill.dman.ui.ScrollWebView;

public class ActivityAgreement extends BaseActivity {

    Handler handler;
    Runnable runnable;
    /**
     * Start of the countdown. It is static but reset in every onCreate, so each new screen waits
     * the full FORBID_TIME again.
     */
    private static long mLastSuccessGetVerificationTime = 0;
    /**
     * Countdown length in seconds before the agree and disagree buttons appear.
     */
    static final int FORBID_TIME = 12;

    Button mbtnNo;
    Button mbtnOk;
    MagicIndicator mMagicIndicator;
    ViewPager mViewpager;
    ScrollWebView mWebView, mWebView2;

    protected List<ScrollWebView> mListWeb = new ArrayList<>();
    protected List<String> mListTitle = new ArrayList<String>();
    MyViewPagerAdapter myViewPageAdapter;
    View mllOperation;
    TextView mtvTips;
    TextView mTvTitle; // 标题
    TextView mtvBtnRight; // 右侧按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement);
        ButterKnife.bind(this);


        handler = new Handler();
        mListTitle.add("隐私协议");
        mListTitle.add("服务协议");
        mLastSuccessGetVerificationTime = System.currentTimeMillis();
        // Each run recomputes the remaining seconds from the wall clock, so a delayed post does
        // not stretch the wait. For example, 4.7 s after start the elapsed value is 4, giving 8
        // left; the tip reads 8S后 and the runnable reposts itself one second later.
        runnable = new Runnable() {
            @Override
            public void run() {

                long restSeconds = countDownRestSeconds();
                if(restSeconds>0){
                    if (mllOperation.getVisibility() == View.VISIBLE) {
                        mllOperation.setVisibility(View.GONE);
                    }
                    mtvTips.setText(String.format("%sS后，或下拉到底查看", restSeconds));
                    mtvTips.postDelayed(runnable,1000);
                }else {
                    mtvTips.setVisibility(View.GONE);
                    mllOperation.setVisibility(View.VISIBLE);
                    // Both removals target the same runnable, so any post still queued is
                    // cancelled once the countdown reaches zero.
                    mtvTips.removeCallbacks(this);
                    mtvTips.removeCallbacks(runnable);
                }

            }
        };
        // Posting through a view delays the first tick until the view is attached to the window.
        mbtnOk.post(runnable);
        mWebView = new ScrollWebView(mBaseContext);
        // LOAD_NO_CACHE makes each visit fetch the current agreement text from the server.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.loadUrl(LocalConfig.getHTTPAddress() + "/web/dman/privacy_rules.html");
        mWebView2 = new ScrollWebView(mBaseContext);
        mWebView2.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView2.loadUrl(LocalConfig.getHTTPAddress() + "/web/dman/sign_rules.html");
        mWebView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // getContentHeight() * getScale(): 网页内容部份的总高度
                // getHeight(): WebView的可视高度
                // getScrollY(): 网页顶部Y值
                System.out.println("" + ((mWebView.getContentHeight() * mWebView.getScale() - (mWebView.getHeight() + mWebView.getScrollY()))));
                // Unscrolled distance to the bottom is the content height times scale, minus the
                // visible height plus scrollY. With content 2000, scale 1.0, height 1500 and
                // scrollY 497 that is 3, and anything of 5 px or less counts as the bottom, which
                // ends the wait early.
                if (mWebView.getContentHeight() * mWebView.getScale() - (mWebView.getHeight() + mWebView.getScrollY()) <= 5) {
                    mtvTips.removeCallbacks(runnable);
                    mtvTips.setVisibility(View.GONE);
                    mllOperation.setVisibility(View.VISIBLE);
                    System.out.println("WebView滑动到了底端");
                }
            }
        });
        mWebView2.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface() {
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // getContentHeight() * getScale(): 网页内容部份的总高度
                // getHeight(): WebView的可视高度
                // getScrollY(): 网页顶部Y值
                System.out.println("" + ((mWebView2.getContentHeight() * mWebView2.getScale() - (mWebView2.getHeight() + mWebView2.getScrollY()))));
                // Same bottom check as the first page; reaching the end of either agreement is
                // enough to show the buttons.
                if (mWebView2.getContentHeight() * mWebView2.getScale() - (mWebView2.getHeight() + mWebView2.getScrollY()) <= 5) {
                    mtvTips.removeCallbacks(runnable);
                    mtvTips.setVisibility(View.GONE);
                    mllOperation.setVisibility(View.VISIBLE);
                    System.out.println("WebView滑动到了底端");
                }
            }
        });
        mListWeb.add(mWebView);
        mListWeb.add(mWebView2);

        mMagicIndicator = (MagicIndicator)findViewById(R.id.mi_indicator);
        mMagicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        // Tapping a title moves the pager to that index. ViewPagerHelper keeps the indicator in
        // step when the user swipes instead.
        ConcreteCommonNaviatorAdapter commonNavigatorAdapter = new ConcreteCommonNaviatorAdapter(this, mListTitle) {
            @Override
            public void clickTitleItem(int index) {
                mViewpager.setCurrentItem(index);
            }
        };
        commonNavigator.setAdapter(commonNavigatorAdapter);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator, mViewpager);

        myViewPageAdapter = new MyViewPagerAdapter();
        mViewpager.setAdapter(myViewPageAdapter);
        myViewPageAdapter.notifyDataSetChanged();
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewpager.setCurrentItem(0);
    }

    /**
     * Pages are the prebuilt web views in mListWeb, and each view serves as its own page key. No
     * destroyItem override is present.
     */
    class MyViewPagerAdapter extends PagerAdapter {
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(mListWeb.get(position));
            return mListWeb.get(position);
        }
        public int getCount() {
            return mListWeb.size();
        }
        public boolean isViewFromObject(View paramView, Object paramObject) {
            return paramView == paramObject;
        }
    }
    /**
     * Integer division truncates the elapsed time, so the result stays at 1 until a full 12
     * seconds have passed and then drops to 0 or below.
     */
    private long countDownRestSeconds() {
        long rest_seconds;
        long diff_seconds = (System.currentTimeMillis() - mLastSuccessGetVerificationTime)/1000;
        rest_seconds = FORBID_TIME - diff_seconds;
        return rest_seconds;
    }

    public void onClickAgree(View view){
        // A fast repeat tap is ignored, so the SDK is not started twice.
        if (Utils.isFastClick()) {
            return;
        }
        // The version string arrives as the page_data extra and is saved under
        // protocol_version_all. If the extra is absent, null is stored.
        String protocolVersion = getIntent().getStringExtra("page_data");
        PrefUtils.setString("protocol_version_all", protocolVersion);
        InitSDK.getInstance().set_user_agree(true);
        InitSDK.getInstance().init(true);
        goLogin();
    }
    public void onClickDisagree(View view){
        InitSDK.getInstance().set_user_agree(false);
        finish();
        ActivityManager.getInstance().finishAllActivity();
        //后续拒绝需要退出程序
    }

    /**
     * Re-login is tried only when a saved session id is non-empty and userId is positive.
     * Otherwise the login screen opens with isAgree set, and this screen and InitializeActivity
     * are finished.
     */
    private void goLogin(){
        UserInfo userInfo = LocalConfig.getUserInfo();
        if (!TextUtils.isEmpty(userInfo.sessionId) && userInfo.userId >0) {
            user_login();
        }else {
            Intent intent = new Intent(this, ActivityLogin.class);
            intent.putExtra("isAgree",true);
            startActivity(intent);
            ActivityManager.getInstance().finishActivity(InitializeActivity.class);
            finish();
        }
    }

    private void user_login() {
        String content = String.format("{\n" +
                "\t\"interface\":\"user_login\"\n" +
                "}\n");

        new TaskHttpPost(ActivityAgreement.this, content, null, null,
                new PostCallBack() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            // A null response is replaced by a body with returnCode -2, so a
                            // network failure falls through to the login screen instead of
                            // throwing.
                            if (result == null) {
                                result = "{\"returnCode\": -2}";
                            }
                            JSONObject jsonObject = new JSONObject(result);
                            int returnCode = jsonObject.getInt("returnCode");
                            if (returnCode == 0) {
                                LocalConfig.saveUserInfo(null, jsonObject);
                                InitializeActivity.loginSuccessActivity(ActivityAgreement.this, jsonObject, new InitializeActivity.CallbackLoginResult() {
                                    @Override
                                    public void onSuccess(Intent intent) {
                                        startActivity(intent);
                                        // RESULT_CANCELED is set before finishing, which is what a
                                        // caller waiting on this screen's result receives on
                                        // success.
                                        setResult(RESULT_CANCELED);
                                        ActivityManager.getInstance().finishActivity(InitializeActivity.class);
                                        finish();
                                    }
                                });

                            }else {
                                Intent intent = new Intent(mBaseContext, ActivityLogin.class);
                                intent.putExtra("isAgree",true);
                                startActivity(intent);
                                ActivityManager.getInstance().finishActivity(InitializeActivity.class);
                                finish();
                            }

                        } catch (JSONException e) {
                            // A malformed response is only logged, so the user stays on this
                            // screen.
                            e.printStackTrace();
                        }
                    }
                }, "sjz_user_api").execute();
    }

    public void onClickBack(View view) {
        finish();
    }
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long last_click_back_time = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The gap is counted in whole seconds, so a second press up to 3.999 s later gives 3
            // and exits. The first press, or one after a longer gap, shows the toast and consumes
            // the key.
            long time_span = (System.currentTimeMillis() - last_click_back_time) / 1000;
            if (time_span > 3) {
                last_click_back_time = System.currentTimeMillis();
                Toast.makeText(this, "再一次点击退出APP。", Toast.LENGTH_LONG).show();
                return true;
            } else {
                // After every activity is finished, the key still goes on to the default handling
                // below.
                ActivityManager.getInstance().finishAllActivity();
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
