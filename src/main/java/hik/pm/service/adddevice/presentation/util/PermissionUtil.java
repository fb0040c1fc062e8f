/*
 * Declares a public class with no fields or methods.
 */
package hik.pm.service.adddevice.presentation.util;

public class PermissionUtil {
}
