/*
 * A device-bound switch request whose single XML-backed ISadpDiscoveryApi service is created once
 * and shared by all instances through the companion.
 */
package hik.pm.service.corerequest.switches

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.isapi.api.RetrofitXmlHelper

class SadpDiscoveryModeRequest(entityDevice: EntityDevice): SwitchBaseRequest(entityDevice) {

    companion object {
        private val discoveryApi = RetrofitXmlHelper.getInstance().createService(ISadpDiscoveryApi::class.java)
    }
}
