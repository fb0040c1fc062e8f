/*
 * Lazily created singleton that maps the numeric push error codes to message strings for the
 * BaseGaiaError base class.
 */
package hik.pm.service.getui.push.getui.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.getui.push.R;

public class EzvizPushError extends BaseGaiaError {
    public static final int GAIA_REQUEST_PARAM_ERROR = 1;
    public static final int GAIA_SERVER_ERROR = 2;
    public static final int GAIA_REGISTER_GET_TUI_ERROR = 3;
    public static final int GAIA_UNKNOWN_ERROR = 4;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile EzvizPushError instance = null;

    /**
     * Filled once in the constructor; its keys are the GAIA_* constants 1 to 4.
     */
    private final SparseArray<String> messages = new SparseArray<>();

    private EzvizPushError() {
        initMessages();
    }

    public static EzvizPushError getInstance() {
        if (instance == null) {
            synchronized (EzvizPushError.class) {
                if (instance == null) {
                    instance = new EzvizPushError();
                }
            }
        }

        return instance;
    }

    @Override
    public SparseArray<String> getMessages() {
        return messages;
    }

    private void initMessages() {
        // Each message is read from a string resource through the inherited getResourceString when
        // the singleton is built.
        messages.put(GAIA_REQUEST_PARAM_ERROR, getResourceString(R.string.service_ep_request_parameters_incomplete));
        messages.put(GAIA_SERVER_ERROR, getResourceString(R.string.service_ep_server_error));
        messages.put(GAIA_REGISTER_GET_TUI_ERROR, getResourceString(R.string.service_ep_register_error));

        messages.put(GAIA_UNKNOWN_ERROR, getResourceString(R.string.service_ep_unknown_error));
    }

    @Override
    public String getErrorType() {
        return "EzvizPushError";
    }
}
