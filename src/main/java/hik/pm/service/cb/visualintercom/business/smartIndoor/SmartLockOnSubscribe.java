/*
 * Loads the networked smart locks matched to the business's indoor device, for use with
 * Observable.create. Every subscription probes support again and stores the answer on the device;
 * without support the device's locks are cleared and an empty list is emitted. With support, the
 * matched lock devices are recorded in NetBoxDeviceStore, converted to SmartLock entries and set
 * as the device's locks. A failed fetch ends in GetSmartLockException rather than an empty list.
 */
package hik.pm.service.cb.visualintercom.business.smartIndoor;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.frame.gaia.log.GaiaLog;
import hik.pm.service.cb.visualintercom.error.GetSmartLockException;
import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore;
import hik.pm.service.corerequest.base.SCRResponse;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

class SmartLockOnSubscribe implements ObservableOnSubscribe<List<SmartLock>> {
    /**
     * Must be set before subscription; its package-private deviceRequest, device and deviceSerial
     * fields are read directly.
     */
    SmartIndoorBusiness business;

    @Override
    public void subscribe(ObservableEmitter<List<SmartLock>> observableEmitter) throws Exception {
        List<SmartLock> smartLockList = new ArrayList<>();
        boolean support = business.deviceRequest.isSmartLockSupported().isSuccess();
        business.device.setSupportNetBoxSmartLock(support);
        // A failed probe is treated as no support, so no further request is made and the lock list
        // becomes empty.
        if (!support) {
            business.device.clearAllSmartLock();
            business.device.addSmartLockList(smartLockList);
            observableEmitter.onNext(smartLockList);
            observableEmitter.onComplete();
            return;
        }

        SCRResponse<List<SmartLockDevice>> remoDevicesResponse =
                business.deviceRequest.getMatchedSmartLocks();
        if (remoDevicesResponse.isSuccess()) {
            GaiaLog.info("SmartIndoorBusiness", "getSmartLockObservable success");
            NetBoxDeviceStore.getInstance().updateSmartLockList(
                    business.deviceSerial,
                    remoDevicesResponse.getData());
            List<SmartLockDevice> smartLockDeviceList = remoDevicesResponse.getData();
            // A null list from a successful response yields an empty lock list, which still
            // replaces the device's locks.
            if (smartLockDeviceList != null) {
                for (SmartLockDevice smartLockDevice : smartLockDeviceList) {
                    SmartLock smartLock = new SmartLock();
                    smartLock.setIndoorDeviceSerial(business.device.getDeviceSerial());
                    smartLock.setLockId(smartLockDevice.getLockID());
                    smartLock.setLockName(smartLockDevice.getLockName());
                    smartLock.setLockSerial(smartLockDevice.getLockSerialNo());
                    smartLockList.add(smartLock);
                }
            }

            business.device.clearAllSmartLock();
            business.device.addSmartLockList(smartLockList);
            observableEmitter.onNext(smartLockList);
            observableEmitter.onComplete();
        } else {
            ErrorPair errorPair = GaiaError.getCurrentError();
            GaiaLog.d("SmartIndoorBusiness", "getSmartLockObservable failed, errorType = "
                    + errorPair.getErrorType() + ", errorCode = " + errorPair.getErrorCode());
            // Unlike loadSmartLocks, a failed fetch is an error here, and the device's current
            // locks are left as they were.
            observableEmitter.onError(new GetSmartLockException(errorPair));
            observableEmitter.onComplete();
        }
    }
}
