/*
 * Empty class in the common package; it declares no constants or members.
 */
package hik.pm.business.alarmhost.common;

public class ZoneConstant {
}
