/*
 * Declares an empty public class with no fields, methods or constants to read.
 */
package hik.pm.business.smartlock.model.constant;

public class AlarmConstant {
}
