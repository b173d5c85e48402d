package sjz.cn.bill.dman;

import android.app.Application;
import android.content.Context;

/**
 * 应用入口：保存全局Context，供PrefUtils等工具类使用
 */
public class MApplication extends Application {
    private static Context appContext;
    private static boolean hasGotOCRToken = false;//百度OCR的token是否已获取

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static void setORCToken(boolean hasGotToken) {
        hasGotOCRToken = hasGotToken;
    }
}
