/*
 * Declares a class with no fields or methods of its own.
 */
package hik.pm.service.ezviz.message.common.constant;

public class AlarmHostAlarmConstant {
}
