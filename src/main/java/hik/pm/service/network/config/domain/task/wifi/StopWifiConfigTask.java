/*
 * Stops any running Wi-Fi configuration in the EZSDK singleton; the task takes no input and
 * reports nothing through its callback.
 */
package hik.pm.service.network.config.domain.task.wifi;

import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;
import hik.pm.tool.taskscheduler.BaseTask;
import hik.pm.tool.utils.LogUtil;

public class StopWifiConfigTask extends BaseTask<Void, Void, Void> {
    @Override
    protected void onExecute(Void requestValues) {
        LogUtil.debug("WifiConfigTask", "stopConfigWifi stopBonjour send");
        EZSDK.getInstance().stopConfigWifi();
    }
}
