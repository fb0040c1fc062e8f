/*
 * Emits the ability already cached on the given device, read through the model's getAbility. When
 * nothing is cached, or the device is null, the stream completes with no item. Set model and
 * device before subscribing.
 */
package hik.pm.business.isapialarmhost.model.expanddevice;

import hik.pm.business.isapialarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.isapialarmhost.model.entity.ExpandDeviceAbility;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

class DeviceAbilitySubscriber implements ObservableOnSubscribe<ExpandDeviceAbility> {

    ExpandDeviceModel model;
    AlarmHostDevice device;

    @Override
    public void subscribe(ObservableEmitter<ExpandDeviceAbility> emitter) throws Exception {
        ExpandDeviceAbility ability = model.getAbility(device);
        if (ability == null) {
            emitter.onComplete();
        } else {
            emitter.onNext(ability);
        }
    }
}
