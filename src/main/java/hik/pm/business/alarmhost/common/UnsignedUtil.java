/*
 * Widens a signed short to its unsigned int value, e.g. -1 gives 65535.
 */
package hik.pm.business.alarmhost.common;

/**
 * 提供将有符号数转换为无符号数的方法；
 */
public class UnsignedUtil {

    public static int toUnsignedInt(short i) {
        return i & 0xffff;
    }
}
