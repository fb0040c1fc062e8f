/*
 * Reads and changes the motion-detection and hidden-alarm linkage settings of an alarm box, and
 * sends two ISAPI requests. Each SDK method follows one sequence: ensureUserId must pass, then the
 * whole NET_DVR_PICCFG_V40 structure is fetched with command 6179 on channel 1 and JNA read()
 * copies it into Java fields. getSignalMap then maps those fields into an AlarmLinkageConfig; each
 * setter instead changes one field or bit, copies it back to native memory with write() and sends
 * the same buffer with command 6180. A failure in either native call goes through handleLastError
 * before the negative response is returned.
 */
package hik.pm.service.corerequest.alarmhost.host;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.alarmhost.AlarmHostHCNetBaseRequest;
import hik.pm.service.corerequest.base.SCRResponse;

/**
 * Description: 设备报警主机
 */

public class AlarmBoxHCNetRequest extends AlarmHostHCNetBaseRequest implements IAlarmBoxHCNetRequest {
    public AlarmBoxHCNetRequest(EntityDevice device) {
        super(device);
    }

    /**
     * 获取联动信息
     */
    @Override
    public SCRResponse<AlarmLinkageConfig> getSignalMap() {
        // Without a usable user id no native call is made, and the caller gets wrapResponse(null).
        if (!ensureUserId()) {
            return wrapResponse(null);
        }
        HCNetSDKByJNA.NET_DVR_PICCFG_V40 signalMap = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        // The native call fills the memory behind this pointer, so this same structure object must
        // be read afterwards to see the result.
        Pointer pointer = signalMap.getPointer();
        IntByReference refInt = new IntByReference(4);
        // Command 6179 with channel 1 asks the device for the whole NET_DVR_PICCFG_V40 block;
        // signalMap.size() tells the SDK how many bytes the buffer holds.
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179,
                1, pointer, signalMap.size(), refInt);
        if (!success) {
            //获取失败
            handleLastError();
            return wrapResponse(null);
        }

        // read() copies the bytes the SDK wrote into native memory into the Java fields; without
        // it every field would keep its zero default.
        signalMap.read();
        HCNetSDKByJNA.NET_DVR_MOTION_V40 netDvrMotionV40 = signalMap.struMotion;
        //隐藏报警联动处理
        HCNetSDKByJNA.NET_DVR_HIDEALARM_V40 netDvrHideAlarmV40 = signalMap.struHideAlarm;
        //动态侦测是否允许报警
        byte bEnableHandleMotion = netDvrMotionV40.byEnableHandleMotion;
        //隐藏报警是否允许报警
        int dwEnableHideAlarm = netDvrHideAlarmV40.dwEnableHideAlarm;
        //动态侦测触发联动处理
        int dwHandleType = netDvrMotionV40.dwHandleType & 4;
        //动态侦测触发
        int dwAlarmOut = netDvrMotionV40.dwHandleType & 32;
        //隐藏报警触发联动
        int dwHideDwHandleType = netDvrHideAlarmV40.dwHandleType & 4;
        //隐藏报警触发
        int dwHideAlarmOut = netDvrHideAlarmV40.dwHandleType & 32;
        // A flag is true only when its masked value equals the mask. For a motion dwHandleType of
        // 36, 36 & 4 = 4 turns buzzer on and 36 & 32 = 32 turns siren on, while 8 gives 0 for
        // both. outputEnabled, callCenterEnabled and smsEnabled come from the hidden-alarm part,
        // not from motion.
        AlarmLinkageConfig alarmHostParam = new AlarmLinkageConfig();
        // Only a byte of exactly 1 counts as enabled; any other value, including other nonzero
        // values, gives false.
        alarmHostParam.alarmSound = (bEnableHandleMotion == 1);
        alarmHostParam.buzzer = (dwHandleType == 4); // 蜂鸣器
        alarmHostParam.sirenEnabled = (dwAlarmOut == 32); // 本地输出(警笛)
        alarmHostParam.outputEnabled = (dwEnableHideAlarm == 1); // 隐藏报警
        alarmHostParam.callCenterEnabled = (dwHideDwHandleType == 4); // 报警电话
        alarmHostParam.smsEnabled = (dwHideAlarmOut == 32); // 发送短信
        return wrapResponse(alarmHostParam);
    }

    /**
     * 动态侦测  bEnableHandleMotion
     */
    @Override
    public SCRResponse setMotionEnabled(boolean boo) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        // The full structure is fetched first so that the write-back keeps every setting the
        // device already has; only byEnableHandleMotion changes.
        HCNetSDKByJNA.NET_DVR_PICCFG_V40 pic = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer pointer = pic.getPointer();
        IntByReference refInt = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179,
                1, pointer, pic.size(), refInt);
        if (!success) {
            handleLastError();
            return createResponse2(false);
        }
        pic.read();
        // true is stored as 1 and false as 0, the same values getSignalMap tests for.
        pic.struMotion.byEnableHandleMotion = (byte) (boo ? 1 : 0);
        // write() copies the changed Java fields back into the native buffer; without it the set
        // call would send the bytes exactly as they were read.
        pic.write();
        // Command 6180 sends the same buffer back on channel 1, so it must be the structure just
        // filled and edited by the 6179 read.
        boolean bret = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180,
                1, pointer, pic.size());
        if (!bret) {
            //设置失败
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    /**
     * 动态侦测 蜂鸣器 dwHandleType = 4
     */
    @Override
    public SCRResponse setMotionCenterHandle(boolean boo) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        HCNetSDKByJNA.NET_DVR_PICCFG_V40 pic = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer pointer = pic.getPointer();
        IntByReference refInt = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179,
                1, pointer, pic.size(), refInt);
        if (!success) {
            handleLastError();
            return createResponse2(false);
        }
        pic.read();
        if (boo) {
            // OR sets bit 4 and keeps the rest (32 | 4 = 36); AND with ~4 clears only that bit (36
            // & ~4 = 32). Calling with the current state leaves the value unchanged.
            pic.struMotion.dwHandleType = (pic.struMotion.dwHandleType | 4);
        } else {
            pic.struMotion.dwHandleType = (pic.struMotion.dwHandleType & ~4);
        }
        pic.write();
        boolean ret = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180,
                1, pointer, pic.size());
        if (!ret) {
            //设置失败
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    /**
     * 动态侦测 警笛 dwHandleType = 32
     */
    @Override
    public SCRResponse setMotionTriggerAlarmOutput(boolean dwAlarmOut) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        HCNetSDKByJNA.NET_DVR_PICCFG_V40 pic = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer pointer = pic.getPointer();
        IntByReference refInt = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179
                , 1, pointer, pic.size(), refInt);
        if (!success) {
            handleLastError();
            return createResponse2(false);
        }
        pic.read();
        if (dwAlarmOut) {
            // Same pattern for bit 32: 4 | 32 = 36 and 36 & ~32 = 4, so bit 4 survives either way.
            pic.struMotion.dwHandleType = (pic.struMotion.dwHandleType | 32);
        } else {
            pic.struMotion.dwHandleType = (pic.struMotion.dwHandleType & ~32);
        }
        pic.write();
        boolean ret = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId,
                6180,
                1, pointer, pic.size());
        if (!ret) {
            //设置失败
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    /**
     * 隐藏报警 dwEnableHideAlarm
     */
    @Override
    public SCRResponse setHideAlarmEnabled(boolean dwEnableHideAlarm) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        // The change here goes to struHideAlarm.dwEnableHideAlarm, an int rather than the motion
        // byte; getSignalMap reports it as outputEnabled.
        HCNetSDKByJNA.NET_DVR_PICCFG_V40 pic = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer pointer = pic.getPointer();
        IntByReference refInt = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179,
                1, pointer, pic.size(), refInt);
        if (!success) {
            handleLastError();
            return createResponse2(false);
        }
        pic.read();
        pic.struHideAlarm.dwEnableHideAlarm = dwEnableHideAlarm ? 1 : 0;
        pic.write();
        boolean bret = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180,
                1, pointer, pic.size());
        if (!bret) {
            //设置失败
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    /**
     * 隐藏报警 电话 dwHandleType = 4
     */
    @Override
    public SCRResponse setHideAlarmCenterHandle(boolean boo) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        HCNetSDKByJNA.NET_DVR_PICCFG_V40 pic = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer pointer = pic.getPointer();
        IntByReference refInt = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179,
                1, pointer, pic.size(), refInt);
        if (!success) {
            handleLastError();
            return createResponse2(false);
        }
        pic.read();
        if (boo) {
            // Bit 4 of the hidden-alarm dwHandleType, which getSignalMap reads back as
            // callCenterEnabled, is set or cleared without touching bit 32.
            pic.struHideAlarm.dwHandleType = (pic.struHideAlarm.dwHandleType | 4);
        } else {
            pic.struHideAlarm.dwHandleType = (pic.struHideAlarm.dwHandleType & ~4);
        }
        pic.write();
        boolean bret = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId,
                6180,
                1, pointer, pic.size());
        if (!bret) {
            //设置失败
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    /**
     * 隐藏报警 警笛
     */
    @Override
    public SCRResponse setHideAlarmTriggerAlarmOutput(boolean boo) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        HCNetSDKByJNA.NET_DVR_PICCFG_V40 pic = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer pointer = pic.getPointer();
        IntByReference refInt = new IntByReference(4);
        boolean success = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179,
                1, pointer, pic.size(), refInt);
        if (!success) {
            handleLastError();
            return createResponse2(false);
        }
        pic.read();
        if (boo) {
            // Bit 32 of the hidden-alarm dwHandleType, which getSignalMap reads back as
            // smsEnabled: for example, 4 becomes 36 when enabling and 36 returns to 4 when
            // disabling.
            pic.struHideAlarm.dwHandleType = (pic.struHideAlarm.dwHandleType | 32);
        } else {
            pic.struHideAlarm.dwHandleType = (pic.struHideAlarm.dwHandleType & ~32);
        }
        pic.write();
        boolean bret = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId,
                6180, 1, pointer, pic.size());
        if (!bret) {
            //设置失败
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    @Override
    public SCRResponse setWirelessSignalMode(boolean mode) {
        // The quotes belong to modeStr so it can go straight into the JSON as a string value: true
        // yields "mode":"search" and false yields "mode":"common".
        String modeStr = mode ? "\"search\"" : "\"common\"";//模式 search ：搜索模式，common  ：常规模式
        // The request line carries the method, path and format=json and ends with CRLF; it is
        // passed as the url argument of requestXmlWithBody.
        String url = "PUT /ISAPI/SecurityCP/control/wirelessSignalMode?format=json\r\n";
        String param = "{\n" +
                "\"WirelessSignalMode\": {\n" +
                "\"mode\":" + modeStr + "\n" +
                "}\n" +
                "}";
        SCRResponse<String> response = requestXmlWithBody(url, param);
        // On failure the response is handed to parseDataXml; the caller gets the same response
        // object either way.
        if (!response.isSuccess()) {
            parseDataXml(response);
        }
        return response;
    }

    @Override
    public SCRResponse getRemoteControls(String path) {
        // Sends a PUT, not a GET: path is written into appKeyCode as it is, with no encoding, and
        // the device response is returned unchanged.
        String url = "PUT /ISAPI/VideoIntercom/AppKeyConfiguration\r\n";
        StringBuilder param = new StringBuilder();
        param.append("<AppKeyConfiguration version=\"2.0\" xmlns=\"http://www.isapi.org/ver20/XMLSchema\">\r\n");
        param.append("<appKeyCode>" + path + "</appKeyCode>\r\n");
        param.append("</AppKeyConfiguration>\r\n");
        return requestXmlWithBody(url, param.toString());
    }
}
