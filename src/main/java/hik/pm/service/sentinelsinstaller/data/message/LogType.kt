/*
 * Maps integer log-type codes to named operation kinds.
 */
package hik.pm.service.sentinelsinstaller.data.message

//日志类型
enum class LogType(val value: Int) {

    NEWPROJECT(0), //创建项目
    MODIFYPROJECT(1) //修改项目信息
    ,ADDDEVICE(2) //添加设备
    ,EDITDEVICE(3) //修改设备信息
    ,DELETEDEVICE(4) //删除设备
    ,DEVICEPAY(5) //设备付费
    ,DEVICEDEPOSIT(6) //设备送机
    ,RECEIVEDEPOSIT(7) //设备收机
    ,DEVICEUPGRADE(8) //设备升级
    ,UNKNOW(-1)
    ;

    companion object {
        @JvmStatic
        fun getOperationLogType(code: Int): LogType {
            for (v in values()) {
                if (v.value == code) {
                    return v
                }
            }
            // An unmatched code, such as 9, falls back to UNKNOW rather than throwing.
            return UNKNOW
        }
    }
}
