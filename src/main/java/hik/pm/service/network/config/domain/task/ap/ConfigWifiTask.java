/*
 * Sends a chosen Wi-Fi network and its password to an access point through the AP repository, then
 * reports the outcome on the task callback. The repository answers with a boolean, and on failure
 * the error detail is fetched separately from GaiaError.
 */
package hik.pm.service.network.config.domain.task.ap;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.network.config.data.APConfigWifiRepository;
import hik.pm.service.network.config.domain.model.APWifi;
import hik.pm.tool.taskscheduler.BaseTask;

public class ConfigWifiTask extends BaseTask<ConfigWifiTask.RequestValues, Void, ErrorPair> {

    public ConfigWifiTask() {
    }

    /**
     * On false, the reported error is whatever GaiaError.getCurrentError() holds after the failed
     * call; nothing here builds the error.
     */
    @Override
    protected void onExecute(RequestValues requestValues) {
        APConfigWifiRepository repo = APConfigWifiRepository.getInstance();
        if (repo.setApWifiConfig(requestValues.apId, requestValues.wifi, requestValues.wifiPassword)) {
            getCallback().onSuccess(null);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }

    public static final class RequestValues {
        private final int apId;
        private final APWifi wifi;
        private final String wifiPassword;

        public RequestValues(int apId, @NonNull APWifi wifi, @NonNull String wifiPassword) {
            this.apId = apId;
            this.wifi = wifi;
            this.wifiPassword = wifiPassword;
        }
    }
}
