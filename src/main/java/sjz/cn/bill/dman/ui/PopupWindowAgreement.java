/*
 * Shows a privacy-agreement popup that loads a web page and hides the agree and disagree buttons
 * until one of two things happens. Either a 12-second countdown runs out, or the user scrolls the
 * page to within 5 pixels of its bottom. initData starts a runnable that updates the tip text once
 * a second and reposts itself, and the web view's scroll listener can end that countdown early.
 * Both paths hide the tip and reveal the buttons, which report the choice through the OnClick
 * listener and close the popup.
 */
package sjz.cn.bill.dman.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.customs_lock.BasePopupWindow;

public class PopupWindowAgreement extends BasePopupWindow{
    OnClick listener;
    ScrollWebView mWebView;
    TextView mtvTips;
    View mrlContent;
    View mllOperation;
    Button mbtnOk;
    Button mbtnNo;
    Handler handler;
    Runnable runnable;

    /**
     * Countdown length in seconds before the buttons appear on their own.
     */
    static final int FORBID_TIME = 12;
    /**
     * Static, so it is shared by every instance; initData resets it to the moment the popup's data
     * is set up.
     */
    private static long mLastSuccessGetVerificationTime = 0;

    public PopupWindowAgreement(Context context) {
        super(context);
    }

    public void setListener(OnClick listener) {
        this.listener = listener;
        // Makes the popup non-focusable whenever a listener is attached.
        mPopupwindow.setFocusable(false);
    }

    @Override
    protected void initView() {
        mContentView = mInflater.inflate(R.layout.popupwindow_agreement, null);
        mllOperation = mContentView.findViewById(R.id.ll_operation);
        mtvTips = (TextView) mContentView.findViewById(R.id.tv_tips);
        mWebView = (ScrollWebView) mContentView.findViewById(R.id.v_web);
        // The page path is appended to the server address held in LocalConfig.
        mWebView.loadUrl(LocalConfig.getHTTPAddress()+"/web/dman/privacy_rules.html");
        mbtnOk = (Button)mContentView.findViewById(R.id.btn_ok);
        mbtnNo = (Button)mContentView.findViewById(R.id.btn_no);

        mrlContent = mContentView.findViewById(R.id.rl_content);
    }

    @Override
    protected void initData() {
        handler = new Handler();
        // Starting the clock here makes countDownRestSeconds measure from popup setup.
        mLastSuccessGetVerificationTime = System.currentTimeMillis();
        runnable = new Runnable() {
            @Override
            public void run() {
                long restSeconds = countDownRestSeconds();
                // While time remains, the buttons stay hidden, the tip shows the remaining
                // seconds, and the runnable queues itself again one second later on mtvTips.
                if (restSeconds > 0) {
                    if (mllOperation.getVisibility() == View.VISIBLE)
                    {
                        mllOperation.setVisibility(View.GONE);
                    }
                    mtvTips.setText(String.format("%sS后，或下拉到底查看", restSeconds));
                    mtvTips.postDelayed(runnable, 1000);
                } else {

                    // Once time is up, the tip is hidden and the buttons are shown. Any pending
                    // repost is also removed so the loop stops.
                    mtvTips.setVisibility(View.GONE);
                    mllOperation.setVisibility(View.VISIBLE);
                    // reset status
                    mtvTips.removeCallbacks(this);
                    mtvTips.removeCallbacks(runnable);
                }
            }
        };
        // The first run is posted on mbtnOk and later runs on mtvTips; all removeCallbacks calls
        // target mtvTips.
        mbtnOk.post(runnable);

    }

    private long countDownRestSeconds() {
        // Integer division drops partial seconds. After 3,500 ms this gives 12 - 3 = 9, and the
        // result reaches 0 once 12,000 ms have passed, which ends the countdown.
        return FORBID_TIME - ((System.currentTimeMillis() - mLastSuccessGetVerificationTime) / 1000);
    }

    @Override
    protected void initListener() {
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupwindow.dismiss();
            }
        });

        mWebView.setOnCustomScroolChangeListener(new ScrollWebView.ScrollInterface()
        {

            // Example: a content height of 2000 at scale 1.5 gives 3000. A view 800 high scrolled
            // by 2196 reaches 2996, a gap of 4, which counts as the bottom.
            @Override
            public void onSChanged(int l, int t, int oldl, int oldt) {
                // 网页内容高度（乘以缩放比例）
                float webViewContentHeight = mWebView.getContentHeight() * mWebView.getScale();
                // 控件高度加上已滚动的距离，即当前可见区域底部的位置
                float webViewCurrentHeight = mWebView.getHeight() + mWebView.getScrollY();
                System.out.println(""+(webViewContentHeight-webViewCurrentHeight));

                // 距离底端不超过5时视为已滑动到底端
                if (webViewContentHeight-webViewCurrentHeight<=5){
                    // Cancels the queued countdown tick before revealing the buttons, so a later
                    // tick cannot hide them again.
                    mtvTips.removeCallbacks(runnable);
                    mtvTips.setVisibility(View.GONE);
                    //添加操作中的布局
                    mllOperation.setVisibility(View.VISIBLE);
                    System.out.println("WebView滑动到了底端");
                }
            }
        });

        mbtnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button reports to the listener if one is set, then closes the popup.
                if (listener != null)
                    listener.OnDisagree();
                dismiss();
            }
        });
        mbtnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.OnAgree();
                dismiss();
            }
        });

        // An empty listener makes the content area consume taps so they do not fall through to
        // mContentView.
        mrlContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // This replaces the dismiss listener set at the top of initListener, so tapping outside
        // the content does not close the popup.
        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * OnDisagree and OnAgree fire from the no and ok buttons respectively, just before the popup
     * closes.
     */
    public interface OnClick
    {

        void OnDisagree();

        void OnAgree();
    }
}
