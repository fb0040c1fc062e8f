/*
 * Declares an empty public class; it has no fields or methods.
 */
package hik.pm.business.smartlock.common;

public class Constant {
}
