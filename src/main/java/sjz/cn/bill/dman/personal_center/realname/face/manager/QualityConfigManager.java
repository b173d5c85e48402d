/*
 * Lazily created singleton that loads one set of quality thresholds from a JSON asset. Callers
 * first call readQualityFile with a level from 0 to 2, which picks a top-level key of the file,
 * then read the parsed QualityConfig with getConfig. Each read replaces the previous result, so
 * the two calls must run in that order.
 */
package sjz.cn.bill.dman.personal_center.realname.face.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.io.InputStreamReader;

import sjz.cn.bill.dman.personal_center.realname.face.model.QualityConfig;

/**
 * 读取assets中的质量配置文件（quality_config.json），按质量等级取出一组阈值
 */
public class QualityConfigManager {
    private static final String FILE_NAME = "quality_config.json";
    // 质量等级0、1、2在配置文件中的名字
    private static final String[] LEVEL_NAMES = {"normal", "loose", "strict"};

    private static QualityConfigManager sInstance;
    private QualityConfig mConfig;

    private QualityConfigManager() {
    }

    public static synchronized QualityConfigManager getInstance() {
        if (sInstance == null) {
            sInstance = new QualityConfigManager();
        }
        return sInstance;
    }

    /**
     * 读取失败（文件缺失、解析出错、等级不存在）时getConfig返回null
     */
    public void readQualityFile(Context context, int qualityLevel) {
        // Cleared first so that a rejected level or a failed read never leaves the previous
        // level's config in place.
        mConfig = null;
        if (qualityLevel < 0 || qualityLevel >= LEVEL_NAMES.length) {
            return;
        }
        try {
            InputStream is = context.getAssets().open(FILE_NAME);
            try {
                JsonObject json = new Gson().fromJson(new InputStreamReader(is, "UTF-8"), JsonObject.class);
                // When the level's key is absent, json.get gives null and Gson returns null for
                // it, so getConfig is null as well.
                mConfig = new Gson().fromJson(json.get(LEVEL_NAMES[qualityLevel]), QualityConfig.class);
            } finally {
                is.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            mConfig = null;
        }
    }

    public QualityConfig getConfig() {
        return mConfig;
    }
}
