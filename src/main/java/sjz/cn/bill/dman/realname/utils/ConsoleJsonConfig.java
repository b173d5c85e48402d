/*
 * Loads the liveness config from an asset once and returns the same ConsoleConfig to every caller.
 * getInstance is synchronized and builds the instance from the application context, so the first
 * caller's activity is not retained and later contexts are ignored. The stream is closed in
 * finally whether or not parsing succeeds.
 */
package sjz.cn.bill.dman.realname.utils;

import android.content.Context;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;

import sjz.cn.bill.dman.realname.facedetect.ConsoleConfig;

/**
 * 读取assets中的活体检测配置（console_config.json）；文件缺失或解析出错时得到空配置，各项取默认值
 */
public class ConsoleJsonConfig {
    private static final String FILE_NAME = "console_config.json";
    private static ConsoleJsonConfig sInstance;
    private ConsoleConfig mConfig;

    private ConsoleJsonConfig(Context context) {
        try {
            InputStream is = context.getAssets().open(FILE_NAME);
            try {
                mConfig = new Gson().fromJson(new InputStreamReader(is, "UTF-8"), ConsoleConfig.class);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers both an exception while reading and a null result from Gson, which an empty file
        // produces, so getConfig never returns null.
        if (mConfig == null) {
            mConfig = new ConsoleConfig();
        }
    }

    public static synchronized ConsoleJsonConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ConsoleJsonConfig(context.getApplicationContext());
        }
        return sInstance;
    }

    public ConsoleConfig getConfig() {
        return mConfig;
    }
}
