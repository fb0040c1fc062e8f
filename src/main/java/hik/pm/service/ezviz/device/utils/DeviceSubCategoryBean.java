/*
 * Holds the parsed device_category.json asset for CategoryUtil: a version string and a list of
 * SubCategory entries, each tying a device-type prefix to a sub-category label and four
 * connectivity flags. Jackson fills both classes through their no-argument constructors and
 * setters.
 */
package hik.pm.service.ezviz.device.utils;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unknown JSON keys are skipped instead of failing the whole read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceSubCategoryBean {
    private String version;

    /**
     * Stays null when the JSON has no data key.
     */
    private List<SubCategory> data;

    public DeviceSubCategoryBean() {
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<SubCategory> getData() {
        return data;
    }

    public void setData(List<SubCategory> data) {
        this.data = data;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SubCategory {
        /**
         * Prefix that CategoryUtil tests device types against with startsWith; the longest
         * matching prefix wins there.
         */
        private String deviceType;
        /**
         * An entry is used only when this equals a DeviceSubCategory label exactly.
         */
        private String subDeviceTypeEnum;
        private String name;
        /**
         * Flags left out of the JSON keep the primitive default of false.
         */
        private boolean supportAP;
        private boolean supportISAPIAP;
        private boolean supportWiFi;
        private boolean supportLAN;

        public SubCategory() {
        }

        public void setSubDeviceTypeEnum(String subDeviceTypeEnum) {
            this.subDeviceTypeEnum = subDeviceTypeEnum;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        /**
         * Package-private; read by CategoryUtil in the same package.
         */
        String getSubDeviceTypeEnum() {
            return subDeviceTypeEnum;
        }

        String getDeviceType() {
            return deviceType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSupportAP() {
            return supportAP;
        }

        public void setSupportAP(boolean supportAP) {
            this.supportAP = supportAP;
        }

        public boolean isSupportISAPIAP() {
            return supportISAPIAP;
        }

        public void setSupportISAPIAP(boolean supportISAPIAP) {
            this.supportISAPIAP = supportISAPIAP;
        }

        public boolean isSupportWiFi() {
            return supportWiFi;
        }

        public void setSupportWiFi(boolean supportWiFi) {
            this.supportWiFi = supportWiFi;
        }

        public boolean isSupportLAN() {
            return supportLAN;
        }

        public void setSupportLAN(boolean supportLAN) {
            this.supportLAN = supportLAN;
        }
    }
}
