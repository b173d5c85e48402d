/*
 * Keeps a process-wide stack of open activities in a lazily created singleton, and the lookup and
 * finish methods match entries by exact class. Each finish method first takes the matching
 * activities off the stack and only then calls finish on them. The stack therefore drops them
 * before they are destroyed, and a later removeActivity for them has nothing to remove.
 */
package sjz.cn.bill.dman.common;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * 页面栈：BaseActivity 在 onCreate 时入栈，在 onDestroy 时出栈；栈顶为当前页面。
 */
public class ActivityManager {

    private static ActivityManager mInstance;
    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityManager() {
    }

    public static synchronized ActivityManager getInstance() {
        if (mInstance == null) {
            mInstance = new ActivityManager();
        }
        return mInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * 当前页面（最后入栈的），没有时为 null
     */
    public Activity currentActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    /**
     * 栈中该类的页面（最后入栈的），没有时为 null
     */
    public Activity getClsActivity(Class<?> cls) {
        // Walks from the top down, so when two instances of a class are open the newer one is
        // returned.
        for (int i = mActivityStack.size() - 1; i >= 0; i--) {
            Activity activity = mActivityStack.get(i);
            // equals on the class means subclasses do not match.
            if (activity.getClass().equals(cls)) {
                return activity;
            }
        }
        return null;
    }

    public boolean containerClsActvity(Class<?> cls) {
        return getClsActivity(cls) != null;
    }

    /**
     * 关闭该类的所有页面
     */
    public void finishActivity(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        for (Activity activity : mActivityStack) {
            if (activity.getClass().equals(cls)) {
                toFinish.add(activity);
            }
        }
        mActivityStack.removeAll(toFinish);
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    /**
     * 关闭除该类以外的所有页面
     */
    public void finishAllActivityExceptOne(Class<?> cls) {
        List<Activity> toFinish = new ArrayList<>();
        // The iterator's remove lets entries be dropped during the walk without a
        // ConcurrentModificationException.
        Iterator<Activity> iterator = mActivityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (!activity.getClass().equals(cls)) {
                toFinish.add(activity);
                iterator.remove();
            }
        }
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }

    /**
     * 关闭所有页面
     */
    public void finishAllActivity() {
        // A copy is finished after the clear, so calls to finish cannot change the list being
        // looped over.
        List<Activity> toFinish = new ArrayList<>(mActivityStack);
        mActivityStack.clear();
        for (Activity activity : toFinish) {
            activity.finish();
        }
    }
}
