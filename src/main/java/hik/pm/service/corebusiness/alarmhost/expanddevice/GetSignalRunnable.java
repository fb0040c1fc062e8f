/*
 * Reads wireless signal strengths as a map from String keys to Signal via getSignalMap, and stores
 * the map or the current error with a success flag. The latch is counted down last so an awaiting
 * thread sees those writes.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.alarmhost.entity.Signal;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 获取无线信号强度
 */
public class GetSignalRunnable implements Runnable {
    Map<String, Signal> signals;
    boolean success;
    ErrorPair error;
    private CountDownLatch latch;
    IExpandDeviceHCNetRequest request;

    public GetSignalRunnable(CountDownLatch latch, IExpandDeviceHCNetRequest request) {
        this.latch = latch;
        this.request = request;
    }

    @Override
    public void run() {
        SCRResponse<Map<String, Signal>> response = request.getSignalMap();
        success = response.isSuccess();
        if (success) {
            // The map is kept as the response returns it, and no lookup or copy happens here.
            signals = response.getData();
        } else {
            error = GaiaError.getCurrentError();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
