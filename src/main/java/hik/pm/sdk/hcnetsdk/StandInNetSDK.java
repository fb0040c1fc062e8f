/*
 * Answers the HCNetSDKByJNA calls from StandInDevice instead of native code. It turns each JNA
 * structure or buffer into the values the device methods take, then writes results back into the
 * caller's memory. Config reads and writes share one path: CONFIGS gives the Structure class for a
 * command, config() checks that the caller's buffer can hold it, and bytes are copied between that
 * buffer and a private Structure. Failure paths return through device.fail with an error code, and
 * NET_DVR_GetLastError asks the device for its last error.
 */
package hik.pm.sdk.hcnetsdk;

import com.hikvision.netsdk.StandInDevice;
import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.ptr.IntByReference;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * {@link HCNetSDKByJNA} where the native library is absent: each call goes to the in-memory device
 * of the com.hikvision.netsdk stand-in, the same one that HCNetSDK answers from, so a change made
 * through either binding is read back through the other.
 */
class StandInNetSDK implements HCNetSDKByJNA {

    /** The structure each config command reads or writes, as the callers pass them. */
    private static final Map<Integer, Class<? extends Structure>> CONFIGS = new HashMap<>();

    static {
        // Pairs of commands share a Structure class; any command missing here fails with
        // ERROR_NOT_SUPPORTED in config().
        CONFIGS.put(1200, NET_DVR_ALARMIN_PARAM_V50.class);
        CONFIGS.put(1201, NET_DVR_ALARMIN_PARAM_V50.class);
        CONFIGS.put(2001, NET_DVR_ALARMSUBSYSTEMPARAM.class);
        CONFIGS.put(2002, NET_DVR_ALARMSUBSYSTEMPARAM.class);
        CONFIGS.put(2236, NET_DVR_ALARMHOST_OTHER_STATUS_V51.class);
        CONFIGS.put(6179, NET_DVR_PICCFG_V40.class);
        CONFIGS.put(6180, NET_DVR_PICCFG_V40.class);
    }

    /**
     * ZONE_LIST_COMMAND is the only command NET_DVR_GetSTDConfig accepts; MAIN_STATUS_COMMAND with
     * channel 0 keys the device config map that holds byAlarmOutStatus.
     */
    private static final int ZONE_LIST_COMMAND = 2237;
    private static final int MAIN_STATUS_COMMAND = 2072;

    private final StandInDevice device = StandInDevice.get();

    @Override
    public int NET_DVR_GetLastError() {
        return device.lastError();
    }

    @Override
    public boolean NET_DVR_STDXMLConfig(int lUserID, NET_DVR_XML_CONFIG_INPUT input, NET_DVR_XML_CONFIG_OUTPUT output) {
        // The user is checked before the arguments, so an unknown user fails even when the
        // structures are null.
        if (!device.checkUser(lUserID)) {
            return false;
        }
        if (input == null || output == null || input.lpRequestUrl == null) {
            return device.fail(StandInDevice.ERROR_BAD_PARAM);
        }
        // Exactly dwRequestUrlLen bytes are decoded, so a NUL inside that length stays in the
        // string; the body is null when there is no buffer or its size is 0.
        String request = text(input.lpRequestUrl, input.dwRequestUrlLen);
        String body = input.lpInBuffer != null && input.dwInBufferSize > 0
                ? text(input.lpInBuffer, input.dwInBufferSize) : null;
        String[] answer = device.isapi(request, body);
        // A null answer returns false and leaves the output untouched.
        if (answer == null) {
            return false;
        }
        // answer[0] goes to the XML buffer and answer[1] to the status buffer; only the XML size
        // is reported, and it excludes the NUL.
        output.dwReturnedXMLSize = put(answer[0], output.lpOutBuffer, output.dwOutBufferSize);
        put(answer[1], output.lpStatusBuffer, output.dwStatusSize);
        // write() copies dwReturnedXMLSize from the Java object into the caller's native
        // structure.
        output.write();
        return true;
    }

    @Override
    public boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpOutBuffer,
                                        int dwOutBufferSize, IntByReference lpBytesReturned) {
        // There is no checkUser here: the command and buffer size are checked first, and the user
        // id goes on to device.getConfig.
        Structure struct = config(dwCommand, lpOutBuffer, dwOutBufferSize);
        if (struct == null) {
            return false;
        }
        if (!device.getConfig(lUserID, dwCommand, lChannel, struct)) {
            return false;
        }
        // write() moves the struct's Java fields into its own memory before struct.size() bytes
        // are copied out; a larger caller buffer keeps its bytes past that size.
        struct.write();
        lpOutBuffer.write(0, struct.getPointer().getByteArray(0, struct.size()), 0, struct.size());
        if (lpBytesReturned != null) {
            lpBytesReturned.setValue(struct.size());
        }
        return true;
    }

    @Override
    public boolean NET_DVR_SetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpInBuffer,
                                        int dwInBufferSize) {
        Structure struct = config(dwCommand, lpInBuffer, dwInBufferSize);
        if (struct == null) {
            return false;
        }
        // This runs in the reverse order: caller bytes go into the struct's memory, then read()
        // loads the fields that the device receives.
        struct.getPointer().write(0, lpInBuffer.getByteArray(0, struct.size()), 0, struct.size());
        struct.read();
        return device.setConfig(lUserID, dwCommand, lChannel, struct);
    }

    /** The zone list answers one entry per zone number of the condition, from that zone's config. */
    @Override
    public boolean NET_DVR_GetSTDConfig(int lUserID, int dwCommand, Pointer lpConfigParam) {
        if (!device.checkUser(lUserID)) {
            return false;
        }
        if (dwCommand != ZONE_LIST_COMMAND) {
            return device.fail(StandInDevice.ERROR_NOT_SUPPORTED);
        }
        if (lpConfigParam == null) {
            return device.fail(StandInDevice.ERROR_BAD_PARAM);
        }
        NET_DVR_STD_CONFIG config = new NET_DVR_STD_CONFIG(lpConfigParam);
        // The outer structure is read first to get the condition and output pointers.
        config.read();
        if (config.lpCondBuffer == null || config.lpOutBuffer == null) {
            return device.fail(StandInDevice.ERROR_BAD_PARAM);
        }
        NET_DVR_MULTI_ALARMIN_COND cond = new NET_DVR_MULTI_ALARMIN_COND(config.lpCondBuffer);
        cond.read();
        NET_DVR_ALARMIN_PARAM_LIST_V50 list = new NET_DVR_ALARMIN_PARAM_LIST_V50(config.lpOutBuffer);
        // The list is read before it is filled, so the slots skipped below are written back
        // unchanged.
        list.read();
        device.record("GET " + dwCommand + "/zones");
        int zoneCommand = StandInDevice.zoneCommand(dwCommand);
        // Example: iZoneNo {4, -1, 9} fills slot 0 from zone 4, leaves slot 1 as read, and fills
        // slot 2 from zone 9; the loop stops at the shorter of the two arrays.
        for (int i = 0; i < cond.iZoneNo.length && i < list.struSingleAlarmInParam.length; i++) {
            int zone = cond.iZoneNo[i];
            if (zone >= 0) {
                NET_DVR_SINGLE_ALARMIN_PARAM_V50 entry = list.struSingleAlarmInParam[i];
                StandInDevice.fromMap(device.config(zoneCommand, zone), entry);
                // Set after fromMap, so each filled slot names the zone that was asked for.
                entry.wZoneNo = (short) zone;
            }
        }
        // Writes every slot back into the caller's output buffer.
        list.write();
        return device.ok();
    }

    /** An output's state is kept in the alarm host's main status, as the status read shows it. */
    @Override
    public boolean NET_DVR_SetAlarmHostOut(int lUserID, int lAlarmOutPort, int lAlarmOutStatic) {
        if (!device.checkUser(lUserID)) {
            return false;
        }
        device.record("ALARM OUT " + lAlarmOutPort + "=" + lAlarmOutStatic);
        // The map returned by device.config is changed in place; no setConfig call follows.
        Map<String, Object> status = device.config(MAIN_STATUS_COMMAND, 0);
        Object out = status.get("byAlarmOutStatus");
        // A missing or non-byte[] entry is replaced by a zeroed array of MAX_ZONES bytes before
        // the port is checked, so a bad port still leaves that array in place.
        if (!(out instanceof byte[])) {
            out = new byte[MAX_ZONES];
            status.put("byAlarmOutStatus", out);
        }
        byte[] outputs = (byte[]) out;
        if (lAlarmOutPort < 0 || lAlarmOutPort >= outputs.length) {
            return device.fail(StandInDevice.ERROR_BAD_PARAM);
        }
        // Only the low byte is kept: 257 is stored as 1.
        outputs[lAlarmOutPort] = (byte) lAlarmOutStatic;
        return device.ok();
    }

    @Override
    public boolean NET_DVR_ControlGateway(int lUserID, int lGatewayIndex, int dwStaic) {
        if (!device.checkUser(lUserID)) {
            return false;
        }
        // The gateway call is only recorded; no device state changes.
        device.record("GATEWAY " + lGatewayIndex + "=" + dwStaic);
        return device.ok();
    }

    @Override
    public int NET_DVR_CreateOpenEzvizUser(Pointer pLoginInfo, Pointer pDeviceInfo) {
        if (pLoginInfo == null || pDeviceInfo == null) {
            device.fail(StandInDevice.ERROR_BAD_PARAM);
            // -1 is the failed user id.
            return -1;
        }
        NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO login = Structure.newInstance(NET_DVR_OPEN_EZVIZ_USER_LOGIN_INFO.class,
                pLoginInfo);
        login.read();
        // trim() drops NULs at either end, since it removes every char up to space, and replace
        // removes any NULs left inside.
        String address = new String(login.sEzvizServerAddress, StandardCharsets.UTF_8).trim();
        String serial = new String(login.sDeviceID, StandardCharsets.UTF_8).trim();
        // wPort is a Java short, so & 0xFFFF reads it as unsigned: -1 becomes 65535.
        int userId = device.login(address.replace("\0", ""), login.wPort & 0xFFFF, serial.replace("\0", ""));
        NET_DVR_DEVICEINFO_V40 info = Structure.newInstance(NET_DVR_DEVICEINFO_V40.class, pDeviceInfo);
        info.byCharEncodeType = 6; // UTF-8
        // write() stores every field of info to pDeviceInfo, not only byCharEncodeType.
        info.write();
        // The id from device.login is returned without any check.
        return userId;
    }

    @Override
    public boolean NET_DVR_DeleteOpenEzvizUser(int iUserID) {
        return device.logout(iUserID);
    }

    private Structure config(int command, Pointer buffer, int size) {
        Class<? extends Structure> type = CONFIGS.get(command);
        if (type == null) {
            device.fail(StandInDevice.ERROR_NOT_SUPPORTED);
            return null;
        }
        // A fresh instance with its own memory, built before the buffer check because its size is
        // the minimum the caller must supply; a caller size one byte short fails with
        // ERROR_BAD_PARAM.
        Structure struct = Structure.newInstance(type);
        if (buffer == null || size < struct.size()) {
            device.fail(StandInDevice.ERROR_BAD_PARAM);
            return null;
        }
        return struct;
    }

    private static String text(Pointer pointer, int length) {
        // There is no NUL scan: all length bytes are decoded.
        return new String(pointer.getByteArray(0, length), StandardCharsets.UTF_8);
    }

    /** Writes the text NUL-terminated into a buffer of the given size; returns the bytes written. */
    private static int put(String text, Pointer buffer, int size) {
        if (buffer == null || size <= 0) {
            return 0;
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // One byte is kept for the NUL: size 5 and text hello give n = 4, which writes hell plus
        // NUL and returns 4.
        int n = Math.min(bytes.length, size - 1);
        buffer.write(0, bytes, 0, n);
        buffer.setByte(n, (byte) 0);
        return n;
    }
}
