/*
 * Provides two executors. Database work goes to a single-thread executor, so disk tasks run one at
 * a time in the order they are submitted. UI updates go to an executor that posts to the main
 * looper. The two-argument constructor accepts any pair of executors in their place.
 */
package sjz.cn.bill.dman.postal_service.sql;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 数据库读写放在单线程的磁盘 IO 线程，界面更新回到主线程。
 */
public class AppExecutors {
    private final Executor mDiskIO;
    private final Executor mMainThread;

    public AppExecutors() {
        this(Executors.newSingleThreadExecutor(), new MainThreadExecutor());
    }

    public AppExecutors(Executor diskIO, Executor mainThread) {
        this.mDiskIO = diskIO;
        this.mMainThread = mainThread;
    }

    public Executor diskIO() {
        return mDiskIO;
    }

    public Executor mainThread() {
        return mMainThread;
    }

    private static class MainThreadExecutor implements Executor {
        private Handler mainThreadHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            // Posting queues the command to run later on the main thread, even when execute is
            // already called from the main thread.
            mainThreadHandler.post(command);
        }
    }
}
