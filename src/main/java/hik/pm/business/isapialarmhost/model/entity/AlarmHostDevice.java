/*
 * In-memory model of one alarm host, keyed by its serial, holding device attributes, subsystems,
 * areas, wireless peripherals, phone lists and video channels. Each collection has its own lock
 * object, and the *WithClone getters hand out shallow copies taken under that lock so callers can
 * iterate without holding it. Zone, remote-control and system-time updates walk mSubSystemList and
 * act on the objects each SubSystem returns. getUserId fetches a transfer user id the first time
 * it is called and resolves the charset at the same moment. deleteEzvizUser releases that id and
 * resets it to -1, so the next getUserId fetches a new one.
 */
package hik.pm.business.isapialarmhost.model.entity;

import hik.pm.service.coredata.alarmhost.entity.Siren;

import hik.pm.service.coredata.alarmhost.entity.Repeater;

import hik.pm.service.coredata.alarmhost.entity.RemoteControl;

import hik.pm.service.coredata.detector.ZoneStatus;

import hik.pm.business.isapialarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.ezviz.device.task.query.GetDeviceEncodeTypeTask;
import hik.pm.service.ezviz.device.task.query.GetTransferUserIdTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AlarmHostDevice {
    private static final String TAG = "AlarmHostDevice";
    private String mDeviceSerial;
    private String mDeviceName;
    private int mOnlineStatus; // 设备在线状态
    private int mDeviceType; // 设备类型
    private String mDeviceEncodeType; // 设备的字符编码
    /**
     * -1 means no user id is held. getUserId fetches one while this is negative, and
     * deleteEzvizUser puts it back to -1.
     */
    private int mUserId = -1;
    private boolean mIsSupportVolume; // 是否支持音量设置
    private String mVersion;
    private String deviceModel;

    private ArrayList<SubSystem> mSubSystemList = new ArrayList<>();//子系统列表
    /**
     * A plain reference with no lock. setSelectedSystem stores whatever it is given, and nothing
     * here keeps it in step with mSubSystemList.
     */
    private SubSystem mSelectedSystem; // 当前选用的子系统
    private AlarmHostDeviceStatus deviceStatus; // 设备状态
    private SystemTime mSystemTime; // 系统时间
    private AlarmHostAbility alarmHostAbility;
    /**
     * Replaced wholesale by setZoneStatusList and returned live by the getter, with no lock and no
     * copy.
     */
    private List<ZoneStatus> zoneStatusList = new ArrayList<>();
    private ArrayList<AlarmArea> mAreaArrayList = new ArrayList<>();
    private ArrayList<Repeater> mWirelessRepeaterArrayList = new ArrayList<>();
    private ArrayList<WirelessOutputModule> mWirelessOutputModuleArrayList = new ArrayList<>();
    private ArrayList<Siren> mWirelessSirenArrayList = new ArrayList<>();
    private ArrayList<PhoneParam> mPhoneParamArrayList = new ArrayList<>();
    private ArrayList<WhitePhone> mWhitePhoneArrayList = new ArrayList<>();
    private ExpandDeviceAbility expandDeviceAbility;
    private boolean mIsNeedRefresh; // 防区列表是否需要刷新

    /**
     * One monitor per collection, so work on different lists never blocks. mSubSystemListLock also
     * guards the walks into each subsystem's zones, remote controls and system times in the
     * methods that take it. mLoginLock serialises fetching and deleting the user id.
     */
    private final Object mSubSystemListLock = new Object();
    private final Object mAlarmAreaListLock = new Object();
    private final Object mWirelessRepeaterMapLock = new Object();
    private final Object mWirelessOutputModuleMapLock = new Object();
    private final Object mWirelessSirenLock = new Object();
    private final Object mPhoneParamLock = new Object();
    private final Object mWhitePhoneLock = new Object();
    private final Object mLoginLock = new Object();
    private int expandDeviceTamperCount;

    // Channel List
    private ArrayList<Channel> mChannelList = new ArrayList<>();
    private final Object mChannelListLock = new Object();

    /**
     * Holding mLoginLock means two threads cannot both fetch an id. A negative result from the
     * fetch is kept, so the next call tries again. Only a successful fetch triggers the charset
     * lookup, which is then stored here and pushed to this serial's view model.
     */
    public int getUserId() {
        synchronized (mLoginLock) {
            if (mUserId < 0) {
                GetTransferUserIdTask transferUserIdTask = new GetTransferUserIdTask();
                mUserId = transferUserIdTask.getTransferUserId(mDeviceSerial);
                if (mUserId >= 0) {
                    GetDeviceEncodeTypeTask encodeTypeTask = new GetDeviceEncodeTypeTask();
                    // Only the low 8 bits reach getDeviceEncodeType. For example, a raw value of
                    // 258 becomes 2 and maps to GBK.
                    byte type = (byte) encodeTypeTask.getEncodeType(mDeviceSerial);
                    String deviceEncodeType = getDeviceEncodeType(type);
                    setDeviceEncodeType(deviceEncodeType);
                    AlarmHostViewModelManager.getInstance().getViewModel(mDeviceSerial).setEncodeType(deviceEncodeType);
                }
            }
            return mUserId;
        }
    }

    /**
     * Skips mLoginLock. A non-negative value set here also skips the lazy fetch, so the charset
     * lookup in getUserId never runs for it.
     */
    public void setUserId(int userId) {
        mUserId = userId;
    }

    public String getDeviceSerial() {
        return mDeviceSerial;
    }

    public void setDeviceSerial(String mDeviceSerial) {
        this.mDeviceSerial = mDeviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    public void setDeviceName(String mDeviceName) {
        this.mDeviceName = mDeviceName;
    }

    public int getOnlineStatus() {
        return mOnlineStatus;
    }

    public void setOnlineStatus(int mOnlineStatus) {
        this.mOnlineStatus = mOnlineStatus;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int mDeviceType) {
        this.mDeviceType = mDeviceType;
    }

    public String getDeviceEncodeType() {
        return mDeviceEncodeType;
    }

    public void setDeviceEncodeType(String mDeviceEncodeType) {
        this.mDeviceEncodeType = mDeviceEncodeType;
    }

    public boolean isSupportVolume() {
        return mIsSupportVolume;
    }

    public void setSupportVolume(boolean isSupportVolume) {
        this.mIsSupportVolume = isSupportVolume;
    }

    public AlarmHostAbility getAlarmHostAbility() {
        return alarmHostAbility;
    }

    public void setAlarmHostAbility(AlarmHostAbility alarmHostAbility) {
        this.alarmHostAbility = alarmHostAbility;
    }

    public AlarmHostDeviceStatus getDeviceStatus() {
        return deviceStatus;
    }

    public void setDeviceStatus(AlarmHostDeviceStatus deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * The device-level time, separate from the per-subsystem times handled by addSystemTime and
     * getSystemTime(int).
     */
    public SystemTime getSystemTime() {
        return mSystemTime;
    }

    public void setSystemTime(SystemTime systemTime) {
        this.mSystemTime = systemTime;
    }

    public String getVersion() {
        return mVersion;
    }

    public void setVersion(String version) {
        this.mVersion = version;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public ExpandDeviceAbility getExpandDeviceAbility() {
        return expandDeviceAbility;
    }

    public void setExpandDeviceAbility(ExpandDeviceAbility expandDeviceAbility) {
        this.expandDeviceAbility = expandDeviceAbility;
    }

    /**
     * ArrayList.clone copies the list, not the SubSystem objects. Adding to or removing from the
     * result leaves this device untouched, but changing an element does not.
     */
    public ArrayList<SubSystem> getSubSystemListWithClone() {
        synchronized (mSubSystemListLock) {
            return (ArrayList<SubSystem>) mSubSystemList.clone();
        }
    }

    /**
     * Builds a new list in stored order and returns it empty when no subsystem is enabled.
     */
    public ArrayList<SubSystem> getEnableSubSystemList() {
        synchronized (mSubSystemListLock) {
            ArrayList<SubSystem> list = new ArrayList<>();
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.isSubSystemEnable()) {
                    list.add(subSystem);
                }
            }
            return list;
        }
    }

    public ArrayList<AlarmArea> getAlarmAreaListWithClone() {
        synchronized (mAlarmAreaListLock) {
            return (ArrayList<AlarmArea>) mAreaArrayList.clone();
        }
    }

    /**
     * Returns the first subsystem with that number, or null. addSubSystem calls it while already
     * holding the same lock, which works because Java monitors are reentrant.
     */
    public SubSystem getSubSystem(int subSystemNo) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    return subSystem;
                }
            }
            return null;
        }
    }

    /**
     * The removal uses ArrayList.remove(Object), so it matches by equals against the passed
     * object, not by number. The passed object is then appended at the end.
     */
    public void addSubSystem(SubSystem subSystem) {
        synchronized (mSubSystemListLock) {
            if (null != getSubSystem(subSystem.getSubSystemNo())) {
                mSubSystemList.remove(subSystem);
            }
            mSubSystemList.add(subSystem);
        }
    }

    /**
     * Refills the existing list object in place instead of swapping in a new one. addAll throws on
     * a null argument.
     */
    public void setSubSystemList(List<SubSystem> subSystemList) {
        synchronized (mSubSystemListLock) {
            mSubSystemList.clear();
            mSubSystemList.addAll(subSystemList);
        }
    }

    public List<ZoneStatus> getZoneStatusList() {
        return zoneStatusList;
    }

    public void setZoneStatusList(List<ZoneStatus> zoneStatusList) {
        this.zoneStatusList = zoneStatusList;
    }

    /**
     * Returns the first area with that number, or null when none matches.
     */
    public AlarmArea getAlarmArea(int areaId) {
        synchronized (mAlarmAreaListLock) {
            for (AlarmArea area : mAreaArrayList) {
                if (area.getAreaNo() == areaId) {
                    return area;
                }
            }
            return null;
        }
    }

    /**
     * Appends with no duplicate check on area number.
     */
    public void addAlarmArea(AlarmArea areaInfo) {
        synchronized (mAlarmAreaListLock) {
            mAreaArrayList.add(areaInfo);
        }
    }

    /**
     * Leaves mAreaArrayList untouched. It removes every zone with the given id from every
     * subsystem, iterating the list from getAlarmAreaListWithClone while subSystem.deleteAlarmArea
     * changes the subsystem.
     */
    public void deleteAlarmArea(int id) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                List<Zone> zones = subSystem.getAlarmAreaListWithClone();
                if (zones != null) {
                    for (Zone zone : zones) {
                        if (zone.getId() == id) {
                            subSystem.deleteAlarmArea(zone);
                        }
                    }
                }
            }
        }
    }


    public void deleteSubSystemList() {
        synchronized (mSubSystemListLock) {
            mSubSystemList.clear();
        }
    }

    public void deleteAlarmAreaList() {
        synchronized (mAlarmAreaListLock) {
            mAreaArrayList.clear();
        }
    }

    /**
     * Adds each remote control to every subsystem whose number equals its joint subsystem id.
     * Controls that match no subsystem are dropped.
     */
    public void addRemoteControl(List<RemoteControl> remoteControlList) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                for (RemoteControl remoteControl : remoteControlList) {
                    if (subSystem.getSubSystemNo() == remoteControl.getJointSubsystemID()) {
                        subSystem.addRemoteControl(remoteControl);
                    }
                }
            }
        }
    }

    /**
     * Returns the matching subsystem's own copy, or a new empty list when no subsystem has that
     * number.
     */
    public ArrayList<RemoteControl> getRemoteControlListWithClone(int subSystemNo) {
        ArrayList<RemoteControl> remoteControls = new ArrayList<>();
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    return subSystem.getRemoteControlListWithClone();
                }
            }
            return remoteControls;
        }
    }

    /**
     * Clears the remote controls inside each subsystem but keeps the subsystems themselves.
     */
    public void deleteRemoteControlList() {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                subSystem.deleteRemoteControlList();
            }
        }
    }

    /**
     * Appends with no duplicate check. deleteWirelessRepeater removes only the first entry equal
     * to the given one.
     */
    public void addWirelessRepeater(Repeater wirelessRepeater) {
        synchronized (mWirelessRepeaterMapLock) {
            mWirelessRepeaterArrayList.add(wirelessRepeater);
        }
    }

    public void addWirelessRepeaterList(List<Repeater> wirelessRepeaters) {
        synchronized (mWirelessRepeaterMapLock) {
            mWirelessRepeaterArrayList.addAll(wirelessRepeaters);
        }
    }


    public void deleteWirelessRepeater(Repeater wirelessRepeater) {
        synchronized (mWirelessRepeaterMapLock) {
            mWirelessRepeaterArrayList.remove(wirelessRepeater);
        }
    }


    public void deleteWirelessRepeaterList() {
        synchronized (mWirelessRepeaterMapLock) {
            mWirelessRepeaterArrayList.clear();
        }
    }

    /**
     * A shallow copy taken under the repeater lock.
     */
    public ArrayList<Repeater> getWirelessRepeaterListWithClone() {
        synchronized (mWirelessRepeaterMapLock) {
            return (ArrayList<Repeater>) mWirelessRepeaterArrayList.clone();
        }
    }

    /**
     * Update or insert by id. A match keeps the stored object and copies the six fields into it.
     * For example, with id 2 stored and id 2 passed, the size stays the same. With id 5 passed and
     * absent, the passed object itself is appended.
     */
    public void addPhoneParam(PhoneParam phoneParam) {
        synchronized (mPhoneParamLock) {
            boolean isNeedAdd = true;
            for (PhoneParam phone : mPhoneParamArrayList) {
                if (phone.getId() == phoneParam.getId()) {
                    phone.setPhoneNum(phoneParam.getPhoneNum());
                    phone.setEnable(phoneParam.isEnable());
                    phone.setInterval(phoneParam.getInterval());
                    phone.setCustomInterval(phoneParam.getCustomInterval());
                    phone.setZoneReport(phoneParam.getZoneReport());
                    phone.setNonZoneReport(phoneParam.getNonZoneReport());
                    isNeedAdd = false;
                    break;
                }
            }
            if (isNeedAdd) {
                mPhoneParamArrayList.add(phoneParam);
            }
        }
    }


    /**
     * Unlike addPhoneParam there is no id check, so appending a list that shares ids with stored
     * entries leaves duplicates.
     */
    public void addPhoneParamList(List<PhoneParam> phones) {
        synchronized (mPhoneParamLock) {
            mPhoneParamArrayList.addAll(phones);
        }
    }


    public void deletePhoneParamList() {
        synchronized (mPhoneParamLock) {
            mPhoneParamArrayList.clear();
        }
    }

    /**
     * Sets the enable flag on every entry with the same id, not only the first.
     */
    public void updatePhoneParamEnable(PhoneParam param) {
        synchronized (mPhoneParamLock) {
            for (PhoneParam phone : mPhoneParamArrayList) {
                if (phone.getId() == param.getId()) {
                    phone.setEnable(param.isEnable());
                }
            }
        }
    }

    /**
     * Removes only the first entry with a matching id and then returns.
     */
    public void deletePhoneParam(PhoneParam param) {
        synchronized (mPhoneParamLock) {
            for (Iterator<PhoneParam> iterator = mPhoneParamArrayList.iterator(); iterator.hasNext(); ) {
                PhoneParam phoneParam = iterator.next();
                if (phoneParam.getId() == param.getId()) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Same update-or-insert by id as addPhoneParam, copying nine fields, including the three
     * rights flags.
     */
    public void addWhitePhone(WhitePhone whitePhone) {
        synchronized (mWhitePhoneLock) {
            boolean isNeedAdd = true;
            for (WhitePhone phone : mWhitePhoneArrayList) {
                if (phone.getId() == whitePhone.getId()) {
                    phone.setPhoneNum(whitePhone.getPhoneNum());
                    phone.setEnable(whitePhone.isEnable());
                    phone.setInterval(whitePhone.getInterval());
                    phone.setCustomInterval(whitePhone.getCustomInterval());
                    phone.setArmRight(whitePhone.isArmRight());
                    phone.setDisarmRight(whitePhone.isDisarmRight());
                    phone.setClearAlarmRight(whitePhone.isClearAlarmRight());
                    phone.setZoneReport(whitePhone.getZoneReport());
                    phone.setNonZoneReport(whitePhone.getNonZoneReport());
                    isNeedAdd = false;
                    break;
                }
            }
            if (isNeedAdd) {
                mWhitePhoneArrayList.add(whitePhone);
            }
        }

    }

    /**
     * Appends with no id check, as addPhoneParamList does.
     */
    public void addWhitePhoneList(List<WhitePhone> whitePhones) {
        synchronized (mWhitePhoneLock) {
            mWhitePhoneArrayList.addAll(whitePhones);
        }
    }


    public void deleteWhitePhoneList() {
        synchronized (mWhitePhoneLock) {
            mWhitePhoneArrayList.clear();
        }
    }

    /**
     * An entry is removed only when both its phone number (compared with equals) and its id match.
     * Each stored entry's number is dereferenced, so it must not be null while the loop reaches
     * it.
     */
    public void deleteWhitePhone(WhitePhone phone) {
        synchronized (mWhitePhoneLock) {
            for (Iterator<WhitePhone> iterator = mWhitePhoneArrayList.iterator(); iterator.hasNext(); ) {
                WhitePhone whitePhone = iterator.next();
                if (whitePhone.getPhoneNum().equals(phone.getPhoneNum()) && whitePhone.getId() == phone.getId()) {
                    iterator.remove();
                    return;
                }
            }
        }
    }

    /**
     * Works on the white phone list. It sets the enable flag on every entry whose id matches.
     */
    public void updateTextPhoneEnable(WhitePhone whitePhone) {
        synchronized (mWhitePhoneLock) {
            for (WhitePhone phone : mWhitePhoneArrayList) {
                if (phone.getId() == whitePhone.getId()) {
                    phone.setEnable(whitePhone.isEnable());
                }
            }
        }
    }

    public void addWirelessOutputModule(WirelessOutputModule wirelessOutputModule) {
        synchronized (mWirelessOutputModuleMapLock) {
            mWirelessOutputModuleArrayList.add(wirelessOutputModule);
        }
    }

    public void addWirelessOutputModuleList(List<WirelessOutputModule> wirelessOutputModules) {
        synchronized (mWirelessOutputModuleMapLock) {
            mWirelessOutputModuleArrayList.addAll(wirelessOutputModules);
        }
    }


    /**
     * Returns the first module with that id, or null.
     */
    public WirelessOutputModule getWirelessOutputModule(int outputId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (WirelessOutputModule module : mWirelessOutputModuleArrayList) {
                if (module.getId() == outputId) {
                    return module;
                }
            }
            return null;
        }
    }

    public void updateTriggerEnable(boolean isEnable, int opId) {
    }

    /**
     * Walks the live module list and renames every output with that id in each module's copied
     * trigger list, without taking mWirelessOutputModuleMapLock.
     */
    public void updateTriggerName(String name, int opId) {
        for (WirelessOutputModule module : mWirelessOutputModuleArrayList) {
            for (Output output : module.getTriggerArrayListWithClone()) {
                if (output.getId() == opId) {
                    output.setName(name);
                }
            }
        }

    }

    public void deleteWirelessOutputModule(WirelessOutputModule wirelessOutputModule) {
        synchronized (mWirelessOutputModuleMapLock) {
            mWirelessOutputModuleArrayList.remove(wirelessOutputModule);
        }
    }

    public void deleteWirelessOutputModuleList() {
        synchronized (mWirelessOutputModuleMapLock) {
            mWirelessOutputModuleArrayList.clear();
        }
    }

    /**
     * A shallow copy taken under the module lock.
     */
    public ArrayList<WirelessOutputModule> getWirelessOutputModuleListWithClone() {
        synchronized (mWirelessOutputModuleMapLock) {
            return (ArrayList<WirelessOutputModule>) mWirelessOutputModuleArrayList.clone();
        }
    }


    public void addWirelessSiren(Siren wirelessSiren) {
        synchronized (mWirelessSirenLock) {
            mWirelessSirenArrayList.add(wirelessSiren);
        }
    }

    public void addWirelessSirenList(List<Siren> wirelessSirens) {
        synchronized (mWirelessSirenLock) {
            mWirelessSirenArrayList.addAll(wirelessSirens);
        }
    }

    public void deleteWirelessSiren(Siren wirelessSiren) {
        synchronized (mWirelessSirenLock) {
            mWirelessSirenArrayList.remove(wirelessSiren);
        }
    }

    public void deleteWirelessSirenList() {
        synchronized (mWirelessSirenLock) {
            mWirelessSirenArrayList.clear();
        }
    }


    public Siren getWirelessSiren(String serial) {
        return null;
    }

    /**
     * A shallow copy taken under the siren lock.
     */
    public ArrayList<Siren> getWirelessSirenListWithClone() {
        synchronized (mWirelessSirenLock) {
            return (ArrayList<Siren>) mWirelessSirenArrayList.clone();
        }
    }


    public void setSelectedSystem(SubSystem selectedSystem) {
        this.mSelectedSystem = selectedSystem;
    }

    public SubSystem getSelectedSystem() {
        return mSelectedSystem;
    }

    public void addChannel(Channel channel) {
        synchronized (mChannelListLock) {
            mChannelList.add(channel);
        }
    }

    public void clearChannel() {
        synchronized (mChannelListLock) {
            mChannelList.clear();
        }
    }

    /**
     * A shallow copy taken under the channel lock.
     */
    public ArrayList<Channel> getChannelListWithClone() {
        synchronized (mChannelListLock) {
            return (ArrayList<Channel>) mChannelList.clone();
        }
    }

    /**
     * Returns the first channel with that number, or null.
     */
    public Channel getChannel(int channelNo) {
        synchronized (mChannelListLock) {
            for (Channel channel : mChannelList) {
                if (channel.getChannelNo() == channelNo) {
                    return channel;
                }
            }
            return null;
        }
    }

    /**
     * Affects every zone with that id in every subsystem. The zone's related channels are always
     * cleared first. A non-null channel is then added back as the only RelatedChannel, so passing
     * null simply unlinks the zone.
     */
    public void updateAreaAssociatedChannelData(Channel channel, int areaId) {
        for (SubSystem subSystem : mSubSystemList) {
            List<Zone> areas = subSystem.getAlarmAreaListWithClone();
            if (areas != null) {
                for (Zone zone : areas) {
                    if (zone.getId() == areaId) {
                        zone.clearRelatedChannel();
                        if (channel != null) {
                            RelatedChannel relatedChannel = new RelatedChannel();
                            relatedChannel.setChannel(channel);
                            zone.addRelatedChannel(relatedChannel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Only the value 1 means bypassed. For example, 2 sets the zone to not bypassed.
     */
    public void updateAreaBypassStatus(int isBypassed, int zoneId) {
        for (SubSystem subSystem : mSubSystemList) {
            List<Zone> list = subSystem.getAlarmAreaListWithClone();
            if (list != null) {
                for (Zone zone : list) {
                    if (zone.getId() == zoneId) {
                        zone.setBypassed((isBypassed == 1));
                    }
                }
            }
        }
    }

    /**
     * Status 0 sets guard type 0 and status 0, and every zone becomes unarmed and unbypassed. A
     * nonzero status such as 2 stores guard type 2 and status 1, arms every zone in that
     * subsystem, and leaves bypass flags unchanged.
     */
    public void updateSubSystemArmStatus(int status, int subSystemNo) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    subSystem.setSubSystemGuardType(status);
                    int subSystemStatus = status == 0 ? 0 : 1;
                    subSystem.setStatus(subSystemStatus);
                    List<Zone> areaList = subSystem.getAlarmAreaListWithClone();
                    if (areaList != null) {
                        for (Zone zone : areaList) {
                            zone.setArmed(status != 0);
                            if (status == 0) {
                                // 子系统撤防时，防区状态也置为未旁路
                                zone.setBypassed(false);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Any nonzero armStatus arms the zone. A zone id repeated across subsystems is updated in each
     * of them.
     */
    public void updateAreaArmStatus(int armStatus, int zoneId) {
        for (SubSystem subSystem : mSubSystemList) {
            List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
            if (zoneList != null) {
                for (Zone zone : zoneList) {
                    if (zone.getId() == zoneId) {
                        zone.setArmed(armStatus != 0);
                    }
                }
            }
        }
    }

    /**
     * The second argument selects a subsystem, not a zone, and every zone in that subsystem gets
     * the same alarm flag.
     */
    public void updateAreaAlarmStatus(int alarmStatus, int subSystemId) {
        for (SubSystem subSystem : mSubSystemList) {
            if (subSystem.getSubSystemNo() == subSystemId) {
                List<Zone> areas = subSystem.getAlarmAreaListWithClone();
                if (areas != null) {
                    for (Zone zone : areas) {
                        zone.setAlarm(alarmStatus != 0);
                    }
                }
            }
        }
    }

    /**
     * Searches subsystems in list order and returns the first zone with that id, or null after the
     * lock is released.
     */
    public Zone getZone(int zoneId) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                if (zoneList != null) {
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
                            return zone;
                        }
                    }
                }
            }
        }
        return null;
    }

    public void updateSirenEnable(boolean isEnable, String serial) {

    }

    public void updateSirenName(String serial, String name) {
    }

    public void updateSirenVolumeSize(int volumeSize, String serial) {

    }

    public void updateRepeaterSignalData(String serial, int signalQuality) {

    }

    /**
     * Does nothing while no id is held. Otherwise it asks the SDK to delete that user and resets
     * to -1 under the same lock as getUserId, so a fetch and a delete cannot interleave.
     */
    public void deleteEzvizUser() {
        synchronized (mLoginLock) {
            if (mUserId < 0) {
                return;
            }
            HCNetSDKJNAInstance.getInstance().NET_DVR_DeleteOpenEzvizUser(mUserId);
            mUserId = -1;
        }
    }

    /**
     * Matches by getSerialNo().equals, so every remote control reached must have a non-null
     * serial. Matching controls in every subsystem are updated.
     */
    public void updateRemoteControlEnable(boolean isEnable, String serial) {
        for (SubSystem subSystem : mSubSystemList) {
            List<RemoteControl> remoteControlList = subSystem.getRemoteControlListWithClone();
            for (RemoteControl remoteControl : remoteControlList) {
                if (remoteControl.getSerialNo().equals(serial)) {
                    remoteControl.setEnable(isEnable);
                }
            }
        }
    }

    /**
     * 根据设备返回的编码类型取字符集名称，类型为 0 时按系统默认 Locale 选择
     */
    private String getDeviceEncodeType(byte bEncodeType) {
        String encodeType;
        // Type 0 picks a charset from the default Locale. For example, zh_TW gives BIG5 and ja_JP
        // gives Shift_JIS. Type 1 and any unlisted value fall to GB2312.
        switch (bEncodeType) {
            case 0x0: {
                // Locale.toString must equal the whole string. For example, a locale with a script
                // tag prints as zh_TW_#Hant, does not match, and ends in GB2312.
                Locale locale = Locale.getDefault();
                if ("zh_TW".equals(locale.toString())) {
                    encodeType = "BIG5";
                } else if ("ja_JP".equals(locale.toString())) {
                    encodeType = "Shift_JIS";
                } else if ("ko_KR".equals(locale.toString())) {
                    encodeType = "EUC-KR";
                } else if ("iw".equals(locale.getLanguage()) || "IL".equals(locale.getCountry())) {
                    encodeType = "ISO-8859-8";
                } else {
                    encodeType = "GB2312";
                }
            }
            // This break belongs to case 0x0 and sits after its block, so the Locale branch never
            // falls into case 0x02.
            break;
            case 0x02:
                encodeType = "GBK";
                break;
            case 0x03:
                encodeType = "BIG5";
                break;
            case 0x04:
                encodeType = "Shift_JIS";
                break;
            case 0x05:
                encodeType = "EUC-KR";
                break;
            case 0x06:
                encodeType = "UTF-8";
                break;
            default:
                encodeType = "GB2312";
                break;
        }
        return encodeType;
    }

    /**
     * Only stored and returned here. Nothing in this class sets or reads it apart from this getter
     * and its setter.
     */
    public boolean isNeedRefresh() {
        return mIsNeedRefresh;
    }

    public void setNeedRefresh(boolean isNeedRefresh) {
        this.mIsNeedRefresh = isNeedRefresh;
    }

    public int getExpandDeviceTamperCount() {
        return expandDeviceTamperCount;
    }

    public void setExpandDeviceTamperCount(int expandDeviceTamperCount) {
        this.expandDeviceTamperCount = expandDeviceTamperCount;
    }

    /**
     * Matches each time to the subsystem whose number equals time.getId(). Times with no matching
     * subsystem are dropped, and mSystemTime is left unchanged.
     */
    public void addSystemTime(List<SystemTime> times) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                for (SystemTime time : times) {
                    if (subSystem.getSubSystemNo() == time.getId()) {
                        subSystem.setSystemTime(time);
                    }
                }
            }
        }
    }

    /**
     * Reads the subsystem's own time, not mSystemTime. Returns null when no subsystem has that
     * number.
     */
    public SystemTime getSystemTime(int subSystemNo) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    return subSystem.getSystemTime();
                }
            }
            return null;
        }
    }
}
