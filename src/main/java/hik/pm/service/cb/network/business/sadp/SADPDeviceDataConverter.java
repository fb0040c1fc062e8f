/*
 * Turns one raw SADP_DEVICE_INFO struct from the SADP SDK into a SADPDevice entity, decoding
 * byte-array fields into strings and copying numeric fields as they are. convertAll applies the
 * same conversion to each element in order. The repository calls convert once per discovery
 * report, before it decides whether the report adds, updates or removes a device.
 */
package hik.pm.service.cb.network.business.sadp;

import androidx.annotation.NonNull;

import com.hikvision.sadp.SADP_DEVICE_INFO;

import hik.pm.frame.mvp.base.MvpBaseDataConverter;
import hik.pm.service.cd.network.entity.SADPDevice;
import hik.pm.tool.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

public class SADPDeviceDataConverter extends MvpBaseDataConverter<SADP_DEVICE_INFO, SADPDevice> {

    @Override
    public SADPDevice convert(@NonNull SADP_DEVICE_INFO srcObj) {
        boolean isActivated;
        byte byActivated = srcObj.byActivated;
        // The flag is inverted: a zero byActivated means activated, and any other value, such as
        // 1, means not activated.
        if (byActivated == 0) {
            isActivated = true;
        } else {
            isActivated = false;
        }
        // Text fields are cut at their NUL, while IPv6 and version fields go back to strings whole.
        byte[] macAddressBytes = ByteUtil.truncateAtNull(srcObj.szMAC);
        byte[] deviceTypeBytes = ByteUtil.truncateAtNull(srcObj.szDevDesc);
        byte[] serialNoBytes = ByteUtil.truncateAtNull(srcObj.szSerialNO);
        byte[] iPV4AddressBytes = ByteUtil.truncateAtNull(srcObj.szIPv4Address);
        byte[] iPV4GateWayBytes = ByteUtil.truncateAtNull(srcObj.szIPv4Gateway);
        byte[] iPV4SubnetMaskBytes = ByteUtil.truncateAtNull(srcObj.szIPv4SubnetMask);

        int dwPort = srcObj.dwPort;
        // The HTTP port is kept as a Java short, which is signed, so a raw value above 32767 reads
        // as negative here.
        short wHttpPort = srcObj.wHttpPort;

        byte[] szIPv6Address = srcObj.szIPv6Address;
        byte[] szIPv6GateWay = srcObj.szIPv6Gateway;
        // The IPv6 mask length and the DHCP flag are passed on as raw bytes, with no mapping like
        // the one used for activation.
        byte byIPv6MaskLen = srcObj.byIPv6MaskLen;
        byte byDHCPEnable = srcObj.byDhcpEnabled;
        byte[] szDeviceSoftwareVersion = srcObj.szDeviceSoftwareVersion;

        SADPDevice sadpDevice;
        sadpDevice = new SADPDevice();
        sadpDevice.setActived(isActivated);
        sadpDevice.setMacAddress(ByteUtil.bytesToString(macAddressBytes));
        sadpDevice.setDeviceType(ByteUtil.bytesToString(deviceTypeBytes));
        sadpDevice.setSerialNo(ByteUtil.bytesToString(serialNoBytes));
        sadpDevice.setIPV4Address(ByteUtil.bytesToString(iPV4AddressBytes));
        sadpDevice.setIPV4GateWay(ByteUtil.bytesToString(iPV4GateWayBytes));
        sadpDevice.setIPV4SubnetMask(ByteUtil.bytesToString(iPV4SubnetMaskBytes));
        sadpDevice.setPort(dwPort);
        sadpDevice.setHttpPort(wHttpPort);

        sadpDevice.setIPV6Address(ByteUtil.bytesToString(szIPv6Address));
        sadpDevice.setIPV6GateWay(ByteUtil.bytesToString(szIPv6GateWay));
        sadpDevice.setIPV6MaskLen(byIPv6MaskLen);
        sadpDevice.setDHCPEnable(byDHCPEnable);
        sadpDevice.setSoftwareVersion(ByteUtil.bytesToString(szDeviceSoftwareVersion));

        return sadpDevice;
    }

    /**
     * Returns a new list in the same order as the input. An empty input gives an empty list, and a
     * null input throws NullPointerException when the loop starts.
     */
    @Override
    public List<SADPDevice> convertAll(List<SADP_DEVICE_INFO> values) {
        List<SADPDevice> devices = new ArrayList<>();
        for (SADP_DEVICE_INFO value : values) {
            devices.add(convert(value));
        }
        return devices;
    }


}
