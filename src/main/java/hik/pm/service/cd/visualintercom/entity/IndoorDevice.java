/*
 * Holds the in-memory state of one indoor intercom unit: plain settings and flags, plus separate
 * lists of zones, outdoor units, doorbell units, smart locks, IPCs, rooms, smart devices, scenes
 * and scene devices. Every list change runs inside a synchronized block on a lock object tied to
 * that list. Most list readers return a shallow copy taken under that lock, so callers can iterate
 * it while other threads add or clear. Scene selection is stored in the Scene objects themselves:
 * updateSceneList marks one, and getSceneMode and getCurrentScenePosition read it back. A working
 * copy of the smart-device list is refilled by getSmartDeviceList and then trimmed by
 * deleteSceneAndRoomDeviceList or deleteSceneDevice, so the fill has to happen first.
 */
package hik.pm.service.cd.visualintercom.entity;

import android.text.TextUtils;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.cd.visualintercom.constant.DeviceTypeEnum;
import hik.pm.service.coredata.detector.Zone;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 可视对讲设备(室内机)
 */
public class IndoorDevice extends EntityDevice {
    //设备序列号
    private String mDeviceSerial = "";
    //设备名字
    private String mDeviceName = "";
    //设备的软件版本
    private String mVersion = "";
    //设备通道数
    private int mCameraNo = -1;
    //标记设备是否在线
    private boolean mIsOnline = false;
    //设备是否支持网络盒子智能锁
    private boolean mIsSupportNetBoxSmartLock = false;
    //标记是否布防
    private boolean mIsDeploy = false;
    //设备的防区状态
    private boolean isArmed;
    //防区列表
    private ArrayList<Zone> mDefenceAreaList = new ArrayList<>();
    //室外机列表
    private ArrayList<OutDoorDevice> mOutDoorDeviceList = new ArrayList<>();
    //门口机列表
    private ArrayList<DoorbellDevice> mDoorbellDeviceList = new ArrayList<>();
    //设备的智能锁列表
    private ArrayList<SmartLock> mSmartLockList = new ArrayList<>();
    //ipc列表
    private ArrayList<IPC> mIPCList = new ArrayList<>();
    //设备的卡号
    private String mCardNo = "";
    //网络盒子的智能家居能力
    private SmartIndoorCapability smartIndoorCapability;

    /**
     * The defence-area, outdoor, doorbell, smart-lock and IPC lists are each guarded by the lock
     * named after it; the plain fields above are read and written without any lock.
     */
    private final Object mDefenceAreaListLock = new Object();
    private final Object mOutDoorDeviceListLock = new Object();
    private final Object mDoorbellDeviceListLock = new Object();
    private final Object mSmartLockListLock = new Object();
    private final Object detectorListLock = new Object();
    private final Object roomListLock = new Object();
    private final Object smartDeviceListLock = new Object();
    private final Object ipcListLock = new Object();

    //房间列表
    private ArrayList<Room> mRoomList = new ArrayList<>();
    //智能家居列表
    private ArrayList<SmartDevice> mSmartDeviceList = new ArrayList<>();
    //场景列表，包含场景选中状态
    private ArrayList<Scene> scenelList = new ArrayList<>();
    /**
     * sceneLock guards scenelList. roomLock guards both mRoomList and the working copy
     * mCloneDeviceList.
     */
    private final Object sceneLock = new Object();
    private final Object roomLock = new Object();
    /**
     * The smart-device list that every add, delete, lookup and filter method below works on,
     * guarded by deviceLock.
     */
    private ArrayList<SmartDevice> smartDeviceList = new ArrayList<>();
    private final Object deviceLock = new Object();
    /**
     * Scene-device entries; addSceneDeviceAction and addSceneDeviceActionList append to it, and
     * getSceneDeviceList hands out this same list object.
     */
    private List<SceneDevice> sceneDeviceList = new ArrayList<>();
    private final Object sceneDeviceLock = new Object();
    /**
     * Working copy refilled on each getSmartDeviceList call and trimmed by deleteSceneDevice; it
     * never changes smartDeviceList itself.
     */
    private List<SmartDevice> mCloneDeviceList = new ArrayList<>();
    private Object smartDeviceLock = new Object();
    /**
     * Starts as the charset name GB2312 and is replaced only through setDeviceEncodeType.
     */
    private String mDeviceEncodeType = "GB2312";
    /**
     * Records whether the query for net-box smart-lock support succeeded, apart from
     * mIsSupportNetBoxSmartLock, so a false support flag alone does not show whether the query
     * failed.
     */
    private boolean mIsGetNetBoxSmartLockCapSuccess = false;

    /**
     * 获取网络盒子智能锁支持信息是否成功
     *
     * @return true:获取成功； false:获取失败
     */
    public boolean isGetNetBoxSmartLockCapSuccess() {
        return mIsGetNetBoxSmartLockCapSuccess;
    }

    /**
     * 设置网络盒子智能锁支持信息是否成功
     *
     * @param result 网络盒子智能锁支持结果
     */
    public void setGetNetBoxSmartLockCapSuccess(boolean result) {
        mIsGetNetBoxSmartLockCapSuccess = result;
    }

    /**
     * 获取编码类型
     *
     * @return 返回当前的编码格式
     */
    public String getDeviceEncodeType() {
        return mDeviceEncodeType;
    }

    /**
     * 设置当前编码类型
     *
     * @param deviceEncodeType 设备编码格式
     */
    public void setDeviceEncodeType(String deviceEncodeType) {
        mDeviceEncodeType = deviceEncodeType;
    }

    /**
     * 获取设备序列号
     *
     * @return 设备序列号
     */
    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    /**
     * 设置设备序列号
     *
     * @param deviceSerial 设备序列号
     */
    public void setDeviceSerial(String deviceSerial) {
        mDeviceSerial = deviceSerial;
    }

    /**
     * 获取设备名字
     *
     * @return 设备名字
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * 设置设备名字
     *
     * @param deviceName 设备名称
     */
    public void setDeviceName(String deviceName) {
        mDeviceName = deviceName;
    }

    /**
     * 获取设备版本
     *
     * @return 软件版本
     */
    public String getDeviceVersion() {
        return mVersion;
    }

    /**
     * 设置设备版本
     *
     * @param version 软件版本
     */
    public void setDeviceVersion(String version) {
        mVersion = version;
    }

    /**
     * 获取IPC通道信息
     *
     * @return IPC通道
     */
    public int getCameraNo() {
        // Returns -1 until setCameraNo has been called.
        return mCameraNo;
    }

    /**
     * 设置IPC通道信息
     *
     * @param cameraNo IPC通道信息
     */
    public void setCameraNo(int cameraNo) {
        mCameraNo = cameraNo;
    }

    /**
     * 获取设备在线状态
     *
     * @return true:在线； false：不在线
     */
    public boolean isOnline() {
        return mIsOnline;
    }

    /**
     * 设置设备在线状态
     *
     * @param online 设备在线状态
     */
    public void setOnline(boolean online) {
        mIsOnline = online;
    }

    /**
     * 设备是否支持网络盒子智能锁
     *
     * @return true:支持； false:不支持
     */
    public boolean isSupportNetBoxSmartLock() {
        return mIsSupportNetBoxSmartLock;
    }

    /**
     * 设置设备是否支持网络盒子智能锁
     *
     * @param isSupport true:支持； false: 不支持
     */
    public void setSupportNetBoxSmartLock(boolean isSupport) {
        mIsSupportNetBoxSmartLock = isSupport;
    }

    /**
     * 获取设备布撤防状态
     *
     * @return true:布防中； false:未布防
     */
    public boolean isDeploy() {
        return mIsDeploy;
    }

    /**
     * 设置设备布撤防状态
     *
     * @param isDeploy true:布防； false:撤防
     */
    public void setDeployStatus(boolean isDeploy) {
        mIsDeploy = isDeploy;
    }

    /**
     * 获取场景模式
     *
     * @return 当前设备场景
     */
    public Scene getSceneMode() {
        // Returns the first scene whose selected flag is set, or null when the list is empty or
        // nothing is selected; updateSceneList is what sets those flags.
        synchronized (this.sceneLock) {
            for (Scene scene : scenelList) {
                if (scene.isSelected()) {
                    return scene;
                }
            }
            return null;
        }
    }

    /**
     * 获取设备卡号
     *
     * @return 设备卡号
     */
    public String getCardNo() {
        return mCardNo;
    }

    /**
     * 设置设备卡号
     *
     * @param cardNo 当前设备卡号
     */
    public void setCardNo(String cardNo) {
        mCardNo = cardNo;
    }

    /**
     * 添加防区信息
     *
     * @param zone 防区信息
     */
    public void addDefenceArea(Zone zone) {
        synchronized (mDefenceAreaListLock) {
            mDefenceAreaList.add(zone);
        }
    }

    /**
     * 添加防区信息列表
     *
     * @param zoneList 防区信息列表
     */
    public void addDefenceAreaList(List<Zone> zoneList) {
        synchronized (mDefenceAreaListLock) {
            mDefenceAreaList.addAll(zoneList);
        }
    }

    /**
     * 清空防区信息
     */
    public void clearAllDefenceArea() {
        synchronized (mDefenceAreaListLock) {
            mDefenceAreaList.clear();
        }
    }

    /**
     * 获取防区列表
     *
     * @return 防区列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Zone> getAllDefenceAreaWithClone() {
        synchronized (mDefenceAreaListLock) {
            // ArrayList.clone copies only the list, so the caller gets its own list to iterate but
            // shares the Zone objects with this device.
            return (ArrayList<Zone>) mDefenceAreaList.clone();
        }
    }

    /**
     * 通过防区id获取防区
     * {@link hik.pm.service.coredata.detector.Zone} 可视对讲防区类
     *
     * @param zoneId 防区id
     * @return 防区结果，找不到时为null
     */
    public Zone getZoneById(int zoneId) {
        // Linear scan that returns the first zone with a matching id, or null if none matches.
        synchronized (mDefenceAreaListLock) {
            Iterator<Zone> zoneIterator = mDefenceAreaList.iterator();
            while (zoneIterator.hasNext()) {
                Zone zone = zoneIterator.next();
                if (zone.getId() == zoneId) {
                    return zone;
                }
            }
            return null;
        }
    }

    /**
     * 获取所有的防区信息
     *
     * @return 防区列表
     */
    public ArrayList<Zone> getAllDefenceArea() {
        // Wired zones are always included. Wireless zones are included only when their detector
        // sequence is neither null nor empty. A wireless zone that deleteDefenceArea has blanked
        // therefore drops out of this result but still shows up in getWirelessDetectorList and in
        // the clone.
        synchronized (mDefenceAreaListLock) {
            ArrayList<Zone> zoneList = new ArrayList<Zone>();
            Iterator<Zone> zoneIterator = mDefenceAreaList.iterator();
            while (zoneIterator.hasNext()) {
                Zone zone = zoneIterator.next();
                if (!zone.isWired()) {
                    if (!TextUtils.isEmpty(zone.getDetectorSeq()))
                        zoneList.add(zone);
                } else {
                    zoneList.add(zone);
                }
            }
            return zoneList;
        }
    }

    /**
     * 获取无线防区列表
     *
     * @return 无线防区信息
     */
    public List<Zone> getWirelessDetectorList() {
        // Unlike getAllDefenceArea, this keeps every wireless zone, including ones whose detector
        // sequence is empty.
        synchronized (this.mDefenceAreaListLock) {
            List<Zone> detectorList = new ArrayList<Zone>();
            for (Zone item : mDefenceAreaList) {
                if (!item.isWired()) {
                    detectorList.add(item);
                }
            }
            return detectorList;
        }
    }

    /**
     * 通过防区id删除防区
     *
     * @param id 防区id
     */
    public void deleteDefenceArea(int id) {
        // Nothing is removed from the list. Every zone with this id gets its detector sequence set
        // to an empty string, which hides a wireless zone from getAllDefenceArea. A wired zone
        // with the same id is still returned there.
        synchronized (mDefenceAreaListLock) {
            for (Zone zone : mDefenceAreaList) {
                if (zone.getId() == id) {
                    zone.setDetectorSeq("");
                }
            }

        }
    }

    /**
     * 添加室外机信息
     *
     * @param outDoorDevice 室外机
     */
    public void addOutDoorDevice(OutDoorDevice outDoorDevice) {
        synchronized (mOutDoorDeviceListLock) {
            mOutDoorDeviceList.add(outDoorDevice);
        }
    }

    /**
     * 清空室外机列表
     */
    public void clearAllOutDoorDevice() {
        synchronized (mOutDoorDeviceListLock) {
            mOutDoorDeviceList.clear();
        }
    }

    /**
     * 返回室外机列表
     *
     * @return 室外机列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<OutDoorDevice> getAllOutDoorDeviceWithClone() {
        // Shallow copy taken under the lock, so later adds or clears do not affect the returned
        // list.
        synchronized (mOutDoorDeviceListLock) {
            return (ArrayList<OutDoorDevice>) mOutDoorDeviceList.clone();
        }
    }

    /**
     * 添加门口机信息
     *
     * @param doorbellDevice 门口机信息
     */
    public void addDoorbellDevice(DoorbellDevice doorbellDevice) {
        synchronized (mDoorbellDeviceListLock) {
            mDoorbellDeviceList.add(doorbellDevice);
        }
    }

    /**
     * 清空门口机列表
     */
    public void clearAllDoorbellDevice() {
        synchronized (mDoorbellDeviceListLock) {
            mDoorbellDeviceList.clear();
        }
    }

    /**
     * 获取所有的门口机信息
     *
     * @return 所有的门口机副本
     */
    @SuppressWarnings("unchecked")
    public ArrayList<DoorbellDevice> getAllDoorbellDeviceWithClone() {
        synchronized (mDoorbellDeviceListLock) {
            // Shallow copy taken under the lock; the DoorbellDevice objects are shared with this
            // device.
            return (ArrayList<DoorbellDevice>) mDoorbellDeviceList.clone();
        }
    }

    /***
     * 添加ipc
     * @param ipc ipc对象
     */
    public void addIPC(IPC ipc) {
        synchronized (ipcListLock) {
            mIPCList.add(ipc);
        }
    }

    /***
     * 清除ipc列表
     */
    public void clearAllIPC() {
        synchronized (ipcListLock) {
            mIPCList.clear();
        }
    }

    /***
     * 获取所有的ipc对象
     * @return ipc列表
     */

    @SuppressWarnings("unchecked")
    public ArrayList<IPC> getAllIPCWithClone() {
        synchronized (ipcListLock) {
            // Shallow copy taken under the lock; the IPC objects are shared with this device.
            return (ArrayList<IPC>) mIPCList.clone();
        }
    }


    /**
     * 添加网络盒子智能锁
     *
     * @param smartLock 智能锁对象
     */
    public void addSmartLock(SmartLock smartLock) {
        synchronized (mSmartLockListLock) {
            mSmartLockList.add(smartLock);
        }
    }

    /**
     * 添加网络盒子智能锁
     *
     * @param smartList 智能锁列表
     */
    public void addSmartLockList(List<SmartLock> smartList) {
        synchronized (mSmartLockListLock) {
            mSmartLockList.addAll(smartList);
        }
    }

    /**
     * 删除网络盒子智能锁
     *
     * @param smartLock 智能锁对象
     */
    public void deleteSmartLock(SmartLock smartLock) {
        synchronized (mSmartLockListLock) {
            // ArrayList.remove(Object) removes only the first element equal to the argument and
            // does nothing if none matches.
            mSmartLockList.remove(smartLock);
        }
    }

    /**
     * 获取智能锁信息通过智能锁序列号
     *
     * @param lockSerial 智能锁序列号
     * @return 智能锁具体信息
     */
    public SmartLock getSmartLockWithLockSerial(String lockSerial) {
        // A null or empty serial returns null before the lock is taken.
        if (TextUtils.isEmpty(lockSerial)) {
            return null;
        }

        synchronized (mSmartLockListLock) {
            Iterator<SmartLock> iterator = mSmartLockList.iterator();
            while (iterator.hasNext()) {
                SmartLock smartLock = iterator.next();
                // Calling equals on the argument means a lock whose own serial is null just fails
                // to match and does not throw.
                if (lockSerial.equals(smartLock.getLockSerial())) {
                    return smartLock;
                }
            }
            return null;
        }
    }

    /**
     * 清空网络盒子智能锁列表
     */
    public void clearAllSmartLock() {
        synchronized (mSmartLockListLock) {
            mSmartLockList.clear();
        }
    }

    /**
     * 返回网络盒子智能锁列表
     *
     * @return 网络盒子智能锁列表
     */
    @SuppressWarnings("unchecked")
    public ArrayList<SmartLock> getAllSmartLockWithClone() {
        synchronized (mSmartLockListLock) {
            // Shallow copy taken under the lock, so the caller can iterate it while other threads
            // add or delete locks.
            return (ArrayList<SmartLock>) mSmartLockList.clone();
        }
    }


    public SmartIndoorCapability getSmartIndoorCapability() {
        // Null until setSmartIndoorCapability is called.
        return smartIndoorCapability;
    }

    public void setSmartIndoorCapability(SmartIndoorCapability smartIndoorCapability) {
        this.smartIndoorCapability = smartIndoorCapability;
    }

    /**
     * 获取设备当前的防区状态
     */
    public boolean isArmed() {
        // Stored apart from mIsDeploy; setArmed and setDeployStatus do not change each other's
        // flag.
        return isArmed;
    }

    /**
     * 设置当前设备的防区状态
     */
    public void setArmed(boolean armed) {
        isArmed = armed;
    }

    public List<SmartDevice> getSmartDeviceList() {
        // Holds roomLock while getAllSmartDeviceWithClone takes deviceLock, so the lock order here
        // is roomLock then deviceLock. The returned object is the shared mCloneDeviceList itself,
        // not a new list, and each call clears it and refills it from a fresh snapshot.
        synchronized (roomLock) {
            mCloneDeviceList.clear();
            mCloneDeviceList.addAll(getAllSmartDeviceWithClone());
            return mCloneDeviceList;
        }
    }

    //添加智能设备到列表
    public void addDevice(SmartDevice device) {
        synchronized (deviceLock) {
            smartDeviceList.add(device);
        }
    }

    //从列表删除设备
    public void deleteDevice(int deviceId) {
        synchronized (deviceLock) {
            SmartDevice device;
            // Iterator.remove lets the loop drop every device with this id without a
            // ConcurrentModificationException; an id that matches nothing leaves the list as it
            // was.
            Iterator<SmartDevice> iterator = smartDeviceList.iterator();
            while (iterator.hasNext()) {
                device = iterator.next();
                if(device.getId() == deviceId) {
                    iterator.remove();
                }
            }
        }
    }

    public void addSmartDeviceList(List<SmartDevice> smartDeviceList) {
        synchronized (deviceLock) {
            this.smartDeviceList.addAll(smartDeviceList);
        }
    }

    public void clearAllSmartDevice() {
        synchronized (deviceLock) {
            smartDeviceList.clear();
        }
    }


    /**
     * Shallow copy of smartDeviceList taken under deviceLock; getSmartDeviceList builds its
     * working copy from this.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<SmartDevice> getAllSmartDeviceWithClone() {
        synchronized (deviceLock) {
            return (ArrayList<SmartDevice>) this.smartDeviceList.clone();
        }
    }

    //获取smartDeviceList 中某个设备的信息通过id
    public SmartDevice getSmartDeviceById(int id) {
        // Returns the first device with the id, or null.
        synchronized (deviceLock) {
            Iterator<SmartDevice> iterator = smartDeviceList.iterator();
            while (iterator.hasNext()) {
                SmartDevice device = iterator.next();
                if (device.getId() == id) {
                    return device;
                }
            }
            return null;
        }
    }

    /**
     * 通过主设备id 获取连锁设备
     */
    public List<SmartDevice> getSmartDevicesByBindId(int bindId) {
        // Collects every device whose bind id equals bindId; the result is a new list and is empty
        // when none match.
        synchronized (deviceLock) {
            List<SmartDevice> devices = new ArrayList<>();
            Iterator<SmartDevice> iterator = smartDeviceList.iterator();
            while (iterator.hasNext()) {
                SmartDevice device = iterator.next();
                if (device.getBindDeviceId() == bindId) {
                    devices.add(device);
                }
            }
            return devices;
        }
    }

    /**
     * 获取指定类型中未绑定的设备（或仅绑定了指定id设备的）
     */
    public List<SmartDevice> getUnbindedDevicesByType(DeviceTypeEnum deviceType, int id) {
        // The nested getSmartDevicesByBindId call enters deviceLock again, which Java monitors
        // allow on the same thread. A device of the type counts when nothing binds to it, or when
        // exactly one device binds to it and that device has the given id. Example with id 7: if
        // only device 7 binds to it, it is kept; if devices 7 and 9 both bind to it, it is left
        // out. Each match rescans the whole list, so the cost grows with the square of the list
        // size.
        synchronized (deviceLock) {
            List<SmartDevice> deviceList = new ArrayList<>();
            Iterator<SmartDevice> iterator = smartDeviceList.iterator();
            while (iterator.hasNext()) {
                SmartDevice device = iterator.next();
                if (device.getDeviceTypeE() == deviceType) {
                    List<SmartDevice> bindedDevices = getSmartDevicesByBindId(device.getId());
                    if (bindedDevices.isEmpty()) {
                        deviceList.add(device);
                    } else {
                        if (bindedDevices.size() ==1 && bindedDevices.get(0).getId() == id) {
                            deviceList.add(device);
                        }
                    }
                }
            }
            return deviceList;
        }
    }

    //获取RoomList 中单个Room信息通过id
    public Room getRoomById(int id) {
        // Returns the first room with the id, or null.
        synchronized (roomLock) {
            Iterator<Room> iterator = mRoomList.iterator();
            while (iterator.hasNext()) {
                Room room = iterator.next();
                if (room.getId() == id) {
                    return room;
                }
            }
            return null;
        }
    }

    //删除列表中的room
    public void deleteRoomId(int roomId) {
        // Removes every room with this id through the iterator.
        synchronized (roomLock) {
            Room room;
            Iterator<Room> iterator = mRoomList.iterator();
            while (iterator.hasNext()) {
                room = iterator.next();
                if (room.getId() == roomId) {
                    iterator.remove();
                }
            }
        }
    }

    //添加Room到列表（插入到最后一项之前）
    public void addRoom(Room room) {
        synchronized (roomLock) {
            // Inserts before the current last room so that entry stays last. With three rooms the
            // new one goes to index 2. With an empty list the room goes to index 0.
            mRoomList.add(Math.max(mRoomList.size() - 1, 0), room);
        }
    }

    /**
     * Appends at the end, unlike addRoom, which keeps the current last room in last place.
     */
    public void addRoomList(List<Room> roomList) {
        synchronized (roomLock) {
            mRoomList.addAll(roomList);
        }
    }

    public void clearAllRoom() {
        synchronized (roomLock) {
            mRoomList.clear();
        }
    }

    /**
     * Shallow copy taken under roomLock.
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Room> getAllRoomsWithClone() {
        synchronized (roomLock) {
            return (ArrayList<Room>) mRoomList.clone();
        }
    }

    /**
     * Filters smartDeviceList under deviceLock by the room id stored on each device; mRoomList and
     * each Room's own device list are not read.
     */
    public List<SmartDevice> getSmartDeviceListByRoomId(int roomId) {
        synchronized (deviceLock) {
            List<SmartDevice> deviceList = new ArrayList<>();
            Iterator<SmartDevice> iterator = smartDeviceList.iterator();
            while (iterator.hasNext()) {
                SmartDevice device = iterator.next();
                if (device.getRoomId() == roomId) {
                    deviceList.add(device);
                }
            }
            return deviceList;
        }
    }

    //获取场景
    @SuppressWarnings("unchecked")
    public ArrayList<Scene> getScenes() {
        // Shallow copy; the caller can change the selected flags on the shared Scene objects.
        synchronized (sceneLock) {
            return (ArrayList<Scene>) this.scenelList.clone();
        }
    }

    //通过场景Id获取场景
    public Scene getSceneId(int sceneId) {
        // Returns the first scene with the id; null is returned after the lock is released when
        // none matches.
        synchronized (sceneLock) {
            Iterator<Scene> iterator = scenelList.iterator();
            Scene scene;
            while (iterator.hasNext()) {
                scene = iterator.next();
                if (scene.getId() == sceneId) {
                    return scene;
                }
            }
        }
        return null;
    }

    //获取sceneList中当前选中的场景位置
    public int getCurrentScenePosition() {
        // Index of the first selected scene, or -1 when none is selected or the list is empty.
        synchronized (sceneLock) {
            for (int i = 0; i < scenelList.size(); i++) {
                if (scenelList.get(i).isSelected()) {
                    return i;
                }
            }
        }
        return -1;
    }

    //清空场景列表
    public void clearSceneList() {
        synchronized (sceneLock) {
            scenelList.clear();
        }
    }

    //填充场景列表（全量数据）
    public void addSceneList(List<Scene> scenelist) {
        // Clear and addAll run under one lock, so readers that also take sceneLock never see a
        // half-replaced list.
        synchronized (sceneLock) {
            this.scenelList.clear();
            this.scenelList.addAll(scenelist);
        }
    }

    //列表中添加单个场景
    public void addScene(Scene scene) {
        synchronized (sceneLock) {
            this.scenelList.add(scene);
        }
    }

    //列表中删除指定的场景通过场景Id
    public void deleteScene(int sceneId) {
        // Removes every scene with this id; if it was the selected one, getSceneMode then returns
        // null.
        synchronized (sceneLock) {
            Scene scene;
            Iterator<Scene> iterator = scenelList.iterator();
            while (iterator.hasNext()) {
                scene = iterator.next();
                if (scene.getId() == sceneId) {
                    iterator.remove();
                }
            }
        }
    }

    //列表中选中指定的场景
    public int updateSceneList(int sceneId) {
        // Every flag is cleared first, so an id that matches nothing leaves no scene selected and
        // returns -1. Example: with ids [1, 2, 3] and sceneId 2, only the second scene is selected
        // and 1 is returned. If ids repeat, each match is selected and the last index is returned.
        synchronized (sceneLock) {
            int selectPosition = -1;
            for (int i = 0; i < scenelList.size(); i++) {
                Scene scene = scenelList.get(i);
                scene.setSelected(false);
                if (scene.getId() == sceneId) {
                    scene.setSelected(true);
                    selectPosition = i;
                }
            }
            return selectPosition;
        }
    }

    /**
     * Returns the live list, not a copy; the lock covers only the read of the reference, so
     * callers that iterate it are not protected from concurrent adds.
     */
    public List<SceneDevice> getSceneDeviceList() {
        synchronized (sceneDeviceLock) {
            return sceneDeviceList;
        }
    }

    //获取SceneDeviceList中某个设备的信息通过id
    public SceneDevice getSceneSmartDeviceById(int id) {
        // Returns the first entry with the id; null comes back after the lock is released.
        synchronized (sceneDeviceLock) {
            Iterator<SceneDevice> iterator = sceneDeviceList.iterator();
            while (iterator.hasNext()) {
                SceneDevice sceneDevice = iterator.next();
                if (sceneDevice.getId() == id) {
                    return sceneDevice;
                }
            }
        }
        return null;
    }

    //添加sceneDeviceAction添加到列表
    public void addSceneDeviceAction(SceneDevice sceneDevice) {
        synchronized (sceneDeviceLock) {
            // A null entry is ignored, so the list never holds null from this path.
            if (sceneDevice == null) {
                return;
            }
            this.sceneDeviceList.add(sceneDevice);
        }
    }

    //添加sceneDeviceActionList添加到列表
    public void addSceneDeviceActionList(List<SceneDevice> SceneDeviceList) {
        synchronized (sceneDeviceLock) {
            // A null list is ignored instead of passed to addAll.
            if (SceneDeviceList == null) {
                return;
            }
            this.sceneDeviceList.addAll(SceneDeviceList);
        }
    }

    //从SceneDeviceList删除指定的SceneDevice
    public void deleteSceneDeviceAction(SceneDevice sceneDevice) {
        synchronized (sceneDeviceLock) {
            // Removes the first entry equal to the argument, if any.
            this.sceneDeviceList.remove(sceneDevice);
        }
    }

    //从设备列表副本中删除场景动作里包含的设备
    public void deleteSceneAndRoomDeviceList(SceneActions sceneActions) {
        // Takes sceneDeviceLock, then roomLock inside deleteSceneDevice, so the lock order is
        // sceneDeviceLock then roomLock. Only the working copy filled by getSmartDeviceList is
        // trimmed; sceneDeviceList and smartDeviceList are not touched. Null actions or a null
        // device list in them end the call with no change.
        synchronized (sceneDeviceLock) {
            if (sceneActions == null) {
                return;
            }
            List<SceneDevice> sceneDeviceList = sceneActions.getSceneDevices();
            if(sceneDeviceList == null) {
                return;
            }
            for (SceneDevice sceneDevice : sceneDeviceList) {
                deleteSceneDevice(sceneDevice.getId());
            }
        }
    }

    //从设备列表副本删除设备通过设备Id
    public void deleteSceneDevice(int deviceId) {
        // Removes every device with this id from the working copy only. It has no effect until
        // getSmartDeviceList has filled that copy, and the next getSmartDeviceList call puts the
        // device back.
        synchronized (roomLock) {
            Iterator<SmartDevice> iterator = this.mCloneDeviceList.iterator();
            while (iterator.hasNext()) {
                SmartDevice device = iterator.next();
                if (device.getId() == deviceId) {
                    iterator.remove();
                }
            }
        }
    }
}
