/*
 * Gives the devices found so far by SADP discovery, either through the task callback or directly
 * through getDevices.
 */
package hik.pm.service.network.config.domain.task.sadp;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.data.SADPDeviceRepository;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.service.network.config.error.NetworkConfigError;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;

public class GetSADPDevicesTask extends BaseTask<Void, List<SADPDevice>, ErrorPair> {

    /**
     * A null list becomes error code 1 from NetworkConfigError, while an empty list is reported as
     * success.
     */
    @Override
    protected void onExecute(Void aVoid) {
        SADPDeviceRepository repository = SADPDeviceRepository.getInstance();
        List<SADPDevice> list = repository.getDevices();
        if (list == null) {
            getCallback().onError(NetworkConfigError.getInstance().newErrorPair(1));
        } else {
            getCallback().onSuccess(list);
        }
    }

    /**
     * Queries the repository synchronously and returns its list, which may be null, without using
     * the task callback.
     */
    public List<SADPDevice> getDevices() {
        SADPDeviceRepository repository = SADPDeviceRepository.getInstance();
        return repository.getDevices();
    }

}
