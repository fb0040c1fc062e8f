/*
 * Supplies localized messages for access-control device error codes. The private constructor fills
 * a SparseArray once per instance with resource strings keyed by code. getMessages hands that same
 * array to the inherited error handling, and getErrorType labels these errors as
 * AccessControlError.
 */
package hik.pm.business.accesscontrol.util;

import android.util.SparseArray;

import hik.pm.business.accesscontrol.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class AccessControlError extends BaseGaiaError {
    private final SparseArray<String> errorMessages = new SparseArray<>();
    private volatile static AccessControlError instance;

    private AccessControlError() {
        initErrorMessages();
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;
    }

    /**
     * Codes 9 and 10 get no entry, and neither does any code outside 6 to 15, so a SparseArray
     * lookup for them returns null instead of a message.
     */
    private void initErrorMessages() {
        errorMessages.put(6, getResourceString(R.string.business_access_control_kErrorDeviceBusy));
        errorMessages.put(7, getResourceString(R.string.business_access_control_kErrorDeviceError));
        errorMessages.put(8, getResourceString(R.string.business_access_control_kErrorInvalidOperation));
        errorMessages.put(11, getResourceString(R.string.business_access_control_kErrorRebootRequired));
        errorMessages.put(12, getResourceString(R.string.business_access_control_kErrorUserNotExist));
        errorMessages.put(13, getResourceString(R.string.business_access_control_kErrorCardNumExist));
        errorMessages.put(14, getResourceString(R.string.business_access_control_kErrorCardNumFull));
        errorMessages.put(15, getResourceString(R.string.business_access_control_kErrorUnsupportedCharacterByDevice));
    }

    @Override
    public String getErrorType() {
        return "AccessControlError";
    }
}
