/*
 * Runs a loop that sleeps reconnectInterval milliseconds and then calls onTick on each registered
 * callback while holding the lock on the callback list.
 */
package hik.pm.service.player.pc;

import java.util.ArrayList;

class ReconnectTimer implements Runnable {
    public static int reconnectInterval = 1000;
    public static int maxRetryCount = 15;

    private Thread timerThread = null;
    private boolean stopped = false;
    private final ArrayList<IReconnectTimerCallback> callbacks = new ArrayList<>();

    @Override
    public void run() {
        while (!stopped) {
            try {
                // An interrupt only cuts the current sleep short; the loop goes on and still
                // ticks.
                Thread.sleep(reconnectInterval);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            synchronized (callbacks) {
                for (IReconnectTimerCallback callback : callbacks) {
                    callback.onTick();
                }
            }
        }
    }

    public interface IReconnectTimerCallback {
        void onTick();
    }
}
