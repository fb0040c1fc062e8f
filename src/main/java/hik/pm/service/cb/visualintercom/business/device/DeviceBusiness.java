/*
 * Builds RxJava observables that send smart-device commands to an indoor device and keep the
 * cached device, room and button state in step with each successful reply. Each method that takes
 * a serial looks the indoor device up in IndoorDeviceStore and passes it to CheckUtil.checkNotNull
 * before any stream is built. Requests run on the io scheduler. controlDevice routes by device
 * type into the private apply helpers, and pollSmartDevice repeats requestSmartDevice on a timer.
 * Both cache a completed device by replacing its old entry and adjusting room counts.
 */
package hik.pm.service.cb.visualintercom.business.device;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import hik.pm.frame.gaia.extensions.error.ErrorPair;
import hik.pm.frame.gaia.extensions.error.GaiaError;
import hik.pm.service.cb.visualintercom.error.IndoorException;
import hik.pm.service.cd.visualintercom.constant.DeviceTypeEnum;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.cd.visualintercom.entity.Room;
import hik.pm.service.cd.visualintercom.entity.SmartDevice;
import hik.pm.service.cd.visualintercom.store.IndoorDeviceStore;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.request.device.ManagerDeviceRequest;
import hik.pm.tool.utils.CheckUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 功能：构造并返回可观察对象
 */
public class DeviceBusiness {

    /**
     * Asks the indoor device to add a device by serial, MAC address and type code, and emits the
     * returned SmartDevice; this method writes nothing to the local cache.
     */
    public Observable<SmartDevice> getSmartDevice(@NonNull final String indoorSerial, final String deviceSerial, final String macAddress, final int deviceTypeCode) {
        final IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getDeviceBySerial(indoorSerial);
        CheckUtil.checkNotNull(indoorDevice);
        return Observable.create(new ObservableOnSubscribe<SmartDevice>() {
            @Override
            public void subscribe(ObservableEmitter<SmartDevice> e) {
                SCRResponse<SmartDevice> scrResponse = new ManagerDeviceRequest(indoorDevice).addDevice(deviceSerial, macAddress, deviceTypeCode);
                if (!scrResponse.isSuccess()) {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    // Unlike the other methods, this failure is a plain Throwable carrying only
                    // the error description, not an IndoorException.
                    e.onError(new Throwable(errorPair.getDescription()));
                } else {
                    SmartDevice smartDevice = scrResponse.getData();
                    e.onNext(smartDevice);
                    e.onComplete();
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Polls one smart device by id, emitting each fetched record and caching those whose
     * connection is complete.
     */
    public Observable<SmartDevice> pollSmartDevice(String indoorSerial, int smartId) {
        final IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getDeviceBySerial(indoorSerial);
        CheckUtil.checkNotNull(indoorDevice);
        // intervalRange emits 13 ticks, the first at once and then one every 5 seconds, so
        // requests go out at 0, 5, …, 60 seconds and the poll spans about one minute.
        return Observable.intervalRange(0, 13, 0, 5, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<SmartDevice>>() {
                    @Override
                    public ObservableSource<SmartDevice> apply(Long aLong) {
                        // flatMap subscribes to each request as its tick arrives, so a slow reply
                        // can overlap the next one. Each reply has already passed through
                        // requestSmartDevice's cache step and its hop to the main thread.
                        return requestSmartDevice(indoorDevice, smartId);
                    }
                })
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<SmartDevice>() {
                    @Override
                    public void accept(SmartDevice smartDevice) throws Exception {
                        saveDevice(smartDevice);
                    }

                    public void saveDevice(SmartDevice smartDevice) {
                        String connectionStatus = smartDevice.getConnectStatus();
                        // A reply without a connection status leaves the cache as it is.
                        if (TextUtils.isEmpty(connectionStatus)) {
                            return;
                        }
                        // Only a device whose connection is "complete" replaces its cached entry;
                        // any other status is ignored.
                        if (connectionStatus.equals("complete")) {
                            for (SmartDevice smartDeviceTemp: indoorDevice.getSmartDeviceList()) {
                                // A cached entry matches by id or by MAC address, so a record
                                // returned under a new id still replaces its old one. Each match
                                // is removed, and both its room and the room with id -1, which
                                // this code keeps as a running total, lose one from their count.
                                if (smartDeviceTemp.getId() == smartDevice.getId() || smartDeviceTemp.getMACAddress().equals(smartDevice.getMACAddress())) {
                                    int roomId = smartDeviceTemp.getRoomId();
                                    indoorDevice.deleteDevice(smartDeviceTemp.getId());
                                    Room room = indoorDevice.getRoomById(roomId);
                                    room.setNumOfDevices(room.getNumOfDevices() - 1);

                                    Room allRoom = indoorDevice.getRoomById(-1);
                                    allRoom.setNumOfDevices(allRoom.getNumOfDevices() - 1);
                                }
                            }
                            // The fresh record is then added, and both its room and room -1 gain
                            // one. A device that changed rooms therefore moves one count across;
                            // for example, old room 3, new room 2 and total 5 become 2, 3 and 5.
                            indoorDevice.addDevice(smartDevice);

                            Room room = indoorDevice.getRoomById(smartDevice.getRoomId());
                            room.setNumOfDevices(room.getNumOfDevices() + 1);

                            Room allRoom = indoorDevice.getRoomById(-1);
                            allRoom.setNumOfDevices(allRoom.getNumOfDevices() + 1);
                        }
                    }
                });
    }

    /**
     * Sends a button or curtain command for one device. On success it mirrors the new state onto
     * the cached device and its linked devices, according to the device type.
     */
    public Observable<Boolean> controlDevice(String indoorSerial, final int deviceId, final int mode, final int value, final String action) {
        final IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getDeviceBySerial(indoorSerial);
        CheckUtil.checkNotNull(indoorDevice);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                if (new ManagerDeviceRequest(indoorDevice).controlRemoteButton(deviceId, mode, value, action).isSuccess()) {
                    SmartDevice smartDevice = indoorDevice.getSmartDeviceById(deviceId);
                    // A device missing from the cache still counts as success; only the local
                    // mirror step is skipped.
                    if (smartDevice != null) {
                        dispatchDeviceControl(indoorDevice, smartDevice, mode, value, action);
                    }
                    e.onNext(true);
                    e.onComplete();
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    e.onError(new IndoorException(errorPair));
                }
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Switch and socket families differ only in how far the status spreads: auxiliary switches use
     * bind mode 2, switches 1 and sockets 0. Adjustable switches store the raw value instead.
     */
    private void dispatchDeviceControl(IndoorDevice indoorDevice, SmartDevice smartDevice, int mode, int value, String action) {
        DeviceTypeEnum deviceTypeEnum = smartDevice.getDeviceTypeE();
        switch (deviceTypeEnum) {
            case DEVICE_TYPE_AUXILIARY_SWITCH_1:
            case DEVICE_TYPE_AUXILIARY_SWITCH_2:
            case DEVICE_TYPE_AUXILIARY_SWITCH_3:
            case DEVICE_TYPE_AUXILIARY_SWITCH_4:
                applyButtonStatus(indoorDevice, smartDevice, mode, value, 2);
                break;
            case DEVICE_TYPE_SWITCH_1:
            case DEVICE_TYPE_SWITCH_2:
            case DEVICE_TYPE_SWITCH_3:
            case DEVICE_TYPE_SWITCH_4:
                applyButtonStatus(indoorDevice, smartDevice, mode, value, 1);
                break;
            case DEVICE_TYPE_SOCKET_1:
            case DEVICE_TYPE_SOCKET_2:
            case DEVICE_TYPE_SOCKET_3:
            case DEVICE_TYPE_SOCKET_4:
                applyButtonStatus(indoorDevice, smartDevice, mode, value, 0);
                break;
            case DEVICE_TYPE_ADJUST_SWITCH_1:
            case DEVICE_TYPE_ADJUST_SWITCH_2:
            case DEVICE_TYPE_ADJUST_SWITCH_3:
            case DEVICE_TYPE_ADJUST_SWITCH_4:
                applyButtonValue(smartDevice, mode, value);
                break;
            case DEVICE_TYPE_CURTAIN:
                // For a main curtain, this first call updates the devices bound to it. The call
                // reached by fall-through then updates the device it is itself bound to, so the
                // curtain itself is written in both calls.
                applyCurtainAction(indoorDevice, smartDevice, false, action);
                // falls through
            case DEVICE_TYPE_CURTAIN_AUXILIARY:
                applyCurtainAction(indoorDevice, smartDevice, true, action);
                break;
            default:
                break;
        }
    }

    /*
     * bindMode:
     * 0: isolate
     * 1: bind(switch)
     * 2: bind(auxiliary switch)
     */
    private void applyButtonStatus(IndoorDevice device, SmartDevice smartDevice, int mode, int status, int bindMode) {
        switch (bindMode) {
            case 1:
                // Status 0 maps to "off" and any other value, such as 1 or 5, maps to "on" in
                // every branch.
                smartDevice.changeButtonStatus(mode, (status == 0) ? "off" : "on");
                // Bind mode 1 spreads the status to each device whose bind id points at this one.
                List<SmartDevice> smartDeviceList = device.getSmartDevicesByBindId(smartDevice.getId());
                for (SmartDevice smartDeviceTemp: smartDeviceList) {
                    smartDeviceTemp.changeButtonStatus(mode, (status == 0) ? "off" : "on");
                }
                break;
            case 2:
                smartDevice.changeButtonStatus(mode, (status == 0) ? "off" : "on");
                int bindDeviceId = smartDevice.getBindDeviceId();
                // Bind mode 2 follows this device's own bind id, skipping -1 and a device that
                // cannot be found; an id of 0 is still looked up.
                if (bindDeviceId != -1) {
                    smartDevice = device.getSmartDeviceById(bindDeviceId);
                    if (smartDevice != null) {
                        smartDevice.changeButtonStatus(mode, (status == 0) ? "off" : "on");
                    }
                }
                break;
            // Bind mode 0 and any unknown mode change only the device itself.
            case 0:
            default:
                smartDevice.changeButtonStatus(mode, (status == 0) ? "off" : "on");
                break;
        }
    }

    /**
     * Stores the raw value on button mode, with no spreading to bound devices.
     */
    private void applyButtonValue(SmartDevice smartDevice, int mode, int value) {
        smartDevice.changeButtonValue(mode, value);
    }

    /**
     * Collects the device plus its linked devices, then applies the same curtain action to each.
     * With isMaster true it adds the one device named by its bind id, if that id is positive and
     * the device is found; otherwise it adds every device bound to it.
     */
    private void applyCurtainAction(IndoorDevice indoorDevice, SmartDevice smartDevice, boolean isMaster, String action) {
        List<SmartDevice> smartDeviceList = new ArrayList<>();
        smartDeviceList.add(smartDevice);
        if (isMaster) {
            int bindDeviceId = smartDevice.getBindDeviceId();
            if (bindDeviceId > 0) {
                SmartDevice bindDevice = indoorDevice.getSmartDeviceById(bindDeviceId);
                if (bindDevice != null) {
                    smartDeviceList.add(bindDevice);
                }
            }
        } else {
            List<SmartDevice> smartDeviceTempList = indoorDevice.getSmartDevicesByBindId(smartDevice.getId());
            if (smartDeviceTempList != null && !smartDeviceTempList.isEmpty()) {
                smartDeviceList.addAll(smartDeviceTempList);
            }
        }
        for (SmartDevice smartDeviceTemp : smartDeviceList) {
            switch (action) {
                case "open":
                    smartDeviceTemp.setCurtainPosition(0);
                    smartDeviceTemp.changeButtonStatus(1, "pressed");
                    smartDeviceTemp.changeButtonStatus(2, "idle");
                    smartDeviceTemp.changeButtonStatus(3, "idle");
                    break;
                case "close":
                    smartDeviceTemp.setCurtainPosition(100);
                    smartDeviceTemp.changeButtonStatus(2, "pressed");
                    smartDeviceTemp.changeButtonStatus(1, "idle");
                    smartDeviceTemp.changeButtonStatus(3, "idle");
                    break;
                case "pause":
                    // On pause, every listed device takes the position of the commanded curtain;
                    // for example, at 40 all of them are set to 40, so linked curtains line up
                    // with it.
                    smartDeviceTemp.setCurtainPosition(smartDevice.getCurtainPosition());
                    smartDeviceTemp.changeButtonStatus(3, "pressed");
                    smartDeviceTemp.changeButtonStatus(1, "idle");
                    smartDeviceTemp.changeButtonStatus(2, "idle");
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sends a device command and, after success, updates the cached copy of that device in a map
     * step. turnOn and turnOff set the status of button mode. setValue and any other action write
     * value as the preset when apply is true, or as the current button value otherwise.
     */
    public Observable<Boolean> controlDeviceWithPreset(String indoorSerial, final SmartDevice smartDevice, final int mode, final int value, final String action, final boolean apply) {
        final IndoorDevice indoorDevice = IndoorDeviceStore.getInstance().getDeviceBySerial(indoorSerial);
        CheckUtil.checkNotNull(indoorDevice);
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                if (new ManagerDeviceRequest(indoorDevice).controlRemoteDevice(smartDevice, mode, value, action).isSuccess()) {
                    e.onNext(true);
                    e.onComplete();
                } else {
                    ErrorPair errorPair = GaiaError.getCurrentError();
                    e.onError(new IndoorException(errorPair));
                }
            }
        }).subscribeOn(Schedulers.io()).map(new Function<Boolean, Boolean>() {
            @Override
            public Boolean apply(Boolean aBoolean) throws Exception {
                // The method writes to the last entry in this list whose id matches, not to the
                // smartDevice object that was passed in.
                List<SmartDevice> smartDeviceList = indoorDevice.getAllSmartDeviceWithClone();
                SmartDevice smartDeviceTemp = null;
                if (smartDeviceList == null || smartDeviceList.isEmpty()) {
                    // A missing or empty list still lets the success value through.
                    return aBoolean;
                }
                for (SmartDevice smartDeviceCandidate: smartDeviceList) {
                    if (smartDeviceCandidate.getId() == smartDevice.getId()) {
                        smartDeviceTemp = smartDeviceCandidate;
                    }
                }

                // 空处理
                if (smartDeviceTemp == null) {
                    return aBoolean;
                }
                switch (action) {
                    case "turnOn":
                        smartDeviceTemp.changeButtonStatus(mode, "on");
                        break;
                    case "turnOff":
                        smartDeviceTemp.changeButtonStatus(mode, "off");
                        break;
                    case "setValue":
                    default:
                        if (apply) {
                            smartDeviceTemp.changePresetValue(mode, value);
                        } else {
                            smartDeviceTemp.changeButtonValue(mode, value);
                        }
                        break;
                }

                return aBoolean;
            }
        });
    }

    /**
     * Fetches device smartId once and caches it if it is complete, delivering on the main thread.
     * A reply without data emits nothing, and the stream completes after at most one item.
     */
    public Observable<SmartDevice> requestSmartDevice(final IndoorDevice indoorDevice, final int smartId) {
        return Observable.create(new ObservableOnSubscribe<SmartDevice>() {
            @Override
            public void subscribe(ObservableEmitter<SmartDevice> e) {
                // Success is not checked: the stream emits whenever data is present and otherwise
                // just completes.
                SCRResponse<SmartDevice> scrResponse = new ManagerDeviceRequest(indoorDevice).getDevice(smartId);
                SmartDevice smartDevice = scrResponse.getData();
                if (smartDevice != null) {
                    e.onNext(smartDevice);
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation())
                .doOnNext(new Consumer<SmartDevice>() {
                    @Override
                    public void accept(SmartDevice smartDevice) throws Exception {
                        saveDevice(smartDevice);
                    }

                    // The rule is the same as the poll's saveDevice: only a "complete" device
                    // replaces entries matched by id or MAC, and only then are its room and room
                    // -1 counts adjusted.
                    public void saveDevice(SmartDevice smartDevice) {
                        String connectionStatus = smartDevice.getConnectStatus();
                        if (TextUtils.isEmpty(connectionStatus)) {
                            return;
                        }
                        if (connectionStatus.equals("complete")) {
                            for (SmartDevice smartDeviceTemp: indoorDevice.getSmartDeviceList()) {
                                if (smartDeviceTemp.getId() == smartDevice.getId() || smartDeviceTemp.getMACAddress().equals(smartDevice.getMACAddress())) {
                                    int roomId = smartDeviceTemp.getRoomId();
                                    indoorDevice.deleteDevice(smartDeviceTemp.getId());
                                    Room room = indoorDevice.getRoomById(roomId);
                                    room.setNumOfDevices(room.getNumOfDevices() - 1);

                                    Room allRoom = indoorDevice.getRoomById(-1);
                                    allRoom.setNumOfDevices(allRoom.getNumOfDevices() - 1);
                                }
                            }
                            indoorDevice.addDevice(smartDevice);

                            Room room = indoorDevice.getRoomById(smartDevice.getRoomId());
                            room.setNumOfDevices(room.getNumOfDevices() + 1);

                            Room allRoom = indoorDevice.getRoomById(-1);
                            allRoom.setNumOfDevices(allRoom.getNumOfDevices() + 1);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }
}
