/*
 * Holds one device as the app sees it, carrying either a cloud device or a direct-connect device
 * plus the user id, encode type and a connection kind. Both the deprecated Ezviz accessors and the
 * cloud-device accessors read and write the same cloud field, so setting one replaces what the
 * other returns.
 */
package hik.pm.service.cd.base;

import hik.pm.service.cloud.device.model.CloudDevice;
import hik.pm.service.ezviz.device.model.DeviceModel;

public class EntityDevice {
    public enum RType {EZVIZ, IP}

    private DirectConnectDevice directConnectDevice;

    /**
     * Single backing field for both getEzvizDevice and getCloudDevice.
     */
    private CloudDevice ezvizDevice;

    private int userId;

    private String encodeType;

    /**
     * Defaults to EZVIZ, so a device counts as cloud-reached until setRType changes it.
     */
    private RType rType = RType.EZVIZ;

    /**
     * use getCloudDevice() instead.
     */
    @Deprecated
    public DeviceModel getEzvizDevice() {
        return ezvizDevice;
    }

    @Deprecated
    public void setEzvizDevice(DeviceModel device) {
        // The cast throws ClassCastException if the model passed in is not a CloudDevice.
        ezvizDevice = (CloudDevice) device;
    }


    public CloudDevice getCloudDevice() {
        return ezvizDevice;
    }

    public void setCloudDevice(CloudDevice device) {
        ezvizDevice = device;
    }

    public DirectConnectDevice getDirectConnectDevice() {
        return directConnectDevice;
    }

    public void setDirectConnectDevice(DirectConnectDevice directConnectDevice) {
        this.directConnectDevice = directConnectDevice;
    }


    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getEncodeType() {
        return encodeType;
    }

    public void setEncodeType(String encodeType) {
        this.encodeType = encodeType;
    }

    public RType getRType() {
        return rType;
    }

    public void setRType(RType rType) {
        this.rType = rType;

    }

}
