/*
 * Mutable holder for one found device: name, address, type, payload bytes and status.
 * DataParser.parseSearchResult sets only type, payload and status. getData returns the stored
 * array itself, not a copy.
 */
package hik.pm.business.entrancecard.model;

import hik.pm.business.entrancecard.Global;

public class SearchResult {
    private String name;

    private String address;

    private Global.BluetoothDeviceType deviceType;

    private byte[] data;

    /**
     * Filled from a signed byte, so values from 0x80 up arrive negative.
     */
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public Global.BluetoothDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(Global.BluetoothDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
