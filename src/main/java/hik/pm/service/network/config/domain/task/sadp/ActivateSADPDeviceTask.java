/*
 * Activates a discovered device, identified by serial number, by setting its password through the
 * SADP repository. Unlike the other tasks, the repository answers through a callback. The task's
 * own callback therefore fires whenever the repository invokes that callback, not when onExecute
 * returns.
 */
package hik.pm.service.network.config.domain.task.sadp;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.mvp.base.IMvpBaseDataSourceCallback;
import hik.pm.service.network.config.data.SADPDeviceRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class ActivateSADPDeviceTask extends BaseTask<ActivateSADPDeviceTask.RequestValues, Boolean, ErrorPair> {

    @Override
    protected void onExecute(RequestValues requestValues) {
        SADPDeviceRepository repository = SADPDeviceRepository.getInstance();
        // Errors from the repository are forwarded unchanged to onError.
        repository.activateDevice(requestValues.deviceSerialNo, requestValues.password, new IMvpBaseDataSourceCallback<Boolean, ErrorPair>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                handleSuccess(aBoolean);
            }

            @Override
            public void onFailure(ErrorPair errorPair) {
                handleFailure(errorPair);
            }

            private void handleFailure(ErrorPair errorPair) {
                getCallback().onError(errorPair);
            }

            // The Boolean from the repository is ignored, and success is reported as true. A false
            // value from the repository therefore still arrives as a success of true.
            private void handleSuccess(Boolean aBoolean) {
                getCallback().onSuccess(true);
            }
        });
    }

    public final static class RequestValues {

        private String deviceSerialNo;
        private String password;

        public RequestValues(String deviceSerialNo, String password) {
            this.deviceSerialNo = deviceSerialNo;
            this.password = password;
        }
    }
}
