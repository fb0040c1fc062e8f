/*
 * Declares air-conditioner modes, each pairing a numeric value with a name string resource.
 */
package hik.pm.service.cd.visualintercom.constant;

import hik.pm.service.cd.visualintercom.R;

public class SmartDeviceConstants {
    public enum AirConditionerMode {
        /* 未知 */
        UNKNOWN(-1, R.string.business_visual_intercom_kUnknown),
        /* 制冷 */
        REFRIGERATION(1, R.string.business_visual_intercom_kRefrigeration),
        /* 制热 */
        HEATING(2, R.string.business_visual_intercom_kHeating),
        /* 送风 */
        AIRSUPPLY(3, R.string.business_visual_intercom_kAirsupply),
        /* 除湿 */
        DEHUMIDIFICATION(4, R.string.business_visual_intercom_kDehumidification);

        /**
         * UNKNOWN uses -1 and the real modes use 1 to 4, so no constant has the value 0; nameResId
         * points at the display string.
         */
        private int value;
        private int nameResId;
        AirConditionerMode(int value, int nameResId) {
            this.value = value;
            this.nameResId = nameResId;
        }
    }
}
