/*
 * Supplies the alarm host's error-message table through a lazily created singleton error type. On
 * the first getInstance call, the private constructor fills a SparseArray that maps integer codes
 * 0 through 31 to resource strings, using the inherited getResourceString. getErrorType tags the
 * family as "AlarmHostError" and getMessages returns that table. The messages are resolved only
 * once, so their text stays fixed for the life of the singleton.
 */
package hik.pm.service.corebusiness.alarmhost.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.corebusiness.alarmhost.R;

public class AlarmHostError extends BaseGaiaError {
    /**
     * 单例对象
     */
    private static volatile AlarmHostError instance = null;
    /**
     * Int-keyed lookup from error code to message text. It is filled only by initMessages and is
     * not changed again anywhere in this class.
     */
    private final SparseArray<String> messages = new SparseArray<>();

    private AlarmHostError() {
        initMessages();
    }

    /**
     * Double-checked locking on the volatile field: the outer check avoids taking the lock once
     * the instance exists. The inner check keeps two racing threads from each building and filling
     * a table.
     */
    public static AlarmHostError getInstance() {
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
    public String getErrorType() {
        // Fixed type tag returned for every instance, matching the class name.
        return "AlarmHostError";
    }

    @Override
    public SparseArray<String> getMessages() {
        // Returns the table itself rather than a copy, so any change a caller makes is seen by
        // every later user of the singleton.
        return messages;
    }

    /**
     * Keys run contiguously from 0 to 31 with exactly one entry each. A code outside that range,
     * such as 32, has no entry, so SparseArray.get returns null for it.
     */
    private void initMessages() {
        messages.put(0, getResourceString(R.string.business_ah_kErrorDeviceNull));
        messages.put(1, getResourceString(R.string.business_ah_kErrorRequestTimeout));
        messages.put(2, getResourceString(R.string.business_ah_kErrorQRCodeFormat));
        messages.put(3, getResourceString(R.string.business_ah_kErrorParseXml));
        messages.put(4, getResourceString(R.string.business_ah_kErrorRemoteControlRegistered));
        messages.put(5, getResourceString(R.string.business_ah_kErrorRepeaterRegistered));
        messages.put(6, getResourceString(R.string.business_ah_kErrorOutputModuleRegistered));
        messages.put(7, getResourceString(R.string.business_ah_kErrorSirenRegistered));
        messages.put(8, getResourceString(R.string.business_ah_kErrorDeviceNumFull));
        messages.put(9, getResourceString(R.string.business_ah_kErrorOutputModuleDisconnected));
        messages.put(10, getResourceString(R.string.business_ah_kErrorRepeatedDisconnected));
        messages.put(11, getResourceString(R.string.business_ah_kErrorRemoteControlDisconnected));
        messages.put(12, getResourceString(R.string.business_ah_kErrorSirenDisconnected));
        messages.put(13, getResourceString(R.string.business_ah_kErrorOutputModuleRegisteredByOther));
        messages.put(14, getResourceString(R.string.business_ah_kErrorRepeaterRegisteredByOther));
        messages.put(15, getResourceString(R.string.business_ah_kErrorSirenRegisteredByOther));
        messages.put(16, getResourceString(R.string.business_ah_kErrorSirenCountMax));
        messages.put(17, getResourceString(R.string.business_ah_kErrorRemoteControlCountMax));
        messages.put(18, getResourceString(R.string.business_ah_kErrorOutputModuleCountMax));
        messages.put(19, getResourceString(R.string.business_ah_kErrorRepeaterCountMax));
        messages.put(20, getResourceString(R.string.business_ah_kErrorGprsPhoneConflict));
        messages.put(21, getResourceString(R.string.business_ah_kDetectorCountMaxError));
        messages.put(22, getResourceString(R.string.business_ah_kRemoterSerialNumberError));
        messages.put(23, getResourceString(R.string.business_ah_kRepeaterSerialNumberError));
        messages.put(24, getResourceString(R.string.business_ah_kOutputModuleSerialNumberError));
        messages.put(25, getResourceString(R.string.business_ah_kNameExist));
        messages.put(26, getResourceString(R.string.business_ah_kDetectorTypeNotSupport));
        messages.put(27, getResourceString(R.string.business_ah_kErrorDetectorSerialNo));
        messages.put(28, getResourceString(R.string.business_ah_kInputTextEmpty));
        messages.put(29, getResourceString(R.string.business_ah_kNameContainsInvalidCharcters));
        messages.put(30, getResourceString(R.string.business_ah_kRegisterFailed));
        messages.put(31, getResourceString(R.string.business_ah_kAlarmZonePoint));
    }
}
