/*
 * Reads face settings from a private SharedPreferences file, choosing the typed getter by the
 * class of the default value passed in.
 */
package sjz.cn.bill.dman.personal_center.realname.face.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 人脸采集设置的本地存储，按默认值的类型读取
 */
public class SharedPreferencesUtil {
    private static final String FILE_NAME = "face_setting";
    private SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有保存过该key时返回defaultObject
     */
    public Object getSharedPreference(String key, Object defaultObject) {
        // The getter must match the stored type: if the key was saved as another type, the
        // SharedPreferences getter throws ClassCastException.
        if (defaultObject instanceof Integer) {
            return mPreferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return mPreferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return mPreferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return mPreferences.getLong(key, (Long) defaultObject);
        } else {
            // Any other default type, including null, is read as a String; a non-String default
            // such as a Double is turned into text with toString.
            return mPreferences.getString(key, defaultObject == null ? null : defaultObject.toString());
        }
    }
}
