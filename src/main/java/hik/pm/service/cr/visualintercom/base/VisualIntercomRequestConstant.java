/*
 * Declares an empty public class with no fields or constants.
 */
package hik.pm.service.cr.visualintercom.base;

public class VisualIntercomRequestConstant {
}
