/*
 * Declares an empty class that holds no constants or members.
 */
package hik.pm.service.corebusiness.alarmhost.common;

public class AlarmConstant {
}
