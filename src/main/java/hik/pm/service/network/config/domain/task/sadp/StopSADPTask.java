/*
 * Stops SADP discovery in the repository and always reports success. The Void error type reflects
 * that no failure is reported.
 */
package hik.pm.service.network.config.domain.task.sadp;

import hik.pm.service.network.config.data.SADPDeviceRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class StopSADPTask extends BaseTask<Void, Void, Void> {

    @Override
    protected void onExecute(Void aVoid) {
        SADPDeviceRepository repository = SADPDeviceRepository.getInstance();
        repository.stopSadp();
        getCallback().onSuccess(null);
    }
}
