/*
 * Declares an empty class with no members or behavior.
 */
package hik.pm.service.adddevice.common.constant

class SmartDeviceTypeConstant1
