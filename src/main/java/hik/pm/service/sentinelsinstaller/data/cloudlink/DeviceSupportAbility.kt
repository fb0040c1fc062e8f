/*
 * Holds a device's capability flags as strings, each defaulting to "0" when the constructor gets
 * no value for it, plus a required list of VideoQuality entries.
 */
package hik.pm.service.sentinelsinstaller.data.cloudlink

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so input carrying extra
 * capability fields still parses into this class.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class DeviceSupportAbility(
        val support_defence: String = "0",
        val support_talk: String = "0",
        val support_defenceplan: String = "0",
        val ptz_zoom: String = "0",
        val support_ptz: String = "0",
        val ptz_left_right: String = "0",
        val ptz_top_bottom: String = "0",
        val support_upgrade: String = "0",
        val support_fisheye_mode: String = "0",
        val support_encrypt: String = "0",
        val support_horizontal_panoramic: String = "0",
        val support_battery_manage: String = "0",
        val support_smart_wifi: String = "0",
        val support_alarm_voice: String = "0",
        val support_isapi: String = "0",
        val video_quality_capacity: List<VideoQuality>
)
