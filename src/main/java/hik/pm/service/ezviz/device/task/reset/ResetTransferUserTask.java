/*
 * Clears the TransferUserRepository singleton when run, then always reports success with a null
 * result.
 */
package hik.pm.service.ezviz.device.task.reset;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.transfer.TransferUserRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class ResetTransferUserTask
        extends BaseTask<Void, Void, ErrorPair> {
    @Override
    protected void onExecute(Void request) {
        transferUser();
        getCallback().onSuccess(null);
    }

    public void transferUser() {
        TransferUserRepository.getInstance().clear();
    }
}
