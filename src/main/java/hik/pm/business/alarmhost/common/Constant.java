/*
 * Holds one public static mutable flag, shared by all users of the class and false until set.
 */
package hik.pm.business.alarmhost.common;

public class Constant {
    public static boolean enabled;
}
