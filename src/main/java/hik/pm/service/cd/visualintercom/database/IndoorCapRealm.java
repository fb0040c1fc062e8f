package hik.pm.service.cd.visualintercom.database;

import io.realm.IndoorCapRealmRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;
import io.realm.internal.RealmObjectProxy;

public class IndoorCapRealm extends RealmObject implements IndoorCapRealmRealmProxyInterface {
    @PrimaryKey
    @Required
    private String serialNo;
    private String name;
    private String remark;
    private boolean enabled;
    private int type;
    private int channel;
    private int status;
    private int level;
    /**
     * The fields from unitNo to resolution have no public getters or setters. They are reachable
     * only through the realmGet$/realmSet$ methods.
     */
    private int unitNo;
    private int floorNo;
    private int buildingNo;
    private int zoneNo;
    private int volume;
    private int brightness;
    private int ringTone;
    private int timeout;
    private int resolution;

    /**
     * Realm needs this public no-argument constructor. The av_() call runs only when the instance
     * is a generated proxy subclass.
     */
    public IndoorCapRealm() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).av_();
        }
    }

    /**
     * Public accessors must call realmGet$/realmSet$ rather than touch the field. On a managed
     * proxy those methods are overridden, while the field itself stays at its unmanaged value.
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

    @Override
    public void realmSet$enabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void realmSet$serialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    @Override
    public void realmSet$type(int type) {
        this.type = type;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$channel(int channel) {
        this.channel = channel;
    }

    @Override
    public void realmSet$remark(String remark) {
        this.remark = remark;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$level(int level) {
        this.level = level;
    }

    @Override
    public String realmGet$serialNo() {
        return serialNo;
    }

    @Override
    public void realmSet$unitNo(int unitNo) {
        this.unitNo = unitNo;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$floorNo(int floorNo) {
        this.floorNo = floorNo;
    }

    @Override
    public int realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$buildingNo(int buildingNo) {
        this.buildingNo = buildingNo;
    }

    @Override
    public int realmGet$channel() {
        return channel;
    }

    @Override
    public void realmSet$zoneNo(int zoneNo) {
        this.zoneNo = zoneNo;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$volume(int volume) {
        this.volume = volume;
    }

    @Override
    public int realmGet$level() {
        return level;
    }

    @Override
    public void realmSet$brightness(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public int realmGet$unitNo() {
        return unitNo;
    }

    @Override
    public void realmSet$ringTone(int ringTone) {
        this.ringTone = ringTone;
    }

    @Override
    public int realmGet$floorNo() {
        return floorNo;
    }

    @Override
    public void realmSet$timeout(int timeout) {
        this.timeout = timeout;
    }

    @Override
    public int realmGet$buildingNo() {
        return buildingNo;
    }

    @Override
    public void realmSet$resolution(int resolution) {
        this.resolution = resolution;
    }

    @Override
    public int realmGet$zoneNo() {
        return zoneNo;
    }

    @Override
    public int realmGet$volume() {
        return volume;
    }

    @Override
    public int realmGet$brightness() {
        return brightness;
    }

    @Override
    public int realmGet$ringTone() {
        return ringTone;
    }

    @Override
    public int realmGet$timeout() {
        return timeout;
    }

    @Override
    public int realmGet$resolution() {
        return resolution;
    }

    @Override
    public boolean realmGet$enabled() {
        return enabled;
    }

    @Override
    public String realmGet$remark() {
        return remark;
    }
}
