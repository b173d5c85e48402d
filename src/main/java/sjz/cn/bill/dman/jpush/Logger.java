/*
 * Wraps android.util.Log so all four levels can be silenced together through the public DEBUG
 * flag, which is read on every call and defaults to true.
 */
package sjz.cn.bill.dman.jpush;

import android.util.Log;

/**
 * 日志输出，DEBUG 为 false 时不输出
 */
public class Logger {
    public static boolean DEBUG = true;

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG) {
            Log.i(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
