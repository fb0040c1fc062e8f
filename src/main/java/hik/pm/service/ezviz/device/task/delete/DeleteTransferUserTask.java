/*
 * Releases the transfer user id held for a serial number in TransferUserRepository. The task form
 * always reports success with null, and deleteTransferUser does the same release synchronously.
 */
package hik.pm.service.ezviz.device.task.delete;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.ezviz.device.data.transfer.TransferUserRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class DeleteTransferUserTask extends BaseTask<String,Void, ErrorPair> {
    @Override
    protected void onExecute(String serialNo) {
        TransferUserRepository.getInstance().releaseEzvizUserId(serialNo);
        getCallback().onSuccess(null);
    }

    public void deleteTransferUser(String serialNo) {
        TransferUserRepository.getInstance().releaseEzvizUserId(serialNo);
    }
}
