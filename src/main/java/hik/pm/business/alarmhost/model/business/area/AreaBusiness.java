/*
 * Carries out per-zone alarm-host commands through the HCNet SDK. Each public method looks up the
 * cached AlarmHostDevice for a serial in AlarmHostManager and returns false when its user id is
 * negative. It then sends one command, passes failure codes to HCNetSdkError or AlarmHostError,
 * and in most cases updates the cached device on success. Bypass and arm use ALARMIN_SETUP flag
 * arrays, detector serials go as ISAPI XML through NET_DVR_STDXMLConfig, and zone parameters use a
 * JNA read-modify-write of NET_DVR_ALARMIN_PARAM_V50 (get command 1201, then set command 1200).
 * The read-modify-write sends fields that are not being changed back as the device reported them.
 */
package hik.pm.business.alarmhost.model.business.area;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMIN_SETUP;
import com.hikvision.netsdk.NET_DVR_SINGLE_CHANNEL_LINKAGE_CFG;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_INPUT;
import com.hikvision.netsdk.NET_DVR_XML_CONFIG_OUTPUT;
import com.hikvision.netsdk.NET_DVR_ZONE_CHANNEL_LINKAGE_CFG;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.business.alarmhost.error.AlarmHostError;
import hik.pm.business.alarmhost.model.business.xmlparse.XmlParser;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.Channel;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.business.alarmhost.presenter.expanddevice.TriggerViewModel;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.CheckUtil;

import java.util.List;

public class AreaBusiness implements IAreaBusiness {
    /**
     * The volatile field lets the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile IAreaBusiness instance = null;

    private AreaBusiness(){}
    /**
     * The first check skips locking once the instance exists; the second, inside the lock, stops
     * two threads that both saw null from creating two instances.
     */
    public static IAreaBusiness getInstance() {
        if (instance == null) {
            synchronized (AreaBusiness.class) {
                if (instance == null) {
                    instance = new AreaBusiness();
                }
            }
        }

        return instance;
    }

    // 转义XML特殊字符
    private static String escapeXml(String value) {
        // htmlEncode replaces XML-special characters with entities, so a detector serial such as
        // "A<B&C" is written as "A&lt;B&amp;C" and cannot break the request body. Null passes
        // through unchanged.
        return value == null ? null : TextUtils.htmlEncode(value);
    }

    @Override
    public boolean bypassZone(String deviceSerial, final int detectorID) {
        AlarmHostDevice alarmHostDevice = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(alarmHostDevice);
        if (alarmHostDevice.getUserId() < 0) {
            return false;
        }
        NET_DVR_ALARMIN_SETUP bypassCfg = new NET_DVR_ALARMIN_SETUP();
        // Only this zone's flag is set, so the call affects that single zone.
        bypassCfg.byAssiciateAlarmIn[detectorID] = 1;
        if (!HCNetSDK.getInstance().NET_DVR_BypassAlarmChan(alarmHostDevice.getUserId(), bypassCfg)) {
            int iErr = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(iErr);
            return false;
        }
        // The device is fetched again from the manager rather than reusing the local reference;
        // setAreaValueById takes the value first and the zone id second.
        AlarmHostManager.getInstance().getDevice(deviceSerial).setAreaValueById(1, detectorID);
        return true;
    }

    @Override
    public boolean unbypassZone(String deviceSerial, final int zoneId) {
        AlarmHostDevice alarmHostDevice = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(alarmHostDevice);
        if (alarmHostDevice.getUserId() < 0) {
            return false;
        }
        NET_DVR_ALARMIN_SETUP removeByPassCfg = new NET_DVR_ALARMIN_SETUP();
        // Same single-flag layout as bypassZone, sent through the unbypass call.
        removeByPassCfg.byAssiciateAlarmIn[zoneId] = 1;
        if (!HCNetSDK.getInstance().NET_DVR_UnBypassAlarmChan(alarmHostDevice.getUserId(), removeByPassCfg)) {
            int errorValue = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(errorValue);
            return false;
        }
        AlarmHostManager.getInstance().getDevice(deviceSerial).setAreaValueById(0, zoneId);
        return true;
    }

    @Override
    public boolean setDetectorSerial(String deviceSerial, final int alarmInId, final String detectorId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return false;
        }

        NET_DVR_XML_CONFIG_INPUT struInputParam = new NET_DVR_XML_CONFIG_INPUT();
        // The ISAPI request line, method and path ending in CRLF, is copied into the fixed
        // lpRequestUrl buffer, and its byte count tells the SDK how much of that buffer is used.
        byte[] bResourceUrl = "PUT /ISAPI/SecurityCP/BasicParam/ZoneAssociatedDetectorCfg\r\n".getBytes();
        System.arraycopy(bResourceUrl, 0, struInputParam.lpRequestUrl, 0, bResourceUrl.length);
        struInputParam.dwRequestUrlLen = bResourceUrl.length;

        // The body is encoded in the device's charset. For alarmInId 3 and serial "AB<1" it
        // carries <id>3</id> and <detectorSerialNo>AB&lt;1</detectorSerialNo>.
        byte[] bStatus = ByteUtil.stringToBytesWithCharset("<ZoneAssociatedDetectorCfg version=\"2.0\">\r\n" +
                "<DetectorCfgList>\r\n" +
                "<DetectorCfg>\r\n" +
                "<id>"+alarmInId+"</id>\r\n" +
                "<enabled>true</enabled>\r\n" +
                "<detectorSerialNo>"+escapeXml(detectorId)+"</detectorSerialNo>\r\n" +
                "</DetectorCfg>\r\n" +
                "</DetectorCfgList>\r\n" +
                "</ZoneAssociatedDetectorCfg>\r\n", device.getEncoding());

        // The encoded body must fit in lpInBuffer; a longer body makes arraycopy throw instead of
        // being truncated.
        System.arraycopy(bStatus, 0, struInputParam.lpInBuffer, 0, bStatus.length);
        struInputParam.dwInBufferSize = bStatus.length;

        NET_DVR_XML_CONFIG_OUTPUT struOutputParam = new NET_DVR_XML_CONFIG_OUTPUT();
        // On failure, any text in the status buffer is treated as an ISAPI error reply and handed
        // to XmlParser. Only when that text is empty is the SDK's last error code used.
        if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(device.getUserId(), struInputParam, struOutputParam)) {
            String error = ByteUtil.bytesToStringWithCharset(
                    struOutputParam.lpStatusBuffer, device.getEncoding());
            if (!TextUtils.isEmpty(error)) {
                // 远程访问相关错误
                XmlParser.handleRemoteError(error);
                return false;
            } else {
                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                // SDK error 1905 is reported as alarm-host error 31 rather than through the
                // generic SDK error table.
                if (err == 1905) {
                    AlarmHostError.getInstance().getErrorPair(31);
                } else {
                    // 公共错误
                    HCNetSdkError.getInstance().getErrorPair(err);
                }
                return false;
            }
        }
        // After a successful write the cached area for this alarm input is dropped from the
        // device.
        device.removeAlarmArea(alarmInId);
        return true;
    }

    @Override
    public boolean sendDetectorConfig(String deviceSerial, final int alarmInId, final String detectorId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();
        if (userId < 0) {
            return false;
        }
        NET_DVR_XML_CONFIG_INPUT struInputParam = new NET_DVR_XML_CONFIG_INPUT();
        byte[] bResourceUrl = "PUT /ISAPI/SecurityCP/BasicParam/ZoneAssociatedDetectorCfg\r\n".getBytes();
        System.arraycopy(bResourceUrl, 0, struInputParam.lpRequestUrl, 0, bResourceUrl.length);
        struInputParam.dwRequestUrlLen = bResourceUrl.length;

        byte[] bStatus = ("<ZoneAssociatedDetectorCfg version=\"2.0\">\r\n" +
                "<DetectorCfgList>\r\n" +
                "<DetectorCfg>\r\n" +
                "<id>"+alarmInId+"</id>\r\n" +
                "<enabled>true</enabled>\r\n" +
                "<detectorSerialNo>"+escapeXml(detectorId)+"</detectorSerialNo>\r\n" +
                "</DetectorCfg>\r\n" +
                "</DetectorCfgList>\r\n" +
                "</ZoneAssociatedDetectorCfg>\r\n").getBytes();
        System.arraycopy(bStatus, 0, struInputParam.lpInBuffer, 0, bStatus.length);
        struInputParam.dwInBufferSize = bStatus.length;

        NET_DVR_XML_CONFIG_OUTPUT struOutputParam = new NET_DVR_XML_CONFIG_OUTPUT();
        // 10*1024 gives 10240 bytes for the output size, and the status size is set to the same
        // value.
        struOutputParam.dwOutBufferSize = 10*1024;  // 输出缓冲区大小
        struOutputParam.dwStatusSize = struOutputParam.dwOutBufferSize; // 状态缓冲区大小

        if (!HCNetSDK.getInstance().NET_DVR_STDXMLConfig(userId, struInputParam, struOutputParam)) {
            String error = ByteUtil.bytesToStringWithCharset(
                    struOutputParam.lpStatusBuffer, device.getEncoding());
            if (!TextUtils.isEmpty(error)) {
                // 远程访问相关错误
                XmlParser.handleRemoteError(error);
                return false;
            } else {
                int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
                // 公共错误
                HCNetSdkError.getInstance().getErrorPair(err);
                return false;
            }
        }
        return true;
    }

    @Override
    public boolean setZoneConfig(String deviceSerial, int zoneID, int channelNo, String detectorSneriNo, int zoneType, int detectorType,
                                 int triggerAlarmDelay, int triggerFaultDelay, int responseTimeout, int patrolTimeout) {
        final int ALARM_IN_PARAM_COMMAND = 1201;

        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return false;
        }
        // 先获取配置，补齐所有字段
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 alarmInParam = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer p = alarmInParam.getPointer();
        // Receives the returned byte count; its value is not read afterwards.
        IntByReference intBReturned = new IntByReference(4);
        // write() copies the Java fields into the native memory behind p before the SDK fills it;
        // read() afterwards copies the device's values back into the fields.
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                device.getUserId(), ALARM_IN_PARAM_COMMAND, channelNo, p,
                alarmInParam.size(), intBReturned)) {
            int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(err);
            return false;
        }
        alarmInParam.read();
        // The whole name buffer is zeroed first so a shorter new serial leaves no trailing bytes
        // of the old one. For example, "XY" written over "ABCDEFG" would otherwise read "XYCDEFG".
        for (int i = 0; i< alarmInParam.byName.length; ++i) {
            alarmInParam.byName[i] = 0;
        }
        // A null or empty serial leaves the name all zeros. Otherwise the trimmed serial is
        // encoded in the device charset and must fit in byName, or arraycopy throws.
        if (detectorSneriNo != null && detectorSneriNo.length() > 0) {
            byte[] buffer = ByteUtil.stringToBytesWithCharset(detectorSneriNo.trim(), device.getEncoding());
            System.arraycopy(buffer, 0, alarmInParam.byName, 0, buffer.length);
        }
        // Casting through byte keeps only the low 8 bits with sign extension, so detectorType 200
        // becomes (byte) -56 and then (short) -56.
        alarmInParam.wDetectorType = (short) (byte) detectorType;
        alarmInParam.byType = (byte) zoneType;
        // A zero argument keeps the value read from the device, so these three delay fields are
        // changed only by non-zero arguments.
        if (triggerAlarmDelay != 0) {
            alarmInParam.wInDelay = (short) (triggerAlarmDelay);
        }
        if (triggerFaultDelay != 0) {
            alarmInParam.wOutDelay = (short) (triggerFaultDelay);
        }
        if (responseTimeout != 0) {
            alarmInParam.wTimeOut = (short) (responseTimeout);
        }
        // Unlike the delays, the timeout method is always overwritten, including with 0.
        alarmInParam.byTimeOutMethod = (byte) patrolTimeout;
        // Applies the zone-type-7 rule after all edits, so the record sent back never links the
        // first siren output for that type.
        if (alarmInParam.byType == 7) { // 防区类型为7时不关联第一个警号输出
            alarmInParam.byAssociateSirenOut[0] = 0;
        }
        // Without this write() the set call would send the native memory as last read, without the
        // edits made above.
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 1200,
                channelNo, p, alarmInParam.size())) {
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            // Error 103 ends the call with false but is not passed to any error table.
            if (iError != 103) {
                if (iError == 1905) {
                    AlarmHostError.getInstance().getErrorPair(31);
                } else {
                    HCNetSdkError.getInstance().getErrorPair(iError);
                }
            }
            return false;
        }
        // The cached zone info is updated from the method arguments, keyed by channelNo.
        AlarmHostManager.getInstance().getDevice(deviceSerial).updateAreaInfo(
                detectorSneriNo, zoneType, detectorType, triggerAlarmDelay,
                triggerFaultDelay, responseTimeout, channelNo);
        return true;
    }

    @Override
    public boolean setAlarmOutputs(String deviceSerial, final int zoneId, final int type, final List<TriggerViewModel> outputIds) {
        final int ALARM_IN_PARAM_COMMAND = 1201;
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 alarmInParam = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();

        Pointer p = alarmInParam.getPointer();
        IntByReference intBReturned = new IntByReference(4);
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                device.getUserId(), ALARM_IN_PARAM_COMMAND, type, p,
                alarmInParam.size(), intBReturned)) {
            int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(err);
            return false;
        }
        alarmInParam.read();

        // This local refers to the struct's own array, so zeroing it clears the struct's field
        // directly.
        byte[] associatedAlarmOutIds = alarmInParam.byAssociateAlarmOut;
        for (int i = 0; i < associatedAlarmOutIds.length; i++) {
            associatedAlarmOutIds[i] = 0;
        }

        for (TriggerViewModel outputId : outputIds) {
            alarmInParam.byAssociateAlarmOut[outputId.getId()] = 1;
        }

        if (alarmInParam.byType == 7) { // 防区类型为7时不关联第一个警号输出
            alarmInParam.byAssociateSirenOut[0] = 0;
        }
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 1200,
                type, p, alarmInParam.size())) {
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            if (iError != 103) {
                if (iError == 1905) {
                    AlarmHostError.getInstance().getErrorPair(31);
                } else {
                    HCNetSdkError.getInstance().getErrorPair(iError);
                }
            }
            return false;
        }

        return true;
    }

    @Override
    public boolean linkDetectorChannel(String deviceSerial, final String detectorId, final int channelNo, final int alarmAreaId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userId = device.getUserId();
        if (userId < 0) {
            return false;
        }
        NET_DVR_ZONE_CHANNEL_LINKAGE_CFG linkDetector = new NET_DVR_ZONE_CHANNEL_LINKAGE_CFG();
        NET_DVR_SINGLE_CHANNEL_LINKAGE_CFG singleChannelLinkageCfg = linkDetector.struLinkChannels[0];
        byte[] deviceSerialBytes = ByteUtil.stringToBytesWithCharset(detectorId, device.getEncoding());
        // A serial whose encoded bytes exceed byDevSerialNum makes arraycopy throw before anything
        // is sent.
        System.arraycopy(deviceSerialBytes, 0, singleChannelLinkageCfg.byDevSerialNum, 0, deviceSerialBytes.length);
        singleChannelLinkageCfg.dwChannel = channelNo;
        if (!HCNetSDK.getInstance().NET_DVR_SetDVRConfig(userId,
                2209, alarmAreaId, linkDetector)
                ) { // 联动失败
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(iError);
            return false;
        }

        AlarmHostDevice linkDevice = AlarmHostManager.getInstance().getDevice(detectorId);
        Channel linkChannel = null;
        if (linkDevice != null) {
            linkChannel = linkDevice.getChannel(channelNo);
        }
        AlarmHostManager.getInstance().getDevice(deviceSerial).setAreaChannel(linkChannel, alarmAreaId);
        return true;
    }

    @Override
    public boolean armZone(String deviceSerial, final int zoneId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userID = device.getUserId();
        if (userID < 0) {
            return false;
        }
        NET_DVR_ALARMIN_SETUP armCfg = new NET_DVR_ALARMIN_SETUP();
        armCfg.byAssiciateAlarmIn[zoneId] = 1;
        if (!HCNetSDK.getInstance().NET_DVR_AlarmHostSetupAlarmChan(userID, armCfg)) {
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(iError);
            return false;
        }
        device.setAreaStatusById(1, zoneId);
        return true;
    }

    @Override
    public boolean disarmZone(String deviceSerial, final int zoneId) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        int userID = device.getUserId();
        if (userID < 0) {
            return false;
        }
        NET_DVR_ALARMIN_SETUP deArmCfg = new NET_DVR_ALARMIN_SETUP();
        deArmCfg.byAssiciateAlarmIn[zoneId] = 1;
        if (!HCNetSDK.getInstance().NET_DVR_AlarmHostCloseAlarmChan(userID, deArmCfg)) {
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(iError);
            return false;
        }
        device.setAreaStatusById(0, zoneId);
        return true;
    }

    @Override
    public boolean setSilentMode(String deviceSerial, int zoneId, final int channelNo, int silentMode) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return false;
        }
        final int ALARM_IN_PARAM_COMMAND = 1201;
        // 先获取配置，补齐所有字段
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 alarmInParam = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer p = alarmInParam.getPointer();
        IntByReference intBReturned = new IntByReference(4);
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                device.getUserId(), ALARM_IN_PARAM_COMMAND, channelNo, p,
                alarmInParam.size(), intBReturned)) {
            int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(err);
            return false;
        }
        alarmInParam.read();
        // Masking keeps the low byte, so silentMode 257 is stored as 1.
        alarmInParam.bySilentModeEnabled = (byte) (silentMode & 0xFF);
        if (alarmInParam.byType == 7) { // 防区类型为7时不关联第一个警号输出
            alarmInParam.byAssociateSirenOut[0] = 0;
        }
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 1200,
                channelNo, p, alarmInParam.size())) {
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            if (iError != 103) {
                if (iError == 1905) {
                    AlarmHostError.getInstance().getErrorPair(31);
                } else {
                    HCNetSdkError.getInstance().getErrorPair(iError);
                }
            }
            return false;
        }
        // The silent mode value is cached through setAreaDelay, keyed by channelNo.
        AlarmHostManager.getInstance().getDevice(deviceSerial).setAreaDelay(
                channelNo, silentMode);
        return true;
    }

    @Override
    public boolean setFlashLampEnabled(String deviceSerial, int zoneId, int channelNo, int enabled) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return false;
        }
        final int ALARM_IN_PARAM_COMMAND = 1201;
        // 先获取配置，补齐所有字段
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 alarmInParam = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer p = alarmInParam.getPointer();
        IntByReference intBReturned = new IntByReference(4);
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                device.getUserId(), ALARM_IN_PARAM_COMMAND, channelNo, p,
                alarmInParam.size(), intBReturned)) {
            int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(err);
            return false;
        }
        alarmInParam.read();
        alarmInParam.byAssociateFlashLamp = (byte) enabled;
        if (alarmInParam.byType == 7) { // 防区类型为7时不关联第一个警号输出
            alarmInParam.byAssociateSirenOut[0] = 0;
        }
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 1200,
                channelNo, p, alarmInParam.size())) {
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            if (iError != 103) {
                if (iError == 1905) {
                    AlarmHostError.getInstance().getErrorPair(31);
                } else {
                    HCNetSdkError.getInstance().getErrorPair(iError);
                }
            }
            return false;
        }
        AlarmHostManager.getInstance().getDevice(deviceSerial).setAreaEnabled(channelNo, enabled);
        return true;
    }

    @Override
    public boolean setStayAwayEnabled(String deviceSerial, int zoneId, final int channelNo, int enabled) {
        AlarmHostDevice device = AlarmHostManager.getInstance().getDevice(deviceSerial);
        CheckUtil.checkNotNull(device);
        if (device.getUserId() < 0) {
            return false;
        }
        final int ALARM_IN_PARAM_COMMAND = 1201;
        // 先获取配置，补齐所有字段
        HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50 alarmInParam = new HCNetSDKByJNA.NET_DVR_ALARMIN_PARAM_V50();
        Pointer p = alarmInParam.getPointer();
        IntByReference intBReturned = new IntByReference(4);
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(
                device.getUserId(), ALARM_IN_PARAM_COMMAND, channelNo, p,
                alarmInParam.size(), intBReturned)) {
            int err = HCNetSDK.getInstance().NET_DVR_GetLastError();
            HCNetSdkError.getInstance().getErrorPair(err);
            return false;
        }
        alarmInParam.read();
        alarmInParam.byStayAwayEnabled = (byte) (enabled);
        if (alarmInParam.byType == 7) { // 防区类型为7时不关联第一个警号输出
            alarmInParam.byAssociateSirenOut[0] = 0;
        }
        alarmInParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(device.getUserId(), 1200,
                channelNo, p, alarmInParam.size())) {
            int iError = HCNetSDK.getInstance().NET_DVR_GetLastError();
            if (iError != 103) {
                if (iError == 1905) {
                    AlarmHostError.getInstance().getErrorPair(31);
                } else {
                    HCNetSdkError.getInstance().getErrorPair(iError);
                }
            }
            return false;
        }
        AlarmHostManager.getInstance().getDevice(deviceSerial).setAreaState(channelNo, enabled);
        return true;
    }
}
