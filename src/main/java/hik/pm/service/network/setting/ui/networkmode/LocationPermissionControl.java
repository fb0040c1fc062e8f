/*
 * Declares an empty class with no fields, methods or constructor.
 */
package hik.pm.service.network.setting.ui.networkmode;

public class LocationPermissionControl {
}
