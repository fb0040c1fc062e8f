/*
 * Declares the online and capability checks that DeviceModel's deprecated flags forward to. Each
 * method is given the model and answers from its fields. One implementation is installed in
 * DeviceModel.propertyDelegate and serves all models.
 */
package hik.pm.service.ezviz.device.model

interface DeviceModelPropertyDelegate {
    fun isOnline(deviceModel: DeviceModel): Boolean
    fun isSupportIsapi(deviceModel: DeviceModel): Boolean
    fun isSupportTalk(deviceModel: DeviceModel): Boolean
    fun isSupportSmartProduct(deviceModel: DeviceModel): Boolean
    fun isSupportPTZ(deviceModel: DeviceModel): Boolean
    fun isSupportUpgrade(deviceModel: DeviceModel): Boolean
    fun isSupportDefence(deviceModel: DeviceModel): Boolean
    fun isSupportAP(deviceModel: DeviceModel): Boolean
    fun isSupportWiFi(deviceModel: DeviceModel): Boolean
    fun isSupportLAN(deviceModel: DeviceModel): Boolean
    fun isSupportDefencePlan(deviceModel: DeviceModel): Boolean
    fun isSupportAssociated(deviceModel: DeviceModel): Boolean
    fun isSupportZoom(deviceModel: DeviceModel): Boolean
}
