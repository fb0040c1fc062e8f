/*
 * Holds the network details of a device found by a SADP search (IPv4 and IPv6 addressing, MAC,
 * serial, type, ports, DHCP flag, activation flag and software version) so they can travel between
 * Android components as a Parcelable. The Parcel constructor and writeToParcel must read and write
 * the fields in exactly the same order. toString prints every field for logging.
 */
package hik.pm.service.network.setting.ui.networkmode.viewmodel;

import android.os.Parcel;
import android.os.Parcelable;

public class SADPDeviceViewModel implements Parcelable {
    /**
     * Required by the Parcelable contract; the framework calls createFromParcel to rebuild an
     * instance and newArray to size arrays of them.
     */
    public static final Creator<SADPDeviceViewModel> CREATOR = new Creator<SADPDeviceViewModel>() {
        @Override
        public SADPDeviceViewModel createFromParcel(Parcel in) {
            return new SADPDeviceViewModel(in);
        }

        @Override
        public SADPDeviceViewModel[] newArray(int size) {
            return new SADPDeviceViewModel[size];
        }
    };
    // 设备ip地址
    private String ipv4Address = null;
    // 设备网关地址
    private String ipv4GateWay = null;
    // 设备子网掩码地址
    private String ipv4SubnetMask = null;
    // IPV6 地址
    private String ipv6Address = null;
    // IPV6 网关地址
    private String ipv6GateWay = null;
    // IPV6 子网掩码位数
    private int ipv6MaskLen;
    // 设备MAC地址
    private String macAddress = null;
    // 设备序列号
    private String serialNo;
    // 设备类型名称
    private String deviceType;
    // 端口
    private int port = 8000;
    // 设备是否被激活
    private boolean isActivated;
    // DHCP
    private int dhcpEnable;
    // http端口
    private int httpPort;
    // 设备软件版本
    private String softwareVersion;

    /**
     * An instance built here keeps null strings, zero ints, false for activation and port 8000,
     * since the class exposes no setters.
     */
    public SADPDeviceViewModel() {
        // nothing to do.
    }

    /**
     * Reads fields in the order writeToParcel wrote them; adding, removing or reordering a field
     * here without the same change there shifts every later value onto the wrong field.
     */
    protected SADPDeviceViewModel(Parcel in) {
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
        // The boolean travels as one byte, so any non-zero byte reads back as true.
        isActivated = in.readByte() != 0;
        dhcpEnable = in.readInt();
        httpPort = in.readInt();
        softwareVersion = in.readString();
    }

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
        dest.writeByte((byte) (isActivated ? 1 : 0));
        dest.writeInt(dhcpEnable);
        dest.writeInt(httpPort);
        dest.writeString(softwareVersion);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public String toString() {
        // The labels carry an m prefix that the field names lack; they are plain text, so renaming
        // a field does not change this output.
        return "SADPDevice{" + "mIPV4Address='" + ipv4Address + '\'' + ", mIPV4GateWay='" + ipv4GateWay + '\'' + ", mIPV4SubnetMask='" + ipv4SubnetMask + '\'' + ", mIPV6Address='" + ipv6Address + '\'' + ", mIPV6GateWay='" + ipv6GateWay + '\'' + ", mIPV6MaskLen=" + ipv6MaskLen + ", mMacAddress='" + macAddress + '\'' + ", mSerialNo='" + serialNo + '\'' + ", mDeviceType='" + deviceType + '\'' + ", mPort=" + port + ", mIsActivated=" + isActivated + ", mDHCPEnable=" + dhcpEnable + ", mHttpPort=" + httpPort + ", mSoftwareVersion='" + softwareVersion + '\'' + '}';
    }


}
