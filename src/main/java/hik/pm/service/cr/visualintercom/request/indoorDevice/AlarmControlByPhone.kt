/*
 * Maps the AlarmControlByPhoneCfg XML element to a class, keeping only its optional commandType
 * child.
 */
package hik.pm.service.cr.visualintercom.request.indoorDevice

import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

@Root(name = "AlarmControlByPhoneCfg",strict = false)
class AlarmControlByPhone {
    @field:Element(name = "commandType",required = false)//命令类型
    var  commandType="";
}
