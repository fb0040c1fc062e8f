/*
 * Lets outside code take over a task, answering through its callback.
 */
package hik.pm.service.ezviz.device.task;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

public interface ITaskDelegate<P,R> {
    void execute(P param,BaseTask.TaskCallback<R,ErrorPair> callback);
}
