/*
 * Keeps an activity's screen lit and its keyguard disabled, tracking the WakeLock, the
 * KeyguardLock and a disabled flag for each Activity in three static maps. keepScreenOn reuses or
 * creates the wake lock, acquires it only if it is not held, and then disables the keyguard once
 * through disableKeyguard2. releaseScreenOn releases the lock, re-enables the keyguard and removes
 * the activity from all three maps. Entries and their Activity references stay in the maps until
 * releaseScreenOn runs, so each keepScreenOn call needs a matching release.
 */
package hik.pm.tool.utils;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.app.KeyguardManager.KeyguardLock;
import android.content.Context;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import androidx.annotation.RequiresPermission;

import java.util.HashMap;

public class ScreenLockUtil {

    private static HashMap<Activity, WakeLock> wakeLocks = new HashMap<>();
    private static HashMap<Activity, Boolean> keyguardDisabled = new HashMap<>();
    private static HashMap<Activity, KeyguardLock> keyguardLocks = new HashMap<>();

    private ScreenLockUtil() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /**
     * 让Activity对应的屏幕保持点亮并禁用键盘锁。
     * <p>
     * 只需要一次调用{@link #releaseScreenOn(Activity)}函数即可释放屏幕常亮
     * <p>
     * 需要权限：{@link android.Manifest.permission#WAKE_LOCK}
     *
     * @param activity Activity object.
     */
    @RequiresPermission(permission.WAKE_LOCK)
    public static void keepScreenOn(Activity activity) {
        // Reusing the stored lock, and acquiring only when it is not held, keeps it acquired once
        // however often this is called, so one release frees it.
        WakeLock wakeLock = wakeLocks.get(activity);
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
            // Each lock is tagged with the activity's class name.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                    | PowerManager.ACQUIRE_CAUSES_WAKEUP
                    | PowerManager.FULL_WAKE_LOCK, activity.getClass().getName());
        }
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        wakeLocks.put(activity, wakeLock);
        disableKeyguard2(activity);
    }

    /**
     * 释放屏幕常亮的要求。
     *
     * @param activity Activity object.
     */
    public static void releaseScreenOn(Activity activity) {
        WakeLock wakeLock = wakeLocks.get(activity);
        if (null != wakeLock && wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The keyguard is re-enabled and the bookkeeping cleared, so a later keepScreenOn disables
        // the keyguard again.
        KeyguardLock keyguardLock = keyguardLocks.remove(activity);
        if (null != keyguardLock) {
            keyguardLock.reenableKeyguard();
        }
        wakeLocks.remove(activity);
        keyguardDisabled.remove(activity);
    }

    @RequiresPermission(permission.WAKE_LOCK)
    private static void disableKeyguard2(Activity activity) {
        // The flag stops a second KeyguardLock from being created on repeated calls; otherwise it
        // would overwrite the stored one, and the earlier lock would never be re-enabled.
        Boolean disabledState = keyguardDisabled.get(activity);
        if (disabledState != null && disabledState) {
            return;
        }
        KeyguardManager keyguardManager = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
        @SuppressLint("InvalidWakeLockTag") KeyguardLock keyguardLock =
                keyguardManager.newKeyguardLock(activity.getClass().getName());
        keyguardLock.disableKeyguard();
        keyguardLocks.put(activity, keyguardLock);
        keyguardDisabled.put(activity, true);
    }
}
