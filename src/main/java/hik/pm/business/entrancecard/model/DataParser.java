/*
 * Builds and checks the byte frames exchanged with Bluetooth entrance devices and turns scan data
 * into SearchResult. createCommandRequest fills a 58-byte plaintext, encrypts it through
 * AesEncryptUtil and wraps it in a frame; checkFrame and parseCommandResponse validate frames of
 * the same shape. Failures are logged, an error pair is requested from EntranceCardError, and
 * null, false or -1 is returned.
 */
package hik.pm.business.entrancecard.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import hik.pm.business.entrancecard.Global;
import hik.pm.business.entrancecard.error.EntranceCardError;
import hik.pm.tool.encrypt.AesEncryptUtil;
import hik.pm.tool.utils.LogUtil;

import java.util.Arrays;

public class DataParser {
    private static final byte[] header_ = {
            (byte) 0x0B, (byte) 0x00, (byte) 0x00, (byte) 0x00, 0x48, 0x49, 0x4B, 0x56, 0x49, 0x53, 0x49, 0x4F, 0x4E, (byte) 0x00, (byte) 0x00, (byte) 0x00,
            0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00
    };
    public static final byte[] key = {
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00,
            0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00
    };

    private DataParser() {
        throw new AssertionError("No instance");
    }

    /**
     * Two shapes are recognised: 6 bytes whose bytes 4 and 5 are 0x00 0x03 give a smart lock with
     * no payload or status, and 8 bytes starting 0x01 0x01 (card reader) or 0x00 0x02 (outdoor
     * device) carry both. Null and every other input return null.
     */
    @Nullable
    public static SearchResult parseSearchResult(byte[] data) {
        if (data == null)
            return null;
        if (data.length == 6) {
            // 判断是否是门锁
            if (data[4] == 0x00 && data[5] == 0x03) {
                SearchResult result = new SearchResult();
                result.setDeviceType(Global.BluetoothDeviceType.BLUETOOTH_SMART_LOCK);
                return result;
            }
        } else if (data.length == 8) {
            // 判断是否是读卡器 或 室外机
            if ((data[0] == 0x01 && data[1] == 0x01) || (data[0] == 0x00 && data[1] == 0x02)) {
                SearchResult result = new SearchResult();
                if (data[0] == 0x01 && data[1] == 0x01) {
                    result.setDeviceType(Global.BluetoothDeviceType.BLUETOOTH_CARD_READER);
                } else if (data[0] == 0x00 && data[1] == 0x02) {
                    result.setDeviceType(Global.BluetoothDeviceType.BLUETOOTH_OUTDOOR_DEVICE);
                }
                // Bytes 2 to 5 become the payload and byte 6 the status, sign-extended so 0x80 and
                // above turn negative; byte 7 is not read.
                result.setData(Arrays.copyOfRange(data, 2, 6));
                result.setStatus(data[6]);
                return result;
            }
        }
        return null;
    }

    /**
     * Rejects an empty card number or one over 32 bytes in the default charset. The frame is 0x24,
     * five zeros, the ciphertext length low byte first, the ciphertext, a checksum and a zero: a
     * 64-byte ciphertext gives a 74-byte frame with its checksum at offset 72.
     */
    @Nullable
    public static byte[] createCommandRequest(byte[] mac,String cardNo){
        //卡号为空或者不合法
        if(TextUtils.isEmpty(cardNo)||cardNo.getBytes().length>32){
            if(TextUtils.isEmpty(cardNo)){
                LogUtil.e("DataParser","createCommandRequest:卡号为空");
            }else {
                LogUtil.e("DataParser","createCommandRequest:卡号格式不对");
            }
            EntranceCardError.getInstance().getErrorPair(9);
            return null;
        }
        //加密明文
        byte[] plain = new byte[58];
        //复制头部
        System.arraycopy(header_,0,plain,0,header_.length);
        //添加卡号
        int off = header_.length;
        // Plaintext byte 24 holds the card length and byte 25 is zero, so the card starts at 26
        // and the 32-byte limit fills exactly to 58.
        byte[] cards = cardNo.getBytes();
        plain[off] = (byte)cards.length;
        plain[off+1] = 0;
        System.arraycopy(cards, 0, plain, off + 2, cards.length);

        //加密
         byte[] enc = encryptPayload(plain,mac);
         if(enc==null){
             LogUtil.e("DataParser","createCommandRequest : 加密失败");
             EntranceCardError.getInstance().getErrorPair(10);
             return null;
         }

        //添加帧头
        byte[] requestBuffer = new byte[10 + enc.length];
        requestBuffer[0] = 0x24;
        requestBuffer[1] = 0x00;
        requestBuffer[2] = 0x00;
        requestBuffer[3] = 0x00;
        requestBuffer[4] = 0x00;
        requestBuffer[5] = 0x00;
        requestBuffer[6] = (byte) (enc.length % 256);
        requestBuffer[7] = (byte) (enc.length / 256);
        System.arraycopy(enc, 0, requestBuffer, 8, enc.length);
        // 数据校验
        int sum = 0;
        // Summed while the last two bytes are still zero, so the total matches what checkFrame
        // adds over all but those two.
        for (byte b : requestBuffer) {
            sum += b;
        }
        requestBuffer[requestBuffer.length - 2] = (byte) (sum % 256);
        requestBuffer[requestBuffer.length - 1] = 0;
        return requestBuffer;
    }

    /**
     * Data must hold at least eight bytes. After checkFrame passes, bytes 6 and 7 form a
     * little-endian status: 0 returns true, 1 reports code 4, 3 code 6, and 2 or anything else
     * code 5, each returning false.
     */
    public static boolean parseCommandResponse(@NonNull byte[] data) {
        if (!checkFrame(data))
            return false;
        int status = combineBytes(data[6],data[7]);
        switch (status) {
            case 0x00:
                return true;
            case 0x01:
                LogUtil.e("DataParser","parseCommandResponse: STATUS_VERIFY_ERROR");
                EntranceCardError.getInstance().getErrorPair(4);

                break;
            case 0x02:
                LogUtil.e("DataParser","parseCommandResponse: STATUS_FRAME_FORMAT_ERROR");
                EntranceCardError.getInstance().getErrorPair(5);

                break;
            case 0x03:
                LogUtil.e("DataParser","parseCommandResponse:STATUS_NO_PERMISSION");
                EntranceCardError.getInstance().getErrorPair(6);
                break;
            default:
                LogUtil.e("DataParser","parseCommandResponse: status = "+status);
                EntranceCardError.getInstance().getErrorPair(5);
        }

        return false;
    }

    /**
     * Bytes 0 and 1 must read 0x24 little-endian, that is 0x24 then 0x00; otherwise code 5 is
     * reported.
     */
    private static boolean checkFrame(@NonNull byte[] data) {
        int operateCode = combineBytes(data[0], data[1]);
        if (operateCode != 0x24) {
            LogUtil.e("DataParser","Frame error");
            EntranceCardError.getInstance().getErrorPair(5);
            return false;
        }
        byte verification = data[data.length - 2];
        int sum = 0;
        // Signed bytes are summed and only the low eight bits are compared, so a sum of 308
        // expects 0x34.
        for (int i = 0; i < data.length - 2; i++) {
            sum += data[i];
        }
        if (verification != (byte) (sum % 256)) {
            LogUtil.e("DataParser","verify error");
            EntranceCardError.getInstance().getErrorPair(4);
            return false;
        }
        return true;
    }

    /**
     * Bytes 8 and 9 give the content length little-endian; nine is added, the total divided by
     * frameSize, and one added. Content length 64 with frameSize 20 gives 73 / 20 = 3, so 4. A
     * wrong start, a bad index or frameSize zero yields -1.
     */
    public static int getPackageCount(byte[] frameHead, int frameSize) {
        if (frameHead == null || frameHead[0] != 0x24 || frameHead[1] != 0x00) {
            LogUtil.e("DataParser","Frame error, this package is not first");
            EntranceCardError.getInstance().getErrorPair(5);
            return -1;
        }
        int count;
        try {
            int contentLength = combineBytes(frameHead[8], frameHead[9]);
            int payloadLength = 9 + contentLength;
            count = payloadLength / frameSize;
        } catch (Exception e) {
            e.printStackTrace();
            EntranceCardError.getInstance().getErrorPair(5);
            return -1;
        }
        return count + 1;
    }

    /**
     * Reads two bytes as an unsigned little-endian value: 0x34 and 0x01 give 52 + 256 = 308.
     */
    private static int combineBytes(byte lower, byte higher) {
        return toUnsigned(lower) + toUnsigned(higher) * 256;
    }

    /**
     * Returns a changed copy of key; key needs 16 bytes and mac 4. Bytes 0-3 are ANDed with
     * mac[0], 4-7 ORed with mac[1], 8-11 XORed with mac[2], and 12-15 get mac[3] added modulo 255,
     * so 200 plus 100 gives 45.
     */
    public static byte[] scramble(byte[] key,byte[] mac){
        byte[] output = Arrays.copyOf(key,key.length);
        for(int i = 0;i<4;i++){
            output[i] &=mac[0];
            output[i+4] |= mac[1];
            output[i+8] ^= mac[2];
            output[i+12] = (byte) ((toUnsigned(output[i+12]) + toUnsigned(mac[3]))%255);
        }
        return output;
    }

    /**
     * Passes mac as AesEncryptUtil's first argument and the plaintext as the second; an empty
     * result becomes null.
     */
    @Nullable
    private static byte[] encryptPayload(byte[] newSecret,byte[] newMac){
        byte[] enc = AesEncryptUtil.encryptAes128(newMac,newSecret);
        if(enc.length==0){
            return null;
        }else {
            return enc;
        }
    }


    private static int toUnsigned(byte b) {
        return b & 0xFF;
    }
}
