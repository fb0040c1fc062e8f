/*
 * Maps numeric alarm host error codes to localized message strings through one shared instance.
 * getInstance creates that instance lazily with double-checked locking on a volatile field, and
 * the constructor fills a SparseArray with codes 1 to 31, each resolved through the inherited
 * getResourceString. getMessages hands that array to the base class API, and buildErrorLabel looks
 * up a single code in it.
 */
package hik.pm.business.alarmhost.error;

import android.util.SparseArray;

import hik.pm.business.alarmhost.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

/**
 * 报警主机错误码对应的提示信息
 */
public class AlarmHostError extends BaseGaiaError {

    /**
     * volatile makes the fully built instance, with its filled map, visible to threads that skip
     * the lock in getInstance.
     */
    private static volatile AlarmHostError instance;

    /**
     * Filled only in the constructor; strings are resolved once there, so later lookups return
     * those stored values.
     */
    private final SparseArray<String> errorMessages = new SparseArray<>();

    private AlarmHostError() {
        // 初始化错误码
        initErrorMessages();
    }

    /**
     * 获取实例
     */
    public static AlarmHostError getInstance() {
        // The outer check avoids locking once the instance exists; the inner check stops two
        // threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (AlarmHostError.class) {
                if (instance == null) {
                    instance = new AlarmHostError();
                }
            }
        }
        return instance;
    }

    @Override
    public SparseArray<String> getMessages() {
        // Returns the field itself, so changes a caller makes to it show up in buildErrorLabel.
        return errorMessages;
    }

    /**
     * 构造错误提示
     *
     * @param errorCode 错误码
     * @return 错误提示
     */
    public String buildErrorLabel(int errorCode) {
        // Codes outside 1 to 31, including 0 and negatives, have no entry, so SparseArray.get
        // returns null.
        return errorMessages.get(errorCode);
    }

    /**
     * 初始化错误码
     */
    private void initErrorMessages() {
        // Keys run from 1 to 31 without gaps; a new code needs both a string resource and an entry
        // here.
        errorMessages.put(1, getResourceString(R.string.business_ah_kErrorRequestTimeout));
        errorMessages.put(2, getResourceString(R.string.business_ah_kErrorQRCodeFormat));
        errorMessages.put(3, getResourceString(R.string.business_ah_kErrorParseXml));
        errorMessages.put(4, getResourceString(R.string.business_ah_kErrorRemoteControlRegistered));
        errorMessages.put(5, getResourceString(R.string.business_ah_kErrorRepeaterRegistered));
        errorMessages.put(6, getResourceString(R.string.business_ah_kErrorOutputModuleRegistered));
        errorMessages.put(7, getResourceString(R.string.business_ah_kErrorSirenRegistered));
        errorMessages.put(8, getResourceString(R.string.business_ah_kErrorDeviceNumFull));
        errorMessages.put(9, getResourceString(R.string.business_ah_kErrorOutputModuleDisconnected));
        errorMessages.put(10, getResourceString(R.string.business_ah_kErrorRepeatedDisconnected));
        errorMessages.put(11, getResourceString(R.string.business_ah_kErrorRemoteControlDisconnected));
        errorMessages.put(12, getResourceString(R.string.business_ah_kErrorSirenDisconnected));
        errorMessages.put(13, getResourceString(R.string.business_ah_kErrorOutputModuleRegisteredByOther));
        errorMessages.put(14, getResourceString(R.string.business_ah_kErrorRepeaterRegisteredByOther));
        errorMessages.put(15, getResourceString(R.string.business_ah_kErrorSirenRegisteredByOther));
        errorMessages.put(16, getResourceString(R.string.business_ah_kErrorSirenCountMax));
        errorMessages.put(17, getResourceString(R.string.business_ah_kErrorRemoteControlCountMax));
        errorMessages.put(18, getResourceString(R.string.business_ah_kErrorOutputModuleCountMax));
        errorMessages.put(19, getResourceString(R.string.business_ah_kErrorRepeaterCountMax));
        errorMessages.put(20, getResourceString(R.string.business_ah_kErrorGprsPhoneConflict));
        errorMessages.put(21, getResourceString(R.string.business_ah_kRemoterAlreadyRegistered));
        errorMessages.put(22, getResourceString(R.string.business_ah_kRemoterSerialNumberError));
        errorMessages.put(23, getResourceString(R.string.business_ah_kRepeaterSerialNumberError));
        errorMessages.put(24, getResourceString(R.string.business_ah_kOutputModuleSerialNumberError));
        errorMessages.put(25, getResourceString(R.string.business_ah_kNameExist));
        errorMessages.put(26, getResourceString(R.string.business_ah_kDetectorTypeNotSupport));
        errorMessages.put(27, getResourceString(R.string.business_ah_kErrorDetectorSerialNo));
        errorMessages.put(28, getResourceString(R.string.business_ah_kInputTextEmpty));
        errorMessages.put(29, getResourceString(R.string.business_ah_kNameContainsInvalidCharcters));
        errorMessages.put(30, getResourceString(R.string.business_ah_kRegisterFailed));
        errorMessages.put(31, getResourceString(R.string.business_ah_kAlarmZonePoint));
    }

    @Override
    public String getErrorType() {
        // A fixed type label reported to the base class, independent of any error code.
        return "AlarmHostError";
    }
}
