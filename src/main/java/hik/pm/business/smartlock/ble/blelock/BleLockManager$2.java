package hik.pm.business.smartlock.ble.blelock;

import hik.pm.business.smartlock.ble.callback.IConnectOpenListener;
import hik.pm.business.smartlock.ble.entity.ConnectOpenResult;
import hik.pm.business.smartlock.ble.error.BleError;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

/**
 * finishTask runs on both paths so the task queue can move on. A failed result reports its code to
 * BleError before onOpenFailed. On error the listener is not told.
 */
class BleLockManager$2 implements BaseTask.TaskCallback<ErrorPair, ConnectOpenResult> {
    IConnectOpenListener openListener;
    BleLockManager manager;

    @Override
    public void onSuccess(ConnectOpenResult data) {
        if (data.isSuccess()) {
            openListener.onOpenSuccess();
        } else {
            BleError.getInstance().getErrorPair(data.getErrorCode());
            openListener.onOpenFailed();
        }
        manager.finishTask();
    }

    @Override
    public void onError(ErrorPair base) {
        manager.finishTask();
    }
}
