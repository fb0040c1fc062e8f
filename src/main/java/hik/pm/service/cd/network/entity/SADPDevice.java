/*
 * Parcelable record of a device's network details: IPv4 and IPv6 addressing, port, MAC, serial
 * number, type, activation state, DHCP setting, HTTP port and software version. It lets a device
 * be passed between Android components. writeToParcel and the Parcel constructor must handle the
 * fields in exactly the same order. CREATOR ties the two together when the parcel is read back.
 */
package hik.pm.service.cd.network.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SADPDevice implements Parcelable {
    private String mIPV4Address = null;

    private String mIPV4GateWay = null;

    private String mIPV4SubnetMask = null;

    private String mIPV6Address = null;

    private String mIPV6GateWay = null;

    /**
     * Default used only by the no-arg constructor. The Parcel constructor overwrites it with
     * whatever port was written.
     */
    private int mPort = 8000;

    /**
     * Stored as an integer prefix length, and it defaults to 0 until it is set.
     */
    private int mIPV6MaskLen;

    private String mSerialNo;
    private String mMacAddress = null;
    private String mDeviceType;
    private boolean mIsActivated;
    /**
     * An int rather than a boolean, and it is parcelled as an int, so any value set here is
     * carried through unchanged.
     */
    private int mDHCPEnable;
    private int mHttpPort;
    private String mSoftwareVersion;

    /**
     * Leaves the field initializers in effect: null addresses and MAC, port 8000, and false or 0
     * for the rest.
     */
    public SADPDevice() {

    }

    public String getSerialNo() {
        return mSerialNo;
    }

    public void setSerialNo(String serialno) {
        mSerialNo = serialno;
    }

    public String getDeviceType() {
        return mDeviceType;
    }

    public void setDeviceType(String deviceType) {
        mDeviceType = deviceType;
    }

    public String getIPV4Address() {
        return mIPV4Address;
    }

    public void setIPV4Address(String mIPV4Address) {
        this.mIPV4Address = mIPV4Address;
    }

    public int getPort() {
        return mPort;
    }

    public void setPort(int mPort) {
        this.mPort = mPort;
    }

    public String getIPV4SubnetMask() {
        return mIPV4SubnetMask;
    }

    public void setIPV4SubnetMask(String subnetMask) {
        this.mIPV4SubnetMask = subnetMask;
    }

    public String getIPV4GateWay() {
        return mIPV4GateWay;
    }

    public void setIPV4GateWay(String gateWay) {
        mIPV4GateWay = gateWay;
    }

    public String getMacAddress() {
        return mMacAddress;
    }

    public void setMacAddress(String mac) {
        mMacAddress = mac;
    }

    public boolean isActivated() {
        return mIsActivated;
    }

    /**
     * The setter name differs from the isActivated getter, but both read or write mIsActivated.
     */
    public void setActived(boolean bActived) {
        mIsActivated = bActived;
    }

    public String getSoftwareVersion() {
        return mSoftwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        mSoftwareVersion = softwareVersion;
    }

    public String getIPV6Address() {
        return mIPV6Address;
    }

    public void setIPV6Address(String mIPV6Address) {
        this.mIPV6Address = mIPV6Address;
    }

    public String getIPV6GateWay() {
        return mIPV6GateWay;
    }

    public void setIPV6GateWay(String mIPV6GateWay) {
        this.mIPV6GateWay = mIPV6GateWay;
    }

    public int getIPV6MaskLen() {
        return mIPV6MaskLen;
    }

    public void setIPV6MaskLen(int mIPV6MaskLen) {
        this.mIPV6MaskLen = mIPV6MaskLen;
    }

    public int getDHCPEnable() {
        return mDHCPEnable;
    }

    public void setDHCPEnable(int dHCPEnable) {
        this.mDHCPEnable = dHCPEnable;
    }

    public int getHttpPort() {
        return mHttpPort;
    }

    public void setHttpPort(int httpPort) {
        this.mHttpPort = httpPort;
    }

    /**
     * The write order here is the wire format. Inserting or reordering a field without the same
     * change in SADPDevice(Parcel) shifts every later read. For example, a String would be read
     * where an int was written. The flags argument is not consulted.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIPV4Address);
        dest.writeString(mIPV4GateWay);
        dest.writeString(mIPV4SubnetMask);
        dest.writeString(mIPV6Address);
        dest.writeString(mIPV6GateWay);
        dest.writeInt(mIPV6MaskLen);
        dest.writeString(mMacAddress);
        dest.writeString(mSerialNo);
        dest.writeString(mDeviceType);
        dest.writeInt(mPort);
        // Parcel has no boolean write here, so the flag travels as the byte 1 or 0.
        dest.writeByte(mIsActivated ? (byte) 1 : (byte) 0);
        dest.writeInt(mDHCPEnable);
        dest.writeInt(mHttpPort);
        dest.writeString(mSoftwareVersion);
    }

    /**
     * Android finds this static field by name to rebuild instances. Both methods delegate to the
     * protected constructor or a plain array.
     */
    public static final Parcelable.Creator<SADPDevice> CREATOR
            = new Parcelable.Creator<SADPDevice>() {
        @Override
        public SADPDevice createFromParcel(Parcel in) {
            return new SADPDevice(in);
        }

        // Returns an array of nulls; the framework fills the elements itself.
        @Override
        public SADPDevice[] newArray(int size) {
            return new SADPDevice[size];
        }
    };

    /**
     * Reads in the same order writeToParcel used. It therefore replaces initializer defaults, so a
     * parcelled port of 80 replaces 8000.
     */
    protected SADPDevice(Parcel in) {
        mIPV4Address = in.readString();
        mIPV4GateWay = in.readString();
        mIPV4SubnetMask = in.readString();
        mIPV6Address = in.readString();
        mIPV6GateWay = in.readString();
        mIPV6MaskLen = in.readInt();
        mMacAddress = in.readString();
        mSerialNo = in.readString();
        mDeviceType = in.readString();
        mPort = in.readInt();
        // Any nonzero byte reads back as true, which matches the 1 written for an activated
        // device.
        mIsActivated = in.readByte() != 0;
        mDHCPEnable = in.readInt();
        mHttpPort = in.readInt();
        mSoftwareVersion = in.readString();
    }

    /**
     * 0 declares that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lists every field, the MAC address and serial number included. Null strings print as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "SADPDevice{" +
                "mIPV4Address='" + mIPV4Address + '\'' +
                ", mIPV4GateWay='" + mIPV4GateWay + '\'' +
                ", mIPV4SubnetMask='" + mIPV4SubnetMask + '\'' +
                ", mIPV6Address='" + mIPV6Address + '\'' +
                ", mIPV6GateWay='" + mIPV6GateWay + '\'' +
                ", mIPV6MaskLen=" + mIPV6MaskLen +
                ", mMacAddress='" + mMacAddress + '\'' +
                ", mSerialNo='" + mSerialNo + '\'' +
                ", mDeviceType='" + mDeviceType + '\'' +
                ", mPort=" + mPort +
                ", mIsActivated=" + mIsActivated +
                ", mDHCPEnable=" + mDHCPEnable +
                ", mHttpPort=" + mHttpPort +
                ", mSoftwareVersion='" + mSoftwareVersion + '\'' +
                '}';
    }
}
