/*
 * Holds the alarm host's numeric error codes and their localized texts in one lazily created
 * instance. The error framework reads it through getMessages, and callers read it through
 * buildErrorLabel. The table is filled once in the private constructor, so every lookup after the
 * first getInstance sees the same codes 1 to 20 and the same texts.
 */
package hik.pm.business.isapialarmhost.error;

import android.util.SparseArray;

import hik.pm.business.isapialarmhost.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class AlarmHostError extends BaseGaiaError {

    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a partly built instance.
     */
    private static volatile AlarmHostError sInstance;

    private final SparseArray<String> mErrorMessages = new SparseArray<>();

    private AlarmHostError() {
        initErrors();
    }

    public static AlarmHostError getInstance() {
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each building one.
        if (sInstance == null) {
            synchronized (AlarmHostError.class) {
                if (sInstance == null) {
                    sInstance = new AlarmHostError();
                }
            }
        }
        return sInstance;
    }

    @Override
    public SparseArray<String> getMessages() {
        // Returns the live table itself, so changes a caller makes to it affect every later
        // lookup.
        return mErrorMessages;
    }

    public String buildErrorLabel(int errorCode) {
        // Codes outside 1 to 20 are not in the table, and SparseArray.get then returns null.
        return mErrorMessages.get(errorCode);
    }

    private void initErrors() {
        // Texts are resolved from resources here, once, and kept as plain strings.
        mErrorMessages.put(1, getResourceString(R.string.business_isah_kErrorRequestTimeout));
        mErrorMessages.put(2, getResourceString(R.string.business_isah_kErrorQRCodeFormat));
        mErrorMessages.put(3, getResourceString(R.string.business_isah_kErrorParseXml));
        mErrorMessages.put(4, getResourceString(R.string.business_isah_kErrorRemoteControlRegistered));
        mErrorMessages.put(5, getResourceString(R.string.business_isah_kErrorRepeaterRegistered));
        mErrorMessages.put(6, getResourceString(R.string.business_isah_kErrorOutputModuleRegistered));
        mErrorMessages.put(7, getResourceString(R.string.business_isah_kErrorSirenRegistered));
        mErrorMessages.put(8, getResourceString(R.string.business_isah_kErrorDeviceNumFull));
        mErrorMessages.put(9, getResourceString(R.string.business_isah_kErrorOutputModuleDisconnected));
        mErrorMessages.put(10, getResourceString(R.string.business_isah_kErrorRepeatedDisconnected));
        mErrorMessages.put(11, getResourceString(R.string.business_isah_kErrorRemoteControlDisconnected));
        mErrorMessages.put(12, getResourceString(R.string.business_isah_kErrorSirenDisconnected));
        mErrorMessages.put(13, getResourceString(R.string.business_isah_kErrorOutputModuleRegisteredByOther));
        mErrorMessages.put(14, getResourceString(R.string.business_isah_kErrorRepeaterRegisteredByOther));
        mErrorMessages.put(15, getResourceString(R.string.business_isah_kErrorSirenRegisteredByOther));
        mErrorMessages.put(16, getResourceString(R.string.business_isah_kErrorSirenCountMax));
        mErrorMessages.put(17, getResourceString(R.string.business_isah_kErrorRemoteControlCountMax));
        mErrorMessages.put(18, getResourceString(R.string.business_isah_kErrorOutputModuleCountMax));
        mErrorMessages.put(19, getResourceString(R.string.business_isah_kErrorRepeaterCountMax));
        mErrorMessages.put(20, getResourceString(R.string.business_isah_kErrorGprsPhoneConflict));
    }

    @Override
    public String getErrorType() {
        return "ISAPIAlarmHostError";
    }
}
