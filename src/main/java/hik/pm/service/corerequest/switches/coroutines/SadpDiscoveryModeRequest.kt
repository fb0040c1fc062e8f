/*
 * Reads and sets a switch's discovery mode through an XML request. Both methods use one service
 * built once in the companion object, and both address the device by the inherited deviceSerial.
 */
package hik.pm.service.corerequest.switches.coroutines

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.DiscoveryMode
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.corerequest.switches.ISadpDiscoveryApi
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.utils.SimpleXmlUtils

/**
 * The CloudDevice passed in must also be a DeviceModel, or the cast throws ClassCastException
 * during construction.
 */
class SadpDiscoveryModeRequest(deviceModel: CloudDevice) :
    SCRISAPIRequest(deviceModel as DeviceModel) {

    companion object {
        private val discoveryApi: ISadpDiscoveryApi =
            RetrofitXmlHelper.getInstance().createService(ISadpDiscoveryApi::class.java)
    }

    suspend fun setDiscoveryMode(discoverable: Boolean) {
        val inputXml = """<DiscoveryMode version="2.0" xmlns="http://www.isapi.org/ver20/XMLSchema">
                            <ISDiscoveryMode>${if (discoverable) "discoverable" else "nonDiscoverable"}</ISDiscoveryMode>
                            </DiscoveryMode>""".trimIndent()
        discoveryApi.setDiscoveryMode(deviceSerial, inputXml)
    }

    suspend fun isDiscoveryMode(): Boolean {
        val outputXml: String = discoveryApi.getDiscoveryMode(deviceSerial)
        val mode: DiscoveryMode = SimpleXmlUtils.fromXml(outputXml, DiscoveryMode::class.java)
        // Any other reply value gives false, including nonDiscoverable or a different letter case.
        return mode.isDiscoveryMode == "discoverable"
    }
}
