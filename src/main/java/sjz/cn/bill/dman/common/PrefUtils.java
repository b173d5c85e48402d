/*
 * Wraps one private SharedPreferences file in static, typed getters and setters that the whole app
 * shares. The first call to any method opens the file lazily from the application context. Each
 * method repeats the null check, so no setup call is needed beforehand. Every write uses commit(),
 * which writes to disk synchronously on the calling thread before it returns.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sjz.cn.bill.dman.MApplication;

/*
 * SharedPreferences设置
 */

public class PrefUtils {
    /**
     * Stays null until the first accessor runs, then is reused for the rest of the process.
     */
    public static SharedPreferences preferences;
    /**
     * Read only when preferences is first opened, so changing it afterwards does not switch the
     * file in use.
     */
    public static String prefileName = "pref_utils";

    private static void initPreference() {
        preferences = MApplication.getAppContext().
                getSharedPreferences(prefileName, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        if (null == preferences) {
            initPreference();
        }
        return preferences.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        if (null == preferences) {
            initPreference();
        }
        preferences.edit().putBoolean(key, value).commit();
    }

    public static String getString(String key, String defaultValue) {
        if (null == preferences) {
            initPreference();
        }
        return preferences.getString(key, defaultValue);
    }

    public static void setString(String key, String value) {
        if (null == preferences) {
            initPreference();
        }
        preferences.edit().putString(key, value).commit();
    }

    public static int getInt(String key, int defaultValue) {
        if (null == preferences) {
            initPreference();
        }
        return preferences.getInt(key, defaultValue);
    }

    public static void setInt(String key, int value) {
        if (null == preferences) {
            initPreference();
        }
        preferences.edit().putInt(key, value).commit();
    }

    public static float getFloat(String key, float defValue){
        if (null == preferences){
            initPreference();
        }
        return preferences.getFloat(key, defValue);
    }

    public static void setFloat(String key, float value){
        if (null == preferences){
            initPreference();
        }
        preferences.edit().putFloat(key, value).commit();
    }

    /**
     * Returns the stored value boxed as a Long, or defValue boxed when the key is absent.
     */
    public static Long getLong(String key, long defValue){
        if (null == preferences){
            initPreference();
        }
        return preferences.getLong(key, defValue);
    }

    public static void setLong(String key, long value){
        if (null == preferences){
            initPreference();
        }
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * The list is stored as a string set, so duplicates and order are lost: ["b","a","b"] is saved
     * as {a,b}. A null list writes nothing and leaves any earlier value under the key.
     */
    public static void setList(String key, List<String> list) {
        if (null == preferences) {
            initPreference();
        }

        if (null != list) {
            Set<String> set = new HashSet<>(list);
            preferences.edit().putStringSet(key, set).commit();
        }
    }

    /**
     * Returns null, not an empty list, when the key has never been written; element order follows
     * the stored set, not the order given to setList.
     */
    public static List getList(String key) {

        if (null == preferences) {
            initPreference();
        }

        Set<String> stringSet = preferences.getStringSet(key, null);

        List stringList = null;
        if (null != stringSet) {
            // The set is copied because SharedPreferences does not allow the set it returns to be
            // modified.
            stringList = new ArrayList<>(stringSet);
        }
        return stringList;
    }

    public static void remove(String key){
        if (null == preferences) {
            initPreference();
        }
        preferences.edit().remove(key).commit();
    }

    /**
     * Removes every key in this file, including keys written by other setters under other names.
     */
    public static void clear(){
        if (null == preferences) {
            initPreference();
        }
        preferences.edit().clear().commit();
    }

    public static boolean contains(String key){
        if (null == preferences) {
            initPreference();
        }
        return preferences.contains(key);
    }
}
