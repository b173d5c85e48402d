/*
 * Builds and shows a share sheet whose buttons send a link through the Umeng share SDK to
 * SHARE_MEDIA.WEIXIN, WEIXIN_CIRCLE, QQ, QZONE or SINA, or show that link as a QR code. The
 * constructor fixes the share type and derives the base URL and description once. Every share path
 * then calls generateShareUrl with a channel number; for the register type this appends the stored
 * user's id, that number and the current role id as query parameters. umeng_share checks that the
 * target client is installed, toasts and stops if it is not, and otherwise shares a web card, or
 * only the logo image when the URL is null.
 */
package sjz.cn.bill.dman.shareaward;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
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

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import sjz.cn.bill.dman.R;
import sjz.cn.bill.dman.common.LocalConfig;
import sjz.cn.bill.dman.common.Utils;
import sjz.cn.bill.dman.model.UserInfo;

/**
 * 分享平台工具类
 */
public class SharePlatformUtil implements View.OnClickListener{
    /**
     * These are the only two types with a URL; any other value leaves mShareUrl null, so
     * generateShareUrl returns null and umeng_share falls back to an image-only share.
     */
    public static final  int SHARE_TYPE_REGISTER = 256;//分享注册
    public static final  int SHARE_TYPE_COOPERATION = 257;//分享合作
    @Retention (RetentionPolicy.SOURCE)
    public @interface ShareType {}
    UMShareAPI mShareAPI;
    Activity mActivity;
    RelativeLayout mrlWinxin, mrlFriendCircle, mrlQQ,mrlQzone, mrlWeibo , mrlQrCode;
    Dialog mDialogShare;
    Dialog mDialogQrcode;
    ImageView mivQRCode;
    private View mrlCancel;
    /**
     * Set in the constructor and never reassigned here, so the URL, description and QR hint stay
     * consistent for the instance's lifetime.
     */
    @ShareType  int mCurShareType;
    private String mShareUrl;//分享地址
    private String mShareDescription;//分享描述
    private View mrlTitle;
    private View mrlContent;

    /**
     * The Activity backs the share API lookup, both dialogs and every toast; generateInitShare
     * must run after mCurShareType is set because it branches on it.
     */
    public SharePlatformUtil(Activity activity, @ShareType int type)
    {
        this.mActivity = activity;
        mShareAPI = UMShareAPI.get(mActivity);
        mCurShareType = type;
        generateInitShare();
    }
    /**
     * The dialog is inflated and wired on the first call only and reused afterwards, so initView
     * binds its click listeners once.
     */
    public  void showShareDlg()
    {
        if (mDialogShare == null)
        {
            mDialogShare = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
            View v = LayoutInflater.from(mActivity).inflate(
                    R.layout.dlg_share_award, null);
            initView(v);
            Utils.setDialogParams(mActivity, mDialogShare, v, false,true);
        }
        mDialogShare.show();
    }
    private void initView(View v)
    {
        mrlTitle = v.findViewById(R.id.rl_title);
        mrlContent = v.findViewById(R.id.ll_content);
        mrlCancel = v.findViewById(R.id.tv_cancel);
        mrlWinxin = (RelativeLayout) v.findViewById(R.id.rl_share_to_wechat);
        mrlFriendCircle = (RelativeLayout) v.findViewById(R.id.rl_share_to_circle);
        mrlQQ = (RelativeLayout) v.findViewById(R.id.rl_share_to_qq);
        mrlQzone = (RelativeLayout) v.findViewById(R.id.rl_share_to_qzone);
        mrlWeibo = (RelativeLayout) v.findViewById(R.id.rl_share_to_weibo);
        mrlQrCode = (RelativeLayout) v.findViewById(R.id.rl_share_qr_code);

        mrlCancel.setOnClickListener(this);
        mrlWinxin.setOnClickListener(this);
        mrlFriendCircle.setOnClickListener(this);
        mrlQQ.setOnClickListener(this);
        mrlQzone.setOnClickListener(this);
        mrlWeibo.setOnClickListener(this);
        mrlQrCode.setOnClickListener(this);
    }

    /**
     * Each share button goes through a share_to_* method, and those differ only in platform and
     * channel number.
     */
    @Override
    public void onClick(View view) {

        switch(view.getId())
        {
            case R.id.tv_cancel:
                mDialogShare.dismiss();

                break;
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
        }
    }

    /**
     * Built on first use only, so the QR bitmap encodes the stored user read at that moment; a
     * later change of stored user is not reflected by this instance.
     */
    private void showQRCode()
    {
        if (mDialogQrcode == null)
        {
            mDialogQrcode = new Dialog(mActivity, R.style.transparentFrameWindowStyle);
            View v = LayoutInflater.from(mActivity).inflate(
                    R.layout.dlg_share_award_qrcode, null);
            mivQRCode = (ImageView)v.findViewById(R.id.iv_qr_code);
            TextView tv = (TextView) v.findViewById(R.id.tv_share_award);
            tv.setText(getShareAwardHint());
            v.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialogQrcode.dismiss();
                }
            });

            // The QR image is a 200dp square converted to pixels, with the app logo drawn in the
            // centre.
            final int qrCodeSize = Utils.dip2px(200);
            Bitmap centreBitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.drawable.app_logo);
            // 5 equals SHARE_SOURCE_QRCODE; for the register type, user 42 in role 7 gets the
            // register page URL followed by uid=42&p=5&rid=7.
            Bitmap qrCodeImage = CodeUtils.createImage(generateShareUrl(5), qrCodeSize, qrCodeSize, centreBitmap);
            mivQRCode.setImageBitmap(qrCodeImage);

            Utils.setDialogParams(mActivity, mDialogQrcode, v, false,true);
        }
        mDialogQrcode.show();
    }

    private  void  share_to_weibo()
    {
        SHARE_MEDIA.SINA.toSnsPlatform();
        umeng_share(SHARE_MEDIA.SINA,generateShareUrl(SHARE_SOURCE_WEIBO) ,R.drawable.app_logo);
    }
    /**
     * Channel numbers sent as the p parameter so each link records where it was shared from.
     */
    final int SHARE_SOURCE_WEIXIN = 1;
    final int SHARE_SOURCE_WEIXIN_PYQ = 2;
    final int SHARE_SOURCE_QQ = 3;
    final int SHARE_SOURCE_WEIBO = 4;
    final int SHARE_SOURCE_QRCODE = 5;
    final int SHARE_SOURCE_QZONE = 6;
    private final String SHARE_COOPRATION_URL = "http://www.partner-app.example/login";
    private void  share_to_circle()
    {
        umeng_share(SHARE_MEDIA.WEIXIN_CIRCLE, generateShareUrl(SHARE_SOURCE_WEIXIN_PYQ),R.drawable.app_logo);
    }
    private  void share_to_weixin()
    {
        umeng_share(SHARE_MEDIA.WEIXIN, generateShareUrl(SHARE_SOURCE_WEIXIN),R.drawable.app_logo);
    }
    public   void share_to_qq()
    {
        umeng_share(SHARE_MEDIA.QQ, generateShareUrl(SHARE_SOURCE_QQ),R.drawable.app_logo);
    }
    public void share_to_qzone()
    {
        umeng_share(SHARE_MEDIA.QZONE,generateShareUrl(SHARE_SOURCE_QZONE),R.drawable.app_logo);
    }
    /**
     * 友盟分享
     */
    private void umeng_share(SHARE_MEDIA shareMedia,String shareUrl, int thumbRes) {

        // QQ空间分享依赖QQ客户端，安装检查按QQ处理
        SHARE_MEDIA installMedia = shareMedia;
        // Only the install check is redirected; the share itself and the description logic still
        // use the original shareMedia.
        if (shareMedia == SHARE_MEDIA.QZONE) {
            installMedia = SHARE_MEDIA.QQ;
        }
        if (mShareAPI == null) {
            return;
        }
        if (mActivity == null) {
            return;
        }
        // A missing client gets a platform-specific toast and aborts; a platform outside these
        // three branches would fall through and still attempt the share.
        if (!mShareAPI.isInstall(mActivity, installMedia)) {
            if (SHARE_MEDIA.WEIXIN == installMedia ||
                    installMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                Toast.makeText(mActivity, "请先安装微信应用", Toast.LENGTH_SHORT)
                        .show();
                return;
            }else if(SHARE_MEDIA.SINA == installMedia)
            {
                Toast.makeText(mActivity, "请先安装新浪微博应用", Toast.LENGTH_SHORT)
                        .show();
                return;
            }else if(SHARE_MEDIA.QQ == installMedia)
            {
                Toast.makeText(mActivity, "请先安装QQ应用", Toast.LENGTH_SHORT)
                        .show();
                return;
            }
        }
        // When shareUrl is null, which happens only for an unknown share type, only the thumbnail
        // image is shared.
        if (shareUrl != null){
            UMWeb web = new UMWeb(shareUrl);
            UMImage thumb = new UMImage(mActivity, thumbRes);
            web.setTitle("乐箱");
            web.setThumb(thumb);  //缩略图
            web.setDescription(generateShareContent(shareMedia,shareUrl));//描述
            new ShareAction(mActivity).setPlatform(shareMedia)
                    .withMedia(web)
                    .setCallback(shareListener)
                    .share();
        }else{
            UMImage image = new UMImage(mActivity, thumbRes);
            new ShareAction(mActivity).setPlatform(shareMedia)
                    .withMedia(image)
                    .setCallback(shareListener)
                    .share();
        }




    }
    /**
     * Only onResult reacts; start, error and cancel callbacks do nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // && binds tighter than ||, so the toast shows for SINA when the full client is
            // present, or for QZONE, and in both cases only while the network is enabled.
            if (SHARE_MEDIA.SINA == platform&&!isOnlyWeibolite()||platform == SHARE_MEDIA.QZONE) {
                if (Utils.is_network_enabled(mActivity)) {
                    Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    };
    /**
     * 初始化分享信息
     */
    private void generateInitShare()
    {
        // The register URL ends with "?" so getServiceInfo's parameters can be appended directly;
        // the cooperation URL is used unchanged.
        if (SHARE_TYPE_REGISTER == mCurShareType)
        {
            mShareUrl = LocalConfig.getHTTPAddress()+ "/web/dman/register.html?";
            mShareDescription = "注册得50元奖励,分享推荐有额外收入噢！";
        }else if ( SHARE_TYPE_COOPERATION == mCurShareType )
        {
            mShareUrl = SHARE_COOPRATION_URL;
            mShareDescription = "乐箱共享合作";
        }
    }
    /**
     * 生成分享内容，仅安装微博极速版时在描述后附上链接
     */
    private String generateShareContent(SHARE_MEDIA shareMedia,String shareUrl)
    {
        // When only the lite Weibo client is installed, the link is joined straight onto the
        // description with no separator so it appears in the posted text.
        if (shareMedia == SHARE_MEDIA.SINA && isOnlyWeibolite()) {
            return mShareDescription+ shareUrl;
        }else
        {
            return mShareDescription;
        }
    }
    /**
     * 生成转发url
     */
    private String generateShareUrl(int shareSource)
    {
        // Only the register type gets tracking parameters; for cooperation shareSource is ignored.
        String shareUrl = mShareUrl;
        if (SHARE_TYPE_REGISTER == mCurShareType)
        {
            shareUrl += getServiceInfo(shareSource);
        }
        return shareUrl;
    }
    /**
     * Empty for the cooperation type, so the QR dialog's hint is blank.
     */
    private String getShareAwardHint()
    {
        String hintInfo = "";
        if (SHARE_TYPE_REGISTER == mCurShareType)
        {
            hintInfo = "您会得到20元的分享金。";
        }
        return hintInfo;
    }
    private final String weibo="com.sina.weibo";
    private final String weiboLite = "com.sina.weibolite";
    /**
     * 生成分享链接参数：用户id、分享来源、角色id
     */
    private String getServiceInfo(int shareSource) {
        UserInfo uinfo = LocalConfig.getUserInfo();

        StringBuffer stringBuffer = new StringBuffer();

        // Produces parameters with no leading separator; for user 42, source 3 (QQ) and role 7 the
        // result is "uid=42&p=3&rid=7".
        stringBuffer.append("uid=" + uinfo.userId).append("&");
        stringBuffer.append("p=" + shareSource).append("&");
        stringBuffer.append("rid=" + uinfo.getCurRole().roleId);
        return stringBuffer.toString();
    }
    /**
     * True only when the standard Weibo package is reported unavailable by Utils.isAvilible and
     * the lite package is reported available.
     */
    private boolean isOnlyWeibolite(){
        return !Utils.isAvilible(mActivity, weibo)&&Utils.isAvilible(mActivity, weiboLite);
    }



}
