package hik.pm.service.scanner.device.util

/**
 * Registered with SelectDeviceManager by a screen that hosts the wireless network set-up.
 */
interface OnConfigWirelessNetworkListener
