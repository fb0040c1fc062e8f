/*
 * Combines two materialized results into a RelateDeviceResult that records only an error. The
 * Boolean notification's error wins, and the zone notification's error is kept only when the first
 * one succeeded.
 */
package hik.pm.service.cb.visualintercom.business.smartIndoor;

import hik.pm.service.coredata.detector.Zone;

import io.reactivex.Notification;
import io.reactivex.functions.BiFunction;

import java.util.List;

class RelateDeviceBiFunction implements BiFunction<Notification<Boolean>,
                                                   Notification<List<Zone>>,
                                                   RelateDeviceResult> {
    @Override
    public RelateDeviceResult apply(Notification<Boolean> n1, Notification<List<Zone>> n2) throws Exception {
        RelateDeviceResult result = new RelateDeviceResult();
        if (n1.isOnError()) {
            result.setHasError(true);
            result.setThrowable(n1.getError());
        }

        // Example: if both failed, the result holds n1's throwable. If neither failed, no setter
        // is called at all.
        if (!result.getHasError() && n2.isOnError()) {
            result.setHasError(true);
            result.setThrowable(n2.getError());
        }

        return result;
    }
}
