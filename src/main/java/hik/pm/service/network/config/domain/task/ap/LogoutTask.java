/*
 * Logs out of the access point with the given id and always reports success. The error type is
 * Void because no failure is reported.
 */
package hik.pm.service.network.config.domain.task.ap;

import hik.pm.service.network.config.data.APConfigWifiRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class LogoutTask extends BaseTask<Integer, Void, Void> {

    public LogoutTask() {
    }

    @Override
    protected void onExecute(Integer apId) {
        APConfigWifiRepository repo = APConfigWifiRepository.getInstance();
        repo.logout(apId);
        getCallback().onSuccess(null);
    }
}
