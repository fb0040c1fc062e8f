/*
 * Holds one scanned device's identity fields, address, signal strength and device type, and moves
 * them across a Parcel so the device can ride in an Intent extra. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them. The type travels as its enum ordinal, or
 * -1 when there is none.
 */
package hik.pm.business.smartlock.ble.entity;

import android.os.Parcel;
import android.os.Parcelable;

import hik.pm.business.smartlock.ble.constant.BleConstant;

/**
 * A Bluetooth device found by a scan: its advertised identity (parsed from the manufacturer data) and its address.
 */
public class BleDevice implements Parcelable {
    /**
     * One field backs both the address and the MAC-address accessors, so setting either one
     * changes both.
     */
    private String address;
    private String name;
    private String deviceName;
    private String displayName;
    private String serialNo;
    private String serialCipher;
    private String deviceId;
    private String authKey;
    /**
     * The scan callback sets this for each advertisement; it stays 0 until then.
     */
    private int rssi;
    private int txPower;
    private BleConstant.BleDeviceType deviceType;


    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /** The address a scan gives is the lock's MAC address. */
    public String getMacAddress() {
        return address;
    }

    public void setMacAddress(String macAddress) {
        this.address = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public String getSerialCipher() {
        return serialCipher;
    }

    public void setSerialCipher(String serialCipher) {
        this.serialCipher = serialCipher;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public BleConstant.BleDeviceType getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(BleConstant.BleDeviceType deviceType) {
        this.deviceType = deviceType;
    }

    public int getTxPower() {
        return txPower;
    }

    public void setTxPower(int txPower) {
        this.txPower = txPower;
    }

    /**
     * Every field starts as null or 0 and is filled through the setters.
     */
    public BleDevice() {
    }

    /** A found device travels from the BLE service to the controller in a broadcast. */
    protected BleDevice(Parcel in) {
        // Reads must follow writeToParcel field for field, so a new field has to be added at the
        // same place in both methods.
        address = in.readString();
        name = in.readString();
        deviceName = in.readString();
        displayName = in.readString();
        serialNo = in.readString();
        serialCipher = in.readString();
        deviceId = in.readString();
        authKey = in.readString();
        rssi = in.readInt();
        txPower = in.readInt();
        int type = in.readInt();
        // -1 restores a null type. Any other value indexes BleDeviceType.values(), so writer and
        // reader must agree on the enum's constant order; ordinal 2 restores whichever constant is
        // third.
        deviceType = type < 0 ? null : BleConstant.BleDeviceType.values()[type];
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(name);
        dest.writeString(deviceName);
        dest.writeString(displayName);
        dest.writeString(serialNo);
        dest.writeString(serialCipher);
        dest.writeString(deviceId);
        dest.writeString(authKey);
        dest.writeInt(rssi);
        dest.writeInt(txPower);
        // Written last, after txPower, to match the read order.
        dest.writeInt(deviceType == null ? -1 : deviceType.ordinal());
    }

    @Override
    public int describeContents() {
        // None of the fields is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR; createFromParcel rebuilds a device from a
     * received Intent extra.
     */
    public static final Creator<BleDevice> CREATOR = new Creator<BleDevice>() {
        @Override
        public BleDevice createFromParcel(Parcel in) {
            return new BleDevice(in);
        }

        @Override
        public BleDevice[] newArray(int size) {
            // Only allocates the array; every entry starts as null.
            return new BleDevice[size];
        }
    };
}
