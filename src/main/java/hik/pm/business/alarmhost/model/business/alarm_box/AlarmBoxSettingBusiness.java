/*
 * Reads and changes an alarm host's motion and hide-alarm picture settings and its wireless signal
 * mode, mirroring accepted changes into the device's view model. Every method first looks up the
 * device by id and gives up on a negative userId. The picture methods fetch the whole
 * NET_DVR_PICCFG_V40 struct with command 6179, change one field or one bit, and write the whole
 * struct back with command 6180, so every other field keeps the device's current value. The
 * wireless methods send JSON-format request lines through NET_DVR_STDXMLConfig. Failures are
 * reported through HCNetSdkError or XmlParser, leaving callers only false or null.
 */
package hik.pm.business.alarmhost.model.business.alarm_box;

import android.text.TextUtils;

import com.hikvision.netsdk.HCNetSDK;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.business.alarmhost.model.business.xmlparse.XmlParser;
import hik.pm.business.alarmhost.model.entity.AlarmHostDevice;
import hik.pm.business.alarmhost.model.entity.Motion_Hide_Alarm_Box;
import hik.pm.business.alarmhost.model.manager.AlarmHostManager;
import hik.pm.business.alarmhost.presenter.alarmhost.AlarmHostViewModel;
import hik.pm.business.alarmhost.presenter.manager.AlarmHostViewModelManager;
import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.hcnetsdk.extensions.HCNetSdkError;
import hik.pm.tool.utils.ByteUtil;
import hik.pm.tool.utils.CheckUtil;

/**
 * Holds no data besides its own instance, so every call works only on the device and view model
 * found by deviceId.
 */
public class AlarmBoxSettingBusiness {

    /**
     * volatile lets a thread that skips the lock still see a fully built instance.
     */
    private static volatile AlarmBoxSettingBusiness alarmBoxSettingBusiness;

    /**
     * Private so getInstance is the only way to get one.
     */
    private AlarmBoxSettingBusiness() {
    }

    public static AlarmBoxSettingBusiness getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from each creating one.
        if (alarmBoxSettingBusiness == null) {
            synchronized (AlarmBoxSettingBusiness.class) {
                if (alarmBoxSettingBusiness == null) {
                    alarmBoxSettingBusiness = new AlarmBoxSettingBusiness();
                }
            }
        }
        return alarmBoxSettingBusiness;
    }

    /**
     * Read only: one fetch fills six view-model fields, and the method returns false without
     * touching the view model if the SDK call fails.
     */
    public boolean loadMotionHideConfig(String deviceId) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userId = alarmhostDevice.getUserId();
        // A negative userId returns false before any SDK call.
        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_PICCFG_V40 v40 = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        // The SDK writes straight into the struct's own native memory through this pointer; the
        // Java fields stay stale until v40.read().
        Pointer lpOutBuffer = v40.getPointer();
        // The returned count written here is not read afterwards.
        IntByReference lpBytesReturned = new IntByReference(4);

        // Every read in this class uses command 6179, argument 1 and the struct's full size; the
        // setters write back with 6180 and the same buffer.
        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179, 1, lpOutBuffer, v40.size(), lpBytesReturned);
        if (!result) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            // The last error is fetched at once, before another SDK call can replace it.
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        // Must come before the fields are used, or they would still hold the Java defaults of a
        // new struct.
        v40.read();
        HCNetSDKByJNA.NET_DVR_MOTION_V40 strMotionV40 = v40.struMotion;
        HCNetSDKByJNA.NET_DVR_HIDEALARM_V40 strHideAlarmV40 = v40.struHideAlarm;

        byte byEnableHandleMotion = strMotionV40.byEnableHandleMotion;
        int dwEnableHideAlarm = strHideAlarmV40.dwEnableHideAlarm;

        //取出dwHandleType中0x04和0x20两个联动位
        int motionHandleBit4 = strMotionV40.dwHandleType & 0x00000004;
        // These masks keep each bit's own value rather than 1: a dwHandleType of 0x24 gives 0x04
        // and 0x20, while 0x01 gives 0 for both.
        int motionHandleBit20 = strMotionV40.dwHandleType & 0x00000020;

        int hideHandleBit4 = strHideAlarmV40.dwHandleType & 0x00000004;
        int hideHandleBit20 = strHideAlarmV40.dwHandleType & 0x00000020;

        // The view model for deviceId must already exist, since the result is used without a null
        // check.
        Motion_Hide_Alarm_Box motionHideAlarm = AlarmHostViewModelManager.getInstance()
                .getViewModel(deviceId)
                .getMotionHideAlarmBox();
        // Field pairing to keep in step with the setters below: byEnableHandleMotion goes to
        // setMotionSensitivity, dwEnableHideAlarm to setHideAlarmMode, motion bits 0x04 and 0x20
        // to setMotionEnabled and setHideDuration, and hide-alarm bits 0x04 and 0x20 to
        // setHideLevel and setHideInterval.
        motionHideAlarm.setMotionSensitivity(byEnableHandleMotion);
        motionHideAlarm.setHideAlarmMode(dwEnableHideAlarm);
        motionHideAlarm.setMotionEnabled(motionHandleBit4);
        motionHideAlarm.setHideDuration(motionHandleBit20);
        motionHideAlarm.setHideLevel(hideHandleBit4);
        motionHideAlarm.setHideInterval(hideHandleBit20);
        return true;
    }

    /**
     * Read-modify-write: the struct is fetched first so only byEnableHandleMotion changes when the
     * whole struct is sent back.
     */
    public boolean setMotionEnabled(String deviceId, boolean isEnabled) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userId = alarmhostDevice.getUserId();
        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_PICCFG_V40 v40 = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer lpOutBuffer = v40.getPointer();
        IntByReference lpBytesReturned = new IntByReference(4);

        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179, 1, lpOutBuffer, v40.size(), lpBytesReturned);
        if (!result) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        v40.read();

        // Stored as byte 1 or 0, in the Java copy only until write().
        v40.struMotion.byEnableHandleMotion = (byte) (isEnabled ? 1 : 0);

        // write() copies the changed Java fields into the native memory lpOutBuffer points at;
        // without it the set would send the values just read.
        v40.write();
        // The same pointer and size go to the set call, so the buffer that came back from the read
        // is the one sent.
        boolean result2 = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180, 1, lpOutBuffer, v40.size());
        if (!result2) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        Motion_Hide_Alarm_Box motionHideAlarm = AlarmHostViewModelManager.getInstance()
                .getViewModel(deviceId)
                .getMotionHideAlarmBox();
        // Mirrored only after the set succeeds, into the field loadMotionHideConfig fills from
        // byEnableHandleMotion.
        motionHideAlarm.setMotionSensitivity(isEnabled ? 1 : 0);

        return true;
    }

    /**
     * Same read-modify-write as setMotionEnabled, changing only dwEnableHideAlarm.
     */
    public boolean setHideAlarmEnabled(String deviceId, boolean isEnabled) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userId = alarmhostDevice.getUserId();
        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_PICCFG_V40 v40 = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer lpOutBuffer = v40.getPointer();
        IntByReference lpBytesReturned = new IntByReference(4);

        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179, 1, lpOutBuffer, v40.size(), lpBytesReturned);
        if (!result) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        v40.read();

        // dwEnableHideAlarm is an int here, set to 1 or 0.
        v40.struHideAlarm.dwEnableHideAlarm = isEnabled ? 1 : 0;

        v40.write();
        boolean result2 = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180, 1, lpOutBuffer, v40.size());
        if (!result2) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        Motion_Hide_Alarm_Box motionHideAlarm = AlarmHostViewModelManager.getInstance()
                .getViewModel(deviceId)
                .getMotionHideAlarmBox();
        // Mirrors into setHideAlarmMode, the field loaded from dwEnableHideAlarm.
        motionHideAlarm.setHideAlarmMode(isEnabled ? 1 : 0);
        return true;
    }

    /**
     * Turns one bit of the motion dwHandleType on or off and leaves its other bits as the device
     * had them.
     */
    public boolean setMotionHandleTypeBit4(String deviceId, boolean isEnabled) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userId = alarmhostDevice.getUserId();
        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_PICCFG_V40 v40 = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer lpOutBuffer = v40.getPointer();
        IntByReference lpBytesReturned = new IntByReference(4);

        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179, 1, lpOutBuffer, v40.size(), lpBytesReturned);
        if (!result) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        v40.read();
        // OR sets the bit and AND with its complement clears only it: enabling on 0x21 gives 0x25,
        // disabling on 0x25 gives 0x21, and repeating either changes nothing.
        if (isEnabled) {
            v40.struMotion.dwHandleType = v40.struMotion.dwHandleType | 0x00000004;
        } else {
            v40.struMotion.dwHandleType = v40.struMotion.dwHandleType & ~0x00000004;
        }

        v40.write();
        boolean result2 = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180, 1, lpOutBuffer, v40.size());
        if (!result2) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance()
                .getViewModel(deviceId);
        // The view model keeps the masked value, 0x04 or 0, in the same form loadMotionHideConfig
        // produces, not a boolean.
        if (isEnabled) {
            viewModel.getMotionHideAlarmBox().setMotionEnabled(0x00000004);
        } else {
            viewModel.getMotionHideAlarmBox().setMotionEnabled(0);
        }
        return true;
    }

    /**
     * Same as setMotionHandleTypeBit4 but for bit 0x20 of the motion dwHandleType.
     */
    public boolean setMotionHandleTypeBit20(String deviceId, boolean isEnabled) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userId = alarmhostDevice.getUserId();
        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_PICCFG_V40 v40 = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer lpOutBuffer = v40.getPointer();
        IntByReference lpBytesReturned = new IntByReference(4);

        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179, 1, lpOutBuffer, v40.size(), lpBytesReturned);
        if (!result) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        v40.read();

        // For example 0x04 | 0x20 = 0x24, and 0x24 & ~0x20 = 0x04.
        if (isEnabled) {
            v40.struMotion.dwHandleType = v40.struMotion.dwHandleType | 0x00000020;
        } else {
            v40.struMotion.dwHandleType = v40.struMotion.dwHandleType & ~0x00000020;
        }

        v40.write();
        boolean result2 = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180, 1, lpOutBuffer, v40.size());
        if (!result2) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance()
                .getViewModel(deviceId);
        // 0x20 or 0 goes to setHideDuration, the field loadMotionHideConfig fills from the motion
        // 0x20 bit.
        if (isEnabled)
            viewModel.getMotionHideAlarmBox().setHideDuration(0x00000020);
        else
            viewModel.getMotionHideAlarmBox().setHideDuration(0);
        return true;
    }

    /**
     * Changes bit 0x04 of the hide-alarm dwHandleType; the motion dwHandleType is sent back
     * untouched.
     */
    public boolean setHideAlarmHandleTypeBit4(String deviceId, boolean isEnabled) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userId = alarmhostDevice.getUserId();
        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_PICCFG_V40 v40 = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer lpOutBuffer = v40.getPointer();
        IntByReference lpBytesReturned = new IntByReference(4);

        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179, 1, lpOutBuffer, v40.size(), lpBytesReturned);
        if (!result) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        v40.read();

        if (isEnabled) {
            v40.struHideAlarm.dwHandleType = v40.struHideAlarm.dwHandleType | 0x00000004;
        } else {
            v40.struHideAlarm.dwHandleType = v40.struHideAlarm.dwHandleType & ~0x00000004;
        }

        v40.write();
        boolean result2 = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180, 1, lpOutBuffer, v40.size());
        if (!result2) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance()
                .getViewModel(deviceId);
        // Mirrors into setHideLevel, matching the load pairing.
        if (isEnabled)
            viewModel.getMotionHideAlarmBox().setHideLevel(0x00000004);
        else
            viewModel.getMotionHideAlarmBox().setHideLevel(0);
        return true;
    }

    /**
     * Changes bit 0x20 of the hide-alarm dwHandleType, mirrored into setHideInterval.
     */
    public boolean setHideAlarmHandleTypeBit20(String deviceId, boolean isEnabled) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userId = alarmhostDevice.getUserId();
        if (userId < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_PICCFG_V40 v40 = new HCNetSDKByJNA.NET_DVR_PICCFG_V40();
        Pointer lpOutBuffer = v40.getPointer();
        IntByReference lpBytesReturned = new IntByReference(4);

        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId, 6179, 1, lpOutBuffer, v40.size(), lpBytesReturned);
        if (!result) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }
        v40.read();

        if (isEnabled) {
            v40.struHideAlarm.dwHandleType = v40.struHideAlarm.dwHandleType | 0x00000020;
        } else {
            v40.struHideAlarm.dwHandleType = v40.struHideAlarm.dwHandleType & ~0x00000020;
        }

        v40.write();
        boolean result2 = HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId, 6180, 1, lpOutBuffer, v40.size());
        if (!result2) {
            HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
            hcNetSdkError.getErrorPair(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        AlarmHostViewModel viewModel = AlarmHostViewModelManager.getInstance()
                .getViewModel(deviceId);
        if (isEnabled)
            viewModel.getMotionHideAlarmBox().setHideInterval(0x00000020);
        else
            viewModel.getMotionHideAlarmBox().setHideInterval(0);
        return true;
    }

    /**
     * Returns the text XmlParser.parseMode makes of the capability response, or null on a negative
     * userId or a failed call.
     */
    public String getWirelessSignalMode(String deviceId) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userid = alarmhostDevice.getUserId();
        if (userid < 0) {
            return null;
        }

        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT lpInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        lpInput.dwSize = lpInput.size();

        // One request line: method, path with a JSON format query, and CRLF; no body follows.
        String xmlBody = "GET /ISAPI/SecurityCP/control/wirelessSignalMode/capabilities?format=json\r\n";
        byte[] urlByte = ByteUtil.stringToBytesWithCharset(xmlBody, alarmhostDevice.getEncoding());
        HCNetSDKByJNA.BYTE_ARRAY ptrByte1 = new HCNetSDKByJNA.BYTE_ARRAY(urlByte.length);
        System.arraycopy(urlByte, 0, ptrByte1.byValue, 0, urlByte.length);
        // Copied into native memory before its pointer is stored, because the SDK reads the native
        // copy, not the Java array.
        ptrByte1.write();

        lpInput.lpRequestUrl = ptrByte1.getPointer();
        lpInput.dwRequestUrlLen = urlByte.length;
        lpInput.dwRecvTimeOut = 15 * 1000;
        // lpInBuffer stays unset, so the request carries no input data.
        lpInput.write();

        //输出参数
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT lpOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        // 102400 bytes for the response and 1024 for status; each native buffer is written before
        // the output struct itself.
        int outBufferSize = 100 * 1024;
        HCNetSDKByJNA.BYTE_ARRAY ptrByte3 = new HCNetSDKByJNA.BYTE_ARRAY(outBufferSize);
        ptrByte3.write();

        lpOutput.dwSize = lpOutput.size();
        lpOutput.lpOutBuffer = ptrByte3.getPointer();
        lpOutput.dwOutBufferSize = outBufferSize;

        final int dwStatusSize = 1024;
        HCNetSDKByJNA.BYTE_ARRAY ptrByte4 = new HCNetSDKByJNA.BYTE_ARRAY(dwStatusSize);
        lpOutput.lpStatusBuffer = ptrByte4.getPointer();
        lpOutput.dwStatusSize = dwStatusSize;
        ptrByte4.write();
        lpOutput.write();

        //调用接口
        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userid, lpInput, lpOutput);
        if (!result) {//调用接口失败
            // read() refreshes the Java fields from native memory before the status text is taken.
            lpOutput.read();
            String erroStatus = lpOutput.lpStatusBuffer.getString(0, alarmhostDevice.getEncoding());
            // Non-empty status text goes to XmlParser.handleRemoteError; otherwise the SDK's last
            // error code is reported. Both lead to null.
            if (!TextUtils.isEmpty(erroStatus)) {
                XmlParser.handleRemoteError(erroStatus);
            } else {
                int lasterror = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
                HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
                hcNetSdkError.getErrorPair(lasterror);
            }

            return null;
        }

        // There is no read() on success, but lpOutBuffer still holds the pointer set before the
        // call, so getString reads the native response up to its first zero byte.
        String xmlOutput = lpOutput.lpOutBuffer.getString(0, alarmhostDevice.getEncoding());

        // The raw response text goes to XmlParser.parseMode and its result is returned as is.
        String signalModeRange = XmlParser.parseMode(xmlOutput);
        return signalModeRange;
    }

    /**
     * Sends the caller's content unchanged as the body of a PUT; true means only that the SDK call
     * succeeded, and the view model is not updated.
     */
    public boolean setWirelessSignalMode(String deviceId, String xmlInputContent) {
        AlarmHostDevice alarmhostDevice = AlarmHostManager.getInstance().getDevice(deviceId);
        CheckUtil.checkNotNull(alarmhostDevice);
        int userid = alarmhostDevice.getUserId();
        if (userid < 0) {
            return false;
        }

        HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT lpInput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_INPUT();
        lpInput.dwSize = lpInput.size();

        //请求URL字符串指针
        byte[] urlByte = ByteUtil.stringToBytesWithCharset("PUT /ISAPI/SecurityCP/control/wirelessSignalMode?format=json\r\n", alarmhostDevice.getEncoding());
        // The PUT request line above, with its JSON format query and CRLF, is copied into native
        // memory sized to its encoded bytes.
        HCNetSDKByJNA.BYTE_ARRAY ptrByte1 = new HCNetSDKByJNA.BYTE_ARRAY(urlByte.length);
        System.arraycopy(urlByte, 0, ptrByte1.byValue, 0, urlByte.length);
        ptrByte1.write();

        //lpInBuffer 输入数据指针
        byte[] arrayByte = ByteUtil.stringToBytesWithCharset(xmlInputContent, alarmhostDevice.getEncoding());
        // The body is sent in the device's encoding with its byte length, not its character count.
        HCNetSDKByJNA.BYTE_ARRAY ptrByte2 = new HCNetSDKByJNA.BYTE_ARRAY(arrayByte.length);
        System.arraycopy(arrayByte, 0, ptrByte2.byValue, 0, arrayByte.length);
        ptrByte2.write();

        lpInput.lpInBuffer = ptrByte2.getPointer();
        lpInput.dwInBufferSize = arrayByte.length;

        lpInput.lpRequestUrl = ptrByte1.getPointer();
        lpInput.dwRequestUrlLen = urlByte.length;
        lpInput.dwRecvTimeOut = 15 * 1000;
        // Written after both pointers and lengths are set, so the native struct matches the Java
        // fields.
        lpInput.write();

        //输出参数
        HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT lpOutput = new HCNetSDKByJNA.NET_DVR_XML_CONFIG_OUTPUT();
        // Output buffers match getWirelessSignalMode: 102400 bytes of response and 1024 of status;
        // the response is not read.
        int outBufferSize = 100 * 1024;

        //输出XML数据指针
        HCNetSDKByJNA.BYTE_ARRAY ptrByte3 = new HCNetSDKByJNA.BYTE_ARRAY(outBufferSize);
        ptrByte3.write();

        lpOutput.dwSize = lpOutput.size();
        lpOutput.lpOutBuffer = ptrByte3.getPointer();
        lpOutput.dwOutBufferSize = outBufferSize;

        //获取状态信息的缓冲区指针
        final int dwStatusSize = 1024;
        HCNetSDKByJNA.BYTE_ARRAY ptrByte4 = new HCNetSDKByJNA.BYTE_ARRAY(dwStatusSize);
        lpOutput.lpStatusBuffer = ptrByte4.getPointer();
        lpOutput.dwStatusSize = dwStatusSize;
        ptrByte4.write();
        lpOutput.write();

        //调用接口
        boolean result = HCNetSDKJNAInstance.getInstance().NET_DVR_STDXMLConfig(userid, lpInput, lpOutput);
        if (!result) {//调用接口失败
            // Refreshes the Java fields before the status text is read.
            lpOutput.read();
            String erroStatus = lpOutput.lpStatusBuffer.getString(0, alarmhostDevice.getEncoding());
            if (!TextUtils.isEmpty(erroStatus)) {
                // Unlike getWirelessSignalMode, status text goes to
                // XmlParser.handleResponseStatus; without status text the SDK's last error is
                // reported.
                XmlParser.handleResponseStatus(erroStatus);
            } else {
                int lasterror = HCNetSDKJNAInstance.getInstance().NET_DVR_GetLastError();
                HCNetSdkError hcNetSdkError = HCNetSdkError.getInstance();
                hcNetSdkError.getErrorPair(lasterror);
            }

            return false;
        }

        return true;
    }
}
