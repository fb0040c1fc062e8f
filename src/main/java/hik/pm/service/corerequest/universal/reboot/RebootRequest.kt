/*
 * Reboots the device with the given serial, and emits true once the XML status reply parses.
 */
package hik.pm.service.corerequest.universal.reboot

import hik.pm.service.isapi.api.ObservableHelper
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.entity.XmlResponseStatus
import io.reactivex.Observable

class RebootRequest(private val deviceSerial: String) {
    
    companion object {
        /**
         * Created once in the companion object and shared by every RebootRequest.
         */
        private val api: IRebootServiceApi = RetrofitXmlHelper.getInstance()
                .createService(IRebootServiceApi::class.java)
    }

    /**
     * The parsed status body is discarded, so only success or failure carries meaning.
     */
    fun reboot(): Observable<Boolean> {
        return ObservableHelper.parseXmlWithHandler(api.reboot(deviceSerial), XmlResponseStatus::class.java, null)
                .map { true }
    }
}
