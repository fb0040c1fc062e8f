/*
 * Holds, in memory, the state of one alarm host: plain device properties and capability objects
 * that callers set, plus lists of subsystems, zones, repeaters, output modules, sirens, phone
 * entries, channels, remote controls, cards, extension modules, card readers and keypads. Each
 * list has its own lock object, and the methods that touch a list synchronize on that lock, so
 * threads working on different lists do not block each other. Zones are kept in two places: inside
 * each SubSystem, reached under mSubSystemListLock, and in a flat list under mZoneLock. The
 * methods keep these two stores apart. The clone getters return a new ArrayList whose elements are
 * the stored objects, and many update methods change those stored elements in place, matched by id
 * or serial.
 */
package hik.pm.service.coredata.alarmhost.entity;

import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.RelatedChannel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.coredata.detector.ZoneStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 设备数据实体
 */
public class AlarmHostDevice extends EntityDevice {
    private static final String TAG = "AlarmHostDevice";
    /**
     * Compared with each Channel's serial in updateChannelData to decide which channels take
     * mDeviceName.
     */
    private String mDeviceSerial;
    private String mDeviceName;
    private int mOnlineStatus;
    private int mDeviceType;
    private String mDeviceEncodeType;
    private boolean mIsSupportVolume;
    private AlarmHostAbility alarmHostAbility;
    private AlarmHostDeviceStatus deviceStatus;
    private String deviceModel;
    private ExpandDeviceAbility expandDeviceAbility;
    /**
     * Guarded by mSubSystemListLock. Each SubSystem also holds its own zones, and every zone
     * operation that goes through subsystems runs under this same lock.
     */
    private ArrayList<SubSystem> mSubSystemList = new ArrayList<>();
    /**
     * addZoneStatus and deleteZoneStatusList lock mZoneStatusLock. The getter and setter use the
     * field directly, and the setter replaces the whole list object.
     */
    private List<ZoneStatus> zoneStatusList = new ArrayList<>();
    /**
     * Wireless repeaters, guarded by mWirelessRepeaterMapLock and looked up by numeric id.
     */
    private ArrayList<Repeater> mRepeaterArrayList = new ArrayList<>();
    /**
     * Wireless output modules, guarded by mWirelessOutputModuleMapLock and looked up by id. The
     * trigger update methods search this list before the wired one.
     */
    private ArrayList<OutputModule> mOutputModuleArrayList = new ArrayList<>();
    /**
     * Wired output modules, guarded by mWiredOutputModuleMapLock. Unlike the wireless list,
     * lookups match on address rather than id.
     */
    private ArrayList<OutputModule> mWiredOutputModuleArrayList = new ArrayList<>();
    /**
     * Sirens, guarded by mWirelessSirenLock. They are addressed either by numeric id or by the
     * string returned from getSeq, depending on the method.
     */
    private ArrayList<Siren> mSirenArrayList = new ArrayList<>();
    /**
     * Flat zone list under mZoneLock. Only setAllZoneList fills it, and only getAllZoneList and
     * getZoneById read it. It is independent of the zones stored inside subsystems.
     */
    private ArrayList<Zone> mZoneList = new ArrayList<>();
    /**
     * Phone parameter entries under mPhoneParamLock. Ids stay unique only when entries arrive
     * through addPhoneParam, because the list-add method does no id check.
     */
    private ArrayList<PhoneParam> mPhoneParamArrayList = new ArrayList<>();
    /**
     * WhitePhone entries under mWhitePhoneLock, kept unique by id through addWhitePhone.
     */
    private ArrayList<WhitePhone> mWhitePhoneArrayList = new ArrayList<>();
    /**
     * The final lists from here on are never reassigned. Each is paired with the lock object
     * declared right after it, and only its contents change.
     */
    private final ArrayList<RemoteControl> mRemoteControlList = new ArrayList<>();
    private final Object mRemoteControlLock = new Object();
    private final ArrayList<Card> mCardList = new ArrayList<>();
    private final Object mCardLock = new Object();
    private final ArrayList<ExtensionModule> mExtensionModuleList = new ArrayList<>();
    private final Object mExtensionModuleLock = new Object();
    private final ArrayList<CardReader> mCardReaderList = new ArrayList<>();
    private final Object mCardReaderLock = new Object();
    private final ArrayList<Keypad> mKeypadList = new ArrayList<>();
    private final Object mKeypadLock = new Object();
    /**
     * Locks for the non-final lists above. Each guards one list. The only method that holds two of
     * them at once is updateAreaAssociateTrigger, which takes mOutputLock inside
     * mSubSystemListLock.
     */
    private final Object mSubSystemListLock = new Object();
    private final Object mZoneStatusLock = new Object();
    private final Object mWirelessRepeaterMapLock = new Object();
    private final Object mWirelessOutputModuleMapLock = new Object();
    private final Object mWiredOutputModuleMapLock = new Object();
    private final Object mWirelessSirenLock = new Object();
    private final Object mPhoneParamLock = new Object();
    private final Object mWhitePhoneLock = new Object();
    private final Object mZoneLock = new Object();
    /**
     * Channels under mChannelListLock, looked up by channel number.
     */
    private ArrayList<Channel> mChannelList = new ArrayList<>();
    private final Object mChannelListLock = new Object();
    /**
     * Outputs related to each zone, keyed by zone id and guarded by mOutputLock. Each value is the
     * list object the caller passed in.
     */
    private Map<Integer, List<Output>> relateOutputMap = new HashMap<>();
    private final Object mOutputLock = new Object();

	private String mVersion;
    private OutputCapability outputCapability;
	private int mZoneMax;
    private int expandDeviceTamperCount;
    private CardCap mCardCap;
    private ModuleLockCap moduleLockCap;
    private RegisterModeCap mRegisterModeCap;
    private ExtensionModuleCap extensionModuleCap;
    private RegisterMode mRegisterMode;
    /**
     * Created on demand by getAlarm_box. It is guarded by this object's own monitor rather than by
     * a dedicated lock object.
     */
    private AlarmBoxMotionHide mAlarm_box;
    private int sysVolume;
    private RemoteCtrlCap remoteCtrlCap;
    private SirenCap sirenCap;
    private CardReaderCap cardReaderCap;
    private KeypadCap keypadCap;

    /**
     * Returns the list stored for zoneId, or null when nothing was stored. The caller gets the
     * stored list object itself, so changes to it are visible to later callers.
     */
    public List<Output> getRelateOutputList(int zoneId) {
        synchronized (mOutputLock) {
            return relateOutputMap.get(zoneId);
        }
    }

    /**
     * Replaces any earlier entry for zoneId. A null outputList is stored as a value, so a later
     * getRelateOutputList returns null, the same as for a zone that never had an entry.
     */
    public void setRelateOutputList(int zoneId, List<Output> outputList) {
        synchronized (mOutputLock) {
            relateOutputMap.put(zoneId, outputList);
        }
    }

	public String getDeviceSerial() {
		return mDeviceSerial;
	}

    /**
     * Channels are not updated here. updateChannelData reads this value later to pick this
     * device's channels.
     */
    public void setDeviceSerial(String deviceSerial) {
        this.mDeviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Only stores the name. Call updateChannelData afterwards to copy the new name onto the
     * channels that carry this device's serial.
     */
    public void setDeviceName(String deviceName) {
        this.mDeviceName = deviceName;
    }

    public int getOnlineStatus() {
        return mOnlineStatus;
    }

    public void setOnlineStatus(int onlineStatus) {
        this.mOnlineStatus = onlineStatus;
    }

    public int getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(int deviceType) {
        this.mDeviceType = deviceType;
    }

    public String getDeviceEncodeType() {
        return mDeviceEncodeType;
    }

    public void setDeviceEncodeType(String deviceEncodeType) {
        this.mDeviceEncodeType = deviceEncodeType;
    }

    public boolean isSupportVolume() {
        return mIsSupportVolume;
    }

    public void setSupportVolume(boolean supportVolume) {
        this.mIsSupportVolume = supportVolume;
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

    public OutputCapability getOutputCapability() {
        return outputCapability;
    }

    public void setOutputCapability(OutputCapability outputCapability) {
        this.outputCapability = outputCapability;
    }

    /**
     * 获取分区列表的副本
     *
     * @return 分区列表的副本
     */
    public ArrayList<SubSystem> getSubSystemListWithClone() {
        // The copy is shallow. The returned list can be reordered or trimmed freely, but its
        // SubSystem objects are the same ones held here, so changing them changes this device.
        synchronized (mSubSystemListLock) {
            return (ArrayList<SubSystem>) mSubSystemList.clone();
        }
    }

    /**
     * 获取启动的分区列表的副本
     *
     * @return 分区列表的副本
     */
    public ArrayList<SubSystem> getEnableSubSystemList() {
        // Builds a new list holding only the subsystems whose isEnabled returns true, in stored
        // order. The result is empty, not null, when no subsystem is enabled or the list is empty.
        synchronized (mSubSystemListLock) {
            ArrayList<SubSystem> subSystemList = new ArrayList<>();
            for (SubSystem s : mSubSystemList) {
                if (s.isEnabled()) {
                    subSystemList.add(s);
                }
            }
            return subSystemList;
        }
    }

    /**
     * 根据分区编号获取分区对象
     *
     * @param subSystemNo 分区编号
     * @return 分区对象
     */
    public SubSystem getSubSystem(int subSystemNo) {
        // Linear scan that returns the first subsystem with the given number, or null. The object
        // returned is the stored one, not a copy.
        synchronized (mSubSystemListLock) {
            for (SubSystem s : mSubSystemList) {
                if (s.getSubSystemNo() == subSystemNo) {
                    return s;
                }
            }
            return null;
        }
    }

    /**
     * 添加分区
     *
     * @param subSystem 要添加的分区
     */
    public void addSubSystem(SubSystem subSystem) {
        // Replaces by number. Any existing subsystem with the same number is removed, and the new
        // one is appended at the end, so a replaced subsystem moves to the back. Example: stored
        // numbers [1, 2, 3] plus a new subsystem 2 gives [1, 3, 2].
        synchronized (mSubSystemListLock) {
            // getSubSystem takes mSubSystemListLock again. Java monitors are reentrant, so the
            // owning thread does not block on itself.
            SubSystem tempSubSystem = getSubSystem(subSystem.getSubSystemNo());
            if (tempSubSystem != null) {
                mSubSystemList.remove(tempSubSystem);
            }
            mSubSystemList.add(subSystem);
        }
    }

    /**
     * Clears the list, then copies every element of subSystemList into it. The argument list
     * itself is not kept, so later changes to it do not reach this device, while earlier clones
     * keep their old contents.
     */
    public void setSubSystemList(List<SubSystem> subSystemList) {
        synchronized (mSubSystemListLock) {
            mSubSystemList.clear();
            mSubSystemList.addAll(subSystemList);
        }
    }

    /**
     * Removes only the subsystems. The flat mZoneList and relateOutputMap keep their contents.
     */
    public void deleteSubSystemList() {
        synchronized (mSubSystemListLock) {
            mSubSystemList.clear();
        }
    }

    /**
     * Returns the live list object, not a copy.
     */
    public List<ZoneStatus> getZoneStatusList() {
        return zoneStatusList;
    }

    public void setZoneStatusList(List<ZoneStatus> zoneStatusList) {
        this.zoneStatusList = zoneStatusList;
    }

    /**
     * Appends without checking for an existing status for the same zone, so entries build up until
     * deleteZoneStatusList clears them.
     */
    public void addZoneStatus(ZoneStatus zoneStatus) {
        synchronized (mZoneStatusLock) {
            zoneStatusList.add(zoneStatus);
        }
    }

    public void deleteZoneStatusList() {
        synchronized (mZoneStatusLock) {
            zoneStatusList.clear();
        }
    }

    /**
     * 添加无线中继器
     *
     * @param repeater 无线中继器对象
     */
    public void addWirelessRepeater(Repeater repeater) {
        // Appends without an id check. If an id appears twice, getRepeater returns the earlier
        // entry.
        synchronized (mWirelessRepeaterMapLock) {
            mRepeaterArrayList.add(repeater);
        }
    }

    public void addWirelessRepeaterList(List<Repeater> repeaterList) {
        synchronized (mWirelessRepeaterMapLock) {
            mRepeaterArrayList.addAll(repeaterList);
        }
    }

    /**
     * Uses ArrayList.remove(Object), which removes the first element equal to the argument by
     * equals, not by repeater id.
     */
    public void deleteWirelessRepeater(Repeater repeater) {
        synchronized (mWirelessRepeaterMapLock) {
            mRepeaterArrayList.remove(repeater);
        }
    }

    public void deleteWirelessRepeaterList() {
        synchronized (mWirelessRepeaterMapLock) {
            mRepeaterArrayList.clear();
        }
    }

    /**
     * Shallow copy: a new list holding the stored Repeater objects.
     */
    public ArrayList<Repeater> getWirelessRepeaterListWithClone() {
        synchronized (mWirelessRepeaterMapLock) {
            return (ArrayList<Repeater>) mRepeaterArrayList.clone();
        }
    }

    /**
     * Returns the first repeater with repeaterId, or null when none matches.
     */
    public Repeater getRepeater(int repeaterId) {
        synchronized (mWirelessRepeaterMapLock) {
            for (Repeater repeater : mRepeaterArrayList) {
                if (repeater.getId() == repeaterId) {
                    return repeater;
                }
            }
            return null;
        }
    }

    /**
     * Updates or inserts by id. If an entry with the same id exists, the number, enable flag,
     * intervals and both report settings are copied onto that existing object, and the argument is
     * not stored. Otherwise the argument itself is appended. Copying onto the stored object means
     * references handed out earlier see the new values.
     */
    public void addPhoneParam(PhoneParam phoneParam) {
        synchronized (mPhoneParamLock) {
            boolean isExist = false;
            for (PhoneParam pp : mPhoneParamArrayList) {
                if (pp.getId() == phoneParam.getId()) {
                    isExist = true;
                    pp.setPhoneNum(phoneParam.getPhoneNum());
                    pp.setEnable(phoneParam.isEnable());
                    pp.setInterval(phoneParam.getInterval());
                    pp.setCustomInterval(phoneParam.getCustomInterval());
                    pp.setZoneReport(phoneParam.getZoneReport());
                    pp.setNonZoneReport(phoneParam.getNonZoneReport());
                    // The loop stops at the first id match, so only that entry is updated.
                    break;
                }
            }
            if (!isExist) {
                mPhoneParamArrayList.add(phoneParam);
            }
        }
    }

    /**
     * Returns a shallow copy, like the WithClone getters, even though the name does not say so.
     */
    public ArrayList<PhoneParam> getPhoneParamArrayList() {
        synchronized (mPhoneParamLock) {
            return (ArrayList<PhoneParam>) mPhoneParamArrayList.clone();
        }
    }

    /**
     * Appends every element as given, without the id check that addPhoneParam makes, so an id
     * already present can end up twice.
     */
    public void addPhoneParamList(List<PhoneParam> phoneParamList) {
        synchronized (mPhoneParamLock) {
            mPhoneParamArrayList.addAll(phoneParamList);
        }
    }

    public void deletePhoneParamList() {
        synchronized (mPhoneParamLock) {
            mPhoneParamArrayList.clear();
        }
    }

    /**
     * Changes only the enable flag, on every entry whose id matches. Other fields stay as they
     * are.
     */
    public void updatePhoneParamEnable(PhoneParam phoneParam) {
        synchronized (mPhoneParamLock) {
            for (PhoneParam pp : mPhoneParamArrayList) {
                if (pp.getId() == phoneParam.getId()) {
                    pp.setEnable(phoneParam.isEnable());
                }
            }
        }
    }

    /**
     * Removes only the first entry whose id equals the argument's id. Iterator.remove lets the
     * list shrink during the walk without a ConcurrentModificationException.
     */
    public void deletePhoneParam(PhoneParam phoneParam) {
        synchronized (mPhoneParamLock) {
            Iterator it = mPhoneParamArrayList.iterator();
            while (it.hasNext()) {
                PhoneParam param = (PhoneParam) it.next();
                if (param.getId() == phoneParam.getId()) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Same update-or-insert by id as addPhoneParam, also copying the arm, disarm and clear-alarm
     * right flags. The isExist flag is declared outside the lock but is only used inside it.
     */
    public void addWhitePhone(WhitePhone whitePhone) {
        boolean isExist = false;
        synchronized (mWhitePhoneLock) {
            for (WhitePhone wp : mWhitePhoneArrayList) {
                if (wp.getId() == whitePhone.getId()) {
                    isExist = true;
                    wp.setPhoneNum(whitePhone.getPhoneNum());
                    wp.setEnable(whitePhone.isEnable());
                    wp.setInterval(whitePhone.getInterval());
                    wp.setCustomInterval(whitePhone.getCustomInterval());
                    wp.setArmRight(whitePhone.isArmRight());
                    wp.setDisarmRight(whitePhone.isDisarmRight());
                    wp.setClearAlarmRight(whitePhone.isClearAlarmRight());
                    wp.setZoneReport(whitePhone.getZoneReport());
                    wp.setNonZoneReport(whitePhone.getNonZoneReport());
                    break;
                }
            }
            if (!isExist) {
                mWhitePhoneArrayList.add(whitePhone);
            }
        }
    }

    /**
     * Shallow copy of the WhitePhone list.
     */
    public ArrayList<WhitePhone> getWhitePhoneArrayListClone() {
        synchronized (mWhitePhoneLock) {
            return (ArrayList<WhitePhone>) mWhitePhoneArrayList.clone();
        }
    }

    /**
     * Appends as given, with no id check.
     */
    public void addWhitePhoneList(List<WhitePhone> whitePhoneList) {
        synchronized (mWhitePhoneLock) {
            mWhitePhoneArrayList.addAll(whitePhoneList);
        }
    }

    public void deleteWhitePhoneList() {
        synchronized (mWhitePhoneLock) {
            mWhitePhoneArrayList.clear();
        }
    }

    /**
     * Requires both the id and the phone number to match, so an entry with the same id but a
     * different number stays. Removal stops after the first match. equals is called on the stored
     * entry's number.
     */
    public void deleteWhitePhone(WhitePhone whitePhone) {
        synchronized (mWhitePhoneLock) {
            Iterator it = mWhitePhoneArrayList.iterator();
            while (it.hasNext()) {
                WhitePhone phone = (WhitePhone) it.next();
                if (phone.getPhoneNum().equals(whitePhone.getPhoneNum()) && phone.getId() == whitePhone.getId()) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /**
     * Sets the enable flag on every WhitePhone entry whose id matches and leaves all other fields
     * unchanged.
     */
    public void updateTextPhoneEnable(WhitePhone whitePhone) {
        synchronized (mWhitePhoneLock) {
            for (WhitePhone wp : mWhitePhoneArrayList) {
                if (wp.getId() == whitePhone.getId()) {
                    wp.setEnable(whitePhone.isEnable());
                }
            }
        }
    }

    /**
     * 添加无线输出模块
     *
     * @param wol 无线输出模块对象
     */
    public void addWirelessOutputModule(OutputModule wol) {
        // Appends without an id check. getWirelessOutputModule returns the first module with a
        // given id.
        synchronized (mWirelessOutputModuleMapLock) {
            mOutputModuleArrayList.add(wol);
        }
    }

    public void addWirelessOutputModuleList(List<OutputModule> outputModuleList) {
        synchronized (mWirelessOutputModuleMapLock) {
            mOutputModuleArrayList.addAll(outputModuleList);
        }
    }

    /**
     * Returns the first wireless module with outputModuleId, or null.
     */
    public OutputModule getWirelessOutputModule(int outputModuleId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule outputModule : mOutputModuleArrayList) {
                if (outputModule.getId() == outputModuleId) {
                    return outputModule;
                }
            }
            return null;
        }
    }

    /**
     * Removes the first element equal to outputModule by equals.
     */
    public void deleteWirelessOutputModule(OutputModule outputModule) {
        synchronized (mWirelessOutputModuleMapLock) {
            mOutputModuleArrayList.remove(outputModule);
        }
    }

    public void deleteWirelessOutputModuleList() {
        synchronized (mWirelessOutputModuleMapLock) {
            mOutputModuleArrayList.clear();
        }
    }

    /**
     * Shallow copy: the OutputModule objects, and the outputs inside them, are the stored ones.
     */
    public ArrayList<OutputModule> getWirelessOutputModuleListWithClone() {
        synchronized (mWirelessOutputModuleMapLock) {
            return (ArrayList<OutputModule>) mOutputModuleArrayList.clone();
        }
    }

    /**
     * Wired modules can only be added as a list. They are appended with no check on address.
     */
    public void addWiredOutputModuleList(List<OutputModule> outputModuleList) {
        synchronized (mWiredOutputModuleMapLock) {
            mWiredOutputModuleArrayList.addAll(outputModuleList);
        }
    }

    /**
     * Matches on address, not id. Returns the first match, or null.
     */
    public OutputModule getWiredOutputModule(int address) {
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule outputModule : mWiredOutputModuleArrayList) {
                if (outputModule.getAddress() == address) {
                    return outputModule;
                }
            }
            return null;
        }
    }

    public void deleteWiredOutputModuleList() {
        synchronized (mWiredOutputModuleMapLock) {
            mWiredOutputModuleArrayList.clear();
        }
    }

    /**
     * Shallow copy of the wired module list.
     */
    public ArrayList<OutputModule> getWiredOutputModuleListWithClone() {
        synchronized (mWiredOutputModuleMapLock) {
            return (ArrayList<OutputModule>) mWiredOutputModuleArrayList.clone();
        }
    }

    /**
     * Appends without a check on id or serial.
     */
    public void addWirelessSiren(Siren siren) {
        synchronized (mWirelessSirenLock) {
            mSirenArrayList.add(siren);
        }
    }

    public void addWirelessSirenList(List<Siren> sirenList) {
        synchronized (mWirelessSirenLock) {
            mSirenArrayList.addAll(sirenList);
        }
    }

    /**
     * Matches when the stored siren's getSeq equals sirenSerial. Returns the first match, or null.
     */
    public Siren getWirelessSiren(String sirenSerial) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getSeq().equals(sirenSerial)) {
                    return siren;
                }
            }
            return null;
        }
    }

    /**
     * Overload that matches on numeric id instead of the serial string.
     */
    public Siren getWirelessSiren(int sirenId) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getId() == sirenId) {
                    return siren;
                }
            }
            return null;
        }
    }

    /**
     * Removes the first element equal to siren by equals.
     */
    public void deleteWirelessSiren(Siren siren) {
        synchronized (mWirelessSirenLock) {
            mSirenArrayList.remove(siren);
        }
    }

    public void deleteWirelessSirenList() {
        synchronized (mWirelessSirenLock) {
            mSirenArrayList.clear();
        }
    }

    /**
     * Shallow copy of the siren list.
     */
    public ArrayList<Siren> getWirelessSirenListWithClone() {
        synchronized (mWirelessSirenLock) {
            return (ArrayList<Siren>) mSirenArrayList.clone();
        }
    }

    /**
     * 添加通道
     *
     * @param channel 通道对象
     */
    public void addChannel(Channel channel) {
        // Appends without a channel-number check. getChannel returns the first channel with a
        // given number.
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
     * Copies this device's current name onto each channel whose serial equals mDeviceSerial.
     * Channels with a null serial or another serial are left alone. Example: device serial S1
     * named Hall, channels with serials S1, S2 and null: only the S1 channel is renamed Hall.
     */
    public void updateChannelData() {
        synchronized (mChannelListLock) {
            for (Channel channel : mChannelList) {
                if (channel.getDeviceSerial() != null && channel.getDeviceSerial().equals(mDeviceSerial)) {
                    channel.setDeviceName(mDeviceName);
                }
            }
        }
    }

    /**
     * Shallow copy of the channel list.
     */
    public ArrayList<Channel> getChannelListWithClone() {
        synchronized (mChannelListLock) {
            return (ArrayList<Channel>) mChannelList.clone();
        }
    }

    /**
     * Returns the first channel with channelNo, or null.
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
     * In every subsystem, each zone with zoneId has clearRelatedChannel called, and then, when
     * channel is non-null, gets a new RelatedChannel wrapping it. With a null channel only the
     * clear happens. If the id appears in several subsystems, all of them are changed.
     */
    public void updateAreaAssociatedChannelData(Channel channel, int zoneId) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                // Subsystems that return no zone list are skipped.
                if (zoneList != null) {
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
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
    }

    /**
     * Stores outputList for zoneId only when that zone is found in the subsystem numbered
     * subSystemNo. Otherwise relateOutputMap is left as it was, unlike setRelateOutputList, which
     * stores without checking.
     */
    public void updateAreaAssociateTrigger(int subSystemNo, int zoneId, List<Output> outputList) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
                            // Taken while mSubSystemListLock is still held. Any code that needs
                            // both locks must take them in this same order.
                            synchronized (mOutputLock) {
                                relateOutputMap.put(zone.getId(), outputList);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Searches every subsystem, so a zone id found in more than one subsystem gets the same bypass
     * flag in each.
     */
    public void updateAreaBypassStatus(int zoneId, boolean isBypassStatus) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                if (zoneList != null) {
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
                            zone.setBypassed(isBypassStatus);
                        }
                    }
                }
            }
        }
    }

    /**
     * For the subsystem numbered subSystemNo, stores guardType and sets status 0 when guardType is
     * 0, otherwise 1. Every zone in it is marked armed exactly when guardType is non-zero. Zone
     * bypass flags change only for guardType 0 and 3, as below.
     */
    public void updateSubSystemArmStatus(int guardType, int subSystemNo) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    subSystem.setSubSystemGuardType(guardType);
                    subSystem.setStatus(guardType == 0 ? 0 : 1);
                    List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                    if (zoneList != null) {
                        for (Zone zone : zoneList) {
                            zone.setArmed(guardType != 0);
                            // guardType 0 also clears every zone's bypass flag, so no bypass
                            // survives into the unarmed state.
                            if (guardType == 0) {
                                zone.setBypassed(false);
                            } else if (guardType == 3) {
                                if (zone.isStayAwayEnabled()) {
                                    zone.setBypassed(true);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the armed flag on every zone with zoneId in any subsystem, without touching the
     * subsystem's guard type or status.
     */
    public void updateAreaArmStatus(int zoneId, boolean arm) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                if (zoneList != null) {
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
                            zone.setArmed(arm);
                        }
                    }
                }
            }
        }
    }

    /**
     * For the subsystem numbered subSystemNo, a non-zero status sets both the alarm and memory
     * flags on every zone in it, and 0 clears both. All zones of that subsystem get the same
     * value.
     */
    public void updateAreaAlarmStatus(int status, int subSystemNo) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                    if (zoneList != null) {
                        for (Zone zone : zoneList) {
                            zone.setAlarm(status != 0);
                            zone.setMemoryStatus(status != 0);
                        }
                    }
                }
            }
        }
    }

    /**
     * The trigger update methods search wireless modules first, then wired modules, each under its
     * own lock. Every output with triggerId in either list is changed, so an id present in both
     * lists is updated in both.
     */
    public void updateTriggerEnable(boolean isEnable, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setEnable(isEnable);
                    }
                }
            }
        }
        // The wireless lock has already been released here, so the two locks are never held
        // together.
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setEnable(isEnable);
                    }
                }
            }
        }
    }

    /**
     * Same two-list search as updateTriggerEnable, setting the output name.
     */
    public void updateTriggerName(String name, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setName(name);
                    }
                }
            }
        }
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setName(name);
                    }
                }
            }
        }
    }

    /**
     * Setting a delay also turns off the constant-output flag, so an output given a duration no
     * longer keeps the constant-output setting.
     */
    public void updateTriggerDelay(int delay, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setDuration(delay);
                        output.setDurationConstOutputEnable(false);
                    }
                }
            }
        }
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setDuration(delay);
                        output.setDurationConstOutputEnable(false);
                    }
                }
            }
        }
    }

    /**
     * Changes only the constant-output flag. The stored duration stays as it was.
     */
    public void updateTriggerDurationConstEnable(boolean isEnable, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setDurationConstOutputEnable(isEnable);
                    }
                }
            }
        }
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setDurationConstOutputEnable(isEnable);
                    }
                }
            }
        }
    }

    /**
     * Sets linkage and the zone event array together on every matching output in both lists.
     */
    public void updateTriggerLinkage(String linkage, int[] zoneEvent, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setLinkage(linkage);
                        output.setZoneEvent(zoneEvent);
                    }
                }
            }
        }
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setLinkage(linkage);
                        output.setZoneEvent(zoneEvent);
                    }
                }
            }
        }
    }

    /**
     * Overload that changes only the linkage and leaves the zone events as they were.
     */
    public void updateTriggerLinkage(String linkage, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setLinkage(linkage);
                    }
                }
            }
        }
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setLinkage(linkage);
                    }
                }
            }
        }
    }

    /**
     * Passes the type array to setMinorType on every matching output in both module lists.
     */
    public void updateTriggerLinkageTimeType(String[] type, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setMinorType(type);
                    }
                }
            }
        }
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setMinorType(type);
                    }
                }
            }
        }
    }

    /**
     * Sets the subsystem number array on every matching output in both module lists.
     */
    public void updateTriggerSubSystem(int[] subSystems, int triggerId) {
        synchronized (mWirelessOutputModuleMapLock) {
            for (OutputModule wol : mOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setSubSystem(subSystems);
                    }
                }
            }
        }
        synchronized (mWiredOutputModuleMapLock) {
            for (OutputModule wol : mWiredOutputModuleArrayList) {
                List<Output> triggerArrayList = wol.getTriggerArrayListWithClone();
                for (Output output : triggerArrayList) {
                    if (output.getId() == triggerId) {
                        output.setSubSystem(subSystems);
                    }
                }
            }
        }
    }

    /**
     * The siren update methods scan the whole list without stopping, so every siren with the id or
     * serial is changed, not just the first.
     */
    public void updateSirenLinkage(String linkage, int[] zoneEvent, int sirenId) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getId() == sirenId) {
                    siren.setLinkage(linkage);
                    siren.setZoneEvent(zoneEvent);
                }
            }
        }
    }

    /**
     * Writes time through setCheckTime on each siren whose id matches.
     */
    public void updateSirenTime(int time, int sirenId) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getId() == sirenId) {
                    siren.setCheckTime(time);
                }
            }
        }
    }

    /**
     * Besides the enable flag, writes the status string "on" or "off" to match it.
     * updateSirenEnable, keyed by serial, changes only the flag.
     */
    public void updateSirenEnableStatus(boolean isEnable, int sirenId) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getId() == sirenId) {
                    siren.setEnable(isEnable);
                    siren.setStatus(isEnable ? "on" : "off");
                }
            }
        }
    }

    /**
     * Matches by getSeq and sets only the enable flag. The status string is left unchanged.
     */
    public void updateSirenEnable(boolean isEnable, String seq) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getSeq().equals(seq)) {
                    siren.setEnable(isEnable);
                }
            }
        }
    }

    /**
     * Serial-keyed counterpart of updateSirenVolume, which matches by numeric id.
     */
    public void updateSirenVolumeSize(int volume, String seq) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getSeq().equals(seq)) {
                    siren.setVolume(volume);
                }
            }
        }

    }

    /**
     * Sets the subsystem number array on each siren whose id matches.
     */
    public void updateSirenSubSystem(int[] subSystems, int sirenId) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getId() == sirenId) {
                    siren.setSubSystem(subSystems);
                }
            }
        }
    }

    public void updateSirenVolume(int volume, int sirenId) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getId() == sirenId) {
                    siren.setVolume(volume);
                }
            }
        }
    }

    /**
     * Renames by numeric id. The overload below renames by serial.
     */
    public void updateSirenName(String name, int sirenId) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getId() == sirenId) {
                    siren.setName(name);
                }
            }
        }
    }

    /**
     * Matches on getSeq equality, the same as getWirelessSiren(String).
     */
    public void updateSirenName(String name, String seq) {
        synchronized (mWirelessSirenLock) {
            for (Siren siren : mSirenArrayList) {
                if (siren.getSeq().equals(seq)) {
                    siren.setName(name);
                }
            }
        }
    }

    public int getExpandDeviceTamperCount() {
        return expandDeviceTamperCount;
    }

    public void setExpandDeviceTamperCount(int expandDeviceTamperCount) {
        this.expandDeviceTamperCount = expandDeviceTamperCount;
    }

    /**
     * Gives each subsystem the SystemTime whose id equals its number. Subsystems with no match
     * keep their previous value. When two entries share an id, the later one in systemTimeList
     * wins. Entries that match no subsystem are ignored.
     */
    public void addSystemTime(List<SystemTime> systemTimeList) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                for (SystemTime systemTime : systemTimeList) {
                    if (subSystem.getSubSystemNo() == systemTime.getId()) {
                        subSystem.setSystemTime(systemTime);
                    }
                }
            }
        }
    }

    /**
     * Returns the SystemTime of the first subsystem with that number, or null when no subsystem
     * matches.
     */
    public SystemTime getSystemTime(int subSystemNo){
        synchronized (mSubSystemListLock){
           for (SubSystem subSystem : mSubSystemList) {
               if (subSystem.getSubSystemNo() == subSystemNo) {
                   return subSystem.getSystemTime();
               }
           }
        }
        return null;
    }

    public int getZoneMax() {
        return mZoneMax;
    }

    public void setZoneMax(int zoneMax) {
        this.mZoneMax = zoneMax;
    }

    /**
     * Concatenates the zones of every subsystem, in subsystem order, into a new list. The list is
     * empty when there are no subsystems. The flat mZoneList is not included.
     */
    public ArrayList<Zone> getZoneList() {
        synchronized (mSubSystemListLock) {
            ArrayList<Zone> list = new ArrayList<>();
            for (SubSystem subSystem : mSubSystemList) {
                list.addAll(subSystem.getAlarmAreaListWithClone());
            }
            return list;
        }
    }

    /**
     * Empties each subsystem's zones but keeps the subsystems. The flat mZoneList is untouched.
     */
    public void clearZoneList() {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                subSystem.deleteAlarmAreaList();
            }
        }
    }

    /**
     * Redistributes zones. A null argument changes nothing. Otherwise each subsystem is emptied
     * and refilled with the zones whose subsystem number equals its own, and zones whose number
     * matches no subsystem are not stored. Example: zones numbered 1, 1, 2 with subsystems 1 and 3
     * leave subsystem 1 with two zones, subsystem 3 empty, and the zone for 2 dropped.
     */
    public void addZoneList(List<Zone> zoneList) {
        synchronized (mSubSystemListLock) {
            // The null check comes before any clearing, so a null argument leaves the existing
            // zones in place.
            if (zoneList == null) {
                return;
            }
            for (SubSystem subSystem : mSubSystemList) {
                subSystem.deleteAlarmAreaList();
                for (Zone zone : zoneList) {
                    if (zone.getSubSystemNo() == subSystem.getSubSystemNo()) {
                        subSystem.addAlarmArea(zone);
                    }
                }
            }
        }
    }

    /**
     * Replaces the flat list's contents. A null argument is ignored and the previous contents
     * stay. Zones inside subsystems are not touched.
     */
    public void setAllZoneList(List<Zone> zoneList) {
        synchronized (mZoneLock) {
            if (zoneList == null) {
                return;
            }
            mZoneList.clear();
            mZoneList.addAll(zoneList);
        }
    }

    /**
     * Shallow copy of the flat zone list.
     */
    public ArrayList<Zone> getAllZoneList() {
        synchronized (mZoneLock) {
            return (ArrayList<Zone>) mZoneList.clone();
        }
    }

    /**
     * Searches only the flat list filled by setAllZoneList. A zone held only inside a subsystem is
     * not found here, while getZone finds it.
     */
    public Zone getZoneById(int zoneId) {
        synchronized (mZoneLock) {
            for (Zone zone : mZoneList) {
                if (zone.getId() == zoneId) {
                    return zone;
                }
            }
            return null;
        }
    }

    /**
     * Searches subsystem zones in subsystem order and returns the first zone with zoneId, or null.
     * The flat list is not consulted.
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
            return null;
        }
    }

    /**
     * Calls deleteAlarmArea on every subsystem holding a zone with that id. The flat list and
     * relateOutputMap keep their entries for it.
     */
    public void deleteZone(int zoneNo) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                for (Zone zone : zoneList) {
                    if (zone.getId() == zoneNo) {
                        subSystem.deleteAlarmArea(zone);
                    }
                }
            }
        }
    }

    /**
     * Does the same as clearZoneList: each subsystem's zones are deleted and the subsystems
     * remain.
     */
    public void deleteZoneList() {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                subSystem.deleteAlarmAreaList();
            }
        }
    }

    /**
     * Searches only the subsystem numbered subSystemNo, unlike updateAreaBypassStatus and
     * updateAreaArmStatus, which scan every subsystem.
     */
    public void updateAreaSilentEnable(int subSystemNo, int zoneId, boolean isEnable) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
                            zone.setSilentEnabled(isEnable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same subsystem-then-zone search as updateAreaSilentEnable, setting the flash flag.
     */
    public void updateAreaFlashEnable(int subSystemNo, int zoneId, boolean isEnable) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
                            zone.setFlashEnable(isEnable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the stay-away flag, which updateSubSystemArmStatus reads when guardType is 3 to decide
     * which zones to bypass.
     */
    public void updateAreaStayAwayEnable(int subSystemNo, int zoneId, boolean isEnable) {
        synchronized (mSubSystemListLock) {
            for (SubSystem subSystem : mSubSystemList) {
                if (subSystem.getSubSystemNo() == subSystemNo) {
                    List<Zone> zoneList = subSystem.getAlarmAreaListWithClone();
                    for (Zone zone : zoneList) {
                        if (zone.getId() == zoneId) {
                            zone.setStayAwayEnable(isEnable);
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates an empty AlarmBoxMotionHide on the first call, so it never returns null. It
     * synchronizes on this object rather than on any list lock.
     */
    public synchronized AlarmBoxMotionHide getAlarm_box() {
        if (mAlarm_box == null) {
            mAlarm_box = new AlarmBoxMotionHide();
        }
        return this.mAlarm_box;
    }

    /**
     * After a null is set, the next getAlarm_box call creates a fresh instance.
     */
    public synchronized void setAlarm_box(AlarmBoxMotionHide alarm_box) {
        this.mAlarm_box = alarm_box;
    }

    public int getSysVolume() {
        return sysVolume;
    }

    public void setSysVolume(int sysVolume) {
        this.sysVolume = sysVolume;
    }

    public RemoteCtrlCap getRemoteCtrlCap() {
        return remoteCtrlCap;
    }

    public void setRemoteCtrlCap(RemoteCtrlCap remoteCtrlCap) {
        this.remoteCtrlCap = remoteCtrlCap;
    }

    public CardReaderCap getCardReaderCap() {
        return cardReaderCap;
    }

    public void setCardReaderCap(CardReaderCap cardReaderCap) {
        this.cardReaderCap = cardReaderCap;
    }

    public KeypadCap getKeypadCap() {
        return keypadCap;
    }

    public void setKeypadCap(KeypadCap keypadCap) {
        this.keypadCap = keypadCap;
    }

    /**
     * Renames every remote control with the id, not just the first.
     */
    public void updateRemoteControlName(String name, int id) {
        synchronized (mRemoteControlLock) {
            for (RemoteControl remoteControl : mRemoteControlList) {
                if (remoteControl.getId() == id) {
                    remoteControl.setName(name);
                }
            }
        }
    }

    /**
     * Sets the enable flag on every remote control with the id.
     */
    public void updateRemoteControlEnable(boolean enable, int id) {
        synchronized (mRemoteControlLock) {
            for (RemoteControl remoteControl : mRemoteControlList) {
                if (remoteControl.getId() == id) {
                    remoteControl.setEnable(enable);
                }
            }
        }
    }

    /**
     * Returns the first remote control with the id, or null.
     */
    public RemoteControl getRemoteControl(int id) {
        synchronized (mRemoteControlLock) {
            for (RemoteControl remoteControl : mRemoteControlList) {
                if (remoteControl.getId() == id) {
                    return remoteControl;
                }
            }
            return null;
        }
    }

    /**
     * Shallow copy of the remote control list.
     */
    public ArrayList<RemoteControl> getRemoteControlListWithClone() {
        synchronized (mRemoteControlLock) {
            return (ArrayList<RemoteControl>) mRemoteControlList.clone();
        }
    }

    /**
     * Clears the list, then copies every element from the argument into it. The argument list
     * itself is not kept.
     */
    public void setRemoteControls(List<RemoteControl> remoteControlList) {
        synchronized (mRemoteControlLock) {
            mRemoteControlList.clear();
            mRemoteControlList.addAll(remoteControlList);
        }
    }

    /**
     * Appends without an id check.
     */
    public void addRemoteControl(RemoteControl remoteControl) {
        synchronized (mRemoteControlLock) {
            mRemoteControlList.add(remoteControl);
        }
    }

    /**
     * Matches on id rather than equals, and keeps iterating, so every entry with that id is
     * removed. deletePhoneParam, by contrast, stops at the first.
     */
    public void deleteRemoteControl(RemoteControl remoteControl) {
        synchronized (mRemoteControlLock) {
            Iterator it = mRemoteControlList.iterator();
            while (it.hasNext()) {
                RemoteControl c = (RemoteControl) it.next();
                if (c.getId() == remoteControl.getId()) {
                    it.remove();
                }
            }
        }
    }

    public void deleteRemoteControlList() {
        synchronized (mRemoteControlLock) {
            mRemoteControlList.clear();
        }
    }

    /**
     * Returns the first card with the id, or null.
     */
    public Card getCard(int id) {
        synchronized (mCardLock) {
            for (Card card : mCardList) {
                if (card.getId() == id) {
                    return card;
                }
            }
            return null;
        }
    }

    /**
     * Shallow copy of the card list.
     */
    public ArrayList<Card> getCardListWithClone() {
        synchronized (mCardLock) {
            return (ArrayList<Card>) mCardList.clone();
        }
    }

    /**
     * Clears, then copies the given cards into the existing list.
     */
    public void setCards(List<Card> cards) {
        synchronized (mCardLock) {
            mCardList.clear();
            mCardList.addAll(cards);
        }
    }

    /**
     * Appends without an id check, so deleteCard may find more than one match later.
     */
    public void addCard(Card card) {
        synchronized (mCardLock) {
            mCardList.add(card);
        }
    }

    /**
     * Removes every card with the id through the iterator.
     */
    public void deleteCard(int id) {
        synchronized (mCardLock) {
            Iterator it = mCardList.iterator();
            while (it.hasNext()) {
                Card c = (Card) it.next();
                if (c.getId() == id) {
                    it.remove();
                }
            }
        }
    }

    public void deleteCardList() {
        synchronized (mCardLock) {
            mCardList.clear();
        }
    }

    /**
     * Shallow copy of the extension module list.
     */
    public ArrayList<ExtensionModule> getExtensionModuleListWithClone() {
        synchronized (mExtensionModuleLock) {
            return (ArrayList<ExtensionModule>) mExtensionModuleList.clone();
        }
    }

    /**
     * Clears, then copies the given modules into the existing list.
     */
    public void setExtensionModules(List<ExtensionModule> extensionModuleList) {
        synchronized (mExtensionModuleLock) {
            mExtensionModuleList.clear();
            mExtensionModuleList.addAll(extensionModuleList);
        }
    }

    /**
     * Returns the first module with the id. The null return for no match happens after the lock is
     * released.
     */
    public ExtensionModule getExtensionModule(int id) {
        synchronized (mExtensionModuleLock) {
            for (ExtensionModule extensionModule : mExtensionModuleList) {
                if (extensionModule.getId() == id) {
                    return extensionModule;
                }
            }
        }
        return null;
    }

    /**
     * Stops at the first match, so only one module is renamed even if the id appears twice.
     */
    public void updateExtensionModuleName(int id, String name) {
        synchronized (mExtensionModuleLock) {
            for (ExtensionModule extensionModule : mExtensionModuleList) {
                if (extensionModule.getId() == id) {
                    extensionModule.setName(name);
                    break;
                }
            }
        }
    }

    /**
     * Removes every module with the id, unlike updateExtensionModuleName, which changes only the
     * first.
     */
    public void deletedExtensionModule(int id) {
        synchronized (mExtensionModuleLock) {
            Iterator it = mExtensionModuleList.iterator();
            while (it.hasNext()) {
                ExtensionModule module = (ExtensionModule) it.next();
                if (module.getId() == id) {
                    it.remove();
                }
            }

        }
    }

    /**
     * Appends without an id check.
     */
    public void addCardReader(CardReader cardReader) {
        synchronized (mCardReaderLock) {
            mCardReaderList.add(cardReader);
        }
    }

    /**
     * Clears, then copies the given readers into the existing list.
     */
    public void setCardReaders(List<CardReader> cardReaderList) {
        synchronized (mCardReaderLock) {
            mCardReaderList.clear();
            mCardReaderList.addAll(cardReaderList);
        }
    }

    /**
     * Returns the first card reader with the id, or null.
     */
    public CardReader getCardReader(int id) {
        synchronized (mCardReaderLock) {
            for (CardReader cardReader : mCardReaderList) {
                if (cardReader.getId() == id) {
                    return cardReader;
                }
            }
            return null;
        }
    }

    /**
     * Returns a shallow copy, like the WithClone getters.
     */
    public ArrayList<CardReader> getCardReads() {
        synchronized (mCardReaderLock) {
            return (ArrayList<CardReader>) mCardReaderList.clone();
        }
    }

    /**
     * Removes every card reader with the id.
     */
    public void deleteCardReader(int id) {
        synchronized (mCardReaderLock) {
            Iterator it = mCardReaderList.iterator();
            while (it.hasNext()) {
                CardReader cardReader = (CardReader) it.next();
                if (cardReader.getId() == id) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Appends without an id check.
     */
    public void addKeypad(Keypad keypad) {
        synchronized (mKeypadLock) {
            mKeypadList.add(keypad);
        }
    }

    /**
     * Clears, then copies the given keypads into the existing list.
     */
    public void setKeypads(List<Keypad> keypadList) {
        synchronized (mKeypadLock) {
            mKeypadList.clear();
            mKeypadList.addAll(keypadList);
        }
    }

    /**
     * Shallow copy of the keypad list.
     */
    public ArrayList<Keypad> getKeypads() {
        synchronized (mKeypadLock) {
            return (ArrayList<Keypad>) mKeypadList.clone();
        }
    }

    /**
     * Removes every keypad with the id.
     */
    public void deleteKeypad(int id) {
        synchronized (mKeypadLock) {
            Iterator it = mKeypadList.iterator();
            while (it.hasNext()) {
                Keypad cardReader = (Keypad) it.next();
                if (cardReader.getId() == id) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Returns the first keypad with the id, or null.
     */
    public Keypad getKeypad(int id) {
        synchronized (mKeypadLock) {
            for (Keypad keypad : mKeypadList) {
                if (keypad.getId() == id) {
                    return keypad;
                }
            }
            return null;
        }
    }

    public ExtensionModuleCap getExtensionModuleCap() {
        return extensionModuleCap;
    }

    public void setExtensionModuleCap(ExtensionModuleCap extensionModuleCap) {
        this.extensionModuleCap = extensionModuleCap;
    }

	/**
	 * Renames every card with the id, under mCardLock.
	 */
	public void updateCardName(String name, int id) {
        synchronized (mCardLock) {
            for (Card card : mCardList) {
                if (card.getId() == id) {
                    card.setName(name);
                }
            }
		}
    }

    public CardCap getCardCap() {
        return mCardCap;
    }

    public void setCardCap(CardCap mCardCap) {
        this.mCardCap = mCardCap;
    }

    /**
     * Sets the enabled flag on every card with the id.
     */
    public void updateCardEnable(boolean enable, int id) {
        synchronized (mCardLock) {
            for (Card card : mCardList) {
                if (card.getId() == id) {
                    card.setEnabled(enable);
                }
            }
        }
    }
	
    public ModuleLockCap getModuleLockCap() {
        return moduleLockCap;
    }

    public void setModuleLockCap(ModuleLockCap moduleLockCap) {
        this.moduleLockCap = moduleLockCap;
    }

    public RegisterModeCap getRegisterModeCap() {
        return mRegisterModeCap;
    }

    public void setRegisterModeCap(RegisterModeCap mRegisterModeCap) {
        this.mRegisterModeCap = mRegisterModeCap;
    }

    public RegisterMode getRegisterMode() {
        return mRegisterMode;
    }

    public void setRegisterMode(RegisterMode mRegisterMode) {
        this.mRegisterMode = mRegisterMode;
    }

    public SirenCap getSirenCap() {
        return sirenCap;
    }

    public void setSirenCap(SirenCap sirenCap) {
        this.sirenCap = sirenCap;
    }

}
