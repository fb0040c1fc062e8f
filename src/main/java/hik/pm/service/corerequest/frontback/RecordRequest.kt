/*
 * Reads and writes a device's record-track settings through an XML service, converting between XML
 * strings and RecordTrack objects with SimpleXmlUtils. Both calls suspend and address the device
 * by the serial held in the base request. The write parses the device's reply and throws a
 * RequestException for any status code other than 0 or 1.
 */
package hik.pm.service.corerequest.frontback

import hik.pm.frame.gaia.extensions.error.GaiaError
import hik.pm.service.cloud.device.model.CloudDevice
import hik.pm.service.coredata.frontback.entity.RecordTrack
import hik.pm.service.corerequest.base.RequestException
import hik.pm.service.corerequest.frontback.error.FrontBackError
import hik.pm.service.corerequest.frontback.error.SubStatusCode
import hik.pm.service.isapi.api.RetrofitXmlHelper
import hik.pm.service.isapi.entity.XmlResponseStatus
import hik.pm.service.isapi.error.DeviceException
import hik.pm.service.isapi.utils.SimpleXmlUtils

class RecordRequest(device: CloudDevice) : FrontBackBaseRequest(device) {

    companion object {
        /**
         * All RecordRequest objects share one service instance, created when the companion object
         * is first used.
         */
        private val settingApi = RetrofitXmlHelper.getInstance().createService(ISettingApi::class.java)
    }

    suspend fun getRecordTracks(): RecordTrack {
        val recordTracksXml = settingApi.getRecordTracks(deviceSerial)
        return SimpleXmlUtils.fromXml(recordTracksXml, RecordTrack::class.java)
    }

    suspend fun setRecordTracks(recordTrack: RecordTrack): XmlResponseStatus {
        val recordTrackXml = SimpleXmlUtils.toXml(recordTrack)
        val setResponse = settingApi.setRecordTracks(deviceSerial, recordTrackXml)
        val status = SimpleXmlUtils.fromXml(setResponse, XmlResponseStatus::class.java)

        when (status.statusCode) {
            // Codes 1 and 0 count as success; the same reply is parsed again and returned.
            1, 0 -> {
                return SimpleXmlUtils.fromXml(setResponse, XmlResponseStatus::class.java)
            }

            else -> {
                // failure
                var errorPair = GaiaError.currentError
                val code = DeviceException(status.statusCode, status.subStatusCode).toIsapiException()
                // Custom ISAPI errors replace the current Gaia error with one looked up from the
                // sub-status code; other errors keep the current Gaia error.
                if (code.isCustom) {
                    errorPair =
                        FrontBackError.instance.getErrorPair(SubStatusCode.toStatusCode(code.subStatusCode))
                }
                throw RequestException(errorPair)
            }
        }
    }
}
