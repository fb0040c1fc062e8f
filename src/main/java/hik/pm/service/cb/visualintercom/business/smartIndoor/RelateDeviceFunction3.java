/*
 * Applies the same error merge as RelateDeviceBiFunction, with a smart-lock list between the two
 * notifications. Only the Boolean and zone notifications decide the result, and the Boolean one is
 * checked first.
 */
package hik.pm.service.cb.visualintercom.business.smartIndoor;

import hik.pm.service.cd.visualintercom.entity.SmartLock;
import hik.pm.service.coredata.detector.Zone;

import io.reactivex.Notification;
import io.reactivex.functions.Function3;

import java.util.List;

class RelateDeviceFunction3 implements Function3<Notification<Boolean>, List<SmartLock>,
        Notification<List<Zone>>, RelateDeviceResult> {
    @Override
    public RelateDeviceResult apply(Notification<Boolean> n1, List<SmartLock> smartLocks, Notification<List<Zone>> n2) {
        RelateDeviceResult result = new RelateDeviceResult();
        if (n1.isOnError()) {
            result.setHasError(true);
            result.setThrowable(n1.getError());
        }

        // The zone error is recorded only if the first notification did not fail, so at most one
        // throwable is kept.
        if (!result.getHasError() && n2.isOnError()) {
            result.setHasError(true);
            result.setThrowable(n2.getError());
        }

        return result;
    }
}
