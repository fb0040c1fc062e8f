/*
 * Stops the SADP device repository and reports success with no value, or the current GaiaError if
 * stop returns false.
 */
package hik.pm.business.smartlock.model.task.smartlock;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.corebusiness.smartlock.business.camera.SADPDeviceRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class StopSADPTask extends BaseTask<Void, Void, ErrorPair> {
    @Override
    protected void onExecute(Void param) {
        if (SADPDeviceRepository.getInstance().stop()) {
            getCallback().onSuccess(null);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}
