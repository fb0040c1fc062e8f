/*
 * Emits the ability that buildAbility rebuilds from stored capabilities, but only while it matches
 * the device's current version. A missing ability, or one whose version differs, completes the
 * stream with no item.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.isapialarmhost.model.entity.ExpandDeviceAbility;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DeviceAbilityVersionSubscriber implements ObservableOnSubscribe<ExpandDeviceAbility> {

    ExpandDeviceModel model;
    AlarmHostDevice device;

    @Override
    public void subscribe(ObservableEmitter<ExpandDeviceAbility> emitter) throws Exception {
        ExpandDeviceAbility ability = model.buildAbility(device);
        if (ability == null) {
            emitter.onComplete();
        } else if (ability.getVersion().equals(device.getVersion())) {
            emitter.onNext(ability);
        } else {
            emitter.onComplete();
        }
    }
}
