/*
 * Background task that sends one app key to every given doorbell in parallel. onExecute checks the
 * inputs and starts a fixed pool with one thread per doorbell. Each ConfigAppkeyRunnable builds a
 * DoorbellConfigRequest for its doorbell and calls getRemoteControls with the key. The task waits
 * up to 15 seconds for the pool to finish and then forces shutdown, so onExecute blocks its
 * calling thread for about that long at most.
 */
package hik.pm.business.doorbell.external;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.service.data.doorbell.entity.Doorbell;
import hik.pm.service.request.doorbell.common.DoorbellConfigRequest;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * 为门铃配置AppKey
 */
public class ConfigAppkeyTask extends BaseTask<ConfigAppkeyTask.RequestValues, Void, Void> {

    private class ConfigAppkeyRunnable implements Runnable {

        private Doorbell doorbell;
        private String appKey;

        ConfigAppkeyRunnable(Doorbell doorbell, String appKey) {
            this.doorbell = doorbell;
            this.appKey = appKey;
        }

        @Override
        public void run() {
            // A null list entry or an empty key ends only this runnable, so the other doorbells
            // still get their request.
            if (doorbell == null || TextUtils.isEmpty(appKey)) {
                return;
            }
            DoorbellConfigRequest request = new DoorbellConfigRequest(doorbell);
            request.getRemoteControls(appKey);
        }
    }

    @Override
    protected void onExecute(RequestValues requestValues) {
        List<Doorbell> doorbells = requestValues.getDoorbells();
        String appKey = requestValues.getAppKey();
        // An empty list ends the task with no work. The check also guards newFixedThreadPool,
        // which throws IllegalArgumentException for a size of 0.
        if (doorbells == null || doorbells.isEmpty() || TextUtils.isEmpty(appKey)) {
            return;
        }

        ExecutorService executor = Executors.newFixedThreadPool(doorbells.size());
        for (Doorbell doorbell : doorbells) {
            executor.submit(new ConfigAppkeyRunnable(doorbell, appKey));
        }
        // shutdown refuses new submissions but lets the submitted requests finish;
        // awaitTermination then limits the wait.
        executor.shutdown();
        try {
            executor.awaitTermination(15, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
        } finally {
            // Runs whether or not the wait completed, and interrupts any requests still running
            // after the 15-second limit or after an interrupt.
            executor.shutdownNow();
        }
    }


    /**
     * Inputs for one run; the list and the key are stored as passed in.
     */
    public static final class RequestValues {
        private final List<Doorbell> doorbells;
        private final String appKey;

        public RequestValues(@NonNull List<Doorbell> doorbells, @NonNull String appKey) {
            this.doorbells = doorbells;
            this.appKey = appKey;
        }

        public List<Doorbell> getDoorbells() {
            return doorbells;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
