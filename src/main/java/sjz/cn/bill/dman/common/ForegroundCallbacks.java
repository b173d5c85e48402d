/*
 * Tracks whether any activity is resumed by counting resume and pause callbacks on one registered
 * singleton. init registers at most once, and get(Context) initialises lazily through the
 * application context. The no-argument get requires init to have run already.
 */
package sjz.cn.bill.dman.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

/**
 * 应用是否在前台：有页面处于 resumed 状态时为前台。MApplication 在 onCreate 时注册。
 */
public class ForegroundCallbacks implements Application.ActivityLifecycleCallbacks {

    private static ForegroundCallbacks mInstance;
    private int mResumedCount = 0;

    public static ForegroundCallbacks init(Application application) {
        if (mInstance == null) {
            mInstance = new ForegroundCallbacks();
            application.registerActivityLifecycleCallbacks(mInstance);
        }
        return mInstance;
    }

    public static ForegroundCallbacks get(Context context) {
        if (mInstance == null) {
            init((Application) context.getApplicationContext());
        }
        return mInstance;
    }

    public static ForegroundCallbacks get() {
        if (mInstance == null) {
            throw new IllegalStateException("ForegroundCallbacks is not initialised");
        }
        return mInstance;
    }

    public boolean isForeground() {
        return mResumedCount > 0;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // During a page switch the old page pauses before the new one resumes, so the count goes
        // 1, 0, 1 and isForeground is briefly false.
        mResumedCount++;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // The guard keeps the count from going below zero, for example when a pause arrives for an
        // activity that resumed before registration.
        if (mResumedCount > 0) {
            mResumedCount--;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
