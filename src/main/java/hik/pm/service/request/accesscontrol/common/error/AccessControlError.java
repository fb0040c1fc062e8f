/*
 * Lazily created, process-wide singleton that gives the base error framework its type name and a
 * table mapping integer error codes to localized messages. The table is filled once in the
 * constructor from string resources, and getMessages returns that same map on every call.
 */
package hik.pm.service.request.accesscontrol.common.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.request.accesscontrol.R;

public class AccessControlError extends BaseGaiaError {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AccessControlError instance;

    private final SparseArray<String> errorMap = new SparseArray<>();

    private AccessControlError() {
        initErrors();
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check, inside the
     * lock, stops two racing threads from each building an instance.
     */
    public static AccessControlError getInstance() {
        if (instance == null) {
            synchronized (AccessControlError.class) {
                if (instance == null) {
                    instance = new AccessControlError();
                }
            }
        }
        return instance;
    }

    @Override
    public String getErrorType() {
        return "AccessControlError";
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMap;
    }

    /**
     * Keys are the integers passed to getErrorPair elsewhere. For example, status 2 in
     * ResponseStatusChecker passes 6, which maps to the device-busy text.
     */
    private void initErrors() {
        errorMap.put(6, getResourceString(R.string.business_access_control_kErrorDeviceBusy));
        errorMap.put(7, getResourceString(R.string.business_access_control_kErrorDeviceError));
        errorMap.put(8, getResourceString(R.string.business_access_control_kErrorInvalidOperation));
        errorMap.put(11, getResourceString(R.string.business_access_control_kErrorRebootRequired));
        errorMap.put(12, getResourceString(R.string.business_access_control_kErrorUserNotExist));
        errorMap.put(13, getResourceString(R.string.business_access_control_kErrorCardNumExist));
        errorMap.put(14, getResourceString(R.string.business_access_control_kErrorCardNumFull));
        errorMap.put(15, getResourceString(R.string.business_access_control_kErrorUnsupportedCharacterByDevice));
        errorMap.put(10, getResourceString(R.string.business_access_control_kErrorInvalidXmlContent));
    }
}
