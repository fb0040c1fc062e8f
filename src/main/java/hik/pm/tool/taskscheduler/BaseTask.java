/*
 * Base class for a unit of work. A caller stores a request and a callback on the task, then
 * execute() passes the stored request to the subclass's onExecute. The subclass reports its
 * outcome through getCallback(), so both setters must run before execute(); each new run
 * overwrites them.
 */
package hik.pm.tool.taskscheduler;

/**
 * @ClassName BaseTask
 * @Description java类作用描述:任务抽象类，通过继承执行具体的任务
 */

public abstract class BaseTask<Request, Response, ErrorPair> {
    private Request request;
    private TaskCallback<Response, ErrorPair> callback;

    /**
     * 设置请求
     */
    public void setRequest(Request request) {
        this.request = request;
    }

    /**
     * 返回任务回调
     */
    public TaskCallback<Response, ErrorPair> getCallback() {
        return callback;
    }

    /**
     * 设置任务回调
     */
    public void setCallback(TaskCallback<Response, ErrorPair> callback) {
        this.callback = callback;
    }

    /**
     * 执行请求
     */
    void execute() {
        // Runs on the calling thread. TaskHandler calls it on a pool thread for async work, or on
        // the caller's own thread for executeSync.
        onExecute(request);
    }

    /**
     * 子类实现后台线程任务
     *
     * @param request 请求
     */
    protected abstract void onExecute(Request request);

    public interface TaskCallback<Response, ErrorPair> {
        /**
         * 请求返回结果
         *
         * @param response 返回请求结果
         */
        void onSuccess(Response response);

        /**
         * 请求失败，返回错误信息
         *
         * @param errorPair 请求失败信息
         */
        void onError(ErrorPair errorPair);
    }
}
