/*
 * Carries capability counts, feature flags and a version string for one device, keyed by serial
 * number. AlarmHostAbilityDao writes a whole instance with copyToRealmOrUpdate, so every column of
 * the row with that serial number is replaced, including fields the caller never set. Unset fields
 * keep Java defaults: 0 for counts, false for flags and null for version. The public accessors use
 * bean-style names while the realm accessors use the raw field names, and both sets must be kept
 * in step when a field is added or renamed.
 */
package hik.pm.service.coredata.alarmhost.database.realm;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

/**
 * Holds one set of host capability values per device serial number. Every read and write goes
 * through the realmGet$/realmSet$ pair. Field names are the stored column names, so renaming or retyping a field
 * changes the schema.
 */
public class AlarmHostAbilityRealm extends RealmObject {

    @PrimaryKey
    @Required
    private String serialNo;

    private String version;
    /**
     * The counts from here through outputModNum are primitive ints with no range check; an
     * instance built without calling a setter stores 0, which reads the same as a count of zero.
     */
    private int partitionNum;
    private int localZoneNum;
    private int extendZoneNum;
    private int wirelessZoneNum;
    /**
     * This spelling is shared by the field, the getter, the setter and both realm accessors, and
     * it is also the stored column name, so all five must change together.
     */
    private int loaclRelayNum;
    private int extendRelayNum;
    private int wirelessRelayNum;
    /**
     * Named without the Num suffix its neighbours use; its setter takes a parameter named repeat.
     */
    private int repeater;
    private int sirenNum;
    private int userNum;
    /**
     * Starts with capitals, so any query string must use ARCNum with exactly that case to match
     * the stored column.
     */
    private int ARCNum;
    private int phoneNum;
    private int outputModNum;
    // 是否支持连接输出模块
    private boolean isSupportOutputModuleCfg;
    // 是否支持中继模块扩展
    private boolean isSupportRepeaterModuleCfg;
    // 是否支持警号配置
    private boolean isSupportSirenCfg;
    // 是否支持无线遥控器
    private boolean isSupportRemoteControlCfg;
    //是否支持电子卡
    private boolean isSupportCard;
    // 卡数量
    private int cardNum;
    // 键盘数量
    private int keypadNum;
    // 读卡器数量
    private int cardReaderNum;

    //是否支持子系统
    private boolean isSptSubSys;
    //是否支持扩展模块
    private boolean isSptExtensionModule;
    //是否支持读卡器子模块
    private boolean isSptCardReader;
    //是否支持键盘子模块
    private boolean isSptKeypad;
    //是否支持系统音量功能
    private boolean isSptSysVolume;
    //系统音量最小值
    private int sysVolumeMin;
    //系统音量最大值
    private int sysVolumeMax;
    // 是否支持模块锁定
    private boolean isSupportModuleLock;
    // 是否支持异步添加遥控设备
    private boolean isSupportAddRemoteControlAsync;
    // 是否支持键盘添加功能
    private boolean isSupportKeypadAdd;
    // 是否支持注册设置功能
    private boolean isSupportRegisterMode;

    /**
     * Realm needs a public no-argument constructor to build instances when reading rows; adding
     * only constructors with parameters would break loading.
     */
    public AlarmHostAbilityRealm() {
    }

    public String getSerialNo() {
        return realmGet$serialNo();
    }

    /**
     * On an object already stored in a Realm, Realm refuses to change the primary key and throws.
     * On a detached instance the value picks which row the next addOrUpdate replaces:
     * setSerialNo("A") followed by addOrUpdate overwrites row A.
     */
    public void setSerialNo(String serialNo) {
        realmSet$serialNo(serialNo);
    }

    public String getVersion() {
        return realmGet$version();
    }

    public void setVersion(String version) {
        realmSet$version(version);
    }

    public int getPartitionNum() {
        return realmGet$partitionNum();
    }

    public void setPartitionNum(int partitionNum) {
        realmSet$partitionNum(partitionNum);
    }

    public int getLocalZoneNum() {
        return realmGet$localZoneNum();
    }

    public void setLocalZoneNum(int localZoneNum) {
        realmSet$localZoneNum(localZoneNum);
    }

    public int getExtendZoneNum() {
        return realmGet$extendZoneNum();
    }

    public void setExtendZoneNum(int extendZoneNum) {
        realmSet$extendZoneNum(extendZoneNum);
    }

    public int getWirelessZoneNum() {
        return realmGet$wirelessZoneNum();
    }

    public void setWirelessZoneNum(int wirelessZoneNum) {
        realmSet$wirelessZoneNum(wirelessZoneNum);
    }

    public int getLoaclRelayNum() {
        return realmGet$loaclRelayNum();
    }

    public void setLoaclRelayNum(int loaclRelayNum) {
        realmSet$loaclRelayNum(loaclRelayNum);
    }

    public int getExtendRelayNum() {
        return realmGet$extendRelayNum();
    }

    public void setExtendRelayNum(int extendRelayNum) {
        realmSet$extendRelayNum(extendRelayNum);
    }

    public int getWirelessRelayNum() {
        return realmGet$wirelessRelayNum();
    }

    public void setWirelessRelayNum(int wirelessRelayNum) {
        realmSet$wirelessRelayNum(wirelessRelayNum);
    }

    public int getRepeater() {
        return realmGet$repeater();
    }

    /**
     * The parameter is called repeat, but the value lands in the repeater field through
     * realmSet$repeater.
     */
    public void setRepeater(int repeat) {
        realmSet$repeater(repeat);
    }

    public int getSirenNum() {
        return realmGet$sirenNum();
    }

    public void setSirenNum(int sirenNum) {
        realmSet$sirenNum(sirenNum);
    }

    public int getUserNum() {
        return realmGet$userNum();
    }

    public void setUserNum(int userNum) {
        realmSet$userNum(userNum);
    }

    public int getARCNum() {
        return realmGet$ARCNum();
    }

    public void setARCNum(int ARCNum) {
        realmSet$ARCNum(ARCNum);
    }

    public int getPhoneNum() {
        return realmGet$phoneNum();
    }

    public void setPhoneNum(int phoneNum) {
        realmSet$phoneNum(phoneNum);
    }

    public int getOutputModNum() {
        return realmGet$outputModNum();
    }

    public void setOutputModNum(int outputModNum) {
        realmSet$outputModNum(outputModNum);
    }

    /**
     * Boolean accessors keep the field name as the getter name and drop "is" only in the setter,
     * so isSupportOutputModuleCfg pairs with setSupportOutputModuleCfg while the column stays
     * isSupportOutputModuleCfg.
     */
    public boolean isSupportOutputModuleCfg() {
        return realmGet$isSupportOutputModuleCfg();
    }

    public void setSupportOutputModuleCfg(boolean supportOutputModuleCfg) {
        realmSet$isSupportOutputModuleCfg(supportOutputModuleCfg);
    }

    public boolean isSupportRepeaterModuleCfg() {
        return realmGet$isSupportRepeaterModuleCfg();
    }

    public void setSupportRepeaterModuleCfg(boolean supportRepeaterModuleCfg) {
        realmSet$isSupportRepeaterModuleCfg(supportRepeaterModuleCfg);
    }

    public boolean isSupportSirenCfg() {
        return realmGet$isSupportSirenCfg();
    }

    public void setSupportSirenCfg(boolean supportSirenCfg) {
        realmSet$isSupportSirenCfg(supportSirenCfg);
    }

    public boolean isSupportRemoteControlCfg() {
        return realmGet$isSupportRemoteControlCfg();
    }

    public void setSupportRemoteControlCfg(boolean supportRemoteControlCfg) {
        realmSet$isSupportRemoteControlCfg(supportRemoteControlCfg);
    }

    /**
     * The setters store each value independently, so isSupportCard false together with cardNum 5
     * is a combination that can be stored.
     */
    public boolean isSupportCard() {
        return realmGet$isSupportCard();
    }

    public void setSupportCard(boolean supportCard) {
        realmSet$isSupportCard(supportCard);
    }

    public int getCardNum() {
        return realmGet$cardNum();
    }

    public void setCardNum(int cardNum) {
        realmSet$cardNum(cardNum);
    }

    public int getKeypadNum() {
        return realmGet$keypadNum();
    }

    public void setKeypadNum(int keypadNum) {
        realmSet$keypadNum(keypadNum);
    }

    public int getCardReaderNum() {
        return realmGet$cardReaderNum();
    }

    public void setCardReaderNum(int cardReaderNum) {
        realmSet$cardReaderNum(cardReaderNum);
    }

    /**
     * Flags with the Spt prefix follow the same rule: getter isSptSubSys, setter setSptSubSys,
     * column isSptSubSys.
     */
    public boolean isSptSubSys() {
        return realmGet$isSptSubSys();
    }

    public void setSptSubSys(boolean sptSubSys) {
        realmSet$isSptSubSys(sptSubSys);
    }

    public boolean isSptExtensionModule() {
        return realmGet$isSptExtensionModule();
    }

    public void setSptExtensionModule(boolean sptExtensionModule) {
        realmSet$isSptExtensionModule(sptExtensionModule);
    }

    public boolean isSptCardReader() {
        return realmGet$isSptCardReader();
    }

    public void setSptCardReader(boolean sptCardReader) {
        realmSet$isSptCardReader(sptCardReader);
    }

    public boolean isSptKeypad() {
        return realmGet$isSptKeypad();
    }

    public void setSptKeypad(boolean sptKeypad) {
        realmSet$isSptKeypad(sptKeypad);
    }

    /**
     * The volume bounds are stored whether this flag is true or false; a false flag with min 0 and
     * max 0 is what an instance holds when none of the three is set.
     */
    public boolean isSptSysVolume() {
        return realmGet$isSptSysVolume();
    }

    public void setSptSysVolume(boolean sptSysVolume) {
        realmSet$isSptSysVolume(sptSysVolume);
    }

    /**
     * Nothing keeps min at or below max: setSysVolumeMin(10) after setSysVolumeMax(5) stores both
     * values, and readers see min 10 and max 5.
     */
    public int getSysVolumeMin() {
        return realmGet$sysVolumeMin();
    }

    public void setSysVolumeMin(int sysVolumeMin) {
        realmSet$sysVolumeMin(sysVolumeMin);
    }

    public int getSysVolumeMax() {
        return realmGet$sysVolumeMax();
    }

    public void setSysVolumeMax(int sysVolumeMax) {
        realmSet$sysVolumeMax(sysVolumeMax);
    }

    public boolean isSupportModuleLock() {
        return realmGet$isSupportModuleLock();
    }

    public void setSupportModuleLock(boolean supportModuleLock) {
        realmSet$isSupportModuleLock(supportModuleLock);
    }

    public boolean isSupportAddRemoteControlAsync() {
        return realmGet$isSupportAddRemoteControlAsync();
    }

    public void setSupportAddRemoteControlAsync(boolean supportAddRemoteControlAsync) {
        realmSet$isSupportAddRemoteControlAsync(supportAddRemoteControlAsync);
    }

    public boolean isSupportKeypadAdd() {
        return realmGet$isSupportKeypadAdd();
    }

    public void setSupportKeypadAdd(boolean supportKeypadAdd) {
        realmSet$isSupportKeypadAdd(supportKeypadAdd);
    }

    public boolean isSupportRegisterMode() {
        return realmGet$isSupportRegisterMode();
    }

    public void setSupportRegisterMode(boolean supportRegisterMode) {
        realmSet$isSupportRegisterMode(supportRegisterMode);
    }

    /**
     * These realmGet$/realmSet$ methods touch only the fields.
     */
    public int realmGet$ARCNum() {
        // The realm accessors are listed in ASCII order of field name, capitals first, not in
        // declaration order; that is why ARCNum leads and wirelessZoneNum ends the getter run.
        return ARCNum;
    }

    /**
     * Each realm accessor is named realmGet$ or realmSet$ followed by the exact field name, and
     * the public accessors call them by those names.
     */
    public int realmGet$cardNum() {
        return cardNum;
    }

    public int realmGet$cardReaderNum() {
        return cardReaderNum;
    }

    public int realmGet$extendRelayNum() {
        return extendRelayNum;
    }

    public int realmGet$extendZoneNum() {
        return extendZoneNum;
    }

    public boolean realmGet$isSptCardReader() {
        return isSptCardReader;
    }

    public boolean realmGet$isSptExtensionModule() {
        return isSptExtensionModule;
    }

    public boolean realmGet$isSptKeypad() {
        return isSptKeypad;
    }

    public boolean realmGet$isSptSubSys() {
        return isSptSubSys;
    }

    public boolean realmGet$isSptSysVolume() {
        return isSptSysVolume;
    }

    public boolean realmGet$isSupportAddRemoteControlAsync() {
        return isSupportAddRemoteControlAsync;
    }

    public boolean realmGet$isSupportCard() {
        return isSupportCard;
    }

    public boolean realmGet$isSupportKeypadAdd() {
        return isSupportKeypadAdd;
    }

    public boolean realmGet$isSupportModuleLock() {
        return isSupportModuleLock;
    }

    public boolean realmGet$isSupportOutputModuleCfg() {
        return isSupportOutputModuleCfg;
    }

    public boolean realmGet$isSupportRegisterMode() {
        return isSupportRegisterMode;
    }

    public boolean realmGet$isSupportRemoteControlCfg() {
        return isSupportRemoteControlCfg;
    }

    public boolean realmGet$isSupportRepeaterModuleCfg() {
        return isSupportRepeaterModuleCfg;
    }

    public boolean realmGet$isSupportSirenCfg() {
        return isSupportSirenCfg;
    }

    public int realmGet$keypadNum() {
        return keypadNum;
    }

    public int realmGet$loaclRelayNum() {
        return loaclRelayNum;
    }

    public int realmGet$localZoneNum() {
        return localZoneNum;
    }

    public int realmGet$outputModNum() {
        return outputModNum;
    }

    public int realmGet$partitionNum() {
        return partitionNum;
    }

    public int realmGet$phoneNum() {
        return phoneNum;
    }

    public int realmGet$repeater() {
        return repeater;
    }

    /**
     * Returns the key that the DAO compares with equalTo when looking a record up.
     */
    public String realmGet$serialNo() {
        return serialNo;
    }

    public int realmGet$sirenNum() {
        return sirenNum;
    }

    public int realmGet$sysVolumeMax() {
        return sysVolumeMax;
    }

    public int realmGet$sysVolumeMin() {
        return sysVolumeMin;
    }

    public int realmGet$userNum() {
        return userNum;
    }

    public String realmGet$version() {
        return version;
    }

    public int realmGet$wirelessRelayNum() {
        return wirelessRelayNum;
    }

    public int realmGet$wirelessZoneNum() {
        return wirelessZoneNum;
    }

    /**
     * The parameter shadows the field, so the this. prefix is what makes the assignment reach the
     * field; without it the parameter would be assigned to itself and the field would keep its old
     * value.
     */
    public void realmSet$ARCNum(int ARCNum) {
        this.ARCNum = ARCNum;
    }

    public void realmSet$cardNum(int cardNum) {
        this.cardNum = cardNum;
    }

    public void realmSet$cardReaderNum(int cardReaderNum) {
        this.cardReaderNum = cardReaderNum;
    }

    public void realmSet$extendRelayNum(int extendRelayNum) {
        this.extendRelayNum = extendRelayNum;
    }

    public void realmSet$extendZoneNum(int extendZoneNum) {
        this.extendZoneNum = extendZoneNum;
    }

    public void realmSet$isSptCardReader(boolean isSptCardReader) {
        this.isSptCardReader = isSptCardReader;
    }

    public void realmSet$isSptExtensionModule(boolean isSptExtensionModule) {
        this.isSptExtensionModule = isSptExtensionModule;
    }

    public void realmSet$isSptKeypad(boolean isSptKeypad) {
        this.isSptKeypad = isSptKeypad;
    }

    public void realmSet$isSptSubSys(boolean isSptSubSys) {
        this.isSptSubSys = isSptSubSys;
    }

    public void realmSet$isSptSysVolume(boolean isSptSysVolume) {
        this.isSptSysVolume = isSptSysVolume;
    }

    public void realmSet$isSupportAddRemoteControlAsync(boolean isSupportAddRemoteControlAsync) {
        this.isSupportAddRemoteControlAsync = isSupportAddRemoteControlAsync;
    }

    public void realmSet$isSupportCard(boolean isSupportCard) {
        this.isSupportCard = isSupportCard;
    }

    public void realmSet$isSupportKeypadAdd(boolean isSupportKeypadAdd) {
        this.isSupportKeypadAdd = isSupportKeypadAdd;
    }

    public void realmSet$isSupportModuleLock(boolean isSupportModuleLock) {
        this.isSupportModuleLock = isSupportModuleLock;
    }

    public void realmSet$isSupportOutputModuleCfg(boolean isSupportOutputModuleCfg) {
        this.isSupportOutputModuleCfg = isSupportOutputModuleCfg;
    }

    public void realmSet$isSupportRegisterMode(boolean isSupportRegisterMode) {
        this.isSupportRegisterMode = isSupportRegisterMode;
    }

    public void realmSet$isSupportRemoteControlCfg(boolean isSupportRemoteControlCfg) {
        this.isSupportRemoteControlCfg = isSupportRemoteControlCfg;
    }

    public void realmSet$isSupportRepeaterModuleCfg(boolean isSupportRepeaterModuleCfg) {
        this.isSupportRepeaterModuleCfg = isSupportRepeaterModuleCfg;
    }

    public void realmSet$isSupportSirenCfg(boolean isSupportSirenCfg) {
        this.isSupportSirenCfg = isSupportSirenCfg;
    }

    public void realmSet$keypadNum(int keypadNum) {
        this.keypadNum = keypadNum;
    }

    public void realmSet$loaclRelayNum(int loaclRelayNum) {
        this.loaclRelayNum = loaclRelayNum;
    }

    public void realmSet$localZoneNum(int localZoneNum) {
        this.localZoneNum = localZoneNum;
    }

    public void realmSet$outputModNum(int outputModNum) {
        this.outputModNum = outputModNum;
    }

    public void realmSet$partitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    public void realmSet$phoneNum(int phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void realmSet$repeater(int repeater) {
        this.repeater = repeater;
    }

    public void realmSet$serialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void realmSet$sirenNum(int sirenNum) {
        this.sirenNum = sirenNum;
    }

    public void realmSet$sysVolumeMax(int sysVolumeMax) {
        this.sysVolumeMax = sysVolumeMax;
    }

    public void realmSet$sysVolumeMin(int sysVolumeMin) {
        this.sysVolumeMin = sysVolumeMin;
    }

    public void realmSet$userNum(int userNum) {
        this.userNum = userNum;
    }

    /**
     * Accepts null, and unlike serialNo nothing rejects a null version when the instance is
     * stored.
     */
    public void realmSet$version(String version) {
        this.version = version;
    }

    public void realmSet$wirelessRelayNum(int wirelessRelayNum) {
        this.wirelessRelayNum = wirelessRelayNum;
    }

    /**
     * A new field needs its own realmGet$/realmSet$ pair plus a getter and setter that forward to
     * them, or the public accessors will not reach it.
     */
    public void realmSet$wirelessZoneNum(int wirelessZoneNum) {
        this.wirelessZoneNum = wirelessZoneNum;
    }
}
