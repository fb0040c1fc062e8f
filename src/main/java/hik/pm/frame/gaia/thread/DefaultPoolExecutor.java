/*
 * Provides one shared thread pool, built lazily by getInstance with double-checked locking, that
 * logs instead of throwing when it refuses work and logs failures of finished tasks. The pool has
 * CPU count plus one threads and a 64-slot bounded queue; once all threads are busy and the queue
 * is full, a new task is not run and only an error is logged. afterExecute also digs out
 * exceptions that submit() hides inside its Future, so those failures reach the log too.
 */
package hik.pm.frame.gaia.thread;

import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.frame.gaia.utils.TextUtils;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class DefaultPoolExecutor extends ThreadPoolExecutor {

    private static final int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum sizes are equal, so the pool never adds threads beyond the core set; for
     * example, 8 processors give 9 threads.
     */
    private static final int corePoolSize = cpuCount + 1;
    private static final int maxPoolSize = corePoolSize;

    /**
     * volatile lets the unlocked first check in getInstance see a fully constructed pool that
     * another thread published.
     */
    private static volatile DefaultPoolExecutor instance = null;

    public static DefaultPoolExecutor getInstance() {
        if (instance == null) {
            synchronized (DefaultPoolExecutor.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a pool.
                if (instance == null) {
                    instance = new DefaultPoolExecutor(corePoolSize,
                            maxPoolSize,
                            30L,
                            TimeUnit.SECONDS,
                            new ArrayBlockingQueue<Runnable>(64),
                            new DefaultThreadFactory());
                }
            }
        }
        return instance;
    }

    private DefaultPoolExecutor(int corePoolSize,
                                int maxPoolSize,
                                long keepAliveTime,
                                TimeUnit unit,
                                BlockingQueue<Runnable> workQueue,
                                ThreadFactory threadFactory) {
        super(corePoolSize,
                maxPoolSize,
                keepAliveTime,
                unit,
                workQueue,
                threadFactory,
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r,
                                                  ThreadPoolExecutor executor) {
                        // The caller gets no exception here, and the refused task is never run.
                        GaiaLog.error("Gaia >>> ", "Too many task, your request has rejected!");
                    }
                });
    }

    @Override
    protected void afterExecute(Runnable r, Throwable t) {
        super.afterExecute(r, t);
        // A task given to submit() is wrapped in a Future that catches its exception, so t arrives
        // null; calling get() on that already finished Future rethrows what it caught.
        if (t == null && r instanceof Future<?>) {
            try {
                ((Future<?>) r).get();
            } catch (CancellationException ce) {
                t = ce;
            } catch (ExecutionException ee) {
                // ExecutionException only wraps the task's own exception, so the cause is
                // unwrapped to log the real failure.
                t = ee.getCause();
            } catch (InterruptedException ie) {
                // Ignore/reset
                Thread.currentThread().interrupt();
            }
            // t now holds either a direct exception, a cancellation or an unwrapped cause; it is
            // logged with the thread name and formatted stack.
            if (t != null) {
                GaiaLog.warn("Gaia >>> ", String.format("Running task appeared exception! Thread [%s], because [%s]\n%s", Thread.currentThread().getName(), t.getMessage(), TextUtils.formatStackTrace(t.getStackTrace())));
            }
        }
    }
}
