/*
 * Issues smart-lock detector requests: reading a size from a lock's detector-relation
 * capabilities, listing matched and related detectors, pairing or editing a detector, relating
 * detectors to a lock and adding a smart lock. Lock-specific calls get the lock's lockID from
 * NetBoxDeviceStore by box serial and lock serial. GETs go through queryXml and requests with a
 * body through requestXmlWithBodyJna. Every method converts the reply with transformResponse, and
 * those that return data fill it from SmartDetectorListXmlParse only on success.
 */
package hik.pm.service.corerequest.smartlock.request

import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.smartlock.entity.SmartDetectorDevice
import hik.pm.service.coredata.smartlock.store.NetBoxDeviceStore
import hik.pm.service.corerequest.base.SCRResponse
import hik.pm.service.corerequest.smartlock.base.SCRSmartLockHCNetBaseRequest
import hik.pm.service.corerequest.smartlock.param.AddSmartLockParam
import hik.pm.service.corerequest.smartlock.param.SmartDetectorParam
import hik.pm.service.corerequest.smartlock.parse.SmartDetectorListXmlParse

class SmartDetectorRequest(entityDevice: EntityDevice) : SCRSmartLockHCNetBaseRequest(entityDevice) {

    fun sendXmlConfig(boxSerial: String, lockSerial: String): SCRResponse<Int> {
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        // Reads the lock's detector-relation capabilities and returns only the list size parsed
        // from them.
        val response = queryXml("GET /ISAPI/SmartLock/${lockData.lockID}/RelateDetectorCfg/capabilities\r\n")
        val netBoxResponse = transformResponse<Int>(response)

        if (netBoxResponse.isSuccess) {
            netBoxResponse.data = SmartDetectorListXmlParse.parseDetectorListSize(response.data)
        }

        return netBoxResponse
    }

    fun getSignalMap(): SCRResponse<List<SmartDetectorDevice>> {
        // Needs no lock lookup; the path is the same for every lock on this device.
        val response = queryXml("GET /ISAPI/SmartLock/DetectorMatched\r\n")
        val netBoxResponse = transformResponse<List<SmartDetectorDevice>>(response)

        if (netBoxResponse.isSuccess) {
            netBoxResponse.data = SmartDetectorListXmlParse.parseMatchedDetectors(response.data)
        }

        return netBoxResponse
    }

    fun sendXmlConfigJna(boxSerial: String, lockSerial: String): SCRResponse<List<SmartDetectorDevice>> {
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        // This is the same path as in sendXmlConfig without /capabilities, so it returns the
        // related detector entries themselves.
        val response = queryXml("GET /ISAPI/SmartLock/${lockData.lockID}/RelateDetectorCfg\r\n")
        val netBoxResponse = transformResponse<List<SmartDetectorDevice>>(response)

        if (netBoxResponse.isSuccess) {
            netBoxResponse.data = SmartDetectorListXmlParse.parseActionDetectors(response.data)
        }

        return netBoxResponse
    }

    fun addDetector(boxSerial: String, lockSerial: String, param: SmartDetectorParam): SCRResponse<Boolean> {
        // ID 0 sends a PUT to Detector/0; any other ID, for example 7, sends a POST to Detector/7.
        val httpMethodUrl = if (param.detectorID == 0) {
            "PUT /ISAPI/SmartLock/Detector/0/AddDetector\r\n"
        } else {
            "POST /ISAPI/SmartLock/Detector/${param.detectorID}/AddDetector\r\n"
        }
        val response = requestXmlWithBodyJna(httpMethodUrl, param.toModifyXml())
        return transformResponse(response)
    }

    fun pairDetector(detectorSerial: String, name: String): SCRResponse<Int> {
        val param = SmartDetectorParam()
        param.detectorSerialNo = detectorSerial
        param.detectorName = name
        param.pairOperation = "add"

        // Pairing posts to Detector/0 with pairOperation "add", and the new detector's ID is
        // parsed from the reply.
        val response = requestXmlWithBodyJna("POST /ISAPI/SmartLock/Detector/0/AddDetector\r\n", param.toXml())
        val netBoxResponse = transformResponse<Int>(response)

        if (netBoxResponse.isSuccess) {
            netBoxResponse.data = SmartDetectorListXmlParse.parseAddedDetectorId(response.data)
        }

        return netBoxResponse
    }

    fun relateDetector(boxSerial: String, lockSerial: String, param: SmartDetectorParam): SCRResponse<Boolean> {
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)
        // The body comes from the caller's param; only the lockID in the path is looked up.
        val response = requestXmlWithBodyJna("PUT /ISAPI/SmartLock/${lockData.lockID}/RelateDetectorCfg\r\n", param.toRelateXml())
        return transformResponse(response)
    }

    fun addSmartLock(boxSerial: String, lockSerial: String, status: String): SCRResponse<Boolean> {
        val param = AddSmartLockParam()
        val lockData = NetBoxDeviceStore.getInstance().getSmartLockBySerial(boxSerial, lockSerial)

        param.lockID = lockData.lockID
        // The serial comes from the stored lock record rather than from the lockSerial argument.
        param.lockSerialNo = lockData.lockSerialNo
        param.defenceCtrl = status

        // The path uses a fixed 0 and the VideoIntercom prefix; the lock's ID and serial go only
        // into the param.
        val response = requestXmlWithBodyJna("PUT /ISAPI/VideoIntercom/SmartLock/0/addSmartLock\r\n", param.toSetXml())
        return transformResponse(response)
    }
}
