/*
 * Refreshes the lock list of one gateway device, then reads the refreshed locks from
 * NetBoxDeviceStore and reports them as SmartLockEntity objects. A failed refresh reports the
 * current GaiaError instead.
 */
package hik.pm.business.smartlock.model.task.smartlock;

import hik.pm.business.smartlock.api.SmartLockEntity;
import hik.pm.business.smartlock.model.business.smartlock.SmartLockControlBusiness;
import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.tool.taskscheduler.BaseTask;

import java.util.ArrayList;
import java.util.List;

public class GetSmartLockListTask extends BaseTask<String, List<SmartLockEntity>, ErrorPair> {
    @Override
    protected void onExecute(String param) {
        String deviceSerial = param;
        // The store is read only after refresh returns true, so the reported list reflects that
        // refresh.
        if (SmartLockControlBusiness.getInstance().refreshSmartLockList(deviceSerial)) {
            List<SmartLockEntity> entities = new ArrayList<>();
            List<SmartLockDevice> devices = NetBoxDeviceStore.getInstance().getSmartLockListByDeviceSerial(deviceSerial);
            // A null store result still reports success, with an empty list.
            if (devices != null) {
                for (SmartLockDevice device : devices) {
                    SmartLockEntity smartLock = new SmartLockEntity();
                    smartLock.setName(device.getLockName());
                    smartLock.setSerialNo(device.getLockSerialNo());
                    // Address is set to the gateway's serial, not the lock's own serial, so each
                    // entity points back to the device that owns it.
                    smartLock.setAddress(deviceSerial);
                    entities.add(smartLock);
                }
            }
            getCallback().onSuccess(entities);
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            getCallback().onError(errorPair);
        }
    }
}
