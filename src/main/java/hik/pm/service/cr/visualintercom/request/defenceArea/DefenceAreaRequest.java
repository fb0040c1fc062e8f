/*
 * Reads and writes the security zone (defence area) settings of an indoor device in two ways. Some
 * calls are ISAPI requests sent as text through the base class, such as the scene zone enable
 * state and enabling or disabling a detector. Others are HCNetSDK structure calls made on the
 * logged-in userId, such as the zone detector list and the per-zone parameters. The SDK methods
 * call ensureUserId first. On any SDK failure they pass NET_DVR_GetLastError to
 * HCNetSdkError.getErrorPair and return an unsuccessful response without data. Parsing of both the
 * ISAPI XML and the SDK structures is left to DefenceAreaXmlParse.
 */
package hik.pm.service.cr.visualintercom.request.defenceArea;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMIN_PARAM;
import com.hikvision.netsdk.NET_DVR_ALARMIN_PARAM_LIST;
import com.hikvision.netsdk.NET_DVR_MULTI_ALARMIN_COND;

import hik.pm.service.cd.visualintercom.constant.SceneConstant;
import hik.pm.service.cd.visualintercom.entity.IndoorDevice;
import hik.pm.service.coredata.detector.DetectorType;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.service.cr.visualintercom.base.SCRVisualIntercomHCNetBaseRequest;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.List;

public class DefenceAreaRequest extends SCRVisualIntercomHCNetBaseRequest {

    private static volatile DefenceAreaRequest instance = null;

    public DefenceAreaRequest(IndoorDevice indoorDevice) {
        super(indoorDevice);
    }

    //获取在离家模式和外出模式下的防区状态信息
    public SCRResponse<String> getSceneZoneCfg(SceneConstant.SCENE_MODE sceneMode) {
        // The scene mode's value goes into the query string. On success the XML body is replaced
        // by the text of its zoneEnable element. That text is null if the XML is malformed or the
        // element is missing, while success stays true.
        SCRResponse<String> response = this.requestXml("GET /ISAPI/SecurityCP/BasicParam/"
                + "sceneZoneCfg?sceneMode="
                + sceneMode.getValue()
                + "\r\n");
        if (!response.isSuccess()) {
            // On failure the raw reply body is handed to getRemoteControls and returned unparsed.
            this.getRemoteControls(response.getData());
            return response;
        } else {
            //解析
            response.setData(DefenceAreaXmlParse.parseZoneEnable(response.getData()));
        }
        return response;
    }

    //获取防区配件信息
    public SCRResponse<List<Zone>> getDetectorZones(String encodeType) {
        SCRResponse<List<Zone>> response = new SCRResponse<>();
        // Without a valid login the SDK error is looked up and an unsuccessful response with null
        // data is returned, and no config call is made.
        if (!this.ensureUserId()) {
            int lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(lastError);
            response.setSuccess(false);
            return response;
        }
        // All 64 zone slots of the condition start at -1, then the first eight are overwritten
        // with 1111. The SDK call therefore receives eight entries of 1111 followed by 56 entries
        // of -1.
        NET_DVR_MULTI_ALARMIN_COND struMulAlarmPara = new NET_DVR_MULTI_ALARMIN_COND();
        for (int i = 0; i < 64; i++) {
            struMulAlarmPara.iZoneNo[i] = -1;
        }
        for (int i = 0; i < 8; i++) {
            struMulAlarmPara.iZoneNo[i] = 1111;
        }

        // The SDK fills this output buffer with up to 64 per-zone entries, which parseZoneList
        // reads back.
        NET_DVR_ALARMIN_PARAM_LIST struOutBuf = new NET_DVR_ALARMIN_PARAM_LIST();
        // The command number and both structures go straight to NET_DVR_GetSTDConfig. A false
        // return is logged with the SDK error code and ends the request.
        if (!HCNetSDK.getInstance().NET_DVR_GetSTDConfig(userId,
                2227,
                struMulAlarmPara,
                null,
                struOutBuf)) {
            int lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("DefenceAreaRequest", "get defence area detector info failed : " + lastError);
            HCNetSdkError.getInstance().getErrorPair(lastError);
            response.setSuccess(false);
            return response;
        }

        // Both the device charset and encodeType are passed, but the parser decodes names and serial
        // numbers with the first one only.
        List<Zone> zoneList = DefenceAreaXmlParse.parseZoneList(struOutBuf, device.getEncodeType(), encodeType);

        // Success is set even when the list is empty, which happens when the first SDK entry is
        // all zero.
        response.setSuccess(true);
        response.setData(zoneList);


        return response;
    }

    //设置防区配件信息
    public SCRResponse<Boolean> setZoneDetectorInfo(Zone zone) {
        SCRResponse<Boolean> response = new SCRResponse<>();
        // Same login check as getDetectorZones, except that this path also logs the error code.
        if (!ensureUserId()) {
            int lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("DefenceAreaRequest", "set defence area detector info failed : " + lastError);
            HCNetSdkError.getInstance().getErrorPair(lastError);
            response.setSuccess(false);
            return response;
        }

        // Builds one zone's parameter structure from the Zone, using the reverse of the mappings
        // parseZoneList applies when reading.
        NET_DVR_ALARMIN_PARAM struInBuf = new NET_DVR_ALARMIN_PARAM();
        struInBuf.wDetectorType = zone.getDetectorTypeEnum().getTypeInt();
        // A defence status of 1 is sent as byAlarmType 1. Every other value, including 0, is sent
        // as 2.
        if (zone.getDefenceStatus() == 1) {
            struInBuf.byAlarmType = 1;
        } else {
            struInBuf.byAlarmType = 2;
        }

        DetectorType.ALARM_TYPE alarmType = zone.getAlarmType();
        // INSTANT_ALARM is sent as type 0 and ALL_DAY_ALARM as type 1. Any other alarm type,
        // including DELAY_ALARM and null, is sent as type 2, and only in that case are the in and
        // out delays copied.
        if (alarmType == DetectorType.ALARM_TYPE.INSTANT_ALARM) {
            struInBuf.byType = 0;
        } else if (alarmType == DetectorType.ALARM_TYPE.ALL_DAY_ALARM) {
            struInBuf.byType = 1;
        } else {
            struInBuf.byType = 2;
            struInBuf.wInDelay = zone.getInDelay();
            struInBuf.wOutDelay = zone.getOutDelay();
        }
        ByteUtil.copyStringToBytes(zone.getZoneName(), struInBuf.byName);

        // The zone id is passed as the channel argument, so it selects which zone the device
        // updates.
        if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(userId,
                1182,
                zone.getId(),
                struInBuf)) {
            int lastError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            LogUtil.e("DefenceAreaRequest", "set defence area detector info failed : " + lastError);
            HCNetSdkError.getInstance().getErrorPair(lastError);
            response.setSuccess(false);
            return response;
        }
        // Success carries no data, so callers rely only on the flag.
        response.setSuccess(true);

        return response;
    }

    /**
     * Re-enables the detector bound to zone id by PUTting a one-entry ZoneAssociatedDetectorCfg
     * with enabled true. convertResponse turns the text reply into a Boolean response.
     */
    public SCRResponse<Boolean> handleStatusError(int id, String serialNo) {
        return this.convertResponse(this.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/"
                        + "BasicParam/ZoneAssociatedDetectorCfg\r\n",
                "<ZoneAssociatedDetectorCfg version=\"2.0\">\r\n" +
                        "<DetectorCfgList>\r\n" +
                        "<DetectorCfg>\r\n" +
                        "<id>" + id + "</id>\r\n" +
                        "<enabled>true</enabled>\r\n" +
                        "<detectorSerialNo>" + serialNo + "</detectorSerialNo>\r\n" +
                        "</DetectorCfg>\r\n" +
                        "</DetectorCfgList>\r\n" +
                        "</ZoneAssociatedDetectorCfg>\r\n"));
    }

    /**
     * Sends the same body as handleStatusError but with enabled false, so the two requests differ
     * only in that flag.
     */
    public SCRResponse<Boolean> disableZoneDetector(int id, String serialNo) {
        return this.convertResponse(this.requestXmlWithBodyJna("PUT /ISAPI/SecurityCP/"
                        + "BasicParam/ZoneAssociatedDetectorCfg\r\n",
                "<ZoneAssociatedDetectorCfg version=\"2.0\">\r\n" +
                        "<DetectorCfgList>\r\n" +
                        "<DetectorCfg>\r\n" +
                        "<id>" + id + "</id>\r\n" +
                        "<enabled>false</enabled>\r\n" +
                        "<detectorSerialNo>" + serialNo + "</detectorSerialNo>\r\n" +
                        "</DetectorCfg>\r\n" +
                        "</DetectorCfgList>\r\n" +
                        "</ZoneAssociatedDetectorCfg>\r\n"));
    }
}
