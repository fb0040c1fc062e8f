/*
 * Declares a class with no fields or methods, so it carries no behavior.
 */
package hik.pm.business.alarmhost.common;

public class AlarmConstant {
}
