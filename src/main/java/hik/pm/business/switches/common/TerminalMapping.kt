/*
 * Maps terminal details to drawable resources: brand strings to icon images, Wi-Fi RSSI strings to
 * one of three signal-strength backgrounds, and a band mode number to a band label.
 */
package hik.pm.business.switches.common

import hik.pm.business.switches.R

object TerminalMapping {

    /**
     * The keys are lowercase brand strings matched exactly. A brand with different case or one not
     * listed is absent, so map lookups return null for it.
     */
    val brandIcons: Map<String, Int> = mapOf(
            "samsung" to R.drawable.business_sw_samsung,
            "apple" to R.drawable.business_sw_apple,
            "huawei" to R.drawable.business_sw_huawei,
            "xiaomi" to R.drawable.business_sw_xiaomi,
            "vivo" to R.drawable.business_sw_vivo,
            "meizu" to R.drawable.business_sw_meizu,
            "leshi" to R.drawable.business_sw_leshi,
            "oppo" to R.drawable.business_sw_oppo,
            "acer" to R.drawable.business_sw_acer,
            "asus" to R.drawable.business_sw_asus,
            "lenovo" to R.drawable.business_sw_lenovo,
            "htc" to R.drawable.business_sw_htc,
            "moto" to R.drawable.business_sw_moto,
            "amoi" to R.drawable.business_sw_amoi,
            "zte" to R.drawable.business_sw_zte,
            "google" to R.drawable.business_sw_google,
            "hisense" to R.drawable.business_sw_hisense,
            "tcl" to R.drawable.business_sw_tcl,
            "gionee" to R.drawable.business_sw_gionee,
            "tenda" to R.drawable.business_sw_tenda,
            "amazon" to R.drawable.business_sw_amazon,
            "smartisan" to R.drawable.business_sw_smartisan,
            "oneplus" to R.drawable.business_sw_oneplus,
            "lg" to R.drawable.business_sw_lg,
            "sonyericsson" to R.drawable.business_sw_sonyericsson,
            "phlips" to R.drawable.business_sw_philips,
            "tp-link" to R.drawable.business_sw_tp_link,
            "ktouch" to R.drawable.business_sw_ktouch,
            "coolpad" to R.drawable.business_sw_coolpad,
            "arnova" to R.drawable.business_sw_arnova
    )

    /**
     * The RSSI is parsed as an Int, so a non-numeric string throws NumberFormatException. A value
     * of -60 or above is strong, -75 to -61 is middle, and anything lower is weak. For example,
     * -70 gives the middle icon.
     */
    fun getWifiSignalIcon(rssi: String): Int {
        return if (rssi.toInt() >= -60) {
            R.drawable.business_wifi_strong_bg
        } else if (rssi.toInt() >= -75 && rssi.toInt() < -60) {
            R.drawable.business_wifi_middle_bg
        } else {
            R.drawable.business_wifi_weak_bg
        }
    }

    /**
     * Only mode 0 gives 2.4G; every other value, including negatives, gives 5G.
     */
    fun getBandName(mode: Int): String {
        return if (mode == 0) "2.4G" else "5G"
    }
}
