/*
 * Provides one lazily created, process-wide executor sized at twice the processor count plus one;
 * for example, four cores give 9 threads.
 */
package sjz.cn.bill.dman.common;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 后台任务线程池
 */
public class ThreadManager {

    private static ThreadPool mThreadPool;

    public static synchronized ThreadPool getThreadPool() {
        if (mThreadPool == null) {
            int count = Runtime.getRuntime().availableProcessors() * 2 + 1;
            mThreadPool = new ThreadPool(count);
        }
        return mThreadPool;
    }

    public static class ThreadPool {
        private final ThreadPoolExecutor mExecutor;

        private ThreadPool(int poolSize) {
            // Core and maximum size are equal and the queue is unbounded, so extra tasks wait
            // instead of adding threads. Idle threads end after one second, so the pool can shrink
            // to none.
            mExecutor = new ThreadPoolExecutor(poolSize, poolSize, 1L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            mExecutor.allowCoreThreadTimeOut(true);
        }

        public void execute(Runnable runnable) {
            if (runnable != null) {
                mExecutor.execute(runnable);
            }
        }

        /**
         * 移除尚未开始执行的任务
         */
        public void cancel(Runnable runnable) {
            if (runnable != null) {
                // Only a task still waiting in the queue is removed; a task already running
                // continues.
                mExecutor.getQueue().remove(runnable);
            }
        }
    }
}
