/*
 * Lazily created singleton error table for smart-lock business errors, keyed by integer code. The
 * private constructor fills the SparseArray once through initErrors. getMessages returns that same
 * live map, and getErrorType gives the fixed type name for these codes.
 */
package hik.pm.service.corebusiness.smartlock.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.corebusiness.smartlock.R;

public class SmartLockBusinessError extends BaseGaiaError {
    private final SparseArray<String> errors;
    private static volatile SmartLockBusinessError instance = null;

    private SmartLockBusinessError() {
        errors = new SparseArray<>();
        initErrors();
    }

    public static SmartLockBusinessError getInstance() {
        if (instance == null) {
            synchronized (SmartLockBusinessError.class) {
                if (instance == null) {
                    instance = new SmartLockBusinessError();
                }
            }
        }
        return instance;
    }

    @Override
    public String getErrorType() {
        return "SmartLockBusinessError";

    }

    @Override
    public SparseArray<String> getMessages() {
        return errors;
    }

    private void initErrors() {
        // Code 16 is the only entry, mapped to the string resource
        // business_sl_kErrorSadpSearchFailed.
        errors.put(16, getResourceString(R.string.business_sl_kErrorSadpSearchFailed));
    }

}
