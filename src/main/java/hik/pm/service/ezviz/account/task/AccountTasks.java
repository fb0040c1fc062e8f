/*
 * Factory that turns a numeric task id into a new task object for the task scheduler. Ids 1 to 6
 * map to get-account, modify-password, login, relogin, verify-token and get-token tasks. Any other
 * id gets an EmptyTask, so callers never receive null. No id here creates a LogoutTask.
 */
package hik.pm.service.ezviz.account.task;

import hik.pm.service.ezviz.account.task.account.GetAccountTask;
import hik.pm.service.ezviz.account.task.account.ModifyPasswordTask;
import hik.pm.service.ezviz.account.task.login.LoginTask;
import hik.pm.service.ezviz.account.task.login.ReloginTask;
import hik.pm.service.ezviz.account.task.token.GetAccessTokenTask;
import hik.pm.service.ezviz.account.task.token.VerifyAccessTokenTask;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.taskscheduler.EmptyTask;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AccountTasks {
    /**
     * Source-only marker annotation on the id parameter, with no listed values, so any int
     * compiles.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Tasks {

    }

    public static BaseTask createTask(@Tasks int taskId) {
        BaseTask task = null;

        switch(taskId) {
            case 1:
                task = new GetAccountTask();
                break;
            case 2:
                task = new ModifyPasswordTask();
                break;
            case 3:
                task = new LoginTask();
                break;
            case 4:
                task = new ReloginTask();
                break;
            case 5:
                task = new VerifyAccessTokenTask();
                break;
            case 6:
                task = new GetAccessTokenTask();
                break;
            default:
                task = new EmptyTask();
                break;
        }

        return task;
    }
}
