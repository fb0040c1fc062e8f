/*
 * Reads the tamper status of an alarm host device, building its own AlarmHostHCNetRequest from the
 * device instead of taking a shared request. The result is the SDK status structure returned by
 * getSignalMap on that request. The task keeps that structure or the current error and sets
 * success, then counts down the latch so a waiting thread sees the fields.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.service.corerequest.alarmhost.host.AlarmHostHCNetRequest;
import hik.pm.service.corerequest.alarmhost.host.IAlarmHostHCNetRequest;
import hik.pm.service.corerequest.base.SCRResponse;

import java.util.concurrent.CountDownLatch;

/**
 * 获取防拆状态
 */
public class GetTamperStatusRunnable implements Runnable {
    HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51 tamperStatus;
    boolean success;
    ErrorPair error;
    private CountDownLatch latch;
    private IAlarmHostHCNetRequest hostRequest;

    public GetTamperStatusRunnable(CountDownLatch latch, AlarmHostDevice device) {
        this.latch = latch;
        hostRequest = new AlarmHostHCNetRequest(device);
    }

    @Override
    public void run() {
        SCRResponse<HCNetSDKByJNA.NET_DVR_ALARMHOST_OTHER_STATUS_V51> response = hostRequest.getSignalMap();
        success = response.isSuccess();
        if (success) {
            tamperStatus = response.getData();
        } else {
            error = GaiaError.getCurrentError();
        }
        if (latch != null) {
            latch.countDown();
        }
    }
}
