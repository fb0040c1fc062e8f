/*
 * Declares a class with no members whose private constructor blocks instantiation from outside.
 */
package hik.pm.service.adddevice.presentation.util;

public class LightSensorUtil {

    private LightSensorUtil() {
    }
}
