/*
 * Holds one process-wide controller that keeps the screen awake with a full wake lock and disables
 * the keyguard while it is switched on. Call setContext before setKeepScreenOn, because
 * setKeepScreenOn does nothing while the context is null. The status field makes repeated calls in
 * the same direction no-ops, so each acquire is paired with one release. The lock objects are
 * created on first use and reused across later on/off cycles. All public methods synchronize on
 * the single instance.
 */
package hik.pm.business.augustus.video.util;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.PowerManager;

/**
 * 使屏幕保持唤醒,并关闭Keyguard<br>
 */

public class ScreenWakeAndLockUtil {
    private enum STATUS {
        UNKNOWN, ON, OFF
    }

    /**
     * UNKNOWN only before the first switch, so the first call runs in either direction.
     */
    private STATUS status = STATUS.UNKNOWN;
    private PowerManager.WakeLock wakeLock;
    private KeyguardManager.KeyguardLock keyguardLock;
    private Context context;
    private static ScreenWakeAndLockUtil instance;

    public static synchronized ScreenWakeAndLockUtil getInstance() {
        if (instance == null) {
            instance = new ScreenWakeAndLockUtil();
        }

        return instance;
    }

    public synchronized void destroy() {
        setKeepScreenOn(false);
        // Switching off must come before the context is cleared, because setKeepScreenOn returns
        // early on a null context and would leave the locks held.
        context = null;
    }

    public synchronized void setContext(Context context) {
        this.context = context;
    }

    public synchronized void setKeepScreenOn(boolean isOn) {
        if (context == null) {
            return;
        }
        if (isOn) {
            if (status == STATUS.ON) {
                return;
            }
            PowerManager pm = (PowerManager) context
                    .getSystemService(Context.POWER_SERVICE);
            // The wake lock and keyguard lock are created once with this class's name as tag and
            // kept after destroy, so a later on-switch reuses them.
            if (wakeLock == null) {
                wakeLock = pm.newWakeLock(
                        PowerManager.FULL_WAKE_LOCK
                                | PowerManager.ACQUIRE_CAUSES_WAKEUP, getClass()
                                .getName());
            }
            wakeLock.acquire();
            KeyguardManager keyguardManager = (KeyguardManager) context
                    .getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardLock == null) {
                keyguardLock = keyguardManager.newKeyguardLock(getClass()
                        .getName());
            }
            keyguardLock.disableKeyguard();
            status = STATUS.ON;
        } else {
            if (status == STATUS.OFF) {
                return;
            }
            // A null check is needed because an off-switch from UNKNOWN comes before any lock
            // exists; in that case it only records OFF.
            if (wakeLock != null) {
                wakeLock.release();
            }
            if (keyguardLock != null) {
                keyguardLock.reenableKeyguard();
            }
            status = STATUS.OFF;
        }
    }
}
