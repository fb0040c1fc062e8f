/*
 * Defines where tasks run, through execute, and how a result or error reaches a callback, through
 * the two notify methods.
 */
package hik.pm.tool.taskscheduler;

/**
 * @ClassName ITaskScheduler
 * @Description java类作用描述:任务执行方式的接口，实现该接口指定线程的执行方式
 */

public interface ITaskScheduler {
    void execute(Runnable runnable);

    <Response, ErrorPair> void notifyResponse(Response response, BaseTask.TaskCallback<Response, ErrorPair> taskCallback);

    <Response, ErrorPair> void notifyError(ErrorPair errorPair, BaseTask.TaskCallback<Response, ErrorPair> taskCallback);
}
