/*
 * Holds process-wide, in-memory caches for network boxes keyed by device serial, and for the smart
 * locks and smart detectors under each box, with lock capability data, lock user lists, arm status
 * and firmware update state alongside them. Callers reach all of it through the lazily created
 * singleton from getInstance. Each cache is a HashMap with its own lock object, so work on one
 * cache never blocks another, and the list getters build new lists while holding that lock.
 * updateSmartLockList links the lock cache and the user-info cache: a lock the server no longer
 * reports is removed from both.
 */
package hik.pm.service.coredata.smartlock.store;

import com.videogo.openapi.bean.EZDeviceVersion;

import hik.pm.service.coredata.smartlock.entity.NetBoxDevice;
import hik.pm.service.coredata.smartlock.entity.SingleSmartLockCap;
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice;
import hik.pm.service.coredata.smartlock.entity.SmartLockCap;
import hik.pm.service.coredata.smartlock.entity.SmartLockDevice;
import hik.pm.service.coredata.smartlock.entity.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 次Store类用于存储网络盒子相关的信息,网络盒子具有唯一的设备序列号
 */
public class NetBoxDeviceStore {
    private static final String TAG = "NetBoxDeviceStore";
    /**
     * Box currently selected by the caller; it is set and read without any lock.
     */
    private NetBoxDevice mCurrentDevice;
    //记录所有的网络盒子设备<DeviceSerial,NetBoxDevice>
    private static final Map<String, NetBoxDevice> mNetBoxDeviceMap = new HashMap<>();

    //记录对某一网络盒子下面的所有智能锁<DeviceSerial,<LockSerial,SmartLockDevice>>
    private static final Map<String, Map<String, SmartLockDevice>> mSmartLockDeviceMap = new HashMap<>();

    /**
     * Guards mNetBoxDeviceMap; each box-map method holds it for its whole body.
     */
    private static final Object mNetBoxDeviceMapLock = new Object();

    private static final Object mSmartLockDeviceMapLock = new Object();
    //设置是否从缓存读取
    private static final Map<String, Boolean> mIsGettingDataFromCacheMap = new HashMap<>();
    //缓存设备的布防状态<DeviceSerial,ArmStatus>
    private static final Map<String, String> mBoxArmStatusMap = new HashMap<>();
    private static final Object mBoxArmStatusMapLock = new Object();
    /**
     * volatile so that a thread passing the unlocked null check in getInstance sees a fully built
     * instance.
     */
    private static volatile NetBoxDeviceStore mSingleton;
    //存储网关下所有的智能探测器
    private static final Object mSmartDetectorDeviceMapLock = new Object();

    /**
     * Box serial → (detector serial → detector), filled by putSmartDetectorList and
     * putSmartDetector.
     */
    private static final Map<String, Map<String, SmartDetectorDevice>> mSmartDetectorDeviceMap = new HashMap<>();

    /**
     * Keyed by box serial, as passed to putSmartLockCap and getSmartLockCap.
     */
    private static final Map<String,SmartLockCap> mSmartLockCapMap = new HashMap<>();

    /**
     * Keyed by lock serial, as passed to getSingleSmartLockCap.
     */
    private static final Map<String,SingleSmartLockCap> mSingleSmartLockCap = new HashMap<>();

    private static final Object mSmartLocCapMapLock = new Object();

    /**
     * Instance set guarded by mSetLock; because there is one instance, it behaves like the static
     * caches.
     */
    private Set<String> mDeleteBoxSerialSet = new HashSet<>();

    private static final Object mSingleSmartLocCapMapLock = new Object();

    private int temporaryPassword;

    private static final Object mGetUserInfosMapLock = new Object();

    /**
     * Lock serial → (user id → UserInfo); each inner map is a LinkedHashMap, so users come back in
     * the order they were first added.
     */
    private static final Map<String,Map<Integer,UserInfo>> mUserInfosMap = new HashMap<>();

    private static final Object mUpdateStatusLock = new Object();
    //表示是否正在更新的标志
    private static int updateStatus = -1;

    private static final Object mIsNeedUdateLock = new Object();
    private static int mIsNeedUpdate = -1;

    private static final Object mLatestVersionLock = new Object();

    /**
     * Serial → latest firmware version, guarded by mLatestVersionLock.
     */
    private static final Map<String,EZDeviceVersion> mLatestVersinMap = new HashMap<>();

    private static final Object mSetLock = new Object();

    private static final Object mUpdateProgressLock = new Object();

    private static int updateProgress = 0;

    /**
     * Plain counter with no lock; its meaning is left to callers.
     */
    private int mOfflineTimes = 0;

    public int getOfflineTimes() {
        return mOfflineTimes;
    }

    public void setOfflineTimes(int mOfflineTimes) {
        this.mOfflineTimes = mOfflineTimes;
    }

    /**
     * Returns the stored set itself, not a copy, so later adds and removes show through it.
     */
    public Set<String> getDeleteBoxSerialSet() {
        synchronized (mSetLock) {
            return mDeleteBoxSerialSet;
        }
    }

    public void addDeleteBoxSerial(String boxSerial) {
        synchronized (mSetLock) {
            mDeleteBoxSerialSet.add(boxSerial);
        }
    }

    public void removeDeleteBoxSerial(String boxSerial) {
        synchronized (mSetLock) {
            mDeleteBoxSerialSet.remove(boxSerial);
        }
    }

    private NetBoxDeviceStore() {
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from creating two instances.
     */
    public static NetBoxDeviceStore getInstance() {
        if (mSingleton == null) {
            synchronized (NetBoxDeviceStore.class) {
                if (mSingleton == null) {
                    mSingleton = new NetBoxDeviceStore();
                }
            }
        }
        return mSingleton;
    }

    public NetBoxDevice getCurrentDevice() {
        return mCurrentDevice;
    }

    public void setCurrentDevice(NetBoxDevice netBoxDevice) {
        mCurrentDevice = netBoxDevice;
    }

    /**
     * 获取网络盒子内存缓存的克隆
     * @return netBox map
     */
    public Map<String, NetBoxDevice> getAllNetBoxDeviceWithClone() {
        // Shallow copy: the new map can be changed freely, but its values are the same
        // NetBoxDevice objects held in the cache.
        synchronized (mNetBoxDeviceMapLock) {
            Map<String, NetBoxDevice> map = new HashMap<>();
            map.putAll(mNetBoxDeviceMap);
            return map;
        }
    }

    /**
     * Merges rather than replaces: serials already cached are overwritten, and boxes missing from
     * the argument stay cached.
     */
    public void addNetBoxDeviceList(Map<String,NetBoxDevice> cloneCachedList) {
        synchronized (mNetBoxDeviceMapLock) {
            mNetBoxDeviceMap.putAll(cloneCachedList);
        }
    }

    public void clearNetBoxDeviceMap() {
        synchronized (mNetBoxDeviceMapLock) {
            mNetBoxDeviceMap.clear();
        }
    }

    public NetBoxDevice getNetBoxDeviceWithDeviceSerial(String deviceSerial) {
        synchronized (mNetBoxDeviceMapLock) {
            NetBoxDevice netBoxDevice = mNetBoxDeviceMap.get(deviceSerial);
            return netBoxDevice;
        }
    }

    public void removeNetBoxDeviceWithDeviceSerial(String deviceSerial) {
        synchronized (mNetBoxDeviceMapLock) {
            mNetBoxDeviceMap.remove(deviceSerial);
        }
    }

    public void clearAllSmartLock() {
        synchronized (mSmartLockDeviceMapLock) {
            mSmartLockDeviceMap.clear();
        }
    }

    /**
     * Replaces the whole inner map for this box, so locks not in the list are dropped; if two
     * locks share a serial, the later one wins.
     */
    public void putSmartLockList(String deviceSerial, List<SmartLockDevice> smartLockList) {
        synchronized (mSmartLockDeviceMapLock) {
            Map<String, SmartLockDevice> smartLockMap = new HashMap<>();
            for (SmartLockDevice smartLock : smartLockList) {
                smartLockMap.put(smartLock.getLockSerialNo(), smartLock);
            }
            mSmartLockDeviceMap.put(deviceSerial, smartLockMap);
        }
    }

    /**
     * 更新已经存在的锁，并添加缓存没有的锁
     *
     * @param deviceSerial
     * @param smartLockList
     */
    public void updateSmartLockList(String deviceSerial, List<SmartLockDevice> smartLockList) {
        // This is a fresh list, so the removals below change the cache without disturbing this
        // loop. Example: cache {A, B} and server {B, C} leads to A being removed along with its
        // user list, B being updated in place and C being created.
        List<SmartLockDevice> cacheSmartLockList = getSmartLockListByDeviceSerial(deviceSerial);
        //遍历缓存中的门锁，如若服务器没有推送该设备，则在缓存或者userInfo中移除
        if (cacheSmartLockList != null) {
            for (SmartLockDevice cacheSmartLock : cacheSmartLockList) {
                String serialNo = cacheSmartLock.getLockSerialNo();
                // A cached lock stays only if its serial appears in the server list. When it is
                // dropped, its entry in mUserInfosMap, keyed by the same serial, goes too.
                if (!isSmartLockRemain(serialNo, smartLockList)) {
                    NetBoxDeviceStore.getInstance().removeSmartLockWithUserInfo(serialNo);
                    NetBoxDeviceStore.getInstance().removeSmartLock(deviceSerial,serialNo);
                }
            }
        }
        //遍历服务器推送的所有SmartLockDevice，如果缓存中没有则添加缓存，如果缓存中已经存在再更新缓存中的SmartLockDevice
        for (SmartLockDevice smartLockDevice : smartLockList) {
            // Reusing the cached object keeps any fields not copied below and keeps references
            // held elsewhere valid.
            SmartLockDevice cacheSmartLock = getSmartLockBySerial(deviceSerial,smartLockDevice.getLockSerialNo());
            if (cacheSmartLock == null) {
                cacheSmartLock = new SmartLockDevice();
            }
            cacheSmartLock.setLockID(smartLockDevice.getLockID());
            cacheSmartLock.setLockSerialNo(smartLockDevice.getLockSerialNo());
            cacheSmartLock.setOnline(smartLockDevice.isOnline());
            cacheSmartLock.setVoltageState(smartLockDevice.getVoltageState());
            cacheSmartLock.setVoltage(smartLockDevice.getVoltage());
            cacheSmartLock.setLockName(smartLockDevice.getLockName());
            cacheSmartLock.setDefenceCtrl(smartLockDevice.getDefenceCtrl());
            cacheSmartLock.setMajorVersion(smartLockDevice.getMajorVersion());
            cacheSmartLock.setMinorVersion(smartLockDevice.getMinorVersion());
            cacheSmartLock.setReviseVersion(smartLockDevice.getReviseVersion());
            cacheSmartLock.setBuildDate(smartLockDevice.getBuildDate());
            cacheSmartLock.setLockType(smartLockDevice.getLockType());
            // Needed for new objects. For an existing object it only puts the same instance back
            // under its serial.
            putSmartLock(deviceSerial, cacheSmartLock);
        }
    }

    /**
     * 接口更新本地门锁缓存时，判断网关下的某个门锁是否存在
     *
     * @param lockSerialNo
     * @param smartLockList
     * @return
     */
    private boolean isSmartLockRemain(String lockSerialNo, List<SmartLockDevice> smartLockList) {
        // Linear scan of the server list. It expects a non-null lockSerialNo because equals is
        // called on it.
        boolean isRemain = false;
        for (SmartLockDevice smartLockDevice : smartLockList) {
            if (lockSerialNo.equals(smartLockDevice.getLockSerialNo())) {
                isRemain = true;
                break;
            }
        }
        return isRemain;
    }

    /**
     * The inner map for a box is created on its first lock. Later locks with the same serial
     * replace the earlier one.
     */
    public void putSmartLock(String deviceSerial, SmartLockDevice smartLock) {
        synchronized (mSmartLockDeviceMapLock) {
            Map<String, SmartLockDevice> serialLockMap = mSmartLockDeviceMap.get(deviceSerial);
            if (serialLockMap != null) {
                serialLockMap.put(smartLock.getLockSerialNo(), smartLock);
            } else {
                Map<String, SmartLockDevice> smartLockMap = new HashMap<>();
                smartLockMap.put(smartLock.getLockSerialNo(), smartLock);
                mSmartLockDeviceMap.put(deviceSerial, smartLockMap);
            }
        }
    }

    /**
     * Returns null when either the box or the lock serial is unknown.
     */
    public SmartLockDevice getSmartLockBySerial(String deviceSerial, String lockSerialNo) {
        synchronized (mSmartLockDeviceMapLock) {
            Map<String, SmartLockDevice> smartLockMap = mSmartLockDeviceMap.get(deviceSerial);
            if (smartLockMap != null) {
                return smartLockMap.get(lockSerialNo);
            }
        }
        return null;
    }

    public void removeSmartLockListByDeviceSerial(String deviceSerial) {
        synchronized (mSmartLockDeviceMapLock) {
            mSmartLockDeviceMap.remove(deviceSerial);
        }
    }

    /**
     * Returns null when the box has no entry, but an empty list when it has an empty map. The
     * order follows HashMap iteration, not insertion.
     */
    public List<SmartLockDevice> getSmartLockListByDeviceSerial(String deviceSerial) {
        synchronized (mSmartLockDeviceMapLock) {
            Map<String, SmartLockDevice> smartLockMap = mSmartLockDeviceMap.get(deviceSerial);
            if (smartLockMap != null) {
                List<SmartLockDevice> smartLockList = new ArrayList<>();
                for (Map.Entry<String, SmartLockDevice> o : smartLockMap.entrySet()) {
                    smartLockList.add(o.getValue());
                }
                return smartLockList;
            }
        }
        return null;
    }

    /**
     * Does nothing if the box or lock is not cached.
     */
    public void removeSmartLock(String deviceSerial, String lockSerialNo) {
        synchronized (mSmartLockDeviceMapLock) {
            Map<String, SmartLockDevice> smartLockMap = mSmartLockDeviceMap.get(deviceSerial);
            if (smartLockMap != null) {
                smartLockMap.remove(lockSerialNo);
            }
        }
    }

    public String getBoxArmStatusFromCacheBySerial(String deviceSerial) {
        synchronized (mBoxArmStatusMapLock) {
            return mBoxArmStatusMap.get(deviceSerial);
        }
    }

    public void setBoxArmStatusBySerial(String serial, String status) {
        synchronized (mBoxArmStatusMapLock) {
            mBoxArmStatusMap.put(serial, status);
        }
    }

    public void setIsGettingDateFromCache(String deviceSerial, boolean isGetting) {
        mIsGettingDataFromCacheMap.put(deviceSerial, isGetting);
    }

    /**
     * An unknown serial reads as false. The map is read twice and without a lock.
     */
    public boolean getIsGettingDataFromCache(String deviceSerial) {
        if (mIsGettingDataFromCacheMap.get(deviceSerial) != null) {
            return mIsGettingDataFromCacheMap.get(deviceSerial);
        }
        return false;
    }

    public void setTemporaryPassword(int temporaryPassword) {
        this.temporaryPassword = temporaryPassword;
    }

    public int getTemporaryPassword() {
        return this.temporaryPassword;
    }

    public void putSmartLockCap(String deviceSerial, SmartLockCap smartLockCap) {
        synchronized (mSmartLocCapMapLock) {
            mSmartLockCapMap.put(deviceSerial, smartLockCap);
        }
    }

    public void putSingleSmartLockCap(String smartLockDevice, SingleSmartLockCap singleSmartLockCap) {
        synchronized (mSingleSmartLocCapMapLock) {
            mSingleSmartLockCap.put(smartLockDevice, singleSmartLockCap);
        }
    }

    /**
     * Returns the stored map itself, so changes made through it are seen by getSmartLockCap.
     */
    public Map<String, SmartLockCap> getmSmartLockCapMap() {
        synchronized (mSmartLocCapMapLock){
            return mSmartLockCapMap;
        }
    }

    public SmartLockCap getSmartLockCap(String deviceSerial) {
        synchronized (mSmartLocCapMapLock){
            return mSmartLockCapMap.get(deviceSerial);
        }
    }

    public void removeSmartLockCap(String deviceSerial) {
        synchronized (mSmartLocCapMapLock){
            mSmartLockCapMap.remove(deviceSerial);
        }
    }

    public SingleSmartLockCap getSingleSmartLockCap(String lockSerialNo) {
        synchronized (mSingleSmartLocCapMapLock){
            return mSingleSmartLockCap.get(lockSerialNo);
        }
    }

    /**
     * Merges into an existing user map. A user id already present keeps its place but gets the new
     * UserInfo, and users missing from the list stay cached.
     */
    public void putSmartLockUserInfoList(String lockSerialNo, List<UserInfo> userInfos) {
        synchronized (mGetUserInfosMapLock) {
            Map<Integer,UserInfo> smartLockUserInfoMap = mUserInfosMap.get(lockSerialNo);
            if(smartLockUserInfoMap != null){
                for(UserInfo info : userInfos){
                    smartLockUserInfoMap.put(info.getUserId(),info);
                }
            }else {
                Map<Integer,UserInfo> smartLockUserInfos = new LinkedHashMap<>();
                for(UserInfo info : userInfos){
                    smartLockUserInfos.put(info.getUserId(),info);
                }
                mUserInfosMap.put(lockSerialNo,smartLockUserInfos);
            }
        }
    }

    /**
     * Removing a key that is not present would also be a no-op, so the containsKey test changes
     * nothing.
     */
    public void removeSmartLockWithUserInfo(String lockSerialNo) {
        synchronized (mGetUserInfosMapLock) {
            if (mUserInfosMap.containsKey(lockSerialNo)) {
                mUserInfosMap.remove(lockSerialNo);
            }
        }
    }

    /**
     * Expects a user map to exist for this key, which must be the lock serial used with
     * putSmartLockUserInfoList. The map lookup result is used without a null test.
     */
    public void deleteSmartLockUserInfo(String deviceSerial,int userId) {
        synchronized (mGetUserInfosMapLock){
            Map<Integer,UserInfo> smartLockUserInfoMap = mUserInfosMap.get(deviceSerial);
            smartLockUserInfoMap.remove(userId);
        }
    }

    /**
     * Same precondition as deleteSmartLockUserInfo. An existing user id is overwritten in place.
     */
    public void addSmartLockUserInfo(String deviceSerial,UserInfo userInfo) {
        synchronized (mGetUserInfosMapLock){
            Map<Integer,UserInfo> smartLockUserInfoMap = mUserInfosMap.get(deviceSerial);
            smartLockUserInfoMap.put(userInfo.getUserId(),userInfo);
        }
    }

    /**
     * Returns a new list in insertion order, or null if no user list was ever stored for this
     * lock.
     */
    public List<UserInfo> getSmartLockListByUserInfo(String lockSerialNo) {
        synchronized (mGetUserInfosMapLock) {
            Map<Integer,UserInfo> smartLockUserInfoMap = mUserInfosMap.get(lockSerialNo);
            if(smartLockUserInfoMap != null) {
                List<UserInfo> userInfoList = new ArrayList<>();
                Set<Map.Entry<Integer, UserInfo>> entries = smartLockUserInfoMap.entrySet();
                for(Map.Entry<Integer, UserInfo> o : entries){
                    userInfoList.add(o.getValue());
                }
                return userInfoList;
            }
            return null;
        }
    }

    /**
     * Returns null when the lock has no user map or the id is absent.
     */
    public UserInfo getSmartLockByUserInfo(String deviceSerial,int userId) {
        synchronized (mGetUserInfosMapLock){
            Map<Integer,UserInfo> infoMap = mUserInfosMap.get(deviceSerial);
            if(infoMap != null){
                return infoMap.get(userId);
            }
            return null;
        }
    }

    /**
     * Same null-versus-empty rule as getSmartLockListByDeviceSerial.
     */
    public List<SmartDetectorDevice> getSmartDetectorListByDeviceSerial(String deviceSerialNum) {
        synchronized (mSmartDetectorDeviceMapLock) {
            Map<String, SmartDetectorDevice> smartDetectorMap = mSmartDetectorDeviceMap.get(deviceSerialNum);
            if (smartDetectorMap != null) {
                List<SmartDetectorDevice> smartDetectorList = new ArrayList<>();
                Set<Map.Entry<String, SmartDetectorDevice>> entries = smartDetectorMap.entrySet();
                for (Map.Entry<String, SmartDetectorDevice> o : entries) {
                    smartDetectorList.add(o.getValue());
                }
                return smartDetectorList;
            }
            return null;
        }
    }

    public void removeSmartDetectorListByDeviceSerial(String deviceSerialNum) {
        synchronized (mSmartDetectorDeviceMapLock) {
            mSmartDetectorDeviceMap.remove(deviceSerialNum);
        }
    }

    public void removeSmartDetector(String deviceSerialNum, String detectorSerialNum) {
        synchronized (mSmartDetectorDeviceMapLock) {
            Map<String, SmartDetectorDevice> smartDetectorMap = mSmartDetectorDeviceMap.get(deviceSerialNum);
            if (smartDetectorMap != null) {
                smartDetectorMap.remove(detectorSerialNum);
            }
        }
    }

    /**
     * Replaces the box's whole detector map, just as putSmartLockList does for locks.
     */
    public void putSmartDetectorList(String deviceSerial, List<SmartDetectorDevice> smartDetectorList) {
        synchronized (mSmartDetectorDeviceMapLock) {
            Map<String, SmartDetectorDevice> smartDetectorMap = new HashMap<>();
            for (SmartDetectorDevice smartDetector : smartDetectorList) {
                smartDetectorMap.put(smartDetector.getDetectorSerialNo(), smartDetector);
            }
            mSmartDetectorDeviceMap.put(deviceSerial, smartDetectorMap);
        }
    }

    /**
     * The second argument is looked up among detector serials. The result is null when the box or
     * detector is unknown.
     */
    public SmartDetectorDevice getSmartDetectorBySerial(String deviceSerialNum, String socketSerialNum) {
        synchronized (mSmartDetectorDeviceMapLock) {
            Map<String, SmartDetectorDevice> smartDetectorMap = mSmartDetectorDeviceMap.get(deviceSerialNum);
            if (smartDetectorMap != null) {
                return smartDetectorMap.get(socketSerialNum);
            }
        }
        return null;
    }

    /**
     * Creates the box's detector map on first use, otherwise adds or replaces by detector serial.
     */
    public void putSmartDetector(String deviceSerial, SmartDetectorDevice smartDetector) {
        synchronized (mSmartDetectorDeviceMapLock) {
            Map<String, SmartDetectorDevice> smartDetectorMap = mSmartDetectorDeviceMap.get(deviceSerial);
            if (smartDetectorMap != null) {
                smartDetectorMap.put(smartDetector.getDetectorSerialNo(), smartDetector);
            } else {
                Map<String, SmartDetectorDevice> smartDetectorMap1 = new HashMap<>();
                smartDetectorMap1.put(smartDetector.getDetectorSerialNo(), smartDetector);
                mSmartDetectorDeviceMap.put(deviceSerial, smartDetectorMap1);
            }
        }
    }

    /**
     * The status starts at -1 until this is first called. The value is opaque to the store.
     */
    public void setUpdateStatus(int status) {
        synchronized (mUpdateStatusLock) {
            updateStatus = status;
        }
    }

    public int getUpdateStatus() {
        synchronized (mUpdateStatusLock) {
            return updateStatus;
        }
    }

    public int getUpdateProgress() {
        synchronized (mUpdateProgressLock) {
            return updateProgress;
        }
    }

    public void setUpdateProgress(int progress) {
        synchronized (mUpdateProgressLock) {
            updateProgress = progress;
        }
    }

    public void setIsNeedUpdate(int isNeedUpdate) {
        synchronized (mIsNeedUdateLock) {
        }
    }

    public int getIsNeedUpdate() {
        synchronized (mIsNeedUdateLock) {
            return mIsNeedUpdate;
        }
    }

    public void setLatestVersion(String serial,EZDeviceVersion  ezDeviceVersion) {
        synchronized (mLatestVersionLock){
            mLatestVersinMap.put(serial,ezDeviceVersion);
        }
    }

    /**
     * Returns null for a serial that never had a version set.
     */
    public EZDeviceVersion getLatestVersion(String serial) {
        synchronized (mLatestVersionLock){
            EZDeviceVersion ezDeviceVersion= mLatestVersinMap.get(serial);
            return ezDeviceVersion;
        }
    }
}
