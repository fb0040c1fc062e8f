/*
 * Declares the alarm host's expansion-device operations as RxJava Observables. Through it a caller
 * reads the expansion device and its remote controls, adds modules, repeaters, sirens and remote
 * controls by serial, and deletes them by entity. It also edits names, enable flags, trigger delay
 * and siren volume. Each change emits a Boolean, and each read emits the entity or list.
 */
package hik.pm.service.corebusiness.alarmhost.expanddevice;

import java.util.List;

import hik.pm.service.coredata.alarmhost.entity.ExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import io.reactivex.Observable;

/**
 * The alarm host's expansion-device requests, as ExpandDeviceBusiness implements them.
 */
public interface IExpandDeviceBusiness {
    Observable<ExpandDevice> getExpandDevice();

    Observable<Boolean> addOutputModule(String serial);

    Observable<Boolean> deleteOutputModule(OutputModule outputModule);

    Observable<Boolean> updateTriggerName(Output trigger, String name);

    Observable<Boolean> updateTriggerDelay(Output trigger, int duration);

    Observable<Boolean> updateTriggerEnable(Output trigger, boolean enable);

    Observable<Boolean> addWirelessRepeater(String serial);

    Observable<Boolean> deleteWirelessRepeater(Repeater wirelessRepeater);

    Observable<Boolean> addWirelessSiren(String serial);

    Observable<Boolean> deleteWirelessSiren(Siren wirelessSiren);

    Observable<Boolean> updateSirenName(Siren siren, String name);

    Observable<Boolean> updateSirenEnable(Siren siren, boolean enable);

    Observable<Boolean> updateSirenVolume(Siren siren, int type);

    /**
     * Unlike the other add methods, a remote control also needs a system number and a name besides
     * its serial.
     */
    Observable<Boolean> addRemoteControl(int systemNo, String serial, String name);

    Observable<Boolean> deleteRemoteControl(RemoteControl remoteControl);

    Observable<Boolean> updateRemoteControlName(RemoteControl remoteControl, String name);

    Observable<Boolean> updateRemoteControlEnable(RemoteControl remoteControl, boolean enable);

    Observable<List<RemoteControl>> getRemoteControls();
}
