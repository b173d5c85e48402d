/*
 * Lets the user share a registration link through Umeng to the SHARE_MEDIA targets WEIXIN,
 * WEIXIN_CIRCLE, QQ, QZONE and SINA, or show it as a QR code. Each share path builds its URL with
 * generateShareUrl, which appends the user id, a source code and the current role id to mShareUrl,
 * and then calls umeng_share. umeng_share checks that the needed client app is installed and then
 * starts a ShareAction. The QR bitmap is built on a pool thread when the activity is created and
 * cached in mBmpQrcode; showQRCode reuses the cached bitmap or builds it on demand.
 * onWindowFocusChanged sizes the rule image and share buttons once, after layout, and
 * onActivityResult forwards share results to UMShareAPI.
 */
package sjz.cn.bill.dman.shareaward;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.scanzbar_library.zbar.utils.CodeUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import sjz.cn.bill.dman.BaseActivity;
import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.MyLog;
import sjz.cn.bill.dman.common.ThreadManager;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;

/**
 * 分享推广注册赚钱页面
 */
public class ActivityShareAward extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ActivityShareAward";
    private static final String ENC_PWD = "ENC_PWD_PLACEHOLDER";
    RelativeLayout mrlWinxin, mrlFriendCircle, mrlQQ, mrlQzone, mrlWeibo;
    /**
     * Same order as the on-screen row; onWindowFocusChanged gives only index 0 a left margin.
     */
    RelativeLayout[] mrlShareArr = new RelativeLayout[5];
    UMShareAPI mShareAPI;
    ImageView mivShareBg, mivShareRule, mivQRCode;
    /**
     * volatile because a ThreadManager pool thread writes it while the UI thread may read it in
     * showQRCode.
     */
    volatile Bitmap mBmpQrcode = null;
    String mShareUrl = null;
    /**
     * These source codes are sent as the p parameter so the registration link records which
     * channel it came from.
     */
    final int SHARE_SOURCE_WEIXIN = 1;
    final int SHARE_SOURCE_WEIXIN_PYQ = 2;
    final int SHARE_SOURCE_QQ = 3;
    final int SHARE_SOURCE_WEIBO = 4;
    final int SHARE_SOURCE_QRCODE = 5;
    final int SHARE_SOURCE_QZONE = 6;
    Dialog dialog;

    Runnable runnable = null;
    TextView mtvPointsNumber, mtvCouponPrice, mtvFavorablePice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_award);
        mShareAPI = UMShareAPI.get(this);
        try {
            // The base ends with "?" so getServiceInfo's query string can be appended directly.
            mShareUrl = LocalConfig.getHTTPAddress() + "/web/dman/register.html?";
        } catch (Exception e) {
            MyLog.toLog("\r\n***encrypt share user id error.\n", 3);
        }
        mrlWinxin = (RelativeLayout) findViewById(R.id.rl_share_to_wechat);
        mrlFriendCircle = (RelativeLayout) findViewById(R.id.rl_share_to_circle);
        mrlQQ = (RelativeLayout) findViewById(R.id.rl_share_to_qq);
        mrlQzone = (RelativeLayout) findViewById(R.id.rl_share_to_qzone);
        mrlWeibo = (RelativeLayout) findViewById(R.id.rl_share_to_weibo);
        mrlShareArr[0] = mrlWinxin;
        mrlShareArr[1] = mrlFriendCircle;
        mrlShareArr[2] = mrlQQ;
        mrlShareArr[3] = mrlQzone;
        mrlShareArr[4] = mrlWeibo;
        mivShareBg = (ImageView) findViewById(R.id.iv_share_bg);
        mivShareRule = (ImageView) findViewById(R.id.iv_share_award_rule);
        // Loads the user's configured share background without caching, falling back to the
        // bundled share_bg drawable.
        Utils.showImageWithoutCache(mivShareBg, Utils.getAbsoluteURL(LocalConfig.getUserInfo().sharedBgURL), R.drawable.share_bg);
        // Starts building the QR code early so it is usually ready before the dialog opens.
        taskGenerateQrcode();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_share_to_wechat:
                share_to_weixin();
                break;
            case R.id.rl_share_to_circle:
                share_to_circle();
                break;
            case R.id.rl_share_to_qq:
                share_to_qq();
                break;
            case R.id.rl_share_to_qzone:
                share_to_qzone();
                break;
            case R.id.rl_share_to_weibo:
                share_to_weibo();
                break;
            case R.id.rl_share_qr_code:
                showQRCode();
                break;
            case R.id.rl_check_award: //查看记录
                Intent intent = new Intent(this, ActivityShareRecord.class);
                startActivity(intent);
                break;
            case R.id.iv_share_award_rule://分享推广规则
                Utils.load_web_page(this, null, "game_rule.html", null);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
    }

    private void taskGenerateQrcode() {
        runnable = new Runnable() {
            @Override
            public void run() {
                generateQrCode();
            }
        };
        // The runnable is kept in a field so onDestroy can cancel it if it has not run yet.
        ThreadManager.getThreadPool().execute(runnable);
    }

    private Bitmap generateQrCode() {
        // Builds only when nothing is cached: a 275dp square code for the QR-source URL, with the
        // app logo passed to CodeUtils.
        if (mBmpQrcode == null) {
            int width = Utils.dip2px(275);
            Bitmap logoBmp = BitmapFactory.decodeResource(getResources(), R.drawable.app_logo);
            mBmpQrcode = CodeUtils.createImage(generateShareUrl(SHARE_SOURCE_QRCODE), width, width, logoBmp);
        }
        return mBmpQrcode;
    }

    private void showQRCode() {
        // The dialog and its view are built once on first use and reused on later clicks.
        if (dialog == null) {
            dialog = new Dialog(this, R.style.transparentFrameWindowStyle);
            LayoutInflater inflater = LayoutInflater.from(this);
            // 引入窗口配置文件
            View view = inflater.inflate(R.layout.dialog_qrcode_share, null);
            mivQRCode = (ImageView) view.findViewById(R.id.iv_qrcode);
            View tvClose = view.findViewById(R.id.tv_close);
            tvClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            // If the background task has not finished yet, this call builds the bitmap on the UI
            // thread.
            mivQRCode.setImageBitmap(generateQrCode());
            Utils.setDialogParams(this, dialog, view, true, true);
        }
        dialog.show();
    }

    //分享到微博
    private void share_to_weibo() {
        umeng_share(SHARE_MEDIA.SINA, generateShareUrl(SHARE_SOURCE_WEIBO), R.drawable.app_logo);
    }

    //分享到朋友圈
    private void share_to_circle() {
        umeng_share(SHARE_MEDIA.WEIXIN_CIRCLE, generateShareUrl(SHARE_SOURCE_WEIXIN_PYQ), R.drawable.app_logo);
    }

    //分享到微信
    private void share_to_weixin() {
        umeng_share(SHARE_MEDIA.WEIXIN, generateShareUrl(SHARE_SOURCE_WEIXIN), R.drawable.app_logo);
    }

    //分享到QQ
    public void share_to_qq() {
        umeng_share(SHARE_MEDIA.QQ, generateShareUrl(SHARE_SOURCE_QQ), R.drawable.app_logo);
    }

    public void share_to_qzone() {
        umeng_share(SHARE_MEDIA.QZONE, generateShareUrl(SHARE_SOURCE_QZONE), R.drawable.app_logo);
    }

    //分享
    private void umeng_share(SHARE_MEDIA target, String url, int network_icon) {
        // QQ空间依赖QQ客户端，按QQ检查是否安装
        SHARE_MEDIA installTarget = target;
        // Qzone sharing needs the QQ client, so the install check uses QQ for it.
        if (target == SHARE_MEDIA.QZONE) {
            installTarget = SHARE_MEDIA.QQ;
        }
        // Only WeChat, Weibo and QQ have a missing-app message; any other target continues to
        // share even when the check fails.
        if (!mShareAPI.isInstall(this, installTarget)) {
            if (SHARE_MEDIA.WEIXIN == installTarget || installTarget == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(this, "请先安装微信应用", Toast.LENGTH_SHORT).show();
                return;
            } else if (SHARE_MEDIA.SINA == installTarget) {
                Toast.makeText(this, "请先安装新浪微博应用", Toast.LENGTH_SHORT).show();
                return;
            } else if (SHARE_MEDIA.QQ == installTarget) {
                Toast.makeText(this, "请先安装QQ应用", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (url != null) {
            UMWeb web = new UMWeb(url);
            UMImage image = new UMImage(this, network_icon);
            web.setTitle("快盆神器");//标题
            web.setThumb(image);  //缩略图
            String txt = "注册得50元奖励,分享推荐有额外收入噢！";
            // Only for Weibo with just the lite client installed is the URL added to the
            // description text.
            web.setDescription(generateShareContent(target, url, txt));

            new ShareAction(this).setPlatform(target).withMedia(web)
                    .setCallback(shareListener).share();
        } else {
            UMImage image = new UMImage(this, network_icon);//本地图片
            new ShareAction(this).setPlatform(target).withMedia(image)
                    .setCallback(shareListener).share();
        }
    }

    private String generateShareContent(SHARE_MEDIA target, String url, String txt) {
        if (target == SHARE_MEDIA.SINA && isOnlyWeibolite()) {
            return txt + url;
        }
        return txt;
    }

    private boolean isOnlyWeibolite() {
        // True when the full Weibo package is absent but the lite package is present.
        return !Utils.isAvilible(this, weibo) && Utils.isAvilible(this, weiboLite);
    }

    private String generateShareUrl(int flag) {
        // Example: uid 12, source 5 and role 3 give mShareUrl followed by "uid=12&p=5&rid=3".
        String shareUrl = mShareUrl + getServiceInfo(flag);
        Log.i(TAG, "generateShareUrl: " + shareUrl);
        return shareUrl;
    }

    private String getServiceInfo(int shareSource) {
        UserInfo uinfo = LocalConfig.getUserInfo();
        StringBuffer buff = new StringBuffer();
        buff.append("uid=" + uinfo.userId).append("&").append("p=" + shareSource)
                .append("&").append("rid=" + uinfo.getCurRole().roleId);
        return buff.toString();
    }

    private boolean isFirstMeasure = true;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, at the first focus gain, when the views have been measured and getHeight
        // returns real sizes.
        if (isFirstMeasure) {
            isFirstMeasure = false;
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mivShareRule.getLayoutParams();
            Log.i(TAG, "onWindowFocusChanged: " + mivShareBg.getHeight());
            Log.i(TAG, "onWindowFocusChanged: " + layoutParams.topMargin);
            double percent = 0.08312342569269521;
            // The rule image's top margin scales with the background height, e.g. a 1000px-high
            // background gives an 83px margin.
            layoutParams.topMargin = (int) (mivShareBg.getHeight() * percent);
            mivShareRule.setLayoutParams(layoutParams);

            // Example: a 1080px window where 10dp is 30px gives (1080 - 30) / 4.5 = 233px per
            // button, so about four and a half buttons fit on screen.
            int oneWidth = (int) ((Utils.getWindowWidth(this) - Utils.dip2px(10)) / 4.5);
            for (int i = 0; i < mrlShareArr.length; i++) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mrlShareArr[i].getLayoutParams();
                params.width = oneWidth;
                if (i == 0) {
                    // This 10dp left margin matches the 10dp subtracted from the window width
                    // above.
                    params.leftMargin = Utils.dip2px(10);
                }
                mrlShareArr[i].setLayoutParams(params);
            }
        }
    }


    final private String weibo = "com.sina.weibo";
    final private String weiboLite = "com.sina.weibolite";

    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            Log.i(TAG, "onStart: start share");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Shows a success toast only for Weibo with the full client, or for Qzone, and only
            // when the network is enabled; other platforms get no toast.
            if (((SHARE_MEDIA.SINA == platform && !isOnlyWeibolite()) || platform == SHARE_MEDIA.QZONE)
                    && Utils.is_network_enabled(ActivityShareAward.this)) {
                Toast.makeText(ActivityShareAward.this, "分享成功", Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result so UMShareAPI can deliver the callbacks of the share it started.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Releases the Umeng resources and cancels the pending QR task before the activity is torn
        // down.
        UMShareAPI.get(this).release();
        ThreadManager.getThreadPool().cancel(runnable);
        super.onDestroy();
    }

}
