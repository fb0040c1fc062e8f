/*
 * Maps a gas detector's status text to a constant by comparing it with each constant's desc.
 */
package hik.pm.service.coredata.gasdetector.entity

enum class DetectorStatus(val desc: String) {
    /**
     * 正常
     */
    NORMAL("normal"),

    /**
     * 预热时间未满，无法启动工作
     */
    PREHEATING("preheating"),

    /**
     * 探测器与本地设备配对成功后，若未完成预热，返回此状态标识在预热时间内无法打开阀门
     */
    PREHEATED("preheated"),

    /**
     * 传感器寿命到期
     */
    EXPIRED("expired"),

    /**
     * 传感器异常
     */
    ABNORMAL("abnormal");

    companion object {
        /**
         * Matching is exact and case-sensitive, so "expired" yields EXPIRED, while "Expired" or
         * any other unknown text yields NORMAL.
         */
        fun getStatus(desc: String): DetectorStatus {
            val enums: Array<DetectorStatus> =
                DetectorStatus.values()
            var enu: DetectorStatus
            for (i in enums.indices) {
                enu = enums[i]
                if (enu.desc == desc) {
                    return enu
                }
            }
            return NORMAL
        }
    }
}
