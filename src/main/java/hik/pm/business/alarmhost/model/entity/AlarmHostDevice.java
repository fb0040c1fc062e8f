/*
 * Holds the in-memory state of one alarm host, keyed by its serial: an SDK user id, the charset
 * for device text, capability objects, and lists of subsystems, alarm areas, wireless repeaters,
 * output modules, sirens, phone entries and whitelist phones. Each list has its own lock object.
 * Methods that take a list's lock either return a shallow clone or edit the list in place, so
 * readers get a snapshot and the list instance itself is never replaced. getUserId fetches a user
 * id on first use and, on success, turns the device's encode type into a charset that is stored
 * here and pushed to the matching view model; releaseUserId frees the id so the next getUserId
 * fetches a new one. Many area helpers walk every subsystem's alarm areas and update those whose
 * getStatus() equals the id passed in.
 */
package hik.pm.business.alarmhost.model.entity;

import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.ezviz.device.task.query.GetDeviceEncodeTypeTask;
import hik.pm.service.ezviz.device.task.query.GetTransferUserIdTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class AlarmHostDevice {
    /**
     * device id
     */
    private String deviceSerial;
    /**
     * device type.
     */
    private int deviceType;
    /**
     * last refresh time.
     */
    private long timestamp = -1;
    /**
     * user id.
     */
    private int userId = -1;
    /**
     * encode type.
     */
    private String encoding;
    private int deviceStatus;

    private AlarmHostAbility ability;

    private ArrayList<SubSystem> subSystems = new ArrayList<>();

    private ArrayList<AlarmArea> alarmAreas = new ArrayList<>();

    private ArrayList<WirelessRepeater> repeaters = new ArrayList<>();

    private ArrayList<WirelessOutputModule> outputModules = new ArrayList<>();

    private ArrayList<WirelessSiren> sirens = new ArrayList<>();

    private ArrayList<PhoneParam> phoneParams = new ArrayList<>();

    private ArrayList<WhitePhone> whitePhones = new ArrayList<>();

    /**
     * One lock per list lets, for example, a siren update run while another thread holds this lock
     * to search subsystems.
     */
    private final Object subSystemLock = new Object();

    private final Object alarmAreaLock = new Object();

    private final Object repeaterLock = new Object();

    private final Object outputModuleLock = new Object();

    private final Object sirenLock = new Object();

    private final Object phoneParamLock = new Object();

    private final Object whitePhoneLock = new Object();

    /**
     * Serialises getUserId and releaseUserId, so the userId < 0 check and the fetch or delete that
     * follows happen as one step.
     */
    private final Object userLock = new Object();

    /**
     * Searched by channel number in getChannel under channelLock.
     */
    private ArrayList<Channel> channels = new ArrayList<>();

    private final Object channelLock = new Object();

    private boolean connected;
    private TriggerRelayCap triggerRelayCap;
    private int wirelessCount;
    private int keypadCount;

    private String deviceName;
    private String description = "";

    // get user id
    public int getUserId() {
        synchronized (userLock) {
            // A negative value means no id is held: the initial -1, the -1 written by
            // releaseUserId, or a failed fetch. A failure is therefore retried on the next call.
            if (userId < 0) {
                userId = new GetTransferUserIdTask().getTransferUserId(deviceSerial);
                if (userId >= 0) {
                    // get encode type.
                    int type = new GetDeviceEncodeTypeTask().getEncodeType(deviceSerial);
                    // The int from the encode-type task is narrowed to a byte, which keeps its low
                    // 8 bits, and then mapped by getCharset. For example, 6 gives UTF-8, and 0
                    // falls back to the default locale.
                    String charset = getCharset((byte) type);
                    setEncoding(charset);

                    // The same charset is handed to the view model registered for this serial, so
                    // that side decodes device text the same way as this entity.
                    AlarmHostViewModelManager.getInstance().getViewModel(deviceSerial).setEncoding(charset);
                }
            }
            // When userId is already zero or more, the fetch is skipped and the cached id is
            // returned.
            return userId;
        }
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }

    public String getEncoding() {
        return encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AlarmHostAbility getAbility() {
        return ability;
    }

    public void setAbility(AlarmHostAbility ability) {
        this.ability = ability;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public ArrayList<SubSystem> getSubSystems() {
        synchronized (subSystemLock) {
            // ArrayList.clone returns Object, hence the unchecked cast. The copy is shallow:
            // callers may iterate or change the copy without the lock, but the SubSystem objects
            // in it are the same instances this device holds.
            return (ArrayList<SubSystem>) subSystems.clone();
        }
    }

    public ArrayList<AlarmArea> getAlarmAreas() {
        synchronized (alarmAreaLock) {
            return (ArrayList<AlarmArea>) alarmAreas.clone();
        }
    }

    /**
     * Linear search that returns the first subsystem whose index equals subSystemIndex, or null
     * when none does.
     */
    public SubSystem getSubSystem(int subSystemIndex) {
        SubSystem subSystem = null;
        synchronized (subSystemLock) {
            for (SubSystem temp : subSystems) {
                if (temp.getSubSystemIndex() == subSystemIndex) {
                    subSystem = temp;
                    break;
                }
            }
        }
        return subSystem;
    }

    public void addSubSystem(SubSystem subSystem) {
        synchronized (subSystemLock) {
            // getSubSystem takes subSystemLock again. Java monitors are re-entrant, so this nested
            // lock does not block the thread that already holds it.
            if (getSubSystem(subSystem.getSubSystemIndex()) != null) {
                // ArrayList.remove looks for an element equal to the argument object via equals;
                // it does not look up the stored entry by index.
                subSystems.remove(subSystem);
            }
            subSystems.add(subSystem);
        }
    }

    /**
     * Appends with no duplicate check. This flat list is separate from the alarm areas each
     * SubSystem holds, which the helpers below edit.
     */
    public void addAlarmArea(AlarmArea alarmArea) {
        synchronized (alarmAreaLock) {
            alarmAreas.add(alarmArea);
        }
    }

    /**
     * Leaves the flat alarmAreas list untouched. Instead it asks each subsystem to reset every one
     * of its areas whose getStatus() equals areaId, which is why it takes subSystemLock.
     */
    public void removeAlarmArea(int areaId) {
        synchronized (subSystemLock) {
            for (SubSystem subSystem : subSystems) {
                List<AlarmArea> alarmAreas = subSystem.getAlarmAreas();
                if (alarmAreas != null) {
                    for (AlarmArea alarmArea : alarmAreas) {
                        if (alarmArea.getStatus() == areaId) {
                            subSystem.resetAlarmArea(alarmArea);
                        }
                    }
                }
            }
        }
    }

    /**
     * Empties only the flat list; areas held inside subsystems stay.
     */
    public void clearAlarmAreas() {
        synchronized (alarmAreaLock) {
            alarmAreas.clear();
        }
    }

    /**
     * Attaches each remote control to every subsystem whose index equals the remote's relayIndex.
     * For example, a remote with relayIndex 2 goes to subsystem 2, and a remote whose relayIndex
     * matches no subsystem is attached nowhere. The cost is the number of subsystems times the
     * number of remotes.
     */
    public void bindRemoteControls(List<RemoteControl> remoteControls) {
        synchronized (subSystemLock) {
            for (SubSystem subSystem : subSystems) {
                for (RemoteControl remoteControl : remoteControls) {
                    if (subSystem.getSubSystemIndex() == remoteControl.getRelayIndex()) {
                        subSystem.addRemoteControl(remoteControl);
                    }
                }
            }
        }
    }

    /**
     * Clears the remote control list of each subsystem currently held.
     */
    public void clearRemoteControls() {
        synchronized (subSystemLock) {
            for (SubSystem subSystem : subSystems) {
                subSystem.clearRemoteControls();
            }
        }
    }

    /**
     * Appends without checking for repeaters already present, so a refresh that skips
     * clearRepeaters keeps the old entries as well.
     */
    public void addRepeaters(List<WirelessRepeater> repeaters) {
        synchronized (repeaterLock) {
            this.repeaters.addAll(repeaters);
        }
    }

    public void clearRepeaters() {
        synchronized (repeaterLock) {
            this.repeaters.clear();
        }
    }

    /**
     * add or update {@link PhoneParam}.
     */
    public void addOrUpdatePhoneParam(PhoneParam newPhoneParam) {
        synchronized (phoneParamLock) {
            // judge if has the same phone param, if has，we should update it
            boolean needAdd = true;
            // Matching is by index only. The first entry found is updated in place, so any
            // reference to it held elsewhere sees the new values.
            for (PhoneParam itemPhoneParam : phoneParams) {
                if (itemPhoneParam.getIndex() == newPhoneParam.getIndex()) {
                    needAdd = false;
                    // update
                    itemPhoneParam.setName(newPhoneParam.getName());
                    // Six fields are copied: name, enabled, phone number, note, extra and
                    // extraInfo. The stored entry's zoneReport, nonZoneReport, interval and
                    // customInterval keep their old values.
                    itemPhoneParam.setEnabled(newPhoneParam.isEnabled());
                    itemPhoneParam.setPhoneNumber(newPhoneParam.getPhoneNumber());
                    itemPhoneParam.setNote(newPhoneParam.getNote());
                    itemPhoneParam.setExtra(newPhoneParam.getExtra());
                    itemPhoneParam.setExtraInfo(newPhoneParam.getExtraInfo());
                    // Stops at the first match, so any later entry with the same index is left as
                    // it was.
                    break;
                }
            }
            // if not find, add it
            if (needAdd) {
                // The caller's object itself is stored, so later changes to it show up in this
                // list.
                phoneParams.add(newPhoneParam);
            }
        }
    }

    public void addPhoneParams(List<PhoneParam> phoneParams) {
        synchronized (phoneParamLock) {
            // Appends with no index check. Calling this on a list that already holds index 3
            // leaves two entries for 3, and addOrUpdatePhoneParam and removePhoneParam then reach
            // only the first of them.
            this.phoneParams.addAll(phoneParams);
        }
    }

    public void clearPhoneParams() {
        synchronized (phoneParamLock) {
            this.phoneParams.clear();
        }
    }

    /**
     * update phone param state
     *
     * @param phoneParam
     */
    public void setPhoneParamEnabled(PhoneParam phoneParam) {
        synchronized (phoneParamLock) {
            // Has no break, so every entry with a matching index gets the new enabled flag, not
            // just the first.
            for (PhoneParam temp : phoneParams) {
                if (temp.getIndex() == phoneParam.getIndex()) {
                    temp.setEnabled(phoneParam.isEnabled());
                }
            }
        }
    }

    /**
     * remove phone param
     *
     * @param phoneParam
     */
    public void removePhoneParam(PhoneParam phoneParam) {
        synchronized (phoneParamLock) {
            // The Iterator's own remove lets the list change during the walk without a
            // ConcurrentModificationException. Only the first entry with a matching index is
            // removed.
            for (Iterator<PhoneParam> iterator = phoneParams.iterator(); iterator.hasNext(); ) {
                PhoneParam temp = iterator.next();
                if (temp.getIndex() == phoneParam.getIndex()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * add or update {@link WhitePhone}.
     */
    public void addOrUpdateWhitePhone(WhitePhone newWhitePhone) {
        synchronized (whitePhoneLock) {
            // judge if has the same white phone param, if has，we should update it
            boolean needAdd = true;
            for (WhitePhone itemWhitePhone : whitePhones) {
                // white phone index need unique
                if (itemWhitePhone.getPhoneIndex() == newWhitePhone.getPhoneIndex()) {
                    needAdd = false;
                    // update
                    itemWhitePhone.setName(newWhitePhone.getName());
                    // Nine fields are copied in all: name, enabled, phone number, description, the
                    // call, SMS and alarm flags, alias and remark.
                    itemWhitePhone.setEnabled(newWhitePhone.isEnabled());
                    itemWhitePhone.setPhoneNumber(newWhitePhone.getPhoneNumber());
                    itemWhitePhone.setDescription(newWhitePhone.getDescription());
                    itemWhitePhone.setCallEnabled(newWhitePhone.isCallEnabled());
                    itemWhitePhone.setSmsEnabled(newWhitePhone.isSmsEnabled());
                    itemWhitePhone.setAlarmEnabled(newWhitePhone.isAlarmEnabled());
                    itemWhitePhone.setAlias(newWhitePhone.getAlias());
                    itemWhitePhone.setRemark(newWhitePhone.getRemark());
                    break;
                }
            }
            // if not find, add it
            if (needAdd) {
                whitePhones.add(newWhitePhone);
            }
        }
    }

    public void addWhitePhones(List<WhitePhone> whitePhones) {
        synchronized (whitePhoneLock) {
            // Appends without merging by phone index; addOrUpdateWhitePhone is the path that
            // merges.
            this.whitePhones.addAll(whitePhones);
        }
    }

    public void clearWhitePhones() {
        synchronized (whitePhoneLock) {
            this.whitePhones.clear();
        }
    }

    /**
     * remove white phone
     *
     * @param whitePhone
     */
    public void removeWhitePhone(WhitePhone whitePhone) {
        synchronized (whitePhoneLock) {
            for (Iterator<WhitePhone> iterator = whitePhones.iterator(); iterator.hasNext(); ) {
                WhitePhone temp = iterator.next();
                // Both the name, compared with equals on the stored entry, and the phone index
                // must match. An entry with the same index but a different name stays, and only
                // the first match is removed.
                if (temp.getName().equals(whitePhone.getName())
                        && temp.getPhoneIndex() == whitePhone.getPhoneIndex()) {
                    iterator.remove();
                    break;
                }
            }
        }
    }

    /**
     * update white phone enabled state
     *
     * @param whitePhone
     */
    public void updateWhitePhoneName(WhitePhone whitePhone) {
        synchronized (whitePhoneLock) {
            for (WhitePhone temp : whitePhones) {
                // Copies only the enabled flag, to every entry that shares the phone index, not
                // just the first.
                if (temp.getPhoneIndex() == whitePhone.getPhoneIndex()) {
                    temp.setEnabled(whitePhone.isEnabled());
                }
            }
        }
    }


    public void setOutputModules(List<WirelessOutputModule> outputModules) {
        synchronized (outputModuleLock) {
            // Clears and refills the same list instead of assigning a new one, so clones handed
            // out earlier by getOutputModules are unaffected and outputModuleLock keeps guarding
            // the same object.
            this.outputModules.clear();
            this.outputModules.addAll(outputModules);
        }
    }

    public void removeOutputModule(WirelessOutputModule outputModule) {
        synchronized (outputModuleLock) {
            // Removes the first element equal to the argument by equals.
            this.outputModules.remove(outputModule);
        }
    }

    public void clearOutputModules() {
        synchronized (outputModuleLock) {
            this.outputModules.clear();
        }
    }

    public ArrayList<WirelessOutputModule> getOutputModules() {
        synchronized (outputModuleLock) {
            // Shallow snapshot taken under the lock, like getSubSystems.
            return (ArrayList<WirelessOutputModule>) outputModules.clone();
        }
    }

    public void addSirens(List<WirelessSiren> sirens) {
        synchronized (sirenLock) {
            this.sirens.addAll(sirens);
        }
    }

    public void removeSiren(WirelessSiren siren) {
        synchronized (sirenLock) {
            // Removes the first stored siren equal to the argument by equals.
            this.sirens.remove(siren);
        }
    }

    public void clearSirens() {
        synchronized (sirenLock) {
            this.sirens.clear();
        }
    }

    /**
     * Linear search by channel number that returns the first match, or null, for example when no
     * channel with that number is stored.
     */
    public Channel getChannel(int channelNo) {
        Channel channel = null;
        synchronized (channelLock) {
            for (Channel temp : channels) {
                if (temp.getChannelNo() == channelNo) {
                    channel = temp;
                    break;
                }
            }
        }
        return channel;
    }

    /**
     * For each alarm area in any subsystem whose getStatus() equals status, drops its channels
     * and, when channel is non-null, attaches this one; passing null just clears the link.
     */
    public void setAreaChannel(Channel channel, int status) {
        for (SubSystem subSystem : subSystems) {
            List<AlarmArea> areaList = subSystem.getAlarmAreas();
            if (areaList != null) {
                for (AlarmArea item : areaList) {
                    if (item.getStatus() == status) {
                        item.clearChannels();
                        if (channel != null) {
                            item.addChannel(channel);
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes value through setSensitivity on every matching area across all subsystems. Areas are
     * keyed by getStatus() here and in most helpers below.
     */
    public void setAreaValueById(int value, int status) {
        for (SubSystem subSystem : subSystems) {
            List<AlarmArea> areaList = subSystem.getAlarmAreas();
            if (areaList != null) {
                for (AlarmArea item : areaList) {
                    if (item.getStatus() == status) {
                        item.setSensitivity(value);
                    }
                }
            }
        }
    }

    /**
     * Applies only to the subsystem whose index equals subSystemId. armState is stored through
     * setSubSystemNo, while sequence and each area's delay time become a 0/1 flag. For example,
     * armState 0 gives sequence 0 and delay 0 and also zeroes every area's sensitivity; armState 2
     * gives sequence 1 and delay 1 and leaves sensitivity as it was.
     */
    public void setSubSystemArmState(int armState, int subSystemId) {
        for (SubSystem subSystem : subSystems) {
            if (subSystem.getSubSystemIndex() == subSystemId) {
                subSystem.setSubSystemNo(armState);
                subSystem.setSequence(armState == 0 ? 0 : 1);
                List<AlarmArea> areaList = subSystem.getAlarmAreas();
                if (areaList != null) {
                    for (AlarmArea item : areaList) {
                        item.setDelayTime(armState == 0 ? 0 : 1);
                        if (armState == 0) {
                            item.setSensitivity(0);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same matching as setAreaValueById, but the value goes through setDelayTime.
     */
    public void setAreaStatusById(int value, int status) {
        for (SubSystem subSystem : subSystems) {
            List<AlarmArea> areaList = subSystem.getAlarmAreas();
            if (areaList != null) {
                for (AlarmArea item : areaList) {
                    if (item.getStatus() == status) {
                        item.setDelayTime(value);
                    }
                }
            }
        }
    }

    /**
     * Sets the level of every area in the matching subsystem to linkType, with no per-area filter.
     */
    public void setSubSystemAreaType(int linkType, int subSystemId) {
        for (SubSystem subSystem : subSystems) {
            if (subSystem.getSubSystemIndex() == subSystemId) {
                List<AlarmArea> areaList = subSystem.getAlarmAreas();
                if (areaList != null) {
                    for (AlarmArea item : areaList) {
                        item.setLevel(linkType);
                    }
                }
            }
        }
    }

    /**
     * update area info.
     */
    public void updateAreaInfo(String areaName, int outputNo, int indexCode,
                               int enable, int gson, int groupNum, int areaId) {
        // Every area whose getStatus() equals areaId gets all six values. The parameters map by
        // position to name, linkage, index, alarm output, alarm input and sequence, so callers
        // must keep that order.
        for (SubSystem subSystem : subSystems) {
            List<AlarmArea> areaList = subSystem.getAlarmAreas();
            if (areaList != null) {
                for (AlarmArea temp : areaList) {
                    if (temp.getStatus() == areaId) {
                        temp.setName(areaName);
                        temp.setLinkage(outputNo);
                        temp.setIndex(indexCode);
                        temp.setAlarmOutput(enable);
                        temp.setAlarmInput(gson);
                        temp.setSequence(groupNum);
                    }
                }
            }
        }
    }

    /**
     * Matching areas receive value through setMark.
     */
    public void setAreaDelay(int status, int value) {
        for (SubSystem subSystem : subSystems) {
            List<AlarmArea> areaList = subSystem.getAlarmAreas();
            if (areaList != null) {
                for (AlarmArea item : areaList) {
                    if (item.getStatus() == status) {
                        item.setMark(value);
                    }
                }
            }
        }
    }

    /**
     * Matching areas receive enabled through setPriority.
     */
    public void setAreaEnabled(int status, int enabled) {
        for (SubSystem subSystem : subSystems) {
            List<AlarmArea> areaList = subSystem.getAlarmAreas();
            if (areaList != null) {
                for (AlarmArea item : areaList) {
                    if (item.getStatus() == status) {
                        item.setPriority(enabled);
                    }
                }
            }
        }
    }

    /**
     * Matching areas receive type through setWeight.
     */
    public void setAreaState(int status, int type) {
        for (SubSystem subSystem : subSystems) {
            List<AlarmArea> areaList = subSystem.getAlarmAreas();
            if (areaList != null) {
                for (AlarmArea item : areaList) {
                    if (item.getStatus() == status) {
                        item.setWeight(type);
                    }
                }
            }
        }
    }

    /**
     * Compares each remote's sequence with label using equals, across all subsystems, and sets
     * enabled on every match.
     */
    public void setRemoteControlEnabled(boolean value, String label) {
        for (SubSystem subSystem : subSystems) {
            List<RemoteControl> list = subSystem.getRemoteControls();
            for (RemoteControl item : list) {
                if (item.getSequence().equals(label)) {
                    item.setEnabled(value);
                }
            }
        }
    }

    /**
     * The second parameter, name, is the key matched against each remote's sequence. The first,
     * label, is the value written.
     */
    public void setRemoteControlSeq(String label, String name) {
        for (SubSystem subSystem : subSystems) {
            List<RemoteControl> list = subSystem.getRemoteControls();
            for (RemoteControl item : list) {
                if (item.getSequence().equals(name)) {
                    item.setLabel(label);
                }
            }
        }
    }

    /**
     * Walks the triggers of every output module under outputModuleLock. It changes each trigger
     * whose channel index equals no, so triggers with that index on several modules all change.
     */
    public void setTriggerEnabled(boolean value, int no) {
        synchronized (outputModuleLock) {
            for (WirelessOutputModule outputModule : outputModules) {
                List<Trigger> triggers = outputModule.getTriggers();
                for (Trigger item : triggers) {
                    if (item.getChannelIndex() == no) {
                        item.setEnabled(value);
                    }
                }
            }
        }
    }

    /**
     * Same lookup as setTriggerEnabled; it writes label as the trigger name.
     */
    public void setTriggerName(String label, int no) {
        synchronized (outputModuleLock) {
            for (WirelessOutputModule outputModule : outputModules) {
                List<Trigger> triggers = outputModule.getTriggers();
                for (Trigger item : triggers) {
                    if (item.getChannelIndex() == no) {
                        item.setName(label);
                    }
                }
            }
        }
    }

    /**
     * Same lookup as setTriggerEnabled; it writes value as the trigger delay.
     */
    public void setTriggerValue(int value, int no) {
        synchronized (outputModuleLock) {
            for (WirelessOutputModule outputModule : outputModules) {
                List<Trigger> triggers = outputModule.getTriggers();
                for (Trigger item : triggers) {
                    if (item.getChannelIndex() == no) {
                        item.setDelay(value);
                    }
                }
            }
        }
    }

    /**
     * Every siren whose name equals seira gets value through setTamperAlarm.
     */
    public void setSirenEnabled(boolean value, String seira) {
        for (WirelessSiren siren : sirens) {
            if (siren.getName().equals(seira)) {
                siren.setTamperAlarm(value);
            }
        }
    }

    /**
     * Same name lookup; value goes through setSignalLevel.
     */
    public void setSirenDuration(int value, String seira) {
        for (WirelessSiren siren : sirens) {
            if (siren.getName().equals(seira)) {
                siren.setSignalLevel(value);
            }
        }
    }

    /**
     * Same name lookup; label goes through setRemark.
     */
    public void setSirenName(String label, String seira) {
        for (WirelessSiren siren : sirens) {
            if (siren.getName().equals(seira)) {
                siren.setRemark(label);
            }
        }
    }

    /**
     * release user resource.
     */
    public void releaseUserId() {
        synchronized (userLock) {
            // With no id held there is nothing to free, so repeated calls do nothing.
            if (userId < 0) {
                return;
            }
            HCNetSDKJNAInstance.getInstance().NET_DVR_DeleteOpenEzvizUser(userId);
            // Reset after the SDK call so that the next getUserId fetches a fresh id. Both steps
            // run under userLock, so no caller gets the freed id in between.
            userId = -1;
        }
    }

    /**
     * Maps an encode type to a Java charset name; any value other than 0 to 6 keeps the GB2312
     * default.
     */
    private String getCharset(byte encodeType) {
        String charset = "GB2312";
        switch (encodeType) {
            // Type 0 leaves the choice to the default locale. zh_TW gives BIG5, ja_JP gives
            // Shift_JIS and ko_KR gives EUC-KR; language iw or country IL gives ISO-8859-8; any
            // other locale keeps GB2312.
            case 0x00:
                Locale locale = Locale.getDefault();
                if ("zh_TW".equals(locale.toString())) {
                    charset = "BIG5";
                } else if ("ja_JP".equals(locale.toString())) {
                    charset = "Shift_JIS";
                } else if ("ko_KR".equals(locale.toString())) {
                    charset = "EUC-KR";
                } else if ("iw".equals(locale.getLanguage()) || "IL".equals(locale.getCountry())) {
                    charset = "ISO-8859-8";  //希伯来文
                }
                break;
            case 0x01:
                charset = "GB2312"; //Simplified Chinese
                break;
            case 0x02:
                charset = "GBK";
                break;
            case 0x03:
                charset = "BIG5";
                break;
            case 0x04:
                charset = "Shift_JIS"; //Japanese
                break;
            case 0x05:
                charset = "EUC-KR"; //Korean
                break;
            case 0x06:
                charset = "UTF-8";
                break;
            // Unlisted types, such as 7, fall through with GB2312.
            default:
                break;
        }
        return charset;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public TriggerRelayCap getTriggerRelayCap() {
        return triggerRelayCap;
    }

    public void setTriggerRelayCap(TriggerRelayCap triggerRelayCap) {
        this.triggerRelayCap = triggerRelayCap;
    }

    public int getWirelessCount() {
        return wirelessCount;
    }

    public void setWirelessCount(int wirelessCount) {
        this.wirelessCount = wirelessCount;
    }

    public int getKeypadCount() {
        return keypadCount;
    }

    public void setKeypadCount(int keypadCount) {
        this.keypadCount = keypadCount;
    }

    private String deviceModel;

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    private boolean subSystemDirty;

    public void setSubSystemDirty(boolean subSystemDirty) {
        this.subSystemDirty = subSystemDirty;
    }
}
