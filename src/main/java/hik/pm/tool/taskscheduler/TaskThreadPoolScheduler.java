/*
 * Runs tasks on a ThreadPoolExecutor and posts their results back through an Android Handler. The
 * Handler is created in the constructor, so callbacks run on the Looper thread of whoever
 * constructed the scheduler. The thread type picks the pool shape: 2 gives a growing pool, and any
 * other value gives a capped one.
 */
package hik.pm.tool.taskscheduler;

import android.os.Handler;
import android.util.Log;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * @ClassName TaskThreadPoolScheduler
 * @Description java类作用描述:任务执行调度器
 */

public class TaskThreadPoolScheduler implements ITaskScheduler {
    private final Handler handler;
    /*线程池*/
    private ThreadPoolExecutor executor;

    public TaskThreadPoolScheduler(int threadType) {
        // Handler() with no arguments uses the current thread's Looper and throws if that thread
        // has none.
        handler = new Handler();
        // With a SynchronousQueue, each task goes straight to an idle thread or a new one. The
        // thread count is unbounded, and idle threads exit after 60 seconds.
        if (threadType == 2) {
            // 线程池为无限大，当执行第二个任务时第一个任务已经完成，会复用执行第一个任务的线程，而不用每次新建线程。
            executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE,
                    60L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>());
            Log.d("devlog", "选择了Cached线程池，默认超时时间60s");
        } else {
            // Because the queue is unbounded, the pool does not grow past its 16 core threads;
            // extra tasks wait in FIFO order.
            executor = new ThreadPoolExecutor(16, 30,
                    30L, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
            Log.d("devlog", "选择了Fixed线程池，核心线程数 " + 16);
        }

    }

    /**
     * 调用线程池执行任务
     *
     * @param runnable run方法
     */
    @Override
    public void execute(Runnable runnable) {
        executor.execute(runnable);
    }

    /**
     * 返回任务请求结果
     */
    @Override
    public <Response, ErrorPair> void notifyResponse(final Response response, final BaseTask.TaskCallback<Response, ErrorPair> taskCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // This check runs on the Handler thread. A null callback, such as a null passed to
                // executeAsync, is logged and the result is dropped.
                if (taskCallback == null) {
                    Log.w("TaskThreadPoolScheduler", "notifyResponse: taskCallback is null!");
                    return;
                }
                taskCallback.onSuccess(response);
            }
        });
    }

    @Override
    public <Response, ErrorPair> void notifyError(final ErrorPair errorPair,
                                                  final BaseTask.TaskCallback<Response, ErrorPair> taskCallback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Same handling as for responses: a null callback means the error is logged here
                // and not delivered.
                if (taskCallback == null) {
                    Log.w("TaskThreadPoolScheduler", "onError: taskCallback is null!");
                    return;
                }
                taskCallback.onError(errorPair);
            }
        });
    }
}
