/*
 * Holds the smart lock module's error catalogue as one process-wide instance that is created
 * lazily on first request. The constructor builds a SparseArray that maps integer error codes to
 * localized message text, and getMessages hands out that same map. getErrorType supplies a fixed
 * tag identifying the catalogue.
 */
package hik.pm.business.smartlock.error;

import android.util.SparseArray;

import hik.pm.business.smartlock.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

/**
 * 智能锁模块基础错误类
 */

public class SmartLockError extends BaseGaiaError {
    /**
     * Volatile is required for the double-checked locking in getInstance, so a thread that sees a
     * non-null value also sees the fully built map.
     */
    private static volatile SmartLockError instance;

    /**
     * Keyed by int error code and filled only during construction; getMessages returns this object
     * itself, so any change a caller makes is visible to every other user of the singleton.
     */
    private final SparseArray<String> errorMessages;

    private SmartLockError() {
        // The map must exist before initErrorMessages runs, because that method writes straight
        // into it.
        errorMessages = new SparseArray<>();
        initErrorMessages();
    }

    public static SmartLockError getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each building a catalogue.
        if (instance == null) {
            synchronized (SmartLockError.class) {
                if (instance == null) {
                    instance = new SmartLockError();
                }
            }
        }
        return instance;
    }

    @Override
    public String getErrorType() {
        return "SmartLockError";
    }

    @Override
    public SparseArray<String> getMessages() {
        // The caller receives the shared map, not a copy.
        return errorMessages;
    }

    // Maps smart lock error codes to their localized messages
    private void initErrorMessages() {
        // Message text is resolved once, when the singleton is built, and kept from then on. Codes
        // are not contiguous, so SparseArray.get returns null for unmapped codes such as 2–4, 15,
        // 21, 22, 24, 32 and 36. Codes 1 and 43 map to the same string.
        errorMessages.put(1, getResourceString(R.string.business_sl_kErrorInvalidOperation));
        errorMessages.put(5, getResourceString(R.string.business_sl_kRequestTimeOut));
        errorMessages.put(6, getResourceString(R.string.business_sl_kErrorLockOperationFailed));
        errorMessages.put(7, getResourceString(R.string.business_sl_kErrorLockOperationTimeout));
        errorMessages.put(8, getResourceString(R.string.business_sl_kErrorLockNotExist));
        errorMessages.put(9, getResourceString(R.string.business_sl_kErrorLockNumFull));
        errorMessages.put(10, getResourceString(R.string.business_sl_kLockHasRegistered));
        errorMessages.put(11, getResourceString(R.string.business_sl_kDeleteLockSuccessWithFormat));
        errorMessages.put(12, getResourceString(R.string.business_sl_kErrorLateWarningCountMax));
        errorMessages.put(13, getResourceString(R.string.business_sl_kErrorIPCPasswordWrong));
        errorMessages.put(14, getResourceString(R.string.business_sl_kErrorIPCDeviceInfoWrong));
        errorMessages.put(16, getResourceString(R.string.business_sl_kErrorSadpSearchFailed));
        errorMessages.put(17, getResourceString(R.string.business_sl_kDetectorAlreadyExist));
        errorMessages.put(18, getResourceString(R.string.business_sl_kDetectorAlreadyAdded));
        errorMessages.put(19, getResourceString(R.string.business_sl_kDetectorCountMaxError));
        errorMessages.put(20, getResourceString(R.string.business_sl_kGetSmartLockPartialFail));
        errorMessages.put(23, getResourceString(R.string.business_sl_kErrorTempPasswordCountMax));
        errorMessages.put(25, getResourceString(R.string.business_sl_kErrorQRCodeFormat));
        errorMessages.put(26, getResourceString(R.string.business_sl_kErrorLocalDeviceNotFound));
        errorMessages.put(27, getResourceString(R.string.business_sl_kBle_error_get_status_fail));
        errorMessages.put(28, getResourceString(R.string.business_sl_kDetector_already_registgered));
        errorMessages.put(29, getResourceString(R.string.business_sl_kDetector_relate_full));
        errorMessages.put(30, getResourceString(R.string.business_sl_kDetector_offline));
        errorMessages.put(31, getResourceString(R.string.business_sl_kDetector_register_full));
        errorMessages.put(33, getResourceString(R.string.business_sl_kErrorUserNotExist));
        errorMessages.put(34, getResourceString(R.string.business_sl_kUserAlreadyExist));
        errorMessages.put(35, getResourceString(R.string.business_sl_kCardUserFull));
        errorMessages.put(37, getResourceString(R.string.business_sl_kLateWarning_error));
        errorMessages.put(38, getResourceString(R.string.business_sl_kNotSupportCharacter));
        errorMessages.put(39, getResourceString(R.string.business_sl_kRemoteDoorFunctionDisable));
        errorMessages.put(40, getResourceString(R.string.business_sl_kRemoteDoorTimeStampError));
        errorMessages.put(41, getResourceString(R.string.business_sl_kErrorDeviceBusy));
        errorMessages.put(42, getResourceString(R.string.business_sl_kErrorDeviceError));
        errorMessages.put(43, getResourceString(R.string.business_sl_kErrorInvalidOperation));
    }
}
