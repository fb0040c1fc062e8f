/*
 * Fetches the Wi-Fi networks an access point can see, given the access point id, and passes the
 * list to the task callback.
 */
package hik.pm.service.network.config.domain.task.ap;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.network.config.data.APConfigWifiRepository;
import hik.pm.service.network.config.domain.model.APWifi;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class GetWifiListTask extends BaseTask<Integer, List<APWifi>, ErrorPair> {

    public GetWifiListTask() {
    }

    /**
     * A null list from the repository means failure, and the error then comes from GaiaError. An
     * empty list still counts as success.
     */
    @Override
    protected void onExecute(Integer apId) {
        APConfigWifiRepository repo = APConfigWifiRepository.getInstance();
        List<APWifi> wifis = repo.getApWifiList(apId);
        if (wifis != null) {
            getCallback().onSuccess(wifis);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
}
