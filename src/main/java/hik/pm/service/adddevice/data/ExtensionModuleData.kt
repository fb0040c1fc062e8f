/*
 * Data holder with reassignable lists of extension modules and keypads, compared by value.
 */
package hik.pm.service.adddevice.data

import hik.pm.service.coredata.alarmhost.entity.ExtensionModule
import hik.pm.service.coredata.alarmhost.entity.Keypad

data class ExtensionModuleData (
    var recvList:List<ExtensionModule>,
    var keyPadList:List<Keypad>
)
