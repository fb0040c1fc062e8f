/*
 * Opens the SDK login page with the given int and reports success immediately, not after the login
 * ends.
 */
package hik.pm.service.ezviz.account.task.login;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;

public class LoginTask extends BaseTask<Integer, Void, Void> {
    @Override
    protected void onExecute(Integer param) {
        EZSDK.getInstance().openLoginPage2(param.intValue());
        getCallback().onSuccess(null);
    }
}
