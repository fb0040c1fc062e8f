/*
 * Fetches every repeater on the alarm host via getRepeaters and records the list, or the current
 * error on failure, along with success. Counting down the latch after writing these fields lets a
 * thread blocked in await read them once it wakes.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 获取报警主机上所有的中继器信息
 */
public class GetRepeaterRunnable implements Runnable {
    List<Repeater> repeaters;
    boolean success;
    ErrorPair error;
    private CountDownLatch latch;
    IExpandDeviceHCNetRequest request;

    public GetRepeaterRunnable(CountDownLatch latch, IExpandDeviceHCNetRequest request) {
        this.latch = latch;
        this.request = request;
    }

    @Override
    public void run() {
        SCRResponse<List<Repeater>> response = request.getRepeaters();
        success = response.isSuccess();
        if (success) {
            repeaters = response.getData();
        } else {
            // repeaters stays null on this path, so only error and success describe the outcome.
            error = GaiaError.getCurrentError();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
