/*
 * A lazily created singleton that maps the Bluetooth link's int error codes to message texts. The
 * map is filled once, in the constructor, and getMessages hands out that same map each time.
 * getErrorType tags every code with "BleError".
 */
package hik.pm.business.smartlock.ble.error;

import android.util.SparseArray;

import hik.pm.business.smartlock.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

/**
 * Errors of the smart lock's Bluetooth link: connecting, the authentication handshake, the lock's
 * reply status (BleController.parseResponseData) and the lock operations of BleLockManager.
 */
public class BleError extends BaseGaiaError {
    /**
     * Volatile so that a thread in getInstance never sees a reference to an instance whose map is
     * only partly built.
     */
    private static volatile BleError instance;

    private final SparseArray<String> errorMessages;

    private BleError() {
        // The map must exist before initErrorMessages fills it, or the first put throws a
        // NullPointerException.
        errorMessages = new SparseArray<>();
        initErrorMessages();
    }

    public static BleError getInstance() {
        // The check is done twice: the first skips the lock once the instance exists, and the
        // second inside the lock stops two threads from each building one.
        if (instance == null) {
            synchronized (BleError.class) {
                if (instance == null) {
                    instance = new BleError();
                }
            }
        }
        return instance;
    }

    @Override
    public String getErrorType() {
        return "BleError";
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;
    }

    private void initErrorMessages() {
        // The codes have gaps (9, 12 and 14 to 16 get no text, so SparseArray.get returns null for
        // them), and some share a text: 7 and 21, 8 and 22, 20 and 23. Each text is read once,
        // when the singleton is built.
        errorMessages.put(1, getResourceString(R.string.business_sl_kBleNotConnected));
        errorMessages.put(2, getResourceString(R.string.business_sl_kBleDisconnected));
        errorMessages.put(3, getResourceString(R.string.business_sl_kBleResponseInvalid));
        errorMessages.put(4, getResourceString(R.string.business_sl_kBleVerifyFailed));
        errorMessages.put(5, getResourceString(R.string.business_sl_kBleFrameFormatError));
        errorMessages.put(6, getResourceString(R.string.business_sl_kBleNoResponse));
        errorMessages.put(7, getResourceString(R.string.business_sl_kBleNoPermission));
        errorMessages.put(8, getResourceString(R.string.business_sl_kBleIllegalDevice));
        errorMessages.put(10, getResourceString(R.string.business_sl_kBleConnectFailed));
        errorMessages.put(11, getResourceString(R.string.business_sl_kBleAuthFailed));
        errorMessages.put(13, getResourceString(R.string.business_sl_kBleUnknownError));
        errorMessages.put(17, getResourceString(R.string.business_sl_kBleAddUserFailed));
        errorMessages.put(18, getResourceString(R.string.business_sl_kBleUserFull));
        errorMessages.put(19, getResourceString(R.string.business_sl_kBleCredentialExists));
        errorMessages.put(20, getResourceString(R.string.business_sl_kBleOperateFailed));
        errorMessages.put(21, getResourceString(R.string.business_sl_kBleNoPermission));
        errorMessages.put(22, getResourceString(R.string.business_sl_kBleIllegalDevice));
        errorMessages.put(23, getResourceString(R.string.business_sl_kBleOperateFailed));
        errorMessages.put(24, getResourceString(R.string.business_sl_kBleCannotCancel));
    }
}
