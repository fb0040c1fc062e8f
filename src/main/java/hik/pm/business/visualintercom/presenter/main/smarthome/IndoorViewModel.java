/*
 * Per-indoor-unit cache of the smart home data shown in the app: scenes, rooms, smart devices,
 * scene devices and alarm detectors, guarded by separate lock objects. getScenes and getRooms hand
 * out shallow copies, while getSceneDevices and getDetectors return the lists themselves. Smart
 * devices live in two lists. smartDevices is used for lookups by id. currentDevices is refilled
 * from smartDevices by getSmartDevices, and the add, remove and by-room methods work on it under
 * roomLock.
 */
package hik.pm.business.visualintercom.presenter.main.smarthome;

import hik.pm.business.visualintercom.presenter.room.RoomViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneActionsViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneDevicesViewModel;
import hik.pm.business.visualintercom.presenter.scene.SceneViewModel;
import hik.pm.business.visualintercom.presenter.smartdevice.DeviceTypeEnum;
import hik.pm.business.visualintercom.presenter.smartdevice.SmartDeviceViewModel;
import hik.pm.service.cd.visualintercom.entity.SmartIndoorCapability;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 *@描述:室内机视图模型
 */

public class IndoorViewModel {
    //设备序列号
    private String deviceSerial;
    //设备名
    private String deviceName;
    //能力模型
    private SmartIndoorCapability smartIndoorCapability;
    //初始化标识
    private boolean initialized;
    //是否支持智能家居
    private boolean supportSmartProduct;
    //情景模式列表
    private ArrayList<SceneViewModel> scenes = new ArrayList<>();
    /**
     * Guards scenes, and every scene method below takes it.
     */
    private final Object sceneLock = new Object();
    //房间
    private ArrayList<RoomViewModel> rooms = new ArrayList<>();
    /**
     * Guards rooms and also every access to currentDevices in this class.
     */
    private final Object roomLock = new Object();
    //设备
    private ArrayList<SmartDeviceViewModel> smartDevices = new ArrayList<>();
    /**
     * Taken by getSmartDeviceById, and through it by getRoomByDevice, hasUnknownDevice and
     * removeUnknownDevices.
     */
    private final Object smartDeviceLock = new Object();
    //报警主机配置
    private ArrayList<DetectorViewModel> detectors = new ArrayList<>();
    private final Object detectorLock = new Object();
    //场景添加、编辑列表
    private List<SceneActionsViewModel> sceneActions = new ArrayList<>();
    private List<SceneDevicesViewModel> sceneDevices = new ArrayList<>();
    private final Object sceneDevicesLock = new Object();
    private List<SmartDeviceViewModel> currentDevices = new ArrayList<>();

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setSmartIndoorCapability(SmartIndoorCapability smartIndoorCapability) {
        this.smartIndoorCapability = smartIndoorCapability;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void setSupportSmartProduct(boolean supportSmartProduct) {
        this.supportSmartProduct = supportSmartProduct;
    }

    public ArrayList<SceneViewModel> getScenes() {
        synchronized (sceneLock) {
            // clone copies the list but not its elements, so the same SceneViewModel objects are
            // shared with the cache.
            return (ArrayList<SceneViewModel>) scenes.clone();
        }
    }

    public SceneViewModel getSceneById(int sceneId) {
        synchronized (sceneLock) {
            for (SceneViewModel scene : scenes) {
                if (scene.getSceneId() == sceneId) {
                    // The first match wins, while removeScene drops every scene sharing the id.
                    return scene;
                }
            }
            return null;
        }
    }

    public void clearScenes() {
        synchronized (sceneLock) {
            scenes.clear();
        }
    }

    public void replaceScenes(List<SceneViewModel> scenes) {
        synchronized (sceneLock) {
            // Clear and addAll happen within one lock hold, so other scene methods never see a
            // half-filled list. A null argument throws in addAll after the clear has run, leaving
            // the list empty.
            this.scenes.clear();
            this.scenes.addAll(scenes);
        }
    }

    public void addScene(SceneViewModel scene){
        synchronized (sceneLock){
            this.scenes.add(scene);
        }
    }

    public void removeScene(int sceneId){
        synchronized (sceneLock){
            // The iterator's own remove lets entries be dropped mid-loop without
            // ConcurrentModificationException. Every scene with the id is removed, and an unknown
            // id changes nothing.
            for (Iterator<SceneViewModel> iterator = this.scenes.iterator(); iterator.hasNext(); ) {
                SceneViewModel scene = iterator.next();
                if (scene.getSceneId() == sceneId){
                    iterator.remove();
                }
            }
        }
    }

    public RoomViewModel getRoomById(int roomId) {
        synchronized (roomLock) {
            for (RoomViewModel room : rooms) {
                if (room.getRoomId() == roomId) {
                    return room;
                }
            }
            return null;
        }
    }

    public ArrayList<RoomViewModel> getRooms() {
        synchronized (roomLock) {
            return (ArrayList<RoomViewModel>) rooms.clone();
        }
    }

    /**
     * Refills the shared currentDevices list and returns a shallow copy of it, so the caller can
     * iterate while other threads change the list.
     */
    public List<SmartDeviceViewModel> getSmartDevices() {
        synchronized (roomLock) {
            currentDevices.clear();
            currentDevices.addAll(smartDevices);
            return new ArrayList<>(currentDevices);
        }
    }

    public void addSmartDevice(SmartDeviceViewModel smartDevice) {
        synchronized (roomLock) {
            currentDevices.add(smartDevice);
            List<SmartDeviceViewModel> original = new ArrayList<>(smartDevices);
            List<SmartDeviceViewModel> modified = new ArrayList<>(smartDevices);
            original.removeAll(currentDevices);
            currentDevices.clear();
            modified.removeAll(original);
            currentDevices.addAll(modified);
        }
    }

    public void removeSmartDevice(int deviceId) {
        synchronized (roomLock) {
            // Removes every entry with this id from currentDevices only and leaves smartDevices as
            // it was, so the next getSmartDevices call refills currentDevices from smartDevices.
            for (Iterator<SmartDeviceViewModel> iterator = currentDevices.iterator(); iterator.hasNext(); ) {
                SmartDeviceViewModel device = iterator.next();
                if(device.getId() == deviceId){
                    iterator.remove();
                }
            }
        }
    }

    public List<SmartDeviceViewModel> getSmartDevicesByRoom(int roomId) {
        synchronized (roomLock) {
            List<SmartDeviceViewModel> deviceViewModels = new ArrayList<>();
            // Reads currentDevices, so the result reflects the last refill by getSmartDevices plus
            // any adds or removes since then. A room with no devices gives an empty list.
            for (SmartDeviceViewModel smartDevice : currentDevices) {
                if (smartDevice.getRoomId() == roomId) {
                    deviceViewModels.add(smartDevice);
                }
            }
            return deviceViewModels;
        }
    }

    public List<SceneDevicesViewModel> getSceneDevices() {
        synchronized (sceneDevicesLock) {
            // Returns the list itself, not a copy. The caller's changes alter this cache, and the
            // lock no longer covers the list once this method returns.
            return sceneDevices;
        }
    }

    public SceneDevicesViewModel getSceneDeviceById(int deviceId) {
        synchronized (sceneDevicesLock) {
            for (SceneDevicesViewModel sceneDevice : sceneDevices) {
                if (sceneDevice.getId() == deviceId) {
                    return sceneDevice;
                }
            }
            return null;
        }
    }

    public void addSceneDevice(SceneDevicesViewModel device) {
        synchronized (sceneDevicesLock) {
            // Null devices are skipped, but duplicates are not checked, so the same device can be
            // added twice.
            if (device == null) {
                return;
            }
            this.sceneDevices.add(device);
        }
    }

    public void removeSceneDevice(SceneDevicesViewModel device){
        synchronized (sceneDevicesLock){
            // List.remove drops only the first entry that equals device.
            this.sceneDevices.remove(device);
        }
    }

    public SmartDeviceViewModel getSmartDeviceById(int deviceId) {
        synchronized (smartDeviceLock) {
            for (SmartDeviceViewModel device : smartDevices) {
                if (device.getId() == deviceId) {
                    return device;
                }
            }
            return null;
        }
    }

    public RoomViewModel getRoomByDevice(int deviceId) {
        // Makes two separate lookups: first the device under smartDeviceLock, then its room under
        // roomLock. Returns null if either one is missing.
        SmartDeviceViewModel deviceViewModel = getSmartDeviceById(deviceId);
        if (deviceViewModel == null) {
            return null;
        }
        return getRoomById(deviceViewModel.getRoomId());
    }

    public void clearDetectors() {
        synchronized (detectorLock) {
            detectors.clear();
        }
    }

    public void replaceDetectors(List<DetectorViewModel> detectors) {
        // Follows the same clear-then-fill pattern as replaceScenes.
        synchronized (detectorLock) {
            this.detectors.clear();
            this.detectors.addAll(detectors);
        }
    }

    public List<DetectorViewModel> getDetectors() {
        synchronized (detectorLock) {
            // Like getSceneDevices, this returns the list itself, so the caller sees later
            // replaceDetectors calls.
            return detectors;
        }
    }

    /**
     * Ids in sceneDevices are looked up in smartDevices. A missing one makes getSmartDeviceById
     * return null, and that entry is not counted as unknown.
     */
    public boolean hasUnknownDevice(List<SceneDevicesViewModel> sceneDevices) {
        // Stops at the first device of unknown type, and an empty list gives false. The loop
        // itself holds no lock; each lookup takes its own.
        for (SceneDevicesViewModel device : sceneDevices) {
            SmartDeviceViewModel deviceViewModel = getSmartDeviceById(device.getId());
            if (deviceViewModel != null && deviceViewModel.getDeviceTypeEnum() == DeviceTypeEnum.DEVICE_TYPE_UNKNOWN) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes from the caller's list in place; entries missing from smartDevices are kept, as in hasUnknownDevice.
     */
    public void removeUnknownDevices(List<SceneDevicesViewModel> sceneDevices) {
        // The list must support Iterator.remove, so a fixed-size or unmodifiable list throws here
        // once an unknown device is found.
        for (Iterator<SceneDevicesViewModel> iterator = sceneDevices.iterator(); iterator.hasNext(); ){
            SceneDevicesViewModel device = iterator.next();
            SmartDeviceViewModel deviceViewModel = getSmartDeviceById(device.getId());
            if (deviceViewModel != null && deviceViewModel.getDeviceTypeEnum() == DeviceTypeEnum.DEVICE_TYPE_UNKNOWN){
                iterator.remove();
            }
        }
    }

    public DetectorViewModel getDetectorById(int detectorId) {
        synchronized (detectorLock) {
            for (DetectorViewModel detector : detectors) {
                // Returns the first detector with this id, or null. A detector left at the default
                // id of -1 matches a lookup for -1.
                if (detector.getId() == detectorId) {
                    return detector;
                }
            }
            return null;
        }
    }
}
