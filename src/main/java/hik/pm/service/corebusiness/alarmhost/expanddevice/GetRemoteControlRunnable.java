/*
 * Fetches the remote controls for deviceKey and keeps either the list or the current error, plus a
 * success flag. The latch is counted down only after these fields are set, so a thread awaiting it
 * can read them once it wakes.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.corerequest.alarmhost.expanddevice.IExpandDeviceHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 获取遥控器列表
 */
public class GetRemoteControlRunnable implements Runnable {
    List<RemoteControl> remoteControls;
    boolean success;
    ErrorPair error;
    private CountDownLatch latch;
    IExpandDeviceHCNetRequest request;
    private String deviceKey;

    public GetRemoteControlRunnable(CountDownLatch latch, IExpandDeviceHCNetRequest request, String deviceKey) {
        this.latch = latch;
        this.request = request;
        this.deviceKey = deviceKey;
    }

    @Override
    public void run() {
        // The request takes deviceKey exactly as it was passed to the constructor.
        SCRResponse<List<RemoteControl>> response = request.getRemoteControls(deviceKey);
        success = response.isSuccess();
        if (success) {
            remoteControls = response.getData();
        } else {
            error = GaiaError.getCurrentError();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
