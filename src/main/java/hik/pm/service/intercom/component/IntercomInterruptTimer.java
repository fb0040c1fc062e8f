/*
 * Shared singleton that repeatedly sleeps pollIntervalMs and then calls onTimeout on every
 * registered callback until it is stopped. Removing the last callback through unregister sets
 * stopped and joins the worker thread, if one is set, so the loop in run has ended before
 * unregister returns.
 */
package hik.pm.service.intercom.component;

import java.util.ArrayList;

class IntercomInterruptTimer implements Runnable {

    public interface IIntercomInterruptTimerCallback {
        void onTimeout();
    }

    private Thread thread = null;
    private boolean stopped = false;

    private final ArrayList<IIntercomInterruptTimerCallback> callbacks =
            new ArrayList<IIntercomInterruptTimerCallback>();

    public static int pollIntervalMs = 1000;
    /**
     * Callers compare their silent-tick count against this; with the defaults, 15 ticks at 1000 ms
     * mean about 15 seconds without data.
     */
    public static int maxNoDataCount = 15;

    private static IntercomInterruptTimer instance;

    public static synchronized IntercomInterruptTimer getInstance() {
        if (instance == null) {
            instance = new IntercomInterruptTimer();
        }

        return instance;
    }

    public synchronized void unregister(IIntercomInterruptTimerCallback callback) {
        synchronized (callbacks) {
            if (callbacks.contains(callback)) {
                callbacks.remove(callback);
            }
        }

        if (callbacks.isEmpty()) {
            stopped = true;

            try {
                if (thread != null) {
                    thread.join();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            thread = null;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(pollIntervalMs);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            synchronized (callbacks) {
                // A callback must not call unregister on this thread, since joining this thread
                // from itself never returns.
                for (IIntercomInterruptTimerCallback callback : callbacks) {
                    callback.onTimeout();
                }
            }
        }
    }
}
