/*
 * A lazily created, process-wide singleton holding one in-memory boolean, notified. It starts
 * false, and callers read and set it.
 */
package hik.pm.business.augustus.video.util;

public class MobileNetworkNotifier {
    private static volatile MobileNetworkNotifier instance;

    private boolean notified;

    public static MobileNetworkNotifier getInstance() {
        // Double-checked locking on the volatile field, so concurrent first calls create exactly
        // one instance.
        if (instance == null) {
            synchronized (MobileNetworkNotifier.class) {
                if (instance == null) {
                    instance = new MobileNetworkNotifier();
                }
            }
        }

        return instance;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
