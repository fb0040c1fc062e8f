package hik.pm.business.smartlock.ble.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import hik.pm.business.smartlock.ble.constant.BleConstant;
import hik.pm.business.smartlock.ble.entity.AuthenticateInfo;
import hik.pm.business.smartlock.ble.entity.BleDevice;
import hik.pm.business.smartlock.ble.entity.DeviceResponse;

/**
 * Frames of the smart lock's Bluetooth link, as BleController exchanges them. Numbers are
 * little-endian (ByteUtil), keys and IVs 16 bytes (EncryptUtil).
 * <ul>
 * <li>Advertisement (manufacturer data): device type (BleDeviceType ordinal), 16 bytes serial
 * number (ASCII, NUL padded), then the serial cipher.</li>
 * <li>Challenge, lock to app on connect: IV (16), random (16), loop count (1).</li>
 * <li>Authentication, app to lock: auth type (1), then the plain body (pairing: random, AES key,
 * password) or the body encrypted with the stored auth key and the challenge IV.</li>
 * <li>Authentication reply: encrypted with the app's AES key and the challenge IV: result (1, 1 is
 * accepted), next IV (16), lock MAC (6).</li>
 * <li>Command: code (2), sync flag (1), length (2), content; encrypted with the session key and
 * the current IV once authenticated. Reply: status (1, 0 is success), code (2), data.</li>
 * </ul>
 */
public class DataEncapsulater {
    private static final int KEY_LENGTH = 16;
    private static final int SERIAL_LENGTH = 16;
    private static final int MAC_LENGTH = 6;

    private DataEncapsulater() {
    }

    public static BleDevice parseDevice(byte[] data) {
        BleConstant.BleDeviceType[] types = BleConstant.BleDeviceType.values();
        if (data == null || data.length < 1 + SERIAL_LENGTH || (data[0] & 0xFF) >= types.length) {
            return null;
        }
        BleDevice device = new BleDevice();
        device.setDeviceType(types[data[0] & 0xFF]);
        String serialNo = new String(hik.pm.tool.utils.ByteUtil.truncateAtNull(Arrays.copyOfRange(data, 1, 1 + SERIAL_LENGTH)),
                StandardCharsets.US_ASCII);
        device.setSerialNo(serialNo);
        device.setDeviceId(serialNo);
        device.setSerialCipher(ByteUtil.toHexString(Arrays.copyOfRange(data, 1 + SERIAL_LENGTH, data.length)));
        return device;
    }

    public static AuthenticateInfo parseAuthenticateInfo(byte[] data) {
        if (data == null || data.length < 2 * KEY_LENGTH + 1) {
            return null;
        }
        AuthenticateInfo info = new AuthenticateInfo();
        info.setAesIv(Arrays.copyOfRange(data, 0, KEY_LENGTH));
        info.setRandom(Arrays.copyOfRange(data, KEY_LENGTH, 2 * KEY_LENGTH));
        info.setLoopCount(data[2 * KEY_LENGTH] & 0xFF);
        return info;
    }

    /** The pairing packet: the lock checks the password itself. */
    public static byte[] buildAuthPacket(AuthenticateInfo info) {
        return withAuthType(info.getAuthType(), authBody(info, info.getPassword()));
    }

    /** The packet of a paired app: the body is encrypted with the auth key the lock gave it. */
    public static byte[] buildEncryptedAuthPacket(AuthenticateInfo info) {
        byte[] body = EncryptUtil.encrypt(info.getAuthKey(), info.getAesIv(), authBody(info, null));
        return body == null ? null : withAuthType(info.getAuthType(), body);
    }

    /** The lock's verdict, read with the keys of the request; null if it can't be read. */
    public static AuthenticateInfo decryptAuthResponse(AuthenticateInfo request, byte[] data) {
        if (request == null) {
            return null;
        }
        byte[] plain = EncryptUtil.decrypt(request.getAesKey(), request.getAesIv(), data);
        if (plain == null || plain.length < 1 + KEY_LENGTH + MAC_LENGTH) {
            return null;
        }
        AuthenticateInfo info = new AuthenticateInfo();
        info.setAuthType(request.getAuthType());
        info.setAuthKey(request.getAuthKey());
        info.setPassword(request.getPassword());
        info.setRandom(request.getRandom());
        info.setAesKey(request.getAesKey());
        info.setAuthResult(plain[0] & 0xFF);
        info.setAesIv(Arrays.copyOfRange(plain, 1, 1 + KEY_LENGTH));
        info.setMac(Arrays.copyOfRange(plain, 1 + KEY_LENGTH, 1 + KEY_LENGTH + MAC_LENGTH));
        return info;
    }

    public static byte[] buildRequest(int code, byte[] content, boolean sync, byte[] aesIv, byte[] key) {
        byte[] body = content == null ? new byte[0] : content;
        byte[] frame = new byte[5 + body.length];
        System.arraycopy(ByteUtil.shortToBytes(code), 0, frame, 0, 2);
        frame[2] = (byte) (sync ? 1 : 0);
        System.arraycopy(ByteUtil.shortToBytes(body.length), 0, frame, 3, 2);
        System.arraycopy(body, 0, frame, 5, body.length);
        return key == null ? frame : EncryptUtil.encrypt(key, aesIv, frame);
    }

    public static DeviceResponse parseResponse(byte[] data, byte[] key, byte[] aesIv) {
        byte[] plain = key == null ? data : EncryptUtil.decrypt(key, aesIv, data);
        if (plain == null || plain.length < 3) {
            return null;
        }
        DeviceResponse response = new DeviceResponse();
        response.setStatus(plain[0] & 0xFF);
        response.setCode(ByteUtil.bytesToShort(Arrays.copyOfRange(plain, 1, 3)));
        response.setData(Arrays.copyOfRange(plain, 3, plain.length));
        return response;
    }

    private static byte[] authBody(AuthenticateInfo info, byte[] password) {
        byte[] pass = password == null ? new byte[0] : password;
        byte[] body = new byte[2 * KEY_LENGTH + pass.length];
        System.arraycopy(info.getRandom(), 0, body, 0, KEY_LENGTH);
        System.arraycopy(info.getAesKey(), 0, body, KEY_LENGTH, KEY_LENGTH);
        System.arraycopy(pass, 0, body, 2 * KEY_LENGTH, pass.length);
        return body;
    }

    private static byte[] withAuthType(int authType, byte[] body) {
        byte[] packet = new byte[1 + body.length];
        packet[0] = (byte) authType;
        System.arraycopy(body, 0, packet, 1, body.length);
        return packet;
    }
}
