/*
 * Declares a public class with no fields or methods.
 */
package hik.pm.business.visualintercom.util;

public class JsonUtil {
}
