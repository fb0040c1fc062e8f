/*
 * Reads and changes the zones of an alarm host through the HCNet SDK, using two bindings. The JNA
 * binding (HCNetSDKJNAInstance) needs explicit write() and read() calls on native structures; the
 * HCNetSDK object takes Java structures directly. Each method that calls the SDK first calls
 * ensureUserId and returns a failure response if that fails; after a failed SDK call it calls
 * handleLastError and then returns failure. The parameter setters use a read-modify-write cycle:
 * fetch the zone's config with command 1201, change fields in the same native buffer, and save it
 * with command 1200. The two naming methods send ISAPI XML through requestXmlWithBody instead.
 */
package hik.pm.service.corerequest.detector;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG;
import com.hikvision.netsdk.NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST;
import com.hikvision.netsdk.NET_DVR_ALARMIN_SETUP;
import com.hikvision.netsdk.NET_DVR_MULTI_ALARMIN_COND;
import com.hikvision.netsdk.NET_DVR_SINGLE_ASSOCIATED_CHAN_CFG;
import com.hikvision.netsdk.NET_DVR_SINGLE_CHANNEL_LINKAGE_CFG;
import com.hikvision.netsdk.NET_DVR_ZONE_CHANNEL_LINKAGE_CFG;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.coredata.alarmhost.entity.Output;
import hik.pm.service.coredata.alarmhost.store.ChannelStore;
import hik.pm.service.coredata.detector.Channel;
import hik.pm.service.coredata.detector.Zone;
import hik.pm.service.corerequest.base.SCRResponse;
import hik.pm.tool.utils.ByteUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device 定制化接口-防区 请求实现类
 */
public class AreaHCNetRequest extends DetectorHCNetBaseRequest implements IAreaHCNetRequest {

    /**
     * The device goes to the base class; userId, device and encodeType used below are not declared
     * in this class.
     */
    public AreaHCNetRequest(EntityDevice entityDevice) {
        super(entityDevice);
    }

    /**
     * Reads the parameters of the zones in slots start to end-1 with a single batch request and
     * turns each slot into a Zone. It returns buildResponse(null) if the device is missing, no
     * login id is available, or the SDK call fails.
     */
    @Override
    public SCRResponse<List<Zone>> getZoneList(int start, int end) {
        SCRResponse<List<Zone>> response;
        int startIndex = start; //screen index 开始索引 映射为 sdk zoneNo
        int endIndex = end; //结束索引
        // This is the only method here that also checks device for null before asking for a login
        // id.
        if (device == null || !ensureUserId()) {
            response = buildResponse(null);
            return response;
        }
        List<Zone> zones = new ArrayList<>();
        HCNetSDKByJNA.NET_DVR_STD_CONFIG struStdConfig = new HCNetSDKByJNA.NET_DVR_STD_CONFIG();
        HCNetSDKByJNA.NET_DVR_MULTI_ALARMIN_COND struInput = new HCNetSDKByJNA.NET_DVR_MULTI_ALARMIN_COND();
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_LIST_V50 struOutput = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_LIST_V50();
        struInput.dwSize = struInput.size();
        // Marks a window of 64 slots starting at start as unused (-1). start plus 64 must stay
        // within iZoneNo, or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = startIndex; i < startIndex + 64; i++) {
            struInput.iZoneNo[i] = -1;
        }
        // Each requested slot carries its own index as the zone number. For example, with start 0
        // and end 10, slots 0 to 9 ask for zones 0 to 9 and slots 10 to 63 stay -1.
        for (int i = startIndex; i < endIndex; i++) {
            struInput.iZoneNo[i] = i;
        }
        // JNA copies Java fields into native memory only on write(). The condition, the empty
        // output buffer and then the outer config must each be written before their pointers go to
        // the SDK.
        struInput.write();
        struOutput.write();
        struStdConfig.lpCondBuffer = struInput.getPointer();
        struStdConfig.dwCondSize = struInput.size();
        struStdConfig.lpOutBuffer = struOutput.getPointer();
        struStdConfig.dwOutSize = struOutput.size();
        struStdConfig.write();
        // Command 2237 fills struOutput's native memory through lpOutBuffer; the Java fields see
        // none of this until read().
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetSTDConfig(userId, 2237, struStdConfig.getPointer());
        if (!success) {
            handleLastError();
            return buildResponse(null);
        }
        // read() pulls the native results back into the Java fields. Without it, each zone would
        // be built from the structure's initial values.
        struStdConfig.read();
        struOutput.read();
        // Output slots line up with the condition slots, so the same index range is read back.
        for (int i = startIndex; i < endIndex; i++) {
            HCNetSDKByJNA.NET_DVR_SINGLE_ALARMIN_PARAM_V50 child = struOutput.struSingleAlarmInParam[i];
            Zone zone = new Zone();
            zone.setZoneName(ByteUtil.bytesToStringWithCharset(child.byName, encodeType));
            int zoneNo = child.wZoneNo;
            zone.setId(zoneNo);
            short detectorType = child.wDetectorType;
            zone.setDetectorTypeEnum(detectorType);
            int zoneType = child.byType;
            zone.setZoneTypeEnum((byte) zoneType);
            int byAlarmType = child.byAlarmType;
            // Only a byAlarmType of 1 counts as armed; any other value leaves the zone disarmed.
            zone.setArmed(byAlarmType == 1);
            int partiotionNo = child.byJointSubSystem;
            zone.setSubSystemNo(partiotionNo);
            int inDelay = child.wInDelay;
            zone.setInDelay(inDelay);
            int outDelay = child.wOutDelay;
            zone.setOutDelay(outDelay);
            //1 无线防区
            zone.setWired(child.byZoneSignalType == 0);
            int zoneTimeoutDuration = child.wTimeOut;
            zone.setTimeout(zoneTimeoutDuration);
            // A byTimeOutRange of 0 maps to a timeout limit of true; any other value maps to
            // false.
            zone.setTimeoutLimit(child.byTimeOutRange == 0);
            zone.setZoneTimeoutType(child.byTimeOutMethod);
            // For the silent, flash-lamp and stay-away flags, 2 means on and any other value reads
            // as off. This matches the 2 or 1 that setZoneBypass, setZoneEnabled and setZoneSwitch
            // write.
            zone.setSilentEnabled(child.bySilentModeEnabled == 2);
            zone.setFlashEnable(child.byAssociateFlashLamp == 2);
            zone.setStayAwayEnable(child.byStayAwayEnabled == 2);
            zone.setByAssociateAlarmOut(child.byAssociateAlarmOut);
            String detectorSeq = ByteUtil.bytesToStringWithCharset(child.byDetectorSerialNo, encodeType);
            // The detector serial is kept only if it has at least 9 characters and is not nine
            // zeros. For example, "000000000" or "12345" leaves detectorSeq unset.
            if (!TextUtils.isEmpty(detectorSeq) && detectorSeq.length() >= 9 && !detectorSeq.equals("000000000")) {
                zone.setDetectorSeq(detectorSeq);
            }
            zone.setDetectorTypeEnable(child.byDisableDetectorTypeCfg == 0);

            zone.setDetectorSignal(child.byDetectorSignalIntensity);

            zones.add(zone);
        }
        return buildResponse(zones);
    }

    /**
     * Reads the linked video channel for slots start to end-1 through the HCNetSDK object and
     * stores each Channel it finds under its slot index.
     */
    @Override
    public SCRResponse<Map<Integer, Channel>> getChannelMap(int start, int end) {
        SCRResponse<Map<Integer, Channel>> response;
        int startZoneIndex = start;
        int endZoneIndex = end;
        if (!ensureUserId()) {
            response = buildResponse(null);
            return response;
        }
        Map<Integer, Channel> linkageAddress = new HashMap<>();
        NET_DVR_MULTI_ALARMIN_COND condBuf = new NET_DVR_MULTI_ALARMIN_COND();
        NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST outBuf = new NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST();

        // Uses the same 64-slot window as getZoneList: -1 for unused slots, and the slot index for
        // requested ones.
        for (int i = startZoneIndex; i < startZoneIndex + 64; i++) {
            condBuf.iZoneNo[i] = -1;
        }
        for (int i = startZoneIndex; i < endZoneIndex; i++) {
            condBuf.iZoneNo[i] = i;
        }
        // Command 2229 goes through the binding that takes and fills the Java structures directly;
        // no write() or read() calls are made around it.
        boolean success = HCNetSDK.getInstance().NET_DVR_GetSTDConfig(userId, 2229, condBuf, null, outBuf);
        if (!success) {
            handleLastError();
            return buildResponse(null);
        }
        // check result
        for (int i = startZoneIndex; i < endZoneIndex; i++) {
            // Only the first associated channel of each zone is checked.
            NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG rawCfg = outBuf.struAssociatedChanCfg[i];
            NET_DVR_SINGLE_ASSOCIATED_CHAN_CFG cfg = null;
            if (rawCfg != null) {
                cfg = rawCfg.struSingleChanCfg[0];
            }
            if (cfg != null) {
                int deviceChannel = cfg.dwChannel;
                String serialNo = ByteUtil.bytesToStringWithCharset(cfg.byDevSerialNo, encodeType);
                // The channel is looked up in the local ChannelStore by device serial and channel
                // number. Zones whose pair is not in the store are left out, so an empty map can
                // still be a successful response.
                Channel channel = ChannelStore.getInstance().getChannel(serialNo, deviceChannel);
                if (channel != null) {
                    linkageAddress.put(i, channel);
                }
            }
        }
        return buildResponse(linkageAddress);
    }

    /**
     * Sets only zoneId's entry to 1 in byAssiciateAlarmIn and passes the structure to
     * NET_DVR_BypassAlarmChan. zoneId is used directly as an array index and must lie within the
     * array.
     */
    @Override
    public SCRResponse removeArea(int zoneId) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        NET_DVR_ALARMIN_SETUP alarmIn = new NET_DVR_ALARMIN_SETUP();
        alarmIn.byAssiciateAlarmIn[zoneId] = 1;
        boolean success = HCNetSDK.getInstance().NET_DVR_BypassAlarmChan(userId, alarmIn);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * Builds the same one-zone flag array as removeArea but calls NET_DVR_UnBypassAlarmChan. It
     * reports only success or failure and returns no zone data.
     */
    @Override
    public SCRResponse getZoneInfo(int zoneId) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        NET_DVR_ALARMIN_SETUP alarmIn = new NET_DVR_ALARMIN_SETUP();
        alarmIn.byAssiciateAlarmIn[zoneId] = 1;
        boolean success = HCNetSDK.getInstance().NET_DVR_UnBypassAlarmChan(userId, alarmIn);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * zoneName is placed in the detectorSerialNo element of the XML body with markup characters
     * escaped. renameZone sends the identical request.
     */
    @Override
    public SCRResponse setZoneName(int zoneId, String zoneName) {
        SCRResponse response;
        String input = "<ZoneAssociatedDetectorCfg version=\"2.0\">\r\n" +
                "<DetectorCfgList>\r\n" +
                "<DetectorCfg>\r\n" +
                "<id>" + zoneId + "</id>\r\n" +
                "<enabled>true</enabled>\r\n" +
                "<detectorSerialNo>" + TextUtils.htmlEncode(zoneName) + "</detectorSerialNo>\r\n" +
                "</DetectorCfg>\r\n" +
                "</DetectorCfgList>\r\n" +
                "</ZoneAssociatedDetectorCfg>\r\n";
        // The request line and the body go to requestXmlWithBody together. The zone id is inserted
        // as a plain number; only zoneName is escaped.
        response = requestXmlWithBody("PUT /ISAPI/SecurityCP/BasicParam/ZoneAssociatedDetectorCfg\r\n", input);
        return response;
    }

    @Override
    public SCRResponse renameZone(int zoneId, String zoneName) {
        SCRResponse response;
        String input = "<ZoneAssociatedDetectorCfg version=\"2.0\">\r\n" +
                "<DetectorCfgList>\r\n" +
                "<DetectorCfg>\r\n" +
                "<id>" + zoneId + "</id>\r\n" +
                "<enabled>true</enabled>\r\n" +
                "<detectorSerialNo>" + TextUtils.htmlEncode(zoneName) + "</detectorSerialNo>\r\n" +
                "</DetectorCfg>\r\n" +
                "</DetectorCfgList>\r\n" +
                "</ZoneAssociatedDetectorCfg>\r\n";
        response = requestXmlWithBody("PUT /ISAPI/SecurityCP/BasicParam/ZoneAssociatedDetectorCfg\r\n", input);
        return response;
    }

    /**
     * Rewrites the name, detector type, zone type, delays, timeout and timeout method for the zone
     * at channelNo. Every other field keeps the value the device returned.
     */
    @Override
    public SCRResponse setZoneParams(int zoneNo, int channelNo, String zoneName, int zoneType, int detectorType, int inDelay, int outDelay, int timeoutDuration, int zoneTimeoutType) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 result = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer resultPointer = result.getPointer();
        IntByReference chanReturnSize = new IntByReference(4);
        result.write();
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 1201, channelNo, resultPointer, result.size(), chanReturnSize);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
            return response;
        }
        // read() copies the fetched config into the Java fields, so the edits below start from the
        // device's current values.
        result.read();
        //修改指定参数
        for (int i = 0; i < result.byName.length; i++) {
            result.byName[i] = 0;
        }
        if (zoneName != null && zoneName.length() > 0) {
            // The trimmed name is encoded with encodeType and cut off at the length of byName.
            byte[] zoneNameByte = ByteUtil.stringToBytesWithCharset(zoneName.trim(), encodeType);
            System.arraycopy(zoneNameByte, 0, result.byName, 0, Math.min(zoneNameByte.length, result.byName.length));
        }
        // The casts keep only the low 8 bits and sign-extend them. detectorType 200 becomes byte
        // -56 and then short -56, while values from 0 to 127 pass through unchanged.
        result.wDetectorType = (short) (byte) detectorType;
        result.byType = (byte) zoneType; //防区类型 传入需要设置的指定目标
        // A zero delay or timeout keeps the device's value. Any other int is cast to short, so
        // values above 32767 wrap around.
        if (inDelay != 0) {
            result.wInDelay = (short) inDelay;
        }
        if (outDelay != 0) {
            result.wOutDelay = (short) outDelay;
        }
        if (timeoutDuration != 0) {
            result.wTimeOut = (short) timeoutDuration;
        }
        result.byTimeOutMethod = (byte) zoneTimeoutType;
        // If byType equals 0x7, the first siren output link is cleared before saving. Every setter
        // that saves this structure repeats this step.
        if (result.byType == (byte) 0x7) {
            result.byAssociateSirenOut[0] = 0;
        }
        // write() pushes the edited fields back into the same native buffer, which is then saved
        // with command 1200 for the same channelNo.
        result.write();
        success = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 1200, channelNo, resultPointer, result.size());
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * Links zoneNo to one video channel by filling the first link slot with the device serial and
     * channel number, then saving with command 2209. The other link slots keep the structure's
     * initial values.
     */
    @Override
    public SCRResponse setAreaProperty(String serialNo, int channelNo, int zoneNo) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        NET_DVR_ZONE_CHANNEL_LINKAGE_CFG zoneChanCfg = new NET_DVR_ZONE_CHANNEL_LINKAGE_CFG();
        NET_DVR_SINGLE_CHANNEL_LINKAGE_CFG linkChannel = zoneChanCfg.struLinkChannels[0];
        byte[] serialByte = ByteUtil.stringToBytesWithCharset(serialNo, encodeType);
        // The encoded serialNo is copied in full, so its byte length must not exceed
        // byDevSerialNum, or arraycopy throws IndexOutOfBoundsException.
        System.arraycopy(serialByte, 0, linkChannel.byDevSerialNum, 0, serialByte.length);
        linkChannel.dwChannel = channelNo;
        boolean success = HCNetSDK.getInstance().NET_DVR_SetDVRConfig(userId, 2209, zoneNo, zoneChanCfg);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
            return response;
        } else {
            response = createResponse2(true);
            return response;
        }
    }

    /**
     * Flags zoneId the same way as removeArea but passes it to NET_DVR_AlarmHostSetupAlarmChan.
     */
    @Override
    public SCRResponse bypassZone(int zoneId) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        NET_DVR_ALARMIN_SETUP alarmIn = new NET_DVR_ALARMIN_SETUP();
        alarmIn.byAssiciateAlarmIn[zoneId] = 1;
        boolean success = HCNetSDK.getInstance().NET_DVR_AlarmHostSetupAlarmChan(userId, alarmIn);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * Calls NET_DVR_AlarmHostCloseAlarmChan with the one-zone flag array and returns only success
     * or failure, not a status value.
     */
    @Override
    public SCRResponse getZoneStatus(int zoneId) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        NET_DVR_ALARMIN_SETUP alarmIn = new NET_DVR_ALARMIN_SETUP();
        alarmIn.byAssiciateAlarmIn[zoneId] = 1;
        boolean success = HCNetSDK.getInstance().NET_DVR_AlarmHostCloseAlarmChan(userId, alarmIn);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * Read-modify-write of the channel's config that changes only bySilentModeEnabled: 2 if
     * isAllow is true, otherwise 1.
     */
    @Override
    public SCRResponse setZoneBypass(int zoneNo, int channelNo, boolean isAllow) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 result = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer resultPointer = result.getPointer();
        IntByReference chanReturnSize = new IntByReference(4);
        result.write();
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 1201, channelNo, resultPointer, result.size(), chanReturnSize);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
            return response;
        }
        int value = isAllow ? 2 : 1;
        result.read();
        result.bySilentModeEnabled = (byte) value;
        if (result.byType == (byte) 0x7) {
            result.byAssociateSirenOut[0] = 0;
        }
        result.write();
        success = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 1200, channelNo, resultPointer, result.size());
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * Follows the same cycle as setZoneBypass, but isEnable sets byAssociateFlashLamp to 2 or 1.
     */
    @Override
    public SCRResponse setZoneEnabled(int zoneNo, int channelNo, boolean isEnable) {
        SCRResponse response;

        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 result = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer resultPointer = result.getPointer();
        IntByReference chanReturnSize = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 1201, channelNo, resultPointer, result.size(), chanReturnSize);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
            return response;
        }
        int value = isEnable ? 2 : 1;
        result.read();
        result.byAssociateFlashLamp = (byte) value;
        if (result.byType == (byte) 0x7) {
            result.byAssociateSirenOut[0] = 0;
        }
        result.write();
        success = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 1200, channelNo, resultPointer, result.size());
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * Follows the same cycle, writing 2 or 1 into byStayAwayEnabled.
     */
    @Override
    public SCRResponse setZoneSwitch(int zoneNo, int channelNo, boolean isEnable) {
        SCRResponse response;

        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 result = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer resultPointer = result.getPointer();
        IntByReference chanReturnSize = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 1201, channelNo, resultPointer, result.size(), chanReturnSize);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
            return response;
        }
        int value = isEnable ? 2 : 1;
        result.read();
        result.byStayAwayEnabled = (byte) value;
        if (result.byType == (byte) 0x7) {
            result.byAssociateSirenOut[0] = 0;
        }
        result.write();
        success = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 1200, channelNo, resultPointer, result.size());
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }

    /**
     * Replaces the zone's whole alarm-output set with relayList: every flag is cleared, then the
     * flag at each Output id is set to 1. An empty list unlinks all outputs, duplicate ids set the
     * same flag twice, and each id must be a valid index into byAssociateAlarmOut.
     */
    @Override
    public SCRResponse setZoneOutputs(int zoneNo, int channelNo, List<Output> relayList) {
        SCRResponse response;
        if (!ensureUserId()) {
            response = createResponse2(false);
            return response;
        }
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 result = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer resultPointer = result.getPointer();
        IntByReference chanReturnSize = new IntByReference(4);
        result.write();
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 1201, channelNo, resultPointer, result.size(), chanReturnSize);
        if (!success) {
            handleLastError();
            response = createResponse2(false);
            return response;
        }
        result.read();
        // reset all bits
        byte[] byAssociateAlarmOut = result.byAssociateAlarmOut;
        for (int i = 0; i < byAssociateAlarmOut.length; i++) {
            byAssociateAlarmOut[i] = 0;
        }
        for (Output output : relayList) {
            result.byAssociateAlarmOut[output.getId()] = 1;
        }
        if (result.byType == (byte) 0x7) {
            result.byAssociateSirenOut[0] = 0;
        }

        result.write();
        success = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 1200, channelNo, resultPointer, result.size());
        if (!success) {
            handleLastError();
            response = createResponse2(false);
        } else {
            response = createResponse2(true);
        }
        return response;
    }
}
