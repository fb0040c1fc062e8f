/*
 * Holds a temporary password's validity window as strings that default to empty.
 */
package hik.pm.service.coredata.smartlock.entity

data class TemporaryPasswordCap(
    //临时密码开始时间
    var startTime:String = "",
    //临时密码结束时间
    var endTime:String = ""
)
