/* Stand-in for the device network SDK (com.hikvision.netsdk), whose native library cannot be had.
 * Every call is answered by the one in-memory device (StandInDevice): logins give user ids, ISAPI
 * requests over NET_DVR_STDXMLConfig read and write its resources, the config calls read and write
 * its binary configs, and real-play and playback hand a header and one block of stream data; voice talk returns handles but delivers no data. */
package com.hikvision.netsdk;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class HCNetSDK {

    private static final HCNetSDK INSTANCE = new HCNetSDK();

    public static HCNetSDK getInstance() {
        return INSTANCE;
    }

    private final StandInDevice device = StandInDevice.get();

    public boolean NET_DVR_Init() {
        return device.ok();
    }

    public boolean NET_DVR_Cleanup() {
        return device.ok();
    }

    public int NET_DVR_GetLastError() {
        return device.lastError();
    }

    public int NET_DVR_GetSDKVersion() {
        // Fixed in this stub, where the SDK reports the version of its own build.
        return 0x01000000;
    }

    public int NET_DVR_GetSDKBuildVersion() {
        return 0x01000000;
    }

    public int NET_DVR_Login_V30(String address, int port, String user, String password, NET_DVR_DEVICEINFO_V30 info) {
        // The password is never passed on, so any password logs in here, while the SDK refuses a
        // wrong one.
        int id = device.login(address, port, user);
        if (info != null) {
            StandInDevice.copyString(device.serialNo, info.sSerialNumber);
            info.byChanNum = 1;
            info.byStartChan = 1;
            info.byCharEncodeType = 6;
        }
        return id;
    }

    public boolean NET_DVR_Logout_V30(int userId) {
        return device.logout(userId);
    }

    // ---- ISAPI over the SDK ----

    public boolean NET_DVR_STDXMLConfig(int userId, NET_DVR_XML_CONFIG_INPUT input, NET_DVR_XML_CONFIG_OUTPUT output) {
        if (!device.checkUser(userId)) {
            return false;
        }
        if (input == null || output == null) {
            return device.fail(StandInDevice.ERROR_BAD_PARAM);
        }
        String request = new String(input.lpRequestUrl, 0, Math.min(input.dwRequestUrlLen, input.lpRequestUrl.length),
                StandardCharsets.UTF_8);
        String body = input.dwInBufferSize > 0
                ? new String(input.lpInBuffer, 0, Math.min(input.dwInBufferSize, input.lpInBuffer.length), StandardCharsets.UTF_8)
                : null;
        String[] answer = device.isapi(request, body);
        if (answer == null) {
            return false;
        }
        Arrays.fill(output.lpOutBuffer, (byte) 0);
        Arrays.fill(output.lpStatusBuffer, (byte) 0);
        output.dwReturnedXMLSize = StandInDevice.copyString(answer[0], output.lpOutBuffer);
        StandInDevice.copyString(answer[1], output.lpStatusBuffer);
        return true;
    }

    /** The capability XML of an ability type is the device resource "/ABILITY/<type>". */
    public boolean NET_DVR_GetXMLAbility(int userId, int abilityType, byte[] input, int inputSize, byte[] output,
                                         int outputSize, INT_PTR returned) {
        if (!device.checkUser(userId)) {
            return false;
        }
        // The input request and outputSize are ignored in this stub, where the SDK sends the
        // request to the device and keeps the answer within outputSize.
        String[] answer = device.isapi("GET /ABILITY/" + abilityType, null);
        if (answer == null) {
            return false;
        }
        int n = StandInDevice.copyString(answer[0], output);
        if (returned != null) {
            returned.iValue = n;
        }
        return true;
    }

    // ---- binary configs ----

    public boolean NET_DVR_GetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG config) {
        return device.getConfig(userId, command, channel, config);
    }

    public boolean NET_DVR_SetDVRConfig(int userId, int command, int channel, NET_DVR_CONFIG config) {
        return device.setConfig(userId, command, channel, config);
    }

    /** A list config answers one entry per zone number of the condition, from that zone's config. */
    public boolean NET_DVR_GetSTDConfig(int userId, int command, NET_DVR_CONFIG condition, NET_DVR_CONFIG inBuffer,
                                        NET_DVR_CONFIG outBuffer) {
        if (!device.checkUser(userId)) {
            return false;
        }
        if (condition instanceof NET_DVR_MULTI_ALARMIN_COND && outBuffer != null) {
            int[] zones = ((NET_DVR_MULTI_ALARMIN_COND) condition).iZoneNo;
            Object[] entries = null;
            if (outBuffer instanceof NET_DVR_ALARMIN_PARAM_LIST) {
                entries = ((NET_DVR_ALARMIN_PARAM_LIST) outBuffer).struSingleAlarmInParam;
            } else if (outBuffer instanceof NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST) {
                entries = ((NET_DVR_ALARMIN_ASSOCIATED_CHAN_CFG_LIST) outBuffer).struAssociatedChanCfg;
            }
            if (entries != null) {
                device.record("GET " + command + "/zones");
                for (int i = 0; i < entries.length && i < zones.length; i++) {
                    if (zones[i] >= 0) {
                        int zone = zones[i] < entries.length ? zones[i] : i;
                        StandInDevice.fromMap(device.config(StandInDevice.zoneCommand(command), zone), entries[i]);
                        if (entries[i] instanceof NET_DVR_ALARMIN_PARAM) {
                            ((NET_DVR_ALARMIN_PARAM) entries[i]).wZoneNo = zone;
                        }
                    }
                }
                return device.ok();
            }
        }
        return device.getConfig(userId, command, condition instanceof NET_DVR_COND_INT
                ? ((NET_DVR_COND_INT) condition).iValue : 0, outBuffer);
    }

    public boolean NET_DVR_SetSTDConfig(int userId, int command, NET_DVR_CONFIG condition, NET_DVR_CONFIG inBuffer,
                                        NET_DVR_CONFIG outBuffer) {
        return device.setConfig(userId, command, condition instanceof NET_DVR_COND_INT
                ? ((NET_DVR_COND_INT) condition).iValue : 0, inBuffer);
    }

    // ---- controls: each is kept as the device's config of that command ----

    /** Sub-system arming (2036, index from 1): its guard status and type become the control value. */
    private static final int SUB_SYSTEM_CONTROL = 2036;

    /** The error answering a lock opened by password (gateway lock type 1) with a password other than the device's door password. */
    private static final int WRONG_LOCK_PASSWORD = StandInDevice.ERROR_WRONG_DOOR_PASSWORD;

    public boolean NET_DVR_RemoteControl(int userId, int command, NET_DVR_CONFIG param) {
        if (param instanceof NET_DVR_CONTROL_GATEWAY && ((NET_DVR_CONTROL_GATEWAY) param).byLockType == 1 && device.checkUser(userId)
                && !device.doorPassword.equals(new String(((NET_DVR_CONTROL_GATEWAY) param).byPassword, StandardCharsets.UTF_8).trim())) {
            return device.fail(WRONG_LOCK_PASSWORD);
        }
        if (!(param instanceof NET_DVR_CONTROL_PARAM)) {
            return device.setConfig(userId, command, 0, param);
        }
        NET_DVR_CONTROL_PARAM control = (NET_DVR_CONTROL_PARAM) param;
        if (!device.setConfig(userId, command, control.byIndex, param)) {
            return false;
        }
        if (command == SUB_SYSTEM_CONTROL) {
            setGuard(control.byIndex, (byte) control.dwControlParam);
        }
        return true;
    }

    private void setGuard(int subSystem, byte value) {
        byte[] status = statusArray("bySubSystemGuardStatus", 32);
        byte[] type = statusArray("bySubSystemGuardType", 32);
        if (subSystem >= 1 && subSystem <= status.length) {
            status[subSystem - 1] = value;
            type[subSystem - 1] = value;
        }
    }

    public boolean NET_DVR_AlarmHostSetupAlarmChan(int userId, NET_DVR_ALARMIN_SETUP setup) {
        return markZones(userId, "bySetupAlarmStatus", setup, (byte) 1);
    }

    public boolean NET_DVR_AlarmHostCloseAlarmChan(int userId, NET_DVR_ALARMIN_SETUP setup) {
        return markZones(userId, "bySetupAlarmStatus", setup, (byte) 0);
    }

    public boolean NET_DVR_BypassAlarmChan(int userId, NET_DVR_ALARMIN_SETUP setup) {
        return markZones(userId, "byBypassStatus", setup, (byte) 1);
    }

    public boolean NET_DVR_UnBypassAlarmChan(int userId, NET_DVR_ALARMIN_SETUP setup) {
        return markZones(userId, "byBypassStatus", setup, (byte) 0);
    }

    public boolean NET_DVR_AlarmHostSubSystemCloseAlarmChan(int userId, int subSystem) {
        if (!device.checkUser(userId)) {
            return false;
        }
        device.record("DISARM subsystem " + subSystem);
        setGuard(subSystem, (byte) 0);
        return device.ok();
    }

    public boolean NET_DVR_AlarmHostClearAlarm(int userId, int subSystem) {
        if (!device.checkUser(userId)) {
            return false;
        }
        device.record("CLEAR ALARM subsystem " + subSystem);
        return device.ok();
    }

    /** Zones marked in the setup get the value in the alarm host's main status (config 2072). */
    private boolean markZones(int userId, String field, NET_DVR_ALARMIN_SETUP setup, byte value) {
        if (!device.checkUser(userId)) {
            return false;
        }
        if (setup == null) {
            return device.fail(StandInDevice.ERROR_BAD_PARAM);
        }
        device.record(field + "=" + value);
        byte[] status = statusArray(field, setup.byAssiciateAlarmIn.length);
        for (int i = 0; i < setup.byAssiciateAlarmIn.length && i < status.length; i++) {
            if (setup.byAssiciateAlarmIn[i] == 1) {
                status[i] = value;
            }
        }
        return device.ok();
    }

    private byte[] statusArray(String field, int size) {
        java.util.Map<String, Object> status = device.config(2072, 0);
        Object a = status.get(field);
        if (!(a instanceof byte[])) {
            a = new byte[size];
            status.put(field, a);
        }
        return (byte[]) a;
    }

    // ---- streams: handles, no data ----

    /** The stream of a channel: a system header, then one block of data, handed over shortly after. */
    public int NET_DVR_RealPlay_V30(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack callBack, boolean blocked) {
        if (!device.checkUser(userId)) {
            return -1;
        }
        final int handle = device.newHandle();
        if (callBack != null) {
            // One zero-filled header and one zero-filled block arrive once in this stub, where the
            // SDK keeps handing over the channel's stream until it is stopped.
            handOver(() -> callBack.fRealDataCallBack(handle, 1, new byte[40], 40),
                    () -> callBack.fRealDataCallBack(handle, 2, new byte[1024], 1024));
        }
        return handle;
    }

    /**
     * Hands a stream's header, then one block of its data, on a thread of its own half a second
     * later in real time (the player waits for the first frame only once the start call has
     * returned). Not SystemClock.sleep: under Robolectric it only moves the clock, at once.
     */
    private static void handOver(Runnable header, Runnable block) {
        new Thread(() -> {
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                return;
            }
            header.run();
            block.run();
        }, "StandInStream").start();
    }

    public int NET_DVR_ZeroStartPlay(int userId, NET_DVR_CLIENTINFO info, RealPlayCallBack callBack, boolean blocked) {
        return device.checkUser(userId) ? device.newHandle() : -1;
    }

    public boolean NET_DVR_StopRealPlay(int handle) {
        // The handle is ignored, so even a handle that was never opened stops successfully here,
        // while the SDK fails on an unknown handle.
        return device.ok();
    }

    public boolean NET_DVR_ZeroStopPlay(int handle) {
        return device.ok();
    }

    public boolean NET_DVR_MakeKeyFrame(int userId, int channel) {
        return device.checkUser(userId) && device.ok();
    }

    public boolean NET_DVR_MakeKeyFrameSub(int userId, int channel) {
        return device.checkUser(userId) && device.ok();
    }

    public int NET_DVR_PlayBackByTime(int userId, int channel, NET_DVR_TIME start, NET_DVR_TIME stop) {
        return device.checkUser(userId) ? device.newHandle() : -1;
    }

    /** The recording asked for by time: a system header, then one block of data, handed over shortly after. */
    public boolean NET_DVR_SetPlayDataCallBack(int handle, PlaybackCallBack callBack) {
        if (callBack != null) {
            handOver(() -> callBack.fPlayDataCallBack(handle, 1, new byte[40], 40),
                    () -> callBack.fPlayDataCallBack(handle, 2, new byte[1024], 1024));
        }
        return device.ok();
    }

    public boolean NET_DVR_PlayBackControl_V40(int handle, int command, byte[] in, int inLength, byte[] out) {
        // Every command succeeds and out is left untouched in this stub, where the SDK writes
        // results such as the play position into it.
        return device.ok();
    }

    public boolean NET_DVR_PlayBackControl_V50(int handle, int command, NET_DVR_COMPRESSION_INFO_V30 in, byte[] out) {
        return device.ok();
    }

    public int NET_DVR_GetPlayBackPos(int handle) {
        device.ok();
        // Always 0 in this stub, where the SDK reports how far the playback has gone.
        return 0;
    }

    public boolean NET_DVR_StopPlayBack(int handle) {
        return device.ok();
    }

    /** The device holds no recordings: the search opens and finds no file. */
    public int NET_DVR_FindFile_V30(int userId, NET_DVR_FILECOND cond) {
        return device.checkUser(userId) ? device.newHandle() : -1;
    }

    public int NET_DVR_FindNextFile_V30(int findHandle, NET_DVR_FINDDATA_V30 data) {
        device.ok();
        return 1001;
    }

    public boolean NET_DVR_FindClose_V30(int findHandle) {
        return device.ok();
    }

    public boolean NET_DVR_PTZControlWithSpeed(int userId, int command, int stop, int speed) {
        // Command, stop and speed are ignored in this stub; only the user is checked.
        return device.checkUser(userId) && device.ok();
    }

    public boolean NET_DVR_PTZPreset(int userId, int command, int presetIndex) {
        return device.checkUser(userId) && device.ok();
    }

    public boolean NET_DVR_GetCurrentAudioCompress(int userId, NET_DVR_COMPRESSION_AUDIO audio) {
        return device.getConfig(userId, -1, 0, audio);
    }

    public boolean NET_DVR_GetCurrentAudioCompress_V50(int userId, NET_DVR_AUDIO_CHANNEL channel, NET_DVR_COMPRESSION_AUDIO audio) {
        return device.getConfig(userId, -1, channel == null ? 0 : channel.dwChannelNum, audio);
    }

    public int NET_DVR_StartVoiceCom_MR_V30(int userId, int channel, VoiceDataCallBack callBack) {
        return device.checkUser(userId) ? device.newHandle() : -1;
    }

    public boolean NET_DVR_VoiceComSendData(int handle, byte[] data, int size) {
        return device.ok();
    }

    public boolean NET_DVR_StopVoiceCom(int handle) {
        return device.ok();
    }
}
