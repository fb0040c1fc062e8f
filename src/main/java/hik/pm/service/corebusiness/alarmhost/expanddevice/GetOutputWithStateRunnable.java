/*
 * Runs getOutputList on a worker thread and keeps either the resulting outputs or the current
 * error, together with a success flag. Counting down the latch is the last step, so a thread that
 * awaits it sees the fields written before it.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 获取报警主机输出口的列表及其工作状态
 */
public class GetOutputWithStateRunnable implements Runnable {
    List<Output> outputs;
    boolean success;
    ErrorPair error;
    private CountDownLatch latch;
    IExpandDeviceHCNetRequest request;

    public GetOutputWithStateRunnable(CountDownLatch latch, IExpandDeviceHCNetRequest request) {
        this.latch = latch;
        this.request = request;
    }

    @Override
    public void run() {
        SCRResponse<List<Output>> response = request.getOutputList();
        success = response.isSuccess();
        if (success) {
            outputs = response.getData();
        } else {
            // On failure outputs stays null, so callers should check success before reading it.
            error = GaiaError.getCurrentError();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
