/*
 * Realm model for one indoor device, keyed by serial number, holding its identity, location
 * numbers, settings and cached capability limits. The getters and setters for serialNo through
 * level delegate to realmGet$ and realmSet$ methods, which read or write the plain fields. The
 * capability accessors read and write fields directly. Records are upserted through
 * SmartIndoorCapDao.saveIndoorCap and looked up on the primary key through findBySerialNo.
 */
package hik.pm.service.cd.visualintercom.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

public class IndoorCapRealm extends RealmObject {
    /**
     * Primary key and required: serialNo must be set to a non-null value before saving, and saving
     * another object with an existing serialNo replaces that row.
     */
    @PrimaryKey
    @Required
    private String serialNo;
    /**
     * Optional strings; when never set they are stored as null.
     */
    private String name;
    private String remark;
    /**
     * Primitive fields default to false or 0 when never set and are stored that way, so a stored 0
     * cannot be told apart from "not set".
     */
    private boolean enabled;
    /**
     * type, status and level are raw ints; no constants or range checks apply to them in this
     * class.
     */
    private int type;
    private int channel;
    private int status;
    private int level;
    /**
     * The location numbers have no range check here, and there is no public getter or setter for
     * them, only realmGet$ and realmSet$.
     */
    private int unitNo;
    private int floorNo;
    private int buildingNo;
    private int zoneNo;
    /**
     * volume, brightness, ringTone, timeout and resolution likewise have only realmGet$ and
     * realmSet$ accessors.
     */
    private int volume;
    private int brightness;
    private int ringTone;
    private int timeout;
    private int resolution;
    /** The cached capability: firmware version, scene limits, zone-name support, detector types. */
    private String version;
    /**
     * Each min and max pair is stored as given; nothing here checks that a minimum is not above
     * its maximum.
     */
    private int sceneNumMin;
    private int sceneNumMax;
    private int sceneNameMin;
    private int sceneNameMax;
    /**
     * Defaults to false, so a record saved without capability data reports no zone-name editing
     * support.
     */
    private boolean supportAreaNameModify;
    /**
     * Stored as one string; this class does not parse it.
     */
    private String supportDetectors;

    /**
     * Realm needs this public no-argument constructor.
     */
    public IndoorCapRealm() {
    }

    /**
     * Returns null for an unmanaged object whose serialNo was never set.
     */
    public String getSerialNo() {
        return realmGet$serialNo();
    }

    public void setSerialNo(String serialNo) {
        realmSet$serialNo(serialNo);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getRemark() {
        return realmGet$remark();
    }

    public void setRemark(String remark) {
        realmSet$remark(remark);
    }

    public boolean isEnabled() {
        return realmGet$enabled();
    }

    public void setEnabled(boolean enabled) {
        realmSet$enabled(enabled);
    }

    public int getType() {
        return realmGet$type();
    }

    public void setType(int type) {
        realmSet$type(type);
    }

    public int getChannel() {
        return realmGet$channel();
    }

    public void setChannel(int channel) {
        realmSet$channel(channel);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public int getLevel() {
        return realmGet$level();
    }

    public void setLevel(int level) {
        realmSet$level(level);
    }

    // Field accessors of the Realm-generated proxy interface; managed objects route field access through these.

    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void realmSet$serialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void realmSet$type(int type) {
        this.type = type;
    }

    public void realmSet$name(String name) {
        this.name = name;
    }

    public void realmSet$channel(int channel) {
        this.channel = channel;
    }

    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    public void realmSet$level(int level) {
        this.level = level;
    }

    /**
     * Each realmGet$ method returns its field as it is; the public getters above delegate to
     * these.
     */
    public String realmGet$serialNo() {
        return serialNo;
    }

    public void realmSet$unitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    public String realmGet$name() {
        return name;
    }

    public void realmSet$floorNo(int floorNo) {
        this.floorNo = floorNo;
    }

    public int realmGet$type() {
        return type;
    }

    public void realmSet$buildingNo(int buildingNo) {
        this.buildingNo = buildingNo;
    }

    public int realmGet$channel() {
        return channel;
    }

    public void realmSet$zoneNo(int zoneNo) {
        this.zoneNo = zoneNo;
    }

    public int realmGet$status() {
        return status;
    }

    public void realmSet$volume(int volume) {
        this.volume = volume;
    }

    public int realmGet$level() {
        return level;
    }

    public void realmSet$brightness(int brightness) {
        this.brightness = brightness;
    }

    public int realmGet$unitNo() {
        return unitNo;
    }

    public void realmSet$ringTone(int ringTone) {
        this.ringTone = ringTone;
    }

    public int realmGet$floorNo() {
        return floorNo;
    }

    public void realmSet$timeout(int timeout) {
        this.timeout = timeout;
    }

    public int realmGet$buildingNo() {
        return buildingNo;
    }

    public void realmSet$resolution(int resolution) {
        this.resolution = resolution;
    }

    public int realmGet$zoneNo() {
        return zoneNo;
    }

    public int realmGet$volume() {
        return volume;
    }

    public int realmGet$brightness() {
        return brightness;
    }

    public int realmGet$ringTone() {
        return ringTone;
    }

    public int realmGet$timeout() {
        return timeout;
    }

    public int realmGet$resolution() {
        return resolution;
    }

    public boolean realmGet$enabled() {
        return enabled;
    }

    public String realmGet$remark() {
        return remark;
    }

    /**
     * From here on the capability getters and setters read and write the fields directly.
     */
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public int getSceneNumMin() {
        return sceneNumMin;
    }

    public void setSceneNumMin(int sceneNumMin) {
        this.sceneNumMin = sceneNumMin;
    }

    public int getSceneNumMax() {
        return sceneNumMax;
    }

    public void setSceneNumMax(int sceneNumMax) {
        this.sceneNumMax = sceneNumMax;
    }

    public int getSceneNameMin() {
        return sceneNameMin;
    }

    public void setSceneNameMin(int sceneNameMin) {
        this.sceneNameMin = sceneNameMin;
    }

    public int getSceneNameMax() {
        return sceneNameMax;
    }

    public void setSceneNameMax(int sceneNameMax) {
        this.sceneNameMax = sceneNameMax;
    }

    public boolean isSupportAreaNameModify() {
        return supportAreaNameModify;
    }

    public void setSupportAreaNameModify(boolean supportAreaNameModify) {
        this.supportAreaNameModify = supportAreaNameModify;
    }

    public String getSupportDetectors() {
        return supportDetectors;
    }

    public void setSupportDetectors(String supportDetectors) {
        this.supportDetectors = supportDetectors;
    }
}
