/*
 * Singleton catalogue of entrance-card error messages keyed by integer code, filled once when
 * getInstance first builds the instance and handed to the BaseGaiaError base through getMessages.
 * DataParser requests error pairs from it by code when framing, checking or encryption fails.
 */
package hik.pm.business.entrancecard.error;

import android.util.SparseArray;

import hik.pm.business.entrancecard.R;
import hik.pm.frame.gaia.extensions.error.BaseGaiaError;

public class EntranceCardError extends BaseGaiaError {
    /**
     * volatile so the double-checked locking in getInstance never hands another thread a
     * half-built instance.
     */
    private static volatile EntranceCardError instance;
    private final SparseArray<String> errorMessages;
    private EntranceCardError(){
        errorMessages = new SparseArray<>();
        initErrorMessages();
    }
    public static EntranceCardError getInstance(){
        if(instance==null){
            synchronized (EntranceCardError.class){
                if(instance==null){
                    instance = new EntranceCardError();
                }
            }
        }
        return instance;
    }
    @Override
    public SparseArray<String> getMessages() {
        return errorMessages;
    }
    /**
     * Codes 4, 5 and 6 share one failure text and codes 7 and 8 share another, so callers keep
     * distinct codes while users see the same message.
     */
    private void initErrorMessages(){
        errorMessages.put(1, getResourceString(R.string.business_ec_kServiceNotFound));
        errorMessages.put(2, getResourceString(R.string.business_ec_kConnectTimeOut));
        errorMessages.put(3, getResourceString(R.string.business_ec_kBleScanFail));
        errorMessages.put(4, getResourceString(R.string.business_ec_kBleOpenDoorFail));
        errorMessages.put(5, getResourceString(R.string.business_ec_kBleOpenDoorFail));
        errorMessages.put(6, getResourceString(R.string.business_ec_kBleOpenDoorFail));
        errorMessages.put(7, getResourceString(R.string.business_ec_kOpenDoorAuthenticationFailed));
        errorMessages.put(8, getResourceString(R.string.business_ec_kOpenDoorAuthenticationFailed));
    }

    @Override
    public String getErrorType() {
        return "EntranceCardError";
    }
}
