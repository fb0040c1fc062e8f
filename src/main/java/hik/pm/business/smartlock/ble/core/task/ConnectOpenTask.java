package hik.pm.business.smartlock.ble.core.task;

import hik.pm.business.smartlock.ble.core.BleBusi;
import hik.pm.business.smartlock.ble.entity.ConnectAuthParam;
import hik.pm.business.smartlock.ble.entity.ConnectOpenResult;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * Connects to a lock, authenticates and sends the open command on a task thread (BleBusi waits
 * for the outcome); the result, success or not, goes to onSuccess.
 */
public class ConnectOpenTask extends BaseTask<ConnectAuthParam, ConnectOpenResult, ErrorPair> {

    @Override
    protected void onExecute(ConnectAuthParam param) {
        getCallback().onSuccess(BleBusi.getInstance().connectOpen(param));
    }
}
