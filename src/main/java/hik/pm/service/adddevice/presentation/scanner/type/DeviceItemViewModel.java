/*
 * Plain mutable holder for one device type's names, its connection capabilities (LAN, Wi-Fi, AP,
 * ISAPI AP) and a sub-device type kept as a string. It has no logic or validation. Unlike
 * DeviceAddViewModel, its flags are stored exactly as set rather than derived from the type.
 */
package hik.pm.service.adddevice.presentation.scanner.type;

public class DeviceItemViewModel {

    /**
     * These strings start as null, unlike the empty-string defaults in DeviceAddViewModel.
     */
    private String deviceType;
    private String deviceName;
    private String name;
    /**
     * The flags default to false. An unset LAN flag here therefore differs from
     * DeviceAddViewModel.isSupportLAN, which answers true for an unknown sub-category.
     */
    private boolean supportLAN;
    private boolean supportWiFi;
    private boolean supportISAPIAP;
    /**
     * A plain String. Nothing here checks it against the AddDeviceSubCategory values.
     */
    private String subDeviceTypeEnum;
    private boolean supportAP;

    public String getSubDeviceTypeEnum() {
        return subDeviceTypeEnum;
    }

    public void setSubDeviceTypeEnum(String subDeviceTypeEnum) {
        this.subDeviceTypeEnum = subDeviceTypeEnum;
    }

    public boolean isSupportAP() {
        return supportAP;
    }

    public void setSupportAP(boolean supportAP) {
        this.supportAP = supportAP;
    }

    public boolean isSupportWiFi() {
        return supportWiFi;
    }

    public void setSupportWiFi(boolean supportWiFi) {
        this.supportWiFi = supportWiFi;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSupportLAN() {
        return supportLAN;
    }

    public void setSupportLAN(boolean supportLAN) {
        this.supportLAN = supportLAN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSupportISAPIAP() {
        return supportISAPIAP;
    }

    public void setSupportISAPIAP(boolean supportISAPIAP) {
        this.supportISAPIAP = supportISAPIAP;
    }
}
