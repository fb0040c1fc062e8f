/*
 * Lazily created singleton error catalog that maps integer codes to localized message strings. The
 * private constructor fills the map once, and getMessages exposes it.
 */
package hik.pm.business.augustus.video.error;

import android.util.SparseArray;

import hik.pm.business.augustus.video.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class AugustusVideoError extends BaseGaiaError {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AugustusVideoError instance;

    private AugustusVideoError() {
        initErrorMessages();
    }

    public static AugustusVideoError getInstance() {
        if (instance == null) {
            synchronized (AugustusVideoError.class) {
                if (instance == null) {
                    instance = new AugustusVideoError();
                }
            }
        }
        return instance;
    }

    /**
     * This is declared after getInstance but is still initialized before the constructor body
     * runs, because field initializers execute first; initErrorMessages depends on that order.
     */
    private final SparseArray<String> errorMessages = new SparseArray<>();

    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;
    }

    private void initErrorMessages() {
        errorMessages.put(1, getResourceString(R.string.business_av_kErrorNoRecordFile));
        errorMessages.put(-1, getResourceString(R.string.business_av_operateFailAndPleaseRefresh));
    }

    @Override
    public String getErrorType() {
        return "AugustusVideoError";
    }
}
