/*
 * Declares an empty class with no fields or methods.
 */
package hik.pm.business.isapialarmhost.common;

public class AlarmConstant {
}
