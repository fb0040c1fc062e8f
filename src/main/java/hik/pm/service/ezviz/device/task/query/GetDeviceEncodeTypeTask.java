/*
 * Reads a device's character encoding type byte from TransferUserRepository. It works as a
 * callback task or through the synchronous getEncodeType.
 */
package hik.pm.service.ezviz.device.task.query;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.device.data.transfer.TransferUserRepository;
import hik.pm.tool.taskscheduler.BaseTask;

public class GetDeviceEncodeTypeTask extends BaseTask<String,Byte, ErrorPair> {
    @Override
    protected void onExecute(String serialNo) {
        byte type = TransferUserRepository.getInstance().getCharEncodeType(serialNo);
        // -1 marks failure, and the error sent is then GaiaError's current error rather than one
        // from the repository.
        if (type != -1) {
            getCallback().onSuccess(type);
        } else {
            getCallback().onError(GaiaError.getCurrentError());
        }
    }

    public int getEncodeType(String serialNo) {
        return TransferUserRepository.getInstance().getCharEncodeType(serialNo);
    }
}
