/*
 * Extends DeviceModel with cloud delivery, trust and source state plus display fields, and derives
 * a UI status from them. channelList is kept in step with DeviceModel's cameraList both ways:
 * reads fall back to converted cameraList entries, and writes replace cameraList.
 */
package hik.pm.service.cloud.device.model

import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.sentinelsinstaller.data.cloudlink.DeviceSupportAbility
import hik.pm.service.sentinelsinstaller.data.device.DeliverStatus
import hik.pm.service.sentinelsinstaller.data.device.Source
import hik.pm.service.sentinelsinstaller.data.device.TrustStatus

class CloudDevice : DeviceModel(){
    var deliverStatus:DeliverStatus = DeliverStatus.Undelivered
    var trustStatus:TrustStatus = TrustStatus.Untrusted
    var source:Source = Source.EndUser
    var remark:String = ""

    var isMerged : Boolean = false

    var isEzvizDevice : Int = 0

    /** Falls back to the camera list of [DeviceModel] while no channels are set; setting also updates that list. */
    var channelList:List<CloudCamera> = emptyList()
        get() {
            // While no channels are set, every read builds a new list converted from cameraList.
            // Setting an empty list also empties cameraList, so reads then return empty.
            if (field.isEmpty()){
                var ezCameraships = this.cameraList
                return ezCameraships.map{
                    it.toCloudCamera()
                }
            }else{
                return field
            }
        }
        set(value){
            field = value
            // cameraList gets converted copies, so code that reads DeviceModel's list sees the
            // same channels.
            this.cameraList = (field.map{
                it.toEZCameraInfo()
            })
        }

    var deviceAbility:DeviceSupportAbility? = null

    var deviceIcon:String = ""
    var defence:Int = 0
    var shareStatus:Int = 0
    var supportWeb:Int = 0
    var canVideoPic:Boolean = false
    var offLineTimeStr:String? = ""

    /**
     * 设备在 UI 上的状态
     */
    val uiStatus: UiDeliverStatus
        get() {
            // Trusted needs both Trusted status and isMerged. A Trusted but unmerged device goes
            // on to the next checks.
            return if (trustStatus == TrustStatus.Trusted && isMerged) {
                UiDeliverStatus.Trusted
            } else if (source != Source.EndUser && deliverStatus != DeliverStatus.Delivered) {
                // Only a device whose source is not EndUser and that is not yet Delivered ends up
                // here.
                UiDeliverStatus.Undelivered
            } else {
                // Every other case lands here, for example an EndUser device that is not both
                // trusted and merged.
                UiDeliverStatus.Untrusted
            }
        }

}
