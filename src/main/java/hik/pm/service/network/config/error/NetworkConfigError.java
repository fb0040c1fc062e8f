/*
 * Process-wide error catalogue for network configuration, with the type name "NetworkConfigError".
 * getInstance creates the single instance lazily, using double-checked locking on a volatile
 * field. getMessages returns the same SparseArray on every call. initErrorMessages fills it during
 * construction, and as written it adds no entries.
 */
package hik.pm.service.network.config.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class NetworkConfigError extends BaseGaiaError {
    private static volatile NetworkConfigError instance;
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

    @Override
    public String getErrorType() {
        return "NetworkConfigError";
    }

    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;
    }

    private void initErrorMessages() {

    }
}
