/*
 * Holds the deploy-related enums for the visual intercom module: how an alarm zone triggers, and
 * which detector kinds exist. Each detector type ties a text key and a numeric code to the string
 * and drawable resources that name and draw it, so one enum constant supplies everything needed to
 * show a detector in lists and add screens.
 */
package hik.pm.service.cb.visualintercom.constant;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import hik.pm.service.cd.visualintercom.R;

public class DeployConstant {
    /**
     * The three ways a zone can raise an alarm; the values carry no data beyond their order and
     * name.
     */
    public enum ALARM_TYPE {
        INSTANT_ALARM, //即时报警
        DELAY_ALARM, //延时报警
        ALL_DAY_ALARM, //24h报警
    }

    /**
     * Every detector kind the app knows, each with its text key, numeric code, display name and
     * three images. Codes are not in declaration order: the first group runs 0 to 4 and then 11,
     * 14 and 21, so values() and ordinal() do not match getCode().
     */
    public enum DETECTOR_TYPE {
        PANIC_BUTTON("panicButton", 0, R.string.business_visual_intercom_kPanicButton,
                R.mipmap.business_visual_intercom_list_zone_help_bg, R.mipmap.business_visual_intercom_detector_urgent_button, R.mipmap.business_visual_intercom_detector_urgent_button_add),
        MAGNETIC_CONTACT("magneticContact", 1, R.string.business_visual_intercom_kMagneticContact,
                R.mipmap.business_visual_intercom_list_zone_door_bg, R.mipmap.business_visual_intercom_detector_door_contact, R.mipmap.business_visual_intercom_detector_door_contact_add),
        SMOKE_DETECTOR("smokeDetector", 2, R.string.business_visual_intercom_kSmokeDetector,
                R.mipmap.business_visual_intercom_list_zone_smoke_bg, R.mipmap.business_visual_intercom_detector_smoke, R.mipmap.business_visual_intercom_detector_smoke_add),
        ACTIVE_INFRARED_DETECTOR("activeInfraredDetector", 3, R.string.business_visual_intercom_kActiveInfraredDetector,
                R.mipmap.business_visual_intercom_list_zone_ray_bg, R.mipmap.business_visual_intercom_detector_infrared, R.mipmap.business_visual_intercom_detector_infrared_add),
        PASSIVE_INFRARED_DETECTOR("passiveInfraredDetector", 4, R.string.business_visual_intercom_kPassiveInfraredDetector,
                R.mipmap.business_visual_intercom_list_zone_infrared_bg, R.mipmap.business_visual_intercom_detector_infrared, R.mipmap.business_visual_intercom_detector_infrared_add),
        COMBUSTIBLE_GAS_DETECTOR("combustibleGasDetector", 11, R.string.business_visual_intercom_kGasDetector,
                R.mipmap.business_visual_intercom_list_zone_gas_bg, R.mipmap.business_visual_intercom_detector_combustible_gas, R.mipmap.business_visual_intercom_detector_combustible_gas_add),
        /**
         * The smart lock and the doorbell use the same image for the normal icon and the add icon.
         */
        SMART_LOCK("smartLock", 14, R.string.business_visual_intercom_kSmartLockDetector,
                R.mipmap.business_visual_intercom_list_zone_lock_bg, R.mipmap.business_visual_intercom_device_smartlock, R.mipmap.business_visual_intercom_device_smartlock),
        DOORBELL_DETECTOR("doorbell", 21, R.string.business_visual_intercom_kDoorbellDefenceArea,
                R.mipmap.business_visual_intercom_list_zone_doorbell_bg, R.mipmap.business_visual_intercom_device_doorbell, R.mipmap.business_visual_intercom_device_doorbell),

        /**
         * From here most types share the generic background and icon, and their add-icon slot
         * holds the list background image instead of an add image.
         */
        GLASS_BREAK_DETECTOR("glassBreakDetector", 5, R.string.business_visual_intercom_kGlassBrokenDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),
        VIBRATION_DETECTOR("vibrationDetector", 6, R.string.business_visual_intercom_kVibrationDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),
        DUAL_TECHNOLOGY_PIR_DETECTOR("dualTechnologyPirDetector", 7, R.string.business_visual_intercom_kDualTechnologyPIRDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),
        TRIPLE_TECHNOLOGY_PIR_DETECTOR("tripleTechnologyPirDetector", 8, R.string.business_visual_intercom_kTripleTechnologyPIRDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),
        HUMIDITY_DETECTOR("humidityDetector", 9, R.string.business_visual_intercom_kHumidityDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),
        /**
         * Temperature, water, displacement and single zone types have their own images despite
         * sitting in the shared block.
         */
        TEMPERATURE_DETECTOR("temperatureDetector", 10, R.string.business_visual_intercom_kTemperatureDetector,
                R.mipmap.business_visual_intercom_list_zone_temperature_bg, R.mipmap.business_visual_intercom_detector_temperature, R.mipmap.business_visual_intercom_detector_temperature_add),
        DYNAMIC_SWITCH("dynamicSwitch", 12, R.string.business_visual_intercom_kDynamicSwitch,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),
        CONTROL_SWITCH("controlSwitch", 13, R.string.business_visual_intercom_kControlSwitch,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),
        WATER_DETECTOR("waterDetector", 15, R.string.business_visual_intercom_kWaterDetector,
                R.mipmap.business_visual_intercom_list_zone_water_bg, R.mipmap.business_visual_intercom_detector_water, R.mipmap.business_visual_intercom_detector_water_add),
        DISPLACEMENT_DETECTOR("displacementDetector", 16, R.string.business_visual_intercom_kDisplacementDetector,
                R.mipmap.business_visual_intercom_list_zone_shift_bg, R.mipmap.business_visual_intercom_detector_displacement, R.mipmap.business_visual_intercom_detector_displacement_add),
        /**
         * The single infrared detector reuses the door contact background and icon.
         */
        SINGLE_INFRARED_DETECTOR("singleInfraredDetector", 17, R.string.business_visual_intercom_kSingleInfraredDetector,
                R.mipmap.business_visual_intercom_list_zone_door_bg, R.mipmap.business_visual_intercom_detector_door_contact, R.mipmap.business_visual_intercom_list_zone_other_bg),
        SINGLE_ZONE_MODULE("singleZoneModule", 18, R.string.business_visual_intercom_kSingleZoneModule,
                R.mipmap.business_visual_intercom_list_zone_wireless_bg, R.mipmap.business_visual_intercom_detector_singlezone, R.mipmap.business_visual_intercom_detector_singlezone_add),
        CURTAIN_INFRARED_DETECTOR("curtainInfraredDetector", 19, R.string.business_visual_intercom_kCurtainInfraredDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),

        /**
         * Catch-all type, with a code far above every other code so it cannot collide with a real
         * one.
         */
        UNKNOWN_DETECTOR("otherDetector", 65535, R.string.business_visual_intercom_kUnknownDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg, R.mipmap.business_visual_intercom_detector_other, R.mipmap.business_visual_intercom_list_zone_other_bg),;

        /**
         * Fields are set once by the constructor and have no setters.
         */
        private String key;
        private int code;
        @StringRes
        private int nameRes;
        @DrawableRes
        private int bgRes;
        @DrawableRes
        private int iconRes;
        @DrawableRes
        private int addIconRes;

        /**
         * Enum constructors run once per constant when the class loads, so the resource ids are
         * fixed for the app's lifetime.
         */
        DETECTOR_TYPE(String key, int code, @StringRes int nameRes, @DrawableRes int bgRes, @DrawableRes int iconRes, @DrawableRes int addIconRes) {
            this.key = key;
            this.code = code;
            this.nameRes = nameRes;
            this.bgRes = bgRes;
            this.iconRes = iconRes;
            this.addIconRes = addIconRes;
        }

        /**
         * Returns the numeric code, which is not the same as ordinal().
         */
        public int getCode() {
            return code;
        }

        @StringRes
        public int getNameRes() {
            return nameRes;
        }

        @DrawableRes
        public int getBgRes() {
            return bgRes;
        }

        @DrawableRes
        public int getIconRes() {
            return iconRes;
        }
    }
}
