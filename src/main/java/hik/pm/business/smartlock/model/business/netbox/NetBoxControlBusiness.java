/*
 * Deletes and checks net-box devices through the EZSDK singleton, and is itself a lazily created
 * singleton. deleteNetBoxes hands one DeleteNetBoxRunnable per serial to a cached thread pool. It
 * waits on a shared CountDownLatch until every task has counted down, then folds the tasks' errors
 * into one description string. verifyNetBox probes a single serial and reports failures through
 * SmartLockError or EzvizSdkError instead of throwing.
 */
package hik.pm.business.smartlock.model.business.netbox;

import com.videogo.exception.BaseException;

import hik.pm.business.smartlock.error.SmartLockError;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.ezviz.sdkextensions.error.EzvizSdkError;
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @ClassName NetBoxControlBusiness
 * @Description 网络盒子设备的控制类
 */
public class NetBoxControlBusiness {
    private static volatile NetBoxControlBusiness instance;
    private ExecutorService executor = Executors.newCachedThreadPool();

    private NetBoxControlBusiness() {

    }

    /**
     * Double-checked locking: the volatile field lets the unsynchronized first check see a fully
     * built instance. The second check inside the lock stops two threads that both saw null from
     * creating two objects.
     */
    public static NetBoxControlBusiness getInstance() {
        if (instance == null) {
            synchronized (NetBoxControlBusiness.class) {
                if (instance == null) {
                    instance = new NetBoxControlBusiness();
                }
            }
        }
        return instance;
    }


    public boolean deleteNetBox(String serialNo) throws BaseException {
        return EZSDK.getInstance().deleteDevice4(serialNo);
    }

    /**
     * Returns an empty string when every delete succeeded, otherwise the description of the last
     * failed serial in list order. With three serials where the first and third fail, only the
     * third's description is returned. An empty list gives a latch with a count of zero, so await
     * returns at once with an empty result.
     */
    public String deleteNetBoxes(List<String> serials) {
        String error = "";
        int count = serials.size();
        CountDownLatch latch = new CountDownLatch(count);

        List<DeleteNetBoxRunnable> runnables = new ArrayList<>();
        for (String serial : serials) {
            runnables.add(new DeleteNetBoxRunnable(serial));
        }
        for (DeleteNetBoxRunnable runnable : runnables) {
            // The latch must be set before submit, because run counts down only when latch is
            // non-null, and a task started without it would never release the waiting caller.
            runnable.setLatch(latch);
            executor.submit(runnable);
        }

        try {
            // Each task writes its error before countDown, so once await returns the caller sees
            // every task's error field. An interrupt while waiting skips the collection and leaves
            // the result empty.
            latch.await();
            for (DeleteNetBoxRunnable runnable : runnables) {
                if (runnable.error != null) {
                    error = runnable.error.getDescription();
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return error;
    }

    private static class DeleteNetBoxRunnable implements Runnable {
        private ErrorPair error;
        private String serialNo;
        private CountDownLatch latch;

        public DeleteNetBoxRunnable(String serialNo) {
            this.serialNo = serialNo;
        }

        public void setLatch(CountDownLatch latch) {
            this.latch = latch;
        }

        @Override
        public void run() {
            boolean isSuccess = false;
            try {
                isSuccess = deleteNetBox(serialNo);
            } catch (BaseException e) {
                e.printStackTrace();
                EzvizSdkError.getInstance().getErrorPair(e.getErrorCode());
            }
            // A false return and an SDK exception both end up here, and the error kept is whatever
            // GaiaError reports as current at that moment.
            if (!isSuccess) {
                error = GaiaError.getCurrentError();
            }
            if (latch != null) {
                latch.countDown();
            }
        }

        private boolean deleteNetBox(String serialNo) throws BaseException {
            return EZSDK.getInstance().deleteDevice4(serialNo);
        }
    }

    /**
     * Returns true only when the probe returns device info. A null probe result records
     * SmartLockError code 2, and an SDK exception records its error code through EzvizSdkError;
     * both cases return false.
     */
    public boolean verifyNetBox(String serialNo) {
        try {
            if (EZSDK.getInstance().probeDeviceInfo2(serialNo) == null) {
                SmartLockError.getInstance().getErrorPair(2);
            } else {
                return true;
            }
        } catch (BaseException e) {
            EzvizSdkError.getInstance().getErrorPair(e.getErrorCode());
        }
        return false;
    }
}
