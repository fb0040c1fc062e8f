/*
 * Provides a single lazily created table that maps numeric alarm-host request error codes to
 * localized message strings. The constructor fills the table once from string resources through
 * the inherited getResourceString. BaseGaiaError consumers reach the table through getErrorType
 * and getMessages. Codes 25 and 30 through 61 use the same numbers as SubStatusCodeEnum, so a code
 * from that enum can be looked up here. Code 59 is the exception: it has no entry here. Codes 1 to
 * 24 and 31 appear only in this table.
 */
package hik.pm.service.corerequest.alarmhost.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.corerequest.alarmhost.R;

public class AlarmHostRequestError extends BaseGaiaError {
    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile AlarmHostRequestError instance;

    /**
     * The table is keyed by error code and filled once in the constructor. getMessages hands out
     * this same object rather than a copy.
     */
    private final SparseArray<String> errorMessages = new SparseArray<>();

    /**
     * Private so that getInstance is the only way to create the object, which means the resource
     * lookups run once per process.
     */
    private AlarmHostRequestError() {
        initErrorMessages();
    }

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance.
     */
    public static AlarmHostRequestError getInstance() {
        if (instance == null) {
            synchronized (AlarmHostRequestError.class) {
                if (instance == null) {
                    instance = new AlarmHostRequestError();
                }
            }
        }
        return instance;
    }

    @Override
    public String getErrorType() {
        // A fixed identifier that marks these messages as belonging to the alarm-host request
        // error domain.
        return "AlarmHostRequestError";
    }

    @Override
    public SparseArray<String> getMessages() {
        // Returns the live table, so any put or remove by a caller changes the messages every
        // later caller sees.
        return errorMessages;
    }

    /**
     * Codes 1 to 24 cover request, parsing and peripheral-registration failures. Codes 25 and 30
     * to 61 match SubStatusCodeEnum codes. Numbers 26 to 29 and 31 are local to this table.
     */
    private void initErrorMessages() {
        errorMessages.put(1,
                getResourceString(R.string.business_ah_kErrorRequestTimeout));
        errorMessages.put(2,
                getResourceString(R.string.business_ah_kErrorQRCodeFormat));
        errorMessages.put(3,
                getResourceString(R.string.business_ah_kErrorParseXml));
        errorMessages.put(4,
                getResourceString(R.string.business_ah_kErrorRemoteControlRegistered));
        errorMessages.put(5,
                getResourceString(R.string.business_ah_kErrorRepeaterRegistered));
        errorMessages.put(6,
                getResourceString(R.string.business_ah_kErrorOutputModuleRegistered));
        errorMessages.put(7,
                getResourceString(R.string.business_ah_kErrorSirenRegistered));
        errorMessages.put(8,
                getResourceString(R.string.business_ah_kErrorDeviceNumFull));
        errorMessages.put(9,
                getResourceString(R.string.business_ah_kErrorOutputModuleDisconnected));
        errorMessages.put(10,
                getResourceString(R.string.business_ah_kErrorRepeatedDisconnected));
        errorMessages.put(11,
                getResourceString(R.string.business_ah_kErrorRemoteControlDisconnected));
        errorMessages.put(12,
                getResourceString(R.string.business_ah_kErrorSirenDisconnected));
        errorMessages.put(13,
                getResourceString(R.string.business_ah_kErrorOutputModuleRegisteredByOther));
        errorMessages.put(14,
                getResourceString(R.string.business_ah_kErrorRepeaterRegisteredByOther));
        errorMessages.put(15,
                getResourceString(R.string.business_ah_kErrorSirenRegisteredByOther));
        errorMessages.put(16,
                getResourceString(R.string.business_ah_kErrorSirenCountMax));
        errorMessages.put(17,
                getResourceString(R.string.business_ah_kErrorRemoteControlCountMax));
        errorMessages.put(18,
                getResourceString(R.string.business_ah_kErrorOutputModuleCountMax));
        errorMessages.put(19,
                getResourceString(R.string.business_ah_kErrorRepeaterCountMax));
        errorMessages.put(20,
                getResourceString(R.string.business_ah_kErrorGprsPhoneConflict));
        errorMessages.put(21,
                getResourceString(R.string.business_ah_kRemoterAlreadyRegistered));
        errorMessages.put(22,
                getResourceString(R.string.business_ah_kRemoterSerialNumberError));
        errorMessages.put(23,
                getResourceString(R.string.business_ah_kRepeaterSerialNumberError));
        errorMessages.put(24,
                getResourceString(R.string.business_ah_kOutputModuleSerialNumberError));
        // 25 matches NAME_EXIST ("nameExist") in SubStatusCodeEnum, although the enum declares it
        // out of numeric order.
        errorMessages.put(25,
                getResourceString(R.string.business_ah_kNameExist));
        errorMessages.put(26,
                getResourceString(R.string.business_ah_kDetectorTypeNotSupport));
        errorMessages.put(27,
                getResourceString(R.string.business_ah_kErrorDetectorSerialNo));
        errorMessages.put(28,
                getResourceString(R.string.business_ah_kInputTextEmpty));
        errorMessages.put(29,
                getResourceString(R.string.business_ah_kNameContainsInvalidCharcters));
        // 30 matches REGISTER_FAILED in SubStatusCodeEnum.
        errorMessages.put(30,
                getResourceString(R.string.business_ah_kRegisterFailed));
        // 31 has no SubStatusCodeEnum counterpart.
        errorMessages.put(31,
                getResourceString(R.string.business_ah_kAlarmZonePoint));
        // From 32 to 58 each code lines up with the SubStatusCodeEnum entry of the same number.
        // For example, getCodeByKey("armingFailed") returns 33, which selects the armingFailed
        // message.
        errorMessages.put(32,
                getResourceString(R.string.business_ah_kInvalidContent));
        errorMessages.put(33,
                getResourceString(R.string.business_ah_kArmingFailed));
        errorMessages.put(34,
                getResourceString(R.string.business_ah_kDisarmingFailed));
        errorMessages.put(35,
                getResourceString(R.string.business_ah_kClearAlarmFailed));
        errorMessages.put(36,
                getResourceString(R.string.business_ah_kBypassFailed));
        errorMessages.put(37,
                getResourceString(R.string.business_ah_kBypassRecoverFailed));
        errorMessages.put(38,
                getResourceString(R.string.business_ah_kOutputsOpenFailed));
        errorMessages.put(39,
                getResourceString(R.string.business_ah_kOutputsCloseFailed));
        errorMessages.put(40,
                getResourceString(R.string.business_ah_kRegisterTimeOut));
        errorMessages.put(41,
                getResourceString(R.string.business_ah_kAddedByOtherHost));
        errorMessages.put(42,
                getResourceString(R.string.business_ah_kAlreadyAdded));
        errorMessages.put(43,
                getResourceString(R.string.business_ah_kArmedStatus));
        errorMessages.put(44,
                getResourceString(R.string.business_ah_kBypassStatus));
        errorMessages.put(45,
                getResourceString(R.string.business_ah_kZoneNotSupport));
        errorMessages.put(46,
                getResourceString(R.string.business_ah_kZoneFault));
        errorMessages.put(47,
                getResourceString(R.string.business_ah_kAddCardMode));
        errorMessages.put(48,
                getResourceString(R.string.business_ah_kSearchMode));
        errorMessages.put(49,
                getResourceString(R.string.business_ah_kAddRemoterMode));
        errorMessages.put(50,
                getResourceString(R.string.business_ah_kRegisterMode));
        errorMessages.put(51,
                getResourceString(R.string.business_ah_kDetectorTypeMismatch));
        errorMessages.put(52,
                getResourceString(R.string.business_ah_kBadParameters));
        errorMessages.put(53,
                getResourceString(R.string.business_ah_kExDevNotExist));
        errorMessages.put(54,
                getResourceString(R.string.business_ah_kTheNumberOfExDevLimited));
        errorMessages.put(55,
                getResourceString(R.string.business_ah_kSirenConfigFailed));
        errorMessages.put(56,
                getResourceString(R.string.business_ah_kChanCannotRepeatedBinded));
        errorMessages.put(57,
                getResourceString(R.string.business_ah_kExtensionDeviceConfigFailed));
        // The sequence jumps from 58 to 60: SubStatusCodeEnum's 59 ("recvModuleNoSpaceAdd") gets
        // no entry, so SparseArray.get(59) returns null.
        errorMessages.put(58,
                getResourceString(R.string.business_ah_kHostNoSpaceAdd));
        errorMessages.put(60,
                getResourceString(R.string.business_ah_kBadDevType));
        // 61 corresponds to the enum key "UnSupportCapture".
        errorMessages.put(61,
                getResourceString(R.string.business_ah_kUnSupport));
    }
}
