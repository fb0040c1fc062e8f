/*
 * Logs out of the SDK and reports success straight away. logout() does the same logout without a
 * callback.
 */
package hik.pm.service.ezviz.account.task.login;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;

public class LogoutTask extends BaseTask<Void, Void, Void>{
    @Override
    protected void onExecute(Void aVoid) {
        EZSDK.getInstance().logout2();
        getCallback().onSuccess(null);
    }

    public void logout() {
        EZSDK.getInstance().logout2();
    }
}
