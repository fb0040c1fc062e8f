package hik.pm.business.smartlock.ble.core.task;

import hik.pm.business.smartlock.ble.core.BleBusi;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.ble.entity.ConnectAuthResult;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * Connects to a lock and authenticates on a task thread (BleBusi waits for the outcome); the
 * result, success or not, goes to onSuccess. cancel ends the wait at once.
 */
public class ConnectAuthenticateTask extends BaseTask<ConnectAuthParam, ConnectAuthResult, ErrorPair> {

    @Override
    protected void onExecute(ConnectAuthParam param) {
        ConnectAuthResult result = BleBusi.getInstance().connectAuthenticate(param);
        if (result.getLockSerialNo() == null) {
            result.setLockSerialNo(param.getLockSerialNo());
        }
        getCallback().onSuccess(result);
    }

    public void cancel() {
        BleBusi.getInstance().cancelConnectAuthenticate();
    }
}
