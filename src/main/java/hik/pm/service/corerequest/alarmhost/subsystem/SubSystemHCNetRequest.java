/*
 * Controls alarm-host subsystems through the native HCNetSDK, using both the Java binding
 * (HCNetSDK) and the JNA binding (HCNetSDKJNAInstance) with the login handle userId from the base
 * class. Each method first calls ensureUserId and returns without touching the SDK when it fails.
 * Reads hand back the filled struct or null through wrapResponse, while commands report success
 * through createResponse2; most failed SDK calls go through handleLastError first. The two write
 * methods do a read-modify-write: fetch the subsystem parameter struct into JNA native memory,
 * change a few fields, and send that same memory back.
 */
package hik.pm.service.corerequest.alarmhost.subsystem;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ALARMHOST_MAIN_STATUS_V40;
import com.hikvision.netsdk.NET_DVR_ALARMSUBSYSTEMPARAM;
import com.hikvision.netsdk.NET_DVR_CONTROL_PARAM;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;

import hik.pm.sdk.hcnetsdk.HCNetSDKByJNA;
import hik.pm.sdk.hcnetsdk.HCNetSDKJNAInstance;
import hik.pm.service.cd.base.EntityDevice;
import hik.pm.service.corerequest.alarmhost.AlarmHostHCNetBaseRequest;
import hik.pm.service.corerequest.base.SCRResponse;

public class SubSystemHCNetRequest extends AlarmHostHCNetBaseRequest implements ISubSystemHCNetRequest {

    public SubSystemHCNetRequest(EntityDevice device) {
        super(device);
    }

    @Override
    public SCRResponse<NET_DVR_ALARMHOST_MAIN_STATUS_V40> getSignalMap() {
        if (!ensureUserId()) {
            return wrapResponse(null);
        }

        NET_DVR_ALARMHOST_MAIN_STATUS_V40 mStatusV40 = new NET_DVR_ALARMHOST_MAIN_STATUS_V40();
        // Command 2072 with 0 as the third argument fills the status struct in place; the struct
        // is returned only when the call succeeds.
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 2072, 0, mStatusV40)) {
            handleLastError();
            return wrapResponse(null);
        }
        return wrapResponse(mStatusV40);
    }

    @Override
    public SCRResponse<NET_DVR_ALARMSUBSYSTEMPARAM> getSubSystemInfo(int subSystemNo) {

        final int NET_DVR_GET_SUBSYSTEMPARAM = 2001;
        if (!ensureUserId()) {
            return wrapResponse(null);
        }
        NET_DVR_ALARMSUBSYSTEMPARAM aSysParam = new NET_DVR_ALARMSUBSYSTEMPARAM();
        // subSystemNo is passed as the SDK's third argument, selecting which subsystem's
        // parameters fill aSysParam.
        if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, NET_DVR_GET_SUBSYSTEMPARAM, subSystemNo, aSysParam)) {
            return wrapResponse(aSysParam);
        }
        // Failure gives a null payload without calling handleLastError; getSubSystemParam runs the
        // same read but does call it.
        return wrapResponse(null);
    }

    @Override
    public SCRResponse<Boolean> isSingleZoneEnabled(int subSystemNo) {
        if (!ensureUserId()) {
            return wrapResponse(null);
        }
        NET_DVR_ALARMSUBSYSTEMPARAM aSysParam = new NET_DVR_ALARMSUBSYSTEMPARAM();
        if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, 2001,subSystemNo,aSysParam)) {
            // The flag counts as enabled only when the byte equals 1; any other value, such as 2,
            // reads as false.
            return wrapResponse(aSysParam.bySingleZoneSetupAlarmEnable == 1);
        }
        // A failed read records the error and yields false rather than null.
        handleLastError();
        return wrapResponse(false);
    }

    @Override
    public SCRResponse setSingleZoneEnable(int subSystemNo, boolean isEnabled) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }

        // The JNA struct owns a native buffer; its pointer is what the SDK reads into and later
        // writes from, so one buffer serves both calls.
        HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM pSysParam = new HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM();
        Pointer pointer = pSysParam.getPointer();
        IntByReference intByReference = new IntByReference(4);
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId,
                2001, subSystemNo,
                pointer,pSysParam.size(), intByReference)) {
            handleLastError();
            return createResponse2(false);
        }
        // read() copies the native buffer into the Java fields; without it the fields stay at
        // their defaults and the write below would send back a struct that is zero apart from the
        // flag.
        pSysParam.read();
        pSysParam.bySingleZoneSetupAlarmEnable = (byte) (isEnabled?1:0);
        // write() pushes the Java fields back to native memory, so every other field goes to the
        // device exactly as it was read.
        pSysParam.write();
        // The set command takes the same subsystem number and struct size as the read above.
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId,
                2002, subSystemNo,
                pointer, pSysParam.size())){
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    @Override
    public SCRResponse<NET_DVR_ALARMSUBSYSTEMPARAM> getSubSystemParam(int subSystemNo) {
        if (!ensureUserId()) {
            return wrapResponse(null);
        }
        final int NET_DVR_GET_SUBSYSTEMPARAM = 2001;
        NET_DVR_ALARMSUBSYSTEMPARAM aSysParam = new NET_DVR_ALARMSUBSYSTEMPARAM();
        if (!HCNetSDK.getInstance().NET_DVR_GetDVRConfig(userId, NET_DVR_GET_SUBSYSTEMPARAM, subSystemNo, aSysParam)) {
            handleLastError();
            return wrapResponse(null);
        }
        return wrapResponse(aSysParam);
    }

    @Override
    public SCRResponse setDelays(int subSystemNo, int enterDelay, int exitDelay, int delayTime) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }

        final int NET_DVR_GET_SUBSYSTEMPARAM = 2001;
        final int NET_DVR_SET_SUBSYSTEMPARAM = 2002;

        HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM pSysParam = new HCNetSDKByJNA.NET_DVR_ALARMSUBSYSTEMPARAM();
        Pointer pointer = pSysParam.getPointer();
        IntByReference intByReference = new IntByReference(4);
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_GetDVRConfig(userId,
                NET_DVR_GET_SUBSYSTEMPARAM, subSystemNo,
                pointer,pSysParam.size(), intByReference)) {
            handleLastError();
            return createResponse2(false);
        }

        // As in setSingleZoneEnable, the read() and write() pair keeps every field other than the
        // three delays as the device reported it.
        pSysParam.read();
        // The short cast keeps only the low 16 bits: 70000 becomes 4464 and 40000 becomes -25536,
        // so callers have to pass values that fit.
        pSysParam.wEnterDelay = (short)enterDelay;
        pSysParam.wExitDelay = (short)exitDelay;
        pSysParam.wDelayTime = (short)delayTime;
        pSysParam.write();
        if (!HCNetSDKJNAInstance.getInstance().NET_DVR_SetDVRConfig(userId,
                NET_DVR_SET_SUBSYSTEMPARAM, subSystemNo,
                pointer, pSysParam.size())) {
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    @Override
    public SCRResponse arm(int subSystemNo, ArmType armType) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }

        final int NET_DVR_REMOTECONTROL_EX = 2036;
        // The control value starts at 3 and changes only for ARM_OUT; the ARM_OUT case falls into
        // an empty default and keeps 1, while ARM_HOME keeps 3.
        int ctrType = 3;
        switch (armType) {
            case ARM_OUT:
                ctrType = 1;
            default:
        }

        NET_DVR_CONTROL_PARAM ctrlParam = new NET_DVR_CONTROL_PARAM();
        // The byte cast keeps the low 8 bits, so subsystem 256 would go out as 0.
        ctrlParam.byIndex = (byte) subSystemNo;
        ctrlParam.dwControlParam = ctrType;
        if (!HCNetSDK.getInstance().NET_DVR_RemoteControl(userId,NET_DVR_REMOTECONTROL_EX,ctrlParam)) {
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    @Override
    public SCRResponse closeSubSystemAlarmChan(int subSystemNo) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        // subSystemNo is passed through without a range check; the SDK's false return is the only
        // failure signal.
        if (!HCNetSDK.getInstance().NET_DVR_AlarmHostSubSystemCloseAlarmChan(userId, subSystemNo)) {
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }

    @Override
    public SCRResponse clearSubSystemAlarm(int subSystemNo) {
        if (!ensureUserId()) {
            return createResponse2(false);
        }
        if (!HCNetSDK.getInstance().NET_DVR_AlarmHostClearAlarm(userId, subSystemNo)) {
            handleLastError();
            return createResponse2(false);
        }
        return createResponse2(true);
    }
}
