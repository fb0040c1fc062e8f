/*
 * Holds one phone-number entry: its index, number, name, alias, remark and description. It also
 * holds switches for calls, SMS and alarms, rights to arm, disarm and clear alarms, and report and
 * interval strings. Every accessor is a plain unsynchronized field read or write with no
 * validation. The string fields have no initial value, so they are null until set.
 */
package hik.pm.business.alarmhost.model.entity;

public class WhitePhone {
    private int phoneIndex;
    private boolean enabled;
    private String name;
    private String phoneNumber;
    private String description;
    /**
     * The call, SMS and alarm switches start as false, like the three rights below, until a setter
     * changes them.
     */
    private boolean callEnabled;
    private boolean smsEnabled;
    private boolean alarmEnabled;
    /**
     * alias is kept separate from name; neither getter falls back to the other.
     */
    private String alias;
    private String remark;

    public int getPhoneIndex() {
        return phoneIndex;
    }

    public void setPhoneIndex(int phoneIndex) {
        this.phoneIndex = phoneIndex;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(boolean callEnabled) {
        this.callEnabled = callEnabled;
    }

    public boolean isSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    public boolean isAlarmEnabled() {
        return alarmEnabled;
    }

    public void setAlarmEnabled(boolean alarmEnabled) {
        this.alarmEnabled = alarmEnabled;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    private boolean armRight;
    private boolean disarmRight;
    private boolean clearAlarmRight;
    /**
     * zoneReport and nonZoneReport are stored as the strings given; no format is checked here.
     */
    private String zoneReport;
    private String nonZoneReport;
    private String interval;
    private String customInterval;

    /**
     * getId and setId are aliases for phoneIndex, so setId(5) makes getPhoneIndex return 5.
     */
    public int getId() {
        return phoneIndex;
    }

    public void setId(int phoneIndex) {
        this.phoneIndex = phoneIndex;
    }

    /**
     * The getters for the rights use a has prefix instead of is.
     */
    public boolean hasArmRight() {
        return armRight;
    }

    public void setArmRight(boolean armRight) {
        this.armRight = armRight;
    }

    public boolean hasDisarmRight() {
        return disarmRight;
    }

    public void setDisarmRight(boolean disarmRight) {
        this.disarmRight = disarmRight;
    }

    public boolean hasClearAlarmRight() {
        return clearAlarmRight;
    }

    public void setClearAlarmRight(boolean clearAlarmRight) {
        this.clearAlarmRight = clearAlarmRight;
    }

    public String getZoneReport() {
        return zoneReport;
    }

    public void setZoneReport(String zoneReport) {
        this.zoneReport = zoneReport;
    }

    public String getNonZoneReport() {
        return nonZoneReport;
    }

    public void setNonZoneReport(String nonZoneReport) {
        this.nonZoneReport = nonZoneReport;
    }

    /**
     * Returns the interval field; its setter is named setInterval. customInterval is a separate
     * string and is never combined with interval here.
     */
    public String getIntervalTime() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getCustomInterval() {
        return customInterval;
    }

    public void setCustomInterval(String customInterval) {
        this.customInterval = customInterval;
    }
}
