/*
 * Defines deployment constants: three alarm timing kinds and a catalogue of detector types. Each
 * detector constant bundles a string key, a numeric code and four Android resource ids (display
 * name, list background, icon, and the icon for the add screen), so one enum value carries
 * everything a screen needs to label and draw a detector. Callers turn a key string back into its
 * constant through fromKey, then read the code or the resources through the getters.
 */
package hik.pm.service.cd.visualintercom.constant;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import hik.pm.service.cd.visualintercom.R;

public class DeployConstant {
    /**
     * Three alarm kinds with no extra data, told apart only by name and declaration order, so
     * reordering them changes their ordinal values.
     */
    public enum ALARM_TYPE {
        INSTANT_ALARM,
        DELAY_ALARM,
        ALL_DAY_ALARM,
    }

    /**
     * Arguments are, in order: key string, numeric code, name string resource, list background,
     * icon, and the icon shown when adding a detector. All 22 codes are distinct: 0x00 to 0x13
     * each appear once, plus 0x15 and 0xffff, with no constant using 0x14. They are not in
     * declaration order, so ordinal() does not equal code.
     */
    public enum DETECTOR_TYPE {
        PANIC_BUTTON("panicButton", 0x00, R.string.business_visual_intercom_kPanicButton,
                     R.mipmap.business_visual_intercom_list_zone_help_bg,
                     R.mipmap.business_visual_intercom_detector_urgent_button,
                     R.mipmap.business_visual_intercom_detector_urgent_button_add),
        MAGNETIC_CONTACT("magneticContact", 0x01, R.string.business_visual_intercom_kMagneticContact,
                     R.mipmap.business_visual_intercom_list_zone_door_bg,
                     R.mipmap.business_visual_intercom_detector_door_contact,
                     R.mipmap.business_visual_intercom_detector_door_contact_add),
        SMOKE_DETECTOR("smokeDetector", 0x02, R.string.business_visual_intercom_kSmokeDetector,
                     R.mipmap.business_visual_intercom_list_zone_smoke_bg,
                     R.mipmap.business_visual_intercom_detector_smoke,
                     R.mipmap.business_visual_intercom_detector_smoke_add),
        /**
         * Active and passive infrared detectors share the same icon and add-icon; only their keys,
         * codes, names and backgrounds differ.
         */
        ACTIVE_INFRARED_DETECTOR("activeInfraredDetector", 0x03, R.string.business_visual_intercom_kActiveInfraredDetector,
                     R.mipmap.business_visual_intercom_list_zone_ray_bg,
                     R.mipmap.business_visual_intercom_detector_infrared,
                     R.mipmap.business_visual_intercom_detector_infrared_add),
        PASSIVE_INFRARED_DETECTOR("passiveInfraredDetector", 0x04, R.string.business_visual_intercom_kPassiveInfraredDetector,
                     R.mipmap.business_visual_intercom_list_zone_infrared_bg,
                     R.mipmap.business_visual_intercom_detector_infrared,
                     R.mipmap.business_visual_intercom_detector_infrared_add),
        /**
         * The code jumps to 0x0b here; the codes 0x05 to 0x0a belong to constants declared further
         * down.
         */
        COMBUSTIBLE_GAS_DETECTOR("combustibleGasDetector", 0x0b, R.string.business_visual_intercom_kGasDetector,
                     R.mipmap.business_visual_intercom_list_zone_gas_bg,
                     R.mipmap.business_visual_intercom_detector_combustible_gas,
                     R.mipmap.business_visual_intercom_detector_combustible_gas_add),
        /**
         * For the smart lock and the doorbell, the same drawable is passed as both icon and
         * add-icon, so the add screen shows the normal device image.
         */
        SMART_LOCK("smartLock", 0x0e, R.string.business_visual_intercom_kSmartLockDetector,
                     R.mipmap.business_visual_intercom_list_zone_lock_bg,
                     R.mipmap.business_visual_intercom_device_smartlock,
                     R.mipmap.business_visual_intercom_device_smartlock),
        DOORBELL_DETECTOR("doorbell", 0x15, R.string.business_visual_intercom_kDoorbellDefenceArea,
                     R.mipmap.business_visual_intercom_list_zone_doorbell_bg,
                     R.mipmap.business_visual_intercom_device_doorbell,
                     R.mipmap.business_visual_intercom_device_doorbell),
        /**
         * This and the other generic detectors pass the list background as the add-icon and use
         * the shared "other" icon, so they look alike in lists and differ only by their name
         * string.
         */
        GLASS_BREAK_DETECTOR("glassBreakDetector", 0x05, R.string.business_visual_intercom_kGlassBrokenDetector,
                     R.mipmap.business_visual_intercom_list_zone_other_bg,
                     R.mipmap.business_visual_intercom_detector_other,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        VIBRATION_DETECTOR("vibrationDetector", 0x06, R.string.business_visual_intercom_kVibrationDetector,
                     R.mipmap.business_visual_intercom_list_zone_other_bg,
                     R.mipmap.business_visual_intercom_detector_other,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        DUAL_TECHNOLOGY_PIR_DETECTOR("dualTechnologyPirDetector", 0x07, R.string.business_visual_intercom_kDualTechnologyPIRDetector,
                    R.mipmap.business_visual_intercom_list_zone_other_bg,
                    R.mipmap.business_visual_intercom_detector_other,
                    R.mipmap.business_visual_intercom_list_zone_other_bg),
        TRIPLE_TECHNOLOGY_PIR_DETECTOR("tripleTechnologyPirDetector", 0x08, R.string.business_visual_intercom_kTripleTechnologyPIRDetector,
                     R.mipmap.business_visual_intercom_list_zone_other_bg,
                     R.mipmap.business_visual_intercom_detector_other,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        HUMIDITY_DETECTOR("humidityDetector", 0x09, R.string.business_visual_intercom_kHumidityDetector,
                     R.mipmap.business_visual_intercom_list_zone_other_bg,
                     R.mipmap.business_visual_intercom_detector_other,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        TEMPERATURE_DETECTOR("temperatureDetector", 0x0a, R.string.business_visual_intercom_kTemperatureDetector,
                     R.mipmap.business_visual_intercom_list_zone_temperature_bg,
                     R.mipmap.business_visual_intercom_detector_temperature,
                     R.mipmap.business_visual_intercom_detector_temperature_add),
        DYNAMIC_SWITCH("dynamicSwitch", 0x0c, R.string.business_visual_intercom_kDynamicSwitch,
                     R.mipmap.business_visual_intercom_list_zone_other_bg,
                     R.mipmap.business_visual_intercom_detector_other,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        CONTROL_SWITCH("controlSwitch", 0x0d, R.string.business_visual_intercom_kControlSwitch,
                     R.mipmap.business_visual_intercom_list_zone_other_bg,
                     R.mipmap.business_visual_intercom_detector_other,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        WATER_DETECTOR("waterDetector", 0x0f, R.string.business_visual_intercom_kWaterDetector,
                     R.mipmap.business_visual_intercom_list_zone_water_bg,
                     R.mipmap.business_visual_intercom_detector_water,
                     R.mipmap.business_visual_intercom_detector_water_add),
        DISPLACEMENT_DETECTOR("displacementDetector", 0x10, R.string.business_visual_intercom_kDisplacementDetector,
                     R.mipmap.business_visual_intercom_list_zone_shift_bg,
                     R.mipmap.business_visual_intercom_detector_displacement,
                     R.mipmap.business_visual_intercom_detector_displacement_add),
        /**
         * Reuses the magnetic contact's background and icon, but takes the generic background as
         * its add-icon.
         */
        SINGLE_INFRARED_DETECTOR("singleInfraredDetector", 0x11, R.string.business_visual_intercom_kSingleInfraredDetector,
                     R.mipmap.business_visual_intercom_list_zone_door_bg,
                     R.mipmap.business_visual_intercom_detector_door_contact,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        SINGLE_ZONE_MODULE("singleZoneModule", 0x12, R.string.business_visual_intercom_kSingleZoneModule,
                     R.mipmap.business_visual_intercom_list_zone_wireless_bg,
                     R.mipmap.business_visual_intercom_detector_singlezone,
                     R.mipmap.business_visual_intercom_detector_singlezone_add),
        CURTAIN_INFRARED_DETECTOR("curtainInfraredDetector", 0x13, R.string.business_visual_intercom_kCurtainInfraredDetector,
                R.mipmap.business_visual_intercom_list_zone_other_bg,
                R.mipmap.business_visual_intercom_detector_other,
                R.mipmap.business_visual_intercom_list_zone_other_bg),
        /**
         * Fallback entry whose code 0xffff lies outside the 0x00 to 0x15 range of the others; its
         * key is "otherDetector", so fromKey returns it only for that exact string.
         */
        UNKNOWN_DETECTOR("otherDetector", 0xffff, R.string.business_visual_intercom_kUnknownDetector,
                     R.mipmap.business_visual_intercom_list_zone_other_bg,
                     R.mipmap.business_visual_intercom_detector_other,
                     R.mipmap.business_visual_intercom_list_zone_other_bg),
        /**
         * The lone semicolon ends the constant list before the fields; Java allows the trailing
         * comma after the last constant.
         */
        ;

        /**
         * All six fields are set once in the constructor and are only read by the getters below.
         */
        private String key;
        private int code;
        /**
         * These annotations let Android lint check that the ints are used as string or drawable
         * resource ids of the right kind.
         */
        @StringRes
        private int nameResId;
        @DrawableRes
        private int backgroundResId;
        @DrawableRes
        private int iconResId;
        @DrawableRes
        private int addIconResId;

        DETECTOR_TYPE(String key, int code, @StringRes int nameResId, @DrawableRes int backgroundResId,
                      @DrawableRes int iconResId, @DrawableRes int addIconResId) {
            this.key = key;
            this.code = code;
            this.nameResId = nameResId;
            this.backgroundResId = backgroundResId;
            this.iconResId = iconResId;
            this.addIconResId = addIconResId;
        }

        public String getKey() {
            return key;
        }

        public int getCode() {
            return code;
        }

        public @StringRes int getNameResId() {
            return nameResId;
        }

        public @DrawableRes int getBackgroundResId() {
            return backgroundResId;
        }

        public @DrawableRes int getIconResId() {
            return iconResId;
        }

        public @DrawableRes int getAddIconResId() {
            return addIconResId;
        }

        /**
         * Scans the constants in declaration order and returns the first whose key matches
         * exactly, case included. For example, "smokeDetector" gives SMOKE_DETECTOR, while
         * "SmokeDetector", an unlisted key or null gives null rather than UNKNOWN_DETECTOR, so
         * callers must handle null. Since every key is distinct, the scan order does not change
         * the result.
         */
        public static DETECTOR_TYPE fromKey(String key) {
            for(DETECTOR_TYPE type : DETECTOR_TYPE.values()){
                // Calling equals on the stored key, which is never null, means a null argument
                // simply fails every comparison instead of throwing.
                if(type.key.equals(key)){
                    return type;
                }
            }
            return null;
        }
    }
}
