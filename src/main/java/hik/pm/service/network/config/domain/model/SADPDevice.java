/*
 * Describes one device found by SADP discovery: its IPv4 and IPv6 settings, MAC, serial number,
 * type, ports, activation state and software version. It implements Parcelable so Android
 * components can pass it to each other. writeToParcel flattens the fields in a fixed order, and
 * the Parcel constructor, reached through CREATOR, reads them back in that same order. Setters
 * fill it one field at a time, with no validation.
 */
package hik.pm.service.network.config.domain.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SADPDevice implements Parcelable {

    /**
     * String fields start as null, not empty. Parcel.writeString and readString carry null
     * through, so a device with no IPv6 address still has null after a round trip.
     */
    private String ipv4Address = null;
    private String ipv4GateWay = null;
    private String ipv4SubnetMask = null;
    private String ipv6Address = null;
    private String ipv6GateWay = null;
    private int ipv6MaskLen;
    private String macAddress = null;
    private String serialNo;
    private String deviceType;
    /**
     * Default port when none is set; the Parcel constructor replaces it with the value that was
     * written.
     */
    private int port = 8000;

    /**
     * 设备是否已经激活
     */
    private boolean activated;

    private int dhcpEnable;

    private int httpPort;

    private String softwareVersion;

    public SADPDevice() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If a field is added, removed or
     * moved on one side only, every later read shifts and returns wrong values.
     */
    protected SADPDevice(Parcel in) {
        ipv4Address = in.readString();
        ipv4GateWay = in.readString();
        ipv4SubnetMask = in.readString();
        ipv6Address = in.readString();
        ipv6GateWay = in.readString();
        ipv6MaskLen = in.readInt();
        macAddress = in.readString();
        serialNo = in.readString();
        deviceType = in.readString();
        port = in.readInt();
        // The boolean travels as a single byte, 1 for true and 0 for false. Any nonzero byte reads
        // back as true.
        activated = in.readByte() != 0;
        dhcpEnable = in.readInt();
        httpPort = in.readInt();
        softwareVersion = in.readString();
    }

    public String getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getIpv4Address() {
        return ipv4Address;
    }

    public void setIpv4Address(String ipv4Address) {
        this.ipv4Address = ipv4Address;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public String getIpv4SubnetMask() {
        return ipv4SubnetMask;
    }

    public void setIpv4SubnetMask(String ipv4SubnetMask) {
        this.ipv4SubnetMask = ipv4SubnetMask;
    }

    public String getIpv4GateWay() {
        return ipv4GateWay;
    }

    public void setIpv4GateWay(String ipv4GateWay) {
        this.ipv4GateWay = ipv4GateWay;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public boolean isActivated() {
        return activated;
    }

    public void setActivated(boolean activated) {
        this.activated = activated;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public void setIpv6Address(String ipv6Address) {
        this.ipv6Address = ipv6Address;
    }

    public void setIpv6GateWay(String ipv6GateWay) {
        this.ipv6GateWay = ipv6GateWay;
    }

    public void setIpv6MaskLen(int ipv6MaskLen) {
        this.ipv6MaskLen = ipv6MaskLen;
    }

    public int getDhcpEnable() {
        return dhcpEnable;
    }

    public void setDhcpEnable(int dhcpEnable) {
        this.dhcpEnable = dhcpEnable;
    }

    public void setHttpPort(int httpPort) {
        this.httpPort = httpPort;
    }

    /**
     * No file descriptors are written, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each added field must also be read at the same position in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ipv4Address);
        dest.writeString(ipv4GateWay);
        dest.writeString(ipv4SubnetMask);
        dest.writeString(ipv6Address);
        dest.writeString(ipv6GateWay);
        dest.writeInt(ipv6MaskLen);
        dest.writeString(macAddress);
        dest.writeString(serialNo);
        dest.writeString(deviceType);
        dest.writeInt(port);
        dest.writeByte((byte) (activated ? 1 : 0));
        dest.writeInt(dhcpEnable);
        dest.writeInt(httpPort);
        dest.writeString(softwareVersion);
    }

    /**
     * Labels use m-prefixed names such as mIPV4Address, which differ from the field names. Null
     * strings print as null inside the quotes.
     */
    @Override
    public String toString() {
        return "SADPDevice{" +
                "mIPV4Address='" + ipv4Address + '\'' +
                ", mIPV4GateWay='" + ipv4GateWay + '\'' +
                ", mIPV4SubnetMask='" + ipv4SubnetMask + '\'' +
                ", mIPV6Address='" + ipv6Address + '\'' +
                ", mIPV6GateWay='" + ipv6GateWay + '\'' +
                ", mIPV6MaskLen=" + ipv6MaskLen +
                ", mMacAddress='" + macAddress + '\'' +
                ", mSerialNo='" + serialNo + '\'' +
                ", mDeviceType='" + deviceType + '\'' +
                ", mPort=" + port +
                ", mIsActivated=" + activated +
                ", mDHCPEnable=" + dhcpEnable +
                ", mHttpPort=" + httpPort +
                ", mSoftwareVersion='" + softwareVersion + '\'' +
                '}';
    }

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<SADPDevice> CREATOR = new Creator<SADPDevice>() {
        @Override
        public SADPDevice createFromParcel(Parcel in) {
            return new SADPDevice(in);
        }

        @Override
        public SADPDevice[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires for
            // typed arrays.
            return new SADPDevice[size];
        }
    };
}
