/*
 * Scheduler task typed to take a DeviceRequest and report a DeviceResponse or an ErrorPair.
 */
package hik.pm.service.ezviz.device.task.test;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.tool.taskscheduler.BaseTask;

public class DeviceTask extends BaseTask<DeviceRequest, DeviceResponse, ErrorPair> {
    @Override
    protected void onExecute(DeviceRequest request) {

    }
}
