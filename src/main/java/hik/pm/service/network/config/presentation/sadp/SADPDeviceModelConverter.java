/*
 * Declares an empty public class with no fields or methods.
 */
package hik.pm.service.network.config.presentation.sadp;

public class SADPDeviceModelConverter {
}
