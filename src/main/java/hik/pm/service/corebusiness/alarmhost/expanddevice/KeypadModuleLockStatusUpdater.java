/*
 * Maps a request response to a Boolean and, for a non-null response, stores status on the module
 * lock of the device keypad with keypadId.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import io.reactivex.functions.Function;

import java.util.Map;

class KeypadModuleLockStatusUpdater implements Function<Map, Boolean> {

    /**
     * The fields have no constructor, so the caller assigns all three before apply runs.
     */
    HubExpandDeviceBusiness business;
    int keypadId;
    String status;

    @Override
    public Boolean apply(Map map) throws Exception {
        if (map != null) {
            business.device.getKeypad(keypadId).getModuleLock().setStatus(status);
            return true;
        }
        return false;
    }
}
