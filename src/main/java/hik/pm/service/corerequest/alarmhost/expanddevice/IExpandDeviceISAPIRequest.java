/*
 * Declares the ISAPI-side expansion-device requests, each returning an RxJava Observable. There
 * are list getters for each device kind, capability getters yielding the same capability types
 * ExpandDeviceMapParser builds, and generic info, enable and status calls. Per-entity set methods
 * emit the raw response Map, which leaves callers to read result fields themselves.
 */
package hik.pm.service.corerequest.alarmhost.expanddevice;

import hik.pm.service.coredata.alarmhost.entity.CardReader;
import hik.pm.service.coredata.alarmhost.entity.CardReaderCap;
import hik.pm.service.coredata.alarmhost.entity.ExpandDevice;
import hik.pm.service.coredata.alarmhost.entity.Keypad;
import hik.pm.service.coredata.alarmhost.entity.KeypadCap;
import hik.pm.service.coredata.alarmhost.entity.ModuleLock;
import hik.pm.service.coredata.alarmhost.entity.ModuleLockCap;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.entity.OutputCapability;
import hik.pm.service.coredata.alarmhost.entity.OutputModule;
import hik.pm.service.coredata.alarmhost.entity.OutputModuleCapability;
import hik.pm.service.coredata.alarmhost.entity.RemoteControl;
import hik.pm.service.coredata.alarmhost.entity.RemoteCtrlCap;
import hik.pm.service.coredata.alarmhost.entity.Repeater;
import hik.pm.service.coredata.alarmhost.entity.Siren;
import hik.pm.service.coredata.alarmhost.entity.SirenCap;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface IExpandDeviceISAPIRequest {

    // 拓展模块
    Observable<ExpandDevice> getExpandDevice();

    Observable<List<OutputModule>> getOutputModules(boolean insertNull);

    Observable<OutputModuleCapability> getOutputModuleCap();

    Observable<OutputCapability> getOutputCap();

    Observable<List<Siren>> getSirens(boolean insertNull);

    Observable<SirenCap> getSirenCap();

    Observable<List<RemoteControl>> getRemoteControls(boolean insertNull);

    Observable<RemoteControlWithStatus> getRemoteControlWithStatus();

    Observable<RemoteControlModeCap> getRemoteControlModeCap();

    Observable<RemoteCtrlCap> getRemoteCtrlCap();

    Observable<List<Repeater>> getRepeaters(boolean insertNull);

    Observable<List<CardReader>> getCardReaders(boolean insertNull);

    Observable<CardReaderCap> getCardReaderCap();

    Observable<List<Keypad>> getKeypads(boolean insertNull);

    Observable<List<Keypad>> getKeypadList();

    Observable<KeypadCap> getKeypadCap();

    Observable<List<ModuleLock>> getModuleLocks();

    Observable<ModuleLockCap> getModuleLockCap();

    /**
     * The info, enable and status calls address a device by integer id and emit an untyped Map
     * rather than an entity.
     */
    Observable<Map> getDeviceInfo(int id);

    /**
     * The range form takes a start and a quantity, not an end, unlike getDeviceInfoByType, which
     * takes min and max bounds.
     */
    Observable<Map> getDeviceInfoRange(int start, int quantity);

    Observable<Map> setDeviceEnabled(int id, boolean isEnable);

    Observable<Map> setCardReader(CardReader cardReader);

    Observable<Map> setKeypad(Keypad keypad);

    Observable<Map> setOutput(Output output);

    Observable<Map> setOutputModule(OutputModule outputModule);

    Observable<Map> setRemoteControl(RemoteControl remoteControl);

    Observable<Map> setRepeater(Repeater repeater);

    Observable<Map> setSiren(Siren siren);

    Observable<Map> setDeviceStatus(int id, boolean isDeploy);

    /**
     * deviceType is free text here, not a Java type, so a mistyped name is not caught when
     * compiling.
     */
    Observable<Map> getDeviceInfoByType(String deviceType, int min, int max);

    /**
     * Keypads are the only kind with a delete call here; the others are changed only through their
     * set methods.
     */
    Observable<Map> deleteKeypad(Keypad keypad);

}
