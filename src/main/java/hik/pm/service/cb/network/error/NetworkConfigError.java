/*
 * A lazily created singleton error catalog that maps network-configuration error codes 1 to 7 to
 * localized messages for the BaseGaiaError framework. The private constructor fills the table
 * once, getMessages hands it out, and getErrorType labels errors of this kind.
 */
package hik.pm.service.cb.network.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.cb.network.R;

public class NetworkConfigError extends BaseGaiaError {
    /**
     * Volatile so the double-checked locking in getInstance never exposes an instance whose
     * message table is only partly filled.
     */
    private static volatile NetworkConfigError instance = null;
    private final SparseArray<String> errorMessages = new SparseArray<>();

    private NetworkConfigError() {
        initErrorMessages();
    }

    public static NetworkConfigError getInstance() {
        if (instance == null) {
            synchronized (NetworkConfigError.class) {
                if (instance == null) {
                    instance = new NetworkConfigError();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the table itself rather than a copy, so changes a caller makes to it affect every
     * later lookup.
     */
    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;
    }

    /**
     * Messages are resolved from string resources once, when the singleton is built, and the table
     * is not refreshed afterwards; codes outside 1 to 7 have no entry.
     */
    private void initErrorMessages() {
        errorMessages.put(1, getResourceString(R.string.service_nc_kOperationFail));
        errorMessages.put(2, getResourceString(R.string.service_nc_kErrorParseXml));
        errorMessages.put(3, getResourceString(R.string.service_nc_kErrorSessionInvalid));
        errorMessages.put(4, getResourceString(R.string.service_nc_kErrorLoginFail));
        errorMessages.put(5, getResourceString(R.string.service_nc_kErrorDeviceLock));
        errorMessages.put(6, getResourceString(R.string.service_nc_kErrorGetWifiListFail));
        errorMessages.put(7, getResourceString(R.string.service_nc_kErrorWifiConfigFail));
    }

    /**
     * A fixed label that tells this catalog's errors apart from those of other BaseGaiaError
     * subclasses.
     */
    @Override
    public String getErrorType() {
        return "NetworkConfigError";
    }
}
