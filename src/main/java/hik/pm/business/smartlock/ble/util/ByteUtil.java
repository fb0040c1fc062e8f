/*
 * Static conversions between ints and little-endian byte arrays, byte to bit array, and bytes to
 * and from upper-case hex text. Nothing is kept between calls.
 */
package hik.pm.business.smartlock.ble.util;

/**
 * Byte conversions of the smart lock's Bluetooth frames. Multi-byte numbers are little-endian
 * (lowest byte first), both ways.
 */
public class ByteUtil {

    private ByteUtil() {
    }

    /**
     * The lowest byte comes first, e.g. 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8), (byte) (value >> 16), (byte) (value >> 24)};
    }

    /**
     * Only the low 16 bits are kept, e.g. 300 gives {0x2C, 0x01}, and 70000 wraps to {0x70, 0x11}.
     */
    public static byte[] shortToBytes(int value) {
        return new byte[]{(byte) value, (byte) (value >> 8)};
    }

    public static int bytesToShort(byte[] bytes) {
        // The & 0xFF stops a signed byte from spreading its sign bit, so {0x2C, 0x01} reads as
        // 300. Only the first two bytes are read, and a shorter array throws.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8;
    }

    public static int bytesToInt(byte[] bytes) {
        // When the top byte has its high bit set, the result is negative.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    /** Bit i of the byte (lowest first) as entry i, 0 or 1. */
    public static byte[] toBitArray(byte value) {
        byte[] bits = new byte[8];
        for (int i = 0; i < 8; i++) {
            bits[i] = (byte) ((value >> i) & 1);
        }
        return bits;
    }

    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // An odd trailing character is dropped, and a pair that is not hex throws
        // NumberFormatException.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
