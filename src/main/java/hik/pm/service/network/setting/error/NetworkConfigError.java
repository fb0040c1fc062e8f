/*
 * Holds the network-configuration error table, mapping codes 1 to 7 to localized message strings.
 * The private constructor fills it once, getMessages exposes it, and getErrorType returns the
 * fixed name "NetworkConfigError".
 */
package hik.pm.service.network.setting.error;

import android.util.SparseArray;

import hik.pm.frame.gaia.extensions.error.BaseGaiaError;
import hik.pm.service.network.setting.R;

/**
 * 设备配网相关错误信息
 */
public class NetworkConfigError extends BaseGaiaError {

    private volatile static NetworkConfigError instance;

    private NetworkConfigError() {
        // This works even though errorMessages is declared below, because instance field
        // initializers run before the constructor body whatever their order in the source.
        initErrorMessages();
    }

    private final SparseArray<String> errorMessages = new SparseArray<>();

    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;
    }

    private void initErrorMessages() {
        // Each string is looked up through getResourceString when the table is filled, so the
        // texts reflect the resources at construction time.
        errorMessages.put(1, getResourceString(R.string.service_nc_kOperationFail));
        errorMessages.put(2, getResourceString(R.string.service_nc_kErrorParseXml));
        errorMessages.put(3, getResourceString(R.string.service_nc_kErrorSessionInvalid));
        errorMessages.put(4, getResourceString(R.string.service_nc_kErrorLoginFail));
        errorMessages.put(5, getResourceString(R.string.service_nc_kErrorDeviceLock));
        errorMessages.put(6, getResourceString(R.string.service_nc_kErrorGetWifiListFail));
        errorMessages.put(7, getResourceString(R.string.service_nc_kErrorWifiConfigFail));
    }

    @Override
    public String getErrorType() {
        return "NetworkConfigError";
    }

}
