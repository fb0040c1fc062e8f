/*
 * Holds one device's identity and state for the add-device flow: serials, name, category,
 * capability code, online flag and delivery and trust status. There are no setters, so the values
 * stay fixed after construction. The three constructors cover a plain device, a project device
 * with its own serialNo, and a smart lock under a net box; both extra constructors delegate to the
 * first one.
 */
package hik.pm.service.adddevice.external;

import hik.pm.service.ezviz.device.model.DeviceCategory;
import hik.pm.service.ezviz.device.model.DeviceSubCategory;
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus;
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus;

public class DeviceEntity {

    private String deviceName;

    private String deviceSerial;

    private DeviceCategory category;

    private DeviceSubCategory subCategory;

    private String deviceCode;

    private boolean online;

    /**
     * Set only by the project-device constructor; null for the other two.
     */
    private String serialNo;

    /**
     * The lock's serial when this entry is a smart lock under a net box (see DeviceTypeUtils).
     */
    private String smartLockSerial;

    /**
     * These defaults are always overwritten by the base constructor, even with null, so they never
     * survive construction.
     */
    private DeliverStatus deliverStatus = DeliverStatus.Undelivered;

    private TrustStatus trustStatus = TrustStatus.Untrusted;

    /**
     * Base constructor: the others pass through it, so it is the one place where the shared fields
     * are assigned.
     */
    public DeviceEntity(String deviceSerial, String deviceName, DeviceCategory category, DeviceSubCategory subCategory, String deviceCode, boolean online, DeliverStatus deliverStatus, TrustStatus trustStatus) {
        this.deviceName = deviceName;
        this.deviceSerial = deviceSerial;
        this.category = category;
        this.subCategory = subCategory;
        this.deviceCode = deviceCode;
        this.online = online;
        this.deliverStatus = deliverStatus;
        this.trustStatus = trustStatus;
    }

    /**
     * A device of an installer's project, with its own serial number and capability code.
     */
    public DeviceEntity(String deviceSerial, String deviceName, DeviceCategory category, DeviceSubCategory subCategory, String serialNo, DeliverStatus deliverStatus, TrustStatus trustStatus, String deviceCode) {
        // The parameter order differs from the other constructors: serialNo comes before
        // deliverStatus and deviceCode is last. online is fixed to false.
        this(deviceSerial, deviceName, category, subCategory, deviceCode, false, deliverStatus, trustStatus);
        this.serialNo = serialNo;
    }

    /**
     * A smart lock under a net box: the box's serial (requests go through it) with the lock's name and serial.
     */
    public DeviceEntity(String deviceSerial, String deviceName, DeviceCategory category, DeviceSubCategory subCategory, String deviceCode, boolean online, DeliverStatus deliverStatus, TrustStatus trustStatus, String smartLockSerial) {
        // Same order as the base constructor, plus smartLockSerial at the end; serialNo stays
        // null.
        this(deviceSerial, deviceName, category, subCategory, deviceCode, online, deliverStatus, trustStatus);
        this.smartLockSerial = smartLockSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public DeviceCategory getCategory() {
        return category;
    }

    public DeviceSubCategory getSubCategory() {
        return subCategory;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public boolean isOnline() {
        return online;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public DeliverStatus getDeliverStatus() {
        return deliverStatus;
    }

    public TrustStatus getTrustStatus() {
        return trustStatus;
    }

    public String getSmartLockSerial() {
        return smartLockSerial;
    }
}
