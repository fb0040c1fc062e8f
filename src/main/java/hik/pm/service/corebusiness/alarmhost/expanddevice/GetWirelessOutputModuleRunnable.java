/*
 * Fetches the wireless output modules via getOutputModules and keeps the list or the current error
 * with a success flag. outputModules and success are public while error is package-private, and
 * all three are written before the latch is counted down so an awaiting thread sees them.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 获取无线输出模块列表
 */
public class GetWirelessOutputModuleRunnable implements Runnable {
    public List<OutputModule> outputModules;
    public boolean success;
    ErrorPair error;
    private CountDownLatch latch;
    IExpandDeviceHCNetRequest request;

    public GetWirelessOutputModuleRunnable(CountDownLatch latch, IExpandDeviceHCNetRequest request) {
        this.latch = latch;
        this.request = request;
    }

    @Override
    public void run() {
        SCRResponse<List<OutputModule>> response = request.getOutputModules();
        success = response.isSuccess();
        if (success) {
            outputModules = response.getData();
        } else {
            // On failure outputModules keeps its previous value, which is null for a fresh task.
            error = GaiaError.getCurrentError();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
