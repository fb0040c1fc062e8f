package hik.pm.business.smartlock.model.business.ezviz;

import hik.pm.business.smartlock.model.entity.ezviz.EzvizTransferParamJson;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the EZVIZ transfer parameters (server, token, type) of each box, by device serial, for the
 * life of the smart-lock business; SmartLockApi.destroy clears them.
 */
public class EzvizTransferParamBusiness {
    private static volatile EzvizTransferParamBusiness instance;
    private final Map<String, EzvizTransferParamJson> transferParams = new HashMap<>();

    public static EzvizTransferParamBusiness getInstance() {
        if (instance == null) {
            synchronized (EzvizTransferParamBusiness.class) {
                if (instance == null) {
                    instance = new EzvizTransferParamBusiness();
                }
            }
        }
        return instance;
    }

    public synchronized void clear() {
        transferParams.clear();
    }
}
