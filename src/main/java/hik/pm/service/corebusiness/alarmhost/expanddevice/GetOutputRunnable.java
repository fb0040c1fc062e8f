/*
 * Fetches the alarm host's outputs through request on whichever thread runs it, stores the list
 * and a success flag in public fields, then counts down an optional latch so a waiting caller can
 * read them.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 获取报警主机的输出口信息
 */
public class GetOutputRunnable implements Runnable {
    IExpandDeviceHCNetRequest request;
    public List<Output> outputs;
    public boolean success;
    private CountDownLatch latch;

    @Override
    public void run() {
        SCRResponse<List<Output>> response = request.getOutputs();
        success = response.isSuccess();
        if (success) {
            outputs = response.getData();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
