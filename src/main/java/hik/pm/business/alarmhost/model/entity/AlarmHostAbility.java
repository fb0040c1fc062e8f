/*
 * Holds the capability limits and identity strings reported for one alarm host as a plain mutable
 * bean. These include counts such as zones, users, cards and relays, Min/Max ranges for zones,
 * delays and intervals, support values held as ints, and version and serial strings. Nothing here
 * computes or validates: each setter stores its argument as given, and each getter returns the
 * stored value. Six descriptive strings start as empty text, the other strings start as null, and
 * numeric fields start at 0. There is no locking, so cross-thread visibility depends on the
 * caller's own synchronization.
 */
package hik.pm.business.alarmhost.model.entity;

/**
 * 主机设备能力
 */

public class AlarmHostAbility {
    //主机最大分区组数
    private int partitionGroupNum;
    //主机最大防区数
    private int zoneNum;
    //主机最大无线防区数
    private int wirelessNum;
    //主机摄像机/探测器组数
    private int levelNum;
    //主机最大中继器数
    private int repeaterNum;
    //主机中继器/CID组数
    private int pathNum;
    //主机键盘数
    private int keypadNum;
    //主机最大门禁数
    private int doorNum;
    //主机最大报警输出数（即继电器数量）
    private int relayNum;
    //主机最大报警输出数
    private int outputNum;
    //主机最大报警输入数
    private int inputNum;
    //主机外部报警器数量
    private int sirenNum;
    //外部报警器数量/报警事件组数
    private int alarmNum;
    //主机最大子系统数
    private int subsystemNum;
    //主机最大类型数
    private int alarmTypeNum;
    //主机最大无线中继器数
    private int hubNum;
    //主机网络数
    private int networkNum;
    //主机(CID等)范围号数
    private int routeNum;
    //主机(LAN等)端口数
    private int portNum;
    //主机支持协议数
    private int protocolNum;
    //主机用户数
    private int userNum;
    //主机卡数
    private int cardNum;
    //主机钥匙数
    private int keyNum;
    //主机遥控器数
    private int remoteNum;
    //主机灵敏度通道号数
    private int channelNum;
    //主机外界事件数
    private int eventNum;
    //防拆数
    private int tamperNum;
    //定时器数
    private int timerNum;
    //主机自动回路选项数
    private int scheduleNum;
    //主机场景数
    private int sceneNum;
    //防区类型数
    private int zoneTypeNum;
    //防区组数
    private int zoneGroupNum;
    //防区旁路数
    private int bypassNum;
    //主机规则数
    private int ruleNum;
    //规则/规则组数
    private int ruleGroupNum;
    //主机事件表号
    private int eventTypeNum;
    //声音数
    private int soundNum;
    //主机联网摄像机数
    private int ipcNum;
    //子系统最大子子系统数
    private int zoneSubNum;
    //主机位置
    private String location = "";
    /**
     * Starts as empty text, as do location, tag, description, vendorName and productName, so
     * getModel returns "" rather than null on a fresh instance. setModel(null) is still accepted
     * and stored.
     */
    private String model = "";
    //资产号
    private String tag = "";
    //资产名
    private String description = "";
    //厂商名
    private String vendorName = "";
    /**
     * Last of the six fields with an empty-text default. hostModel, deviceName, serialNumber,
     * accessCode, the version strings and every String in the later block have no initializer and
     * read as null until set.
     */
    private String productName = "";

    /**
     * Returns accessCode exactly as last set, or null on a fresh instance. The field is declared
     * near the end of the class, which Java allows for instance methods.
     */
    public String getAccessCode() {
        return accessCode;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    /**
     * serialNumber and deviceSerialNo are two independent fields, and setting one leaves the other
     * unchanged. Callers must agree on which one they fill and which one they read.
     */
    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    /**
     * ruleNum, ruleGroupNum, ruleCategoryNum, ruleType and ruleGroupType are each stored alone. No
     * setter updates another, and no count is checked against another.
     */
    public int getRuleNum() {
        return ruleNum;
    }

    public void setRuleNum(int ruleNum) {
        this.ruleNum = ruleNum;
    }

    public int getRuleGroupNum() {
        return ruleGroupNum;
    }

    public void setRuleGroupNum(int ruleGroupNum) {
        this.ruleGroupNum = ruleGroupNum;
    }

    /**
     * A plain int count that reads 0 both on a fresh instance and after setSoundNum(0), so a
     * reader cannot tell an unset value from a reported zero. The same holds for every int field
     * in the class.
     */
    public int getSoundNum() {
        return soundNum;
    }

    public void setSoundNum(int soundNum) {
        this.soundNum = soundNum;
    }

    /**
     * ipcNum and cameraNum are separate counts. Neither getter falls back to the other when its
     * own value is 0.
     */
    public int getIpcNum() {
        return ipcNum;
    }

    public void setIpcNum(int ipcNum) {
        this.ipcNum = ipcNum;
    }

    /**
     * No relation to subsystemNum or subSystemNo is enforced here; each is set and read on its
     * own.
     */
    public int getZoneSubNum() {
        return zoneSubNum;
    }

    public void setZoneSubNum(int zoneSubNum) {
        this.zoneSubNum = zoneSubNum;
    }

    /**
     * gatewayNum is declared after these accessors; field order inside the class has no effect on
     * behavior.
     */
    public int getGatewayNum() {
        return gatewayNum;
    }

    public void setGatewayNum(int gatewayNum) {
        this.gatewayNum = gatewayNum;
    }

    //主机所连网关数
    private int gatewayNum;

    /**
     * partitionGroupNum and partitionNum are separate ints, so raising one does not raise the
     * other.
     */
    public int getPartitionGroupNum() {
        return partitionGroupNum;
    }

    public void setPartitionGroupNum(int partitionGroupNum) {
        this.partitionGroupNum = partitionGroupNum;
    }

    /**
     * eventTypeNum and eventNum are independent; each getter returns only its own field.
     */
    public int getEventTypeNum() {
        return eventTypeNum;
    }

    public void setEventTypeNum(int eventTypeNum) {
        this.eventTypeNum = eventTypeNum;
    }

    public int getPortNum() {
        return portNum;
    }

    public void setPortNum(int portNum) {
        this.portNum = portNum;
    }

    public int getProtocolNum() {
        return protocolNum;
    }

    public void setProtocolNum(int protocolNum) {
        this.protocolNum = protocolNum;
    }

    /**
     * Returns "" on a fresh instance because of the field initializer. getDeviceName and
     * getHostModel, by contrast, return null until set.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * zoneNum is stored alone. Nothing here checks it against lineNum plus wirelessNum, or against
     * the zoneMin..zoneMax and supportZoneNoMin..supportZoneNoMax ranges. For example, zoneNum 8
     * with lineNum 16 is accepted as is.
     */
    public int getZoneNum() {
        return zoneNum;
    }

    public void setZoneNum(int zoneNum) {
        this.zoneNum = zoneNum;
    }

    public int getWirelessNum() {
        return wirelessNum;
    }

    public void setWirelessNum(int wirelessNum) {
        this.wirelessNum = wirelessNum;
    }

    /**
     * repeaterNum, repeaterModuleNum, repeaterSupport and supportRepeaterModuleCfg are four
     * separate ints, and none is derived from the others.
     */
    public int getRepeaterNum() {
        return repeaterNum;
    }

    public void setRepeaterNum(int repeaterNum) {
        this.repeaterNum = repeaterNum;
    }

    public void setSirenNum(int sirenNum) {
        this.sirenNum = sirenNum;
    }

    public int getSirenNum() {
        return sirenNum;
    }

    //设备ID
    private long deviceId;

    /**
     * deviceId is a long, so values above Integer.MAX_VALUE are kept whole. Narrowing it to int in
     * a caller would drop the high 32 bits.
     */
    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    /**
     * Returns the model string. hostModel further down is a different field with a null default,
     * so the two can disagree.
     */
    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public int getLevelNum() {
        return levelNum;
    }

    public void setLevelNum(int levelNum) {
        this.levelNum = levelNum;
    }

    /**
     * hubNum is independent of repeaterNum and repeaterModuleNum; setting it changes neither.
     */
    public int getHubNum() {
        return hubNum;
    }

    public void setHubNum(int hubNum) {
        this.hubNum = hubNum;
    }

    /**
     * keypadNum and keypadGroupNum are separate fields. No group count is computed from a member
     * count here.
     */
    public int getKeypadNum() {
        return keypadNum;
    }

    public void setKeypadNum(int keypadNum) {
        this.keypadNum = keypadNum;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getVendorName() {
        return vendorName;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    /**
     * The four trigger type values are ints stored as given, with no mapping or range check when
     * they are set.
     */
    public int getRuleType() {
        return ruleType;
    }

    public void setRuleType(int ruleType) {
        this.ruleType = ruleType;
    }

    public int getRuleGroupType() {
        return ruleGroupType;
    }

    public void setRuleGroupType(int ruleGroupType) {
        this.ruleGroupType = ruleGroupType;
    }

    public int getOutputType() {
        return outputType;
    }

    public void setOutputType(int outputType) {
        this.outputType = outputType;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    //触发规则类型
    private int ruleType;
    //触发规则组类型
    private int ruleGroupType;
    //触发输出类型
    private int outputType;
    //触发输入类型
    private int inputType;

    public int getAlarmTypeNum() {
        return alarmTypeNum;
    }

    public void setAlarmTypeNum(int alarmTypeNum) {
        this.alarmTypeNum = alarmTypeNum;
    }

    public int getNetworkNum() {
        return networkNum;
    }

    public void setNetworkNum(int networkNum) {
        this.networkNum = networkNum;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * linkageType and channelType are declared just below this pair. Like the other type values,
     * they start at 0.
     */
    public int getLinkageType() {
        return linkageType;
    }

    public void setLinkageType(int linkageType) {
        this.linkageType = linkageType;
    }

    //联动类型
    private int linkageType;
    //通道类型
    private int channelType;

    public int getPathNum() {
        return pathNum;
    }

    public void setPathNum(int pathNum) {
        this.pathNum = pathNum;
    }

    public int getRouteNum() {
        return routeNum;
    }

    public void setRouteNum(int routeNum) {
        this.routeNum = routeNum;
    }

    /**
     * channelNum and zoneLinkageChannel are separate fields; setting channelType changes neither.
     */
    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public int getDoorNum() {
        return doorNum;
    }

    public void setDoorNum(int doorNum) {
        this.doorNum = doorNum;
    }

    /**
     * relayNum and outputNum are independent fields, and nothing copies one into the other. A
     * reader should use whichever one the filling code sets.
     */
    public int getRelayNum() {
        return relayNum;
    }

    public void setRelayNum(int relayNum) {
        this.relayNum = relayNum;
    }

    /**
     * subsystemNum differs from subSystemNo, later in the class, only in spelling. They are two
     * distinct fields with separate accessors.
     */
    public int getSubsystemNum() {
        return subsystemNum;
    }

    public void setSubsystemNum(int subsystemNum) {
        this.subsystemNum = subsystemNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    /**
     * cardNum and cardGroupNum are stored separately. With cardNum 100 and cardGroupNum 0, both
     * values are kept exactly as given, since no group size is computed.
     */
    public int getCardNum() {
        return cardNum;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    /**
     * remoteNum and remoteControlNum are stored separately; each setter touches only its own
     * field.
     */
    public int getRemoteNum() {
        return remoteNum;
    }

    public void setRemoteNum(int remoteNum) {
        this.remoteNum = remoteNum;
    }

    public int getChannelNum() {
        return channelNum;
    }

    public void setChannelNum(int channelNum) {
        this.channelNum = channelNum;
    }

    public int getEventNum() {
        return eventNum;
    }

    public void setEventNum(int eventNum) {
        this.eventNum = eventNum;
    }

    public int getTamperNum() {
        return tamperNum;
    }

    public void setTamperNum(int tamperNum) {
        this.tamperNum = tamperNum;
    }

    public int getKeyNum() {
        return keyNum;
    }

    public void setKeyNum(int keyNum) {
        this.keyNum = keyNum;
    }

    public int getTimerNum() {
        return timerNum;
    }

    public void setTimerNum(int timerNum) {
        this.timerNum = timerNum;
    }

    public int getOutputNum() {
        return outputNum;
    }

    public void setOutputNum(int outputNum) {
        this.outputNum = outputNum;
    }

    public int getInputNum() {
        return inputNum;
    }

    public void setInputNum(int inputNum) {
        this.inputNum = inputNum;
    }

    public int getScheduleNum() {
        return scheduleNum;
    }

    public void setScheduleNum(int scheduleNum) {
        this.scheduleNum = scheduleNum;
    }

    public int getSceneNum() {
        return sceneNum;
    }

    public void setSceneNum(int sceneNum) {
        this.sceneNum = sceneNum;
    }

    public int getZoneTypeNum() {
        return zoneTypeNum;
    }

    public void setZoneTypeNum(int zoneTypeNum) {
        this.zoneTypeNum = zoneTypeNum;
    }

    public int getZoneGroupNum() {
        return zoneGroupNum;
    }

    public void setZoneGroupNum(int zoneGroupNum) {
        this.zoneGroupNum = zoneGroupNum;
    }

    public int getBypassNum() {
        return bypassNum;
    }

    public void setBypassNum(int bypassNum) {
        this.bypassNum = bypassNum;
    }

    public int getAlarmNum() {
        return alarmNum;
    }

    public void setAlarmNum(int alarmNum) {
        this.alarmNum = alarmNum;
    }

    /**
     * Null until set, unlike model, which starts as "". String concatenation with a fresh
     * instance's hostModel therefore yields the text "null".
     */
    public String getHostModel() {
        return hostModel;
    }

    public void setHostModel(String hostModel) {
        this.hostModel = hostModel;
    }

    public int getPartitionNum() {
        return partitionNum;
    }

    public void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    /**
     * Stored and returned unchanged as an int, starting at 0.
     */
    public int getLimitAb() {
        return limitAb;
    }

    public void setLimitAb(int limitAb) {
        this.limitAb = limitAb;
    }

    /**
     * hardwareVersion and softwareVersion are free-form strings, while mainVersion, subVersion and
     * buildNum are separate ints. No method here builds one form from the other, so setting
     * mainVersion 1, subVersion 2 and buildNum 3 leaves softwareVersion null.
     */
    public String getHardwareVersion() {
        return hardwareVersion;
    }

    public void setHardwareVersion(String hardwareVersion) {
        this.hardwareVersion = hardwareVersion;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    /**
     * cameraNum and detectorNum are kept apart from levelNum and ipcNum; each count is read back
     * only through its own getter.
     */
    public int getCameraNum() {
        return cameraNum;
    }

    public void setCameraNum(int cameraNum) {
        this.cameraNum = cameraNum;
    }

    public int getDetectorNum() {
        return detectorNum;
    }

    public void setDetectorNum(int detectorNum) {
        this.detectorNum = detectorNum;
    }

    /**
     * Null on a fresh instance, unlike the six empty-text strings near the top.
     */
    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getMainVersion() {
        return mainVersion;
    }

    public void setMainVersion(int mainVersion) {
        this.mainVersion = mainVersion;
    }

    public int getSubVersion() {
        return subVersion;
    }

    public void setSubVersion(int subVersion) {
        this.subVersion = subVersion;
    }

    public int getBuildNum() {
        return buildNum;
    }

    public void setBuildNum(int buildNum) {
        this.buildNum = buildNum;
    }

    /**
     * lineNum and the group counts that follow are independent ints. A group count is never
     * computed from its member count; lineGroupNum, for example, stays 0 after setLineNum(16).
     */
    public int getLineNum() {
        return lineNum;
    }

    public void setLineNum(int lineNum) {
        this.lineNum = lineNum;
    }

    public int getLineGroupNum() {
        return lineGroupNum;
    }

    public void setLineGroupNum(int lineGroupNum) {
        this.lineGroupNum = lineGroupNum;
    }

    public int getRelayGroupNum() {
        return relayGroupNum;
    }

    public void setRelayGroupNum(int relayGroupNum) {
        this.relayGroupNum = relayGroupNum;
    }

    public int getSirenGroupNum() {
        return sirenGroupNum;
    }

    public void setSirenGroupNum(int sirenGroupNum) {
        this.sirenGroupNum = sirenGroupNum;
    }

    public int getWirelessGroupNum() {
        return wirelessGroupNum;
    }

    public void setWirelessGroupNum(int wirelessGroupNum) {
        this.wirelessGroupNum = wirelessGroupNum;
    }

    public int getDoorGroupNum() {
        return doorGroupNum;
    }

    public void setDoorGroupNum(int doorGroupNum) {
        this.doorGroupNum = doorGroupNum;
    }

    public int getKeyGroupNum() {
        return keyGroupNum;
    }

    public void setKeyGroupNum(int keyGroupNum) {
        this.keyGroupNum = keyGroupNum;
    }

    public int getKeypadGroupNum() {
        return keypadGroupNum;
    }

    public void setKeypadGroupNum(int keypadGroupNum) {
        this.keypadGroupNum = keypadGroupNum;
    }

    public int getTimerGroupNum() {
        return timerGroupNum;
    }

    public void setTimerGroupNum(int timerGroupNum) {
        this.timerGroupNum = timerGroupNum;
    }

    public int getCardGroupNum() {
        return cardGroupNum;
    }

    public void setCardGroupNum(int cardGroupNum) {
        this.cardGroupNum = cardGroupNum;
    }

    //主机设备类型
    private String hostModel;
    //主机最大分区数
    private int partitionNum;
    private int limitAb;
    private String hardwareVersion;
    private String softwareVersion;
    //摄像机数
    private int cameraNum;
    //探测器数
    private int detectorNum;
    //主机名称
    private String deviceName;
    //主版本号
    private int mainVersion;
    //次版本号
    private int subVersion;
    /**
     * Third int of the version triple, after mainVersion and subVersion, and not derived from
     * softwareVersion.
     */
    private int buildNum;
    //主机最大有线防区数
    private int lineNum;
    //主机有线分组数
    private int lineGroupNum;
    //继电器组数
    private int relayGroupNum;
    //外部报警器组数
    private int sirenGroupNum;
    //无线报警器组数
    private int wirelessGroupNum;
    //门禁器/设备组数
    private int doorGroupNum;
    //钥匙组数
    private int keyGroupNum;
    //键盘/读卡器组数
    private int keypadGroupNum;
    //定时器组数
    private int timerGroupNum;
    //卡组数
    private int cardGroupNum;
    //主机串号
    private String serialNumber;
    //接入码
    private String accessCode;

    /**
     * The fields from here on have no initializers, so each int reads 0, id reads 0L and each
     * String reads null until its setter runs.
     */
    private int alarmHostStatusAbility;
    private int associateAlarmOut;
    private int associateFlashLamp;
    private int cellPhoneNum;
    private int detectorSignalIntensity;
    /**
     * detectorType, zoneType, subSystemArmType and the wireless type fields are kept as raw
     * Strings. Their content is never parsed or checked in this class.
     */
    private String detectorType;
    private String deviceSerialNo;
    /**
     * extendZoneMin and extendZoneMax, like every Min/Max pair below, have two unrelated setters.
     * A minimum of 10 with a maximum of 5 is stored without complaint, so range checks belong to
     * the caller.
     */
    private int extendZoneMax;
    private int extendZoneMin;
    private int hideDetection;
    /**
     * id and deviceId are separate long fields. The class declares no equals or hashCode, so two
     * instances with the same id still compare unequal and hash separately in sets and maps.
     */
    private long id;
    private int inDelayTimeMax;
    private int inDelayTimeMin;
    private int listMaxSize;
    private int localZoneMax;
    private int localZoneMin;
    private int motionDetection;
    private int muteEnabled;
    private int outDelayTimeMax;
    private int outDelayTimeMin;
    private int outputModuleNum;
    /**
     * phoneCfgIntervals is text, while phoneCfgMaxInterval and phoneCfgMinInterval are ints.
     * Nothing keeps the text consistent with the two bounds.
     */
    private String phoneCfgIntervals;
    private int phoneCfgMaxInterval;
    private int phoneCfgMinInterval;
    private String phoneCfgNonzoneReports;
    private int remoteControlNum;
    private int repeaterModuleNum;
    private int repeaterSupport;
    private int ruleCategoryNum;
    private int sirenDelayMaxTime;
    private int sirenDelayMinTime;
    private int stayAwayEnabled;
    private String subSystemArmType;
    private int subSystemNo;
    /**
     * Each support* field holds a raw int that this class never interprets as true or false.
     * Whatever a non-zero value means is decided by the code that reads it.
     */
    private int supportAutoDetectorRegister;
    private int supportCustomArmDisarm;
    private int supportDetectorCfg;
    private int supportExternalDeviceSignal;
    private int supportFaultAlarmCtrl;
    private int supportFunctionKeyCfg;
    private int supportOutputModuleCfg;
    private int supportPhoneParamCfg;
    private int supportRemoteControlCfg;
    private int supportRepeaterModuleCfg;
    private int supportSirenDelayTime;
    private int supportSoundCfg;
    private int supportSoundVolumeCfg;
    private int supportTimeRemindCfg;
    private int supportTriggerCfg;
    private int supportWhiteListCfg;
    private int supportWirelessSirenCfg;
    private int supportWirelessZone;
    private int supportZoneNoMax;
    private int supportZoneNoMin;
    private int timeRemindMax;
    /**
     * The trigger delay bounds are Strings, unlike the int delay bounds elsewhere. Any numeric
     * comparison needs parsing first, because String.compareTo ranks "10" below "9".
     */
    private String triggerDelayMax;
    private String triggerDelayMin;
    private int triggerNum;
    private int whiteListNum;
    /**
     * The whitePhoneCfg* fields match the phoneCfg* fields in type (two Strings and two ints) but
     * are stored apart. Setting one group never updates the other.
     */
    private String whitePhoneCfgIntervals;
    private int whitePhoneCfgMaxInterval;
    private int whitePhoneCfgMinInterval;
    private String whitePhoneCfgNonzoneReports;
    /**
     * The wireless* fields shadow wired counterparts such as associateFlashLamp,
     * inDelayTimeMin/Max and muteEnabled. Each pair is independent, so changing a wired limit does
     * not change the wireless one.
     */
    private int wirelessAssociateFlashLamp;
    private String wirelessDetectorType;
    private int wirelessInDelayTimeMax;
    private int wirelessInDelayTimeMin;
    private int wirelessMuteEnabled;
    private int wirelessOutDelayTimeMax;
    private int wirelessOutDelayTimeMin;
    private int wirelessSignalModeCfg;
    private int wirelessStayAwayEnabled;
    private int wirelessZoneMax;
    private int wirelessZoneMin;
    private int wirelessZoneSupportCustomArmDisarm;
    private String wirelessZoneType;
    private int zoneLinkageChannel;
    /**
     * zoneMin and zoneMax form one more independent pair, separate from localZoneMin/Max,
     * extendZoneMin/Max, wirelessZoneMin/Max and supportZoneNoMin/Max. No method here merges or
     * compares these ranges.
     */
    private int zoneMax;
    private int zoneMin;
    private String zoneType;

    public int getAlarmHostStatusAbility() {
        return alarmHostStatusAbility;
    }

    public void setAlarmHostStatusAbility(int alarmHostStatusAbility) {
        this.alarmHostStatusAbility = alarmHostStatusAbility;
    }

    /**
     * associateAlarmOut and outputNum are stored separately; this getter returns only the former.
     */
    public int getAssociateAlarmOut() {
        return associateAlarmOut;
    }

    public void setAssociateAlarmOut(int associateAlarmOut) {
        this.associateAlarmOut = associateAlarmOut;
    }

    public int getAssociateFlashLamp() {
        return associateFlashLamp;
    }

    public void setAssociateFlashLamp(int associateFlashLamp) {
        this.associateFlashLamp = associateFlashLamp;
    }

    /**
     * cellPhoneNum, whiteListNum and userNum are separate counts, each set on its own.
     */
    public int getCellPhoneNum() {
        return cellPhoneNum;
    }

    public void setCellPhoneNum(int cellPhoneNum) {
        this.cellPhoneNum = cellPhoneNum;
    }

    public int getDetectorSignalIntensity() {
        return detectorSignalIntensity;
    }

    public void setDetectorSignalIntensity(int detectorSignalIntensity) {
        this.detectorSignalIntensity = detectorSignalIntensity;
    }

    public String getDetectorType() {
        return detectorType;
    }

    public void setDetectorType(String detectorType) {
        this.detectorType = detectorType;
    }

    public String getDeviceSerialNo() {
        return deviceSerialNo;
    }

    public void setDeviceSerialNo(String deviceSerialNo) {
        this.deviceSerialNo = deviceSerialNo;
    }

    public int getExtendZoneMax() {
        return extendZoneMax;
    }

    public void setExtendZoneMax(int extendZoneMax) {
        this.extendZoneMax = extendZoneMax;
    }

    public int getExtendZoneMin() {
        return extendZoneMin;
    }

    public void setExtendZoneMin(int extendZoneMin) {
        this.extendZoneMin = extendZoneMin;
    }

    public int getHideDetection() {
        return hideDetection;
    }

    public void setHideDetection(int hideDetection) {
        this.hideDetection = hideDetection;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns the stored upper bound only. No method here checks a proposed delay against
     * inDelayTimeMin..inDelayTimeMax, so a caller validating input must compare both ends itself,
     * for example a value of 0 against a minimum of 10.
     */
    public int getInDelayTimeMax() {
        return inDelayTimeMax;
    }

    public void setInDelayTimeMax(int inDelayTimeMax) {
        this.inDelayTimeMax = inDelayTimeMax;
    }

    public int getInDelayTimeMin() {
        return inDelayTimeMin;
    }

    public void setInDelayTimeMin(int inDelayTimeMin) {
        this.inDelayTimeMin = inDelayTimeMin;
    }

    public int getListMaxSize() {
        return listMaxSize;
    }

    public void setListMaxSize(int listMaxSize) {
        this.listMaxSize = listMaxSize;
    }

    public int getLocalZoneMax() {
        return localZoneMax;
    }

    public void setLocalZoneMax(int localZoneMax) {
        this.localZoneMax = localZoneMax;
    }

    public int getLocalZoneMin() {
        return localZoneMin;
    }

    public void setLocalZoneMin(int localZoneMin) {
        this.localZoneMin = localZoneMin;
    }

    public int getMotionDetection() {
        return motionDetection;
    }

    public void setMotionDetection(int motionDetection) {
        this.motionDetection = motionDetection;
    }

    public int getMuteEnabled() {
        return muteEnabled;
    }

    public void setMuteEnabled(int muteEnabled) {
        this.muteEnabled = muteEnabled;
    }

    /**
     * The exit bounds are kept separately from the entry bounds above and from
     * wirelessOutDelayTimeMin/Max; no value is shared among the three pairs.
     */
    public int getOutDelayTimeMax() {
        return outDelayTimeMax;
    }

    public void setOutDelayTimeMax(int outDelayTimeMax) {
        this.outDelayTimeMax = outDelayTimeMax;
    }

    public int getOutDelayTimeMin() {
        return outDelayTimeMin;
    }

    public void setOutDelayTimeMin(int outDelayTimeMin) {
        this.outDelayTimeMin = outDelayTimeMin;
    }

    public int getOutputModuleNum() {
        return outputModuleNum;
    }

    public void setOutputModuleNum(int outputModuleNum) {
        this.outputModuleNum = outputModuleNum;
    }

    /**
     * Strings are immutable, so handing back the stored reference cannot let a caller change this
     * field; only setPhoneCfgIntervals can.
     */
    public String getPhoneCfgIntervals() {
        return phoneCfgIntervals;
    }

    public void setPhoneCfgIntervals(String phoneCfgIntervals) {
        this.phoneCfgIntervals = phoneCfgIntervals;
    }

    public int getPhoneCfgMaxInterval() {
        return phoneCfgMaxInterval;
    }

    public void setPhoneCfgMaxInterval(int phoneCfgMaxInterval) {
        this.phoneCfgMaxInterval = phoneCfgMaxInterval;
    }

    public int getPhoneCfgMinInterval() {
        return phoneCfgMinInterval;
    }

    public void setPhoneCfgMinInterval(int phoneCfgMinInterval) {
        this.phoneCfgMinInterval = phoneCfgMinInterval;
    }

    /**
     * Free text kept exactly as set. Like the intervals string, it is never split or parsed here.
     */
    public String getPhoneCfgNonzoneReports() {
        return phoneCfgNonzoneReports;
    }

    public void setPhoneCfgNonzoneReports(String phoneCfgNonzoneReports) {
        this.phoneCfgNonzoneReports = phoneCfgNonzoneReports;
    }

    public int getRemoteControlNum() {
        return remoteControlNum;
    }

    public void setRemoteControlNum(int remoteControlNum) {
        this.remoteControlNum = remoteControlNum;
    }

    public int getRepeaterModuleNum() {
        return repeaterModuleNum;
    }

    public void setRepeaterModuleNum(int repeaterModuleNum) {
        this.repeaterModuleNum = repeaterModuleNum;
    }

    public int getRepeaterSupport() {
        return repeaterSupport;
    }

    public void setRepeaterSupport(int repeaterSupport) {
        this.repeaterSupport = repeaterSupport;
    }

    public int getRuleCategoryNum() {
        return ruleCategoryNum;
    }

    public void setRuleCategoryNum(int ruleCategoryNum) {
        this.ruleCategoryNum = ruleCategoryNum;
    }

    /**
     * The siren delay bounds are stored and returned whatever supportSirenDelayTime holds; no
     * getter consults the support value.
     */
    public int getSirenDelayMaxTime() {
        return sirenDelayMaxTime;
    }

    public void setSirenDelayMaxTime(int sirenDelayMaxTime) {
        this.sirenDelayMaxTime = sirenDelayMaxTime;
    }

    public int getSirenDelayMinTime() {
        return sirenDelayMinTime;
    }

    public void setSirenDelayMinTime(int sirenDelayMinTime) {
        this.sirenDelayMinTime = sirenDelayMinTime;
    }

    public int getStayAwayEnabled() {
        return stayAwayEnabled;
    }

    public void setStayAwayEnabled(int stayAwayEnabled) {
        this.stayAwayEnabled = stayAwayEnabled;
    }

    public String getSubSystemArmType() {
        return subSystemArmType;
    }

    public void setSubSystemArmType(String subSystemArmType) {
        this.subSystemArmType = subSystemArmType;
    }

    /**
     * Distinct from getSubsystemNum; the two getters return different fields.
     */
    public int getSubSystemNo() {
        return subSystemNo;
    }

    public void setSubSystemNo(int subSystemNo) {
        this.subSystemNo = subSystemNo;
    }

    public int getSupportAutoDetectorRegister() {
        return supportAutoDetectorRegister;
    }

    public void setSupportAutoDetectorRegister(int supportAutoDetectorRegister) {
        this.supportAutoDetectorRegister = supportAutoDetectorRegister;
    }

    public int getSupportCustomArmDisarm() {
        return supportCustomArmDisarm;
    }

    public void setSupportCustomArmDisarm(int supportCustomArmDisarm) {
        this.supportCustomArmDisarm = supportCustomArmDisarm;
    }

    public int getSupportDetectorCfg() {
        return supportDetectorCfg;
    }

    public void setSupportDetectorCfg(int supportDetectorCfg) {
        this.supportDetectorCfg = supportDetectorCfg;
    }

    public int getSupportExternalDeviceSignal() {
        return supportExternalDeviceSignal;
    }

    public void setSupportExternalDeviceSignal(int supportExternalDeviceSignal) {
        this.supportExternalDeviceSignal = supportExternalDeviceSignal;
    }

    public int getSupportFaultAlarmCtrl() {
        return supportFaultAlarmCtrl;
    }

    public void setSupportFaultAlarmCtrl(int supportFaultAlarmCtrl) {
        this.supportFaultAlarmCtrl = supportFaultAlarmCtrl;
    }

    public int getSupportFunctionKeyCfg() {
        return supportFunctionKeyCfg;
    }

    public void setSupportFunctionKeyCfg(int supportFunctionKeyCfg) {
        this.supportFunctionKeyCfg = supportFunctionKeyCfg;
    }

    public int getSupportOutputModuleCfg() {
        return supportOutputModuleCfg;
    }

    public void setSupportOutputModuleCfg(int supportOutputModuleCfg) {
        this.supportOutputModuleCfg = supportOutputModuleCfg;
    }

    public int getSupportPhoneParamCfg() {
        return supportPhoneParamCfg;
    }

    public void setSupportPhoneParamCfg(int supportPhoneParamCfg) {
        this.supportPhoneParamCfg = supportPhoneParamCfg;
    }

    public int getSupportRemoteControlCfg() {
        return supportRemoteControlCfg;
    }

    public void setSupportRemoteControlCfg(int supportRemoteControlCfg) {
        this.supportRemoteControlCfg = supportRemoteControlCfg;
    }

    public int getSupportRepeaterModuleCfg() {
        return supportRepeaterModuleCfg;
    }

    public void setSupportRepeaterModuleCfg(int supportRepeaterModuleCfg) {
        this.supportRepeaterModuleCfg = supportRepeaterModuleCfg;
    }

    public int getSupportSirenDelayTime() {
        return supportSirenDelayTime;
    }

    public void setSupportSirenDelayTime(int supportSirenDelayTime) {
        this.supportSirenDelayTime = supportSirenDelayTime;
    }

    public int getSupportSoundCfg() {
        return supportSoundCfg;
    }

    public void setSupportSoundCfg(int supportSoundCfg) {
        this.supportSoundCfg = supportSoundCfg;
    }

    public int getSupportSoundVolumeCfg() {
        return supportSoundVolumeCfg;
    }

    public void setSupportSoundVolumeCfg(int supportSoundVolumeCfg) {
        this.supportSoundVolumeCfg = supportSoundVolumeCfg;
    }

    public int getSupportTimeRemindCfg() {
        return supportTimeRemindCfg;
    }

    public void setSupportTimeRemindCfg(int supportTimeRemindCfg) {
        this.supportTimeRemindCfg = supportTimeRemindCfg;
    }

    public int getSupportTriggerCfg() {
        return supportTriggerCfg;
    }

    public void setSupportTriggerCfg(int supportTriggerCfg) {
        this.supportTriggerCfg = supportTriggerCfg;
    }

    public int getSupportWhiteListCfg() {
        return supportWhiteListCfg;
    }

    public void setSupportWhiteListCfg(int supportWhiteListCfg) {
        this.supportWhiteListCfg = supportWhiteListCfg;
    }

    public int getSupportWirelessSirenCfg() {
        return supportWirelessSirenCfg;
    }

    public void setSupportWirelessSirenCfg(int supportWirelessSirenCfg) {
        this.supportWirelessSirenCfg = supportWirelessSirenCfg;
    }

    public int getSupportWirelessZone() {
        return supportWirelessZone;
    }

    public void setSupportWirelessZone(int supportWirelessZone) {
        this.supportWirelessZone = supportWirelessZone;
    }

    /**
     * One half of a pair with supportZoneNoMin. Both are plain ints with no ordering check between
     * them.
     */
    public int getSupportZoneNoMax() {
        return supportZoneNoMax;
    }

    public void setSupportZoneNoMax(int supportZoneNoMax) {
        this.supportZoneNoMax = supportZoneNoMax;
    }

    public int getSupportZoneNoMin() {
        return supportZoneNoMin;
    }

    public void setSupportZoneNoMin(int supportZoneNoMin) {
        this.supportZoneNoMin = supportZoneNoMin;
    }

    /**
     * Has no matching minimum field, and supportTimeRemindCfg is stored separately and not
     * consulted here.
     */
    public int getTimeRemindMax() {
        return timeRemindMax;
    }

    public void setTimeRemindMax(int timeRemindMax) {
        this.timeRemindMax = timeRemindMax;
    }

    /**
     * Returns the text unchanged. Converting it with Integer.parseInt in a caller throws
     * NumberFormatException when the value is null or not numeric.
     */
    public String getTriggerDelayMax() {
        return triggerDelayMax;
    }

    public void setTriggerDelayMax(String triggerDelayMax) {
        this.triggerDelayMax = triggerDelayMax;
    }

    public String getTriggerDelayMin() {
        return triggerDelayMin;
    }

    public void setTriggerDelayMin(String triggerDelayMin) {
        this.triggerDelayMin = triggerDelayMin;
    }

    /**
     * triggerNum is a count kept apart from supportTriggerCfg and the trigger delay strings.
     */
    public int getTriggerNum() {
        return triggerNum;
    }

    public void setTriggerNum(int triggerNum) {
        this.triggerNum = triggerNum;
    }

    /**
     * whiteListNum and listMaxSize are separate ints that nothing here compares.
     */
    public int getWhiteListNum() {
        return whiteListNum;
    }

    public void setWhiteListNum(int whiteListNum) {
        this.whiteListNum = whiteListNum;
    }

    public String getWhitePhoneCfgIntervals() {
        return whitePhoneCfgIntervals;
    }

    public void setWhitePhoneCfgIntervals(String whitePhoneCfgIntervals) {
        this.whitePhoneCfgIntervals = whitePhoneCfgIntervals;
    }

    public int getWhitePhoneCfgMaxInterval() {
        return whitePhoneCfgMaxInterval;
    }

    public void setWhitePhoneCfgMaxInterval(int whitePhoneCfgMaxInterval) {
        this.whitePhoneCfgMaxInterval = whitePhoneCfgMaxInterval;
    }

    public int getWhitePhoneCfgMinInterval() {
        return whitePhoneCfgMinInterval;
    }

    public void setWhitePhoneCfgMinInterval(int whitePhoneCfgMinInterval) {
        this.whitePhoneCfgMinInterval = whitePhoneCfgMinInterval;
    }

    /**
     * Kept apart from phoneCfgNonzoneReports; setting one does not copy into the other.
     */
    public String getWhitePhoneCfgNonzoneReports() {
        return whitePhoneCfgNonzoneReports;
    }

    public void setWhitePhoneCfgNonzoneReports(String whitePhoneCfgNonzoneReports) {
        this.whitePhoneCfgNonzoneReports = whitePhoneCfgNonzoneReports;
    }

    public int getWirelessAssociateFlashLamp() {
        return wirelessAssociateFlashLamp;
    }

    public void setWirelessAssociateFlashLamp(int wirelessAssociateFlashLamp) {
        this.wirelessAssociateFlashLamp = wirelessAssociateFlashLamp;
    }

    public String getWirelessDetectorType() {
        return wirelessDetectorType;
    }

    public void setWirelessDetectorType(String wirelessDetectorType) {
        this.wirelessDetectorType = wirelessDetectorType;
    }

    public int getWirelessInDelayTimeMax() {
        return wirelessInDelayTimeMax;
    }

    public void setWirelessInDelayTimeMax(int wirelessInDelayTimeMax) {
        this.wirelessInDelayTimeMax = wirelessInDelayTimeMax;
    }

    public int getWirelessInDelayTimeMin() {
        return wirelessInDelayTimeMin;
    }

    public void setWirelessInDelayTimeMin(int wirelessInDelayTimeMin) {
        this.wirelessInDelayTimeMin = wirelessInDelayTimeMin;
    }

    public int getWirelessMuteEnabled() {
        return wirelessMuteEnabled;
    }

    public void setWirelessMuteEnabled(int wirelessMuteEnabled) {
        this.wirelessMuteEnabled = wirelessMuteEnabled;
    }

    public int getWirelessOutDelayTimeMax() {
        return wirelessOutDelayTimeMax;
    }

    public void setWirelessOutDelayTimeMax(int wirelessOutDelayTimeMax) {
        this.wirelessOutDelayTimeMax = wirelessOutDelayTimeMax;
    }

    public int getWirelessOutDelayTimeMin() {
        return wirelessOutDelayTimeMin;
    }

    public void setWirelessOutDelayTimeMin(int wirelessOutDelayTimeMin) {
        this.wirelessOutDelayTimeMin = wirelessOutDelayTimeMin;
    }

    /**
     * Stored as a raw int, like the support* values, with no interpretation here.
     */
    public int getWirelessSignalModeCfg() {
        return wirelessSignalModeCfg;
    }

    public void setWirelessSignalModeCfg(int wirelessSignalModeCfg) {
        this.wirelessSignalModeCfg = wirelessSignalModeCfg;
    }

    public int getWirelessStayAwayEnabled() {
        return wirelessStayAwayEnabled;
    }

    public void setWirelessStayAwayEnabled(int wirelessStayAwayEnabled) {
        this.wirelessStayAwayEnabled = wirelessStayAwayEnabled;
    }

    /**
     * Upper end of the wireless zone range. It is not compared with wirelessNum, which has its own
     * accessor.
     */
    public int getWirelessZoneMax() {
        return wirelessZoneMax;
    }

    public void setWirelessZoneMax(int wirelessZoneMax) {
        this.wirelessZoneMax = wirelessZoneMax;
    }

    public int getWirelessZoneMin() {
        return wirelessZoneMin;
    }

    public void setWirelessZoneMin(int wirelessZoneMin) {
        this.wirelessZoneMin = wirelessZoneMin;
    }

    /**
     * Wireless counterpart of supportCustomArmDisarm; the two fields are set and read
     * independently.
     */
    public int getWirelessZoneSupportCustomArmDisarm() {
        return wirelessZoneSupportCustomArmDisarm;
    }

    public void setWirelessZoneSupportCustomArmDisarm(int wirelessZoneSupportCustomArmDisarm) {
        this.wirelessZoneSupportCustomArmDisarm = wirelessZoneSupportCustomArmDisarm;
    }

    public String getWirelessZoneType() {
        return wirelessZoneType;
    }

    public void setWirelessZoneType(String wirelessZoneType) {
        this.wirelessZoneType = wirelessZoneType;
    }

    /**
     * Returned as stored, with no link to channelNum or channelType.
     */
    public int getZoneLinkageChannel() {
        return zoneLinkageChannel;
    }

    public void setZoneLinkageChannel(int zoneLinkageChannel) {
        this.zoneLinkageChannel = zoneLinkageChannel;
    }

    public int getZoneMax() {
        return zoneMax;
    }

    public void setZoneMax(int zoneMax) {
        this.zoneMax = zoneMax;
    }

    public int getZoneMin() {
        return zoneMin;
    }

    public void setZoneMin(int zoneMin) {
        this.zoneMin = zoneMin;
    }

    /**
     * Returns the raw text or null. Compare it with equals rather than ==, since the stored String
     * may not be the same object as a literal with the same content.
     */
    public String getZoneType() {
        return zoneType;
    }

    /**
     * Stores the reference given, including null. There is no trimming or case folding, so values
     * differing only in case or spacing remain different.
     */
    public void setZoneType(String zoneType) {
        this.zoneType = zoneType;
    }
}
