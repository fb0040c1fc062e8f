/*
 * Maps numeric smart-lock error codes to localized messages for the error framework, which reads
 * them through getErrorType and getMessages. One shared instance is created lazily with
 * double-checked locking, and its constructor fills the table once through initErrors. Every
 * caller therefore reads the same SparseArray. The codes are sparse: 2–4, 15, 21, 22, 24, 32 and
 * 36 have no entry, so looking them up in the map finds nothing.
 */
package hik.pm.service.corerequest.smartlock.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.corerequest.smartlock.R;

public class SmartLockError extends BaseGaiaError {

    /**
     * Keyed by error code and filled only in the constructor. getMessages hands out this same
     * instance rather than a copy, so a caller that edits it changes the lookups for every other
     * user.
     */
    private final SparseArray<String> errorMap = new SparseArray<>();
    /**
     * volatile is what makes double-checked locking correct: without it, another thread could see
     * a non-null reference before the constructor has finished filling errorMap.
     */
    private volatile static SmartLockError sInstance;

    private SmartLockError() {
        initErrors();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both passed the outer check from each building an
     * instance.
     */
    public static SmartLockError getInstance() {
        if (sInstance == null) {
            synchronized (SmartLockError.class) {
                if (sInstance == null) {
                    sInstance = new SmartLockError();
                }
            }
        }
        return sInstance;
    }

    @Override
    public String getErrorType() {
        // Fixed name of this error domain, reported alongside the codes in errorMap.
        return "SmartLockError";
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMap;
    }

    /**
     * The strings are resolved through the inherited getResourceString when getInstance is first
     * called, and then cached in the map. Later lookups return those stored strings and do not
     * resolve them again.
     */
    private void initErrors() {
        errorMap.put(1, getResourceString(R.string.business_sl_kErrorInvalidOperation));//非法操作
        errorMap.put(5, getResourceString(R.string.business_sl_kRequestTimeOut));
        errorMap.put(6, getResourceString(R.string.business_sl_kErrorLockOperationFailed));
        errorMap.put(7, getResourceString(R.string.business_sl_kErrorLockOperationTimeout));
        errorMap.put(8, getResourceString(R.string.business_sl_kErrorLockNotExist));
        errorMap.put(9, getResourceString(R.string.business_sl_kErrorLockNumFull));
        errorMap.put(10, getResourceString(R.string.business_sl_kLockHasRegistered));
        errorMap.put(11, getResourceString(R.string.business_sl_kDeleteLockSuccessWithFormat));
        errorMap.put(12, getResourceString(R.string.business_sl_kErrorLateWarningCountMax));
        errorMap.put(13, getResourceString(R.string.business_sl_kErrorIPCPasswordWrong));
        errorMap.put(14, getResourceString(R.string.business_sl_kErrorIPCDeviceInfoWrong));
        errorMap.put(16, getResourceString(R.string.business_sl_kErrorSadpSearchFailed));
        errorMap.put(17, getResourceString(R.string.business_sl_kDetectorAlreadyExist));
        errorMap.put(18, getResourceString(R.string.business_sl_kDetectorAlreadyAdded));
        errorMap.put(19, getResourceString(R.string.business_sl_kDetectorCountMaxError));
        errorMap.put(20, getResourceString(R.string.business_sl_kGetSmartLockPartialFail));
        errorMap.put(23, getResourceString(R.string.business_sl_kErrorTempPasswordCountMax));
        errorMap.put(25, getResourceString(R.string.business_sl_kErrorQRCodeFormat));
        errorMap.put(26, getResourceString(R.string.business_sl_kErrorLocalDeviceNotFound));
        errorMap.put(27, getResourceString(R.string.business_sl_kBle_error_get_status_fail));
        errorMap.put(28, getResourceString(R.string.business_sl_kDetector_already_registgered));
        errorMap.put(29, getResourceString(R.string.business_sl_kDetector_relate_full));
        errorMap.put(30, getResourceString(R.string.business_sl_kDetector_offline));
        errorMap.put(31, getResourceString(R.string.business_sl_kDetector_register_full));
        errorMap.put(33, getResourceString(R.string.business_sl_kErrorUserNotExist));
        errorMap.put(34, getResourceString(R.string.business_sl_kUserAlreadyExist));
        errorMap.put(35, getResourceString(R.string.business_sl_kCardUserFull));
        errorMap.put(37, getResourceString(R.string.business_sl_kLateWarning_error));
        errorMap.put(38, getResourceString(R.string.business_sl_kNotSupportCharacter));
        errorMap.put(39, getResourceString(R.string.business_sl_kRemoteDoorFunctionDisable));
        errorMap.put(40, getResourceString(R.string.business_sl_kRemoteDoorTimeStampError));
        errorMap.put(41, getResourceString(R.string.business_sl_kErrorDeviceBusy));
        errorMap.put(42, getResourceString(R.string.business_sl_kErrorDeviceError));
        // Code 43 reuses the same message resource as code 1, so both codes show identical text.
        errorMap.put(43, getResourceString(R.string.business_sl_kErrorInvalidOperation));
    }
}
