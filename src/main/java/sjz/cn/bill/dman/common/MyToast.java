/*
 * Shows messages through one shared Toast, throttled so that at most one message appears every
 * three seconds.
 */
package sjz.cn.bill.dman.common;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import sjz.cn.bill.dman.MApplication;

/**
 * 功能:Toast提示方式
 */

public class MyToast {

    /**
     * Created with the first context passed and reused afterwards, so later contexts are ignored
     * and settings such as gravity carry over between calls.
     */
    private static Toast mToast;

    public static void showToast(Context context,String msg) {
        showToast(context,msg, 3000);
    }
    public static void showToast(String msg) {
        showToast(MApplication.getAppContext(),msg, 3000);
    }

    public static void showToast(Context context,String msg, int duration) {
        if (mToast == null){
           mToast= Toast.makeText(context, "", Toast.LENGTH_SHORT);
        }
        long toastInterval = 3000; // 3s 退后进行下一次有效toast时间
        // Calls made within 3000 ms of the last shown toast are dropped, not queued.
        // mLastToastTime starts at 0, so the first call always shows.
        if (System.currentTimeMillis()-mLastToastTime > toastInterval) {
            mLastToastTime = System.currentTimeMillis();
            mToast.setText(msg);
            mToast.setDuration(duration);
            mToast.show();
        }
    }

    volatile static long mLastToastTime;

    public static void showToastCenter(Context context,String msg, int duration) {
        if (mToast == null)
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT);
        long toastInterval = 3000; // 3s 退后进行下一次有效toast时间
        if (System.currentTimeMillis() - mLastToastTime > toastInterval) {
            mLastToastTime = System.currentTimeMillis();
            mToast.setText(msg);
            mToast.setDuration(duration);
            // The centered gravity stays on the shared toast, so later showToast calls also appear
            // centered.
            mToast.setGravity(Gravity.CENTER,0,0);
            mToast.show();
        }
    }
}
