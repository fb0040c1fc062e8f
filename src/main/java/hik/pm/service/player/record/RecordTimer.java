/*
 * Runs one shared background loop that, once a second, calls onTick on every registered callback
 * while holding the callback list's lock.
 */
package hik.pm.service.player.record;

import java.util.LinkedList;

class RecordTimer implements Runnable {

    public interface IRecordTimerCallback {
        void onTick();
    }

    static RecordTimer instance = null;

    /**
     * Creates the single instance on first use; because the static method is synchronized, two
     * threads cannot create two instances.
     */
    public synchronized static RecordTimer getInstance() {
        if (instance == null) {
            instance = new RecordTimer();
        }
        return instance;
    }

    private Thread thread = null;
    private boolean stopped = false;

    private LinkedList<IRecordTimerCallback> callbacks = new LinkedList<>();

    /**
     * Removing the last callback sets stopped and then waits for the loop thread to finish, which
     * can take up to about one second of sleep.
     */
    public synchronized void removeCallback(IRecordTimerCallback callback) {
        synchronized (callbacks) {
            callbacks.remove(callback);
        }
        if (callbacks.isEmpty()) {
            stopped = true;
            if (thread != null) {
                try {
                    thread.join();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            thread = null;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Callbacks run on this thread under the list lock, so a slow onTick delays the others
            // and any removal.
            synchronized (callbacks) {
                for (IRecordTimerCallback icb : callbacks) {
                    icb.onTick();
                }
            }
        }
    }
}
