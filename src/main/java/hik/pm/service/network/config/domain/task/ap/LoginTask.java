/*
 * Logs in to an access point using the address and credentials in an APLoginInfo. It reports
 * success, or, when the repository returns false, the error GaiaError holds as current.
 */
package hik.pm.service.network.config.domain.task.ap;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.network.config.data.APConfigWifiRepository;
import hik.pm.service.network.config.domain.model.APLoginInfo;
import hik.pm.tool.taskscheduler.BaseTask;

public class LoginTask extends BaseTask<APLoginInfo, Void, ErrorPair> {


    public LoginTask() {
    }

    /**
     * The info object goes to the repository as given; its -1 and empty-string defaults are not
     * checked here.
     */
    @Override
    protected void onExecute(APLoginInfo apLoginInfo) {
        APConfigWifiRepository repo = APConfigWifiRepository.getInstance();
        if (repo.login(apLoginInfo)) {
            getCallback().onSuccess(null);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }
}
