/*
 * Holds a single global mutable flag, which stays false until some caller sets it.
 */
package hik.pm.service.corebusiness.alarmhost.common;

public class Constant {
    public static boolean enabled = false;
}
