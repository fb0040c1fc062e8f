/*
 * Runs one background thread that calls onTick on every registered callback about every 300 ms.
 * addCallback adds to the list and starts the thread when none is running. removeCallback takes a
 * callback out; once the list is empty, it sets the stop flag, waits for the thread to end and
 * clears the thread reference so a later add starts a new one. The list is locked both while
 * ticking and while changing it, so callbacks run on the timer thread with that lock held.
 */
package hik.pm.service.player.util;

import java.util.LinkedList;

/**
 * The type Timer
 */
public class CTimer implements Runnable {
    /**
     * The interface Timer callback
     */
    public interface ITimerCallback {
        /**
         * On tick.
         */
        void onTick();
    }

    private Thread thread;
    private LinkedList<ITimerCallback> callbacks;
    /**
     * Volatile so that the loop in run sees the flag that removeCallback writes from another
     * thread.
     */
    private volatile boolean stopped;
    private static CTimer sInstance = null;

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static CTimer getInstance() {
        if (sInstance == null) {
            sInstance = new CTimer();
        }
        return sInstance;
    }

    public CTimer() {
        thread = null;
        callbacks = new LinkedList<>();
        stopped = false;
    }

    /**
     * Add callback.
     *
     * @param callback the callback
     */
    public synchronized void addCallback(ITimerCallback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
        if (thread == null) {
            // Cleared here because a thread started after an earlier stop would otherwise leave
            // its loop at once.
            stopped = false;
            thread = new Thread(this);
            thread.start();
        }
    }

    /**
     * Remove callback.
     *
     * @param callback the callback
     */
    public synchronized void removeCallback(ITimerCallback callback) {
        synchronized (callbacks) {
            if (callbacks.contains(callback)) {
                callbacks.remove(callback);
            }
        }

        if (callbacks.isEmpty()) {
            stopped = true;
            try {
                if (thread != null) {
                    // Waits for run to notice the flag, which can take up to one 300 ms sleep plus
                    // one round of ticks.
                    thread.join();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            thread = null;
        }
    }

    @Override
    public void run() {
        while (!stopped) {
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Locks the same list that add and remove change, so it cannot change while being
            // iterated.
            synchronized (callbacks) {
                for (ITimerCallback c : callbacks) {
                    c.onTick();
                }
            }
        }
    }
}
