/*
 * Fetches every siren through getSirens and stores the list, or the current error on failure, with
 * success. The latch countdown comes after those writes, so a thread that awaits the latch reads
 * completed results.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 获取所有警号信息
 */
public class GetSirenRunnable implements Runnable {
    List<Siren> sirens;
    boolean success;
    ErrorPair error;
    private CountDownLatch latch;
    IExpandDeviceHCNetRequest request;

    public GetSirenRunnable(CountDownLatch latch, IExpandDeviceHCNetRequest request) {
        this.latch = latch;
        this.request = request;
    }

    @Override
    public void run() {
        // If getSirens throws, neither success nor the latch is updated, and a thread awaiting
        // that latch keeps waiting.
        SCRResponse<List<Siren>> response = request.getSirens();
        success = response.isSuccess();
        if (success) {
            sirens = response.getData();
        } else {
            error = GaiaError.getCurrentError();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
