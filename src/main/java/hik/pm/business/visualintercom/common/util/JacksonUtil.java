/*
 * Final utility class that declares no fields or methods.
 */
package hik.pm.business.visualintercom.common.util;

public final class JacksonUtil {
}
