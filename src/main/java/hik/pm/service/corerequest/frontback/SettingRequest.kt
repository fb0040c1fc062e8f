/*
 * Keeps one shared ISettingApi service for EntityDevice requests; the class declares no methods.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.isapi.api.RetrofitXmlHelper

class SettingRequest(entityDevice: EntityDevice) : BaseRequest(entityDevice) {
    companion object {
        private val settingApi = RetrofitXmlHelper.getInstance().createService(ISettingApi::class.java)
    }
}
