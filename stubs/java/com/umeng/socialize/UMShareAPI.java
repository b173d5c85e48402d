// Stand-in for the Umeng share SDK (com.umeng.socialize), a service that is not rebuilt here.
// It answers whether a platform's client app is installed; no share ever reaches a platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.utils.ContextUtil;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        ContextUtil.setContext(context.getApplicationContext());
        if (sInstance == null) {
            sInstance = new UMShareAPI();
        }
        return sInstance;
    }

    /**
     * True when the platform's client app is installed on the device.
     */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
            case WEIXIN_CIRCLE:
                return isInstalled(activity, "com.tencent.mm");
            case QQ:
            case QZONE:
                return isInstalled(activity, "com.tencent.mobileqq");
            case SINA:
                return isInstalled(activity, "com.sina.weibo") || isInstalled(activity, "com.sina.weibolite");
            // Every platform other than these five reports not installed here; the real SDK checks
            // the client of each platform it supports.
            default:
                return false;
        }
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Results of the platforms' client apps; none is started here, so there is nothing to deliver.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}
