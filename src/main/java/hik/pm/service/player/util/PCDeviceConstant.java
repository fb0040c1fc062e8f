/*
 * Declares an empty class with no fields or methods.
 */
package hik.pm.service.player.util;

public class PCDeviceConstant {
}
