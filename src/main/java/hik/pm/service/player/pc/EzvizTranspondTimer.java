/*
 * Process-wide timer that calls each registered callback once per sleepInterval milliseconds on
 * its own thread. getInstance lazily creates the single instance under the class lock. run loops
 * until stopped is set, sleeping and then iterating the callbacks while holding the list's lock,
 * so a removal never overlaps a tick. removeCallback sets stopped and joins the thread once the
 * list becomes empty.
 */
package hik.pm.service.player.pc;

import java.util.ArrayList;

public class EzvizTranspondTimer implements Runnable {
    /**
     * Public and static, so one value governs the shared thread; a change takes effect at the next
     * sleep.
     */
    public static int sleepInterval = 1000;
    public static int retryInterval = 300;
    private static EzvizTranspondTimer instance = null;

    public static synchronized EzvizTranspondTimer getInstance() {
        if (instance == null) {
            instance = new EzvizTranspondTimer();
        }
        return instance;
    }

    private Thread thread = null;
    private boolean stopped = false;
    private final ArrayList<ITranspondTimerCallback> callbacks = new ArrayList<ITranspondTimerCallback>();

    /**
     * Removing an absent callback changes nothing but still stops the thread if the list is empty.
     * The join runs while this method holds the instance lock and can wait up to one sleep
     * interval plus a callback pass.
     */
    public synchronized void removeCallback(ITranspondTimerCallback callback) {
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
                Thread.sleep(sleepInterval);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // A callback that blocks keeps the list locked and so delays removeCallback as well.
            synchronized (callbacks) {
                for (ITranspondTimerCallback callback : callbacks) {
                    callback.onTimer();
                }
            }
        }
    }

    public interface ITranspondTimerCallback {
        void onTimer();
    }
}
