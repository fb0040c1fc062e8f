/*
 * Holds the capability figures an alarm host reports, mapped to and from JSON by Jackson. The
 * integer fields hold counts of partitions, zones, relays, repeaters, sirens, users, ARC entries,
 * phone numbers and output modules, and the boolean fields flag which modules can be configured.
 * Unknown JSON keys are skipped, so a larger device reply still binds. Keys that are absent leave
 * ints at 0, booleans false and version null. The zone capability is kept out of JSON and has to
 * be attached through its setter after binding.
 */
package hik.pm.business.isapialarmhost.model.entity;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Alarm host capability
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmHostAbility {

    /**
     * Starts as an empty string, unlike version, so getSerialNo returns "" rather than null until
     * something replaces it; a JSON null or setSerialNo(null) still would.
     */
    private String serialNo = "";
    /**
     * Version information
     * 版本信息
     */
    private String version;
    /**
     * number of partitions
     * 分区个数
     */
    private int partitionNum;
    /**
     * number of local zones
     * 主防区数量
     */
    private int localZoneNum;
    /**
     * number of extended zones
     * 串口扩展防区数量总量
     */
    private int extendZoneNum;
    /**
     * number of wireless zones
     * 无线防区数量
     */
    private int wirelessZoneNum;
    /**
     * number of local relay
     * 本地继电器数量
     */
    private int loaclRelayNum;
    /**
     * number of the extended relay
     * 串口扩展继电器数量
     */
    private int extendRelayNum;
    /**
     * number of wireless relay
     * 无线继电器数量
     */
    private int wirelessRelayNum;
    /**
     * number of repeaters
     * 无线转发器数量
     */
    private int repeater;
    /**
     * number of sirens
     * 警笛数量
     */
    private int sirenNum;
    /**
     * number of users
     * 用户数量
     */
    private int userNum;
    /**
     * number of ARC
     * 中心数量
     */
    private int ARCNum;
    /**
     * number of phone numbers
     * 电话号码数量
     */
    private int phoneNum;
    /**
     * number of Output module
     * 输出模块数量
     */
    private int outputModNum;
    /**
     * Whether to support output module configuration
     * 是否支持输出模块配置
     */
    @JsonProperty("isSptOutputModule")
    private boolean isSupportOutputModuleCfg;
    /**
     * Whether to support repeater configuration
     * 是否支持中继模块配置
     */
    @JsonProperty("isSptRepeater")
    private boolean isSupportRepeaterModuleCfg;
    /**
     * Whether to support siren configuration
     * 是否支持警笛配置
     */
    @JsonProperty("isSptSiren")
    private boolean isSupportSirenCfg;
    /**
     * Whether to support remote control configuration
     * 是否支持遥控器配置
     */
    @JsonProperty("isSptRemoteCtrl")
    private boolean isSupportRemoteControlCfg;
    /**
     * Whether to support user card
     */
    private boolean isSupportCard;

    /**
     * 防区能力
     */
    @JsonIgnore
    private ZoneCapability zoneCapability;

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    /**
     * Returns null when the JSON had no version key, since the field has no default.
     */
    public String getVersion() { return version; }

    public void setVersion(String version) { this.version = version; }

    /**
     * Zero when the key is missing, because int fields keep Java's default; callers cannot tell an
     * absent key from a real count of zero.
     */
    public int getPartitionNum() {
        return partitionNum;
    }

    public void setPartitionNum(int partitionNum) {
        this.partitionNum = partitionNum;
    }

    public int getLocalZoneNum() {
        return localZoneNum;
    }

    public void setLocalZoneNum(int localZoneNum) {
        this.localZoneNum = localZoneNum;
    }

    public int getExtendZoneNum() {
        return extendZoneNum;
    }

    public void setExtendZoneNum(int extendZoneNum) {
        this.extendZoneNum = extendZoneNum;
    }

    public int getWirelessZoneNum() {
        return wirelessZoneNum;
    }

    public void setWirelessZoneNum(int wirelessZoneNum) {
        this.wirelessZoneNum = wirelessZoneNum;
    }

    /**
     * The accessors keep the spelling loaclRelayNum, so Jackson reads and writes that key;
     * renaming them changes the JSON name.
     */
    public int getLoaclRelayNum() {
        return loaclRelayNum;
    }

    public void setLoaclRelayNum(int loaclRelayNum) {
        this.loaclRelayNum = loaclRelayNum;
    }

    public int getExtendRelayNum() {
        return extendRelayNum;
    }

    public void setExtendRelayNum(int extendRelayNum) {
        this.extendRelayNum = extendRelayNum;
    }

    public int getWirelessRelayNum() {
        return wirelessRelayNum;
    }

    public void setWirelessRelayNum(int wirelessRelayNum) {
        this.wirelessRelayNum = wirelessRelayNum;
    }

    /**
     * Returns a count like the others, though the name lacks the Num suffix; its JSON key is
     * repeater.
     */
    public int getRepeater() {
        return repeater;
    }

    public void setRepeater(int repeater) {
        this.repeater = repeater;
    }

    public int getSirenNum() {
        return sirenNum;
    }

    public void setSirenNum(int sirenNum) {
        this.sirenNum = sirenNum;
    }

    public int getUserNum() {
        return userNum;
    }

    public void setUserNum(int userNum) {
        this.userNum = userNum;
    }

    public int getARCNum() {
        return ARCNum;
    }

    public void setARCNum(int ARCNum) {
        this.ARCNum = ARCNum;
    }

    public int getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(int phoneNum) {
        this.phoneNum = phoneNum;
    }

    public int getOutputModNum() {
        return outputModNum;
    }

    public void setOutputModNum(int outputModNum) {
        this.outputModNum = outputModNum;
    }

    /**
     * The rename sits on both the field and this getter so that field, getter and setter stay one
     * property under the key isSptOutputModule.
     */
    @JsonProperty("isSptOutputModule")
    public boolean isSupportOutputModuleCfg() {
        return isSupportOutputModuleCfg;
    }

    /**
     * Jackson ties this setter to the renamed getter through their shared base name
     * supportOutputModuleCfg, so input under isSptOutputModule lands here.
     */
    public void setSupportOutputModuleCfg(boolean supportOutputModuleCfg) {
        isSupportOutputModuleCfg = supportOutputModuleCfg;
    }

    /**
     * Same pairing as the output module flag, with the JSON key isSptRepeater.
     */
    @JsonProperty("isSptRepeater")
    public boolean isSupportRepeaterModuleCfg() {
        return isSupportRepeaterModuleCfg;
    }

    public void setSupportRepeaterModuleCfg(boolean supportRepeaterModuleCfg) {
        isSupportRepeaterModuleCfg = supportRepeaterModuleCfg;
    }

    @JsonProperty("isSptSiren")
    public boolean isSupportSirenCfg() {
        return isSupportSirenCfg;
    }

    public void setSupportSirenCfg(boolean supportSirenCfg) {
        isSupportSirenCfg = supportSirenCfg;
    }

    /**
     * Renamed to isSptRemoteCtrl on read and write, as with the other isSpt flags.
     */
    @JsonProperty("isSptRemoteCtrl")
    public boolean isSupportRemoteControlCfg() {
        return isSupportRemoteControlCfg;
    }

    public void setSupportRemoteControlCfg(boolean supportRemoteControlCfg) {
        isSupportRemoteControlCfg = supportRemoteControlCfg;
    }

    /**
     * Carries no rename, so Jackson derives its key from the accessor names as supportCard rather
     * than an isSpt-style key.
     */
    public boolean isSupportCard() { return isSupportCard; }

    public void setSupportCard(boolean supportCard) { isSupportCard = supportCard; }

    /**
     * Null until setZoneCapability is called, because JsonIgnore stops Jackson from filling it
     * during binding.
     */
    public ZoneCapability getZoneCapability() {
        return zoneCapability;
    }

    /**
     * The only way to attach zone data, and serializing this object never writes it out.
     */
    public void setZoneCapability(ZoneCapability zoneCapability) {
        this.zoneCapability = zoneCapability;
    }
}
