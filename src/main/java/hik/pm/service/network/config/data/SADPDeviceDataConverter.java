/*
 * Maps one raw SADP_DEVICE_INFO struct from the SADP SDK into an SADPDevice field by field, and
 * maps a list by applying that to each item. Byte buffers become strings through ByteUtil, and
 * numeric fields are copied as they are.
 */
package hik.pm.service.network.config.data;

import androidx.annotation.NonNull;

import com.hikvision.sadp.SADP_DEVICE_INFO;

import hik.pm.frame.mvp.base.MvpBaseDataConverter;
import hik.pm.service.network.config.domain.model.SADPDevice;
import hik.pm.tool.utils.ByteUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备查询模块的数据转化器, 将SADP设备信息转换为{@link SADPDevice}.
 */
public class SADPDeviceDataConverter extends MvpBaseDataConverter<SADP_DEVICE_INFO, SADPDevice> {

    @Override
    public SADPDevice convert(@NonNull SADP_DEVICE_INFO deviceInfo) {
        // activated is true only when byActivated is 0: a struct with byActivated 0 gives
        // isActivated() true, and one with 1 gives false.
        boolean adapt = deviceInfo.byActivated == 0;
        // These buffers are cut at the first zero byte before conversion, so fixed-size arrays
        // padded with zeros give strings without the padding.
        byte[] macAddress = ByteUtil.truncateAtNull(deviceInfo.szMAC);
        byte[] deviceDesc = ByteUtil.truncateAtNull(deviceInfo.szDevDesc);
        byte[] serialNO = ByteUtil.truncateAtNull(deviceInfo.szSerialNO);
        byte[] ipv4Address = ByteUtil.truncateAtNull(deviceInfo.szIPv4Address);
        byte[] ipv4Gateway = ByteUtil.truncateAtNull(deviceInfo.szIPv4Gateway);
        byte[] ipv4SubnetMask = ByteUtil.truncateAtNull(deviceInfo.szIPv4SubnetMask);
        int port = deviceInfo.dwPort;
        int httpPort = deviceInfo.wHttpPort;
        // The IPv6 buffers and the software version are converted whole, without truncateAtNull.
        byte[] ipv6Address = deviceInfo.szIPv6Address;
        byte[] ipv6Gateway = deviceInfo.szIPv6Gateway;
        int ipv6MaskLen = deviceInfo.byIPv6MaskLen;
        int dhcpEnable = deviceInfo.byDhcpEnabled;
        byte[] softwareVersion = deviceInfo.szDeviceSoftwareVersion;

        SADPDevice deviceResult = new SADPDevice();
        deviceResult.setActivated(adapt);
        deviceResult.setMacAddress(ByteUtil.bytesToString(macAddress));
        deviceResult.setDeviceType(ByteUtil.bytesToString(deviceDesc));
        deviceResult.setSerialNo(ByteUtil.bytesToString(serialNO));
        deviceResult.setIpv4Address(ByteUtil.bytesToString(ipv4Address));
        deviceResult.setIpv4GateWay(ByteUtil.bytesToString(ipv4Gateway));
        deviceResult.setIpv4SubnetMask(ByteUtil.bytesToString(ipv4SubnetMask));
        deviceResult.setPort(port);
        deviceResult.setHttpPort(httpPort);
        deviceResult.setIpv6Address(ByteUtil.bytesToString(ipv6Address));
        deviceResult.setIpv6GateWay(ByteUtil.bytesToString(ipv6Gateway));
        deviceResult.setIpv6MaskLen(ipv6MaskLen);
        deviceResult.setDhcpEnable(dhcpEnable);
        deviceResult.setSoftwareVersion(ByteUtil.bytesToString(softwareVersion));

        return deviceResult;
    }

    @Override
    public List<SADPDevice> convertAll(List<SADP_DEVICE_INFO> values) {
        List<SADPDevice> devices = new ArrayList<>();
        for (SADP_DEVICE_INFO value : values) {
            devices.add(convert(value));
        }
        return devices;
    }
}
