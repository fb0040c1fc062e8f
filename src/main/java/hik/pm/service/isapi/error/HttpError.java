/*
 * Singleton table mapping numeric error codes to Android string resources, reported under the type
 * name "HttpError". ISAPIExceptionHelper looks up codes 1 to 5 for transport failures.
 * DeviceException looks up 6, 7, 8, 10 and 11 for device statuses.
 */
package hik.pm.service.isapi.error;

import android.util.SparseIntArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.isapi.R;

import org.jetbrains.annotations.NotNull;

public class HttpError extends BaseGaiaError {

    private static volatile HttpError instance;
    /**
     * Built lazily by getErrorCodes and not replaced after that.
     */
    private SparseIntArray codeMessages;

    public static HttpError getInstance() {
        if (instance == null) {
            synchronized (HttpError.class) {
                if (instance == null) {
                    instance = new HttpError();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private HttpError() {

    }

    @Override
    @NotNull
    public synchronized SparseIntArray getErrorCodes() {
        // The table is built on first request, by one thread at a time.
        if (codeMessages == null) {
            initCodeMessages();
        }
        return codeMessages;
    }

    private void initCodeMessages() {
        // Codes 1 and 3 point to the same string resource and so give identical text; keys need
        // not be contiguous, as 502 shows.
        codeMessages = new SparseIntArray();
        codeMessages.put(1, R.string.service_in_kErrorConnectException);
        codeMessages.put(502, R.string.service_in_kErrorServerException);
        codeMessages.put(2, R.string.service_in_kErrorParseException);
        codeMessages.put(3, R.string.service_in_kErrorConnectException);
        codeMessages.put(4, R.string.service_in_kErrorConnectTimeout);
        codeMessages.put(5, R.string.service_in_kErrorUnknown);
        codeMessages.put(6, R.string.service_in_kErrorDeviceBusy);
        codeMessages.put(7, R.string.service_in_kErrorDeviceError);
        codeMessages.put(8, R.string.service_in_kErrorInvalidOperation);
        codeMessages.put(9, R.string.service_in_kErrorInvalidContent);
        codeMessages.put(10, R.string.service_in_kErrorInvalidFormat);
        codeMessages.put(11, R.string.service_in_kErrorRebootRequired);
        codeMessages.put(12, R.string.service_in_kErrorTokenExpired);
    }

    @NotNull
    @Override
    public String getErrorType() {
        return "HttpError";
    }
}
