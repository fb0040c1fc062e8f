/*
 * Gets the transfer user id mapped to a serial number from TransferUserRepository. It works as a
 * callback task, or through getTransferUserId, which returns the raw value.
 */
package hik.pm.service.ezviz.device.task.query;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.device.data.transfer.TransferUserRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetTransferUserIdTask extends BaseTask<String,Integer, ErrorPair> {
    @Override
    protected void onExecute(String serialNo) {
        int userId = TransferUserRepository.getInstance().getEzvizUserId(serialNo);

        // -1 signals that no id was found; the error then comes from GaiaError.getCurrentError().
        if (userId != -1) {
            getCallback().onSuccess(userId);
        } else {
            getCallback().onError(GaiaError.getCurrentError());
        }
    }

    public int getTransferUserId(String serialNo) {
        return TransferUserRepository.getInstance().getEzvizUserId(serialNo);
    }
}
