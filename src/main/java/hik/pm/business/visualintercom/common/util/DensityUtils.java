/*
 * Empty utility class with no members declared.
 */
package hik.pm.business.visualintercom.common.util;

public class DensityUtils {
}
