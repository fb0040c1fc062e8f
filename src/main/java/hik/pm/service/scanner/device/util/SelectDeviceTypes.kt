/*
 * Ten enum classes each group the device kinds of one family under the same three fields: a model
 * prefix, a display name and a drawable. Every entry shown uses the same switch drawable, so the
 * icon does not tell families apart; only the prefix and the name differ.
 */
package hik.pm.service.scanner.device.util

import androidx.annotation.DrawableRes
import hik.pm.service.scanner.device.R

/*
 * The device kinds that SelectDeviceManager lists for manual selection: each entry is a model
 * prefix, the name shown and its icon. A scanned model is matched by prefix, first entry first.
 */

enum class SwitchType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    /**
     * As text, "DS-3E" shares only "DS-3" with the "DS-3W..." prefixes of the three wireless
     * families below, so none of these prefixes starts another.
     */
    Switch("DS-3E", "Switch", R.drawable.service_sd_device_switch)
}

enum class WirelessRrigeType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    WirelessBridge("DS-3WF0", "Wireless bridge", R.drawable.service_sd_device_switch)
}

enum class WirelessAcType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    WirelessAc("DS-3WAC", "AC", R.drawable.service_sd_device_switch)
}

enum class WirelessApType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    WirelessAp("DS-3WAP", "AP", R.drawable.service_sd_device_switch)
}

enum class SmartIntercomType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    /**
     * Both intercom entries show the same display name, so the name alone cannot tell which prefix
     * matched; keep the entry itself when the model matters.
     */
    Indoor6320("DS-KH6320", "Indoor station", R.drawable.service_sd_device_switch),
    Indoor8350("DS-KH8350", "Indoor station", R.drawable.service_sd_device_switch)
}

enum class AlarmHostType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    AxiomHub("DS-PWA", "Axiom Hub alarm host", R.drawable.service_sd_device_switch),
    AxiomHybrid("DS-PHA", "Axiom hybrid alarm host", R.drawable.service_sd_device_switch),
    /**
     * Wireless and WirelessR differ only in the letter after "DS-" (PW1 against RW1) and share a
     * display name, so two prefixes lead to the same label.
     */
    Wireless("DS-PW1", "Wireless alarm host", R.drawable.service_sd_device_switch),
    WirelessR("DS-RW1", "Wireless alarm host", R.drawable.service_sd_device_switch),
    Video("DS-19S", "Video alarm host", R.drawable.service_sd_device_switch),
    Emergency("DS-PEA1S", "Emergency alarm box", R.drawable.service_sd_device_switch)
}

enum class SmartNetBoxType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    SmartNetBox("DS-LN2S", "Smart net box", R.drawable.service_sd_device_switch)
}

enum class IntelligentFireType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    /**
     * This family uses "NP-" prefixes, so none of its entries can overlap the "DS-" prefixes of
     * the other families.
     */
    GasDetector("NP-Q1T", "Combustible gas detector", R.drawable.service_sd_device_switch),
    SmokeDetector("NP-FVY1", "Video smoke detector", R.drawable.service_sd_device_switch),
    IntelligentCamera("NP-FVW1", "Intelligent camera", R.drawable.service_sd_device_switch)
}

enum class AccessControlType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    VideoAccessControl("DS-K1T500", "Video access control", R.drawable.service_sd_device_switch),
    AccessControl("DS-K1A80", "Access control", R.drawable.service_sd_device_switch)
}

enum class FrontBackType(val prefix: String, val deviceName: String, @DrawableRes val iconRes: Int) {
    WirelessCamera_K("DS-IPC-K", "K series camera", R.drawable.service_sd_device_switch),
    WiredCamera("DS-2CD", "Network camera", R.drawable.service_sd_device_switch),
    Doorbell("DS-KV6113", "Video doorbell", R.drawable.service_sd_device_switch),
    /**
     * "DS-7" is itself a prefix of "DS-76", so a model such as "DS-7608" starts with both; Nvr has
     * to stay above Dvr for a first-match scan, or every NVR would be listed as a DVR.
     */
    Nvr("DS-76", "NVR", R.drawable.service_sd_device_switch),
    Dvr("DS-7", "DVR", R.drawable.service_sd_device_switch)
}
