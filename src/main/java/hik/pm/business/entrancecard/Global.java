package hik.pm.business.entrancecard;

import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Global {

    public static int retryDelayMs = 250;

    /**
     * Decides the unlock path for a scan result. Smart locks go through ISmartLockApi, outdoor
     * devices send a card number, and other devices send the account username.
     */
    public enum BluetoothDeviceType {
        BLUETOOTH_CARD_READER,
        BLUETOOTH_OUTDOOR_DEVICE,
        BLUETOOTH_SMART_LOCK
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface DeviceType {
    }

    /**
     * Checks whether the device has Bluetooth LE hardware and a Bluetooth adapter.
     *
     * @return false, while there is no required hardware on this device
     */

    public static boolean isBluetoothLeSupported(Context context) {

        PackageManager localPackageManager = context.getPackageManager();
        // No package manager is reported as unsupported rather than failing.
        if (localPackageManager == null) {
            return false;
        }
        // Same string as PackageManager.FEATURE_BLUETOOTH_LE.
        if (!localPackageManager.hasSystemFeature("android.hardware.bluetooth_le")) {
            return false;
        }

        BluetoothManager localBluetoothManager = (BluetoothManager) context
                .getSystemService(Context.BLUETOOTH_SERVICE);
        // True only when an adapter exists. This lets callers use getAdapter() without a null
        // check.
        return localBluetoothManager.getAdapter() != null;
    }
}
