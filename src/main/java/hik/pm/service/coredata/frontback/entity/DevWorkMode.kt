/*
 * Maps each device work mode to the string used for it in the data.
 */
package hik.pm.service.coredata.frontback.entity

/**
 * 设备工作模式
 */
enum class DevWorkMode(val value : String) {
    SnapModel("sleepOrWakeup"), RealTimeModel("lowPowerConsumption"), FullPowerModel("fullPowerConsumption"),
    ;

    companion object {
        @JvmStatic
        fun from(value : String) : DevWorkMode {
            // Exact match on value; any unrecognised string, such as "fullPower", falls back to
            // SnapModel rather than failing.
            values().forEach {
                if (it.value == value) {
                    return it
                }
            }
            return SnapModel
        }
    }
}
