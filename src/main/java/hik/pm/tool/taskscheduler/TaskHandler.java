/*
 * Shared entry point for running BaseTask instances. One lazily created instance owns a scheduler
 * whose pool shape comes from the static thread type at creation time. executeAsync stores the
 * request on the task, wraps the callback so outcomes go back through the scheduler's notify
 * methods, and queues task.execute(). execute does the same with a do-nothing callback.
 * executeSync runs the task on the caller's thread with the callback unwrapped.
 */
package hik.pm.tool.taskscheduler;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @ClassName TaskHandler
 * @Description java类作用描述:单例的任务执行处理类
 */

public class TaskHandler {

    /* 线程池类型 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThreadType {
    }

    /**
     * Fixed at construction; all async execution and result delivery go through this scheduler.
     */
    private final ITaskScheduler scheduler;
    /*
     *  单例对象
     */
    private static volatile TaskHandler instance = null;
    /**
     * 线程池类型：2 为Cached线程池，其他值为Fixed线程池
     */
    private static int threadType = 1;

    /**
     * 设置线程池类型
     */
    public static void setThreadType(@ThreadType int threadType) {
        // This value is read only when the singleton is first built, so calling this after
        // getInstance() leaves the existing scheduler unchanged.
        TaskHandler.threadType = threadType;
    }

    private TaskHandler(ITaskScheduler scheduler) {
        this.scheduler = scheduler;
    }

    /**
     * 单例模式提供任务执行的对象
     *
     * @return 返回单例对象
     */
    public static TaskHandler getInstance() {
        // Double-checked locking. The volatile field makes the fully built instance visible to
        // other threads, and the second check inside the lock stops two racing threads from each
        // creating a scheduler.
        if (instance == null) {
            synchronized (TaskHandler.class) {
                if (instance == null) {
                    // The scheduler's Handler binds to this thread's Looper, so the first caller
                    // of getInstance() fixes the thread that receives async callbacks.
                    instance = new TaskHandler(new TaskThreadPoolScheduler(threadType));
                }
            }
        }
        return instance;
    }

    /**
     * 异步任务，同时添加回调函数,拿到任务执行结果
     *
     * @param task     任务
     * @param request  请求
     * @param callback 任务的回调函数
     */
    public <Request, Response, ErrorPair> void executeAsync(final BaseTask<Request, Response, ErrorPair> task,
                                                            Request request, BaseTask.TaskCallback<Response, ErrorPair> callback) {
        // The request and callback are stored on the task object itself, so each call replaces
        // whatever an earlier call left there.
        task.setRequest(request);
        // The wrapper routes the task's onSuccess and onError through the scheduler, which posts
        // them to its Handler instead of running them on the pool thread.
        BaseTask.TaskCallback<Response, ErrorPair> uiCallback = new UiCallbackWrapper<>(callback,
                this);
        task.setCallback(uiCallback);
        // Only the execution is queued; the setters above have already run on the calling thread.
        scheduler.execute(new Runnable() {
            @Override
            public void run() {
                task.execute();
            }
        });
    }

    /**
     * 异步任务，不处理任务执行结果，实现了一个默认的TaskCallBack回调函数，使用仍旧需要添加request参数
     * 需要对任务执行结果处理,使用executeAsync方法，同时添加回调函数
     *
     * @param task    任务
     * @param request 请求
     */
    public <Request, Response, ErrorPair> void execute(final BaseTask<Request, Response, ErrorPair> task,
                                                       Request request) {
        // Success and error are both ignored, but the task still runs asynchronously on the pool.
        BaseTask.TaskCallback<Response, ErrorPair> taskCallback = new BaseTask
                .TaskCallback<Response, ErrorPair>() {
            @Override
            public void onSuccess(Response response) {

            }

            @Override
            public void onError(ErrorPair errorPair) {

            }
        };
        executeAsync(task, request, taskCallback);
    }

    /**
     * 同步任务，很少使用，如果接着这个任务直接执行另一个任务就可能会使用
     * 阻塞当前线程，等待task任务的完成
     * @param task 任务
     * @param request 请求
     * @param taskCallback 任务回调
     */
    public <Request, Response, ErrorPair> void executeSync(final BaseTask<Request, Response,
            ErrorPair> task, Request request, BaseTask.TaskCallback<Response, ErrorPair> taskCallback) {
        // No wrapper here, so callbacks run on whatever thread the task invokes them from.
        task.setRequest(request);
        task.setCallback(taskCallback);
        task.execute();
    }

    /**
     * UI回调，用于适配android ui的回调
     */
    private static final class UiCallbackWrapper<Response, ErrorPair> implements
            BaseTask.TaskCallback<Response, ErrorPair> {
        private final BaseTask.TaskCallback<Response, ErrorPair> callback;
        private final TaskHandler handler;

        public UiCallbackWrapper(BaseTask.TaskCallback<Response, ErrorPair> callback, TaskHandler handler) {
            this.callback = callback;
            this.handler = handler;
        }

        @Override
        public void onSuccess(Response response) {
            // Delivery is sent back through the handler so that it uses the singleton's scheduler.
            handler.deliverResponse(response, callback);
        }

        @Override
        public void onError(ErrorPair errorPair) {
            handler.deliverError(errorPair, callback);
        }
    }

    /**
     * 处理任务执行结果
     * @param response 返回结果
     * @param callback 回调函数
     * @param <Response> 返回数据类型
     * @param <ErrorPair> 错误类型
     */
    private <Response, ErrorPair> void deliverResponse(Response response, BaseTask.TaskCallback<Response,
            ErrorPair> callback) {
        // The scheduler chooses the delivery thread; TaskThreadPoolScheduler posts the call to its
        // Handler.
        scheduler.notifyResponse(response, callback);
    }

    /**
     * 处理任务执行失败的结果
     */
    private <Response, ErrorPair> void deliverError(ErrorPair errorPair, BaseTask.TaskCallback<Response,
            ErrorPair> callback) {
        scheduler.notifyError(errorPair, callback);
    }
}
