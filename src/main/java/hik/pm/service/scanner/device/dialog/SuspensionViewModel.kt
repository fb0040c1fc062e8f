/*
 * Empty marker interface; SelectDeviceViewModel implements it.
 */
package hik.pm.service.scanner.device.dialog

interface SuspensionViewModel
