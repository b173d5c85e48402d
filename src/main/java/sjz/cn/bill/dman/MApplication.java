/*
 * Stores the application Context in a static field during onCreate, then prepares the cache
 * folders and registers the foreground tracking before any activity starts.
 */
package sjz.cn.bill.dman;

import android.app.Application;
import android.content.Context;

import sjz.cn.bill.dman.common.ForegroundCallbacks;
import sjz.cn.bill.dman.common.Utils;

/**
 * 应用入口：保存全局Context，供PrefUtils等工具类使用
 */
public class MApplication extends Application {
    private static Context appContext;
    private static boolean hasGotOCRToken = false;//百度OCR的token是否已获取

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext returns null until this line has run.
        appContext = getApplicationContext();
        Utils.initCacheFolder(this);//缓存目录：日志、照片、安装包
        ForegroundCallbacks.init(this);//前后台状态，推送处理时读取
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setORCToken(boolean hasGotToken) {
        hasGotOCRToken = hasGotToken;
    }
}
