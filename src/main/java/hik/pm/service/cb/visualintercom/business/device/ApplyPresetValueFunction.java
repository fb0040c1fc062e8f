/*
 * Writes value into button buttonId of smartDevice as a side effect, then passes the incoming
 * Boolean through unchanged.
 */
package hik.pm.service.cb.visualintercom.business.device;

import hik.pm.service.cd.visualintercom.entity.SmartDevice;

import io.reactivex.functions.Function;

class ApplyPresetValueFunction implements Function<Boolean, Boolean> {
    SmartDevice smartDevice;
    int buttonId;
    int value;
    @Override
    public Boolean apply(Boolean aBoolean) {
        smartDevice.changeButtonValue(buttonId, value);
        return aBoolean;
    }
}
