/*
 * Error source of type "EzvizDeviceError" whose code table maps code 1 to the string resource
 * service_ed_kCanAddOnlyOneIndoorDevice.
 */
package hik.pm.service.ezviz.device.error;

import android.util.SparseIntArray;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.ezviz.device.R;

import org.jetbrains.annotations.NotNull;

public class EzvizDeviceError extends BaseGaiaError {
    private static volatile EzvizDeviceError instance;
    private SparseIntArray errorStrings;

    @NotNull
    @Override
    public SparseIntArray getErrorCodes() {
        // Built on the first call and returned unchanged on later calls.
        if (errorStrings == null) {
            errorStrings = new SparseIntArray();

            errorStrings.append(1, R.string.service_ed_kCanAddOnlyOneIndoorDevice);
        }
        return errorStrings;
    }

    @NonNull
    @Override
    public String getErrorType() {
        return "EzvizDeviceError";
    }
}
