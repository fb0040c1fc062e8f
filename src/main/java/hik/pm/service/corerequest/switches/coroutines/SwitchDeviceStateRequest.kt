/*
 * Fetches a switch's port basic info, port work state and capabilities as XML text, and parses
 * each reply into entity objects. Each method makes exactly one call on a shared service built
 * once in the companion object, then parses the text with SimpleXmlUtils. The two port methods
 * return only the list inside the parsed wrapper. The calls share no state and can run in any
 * order.
 */
package hik.pm.service.corerequest.switches.coroutines

import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.switches.entity.PortState
import hik.pm.service.coredata.switches.entity.SwitchCap
import hik.pm.service.coredata.switches.entity.SwitchPortState
import hik.pm.service.coredata.switches.entity.SwitchesBasicInfo
import hik.pm.service.coredata.switches.entity.SwitchesWorkState
import hik.pm.service.corerequest.base.SCRISAPIRequest
import hik.pm.service.corerequest.switches.ISwitchDeviceStateApi
import hik.pm.service.ezviz.device.model.DeviceModel
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.utils.SimpleXmlUtils

class SwitchDeviceStateRequest(deviceModel: CloudDevice) : SCRISAPIRequest(deviceModel as DeviceModel) {
    companion object {
        private val stateApi: ISwitchDeviceStateApi =
            RetrofitXmlHelper.getInstance().createService(ISwitchDeviceStateApi::class.java)
    }


    suspend fun getPortBasicInfo(): List<PortState> {
        return stateApi.fetchSwitchBasicInfo(deviceSerial)
            .let { SimpleXmlUtils.fromXml(it, SwitchesBasicInfo::class.java) }.portInfoList
    }


    suspend fun getPortWorkState(): List<SwitchPortState> {
        return stateApi.fetchWorkState(deviceSerial).let { SimpleXmlUtils.fromXml(it, SwitchesWorkState::class.java) }
            .portStateList
    }

    suspend fun getCapabilities(): SwitchCap {
        // Unlike the port methods, this returns the whole parsed SwitchCap object.
        return stateApi.getSwitchCap(deviceSerial).let { SimpleXmlUtils.fromXml(it, SwitchCap::class.java) }
    }
}
