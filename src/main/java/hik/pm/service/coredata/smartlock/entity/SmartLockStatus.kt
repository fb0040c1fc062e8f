/*
 * Mutable lock status snapshot; all fields default to zero, false or empty strings.
 */
package hik.pm.service.coredata.smartlock.entity

data class SmartLockStatus(
    var voltage:Int = 0,
    var strength:Int = 0,
    var doorStatus:String = "",
    var online:Boolean = false,
    var defenceCtrl:String = ""
)
