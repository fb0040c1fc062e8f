/*
 * Thread factory that gives each new thread a numbered name.
 */
package hik.pm.frame.gaia.thread;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Names the pool's threads "Gaia-thread-N".
 */
public class DefaultThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
        // Numbers start at 1 and stay distinct under concurrent calls. Daemon status and priority
        // come from the creating thread.
        return new Thread(runnable, "Gaia-thread-" + threadNumber.getAndIncrement());
    }
}
