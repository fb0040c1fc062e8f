/*
 * Holds one phone entry of an alarm host: an index, an enabled flag, name, number, note, two extra
 * strings, and four report and interval strings. Some accessor pairs share a field: getId and
 * setId read and write index, and getPhone and setPhone read and write phoneNumber. Either name
 * can therefore be used, and both see the same value.
 */
package hik.pm.business.alarmhost.model.entity;

public class PhoneParam {
    /**
     * No
     */
    private int index;
    /**
     * enabled
     */
    private boolean enabled;
    /**
     * phone name
     */
    private String name;
    /**
     * phone number
     */
    private String phoneNumber;
    /**
     * Additional Information
     */
    private String note;

    private String extra;
    /**
     * extra info
     */
    private String extraInfo;


    /**
     * index is the key AlarmHostDevice uses to match, update, enable and remove phone entries.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * AlarmHostDevice.addOrUpdatePhoneParam does not copy these four fields, so an update keeps
     * whatever the stored entry already had.
     */
    private String zoneReport;
    private String nonZoneReport;
    private String interval;
    private String customInterval;

    /**
     * Alias of getIndex over the same field.
     */
    public int getId() {
        return index;
    }

    public void setId(int index) {
        this.index = index;
    }

    public String getPhone() {
        return phoneNumber;
    }

    public void setPhone(String phoneNumber) {
        this.phoneNumber = phoneNumber;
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

    public String getInterval() {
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
