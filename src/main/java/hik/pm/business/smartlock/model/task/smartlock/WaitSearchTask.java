/*
 * Waits for a SADP device with the given serial to appear in SADPDeviceRepository. onExecute
 * checks the repository at once; if the device is missing, it blocks for up to ten seconds on a
 * latch that onFilterMatched releases, then checks again. getFilter exposes the serial as the
 * match key for listener notifications.
 */
package hik.pm.business.smartlock.model.task.smartlock;

import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.service.corebusiness.smartlock.business.camera.OnSADPDeviceListener;
import hik.pm.service.corebusiness.smartlock.business.camera.SADPDeviceRepository;
import hik.pm.service.coredata.smartlock.entity.SADPDevice;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class WaitSearchTask extends BaseTask<String, SADPDevice, ErrorPair> implements OnSADPDeviceListener {
    private String serialNo = "";
    private volatile CountDownLatch latch = null;

    @Override
    protected void onExecute(String param) {
        serialNo = param;
        // The latch is created before the first lookup, so a match notified between the lookup and
        // the wait still releases it.
        latch = new CountDownLatch(1);
        SADPDevice device = SADPDeviceRepository.getInstance().findDevice(serialNo);
        if (device != null) {
            getCallback().onSuccess(device);
        } else {
            try {
                // Returns early on countDown or after ten seconds. An interrupt is ignored and
                // also falls through to the second lookup.
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                //empty
            }
            // Cleared so that later notifications find no latch and do nothing.
            latch = null;

            device = SADPDeviceRepository.getInstance().findDevice(serialNo);
            if (device != null) {
                getCallback().onSuccess(device);
            } else {
                // Device still not found after the wait: reports SmartLockError code 16.
                ErrorPair errorPair = SmartLockError.getInstance().getErrorPair(16);
                getCallback().onError(errorPair);
            }
        }
    }

    @Override
    public String getFilter() {
        return serialNo;
    }

    @Override
    public void onFilterMatched() {
        // Copies the volatile field to a local so it cannot turn null between the null check and
        // countDown.
        CountDownLatch latch = this.latch;
        if (latch != null) {
            latch.countDown();
        }
    }

    @Override
    public void onDeviceChanged() {

    }
}
