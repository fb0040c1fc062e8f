/*
 * Stamps an expand-device ability with the host device's version, then saves it through the model
 * when a stream hands it over. serialNo, model and device must be set first, since applyAndSave
 * reads all three.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.isapialarmhost.model.entity.ExpandDeviceAbility;

import io.reactivex.functions.Consumer;

class AbilitySaveConsumer implements Consumer {

    String serialNo;
    ExpandDeviceModel model;
    AlarmHostDevice device;

    @Override
    public void accept(Object o) throws Exception {
        applyAndSave((ExpandDeviceAbility) o);
    }

    public void applyAndSave(ExpandDeviceAbility ability) throws Exception {
        // A null ability is skipped, so nothing is stamped or saved.
        if (ability != null) {
            ability.setVersion(device.getVersion());
            model.saveAbility(serialNo, ability);
        }
    }
}
