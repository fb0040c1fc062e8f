/*
 * Carries the MAC address, display name and room of a device to add as a Jackson bean; the
 * "Device" root wraps it only when the mapper is set to wrap root values.
 */
package hik.pm.service.cd.visualintercom.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonRootName;

/** The body of an add-smart-device request. */
@JsonRootName("Device")
public class AddDevice {
    private String macAddress;
    private String deviceName;
    /**
     * A primitive, so an unset room is written as 0 rather than left out.
     */
    private int roomId;

    /**
     * The rename on the getter also covers setMACAddress, since both accessors give the same
     * implied property; deviceName and roomId keep their bean names.
     */
    @JsonProperty("MACAddress")
    public String getMACAddress() {
        return macAddress;
    }

    public void setMACAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }
}
