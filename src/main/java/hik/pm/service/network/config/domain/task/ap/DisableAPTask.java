/*
 * Turns off Wi-Fi on the access point with the given id through the AP repository. It reports
 * success, or, when the repository returns false, the error GaiaError holds as current.
 */
package hik.pm.service.network.config.domain.task.ap;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.network.config.data.APConfigWifiRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class DisableAPTask extends BaseTask<Integer, Void, ErrorPair> {

    public DisableAPTask() {
    }

    /**
     * No result value is carried, so success is signalled with null.
     */
    @Override
    protected void onExecute(Integer apId) {
        APConfigWifiRepository repo = APConfigWifiRepository.getInstance();
        if (repo.disableApWifi(apId) ) {
            getCallback().onSuccess(null);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
}
