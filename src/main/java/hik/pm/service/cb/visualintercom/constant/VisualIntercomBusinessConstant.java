/*
 * Declares a public class with no members, so it holds no constants.
 */
package hik.pm.service.cb.visualintercom.constant;

public class VisualIntercomBusinessConstant {
}
