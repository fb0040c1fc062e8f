/*
 * Sends one app key to a list of devices in parallel, running a checkAlarmBox call for each device
 * on its own pool thread. onExecute blocks until every call ends or the wait runs out. The success
 * and error types are Void, and the callback is not called.
 */
package hik.pm.business.alarmhost.model.task.alarm_box;

import android.text.TextUtils;

import hik.pm.service.corebusiness.alarmhost.host.AlarmHostBusiness;
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class ConfigAppkeyTask extends BaseTask<ConfigAppkeyTask.RequestValues, Void, Void> {
    @Override
    protected void onExecute(RequestValues requestValues) {
        List<AlarmHostDevice> alarmHostDevices = requestValues.getDevices();
        String appKey = requestValues.getAppKey();
        // A null or empty list, or an empty key, ends the task with no work. The empty-list check
        // also keeps newFixedThreadPool from getting a size of zero, which would throw
        // IllegalArgumentException.
        if (alarmHostDevices == null || alarmHostDevices.isEmpty() || TextUtils.isEmpty(appKey)) {
            return;
        }
        // One thread per device; wait at most 15 seconds for all of them
        ExecutorService executorService = Executors.newFixedThreadPool(alarmHostDevices.size());
        for (AlarmHostDevice device : alarmHostDevices) {
            Runnable runnable = new ConfigAppkeyRunnable(device, appKey);
            executorService.submit(runnable);
        }
        // shutdown accepts no new work but lets the submitted runnables finish, which lets
        // awaitTermination return as soon as all are done. After a timeout or an interrupt,
        // shutdownNow in the finally block interrupts any device call still running.
        executorService.shutdown();
        try {
            executorService.awaitTermination(15, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
        } finally {
            executorService.shutdownNow();
        }
    }

    public static final class RequestValues {
        private List<AlarmHostDevice> devices;
        private String appKey;

        public List<AlarmHostDevice> getDevices() {
            return devices;
        }

        public String getAppKey() {
            return appKey;
        }

    }

    /**
     * Holds one device and the key. run checks both again, so a null entry in the device list is
     * skipped instead of calling getDeviceSerial on null.
     */
    private class ConfigAppkeyRunnable implements Runnable {
        private AlarmHostDevice device;
        private String appKey;

        ConfigAppkeyRunnable(AlarmHostDevice device, String appKey) {
            this.device = device;
            this.appKey = appKey;
        }

        @Override
        public void run() {
            if (device != null && !TextUtils.isEmpty(appKey)) {
                new AlarmHostBusiness(device.getDeviceSerial()).checkAlarmBox(appKey);
            }
        }
    }
}
