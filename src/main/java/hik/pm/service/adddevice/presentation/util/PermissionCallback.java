/*
 * Declares a public interface with no methods, so implementing it adds no behaviour.
 */
package hik.pm.service.adddevice.presentation.util;

public interface PermissionCallback {
}
