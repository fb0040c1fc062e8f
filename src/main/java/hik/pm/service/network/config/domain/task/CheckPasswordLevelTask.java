/*
 * Asks the SADP repository to rate a password for a device, identified by serial number, and hands
 * the integer level to the task callback. Callers fill a RequestValues through its setters before
 * running the task.
 */
package hik.pm.service.network.config.domain.task;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.network.config.data.SADPDeviceRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class CheckPasswordLevelTask extends BaseTask<CheckPasswordLevelTask.RequestValues, Integer, ErrorPair> {

    /**
     * The repository call is synchronous, and its result goes straight to onSuccess. There is no
     * error branch, so onError is never called from here.
     */
    @Override
    protected void onExecute(RequestValues requestValues) {
        SADPDeviceRepository repository = SADPDeviceRepository.getInstance();
        String serialNum = requestValues.getDeviceSerialNo();
        String password = requestValues.getPassword();
        int level = repository.checkDevicePasswordLevel(serialNum, password);
        getCallback().onSuccess(level);
    }

    /**
     * Both fields stay null until their setters are called, and a null is passed to the repository
     * as is.
     */
    public final static class RequestValues {

        private String deviceSerialNo;
        private String password;

        public RequestValues() {
        }

        public String getDeviceSerialNo() {
            return deviceSerialNo;
        }

        public void setDeviceSerialNo(String deviceSerialNo) {
            this.deviceSerialNo = deviceSerialNo;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }
    }
}
