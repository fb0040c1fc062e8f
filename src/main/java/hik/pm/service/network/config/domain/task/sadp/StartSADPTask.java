/*
 * Starts SADP discovery in the repository and passes on the given listener. Success, or the error
 * GaiaError holds as current, goes to the task callback.
 */
package hik.pm.service.network.config.domain.task.sadp;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.network.config.data.OnSADPDeviceListener;
import hik.pm.service.network.config.data.SADPDeviceRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class StartSADPTask extends BaseTask<OnSADPDeviceListener, Void, ErrorPair> {

    @Override
    protected void onExecute(OnSADPDeviceListener onSADPDeviceListener) {
        SADPDeviceRepository repository = SADPDeviceRepository.getInstance();
        if (repository.startSadp(onSADPDeviceListener)) {
            getCallback().onSuccess(null);
        } else {
            ErrorPair error = GaiaError.getCurrentError();
            getCallback().onError(error);
        }
    }

}
