/*
 * Runs a net box check for the serial passed in and reports success with no value. On failure it
 * reports whatever error GaiaError currently holds.
 */
package hik.pm.business.smartlock.model.task.netbox;

import hik.pm.business.smartlock.model.business.netbox.NetBoxControlBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.tool.taskscheduler.BaseTask;

public class CheckNetworkTask extends BaseTask<String, Void, ErrorPair> {
    @Override
    protected void onExecute(String param) {
        String sn = param;
        if (NetBoxControlBusiness.getInstance().verifyNetBox(sn)) {
            getCallback().onSuccess(null);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}
