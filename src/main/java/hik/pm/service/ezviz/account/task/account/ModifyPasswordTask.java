/*
 * Opens the SDK's change-password page; the task never calls its callback.
 */
package hik.pm.service.ezviz.account.task.account;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;

public class ModifyPasswordTask extends BaseTask<Void, Void, Void> {
    @Override
    protected void onExecute(Void p) {
        EZSDK.getInstance().openChangePasswordPage2();
    }
}
